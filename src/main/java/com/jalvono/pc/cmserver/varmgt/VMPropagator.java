/*
 * Builds and trims a configuration graph of options from expanded BOM rows. addParents links an
 * option up through its ancestors to the graph's root option, and addChildren hangs the mandatory,
 * non-standard-part descendants beneath it. mustBeSelected and isSelectable decide from a row's
 * optional flag, how many siblings count under an option-class parent, and whether an ancestor is
 * already in the graph. propagateMutuallyExclusive and the two remove methods take options back
 * out of the graph. Every method reads or changes the graph and the row map passed to the
 * constructor, so callers see the changes in their own objects.
 */
package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphOption;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItem;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.List;
import java.util.Map;

public class VMPropagator
{
    private static final transient ICMLogger LOG = CMLogFactory.getLogger(VMPropagator.class);
    /**
     * Graph that all add, remove and selection checks work on; a row counts as chosen when it has
     * an option here.
     */
    private VMConfigGraphInterface m_configuratonGraph;
    /**
     * Expanded rows keyed by unique id, used only to find a row's parent row from its parent id.
     */
    private Map<VMUniqueId, VMMOBItemInterface> m_expandedRows;

    public VMPropagator(VMConfigGraphInterface graph, Map<VMUniqueId, VMMOBItemInterface> bomRows)
    {
        this.m_configuratonGraph = graph;
        this.m_expandedRows = bomRows;
    }

    /**
     * Registers the option, then climbs one parent at a time, reusing the parent's option from the
     * graph or creating one, and attaches each child option to it. The recursive call registers
     * that parent too, so every ancestor ends up in the graph and the top row's option is attached
     * to the root option.
     */
    public void addParents(
        VMMOBItemInterface lineItem,
        VMConfigGraphOption option)
    {
        enter("addParents", "");
        VMUniqueId parentID = lineItem.getUniqueId().getParentId();
        m_configuratonGraph.addOption(option);
        // A row with no parent id is top level, so its option goes straight under the root option
        // and the climb stops.
        if (parentID == null)
        {
            m_configuratonGraph.getRootOption().addOption(option);
            return;
        }

        VMMOBItemInterface parentLineItem = m_expandedRows.get(parentID);
        VMConfigGraphOption parentOption =
            m_configuratonGraph.getOption(parentID);
        if (parentOption == null)
        {
            parentOption = new VMConfigGraphOption(parentLineItem);
            parentOption.setConfiguration(m_configuratonGraph);
        }
        parentOption.addOption(option);
        addParents(parentLineItem, parentOption);
        leave("addParents", "");
    }

    /**
     * Walks the BOM children depth first, attaching an option for each mandatory child that is not
     * a standard part and then doing the same for that child's children. Optional children and
     * standard parts are skipped, and nothing beneath them is visited.
     */
    public void addChildren(
        VMMOBItemInterface lineItem,
        VMConfigGraphOption option)
    {
        enter("addChildren", "");
        ISuperBOMLineItem currentLineItem = lineItem.getBOMLineItem();
        List<ISuperBOMLineItem> children = currentLineItem.getChildren();
        if ((children == null) || (children.isEmpty()))
            return;

        for (ISuperBOMLineItem child : children)
        {
            if ((child.isOptional()) || (child.isStandardPart()))
                continue;
            VMMOBItemInterface mobItem = new VMMOBItem(child);
            // Reuses the option the graph already holds for this child id, so adding the same
            // subtree again does not create a second option for it.
            VMConfigGraphOption mandatoryChildOption =
                m_configuratonGraph.getOption(child.getUniqueId());
            if (mandatoryChildOption == null)
            {
                mandatoryChildOption = new VMConfigGraphOption(mobItem);
                mandatoryChildOption.setConfiguration(m_configuratonGraph);
            }

            option.addOption(mandatoryChildOption);
            addChildren(mobItem, mandatoryChildOption);
        }
        leave("addChildren", "");
    }

    public void removeChildren(VMMOBItemInterface lineItem)
    {
        enter("removeChildren", "");
        VMUniqueId uniqueId = lineItem.getUniqueId();
        if (uniqueId != null)
        {
            VMConfigGraphOption option =
                m_configuratonGraph.getOption(uniqueId);
            option.removeChildren();
        }
        leave("removeChildren", "");
    }

    /**
     * Mandatory rows, and optional rows that are the only counted choice under their parent, must
     * be selected exactly when isParentSelected is true. Any other optional row gives false. For
     * example, an optional row with three counted siblings stays false whatever its parent's
     * state.
     */
    public boolean mustBeSelected(VMMOBItemInterface lineItem)
    {
        boolean select = false;
        boolean parentSelected = false;
        select = !lineItem.isOptional();
        int siblingsNum = countSiblingOptions(lineItem);
        if ((select) || (siblingsNum == 1))
        {
            parentSelected = isParentSelected(lineItem);
            select = parentSelected;
        }
        return select;
    }

    /**
     * Counts the parent's children only when the parent row is known and is an option class,
     * leaving out children that are both mandatory and standard parts. Top-level rows and rows
     * under other parents give 0.
     */
    private int countSiblingOptions(VMMOBItemInterface lineItem)
    {
        int count = 0;
        VMUniqueId parentID = lineItem.getUniqueId().getParentId();
        if (parentID != null)
        {
            VMMOBItemInterface parentLineItem = m_expandedRows.get(parentID);
            if ((parentLineItem != null) && (parentLineItem.isOptionClass()))
            {
                List<ISuperBOMLineItem> children = parentLineItem.getBOMLineItem().getChildren();
                for (ISuperBOMLineItem child : children)
                {
                    if ((!child.isOptional()) && (child.isStandardPart()))
                        continue;
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * True for a top-level row or when the parent already has an option in the graph. If it has
     * none but the parent row is mandatory, the check moves up to the grandparent, since a
     * mandatory parent follows its own parent. Otherwise the result is false.
     */
    private boolean isParentSelected(VMMOBItemInterface lineItem)
    {
        boolean isParentSelected = false;
        VMUniqueId parentID = lineItem.getUniqueId().getParentId();
        if (parentID != null)
        {
            VMMOBItemInterface parentLineItem = m_expandedRows.get(parentID);
            VMConfigGraphOption parent =
                m_configuratonGraph.getOption(parentID);

            if (parent != null)
            {
                isParentSelected = true;
            } else if ((parentLineItem != null) && (!parentLineItem.isOptional()))
            {
                isParentSelected = isParentSelected(parentLineItem);
            }

        } else
        {
            isParentSelected = true;
        }
        return isParentSelected;
    }

    /**
     * Only optional rows can be picked, and not when they are the sole counted child of an
     * option-class parent, because mustBeSelected then selects them. For example, one optional
     * child under an option class gives a count of 1 and false here.
     */
    public boolean isSelectable(VMMOBItemInterface lineItem)
    {
        boolean isSelectable = true;
        isSelectable = lineItem.isOptional();
        if (isSelectable)
        {
            int siblingsNum = countSiblingOptions(lineItem);
            isSelectable = (siblingsNum != 1);
        }
        return isSelectable;
    }

    /**
     * Prefers the quantity held on the graph option. Without an option it falls back to the row's
     * own quantity, except under a known standard-part parent, where the empty string is returned.
     */
    public String getQuantity(VMConfigGraphOption option, VMMOBItemInterface lineItem)
    {
        String quantity = "";
        if (option != null)
        {
            quantity = option.getQuantity();
        } else
        {
            VMUniqueId parentID = lineItem.getUniqueId().getParentId();
            VMMOBItemInterface parent = m_expandedRows.get(parentID);
            if ((parent == null) || (!parent.isStandardPart()))
                quantity = lineItem.getQuantity();
        }
        return quantity;
    }

    /**
     * When the parent is mutually exclusive, choosing this row drops the options of every other
     * optional sibling from the graph. Mandatory siblings and this row stay. Siblings without an
     * option give null from getOption, and remove ignores null.
     */
    public void propagateMutuallyExclusive(VMMOBItemInterface mobItem)
        throws CMAppException
    {
        enter("propagateMutuallyExclusive", mobItem.toString());
        VMUniqueId parentId = mobItem.getUniqueId().getParentId();
        VMMOBItemInterface parent = null;
        if (parentId != null)
        {
            parent = m_expandedRows.get(parentId);
            // A parent id that has no row in the map stops the propagation with CMAppException.
            if (parent == null)
            {
                LOG.debug(mobItem.getName() + " has no parent set! ID:" + parentId);
                throw new CMAppException();
            }
            if (parent.isMutuallyExclusive())
            {
                LOG.info("Mutually Exclusive parent found:" + parent.getName());
                VMUniqueId currentItemUniqueId = mobItem.getUniqueId();

                List<ISuperBOMLineItem> children = parent.getBOMLineItem().getChildren();
                for (ISuperBOMLineItem child : children)
                {
                    VMUniqueId uniqueIdChild = child.getUniqueId();
                    if ((!child.isOptional()) || (uniqueIdChild.equals(currentItemUniqueId)))
                        continue;
                    VMConfigGraphOption option = m_configuratonGraph.getOption(uniqueIdChild);
                    remove(option);
                }
            }
            leave("propagateMutuallyExclusive", "");
        }
    }

    /**
     * The info-level check means the log message string is only built when info logging is on.
     */
    protected void enter(String method, String message)
    {
        if (LOG.isInfoEnabled())
            LOG.info("Enter:" + method + ":" + message);
    }

    protected void leave(String method, String message)
    {
        if (LOG.isInfoEnabled())
            LOG.info("Leave:" + method + ":" + message);
    }

    /**
     * Looks up the row's option, detaches it from its parent option, drops it from the graph by id
     * and then clears its children. A row with no option in the graph is left as it is.
     */
    public void remove(VMMOBItemInterface mobItem)
    {
        if (mobItem == null)
            return;
        VMUniqueId uniqueIdItem = mobItem.getUniqueId();
        VMConfigGraphOption option = m_configuratonGraph.getOption(uniqueIdItem);
        if (option != null)
        {
            VMConfigGraphOption parentOption = option.getParent();
            if (parentOption != null)
                parentOption.removeChild(option);

            this.m_configuratonGraph.removeOption(uniqueIdItem);
            option.removeChildren();
        }
    }

    /**
     * Does the same as the row-based remove, but starts from the option itself and takes the id
     * from it.
     */
    public void remove(VMConfigGraphOption option)
    {
        if (option == null)
            return;
        VMConfigGraphOption parentOption = option.getParent();
        if (parentOption != null)
            parentOption.removeChild(option);

        VMUniqueId uniqueIdOption = option.getUniqueId();
        this.m_configuratonGraph.removeOption(uniqueIdOption);
        option.removeChildren();
    }
}
