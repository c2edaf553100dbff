package com.jalvono.pc.cmserver.base;

import com.jalvono.pc.cmserver.event.CMArmageddonEvent;
import com.jalvono.pc.cmserver.event.CMBatchEvent;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.pc.cmserver.event.CMTableEvent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ITransactionInfo;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * TransactionInfo -
 * this class is used to save all locked objects, events, etc. etc.
 * 
 */
public class TransactionInfo implements Synchronization , ITransactionInfo {

    // Loggers
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(TransactionInfo.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();

	// Version stamped on objects locked in the server
	static final int CURRENT_DB_VERSION = -109;
	/**
	 * Read once at class load from the app.server.type property.
	 */
	public static transient boolean bWebLogic = "weblogic".equalsIgnoreCase(AgileUtil.getProperty("app.server.type"));
	/**
	 * XID of the current transaction
	 */
	private byte[] m_xid;
	/**
	 * all events recorded in this transaction
	 */
	private CMBatchEvent m_events = new CMBatchEvent();
	/**
	 * manager the lock objects in this client context(session) transaction
	 */
	private CMLockQueue m_locks;

	/**
	 * client context of this transaction
	 */
	private IClientContext m_context;

	protected TransactionInfo(IClientContext hContext,byte[] id) {
		// Each transaction owns its own lock queue, bound to the client context.
		m_locks = new CMLockQueue(hContext);
		m_xid = id;
		m_context = hContext;
	}

	public static TransactionInfo getTransactionInfo(IClientContext context) {
        return (TransactionInfo)context.getTransactionInfo();
	}
	public byte[] getTransactionID() {
		return m_xid;
	}
	/**
	 * Returns the transaction ID as a string
	 * @return String Transaction ID
	 */
	public String getTransactionIDString()
	{
		return TransactionInfoManager.transactionIDString(m_xid);
	}
	public void reset()
	{
	  m_locks.reset();
	  m_events.reset();
	}
	public int getSize()
	{
		return m_locks.getSize();
	}
	public CMBatchEvent getEventQueue()
	{
		return m_events;
	}
	public CMLockQueue getLockQueue()
	{
		return m_locks;
	}

	/**
	 * Register an event in Transaction info
	 */
	public void registerEvent(CMBaseEvent event)
	{
		m_events.addEvent(event);
	}

	/**
	 * return true if this object should by pass lock creations
	 */
	private boolean bypass(CMObjectID id)
	{
		// New, unsaved objects with object id 0 get no lock or event; class 11760 is exempt and
		// always handled.
		return id.getObjClass() != 11760
			&& id.getObjectID() == 0;
	}

	/**
	 * add a locked object for a specificed object. It may add a
	 * refresh event for new objects.
	 *
	 */
	public void addRefreshLockedObject(CMObjectID id) throws CMAppException
	{
		if(bypass(id))
			return;
		// Single ids pass the bypass check here, but the array overload applies no bypass to its
		// elements.
		addRefreshLockedObject(new CMObjectID[]{id});
	}

	/**
	 * add locked objects and a refresh event for each newly locked object.
	 */
	public void addRefreshLockedObject(CMObjectID[] ids) throws CMAppException
	{
		if (DEBUG) LOG.debug("transaction lock: " + ids.length + " transaction info object: " + this);
		boolean[] result = m_locks.addLockedObject(ids);
		for (int counter=0; counter<ids.length;counter++ )
		{
			// Only objects that were not already locked in this transaction get a refresh event,
			// so repeated locks add no duplicates.
			if(result[counter])
			{
				m_events.addEvent(new CMObjectEvent(1,ids[counter]));
			}
		}
	}

	public void addRefreshLockedObjectInServer(CMObjectID id) throws CMAppException
	{
		if(DEBUG) LOG.debug("transaction lock: " + id + " transaction info object: " + this);
			if(bypass(id))
				return;
		// Server locks are stamped with CURRENT_DB_VERSION before being queued.
		id.setVersion(CURRENT_DB_VERSION);
		if(m_locks.addLockedObject(id))
		{
			m_events.addEvent(new CMObjectEvent(9,id));
		}
	}

	/**
	 * add multiple cm object id into the CMBatchEvent.
	 * Performance should be Linear.
	 * 	 */
	public void addRefreshLockedObjectInServer(Collection ids) throws CMAppException
	{
		if(DEBUG) LOG.debug("transaction lock: " + ids + " transaction info object: " + this);

		// Filtered ids are collected first so one batch lock call covers them and result indexes
		// line up with this list, not with the input.
		List validObjectIDs = new ArrayList(ids.size());
		Iterator iter = ids.iterator();

		while (iter.hasNext()) {
			CMObjectID id = (CMObjectID)iter.next();
			if (bypass(id)) {
				continue;
			}
			id.setVersion(CURRENT_DB_VERSION);
			validObjectIDs.add(id);
		}

		boolean[] result = m_locks.addLockedObject((CMObjectID[])validObjectIDs.toArray(new CMObjectID[0]));

		for (int counter=0; counter<result.length;counter++)
		{
			if(result[counter])
			{
				m_events.addEvent(new CMObjectEvent(9,(CMObjectID)validObjectIDs.get(counter)));
			}
		}
	}

	/**
	 * add an event in the event list for refreshing
	 * the method will only add event, not locks.
	 *
	 */
	public void addRefreshList(CMObjectID id)
		throws CMAppException
	{
		// objects without an object id are skipped
		if(id.getObjectID()==0)
			return;
		m_events.addEvent(new CMObjectEvent(1, id));
	}


	public void addDeleteList(CMObjectID id)
	throws CMAppException
	{
		// objects without an object id are skipped
		if(id.getObjectID()==0)
			return;
		m_events.addEvent(new CMObjectEvent(2,id));
	}


	public void addRefreshTableEvent(CMObjectID id, int tableID)
		throws CMAppException
	{
		if(bypass(id))
				return;

		m_events.addEvent(new CMTableEvent(1,id, tableID));

		return;
	}

  public void addRefreshTableEvent(CMObjectID id, int tableID, boolean uncheckFlag)
  	throws CMAppException
  {
      if(bypass(id))
              return;

      m_events.addEvent(new CMTableEvent(1,id, tableID), uncheckFlag);
  }

    /**
     *  Register an armageddon event
     */
    public void addArmageddonEvent() throws CMAppException {
        m_events.addEvent(new CMArmageddonEvent());
    }

    /**
     * remove a locked object from the lock queue
     */
	public void removeLockedObject(CMObjectID id) throws CMAppException {
		m_locks.removeLockedObject(id);
	}
	/**
	 * process the locked queue
	 */
	public void processTransactionInfo()throws CMAppException
	{
		m_locks.processLockedQueue();
	}
	/**
	 * roll back the locked queue and the event queue
	 */
	public void rollbackTransactionInfo()throws CMAppException
	{
		m_locks.rollbackLockedQueue();
		m_events.rollbackEventQueue();
	}

	/**
	 * get the lock queue, then compare if there are the object exist
	 */
	public boolean isObjectLocked(CMObjectID id) {
		return m_locks.isObjectLocked(id);
	}
	public int getCacheOption(CMObjectID id) {
		Collection updateList = m_locks.getLockedObjects();

		if (updateList == null) {
			// no locked objects in this transaction
			return 0;
		}

		// Return 3 means the object is locked for update and must be read from the data store
		// only; 0 allows normal cache use.
		if (updateList.contains(id)) {
			// the object will be updated, so only data store access
			return 3;
		}

		return 0;
	}

	/**
	 * register to transaction manager for the synchronizing events.
	 */
	public void register() {
		try {
			TransactionManager txmgr = ServerAdapter.getServerAdapter().getTransactionManager();
			// The returned transaction id is not used by this method.
			ServerAdapter.getServerAdapter().getCurrentTransactionID();
			Transaction tx = txmgr.getTransaction();
			// Only an active transaction accepts a synchronization; otherwise no completion
			// callbacks run for this info.
			if (tx != null && tx.getStatus() == Status.STATUS_ACTIVE) {
				tx.registerSynchronization(this);
			}

		} catch (Exception exp) {
			// Registration failures are only printed, so the transaction proceeds without lock and
			// event processing at completion.
			exp.printStackTrace();
		}
	}

	// ************* Implementation of Synchronization ***********************
	/**
	 * After completion of a transaction, remove the current transaction info and
	 * lock in the caches.
	 */
	public void afterCompletion(int status) {
		try
		{
			// A rolled back or marked rollback status discards the queued locks and events; any
			// other status is treated as a commit.
			if (isRollBack(status)) {
				m_locks.rollbackLockedQueue();
				m_events.rollbackEventQueue();
			}
			else
			{
				// Each commit step is isolated so one failing step does not stop the remaining
				// event processing; the order is commit locks, then each event kind in turn.
				try {
					m_locks.commitLockedQueue();
				} catch (Throwable t) {
					t.printStackTrace();
				}
				try {
					m_events.processFTSEvents();
				} catch (Throwable t) {
					t.printStackTrace();
				}
				try {
					m_events.processNotificationEvents();
				} catch (Throwable t) {
					t.printStackTrace();

				}
				try {
					m_events.processPXEvents();
				} catch (Throwable t) {
					t.printStackTrace();
				}
				try {
					m_events.processSubscriptionEvents();
				} catch (Throwable t) {
					t.printStackTrace();
				}
				try {
					m_events.processEvents();
				} catch (Throwable t) {
					t.printStackTrace();
				}
				try {

					m_events.processSOAEvents();
				} catch (Throwable t) {
					t.printStackTrace();
				}
				try {
					m_events.processDiffRollupEvents();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}catch (Throwable t)
		{
			t.printStackTrace();
		}finally
        {
    		// Always runs, so locks are cleared and the transaction is closed even if processing
    		// threw.
    		m_locks.reset();  // The transaction is complete so remove locked data
        	TransactionInfoManager.closeTransaction(m_xid);
        }
	}

	/**
	 * Before completion notification--do the lock update
	 * for this
	 */
	public void beforeCompletion() {
		try {
			Transaction transaction = ServerAdapter.getServerAdapter().getCurrentTransaction();
			int status = transaction.getStatus();

			// Lock updates are done only while the transaction is still going to commit.
			if (!isRollBack(status)) {
				m_locks.processLockedQueueBeforeCompletion();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	private boolean isRollBack(int status) {
		return status == Status.STATUS_ROLLEDBACK
				|| status == Status.STATUS_MARKED_ROLLBACK;

	}

	/**
	 * add a locked object for ACL and a refresh event if newly locked.
	 * 
	 * @param  ids object id to lock
	 */
	public void addLockedObjectForACL(CMObjectID id) throws CMAppException {
		addLockedObjectForACL(new CMObjectID[]{id});
	}

	public void addLockedObjectForACL(CMObjectID[] ids) throws CMAppException {
		// This debug line reads ids.length before the null check below, so a null array fails here
		// when debug is on.
		if(DEBUG) LOG.debug("ACL transaction lock: " + ids.length + " transaction info object: " + this);
		if(ids == null || ids.length == 0)
			return;
		// Only the first id is checked; a zero object id there skips the whole batch.
		if(ids[0].getObjectID()==0)
			return;
		boolean[] result = m_locks.addLockedObject(ids);
		for (int counter=0; counter<ids.length;counter++ ){
			if(result[counter]){
				m_events.addEvent(new CMObjectEvent(1,ids[counter]));
			}
		}
	}
}
