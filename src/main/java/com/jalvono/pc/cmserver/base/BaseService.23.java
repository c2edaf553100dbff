package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.ExtractVO;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.TableViewInfo;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.cs.query.QueryCacheResultQSearch;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shared logic for services: building export tables, loading table views, and reading viewer
 * server settings.
 */
public abstract class BaseService implements IBaseService
{

    /**
     * Groups the keys by base class so each class's service is asked once, then builds a single
     * table from all groups. Rows follow HashMap iteration order, not the order of objKeys.
     */
    public IBaseClientTable getClientTableByObjects(IClientContext ctx, List objKeys, Map objKey2RevKeyMap, CMObjectID siteId) throws CMAppException
    {

          Map class2Keys = new HashMap();
          for(Iterator iter = objKeys.iterator(); iter.hasNext();)
          {
              CMObjectKey objectKey = (CMObjectKey)iter.next();
              Integer baseClassID = new Integer(AgAdminData.getBaseClassID(objectKey.getObjClass()));
              List keys = (List)class2Keys.get(baseClassID);
              if(keys == null)
              {
                  keys = new ArrayList();
                  class2Keys.put(baseClassID, keys);
              }
              keys.add(objectKey);
          }

          // Discovery runs once for every key, and the same map is handed to each class's service.
          Map discObjs = ObjectAgent.getDiscoverObjects(ctx, objKeys, false);

          QueryCacheResultQSearch table = new QueryCacheResultQSearch(null, 2);
          table.setSearchAttrInfo(ctx, 0, true);
          // Each row is sized to this attribute count, and cells 1 to 5 below are written by fixed
          // index.
          int[] attIDs = table.getAttIDList();
          int attCnt = attIDs.length;
          int rowID = 0;
          int rowCnt = 0;
          for(Iterator iter = class2Keys.keySet().iterator(); iter.hasNext();)
          {
              Integer baseClassID = (Integer)iter.next();
              int baseClassId = baseClassID.intValue();
              List keys = (List)class2Keys.get(baseClassID);
              IBaseService service = ServiceLookup.getService(baseClassId);
              Map result = service.getExportObjects(ctx, baseClassId, keys, discObjs);
              // Runs on the result map before any rows are read from it, so anything it adds is
              // seen when the cells are filled.
              service.populateOtherInfo(ctx, baseClassId, result, objKey2RevKeyMap, siteId);

              for(Iterator iter1 = result.keySet().iterator(); iter1.hasNext();)
              {
                  CMObjectKey objKey = (CMObjectKey)iter1.next();
                  ExtractVO eVo = (ExtractVO)result.get(objKey);
                  // rowID keeps counting across all class groups, so row IDs stay unique within
                  // the table.
                  VORow row = new VORow(attCnt, rowID++, objKey.getObjID(), objKey.getObjClass(), eVo.getFlags());
                  row.setObjSubClass(eVo.getSubClassID());
                  row.setValue(1, new VOCellText(AgAdminData.getSubClassString(ctx, eVo.getSubClassID())));
                  row.setValue(2, new VOCellText(eVo.getNumber()));
                  row.setValue(3, new VOCellText(eVo.getDescription()));
                  // Without privilege 12 on the service's description attribute, the text is still
                  // set but the cell is marked unreadable.
                  if(!ctx.hasPrivilege(12, new CMObjectID(objKey.getObjClass(), objKey.getObjID()), service.getDescriptionAttID()))
                      row.setCellReadability(3, false);

                  row.setValue(4, new VOCellText(eVo.getStatus()));

                  // Only base class 901 rows get cell 5. It shows the default revision name, or a
                  // no-privilege message when privilege 12 on attribute 1014 is missing.
                  if(baseClassId == 901)
                  {
                        if (!ctx.hasPrivilege(12, new CMObjectID(objKey.getObjClass(), objKey.getObjID()), 1014))
                      {
                          // The message locale comes from the thread's client context, not from
                          // ctx.
                          String noPriMsg = PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale());
                          row.setValue(5, new VOCellText(noPriMsg));
                      }
                      else
                      {
                          row.setValue(5, new VOCellText(eVo.getSiteRevInfo().getDefaultRevName()));
                      }
                  }
                  table.appendRow(row);
                  rowCnt++;
              }
          }

          // rowCnt equals the number of appended rows; rowID ends at the same value.
          table.setRowCtr(rowCnt);
          return table;
    }

    /**
     * Undoing a redline row is not supported here.
     *
     * @param hContext
     * @param objID
     * @param request
     * @return always 0
     * @throws CMAppException
     */
    public int undoRedlineRow( IClientContext hContext, CMObjectID objID, RequestRow request ) throws CMAppException
    {
        return 0;
    }

    /**
     * Loads every global view of every class, ordered by table ID and then name.
     */
    public List getAllGlobalTableViews(IClientContext context) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            String sql = "SELECT ID, CLASS_ID, TABLE_ID, NAME, DESCRIPTION, VIEW_TYPE, OWNER, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID FROM TABLE_VIEW WHERE  VIEW_TYPE = ? ORDER BY TABLE_ID, NAME";
            ps = conn.prepareStatement(sql);
            int i = 1;
            ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
            rs = ps.executeQuery();
            List result = new ArrayList();
            for(int viewIdx = 0; rs.next(); viewIdx++)
            {
                i = 1;
                int viewID = rs.getInt(i++);
                int classID = rs.getInt(i++);
                int tableID = rs.getInt(i++);
                String name = rs.getString(i++);
                String description = rs.getString(i++);
                int viewType = rs.getInt(i++);
                int ownerID = rs.getInt(i++);
                // The reads must follow the SELECT column order exactly; i walks the columns from
                // 1.
                int sortAttrs[] = AgileUtil.splitID(rs.getString(i++), ",");
                int sortOrders[] = AgileUtil.splitID(rs.getString(i++), ",");
                if(sortAttrs != null)
                {
                    IntArray sortAttrsArray = new IntArray();
                    IntArray sortOrdersArray = new IntArray();
                    // Sort attributes and sort orders are filtered together so each order stays
                    // paired with its attribute.
                    filterDisabledAttributes(context, classID, sortAttrs, sortOrders, sortAttrsArray, sortOrdersArray);
                    // If every entry was filtered out, null is stored, so the view is treated as
                    // having no sort rather than an empty one.
                    sortAttrs = sortAttrsArray.size() != 0 ? sortAttrsArray.toArray() : null;
                    sortOrders = sortOrdersArray.size() != 0 ? sortOrdersArray.toArray() : null;
                }
                int columns[] = AgileUtil.splitID(rs.getString(i++), ",");
                if(columns != null)
                {
                    IntArray columnsArray = new IntArray();
                    filterDisabledAttributes(context, classID, columns, null, columnsArray, null);
                    // Same rule for group columns: all filtered out gives null.
                    columns = columnsArray.size() != 0 ? columnsArray.toArray() : null;
                }
                int lockedATT = rs.getInt(i++);
                boolean isSubclass = rs.getInt(i++) == 1;
                // The last column is read with i, not i++, since nothing follows it.
                int referenceViewId = rs.getInt(i);
                FilterCriteriaInfo filterInfo = getFilterCriteriaInfo(context, classID, viewID);
                TableViewInfo vInfo = new TableViewInfo(viewID, classID, tableID, name, description, viewType, ownerID, false, sortAttrs, sortOrders, filterInfo, columns, lockedATT, isSubclass);
                vInfo.setReferenceViewId(referenceViewId);
                result.add(vInfo);
            }

            return result;
        }
        catch(SQLException e)
        {
            // Only SQLException is converted; runtime exceptions pass through unchanged.
            throw CMAppException.convertException(e);
        }
        finally
        {
            // Runs on normal return, on exception and on the early null return in the lookup by
            // name.
            closeConnection(conn, ps, rs);
        }
    }

    /**
     * Loads the base and global views for one class, ordered by table ID and then name.
     */
    public List getGlobalTableViews(IClientContext context, int classID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            String sql = "SELECT ID, CLASS_ID, TABLE_ID, NAME, DESCRIPTION, VIEW_TYPE, OWNER, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID FROM TABLE_VIEW WHERE CLASS_ID = ? AND VIEW_TYPE IN(?, ?) ORDER BY TABLE_ID, NAME";
            ps = conn.prepareStatement(sql);
            int i = 1;
            ps.setInt(i++, classID);
            ps.setInt(i++, TableViewInfo.VIEWTYPE_BASE);
            ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
            rs = ps.executeQuery();
            List result = new ArrayList();
            for(int viewIdx = 0; rs.next(); viewIdx++)
            {
                i = 1;
                int viewID = rs.getInt(i++);
                // The parameter is overwritten with the row value. The WHERE clause already fixes
                // CLASS_ID, so both are equal.
                classID = rs.getInt(i++);
                int tableID = rs.getInt(i++);
                String name = rs.getString(i++);
                String description = rs.getString(i++);
                int viewType = rs.getInt(i++);
                int ownerID = rs.getInt(i++);
                int sortAttrs[] = AgileUtil.splitID(rs.getString(i++), ",");
                int sortOrders[] = AgileUtil.splitID(rs.getString(i++), ",");
                if(sortAttrs != null)
                {
                    IntArray sortAttrsArray = new IntArray();
                    IntArray sortOrdersArray = new IntArray();
                    filterDisabledAttributes(context, classID, sortAttrs, sortOrders, sortAttrsArray, sortOrdersArray);
                    sortAttrs = sortAttrsArray.size() != 0 ? sortAttrsArray.toArray() : null;
                    sortOrders = sortOrdersArray.size() != 0 ? sortOrdersArray.toArray() : null;
                }
                int columns[] = AgileUtil.splitID(rs.getString(i++), ",");
                if(columns != null)
                {
                    IntArray columnsArray = new IntArray();
                    filterDisabledAttributes(context, classID, columns, null, columnsArray, null);
                    columns = columnsArray.size() != 0 ? columnsArray.toArray() : null;
                }
                int lockedATT = rs.getInt(i++);
                boolean isSubclass = rs.getInt(i++) == 1;
                int referenceViewId = rs.getInt(i);
                FilterCriteriaInfo filterInfo = getFilterCriteriaInfo(context, classID, viewID);
                TableViewInfo vInfo = new TableViewInfo(viewID, classID, tableID, name, description, viewType, ownerID, false, sortAttrs, sortOrders, filterInfo, columns, lockedATT, isSubclass);
                vInfo.setReferenceViewId(referenceViewId);
                result.add(vInfo);
            }

            return result;
        }
        catch(SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            closeConnection(conn, ps, rs);
        }
    }

    /**
     * Returns null when no base or global view matches. If several rows match, only the first is
     * used.
     */
    public TableViewInfo getGlobalTableViewByName(IClientContext context, int classID, int tableID, String viewName)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            String sql = "SELECT ID, DESCRIPTION, VIEW_TYPE, OWNER, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID FROM TABLE_VIEW WHERE CLASS_ID = ? AND TABLE_ID = ? AND NAME = ? AND VIEW_TYPE IN(?, ?)";
            ps = conn.prepareStatement(sql);
            int i = 1;
            ps.setInt(i++, classID);
            ps.setInt(i++, tableID);
            ps.setString(i++, viewName);
            ps.setInt(i++, TableViewInfo.VIEWTYPE_BASE);
            ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            i = 1;
            int viewID = rs.getInt(i++);
            String description = rs.getString(i++);
            int viewType = rs.getInt(i++);
            int ownerID = rs.getInt(i++);
            int sortAttrs[] = AgileUtil.splitID(rs.getString(i++), ",");
            int sortOrders[] = AgileUtil.splitID(rs.getString(i++), ",");
            if(sortAttrs != null)
            {
                IntArray sortAttrsArray = new IntArray();
                IntArray sortOrdersArray = new IntArray();
                filterDisabledAttributes(context, classID, sortAttrs, sortOrders, sortAttrsArray, sortOrdersArray);
                sortAttrs = sortAttrsArray.size() != 0 ? sortAttrsArray.toArray() : null;
                sortOrders = sortOrdersArray.size() != 0 ? sortOrdersArray.toArray() : null;
            }
            int columns[] = AgileUtil.splitID(rs.getString(i++), ",");
            if(columns != null)
            {
                IntArray columnsArray = new IntArray();
                filterDisabledAttributes(context, classID, columns, null, columnsArray, null);
                columns = columnsArray.size() != 0 ? columnsArray.toArray() : null;
            }
            int lockedATT = rs.getInt(i++);
            boolean isSubclass = rs.getInt(i++) == 1;
            int referenceViewId = rs.getInt(i);
            FilterCriteriaInfo filterInfo = getFilterCriteriaInfo(context, classID, viewID);
            // NAME is not selected, so the name passed in is used.
            TableViewInfo vInfo = new TableViewInfo(viewID, classID, tableID, viewName, description, viewType, ownerID, false, sortAttrs, sortOrders, filterInfo, columns, lockedATT, isSubclass);
            vInfo.setReferenceViewId(referenceViewId);
            return vInfo;
        }
        catch(SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            closeConnection(conn, ps, rs);
        }
    }


    public int getFuncTeamAttrID()
    {
        // Throws ClassCastException if table 0 is not a BaseServiceP1.
        return ((BaseServiceP1)getTable(0)).getFuncTeamAttrID();
    }

    /**
     * Get the valid URLs Prefixes
     * @return the valid URL prefixes
     * @throws CMAppException
     */
    protected List<String> getValidUrlPrefixes() throws CMAppException {
      List<String> validUrlPrefixes = new ArrayList<String>();
      try {

          AdminInterface adminInterface = AdminInterfaceFactory
                  .getAdminInterface();
          Viewer viewer = (Viewer) adminInterface.getViewerNode();
          IDName[] validUrlPrefixesList = viewer.getValidUrlPrefixes();
          // A null prefix array yields an empty list rather than null.
          for (int i = 0; validUrlPrefixesList != null && i < validUrlPrefixesList.length; i++) {
              validUrlPrefixes.add(validUrlPrefixesList[i].getValue());
          }

      } catch (CMClientException e) {
          throw CMAppException.convertException(e);
      }
      return validUrlPrefixes;
    }

    /**
     * Check if the URL is valid Urls prefixes
     * @param url
     * @param validUrlPrefixes
     * @return true if it is valid URL
     */
    protected boolean isUrlInValidUrlPrefixes(String url, List<String> validUrlPrefixes)
    {
      // A null URL or an empty prefix list gives false, so an empty list rejects every URL.
      int size = validUrlPrefixes.size();
      if (url != null && size > 0) {
        String prefix;
        for (int i = 0; i < size; i++) {
          prefix = validUrlPrefixes.get(i);
          // Plain, case-sensitive prefix match; the first matching prefix wins.
          if (url.startsWith(prefix))
            return true;
        }
      }
      return false;
    }
    /**
     * Check for allowance of Valid Files in the Control file Upload
     * @return true if upload file types are controlled
     * @throws CMAppException
     */
    protected boolean isControlUploadFileTypesEnabled() throws CMAppException
    {
        boolean controlUploadFileTypesEnabled = false;
        try
        {
            AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
            Viewer viewer = (Viewer) adminInterface.getViewerNode();
            String enabled = viewer.getControlUploadFileTypesEnabled();
            // Get the values "Yes" and "No" from the list. Compare the values with the read value above.
            IDName[] YesOrNos = adminInterface.getListValues(451);
            // A value equal to the first entry of list 451, ignoring case, turns control off. Any
            // other value, including the second entry, turns it on.
            if(enabled.equalsIgnoreCase(YesOrNos[0].getValue()))
                controlUploadFileTypesEnabled = false;
            else
                controlUploadFileTypesEnabled = true;
        }
        catch (CMClientException e)
        {
            throw CMAppException.convertException(e);
        }
        return controlUploadFileTypesEnabled;
    }
    /**
     * Get the valid Files from the Server Settings
     * @throws CMAppException
     */
    protected List<String> getValidUploadFileTypes() throws CMAppException
    {
        List<String> validUploadFileTypes = new ArrayList<String>();
        try
        {
            AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
            Viewer viewer = (Viewer) adminInterface.getViewerNode();
            IDName[] validUploadFileTypesList = viewer.getValidUploadFileTypes();
            // A null type array yields an empty list rather than null.
            for (int i = 0; validUploadFileTypesList != null && i < validUploadFileTypesList.length; i++)
            {
                 validUploadFileTypes.add(validUploadFileTypesList[i].getValue());
            }
        }
        catch (CMClientException e)
        {
            throw CMAppException.convertException(e);
        }
        return validUploadFileTypes;
    }
    /**
     * Check for valid upload file types from the Server Settings
     * @param fileType
     * @param validUploadFileTypes
     * @return true if it matches any of the valid file types from Server Settings
     */
    protected boolean isValidUploadFileTypes(String fileType, List<String> validUploadFileTypes)
    {
      // A null type or an empty list gives false, so an empty list of types rejects every upload.
      int size = validUploadFileTypes.size();
      if(fileType != null && size > 0)
      {
          for(int i = 0; i < size; i++)
          {
            String type = validUploadFileTypes.get(i);
            // Whole-string match ignoring case, with no trimming: "PDF" matches "pdf", but ".pdf"
            // does not.
            if(type.compareToIgnoreCase(fileType) == 0)
                return true;
          }
      }
      return false;
    }

}
