/*
 * Creates, deletes and looks up reference objects through ReferenceObjectDAO by object ID, number
 * or public key, and allows a create or delete only when the subclass, its class and its super
 * class are all enabled. The import path queries an external reference web service for a number,
 * then updates the stored object with the same public key or creates a new one. Two loaders build
 * a one-row cover page table of name, description, status, type and URL cells: marshalTable reads
 * the stored record, while the preview loader reads the web service and appends admin-mapped
 * quick-view attributes. Both pass the shared instance field temprowid to the table DAO, and
 * getPreviewPaneData sets that field under a lock just before loading.
 */
package com.jalvono.pc.cmserver.referenceObjects;

import com.jalvono.admin.client.value.RefObjMappingVO;
import com.jalvono.admin.client.value.RefObjQuickViewMappingVO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCellObjectType;
import com.jalvono.common.client.value.VOCellReferenceObject;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.server.notification.EmailJMS;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.integration.externalreference.ExternalReferenceWS;
import com.jalvono.integration.externalreference.IExternalReference;
import com.jalvono.integration.externalreference.RefObjectAttributeVO;
import com.jalvono.integration.externalreference.ReferenceObjectDataVO;
import com.jalvono.integration.externalreference.config.WSConfigurationFactory;
import com.jalvono.integration.externalreference.config.WSconfiguration;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.AppException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ReferenceObjectService extends BaseService {

	private static final Logger LOGGER = Logger.getLogger(ReferenceObjectService.class.getName());
	

	/**
	 * Created on the first getService call and returned by every later call, so all callers share
	 * one instance and its temprowid field.
	 */
	private static ReferenceObjectService _service;

	/**
	 * Row ID passed to ReferenceCoverPageDAO.loadCoverpageTable by both table loaders. It starts
	 * at -1, and in this class only getPreviewPaneData sets it, so a marshalTable call uses the
	 * row ID of the last preview.
	 */
	int temprowid = -1;
    private EmailJMS _emailJMS = new EmailJMS();

	/**
	 * default constructor.
	 * 
	 */
	protected ReferenceObjectService() {

	}

	/**
	 * return instance to class
	 * 
	 * @return the shared service instance
	 */
	public static ReferenceObjectService getService() {

		if (_service == null) {
			_service = new ReferenceObjectService();
		} // end if

		return _service;
	}// end getService

	/**
	 * Returns the given work row unchanged.
	 * 
	 * @param hContext
	 * @param objID
	 * @param request
	 * @param workRow
	 * @return
	 * 
	 */
	@Override
	public IBaseRow updateRow(IClientContext hContext, CMObjectID objID,
			RequestRow request, BaseRow workRow) throws CMAppException {
		// Nothing in the row is written here; stored attribute values change through
		// updateReferenceObject instead.
		return workRow;
	}

	/**
	 * Picks name, description, status and URL out of the parallel attrIds and values arrays and
	 * hands them to the DAO's createObjectP1; other IDs are ignored. A null name becomes "RefName"
	 * and other null values become empty strings, while an attribute missing from attrIds stays
	 * null. Example: attrIds {2000017548, 2000017550} with values {null, "Open"} stores name
	 * "RefName", status "Open", and null description and URL. An objID of 0 stores nothing.
	 */
	public void saveNewObject(IClientContext hContext, int objID, int objClass,
			int subClass, int[] attrIds, String[] values, String publicKey)
			throws CMAppException {
		String name = null;
		String desc = null;
		String status = null;
		String url = null;
		
		if (objID != 0) {
			for (int i = 0; i < attrIds.length; i++) {
				// If an ID appears twice, the later value wins because each case overwrites its
				// variable.
				switch (attrIds[i]) {
				case 2000017548: // name
					name = values[i] != null ? values[i] : "RefName";
					break;
				case 2000017549: // description
					desc = values[i] != null ? values[i] : "";
					break;
				case 2000017550: // current status
					status = values[i] != null ? values[i] : "";
					break;
				case 2000018450: // url
					url = values[i] != null ? values[i] : "";
					break;
				}
			}
			
			ReferenceObjectDAO.getInstance().createObjectP1(hContext, objID, objClass, subClass, name, desc, status, publicKey, url);
		}// end if

	}

	/**
	 * This method creates a new object of the class and subClass for the
	 * selected service
	 * 
	 * @param hContext
	 * @param subClass
	 * @param attrIds
	 * @param values
	 * @param publicKey
	 * @return
	 * 
	 */
	public CMObjectID createObject(IClientContext hContext, int subClass,
			int[] attrIds, String[] values, String publicKey)
			throws CMAppException {
		CMObjectID id = null;

		ADictionary dict = ADictionary.getInstance();
		// The cast assumes subClass names a subclass node in the dictionary.
		ADSubClass adSubClass = (ADSubClass) dict.getNodeByID(subClass);
		int objClass = adSubClass.getClassID();

		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		ADClass adClass = adSubClass.getClassNode();
		int classID = adClass.getID();
		// The super class is found from the class ID, so all three levels are checked for being
		// enabled below.
		int superClassId = ADSubClass.getSuperClassID(classID);
		ADSuperClass adSuperClass = (ADSuperClass) dict
				.getNodeByID(superClassId);

		if (adSubClass.isEnabled() && adClass.isEnabled()
				&& adSuperClass.isEnabled()) {
			// The create event is registered before saving is attempted, so it is already
			// registered when saveNewObject fails and its exception is rethrown.
			int objID = BaseServiceUtils.getUniqueID();
			id = new CMObjectID(objClass, objID, subClass, 0, false);
			// register create event
			tInfo.registerEvent(new CMObjectEvent(4, id));

			CMAppException tempExp = null;

			// The failure is held instead of thrown so a duplicate check can run first and replace
			// it with a more specific error.
			try {
				saveNewObject(hContext, objID, objClass, subClass, attrIds,
						values, publicKey);
			} catch (CMAppException createExp) {
				tempExp = createExp;
			}

			if (tempExp != null) {
				// Only a negative error ID triggers the duplicate lookup. The name passed on is
				// the value paired with the name attribute ID, or null if attrIds has none.
				if (tempExp.getErrorID() < 0) {
					// check to see if objects already exist
					String objName = null;
					for (int i = 0; i < attrIds.length; i++) {
						if (attrIds[i] == 2000017548) {
							objName = values[i];
							break;
						}
					}

					checkIfObjectsExist(hContext, subClass, publicKey, objClass,
							objName);
				}

				// Reached when no existing object was found, or when the error ID is zero or
				// positive.
				throw tempExp;
			}

		} // end if
		else {
			// Thrown when any of subclass, class or super class is disabled.
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		} // end else

		return id;
	} // end createObject

	/**
	 * This method deletes the given object
	 * 
	 * @param hContext
	 * @param objID
	 * @param warningMask
	 * @return
	 * @throws CMAppException
	 */
	@Override
	public int deleteObject(IClientContext hContext, CMObjectID objID,
			CMWarning warningMask) throws CMAppException {
		ADictionary dict = ADictionary.getInstance();
		int subClassId = objID.getSubClass();
		ADSubClass adSubClass = (ADSubClass) dict.getNodeByID(subClassId);
		// get transaction info
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		// check if subclass, class and super class are enabled
		ADClass adClass = adSubClass.getClassNode();
		int classID = adClass.getID();
		int superClassId = ADSubClass.getSuperClassID(classID);
		ADSuperClass adSuperClass = (ADSuperClass) dict
				.getNodeByID(superClassId);
		// if not enabled do not allow delete
		if (adSubClass.isEnabled() && adClass.isEnabled()
				&& adSuperClass.isEnabled()) {
			// register delete event
			tInfo.registerEvent(new CMObjectEvent(2, objID));
			// An object still used in a relationship table is kept, and the error names it by
			// element 0 of the record stored under its public key, the element marshalTable also
			// shows as the name.
			if (hasReferenceInRelationshipTable(hContext, objID)) {
				String objName = ReferenceObjectDAO.getInstance().getObjectByPublicKey(subClassId, 
						objID.getKey().getPublickey())[0]; 
				throw new CMAppException(697,
							PCMessagesI18N.APDM_CANNOT_DELETE_FOR_RELATIONSHIPS,
							"Reference Object", objName);
			}
			else {
				// Deletion goes by numeric object ID. 0 is the only value returned; every other
				// outcome throws.
				ReferenceObjectDAO.getInstance().deleteObject(objID.getObjectID());
				return 0;
			}
		} // end if
		else {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		} // end else
	}// end deleteObject

	/**
	 * check to see if objects already exist
	 * 
	 * @param hContext
	 * @param subClass
	 * @param publicKey
	 * @param objClass
	 * @param objName
	 * @throws CMAppException
	 */
	private void checkIfObjectsExist(IClientContext hContext, int subClass,
			String publicKey, int objClass, String objName)
			throws CMAppException {
		// findObjectBypublicKey logs and swallows DAO errors, so a failed lookup counts as no
		// existing object and the caller's original exception is rethrown.
		CMObjectID objID = findObjectBypublicKey(subClass, publicKey);

		if (objID != null && !objID.isNull()) {
			throw new CMAppException(403,
					PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
					"Reference Object", objName);
		}

	}
	
	/**
	 * Used by the import path to refresh a stored object; attrIds and values are passed through as
	 * parallel arrays.
	 */
	public void updateReferenceObject(int referenceOjbID, int[] attrIds, String[] values) throws CMAppException {
		ReferenceObjectDAO.getInstance().updateReferenceObject(referenceOjbID, attrIds, values);
	}

	@Override
	public boolean canIDoThis(IClientContext context, CMObjectID id,
			CMObjectID changeID, int action) throws CMAppException {

		// The action goes to hasPriv with zeros for its remaining arguments; changeID plays no
		// part in the check.
		return hasPriv(context, id, action, 0, 0, 0);
	}

	@Override
	public CMObjectID findObjectByID(IClientContext hContext, CMObjectKey key, boolean fIncludeDeleted) throws CMAppException {
		CMObjectID objectId = super.findObjectByID(hContext, key, fIncludeDeleted);
		// The public key is loaded by object ID and set on the key of the found ID, which other
		// methods here read through getKey().getPublickey().
		objectId.getKey().setPublickey(getPublickeyByObjectID(objectId.getObjectID()));
		return objectId;
	}

	public  CMObjectID findObjectBypublicKey(int objClass, String publicKey) throws CMAppException {
		CMObjectID objID = null;
		try {
			// A DAO exception is logged and swallowed, so callers get null when the lookup throws.
			objID = ReferenceObjectDAO.getInstance().findObjectBypublicKey(objClass, publicKey);
		} catch (CMAppException e) {
			LOGGER.error(e);
		}
		return objID;
	}

	public CMObjectID findObjectByNumberForImportRef(IClientContext hContext,
			int objClass, String number, boolean fIncludeDeleted)
			throws CMAppException {
		CMObjectID refObjID = null;
        ReferenceObjectDataVO result;
		try {
			if (refObjID != null && !refObjID.isNull()) {
				IExternalReference er = new ExternalReferenceWS();
				result = er.getExtReferenceDetails(hContext.getSessionID(), refObjID);
			} else {
                // name, description and current status
                int[] attrIdList = {
                	2000017548,
                	2000017549,
                	2000017550
                };

                // The query is limited to these three attributes, and the loop below reads each
                // result row by index i in this same order.
                IExternalReference er = new ExternalReferenceWS(attrIdList);
                result = er.executeQuery(hContext.getSessionID(), objClass, number, 1);

                ArrayList publicKeyList = result.getPublicKeys();
                
                // Only the first match is used. With no match refObjID stays null, and the method
                // returns null if the response succeeded.
                if (publicKeyList.size()>0) {
                    String[] valueList = new String[attrIdList.length];
                    String publicKey = (String) publicKeyList.get(0);
                    ArrayList objectTable = result.getRefObjectResults();
                    ArrayList rowValue = (ArrayList) objectTable.get(0);
                    for (int i = 0; i < attrIdList.length; i++) {
                    	RefObjectAttributeVO attVO = (RefObjectAttributeVO) rowValue.get(i);
                    	// Null attribute values are stored as empty strings.
                    	valueList[i] = attVO.getValue() == null ? "" : attVO.getValue();
                    }
                    // An object with the same public key is updated in place, otherwise a new one
                    // is created. objClass is passed as the subClass argument of createObject.
                    refObjID = findObjectBypublicKey(objClass, publicKey);
                    if (refObjID != null && !refObjID.isNull()) {
                    	updateReferenceObject(refObjID.getObjectID(), attrIdList, valueList);
                    } else {
                         refObjID = createObject(hContext, objClass, attrIdList, valueList, publicKey);
                    }
                }
			}
		} catch (AppException e) {
			LOGGER.error(e);
			throw new CMAppException(e);
		}

        // A successful response returns the found, updated or created ID. An unsuccessful one
        // throws error 380 with the searched number, after any store or update above has already
        // run.
        if (result.isResponseSuccess())
            return refObjID;
        else {
            throw new CMAppException(380, 
	                PCMessagesI18N.AGILE_OBJECT_DELETED_NAME,
	                number);
        }		
	}



	@Override
	public CMObjectID findObjectByNumber(IClientContext hContext, int objClass, String number, boolean fIncludeDeleted) throws CMAppException {
		CMObjectID objID = null;
		try {
			// fIncludeDeleted is not passed to the DAO, and a DAO exception is logged and yields
			// null.
			objID = ReferenceObjectDAO.getInstance().findObjectByNumber(objClass, number);
		} catch (CMAppException e) {
			LOGGER.error(e);
		}
		return objID;		
	}

	/**
	 * Used by findObjectByID and both table loaders to set the public key on an ID's key before
	 * looking up stored data.
	 */
	public String getPublickeyByObjectID(int objectID) throws CMAppException {
		return ReferenceObjectDAO.getInstance().getPublickeyByObjectID(objectID);
	}

	/**
	 * Builds the preview cover page from the external web service. The five fixed attributes come
	 * first, in the same order and with the same IDs as in marshalTable, followed by the
	 * quick-view attributes from the subclass's admin mapping. Values are matched to attributes by
	 * web service attribute name, and each attribute then becomes one cell of the first row.
	 */
	private IBaseClientTable getReferenceCoverPageTable(IClientContext context, CMObjectID refObjID, RequestLoadTable request) throws CMAppException {

		int tableID = request.getTableID();
		ArrayList<String>attrNames=new ArrayList<String>(15);
		ArrayList<String>attrLabels=new ArrayList<String>(15);
		ArrayList<String>attrValues=new ArrayList<String>(15);
		ArrayList<Integer>attrIDs=new ArrayList<Integer>(15);
		//Select the preference attributes by admin settings
		try{
			//base subclassID
			ADNode subClassNode=ADictionary.getInstance().getNodeByID(refObjID.getSubClass());
			//Mapping ID
			int mappingID=subClassNode.getPropIntegerValue(988);
			ADNode mappingNode=ADictionary.getInstance().getNodeByID(mappingID);
			AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
			com.jalvono.admin.client.value.RefObjMappingVO refMapping=adminInterface.getRefObjMapping(-12345, mappingNode.getAdminID());
			
			String attName=refMapping.getWSAttName();
			String attDesc=refMapping.getWSAttDescription();
			String attStatus=refMapping.getWSAttCurrentStatus();
			// Type and URL labels come from dictionary node names, not from the mapping.
			String attType= ADictionary.getInstance().getNodeByID(2000018451).getName();
			String attURL= ADictionary.getInstance().getNodeByID(2000018450).getName();
			//add basic Name and Desc first
			attrNames.add(attName);
			attrLabels.add(attName);
			attrIDs.add(2000017548);
			
			attrNames.add(attDesc);
			attrLabels.add(attDesc);
			attrIDs.add(2000017549);
			
			attrNames.add(attStatus);
			attrLabels.add(attStatus);
			attrIDs.add(2000017550);
			
			attrNames.add(attType);
			attrLabels.add(attType);
			attrIDs.add(2000018451);
			
			attrNames.add(attURL);
			attrLabels.add(attURL);
			attrIDs.add(2000018450);
			
			ArrayList otherAttr=refMapping.getRefObjQuickViewMappingVOList();
			Iterator it=otherAttr.iterator();
			RefObjQuickViewMappingVO voMapping;
			int otherAttrCounter=0;
			while(it.hasNext()){
				voMapping=(RefObjQuickViewMappingVO) it.next();
				attrNames.add(voMapping.getWSAttName());
				attrLabels.add(voMapping.getLabel());
				// Quick-view attributes get IDs 0, 1, 2 and so on from a counter rather than
				// dictionary IDs. These never equal the five fixed IDs, so they become text cells,
				// and an attribute with no match in the results gets null.
				attrIDs.add(otherAttrCounter++);
			}
			
		}
		catch(CMClientException e){
			LOGGER.error(e);
			throw new CMAppException(e);
		}
		
		// The table is sized to the label count and loaded for the row ID currently held in
		// temprowid.
		IBaseServerTable cTable = new ReferenceCoverPageDAO()
				.loadCoverpageTable(context, temprowid, refObjID, attrLabels.size());
		
		boolean tableWritable = isTableWritable(context, refObjID, tableID,
				null, null);
		cTable.setTableWritable(tableWritable);

		buildTableColumnEditInfo(context, refObjID, cTable, request);
		//Load the attribute values from the web service
		ReferenceObjectDataVO referenceData = null;
		ArrayList refObjResult;
		try {
			CMObjectKey objectKey = refObjID.getKey();
			// The public key is set on the ID's key before the web service call, which receives
			// the whole ID.
			String publickey = getPublickeyByObjectID(objectKey.getObjID());
			objectKey.setPublickey(publickey);
			referenceData = new ExternalReferenceWS().getExtReferenceDetails("-12345",refObjID);
			refObjResult=null;
		} catch (AppException e) {
			LOGGER.error(e);
			throw new CMAppException(e);
		}
		try {
			refObjResult = referenceData.getRefObjectResults();
		} catch (Exception e) {
			LOGGER.error(e);
		}
		// For each attribute, the result rows are searched for an entry with the same name. A name
		// with no match gets the subclass name for type, the stored URL for URL, and null
		// otherwise. Example: if the service returns no attribute named like the URL label, the
		// URL cell shows what getReferenceObjectURL reads from the stored record.
		for(int in=0; in < attrNames.size(); in++) {
			boolean notfindFlag=true;
			Iterator it=refObjResult.iterator();
			RefObjectAttributeVO n;
			while(it.hasNext()){
				Iterator iter=((ArrayList) it.next()).iterator();
				while(iter.hasNext()){
					n=(RefObjectAttributeVO) iter.next();
					if(n.getName().equals(attrNames.get(in))){
						notfindFlag=false;
						attrValues.add(n.getValue());
						break;
					}
				}
			}
			if(notfindFlag){
				if(attrIDs.get(in).intValue()==2000018451){
					String className = AgAdminData.getSubClassString(context,
							refObjID.getSubClass());
					attrValues.add(className);
				} else if (attrIDs.get(in).intValue()==2000018450) {
					attrValues.add(getReferenceObjectURL(refObjID));
				} else{
					attrValues.add(null);
				}
			}
		}
		

		VORow row = cTable.getFirstRow().getVORow();
        VOTableColumnInfo column=cTable.getColumnInfo();
        // names is sized by the row's cell count and filled from the labels by index, so any cells
        // beyond the labels keep null names.
        String[] names=new String[row.getCellCtr()];
        for(int n=0; n < attrLabels.size(); n++){ 
       	 names[n]=attrLabels.get(n);
        }
        column.setAttNameList(names);
        int[] IDs=new int[attrIDs.size()];
        for(int i=0; i<IDs.length; i++){
       	 IDs[i]=attrIDs.get(i);
        }
        column.setAttIDList(IDs);
        for(int i=0; i<attrValues.size(); i++){
        	// Type becomes an object-type cell; name becomes a reference-object cell carrying the
        	// object ID, public key, stored URL and the subclass's web service host, port and
        	// path; every other attribute becomes a text cell.
        	if(attrIDs.get(i).intValue()==2000018451){
        		VOCellObjectType cell=null;
       			cell=new VOCellObjectType(refObjID.getSubClass(), attrValues.get(i));
   			row.setValue(i, cell);
        	} else if(attrIDs.get(i).intValue()==2000017548){
    			WSconfiguration wsconf = null;
                try {
                	// An exception while reading the web service configuration is discarded and
                	// leaves wsconf null.
                	wsconf = WSConfigurationFactory.getInstance().getWSconfigBySubClassID(refObjID.getSubClass());
                } catch (Exception e) {
                }				
       			row.setValue(i, new VOCellReferenceObject(2000017533, refObjID.getSubClass(), refObjID.getObjectID(), attrValues.get(i), 
       						null, refObjID.getKey().getPublickey(), getReferenceObjectURL(refObjID), wsconf.getHostBaseUrl(), wsconf.getPort(), wsconf.getVirtualPath()));
            } else {
            	String cellValue = attrValues.get(i);
       			VOCellText cell=null;
            	cell=new VOCellText(cellValue);
       			row.setValue(i, cell);        			
        	}
        }
		((VOTable)cTable).setNumberVisibleClientColumen(attrValues.size());

		return (IBaseClientTable) cTable;

	}
	
	/**
	 * Wraps the cover page loader for the preview. It returns null when the visibility check
	 * applies and the table is hidden for the class, filters columns by attList except for
	 * external object classes, sets the table name from admin data, and applies viewFilter only
	 * when one is given.
	 */
	private IBaseClientTable getReferenceCoverPageTable(IClientContext hContext,
			CMObjectID cmObjectID, int tableID, CMObjectID changeObj,
			CMObjectID siteObj, IntArray attList,
			FilterCriteriaInfo viewFilter) throws CMAppException {
		IBaseClientTable clientTable;
		int classID = cmObjectID.getObjClass();

		// Visibility of the table for the class is consulted only when checkTabVisibility returns
		// true.
		if (checkTabVisibility(hContext, cmObjectID, tableID)) {
			if (!AgAdminData.isTableVisible(classID, tableID)) {
				return null;
			}
		}

		// do not add viewFilter to request for overview table
		RequestLoadTable requestLoadTable = new RequestLoadTable(tableID,
				new CMWarning(), 0, 0, changeObj, siteObj, 0);

		// The request carries no view filter; filtering is applied afterwards, only when
		// viewFilter is not null.
		clientTable = getReferenceCoverPageTable(hContext, cmObjectID,
				requestLoadTable);

		// attention: if external object then no need to filter columns
		if (ExternalHelper.isExternalObj(cmObjectID.getObjClass())) {
			// no need to filter columns
		} else {
			// filter columns for custom config
			clientTable = filterIBaseClientTable(hContext, cmObjectID,
					clientTable, attList);
		}

		// set table name
		if (clientTable != null) {
			clientTable.getColumnInfo().setTableName(
					AgAdminData.getTableName(classID, tableID));
		}

		// apply criteria filter
		if (viewFilter != null) {
			clientTable = (IBaseClientTable) applyCriteriaFilter(hContext,
					cmObjectID, (IBaseServerTable) clientTable, viewFilter,
					null, null);
		}

		return clientTable;
	}

	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext,CMObjectID cmObjectID,int rowId) throws CMAppException
	{
		ArrayList clientTableList=new ArrayList(5);
		cmObjectID.getObjClass();
		PreviewVO pVO = new PreviewVO();
		// The row id is kept in a field of the shared instance and read later when the cover page
		// table is loaded, so setting it and loading the table are done under one lock.
		int i = 0;
		IBaseClientTable	referenceCoverPageTable;
		synchronized (this) {
			temprowid = rowId;
			referenceCoverPageTable=getReferenceCoverPageTable(hContext,cmObjectID,0,null,null,new IntArray(),null);
		}

        if(referenceCoverPageTable!=null)
    		{
    			// The list holds at most the cover page table; a hidden table leaves it empty.
    			clientTableList.add(i++, referenceCoverPageTable);
    		}
    		pVO.setIBaseClientList(clientTableList);
		RelationshipsRule rel = new RelationshipsRule();
		try {
			// Rule and relationship data are loaded after the table and outside the lock. The
			// relationship rule is fetched only when the rule has both a current and an effective
			// object; otherwise an empty RelationshipsRule is set.
			VOCellRule ruleInfo = getRuleInfo(hContext,cmObjectID,rowId);
			pVO.setVOCellRule(ruleInfo);
			if(ruleInfo != null && ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null) {
				rel = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(), ruleInfo.getEffObj().getKey());
			}
			pVO.setRelationshipRule(rel);
		} catch (CMAppException ee) {
			// With error 407 the preview still returns its table. Any other error is turned into a
			// rule cell that holds the message.
			if (ee.getErrorID() == 407) {
				// user does not have read privilege on the rule
				pVO.setReadRule(false);
			} else {
				pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
			}
		}
		
		return pVO;
	}
	
	/**
	 * Returns element 4 of the record stored under the ID's subclass and public key. Any
	 * exception, including an out-of-range index, is logged and yields null.
	 */
	public String getReferenceObjectURL(CMObjectID refObjID) throws CMAppException {
		String virtualPath = null;
		try {
			String publicKey = refObjID.getKey().getPublickey();
			virtualPath = ReferenceObjectDAO.getInstance().getObjectByPublicKey(refObjID.getSubClass(), publicKey)[4];
		}
		catch(Exception e) {
			LOGGER.error("can't find url: reference object = " + refObjID.getObjectID());
		}
		return virtualPath;
	}

	/**
	 * These base-table, file, history, page and table accessors return null or 0.
	 */
	@Override
	public String getBaseTableDBName() {
		return null;
	}

	@Override
	public int getClassTypeAttID() {
		return 0;
	}

	@Override
	public int getDescriptionAttID() {
		return 0;
	}

	@Override
	public BaseServiceTable getFileTable() {
		return null;
	}

	@Override
	public int getFileTableID() {
		return 0;
	}

	@Override
	public int getHistoryTableID() {
		return 0;
	}

	@Override
	public int getNameAttID() {
		// The same name attribute ID that saveNewObject, createObject and both loaders treat as
		// the name.
		return 2000017548;
	}

	@Override
	public int getObjType() {
		return 2000017530;
	}

	@Override
	public BaseServiceTable getPageThreeTable() {
		return null;
	}

	@Override
	public BaseServiceTable getPageTwoTable() {
		return null;
	}

	@Override
	public int getRevAttID() {
		return 0;
	}

	@Override
	public int getStatusLCPAttID() {
		return 0;
	}

	@Override
	public BaseServiceTable getTable(int tableID) {
		return null;
	}

	@Override
	public int getTableCtr() {
		return 0;
	}

	/**
	 * Tables of reference objects are always writable.
	 *@param context security context
	 */
	@Override
	public boolean isTableWritable(IClientContext context, CMObjectID objectID,
			int table, CMObjectID linkClass, CMObjectID sourceObj)
			throws CMAppException {
		// Both loaders therefore always pass true to setTableWritable.
		return true;
	}

	/**
	 * Builds the cover page from the stored record instead of the web service. It uses the same
	 * five fixed attributes and IDs as the preview loader but no quick-view attributes: name,
	 * description and status come from elements 0, 1 and 2 of the record found by subclass and
	 * public key, the URL from element 4 through getReferenceObjectURL, and the type from the
	 * subclass name.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public IBaseClientTable marshalTable(IClientContext context, CMObjectID refObjID,
			RequestLoadTable request) throws CMAppException {

		int tableID = request.getTableID();
		ArrayList<String>attrNames=new ArrayList<String>(15);
		ArrayList<String>attrLabels=new ArrayList<String>(15);
		ArrayList<String>attrValues=new ArrayList<String>(15);
		ArrayList<Integer>attrIDs=new ArrayList<Integer>(15);
		//Select the preference attributes by admin settings
		try{
			//base subclassID
			ADNode subClassNode=ADictionary.getInstance().getNodeByID(refObjID.getSubClass());
			//Mapping ID
			int mappingID=subClassNode.getPropIntegerValue(988);
			ADNode mappingNode=ADictionary.getInstance().getNodeByID(mappingID);
			AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
			// The mapping is still fetched because the name, description and status labels come
			// from its web service attribute names.
			com.jalvono.admin.client.value.RefObjMappingVO refMapping=adminInterface.getRefObjMapping(-12345, mappingNode.getAdminID());

			String attName=refMapping.getWSAttName();
			String attDesc=refMapping.getWSAttDescription();
			String attStatus=refMapping.getWSAttCurrentStatus();
			String attType= ADictionary.getInstance().getNodeByID(2000018451).getName();
			String attURL= ADictionary.getInstance().getNodeByID(2000018450).getName();
			//add basic Name and Desc first
			attrNames.add(attName);
			attrLabels.add(attName);
			attrIDs.add(2000017548);
			
			attrNames.add(attDesc);
			attrLabels.add(attDesc);
			attrIDs.add(2000017549);
			
			attrNames.add(attStatus);
			attrLabels.add(attStatus);
			attrIDs.add(2000017550);
			
			attrNames.add(attType);
			attrLabels.add(attType);
			attrIDs.add(2000018451);
			
			attrNames.add(attURL);
			attrLabels.add(attURL);
			attrIDs.add(2000018450);
		}
		catch(CMClientException e){
			LOGGER.error(e);
			throw new CMAppException(e);
		}

		// Uses whatever row ID temprowid holds, which the last preview call set.
		IBaseServerTable cTable = new ReferenceCoverPageDAO()
				.loadCoverpageTable(context, temprowid, refObjID, attrLabels.size());
		boolean tableWritable = isTableWritable(context, refObjID, tableID,
				null, null);
		cTable.setTableWritable(tableWritable);

		buildTableColumnEditInfo(context, refObjID, cTable, request);
		//Load the attribute values stored for the reference object
		CMObjectKey objectKey = refObjID.getKey();
		String publickey = getPublickeyByObjectID(objectKey.getObjID());
		objectKey.setPublickey(publickey);
		String[] refObjResult = ReferenceObjectDAO.getInstance().getObjectByPublicKey(refObjID.getSubClass(), objectKey.getPublickey());
		// One value is added per attribute ID, in order, so attrValues stays aligned with attrIDs
		// by index. The default branch is not reached with the five fixed IDs.
		for(int in=0; in < attrIDs.size(); in++) {
			switch (attrIDs.get(in).intValue()) {
			case 2000017548: // name
				attrValues.add(refObjResult[0]);
				break;
			case 2000017549: // description
				attrValues.add(refObjResult[1]);
				break;
			case 2000017550: // current status
				attrValues.add(refObjResult[2]);
				break;
			case 2000018450: // url
				attrValues.add(getReferenceObjectURL(refObjID));
				break;
			case 2000018451: // type
				attrValues.add(AgAdminData.getSubClassString(context, refObjID.getSubClass()));
				break;
			default:
				attrValues.add(null);
				break;
			}		
		}
		
		VORow row = cTable.getFirstRow().getVORow();
        VOTableColumnInfo column=cTable.getColumnInfo();
        String[] names=new String[row.getCellCtr()];
        for(int n=0; n < attrLabels.size(); n++){ 
       	 names[n]=attrLabels.get(n);
        }
        column.setAttNameList(names);
        int[] IDs=new int[attrIDs.size()];
        for(int i=0; i<IDs.length; i++){
       	 IDs[i]=attrIDs.get(i);
        }
        column.setAttIDList(IDs);
        // Cells are built the same way as in the preview loader: object-type cell for type,
        // reference-object cell for name, text cells otherwise.
        for(int i=0; i<attrValues.size(); i++){
        	if(attrIDs.get(i).intValue()==2000018451){
        		VOCellObjectType cell=null;
       			cell=new VOCellObjectType(refObjID.getSubClass(), attrValues.get(i));
   			row.setValue(i, cell);
        	} else if(attrIDs.get(i).intValue()==2000017548){
    			WSconfiguration wsconf = null;
                try {
                	wsconf = WSConfigurationFactory.getInstance().getWSconfigBySubClassID(refObjID.getSubClass());
                } catch (Exception e) {
                }				
       			row.setValue(i, new VOCellReferenceObject(2000017533, refObjID.getSubClass(), refObjID.getObjectID(), attrValues.get(i), 
       						null, refObjID.getKey().getPublickey(), getReferenceObjectURL(refObjID), wsconf.getHostBaseUrl(), wsconf.getPort(), wsconf.getVirtualPath()));
            } else {
            	String cellValue = attrValues.get(i);
       			VOCellText cell=null;
            	cell=new VOCellText(cellValue);
       			row.setValue(i, cell);        			
        	}
        }
		((VOTable)cTable).setNumberVisibleClientColumen(attrValues.size());

		return (IBaseClientTable) cTable;

	}

	/**
	 * Nothing is reset for reference objects; the override has an empty body.
	 */
	@Override
	public void resetDefaultValues(IClientContext context, CMObjectID objID)
			throws CMAppException {
		
	}

	
}// end ReferenceObjectService
