/*
 * Runs a scheduled refresh of user records from the directory service inside one user transaction.
 * When LDAP is disabled it returns 4 at once and never opens a transaction. Otherwise it sets the
 * timeout and begins the transaction, binds a new client context to the thread, updates users,
 * processes the context's transaction info and commits, then returns 4. Any exception rolls back
 * the context info and then the transaction, and the method returns -1.
 */
package com.jalvono.upgrade.ldap;

import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.server.UserCtxUtil;
import com.jalvono.common.server.eventmgr.ITask;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;

import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

public class MigrationTask implements ITask {
	/**
	 * Fallback timeout in seconds (7200 s = 120 min), used only when the configured timeout is 0.
	 */
	static final int TRAN_TIME_OUT = 7200; // 120 Mins
	private static final transient Logger logger = Logger.getLogger(MigrationTask.class);

	public MigrationTask() {
		super();
	}

	public boolean isTaskExecutionValid() {
		return true;
	}

	public int execute(BaseScheduledEvent event) {
		// Declared outside the try so the catch block can skip each rollback whose setup step
		// never ran, leaving it null.
		UserTransaction uTransaction = null;
		IClientContext ctx = null;
		try {
			if (!DirServiceFactory.isLDAPEnabled())
				return 4;
			int timeout = DirServiceFactory.getLDAPMigrationTaskTimeout();
			if (timeout == 0)
				timeout = MigrationTask.TRAN_TIME_OUT;
			logger.debug("LDAP Migration Task Transaction Timeout configured: " + timeout + " seconds");
			uTransaction = ServerAdapter.getServerAdapter().getUserTransaction();
			// The timeout must be set before begin(), since it applies to transactions started
			// afterwards on this thread.
			uTransaction.setTransactionTimeout(timeout);
			uTransaction.begin();
			ctx = UserCtxUtil.createClientContext();
			UserCtxUtil.bindThread(ctx);
			IUserService.INSTANCE.updateUsersFromLdap(ctx);
			// Runs before commit; the catch block calls its counterpart rollbackTransactionInfo on
			// failure.
			ctx.processTransactionInfo();
			uTransaction.commit();
			logger.debug("LDAP Migration Task done successfully!");
			return 4;
		} catch (Exception e) {
			try {
				logger.debug("LDAP Migration Task failed with exception:");
				if (ctx != null)
					ctx.rollbackTransactionInfo();
				if (uTransaction != null)
					uTransaction.rollback();
				logger.debug("LDAP Migration Task rollback successfully");
			} catch (Exception ue) {
				logger.debug("LDAP Migration Task failed to rollback");
				ue.printStackTrace();
			}
			e.printStackTrace();
			return -1;
		}
	}
}
