/*
 * Checks option-class structure for one wizard change event. An optional MOB item that has no
 * option in the config graph counts as unselected, and the event is marked ABORT without any
 * error. For an option class, its direct children are counted as required or optional, and
 * optional children also count as selected when the graph has an option for them. These counts
 * decide which single CMAppException, if any, is thrown. Any other item type flagged mutually
 * exclusive fails at once. When the config graph is null, only whether the class has children is
 * checked.
 */
package com.jalvono.pc.cmserver.varmgt.checks;

import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphCheckActionInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphOption;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;

import java.util.List;
import java.util.Locale;

public class VMCheckOptionClass extends VMBaseCheck implements VMConfigGraphCheckActionInterface
{
    /**
     * Standard constructor.
     * 
     * @param superBOM VMModelOptionBOMInterface being validated
     * @param configGraph VMConfigGraphInterface used for the validation, can be
     * null
     * @param locale Locale object for the user validating the MOB
     */
    public VMCheckOptionClass(VMModelOptionBOMInterface superBOM, VMConfigGraphInterface configGraph, Locale locale)
    {
        super(superBOM, configGraph, locale);
    }

    @Override
    public void execute(VMWizardChangeEventInterface event, List<VMWizardChangeEventInterface> updatedConfigGraphItems)
            throws CMAppException
    {

        VMMOBItemInterface mobItem = getSuperBOM().findItemByUniqueId(event.getUniqueId());

        if (mobItem != null)
        {
            // This runs before the type checks, so an unselected optional item skips the
            // option-class rules. It can only happen when a graph exists.
            if (checkForUnselectedOptionalItem(mobItem))
            {
                event.setTraversalStatus(VMWizardChangeEventInterface.TraversalStatus.ABORT);
                return;
            }

            if (mobItem.getBOMLineItem().getType() == ISuperBOMLineItem.A9Type.TYPE_OPTIONCLASS)
            {
                searchForValidOptions(event, mobItem);
            }
            else if (mobItem.getBOMLineItem().isMutuallyExclusive())
            {
                // Any item type other than an option class that carries the mutually exclusive
                // flag is rejected immediately.
                CMAppException cApp = new CMAppException(120016,
                        PCMessagesI18N.VMGT_MUTUALLY_EXLUSIVE_OPTIONCLASS_ONLY, mobItem.getName());
                throw processError(mobItem, cApp);
            }
        }
    }

    /**
     * Checks that an option class has valid options
     * 
     * @param event VMWizardChangeEventInterface
     * @param mobItem VMMOBItemInterface
     * @throws CMAppException
     */
    private void searchForValidOptions(VMWizardChangeEventInterface event, VMMOBItemInterface mobItem)
            throws CMAppException
    {
        List<VMMOBItemInterface> childItems = mobItem.getChildren();

        int requiredValids = 0;
        int optionalValids = 0;
        int selectedOptions = 0;

        // Only direct children are counted. selectedOptions stays 0 when the graph is null,
        // because selection is only looked up in the graph.
        for (VMMOBItemInterface currentChild : childItems)
        {
            if (currentChild.isOptional())
            {
                optionalValids++;
                if (getConfigGraph() != null)
                {
                    VMConfigGraphOption option = getConfigGraph().getOption(currentChild.getUniqueId());
                    if (option != null)
                    {
                        selectedOptions++;
                    }
                }
            }
            else
            {
                requiredValids++;
            }
        }

        CMAppException cmAppExcp = null;
        String itemNumber = mobItem.getBOMLineItem().getItemNumber();

        // Optional + Mutually Exclusive
        if (mobItem.isMutuallyExclusive())
        {
            // Only one optional item can be selected

            if (getConfigGraph() != null)
            {
                // With a graph, exactly one optional child must be selected whenever any optional
                // child exists. For example, three optional children with none selected give
                // 120019, two selected give 120045, and one selected passes. Required children
                // never count toward the selection.
                if (optionalValids > 0 && selectedOptions == 0)
                {
                    cmAppExcp = new CMAppException(120019,
                            PCMessagesI18N.VMGT_MUTUALLY_EXLUSIVE_REQUIRES_SELECTED_OPTIONAL, itemNumber);
                }
                else if (selectedOptions > 1)
                {
                    cmAppExcp = new CMAppException(120045,
                            PCMessagesI18N.VMGT_MUTUALLY_EXLUSIVE_ALLOWS_ONLY_ONE_SELECTED_OPTION, itemNumber);
                }
            }
            else if (optionalValids + requiredValids == 0)
            {
                // Without a graph, selections cannot be checked, so the exclusive class only needs
                // at least one child.
                cmAppExcp = new CMAppException(120015, PCMessagesI18N.VMGT_OPTIONCLASS_REQUIRES_VALID_OPTION,
                        itemNumber);
            }

        }
        // Not Mutually Exclusive
        else if (getConfigGraph() != null)
        {
            // With a graph, a non-exclusive class passes if it has any required child or any
            // selected optional child. For example, two optional children with none selected give
            // 120018.
            if (selectedOptions == 0 && requiredValids == 0)
            {
                cmAppExcp = new CMAppException(120018,
                        PCMessagesI18N.VMGT_OPTIONCLASS_REQUIRES_SELECTED_VALID_OPTION, itemNumber);
            }
        }
        else if (requiredValids == 0 && optionalValids == 0)
        {
            // Without a graph, the class fails only when it has no children at all.
            cmAppExcp = new CMAppException(120015, PCMessagesI18N.VMGT_OPTIONCLASS_REQUIRES_VALID_OPTION, itemNumber);
        }

        // At most one error is built. processError attaches the item's row id, item number and
        // unique id before the error is thrown.
        if (cmAppExcp != null)
        {
            throw processError(mobItem, cmAppExcp);
        }
    }

    private boolean checkForUnselectedOptionalItem(VMMOBItemInterface mobItem)
    {
        boolean retValue = false;

        if (getConfigGraph() != null)
        {
            // Both conditions are needed. A missing graph option marks only an optional item as
            // unselected; a required item without an option still goes through the checks.
            if (getConfigGraph().getOption(mobItem.getUniqueId()) == null)
            {
                if (mobItem.isOptional())
                {
                    retValue = true;
                }
            }
        }

        return retValue;
    }
}
