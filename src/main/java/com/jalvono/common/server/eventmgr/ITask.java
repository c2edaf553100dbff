package com.jalvono.common.server.eventmgr;

import com.jalvono.common.client.eventmgr.BaseScheduledEvent;

/**
 * A task the task manager runs for a scheduled event (the event's dedicated class).
 */
public interface ITask
{
    /** Whether the task may run now (e.g. it is configured and enabled). */
    public boolean isTaskExecutionValid();

    /** Runs the task for the event; returns its status (negative on failure). */
    public int execute(BaseScheduledEvent event);
}
