/*
 * Lists sourcing projects as IDName entries carrying their class, read through SourcingLists.load.
 */
package com.jalvono.sourcing.content.localsdm;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * The sourcing projects (PROJECT).
 */
public class ProjectItemHandler
{
    private PrimaryKey m_projectKey;
    private IClientContext m_context;

    public ProjectItemHandler(PrimaryKey projectKey, IClientContext context)
    {
        m_projectKey = projectKey;
        m_context = context;
    }

    /** All projects as (id, number, class), by number. */
    public IDName[] getAllProjects() throws CMAppException
    {
        // No parameter is passed, so the SQL has no placeholder and every PROJECT row comes back,
        // ordered by PJ_NUMBER.
        return SourcingLists.load("SELECT PJ_PK, PJ_NUMBER, CLASS FROM PROJECT ORDER BY PJ_NUMBER", null);
    }
}
