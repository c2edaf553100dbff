/*
 * Serves the table of substance rows for an object. It loads the table from the object cache,
 * checks each saved row, detects duplicate substances, and checks privileges on insert and delete.
 * Subclasses supply the attribute IDs for the substance name, ID, class, type, compliancy and
 * exemption, and the composition ID; the checks here read cells through those getters. On a row
 * save, rowValidation walks the dirty attributes to set the row's name, object ID and class,
 * checks that the declaration and exemption agree, and then calls checkForDuplicates.
 * checkForDuplicates turns the result code from findDupKey into a specific CMAppException, and
 * findDupKey passes cached rows that match on nothing to validateSubstanceData for the parent and
 * child class rules. The only instance state, m_firstChildLevel, is reset by marshalTable and then
 * fixed by the first row passed to canIncrementRowCounter.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.materialdeclaration.MaterialDeclarationCache;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;

import java.util.Iterator;

/**
 * A concrete subclass must supply the six attribute-ID getters and getCompositionID.
 * getCompositionType returns 0 here, which leaves the composition-type checks in
 * validateSubstanceData inactive unless a subclass overrides it.
 */
public abstract class BaseServiceSubstance extends BaseServiceTable
{
	/**
	 * Level of the first row seen by canIncrementRowCounter since marshalTable last reset it; -1
	 * means no row has been seen yet.
	 */
	int m_firstChildLevel = -1;
   
    // ========== BEGIN base services =============
    @Override
    public IBaseServerTable loadMarshalTable(IClientContext hContext,
            CMObjectID id, RequestLoadTable request) throws CMAppException
    {
        // check if the Mdo cache object exists, 
        IBaseCache  icache = ObjectAgent.getObjectCache(hContext, id.getKey());
        // The cache is checked in this order: a BaseSubstanceCache loads the table itself, a
        // MaterialDeclarationCache has its cached table reused, and any other cache, or a null
        // one, falls back to the inherited load.
        if (icache instanceof  BaseSubstanceCache)
        {
            ((BaseSubstanceCache)icache).setCompositionID(request.getCompositionID());
            // The composition from the request is stored on the cache before the table is loaded
            // by this service's table ID alone.
            int tableID = this.getTableID();
            return icache.loadTable(hContext, tableID);
        }
        else if (icache instanceof MaterialDeclarationCache)
        {
            // use the cached table
            return loadCachedTable(hContext, id);
        }
        else 
        {
            return super.loadMarshalTable(hContext, id, request);
        }
    }
   
	@Override
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, 
			RequestLoadTable request) throws CMAppException
	{
	    // Reset before delegating, so canIncrementRowCounter takes its level from the first row it
	    // sees after this point and not from a level left by an earlier marshal.
	    m_firstChildLevel = -1;
        IBaseServerTable tbl = (IBaseServerTable) super.marshalTable(hContext, id,
                request);
        return (IBaseClientTable) tbl;
    }
	
	/**
	 * Counts only rows at the level of the first row it is given. Example: rows arriving with
	 * levels 1, 2, 2, 1 set m_firstChildLevel to 1 and return true, false, false, true, so only
	 * the two level-1 rows are counted.
	 */
	@Override
	protected boolean canIncrementRowCounter(BaseRow row)
	{
	    if (m_firstChildLevel == -1)
	        m_firstChildLevel = row.getLevel();
	    return (m_firstChildLevel == row.getLevel()) ;
	}

    @Override
    public boolean useDAO()  {
		return true;
	}

	/**
	 * A row is active when its object change ID equals the request's change ID, and a missing
	 * change ID is treated as 0. Example: a request with no change ID makes active only the rows
	 * whose getObjectChangeID() is 0.
	 */
	@Override
	public boolean isRowActive(IClientContext hContext, BaseRow row, 
			RequestLoadTable request) throws CMAppException
	{
		int objectChangeID = 0;
		CMObjectID changeID = request.getChangeID();
	    if (changeID != null)
			objectChangeID = changeID.getObjectID();
	    
		// Every row reaching this method must be a BaseSubstanceRow, or the cast throws
		// ClassCastException.
		BaseSubstanceRow isRow = (BaseSubstanceRow) row;

		return (objectChangeID == isRow.getObjectChangeID());
	}
	
    /**
     * Refuses edits to the substance-type attribute when the request PID is 97, raising error
     * 90107 with that attribute's name. All other edits go to the inherited setter unchanged.
     */
    @Override
    public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, 
    		RequestRow request, TransactionInfo tInfo, int attID, 
    		String oldValue) throws CMAppException 
    {
        if ((request.getPID() == 97)&&
        		(attID == getSubstanceTypeAttrID()) )
        {
            String typeName = ADNode.getNodeByID(getSubstanceTypeAttrID()).getName();
            throw new CMAppException (90107,
                    PCMessagesI18N.PGC_CANT_UPDATE_SUBS_CLASS, typeName);
        }
		return super.setCellValue(hContext, id, row, request, tInfo, 
				attID, oldValue);
	}

	/**
	 * Overload with no preloaded table. If duplicates are checked, findDupKey then loads the table
	 * from the cache itself.
	 */
	public void rowValidation(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request)
	throws CMAppException
	{
	    rowValidation(hContext, id, row, request, null);
	}
	
    /**
     * Runs on a row save. It copies the dirty name, object ID and class onto the row and requires
     * that a declaration value of 2 comes with an exemption and that any other value comes without
     * one. It then checks for duplicates and, when an exemption was entered, validates it against
     * a spec found through BaseSubstanceDAO. Each failed check throws a CMAppException; a normal
     * return means the row passed.
     */
    public void rowValidation(IClientContext hContext, CMObjectID id, 
    						BaseRow row, RequestRow request, IBaseServerTable tbl)
    throws CMAppException
    {
        // values[i] is read with the same index i as dirtyIDs[i], so the two arrays are expected
        // to line up by position.
        int[] dirtyIDs = request.getDirtyAttrIDs();
        String[] values = request.getDirtyValues();

        // An empty array ends the same way: no flag is set, so none of the later checks fires.
        if (dirtyIDs == null)    // no dirty attributes, then no need to validate
            return;

        // foundDecl and foundEx record whether the compliancy or exemption attribute is among the
        // dirty ones. passWithEx becomes true for a declaration value of 2. hasEx becomes true
        // when an exemption is present, taken from the request or, failing that, from the cached
        // row.
        boolean foundDecl = false;
        boolean passWithEx = false; // whether it's acceptable to have exemption
        boolean foundEx = false;
        boolean hasEx = false; // whether it actually has data for Exemption

        int attID = 0 ;
        String itemSubs = null;
        
        BaseSubstanceRow mdRow = (BaseSubstanceRow) row;

        VOCell cell = null;
        
        // Set only when the name or ID attribute is dirty on a request whose PID is not 97.
        boolean checkForDups = false;

        int subsID = 0;
        int subsClass = 0;
        String exemptVal = null;
        int parentRowClassID = 0;
        
        // The parent row's class decides which choices the type-selection warning below offers.
        parentRowClassID = request.getObjClassID();
        
        // Attributes are handled in the order listed. If both the class and the type attribute are
        // dirty, whichever comes later sets the row's final object class.
        for (int i=0; i < dirtyIDs.length; i++)
        {
            attID = dirtyIDs[i];

            // Either substance name was dirtied or substance id (or both)
            if ( (attID == getSubstanceNameAttrID()) || (attID == getSubstanceIDAttrID()) )
            {
                if (request.getPID() != 97)
                    checkForDups = true;
            }

            
            // The new name is read back from the row's cell and not from values[i]. A null cell or
            // a null string leaves the row's substance name unchanged, and that name fills the
            // type-selection warning text.
            if (attID == getSubstanceNameAttrID())
            {
                cell = row.getCellValueByAtt(getSubstanceNameAttrID());
                if ((cell != null) && (cell.getValueString() != null))
                    mdRow.setSubstanceName(cell.getValueString());
            }
            else if (attID == getSubstanceIDAttrID())
            {
                cell = row.getCellValueByAtt(getSubstanceIDAttrID());
                if ((cell != null) && (cell.getValueString() != null))
                {
                    // Integer.parseInt throws NumberFormatException for non-numeric text. The
                    // parsed ID becomes the row's object ID, which findDupKey compares against
                    // cached rows.
                    subsID = Integer.parseInt(cell.getValueString());
                    
                    row.setObjID(subsID);
                }
            }
            else if (attID == getSubstanceClassAttrID())
            {
                cell = row.getCellValueByAtt(getSubstanceClassAttrID());
                // The class cell is parsed with no null check, so a dirty class attribute is
                // expected to carry a numeric cell.
                subsClass = Integer.parseInt(cell.getValueString());
                
                row.setObjClass(subsClass);
            }
            else if (attID == getSubstanceTypeAttrID())
            {
                // If no Substance Type is given, prompt the End User to select
                // the type of substance to add.
                //
                cell = row.getCellValueByAtt(getSubstanceTypeAttrID());
                // A non-null type cell is cast to VOCellID, and an ID above 0 gives the class
                // directly. A missing cell, or an ID of 0 or less, starts the selection round trip
                // below.
                if ( (cell != null) && (((VOCellID) cell).getID() > 0) )
                {
                    subsClass = ((VOCellID) cell).getID();
                    
                    row.setObjClass(subsClass);
                }
                else
                {
                	ADNode.getNodeByID(attID).getName();
                	
                	// Was the warning mask used for this call?
                	//
                    CMWarning warning = request.getWarningMask();
                    // None of the four choice bits 90237 to 90240 is set, so the user has not
                    // picked a type yet. isSet is called on the mask directly, so the request must
                    // carry a non-null warning mask.
                    if ( (!warning.isSet(90237)) &&
                    		(!warning.isSet(90238)) &&
                    		(!warning.isSet(90239)) &&
                    		(!warning.isSet(90240)))
                    {
                        // Warning mask is not set so throw the warning.
                        // Note: The warning mask is used to pass in the selected
                        //       Substance Type.
                        //
                        int objClass = id.getObjClass();
                        // Object classes 2000002882, 2000005977 and 2000002423 always end in
                        // warning 90236. An object class outside this list and the next one throws
                        // nothing; it falls through with no bit set, so subsClass keeps its
                        // earlier value (0 unless an earlier dirty attribute set it).
                        if ( (objClass == 2000002882) ||
                        	 (objClass == 2000005977) ||
                        	 (objClass == 2000002423) )
                        {
                            String[] args1 = {mdRow.getSubstanceName() };

                            CMAppException ex = new CMAppException(90236,
                            		new ErrorMessage(PCMessagesI18N.PGC_ITEM_COMPOSITION_USER_CHOOSE_SUBSTANCE_TYPE_WARNING, args1));
                            
                            // Parent classes 10000, 9000, 1483 and 2000004409 get options 90239,
                            // 90240 and 1060. Parent 2000001119 gets only 90240 and 1060. Any
                            // other parent gets the warning with no options attached. The option
                            // IDs are the same bits the client later sets in the warning mask.
                            if ( (parentRowClassID == 10000) ||
                            	 (parentRowClassID == 9000) ||
                            	 (parentRowClassID == 1483) ||
                            	 (parentRowClassID == 2000004409) )
                            {
	                            IDName[] options = new IDName[3];
	                            options[0] = new IDName(90239, hContext.getMessageText(
	                            		"IDS_ADD_SUBSTANCE_GROUP", ADNode.getNodeByID(2000001119).getName()));
	                            options[1] = new IDName(90240, hContext.getMessageText(
	                            		"IDS_ADD_SUBSTANCE", ADNode.getNodeByID(2000001018).getName()));
	                            options[2] = new IDName(1060, hContext.getMessageText("IDS_CANCEL"));

	                            ex.setOptions(options);
                            }
                            else if (parentRowClassID == 2000001119)
                            {
	                            IDName[] options = new IDName[2];
	                            options[0] = new IDName(90240, hContext.getMessageText(
	                            		"IDS_ADD_SUBSTANCE", ADNode.getNodeByID(2000001018).getName()));
	                            options[1] = new IDName(1060, hContext.getMessageText("IDS_CANCEL"));

	                            ex.setOptions(options);
                            }
   
                            // Thrown even when no options were attached, so this object class
                            // group never gets past this point on a first pass.
                            throw(ex);
                        }
                        else if ( (objClass == 2000002395) ||
                        		  (objClass == 2000005735) )
                        {
                            // For object classes 2000002395 and 2000005735 the choices depend on
                            // the parent class. Parents 10000, 9000, 1483 and 2000004409 get
                            // 90237, 90238 and 1060. Parent 2000002467 gets all four type bits
                            // plus 1060. Parent 2000002445 gets 90239, 90240 and 1060. Parent
                            // 2000001119 gets 90240 and 1060.
                            String[] args1 = {mdRow.getSubstanceName() };

                            CMAppException ex = new CMAppException(90236,
                            		new ErrorMessage(PCMessagesI18N.PGC_ITEM_COMPOSITION_USER_CHOOSE_SUBSTANCE_TYPE_WARNING, args1));
                            
                            if ( (parentRowClassID == 10000) ||
                            	 (parentRowClassID == 9000) ||
                            	 (parentRowClassID == 1483) ||
                            	 (parentRowClassID == 2000004409) )
                            {
	                            IDName[] options = new IDName[3];
	                            options[0] = new IDName(90237, hContext.getMessageText(
	                                    "IDS_ADD_SUBPART", ADNode.getNodeByID(2000002467).getName()));
	                            options[1] = new IDName(90238, hContext.getMessageText(
	                                    "IDS_ADD_MATERIAL", ADNode.getNodeByID(2000002445).getName()));
	                            options[2] = new IDName(1060, hContext.getMessageText("IDS_CANCEL"));

	                            ex.setOptions(options);
                            }
                            else if (parentRowClassID == 2000002467)
                            {
                                IDName[] options = new IDName[5];
                                options[0] = new IDName(90237, hContext.getMessageText(
                                        "IDS_ADD_SUBPART", ADNode.getNodeByID(2000002467).getName()));
                                options[1] = new IDName(90238, hContext.getMessageText(
                                        "IDS_ADD_MATERIAL", ADNode.getNodeByID(2000002445).getName()));
                                options[2] = new IDName(90239, hContext.getMessageText(
                                        "IDS_ADD_SUBSTANCE_GROUP", ADNode.getNodeByID(2000001119).getName()));
                                options[3] = new IDName(90240, hContext.getMessageText(
                                        "IDS_ADD_SUBSTANCE", ADNode.getNodeByID(2000001018).getName()));
                                options[4] = new IDName(1060, hContext.getMessageText("IDS_CANCEL"));

                                ex.setOptions(options);
                            }
                            else if (parentRowClassID == 2000002445)
                            {
                                IDName[] options = new IDName[3];
                                options[0] = new IDName(90239, hContext.getMessageText(
                                        "IDS_ADD_SUBSTANCE_GROUP", ADNode.getNodeByID(2000001119).getName()));
                                options[1] = new IDName(90240, hContext.getMessageText(
                                        "IDS_ADD_SUBSTANCE", ADNode.getNodeByID(2000001018).getName()));
                                options[2] = new IDName(1060, hContext.getMessageText("IDS_CANCEL"));

                                ex.setOptions(options);
                            }
                            else if (parentRowClassID == 2000001119)
                            {
                                IDName[] options = new IDName[2];
                                options[0] = new IDName(90240, hContext.getMessageText(
                                        "IDS_ADD_SUBSTANCE", ADNode.getNodeByID(2000001018).getName()));
                                options[1] = new IDName(1060, hContext.getMessageText("IDS_CANCEL"));

                                ex.setOptions(options);
                            }
                            // As with the first class group, this group always ends in the
                            // warning, whatever the parent.
                            throw(ex);
                        }
                           
                    }

                    // The warning was previously thrown and used to determine the type to add.
                    if (warning.isSet(90237))
                        subsClass = 2000002467;
                    else if (warning.isSet(90238))
                        subsClass = 2000002445;
                    else if (warning.isSet(90239))
                        subsClass = 2000001119;
                    else if (warning.isSet(90240))
                        subsClass = 2000001018;
                    
                    // On the second pass the first set bit wins, in the order 90237, 90238, 90239,
                    // 90240, which map to classes 2000002467, 2000002445, 2000001119 and
                    // 2000001018. Example: the user picks option 90239, the client resubmits with
                    // that bit set, and the row's class becomes 2000001119.
                    row.setObjClass(subsClass);
                }
            }
            else if (attID == getCompliancyAttrID())
            {
                // A null or empty value still counts as a dirty declaration. A value is parsed as
                // a decimal byte, and only 2 sets passWithEx. Text that is non-numeric or outside
                // -128..127 makes new Byte throw NumberFormatException.
                foundDecl = true;
                if (values[i] != null && values[i].length() != 0)
                {
                    byte decl = new Byte(values[i]).byteValue();
                    if (decl == 2)
                        passWithEx = true;
                }
            }
            else if (attID == getExemptionAttrID())
            {
                // Only a non-empty exemption value counts as present. exemptVal keeps it for the
                // spec check at the end.
                foundEx = true;
                if (values[i] != null && values[i].length() != 0)
                {
                    exemptVal = values[i];
                    hasEx = true;
                }
            }
        }

        //validation 1:
        // need to have both exemption and declaration attributes dirty or none.
        // for the case that only one of them is there, have to check against cache
        // and see whether the other has data.
        if ((foundDecl && !foundEx) || (!foundDecl && foundEx))
        {
            // Only one of the pair is dirty, so the other half is read from the cached copy of
            // this row. If getRow throws, a message is printed and the flags stay as the request
            // left them.
            BaseRow cacheRow = null;
            try
            {
                cacheRow = getRow(hContext, id, request.getRowID());
            }
            catch (CMAppException e)
            {
                // row is not found in cache.
                System.out.println("can't find this row from substance");
            }

            if (cacheRow != null)
            {
                // Declaration dirty, exemption not: any non-null cached exemption counts as
                // present, even an empty string.
                if (!foundEx)  // only found declaration, so check exemption value
                {
                    if ( (cacheRow.findColumn(getExemptionAttrID()) != -1) &&
                    		(cacheRow.getValueByAtt(getExemptionAttrID()) != null) )
                    {
                        hasEx = true;
                    }
                }
                else // only found exemption, so check declaration value
                {
                    if (!foundDecl)
                    {
                        // Exemption dirty, declaration not: the cached declaration sets passWithEx
                        // by the same rule, value 2 only.
                        if (cacheRow.findColumn(getCompliancyAttrID()) != -1)
                        {
                            String declStr = cacheRow.getValueByAtt(getCompliancyAttrID());
                            if ( (declStr != null) && (declStr.length() != 0) )
                            {
                                if (new Byte(declStr).byteValue() == 2)
                                    passWithEx = true;
                            }
                        }
                    }
                }
            }
        }

        // if method is not set to exempted, then exemption value must be null
        // if method is set to exempted, then exemption value must not be empty
        if ((foundDecl || foundEx) && (passWithEx && !hasEx || !passWithEx && hasEx))
        {
            // Reached when a declaration or exemption was dirty and passWithEx differs from hasEx,
            // since each && pair binds before the ||. Example: declaration 2 with no exemption
            // anywhere gives true and false and throws 90077. Declaration 1 with exemption text
            // gives false and true and throws the same.
            String declAttrStr = ADNode.getNodeByID(getCompliancyAttrID()).getName();
            String exemptAttrStr = ADNode.getNodeByID(getExemptionAttrID()).getName();
            String exemptValStr = null;
            
            // The fourth message argument is the display text of the entry with ID 2 in list
            // 2000002025, the same value that sets passWithEx. It stays null if no entry has ID 2.
            IDName[] names = ListFactory.getList(2000002025).getIDNameList();

            for (int i = 0; i < names.length; i++)
            {
                if (names[i].getID() == 2)
                {
                    exemptValStr = names[i].getValue();
                    break;
                }
            }

            String[] args = new String[]{declAttrStr, exemptAttrStr, declAttrStr, exemptValStr};
            throw new CMAppException(90077,
            		new ErrorMessage(PCMessagesI18N.PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH,
            				args));
        }
        
        boolean skipModifyPrivCheck = request.isSkipModifyPrivCheck();
        
        // The duplicate check is skipped whenever the request asks to skip the modify-privilege
        // check, even if the name or ID changed.
        if (checkForDups && !skipModifyPrivCheck)
        {
            // Validate that the new substance being added doesn't already exist in the MDO by
            // some other name.
            //
            checkForDuplicates(hContext, id, mdRow, request, tbl);
        }
        
        if (exemptVal != null)
        {
            // The spec lookup stops at the first non-zero ID. It tries this row's ID, then the
            // composition ID if positive, then the composition ID through loadSpecObjIDWithCompID,
            // and then the composition ID with loadSpecObjID again.
            int specId = BaseSubstanceDAO.loadSpecObjID(request.getRowID());
            int compositionId = getCompositionID(hContext, id);
            if (specId == 0 && compositionId > 0)
            {
                specId = BaseSubstanceDAO.loadSpecObjID(compositionId);
            }

            // This runs after the positive-composition lookup. Example: composition ID 0 and
            // parent row 55 skip that lookup, then compositionId becomes 55 for the two lookups
            // below.
            if (compositionId <= 0)
            {
                compositionId = request.getParentRowID();
            }
            
            if (specId == 0)
            {
                specId = BaseSubstanceDAO.loadSpecObjIDWithCompID(compositionId);
            }

            if (specId == 0)
            {
                specId = BaseSubstanceDAO.loadSpecObjID(compositionId);
            }

            // With no spec found by any lookup, a non-empty exemption is rejected with 90079
            // before validateExemptions is reached.
            if (specId == 0)
            {
                String exemptAttrStr = ADNode.getNodeByID(getExemptionAttrID()).getName();
                throw new CMAppException(90079,
                        new ErrorMessage(PCMessagesI18N.PGC_NOT_EMPTY_EXEMPT ,
                                new String[]{exemptAttrStr}));
            }
            
            // validate the exemption value against the spec
            BaseServiceCompliance.validateExemptions(hContext, specId,
                    exemptVal, getExemptionAttrID());
        }
    }
    
    /**
     * Turns findDupKey's code into the matching error: 1→90123, 2→90124, 3→90125, 4→90126, 5→90127
     * and 6→90085. Code 0, or any other value, returns normally.
     */
    protected void checkForDuplicates(IClientContext hContext, CMObjectID id, 
    		BaseSubstanceRow row, RequestRow request, IBaseServerTable tbl) 
    		throws CMAppException
    {
    	// Validate that the new substance being added doesn't already exist in the MDO by
        // some other name.
        //
        IntArray dupSubsClass = new IntArray();
        StringArray dupSubsName = new StringArray();
        IntArray dupPartClass = new IntArray();
        StringArray dupPartName = new StringArray();
        
        // The four arrays start empty and are filled by findDupKey, so index 0 holds the first
        // match it recorded. For codes 1 to 5, findDupKey adds the entries these messages read
        // before it returns.
        int retRel = findDupKey(hContext, id, row, request, tbl, dupSubsClass, 
        		dupSubsName, dupPartClass, dupPartName);
                
        if (retRel == 1)
        {
           	ADNode.getNodeByID(row.getObjClass()).getName();
        	ADNode.getNodeByID(dupSubsClass.get(0)).getName();
        	// Only the part class name goes into the message. The first argument is the new row's
        	// own name cell, not dupSubsName.
        	String partClass = ADNode.getNodeByID(dupPartClass.get(0)).getName();
        	
            String  args[] = {row.getValueByAtt(getSubstanceNameAttrID()), 
            				partClass,
                    			dupPartName.get(0)};

            throw new CMAppException(90123,
            		new ErrorMessage(PCMessagesI18N.APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCE_BUT_SAME_SUBSTANCE_EXIST,
            				args));
        }
        else if (retRel == 2)
        {
           	ADNode.getNodeByID(row.getObjClass()).getName();
        	ADNode.getNodeByID(dupSubsClass.get(0)).getName();
        	String partClass = ADNode.getNodeByID(dupPartClass.get(0)).getName();
        	
            String  args[] = {row.getValueByAtt(getSubstanceNameAttrID()), 
            				partClass,
                    			dupPartName.get(0)};

            throw new CMAppException(90124,
            		new ErrorMessage(PCMessagesI18N.APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_SAME_SUBSTANCEGROUP_EXIST,
            				args));
        }
        else if (retRel == 3)
        {
           	ADNode.getNodeByID(row.getObjClass()).getName();
        	ADNode.getNodeByID(dupSubsClass.get(0)).getName();
        	String partClass = ADNode.getNodeByID(dupPartClass.get(0)).getName();
        	
            // Codes 3 to 5 add the cached substance or group name as a fourth argument. These
            // codes come from a shared base substance whose names did not match exactly.
            String  args[] = {row.getValueByAtt(getSubstanceNameAttrID()), 
            				partClass,
            				dupPartName.get(0),
            				dupSubsName.get(0)};

            throw new CMAppException(90125,
            		new ErrorMessage(PCMessagesI18N.APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCE_BUT_SAME_BASE_SUBSTANCE_OF_SUBSTANCEGROUP_EXIST,
            				args));
        }
        else if (retRel == 4)
        {
           	ADNode.getNodeByID(row.getObjClass()).getName();
        	ADNode.getNodeByID(dupSubsClass.get(0)).getName();
        	String partClass = ADNode.getNodeByID(dupPartClass.get(0)).getName();
        	
            String  args[] = {row.getValueByAtt(getSubstanceNameAttrID()), 
            				partClass,
            				dupPartName.get(0),
            				dupSubsName.get(0)};

            throw new CMAppException(90126,
            		new ErrorMessage(PCMessagesI18N.APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_ANOTHER_SUBSTANCEGROUP_WITH_SAME_BASESUBSTANCE_EXIST,
            				args));
        }
        else if (retRel == 5)
        {
           	ADNode.getNodeByID(row.getObjClass()).getName();
        	String partClass = ADNode.getNodeByID(dupPartClass.get(0)).getName();
        	
            String  args[] = {row.getValueByAtt(getSubstanceNameAttrID()), 
            				partClass,
            				dupPartName.get(0),
            				dupSubsName.get(0)};

            throw new CMAppException(90127,
            		new ErrorMessage(PCMessagesI18N.APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_ITS_BASESUBSTANCE_EXIST,
            				args));
        }
        else if (retRel == 6)
        {

        	// Code 6 reads none of the arrays. Its message names the new row's class and the new
        	// row's substance name.
        	String subsCls = ADNode.getNodeByID(row.getObjClass()).getName();
        	
            throw new CMAppException(90085, 
            		PCMessagesI18N.APDM_MDO_OBJ_SUBS_ALREADY_EXISTS,
            			subsCls, row.getValueByAtt(getSubstanceNameAttrID()));
        }
    }
    
    // Loads the substance table from the cache.
    protected IBaseServerTable loadSubstanceTable(IClientContext hContext, CMObjectID id, 
    		RequestRow request) throws CMAppException
    {        
        // Ignores the request and reads the table through loadCachedTable. findDupKey calls this
        // protected hook when no table was passed in.
        return loadCachedTable(hContext, id);
    }
    
    // return 0: passed validation, do nothing
    // return 1: same substance exists in parent
    // return 2: same substance group exists in parent
    // return 3: a substance group with the same base substance exists in parent
    // return 4: another substance group with same base substance exists in parent
    // return 5: its base substance exists in parent
    // return 6: the same data already exists in parent
    protected int findDupKey(IClientContext  hContext, CMObjectID id, 
                               BaseSubstanceRow row, RequestRow request,
                               IBaseServerTable table, IntArray dupSubsClass,
                               StringArray dupSubsName, IntArray dupPartClass,
                               StringArray dupPartName) 
        throws CMAppException
    {
        // Never changed below. Every match returns directly, so reaching the end returns 0,
        // meaning no duplicate.
        int retRel = 0;

        // Load the table if necessary.
        //
        if (table == null)
        {
            table = this.loadSubstanceTable(hContext, id, request);
        }

        // determine which revision the request is against.
        int objectChangeID = 0;
        // The revision only filters cached rows for object classes 1483, 10000, 9000 and
        // 2000004409. A missing revision compares as 0.
        CMObjectID changeID = request.getRevision();
        if (changeID != null)
        {
            objectChangeID = changeID.getObjectID();
        }
        
        BaseSubstanceRow cachedRow = null;
        String cachedSubsName = null;
        String newSubsName = null;
        // loop through rows in the table.
        for (Iterator iter = table.getIterator(); iter.hasNext();)
        {
            // Every entry in the table must be a BaseSubstanceRow.
            cachedRow = ((BaseSubstanceRow) iter.next());
            
            // for these object classes only rows of the same change are compared.
            if ((id.getObjClass() == 1483) ||
            	(id.getObjClass() == 10000) ||
            	(id.getObjClass() == 9000) ||
            	(id.getObjClass() == 2000004409))
            {
            	// A row from another change is skipped entirely, including the base-substance and
            	// class checks below. Example: with revision object ID 12, a cached row whose
            	// change key has object ID 0 or 15 is ignored.
            	int rowChangeId = 0;
            	
            	if (cachedRow.getChangeKey() != null)
            		rowChangeId = cachedRow.getChangeKey().getObjID();
            	
                if (rowChangeId != objectChangeID) //cached value doesnt match.
                {
                    continue;
                }
        
            }
            
          	// When both rows have object IDs, identity decides: the same ID under the same parent
          	// returns 6, and any other outcome goes on to the base-substance test. Names are
          	// compared only when either ID is 0.
          	if ((cachedRow.getObjID() != 0) && (row.getObjID() != 0))
           	{
   				// Same parent means a level-0 cached row's composition ID, or a deeper row's
   				// parent ID, equals the request's parent row ID. The same object under another
   				// parent is not reported here.
   				if (cachedRow.getObjID() == row.getObjID()) 
   					{
                        // The cached row may be at level 0 or at a child level.
                        if ((cachedRow.getChildLevel() == 0 && cachedRow.getCompositionID() == request
                            .getParentRowID()) || (cachedRow.getChildLevel() != 0 && cachedRow
                            .getParentID() == request.getParentRowID())) 
                        {
                            return 6; 
                        }
            	   }
            	   
           } else {
        	   
                    
               // The cached name comes from the row field, falling back to the name cell when that
               // is null or empty. The match ignores case, so "Abc" and "ABC" collide.
               cachedSubsName = cachedRow.getSubstanceName();
               if(cachedSubsName == null || cachedSubsName.length() <= 0){
    			   cachedSubsName = cachedRow.getValueByAtt(getSubstanceNameAttrID());
               } 
    
               newSubsName = row.getValueByAtt(getSubstanceNameAttrID()); 
                
               if (cachedSubsName != null && newSubsName != null &&
            	   (cachedSubsName.equalsIgnoreCase(newSubsName)))
               {
            		dupSubsClass.add(cachedRow.getObjClass());
            		dupSubsName.add(cachedSubsName);
        		
            		// The part is the object that owns the cached row, looked up through service
            		// 2000001115. Its display name comes from a service chosen by the part class.
            		int partID = cachedRow.getObjectID();
            		int partClass = cachedRow.getObjectClass(); 
        		
            		CMObjectID cmItemObj = 
            	          ServiceLookup.getService(2000001115).findObjectByID(hContext, partClass, partID);
                  	          
            		String partName = null;
        		
            		dupPartClass.add(partClass);
        		
            		// The part name depends on the part class. Classes 10000 and 9000 read
            		// attribute 1001 from service 901. Class 1483 joins attributes 1647 and 1648
            		// from service 1476 with "::", so values M and P100 give M::P100. Class
            		// 2000004409 reads 2000004284 from service 2000004415. Any other class leaves
            		// the name null. The same lookup repeats in each branch below.
            		if (partClass == 10000 || partClass == 9000) 
            		{
                		IBaseService srv = ServiceLookup.getService(901);
                		IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                		partName = tbl.getValueByAtt(1001, 0);
            		}
            		else if (partClass == 1483)
            		{
                    	IBaseService srv = ServiceLookup.getService(1476);
                    	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                		String mfrName = tbl.getValueByAtt(1647, 0);
                		String mrfPartNumber = tbl.getValueByAtt(1648, 0);
                	
                		partName = mfrName + "::" + mrfPartNumber;
            		}
            		else if (partClass == 2000004409)
            		{
                		IBaseService srv = ServiceLookup.getService(2000004415);
                		IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                		partName = tbl.getValueByAtt(2000004284, 0);
            		}
        		
            		dupPartName.add(partName);

            		// A name match on a class 2000001018 or 2000001119 row is reported whatever
            		// its parent. For other classes, only a match under the same parent returns 6.
            		// Otherwise the loop goes on with this row's entries already in the arrays.
            		if (cachedRow.getObjClass() == 2000001018)
            			return 1;
            		else if (cachedRow.getObjClass() == 2000001119)
            			return 2;
            		
                    // The cached row may be at level 0 or at a child level.
                    if ((cachedRow.getChildLevel() == 0 && cachedRow.getCompositionID() == request
                        .getParentRowID()) || (cachedRow.getChildLevel() != 0 && cachedRow
                        .getParentID() == request.getParentRowID()))
                    {
                        return 6;  
                    }
            	}
            }
            
            // The two starting values differ (-1 and -2), so a row whose base substance is not
            // resolved never matches the other side. A group's base substance is parsed from
            // attribute 2000001122 of the group's own cached table, and a class 2000001018 row is
            // its own base substance.
            int baseSubs1 = -1;
            int baseSubs2 = -2;
               
            if (cachedRow.getObjClass() == 2000001119) {
            	if (cachedRow.getObjID() != 0)
            	{
            		// Check for the base substance ID of the cached row
            		CMObjectID cachedGroupID = new CMObjectID(2000001119, cachedRow.getObjID());
            		IBaseServerTable tbl = ServiceLookup.getService(2000001115).getTable(0).loadCachedTable(hContext, cachedGroupID);
            		String strName = tbl.getValueByAtt(2000001122,0);
            		baseSubs1 = Integer.parseInt(strName);            		
            	}
            } else if (cachedRow.getObjClass() == 2000001018) {
            	// Base Substance ID will be same as Substance ID
            	baseSubs1 = cachedRow.getObjID();
            	
            } 
 
            // The new row is resolved the same way. A new group with object ID 0 keeps -2.
            if (row.getObjClass() == 2000001119) {
            	if (row.getObjID() != 0)
            	{
            		// Check the base Substance ID of the New Row for Substance Group
            		CMObjectID newGroupID = new CMObjectID(2000001119, row.getObjID());
            		IBaseServerTable tbl = ServiceLookup.getService(2000001115).getTable(0).loadCachedTable(hContext, newGroupID);
            		String strName = tbl.getValueByAtt(2000001122,0);
            		baseSubs2 = Integer.parseInt(strName);
 
            	}
            	           	
            } else if (row.getObjClass() == 2000001018) {
            	// Base Substance ID will be same as Substance ID
            	baseSubs2 = row.getObjID();
            	
            }

            // Data matches with cached data under the same parent
            if (baseSubs1 == baseSubs2 && baseSubs1 != 0
                    && ((cachedRow.getCompositionID() == request.getParentRowID()) ||
                        (cachedRow.getParentID() == request.getParentRowID())))
            {
            	// Reached when both base substances are equal and non-zero, and the cached row's
            	// composition ID or parent ID matches the request's parent row. Unlike the first
            	// name test, level is ignored here and names are compared with case.
            	cachedSubsName = cachedRow.getSubstanceName();
            	if (cachedSubsName == null || cachedSubsName.length() <= 0){
            		cachedSubsName = cachedRow.getValueByAtt(getSubstanceNameAttrID());
            	}
            	newSubsName = row.getValueByAtt(getSubstanceNameAttrID());
            	

            	// Exactly equal names on a cached 2000001018 row give 1, and on a 2000001119 row
            	// give 2. Otherwise the class pair picks 3, 4 or 5, and any other pair returns 6.
            	if ((cachedRow.getObjClass() == 2000001018) &&
            			(cachedSubsName != null && newSubsName != null) &&
            			(cachedSubsName.equals(newSubsName)))
            	{
            		// Same Substance found
            		dupSubsClass.add(cachedRow.getObjClass());
            		dupSubsName.add(cachedSubsName);
        		
            		int partID = cachedRow.getObjectID();
            		int partClass = cachedRow.getObjectClass(); 
        		
            		CMObjectID cmItemObj = 
            	          ServiceLookup.getService(2000001115).findObjectByID(hContext, partClass, partID);
                  	          
            		String partName = null;
        		
            		dupPartClass.add(partClass);
        		
            		if (partClass == 10000 || partClass == 9000) 
            		{
                		IBaseService srv = ServiceLookup.getService(901);
                		IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                		partName = tbl.getValueByAtt(1001, 0);
            		}
            		else if (partClass == 1483)
            		{
                    	IBaseService srv = ServiceLookup.getService(1476);
                    	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                		String mfrName = tbl.getValueByAtt(1647, 0);
                		String mrfPartNumber = tbl.getValueByAtt(1648, 0);
                	
                		partName = mfrName + "::" + mrfPartNumber;
            		}
            		else if (partClass == 2000004409)
            		{
                		IBaseService srv = ServiceLookup.getService(2000004415);
                		IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                		partName = tbl.getValueByAtt(2000004284, 0);
            		}
        		
            		dupPartName.add(partName);

            		return 1;
            	}
            	else if ((cachedRow.getObjClass() == 2000001119) && 
            			(cachedSubsName != null && newSubsName != null) &&
            			(cachedSubsName.equals(newSubsName)))
            	{
            		// Same Substance Group found
            		dupSubsClass.add(cachedRow.getObjClass());
            		dupSubsName.add(cachedSubsName);
    		
            		int partID = cachedRow.getObjectID();
            		int partClass = cachedRow.getObjectClass(); 
        		
            		CMObjectID cmItemObj = 
            	          ServiceLookup.getService(2000001115).findObjectByID(hContext, partClass, partID);
              	          
            		String partName = null;
    		
            		dupPartClass.add(partClass);
    		
        		    if (partClass == 10000 || partClass == 9000) 
            		{
                    		IBaseService srv = ServiceLookup.getService(901);
                    		IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                    		partName = tbl.getValueByAtt(1001, 0);
            		}
                	else if (partClass == 1483)
                	{
                    	IBaseService srv = ServiceLookup.getService(1476);
                    	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                    	String mfrName = tbl.getValueByAtt(1647, 0);
                    	String mrfPartNumber = tbl.getValueByAtt(1648, 0);
    	
                    	partName = mfrName + "::" + mrfPartNumber;
                	}
                	else if (partClass == 2000004409)
                	{
                    	IBaseService srv = ServiceLookup.getService(2000004415);
                    	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                    	partName = tbl.getValueByAtt(2000004284, 0);
                	}
            		dupPartName.add(partName);
            	
            		return 2;
            	}
            	else
            	{
            		// Check the base Substance of the New Row for Substance
            		if (cachedRow.getObjClass() == 2000001119 && row.getObjClass() == 2000001018)
            		{
                		// Example: a cached group whose attribute 2000001122 holds 500, and a new
                		// 2000001018 row with ID 500 and a different name, under the same parent,
                		// give 3.
                		dupSubsClass.add(cachedRow.getObjClass());
                		
                		String name = cachedRow.getSubstanceName();
                    	if (name == null || name.length() <= 0){
                    		name = cachedRow.getValueByAtt(getSubstanceNameAttrID());
                    	}
                		dupSubsName.add(name);
            		
                		int partID = cachedRow.getObjectID();
                		int partClass = cachedRow.getObjectClass(); 
            		
                		CMObjectID cmItemObj = 
                	          ServiceLookup.getService(2000001115).findObjectByID(hContext, partClass, partID);
                  	          
                		String partName = null;
            		
                		dupPartClass.add(partClass);
            		
                		if (partClass == 10000 || partClass == 9000) 
                		{
                    			IBaseService srv = ServiceLookup.getService(901);
                    			IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                    			partName = tbl.getValueByAtt(1001, 0);
                		}
                    	else if (partClass == 1483)
                    	{
                        	IBaseService srv = ServiceLookup.getService(1476);
                        	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                        	String mfrName = tbl.getValueByAtt(1647, 0);
                        	String mrfPartNumber = tbl.getValueByAtt(1648, 0);
        	
                        	partName = mfrName + "::" + mrfPartNumber;
                    	}
                    	else if (partClass == 2000004409)
                    	{
                        	IBaseService srv = ServiceLookup.getService(2000004415);
                        	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                        	partName = tbl.getValueByAtt(2000004284, 0);
                    	}
                		dupPartName.add(partName);

                		return 3;
            		}
            		else if (cachedRow.getObjClass() == 2000001119 && row.getObjClass() == 2000001119)
            		{
                		// A cached group and a new group that resolve to the same base substance
                		// give 4.
                		dupSubsClass.add(cachedRow.getObjClass());
                		
                		String name = cachedRow.getSubstanceName();
                    	if (name == null || name.length() <= 0){
                    		name = cachedRow.getValueByAtt(getSubstanceNameAttrID());
                    	}
                		dupSubsName.add(name);
            		
                		int partID = cachedRow.getObjectID();
                		int partClass = cachedRow.getObjectClass(); 
            		
                		CMObjectID cmItemObj = 
                	          ServiceLookup.getService(2000001115).findObjectByID(hContext, partClass, partID);
                  	          
                		String partName = null;
            		
                		dupPartClass.add(partClass);
            		
                		if (partClass == 10000 || partClass == 9000) 
                		{
                    			IBaseService srv = ServiceLookup.getService(901);
                    			IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                    			partName = tbl.getValueByAtt(1001, 0);
                		}
                    	else if (partClass == 1483)
                    	{
                        	IBaseService srv = ServiceLookup.getService(1476);
                        	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                        	String mfrName = tbl.getValueByAtt(1647, 0);
                        	String mrfPartNumber = tbl.getValueByAtt(1648, 0);
        	
                        	partName = mfrName + "::" + mrfPartNumber;
                    	}
                    	else if (partClass == 2000004409)
                    	{
                        	IBaseService srv = ServiceLookup.getService(2000004415);
                        	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                        	partName = tbl.getValueByAtt(2000004284, 0);
                    	}
                		dupPartName.add(partName);

                		return 4;
            		}
            		else if (cachedRow.getObjClass() == 2000001018 && row.getObjClass() == 2000001119)
            		{
                		// A cached 2000001018 row whose ID is the new group's base substance gives
                		// 5. Only the name, part class and part name are recorded, which is all
                		// that code 5's message reads.
                		String name = cachedRow.getSubstanceName();
                    	if (name == null || name.length() <= 0){
                    		name = cachedRow.getValueByAtt(getSubstanceNameAttrID());
                    	}
                		dupSubsName.add(name);
            		
                		int partID = cachedRow.getObjectID();
                		int partClass = cachedRow.getObjectClass(); 
            		
                		CMObjectID cmItemObj = 
                	          ServiceLookup.getService(2000001115).findObjectByID(hContext, partClass, partID);
                  	          
                		String partName = null;
            		
                		dupPartClass.add(partClass);
            		
                		if (partClass == 10000 || partClass == 9000) 
                		{
                    			IBaseService srv = ServiceLookup.getService(901);
                    			IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                    			partName = tbl.getValueByAtt(1001, 0);
                		}
                    	else if (partClass == 1483)
                    	{
                        	IBaseService srv = ServiceLookup.getService(1476);
                        	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                        	String mfrName = tbl.getValueByAtt(1647, 0);
                        	String mrfPartNumber = tbl.getValueByAtt(1648, 0);
        	
                        	partName = mfrName + "::" + mrfPartNumber;
                    	}
                    	else if (partClass == 2000004409)
                    	{
                        	IBaseService srv = ServiceLookup.getService(2000004415);
                        	IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, cmItemObj);
                        	partName = tbl.getValueByAtt(2000004284, 0);
                    	}
                		dupPartName.add(partName);

                		return 5;
            		} 
            		else
            		{
            			// The same data already exists under this parent
           				return 6;
            		}
                }
            } else {
            	// Validating the data correlating to Substance
            	validateSubstanceData(hContext, cachedRow, id, new CMObjectID(row.getObjClass(), row.getObjID()));
            }
        }

        // Reached only when no cached row matched. Each cached row that failed the base-substance
        // test was passed to validateSubstanceData on the way, and that call may already have
        // thrown a class-rule error.
        return retRel;
    }
    
    /**
     * Checks that the new child's class fits its parent, using the cached row for the parent's
     * class and, under class 2000002467, for the kind of sibling already present.
     */
    protected void validateSubstanceData(IClientContext context, BaseSubstanceRow row, 
    		CMObjectID id, CMObjectID subsId) throws CMAppException
    {
        // Example: with composition ID 40, a cached row whose parent ID is 40 is checked, and one
        // whose parent ID is 77 returns at once.
        if (row.getParentID() != getCompositionID(context, id)) {
            // dont perform any validation checks for Child Rows add/import
            return ;
        }	   
    	
    	int childClass = subsId.getObjClass();
	    String childClsName = ADNode.getNodeByID(subsId.getObjClass()).getName();
	    String spClsName  = ADNode.getNodeByID(2000002467).getName();
	    String matClsName = ADNode.getNodeByID(2000002445).getName();
	    String sgClsName  = ADNode.getNodeByID(2000001119).getName();
	    String subsClsName = ADNode.getNodeByID(2000001018).getName();       
	    String thisClsName = ADNode.getNodeByID(id.getObjClass()).getName();
	    int    rowObjClass = row.getObjClass();
	    // getCompositionType returns 0 in this class, so the two compType branches below apply
	    // only where a subclass overrides it. Their class groups are the same two that choose the
	    // type-selection options in rowValidation.
	    int    compType = getCompositionType(id);
	    int parentClass = 0;
	
		parentClass = row.getParentClass();
		
	    if (compType == 2000002882 || compType == 2000002423 || compType == 2000005977)
	    {
	        // If the child is not a Substance or Substance Group then error out
	        if (childClass != 2000001119 &&
	                childClass != 2000001018)
	        {
	            throw new CMAppException (90100,
	                    PCMessagesI18N.PGC_MDO_SUBS_MISMATCH,
	                    thisClsName, sgClsName, subsClsName, childClsName );
	        }
	    }
	    else if (compType == 2000002395 || compType == 2000005735)
	    {
	        // If the parent is a top level object and the child is not
	        // a sub part or material then error out
	        if (parentClass == 10000 
	                || parentClass == 9000 
	                || parentClass == 1483 
	                || parentClass == 2000004409)
	        {
		        // Only a parent of class 10000, 9000, 1483 or 2000004409 restricts the child to
		        // 2000002467 or 2000002445 here.
		        if (childClass != 2000002467 
		        		&&  childClass != 2000002445)
		        {
		            throw new CMAppException (90100,
		                    PCMessagesI18N.PGC_MDO_SUBS_MISMATCH,
		                    thisClsName, spClsName, matClsName, childClsName);
		        }
	        }
	    }
	           
		// can't add subs under itself
		if ((row.getParentID() != 0) && (subsId.getObjectID() != 0) 
				&& (row.getParentID() == subsId.getObjectID()))
		{   
			// Runs apart from the parent-class chain below. Either ID being 0 skips it.
			throw new CMAppException(90003, 
		        PCMessagesI18N.PGC_SUBSTANCEADD2ITSELF, childClsName);
		}
		
		//Validation - a substance group can only hold substances
		if (parentClass == 2000001119 && childClass != 2000001018)
		{   
			// The parent rules form one else-if chain, and only the first matching parent class is
			// tested. A 2000001119 parent accepts only 2000001018, a 2000002445 parent accepts
			// 2000001018 or 2000001119, and a 2000001018 parent accepts no child.
			throw new CMAppException(90093, 
		        PCMessagesI18N.PGC_ONLY_SUBS_TO_SG, 
		        		childClsName, sgClsName, subsClsName);
		}
		
		//Validation - exception to check for Material Hierarchy
		else if (parentClass == 2000002445 && childClass != 2000001018 
				&& childClass != 2000001119)
		{   
			throw new CMAppException(90094, 
		        PCMessagesI18N.PGC_ONLY_SUBS_AND_SG_TO_MAT,
		        	childClsName, matClsName, subsClsName, sgClsName);
		}
		
		//now validation a parent substance doesnt have children
		else if (parentClass == 2000001018)
		{   
			throw new CMAppException(90105, 
		        PCMessagesI18N.PGC_NO_CHILD_TO_SUBS,
		        	childClsName, subsClsName);
		} 

	    //Validation - under a sub part, sub parts and materials cannot be mixed
	    //with substances and substance groups.
		else if (parentClass == 2000002467)  //Sub part
		{  
			// Under a 2000002467 parent, the cached sibling's class (rowObjClass) and the new
			// child must both be in {2000002467, 2000002445} or both in {2000001018, 2000001119}.
			// Example: sibling 2000002445 with child 2000001018 throws 90095, and sibling
			// 2000001119 with child 2000001018 passes. A child whose class equals rowObjClass
			// outside both pairs also passes.
			if ((rowObjClass == 2000002467 || rowObjClass == 2000002445) &&
					(childClass == 2000002445 || childClass == 2000002467))
			{
		        //nothing to do;
			}
		    else if ((rowObjClass == 2000001018 || rowObjClass == 2000001119) &&
					(childClass == 2000001119 || childClass == 2000001018))
			{
				//nothing to do;			
			}
		    else  if (rowObjClass != childClass)
	        {
		        // The argument order depends on the child. A 2000002445 or 2000002467 child lists
		        // the substance and group class names first; any other child lists the sub part
		        // and material names first.
		        if (childClass == 2000002445 || 
		        		childClass == 2000002467)
		        {
		            String[] args = {thisClsName, subsClsName, sgClsName, spClsName, matClsName};
		            throw new CMAppException (90095,
		                new ErrorMessage(PCMessagesI18N.PGC_NO_DIFF_TYPES_TO_SUBS, args));        	
		        }
		        else
		        {
		            String[] args = {thisClsName, spClsName, matClsName, subsClsName, sgClsName};
		            throw new CMAppException (90095,
			        new ErrorMessage(PCMessagesI18N.PGC_NO_DIFF_TYPES_TO_SUBS, args));
		        }
	        }
		}
	}

	@Override
	public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) 
		throws CMAppException
	{
		// Each new row gets a fresh ID from genNewRowID, with the remaining constructor arguments
		// 0, 0 and null.
		int rowID = genNewRowID();
		return new BaseSubstanceRow(cellCtr, rowID, 0, 0, null);
	}
     
	/**
	 * Bit numbers returned as constants; a subclass needing other bits must override these.
	 */
	protected int getRevBomFlagBit()
		{ return 10; }
	protected int getRevRedlineBomFlagBit()
		{ return 11; }
	
	/**
	 * Returns null for every row ID.
	 */
	public String getKeyAttValue(IClientContext hContext, int rowID)
	{
		return null;
	}
      
    // does nothing
	public void copyAttUponDelete(IClientContext hContext, CMObjectID id, BaseRow parentRow, 
			BaseRow childRow, RequestRow request, TransactionInfo tInfo)
	throws CMAppException 
	{
		return;
	}
	
	// ========== BEGIN insert/delete save row service =============
	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID  id, 
			BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException
	{
	     // Skip the modify privilege check if the request asks for it
		if ( request.isSkipModifyPrivCheck() == false ) { 
			// Privilege 9 is checked on the substance-name attribute of the object. Without it,
			// error 407 is thrown before the inherited insert runs.
			if (!hContext.hasPrivilege(9,
									  id, getSubstanceNameAttrID()))	{
				throw new CMAppException(
				             407,
						     PCMessagesI18N.APDM_NOPRIV);
			}
		}
		return super.insertSaveRow(hContext, id, row, request,info);
	}

	@Override
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo info)
        throws CMAppException
	{
		// Unlike insertSaveRow, the delete always checks privilege 9 on the name attribute; the
		// request's skip flag is not read.
		if (!hContext.hasPrivilege(9, id, 
				getSubstanceNameAttrID()))
		{
			throw new CMAppException(
							   407,
							   PCMessagesI18N.APDM_NOPRIV);
		}
		return super.deleteSaveRow(hContext, id, request,info);
	}
	
	@Override
	public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request,
							 TransactionInfo tInfo)
        throws CMAppException 
    {
		// Table 20 is handled here without delegating. The check uses privilege 9 on the object as
		// a whole, and an empty BaseRedlineRow is returned in place of a result from the inherited
		// delete.
		if (request.getTableID() == 20)
		{
			if (!hContext.hasPrivilege(9, id))
			{
				throw new CMAppException(
						   407,
						   PCMessagesI18N.APDM_NOPRIV);
			}			
			return new BaseRedlineRow(0, 0, 0, 0, null);
		} 
		else
 			return super.deleteRow(hContext, id, request, tInfo);
	}
        
	/**
	 * Accepts the call and returns without acting.
	 */
	public void setSubstanceFlag(IClientContext hContext, 
			TransactionInfo info, RequestRow request, CMObjectID id, int value)
        throws CMAppException
	{
		return;
	}
	
	protected int getCompositionType(CMObjectID id)
		{ return 0; }
	
	/**
	 * Attribute IDs for the substance name, ID, class and type. rowValidation and findDupKey match
	 * dirty and cached cells against them, and the save checks use the name attribute for
	 * privileges.
	 */
	public abstract int getSubstanceNameAttrID();
	
	public abstract int getSubstanceIDAttrID();
	
	public abstract int getSubstanceClassAttrID();
	
	public abstract int getSubstanceTypeAttrID();
	
	/**
	 * Attribute IDs of the declaration and the exemption that rowValidation keeps consistent with
	 * each other.
	 */
	protected abstract int getCompliancyAttrID();
	
	protected abstract int getExemptionAttrID();

    /**
     * validateSubstanceData compares cached parent IDs with this value, and rowValidation uses it
     * to find a spec for exemptions.
     */
    public abstract int getCompositionID(IClientContext hContext, CMObjectID id) 
        throws CMAppException;

	@Override
	protected int getSourceAttID(IClientContext context, CMObjectID id, BaseRow row,
    		int sourceClassID, int attID)
    {
		// Six attribute IDs share source attribute 2000001380. Any other ID is resolved by the
		// inherited mapping.
		switch (attID)
		{
	        case 2000001537:
	        case 2000001692:
	        case 2000002777:
	        case 2000002857:
	        case 2000004385:
	        case 2000004592:
	            return 2000001380;
		}

		return super.getSourceAttID(context, id, row, sourceClassID, attID);
    	
    }
	

	}
