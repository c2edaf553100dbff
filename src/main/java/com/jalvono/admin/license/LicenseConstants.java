/*
 * Groups three numeric permission codes as interface constants for license administration.
 */
package com.jalvono.admin.license;

public interface LicenseConstants 
{
	 /** permission codes */
	   final int READ_VIEW = 4724;
	   final int REQUEST_APPROVE =  4725;
	   final int CREATE_MANAGE =  4726;
}
