package com.jalvono.integration;

import com.jalvono.util.CMObjectID;

/**
 * A deliverable of the external system tied to an object: its status and status change.
 */
public interface IExternalDeliverable
{
    /** The object the deliverable belongs to. */
    public CMObjectID getAgileObjectId();

    /** The current status id. */
    public int getStatus();

    /** The status id before the last change. */
    public int getPreviousStatus();

    /** Whether the status changed since the deliverable was last read. */
    public boolean statusChanged();

    /** The external workflow the deliverable follows. */
    public Object getWorkflow();
}
