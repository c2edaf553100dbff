/*
 * Runs one delayed table-maintenance job on its own thread. After sleeping for the set number of
 * minutes, run either patches relative tables through IBaseService.patchRelativeTables or
 * invalidates the related object's table. The setters must be called before start(), because run
 * reads the fields only after its sleep. baseSer must be set, since run calls it without a null
 * check.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * PendingWU logically validate or logically invalidate table data. we use
 * async to logically validate or logically invalidate table data
 * 
 * 
 */
public class PendingWUTable extends Thread {
	private boolean isPatching = true;
	private int pendingWUTableCacheTime = 0; // the unit is minute

	private IClientContext hContext = null;
	private CMObjectID objID = null;
	private CMObjectID relatedObjID = null;
	private int tableID = 0;
	private int pid = 0;
	private RequestRow request = null;
	private TransactionInfo tInfo = null;
	private IBaseService baseSer = null;

	@Override
	public void run() {
		try {
			// Minutes are turned into milliseconds: 5 gives 300000 ms, and the default 0 means no
			// wait.
			Thread.sleep(pendingWUTableCacheTime * 1000 * 60L);
		} catch (InterruptedException e) {
			// An interruption is only printed, and the job still runs.
			e.printStackTrace();
		}

		// isPatching defaults to true, so patching happens unless isPatching(false) was called.
		if (isPatching) {
			try {
				baseSer.patchRelativeTables(hContext, objID, relatedObjID, tableID, 24, pid,
						request, tInfo);
			} catch (CMAppException e) {
				// Failures are printed and not passed to any caller.
				e.printStackTrace();
			}
		} else {
			try {
				baseSer.invalidateTable(hContext, relatedObjID, tableID);
			} catch (CMAppException e) {
				e.printStackTrace();
			}
		}
	}

	public void setIBaseService(IBaseService baseSer) {
		this.baseSer = baseSer;
	}

	public void setContextId(IClientContext cxt) {
		this.hContext = cxt;
	}

	public void setObjID(CMObjectID objID) {
		this.objID = objID;
	}

	public void setRelatedObjID(CMObjectID objID) {
		this.relatedObjID = objID;
	}

	public void setTableID(int id) {
		this.tableID = id;
	}

	public void setPID(int pid) {
		this.pid = pid;
	}

	public void setRequestRow(RequestRow request) {
		this.request = request;
	}

	public void setTransactionInfo(TransactionInfo tInfo) {
		this.tInfo = tInfo;
	}

	public void isPatching(boolean b) {
		this.isPatching = b;
	}

	public void setPendingWUTableCacheTime(int pendingCacheTime) {
		this.pendingWUTableCacheTime = pendingCacheTime;
	}
}
