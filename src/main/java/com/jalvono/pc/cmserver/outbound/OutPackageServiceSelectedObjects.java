package com.jalvono.pc.cmserver.outbound;

import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAI;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.mfr.IMfrService;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.pdp.IPDPService;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.pc.cmserver.util.APDMQuickSortClientTable;
import com.jalvono.pgc.materialdeclaration.IMaterialDeclarationService;
import com.jalvono.pgc.regulation.IRegulationService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This Service Implementation contains the presentation and data access
 * functions to load and save the selected objects table for the Out Package.
 */
public class OutPackageServiceSelectedObjects extends BaseServiceAI implements CMType, AdminType {

    /**
     * This inner static class holds the actual source attribute for the
     * Selected Object Attributes Type, Number, Description, Change Status, and
     * Change Number.
     */
    private static class SourceAttributeMap {
        int type_attID;
        int number_attID;
        int descr_attID;
        int status_attID;
        int rev_attID;

        /**
         * Creates a source attribute entry.
         * 
         * @param type
         *            sourceAttID for the Type Attribute
         * @param number
         *            sourceAttID for the Number Attribute
         * @param descr
         *            sourceAttID for the Description Attribute
         * @param status
         *            sourceAttID for the Change Status Attribute
         * @param rev
         *            sourceAttID for the Change Number Attribute
         */
        SourceAttributeMap(int type, int number, int descr, int status, int rev) {
            type_attID = type;
            number_attID = number;
            descr_attID = descr;
            status_attID = status;
            rev_attID = rev;
        }
    }

    /**
     * Filled once in the static block and only read after that. Keys are the row object classes
     * that marshalRow passes to get(), and a value of -1 means that attribute has no source
     * attribute check.
     */
    private static HashMap<Integer, SourceAttributeMap> sourceAttMap = new HashMap<Integer, SourceAttributeMap>();

    /**
     * Source attribute IDs of the selected object attributes, keyed by the
     * class of the selected object. A value of -1 means the attribute has no
     * source attribute.
     */
    static {
        sourceAttMap.put(6000, new SourceAttributeMap(1069, 1047, 1052, 1030, -1));
        sourceAttMap.put(7000, new SourceAttributeMap(1069, 1047, 1052, 1030, -1));
        sourceAttMap.put(8000, new SourceAttributeMap(1069, 1047, 1052, 1030, -1));
        sourceAttMap.put(11000, new SourceAttributeMap(1069, 1047, 1052, 1030, -1));
        sourceAttMap.put(1450, new SourceAttributeMap(1069, 1047, 1052, 1030, -1));
        sourceAttMap.put(11907, new SourceAttributeMap(1069, 1047, 1052, 1030, -1));
        sourceAttMap.put(10516, new SourceAttributeMap(1069, 1047, 1052, 1030, -1));
        sourceAttMap.put(1442, new SourceAttributeMap(2544, 1754, -1, 1758, -1));
        sourceAttMap.put(1483, new SourceAttributeMap(2543, 1648, 3566, 1649, -1));
        sourceAttMap.put(3122, new SourceAttributeMap(3120, 3110, 3118, 3111, -1));
        sourceAttMap.put(10000, new SourceAttributeMap(1081, 1001, 1002, 1084, 1014));
        sourceAttMap.put(9000, new SourceAttributeMap(1081, 1001, 1002, 1084, 1014));
        sourceAttMap.put(11760, new SourceAttributeMap(11881, 11882, -1, 11880, -1));
        sourceAttMap.put(10338, new SourceAttributeMap(10368, 10355, 10356, 10369, 10357));
        sourceAttMap.put(2000001018, new SourceAttributeMap(2000001380, 2000001124, 2000001126, 2000001873, -1));
        sourceAttMap.put(2000002467, new SourceAttributeMap(2000001380, 2000001124, 2000001126, 2000001873, -1));
        sourceAttMap.put(2000002445, new SourceAttributeMap(2000001380, 2000001124, 2000001126, 2000001873, -1));
        sourceAttMap.put(2000001119, new SourceAttributeMap(2000001380, 2000001124, 2000001126, 2000001873, -1));
        sourceAttMap.put(2000002882, new SourceAttributeMap(2000002616, 2000002615, 2000002613, 2000002614, -1));
        sourceAttMap.put(2000002395, new SourceAttributeMap(2000002616, 2000002615, 2000002613, 2000002614, -1));
        sourceAttMap.put(2000002367, new SourceAttributeMap(2000002616, 2000002615, 2000002613, 2000002614, -1));
        sourceAttMap.put(2000002339, new SourceAttributeMap(2000002616, 2000002615, 2000002613, 2000002614, -1));
        sourceAttMap.put(2000002423, new SourceAttributeMap(2000002616, 2000002615, 2000002613, 2000002614, -1));
        sourceAttMap.put(2000005977, new SourceAttributeMap(2000002616, 2000002615, 2000002613, 2000002614, -1));
        sourceAttMap.put(2000005735, new SourceAttributeMap(2000002616, 2000002615, 2000002613, 2000002614, -1));
        sourceAttMap.put(10321, new SourceAttributeMap(10368, 10355, 10356, 10369, 10357));
        sourceAttMap.put(2000004409, new SourceAttributeMap(2000004286, 2000004284, 2000004285, 2000004287, -1));
        sourceAttMap.put(2000001992, new SourceAttributeMap(2000002027, 2000001969, 2000001968, 2000002026, -1));
        sourceAttMap.put(18022, new SourceAttributeMap(18042, 18040, 18045, 18043, -1));
        sourceAttMap.put(18387, new SourceAttributeMap(18042, 18040, 18045, 18043, -1));
        sourceAttMap.put(18451, new SourceAttributeMap(18418, 18417, 18420, 18422, -1));
        sourceAttMap.put(11605, new SourceAttributeMap(-1, 11617, -1, -1, -1));
        sourceAttMap.put(11885, new SourceAttributeMap(12079, 12077, 12078, -1, -1));
        sourceAttMap.put(4895, new SourceAttributeMap(4857, 4856, 4866, 4863, -1));
        sourceAttMap.put(4878, new SourceAttributeMap(4857, 4856, 4866, 4863, -1));
        sourceAttMap.put(4428, new SourceAttributeMap(4857, 4856, 4866, 4863, -1));
        sourceAttMap.put(4928, new SourceAttributeMap(4028, 4029, 4038, 4047, -1));
        sourceAttMap.put(17570, new SourceAttributeMap(17517, 17761, 17524, 17525, -1));
    }

    /**
     * Base class IDs whose objects can be added to the selected objects
     * table.
     */
    private static int[] CTOSupportedClasses = {
            931, 1435, 1476, 3103, 901, 11749, 10309, 2000001115, 2000002893, 2000004415,
            2000001998, 18007, 18444, 11595, 11976, 4750, 4010, 17544
    };

    /**
     * Default constructor which sets this class DAO to the Selected Object
     * DAO.
     */
    OutPackageServiceSelectedObjects() {
        // Load, update, save, cancel and refresh go through this DAO because useDAO returns true.
        setTableDAO(OutPackageSelectedObjectDAO.getInstance());
    }

    /**
     * Overridden to return true since the Selected Object uses the Data Access
     * Object Layer for their Load/Update/Save/Cancel/Refresh implementations.
     * 
     * @return boolean to indicate the use of DAO.
     */
    @Override
    public boolean useDAO() {
        return true;
    }

    /**
     * Returns the Table ID of this service.
     * 
     * @return the Service Table ID.
     */
    @Override
    public int getTableID() {
        return 3;
    }

    /**
     * This method copies the actual BaseRow and sets each cell value/readable
     * based on the retrieved rights from the client context object using the
     * Object ID (containing the subClass information) and the Base Row class
     * and Object ID information.
     * 
     * @param hContext
     *            valid client context.
     * @param id
     *            object ID of the owning package.
     * @param row
     *            the row to copy and table content information to be
     *            pre-processed.
     * @param attList
     *            attribute list array.
     * @param visibleCells
     *            number of visible cells that need to be processed.
     * @return a BaseRow that contains the processed attribute data, or null
     *         if the selected object is invalid or not accessible.
     * @throws CMAppException
     *             if an error occurs while copying, processing, or retrieving
     *             the privilege attributes.
     */
    @Override
    protected BaseRow marshalRow(IClientContext hContext, CMObjectID id,
            BaseRow row, int[] attList, int visibleCells) throws CMAppException {

        // Cells are written only on cpRow; the incoming row is read just for its object class and
        // ID.
        BaseRow cpRow = row.copyCat(visibleCells);
        int classID = row.getObjClass();
        int objID = row.getObjID();

        // in this case, a quick and dirty call with the key
        CMObjectID rowObjID = new CMObjectID(classID, objID);

        // refresh, if the object is not found or not accessible,
        // then we get:
        // 380 = APDMInvalidObject
        // 393 = APDMNotAccessibleObjectError

        try {
            // rowObjID is replaced by the found object, so the subclass copied onto cpRow at the
            // end comes from this lookup. Errors 380 and 393 drop the row, and marshalTable skips
            // a null row. Any other CMAppException is swallowed, and the plain class and object
            // key built above is kept.
            rowObjID = getParentObj(rowObjID).findObjectByID(hContext,
                    rowObjID.getKey(), false);
        } catch (CMAppException e) {
            if (e.getErrorID() == 380
                    || e.getErrorID() == 393) {
                return null;
            }
        }

        // When the object cannot be read, cmrow and readableAtts stay null and every cell below is
        // flagged unreadable without fetching anything.
        boolean canSeeObject = hContext.canRead(rowObjID);

        // this is easier to fetch the privilege attributes
        CMObjectRow cmrow = canSeeObject ? new CMObjectRow(hContext, id, row)
                : null;
        IntArray readableAtts = canSeeObject ? hContext.getPrivilegeAtts(
                12, cmrow, attList) : null;

        for (int cell = 0; cell < visibleCells; cell++) {

            // assume WE CAN READ this attribute
            int attID = attList[cell];
            // A null readableAtts with a readable object means no attribute filter applies, so
            // every attribute counts as readable.
            boolean canSee = canSeeObject
                    && (readableAtts == null || readableAtts.contains(attID));

            if (canSee) {

                // -------------------------------------------------------
                // getting way too familiar with the attributes. is there
                // a way to get these from the Source info, now that "Source"
                // is not necessarily behind a formula, but also a list to
                // list nav?
                // -------------------------------------------------------

                CMAttInfo att = AgAdminData.getClassAttribute(hContext, cmrow
                        .getSubClass(), attID);
                int sourceID = 0;
                // These five selected object attributes take their source attribute from
                // sourceAttMap, keyed by the row's class, not from the attribute's CMAttInfo. For
                // example, class 10000 with attribute 12802 gives source 1014, so read access to
                // attribute 1014 on that object is checked next.
                if (attID == 12800
                        || attID == 12801
                        || attID == 12802
                        || attID == 12822
                        || attID == 12803) {
                    // A class ID of 0 leaves sourceID at 0, so no source attribute check is made.
                    if (classID != 0) {
                        SourceAttributeMap map = sourceAttMap.get(classID);
                        // 12801 and 12822 only choose a source attribute here; their cell values
                        // are not rewritten below.
                        switch (attID) {
                        case 12800:
                            sourceID = map.type_attID;
                            break;
                        case 12802:
                            sourceID = map.rev_attID;
                            break;
                        case 12803:
                            sourceID = map.status_attID;
                            break;
                        case 12822:
                            sourceID = map.descr_attID;
                            break;
                        case 12801:
                            sourceID = map.number_attID;
                            break;
                        }

                    }
                } else {
                    sourceID = att != null ? att.getSourceAttID() : 0;
                }
                // A sourceID of 0 or -1 (no source attribute in the map) leaves canSee unchanged.
                if (sourceID > 0) {
                    canSee = hContext.canRead(rowObjID, sourceID);
                }

                if (canSee) {

                    VOCell value = null;

                    // THE CELL INFORMATION IS ONLY UPDATED AFTER READING THE
                    // PRIVILEGE ATTRIBUTES, SO THAT NO DATA IS FETCHED FOR
                    // CELLS THAT MAY NOT BE SEEN.

                    VORow voRow = null;
                    VOCell voCell = null;

                    // Only type, change number and change status are rebuilt. All other cells keep
                    // the values copied from the cached row.
                    switch (attID) {
                        // SELECTED OBJECT TYPE, LIST VALUE
                        case 12800:
                            voRow = cpRow.getVORow();
                            voCell = voRow.getCellValue(cell);
                            if (voCell != null) {
                            	// The stored type value is a numeric list item ID held as a
                            	// string, and it is resolved against list 728 to get the display
                            	// text.
                            	int valueID = Integer.parseInt(voCell.getValueString());
                            	ADList list = ADictionary.getList(728);
                            	String valueString = list.getListItemValueByID(valueID);
                                value = new VOCellListValue(valueID, valueString);
                            }
                            // When the cell was empty, value stays null and the cell is set to
                            // null.
                            voRow.setValue(cell, value);
                            break;

                        // SELECTED OBJECT CHANGE NUMBER
                        case 12802:
                            voRow = cpRow.getVORow();
                            updateRevValue(hContext, voRow, cell);
                            break;

                        // SELECTED OBJECT CHANGE STATUS, LIST VALUE
                        case 12803:
                            voRow = cpRow.getVORow();
                            updateStatusValue(hContext, voRow, cell);
                            break;
                    }

                }

            }

            // THE CELL READABILITY IS SET AT THE END SO THAT WE CAN FLAG
            // THAT WE CANNOT SEE THIS CELL WITHOUT ACTUALLY FETCHING ANYTHING

            cpRow.setCellReadability(cell, canSee);
        }

        // Get also the subClass information for the OtherInfo that we need
        // since we have the ObjectID which has this value as default.
        cpRow.setObjSubClass(rowObjID.getSubClass());

        return cpRow;
    }

    /**
     * This method looks up the change number from the original row when the
     * class id supports that attribute, using the superClass. If the class id
     * does not support this attribute, no updates will be applied to this
     * cell value.
     * 
     * @param hContext
     *            valid client context information.
     * @param voRow
     *            vorow containing information containing the objectID and
     *            classID to perform the lookup.
     * @param iCell
     *            the actual cell where the result will be set.
     * @throws CMAppException
     *             if an error occurs while performing the lookup.
     */
    private void updateRevValue(IClientContext hContext, VORow voRow, int iCell)
            throws CMAppException {
        VOCell value = null;
        int iClassID = voRow.getObjClass();
        // The superclass decides the lookup. For superclasses other than 901 and 10309, the cell
        // is left unchanged.
        switch (ADClass.getSuperClassID(iClassID)) {
            case 901:
                String itemChangeName = "";
                int iObjID = voRow.getObjID();
                int iSubClassID = voRow.getObjSubclass();
                CMObjectID cmObjId = new CMObjectID(iClassID, iObjID,
                        iSubClassID);

                int iChangeID;
                CMObjectID changeID = null;
                CMObjectKey changeKey = voRow.getChangeKey();
                // Without a change key, or with object ID 0, the lookup uses a change ID whose
                // object is 0.
                if (changeKey != null && changeKey.getObjID() != 0) {
                    iChangeID = changeKey.getObjID();
                    IBaseCache obj = ObjectAgent.getObjectCache(hContext,
                            931, iChangeID);
                    changeID = obj.getCMObjectID();
                } else {
                    changeID = new CMObjectID(931, 0);
                    iChangeID = changeID.getObjectID();
                }

                if (changeID != null) {
                    CMObjectID siteID = new CMObjectID(11760, -8);
                    VOSiteRevInfo rsi = IItemService.INSTANCE.doSiteRev(
                            hContext, cmObjId, changeID, siteID);
                    if (rsi != null) {
                        itemChangeName = rsi.getDefaultRevName();
                        itemChangeName = itemChangeName == null ? ""
                                : itemChangeName;
                    }
                    // For items, the cell holds an object reference to the change with the
                    // revision name as text. The name is empty when doSiteRev returns null.
                    value = new VOCellObject(changeID.getObjClass(), iChangeID,
                            itemChangeName);
                    voRow.setValue(iCell, value);
                }
                break;

            case 10309:
                String priceChangeName = "";
                iObjID = voRow.getObjID();
                iSubClassID = voRow.getObjSubclass();
                cmObjId = new CMObjectID(iClassID, iObjID, iSubClassID);

                changeKey = voRow.getChangeKey();
                if (changeKey != null && changeKey.getObjID() != 0) {
                    int iChangeID1 = voRow.getChangeKey().getObjID();
                    IBaseCache obj = ObjectAgent.getObjectCache(hContext,
                            931, iChangeID1);
                    changeID = obj.getCMObjectID();
                } else {
                    changeID = new CMObjectID(931, 0);
                    iChangeID = changeID.getObjectID();
                }

                if (changeID != null) {
                    CMObjectID siteID = new CMObjectID(11760, -8);
                    VOSiteRevInfo rsi = IPriceService.INSTANCE.doSiteRev(
                            hContext, cmObjId, changeID, siteID);
                    if (rsi != null) {
                        priceChangeName = rsi.getDefaultRevName();
                        priceChangeName = priceChangeName == null ? ""
                                : priceChangeName;
                    }
                }

                // For prices, the cell is always set, and only to plain text. The text is empty
                // when no revision info is returned.
                voRow.setValue(iCell, new VOCellText(priceChangeName));
                break;

        }
    }

    /**
     * This method looks up the status name from the original row when the class
     * id supports that attribute, using the superClass. If the class id does
     * not support this attribute, the cell value is cleared.
     * 
     * @param hContext
     *            valid client context information.
     * @param voRow
     *            vorow containing information containing the objectID and
     *            classID to perform the lookup.
     * @param iCell
     *            the actual cell where the result will be set.
     * @throws CMAppException
     *             if an error occurs while performing the lookup.
     */
    private void updateStatusValue(IClientContext hContext, VORow voRow,
            int iCell) throws CMAppException {

        VOCell value = null;
        int iClassID = voRow.getObjClass();
        int iObjID = voRow.getObjID();
        int iSubClassID = voRow.getObjSubclass();
        CMObjectID cmObjId = new CMObjectID(iClassID, iObjID, iSubClassID);

        // Superclasses not listed here leave value null, so the cell is cleared at the end.
        switch (ADClass.getSuperClassID(iClassID)) {
            case 901:
                value = resolveListValue(hContext, IItemService.INSTANCE,
                        cmObjId, 1084);
                break;
            case 931:
                value = resolveListValue(hContext, IChangeService.INSTANCE,
                        cmObjId, 1030);
                break;
            case 1435:
                value = resolveListValue(hContext, IMfrService.INSTANCE,
                        cmObjId, 1758);
                break;
            case 1476:
                value = resolveListValue(hContext, IMfrPartService.INSTANCE,
                        cmObjId, 1649);
                break;
            case 3103:
                value = resolveListValue(hContext, IPDPService.INSTANCE,
                        cmObjId, 3111);
                break;
            case 10309:
                value = resolveListValue(hContext, IPriceService.INSTANCE,
                        cmObjId, 10369);
                break;
            case 11595:
                value = resolveListValue(hContext, IRegulationService.INSTANCE,
                        cmObjId, 12643);
                break;
            case 11749:
                value = resolveListValue(hContext, ISiteService.INSTANCE,
                        cmObjId, 11880);
                break;
            case 11976:
                value = resolveListValue(hContext, IRegulationService.INSTANCE,
                        cmObjId, 12081);
                break;
            case 18007:
                value = resolveListValue(hContext, IRegulationService.INSTANCE,
                        cmObjId, 18043);
                break;
            case 18444:
                value = resolveListValue(hContext, IRegulationService.INSTANCE,
                        cmObjId, 18422);
                break;
            case 2000001115:
                value = resolveListValue(hContext, IPriceService.INSTANCE,
                        cmObjId, 2000001873);
                break;
            case 2000001998:
                value = resolveListValue(hContext, IRegulationService.INSTANCE,
                        cmObjId, 2000002026);
                break;
            case 2000002893:
                value = resolveListValue(hContext, IMaterialDeclarationService.INSTANCE, cmObjId, 
                		2000002614);
                break;
            case 2000004415:
                value = resolveListValue(hContext, IPartFamilyService.INSTANCE, cmObjId, 
                		2000004287);
                break;
                
        }

        // This always overwrites the cell, including with null.
        voRow.setValue(iCell, value);
    }

    /**
     * Looks up the attribute value of the specified object and converts it
     * into a List Value.
     * 
     * @param context
     *            valid ClientContext Object.
     * @param service
     *            the service of the object.
     * @param objID
     *            the specified obj id that will be used to lookup the List
     *            Value Object.
     * @param attrID
     *            the attr ID of the attribute to locate the VOCellListValue on.
     * @return the resolved List Value, or null if the attribute has no value.
     * @throws CMAppException
     *             if an error occurs while looking for the attributes or
     *             populating the list
     */
    private VOCell resolveListValue(IClientContext context,
            IBaseService service, CMObjectID objID, int attrID)
            throws CMAppException {
        VOCell voCell = null;

        // -----------------------------------------------
        // FETCH THE LIST VALUE ATTRIBUTE FROM THE VOCELL
        // IF ITS NULL, WE'LL CONSIDER THAT WE DO NOT HAVE
        // ANY CLOUD OBJECTS DEFINED, OR THAT WE CANT SEE
        // THEM, ANYWAYS, MOST LIKELY CASE IS THAT THIS
        // CELL HAD NO VALUE
        // -----------------------------------------------
        VOCell tmp = service.getAttrCellValue(context, objID, attrID);
        // A null cell value means the attribute has no value, and the result is null.
        if (tmp != null) {
            voCell = new VOCellListValue(tmp.getID(), service.getAttInfo(
                    context, objID, attrID).getSelectionString(tmp.getID()));
        }
        return voCell;
    }

    /**
     * Marshals the table from the client context and loads it from the cache.
     * Browses the table to ensure records that should appear in the client
     * table are properly added.
     * 
     * @param hContext
     *            the Active client context object.
     * @param oPkgID
     *            the Object ID.
     * @param request
     *            the table request object.
     * @return valid IBaseClientTable object.
     * @throws CMAppException
     *             if no table can be found or the operation is unsuccessful.
     */
    @Override
    public IBaseClientTable marshalTable(IClientContext hContext,
            CMObjectID oPkgID, RequestLoadTable request) throws CMAppException {
        // startAt and range are 1-based. When both are 0, every row is fetched.
        int startAt = request.getStartAt();
        int range = request.getRange();

        // load a cached server table. it is assumed that the correct
        // ver has been pulled already.

        IBaseServerTable tbTable = loadCachedTable(hContext, oPkgID);
        boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

        int[] attListID = tbTable.getAttIDList();
        IBaseServerTable tableCopy = tbTable.copyCat();

        Iterator<OutPackageSelectedObjectsRow> iter;

        // we have to calc the "num rows" here.
        int rowsMissing = 0;
        int curRowCount = 0;

        // compute visible cells: total cells - label cells
        int nVisible = tbTable.getNumberVisibleClientColumen();

        // start = 0 and range = 0, we just get all rows
        // these values are 1-based indexes
        boolean fetchAllRows = (startAt == 0 && range == 0);
        int maxRow = 0;
        // For example, startAt 11 with range 10 gives maxRow 20, so the 11th through 20th counted
        // rows are kept. startAt 0 with range 5 is treated as starting at 1, giving rows 1 to 5. A
        // range of 0 means there is no upper bound.
        if (!fetchAllRows) {
            if (startAt == 0)
                startAt = 1;
            if (range == 0) {
                // range is not limited, we just fetch all beyond
                // the starting row index
                maxRow = Integer.MAX_VALUE;
            } else {
                maxRow = (startAt + range) - 1;
            }
        }

        iter = tbTable.getIterator();
        while (iter.hasNext()) {
            OutPackageSelectedObjectsRow row = iter.next();

            // Rows without discover privilege are counted only in rowsMissing. They add nothing to
            // curRowCount and never reach the client.
            if (fDiscPriv) {
                if (!hasDiscoverPrivilege(hContext, row)) {
                    rowsMissing++;
                    continue;
                }
            }

            // for the moment, this is our indication that we need to
            // count all rows to fill our 'total row' marker
            // but server may not need to hydrate this row up to the
            // client
            boolean fCanSeeObject = hContext.canRead(oPkgID);
            // This checks the package, not the row, so the result is the same for every row. When
            // it is false, rows are neither counted nor paged, and each one is marshalled.
            if (fCanSeeObject) {
                curRowCount++;

                if (!fetchAllRows) {
                    if (curRowCount < startAt || curRowCount > maxRow) {
                        continue;
                    }
                }
            }

            // curRowCount already includes this row even if marshalRow returns null, so the total
            // can exceed the rows appended.
            BaseRow cpRow = marshalRow(hContext, oPkgID,
                    row, attListID, nVisible);
            // a null row means the selected object is invalid or not
            // accessible, so it is skipped
            if (cpRow != null)
                tableCopy.appendRow(cpRow, true);
        }
        tableCopy.setRowMissing(rowsMissing);
        // The total reported is the count of rows that passed the filters, not the size of the
        // returned page.
        tableCopy.setTotalCacheRows(curRowCount);

        // The sort runs after paging, so only the returned page is ordered, ascending by the
        // number column 12801.
        new APDMQuickSort(new APDMQuickSortClientTable(tableCopy,
                12801, 0), tableCopy.getRowCtr(), true).sort();

        return (IBaseClientTable) tableCopy;
    }

    /**
     * This method inserts a row object into the database.
     * 
     * @param hContext
     *            valid ClientContext Object.
     * @param pkgID
     *            the specified Object ID to insert the row into.
     * @param newRow
     *            the row to be processed and inserted into the database.
     * @param info
     *            used to store transaction specific information. Will be
     *            transferred to cache and updated once a microCommit of the
     *            transaction containing this cache was successful. We use this
     *            to make sure a subclass table can refresh all necessary
     *            information once a change is committed.
     * @param request
     *            the table request object.
     * @return true if the row was properly inserted, otherwise false.
     * @throws CMAppException
     *             if no table can be found or the operation is unsuccessful.
     */
    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID pkgID,
            BaseRow newRow, RequestRow request, TransactionInfo info)
            throws CMAppException {
        // Duplicate validation runs before the DAO insert, so a duplicate never reaches the DAO.
        validateInsert(hContext, pkgID, newRow);
        getTableDAO().insertRow(hContext, pkgID, newRow, request, info);
        return true;
    }

    /**
     * Validates that the specified row is not a duplicate
     * 
     * @param hContext
     *            valid ClientContext Object.
     * @param pkgID
     *            the specified Object ID to insert the row into.
     * @param newRow
     *            the new row to validate
     * @throws CMAppException
     *             is thrown if a duplicate row exists (ErrorID =
     *             APDM_DUPLICATE_SEL_OBJ).
     */
    private void validateInsert(IClientContext hContext, CMObjectID pkgID,
            BaseRow newRow) throws CMAppException {
        // dup not allowed
        if (findDupSelObj(hContext, pkgID, newRow) != null) {
            // The number is looked up only to build the error message for the duplicate.
            String objNumber = getObjectNumber(hContext, newRow);
            throw new CMAppException(591,
                    PCMessagesI18N.APDM_DUPLICATE_SEL_OBJ, objNumber);
        }
    }

    /**
     * Retrieves an objects number given an Outbound Package Selected Object Row
     * 
     * @param hContext
     *            valid ClientContext Object.
     * @param row
     *            a BaseRow instance representing an outbound package selected
     *            object row.
     * @return the number of an object's ID
     * @throws CMAppException
     *             if the number cannot be found.
     */
    private String getObjectNumber(IClientContext hContext, BaseRow row)
            throws CMAppException {
        OutPackageSelectedObjectsRow soRow = (OutPackageSelectedObjectsRow) row;
        int classID = soRow.getObjClass();
        int objID = soRow.getObjID();
        IBaseService objService = ServiceLookup.getService(classID);
        int subClassID = objService.findObjectByID(hContext,
                new CMObjectKey(classID, objID), true).getSubClass();
        CMObjectID cmObjId = new CMObjectID(classID, objID, subClassID);
        return objService.getNumber(hContext, cmObjId);
    }

    /**
     * Looks for a row with the same the same Object ID and Object Class ID in
     * the Selected Objects table for the out-package
     * 
     * @param hContext
     *            valid ClientContext Object.
     * @param pkgID
     *            the specified Object ID to find the duplicate in.
     * @param newRow
     *            the new row being used to find the duplicate.
     * @return Baserow duplicate selected object row if found, otherwise null.
     * @throws CMAppException
     *             if no table can be found or the operation is unsuccessful.
     */
    private IBaseRow findDupSelObj(IClientContext hContext, CMObjectID pkgID,
            IBaseRow newRow) throws CMAppException {
        IBaseServerTable soTable = loadCachedTable(hContext, pkgID);
        int newRowID = newRow.getID();
        int newRowObjID = newRow.getObjID();
        int newRowObjClass = newRow.getObjClass();

        Iterator<IBaseRow> iter = soTable.getIterator();
        while (iter.hasNext()) {
            IBaseRow oldRow = iter.next();
            if (oldRow.getObjID() == newRowObjID
                    && oldRow.getObjClass() == newRowObjClass) {
                // A match with the same row ID is the row itself, for example one being re-saved,
                // and is not treated as a duplicate.
                if (oldRow.getID() != newRowID) {
                    return oldRow;
                }
            }
        }
        return null;
    }

    /**
     * Modifies the BaseRow object and sets it object ID and object class
     * information retrieving them from the implied relationship between the
     * type and number. Both of these values are required.
     * 
     * @param hContext
     *            valid ClientContext Object.
     * @param soNum
     *            the number to locate the object.
     * @param type
     *            the object type.
     * @param row
     *            the specified baseRow object to modify.
     * @throws CMAppException
     *             if the attributes specified could not be located or an error
     *             occurred while setting the information.
     */
    private void setObjIdAndClass(IClientContext hContext, String soNum,
            int type, BaseRow row) throws CMAppException {
        // The type may be a subclass, so it is mapped to its class before the service and number
        // lookup.
        int soObjClassID = getClassID(type);
        IBaseService svc = ServiceLookup.getService(new CMObjectID(soObjClassID,
                0));
        int soObjID = svc.findObjectByNumber(hContext, soObjClassID, soNum,
                false).getObjectID();
        row.setObjClass(soObjClassID);
        row.setObjID(soObjID);
    }

    /**
     * Returns the Class ID of the object, if the specified ID is a Sub Class
     * ID. Otherwise returns the ID specified.
     * 
     * @param id
     *            the specified class or sub class ID
     * @return the class ID for the object, otherwise the id specified.
     * @throws CMAppException
     *             if an error occurs while looking up the information.
     */
    private int getClassID(int id) throws CMAppException {
        // Any node that is not an ADClass is cast to ADSubClass, and its class ID is returned.
        Object classObject = ADictionary.getInstance().getNodeByID(id);
        if (classObject instanceof ADClass) {
            return id;
        }

        ADSubClass subClassID = (ADSubClass) ADictionary.getInstance()
                .getNodeByID(id);
        return subClassID.getClassID();
    }

    /**
     * Deletes a row from the specified Object ID using the row data passed in.
     * 
     * @param hContext
     *            valid ClientContext Object.
     * @param pkgID
     *            the specified Object ID.
     * @param request
     *            the specified RequestRow with the row data.
     * @param tInfo
     *            the transaction info with the row ID amongst other
     *            information.
     * @return a BaseRow instance that was deleted.
     * @throws CMAppException
     *             if no table can be found or the operation is unsuccessful.
     */
    @Override
    public BaseRow deleteRow(IClientContext hContext, CMObjectID pkgID,
            RequestRow request, TransactionInfo tInfo) throws CMAppException {
        BaseRow row = getRow(hContext, pkgID, request.getRowID());

        int rowID = row.getID();
        // A row whose ID is 0 yields an empty placeholder row instead of the fetched row.
        if (rowID == 0) {
            // a row without an ID yields an empty row
            return new BaseRow(0, 0, 0, 0, null);
        }
        return row;
    }

    @Override
    public void saveAs(IClientContext hContext, CMObjectID pkgID,
            RequestSaveAs request, TransactionInfo tInfo) throws CMAppException {
        // Validation happens before anything is written. The cached table is loaded before the DAO
        // insert, so the rows invalidated below are the ones cached before the save-as.
        validateSaveAs(hContext, pkgID, request);
        IBaseServerTable ctable = loadCachedTable(hContext, pkgID);
        // all rows are inserted with a single DAO call
        ((OutPackageSelectedObjectDAO) getTableDAO()).insertAllRowSaveAs(pkgID,
                request);

        Iterator<BaseRow> rowIter = ctable.getIterator();
        while (rowIter.hasNext()) {
            // Each cached row is invalidated, and then the package is refreshed so the inserted
            // rows are reloaded.
            invalidate(hContext, rowIter.next(), tInfo);
        }
        refreshObject(hContext, pkgID);
    }

    /**
     * Unused.
     * 
     * @param hContext
     *            the current client context object.
     * @param id
     *            Object ID (not used).
     * @param row
     *            the row to add (not used).
     * @param request
     *            the save table request.
     * @param tInfo
     *            transaction info.
     * @return nothing because this operation was not intended on the selected
     *         object table.
     */
    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id,
            BaseRow row, RequestSaveAs request, TransactionInfo tInfo) {
        // This always throws. Save-as inserts every row through insertAllRowSaveAs in saveAs
        // instead.
        throw new CMDebugException("OutPackageSelectedObjectsRow.insertSaveAsRow called.");
    }

    /**
     * Adds the new row to the Selected Objects Table.
     * 
     * @param hContext
     *            Client context object
     * @param oPkgID
     *            Outbound Package Object ID.
     * @param request
     *            Request Row to create
     * @return BaseRow OutboundPackagedSelectedObjectsRow created
     * @throws CMAppException
     *             if the Outbound Package is closed or voided throwing the
     *             exception APDM_LOSEREDLINES, or if it is read only.
     */
    @Override
    public BaseRow appendNewRow(IClientContext hContext, CMObjectID oPkgID,
            RequestRow request) throws CMAppException {
        IOutPackageService oPkgSvc = (IOutPackageService) getParentObj(oPkgID);
       
        int nCurStatusID = oPkgSvc.getCurStatusID(hContext, oPkgID);

        // A status ID of 0 or less skips the state checks, and the row is added.
        if (nCurStatusID > 0) {
            ADChangeStatus state = (ADChangeStatus) ADictionary.getInstance()
                    .getNodeByID(nCurStatusID);
            if (state == null)
                throw new CMAppException(-1,
                        PCMessagesI18N.APDM_INTERNAL_ERROR);

            // State types 3 and 4 reject the add with error 434, and type 5 rejects it as
            // read-only. Every other state type allows it.
            switch (state.getStateType()) {
                case 3:
                case 4:
                    throw new CMAppException(434,
                            PCMessagesI18N.APDM_LOSEREDLINES);
                case 5:
                    throw new CMAppException(360,
                            PCMessagesI18N.AGILE_IS_READONLY);
            }
        }

        // Parent checks run first, so no row is created for a package in a blocked state.
        OutPackageSelectedObjectsRow row = (OutPackageSelectedObjectsRow) super
                .appendNewRow(hContext, oPkgID, request);

        // if this guy is still null, well, then, it's time for a break-down
        if (row == null) {
            throw new CMAppException(-1,
                    PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        return row;
    }

    /**
     * Sets default values for a new row
     * 
     * @param hContext
     *            The ClientContext object for the current session.
     * @param changeID
     *            Object Identifier for the change.
     * @param request
     *            Request object with information send from the client
     * @return The newly initialized <code>BaseRow</code> object.
     * @throws CMAppException
     *             Thrown if the row created could not be initialized
     */
    @Override
    public BaseRow newRowSetDefaultValues(IClientContext hContext,
            CMObjectID changeID, RequestRow request) throws CMAppException {
        BaseRow row = super.newRowSetDefaultValues(hContext, changeID, request);

        // Populate the object's id and class from the Request Row Object ID, if
        // it exists, or from the type and number otherwise. Without this, the
        // 'insert' would attempt to insert NULL classes.
        int typeID = 0;
        int objectID = 0;
        boolean bSONumberIsID = true; // start with presumption that the sel obj
        // num is also an id
        CMObjectID rowObject = request.getRowObjectID();
        // A row object ID sent with the request takes precedence over the dirty type and number
        // values.
        if (rowObject != null) {
            objectID = rowObject.getObjectID();
            typeID = rowObject.getObjClass();
        } else {
            String soID = request.getDirtyAttributeValue(12801);
            String soType = request
                    .getDirtyAttributeValue(12800);
            typeID = soType == null ? typeID
                    : Integer.parseInt(soType);
            // If the number does not parse as an integer, it is treated as an object number. It is
            // then resolved through a lookup by type and number, which sets the row's class and ID
            // directly.
            try {
                if (soID != null && soType != null) {
                	ADNode node = ADictionary.getInstance().getNodeByID(Integer.parseInt(soType));
                	int objType = node.getObjType();
                	int classID = Integer.parseInt(soType);
                	// the type may be a subclass; use its class
                	if (objType == 13) {                		
                		ADSubClass subClass = (ADSubClass) node;
                		classID = subClass.getClassID();
                	}
                	
                	CMObjectID objID = new CMObjectID(classID, Integer.parseInt(soID));
                	// The parsed ID is stored back on the request, so later steps see a row object
                	// ID.
                	request.setRowObjectID(objID);
                }
                objectID = Integer.parseInt(soID);
            } catch (Exception e) {
                // this means that the we have an actual number and not an id
                // for the selected object number att
                bSONumberIsID = false; // it was a num.
                setObjIdAndClass(hContext, soID, typeID, row);
            }
        }

        // getClassID turns a subclass type into its class before it is stored on the row.
        if (bSONumberIsID) {
            row.setObjID(objectID);
            row.setObjClass(getClassID(typeID));
        }
        return row;
    }

    /**
     * Returns a new Row for the table ID specified for a change
     * 
     * @param hContext
     *            handle to session context.
     * @param changeID
     *            identifier to change related to table ID.
     * @param nCellCtr
     *            number of cells in this row to be created.
     * @return BaseRow of correct type with default row data.
     * @throws CMAppException
     *             if the Object cannot be found with the specified table id.
     */
    @Override
    public BaseRow getNewRow(IClientContext hContext, CMObjectID changeID,
            int nCellCtr) throws CMAppException {
        int rowID = genNewRowID();
        // Object ID and class start at 0, and newRowSetDefaultValues fills them in.
        return new OutPackageSelectedObjectsRow(nCellCtr, rowID, 0,
                0, null);
    }

    /**
     * Sets a cell value by delegating to the base implementation.
     * 
     * @param hContext
     *            valid ClientContext Object.
     * @param changeID
     *            Changes Object ID.
     * @param row
     *            the row to update
     * @param request
     *            the specified Object ID to insert the row.
     * @param tInfo
     *            transaction information with the row id that has been updated.
     * @param nAttID
     *            attribute ID of the cell that has been updated.
     * @param strOldValue
     *            old string value.
     * @return the updated row.
     * @throws CMAppException
     *             if no table can be found or the operation is unsuccessful.
     */
    @Override
    public BaseRow setCellValue(IClientContext hContext, CMObjectID changeID,
            BaseRow row, RequestRow request, TransactionInfo tInfo, int nAttID,
            String strOldValue) throws CMAppException {
        return super.setCellValue(hContext, changeID, row, request, tInfo,
                nAttID, strOldValue);
    }

    /**
     * Return the selected object associated with the specified row ID.
     * 
     * @param hContext
     *            Client context object.
     * @param oPkgID
     *            the Outbound Packaged object ID.
     * @param rowID
     *            the row ID
     * @return a CMObjectID object containing the selected Object ID
     * @throws CMAppException
     *             if no table can be found or the operation is unsuccessful.
     */
    protected CMObjectID getSelectedObject(IClientContext hContext,
            CMObjectID oPkgID, int rowID) throws CMAppException {
        BaseRow row = getRow(hContext, oPkgID, rowID);
        if (row == null)
            return null;

        // The type cell holds a class or subclass ID, and it is mapped to the class to find the
        // service.
        int soClass = getClassID(row.getCellValueByAtt(
                12800).getID());
        if (LOG.isDebugEnabled()) {
            LOG.debug("getSelectedObject " + "sel obj subClass: "
                    + row.getValueByAtt(12800)
                    + "   class: " + soClass);
        }
        IBaseService svc = ServiceLookup.getService(soClass);
        CMObjectKey objKey = new CMObjectKey(row.getObjClass(), row.getObjID());
        // The lookup uses the class stored on the row, while the service is chosen from the type
        // cell.
        return svc.findObjectByID(hContext, objKey, true);
    }

    /**
     * Gets the attribute id of the selected object number.
     * 
     * @param hContext
     *            Client context object
     * @param id
     *            CMObjectID
     * @return the attribute ID of the selected object number
     */
    @Override
    public int getRowObjectNumberAttrID(IClientContext hContext, CMObjectID id) {
        // The number column 12801 is the same one used to sort the loaded table.
        return 12801;
    }

    /**
     * Returns an array of base class IDs whose objects can be added to the
     * selected objects table.
     * 
     * @return int[] of supported base class IDs
     */
    @Override
    public int[] getCanAddBaseClasses() {
        // This returns the shared static array, not a copy, so a caller that changes it changes it
        // for every caller.
        return CTOSupportedClasses;
    }
}
