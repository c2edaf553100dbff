/*
 * Fits BaseMaterialDeclarationDAO to items: table ID 21, no standard attributes, item-specific
 * cache tables and rows, and one more attribute treated as special multi-text. newRow creates
 * ItemMaterialDeclarationRow, and setValuesInRow casts back to that type, so it only accepts rows
 * made by newRow.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseMaterialDeclarationDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class ItemMaterialDeclarationDAO extends BaseMaterialDeclarationDAO 
{
 private static final int[] ITEM_MATERIAL_DECLARATION_STDATTS = 
 {
};

  private static ItemMaterialDeclarationDAO m_instance = new ItemMaterialDeclarationDAO();
  
  static ItemMaterialDeclarationDAO getInstance() {
    return m_instance;
  }

  public int getTableID() {
    return 21;
  }

  public int[] getStdAtts() {
    return ITEM_MATERIAL_DECLARATION_STDATTS;
  }

  public BaseCacheVOTable createVOTable() {
    return new ItemCacheMaterialDeclaration();
  }
  
   protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID thisObjectID, int iAttID)
  {
    switch(iAttID)
    {
      // Attribute 2000002993 is always special multi-text here; every other ID is decided by the
      // base class.
      case 2000002993:
        return true;
      default:
        return super.isSpecialMultiTextAtt(hContext, thisObjectID, iAttID);
    }
  }
  
  /**
    *  Instantiates a new row.
    *
    * @param rowID   row ID
    * @param objID   object ID
    * @param objClass  object class
    * @param columns   number of columns
    * @param flags     object flags
    *
    * @return  the new ItemMaterialDeclarationRow
    */
   protected BaseRow newRow(  int rowID, int objID, int objClass, int columns, CMObjectFlags flags) 
  {
    // Note that the column count comes first in the constructor, before the row ID.
    return new ItemMaterialDeclarationRow( columns, rowID, objID, objClass, flags );
  }
  
   public void setValuesInRow(BaseRow row, int objectChangeID, int objClass)
  {
    // A row of any other type throws ClassCastException here.
    ItemMaterialDeclarationRow bRow = (ItemMaterialDeclarationRow)row;
    bRow.setObjectChangeID(objectChangeID);
    bRow.setRelatedObjectClass(objClass); 
  }
}
