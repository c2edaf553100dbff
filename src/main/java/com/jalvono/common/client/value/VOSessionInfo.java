package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * Value object class for user session information.  Provides read-only
 * access to the information about a user's session.  
 */
public class VOSessionInfo implements Serializable
{
   // User session properties
   private String m_sessionID;
   private String m_username;  // trimmed!
   private String m_fname;
   private String m_mname;
   private String m_lname;
   private String m_product;
   private String m_host;  // could be null, stored as "" if it is
   private String m_loginTime;
   private String m_accessTime;
   private boolean m_logoutUser;
   private int m_timeout;
   private String m_fullName;
   private int m_userType;
   private int m_server;
   private long m_index;
   private boolean m_active;

   /**
    * Constructor without user type, server and index.
    * Note: A null host will be stored as "".
    */
   public VOSessionInfo(
         String sid, String user, String firstName, String middleName, String lastName,
         String product, String host, String loginTime,
         String accessTime, boolean userLoggedOut, int timeout, String fullName,
         boolean isActive)
   {
      m_sessionID = sid;
      // A null user name throws NullPointerException here, before any later field is assigned;
      // only the host is null-tolerant.
      m_username = user.trim();
      m_fname = firstName;
      m_mname = middleName;
      m_lname = lastName;
      m_product = product;
      // Null becomes "" and any other value is trimmed, so getHostName never returns null; e.g. "
      // pc1 " is stored as "pc1".
      m_host = (host == null) ? "" : host.trim();
      m_loginTime = loginTime;
      m_accessTime = accessTime;
      m_logoutUser = userLoggedOut;
      m_timeout = timeout;
      m_fullName = fullName;
      // User type, server and index are not set by this constructor, so they keep the int and long
      // defaults of 0.
      m_active = isActive;
   }

   /**
    * Constructor including user type, server and index.
    * Note: A null host will be stored as "".
    */
   public VOSessionInfo(
           String sid, String user, String firstName, String middleName, String lastName,
           String product, String host, String loginTime,
           String accessTime, boolean userLoggedOut, int timeout, String fullName,
           int aUserType, int aServer, long aIndex,
           boolean isActive)
   {
      m_sessionID = sid;
      // Trimming means an all-whitespace name is stored as "", which callers may need to treat
      // like a missing name.
      m_username = user.trim();
      m_fname = firstName;
      m_mname = middleName;
      m_lname = lastName;
      m_product = product;
      // Same host rule as the shorter constructor: null gives "", other values are trimmed.
      m_host = (host == null) ? "" : host.trim();
      m_loginTime = loginTime;
      m_accessTime = accessTime;
      m_logoutUser = userLoggedOut;
      m_timeout = timeout;
      m_fullName = fullName;
      m_userType = aUserType;
      m_server = aServer;
      m_index = aIndex;
      m_active = isActive;
   }

   /**
    * Returns the session id of the user.
    */
   public String getSessionID()
   {
      return m_sessionID;
   }

   /**
    * Returns the user name of the user.  This is a trimmed form of the value passed
    * in.  If the original value was all whitespace characters, the trimmed value
    * will be ""!
    */
   public String getUserName()
   {
      return m_username;
   }


    /**
    * Returns the first name of the user.
    */
   public String getFirstName()
   {
      return m_fname;
   }

   /**
    * Returns the middle name of the user.  May be null or "".
    */
   public String getMiddleName()
   {
      return m_mname;
   }

   /**
    * Returns the last name of the user.
    */
   public String getLastName()
   {
      return m_lname;
   }

   /**
    * get the product name for the user login session
    * @return String
    */
   public String getProduct()
   {
      return m_product;
   }

   /**
    * Returns the name of the host from which the user has accessed the application.  
    * This is a trimmed form of the value passed in.  If the original value 
    * was all whitespace characters (or null), 
    * the trimmed value will be "" !
    */
   public String getHostName()
   {
      return m_host;
   }

   /**
    * get the login time for the user session
    * @return String
    */
   public String getLoginTime()
   {
      return m_loginTime;
   }

   /**
    * get the last access time for the user session
    * @return String
    */
   public String getLastAccess()
   {
      return m_accessTime;
   }

   /**
    * logically whether this user logged out this session
    * @return boolean
    */
   public boolean isUserLoggedOut()
   {
      return m_logoutUser;
   }

   /**
    * get the timeout of the user session
    * @return int
    */
   public int getTimeout()
   {
      return m_timeout;
   }

   /**
    * get the full name of the user 
    * @return String
    */
   public String getFullName()
   {
      return m_fullName;
   }

   /**
    * Returns 0 when the object was built with the constructor that takes no user type.
    */
   public int getUserType( ) {
      return m_userType;
   }

   /**
    * Returns 0 when the object was built with the constructor that takes no server.
    */
   public int getAppServerID()
   {
      return m_server;
   }


   /**
    * Returns 0 when the object was built with the constructor that takes no index.
    */
   public long getIndex()
   {
      return m_index;
   }

   /*
    * get the active state for the user session
    * @return boolean
    */
   public boolean isActive()
   {
      return m_active;
   }

}
