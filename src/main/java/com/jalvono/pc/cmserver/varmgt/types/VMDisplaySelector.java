/*
 * Rebuilds the display entries map from the model option BOM by walking its tree from the root and
 * recording, per item, whether its check box and quantity must be read-only. Items needing neither
 * flag get no entry. Selectability depends on how many counted siblings share an option-class
 * parent; quantity locking depends on the item's quantity text and bounds.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import java.util.List;

public class VMDisplaySelector implements IVMDisplaySelector {

    private VMModelOptionBOMInterface theSuperBOM;

    private VMConfigGraphInterface theConfigGraph;

    private IVMDisplayEntriesMap theDisplayEntriesMap;

    public VMDisplaySelector(final VMConfigGraphInterface configGraph, final VMModelOptionBOMInterface modelOptionBOM) {
        theConfigGraph = configGraph;
        theSuperBOM = modelOptionBOM;
        theDisplayEntriesMap = configGraph.getDisplayEntriesMap();
    }

    /**
     * Counts the children of an option-class parent that are optional or not a standard part, the
     * item itself included; a missing parent or one that is not an option class gives 0.
     */
    private int countSiblingOptions(final VMMOBItemInterface lineItem) {
        int count = 0;
        VMMOBItemInterface parentLineItem = lineItem.getParent();
        if (parentLineItem != null &&
                parentLineItem.isOptionClass()) {
            List<VMMOBItemInterface> children = parentLineItem.getChildren();
            if (children != null) {
                for (VMMOBItemInterface child : children) {

                    if (!child.isOptional()) {
                        if (child.isStandardPart()) {
                            continue;
                        } else if (child.isOptional()) {
                            continue;
                        }
                    }
                    ++count;
                }
            }
        }
        return count;
    }


    private boolean isSelectable(final VMMOBItemInterface lineItem) {
        boolean isSelectable = true;
        // Example: an optional item whose option-class parent has no other counted child gets a
        // count of 1 and is not selectable; under a parent that is not an option class the count
        // is 0, so it stays selectable. Non-optional items are never selectable.
        isSelectable = lineItem.isOptional();
        if (isSelectable) {
            int siblingsNum = countSiblingOptions(lineItem);
            isSelectable = (siblingsNum != 1);
        }
        return isSelectable;
    }

    private boolean isQuantityReadOnly(final VMMOBItemInterface currentMobItem) {
        boolean isReadOnlyFlag = false;
        String mobItemQuantity = currentMobItem.getQuantity();
        // A null or empty quantity never locks the field. Otherwise it is locked when both bounds
        // are null, when both are equal (for example 2.0 and 2.0), or when the quantity text is
        // not numeric.
        if (mobItemQuantity != null && mobItemQuantity.length() > 0) {
            QuantityValue quantityValue = new QuantityValue(mobItemQuantity);
            Double minQty = currentMobItem.getMinQuantity();
            Double maxQty = currentMobItem.getMaxQuantity();
            if (minQty == null && maxQty == null) {
                isReadOnlyFlag = true;
            } else
            if (minQty != null &&
                    maxQty != null &&
                    minQty.compareTo(maxQty) == 0) {
                isReadOnlyFlag = true;
            } else if (!quantityValue.isNumeric()) {
                isReadOnlyFlag = true;
            }
        }
        return isReadOnlyFlag;
    }

    public VMConfigGraphInterface getConfigurationGraph() {
        return theConfigGraph;
    }

    public VMModelOptionBOMInterface getModelOptionBOM() {
        return theSuperBOM;
    }

    public void processDisplayPresets() {
        // Clearing first means each run reflects only the current BOM and no entries from an
        // earlier run survive.
        theDisplayEntriesMap.clearMap();
        traverseCheckMOBTreeRecursively(theSuperBOM.getRootNode());
    }

    private void traverseCheckMOBTreeRecursively(final VMMOBItemInterface currentNode) {
        if (currentNode != null) {
            boolean notSelectable = !isSelectable(currentNode);
            boolean quantityReadOnly = isQuantityReadOnly(currentNode);
            if (notSelectable || quantityReadOnly) {
                IUIDisplayInfo info = new UIDisplayInfo();
                if (notSelectable) {
                    info.setField(IUIDisplayInfo.DisplayField.CHECKBOX_READONLY);
                }
                if (quantityReadOnly) {
                    info.setField(IUIDisplayInfo.DisplayField.QUANTITY_READONLY);
                }
                theDisplayEntriesMap.addFields(currentNode.getUniqueId(), info);
            }
            // Children are visited after their parent, so the tree is processed depth-first in
            // pre-order.
            for (VMMOBItemInterface childItem : currentNode.getChildren()) {
                traverseCheckMOBTreeRecursively(childItem);
            }
        }
    }

}
