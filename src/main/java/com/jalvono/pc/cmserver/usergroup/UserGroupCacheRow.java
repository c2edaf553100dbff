/*
 * Builds the single-row cache table for one user group. loadTable fetches the group through
 * UserGroupDAO and packs 37 values into a FetchSingleRowResult, each with a type code and an
 * attribute ID, then hands it to fillSingleRowTable. m_objFlags is set from the group's flags
 * during loadTable and returned by getFlags, so getFlags gives null until a load succeeds.
 * getClientVisibleAttList narrows the inherited visible attribute list: when the thread context
 * holds an object ID under "OBJECTID" and that group's type is 2, six attribute IDs are dropped.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

public class UserGroupCacheRow extends BaseCacheP1
{
    public UserGroupCacheRow(IBaseCache parent, int tableID)
    {
        super(parent, tableID);
    }

    /**
     * Table ID
     */
    @Override
    public int getTableID()
    {
        return 0;
    }

    /**
     * Base table name
     */
    public String getBaseTable()
    {
        return "USERGROUP";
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
        return new BaseRow(columns, rowID, objID, objClass, flags);
    }
    
    /**
     * This function is to weed out the hidden attributes for this table
     *
     * @param hContext Client context
     * @param classID  The class id
     * @param tableID  The table id
     */
    @Override
    protected IntArray getClientVisibleAttList(IClientContext hContext,
                                               int classID,
                                               int tableID)
    {
        // Starts from the inherited list; every early return and the catch hand back this list
        // unchanged.
        IntArray arr = super.getClientVisibleAttList(hContext, classID, tableID);

        try
        {
            // The object ID comes from the per-thread context under the key "OBJECTID", so the
            // result depends on what the caller's thread stored there; with nothing stored,
            // nothing is filtered.
            CMObjectID obj = (CMObjectID)ThreadContext.getContext().get(
                "OBJECTID");
            if(obj == null)
            {
                return arr;
            }

            // The group lookup may throw CMAppException, which the catch below turns into
            // returning the unfiltered list.
            if(!isPersonalGroup(obj))
            {
                return arr;
            }

            // Personal groups hide these attributes
            IntArray newArr = new IntArray();
            // Copies the IDs in order, skipping the six listed ones, which are the attribute IDs
            // of columns 9, 12, 10, 11, 13 and 15 in loadTable; for example [12077, 13267, 12078]
            // becomes [12077, 12078].
            for(int i = 0; i < arr.size(); i++)
            {
                int attID = arr.get(i);
                if((attID != 13267) &&
                   (attID != 13268) &&
                   (attID != 13269) &&
                   (attID != 13270) &&
                   (attID != 13296) &&
                   (attID != 17726))
                {
                    newArr.add(attID);
                }
            }
            return newArr;
        }
        catch(CMAppException e)
        {
            // Return the normal att ids
            return arr;
        }
    }
    
    /**
     * Is the given group a personal one ?
     *
     * @param objID
     */
    private boolean isPersonalGroup(CMObjectID objID)
        throws CMAppException
    {
        // Fetches the group through the DAO on every call, so each filtered list costs one lookup.
        VOUserGroup group = UserGroupDAO.getInstance().getGroupInfo(objID.getObjectID());
        // Only type 2 counts; this is the same type value that loadTable stores in column 6.
        if(group.getType() == 2)
        {
            return true;
        }

        return false;
    }
    
    /**
     * Load the table from DB
     *
     * @param hContext  Client context
     */
    @Override
    public void loadTable(IClientContext hContext)
        throws CMAppException
    {
        FetchSingleRowResult srResult = null;
        int objID = -1;
        try
        {
            objID = getObjID();
            // Every column value below comes from this single DAO result.
            VOUserGroup group = UserGroupDAO.getInstance().getGroupInfo(objID);
            
            // Use FetchSingleRowResult to create the BaseRow
            srResult = new FetchSingleRowResult(37);
            
            // The result was sized for 37 slots, 0 through 36, and each slot is filled exactly
            // once. setValues takes the slot, the value, a type code and an attribute ID. Slots 0
            // and 1 hold the object ID and class ID with attribute ID 0.
            srResult.setValues(0, new Integer(objID),
                               0, 0);
            
            srResult.setValues(1,
                               new Integer(
                    group.getClassID()),
                               0, 0);
            // Slots 2 and 5 share attribute 12079: slot 2 holds the subclass ID with type code 2,
            // and slot 5 holds the subclass value with type code 0.
            srResult.setValues(2,
                               new Integer(group
                                           .getSubclassID().getID()),
                               2,
                               12079);
            
            srResult.setValues(3,
                               group.getName(),
                               1,
                               12077);

            srResult.setValues(4,
                               group
                               .getDescription(),
                               1,
                               12078);
            
            srResult.setValues(5,
                               group.getSubclassID().
                               getValue(),
                               0,
                               12079);
            
            srResult.setValues(6,
                               new Integer(group.getType()),
                               2,
                               12080);

            srResult.setValues(7,
                               new Integer(group.getEnabledFlag()),
                               2,
                               12081);
            
            // A limit of zero or less is stored as an empty string, not a number. For example, 25
            // becomes "25" and 0 becomes "".
            String maxUsers = "";
            if (group.getMaxUsers() > 0)
              maxUsers = String.valueOf(group.getMaxUsers());
            srResult.setValues(8, maxUsers, 0, 12641);
            
            srResult.setValues(9,
                               new Integer(group.getAllowEscalations()),
                               2,
                               13267);

            // Slots 10 and 11 are deliberately stored out of attribute order: slot 10 carries
            // 13269 and slot 11 carries 13270, while 13268 sits in slot 12.
            srResult.setValues(10,
                               new Integer(group.getCAList()),
                               2,
                               13269);
            srResult.setValues(11,
                               new Integer(group.getCEList()),
                               2,
                               13270);
            // Each list-valued attribute goes through convertMS and is tagged with type code 3.
            srResult.setValues(12,
                               convertMS(group.getProgMgrList()),
                               3,
                               13268);
            srResult.setValues(13,
                new Integer(group.getPartnerList()),
                2,
                13296);
            srResult.setValues(14,
                    new Integer(group.getPriceAdminList()),
                    2,
                    17510);
            srResult.setValues(15,
                               convertMS(group.getRoles()
                                         ),
                               3,
                               17726);
            srResult.setValues(16,
                               new Integer(group.getQAList()),
                               2,
                               6036);
            srResult.setValues(17,
                new Integer(group.getQMList()),
                2,
                6037);
            
            srResult.setValues(18,
                               new Integer(group.getLicensedUsers()),
                               0,
                               13275);
            srResult.setValues(19,
                               new Integer(group.getLicensesAvailable()),
                               0,
                               13277);
            srResult.setValues(20,
                               new Integer(group.getLicensesConsumed()),
                               0,
                               13276);
            srResult.setValues(21,
                               new Integer(group.getOwner()),
                               2,
                               13278);
            srResult.setValues(22,
                               new Integer(group.getResourcePool()),
                               2,
                               18814);
            
            // Slots 23 to 32 are more id lists, all converted by convertMS with type code 3.
            srResult.setValues(23,
                               convertMS(group.getProgramTypeList()),
                               3,
                               2000000168);
            srResult.setValues(24,
                               convertMS(group.getRegionList()),
                               3,
                               2000000169);
            srResult.setValues(25,
                               convertMS(group.getDivisionList()),
                               3,
                               2000000170);
            srResult.setValues(26,
                               convertMS(group.getProductLineList()),
                               3,
                               2000000171);
            srResult.setValues(27,
                               convertMS(group.getCustomerList()),
                               3,
                               2000000172);
            srResult.setValues(28,
                               convertMS(group.getLaunchYearList()),
                               3,
                               2000000173);
            srResult.setValues(29,
                    convertMS(group.getCategory7List()),
                    3,
                    2000000185);
            srResult.setValues(30,
                    convertMS(group.getCategory8List()),
                    3,
                    2000000186);
            srResult.setValues(31,
                    convertMS(group.getCategory9List()),
                    3,
                    2000000187);
            srResult.setValues(32,
                    convertMS(group.getCategory10List()),
                    3,
                    2000000188);
            // Slots 33 to 35 are money cells built from a currency and the value wrapped as a
            // Double, with the middle argument null, all tagged with type code 6.
            srResult.setValues(33,
                               new VOCellMoney(group.getLaborRateCurrency(),null,new Double(group.getLaborRateValue())),
                               6,
                               2000000174);
            srResult.setValues(34,
                               new VOCellMoney(group.getOverHeadRateCurrency(),null,new Double(group.getOverHeadRateValue())),
                               6,
                               2000000175);
            srResult.setValues(35,
                               new VOCellMoney(group.getBillRateCurrency(),null,new Double(group.getBillRateValue())),
                               6,
                               2000000176);
            srResult.setValues(36,
                    convertMS(group.getJobFunctionList()),
                    3,
                    2000017213);
           

          
            // The flags are stored before the fill so that getFlags has them once the load
            // succeeds; the same object is also passed into the fill.
            m_objFlags = new CMObjectFlags(group.getFlags());
            
            fillSingleRowTable(hContext, objID, group.getClassID(), m_objFlags, srResult);
        }
        catch(Exception sqe)
        {
            // Every failure is wrapped in a new CMAppException, including a CMAppException already
            // thrown by the DAO and a failure from fillSingleRowTable.
            throw new CMAppException(sqe);
        }
    }

    /**
     * Convert a MS value into a string
     *
     * @param idList
     */
    private String convertMS(int[] idList)
    {
        // A null list gives null, not an empty string, so the slot receives a null value.
        if(idList == null)
        {
            return null;
        }

        StringBuffer val = new StringBuffer();

        // Each id is followed by a comma, and a comma is also placed before the first one, so
        // every id sits between commas. For example {4, 9} becomes ",4,9," and an empty array
        // becomes "".
        for(int i = 0; i < idList.length; i++)
        {
          
          if (i == 0) {
            val.append(",");
          }
            val.append(String.valueOf(idList[i]));
            val.append(",");
        }

        return val.toString();
    }    

    /**
     * Object flags
     */
    public CMObjectFlags getFlags()
    {
        // Null until loadTable has reached the assignment of m_objFlags.
        return m_objFlags;
    }

    /**
     * Object flags
     */
    private CMObjectFlags m_objFlags = null;
}
