package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntArrayList;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Shared create, find, delete, undelete and save-as flow for object services; subclasses supply
 * the name attribute, object type, tables, DAO and privilege checks.
 */
public abstract class BaseService implements IBaseService {

    /**
     * Validates every number, checks privileges and license and registers events for all entries
     * before anything is saved, so one bad entry fails the whole batch. subClass must be at least
     * as long as number.
     */
    @Override
    public CMObjectID[] createObjectByNumber(IClientContext hContext, int[] subClass, String[] number,
                                             boolean maybeMultiRecords)
            throws CMAppException {
        CMObjectID id = null;
        if ((number == null) || (number.length == 0))
            throw new CMAppException(244, PCMessagesI18N.APDM_EMPTYNAMEGIVEN);

        final int totalLength = number.length;

        final IntArray objIDArray = new IntArray();
        final IntArray objClassArray = new IntArray();
        ArrayList cmObjectList = new ArrayList();

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        for (int i = 0; i < totalLength; i++) {

            if ((number[i] == null) || (number[i].trim().length() == 0))
                throw new CMAppException(244, PCMessagesI18N.APDM_EMPTYNAMEGIVEN);

            final int attID = getNameAttID();
            final int maxLen;
           
            // Subclass 4 skips attribute validation and uses a fixed maximum of 60.
            if (subClass[i] != 4) {
            	CMAttInfo attr = AgAdminData.getClassAttribute(hContext, subClass[i], attID);
            	// Expects "::" in the number: the first part is validated against attribute 1647,
            	// the rest against 1648.
            	if (attID == 1648) {
            		// The number holds two parts separated by "::".
            		int pos = number[i].indexOf("::");
            		int nameID = 0;
            		nameID = 1647;
            		String MFR = number[i].substring(0, pos);
            		String MPN = number[i].substring(pos + 2);
            		attr.validateString(hContext, MPN, 0);
            		CMAttInfo attrName = AgAdminData.getClassAttribute(hContext, subClass[i], nameID);
            		attrName.validateString(hContext, MFR, 0);
            	} else if (attID == 1754) {
            				    		
            		// For 1754 the separator is not allowed at all.
            		if (number[i].indexOf("::") >= 0)
            			throw new CMAppException(300, PCMessagesI18N.APDM_INVALIDVALUE, attr.getAttName());
            		attr.validateString(hContext, number[i], 0);
            	
            	} else if (attID == 5110 || attID == 17761) { 
            		// The number holds two parts separated by "::".
            		int pos = number[i].indexOf("::");
            		int nameID = 0;
            		// 5110 pairs with 5111 and 17761 with 17523; the first part goes to the name
            		// attribute, the second to its partner.
            		if (attID == 5110) {
            			nameID = 5111;
            		}
            		if (attID == 17761) {
            			nameID = 17523;
            		}
            		String numberPart = number[i].substring(0, pos);
            		String namePart = number[i].substring(pos + 2);
            		attr.validateString(hContext, numberPart, 0);
            		CMAttInfo attrName = AgAdminData.getClassAttribute(hContext, subClass[i], nameID);
            		attrName.validateString(hContext, namePart, 0);
            	} else {
            		attr.validateString(hContext, number[i], 0);
            	}

            	maxLen = attr.getMaxLength();
            } else {
            	maxLen = 60;
            }
            final int objClass;
            // Classes 5 and 4 are used directly; others are resolved through the dictionary and
            // must be enabled at subclass, class and superclass level.
            if ((subClass[i] == 5) || (subClass[i] == 4)) {
                objClass = subClass[i];
            } else {
                ADictionary dict = ADictionary.getInstance();
                ADSubClass adSubClass = (ADSubClass)dict.getNodeByID(subClass[i]);
                objClass = adSubClass.getClassID();
                ADClass adClass = adSubClass.getClassNode();
                int classID = adClass.getID();
                int superClassId = ADSubClass.getSuperClassID(classID);
                ADSuperClass adSuperClass = (ADSuperClass)dict.getNodeByID(superClassId);

                if (!adSubClass.isEnabled() || !adClass.isEnabled() || !adSuperClass.isEnabled()) {
                    throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                }
            }

            // For these classes only one part of the "::" number is length checked.
            if ((objClass == 1483) || (objClass == 4983) || (objClass == 17570)) {
                final int pos = number[i].indexOf("::");
				String partNumber;
				if (objClass == 4983 || objClass == 17570) {
					partNumber = number[i].substring(0, pos);
				} else {
					partNumber = number[i].substring(pos + 2);
				}
                if ((maxLen > 0) && (partNumber.length() > maxLen)) {
                    throw new CMAppException(585, PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf(maxLen));
                }
            } else {
                if ((maxLen > 0) && (number[i].length() > maxLen)) {
                    throw new CMAppException(585, PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf(maxLen));
                }
            }

            final int objID = BaseServiceUtils.getUniqueID();
            id = new CMObjectID(objClass, objID, subClass[i], 0, false);	 
            	            
            // Class 6367 skips the create privilege check; the license check below still runs per
            // entry.
            if (objClass != 6367 &&
            	!hasPriv(hContext, id, 12, subClass[i], 0, 0)) {
            	throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);			
			}
             
            if (!createCheckLicense(hContext)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }

            // The create event is registered before the save; a failure below propagates out of
            // this method.
            tInfo.registerEvent(new CMObjectEvent(4, id));

            objIDArray.add(objID);
            objClassArray.add(objClass);
            cmObjectList.add(id);
        }
        
        CMAppException tempExp = null;
        try {
            // A single entry uses the scalar overload with index 0.
            if (objIDArray.size() == 1) {
                saveNewObject(hContext, objIDArray.get(0), objClassArray.get(0), subClass[0], number[0]);
            } else {
                saveNewObject(hContext, objIDArray.toArray(), objClassArray.toArray(), subClass, number);
            }
                        
            // Defaults are reset only when the caller allows multiple records and the object type
            // requires it.
            if (maybeMultiRecords
                && BaseServiceUtils.needResetDefaultValues(getObjType())) {
                resetDefaultValues(hContext, cmObjectList);
            }

        } catch (CMAppException createExp) {
            tempExp = createExp;
        }

        if (tempExp != null) {
            if (tempExp.getErrorID() < 0) {
                // Only a negative error ID triggers the lookup; checkIfObjectsExist throws 403 or
                // 777 if any number already exists (deleted or not), otherwise the original save
                // exception is rethrown below.
                checkIfObjectsExist(hContext, subClass, number, objClassArray);
            }

            throw tempExp;
        }

        return (CMObjectID[]) ((CMObjectID[])cmObjectList.toArray(new CMObjectID[0]));
    }

    
    /**
     * A null or empty list does nothing; the first failure stops the loop and earlier objects stay
     * reset.
     */
    private void resetDefaultValues(IClientContext hContext, ArrayList cmObjectIDList) throws CMAppException {
        if (cmObjectIDList == null || cmObjectIDList.size() == 0) {
        	return;
        }
    	
        int len = cmObjectIDList.size();
        CMObjectID cmObjectID = null;
        try {
			for (int i = 0; i < len; i++) {
				cmObjectID = (CMObjectID)cmObjectIDList.get(i);
				this.resetDefaultValues(hContext, cmObjectID);
			}
		} catch (CMAppException e) {
			throw e;
		}
		
    }

    private void checkIfObjectsExist(IClientContext hContext, int[] subClass, String[] number, IntArray objClassArray) 
      throws CMAppException {
    	final int totalLength = subClass.length;
    	int objClass = 0;
    	for (int j = 0; j < totalLength; j++) {
    		CMObjectID objFound = null;

    		try {
    			objClass = objClassArray.get(j);

    			switch (objClass) {
    			case 4974:
    			case 4983:
    				final String CustNumber;

    				int colPos = number[j].indexOf("::");

    				if (colPos == -1)
    					break; //Leave number[j] unchanged

    				// Only the text before "::" is searched for these classes, and the caller's
    				// number array entry is overwritten with it, so the message shows just that
    				// part.
    				CustNumber = number[j].substring(0, colPos);

    				number[j] = CustNumber;
    				break;
    			}

    			// Lookup includes deleted objects so a soft deleted match is reported as 777
    			// rather than ignored; a failed lookup leaves objFound null and the entry is
    			// skipped.
    			objFound = findObjectByNumber(hContext, objClass, number[j], true);
    		} catch (CMAppException objectNotFound) {
    			;
    		}

    		if (objFound != null) {
                // Show the number as partNumber(mfrName)
    			if (objClass == 1483) {
    				final int pos = number[j].indexOf("::");
    				final String partNumber;
    				final String mfrName;
    				partNumber = number[j].substring(pos + 2);
    				mfrName = number[j].substring(0, pos);
    				// Display form for class 1483, e.g. "ACME::X100" becomes "X100(ACME)".
    				number[j] = partNumber + "(" + mfrName + ")";
    			}
    			
    			if (!objFound.isDeleted()) {
    				throw
    				new CMAppException(403
    						, PCMessagesI18N.APDM_OBJECTALREADYEXISTS
    						, ADictionary.getInstance().getNodeByID(AgAdminData.getSuperClassID(objClass)).getName()
    						, number[j]);
    			}else{
    				throw
    				new CMAppException(777
    						, PCMessagesI18N.APDM_CREATE_OBJECT_SOFT_DELETED
    						, number[j]);
    			}
    		}

    	}
    }

    /**
     * Find and return object specified by the class and number. Object could be
     * deleted (if flag fIncludeDeleted is true) or not deleted (if flag
     * fIncludeDeleted is false).
     *
     * @param hContext Context object.
     * @param objClass Object class.
     * @param number   Object number.
     * @param fIncludeDeleted True if deleted objects are allowed, false otherwise.
     * @return <code>CMObjectID</code> object.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public CMObjectID findObjectByNumber(IClientContext hContext,
                                         int objClass, String number, boolean fIncludeDeleted)
            throws CMAppException {
        int userID = 0;
        // User objects (class 4) are looked up together with the current user's ID; other classes
        // use 0. The number is trimmed before lookup.
        if (objClass == 4)
            userID = hContext.getUserID();
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, objClass,
                number.trim(), userID);
        if (cache == null)
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

        CMObjectID newID = cache.getCMObjectID();

        // A deleted match is returned only when fIncludeDeleted is true, otherwise 380 is thrown.
        if (!fIncludeDeleted && newID.isDeleted())
            throw new CMAppException(380,
                    PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, cache.getObjectNumber());

        return newID;
    }

    /**
     * Find and return object specified by the <code>CMObjectKey</code> object.
     * Object could be deleted (if flag fIncludeDeleted is true) or not deleted
     * (if flag fIncludeDeleted is false).
     *
     * @param hContext Context object.
     * @param key      Key object.
     * @param fIncludeDeleted True if deleted objects are allowed, false otherwise.
     * @return <code>CMObjectID</code> object.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public CMObjectID findObjectByID(IClientContext hContext, CMObjectKey key,
                                     boolean fIncludeDeleted) throws CMAppException {
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, key);

        if (cache == null)
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

        CMObjectID newID = cache.getCMObjectID();

        if (!fIncludeDeleted && newID.isDeleted())
            throw new CMAppException(380,
                    PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, cache.getObjectNumber());

        return newID;
    }

    /**
     * Find and return object specified by the <code>CMObjectKey</code> object.
     * Object could be deleted (if flag fIncludeDeleted is true) or not deleted
     * (if flag fIncludeDeleted is false).
     *
     * @param hContext Context object.
     * @param key       Key object.
     * @param fIncludeDeleted True if deleted objects are allowed, false otherwise.
     * @return <code>CMObjectID</code> object built on the given key.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public CMObjectID findObjectBySDKKey(IClientContext hContext, CMObjectKey key,
                                         boolean fIncludeDeleted) throws CMAppException {
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, key);

        if (cache == null)
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

        CMObjectID newID = cache.getCMObjectID();

        if (!fIncludeDeleted && newID.isDeleted())
            throw new CMAppException(380,
                    PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, cache.getObjectNumber());

        return createSDKID(newID, key);
    }

    /**
     * Keeps the caller's key but takes subclass, version and deleted flag from the server object.
     */
    protected CMObjectID createSDKID(CMObjectID serverID, CMObjectKey sdkKey) {
        return new CMObjectID(sdkKey, serverID.getSubClass(),
                serverID.getVersion(), serverID.isDeleted());
    }

    /**
     * Find and return object specified by its base class and object ID.
     *
     * @param hContext  Context object.
     * @param baseClass Base class of object.
     * @param objectID       Object ID decimal value.
     * @return <code>CMObjectID</code> object.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public CMObjectID findObjectByID(IClientContext hContext, int baseClass,
                                     int objectID) throws CMAppException {
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, baseClass, objectID);

        return cache.getCMObjectID();
    }

    /**
     * Delete the object. An object that is not yet deleted is soft deleted,
     * an already deleted object is hard deleted. Privileges are checked.
     *
     * @param hContext Context object.
     * @param objID   <code>CMObjectID</code> object.
     * @return -1 if the object was hard deleted or its ACLs were removed, 0 otherwise.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public int deleteObject(IClientContext hContext, CMObjectID objID, CMWarning warningMask)
            throws CMAppException {
        return deleteObject(hContext, objID, warningMask, true);
    }

    @Override
    public int deleteObject(IClientContext hContext, CMObjectID objID,
                            CMWarning warningMask, boolean checkPriv) throws CMAppException {
        final TransactionInfo tInfo =
                (TransactionInfo) hContext.getTransactionInfo();

        tInfo.addRefreshLockedObject(objID);

        boolean bResult = false;

        // Re-reads the object including deleted ones, so soft vs hard is decided by the stored
        // flag: a live object is soft deleted, an already deleted one is hard deleted.
        objID = findObjectByID(hContext, objID.getKey(), true);

        boolean bSoftDeleted = !objID.isDeleted();
        final int objClass = objID.getObjClass();

        // Checks run in a fixed order: privilege 7, publisher subscriptions, relationship
        // references, canDelete, then the warning acknowledgements.
        if (checkPriv) {
            if (!hasPriv(hContext, objID, 7, 0, 0, 0)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }
        if (!getAllUserSubscriptionsAsPublisher(hContext, objID).isEmpty()){
            throw
            new CMAppException(693
                    , PCMessagesI18N.APDM_HAS_SUBSCRIPTION,
                              AgAdminData.getClassName(hContext, objID.getSubClass()),
                              getObjectName(hContext, objID));
        }
        if ((hasReferenceInRelationshipTable(hContext, objID))){
            throw
            new CMAppException(697
                    , PCMessagesI18N.APDM_CANNOT_DELETE_FOR_RELATIONSHIPS,
                              AgAdminData.getClassName(hContext, objID.getSubClass()),
                              getObjectName(hContext, objID));

        }
        canDelete(hContext, objID, warningMask, bSoftDeleted);

        // Except for classes 5 and 4, the caller must acknowledge warning 388 for a soft delete
        // and 389 for a hard delete, or the warning is thrown.
        if (objClass != 5 &&
                objClass != 4 &&
                bSoftDeleted && !warningMask.isSet(388)) {
            throw
            new CMAppException(388
                    , PCMessagesI18N.APDM_SOFTDELETEWARN,
                              AgAdminData.getClassName(hContext, objID.getSubClass()),
                              getObjectName(hContext, objID));
        }

        if (objClass != 5 &&
                objClass != 4 &&!bSoftDeleted && !warningMask.isSet(389)) {
            throw new CMAppException(389
                                     , PCMessagesI18N.APDM_HARDDELETEWARN,
                                     AgAdminData.getClassName(hContext, objID.getSubClass()),
                                     getObjectName(hContext, objID));
        }

        // A hard delete needs the user's recycle bin search right, except for classes 11605 and
        // 11885.
        if (!bSoftDeleted && objID.getObjClass() != 11605 &&
        		objID.getObjClass() != 11885) {
            IBaseUserService iBaseUserService = (IBaseUserService) ServiceLookup.getService(11595);
            final VOUserInfo userInfo = iBaseUserService.getUserProfile(hContext, hContext.getUserID());
            if (!userInfo.isRecycleBinSearch()) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }

        bResult = doDeleteObject(hContext, objID, warningMask, bSoftDeleted, tInfo);

        
        if (bResult) {
            postOperation(objID.getKey(), null, 1);
            
            if (!bSoftDeleted) {
                // Only hard deleted objects are dropped from the object cache.
                ObjectAgent.removeObject(objID);
            }
            
            // Hard deletes, and every delete of classes 5 and 4, remove ACLs, clear the lock and
            // notify with false, returning -1; other soft deletes notify with true and return 0.
            if (!bSoftDeleted || objClass == 5 || objClass == 4) {
                // Hard delete, or classes 5 and 4: remove the ACLs
                deleteACL(hContext, warningMask, objID, false, false);
            
                tInfo.removeLockedObject(objID);

                final IDeleteListener listener = (IDeleteListener) ServiceLookup.getService(4);
                listener.objectDeleted(hContext, objID, false);

                return -1;
            }else{
                final IDeleteListener listener = (IDeleteListener) ServiceLookup.getService(4);
                listener.objectDeleted(hContext, objID, true);
            }
        
                
        }

        return 0;
    }

    /**
     * Always a hard delete of the given ID without re-reading it; warning 389 must be set. Only
     * the locked-object entry is cleared here; no ACL removal, cache eviction or delete listener
     * runs on this path.
     */
    @Override
    public int deleteObjectHard(IClientContext hContext,
                                CMObjectID objID, CMWarning warningMask)
            throws CMAppException {
        final TransactionInfo tInfo =
                (TransactionInfo) hContext.getTransactionInfo();

        tInfo.addRefreshLockedObject(objID);

        boolean bResult = false;

        boolean bSoftDeleted = false;

        if (!hasPriv(hContext, objID, 7, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        if (!warningMask.isSet(389))
            throw new CMAppException(389, PCMessagesI18N.APDM_HARDDELETEWARN);

        // Nothing is deleted when canDelete returns false, and 0 is returned.
        if (canDelete(hContext, objID, warningMask, bSoftDeleted)) {
            bResult = doDeleteObject(hContext, objID, warningMask, bSoftDeleted, tInfo);
        }

        if (bResult) {
            tInfo.removeLockedObject(objID);

            return -1;
        }

        return 0;
    }

    /**
     * Registers the delete event before any database work; the connection is closed on every path
     * and SQL errors are converted.
     */
    protected boolean doDeleteObject(IClientContext hContext, CMObjectID objID,
                                     CMWarning warningMask, boolean bSoftDelete,
                                     TransactionInfo tInfo) throws CMAppException {
        final TransactionInfo tx =
                (TransactionInfo) hContext.getTransactionInfo();

        tx.registerEvent(new CMObjectEvent(2, objID));
        Connection conn = null;

        try {
            conn = ConnectionFactory.getFactory().getConnection();

            if (bSoftDelete) {
                updateDeleteFlag(hContext, objID, conn, true);

                return true;
            }

            // Hard delete object
            final boolean deleted = doHardDeleteObject(hContext, objID, conn);
            // A hard delete reporting false becomes internal error -1.
            if (!deleted) {
            	throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            } 	
            
            return true;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            closeConnection(conn, null, null);
        }
    }

	protected boolean doHardDeleteObject(IClientContext hContext, CMObjectID objID, Connection conn) throws CMAppException {
		return getObjectDAO().hardDeleteObject(hContext, objID.getObjectID(), objID.getObjClass());
	}

    @Override
    public int undeleteObject(IClientContext hContext, CMObjectID objID,
                              CMWarning warningMask) throws CMAppException {
        // Validation runs first and may throw; canUndelete then decides whether anything happens.
        // The result is always 0.
        validateUndelete(hContext, objID, warningMask);

        final TransactionInfo tInfo =
                (TransactionInfo) hContext.getTransactionInfo();

        tInfo.addRefreshLockedObject(objID);

        if (canUndelete(hContext, objID)) {
            doUndeleteObject(hContext, objID, warningMask, tInfo);
            postUndeleteObject(hContext, objID, warningMask);
        }

        return 0;
    }

    protected void doUndeleteObject(IClientContext hContext, CMObjectID objID,
                                    CMWarning warningMask, TransactionInfo tInfo)
            throws CMAppException {
        Connection conn = null;

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            updateDeleteFlag(hContext, objID, conn, false);

            final IDeleteListener listener = (IDeleteListener) ServiceLookup.getService(4);
            listener.objectUndeleted(hContext, objID);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            closeConnection(conn, null, null);
        }
    }


    @Override
    public CMObjectID saveAs(IClientContext hContext, CMObjectID objID,
                             RequestSaveAs request) throws CMAppException {
        validateSaveAs(hContext, objID, request);
        final TransactionInfo tInfo =
                TransactionInfo.getTransactionInfo(hContext);
        tInfo.addRefreshLockedObject(objID);

        // The create event is for the new object, registered after the copy.
        CMObjectID newObjID = doSaveAs(hContext, objID, request, tInfo);
        CMObjectEvent cmevent = new CMObjectEvent(4, newObjID);
        tInfo.registerEvent(cmevent);

        // Only FF classes get a thumbnail set up.
        if(ViewerHelper.isFFClass(newObjID.getObjClass())) {
            ThumbnailDAO.getInstance(newObjID.getObjClass()).setupThumbnail(newObjID);
        }


        return newObjID;
    }

    protected void validateSaveAs(IClientContext hContext, CMObjectID objID,
                                  RequestSaveAs request) throws CMAppException {
        String newName = request.getNewName();
        // A semicolon in the new name is rejected for every type, including type 5, which skips
        // the remaining checks.
        if(newName != null &&  newName.length() > 0 && newName.indexOf(";") != -1)
             throw new CMAppException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR,
                                          ";");
        int objType = getObjType();

        if (objType == 5) {
            return;
        }
        String number = request.getNewName();

        if ((number == null) || (number.length() == 0))
            throw new CMAppException(244, PCMessagesI18N.APDM_EMPTYNAMEGIVEN);

        if (request.getClassID() == 11761)
            throw new CMAppException(636
                                     , PCMessagesI18N.APDM_CANNOT_SAVEAS_CLASS);

        int attID = getNameAttID();
        CMAttInfo attr = null;
        
        int maxLen = 0;
        if (objType != 4) {
	        attr = AgAdminData.getClassAttribute(hContext, request.getSubclassID(), attID);
			// For type 1476 only the text after "::" is validated and length checked, and only
			// when "::" is not at index 0.
			if (objType == 1476) {
				int indx = number.indexOf("::");
				if (indx > 0)
					number = number.substring(indx + 2);
			}
	        attr.validateString(hContext, number, 0);
        }
        
		if (objType == 5) {

			maxLen = 60;
		} else if (objType == 4) {
			maxLen = 60;
		} else {
        	// The maximum length comes from the source object's class, not the requested subclass.
        	attr = AgAdminData.getClassAttribute(hContext, objID.getObjClass()
        			, attID);

        	maxLen = attr.getMaxLength();
		}

        if (number.length() > maxLen) {
            throw new CMAppException(585, PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf(maxLen));
        }

        // Privilege 14 is checked on the source object.
        if (!hContext.hasPrivilege(14, objID)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        if (objType != 4) {
        	CMObjectID obj = null;

        	try {
        		// The duplicate search uses the full new name and includes deleted objects; the
        		// message shows the possibly shortened number. User objects (type 4) skip it.
        		obj = findObjectByNumber(hContext, objType,
        				request.getNewName(), true);
        	} catch (CMAppException objectNotFound) {
        		;
        	}

        	if (obj != null) {
        		throw
        		new CMAppException(403
        				, PCMessagesI18N.APDM_OBJECTALREADYEXISTS
        				, ADictionary.getInstance().getNodeByID(AgAdminData.getSuperClassID(objType)).getName()
        				, number);
        	}
        }
    }

    protected CMObjectID doSaveAs(IClientContext hContext, CMObjectID objID,
                                  RequestSaveAs request, TransactionInfo tInfo)
            throws CMAppException {
    	IIntArrayList tableIdList = CollectionFactory.getIntArrayList( getTableCtr() );
    	int oldFlexDataCount = 0;
        for (int table = 0; table < getTableCtr(); table++) {

        	// An empty tab list means every table is copied; unlicensed tables are skipped.
        	if (request.getTabIdsToSave().isEmpty()
        			|| request.getTabIdsToSave().contains(new Integer(table))) {

        		if (needSaveAs(table)) {

        			BaseServiceTable pTable = getTable(table);

					if (!pTable.isLicensed())
						continue;
					
					pTable.saveAs(hContext, objID, request, tInfo);
					
					// Tables that added flex data get their cache invalidated below
					if(oldFlexDataCount != request.getAgileFlexData().size()){
						tableIdList.add(table);
						oldFlexDataCount = request.getAgileFlexData().size();
					}
				}
            }
        }
        
        ArrayList flexData = request.getAgileFlexData();
        // Flex rows collected from all tables are written once, before history is logged.
        if(flexData.size()>0){
        	AgileFlexUtil.createObjectAgileFlextTable(hContext, flexData);
        }
        
        logHistory(hContext, objID, request, tInfo);
        
		CMObjectKey newkey = new CMObjectKey(request.getClassID(), request
				.getNewObjectID());
		// The new object is looked up only after all tables, flex rows and history are written,
		// and deleted objects are accepted.
		CMObjectID newCMObjectID = this.findObjectByID(hContext, newkey, true);

		// Recorded tables are invalidated on the new object's cache after the lookup above.
		if (tableIdList.size() > 0) {
			for (int i = 0; i < tableIdList.size(); i++) {
				int table = tableIdList.get(i);
				IBaseCache cache = ObjectAgent.getObjectCache(hContext, newkey);
				if (cache instanceof BaseCache) {
					((BaseCache) cache).invalidateTableByID(table);
				}
			}
		}
		
		return newCMObjectID;
    }

	@Override
	public boolean canIDoThis(IClientContext hContext, CMObjectID id,
                              CMObjectID changeID, int action, int nextStatusID)
      throws CMAppException {
		// nextStatusID is dropped; the four-argument check decides.
		return canIDoThis(hContext, id, changeID, action);
	}

	@Override
	public boolean canIDoThis(IClientContext hContext, CMObjectID id,
                              CMObjectID changeID, int action, int nextStatusID,
                              boolean forChangeStatusAction)
      throws CMAppException {
		// forChangeStatusAction is dropped and the call goes through the five-argument form.
		return canIDoThis(hContext, id, changeID, action, nextStatusID);
	}
}
