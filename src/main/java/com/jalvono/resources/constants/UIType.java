/*
 * Maps attribute UI control kinds to int codes and holds three PDX wizard header key strings.
 * Several codes have two names that hold the same value.
 */
package com.jalvono.resources.constants;

/**
 * Java interface containing standard UI type IDs.
 * Most of the time you should use the Standard SDK common constants instead of this package.
 *
  */
public interface UIType {

	/**
	 * TEXT, MTEXT, SS and MS each alias the line above them, so 2, 3, 4 and 5 each appear twice. A
	 * switch can list only one name per value, and mapping a code back to a name may give either.
	 */
	public static final int ATT_TYPE_SLINE_EDITBOX   = 2;
	public static final int ATT_TYPE_TEXT = 2;
	public static final int ATT_TYPE_MLINE_EDITBOX   = 3;
	public static final int ATT_TYPE_MTEXT = 3;
	public static final int ATT_TYPE_SSELECT_LISTBOX = 4;
	public static final int ATT_TYPE_SS = 4;
	public static final int ATT_TYPE_MSELECT_LISTBOX = 5;
	public static final int ATT_TYPE_MS = 5;
	public static final int ATT_TYPE_EDITLISTBOX     = 6;
	public static final int ATT_TYPE_DIALOGBOX       = 7;
	public static final int ATT_TYPE_DATE            = 8;
	public static final int ATT_TYPE_HEADING         = 9;
	public static final int ATT_TYPE_NUMERIC         = 10;
	public static final int ATT_TYPE_IMAGE           = 11;
	public static final int ATT_TYPE_MONEY           = 12;
	public static final int ATT_TYPE_UOM             = 13;
	public static final int ATT_TYPE_DATA_DIALOG     = 14;
	public static final int ATT_TYPE_FILTER          = 15;
	public static final int ATT_TYPE_TEXT_LINK       = 16;
	public static final int ATT_TYPE_LINK       	 = 17;
	public static final int ATT_TYPE_RULE       	 = 18;
	public static final int ATT_TYPE_LARGE_TEXT	 	 = 19;
	/**
	 * Codes jump from 19 to 25 and from 26 to 30, so the set is not contiguous.
	 */
	public static final int ATT_TYPE_REF_DES         = 25;
  public static final int ATT_TYPE_PLM_REF         = 26;

	public static final int ATT_TYPE_EDIT_FOLDER	 = 30;

  /**
   * PDX Wizard header constants
   */
  public final static String PDX_WIZ_HEADER_CREATOR = "PDXName";
  public final static String PDX_WIZ_HEADER_TYPE = "PDXType";
  public final static String PDX_WIZ_HEADER_DESC = "PDXDesc";

}
