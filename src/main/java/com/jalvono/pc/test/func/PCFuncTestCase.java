package com.jalvono.pc.test.func;

import com.jalvono.admin.client.remote.AdminTab;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.common.client.remote.FolderSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.ItemLoadTableParam;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellValueBuilder;
import com.jalvono.extract.rmi.ExtractObjID;
import com.jalvono.extract.rmi.ExtractSession;
import com.jalvono.ifs.rmi.FileData;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.ipa.pc.CMChange;
import com.jalvono.ipa.pc.CMFolder;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.junit.func.FunctionalityTestCase;
import com.jalvono.junit.test.Wrapper;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

public abstract class PCFuncTestCase extends FunctionalityTestCase {

    // Subclass IDs
    public static final int PART_SUBCLS_ID = 10141;
    public static final int DOC_SUBCLS_ID = 9141;
    public static final int MFR_SUBCLS_ID = 1447;
    public static final int MFR_PART_SUBCLS_ID = 1488;
    public static final int USER_SUBCLS_ID = 11610;
    public static final int USER_GROUP_SUBCLS_ID = 11892;
    public static final int SITE_SUBCLS_ID = 11765;
    public static final int ATTACHMENT_SUBCLS_ID = 6163;
    public static final int ECO_SUBCLS_ID = 6141;
    public static final int ECR_SUBCLS_ID = 7141;
    public static final int SCO_SUBCLS_ID = 11912;
    public static final int MCO_SUBCLS_ID = 1455;
    public static final int DEVIATION_SUBCLS_ID = 8141;
    public static final int STOPSHIP_SUBCLS_ID = 11141;

    public static final int CHANGE_CP_TABLEID = 0;
    public static final int CHANGE_AI_TABLEID = 1;

    // ECO workflow information
    public static final String ECO_WORKFLOW_ID = "3752";
    public static final String ECO_WORKFLOW_NAME = Wrapper.getString("DEFAULT_CHANGE_ORDERS_NAME");

    public static final int[] ECO_WORKFLOW_STATUS_ID = new int[] {
        3753,
        3766,
        3770,
        3774,
        3778,
        3888,
        3890
    };

    public static final String[] ECO_WORKFLOW_STATUS_NAME = new String[] {
        Wrapper.getString("DEFAULT_CHANGE_ORDERS_STATUS_PENDING"),
        Wrapper.getString("DEFAULT_CHANGE_ORDERS_STATUS_SUBMITTED"),
        Wrapper.getString("DEFAULT_CHANGE_ORDERS_STATUS_CCB"),
        Wrapper.getString("DEFAULT_CHANGE_ORDERS_STATUS_RELEASED"),
        Wrapper.getString("DEFAULT_CHANGE_ORDERS_STATUS_IMPLEMENTED"),
        Wrapper.getString("DEFAULT_CHANGE_ORDERS_STATUS_CANCELED"),
        Wrapper.getString("DEFAULT_CHANGE_ORDERS_STATUS_HOLD")
    };

    /**
     * Common Attribute information
     */
    // Page two attributes
    protected static final String[] PAGE2_ATT_QUERYNAMES = new String[] {
        Wrapper.getString("PAGE_TWO_DATE01"),
        Wrapper.getString("PAGE_TWO_DATE05"),
        Wrapper.getString("PAGE_TWO_LIST01"),
        Wrapper.getString("PAGE_TWO_LIST10"),
        Wrapper.getString("PAGE_TWO_LIST11"),
        Wrapper.getString("PAGE_TWO_LIST25"),
        Wrapper.getString("PAGE_TWO_MULTILIST01"),
        Wrapper.getString("PAGE_TWO_MULTILIST03"),
        Wrapper.getString("PAGE_TWO_NUMERIC01"),
        Wrapper.getString("PAGE_TWO_NUMERIC05"),
        Wrapper.getString("PAGE_TWO_TEXT01"),
        Wrapper.getString("PAGE_TWO_TEXT10"),
        Wrapper.getString("PAGE_TWO_TEXT11"),
        Wrapper.getString("PAGE_TWO_TEXT25"),
        Wrapper.getString("PAGE_TWO_MULTITEXT10"),
        Wrapper.getString("PAGE_TWO_MULTITEXT30"),
        Wrapper.getString("PAGE_TWO_MULTITEXT31"),
        Wrapper.getString("PAGE_TWO_MULTITEXT35"),
    };

    // Page three attributes
    protected static final String[] PAGE3_ATT_QUERYNAMES = new String[] {
        Wrapper.getString("PAGE_THREE_DATE01"),
        Wrapper.getString("PAGE_THREE_DATE05"),
        Wrapper.getString("PAGE_THREE_LIST01"),
        Wrapper.getString("PAGE_THREE_LIST10"),
        Wrapper.getString("PAGE_THREE_LIST11"),
        Wrapper.getString("PAGE_THREE_LIST25"),
        Wrapper.getString("PAGE_THREE_MULTILIST01"),
        Wrapper.getString("PAGE_THREE_MULTILIST03"),
        Wrapper.getString("PAGE_THREE_NUMERIC01"),
        Wrapper.getString("PAGE_THREE_NUMERIC05"),
        Wrapper.getString("PAGE_THREE_TEXT01"),
        Wrapper.getString("PAGE_THREE_TEXT10"),
        Wrapper.getString("PAGE_THREE_TEXT11"),
        Wrapper.getString("PAGE_THREE_TEXT25"),
        Wrapper.getString("PAGE_THREE_MULTITEXT10"),
        Wrapper.getString("PAGE_THREE_MULTITEXT30"),
        Wrapper.getString("PAGE_THREE_MULTITEXT31"),
        Wrapper.getString("PAGE_THREE_MULTITEXT35"),
    };

    /**
     * Pairs of expected value and type spec, in the same order as PAGE2_ATT_QUERYNAMES and
     * PAGE3_ATT_QUERYNAMES; getVOCellsByVals and getExpVals depend on this pairing and order.
     */
    protected static final String[] PAGE2_3_ATT_VALS = new String[] {
        Wrapper.getString("DATE01_VALUE"),        "8",
        Wrapper.getString("DATE05_VALUE"),        "8",
        Wrapper.getString("LIST01_VALUE"),        "4$365",
        Wrapper.getString("LIST10_VALUE"),        "4$365",
        Wrapper.getString("LIST11_VALUE"),        "4$365",
        Wrapper.getString("LIST25_VALUE"),        "4$365",
        Wrapper.getString("MULTILIST01_VALUE"),   "5$365",
        Wrapper.getString("MULTILIST03_VALUE"),   "5$365",
        Wrapper.getString("NUMERIC01_VALUE"),     "10",
        Wrapper.getString("NUMERIC05_VALUE"),     "10",
        Wrapper.getString("TEXT01_VALUE"),        "2",
        Wrapper.getString("TEXT10_VALUE"),        "2",
        Wrapper.getString("TEXT11_VALUE"),        "2",
        Wrapper.getString("TEXT25_VALUE"),        "2",
        Wrapper.getString("MULTITEXT10_VALUE"),   "3",
        Wrapper.getString("MULTITEXT30_VALUE"),   "3",
        Wrapper.getString("MULTITEXT31_VALUE"),   "3",
        Wrapper.getString("MULTITEXT35_VALUE"),   "3",
    };

    /**
     * Initialize information which will be used during testing
     */
    protected int classId = -1; // class ID
    protected int subClassId = -1; // subclass ID
    protected String failureInfo = ""; // failure info for assertion

    // Set user info
    protected static String userName = Wrapper.getString("PC_USER_NAME");
    protected static String userFullName = "";
    
    protected static String userID = "";

    protected static String pwd = "agile";

    /**
     * AdminInterface is heavily used in pc test case, it will be instantialized
     * in setup() method
     */
    protected AdminInterface admin = null;

    /**
     * IDName constants
     */
    protected static final IDName ID_SAME = new IDName(0, Wrapper.getString("ID_SAME"));
    protected static final IDName ID_SOME = new IDName(1, Wrapper.getString("ID_SOME"));
    protected static final IDName ID_ALL = new IDName(2, Wrapper.getString("ID_ALL"));
    protected static final IDName ID_YES = new IDName(1, Wrapper.getString("ID_YES"));
    protected static final IDName ID_NO = new IDName(0, Wrapper.getString("ID_NO"));
    protected static final IDName ID_ALLOW = new IDName(1, Wrapper.getString("ID_ALLOW"));
    protected static final IDName ID_DISALLOW = new IDName(2, Wrapper.getString("ID_DISALLOW"));

    /**
     * @param methodName
     */
    public PCFuncTestCase(String methodName) {
        super(methodName);
    }

    protected void setUp() throws Exception {
        super.login(userName, pwd);
        admin = AdminInterfaceFactory.getAdminInterface();
        if(userFullName.length() == 0)
        {
        	// Looks up the user once per JVM; userID and userFullName are static, and an empty
        	// full name means the lookup is still pending.
        	CMObjectBase user = CMObjectFactory.findObjectByNumber(11605, userName, false);
        	int uid = user.getObjectID();
            userID = String.valueOf(uid);
            userFullName = getUserFullName(userName);
        }
    }

    protected void tearDown() throws Exception {
        super.logout();
    }

    // Basic create Object scenario
    protected CMObjectBase createObject(int baseClassId, int subClassId, String objectNum)
            throws CMClientException {
        CMObjectBase objectCreated = CMObjectFactory.createObjectByNumber(
                baseClassId, subClassId,
                objectNum);
        assertNotNull("Fail to create object, BaseClassID:" + baseClassId
                + ", subClassID:" + subClassId, objectCreated);
        return objectCreated;
    }

    // Create object with number which contains anti-charset
    protected void createObjAntiCharSetScenario(int classID, int subclassID)
            throws Exception {
        int attID = -1;

        String numberPrefix = admin.getClassNameByID(subclassID);
        String objNum = getTimeStampAutoNum(numberPrefix);
        if (classID == 10000
                || classID == 9000) {
            attID = 1001;
        } else if (classID == 6000
                || classID == 7000
                || classID == 1450
                || classID == 11907
                || classID == 11000
                || classID == 8000) {
            attID = 1047;
        } else if (classID == 1442) {
            attID = 1754;
        } else if (classID == 1483) {
            attID = 1648;
            String mfrName = getTimeStampAutoNum("Mfr");
            createObject(1442, MFR_SUBCLS_ID, mfrName);
            // Manufacturer part numbers are "Manufacturer::Number", so a manufacturer is created
            // first.
            objNum = mfrName + "::"
                    + objNum;
        } else if (classID == 11760){
            attID = 11882;
        }

        // Get include Characters attribute of certain attribute. Set character
        // attribute to certain value
        boolean set = false;
        AttributeDescriptor attDes = admin.getAttributeDescriptor(classID, attID);
        IProperty includeCharProp = attDes.getProperty(-12345L, 415);
        IDName origVal = includeCharProp.getValue();
        String setVal = "AlphaNumeric Upper Case & Space";
        try {
            if(!origVal.getValue().equalsIgnoreCase(setVal)) {
                includeCharProp.setValue(new IDName(setVal));
                System.out.println("Set characterSet: " + setVal);
                set = true;
            }
        } catch (Exception e) {
            fail("Fail to set Include Characters!");
        }

        // Create object with user input number which contains forbidden
        // Character. Check if failed and get appropriate error message
        objNum = objNum.toLowerCase();
        try {
            createObject(classID, subclassID, objNum);
            // The original charset is restored on both the success and the failure path before
            // asserting, so later tests see it unchanged.
            if (set) {
                includeCharProp.setValue(origVal);
                System.out.println("Set back characterSet: " + origVal);
            }
            fail("Object with forbidden characters in its number was created: " + objNum);
        } catch (CMClientException e) {
            if (set) {
                includeCharProp.setValue(origVal);
                System.out.println("Set back characterSet: " + origVal);
            }
            assertEquals("errorCode",
                    20110,
                    e.getErrorID());
        }
    }

    // Create object with duplicated number, failed with specified error message
    protected void createObjWithDupNumScenario(int classID, int subclassID,
            String number) throws Exception {
        try {
            createObject(classID, subclassID, number);
        } catch (Exception e) {
            fail("Fail to create object!");
        }
        try {
            createObject(classID, subclassID, number);
            fail("Object with duplicated number was created: " + number);
        } catch (CMClientException e) {
            // Either 603 or 403 counts as the duplicate error; a second create that succeeds
            // fails the test.
            if (e.getErrorID() != 603
                    && e.getErrorID() != 403)
                fail("Error occurs when creating Object with duplicated number");
        }
    }

    // For checking a object exist or not. Can check items or changes. Can
    // specify exist or not exist
    protected void validateObjectExist(int baseClsId, String objNum,
            boolean includeDel, boolean isPositive) {
        try {
            CMObjectFactory.findObjectByNumber(baseClsId, objNum, includeDel);
            if (!isPositive) {
                fail("Object shouldn't exist in specified scope but exist. ClassID:"
                        + baseClsId + ", ObjNum:" + objNum);
            }
        } catch (CMClientException e) {
            if (isPositive) {
                fail("Object doesn't exist. ClassID:" + baseClsId + ", ObjNum:"
                        + objNum);
            }
        }
    }

    // Save Object scenario for Item or Document
    // return new save as object id.
    protected CMObjectID saveObject(int sourceBaseClass,
            String sourceObjectNum, int targetSubClass, String targetObjectNum,
            CMObjectKey changeId, CMObjectKey siteId) throws CMClientException {
        CMObjectBase oldObject = CMObjectFactory.findObjectByNumber(
                sourceBaseClass, sourceObjectNum, false);

        CMWarning warning = new CMWarning();
        return oldObject.saveAs(warning, targetSubClass,
                targetObjectNum, "",
                changeId, siteId, true);
    }

    // Add item to Change using Affected Items: item and revision numbers
    protected void addChangeAI(CMChange changeObject, CMObjectKey siteId,
            String[] itemNumbers, String[] revNumbers)
            throws CMClientException {
        CMWarning warning = new CMWarning();
        warning.setAll();
        int tabId = CHANGE_AI_TABLEID;
        int[] attIDs = new int[] { 1054,
                1056 };
        String[] attVals = new String[2];
        VOCell[] attValCells = new VOCell[2];

        for (int i = 0; i < itemNumbers.length; i++) {
            attVals[0] = itemNumbers[i];
            attVals[1] = revNumbers[i];
            attValCells[0] = VOCellValueBuilder.createTextCellValue(itemNumbers[i]);
            attValCells[1] = VOCellValueBuilder.createTextCellValue(revNumbers[i]);
            changeObject.appendUpdateRow(tabId, warning, null, siteId, attIDs,
                    attValCells);
        }
    }

    // Add item to Change using Affected Items: item numbers only
    protected void addChangeAI(CMChange changeObject, CMObjectKey siteId,
            String[] itemNumbers) throws CMClientException {
        CMWarning warning = new CMWarning();
        warning.setAll();
        int tabId = CHANGE_AI_TABLEID;
        int[] attIDs = new int[] { 1054 };

        for (int i = 0; i < itemNumbers.length; i++) {
            String[] attVals = new String[] { itemNumbers[i] };
            VOCell[] attValCells = new VOCell[] { VOCellValueBuilder.createTextCellValue(itemNumbers[i]) };
            changeObject.appendUpdateRow(tabId, warning, null, siteId, attIDs,
                    attValCells);
        }
    }

    // Basic modify object
    protected void modifyObject(CMObjectBase object, CMObjectKey changeID,
            CMObjectKey siteID, int tabId, int rowIndex, int[] attIds,
            String[] attVals) throws CMClientException {
        CMWarning warning = new CMWarning();
        warning.setAll();
        IBaseClientTable tab = object.loadTable(tabId, warning,
                new ItemLoadTableParam(0, 0, 0, changeID, siteID));
        IBaseRow row = tab.getRowByIndex(rowIndex);

        VOCell[] attValCells = new VOCell[attVals.length];
        for (int i = 0; i < attVals.length; i++) {
            attValCells[i] = new VOCellText(attVals[i]);
        }

        object.updateRow(tabId, warning, changeID, siteID, row.getID(), attIds,
                attValCells);
    }

    // Basic modify object (using VOCellText, attValCells)
    protected void modifyObject(CMObjectBase object, CMWarning warning,
            CMObjectKey changeID, CMObjectKey siteID, int tabId, int rowIndex,
            int[] attIds, String[] attVals) throws CMClientException {
        IBaseClientTable tab = object.loadTable(tabId, warning,
                new ItemLoadTableParam(0, 0, 0, changeID, siteID));
        // The table is loaded before the object is fetched again, so the row ID comes from the
        // earlier load.
        object = CMObjectFactory.findObjectByID(object.getObjectKey(),
                false);
        IBaseRow row = tab.getRowByIndex(rowIndex);

        VOCell[] attValCells = new VOCell[attVals.length];
        for (int i = 0; i < attVals.length; i++) {
            attValCells[i] = new VOCellText(attVals[i]);
        }

        object.updateRow(tabId, warning, changeID, siteID, row.getID(), attIds,
                attValCells);

    }

    // Basic modify object (using VOCellValue, attValCells)
    protected void modifyObject(CMObjectBase object, CMWarning warning,
            CMObjectKey changeID, CMObjectKey siteID, int tabId, int rowIndex,
            int[] attIds, VOCell[] attValCells) throws CMClientException {
        IBaseClientTable tab = object.loadTable(tabId, warning,
                new ItemLoadTableParam(0, 0, 0, changeID, siteID));
        object = CMObjectFactory.findObjectByID(object.getObjectKey(),
                false);
        IBaseRow row = tab.getRowByIndex(rowIndex);

        object.updateRow(tabId, warning, changeID, siteID, row.getID(), attIds,
                attValCells);

    }

    // Basic modify object (using IBaseClientTable)
    protected void modifyObject(CMObjectBase object, CMWarning warning,
            CMObjectKey changeID, CMObjectKey siteID, IBaseClientTable tab,
            int rowId, int[] attIds, VOCell[] attValCells) throws Exception {
        object = CMObjectFactory.findObjectByID(object.getObjectKey(),
                false);
        object.updateRow(tab.getTableID(), warning, changeID, siteID, rowId,
                attIds, attValCells);
    }

    /**
     * Verify History Record against specified value
     * 
     * @param srcObject
     *            , the source object which history records should be verified
     * @param historyTabId
     *            , history tab ID.
     * @param historyRecAttIds
     *            , the attID array which being verified
     * @param historyRecAttVals
     *            , the expected value array
     * @throws CMClientException
     */
    protected void verifyHistoryRecord(CMObjectID srcObject, int historyTabId,
            int[] historyRecAttIds, String[] historyRecAttVals)
            throws CMClientException {
        verifyHistoryRecord(srcObject, historyTabId, 0, historyRecAttIds,
                historyRecAttVals);
    }

    /**
     * Verify History Record against specified value
     * 
     * @param srcObject
     *            , the source object which history records should be verified
     * @param rowIdx
     *            , the row index in History tab which should be verified
     * @param historyTabId
     *            , history tab ID.
     * @param historyRecAttIds
     *            , the attID array which being verified
     * @param historyRecAttVals
     *            , the expected value array
     * @throws CMClientException
     */
    protected void verifyHistoryRecord(CMObjectID srcObject, int historyTabId,
            int rowIdx, int[] historyRecAttIds, String[] historyRecAttVals)
            throws CMClientException {

        CMObjectBase object = CMObjectFactory.findObjectByID(srcObject.getKey(),
                false);

        IBaseClientTable historyTab = object.loadTable(historyTabId, new CMWarning(),
                new ItemLoadTableParam(0, 0, 0, null, null));
        for (int j = 0; j < historyRecAttIds.length; j++) {
            String factRecVal = (historyTab.getValueByAtt(historyRecAttIds[j],
                    rowIdx) == null) ? ""
                    : historyTab.getValueByAtt(historyRecAttIds[j], rowIdx);
            // Stops at the first mismatch, which assertEquals reports; matching is
            // case-insensitive, and a null cell counts as "".
            if (!factRecVal.equalsIgnoreCase(historyRecAttVals[j])) {
                assertEquals(
                        "The value of History record: " + historyRecAttIds[j]
                                + " for " + object.getNumber()
                                + " doesn't equal to expected value. ",
                        historyRecAttVals[j], factRecVal);
                break;
            }
        }
    }

    /**
     * 
     * @param object
     * @param tab
     * @param rowIndex
     *            , -1 to locate the row by the value of the first attribute
     * @param attIds
     * @param expResults
     * @throws CMClientException
     */
    protected void verifyFieldVals(CMObjectBase object,
            IBaseClientTable tab, int rowIndex, int[] attIds,
            String[] expResults) throws CMClientException {
        // Row -1 means: find the first row whose first attribute matches expResults[0] ignoring
        // case, then check every attribute on that row.
        if (rowIndex == -1) {
            for (int i = 0; i < tab.getRowCtr(); i++) {
                String reformVal = (tab.getValueByAtt(attIds[0], i) == null) ? ""
                        : tab.getValueByAtt(attIds[0], i);
                // Identity compare: it is true only for the "" literal set when the cell is null,
                // so then the flex value's display string is used.
                if (reformVal == "") {
                    VOCell cellVal = object.getFlexAttValue(attIds[0],
                            tab.getRowByIndex(i).getID(), tab.getTableID());
                    reformVal = cellVal.getDisplayString();
                }
                if (reformVal.equalsIgnoreCase(expResults[0])) {
                    rowIndex = i;
                    break;
                }
            }
            if (rowIndex == -1) {
                fail("Can't find specified row!");
            }

            verifyFieldVals(object, tab, rowIndex, attIds, expResults);
            return;
        }
        for (int i = 0; i < attIds.length; i++) {

            assertEquals(
                    "The value of Attribute: " + attIds[i] + " for "
                            + object.getNumber()
                            + " doesn't equal to expected value. ",
                    expResults[i],
                    (tab.getValueByAtt(attIds[i], rowIndex) == null) ? ""
                            : tab.getValueByAtt(attIds[i], rowIndex));
        }
    }

    /**
     * 
     * @param object
     * @param changeId
     * @param siteId
     * @param tabId
     * @param rowIndex
     * @param attIds
     * @param expResults
     * @throws CMClientException
     */
    protected void verifyFieldVals(CMObjectBase object, CMObjectKey changeId,
            CMObjectKey siteId, int tabId, int rowIndex, int[] attIds,
            String[] expResults) throws CMClientException {
        CMWarning warning = new CMWarning();
        IBaseClientTable tab = object.loadTable(tabId, warning,
                new ItemLoadTableParam(0, 0, 0, changeId, siteId));
        verifyFieldVals(object, tab, rowIndex, attIds, expResults);
    }

    /**
     * When auditing objects (items, changes and so on), need use this method to
     * verify the warning information. If pass, won't have any error.
     * 
     * @param expWarnings
     *            , the expected warning
     * @param factWarnings
     * @param isAuditStatus
     * @param failInfo
     */
    protected void validateWarnInfos(String[] expWarnings,
            ArrayList factWarnings, boolean isAuditStatus, String failInfo) {
        String resultInfo = (isAuditStatus) ? "Fail to pass auditing status: "
                : "Fail to pass auditing release: ";
        // Compare between expected and actual values.
        ArrayList missWarnings = new ArrayList();
        for (int i = 0; i < expWarnings.length; i++) {
            boolean found = false;
            for (int j = 0; j < factWarnings.size(); j++) {
                // Each match is removed from the actual list, so duplicate expected warnings need
                // duplicate actual ones, and whatever remains is reported as extra. The caller's
                // list is changed in place.
                if (expWarnings[i].equalsIgnoreCase((String) factWarnings
                        .get(j))) {
                    found = true;
                    factWarnings.remove(j);
                    break;
                }
            }
            if (!found)
                missWarnings.add(expWarnings[i]);
        }

        if (missWarnings.size() != 0) {
            fail(resultInfo + failInfo + ".\n Miss warning: "
                    + missWarnings.toString());
        }
        if (factWarnings.size() != 0) {
            fail(resultInfo + failInfo + ".\n Redundancy warning: "
                    + factWarnings.toString());
        }

    }

    /**
     * Get enabled Auto Number attached to specified subclass
     * 
     * @param subClassId
     *            specified subclass ID
     * @return a Auto Number as string type.
     */
    protected String getSystemAutoNum(int subClassId) {
        String result = "T";
        List autoNums = null;
        try {
            autoNums = admin.getEnabledAutoNumbers(subClassId);
            IDName autoNum = (IDName) autoNums.get(0);
            result = result + admin.getAutoNumber(autoNum.getID());
        } catch (CMClientException e) {
            result = getTimeStampAutoNum("H");
        }
        return result;
    }

    /**
     * 
     * @param prefix
     * @return
     */
    protected String getTimeStampAutoNum(String prefix) {
        // Random, not time-based: up to 6 digits, e.g. "Mfr42"; duplicates are possible.
        return prefix + new Random().nextInt(1000000);
    }

    /**
     * It will retrieve all subclasses if currentList is null or size is 0 (zero)
     * 
     * @param baseClsId
     * @param currentList
     * @return
     * @throws CMClientException
     */
    protected List getSubClasses(int baseClsId, List currentList) throws CMClientException {
        List result = null;
        // Returns null when currentList already has entries, so callers must keep their own list
        // in that case.
        if (currentList == null || currentList.size() == 0) {
            result = admin.getSubClasses(baseClsId);
        }
        return result;
    }

    /**
     * 
     * @param allSubClses,
     *            in the form of IDName.
     * @param baseClsId
     * @param srcSubClsId,
     *            for which subclass will be carried out
     * @param newSubClsInfo
     *            , a subClass that maybe existed
     * @return
     * @throws CMClientException
     */
    protected IDName getNewSubClsIDName(List allSubClses, int baseClsId,
            int srcSubClsId, IDName newSubClsInfo) throws CMClientException {
        if (newSubClsInfo == null) {
            if (allSubClses == null || allSubClses.size() == 0) {
                allSubClses = getSubClasses(baseClsId, allSubClses);
            }

            List autoNums = admin.getEnabledAutoNumbers(srcSubClsId);
            IDName[] relAutoNums = new IDName[1];
            if (autoNums.size() != 0) {
                relAutoNums[0] = (IDName) autoNums.get(0);
            } else {
                relAutoNums = null;
            }

            INode srcSubClsNode = admin.getNodeByID(srcSubClsId);
            // Reuses a subclass named "New " plus the source subclass name, compared ignoring
            // case, and creates it only if none exists.
            String newSubClsName = "New ".concat(srcSubClsNode.getName());
            for (int i = 0; i < allSubClses.size(); i++) {
                IDName temp = (IDName) allSubClses.get(i);
                if (newSubClsName.equalsIgnoreCase(temp.getValue())) {
                    newSubClsInfo = temp;
                    break;
                }
            }

            if (newSubClsInfo == null) {
                IDName className = new IDName(baseClsId);
                String name = newSubClsName;
                String desc = "";
                String icon = "";
                IDName enabled = ID_YES;
                IDName required = ID_NO;
                IDName autoGen = ID_NO;
                if (baseClsId == 10000
                        || baseClsId == 9000) {
                    newSubClsInfo = admin.createNewItemSubClass(className,
                            name, desc, icon, icon, enabled, relAutoNums,
                            required, autoGen, ID_ALLOW);
                } else {
                    newSubClsInfo = admin.createNewSubClass(className, name,
                            desc, icon, enabled, relAutoNums, required, autoGen);
                }
            }
        }
        return newSubClsInfo;
    }

    // get sub array from srcArray which has element (index) fromIdx to toIdx
    // (including the element in index toIdx)
    protected int[] subArray(int[] srcArray, int fromIdx, int toIdx) {
        // Both indexes are clamped to [0, length] and the range is inclusive. For {1,2,3} with
        // (1,2) the result is {2,3}; an empty range gives length 0.
        fromIdx = (fromIdx > srcArray.length) ? srcArray.length : fromIdx;
        fromIdx = (fromIdx < 0) ? 0 : fromIdx;
        toIdx = (toIdx > srcArray.length) ? srcArray.length : toIdx;
        toIdx = (toIdx < 0) ? 0 : toIdx;

        // When toIdx is clamped to length, the copy runs one past the end, so arraycopy throws
        // ArrayIndexOutOfBoundsException.
        int length = toIdx - fromIdx + 1;
        length = (length < 0) ? 0 : length;

        int[] result = new int[length];
        System.arraycopy(srcArray, fromIdx, result, 0, length);

        return result;
    }

    protected String[] subArray(String[] srcArray, int fromIdx, int toIdx) {
        fromIdx = (fromIdx > srcArray.length) ? srcArray.length : fromIdx;
        fromIdx = (fromIdx < 0) ? 0 : fromIdx;
        toIdx = (toIdx > srcArray.length) ? srcArray.length : toIdx;
        toIdx = (toIdx < 0) ? 0 : toIdx;

        int length = toIdx - fromIdx + 1;
        length = (length < 0) ? 0 : length;

        String[] result = new String[length];
        System.arraycopy(srcArray, fromIdx, result, 0, length);

        return result;
    }

    protected int[] conCatArray(int[] arrayFir, int[] arraySec) {
        int[] result = new int[arrayFir.length + arraySec.length];
        System.arraycopy(arrayFir, 0, result, 0, arrayFir.length);
        System.arraycopy(arraySec, 0, result, arrayFir.length, arraySec.length);
        return result;
    }

    // Get AttID array from CMSO name array
    protected int[] getAttIds(int clsId, String[] attQueryNames)
            throws CMClientException {
        int[] result = new int[attQueryNames.length];
        AttributeDescriptor[] attDescriptors = admin.getQueryableAttributeDescriptors(clsId);
        for (int i = 0; i < attQueryNames.length; i++) {
            for (int j = 0; j < attDescriptors.length; j++) {
                if (attDescriptors[j].getQualifiedName().equalsIgnoreCase(attQueryNames[i])) {
                    // Names with no match stay at ID 0.
                    result[i] = attDescriptors[j].getID();
                    break;
                }
            }
        }
        return result;
    }

    // Get TableID by table name and subclass id
    protected int getClassTableID(int subClsId, String tableName)
			throws CMClientException {
		List tabs = admin.getTabsByClassID(subClsId);
		AdminTab result = null;
		for (int i = 0; i < tabs.size(); i++) {
			AdminTab curTab = (AdminTab) tabs.get(i);
			if (curTab.getName().equalsIgnoreCase(tableName)) {
				result = curTab;
				break;
			}
		}
		// A missing tab leaves result null and throws NullPointerException.
		return result.getID();
	}

    // Switch admin node status to enable or disable
    protected void switchAdminNodeStatus(String caseName, int nodeId,
            int propertyID, boolean isEnable) {
        String failureInfo = (isEnable) ? "enable " + caseName : "disable "
                + caseName;
        try {
            INode node = admin.getNodeByID(nodeId);
            String settingVal = node.getPropertyValue(-12345L, propertyID)
                    .getValue();
            // Writes only when the current value is the opposite of what is asked; updateNode and
            // the check still run when no change was needed.
            if (isEnable && settingVal.equalsIgnoreCase(Wrapper.getString("ID_NO"))) {
                node.setPropertyValue(-12345L, propertyID, ID_YES);
            } else if (!isEnable
                    && settingVal.equalsIgnoreCase(Wrapper.getString("ID_YES"))) {
                node.setPropertyValue(-12345L, propertyID, ID_NO);
            }
            admin.updateNode(node);
            String expVal = (isEnable) ? Wrapper.getString("ID_YES")
                    : Wrapper.getString("ID_NO");
            assertEquals("Fail to " + failureInfo, expVal,
                    node.getPropertyValue(-12345L, propertyID).getValue());
        } catch (Exception e) {
            fail("Fail to " + failureInfo + ". Detail: " + e);
        }
    }

    // Switch attribute status to enable or disable
    protected void switchAttributeStatus(int clsId, int nodeId, boolean isEnable) {
        String failureInfo = (isEnable) ? "enable Attribute: " + nodeId
                : "disable Attribute: " + nodeId;
        try {
            AttributeDescriptor node = (AttributeDescriptor)admin.getNodeByID(clsId, nodeId);
            String settingVal = node.getPropertyValue(-12345L, 9).getValue();
            if (isEnable && settingVal.equalsIgnoreCase(Wrapper.getString("ID_NO"))) {
                node.setPropertyValue(-12345L, 9, ID_YES);
            } else if (!isEnable
                    && settingVal.equalsIgnoreCase(Wrapper.getString("ID_YES"))) {
                node.setPropertyValue(-12345L, 9, ID_NO);
            } else {
                return;
            }
            admin.updateNode(node);
        } catch (Exception e) {
            fail("Fail to " + failureInfo + ". Detail: " + e);
        }
    }

    /**
     * Use this method to get actual CMObjectID of objects
     * 
     * @param objectIDs
     * @return
     */
    protected CMObjectID[] refreshObjectIDs(CMObjectID[] objectIDs)
            throws CMClientException {
        CMObjectID[] results = new CMObjectID[objectIDs.length];
        for (int i = 0; i < objectIDs.length; i++) {
            results[i] = CMObjectFactory.findObjectByID(
                    objectIDs[i].getKey(), false).getCMObjectID();
        }
        return results;
    }

    /**
     * Use this method to get actual CMObjectID of object
     * 
     * @param objectID
     * @return
     */
    protected CMObjectID refreshObjectID(CMObjectID objectID)
            throws CMClientException {
        return CMObjectFactory.findObjectByID(objectID.getKey(), false)
                .getCMObjectID();
    }

    /**
     * Build BOM tree for specified item using bulk way, Suppose that the first
     * item Object are already existed in server.
     * 
     * @param itemNums
     * @throws CMClientException
     */
    protected void buildBOMTree(String[] itemNums, CMObjectKey changeID,
            CMObjectKey siteID) throws CMClientException {
        int bomTabId = 3;
        CMWarning warning = new CMWarning();
        int[] attIDs = new int[] { 1011,
                1012 };
        VOCell[] attValCells = new VOCell[2];
        // Walks the list from the end: for itemNums {A,B,C}, total is 1, so B gets child C first,
        // then A gets child B. Every item except the last must already exist when its turn comes.
        int total = itemNums.length - 2;
        for (int i = 0; i < itemNums.length - 1; i++) {
            CMObjectBase parent = CMObjectFactory.findItemByNumber(itemNums[total
                    - i], false);
            attValCells[0] = new VOCellText(itemNums[total - i + 1]);
            attValCells[1] = new VOCellText(phaseFindNumber(attValCells[0].getValueString()));
            parent.appendUpdateRow(bomTabId, warning, changeID, siteID, attIDs,
                    attValCells);
        }
    }

    /**
     * 
     * @param rootObjectID
     * @param itemNum
     * @param changeID
     * @param siteID
     * @throws CMClientException
     */
    protected int appendBOMTree(CMObjectKey rootObjectID, String itemNum,
            CMObjectKey changeID, CMObjectKey siteID) throws CMClientException {
        CMObjectBase rootObject = CMObjectFactory.findObjectByID(rootObjectID,
                false);
        int bomTabId = 3;
        CMWarning warning = new CMWarning();
        warning.setAll();
        int[] attIDs = new int[] { 1011,
                1012 };
        VOCell[] attValCells = { new VOCellText(itemNum),
        		new VOCellText(phaseFindNumber(itemNum)) };

        IBaseRow row = rootObject.appendUpdateRow(bomTabId, warning, changeID, siteID, attIDs,
                attValCells);
        if(row != null)
            return row.getID();
        
        return -1;
    }

    protected String phaseFindNumber(String input)
    {
    	// Keeps the last five characters as the find number, e.g. "P123456" gives "23456"; input
    	// shorter than five characters throws StringIndexOutOfBoundsException.
    	int idx = input.length() - 5;
    	return input.substring(idx);
    }
    
    /**
     * Split string into string array based on specified delimiter.
     * 
     * @param input
     *            the string which should be cutt.
     * @param delimiter
     *            the deliminator.
     * @return
     */
    protected String[] spliteString(String input, String delimiter) {
        StringTokenizer st = new StringTokenizer(input, delimiter);
        String[] output = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens()) {
            output[i] = st.nextToken();
            i++;
        }
        return output;
    }
    
    
    /**
     * Get the user information, including userID, userName, Approve
     * Password.
     * return StringArray(4): [uid][loginID][approvePwd][fullName]
     * Return ["", "", "", ""] if specified user doesn't exist.
     */
    protected String[] getUserInfo(String loginID) {    	
        // 返回数组，存放用户相关信息
        String[] result = new String[4];
        
        try {
        	CMObjectBase userObject = CMObjectFactory.findObjectByNumber(
        			11605, loginID, true);
        	String uid = String.valueOf(userObject.getObjectID());
        	
        	// The the user's approve password
            IBaseClientTable userDetail = userObject.loadTable(0,
					new CMWarning(), new LoadTableParam(0, 0, 0));        	
        	String approvePwd = userDetail
					.getValueByAtt(12232,
							0);
            result[0] = uid;
            result[1] = loginID;
            // A blank approve password falls back to "agile".
            result[2] = (approvePwd == null || approvePwd.trim().length() == 0) ? "agile"
            		: approvePwd;
            result[3] = getUserFullName(loginID);
        } catch (CMClientException e) {
            // 该用户不存在
        	result[0] = "";
            result[1] = "";
            result[2] = "";
            result[3] = "";
        }
        return result;
    } 

    /**
     * Get rowIdx accroding to key attID and key attribute val.
     * @param keyId
     * @param keyValue
     * @param tab
     * @return Return -1 if no row found with specified key info.
     */
    protected int getRowIdxByKey(int keyId, String keyValue, IBaseClientTable tab){
        int rowIdx = -1;
        int rowCtr = tab.getRowCtr();    
        for(int i=0; i<rowCtr; i++) {
            String attVal = tab.getValueByAtt(keyId, i); //获取key属性的当前值
            if(attVal != null && attVal.compareToIgnoreCase(keyValue)==0) {
                rowIdx =  i;
                break;
            }
        }
        return rowIdx;    	
    }

    
    /*
     * Get VOCell[] according to string array
     */
    protected VOCell[] getVOCellsByVals(String[] dirtyVals){
    	// Values come in pairs: even index is the value, the next odd index is its type spec
    	// "uiType" or "uiType$listId" (e.g. "4$365" gives uiType 4, list 365). An odd trailing
    	// element is ignored because length/2 rounds down.
    	VOCell[] result = new VOCell[dirtyVals.length/2];
    	// Initial expected values for attribute
    	String value = "";
    	String additionInfo = "";
    	String fieldTypeInfo = "";
    	String listIdInfo = "";
    	int uiType = 2;
    	int listId = -1;
    	for(int i=0; i<result.length; i++) {
    		value = dirtyVals[i*2];
            additionInfo = dirtyVals[i*2+1];
            int idx = additionInfo.indexOf("$");
            if(idx != -1) {
            	fieldTypeInfo = additionInfo.substring(0, idx);
            	listIdInfo = (additionInfo.substring(idx+1));
            } else {
            	fieldTypeInfo = additionInfo.substring(0);
            	listIdInfo = "";
            }
            // uiType and listId carry over from the previous pair when parsing fails; a spec with
            // no "$" leaves listId at its earlier value, so "2" after "4$365" keeps listId 365 and
            // uiType becomes 2.
            try {
				uiType = Integer.parseInt(fieldTypeInfo);
                listId = Integer.parseInt(listIdInfo);
			} catch (NumberFormatException e) {
				// not More action needed
			}
            // Types 2 and 3 build text cells, 4 a single list, 5 a multi-list, 8 a date, 10 a
            // number and 12 money; any other type falls through to an ID cell built from the raw
            // value.
            switch(uiType) {
                case 10 :
                	result[i] = VOCellValueBuilder.createNumberCellValue(value);
                	break;
                case 12 :
                	try {
						result[i] = VOCellValueBuilder.createMoneyCellValue(value);
					} catch (CMAppException e) {
						result[i] = null;
					}
					break;
                case 2 :   
                case 3 :       	
                	result[i] = VOCellValueBuilder.createTextCellValue(value);
                	break;
                case 8 :
                	try {
						result[i] = VOCellValueBuilder.createDateCellValue(value);
					} catch (CMAppException e) {
						result[i] = null;
					}
					break;
                case 4 :
                	try {
						result[i] = VOCellValueBuilder.createIDCellValue(
								this.getListEntryIds(listId, value));
					} catch (CMClientException e) {
						result[i] = null;
					}
                	break;
                case 5 :
                	try {
						result[i] = VOCellValueBuilder.createMultiListValue(
								this.getListEntryIds(listId, value));
					} catch (CMClientException e) {
						result[i] = null;
					}
					break;
                default :
                	result[i] = VOCellValueBuilder.createIDCellValue(value);
    				break;	
    		}
    	}
   	
    	return result;
    }
    
    /*
     * Get String[] from original value array
     */
    protected String[] getExpVals(String[] srcStrings){
    	// Keeps only the even-indexed entries of a value/spec pair array, so PAGE2_3_ATT_VALS
    	// yields 18 expected strings in attribute order.
    	String[] result = new String[srcStrings.length/2];
    	for(int i=0; i<result.length; i++) {
    		result[i] = srcStrings[i*2];
    	}
    	return result;
    }
    
    /*
     * Look up the list entry IDs of the ';'-separated entry values,
     * returned as a comma-separated string.
     */
    protected String getListEntryIds(int listId, String entryVals) 
    				throws CMClientException {
    	StringBuffer result = new StringBuffer();
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	String[] entrys = spliteString(entryVals, ";");
    	try {
    		con = ConnectionFactory.getLocalFactory().getConnection();
    		// LIKE lets an entry value carry SQL wildcards; only the first matching row per entry
    		// is used.
    		ps = con.prepareStatement("SELECT entryid FROM listentry WHERE parentid = ? AND entryvalue LIKE ?");
			for(int i=0; i<entrys.length; i++) {
				ps.setInt(1, listId);
				ps.setString(2, entrys[i]);
				rset = ps.executeQuery();
				// Entries with no match are skipped silently, so the result may hold fewer IDs
				// than entries, or be empty.
				if(rset.next()) {
					result.append(rset.getInt(1));
					result.append(",");
				}
			}
			// Drops the trailing comma, e.g. IDs 12 and 15 give "12,15".
			if(result.length() > 0) {
				result.delete(result.length()-1, result.length());
			}
		} catch (SQLException sqle) {
			throw CMClientException.convertException(sqle);
		} finally {
			// Runs on both success and SQLException; freeConnection ignores nulls and close
			// failures so every resource gets its own attempt.
			freeConnection(con, ps, rset);
		}
    	
    	return result.toString().trim();
    }
    
    public void freeConnection(Connection conn, Statement ps, ResultSet rset) {
		try { if (rset != null) rset.close();}catch(Exception e) {}
		try { if (ps != null) ps.close();}catch(Exception e) {}
		try { if (conn != null) conn.close();}catch(Exception e) {}
	}
    

    /**
     * Create Item object testing scenario.
     * @param classId
     * @param subClassId
     * @param coverPageID, CP tab id
     * @param descAttID, Desccription Attribute ID under CP
     * @param failureInformation, the failure info (Negative Test).
     */
    protected CMObjectID createObjectScenario(int classId, int subClassId, int coverPageID, int descAttID, 
    		String failureInformation){
    	CMObjectID objectID = null;
    	try {
			String number = getSystemAutoNum(subClassId);
			CMObjectBase object = createObject(classId, subClassId, number);
			// Validation
			if(failureInformation.trim().length() != 0){
				validateObjectExist(classId, number, false, true);
				
				int[] attIds = new int[]{descAttID};
				String[] attVals = new String[1];
				// Verify initial value
				attVals[0] = "";
				verifyFieldVals(object, null, null, coverPageID, 0, attIds, 
						attVals);
				
				// modify Description Attribute
				attVals[0] = Wrapper.getString("DESC_COMMENT_CONTENT");
				modifyObject(object, null, null, coverPageID, 0, attIds, 
						attVals);
				
				// Verify modify value
				verifyFieldVals(object, null, null, coverPageID, 0, attIds,
						attVals);
			}
			objectID = object.getCMObjectID();
		} catch (CMClientException e) {
			fail("Error occurs when testing create object:"
					+ failureInformation + "!\nDetail:" + e);
		}
		return objectID;
    }
    
    /**
     * Create Item object testing scenario.
     * @param classId
     * @param subClassId
     * @param number
     * @param coverPageID, CP tab id
     * @param descAttID, Desccription Attribute ID under CP
     * @param failureInformation, the failure info (Negative Test).
     */
    protected CMObjectID createObjectScenario(int classId, int subClassId, String number, int coverPageID, 
    		int descAttID, String failureInformation){
    	CMObjectID objectID = null;
    	try {
			CMObjectBase object = createObject(classId, subClassId, number);
			// Validation
			if(failureInformation.trim().length() != 0){
				validateObjectExist(classId, number, false, true);
				
				int[] attIds = new int[]{descAttID};
				String[] attVals = new String[1];
				// Verify initial value
				attVals[0] = "";
				verifyFieldVals(object, null, null, coverPageID, 0, attIds, 
						attVals);
				
				// modify Description Attribute
				attVals[0] = Wrapper.getString("DESC_COMMENT_CONTENT");
				modifyObject(object, null, null, coverPageID, 0, attIds, 
						attVals);
				
				// Verify modify value
				verifyFieldVals(object, null, null, coverPageID, 0, attIds,
						attVals);
			}
			objectID = object.getCMObjectID();
		} catch (CMClientException e) {
			fail("Error occurs when testing create object:"
					+ failureInformation + "!\nDetail:" + e);
		}
		return objectID;
    }
    
    /**
     * Create Item object Negative testing scenario.
     * @param classId
     * @param subClassId
     * @param isNegative, use this value to specify to imply non-negative test.
     * @param failureInformation, the failure info (Negative Test).
     */
    protected void createObjectScenario(int classId, int subClassId,
    		boolean isNegative, String failureInformation){
    	String objNumPrefix = "";
    	String objNum = "";
    	switch(classId) {
	    	case 1442 :
	    		objNumPrefix = "Mfr";
	    		break;
	    	case 1483 :
	    		objNumPrefix = "MP";
	    		break;
	    	case 11605 :
	    		objNumPrefix= "User";
	    		break;
	    	case 11760 :
	    		objNumPrefix = "Site";
	    		break;
	    	case 11885 :
	    		objNumPrefix = "UG";
	    		break;
    		default :
    			break;
	    }
        // Classes without a prefix fall back to the subclass auto number.
        objNum = (objNumPrefix.trim().length() != 0) ? getTimeStampAutoNum(objNumPrefix) : "";
        objNum = (objNum.trim().length() == 0) ? getSystemAutoNum(subClassId) : objNum;	
        int attID = -1;
        switch(classId) {
        	case 1442 :
        		attID = 1754;
        		break;
        	case 1450 :
        	case 6000 :
        	case 7000 :
        	case 8000 :
        	case 11000 :
        	case 11907 :
        		attID = 1047;
        		break;
        	case 1483 :
        		attID = 1648;
        		break;
        	case 9000 :
        	case 10000 :
        		attID = 1001;
        		break;
        	case 11605 :
        		attID = 11617;
        		break;
        	case 11760 :
        		attID = 12233;
        		break;
        	case 11885 :
        		attID = 12077;
        		break;
    		default :
    			break;
        }
        IDName charSetIDName = null;
        try{
            AttributeDescriptor attDesc = admin.getAttributeDescriptor(classId, attID);
            charSetIDName = attDesc.getPropertyValue(-12345L, 415);
        } catch (Exception e) {
            fail("Error occurs when negative testing create object: "
                    + failureInformation + "\nDetail:" + e.getMessage());
        }
        objNum = objNum.toLowerCase();
        // The invalid-charset case passes only when creation throws and the object then can't be
        // found even among deleted objects, which makes the count 2.
        int hasError = 0;
        try{
            CMObjectFactory.createObjectByNumber(classId, subClassId, objNum);
        } catch (CMClientException e){
            hasError++;
            try {
            	CMObjectFactory.findObjectByNumber(classId, objNum, true);
			} catch (CMClientException e1) {
				hasError++;
			}
        }
        assertEquals("Fail to pass creating object with object number which contains invalid charset"
                + " negative test.", 2,
                hasError);
        hasError = 0;
        objNum = (objNumPrefix.trim().length() != 0) ? getTimeStampAutoNum(objNumPrefix) : "";
        objNum = (objNum.trim().length() == 0) ? getSystemAutoNum(subClassId) : objNum;	
        try{
        	CMObjectFactory.createObjectByNumber(classId, subClassId, objNum);
        } catch (CMClientException e) {
            fail("Error occurs when negative testing create object: "
                    + failureInformation + "\nDetail:" + e.getMessage());
        }
        // A second create with the same number must throw exactly once.
        try{
        	CMObjectFactory.createObjectByNumber(classId, subClassId, objNum);
        } catch (CMClientException e) {
            hasError++;
        }
        assertEquals("Fail to pass creating object with duplicate object" +
        		" number negative test.", 1, hasError);
    }

    /**
     * Create Change object and add comment to Change object testing scenario.
     * @param classId
     * @param subClassId
     * @param failureInformation, the failure info (Negative Test).
     */
    protected void commentObjectScenario(int classId, int subClassId, 
    		String failureInformation){
        String changeNumber = getSystemAutoNum(subClassId);
        try{
        	int[] nullIntArray = null;
        	CMChange changeObject = (CMChange)CMObjectFactory.createObjectByNumber(classId, subClassId, changeNumber);
        	changeObject.commentChange(true, true, true, Wrapper.getString("DESC_COMMENT_CONTENT"), 
        			new CMWarning(), nullIntArray);
        } catch (CMClientException e) {
            fail("Error occurs when testing comment Change: "
                    + failureInformation + "\nDetail:" + e.getMessage());
        }
    }
    
    /**
     * Modify object testing scenario.
     * @param srcObject, the object ID of source object be simulated modification on.
     * @param warning, the propert warning that you want.
     * @param changeID,
     * @param siteID,     
     * @param tabId, the tab which a row will be updated.
     * @param rowIdx, the row index which will be modified(Updated).
     * @param attIDs,
     * @param attVals, if isNegative, put expected value before it corresponding
     *            new value.
     * @param expVals, the expected value of specified attributes
     * @param isNegative, use this value to specify negative test
     * @param failureInformation, the failure info (if Negative Test). 
     */
    protected CMObjectID modifyObjectScenario(CMObjectID srcObject,
    		CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, 
    		int tabId, int rowIdx, int[] attIDs, String[] attVals,
    		String[] expVals, boolean isNegative, String failureInformation){
    	CMObjectID objectID = null;
        boolean hasException = false;
    	try {
			CMObjectBase object = CMObjectFactory.findObjectByID(srcObject.getKey(), 
					false);
			modifyObject(object, warning, changeID, siteID,
					tabId, rowIdx, attIDs, attVals);
			if(failureInformation.trim().length() != 0){
				// Verify modify value
				object = CMObjectFactory.findObjectByID(srcObject.getKey(), 
						false);
				verifyFieldVals(object, changeID, siteID, tabId,
						rowIdx, attIDs, expVals);
			}
			objectID = object.getCMObjectID();
		} catch (CMClientException e) {
            hasException = true;
            if(!isNegative)
    			fail("Fail to pass modify object test:"
    					+ failureInformation + "!\nDetail:" + e);
		}
        // A negative test fails if no CMClientException was thrown.
        if(isNegative && !hasException)
            fail("Fail to pass modify object negative test:" + failureInformation + "!");
        
        return objectID;
    }
    
    
    /**
     * Modify object testing scenario.
     * @param srcObject, the object ID of source object be simulated modification on.
     * @param warning, the propert warning that you want.
     * @param changeID,
     * @param siteID,     
     * @param tabId, the tab which a row will be updated.
     * @param rowIdx, the row index which will be modified(Updated).
     * @param attIDs,
     * @param attValCells, the original value array of attValCells, it should be corresponding to expVals.
     * @param expVals, the expected value of specified attributes
     * @param isNegative, use this value to specify negative test
     * @param failureInformation, the failure info. If specified, can be Negative Test or
     *                            verify modify value. if empty or trim().length() equals 0, no verification will be carried out.
     */
    protected CMObjectID modifyObjectScenario(CMObjectID srcObject,
    		CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, 
    		int tabId, int rowIdx, int[] attIDs, VOCell[] attValCells,
    		String[] expVals, boolean isNegative, String failureInformation){
    	CMObjectID objectID = null;
        boolean hasException = false;
    	try {
			CMObjectBase object = CMObjectFactory.findObjectByID(srcObject.getKey(), 
					false);
			modifyObject(object, warning, changeID, siteID,
					tabId, rowIdx, attIDs, attValCells);
			if(failureInformation.trim().length() != 0){
				// Verify modify value
				object = CMObjectFactory.findObjectByID(srcObject.getKey(), 
						false);
				verifyFieldVals(object, changeID, siteID, tabId,
						rowIdx, attIDs, expVals);
			}
			objectID = object.getCMObjectID();
		} catch (CMClientException e) {
            hasException = true;
            if(!isNegative)
    			fail("Fail to pass modify object test:"
    					+ failureInformation + "!\nDetail:" + e);
		}
        if(isNegative && !hasException)
            fail("Fail to pass modify object negative test:" + failureInformation + "!");
        
        return objectID;
    }

    
    
    
    
    /**
     * Save As Item object testing scenario.
     * @param srcObject, the object ID which will be saved as.
     * @param warning,
     * @param changeID,
     * @param siteID,
     * @param newClsId, the Sub Class ID to which the object ID will be saved as
     * @param newObjectNum, the item object number of new item
     * @param tabId, the tab which will be verified when load up 
     * @param rowIdx, the row index which will be verified
     * @param attIDs, the attribute IDs which will be verified
     * @param expVals, the expected value of field which being verified
     * @param failureInformation, the failure info.
     */
    protected CMObjectID saveAsObjectScenario(CMObjectID srcObject,
    		CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, 
    		int newClsId, String newObjectNum, int tabId, int rowIdx,
    		int[] attIDs, String[] expVals, String failureInformation){
    	CMObjectID objectID = null;
    	try {
			CMObjectBase object = CMObjectFactory.findObjectByID(srcObject.getKey(), 
					true);
			
			CMObjectID savedObjectID = object.saveAs(warning, newClsId, newObjectNum,
					"", changeID, siteID, false);
			
			CMObjectBase savedObject = CMObjectFactory.findObjectByID(savedObjectID.getKey(), false);
			//verify objects
			CMObjectKey newchangeID = new CMObjectKey(931, 0);
			CMObjectKey newSiteID = new CMObjectKey(11760, 0);
			verifyFieldVals(savedObject, newchangeID, newSiteID, tabId, rowIdx, attIDs, expVals);
			objectID = savedObjectID;
		} catch (CMClientException e) {
			fail("Error occurs when testing save as object:" + failureInformation + "!\nDetail:" + e);
		}
		return objectID;
    }
    
    /**
     * Delete object testing scenario.
     * @param srcObject, the object ID which will be deleted.
     * @param warning,
     * @param isSoftDelete,
     * @param isNegative, use to specify a Negative Test.
     * @param failureInformation, the failure info (if Negative Test).
     */
    protected void deleteObjectScenario(CMObjectID srcObject, 
            CMWarning warning, boolean isSoftDelete, boolean isNegative, 
            String failureInformation){
        CMObjectKey objectKey = srcObject.getKey();
        try{
            CMObjectBase object = CMObjectFactory.findObjectByID(objectKey, false);
            //for soft delete.
            warning.setWarning(388);
            object.deleteObject(warning);
            if(!isSoftDelete) {
                warning.setWarning(389);
                object.deleteObject(warning);
            }
        }catch (CMClientException e) {
            if(!isNegative)
                fail("Fail to pass delete object test:"
                    + failureInformation + "!\nDetail:" + e);
        }
        
        // After a real delete the plain lookup must fail. The lookup that includes deleted objects
        // must then succeed with a soft-deleted object, or fail for a hard delete.
        if(failureInformation.trim().length() != 0){
            try{
                CMObjectBase object = CMObjectFactory.findObjectByID(objectKey, 
                		false);
                // A negative test expects the object to stay live, not soft-deleted.
                if(!isNegative)
                    fail("Fail to pass delete object test:" + failureInformation);
                else
                    assertFalse("Fail to pass delete object test:" + failureInformation,
                        object.isSoftDeleted());
            } 
            catch (CMClientException e) {
                try {
					CMObjectBase object = CMObjectFactory.findObjectByID(objectKey,
							true);
					if(!isSoftDelete)
						fail("Fail to pass delete object test:" + failureInformation
								+ "!\nDetail:" + e);
					else
						assertTrue("Fail to pass delete object test:" + failureInformation,
							object.isSoftDeleted());
				} catch (CMClientException cme) {
					if(isSoftDelete)
						fail("Fail to pass delete object test:" + failureInformation
								+ "!\nDetail:" + cme);
				}
            }
        }
    }
    
    /**
     * Undelete object testing scenario.
     * @param srcObject, the object ID which will be undeleted.
     * @param failureInformation, the failure info (if Negative Test).
     */
    protected CMObjectID undeleteObjectScenario(CMObjectID srcObject, String failureInformation){
    	CMObjectID objectID = null;
    	try {
			CMObjectBase object = CMObjectFactory.findObjectByID(srcObject.getKey(),
					true);
			object.undeleteObject(new CMWarning());
			object = CMObjectFactory.findObjectByID(srcObject.getKey(), 
					false);
			objectID = object.getCMObjectID();
		} catch (CMClientException e) {
			fail("Error occurs when testing undelete object:"
					+ failureInformation + "!\nDetail:" + e);
		}
		return objectID;
    }
    
    /**
     * Export Object testing scenario.
     * @param srcObject, the object ID which will be exported.
     * @param failureInformation, the failure info (if Negative Test).
     */
    protected void exportObjectScenario(CMObjectID srcObject,  
    		CMObjectID changeID, CMObjectID siteID, String failureInformation) {
    	
        ExtractObjID id = new ExtractObjID(srcObject);
        id.setRevID(changeID);
        id.setSiteID(siteID);
        ExtractSession session = null;
        String guid = null;
        try {
            session = (ExtractSession) ClientBeanLookup.getEjbSessionObject(ExtractSession.class);
            guid = session.extractPDX(-12345L, new ExtractObjID[] { id }, null, null);

			assertNotNull("Fail to pass export object test:" + failureInformation, guid);
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
	        int maxlen = 8192;
	
	        // 	read content
	        if(session.open(-12345L, guid))
	        {
	            // Reads 8192-byte chunks until null, 0 or -1 is returned; the export passes only
	            // if some bytes arrive.
	            while(true) {
	                FileData fd = session.read(-12345L, maxlen);
	                if(fd == null || fd.getLength() == 0 || fd.getLength() == -1)
	                    break;
	
	                out.write(fd.getData(), 0, fd.getLength());
	            }
	            session.close(-12345L, true);
	        }
	        int size = out.size();
	        out.close();
	        assertTrue(size > 0);

        } catch (Exception e) {
			fail("Error occurs when testing pass export object:"
					+ failureInformation + "!\nDetail:" + e);
		}
    
    }
    
    /**
     * Bookmark object testing scenario.
     * 
     * @param srcObject, the object ID which will be bookmarked.
     * @param failureInformation, the failure info (if Negative Test).
     */
    protected void bookmarkObjectScenario(CMObjectID srcObject, String failureInformation){
        try{
            FolderSession folder = (FolderSession) ClientBeanLookup.getEjbSessionObject(FolderSession.class);
            VOHomeFolder voHomeFolder = folder.getHomeFolder(-12345L);
            
            CMObjectKey favFolderKey =  voHomeFolder.getfavFolder();
            // The double cast goes through Object so the CMObjectBase result can be cast to
            // CMFolder.
            CMFolder favFolder = (CMFolder) (Object) CMObjectFactory.findObjectByID(favFolderKey, true);
            favFolder.insertObject(srcObject.getObjectID(), srcObject.getObjClass());
            IBaseClientTable clientTable = folder.loadTable(-12345L, favFolderKey,
                    1, new CMWarning(),
                    0, 0, null, null,0);
            
            Iterator it = clientTable.getIterator();
            boolean isInBookMark = false;
            while(it.hasNext()){
                IBaseRow baseRow = (IBaseRow)it.next();
                if(baseRow.getObjID() == srcObject.getObjectID()){
                    isInBookMark = true;
                    break;
                } 
            }
            assertTrue("Fail to pass bookmark object test:" + failureInformation, isInBookMark);
        }catch(Exception e){
            fail("Error occurs when testing bookmark object:"
                    + failureInformation + "!\nDetail:" + e);
        }
    }
    
  /**
   * Remove the the bookmark of specified object; also check if remove operation is succeeded
   * @param srcObject
   * @param failureInfo
   */
    protected void bookmarkObjectRemoveRefresh(CMObjectID srcObject, String failureInfo) {
        try {
            FolderSession folder = (FolderSession) ClientBeanLookup
                    .getEjbSessionObject(FolderSession.class);
            VOHomeFolder voHomeFolder = folder.getHomeFolder(-12345L);

            CMObjectKey favFolderKey = voHomeFolder.getfavFolder();
            CMFolder favFolder = (CMFolder) (Object) CMObjectFactory.findObjectByID(favFolderKey, true);
            favFolder.removeObject(srcObject.getObjectID(), srcObject.getObjClass());
            IBaseClientTable clientTable = folder.loadTable(-12345L, favFolderKey,
                                    1, new CMWarning(),0, 0, null,
                                    null, 0);

            Iterator it = clientTable.getIterator();
            boolean isInBookMark = false;
            while (it.hasNext()) {
                IBaseRow baseRow = (IBaseRow) it.next();
                if (baseRow.getObjID() == srcObject.getObjectID()) {
                    isInBookMark = true;
                    break;
                }
            }
            assertFalse("Fail to remove bookmark object test: " + failureInfo, isInBookMark);
        } catch (Exception e) {
            fail("Error occurs when testing remove bookmark object: "
                            + failureInfo + " !\nDetail:" + e);
        }
    }
   
    /**
     * Change object's Number testing scenario.
     * @param srcObject, the object Id which will be modified.
     * @param changeID,
     * @param siteID,
     * @param tabID,
     * @param numberAttId,
     * @param failureInformation, the failure info (if Negative Test).
     */
    protected void changeObjectNumScenario(CMObjectID srcObject,
    		CMObjectKey changeID, CMObjectKey siteID, int tabID, int numberAttId, 
            String failureInformation){
        
        int subClsId = srcObject.getSubClass();
        try{
            int[] attIds = new int[] {numberAttId};
            String[] attVals = new String[1];
            CMWarning warning = new CMWarning();
            
            // Set value to Auto number
            String newNumber = getSystemAutoNum(subClsId);
            attVals[0] = newNumber;
            VOCell[] attValCells = new VOCell[1];
            attValCells[0] = VOCellValueBuilder.createTextCellValue(newNumber);
            modifyObjectScenario(srcObject, warning,
                    changeID, siteID, tabID, 0, attIds,
                    attValCells, attVals, false, failureInformation);
            
            // Set other value except auto number. Modify Auto number source
            INode newAutoNum = this.getNewAutoNum(subClsId);
            newNumber = admin.getAutoNumber(newAutoNum.getID());
            attVals[0] = newNumber;
            attValCells[0] = VOCellValueBuilder.createTextCellValue(newNumber);
            modifyObjectScenario(srcObject, warning,
                    changeID, siteID, tabID, 0, attIds,
                    attValCells, attVals, false, failureInformation);
        } catch (Exception e) {
            fail("Error occurs when testing change Object number:"
                    + failureInformation + "\nDetail:" + e);
        }
    }

    /**
     * Change object's Number testing scenario (user typed number)
     * @param srcObject, the object Id which will be modified.
     * @param tabID,
     * @param numberAttID,
     * @param newNumber,
     * @param failureInformation, the failure info (if Negative Test).
     */
    protected void changeObjectNumScenario(CMObjectID srcObject,
    		int tabID, int numberAttID, String newNumber, String failureInformation){
        try{
            int[] attIds = new int[] {numberAttID};
            String[] attVals = new String[1];
            CMWarning warning = new CMWarning();
            warning.setAll();
            
            // User typed number
            attVals[0] = newNumber;
            VOCell[] attValCells = new VOCell[1];
            attValCells[0] = VOCellValueBuilder.createTextCellValue(newNumber);
            modifyObjectScenario(srcObject, warning,
                    null, null, tabID, 0, attIds,
                    attValCells, attVals, false, failureInformation);
        } catch (Exception e) {
            fail("Error occurs when testing change Object number:"
                    + failureInformation + "\nDetail:" + e);
        }
    }
    
    /**
     * Return one autoNumber which is enable for specific whereUsedIds
     * @param whereUsedIds
     * @return
     * @throws CMClientException
     * @throws MetaDataException
     * @throws PropertyNotFoundException
     */
    private INode getNewAutoNum(int whereUsedIds) throws CMClientException,
    			MetaDataException, PropertyNotFoundException {
        IDName[] whereUsed = new IDName[] { new IDName(whereUsedIds) };
        List allAutoNums = admin.getAllAutoNumbers();
        INode result = null;
        for(int i=0; i<allAutoNums.size(); i++) {
            // Reuses the auto number named "NewNumber" and sets where it is used, otherwise
            // creates one with prefix "NO" and five digits starting at 00001.
            if(((INode)allAutoNums.get(i)).getName().equalsIgnoreCase("NewNumber")) {
                INode numberNode = (INode)allAutoNums.get(i);
                numberNode.setPropertyValue(-12345L, 57,
                        whereUsed);
                result = admin.updateNode(numberNode);
                break;
            }
        }
        if(result == null) {
        	String name = "NewNumber";
            String desc = "Description";
            int charCnt = 5;
            String nextNumber = "00001";
            String prefix = "NO";
            String suffix = "";
            String charSet = "0123456789";
            IDName enabled = ID_YES;
            IDName autoNum = admin.createNewInternalAutoNumber(name, desc, charCnt, nextNumber,
                    prefix, suffix, charSet, enabled, whereUsed);
            result = admin.getNodeByID(autoNum.getID());
        }
        return result;
    }
    
    /**
     * Change Object Type testing scenario.
     * @param srcObject, the Object Id which will be modified.
     * @param allSubClses,
     * @param cpTabID, the tab ID which contains Class attribute
     * @param subClsAttID, the attribute ID of attribute Class which will be modified.
     * @param failureInformation, the failure info (if Negative Test).
     */
    protected void changeObjectTypeScenario(CMObjectID srcObject, List allSubClses,
            int cpTabID, int subClsAttID, String failureInformation) {
        int classId = srcObject.getObjClass();
        int subClsId = srcObject.getSubClass();

        try{
            // Get another subclass
            IDName newSubCls = null;
            allSubClses = getSubClasses(classId, allSubClses);
            newSubCls = getNewSubClsIDName(allSubClses, classId, subClsId,
                    newSubCls);

            // Change object type
            CMObjectBase object = CMObjectFactory.findObjectByID(srcObject.getKey(), false);
            int[] attIds = new int[]{subClsAttID};
            String[] attVals = new String[1];
            CMWarning warning = new CMWarning();
            warning.setAll();
            CMObjectKey siteID = new CMObjectKey(11760, 0);
            attVals[0] = String.valueOf(newSubCls.getID());
            modifyObject(object, warning, null, siteID,
                    cpTabID, 0, attIds, attVals);

            String[] expVals = new String[1];
            expVals[0] = newSubCls.getValue();
            verifyFieldVals(object, null, siteID, cpTabID, 0, attIds, expVals);
        } catch (CMClientException e) {
            fail("Error occurs when testing change Object type:"
                    + failureInformation + "\nDetail:" + e);
        }        
    }
   
    /**
     * Verify Send Object related infomation.
     * @param objectKey, the object want to be check transmittal.
     * @param userList, send to user list.
     * @param comment, comment
     * @param changeID, the changeID which maybe added to transmittal
     * @param siteID, the siteID under which transmittal will be add to.
     * @param historyTabId, the tab ID which will show the transmittal or send
     *            information.
     * @param verifyAttIDs, the attID array which need to be verify
     * @param verfifyAttVals, the correspond value array of attID array
     */
    protected void sendObjectScenario(CMObjectKey objectKey, String userList,
            String comment, CMObjectKey changeID, CMObjectKey siteID,
            int historyTabId, int[] verifyAttIDs, String[] verfifyAttVals) {
        try {
            // Use Send Object to specified user list
            CMObjectBase object = CMObjectFactory.findObjectByID(objectKey, true);
            boolean isSuccess = object.sendObject(userList, comment, false,
                    changeID, siteID);
            assertTrue("Fail to send object!", isSuccess);
            // Gives the history entry time to appear before it is checked.
            Thread.sleep(1000);

            verifyHistoryRecord(object.getCMObjectID(), historyTabId, verifyAttIDs,
                    verfifyAttVals);
        } catch (Exception e) {
            fail("Error occurs when testing send object! Detail:" + e);
        }
    }

    /**
     * Verify Send Object related infomation, locating the Send row in
     * History.
     * @param objectKey, the object want to be check transmittal.
     * @param userList, send to user list.
     * @param comment, comment
     * @param changeID, the changeID which maybe added to transmittal
     * @param siteID, the siteID under which transmittal will be add to.
     * @param historyTabId, the tab ID which will show the transmittal or send
     *            information.
     * @param actionHisAtt, the attribute ID of the action column in History tab.
     * @param verifyAttIDs, the attID array which need to be verify
     * @param verfifyAttVals, the correspond value array of attID array
     */
    protected void sendObjectScenario(CMObjectKey objectKey, String userList,
            String comment, CMObjectKey changeID, CMObjectKey siteID,
            int historyTabId, int actionHisAtt, int[] verifyAttIDs,
            String[] verfifyAttVals) {
        try {
            // Use Send Object to specified user list
            CMObjectBase object = CMObjectFactory.findObjectByID(objectKey, true);
            boolean isSuccess = object.sendObject(userList, comment, false,
                    changeID, siteID);
            assertTrue("Fail to send object!", isSuccess);
            Thread.sleep(1000);

            object = CMObjectFactory.findObjectByID(objectKey, true);
            IBaseClientTable histab = object.loadTable(historyTabId, new CMWarning(),
            		new LoadTableParam(0, 0, 0));
            //Get row index of history tab
            int rowIdx = getRowIdxByKey(actionHisAtt, "Send", histab);
            
            verifyHistoryRecord(object.getCMObjectID(), historyTabId, rowIdx, verifyAttIDs,
                    verfifyAttVals);
        } catch (Exception e) {
            fail("Error occurs when testing send object! Detail:" + e);
        }
    }
    
    /**
     * Add Affected Item(AI) according to expected values
     * Validates the result when failureInformation is not empty
     * @param changeID
     * @param itemNums
     * @param revNums
     * @param failureInformation
     */    
    protected void addAIScenario(CMObjectID changeID, String[] itemNums, String[] revNums, 
    			String failureInformation) {
        boolean needValidation = (failureInformation.trim().length() != 0)
					? true : false;    	
        try {
            CMChange changeObject = (CMChange) CMObjectFactory
                    .findObjectByID(changeID.getKey(), false);
            CMObjectKey siteID = new CMObjectKey(11760, 0);

            // Add items to changeObject.
            if (revNums != null && revNums.length != 0) 
                addChangeAI(changeObject, siteID, itemNums, revNums);
            else
                addChangeAI(changeObject, siteID, itemNums);


            // Validation
            if(needValidation){
            changeObject = (CMChange)CMObjectFactory.findObjectByID(changeID.getKey(),
                    false);
            IBaseClientTable affectTab = changeObject.loadTable(CHANGE_AI_TABLEID, new CMWarning(),
                    new ItemLoadTableParam(0, 0, 0, null, siteID));
            assertEquals("Fail to pass adding AI test, AI tab's row number is incorrect!",
                    itemNums.length, affectTab.getRowCtr());
            if(revNums != null && revNums.length != 0){
                int[] attIDs = new int[] {1054, 1056};
                for(int i=0; i<itemNums.length; i++){
                    String[] attVals = new String[] {itemNums[i], revNums[i]};
                    verifyFieldVals(changeObject, null, siteID, CHANGE_AI_TABLEID, -1, attIDs, attVals);
                }
            }else{
                int[] attIDs = new int[] {1054};
                for(int i=0; i<itemNums.length; i++){
                    String[] attVals = new String[] {itemNums[i]};
                    verifyFieldVals(changeObject, null, siteID, CHANGE_AI_TABLEID, -1, attIDs, attVals);
                }
            }
            }
        } catch (CMClientException e) {
            fail("Error occurs when testing add AI: " + failureInformation + "!\nDetail: "
                    + e);
        }
    }
    
    /**
     * Add Affected Item(AI)
     * @param changeID
     * @param itemNums
     * @param revNums
     * @param enableAttIDs
     * @param isEnableFirst
     * @param failureInformation
     */
    protected void addAIScenario(CMObjectID changeID, String[] itemNums, String[] revNums, int[] enableAttIDs,
    			boolean isEnableFirst, String failureInformation) {
    	int subClsId = changeID.getObjClass();
    	String opName = (isEnableFirst) ? "Enable" : " Disable";
    	try {
    		this.changeAttributeStatus(subClsId, enableAttIDs, isEnableFirst);
    		this.addAIScenario(changeID, itemNums, revNums, failureInformation);
		} catch (Exception e) {
			fail("Error occurs when testing add AI(" + opName + " some attributes firstly): " 
					+ failureInformation + "!\nDetail: " + e);
		}
    }
    /**
     * Change Attribute status
     * @param attId
     * @param isEnableOp
     * @param clsId
     * @throws CMClientException
     * @throws MetaDataException
     */
    private void changeAttributeStatus(int clsId, int[] attId, boolean isEnableOp)
    			throws CMClientException, MetaDataException {
		for(int i=0; i<attId.length; i++) {
			AttributeDescriptor att = (AttributeDescriptor) admin.getNodeByID(clsId, attId[i]);
            IDName enable = null;
            if(isEnableOp)
            	enable = ID_YES;
            else
            	enable = ID_NO;

    		boolean currentStatus = att.isVisible();
            // Property 9 is written only when the visibility differs from what is asked for.
            if (currentStatus != isEnableOp) {
                att.setPropertyValue(-12345L, 9, enable);
                admin.updateNode(att);
            }
		}
	}
    /**
     * Remove Affected Item
     * @param changeID
     * @param failureInformation 
     */
    protected void delAIScenario(CMObjectID changeID, String failureInformation) {
        try {
            CMChange changeObject = (CMChange)CMObjectFactory.findObjectByID(changeID.getKey(),
                    false);
            CMObjectKey siteID = new CMObjectKey(11760, 0);
            CMWarning warning = new CMWarning();
            IBaseClientTable affectTab = changeObject.loadTable(CHANGE_AI_TABLEID, warning,
                    new ItemLoadTableParam(0, 0, 0, null, siteID));
            // Rows are deleted by the IDs taken from the table loaded once before the loop, so the
            // index still walks that first snapshot.
            for (int i = 0; i < affectTab.getRowCtr(); i++) {
            	IBaseRow row =  affectTab.getRowByIndex(i);
            	changeObject.deleteRow(CHANGE_AI_TABLEID, warning, null, siteID, row.getID());
            	changeObject =
					(CMChange)CMObjectFactory.findObjectByID(changeID.getKey(),
							false);
			}
            
            affectTab = changeObject.loadTable(CHANGE_AI_TABLEID, warning,
                    new ItemLoadTableParam(0, 0, 0, null,
                            siteID));
            assertEquals("Fail to pass removing AI test!", 0, affectTab.getRowCtr());
        } catch (CMClientException e) {
            fail("Error occurs when testing remove AI test: " + failureInformation + "!\nDetail: "
                    + e);
        }
    }
    
    /**
     * Route Change Workflow test scenario
     * @param changeID
     * @param workflowID
     * @param workflowName
     * @param statusIDs
     * @param statusNames
     * @param failureInformation 
     */
    protected void routeWFScenario(CMObjectID changeID, String workflowID, String workflowName,
    		int[] statusIDs, String[] statusNames, String failureInformation){
        boolean needValidation = (failureInformation.trim().length() != 0)
					? true : false;    	
        try{
            CMChange changeObject = (CMChange)CMObjectFactory.findObjectByID(changeID.getKey(),
                    false);
            int curWFName = changeObject.getWorkflowID();
            // A workflow ID of 0 means none is assigned, so it gets one through the title block
            // attribute before routing.
            if(curWFName == 0){
                int[] wfId = new int[] {3742};
                VOCell[] wfVal = new VOCell[] {new VOCellID(Integer.parseInt(workflowID))};
                IBaseRow row = changeObject.getTitleBlockTable().getFirstRow();
                changeObject.updateRow(0, new CMWarning(),null,
                                null, row.getID(), wfId, wfVal);
                changeObject = (CMChange)CMObjectFactory.findObjectByID(changeID.getKey(),
                        false);
            }
            
            // Verify workflow name
            if(needValidation){
                verifyFieldVals(changeObject, changeObject.getTitleBlockTable(), 0, new int[] {3742},
                        new String[] {workflowName});
            }
            
            // Change status using Agent
            CMWarning warning = new CMWarning();
            warning.setAll();
            int[] nullIntArray = null;
            // Statuses are applied in array order; statusNames may be null only when
            // failureInformation is blank, since it is read only when validating.
            for(int i=0; i<statusIDs.length; i++){
                changeObject.changeStatus(statusIDs[i], false, false, false,
                        nullIntArray, "", nullIntArray, nullIntArray, false, warning);
                // verify status after change
                if(needValidation){
                    assertEquals("Fail to change status!", statusNames[i], changeObject.getStatus());
                }
            }
        } catch (CMClientException e) {
            fail("Error occurs when testing route workflow test: " + failureInformation + "!\nDetail: "
                    + e);
        }
    }

    /**
     * Remove Change workflow test scenario
     * @param changeID
     * @param unassignName
     * @param failureInformation 
     */
    protected void removWFScenario(CMObjectID changeID, String unassignName,
    		String failureInformation){
    	boolean needValidation = (failureInformation.trim().length() != 0)
					? true : false;    	
        try{
            CMChange changeObject = (CMChange)CMObjectFactory.findObjectByID(changeID.getKey(),
                    false);
            changeObject.setWorkFlow("");
            // verify
            if(needValidation){
                verifyFieldVals(changeObject, changeObject.getTitleBlockTable(), 0, 
                        new int[] {3742},
                        new String[] {""});
                assertEquals("Fail to reset workflow unassign status!", unassignName,
                        changeObject.getStatus());
            }
        } catch (CMClientException e) {
            fail("Error occurs when testing remove workflow: " + failureInformation + "!\nDetail: "
                    + e);
        }
    }

    /**
     * Subscription test scenario
     * @param srcObjectID
     * @param shouldTriggerEvents
     * @param currentUserID
     * @param failureInformation 
     */
    protected void subscriptionScenario(CMObjectID srcObjectID, int[] shouldTriggerEvents,
            String currentUserID, String failureInformation){
        try {
            CMObjectBase object = CMObjectFactory.findObjectByID(srcObjectID.getKey(),
                    false);
            CMObjectID publisher = srcObjectID;
            CMObjectID subscriber = new CMObjectID(11605, Integer.parseInt(currentUserID));
            SubscriptionEvent actionEvent = new SubscriptionEvent(1, 0);
            ArrayList triggerEvents = new ArrayList();
            for(int i=0; i<shouldTriggerEvents.length; i++){
                triggerEvents.add(new SubscriptionEvent(shouldTriggerEvents[i], -1));
            }
            SubscriptionInfo subscriptingInfo = new SubscriptionInfo(subscriber, actionEvent, publisher, triggerEvents);
            object.modifyUserSubscription(subscriptingInfo,false, new CMWarning());
            // Validation
            
                object = CMObjectFactory.findObjectByID(srcObjectID.getKey(),
                        false);
                SubscriptionInfo subscriptedInfo = object.getUserSubscriptionInfoAsPublisher();
                List selectedEvents = subscriptedInfo.getTriggerEvents();
                assertNotNull("Selected Subscription Information shouldn't be empty.",
                        selectedEvents);
                assertEquals("Selected Subscription Information",
                        shouldTriggerEvents.length, selectedEvents.size());
                List missedEvents = new ArrayList();
                for (int i = 0; i < shouldTriggerEvents.length; i++) {
                    SubscriptionEvent event = new SubscriptionEvent(shouldTriggerEvents[i], -1);
                    if (!selectedEvents.contains(event))
                        missedEvents.add(event);
                }
                if (missedEvents.size() != 0) {
                    fail("Fail to pass subscription object test, following event didn't record: "
                            + missedEvents);
                }
        } catch (Exception e) {
            fail("Error occurs when testing subscription object: " + failureInformation + "!\nDetail: "
                    + e);
        }
    }
    
    /**
     * Use this method for Change's CCB sign-off workflow status
     * @param srcObjectID
     * @param workflowID
     * @param workflowStatusIDs
     * @param approvers, contains userID, login ID, password and user name
     * @param observers, they are also approvers, but they are just observerers, which
     * 			means their action wouldn't change the status.
     * @param isApprovOp, is approve operation
     * @param failureInformation
     */
    protected void signoffScenario(CMObjectID srcObjectID, String workflowID, int[] workflowStatusIDs, 
    			String[][] approvers, String[][] observers, boolean isApprovOp,
    			String failureInformation){

    	// identify string for each action
        String actionName = (isApprovOp) ? "Approved" : "Rejected";
        failureInfo = (isApprovOp) ? "Fail to approve Change: " 
                : "Fail to reject Change: ";
        failureInfo = failureInfo.concat(failureInformation);
        
        // different kinds of signoff user
        if(approvers == null) approvers = new String[0][0];
        if(observers == null) observers = new String[0][0];
        // Null approver or observer lists count as empty, so zero signers means only routing and
        // addApprovers run.
        int totalSignOffNum = approvers.length + observers.length;
        
        // Add approvers to Change, then sign off as each of them
    	try {
        	String signOffComments = Wrapper.getString("DESC_COMMENT_CONTENT");
        	int[] approverIDList = new int[approvers.length];
        	int[] observerIDList = new int[observers.length];        	
        	int[] notifyList = null;
        	
        	// convert user ID (String array);
        	for(int i=0; i<approvers.length; i++)
        		approverIDList[i] = Integer.parseInt(approvers[i][0]);
        	for(int i=0; i<observers.length; i++)
        		observerIDList[i] = Integer.parseInt(observers[i][0]);

        	// Route to CCB status and sign off on it
        	this.routeWFScenario(srcObjectID, workflowID, "",
        			subArray(workflowStatusIDs, 1, 2), 
        			null, "");
        	
    		CMChange change = (CMChange)CMObjectFactory.findObjectByID(srcObjectID.getKey(),
					false);
        	// sign-off on CCB status
        	change.addApprovers(workflowStatusIDs[2], approverIDList, observerIDList,
        							false, "", new CMWarning());

			// Sign off as each approver and observer
        	super.logout();
        	// Each signer must be logged in as themselves; approvers come first, then observers,
        	// each row holding {id, login, password, full name}.
        	for(int i=0; i<totalSignOffNum; i++) {
        		if(i<approvers.length){
	        		super.login(approvers[i][1], approvers[i][2]);
	        		change = (CMChange)CMObjectFactory.findObjectByID(srcObjectID.getKey(),
	    					false);
	        		if(isApprovOp) {
	        			change.approveChange(approvers[i][2], signOffComments, new CMWarning(),
	        					notifyList);
	        		}else {
	        			change.rejectChange(approvers[i][2], signOffComments, new CMWarning(),
	        					notifyList);
	        		}
        		} else {
        			int idx = i-approvers.length;
	        		super.login(observers[idx][1], observers[idx][2]);
	        		change = (CMChange)CMObjectFactory.findObjectByID(srcObjectID.getKey(),
	    					false);
	        		if(isApprovOp) {
	        			change.approveChange(observers[idx][2], signOffComments,
	        					new CMWarning(), notifyList);
	        		}else {
	        			change.rejectChange(observers[idx][2], signOffComments,
	        					new CMWarning(), notifyList);
	        		}
        		}
        		super.logout();
        	}
    		// Logs back in as the default test user before reading the sign-off table, since the
    		// loop ends logged out.
    		super.login(userName, pwd);
    		change = (CMChange)CMObjectFactory.findObjectByID(srcObjectID.getKey(),
				false);
        	
        	// Carry out Validation: check if sign off operation succeeded.
    		IBaseClientTable signOffTable = change.loadTable(3,
    				new CMWarning(), new LoadTableParam(0, 0, 0));
    		// The sign-off rows are expected right after the status row named "CCB", in the same
    		// order as approvers then observers; a -1 row index makes those reads start at row 0.
    		int baseRowIdx = getRowIdxByKey(3878,
                            "CCB", signOffTable);
    		for(int i=0; i<totalSignOffNum; i++) {
    			if(i<approvers.length) {
	    			assertEquals(failureInfo + "Reviewer didn't match to expect value",
	    					approvers[i][3],
	            			signOffTable.getValueByAtt(1110,
	            					baseRowIdx+1+i));
	    			assertEquals(failureInfo + "Action didn't match to expect value",
	    					actionName,
	            			signOffTable.getValueByAtt(1111,
	            					baseRowIdx+1+i));
	    			assertEquals(failureInfo + "SignOff User didn't match to expect value",
	    					approvers[i][3],
	            			signOffTable.getValueByAtt(3874,
	            					baseRowIdx+1+i));
	    			assertEquals(failureInfo + "Comments didn't match to expect value",
	    					signOffComments,
	            			signOffTable.getValueByAtt(1114,
	            					baseRowIdx+1+i));
	    			
    			} else {
        			int idx = i-approvers.length;
    				assertEquals(failureInfo + "Reviewer didn't match to expect value",
	        					observers[idx][3],
	        					signOffTable.getValueByAtt(1110,
	        							baseRowIdx+1+i));
	    			assertEquals(failureInfo + "Action didn't match to expect value",
	    					actionName,
	        					signOffTable.getValueByAtt(1111,
	        							baseRowIdx+1+i));
	    			assertEquals(failureInfo + "SignOff User didn't match to expect value",
	        					observers[idx][3],
	        					signOffTable.getValueByAtt(3874,
	        							baseRowIdx+1+i));
	    			assertEquals(failureInfo + "Comments didn't match to expect value",
	        					signOffComments,
	        					signOffTable.getValueByAtt(1114,
	        							baseRowIdx+1+i));
    			}
    		}

    		// Route to Released status and sign off on it
    		this.routeWFScenario(srcObjectID, workflowID, "",
        			subArray(workflowStatusIDs, 3, 3), 
        			null, "");
        	
    		change = (CMChange)CMObjectFactory.findObjectByID(srcObjectID.getKey(),
					false);
        	// sign-off on Released status
    		change.addApprovers(workflowStatusIDs[3], approverIDList, observerIDList,
					false, "", new CMWarning());

			// Sign off as each approver and observer
        	super.logout();
        	for(int i=0; i<totalSignOffNum; i++) {
        		if(i<approvers.length){
	        		super.login(approvers[i][1], approvers[i][2]);
	        		change = (CMChange)CMObjectFactory.findObjectByID(srcObjectID.getKey(),
	    					false);
	        		if(isApprovOp) {
	        			change.approveChange(approvers[i][2], signOffComments, new CMWarning(), 
	        					notifyList);
	        		}else {
	        			change.rejectChange(approvers[i][2], signOffComments, new CMWarning(),
	        					notifyList);
	        		}
        		} else {
        			int idx = i-approvers.length;
	        		super.login(observers[idx][1], observers[idx][2]);
	        		change = (CMChange)CMObjectFactory.findObjectByID(srcObjectID.getKey(),
	    					false);
	        		if(isApprovOp) {
	        			change.approveChange(observers[idx][2], signOffComments,new CMWarning(), 
	        					notifyList);
	        		}else {
	        			change.rejectChange(observers[idx][2], signOffComments, new CMWarning(),
	        					notifyList);
	        		}
        		}
        		super.logout();
        	}
    		super.login(userName, pwd);

    		change = (CMChange)CMObjectFactory.findObjectByID(srcObjectID.getKey(),
				false);
        	// Carry out Validation: check if sign off operation succeeded.
    		signOffTable = change.loadTable(3,
    				new CMWarning(), new LoadTableParam(0, 0, 0));
    		baseRowIdx = getRowIdxByKey(3878,
                            "Released", signOffTable);
    		for(int i=0; i<totalSignOffNum; i++) {
    			if(i<approvers.length) {
	    			assertEquals(failureInfo + "Reviewer didn't match to expect value",
	    					approvers[i][3],
	            			signOffTable.getValueByAtt(1110,
	            					baseRowIdx+1+i));
	    			assertEquals(failureInfo + "Action didn't match to expect value",
	    					actionName,
	            			signOffTable.getValueByAtt(1111,
	            					baseRowIdx+1+i));
	    			assertEquals(failureInfo + "SignOff User didn't match to expect value",
	    					approvers[i][3],
	            			signOffTable.getValueByAtt(3874,
	            					baseRowIdx+1+i));
	    			assertEquals(failureInfo + "Comments didn't match to expect value",
	    					signOffComments,
	            			signOffTable.getValueByAtt(1114,
	            					baseRowIdx+1+i));
	    			
    			} else {
        			int idx = i-approvers.length;
    				assertEquals(failureInfo + "Reviewer didn't match to expect value",
	        					observers[idx][3],
	        					signOffTable.getValueByAtt(1110,
	        							baseRowIdx+1+i));
	    			assertEquals(failureInfo + "Action didn't match to expect value",
	    					actionName,
	        					signOffTable.getValueByAtt(1111,
	        							baseRowIdx+1+i));
	    			assertEquals(failureInfo + "SignOff User didn't match to expect value",
	        					observers[idx][3],
	        					signOffTable.getValueByAtt(3874,
	        							baseRowIdx+1+i));
	    			assertEquals(failureInfo + "Comments didn't match to expect value",
	        					signOffComments,
	        					signOffTable.getValueByAtt(1114,
	        							baseRowIdx+1+i));
    			}
    		}
		} catch (Exception e) {
			fail(failureInfo + "!\nDetail: " + e);
		}
    }
    
    /**
     * 
     * @param srcObjectID
     * @param siteKey
     * @param workflowID
     * @param workflowStatusIDs
     * @param failureInformation
     */
    protected void changeOrigDateScenario(CMObjectID srcObjectID, CMObjectKey siteKey, String workflowID,
    			int[] workflowStatusIDs, String failureInformation){
    	try {
    		// Change date before original date
    		int[] attIDs = new int[] {1061};
    		String[] attVals = new String[1];
    		
    		// Get original date
    		CMObjectBase object = CMObjectFactory.findObjectByID(srcObjectID.getKey(),
					false);
    		IBaseClientTable table = object.getTitleBlockTable();
    		String createDateStr = table.getValueByAtt(attIDs[0], 0);
    		DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    		// Uses hh, the 12-hour field, with no AM/PM marker, so afternoon times are parsed as
    		// morning and a one-day move can be off by 12 hours.
    		Date createDate = df.parse(createDateStr);
    		Calendar cal = Calendar.getInstance();
    		cal.setTime(createDate);
    		cal.add(Calendar.DAY_OF_MONTH, -1);
    		attVals[0] = df.format(cal.getTime());
    		VOCell[] attValCells = new VOCell[]{
    				VOCellValueBuilder.createDateCellValue(attVals[0])
    		};
    		this.modifyObjectScenario(srcObjectID, null, null, siteKey, 
				0, 0, attIDs,
				attValCells, attVals, false, failureInformation);
    		
    		// Change date one month after original date
    		cal.setTime(createDate);
    		cal.add(Calendar.MONTH, 1);
    		attVals[0] = df.format(cal.getTime());
    		attValCells[0] = VOCellValueBuilder.createDateCellValue(attVals[0]);
    		// A date a month after creation, and a week after release, are both expected to be
    		// rejected.
    		this.modifyObjectScenario(srcObjectID, null, null, siteKey, 
				0, 0, attIDs,
				attValCells, attVals, true, failureInformation);
    		
    		// Change status to Released and then change date to one week
    		// after Released Date
    		this.routeWFScenario(srcObjectID, workflowID,
	        			"", subArray(workflowStatusIDs, 1, 3), 
	        			null, "");    
    		
    		object = CMObjectFactory.findObjectByID(srcObjectID.getKey(),
					false);
    		table = object.getTitleBlockTable();
    		String releaseDateStr = table.getValueByAtt(
    				1051, 0);
    		Date releaseDate = df.parse(releaseDateStr);
    		cal.setTime(releaseDate);
    		cal.add(Calendar.DATE, 7);
    		attVals[0] = df.format(cal.getTime());
    		attValCells[0] = VOCellValueBuilder.createDateCellValue(attVals[0]);
    		this.modifyObjectScenario(srcObjectID, null, null, siteKey, 
				0, 0, attIDs,
				attValCells, attVals, true, failureInformation);
		} catch (Exception e) {
			fail("Error occurs when testing edit change originate date: " + 
					failureInformation + "!\nDetail: " + e);
		}
    }


    /**
     * Load different kinds of subClass Tab file
     * @param srcObjectID
     * @param tabId
     * @param attQueryNames
     * @param attVals
     * @param failureInformation
     */
    protected void loadSubClassPageScenario(CMObjectID srcObjectID, int tabId, String[] attQueryNames,
            String[] attVals, String failureInformation) {
    	int subClsId = srcObjectID.getSubClass();
        String tableName = "";
        try {
			int[] attIDs = getAttIds(subClsId, attQueryNames);
			for (int i = 0; i < attIDs.length; i++) {
				// Query names must contain a dot; the part before it is the tab name, and without
				// a dot substring throws.
				int index = attQueryNames[i].indexOf(".");
				tableName = attQueryNames[i].substring(0, index);
				int srcTableID = getClassTableID(subClsId, tableName);
				// Carry out attribute and table modifications
				switchAdminNodeStatus("Class Table", srcTableID,
                        9, true);
				switchAttributeStatus(subClsId, attIDs[i],true);
				// special case: List list value is null
				if (attQueryNames[i].indexOf("List") != -1) {
					INode srcAttNode = admin.getNodeByID(subClsId,
							attIDs[i]);
					// List attributes with no list set get list 365 before the value is written,
					// matching the "$365" specs.
					if (srcAttNode
							.getPropertyValue(-12345L, 15).getValue() == null
							|| srcAttNode.getPropertyValue(-12345L,
									15).getValue()
									.length() == 0) {
						srcAttNode
								.setPropertyValue(-12345L, 15,
										new IDName(365));
					}
                    admin.updateNode(srcAttNode);
				}
			}
			modifyObjectScenario(srcObjectID, new CMWarning(), null, null,
			        tabId, 0, attIDs, this.getVOCellsByVals(attVals), 
			        getExpVals(attVals), false, failureInformation);
		} catch (Exception e) {
			fail("Error occurs when testing load Object " + tableName
					+ ".\n Detail:" + e);
		}
    }

    /**
     * Carry out Add BOM/AML to or Delete BOM/AML from test.
     * It will add changeID first and then excute transaction,
     * Finally it will remove changeID.
     * @param rootItemObj
     * @param changeBaseClassId
     * @param changeSubClassId
     * @param changeNum
     * @param changeId
     * @param siteId
     * @param tabId
     * @param attIds
     * @param attVals
     * @param checkAttIds
     * @param expVals
     * @param failInfo
     */
    protected void modifyTableWithChangeScenario(CMObjectID rootItemObj,
    		int changeBaseClassId, int changeSubClassId, String changeNum,
    		CMObjectKey changeId, CMObjectKey siteId, int tabId, int[] attIds,
    		String[] attVals, int[] checkAttIds, String[] expVals, String failInfo) 
    {
        try {
        	CMWarning warning = new CMWarning();
        	warning.setAll();
        	CMObjectBase rootItem = CMObjectFactory.findObjectByID(rootItemObj.getKey(), false);
        	String rootItemNum = rootItem.getNumber();
        
        	CMChange changeObj = (CMChange) this.createObject(changeBaseClassId, 
        			changeSubClassId, changeNum);
        	
        	String[] itemNums = new String[]{rootItemNum};
        	this.addChangeAI(changeObj, siteId, itemNums);
       	
        	VOCell[] attValCells = new VOCell[attVals.length];
        	for(int i = 0; i<attVals.length; i++) {
        		attValCells[i] = new VOCellText(attVals[i]);
        	}
        	
        	rootItem = CMObjectFactory.findObjectByID(rootItemObj.getKey(), false);
        	IBaseClientTable workTable = rootItem.loadTable(tabId, new CMWarning(),
        		new ItemLoadTableParam(0, 0, 0, changeId, siteId));

        	try {
				for (int i = 0; i < workTable.getRowCtr(); i++) {
					IBaseRow currentRow = workTable.getRowByIndex(i);
					rootItem.updateRow(tabId, warning, changeId, siteId,
							currentRow.getID(), attIds, attValCells);
				}
        	} catch (CMClientException e) {
        		// Errors are tolerated for ECO/MCO changes.
        		if(changeSubClassId != ECO_SUBCLS_ID
        			&& changeSubClassId != MCO_SUBCLS_ID)
        			fail("fail to pass this test, some error occurs in the process. Details: " + e);
        	}

        	if(changeSubClassId != ECO_SUBCLS_ID
        			&& changeSubClassId != MCO_SUBCLS_ID){
	        	rootItem = CMObjectFactory.findObjectByID(rootItemObj.getKey(), false);
	        	workTable = rootItem.loadTable(tabId, new CMWarning(),
	            	new ItemLoadTableParam(0, 0, 0, changeId, siteId));
	        	// Each pass checks the same first matching row; the loop only repeats that check
	        	// once per row.
	        	for (int i = 0; i < workTable.getRowCtr(); i++) {
	        		verifyFieldVals(rootItem, workTable, -1, checkAttIds, expVals);
	        	}
        	}
        	// Remove the affected items from the Change object.
        	changeObj = (CMChange) CMObjectFactory.findObjectByID(changeObj.getObjectKey(), false);
        	IBaseClientTable affectTable = changeObj.loadTable(CHANGE_AI_TABLEID,
        			new CMWarning(), new ItemLoadTableParam(0, 0, 0, null, siteId));
        	for (int i = 0; i < affectTable.getRowCtr(); i++) {
                changeObj = (CMChange) CMObjectFactory.findObjectByID(changeObj.getObjectKey(), false);
                IBaseRow currentRow = affectTable.getRowByIndex(i);
                changeObj.deleteRow(CHANGE_AI_TABLEID, new CMWarning(), null, siteId,
                        currentRow.getID());
            }
		} catch (Exception e) {
			fail("Error occurs when testing modify bom or aml with change.\n Detail:" + e);
		}  
    }
    
    

    /**
     * Carry out Add BOM/AML to or Delete BOM/AML from test.
     * It will add changeID first and then excute transaction,
     * Finally it will remove changeID.
     * @param rootItemObj
     * @param changeBaseClassId
     * @param changeSubClassId
     * @param changeNum
     * @param changeId
     * @param siteId
     * @param tabId
     * @param attIds
     * @param attValCells
     * @param checkAttIds
     * @param expVals
     * @param failInfo
     */
    protected void modifyTableWithChangeScenario(CMObjectID rootItemObj,
    		int changeBaseClassId, int changeSubClassId, String changeNum,
    		CMObjectKey changeId, CMObjectKey siteId, int tabId, int[] attIds,
    		VOCell[] attValCells, int[] checkAttIds, String[] expVals, String failInfo) 
    {
        try {
        	CMWarning warning = new CMWarning();
        	warning.setAll();
        	CMObjectBase rootItem = CMObjectFactory.findObjectByID(rootItemObj.getKey(), false);
        	String rootItemNum = rootItem.getNumber();
        
        	CMChange changeObj = (CMChange) this.createObject(changeBaseClassId, 
        			changeSubClassId, changeNum);
        	
        	String[] itemNums = new String[]{rootItemNum};
        	this.addChangeAI(changeObj, siteId, itemNums);
       	
        	rootItem = CMObjectFactory.findObjectByID(rootItemObj.getKey(), false);
        	IBaseClientTable workTable = rootItem.loadTable(tabId, new CMWarning(),
        		new ItemLoadTableParam(0, 0, 0, changeId, siteId));

        	try {
				for (int i = 0; i < workTable.getRowCtr(); i++) {
					IBaseRow currentRow = workTable.getRowByIndex(i);
					rootItem.updateRow(tabId, warning, changeId, siteId,
							currentRow.getID(), attIds, attValCells);
				}
        	} catch (CMClientException e) {
        		// Errors are tolerated for ECO/MCO changes.
        		if(changeSubClassId != ECO_SUBCLS_ID 
        		    && changeSubClassId != MCO_SUBCLS_ID)
        			fail("fail to pass this test, some error occurs in the process. Details: " + e);
        	}
        	
        	if(changeSubClassId != ECO_SUBCLS_ID
        		    && changeSubClassId != MCO_SUBCLS_ID){
	        	rootItem = CMObjectFactory.findObjectByID(rootItemObj.getKey(), false);
	        	workTable = rootItem.loadTable(tabId, new CMWarning(),
	            	new ItemLoadTableParam(0, 0, 0, changeId, siteId));
	        	for (int i = 0; i < workTable.getRowCtr(); i++) {
	        		verifyFieldVals(rootItem, workTable, -1, checkAttIds, expVals);
	        	}
        	}
        	// Remove the affected items from the Change object.
        	changeObj = (CMChange) CMObjectFactory.findObjectByID(changeObj.getObjectKey(), false);
        	IBaseClientTable affectTable = changeObj.loadTable(CHANGE_AI_TABLEID,
        			new CMWarning(), new ItemLoadTableParam(0, 0, 0, null, siteId));
        	for (int i = 0; i < affectTable.getRowCtr(); i++) {
                changeObj = (CMChange) CMObjectFactory.findObjectByID(changeObj.getObjectKey(), false);
                IBaseRow currentRow = affectTable.getRowByIndex(i);
                changeObj.deleteRow(CHANGE_AI_TABLEID, new CMWarning(), null, siteId,
                        currentRow.getID());
            }
		} catch (Exception e) {
			fail("Error occurs when testing modify bom or aml with change.\n Detail:" + e);
		}  
    }

 

 
    
  /**
  * Add all Auto Numbers to the subclass
  * @param classID
  */
    protected void addAutoNumbersToClass(int classID) {
        try {
        	List autoNumbers = this.admin.getAllAutoNumbers();
	        IDName auNumNames[] = new IDName[autoNumbers.size()];
        
	        for (int i = 0; i < autoNumbers.size(); i++) {
	        	INode autoNumNode = (INode) autoNumbers.get(i);
				auNumNames[i] = new IDName(autoNumNode.getID(), autoNumNode.getName());
	        }
	        
	        INode classNode = this.admin.getNodeByID(classID);
			MultiValueProperty  numSourceValue = 
	        	new MultiValueProperty(classID, 57, auNumNames);
	        ArrayList props = new ArrayList();
	        props.add(numSourceValue);
	        try {
	        	classNode = admin.updateMultiValueProperties(classNode, props);
	        }catch (CMClientException e) {
	        	fail("Error occurs when add autonumber sources to this subclass! " + e);
			}
    	
        }catch (Exception e) {
			
		}
    }
  
    /**
     * Remove all Auto Numbers from the subclass
     * @param classID
     */
      protected void removeAutoNumbersToClass(int classID) {
          try {
          	this.admin.getAllAutoNumbers();
  	        IDName auNumNames[] = null;
          
  	        INode classNode = this.admin.getNodeByID(classID);
  			MultiValueProperty  numSourceValue = 
  	        	new MultiValueProperty(classID, 57, null);
  	        ArrayList props = new ArrayList();
  	        props.add(numSourceValue);
  	        try {
  	        	classNode = admin.updateMultiValueProperties(classNode, props);
  	        }catch (CMClientException e) {
  	        	fail("Error occurs when add autonumber sources to this subclass! " + e);
  			}
      	
          }catch (Exception e) {
  			
  		}
      }
      
  /**
   * Create object with one of Auto Numbers
   * 
   * @param classId
   * @param subClassId
   * @param failureInfo
   */
  protected void createObjectWithOneOfAutoNumbers(int classId,
			int subClassId, String failureInfo) {
		addAutoNumbersToClass(subClassId);
		try { 
			List autoNumbers = this.admin.getEnabledAutoNumbers(subClassId);
			for (int i = 0; i < autoNumbers.size(); i++) {
				try {
					IDName autoNum = (IDName) autoNumbers.get(i);
					String number = admin.getAutoNumber(autoNum.getID());
					CMObjectFactory.createObjectByNumber(classId, subClassId, number);
				} catch (CMClientException e) {
					// Error 20110 is tolerated here, the same code createObjAntiCharSetScenario
					// expects for a bad charset.
					if(e.getErrorID() != 20110)
						fail("fail to pass testing " + failureInfo + " \nDetailed: " + e);
				}
			}
		} catch (Exception e) {}
	}

  /**
* Create object with an Auto Number after removing the subclass's Auto Number sources
* 
* @param classId
* @param subClassId
* @param failureInfo
*/
protected void createObjectAutoNumberNotAllowed(int classId,
			int subClassId, String failureInfo) throws CMClientException {
	List autoNumber = this.admin.getEnabledAutoNumbers(subClassId);
	removeAutoNumbersToClass(subClassId);
	String number = admin.getAutoNumber(
				((IDName) autoNumber.get(0)).getID());
	try {
		CMObjectFactory.createObjectByNumber(classId, subClassId, number);
	} catch (CMClientException e) {
		// Any error other than 244 fails; after 244 a user-typed number must still work.
		if(e.getErrorID() != 244)
			fail("fail to pass create object with auto number not allowed");
		else
			CMObjectFactory.createObjectByNumber(classId, subClassId, getTimeStampAutoNum("TTest"));
	}
}
  
    /**
	 * AutoNumber Required or not 
	 * @param classID
	 * @param subClassID
	 * @param autoGenerated
	 * @throws Exception
	 */
	protected void createObjectAutoNumberRequired(int classID, int subClassID, 
			boolean autoGenerated) throws Exception {
		changeAutoNumberRequired(subClassID, true);
		
		// System auto numbers can be created.
		try {
			String number = this.getSystemAutoNum(subClassID);
			CMObjectFactory.createObjectByNumber(classID, subClassID, number);
		} catch (CMClientException e) {
			fail("Fail to create object with autoNumber when auto Number is required!");
		}

		// User typed number can't be created.
		try {
			String number = this.getTimeStampAutoNum("SP");
			CMObjectBase object = CMObjectFactory
					.createObjectByNumber(classID, subClassID, number);
			if (object != null)
				fail("Still can create object with user typed number while " 
						+ "autonumber is requied!");
		} catch (Exception e) {

		}
		
	}

	/**
	 * Set auto number required or not
	 * @param subClassID
	 * @param autoRequired
	 * @throws CMClientException
	 */
	protected void changeAutoNumberRequired(int subClassID, boolean autoRequired)
				throws CMClientException {
		INode classNode = admin.getNodeByID(subClassID);
		try {
			IDName required = classNode.getPropertyValue(-12345L, 
					140);
			// Compares the value text with the ID_YES constant, so a value read back from
			// the node is treated as "yes" when its text matches.
			boolean existSetting = (required != null
					&& ID_YES.getValue().equalsIgnoreCase(required.getValue()));
			// targetSetting is the flip of the current value, and is written only when the current
			// value differs from autoRequired.
			IDName targetSetting = existSetting ? ID_NO : ID_YES;
			if(existSetting != autoRequired)
				classNode.setPropertyValue(-12345L, 140,
						targetSetting);
			admin.updateAttributesNode(subClassID, classNode);
		} catch (Exception e) {
		}
	}

    /**
     * Get privilege ID according to its name and mask ID.
     * If specified privilege doesn't exist, it will create it first.
     * 
     * @param privName
     * @return
     */
    protected int getPrivId(String privName, int privMaskId, int critId,
            int[] appliedToIds) {
        int result = -1;
        if(admin == null)
            admin = AdminInterfaceFactory.getAdminInterface();
        try {
            List privileges = admin.getAllPrivileges();
            for(int i=0; i<privileges.size(); i++)
            {
                INode privilege = (INode)privileges.get(i);
                if(privilege.getName().equalsIgnoreCase(privName))
                {
                    result = privilege.getID();
                    break;
                }
            }
            if(result == -1) {
                String privDesc = privName;
                IDName enabled = new IDName(1, "Yes");
                IDName privMask = new IDName(privMaskId);
                IDName criteria = new IDName(critId);
                IDName[] appliedTo = convertIDtoIDName(appliedToIds);
                IDName privilege = admin.createNewPrivilege(privName, privDesc, enabled, privMask, criteria, appliedTo);
                result = privilege.getID();
            }
            return result;
        }catch (CMClientException e) {
           
            }
        return result;
    }
    
/**
 * 
 * @param roleName
 * @return
 */
protected int getRoleId(String roleName)
    {
        int result = -1;
        try {
            List allRoles = admin.getAllRoles();
            for(int i=0; i<allRoles.size(); i++)
            {
                INode node = (INode)allRoles.get(i);
                if(node.getName().equalsIgnoreCase(roleName))
                {
                    result = node.getID();
                    break;
                }
            }
            
        } catch (CMClientException e) {
         
            }
        return result;
    }
    
    protected int createRoleByName(String name, String desc, boolean enabled) throws Exception
    {
        IDName enable = new IDName("Yes");
        if(!enabled)
            enable = new IDName("No");
        return admin.createNewRole(name, desc, enable, null, null).getID();
    }

    
    /**
     * Convert int array to IDName array
     * @param ids
     * @return
     */
    protected IDName[] convertIDtoIDName(int[] ids){
    	if(ids == null)
    		return null;
        IDName[] result = new IDName[ids.length];
        for(int i=0; i<result.length; i++) 
        {
            result[i] = new IDName(ids[i]);
        }
        return result;
    }
    
    /**
     * Remove certain privilege from exisiting role
     * @param roleId
     * @param keptPrivIds
     */
    protected void changePrivOfRole(int roleId, int[] keptPrivIds)
    {
        try{
            INode role = admin.getNodeByID(roleId);
            IDName[] keptPrivs = convertIDtoIDName(keptPrivIds);
            role.setPropertyValue(-12345L, 409, keptPrivs);
            admin.updateNode(role);
        }catch(Exception e){ fail("Error occurs when remove privileges from role");}
    }
    
    protected String getUserFullName(String loginID) throws CMClientException{
    	CMObjectBase user = CMObjectFactory.findObjectByNumber(11605, loginID, false);
    	IBaseClientTable userInfo = user.getTitleBlockTable();
    	String firstName  = userInfo.getValueByAtt(11614, 0);
    	String middleName = userInfo.getValueByAtt(11615, 0);
    	String lastName = userInfo.getValueByAtt(11616, 0);
    	return this.getUserFullName(firstName, middleName, lastName, loginID);
    }
    
    protected String getUserFullName(String firstName, String middleName, String lastName, 
    		String loginId) {
    	
    	firstName = (firstName != null) ? firstName.trim():"";
    	lastName = (lastName != null) ? lastName.trim() : "";
    	
    	middleName = (middleName != null) ? middleName.trim() : "";
    	String retStr = "";
    	
    	try {
            INode preferenceNode = admin.getPreferencesNode();
            IDName isDisplayUserIDVal = 
            preferenceNode.getPropertyValue(-12345L,
    		                    732);
            boolean isDisplayUserID = 
            isDisplayUserIDVal.getValue().equalsIgnoreCase("Yes") ? true :false;
            
            int defaultUserNameStyle = preferenceNode.getPropertyValue(-12345L, 
    			    733).getID();

            StringBuffer fullName = 
                new StringBuffer(firstName.length() + lastName.length() + 
                             middleName.length() + loginId.length() + 10);

            // Style 0 gives "Last, First Middle"; any other style gives "First Middle Last". With
            // preference 732 set to Yes, " (login)" is appended.
            if (defaultUserNameStyle == 0) {
            // last, first, middle
            if ("".equals(lastName))
            fullName.append(firstName);
            else if ("".equals(firstName))
    		       fullName.append(lastName);
    		    else
    		       fullName.append(lastName).append(", ").append(firstName);
    		    if (!"".equals(middleName))
    		    	fullName.append(" ").append(middleName);
    		
            } else {
    		// first, middle, last
    		    fullName.append(firstName);
    		    if (!"".equals(middleName))
    		       fullName.append(" ").append(middleName);
    		    fullName.append(" ").append(lastName);
            }
    		
    		// contains user name
            if (isDisplayUserID) {
                // (userName)
    		    retStr = fullName.toString().trim() + " (" + loginId + ")";
            } else {
    		    retStr = fullName.toString().trim();
            }
    	} catch (Exception e) {
    		// When preferences can't be read, first-middle-last with the login in parentheses is
    		// used.
    		StringBuffer fullName = new StringBuffer(
    				firstName.length() + lastName.length()
    				+ 1);
    		fullName.append(firstName);
    		if (!"".equals(middleName))
    		   fullName.append(" ").append(middleName);
    		fullName.append(" ").append(lastName);
    		retStr = fullName.toString().trim() + " (" + loginId + ")";
    	}

    	return retStr;
    }


}
