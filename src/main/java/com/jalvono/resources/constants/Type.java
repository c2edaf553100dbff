package com.jalvono.resources.constants;

/**
 * Java interface containing standard Agile field IDs.
 *
 * Most of the time you should use the Standard SDK common constants instead of this package.
 *
 */
public interface Type {

		/**
		 * ATT_USER_DIVISION, 2000000164, equals this offset plus 164. The int maximum is
		 * 2147483647, so adding a base id above 147483647 overflows.
		 */
		public static final int DASHBOARD_OFFSET = 2000000000;

  /**
   * SQL alias name for title.
   */
	public static final int ATT_TITLE = 12235;

  /**
   * SQL alias name for Email.
   */
	public static final int ATT_MAILID = 11624;

  /**
   * SQL alias name for Labor rate.
   */
	public static final int ATT_USER_LABOR_RATE = 17728;

  /**
   * SQL alias name for user enabled.
   */
	public static final int ATT_USER_ENABLED = 12643;

  /**
   * SQL alias name for business phone.
   */
	public static final int ATT_BUSINESS_PHONE = 11619;

  /**
   * SQL alias name for user name.
   */
	public static final int ATT_USERNAME = 11617;

  /**
   * SQL alias name for display name.
   */
	public static final int ATT_DISPLAY_NAME = 8835;

  /**
   * SQL alias name for user division.
   */
	public static final int ATT_USER_DIVISION = 2000000164;
}
