/*
 * Supplies the helper calls behind CMUtilReflectionInterface2 through one lazily created shared
 * instance. Date formatting is passed to AServerDate2, and Oracle ID generators are picked by
 * sequence key. The locale, outer-join, SQL Server and DB2 methods return null, and
 * destroyUserContext does nothing.
 */
package com.jalvono.admin.security.userregistry;

import com.jalvono.admin.security.exception.AuthException;
import com.jalvono.util.IAgilePrincipal;

import java.util.Date;
import java.util.Locale;

/**
 * Description:  Default implementation of CMUtilReflectionInterface2
 */

public class CMUtilReflection2 implements CMUtilReflectionInterface2
{
    private static CMUtilReflection2 instance = null;
    
    public static CMUtilReflection2 getInstance()
    {
        if (instance == null)
        {
            instance = new CMUtilReflection2();
        }
        return instance;
    }

    public CMUtilReflection2()
    {
    }
    
    // Methods called by AuthenticationManager ///////////////

    public String QueryOuterJoinHelperParse(String query)
    {
        return null;
    }
    
    /////////// REPLACEMENTS for AdminUtil.java  ///////////

    public Locale AdminUtil_GetLocaleById(int localeId)
    {
        return null;
    }

    public int[] AdminUtil_getLanguageIDs()
    {
        return null;
    }

    /////////// REPLACEMENT for AServerDate.java  ///////////

    /**
     * Formats the date via AServerDate2.format()
     */
    public String AServerDate_format(Date date) throws AuthException
    {
        // Gives "yyyy-MM-dd HH:mm:ss" in GMT, or null for a null date or a failed format. The
        // first call anywhere also sets the JVM default time zone to GMT.
        return AServerDate2.format(date);
    }

    /////////// REPLACEMENT for IDGenerator.java  ///////////
    
    public IDGenerator2 getOracleIDGenerator(int seq)
    {
        // Key 1 gets the generator that calls get_agile_object_id; any other key, such as 5, gets
        // a plain OracleIDGenerator2.
        if( seq == 1 )
            return new OracleDataObjectIDGenerator2(seq);
        
        return new OracleIDGenerator2(seq);
    }
    
    public IDGenerator2 getSqlServerIDGenerator(int seq)
    {
        return null;
    }
    
    public IDGenerator2 getDb2IDGenerator(int seq)
    {
        return null;
    }
    
    public void destroyUserContext(IAgilePrincipal agPrincipal) throws AuthException
    {
    }
}
