/*
 * Holds an ID, URL, message and parameter name fixed at construction, with a getter for each and
 * no setters.
 */
package com.jalvono.common.client.value;

public class ConfiguratorURLResponse implements
		IConfiguratorURLResponse {

	private String theId;

	private String theURL;

	private String theMessage;

	private String theParamName;

	public ConfiguratorURLResponse(String id, String url, String message,
			String paramName) {
		theId = id;
		theURL = url;
		theMessage = message;
		theParamName = paramName;
	}

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return theId;
	}

	public String getURL() {
		return theURL;
	}

	public String getMessage() {
		return theMessage;
	}

	public String getParamName() {
		return theParamName;
	}

	/**
	 * Formats all four fields on one line; a null field appears as the text null.
	 */
	public String toString() {
		return "ConfiguratorURLResponse[ID=" + theId + ", URL=" + theURL
				+ ", msg=" + theMessage + ", param=" + theParamName + "]";
	}
}
