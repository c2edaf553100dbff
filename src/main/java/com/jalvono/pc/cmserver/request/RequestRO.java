/*
 * A request row describing a relation between two objects, called ctrObj and effObj here, holding
 * each side's id, type and version number, the related object and its revision, trigger and target
 * statuses with changed flags, and subscription and criteria-met values. Every value is a plain
 * field set by callers, and no field is derived from another. Setters up to setEffObjType return
 * this so calls chain, while those from setCriteriaMet on return void.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;

public class RequestRO extends RequestRow {

    private CMObjectID m_relatedObj;                    // Either ctrObj or effObj
    private int m_relation;             // User viewing ctrObj/effObj. Criteria: ctrObj relates to effObj

    private int m_triggerStatus;
    private int m_targetStatus;
    private int m_subscription;

    private int m_ctrObjID;
    private int m_ctrObjType;

    private int m_effObjID;
    private int m_effObjType;

    private boolean m_triggerStatusChanged;
    private boolean m_targetStatusChanged;

    public RequestRO(int requestID, CMWarning warning){
        super(requestID, warning);
        m_targetStatusChanged = false;
        m_triggerStatusChanged = false;
        // Subscription starts at -1 rather than Java's default 0, so a row whose subscription was
        // never set reads back -1.
        m_subscription = -1;

    }

    public CMObjectID getRelatedObj(){
        return m_relatedObj;
    }

    public RequestRO setRelatedObj( CMObjectID objID ){
        m_relatedObj = objID;
        return this;
    }

    public int getRelation(){
        return m_relation;
    }

    public RequestRO setRelation(int relation){
        m_relation = relation;
        return this;
    }

    public int getTriggerStatus(){
        return m_triggerStatus;
    }

    /**
     * Only stores the value: isTriggerStatusChanged keeps its old answer until
     * setTriggerStatusChanged is called, so marking a change takes both calls.
     */
    public RequestRO setTriggerStatus(int status){
        m_triggerStatus = status;
        return this;
    }

    public boolean isTriggerStatusChanged(){
        return m_triggerStatusChanged;
    }

    /**
     * Takes no argument and only ever sets the flag to true; no method here clears it, so once
     * marked the row stays marked, and setTargetStatusChanged works the same way.
     */
    public RequestRO setTriggerStatusChanged(){
        m_triggerStatusChanged = true;
        return this;
    }

    public int getTargetStatus(){
        return m_targetStatus;
    }

    public RequestRO setTargetStatus(int status){
        m_targetStatus = status;
        return this;
    }

    public boolean isTargetStatusChanged(){
        return m_targetStatusChanged;
    }

    public RequestRO setTargetStatusChanged(){
        m_targetStatusChanged = true;
        return this;
    }



    public int  getSubscription(){
        return m_subscription;
    }

    public RequestRO setSubscription(int subscription){
        m_subscription = subscription;
        return this;
    }

    public RequestRO setCtrObjID(int id){
        m_ctrObjID = id;
        return this;
    }

    public int getCtrObjID(){
        return m_ctrObjID;
    }

    public RequestRO setCtrObjType(int type){
        m_ctrObjType = type;
        return this;
    }

    public int getCtrObjType(){
         return m_ctrObjType;
    }

    public int getEffObjID(){
        return m_effObjID;
    }

    public RequestRO setEffObjID(int id){
        m_effObjID = id;
        return this;
    }

    public int getEffObjType(){
        return m_effObjType;
    }

    public RequestRO setEffObjType(int type){
        m_effObjType = type;
        return this;
    }

    public int getCriteriaMet(){
    	return m_criteriaMet;
    }

	/**
	 * @param criteriaMet the criteriaMet to set
	 */
	public void setCriteriaMet(int criteriaMet) {
		this.m_criteriaMet = criteriaMet;
	}

	/**
	 * @param rev_versionID the rev_versionID to set
	 */
	public void setRev_VersionID(int rev_versionID) {
		this.rev_versionID = rev_versionID;
	}

	/**
	 * @return the rev_versionID
	 */
	public int getRev_VersionID() {
		return rev_versionID;
	}

    //Hidden interface
    private int m_criteriaMet = 0;
	/**
	 * This and m_criteriaMet are field initializers, so both are 0 before the constructor body
	 * runs even though they are declared below the methods that use them.
	 */
	private int rev_versionID = 0;

	//RO relationship type needs to change
	private boolean relTypeChanged = false;

	/**
	 * @return the ctrObjVerNum
	 */
	public int getCtrObjVerNum() {
		return m_ctrObjVerNum;
	}

	/**
	 * @param ctrObjVerNum the ctrObjVerNum to set
	 */
	public void setCtrObjVerNum(int ctrObjVerNum) {
		this.m_ctrObjVerNum = ctrObjVerNum;
	}

	/**
	 * @return the effObjVerNum
	 */
	public int getEffObjVerNum() {
		return m_effObjVerNum;
	}

	/**
	 * @param effObjVerNum the effObjVerNum to set
	 */
	public void setEffObjVerNum(int effObjVerNum) {
		this.m_effObjVerNum = effObjVerNum;
	}

	/**
	 * Unlike the two status flags, this one is set from a boolean and can be switched back to
	 * false.
	 */
	public boolean isRelTypeChanged() {
		return relTypeChanged;
	}

	public void setRelTypeChanged(boolean relTypeChanged) {
		this.relTypeChanged = relTypeChanged;
	}

	private int m_ctrObjVerNum;
	private int m_effObjVerNum;

	/**
	 * @return the m_relatedObj
	 */
	public CMObjectID getM_relatedObj() {
		// Reads and writes the same m_relatedObj field as getRelatedObj and setRelatedObj; the
		// only difference is that setM_relatedObj returns void instead of this.
		return m_relatedObj;
	}

	/**
	 * @param m_relatedObj the m_relatedObj to set
	 */
	public void setM_relatedObj(CMObjectID m_relatedObj) {
		this.m_relatedObj = m_relatedObj;
	}

	/**
	 * Default for m_relatedObjRev, so getRelatedObjRev returns -1000 until setRelatedObjRev stores
	 * another value.
	 */
	public static final int UNKNOWN_RELATIONSHIP_REV = -1000;

	private int m_relatedObjRev = UNKNOWN_RELATIONSHIP_REV;

	/**
	 * @return the m_relatedObjRev
	 */
	public int getRelatedObjRev() {
		return m_relatedObjRev;
	}

	/**
	 * @param relatedObjRev the m_relatedObjRev to set
	 */
	public void setRelatedObjRev(int relatedObjRev) {
		this.m_relatedObjRev = relatedObjRev;
	}

}
