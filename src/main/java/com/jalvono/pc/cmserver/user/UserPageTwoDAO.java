/*
 * Loads page-two attribute values for a user. The base loader runs first. Then, for an LDAP user
 * whose directory service maps any attributes, each mapped attribute that is also a column is
 * overwritten with the directory value, converted by data type. fillMS fills three multi-select
 * sets using the flags of the cached cover-page table. isLDAPMappingAtt extends the base test so
 * that directory-mapped attributes also count.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.ldap.CachingDirServiceFactory;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.DirUser;
import com.jalvono.admin.ldap.IDirService;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTable;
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

public class UserPageTwoDAO extends BasePageTwoDAO
{
  public static final transient ICMLogger LOG = CMLogFactory.getLogger(UserPageTwoDAO.class.getName());
  /**
   * Eagerly created shared instance returned by getInstance().
   */
  private static UserPageTwoDAO m_instance = new UserPageTwoDAO();

  public static UserPageTwoDAO getInstance()
  {
    return m_instance;
  }

  public int getTableID()
  {
    return 4;
  }

  public int[] getStdAtts()
  {
    return null;
  }

  /**
   * Returns the next result-set column index exactly as the base loader gives it; directory values
   * take no result-set columns.
   */
  public int loadAttValues(IClientContext hContext, BaseRow row, ResultSet rset, int rcol, int classID, int[] attList)
    throws SQLException, CMAppException
  {
    int rsetCol = super.loadAttValues(hContext, row, rset, rcol, classID, attList);
    IUserService userService = IUserService.INSTANCE;
    int userID = row.getObjID();
    DirUser dirUser = null;
    IDirService dirService = null;
    VOUserInfo userInfo;
    if ((DirServiceFactory.isLDAPEnabled()) && (userService.isLDAPUser(userID)))
    {
      userInfo = userService.getUserProfile(hContext, userID);
      dirService = CachingDirServiceFactory.getService(userInfo.getRepositoryID());

      // The directory user is fetched only when the service maps at least one attribute. Otherwise
      // dirUser stays null and the base values remain.
      if (dirService.getUserAttrIds().length > 0)
      {
        dirUser = dirService.getAgileUser(userInfo.getLoginID());
      }
    }
    if (dirUser != null)
    {
      int[] userAttrIds = dirService.getUserAttrIds();
      for (int i = 0; i < userAttrIds.length; i++)
      {
        int attrId = userAttrIds[i];

        int colIndex = -1;
        // Finds the column of this mapped attribute. A mapped attribute not in attList is skipped.
        for (int j = 0; j < attList.length; j++)
        {
          if (attrId == attList[j])
          {
            colIndex = j;
            break;
          }
        }

        String attrValue = null;
        if (colIndex >= 0)
        {
          CMAttInfo att = AgAdminData.getClassAttribute(classID, attrId);
          int attType = att.getAttType();
          int dataType = att.getDataType();
          // A non-single-value attribute is logged but still written below.
          if (attType != 0)
          {
            LOG.error("Attribute <" + att.getAttQualifiedName() + "> is not single value attribute. " + "Please check your LDAP user-attribute-mapping configuration.");
          }

          VOCell cell = null;

          switch (dataType)
          {
          case 0:
            attrValue = dirUser.getAttrValue(dirService, attrId);
            cell = new VOCellText(attrValue);
            break;
          case 1:
          // Numeric types keep the text only if the default-locale NumberFormat can parse it;
          // otherwise the cell holds null. Because parse reads from the start, "12abc" is kept as
          // is.
          case 2:
          case 3:
            attrValue = dirUser.getAttrValue(dirService, attrId);
            try
            {
              NumberFormat.getInstance().parse(attrValue);
            }
            catch (Exception pex)
            {
              attrValue = null;
            }
            cell = new VOCellNumber(attrValue);
            break;
          case 4:
            Date dateAttrValue = dirUser.getAttrDateValue(dirService, attrId);

            cell = new VOCellDate(dateAttrValue);
            break;
          // An unsupported type only logs, so a null cell is written into the column.
          default:
            LOG.error("The data type <" + dataType + "> is not supported by LDAP user-attribute-mapping module. " + " Please check your LDAP configuration.");
          }

          row.setValue(colIndex, cell);
        }
      }

    }

    return rsetCol;
  }

  public boolean fillMS(IClientContext hContext, VOTable table, CMObjectID objID)
    throws CMAppException
  {
    IUserService service = IUserService.INSTANCE;
    // Table 0 is the cached cover page; it is read only for its flags.
    BaseServiceTable sTable = service.getTable(0);

    VOTableUserCoverPage ctable = (VOTableUserCoverPage)sTable.loadCachedTable(hContext, objID);

    CMObjectFlags pFlags = ctable.getFlags();
    int rowID = objID.getObjectID();

    // Fills multi-select sets 1, 2 and 3 with ids 2090, 2091 and 2092. The row id is the user's
    // object id.
    super.fillMS(hContext, objID, pFlags, 1, 2090, rowID, table);
    super.fillMS(hContext, objID, pFlags, 2, 2091, rowID, table);
    super.fillMS(hContext, objID, pFlags, 3, 2092, rowID, table);
    return true;
  }

  protected boolean isLDAPMappingAtt(IClientContext hContext, CMObjectID objID, int attID)
  {
    // Starts from the base answer and only ever changes it to true.
    boolean isLdapAtt = super.isLDAPMappingAtt(hContext, objID, attID);
    IUserService userService = IUserService.INSTANCE;
    int userID = objID.getObjectID();
    DirUser dirUser = null;
    IDirService dirService = null;
    try
    {
      // A CMAppException from these lookups is caught below, leaving the base answer in place.
      if ((DirServiceFactory.isLDAPEnabled()) && (userService.isLDAPUser(userID)))
      {
        VOUserInfo userInfo = userService.getUserProfile(hContext, userID);
        dirService = CachingDirServiceFactory.getService(userInfo.getRepositoryID());

        if (dirService.getUserAttrIds().length > 0)
        {
          dirUser = dirService.getAgileUser(userInfo.getLoginID());
        }
      }

      if (dirUser != null)
      {
        int[] userAttrIds = dirService.getUserAttrIds();
        for (int i = 0; i < userAttrIds.length; i++)
        {
          if (attID != userAttrIds[i])
            continue;
          isLdapAtt = true;
          break;
        }
      }
    }
    catch (CMAppException e)
    {
    }

    return isLdapAtt;
  }
}
