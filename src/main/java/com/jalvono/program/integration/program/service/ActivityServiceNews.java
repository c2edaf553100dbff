package com.jalvono.program.integration.program.service;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/**
 * Table service of the program collaboration table 15 (News) of objects; its rows are served
 * through the program helpers.
 */
public class ActivityServiceNews extends BaseServiceTable
{
    /**
     * Returns the fixed table number 15, which identifies this News service.
     */
    public int getTableID()
    {
        return 15;
    }
}
