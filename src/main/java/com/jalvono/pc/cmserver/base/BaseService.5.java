package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.item.ItemUtil;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.ui.pcm.common.ObjectUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import java.util.Iterator;
import java.util.Locale;

public abstract class BaseService implements IBaseService
{
    @Override
    public boolean validateMoney(CMAttInfo attr, String value) throws CMAppException
    {
        try
        {
            if(value != null)
                value = value.trim();
            if(value == null || value.equals(""))
                return true;
            // A money value may be "CODE:amount", where only the part after the last colon is
            // checked, or "amount CODE", where only the part before the first space is checked.
            int index = value.lastIndexOf(':');
            if(index >= 0)
                value = value.substring(index + 1);
            else
            {
                // check for whitespace delimiter
                index = value.indexOf(" ");
                if(index > 0)
                    value = value.substring(0, index);
            }
            value = convertNumString(value);
            if(value == null || value.length() == 0)
                return true;
            int decimalLength = 0;
            int length = value.length();
            int decPointIdx = value.indexOf('.');
            int epos = value.indexOf('E');

            // Decimal places are counted only when there is a point and it is not the last
            // character. The exponent shifts the count, and more than 6 places makes the money
            // value invalid.
            if(decPointIdx >= 0 && decPointIdx != length - 1)
            {
                if(epos == -1)
                    decimalLength = length - decPointIdx - 1;
                else
                {
                    String exponent = value.substring(epos + 1);
                    // A '0' just before 'E' is not counted as a decimal place. For example,
                    // "1.0E9" gives 3-1-2-9 = -9 places, and "1.5E-3" gives 3-1-1+3 = 4.
                    if(value.charAt(epos - 1) == '0')
                        decimalLength = epos - decPointIdx - 2 - Integer.parseInt(exponent);
                    else
                        decimalLength = epos - decPointIdx - 1 - Integer.parseInt(exponent);
                }
                if(decimalLength > 6)
                    return false;
            }

            return validateRange(attr, value);
        }
        catch(NumberFormatException ne)
        {
        }
        return false;
    }
    
    @Override
    public boolean validateUOM(CMAttInfo attr, String value) throws CMAppException
    {
        try
        {
            if(value == null || value.equals(""))
                return true;

            // Without a colon, lastIndexOf gives -1 and the whole string is checked. Unlike money,
            // the value is not trimmed and there is no limit on decimal places.
            int index = value.lastIndexOf(':');
            value = value.substring(index + 1);
            value = convertNumString(value);

            if(value == null || value.length() == 0)
            	return true;
            
            return validateRange(attr, value);
        }
        catch(NumberFormatException ne)
        {
        }
        return false;
	}

    private boolean validateRange(CMAttInfo attr, String value)
			throws CMAppException {
		// Bounds are inclusive. A non-numeric value throws NumberFormatException, which the public
		// validators turn into false. An out-of-range value throws CMAppException 584 instead of
		// returning false.
		double val = Double.parseDouble(value);
        if( (val < attr.getMinValue())  || (val > attr.getMaxValue()) )
        {
            CMAppException cme = new CMAppException(584, PCMessagesI18N.APDM_INVALIDRANGE,
                    String.valueOf(val), String.valueOf(attr.getMinValue()),
                    String.valueOf(attr.getMaxValue()), attr.getAttName());
            cme.setAttInfo(attr.getBaseID());
            throw cme;
        }
		return true;
	}

    private boolean validateRange(IClientContext ctx, CMAttInfo attr, String value)
			throws CMAppException {
		// Same check as above, but the error shows the value and bounds in the user's locale.
		double val = Double.parseDouble(value);
        if( (val < attr.getMinValue())  || (val > attr.getMaxValue()) )
        {
        	Locale locale = LocaleUtil.getLocaleByLangID(ctx.getLangID());
            CMAppException cme = new CMAppException(584, PCMessagesI18N.APDM_INVALIDRANGE,
            		ObjectUtils.convertToUserDoubleNumberFormat(locale, attr, String.valueOf(val)),
            		ObjectUtils.convertToUserDoubleNumberFormat(locale, attr, String.valueOf(attr.getMinValue())),
            		ObjectUtils.convertToUserDoubleNumberFormat(locale, attr, String.valueOf(attr.getMaxValue())), 
                    attr.getAttName());
            cme.setAttInfo(attr.getBaseID());
            throw cme;
        }
		return true;
	}


    @Override
    public boolean validateNumber(CMAttInfo attr, String value) throws CMAppException
    {
        try
        {
            // Null or empty counts as valid; other values must parse and be in range.
            if(value == null || value.equals(""))
                return true;

            if(value == null)
                return false;

            return validateRange(attr, value);
        }
        catch(NumberFormatException ne)
        {
        }
        return false;
    }

    /**
     * Validate the number against the attribute range. <BR>A range error shows the values in the user's locale.
     * 
     * @param ctx user session
     * @param attr attribute to validate against
     * @param value number to validate
     * @return true if the value is empty or in range, false if it is not a number
     * @throws CMAppException if the value is out of range
     */
    public boolean validateNumber(IClientContext ctx, CMAttInfo attr, String value) throws CMAppException
    {
        try
        {
            if(value == null || value.equals(""))
                return true;

            if(value == null)
                return false;

            return validateRange(ctx, attr, value);
        }
        catch(NumberFormatException ne)
        {
        }
        return false;
    }
    
    protected String convertMoneyString(String value)
    {
        // Null or blank input returns "".
        value = value == null ? value : value.trim();
        if(value == null || value.length() == 0)
            return "";
        int index = value.lastIndexOf(':');
        // A colon at index 0 is not treated as a code separator.
        if(index > 0)
        {
            String code = value.substring(0, index + 1);
            String amount = value.substring(index + 1);
            return code + convertNumString(amount);
        }
        else
        {
            //no UOM code
            index = value.indexOf(" ");
            // "amount CODE" is rewritten to "CODE:amount", so "2K USD" becomes "USD:2000.0".
            if(index > 0)
            {
                String amount = value.substring(0, index);
                String code = value.substring(index + 1);
                return code + ":" + convertNumString(amount);
            }
            else
            {
                String amount = value;
                return convertNumString(amount);
            }
        }
    }

    protected String convertNumString(String value)
    {
        value = value == null ? null : value.trim();
        if(value == null || value.equals(""))
            return "";
        int len = value.length();
        char lastChar = value.charAt(len - 1);
        // A non-digit last character is taken as a scaling suffix. If the rest is not a number, or
        // the suffix is unknown, the trimmed input is returned as is.
        boolean scaling = !Character.isDigit(lastChar);
        String digits = scaling ? value.substring(0, len - 1) : value;
        double numValue;
        try
        {
            numValue = Double.parseDouble(digits);
        }
        catch(NumberFormatException ex)
        {
            return value;
        }
        // Without a suffix the trimmed input is returned unchanged, not reformatted.
        if(!scaling)
            return value;
        // apply the scaling suffix
        switch(lastChar)
        {
        default:
            return value;

        case 71: // 'G'
        case 103: // 'g'
            numValue *= Math.pow(10D, 9D);
            break;

        case 84: // 'T'
        case 116: // 't'
            numValue *= Math.pow(10D, 12D);
            break;

        // Only uppercase 'M' means 10^6; lowercase 'm' below means 10^-3.
        case 77: // 'M'
            numValue *= Math.pow(10D, 6D);
            break;

        case 75: // 'K'
        case 107: // 'k'
            numValue *= Math.pow(10D, 3D);
            break;

        case 109: // 'm'
            numValue *= Math.pow(10D, -3D);
            break;

        case 85: // 'U'
        case 117: // 'u'
            numValue *= Math.pow(10D, -6D);
            break;

        case 78: // 'N'
        case 110: // 'n'
            numValue *= Math.pow(10D, -9D);
            break;

        case 80: // 'P'
        case 112: // 'p'
            numValue *= Math.pow(10D, -12D);
            break;

        case 67: // 'C'
        case 99: // 'c'
            numValue *= Math.pow(10D, -2D);
            break;
        }
        // The scaled result is formatted by String.valueOf, so "2K" becomes "2000.0" and "1.5G"
        // becomes "1.5E9".
        return String.valueOf(numValue);
    }

    @Override
    public boolean validateText(CMAttInfo attr, String value) throws CMAppException
    {
        // Null text is always valid.
        if(value == null)
            return true;
        CMAppException ex = null;
        int len = value.length();
        // Checks run in order and a later failure replaces an earlier one, so an error from
        // validateString wins over a length error.
        if(len < attr.getMinLength())
            ex = new CMAppException(PCMessagesI18N.APDM_TEXTTOOSHORT, value, String.valueOf(attr.getMinLength()));
        if(len > attr.getMaxLength())
            ex = new CMAppException(PCMessagesI18N.APDM_TEXTTOOLONG, value, String.valueOf(attr.getMaxLength()));
        try
        {
            attr.getADAtt().validateString(value);
        }
        catch(CMAppException e)
        {
            ex = e;
        }
        if(ex != null)
        {
            ex.setAttInfo(attr.getBaseID());
            throw ex;
        }
        return true;
    }

    protected String validateAttValue(IClientContext context, CMObjectID id, int attID, String value, RequestRow request) throws CMAppException
    {
        CMAttInfo attr = AgAdminData.getClassAttribute(context, id.getSubClass(), attID);
        if(attr == null)
            return value;
        // The name attribute is always checked as text, even when its attribute type makes the
        // checks below skip it.
        if(getNameAttID() == attID)
            //throws exception if not valid
            validateText(attr, value);
        int attrType = attr.getAttType();
        //if not normal attribute, do not validate
        if(attrType != 0)
            return value;
        boolean isvalid = true;
        int dataType = attr.getDataType();
        switch(dataType)
        {
        default:
            break;

        case 0: // '\0'
            value = BaseServiceUtils.convertStringCase(attr, value);
            isvalid = validateText(attr, value);
            break;

        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
            // The suffix-converted number replaces the input only when it is valid.
            String number = convertNumString(value);
            isvalid = validateNumber(context, attr, number);
            value = isvalid ? number : value;
            break;

        case 4: // '\004'
            isvalid = validateDate(attr, value);
            //value is not modified
            break;

        case 5: // '\005'
            isvalid = validateMoney(attr, value);
            // When invalid, the value shown in the error comes from CellValueBuilder.getMoneyValue
            // rather than the raw input.
            value = isvalid ? convertMoneyString(value) : CellValueBuilder.getMoneyValue(value);
            break;
        case 6: // '\006'
            isvalid = validateUOM(attr, value);
            value = isvalid ? convertMoneyString(value) : CellValueBuilder.getMoneyValue(value);
            break;
        }
        // Most failures throw inside the validators; this covers those that return false instead.
        if(!isvalid)
        {
            String attName = attr.getAttName();
            CMAppException cme = new CMAppException(584, PCMessagesI18N.APDM_ATTR_INVALID_VALUE, value, attName);
            cme.setAttInfo(attID);
            throw cme;
        }
        return value;
    }

    protected void validateValues(IClientContext context, CMObjectID objectID, RequestRow request, int pid) throws CMAppException
    {
        if(request.isSkipAttDataValidation())
            return;
        // Dirty values are read at the same index as their attribute IDs, so the two arrays must
        // line up.
        int[] attIds = request.getDirtyAttrIDs();
        if(attIds == null)
            return;
        String dirtyValues[] = request.getDirtyValues();

        int subClassAttID = getClassTypeAttID();
        for(int i = 0; i < attIds.length; i++)
        {
            int attId = attIds[i];
            // A subclass change is checked by its own rules and skips the per-value checks.
            if(attId == subClassAttID)
            {
                validateChangeSubClass(context, objectID, request);
                continue;
            }
            CMAttInfo attr = AgAdminData.getClassAttribute(context, objectID.getSubClass(), attId);
            if(attr == null)
                continue;
            // An empty value is only checked for being required; it is never passed to the type
            // validators.
            if(dirtyValues[i] == null || dirtyValues[i].length() == 0)
            {
                if(attr.isRequired() && !skipAttrFromRequiredCheck(attId))
                    throw new CMAppException(342, PCMessagesI18N.APDM_MISSINGFIELDS, attr.getAttQualifiedName());
            }
            else
            {
                // validate the Value for number type 3
            	 int dataType = attr.getDataType();
            	 // Type 3 values are parsed raw, before any scaling suffix is applied, so a value
            	 // like "2K" is rejected here. Anything above 1.0E+126 is rejected as well.
            	 if(dataType == 3){
                	 double value = 0.00;
                     try
                     {
                     	 value = Double.parseDouble(dirtyValues[i]);
                     }
                     catch(NumberFormatException e)
                     {
                         CMAppException cme = new CMAppException(584, PCMessagesI18N.APDM_ATTR_INVALID_VALUE, dirtyValues[i], attr.getAttName());
                         cme.setAttInfo(attIds[i]);
                         throw cme;
                     }
                     // reject values above the largest allowed numeric value
                     if(value > 1.0E+126) {
	             		throw new CMAppException(20166, PCMessagesI18N.ADMIN_MAX_VALUE_NUMERIC, dirtyValues[i]);
                     }
                }
                String value = validateAttValue(context, objectID, attId, dirtyValues[i], request);
                // Only text values are written back with their converted case. Converted numbers
                // and money are returned but not stored in the request.
                if(dataType == 0)
                    dirtyValues[i] = value;
            }
        }
        // Runs once, after every attribute has passed; the default does nothing.
        customValidation(context, objectID, request);
    }

    protected void customValidation(IClientContext hContext, CMObjectID objID, IRequest request) throws CMAppException
    {
    }

    private void validateChangeSubClass(IClientContext context, CMObjectID objID, RequestRow request) throws CMAppException
    {
        int subclassAttID = getClassTypeAttID();
        String value = request.getDirtyAttributeValue(subclassAttID);
        if(value == null || value.trim().equals(""))
            throw new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
        // A non-numeric subclass value throws NumberFormatException, not CMAppException.
        int newSubclassID = Integer.parseInt(value);
        int subclass = objID.getSubClass();
        if(subclass == newSubclassID)
            return;
        // A subclass may move from or to a model or option class only when both share the same
        // subtype. Otherwise the error names which direction was refused.
        if(!ItemUtil.isModel(subclass) && !ItemUtil.isOptionClass(subclass) || ItemUtil.getSubtype(subclass) == ItemUtil.getSubtype(newSubclassID))
        {
            if(!ItemUtil.isModel(newSubclassID) && !ItemUtil.isOptionClass(newSubclassID) || ItemUtil.getSubtype(subclass) == ItemUtil.getSubtype(newSubclassID))
            {
                int oldClassID = objID.getObjClass();
                int newClassID = AgAdminData.getClassBySubclass(newSubclassID);
                // The new subclass must belong to the same class as the object.
                if(oldClassID != newClassID)
                {
                    CMAppException cme = new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
                    cme.setAttInfo(subclassAttID);
                    throw cme;
                }
                // Warnings 545 and 562 are raised in that order. Each is skipped once its bit is
                // set in the request's warning mask, so a change that triggers both needs one pass
                // per warning.
                CMWarning warning = request.getWarningMask();
                if(!warning.isSet(545))
                {
                    BaseServiceTable p3table = getPageThreeTable();
                    IBaseServerTable p3 = p3table.loadCachedTable(context, objID);
                    // The page three warning is raised only when page three is visible and its
                    // first row has cells.
                    if(!isPageThreeVisible(context, subclass) || p3.getRowCtr() <= 0 || p3.getFirstRow().getCellCtr() <= 0)
                        ;
                    else
                    {
                        CMAppException cme = new CMAppException(545, PCMessagesI18N.APDM_CHANGETYPE_LOSE_PAGE3, AgAdminData.getAttribute(subclass, subclassAttID).getAttName(), AgAdminData.getTableName(subclass, p3table.getTableID()));
                        cme.setAttInfo(subclassAttID);
                        cme.setOptions(context);
                        throw cme;
                    }
                }

                String oldNumber = getNumber(context, objID);
                int numberAttID = getNameAttID();
                String newNumber;
                if(request.isDirty(numberAttID))
                    newNumber = request.getDirtyAttributeValue(numberAttID);
                else
                    newNumber = oldNumber;
                // The new-number warning applies only when the number stays the same.
                if(warning.isSet(562) || !oldNumber.equals(newNumber))
                    return;
                CMAppException cme = new CMAppException(562, PCMessagesI18N.APDM_CHANGETYPE_NEW_NUMBER);
                cme.setAttInfo(subclassAttID);
                cme.setOptions(context);
                throw cme;
            }
            CMAppException e = new CMAppException(120023, PCMessagesI18N.VMGT_ERROR_CHANGE_TO_SUBCLASS, AgAdminData.getClassName(context, subclass), AgAdminData.getClassName(context, newSubclassID) );
            throw e;
        }
        else
        {
        	CMAppException e = new CMAppException(120023, PCMessagesI18N.VMGT_ERROR_CHANGE_SUBCLASS, AgAdminData.getClassName(context, subclass), AgAdminData.getClassName(context, newSubclassID) );
            throw e;
        }
    }

    @Override
    public void buildTableColumnEditInfo(IClientContext hContext, CMObjectID objID, IBaseServerTable table, RequestLoadTable request) throws CMAppException
    {
        VOTableColumnInfo info = table.getColumnInfo();
        // Without column info or attribute IDs, no edit info or table permissions are set.
        if(info == null)
            return;
        int attrIDs[] = info.getAttIDList();

        if(attrIDs == null)
            return;
        boolean[] modifyList = buildColumnEditInfo(hContext, objID, table, attrIDs, request);
        VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(attrIDs);
        editInfo.setModifyList(modifyList);
        table.setColumnEditInfo(editInfo);

        //set table properties in client's table instance
        BaseServiceTable sTable = getTable(table.getTableID());
        // The table passed in must be a VOTable, or the casts below throw ClassCastException.
        if(sTable != null)
        {
            ((VOTable) table).setCanAddRow(sTable.getCanAddRow(hContext, objID, editInfo, attrIDs));
            ((VOTable) table).setCanAddBaseClasses(sTable.getCanAddBaseClasses());
            // A table that allows adding rows also allows add and delete. Otherwise those come
            // from the table's own manage checks.
            if (((VOTable)table).canAddRow())
            {
                ((VOTable)table).setCanAddToTable(true);
                ((VOTable)table).setCanDeleteFromTable(true);
            }
            else
            {
                //set manage priv for this table
                ((VOTable)table).setCanAddToTable(sTable.getCanAddToTable(hContext, objID, attrIDs));
                ((VOTable) table).setCanDeleteFromTable(sTable.getCanDeleteFromTable(hContext, objID, attrIDs));
            }
        }
    }
    /**
     * Build the column edit information of given table
     * 
     * @param hContext user session
     * @param objID owner item object id
     * @param table the table to build column editable information
     * @param attrIDs the table column attribute IDs
     * @param request request load table
     * @return the editable information array result
     * @throws CMAppException
     */
    protected boolean[] buildColumnEditInfo(IClientContext hContext, CMObjectID objID ,IBaseServerTable table,
       int[] attrIDs, RequestLoadTable request) throws CMAppException {


        int len = attrIDs.length;
        boolean[] modifyList = new boolean[len];
        CMObject object = new CMObject(hContext, objID, request.getSiteID());
        IntArray privAttrs = hContext.getPrivilegeAtts(9, object, attrIDs);
        for (int i=0; i<len; i++) {

            int attID = attrIDs[i];

            // Attribute 1045 is decided by canModify alone, without the privilege list or the
            // modifyable flag.
            if (attID == 1045) {
                modifyList[i] = canModify(hContext, object, attID);
            }
            else {
                CMAttInfo attInfo = AgAdminData.getClassAttribute(objID, attID);
                if (attID == 6039) {
                   canModifyFolderDescAttr(hContext, table, objID, attID);
                }

                //the attribute must also be in the privileged attribute list
                if (privAttrs != null) {
                    modifyList[i] = privAttrs.contains(attID) &&
                        attInfo.isModifyable() &&
                        checkModify(hContext, object, attID);
                }
                else {
                    //there is no privileges defined for the table
                    modifyList[i] = attInfo.isModifyable() &&
                         checkModify(hContext, object, attID);
                }
            }
            // canEdit can only turn an editable column off, never on.
            if(modifyList[i]){
                modifyList[i] = canEdit(hContext, objID, attID);
            }
        }

        return modifyList;
    }


    /**
     * This method can be used to identify if an attribute can be edited
     *
     * @param hContext user session
     * @param objID object id
     * @param attID attribute id
     * @return true if the attribute can be edited
     * @throws CMAppException
     */
    protected boolean canEdit(IClientContext hContext, CMObjectID objID, int attID) throws CMAppException
    {
        // The default allows every column the checks above already found editable.
        return true;
    }


    @Override
    public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int blockSize, int sortingAttrID, int sortingFlag)
            throws CMAppException
    {
        // A single sort attribute is wrapped in a one-element array.
        return marshalSortTable(hContext, objID, request, blockSize, new int[] {sortingAttrID}, sortingFlag);
    }

    @Override
    public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID,
                    RequestLoadTable request, int blockSize, int[] sortAtts, int sortingFlag)
                    throws CMAppException
    {
        // startAt and range are captured before they may be reset to 0 below, so the requested
        // page can still be cut from the fully sorted table.
        int startAt = request.getStartAt();
        int range = request.getRange();
        // Any block size other than -1 is replaced by 250; -1 is passed through unchanged.
        if(blockSize != -1)
            blockSize = 250;
        request.setBlockSize(blockSize);

        // Sorting happens only with a nonzero flag and a positive first sort attribute. Otherwise
        // the flag is cleared, so no sort and no slicing is done below.
        if((sortingFlag != 0) && (sortAtts != null) && (sortAtts.length != 0) && (sortAtts[0] > 0))
        {
            // cannot use paging because need first to sort before range is applied
            request.setStartAt(0);
            request.setRange(0);
        }
        else
        {
            sortingFlag = 0; // no att to be sorted
        }
        IBaseServerTable table = (IBaseServerTable)marshalTable(hContext, objID, request);
        int rowCtr = table.getRowCtr();
        int tableId = request.getTableID();
        int classId = objID.getObjClass();
        int supClassId = 0;
        // If the superclass lookup fails, supClassId stays 0 and no cells are hidden.
        try {
            supClassId = AbstractClassObject.getSuperClassID(classId);
        } catch (Exception e) {
            // do nothing
        }

        // hide reviewer and sign-off user cells the current user may not read
        if (
                (supClassId == 931 && tableId == 3) ||
                (supClassId == 4750 && tableId == 9) ||
                (supClassId == 4010 && tableId == 9) ||
                (supClassId == 2000002893 && tableId == 15)
        ) {
            for (int i = 0; i < rowCtr; i++) {
                VORow vorow = (VORow)table.getRowByIndex(i);
                int reviewerId = 0;
                int reviewerClassId = 0;
                int signOffUserId = 0;
                int statusChangedByUserId = 0;
                int reviewerIdIndex = table.findColumn(1110);
                int signOffUserIdIndex = table.findColumn(3874);
                int statusChangedByUserIdIndex = table.findColumn(3875);
                int signOffCommentIndex = table.findColumn(1114);

                // A missing column or cell raises NullPointerException here, leaving the ID at 0
                // so that user is not checked.
                try {
                    VOCell signOffReviewerCell = table.getCellValueByAtt(1110, i);
                    reviewerId = signOffReviewerCell.getID();
                    reviewerClassId = ((VOCellObject) signOffReviewerCell).getClassID();
                } catch (NullPointerException e) {}

                try {
                    signOffUserId = table.getCellValueByAtt(3874, i).getID();
                } catch (NullPointerException e) {}

                try {
                    statusChangedByUserId = table.getCellValueByAtt(3875, i).getID();
                } catch (NullPointerException e) {}

                if (reviewerId != 0) {
                    // Only reviewers of class 11605 or 11885 are checked for privilege 23 on the
                    // looked-up object; reviewers of other classes stay readable.
                    if (reviewerClassId == 11605) {
                        if (!hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(reviewerClassId).findObjectByID(hContext, reviewerClassId, reviewerId))) {
                            vorow.setCellReadability(reviewerIdIndex, false);
                        }
                    } else if (reviewerClassId == 11885) {
                        if (!hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(reviewerClassId).findObjectByID(hContext, reviewerClassId, reviewerId))) {
                            vorow.setCellReadability(reviewerIdIndex, false);
                        }
                    }
                }

                if (statusChangedByUserId != 0 && !hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, statusChangedByUserId))) {
                    vorow.setCellReadability(statusChangedByUserIdIndex, false);
                }

                // Hiding the sign-off user also hides the sign-off comment.
                if (signOffUserId != 0 && !hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, signOffUserId))) {
                    vorow.setCellReadability(signOffUserIdIndex, false);
                    vorow.setCellReadability(signOffCommentIndex, false);
                }
            }
        }

        if(sortingFlag != 0)
        {
            // sort rows
            new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), sortAtts), rowCtr, sortingFlag == 1).sort();

        }
        else if(request.getTableID() == getRelationshipsTableID())
        {
            // Classes 18022 and 18387 sort relationships by two attributes; all other classes sort
            // by one.
            if(objID.getObjClass() != 18022 && objID.getObjClass() != 18387)
            {
                new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), new int[] {2000007767}), rowCtr, true).sort();
            }
            else
            {
                new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), new int[] {2000007764, 2000007769}), rowCtr, true).sort();
            }
        }

        // The total is the full loaded row count, set before any slicing, not the size of the page
        // returned.
        table.setTotalReturnedCacheRows(rowCtr);
        // cut-off table rows if necessary
        if((sortingFlag != 0) && ((rowCtr > range) || (startAt >= rowCtr)))
        {
            IBaseServerTable newTable = table.copyCat();
            // A start at or past the last row returns the empty copy.
            if(startAt >= rowCtr)
            {
                return (IBaseClientTable)newTable;
            }
            if(!table.isClientHashMap())
                newTable.resetHashMap();
            // Rows before startAt are skipped and at most range rows are copied, where range 0
            // means no limit. For example, 600 rows with startAt 250 and range 250 give rows 250
            // to 499.
            Iterator iter = table.getIterator();
            int curPos = 0;
            while(iter.hasNext())
            {
                IBaseRow row = (IBaseRow)iter.next();
                if(curPos < startAt)
                {
                    curPos++;
                    continue;
                }
                if((range != 0) && (curPos >= startAt + range))
                    break;
                curPos++;
                newTable.appendRow(row.getVORow());
            }
            return (IBaseClientTable)newTable;
        }
        else
        {
            return (IBaseClientTable)table;
        }
    }
}
