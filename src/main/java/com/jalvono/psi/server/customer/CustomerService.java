/*
 * Server-side service for customer objects: it maps table IDs to the per-page table handlers it
 * owns, validates attribute edits, blocks deletion while dependent records exist, logs history on
 * delete, undelete and field changes, and assembles preview-pane data. Persistence goes through
 * the CustomerDAO set in the constructor, which the DAO-backed helpers cast back from
 * getObjectDAO. Table lookups route through getTable, so marshalTable, the PSR and QCR checks, the
 * banner lookup and getFileTable all depend on its numbering. The handler objects are created once
 * per service instance and shared by every call on it.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BasePSRRow;
import com.jalvono.pc.cmserver.base.BaseQCRRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.util.list.ListManager;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.psi.server.query.QueryCacheResultCustomerInfo;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.exception.ErrorInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class CustomerService extends BaseService implements ICustomerService {
	/**
	 * One handler per table, each returned by getTable under a small index and, for indexes 0 to
	 * 5, also under a larger alias ID.
	 */
	private CustomerServiceRow m_custRow = new CustomerServiceRow();
	private CustomerServiceP2 m_custP2 = new CustomerServiceP2();
	private CustomerServiceP3 m_custP3 = new CustomerServiceP3();
	private CustomerServicePSR m_psr = new CustomerServicePSR();
	private CustomerServiceQCR m_qcr = new CustomerServiceQCR();
	private CustomerServiceFile m_custAttachment;
	private CustomerServiceHistory m_custHistory = new CustomerServiceHistory();
	private CustomerServiceRelationships m_cusRelationships ;

	public boolean useDAO() {
		return true;
	}

	public CustomerService() {
		m_custAttachment = new CustomerServiceFile();
        m_cusRelationships = new CustomerServiceRelationships();
		// findObjectByName, saveNewObject and the DAO-backed has* helpers cast getObjectDAO to
		// CustomerDAO, so they rely on this being set here.
		this.setObjectDAO(CustomerDAO.getInstance());
	}

	public String getBaseTableDBName() {
		return "CUSTOMER";
	}

	/**
	 * Delegates to the DAO by name alone; objClass is not consulted.
	 */
	public CMObjectID[] findObjectByName(IClientContext hContext, int objClass,
			String name, boolean fIncludeDeleted) throws CMAppException {
		CustomerDAO dao = (CustomerDAO) this.getObjectDAO();
		return dao.loadObjectInfoByName(name, fIncludeDeleted);
	}

	/**
	 * Keeps only the entries of cached list 6505 for which the caller holds privilege 23 on an
	 * object ID built from class 4983 and the entry's ID; the array cast requires the list to hold
	 * CustomerLite items.
	 */
	public IDName[] getAllCustomers(IClientContext hContext) throws CMAppException {
		Listable list = ListManager.getInstance().getList(6505);
		CustomerLite customers[] = (CustomerLite[]) list.getListItems();
		int count = customers.length;
		ArrayList discoverable = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			CustomerLite customer = customers[i];
			boolean canDisc = hContext.hasPrivilege(23, new CMObjectID(4983,
					customer.getID()));
			if (canDisc)
				discoverable.add(customer);
		}

		// The typed array is sized to the entries that passed, so an empty list or no privileges
		// yields a zero-length array.
		return (IDName[]) discoverable.toArray(new IDName[discoverable
				.size()]);
	}

	/**
	 * Scans the cached table at index 1 and returns true at the first row whose object ID differs
	 * from exceptPsrId. Example: rows 10 and 12 with exceptPsrId 10 return true on row 12; a
	 * missing table, or only row 10, gives false.
	 */
	public boolean hasPSR(IClientContext context, CMObjectID customerId,
			int exceptPsrId) throws CMAppException {
		BaseServiceTable sTable = getTable(1);
		IBaseServerTable cTable = sTable.loadCachedTable(context, customerId);
		if (cTable != null) {
			for (Iterator iter = cTable.getIterator(); iter.hasNext();) {
				BaseRow row = (BaseRow) iter.next();
				if (row.getObjID() != exceptPsrId)
					return true;
			}

		}
		return false;
	}

	/**
	 * Unlike the public overload this counts every row without exclusion, and unlike hasPSR(int)
	 * it reads the cached table rather than asking the DAO.
	 */
	private boolean hasPSR(IClientContext context, CMObjectID customerId)
			throws CMAppException {
		BaseServiceTable sTable = getTable(1);
		IBaseServerTable cTable = sTable.loadCachedTable(context, customerId);
		if (cTable != null) {
			int rowCount = cTable.getRowCtr();
			return rowCount > 0;
		} else {
			return false;
		}
	}

	/**
	 * A row counts only if it is not the excluded one and its status type is neither 4 nor 5; the
	 * cast requires table 1 to hold BasePSRRow rows.
	 */
	public boolean hasPSRNotClosed(IClientContext context,
			CMObjectID customerId, int exceptPsr) throws CMAppException {
		BaseServiceTable sTable = getTable(1);
		IBaseServerTable cTable = sTable.loadCachedTable(context, customerId);
		if (cTable != null) {
			for (Iterator iter = cTable.getIterator(); iter.hasNext();) {
				BasePSRRow row = (BasePSRRow) iter.next();
				if (row.getObjID() != exceptPsr && row.getStatusType() != 4
						&& row.getStatusType() != 5)
					return true;
			}

		}
		return false;
	}

	/**
	 * Same test as hasPSRNotClosed, but over table 7 with BaseQCRRow rows.
	 */
	public boolean hasQCRNotClosed(IClientContext context,
			CMObjectID customerId, int exceptQcr) throws CMAppException {
		BaseServiceTable sTable = getTable(7);
		IBaseServerTable cTable = sTable.loadCachedTable(context, customerId);
		if (cTable != null) {
			for (Iterator iter = cTable.getIterator(); iter.hasNext();) {
				BaseQCRRow row = (BaseQCRRow) iter.next();
				if (row.getObjID() != exceptQcr && row.getStatusType() != 4
						&& row.getStatusType() != 5)
					return true;
			}

		}
		return false;
	}

	/**
	 * This helper and the four below query the DAO by numeric customer ID, and canDelete is their
	 * only caller.
	 */
	private boolean hasQCR(int custId) throws CMAppException {
		CustomerDAO dao = (CustomerDAO) this.getObjectDAO();
		return dao.hasQCR(custId);
	}

	private boolean hasPSR(int custId) throws CMAppException {
		CustomerDAO dao = (CustomerDAO) this.getObjectDAO();
		return dao.hasPSR(custId);
	}

	private boolean hasProject(int custId) throws CMAppException {
		CustomerDAO dao = (CustomerDAO) this.getObjectDAO();
		return dao.hasProject(custId);
	}

	private boolean hasPrice(int custId) throws CMAppException {
		CustomerDAO dao = (CustomerDAO) this.getObjectDAO();
		return dao.hasPrice(custId);
	}

	private boolean hasRFQ(int custId) throws CMAppException {
		CustomerDAO dao = (CustomerDAO) this.getObjectDAO();
		return dao.hasRFQ(custId);
	}

	/**
	 * Relationship-table updates take the three-argument base path; every other table goes through
	 * the four-argument overload with a null last argument.
	 */
	public IBaseRow updateRow(IClientContext hContext, CMObjectID objID,
			RequestRow request) throws CMAppException {
		if (request.getTableID() == this.getRelationshipsTableID()) {
			return super.updateRow(hContext, objID, request);
		} else {
			return super.updateRow(hContext, objID, request, null);
		}
	}

	/**
	 * Runs the base checks first, then, for each dirty attribute, rejects edits the caller may not
	 * modify and blank customer number or name values.
	 */
	public void validateUpdate(IClientContext context, CMObjectID object,
			RequestRow request, int pid) throws CMAppException {
		super.validateUpdate(context, object, request, pid);

		int attIds[] = request.getDirtyAttrIDs();
		if (attIds == null)
			return;
		
		// dirtyValues is read in step with attIds, so index i of one must belong to index i of the
		// other.
		String[] dirtyValues = request.getDirtyValues();

		int nameAttrID = getNameAttID();
		int CustomerNameAttrID = getCustomerNameAttID();
		// Built once outside the loop and reused for every attribute's canModify check.
		CMObject cmobject = new CMObject(context, object, request, pid);
		for (int i = 0; i < attIds.length; i++) {
			int attId = attIds[i];
			String value = dirtyValues[i];
			// Attribute 2000025266 is exempt from the modify check.
			if (!canModify(context, cmobject, attId)
					&& (attId != 2000025266)) {

				// Class 4 objects get a generic no-privilege error; other classes get a message
				// naming the attribute and the rejected value. Both forms put the attribute ID in
				// the ErrorInfo.
				if (object.getObjClass() != 4) {
					CMAttInfo attr = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
					String attName = attr.getAttName();
					CMAppException cme = new CMAppException(
							407,
							PCMessagesI18N.APDM_CANNOT_UPDATE_ATT,new Object[] {attName, value});

					ErrorInfo info = new ErrorInfo();
					info.addAttr(new Long(attId));
					cme.setInfo(info);
					throw cme;

				} else {
					CMAppException cme = new CMAppException(
							407,
							PCMessagesI18N.APDM_NOPRIV);

					ErrorInfo info = new ErrorInfo();
					info.addAttr(new Long(attId));
					cme.setInfo(info);
					throw cme;
				}
			}
			// The value is reread by attribute ID rather than taken from dirtyValues; a value like
			// "   " trims to length 0 and fails with 649.
			if (attIds[i] == nameAttrID) {
				String val = request.getDirtyAttributeValue(nameAttrID);
				if (val.trim().length() == 0) {
					CMAppException cme = new CMAppException(
							649,
							PCMessagesI18N.APDM_CUSTOMERNUMBEREMPTY);

					ErrorInfo info = new ErrorInfo();
					info.addAttr(new Long(nameAttrID));
					cme.setInfo(info);
					throw cme;
				}
			}
			// Same blank check for the customer name attribute, failing with 650.
			if (attIds[i] == CustomerNameAttrID) {
				String val_name = request
						.getDirtyAttributeValue(CustomerNameAttrID);
				if (val_name.trim().length() == 0) {
					CMAppException cme = new CMAppException(
							650,
							PCMessagesI18N.APDM_CUSTOMERNAMEEMPTY);

					ErrorInfo info = new ErrorInfo();
					info.addAttr(new Long(CustomerNameAttrID));
					cme.setInfo(info);
					throw cme;
				}
			}
		}

	}

	/**
	 * Dependents are checked only when the base class allows deletion, in the order PSR, QCR, RFQ,
	 * project, price. The first one found throws, so the error names a single dependent kind even
	 * when several exist; its arguments are the object's class name, its name and the dependent
	 * kind's class name.
	 */
	protected boolean canDelete(IClientContext context, CMObjectID objID,
			CMWarning warning, boolean softDelete) throws CMAppException {
		boolean canDelete = super.canDelete(context, objID, warning, softDelete);
		if (canDelete) {
			int custId = objID.getObjectID();
			if (hasPSR(custId))
				throw new CMAppException(
						643,
						PCMessagesI18N.APDM_HASPSR,new Object[] {AgAdminData.getClassName(context, objID.getSubClass()), getObjectName(context, objID), AgAdminData.getClassName(context, 4878)});
			if (hasQCR(custId))
				throw new CMAppException(
						644,
						PCMessagesI18N.APDM_HASQCR,new Object[] {AgAdminData.getClassName(context, objID.getSubClass()), getObjectName(context, objID), AgAdminData.getClassName(context, 4428)});
			if (hasRFQ(custId))
				throw new CMAppException(
						647,
						PCMessagesI18N.APDM_HASRFQ,new Object[] {AgAdminData.getClassName(context, objID.getSubClass()), getObjectName(context, objID), AgAdminData.getClassName(context, 16441)});
			if (hasProject(custId))
				throw new CMAppException(
						645,
						PCMessagesI18N.APDM_CUSTOMERHASPROJECT,new Object[] {AgAdminData.getClassName(context, objID.getSubClass()), getObjectName(context, objID), AgAdminData.getClassName(context, 16433)});
			if (hasPrice(custId))
				throw new CMAppException(
						646,
						PCMessagesI18N.APDM_HASPRICE,new Object[] {AgAdminData.getClassName(context, objID.getSubClass()), getObjectName(context, objID), AgAdminData.getClassName(context, 10321)});
		}
		return canDelete;
	}

	/**
	 * Reads attribute 5111 from the first row of the cached table at index 0 only, because the
	 * loop breaks after one pass; a missing table, row, cell or display string all yield an empty
	 * string.
	 */
	private String getCustomerName(IClientContext context, CMObjectID objID)
			throws CMAppException {
		String customerName = "";
		BaseServiceTable sTable = getTable(0);
		IBaseServerTable cTable = sTable.loadCachedTable(context, objID);
		if (cTable != null) {
			for (Iterator iter = cTable.getIterator(); iter.hasNext();) {
				BaseRow row = (BaseRow) iter.next();
				VOCell cell = row.getCellValueByAtt(5111);
				if (cell != null)
					customerName = cell.getDisplayString();
				break;
			}

		}
		return customerName != null ? customerName : "";
	}

	/**
	 * History event 11 is appended only when the base delete reports success, yet true is returned
	 * in either case.
	 */
	protected boolean doDeleteObject(IClientContext hContext, CMObjectID objectID, CMWarning warningMask, boolean softDelete,
			TransactionInfo tInfo) throws CMAppException {
		if (super.doDeleteObject(hContext, objectID, warningMask, softDelete, tInfo))
			getHistoryTable().appendHistory(hContext, objectID, 11, 0,
					null, null, null, null, tInfo);
		return true;
	}

	/**
	 * History event 12 is logged before the base undelete runs, under the same transaction info.
	 */
	public void doUndeleteObject(IClientContext hContext, CMObjectID objID,
			CMWarning warningMask, TransactionInfo tInfo)
			throws CMAppException {
		m_custHistory.appendHistory(hContext, objID, 12, 0,
				null, null, null, null, tInfo);
		super.doUndeleteObject(hContext, objID, warningMask, tInfo);
	}

	/**
	 * A missing attribute and a missing default both map to an empty string, so callers never get
	 * null.
	 */
	private String getDefaultValue(IClientContext hContext, CMObjectID objID,
			int attrID) {
		CMAttInfo att = super.getAttInfo(hContext, objID, attrID);
		if (att == null)
			return "";
		String strDefault = att.getDefaultValue();
		if (strDefault == null)
			strDefault = "";
		return strDefault;
	}

	/**
	 * Resolves the selection ID that matches the attribute's default value string.
	 */
	private int getSelectionID(IClientContext hContext, CMObjectID objID,
			int attrID) {
		String selectionStr = getDefaultValue(hContext, objID, attrID);
		CMAttInfo att = super.getAttInfo(hContext, objID, attrID);
		return att.getSelectionID(selectionStr);
	}

	/**
	 * Only PIDs 58 and 64 trigger a refresh: each folder containing the object is queued in tInfo
	 * as a class 4 object ID. Other PIDs, and the row argument, have no effect.
	 */
	public void reloadObject(IClientContext hContext, CMObjectID objID,
			BaseRow row, RequestRow request, TransactionInfo tInfo)
			throws CMAppException {
		int pid = request.getPID();
		boolean fRefreshFolder = false;
		switch (pid) {
		case 58:
		case 64:
			fRefreshFolder = true;
			break;

		}
		if (fRefreshFolder) {
			IntArray parentFolders = objectInFolder(hContext, objID.getKey());
			for (int i = 0, count = parentFolders.size(); i < count; i++)
				tInfo.addRefreshLockedObjectInServer(new CMObjectID(4, parentFolders
						.get(i)));

		}
	}

	/**
	 * Must exceed every index getTable accepts, since marshalTable rejects IDs at or above it;
	 * indexes 0 to 7 give 8.
	 */
	public int getTableCtr() {
		return 8;
	}

	/**
	 * 4977 and 1 both return the PSR handler, and likewise for the other aliased pairs; IDs not
	 * listed return null, which marshalTable turns into a debug exception.
	 */
	public BaseServiceTable getTable(int tableID) {
		switch (tableID) {
		case 0:
		case 4975: 
			return m_custRow;

		case 1:
		case 4977: 
			return m_psr;

		case 2:
		case 814:
			return m_custHistory;

		case 3:
		case 810:
			return m_custP2;

		case 4:
		case 1501: 
			return m_custP3;

		case 5:
		case 807:
			return m_custAttachment;

		case 6:
			return m_cusRelationships;

		case 7:
			return m_qcr;
		}
		return null;
	}

	/**
	 * Indexes 1, 2 and 7, and every alias ID such as 4975, return false.
	 */
	public boolean needSaveAs(int tableID) {
		if (tableID == 0 || tableID == 3 || tableID == 4 || tableID == 5
				||tableID==6)
			return true;
		else
			return false;
	}

	/**
	 * First decides by action code whether the action applies to customers at all, then defers to
	 * hasPriv; unlisted actions return false with no privilege check. Action 8 applies only to
	 * deleted objects.
	 */
	public boolean canIDoThis(IClientContext hContext, CMObjectID id,
			CMObjectID nullID, int action) throws CMAppException {
		boolean result = false;
		switch (action) {
		default:
			break;

		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 11:
		case 12:
		case 16:
		case 21:
		case 22:
		case 24:
		case 26:
		case 30:
		case 31:
		case 33:
		case 34:
		case 35:
		case 41:
		case 42:
			result = true;
			break;

		case 8:
			result = id.isDeleted();
			break;

		// Falls through to the true branch when ADPreference.allowUnsecureFile() returns true;
		// otherwise result stays false.
		case 20:
			if (!ADPreference.allowUnsecureFile())
				break;

		case 15:
		case 17:
		case 18:
		case 19:
		case 23:
			result = true;
			break;
		}
		if (result)
			return hasPriv(hContext, id, action, 0, 0, 0);
		return false;
	}

	public int getObjType() {
		return 4974;
	}

	/**
	 * validateUpdate uses this and the customer name ID below for its blank checks; both also lead
	 * the preview attribute list.
	 */
	public int getNameAttID() {
		return 5110;
	}
	public int getCustomerNameAttID(){
		return 5111;
	}

	public final int getClassTypeAttID() // this can't be modified/polymorphic
	{
		return 5109;
	}

	public int getDescriptionAttID() {
		return 0;
	}

	public int getHistoryTableID() {
		return 2;
	}

	public int getFileTableID() {
		return 5;
	}

	public BaseServiceTable getFileTable() {
		return getTable(5);
	}

	public BaseServiceTable getPageTwoTable() {
		return getTable(3);
	}

	public BaseServiceTable getPageThreeTable() {
		return getTable(4);
	}

	/**
	 * Nulls count as empty strings, so null changed to "" logs nothing. A change is logged as
	 * history event 5 only if the attribute is found on the object class or, failing that, the
	 * subclass; the result is 1 when an entry is appended, otherwise 0.
	 */
	public int logFieldChange(IClientContext hContext, CMObjectID id,
			int attID, String oldValue, String newValue,
			boolean logAlways, TransactionInfo tInfo) throws CMAppException {
		if (oldValue == null)
			oldValue = "";
		if (newValue == null)
			newValue = "";
		if (oldValue.equals(newValue))
			return 0;
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, id
				.getObjClass(), attID);
		if (att == null) {
			att = AgAdminData.getClassAttribute(hContext,
					id.getSubClass(), attID);
		}
		if (att == null)
			return 0;
		m_custHistory.appendHistory(hContext, id, 5, attID,
				oldValue, newValue, null, null, tInfo);
		return 1;
	}

	public int getRevAttID() {
		return -1;
	}

	public int getStatusLCPAttID() {
		return 5797;
	}

	/**
	 * Marshals the whole table with start and range 0, returns null when it has no rows, hands
	 * file tables to the attachment variant, and otherwise reads the row keyed by the object's own
	 * ID. An unreadable cell yields the localized permission-denied text instead of its value.
	 */
	protected String getBannerAttributeValue(IClientContext hContext,
			CMObjectID objID, int sTableID, int lAttID, int attachID,
			int fileVersion, int page, CMObjectID psrID)
			throws CMAppException {
		RequestLoadTable request = new RequestLoadTable(sTableID,
				new CMWarning(), 0, 0, 0);
		IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext,
				objID, request);
		if (iTable.getRowCtr() == 0)
			return null;
		if (sTableID == getFileTableID())
			return getBannerFileAttributeValue(iTable, lAttID, attachID,
					fileVersion, page);
		IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
		int attIndex = iTable.findColumn(lAttID);
		if (!row.getCellReadability(attIndex))
			return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
		VOCell result = row.getCellValue(attIndex);
		return result != null ? result.getDisplayString() : null;
	}

	/**
	 * Decides by table only: attID is ignored, and tables 0, 3 and 4 report related fields.
	 */
	public boolean hasRelatedField(short tableID, long attID)
			throws CMAppException {
		boolean result = false;
		switch (tableID) {
		case 0:
		case 3:
		case 4:
			result = true;
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Checks run in order: unknown table, index at or above getTableCtr, then privilege 11 on the
	 * customer, each throwing. An alias such as 4975 resolves in getTable but fails the second
	 * check with 312. On success the handler marshals the table, column edit info is added when
	 * options equal 1, and writability comes from isTableWritable.
	 */
	public IBaseClientTable marshalTable(IClientContext hContext,
			CMObjectID custID, RequestLoadTable request) throws CMAppException {
		boolean srvCode = false;
		int tableID = request.getTableID();
		CMWarning warningMask = request.getWarningMask();
		int startAt = request.getStartAt();
		int range = request.getRange();
		BaseServiceTable pTable = getTable(tableID);
		if (pTable == null)
			throw new CMDebugException(
					"BaseServiceTable = null for table id =" + tableID);
		if (tableID >= getTableCtr())
			throw new CMAppException(
					312,
					PCMessagesI18N.APDM_INTERNAL_ERROR);
		if (!hasPriv(hContext, custID, 11,0,0,0)) 
			throw new CMAppException(
					407,
					PCMessagesI18N.APDM_NOPRIV);

		srvCode = true;
		if (srvCode) {
			IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(
					hContext, custID, request);
			if (request.getOptions() == 1)
				buildTableColumnEditInfo(hContext, custID, cTable, request);
			cTable.setTableWritable(isTableWritable(hContext, custID, tableID,
					null, null));
			return (IBaseClientTable) cTable;
		} else {
			return null;
		}
	}

	/**
	 * Covers the same three tables for which hasRelatedField reports true: 0, 3 and 4.
	 */
	public void resetDefaultValues(IClientContext hContext, CMObjectID objID)
			throws CMAppException {
		resetTableDefaultValues(hContext, objID, 0);
		resetTableDefaultValues(hContext, objID, 3);
		resetTableDefaultValues(hContext, objID, 4);
	}

	/**
	 * Privilege 9 on the object is required before any table is writable; then tables 0, 3, 4, 5
	 * and 6 are. The two trailing IDs are not read.
	 */
	public boolean isTableWritable(IClientContext hContext, CMObjectID id,
			int table, CMObjectID dummy1, CMObjectID dummy2)
			throws CMAppException {
		if (!hContext.hasPrivilege(9, id))
			return false;
		boolean result = false;
		switch (table) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
			result = true;
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Lookup error 393 is swallowed so the number counts as free; any other error is rethrown. An
	 * existing number throws 403 with the number upper-cased; otherwise the DAO creates the object
	 * and the cached all-customers query result is queued for deletion on the transaction.
	 */
	public void saveNewObject(IClientContext hContext, int objID,
			int objClass, int subClass, String strNumber) throws CMAppException {
		CMObjectID customerObjID = null;
		try {
			customerObjID = findObjectByNumber(hContext, objClass,
					strNumber, false);
		} catch (CMAppException e) {
			if (e.getErrorID() != 393)
				throw CMAppException.convertException(e);
		}
		if (customerObjID != null) {
			throw new CMAppException(
					403,
					PCMessagesI18N.APDM_OBJECTNUMBERALREADYEXISTS,new Object[] {ADictionary.getInstance().getNodeByID(4974).getName(), strNumber.toUpperCase()}
					);
		} else {
			((CustomerDAO) getObjectDAO()).createObject(hContext, objID,
					objClass, subClass, strNumber);
			TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
			tInfo.addDeleteList(QueryCacheResultCustomerInfo.m_QUERY_ALLCUSTOMERS);
			return;
		}
	}

	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext,
			CMObjectID cmObjectID, int rowId) throws CMAppException {

		// Cover-page and attachment tables are added in that order, skipping either one that is
		// null. If the rule lookup throws, 407 marks the preview unreadable and any other error is
		// stored as a rule carrying its message; in both cases no relationship rule is set.
		ArrayList IBaseClientList = new ArrayList(5);
		PreviewVO pVO = new PreviewVO();

		IBaseClientTable coverPageTable = getPreviewTable(hContext,
				cmObjectID, 0, null,null,
				getCustomerAttributes(), null);
		IBaseClientTable attachmentTable = getPreviewTable(hContext,
				cmObjectID, 5, null,null,
				getBusineessObjAttachAttributes(), null);
		int i=0;
		
		if(coverPageTable != null){
			IBaseClientList.add(i++, coverPageTable);
		}
		if(attachmentTable != null){
			IBaseClientList.add(i++, attachmentTable);
		}
		
		pVO.setIBaseClientList(IBaseClientList);

		RelationshipsRule relationshipsRule = new RelationshipsRule();
		try {
			VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
			pVO.setVOCellRule(ruleInfo);
			// Relationship rules are fetched only when the rule has both a current and an
			// effective object; otherwise the empty default is stored.
			if (ruleInfo != null && ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null) {
                relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(), ruleInfo.getEffObj().getKey());
            }
			pVO.setRelationshipRule(relationshipsRule);
		} catch (CMAppException ee) {
			// no read privilege
			if (ee.getErrorID() == 407) {
				pVO.setReadRule(false);
			} else {
				pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
			}
		}

		return pVO;
	}
	
	 // attributes shown for the cover page in the preview pane
	 private IntArray getCustomerAttributes(){
	        IntArray attArray = new IntArray();
	        attArray.add(5110);
	        attArray.add(5111);
	        attArray.add(5109);
	        attArray.add(5791);
	        attArray.add(5797);
	        attArray.add(5798);
	        attArray.add(5790);
	        attArray.add(5796);
	        attArray.add(5122);
	        attArray.add(5120);
	        return attArray;
	    }
	
    /**
     * updateRow routes on this value, so it must equal the index getTable maps to the
     * relationships handler.
     */
    public int getRelationshipsTableID() {
        return 6;
    }

    /**
     * Three attribute IDs, the first being the one getNameAttID returns.
     */
    protected int[] getExportVOAttrIds(){
        int [] attrIDs ={
                5110,
                5791,
                5797
        };
        return attrIDs;
    }

    /**
     * The fragment starts at the column list and has no SELECT keyword; the two NULL literals fill
     * column positions without reading data.
     */
    protected String getExportObjectCustSQL() throws CMAppException {
       return "CUST_NO, DESCRIPTION, FLAGS, NULL, NULL, LIFECYCLEPHASE FROM CUSTOMER_P2P3";
    }
}
