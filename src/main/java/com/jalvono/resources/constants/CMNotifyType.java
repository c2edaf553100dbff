/*
 * Holds the fixed keys the notification code works with: role codes as strings, small int
 * constants that count up from 0 within each object family, single int ids, and int arrays that
 * group ids per family. Many arrays have a slot count equal to the number of counting constants in
 * the matching family, for example seven change arrays against the seven values 0 to 6 from
 * TEMPL_ECO_ID to TEMPL_PCO_ID. A -1 fills slots that hold no id. The interface has no methods and
 * no state beyond these constants, so all that matters is the exact values and the array lengths.
 */
package com.jalvono.resources.constants;

/**
 * Constants declared in NotifyType are also reachable through this interface. A field here with
 * the same name as one there hides the inherited one for anyone who reads it through CMNotifyType.
 * Interface fields are implicitly public, static and final, so the modifiers written on each line
 * change nothing. Int and String values written as literals are compile-time constants and are
 * copied into the classes that use them, so changing one needs those classes to be rebuilt. The
 * arrays are not compile-time constants and are read at run time.
 */
public interface CMNotifyType extends NotifyType
{
//  Specifies the type of user who made the last change
    public final static String FROM_CHANGE_ANALYST = "2";
    /**
     * The codes are strings, not ints, and the set has gaps: there is no "1" and no "4". Compare
     * them with equals; == only matches other interned literals, not a value parsed or read from
     * input. The numbers are not in a dense run, so they cannot be used as array indexes.
     */
    public final static String FROM_ORIGINATOR = "3";
    public final static String FROM_COMPONENT_ENGINEER = "5";
    public final static String FROM_QUALITY_ANALYST = "6";
    public final static String FROM_QUALITY_ADMINISTRATOR = "7";
    public final static String FROM_COMPLIANCE_MANAGER = "8";
    public final static String FROM_PRICE_ADMINISTRATOR = "9";
    public final static String FROM_PROGRAM_MANAGER = "10";

    /**
     * The counting constants for the change family run from 0 to 6 with no gaps or repeats. That
     * range matches the seven slots of each TEMPL_CHANGE_* notification array below. An index of 7
     * or more, or a negative one, throws ArrayIndexOutOfBoundsException on those arrays.
     */
    public final static int TEMPL_ECO_ID = 0;
    public final static int TEMPL_ECR_ID = 1;
    public final static int TEMPL_DEVIATION_ID = 2;
    public final static int TEMPL_STOPSHIP_ID = 3;
    public final static int TEMPL_MCO_ID = 4;
    public final static int TEMPL_SCO_ID = 5;
    public final static int TEMPL_PCO_ID = 6;
    /**
     * The counting starts again at 0 for each family. TEMPL_PROGRAM_ID and TEMPL_ECO_ID are both
     * 0, so one of these ints alone does not tell which family it belongs to. The family has to be
     * known from context. The program arrays further down have two slots where both ids are
     * present, matching 0 and 1 here.
     */
    public final static int TEMPL_PROGRAM_ID = 0;
    public final static int TEMPL_GATE_ID = 1;
    /**
     * Values 0 and 1 match the two slots of each TEMPL_TO_* array below. Slot 1 is -1 in most of
     * them.
     */
    public final static int TEMPL_CTO_ID = 0;
    public final static int TEMPL_ATO_ID = 1;
    /**
     * Values 0 and 1 match the two slots of TEMPL_PART_CLASS, TEMPL_PART_MISC_CLASS and
     * TEMPL_ITEM_SEND.
     */
    public final static int TEMPL_PART_ID = 0;
    public final static int TEMPL_DOCUMENT_ID = 1;
    /**
     * Each of these single-member families uses 0. The one-slot arrays for package, manufacturer,
     * site and similar families can only be read at index 0.
     */
    public final static int TEMPL_PACKAGE_ID = 0;
    public final static int TEMPL_MFR_ID = 0;
    public final static int TEMPL_MFRPART_ID = 0;
    public final static int TEMPL_SITE_ID = 0;
    public final static int TEMPL_CUSTOMER_ID = 0;
    /**
     * Values 0 and 1 match the two slots of the TEMPL_QCR_* arrays.
     */
    public final static int TEMPL_QCR_ID = 0;
    public final static int TEMPL_CAR_ID = 1;
    /**
     * Values 0 and 1 match the two slots of TEMPL_PRICE_SEND.
     */
    public final static int TEMPL_PUBLISH_PRICE_ID = 0;
    public final static int TEMPL_QUOTE_HISTORY_ID = 1;
    /**
     * Values 0 and 1 give two positions, the same count as the two-slot TEMPL_PSR_* arrays.
     */
    public final static int TEMPL_PR_ID = 0;
    public final static int TEMPL_NCR_ID = 1;
    /**
     * Values 0 and 1 match the two slots of the TEMPL_ATTACHMENT_* arrays from
     * TEMPL_ATTACHMENT_ADD_APPROVER down.
     */
    public final static int TEMPL_ATTACHMENT_ID = 0;
    public final static int TEMPL_REPORT_ATTACHMENT_ID = 1;
    /**
     * The name starts with TEMP rather than TEMPL. Anything that finds these constants by the
     * TEMPL_ prefix will not match it.
     */
    public final static int TEMP_DESIGN_ID = 1;

    /**
     * Values 0, 1 and 2 match the three slots of TEMPL_REPORT_CLASS and TEMPL_REPORT_SEND. The
     * schedule and share arrays below have only two slots, so index 2 is out of range there.
     */
    public final static int TEMPL_STD_REPORT_ID = 0;
    public final static int TEMPL_CST_REPORT_ID = 1;
    public final static int TEMPL_EXT_REPORT_ID = 2;
    /**
     * Each of these families uses 0, matching the one-slot arrays of the same family further down.
     */
    public final static int TEMPL_MATERIAL_DECLARATION_ID = 0;
    public final static int TEMPL_MDO_ID = 0;
    public final static int TEMPL_REGULATION_ID = 0;
    public final static int TEMPL_SUBSTANCE_ID = 0;
    public final static int TEMPL_PF_ID = 0;
    /**
     * Values 0 and 1 match the two slots of TEMPL_USERGROUP_SEND.
     */
    public final static int TEMPL_USERGROUP_ID = 0;
    public final static int TEMPL_FUNCTEAM_ID = 1;

    /**
     * This is a single int, not an array, so it is used as it is with no family position to pick.
     */
    public final static int TEMPL_NODE = 12845;
                             
    /**
     * Each TEMPL_CHANGE_* notification array here has seven slots, 0 to 6. Slot 6 of this array
     * and of TEMPL_CHANGE_PROMOTE_APPROVER holds the same value, 9448. A lookup at that position
     * therefore gives the same id from either array.
     */
    public final static int [] TEMPL_CHANGE_PROMOTE_APPROVER_CHANGE_ANALYST  = new int [] {12846, 13432, 13433, 13434, 13435, 13436, 9448};
    public final static int [] TEMPL_CHANGE_PROMOTE_APPROVER  = new int [] {2000007066, 2000007067, 2000007068, 2000007069, 2000007070, 2000007071, 9448};  
    public final static int [] TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER = new int [] {12847, 13437, 13438, 13439, 13440, 13441, 9449};     
    public final static int [] TEMPL_CHANGE_PROMOTE_AUTOPROMOTE_WARNING = new int [] {12848, 13442, 13443, 13444, 13445, 13446, 9350};
    /**
     * Only slots 2 and 3 hold ids; the rest are -1. Those two values, 13405 and 13412, are the
     * same as slots 2 and 3 of TEMPL_CHANGE_STATUS_ENTER_STATUS_CLASS. Code that reads this array
     * for positions 0, 1, 4, 5 or 6 gets -1, not an id.
     */
    public final static int [] TEMPL_CHANGE_PROMOTE_ENTER_STATE = new int [] {-1, -1, 13405, 13412, -1, -1, -1};
    public final static int [] TEMPL_CHANGE_PROMOTE_REJECT = new int [] {12850, 13447, 13448, 13449, 13450, 13451, 9351};
    public final static int [] TEMPL_CHANGE_PROMOTE_FAIL  = new int [] {12851, 13452, 13453, 13454, 13455, 13456, 9352};
    public final static int [] TEMPL_CHANGE_PROMOTE_NO_EXIT_CRITERIA = new int [] {12852, 13457, 13458, 13459, 13460, 13461, 9353};
    public final static int [] TEMPL_CHANGE_ADD_APPROVER = new int [] {12853, 13462, 13463, 13464, 13465, 13466, 9354};
    public final static int [] TEMPL_CHANGE_ADD_OBSERVER = new int [] {12854, 13467, 13468, 13469, 13470, 13471, 9355};
    public final static int [] TEMPL_CHANGE_REMOVE_APPROVER = new int [] {12855, 13472, 13473, 13474, 13475, 13476, 9356};
    /**
     * Slot 6 of this array and of TEMPL_CHANGE_ACKNOWLEDGER_NOTIFIER does not follow the steps of
     * the other slots. Read each value by its position and do not work it out from a neighbour.
     */
    public final static int [] TEMPL_CHANGE_APPROVER_NOTIFIER = new int [] {2000007213, 2000007214, 2000007215, 2000007216, 2000007217, 2000007218, 2000018330};
    public final static int [] TEMPL_CHANGE_REMINDER = new int [] {12857, 13477, 13478, 13479, 13480, 13481, 9357};
    public final static int [] TEMPL_CHANGE_ESCALATION = new int [] {12858, 13482, 13483, 13484, 13485, 13486, 9358};        
    public final static int [] TEMPL_CHANGE_SEND = new int [] {12861, 13497, 13498, 13499, 13510, 13511, 9359};
    public final static int [] TEMPL_CHANGE_COMMENT = new int [] {12862, 13512, 13513, 13514, 13515, 13516, 9360};
    public final static int [] TEMPL_CHANGE_DEMOTE_ORIGINATOR = new int [] {12880, 13517, 13518, 13519, 13520, 13521, 9361};
    public final static int [] TEMPL_CHANGE_DEMOTE_NOTIFIER = new int [] {12881, 13522, 13523, 13524, 13525, 13526, 9362};
    public final static int [] TEMPL_CHANGE_ALL_APPROVE = new int [] {12882, 13527, 13528, 13529, 13530, 13531, 9363};

    /**
     * The acknowledger arrays keep the same seven-slot layout as the approver ones above, so the
     * same position constant picks the matching entry in both groups.
     */
    public final static int [] TEMPL_CHANGE_ADD_ACKNOWLEDGER = new int [] {2000018091, 2000018092, 2000018093, 2000018094, 2000018095, 2000018096, 2000018097};
    public final static int [] TEMPL_CHANGE_REMOVE_ACKNOWLEDGER = new int [] {2000018109, 2000018110, 2000018111, 2000018112, 2000018113, 2000018114, 2000018115};
    public final static int [] TEMPL_CHANGE_ACKNOWLEDGE_ESCALATION = new int [] {2000018143, 2000018144, 2000018145, 2000018146, 2000018147, 2000018148, 2000018149};
    public final static int [] TEMPL_CHANGE_ACKNOWLEDGER_NOTIFIER = new int [] {2000018159, 2000018160, 2000018161, 2000018162, 2000018163, 2000018164, 2000018331};
    public final static int [] TEMPL_CHANGE_ACKNOWLEDGE_REMINDER = new int [] {2000018173, 2000018174, 2000018175, 2000018176, 2000018177, 2000018178, 2000018179};
    public final static int [] TEMPL_CHANGE_PROMOTE_ACKNOWLEDGER = new int [] {2000018189, 2000018190, 2000018291, 2000018292, 2000018293, 2000018294, 2000018295};
    public final static int [] TEMPL_CHANGE_ALL_ACKNOWLEDGE = new int [] {2000018305, 2000018306, 2000018307, 2000018308, 2000018309, 2000018310, 2000018311};

    /**
     * Two slots match TEMPL_PART_ID 0 and TEMPL_DOCUMENT_ID 1. The site, user, user-group and
     * manufacturer class arrays below have one slot each.
     */
    public final static int [] TEMPL_PART_CLASS = new int [] {13394, 13395};
    public final static int [] TEMPL_SITE_CLASS   = new int [] {13280};
    public final static int [] TEMPL_USER_CLASS   = new int [] {13281};
    public final static int [] TEMPL_USER_GROUP_CLASS   = new int [] {13282};
    public final static int [] TEMPL_MFR_CLASS = new int [] {13283};
    public final static int [] TEMPL_MFR_PART_CLASS = new int [] {13284};
    /**
     * Unlike most class entries, this one and TEMPL_CUSTOMER_CLASS are plain ints, not arrays, so
     * there is no position to index with.
     */
    public final static int TEMPL_ATTACHMENT_CLASS = 13018;
    /**
     * The QCR and PSR class arrays each have two slots, 0 and 1.
     */
    public final static int [] TEMPL_QCR_CLASS  =  new int[] {6860, 6863};
    public final static int [] TEMPL_PSR_CLASS  =  new int[] {6866, 6869};
    public final static int TEMPL_CUSTOMER_CLASS = 6872;

    /**
     * TEMPL_REPORT_CLASS and TEMPL_REPORT_SEND have three slots. The next three arrays have two,
     * so positions shared across them stop at 1.
     */
    public final static int [] TEMPL_REPORT_CLASS = new int [] {8087, 8088, 8090};
    public final static int [] TEMPL_REPORT_SEND = new int [] {8011, 8012, 8013};
    /**
     * Two slots each. Index 2 (TEMPL_EXT_REPORT_ID) is out of range for these arrays, though it is
     * valid for the three-slot report arrays above.
     */
    public final static int [] TEMPL_REPORT_SCHEDULE_SUCCEED = new int [] {8014, 8039};
    public final static int [] TEMPL_REPORT_SCHEDULE_FAIL = new int [] {8085, 8086};
    public final static int [] TEMPL_REPORT_SHARE_OUTPUT = new int [] {8811,8812};

    /**
     * The ATT_ constants are single ints and are never indexed by position.
     */
    public final static int ATT_HISTORICAL_REPORT_CREATE_DATE = 8170;
    public final static int ATT_HISTORICAL_REPORT_OWNER = 8813;
    public final static int ATT_REPORT_ERROR_MESSAGE = 8171;

    /**
     * The two LABEL and two VALUE constants come in pairs, with distinct values 8172 to 8175.
     */
    public final static int ATT_SCHEDULE_FREQ_LABEL = 8172;
    public final static int ATT_SCHEDULE_TIME_LABEL = 8173;
    public final static int ATT_SCHEDULE_FREQ_VALUE = 8174;
    public final static int ATT_SCHEDULE_TIME_VALUE = 8175;

    /**
     * Both of these are single ints, not arrays.
     */
    public final static int TEMPL_MISC_CLASS = 12956;
    public final static int TEMPL_MISC_TA_CLASS = 13401;
    /**
     * The change class arrays have six slots, 0 to 5, one fewer than the seven-slot TEMPL_CHANGE_*
     * notification arrays. Using TEMPL_PCO_ID (6) as an index here throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static int [] TEMPL_CHANGE_CLASS = new int [] {13290, 13291, 13292, 13293, 13294, 12950};
    public final static int [] TEMPL_CHANGE_STATUS_PROMOTION_CLASS = new int [] {12951, 13396, 13403, 13410, 13417, 13424};
    public final static int [] TEMPL_CHANGE_STATUS_DEMOTION_CLASS = new int [] {12952, 13397, 13404, 13411, 13418, 13425};
    /**
     * As in TEMPL_CHANGE_PROMOTE_ENTER_STATE, only slots 2 and 3 are set, and they hold the same
     * two values. The other slots are -1.
     */
    public final static int [] TEMPL_CHANGE_STATUS_ENTER_STATUS_CLASS = new int [] {-1, -1, 13405, 13412, -1, -1};
    public final static int [] TEMPL_CHANGE_PROMOTION_FAILURE_CLASS = new int [] {12954, 13399, 13406, 13413, 13420, 13427};
    public final static int [] TEMPL_CHANGE_APPROVAL_CLASS = new int [] {12955, 13400, 13407, 13414, 13421, 13428};
    public final static int [] TEMPL_CHANGE_MISC_CLASS = new int [] {12957, 13402, 13409, 13416, 13423, 13430};

    /**
     * Two slots, matching TEMPL_PART_ID and TEMPL_DOCUMENT_ID.
     */
    public final static int [] TEMPL_PART_MISC_CLASS = new int [] {12995, 13431};
    public final static int TEMPL_ATTACHMENT_MISC_CLASS = 12953;

    /**
     * Two slots each, positions 0 and 1.
     */
    public final static int [] TEMPL_QCR_MISC_CLASS =  new int[] {6861, 6864};
    /**
     * The contents, 7978 and 8701, are the same as TEMPL_QCR_PROMOTE_ENTER_STATE, but the two are
     * separate array objects. == between the two arrays is false, while Arrays.equals is true.
     */
    public final static int [] TEMPL_QCR_STATUS_ENTER_STATUS_CLASS =  new int[] {7978, 8701};
    public final static int [] TEMPL_PSR_MISC_CLASS =  new int[] {6867, 6870};
    public final static int TEMPL_CUSTOMER_MISC_CLASS = 6873;

    /**
     * The TEMPL_TO_* arrays have two slots, matching TEMPL_CTO_ID 0 and TEMPL_ATO_ID 1. In most of
     * them slot 1 is -1, so only position 0 gives an id.
     */
    public final static int [] TEMPL_TO_CLASS = new int [] {12958, 12959};
    /**
     * Slot 1 is -1 here and in the next two arrays and TEMPL_TO_APPROVAL_CLASS.
     * TEMPL_TO_PROMOTION_FAILURE_CLASS and TEMPL_TO_MISC_CLASS fill both slots.
     */
    public final static int [] TEMPL_TO_STATUS_PROMOTION_CLASS = new int [] {12960, -1};
    public final static int [] TEMPL_TO_STATUS_DEMOTION_CLASS = new int [] {12961, -1};
    public final static int [] TEMPL_TO_PROMOTION_FAILURE_CLASS = new int [] {12963, 12970};
    public final static int [] TEMPL_TO_APPROVAL_CLASS = new int [] {12964, -1};
    public final static int [] TEMPL_TO_MISC_CLASS = new int [] {12966, 12973};

    /**
     * In this notification group only TEMPL_TO_PROMOTE_FAIL_DESTINATION and TEMPL_TO_SEND have a
     * real id in slot 1. Every other array has -1 there.
     */
    public final static int [] TEMPL_TO_PROMOTE_APPROVER_CHANGE_ANALYST = new int [] {12974, -1};
    public final static int [] TEMPL_TO_PROMOTE_APPROVER = new int [] {2000007073, -1};
    public final static int [] TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER = new int [] {12976, -1};
    public final static int [] TEMPL_TO_PROMOTE_AUTOPROMOTE_WARNING = new int [] {12977, -1};
    /**
     * Both slots hold ids. Its 12849 does not appear in the TEMPL_CHANGE_* arrays above.
     */
    public final static int [] TEMPL_TO_PROMOTE_FAIL_DESTINATION = new int [] {12849, 12978};
    public final static int [] TEMPL_TO_PROMOTE_REJECT = new int [] {12979, -1};
    public final static int [] TEMPL_TO_PROMOTE_FAIL = new int [] {12980, -1};
    public final static int [] TEMPL_TO_PROMOTE_NO_EXIT_CRITERIA = new int [] {12981, -1};
    public final static int [] TEMPL_TO_ADD_APPROVER = new int [] {12982, -1};
    public final static int [] TEMPL_TO_ADD_OBSERVER = new int [] {12983, -1};
    public final static int [] TEMPL_TO_REMOVE_APPROVER = new int [] {12984, -1};
    /**
     * Both slots are -1, so this array gives no id at any position.
     */
    public final static int [] TEMPL_TO_REMOVE_OBSERVER = new int [] {-1, -1};
    public final static int [] TEMPL_TO_REMINDER = new int [] {12986, -1};
    public final static int [] TEMPL_TO_ESCALATION = new int [] {12987, -1};
    public final static int [] TEMPL_TO_SEND = new int [] {12990, 13013};
    public final static int [] TEMPL_TO_COMMENT = new int [] {12991, -1};
    public final static int [] TEMPL_TO_DEMOTE_ORIGINATOR = new int [] {12992, -1};
    public final static int [] TEMPL_TO_DEMOTE_NOTIFIER = new int [] {12993, -1};
    public final static int [] TEMPL_TO_ALL_APPROVE = new int [] {12994, -1};
    public final static int [] TEMPL_TO_APPROVER_NOTIFIER = new int [] {2000007221, -1};

    /**
     * Package arrays have a single slot, matching the one package constant TEMPL_PACKAGE_ID 0.
     * Only index 0 is valid.
     */
    public final static int [] TEMPL_PACKAGE_PROMOTE_APPROVER_CHANGE_ANALYST = new int [] {13022};
    public final static int [] TEMPL_PACKAGE_PROMOTE_APPROVER = new int [] {2000007072};
    public final static int [] TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER = new int [] {13023};
    public final static int [] TEMPL_PACKAGE_PROMOTE_AUTOPROMOTE_WARNING = new int [] {13024};
    public final static int [] TEMPL_PACKAGE_PROMOTE_REJECT = new int [] {13025};
    public final static int [] TEMPL_PACKAGE_PROMOTE_FAIL = new int [] {13026};
    public final static int [] TEMPL_PACKAGE_PROMOTE_NO_EXIT_CRITERIA = new int [] {13027};
    public final static int [] TEMPL_PACKAGE_ADD_APPROVER = new int [] {13028};
    public final static int [] TEMPL_PACKAGE_ADD_OBSERVER = new int [] {13029};
    public final static int [] TEMPL_PACKAGE_REMOVE_APPROVER = new int [] {13030};
    public final static int [] TEMPL_PACKAGE_REMINDER = new int [] {13031};
    public final static int [] TEMPL_PACKAGE_ESCALATION = new int [] {13032};
    public final static int [] TEMPL_PACKAGE_SEND = new int [] {13035};
    public final static int [] TEMPL_PACKAGE_COMMENT = new int [] {13036};
    public final static int [] TEMPL_PACKAGE_DEMOTE_ORIGINATOR = new int [] {13037};
    public final static int [] TEMPL_PACKAGE_DEMOTE_NOTIFIER = new int [] {13038};
    public final static int [] TEMPL_PACKAGE_ALL_APPROVE = new int [] {13039};
    public final static int [] TEMPL_PACKAGE_APPROVER_NOTIFIER = new int [] {2000007219};

    /**
     * PSR arrays have two slots, 0 and 1. Where the change group has APPROVER_CHANGE_ANALYST, this
     * group has APPROVER_QUALITY_ANALYST.
     */
    public final static int [] TEMPL_PSR_PROMOTE_APPROVER_QUALITY_ANALYST  = new int [] {6735, 6736};
    public final static int [] TEMPL_PSR_PROMOTE_APPROVER  = new int [] {2000007074, 2000007075};
    public final static int [] TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER = new int [] {6737, 6738};
    public final static int [] TEMPL_PSR_PROMOTE_AUTOPROMOTE_WARNING = new int [] {6739, 6740};
    public final static int [] TEMPL_PSR_PROMOTE_REJECT = new int [] {6741, 6742};
    public final static int [] TEMPL_PSR_PROMOTE_FAIL = new int [] {6743, 6744};
    public final static int [] TEMPL_PSR_PROMOTE_NO_EXIT_CRITERIA = new int [] {6745, 6746};
    public final static int [] TEMPL_PSR_ADD_APPROVER = new int [] {6747, 6748};
    public final static int [] TEMPL_PSR_ADD_OBSERVER = new int [] {6749, 6750};
    public final static int [] TEMPL_PSR_REMOVE_APPROVER = new int [] {6751, 6752};
    public final static int [] TEMPL_PSR_REMINDER = new int [] {6753, 6754};
    public final static int [] TEMPL_PSR_ESCALATION = new int [] {6755, 6756};
    public final static int [] TEMPL_PSR_SEND = new int [] {6868, 6871};
    public final static int [] TEMPL_PSR_COMMENT = new int [] {6757, 6758};
    public final static int [] TEMPL_PSR_DEMOTE_ORIGINATOR = new int [] {6759, 6760};
    public final static int [] TEMPL_PSR_DEMOTE_NOTIFIER = new int [] {6761, 6762};
    public final static int [] TEMPL_PSR_ALL_APPROVE = new int [] {6763, 6764};
    /**
     * The name ends in APPROVE_NOTIFIER, while the change, package and MDO groups use
     * APPROVER_NOTIFIER. Anything that builds names from a pattern has to allow for both
     * spellings.
     */
    public final static int [] TEMPL_PSR_APPROVE_NOTIFIER = new int[]{8857, 8858};

    /**
     * The PSR acknowledger arrays keep the two-slot layout of the PSR approver arrays above.
     */
    public final static int [] TEMPL_PSR_ADD_ACKNOWLEDGER = new int [] {2000018100, 2000018101};
    public final static int [] TEMPL_PSR_REMOVE_ACKNOWLEDGER = new int [] {2000018118, 2000018119};
    public final static int [] TEMPL_PSR_ACKNOWLEDGE_ESCALATION = new int [] {2000018152, 2000018153};
    public final static int [] TEMPL_PSR_ACKNOWLEDGE_NOTIFIER = new int [] {2000018167, 2000018168};
    public final static int [] TEMPL_PSR_ACKNOWLEDGE_REMINDER = new int [] {2000018182, 2000018183};
    public final static int [] TEMPL_PSR_PROMOTE_ACKNOWLEDGER = new int [] {2000018298, 2000018299};
    public final static int [] TEMPL_PSR_ALL_ACKNOWLEDGE = new int [] {2000018314, 2000018315};

    /**
     * Each of these has a single slot.
     */
    public final static int[] TEMPL_MISC_TA_CREATE = new int []{12859};
    public final static int[] TEMPL_MISC_TA_CANCEL = new int []{12860};

    /**
     * Two slots, matching the part-family positions. TEMPL_ITEM_ADD_ASL_NOTIFY has only one slot,
     * so index 1 is out of range there.
     */
    public final static int [] TEMPL_ITEM_SEND = new int [] {12996, 13532};
    public final static int [] TEMPL_ITEM_ADD_ASL_NOTIFY = new int [] {2000004989};

    public final static int [] TEMPL_MFR_SEND = new int [] {13286};
    public final static int [] TEMPL_MFRPART_SEND = new int [] {13287};
    public final static int [] TEMPL_MFRPART_ADD_ASL_NOTIFY = new int [] {2000004988};
    public final static int [] TEMPL_SITE_SEND = new int [] {13285};
    public final static int [] TEMPL_USER_SEND = new int [] {13288};
    /**
     * Two slots, matching TEMPL_USERGROUP_ID 0 and TEMPL_FUNCTEAM_ID 1. The other send arrays near
     * it have one slot.
     */
    public final static int [] TEMPL_USERGROUP_SEND = new int [] {13289, 2000018319};

    /**
     * Two slots, matching TEMPL_PUBLISH_PRICE_ID 0 and TEMPL_QUOTE_HISTORY_ID 1. The project, RFQ,
     * response and supplier send arrays have one slot each.
     */
    public final static int [] TEMPL_PRICE_SEND = new int [] {9367, 9369};
    public final static int [] TEMPL_PROJECT_SEND = new int []{16949};
    public final static int [] TEMPL_RFQ_SEND = new int []{16950};
    public final static int [] TEMPL_RESPONSE_SEND = new int []{16951};
    public final static int [] TEMPL_SUPPLIER_SEND = new int []{16941} ;

    /**
     * The attachment arrays have two slots each, matching TEMPL_ATTACHMENT_ID 0 and
     * TEMPL_REPORT_ATTACHMENT_ID 1.
     */
    public final static int[] TEMPL_ATTACHMENT_ADD_APPROVER = new int[]{7094, 2000008810};
    public final static int[] TEMPL_ATTACHMENT_ADD_OBSERVER = new int[]{7095, 2000008803};
    public final static int[] TEMPL_ATTACHMENT_REMOVE_APPROVER = new int[]{7096, 2000008804};
    public final static int[] TEMPL_ATTACHMENT_REJECT = new int[]{7097, 2000008805};
    public final static int[] TEMPL_ATTACHMENT_COMMENT = new int[]{7098, 2000008808};
    /**
     * Slot 0 holds 13040, the same int as ATT_NOTIFY_ANALYST_COMP_ENG. Seen as a bare int, that
     * value does not show which of the two it came from.
     */
    public final static int[] TEMPL_ATTACHMENT_SEND = new int[]{13040, 2000008807};
    public final static int[] TEMPL_ATTACHMENT_INVALIDCHECKSUM = new int[]{8212, 2000008809};
    public final static int[] TEMPL_ATTACHMENT_REMINDER = new int[]{2000008816, 2000008813};
    public final static int[] TEMPL_ATTACHMENT_ESCALATION = new int[]{2000008817, 2000008814};

    /**
     * QCR arrays have two slots, positions 0 and 1. Where the change group uses CHANGE_ANALYST,
     * this group's approver entry is named QUALITY_ADMIN.
     */
    public final static int [] TEMPL_QCR_SEND =  new int[] {6862, 6865};
    public final static int [] TEMPL_QCR_PROMOTE_APPROVER_QUALITY_ADMIN = new int[]{6593, 6608};
    public final static int [] TEMPL_QCR_PROMOTE_APPROVER = new int[]{2000007076, 2000007077};
    public final static int [] TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER = new int[]{6594, 6609};
    public final static int [] TEMPL_QCR_PROMOTE_AUTOPROMOTE_WARNING = new int[]{6595, 6610};
    /**
     * Both slots are set, unlike the change ENTER_STATE arrays. The values are the same as
     * TEMPL_QCR_STATUS_ENTER_STATUS_CLASS.
     */
    public final static int [] TEMPL_QCR_PROMOTE_ENTER_STATE = new int[]{7978, 8701};
    public final static int [] TEMPL_QCR_PROMOTE_REJECT = new int[]{6596, 6611};
    public final static int [] TEMPL_QCR_PROMOTE_FAIL = new int[]{6597, 6612};
    public final static int [] TEMPL_QCR_PROMOTE_NO_EXIT_CRITERIA = new int[]{6598, 6897};
    public final static int [] TEMPL_QCR_ADD_APPROVER = new int[]{6599, 6643};
    public final static int [] TEMPL_QCR_ADD_OBSERVER = new int[]{6600, 6644};
    public final static int [] TEMPL_QCR_REMOVE_APPROVER = new int[]{6601, 6734};
    public final static int [] TEMPL_QCR_REMINDER = new int[]{6602, 6883};
    public final static int [] TEMPL_QCR_ESCALATION = new int[]{6603, 6884};
    public final static int [] TEMPL_QCR_COMMENT = new int[]{6604, 6885};
    public final static int [] TEMPL_QCR_DEMOTE_ORIGINATOR = new int[]{6605, 6886};
    public final static int [] TEMPL_QCR_DEMOTE_NOTIFIER = new int[]{6606, 6887};
    public final static int [] TEMPL_QCR_ALL_APPROVE = new int[]{6607, 6896};
    public final static int [] TEMPL_QCR_APPROVE_NOTIFIER = new int[]{8855, 8856};

    /**
     * The QCR acknowledger arrays follow the same two-slot layout as the QCR approver arrays
     * above.
     */
    public final static int [] TEMPL_QCR_ADD_ACKNOWLEDGER = new int[] {2000018104, 2000018105};
    public final static int [] TEMPL_QCR_REMOVE_ACKNOWLEDGER = new int[]{2000018122, 2000018123};
    public final static int [] TEMPL_QCR_ACKNOWLEDGE_ESCALATION = new int[]{2000018156, 2000018157};
    public final static int [] TEMPL_QCR_ACKNOWLEDGE_REMINDER = new int[]{2000018186, 2000018187};
    public final static int [] TEMPL_QCR_PROMOTE_ACKNOWLEDGER = new int[]{2000018300, 2000018301};
    public final static int [] TEMPL_QCR_ACKNOWLEDGE_NOTIFIER = new int[]{2000018169, 2000018170};
    public final static int [] TEMPL_QCR_ALL_ACKNOWLEDGE = new int[]{2000018316, 2000018317};

    public final static int [] TEMPL_CUSTOMER_SEND = new int[] {6874};
    /**
     * Six slots, like the change class arrays, with only slots 2 and 3 set. Position 6 is out of
     * range here.
     */
    public final static int [] TEMPL_CHANGE_EXPIRE_RESUME = new int[]{-1,-1, 12962, 12969, -1, -1};
    public final static int [] TEMPL_QCR_PLAN_REMINDER = new int[]{7979, 8702};

    /**
     * One slot each.
     */
    public final static int [] TEMPL_SUPPLIER_CREATE = new int[]{8708};
    public final static int [] TEMPL_SUPPLIER_LINECARD_EDIT = new int[]{8709};
    /**
     * Program arrays mostly have two slots, matching TEMPL_PROGRAM_ID 0 and TEMPL_GATE_ID 1.
     */
    public final static int [] TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER = new int []{19963, 2000007466};
    public final static int [] TEMPL_PROGRAM_PROMOTE_APPROVER = new int []{2000007447, 2000007467};
    public final static int [] TEMPL_PROGRAM_ADD_APPROVER = new int []{2000007448, 2000007468};
    public final static int [] TEMPL_PROGRAM_ADD_OBSERVER = new int [] {2000007449, 2000007469};
    public final static int [] TEMPL_PROGRAM_REMOVE_APPROVER = new int [] {2000007450, 2000007470};
    public final static int [] TEMPL_PROGRAM_COMMENT = new int [] {2000007458, 2000007471};
    public final static int [] TEMPL_PROGRAM_PROMOTE_REJECT = new int [] {2000007460, 2000007472};
    public final static int [] TEMPL_PROGRAM_APPROVE = new int [] {2000007465, 2000007473};
    /**
     * A single slot, so index 1 (TEMPL_GATE_ID) is out of range here even though it is valid in
     * the two-slot program arrays.
     */
    public final static int [] TEMPL_PROGRAM_APPROVER_NOTIFIER = new int []{2000007222};
    public final static int [] TEMPL_PROGRAM_ADD_ACKNOWLEDGER = new int [] {2000018106, 2000018107};
    public final static int [] TEMPL_PROGRAM_REMOVE_ACKNOWLEDGER = new int[]{2000018124, 2000018125};
    /**
     * Also a single slot, unlike the two-slot acknowledger arrays beside it. Only index 0 is
     * valid.
     */
    public final static int [] TEMPL_PROGRAM_ACKNOWLEDGER_NOTIFIER = new int[]{2000018171};
    public final static int [] TEMPL_PROGRAM_PROMOTE_ACKNOWLEDGER = new int [] {2000018302, 2000018303};


    /**
     * Single ints, not indexed by family.
     */
    public final static int TEMPL_USER_ACCOUNT_LOCKOUT = 8833;
    public final static int TEMPL_USER_ACCOUNT_RESET = 8832;
    /**
     * The ATT_ ids from here to ATT_REMOVE_COMM_NAME are all distinct ints, 8711 to 8719 and 8831.
     */
    public final static int ATT_ACCOUNT_RESET_NEW_PASSWORD = 8831;
    public final static int ATT_SUPPLIER_ADMIN_ID = 8711;
    public final static int ATT_USER_PASSWORD = 8712;

    public final static int ATT_SUPPLIER_ADMIN_NAME = 8713;
    public final static int ATT_CHANGE_DATE = 8714;
    public final static int ATT_GEOGRAPHY_INFO = 8715;
    public final static int ATT_ADD_MFR_NAME = 8716;
    public final static int ATT_ADD_COMM_NAME = 8717;

    public final static int ATT_REMOVE_MFR_NAME = 8718;
    public final static int ATT_REMOVE_COMM_NAME = 8719;

    /**
     * Material declaration arrays have one slot, matching TEMPL_MATERIAL_DECLARATION_ID 0.
     */
    public final static int [] TEMPL_MATERIAL_DECLARATION_CLASS = new int[] {2000003151};
    public final static int [] TEMPL_MATERIAL_DECLARATION_LIFECYCLE_OPEN = new int[] {2000003152} ;
    public final static int [] TEMPL_MATERIAL_DECLARATION_LIFECYCLE_SUBMITTED = new int[] {2000003153} ;
    public final static int [] TEMPL_MATERIAL_DECLARATION_SEND = new int [] {2000003154};

    /**
     * MDO arrays have one slot each, matching TEMPL_MDO_ID 0.
     */
    public final static int [] TEMPL_MDO_CLASS = new int []{2000004951};
    public final static int [] TEMPL_MDO_PROMOTE_APPROVER = new int []{2000004957};
    /**
     * This is a separate one-slot array from TEMPL_MDO_PROMOTE_APPROVER above, with a different
     * value. Both exist together, so the name chosen decides which id is used.
     */
    public final static int [] TEMPL_MDO_PROMOTE_APPROVER_NEW = new int []{2000007078};
    public final static int [] TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER = new int []{2000004958};
    public final static int [] TEMPL_MDO_PROMOTE_AUTOPROMOTE_WARNING = new int []{2000004959};
    public final static int [] TEMPL_MDO_DEMOTE_ORIGINATOR = new int []{2000004960};
    public final static int [] TEMPL_MDO_DEMOTE_NOTIFIER = new int []{2000004961};
    public final static int [] TEMPL_MDO_PROMOTE_REJECT = new int []{2000004962};
    public final static int [] TEMPL_MDO_PROMOTE_FAIL = new int []{2000004963};
    public final static int [] TEMPL_MDO_PROMOTE_NO_EXIT_CRITERIA = new int []{2000004964};
    public final static int [] TEMPL_MDO_ADD_APPROVER = new int []{2000004965};
    public final static int [] TEMPL_MDO_ADD_OBSERVER = new int []{2000004966};
    public final static int [] TEMPL_MDO_REMOVE_APPROVER = new int []{2000004967};
    public final static int [] TEMPL_MDO_REMINDER = new int []{2000004968};
    public final static int [] TEMPL_MDO_ESCALATION = new int []{2000004969};
    public final static int [] TEMPL_MDO_ALL_APPROVE = new int []{2000004970};
    public final static int [] TEMPL_MDO_SEND = new int []{2000004971};
    public final static int [] TEMPL_MDO_COMMENT = new int []{2000004972};
    public final static int [] TEMPL_MDO_APPROVER_NOTIFIER = new int []{2000007220};
    public final static int [] TEMPL_MDO_EXCEL_SUBMIT_SUPPLIER_SUCCESS = new int []{2000007451};
    public final static int [] TEMPL_MDO_EXCEL_SUBMIT_SUPPLIER_FAILURE = new int []{2000007464};
    public final static int [] TEMPL_MDO_EXCEL_SUBMIT_IMPORT_FAILURE = new int []{2000007452};
    public final static int [] TEMPL_MDO_EXCEL_SUBMIT_FAILURE = new int []{2000007453};

    /**
     * The MDO acknowledger arrays are one slot each, like the other MDO arrays.
     */
    public final static int [] TEMPL_MDO_ADD_ACKNOWLEDGER = new int []{2000018108};
    public final static int [] TEMPL_MDO_REMOVE_ACKNOWLEDGER = new int []{2000018126};
    public final static int [] TEMPL_MDO_ACKNOWLEDGE_ESCALATION = new int []{2000018158};
    public final static int [] TEMPL_MDO_ACKNOWLEDGER_NOTIFIER = new int []{2000018172};
    public final static int [] TEMPL_MDO_ACKNOWLEDGE_REMINDER = new int []{2000018188};
    public final static int [] TEMPL_MDO_PROMOTE_ACKNOWLEDGER_NEW = new int []{2000018304};
    public final static int [] TEMPL_MDO_ALL_ACKNOWLEDGE = new int []{2000018318};


    /**
     * One-slot arrays, matching TEMPL_REGULATION_ID 0 and TEMPL_SUBSTANCE_ID 0.
     */
    public final static int [] TEMPL_REGULATION_CLASS = new int []{2000003155};
    public final static int [] TEMPL_REGULATION_SEND = new int []{2000003156};
    public final static int [] TEMPL_SUBSTANCE_CLASS = new int []{2000003157};
    public final static int [] TEMPL_SUBSTANCE_SEND = new int []{2000003221};
    /**
     * This array and TEMPL_SEQUENCEID hold the same single value, 2000018338, in separate array
     * objects. Either one gives the same id at index 0, but == between the two arrays is false.
     */
    public final static int [] TEMPL_SEQ_QUERY_EXHAUSTED = new int []{2000018338};
    public final static int [] TEMPL_EXTERNAL_ROLLUP = new int []{2000018322};
    public final static int [] TEMPL_SEQUENCEID = new int []{2000018338};

    /**
     * One slot each, matching TEMPL_PF_ID 0.
     */
    public final static int [] TEMPL_PF_CLASS = new int []{2000004973};
    public final static int [] TEMPL_PF_SEND = new int []{2000004975};
    public final static int [] TEMPL_PF_ADD_ASL_NOTIFY = new int [] {2000004987};

    /**
     * The ATT_NOTIFY_ ids are single ints. From here to ATT_NOTIFY_USER_OBJECT they are all
     * distinct from each other.
     */
    public final static int ATT_NOTIFY_FROM_STATUS = 12866;
    public final static int ATT_NOTIFY_COMMENTS = 12844;
    public final static int ATT_NOTIFY_DETAILS = 12869;
    public final static int ATT_NOTIFY_USER_MADE_LAST_CHANGE = 12871;
    public final static int ATT_NOTIFY_ROUTE_DATE = 12872;
    public final static int ATT_NOTIFY_ASSIGNED_USERS  = 12873;
    public final static int ATT_NOTIFY_CHANGE_CRITERIA  = 12874;
    public final static int ATT_NOTIFY_DESIGNATED_APPROVER = 12875;
    public final static int ATT_NOTIFY_ORIGINAL_APPROVER = 12876;
    public final static int ATT_NOTIFY_TRANSFER_FROM_DATE = 12877;
    public final static int ATT_NOTIFY_TRANSFER_TO_DATE = 12878;
    public final static int ATT_NOTIFY_TRANSFER_CREATED_BY = 12879;
    public final static int ATT_NOTIFY_ANALYST_COMP_ENG = 13040;
    public final static int ATT_NOTIFY_AFFECTED_ITEMS_COMBO = 13041;
    public final static int ATT_NOTIFY_USER_OBJECT = 13533;

    /**
     * These combo ids sit apart from the ATT_NOTIFY_AFFECTED_ITEMS_COMBO above. Each WITHOUT_SITE
     * entry has its own value, separate from its matching entry.
     */
    public final static int ATT_NOTIFY_QCR_AFFECTED_ITEMS_COMBO = 8765;
    public final static int ATT_NOTIFY_PSR_AFFECTED_ITEMS_COMBO = 8766;
    public final static int ATT_NOTIFY_AFFECTED_ITEMS_COMBO_WITHOUT_SITE = 2000007455;
    public final static int ATT_NOTIFY_QCR_AFFECTED_ITEMS_COMBO_WITHOUT_SITE = 2000007456;
    public final static int ATT_NOTIFY_PSR_AFFECTED_ITEMS_COMBO_WITHOUT_SITE = 2000007457;
    public final static int ATT_NOTIFY_MDO_ITEMS_COMBO = 2000004950;
    public final static int ATT_NOTIFY_MDO_MFRPARTS_COMBO = 8859;
    public final static int ATT_NOTIFY_MDO_PF_COMBO = 8860;

    /**
     * These ATT_ values (8213, 8214, 7941, 7942) are single ints, not arrays.
     */
    public final static int ATT_ATTACHMENT_FILENAME = 8213;
    public final static int ATT_ATTACHMENT_VERSION = 8214;
    public final static int ATT_OBJECT_TYPE = 7941;
    public final static int ATT_OBJECT_NUMBER = 7942;

    /**
     * Three separate single ids, one for each of the DRAFT, OPEN and SUBMITTED names.
     */
    public final static int ATT_MDO_DRAFT = 2000003160;
    public final static int ATT_MDO_OPEN = 2000003159;
    public final static int ATT_MDO_SUBMITTED = 2000003158;

    /**
     * Single ints, each with a different value.
     */
    public final static int ATT_HOST_NAME = 2000007043;
    public final static int ATT_FILE_LOCATION = 2000007044;
    public final static int ATT_ALL_RECIPIENTS = 2000007487;

    /**
     * Single ints with distinct values.
     */
    public final static int ATT_UPDATED_BY_USER = 2000007971;
    public final static int ATT_OBJECT_NAME = 2000007974;
    public final static int ATT_CHANGED_FIELDS = 2000007978;

    /**
     * The four external rollup ids are distinct from TEMPL_EXTERNAL_ROLLUP, which is a one-slot
     * array with its own value.
     */
    public final static int ATT_EXTERNAL_ROLLUP_START_TIME = 2000018323;
    public final static int ATT_EXTERNAL_ROLLUP_END_TIME = 2000018324;
    public final static int ATT_EXTERNAL_ROLLUP_TOTAL_TIME = 2000018325;
    public final static int ATT_EXTERNAL_ROLLUP_SUBJECT = 2000018326;

    /**
     * These two are plain ints, not arrays, unlike most TEMPL_ entries.
     */
    public final static int TEMPL_FT_ACTIONITEM = 2000018320;
    public final static int TEMPL_UG_ACTIONITEM = 2000018321;
    /**
     * Plain int ids, separate from the one-slot TEMPL_SEQUENCEID array.
     */
    public final static int ATT_SEQUENCEWARN_SEQNAME = 2000018332;
    public final static int ATT_SEQUENCEWARN_REMAINIDS = 2000018337;

}
