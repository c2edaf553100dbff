package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.APDMQuickSortMultiDirs;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.BaseTree;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.BomLoadTableParam;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.pc.cmserver.attachment.AttachmentService;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.util.APDMQuickSortRowTreeNodeMultiDirs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base for table services. The protected hooks filterSupported, resolveCellValue, processAdminInfo
 * and checkTabVisibility have plain defaults for subclasses to override.
 */
public abstract class BaseService implements IBaseService
{
  /**
   * Retrieves the Filter Criteria of a table view.
   * 
   * @param classID The object's class.
   * @param viewID The tabble view's ID.
   * @return The {@link FilterCriteriaInfo Filter Criteria Information} for the view.
   * @throws CMAppException 
   */
  private FilterCriteriaInfo getFilterCriteriaInfo(IClientContext context, int classID, int viewID) 
                                                  throws CMAppException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      // ROW_NUMBER ordering keeps criteria in their stored order, which matters because each
      // logical operator joins a criterion to its neighbour.
      String sql = "SELECT ATT_ID, RELATIONAL_OP, VALUE, LOGICAL_OP FROM TABLE_FILTER WHERE VIEW_ID = ? ORDER BY ROW_NUMBER";
      ps = conn.prepareStatement(sql);
      ps.setInt(1, viewID);
      rs = ps.executeQuery();
      IntArray attrIDs = new IntArray();
      IntArray operators = new IntArray();
      ArrayList values = new ArrayList();
      IntArray logicOperators = new IntArray();
      CMAttInfo attInfo;
      while(rs.next())
      {
        // Columns are read in SELECT order through one running index, so reordering the SELECT
        // list means reordering these reads.
        int i = 1;
        
        int attID = rs.getInt(i++);
        // check if attribute is in this class
        attInfo = AgAdminData.getClassAttribute(classID, attID);
        // An attribute not found on the class falls back to the dictionary node, which is cast to
        // ADAtt, so the ID must name an attribute.
        if (attInfo == null)
        {
          ADNode attrNode = ADictionary.getInstance().getNodeByID(attID);
          ADAtt objAtt = (ADAtt) attrNode;
          attInfo = new CMAttInfo();
          attInfo.setADAtt(objAtt);
        }

        // Skipping here happens before anything is appended, so attrIDs, operators, values and
        // logicOperators stay index-aligned. A skipped criterion drops its own logical operator
        // along with it.
        if (! filterSupported(attInfo))
        {
          continue;
        }
        attrIDs.add(attID);
        operators.add(rs.getInt(i++));
        String value = rs.getString(i++);
        
        // convert the value to CellValue
        int attType = attInfo.getAttType();
        // Attribute types 1 and 2 are stored as one multi-list cell. For these the second slot of
        // cellValues always stays null.
        boolean isListAtt = attType == 1
          || attType == 2;
        VOCell[] cellValues = new VOCell[2];
        if (isListAtt)
        {
          // A null or empty stored value leaves the cell null, and that null is still passed
          // through resolveCellValue.
          cellValues[0] = value != null && value.length() > 0 
            ? CellValueBuilder.createCellValue(2
                                               , attInfo.getDataType()
                                               , attInfo.getUserType()
                                               , value)
            : null;
          // Resolve if needed
          cellValues[0] = resolveCellValue(context, attInfo
                                           , (VOCellMultiList)cellValues[0]);
        }
        else
        {
          // Non-list values hold one or two bounds separated by ";". For example, "5;10" gives
          // cells 5 and 10, "5" gives 5 and null, and "1;2;3" gives 1 and null, because the second
          // cell is built only when there are exactly two parts.
          String[] valueArray = AgileUtil.split(value, ";");
          cellValues[0] = valueArray == null || valueArray.length == 0 
            ? null
              : CellValueBuilder.createCellValue(attInfo, valueArray[0]);
          cellValues[1] = valueArray == null || valueArray.length != 2
            ? null
            : CellValueBuilder.createCellValue(attInfo, valueArray[1]);
        }
        values.add(cellValues);
        // After the three reads above, i is 4, which is the LOGICAL_OP column, so it takes no
        // increment.
        logicOperators.add(rs.getInt(i));
      }
      // Returns null rather than empty criteria when no row survives, including when the view has
      // no filter rows.
      if (attrIDs.size() == 0) 
      {
        return null;
      } 
      return new FilterCriteriaInfo(attrIDs.toArray(), operators.toArray()
                                    , (VOCell[][])values.toArray(new VOCell[0][0])
                                    , logicOperators.toArray());
    }
    catch (SQLException e)
    {
      throw CMAppException.convertException(e);
    }
    finally
    {
      closeConnection(conn, ps, rs);
    }
  }

  /** 
   * Checks whether or not an attribute is supported in filter criteria.
   * 
   * @param attInfo An attribute to check.
   * @return <code>true</code> if supported, <code>false</code> if not supported.
   */
  protected boolean filterSupported(CMAttInfo attInfo)
  {
    // An attribute must be both visible and licensed to take part in a filter.
    if (attInfo.isVisible()
        && attInfo.isLicensed())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Resolves a cell value.
   * @param context A session context.
   * @param att An attribute.
   * @param value A list cell value.
   * @return The resolved cell value.
   * @throws CMAppException 
   */
  protected VOCellMultiList resolveCellValue(IClientContext context, CMAttInfo att, VOCellMultiList value) 
                                      throws CMAppException 
  {
    return CellValueBuilder.resolve(context, att, value);
  }
   
  /**
   * Persists a table view as default for objects of a specific subclass and user.
   * 
   * @param ctx A session context.
   * @param subclass The object's subclass.
   * @param tableID The table's ID.
   * @param viewID The view's ID.
   * @param subclassOnly Indicates whether or not the view is for a subclass or class.
   *                     Note that a BaseService that passes <code>true</code> should 
   *                     be associated to one subclass as well as one single class.
   * @throws CMAppException 
   */
  @Override
  public void setUserDefaultView(IClientContext ctx, int subclass, int tableID
                                 , int viewID, boolean subclassOnly) 
                                 throws CMAppException
  {
    // SUBCLASS_ID holds either a subclass or a class ID, depending on subclassOnly.
    int classID = subclass;
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      // For a class-level default, the user's row keyed by the subclass is deleted first and the
      // row is then written under the class ID. When subclassOnly is true, classID stays equal to
      // the subclass and only the upsert below runs.
      if (! subclassOnly)
      {
        // Remove other default settings for the same subclass and user.
        classID = AgAdminData.getClassBySubclass(subclass);
        String sql = "DELETE USER_DEFAULT_TABLEVIEW"
          + " WHERE SUBCLASS_ID = ? AND TABLE_ID = ? AND USER_ID = ?";
        ps = conn.prepareStatement(sql);
        int i = 1;
        ps.setInt(i++, subclass);
        ps.setInt(i++, tableID);
        ps.setInt(i, ctx.getUserID());
        ps.executeUpdate();
        // Closed before ps is reassigned, because the finally block closes only the last
        // statement.
        ps.close();
      }
      // See if the user has class-level default setting.
      String sql = "UPDATE USER_DEFAULT_TABLEVIEW SET DEFAULT_VIEW = ?"
        + " WHERE SUBCLASS_ID = ? AND TABLE_ID = ? AND USER_ID = ?";
      ps = conn.prepareStatement(sql);
      int i = 1;
      ps.setInt(i++, viewID);
      ps.setInt(i++, classID);
      ps.setInt(i++, tableID);
      ps.setInt(i, ctx.getUserID());
      // Update-then-insert: zero updated rows means no row exists yet for this user, table and
      // class or subclass key.
      int cnt = ps.executeUpdate(); 
      if (cnt == 0)
      {
        if (ps != null) 
        { 
          ps.close(); 
        }
        // Nothing to update, so insert a new one.
        sql = "INSERT INTO USER_DEFAULT_TABLEVIEW "
          + " (ID, USER_ID, SUBCLASS_ID, TABLE_ID, DEFAULT_VIEW)"
          + " VALUES (?, ?, ?, ?, ?) ";
        ps = conn.prepareStatement(sql);
        i = 1;
        ps.setInt(i++, IDGenerator.getID(1));
        ps.setInt(i++, ctx.getUserID());
        ps.setInt(i++, classID);
        ps.setInt(i++, tableID);
        ps.setInt(i, viewID);
        ps.executeUpdate();
      }
    }
    catch (SQLException e)
    {
      throw CMAppException.convertException(e);
    }
    finally
    {
      closeConnection(conn, ps, null);
    }
  }
  
  /**
   * Retrieves a LOV value of filter criteria's info from agile server based on attribute id
   * @param hContext session context
   * @param classOrSubclass Object class or subclass id
   * @param info Filter Criteria Info
   * @return updated Filter Criteria Info
   * @throws CMAppException
   */
  @Override
  public FilterCriteriaInfo resolveCriteriaValues(IClientContext hContext
                                                   , int classOrSubclass
                                                   , FilterCriteriaInfo info)
                                                     throws CMAppException
  {
    VOCell[][] cellValues = info.getCellValues();
    if (cellValues == null)
    {
      return info;
    }
    int[] attIDs = info.getAttrIDs();
    // Assumes cellValues has one entry per attribute ID, in the same order.
    for (int i = 0; i < attIDs.length; i++)
    {
      // Only the first cell of each criterion is resolved. The second slot is left as it is.
      if (cellValues[i][0] != null)
      {
        CMAttInfo attInfo 
          = AgAdminData.getClassAttribute(classOrSubclass, attIDs[i]);
        int attType = attInfo.getAttType();
        if (attType == 1
            || attType == 2)
        {
          VOCellMultiList cellValue = (VOCellMultiList)cellValues[i][0];
          VOCellID[] listValues = cellValue.getValues();
          // remove display string (if any)
          for (int j=0; j<listValues.length; j++)
          {
            // Each entry is rebuilt from its ID alone so that any display string is dropped and
            // then filled in again by resolve.
            listValues[j] = new VOCellListValue(listValues[j].getID());
          }
          cellValues[i][0] = CellValueBuilder.resolve(hContext, attInfo, cellValue);
        }
      }
    }
    // The same info instance is returned whether or not anything was resolved.
    return info;
  }

  /**
   * Returns the subclass name of an object followed by its number, or by a
   * no-privilege message if the number can't be read.
   * @param context session context
   * @param objID the object
   * @return subclass name and object number
   * @throws CMAppException
   */
  public String getSubclassAndObjectName(IClientContext context, CMObjectID objID)
                                                    throws CMAppException
  {
    StringBuffer strBuf = new StringBuffer();
    strBuf.append(AgAdminData.getSubClassString(context, objID.getSubClass()));
    strBuf.append(" ");
    IBaseService service = ServiceLookup.getService(objID);
    // Read rights are checked on the name attribute of the object's own service, giving "<subclass
    // name> <number>" or the no-privilege text after the space.
    boolean canReadNumber = context.canRead(objID, service.getNameAttID());
    strBuf.append(canReadNumber 
                  ? service.getNumber(context, objID) 
                  : context.getMessageText("IDS_NOPRIV"));
    return strBuf.toString();
  }

  
  
  /**
   * Indicates whether or not an attribute is highlighted.
   * 
   * @param ctx The current context.
   * @param object The ID of a {@link CMObject Content Management Object}.
   * @param tableID A table ID.
   * @param attID An attribute ID.
   * 
   * @return <code>true</code> for highlighted, <code>false</code> for not highlighted.
   */
  @Override
  public boolean canModifyAttribute(IClientContext ctx, CMObjectID object
                                    , int tableID, int attID)
                                    throws CMAppException
  {
    CMObject cmobject = new CMObject(ctx, object);
    return canModify(ctx, cmobject, attID);
  }
 
  /**
   * Checks whether or not one can add a row to the table.
   * 
   * @param context A session context.
   * @param tableID A table ID.
   * @param objKey The {@link CMObjectKey Content Management Object Key} of the object to add.
   * @return <code>true</code> if the object can be added to the table.
   */
  @Override
  public boolean canAddToTable(IClientContext context, int tableID, CMObjectKey objKey) 
                               throws CMAppException
  {
    return getTable(tableID).canAddToTable(context, objKey);
  }
  
  @Override
  public IBaseRow getRowByKey(IClientContext ctx, CMObjectID id, int tableID
                              , INodeID key, CMObjectID changeID, CMObjectID siteID)
                              throws CMAppException
  {
    // The key must be a RowID. The object is refreshed and the table is loaded for this single key
    // before the row is looked up by its row ID.
    int rowId = ((RowID)key).getRowId();
    CMWarning warning = new CMWarning();
    warning.setAll();
    refreshObject(ctx, id);
    RequestLoadTable requestLoad 
      = new RequestLoadTable(tableID, warning,
                             0, 0
                             , changeID, siteID, 0);
    List keys = new ArrayList();
    keys.add(key);
    requestLoad.setKeys(keys);
    IBaseClientTable ctable = loadTableByKeys(ctx, id, requestLoad);
    // ctable has more than one row.
    return ctable.getRow(rowId);
  }
  
  @Override
  public IBaseTree postExpandTree(IClientContext hContext, CMObjectID objectID, IBaseTree tree
                                 , RequestLoadTable request) 
                                 throws CMAppException
  {
    if (tree == null)
    {
      return null;
    }
     
    // The tree must be a BaseRowTree. Without a tree map, it is returned without metadata, edit
    // rights or row formatting.
    Map treeMap = ((BaseRowTree)tree).getTreeMap();
    if (treeMap == null)
    {
      return tree;
    }
    
    VOTableColumnInfo adminInfo 
      = (VOTableColumnInfo)tree.getMetaDataInfo();
    // some basic processing of adminInfo, sub-class could overwrite to 
    // provide different processing.
    VOTableColumnInfo processedAdminInfo
      = processAdminInfo(hContext, objectID, adminInfo, request.getTableID());
    // set it back to tree
    ((BaseTree)tree).setMetaDataInfo(processedAdminInfo);
    
    // set edit rights info to tree
    buildTreeColumnEditInfo(hContext, objectID, tree, request);
 
    // we will do format the row to match the client PCTableColumnInfo
    int[] formatColumns = ((VOTableColumnInfo)tree.getColumnInfo()).getAttIDList();
    // attIDs come from the admin info as loaded, not from the processed copy set on the tree.
    // formatColumn maps each row from this order into the client column order.
    int[] attIDs = adminInfo.getAttIDList();
    
    
    Collection values = treeMap.values();
    Iterator iter = values.iterator();
    IBaseTreeNode treeNode;
    VORow row;
    while(iter.hasNext())
    {
      treeNode = (IBaseTreeNode) iter.next();
      row = (VORow)treeNode.getData();
      if (row != null)
      {
        row.setKey(createKey(row));

        if (formatColumns != null)
        {
          row = row.formatColumn(formatColumns, attIDs);
          row.setFormated(true);
        }
        // The row returned by formatColumn is stored back on the node, so the node holds the
        // formatted row.
        treeNode.setData(row);
      }
    }
    IBaseTreeNode bomRootNode = null;
    if (request instanceof RequestLoadBOMTable)
    {
      LoadTableParam param = ((RequestLoadBOMTable)request).getParam(); 
      if (param instanceof BomLoadTableParam)
      {
        bomRootNode = ((BomLoadTableParam)param).getBaseTreeNode();
      }
    }
    // Expansion below a given BOM node skips sorting and the writable flag. Both are set only for
    // a root-level load.
    if (bomRootNode == null)
    {
      // sort tree if needed, only the first level children are sorted.
      int[] sortAtts = request.getSortAtts();
      int[] sortDirs = request.getSortDirs();
      // Sorting runs only when the first sort attribute is positive, and only the root's direct
      // children are reordered.
      if (sortAtts != null && sortDirs != null && sortAtts.length > 0 && sortAtts[0] > 0)
      {
        IBaseTreeNode rootNode = tree.getRootNode();
        new APDMQuickSortMultiDirs(new APDMQuickSortRowTreeNodeMultiDirs(rootNode, getSubclassOrClass(objectID), sortAtts, sortDirs), rootNode.getChildCount()).sort();
      }

      // tell the client whether the table is writable
      boolean bTableWritable = isTableWritable(hContext, objectID, request.getTableID(),
                                               request.getChangeID(), request.getSiteID());
      ((BaseTree)tree).setTableWritable(bTableWritable);
    }
    
    return tree;
  }

  /** 
   * Some basic processing of admin info, subclass could overwrite
   * this class for different adminInfo.
   * 
   * @param hContext session context
   * @param objectID CMObjectID of the parent of table (i.e. table's belonging object). 
   * @param adminInfo VOTableColumnInfo for server table   
   * @param tableID requested table id
   * @return -- processed VOTableColumnInfo
   */
  protected VOTableColumnInfo processAdminInfo(IClientContext hContext
                                               , CMObjectID objectID
                                               , VOTableColumnInfo adminInfo
                                               , int tableID)
  {
    return adminInfo;
  }

  // Sets the column edit rights of a tree.
  @Override
  public void buildTreeColumnEditInfo(IClientContext hContext
                                      , CMObjectID objID
                                      , IBaseTree tree
                                      , RequestLoadTable request)
                                      throws CMAppException
  {
    VOTableColumnInfo info = (VOTableColumnInfo)tree.getColumnInfo();
    if (info==null)
    {
      return;
    }
    int [] attrIDs = info.getAttIDList();
    if (attrIDs==null)
    {
      return;
    }
    boolean[] modifyList = buildColumnEditInfo(hContext, objID, null
                                                    , attrIDs, request);    
    VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(attrIDs);
    editInfo.setModifyList(modifyList);
    ((BaseTree)tree).setColumnEditInfo(editInfo);
    // a row can be added if its object number column is modifiable
    BaseServiceTable sTable = getTable(request.getTableID());
    int rowObjAttID = sTable.getRowObjectNumberAttrID(hContext, objID);
    // canAddRow is set only when the table reports a number attribute. Otherwise the tree keeps
    // its existing setting.
    if (rowObjAttID > 0)
    {
      ((BaseTree)tree).setCanAddRow(editInfo.getModify(rowObjAttID));
    }
    
    ((BaseTree)tree).setCanAddBaseClasses((sTable).getCanAddBaseClasses());
   
  }
  
  @Override
  public List getFilteredExemptionList(IClientContext hContext
                                       , CMObjectID objID
                                       , int tableID
                                       , int rowID) 
                                       throws CMAppException 
  {
    List exemptionsList = null; 
    // The table is taken from the service registered for the object's class, not from this
    // service.
    IBaseService service = ServiceLookup.getService(objID.getObjClass());
    BaseServiceTable specTableService = service.getTable(tableID);
    IBaseServerTable specTable = specTableService.loadCachedTable(hContext
                                                                  , objID);
    Iterator iter = specTable.getIterator();
    int specID = 0; 
    int specClass = 0;
    int specAtt = 0;
    // pick the attribute that holds the specification for this class and table
    int objClass = objID.getObjClass();
    // The attribute holding the specification number depends on class and table. Any other
    // combination leaves specAtt at 0.
    if ((objClass == 10000) 
         || (objClass == 9000))
    {
      if (tableID == 18)
      {
        specAtt = 2000002504;
      }
      else if (tableID == 21)
      {
        specAtt = 2000001540;
      }
    }
    else if (objClass == 1483)
    {
      if (tableID == 8)
      {
        specAtt = 2000001526;
      }
      else if (tableID == 10)
      {
        specAtt = 2000001541;
      }
    }
    else if (objClass == 2000004409)
    {
      if (tableID == 11)
      {
        specAtt = 2000002469;
      }
      else if (tableID == 8)
      {
        specAtt = 2000001761;
      }
    }
    else if ((objClass == 2000002882) 
            || (objClass == 2000002395) 
            || (objClass == 2000002423)
            || (objClass == 2000002367) 
            || (objClass == 2000002339) 
            || (objClass == 2000005977) 
            || (objClass == 2000005735))
    {
      if (tableID == 1)
      {
        specAtt = 2000001542;
      }
      else if (tableID == 10)
      {
        specAtt = 2000001686;
      }
      else if (tableID == 2)
      {
        specAtt = 2000001543;
      }
      else if (tableID == 11)
      {
        specAtt = 2000001688;
      }
      else if (tableID == 12)
      {
        specAtt = 2000001544;
      }
      else if (tableID == 14)
      {
        specAtt = 2000001691;
      }
    }
    
    // Only the row whose ID equals rowID is used, and the loop stops after it. If no row matches,
    // the result is null.
    while (iter.hasNext())
    {
      BaseRow row1 = (BaseRow)iter.next();      
      if (row1.getID() != rowID)
      {
          continue;
      }
      specID = row1.getObjKey().getObjID();        
      specClass = 2000001992;
      IBaseService regServ = ServiceLookup.getService(specClass);
      String specString = null;
      
      specString = row1.getValueByAtt(specAtt); 
      // A row with no specification number yields null instead of an exemption list.
      if ((specString == null) || (specString.length() == 0))
      {
        break;
      }
      CMObjectID specObj = regServ.findObjectByNumber(hContext, specClass, specString, false);

      BaseServiceTable servTable = regServ.getTable(0); 
      RequestLoadTable req = new RequestLoadTable(0, new CMWarning(), 
                                                      0, 
                                                       10, 0);
      IBaseServerTable titleBlock = (IBaseServerTable)servTable.marshalTable(hContext, specObj, req);
      VOCellMultiList cell
        = (VOCellMultiList)titleBlock.getCellValueByAtt(2000001685, 
                                                          0);
      new LoadTableParam(0, 10, 0);
      if (cell != null)
      {
        VOCellID[] cells = cell.getValues();
        if ((cells != null) && (cells.length > 0))
        {
          exemptionsList = new ArrayList();
          for(int i=0; i<cells.length; i++)
          {
            IDName idName = new IDName(cells[i].getID(), cells[i].getDisplayString());
            exemptionsList.add(idName);
          }
        }
      }
      break;
    }
    // Null, not an empty list, when nothing is found. Otherwise each entry pairs a value's ID with
    // its display string.
    return exemptionsList;
  }

  /**
   * Does no validation by default.
   */
  @Override
  public void validateRows(IClientContext hContext, CMObjectID id
                           , int tableId, int pid, int[] rowIDs)
                           throws CMAppException, BatchException
  {
    return;
  }
  
  // Loading the root level tree by row keys is not supported here.
  @Override
  public IBaseTree getRootLevelTreeByKeys(IClientContext hContext
                                          , CMObjectID objectID
                                          , RequestLoadTable request) throws CMAppException 
  {
    // This always throws, so a service that supports loading the root level by keys has to
    // override it.
    throw new CMAppException(312,PCMessagesI18N.AGILE_BAD_TABLEID);
  }

  @Override
  public void sendNotification(IClientContext hContext, CMObjectID cmObjID
                               , int templateID, boolean bFlag
                               , int[] recipients, String comments
                               , IServerEventInfo eventInfo) 
                               throws CMAppException
  {

    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    // The object is registered on the transaction so that it is refreshed when the transaction is
    // handled.
    tInfo.addRefreshLockedObject(cmObjID);

    String details = "";
    String strRecipients = null;
    // Recipients are joined with ";". For example, {12, 34} becomes "12;34".
    strRecipients = new IntArray(recipients).toString(";");
    
    String strTemplateId = String.valueOf(templateID);
    
    int flag = 0;
    // The boolean is stored in history as 1 or 0.
    if (bFlag) flag = 1;
    getHistoryTable().appendHistory(hContext, cmObjID
                                    , 172
                                    , flag, details, strTemplateId, comments, strRecipients
                                    , null, tInfo, eventInfo);
    
  }
  
  protected boolean checkTabVisibility(IClientContext hContext
                                       , CMObjectID cmObjectID, int tableID)
  {
    return true;
  }
  
  protected IBaseClientTable getPreviewTable(IClientContext hContext
                                             , CMObjectID cmObjectID, int tableID
                                             , CMObjectID changeObj, CMObjectID siteObj
                                             , IntArray attList, FilterCriteriaInfo viewFilter) 
                                             throws CMAppException
  {
    int classID = cmObjectID.getObjClass();
    // check tab visibility first
    if (checkTabVisibility(hContext, cmObjectID, tableID))
    {
      if (!AgAdminData.isTableVisible(classID, tableID))
      {      
        // A table hidden for the class gives no preview table.
        return null;
      }
    }
    RequestLoadTable requestLoadTable
      = new RequestLoadTable(tableID, new CMWarning()
                             , 0
                             , 0
                             , changeObj, siteObj, 0);

    IBaseClientTable clientTable 
        = marshalTable(hContext, cmObjectID, requestLoadTable);          
    // Columns are filtered by attList only for non-external objects.
    if (!ExternalHelper.isExternalObj(cmObjectID.getObjClass())) {
      clientTable = filterIBaseClientTable(hContext, cmObjectID, clientTable, attList);
    }

    if (null != clientTable) 
    {
      clientTable.getColumnInfo().setTableName(AgAdminData.getTableName(classID
                                                                        , tableID));
    }

    // apply view filter
    if (viewFilter != null)
    { 
      clientTable =
          (IBaseClientTable) applyCriteriaFilter(hContext, cmObjectID
                                                 , (IBaseServerTable)clientTable
                                                 , viewFilter, null, null);
    }
    return clientTable;
  }

  /**
   * Refreshes thumbnails of an object; does nothing by default.
   */
  @Override
  public void refreshThumbnail(IClientContext hContext
                               , CMObjectID objectID
                               , RequestRefreshThumbnail request) 
    throws CMAppException
  {
  }
    
  /**
   * Update the cache table for thumbnail under invalidate_table scheme.
   */
  public void updateMemoryPathforThumbnail(IClientContext hContext
                                           , CMObjectID objectID
                                           , int rev
                                           , int tableID
                                           , BaseRow row
                                           , RequestRow request
                                           , TransactionInfo tInfo) 
    throws CMAppException
  {
    try
    {
      // The cached table is either patched in place or invalidated, depending on the class and
      // table.
      if(BaseCache.useMemoryPatch(objectID.getObjClass(), tableID))
      {
        IBaseServerTable table
          = getTable(tableID).loadCachedTable(hContext, objectID);
         
        // If the table is real, there is no need to update, 
        // since it will be marshled next time when load table.
        if(table instanceof BaseCacheVOTable
           && ((BaseCacheVOTable)table).isReal())
        {
          return;
        }
        getTable(tableID).patchUpdateRow(hContext, objectID, row
                                         , request, tInfo);
      }
      else
      {
        // Invalidate the corresponding table.
        ObjectAgent.invalidateTable(objectID, tableID);
      }
    }
    catch(Exception e)
    {
      // update failures are ignored
    }
    
  }
  
  /**
   * Invalidates the attachment table of every object in the rows of the table.
   */
  public void updateThumbnailUsedInFF(IClientContext hContext
                                          , CMObjectID id
                                          , CMObjectKey key
                                          , int tableID
                                          , List<ThumbnailID> thumbnail
                                          , RequestRefreshThumbnail requestLoad
                                           ) 
    throws CMAppException
  {
    IBaseServerTable tbTable
      = getTable(tableID).loadCachedTable(hContext, id);
     
    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    RequestRow request = new RequestRow();
    request.setPID(97);
    Iterator iter
      = tbTable.getIterator();
    
    for(;iter.hasNext();)
    {
      BaseRow pRow = (BaseRow) iter.next();
      // Each row's object is addressed by that row's own class and ID, not by the parent object.
      CMObjectID rowKey = new CMObjectID(pRow.getObjClass(), pRow.getObjID());
      
      ObjectAgent.invalidateTable(rowKey, 6);
    }
         
  }
  
  /**
   * Refreshes the thumbnails of every object in the rows of the table.
   */
  public void updateThumbnailFF(IClientContext hContext
                                          , CMObjectID id
                                          , CMObjectKey key
                                          , int tableID
                                          , List<ThumbnailID> thumbnail
                                          , RequestRefreshThumbnail requestLoad
                                           ) 
    throws CMAppException
  {
    IBaseServerTable tbTable
      = getTable(tableID).loadCachedTable(hContext, id);
     
    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    RequestRow request = new RequestRow();
    request.setPID(97);
    Iterator iter
      = tbTable.getIterator();
    
    for(;iter.hasNext();)
    {
      BaseRow pRow = (BaseRow) iter.next();
      CMObjectID rowKey = new CMObjectID(pRow.getObjClass(), pRow.getObjID());
      
      IAttachmentService service = AttachmentService.INSTANCE;
      // Every row gets a fresh, empty refresh request.
      RequestRefreshThumbnail requestLoad1
        = new RequestRefreshThumbnail();
      service.refreshThumbnail(hContext, rowKey, requestLoad1);
    }
         
  }
  
  
  /**
   * Invalidates the given table of the object.
   */
  public void updateThumbnailInAttachmentTab(IClientContext hContext
                                          , CMObjectID id
                                          , CMObjectKey key
                                          , int tableID
                                          , RequestRefreshThumbnail requestLoad
                                           ) 
    throws CMAppException
  {
    ObjectAgent.invalidateTable(id, tableID);
  }
}
