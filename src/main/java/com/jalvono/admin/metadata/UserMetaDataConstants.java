/*
 * Defines named Long identifier constants that code implementing or referencing this interface can
 * use in place of literal numbers.
 */
package com.jalvono.admin.metadata;

/**
 * Fields of an interface are implicitly public, static and final, so the explicit modifiers add
 * nothing, and an implementing class can use the names unqualified.
 */
public interface UserMetaDataConstants
{
  /**
   * Each constant is a separate boxed Long built with new Long, so compare values with equals or
   * longValue; == only matches when both sides are this same constant object.
   */
  public static final Long USER_BO_ID = new Long(40000);
  
  /**
   * From here on the values rise in a single sequence, with gaps between some neighbours.
   */
  public static final Long USER_VALUE_ID = new Long(15390);
  
  public static final Long USER_PK = new Long(15391);
  
  public static final Long USER_USER_ID = new Long(15393);
  
  public static final Long USER_FIRST_NAME = new Long(15394);
  
  public static final Long USER_MIDDLE_INITIAL = new Long(15395);
  
  public static final Long USER_LAST_NAME = new Long(15396);
  
  public static final Long USER_ORG_FK = new Long(15397);
  
  /**
   * ORG_SHORT_NAME and SITE_NAME lack the USER_ prefix but take their values from the same
   * sequence as the user constants.
   */
  public static final Long ORG_SHORT_NAME = new Long(15398);
  
  public static final Long USER_TITLE = new Long(15399);
  
  public static final Long USER_ADDRESS = new Long(15400);
  
  public static final Long USER_CITY = new Long(15401);
  
  public static final Long USER_COUNTRY = new Long(15402);
  
  public static final Long USER_STATE = new Long(15403);
  
  public static final Long USER_ZIP = new Long(15404);
  
  public static final Long USER_PHONE = new Long(15405);
  
  public static final Long USER_FAX = new Long(15406);
  
  public static final Long USER_MOBILE = new Long(15407);
  
  public static final Long USER_PAGER = new Long(15408);
  
  public static final Long USER_EMAIL = new Long(15409);
  
  public static final Long USER_HOME_SITE_FK = new Long(15410);
  
  public static final Long SITE_NAME = new Long(15411);
  
  public static final Long USER_LOCALE_CODE = new Long(15412);
  
  public static final Long USER_DATE_FORMAT = new Long(15413);
  
  public static final Long USER_TIME_FORMAT = new Long(15414);
  
  public static final Long USER_CURRENCY = new Long(15415);
  
  public static final Long USER_PREFERRED_TIME_ZONE = new Long(15416);
  
  public static final Long USER_NEW_RFQ_NOTI_FLAG = new Long(15417);
  
  public static final Long USER_ATH_ACCESS_NOTI_FLAG = new Long(15418);
  
  public static final Long USER_RFQ_FORWARDED_NOTI_FLAG = new Long(15419);
  
  public static final Long USER_REQUOTE_RFQ_NOTI_FLAG = new Long(15420);
  
  public static final Long USER_AUTO_FORWARD_TO_FK = new Long(15421);
  
  public static final Long USER_RFQ_AUTOFWD_ENABLED_FLAG = new Long(15422);
  
  public static final Long USER_AUTO_FORWARD_START_DATE = new Long(15423);
  
  public static final Long USER_AUTO_FORWARD_END_DATE = new Long(15424);
  
  public static final Long USER_CREATED_BY = new Long(15425);
  
  public static final Long USER_DATE_CREATED = new Long(15426);
  
  public static final Long USER_MODIFIED_BY = new Long(15427);
  
  public static final Long USER_DATE_MODIFIED = new Long(15428);
  
  public static final Long USER_LOGON_PASSWORD = new Long(15429);
  
  public static final Long USER_DISABLED_FLAG = new Long(15430);
  
  public static final Long USER_DELETED_FLAG = new Long(15431);
  
  /**
   * ORG_STATUS and ORG_TYPE are not adjacent, because no constant here uses the values between
   * 15432 and 15436.
   */
  public static final Long ORG_STATUS = new Long(15432);
  
  public static final Long ORG_TYPE = new Long(15436);
  
  public static final Long USER_INFO_PREF = new Long(15437);
  
  public static final Long USER_FULL_NAME = new Long(15438);
  
  public static final Long USER_WEB_ENABLED = new Long(15444);
  
  public static final Long USER_CHANGE_PASSWORD_ON_LOGIN = new Long(15445);
  
  /**
   * The AUSER_ constants end the sequence at 15456 to 15458, after a gap that follows 15445.
   */
  public static final Long AUSER_USER_FK = new Long(15456);
  
  public static final Long AUSER_OBJECT_KEY = new Long(15457);
  
  public static final Long AUSER_OBJECT_TYPE = new Long(15458);
}
