/*
 * Builds a table of the ACL entries in which this cache's user appears. loadTable first sets up
 * the attribute list, then loads the user object through CMObjectFactory and asks it for its
 * where-used ACL entries. Each entry becomes one UserShareRow, and its cells are filled column by
 * column from the attribute ids. Client-layer failures reach callers as CMAppException.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

/**
 * UserCacheShare 
 */
public class UserCacheShare extends BaseCacheP1
{
	/**
	 * These attribute ids are matched against getAttIDList in loadTable, and any other id trips
	 * the assertion in the column switch.
	 */
	private static final int NUMBER_ATTR = 12369;
	private static final int DESC_ATTR   = 12368;
	private static final int ROLES_ATTR  = 12370;

	//////////////////////////////////////////////////////////////////////////
	// Constructor

	/**
     * @param parent
     */
    public UserCacheShare(UserCache parent, int tableID)
    {
        super(parent, tableID);
    }

	/**
	 * Returns 8 whatever tableID was passed to the constructor.
	 */
	public int getTableID()
	{
		return 8;
	}

	public boolean isRedLinable()
	{
		return false;
	}

	/**
	 * Rows are UserShareRow, so loadTable can cast the result of appendRow and call setRowVersion
	 * on it.
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
	{
		return new UserShareRow(columns, rowID, objID, objClass, flags);
	}

	/**
	 * @param context
	 */
	public void loadTable(IClientContext context) throws CMAppException
	{
		// Must run before getAttIDList so that the column list matches this context.
		setupAttList(context);

		//get all the shared objects this user can access in the ACL
		int itemID = getObjID();
		getObjClass();

		int [] attList = super.getAttIDList();

		UserShareRow  currentRow = null;

		VOACLWhereUsed[] userShares = null;

		try
		{
			// The user is looked up by class 11605 and this cache's object id.
			CMObjectBase user = CMObjectFactory.findObjectByID(11605, itemID, true);

			userShares = user.getWhereUsedInACL(new CMWarning(), itemID);

			for (int i = 0; i < userShares.length; i++)
			{
				VOACLWhereUsed share = userShares[i];

				// The shared object's id serves as both row id and object id, and the column count
				// is the attribute list's length.
				currentRow = (UserShareRow) super.appendRow(share.getObjID().getObjectID(), share.getObjID().getObjectID(), share.getObjID().getObjClass(), attList.length, null);
                currentRow.setRowVersion(share.getObjID().getVersion());

                VOCell returnCell = null;
                //create values based on attribute list
				for (int col = 0; col < attList.length; col++)
				{
					switch (attList[col])
					{
						case DESC_ATTR:
							returnCell = new VOCellText(share.getObjectDescription());
							break;
						case NUMBER_ATTR:							
							returnCell = new VOCellText(share.getObjectNumber());
							break;
						case ROLES_ATTR:
							returnCell = new VOCellText(share.getRoles());
							break;
                        default:
                            // If the assertion does not stop execution, returnCell still holds the
                            // previous column's cell, or null in the first column, and setValue
                            // receives that.
                            Asserts.asserts(false, "Unknown attribute id "+attList[col]);
                            break;
					}

                    currentRow.setValue(col, returnCell);
				}
			}
		}
		catch (CMClientException cmce)
		{
			// Wrapping keeps the method's checked exception to CMAppException only.
			throw new CMAppException(cmce);
		}
	}

}
//end: UserCacheShare
