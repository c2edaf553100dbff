/*
 * Runs the notification background work as a TimerTask in a fixed order of ten numbered steps.
 * Each step begins its own JTA UserTransaction and registers transaction info on one UserContext
 * built in step 1 and shared by the later steps. It then does its work only while holding the
 * cluster lock with the same number as the step. Step 1 only takes and releases lock 1. Steps 2 to
 * 10 run only on the runs where the _remains countdown reaches zero. The static initializer fixes
 * the transaction timeout that every step uses, and the private helpers delegate each step's work
 * to a service singleton.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.util.ClusterLock;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.TimerTask;

import javax.transaction.UserTransaction;

/**
 * Timer task that runs the notification related services. Each step runs in its own
 * transaction and only while holding the cluster lock of that step; the steps after
 * the first run only once every 'idles' runs.
 */
public class NotifyTask extends TimerTask
{
    private static final String USER_TRANSACTION = "javax.transaction.UserTransaction";

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(NotifyTask.class.getName());
    
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Fallback timeout in seconds, the unit UserTransaction.setTransactionTimeout expects. It is
     * used when the configured value is outside 30..7200 or cannot be read at all.
     */
    private static final int DEFAULT_TRANSACTION_TIMEOUT = 600;

    /**
     * Timeout applied to every step's transaction. It is set once per class load by the static
     * block below, so a changed configuration value takes effect only after the class is loaded
     * again.
     */
    private static int TRANSACTION_TIMEOUT = 7200;

    /**
     * Number of timer runs per full cycle; _remains is reset to this value each time the full set
     * of steps starts.
     */
    private int _idles;

    /**
     * Countdown of runs left before the next full cycle. With idles = 3, runs one and two leave it
     * at 2 and 1 and stop after step 1. Run three brings it to 0, runs steps 2 to 10 and resets it
     * to 3. With idles of 1 or less it is never above 0 after the decrement, so every run is a
     * full cycle.
     */
    private int _remains;

    static
    {
        // The node is declared outside the try so that any failure, including a null node or a
        // missing property, lands in the catch and selects the default.
        ADNode prefNode = null;
        try
        {
            // read notification timeout value
            prefNode = ADictionary.getInstance().getNodeByID(5004);
            TRANSACTION_TIMEOUT = prefNode.getPropIntValue(485);
            // Accepts 30 to 7200 inclusive. For example, 20 and 7201 both become 600, while 30 and
            // 7200 are kept.
            if ( TRANSACTION_TIMEOUT > 7200 || TRANSACTION_TIMEOUT < 30 )
            {
                TRANSACTION_TIMEOUT = DEFAULT_TRANSACTION_TIMEOUT;
            }
        }
        catch (Throwable e)
        {
            // Any Throwable from the dictionary lookup is swallowed here, so loading the class
            // never fails because of this setting.
            TRANSACTION_TIMEOUT = DEFAULT_TRANSACTION_TIMEOUT;
        }
        // Both service getters are called only when the class loads, and their returned instances
        // are discarded.
        NotifyService.getService();
        CMNotifyService.getCMService();
    }

    /**
     * The countdown starts full, so a new task runs only step 1 until idles runs have passed.
     */
    public NotifyTask(int idles)
    {
        _idles = idles;
        _remains = idles;
    }

    /**
     * Logs and returns null instead of throwing. A null result makes the caller's
     * setTransactionTimeout throw, and that step's catch block then logs the error and attempts
     * the rollbacks.
     */
    private UserTransaction getUserTransaction()
    {
        try
        {
            return ServerAdapter.getServerAdapter().getUserTransaction();
        }
        catch (Throwable ex)
        {
            LOG.error("Couldn't lookup javax.transaction.UserTransaction", ex);
            return null;
        }
    }

    /**
     * TimerTask.run
     */
    @Override
    public void run()
    {
        // Drops the timer thread to the lowest priority, so this background work yields CPU to
        // other threads.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        // count down the idle runs
        _remains--;

        // One variable serves all ten steps. Each step assigns a freshly looked-up transaction
        // before using it, so a rollback in one step never touches an earlier step's transaction.
        UserTransaction uTransaction = null;

        // initialize client context
        Asserts.todo("setup workflow thread client context");
        // This is a local that starts null on every run, so the null check below always builds a
        // new context when step 1 reaches it.
        UserContext clientCtx = null;

        // 1. setup client context and check the notification cluster lock
        try
        {
            // Step 1 opens a transaction only to take lock 1. If lock 1 is not acquired, the run
            // stops before any other step, so this step also gates steps 2 to 10.
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();

            // setup client context and thread local variable
            if (clientCtx == null)
            {
                // The context runs as the super admin account. Binding it to the thread lets code
                // that reads ThreadContext on this thread find the same context that the steps
                // pass explicitly.
                clientCtx = new UserContext(SystemAccountMgr.getInstance().getSuperAdmin());
                ThreadContext.setClientContext(clientCtx);
            }
            // Each step registers before its work. A successful step then calls
            // processTransactionInfo before commit, and a failed one calls rollbackTransactionInfo
            // before rollback.
            clientCtx.registerTransactionInfo();

            // acquire cluster lock
            if (ClusterLock.acquireClusterLock(1))
            {
                // Lock 1 is released right after it is acquired, before commit. The lock guards no
                // work of its own and serves only as the test for whether this run goes on.
                ClusterLock.releaseClusterLock(1);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                // Each rollback call has its own empty catch, so a failure in the context rollback
                // cannot skip the transaction rollback.
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
                // return if not able to acquire cluster lock for this type
                return;
            }
        }
        catch (Throwable ex)
        {
            // After an exception the lock release is attempted even if the lock was never
            // acquired. Release and context rollback share one try block, so a throw from the
            // release skips the context rollback, while the transaction rollback below still runs.
            LOG.error("notification task exception", ex);
            try
            {
                ClusterLock.releaseClusterLock(1);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }

        // the remaining steps run only once the idle runs are used up
        if (_remains > 0)
        {
            // This point is reached after step 1 either committed or failed with an exception.
            // Only a lock that could not be acquired returns earlier, so an error in step 1 does
            // not stop a full cycle.
            return;
        }

        // reset counter
        _remains = _idles;

        // 2. process ResetPassword Notifications
        try
        {
            // Step 2 runs after the counter has been reset. Any step that returns early therefore
            // leaves the remaining steps until the next full cycle, idles runs later.
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();
            clientCtx.registerTransactionInfo();

            // acquire cluster lock
            if (ClusterLock.acquireClusterLock(2))
            {
                // The work runs between acquire and release. If it throws, the catch block below
                // releases the lock and rolls back, so no work from this step is committed.
                processResetPassword(clientCtx);
                ClusterLock.releaseClusterLock(2);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                // If another holder has lock 2, the whole run ends here, and steps 3 to 10 are
                // skipped for this cycle.
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
                // return if not able to acquire cluster lock for this type
                return;
            }
        }
        catch (Throwable ex)
        {
            // An exception only logs and rolls back this step, and then control falls through to
            // step 3. A failed step does not stop the cycle, but a lock that is held elsewhere
            // does.
            LOG.error("notification task exception", ex);
            try
            {
                ClusterLock.releaseClusterLock(2);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }

        // 3. process CHANGE objects and change histories
        try
        {
            // Step 3 follows the same begin, register, lock, work, release, commit order as step
            // 2.
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();
            clientCtx.registerTransactionInfo();

            // acquire cluster lock
            if (ClusterLock.acquireClusterLock(3))
            {
                // NotifySessionBean.processChangeHistories reaches the same service method after
                // validating a session, but it takes no cluster lock.
                processChangeHistory(clientCtx);
                ClusterLock.releaseClusterLock(3);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
                // return if not able to acquire cluster lock for this type
                return;
            }
        }
        catch (Throwable ex)
        {
            LOG.error("notification task exception", ex);
            try
            {
                ClusterLock.releaseClusterLock(3);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }

        // Step 4 uses lock 4 and the same rollback and early-return handling as the earlier steps.
        try
        {
            // 4. process item and item history records
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();
            clientCtx.registerTransactionInfo();

            // acquire cluster lock
            if (ClusterLock.acquireClusterLock(4))
            {
                // NotifySessionBean.processItemHistories reaches the same service method without
                // taking lock 4.
                processItemHistory(clientCtx);
                ClusterLock.releaseClusterLock(4);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
                // return if not able to acquire cluster lock for this type
                return;
            }
        }
        catch (Throwable ex)
        {
            LOG.error("notification task exception", ex);
            try
            {
                ClusterLock.releaseClusterLock(4);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }
        
        try
        {
            // 5. process PDM Change histories
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();
            clientCtx.registerTransactionInfo();
            // Step 5 still registers the shared context and commits through it, although its
            // helper takes no context argument.
            if (ClusterLock.acquireClusterLock(5))
            {
                processPDMChangeHistory();
                ClusterLock.releaseClusterLock(5);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
                // return if not able to acquire cluster lock for this type
                return;
            }
        }
        catch (Throwable ex)
        {
            LOG.error("notification task exception", ex);
            try
            {
                ClusterLock.releaseClusterLock(5);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }

        // 6. process TransferAuthorities (workflow transfers)
        try
        {
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();
            clientCtx.registerTransactionInfo();
            if (ClusterLock.acquireClusterLock(6))
            {
                // This is the same TransferAuthService call that
                // NotifySessionBean.processTransferAuthorities makes, but here it runs under lock
                // 6.
                processTransferAuthorities(clientCtx);
                ClusterLock.releaseClusterLock(6);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
                // return if not able to acquire cluster lock for this type
                return;
            }
        }
        catch (Throwable ex)
        {
            LOG.error("notification task exception", ex);
            try
            {
                ClusterLock.releaseClusterLock(6);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }

        // 7. process workflow reminder records
        try
        {
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();
            clientCtx.registerTransactionInfo();
            // Step 7 runs after the transfer step, and a lock 6 that was held elsewhere returns
            // before this point.
            if (ClusterLock.acquireClusterLock(7))
            {
                processReminders(clientCtx);
                ClusterLock.releaseClusterLock(7);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
                // return if not able to acquire cluster lock for this type
                return;
            }
        }
        catch (Throwable ex)
        {
            LOG.error("notification task exception", ex);
            try
            {
                ClusterLock.releaseClusterLock(7);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }

        // 8. process escalations
        try
        {
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();
            clientCtx.registerTransactionInfo();
            // Step 8 passes the shared context to the escalation processing, and its commit
            // depends on the service call returning normally.
            if (ClusterLock.acquireClusterLock(8))
            {
                processEscalations(clientCtx);
                ClusterLock.releaseClusterLock(8);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
                // return if not able to acquire cluster lock for this type
                return;
            }
        }
        catch (Throwable ex)
        {
            LOG.error("notification task exception", ex);
            try
            {
                ClusterLock.releaseClusterLock(8);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }

        try
        {
            // 9. purge escalation and reminders for workflow transfers
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();
            clientCtx.registerTransactionInfo();
            // Step 9's purge helper takes no context, but the context still records this
            // transaction's info and is processed or rolled back with it.
            if (ClusterLock.acquireClusterLock(9))
            {
                purgeTransferAuthEscalation();
                ClusterLock.releaseClusterLock(9);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
                // return if not able to acquire cluster lock for this type
                return;
            }
        }
        catch (Throwable ex)
        {
            LOG.error("notification task exception", ex);
            try
            {
                ClusterLock.releaseClusterLock(9);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }

        // 10. process notification history records
        try
        {
            uTransaction = getUserTransaction();
            uTransaction.setTransactionTimeout(TRANSACTION_TIMEOUT);
            uTransaction.begin();
            clientCtx.registerTransactionInfo();
            // Step 10 is the last step, so its else branch only rolls back and has no return: the
            // method ends either way.
            if (ClusterLock.acquireClusterLock(10))
            {
                processNotifyHistory(clientCtx);
                ClusterLock.releaseClusterLock(10);
                clientCtx.processTransactionInfo();
                uTransaction.commit();
            }
            else
            {
                try
                {
                    clientCtx.rollbackTransactionInfo();
                }
                catch (Throwable t)
                {
                }
                try
                {
                    uTransaction.rollback();
                }
                catch (Throwable t)
                {
                }
            }
        }
        catch (Throwable ex)
        {
            LOG.error("notification task exception", ex);
            try
            {
                // Like every earlier catch block, this one releases lock 10 whether or not this
                // run acquired it.
                ClusterLock.releaseClusterLock(10);
                clientCtx.rollbackTransactionInfo();
            }
            catch (Throwable t)
            {
            }
            try
            {
                uTransaction.rollback();
            }
            catch (Throwable t)
            {
            }
        }
    }

    private void processResetPassword(IClientContext clientCtx) throws CMAppException
    {
        Asserts.todo("process reset password notifications");
    }
 
    /**
     * Fetches the NotifyHistoryService singleton on each call and hands it the step's context. Any
     * CMAppException propagates to step 10's catch block.
     */
    private void processNotifyHistory(IClientContext clientCtx) throws CMAppException
    {
        NotifyHistoryService service = NotifyHistoryService.getService();
        service.processNotifyHistory(clientCtx);
    }

    /**
     * Delegates to the same ChangeHistoryService singleton that steps 7, 8 and 9 use, but under
     * lock 3.
     */
    private void processChangeHistory(IClientContext clientCtx) throws CMAppException
    {
        ChangeHistoryService service = ChangeHistoryService
                .getService();
        service.processChangeHistories(clientCtx);
    }

    /**
     * Fetches the ItemHistoryService singleton on each call and passes the shared context for step
     * 4. A failure propagates so that lock 4 is released in the caller's catch block.
     */
    private void processItemHistory(IClientContext clientCtx) throws CMAppException
    {
        ItemHistoryService service = ItemHistoryService.getService();
        service.processItemHistories(clientCtx);
    }

    private void processPDMChangeHistory() throws CMAppException
    {
        Asserts.todo("process PDM change history");
    }

    /**
     * Reminder processing shares the ChangeHistoryService singleton with steps 3, 8 and 9. It runs
     * under lock 7, which keeps it separate from the other steps' locks.
     */
    private void processReminders(IClientContext clientCtx) throws CMAppException
    {
        ChangeHistoryService service = ChangeHistoryService
                .getService();
        service.processReminders(clientCtx);
    }

    /**
     * Escalations use the same service under lock 8. They run after reminders in every full cycle
     * in which step 7's lock was acquired.
     */
    private void processEscalations(IClientContext clientCtx) throws CMAppException
    {
        ChangeHistoryService service = ChangeHistoryService
                .getService();
        service.processEscalations(clientCtx);
    }

    /**
     * The service call takes no context, so the purge depends only on the step's surrounding
     * transaction and lock 9.
     */
    private void purgeTransferAuthEscalation() throws CMAppException
    {
        ChangeHistoryService service = ChangeHistoryService
                .getService();
        service.purgeTransferAuthEscalation();
    }

    /**
     * Fetches the TransferAuthService singleton on each call. The step's transaction and lock wrap
     * all of its work, so an exception rolls back everything the service did in that transaction.
     */
    private void processTransferAuthorities(IClientContext clientCtx) throws CMAppException
    {
        TransferAuthService transferAuthService = TransferAuthService.getService();
        transferAuthService.processTransferAuthorities(clientCtx);
    }

}
