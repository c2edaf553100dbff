/*
 * Keeps per-user escalation rows and works out who an escalation goes to. The save and SaveAs
 * methods hand the rows to a BaseEscalationDAO. The lookup methods load the cached escalation
 * table of a user object and split each row's comma-separated notify list into positive ids. Each
 * row's criteria node is then matched against the given object, and the notify ids of matching
 * rows are collected. isInEscalationList also needs allowEscalate, which reads the original
 * approver's escalation preference. The static adminCtx is built on the first organization lookup
 * and reused by every later one.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.StringTokenizer;

abstract public class BaseServiceEscalation extends BaseServiceTable 
{

	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseServiceEscalation.class.getName());

	/**
	 * Read once when the class loads, so changing the log level afterwards does not change what
	 * these guards print.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Super-admin context used to evaluate organization escalations; once set it is shared by all
     * instances and calls.
     */
    private static UserContext adminCtx = null;

    /**
     * table save
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo tInfo) throws CMAppException {
    	// The table DAO must be a BaseEscalationDAO for this cast; the three save methods only
    	// forward to it.
    	BaseEscalationDAO tableDAO = (BaseEscalationDAO)getTableDAO();

        return tableDAO.insertSaveRow(hContext, id, row, request, tInfo);
    }

    public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo tInfo) throws CMAppException {
    	BaseEscalationDAO tableDAO = (BaseEscalationDAO)getTableDAO();

        return tableDAO.updateSaveRow(hContext, id, row, request, tInfo);
    }

    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
                                 RequestRow request,
                                 TransactionInfo tInfo) throws CMAppException {
    	BaseEscalationDAO tableDAO = (BaseEscalationDAO)getTableDAO();

        return tableDAO.deleteSaveRow(hContext, id, request, tInfo);
    }

    /**
     * SaveAs copies the escalation rows of the source object to the new object.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id,
                                   BaseRow row, RequestSaveAs request,
                                   TransactionInfo tInfo) throws CMAppException {
        try {
        	BaseEscalationDAO tableDAO = (BaseEscalationDAO)getTableDAO();
        	int newObjID = request.getNewObjectID();
        	// Rows are replicated from the source row's id to the new object id under the
        	// requested class; an SQLException is wrapped in CMAppException.
        	tableDAO.replicateOrgEscalation(row.getID(), newObjID, request.getClassID());
        } catch(SQLException sqe){
            throw new CMAppException(sqe);
        }

        return true;
    }


	/**
	 * Splits on commas and keeps only ids above zero, e.g. "5,0,-3,7" gives [5,7]; an empty string
	 * gives an empty array and null gives null. A token that is not a plain integer, such as " 7",
	 * makes Integer.parseInt throw NumberFormatException, which is not caught here.
	 */
	private IntArray parseNotifyList(String values)
	{
		if(values == null)
			return null;

		StringTokenizer tokenizer = new StringTokenizer(values, ",");
		IntArray ids = new IntArray();
		while(tokenizer.hasMoreTokens()){
			String value = tokenizer.nextToken();
			int id = Integer.parseInt(value);
			if(id > 0){
				ids.add(id);
			}
		}
		return ids;
	}

	/**
	 * Returns true at the first row of checkUserId's table whose resolved notify ids contain
	 * userId, whose criteria match the object as checkUserId, and for which allowEscalate agrees;
	 * otherwise false.
	 */
	boolean isInEscalationList(IClientContext hContext, int userId, int checkUserId, CMObject object, int classId, CMObjectID objID, int resolvedUserID) throws CMAppException
	{
		if(DEBUG)
			LOG.debug("userid : " + userId + " escalation of user/userGroup id: " + checkUserId);

		CMObjectID user = new CMObjectID(classId, checkUserId);
		IBaseServerTable cache = loadCachedTable(hContext, user);
		int rows = cache.getRowCtr();
		if(rows == 0){
			return false;
		}

		ADictionary dictionary = ADictionary.getInstance();

		UserContext checkUserContext = new UserContext(checkUserId);

		for(int i = 0; i < rows; i++){

			BaseRow row = (BaseRow)cache.getRowByIndex(i);
			String notifyList = row.getValueByAtt(getNotifyAttID());
			IntArray notifyIds = parseNotifyList(notifyList);

			// Only a null list is skipped here; an empty list still goes through resolution,
			// unlike in getEscalationReceivers.
			if(notifyIds == null){
				continue;
			}

			IBaseUserService root = (IBaseUserService)ServiceLookup.getService(11595);

			// The notify ids are expanded by the service found under 11595, and userId is searched
			// for in the result.
			int [] escalations = root.resolveOrganizationID(notifyIds.toArray());

			if(AgileUtil.contains(userId, escalations)){

				VOCell criteriaAtt = row.getCellValueByAtt(getCriteriaAttID());
				ADBaseCriteriaNode criteria = (ADBaseCriteriaNode)dictionary.getNodeByID(criteriaAtt.getID());

				// criteria based on change
				if(object == null){
					// The object is built at most once, from resolvedUserID and objID, and is then
					// reused for later rows because the parameter itself is reassigned.
					object = new CMObject(new UserContext(resolvedUserID), objID);
				}
				// Criteria are evaluated in checkUserId's context, not in the caller's.
				if(criteria.matchCriteria(checkUserContext, object)){
					if(allowEscalate(hContext, userId, object, checkUserId)){
						return true;
					}
				}
			}
		}

		if(DEBUG)
			LOG.debug("in escalation false (no match)");
		return false;
	}

	/**
	 * Preference 1 always allows. Preference 2 defers to the signoff service's isEscalated for
	 * this change. Any other value allows only when originalApprover is a user group of type 2; a
	 * failed group lookup is ignored and falls through to the assertion, then false.
	 */
	private boolean allowEscalate(IClientContext context, int escalateTo, CMObject change, int originalApprover) throws CMAppException
	{
		int escalatePref = AUser.getAllowEscalations(context, originalApprover);
		switch(escalatePref){
			case 1:
				return true;
			case 2:
				// get change order then check signoff late status
				IBaseService obj = ServiceLookup.getService(change.getCMObjectID());

				// The service found for the change must implement IBaseServiceRoute, or this cast
				// throws.
				BaseServiceSignoff signOffService = ((IBaseServiceRoute)obj).getSignOffService();

				CMObjectID changeID = change.getObjectID();

				return signOffService.isEscalated(context, changeID, originalApprover);

			default:
				// we allow escalating user groups
				try{
					VOUserGroup group = IBaseUserGroupService.INSTANCE.getGroupInfo(originalApprover);
					if(group != null && group.getType() == 2){
						return true;
					}
				}
				catch(CMAppException cme){
				}
				// otherwise escalation is not allowed
				Asserts.asserts(false, "invalid escalation preferences");
				return false;
		}
	}

    /**
     * Returns the escalation receivers of the given user whose escalation
     * criteria match the given object, with organizations resolved to users.
     */
	public HashSet getEscalationReceivers(IClientContext ctx, int userId, CMObject object)
		throws CMAppException
	{
		HashSet escReceivers = new HashSet();

		if(DEBUG) LOG.debug("Getting escalation users for user "+ userId + " and object " + object.getObjectID());

		int classId;
		// Table ID 2 reads the escalation table of object class 11885, any other table uses 11605;
		// the class and userId together key the cached table.
		if(getTableID() == 2){
			classId = 11885;
		}
		else{
			classId = 11605;
		}
		CMObjectID user = new CMObjectID(classId, userId);
		IBaseServerTable cache = loadCachedTable(ctx, user);
		ADictionary dictionary = ADictionary.getInstance();
		int rows = cache.getRowCtr();
		if(rows == 0){
			return escReceivers;
		}

		UserContext userContext;

		if(classId == 11885){
			// organization escalations are evaluated as the super admin
			if(adminCtx == null){
				adminCtx = new UserContext(SystemAccountMgr.getInstance().getSuperAdmin());
			}
			userContext = adminCtx;
		}
		else{
			userContext = new UserContext(userId);
		}

		for(int i = 0; i < rows; i++){
			BaseRow row = (BaseRow)cache.getRowByIndex(i);
			String notifyList = row.getValueByAtt(getNotifyAttID());
			VOCell criteriaAtt = row.getCellValueByAtt(getCriteriaAttID());

			IntArray notifyIds = parseNotifyList(notifyList);

			// Rows with no usable ids are skipped before their criteria are looked up.
			if(notifyIds == null || notifyIds.size() == 0){
				continue;
			}

			IBaseUserService root = (IBaseUserService)ServiceLookup.getService(11595);
			int [] escalations = root.resolveOrganizationID(notifyIds.toArray());

			ADBaseCriteriaNode criteria = (ADBaseCriteriaNode)dictionary.getNodeByID(criteriaAtt.getID());

			// criteria based on change
			if(criteria.matchCriteria(userContext, object)){
				// The HashSet drops duplicates across rows, e.g. matching rows resolving to [4,9]
				// and [9,12] give {4,9,12}.
				for(int j=0; j<escalations.length; j++){
					escReceivers.add(new Integer(escalations[j]));
				}
			}
		}

		return escReceivers;
    }
    /**
     * Returns the escalation receivers of the given user whose escalation
     * criteria match the given object, with user groups kept as they are.
     *
     * @return HashSet   list of UserID or UserGroup
     */
	public HashSet getEscalationReceiversIncludeUserGroup(IClientContext ctx, int userId, CMObject object)
		throws CMAppException
	{
		HashSet escReceivers = new HashSet();

		if(DEBUG) LOG.debug("Getting escalation users for user "+ userId + " and object " + object.getObjectID());

		int classId;
		if(getTableID() == 2){
			classId = 11885;
		}
		else{
			classId = 11605;
		}
		CMObjectID user = new CMObjectID(classId, userId);
		IBaseServerTable cache = loadCachedTable(ctx, user);
		ADictionary dictionary = ADictionary.getInstance();
		int rows = cache.getRowCtr();
		if(rows == 0){
			return escReceivers;
		}

		UserContext userContext;

		if(classId == 11885){
			// organization escalations are evaluated as the super admin
			if(adminCtx == null){
				adminCtx = new UserContext(SystemAccountMgr.getInstance().getSuperAdmin());
			}
			userContext = adminCtx;
		}
		else{
			userContext = new UserContext(userId);
		}

		for(int i = 0; i < rows; i++){
			BaseRow row = (BaseRow)cache.getRowByIndex(i);
			String notifyList = row.getValueByAtt(getNotifyAttID());
			VOCell criteriaAtt = row.getCellValueByAtt(getCriteriaAttID());

			IntArray notifyIds = parseNotifyList(notifyList);

			if(notifyIds == null || notifyIds.size() == 0){
				continue;
			}

			// Unlike getEscalationReceivers, the notify ids are not resolved, so user group ids
			// reach the result unchanged.
			ADBaseCriteriaNode criteria = (ADBaseCriteriaNode)dictionary.getNodeByID(criteriaAtt.getID());

			// criteria based on change
			if(criteria.matchCriteria(userContext, object)){
				for(int j=0; j<notifyIds.size(); j++){
					escReceivers.add(new Integer(notifyIds.get(j)));
				}
			}
		}

		return escReceivers;
    }


	/**
	 * Attribute ids used to read each row's criteria cell and notify list cell.
	 */
	protected abstract int getCriteriaAttID();
    protected abstract int getNotifyAttID();
}
