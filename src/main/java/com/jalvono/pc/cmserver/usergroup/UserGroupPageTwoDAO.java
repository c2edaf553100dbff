/*
 * Loads the second attribute page of a user group through BasePageTwoDAO. For directory (LDAP)
 * groups it overrides the columns mapped to directory group attributes with values read from the
 * directory. Both loadAttValues and isLDAPMappingAtt resolve the group the same way: active group
 * info first, then the deleted groups, then the caching directory service for its repository, and
 * finally the directory group by name. fillMS fills three fixed MS sets after reading the object
 * flags from the cached cover page, and save-as treats attribute 11736 as custom-handled.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.ldap.CachingDirServiceFactory;
import com.jalvono.admin.ldap.DirGroup;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.IDirService;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Date;

public class UserGroupPageTwoDAO extends BasePageTwoDAO
{
    public static final transient ICMLogger LOG = CMLogFactory
            .getLogger(UserGroupPageTwoDAO.class.getName());

    /**
     * Created eagerly when the class loads and returned by getInstance.
     */
    private static UserGroupPageTwoDAO m_instance = new UserGroupPageTwoDAO();

    public static UserGroupPageTwoDAO getInstance()
    {
        return m_instance;
    }

    public int getTableID()
    {
        return 6;
    }

    /**
     * Returns null, so this DAO offers no standard attribute IDs.
     */
    public int[] getStdAtts()
    {
        return null;
    }

    /**
     * No attribute is loaded by a custom loader here.
     */
    public boolean attCustomLoader(IClientContext hContext, int attID)
    {
        return false;
    }

    /**
     * Loads the row's values from the result set through the base class, then replaces the
     * directory-mapped columns. The returned result-set column comes from the base call unchanged,
     * since nothing here reads from rset.
     */
    public int loadAttValues(IClientContext hContext, BaseRow row,
            ResultSet rset, int rcol, int classID, int[] attList)
            throws SQLException, CMAppException
    {
        int rsetCol = super.loadAttValues(hContext, row, rset, rcol, classID,
                attList);
        //If the group is an LDAP group, override the mapped attribute values from the directory
        IUserGroupService groupService = IUserGroupService.INSTANCE;
        int groupID = row.getObjID();
        DirGroup dirGroup = null;
        IDirService dirService = null;
        // Directory values apply only when LDAP is enabled and the service marks this row's object
        // as an LDAP group.
        if (DirServiceFactory.isLDAPEnabled()
            && groupService.isLDAPGroup(hContext, CMObjectID
                .createCMObjectID(row.getObjKey())))
        {
            VOUserGroup groupInfo = null;
            try
            {
                groupInfo = UserGroupDAO.getInstance().getGroupInfo(
                    groupID);
                // A group missing from the active groups is looked up by ID among the deleted
                // groups; if it is not there either, groupInfo stays null and the row keeps the
                // base values.
                if(groupInfo == null)
                {
                    VOUserGroup[] groups = groupService.getDeletedGroups();
                    for(int i=0; i<groups.length; i++)
                    {
                        if(groups[i].getID() == groupID)
                        {
                            groupInfo = groups[i];
                            break;
                        }
                    }
                }
            }
            catch (CMAppException cmex)
            {
                // A lookup failure is logged and leaves the base values in place instead of
                // failing the load.
                groupInfo = null;
                LOG.error("Enounter error when retrieving group info.", cmex);
            }
            if (groupInfo != null)
            {
                // The repository ID picks the directory service, and the group is then fetched by
                // its name, not by its ID.
                dirService = CachingDirServiceFactory
                        .getService(groupInfo.getRepositoryID());
                dirGroup = dirService.getGroup(groupInfo.getName());
            }
        }

        if (dirGroup != null)
        {
            // Only directory attribute IDs that also appear in attList are applied; colIndex is
            // the column each one goes to.
            int[] groupAttrIds = dirService.getGroupAttrIds();
            for (int i = 0; i < groupAttrIds.length; i++)
            {
                int attrId = groupAttrIds[i];
                //find this attrId in the attribute list
                int colIndex = -1;//the value column index in this row
                for(int j=0; j<attList.length; j++)
                {
                    if(attrId == attList[j])
                    {
                        colIndex = j;
                        break;
                    }
                }
                String attrValue = null;
                if(colIndex >= 0)
                {
                    CMAttInfo att = AgAdminData.getClassAttribute(
                            classID, attrId);
                    int attType = att.getAttType();
                    int dataType = att.getDataType();
                    // An attribute that is not single-valued is logged but still loaded as a
                    // single value.
                    if(attType != 0)
                    {
                        //what? Group attribute is not single value?
                        LOG.error("Attribute <" + att.getAttQualifiedName() +
                            "> is not single value attribute. " +
                            "Please check your LDAP user-attribute-mapping configuration.");
                    }
                    VOCell cell = null;
                    switch (dataType)
                    {
                    // Data type 0 stores the directory value as text.
                    case 0:
                            attrValue = dirGroup.getAttrValue(
                                dirService, attrId);
                            cell = new VOCellText(attrValue);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        // Data types 1 to 3 keep the raw string only if NumberFormat can parse it;
                        // the parsed number itself is discarded. Example: "abc" becomes null,
                        // while "12abc" is kept, because parse accepts a leading number.
                        attrValue = dirGroup.getAttrValue(
                            dirService, attrId);
                        try{
                            NumberFormat.getInstance().parse(
                                attrValue);
                        }catch(Exception pex)
                        {
                            attrValue = null;
                        }
                        cell = new VOCellNumber(attrValue);
                        break;
                    case 4:
                        // Data type 4 takes a Date directly from the directory group.
                        Date dateAttrValue = 
                            dirGroup.getAttrDateValue(dirService, attrId);
                        cell = new VOCellDate(dateAttrValue);
                        break;
                    default:                           
                        // Unsupported data types are logged and leave cell null.
                        LOG.error("The data type <" + dataType + 
                            "> is not supported by LDAP user-attribute-mapping module. " +
                            " Please check your LDAP configuration.");
                        break;
                    }
                    // The column is written for every matched attribute, so an unsupported type or
                    // a failed number parse replaces the base value with an empty cell.
                    row.setValue(colIndex, cell);
                }
            }
        }
        return rsetCol;
    }

    /**
     * Reads the object flags from the cached cover page (table 0 of the user-group service). It
     * then fills three MS sets, indexes 1 to 3 with IDs 2090 to 2092, all keyed on the group's
     * object ID, and returns true unless a CMAppException is thrown.
     */
    public boolean fillMS(IClientContext hContext, VOTable table, CMObjectID id)
            throws CMAppException
    {
        IUserGroupService server = IUserGroupService.INSTANCE;
        BaseServiceTable stab = server.getTable(0);
        VOTableCoverPage cpData = (VOTableCoverPage) stab.loadCachedTable(
                hContext, id);
        CMObjectFlags flags = cpData.getFlags();
        int rowID = id.getObjectID();
        super.fillMS(hContext, id, flags, 1, 2090,
                rowID, table);
        super.fillMS(hContext, id, flags, 2,
                2091, rowID, table);
        super.fillMS(hContext, id, flags, 3,
                2092, rowID, table);
        return true;
    }

    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id,
            int attID, String tblName)
    {
        // Attribute 11736 is reported as custom-handled for save-as; every other attribute is
        // decided by the base class.
        if (attID == 11736)
            return true;
        return super.attCustomSaveAs(hContext, id, attID, tblName);
    }
    
    /**
     * Starts from the base class's answer and turns it true when attID is one of the directory
     * group's attribute IDs; the group is resolved as in loadAttValues.
     */
    protected boolean isLDAPMappingAtt(IClientContext hContext, 
        CMObjectID objID, int attID)
    {
        boolean isLdapAtt = super.isLDAPMappingAtt(hContext, 
            objID, attID);
        IUserGroupService groupService = IUserGroupService.INSTANCE;
        int groupID = objID.getObjectID();
        DirGroup dirGroup = null;
        IDirService dirService = null;
        try{
            if (DirServiceFactory.isLDAPEnabled()
                && groupService.isLDAPGroup(hContext, objID))
            {
                VOUserGroup groupInfo = null;
                try
                {
                    groupInfo = UserGroupDAO.getInstance().getGroupInfo(
                        groupID);
                    if(groupInfo == null)
                    {
                        VOUserGroup[] groups = groupService.getDeletedGroups();
                        for(int i=0; i<groups.length; i++)
                        {
                            if(groups[i].getID() == groupID)
                            {
                                groupInfo = groups[i];
                                break;
                            }
                        }
                    }
                }
                catch (CMAppException cmex)
                {
                    // Unlike in loadAttValues, a failed group lookup is not logged here.
                    groupInfo = null;
                }
                if (groupInfo != null)
                {
                    dirService = CachingDirServiceFactory
                            .getService(groupInfo.getRepositoryID());
                    dirGroup = dirService.getGroup(groupInfo.getName());
                }
            }
        
            if (dirGroup != null)
            {
                int[] groupAttrIds = dirService.getGroupAttrIds();
                for (int i = 0; i < groupAttrIds.length; i++)
                {
                    if(attID == groupAttrIds[i])
                    {
                        isLdapAtt = true;
                        break;
                    }
                }
            }
        
        }catch(CMAppException pex)
        {
            //Ignore it.
        }
        // A CMAppException from the LDAP check or from the directory calls leaves the base class's
        // answer unchanged.
        return isLdapAtt;
    }
}
