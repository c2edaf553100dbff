/*
 * Validates the quantity entered in the wizard for one change event against the matching MOB item.
 * The checks cover the reference designator rule, a positive value, a match with the MOB quantity
 * when no min or max is set, the min/max range, and the standard-part rule for non-numeric input.
 * execute looks up the item and runs checkQuantity, which records each failure through
 * VMBaseCheck.addException instead of stopping at the first. execute then throws all recorded
 * failures together as one BatchException. A missing MOB item is reported separately as a plain
 * CMAppException.
 */
package com.jalvono.pc.cmserver.varmgt.checks;

import com.jalvono.admin.server.LocaleUtil;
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

public class VMCheckMinMaxAction extends VMBaseCheck implements VMConfigGraphCheckActionInterface
{

    /**
     * Standard constructor.
     * 
     * @param superBOM VMModelOptionBOMInterface being validated
     * @param configGraph VMConfigGraphInterface used for the validation
     * @param locale Locale object for the user validating the MOB
     */
    public VMCheckMinMaxAction(VMModelOptionBOMInterface superBOM, VMConfigGraphInterface configGraph, Locale locale)
    {
        super(superBOM, configGraph, locale);
    }

    @Override
    public void execute(VMWizardChangeEventInterface event, List<VMWizardChangeEventInterface> updatedConfigGraphItems)
            throws CMAppException, BatchException
    {
        VMMOBItemInterface mobItem = getSuperBOM().findItemByUniqueId(event.getUniqueId());

        if (mobItem == null)
        {
            // A missing item is thrown directly rather than collected, because none of the
            // quantity rules can run without it.
            throw new CMAppException(120000, "Corresponding MOB item with id " + event.getUniqueId() + " could not be found");
        }

        // checkQuantity records each failure in the shared collection, and the next step inspects
        // that collection.
        checkQuantity(event.getQuantity(), mobItem);

        if (areThereAnyErrors())
        {
            // All recorded errors leave together; pulling the collection also empties it, so a
            // later execute on this instance starts with no errors.
            throw pullExceptionCollection();
        }
    }

    /**
     * Checks the quantity rules
     * 
     * @param quantity String quantity selected on the wizard
     * @param lineItem VMMOBItemInterface Model Option BOM Item.
     * @return boolean true if passed
     */
    private boolean checkQuantity(String quantity, VMMOBItemInterface lineItem)
    {
        boolean valid = true;
        boolean hasReferenceDesignator = lineItem.getBOMLineItem().hasReferenceDesignator();

        // This rule applies whatever the entered quantity is, even blank. An item with a reference
        // designator that is not a standard part fails here and can still collect further errors
        // below.
        if (hasReferenceDesignator && !lineItem.isStandardPart())
        {
            String qtyTitle = LocaleUtil.resolve(PCMessagesI18N.VMGT_TITLE_QUANTITY, getUserLocale());
            CMAppException ae = new CMAppException(120041, PCMessagesI18N.VMGT_REFERENCE_DESIGNATOR_REQUIRES_STDPART,
                    qtyTitle, quantity, lineItem.getQuantity());
            addException(lineItem, ae);
            valid = false;
        }

        // Blank or whitespace-only input skips every numeric rule and goes to the missing-quantity
        // error in the else branch.
        if (quantity != null && quantity.trim().length() != 0)
        {
            Double maxQty = lineItem.getMaxQuantity();
            QuantityValue maxQuantityValue = null;
            if (maxQty != null)
            {
                maxQuantityValue = new QuantityValue(maxQty);
            }

            Double minQty = lineItem.getMinQuantity();
            QuantityValue minQuantityValue = null;
            if (minQty != null)
            {
                minQuantityValue = new QuantityValue(minQty);
            }

            QuantityValue mobQuantityValue = null;
            if (lineItem.getQuantity() != null)
            {
                mobQuantityValue = new QuantityValue(lineItem.getQuantity());
            }
            // Zero is wrapped as a QuantityValue so the positivity test uses the same compareTo as
            // the range check.
            QuantityValue zero = new QuantityValue(Integer.valueOf(0));

            // The input is parsed using the user's locale, and isNumeric below decides which
            // branch of rules applies.
            QuantityValue quantityValue = new QuantityValue(quantity, getUserLocale());

            // When neither bound is set, the entered quantity must equal the MOB quantity instead
            // of lying within a range.
            boolean minMaxEmpty = maxQty == null && minQty == null;

            if (quantityValue.isNumeric())
            {
                // A zero or negative quantity fails whatever the bounds are. For example, "0" with
                // min 1 records both this error and the range error below.
                if (quantityValue.compareTo(zero) <= 0)
                {
                    String qtyTitle = LocaleUtil.resolve(PCMessagesI18N.VMGT_TITLE_QUANTITY, getUserLocale());
                    CMAppException ae = new CMAppException(120024,
                            PCMessagesI18N.VMGT_INVALID_QUANTITY_NOT_GREATER_ZERO, qtyTitle, quantity, lineItem
                                    .getQuantity());
                    addException(lineItem, ae);
                    valid = false;
                }

                // MOB Quantity == Config Graph Quantity, MIN is blank, MAX is blank
                if (minMaxEmpty && !quantityValue.equals(mobQuantityValue))
                {
                    // For example, entering 3 when the MOB quantity is 2 and no bounds are set
                    // records 120003. The range check after it passes, because both bounds are
                    // null.
                    String qtyTitle = LocaleUtil.resolve(PCMessagesI18N.VMGT_TITLE_QUANTITY, getUserLocale());
                    CMAppException ae = new CMAppException(120003, PCMessagesI18N.VMGT_INVALID_QUANTITY_NOT_MATCH,
                            qtyTitle, quantity, lineItem.getQuantity());
                    addException(lineItem, ae);
                    valid = false;
                }

                // This also runs when no bounds exist, and checkRange then returns true.
                boolean validRange = checkRange(quantityValue, minQuantityValue, maxQuantityValue);

                if (!validRange)
                {
                    String qtyTitle = LocaleUtil.resolve(PCMessagesI18N.VMGT_TITLE_QUANTITY, getUserLocale());
                    // These strings fill the message in place of a missing bound.
                    String minQtyStr = minQuantityValue == null ? ">0" : minQuantityValue.toString();
                    String maxQtyStr = maxQuantityValue == null ? "infinity" : maxQuantityValue.toString();
                    CMAppException ae = new CMAppException(120002, PCMessagesI18N.VMGT_INVALID_QUANTITY_NOT_IN_RANGE,
                            qtyTitle, quantity, minQtyStr, maxQtyStr);
                    addException(lineItem, ae);
                    valid = false;
                }
            }
            else if (getConfigGraph() != null && !quantityValue.isNumeric() && mobQuantityValue != null  && mobQuantityValue.isNumeric())
            {
                String qtyTitle = LocaleUtil.resolve(PCMessagesI18N.VMGT_TITLE_QUANTITY, getUserLocale());
                CMAppException ae = new CMAppException(120004, PCMessagesI18N.VMGT_INVALID_QUANTITY_NOT_NUMERIC,
                        qtyTitle, quantity, lineItem.getQuantity());
                addException(lineItem, ae);
                valid = false;
            }
            else if (!lineItem.isStandardPart())
            {
                // This branch is reached for non-numeric input when there is no graph, or when the
                // MOB quantity is null or non-numeric. Only standard parts may carry such a
                // quantity.
                String qtyTitle = LocaleUtil.resolve(PCMessagesI18N.VMGT_TITLE_QUANTITY, getUserLocale());
                CMAppException ae = new CMAppException(120025,
                        PCMessagesI18N.VMGT_NONNUMERIC_QUANTITY_REQUIRES_STDPART, qtyTitle, quantity, lineItem
                                .getQuantity());
                addException(lineItem, ae);
                valid = false;
            }
        }
        else
        {
            // The message names the item instead of echoing the empty input.
            String itemName = lineItem.getName();
            CMAppException ae = new CMAppException(120022, PCMessagesI18N.VMGT_MISSING_QUANTITY, itemName);
            addException(lineItem, ae);
            valid = false;
        }

        return valid;
    }

    /**
     * Checks whether the passed in quantity is within range
     * 
     * @param quantity QuantityValue passed in quantity
     * @param qtyMinimum QuantityValue MOB minimum quantity
     * @param qtyMaximum QuantityValue MOB maximum quantity
     * @return boolean true if within range
     */
    private static boolean checkRange(QuantityValue quantity, QuantityValue qtyMinimum, QuantityValue qtyMaximum)
    {
        boolean valid = true;
        // Both bounds are inclusive. With min 2 and max 5, the values 2 and 5 pass. The value 1
        // fails because min.compareTo(1) > 0, and 6 fails because max.compareTo(6) < 0. A null
        // bound is not checked.
        if ((qtyMinimum != null && qtyMinimum.compareTo(quantity) > 0)
                || (qtyMaximum != null && qtyMaximum.compareTo(quantity) < 0))
        {
            valid = false;
        }

        return valid;
    }
}
