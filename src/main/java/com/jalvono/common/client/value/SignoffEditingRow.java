package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IClientRequest;
import com.jalvono.pc.common.CMWarning;

/**
 * Holds one signoff row edit; the values are fixed at construction with no setters.
 */
public class SignoffEditingRow extends ClientRequestRow implements IClientRequest {
	private int statusID;
	private int signoffRole;
	private int jobFunctionID;
	private int reviewerID;
	private int anyAllFlag;
	
	/**
	 * Constructor
	 * @param statusID - the lifecycle phase ID
	 * @param signoffRole - the signoff role ID
	 * @param jobFunctionID - job function ID
	 * @param reviewerID - reviewer ID
	 * @param anyAllFlag - any-all flag
	 * @param warning - warning mask
	 */
	public SignoffEditingRow(int statusID, int signoffRole, int jobFunctionID, int reviewerID, int anyAllFlag, CMWarning warning) {
		this.statusID = statusID;
		this.signoffRole = signoffRole;
		this.jobFunctionID = jobFunctionID;
		this.reviewerID = reviewerID;
		this.anyAllFlag = anyAllFlag;
		// The warning mask is passed to the inherited setter; a null warning is not checked here.
		this.setWarningMask(warning);
	}
	
	public int getStatusID() {
		return statusID;
	}
	
	public int getSignoffRole() {
		return signoffRole;
	}
	
	public int getJobFunctionID() {
		return jobFunctionID;
	}
	
	public int getReviewerID() {
		return reviewerID;
	}
	
	public int getAnyAllFlag() {
		return anyAllFlag;
	}
}
