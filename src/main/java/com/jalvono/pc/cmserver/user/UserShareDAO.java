/*
 * Table DAO that builds a read-only table of the access control lists a user appears in. loadTable
 * creates a UserCacheShareVOTable and fills its attribute list. It then looks up the user object
 * and its ACL where-used entries and appends one UserShareRow per entry, with cells for
 * description, number and roles. The insert, save-as, update and delete methods do nothing and
 * return false, and getInstance returns one instance created eagerly.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

public class UserShareDAO extends BaseTableDAO {
	
	private static final int NUMBER_ATTR 	= 12369;
    private static final int DESC_ATTR 		= 12368;
    private static final int ROLES_ATTR 	= 12370;	    
    
	/**
	 * Created when the class loads, so the instance is already set when getInstance is first
	 * called.
	 */
	private static UserShareDAO m_instance = new UserShareDAO();
	public static UserShareDAO getInstance()
	{
		return m_instance;
	}
	
	public UserShareDAO() {
		super();
	}

	public int getTableID() {
		return 8;
	}
	
	/**
	 * Supplying UserShareRow here is what lets loadTable cast each appended row and record its
	 * version.
	 */
	protected BaseRow newRow(int rowID, int objID,
			int objClass, int columns, CMObjectFlags flags)
	{
		return new UserShareRow(columns, rowID, objID, objClass, flags);
	}
		
	public BaseCacheVOTable createVOTable()
	{
		return new UserCacheShareVOTable(getTableID());
	}
	
	
	public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID)
	throws CMAppException
	{
		BaseCacheVOTable table = createVOTable();
	    setupAttList(hContext, objectID, table);
	    int[] attList = table.getAttIDList(); 
	    // With no attributes to show, the empty table is returned without looking up the user.
	    if (attList.length == 0) return table;
	    
    	int itemID      	  	 = objectID.getObjectID();    	
    	int classID 		 = objectID.getObjClass();
    	UserShareRow currentRow = null;
		    try 
		    {
		        //Find the user and the access control lists it is used in
				CMObjectBase user = CMObjectFactory.findObjectByID(11605, itemID, true);
			    VOACLWhereUsed[] userShares = user.getWhereUsedInACL(new CMWarning(), itemID);
			    VOACLWhereUsed share;  
			    for (int i = 0; i < userShares.length; i++) 
			    {
			        share = userShares[i];
			        // Both the row ID and the object ID are the ACL object's ID, and that object's
			        // version is stored on the row.
			        currentRow = (UserShareRow) super.appendRow(share.getObjID().getObjectID(), 
			                                                    share.getObjID().getObjectID(),
			                                                    share.getObjID().getObjClass(),
			                                                    attList.length, null, table); 		        
			        currentRow.setRowVersion(share.getObjID().getVersion());
				    VOCell returnCell = null;					
				    for (int col = 0; col < attList.length; col++)
				    {			    	    
					    // Cells follow the attribute list, so column col holds attribute
					    // attList[col]. Unlike UserShare, the roles cell is built with
					    // CellValueBuilder rather than as plain text.
					    switch (attList[col]) 
					    {
							case DESC_ATTR:			            
							    returnCell = new VOCellText(share.getObjectDescription());
								break;
							case NUMBER_ATTR:
							    returnCell = new VOCellText(share.getObjectNumber());
								break;
							case ROLES_ATTR:			
								returnCell = CellValueBuilder.createCellValue(2, 1, 0, share.getRoles()); 								
								break;
							default:
								Asserts.asserts(false, "Unknown attribute id " + attList[col]);
					    }		    
					    currentRow.setValue(col, returnCell);
				    }
			    }    	    		    
			} 	
		    catch (CMClientException cmce)
		    {
		        throw new CMAppException(cmce);
		    }
	    
		return table;		
	}

	
	public boolean insertRow(IClientContext hContext, CMObjectID objectID, BaseRow row,
            RequestRow request, TransactionInfo info)
	throws CMAppException 
	{
	    //We do not have to do anything here
	    return false;
	}

	public boolean insertRowSaveAs(IClientContext hContext, CMObjectID objectID, BaseRow row,
			RequestSaveAs save, TransactionInfo info)
	throws CMAppException
	{
	    //We do not have to do anything here
	    return false;
	}
	
	public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, 
            RequestRow request, TransactionInfo info)
	throws CMAppException 
	{
	    //We do not have to do anything here
	    return false;
	}
	
	public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, 
            TransactionInfo info)
	throws CMAppException 
	{
	    //We do not have to do anything here
	    return false;
	}
}
