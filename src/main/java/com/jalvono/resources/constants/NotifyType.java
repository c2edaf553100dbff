package com.jalvono.resources.constants;

/**
 * Agile Notification Specific Constants.
 * <p/>
 * This interface defines Agile  Notification Specific Constants.
 *
 
 */
public interface NotifyType {


    /**
     * Agile Notification Level From Values.
     * <p/>
     * <p/>
     * This Location Constant Applies to Notification Object types.This Value
     * represents where the notification is from.
     * Valid values for where from is : {@link #FROM_AGILE}  &
     * {@link #FROM_SENDER} are defined as constants.
     */
    public static final String FROM_AGILE = "1";
    /**
     * Where-from values are Strings, not ints. Compare them with equals(), and parse "1" and "4"
     * before any numeric use.
     */
    public static final String FROM_SENDER = "4";

    /**
     * Agile Notification Level Request Type Values.
     * <p/>
     * <p/>
     * This Location Constant Applies to Notification Object types.This Value
     * represents the request type.
     * Valid values for request type are : {@link #FLAG_DEFAULT}, {@link #FLAG_LOW_PRIORITY},
     * {@link #FLAG_NORMAL} & {@link #FLAG_URGENT} are defined as constants.
     */

    public static final int FLAG_DEFAULT = 0;
    /**
     * 0 is the default, and 1 to 3 rise from low priority to urgent.
     */
    public static final int FLAG_LOW_PRIORITY = 1;
    public static final int FLAG_NORMAL = 2;
    public static final int FLAG_URGENT = 3;


    /**
     * Agile Notification  Content related Constants.
     * <p/>
     * Maximum sizes of the notification body and subject.
     */

    public static final int MAX_BODY_SIZE = 7000;
    public static final int MAX_SUBJECT_SIZE = 250;


    /**
     * Notification attributes Constant.
     * <p/>
     */
    public final static int ATT_NOTIFY_TO_STATUS = 12867;
    public final static int ATT_NOTIFY_OBJECT_NUMBER = 7015;
    public final static int ATT_NOTIFY_OBJECT_TYPE = 6799;
    /**
     * 2000007569 is Type.DASHBOARD_OFFSET (2000000000) plus 7569. The owner id below is the same
     * offset plus 7570.
     */
    public final static int ATT_NOTIFY_OBJECT_DESCRIPTION = 2000007569;
    public static final int ATT_NOTIFY_OBJECT_OWNER = 2000007570;
    public static final int ATT_NOTIFY_SUBSCRIPTION_FIELD = 7016;
    public static final int ATT_NOTIFY_TRIGGER_EVENT = 7017;
    public static final int ATT_NOTIFY_CHANGE_URL = 12865;


    /**
     * Template Constant.
     * <p/>
     */
    public static final int TEMPLATE_USER_SUBSCRIPTION = 6798;
    public static final int TEMPLATE_RELATIONSHIPS_PROMOTION_FAILURE = 6397;


    /**
     * Each set name equals its constant name.
     */
    public static final String CLASS_ATT_SET = "CLASS_ATT_SET";
    public static final String CUSTOM_ATT_SET = "CUSTOM_ATT_SET";
    public static final String TOTAL_ATT_SET = "TOTAL_ATT_SET";

    public static final int RETURN_TYPE_INTEGER = 1;
    public static final int RETURN_TYPE_VONOTIFYUSER = 2;


}
