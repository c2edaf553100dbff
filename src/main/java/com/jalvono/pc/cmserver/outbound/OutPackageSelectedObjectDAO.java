/*
 * Lists, adds, edits and removes the objects that belong to one outbound package, kept as rows of
 * the outbound_objects table. The DAO is a singleton, table ID 3. loadTable reads each row's
 * object ID, class and item_rev for a package and finds the object's subclass through the service
 * for its class. It then appends a cache row and fills it through setValues, which picks a filler
 * by superclass. Each filler reads number, description and status from the object's service and
 * copies flags from the object's own cached row; item and price rows also turn item_rev into a
 * change object ID and revision name. Writes use JDBC prepared statements on connections from the
 * base class, always released in finally blocks.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IColumnFilter;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.mfr.IMfrService;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.pc.cmserver.pdp.IPDPService;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class OutPackageSelectedObjectDAO extends BaseTableDAO {
	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(OutPackageSelectedObjectDAO.class.getName());

	/**
	 * Created eagerly; the private constructor leaves getInstance as the only way to reach the
	 * DAO, and getInstance is visible only inside this package.
	 */
	private static OutPackageSelectedObjectDAO m_instance = new OutPackageSelectedObjectDAO();

	static OutPackageSelectedObjectDAO getInstance() {
		return m_instance;
	}

	private OutPackageSelectedObjectDAO() {
		// Empty constructor.
	}

	/**
	 * updateRow passes the same table ID 3 to prepareColumns and setPrepStmtColParams, so these
	 * values must change together.
	 */
	public int getTableID() {
		return 3;
	}

	/**
	 * Builds the row type that loadTable casts appendRow's results to; the constructor takes
	 * columns first, then rowID, objID and objClass, unlike this method's parameter order.
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
			CMObjectFlags flags) {
		return new OutPackageSelectedObjectsRow(columns, rowID, objID,
				objClass, flags);
	}

	/**
	 * The select order fixes the indexes loadTable reads: 1 row ID, 2 object ID, 3 object class, 4
	 * item_rev. ITEM_SITE is not read on load, though insertAllRowSaveAs copies it.
	 */
	private static final String FSO_SQL = "select id, objectid, objectclass, item_rev from outbound_objects where outbound_id = ?";

	private static final String ISR_SQL = new StringBuilder()
			.append("insert into outbound_objects (id, outbound_id, objectid, objectclass, item_rev) values (?, ?, ?, ?, ?)")
			.toString();

	/**
	 * The object ID of objectID is the outbound_id whose rows are loaded. The attribute list is
	 * set up first so attCtr gives the cell count for each appended row. Only SQLException is
	 * converted here; a CMAppException from a service lookup or a filler, including the internal
	 * error for a bad class, ends the whole load and propagates, and finally still releases the
	 * connection, statement and result set.
	 */
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID)
			throws CMAppException {

		Connection conn = null;
		PreparedStatement cs = null;
		ResultSet rset = null;

		BaseCacheVOTable table = createVOTable();

		try {
			setupAttList(context, objectID, table);
			int[] attList = table.getAttIDList();
			int attCtr = attList.length;
			int pkgID = objectID.getObjectID();

			conn = getConnection();
			cs = conn
					.prepareStatement(FSO_SQL);
			cs.setInt(1, pkgID);

			rset = cs.executeQuery();
			while (rset.next()) {
				int nextCol = 1;
				int rowID = rset.getInt(nextCol++);
				int objID = rset.getInt(nextCol++);
				int classID = rset.getInt(nextCol++);
				int itemRev = rset.getInt(nextCol++);

				// Initialize the sub class.
				int subClassID = 0;

				OutPackageSelectedObjectsRow row = null;
				if (LOG.isDebugEnabled()) {
					LOG.debug(new StringBuilder().append(">>>+++ nextCol: ")
							.append(nextCol).append("   rowID: ").append(rowID)
							.append("   objID: ").append(objID)
							.append("   classID: ").append(classID)
							.append("   itemRev: ").append(itemRev).toString());
				}
				
				// Rows without a valid class are an internal error.
				if (classID <= 0){
					// setOtherValues always throws, so one row with a class ID of zero or less
					// aborts loading of the entire package, not just that row.
					setOtherValues();
				}
				else {
					// The service is chosen from the row's own class ID and is reused below, for
					// the subclass lookup and for the type cell.
					IBaseService svc = ServiceLookup.getService(classID);
					
					try {						
						subClassID = svc.findObjectByID(context, new CMObjectKey(classID, objID), true).getSubClass();										
					}catch (CMAppException e) {
						// Skip the row for these lookup errors; other errors
						// fall through with sub class 0.
						if (e.getErrorID() == 380
								|| e.getErrorID() == 393) {
							// Error IDs 380 and 393 drop the row from the result: the row is
							// appended only after this lookup, so skipping here leaves no row
							// in the table. Any other lookup error leaves
							// subClassID at 0 and the row is filled with sub class 0.
							continue;
						}	
					}
					
					if(LOG.isDebugEnabled())
						LOG.debug(">>>+++ subClassID: "+subClassID);

					// The row gets the database row ID, object ID, class and attCtr cells; every
					// filler reached through setValues later calls row.setFlags.
					row = (OutPackageSelectedObjectsRow) appendRow(
							rowID, objID, classID, attCtr, null, table);

					// Carries the subclass found above, or 0 after a non-skipping lookup error,
					// and is the ID every filler passes to its service.
					CMObjectID cmObjId = new CMObjectID(classID, objID, subClassID);

					// Must run before the setValueByAtt call below: each filler writes attribute
					// 12800 as a list value holding only the subclass ID, and the call below
					// overwrites it with a cell that also carries the subclass node's name.
					setValues(context, row, rowID, classID,subClassID,
							cmObjId, itemRev, table);
					
					/*
					 * Since we need more information about populated type, let's set it
					 * here.
					 */
					table.setValueByAtt(12800,
							rowID, getPopulatedTypeVOCell(context, cmObjId,
									svc));				
				}


				// row is not null here, because the only branch that leaves it null, classID <= 0,
				// throws before reaching this point.
				if (LOG.isDebugEnabled()) {
					VOTableColumnInfo tci = row.getColumnInfo();
					LOG.debug(new StringBuilder()
							.append("loadTable new row (cellCtr/objID/objClass/rowID/objSubclass/flags): ")
							.append(row.getCellCtr()).append("/")
							.append(row.getObjID()).append("/")
							.append(row.getObjClass()).append("/")
							.append(row.getID()).append("/")
							.append(row.getObjSubclass()).append("/").append(
									"/").append(row.getFlags()).toString());

					for (int col = 0; col < row.getCellCtr(); col++) {
						LOG.debug(new StringBuilder().append(
								"loadTable new row column ").append(col).append(
								"/").append(tci.getAttNameByIndex(col)).append(
								"/").append(tci.getAttIDList()[col]).append(
								"  value: ").append(row.getCellValue(col))
								.toString());

						LOG.debug(new StringBuilder().append(
								"loadTable new row column ").append(col).append(
								"  raw value: ").append(row.getRawValue(col))
								.toString());
					}
				}
			}
		} catch (SQLException ex) {
			if (LOG.isEnabled()) {
				LOG.error("loadTable FSP_SQL: " + FSO_SQL, ex);
			}
			// The SQL failure is turned into the CMAppException this method declares.
			throw CMAppException.convertException(ex);
		} finally {
			releaseResources(conn, cs, rset);
		}

		return table;
	}

	/**
	 * Returns a populated VOCellListValue of the Agile Object type.
	 */
	private VOCell getPopulatedTypeVOCell (IClientContext context,
			CMObjectID cmObjId, IBaseService svc) throws CMAppException {

		// Only the subclass of cmObjId is read; context and svc are unused. The cell's ID is the
		// subclass ID and its text is the name of the ADictionary node with that ID.
		return new VOCellListValue(cmObjId.getSubClass(),
				ADictionary.getInstance().getNodeByID(cmObjId.getSubClass())
						.getName());

	}

	/**
	 * Empty, so this DAO reports no standard attributes; getStdAtts returns this same array on
	 * every call.
	 */
	private final int[] _stdAtts = new int[] {};

	@Override
	public int[] getStdAtts() {
		return (_stdAtts);
	}

	private void setValues(IClientContext context,
			OutPackageSelectedObjectsRow row, int rowID, int classID, int subClassID,
			CMObjectID objID, int itemRev, VOTable table) throws CMAppException, AdminException {
		// Dispatch uses the superclass of the row's class, not the class itself. The item_rev
		// value reaches only the item and price fillers, which read it as a change ID. Several
		// superclasses share setSelectedObjectRowValues, which picks its service and attribute IDs
		// from the concrete classID. An unlisted superclass is logged and throws CMDebugException
		// after the row has already been appended.
		switch (ADClass.getSuperClassID(classID)) {
		case 901:
			setItemValues(context, row, rowID, subClassID, objID, itemRev, table);
			break;
		case 931:
			setChangeValues(context, row, rowID, subClassID, objID, table);
			break;
		case 1435:
			setMfrValues(context, row, rowID, subClassID, objID, table);
			break;
		case 1476:
			setMfrPartValues(context, row, rowID, subClassID, objID, table);
			break;
		case 3103:
			setPDPValues(context, row, rowID, subClassID, objID, table);
			break;
		case 4010:
		case 4750:
		case 11595:
		case 11976:
		case 17544:
		case 18007:
		case 18444:
		case 2000001998:
			setSelectedObjectRowValues(context, row, rowID, classID, subClassID,
					objID, table);
			break;
		case 10309:
			setPriceValues(context, row, rowID, subClassID, objID, itemRev, table);
			break;
		case 11749:
			setSiteValues(context, row, rowID, subClassID, objID, table);
			break;
		case 2000001115:
			setSelectedObjectRowValues(context, row, rowID, classID, subClassID,
					objID, table);
			break;
		case 2000002893:
			setSelectedObjectRowValues(context, row, rowID, classID, subClassID,
					objID, table);
			break;
		case 2000004415:
			setSelectedObjectRowValues(context, row, rowID, classID, subClassID,
					objID, table);
			break;

		default:
			if (LOG.isEnabled()) {
				LOG.error("Unhandled class type in OutPackageCacheSelectedObjects.setValues: "
						+ classID);
			}
			throw new CMDebugException(
					"Unhandled class type in OutPackageCacheSelectedObjects.setValues: "
							+ classID);
			
		}

	}

	/**
	 * Writes the number as text, the description from attribute 1052, the status from attribute
	 * 1030 as a list value, and a null revision cell. Display cells go to the table and raw values
	 * to the row; the raw number is the change's CMObjectID and the raw status is the NO_INT_VALUE
	 * placeholder.
	 */
	private void setChangeValues(IClientContext context,
			OutPackageSelectedObjectsRow row, int rowID, int subClassID,
			CMObjectID changeID, VOTable table) throws CMAppException {

		IChangeService changeSvc = IChangeService.INSTANCE;

		String name = changeSvc.getNumber(context, changeID);
		VOCell desc = changeSvc.getAttrCellValue(context, changeID,
				1052);
		VOCell status = resolveListValue(context, changeSvc, changeID,
				1030);

		table.setValueByAtt(12800, rowID, new VOCellListValue(
				subClassID));

		table.setValueByAtt(12801, rowID,
				new VOCellText(name));
		table.setValueByAtt(12822, rowID,
				desc);
		table.setValueByAtt(12803, rowID, status);
		table.setValueByAtt(12802, rowID, null);

		// Have to dig to get row flags
		IBaseServerTable changeTable = changeSvc.getTable(0)
				.loadCachedTable(context, changeID);

		// Flags are copied from the first row of the object's own table 0, loaded from cache; if
		// getFirstRow returned null this line would throw NullPointerException.
		row.setFlags(changeTable.getFirstRow().getFlags());

		row.setRawValueByAtt(12800, new Integer(subClassID));

		row.setRawValueByAtt(12801, changeID);

		row.setRawValueByAtt(12822,
				desc);
		row.setRawValueByAtt(12803, NO_INT_VALUE);
		row.setRawValueByAtt(12802, null);
	}

	/**
	 * Maps a concrete class ID to its description attribute; -1 means none, and
	 * setSelectedObjectRowValues then stores a null description. The explicit -1 cases give the
	 * same result as the default. Example: class 2000002882 gives attribute 2000002613.
	 */
	private int getDescriptionAttID(int classID) {
		// Apparently there are some classes for which description is undefined
		switch (classID) {
		case 4428:
		case 4928:
			return 4038;
		case 4878:
		case 4895:
			return 4866;

		// Not handled
		case 11605:
			return -1;
		case 11885:
			return -1;

		case 17570:
			return 17524;
		case 18022:
		case 18387:
			return 18045;
		case 18451:
			return 18420;
		case 2000001018:
		case 2000001119:
		case 2000002445:
		case 2000002467:
			return 2000001126;
		case 2000001992:
			return 2000001968;
		case 2000002339:
		case 2000002367:
		case 2000002395:
		case 2000002423:
		case 2000002882:
		case 2000005735:
		case 2000005977:
			return 2000002613;
		case 2000004409:
			return 2000004285;

		default:
			return -1;
		}
	}

	/**
	 * Same scheme for the status attribute, and -1 leaves status null. Classes such as 4428 or
	 * 17570 have a description mapping but no status mapping, so here they fall through to -1.
	 */
	private int getStatusAttID(int classID) {
		// Apparently there are some classes for which status is undefined
		switch (classID) {
		// Not handled
		case 11605:
			return -1;
		case 11885:
			return -1;

		case 18022:
		case 18387:
			return 18043;
		case 18451:
			return 18422;
		case 2000001018:
		case 2000001119:
		case 2000002445:
		case 2000002467:
			return 2000001873;
		case 2000001992:
			return 2000002026;
		case 2000002339:
		case 2000002367:
		case 2000002395:
		case 2000002423:
		case 2000002882:
		case 2000005735:
		case 2000005977:
			return 2000002614;
		case 2000004409:
			return 2000004287;

		default:
			return -1;
		}
	}

	/**
	 * Shared filler for superclasses without a dedicated method. Description and status are read
	 * only when the mapping methods return an attribute ID. Example: class 2000004409 reads
	 * description 2000004285 and status 2000004287; class 11605 gets neither, and both cells are
	 * null.
	 */
	private void setSelectedObjectRowValues(IClientContext context,
			OutPackageSelectedObjectsRow row, int rowID, int classID, int subClassID,
			CMObjectID objID, VOTable table) throws CMAppException {
		IBaseService objectSvc = ServiceLookup.getService(classID);

		String name = objectSvc.getNumber(context, objID);
		int descAttID = getDescriptionAttID(classID);
		VOCell desc = (descAttID == -1) ? null : objectSvc.getAttrCellValue(
				context, objID, descAttID);
		int statusAttID = getStatusAttID(classID);
		VOCell status = (statusAttID == -1) ? null : resolveListValue(context,
				objectSvc, objID, statusAttID);

		table.setValueByAtt(12800, rowID, new VOCellListValue(subClassID));
		table.setValueByAtt(12801, rowID,
				new VOCellText(name));
		table.setValueByAtt(12822, rowID,
				desc);
		table.setValueByAtt(12803, rowID, status);
		table.setValueByAtt(12802, rowID, null);

		// Have to dig to get row flags
		IBaseServerTable p1Table = objectSvc.getTable(0).loadCachedTable(
				context, objID);

		row.setFlags(p1Table.getFirstRow().getFlags());

		row.setRawValueByAtt(12800, new Integer(subClassID));

		row.setRawValueByAtt(12801, objID);

		row.setRawValueByAtt(12822,
				desc);
		row.setRawValueByAtt(12803, NO_INT_VALUE);
		row.setRawValueByAtt(12802, null);
	}

	/**
	 * Manufacturer rows carry no description: the display cell is null and the raw value is the
	 * NO_STRING_VALUE placeholder. Status comes from attribute 1758.
	 */
	private void setMfrValues(IClientContext context,
			OutPackageSelectedObjectsRow row, int rowID, int subClassID,
			CMObjectID mfrID, VOTable table) throws CMAppException {

		IMfrService mfrSvc = IMfrService.INSTANCE;

		String mfrNum = mfrSvc.getNumber(context, mfrID);
		VOCell status = resolveListValue(context, mfrSvc, mfrID,
				1758);

		table.setValueByAtt(12800, rowID, new VOCellListValue(subClassID));
		table.setValueByAtt(12801, rowID,
				new VOCellText(mfrNum));
		table.setValueByAtt(12822, rowID,
				null);
		table.setValueByAtt(12803, rowID, status);
		table.setValueByAtt(12802, rowID, null);

		// Have to dig to get row flags
		IBaseServerTable mfrTable = mfrSvc.getTable(0).loadCachedTable(
				context, mfrID);

		row.setFlags(mfrTable.getFirstRow().getFlags());

		row.setRawValueByAtt(12800, new Integer(subClassID));

		row.setRawValueByAtt(12801, mfrID);

		row.setRawValueByAtt(12822,
				NO_STRING_VALUE);
		row.setRawValueByAtt(12803, NO_INT_VALUE);
		row.setRawValueByAtt(12802, null);
	}

	/**
	 * The number cell joins attributes 1648 and 1647 as "number (name)", so values X1 and M2 give
	 * "X1 (M2)". A null value shows as the text "null" through string concatenation.
	 */
	private void setMfrPartValues(IClientContext context,
			OutPackageSelectedObjectsRow row, int rowID, int subClassID,
			CMObjectID mfrPartID, VOTable table) throws CMAppException {
		IMfrPartService mfrPartSvc = IMfrPartService.INSTANCE;

		String mfrPartNum = mfrPartSvc.getAttrValue(context, mfrPartID,
				1648);
		String mfrName = mfrPartSvc.getAttrValue(context, mfrPartID,
				1647);
		VOCell mfrPartType = new VOCellListValue(subClassID);
		VOCell desc = mfrPartSvc.getAttrCellValue(context, mfrPartID,
				3566);
		VOCell status = resolveListValue(context, mfrPartSvc, mfrPartID,
				1649);

		// Have to dig to get row flags
		IBaseServerTable mfrPartTable = mfrPartSvc.getTable(0)
				.loadCachedTable(context, mfrPartID);

		row.setFlags(mfrPartTable.getFirstRow().getFlags());

		table.setValueByAtt(12800, rowID, mfrPartType);
		table.setValueByAtt(12801, rowID, new VOCellText(
				mfrPartNum + " (" + mfrName + ")"));
		table.setValueByAtt(12822, rowID, desc);
		table.setValueByAtt(12803, rowID, status);
		table.setValueByAtt(12802, rowID, null);

		row.setRawValueByAtt(12800, new Integer(
				subClassID));
		row.setRawValueByAtt(12801, mfrPartID);
		row.setRawValueByAtt(12822, desc);
		row.setRawValueByAtt(12803, NO_INT_VALUE);
		row.setRawValueByAtt(12802, null);
	}

	/**
	 * Same pattern as the change filler, with description from attribute 3118 and status from
	 * 3111; the revision cell is null.
	 */
	private void setPDPValues(IClientContext context,
			OutPackageSelectedObjectsRow row, int rowID, int subClassID,
			CMObjectID pdpID, VOTable table) throws CMAppException {
		IPDPService pdpSvc = IPDPService.INSTANCE;

		VOCell pdpNum = new VOCellText(pdpSvc.getNumber(context, pdpID));
		VOCell pdpType = new VOCellListValue(subClassID);
		VOCell desc = pdpSvc.getAttrCellValue(context, pdpID,
				3118);
		VOCell status = resolveListValue(context, pdpSvc, pdpID,
				3111);

		table.setValueByAtt(12800, rowID, pdpType);
		table.setValueByAtt(12801, rowID, pdpNum);
		table.setValueByAtt(12822, rowID,
				desc);
		table.setValueByAtt(12803, rowID, status);
		table.setValueByAtt(12802, rowID, null);

		IBaseServerTable pdpTable = pdpSvc.getTable(0).loadCachedTable(
				context, pdpID);

		row.setFlags(pdpTable.getFirstRow().getFlags());

		row.setRawValueByAtt(12800, new Integer(subClassID));
		row.setRawValueByAtt(12801, pdpID);
		row.setRawValueByAtt(12822, desc);
		row.setRawValueByAtt(12803, NO_INT_VALUE);
		row.setRawValueByAtt(12802, null);
	}

	/**
	 * Turns the item_rev value into a change object ID. Zero gives class 931 with object 0 and
	 * does not touch the cache. Any other value is looked up in the object cache under class 931,
	 * the ID that setValues routes to setChangeValues. The result is never null.
	 */
	private CMObjectID makeChangeID(IClientContext context, int itemChange)
			throws CMAppException {
		if (itemChange == 0) {
			return new CMObjectID(931, 0);
		} else {
			// get change object ID
			IBaseCache obj = ObjectAgent.getObjectCache(context,
					931, itemChange);
			return obj.getCMObjectID();
		}
	}

	/**
	 * itemChange is the row's item_rev value. The description starts from attribute 1002, is
	 * replaced by a pending revision row's description for that change, then by the revision
	 * row's, so the revision row wins when both exist. Only this filler also writes attribute
	 * 12804, with the same type cell as 12800.
	 */
	private void setItemValues(IClientContext context,
			OutPackageSelectedObjectsRow row, int rowID, int subClassID,
			CMObjectID itemID, int itemChange, VOTable table) throws CMAppException {
		CMObjectID itemChangeID = makeChangeID(context, itemChange);

		IItemService itemSvc = IItemService.INSTANCE;

		VOCell itemType = new VOCellListValue(subClassID);
		VOCell itemNum = new VOCellText(itemSvc.getNumber(context, itemID));
		VOCell itemDesc = null;
		itemDesc = itemSvc.getAttrCellValue(context, itemID,
				1002);

		VOCell status = resolveListValue(context, itemSvc, itemID,
				1084);

		/* handle pending revs */

		BasePendRow pendRevRow = itemSvc.getPendRevRowByChangeID(context,
				itemID, itemChangeID.getKey());
		if (pendRevRow != null) {
			itemDesc = new VOCellText(pendRevRow.getDesc());
		}
		BaseRevRow revRow = itemSvc.getRevRowByChangeID(context, itemID,
				itemChangeID.getKey());
		if (revRow != null) {
			itemDesc = new VOCellText(revRow.getDesc());
		}

		VOCell itemChangeCell = null;
		String itemChangeName = "";

		if (LOG.isDebugEnabled()) {
			LOG.debug("setItemValues status: " + status);
		}

		// get item change name
		if (itemChangeID != null) {

			// get item site name
			int siteID = -8;
			// doSiteRev is given the site CMObjectID of class 11760 and object -8. The revision
			// name is the default revision name it returns, with a null name becoming "".
			CMObjectID itemSiteID = new CMObjectID(
					11760, siteID);
			VOSiteRevInfo rsi = itemSvc.doSiteRev(context, itemID, itemChangeID,
					itemSiteID);
			if (rsi != null) {
				itemChangeName = rsi.getDefaultRevName();
				itemChangeName = (itemChangeName != null) ? itemChangeName : "";
			}
			// The cell holds the change's class, the raw itemChange value rather than the cached
			// object's ID, and the revision name.
			itemChangeCell = new VOCellObject(itemChangeID.getObjClass(),
					itemChange, itemChangeName);
		}

		table.setValueByAtt(12800, rowID, itemType);
		table.setValueByAtt(12804, rowID, itemType);
		table.setValueByAtt(12801, rowID, itemNum);
		table.setValueByAtt(12802, rowID, itemChangeCell);
		table.setValueByAtt(12822, rowID, itemDesc);
		table.setValueByAtt(12803, rowID, status);

		// Have to dig to get row flags
		IBaseServerTable itemTable = itemSvc.getTable(0)
				.loadCachedTable(context, itemID);

		// Unlike the other fillers, the base row flags are passed through getItemFlags together
		// with itemChange instead of being copied directly.
		row.setFlags(itemSvc.getItemFlags(context, itemID, itemChange,0,
				itemTable.getFirstRow().getFlags()));

		row.setRawValueByAtt(12800, new Integer(subClassID));
		row.setRawValueByAtt(12801, itemID);
		row.setRawValueByAtt(12822, itemDesc);
		row.setRawValueByAtt(12803, NO_INT_VALUE);
		// insertRow later reads attribute 12802 through getSQLValue to fill the item_rev column;
		// the change key is stored on the row as well.
		row.setRawValueByAtt(12802, itemChangeID);
		row.setChangeKey(itemChangeID.getKey());
	}

	/**
	 * Rebuilds an attribute cell as a list value. Its ID is the cell's ID and its text is the
	 * matching selection string from the attribute's info; returns null when the attribute has no
	 * cell. Despite the parameter name, callers pass item, change, site and other services.
	 */
	private VOCell resolveListValue(IClientContext context, IBaseService mfrSvc,
			CMObjectID objID, int attrID) throws CMAppException {
		VOCell tmp = mfrSvc.getAttrCellValue(context, objID, attrID);
		if (tmp == null) {
			return null;
		}
		return new VOCellListValue(tmp.getID(), mfrSvc.getAttInfo(context,
				objID, attrID).getSelectionString(tmp.getID()));
	}

	/**
	 * Site rows show no revision and no description; the raw description is the NO_STRING_VALUE
	 * placeholder, and status comes from attribute 11880.
	 */
	private void setSiteValues(IClientContext context,
			OutPackageSelectedObjectsRow row, int rowID, int subClassID,
			CMObjectID siteID, VOTable table) throws CMAppException {
		ISiteService siteSvc = ISiteService.INSTANCE;

		VOCell siteType = new VOCellListValue(subClassID);
		VOCell siteNum = new VOCellText(siteSvc.getNumber(context, siteID));
		VOCell status = resolveListValue(context, siteSvc, siteID,
				11880);

		table.setValueByAtt(12800, rowID, siteType);
		table.setValueByAtt(12801, rowID, siteNum);
		table.setValueByAtt(12802, rowID, null);
		table.setValueByAtt(12822, rowID, null);
		table.setValueByAtt(12803, rowID, status);

		IBaseServerTable siteTable = siteSvc.getTable(0).loadCachedTable(
				context, siteID);

		row.setFlags(siteTable.getFirstRow().getFlags());

		row.setRawValueByAtt(12800, new Integer(subClassID));
		row.setRawValueByAtt(12801, siteID);
		row.setRawValueByAtt(12822,
				NO_STRING_VALUE);
		row.setRawValueByAtt(12803, NO_INT_VALUE);
		row.setRawValueByAtt(12802, null);
	}

	/**
	 * priceChange is the item_rev value and goes through makeChangeID like items. The revision
	 * display cell is plain text of the revision name, empty when doSiteRev returns null or no
	 * name. The raw status is the resolved status cell rather than NO_INT_VALUE.
	 */
	private void setPriceValues(IClientContext context,
			OutPackageSelectedObjectsRow row, int rowID, int subClassID,
			CMObjectID priceID, int priceChange, VOTable table)
			throws CMAppException {
		IPriceService priceSvc = IPriceService.INSTANCE;

		VOCell priceType = new VOCellListValue(subClassID);
		VOCell priceNum = new VOCellText(priceSvc.getNumber(context, priceID));
		VOCell priceDescription = priceSvc.getAttrCellValue(context, priceID,
				10356);

		VOCell status = resolveListValue(context, priceSvc, priceID,
				10369);

		CMObjectID priceChangeID = makeChangeID(context, priceChange);

		String priceChangeName = "";

		// get price change name
		if (priceChangeID != null) {

			// get price site name
			int siteID = -8;
			CMObjectID siteID0 = new CMObjectID(
					11760, siteID);
			VOSiteRevInfo rsi = priceSvc.doSiteRev(context, priceID,
					priceChangeID, siteID0);
			if (rsi != null) {
				priceChangeName = rsi.getDefaultRevName();
				priceChangeName = (priceChangeName != null) ? priceChangeName
						: "";
			}
		}

		table.setValueByAtt(12800, rowID,
				priceType);
		table.setValueByAtt(12801, rowID, priceNum);
		table.setValueByAtt(12802, rowID,
				new VOCellText(priceChangeName));
		table.setValueByAtt(12822, rowID,
				priceDescription);
		table.setValueByAtt(12803, rowID, status);

		// Have to dig to get row flags
		IBaseServerTable priceTable = priceSvc.getTable(0)
				.loadCachedTable(context, priceID);

		row.setFlags(priceTable.getFirstRow().getFlags());

		row.setRawValueByAtt(12800, new Integer(
				subClassID));
		row.setRawValueByAtt(12801, priceID);
		row.setRawValueByAtt(12822,
				priceDescription);
		row.setRawValueByAtt(12803, status);
		row.setRawValueByAtt(12802, priceChangeID);
		row.setChangeKey(priceChangeID.getKey());
	}

	/**
	 * Always throws a CMAppException with ID -1 and the internal-error message; loadTable calls it
	 * for rows whose class ID is zero or less.
	 */
	private void setOtherValues() throws CMAppException {
		throw new CMAppException(-1,
				PCMessagesI18N.APDM_INTERNAL_ERROR);
	}

	/**
	 * NO_INT_VALUE is the raw status in most fillers, and NO_STRING_VALUE is the raw description
	 * of manufacturer and site rows.
	 */
	private static final Integer NO_INT_VALUE = new Integer(-777777);
	private static final String NO_STRING_VALUE = "666666";

	/**
	 * Attributes 12800 and 12801 are filled on load from the objects' services, not read from a
	 * column, so building a statement value for them throws CMDebugException; every other
	 * attribute uses the base class conversion.
	 */
	@Override
	protected String getPrepStmtValue(CMAttInfo att, String valueString)
			throws CMAppException {
		int attID = att.getID();
		switch (attID) {
		case 12800:
		case 12801:
			throw new CMDebugException(
					"getPrepStmtValue: attributes ATT_OPACKAGE_SO_TYPE and ATT_OPACKAGE_SO_NUMBER not handled here");
		}

		return super.getPrepStmtValue(att, valueString);
	}

	/**
	 * The row's own ID becomes the primary key. Object ID and class come from the row's fields,
	 * and item_rev comes from attribute 12802 through getSQLValue. All three go through
	 * setIntOrNull, so an empty revision string is stored as SQL NULL. Returns true on success;
	 * SQL errors are logged and converted.
	 */
	public boolean insertRow(IClientContext context, CMObjectID pkgID,
			BaseRow newRow, RequestRow request, TransactionInfo info)
			throws CMAppException {

		Connection conn = null;
		PreparedStatement ps = null;
		OutPackageSelectedObjectsRow soRow = (OutPackageSelectedObjectsRow) newRow;

		int rowID = soRow.getID();
		String soRevID = getSQLValue(context, pkgID, soRow,
				12802);
		String soObjID = String.valueOf(soRow.getObjID());
		String soTypeID = String.valueOf(soRow.getObjClass());

		if (LOG.isDebugEnabled()) {
			LOG.debug(new StringBuilder().append(
					"insertSaveRow: row-id/opkg-id/sel-obj-id/sel-obj-class/item-rev: ")
					.append(rowID).append("/").append(pkgID.getObjectID()).append("/").append(
							soObjID).append("/").append(soTypeID).append("/").append(
							soRevID).toString());

			// In debug mode getSQLValue runs a second time, only to log its result.
			LOG.debug("insertSaveRow: >>> getSQLValue(rev): "
					+ getSQLValue(context, pkgID, newRow,
							12802));
		}

		try {
			conn = getConnection();
			ps = conn.prepareStatement(ISR_SQL);

			ps.setInt(1, rowID);
			ps.setInt(2, pkgID.getObjectID());
			setIntOrNull(ps, 3, soObjID);
			setIntOrNull(ps, 4, soTypeID);
			setIntOrNull(ps, 5, soRevID);
			ps.executeUpdate();
			return true;
		} catch (SQLException ex) {
			if (LOG.isEnabled()) {
				LOG.error(new StringBuilder().append("insertSaveRow exception ")
						.append(ex).append(" for SQL: ").append(ISR_SQL).append(
								" with args ").append(rowID).append("/").append(
								pkgID.getObjectID()).append("/").append(soObjID)
						.append("/").append(soTypeID).append("/").append(soRevID)
						.append(ex).toString());
			}
			throw CMAppException.convertException(ex);
		} finally {
			releaseResources(conn, ps, null);
		}

	}

	/**
	 * null, "", "NULL" and "'NULL'" bind SQL NULL. Otherwise single quotes become spaces and the
	 * text is trimmed, so "'42'" becomes " 42 ", then "42", bound as 42. Non-numeric text makes
	 * Integer.parseInt throw NumberFormatException, which is unchecked and passes through
	 * SQLException handlers.
	 */
	private void setIntOrNull(PreparedStatement ps, int param, String pValue)
			throws SQLException {
		String value = pValue;
		// If value is null, empty or "NULL" ==> set a SQL null value
		if (value == null || value.length() == 0 || value.equals("NULL")
				|| value.equals("'NULL'")) {
			ps.setNull(param, Types.INTEGER);
		} else { // convert string to int
			value = value.replace('\'', ' ').trim();
			ps.setInt(param, Integer.parseInt(value));
		}
	}

	/**
	 * updateRow puts this prefix and USR_SQL_WHERE around the column list it builds.
	 */
	private static final String USR_SQL_UPDATE = "UPDATE OUTBOUND_OBJECTS SET ";

	private static final String USR_SQL_WHERE = " WHERE ID = ?";

	/**
	 * Copies every row of package pkgID to the request's new object ID, gives each copy a fresh ID
	 * from IDGenerator.getID(1), and keeps object ID, class, item_rev and item_site. Inserts are
	 * batched on one statement and sent together after the select is fully read; an empty package
	 * sends an empty batch. Any exception, not only SQLException, is converted. The insert
	 * statement is released first without the connection, then the select statement with the
	 * connection.
	 */
	public boolean insertAllRowSaveAs(CMObjectID pkgID, RequestSaveAs request)
			throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;

		if (LOG.isDebugEnabled()) {
			LOG.debug("insertSaveAsRow orig ID: " + pkgID.getObjectID());
			LOG.debug("insertSaveAsRow new ID:  " + request.getNewObjectID());
		}

		try {
			String sqlInsertCmd = "INSERT INTO OUTBOUND_OBJECTS (ID, OUTBOUND_ID, OBJECTID, OBJECTCLASS, ITEM_REV, ITEM_SITE) VALUES (?,?,?,?,?,?)";
			String sqlSelectCmd = "SELECT OBJECTID, OBJECTCLASS, ITEM_REV, ITEM_SITE FROM OUTBOUND_OBJECTS WHERE OUTBOUND_ID = ?";

			conn = getConnection();

			ps2 = conn.prepareStatement(sqlSelectCmd);
			ps2.setInt(1,pkgID.getObjectID());

			ResultSet rset = ps2.executeQuery();

			ps = conn.prepareStatement(sqlInsertCmd);
			while (rset.next()) {

				ps.setInt(1, IDGenerator.getID(1));
				ps.setInt(2,request.getNewObjectID());
				ps.setInt(3, rset.getInt(1));
				ps.setInt(4, rset.getInt(2));
				ps.setInt(5, rset.getInt(3));
				ps.setInt(6, rset.getInt(4));
				ps.addBatch();
			}

			ps.executeBatch();

		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(null, ps, null);
			releaseResources(conn, ps2, null);
		}

		return true;
	}

	/**
	 * The SQL is the UPDATE prefix, then the column list from prepareColumns for table 3, then the
	 * ID condition. setPrepStmtColParams returns the next free parameter index, which binds the
	 * row's ID last. Example: two dirty columns bind at 1 and 2 and the row ID at 3.
	 */
	public boolean updateRow(IClientContext context, CMObjectID pkgID,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {

		Connection conn = null;
		PreparedStatement ps = null;
		StringBuffer updateSQL = new StringBuffer(100);

		// Skips any attribute not dirty in the request, and any attribute for which
		// attCustomSaveAs returns true. The same filter instance goes to prepareColumns and
		// setPrepStmtColParams so placeholders and bound values keep the same order and count.
		IColumnFilter filter = new IColumnFilter() {
			public boolean skip(IClientContext pContext, RequestRow pRequest,
					CMObjectID pPkgID, int attID, String tableName) {
				return attCustomSaveAs(pContext, pPkgID, attID, tableName)
						|| !pRequest.isDirty(attID);
			}
		};

		// Build update string
		updateSQL.append(USR_SQL_UPDATE);

		prepareColumns(context, request, pkgID, pkgID.getSubClass(),
				3,
				"OUTBOUND_OBJECTS", true, filter, updateSQL);

		updateSQL.append(USR_SQL_WHERE);

		if (LOG.isDebugEnabled()) {
			LOG.debug(new StringBuilder().append("updateSaveRow: SQL: ").append(
					updateSQL).toString());
		}

		try {
			int nextParamIdx = 1;
			conn = getConnection();
			ps = conn.prepareStatement(updateSQL.toString());

			// Set values for columns
			nextParamIdx = setPrepStmtColParams(context, ps, request, filter,
					row, pkgID, pkgID.getSubClass(),
					3,
					"OUTBOUND_OBJECTS", nextParamIdx);

			ps.setInt(nextParamIdx, row.getID());
			ps.executeUpdate();
		} catch (SQLException ex) {
			if (LOG.isEnabled()) {
				LOG.error(new StringBuilder().append("updateSaveRow exception ")
						.append(ex).append(" for SQL: ").append(updateSQL).toString(),
								ex);
			}
			throw CMAppException.convertException(ex);
		} finally {
			releaseResources(conn, ps, null);
		}

		return true;
	}

	/**
	 * Deletes by request.getRowID(); the id parameter is not used. Returns true even when no row
	 * matched, since the update count is not checked.
	 */
	@Override
	public boolean deleteRow(IClientContext context, CMObjectID id,
			RequestRow request, TransactionInfo info) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = getConnection();
			ps = conn
					.prepareStatement("DELETE FROM OUTBOUND_OBJECTS WHERE ID=?");
			ps.setInt(1, request.getRowID());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
		return true;
	}

	/**
	 * The same table name is returned for any id.
	 */
	public String getDBTableName(CMObjectID id) {
		return "OUTBOUND_OBJECTS";
	}

	/**
	 * Reads the row's display value for attID from the column that the package's column info
	 * gives. Returns "" when the attribute has no column, for 12800 and 12801, and when the value
	 * is null; otherwise returns the value string unchanged.
	 */
	public String getSQLValue(IClientContext hContext, CMObjectID pkgID,
			BaseRow row, int attID) throws CMAppException {

		VOTableColumnInfo colInfo = getTableColumnInfo(hContext, pkgID);
		int col = colInfo.findColumn(attID);
		String valueString = null;

		if (col >= 0) {
			valueString = row.getValue(col);

			if (LOG.isDebugEnabled()) {
				LOG.debug(new StringBuilder()
						.append(">>>+++ getSQLValue valueString: '").append(
								valueString).append("'   attID: ").append(attID)
						.toString());
			}

			switch (attID) {
			case 12800:
			case 12801: {
				return ("");

			}
			default: {
				return valueString == null ? "" : valueString;
			}
			}
		} else {
			return ("");
		}
	}

	/**
	 * Does no work and returns false; save-as copies of this table's rows are made by
	 * insertAllRowSaveAs.
	 */
	public boolean insertRowSaveAs(IClientContext context,
			CMObjectID objectID, BaseRow row, RequestSaveAs request,
			TransactionInfo info) {
		return false;
	}

}
