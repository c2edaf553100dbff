/*
 * Carries one selection change for a BOM item: its unique id, a quantity kept as the caller's
 * string, and whether the item was selected or deselected. These three values are fixed at
 * construction. The traversal status is the only value that can change afterwards, so whoever
 * handles the event can set it to CONTINUE, ABORT or ABORT_DELETE_GRAPHITEM and the code that
 * raised the event can read it back.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;

import java.io.Serializable;

/** 
 *  Data-Object for change events
 */
public class VMWizardChangeEvent implements VMWizardChangeEventInterface, Serializable
{
    private static final long serialVersionUID = 2191067313313716361L;

    private VMUniqueId theUniqueId;
    
    private String theQuantity;
    
    private SelectionType theStatus;
    
    private TraversalStatus theTraversalStatus;
    
    public VMWizardChangeEvent(VMUniqueId aBomUniqueId, String aQuantity, SelectionType aStatus)
    {
        this.theUniqueId = aBomUniqueId;
        this.theQuantity =  aQuantity;
        this.theStatus = aStatus;
        // Starts at CONTINUE, so an event whose handler never calls setTraversalStatus still
        // reports CONTINUE.
        this.theTraversalStatus = TraversalStatus.CONTINUE;
    }
    
    /**
     * @return Returns the quantity.
     */
    public String getQuantity()
    {
        return theQuantity;
    }

    
    /**
     * @return Returns the uniqueId.
     */
    public VMUniqueId getUniqueId()
    {
        return theUniqueId;
    }

    
    /**
     * @return Returns the selection-status.
     */
    public SelectionType getStatus()
    {
        return theStatus;
    }

    
    /**
     * @return Returns the traversal-status.
     */
    public TraversalStatus getTraversalStatus()
    {
        return theTraversalStatus;
    }
    
    
    /**
     * @param status The traversalStatus to set.
     */
    public void setTraversalStatus(TraversalStatus status)
    {
        // Only mutator on the event; it overwrites any earlier status without checking it.
        theTraversalStatus = status;
    }
}
