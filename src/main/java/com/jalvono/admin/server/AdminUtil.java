/*
 * Static helpers for the admin server: they check proposed attribute property changes, validate
 * strings against character sets, resolve dictionary and metadata nodes, and convert names and
 * separator-delimited strings. Each validate*Att method starts from a ValidationResource holding
 * an attribute's current limits, built by buildVRFromADAtt. It overlays each incoming Property by
 * its numeric property ID, then throws an AdminException for the first rule the combined values
 * break. The text validators pass default values to validateString, which dispatches on the
 * charset node's ID to per-class character checks; those checks share buildInvalidException. Many
 * lookups go through the ADictionary singleton or MetaData and turn failures into 0, false, null
 * or a default. Per-user group lists are cached in a ThreadLocal tied to the current transaction,
 * and getUserGroups builds comma-separated ID lists from that cache.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.PartSubtype;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.comparator.IDNameComparator;
import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.metadata.INode;
import com.jalvono.admin.metadata.MetaData;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.StringUtil;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.NamingException;
import javax.transaction.Transaction;

public class AdminUtil {
    /**
     * Mutable holder of one attribute's current limits, read by the validate*Att methods as
     * starting values that incoming properties may override. mWidth is a display width for text
     * but a system maximum length in validateLargeTextAtt. mInherit is matched against
     * userNumberAtt.
     */
    public static class ValidationResource {
        public double mMinValue, mMaxValue;
        public int mMaxLength, mScale, mWidth, mHeight;
        public String mDefaultValue;
        public String mNodeName;
        public CharSet mCharSet;
        public int mInherit;
    }

    /**
     * Upper bound that validateNumericAtt uses when a maximum-value property is sent empty, so a
     * cleared maximum is compared as this large finite value rather than infinity.
     */
    public static final double maxDoubleInDB = 1e126;

    /**
     * Linear search for the first ADProperty whose ID matches, returning its int value. A null
     * list throws a bare AdminException, but a missing ID returns Integer.MIN_VALUE, so callers
     * must test for that sentinel. Every element must be an ADProperty or the cast fails.
     */
    public static int getIntPropValue(List propList, int propID) throws AdminException {
        if (propList == null) {
            throw new AdminException();
        }
        Iterator itr = propList.iterator();
        ADProperty prop;
        while (itr.hasNext()) {
            prop = (ADProperty) itr.next();
            if (prop.getPropID() == propID) {
                return prop.getIntValue();
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Fills a new ValidationResource field by field from the attribute's getters, so the
     * validators can work on these values while the attribute itself is left as it is.
     */
    public static ValidationResource buildVRFromADAtt(ADAtt source) {
        ValidationResource vr = new ValidationResource();
        vr.mMinValue = source.getMinValue();
        vr.mMaxValue = source.getMaxValue();
        vr.mMaxLength = source.getMaxLength();
        vr.mScale = source.getScale();
        vr.mWidth = source.getWidth();
        vr.mHeight = source.getHeight();
        vr.mDefaultValue = source.getDefaultValue();
        vr.mCharSet = source.getCharSet();
        vr.mNodeName = source.getName();
        vr.mInherit = source.getInherit();
        return vr;
    }

    // Inherited attribute IDs whose numeric values must be non-negative integers
    public static int[] userNumberAtt = { 8820, 17529, 17528 };

    /**
     * Overlays incoming properties on the current numeric limits, then checks that the default
     * lies within [min, max], that min is not above max, and that scale is non-negative or -1.
     * Property 5 replaces the default, 417 the minimum, 418 the maximum and 419 the scale; a later
     * property with the same ID overrides an earlier one. Example: current min 0 and max 100 with
     * incoming 417 = "50" and 5 = "20" leave default 20 below min 50, which gives error 20060.
     */
    public static void validateNumericAtt(ValidationResource vc, List properties) throws AdminException {
        Iterator i;
        Property property;
        String value;
        int scale;
        double minValue, maxValue, defValue;
        String strDefValue, strMinValue, strMaxValue;

        minValue = vc.mMinValue;
        maxValue = vc.mMaxValue;
        scale = vc.mScale;
        strDefValue = vc.mDefaultValue;
        // A blank stored default counts as 0.0, and because strDefValue stays blank the default
        // range checks below are skipped.
        if (strDefValue != null && strDefValue.trim().length() != 0) {
            defValue = getDouble(strDefValue);
        } else {
            defValue = 0.0;
        }

        strMinValue = null;
        strMaxValue = null;
        i = properties.iterator();

        while (i.hasNext()) {
            property = (Property) i.next();
            // value stays null when the property has no value object, and each case treats that
            // like an empty string.
            value = null;
            if (property.getValue() != null)
                value = property.getValue().getValue();

            switch (property.getPropertyID()) {

                case 5:
                    strDefValue = value;
                    // An empty incoming default clears strDefValue, so neither default range check
                    // runs.
                    if (value == null || value.trim().length() <= 0) {
                        strDefValue = null;
                        defValue = 0.0;
                    } else {
                        defValue = getDouble(value);
                        // The double goes back out as text, so 20 arrives as "20.0";
                        // validateUserNumber only acts when mInherit is listed in userNumberAtt.
                        validateUserNumber(String.valueOf(defValue), vc.mInherit);

                    }
                    break;

                case 417:
                    strMinValue = value;
                    if (value == null || value.trim().length() == 0) {
                        // An empty minimum removes the lower bound, so any default passes the min
                        // check.
                        minValue = Double.NEGATIVE_INFINITY;
                    } else {
                        minValue = getDouble(value);
                        validateUserNumber(String.valueOf(minValue), vc.mInherit);
                    }
                    break;

                case 418:
                    strMaxValue = value;
                    if (value == null || value.trim().length() == 0) {
                        // An empty maximum becomes maxDoubleInDB, not infinity, so a default above
                        // 1e126 still fails the max check.
                        maxValue = maxDoubleInDB;
                    } else {
                        maxValue = getDouble(value);
                        validateUserNumber(String.valueOf(maxValue), vc.mInherit);
                    }
                    break;

                case 419:
                    if (value != null && value.trim().length() > 0) {
                        // A blank scale keeps the current scale.
                        scale = getInt(value);
                    }
                    break;
                default:
                    break;
            }
        }

        // Only the first failure is reported, in this order: default below min, default above max,
        // then min above max. Example: min 10, max 5 and default 7 report 20060, not 20061.
        if (strDefValue != null && strDefValue.trim().length() > 0 && defValue < minValue) {
            throw new AdminException(20060, PCMessagesI18N.APDM_ADMIN_DEFLTMINNUM);
        } else if (strDefValue != null && strDefValue.trim().length() > 0 && defValue > maxValue) {
            throw new AdminException(20054, PCMessagesI18N.APDM_ADMIN_DEFGTMAXNUM);
        } else if (minValue > maxValue) {
            throw new AdminException(20061, PCMessagesI18N.APDM_ADMIN_MINGTMAXNUM);
        }
        /* validation check for scale property */
        if (scale < 0 && scale != -1) {
            // -1 is the only negative scale accepted; -2 throws 20097.
            throw new AdminException(20097, PCMessagesI18N.APDM_ADMIN_SCALE_NEGATIVE);
        }
    }

    /**
     * Checks only the format of incoming money properties and never reads the limits in vc.
     * Property 5 must parse as a double, and property 419 as an int from 2 to 6 inclusive. The
     * library parse methods are called directly, so bad text escapes as NumberFormatException
     * rather than AdminException. Example: scale "7" throws 20115, "4" passes.
     */
    public static void validateMoneyAtt(ValidationResource vc, List properties) throws AdminException {
        Iterator i;
        Property property;
        String value;
        int scale;

        i = properties.iterator();

        while (i.hasNext()) {
            property = (Property) i.next();
            value = null;

            if (property.getValue() != null)
                value = property.getValue().getValue();

            switch (property.getPropertyID()) {

                case 5:
                    if (value != null && value.trim().length() > 0) {
                        Double.parseDouble(value);
                    }
                    break;

                case 419:
                    {
                        // Unlike the other cases, a null or blank scale is not skipped and reaches
                        // Integer.parseInt, which throws NumberFormatException.
                        scale = Integer.parseInt(value);
                        if (scale < 2 || scale > 6) {
                            throw new AdminException(20115, PCMessagesI18N.ADMIN_BAD_SCALE);
                        }
                    }
                // Case 419 flows on to here, and this case only ends the switch.
                default:
                    break;
            }
        }
    }

    /**
     * Checks that an incoming default date, property 5, parses with AServerDate, and throws error
     * 255 if not. A null value and the tokens $TODAY and $NOW are accepted without parsing. Every
     * property must carry a value object, because getValue() is dereferenced without a null check.
     */
    public static void validateDateAtt(ValidationResource vc, List properties) throws AdminException {
        Iterator i;
        Property property;
        String value, strDefValue;
        Date defDate;

        strDefValue = vc.mDefaultValue;
        defDate = null;

        i = properties.iterator();

        while (i.hasNext()) {
            property = (Property) i.next();
            value = property.getValue().getValue();
            switch (property.getPropertyID()) {
                case 5:
                    if (value != null && !value.equals("$TODAY") && !value.equals("$NOW")) {
                        defDate = getDate(value);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Overlays incoming default (5), maximum length (6), height (421), width (3) and charset (415)
     * on the current text limits, then checks the default's characters and lengths. A null value
     * for 6, 421 or 3 keeps the current limit. A null default replaces the stored one and so skips
     * the default checks. As in validateDateAtt, every property must have a value object.
     */
    public static void validateTextAtt(ValidationResource vc, List properties) throws AdminException {
        Iterator i;
        Property property;
        String value, defValue;
        CharSet charSet;
        int maxLength, width, height;
        defValue = vc.mDefaultValue;
        maxLength = vc.mMaxLength;
        height = vc.mHeight;
        width = vc.mWidth;
        charSet = vc.mCharSet;

        i = properties.iterator();

        while (i.hasNext()) {
            property = (Property) i.next();
            value = property.getValue().getValue();

            switch (property.getPropertyID()) {
                case 5:
                    defValue = value;
                    break;

                case 6:
                    if (value != null) {
                        maxLength = getInt(value);
                    }
                    break;

                case 421:
                    if (value != null) {
                        height = getInt(value);
                    }
                    break;

                case 3:
                    if (value != null) {
                        width = getInt(value);
                    }
                    break;

                case 415:
                    if (value != null) {
                        // The charset comes from the value's ID looked up in the dictionary, not
                        // from its string, and the node must be a CharSet or the cast fails.
                        charSet = (CharSet) ADictionary.getInstance().getNodeByID(property.getValue().getID());
                    }
                    break;

                default:
                    break;
            }
        }

        // The character check runs before the length checks, so a default that is both too long
        // and holds an illegal character reports the character error.
        if (defValue != null) {
            validateString(vc.mNodeName, charSet, defValue);
        }
        // Order: default over 1333 characters, then maxLength above width, then default longer
        // than maxLength. Width Integer.MIN_VALUE or maxLength Integer.MAX_VALUE counts as unset
        // and skips the width check. Example: width 40 and maxLength 50 give 243; width 60,
        // maxLength 50 and a 55-character default give 20064.
        if (defValue != null && defValue.length() > 1333) {
            throw new AdminException(20066, PCMessagesI18N.APDM_ADMIN_DEFGTPROPWIDTH);
        } else if (width != Integer.MIN_VALUE && maxLength != Integer.MAX_VALUE && maxLength > width) {
            throw new AdminException(243, PCMessagesI18N.APDM_MAXLENGTWIDTH);
        } else if (defValue != null && defValue.length() > maxLength) {
            throw new AdminException(20064, PCMessagesI18N.APDM_ADMIN_DEFGTMAXLEN);
        }
    }

    /**
     * Same overlay as validateTextAtt, except that property 3 and vc.mWidth act as a system
     * maximum length, not a display width, and there is no fixed 1333 limit. The
     * maxLength-versus-system-maximum check runs first. Only when it passes is the default checked
     * for characters, then against the system maximum, then against maxLength.
     */
    public static void validateLargeTextAtt(ValidationResource vc, List properties) throws AdminException {
        Iterator i;
        Property property;
        String value, defValue;
        CharSet charSet;
        int maxLength, systemMaxLength, height;
        defValue = vc.mDefaultValue;
        maxLength = vc.mMaxLength;
        height = vc.mHeight;
        systemMaxLength = vc.mWidth;
        charSet = vc.mCharSet;
        i = properties.iterator();

        while (i.hasNext()) {
            property = (Property) i.next();
            value = property.getValue().getValue();

            switch (property.getPropertyID()) {
                case 5:
                    defValue = value;
                    break;

                case 6:
                    if (value != null) {
                        maxLength = getInt(value);
                    }
                    break;

                case 421:
                    if (value != null) {
                        height = getInt(value);
                    }
                    break;

                case 3:
                    if (value != null) {
                        systemMaxLength = getInt(value);
                    }
                    break;

                case 415:
                    if (value != null) {
                        charSet = (CharSet) ADictionary.getInstance().getNodeByID(property.getValue().getID());
                    }
                    break;

                default:
                    break;
            }
        }

        if (systemMaxLength != Integer.MIN_VALUE && maxLength != Integer.MAX_VALUE && maxLength > systemMaxLength) {
            throw new AdminException(243, PCMessagesI18N.APDM_MAXLENGTWIDTH);
        } else if (defValue != null) {
            validateString(vc.mNodeName, charSet, defValue);
            // An unset system maximum (Integer.MIN_VALUE) skips only this check. Example: system
            // maximum 4000, maxLength 2000 and a 3000-character default pass this test but fail
            // the next with 20064.
            if (systemMaxLength != Integer.MIN_VALUE && defValue.length() > systemMaxLength) {
                throw new AdminException(20066, PCMessagesI18N.APDM_ADMIN_DEFGTPROPWIDTH);
            } else if (defValue.length() > maxLength) {
                throw new AdminException(20064, PCMessagesI18N.APDM_ADMIN_DEFGTMAXLEN);
            }
        }
    }

    /**
     * Returns true when every character fits the charset node and otherwise throws for the first
     * bad character, so it never returns false. A null value or null node accepts anything. The
     * built-in IDs come in pairs that share one character class; the ID compared in each call's
     * boolean picks the member of the pair for which incSpace is true. Any other ID is treated as
     * user defined and checked against the node's charset string.
     */
    public static boolean validateString(String requestor, CharSet charSetNode, String value) throws AdminException {
        if (value == null)
            return true;

        String charSet = null;

        if (charSetNode == null)//use any charset
            return true;
        charSet = charSetNode.getCharSet();
        int charSetID = charSetNode.getID();

        switch (charSetID) {
            case 8883:
                return true;
            case 12251:
            case 12254:
                return validateStdAlphaString(requestor, value, charSetID == 12254, charSetID);
            case 12249:
            case 12253:
                return validateStdAlphaLowerString(requestor, value, charSetID == 12253, charSetID);
            case 12247:
            case 12252:
                return validateStdAlphaUpperString(requestor, value, charSetID == 12252, charSetID);
            case 13301:
            case 13304:
                return validateStdAlphaNumericString(requestor, value, charSetID == 13304, charSetID);
            case 12256:
            case 13303:
                return validateStdAlphaNumericLowerString(requestor, value, charSetID == 13303, charSetID);
            case 12255:
            case 13302:
                return validateStdAlphaNumericUpperString(requestor, value, charSetID == 13302, charSetID);
            case 13307:
            case 13561:
                // With incSpace true validateStdAllString returns at once, so 13307 accepts any
                // string, while 13561 rejects only space characters.
                return validateStdAllString(requestor, value, charSetID == 13307, charSetID);
            case 13260:
            case 13563:
                return validateStdAllLowerString(requestor, value, charSetID == 13260, charSetID);
            case 13254:
            case 13562:
                return validateStdAllUpperString(requestor, value, charSetID == 13254, charSetID);
            case 13305:
            case 13306:
                return validateStdNumericString(requestor, value, charSetID == 13306, charSetID);
            // Each character is searched with indexOf in the string from getCharSet, so the match
            // is exact and case sensitive, and the work grows with value length times charset
            // length.
            default://User defined
                int len = value.length();
                char ch;
                for (int ii = 0; ii < len; ii++) {
                    ch = value.charAt(ii);
                    if (charSet.indexOf(ch) == -1) {
                        throw buildInvalidException(requestor, charSetID, ch);
                    }
                }
        }

        return true;
    }

    /**
     * Any parse failure, including null input, becomes AdminException 252 after the stack trace is
     * printed. Text such as "NaN", "Infinity" or "1e5" parses successfully.
     */
    private static double getDouble(String value) throws AdminException {

        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdminException(252, PCMessagesI18N.APDM_INVALIDFORMAT);
        }
    }

    /**
     * Only CMAppException from AServerDate is turned into AdminException 255; runtime exceptions
     * from the parser pass through unchanged.
     */
    private static Date getDate(String value) throws AdminException {

        try {
            return AServerDate.parse(value);
        } catch (CMAppException e) {
            throw new AdminException(255, PCMessagesI18N.APDM_INVALIDDATE);
        }
    }

    /**
     * Failures such as "12.5", blank or null input, or values outside the int range become
     * AdminException 253 carrying the rejected text.
     */
    private static int getInt(String value) throws AdminException {

        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdminException(253, PCMessagesI18N.APDM_INVALIDINTEGER, value);
        }
    }

    /**
     * Accepts letters as the local isLowerCase and isUpperCase helpers define them, which leave
     * out full-width Latin letters, plus spaces when incSpace is true. Example: "Ab c" passes only
     * with incSpace true.
     */
    private static boolean validateStdAlphaString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (!isLowerCase(ch) && !isUpperCase(ch) && !(incSpace && isSpaceChar(ch))) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    /**
     * Lower-case letters only, plus spaces when incSpace is true; "abc1" fails on '1'.
     */
    private static boolean validateStdAlphaLowerString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (!isLowerCase(ch) && !(incSpace && isSpaceChar(ch))) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    /**
     * Upper-case letters only, plus spaces when incSpace is true; "ABc" fails on 'c'.
     */
    private static boolean validateStdAlphaUpperString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (!isUpperCase(ch) && !(incSpace && isSpaceChar(ch))) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    /**
     * isDigit also accepts '.' and '-', so "A-1.5" passes this alphanumeric check.
     */
    private static boolean validateStdAlphaNumericString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (!isDigit(ch) && !isUpperCase(ch) && !isLowerCase(ch) && !(incSpace && isSpaceChar(ch))) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    private static boolean validateStdAlphaNumericLowerString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (!isDigit(ch) && !isLowerCase(ch) && !(incSpace && isSpaceChar(ch))) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    private static boolean validateStdAlphaNumericUpperString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (!isDigit(ch) && !isUpperCase(ch) && !(incSpace && isSpaceChar(ch))) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    /**
     * Uses the local isDigit, so '.', '-' and Unicode digits other than full-width ones pass:
     * "-12.5" is accepted, and "1e5" fails on 'e'.
     */
    private static boolean validateStdNumericString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (!isDigit(ch) && !(incSpace && isSpaceChar(ch))) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    /**
     * Without incSpace the only rejected characters are those isSpaceChar reports, so the
     * ideographic space U+3000 and tabs are still accepted.
     */
    private static boolean validateStdAllString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        if (incSpace)
            return true;

        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (!incSpace && isSpaceChar(ch)) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    /**
     * Rejects upper-case letters and, unless incSpace is true, spaces; digits, punctuation and
     * full-width capitals, which isUpperCase leaves out, all pass.
     */
    private static boolean validateStdAllLowerString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (isUpperCase(ch)) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
            if (!incSpace && isSpaceChar(ch)) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    /**
     * Mirror of validateStdAllLowerString: lower-case letters are rejected, and full-width
     * lower-case letters pass.
     */
    private static boolean validateStdAllUpperString(String requestor, String value, boolean incSpace, int charSetID) throws AdminException {
        int len = value.length();
        char ch;
        for (int ii = 0; ii < len; ii++) {
            ch = value.charAt(ii);
            if (isLowerCase(ch)) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
            if (!incSpace && isSpaceChar(ch)) {
                throw buildInvalidException(requestor, charSetID, ch);
            }
        }
        return true;
    }

    /**
     * Returns the exception rather than throwing it, so callers can throw from inside their loops.
     * The charset name for the message is looked up in the dictionary; if that lookup throws
     * AdminException the name stays null and the exception is still built. A carriage return gets
     * its own code 20177; any other character gets 20110.
     */
    private static AdminException buildInvalidException(String attName, int charSetID, char ch) {
        String charSet = null;
        try {
            ADNode node = ADictionary.getInstance().getNodeByID(charSetID);
            charSet = node.getName();
        } catch (AdminException e) {
        }
        if (ch == '\r') {
            return new AdminException(20177, PCMessagesI18N.ADMIN_VALIDCARRIAGERETURNCHAR_FOR_ATT, charSet, attName);
        } else {
            return new AdminException(20110, PCMessagesI18N.ADMIN_VALIDCHAR_FOR_ATT, charSet, attName);
        }
    }

    /**
     * Builds a fresh property with ID 515 and string value "true", with all other fields zero.
     */
    public static ADProperty createReadOnlyProp(ADNode parent) {

        return new ADProperty(0, 0, 515, (short) 0, (short) 0, "true", 0, (short) 0, (short) 0);
    }

    /**
     * Returns rawCharSet's characters in ascending code order after checking that each is a letter
     * or digit and none repeats. Sorting first puts duplicates side by side, so one pass finds
     * them. Example: "cab" gives "abc", "aba" throws 20107, and "a-b" throws 251 because '-' sorts
     * first. Null input throws NullPointerException at toCharArray.
     */
    public static String getSortedAutoNumCharSet(String rawCharSet) throws AdminException {

        char[] charArray = rawCharSet.toCharArray();
        Arrays.sort(charArray);

        if (charArray == null)
            return rawCharSet;

        final int len = charArray.length;
        char prevChar = ' ';
        for (int ii = 0; ii < len; ii++) {
            if (!Character.isLetterOrDigit(charArray[ii])) {
                throw new AdminException(251, PCMessagesI18N.APDM_ALPHANUMERICONLY);
            }
            if (prevChar == charArray[ii]) {
                throw new AdminException(20107, PCMessagesI18N.APDM_ADMIN_DUPLICATE_CHAR);
            }
            prevChar = charArray[ii];
        }

        return new String(charArray);
    }

    /**
     * Removes the first occurrence of specialChar by skipping pos + 2, so the token must be two
     * characters long. The rest of the string is then checked for another "^s". Example: "a^tb"
     * with "^t" gives "ab". rawCharSet and localStr are the same string here, so positions from
     * either match.
     */
    private static String removeSpecialChar(String rawCharSet, String specialChar) throws AdminException {
        String before;
        String after;
        int pos;

        String localStr = rawCharSet;

        pos = localStr.indexOf(specialChar);

        if (pos != -1) {
            before = rawCharSet.substring(0, pos);
            after = rawCharSet.substring(pos + 2);

            pos = after.indexOf("^s");
            if (pos != -1) {
                throw new AdminException(20107, PCMessagesI18N.APDM_ADMIN_DUPLICATE_CHAR);
            }

            localStr = before + after;
        }
        return localStr;
    }

    /**
     * Validates a user-entered charset in which ^s, ^t, ^p and ^^ are two-character escapes. Each
     * escape is removed once; an escape still present afterwards was given twice and throws 20107.
     * A caret left on its own throws 20121. The remaining characters are sorted so duplicates sit
     * side by side. Example: "ab^sa" loses "^s", leaving "aba", which fails as a duplicate.
     */
    public static void validateCharSet(String rawCharSet) throws AdminException {

        //Here, we should remove any special meaning characters;
        //those are: ^s, ^t, ^p, ^^
        //After we remove them, just check for dupes.
        //This is needed to correctly report  " ^ ^ " as dupe <-> different then  " ^^ "
        String localStr;
        localStr = removeSpecialChar(rawCharSet, "^s");
        localStr = removeSpecialChar(localStr, "^t");
        localStr = removeSpecialChar(localStr, "^p");
        localStr = removeSpecialChar(localStr, "^^");

        // Escapes must be stripped before the lone-caret test below, or every valid escape would
        // fail it.
        if (localStr.indexOf("^s") != -1 || localStr.indexOf("^t") != -1 || localStr.indexOf("^p") != -1 || localStr.indexOf("^^") != -1) {
            throw new AdminException(20107, PCMessagesI18N.APDM_ADMIN_DUPLICATE_CHAR);
        }
        if (localStr.indexOf("^") != -1) {
            throw new AdminException(20121, PCMessagesI18N.ADMIN_CARET_ESCAPE); //If have ^ not in context of ^s, ^t, ^p, ^^
        }

        char[] charArray = localStr.toCharArray();

        Arrays.sort(charArray);

        if (charArray == null)
            return;

        final int len = charArray.length;
        char prevChar = 0; //Don't make it ' '; otherwise " " is dupe
        for (int ii = 0; ii < len; ii++) {
            if (prevChar == charArray[ii]) {
                throw new AdminException(20107, PCMessagesI18N.APDM_ADMIN_DUPLICATE_CHAR);
            }
            prevChar = charArray[ii];
        }
    }

    /**
     * Takes the value of item ID in dictionary list 4462 and splits it at the first underscore
     * into language and country; a value "fr_FR" gives Locale("fr", "FR"). Any failure, including
     * a missing item or a value with no underscore (substring(0, -1) throws), falls back to
     * Locale.US.
     */
    public static java.util.Locale getLocaleById(int ID) {
        java.util.Locale locale = Locale.US;
        int langID = 0;
        try {
            // locale strings have the form language_country
            String localeStr = ADictionary.getList(4462).getListItemValueByID(ID);
            int i = localeStr.indexOf("_");
            locale = new Locale(localeStr.substring(0, i), localeStr.substring(i + 1));
        } catch (Exception e) {
            locale = Locale.US;
        }
        return locale;
    }

    /**
     * Delegates to the one-argument overload, so the lookup and the Locale.US fallback are the
     * same.
     */
    public static java.util.Locale getLocaleById(int ListID, int ID) {

        return getLocaleById(ID);
    }

    /**
     * Needs a client context on the current thread; when getClientContext returns null, this call
     * throws NullPointerException.
     */
    public static int getUserID() {
        IClientContext c = getClientContext();
        return c.getUserID();
    }

    /**
     * Reads the context stored under "CLIENT_CONTEXT". A missing context is only reported on
     * standard output, and null goes back to the caller.
     */
    public static IClientContext getClientContext() {
        IClientContext c = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (c == null) {
            System.out.println("OoOoooooooooooooooooooooooooooooooooooooOoO");
            System.out.println("ClientContext from thread context is NULL!!!");
            System.out.println("OoOoooooooooooooooooooooooooooooooooooooOoO");
        }
        return c;
    }

    /**
     * Returns the ID and name pairs of list 4462, the same list getLocaleById reads, or null after
     * printing the stack trace if the lookup fails.
     */
    public static IDName[] getLanguages() {
        try {
            return ADictionary.getList(4462).getIDNameList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Digit test shared by the numeric charset checks. '.' and '-' count as digits so signed
     * decimals pass, and other Unicode digits count too, but full-width digits U+FF10 to U+FF19 do
     * not. Example: '5' and '-' pass, full-width five fails.
     */
    private static boolean isDigit(char ch) {
        if (ch == '.' || ch == '-')
            return true;
        if (!Character.isDigit(ch))
            return false;
        if (ch >= '\uff10' && ch <= '\uff19')
            return false;
        return true;
    }

    /**
     * Lower-case test that leaves out full-width Latin letters U+FF41 to U+FF5A; other Unicode
     * lower-case letters, such as accented ones, still pass.
     */
    private static boolean isLowerCase(char ch) {
        if (!Character.isLowerCase(ch))
            return false;
        if (ch >= '\uff41' && ch <= '\uff5a')
            return false;
        return true;
    }

    /**
     * Upper-case test that leaves out full-width Latin capitals U+FF21 to U+FF3A.
     */
    private static boolean isUpperCase(char ch) {
        if (!Character.isUpperCase(ch))
            return false;
        if (ch >= '\uff21' && ch <= '\uff3a')
            return false;
        return true;
    }

    /**
     * Space test that leaves out the ideographic space U+3000. Tabs and newlines are not space
     * characters under Character.isSpaceChar, so they never count as spaces here.
     */
    private static boolean isSpaceChar(char ch) {
        if (!Character.isSpaceChar(ch))
            return false;
        if (ch == '\u3000')
            return false;
        return true;
    }

    /**
     * Acts only when inherit equals an ID in userNumberAtt; for those it requires a non-negative
     * whole number, and otherwise it does nothing. The value is normalised through BigDecimal,
     * given ".0" if it has no decimal point, and split at the point. Example: "20.0" passes,
     * "-3.0" throws the negative-value message and "2.5" the non-integer one, both with code
     * 20102. A whole part beyond the int range or unparsable text also ends in the non-integer
     * message.
     */
    private static void validateUserNumber(String value, int inherit) throws AdminException {
        int i, intValue;
        int headValue;
        int tailValue;
        String head;
        String tail;
        for (i = 0; i < userNumberAtt.length; i++) {
            if (inherit == userNumberAtt[i]) {
                try {
                    // toPlainString expands the exponent forms String.valueOf(double) gives for
                    // large or small values. "1.0E-4" becomes "0.00010", whose tail 00010 is
                    // non-zero and so fails.
                    value = new BigDecimal(value).toPlainString();
                    if (value.indexOf(".") < 0) {
                        value = value + ".0";
                    }
                    int index = value.indexOf(".");
                    if (index < 0) {
                        intValue = Integer.parseInt(value);
                        if (intValue < 0) {
                            throw new AdminException(20102, PCMessagesI18N.APDM_ADMIN_NEGATIVE_VALUE);
                        }
                    }
                    head = value.substring(0, index);
                    tail = value.substring(index + 1);
                    headValue = Integer.parseInt(head);
                    if (headValue < 0) {
                        throw new AdminException(20102, PCMessagesI18N.APDM_ADMIN_NEGATIVE_VALUE);
                    } else if (tail != null) {
                        // A tail of zeros such as "000" parses to 0 and passes; a long non-zero
                        // tail overflows parseInt and also ends in the non-integer message.
                        tailValue = Integer.parseInt(tail);
                        if (tailValue != 0) {
                            throw new AdminException(20102, PCMessagesI18N.APDM_ADMIN_NONINTEGER_VALUE);
                        }
                    }

                } catch (NumberFormatException e) {
                    throw new AdminException(20102, PCMessagesI18N.APDM_ADMIN_NONINTEGER_VALUE);
                }
            }
        }
    }

    /**
     * Splits the input into tokens on any of the separator characters.
     * Returns an empty array for null or empty input.
     */

    public static String[] parseString2Array(String input, String separator) {
        if (input == null || input.equals("")) {
            return new String[0];
        }
        // StringTokenizer treats each character of separator as a delimiter and drops empty
        // tokens, so "a,,b" with "," yields two elements, not three.
        StringTokenizer st = new StringTokenizer(input, separator);
        int i = st.countTokens();
        String output[] = new String[i];
        i = 0;
        try {
            while (st.hasMoreTokens()) {
                output[i] = st.nextToken();
                i++;
            }
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * Splits each entry on oldSeparator and appends its second token
     * (or an empty string) followed by newSeparator to the result.
     */

    public static String parseArrayPairs2String(String[] inputArrPair, String oldSeparator, String newSeparator) {
        String strResult = "";
        for (int i = 0; i < inputArrPair.length; i++) {
            // Example: entries {"1=x", "2"} with "=" and ";" give "x;;". An entry with no second
            // token still adds the separator, which keeps positions aligned.
            String[] tmpArr = parseString2Array(inputArrPair[i], oldSeparator);
            if (tmpArr != null) {
                strResult += tmpArr.length > 1 ? tmpArr[1] : "";
                strResult += newSeparator;
            }
        }
        return strResult;
    }

    /**
     * Compares two separator-delimited values position by position.
     * Returns the differing old values in element 0 and the differing new values in element 1.
     */

    public static String[] getDiffValues(String oldValue, String newValue, String separator) {
        String[] oldArr = StringUtil.split(oldValue, separator);
        String[] newArr = StringUtil.split(newValue, separator);

        String[] s = oldArr, b = newArr;
        boolean oldIsBig = false;

        // s is the shorter array and b the longer; with equal lengths the old array counts as the
        // longer. Positions are compared only up to the shorter length, and equal positions are
        // left out, so the output lists only the differences, not their indexes.
        if (oldArr.length >= newArr.length) {
            oldIsBig = true;
            s = newArr;
            b = oldArr;
        }

        String[] strArrRet = new String[2];
        strArrRet[0] = "";
        strArrRet[1] = "";

        for (int i = 0; i < s.length; i++) {
            if ((!s[i].equals(b[i]))) {
                if (oldIsBig) {
                    strArrRet[0] += b[i] + separator;
                    strArrRet[1] += s[i] + separator;
                } else {
                    strArrRet[0] += s[i] + separator;
                    strArrRet[1] += b[i] + separator;
                }
            }
        }

        // Handle different sizes of old and new lists
        if (oldIsBig) {
            // Positions present only in the longer list are paired with an empty entry on the
            // other side. Example: old "a,b,c" and new "a,x" with "," give {"b,c,", "x,,"}.
            for (int i = s.length; i < b.length; i++) {
                strArrRet[1] += "" + separator;
                strArrRet[0] += b[i] + separator;
            }
        } else {
            for (int i = s.length; i < b.length; i++) {
                strArrRet[0] += "" + separator;
                strArrRet[1] += b[i] + separator;
            }
        }

        return strArrRet;
    }

    /**
     * Sorts the idNames
     *
     * @param idNames The list of idNames to be sorted
     * @param locale  The Locale to sort on
     */
    public static IDName[] getSortedIDNames(IDName[] idNames, Locale locale) {
        if (idNames == null) {
            return null;
        }
        Comparator c = new IDNameComparator(locale);
        // Sorts the given array in place and returns that same array, not a copy.
        Arrays.sort(idNames, c);
        return idNames;
    }

    /**
     * Asks the dictionary's AutoNumber node for the next number when an ID is given. An ID of 0,
     * or a null result from the node, falls back to a prefix plus timestamp string. The node must
     * be an AutoNumber or the cast fails.
     */
    public static String getNextNumber(int autoNumberID, String prefix) throws CMAppException {
        String nextNumber = null;
        if (autoNumberID != 0) {
            AutoNumber auto = (AutoNumber) ADictionary.getInstance().getNodeByID(autoNumberID);
            nextNumber = auto.getNextNumber();
        }
        if (nextNumber == null) {
            // autonumber is not available, build one from the prefix and the current time
            nextNumber = getNextNumberRandom(prefix);
        }
        return nextNumber;
    }

    /**
     * Returns the PDM object type of the class node, or 0 when the dictionary gives null; a node
     * that is not an AbstractClassObject fails the cast.
     */
    public static int getSuperClassIDBySubClassID(int classID) throws AdminException {
        AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
        if (classNode != null) {
            return classNode.getPDMObjectType();
        } else {
            return 0;
        }
    }

    /**
     * Joins prefix, year, month, day of month, 12-hour clock hour, minute, second and millisecond
     * with no separators. Only values below ten get a leading zero, so the millisecond part has
     * two or three digits and the total length varies. Example: hour 3, minute 5, second 9 and
     * millisecond 45 add "03", "05", "09" and "45"; millisecond 123 adds "123".
     */
    private static String getNextNumberRandom(String prefix) {
        Calendar today = Calendar.getInstance();

        String month = getNumWithZero(today.get(Calendar.MONTH) + 1); //month from today
        String date = getNumWithZero(today.get(Calendar.DATE)); // date from today
        String year = getNumWithZero(today.get(Calendar.YEAR));//calendar year
        String hours = getNumWithZero(today.get(Calendar.HOUR));//hour of the morning or afternoon
        String mins = getNumWithZero(today.get(Calendar.MINUTE));//minute
        String secs = getNumWithZero(today.get(Calendar.SECOND));//second
        String min = getNumWithZero(today.get(Calendar.MILLISECOND));//millisecond
        return prefix + year + month + date + hours + mins + secs + min;
    }//getNextNumberRandom

    /**
     * Example: 7 gives "07" and 12 gives "12".
     */
    private static String getNumWithZero(int num) {
        if (num < 10)
            return ("0" + num);//if the number is less then ten add a zero
        else
            return ("" + num);
    }//getNumWithZero

    /**
     * Gets all the subscribers in Agile
     *
     * @return List of all the subscribers.
     */
    public static List getAllSubscribers() throws AdminException {
        // Returns the child node ID list of dictionary node 12825 as getChildNodeIDStringList
        // builds it.
        ADNode node = ADictionary.getInstance().getNodeByID(12825);
        return node.getChildNodeIDStringList();
    }

    /**
     * Looks the attribute up in MetaData by a Long key and returns its flex flag. A missing
     * attribute, a descriptor that is not an ADAtt, or any other exception gives false.
     */
    public static boolean isFlexAtt(int attId) {
        try {
            AttributeDescriptor ad = MetaData.getMetaData().getAttribute(new Long(attId));
            ADAtt attr = (ADAtt) ad;
            return attr == null ? false : attr.isFlexAtt();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fixed membership test over table IDs; any ID not listed returns false.
     */
    public static boolean isCoverPageTable(int tableID) {
        switch (tableID) {
            case 801:
            case 808:
            case 1000:
            case 1458:
            case 3100:
            case 4011:
            case 4751:
            case 4975:
            case 6146:
            case 8006:
            case 10310:
            case 11750:
            case 12651:
            case 13921:
            case 14445:
            case 14809:
            case 17522:
            case 18006:
            case 18416:
            case 11596:
            case 11979:
            case 2000001125:
            case 2000001131:
            case 2000001970:
            case 2000002617:
            case 2000004288:
                return true;
            default:
                return false;
        }
    }

    /**
     * True when the attribute's table is one of the isCoverPageTable IDs, 810 or 1501. A lookup
     * failure or a node that is not an ADAtt gives false.
     */
    public static boolean isP1P2P3Att(int attID) {
        try {
            ADAtt ad = (ADAtt) ADictionary.getInstance().getNodeByID(attID);
            return isCoverPageTable(ad.getTableID())
                    || (ad.getTableID() == 810)
                    || (ad.getTableID() == 1501);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the isFlex* helpers this has no try/catch, so a MetaData failure or a descriptor that
     * is not an ADAtt reaches the caller. It is true only for data type 0 attributes marked
     * linkable.
     */
    public static boolean isLinkableMultiText(int attId) {
        AttributeDescriptor ad = MetaData.getMetaData().getAttribute(new Long(attId));
        ADAtt attr = (ADAtt) ad;
        return attr == null ? false : attr.getAttDataType() == 0 && attr.isLinkable();
    }

    /**
     * Same guarded lookup as isFlexAtt, and also requires attribute type 1; isFlexMultiList below
     * requires type 2.
     */
    public static boolean isFlexList(int attId) {
        try {
            AttributeDescriptor ad = MetaData.getMetaData().getAttribute(new Long(attId));
            ADAtt attr = (ADAtt) ad;
            return attr == null ? false : attr.getAttType() == 1 && attr.isFlexAtt();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFlexMultiList(int attId) {
        try {
            AttributeDescriptor ad = MetaData.getMetaData().getAttribute(new Long(attId));
            ADAtt attr = (ADAtt) ad;
            return attr == null ? false : attr.getAttType() == 2 && attr.isFlexAtt();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same pattern, with data type 5 here and data type 4 in isFlexDate below.
     */
    public static boolean isFlexMoney(int attId) {
        try {
            AttributeDescriptor ad = MetaData.getMetaData().getAttribute(new Long(attId));
            ADAtt attr = (ADAtt) ad;
            return attr == null ? false : attr.getAttDataType() == 5 && attr.isFlexAtt();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFlexDate(int attId) {
        try {
            AttributeDescriptor ad = MetaData.getMetaData().getAttribute(new Long(attId));
            ADAtt attr = (ADAtt) ad;
            return attr == null ? false : attr.getAttDataType() == 4 && attr.isFlexAtt();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Data types 1, 2 and 3 all count as numeric here.
     */
    public static boolean isFlexNumeric(int attId) {
        try {
            AttributeDescriptor ad = MetaData.getMetaData().getAttribute(new Long(attId));
            ADAtt attr = (ADAtt) ad;
            return attr == null ? false : (attr.getAttDataType() == 1
                    || attr.getAttDataType() == 2
                    || attr.getAttDataType() == 3) && attr.isFlexAtt();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same data type 0 as isLinkableMultiText, but it tests the flex flag instead of linkable,
     * inside the usual try/catch.
     */
    public static boolean isFlexText(int attId) {
        try {
            AttributeDescriptor ad = MetaData.getMetaData().getAttribute(new Long(attId));
            ADAtt attr = (ADAtt) ad;
            return attr == null ? false : attr.getAttDataType() == 0 && attr.isFlexAtt();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Resolves an ID to a base class ID by the node's object type. Type 16 returns the ID itself;
     * type 5 goes through AgAdminData.getBaseClassID; type 13 first goes through
     * getClassBySubclass and then getBaseClassID. Other types, a null node or a failed dictionary
     * lookup return 0. Only the type 13 path guards against AgAdminData failures.
     */
    public static int getBaseClassId(int id) {
        int baseClassID = 0;
        ADNode node = null;
        try {
            node = ADictionary.getInstance().getNodeByID(id);
        } catch (Exception ex) {
            return baseClassID;
        }
        if (node == null) {
            baseClassID = 0;
        } else if (node.getObjType() == 16) {
            baseClassID = id;
        } else if (node.getObjType() == 5) {
            baseClassID = AgAdminData.getBaseClassID(id);
        } else if (node.getObjType() == 13) {
            int classId;
            try {
                classId = AgAdminData.getClassBySubclass(id);
                baseClassID = AgAdminData.getBaseClassID(classId);
            } catch (Exception e) {
                baseClassID = 0;
            }
        }
        return baseClassID;
    }

    /**
     * Returns the attribute's class ID from metadata, or 0 when no attribute is found; a
     * descriptor that is not an ADAtt fails the cast.
     */
    public static int getClassIDByAttID(int attId) {
        AttributeDescriptor ad = MetaData.getMetaData().getAttribute(new Long(attId));
        ADAtt attr = (ADAtt) ad;
        return attr == null ? 0 : attr.getClassID();
    }

    /**
     * Returns a fixed reference type for a set of base attribute IDs, and otherwise the one stored
     * on the CMAttInfo; null input gives -1. Example: base ID 2252 always yields 901, whatever
     * value is stored.
     */
    public static int getReferenceType(CMAttInfo att) {
        if (att == null)
            return -1;
        int attID = att.getBaseID();
        switch (attID) {
            case 1099:
            case 1480:
                return 11595;
            case 2252:
                return 901;
            case 4872:
            case 6787:
                return 4750;
            case 10618:
                return 11749;
            case 14450:
            case 14522:
            case 2000004267:
                return 17544;
            case 18020:
            case 2000008049:
                return 18007;
            case 18429:
            case 18660:
                return 17544;

        }
        return att.getReferenceType();
    }

    /**
     * Looks up the value for a relational operator ID in list 4453; a failed lookup is ignored and
     * the empty string is returned.
     */
    public static String getRelOpName(int relOp) {
        String ret = "";
        try {
            ret = ADList.getListItemValueByID(4453, relOp);
        } catch (AdminException ae) {
        }

        return ret;
    }

    /**
     * CMAttInfo overload with the same table test, but without the exception guard, so a null att
     * or a null ADAtt throws.
     */
    public static boolean isP1P2P3Att(CMAttInfo att) {
        ADAtt ad = att.getADAtt();
        return isCoverPageTable(ad.getTableID())
                || (ad.getTableID() == 810)
                || (ad.getTableID() == 1501);
    }

    /**
     * Fixed exclusion list of attribute IDs; all other IDs return false.
     */
    public static boolean notSupportedForSortBy(int attID) {
        if ((attID == 18052) || (attID == 18048) || (attID == 18718) || (attID == 18321) || (attID == 18737) || (attID == 18499) || (attID == 18765) || (attID == 18226) || (attID == 18751) || (attID == 18348) || (attID == 18779) || (attID == 2000007765)
                || (attID == 2000017206)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inserts one page_two row per user ID with class 11605, with create_user set to the current
     * client's user ID, or 0 when the thread has no client context. All rows go in one JDBC batch
     * on a connection from DAOUtil. SQL errors become CMAppException, and the resources are closed
     * in finally. An empty array runs an empty batch.
     */
    public static void createUserP2(int[] userIDs) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            int createUser = 0;
            IClientContext ctx = ThreadContext.getClientContext();
            if (ctx != null) {
                createUser = ctx.getUserID();
            }
            con = DAOUtil.getConnection();
            ps = con.prepareStatement("INSERT INTO page_two (id,class,create_user) VALUES (? , ?, ?)");
            for (int i = 0; i < userIDs.length; i++) {
                int userID = userIDs[i];
                ps.setInt(1, userID);
                ps.setInt(2, 11605);
                ps.setInt(3, createUser);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Per-thread cache of group lists keyed by user ID, kept for the thread's current transaction
     * only: a later request, in a transaction of its own, reads the groups again, and outside a
     * transaction nothing is kept.
     */
    private static ThreadLocal userGroupsThreadCache = new ThreadLocal();

    /**
     * Returns a user's groups, calling IBaseUserGroupService at most once per user within the
     * current transaction. The cache map holds the transaction under "TRANSACTION" beside Integer
     * user keys. The returned array is the cached one, so changes to it are seen by later calls in
     * the same transaction.
     */
    public static IDName[] getUserGroupsFromThreadLocal(int userID) throws CMAppException {
        Transaction tx;
        try {
            tx = ServerAdapter.getServerAdapter().getCurrentTransaction();
        } catch (NamingException e) {
            throw new CMAppException(e);
        }
        Map userGroups = (Map) userGroupsThreadCache.get();
        // Transactions are compared by identity, so any other Transaction object replaces the map;
        // a null tx rebuilds it on every call.
        if (userGroups == null || tx == null || userGroups.get("TRANSACTION") != tx) {
            userGroups = new HashMap(10);
            userGroups.put("TRANSACTION", tx);
            userGroupsThreadCache.set(userGroups);
        }
        IDName[] groups = (IDName[]) userGroups.get(new Integer(userID));
        if (groups == null) {
            groups = IBaseUserGroupService.INSTANCE.getGroupNames(userID);
            userGroups.put(new Integer(userID), groups);
        }
        return groups;
    }

    /**
     * Builds "userID,g1,g2,…" with the user's own ID first and at most 200 group IDs after it;
     * groups past the 200th are dropped. Example: user 7 in groups 11 and 12 gives "7,11,12".
     */
    public static StringBuffer getUserGroups(int userID) throws CMAppException {
        IDName[] groups = getUserGroupsFromThreadLocal(userID);

        int size = groups.length;
        StringBuffer groupIDs = new StringBuffer();
        groupIDs.append(userID);
        for (int i = 0; i < size && i < 200; i++) {
            groupIDs.append(",");
            groupIDs.append(groups[i].getID());
        }
        return groupIDs;
    }

    /**
     * Splits a comma-separated list of user IDs and joins each user's getUserGroups string with
     * commas, each user's groups right after that user. Entries must be plain integers with no
     * spaces, or Integer.parseInt throws. Group IDs shared by several users appear once per user.
     */
    public static StringBuffer getUserGroupsForMultiUsers(String userID) throws CMAppException {
        StringBuffer groupIDs = new StringBuffer();
        String[] user = userID.split(",");
        for (int i = 0; i < user.length; i++) {
            if (i > 0) {
                groupIDs.append(",");
            }
            groupIDs.append(getUserGroups(Integer.parseInt(user[i])));
        }
        return groupIDs;
    }

    /**
     * Splits into words with getWords. The first word has its first letter lowered unless it
     * begins with two capitals, and every later word is capitalized. Example: "part number" gives
     * "partNumber", and "ECO status" gives "ECOStatus". Empty or null input gives "".
     */
    public static String toLowerCamelCase(String s) {
        String[] words = getWords(s);
        StringBuffer buf = new StringBuffer();
        boolean first = true;
        for (String w : words) {
            if (first) {
                buf.append(decapitalize(w));
                first = false;
            } else {
                buf.append(capitalize(w));
            }
        }
        return buf.toString();
    }

    /**
     * Only the first letter of each word changes. "part number" gives "PartNumber", and "my_id"
     * stays one word, giving "My_id".
     */
    public static String toUpperCamelCase(String s) {
        String[] words = getWords(s);
        StringBuffer buf = new StringBuffer();
        for (String w : words) {
            buf.append(capitalize(w));
        }
        return buf.toString();
    }

    /**
     * First inserts a space before each capital followed by a lower-case letter, which turns
     * camel-case humps into word breaks. It then joins the words upper-cased with underscores.
     * Example: "partNumber" becomes "part Number", then "PART_NUMBER"; "ECOStatus" becomes "ECO
     * Status", then "ECO_STATUS".
     */
    public static String toConstantCase(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch1 = s.charAt(i);
            // Past the end ch2 is '\0', which is not lower case, so no break is inserted before
            // the last character.
            char ch2 = i < (s.length() - 1) ? s.charAt(i + 1) : '\0';
            if (Character.isUpperCase(ch1) && Character.isLowerCase(ch2)) {
                sb.append(' ');
            }
            sb.append(ch1);
        }

        String[] words = getWords(sb.toString());
        StringBuffer buf = new StringBuffer();
        boolean first = true;
        for (String w : words) {
            if (!first) {
                buf.append('_');
            } else {
                first = false;
            }
            buf.append(w.toUpperCase());
        }
        return buf.toString();
    }

    /**
     * Accepts only characters with codes 0 to 0xFF, which includes Latin-1 letters such as "é";
     * null or empty input returns false.
     */
    public static boolean isAscii(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            int ch = s.charAt(i);
            if (ch < 0 || ch > 0xFF) {
                return false;
            }
        }
        return true;
    }

    public static boolean isIdentifier(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        // A letter followed by at least one word character, so "a" fails while "a1" and "a_b"
        // pass.
        return s.matches("[a-zA-Z]\\w+");
    }

    /**
     * Names starting with two capitals, such as "ECOStatus", count as lower camel case, in line
     * with decapitalize, which leaves such words unchanged.
     */
    public static boolean isLowerCamelCase(String s) {
        if (!isIdentifier(s)) {
            return false;
        }
        if (startsWithCaps(s)) {
            return true;
        }
        return Character.isLowerCase(s.charAt(0));
    }

    /**
     * Only the first character decides, so "ECOStatus" passes both this and isLowerCamelCase.
     */
    public static boolean isUpperCamelCase(String s) {
        if (!isIdentifier(s)) {
            return false;
        }
        return Character.isUpperCase(s.charAt(0));
    }

    /**
     * Trims, splits on every non-word character and drops empty pieces; null or blank input gives
     * an empty array. Underscores and digits are word characters and stay inside words: "a-b c_d"
     * gives {"a", "b", "c_d"}.
     */
    private static String[] getWords(String s) {
        final String[] EMPTY_ARRAY = new String[0];
        if (s == null) {
            return EMPTY_ARRAY;
        }
        s = s.trim();
        if (s.length() == 0) {
            return EMPTY_ARRAY;
        }
        ArrayList<String> wordList = new ArrayList<String>();
        String[] words = s.split("\\W");
        for (String w : words) {
            if (w.length() > 0) {
                wordList.add(w);
            }
        }
        return wordList.toArray(EMPTY_ARRAY);
    }

    /**
     * True when the first two characters are upper case, or when the string is a single capital
     * letter.
     */
    private static boolean startsWithCaps(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        return Character.isUpperCase(s.charAt(0))
                && (s.length() == 1 || Character.isUpperCase(s.charAt(1)));
    }

    /**
     * Needs a non-empty string; getWords never returns empty words, so the callers in this class
     * always pass one.
     */
    private static String capitalize(String s) {
        char[] chars = s.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }

    /**
     * Words that start like an acronym, such as "ID" or "ECO", come back unchanged; otherwise only
     * the first letter is lowered.
     */
    private static String decapitalize(String s) {
        if (startsWithCaps(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        chars[0] = Character.toLowerCase(chars[0]);
        return new String(chars);
    }

    /**
     * Builds the name from the API name of the class's PDM object type plus the ID: API name
     * "Parts" with id 42 gives "PARTS_42". If either class lookup fails or yields no API name, the
     * result is "UNKNOWN_CLASS_" + classID + "_" + id.
     */
    private static String toUniqueAPIName(int id, String name, int classID) {
        String objType = null;

        try {
            AbstractClassObject clazz = AbstractClassObject
                    .getAbstractClassObject(classID);
            if (clazz != null) {
                // The first lookup maps classID to its PDM object type, and the API name comes
                // from that type's class object. A null from this second lookup throws inside the
                // try and also ends in the fallback.
                clazz = AbstractClassObject.getAbstractClassObject(clazz
                        .getPDMObjectType());
                objType = clazz.getAPIName();
            }
        } catch (Exception e) {
            // use default value
        }

        if (objType == null) {
            return "UNKNOWN_CLASS_" + classID + "_" + id;
        }

        return objType.toUpperCase() + "_" + id;
    }

    /**
     * The display name itself is used, upper-cased, when it has no underscore and, after spaces
     * become underscores, holds only word characters. Example: "Part Number" gives "PART_NUMBER",
     * while "Part-Number" and "Part_Number" go to toUniqueAPIName. A null name returns null.
     */
    public static String genAPIName(int id, String name, int classID) {
        if (name == null) {
            return null;
        }

        if (!name.contains("_")) {
            String tmpName = name.replace(' ', '_');
            if (tmpName.matches("^\\w+$")) {
                return tmpName.toUpperCase();
            }
        }

        return toUniqueAPIName(id, name, classID);
    }

    // method creating IDName for classes
    public static IDName createObjectIDName(int id, String name, int type,
                                            int classID) {
        // A null name gives a null API name, because genAPIName returns null for it.
        String apiName = genAPIName(id, name, classID);
        return new IDName(id, name, apiName, type, classID);
    }

    /**
     * Reads a subclass node's subtype and maps it with PartSubtype.fromId; -1 is passed when the
     * node is not an ADSubClass or cannot be found. If reading the subtype throws
     * PropertyNotFoundException, a subclass whose superclass ID is 10000 gets subtype 0.
     * Dictionary errors are swallowed, so the result always comes from fromId.
     */
    public static PartSubtype getSubtype(int subclassId) {
        ADNode node = null;
        int subtype = -1;
        try {
            try {
                node = ADictionary.findNodeByID(subclassId);
                if (node instanceof ADSubClass) {
                    subtype = ((ADSubClass) node).getSubtype();
                }
            } catch (PropertyNotFoundException e) {
                if (node instanceof ADSubClass) {
                    if (ADSubClass.getSuperClassID(subclassId) == 10000) {
                        subtype = 0;
                    }
                }
            }
        } catch (AdminException e) {
            // Class not found
        }
        return PartSubtype.fromId(subtype);
    }

    /**
     * Built on getSubtype, so lookup failures do not throw; they fall to whatever
     * PartSubtype.fromId(-1) returns.
     */
    public static boolean isModel(int subclassId) {
        return getSubtype(subclassId) == PartSubtype.TYPE_MODEL;
    }

    public static boolean isOptionClass(int subclassId) {
        return getSubtype(subclassId) == PartSubtype.TYPE_OPTIONCLASS;
    }

    /**
     * Returns the node unchanged unless it is an ADAtt passed without a context node, which throws
     * RuntimeException. A null node returns null even without a context, and for the context only
     * its presence is checked.
     */
    public static ADNode getContextView(INode contextNode, ADNode node) {
        if (node == null) {
            return null;
        } else if ((contextNode != null) || !(node instanceof ADAtt)) {
            return node;
        }

        throw new RuntimeException("Improper use of the API. Nodes of type "
                + node.getClass().getName()
                + " must provide a context node to access it.");
    }

    /**
     * When the node has a positive subclass ID it is written into adminID first, so the caller's
     * AdminID is changed. The method returns true only if that class ID resolves to an ADSubClass
     * and the node is an ADAtt for which isPageOne or isPageTwo is true.
     */
    public static boolean isSubClassP1P2Node(ADNode node, AdminID adminID) throws AdminException {
        int subclassId = node.getSubclassID();
        if (subclassId > 0) {
            adminID.setClassID(subclassId);
        }
        if (adminID.getClassID() > 0) {
            AbstractClassObject classObj = (AbstractClassObject) ADictionary
                    .getInstance().getNodeByID(adminID.getClassID());
            if ((classObj instanceof ADSubClass) && (node instanceof ADAtt)) {
                ADAtt att = (ADAtt) node;
                if (att.isPageOne() || att.isPageTwo()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as the AdminID overload, but the class ID is given directly and nothing is written
     * back; a classID of 0 or less returns false without a lookup.
     */
    public static boolean isSubClassP1P2Node(ADNode node,
                                             int classID) throws AdminException {
        if (classID > 0) {
            AbstractClassObject classObj = (AbstractClassObject) ADictionary
                    .getInstance().getNodeByID(classID);
            if ((classObj instanceof ADSubClass) && (node instanceof ADAtt)) {
                ADAtt att = (ADAtt) node;
                if (att.isPageOne() || att.isPageTwo()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a subclass and a page-one or page-two attribute, looks up the subclass's override node
     * for the attribute's base ID and returns true when its property 9 equals 1. No override, a
     * class that is not a subclass, a node that is not an ADAtt, or a classID of 0 or less all
     * give false.
     */
    public static boolean isSubClassP1P2AttriVisible(ADNode node,
                                                     int classID) throws AdminException {
        if (classID > 0) {
            AbstractClassObject classObj = (AbstractClassObject) ADictionary
                    .getInstance().getNodeByID(classID);
            if ((classObj instanceof ADSubClass) && (node instanceof ADAtt)) {
                ADAtt att = (ADAtt) node;
                if (att.isPageOne() || att.isPageTwo()) {
                    ADNode overrideNode = ((ADSubClass) classObj)
                            .getP1P2Attrs(att.getBaseID());
                    if (overrideNode != null) {
                        return overrideNode.getPropIntValue(9) == 1;
                    }
                }
            }
        }
        return false;
    }
}
