/*
 * Read-only view of one affected item's status change within a change; RequestAffectedItemRelease
 * implements it.
 */
package com.jalvono.pc.cmserver.change;

public interface IRequestAffectedItemStatusChange
{
    public int getItemID();
    public int getChangeID();
    public String getNewItemDescription();
    public int getOldReleaseType();
    public int getNewReleaseType();
    public String getNewRevNumber();
}
