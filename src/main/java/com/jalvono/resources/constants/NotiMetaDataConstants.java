/*
 * Groups notification metadata constants: application ids for ABWF templates, Long attribute ids
 * for the NOTITEMP, USERNOTI, NOTIFIELD, NOTI and NOTIUSER object types, and small int codes for
 * field types, statuses, priorities and request types. It also holds configuration ids and queue
 * names. As interface fields they are all public, static and final. The int and String values are
 * compile-time constants inlined into callers, while each Long is a separate object created once
 * when the interface is initialized.
 */
package com.jalvono.resources.constants;

/**
 * Java interface containing constants such as notification metadata.
 * Most of the time you should use the Standard SDK common constants instead of this package.
 *
 */
public interface NotiMetaDataConstants {

    /* ====================================== */
    /* NotificationMetaData Application types */
    /* ====================================== */

    /**
     * add-on APC product: ABWF.
     * ABWF notification templates application ids
     */
    public static final int RFQ_NEW_EFFECTIVITY = 8;
    /**
     * The application ids are not contiguous (14, 16 and 19, for example, are absent), so code
     * must not loop over a numeric range and assume each number in it is a valid id.
     */
    public static final int RFQ_DUE_TOMORROW = 9;
    public static final int RFQ_CREATION_COMPLETE = 10;
    public static final int RESPONSE_NEW = 11;
    public static final int RESPONSE_REQUOTE = 12;
    public static final int RESPONSE_CHANGE = 13;
    public static final int RFQ_CREATION_FATAL_ERROR = 15;
    public static final int RESPONSE_DUE_TOMORROW = 17;
    public static final int FORWARD_SUPPLIER_RFQ = 18;
    public static final int RESPONSE_CLOSE = 20;
    public static final int ADMIN_INVITE_SUPPLIER = 21;
    public static final int RFQ_ADD_ITEMS_ERROR = 23;
    public static final int PROJECT_QTY_ROLLUP_ERROR = 24;
    public static final int PROJECT_COST_ROLLUP_ERROR = 25;
    public static final int RESPONSE_EXPEDITE = 26;
    public static final int RESPONSE_DUE_DATE_CHANGE = 28;
    public static final int SUPPLIER_DELETE_PRICEPOINTS= 40;
    public static final int SUPPLIER_ADD_PRICEPOINTS = 41;
    public static final int RFQ_AUTO_FORWARD =42;

    /* =============================================== */
    /*   NotificationMetaData Object type constants    */
    /* =============================================== */

    /**
     * Object type constants: NOTITEMP
     */
    public static final Long NOTITEMP_PK = new Long(15871);
    /**
     * Each Long here is a distinct object made with new Long, so comparing it with == to another
     * Long of the same value gives false, while equals or longValue compare correctly. Because
     * these are not compile-time constants, they cannot be used as switch case labels.
     */
    public static final Long NOTITEMP_ORG_FK = new Long(15873);
    public static final Long NOTITEMP_TYPE = new Long(15875);
    public static final Long NOTITEMP_ENABLED_FLAG = new Long(15876);
    public static final Long NOTITEMP_SEND_EMAIL_FLAG = new Long(15877);
    public static final Long NOTITEMP_LOCALE_CODE = new Long(15878);
    public static final Long NOTITEMP_SUBJECT = new Long(15879);
    public static final Long NOTITEMP_BODY = new Long(15880);
    public static final Long NOTITEMP_SUBJECT_FIELDS = new Long(15881);
    public static final Long NOTITEMP_BODY_FIELDS = new Long(15882);
    public static final Long NOTITEMP_CREATED_BY = new Long(15883);
    public static final Long NOTITEMP_DATE_CREATED = new Long(15884);
    public static final Long NOTITEMP_MODIFIED_BY = new Long(15885);
    public static final Long NOTITEMP_DATE_MODIFIED = new Long(15886);
    public static final Long NOTITEMP_NAME_RK = new Long(15887);

    /**
     * Object type constants: USERNOTI
     */
    public static final Long USERNOTI_PK = new Long(15927);
    public static final Long USERNOTI_RECIPIENT_FK = new Long(15929);
    public static final Long USERNOTI_NOTI_FK = new Long(15931);
    public static final Long USERNOTI_EMAIL = new Long(15933);
    public static final Long USERNOTI_STATUS = new Long(15934);
    public static final Long USERNOTI_CREATED_BY = new Long(15935);
    public static final Long USERNOTI_DATE_CREATED = new Long(15936);
    public static final Long USERNOTI_MODIFIED_BY = new Long(15937);
    public static final Long USERNOTI_DATE_MODIFIED = new Long(15938);
    public static final Long USERNOTI_NOTI_TYPE = new Long(15939);
    public static final Long USERNOTI_NOTI_FROM = new Long(15940);
    public static final Long USERNOTI_SENDER_FK = new Long(15941);
    public static final Long USERNOTI_OBJECT_FK = new Long(15943);
    public static final Long USERNOTI_FIELDS = new Long(15945);
    /**
     * Object type constants: NOTIFIELD
     */
    public static final Long NOTIFIELD_PK = new Long(15919);
    public static final Long NOTIFIELD_TYPE = new Long(15921);
    public static final Long NOTIFIELD_ID = new Long(15922);
    public static final Long NOTIFIELD_PARENT_FK = new Long(15923);
    public static final Long NOTIFIELD_CREATED_BY = new Long(80307);
    public static final Long NOTIFIELD_DATE_CREATED = new Long(80308);
    public static final Long NOTIFIELD_MODIFIED_BY = new Long(80309);
    public static final Long NOTIFIELD_DATE_MODIFIED = new Long(80310);

    /**
     * NOTIFIELD Table Values
     */
    public static final int NOTI_VALUE_FIELD_TYPE = 0;
    /**
     * Field-type codes run 0 through 4 with none repeated, so each code maps back to exactly one
     * of these five constants.
     */
    public static final int TEMPLATE_SUBJECT_FIELD_TYPE = 1;
    public static final int TEMPLATE_BODY_FIELD_TYPE = 2;
    public static final int NOTI_SUBJECT_FIELD_TYPE = 3;
    public static final int NOTI_BODY_FIELD_TYPE = 4;

    /**
     * USERNOTI Table Value
     */
    public static final int NOTI_NEW = 1;
    /**
     * Status codes run 1 through 4 and leave out 0, so an int field still holding its default of 0
     * matches none of them.
     */
    public static final int NOTI_VIEWED = 2;
    public static final int NOTI_DELETED = 3;
    public static final int NOTI_DELETED_READ = 4;

    /**
     * Priority of Notification
     */
    public static final int NOTI_PRIORITY_LOW = 1;
    /**
     * Each _READ priority is its base priority plus 3: LOW 1 gives 4, REGULAR 2 gives 5 and HIGH 3
     * gives 6. The declarations are interleaved, so the values here are not in ascending order.
     */
    public static final int NOTI_PRIORITY_LOW_READ = 4;
    public static final int NOTI_PRIORITY_REGULAR = 2;
    public static final int NOTI_PRIORITY_REGULAR_READ = 5;
    public static final int NOTI_PRIORITY_HIGH = 3;
    public static final int NOTI_PRIORITY_HIGH_READ = 6;

    /**
     * Object type constants: NOTI
     */
    public static final Long NOTI_PK = new Long(80101);
    public static final Long NOTI_SENDER_FK = new Long(80103);
    public static final Long NOTI_OBJECT_FK = new Long(80105);
    public static final Long NOTI_FROM = new Long(80107);
    public static final Long NOTI_TYPE = new Long(80110);
    public static final Long NOTI_CREATED_BY = new Long(80111);
    public static final Long NOTI_DATE_CREATED = new Long(80113);
    public static final Long NOTI_MODIFIED_BY = new Long(80114);
    public static final Long NOTI_DATE_MODIFIED = new Long(80116);
    public static final Long NOTI_USERS = new Long(80120);
    public static final Long NOTI_REQUEST_TYPE = new Long(7958);

    /**
     * Object type constants: NOTIUSER
     */
    public static final Long NOTIUSER_PK = new Long(15906);
    public static final Long NOTIUSER_USER_FK = new Long(15908);
    public static final Long NOTIUSER_NOTI_FK = new Long(15910);
    public static final Long NOTIUSER_EMAIL = new Long(15912);
    public static final Long NOTIUSER_STATUS = new Long(15913);
    public static final Long NOTIUSER_CREATED_BY = new Long(15914);
    public static final Long NOTIUSER_DATE_CREATED = new Long(15915);
    public static final Long NOTIUSER_MODIFIED_BY = new Long(15916);
    public static final Long NOTIUSER_DATE_MODIFIED = new Long(15917);

    /**
     * Configuration Constants
     */
    public static final String LEFT_TAG = "[";
    public static final String RIGHT_TAG = "]";
    /**
     * Unlike the tag strings above, these configuration ids are Long objects, so the equals rule
     * noted for the attribute ids holds for them as well.
     */
    public static final Long MAIL_SERVER = new Long(90007);
    public static final Long MAIL_REPLY_TO_ADDRESS = new Long(90008);
    public static final Long JMS_PROVIDER_URL = new Long(90003);

    public static final Long SYSTEM_URL = new Long(90104);

    /**
     * JMS QUEUE NAME
     */
    public static final String MAIL_QUEUE = "com.jalvono.jms.MailQueue";
    /**
     * The queue names are plain strings, so a sender and a receiver that look up a queue by these
     * names must match them exactly, including case.
     */
    public static final String NOTI_QUEUE = "com.jalvono.jms.NotificationQueue";

    /**
     * Declared without public, but as an interface field it is still public, static and final, as
     * are the request-type codes below.
     */
    static final int NOTIFICATION = 0;

    // Request Type
    static final int NOTI_REQ_TYPE_ALL = -1;

    /**
     * These codes run from 0 to 4, and none of them shares the -1 of NOTI_REQ_TYPE_ALL above.
     */
    static final int NOTI_REQ_TYPE_NOTI = 0;
    static final int NOTI_REQ_TYPE_REQ = 1;
    static final int ABWF_NOTI_REQ_TYPE_REQ = 2;
    static final int ABWF_NOTI_REQ_TYPE_NOTI = 3;
    /**
     * Shares the value 2 with ABWF_NOTI_REQ_TYPE_REQ, so a stored 2 cannot tell the two apart, and
     * both cannot be case labels in one switch.
     */
    static final int ABWF_NOTI_REQ_TYPE_WORK_ITEM = 2;
    static final int REQUEST_WITH_APPLY_TO_CHILDREN = 4;
    /**
     * Shares the value 1 with NOTI_REQ_TYPE_REQ, so a stored 1 matches both constants.
     */
    static final int REQUEST_WITHOUT_APPLY_TO_CHILDREN = 1;

    /**
     * As a compile-time constant, a changed value reaches only the classes recompiled against it.
     */
    static final int NOTI_REQ_INBOX_LIMIT = 1000;

}
