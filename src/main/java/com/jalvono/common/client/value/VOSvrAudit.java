/*
 * Collects the outcome of a server-side audit: error and warning messages, attribute IDs tied to
 * them, required-field gaps, link results and warning results carrying object IDs, plus an overall
 * result code and a few flags. The add methods drop duplicates as entries arrive, using equals for
 * plain strings and case-insensitive toString for link and warning objects, and the readers dedupe
 * again ignoring case. copyCat makes a second holder that shares most lists with this one, and
 * copyCatVOAudit packages a capped, deduplicated view into a VOAudit. toString(int) renders one
 * chosen list as a single display line.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.IntArray;
import com.jalvono.util.VOAudit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class VOSvrAudit implements Serializable {
    /**
     * Cap on how many audit messages and audit attribute IDs copyCatVOAudit carries over; a longer
     * message list also gets a too-many marker appended there.
     */
    public static final int MAX_AUDIT_MSGS = 100;
    private IntArray                    m_noDiscItemList;
    private ArrayList                    m_auditResultList;
    private ArrayList                    m_warnResultList;
    private ArrayList                    m_warnResultListWithExceptionID;
    private ArrayList 	                m_slReqMissing;
    private ArrayList	                m_auditReqMissing;
    private IntArray					m_auditAttIDs;
    private IntArray					m_warnAttIDs;
    /**
     * Overall outcome, SUCCESS after construction; copyCatVOAudit turns SUCCESS into 1 and every
     * other value into 0.
     */
    private int							m_result;
    private boolean						m_noOverrideAllow;
    private boolean						m_checkedDiscPriv;
    private boolean						m_omitAudit = false;
    
    private	boolean						m_exit_criteria_not_match = false;
    private	boolean						m_enter_criteria_not_match = false;
    private	boolean						m_showWarnMsgForNoDiscItem;
    private	boolean						m_showErorMsgForNoDiscItem;
    private boolean 					m_showAudtMsgForNoDiscItem;
    

    /**
     * Selectors for toString(int); RST_ERROR and any value not listed here fall through to the
     * audit message list.
     */
    public static final int             RST_AUDIT = 0;
    public static final int             RST_WARNING = 1;
    public static final int             RST_ERROR = 2;
    public static final int 			RST_REQMISSING = 3;
    public static final int 			RST_AUDITREQMISSING = 4;
    public static final int             RST_WARNINGWITHEXCEPTIONID = 5;
    
    public static final int 			SUCCESS = 1;
    public static final int				FAILED = 0;
    
    public static final int NO_OVERRIDE_ALLOWED_REQFIELD_NOT_FILLED_W_OVERRIDE_PRIV = -1;
    public static final int BLANK_ROW = -2;
    public static final int	REQ_FIELD_NOT_FILLED_W_NO_OVERRIDE_PRIV = -3;
    
    public static final int LINK_TYPE_COVERPAGE              = 1;
    public static final int LINK_TYPE_COMMONTABLE            = 2;
    public static final int LINK_TYPE_REDLINETABLE           = 3;
    public static final int LINK_TYPE_ADDCHILDREN            = 4;
    public static final int LINK_TYPE_NOTALLAPPROVE          = 5;
    public static final int LINK_TYPE_REDLINETABLE_CHANGECONTROL = 6;
    
    public static final int REDLIN_BOM_TAB                   = 2;
    public static final int REDLIN_AML_TAB                   = 3;
    public static final int REDLIN_ATTACHMENT_TAB            = 4;
    /**
     * Every list starts empty and non-null, which the add and replace methods rely on, since only
     * addNoDiscItem recreates its list when it is null.
     */
    public 	VOSvrAudit()
    {
    	m_omitAudit						= false;
        m_noDiscItemList = new IntArray();
        m_auditResultList = new ArrayList();
        m_warnResultList = new ArrayList();
        m_warnResultListWithExceptionID = new ArrayList();
        m_slReqMissing = new ArrayList();
        m_auditReqMissing = new ArrayList();
        m_auditAttIDs = new IntArray();
        m_warnAttIDs = new IntArray();
        m_result	   = SUCCESS;
        m_noOverrideAllow = false;
        m_checkedDiscPriv = false;
        m_omitAudit = false;
        
        m_exit_criteria_not_match = false;
        m_enter_criteria_not_match = false; 
        m_showWarnMsgForNoDiscItem = false;
        m_showErorMsgForNoDiscItem = false;
        m_showAudtMsgForNoDiscItem = false;
        
        // The two link lists are declared further down but are created here with the rest, so the
        // link add and replace methods can iterate them at once.
        m_errorLinkResultList = new ArrayList();
        m_warnLinkResultList = new ArrayList();
    }
    /**
     * Builds a copy whose message lists, attribute-ID arrays, link lists and both req-missing
     * lists are the same instances as this object's, so adding to either object shows in both;
     * only the no-disc list is refilled into the copy's own IntArray. The omit flag and the three
     * show flags keep the constructor's false values in the copy.
     */
    public VOSvrAudit copyCat() {
    	VOSvrAudit valueVOSvrAudit	= new VOSvrAudit();
    	valueVOSvrAudit.setNoDiscItemList(getNoDiscItemList());
    	valueVOSvrAudit.m_auditResultList	= m_auditResultList;
        valueVOSvrAudit.m_warnResultList	= m_warnResultList;
        valueVOSvrAudit.setSlReqMissing(getSlReqMissing());
        valueVOSvrAudit.setAuditReqMissing(getAuditReqMissing());
        valueVOSvrAudit.setResult(getResult());
        valueVOSvrAudit.setNoOverrideAllow(getNoOverrideAllow());
        valueVOSvrAudit.m_auditAttIDs		= m_auditAttIDs;
        valueVOSvrAudit.m_warnAttIDs		= m_warnAttIDs;
        valueVOSvrAudit.setCheckDiscPriv(isCheckDiscPriv());
        valueVOSvrAudit.m_warnResultListWithExceptionID		= m_warnResultListWithExceptionID;
        valueVOSvrAudit.setExitCriteriaNotMatch(getExitCriteriaNotMatch());
        valueVOSvrAudit.setEnterCriteriaNotMatch(getEnterCriteriaNotMatch());
        
        valueVOSvrAudit.m_errorLinkResultList	= m_errorLinkResultList;
        valueVOSvrAudit.m_warnLinkResultList    = m_warnLinkResultList;
    	
        return valueVOSvrAudit;
    }
    /**
     * Builds a VOAudit from a trimmed view: at most MAX_AUDIT_MSGS audit messages with
     * case-insensitive duplicates removed and at most MAX_AUDIT_MSGS audit attribute IDs, while
     * the warning lists, warning attribute IDs and link lists are passed as they are.
     */
    public VOAudit copyCatVOAudit() {
        ArrayList auditResultList=new ArrayList();
        ArrayList warnResultList=new ArrayList(); 
        ArrayList auditReqMissingList=new ArrayList();
        IntArray auditAttIDs=new IntArray();
        if (m_auditResultList != null) {
            int cnt = m_auditResultList.size();
        	// Remove duplicate audit results among the first MAX_AUDIT_MSGS entries.
        	cnt = cnt < MAX_AUDIT_MSGS ? cnt : MAX_AUDIT_MSGS;
        	String curMsg, tmpMsg;
        	// An entry is kept only if no later entry within the cap matches it ignoring case, so
        	// the last occurrence wins: [A, b, a] yields [b, a].
        	for (int i=0; i<cnt; i++) {
        		curMsg = m_auditResultList.get(i).toString();
        		boolean contain = false;
        		for (int j=i+1; j<cnt; j++) {
        			tmpMsg = m_auditResultList.get(j).toString();
        			if (tmpMsg.equalsIgnoreCase(curMsg)) {
        				contain = true;
        				break;
        			}
        		}
        		if (!contain) {
        			auditResultList.add(curMsg);
        		}
        	}
        	// The test uses the size of the source list, not the deduplicated one, so 101 messages
        	// give at most 100 kept entries followed by the marker.
        	if (m_auditResultList.size() > MAX_AUDIT_MSGS) {
        		auditResultList.add("IDS_TOOMANY_ERRORS");
        	}
        }
        if (m_auditAttIDs != null) {
            int cnt = m_auditAttIDs.size();
            cnt = cnt < MAX_AUDIT_MSGS ? cnt : MAX_AUDIT_MSGS;
            for (int i=0; i<cnt; i++) { 
            	auditAttIDs.add(m_auditAttIDs.get(i));
            }
        }
        
        // SUCCESS is 1, so this yields 1 for SUCCESS and 0 for FAILED or any other code.
        int result=(m_result ==SUCCESS)? 1:0;
        return (new VOAudit(auditResultList,m_warnResultList,auditAttIDs, m_warnAttIDs, result, m_warnResultListWithExceptionID,
        					m_exit_criteria_not_match,m_enter_criteria_not_match,m_errorLinkResultList,m_warnLinkResultList));
    }    

    public void addAuditAttID(int attID) {
     m_auditAttIDs.add(attID);
    }
    
    public void addWarnAttID(int attID) {
     m_warnAttIDs.add(attID);
    }

    public IntArray getNoDiscItemList() {
        return m_noDiscItemList;
    }
    
    public ArrayList getAuditResultList() {
        return m_auditResultList;
    }
    /**
     * @return an array list of distinct Strings.
     */
    public ArrayList getDistinctAuditResultList() {
    	// Keeps the first occurrence of each message, comparing case-insensitively, so [A, b, a]
    	// becomes [A, b]; unlike copyCatVOAudit, which keeps the last occurrence, there is no cap
    	// here.
    	ArrayList noDupList = new ArrayList();
    	for (int i=0; i<m_auditResultList.size(); i++) {
    		String curMsg = m_auditResultList.get(i).toString();
    		boolean contains = false;
    		for (int j=0; j<noDupList.size(); j++) {
    			String tmpMsg = (String)noDupList.get(j);
    			if (tmpMsg.equalsIgnoreCase(curMsg)) {
    				contains = true;
    				break;
    			}
    		}
    		if (!contains) {
    			noDupList.add(curMsg);
    		}
    	}
    	return noDupList;
    }
    
    public ArrayList getWarnResultList() {
        return m_warnResultList;
    }
    private ArrayList                    m_errorLinkResultList;
    private	ArrayList			m_warnLinkResultList;
    public ArrayList getmErrorLinkResultList()
    {
    	return m_errorLinkResultList;
    }
    public ArrayList getmWarnLinkResultList()
    {
    	return m_warnLinkResultList;
    }
    public ArrayList getWarinResultListWithExceptionID() {
        return m_warnResultListWithExceptionID;
    }
    
    public ArrayList getSlReqMissing() {
        return m_slReqMissing;
    }
    
    public ArrayList getAuditReqMissing() {
        return m_auditReqMissing;
    }
    
    /**
     * Recreates the list if setNoDiscItemList(null) left the field null.
     */
    public void addNoDiscItem(int item) {
        if (m_noDiscItemList == null) {
            m_noDiscItemList = new IntArray();
        }
        m_noDiscItemList.add(item);
    }

    /**
     * The duplicate check uses equals, so strings that differ only in case are both stored; the
     * readers collapse them later.
     */
    public void addAuditResult(String msg) {
        if (!m_auditResultList.contains(msg)) {
            m_auditResultList.add(msg);
        }
    }
    
    public void addWarnResult(String msg) {
        if (!m_warnResultList.contains(msg)) {
            m_warnResultList.add(msg);
        }
    }
    
    /**
     * Two links count as the same when their toString values match ignoring case; on a match the
     * existing entry stays and the new one is discarded.
     */
    public void addErrorLinkResultList(VOAuditLink voAuditLink)
    {
    	boolean bExisted = false;
    	for(Iterator mIter = m_errorLinkResultList.iterator();mIter.hasNext();)
    	{
    		VOAuditLink temp = (VOAuditLink)mIter.next();
    		if(temp.toString().equalsIgnoreCase(voAuditLink.toString()))
    		{
    			bExisted = true;
    			break;
    		}
    	}
    	if(!bExisted)
    	{
    		m_errorLinkResultList.add(voAuditLink);
    	}
    }
    
    /**
     * Swaps the first link whose toString matches ignoring case for the given one, which moves it
     * to the end of the list; with no match nothing changes, so this never adds. The break right
     * after remove matters because advancing the iterator after that structural change would throw
     * ConcurrentModificationException.
     */
    public void replaceErrorLinkResultList(VOAuditLink voAuditLink)
    {
    	for(Iterator mIter = m_errorLinkResultList.iterator();mIter.hasNext();)
    	{
    		VOAuditLink temp = (VOAuditLink)mIter.next();
    		if(temp.toString().equalsIgnoreCase(voAuditLink.toString()))
    		{
    			m_errorLinkResultList.remove(temp);
    			m_errorLinkResultList.add(voAuditLink);
    			break;
    		}
    	}
    }
    
    /**
     * Same toString-based duplicate rule as the error link list.
     */
    public void addWarnLinkResultList(VOAuditLink voAuditLink)
    {
    	boolean bExisted = false;
    	for(Iterator mIter = m_warnLinkResultList.iterator();mIter.hasNext();)
    	{
    		VOAuditLink temp = (VOAuditLink)mIter.next();
    		if(temp.toString().equalsIgnoreCase(voAuditLink.toString()))
    		{
    			bExisted = true;
    			break;
    		}
    	}
    	if(!bExisted)
    	{
    		m_warnLinkResultList.add(voAuditLink);
    	}
    }
    /**
     * Same replace rule as replaceErrorLinkResultList, including the break that must follow the
     * remove.
     */
    public void replaceWarnLinkResultList(VOAuditLink voAuditLink)
    {
    	for(Iterator mIter = m_warnLinkResultList.iterator();mIter.hasNext();)
    	{
    		VOAuditLink temp = (VOAuditLink)mIter.next();
    		if(temp.toString().equalsIgnoreCase(voAuditLink.toString()))
    		{
    			m_warnLinkResultList.remove(temp);
    			m_warnLinkResultList.add(voAuditLink);
    			break;
    		}
    	}
    }
    /**
     * When a stored result has a matching toString, ignoring case, the new one is not stored;
     * instead each of its object IDs not already present is added to the list that the stored
     * result's getObjectIDs returns.
     */
    public void addWarinResultListWithExceptionID(VOWarningResult vo) {
        boolean bExisted=false;
        for(Iterator m_iter=m_warnResultListWithExceptionID.iterator();m_iter.hasNext();)
        {
        	VOWarningResult temp=(VOWarningResult)m_iter.next();
        	if(temp.toString().equalsIgnoreCase(vo.toString()))
        	{
        		bExisted=true;
        		// Merge the object IDs of the new result into the existing one
        		ArrayList objectIDs = temp.getObjectIDs();
        		ArrayList voObjectIDs = vo.getObjectIDs();
        		for (Iterator iter=voObjectIDs.iterator(); iter.hasNext();) {
        			Object id = iter.next();
        			if (!objectIDs.contains(id)) {
        				objectIDs.add(id);
        			}
        		}
        		break;
        	}
        }
        if(!bExisted)
        {
        m_warnResultListWithExceptionID.add(vo);
        }
        
    }
    
    /**
     * Needs a non-null list; setSlReqMissing stores whatever reference it is given, null included.
     */
    public void addSlReqMissing(String msg) {
        if (!m_slReqMissing.contains(msg)) {
            m_slReqMissing.add(msg);
        }
    }
    
    public void addAuditReqMissing(String msg) {
        if (!m_auditReqMissing.contains(msg)) {
            m_auditReqMissing.add(msg);
        }
    }
    
    /**
     * Null sets the field to null; otherwise this object keeps its own IntArray, emptied and then
     * refilled from the argument.
     */
    public void setNoDiscItemList(IntArray itemList) {
        if (itemList == null) {
            m_noDiscItemList = itemList;
        } else {
            if (m_noDiscItemList == null) {
                m_noDiscItemList = new IntArray();
            } else {
                m_noDiscItemList.clear();
            }
            m_noDiscItemList.addAll(itemList);
        }
    }
    
    /**
     * Empties and refills the existing list rather than replacing it, so a copy from copyCat,
     * which shares this list, sees the new contents; a null argument makes addAll throw after the
     * clear has already run.
     */
    public void setWarinResultListWithExceptionID(ArrayList rstList) {
        m_warnResultListWithExceptionID.clear();
        m_warnResultListWithExceptionID.addAll(rstList);
    }
    
    /**
     * Stores the reference itself, so the caller and this object share one list.
     */
    public void setSlReqMissing(ArrayList rstList) {
        m_slReqMissing = rstList;
    }
    
    public void setAuditReqMissing(ArrayList rstList) {
        m_auditReqMissing = rstList;
    }
    
    public int getResult() {
        return m_result;
    }
    
    public void setResult(int result) {
        m_result = result;
    }
    
    public boolean getNoOverrideAllow() {
        return m_noOverrideAllow;
    }
    
    public void setNoOverrideAllow(boolean flag) {
        m_noOverrideAllow = flag;
    }
    
    /**
     * Renders the list chosen by an RST_ constant as one line that starts with a space and
     * separates entries with "; ".
     */
    public String toString(int flag) {
        StringBuffer strBuf = new StringBuffer();
        ArrayList curList;
        ArrayList noDupList = new ArrayList();
        // Find the audit result list that will be displayed
        switch (flag) {
            case RST_AUDIT:
                curList = m_auditResultList;
                break;
            case RST_WARNING:
                curList = m_warnResultList;
                break;
            case RST_REQMISSING:
                curList = m_slReqMissing;
                break;
            case RST_AUDITREQMISSING:
                curList = m_auditReqMissing;
                break;
            case RST_WARNINGWITHEXCEPTIONID:
            	// Warning results are turned into their toString text so the dedupe below can
            	// compare strings.
            	ArrayList tempList = new ArrayList();
            	for(int i=0;i<m_warnResultListWithExceptionID.size();i++)
            	{
            		VOWarningResult result = (VOWarningResult)m_warnResultListWithExceptionID.get(i);
            		tempList.add(result.toString());
            	}
            	curList = tempList;
            	break;
            default:
                curList = m_auditResultList;
                break;
        }
        // Only the req-missing lists can be null, through their setters; that case and an empty
        // list both give an empty string.
        if (curList == null) {
            return "";
        }
        // Display a distinct list as audit failure messages.
        String delim = "; ";
    	// Keeps first occurrences ignoring case, so [x, y, X] prints as " x; y".
    	for (int i=0; i<curList.size(); i++) {
			String curMsg = curList.get(i).toString();
			boolean contains = false;
			for (int j=0; j<noDupList.size(); j++) {
				String tmpMsg = (String)noDupList.get(j);
				if (tmpMsg.equalsIgnoreCase(curMsg)) {
					contains = true;
					break;
				}
			}
			if (!contains) {
				noDupList.add(curMsg);
			}
    	}

        for (int i=0; i<noDupList.size(); i++) {
        	if (i == 0) {
        		strBuf.append(" ");
        	} else {
        		strBuf.append(delim);
        	}
            strBuf.append(noDupList.get(i).toString());
        }
        return strBuf.toString();
    }
    public boolean isCheckDiscPriv() {
        return m_checkedDiscPriv;
    }
    public void setCheckDiscPriv(boolean checkDiscPriv) {
        m_checkedDiscPriv = checkDiscPriv;
    }
	public boolean isOmitAudit() {
		return m_omitAudit;
	}
	public void setOmitAudit(boolean m_omitAudit) {
		this.m_omitAudit = m_omitAudit;
	}
	public void setExitCriteriaNotMatch(boolean m_exit_criteria_not_match) {
		this.m_exit_criteria_not_match = m_exit_criteria_not_match;
	}
	public void setEnterCriteriaNotMatch(boolean m_enter_criteria_not_match) {
		this.m_enter_criteria_not_match = m_enter_criteria_not_match;
	}

	public boolean getExitCriteriaNotMatch() {
		return m_exit_criteria_not_match;
	}
	public boolean getEnterCriteriaNotMatch() {
		return m_enter_criteria_not_match;
	}
		
	public boolean getShowWarnMsgForNoDiscItem() {
		return m_showWarnMsgForNoDiscItem;
	}
	public void setShowWarnMsgForNoDiscItem(boolean m_showWarnMsgForNoDiscItem) {
		this.m_showWarnMsgForNoDiscItem = m_showWarnMsgForNoDiscItem;
	}
	public boolean getShowErorMsgForNoDiscItem() {
		return m_showErorMsgForNoDiscItem;
	}
	public void setShowErorMsgForNoDiscItem(boolean m_showErorMsgForNoDiscItem) {
		this.m_showErorMsgForNoDiscItem = m_showErorMsgForNoDiscItem;
	}
	public boolean getShowAudtMsgForNoDiscItem() {
		return m_showAudtMsgForNoDiscItem;
	}
	public void setShowAudtMsgForNoDiscItem(boolean m_showAudtMsgForNoDiscItem) {
		this.m_showAudtMsgForNoDiscItem = m_showAudtMsgForNoDiscItem;
	}
	}
