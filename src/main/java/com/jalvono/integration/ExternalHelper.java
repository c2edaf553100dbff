package com.jalvono.integration;

import com.jalvono.integration.config.ExternalDatasource;
import com.jalvono.integration.config.ExternalEntity;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Tells external objects (classes of the external system) and reference objects (objects of a
 * reference web service) from the server's own objects, and names them.
 */
public final class ExternalHelper
{
    /** The base class of the reference objects, and their class. */
    public static final int REFERENCE_OBJECT_BASE_CLASS = 2000017530;
    /**
     * isExternalObj treats both ids, and any class whose base class is the base id, as reference
     * objects.
     */
    public static final int REFERENCE_OBJECT_CLASS = 2000017533;

    private static ExternalDatasource s_datasource;

    private ExternalHelper()
    {
    }

    /** The configuration of the external system. */
    public static synchronized ExternalDatasource getExternalDatasource()
    {
        // The configuration is loaded once, so later changes to the server properties are not
        // seen.
        if (s_datasource == null)
            s_datasource = ExternalDatasource.load();
        return s_datasource;
    }

    /** Whether the class belongs to the external system. */
    public static boolean isExternalObject(int classId)
    {
        // "External" here means the class is configured in ExternalDatasource. Reference object
        // classes are checked by isExternalObj instead.
        return getExternalDatasource().getEntity(classId) != null;
    }

    /** Whether the object belongs to the external system. */
    public static boolean isExternalObject(CMObjectID id)
    {
        // A null id is not external.
        return id != null && isExternalObject(id.getObjClass());
    }

    /** Whether the class is a reference object class. */
    public static boolean isExternalObj(int classId)
    {
        if (classId == REFERENCE_OBJECT_CLASS || classId == REFERENCE_OBJECT_BASE_CLASS)
            return true;
        try
        {
            // Non-positive ids are never looked up. Any lookup failure counts as not a reference
            // class.
            return classId > 0 && AgAdminData.getBaseClassID(classId) == REFERENCE_OBJECT_BASE_CLASS;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /** The entity of an external class, null if it is not external. */
    public static ExternalEntity getExternalEntity(Integer classId)
    {
        // classId must not be null, because it is unboxed.
        return getExternalDatasource().getEntity(classId.intValue());
    }

    /** The name of an external object: its class's display name and its id. */
    public static String getExternalName(CMObjectID id)
    {
        ExternalEntity entity = getExternalDatasource().getEntity(id.getObjClass());
        // A class without an entity shows its numeric id instead, e.g. "6000 42". A null language
        // gives the entity's default name.
        String className = entity == null ? String.valueOf(id.getObjClass()) : entity.getDisplayName(null);
        return className + " " + id.getObjectID();
    }

    /** The display name of a status of an external class in the external language. */
    public static String getStatusDisplayName(int classId, int status, String language)
    {
        ExternalEntity entity = getExternalDatasource().getEntity(classId);
        // A class without an entity shows the plain status number.
        return entity == null ? String.valueOf(status) : entity.getStatusDisplayName(status, language);
    }

    /** The name of a reference object, as stored locally. */
    public static String getReferenceName(CMObjectID id) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT EXTERNALREFERENCENAME FROM REFERENCE_OBJECT WHERE ID = ?");
            // The lookup uses the object id alone; the class of id plays no part. If no row
            // matches, the method returns null.
            ps.setInt(1, id.getObjectID());
            rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        catch (SQLException e)
        {
            // SQL failures reach callers only as CMAppException.
            throw CMAppException.convertException(e);
        }
        finally
        {
            // The connection, statement and result set are closed on every path.
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
}
