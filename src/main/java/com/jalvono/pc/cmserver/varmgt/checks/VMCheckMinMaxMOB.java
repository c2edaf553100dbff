/*
 * Validates the min and max quantities stored on the MOB item named by a wizard change event,
 * independent of the quantity the user entered. Each bound that is set must be greater than zero,
 * and min must not exceed max. All failures are collected through VMBaseCheck and thrown together
 * as one BatchException, which also resets the collection for the next execute. An event whose
 * unique id matches no MOB item passes without error.
 */
package com.jalvono.pc.cmserver.varmgt.checks;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.pc.cmserver.varmgt.types.QuantityValue;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphCheckActionInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;

import java.util.List;
import java.util.Locale;

public class VMCheckMinMaxMOB extends VMBaseCheck implements VMConfigGraphCheckActionInterface
{

    /**
     * Standard constructor.
     * 
     * @param superBOM VMModelOptionBOMInterface being validated
     * @param configGraph VMConfigGraphInterface used for the validation
     * @param locale Locale object for the user validating the MOB
     */
    public VMCheckMinMaxMOB(VMModelOptionBOMInterface superBOM, VMConfigGraphInterface configGraph, Locale locale)
    {
        super(superBOM, configGraph, locale);
    }

    @Override
    public void execute(VMWizardChangeEventInterface event, List<VMWizardChangeEventInterface> updatedConfigGraphItems)
            throws CMAppException, BatchException
    {

        VMMOBItemInterface mobItem = getSuperBOM().findItemByUniqueId(event.getUniqueId());

        // With no item there is nothing to validate, so no error is recorded.
        if (mobItem != null)
        {
            Double minimum = mobItem.getMinQuantity();
            Double maximum = mobItem.getMaxQuantity();
            // Zero is wrapped as a QuantityValue so compareTo can be used against the bounds.
            QuantityValue zero = new QuantityValue(Integer.valueOf(0));
            QuantityValue maxQuantityValue = null;
            if (maximum != null)
            {
                maxQuantityValue = new QuantityValue(maximum);
            }
            QuantityValue minQuantityValue = null;
            if (minimum != null)
            {
                minQuantityValue = new QuantityValue(minimum);
            }

            // A null bound means it is unset and is skipped by every rule below.
            if (minQuantityValue != null && minQuantityValue.compareTo(zero) <= 0)
            {
                CMAppException ce = new CMAppException(120011, PCMessagesI18N.VMGT_INVALID_MIN_QUANTITY,
                        minQuantityValue.toString());
                addException(mobItem, ce);
            }

            if (maxQuantityValue != null && maxQuantityValue.compareTo(zero) <= 0)
            {
                CMAppException ce = new CMAppException(120012, PCMessagesI18N.VMGT_INVALID_MAX_QUANTITY,
                        maxQuantityValue.toString());
                addException(mobItem, ce);
            }

            // Equal bounds pass. For example, min 5 with max 3 records 120010, while min 3 with
            // max 3 does not. Min -1 with max 3 records only the positivity error 120011.
            if (minQuantityValue != null && maxQuantityValue != null
                    && minQuantityValue.compareTo(maxQuantityValue) > 0)
            {
                CMAppException ce = new CMAppException(120010, PCMessagesI18N.VMGT_INVALID_MIN_GREATHERTHAN_MAX,
                        minQuantityValue.toString(), maxQuantityValue.toString());
                addException(mobItem, ce);
            }

            // Throwing the pulled collection reports every bound error at once and clears the
            // collection for the next event.
            if (areThereAnyErrors())
            {
                throw pullExceptionCollection();
            }
        }
    }
}
