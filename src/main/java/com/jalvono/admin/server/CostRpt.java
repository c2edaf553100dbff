/*
 * Builds lists of dictionary attributes for a report and reads or writes a stored selection of
 * them, all through the ADictionary singleton. getAllCostAtt scans node 10000's visible attributes
 * in tables 810 and 11937 and keeps those whose UI type is 2, 10 or 12. getAssignedCostAtt reads
 * the ID list held in property 141 of node 5008 and resolves each ID as an attribute of node
 * 10000. setAssignedCostAtt writes that same property.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.List;

public class CostRpt {

    /**
     * Results keep the table 810 attributes first and the table 11937 ones after, each in the
     * order returned. Any exception, such as a failed cast or a missing node, is rethrown wrapped
     * in AdminException.
     */
    public static IDName[] getAllCostAtt() throws AdminException {
        ADNodeList attList = ADNodeList.newList();// hold the results
        try {
            ADClass partNode = (ADClass) ADictionary.getInstance().
                    getNodeByID(10000);
            Object[] p2Attrs = null;
            if (partNode.isP2Visible()) {
                p2Attrs = partNode.getVisibleAttsByTableID(
                        810);
            }
            Object[] siteAttrs = null;
            // The second table is read only when sites are licensed and tab 6 of the node is
            // visible. Otherwise siteAttrs stays null and its loop is skipped.
            if (LicenseKeyServer.getInstance().areSitesLicensed() &&
                partNode.isTabVisible(6)) {
                siteAttrs = partNode.getVisibleAttsByTableID(
                        11937);
            }


            if (null != p2Attrs) {
                for (int j = 0; j < p2Attrs.length; j++) {
                    ADAtt att = (ADAtt) p2Attrs[j];
                    int type = att.getAttUIType();
                    // Only UI types 2, 10 and 12 pass. An attribute of type 5, for example, is
                    // left out.
                    if ((type == 2) ||
                        (type ==
                         10)                                  ||
                        (type == 12)) {
                        attList.add(att);
                    }
                }
            }

            if (null != siteAttrs) {
                for (int j = 0; j < siteAttrs.length; j++) {
                    ADAtt att = (ADAtt) siteAttrs[j];
                    int type = att.getAttUIType();
                    if ((type == 2) ||
                        (type ==
                         10)                                  ||
                        (type == 12)) {
                        attList.add(att);
                    }
                }
            }

        }
        catch (Exception e) {
            throw new AdminException(e);
        }
        return attList.toIDNameArray();
    }

    /**
     * Failures here are not wrapped as they are in getAllCostAtt. Hidden attributes are dropped,
     * so the result can be shorter than the stored ID list.
     */
    public static IDName[] getAssignedCostAtt() throws AdminException {
        ADNode partNode =
                ADictionary.getInstance().getNodeByID(5008);
        IntArray array = partNode.getAssignID(141);
        int size = array.size();
        List idnameList = new ArrayList();

        for (int i = 0; i < size; i++) {
            // Each stored ID is looked up as an object under class 10000 and cast to ADAtt.
            ADAtt node = (ADAtt) ADictionary.getInstance().
                    getNodeByObjID(10000, array.get(i));
            if (node.isVisible()) {
                idnameList.add(new IDName(node.getBaseID(), node.getName(),
                                          node.getObjType()));
            }
        }

        return (IDName[]) idnameList.toArray(new IDName[0]);
    }

    /**
     * Replaces property 141 of node 5008, the list that getAssignedCostAtt reads back.
     */
    public static void setAssignedCostAtt(IClientContext ctx,
                                          IDName[] atts
    ) throws AdminException {
        ADNode node = ADictionary.getInstance().
                getNodeByID(5008);
        node.setPropValue(ctx, 141, atts);
    }
}
