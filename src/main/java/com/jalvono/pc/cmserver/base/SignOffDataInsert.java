/*
 * Bundles one sign-off step for a change process: the client context, the current and next CCB
 * process IDs, the change history ID, the action codes and the approvers. The fields are read
 * through getters, and only approvers and needFilter can be changed afterwards.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

/**
 * Sign-off data for a change process step.
 */
class SignOffDataInsert {
	int currprocessid;
	int nextCCBprocessId;
	int chghistoryid;
	int[] action;
	IClientContext ctx;
	/**
	 * The short constructor keeps this empty list and leaves needFilter false, while the long one
	 * replaces the list with the argument.
	 */
	IntArray approvers = new IntArray();
	boolean needFilter;

	public SignOffDataInsert(IClientContext ctx, int currprocessid, int nextCCBprocessId,
			int chghistoryid, int[] action) {
		this.ctx = ctx;
		this.currprocessid = currprocessid;
		this.nextCCBprocessId = nextCCBprocessId;
		this.chghistoryid = chghistoryid;
		// Stores the caller's array reference, so later changes the caller makes to the array show
		// through getAction.
		this.action = action;
	}
	
	/**
	 * @param ctx
	 * @param currprocessid
	 * @param nextCCBprocessId
	 * @param chghistoryid
	 * @param action
	 * @param approvers
	 * @param needFilter
	 */
	public SignOffDataInsert(IClientContext ctx, int currprocessid, int nextCCBprocessId,
			int chghistoryid, int[] action, IntArray approvers, boolean needFilter) {
		this.currprocessid = currprocessid;
		this.nextCCBprocessId = nextCCBprocessId;
		this.chghistoryid = chghistoryid;
		this.action = action;
		this.ctx = ctx;
		this.approvers = approvers;
		this.needFilter = needFilter;
	}
	
	public IClientContext getCtx() {
		return ctx;
	}

	public int getCurrprocessid() {
		return currprocessid;
	}

	public int getNextCCBprocessId() {
		return nextCCBprocessId;
	}

	public int getChghistoryid() {
		return chghistoryid;
	}

	public int[] getAction() {
		return action;
	}

	public IntArray getApprovers() {
		return approvers;
	}

	public void setApprovers(IntArray approvers) {
		this.approvers = approvers;
	}

	public boolean isNeedFilter() {
		return needFilter;
	}

	public void setNeedFilter(boolean needFilter) {
		this.needFilter = needFilter;
	}
	
	
}
