/*
 * Mutable holder for the details of one security event: session id, user name, failure reason,
 * license type and index. setFailureReason packs a ResourceKey and its arguments into one string,
 * and toString joins all fields for logging.
 */
package com.jalvono.admin.security.event;

import com.jalvono.util.ResourceKey;

public class EventInfo
{
	private String sessionID;
	private String userName;
	private String failureReason;
	private int licenseType;
	private long index;

	public EventInfo()
	{
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setUserName( String userName )
	{
		this.userName = userName;
	}

	public String getSessionID()
	{
		return this.sessionID;
	}

	public void setSessionID( String sessionID )
	{
		this.sessionID = sessionID;
	}

	public void setFailureReason( ResourceKey failureKey, String[] failureArguments )
	{
		// Example: base "msgs", key "bad", arguments {"a","b"} give "msgs::bad[[a,b,]]". Each
		// argument is followed by a comma, and null arguments give "msgs::bad[[]]".
		StringBuffer reasonBuf = new StringBuffer( failureKey.getBase() ).append( "::" ).append( failureKey.getKey() );
		reasonBuf.append( "[[" );
		if( failureArguments != null )
		{
			for( int i = 0; i < failureArguments.length; i++ )
			{
				reasonBuf.append( failureArguments[i] ).append( "," );
			}
		}
		reasonBuf.append( "]]" );
		failureReason = reasonBuf.toString();
	}

	public String getFailureReason()
	{
		return this.failureReason;
	}

	public int getLicenseType(){
  		return this.licenseType;
  	}

  	public void setLicenseType(int licenseType){
  		this.licenseType = licenseType;
  	}

	public long getIndex()
	{
		return this.index;
	}

	public void setIndex( long index )
	{
		this.index = index;
	}
	public String toString()
	{
		return "Session ID:" + sessionID + " UserName:" + userName + " Reason:" + failureReason + " licenseType:" + licenseType + " Index:" + index;
	}
}
