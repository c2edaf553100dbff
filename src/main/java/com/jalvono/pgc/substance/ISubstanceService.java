package com.jalvono.pgc.substance;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;
import java.util.List;

/**
 * Service of the substance objects (substances, subparts, materials, substance groups).
 */
public interface ISubstanceService extends IBaseService
{
    /** Fetched from the application context when the interface first loads. */
    public static final ISubstanceService INSTANCE = (ISubstanceService) SpringUtils.getApplicationContext().getBean("substanceService");

    /** All not deleted substances of the class (or of all substance classes for the base class). */
    public IDName[] getAllSubstances(int classId) throws CMAppException;

    /** The substance with the id, null if there is none. */
    public IDName resolveSubstance(int id) throws CMAppException;

    /** The substance with the name, null if there is none. */
    public IDName resolveSubstanceByNumber(String number) throws CMAppException;

    /** Drops all cached substances. */
    public void invalidateSubstances() throws SQLException;

    /** Drops the cached substances of the list (IDName with id and class, or CMObjectID). */
    public void invalidateSubstances(List substances) throws CMAppException;
}
