/*
 * Records history entries for report items. appendHistory maps the incoming request's PID and
 * table ID to an action ID and stamps the entry with the user, server time and local time. It then
 * fills the details according to the action: changed-attribute text, every visible attribute value
 * as an old value, or every visible attribute value as a new value. Finally it inserts the entry
 * through ItemHistoryDAO. resolveAttValue and getMSValue override the base-class display logic so
 * that stored query-criteria IDs and report-folder IDs become readable query definitions, action
 * names or folder names.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IQueryQueryRow;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.folder.IFolderService;
import com.jalvono.pc.cmserver.notification.ItemHistoryDAO;
import com.jalvono.pc.cmserver.notification.VOItemHistory;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.StringTokenizer;

public class ReportServiceHistory extends BaseServiceHistory {
	
	public ReportServiceHistory() {
		super();
		// The base class uses the report history DAO for its table operations.
		setTableDAO(ReportHistoryDAO.getInstance());
	}
	
	public int getTableID() {
		return 4;
	}

	/**
	 * Add one entry to item history basing on the incoming request
	 */
	public void appendHistory(IClientContext context, CMObjectID reportID,
			BaseRow oldRow, RequestRow newRow, TransactionInfo tInfo) throws CMAppException {
		// A PID that getActionID does not map yields -1, which matches no case below, so the entry
		// is still inserted without details.
		int actionID = getActionID(newRow);
		ItemHistoryDAO historyDAO = ItemHistoryDAO.getInstance();
		VOItemHistory history = new VOItemHistory();
		history.setId(BaseServiceUtils.getUniqueIDForItem_HISTORY());
		history.setItemClassId(reportID.getObjClass());
		history.setItemId(reportID.getObjectID());
		history.setAction(actionID);
		history.setUserId(context.getUserID());
		setModifyTime(context, history);
		
		// set user name
		IBaseUserService service = (IBaseUserService) ServiceLookup.getService(11595);
		VOUserInfo userInfo = service.getUserProfile(context, context.getUserID());
		String userName = userInfo.getFullName();
		history.setUserName(userName);
		

		//set details
		switch (actionID) {
		case 5:
		case 66:
		case 67:
		case 69:
		case 70:
		case 72:
		case 73:
			String details = buildChangeDetails(context, reportID, newRow);
			history.setDetails(details);
			// An entry for these actions is written only when buildChangeDetails produced some
			// text, so a request that changed nothing visible leaves no history row.
			if (details == null || details.equals("")) {
				return;
			}
			break;

		case 68:
		case 71:
		case 74:
			// These actions record the full row as old values through logDelete.
			String delDetails = logDelete(context, reportID, newRow);
			history.setDetails(delDetails);
			break;

		case 75:
			String viewDetails = logViewReport(context, reportID, newRow);
			history.setDetails(viewDetails);
			break;

		}
		// Reached for every action except the change actions above whose details came out empty.
		historyDAO.insertItemHistory(history);
	}
	
	/**
	 * Builds the history details for a deleted row, listing each visible attribute value as the old value.
	 */
	public String logDelete( IClientContext hContext, CMObjectID reportId, RequestRow request) throws CMAppException
	{
		int classId = reportId.getObjClass();
		int tableId = request.getTableID();
		int rowId = request.getRowID();
		// A null or empty attribute list produces an empty details string rather than an error.
		IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, classId, tableId);
		
		final StringBuffer details = new StringBuffer(80);
		if (attList!=null && attList.getCount()>0) {
			int len = attList.getCount();
			for (int i=0; i<len; i++)
			{
				int attID = attList.get(i);
				ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, attID);
				String value = BaseUtil.getValueByAtt(hContext, reportId, rowId, attID);
				// A missing value is normalized to empty, and resolveAttValue then returns empty
				// for it without any lookup.
				value = (value==null) ? "" : value;
				 
				value = resolveAttValue(hContext, attNode, value, reportId, rowId);
				// Passing true makes appendDetails record the value as the old value and leave the
				// new value empty.
				appendDetails(hContext, details, classId, attID, value, true);
			}
		}
		return details.toString();
	}
	 
	
	public String logViewReport (IClientContext hContext, CMObjectID reportId, RequestRow request) throws CMAppException
	{
		int classId = reportId.getObjClass();
		int tableId = request.getTableID();
		int rowId = request.getRowID();
		IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, classId, tableId);
		
		final StringBuffer details = new StringBuffer(80);
		if (attList!=null && attList.getCount()>0) {
			int len = attList.getCount();
			for (int i=0; i<len; i++)
			{
				int attID = attList.get(i);
				ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, attID);
				String value = BaseUtil.getValueByAtt(hContext, reportId, rowId, attID);
				value = (value==null) ? "" : value;
				 
				value = resolveAttValue(hContext, attNode, value, reportId, rowId);			
				// Passing false records the value as the new value with an empty old value.
				appendDetails(hContext, details, classId, attID, value, false);
			}
		}
		return details.toString();
	}
	
	private void appendDetails(IClientContext context, StringBuffer details,
			int classId, int attid, String value, boolean isDelete) throws CMAppException {
		String oldValue = "";
		String newValue = value;
		// For deletes the value moves to the old side, so the history reads as going from the
		// value to nothing.
		if (isDelete) {
			oldValue = value;
			newValue = "";
		}
		super.appendDetails(context, details, classId, attid, oldValue, newValue);
	}
	

	/**
	 * Maps the request PID and table ID to the history action ID.
	 */
	private int getActionID(RequestRow newRow)
	{
		int pid = newRow.getPID();
		int tableid = newRow.getTableID();

		// The PID cases 54/55/100, 56 and 97 fall through when their table ID is unmatched. For
		// example, PID 54 with table 1 gives 66, and PID 54 with table 0 misses both inner
		// switches and reaches the 97 block, which gives 5. PID 56 with table 4 matches nothing
		// and ends at the final return 5. A PID not listed gives -1.
		switch (pid) {
		case 54:
		case 55:
		case 100:
			switch (tableid) {
			case 1:
				return 66;
			case 2:
				return 69;
			case 3:
				return 72;
			default:
				break;
			}
			// falls through
		case 56:
			switch (tableid) {
			case 1:
				return 68;
			case 2:
				return 71;
			case 3:
				return 74;
			default:
				break;
			}
			// falls through
		case 97:
			switch (tableid) {
			case 0:
			case 5:
			case 6:
				return 5;
			case 1:
				return 67;
			case 2:
				return 70;
			case 3:
				return 73;
			default:
				break;
			}
			return 5;
		case 57:
			return 5;
		case 58:
			return 11;
		case 59:
			return 27;
		case 64:
			return 12;
		case 83:
			return 7;
		case 102:
			return 77;
		case 103:
			return 75;
		default :
			return -1;
		}
		
	}
	
	private void setModifyTime(IClientContext hContext, VOItemHistory history) throws CMAppException  {
		// set timestamp
		Date currentTime = AServerDate.parseCurrentDate();
		IBaseUserService service = (IBaseUserService) ServiceLookup.getService(11595);
		VOUserInfo userInfo = service.getUserProfile(hContext, hContext.getUserID());
		int timeZoneOffset = AServerDate.getTimeZoneOffset(hContext.getLocale(),
				userInfo.getTimeZone(), userInfo.isDaylightSaving());
		// The server time is kept as the timestamp, and the user's zone offset in milliseconds is
		// added to it for the local date.
		Date localTime = new Date(currentTime.getTime() + timeZoneOffset);
		history.setTimeStamp(currentTime);
		history.setLocalDate(localTime);
		// The zone is stored in minutes with the sign inverted, so an offset of 3,600,000 ms (one
		// hour) is stored as -60.
		history.setTimeZone(-timeZoneOffset / 60000);
	}
	
	/**
	 * Resolves attribute values to display strings, expanding query criteria attributes.
	 */
	protected String resolveAttValue(IClientContext context, ADAtt attNode, String value,
			CMObjectID objID, int rowID) throws CMAppException {
		
		if (value == null || value.length() == 0) {
			return "";
		}
		
		// Attributes that are neither criteria-based nor the report folder use the base-class
		// resolution. A report-folder attribute without base 8074 is returned unchanged at the
		// end.
		if (attNode.getBaseID() != 8074
				&& attNode.getID() != ATT_ID_REPORT_FOLDER) {
			return super.resolveAttValue(context, attNode, value, objID, rowID);
		}
		
		if (attNode.getBaseID() == 8074) {
			String criteria = "";
			// The stored value must be an integer ID; any other text makes parseInt throw
			// NumberFormatException.
			int criteriaId = Integer.parseInt(value);
			if (criteriaId == 0) {			
				return "";
			}
			// Attribute 8048 stores a query ID. When language IDs are available, the result is the
			// pattern, language ID, a colon and that language's definition for each language,
			// closed by one more pattern. For languages {1, 2} that gives P1:defA P2:defB P, where
			// P is the pattern.
			if (attNode.getID() == 8048) {	
				int originalLangID = context.getLangID();
				IQueryService query = IQueryService.INSTANCE;
				int languages[] = UtilReflectionManager.getUtilReflection().AdminUtil_getLanguageIDs();
				if (languages == null) {
					criteria = getLocalizedQueryDefinition(context, new CMObjectID(5, Integer.parseInt(value)));					
				} else {
					String HISTORY_PATTERN = LocaleUtil.HISTORY_PATTERN;
					for (int langID, ii = 0; ii < languages.length; ii++) {
						langID = languages[ii];
						// Switching the context language makes getLocalizedQueryDefinition render
						// in that language; the caller's language is restored after the loop.
						context.setLangID(langID);
						criteria += HISTORY_PATTERN + langID + ":" + getLocalizedQueryDefinition(context, new CMObjectID(5, Integer.parseInt(value)));
					}
					criteria += HISTORY_PATTERN;
					context.setLangID(originalLangID);
				}
				return criteria;
			}
			
			if (attNode.getID() == 8049) {
				
				ADNode action = ADictionary.getInstance().getNodeByID(criteriaId);
				// For attribute 8049 the ID names a dictionary node, and its name is used only
				// when the node's parent is 10025; otherwise the result is empty.
				if (action.getParentNode().getID() == 10025) {	
					criteria = action.getName();			
				}
				return criteria;
			}
		}
		
		// Criteria attributes other than 8048 and 8049, and the report folder, keep their raw
		// stored value.
		return value;
	}
	
	public String getLocalizedQueryDefinition(
			IClientContext hContext, CMObjectID queryObj) throws CMAppException {
		
		// Produces text shaped like "<search type> -- <class> {<criteria>}", and an empty string
		// when the query ID is 0.
		StringBuffer criteriaStr = new StringBuffer();
		
		int queryID = queryObj.getObjectID();
		if (queryID == 0) {
			return criteriaStr.toString();
		}
		
		IQueryService query = IQueryService.INSTANCE;
		String queryCriteriaStr = query.getCriteriaStrForReport(hContext, queryObj);
		IDName[] searchTypes = query.getSearchType(hContext, queryID);
		
		// load query table to get the query type value
		RequestLoadTable request = new RequestLoadTable(0, new CMWarning(), 0, 0, 0);
		// The query table's first row supplies the chosen search type (attribute 13), whose label
		// is looked up in searchTypes. When no ID matches, no label is added.
		IQueryQueryRow queryRow = (IQueryQueryRow) query.marshalTable(hContext, queryObj, request).getFirstRow();
		int searchType = queryRow.getDBValueByAttID(13);
		for (int i = 0; i < searchTypes.length; i++) {
			if (searchTypes[i].getID() == searchType) {
				criteriaStr.append(searchTypes[i].getValue());
				break;
			}
		}
		
		//get the class or subclass
		String strClassName = "";
		int subclassid = query.getQuerySubClassID(hContext, queryID);
		// A subclass takes precedence over the class. When neither is positive the name stays
		// empty, but the " -- " separator is still written.
		if (subclassid > 0) {
			strClassName = AgAdminData.getSubClassString(hContext, subclassid);
		} else {
			 int classid = query.getQueryClassID(hContext, queryID);
			 if (classid > 0) {
				 strClassName = AgAdminData.getClassName(hContext, classid);
			 }
		}
		criteriaStr.append(" -- ").append(strClassName);
		
		// add the content of query
		if (queryCriteriaStr != null && queryCriteriaStr.length() > 0) {
			criteriaStr.append(" {").append(queryCriteriaStr).append("}");
		}
		
		return criteriaStr.toString();
	}
	
	protected String getMSValue(CMAttInfo attInfo, String value) throws CMAppException, NumberFormatException {
		// Only the report-folder attribute is handled here; every other multi-select attribute is
		// handled by the base class.
		if (attInfo.getID() != ATT_ID_REPORT_FOLDER) {
			return super.getMSValue(attInfo, value);
		}
		
		if (value == null || value.length() == 0) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		IClientContext hContext = getClientContext();
		CMWarning warning = new CMWarning();
		// A single request and warning are reused for every folder load in the loop.
		RequestLoadTable request = new RequestLoadTable(0, warning, 0, 0, 0);
		IBaseClientTable table;
		IFolderService fs = IFolderService.INSTANCE;
		// The value is a comma-separated list of folder IDs. Each ID is replaced by attribute 1 of
		// row 0 of that folder's table, so "12,34" becomes "A;B" when the folders are named A and
		// B.
		StringTokenizer st = new StringTokenizer(value, ",");
		String token;
		int folderID;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			if (token != null && token.length() > 0) {
				folderID = Integer.parseInt(token);
				try {
					table = fs.marshalTable(hContext, new CMObjectID(4, folderID), request);	
					String folderName = table.getValueByAtt(1, 0);
					sb.append(folderName);
				} catch (CMAppException ex) {
					ex.printStackTrace();
					// A folder that fails to load is skipped after its stack trace is printed, and
					// no separator is added for it.
					continue;
				}
				
				// A separator is added only when more tokens remain, so the result never ends with
				// ";".
				if (st.hasMoreTokens()) {
					sb.append(";");
				}
			}
		}
		return sb.toString();
		
	}
	
	/**
	 * Attribute ID of the report-folder attribute; both resolveAttValue and getMSValue test for
	 * it.
	 */
	protected static final int ATT_ID_REPORT_FOLDER = 8019;
	
		
}
