/*
 * General event filter with one source class ID and an array of target class IDs.
 */
package com.jalvono.admin.server.soaevent;

public interface IUpdateRelationshipEventFilter extends IGeneralEventFilter
{
    public int getSourceEventFilterClassID();
    public int[] getTargetEventFilterClassIDs();
}
