package com.jalvono.pgc.substancegroup;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pgc.substance.SubstanceService;
import com.jalvono.util.exception.CMAppException;

/**
 * Service of the substance groups: substances of a group class, kept in the SUBSTANCE table.
 */
public class SubstanceGroupService extends SubstanceService implements ISubstanceGroupService
{
    public IDName[] getAllSubstanceGroups(int classId) throws CMAppException
    {
        // Uses the same query as the substances: it matches CLASS or SUBCLASS, skips deleted rows
        // and sorts by name.
        return getAllSubstances(classId);
    }
}
