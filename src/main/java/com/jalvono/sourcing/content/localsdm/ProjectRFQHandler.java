package com.jalvono.sourcing.content.localsdm;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * The requests for quote (RFQ_HEADER) and supplier responses (RESPONSE_HEADER) of a sourcing
 * project, or of all projects when no project is given.
 */
public class ProjectRFQHandler
{
    private PrimaryKey m_projectKey;
    private IClientContext m_context;

    public ProjectRFQHandler(PrimaryKey projectKey, IClientContext context)
    {
        m_projectKey = projectKey;
        m_context = context;
    }

    /** The RFQs as (id, number, class), by number. */
    public IDName[] getAllRFQs() throws CMAppException
    {
        // The WHERE clause and its bound key are added together. A null key adds neither, so the
        // query lists the RFQs of all projects.
        return SourcingLists.load("SELECT RHEA_PK, RHEA_NUMBER, CLASS FROM RFQ_HEADER"
            + (m_projectKey == null ? "" : " WHERE RHEA_PROJECT_FK = ?") + " ORDER BY RHEA_NUMBER",
            m_projectKey == null ? null : new Long(m_projectKey.longValue()));
    }

    /** The supplier responses as (id, "RFQ number (supplier)", class). */
    public IDName[] getAllSupplierResponses() throws CMAppException
    {
        // With a project, responses are joined to RFQs by RFQ number to reach the project key.
        // ORDER BY 2 sorts by the built name, for example "R7 (name)".
        return SourcingLists.load("SELECT R.RH_PK, R.RH_RFQ_NUMBER || ' (' || R.ORG_NAME || ')', R.CLASS FROM RESPONSE_HEADER R"
            + (m_projectKey == null ? "" : ", RFQ_HEADER H WHERE R.RH_RFQ_NUMBER = H.RHEA_NUMBER AND H.RHEA_PROJECT_FK = ?")
            + " ORDER BY 2", m_projectKey == null ? null : new Long(m_projectKey.longValue()));
    }
}
