package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.cs.query.QueryUtil;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.pc.cmserver.change.ChangeDAO;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.referenceObjects.ReferenceObjectDAO;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.subscription.SubscriptionUtil;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.sourcing.cmserver.base.SourcingService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseService implements IBaseService {
	
	@Override
	public IBaseRow addRelatedObjectForRelationships(IClientContext hContext, CMObjectID objID,
			RequestRO request) throws CMAppException {
		// The same value, 55, is passed to validateInsert below.
		request.setPID(55);
		
		int tableID = request.getTableID();
		BaseServiceTable roTable = getTable(tableID);
		
		CMObjectID relObj = request.getRelatedObj();
		int relation = request.getRelation();
		// A reference object also counts as external. This keeps it out of the local-object
		// privilege, revision and flag updates below.
		boolean isReferenceObject = ExternalHelper.isExternalObj(relObj.getObjClass());
		
		boolean isExternal = ExternalHelper.isExternalObject(relObj.getObjClass())
				|| isReferenceObject;
		//Checking the type
		if (isReferenceObject) {
			//1. get availableOn of the reference sub class
			AbstractClassObject subClassNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(relObj.getSubClass());
			MultiValueProperty mpProps = PropertyBuilder.buildMultiValueProperty(subClassNode, 969);
			IDName[] avaliableOn = null;
			boolean isAvaliableOn = false;
			if (mpProps != null) {
				avaliableOn = mpProps.getValues();
			}
			// The owning object qualifies if its subclass, its class or its base class is listed
			// as available.
			if (avaliableOn != null && avaliableOn.length > 0) {
				for (int i = 0; i < avaliableOn.length; i++) {
					if (objID.getSubClass() == avaliableOn[i].getID()
                            || QueryUtil.getClassIdBySubClassID(objID.getSubClass()) == avaliableOn[i].getID()
                            || AdminUtil.getBaseClassId(objID.getSubClass()) == avaliableOn[i].getID()) {
						isAvaliableOn = true;
						break;
					}
				}
			}
			if (!isAvaliableOn) {
				String objectType = ADictionary.getInstance().getNodeByID(objID.getSubClass()).getName();
				throw new CMAppException(20306,
						PCMessagesI18N.APDM_ADMIN_REFERENCEOBJECT_UNAVAILABLE, subClassNode.getAPIName(),
						objectType);
			}
		}
		
		request.setSkipModifyPrivCheck(true);
        validateInsert(hContext, objID, request, 55);
		// Privilege 12 on the related object is required whatever the outcome of the checks below.
		if (!hContext.hasPrivilege(12,
				relObj)) {
			throw new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);
		}
		// Both privilege tests on objID must pass to reach the add; if either fails, control falls
		// through to the 407 error at the end of the method.
		if (hContext.hasPrivilege(9,
				objID)) {
			if (hContext.hasPrivilege(9,
					objID, 2000007767)
					|| hContext.hasPrivilege(57,
							objID, 2000007761)) {
				if (!isExternal) {
					int relObjClass = relObj.getObjClass();
					if (relObjClass == 10000
							|| relObjClass == 9000) {
						hContext.setRevForPart(((IItemService) ServiceLookup
								.getService(901))
								.getLatestChange(hContext, relObj, true));
					}
				}
				if (!isExternal) {
					int relObjClass = relObj.getObjClass();
					if (relObjClass == 10000
							|| relObjClass == 9000) {
						hContext.setRevForPart(((IItemService) ServiceLookup
								.getService(901))
								.getLatestChange(hContext, relObj, true));
					}

					if (!hContext.hasPrivilege(
							9, relObj)) {
						throw new CMAppException(407,
								PCMessagesI18N.APDM_NOPRIV);
					}
					if (hContext.hasPrivilege(
							9,
							relObj,
							2000007767)
							|| hContext
									.hasPrivilege(
											57,
											relObj,
											2000007761)) {
						// The revision context is the latest change while the related object's
						// privileges are checked above; once they pass, the request's revision
						// replaces it.
						hContext.setRevForPart(request.getRevision());
					} else {
						throw new CMAppException(407,
								PCMessagesI18N.APDM_NOPRIV);
					}
				}
				if (relation == 2
						|| relation == 1) {
					//Indicate that the eff obj Type is changed to the type defined by relationType
					request.setRelTypeChanged(true);
				}
				validateAppendOrUpdateRO(hContext, objID, request, true);

				TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
				tInfo.addRefreshLockedObject(objID);
				// The related object is refreshed only when it is local and has no public key.
				if (!isExternal
						&& relObj.getKey().getPublickey() == null) {
					tInfo.addRefreshLockedObject(relObj);
				}
				int sID = -1;
				SubscriptionInfo sInfo = null;			
				
				int targetStatus = request.getTargetStatus();
				int triggerStatus = request.getTriggerStatus();

				ArrayList arTriggerEvent = new ArrayList();
				SubscriptionEvent subscriberEvent = null;
				
				// The trigger event type is 1 for lifecycle objects and 0 otherwise; the target
				// event always uses 0.
				int triggerEventType = 0;
				if(isLifeCycleObject(relObj)){
					triggerEventType = 1;
				}
				
				//Add Business rule
				if ((relation == 1 || relation == 2)
						&& targetStatus >= 0 && triggerStatus >= 0) {
					if (!(hContext.hasPrivilege(
							9,
							objID,
							2000007765))) {
						throw new CMAppException(407,
								PCMessagesI18N.APDM_NOPRIV);
					}
					subscriberEvent = new SubscriptionEvent(0, targetStatus);
					arTriggerEvent.add(new SubscriptionEvent(triggerEventType, triggerStatus));

					//Add subscription info to database
					sInfo = new SubscriptionInfo(relObj,
							subscriberEvent, objID, arTriggerEvent);
					sID = SubscriptionUtil.createSubscription(sInfo);
					//update rule fulfillment
					setCriterialMetInfo(hContext, request);
				}
				// The subscription ID is stored on the request before appendNewRow, and the
				// request is passed to it. -1 means no rule subscription was created, which
				// triggers the dummy subscription further down.
				request.setSubscription(sID);
				BaseRelationshipsRow row = (BaseRelationshipsRow) roTable.appendNewRow(hContext, objID, request);
				
				row.setEffObjID(request.getEffObjID());
				row.setEffObjType(request.getEffObjType());
				row.setCtrObjID(request.getCtrObjID());
				row.setCtrObjType(request.getCtrObjType());
				
				VOTableColumnInfo columnInfo = row.getColumnInfo();
				int[] dirtyIDs = request.getDirtyAttrIDs();
				String[] dirtyValues = request.getDirtyValues();
				if (dirtyIDs != null) {
					int len = dirtyIDs.length;
					for (int i = 0; i < len; i++) {
						int attID = dirtyIDs[i];
						// Reference objects store three attributes under different IDs, so those
						// IDs are remapped here. Attributes 2000018451 and 2000018450 are then
						// skipped and never written to the row.
						if (isReferenceObject) {
							//When saving reference object revision number and lifecycle fields.
							//mapping to Reference Object own property ID.
							switch (dirtyIDs[i]) {
							case 2000017548:
								attID = 2000007767;
								break;
							case 2000017549:
								attID = 2000007768;
								break;
							case 2000017550:
								attID = 2000007770;
								break;
							default:
								break;
							}

							if (attID == 2000018451
									|| attID == 2000018450) {
								continue;
							}
						}
						String oldStr = row.getValueByAtt(attID);
						if (columnInfo.isUserType(attID)) {
							oldStr = TextUtility.parseStrsToIDsForUsers(oldStr);
						}
						if (oldStr == null) {
							oldStr = "";
						}
						// dirtyValues is read at the same index as dirtyIDs, so it must be at
						// least as long.
						String newStr = dirtyValues[i];
						row.setValueByAtt(attID, newStr);
					}
				}
				
				//No rule subscription was created
				if(request.getSubscription() == -1){
					((BaseServiceRelationships)roTable).checkOrAddDummySubscription(hContext);	
				}
				
				// changeID stays 0 when the request carries no revision.
				int changeID = 0;//Given 0 for no part view
				if (request.getRevision() != null) {
					changeID = request.getRevision().getObjectID();
				}

				//Set the fullfill relationships flag				
				if( BaseUtil.isRevisionControlledObjForRelationshipTable( request.getEffObjType(), request.getCtrObjType() )
					|| !BaseUtil.isRevisionControlledObjForRelationshipTable( objID.getObjClass() )){
					
					((BaseServiceRelationships)getTable(getRelationshipsTableID())).updateRelationshipsFlag( hContext,
						objID.getObjClass(), objID.getObjectID(), changeID, true );
				}

				//Set the item relationships flag for relationship add
				if (!BaseUtil.isRevisionControlledObjForRelationshipTable(request.getEffObjType(), request.getCtrObjType())) {
					BaseServiceRelationships serviceRelationships = (BaseServiceRelationships)getTable(getRelationshipsTableID());
					if (BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass())) {
						serviceRelationships.updateItemObjRelationshipsFlag(hContext, objID.getObjClass(), objID.getObjectID(), true);
					}
				}

				//set the fullfill relationships flag of related Object
				if (!isExternal && relation != 4) {
					IBaseService relService = ServiceLookup.getService(relObj);
					((BaseServiceRelationships) relService.getTable(relService
							.getRelationshipsTableID())).updateRelationshipsFlag(hContext,
							relObj.getObjClass(), relObj.getObjectID(),
							-9988, true);
				}
				
				
				//Due to On Demand Load Case. Before insert or update data row to DB,we need inserted the dirty attribute 
				roTable.insertSaveRow(hContext, objID, row, request, tInfo);
				//We need to cache flex table info
				roTable.saveFlexTableData(hContext, objID, row, request, tInfo);
				
				
				//Must Update relationshipstable before Appending history log to Operation Sequence
				logROHistory(hContext, objID, relObj,
						90, null);
				//Point the row at the related object before returning its VO
				
				row.setObjID(request.getRelatedObj().getObjectID());
				row.setObjClass(request.getRelatedObj().getObjClass());
				
				// By this point the row already carries the related object's ID and class.
				if (request.isTargetStatusChanged() || request.isTriggerStatusChanged()) {
					roTable.logRuleChange(hContext, objID, row, request, true, tInfo);
				}
				//update effectivity
				if (row != null) {
					if (request.getEffObjType()==18022 || request.getEffObjType()==18387 || request.getEffObjType()==18451) {
						ServiceLookup
								.getService(request.getEffObjType())
								.updateObjectFlagsForRelationships(request
										.getEffObjID());
					}
					if (request.getCtrObjType()==18022 || request.getCtrObjType()==18387 || request.getCtrObjType()==18451) {
						ServiceLookup
								.getService(request.getCtrObjType())
								.updateObjectFlagsForRelationships(request
										.getCtrObjID());
					}
				}
				 // Special handling for sourcing objects
	            switch( objID.getObjClass() )
	            {
	                // Both sourcing classes get the same relationship flag update.
	                case 16433:
	                {
	                    SourcingService service = ( SourcingService ) ServiceLookup.getService( objID );
	                    service.updateRelationshipFlag( hContext, request, objID, true );
	                    break;
	                }
	                case 16441:
	                {
	                    SourcingService service = ( SourcingService ) ServiceLookup.getService( objID );
	                    service.updateRelationshipFlag( hContext, request, objID, true );
	                    break;
	                }
	                default:
	                	 break;
	            }
				return row.getVORow();
			}
		}
		throw new CMAppException(407,
				PCMessagesI18N.APDM_NOPRIV);
	}


    /**
	 * Update the effectivity info for current object
	 * 
	 * @param objectId
	 * @throws CMAppException
	 */
	@Override
	public void updateObjectFlagsForRelationships(long objectId) throws CMAppException {
		//
		// Default to do nothing.
		// Sub-classes may override it.
		//
	}

    @Override
	public boolean validateDeleteRO(IClientContext hContext, CMObjectID objID,
			RequestRO request, BaseRelationshipsRow row) throws CMAppException {
		boolean result = false;
		// The lookup's return value is discarded; the result comes only from
		// additionalValidateDeleteRO.
		findObjectByID(hContext, objID.getKey(), false);
		result = additionalValidateDeleteRO(hContext, objID, request, row);
		return result;
	}

    @Override
    public void validateBusinessRuleForAppendOrUpdateRO(final CMObjectID relObj,
            final CMObjectID objID) throws CMAppException {
        // Default to do nothing.
    }

    @Override
	@SuppressWarnings("deprecation")
    public boolean validateAppendOrUpdateRO(IClientContext hContext, CMObjectID objID,
			RequestRO request, boolean isAppendRO) throws CMAppException {
		CMObjectID relObj = request.getRelatedObj();

		findObjectByID(hContext, objID.getKey(), false);
		// An object cannot be both the controlling and the effective side of its own relationship.
		if (request.getCtrObjType() == request.getEffObjType()
				&& request.getCtrObjID() == request.getEffObjID()) {
			throw new CMAppException(987,
					PCMessagesI18N.APDM_CANNOT_ADD_OBJECT_AS_RELATIONSHIP_TO_ITSELF);
		}
		// The service is null for external related objects. It is passed on as null to
		// checkRelationshipsRuleStatus.
		IBaseService service = ExternalHelper.isExternalObject(relObj.getObjClass()) ? null : ServiceLookup.getService(relObj);

        if (relObj.getObjClass() == 18022
            || relObj.getObjClass() == 18387) {
            service.validateBusinessRuleForAppendOrUpdateRO(relObj, objID);
        }
        
		// Check trigger status or quote status on Manufacture Part
		checkRelationshipsRuleStatus(hContext, objID, request, service);        

		//check whether the switch for modification is on or not
		checkForRevSpecificRelationships(hContext, objID, request, relObj, request.getRelatedObjRev(), isAppendRO);
		//check for business rules
		if (request.isTriggerStatusChanged() || request.isTargetStatusChanged()) {
			validateRuleInfo(request);
			//check cyclic dependencies for non-external objects
			if (!ExternalHelper.isExternalObject(relObj.getObjClass())) {
				// Only non-external objects reach this call, because the service is null for
				// external ones and checkRelationshipsDependencies dereferences it.
				checkRelationshipsDependencies(hContext, request, relObj, service, isAppendRO);
			}

			checkRelationshipsDuplicate(hContext, request, objID, relObj);
			specialDuplicateCheck(objID, relObj, request.getTableID(), request.getRelation(), request.getTriggerStatus());
		} else {
			// With no rule change, revision checks and the duplicate check run only on append; an
			// update skips both.
			if (isAppendRO) {
				//Adding on an SCO revision or on a pending revision is not allowed
				CMObjectID revision = request.getRevision();
				// The revision checks apply only when a revision with ID >= 0 is given and both
				// objID's class and the pair are revision controlled.
				if (revision != null && revision.getObjectID() >= 0
						&& BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass())
						&& BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass(), relObj.getObjClass())) {
					if (11907 == request.getRevision()
							.getObjClass()) {
						throw new CMAppException(
								1124,
								PCMessagesI18N.APDM_CANNOT_ADD_ON_SCO_REVISION);
					}
					if (931 == AgAdminData
							.getBaseClassID(revision.getObjClass())) {
						IBaseServiceRoute changeService = (IBaseServiceRoute) ServiceLookup
								.getService(931);
						int statusType = 0;
						// If the status lookup fails, the status type stays 0, which counts as not
						// released.
						try {
							statusType = changeService.getCurrentStatusType(
									hContext, revision);
						} catch (Exception e) {
							statusType = 0;
						}
						boolean released = (3 == statusType || 4 == statusType);
						
						String relatedObjName;
						if(ExternalHelper.isExternalObj(relObj.getObjClass())){
							List<String> pubKeys = new ArrayList<String>();
							pubKeys.add(relObj.getKey().getPublickey());
							// The name is the first column of the first row returned for the
							// single public key.
							relatedObjName = ((String[])ReferenceObjectDAO.getInstance().getObjectsByPublicKeys(pubKeys).get(0))[0];
						} else {
							relatedObjName = getSubclassAndObjectName(hContext, findObjectByID(hContext, relObj.getKey(),true));
						}
						String currentObjName = getSubclassAndObjectName(hContext, findObjectByID(hContext, objID.getKey(),true));
						ChangeDAO dao = (ChangeDAO) changeService.getObjectDAO();
						String currentRev = dao.getRevNumber(request
								.getRevision().getObjectID(), objID
								.getObjectID());
						// Revision label for the error message: a found number "A" becomes "(A)".
						// When none is found, class 6000 gives "(?)" and class 1450 uses the
						// default site revision or "( )". Any other class gives "()".
						if (currentRev == null) {
							if (request.getRevision().getObjClass() == 6000) {
								currentRev = "(?)";
							} else if (request.getRevision().getObjClass() == 1450) {
								IItemService itemService = (IItemService) ServiceLookup.getService(objID.getObjClass());
								VOSiteRevInfo info = itemService.doSiteRev(hContext, objID,
										new CMObjectID(931,-2), 
										new CMObjectID(11760, 0));
								
								String revNumber = dao.getRevNumber(info.getDefaultRevID().getObjID(), objID.getObjectID());
								if(revNumber == null){
									currentRev  = "( )";
								} else {
									currentRev  = "(" + revNumber + ")"; 
								}
							} else {
								currentRev = "()";
							}
						} else {
							currentRev = "(" + currentRev + ")";
						}
						// Only a positive revision ID that is not released is rejected. ID 0
						// passes, although the names and revision label above were still computed.
						if(!released && revision.getObjectID()>0) {
							throw new CMAppException(1123,
									PCMessagesI18N.APDM_CANNOT_ADD_ON_PENDING_REVISION,
									new Object[] { relatedObjName,
											currentObjName + " " + currentRev });
						}
					}
				}
				checkRelationshipsDuplicate(hContext, request, objID, relObj);
			}
		}
		//To call the relationship rule check overridden method in the subclass
		if (isAppendRO) {
			return additionalValidateAddRO(hContext, objID, request);
		} else {
			return additionalValidateUpdateRO(hContext, objID, request);
		}
	}
	
    
	@Override
	public boolean validateRelationshipRules (final IClientContext hContext,
	                                          final CMObjectID objID,
	                                          final int tableID,
	                                          final int[] attrIDs,
	                                          final VOCell[] values,
	                                          final CMWarning warning) throws CMAppException
	{
	    // This builds the request from the cell values instead of taking one, and it runs the
	    // cycle check in append mode. It skips the revision and checkRelationshipsDuplicate
	    // checks, but it ends with the update hook.
	    RequestRO request = new RequestRO( tableID, warning );
	    
	    BaseServiceRelationships.buildDetailedRequestRO( hContext, 
	                                                     objID, 
	                                                     attrIDs, 
	                                                     values, 
	                                                     request, 
	                                                     warning, 
	                                                     false );
	    request.setSkipModifyHistoryLogForCreateOnly( true );

        CMObjectID relObj = request.getRelatedObj();

        findObjectByID( hContext, objID.getKey(), false );

        // Check if trying to relate to itself
        if( request.getCtrObjType() == request.getEffObjType() && request.getCtrObjID() == request.getEffObjID() )
        {
            throw new CMAppException( 987,
                                      PCMessagesI18N.APDM_CANNOT_ADD_OBJECT_AS_RELATIONSHIP_TO_ITSELF );
        }

        // Unlike validateAppendOrUpdateRO, the check for these two classes goes through this
        // object's validateRelationshipRulesFromOtherObject, not the related service.
        if( relObj.getObjClass() == 18022
            || relObj.getObjClass() == 18387 )
        {
            validateRelationshipRulesFromOtherObject( hContext, relObj, objID );
        }

        IBaseService service = ExternalHelper.isExternalObject( relObj.getObjClass() )
                               ? null
                               : ServiceLookup.getService( relObj );

        // Check trigger status or quote status on Manufacture Part
        checkRelationshipsRuleStatus( hContext, objID, request, service );

        //check for business rules
        if( request.isTriggerStatusChanged() || request.isTargetStatusChanged() )
        {
            validateRuleInfo( request );
            //check cyclic dependencies for non-external objects
            if( !ExternalHelper.isExternalObject( relObj.getObjClass() ) )
            {
                checkRelationshipsDependencies( hContext, request, relObj, service, true );
            }

            specialDuplicateCheck( objID, relObj, request.getTableID(), request.getRelation(), request.getTriggerStatus() );
        }
        
	    return additionalValidateUpdateRO( hContext, objID, request );
	}
	
	
	@Override
	public void validateRelationshipRulesFromOtherObject (final IClientContext hContext,
	                                                      final CMObjectID relatedToObj,
	                                                      final CMObjectID relatingObj) throws CMAppException
	{
	    // Unimplemented
	}


    protected void logROHistory(IClientContext hContext, CMObjectID objID,
			CMObjectID relObjID, int eventType, String detail)
			throws CMAppException {
		// Without a history table, nothing is logged and no table cache is invalidated.
		int historyTableId = getHistoryTableID();
		BaseServiceHistory historyTable = (BaseServiceHistory) getTable(historyTableId);
		if (historyTable == null) {
			return;
		}
		
		// Events 90 and 92 are logged as 166 and 168, and buildDetailInfo recognises only the
		// mapped codes.
		if(eventType == 90) {
			eventType = 166;
		} else if(eventType == 92) {
			eventType = 168;
		}
		
		// A detail is generated only when the caller passes none or an empty one.
		if (detail == null || detail.equals("")) {
			detail = buildDetailInfo(hContext, relObjID, eventType);
		}

		historyTable.appendHistory(hContext, objID, relObjID,
				eventType, detail, 0, null);
		
		//Invalidate the cached history table of these object classes
		if (objID.getObjClass() == 10000
				|| objID.getObjClass() == 9000) {
			// Only classes 10000 and 9000 have their cached table 7 invalidated.
			ObjectAgent.invalidateTable(objID, 7);
		}
	}
	
	// Builds the history text for an added or deleted related object. Any other event code gives
	// an empty detail.
	private String buildDetailInfo(IClientContext hContext, CMObjectID relObjID, int eventType) throws CMAppException {
		String relObjName = null;
		// External objects are checked before reference objects, and each has its own name lookup;
		// all others ask their own service.
		if (ExternalHelper.isExternalObject(relObjID.getObjClass())
				) {
			relObjName = ExternalHelper.getExternalName(relObjID);
		} else if (ExternalHelper.isExternalObj(relObjID.getObjClass())) {
		    relObjName = ExternalHelper.getReferenceName(relObjID);
		} else {
			IBaseService baseService = ServiceLookup
					.getService(relObjID);
			relObjName = baseService.getObjectName(hContext, relObjID);
		}
		ADSubClass subClassNode = ADSubClass.getADSubClass(relObjID
				.getSubClass());
		String detail = "";
		switch (eventType) {
		case 166:
			detail = LocaleUtil.buildHistoryDetail(
					PCMessagesI18N.HISTORY_ADDED_RELATEDOBJECT, relObjName,
					subClassNode);
			break;
		case 168:
			detail = LocaleUtil.buildHistoryDetail(
					PCMessagesI18N.HISTORY_DELETED_RELATEDOBJECT, relObjName,
					subClassNode);
			break;
		default:
			break;
		}
		return detail;
	}
	
	// Relations 1 and 2 ask the related service's relationships table whether the pair forms a
	// cycle. Other relations only reject a controlling object that equals the effective one. The
	// method returns true whenever it does not throw.
	private boolean checkRelationshipsDependencies(IClientContext hContext, RequestRO request, CMObjectID relObj, 
			IBaseService service, boolean isAppendRO) throws CMAppException{
		int ctrObjID = request.getCtrObjID();
		int ctrObjType = request.getCtrObjType();
		int effObjID = request.getEffObjID();
		int effObjType = request.getEffObjType();
		int relation = request.getRelation();
		if(relation == 2 
				|| relation == 1){
			BaseServiceRelationships serviceRelationships = (BaseServiceRelationships)service.getTable(service.getRelationshipsTableID());
			if(!serviceRelationships.checkRelationshipsDependencies(
					hContext, ctrObjType, ctrObjID, effObjType, effObjID)){
			String objNumber = ExternalHelper.isExternalObject(relObj.getObjClass())
					? "" : service.getObjectName(hContext, relObj);
			// On append the message names both objects; on update it gives only the related
			// object's name.
			if (isAppendRO) {
				throw new CMAppException(
						698,
						PCMessagesI18N.APDM_CANNOT_ADD_CYCLIC_RELATED_OBJECT,
						new Object[] { getSubclassAndObjectName(hContext, findObjectByID(hContext, ctrObjType, ctrObjID)),
								getSubclassAndObjectName(hContext, findObjectByID(hContext, relObj.getKey(),true)), objNumber });
			} else {
				throw new CMAppException(
						698,
						PCMessagesI18N.APDM_CANNOT_UPDATE_CYCLIC_RELATED_OBJECT,
						objNumber);
			}
		}
		}else{
			//If quoted to itself
			if(ctrObjID == effObjID && ctrObjType == effObjType){
				String objNumber = ExternalHelper.isExternalObject(relObj.getObjClass())
						? "" : service.getObjectName(hContext, relObj);
				throw new CMAppException(
						698,
						PCMessagesI18N.APDM_CANNOT_ADD_CYCLIC_RELATED_OBJECT,
						new Object[] { getSubclassAndObjectName(hContext, findObjectByID(hContext, ctrObjType, ctrObjID)),
								getSubclassAndObjectName(hContext, findObjectByID(hContext, relObj.getKey(),true)), objNumber });
			}
		}
		return true;
	}
}
