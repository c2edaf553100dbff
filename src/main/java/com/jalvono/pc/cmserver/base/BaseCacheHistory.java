/*
 * Loads an item's history table from ITEM_HISTORY, one row per event, newest first, and fills each
 * configured attribute column from that row's values. For actions 6 and 7, the details column
 * holds the user names stored in ITEM_HISTORY2 for the event instead of the DETAILS text. Sourcing
 * classes restrict the query to their exact class, while other classes also accept rows stored
 * with no class. BaseCacheChangeHistory extends this class and replaces the standard attributes
 * and the loading.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellDateUserAction;
import com.jalvono.common.client.value.VOCellIDValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class BaseCacheHistory extends BaseCacheTable
{
  public static final transient ICMLogger LOG = CMLogFactory
                                  .getLogger(BaseCacheHistory.class.getName());
	/**
	 * Read once at class load from the logger's debug setting.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();
  /**
   * Default item-history columns; each ID has a case in loadTable's switch.
   */
  public static final int         HISTORY_STDATTS[] =
                                  { 1128, 1129, 3597, 1127, 1130, 1131 };

  public BaseCacheHistory(IBaseCache hCacheObj, int nTableID) 
  {
      super(hCacheObj, nTableID);
  }

  @Override
  public boolean isRedLinable()
  {
      return false;
  }

  @Override
  public int[] getStdAtts()
  {
    return HISTORY_STDATTS;
  }

  public String getRevNumber(IClientContext handle)
  {
      return null;
  }
  
  /**
   * Override this method to return true if it is custom loader, otherwise false.
   * @return true if it is custom loader, otherwise false
   */
  @Override
  public boolean attCustomLoader(IClientContext handle, CMObjectID id ,int tableID)
  {
  	return false;
  }
  @Override
  public BaseRow newRow(int nRowID, int nObjID, int nObjClass, int nColCount,
                         CMObjectFlags ctxFlgs)
  {
        return new BaseRow(nColCount, nRowID, nObjID, nObjClass,ctxFlgs);
  }

  @Override
  public void loadTable(IClientContext clientCtx) throws CMAppException
  {

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    // The sourcing check uses the class of the CMObjectID, while the query binds getObjClass().
    int classID = getCMObjectID().getObjClass();
    boolean isSourcingClass = isSourcingClass(classID);
    try
    {
      super.getAttList(clientCtx);

      int itemID = getObjID();

      int itemClass = getObjClass();
      
      // Dates come back as strings in a database-specific format and are passed straight into the
      // date cells.
      String strTimestamp = AServerDate.DBGetDateFormat("TIMESTAMP"); // Set date format
      String strDLocaldate = AServerDate.DBGetDateFormat("LOCAL_DATE"); // Set date format
      
      StringBuffer sbSqlCmd = new StringBuffer();
      // The nNextCol reads below follow this select list in order, so any change to the columns
      // must be mirrored there.
      sbSqlCmd.append( "SELECT ID, REVNUMBER, USER_ID, USER_NAME, " ).append( strTimestamp )
              .append( "," ).append( strDLocaldate ).append( ", TIMEZONE, ACTION,DETAILS, COMMENTS, SITE " )
              .append( " FROM ITEM_HISTORY WHERE ITEM = ? " );
              
      if( isSourcingClass )
      {
        // sourcing classes match the class exactly
        sbSqlCmd.append(" AND CLASS = ?");
      }
      else
      {
        // also accept history rows stored without a class
        sbSqlCmd.append(" AND (CLASS = ? OR CLASS IS NULL)");
      }

      sbSqlCmd.append( " ORDER BY TIMESTAMP DESC" );

    con = SQLHelper.getConnection();
    ps = con.prepareStatement(sbSqlCmd.toString());
    // Both query variants take exactly two parameters: item ID first, then class.
    ps.setInt(1, itemID);
      ps.setInt(2, itemClass);

    rset = ps.executeQuery();

    BaseRow currentRow = null;
    while (rset.next())
    {
    int nNextCol = 1;
    int id = rset.getInt(nNextCol++); // ID
        String revNumber = rset.getString(nNextCol++); 
    int userID = rset.getInt(nNextCol++); // USER_ID
    String userName = TextUtility.readDBString(rset.getString(nNextCol++)); // USER_NAME
        String timestamp = rset.getString(nNextCol++); // TIMESTAMP
        String clientTime = rset.getString(nNextCol++); // LOCAL_DATE
        int timeZone = rset.getInt(nNextCol++); // TIMEZONE
    int action = rset.getInt(nNextCol++); // ACTION
        String details = DAOUtil.getClob(rset, nNextCol++); // DETAILS
        String comments = rset.getString(nNextCol++); // COMMENTS
        int siteID = rset.getInt(nNextCol++); // SITE ID
        
        // The same list is fetched for each row; its order gives the column index.
        int[] attList = super.getAttIDList();
        currentRow = super.appendRow(id, itemID, itemClass, attList.length, null);
        currentRow.setSiteID(siteID);
        VOCell cellValue = null;
        for(int col = 0; col < attList.length; col++)
        {
          String strValue = null;
          switch(attList[col])
          {
              case 1126:
                  
                  cellValue = new VOCellText(revNumber);
                  break;
              case 1127:
                  cellValue = new VOCellListValue(action);
                  break;
              case 1128:
                  cellValue = new VOCellIDValue(userID, userName);
                  break;
              case 1129:
                  cellValue = new VOCellDate(timestamp);
                  break;
              case 1130:
              
                strValue = null;
                // Actions 6 and 7 show user names from ITEM_HISTORY2 instead of DETAILS; each such
                // row opens its own connection.
                if(action == 6 || 
                   action == 7)
                  cellValue = new VOCellText(loadUserList(clientCtx, id, false));
                else
                  cellValue = new VOCellText(details);
                  break;
              case 1131:
                  cellValue = new VOCellText(comments);
                  break;
              case 3597:
                  cellValue = new VOCellDateUserAction(clientTime, timeZone);
                  break;
            
              // The site column shows the SITE value as a list value for every row.
              case 13500: 
                cellValue = new VOCellListValue(siteID);
                    break;
              default:
                  break;
          }
          currentRow.setValue(col, cellValue);
        }
    }
    } 
    catch (Exception sqe)
    {
      // Any failure is wrapped in CMAppException; the connection, statement and result set are
      // closed in finally.
      throw new CMAppException(sqe);
    }
    finally
    {
      BaseSQLHelper.close(con, ps, rset);
  }
  }
  
  /**
   * Joins the names of users recorded for one event with ";", in query order, skipping IDs whose
   * name resolves to null. Example: IDs for A, an unknown user and B give "A;B"; no rows give an
   * empty string.
   */
  private String loadUserList(IClientContext clientCtx, int id, boolean toSend) throws CMAppException, SQLException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try
    {
      con = SQLHelper.getConnection();
      ps = con.prepareStatement("SELECT USER_ID FROM ITEM_HISTORY2 WHERE EVENT_ID = ?");
      ps.setInt(1, id);
      rset = ps.executeQuery();

      StringBuffer strValue = new StringBuffer();
      boolean firstUser = true;
      while(rset.next())
      {
        String userName = UserHelper.getUserNameByID(rset.getInt(1));
        if(userName == null) continue;
        if(firstUser){
          strValue.append(userName);
          firstUser = false;
        } else {
          strValue.append(";");
          strValue.append(userName);
        }
      }  
      return strValue.toString();
    }
    finally
    {
      BaseSQLHelper.close(con, ps, rset);
    }  
  }

  /**
   * Resolves the action's display text from list 4456; on AdminException it logs the error and
   * returns null.
   */
  private static String getActionString(IClientContext clientCtx, int action)
  {
    String ret = null;
    try
    {
      ret = ADList.getListItemValueByID(4456, action);
    }
    catch( AdminException ae )
    {
      ae.printStackTrace();
    	LOG.error("BaseCacheHistory.getActionString() "
                     + ae.getMessage());
    }
    return ret;
  }
  /**
   * True only for the six listed class IDs, which select the exact-class query in loadTable.
   */
  private static boolean isSourcingClass(int classID)
  {
    if( classID == 16423
    || classID == 16433
    || classID == 16428
    || classID == 16441
    || classID == 16616
    || classID == 16635)
    {
      return true;
    }
    return false;
  }
}
