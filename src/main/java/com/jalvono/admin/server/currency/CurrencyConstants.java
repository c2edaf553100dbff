/*
 * Shared numeric identifiers for the currency business object, its code and description
 * attributes, each field of a currency conversion record, and the currency enumeration.
 */
package com.jalvono.admin.server.currency;

public interface CurrencyConstants  {

	/*Business Object*/
  public final static Long CURR_BUSOBJ_ID = new Long("15297");

	/*Attribute Ids*/
	public final static Long CURR_CODE = new Long("31202");
	public final static Long CURR_DESC = new Long("31203");

	/*Conversion Object Id*/
	public final static Long CONV_PK = new Long("15298");
	/**
	 * These are Long objects built with new Long, so compare them with equals rather than ==. As
	 * interface fields they are implicitly public, static and final.
	 */
	public final static Long CONV_FROM_CONVERSION_CODE = new Long("15300");
	public final static Long CONV_TO_CONVERSION_CODE = new Long("15301");
	public final static Long CONV_ORG_FK = new Long("15303");
	public final static Long CONV_EFFECTIVE_FROM_DATE = new Long("15304");
	public final static Long CONV_EFFECTIVE_TO_DATE = new Long("15305");
	public final static Long CONV_CONVERSION_FACTOR = new Long("15302");
	public final static Long CONV_DELETE_FLAG = new Long("15306");
	public final static Long CONV_CREATED_BY = new Long("15307");
	public final static Long CONV_MODIFIED_BY = new Long("15308");
	public final static Long CONV_DATE_CREATED = new Long("15309");
	public final static Long CONV_DATE_MODIFIED = new Long("15310");
  
  /*ENUM Id for currency enum */
  public final static Long CURRENCY_ENUM_ID = new Long("300200");
  
}
