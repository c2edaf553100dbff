/*
 * Serves variant management by pairing a model option BOM with per-instance configuration graphs
 * kept by the graph manager field. Changing calls fetch a graph by id, attach the option BOM,
 * apply selection events or validation and store the graph back, often in a finally block so
 * partial results persist. Loading builds, per visible BOM line item, an inner three-column table
 * (select, quantity, valid) with one row per instance BOM, and client edits come back keyed by the
 * same column ids. Batch errors are labelled with item numbers or become invalid marks in the
 * graph, and external configurator calls read, stamp and write a serialized graph.
 */
package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.admin.server.ConfigurationGraphDAO;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.IConfiguratorURLResponse;
import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.SuperBOMLineItem;
import com.jalvono.common.client.value.VMSuperBomLoadTableParam;
import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellTable;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.ipa.pc.CMItem;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseModelBomInstancesRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.item.ItemSessionBean;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.ConfiguratorFactory;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.ConfiguratorURLRequester;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.AppHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorBOMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.util.AxisSerializationUtil;
import com.jalvono.pc.cmserver.varmgt.types.IVMDisplayColumnAttributes;
import com.jalvono.pc.cmserver.varmgt.types.IVMDisplayManager;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphManagerInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMDisplayManager;
import com.jalvono.pc.cmserver.varmgt.types.VMErrorInfo;
import com.jalvono.pc.cmserver.varmgt.types.VMItemStructureValidInfoInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItem;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMServiceInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMSimpleBOMItem;
import com.jalvono.pc.cmserver.varmgt.types.VMVisibleBOMStructure;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEvent;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Service Facade for Variant Management. It works with the Model Option BOMs,
 * Configuration Graphs and Instance BOMs, allows the clients to create
 * Instance BOMs from Configuration Graphs and provides the data for the UI.
 */
public class VMService implements VMServiceInterface {

	private static final transient ICMLogger LOG = CMLogFactory
			.getLogger(VMService.class);
	/**
	 * Created once per service from the item session bean; every graph read or written by this
	 * class goes through it, so a graph stored by one call is the one a later call fetches.
	 */
	private VMConfigGraphManagerInterface theConfigGraphManager;
	/**
	 * Supplies the client context (locale, user name, options for exceptions) and object lookups
	 * used throughout; most methods call getClientContext on it, so it must have one.
	 */
	private ItemSessionBean theItemSessionBean;
	
	// offset added to the attribute ids of the inner table columns
	public static final int ATT_OFFSET = 1000000;

	/**
	 * Number of inner table columns (select, quantity, valid) and also the step used by
	 * generateAttributeID, where index 0 gives 1000000.
	 */
	private static final int ATT_NUM_PRO_BOM = 3;

	public VMService(ItemSessionBean anItemSessionBean) {
		theItemSessionBean = anItemSessionBean;
		theConfigGraphManager = new VMConfigGraphManager(theItemSessionBean);
	}

	/**
	 * Resolves the instance BOM header, builds a manager over the graph for configGraphId,
	 * generates unique ids, saves the configuration for the model, invalidates table 27 and
	 * finally derives the BOM.
	 */
	@Override
	public void createInstanceBOM(CMObjectKey modelKey,
			CMObjectKey instanceBOMHeaderKey, int configGraphId)
			throws CMAppException, RemoteException, BatchException {
		// With no header key, the configuration graph id doubles as the row id in table 27 of the
		// model, which getBOMHeader searches to find the instance BOM header.
		if (instanceBOMHeaderKey == null) {
			instanceBOMHeaderKey = getBOMHeader(modelKey, configGraphId);
		}
		CMObjectID editInstanceObjId = theItemSessionBean.findObjectByKey(
				-12345L, instanceBOMHeaderKey, false);
		CMItem instanceBOMHeaderObj;
		// A client failure while opening the header item becomes a CMAppException with code -1
		// that carries the same message.
		try {
			instanceBOMHeaderObj = CMItem
					.initializeObject(editInstanceObjId);
		} catch (CMClientException e) {
			throw new CMAppException(-1, e.getMessage());
		}

		// The manager pairs the model's option BOM with the graph fetched for configGraphId;
		// unique ids are generated on that graph before anything is saved or derived.
		VMMOBManagerInterface mobManager = new VMMOBManager(theItemSessionBean,
				modelKey, instanceBOMHeaderKey, instanceBOMHeaderObj,
				theConfigGraphManager.getConfig(configGraphId, modelKey));
		mobManager.generateConfigGraphUniqueIDs();

		// get the item session and save the configuration graph for the model

		ItemSession itemSession = null;
		try {
			itemSession = ServerBeanLookup.getItemSession();
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		}
		
		// saveConfiguration takes a set of graph ids; here the set holds only this one, with -1
		// passed as the second argument.
		Set<Integer> configGraphIdSet = new HashSet<>();
		configGraphIdSet.add(configGraphId);

		itemSession.saveConfiguration(new CMObjectID(modelKey), -1,
				configGraphIdSet);

		// Invalidate the cache of the Model table for the instanceBom component
		CMObjectID objID = new CMObjectID(instanceBOMHeaderKey.getObjClass(),
				modelKey.getObjID());
		// The object id pairs the instance header's class with the model's object id, so table 27
		// is invalidated under that combined key.
		ObjectAgent.invalidateTable(objID, 27);

		// Deriving runs after the configuration is saved, so a derivation failure leaves the saved
		// configuration in place; the batch is logged by processException and rethrown unchanged.
		try {
			mobManager.deriveBOM();
		} catch (BatchException be) {
			throw processException(be);
		}
	}

	/**
	 * Scans table 27 of the model for the row whose id equals instanceRowId and opens the item
	 * with that row's instance item id in class 10000. The scan does not stop at a match, so with
	 * duplicate ids the last one wins. Any lookup failure is logged and wrapped; no match throws
	 * error 120021 naming the requested row id.
	 */
	@Override
	public CMObjectKey getBOMHeader(CMObjectKey modelKey, int instanceRowId)
			throws CMAppException {
		CMItem bomHeader = null;
		try {
			CMItem model = (CMItem) CMObjectFactory.findObjectByID(
					modelKey, false);

			BaseServiceTable service = ItemService.INSTANCE
					.getTable(27);
			IClientContext ctx = theItemSessionBean.getClientContext();
			IBaseServerTable table = service.getContents(ctx,
					27, model.getCMObjectID());
			Iterator<?> it = table.getIterator();
			while (it.hasNext()) {
				BaseModelBomInstancesRow row = (BaseModelBomInstancesRow) it
						.next();
				if (row.getID() == instanceRowId) {
					int bomHeaderID = row.getInstanceItemId();
					bomHeader = (CMItem) CMObjectFactory.findObjectByID(
							10000, bomHeaderID, false);
				}
			}
		} catch (Exception e) {
			LOG.error(e);
			throw new CMAppException(e);
		}
		if (bomHeader == null) {
			CMAppException e = new CMAppException(
					120021,
					PCMessagesI18N.VMGT_INVALID_INSTANCE_BOM_HEADER, String.valueOf(instanceRowId));
			LOG.error(e.getLocalizedMessage());
			throw e;
		}
		return bomHeader.getObjectKey();
	}

	@Override
	public Map<Integer, VOCellTable> getConfigurationGraphTable(
			Map<Integer, SuperBOMLineItem> visibleItems)
			throws CMAppException, RemoteException, BatchException {
		return null;
	}

	/**
	 * For each edit graph id, paired by position with the instance key at the same index, loads
	 * the edit graph, attaches the option BOM and, on first load, runs preselection and a full
	 * validation whose errors become invalid marks. The first loaded graph's option BOM drives the
	 * display; with no edit graphs but some viewed rows, a BOM is loaded without an instance. It
	 * then builds one inner table per visible line item over the viewed instance rows.
	 */
	@Override
	public Map<Integer, VOCellTable> load(CMObjectKey modelOptionBOMId,
			LoadTableParam tableParams,
			List<CMObjectKey> editConfigGraphItemIds,
			List<Integer> configGraphIds, 
			List<IBaseRow> viewConfigurationGraphIds,
			VMVisibleBOMStructure visibleBOM) throws CMAppException,
			RemoteException, BatchException {
		enter("load", "");

		VMModelOptionBOMInterface currentMob = null;
		// editConfigGraphItemIds must be at least as long as configGraphIds, or get(ii) throws
		// IndexOutOfBoundsException.
		for (int ii = 0; ii < configGraphIds.size(); ii++) {
			int configGraphId = configGraphIds.get(ii);
			CMObjectKey instanceKey = editConfigGraphItemIds.get(ii);

			// Load edit configuration into configuration graph.
			// Load Model Option BOM to get all MOB instances once.
			VMConfigGraphInterface editGraph = theConfigGraphManager
					.loadEditConfig(configGraphId, modelOptionBOMId);
			// A null edit graph is skipped entirely, so it neither sets currentMob nor is stored
			// back.
			if (editGraph != null) {
				VMMOBManagerInterface mobManager = new VMMOBManager(
						theItemSessionBean, modelOptionBOMId, instanceKey,
						null, editGraph, tableParams);
				editGraph.setModelOptionBOM(mobManager.getModelOptionBOM());
				if (currentMob == null)
					currentMob = mobManager.getModelOptionBOM();
				// The initial-load flag is cleared first so preselection and the full validation
				// happen only once per loaded graph; later loads just store the graph back.
				if (editGraph.hasBeenInitiallyLoaded()) {
					editGraph.setHasBeenInitiallyLoaded(false);
					mobManager.runPreselection();
					// if Preselection is on we need to check the configuration
					// graph again.
					editGraph = mobManager.getConfigurationGraph();
					try {
						// clear the valid flags and do a global validation
						// again
						editGraph.resetValidFlag();
						mobManager.validateBOM();
					} catch (BatchException be) {
						// Errors carrying a VMErrorInfo become invalid marks on the graph; the
						// first CMAppException without one is rethrown and aborts the whole load.
						updateValidationFlags(editGraph, be);
					}
				}
				theConfigGraphManager.setEditConfig(editGraph, configGraphId,
						modelOptionBOMId);
			}
		}
		
		// Only taken for view-only requests: no edit graphs were given, yet instance rows are to
		// be shown.
		if (currentMob == null && configGraphIds.size() == 0 && viewConfigurationGraphIds.size() > 0) {
			VMMOBManagerInterface tmpMobManager =  new VMMOBManager(theItemSessionBean, modelOptionBOMId, tableParams);
			if (tmpMobManager != null)
				currentMob = tmpMobManager.getModelOptionBOM();
		}
		
		// expandedRows holds the visible line items plus the top-level model item added by
		// convertLineItems.
		Map<VMUniqueId, VMMOBItemInterface> expandedRows = convertLineItems(modelOptionBOMId, visibleBOM);
		// A copy of the view rows is handed on and cleared afterwards, leaving the caller's list
		// untouched.
		LinkedList<IBaseRow> tempList = new LinkedList<>(viewConfigurationGraphIds);		
		Map<Integer, VOCellTable> configurationData = loadInstanceBOMData(currentMob,
				modelOptionBOMId, editConfigGraphItemIds, configGraphIds, expandedRows,
				tempList); 
		tempList.clear();
		// Drops the entry keyed -1, the row id convertLineItems gives the top-level model item, so
		// only real line items reach the client.
		configurationData.remove(-1);
		leave("load", "");
		return configurationData;
	}

	/**
	 * True when the row's object id matches the object id of any edit header; object classes are
	 * not compared. A null list or null row yields false. Example: headers with ids 5 and 9 and a
	 * row with object id 9 give true.
	 */
	private boolean isEditInstanceRow(IBaseRow instanceRow, List<CMObjectKey> editInstanceHeaders){
		boolean isEditInstance = false;
		if (editInstanceHeaders != null && instanceRow!= null)
		{
			Iterator<CMObjectKey> editKeys = editInstanceHeaders.iterator();
			while( editKeys.hasNext())
			{
				CMObjectKey editKey = editKeys.next();
				int instanceEditKey = editKey.getObjID();
				if (instanceRow.getObjID() == instanceEditKey)
				{
					isEditInstance = true;
					// find it, break from the while loop
					break;
				}
			}
		}
		return isEditInstance;
	}
	
	/**
	 * Create the inner tables for the lower table, one per line item.
	 * 
	 * @param lineItemInfo
	 *            A list of UniqueIds of the MOBPositions that are the root
	 *            nodes for configuration variants of the associated MOB
	 *            Instance.
	 * @throws BatchException
	 * @throws CMAppException
	 */
	private Map<Integer, VOCellTable> loadInstanceBOMData(
			VMModelOptionBOMInterface currentMOB,
			CMObjectKey modelOptionBOMId,
			List<CMObjectKey> editInstanceHeaders,
			List<Integer> configGraphIds,
			Map<VMUniqueId, VMMOBItemInterface> lineItemInfo,
			List<IBaseRow> selectedInfo) throws BatchException,
			CMAppException {

		enter("loadInstanceBOMData", "");
		// Every inner table gets the same table id 200; they are told apart only by the line item
		// row id they are keyed under in the result map.
		int tableID = 200;
		// this is the final map returned to the GUI layer
		Map<Integer, VOCellTable> configurationdata = new HashMap<>(
				lineItemInfo.size());
		// the configuration Graph that will be used by the display manager
		VMConfigGraphInterface configGraph = null;
		// the table that stores a subset of the instance properties in which
		// all operations
		// are done and then added as rows into the configurationdata map
		// that was allocated here
		VOCellTable cellTable = null;

		// create the column info for all of the inner Tables
		VOTableColumnInfo innerTableColumnInfo = getInnerTableColumnInfo();

		// get all of the uniqueIds so that they can be looped thru later on
		Set<VMUniqueId> treeKeys = lineItemInfo.keySet();

		// get the Configuration Graphs from the manager in a Map so it will be
		// optimized for retrievel later on
		Map<Integer, VMConfigGraphInterface> configurations = loadConfigurationGraphs(
				modelOptionBOMId, selectedInfo);

		// Results are keyed by line item row id, so two line items sharing a row id leave only the
		// later table in the map.
		VMMOBItemInterface lineItem = null;
		// loop until all of the UniqueIds (the InnerTables) are processed
		for (VMUniqueId mobRowKey : treeKeys) {
			// this is the column edit info for this inner table. Use the Number
			// of rows in the instanceBOM
			// and the Column Info data to create it.
			VOTableColumnEditInfo innerTableColumnEditInfo = getInnerTableColumnEditInfo(
					selectedInfo.size(), innerTableColumnInfo);
			// Edit info is built fresh per inner table because its per-row modify lists differ
			// between tables, while the one column info object is reused for all of them.
			VOTable innerTable = new VOTable(tableID);

			lineItem = lineItemInfo.get(mobRowKey);

			int bomItemId = lineItem.getRowId();
			VMUniqueId uniqueId = lineItem.getUniqueId();
			// now the selectedInfo is an Instance BOM
			// the display manager requires that the Model Option BOM be turned
			// into a
			// Display version.
			for (IBaseRow instanceBOMRow : selectedInfo) {
				// Each instance row gets its own display manager built from that instance's graph,
				// looked up by the row id that also serves as configuration graph id, and flagged
				// when the row belongs to an edit instance.
				boolean isEditInstance = isEditInstanceRow(instanceBOMRow, editInstanceHeaders);
				configGraph = configurations.get(instanceBOMRow.getID());
				IVMDisplayManager displayManager = new VMDisplayManager(
						currentMOB, configGraph, lineItemInfo, isEditInstance);
				IVMDisplayColumnAttributes displayAttributes = displayManager
						.getDisplayColumnAttributes(uniqueId);
				addRow(innerTable, instanceBOMRow, displayAttributes);

				// In this edit info only the quantity cell can become editable, and only when the
				// display attributes allow it.
				boolean[] modifyList = new boolean[ATT_NUM_PRO_BOM];
				modifyList[0] = false; // check box
				modifyList[2] = false; // Valid column
				modifyList[1] = displayAttributes.isQuantityWritable(); // quantity value
				innerTableColumnEditInfo.setModifyListByRowKey(
						instanceBOMRow.getKey(), modifyList);
			}

			innerTable.setColumnInfo(innerTableColumnInfo);
			innerTable.setColumnEditInfo(innerTableColumnEditInfo);
			innerTable.setNumberVisibleClientColumen(2);
			// cells are derived from the Table, which is now fully populated
			cellTable = new VOCellTable(innerTable);

			configurationdata.put(bomItemId, cellTable);
		}
		leave("loadInstanceBOMData", "");
		return configurationdata;
	}

	/**
	 * Labels the exception with the failing row id and an object number of the form instance then
	 * row, e.g. instance A and row B give "A - B", creating an ErrorInfo if none exists. Client
	 * context options are attached only when none are set; a failure obtaining them is logged and
	 * the exception is still added to the batch.
	 */
	protected void addToBatch(String rowObjNumber, String instanceItemNumber,
			BatchException be, CMAppException e, int rowId) {
		ErrorInfo info = null;
		info = e.getInfo();
		if (info == null)
			info = new ErrorInfo();
		info.setRowID(rowId);
		info.setObjNumber(instanceItemNumber + " - " + rowObjNumber);
		e.setInfo(info);
		try {
			if (e.getOptions() == null)
				e.setOptions(theItemSessionBean.getClientContext());
		} catch (CMAppException ae) {
			LOG.info(ae.getMessage());
			ae.printStackTrace();
		}
		be.add(e);
	}

	/**
	 * Same labelling without a row id: the object number is just the instance number, and options
	 * are left as they are.
	 */
	private void addToBatch(String instanceItemNumber, BatchException be,
			CMAppException e) {
		ErrorInfo info = null;
		info = e.getInfo();
		if (info == null)
			info = new ErrorInfo();
		info.setObjNumber(instanceItemNumber);
		e.setInfo(info);
		be.add(e);
	}

	/**
	 * Copies every child entry into the parent; CMAppExceptions are labelled through addToBatch
	 * with row and instance numbers, any other exception is added unchanged.
	 */
	protected void addBatchToBatch(String rowObjNumber,
			String instanceItemNumber, BatchException beParent,
			BatchException beChild, int rowId) {
		for (Exception e : beChild.getExceptions()) {
			if (e instanceof CMAppException) {
				CMAppException cApp = (CMAppException) e;
				addToBatch(rowObjNumber, instanceItemNumber, beParent, cApp,
						rowId);
			} else {
				beParent.add(e);
			}
		}
	}

	/**
	 * Row-less variant: CMAppException entries get only the instance number as object number.
	 */
	private void addBatchToBatch(String instanceItemNumber,
			BatchException beParent, BatchException beChild) {
		for (Exception e : beChild.getExceptions()) {
			if (e instanceof CMAppException) {
				CMAppException cApp = (CMAppException) e;
				addToBatch(instanceItemNumber, beParent, cApp);
			} else {
				beParent.add(e);
			}
		}
	}

	/**
	 * Maps each view row's id to its graph from the manager, using the row id as configuration
	 * graph id; a row id seen twice keeps the later lookup.
	 */
	private Map<Integer, VMConfigGraphInterface> loadConfigurationGraphs(
			CMObjectKey modelKey, List<IBaseRow> selectedInfo) throws CMAppException {
		Map<Integer, VMConfigGraphInterface> configurations = new HashMap<>();
		for (int i = 0; i < selectedInfo.size(); i++) {
			IBaseRow instanceBOMRow = selectedInfo.get(i);
			int configGraphId = instanceBOMRow.getID();
			VMConfigGraphInterface cfgGraph = theConfigGraphManager.getConfig(
					configGraphId, modelKey);
			configurations.put(configGraphId, cfgGraph);
		}
		return configurations;
	}

	/**
	 * Builds the three columns shared by every inner table with ids 1000000, 1000001 and 1000002
	 * for select, quantity and valid. extractEventFromClientRequesRow and checkSelect look for
	 * exactly ATT_OFFSET+1 and ATT_OFFSET+0, so changing these ids or their order breaks reading
	 * client edits. Select and quantity titles come from the user's locale, falling back to an
	 * empty string.
	 */
	private VOTableColumnInfo getInnerTableColumnInfo() {
		Locale userLocale = theItemSessionBean.getClientContext().getLocale();
		int count = ATT_NUM_PRO_BOM; // select, quantity, valid
		int[] ids = new int[count];
		String[] attNameList = new String[count];
		String[] attColumnNameList = new String[count];
		int[] attTypeList = new int[count];
		int[] colWidthList = new int[count];
		int[] colHeightList = new int[count];
		int[] colMaxLengthList = new int[count];
		int[] colDisplayWidth = new int[count];
		int[] colDataType = new int[count];
		int[] colUIType = new int[count];
		boolean[] requiredList = new boolean[count];
		int[] uomFamilyIDs = new int[count];
		boolean[] bDateOnlyFormat = new boolean[count];
		int[] attInputWidth = new int[count];
		int[] attInputHeight = new int[count];
		boolean[] canDisable = new boolean[count];
		int[] listIds = new int[count];

		int innertableTitleidx = 0;
		// generateAttributeID(0) is 1000000 + 3*0 = 1000000; the following ids are derived by
		// adding 1, not through generateAttributeID.
		ids[0] = generateAttributeID(0);
		String selectStr = LocaleUtil.resolve(
				PCMessagesI18N.VMGT_TITLE_SELECT, userLocale);
		attNameList[innertableTitleidx] = "";
		if (selectStr != null) {
			attNameList[innertableTitleidx] = selectStr;
		}
		attTypeList[innertableTitleidx] = 0;
		colDataType[innertableTitleidx] = 0;
		colUIType[innertableTitleidx] = 10;
		colWidthList[innertableTitleidx] = 60;
		requiredList[innertableTitleidx] = true;
		listIds[innertableTitleidx] = 0;
		colMaxLengthList[innertableTitleidx] = 50;

		ids[1] = ids[0] + 1;
		innertableTitleidx++;
		String quantityStr = LocaleUtil.resolve(
				PCMessagesI18N.VMGT_TITLE_QUANTITY, userLocale);
		attNameList[innertableTitleidx] = "";
		if (quantityStr != null) {
			attNameList[innertableTitleidx] = quantityStr;
		}
		// Quantity is the only column given input sizes, a display width and canDisable; array
		// slots left unset keep the Java defaults of 0, false or null.
		attTypeList[innertableTitleidx] = 3;
		colDataType[innertableTitleidx] = 3;
		colUIType[innertableTitleidx] = 10;
		colWidthList[innertableTitleidx] = 60;
		requiredList[innertableTitleidx] = true;
		listIds[innertableTitleidx] = 0;
		colMaxLengthList[innertableTitleidx] = 50;
		colHeightList[innertableTitleidx] = 1;
		colDisplayWidth[innertableTitleidx] = 20;
		attInputWidth[innertableTitleidx] = 20;
		attInputHeight[innertableTitleidx] = 1;
		canDisable[innertableTitleidx] = true;

		ids[2] = ids[1] + 1;
		innertableTitleidx++;
		attTypeList[innertableTitleidx] = 0;
		// Unlike the other titles, the valid column title is a fixed string rather than resolved
		// per locale, and its UI type is 2 instead of 10.
		attNameList[innertableTitleidx] = "Valid";
		colDataType[innertableTitleidx] = 0;
		colUIType[innertableTitleidx] = 2;
		colWidthList[innertableTitleidx] = 60;
		requiredList[innertableTitleidx] = true;
		listIds[innertableTitleidx] = 0;
		colMaxLengthList[innertableTitleidx] = 50;

		VOTableColumnInfo tableColInfo = new VOTableColumnInfo();

		tableColInfo.setHeightList(colHeightList);
		tableColInfo.setDateOnlyFormat(bDateOnlyFormat);
		tableColInfo.setUOMFamilyIDs(uomFamilyIDs);
		tableColInfo.setDisplayWidthList(colDisplayWidth);
		tableColInfo.setCanDisableAttList(canDisable);
		tableColInfo.setInputHeightList(attInputHeight);
		tableColInfo.setInputWidthList(attInputWidth);

		tableColInfo.setAttIDList(ids);
		tableColInfo.setAttNameList(attNameList);

		tableColInfo.setAttTypeList(attTypeList);
		tableColInfo.setDataTypeList(colDataType);
		tableColInfo.setUITypeList(colUIType);
		tableColInfo.setColumnNameList(attColumnNameList);

		tableColInfo.setWidthList(colWidthList);
		tableColInfo.setDisplayWidthList(colWidthList);
		tableColInfo.setRequireList(requiredList);
		tableColInfo.setNumberVisibleClientColumn(count);
		tableColInfo.setListIDs(listIds);
		tableColInfo.setMaxLengthList(colMaxLengthList);
		tableColInfo.setNumberVisibleClientColumn(2);

		return tableColInfo;
	}

	/**
	 * Sized by the number of instance rows in the inner table and keyed by the same attribute ids
	 * as the column info.
	 */
	private VOTableColumnEditInfo getInnerTableColumnEditInfo(int noOfRows,
			VOTableColumnInfo columnInfo) {
		int[] attrs = columnInfo.getAttIDList();
		return new VOTableColumnEditInfo(noOfRows,
				attrs);
	}

	/**
	 * Returns the position of attId in the column info; when findColumn gives -1 an error is
	 * raised naming the attribute as found in the admin data for the column info's class.
	 */
	private int getColumnIndex(VOTableColumnInfo columnInfo, int attId)
			throws CMAppException {
		int columnIndex = columnInfo.findColumn(attId);
		if (columnIndex == -1) {
			CMAppException ex = new CMAppException(
					PCMessagesI18N.APDM_ATTNOTFOUND,
					AgAdminData.getAttribute(columnInfo.getClassId(), attId)
							.getAttName());
			throw ex;
		}
		return columnIndex;
	}

	/*
	 * This adds rows into innetTable for the Instance BOMs.
	 */
	private void addRow(VOTable innerTable, IBaseRow selectInstanceRow,
			IVMDisplayColumnAttributes attributes) throws CMAppException {

		String qty = attributes.getQuantity();
		boolean disableCheckbox = attributes.isCheckBoxDisabled();
		boolean checked = attributes.isCheckBoxChecked();
		boolean parentIsStandardPart = attributes.isParentAStandardPart();
		VMItemStructureValidInfoInterface infoValidOption = attributes
				.getValidationInfo();
		int objectID = selectInstanceRow.getObjID();
		int objClassID = selectInstanceRow.getObjClass();

		// The instance row's own table 27 column info is read to locate attribute 2000009499,
		// whose value becomes the inner row's display name and is logged.
		BaseServiceTable relTab = IItemService.INSTANCE
				.getTable(27);
		VOTableColumnInfo ci = relTab.getTableColumnInfo(
				theItemSessionBean.getClientContext(), new CMObjectID(
						objClassID, objectID));
		String selectedObjNumber = selectInstanceRow
				.getValue(getColumnIndex(ci, 2000009499));

		/*
		 * InstanceId
		 */
		int rowId = selectInstanceRow.getVORow().getID();

		int colNum = ATT_NUM_PRO_BOM;

		String checkBoxValue = "0";
		String checkQtyValue = "";

		String rowConfigValidStr = "";
		// fill the checkbox and quantity only if it is selected, otherwise only
		// the valid string
		if (checked) {
			checkBoxValue = "1";
			checkQtyValue = qty;
		}

		// A valid structure leaves the valid cell empty; an invalid one gets "*" when child
		// options are invalid, followed by the joined error messages, so messages "X" with invalid
		// children give "*X".
		if (!infoValidOption.isStructureValid()) {
			rowConfigValidStr = "";
			String messages = infoValidOption.getErrorMessagesAsString();
			if (infoValidOption.hasInvalidChildOptions())
				rowConfigValidStr = rowConfigValidStr + "*";
			if (messages.length() > 0)
				rowConfigValidStr = rowConfigValidStr + messages;
		}

		LOG.debug("Adding Row for Instance:" + selectedObjNumber + " Checked="
				+ checkBoxValue + " Quantity=" + checkQtyValue);

		VORow innerRow = new VORow(colNum, rowId, objectID, objClassID, null);
		innerRow.setDisplayName(selectedObjNumber);

		// The checkbox cell text carries a state prefix ahead of 0 or 1, with the standard part
		// case taking precedence over disabled. Example: checked and disabled with a non-standard
		// parent gives "CheckboxDisabled_1".
		if (parentIsStandardPart)
			checkBoxValue = "ParentIsStdPart_" + checkBoxValue;
		else if (disableCheckbox)
			checkBoxValue = "CheckboxDisabled_" + checkBoxValue;

		// cell 0: The check box
		innerRow.setValue(0, new VOCellText(checkBoxValue));

		// cell 1: Quantity
		innerRow.setValue(1, new VOCellText(checkQtyValue));

		// cell 2: valid
		innerRow.setValue(2, new VOCellText(rowConfigValidStr));

		// The key ties the inner row to its instance row and matches the key under which
		// loadInstanceBOMData stores that row's modify list.
		innerRow.setObjID(objectID);
		innerRow.setObjClass(objClassID);
		innerRow.setKey(selectInstanceRow.getKey());

		innerTable.appendRow(innerRow);
	}

	/**
	 * Maps a column index to an attribute id as ATT_OFFSET plus ATT_NUM_PRO_BOM times the index;
	 * only index 0 is passed in this class, giving 1000000.
	 */
	private int generateAttributeID(int attributeIndex) {
		return ATT_OFFSET + ATT_NUM_PRO_BOM * attributeIndex;
	}

	/**
	 * Saves each graph id in turn, collecting CMAppExceptions instead of stopping, so one failing
	 * graph does not block the others. A single failure is rethrown as itself, several as one
	 * BatchException. Table 27 of the model BOM is invalidated in the finally block whether or not
	 * saving succeeded.
	 */
	@Override
	public void saveAsDraft(CMObjectID modelBomId, Set<Integer> configGraphIds)
			throws CMAppException, RemoteException, BatchException {
		try {
			BatchException be = null;
			for (Integer id : configGraphIds) {
				try {
					theConfigGraphManager.saveConfig(id, modelBomId.getKey());
				} catch (CMAppException aEx) {
					if (be == null) {
						be = new BatchException();
					}
					be.add(aEx);
				}
			}
			if (be != null) {
				// If the one and only exception is a CMAppException, throw that
				// exception directly. Otherwise, throw the BatchException.
				Exception[] exceptions = be.getExceptions();
				if (exceptions.length == 1
						&& exceptions[0] instanceof CMAppException) {
					throw (CMAppException) exceptions[0];
				}
				throw be;
			}
		} catch (CMAppException e) {
			throw e;
		} finally {
			ObjectAgent.invalidateTable(modelBomId, 27);
		}
	}

	/**
	 * Same collect-and-rethrow pattern as saveAsDraft, deleting by graph id alone; the model id
	 * serves only to invalidate table 27 afterwards.
	 */
	@Override
	public void deleteConfiguration(CMObjectID modelBomId,
			Set<Integer> configGraphIds) throws CMAppException,
			RemoteException, BatchException {
		try {
			BatchException be = null;
			for (Integer id : configGraphIds) {
				try {
					theConfigGraphManager.deleteConfig(id);
				} catch (CMAppException aEx) {
					if (be == null) {
						be = new BatchException();
					}
					be.add(aEx);
				}
			}
			if (be != null) {
				// If the one and only exception is a CMAppException, throw that
				// exception directly. Otherwise, throw the BatchException.
				Exception[] exceptions = be.getExceptions();
				if (exceptions.length == 1
						&& exceptions[0] instanceof CMAppException) {
					throw (CMAppException) exceptions[0];
				}
				throw be;
			}
		} catch (CMAppException e) {
			throw e;
		} finally {
			ObjectAgent.invalidateTable(modelBomId, 27);
		}
	}

	/**
	 * Applies the client's changed rows to the graph, then always revalidates it in the finally
	 * block, so validity marks are refreshed even after a failed update. An exception from that
	 * validation replaces any exception from the update, as Java does for a throwing finally
	 * block. visibleBom supplies both the line items and the row-id-to-unique-id mapping used to
	 * decode requests.
	 */
	@Override
	public void updateRows(CMObjectKey modelKey, int modelVersion,
			ClientRequestRow[] requests, VMVisibleBOMStructure visibleBom,
			CMObjectKey instanceHeaderKey, int configGraphId)
			throws CMAppException, RemoteException, BatchException {
		VMConfigGraphInterface configGraph = theConfigGraphManager.getConfig(
				configGraphId, modelKey);
		Map<VMUniqueId, VMMOBItemInterface> expandedRows = convertLineItems(
				modelKey, visibleBom);
		VMMOBManagerInterface mobManager = new VMMOBManager(theItemSessionBean,
				modelKey, instanceHeaderKey, null, configGraph);
		configGraph.setModelOptionBOM(mobManager.getModelOptionBOM());

		try {
			updateConfigurationGraph(mobManager, modelKey, instanceHeaderKey,
					configGraphId, requests, expandedRows,
					visibleBom.getBOMIdMapping());
		} catch (CMAppException cApp) {
			throw cApp;
		} catch (BatchException bApp) {
			throw bApp;
		} finally {
			// do validation here
			updateBOMValidation(mobManager, modelKey, instanceHeaderKey,
					configGraphId);
		}
	}

	/**
	 * Converts each request into a change event and lets the manager update and propagate it.
	 * Because the catch sits outside the loop, the first failure stops processing and later
	 * requests are not applied; it is labelled with the failing request's row id and the instance
	 * number read as attribute 1001. The graph is stored back in finally, so changes applied
	 * before the failure are kept.
	 */
	private void updateConfigurationGraph(VMMOBManagerInterface mobManager,
			CMObjectKey modelKey, CMObjectKey itemID, int configGraphId,
			ClientRequestRow[] requests,
			Map<VMUniqueId, VMMOBItemInterface> bomRows,
			Map<Integer, VMUniqueId> id2UniqueIdMap) throws CMAppException,
			BatchException {
		enter("updateConfigurationGraph", "InstanceKey:" + itemID);
		BatchException be = new BatchException();
		int modifiedRowsCount = requests.length;
		VMConfigGraphInterface graph = mobManager.getConfigurationGraph();
		graph.setHeaderInfo(itemID.getObjID(), 1, false, false, "save", "1");
		int bomPositionID = -1;
		IClientContext ctx = theItemSessionBean.getClientContext();
		String instanceItemNumber = ItemService.INSTANCE.getAttrValue(ctx,
				new CMObjectID(itemID), 1001);
		String itemNumber = "";
		// Update the configuration graph for each changed row
		try {
			for (int i = 0; i < modifiedRowsCount; i++) {
				ClientRequestRow clientRequest = requests[i];
				bomPositionID = clientRequest.getRowId();
				VMWizardChangeEventInterface currentEvent = extractEventFromClientRequesRow(
						clientRequest, id2UniqueIdMap);
				VMMOBItemInterface mobItem = mobManager.getModelOptionBOM()
						.findItemByUniqueId(currentEvent.getUniqueId());
				// A unique id no longer present in the option BOM throws error 120042, which ends
				// the loop like any other failure.
				if (mobItem == null) {
					throw new CMAppException(
							120042,
							PCMessagesI18N.VMGT_MODIFIED_MODEL_OPTION_BOM);
				}
				itemNumber = mobItem.getName();
				mobManager.updateGraphAndPropagate(currentEvent);
			}
		} catch (CMAppException e) {
			addToBatch(itemNumber, instanceItemNumber, be, e, bomPositionID);
		} catch (BatchException batchExcp) {
			addBatchToBatch(itemNumber, instanceItemNumber, be, batchExcp,
					bomPositionID);
		} finally {
			graph = mobManager.getConfigurationGraph();
			theConfigGraphManager.setConfig(graph, configGraphId, modelKey);
		}
		// Only thrown when something was collected; an empty batch is discarded and the method
		// returns normally.
		if (be.iterator().hasNext()) {
			throw be;
		}
		leave("updateConfigurationGraph", "InstanceKey:" + itemID);
	}

	/**
	 * Decodes one client row: the row id is mapped to a unique id through id2UniqueIdMap (a
	 * missing entry gives error 120000), the quantity comes from the column with id 1000001 and
	 * selection from checkSelect. Example: ids [1000000] with "0" give DESELECTED and a null
	 * quantity; ids [1000001] with "2" give SELECTED and "2".
	 */
	private VMWizardChangeEventInterface extractEventFromClientRequesRow(
			ClientRequestRow clientRequest,
			Map<Integer, VMUniqueId> id2UniqueIdMap) throws CMAppException {
		int bomPositionID = clientRequest.getRowId();
		int quantityAttIndex = -1;
		boolean lineItemSelected = false;
		String quantity = null;

		// we need to figure out which attribute each of the values correspond
		// to
		int[] attIDs = clientRequest.getAttIds();
		for (int ii = 0; ii < attIDs.length; ii++) {
			if (attIDs[ii] == ATT_OFFSET + 1) {
				quantityAttIndex = ii;
			}
		}

		VOCell[] values = clientRequest.getValues();
		VMUniqueId uniqueId = id2UniqueIdMap.get(bomPositionID);

		if (uniqueId == null) {
			CMAppException excp = new CMAppException(
					120000,
					PCMessagesI18N.VMGT_GRAPHITEM_NOT_IN_MOB);
			throw excp;
		}

		// make sure that the quantity is filled in
		if (quantityAttIndex >= 0 && values[quantityAttIndex] == null) {

			// A present but null quantity cell becomes an empty string rather than null, which
			// still counts as a quantity below.
			quantity = "";

		} else {
			if (quantityAttIndex >= 0)
				quantity = values[quantityAttIndex].getValueString();
		}

		lineItemSelected = checkSelect(attIDs, values);

		VMWizardChangeEventInterface.SelectionType status = VMWizardChangeEventInterface.SelectionType.SELECTED;
		if (lineItemSelected == false)
			status = VMWizardChangeEventInterface.SelectionType.DESELECTED;
		
		// A non-null quantity overrides the checkbox, so sending only a quantity column selects
		// the line item even with an empty value.
		if (quantity != null)
			status = VMWizardChangeEventInterface.SelectionType.SELECTED;

		return new VMWizardChangeEvent(uniqueId, quantity, status); 
	}
	
	/**
	 * True only when a column with id 1000000 is present and its cell's string form is exactly
	 * "1"; a missing column, a null cell or any other text means not selected.
	 */
	private boolean checkSelect(int[] attIDs, VOCell[] values) {
		boolean ret = false;
		int checkBoxAttIndex = -1;
		for (int ii = 0; ii < attIDs.length; ii++) {
			if (attIDs[ii] == VMService.ATT_OFFSET + 0) {
				checkBoxAttIndex = ii;
			}
		}
		
		if (checkBoxAttIndex >= 0 && values[checkBoxAttIndex] != null && "1".equals(values[checkBoxAttIndex].toString())){
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Runs a full BOM validation on the stored graph for configGraphId; any batch of errors is
	 * logged through processException and rethrown unchanged. Unlike updateBOMValidation, errors
	 * are not turned into invalid marks here.
	 */
	@Override
	public void validate(CMObjectKey modelKey, 
				CMObjectKey instanceBOMHeaderKey, int configGraphId) throws CMAppException, RemoteException,
			BatchException {
		enter("validate", "For instance:" + instanceBOMHeaderKey.toString());
		
		VMMOBManagerInterface mobManager = new VMMOBManager(theItemSessionBean, modelKey, instanceBOMHeaderKey, null, theConfigGraphManager.getConfig(configGraphId, modelKey));
		
		try {
			mobManager.validateBOM();
		} catch( BatchException be) {
			throw processException(be);
		}
		leave("validate", "For instance:" + instanceBOMHeaderKey.toString());
	}
	
	/**
	 * Logs one line per batch entry, joined with newlines, and returns the same batch for the
	 * caller to throw. CMAppException entries get the client context options if they have none,
	 * which changes the entries inside the batch; other Throwables are wrapped only to produce a
	 * message and the wrappers are not kept.
	 */
	private BatchException processException(BatchException batchException) throws CMAppException {
		Iterator<?> it = batchException.iterator();
		StringBuffer errorBuffer = new StringBuffer();
		while (it.hasNext()) {
			Object ex = it.next();
			CMAppException appExcep = null;
			if (ex instanceof CMAppException) {
				appExcep = (CMAppException) ex;
			} else if ( ex instanceof java.lang.Throwable )
			{
				appExcep = new CMAppException((java.lang.Throwable)ex);
			} 
			else 
			{
				appExcep = new CMAppException(PCMessagesI18N.APDM_INTERNAL_ERROR);
			}
			
			if (appExcep.getOptions() == null) {
				appExcep.setOptions(theItemSessionBean.getClientContext());
			}
			errorBuffer.append(appExcep.getMessage());
			errorBuffer.append("\n");
		}
		LOG.error(errorBuffer.toString());
		return batchException;
	}
	
	/**
	 * Clears all selections on the stored graph and stores it back; when no graph is found a
	 * CMAppException without a message is thrown.
	 */
	@Override
	public void resetConfiguration(CMObjectKey objKey, int version,
			CMObjectKey instanceBOMHeaderKey, int configGraphId) throws CMAppException,
			RemoteException {
		enter("resetConfiguration", "For instance:" + instanceBOMHeaderKey.toString());
		VMConfigGraphInterface graph = theConfigGraphManager.getConfig(
				configGraphId, objKey);
		if (graph != null) {
			graph.clearSelections();
			theConfigGraphManager.setConfig(graph, configGraphId, objKey);
		} else {
			LOG.info("Cannot read configuration graph for Item:" + instanceBOMHeaderKey);
			throw (new CMAppException());
		}
		leave("resetConfiguration", "");
	}

	/*
	 * This method converts SuperBOMLineItems into VMMOBItemInterface and fill a
	 * Map with the UniqueId as key
	 */
	private Map<VMUniqueId, VMMOBItemInterface> convertLineItems(
			CMObjectKey modelKey, VMVisibleBOMStructure visibleBOM) {
		enter("convertLineItems", "");
		Map<Integer, SuperBOMLineItem> expandedBOMRows = visibleBOM
				.getLineItems();
		Map<VMUniqueId, VMMOBItemInterface> bomPositions = new HashMap<>(
				expandedBOMRows.size() + 1);
		Collection<SuperBOMLineItem> rows = expandedBOMRows.values();
		// Line items are keyed by unique id, so two items with the same unique id leave only the
		// later one.
		for (SuperBOMLineItem item : rows) {
			VMMOBItemInterface bomPos = new VMMOBItem(item);
			// use the UniqueIds as keys
			bomPositions.put(bomPos.getUniqueId(), bomPos);
			LOG.info("Add BOMPos:" + bomPos.getId() + " No.:" + bomPos.getName());
		}

		// Add the top level model as item to bomPositions.
		ISuperBOMLineItem topLevelLineItem = new VMSimpleBOMItem("Top-Model");
		// The model itself is added as an extra item with row id -1 and the model's object id; the
		// capacity of size + 1 leaves room for it, and load later drops its table by that -1 key.
		topLevelLineItem.setRowId(-1);
		topLevelLineItem.setObjectID(modelKey.getObjID());
		topLevelLineItem.setType(ISuperBOMLineItem.A9Type.TYPE_MODEL);
		VMMOBItemInterface topLevelItem = new VMMOBItem(topLevelLineItem);
		bomPositions.put(topLevelItem.getUniqueId(), topLevelItem);
		leave("convertLineItems", "");
		return bomPositions;
	}

	@Override
	public void removeEditInfo(List<Integer> instanceKeys)
			throws CMAppException, RemoteException {
		theConfigGraphManager.removeEditInfo(instanceKeys);
	}

	/**
	 * Clears the configuration graph cache first, then the super BOM cache using this session's
	 * client context.
	 */
	@Override
	public void clearCache() throws CMAppException, RemoteException {
		clearConfigurationGraphCache();
		clearSuperBOMCache();
	}

	@Override
	public void clearSuperBOMCache() throws CMAppException, RemoteException {
		VMMOBManager.clearCache(theItemSessionBean.getClientContext());
	}

	@Override
	public void clearConfigurationGraphCache() throws CMAppException,
			RemoteException {
		theConfigGraphManager.clear();
	}

	@Override
	public String isInstanceInUse(CMObjectKey modelKey, int configGraphId) throws CMAppException, RemoteException {
		return theConfigGraphManager.isInstanceInUse(modelKey, configGraphId);
	}
	
	/**
	 * Guarded so the log string is only built when info level is enabled.
	 */
	protected void enter(String method, String message) {
		if (LOG.isInfoEnabled())
			LOG.info("Enter:" + method + ":" + message);
	}

	protected void leave(String method, String message) {
		if (LOG.isInfoEnabled())
			LOG.info("Leave:" + method + ":" + message);
	}

	/**
	 * A failure while loading the option BOM is wrapped in a BatchException, so callers see load
	 * and consistency problems as the same type; errors from validateConsistency propagate as
	 * thrown.
	 */
	@Override
	public void checkModelOptionBOM(CMObjectKey modelOptionBOMId,
			VMSuperBomLoadTableParam vmParameter) throws CMAppException, BatchException {
		VMMOBManagerInterface mobManager = null;
		try {
			mobManager = new VMMOBManager(theItemSessionBean, modelOptionBOMId, vmParameter);
		} catch (CMAppException cmApp) {
			BatchException be = new BatchException();
			be.add(cmApp);
			throw be;
		}
		mobManager.validateConsistency();
	}
	
	
	/**
	 * Same as the two-argument form, passing useCache through to the manager constructor.
	 */
	@Override
	public void checkModelOptionBOM(CMObjectKey modelOptionBOMId,
			VMSuperBomLoadTableParam vmParameter, boolean useCache) throws CMAppException, BatchException {
		VMMOBManagerInterface mobManager = null;
		try {
			mobManager = new VMMOBManager(theItemSessionBean, modelOptionBOMId, vmParameter, useCache);
		} catch (CMAppException cmApp) {
			BatchException be = new BatchException();
			be.add(cmApp);
			throw be;
		}
		mobManager.validateConsistency();
	}

	/**
	 * Pairs the stored graph with a freshly loaded option BOM, checks consistency and stores the
	 * graph back in finally, whether or not the check failed. Batch errors are copied into a new
	 * batch labelled with the instance number from attribute 1001 before rethrowing.
	 */
	@Override
	public void validateGraphConsistency(CMObjectKey modelOptionBOMId, LoadTableParam tableParams,
			CMObjectKey editConfigGraphItemId, int configGraphId) throws CMAppException, BatchException {
		VMMOBManagerInterface mobManager = new VMMOBManager(theItemSessionBean, modelOptionBOMId, editConfigGraphItemId, tableParams);
		VMConfigGraphInterface configGraph = theConfigGraphManager.getConfig(configGraphId, modelOptionBOMId);
		configGraph.setModelOptionBOM(mobManager.getModelOptionBOM());
		mobManager.setConfigurationGraph(configGraph, false);
		BatchException be = new BatchException();
		IClientContext ctx = theItemSessionBean.getClientContext();
		String instanceItemNumber = ItemService.INSTANCE.getAttrValue(ctx,
				new CMObjectID(editConfigGraphItemId), 1001);
		try {
			mobManager.validateGraphConsistency();
		} catch (BatchException batchExcp) {
			addBatchToBatch(instanceItemNumber, be, batchExcp);
			throw be;
		} finally {
			theConfigGraphManager.setConfig(mobManager.getConfigurationGraph(), configGraphId, modelOptionBOMId);
		}
	}
	
	/**
	 * Parses the relationship id as a decimal graph id, e.g. "42" gives 42; a non-numeric or null
	 * value is logged and wrapped in a CMAppException.
	 */
	private int getConfigGraphId(String relationshipID) throws CMAppException {
		int cfgGraphId = -1;
		try {
			cfgGraphId = Integer.parseInt(relationshipID);
		} catch (NumberFormatException e) {
			LOG.error("Illegal relationshipID: " + relationshipID, e);
			throw new CMAppException(e);
		}
		return cfgGraphId;
	}

	/**
	 * Proceeds only when the stored graph for the relationship is still empty, otherwise error
	 * 120020. It stamps the current user into the graph's app header, writes the graph back, then
	 * requests the configurator URL for the model number and relationship id. The graph is written
	 * before the request, so it stays stamped even if the request fails; a failure to invalidate
	 * table 27 is only logged, any other failure becomes a CMAppException.
	 */
	@Override
	public IConfiguratorURLResponse getConfiguratorURL(CMObjectKey modelID,
			CMObjectKey bomHeaderID, String relationshipID)
			throws RemoteException, CMAppException {
		CMItem model = null;
		String modelNumber = null;
		try {
			model = (CMItem) CMObjectFactory.findObjectByID(
					modelID, false);
			modelNumber = model.getNumber();
		} catch (CMClientException e) {
			LOG.error("Internal error: No model for model ID " + modelID);
			throw new CMAppException(e);
		}

		int cfgGraphId = getConfigGraphId(relationshipID);

		// check if there is no CG
		ConfiguratorBOMType cg = getConfigGraph(cfgGraphId);
		if (!isEmpty(cg)) {
			LOG.error("Configuration Graph is not empty");
			CMAppException e = new CMAppException(
					120020,
					PCMessagesI18N.VMGT_GRAPH_ALREADY_CREATED);
			throw e;
		}

		String userName = theItemSessionBean.getClientContext().getUsername();
		LOG.info("Checking CG for user " + userName);
		AppHeaderType appHeader = cg.getAppHeader();
		if (appHeader == null) {
			appHeader = new AppHeaderType(userName);
			cg.setAppHeader(appHeader);
		} else {
			appHeader.setUserID(userName);
		}
	
		IConfiguratorURLResponse response = null;
		try {
			writeConfigGraph(cfgGraphId, cg);
			ConfiguratorURLRequester requester = ConfiguratorFactory
					.getURLRequester();
			response = requester.getURL(modelNumber, relationshipID);
			try {
		          ObjectAgent.invalidateTable(model.getCMObjectID(), 27);
		      } catch (Exception e) {
		          LOG.warn("Unable to invalidate model/relationship cache: " + e);
		      }		
		} catch (Exception e) {
			LOG.error("Communication error with AIA", e);
			throw new CMAppException(e);
		}

		LOG.info("getConfiguratorURL() returns: " + response);
		return response;
	}
	
	/**
	 * Runs only the emptiness check from getConfiguratorURL, reading the graph without writing
	 * anything back.
	 */
	@Override
	public void doExternalConfiguratorChecks(CMObjectKey model, int relationshipID)
			throws CMAppException, RemoteException {
		// check if there is no CG
		ConfiguratorBOMType cg = getConfigGraph(relationshipID);
		if (!isEmpty(cg)) {
			throw  new CMAppException(120020,
										PCMessagesI18N.VMGT_GRAPH_ALREADY_CREATED);
		}		
	}

	
	/**
	 * Serializes the graph to XML through AxisSerializationUtil and stores it under the graph id;
	 * any failure on the way becomes a CMAppException.
	 */
	private void writeConfigGraph(int cfgGraphId, ConfiguratorBOMType cg)
			throws CMAppException {
		try {
			String xmlCG = AxisSerializationUtil.serializeAxisObject(cg,
					false, true);
			ConfigurationGraphDAO.updateConfigurationGraph(cfgGraphId, xmlCG);
		} catch (Exception e) {
			throw new CMAppException(e);
		}
	}

	/**
	 * Reads the stored XML for the graph id; null or whitespace-only XML yields a new
	 * ConfiguratorBOMType instead of an error, while XML that fails to deserialize is logged and
	 * wrapped.
	 */
	private ConfiguratorBOMType getConfigGraph(int cfgGraphID)
			throws CMAppException {
		ConfiguratorBOMType cg = null;

		String xmlCG = ConfigurationGraphDAO
				.readConfigurationGraph(cfgGraphID);

		// deserialize the current CG
		if (xmlCG != null && xmlCG.trim().length() != 0) {
			try {
				cg = AxisSerializationUtil.deserializeObject(xmlCG,
						ConfiguratorBOMType.class);
			} catch (Exception e) {
				LOG.error("Unable to deserialize current CG: " + e, e);
				throw new CMAppException(e);
			}
		} else {
			cg = createEmptyCG();
		}
		return cg;
	}

	private ConfiguratorBOMType createEmptyCG() {
		return new ConfiguratorBOMType();
	}

	/**
	 * A graph counts as empty when it is null, or has no app header and lacks either the BOM or
	 * the config header. Example: no header, BOM present and config header absent give empty; any
	 * app header makes it non-empty.
	 */
	private boolean isEmpty(ConfiguratorBOMType cg) {
		return (cg == null)
				|| ((cg.getAppHeader() == null) && (cg.getBOM() == null || cg
						.getConfigHeader() == null));
	}

	/**
	 * Copies the source graph onto the destination through the manager. When not saving, the
	 * destination's instance header is looked up with the graph id as row id and a consistency
	 * check runs so its results are stored in the graph; batch errors from that check are dropped,
	 * but a CMAppException, such as a missing header, still propagates. Table 27 of the model is
	 * invalidated only when nothing propagates.
	 */
	@Override
	public void copyConfiguration(CMObjectKey modelKey, int destinationConfigurationGraphID,
			int sourceConfigurationGraphID, boolean save, CMWarning warning) throws CMAppException {
		theConfigGraphManager.copyConfiguration(modelKey, destinationConfigurationGraphID, sourceConfigurationGraphID,
				save, warning);
		if (!save) {
			try {
				CMObjectKey editConfigGraphItemId = getBOMHeader(modelKey,
						destinationConfigurationGraphID);
				LoadTableParam tableParams = new LoadTableParam(0, 0, 0);
				validateGraphConsistency(modelKey, tableParams, editConfigGraphItemId,
						destinationConfigurationGraphID);
			} catch (BatchException batchExcp) {
				// consistency errors are not reported to the caller here
			}
		}
		ObjectAgent.invalidateTable(new CMObjectID(modelKey), 27);
	}
	
	/**
	 * This method executes a validation on the existing configuration graph,
	 * so that the validation results get stored in the graph.
	 */
	private void updateBOMValidation(VMMOBManagerInterface mobManager, CMObjectKey modelKey, 
			CMObjectKey instanceBOMHeaderKey, int configGraphId)
			throws CMAppException, BatchException {
		enter("updateBOMValidation", "For instance:"
				+ instanceBOMHeaderKey.toString());
		// The graph is re-read from the manager after updateConfigurationGraph stored it, and its
		// valid flags are reset before validating so stale marks do not survive; errors carrying a
		// VMErrorInfo become invalid marks rather than being thrown.
		VMConfigGraphInterface configGraph = theConfigGraphManager.getConfig(configGraphId, modelKey);

		try {
			// clear the valid flags and do a global validation again
			configGraph.resetValidFlag();
			mobManager.validateBOM();
		} catch (BatchException be) {
			updateValidationFlags(configGraph, be);
		}
		leave("updateBOMValidation", "For instance:"
				+ instanceBOMHeaderKey.toString());
	}

	private void updateValidationFlags(VMConfigGraphInterface configGraph,
			BatchException be) throws CMAppException {
		// look through the exceptions and mark the rejected options as
		// invalid in the configuration graph. Processing stops at the first
		// exception that is not a validation error, which is then thrown.
		Exception[] exceptionList = be.getExceptions();
		boolean nonValidationError = false;
		Exception lastException = null;
		CMAppException lastCmAppException = null;
		for (int i = 0; i < exceptionList.length && !nonValidationError; i++) {
			lastException = exceptionList[i];
			if (lastException instanceof CMAppException) {
				lastCmAppException = ((CMAppException) lastException);
				// The cast requires every CMAppException reaching this point to carry a
				// VMErrorInfo or no info; any other ErrorInfo type fails here with
				// ClassCastException.
				VMErrorInfo info = (VMErrorInfo) lastCmAppException.getInfo();
				if (info != null) {
					VMUniqueId uniqueId = info.getUniqueId();
					configGraph.markOptionAsInValid(uniqueId,
							lastCmAppException.getMessage());
				} else {
					// keep info on the non validation error
					nonValidationError = true;
				}
			}
		}
		// Because the loop stops right after such an entry, lastCmAppException is the one without
		// info; entries that are not CMAppExceptions are passed over and never thrown.
		if (nonValidationError && lastCmAppException != null) {
			throw lastCmAppException;
		}
	}	
	
}
