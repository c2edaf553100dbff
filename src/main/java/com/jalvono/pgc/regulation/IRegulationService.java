package com.jalvono.pgc.regulation;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.exception.CMAppException;

/**
 * Service of the specification (regulation) objects.
 */
public interface IRegulationService extends IBaseService
{
    /** Fetched from the application context when the interface first loads. */
    public static final IRegulationService INSTANCE = (IRegulationService) SpringUtils.getApplicationContext().getBean("regulationService");

    /** All not deleted specifications of the class. */
    public IDName[] getAllRegulations(int classId) throws CMAppException;

    /** The specification with the id, null if there is none. */
    public IDName resolveRegulation(int id) throws CMAppException;

    /** The specification with the name, null if there is none. */
    public IDName resolveRegulationByNumber(String number) throws CMAppException;
}
