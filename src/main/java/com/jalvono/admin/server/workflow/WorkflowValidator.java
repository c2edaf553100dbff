package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;

import java.util.List;

/**
 * Per-object-type rules checked when workflows are built or edited. Subclasses override the
 * defaults that differ.
 */
abstract class WorkflowValidator
{
    abstract boolean canAddStatus();
    
    /**
     * @param objectType
     * @throws AdminException
     */
    abstract void validateAddStatus(int objectType) throws AdminException;
    
    /**
     * @param statusID
     * @param exitCriteria
     * @throws AdminException
     */
    abstract void validateAddExitCriteria(int statusID, IDName[] exitCriteria) throws AdminException;

    /**
     * @param property
     * @param value
     * @throws AdminException
     */
    abstract void validateModify(int property, IDName value) throws AdminException;
  
    /**
     * @param matchingCriteria
     * @throws AdminException
     */
	abstract void validateMatchingCriteria(IDName[] matchingCriteria) throws AdminException;
    
    /**
     * Returns the property ID whose value supplies the default user for this object type.
     */
    abstract int getDefaultUserPropertyID();
    
    /**
     * Gets the ID of the always-user value to be used as a wild card.
     * 
     * @return the ID of a value that will be used as a wild card if the 
     * workflow is for this object type
     */
    abstract int getDefaultUserID();
    
    /**
     * Gets the possible status types for this work flow.
     *  
     * @return the possible change status types
     * @throws AdminException 
     */
    abstract IDName[] getPossibleStatusTypes() throws AdminException;
    
    
    /**
     * Returns a list of wild cards appropriate for workflows on the specified object type
     * and property id.
     * @throws AdminException if a problem happens while retrieving the list
     */
    abstract List getUserWildcards(int objectType, int propertyID) throws AdminException;

    /**
     * @param objectType
     * @param propertyID
     */
    abstract List getUserWildcardsForCreate(int objectType, int propertyID) throws AdminException;
    
}
