package com.jalvono.program.builder;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Builds the team tables of the program module.
 */
public class TeamBuilder
{
    /**
     * The "my assignments" table of a resource pool from its team entries; its columns are the
     * program module's, so without that module it can't be built.
     */
    public IBaseClientTable constructMyAssignmentsTable(IClientContext context, List teamVOs, CMObjectID id,
            RequestLoadTable request) throws CMAppException
    {
        // Always throws. A null list counts as 0 entries, so building the message cannot fail.
        throw ProgramDB.moduleMissing("The assignments table of " + id + " (" + (teamVOs == null ? 0 : teamVOs.size())
            + " assignment(s))");
    }
}
