package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the column layouts for the simple BOM and composition tables and trees, and copies server
 * rows into those layouts.
 */
public class ItemSubstanceBomUtil
{
    /**
     * This API used to return the filtering/qualified list attribute id(s)
     * The filtering list have to be visible attribute id(s) of the item BOM table
     * and, also be allowed to display in the simple BOM.
     * @param hContext context
     * @return a list of qualified attribute id(s)
     */
    protected static IntArray getQualifiedList(IClientContext hContext)
    {
        // Only the fixed item attributes in itemAttrs that are also visible on the item BOM table
        // are kept, in the order of the visible list.
        return getQualifiedAttList(new IntArray(itemAttrs),
               AgAdminData.getClassTableVisibleAttList(hContext, 10000, 3));
    }

    /**
     * This API used to create a VO Table object for Simple BOM
     * @param hContext context
     * @return a VO Table object
     */
    public static IBaseServerTable createSimpleBOMVOTable(IClientContext hContext)
    throws CMAppException
    {
        IntArray qualifiedList = getQualifiedList(hContext);

        VOTableColumnInfo columnInfo = getColumnInfo(hContext, 10000, qualifiedList);
        VOTable table = new VOTable(3);
        table.setColumnInfo(columnInfo);
        // The visible column count matches the filtered attribute list, so any hidden candidate
        // attribute adds no column.
        table.setNumberVisibleClientColumen(qualifiedList.size());

        return table;
    }

    /**
     * This API used to create a VO Tree object for Simple BOM
     * @param hContext context
     * @return a VO Tree object
     */
    public static IBaseTree createSimpleBOMTree(IClientContext hContext)
    throws CMAppException
    {
        IntArray qualifiedList = getQualifiedList(hContext);

        VOTableColumnInfo columnInfo = getColumnInfo(hContext, 10000, qualifiedList);
        BaseRowTree tree = new BaseRowTree(3);
        tree.setColumnInfo(columnInfo);
        tree.setNumberVisibleClientColumen(qualifiedList.size());

        return tree;
    }

    /**
     * This API used to sort out the requested/visiable attributes for Composition VO Table/Tree object
     * @param hContext context
     * @return a list of attribute infos
     */
    protected static List getCompositionAttrs(IClientContext hContext)
    {
        // Attribute info is added in a fixed order: item tables, then the item tables 9, 20 and
        // 21, and the manufacturer part tables 7 and 10. Column positions follow this order, and
        // duplicates are kept.
        List attList = new ArrayList();

        // Visible attributes of the item class tables, then of the mfr part class tables
        IntArray bomAtts = AgAdminData.getClassTableVisibleAttList(hContext,
                           10000, 3);
        for (int ii=0; ii < bomAtts.size(); ii++)
        {
            CMAttInfo att = AgAdminData.getClassAttribute(
                            10000, bomAtts.get(ii));
            attList.add(att);
        }

        IntArray mfrpartAtts = AgAdminData.getClassTableVisibleAttList(hContext,
                               10000, 9);
        for (int ii=0; ii < mfrpartAtts.size(); ii++)
        {
            CMAttInfo att = AgAdminData.getClassAttribute(
                            10000, mfrpartAtts.get(ii));
            attList.add(att);
        }

        IntArray itemSubsAtts = AgAdminData.getClassTableVisibleAttList(hContext,
                                10000, 20);
        for (int ii=0; ii < itemSubsAtts.size(); ii++)
        {
            CMAttInfo att = AgAdminData.getClassAttribute(
                            10000, itemSubsAtts.get(ii));
            attList.add(att);
        }

        IntArray mfrpartSubsAtts = AgAdminData.getClassTableVisibleAttList(hContext,
                                   1483, 7);
        for (int ii=0; ii < mfrpartSubsAtts.size(); ii++)
        {
            CMAttInfo att = AgAdminData.getClassAttribute(
                            1483, mfrpartSubsAtts.get(ii));
            attList.add(att);
        }

        IntArray itemCompAtts = AgAdminData.getClassTableVisibleAttList(hContext,
                                10000, 21);
        for (int ii=0; ii < itemCompAtts.size(); ii++)
        {
            CMAttInfo att = AgAdminData.getClassAttribute(
                            10000, itemCompAtts.get(ii));
            attList.add(att);
        }

        IntArray mfrpartCompAtts = AgAdminData.getClassTableVisibleAttList(hContext,
                                   1483, 10);
        for (int ii=0; ii < mfrpartCompAtts.size(); ii++)
        {
            CMAttInfo att = AgAdminData.getClassAttribute(
                            1483, mfrpartCompAtts.get(ii));
            attList.add(att);
        }

        return attList;
    }

    /**
     * This API used to create a VO Table object for Composition
     * @param hContext context
     * @return a VO Table object
     */
    public static IBaseServerTable createCompositionVOTable(IClientContext hContext)
    {
        List attList = getCompositionAttrs(hContext);

        VOTableColumnInfo columnInfo = getColumnInfo(hContext, attList);
        // Composition tables and trees are built with table id -999 rather than a real class table
        // id.
        VOTable table = new VOTable(-999);
        table.setColumnInfo(columnInfo);
        table.setNumberVisibleClientColumen(attList.size());

        return table;
    }

    /**
     * This API used to create a VO Tree object for Composition
     * @param hContext context
     * @return a VO Tree object
     */
    public static IBaseTree createCompositionTree(IClientContext hContext)
    {
        List attList = getCompositionAttrs(hContext);

        VOTableColumnInfo columnInfo = getColumnInfo(hContext, attList);
        BaseRowTree tree = new BaseRowTree(-999);
        tree.setColumnInfo(columnInfo);
        tree.setNumberVisibleClientColumen(attList.size());

        return tree;
    }

    /**
     * This API used to convert Item Row Object to Simple Row Object
     * @param hContext context
     * @param table server result table
     * @param row a row from server result set
     * @return a created row Object mirror server row
     */
    public static IRedlineRow convert2SimpleRow(IClientContext hContext, IBaseServerTable table,
                                                IBaseRow row, VOTableColumnInfo info) throws CMAppException
    {

        VORedlineRow simpleRow = new VORedlineRow(info.getAttCtr(), row.getID(),
                                                  row.getObjID(), row.getObjClass(), row.getFlags());
        int[] newAttrIds = info.getAttIDList();
        // The returned list is not used. Columns are matched one by one with findColumn below.
        table.getAttIDList();

        // Output column i is taken from the source column with the same attribute id. Columns
        // missing from the source stay unset.
        for (int i=0; i<newAttrIds.length; i++)
        {
            int attrId = newAttrIds[i];

            int columnIndex = table.findColumn(attrId);
            if (columnIndex >= 0)
            {
                simpleRow.setValue(i, row.getCellValue(columnIndex));
            }
        }
        return simpleRow;
    }

    /**
     * This API used to convert Item Row Object to Simple Substance Row Object
     * @param hContext context
     * @param table server result table
     * @param row a row from server result set
     * @return a created row Object mirror server row
     */
    public static IRedlineRow convert2SimpleSubstanceRow(IClientContext hContext, IBaseServerTable table,
                                                         IBaseRow row, VOTableColumnInfo info) throws CMAppException
    {
        VORedlineRow simpleRow = new VORedlineRow(info.getAttCtr(), row.getID(),
                                                  row.getObjID(), row.getObjClass(), row.getFlags());
        int[] newAttrIds = info.getAttIDList();

        for (int i=0; i<newAttrIds.length; i++)
        {
            int itemId = newAttrIds[i];

            // The output attribute id is mapped to the source table's own attribute id, because
            // the substance table uses other ids for the same fields. Unmapped ids are skipped.
            Integer subsId = (Integer)substanceAttrMap.get(new Integer(itemId));
            if (subsId == null)
                continue;

            int columnIndex = table.findColumn(subsId);
            if (columnIndex >= 0)
            {
                simpleRow.setValue(i, row.getCellValue(columnIndex));
            }
        }
        return simpleRow;
    }

    /**
     * This API used to convert Item Row Object to Composition Row Object
     * @param hContext context
     * @param table server result table
     * @param row a row from server result set
     * @return a created row Object mirror server row
     */
    public static IRedlineRow convert2CompositionRow(IClientContext hContext, IBaseServerTable table,
                                                     IBaseRow row, VOTableColumnInfo info) throws CMAppException
    {
        VORedlineRow simpleRow = new VORedlineRow(info.getAttCtr(), row.getID(),
                                                  row.getObjID(), row.getObjClass(), row.getFlags());

        // Unlike the other converters, this loop walks the source table's attributes and places
        // each one at its matching column in info, copying readability along with the value.
        info.getAttIDList();
        int[] attrIds   = table.getAttIDList();

        for (int i=0; i<attrIds.length; i++)
        {
            int attrId = attrIds[i];

            int columnIndex = table.findColumn(attrId);
            if (columnIndex >= 0)
            {
                // info.findColumn is used directly as the target index, so every source attribute
                // is expected to exist in info.
                simpleRow.setCellReadability(info.findColumn(attrId), row.getCellReadability(columnIndex));
                simpleRow.setValue(info.findColumn(attrId), row.getCellValue(columnIndex));
            }
        }

        //Return the simple converted row
        return simpleRow;
    }

    /**
     * This API used to convert Mfr Part Row Object to Simple Mfr Part Row Object
     * @param hContext context
     * @param table server result table
     * @param row a row from server result set
     * @return a created row Object mirror server row
     */
    public static IRedlineRow convert2SimpleMfrPartRow(IClientContext hContext, IBaseServerTable table,
                                                       IBaseRow row, VOTableColumnInfo info) throws CMAppException
    {

        VORedlineRow simpleRow = new VORedlineRow(info.getAttCtr(), row.getID(),
                                                  row.getObjID(), row.getObjClass(), row.getFlags());
        int[] newAttrIds = info.getAttIDList();

        for (int i=0; i<newAttrIds.length; i++)
        {
            int itemId = newAttrIds[i];

            Integer mfrPartId = (Integer)mfrPartAttrMap.get(new Integer(itemId));
            if (mfrPartId == null)
                continue;

            int columnIndex = table.findColumn(mfrPartId);

            if (columnIndex >= 0)
            {
                // Number column is shown as "manufacturer:number" when the manufacturer column exists
                if (mfrPartId.intValue() == 1946)
                {
                    int mfrCol = table.findColumn(1902);
                    if (mfrCol != -1)
                    {
                        VOCellText mfrName = (VOCellText)row.getCellValue(mfrCol);
                        VOCellText mpnName = (VOCellText)row.getCellValue(columnIndex);
                        // String concatenation here uses each cell's toString result.
                        simpleRow.setValue(i, new VOCellText(mfrName + ":" + mpnName));
                    }
                    else
                    {
                        simpleRow.setValue(i, row.getCellValue(columnIndex));
                    }
                }
                else
                    simpleRow.setValue(i, row.getCellValue(columnIndex));
            }
        }
        return simpleRow;
    }

    /**
     * This API used to convert Mfr Part Substance Row Object to Simple Substance Row Object
     * @param hContext context
     * @param table server result table
     * @param row a row from server result set
     * @return a created row Object mirror server row
     */
    public static IRedlineRow convert2SimpleMpnSubstanceRow(IClientContext hContext,
    IBaseServerTable table, IBaseRow row, VOTableColumnInfo info)
    throws CMAppException
    {
        VORedlineRow simpleRow = new VORedlineRow(info.getAttCtr(), row.getID(),
                                                  row.getObjID(), row.getObjClass(), row.getFlags());

        int[] newAttrIds = info.getAttIDList();

        for (int i=0; i<newAttrIds.length; i++)
        {
            int itemId = newAttrIds[i];

            // Same lookup as convert2SimpleSubstanceRow, but through the manufacturer part
            // substance id map.
            Integer subsId = (Integer)mpnSubstanceAttrMap.get(new Integer(itemId));
            if (subsId == null)
                continue;

            int columnIndex = table.findColumn(subsId);
            if (columnIndex >= 0)
            {
                simpleRow.setValue(i, row.getCellValue(columnIndex));
            }
        }
        return simpleRow;
    }

    /**
     * This API used to convert Substance Group Substance Row Object to Simple Substance Row Object
     * @param hContext context
     * @param table server result table
     * @param row a row from server result set
     * @return a created row Object mirror server row
     */
    public static IRedlineRow convert2SimpleSubsGroupSubstanceRow(IClientContext hContext,
    IBaseServerTable table, IBaseRow row, VOTableColumnInfo info)
    throws CMAppException
    {
        VORedlineRow simpleRow = new VORedlineRow(info.getAttCtr(), row.getID(),
                                                  row.getObjID(), row.getObjClass(), row.getFlags());

        int[] newAttrIds = info.getAttIDList();

        for (int i=0; i<newAttrIds.length; i++)
        {
            int itemId = newAttrIds[i];

            // Same lookup again, through the substance group id map.
            Integer subsId = (Integer)subsgroupSubstanceAttrMap.get(new Integer(itemId));
            if (subsId == null)
                continue;

            int columnIndex = table.findColumn(subsId);
            if (columnIndex >= 0)
            {
                simpleRow.setValue(i, row.getCellValue(columnIndex));
            }
        }
        return simpleRow;
    }

/*------------------------------------------------------------------------------
                            INTERNAL METHODS
------------------------------------------------------------------------------*/

    private static IntArray getQualifiedAttList(IntArray candidateList, IntArray baseList)
    {
        IntArray qualifiedList = new IntArray();

        // A null or empty candidate list or base list gives an empty result, never null.
        if (candidateList != null && !candidateList.isEmpty())
        {
            if (baseList != null && !baseList.isEmpty())
            {
                int basesize = baseList.size();

                for (int i=0; i<basesize; i++)
                {
                    int value = baseList.get(i);
                    if (candidateList.find(value))
                    {
                        qualifiedList.append(value);
                    }
                }
            }
        }
        return qualifiedList;
    }

    /**
     * Column info comes from the class metadata. The visible count is every attribute in the list.
     */
    private static VOTableColumnInfo getColumnInfo(IClientContext hContext, int classId, IntArray attList)
    {
        VOTableColumnInfo tableColInfo = new VOTableColumnInfo();
        tableColInfo.setAttInfo(hContext, classId, attList);
        tableColInfo.setNumberVisibleClientColumn(attList.size());

        return tableColInfo;
    }

    private static VOTableColumnInfo getColumnInfo(IClientContext hContext, List attList)
    {
        int count = attList.size();

        String[] attNameList = new String[count];
        ArrayList[] attLangNameList = new ArrayList[count];
        int[] attTypeList = new int[count];

        int[] colWidthList = new int[count];
        int[] colDisplayWidthList = new int[count];
        int[] colMaxLengthList = new int[count];
        int[] colHeightList = new int[count];
        int[] colCharSetList = new int[count];
        int[] colDataType = new int[count];
        int[] colUIType = new int[count];
        boolean[] colCascadeList = new boolean[count];
        int[] userType = new int[count];
        boolean[] required = new boolean[count];
        boolean[] workflowRequired = new boolean[count];
        int[]    colRefList = new int[count];
        int[]    attIDsList = new int[count];
        boolean[] bDateOnlyFormat = new boolean[count];
        boolean[] bLongList = new boolean[count];

        CMAttInfo attribute;
        for (int i=0; i<count; i++)
        {
            // A null entry leaves its slot at the array defaults: zero, false or null. The column
            // count is still the full list size.
            attribute = (CMAttInfo)attList.get(i);
            if (attribute != null)
            {
                attIDsList[i]       = attribute.getID();

                attNameList[i]      = attribute.getAttName();
                attLangNameList[i]  = attribute.getAttLangNameList();
                attTypeList[i]      = attribute.getAttType();

                // Attribute width
                colCharSetList[i]   = - 1;
                colWidthList[i]     = attribute.getWidth();
                colDisplayWidthList[i]= attribute.getDisplayWidth();
                colMaxLengthList[i] = attribute.getMaxLength();
                colHeightList[i]    = attribute.getHeight();

                colDataType[i]      = attribute.getDataType();
                colUIType[i]        = attribute.getUIType();
                colCascadeList[i]   = attribute.isCascadeList();
                userType[i]         = attribute.getUserType();
                required[i]         = attribute.isRequired();
                workflowRequired[i] = false;
                colRefList[i]       = attribute.getReferenceType();

                bDateOnlyFormat[i]  = attribute.getDateOnlyFormat();
                bLongList[i] = attribute.getLongList();
            }
        }

        VOTableColumnInfo tableColInfo = new VOTableColumnInfo();
        tableColInfo.setAttIDList(attIDsList);
        tableColInfo.setAttNameList(attNameList);
        tableColInfo.setAttLangNameList(attLangNameList);
        tableColInfo.setAttTypeList(attTypeList);
        tableColInfo.setWidthList(colWidthList);
        tableColInfo.setDisplayWidthList(colDisplayWidthList);
        tableColInfo.setMaxLengthList(colMaxLengthList);
        tableColInfo.setHeightList(colHeightList);
        tableColInfo.setCharSetList(colCharSetList);
        tableColInfo.setDataTypeList(colDataType);
        tableColInfo.setUITypeList(colUIType);
        tableColInfo.setCascadeList(colCascadeList);
        tableColInfo.setUserType(userType);
        tableColInfo.setRequireList(required);
        tableColInfo.setWorkflowRequireList(workflowRequired);
        tableColInfo.setAttReferenceList(colRefList);
        tableColInfo.setLongList(bLongList);
        tableColInfo.setDateOnlyFormat(bDateOnlyFormat);
        tableColInfo.setNumberVisibleClientColumn(attList.size());

        return tableColInfo;
    }

    /**
     * Candidate columns for the simple BOM. These ids are also the keys of the attribute maps
     * below.
     */
    private static int[] itemAttrs = {
        1011,
        1020
    };

    // Item attribute id -> corresponding attribute id of the source table
    private static HashMap substanceAttrMap = new HashMap(2);
    static
    {
        substanceAttrMap.put(new Integer(1011),
                             new Integer(2000001535));
        substanceAttrMap.put(new Integer(1020),
                             new Integer(2000001534));
    }

    private static HashMap mfrPartAttrMap = new HashMap(2);
    static
    {
        mfrPartAttrMap.put(new Integer(1011),
                           new Integer(1946));
        mfrPartAttrMap.put(new Integer(1020),
                           new Integer(3567));
    }

    private static HashMap mpnSubstanceAttrMap = new HashMap(2);
    static
    {
        mpnSubstanceAttrMap.put(new Integer(1011),
                                new Integer(2000001690));
        mpnSubstanceAttrMap.put(new Integer(1020),
                                new Integer(2000001689));
    }

    private static HashMap subsgroupSubstanceAttrMap = new HashMap(2);
    static
    {
        subsgroupSubstanceAttrMap.put(new Integer(1011),
                                      new Integer(2000001077));
        subsgroupSubstanceAttrMap.put(new Integer(1020),
                                      new Integer(2000001042));
    }

}
