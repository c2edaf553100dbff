/*
 * Builds the display column attributes for one item: its quantity, whether its check box is ticked
 * or editable, whether its quantity is writable, and its validation info. It combines the item's
 * entry in the line-item map, the matching configuration graph option and the display entries map
 * taken from the graph. Outside edit instances, or under a standard-part parent, the check box and
 * quantity stay locked whatever the display entries say.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;

import java.util.Map;

public class VMDisplayManager implements IVMDisplayManager {
    private VMModelOptionBOMInterface theModelOptionBom;
    private VMConfigGraphInterface theConfigGraph;
    private Map<VMUniqueId, VMMOBItemInterface> theLineItemInfoMap;
    private boolean theIsEditInstance;
    private VMItemStructureValidInfoInterface theStandardValidationInfo;
    private IVMDisplayEntriesMap theDisplayMap;

    public VMDisplayManager(final VMModelOptionBOMInterface modelOptionBOM,
                            final VMConfigGraphInterface configGraph,
                            final Map<VMUniqueId, VMMOBItemInterface> lineItemInfo, final boolean isEditInstance) {
        theModelOptionBom = modelOptionBOM;
        theConfigGraph = configGraph;
        theLineItemInfoMap = lineItemInfo;
        theIsEditInstance = isEditInstance;
        theDisplayMap = theConfigGraph.getDisplayEntriesMap();
        // One valid-info instance, used for every item that has no graph option.
        theStandardValidationInfo = new VMItemStructureValidInfo();
    }

    @Override
    public IVMDisplayColumnAttributes getDisplayColumnAttributes(final VMUniqueId uniqueId) {
        if (uniqueId == null) {
            throw new IllegalArgumentException("UniqueId must not be null");
        }
        // The id is expected in the line-item map, because isParentStandardPart dereferences this
        // item whether or not an option exists.
        VMMOBItemInterface mobItem = theLineItemInfoMap.get(uniqueId);
        IUIDisplayInfo displayInfo = getDisplayInfo(uniqueId);
        String attrQuantity = "";
        boolean attrIsCheckBoxChecked;
        VMItemStructureValidInfoInterface attrStructureValidInfo = theStandardValidationInfo;
        VMConfigGraphOption option = theConfigGraph.getOption(uniqueId);
        attrQuantity = getQuantity(option, mobItem);
        if (option != null) {
            attrStructureValidInfo = option.getValidInfo();
        }
        VMDisplayColumnAttributes attributes = new VMDisplayColumnAttributes();
        attributes.setQuantity(attrQuantity);
        attrIsCheckBoxChecked = (option != null);
        attributes.setCheckBoxChecked(attrIsCheckBoxChecked);
        attributes.setValidInfo(attrStructureValidInfo);
        // Locked defaults are a disabled check box and a read-only quantity, kept unless the
        // edit-instance branch below overrides them.
        boolean flagIsCheckBoxDisabled = true;
        boolean flagIsQuantityWritable = false;
        boolean flagIsStandardPart = isParentStandardPart(mobItem);
        /*
         * In an edit instance whose parent is not a standard part, the check box and quantity
         * editability are taken from the display entry map.
         */
        if ((theIsEditInstance) && (!flagIsStandardPart)) {
            // Example: an entry with only CHECKBOX_READONLY set leaves the check box disabled but
            // makes the quantity writable.
            flagIsCheckBoxDisabled = displayInfo.isFieldSet(IUIDisplayInfo.DisplayField.CHECKBOX_READONLY);
            flagIsQuantityWritable = (!displayInfo.isFieldSet(IUIDisplayInfo.DisplayField.QUANTITY_READONLY));
        }
        attributes.setCheckBoxDisabled(flagIsCheckBoxDisabled);
        attributes.setQuantityIsWritable(flagIsQuantityWritable);
        attributes.setParentIsAStandardPart(flagIsStandardPart);
        return attributes;
    }


    /**
     * Treats the parent as a standard part when the id has no parent or when the parent is found
     * in neither the line-item map nor the BOM, so an unknown parent keeps the row locked.
     */
    private boolean isParentStandardPart(final VMMOBItemInterface mobItem) {
        boolean parentIsStandardPart = true;
        VMUniqueId parentId = mobItem.getUniqueId().getParentId();
        if (parentId != null) {
            VMMOBItemInterface parentItem = theLineItemInfoMap.get(parentId);
            if (parentItem == null && theModelOptionBom != null) {
                parentItem = theModelOptionBom.findItemByUniqueId(parentId);
            }
            if (parentItem != null) {
                parentIsStandardPart = parentItem.isStandardPart();
            }
        }
        return parentIsStandardPart;
    }

    /**
     * Never returns null: a missing entry is replaced by a new UIDisplayInfo that is also stored,
     * so later lookups for the same id find it in the map.
     */
    private IUIDisplayInfo getDisplayInfo(final VMUniqueId uniqueId) {
        IUIDisplayInfo info = null;
        info = theDisplayMap.getFieldsById(uniqueId);
        // Create and register an empty display info when none exists for this id
        if (info == null) {
            info = new UIDisplayInfo();
            theDisplayMap.addFields(uniqueId, info);
        }
        return info;
    }

    /**
     * An option's quantity wins; otherwise the line item's own quantity is shown, except that a
     * parent found in the line-item map as a standard part yields an empty string. Unlike
     * isParentStandardPart, the BOM is not consulted here.
     */
    private String getQuantity(final VMConfigGraphOption option, final VMMOBItemInterface lineItem) {
        String quantity = "";
        if (option != null) {
            quantity = option.getQuantity();
        } else {
            VMUniqueId parentID = lineItem.getUniqueId().getParentId();
            VMMOBItemInterface parent = theLineItemInfoMap.get(parentID);
            if (parent == null || !parent.isStandardPart()) {
                quantity = lineItem.getQuantity();
            }
        }
        return quantity;
    }
}
