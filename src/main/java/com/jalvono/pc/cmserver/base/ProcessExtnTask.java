/*
 * Collects workflow actions per calling thread and later runs them against their objects on a
 * separate thread. Callers build a ProcessExtension with createProcessExtension, which returns
 * null when there are no actions. They add it with addPX, which ignores null, so only extensions
 * that have actions are stored. processPXs hands the thread's list to a new ProcessExtensionThread
 * and detaches it from the caller, while clearPXs discards it instead. The worker runs every
 * action of every extension in list order, under the Subject obtained for the caller's context.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.px.IPxSession;
import com.jalvono.px.PxEjbAccess;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.Subject;

/**
 * This class provides the methods to add process extensions in the thread local storage of the caller thread.
 * On request, a new thread is created which invokes the workflow actions associated with the objects.
 */
public class ProcessExtnTask {
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(ProcessExtnTask.class.getName());
    public static final transient boolean DEBUG = LOG.isDebugEnabled();
	private static ProcessExtnTask pet = null;
	private ProcessExtnTask() {}
	
	public static ProcessExtnTask getInstance() {
		if ( pet == null ) {
			pet = new ProcessExtnTask();
		}
		return pet;
	}

	/**
	 * Stays null until the first addPX on a thread and is reset to null by processPXs and
	 * clearPXs, so each thread starts a fresh batch afterwards.
	 */
	private static ThreadLocal currentPXObjs = new ThreadLocal();

	public static void addPX( ProcessExtension px ) {
		if( px == null) return;
		List pxObjs = (List)currentPXObjs.get();
		if ( pxObjs == null ) {
			pxObjs = new ArrayList();
			currentPXObjs.set(pxObjs);
		}
		pxObjs.add(px);
	}

	public static List getCurrentThreadPXs() {
		return currentPXObjs.get() == null ? null : (List)currentPXObjs.get();
	}

	public static void processPXs(IClientContext ctx) {
		List pxs = getCurrentThreadPXs();
		if( pxs == null || pxs.isEmpty()) return;
		// Prints the message with a stack trace of this point to standard error; nothing is
		// thrown.
		new Throwable(" >> Processing the Process Extension from user : " + ctx.getUserName()+ ":" + ctx.getUserID()
				+ " : PXS to execute are :  " + pxs).printStackTrace();
		new ProcessExtensionThread(ctx,pxs).start();
		// Only the thread-local reference is dropped, because the worker now uses this same list
		// object; clearing the list here would empty the worker's batch.
		currentPXObjs.set(null);
	}


	/**
	 * Drops pending extensions without running them.
	 */
	public static void clearPXs() {
		List pxList = getCurrentThreadPXs();
		if ( pxList != null ) {
			pxList.clear();
		}
		currentPXObjs.set(null);
	}

	public static ProcessExtension createProcessExtension(CMObjectID id, IDName[] actions ) {
		if ( actions == null || actions.length == 0) 
			return null;
		return new ProcessExtension(id,actions);
	}

	static private class ProcessExtensionThread extends Thread {
		List pxList = null;
		IClientContext ctx = null;
		public ProcessExtensionThread(IClientContext ctx, List pxs) {
			super(">> ProcessExtensionThread " + ctx.getUserName() + ":" + ctx.getUserID());
			this.ctx = ctx;
			pxList = pxs;
		}

		public void run() {
			try {
				if ( pxList.isEmpty()) return ;
				Iterator pxIter = pxList.iterator();
				while( pxIter.hasNext() ) {
					ProcessExtension px = (ProcessExtension)pxIter.next();
					System.out.println("About to Execute Process Extension for objectID = " + px.id);
					for( int i=0; i < px.actions.length; i ++ ) {
                        IDName action = px.actions[i];
                        // The Subject is looked up again for every action, and doAs runs the
                        // workflow action under that Subject.
                        Subject subject = ServerAdapter.getServerAdapter().getSubjectForContext(ctx);
                        ServerAdapter.getServerAdapter().doAs(subject, new ProcessWorklfowsAction(ctx, px.id, action.getID()));
					}
					System.out.println("Execution Of Process Extension is done for objectID = " + px.id);
				}
			} catch (Throwable e) {
				// A failure here ends the remaining actions and extensions of this batch.
				LOG.error("Process Extn Task failed :", e);
			} 
			finally {
				// Empties the handed-over list whether the run finished or failed.
				cleanup();
			}
		}

		private void cleanup() {
			if( pxList != null ) {
				pxList.clear();
			}
		}
	}
	static private class ProcessExtension {
		CMObjectID id;
		IDName[] actions;
		
		
		public ProcessExtension(CMObjectID id, IDName[] actions) {
			this.id = id;
			this.actions = actions;
		}
		
		public String toString() { 
			return new StringBuffer(128)
						.append("ProcessExtension ObjectId = " + id)
						.append(" actions = " + Arrays.asList(actions)).toString();
		}
	}

    static private class ProcessWorklfowsAction implements PrivilegedAction {

        IClientContext context = null;

        CMObjectID id = null;

        int actionID;

        public ProcessWorklfowsAction(IClientContext context, CMObjectID id,
                                      int actionID) {
            this.context = context;
            this.actionID = actionID;
            this.id = id;
        }

        /**
         * Returns null in every case. A missing session skips the action, and an exception from
         * invokeAction is only printed, so the worker goes on with the next action.
         */
        public Object run() {
            try {
                IPxSession pxsession = PxEjbAccess.getPxSession();
                if (pxsession == null) {
                    return null;
                }
                pxsession.invokeAction(actionID, id, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
