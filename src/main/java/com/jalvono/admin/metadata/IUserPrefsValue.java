/*
 * Contract for a user's preference settings: locale, country, currency, date and time formats,
 * time zone, several default page sizes, a response edit mode, and help and workbench flags, plus
 * getOrgKey and getDateFormatter. The attribute ids it uses are inherited from
 * UserMetaDataConstants.
 */
package com.jalvono.admin.metadata;

import java.text.DateFormat;

public interface IUserPrefsValue extends UserMetaDataConstants {
	/**
	 * Long attribute ids of the preferences that are read.
	 */
	public final Long[] readAttrList = {
			IUserPrefsValue.USER_PREFERRED_TIME_ZONE,
			IUserPrefsValue.USER_CURRENCY, IUserPrefsValue.USER_DATE_FORMAT,
			IUserPrefsValue.USER_TIME_FORMAT, IUserPrefsValue.USER_LOCALE_CODE,
			IUserPrefsValue.USER_COUNTRY, IUserPrefsValue.USER_ORG_FK };

	/**
	 * The same ids as readAttrList minus USER_ORG_FK, so the organisation key is read but not
	 * included among the written attributes.
	 */
	public final Long[] writeAttrList = {
			IUserPrefsValue.USER_PREFERRED_TIME_ZONE,
			IUserPrefsValue.USER_CURRENCY, IUserPrefsValue.USER_DATE_FORMAT,
			IUserPrefsValue.USER_TIME_FORMAT, IUserPrefsValue.USER_LOCALE_CODE,
			IUserPrefsValue.USER_COUNTRY };

	/**
	 * Three distinct int mode codes: BEGINNER_USER_MODE is 0 and the two advanced modes are 1 and
	 * 2.
	 */
	public final int ADV_USER_IN_TABLE_EDIT_MODE = 1;
	public final int ADV_USER_WIZARD_EDIT_MODE = 2;
	public final int BEGINNER_USER_MODE = 0;

	public String getLocaleCode();

	public void setLocaleCode(String localeCode);

	public int getInfoPref();

	public void setInfoPref(int infoPref);

	public String getTimeFormat();

	public void setTimeFormat(String timeFormat);

	public String getDateFormat();

	public void setDateFormat(String dateFormat);

	public int getCurrencyCode();

	public void setCurrencyCode(int currencyCode);

	public String getTimeZone();

	public void setTimeZone(String timeZone);

	public String getCountry();

	public void setCountry(String country);

	public int getAdminDefaultPageSize();

	public void setAdminDefaultPageSize(int adminDefaultPageSize);

	public int getPrjRfqDefaultPageSize();

	public void setPrjRfqDefaultPageSize(int prjRfqDefaultPageSize);

	public int getSuppRfqDefaultPageSize();

	public void setSuppRfqDefaultPageSize(int suppRfqDefaultPageSize);

	public int getResponseEditMode();

	public void setResponseEditMode(int responseEditMode);

	public boolean getShowPageHelp();

	public void setShowPageHelp(boolean showPageHelp);

	public int getSuppWorkbenchPref();

	public void setSuppWorkbenchPref(int suppWorkbenchPref);

	public boolean getShowWorkBenchOnLogon();

	public void setShowWorkBenchOnLogon(boolean showWorkBenchOnLogon);

	public void printContents(StringBuffer tempBuffer);

	public long getOrgKey();

	public DateFormat getDateFormatter();

}
