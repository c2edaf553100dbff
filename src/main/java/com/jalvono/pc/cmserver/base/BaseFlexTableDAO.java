/*
 * Selects the flex attributes of a table, meaning those visible for the subclass (or the class
 * when no subclass is set) that have property 716 equal to 1 or UI type 3 without being special
 * multi-text attributes, and works with their values. getFlexTableDataForCreate builds
 * default-valued AgileFlexData entries for new rows. loadExtraFlexAttValues collects entries for
 * one object's row and passes them to AgileFlexUtil to fill that row. Subclasses adjust the
 * selection by overriding the hook methods.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class BaseFlexTableDAO extends BaseTableDAO {

    /**
     * The id arrays are parallel and indexed by position in classID, so objID, subClass and rowID
     * must be at least as long. A subclass of 0 or less falls back to the class, so subClass 0
     * with classID 9000 reads the attributes of 9000.
     */
    public ArrayList getFlexTableDataForCreate(IClientContext hContext,
                                               int[] objID, int[] classID, int[] subClass,
                                               int[] rowID, int tableID)
        throws CMAppException {
        ArrayList result = new ArrayList();
        AgileFlexData flexData;
        IntArray attArrayList;
        int[] attList;
        CMAttInfo att;
        for(int index = 0; index < classID.length; index++) {
            int subID = subClass[index] <= 0 ? classID[index] : subClass[index];
            attArrayList = AgAdminData.getClassTableVisibleAttList(hContext,
                    subID, tableID);
            if (attArrayList == null)
                continue;
            attList = attArrayList.toArray();
            if (attList == null || attList.length == 0 || attList == null)
                continue;
            flexData = null;
            int attCtr = attList.length;
            for(int col = 0; col < attCtr; col++) {
                int attID = attList[col];
                att = AgAdminData.getClassAttribute(hContext, subID, attID);

                // flex attributes with a default value get an initial flex data entry
                if((needCheckMultiTextAttributes() && att.getUIType() == 3 &&
                    !isSpecialMultiTextAtt(hContext,
                                           new CMObjectID(classID[index],
                        objID[index], subClass[index]), attID)) ||
                    (needCheckExtraFlexAttributes() &&
                     att.getPropIntValue(716) ==
                     1)) {

                    // An attribute that passes the flex test but has neither a non-empty default
                    // value nor any default id produces no entry, so the result can be empty.
                    if((att.getDefaultValue() != null &&
                        !att.getDefaultValue().equals("")) ||
                       (att.getADAtt() != null &&
                        att.getADAtt().getDefaultIDs() != null &&
                        att.getADAtt().getDefaultIDs().getCount() > 0)) {
                        flexData = new AgileFlexData(objID[index],
                                classID[index], attID, rowID[index]);
                        flexData.setSubclass(subClass[index]);

                        flexData.setDataType(att.getDataType());
                        flexData.setAttType(att.getAttType());
                        flexData.setCellValue(CellValueBuilder.
                                              getAttDefaultCellValue(hContext,
                                                                     att));
                        result.add(flexData);
                    }
                }
            }
        }

        return result;
    }


    ////////////////////////////////////////////////////////////////////////////
    //
    // special handling for flex table data binding
    //
    ////////////////////////////////////////////////////////////////////////////

    protected boolean needCheckExtraFlexAttributes() {
        // Returning true turns on the property-716 test in getFlexTableDataForCreate; an override
        // returning false limits that path to the UI-type test.
        return true;
    }

    public boolean loadExtraFlexAttValues(IClientContext hContext, CMObjectID objID,
                                          BaseRow curRow)
        throws
        CMAppException {
        // A subclass of 0 or less falls back to the object class.
        int subclass = objID.getSubClass() > 0 ? objID.getSubClass() : objID.getObjClass();
        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, subclass,
            getTableID());
        if (attList == null)
            return true;
        Hashtable flexCollection = new Hashtable();
        AgileFlexData flexData;
        CMAttInfo att;
        // check first whether there is any attributes that needs special handling

        boolean hasFlex = false;
        for(int idx = 0; idx < attList.size(); idx++) {
            int attID = attList.get(idx);
            // Only attributes for which attCustomLoader returns true are considered.
            if(!attCustomLoader(hContext, objID, attID))
                continue;
            att = AgAdminData.
                getClassAttribute(hContext, subclass, attID);

            // Property 716 is tested here without the needCheckExtraFlexAttributes gate used when
            // rows are created.
            if((att.getPropIntValue(716) ==
                1) || (att.getUIType() == 3 &&
                       !isSpecialMultiTextAtt(hContext, objID, attID)  &&
                       !isLDAPMappingAtt(hContext, objID, attID) )) {
                // Entries use row id 0 and are keyed by the Integer attribute id.
                flexData = new AgileFlexData(objID.getObjectID(), objID.getObjClass(), attID, 0);
                flexData.setAttType(att.getAttType());
                flexData.setDataType(att.getDataType());
                flexCollection.put(new Integer(attID), flexData);
                if(!hasFlex)
                    hasFlex = true;
            }
        }
        // Nothing is passed to AgileFlexUtil when no attribute qualifies, and in every case the
        // method returns true.
        if(!hasFlex)
            return true;

        AgileFlexUtil.setFlexValuesForOneRowTable(hContext, objID, curRow, flexCollection);
        return true;
    }

    protected boolean isLDAPMappingAtt(IClientContext context, CMObjectID objID, int attID) {
    	// By default no attribute is excluded as LDAP-mapped.
    	return false;
    }

}
