package com.jalvono.admin.security.userregistry;

import com.jalvono.admin.security.exception.AuthException;
import com.jalvono.util.IAgilePrincipal;

import java.util.Date;
import java.util.Locale;

/**
 * Description:  Helper Interface for AuthenticationManager to access CMUtilReflection (cmutil.jar) API
 */

public interface CMUtilReflectionInterface2
{
    
    // Methods called by AuthenticationManager ///////////////

    /** 
     * Deals with ORA-01008 
    */
    public String QueryOuterJoinHelperParse(String query);

    
    /////////// REPLACEMENTS for AdminUtil.java  ///////////
    
    public Locale AdminUtil_GetLocaleById(int localeId);
    
    /**
     * Get a IDs of all languages installed 
     * @return localeIds An array of LocateIDs that are installed
     */
    
    public int[] AdminUtil_getLanguageIDs();    
    
    /////////// REPLACEMENT for AServerDate.java  ///////////
    
    
    public String AServerDate_format(Date date) throws AuthException;
  
   
    /////////// REPLACEMENT for IDGenerator.java  ///////////
    
    /**
     * Returns the Sequence Generator for Oracle Database.
     * Called by getInstance() for DB_ORACLE.
     */    
    public IDGenerator2 getOracleIDGenerator(int seq);
    
    /**
     * Returns the Sequence Generator for SQL Server Database.
     */
    public IDGenerator2 getSqlServerIDGenerator(int seq);
    
    /**
     * Returns the Sequence Generator for DB2 Database.
     */
    public IDGenerator2 getDb2IDGenerator(int seq);
    
    /**
     * Destroys UserContext for the logged on User
     * @exception com.jalvono.admin.security.exception.AuthException
     */
    public void destroyUserContext(IAgilePrincipal agPrincipal) throws AuthException;
}
