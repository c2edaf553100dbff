/*
 * Gives the single shared project DAO, which reads relationship rules through the methods it
 * inherits from SourcingRelationshipsDAO.
 */
package com.jalvono.sourcing.content.localsdm.project.dao;

import com.jalvono.sourcing.pricing.dao.SourcingRelationshipsDAO;

/**
 * DAO of sourcing projects (PROJECT).
 */
public class ProjectDAO extends SourcingRelationshipsDAO
{
    private static final ProjectDAO INSTANCE = new ProjectDAO();

    private ProjectDAO()
    {
    }

    public static ProjectDAO getDAO()
    {
        return INSTANCE;
    }
}
