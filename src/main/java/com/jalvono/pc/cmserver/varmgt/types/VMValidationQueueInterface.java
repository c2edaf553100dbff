package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.BatchException;

/**
 * A queue of configuration graph checks run against one change event.
 */
public interface VMValidationQueueInterface {
    
    /**
     * Adds a check to the check queue. A check either throws a CMAppException
     * or a BatchException for more than one error at once.
     * @param aCheck the check to be added to the queue
     */
    public void addCheck(VMConfigGraphCheckActionInterface aCheck);
    
    /**
     * Executes all registered checks for the given change event
     * @param anItem the change event to check
     */
    public void check(VMWizardChangeEventInterface anItem) throws BatchException;
    
    /**
     * Reports whether the queue was created to stop at the first error.
     */
    public boolean doesBreakOnFirstError();

}
