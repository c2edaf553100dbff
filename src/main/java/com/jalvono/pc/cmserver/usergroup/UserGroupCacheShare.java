/*
 * Builds the share table of one user group, with one row for each ACL where-used entry of the
 * group. loadTable finds the group as an object of class 11885 through CMObjectFactory. It skips
 * the where-used lookup when that object is soft deleted, which leaves the table empty. Each entry
 * becomes a UserShareRow keyed by the entry's object ID and class and stamped with its version.
 * The row is then filled column by column with text cells for roles, number or description,
 * following the attribute list that setupAttList prepares.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.user.UserShareRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

public class UserGroupCacheShare extends BaseCacheP1
{
    public UserGroupCacheShare(UserGroupCache parent, int tableID)
    {
        super(parent, tableID);
    }

    /**
     * Table ID
     */
    @Override
    public int getTableID()
    {
        return 3;
    }

    /**
     * Is red-linable ?
     */
    @Override
    public boolean isRedLinable()
    {
        return false;
    }

    /**
     * Return a new BaseRow
     */
    @Override
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
                             CMObjectFlags flags)
    {
        // loadTable casts the result of appendRow to UserShareRow, which works because this
        // factory builds that type.
        return new UserShareRow(columns, rowID, objID, objClass, flags);
    }
    
    /**
     * Load the table
     *
     * @param context  Client context
     */
    @Override
    public void loadTable(IClientContext context)
        throws CMAppException
    {
        // Initialize the list of attributes to load
        setupAttList(context);
        
        int itemID = getObjID();
        
        // Needs setupAttList to have run first; the list's length sets each row's column count and
        // its order sets the column order.
        int[] attList = super.getAttIDList();
        
        UserShareRow currentRow = null;
       //Object used to get the data
       CMObjectBase userGroup;
       
        try
        {
          //Fetch the ACL where-used entries of the group
          userGroup = CMObjectFactory.findObjectByID(11885, itemID, true);
          // This empty default is what gives a soft-deleted group zero rows.
          VOACLWhereUsed[] userShares = new VOACLWhereUsed[0];
          if(!userGroup.isSoftDeleted()) {
            userShares = userGroup.getWhereUsedInACL(new CMWarning(),itemID);
          }
          
          for (int i = 0; i < userShares.length; i++) {
            VOACLWhereUsed share = userShares[i];
            
            // The entry's object ID serves as both row ID and object ID, and the row gets null
            // flags.
            currentRow = (UserShareRow)super.appendRow
                ( share.getObjID().getObjectID(),
                  share.getObjID().getObjectID(),
                  share.getObjID().getObjClass(),
                  attList.length,
                  null );
            
            // Make note of the version
            currentRow.setRowVersion(share.getObjID().getVersion());
            
            VOCell returnCell = null;
            // Cycle through each column and store its value
            for(int col=0; col<attList.length; col++)
            {
                // The cell type depends only on the attribute ID, and every known attribute
                // becomes a text cell. Any ID other than the three constants below hits the
                // assertion.
                switch(attList[col])
                {
                case ROLES_ATTR:
                  returnCell = new VOCellText(share.getRoles());
                  break;
                case NUMBER_ATTR:
                    returnCell = new VOCellText(share.getObjectNumber());
                    break;
                case DESC_ATTR:
                    returnCell = new VOCellText(share.getObjectDescription());
                    break;
                default:
                    Asserts.asserts(false, "Unknown attribute id " +
                                    attList[col]);
                }
                currentRow.setValue(col,returnCell);
            }
          }
          
        }
        catch(CMClientException cmce)
        {
          // Only CMClientException is wrapped here; other exceptions from the lookups pass through
          // unchanged.
          throw new CMAppException (cmce);
        }
        
    
    }
    /**
     * The three attribute IDs the column switch in loadTable recognises.
     */
    private static final int NUMBER_ATTR = 0X1F39;
    private static final int DESC_ATTR = 0X1F3A;
    private static final int ROLES_ATTR = 0X1F38;
}
