/*
 * Adapts the shared composition-substance table logic to part-family objects by supplying a fixed
 * table ID, table names and attribute IDs through getters and overrides. One instance is created
 * eagerly and returned by getInstance. Before a substance row is written, setValuesInRow stamps it
 * with the change ID and related object class. The composition ID of an object is read from the
 * part-family cache that ObjectAgent holds for the object's key, so that cache must hold a
 * PartFamilyCache for the key.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseCompositionSubstanceDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseSubstanceRow;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PartFamilyCompositionDAO extends BaseCompositionSubstanceDAO
  
{
    private static PartFamilyCompositionDAO m_instance = new PartFamilyCompositionDAO();

    static PartFamilyCompositionDAO getInstance()
    {
        return m_instance;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseCompositionDAO#getTableID
     */
    public int getTableID()
    {
        return 1;
    }

    public void setValuesInRow(BaseRow row, int objectChangeID, int objClass)
    {
		// The cast requires every row passed here to be a BaseSubstanceRow, which is what newRow
		// creates; any other BaseRow subclass throws ClassCastException.
		BaseSubstanceRow bRow = (BaseSubstanceRow) row;
		bRow.setObjectChangeID(objectChangeID);
        bRow.setRelatedObjectClass(objClass);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseCompositionSubstanceDAO#getSubstanceTableName
     */
    public String getSubstanceTableName()
    {
        return "SUBSTANCE_P2";
    }
    
	public String getSubstanceMapTableName()
	{
		return "substance_map";
	}

    /**
     * @see com.jalvono.pc.cmserver.base.TableDAO#newRow
     */
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
        // Rows are built as BaseSubstanceRow so that the cast in setValuesInRow holds for every
        // row this DAO creates.
        return new BaseSubstanceRow(columns, rowID, objID, objClass, flags);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseCompositionSubstanceDAO#isSpecialMultiTextAtt
     */
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
    {
		// Attribute 2000004319 is always treated as special multi-text here, whatever the object;
		// every other ID falls back to the base rule.
		switch (attID) {
			case 2000004319 :
		      return true;
			default:
			      return super.isSpecialMultiTextAtt(hContext, id, attID);
		}
    }

    public boolean insertRow(IClientContext context, CMObjectID id, BaseRow row, RequestRow request,
            TransactionInfo info) throws CMAppException
    {
        // The base return value is ignored, so the result is true unless the base call throws
        // CMAppException.
        super.insertRow(context, id, row, request, info);
        return true;
    }

    public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request,
            TransactionInfo info) throws CMAppException
    {
        super.getRow(hContext, id, request.getRowID(), getTableID())
                .getValueByAtt(2000004353);
        // Returns true whenever the base delete finishes without an exception, regardless of what
        // the base returns.
        super.deleteRow(hContext, id, request, info);

        return true;
    }
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
    {
      // True for the five listed IDs, four of which match the spec, substance, substance-class and
      // child-level getters below, so those attributes are loaded by custom code; other IDs defer
      // to the base.
      switch (attID) {
          case 2000001378:
          case 2000002295:
          case 2000004388:
          case 2000005412:
          case 2000011077:
            return true;
          default:
              return super.attCustomLoader(hContext, id, attID);
      }
    }

    public int getCompositionID(IClientContext hContext, CMObjectID objID)
            throws CMAppException
    {
      // The cast assumes ObjectAgent holds a PartFamilyCache under this key; a cache of another
      // class throws ClassCastException.
      PartFamilyCache objCache =
      (PartFamilyCache) ObjectAgent.getObjectCache(hContext,objID.getKey());
      return objCache.getCompositionID();
    }

    /**
     * Any table ID other than 9 returns false.
     */
    protected boolean isMatSubsTable(int tableID)
    {
		// Support only substances in this table
		return (tableID == 9);
    }

	protected String getAdditionalLoadCriteria()
	{
		// Load all table rows
		return "";
	}
	
    /**
     * These getters return fixed attribute IDs for the table's columns; only the spec,
     * substance-class and substance IDs also appear in attCustomLoader, while the type, supplier
     * and name IDs do not.
     */
    public int getSpecAttrID()
    {
        return 2000002295;
    }
    
    public int getSubstanceAttrID()
    {
        return 2000004388;
    }
    
    public int getSubstanceClassAttrID()
    {
        return 2000001378;
    }

    public int getSubstanceTypeAttrID()
    {
        return 2000004385;
    }

    public int getSupplierAttrID()
    {
        return 2000004719;
    }

    /**
     * Same attribute ID that deleteRow reads from the row before it deletes it.
     */
    protected int getSubstanceNameAttrID()
    {
        return 2000004353;
    }

    public int getChildLevelAttrID()
    {
        return 2000005412;
    }
    
	/**
	 * The calculated mass, PPM and compliancy IDs are plain constants that this class gives no
	 * special loading.
	 */
	public int getCalculatedMassAttrID()
	{
		return 2000003000;
	}

	public int getCalculatedPPMAttrID()
	{
		return 2000001390;
	}

	public int getCalculatedCompliancyAttrID()
	{
		return 2000001387;
	}
}
