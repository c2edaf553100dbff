/*
 * Declares named keys for entries of one resource bundle, as shared constants. Each field wraps,
 * in a ResourceKey, the bundle base name held in m_resourceBundleName together with one key
 * string, so callers refer to an entry by a compile-checked field rather than by repeating the
 * string. The interface has no methods and no behaviour of its own. Its 600 ResourceKey fields
 * follow the bundle name in neither alphabetical nor grouped order. They are all created together,
 * in declaration order, when the interface is first initialized, and the same objects are then
 * shared by every caller in that class loader.
 */
package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Serves only as a holder of constants: every member is a field, and fields of an interface are
 * implicitly public, static and final, so the modifiers written on each line change nothing. A
 * class that implements this interface inherits all 601 names into its own scope, where a field it
 * declares with the same name would hide the one here.
 */
public interface PCTextI18N {

    /**
     * Base name passed to every ResourceKey below. It is spelled the same as this interface's
     * fully qualified name, but nothing ties the two together, so moving or renaming the interface
     * leaves this string as it is. Because it is a String initialized from a literal, it is a
     * compile-time constant: other classes get the value inlined, and reading it does not trigger
     * initialization of the interface. It must stay above the first key, because the initializers
     * below name it by its simple name, and a forward reference of that kind does not compile.
     */
    public static final String m_resourceBundleName = "com.jalvono.resources.PCTextI18N";

    /**
     * Sets the pattern for every field that follows: the shared base name plus a key string. Only
     * the key string tells one entry from another; the field name exists for Java code alone.
     * Here, as in most fields, the two are spelled the same, so renaming the field touches only
     * Java sources, while editing the string changes which entry is meant. These objects are not
     * compile-time constants, so the first read of any of them initializes the interface and
     * builds all 600 in textual order.
     */
    public static final ResourceKey IDS_WORKFLOWROUTINGS_INREVIEW = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_INREVIEW");
    /**
     * Separate from FAILURE_MODE, declared further down: one key string has the IDS_ prefix and
     * the other does not, so they name two different entries. Both fields are the same type, so
     * moving a caller from one to the other still compiles but silently changes which entry it
     * refers to.
     */
    public static final ResourceKey IDS_FAILURE_MODE = new ResourceKey(m_resourceBundleName, "IDS_FAILURE_MODE");
    /**
     * Has a partner by name, WFL_MSG_REJECT, which has the same suffix with MSG in place of SBJ.
     * Many WFL_SBJ_ keys here have such a partner, but the suffixes do not always match letter for
     * letter (RETURN_CORRECT against RETURN_CORRECTION, for example), so partners have to be found
     * by reading both names rather than by swapping the middle of the string.
     */
    public static final ResourceKey WFL_SBJ_REJECT = new ResourceKey(m_resourceBundleName, "WFL_SBJ_REJECT");
    public static final ResourceKey IDS_ADD_SUBPART = new ResourceKey(m_resourceBundleName, "IDS_ADD_SUBPART");
    /**
     * One of seven plural weekday keys, IDS_MONDAYS through IDS_SUNDAYS. They are scattered
     * through the interface and not declared in calendar order, so their position here carries no
     * day index. Each is a standalone field with its own key string.
     */
    public static final ResourceKey IDS_SATURDAYS = new ResourceKey(m_resourceBundleName, "IDS_SATURDAYS");
    /**
     * First of the IDS_ADMINLOG_ keys, which are spread through the file rather than grouped.
     * Names that look alike, such as IDS_ADMINLOG_LOGINPWD, IDS_ADMINLOG_USELOGINPWD and
     * IDS_ADMINLOG_APPPWD, carry three different key strings and so name three separate entries.
     */
    public static final ResourceKey IDS_ADMINLOG_LOGINPWD = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_LOGINPWD");
    /**
     * First of the IDS_AUDIT_ keys. Their shared prefix is only part of the key text: every one
     * passes the same base name, so they sit in this one bundle with everything else rather than
     * in a bundle of their own.
     */
    public static final ResourceKey IDS_AUDIT_HASITEMNOTASSOCIATEDWITHCHANGE = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_HASITEMNOTASSOCIATEDWITHCHANGE");
    public static final ResourceKey IDS_DEPTNAME = new ResourceKey(m_resourceBundleName, "IDS_DEPTNAME");
    public static final ResourceKey IDS_AUDIT_NO_WHERE_SENT = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_NO_WHERE_SENT");
    /**
     * One of the IDS_WEBSEARCH_COLUMN_ keys (MFRNAME, NUMBER, DESCRIPTION, REQUESTED, COMPLETED,
     * LISTNAME, STATUS, OBJTYPE, ITEMREVNUMBER). Each is a separate field with no shared array or
     * index, so code that refers to several of them has to name each one.
     */
    public static final ResourceKey IDS_WEBSEARCH_COLUMN_MFRNAME = new ResourceKey(m_resourceBundleName, "IDS_WEBSEARCH_COLUMN_MFRNAME");
    /**
     * Counterpart by name to PROGRAM_LEVEL_TEMPLATE_DEPENDENT_EXTERNAL, declared further down. The
     * two strings differ only in their last word, so a typo in either one turns it into a
     * different key, not a compile error.
     */
    public static final ResourceKey PROGRAM_LEVEL_TEMPLATE_DEPENDENT_INTERNAL = new ResourceKey(m_resourceBundleName, "PROGRAM_LEVEL_TEMPLATE_DEPENDENT_INTERNAL");
    public static final ResourceKey IDS_ADMINLOG_ACCT_LOCKOUT = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_ACCT_LOCKOUT");
    /**
     * The key string is mixed case, "IDS_Export_Header_Creator", while the field name is all upper
     * case. Java string comparison is case-sensitive, so the string passed here, not the field
     * name, is the exact text that identifies the entry, and a case-sensitive search of the bundle
     * for "IDS_EXPORT_HEADER_CREATOR" finds nothing. IDS_EXPORT_HEADER_DESC and
     * IDS_EXPORT_HEADER_TYPE are cased the same way.
     */
    public static final ResourceKey IDS_EXPORT_HEADER_CREATOR = new ResourceKey(m_resourceBundleName, "IDS_Export_Header_Creator");
    /**
     * Partners WFL_MSG_ESCALATE. WFL_MSG_ESCALATE_CC_CA is a further key with its own string; it
     * is not derived from this one by appending a suffix.
     */
    public static final ResourceKey WFL_SBJ_ESCALATE = new ResourceKey(m_resourceBundleName, "WFL_SBJ_ESCALATE");
    public static final ResourceKey IDS_OBSERVER_REJECT_WARN = new ResourceKey(m_resourceBundleName, "IDS_OBSERVER_REJECT_WARN");
    /**
     * First of the IDS_CACHE_ keys (CHANGE, ITEM, DEVIATION, MCO, ECR, ECO, MFR, QUERY, FOLDER,
     * DOCUMENT, PART, STOPSHIP, MFRPART, PDP and UNKOWN). All of them are plain fields; none is
     * produced from another by string concatenation, so adding one means declaring another field
     * like this.
     */
    public static final ResourceKey IDS_CACHE_CHANGE = new ResourceKey(m_resourceBundleName, "IDS_CACHE_CHANGE");
    public static final ResourceKey IDS_MYACTION_ITEMS_PARENTSTATUS = new ResourceKey(m_resourceBundleName, "IDS_MYACTION_ITEMS_PARENTSTATUS");
    public static final ResourceKey IDS_HASSCODEVSSECRBASEDONREVCHANGE = new ResourceKey(m_resourceBundleName, "IDS_HASSCODEVSSECRBASEDONREVCHANGE");
    /**
     * Distinct from IDS_AUTOPROMOTE_FAIL and IDS_AUTOPROMOTE_FAIL_EXCEPTION. The three names share
     * words but carry three different key strings, so each names its own entry, and picking the
     * wrong one still compiles.
     */
    public static final ResourceKey WFL_MSG_FAIL_AUTOPROMOTE = new ResourceKey(m_resourceBundleName, "WFL_MSG_FAIL_AUTOPROMOTE");
    public static final ResourceKey IDS_ASSIGNTO = new ResourceKey(m_resourceBundleName, "IDS_ASSIGNTO");
    /**
     * Related by name to IDS_INVALID_MINUTE and IDS_INVALID_TIME_FORMAT, which are declared far
     * from it. Each of the three has its own key string.
     */
    public static final ResourceKey IDS_INVALID_HOUR = new ResourceKey(m_resourceBundleName, "IDS_INVALID_HOUR");
    /**
     * One of the IDS_WORKFLOWROUTINGS_ keys (INREVIEW, AWAITACKNOWLEDGEMENT, AWAITAPPROVAL,
     * AWAITRELEASE, ESCALATED, RETURNED, REJECTED, TRANSFERRED, SUBMITTED and more). Their order
     * of declaration has no meaning, because each is reached by its own field name.
     */
    public static final ResourceKey IDS_WORKFLOWROUTINGS_AWAITACKNOWLEDGEMENT = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_AWAITACKNOWLEDGEMENT");
    /**
     * IDS_P1_TAB, IDS_P2_TAB and IDS_P3_TAB differ only in a digit, and that digit is part of each
     * key string, so the three name separate entries. The digit sits inside an identifier, not in
     * a value, so code cannot compute which of the three to use from a number without naming each
     * field.
     */
    public static final ResourceKey IDS_P1_TAB = new ResourceKey(m_resourceBundleName, "IDS_P1_TAB");
    /**
     * First of the ACS_ keys (ONCEADAY, STARTTIME, ENDTIME, MINS, HOURS, DAYS, EVERY,
     * GENERIC_DEST_FAILURE). Like APDM_ACS_REPROCESS, they pass the same base name as every other
     * field here, so the prefix does not select a separate bundle.
     */
    public static final ResourceKey ACS_ONCEADAY = new ResourceKey(m_resourceBundleName, "ACS_ONCEADAY");
    public static final ResourceKey IDS_MFR = new ResourceKey(m_resourceBundleName, "IDS_MFR");
    /**
     * The three rollup options are declared in the order OPTION1, OPTION3, OPTION2. Declaration
     * order only decides the order in which the objects are built when the interface initializes,
     * not which entry each one names, so reordering the lines is harmless.
     */
    public static final ResourceKey IDS_ACR_ROLLUP_OPTION1 = new ResourceKey(m_resourceBundleName, "IDS_ACR_ROLLUP_OPTION1");
    /**
     * First of the LICENSE_ keys, which are spread through the interface. A LICENSE_ field and its
     * bundle entry are linked only through the key string, so the string and the entry's key have
     * to be changed together.
     */
    public static final ResourceKey LICENSE_PRODUCTS = new ResourceKey(m_resourceBundleName, "LICENSE_PRODUCTS");
    public static final ResourceKey IDS_ACR_ROLLUP_OPTION3 = new ResourceKey(m_resourceBundleName, "IDS_ACR_ROLLUP_OPTION3");
    public static final ResourceKey IDS_ACR_ROLLUP_OPTION2 = new ResourceKey(m_resourceBundleName, "IDS_ACR_ROLLUP_OPTION2");
    /**
     * Sibling of IDS_RPT_ITEM_ATTRIBUTE_HISTORY_CHANGETYPE_MFRORDER and _CHANGEORDER. The final
     * word is the only part that differs among the three strings.
     */
    public static final ResourceKey IDS_RPT_ITEM_ATTRIBUTE_HISTORY_CHANGETYPE_BOTH = new ResourceKey(m_resourceBundleName, "IDS_RPT_ITEM_ATTRIBUTE_HISTORY_CHANGETYPE_BOTH");
    /**
     * First of the IDS_FILELOAD_ERROR_ keys. Their fields are scattered, but their key strings all
     * begin with the same prefix, so searching the bundle for that prefix collects all of their
     * entries in one pass.
     */
    public static final ResourceKey IDS_FILELOAD_ERROR_OBJECT_NOT_FOUND = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_OBJECT_NOT_FOUND");
    public static final ResourceKey IDS_AUDIT_EFFECGAP = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_EFFECGAP");
    public static final ResourceKey IDS_WAS = new ResourceKey(m_resourceBundleName, "IDS_WAS");
    public static final ResourceKey IDS_UNRELEASENOTALLOWEDQCR = new ResourceKey(m_resourceBundleName, "IDS_UNRELEASENOTALLOWEDQCR");
    public static final ResourceKey IDS_FILELOAD_ERROR_ILLEGAL_ATTACHMENT_TYPE = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_ILLEGAL_ATTACHMENT_TYPE");
    public static final ResourceKey IDS_QUERY_PERCENT_COMPLETE = new ResourceKey(m_resourceBundleName, "IDS_QUERY_PERCENT_COMPLETE");
    /**
     * Different from WFL_HOLD_BY, declared further down. The two names differ by one word form,
     * HELD against HOLD, and carry two key strings. Both fields have the same type, so using one
     * in place of the other still compiles.
     */
    public static final ResourceKey WFL_HELD_BY = new ResourceKey(m_resourceBundleName, "WFL_HELD_BY");
    public static final ResourceKey IDS_ALLLEVEL = new ResourceKey(m_resourceBundleName, "IDS_ALLLEVEL");
    /**
     * Separate from WFL_COMMENTS_FROM and WFL_COMMENTED_BY. The three names share a stem, but each
     * string is a distinct key.
     */
    public static final ResourceKey WFL_COMMENTS = new ResourceKey(m_resourceBundleName, "WFL_COMMENTS");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_PROGRESS = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_PROGRESS");
    public static final ResourceKey IDS_RPT_ITEM_ATTRIBUTE_HISTORY_CHANGETYPE_MFRORDER = new ResourceKey(m_resourceBundleName, "IDS_RPT_ITEM_ATTRIBUTE_HISTORY_CHANGETYPE_MFRORDER");
    public static final ResourceKey LICENSE_SITES = new ResourceKey(m_resourceBundleName, "LICENSE_SITES");
    public static final ResourceKey IDS_ATTACHMENTTAB = new ResourceKey(m_resourceBundleName, "IDS_ATTACHMENTTAB");
    /**
     * First of the IDS_QUERY_ keys. Some of them, such as IDS_QUERY_ASSIFGNED_FROM and
     * IDS_QUERY_ENTER_ROOTPRGRAM, use a field name that is letter for letter the same as its key
     * string, so any edit to the spelling has to be made in both places and in the bundle entry.
     */
    public static final ResourceKey IDS_QUERY_FULL_SCAN_OP_WARNING = new ResourceKey(m_resourceBundleName, "IDS_QUERY_FULL_SCAN_OP_WARNING");
    public static final ResourceKey IDS_AUDIT_UNRELEASEDCHILD = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_UNRELEASEDCHILD");
    /**
     * Key text "IDS_Folder_Name" is mixed case and does not match the upper-case field name;
     * IDS_FOLDER_DESCRIPTION has the same casing. A case-sensitive search of the bundle must use
     * the string as written here.
     */
    public static final ResourceKey IDS_FOLDER_NAME = new ResourceKey(m_resourceBundleName, "IDS_Folder_Name");
    public static final ResourceKey IDS_QUERY_ACTIVITIES_DAYS = new ResourceKey(m_resourceBundleName, "IDS_QUERY_ACTIVITIES_DAYS");
    public static final ResourceKey IDS_FIND_NUMBER = new ResourceKey(m_resourceBundleName, "IDS_FIND_NUMBER");
    public static final ResourceKey IDS_PERSONAL_GROUPS = new ResourceKey(m_resourceBundleName, "IDS_PERSONAL_GROUPS");
    /**
     * The digits at the end are part of the key text and are compared as characters. Sorted as
     * strings, the suffixes of the three SUPER_CLASS_TAB keys come out as 10317, 1513, 909, which
     * is not their numeric order, so a text-sorted listing of the bundle will show them in that
     * order.
     */
    public static final ResourceKey IDS_SUPER_CLASS_TAB_1513 = new ResourceKey(m_resourceBundleName, "IDS_SUPER_CLASS_TAB_1513");
    public static final ResourceKey WFL_SBJ_RETURN_YOU = new ResourceKey(m_resourceBundleName, "WFL_SBJ_RETURN_YOU");
    /**
     * Companion by name of IDS_FIRST_OF_MONTH, declared later; the two strings differ only in
     * FIRST against LAST.
     */
    public static final ResourceKey IDS_LAST_OF_MONTH = new ResourceKey(m_resourceBundleName, "IDS_LAST_OF_MONTH");
    public static final ResourceKey IDS_FILENAME_ALLFILE = new ResourceKey(m_resourceBundleName, "IDS_FILENAME_ALLFILE");
    public static final ResourceKey IDS_CHANGE_CATEGORY = new ResourceKey(m_resourceBundleName, "IDS_CHANGE_CATEGORY");
    /**
     * Forms a set with IDS_AUDIT_ERROR and IDS_AUDIT_WARNING. The three are independent fields, so
     * nothing here ranks or orders them.
     */
    public static final ResourceKey IDS_AUDIT_NOERROR = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_NOERROR");
    /**
     * First of the IDS_STR_ keys (WATERMARKTEXT, PAGENUMANDPAGECOUNT, PAGENUMOFPAGECOUNT,
     * PAGENUMBER1, EFFOBSDATE, PRINTUSER, PRINTDATE, REVOFLATESTRELREV). The STR in the name is
     * only part of the key and says nothing about the type, since every field here is a
     * ResourceKey.
     */
    public static final ResourceKey IDS_STR_WATERMARKTEXT = new ResourceKey(m_resourceBundleName, "IDS_STR_WATERMARKTEXT");
    public static final ResourceKey IDS_SESSION_SVRMTR = new ResourceKey(m_resourceBundleName, "IDS_SESSION_SVRMTR");
    /**
     * One of several EXTRACT_ keys ending in _OTHER (APPROVER_TYPE, LIFE_CYCLE, BOM, ECS,
     * MFR_PART_STATUS). Each is a full, separate key string; none is built by adding _OTHER to
     * another key.
     */
    public static final ResourceKey EXTRACT_APPROVER_TYPE_OTHER = new ResourceKey(m_resourceBundleName, "EXTRACT_APPROVER_TYPE_OTHER");
    public static final ResourceKey WFL_RESUMED_BY = new ResourceKey(m_resourceBundleName, "WFL_RESUMED_BY");
    public static final ResourceKey IDS_QUERY_DELIVERABLES_STATUS = new ResourceKey(m_resourceBundleName, "IDS_QUERY_DELIVERABLES_STATUS");
    /**
     * Partners WFL_MSG_REM_APPS_OBSERVER. The suffix is abbreviated here (OBS) and written out
     * there (OBSERVER), just as WFL_SBJ_REM_APPS_APP partners WFL_MSG_REM_APPS_APPROVER, so the
     * strings cannot be matched by swapping SBJ and MSG alone.
     */
    public static final ResourceKey WFL_SBJ_REM_APPS_OBS = new ResourceKey(m_resourceBundleName, "WFL_SBJ_REM_APPS_OBS");
    /**
     * One of three bulk BOM keys with IDS_BULK_CHANGE_BOM_ADD and IDS_BULK_CHANGE_BOM_REMOVE. Only
     * the last word of the string differs among them.
     */
    public static final ResourceKey IDS_BULK_CHANGE_BOM_REPLACE = new ResourceKey(m_resourceBundleName, "IDS_BULK_CHANGE_BOM_REPLACE");
    public static final ResourceKey IDS_SEVERITY = new ResourceKey(m_resourceBundleName, "IDS_SEVERITY");
    public static final ResourceKey WFL_MSG_SUBMIT_APPROVER = new ResourceKey(m_resourceBundleName, "WFL_MSG_SUBMIT_APPROVER");
    public static final ResourceKey IDS_NEW_OBJECT_IS = new ResourceKey(m_resourceBundleName, "IDS_NEW_OBJECT_IS");
    public static final ResourceKey IDS_AUDIT_USERSITES_NOT_COVER_ITEMSITES = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_USERSITES_NOT_COVER_ITEMSITES");
    public static final ResourceKey IDS_AFFECTED_SITE = new ResourceKey(m_resourceBundleName, "IDS_AFFECTED_SITE");
    public static final ResourceKey IDS_FILETYPE_FOLDER = new ResourceKey(m_resourceBundleName, "IDS_FILETYPE_FOLDER");
    /**
     * Key text "IDS_Level" is mixed case, unlike the field name. It is a different string from
     * IDS_ALLLEVEL, IDS_ALLSUBLEVELS and IDS_QUERY_BOM_LEVEL, which all carry their own keys.
     */
    public static final ResourceKey IDS_LEVEL = new ResourceKey(m_resourceBundleName, "IDS_Level");
    /**
     * Partners WFL_MSG_RETURN_CORRECTION, whose suffix is longer (CORRECTION against CORRECT).
     * Matching the two by swapping SBJ for MSG would produce a string that no field here carries.
     */
    public static final ResourceKey WFL_SBJ_RETURN_CORRECT = new ResourceKey(m_resourceBundleName, "WFL_SBJ_RETURN_CORRECT");
    public static final ResourceKey IDS_FILELOAD_ERROR_INCORRECT_NUMBER_OF_FIELDS = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_INCORRECT_NUMBER_OF_FIELDS");
    public static final ResourceKey IDS_NODE_STATUS_LIST = new ResourceKey(m_resourceBundleName, "IDS_NODE_STATUS_LIST");
    public static final ResourceKey LICENSE_FTS = new ResourceKey(m_resourceBundleName, "LICENSE_FTS");
    /**
     * Partners WFL_MSG_APPROVE_BY. It is separate from WFL_APPROVED_BY, whose verb is in a
     * different form.
     */
    public static final ResourceKey WFL_SBJ_APPROVE_BY = new ResourceKey(m_resourceBundleName, "WFL_SBJ_APPROVE_BY");
    public static final ResourceKey WFL_EXPIRED_BY = new ResourceKey(m_resourceBundleName, "WFL_EXPIRED_BY");
    /**
     * One of a family of WFL_..._BY keys (SENT, SUBMITTED, MOVED, RELEASED, COMMENTED, RETURNED,
     * ROUTED, REMOVED, REJECTED, IMPLEMENTED, APPROVED, CANCELED, CLOSED, EXPIRED, RESUMED,
     * REQUESTED, HELD, HOLD). Each has its own key; none is formed by appending _BY at run time.
     */
    public static final ResourceKey WFL_SENT_BY = new ResourceKey(m_resourceBundleName, "WFL_SENT_BY");
    public static final ResourceKey IDS_ADMINLOG_NEWCOPY = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_NEWCOPY");
    /**
     * IDS_PAGE_TWO and IDS_PAGE_THREE spell the page as a word, unlike IDS_P1_TAB to IDS_P3_TAB,
     * which use digits. The two families share nothing in their key strings.
     */
    public static final ResourceKey IDS_PAGE_THREE = new ResourceKey(m_resourceBundleName, "IDS_PAGE_THREE");
    public static final ResourceKey WFL_MSG_COMMENT = new ResourceKey(m_resourceBundleName, "WFL_MSG_COMMENT");
    public static final ResourceKey WFL_MSG_ESCALATE = new ResourceKey(m_resourceBundleName, "WFL_MSG_ESCALATE");
    public static final ResourceKey IDS_QUERY_ACTIVITY_NAME = new ResourceKey(m_resourceBundleName, "IDS_QUERY_ACTIVITY_NAME");
    public static final ResourceKey WFL_MSG_ADD_APPS = new ResourceKey(m_resourceBundleName, "WFL_MSG_ADD_APPS");
    /**
     * One of four missing-required-fields audit keys: the plain IDS_AUDIT_MISSINGREQFIELDS and the
     * NODISPRI, NODISOVERPRI and NOREADPRI variants. The variants differ only in their trailing
     * letters, so a typo in one can turn it into another variant, not into an error.
     */
    public static final ResourceKey IDS_AUDIT_MISSINGREQFIELDSNODISOVERPRI = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_MISSINGREQFIELDSNODISOVERPRI");
    public static final ResourceKey IDS_APPROVE_FOR = new ResourceKey(m_resourceBundleName, "IDS_APPROVE_FOR");
    public static final ResourceKey LICENSE_RMW = new ResourceKey(m_resourceBundleName, "LICENSE_RMW");
    public static final ResourceKey IDS_NOT_COPY_ATTACHMENTS = new ResourceKey(m_resourceBundleName, "IDS_NOT_COPY_ATTACHMENTS");
    /**
     * One of four closely named keys: IDS_UNRELEASENOTALLOWED, ...QCR, ...WARNING and
     * ...WARNINGQCR. With the suffixes stacked like this, dropping or adding one word silently
     * selects a sibling entry.
     */
    public static final ResourceKey IDS_UNRELEASENOTALLOWED = new ResourceKey(m_resourceBundleName, "IDS_UNRELEASENOTALLOWED");
    public static final ResourceKey IDS_FILELOAD_ERROR_FAILED_TO_ATTACHED_FILE = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_FAILED_TO_ATTACHED_FILE");
    /**
     * Related to IDS_ENTERCRIT_NOTMATCH and IDS_NOT_MATCHCRIT_ENTER. The third has its words in a
     * different order, so the three cannot be derived from one another by changing a single word.
     */
    public static final ResourceKey IDS_EXITCRIT_NOTMATCH = new ResourceKey(m_resourceBundleName, "IDS_EXITCRIT_NOTMATCH");
    /**
     * One of the EXTRACT_..._UNIQUE_ID keys (MFR_CONTACT, MFR_PART, ITEM, CONTACT).
     * EXTRACT_CONTACT_ID, without UNIQUE, is a separate key with its own string.
     */
    public static final ResourceKey EXTRACT_MFR_CONTACT_UNIQUE_ID = new ResourceKey(m_resourceBundleName, "EXTRACT_MFR_CONTACT_UNIQUE_ID");
    public static final ResourceKey IDS_QUERY_DISCUSSION_ACTIVITY = new ResourceKey(m_resourceBundleName, "IDS_QUERY_DISCUSSION_ACTIVITY");
    public static final ResourceKey IDS_INVALID_MINUTE = new ResourceKey(m_resourceBundleName, "IDS_INVALID_MINUTE");
    public static final ResourceKey IDS_SELECT_LAYOUT = new ResourceKey(m_resourceBundleName, "IDS_SELECT_LAYOUT");
    public static final ResourceKey IDS_CACHE_ITEM = new ResourceKey(m_resourceBundleName, "IDS_CACHE_ITEM");
    public static final ResourceKey IDS_INVALIDFILE_HASPRIV = new ResourceKey(m_resourceBundleName, "IDS_INVALIDFILE_HASPRIV");
    public static final ResourceKey IDS_SESSION_CHANGECAST = new ResourceKey(m_resourceBundleName, "IDS_SESSION_CHANGECAST");
    /**
     * A longer form of IDS_AUTOPROMOTE_FAIL's string. The two are distinct keys, so switching
     * between them changes which entry is named.
     */
    public static final ResourceKey IDS_AUTOPROMOTE_FAIL_EXCEPTION = new ResourceKey(m_resourceBundleName, "IDS_AUTOPROMOTE_FAIL_EXCEPTION");
    /**
     * One of six COUNT_ keys (CONCURRENT, RESTRICTED, NAMED, TOTAL, LICENSED_CONCURRENT,
     * LICENSED_NAMED, each followed by _USERS). The LICENSED_ forms are separate strings, not
     * prefixes added to the shorter ones.
     */
    public static final ResourceKey COUNT_CONCURRENT_USERS = new ResourceKey(m_resourceBundleName, "COUNT_CONCURRENT_USERS");
    public static final ResourceKey WFL_MSG_RETURN_YOU = new ResourceKey(m_resourceBundleName, "WFL_MSG_RETURN_YOU");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_AWAITAPPROVAL = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_AWAITAPPROVAL");
    public static final ResourceKey IDS_REASON_CODE = new ResourceKey(m_resourceBundleName, "IDS_REASON_CODE");
    /**
     * Partners IDS_AUDIT_CHANGE_NON_LATEST_REL_BOM; the two strings differ only in the last word.
     */
    public static final ResourceKey IDS_AUDIT_CHANGE_NON_LATEST_REL_AML = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_CHANGE_NON_LATEST_REL_AML");
    public static final ResourceKey IDS_ITEM_NUMBER = new ResourceKey(m_resourceBundleName, "IDS_ITEM_NUMBER");
    public static final ResourceKey WFL_CLOSED_BY = new ResourceKey(m_resourceBundleName, "WFL_CLOSED_BY");
    public static final ResourceKey IDS_QUERY_ACTIVITIES_ROOT_PARENT = new ResourceKey(m_resourceBundleName, "IDS_QUERY_ACTIVITIES_ROOT_PARENT");
    public static final ResourceKey IDS_CUSTOMER = new ResourceKey(m_resourceBundleName, "IDS_CUSTOMER");
    public static final ResourceKey IDS_QUERY_ATTACH_WHERE_USED = new ResourceKey(m_resourceBundleName, "IDS_QUERY_ATTACH_WHERE_USED");
    public static final ResourceKey IDS_ATT_INVISIBLE = new ResourceKey(m_resourceBundleName, "IDS_ATT_INVISIBLE");
    public static final ResourceKey IDS_LOGCREATEPDX_DETAILS = new ResourceKey(m_resourceBundleName, "IDS_LOGCREATEPDX_DETAILS");
    public static final ResourceKey IDS_QUARTER = new ResourceKey(m_resourceBundleName, "IDS_QUARTER");
    public static final ResourceKey LICENSE_GERMAN = new ResourceKey(m_resourceBundleName, "LICENSE_GERMAN");
    /**
     * The ADMIN_ keys (ADMIN_COPYOF, ADMIN_NOOBJECT) have no IDS_ prefix, unlike IDS_ADMIN_ALL and
     * IDS_ADMIN_PRIMARY. The prefixes are part of the key text, so the two styles name different
     * entries even where the words after them match.
     */
    public static final ResourceKey ADMIN_COPYOF = new ResourceKey(m_resourceBundleName, "ADMIN_COPYOF");
    public static final ResourceKey IDS_DAY = new ResourceKey(m_resourceBundleName, "IDS_DAY");
    public static final ResourceKey LICENSE_PRICE_MANAGEMENT = new ResourceKey(m_resourceBundleName, "LICENSE_PRICE_MANAGEMENT");
    public static final ResourceKey IDS_AUDIT_EFFECORDER = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_EFFECORDER");
    public static final ResourceKey IDS_COMPOSITION_TAB = new ResourceKey(m_resourceBundleName, "IDS_COMPOSITION_TAB");
    /**
     * Shares the QCRHAS stem with IDS_QCRHASUNRELEASEDCHANGE, but the remaining text differs, so
     * each is its own entry.
     */
    public static final ResourceKey IDS_QCRHASITEMNOTEXISTSINCHANGEAI = new ResourceKey(m_resourceBundleName, "IDS_QCRHASITEMNOTEXISTSINCHANGEAI");
    public static final ResourceKey IDS_QUERY_COMPOSITION_SUBSTANCE = new ResourceKey(m_resourceBundleName, "IDS_QUERY_COMPOSITION_SUBSTANCE");
    public static final ResourceKey WFL_SENDER = new ResourceKey(m_resourceBundleName, "WFL_SENDER");
    public static final ResourceKey WFL_MSG_REJECT = new ResourceKey(m_resourceBundleName, "WFL_MSG_REJECT");
    public static final ResourceKey IDS_UPLOADFILE = new ResourceKey(m_resourceBundleName, "IDS_UPLOADFILE");
    public static final ResourceKey WFL_SUBMITTED_BY = new ResourceKey(m_resourceBundleName, "WFL_SUBMITTED_BY");
    public static final ResourceKey WFL_MOVED_BY = new ResourceKey(m_resourceBundleName, "WFL_MOVED_BY");
    public static final ResourceKey IDS_ATTR_TYPE = new ResourceKey(m_resourceBundleName, "IDS_ATTR_TYPE");
    public static final ResourceKey WFL_RELEASED_BY = new ResourceKey(m_resourceBundleName, "WFL_RELEASED_BY");
    public static final ResourceKey IDS_REPORT_JOBNAME = new ResourceKey(m_resourceBundleName, "IDS_REPORT_JOBNAME");
    /**
     * One of three MSG_RELATIONSHIPS_ keys, with FILEFOLDER_NAME_WITH_VERSION and RULEINFO.
     * MSG_ATTACHMENT_NAME and MSG_OBJECT_NUMBER share the MSG_ prefix but not the RELATIONSHIPS
     * part.
     */
    public static final ResourceKey MSG_RELATIONSHIPS_ITEM_NAME_WITH_REV = new ResourceKey(m_resourceBundleName, "MSG_RELATIONSHIPS_ITEM_NAME_WITH_REV");
    /**
     * One of the IDS_ALL_..._WORKFLOW keys (plain, PSR, QCR, CHANGE). The plain form has no middle
     * word and is a string of its own, not a default that the others fall back to.
     */
    public static final ResourceKey IDS_ALL_WORKFLOW = new ResourceKey(m_resourceBundleName, "IDS_ALL_WORKFLOW");
    public static final ResourceKey WFL_COMMENTS_FROM = new ResourceKey(m_resourceBundleName, "WFL_COMMENTS_FROM");
    public static final ResourceKey IDS_AUDIT_NO_SEL_OBJS = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_NO_SEL_OBJS");
    public static final ResourceKey IDS_ADMINLOG_UNCHECK = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_UNCHECK");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_ASSIGNTOME = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_ASSIGNTOME");
    public static final ResourceKey IDS_AUDIT_EFFECOVERLAP = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_EFFECOVERLAP");
    public static final ResourceKey IDS_QUERY_ENTER_ROOTPRGRAM = new ResourceKey(m_resourceBundleName, "IDS_QUERY_ENTER_ROOTPRGRAM");
    /**
     * Separate from IDS_RPT_USER_SIGNOFF_ACTION_PENDING and IDS_QUERY_PENDING_CHANGE. Sharing the
     * word PENDING links none of these keys.
     */
    public static final ResourceKey IDS_PENDING = new ResourceKey(m_resourceBundleName, "IDS_PENDING");
    public static final ResourceKey IDS_QUERY_PGC_SUBS_NAME = new ResourceKey(m_resourceBundleName, "IDS_QUERY_PGC_SUBS_NAME");
    /**
     * Goes with IDS_FIXFILE_BADFILE and IDS_DELETEBADFILE. The last of these has no FIXFILE
     * prefix, so a prefix search finds only the first two.
     */
    public static final ResourceKey IDS_FIXFILE_GOODFILE = new ResourceKey(m_resourceBundleName, "IDS_FIXFILE_GOODFILE");
    public static final ResourceKey ACS_STARTTIME = new ResourceKey(m_resourceBundleName, "ACS_STARTTIME");
    public static final ResourceKey IDS_YEAR = new ResourceKey(m_resourceBundleName, "IDS_YEAR");
    /**
     * One of four IDS_SESSION_ keys (SVRMTR, CHANGECAST, ADMIN, ANYWHERE). IDS_SESSION_CHANGECAST
     * and LICENSE_CHANGECAST share a word but are unrelated strings.
     */
    public static final ResourceKey IDS_SESSION_ADMIN = new ResourceKey(m_resourceBundleName, "IDS_SESSION_ADMIN");
    /**
     * Separate from IDS_TOTAL_CT, as IDS_AVERAGE is from IDS_AVERAGE_CT. Each _CT form is a full
     * key string of its own.
     */
    public static final ResourceKey IDS_TOTAL = new ResourceKey(m_resourceBundleName, "IDS_TOTAL");
    public static final ResourceKey IDS_MYACTION_ITEMS_CREATOR = new ResourceKey(m_resourceBundleName, "IDS_MYACTION_ITEMS_CREATOR");
    public static final ResourceKey IDS_UNRELEASENOTALLOWEDWARNING = new ResourceKey(m_resourceBundleName, "IDS_UNRELEASENOTALLOWEDWARNING");
    public static final ResourceKey IDS_AIBLANKROW_FOUND = new ResourceKey(m_resourceBundleName, "IDS_AIBLANKROW_FOUND");
    public static final ResourceKey ACS_ENDTIME = new ResourceKey(m_resourceBundleName, "ACS_ENDTIME");
    /**
     * Sibling of IDS_AUTOPROMOTE_OBS_REJECT; the extra OBS_ is the only difference in the strings.
     */
    public static final ResourceKey IDS_AUTOPROMOTE_REJECT = new ResourceKey(m_resourceBundleName, "IDS_AUTOPROMOTE_REJECT");
    public static final ResourceKey WFL_SBJ_NOEXIT_CRITERIA = new ResourceKey(m_resourceBundleName, "WFL_SBJ_NOEXIT_CRITERIA");
    public static final ResourceKey LICENSE_JAPANESE = new ResourceKey(m_resourceBundleName, "LICENSE_JAPANESE");
    public static final ResourceKey EXTRACT_CONTACT_ID = new ResourceKey(m_resourceBundleName, "EXTRACT_CONTACT_ID");
    /**
     * One of several keys containing the word CANCEL (WFL_MSG_CANCEL, WFL_SBJ_CANCEL,
     * WFL_MSG_STATUS_CANCEL, IDS_TRANSFEROFAUTH_CANCEL). This is the plain IDS_ form and names its
     * own entry.
     */
    public static final ResourceKey IDS_CANCEL = new ResourceKey(m_resourceBundleName, "IDS_CANCEL");
    public static final ResourceKey EXTRACT_MFR_PART_UNIQUE_ID = new ResourceKey(m_resourceBundleName, "EXTRACT_MFR_PART_UNIQUE_ID");
    public static final ResourceKey IDS_AUDIT_ERROR = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_ERROR");
    public static final ResourceKey IDS_CAUSECONFLICTSWARNING = new ResourceKey(m_resourceBundleName, "IDS_CAUSECONFLICTSWARNING");
    public static final ResourceKey IDS_FIRST_OF_MONTH = new ResourceKey(m_resourceBundleName, "IDS_FIRST_OF_MONTH");
    public static final ResourceKey IDS_CATEGORY = new ResourceKey(m_resourceBundleName, "IDS_CATEGORY");
    public static final ResourceKey IDS_WEBSEARCH_COLUMN_NUMBER = new ResourceKey(m_resourceBundleName, "IDS_WEBSEARCH_COLUMN_NUMBER");
    public static final ResourceKey IDS_ATTR_REDLINE_DELETED_OTHER_CHANGE = new ResourceKey(m_resourceBundleName, "IDS_ATTR_REDLINE_DELETED_OTHER_CHANGE");
    public static final ResourceKey IDS_QUERY_RFQ_DUE_IN_XDAY = new ResourceKey(m_resourceBundleName, "IDS_QUERY_RFQ_DUE_IN_XDAY");
    public static final ResourceKey IDS_ADMINLOG_REORDER = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_REORDER");
    public static final ResourceKey WFL_SBJ_SUBMIT_APPROVER = new ResourceKey(m_resourceBundleName, "WFL_SBJ_SUBMIT_APPROVER");
    public static final ResourceKey IDS_COMPONENT_ENGINEER = new ResourceKey(m_resourceBundleName, "IDS_COMPONENT_ENGINEER");
    public static final ResourceKey EXTRACT_ITEM_UNIQUE_ID = new ResourceKey(m_resourceBundleName, "EXTRACT_ITEM_UNIQUE_ID");
    /**
     * Partners WFL_SBJ_REMIND_CC_CA. WFL_MSG_REMIND, without the suffix, is a separate key.
     */
    public static final ResourceKey WFL_MSG_REMIND_CC_CA = new ResourceKey(m_resourceBundleName, "WFL_MSG_REMIND_CC_CA");
    public static final ResourceKey LICENSE_DASHBOARD = new ResourceKey(m_resourceBundleName, "LICENSE_DASHBOARD");
    public static final ResourceKey IDS_QUERY_QUALITY_PSR = new ResourceKey(m_resourceBundleName, "IDS_QUERY_QUALITY_PSR");
    public static final ResourceKey IDS_AFFECTED_ALL_CHANGES = new ResourceKey(m_resourceBundleName, "IDS_AFFECTED_ALL_CHANGES");
    /**
     * The trailing 2 makes this a different key from IDS_AUDIT_AMLREDLINELOST, which has no digit.
     * The digit is compared as text along with the rest of the string.
     */
    public static final ResourceKey IDS_AUDIT_AMLREDLINELOST2 = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_AMLREDLINELOST2");
    public static final ResourceKey WFL_SBJ_AUTOPROMOTE = new ResourceKey(m_resourceBundleName, "WFL_SBJ_AUTOPROMOTE");
    public static final ResourceKey IDS_ADMIN_ESCALATED_PERSON = new ResourceKey(m_resourceBundleName, "IDS_ADMIN_ESCALATED_PERSON");
    public static final ResourceKey PROGRAM_LEVEL_TEMPLATE_HEADER_DEPENDENCY_TYPE = new ResourceKey(m_resourceBundleName, "PROGRAM_LEVEL_TEMPLATE_HEADER_DEPENDENCY_TYPE");
    /**
     * Sibling of WFL_MSG_STATUS_REVIEW_APP, differing only in OBS against APP.
     * WFL_MSG_STATUS_HOLD, _RELEASE, _CANCEL, _COMPLETE and _SUBMIT_NOTIFY make up the rest of the
     * WFL_MSG_STATUS_ set.
     */
    public static final ResourceKey WFL_MSG_STATUS_REVIEW_OBS = new ResourceKey(m_resourceBundleName, "WFL_MSG_STATUS_REVIEW_OBS");
    public static final ResourceKey IDS_AUTOPROMOTE_OBS_REJECT = new ResourceKey(m_resourceBundleName, "IDS_AUTOPROMOTE_OBS_REJECT");
    public static final ResourceKey IDS_ADMINLOG_USELOGINPWD = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_USELOGINPWD");
    public static final ResourceKey IDS_QUERY_RESPONSE_TAB = new ResourceKey(m_resourceBundleName, "IDS_QUERY_RESPONSE_TAB");
    public static final ResourceKey IDS_NOTALLAPPROVERSRESPOND = new ResourceKey(m_resourceBundleName, "IDS_NOTALLAPPROVERSRESPOND");
    public static final ResourceKey EXTRACT_LIFE_CYCLE_OTHER = new ResourceKey(m_resourceBundleName, "EXTRACT_LIFE_CYCLE_OTHER");
    public static final ResourceKey IDS_ANALYST = new ResourceKey(m_resourceBundleName, "IDS_ANALYST");
    public static final ResourceKey WFL_MSG_APPROVE_BY = new ResourceKey(m_resourceBundleName, "WFL_MSG_APPROVE_BY");
    public static final ResourceKey LICENSE_PLM_DATAMART = new ResourceKey(m_resourceBundleName, "LICENSE_PLM_DATAMART");
    public static final ResourceKey IDS_FRIDAYS = new ResourceKey(m_resourceBundleName, "IDS_FRIDAYS");
    public static final ResourceKey IDS_AUDIT_NOEXITCRITERIA = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_NOEXITCRITERIA");
    public static final ResourceKey IDS_ADMINLOG_NEWSAVEAS = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_NEWSAVEAS");
    public static final ResourceKey IDS_PROGRAM_DURATION_TYPE_CALCULATED = new ResourceKey(m_resourceBundleName, "IDS_PROGRAM_DURATION_TYPE_CALCULATED");
    public static final ResourceKey WFL_MSG_SUBMIT_REVIEW = new ResourceKey(m_resourceBundleName, "WFL_MSG_SUBMIT_REVIEW");
    public static final ResourceKey WFL_REQUESTED_BY = new ResourceKey(m_resourceBundleName, "WFL_REQUESTED_BY");
    public static final ResourceKey WFL_SBJ_APPS = new ResourceKey(m_resourceBundleName, "WFL_SBJ_APPS");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_ACTION = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_ACTION");
    /**
     * Close in spelling to IDS_STR_PAGENUMOFPAGECOUNT, which differs only in AND against OF.
     * Picking the wrong one compiles without complaint.
     */
    public static final ResourceKey IDS_STR_PAGENUMANDPAGECOUNT = new ResourceKey(m_resourceBundleName, "IDS_STR_PAGENUMANDPAGECOUNT");
    public static final ResourceKey IDS_CHANGE_NUMBER = new ResourceKey(m_resourceBundleName, "IDS_CHANGE_NUMBER");
    public static final ResourceKey LICENSE_CUSTOM_REPORTS = new ResourceKey(m_resourceBundleName, "LICENSE_CUSTOM_REPORTS");
    public static final ResourceKey WFL_SBJ_TRANSFEROFAUTH_CANCEL = new ResourceKey(m_resourceBundleName, "WFL_SBJ_TRANSFEROFAUTH_CANCEL");
    public static final ResourceKey IDS_ENTIRE_PERIOD = new ResourceKey(m_resourceBundleName, "IDS_ENTIRE_PERIOD");
    public static final ResourceKey IDS_AVERAGE_CT = new ResourceKey(m_resourceBundleName, "IDS_AVERAGE_CT");
    public static final ResourceKey LICENSE_PROGRAM = new ResourceKey(m_resourceBundleName, "LICENSE_PROGRAM");
    public static final ResourceKey IDS_CACHE_DEVIATION = new ResourceKey(m_resourceBundleName, "IDS_CACHE_DEVIATION");
    public static final ResourceKey LICENSE_CHANGECAST = new ResourceKey(m_resourceBundleName, "LICENSE_CHANGECAST");
    public static final ResourceKey IDS_ADMINLOG_DELETE = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_DELETE");
    public static final ResourceKey IDS_QCRHASUNRELEASEDCHANGE = new ResourceKey(m_resourceBundleName, "IDS_QCRHASUNRELEASEDCHANGE");
    /**
     * The IDS_EMAIL_ keys use SBJ inside the name (IDS_EMAIL_SBJ_LOCKOUT against
     * IDS_EMAIL_LOCKOUT), in the same way as the WFL_SBJ_ and WFL_MSG_ pairs, but they belong to a
     * different prefix family and do not pair with any WFL_ key.
     */
    public static final ResourceKey IDS_EMAIL_SBJ_LOCKOUT = new ResourceKey(m_resourceBundleName, "IDS_EMAIL_SBJ_LOCKOUT");
    public static final ResourceKey IDS_EMAIL_SBJ_YOURREQUEST = new ResourceKey(m_resourceBundleName, "IDS_EMAIL_SBJ_YOURREQUEST");
    /**
     * Has no IDS_ prefix in its key string, which is what sets it apart from IDS_FAILURE_MODE.
     */
    public static final ResourceKey FAILURE_MODE = new ResourceKey(m_resourceBundleName, "FAILURE_MODE");
    /**
     * Another SUPER_CLASS_TAB key whose numeric suffix is matched only as text, like the 1513 and
     * 909 forms.
     */
    public static final ResourceKey IDS_SUPER_CLASS_TAB_10317 = new ResourceKey(m_resourceBundleName, "IDS_SUPER_CLASS_TAB_10317");
    public static final ResourceKey PROGRAM_LEVEL_TEMPLATE_DEPENDENT_EXTERNAL = new ResourceKey(m_resourceBundleName, "PROGRAM_LEVEL_TEMPLATE_DEPENDENT_EXTERNAL");
    public static final ResourceKey WFL_MSG_NOEXIT_CRITERIA = new ResourceKey(m_resourceBundleName, "WFL_MSG_NOEXIT_CRITERIA");
    public static final ResourceKey IDS_COL_MASS_MEASURE = new ResourceKey(m_resourceBundleName, "IDS_COL_MASS_MEASURE");
    public static final ResourceKey IDS_CHANGE_ANALYST = new ResourceKey(m_resourceBundleName, "IDS_CHANGE_ANALYST");
    public static final ResourceKey WFL_MSG_STATUS_RELEASE = new ResourceKey(m_resourceBundleName, "WFL_MSG_STATUS_RELEASE");
    /**
     * Separate from IDS_TRANSFEROFAUTH and from IDS_TRANSFER_AUTH; each of the three strings is a
     * key of its own.
     */
    public static final ResourceKey IDS_TRANSFEROFAUTH_CANCEL = new ResourceKey(m_resourceBundleName, "IDS_TRANSFEROFAUTH_CANCEL");
    public static final ResourceKey LICENSE_QA_ETL = new ResourceKey(m_resourceBundleName, "LICENSE_QA_ETL");
    public static final ResourceKey IDS_ADMIN_PRIMARY = new ResourceKey(m_resourceBundleName, "IDS_ADMIN_PRIMARY");
    public static final ResourceKey IDS_AUDIT_MISSINGREQFIELDSNODISPRI = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_MISSINGREQFIELDSNODISPRI");
    public static final ResourceKey WFL_CHANGE = new ResourceKey(m_resourceBundleName, "WFL_CHANGE");
    /**
     * Partners WFL_SBJ_STATUS_SUBMIT_NOTIFY. WFL_SBJ_STATUS_SUBMIT_CA is a different key that
     * shares the STATUS_SUBMIT stem.
     */
    public static final ResourceKey WFL_MSG_STATUS_SUBMIT_NOTIFY = new ResourceKey(m_resourceBundleName, "WFL_MSG_STATUS_SUBMIT_NOTIFY");
    public static final ResourceKey WFL_MSG_CANCEL = new ResourceKey(m_resourceBundleName, "WFL_MSG_CANCEL");
    public static final ResourceKey IDS_BULK_CHANGE_BOM_REMOVE = new ResourceKey(m_resourceBundleName, "IDS_BULK_CHANGE_BOM_REMOVE");
    public static final ResourceKey LICENSE_PORTLETS = new ResourceKey(m_resourceBundleName, "LICENSE_PORTLETS");
    public static final ResourceKey IDS_COL_SPECIFICATION = new ResourceKey(m_resourceBundleName, "IDS_COL_SPECIFICATION");
    public static final ResourceKey IDS_WEDNESDAYS = new ResourceKey(m_resourceBundleName, "IDS_WEDNESDAYS");
    public static final ResourceKey IDS_AUDIT_CHANGE_NON_LATEST_REL_BOM = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_CHANGE_NON_LATEST_REL_BOM");
    /**
     * One of the six COUNT_ keys. RESTRICTED appears only in this one.
     */
    public static final ResourceKey COUNT_RESTRICTED_USERS = new ResourceKey(m_resourceBundleName, "COUNT_RESTRICTED_USERS");
    public static final ResourceKey IDS_STR_PAGENUMOFPAGECOUNT = new ResourceKey(m_resourceBundleName, "IDS_STR_PAGENUMOFPAGECOUNT");
    public static final ResourceKey MSG_RELATIONSHIPS_FILEFOLDER_NAME_WITH_VERSION = new ResourceKey(m_resourceBundleName, "MSG_RELATIONSHIPS_FILEFOLDER_NAME_WITH_VERSION");
    public static final ResourceKey IDS_SYSTEM_USER = new ResourceKey(m_resourceBundleName, "IDS_SYSTEM_USER");
    public static final ResourceKey LICENSE_AIS = new ResourceKey(m_resourceBundleName, "LICENSE_AIS");
    public static final ResourceKey WFL_COMMENTED_BY = new ResourceKey(m_resourceBundleName, "WFL_COMMENTED_BY");
    public static final ResourceKey WFL_RETURNED_BY = new ResourceKey(m_resourceBundleName, "WFL_RETURNED_BY");
    public static final ResourceKey IDS_CACHE_MCO = new ResourceKey(m_resourceBundleName, "IDS_CACHE_MCO");
    public static final ResourceKey WFL_SBJ_APPROVE_CCB = new ResourceKey(m_resourceBundleName, "WFL_SBJ_APPROVE_CCB");
    public static final ResourceKey IDS_MISSING_DISCPRIV = new ResourceKey(m_resourceBundleName, "IDS_MISSING_DISCPRIV");
    /**
     * Different key from IDS_UNKNOWN, whose string is "IDS_Unknown", and from
     * IDS_ADMINLOG_UNKNOWN. The field name matches this string letter for letter, so the spelling
     * in callers, here and in the bundle has to stay the same.
     */
    public static final ResourceKey IDS_CACHE_UNKOWN = new ResourceKey(m_resourceBundleName, "IDS_CACHE_UNKOWN");
    public static final ResourceKey EXTRACT_BOM_OTHER = new ResourceKey(m_resourceBundleName, "EXTRACT_BOM_OTHER");
    public static final ResourceKey IDS_P2_TAB = new ResourceKey(m_resourceBundleName, "IDS_P2_TAB");
    public static final ResourceKey IDS_PART_TYPE = new ResourceKey(m_resourceBundleName, "IDS_PART_TYPE");
    public static final ResourceKey LICENSE_DISTRIBUTED_FILE_SERVER = new ResourceKey(m_resourceBundleName, "LICENSE_DISTRIBUTED_FILE_SERVER");
    public static final ResourceKey IDS_ADMINLOG_APPPWD = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_APPPWD");
    public static final ResourceKey IDS_CACHE_ECR = new ResourceKey(m_resourceBundleName, "IDS_CACHE_ECR");
    /**
     * Paired in name with IDS_NOT_COPY_ATTACHMENTS, as IDS_COPY_DESCRIPTION is with
     * IDS_NOT_COPY_DESCRIPTION. Each NOT_ form is its own key, not a negation worked out at run
     * time.
     */
    public static final ResourceKey IDS_COPY_ATTACHMENTS = new ResourceKey(m_resourceBundleName, "IDS_COPY_ATTACHMENTS");
    public static final ResourceKey IDS_SIGNOFF = new ResourceKey(m_resourceBundleName, "IDS_SIGNOFF");
    public static final ResourceKey IDS_QUERY_PGC_TOP_LEVEL_ITEM = new ResourceKey(m_resourceBundleName, "IDS_QUERY_PGC_TOP_LEVEL_ITEM");
    public static final ResourceKey IDS_ADMINLOG_CHECK = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_CHECK");
    public static final ResourceKey IDS_ADMINLOG_MUSTCHANGEPWD = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_MUSTCHANGEPWD");
    public static final ResourceKey IDS_EVERY_DAY = new ResourceKey(m_resourceBundleName, "IDS_EVERY_DAY");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_ESCALATED = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_ESCALATED");
    public static final ResourceKey IDS_WEBSEARCH_COLUMN_DESCRIPTION = new ResourceKey(m_resourceBundleName, "IDS_WEBSEARCH_COLUMN_DESCRIPTION");
    public static final ResourceKey WFL_MSG_REMIND = new ResourceKey(m_resourceBundleName, "WFL_MSG_REMIND");
    /**
     * Mixed-case key "IDS_Export_Header_Desc", the same style as the creator and type header keys.
     */
    public static final ResourceKey IDS_EXPORT_HEADER_DESC = new ResourceKey(m_resourceBundleName, "IDS_Export_Header_Desc");
    public static final ResourceKey EXTRACT_PARTNER_CODE = new ResourceKey(m_resourceBundleName, "EXTRACT_PARTNER_CODE");
    /**
     * One of the IDS_TRANSPORT_ keys (HTTP, FILE, FTP, AIS, JMSQUEUE, JMSTOPIC, JMS_STATUS_OK).
     * IDS_HTTP_DELIVERY_ERROR shares the word HTTP but not the prefix.
     */
    public static final ResourceKey IDS_TRANSPORT_HTTP = new ResourceKey(m_resourceBundleName, "IDS_TRANSPORT_HTTP");
    public static final ResourceKey IDS_CACHE_ECO = new ResourceKey(m_resourceBundleName, "IDS_CACHE_ECO");
    public static final ResourceKey ACS_MINS = new ResourceKey(m_resourceBundleName, "ACS_MINS");
    public static final ResourceKey IDS_FILELOAD_ERROR_PRIMARY_KEY_EMPTY = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_PRIMARY_KEY_EMPTY");
    public static final ResourceKey IDS_AUDIT_MISSINGREQFIELDS = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_MISSINGREQFIELDS");
    public static final ResourceKey IDS_ADMINLOG_NA = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_NA");
    public static final ResourceKey IDS_STR_EFFOBSDATE = new ResourceKey(m_resourceBundleName, "IDS_STR_EFFOBSDATE");
    public static final ResourceKey EXTRACT_CONTACT_UNIQUE_ID = new ResourceKey(m_resourceBundleName, "EXTRACT_CONTACT_UNIQUE_ID");
    public static final ResourceKey WFL_MSG_SEND = new ResourceKey(m_resourceBundleName, "WFL_MSG_SEND");
    /**
     * Separate from WFL_URGENT and WFL_URGENT_REMIND, because the prefix is part of each key
     * string.
     */
    public static final ResourceKey IDS_URGENT = new ResourceKey(m_resourceBundleName, "IDS_URGENT");
    public static final ResourceKey IDS_AUDIT_HAVENOPRITORESOLVE = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_HAVENOPRITORESOLVE");
    /**
     * Sibling of IDS_OBSERVER_REJECT_WARN; IDS_APPROVERREJECTEDCHANGE and
     * IDS_AUDIT_APPROVERREJECTED are further, distinct keys built on the same words.
     */
    public static final ResourceKey IDS_APPROVER_REJECT_WARN = new ResourceKey(m_resourceBundleName, "IDS_APPROVER_REJECT_WARN");
    public static final ResourceKey IDS_PROCEED = new ResourceKey(m_resourceBundleName, "IDS_PROCEED");
    public static final ResourceKey LICENSE_QA_REPORTS_CUBES = new ResourceKey(m_resourceBundleName, "LICENSE_QA_REPORTS_CUBES");
    public static final ResourceKey IDS_STATUS = new ResourceKey(m_resourceBundleName, "IDS_STATUS");
    public static final ResourceKey IDS_P3_TAB = new ResourceKey(m_resourceBundleName, "IDS_P3_TAB");
    public static final ResourceKey IDS_TRANSPORT_FILE = new ResourceKey(m_resourceBundleName, "IDS_TRANSPORT_FILE");
    public static final ResourceKey IDS_TITLE_BLOCK = new ResourceKey(m_resourceBundleName, "IDS_TITLE_BLOCK");
    /**
     * The plain IDS_TYPE key. IDS_ATTR_TYPE, IDS_PART_TYPE, IDS_CHANGE_TYPE and IDS_STATUS_TYPE
     * each carry their own strings.
     */
    public static final ResourceKey IDS_TYPE = new ResourceKey(m_resourceBundleName, "IDS_TYPE");
    public static final ResourceKey IDS_QUERY_RELATIONSHIP = new ResourceKey(m_resourceBundleName, "IDS_QUERY_RELATIONSHIP");
    public static final ResourceKey IDS_MONEY_CURRENCY = new ResourceKey(m_resourceBundleName, "IDS_MONEY_CURRENCY");
    /**
     * One of the IDS_RPT_USER_SIGNOFF_USERROLE_ keys (ACKNOWLEDGER, OBSERVER, APPROVER,
     * APPROVEROROBSERVER). The last is a single joined word, not a combination of the two entries
     * before it.
     */
    public static final ResourceKey IDS_RPT_USER_SIGNOFF_USERROLE_ACKNOWLEDGER = new ResourceKey(m_resourceBundleName, "IDS_RPT_USER_SIGNOFF_USERROLE_ACKNOWLEDGER");
    public static final ResourceKey IDS_MANUPART = new ResourceKey(m_resourceBundleName, "IDS_MANUPART");
    public static final ResourceKey WFL_SBJ_RESUME = new ResourceKey(m_resourceBundleName, "WFL_SBJ_RESUME");
    public static final ResourceKey PROGRAM_LEVEL_TEMPLATE_LEVEL = new ResourceKey(m_resourceBundleName, "PROGRAM_LEVEL_TEMPLATE_LEVEL");
    /**
     * Key text "IDS_Escalations" is mixed case. It is unrelated to IDS_ESCALATE_HISTORY and
     * IDS_WORKFLOWROUTINGS_ESCALATED.
     */
    public static final ResourceKey IDS_ESCALATIONS = new ResourceKey(m_resourceBundleName, "IDS_Escalations");
    public static final ResourceKey IDS_AUTOPROMOTE_FAIL = new ResourceKey(m_resourceBundleName, "IDS_AUTOPROMOTE_FAIL");
    /**
     * Key text "IDS_Unknown" is mixed case, so it differs from the upper-case form of the field
     * name. A case-sensitive search of the bundle for "IDS_UNKNOWN" will not find it.
     */
    public static final ResourceKey IDS_UNKNOWN = new ResourceKey(m_resourceBundleName, "IDS_Unknown");
    public static final ResourceKey IDS_RPT_USER_SIGNOFF_USERROLE_OBSERVER = new ResourceKey(m_resourceBundleName, "IDS_RPT_USER_SIGNOFF_USERROLE_OBSERVER");
    public static final ResourceKey WFL_SBJ_REM_APPS_APP = new ResourceKey(m_resourceBundleName, "WFL_SBJ_REM_APPS_APP");
    public static final ResourceKey IDS_DELETEBADFILE = new ResourceKey(m_resourceBundleName, "IDS_DELETEBADFILE");
    public static final ResourceKey WFL_VOILATED = new ResourceKey(m_resourceBundleName, "WFL_VOILATED");
    public static final ResourceKey IDS_ADD_SUBSTANCE_GROUP = new ResourceKey(m_resourceBundleName, "IDS_ADD_SUBSTANCE_GROUP");
    /**
     * The only IDS_STR_PAGENUMBER key with a digit. The digit is part of the string, so the key
     * without it is a different one.
     */
    public static final ResourceKey IDS_STR_PAGENUMBER1 = new ResourceKey(m_resourceBundleName, "IDS_STR_PAGENUMBER1");
    public static final ResourceKey IDS_WEBSEARCH_COLUMN_REQUESTED = new ResourceKey(m_resourceBundleName, "IDS_WEBSEARCH_COLUMN_REQUESTED");
    public static final ResourceKey LICENSE_COMMON_ETL = new ResourceKey(m_resourceBundleName, "LICENSE_COMMON_ETL");
    public static final ResourceKey IDS_NOTLASTCHANGETOITEM = new ResourceKey(m_resourceBundleName, "IDS_NOTLASTCHANGETOITEM");
    public static final ResourceKey IDS_AUDIT_WARNING = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_WARNING");
    public static final ResourceKey IDS_UNRELEASED_CHANGE = new ResourceKey(m_resourceBundleName, "IDS_UNRELEASED_CHANGE");
    public static final ResourceKey IDS_QUERY_CHOOSE_DELI_CLASS = new ResourceKey(m_resourceBundleName, "IDS_QUERY_CHOOSE_DELI_CLASS");
    public static final ResourceKey IDS_BOM = new ResourceKey(m_resourceBundleName, "IDS_BOM");
    public static final ResourceKey IDS_TUESDAYS = new ResourceKey(m_resourceBundleName, "IDS_TUESDAYS");
    public static final ResourceKey WFL_SBJ_CANCEL = new ResourceKey(m_resourceBundleName, "WFL_SBJ_CANCEL");
    public static final ResourceKey LICENSE_AML = new ResourceKey(m_resourceBundleName, "LICENSE_AML");
    public static final ResourceKey WFL_MSG_APPROVE_CCB = new ResourceKey(m_resourceBundleName, "WFL_MSG_APPROVE_CCB");
    /**
     * Base form of the redline-lost audit keys. IDS_AUDIT_REDLINELOST2, IDS_AUDIT_CAUSEREDLINELOST
     * and the AML versions are each separate strings.
     */
    public static final ResourceKey IDS_AUDIT_REDLINELOST = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_REDLINELOST");
    public static final ResourceKey MSG_RELATIONSHIPS_RULEINFO = new ResourceKey(m_resourceBundleName, "MSG_RELATIONSHIPS_RULEINFO");
    public static final ResourceKey IDS_TOOMANY_ERRORS = new ResourceKey(m_resourceBundleName, "IDS_TOOMANY_ERRORS");
    public static final ResourceKey IDS_ALL_PSR_WORKFLOW = new ResourceKey(m_resourceBundleName, "IDS_ALL_PSR_WORKFLOW");
    public static final ResourceKey IDS_TARGET_COST = new ResourceKey(m_resourceBundleName, "IDS_TARGET_COST");
    public static final ResourceKey WFL_ROUTED_BY = new ResourceKey(m_resourceBundleName, "WFL_ROUTED_BY");
    public static final ResourceKey IDS_FROM = new ResourceKey(m_resourceBundleName, "IDS_FROM");
    public static final ResourceKey IDS_AUDIT_CAUSEAMLREDLINELOST = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_CAUSEAMLREDLINELOST");
    public static final ResourceKey IDS_UNRELEASENOTALLOWEDWARNINGQCR = new ResourceKey(m_resourceBundleName, "IDS_UNRELEASENOTALLOWEDWARNINGQCR");
    public static final ResourceKey IDS_THURSDAYS = new ResourceKey(m_resourceBundleName, "IDS_THURSDAYS");
    public static final ResourceKey IDS_AUDIT_WFL_AMLONBUY_GLOBALAMLREQ = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_WFL_AMLONBUY_GLOBALAMLREQ");
    /**
     * IDS_YES and IDS_NO are two unrelated fields. Nothing here maps a boolean to one of them, so
     * callers pick the field themselves.
     */
    public static final ResourceKey IDS_YES = new ResourceKey(m_resourceBundleName, "IDS_YES");
    public static final ResourceKey IDS_AUDIT_CAUSEREDLINELOST = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_CAUSEREDLINELOST");
    public static final ResourceKey IDS_QUERY_ASSIFGNED_FROM = new ResourceKey(m_resourceBundleName, "IDS_QUERY_ASSIFGNED_FROM");
    public static final ResourceKey IDS_CACHE_MFR = new ResourceKey(m_resourceBundleName, "IDS_CACHE_MFR");
    public static final ResourceKey IDS_WEBSEARCH_COLUMN_COMPLETED = new ResourceKey(m_resourceBundleName, "IDS_WEBSEARCH_COLUMN_COMPLETED");
    public static final ResourceKey IDS_ADMINLOG_INVALIDLOGIN = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_INVALIDLOGIN");
    public static final ResourceKey IDS_WEBSEARCH_COLUMN_LISTNAME = new ResourceKey(m_resourceBundleName, "IDS_WEBSEARCH_COLUMN_LISTNAME");
    /**
     * Key text "MSG_NoPriv" is mixed case, and it differs from IDS_NOPRIV in both prefix and case,
     * so the two name separate entries.
     */
    public static final ResourceKey MSG_NOPRIV = new ResourceKey(m_resourceBundleName, "MSG_NoPriv");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_WORKFLOW = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_WORKFLOW");
    public static final ResourceKey IDS_ADMINLOG_LOGIN = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_LOGIN");
    public static final ResourceKey IDS_AUDIT_AMLREDLINELOST = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_AMLREDLINELOST");
    public static final ResourceKey IDS_BULK_CHANGE_BOM_ADD = new ResourceKey(m_resourceBundleName, "IDS_BULK_CHANGE_BOM_ADD");
    /**
     * Separate from IDS_FILEATTACH, IDS_UPLOADFILE and IDS_FILENAME_ALLFILE, despite the shared
     * word.
     */
    public static final ResourceKey IDS_FILES = new ResourceKey(m_resourceBundleName, "IDS_FILES");
    public static final ResourceKey WFL_SBJ_AUTOPROMOTE_WARNING = new ResourceKey(m_resourceBundleName, "WFL_SBJ_AUTOPROMOTE_WARNING");
    public static final ResourceKey LICENSE_SDK = new ResourceKey(m_resourceBundleName, "LICENSE_SDK");
    public static final ResourceKey IDS_AFFECTED_ITEMS = new ResourceKey(m_resourceBundleName, "IDS_AFFECTED_ITEMS");
    public static final ResourceKey IDS_RPT_USER_SIGNOFF_ACTION_ALL = new ResourceKey(m_resourceBundleName, "IDS_RPT_USER_SIGNOFF_ACTION_ALL");
    /**
     * Distinct from IDS_LEVEL ("IDS_Level"), IDS_ALLLEVEL and IDS_ALLSUBLEVELS.
     */
    public static final ResourceKey IDS_QUERY_BOM_LEVEL = new ResourceKey(m_resourceBundleName, "IDS_QUERY_BOM_LEVEL");
    public static final ResourceKey WFL_SBJ_TRANSFEROFAUTH = new ResourceKey(m_resourceBundleName, "WFL_SBJ_TRANSFEROFAUTH");
    public static final ResourceKey WFL_MSG_STATUS_REVIEW_APP = new ResourceKey(m_resourceBundleName, "WFL_MSG_STATUS_REVIEW_APP");
    /**
     * Sibling of IDS_QUERY_DEPENDENCY_REQUIRED_FOR_ACTIVITY; the two differ after the DEPENDENCY_
     * part.
     */
    public static final ResourceKey IDS_QUERY_DEPENDENCY_DEPENDENT_UPON_ACTIVITY = new ResourceKey(m_resourceBundleName, "IDS_QUERY_DEPENDENCY_DEPENDENT_UPON_ACTIVITY");
    public static final ResourceKey IDS_ADMINLOG_NEW = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_NEW");
    public static final ResourceKey WFL_MSG_ROUTE_OBSERVER = new ResourceKey(m_resourceBundleName, "WFL_MSG_ROUTE_OBSERVER");
    public static final ResourceKey IDS_OBSERVERREJECTEDCHANGE = new ResourceKey(m_resourceBundleName, "IDS_OBSERVERREJECTEDCHANGE");
    public static final ResourceKey IDS_ADMINLOG_UNKNOWN = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_UNKNOWN");
    /**
     * ACS_DAYS, plural and with the ACS_ prefix, is a different key from IDS_DAY, as ACS_HOURS and
     * ACS_MINS are from IDS_INVALID_HOUR and IDS_INVALID_MINUTE.
     */
    public static final ResourceKey ACS_DAYS = new ResourceKey(m_resourceBundleName, "ACS_DAYS");
    public static final ResourceKey IDS_ADMINLOG_UNDELETE = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_UNDELETE");
    public static final ResourceKey IDS_QUERY_ACTIVITIES_ASSIGN_TO = new ResourceKey(m_resourceBundleName, "IDS_QUERY_ACTIVITIES_ASSIGN_TO");
    public static final ResourceKey IDS_CACHE_QUERY = new ResourceKey(m_resourceBundleName, "IDS_CACHE_QUERY");
    public static final ResourceKey IDS_ADMINLOG_MODIFY = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_MODIFY");
    public static final ResourceKey IDS_UOM_MEASURE = new ResourceKey(m_resourceBundleName, "IDS_UOM_MEASURE");
    public static final ResourceKey IDS_QUERY_TO_SELECTED_CONTENT = new ResourceKey(m_resourceBundleName, "IDS_QUERY_TO_SELECTED_CONTENT");
    public static final ResourceKey IDS_MYACTION_ITEMS_BELONGSTO = new ResourceKey(m_resourceBundleName, "IDS_MYACTION_ITEMS_BELONGSTO");
    public static final ResourceKey IDS_CHANGE_TYPE = new ResourceKey(m_resourceBundleName, "IDS_CHANGE_TYPE");
    public static final ResourceKey WFL_SBJ_EXPIRE = new ResourceKey(m_resourceBundleName, "WFL_SBJ_EXPIRE");
    public static final ResourceKey IDS_RESET_CHANGE_CONTROLLED_ATT = new ResourceKey(m_resourceBundleName, "IDS_RESET_CHANGE_CONTROLLED_ATT");
    public static final ResourceKey WFL_SBJ_STATUS_SUBMIT_NOTIFY = new ResourceKey(m_resourceBundleName, "WFL_SBJ_STATUS_SUBMIT_NOTIFY");
    /**
     * One of the IDS_AUDIT_WFL_ keys. This one has the PRELIMINARYAML stem, while the others use
     * AMLONBUY.
     */
    public static final ResourceKey IDS_AUDIT_WFL_PRELIMINARYAML_NOTONMCO = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_WFL_PRELIMINARYAML_NOTONMCO");
    public static final ResourceKey IDS_AUDIT_REDLINELOST2 = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_REDLINELOST2");
    public static final ResourceKey WFL_MSG_TRANSFEROFAUTH_CANCEL = new ResourceKey(m_resourceBundleName, "WFL_MSG_TRANSFEROFAUTH_CANCEL");
    /**
     * Singular IDS_SITE, distinct from IDS_SITES, IDS_AFFECTED_SITE and LICENSE_SITES.
     */
    public static final ResourceKey IDS_SITE = new ResourceKey(m_resourceBundleName, "IDS_SITE");
    public static final ResourceKey WFL_SBJ_REMIND_CC_CA = new ResourceKey(m_resourceBundleName, "WFL_SBJ_REMIND_CC_CA");
    public static final ResourceKey IDS_COPY_ATTACHMENT_REDLINE = new ResourceKey(m_resourceBundleName, "IDS_COPY_ATTACHMENT_REDLINE");
    public static final ResourceKey WFL_FYI = new ResourceKey(m_resourceBundleName, "WFL_FYI");
    public static final ResourceKey LICENSE_PA_ETL = new ResourceKey(m_resourceBundleName, "LICENSE_PA_ETL");
    public static final ResourceKey IDS_ADMIN_ALL = new ResourceKey(m_resourceBundleName, "IDS_ADMIN_ALL");
    public static final ResourceKey WFL_MSG_NOTIFYNOTE = new ResourceKey(m_resourceBundleName, "WFL_MSG_NOTIFYNOTE");
    public static final ResourceKey IDS_AVERAGE = new ResourceKey(m_resourceBundleName, "IDS_AVERAGE");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_TRANSFERRED = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_TRANSFERRED");
    /**
     * Different from WFL_MSG_HOLD, which has no STATUS_ part in its key string.
     */
    public static final ResourceKey WFL_MSG_STATUS_HOLD = new ResourceKey(m_resourceBundleName, "WFL_MSG_STATUS_HOLD");
    public static final ResourceKey IDS_QUERY_ACTUAL_HOURS = new ResourceKey(m_resourceBundleName, "IDS_QUERY_ACTUAL_HOURS");
    public static final ResourceKey IDS_NOT_MATCHCRIT_ENTER = new ResourceKey(m_resourceBundleName, "IDS_NOT_MATCHCRIT_ENTER");
    public static final ResourceKey WFL_REMOVED_BY = new ResourceKey(m_resourceBundleName, "WFL_REMOVED_BY");
    public static final ResourceKey LICENSE_CHINESE = new ResourceKey(m_resourceBundleName, "LICENSE_CHINESE");
    public static final ResourceKey WFL_MSG_REM_APPS_OBSERVER = new ResourceKey(m_resourceBundleName, "WFL_MSG_REM_APPS_OBSERVER");
    public static final ResourceKey WFL_SBJ_ROUTE_OBSERVER = new ResourceKey(m_resourceBundleName, "WFL_SBJ_ROUTE_OBSERVER");
    public static final ResourceKey IDS_ADMIN_DEFCOMPENGINEER = new ResourceKey(m_resourceBundleName, "IDS_ADMIN_DEFCOMPENGINEER");
    public static final ResourceKey IDS_ADMINLOG_PWDNEVEREXPIRE = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_PWDNEVEREXPIRE");
    /**
     * One of five IDS_AUDIT_WFL_AMLONBUY_ keys (AMLREQ, SITEAMLREQ, GLOBALAMLREQ,
     * SITEAMLDISALLOWED, CONTRADICT_REQ). SITEAMLREQ and SITEAMLDISALLOWED share their first
     * eleven characters after the prefix, so a truncated search matches both.
     */
    public static final ResourceKey IDS_AUDIT_WFL_AMLONBUY_SITEAMLREQ = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_WFL_AMLONBUY_SITEAMLREQ");
    public static final ResourceKey IDS_AGML_MIME_NOTIFICATION = new ResourceKey(m_resourceBundleName, "IDS_AGML_MIME_NOTIFICATION");
    public static final ResourceKey IDS_FILEATTACH = new ResourceKey(m_resourceBundleName, "IDS_FILEATTACH");
    public static final ResourceKey WFL_MSG_ESCALATE_CC_CA = new ResourceKey(m_resourceBundleName, "WFL_MSG_ESCALATE_CC_CA");
    public static final ResourceKey LICENSE_PA_REPORTS_CUBES = new ResourceKey(m_resourceBundleName, "LICENSE_PA_REPORTS_CUBES");
    public static final ResourceKey IDS_AFFECTED_ALL_CHANGES_DURING_TIME_PERIOD = new ResourceKey(m_resourceBundleName, "IDS_AFFECTED_ALL_CHANGES_DURING_TIME_PERIOD");
    public static final ResourceKey WFL_MSG_TRANSFEROFAUTH = new ResourceKey(m_resourceBundleName, "WFL_MSG_TRANSFEROFAUTH");
    public static final ResourceKey IDS_ADD_MATERIAL = new ResourceKey(m_resourceBundleName, "IDS_ADD_MATERIAL");
    /**
     * Sibling of APDM_ACS_REPROCESS_OBJ. Both keys begin with APDM_ and so come apart from the
     * plain ACS_ keys in a prefix search.
     */
    public static final ResourceKey APDM_ACS_REPROCESS = new ResourceKey(m_resourceBundleName, "APDM_ACS_REPROCESS");
    public static final ResourceKey LICENSE_FRENCH = new ResourceKey(m_resourceBundleName, "LICENSE_FRENCH");
    public static final ResourceKey EXTRACT_PROPOSED_REV = new ResourceKey(m_resourceBundleName, "EXTRACT_PROPOSED_REV");
    public static final ResourceKey ACS_HOURS = new ResourceKey(m_resourceBundleName, "ACS_HOURS");
    public static final ResourceKey IDS_PRODUCT_LINE = new ResourceKey(m_resourceBundleName, "IDS_PRODUCT_LINE");
    public static final ResourceKey IDS_INVALIDFILE_NOPRIV = new ResourceKey(m_resourceBundleName, "IDS_INVALIDFILE_NOPRIV");
    public static final ResourceKey WFL_REJECTED_BY = new ResourceKey(m_resourceBundleName, "WFL_REJECTED_BY");
    /**
     * The JMS transport keys place underscores differently: JMSQUEUE and JMSTOPIC are single
     * words, while JMS_STATUS_OK splits them. A search for "IDS_TRANSPORT_JMS_" therefore finds
     * only the status key.
     */
    public static final ResourceKey IDS_TRANSPORT_JMSQUEUE = new ResourceKey(m_resourceBundleName, "IDS_TRANSPORT_JMSQUEUE");
    /**
     * One of the responded-checks: IDS_AUDIT_NOTALLRESPONDED, IDS_AUDIT_NOTALLOBSRESPONDED, this
     * one, and IDS_NOTALLAPPROVERSRESPOND, which has no AUDIT part and ends in RESPOND.
     */
    public static final ResourceKey IDS_AUDIT_NOTALLACKNOWLEDGERRESPONDED = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_NOTALLACKNOWLEDGERRESPONDED");
    public static final ResourceKey IDS_ADMINLOG_PWDFAIL = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_PWDFAIL");
    public static final ResourceKey LICENSE_ACS = new ResourceKey(m_resourceBundleName, "LICENSE_ACS");
    public static final ResourceKey IDS_QUERY_DELIVERABLES_NUMBER = new ResourceKey(m_resourceBundleName, "IDS_QUERY_DELIVERABLES_NUMBER");
    public static final ResourceKey IDS_NONLATESTRELEASEDSCOHASREDLINE = new ResourceKey(m_resourceBundleName, "IDS_NONLATESTRELEASEDSCOHASREDLINE");
    public static final ResourceKey IDS_QUERY_DEPENDENCY_REQUIRED_FOR_ACTIVITY = new ResourceKey(m_resourceBundleName, "IDS_QUERY_DEPENDENCY_REQUIRED_FOR_ACTIVITY");
    /**
     * Longer form of IDS_AUDIT_EXISTMISSINGUSER; the _AUTOPROMOTE suffix makes it a separate key.
     */
    public static final ResourceKey IDS_AUDIT_EXISTMISSINGUSER_AUTOPROMOTE = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_EXISTMISSINGUSER_AUTOPROMOTE");
    /**
     * Partners WFL_MSG_ADD_OBSS, which has an extra ADD_. In the same way, WFL_SBJ_APPS has
     * WFL_MSG_ADD_APPS as its nearest name.
     */
    public static final ResourceKey WFL_SBJ_OBSS = new ResourceKey(m_resourceBundleName, "WFL_SBJ_OBSS");
    public static final ResourceKey IDS_FILELOAD_ERROR_TABLE_IS_READONLY = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_TABLE_IS_READONLY");
    public static final ResourceKey IDS_SUBSTANCES_TAB = new ResourceKey(m_resourceBundleName, "IDS_SUBSTANCES_TAB");
    public static final ResourceKey IDS_LOSEDEPENDENCYREDLINE2 = new ResourceKey(m_resourceBundleName, "IDS_LOSEDEPENDENCYREDLINE2");
    public static final ResourceKey IDS_FIXFILE_BADFILE = new ResourceKey(m_resourceBundleName, "IDS_FIXFILE_BADFILE");
    public static final ResourceKey IDS_WHERE_USED = new ResourceKey(m_resourceBundleName, "IDS_WHERE_USED");
    public static final ResourceKey IDS_TRANSPORT_AIS = new ResourceKey(m_resourceBundleName, "IDS_TRANSPORT_AIS");
    public static final ResourceKey WFL_MSG_IMPLEMENT = new ResourceKey(m_resourceBundleName, "WFL_MSG_IMPLEMENT");
    public static final ResourceKey IDS_SUNDAYS = new ResourceKey(m_resourceBundleName, "IDS_SUNDAYS");
    /**
     * One of three IDS_RPT_BOM_COMPARE_STRUCTURE_ keys (AML, BOM, ATTACHMENT), differing only in
     * their last word.
     */
    public static final ResourceKey IDS_RPT_BOM_COMPARE_STRUCTURE_AML = new ResourceKey(m_resourceBundleName, "IDS_RPT_BOM_COMPARE_STRUCTURE_AML");
    public static final ResourceKey WFL_MSG_ROUTE_APPROVER = new ResourceKey(m_resourceBundleName, "WFL_MSG_ROUTE_APPROVER");
    /**
     * Separate from IDS_NOTIFY_CC and IDS_MSG_SENTTOUSER. The last of these shares the SENTTO stem
     * but has a different prefix.
     */
    public static final ResourceKey IDS_NOTIFY_SENTTO = new ResourceKey(m_resourceBundleName, "IDS_NOTIFY_SENTTO");
    public static final ResourceKey IDS_STR_PRINTUSER = new ResourceKey(m_resourceBundleName, "IDS_STR_PRINTUSER");
    public static final ResourceKey IDS_STR_PRINTDATE = new ResourceKey(m_resourceBundleName, "IDS_STR_PRINTDATE");
    public static final ResourceKey WFL_URGENT = new ResourceKey(m_resourceBundleName, "WFL_URGENT");
    public static final ResourceKey IDS_AUDIT_MISSINGREQFIELDSNOREADPRI = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_MISSINGREQFIELDSNOREADPRI");
    public static final ResourceKey IDS_ADMINLOG_EXPORT = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_EXPORT");
    /**
     * Partners WFL_MSG_ACCEPTED, whose verb has a different tense. Swapping SBJ for MSG here gives
     * "WFL_MSG_ACCEPT", a string that no field carries.
     */
    public static final ResourceKey WFL_SBJ_ACCEPT = new ResourceKey(m_resourceBundleName, "WFL_SBJ_ACCEPT");
    public static final ResourceKey LICENSE_3DVIEW_API = new ResourceKey(m_resourceBundleName, "LICENSE_3DVIEW_API");
    public static final ResourceKey IDS_ESCALATE_HISTORY = new ResourceKey(m_resourceBundleName, "IDS_ESCALATE_HISTORY");
    public static final ResourceKey IDS_RPT_USER_SIGNOFF_USERROLE_APPROVEROROBSERVER = new ResourceKey(m_resourceBundleName, "IDS_RPT_USER_SIGNOFF_USERROLE_APPROVEROROBSERVER");
    public static final ResourceKey IDS_WEEKDAYS = new ResourceKey(m_resourceBundleName, "IDS_WEEKDAYS");
    public static final ResourceKey LICENSE_PGC = new ResourceKey(m_resourceBundleName, "LICENSE_PGC");
    public static final ResourceKey IDS_QUERY_COMPOSITION_COMPOSITION = new ResourceKey(m_resourceBundleName, "IDS_QUERY_COMPOSITION_COMPOSITION");
    /**
     * IDS_ATTACHMENTVSN_LATEST, IDS_ATTACHMENTVSN_LATEST_SHOWVERSION and IDS_ATTACHMENT_LATEST are
     * three keys. The first two share a prefix, so the shorter one is a prefix of the longer one's
     * text.
     */
    public static final ResourceKey IDS_ATTACHMENTVSN_LATEST = new ResourceKey(m_resourceBundleName, "IDS_ATTACHMENTVSN_LATEST");
    public static final ResourceKey IDS_STATUS_TYPE = new ResourceKey(m_resourceBundleName, "IDS_STATUS_TYPE");
    public static final ResourceKey IDS_FILELOAD_ERROR_INVALID_DATE_FORMAT = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_INVALID_DATE_FORMAT");
    public static final ResourceKey IDS_QUERY_QUALITY_QCR = new ResourceKey(m_resourceBundleName, "IDS_QUERY_QUALITY_QCR");
    public static final ResourceKey IDS_GROUP = new ResourceKey(m_resourceBundleName, "IDS_GROUP");
    public static final ResourceKey IDS_CACHE_FOLDER = new ResourceKey(m_resourceBundleName, "IDS_CACHE_FOLDER");
    public static final ResourceKey IDS_ATTACHMENTS = new ResourceKey(m_resourceBundleName, "IDS_ATTACHMENTS");
    public static final ResourceKey IDS_THROUGH_DL2 = new ResourceKey(m_resourceBundleName, "IDS_THROUGH_DL2");
    public static final ResourceKey IDS_AUDIT_REVNOTIMPLEMENTED = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_REVNOTIMPLEMENTED");
    public static final ResourceKey IDS_PART_GROUP = new ResourceKey(m_resourceBundleName, "IDS_PART_GROUP");
    /**
     * Sibling of WFL_ACCESS_HCM; the two differ only in their final word.
     */
    public static final ResourceKey WFL_ACCESS_URL = new ResourceKey(m_resourceBundleName, "WFL_ACCESS_URL");
    public static final ResourceKey IDS_AUDIT_REVCONFLICT = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_REVCONFLICT");
    public static final ResourceKey IDS_QUERY_CHANGE_HISTORY = new ResourceKey(m_resourceBundleName, "IDS_QUERY_CHANGE_HISTORY");
    public static final ResourceKey WFL_SBJ_RELEASE = new ResourceKey(m_resourceBundleName, "WFL_SBJ_RELEASE");
    public static final ResourceKey IDS_CACHE_DOCUMENT = new ResourceKey(m_resourceBundleName, "IDS_CACHE_DOCUMENT");
    public static final ResourceKey IDS_CACHE_PART = new ResourceKey(m_resourceBundleName, "IDS_CACHE_PART");
    public static final ResourceKey IDS_QUERY_RELATIONSHIP_AFFECTED_BY = new ResourceKey(m_resourceBundleName, "IDS_QUERY_RELATIONSHIP_AFFECTED_BY");
    public static final ResourceKey IDS_RESOLUTION_CODE = new ResourceKey(m_resourceBundleName, "IDS_RESOLUTION_CODE");
    public static final ResourceKey IDS_COVER_PAGE = new ResourceKey(m_resourceBundleName, "IDS_COVER_PAGE");
    /**
     * Mixed-case key "IDS_Export_Header_Type", the third key of the export header set.
     */
    public static final ResourceKey IDS_EXPORT_HEADER_TYPE = new ResourceKey(m_resourceBundleName, "IDS_Export_Header_Type");
    public static final ResourceKey IDS_QUERY_COMPOSITION_COMPLIANCE = new ResourceKey(m_resourceBundleName, "IDS_QUERY_COMPOSITION_COMPLIANCE");
    public static final ResourceKey IDS_QUALITY_ADMIN = new ResourceKey(m_resourceBundleName, "IDS_QUALITY_ADMIN");
    public static final ResourceKey IDS_STR_REVOFLATESTRELREV = new ResourceKey(m_resourceBundleName, "IDS_STR_REVOFLATESTRELREV");
    public static final ResourceKey IDS_AUDIT_NOENTERCRITERIA = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_NOENTERCRITERIA");
    public static final ResourceKey LICENSE_SOURCING = new ResourceKey(m_resourceBundleName, "LICENSE_SOURCING");
    public static final ResourceKey IDS_WEBSEARCH_COLUMN_ITEMREVNUMBER = new ResourceKey(m_resourceBundleName, "IDS_WEBSEARCH_COLUMN_ITEMREVNUMBER");
    public static final ResourceKey IDS_RPT_BOM_COMPARE_STRUCTURE_BOM = new ResourceKey(m_resourceBundleName, "IDS_RPT_BOM_COMPARE_STRUCTURE_BOM");
    public static final ResourceKey IDS_RPT_USER_SIGNOFF_USERROLE_APPROVER = new ResourceKey(m_resourceBundleName, "IDS_RPT_USER_SIGNOFF_USERROLE_APPROVER");
    public static final ResourceKey WFL_MSG_HOLD = new ResourceKey(m_resourceBundleName, "WFL_MSG_HOLD");
    /**
     * Sibling of PDX_HISTORY_CREATE_ACTION; ADD and CREATE are two separate keys.
     */
    public static final ResourceKey PDX_HISTORY_ADD_ACTION = new ResourceKey(m_resourceBundleName, "PDX_HISTORY_ADD_ACTION");
    public static final ResourceKey IDS_TRANSPORT_JMSTOPIC = new ResourceKey(m_resourceBundleName, "IDS_TRANSPORT_JMSTOPIC");
    public static final ResourceKey LICENSE_VIEW_MARKUP_3D = new ResourceKey(m_resourceBundleName, "LICENSE_VIEW_MARKUP_3D");
    public static final ResourceKey IDS_HTTP_DELIVERY_ERROR = new ResourceKey(m_resourceBundleName, "IDS_HTTP_DELIVERY_ERROR");
    public static final ResourceKey IDS_EMAIL_LOCKOUT = new ResourceKey(m_resourceBundleName, "IDS_EMAIL_LOCKOUT");
    public static final ResourceKey IDS_QUERY_DAYS_EFFORT = new ResourceKey(m_resourceBundleName, "IDS_QUERY_DAYS_EFFORT");
    public static final ResourceKey IDS_AUDIT_WFL_AMLONBUY_SITEAMLDISALLOWED = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_WFL_AMLONBUY_SITEAMLDISALLOWED");
    public static final ResourceKey IDS_ADD_SUBSTANCE = new ResourceKey(m_resourceBundleName, "IDS_ADD_SUBSTANCE");
    public static final ResourceKey WFL_IMPLEMENTED_BY = new ResourceKey(m_resourceBundleName, "WFL_IMPLEMENTED_BY");
    public static final ResourceKey MSG_ATTACHMENT_NAME = new ResourceKey(m_resourceBundleName, "MSG_ATTACHMENT_NAME");
    /**
     * Distinct from COUNT_LICENSED_NAMED_USERS. The LICENSED_ string is not this one with a word
     * added at run time; both are spelled out in full.
     */
    public static final ResourceKey COUNT_NAMED_USERS = new ResourceKey(m_resourceBundleName, "COUNT_NAMED_USERS");
    public static final ResourceKey IDS_PARTS = new ResourceKey(m_resourceBundleName, "IDS_PARTS");
    public static final ResourceKey LICENSE_MEM = new ResourceKey(m_resourceBundleName, "LICENSE_MEM");
    public static final ResourceKey ACS_GENERIC_DEST_FAILURE = new ResourceKey(m_resourceBundleName, "ACS_GENERIC_DEST_FAILURE");
    public static final ResourceKey IDS_RPT_BOM_COMPARE_STRUCTURE_ATTACHMENT = new ResourceKey(m_resourceBundleName, "IDS_RPT_BOM_COMPARE_STRUCTURE_ATTACHMENT");
    public static final ResourceKey WFL_SBJ_REMIND = new ResourceKey(m_resourceBundleName, "WFL_SBJ_REMIND");
    public static final ResourceKey IDS_MYACTION_ITEMS_DUEDATE = new ResourceKey(m_resourceBundleName, "IDS_MYACTION_ITEMS_DUEDATE");
    /**
     * The three HEADER keys are declared 1, then 3, then 2. Each is reached by name, so this order
     * only affects the order in which the interface builds the objects.
     */
    public static final ResourceKey PROGRAM_LEVEL_TEMPLATE_HEADER1 = new ResourceKey(m_resourceBundleName, "PROGRAM_LEVEL_TEMPLATE_HEADER1");
    public static final ResourceKey LICENSE_SDK_PARTNER = new ResourceKey(m_resourceBundleName, "LICENSE_SDK_PARTNER");
    public static final ResourceKey WFL_MSG_EXPIRE = new ResourceKey(m_resourceBundleName, "WFL_MSG_EXPIRE");
    public static final ResourceKey PROGRAM_LEVEL_TEMPLATE_HEADER3 = new ResourceKey(m_resourceBundleName, "PROGRAM_LEVEL_TEMPLATE_HEADER3");
    public static final ResourceKey PROGRAM_LEVEL_TEMPLATE_HEADER2 = new ResourceKey(m_resourceBundleName, "PROGRAM_LEVEL_TEMPLATE_HEADER2");
    public static final ResourceKey IDS_SPEC_TAB = new ResourceKey(m_resourceBundleName, "IDS_SPEC_TAB");
    /**
     * The plain IDS_NONE key. It names an entry like any other; it is not a null or empty marker
     * for the other keys.
     */
    public static final ResourceKey IDS_NONE = new ResourceKey(m_resourceBundleName, "IDS_NONE");
    public static final ResourceKey IDS_AUDIT_AFFITEM_PENDCHANGE = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_AFFITEM_PENDCHANGE");
    public static final ResourceKey IDS_MONTH = new ResourceKey(m_resourceBundleName, "IDS_MONTH");
    public static final ResourceKey IDS_ALL_QCR_WORKFLOW = new ResourceKey(m_resourceBundleName, "IDS_ALL_QCR_WORKFLOW");
    /**
     * Related by name to IDS_THISITEMONLY and IDS_ALLLEVEL. Each of the three is an independent
     * key.
     */
    public static final ResourceKey IDS_ALLSUBLEVELS = new ResourceKey(m_resourceBundleName, "IDS_ALLSUBLEVELS");
    public static final ResourceKey IDS_LISTVALUE_ALL = new ResourceKey(m_resourceBundleName, "IDS_LISTVALUE_ALL");
    public static final ResourceKey IDS_THISITEMONLY = new ResourceKey(m_resourceBundleName, "IDS_THISITEMONLY");
    public static final ResourceKey IDS_FILELOAD_ERROR_FLEX_FIELD_NOT_FOUND = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_FLEX_FIELD_NOT_FOUND");
    public static final ResourceKey IDS_QUERY_WORKFLOW = new ResourceKey(m_resourceBundleName, "IDS_QUERY_WORKFLOW");
    public static final ResourceKey IDS_FILELOAD_ERROR_FILE_NOT_FOUND = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_FILE_NOT_FOUND");
    public static final ResourceKey IDS_USER_PREFERRED_START_PAGE_PREFIX = new ResourceKey(m_resourceBundleName, "IDS_USER_PREFERRED_START_PAGE_PREFIX");
    public static final ResourceKey EXTRACT_INCLUDED_SITES = new ResourceKey(m_resourceBundleName, "EXTRACT_INCLUDED_SITES");
    /**
     * Partners WFL_SBJ_RETURN_CORRECT, whose suffix is shorter. WFL_MSG_RETURN_YOU is the partner
     * of the other SBJ return key.
     */
    public static final ResourceKey WFL_MSG_RETURN_CORRECTION = new ResourceKey(m_resourceBundleName, "WFL_MSG_RETURN_CORRECTION");
    public static final ResourceKey WFL_SBJ_STATUS_COMPLETE = new ResourceKey(m_resourceBundleName, "WFL_SBJ_STATUS_COMPLETE");
    public static final ResourceKey IDS_APPROVERREJECTEDCHANGE = new ResourceKey(m_resourceBundleName, "IDS_APPROVERREJECTEDCHANGE");
    public static final ResourceKey WFL_MSG_CLOSE = new ResourceKey(m_resourceBundleName, "WFL_MSG_CLOSE");
    public static final ResourceKey IDS_AUDIT_HASUNRELEASEDCHANGE = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_HASUNRELEASEDCHANGE");
    public static final ResourceKey IDS_ATTACHMENTVSN_LATEST_SHOWVERSION = new ResourceKey(m_resourceBundleName, "IDS_ATTACHMENTVSN_LATEST_SHOWVERSION");
    public static final ResourceKey IDS_COL_SUBSTANCE = new ResourceKey(m_resourceBundleName, "IDS_COL_SUBSTANCE");
    public static final ResourceKey IDS_TOTAL_CT = new ResourceKey(m_resourceBundleName, "IDS_TOTAL_CT");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_RETURNED = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_RETURNED");
    public static final ResourceKey WFL_MSG_AUTOPROMOTE_WARNING = new ResourceKey(m_resourceBundleName, "WFL_MSG_AUTOPROMOTE_WARNING");
    public static final ResourceKey WFL_MSG_REM_APPS_APPROVER = new ResourceKey(m_resourceBundleName, "WFL_MSG_REM_APPS_APPROVER");
    public static final ResourceKey WFL_MSG_RELEASE = new ResourceKey(m_resourceBundleName, "WFL_MSG_RELEASE");
    /**
     * Last-declared of the IDS_CACHE_ keys with a single word after the prefix; IDS_CACHE_MFRPART
     * and IDS_CACHE_PDP follow it further down.
     */
    public static final ResourceKey IDS_CACHE_STOPSHIP = new ResourceKey(m_resourceBundleName, "IDS_CACHE_STOPSHIP");
    public static final ResourceKey IDS_ORIGINATOR = new ResourceKey(m_resourceBundleName, "IDS_ORIGINATOR");
    public static final ResourceKey IDS_SUBSCRIBER_DETAILROW = new ResourceKey(m_resourceBundleName, "IDS_SUBSCRIBER_DETAILROW");
    public static final ResourceKey MSG_OBJECT_NUMBER = new ResourceKey(m_resourceBundleName, "MSG_OBJECT_NUMBER");
    public static final ResourceKey IDS_WEEK = new ResourceKey(m_resourceBundleName, "IDS_WEEK");
    public static final ResourceKey IDS_IS = new ResourceKey(m_resourceBundleName, "IDS_IS");
    public static final ResourceKey IDS_AUDIT_NOTALLOBSRESPONDED = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_NOTALLOBSRESPONDED");
    public static final ResourceKey ACS_EVERY = new ResourceKey(m_resourceBundleName, "ACS_EVERY");
    public static final ResourceKey IDS_ITEMHAS_CHECKOUTFILES = new ResourceKey(m_resourceBundleName, "IDS_ITEMHAS_CHECKOUTFILES");
    /**
     * Partners WFL_SBJ_STATUS_COMPLETE; both strings share the STATUS_COMPLETE suffix exactly.
     */
    public static final ResourceKey WFL_MSG_STATUS_COMPLETE = new ResourceKey(m_resourceBundleName, "WFL_MSG_STATUS_COMPLETE");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_SUBMITTED = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_SUBMITTED");
    public static final ResourceKey IDS_ITEM_REV_NOT_FOUND = new ResourceKey(m_resourceBundleName, "IDS_ITEM_REV_NOT_FOUND");
    public static final ResourceKey WFL_SBJ_COMMENT = new ResourceKey(m_resourceBundleName, "WFL_SBJ_COMMENT");
    /**
     * Different from WFL_HELD_BY, declared earlier: HOLD against HELD is the only difference
     * between the two strings.
     */
    public static final ResourceKey WFL_HOLD_BY = new ResourceKey(m_resourceBundleName, "WFL_HOLD_BY");
    public static final ResourceKey IDS_BOM_RECURSION_CHECK_ONLY_ORACLE = new ResourceKey(m_resourceBundleName, "IDS_BOM_RECURSION_CHECK_ONLY_ORACLE");
    /**
     * The COUNT_TOTAL_USERS key. It is not computed from the other COUNT_ keys; it names an entry
     * of its own.
     */
    public static final ResourceKey COUNT_TOTAL_USERS = new ResourceKey(m_resourceBundleName, "COUNT_TOTAL_USERS");
    public static final ResourceKey LICENSE_DATALOAD = new ResourceKey(m_resourceBundleName, "LICENSE_DATALOAD");
    public static final ResourceKey IDS_DEFAULT_LAYOUT = new ResourceKey(m_resourceBundleName, "IDS_DEFAULT_LAYOUT");
    public static final ResourceKey IDS_MONDAYS = new ResourceKey(m_resourceBundleName, "IDS_MONDAYS");
    public static final ResourceKey IDS_ATTACHMENT_LATEST = new ResourceKey(m_resourceBundleName, "IDS_ATTACHMENT_LATEST");
    public static final ResourceKey IDS_AUDIT_WFL_AMLONBUY_CONTRADICT_REQ = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_WFL_AMLONBUY_CONTRADICT_REQ");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_AWAITRELEASE = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_AWAITRELEASE");
    /**
     * Separate from WFL_REASON_FOR and WFL_DESCRIPTION_OF. The last word, OF or FOR, is part of
     * each key.
     */
    public static final ResourceKey WFL_REASON_OF = new ResourceKey(m_resourceBundleName, "WFL_REASON_OF");
    public static final ResourceKey IDS_AUDIT_APPROVERREJECTED = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_APPROVERREJECTED");
    public static final ResourceKey ADMIN_NOOBJECT = new ResourceKey(m_resourceBundleName, "ADMIN_NOOBJECT");
    public static final ResourceKey LICENSE_QUALITY = new ResourceKey(m_resourceBundleName, "LICENSE_QUALITY");
    public static final ResourceKey IDS_HISTORY = new ResourceKey(m_resourceBundleName, "IDS_HISTORY");
    public static final ResourceKey IDS_COPY_DESCRIPTION = new ResourceKey(m_resourceBundleName, "IDS_COPY_DESCRIPTION");
    public static final ResourceKey IDS_ALL_CHANGE_WORKFLOW = new ResourceKey(m_resourceBundleName, "IDS_ALL_CHANGE_WORKFLOW");
    public static final ResourceKey WFL_SBJ_HOLD = new ResourceKey(m_resourceBundleName, "WFL_SBJ_HOLD");
    public static final ResourceKey LICENSE_ORGANIZATION = new ResourceKey(m_resourceBundleName, "LICENSE_ORGANIZATION");
    /**
     * Key text "IDS_COL_RevMfr" is mixed case, unlike the other IDS_COL_ keys, which are all upper
     * case. The string passed here is the one that has to appear in the bundle.
     */
    public static final ResourceKey IDS_COL_REVMFR = new ResourceKey(m_resourceBundleName, "IDS_COL_RevMfr");
    public static final ResourceKey IDS_TRANSPORT_JMS_STATUS_OK = new ResourceKey(m_resourceBundleName, "IDS_TRANSPORT_JMS_STATUS_OK");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_REJECTED = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_REJECTED");
    public static final ResourceKey IDS_QUERY_PENDING_CHANGE = new ResourceKey(m_resourceBundleName, "IDS_QUERY_PENDING_CHANGE");
    /**
     * Mixed-case key "IDS_Folder_Description", matching the casing of IDS_FOLDER_NAME's string.
     */
    public static final ResourceKey IDS_FOLDER_DESCRIPTION = new ResourceKey(m_resourceBundleName, "IDS_Folder_Description");
    public static final ResourceKey IDS_AIS_PACKAGE_ATTACHMENT_DESCRIPTION = new ResourceKey(m_resourceBundleName, "IDS_AIS_PACKAGE_ATTACHMENT_DESCRIPTION");
    public static final ResourceKey IDS_REASON = new ResourceKey(m_resourceBundleName, "IDS_REASON");
    public static final ResourceKey WFL_MSG_STATUS_CANCEL = new ResourceKey(m_resourceBundleName, "WFL_MSG_STATUS_CANCEL");
    public static final ResourceKey IDS_QUERY_REFERENCE_SEARCH = new ResourceKey(m_resourceBundleName, "IDS_QUERY_REFERENCE_SEARCH");
    public static final ResourceKey IDS_GENERALINFO = new ResourceKey(m_resourceBundleName, "IDS_GENERALINFO");
    public static final ResourceKey IDS_ADMIN_STATUS_RULES = new ResourceKey(m_resourceBundleName, "IDS_ADMIN_STATUS_RULES");
    public static final ResourceKey WFL_SBJ_CLOSE = new ResourceKey(m_resourceBundleName, "WFL_SBJ_CLOSE");
    public static final ResourceKey IDS_EMAIL_PASSWORD_RESET = new ResourceKey(m_resourceBundleName, "IDS_EMAIL_PASSWORD_RESET");
    public static final ResourceKey CREATED_BY_SUBSCRIBER = new ResourceKey(m_resourceBundleName, "CREATED_BY_SUBSCRIBER");
    public static final ResourceKey WFL_APPROVED_BY = new ResourceKey(m_resourceBundleName, "WFL_APPROVED_BY");
    /**
     * Separate from MSG_NOPRIV ("MSG_NoPriv"), IDS_DISC_STDNOPRIV and IDS_INVALIDFILE_NOPRIV. Each
     * of the four names its own entry.
     */
    public static final ResourceKey IDS_NOPRIV = new ResourceKey(m_resourceBundleName, "IDS_NOPRIV");
    public static final ResourceKey IDS_USERS = new ResourceKey(m_resourceBundleName, "IDS_USERS");
    public static final ResourceKey WFL_CANCELED_BY = new ResourceKey(m_resourceBundleName, "WFL_CANCELED_BY");
    public static final ResourceKey IDS_AIS_PACKAGE_DESCRIPTION = new ResourceKey(m_resourceBundleName, "IDS_AIS_PACKAGE_DESCRIPTION");
    public static final ResourceKey IDS_ITEM_HAVE_RECURSIVE_BOM = new ResourceKey(m_resourceBundleName, "IDS_ITEM_HAVE_RECURSIVE_BOM");
    public static final ResourceKey IDS_DISC_STDNOPRIV = new ResourceKey(m_resourceBundleName, "IDS_DISC_STDNOPRIV");
    public static final ResourceKey IDS_SUPPLIER = new ResourceKey(m_resourceBundleName, "IDS_SUPPLIER");
    public static final ResourceKey IDS_NOT_COPY_DESCRIPTION = new ResourceKey(m_resourceBundleName, "IDS_NOT_COPY_DESCRIPTION");
    public static final ResourceKey IDS_SITES = new ResourceKey(m_resourceBundleName, "IDS_SITES");
    public static final ResourceKey IDS_COL_SUBSTANCE_TYPE = new ResourceKey(m_resourceBundleName, "IDS_COL_SUBSTANCE_TYPE");
    public static final ResourceKey IDS_FILELOAD_ERROR_INVALID_CLASS = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_INVALID_CLASS");
    /**
     * The LICENSED_ form of the concurrent-user count key; it is separate from
     * COUNT_CONCURRENT_USERS.
     */
    public static final ResourceKey COUNT_LICENSED_CONCURRENT_USERS = new ResourceKey(m_resourceBundleName, "COUNT_LICENSED_CONCURRENT_USERS");
    public static final ResourceKey IDS_FILELOAD_ERROR_REVISION_NOT_FOUND = new ResourceKey(m_resourceBundleName, "IDS_FILELOAD_ERROR_REVISION_NOT_FOUND");
    public static final ResourceKey IDS_SESSION_ANYWHERE = new ResourceKey(m_resourceBundleName, "IDS_SESSION_ANYWHERE");
    /**
     * Partners WFL_SBJ_ACCEPT despite the different verb form.
     */
    public static final ResourceKey WFL_MSG_ACCEPTED = new ResourceKey(m_resourceBundleName, "WFL_MSG_ACCEPTED");
    public static final ResourceKey IDS_NOTIFYUSER = new ResourceKey(m_resourceBundleName, "IDS_NOTIFYUSER");
    public static final ResourceKey IDS_CACHE_MFRPART = new ResourceKey(m_resourceBundleName, "IDS_CACHE_MFRPART");
    public static final ResourceKey IDS_CACHE_PDP = new ResourceKey(m_resourceBundleName, "IDS_CACHE_PDP");
    public static final ResourceKey COUNT_LICENSED_NAMED_USERS = new ResourceKey(m_resourceBundleName, "COUNT_LICENSED_NAMED_USERS");
    public static final ResourceKey IDS_MSG_SENTTOUSER = new ResourceKey(m_resourceBundleName, "IDS_MSG_SENTTOUSER");
    public static final ResourceKey WFL_SBJ_IMPLEMENT = new ResourceKey(m_resourceBundleName, "WFL_SBJ_IMPLEMENT");
    public static final ResourceKey IDS_PARTNER = new ResourceKey(m_resourceBundleName, "IDS_PARTNER");
    public static final ResourceKey WFL_MSG_ADD_OBSS = new ResourceKey(m_resourceBundleName, "WFL_MSG_ADD_OBSS");
    public static final ResourceKey EXTRACT_MFR_PART_STATUS_OTHER = new ResourceKey(m_resourceBundleName, "EXTRACT_MFR_PART_STATUS_OTHER");
    /**
     * Third SUPER_CLASS_TAB key. Its suffix, 909, has three digits where the others have four and
     * five; each is simply part of the text.
     */
    public static final ResourceKey IDS_SUPER_CLASS_TAB_909 = new ResourceKey(m_resourceBundleName, "IDS_SUPER_CLASS_TAB_909");
    public static final ResourceKey WFL_ACCESS_HCM = new ResourceKey(m_resourceBundleName, "WFL_ACCESS_HCM");
    public static final ResourceKey WFL_MSG_NOACTION = new ResourceKey(m_resourceBundleName, "WFL_MSG_NOACTION");
    public static final ResourceKey IDS_WEBSEARCH_COLUMN_STATUS = new ResourceKey(m_resourceBundleName, "IDS_WEBSEARCH_COLUMN_STATUS");
    public static final ResourceKey PROGRAM_LEVEL_TEMPLATE_ACTIVITY_ID = new ResourceKey(m_resourceBundleName, "PROGRAM_LEVEL_TEMPLATE_ACTIVITY_ID");
    public static final ResourceKey IDS_LOWEST_PRICE = new ResourceKey(m_resourceBundleName, "IDS_LOWEST_PRICE");
    public static final ResourceKey IDS_WORKFLOWROUTINGS_INFORONLY = new ResourceKey(m_resourceBundleName, "IDS_WORKFLOWROUTINGS_INFORONLY");
    public static final ResourceKey WFL_SBJ_ROUTE_APPROVER = new ResourceKey(m_resourceBundleName, "WFL_SBJ_ROUTE_APPROVER");
    /**
     * Spelled with an underscore and no OF, unlike IDS_TRANSFEROFAUTH. The two are distinct keys,
     * so substituting one for the other still compiles.
     */
    public static final ResourceKey IDS_TRANSFER_AUTH = new ResourceKey(m_resourceBundleName, "IDS_TRANSFER_AUTH");
    public static final ResourceKey IDS_NO = new ResourceKey(m_resourceBundleName, "IDS_NO");
    /**
     * Shares the WFL_SBJ_STATUS_SUBMIT stem with WFL_SBJ_STATUS_SUBMIT_NOTIFY but ends in _CA. The
     * two are separate keys.
     */
    public static final ResourceKey WFL_SBJ_STATUS_SUBMIT_CA = new ResourceKey(m_resourceBundleName, "WFL_SBJ_STATUS_SUBMIT_CA");
    public static final ResourceKey WFL_DESCRIPTION_OF = new ResourceKey(m_resourceBundleName, "WFL_DESCRIPTION_OF");
    public static final ResourceKey IDS_MYACTION_ITEMS_MYACTIONITEMS = new ResourceKey(m_resourceBundleName, "IDS_MYACTION_ITEMS_MYACTIONITEMS");
    public static final ResourceKey IDS_RPT_ITEM_ATTRIBUTE_HISTORY_CHANGETYPE_CHANGEORDER = new ResourceKey(m_resourceBundleName, "IDS_RPT_ITEM_ATTRIBUTE_HISTORY_CHANGETYPE_CHANGEORDER");
    public static final ResourceKey IDS_TRANSPORT_FTP = new ResourceKey(m_resourceBundleName, "IDS_TRANSPORT_FTP");
    public static final ResourceKey IDS_AUDIT_EXISTMISSINGUSER = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_EXISTMISSINGUSER");
    public static final ResourceKey IDS_INVALID_TIME_FORMAT = new ResourceKey(m_resourceBundleName, "IDS_INVALID_TIME_FORMAT");
    public static final ResourceKey WFL_SBJ_SEND = new ResourceKey(m_resourceBundleName, "WFL_SBJ_SEND");
    public static final ResourceKey IDS_AUDIT_NOTALLRESPONDED = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_NOTALLRESPONDED");
    public static final ResourceKey APDM_ACS_REPROCESS_OBJ = new ResourceKey(m_resourceBundleName, "APDM_ACS_REPROCESS_OBJ");
    public static final ResourceKey IDS_CHANGE = new ResourceKey(m_resourceBundleName, "IDS_CHANGE");
    public static final ResourceKey IDS_QUERY_SEARCH_SUFFIX = new ResourceKey(m_resourceBundleName, "IDS_QUERY_SEARCH_SUFFIX");
    public static final ResourceKey IDS_NOTIFY_CC = new ResourceKey(m_resourceBundleName, "IDS_NOTIFY_CC");
    public static final ResourceKey IDS_AUDIT_OBSERVERREJECTED = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_OBSERVERREJECTED");
    public static final ResourceKey EXTRACT_ECS_OTHER = new ResourceKey(m_resourceBundleName, "EXTRACT_ECS_OTHER");
    public static final ResourceKey IDS_RPT_USER_SIGNOFF_ACTION_SIGNOFF = new ResourceKey(m_resourceBundleName, "IDS_RPT_USER_SIGNOFF_ACTION_SIGNOFF");
    /**
     * Pairs in name with WFL_REASON_OF; the last word alone tells the two strings apart.
     */
    public static final ResourceKey WFL_REASON_FOR = new ResourceKey(m_resourceBundleName, "WFL_REASON_FOR");
    /**
     * Longer form of WFL_URGENT, with _REMIND added. It is a separate string, not WFL_URGENT with
     * a suffix joined at run time.
     */
    public static final ResourceKey WFL_URGENT_REMIND = new ResourceKey(m_resourceBundleName, "WFL_URGENT_REMIND");
    public static final ResourceKey IDS_CHANGEHAS_CHECKOUTFILES = new ResourceKey(m_resourceBundleName, "IDS_CHANGEHAS_CHECKOUTFILES");
    public static final ResourceKey IDS_AUDIT_NOTALLDEPENDENCESREADY = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_NOTALLDEPENDENCESREADY");
    public static final ResourceKey IDS_DISC_INSUFPRIV = new ResourceKey(m_resourceBundleName, "IDS_DISC_INSUFPRIV");
    /**
     * Spelled-out page number, like IDS_PAGE_THREE. The word is part of the key string.
     */
    public static final ResourceKey IDS_PAGE_TWO = new ResourceKey(m_resourceBundleName, "IDS_PAGE_TWO");
    public static final ResourceKey IDS_ENTERCRIT_NOTMATCH = new ResourceKey(m_resourceBundleName, "IDS_ENTERCRIT_NOTMATCH");
    public static final ResourceKey IDS_MYACTION_ITEMS_PARENTHEALTH = new ResourceKey(m_resourceBundleName, "IDS_MYACTION_ITEMS_PARENTHEALTH");
    public static final ResourceKey LICENSE_CLUSTERING = new ResourceKey(m_resourceBundleName, "LICENSE_CLUSTERING");
    public static final ResourceKey WFL_MSG_RESUME = new ResourceKey(m_resourceBundleName, "WFL_MSG_RESUME");
    public static final ResourceKey IDS_ALL_BASE_CLASS = new ResourceKey(m_resourceBundleName, "IDS_ALL_BASE_CLASS");
    public static final ResourceKey IDS_ADMINLOG_FROM = new ResourceKey(m_resourceBundleName, "IDS_ADMINLOG_FROM");
    public static final ResourceKey IDS_RPT_USER_SIGNOFF_ACTION_PENDING = new ResourceKey(m_resourceBundleName, "IDS_RPT_USER_SIGNOFF_ACTION_PENDING");
    /**
     * The joined form, with no underscore between the words. It differs from IDS_TRANSFER_AUTH and
     * from IDS_TRANSFEROFAUTH_CANCEL, and also from the WFL_SBJ_TRANSFEROFAUTH and
     * WFL_MSG_TRANSFEROFAUTH pair, whose prefix differs.
     */
    public static final ResourceKey IDS_TRANSFEROFAUTH = new ResourceKey(m_resourceBundleName, "IDS_TRANSFEROFAUTH");
    public static final ResourceKey IDS_AUDIT_CHECKEDOUTFILES = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_CHECKEDOUTFILES");
    public static final ResourceKey IDS_WEBSEARCH_COLUMN_OBJTYPE = new ResourceKey(m_resourceBundleName, "IDS_WEBSEARCH_COLUMN_OBJTYPE");
    public static final ResourceKey IDS_QUERY_ACTIONITEMS_ACTIVITY = new ResourceKey(m_resourceBundleName, "IDS_QUERY_ACTIONITEMS_ACTIVITY");
    public static final ResourceKey IDS_QUERY_RELATIONSHIP_AFFECTS = new ResourceKey(m_resourceBundleName, "IDS_QUERY_RELATIONSHIP_AFFECTS");
    public static final ResourceKey IDS_AUDIT_WFL_AMLONBUY_AMLREQ = new ResourceKey(m_resourceBundleName, "IDS_AUDIT_WFL_AMLONBUY_AMLREQ");
    /**
     * Last of the 600 keys. The only rule of position in this interface is that
     * m_resourceBundleName comes before its first use, so a new key can be declared anywhere after
     * it.
     */
    public static final ResourceKey PDX_HISTORY_CREATE_ACTION = new ResourceKey(m_resourceBundleName, "PDX_HISTORY_CREATE_ACTION");
}
