/*
 * Carries the data for moving an object to another status: the target status ID, notification and
 * audit flags, approver and observer lists, dates, process and history IDs, a client context and
 * sign-off users grouped by type. The fluent setters return this for chaining, while the setters
 * declared by IRequestChange and the plain bean setters return void. Sign-off users live in
 * userMap, which getSignoffUser, setSignoffUser and withJobFunction share. getStatusID reports the
 * next status, not the current one.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestChangeStatus implements IRequest, IRequestChange
{
	private CMObjectID m_objectID;

	private int m_nNextStatID;

	private boolean m_bAuditRelease;

	private boolean m_bNotifyOriginators;

	private boolean m_bNotifyCCB;

	private String m_strAdditional;

	private String m_strComment;

	private String m_strApprovers;

	private String m_strObservers;

	private boolean m_bUrgent;

	private CMWarning m_warningMask;

	private boolean m_bForAutoPromote;

	private boolean m_bPERollupTrigger;

	/**
	 * The fields from here down have package access, so classes in this package can read and write
	 * them without the accessors.
	 */
	String DefaultApprover;

	String DefaultObserver;

	String AdhocApprover;

	String AdhocObserver;

	String ChangeAnalystList;

	int wflID;

	String changeDateStr;

	String clientDate;

	int time_zone;

	int currStatus;

	String changeFlags;

	int changeOriginator;

	String completeDateStr;

	String submitDateStr;

	String routeDateStr;

	int chghistoryid;

	int statecode;

	int currprocessid;

	int newprocessid;

	int chkOrig;

	/**
	 * Raw Map, so the compiler checks neither key nor value types.
	 */
	Map AIOldLatestChange;

	int createuser;

	String userName;

	/**
	 * Four ints declared together, each with its own getter and setter below; all start at 0.
	 */
	int currStatusType, nextStatusType, currStatusOrder, nextStatusOrder;
	
	/**
	 * Not set by the constructor; null until setCtx is called.
	 */
	IClientContext ctx;

	int releaseStatusFlag;

	boolean isAutopromote;

	/**
	 * Sets only the object ID; every other field keeps its default until set, and userMap starts
	 * empty.
	 */
	public RequestChangeStatus(CMObjectID objectID)
	{
		m_objectID = objectID;
	}

	public RequestChangeStatus setObjectID(CMObjectID objectID)
	{
		m_objectID = objectID;
		return this;
	}

	public CMObjectID getObjectID()
	{
		return m_objectID;
	}

	/**
	 * Also the value returned by getStatusID, so the two agree; it is 0 if never set.
	 */
	public RequestChangeStatus setNextStatID(int nNextStatID)
	{
		m_nNextStatID = nNextStatID;
		return this;
	}

	public int getNextStatID()
	{
		return m_nNextStatID;
	}

	public RequestChangeStatus setAuditRelease(boolean bAuditRelease)
	{
		m_bAuditRelease = bAuditRelease;
		return this;
	}

	public boolean isAuditRelease()
	{
		return m_bAuditRelease;
	}

	public RequestChangeStatus setNotifyOriginators(boolean bNotifyOriginators)
	{
		m_bNotifyOriginators = bNotifyOriginators;
		return this;
	}

	public boolean isNotifyOriginators()
	{
		return m_bNotifyOriginators;
	}

	public RequestChangeStatus setNotifyCCB(boolean bNotifyCCB)
	{
		m_bNotifyCCB = bNotifyCCB;
		return this;
	}

	public boolean isNotifyCCB()
	{
		return m_bNotifyCCB;
	}

	/**
	 * Returns void because the interface declares it so, and therefore cannot be chained like
	 * setComment.
	 */
	public void setAdditional(String strAdditional)
	{
		m_strAdditional = strAdditional;
	}

	public String getAdditional()
	{
		return m_strAdditional;
	}

	public RequestChangeStatus setComment(String strComment)
	{
		m_strComment = strComment;
		return this;
	}

	public String getComment()
	{
		return m_strComment;
	}

	public void setApprovers(String strApprovers)
	{
		m_strApprovers = strApprovers;
	}

	public String getApprovers()
	{
		return m_strApprovers;
	}

	public void setObservers(String strObservers)
	{
		m_strObservers = strObservers;
	}

	public String getObservers()
	{
		return m_strObservers;
	}

	public RequestChangeStatus setUrgent(boolean bUrgent)
	{
		m_bUrgent = bUrgent;
		return this;
	}

	public boolean isUrgent()
	{
		return m_bUrgent;
	}

	public void setWarningMask(CMWarning warningMask)
	{
		m_warningMask = warningMask;
	}

	public CMWarning getWarningMask()
	{
		return m_warningMask;
	}

	/**
	 * Separate from isAutopromote below; setting one does not change the other.
	 */
	public void setForAutoPromote(boolean flag)
	{
		m_bForAutoPromote = flag;
	}

	public boolean getForAutoPromote()
	{
		return m_bForAutoPromote;
	}

	/**
	 * Fixed value, the same for every instance and independent of any field.
	 */
	public int getPID()
	{
		return 132;
	}

	public void setPERollupTrigger(boolean value)
	{
		m_bPERollupTrigger = value;
	}

	public boolean getPERollupTrigger()
	{
		return m_bPERollupTrigger;
	}

	public String getDefaultApprover()
	{
		return DefaultApprover;
	}

	public void setDefaultApprover(String defaultApprover)
	{
		DefaultApprover = defaultApprover;
	}

	public String getDefaultObserver()
	{
		return DefaultObserver;
	}

	public void setDefaultObserver(String defaultObserver)
	{
		DefaultObserver = defaultObserver;
	}

	public String getAdhocApprover()
	{
		return AdhocApprover;
	}

	public void setAdhocApprover(String adhocApprover)
	{
		AdhocApprover = adhocApprover;
	}

	public String getAdhocObserver()
	{
		return AdhocObserver;
	}

	public void setAdhocObserver(String adhocObserver)
	{
		AdhocObserver = adhocObserver;
	}

	public String getChangeAnalystList()
	{
		return ChangeAnalystList;
	}

	public void setChangeAnalystList(String changeAnalystList)
	{
		ChangeAnalystList = changeAnalystList;
	}

	public int getWflID()
	{
		return wflID;
	}

	public void setWflID(int wflID)
	{
		this.wflID = wflID;
	}

	public String getChangeDateStr()
	{
		return changeDateStr;
	}

	public void setChangeDateStr(String changeDateStr)
	{
		this.changeDateStr = changeDateStr;
	}

	public String getClientDate()
	{
		return clientDate;
	}

	public void setClientDate(String clientDate)
	{
		this.clientDate = clientDate;
	}

	public int getTime_zone()
	{
		return time_zone;
	}

	public void setTime_zone(int time_zone)
	{
		this.time_zone = time_zone;
	}

	public int getCurrStatus()
	{
		return currStatus;
	}

	public void setCurrStatus(int currStatus)
	{
		this.currStatus = currStatus;
	}

	/**
	 * Returns the stored map itself, not a copy.
	 */
	public Map getAIOldLatestChange()
	{
		return AIOldLatestChange;
	}

	public void setAIOldLatestChange(Map oldLatestChange)
	{
		AIOldLatestChange = oldLatestChange;
	}

	public String getChangeFlags()
	{
		return changeFlags;
	}

	public void setChangeFlags(String changeFlags)
	{
		this.changeFlags = changeFlags;
	}

	public int getChangeOriginator()
	{
		return changeOriginator;
	}

	public void setChangeOriginator(int changeOriginator)
	{
		this.changeOriginator = changeOriginator;
	}

	public String getCompleteDateStr()
	{
		return completeDateStr;
	}

	public void setCompleteDateStr(String completeDateStr)
	{
		this.completeDateStr = completeDateStr;
	}

	public String getSubmitDateStr()
	{
		return submitDateStr;
	}

	public void setSubmitDateStr(String submitDateStr)
	{
		this.submitDateStr = submitDateStr;
	}

	public String getRouteDateStr()
	{
		return routeDateStr;
	}

	public void setRouteDateStr(String routeDateStr)
	{
		this.routeDateStr = routeDateStr;
	}

	public int getChghistoryid()
	{
		return chghistoryid;
	}

	public void setChghistoryid(int chghistoryid)
	{
		this.chghistoryid = chghistoryid;
	}

	public int getStatecode()
	{
		return statecode;
	}

	public void setStatecode(int statecode)
	{
		this.statecode = statecode;
	}

	public int getCurrprocessid()
	{
		return currprocessid;
	}

	public void setCurrprocessid(int currprocessid)
	{
		this.currprocessid = currprocessid;
	}

	public int getNewprocessid()
	{
		return newprocessid;
	}

	public void setNewprocessid(int newprocessid)
	{
		this.newprocessid = newprocessid;
	}

	public int getChkOrig()
	{
		return chkOrig;
	}

	public void setChkOrig(int chkOrig)
	{
		this.chkOrig = chkOrig;
	}

	public int getCreateuser()
	{
		return createuser;
	}

	public void setCreateuser(int createuser)
	{
		this.createuser = createuser;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public int getCurrStatusType()
	{
		return currStatusType;
	}

	public void setCurrStatusType(int currStatusType)
	{
		this.currStatusType = currStatusType;
	}

	public int getNextStatusType()
	{
		return nextStatusType;
	}

	public void setNextStatusType(int nextStatusType)
	{
		this.nextStatusType = nextStatusType;
	}

	public int getCurrStatusOrder()
	{
		return currStatusOrder;
	}

	public void setCurrStatusOrder(int currStatusOrder)
	{
		this.currStatusOrder = currStatusOrder;
	}

	public int getNextStatusOrder()
	{
		return nextStatusOrder;
	}

	public void setNextStatusOrder(int nextStatusOrder)
	{
		this.nextStatusOrder = nextStatusOrder;
	}

	public IClientContext getCtx()
	{
		return ctx;
	}

	public void setCtx(IClientContext ctx)
	{
		this.ctx = ctx;
	}

	public int getReleaseStatusFlag()
	{
		return releaseStatusFlag;
	}

	public void setReleaseStatusFlag(int releaseStatusFlag)
	{
		this.releaseStatusFlag = releaseStatusFlag;
	}

	public boolean isAutopromote()
	{
		return isAutopromote;
	}

	public void setAutopromote(boolean autopromote)
	{
		isAutopromote = autopromote;
	}

	/**
	 * Maps the interface's status ID to the target status rather than currStatus, so a caller
	 * using the interface sees the status being moved to.
	 */
	@Override
	public int getStatusID()
	{
		return getNextStatID();
	}

	/**
	 * The int key is boxed to Integer for the lookup; a type never stored returns null, and so
	 * does one stored with a null array.
	 */
	@Override
	public SignoffUser[] getSignoffUser(int userType)
	{
		return userMap.get(userType);
	}

	/**
	 * A second call with the same type replaces the earlier array rather than appending to it.
	 */
	@Override
	public void setSignoffUser(int userType, SignoffUser[] users)
	{
		userMap.put(userType, users);	
	}

	/**
	 * Returns true as soon as one stored array is non-null and non-empty. For example, {1: null,
	 * 2: empty} gives false, while adding {3: [u]} gives true. An empty map gives false.
	 */
	@Override
	public boolean withJobFunction()
	{
		Iterator<SignoffUser[]> iter = userMap.values().iterator();
		while (iter.hasNext())
		{
			SignoffUser[] i = iter.next();
			if (i != null && i.length > 0)
				return true;
		}
		return false;
	}
	
	/**
	 * Declared last, yet initialized as each instance is built, before the constructor body runs;
	 * being protected, it can be replaced by subclasses and by this package.
	 */
	protected Map<Integer, SignoffUser[]> userMap = new HashMap<Integer, SignoffUser[]>(); 

}
