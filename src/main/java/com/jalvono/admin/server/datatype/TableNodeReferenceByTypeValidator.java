package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.remote.AdminTable;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.soaevent.AgileClass;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

import java.util.Iterator;
import java.util.List;

/*****************************************************************
 * Represents a per-instance validator for a node reference-by-type, 
 * constrained by the allowable node types, normally used for
 * table nodes.
 *
 * @extends com.jalvono.admin.server.datatype.NodeReferenceByTypeValidator
 */
public class TableNodeReferenceByTypeValidator extends NodeReferenceByTypeValidator
{
  protected TableNodeReferenceByTypeValidator( PropertyID propertyID, int objectType, int[] specialValues ) throws MetaDataException
  {
    // Only table nodes (type 2) are allowed.
    super( propertyID, new int[] { 2 }, specialValues );
    
    m_objectType = objectType;
    
    // The base class node is resolved once when the validator is built, so later validations test
    // against this captured node.
    IDName baseClassIDName = AgileClass.getBaseClass(m_objectType);
    m_baseClassNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(baseClassIDName.getID());
  }
  
  //================   Implementation   ================

  @Override
  public Object validate( Object value, int langID ) throws AdminException
  {
    try
    {
      value = super.validate( value, langID );
      
      if( value != null )
      {
        // Extract the table (node) ID from the value.
        int tableID = -1;
        // Any other value type leaves tableID at -1, which then fails the membership checks below.
        if( value instanceof Integer )
          tableID = (Integer)value;
        else if( value instanceof IDName )
          tableID = ((IDName)value).getID();

        
        // Check both for associativity to the base class of the specified object type
        // and that the table is licensed for that object type.
        checkTableBelongsToObjectType( tableID );
        // Membership is checked before licensing, so a table that is unrelated to the object type
        // reports the association error rather than the licensing one.
        checkTableIsLicensed( tableID );
      }
      else
      {
        // This is reached only when the value is null, so a null table reference is rejected.
        unsupportedJavaClass( value );
      }
      
      return value;
    }
    catch( AdminException ae )
    {
      throw ae;
    }
    catch( Exception e )
    {
      throw new AdminException( e );
    }      
  }
  
  //================   Utilities  ================
  
  private void checkTableBelongsToObjectType( int tableID ) throws AdminException
  {
    // Ask the base class node for it's list of associative tables.
    // If the specified table is not in the list, then it is invalid.
    List tableList = m_baseClassNode.getTableList();
    // The search is linear over the class's tables and stops at the first matching admin table ID.
    Iterator iTables = tableList.iterator();
    while( iTables.hasNext() )
    {
      AdminTable table = (AdminTable)iTables.next();
      
      if( table.getAdminTableID() == tableID )
        return;
    }
    
    // invalidPropertyValue is expected to throw here, because normal completion means the value is
    // accepted.
    invalidPropertyValue( 20261, 
                          new ErrorMessage( PCMessagesI18N.APDM_ADMIN_VALUE_INVALID_OBJECT_TABLE,
                                            getNodeName( m_objectType ), getNodeName( tableID ) ) );
  }

  private void checkTableIsLicensed( int tableID ) throws AdminException
  {
    // Ask the base class node for it's list of licensed associative tables.
    List tableList = ((AbstractClassObject)m_baseClassNode).getLicensedTableList();
    Iterator iTables = tableList.iterator();
    while( iTables.hasNext() )
    {
      AdminTable table = (AdminTable)iTables.next();
      if( table.getAdminTableID() == tableID )
        return;
    }
    
    invalidPropertyValue( 20262, 
                          new ErrorMessage( PCMessagesI18N.APDM_ADMIN_VALUE_TABLE_NOT_LICENSED,
                                            getNodeName( tableID ), getNodeName( m_objectType ) ) );
  }
  
  protected final int m_objectType;
  protected final AbstractClassObject m_baseClassNode;
}
