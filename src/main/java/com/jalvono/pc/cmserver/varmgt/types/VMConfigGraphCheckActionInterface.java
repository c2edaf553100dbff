package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Class to interface with wizard actions for variant configuration
 */
public interface VMConfigGraphCheckActionInterface {
    /**
     * This method executes the action for a wizard change event
     *
     * @param wizardChangeEvent the current change event
     * @param theWizardEvents   list of wizard change events
     */
    public void execute(VMWizardChangeEventInterface wizardChangeEvent, List<VMWizardChangeEventInterface> theWizardEvents) throws CMAppException, BatchException;


}
