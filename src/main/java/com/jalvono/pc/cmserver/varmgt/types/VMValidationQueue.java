package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a queue of configuration graph checks against a change event.
 * Errors of all checks are collected and thrown together as one
 * BatchException; checks whose CMAppException carries no info object
 * are only logged as warnings. Running further checks stops when the
 * event's traversal status requests an abort.
 */
public class VMValidationQueue implements VMValidationQueueInterface {
    private static final transient ICMLogger LOG = CMLogFactory.getLogger(VMValidationQueue.class); 
    private boolean theBreakOnFirstError = false;
    private List<VMConfigGraphCheckActionInterface> theCheckQueue;

    public VMValidationQueue(boolean theBreakOnFirstError) {
        this.theBreakOnFirstError = theBreakOnFirstError;
        theCheckQueue = new ArrayList<VMConfigGraphCheckActionInterface>();
    }

    public void addCheck(VMConfigGraphCheckActionInterface aCheck) {
        if (aCheck != null) {
            theCheckQueue.add(aCheck);
        }
    }

    /**
     * A new BatchException is built per call, so errors never carry over between calls.
     */
    public void check(VMWizardChangeEventInterface anItem) throws BatchException {
        BatchException bex = new BatchException();
        for (VMConfigGraphCheckActionInterface check : theCheckQueue) {
            try {
                // Runs each check with null as the second argument.
                check.execute(anItem, null);
            } catch (CMAppException e) {
                // add to local batch exception
                if (e.getInfo() == null) {
                    // A CMAppException without info counts as a warning: it is logged and not
                    // thrown.
                    LOG.warn("Validation warning: " + e.getMessage() + ". Ignoring warning");
                } else {
                    bex.add(e);
                }
                // abort traversal if requested
                if (anItem.getTraversalStatus() == VMWizardChangeEventInterface.TraversalStatus.ABORT
                    || anItem.getTraversalStatus() == VMWizardChangeEventInterface.TraversalStatus.ABORT_DELETE_GRAPHITEM) break;
            } catch (BatchException e) {
                // Merges all errors of a failed batch check into the combined exception.
                bex.addAll(e);
                if (anItem.getTraversalStatus() == VMWizardChangeEventInterface.TraversalStatus.ABORT
                    || anItem.getTraversalStatus() == VMWizardChangeEventInterface.TraversalStatus.ABORT_DELETE_GRAPHITEM) break;
            }
        }
        // Throws only when at least one error was collected; an empty queue or clean checks return
        // normally.
        if (bex.getExceptions().length > 0)
        {
            if (LOG.isDebugEnabled())
            {
                for (int i = 0; i < bex.getExceptions().length; i++)
                {
                    LOG.debug(bex.getExceptions()[i].getMessage());
                }
            }
            throw bex;
        }
    }
    
    /**
     * Only reports the constructor flag; check itself stops early only on an abort traversal
     * status.
     */
    public boolean doesBreakOnFirstError() {
        return theBreakOnFirstError;
    }
}
