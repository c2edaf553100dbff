/*
 * Turns a user's ACL where-used entries into rows appended to the VOTable supplied at
 * construction. getVOTable walks the shares in order and stores each one in mShare before filling
 * its cells. getColumnMap reads mShare, so it only gives meaningful cells once getVOTable has set
 * a share.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.IColumnMap;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;

public class UserShare implements IColumnMap 
{
	private IClientContext 	mContext;
	private VOTable 			mVOTable;
	private VOACLWhereUsed[] mShares;
	private VOACLWhereUsed	mShare;
	private CMObjectID		mUserId;
		
	private static final int NUMBER_ATTR 	= 12369;
    private static final int DESC_ATTR 		= 12368;
    private static final int ROLES_ATTR 	= 12370;	
    
	public UserShare(IClientContext context,
						  CMObjectID userId,
						  VOTable table,
						  VOACLWhereUsed[] shares) {
		mUserId = userId;
		mContext = context;
		mVOTable = table;
		mShares = shares;
	}
	
	public VOTable getVOTable() 
	throws AdminException{
		int[] attID = mVOTable.getColumnInfo().getAttIDList();
		for (int i = 0; i < mShares.length; i++) {
			mShare = mShares[i];
			// Both the row ID and the object ID are the shared object's ID, and the cell count
			// comes from the table's column info.
			VORow voRow = new VORow(mVOTable.getColumnInfo().getAttCtr(), mShare.getObjID().getObjectID(),
					mShare.getObjID().getObjectID(), mShare.getObjID().getObjClass(), null);
			for (int j = 0; j < attID.length; j++) {
				voRow.setValue(j, getColumnMap(attID[j]));

				// A cell is readable only when the context grants privilege 12 on the user for
				// that attribute; if the check throws, readability stays false.
				boolean readability = false;
				try {
					readability = mContext.hasPrivilege(12, mUserId,
							attID[j]);
				} catch (CMAppException E) {
				}
				voRow.setCellReadability(j, readability);
			}
			// Rows go into the table passed to the constructor, so a second call to getVOTable
			// appends every share again.
			mVOTable.appendRow(voRow);
		}
        return mVOTable;
	}

	/**
	    * Returns a VOCell whose content is determined by the attributeID.
	    *
	    * @param attributeID the ID for the returned cell value
	    * @return the VOCell whose content is determined by the attributeID.
	    * @throws AdminException if an error occured getting the attribute.
	    * @see VOCellText
	    *      
	*/
	public VOCell getColumnMap(int attributeID) throws AdminException {
		// Description, number and roles are copied from the current share as text. Any other ID
		// fails the assertion, and if that does not throw, null is returned.
		VOCell returnCell = null;		
		switch (attributeID) 
		{
			case DESC_ATTR:
				returnCell = new VOCellText(mShare.getObjectDescription());
				break;
			case NUMBER_ATTR:
				returnCell = new VOCellText(mShare.getObjectNumber());
				break;			
			case ROLES_ATTR:				
				returnCell = new VOCellText(mShare.getRoles()); 								
				break;
			default:
				Asserts.asserts(false, "Unknown attribute id " + attributeID);
		}
		return returnCell;
	}
}
