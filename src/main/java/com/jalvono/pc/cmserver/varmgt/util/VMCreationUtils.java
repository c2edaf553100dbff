/*
 * Adds BOM line items to a parent object's BOM through the item session bean, either by reusing
 * the existing item (attachItem) or by first creating a numbered copy of it (attachNewItem). Both
 * paths build a map of attribute ID to cell: IDs 1011, 1035 and 1012 are set first, then
 * modifiable columns of the source BOM line's row are added. The map is appended as a row to table
 * 3 of the parent. Every checked failure leaves the public methods wrapped in a BatchException.
 * The session bean and the optional BOM load parameters are per-instance state, while the admin
 * interface and the creation lock are static.
 */
package com.jalvono.pc.cmserver.varmgt.util;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.value.BaseTreeNode;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.BomLoadTableParam;
import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.ipa.pc.CMItem;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemSessionBean;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Instances are bound to one session bean; all server calls use its client context index, so an
 * instance should not be shared across sessions.
 */
public class VMCreationUtils implements VMCreationUtilsInterface {
  /**
   * Logging Facility
   */
  private static final transient ICMLogger LOG = CMLogFactory
      .getLogger(VMCreationUtils.class);

  /**
   * Appended to descriptions that were cut to the maximum length
   */
  private static final String STRING_TOO_LONG_SIGNATURE = "...";

  /**
   * Shared admin handle, used for subclass node properties, auto-number lookups and the
   * preferences node.
   */
  private static AdminInterface admin = AdminInterfaceFactory
      .getAdminInterface();

  /**
   * Static lock, so attachNewItem calls are serialized across all instances in the JVM, not only
   * within one instance.
   */
  private static Object lockObjectNewOp = new Object();

  private ItemSessionBean theItemSessionBean;

  /**
   * Stays null unless the constructor receives a BomLoadTableParam; when null, addBOM falls back
   * to change key (931, 0) and loadTable to new LoadTableParam(0, 0, 0).
   */
  private BomLoadTableParam theBomTableParams;

  public VMCreationUtils(ItemSessionBean itemSessionBean,
      LoadTableParam anotherParams) {
    this.theItemSessionBean = itemSessionBean;
    if (anotherParams instanceof BomLoadTableParam)
      this.theBomTableParams = (BomLoadTableParam) anotherParams;
  }

  private boolean hasBom(CMObjectBase obj) throws CMClientException {
    // without a title block row the object is treated as having a BOM
    boolean rc = true;
    IBaseClientTable titleBlock = obj.getTitleBlockTable();
    if (titleBlock != null) {
      IBaseRow row = titleBlock.getRowByIndex(0);
      if (row != null) {
        // Only the flags of the first title block row decide the result.
        CMObjectFlags objectFlags = row.getFlags();
        rc = obj.itemHasBOM(objectFlags);
      }
    }
    return rc;
  }

  /**
   * This attaches the <a href="#currentBOMNode"><tt>currentBOMNode</tt></a>'s
   * object to the CM Object represented by <a
   * href="#parentObjBase"><tt>parentObjBase</tt></a>. If the <a
   * href="#parentObjBase"><tt>parentObjBase</tt></a> is null, the Item is
   * retrieved from CM and returned.
   * 
   * @param currentBOMNode
   *          The representation of the the Item we are processing
   * @param parentObjBase
   *          The CM Parent Object to attach the Item to
   * @return A CMObjectBase for the attachd Item
   * @throws BatchException
   */
  public CMObjectBase attachItem(VMMOBItemInterface currentBOMNode,
      CMObjectBase parentObjBase) throws BatchException {
    ISuperBOMLineItem lineItem = currentBOMNode.getBOMLineItem();
    CMObjectKey obj = new CMObjectKey(lineItem.getClassId(), lineItem
        .getObjectID());
    CMObjectBase currentObj = null;

    // always retrieve from CM
    currentObj = getObjectFromDB(obj);

    if (parentObjBase != null) {
      // Set the appropriate attributes on the object
      Map<Integer, VOCell> params = new HashMap<Integer, VOCell>();
      // These cells go in before addRequiredBOMAttributes, which only fills IDs not yet present,
      // so these values override the same columns of the source row.
      params.put(new Integer(1011),
          new VOCellText(lineItem.getItemNumber()));
      params.put(new Integer(1035),
          new VOCellText(currentBOMNode.getQuantity()));
      // get additional attributes from source
      params.put(new Integer(1012),
          new VOCellText(currentBOMNode.getBOMLineItem().getBOMFindNumber()));
      try {
        addRequiredBOMAttributes(CMObjectID.createCMObjectID(obj),
            currentBOMNode.getBOMLineItem(), params);
      } catch (CMAppException e) {
        throw convertToBatchException(e);
      }
      addItem2BOM(parentObjBase, currentObj, params);

    } else {
      // With no parent the item stands alone, and it is rejected if it already has a BOM; the
      // CMClientException from hasBom and the rejection are both wrapped the same way.
      try {
        if (hasBom(currentObj)) {
          throw new CMAppException(
              PCMessagesI18N.VMGT_INSTANCE_HEADER_HAS_BOM);
        }
      } catch (CMClientException ex) {
        throw convertToBatchException(ex);
      } catch (CMAppException e) {
        throw convertToBatchException(e);
      }
    }
    return currentObj;
  }

  /**
   * The BOM row is built only from params; null keys let addBOM pick the change and site keys.
   */
  private void addItem2BOM(CMObjectBase parentObjBase, CMObjectBase currentObj,
      Map<Integer, VOCell> params) throws BatchException {
    addBOM(parentObjBase, null, null, params);
  }

  /**
   * Wraps a single cause so that all checked failures surface as one exception type.
   */
  private BatchException convertToBatchException(Exception ex) {
    BatchException be = new BatchException();
    be.add(ex);

    return be;
  }

  /**
   * Change key order: the argument, else the change key from the BOM load parameters, else (931,
   * 0); the site key defaults to (11760, 0). Returns the new row's object ID, or 0 if no row came
   * back.
   */
  private int addBOM(CMObjectBase objBase, CMObjectKey changeKey,
      CMObjectKey siteKey, Map<Integer, VOCell> createParams)
      throws BatchException {

    if (changeKey == null) {
      if (theBomTableParams != null) {
        changeKey = theBomTableParams.getChangeKey();
      } else {
        changeKey = new CMObjectKey(931, 0);
      }
    }

    if (siteKey == null) {
      siteKey = new CMObjectKey(11760, 0);
    }

    if (!createParams
        .containsKey(new Integer(1011))) {
    }

    return appendUpdateRow(objBase, 3,
        changeKey, siteKey, createParams);
  }

  /**
   * Copies the map into parallel arrays in one pass over its entries, so attIDs[i] always pairs
   * with attVals[i]; iteration order of the map does not matter.
   */
  private int appendUpdateRow(CMObjectBase objectBase, int tableID,
      CMObjectKey changeKey, CMObjectKey siteKey, Map<Integer, VOCell> values)
      throws BatchException {

    IBaseRow row = null;
    int returnId = 0;

    int count = values.size();
    int[] attIDs = new int[count];
    VOCell[] attVals = new VOCell[count];

    int i = 0;
    for (Map.Entry<Integer, VOCell> mapEntry : values.entrySet()) {
      attIDs[i] = mapEntry.getKey().intValue();
      attVals[i] = mapEntry.getValue();
      i++;
    }

    try {

      // Re-fetched so the object version sent with the append is the one just read from the
      // database, not the caller's copy.
      objectBase = getObjectFromDB(objectBase.getObjectKey());

      CMWarning warning = new CMWarning();
      warning.setAll();

      row = this.theItemSessionBean.appendUpdateRow(this.theItemSessionBean
          .getClientContext().getIndex(), objectBase.getObjectKey(), objectBase
          .getObjectVersion(), tableID, warning, changeKey, siteKey, attIDs,
          attVals);

      // Necessary to invalidate this cached entry !
      ObjectAgent.invalidateTable(CMObjectID.createCMObjectID(objectBase
          .getObjectKey()), tableID);
      this.theItemSessionBean.findObjectByKey(
          this.theItemSessionBean.getClientContext().getIndex(), objectBase
              .getObjectKey(), false).getVersion();
      // A null row gives 0.
      if (row != null) {
        returnId = row.getObjID();
      }
      return returnId;
    } catch (CMAppException e) {
      throw convertToBatchException(e);
    } catch (RemoteException e) {
      throw convertToBatchException(e);
    }
  }

  /**
   * Reads subclass properties 140 and 619; an ID of 1 counts as set. Only when 619 is set is a
   * number drawn, from the first enabled auto number, e.g. enabled list [A, B] uses A. If 619 is
   * set, the list is null or empty and 140 is set, a CMAppException is thrown; otherwise the
   * number stays as initialized.
   */
  private String getNextAutoNumber(int subClassId) throws CMClientException,
      CMAppException {
    String number = "";
    INode inode = admin.getNodeByID(subClassId);
    IDName idName = inode.getPropertyValue(
        this.theItemSessionBean.getClientContext().getIndex(),
        140);

    boolean autoNumberRequired = (idName.getID() == 1);

    idName = inode.getPropertyValue(this.theItemSessionBean
        .getClientContext().getIndex(),
        619);

    boolean autoGenerateNumber = (idName.getID() == 1);

    if (autoGenerateNumber) {
      List<?> autoNumbers = admin.getEnabledAutoNumbers(subClassId);
      if ((autoNumbers != null) && (autoNumbers.size() > 0)) {
        // get the first one
        int autoNumberId = ((IDName) autoNumbers.get(0)).getID();
        number = admin.getNextAvailableNumber(subClassId, autoNumberId);
      } else {
        if (autoNumberRequired) {
          throw new CMAppException(
              PCMessagesI18N.APDM_ADMIN_AUTONUM_EMPTY);
        }
      }
    }

    return number;
  }

  /**
   * Null becomes the empty string. Over-long text is cut to leave room for the marker: maxLen 10
   * with 15 characters keeps 7 characters plus "..." for 10 in total. When maxLen is 3 or less
   * there is no room, so it is cut to exactly maxLen characters.
   */
  private String adjustDescription(String description, int maxLen) {
    if (description == null) {
      description = "";
    } else if (description.length() > maxLen) {
      int endIdx = maxLen - STRING_TOO_LONG_SIGNATURE.length();

      if (endIdx > 0) {
        description = description.substring(0, endIdx)
            + STRING_TOO_LONG_SIGNATURE;
      } else {
        description = description.substring(0, maxLen);
      }
    }
    return description;
  }

  /**
   * Picks the change to create under, in order: the change key of the source redline row; if that
   * is null and the row's object has entries in the revision table's change keys, (931, 0); then
   * the latest released change of the model; finally (931, 0). The first two steps apply only when
   * the BOM info is a BaseTreeNode holding a VORedlineRow.
   */
  private CMObjectKey getChangeKey(ISuperBOMLineItem lineItem,
      CMObjectBase model) throws CMAppException {
    CMObjectID effectiveChange = null;
    Object bomInfo = lineItem.getBOMInfo();
    if ((bomInfo != null) && (bomInfo instanceof BaseTreeNode)) {
      BaseTreeNode btn = (BaseTreeNode) bomInfo;
      Object rawData = btn.getData();
      if ((rawData != null) && (rawData instanceof VORedlineRow)) {
        VORedlineRow rowData = (VORedlineRow) rawData;
        effectiveChange = CMObjectID.createCMObjectID(rowData.getChangeKey());
        // If change info is null, get the objects in pending change.
        if (effectiveChange == null) {
          HashMap<?, ?> revChgKeys = IItemService.INSTANCE.getRevTable()
              .getChangeKeys(this.theItemSessionBean.getClientContext(),
                  CMObjectID.createCMObjectID(rowData.getObjKey()));

          // if the object is in any pending change
          if (revChgKeys != null && revChgKeys.size() > 0) {
            effectiveChange = new CMObjectID(
                931, 0);
          }
        }
      } else {
        LOG.info("getChangeKey(): rawData is " + rawData);
      }
    } else {
      LOG.info("getChangeKey(): bomInfo is " + bomInfo);
    }

    if ((effectiveChange == null) && (model != null)) {
      LOG.info("getChangeKey(): bomInfo change info is null");
      effectiveChange = IItemService.INSTANCE.getLatestReleasedChange(
          this.theItemSessionBean.getClientContext(), model.getCMObjectID(),
          true);
    }

    if (effectiveChange == null) {
      LOG.info("getChangeKey(): model change info is null");
      effectiveChange = new CMObjectID(931, 0);
    }

    LOG.info("getChangeKey(): effective change is " + effectiveChange);
    return new CMObjectKey(effectiveChange.getObjClass(), effectiveChange
        .getObjectID());
  }

  /**
   * Get the preference for choosing which type of attachment(s) to copy.
   * A stored value of 3 is returned as 2.
   * 
   * @return The attachment copy preference.
   * @throws CMClientException
   * @throws PropertyNotFoundException
   * @throws MetaDataException
   */
  private int getAttachmentPreference() throws CMClientException,
      PropertyNotFoundException, MetaDataException {
    INode node = admin.getPreferencesNode();
    // Reads preference property 784; the ID of its value is the attachment choice.
    IDName value = node.getProperty(
        this.theItemSessionBean.getClientContext().getIndex(),
        784).getValue();
    int rc = value.getID();
    if (rc == 3) {
      rc = 2;
    }
    return rc;
  }

  public CMObjectBase attachNewItem(VMMOBItemInterface currentBOMNode,
      CMObjectBase parentObjBase) throws BatchException {
    // The whole create sequence, from drawing the number to adding the BOM row, runs under the
    // lock; it is released on exception as well.
    synchronized (lockObjectNewOp) {
      CMObjectBase newItem = null;
      ISuperBOMLineItem lineItem = currentBOMNode.getBOMLineItem();
      try {
        // Taken from the line item's subclass, so numbering follows that subclass's settings.
        String number = getNextAutoNumber(lineItem.getSubclassID());

        // The model is looked up with class 10000 and the line item's object ID, while attachItem
        // uses the line item's own class ID.
        CMObjectBase model = getObjectFromDB(new CMObjectKey(
            10000, lineItem
                .getObjectID()));
        String description = lineItem.getDescription();

        // Truncation happens only when the model's class defines attribute 1002; otherwise the
        // line item's description goes to the save-as request unchanged.
        CMAttInfo descInfo = AgAdminData.getClassAttribute(model
            .getCMObjectID(), 1002);

        if (descInfo != null) {
          int maxLen = descInfo.getMaxLength();
          description = adjustDescription(description, maxLen);
        }

        CMObjectKey changeKey = getChangeKey(lineItem, model);
        // This site key differs from the (11760, 0) default used when rows are updated.
        CMObjectKey siteKey = new CMObjectKey(
            11760, -8);

        // Set up SaveAS Request
        RequestSaveAs req = new RequestSaveAs(lineItem.getClassId(), lineItem
            .getSubclassID(), number, description, new CMWarning(),
            CMObjectID.createCMObjectID(changeKey), CMObjectID
                .createCMObjectID(siteKey), getAttachmentPreference());

        IItemService itemService = IItemService.INSTANCE;

        // Tables copied to the new item by the save-as: table 0, the item service's page two, page
        // three and file tables, and tables 9, 19, 15 and 18.
        List<Integer> tabIds = new ArrayList<Integer>();
        tabIds.add(new Integer(0));
        tabIds.add(new Integer(itemService.getPageTwoTable().getTableID()));
        tabIds.add(new Integer(itemService.getPageThreeTable().getTableID()));
        tabIds.add(new Integer(itemService.getFileTableID()));
        tabIds.add(new Integer(9));
        tabIds.add(new Integer(19));
        tabIds.add(new Integer(15));
        tabIds
            .add(new Integer(18));
        req.setTabIdsToSave(tabIds);

        CMObjectID objId = itemService.saveAs(this.theItemSessionBean
            .getClientContext(), model.getCMObjectID(), req);

        SetupDAO.getInstance().updateRevFlag(objId.getObjectID(), 0, 0, 0, 0);

        // The new item's number, read below for the BOM row, comes from this object.
        newItem = CMItem.initializeObject(objId);

        Map<Integer, VOCell> params = new HashMap<Integer, VOCell>();

        // Set the description on the title block of the new item.
        params.put(new Integer(1002),
            new VOCellText(description));
        // Writes the possibly truncated description to the first row of table 0, under the default
        // change and site keys.
        updateSingleRowTable(newItem, 0,
            new CMWarning(), null, null, params);
        // Cleared so the description cell does not also go into the parent's BOM row.
        params.clear();

        // Always set the number of the new part on the parent's BOM row.
        params.put(new Integer(1011),
            new VOCellText(newItem.getNumber()));
        // Set the appropriate attributes on the object
        params.put(new Integer(1035),
            new VOCellText(currentBOMNode.getQuantity()));
        // get additional attributes from source
        params.put(new Integer(1012),
            new VOCellText(currentBOMNode.getBOMLineItem().getBOMFindNumber()));

        // Passes the new item's ID, so columns are matched against the new item's class, not the
        // source line's class.
        addRequiredBOMAttributes(objId, lineItem, params);
        addItem2BOM(parentObjBase, newItem, params);

      } catch (CMClientException e) {
        throw convertToBatchException(e);
      } catch (CMAppException e) {
        throw convertToBatchException(e);
      } catch (RemoteException e) {
        throw convertToBatchException(e);
      }
      return newItem;
    }
  }

  /**
   * Uses the subclass ID, falling back to the class ID when the subclass is 0; the dictionary node
   * must be an AbstractClassObject, otherwise a CMAppException wrapping a ClassCastException is
   * thrown.
   */
  private AbstractClassObject getClassObject(CMObjectID objId)
      throws CMAppException {
    AbstractClassObject classObject = null;

    int id = objId.getSubClass();
    id = (id == 0) ? objId.getObjClass() : id;
    Object cObject = null;

    try {
      cObject = AgAdminData.getDictionary().getNodeByID(id);
    } catch (AdminException e) {
      throw new CMAppException(e);
    }

    if (cObject instanceof AbstractClassObject) {
      classObject = (AbstractClassObject) cObject;
    } else {
      throw new CMAppException(new ClassCastException(
          "Can't cast to AbstractClassObject: " + cObject));
    }

    return classObject;
  }

  /**
   * Null BOM info also fails, since instanceof is false for null.
   */
  private IBaseTreeNode getTreeInfo(ISuperBOMLineItem lineItem)
      throws CMAppException {
    Object bInfo = null;
    IBaseTreeNode baseTreeInfo = null;

    bInfo = lineItem.getBOMInfo();
    if (bInfo instanceof IBaseTreeNode) {
      baseTreeInfo = (IBaseTreeNode) bInfo;
    } else {
      throw new CMAppException(new ClassCastException(
          "Can't cast to IBaseTreeNode: " + bInfo));
    }

    return baseTreeInfo;
  }

  /**
   * The tree node's data must be an IBaseRow; any other value, including null, throws.
   */
  private IBaseRow getRowInfo(ISuperBOMLineItem lineItem)
      throws CMAppException {
    IBaseTreeNode baseTreeInfo = getTreeInfo(lineItem);
    Object rInfo = null;
    if (baseTreeInfo != null) {
      rInfo = baseTreeInfo.getData();
    }

    IBaseRow rowInfo = null;

    if (rInfo instanceof IBaseRow) {
      rowInfo = (IBaseRow) rInfo;
    } else {
      throw new CMAppException(new ClassCastException(
          "Can't cast to IBaseRow: " + rInfo));
    }

    return rowInfo;
  }

  /**
   * Throws when the node has no tree or the tree's column info is not a VOTableColumnInfo.
   */
  private VOTableColumnInfo getColumnInfo(ISuperBOMLineItem lineItem)
      throws CMAppException {
    IBaseTreeNode baseTreeInfo = getTreeInfo(lineItem);
    IBaseTree baseTree = null;
    if (baseTreeInfo != null) {
      baseTree = baseTreeInfo.getTree();
    }
    Object cInfo = null;

    VOTableColumnInfo columnInfo = null;

    if (baseTree != null) {
      cInfo = baseTree.getColumnInfo();
    } else {
      throw new CMAppException(new ClassCastException("baseTree is null"));
    }

    if (cInfo instanceof VOTableColumnInfo) {
      columnInfo = (VOTableColumnInfo) cInfo;
    } else {
      throw new CMAppException(new ClassCastException(
          "Can't cast to VOTableColumnInfo: " + cInfo));
    }

    return columnInfo;
  }

  /**
   * Attribute IDs never copied from the source row by addRequiredBOMAttributes; the set holds Long
   * values, so lookups must box to Long as mustCopyAttribute does.
   */
  private static final Set<Long> COPY_ATTRIBUTE_EXCLUDE_SET = new TreeSet<Long>(
      Arrays.asList(new Long[] { Long
          .valueOf(1035L), Long
          .valueOf(2000008540L), Long
          .valueOf(2000008541L), Long
          .valueOf(2000008542L), Long
          .valueOf(2000008543L) }));

  /**
   * Copy only attributes that are modifiable and not in the exclude set.
   */
  private boolean mustCopyAttribute(ADAtt att) {
    Long attId = (Long.valueOf(att.getId()));
    return att.isModifyable() && !COPY_ATTRIBUTE_EXCLUDE_SET.contains(attId);
  }

  /*
   * This method adds Required BOM Attributes for BOM item.
   */
  private void addRequiredBOMAttributes(CMObjectID objId,
      ISuperBOMLineItem lineItem, Map<Integer, VOCell> params)
      throws CMAppException {
    // Each lookup throws CMAppException rather than returning null, so a line item without tree,
    // row or column info fails the whole attach.
    IBaseRow rowInfo = getRowInfo(lineItem);
    VOTableColumnInfo colInfo = getColumnInfo(lineItem);
    AbstractClassObject classObject = getClassObject(objId);

    if ((rowInfo != null) && (colInfo != null) && (classObject != null)) {
      // Column position idx indexes both the column info and the source row's cells, so values are
      // matched by position. Columns whose attribute is not an ADAtt in the target class are
      // skipped.
      for (int idx = 0; idx < colInfo.getAttCtr(); idx++) {
        AttributeDescriptor attDesc = classObject
            .getAttributeByID((long) colInfo.getAttID(idx));
        if (attDesc instanceof ADAtt) {
          ADAtt att = (ADAtt) attDesc;
          int attId = colInfo.getAttID(idx);
          // Keys already in params win: with 1011, 1035 and 1012 preset, a modifiable column with
          // ID 1011 is not copied.
          if (!params.containsKey(attId) && mustCopyAttribute(att)) {
            params.put(attId, rowInfo.getCellValue(idx));
          }
        }
      }
    }
  }

  /**
   * Defaults change key (931, 0) and site key (11760, 0), without consulting the BOM load
   * parameters as addBOM does; only the first row of the loaded table is updated.
   */
  private boolean updateSingleRowTable(CMObjectBase objBase, int tableID,
      CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey,
      Map<Integer, VOCell> values) throws RemoteException, CMAppException {
    if (changeKey == null) {
      changeKey = new CMObjectKey(931, 0);
    }

    if (siteKey == null) {
      siteKey = new CMObjectKey(11760, 0);
    }
    IBaseClientTable table = loadTable(objBase, tableID);

    int rowID = table.getFirstRow().getID();

    return updateTableRow(objBase, tableID, rowID, warning, changeKey, siteKey,
        values);
  }

  /**
   * Uses the stored BOM load parameters when present, otherwise new LoadTableParam(0, 0, 0).
   */
  private IBaseClientTable loadTable(CMObjectBase objBase, int tableID)
      throws RemoteException, CMAppException {
    IBaseClientTable table = null;
    LoadTableParam loadTableParam = null;
    if (theBomTableParams != null) {
      loadTableParam = theBomTableParams;
    } else {
      loadTableParam = new LoadTableParam(0, 0, 0);
    }

    table = this.theItemSessionBean.loadTable(objBase.getObjectKey(), tableID,
        loadTableParam);

    return table;
  }

  /**
   * Null values skip the update and return true; otherwise true is returned once updateRow
   * completes, and failures arrive only as exceptions.
   */
  private boolean updateTableRow(CMObjectBase objBase, int tableID, int rowID,
      CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey,
      Map<Integer, VOCell> values) throws RemoteException, CMAppException {

    if (values == null) {
      return true;
    }

    int count = values.size();
    int[] attIDs = new int[count];
    VOCell[] attVals = new VOCell[count];

    int i = 0;
    for (Map.Entry<Integer, VOCell> mapEntry : values.entrySet()) {
      attIDs[i] = mapEntry.getKey().intValue();
      attVals[i] = mapEntry.getValue();
      i++;
    }

    this.theItemSessionBean.updateRow(this.theItemSessionBean.getClientContext()
        .getIndex(), objBase.getObjectKey(), objBase.getObjectVersion(),
        tableID, warning, changeKey, siteKey, rowID, attIDs, attVals);

    return true;
  }

  /**
   * Refresh comes before the lookup so that findObjectByKey and initializeObject see database
   * state; each of the three checked exceptions is wrapped as a BatchException.
   */
  private CMObjectBase getObjectFromDB(CMObjectKey objKey)
      throws BatchException {
    CMObjectBase objBase = null;
    try {

      this.theItemSessionBean.refreshObjFromDB(this.theItemSessionBean
          .getClientContext().getIndex(), objKey);

      CMObjectID objId = this.theItemSessionBean.findObjectByKey(this.theItemSessionBean
          .getClientContext().getIndex(), objKey, false);

      objBase = CMItem.initializeObject(objId);
      return objBase;
    } catch (RemoteException e) {
      throw convertToBatchException(e);
    } catch (CMClientException e) {
      throw convertToBatchException(e);
    } catch (CMAppException e) {
      throw convertToBatchException(e);
    }
  }

}
