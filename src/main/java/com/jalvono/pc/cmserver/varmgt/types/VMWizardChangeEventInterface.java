package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;

/**
 * Change event passed through the wizard; the traversal status is the one value a receiver can
 * change.
 */
public interface VMWizardChangeEventInterface
{
  
    /**
     * Traversal status
     *
     */
    public enum TraversalStatus
    {
        /**
         * Callers may compare these constants by name or ordinal, so renaming or reordering them
         * can change behaviour.
         */
        CONTINUE, ABORT, ABORT_DELETE_GRAPHITEM;
    }
    
    /**
     * Selection type
     *
     */
    public enum SelectionType
    {
        /**
         * Two states only, so an event with no selection state has to carry null.
         */
        SELECTED, DESELECTED;
    }
    
    /**
     * Returns the uniqueId
     * @return VMUniqueId
     */
    public VMUniqueId getUniqueId();
    
    /**
     * Returns the {@link SelectionType} 
     * @return {@link SelectionType}
     */
    public SelectionType getStatus();
    
    /**
     * Returns the quantity
     * @return String
     */
    public String getQuantity();
    
    /**
     * Returns the {@link TraversalStatus}
     * @return {@link TraversalStatus}
     */
    public TraversalStatus getTraversalStatus();
    
    /**
     * Sets the {@link TraversalStatus}
     * @param aStatus
     */
    public void setTraversalStatus(TraversalStatus aStatus);
    
}
