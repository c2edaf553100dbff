/*
 * Verifies, for one wizard change event, that the item it names by unique id exists in the super
 * BOM. When it does not, execute marks the event with the ABORT_DELETE_GRAPHITEM traversal status
 * and then throws a CMAppException whose message carries the item number taken from the config
 * graph. Unlike its sibling checks it does not extend VMBaseCheck, keeps its own references and
 * throws at once instead of collecting errors.
 */
package com.jalvono.pc.cmserver.varmgt.checks;

import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphCheckActionInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphOption;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.util.List;
import java.util.Locale;

/**
 * Consistency checks: reports config graph items that have no matching MOB
 * item.
 */
public class VMCheckConsistency implements VMConfigGraphCheckActionInterface
{
    private VMModelOptionBOMInterface theSuperBOM;
    private VMConfigGraphInterface theConfigGraph;
    private Locale userLocale;

    /**
     * Creates a VMCheckConsistency for the passed in arguments
     * 
     * @param superBOM - VMModelOptionBOMInterface being worked on
     * @param configGraph - VMConfigGraphInterface being worked on
     * @param locale - Locale of the current logged user
     */
    public VMCheckConsistency(VMModelOptionBOMInterface superBOM, VMConfigGraphInterface configGraph, Locale locale)
    {
        theSuperBOM = superBOM;
        theConfigGraph = configGraph;
        this.userLocale = locale;

    }

    /**
     * Executes the class
     */
    @Override
    public void execute(VMWizardChangeEventInterface event, List<VMWizardChangeEventInterface> updatedConfigGraphItems)
            throws CMAppException
    {

        // The lookup uses only the event's unique id; the list of updated items is not consulted.
        VMMOBItemInterface item = theSuperBOM.findItemByUniqueId(event.getUniqueId());

        if (item == null)
        {
            String itemNumber = getItemNumberFromGraph(event.getUniqueId());

            // The status is set before throwing so that it stays on the event after the exception
            // propagates to the caller.
            event.setTraversalStatus(VMWizardChangeEventInterface.TraversalStatus.ABORT_DELETE_GRAPHITEM);

            CMAppException cmAppExcp = new CMAppException(120013, PCMessagesI18N.VMGT_GRAPHITEM_NOT_IN_MOB,
                    itemNumber);
            // An empty ErrorInfo is attached because there is no MOB item to supply the row id,
            // object number and unique id that VMBaseCheck.processError would fill in.
            cmAppExcp.setInfo(new ErrorInfo());
            throw cmAppExcp;
        }
    }

    private String getItemNumberFromGraph(VMUniqueId uniqueId)
    {
        // This is the fallback when the graph is null or holds no option for the id; otherwise the
        // option's item id replaces it.
        String itemNumber = "Unknown Item";

        if (theConfigGraph != null)
        {
            VMConfigGraphOption option = theConfigGraph.getOption(uniqueId);

            if (option != null)
            {
                itemNumber = option.getItemId();
            }
        }

        return itemNumber;
    }
}
