/*
 * Unit-of-measure nodes in the dictionary tree, each a child of a family node and carrying
 * properties 746 to 749 and 40. Static helpers look nodes up through the ADictionary singleton to
 * validate and add units, rescale siblings when the standard changes, and read factors and flags.
 * Property 747 is parsed as a double factor, and 749 is read as the standard flag. buildBaseNode
 * turns one node into a VOUOM value object. getUnitName keeps a static ID-to-name cache that all
 * callers share.
 */
package com.jalvono.admin.server.uom;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class UOM extends ADNode {
    public UOM(ADNode parentNode, int ID, String strName, String apiName,
        short objType, int inherit, int objVersion) {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * The checks run in this order before anything is written: a unit added to an empty family
     * must be standard; once the family has children, a new unit can't be standard; the standard
     * factor must be exactly 1.0 and any other unit's factor must not be; no sibling may already
     * have the same factor. For example, in a family holding only the standard, a second unit with
     * isStandard 0 and factor 1.0 fails with 20151 before the duplicate check runs.
     */
    public static ADNode addNewUOM(int iUOMFamilyID, String name, String apiName,
        String abbreviation, double conversionFactor,
        int exactConversion, int isStandard, int enable)
        throws AdminException {
        ADNode uomFamilyNode = ADictionary.getInstance().getNodeByID(
                iUOMFamilyID);
        //the first UOM should be the standard
        if ((uomFamilyNode.getChildNodeCnt() <= 0) && (isStandard == 0)) {
            throw new AdminException(20146,
                PCMessagesI18N.ADMIN_UOM_NO_STANDARD);
        }

        //already exist a standard, the uom can't be standard
        if ((uomFamilyNode.getChildNodeCnt() > 0) && (isStandard == 1)) {
            throw new AdminException(20164,
                PCMessagesI18N.ADMIN_UOM_STANDARD, name,
                uomFamilyNode.getName());
        }

        // Factors are compared with exact double equality, so 1.0000001 counts as different from
        // 1.0.
        if ((isStandard == 1) && (conversionFactor != 1.0)) {
            throw new AdminException(20150,
                PCMessagesI18N.ADMIN_UOM_INVALIDFACTOR_STANDARD);
        }

        if ((isStandard == 0) && (conversionFactor == 1.0)) {
            throw new AdminException(20151,
                PCMessagesI18N.ADMIN_UOM_INVALIDFACTOR_NORMAL);
        }

        try {
            // This uses the family-ID overload, which scans every existing child of the family
            // because the new unit is not yet among them.
            if (isDuplicateFactor(iUOMFamilyID, conversionFactor)) {
                throw new AdminException(20152,
                    PCMessagesI18N.ADMIN_UOM_DUPLICATEFACTOR);
            }
        } catch (MetaDataException e) {
            e.printStackTrace();
            throw new AdminException(e);
        } 

        // The unit is persisted through ADDAO first. If that call throws, the family's in-memory
        // children stay unchanged and no history is written.
        ADNode newUOMNode = ADDAO.addNewUOM(iUOMFamilyID, name, apiName,
                abbreviation, conversionFactor, exactConversion, isStandard,
                enable);
        uomFamilyNode.addToNodeContainer(newUOMNode);
        NodeHistoryHelper.generateHistory(newUOMNode, 1);
        return newUOMNode;
    }

    /**
     * Makes uom the standard by rescaling its siblings by 1/oldFactor. For example, if uom had
     * factor 1000 and a sibling had 1, the sibling becomes 0.001. The factor of uom itself and its
     * own standard flag are left untouched here. AdminException is printed and thrown.
     */
    public static void updateStandardUOM(IClientContext context, VOUOM uom)
        throws AdminException {
        // The rate is taken from the new standard's current factor before any sibling is touched,
        // because the loop below overwrites 747 on the other children.
        int uomID = uom.getAdminID().getObjectID();

        try {
            ADNode uomNode = ADictionary.getInstance().getNodeByID(uomID);

            ADNode uomFamilyNode = uomNode.getParentNode();
            Object[] childrenNodes = uomFamilyNode.getChildNodes();

            ADProperty factorProperty = uomNode.getProperty(747);
            String strFactor = factorProperty.getValue(uomNode);
            // Worked example: new standard factor "0.5" gives rate 2.0, so a sibling with factor 3
            // becomes 6.0.
            double factorRate = 1.0 / Double.parseDouble(strFactor);

            for (int i = 0; i < childrenNodes.length; i++) {
                ADNode tempNode = (ADNode)childrenNodes[i];

                // The chosen unit is skipped, so only its siblings are rewritten.
                if (tempNode.getAdminID().getObjectID() != uomID) {
                    //set  the is standard to 0
                    ADProperty standardProperty = tempNode.getProperty(749);

                    // Property 749 is written only on siblings currently flagged 1, which clears
                    // the previous standard.
                    if (standardProperty.getIntValue() == 1) {
                        tempNode.setPropValue(context,
                            749, new IDName(
                                749, "0"));
                    }

                    //modify the factor
                    factorProperty = tempNode.getProperty(747);
                    // The sibling's factor is read with the sibling itself as the context node.
                    strFactor = factorProperty.getValue(tempNode);

                    double oldFactor = Double.parseDouble(strFactor);

                    // new BigDecimal(double) takes the double's exact binary value. Dividing by 1
                    // at scale 20 with rounding mode 4 (ROUND_HALF_UP) cuts the product to 20
                    // decimal places before it is turned back into a double.
                    BigDecimal b1 = new BigDecimal(oldFactor);
                    BigDecimal b2 = new BigDecimal(factorRate);
                    double newFactor = b1
                        .multiply(b2)
                        .divide(new BigDecimal("1"), 20, 4).doubleValue();
                    tempNode.setPropValue(context, 747,
                        new IDName(747,
                            String.valueOf(newFactor)));
                    //mark dictionary modifed
                    ADictionary.invalidateNode(tempNode.getAdminID());
                } else {
                    continue;
                }
            }
        } catch (AdminException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns 1.0 when the node has no property 747 or the lookup throws AdminException. A
     * non-numeric factor string throws an uncaught NumberFormatException from parseDouble.
     */
    public static double getConversion(int uomID) {
        try {
            ADNode uomNode = ADictionary.getInstance().getNodeByID(uomID);
            ADProperty factorProperty = uomNode.getProperty(747);
            if (factorProperty == null) {
                return 1.0;
            }

            String strFactor = factorProperty.getValue(uomNode);
            return Double.parseDouble(strFactor);
        } catch (AdminException e) {
            e.printStackTrace();
            return 1.0;
        }
    }

    /**
     * True only when property 749 holds exactly 1; any other value, or a failed lookup, gives
     * false.
     */
    public static boolean isStandard(int uomID) {
        try {
            ADNode uomNode = ADictionary.getInstance().getNodeByID(uomID);
            ADProperty isStandardProperty = uomNode.getProperty(749);

            if (isStandardProperty.getIntValue() != 1) {
                return false;
            } else {
                return true;
            }
        } catch (AdminException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With a uom given, its own factor is excluded, so re-saving a unit with an unchanged factor
     * is not reported as a duplicate. A null uom leaves uomID at -1, which turns off the
     * self-exclusion at the filter below.
     */
    public static boolean isDuplicateFactor(VOUOM uom, double factor)
        throws MetaDataException {
        int uomID = -1;

        if (uom != null) {
            uomID = uom.getAdminID().getObjectID();
        }

        try {
            ADNode uomNode = ADictionary.getInstance().getNodeByID(uomID);
            ADNode uomFamilyNode = uomNode.getParentNode();
            Object[] childrenNodes = uomFamilyNode.getChildNodes();

            for (int i = 0; i < childrenNodes.length; i++) {
                ADNode tempUOM = (ADNode)childrenNodes[i];
                int tempUOMID = tempUOM.getAdminID().getObjectID();

                // uomID of -1 compares every child, otherwise every child except the one with the
                // same object ID.
                if ((uomID == -1) || (tempUOMID != uomID)) {
                    ADProperty factorProperty = tempUOM.getProperty(747);
                    String strTempFactor = factorProperty.getValue(tempUOM);
                    double tempFactor = Double.parseDouble(strTempFactor);

                    if (tempFactor == factor) {
                        return true;
                    }
                } else {
                    continue;
                }
            }

            return false;
        } catch (AdminException e) {
            // Unlike the family-ID overload, a lookup failure here is rethrown, wrapped in
            // MetaDataException.
            throw new MetaDataException(e);
        }
    }

    /**
     * Compares the factor with every child of the family using exact double equality. A lookup
     * failure is printed and reported as no duplicate.
     */
    public static boolean isDuplicateFactor(int UOMFamilyID, double factor)
        throws MetaDataException {
        ADNode uomFamilyNode = null;

        try {
            uomFamilyNode = ADictionary.getInstance().getNodeByID(UOMFamilyID);

            Object[] childrenNodes = uomFamilyNode.getChildNodes();

            for (int i = 0; i < childrenNodes.length; i++) {
                ADNode tempUOM = (ADNode)childrenNodes[i];

                ADProperty factorProperty = tempUOM.getProperty(747);
                String strTempFactor = factorProperty.getValue(tempUOM);
                double tempFactor = Double.parseDouble(strTempFactor);

                if (tempFactor == factor) {
                    return true;
                } else {
                    continue;
                }
            }

            return false;
        } catch (AdminException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Public static cache from Integer unit ID to name, filled by getUnitName. Nothing in this
     * class removes or replaces an entry once it is stored.
     */
    public static Map UOMNameMap = new HashMap();

    public static String getUnitName(int unitID) {
        Integer ID = new Integer(unitID);

        if (UOMNameMap.containsKey(ID)) {
            return (String)UOMNameMap.get(ID);
        }

        ADNode uom = null;

        try {
            uom = ADictionary.getInstance().getNodeByID(unitID);
        } catch (AdminException e) {
            // A failed lookup is swallowed, so uom stays null. An empty name is then cached, and
            // later calls for that ID return it without looking the node up again.
            ;
        }

        String value = "";

        if (uom != null) {
            value = uom.getName();
        }

        UOMNameMap.put(ID, value);

        return value;
    }

    /**
     * ADDAO.isUOMInUse is consulted only when the superclass check returns false, because ||
     * short-circuits.
     */
    protected boolean isUsed() throws AdminException {
        return super.isUsed() || ADDAO.isUOMInUse(getID());
    }

    /**
     * Each missing property leaves its default ("", 0.0 or 0) in the value object instead of
     * failing.
     */
    public AbstractNode buildBaseNode() throws MetaDataException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Building an instance of VOUOM for Node: " + getName() +
                " , node type: " + getObjType());
        }

        ADProperty abbreProperty = getProperty(746);
        ADProperty conversionFactorProperty = getProperty(747);
        ADProperty exactConversionProperty = getProperty(748);
        ADProperty isStandardProperty = getProperty(749);
        ADProperty isEnableProperty = getProperty(40);

        String abbre = "";
        double conversionFactor = 0.0;
        int exactConversion = 0;
        int isStandard = 0;
        int isEnable = 0;

        if (abbreProperty != null) {
            abbre = abbreProperty.getValue(this);
        }

        if (conversionFactorProperty != null) {
            String strFactor = conversionFactorProperty.getValue(this);
            BigDecimal b = new BigDecimal(strFactor);
            // Dividing by 1 at the string's own scale with HALF_UP leaves the value unchanged, so
            // "0.001" becomes 0.001. A non-numeric string throws NumberFormatException from the
            // BigDecimal constructor.
            conversionFactor = b.divide(new BigDecimal("1"), b.scale(), 4).doubleValue();
        }

        if (exactConversionProperty != null) {
            exactConversion = exactConversionProperty.getIntValue();
        }

        if (isStandardProperty != null) {
            isStandard = isStandardProperty.getIntValue();
        }

        if (isEnableProperty != null) {
            isEnable = isEnableProperty.getIntValue();
        }

        VOUOM vouom = new VOUOM(getAdminID(), getName(), getAPIName(), abbre, conversionFactor,
                exactConversion, isStandard, isEnable);

        return vouom;

    }
}
