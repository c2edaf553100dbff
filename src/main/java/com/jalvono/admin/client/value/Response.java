package com.jalvono.admin.client.value;

import java.io.Serializable;

/**
 * Serializable value holding one named connection entry: host, port, protocol, context path,
 * credentials and a GUID. The password is kept as plain text and travels with any serialized copy.
 */
public class  Response implements Serializable 
{
    private String mName;
    private String mAPIName;
    private String mDesc;
    private String mHost;
    /**
     * Port is kept as a String, so no numeric range is checked here. Callers must parse it
     * themselves before use.
     */
    private String mPort;
    /**
     * Protocol is an int code. Its meaning is set by the callers, not by this class.
     */
    private int mProtocol;
    private String mContextPath;
    private String mUserName;
    private String mPassword;
     private String mGUID;

/**
 * No-arg constructor for serialization and bean-style filling. Every String field starts null and
 * the protocol starts at 0.
 */
public Response()
{

}
/**
 * The aContextRoot argument is stored as mContextPath. Nothing is validated, so null values are
 * stored as given.
 */
public Response( String aName,  String aApiName, 
                  String aDesc, String aHost, 
                 String aPort, int aProtocol, 
                 String aContextRoot, String aUserName, 
                 String aPassword, String aGUID) 
{
   this.mName = aName;
   this.mAPIName = aApiName;
   this.mDesc = aDesc;
   this.mHost = aHost;
   this.mPort = aPort;
   this.mProtocol = aProtocol;
   this.mContextPath = aContextRoot;
   this.mUserName = aUserName;
   this.mPassword = aPassword;
   this.mGUID = aGUID;
}

 /**
   * Returns the mAPIName property
   * 
   * @return String
   */

  public String getAPIName() 
  {
    return mAPIName;
  }

  /**
   * Sets the value of mAPIName property.
   * 
   * @param aAPIName
   *            the new value of the mAPIName property
   */
  public void setAPIName(String aAPIName) 
  {
    this.mAPIName = aAPIName;
  }

/**
   * Returns the mName property
   * 
   * @return String
   */

  public String getName() 
  {
    return mName;
  }

  /**
   * Sets the value of mName property.
   * 
   * @param aName
   *            the new value of the mName property
   */
  public void setName(String aName) 
  {
    this.mName = aName;
  }
  
  /**
   * Returns the mDesc property
   * 
   * @return String
   */

  public String getDesc() 
  {
    return mDesc;
  }

  /**
   * Sets the value of mDesc property.
   * 
   * @param aDesc
   *            the new value of the mDesc property
   */
  public void setDesc(String aDesc) 
  {
    this.mDesc = aDesc;
  }
  
   /**
   * Returns the mHost property
   * 
   * @return String
   */

  public String getHost() 
  {
    return mHost;
  }

  /**
   * Sets the value of mHost property.
   * 
   * @param aHost
   *            the new value of the mHost property
   */
  public void setHost(String aHost) 
  {
    this.mHost = aHost;
  }
  
   /**
   * Returns the mPort property
   * 
   * @return String
   */

  public String getPort() 
  {
    return mPort;
  }

  /**
   * Sets the value of mPort property.
   * 
   * @param aPort
   *            the new value of the mPort property
   */
  public void setPort(String aPort) 
  {
    this.mPort = aPort;
  }
  
  /**
   * Returns the mProtocol property
   * 
   * @return int
   */

  public int getProtocol() 
  {
    return mProtocol;
  }

  /**
   * Sets the value of mProtocol property.
   * 
   * @param aProtocol
   *            the new value of the mProtocol property
   */
  public void setProtocol(int aProtocol) 
  {
    this.mProtocol = aProtocol;
  }
  
   /**
   * Returns the mContextPath property
   * 
   * @return String
   */

  public String getContextPath() 
  {
    return mContextPath;
  }

  /**
   * Sets the value of mContextPath property.
   * 
   * @param aContextPath
   *            the new value of the mContextPath property
   */
  public void setContextPath(String aContextPath) 
  {
    this.mContextPath = aContextPath;
  }

   /**
   * Returns the mUserName property
   * 
   * @return String
   */

  public String getUserName() 
  {
    return mUserName;
  }

  /**
   * Sets the value of mUserName property.
   * 
   * @param aUserName
   *            the new value of the mUserName property
   */
  public void setUserName(String aUserName) 
  {
    this.mUserName = aUserName;
  }
  
  /**
   * Returns the mPassword property
   * 
   * @return String
   */

  public String getPassword() 
  {
    return mPassword;
  }

  /**
   * Sets the value of mPassword property.
   * 
   * @param aPassword
   *            the new value of the mPassword property
   */
  public void setPassword(String aPassword) 
  {
    this.mPassword = aPassword;
  }
  
  /**
   * Returns the mGUID property
   * 
   * @return String
   */

  public String getGUID() 
  {
    return mGUID;
  }

  /**
   * Sets the value of mGUID property.
   * 
   * @param aGUID
   *            the new value of the mGUID property
   */
  public void setGUID(String aGUID) 
  {
    this.mGUID = aGUID;
  }
  

}
