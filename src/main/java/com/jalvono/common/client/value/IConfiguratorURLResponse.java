/*
 * Read-only view of a response: ID, URL, message and parameter name.
 */
package com.jalvono.common.client.value;

public interface IConfiguratorURLResponse 
{

	public  String getId() ;
	public  String getURL() ;
	public  String getMessage() ;
	public String getParamName();
}
