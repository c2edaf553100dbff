package com.jalvono.program.integration.program.service;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/**
 * Table service of the program collaboration table 13 (Discussion) of objects; its rows are served
 * through the program helpers.
 */
public class ActivityServiceDiscussion extends BaseServiceTable
{
    /**
     * Returns the fixed table number 13, which identifies this Discussion service.
     */
    public int getTableID()
    {
        return 13;
    }
}
