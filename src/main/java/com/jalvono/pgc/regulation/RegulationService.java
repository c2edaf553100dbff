/*
 * Serves specification objects backed by the REGULATION table, reading them as IDName values
 * through PGCServiceSupport: all live ones of a class, one by id, or one by name.
 */
package com.jalvono.pgc.regulation;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pgc.PGCBaseService;
import com.jalvono.pgc.PGCServiceSupport;
import com.jalvono.util.IClientContext;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

/**
 * Service of the specifications, over the REGULATION table.
 */
public class RegulationService extends PGCBaseService implements IRegulationService
{
    public RegulationService()
    {
        // The constant can be passed to super because it is static and belongs to the class, not
        // to the instance under construction.
        super(REGULATION_BASE_CLASS, 2000001969, 2000001968, 2000002026, 2000002027);
    }

    /** The base class of the specification classes. */
    public static final int REGULATION_BASE_CLASS = 2000001998;

    public String getBaseTableDBName()
    {
        return "REGULATION";
    }

    public IDName[] getAllRegulations(int classId) throws CMAppException
    {
        // classId is bound twice so both CLASS and SUBCLASS match; deleted rows are left out and
        // results are sorted by name.
        return PGCServiceSupport.loadIDNames(
            "SELECT ID, NAME, CLASS FROM REGULATION WHERE NVL(DELETE_FLAG, 0) = 0 AND (CLASS = ? OR SUBCLASS = ?) ORDER BY NAME",
            new int[] {classId, classId});
    }

    public IDName resolveRegulation(int id) throws CMAppException
    {
        IDName[] found = PGCServiceSupport.loadIDNames("SELECT ID, NAME, CLASS FROM REGULATION WHERE ID = ?", new int[] {id});
        // An id with no row gives null; otherwise the first row is returned.
        return found.length == 0 ? null : found[0];
    }

    public IDName resolveRegulationByNumber(String number) throws CMAppException
    {
        // The specification's number is matched against the NAME column.
        return PGCServiceSupport.loadIDName("SELECT ID, NAME, CLASS FROM REGULATION WHERE NAME = ?", number);
    }
}
