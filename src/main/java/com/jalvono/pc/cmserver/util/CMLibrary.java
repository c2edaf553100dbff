/*
 * Collects server-side helper operations behind a single CMInterface implementation, reached
 * through a shared instance that getInstance creates on first use. Most methods hand their work
 * straight to a service, DAO, cache or admin dictionary lookup. Many turn the results into IDName
 * arrays, and some add a wildcard entry taken from list 11594. A few methods compute their own
 * results: privilege filters in getClassesToFilter and getAttributesToFilter, license arithmetic
 * in getFreeGeneralLicenses, and direct JDBC work on the agile_flex and TABLE_VIEW tables. Several
 * methods read the caller's context or session from ThreadContext rather than taking it as a
 * parameter.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.acs.admin.acs.ImportCatcher;
import com.jalvono.acs.admin.acs.ImportResponse;
import com.jalvono.acs.admin.filter.ImportFilter;
import com.jalvono.acs.admin.subscriber.ImportSubscriber;
import com.jalvono.acs.destination.ImportDestination;
import com.jalvono.admin.acs.ScheduleEventMasker;
import com.jalvono.admin.client.remote.ICurrencyFacade;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.client.value.Workflow;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADCriteriaNode;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNotifyTempl;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CMInterface;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.currency.CurrencyConversionHelper;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.remote.PCMHelperSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTransferAuthority;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.common.server.UserCtxUtil;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.common.server.notification.NotifyData;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.common.server.security.monitor.UserSessionDAO;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseServiceRelationships;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUserGroupDAO;
import com.jalvono.pc.cmserver.base.CMACLCache;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.TransferAuthority;
import com.jalvono.pc.cmserver.base.UserContextKey;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.pc.cmserver.notification.CMNotifyService;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.supplier.SupplierListCache;
import com.jalvono.pc.cmserver.supplier.SupplierLite;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.pc.cmserver.usergroup.IUserGroupService;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.pc.cmserver.util.list.AdminCriteriaBasedList;
import com.jalvono.pc.cmserver.util.list.ListManager;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.materialdeclaration.IMaterialDeclarationService;
import com.jalvono.pgc.regulation.IRegulationService;
import com.jalvono.pgc.substance.ISubstanceService;
import com.jalvono.pgc.substancegroup.ISubstanceGroupService;
import com.jalvono.px.IPxSession;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.sourcing.admin.org.OrgDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.Scrambler;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.sql.ConnectionFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Implements CMInterface. The only state is the static instance field, so the methods keep nothing
 * of their own between calls.
 */
public class CMLibrary implements CMInterface {

    /**
     * Shared instance. It is created by the first getInstance call and returned by every later
     * one.
     */
    private static CMLibrary instance;

    /**
     * Builds the instance only when none exists yet. Every later call returns that same object.
     */
    public static CMLibrary getInstance() {
        if (instance == null) {
            instance = new CMLibrary();
        }
        return instance;
    }

    /** Returns object for requested ID
     * @param hContext
     * @param objectId
     */
    public ICMObjectValue getServerObject( IClientContext hContext, CMObjectID objectId) {
        // Builds a new CMObject around the context and ID on every call. Nothing is cached here.
        return new CMObject(hContext, objectId);
    }

  /** Gets a set of ID values for the specified admin attribute
   * The array is empty if the attribute is not a list attribute
   * 
   * @param hContext        User/operation context
   * @param id              Admin Object ID
   * @param attID           Admin attribute ID
   * @return                Array of ID values
   * @throws AdminException 
   */
  public String[] getValueByAdminAttID(IClientContext hContext, CMObjectID id, int attID) throws AdminException
  {
    return AgAdminData.getValueByAdminAttID(hContext, id, attID);
  }
  /** Returns CMObjectID of the processed object
  *
  * @param hContext        User/operation context
  * @param id        Admin Object ID
  * @param attID           Admin attribute ID
  * @param rowIndex        Row Num of the Object
  * @return                Returns the Object ID of the referenced Object
  */
	public CMObjectID getObjectIDByAdminAttID(
			IClientContext hContext, CMObjectID id, int attID, int rowIndex) {
		return AgAdminData.getObjectIDByAdminAttID(hContext, id, attID, rowIndex);
	}
	public int getSuperClassIDBySubClassID(int classID) throws CMAppException {
		try {
			// Fetches the admin interface from its factory on each call. A CMClientException from
			// either step is rewrapped as CMAppException, so callers see only CMAppException.
			com.jalvono.ipa.admin.AdminInterface admin  = com.jalvono.ipa.admin.AdminInterfaceFactory.getAdminInterface();
			return admin.getSuperClassIDBySubClassID(classID);
			
		}catch(CMClientException ce) {
			throw new CMAppException(ce);
		}
	}
	public void pcmHelperSessionLogout(long sessionID) throws CMAppException {
		// Looks up the PCMHelperSession bean by its interface class and ends the given session. A
		// RemoteException from the remote call is wrapped in CMAppException.
		try {
			((PCMHelperSession)(ClientBeanLookup.getEjbSessionObject(PCMHelperSession.class))).logout(sessionID);
		} catch (RemoteException re){
			throw new CMAppException(re);
		}
		return;
	}
	public ICurrencyFacade getCurrencyFacade() throws CMAppException {
		// Returns the currency session bean found by its interface class. The cast assumes the
		// lookup yields an ICurrencyFacade.
		return (ICurrencyFacade)(ClientBeanLookup.getEjbSessionObject(ICurrencyFacade.class));
	}
	public String getSenderAddress(IClientContext context) throws CMAppException {
         NotifyService notifyObj = NotifyService.getService();
         notifyObj.getUserEmailAddress(context, context.getUserID());                                                    
         // The sender is the email address of the user whose ID the given context carries.
         return notifyObj.getUserEmailAddress(context, context.getUserID());
	}

	public ADNotifyTempl getNotifyTemplate(int templateID) throws CMAppException {
	    return AgAdminData.getNotifyTemplate(templateID);
	}
	/** Returns a VOUserBasic for a given user name
	 * 
	 * @param loginID            The login ID of the user
	 * @return                The corresponding VOUserBasic value object
	 * @throws CMAppException 
	 */
	public VOUserBasic getUserBasic(String loginID) throws CMAppException
	{
	  // Works in two steps. The login ID is first resolved to a numeric user ID, and the basic
	  // user record is then loaded by that ID.
	  int userid = IUserService.INSTANCE.getUserID(loginID);
	  return UserDAO.getInstance().getUserBasic(userid);
	}

	/** Returns a full name for a given user id
	 * 
	 * @param uid             user id
	 * @return                User Name
	 * @throws CMAppException 
	 */
	public String getUserNameByID(int uid) throws CMAppException
	{
	  try
	  {
	    // Negative IDs are wildcard placeholders. WildcardHelper resolves them without calling the
	    // user service.
	    if(uid < 0)
	    {
	      return WildcardHelper.getValue(uid);
	    }
	    // Non-negative IDs get their full name from the user service registered under 11595.
	    return ((IBaseUserService)(ServiceLookup.getService(11595))).getFullName(uid);
	  }
	  catch(CMAppException exp)
	  {
	    // Error 393 from the lookup yields an empty name instead of an exception. Every other
	    // error is rethrown unchanged.
	    if(exp.getErrorID() == 393)
	      return "";
	    throw exp;
	  }
	}

	/** Returns all sites
	 * 
	 * @param option
	 * @param withWildCard
	 * @return                 An array of IDName
	 * @throws CMAppException
	 */
	public IDName[] getAllSites( int option, boolean withWildCard) throws CMAppException
	{
		// Passes null as the first argument to the query service and forwards option and
		// withWildCard as given.
		return IQueryService.INSTANCE.getAllSites(null, option, withWildCard);
	}
        public IDName[] getAllGroups() throws CMAppException
		    {
                // Turns each group into one IDName, in the DAO's order, so the result length
                // equals the group count.
                VOUserGroup[] voGroups = BaseUserGroupDAO.getInstance().getAllGroups();
		        IDName[] groupList = new IDName[voGroups.length];
                for (int iCtr=0;iCtr<voGroups.length;iCtr++)
                {

                    int obsoleteFlag = 0;
                    obsoleteFlag = (voGroups[iCtr].getEnabledFlag() == 1)?0:1;
                    if(voGroups[iCtr].getDeleteFlag() == 1)
                    {
                        obsoleteFlag = 1;
                    }
                    groupList[iCtr] = voGroups[iCtr].toIDName();
                }
		        return groupList;
		    }
        public IDName resolveLicensePool(int licensePoolID) throws CMAppException {
            Locale locale = Locale.US;
            // The locale for the general pool name comes from the thread's CLIENT_CONTEXT entry.
            // It stays Locale.US when no context is stored there.
            IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
            if(hContext != null) {
                locale = hContext.getLocale();
            }                       
            // Pool ID 0 is the general pool, and its name is the localized message text. Any other
            // ID is looked up as a user group ID.
            if(licensePoolID == 0){
                return new IDName(licensePoolID,PCMessagesI18N.APDM_LICENSE_POOL_GENERAL.resolve(locale));                
            }else {
               VOUserGroup uGroup =  UserGroupDAO.getInstance().getGroupInfo(licensePoolID);
                return uGroup.toIDName();                       
            }                       
        }
        
        public int resolveLicensePoolByName(String licensePoolName) throws CMAppException {
            
            Locale locale = Locale.US;
            IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
            if(hContext != null) {
                locale = hContext.getLocale();
            }
            // A case-insensitive match against the general pool name, localized the same way as in
            // resolveLicensePool, returns 0. Any other name is resolved as a user group name.
            if(licensePoolName.equalsIgnoreCase(PCMessagesI18N.APDM_LICENSE_POOL_GENERAL.resolve(locale)))
            	return 0;
            return BaseUserGroupDAO.getInstance().resolveGroup(licensePoolName);
            	
        }
        
        public IDName[] getAllLicensePools() throws CMAppException
	    {
            // Builds one slot more than there are groups. For example, 4 groups give a 5-element
            // array with the groups at indexes 0 to 3 and the general pool from
            // resolveLicensePool(0) at index 4.
            IDName[] namesObject =  getAllGroups();
            IDName[] licensePools    = new IDName[namesObject.length+1];
            System.arraycopy(namesObject, 0, licensePools, 0, namesObject.length);
            //Add LicensePool i.e "General Pool"
            IDName generalPool = resolveLicensePool(0);
            licensePools[namesObject.length]= generalPool;
            return licensePools;
	}

	/*
	 * This method will return whether IPxSession is there in the ThreadContext,
	 * if available it will return the object of IPxSession.
	 */
	public Object ifContainsIpxSession() throws CMAppException {
		// Returns null when the key is absent. Otherwise it returns whatever the thread context
		// stores under the IPxSession class key.
		if(!ThreadContext.getContext().containsKey(IPxSession.class))
		{
			return null;
		}
		else
		{
			return ThreadContext.getContext().get(IPxSession.class);
		}
	}

    /**
     * Each import method below builds its importer from the context, the command list and the list
     * flag, then runs execute at once. The importer is not kept after the call.
     */
    public void ImportDestinationExecute(IClientContext context, List slCmd, boolean isList)
            throws CMAppException {
        ImportDestination destImport = new ImportDestination(context, slCmd, isList);
        destImport.execute();
    }
    public void ImportFilterExcute(IClientContext context, List slCmd, boolean isList) throws CMAppException {
        ImportFilter filterImport = new ImportFilter(context, slCmd, isList);
        filterImport.execute();
    }
    public void ImportSubscriberExcute(IClientContext context, List slCmd, boolean isList)
            throws CMAppException {
        ImportSubscriber subsImport = new ImportSubscriber(context, slCmd, isList);
        subsImport.execute();
    }
    public void ImportCatcherExcute(IClientContext context, List slCmd, boolean isList)
            throws CMAppException {
        ImportCatcher catcherImport = new ImportCatcher(context, slCmd, isList);
        catcherImport.execute();
    }
    public void ImportResponseExcute(IClientContext context, List slCmd, boolean isList)
            throws CMAppException {
        ImportResponse responseImport = new ImportResponse(context, slCmd, isList);
        responseImport.execute();
    }


    /**
     * The String overloads parse the text as a decimal integer through new Integer. A non-numeric
     * mask therefore throws NumberFormatException before ScheduleEventMasker is reached. The int
     * overloads with a Locale box and unbox the value, which leaves it unchanged.
     */
    public String getI18NStringForDays( String mask){
        return ScheduleEventMasker.getI18NStringForDays(new Integer(mask).intValue());
    }
    public String getI18NStringForRecurrence( String recurrence){
        return ScheduleEventMasker.getI18NStringForRecurrence(new Integer(recurrence).intValue());
    }
    public String getI18NStringRepresentation( String mask){
        return ScheduleEventMasker.getI18NStringRepresentation(new Integer(mask).intValue());
    }
    public String getI18NStringForRecurrence(int recurrence,Locale locale){
        return ScheduleEventMasker.getI18NStringForRecurrence(new Integer(recurrence).intValue(), locale);
    }
    public String getI18NStringRepresentation(int mask, Locale locale){
        return ScheduleEventMasker.getI18NStringRepresentation(new Integer(mask).intValue(),locale);
    }
    public String getI18NStringForDays(int mask, Locale locale){
        return ScheduleEventMasker.getI18NStringForDays(new Integer(mask).intValue(), locale);
    }
    public void sendNotification(String senderAddr, ArrayList recipients, String subject, String text) throws CMAppException
    {
         NotifyService notifyObj = NotifyService.getService();
         // Sends straight through NotifyService with the given sender, recipient list, subject and
         // text. No template is involved.
         notifyObj.send(senderAddr, recipients,subject,text);

    }


    public void sendUserPolicyNotification(IClientContext clientContext, int templateID,
                                           int flags, int notiFrom,
                                           int[] recipientIDs, int[] chnagingObjIDs,
                                           CMObjectID objectID, int userID,
                                           String newPassword) throws CMAppException {

        // Unlike sendNotification, this path goes through the CMNotifyService template send. It
        // uses the given template ID, flags, sender code and recipient IDs, with objectID keying
        // the notification data.
        NotifyData nData = new NotifyData(objectID);
        nData.setUserID(userID);
        nData.setResetNewPassword(newPassword);
        CMNotifyService ns = CMNotifyService.getCMService();
        // nData carries userID as its user ID and newPassword as the reset password for the
        // template to use.
        ns.send(clientContext, templateID, flags, notiFrom, recipientIDs, null, nData);

    }            

    
    public boolean isCMNotifyServiceIsEnabled() throws CMAppException {
              
    // Enablement is a boolean property read from admin dictionary node 5001.
    ADNode root =  ADictionary.getInstance().getNodeByID(5001);
    return root.getPropBooleanValue( 78 );//1=true & 0=false
       
        }


    
    public ArrayList getUserEmailAddresses(IClientContext context,int userID) throws CMAppException
    {
         NotifyService notifyObj = NotifyService.getService();
	     // Returns the full list of addresses for the given user, while getSenderAddress returns a
	     // single address for the context's user.
	     return notifyObj.getUserEmailAddresses(context,userID);
	} 
	//Event Related Methods
    
    /** Returns the Admin Workflow Object for the given Node id. 
     * 
     * @param eventWkflow
     */
    public Workflow getWorkflow(int eventWkflow) throws CMAppException
    {
        // A CMClientException is printed and not rethrown, so the caller gets null when the node
        // cannot be read. A node of another type fails the Workflow cast.
        com.jalvono.ipa.admin.AdminInterface admin  = com.jalvono.ipa.admin.AdminInterfaceFactory.getAdminInterface();
        Workflow workflow = null;
        try {
             workflow = (Workflow)admin.getNodeByID(eventWkflow);
        } catch (CMClientException e) {
            e.printStackTrace();
        }
            return workflow;
    }
	//End Event Related Methods 
/**
 * @param userName
 * @param sessionId
 */
public Object getUserContextKey(String userName, String sessionId) throws CMAppException {		
		// Builds a fresh key from the user name and session ID on each call.
		UserContextKey uContext = new UserContextKey(userName,sessionId);
		return uContext;
	}

   /** Returns CMObjectID of the processed object
    *
    * @param hContext        User/operation context
    * @param cmKey           Key of object to find
    * @param fIncludeDeleted not used; deleted objects are always included
    * @return                Returns the CMObjectID of the searched Object
    */
     public CMObjectID findObjectByID(IClientContext hContext,
    		   CMObjectKey	cmKey, boolean fIncludeDeleted) throws CMAppException {	    	 	    	 
    	 // The service registered under 11605 handles the lookup for every key passed in.
    	 IBaseService  service = ServiceLookup.getService(11605);
    	 return service.findObjectByID(hContext, cmKey, true);
 	}
         public IDName[]  getAllUsers( boolean withWildCard)
         throws CMAppException
    {
     // Without the wildcard flag, the service's list is returned as is.
     IDName[]  idName = IUserService.INSTANCE.getAllUsersList();
     if(!withWildCard)
       return idName;
     // With the wildcard flag, a null list counts as empty, so the result then holds only the
     // wildcard. Otherwise the users keep their order and item -2 of list 11594 is appended last.
     // For example, 3 users give 4 entries.
     int length = 0;
     if(idName != null)
         length = idName.length;
     IDName[] newIDName = new IDName[length+1];
     int ii=0;
     for(ii=0; ii<length;ii++)
       newIDName[ii] = idName[ii];
     ADListItem entry =  ADList.getListItemByID(11594, -2);
     newIDName[ii] = entry.toIDName();
    return newIDName;
    }
         public IDName[]  getAllOrgs() throws CMAppException
 	    {
         try {
             // A SQLException is printed and then reported through the supplier-list failure
             // message below. That throw is reached only after the catch, since the try returns on
             // success.
             return OrgDAO.getDAO().getAllOrgs(true);
         } catch (SQLException sqe) {
             sqe.printStackTrace();
         }
         throw new CMAppException(-1, PCMessagesI18N.APDM_ADMIN_SUPPLIER_LIST_FAIL);
 	    }
 		public String getSupplierNameById(Long supplierId) throws CMAppException {		
			ListCacheManager cacheMgr = ListCacheManager.getInstance();
			// The cache registered under 17667 is cast to SupplierListCache. An ID the cache does
			// not hold gives an empty name rather than null.
			SupplierListCache supplierCache = (SupplierListCache)cacheMgr.getCache(17667);
 			SupplierLite supplier = supplierCache.getSupplierById(supplierId);
 			if (supplier == null) {
 				return "";
 			} else {
 				return supplier.getName();
 			}
 		}
         public IDName[]  getAllPartners() throws CMAppException
 	    {
            return UserGroupDAO.getInstance().getAllPartners();
 	    }
         public IDName[] getAllSubParts() throws CMAppException {
             // getAllSubParts and getAllMaterials make the same substance service call and differ
             // only in the fixed ID they pass.
             return ISubstanceService.INSTANCE.getAllSubstances(2000002467);
         }

         public IDName[]  getAllMaterials() throws CMAppException
 	    {
            return ISubstanceService.INSTANCE.getAllSubstances(2000002445);
         }
        
         
         public IDName resolveSubstance( int subID) throws CMAppException
 	    {
             // The resolve methods for substances, declarations, regulations, part families and
             // prices forward the ID or number unchanged to their service.
             return ISubstanceService.INSTANCE.resolveSubstance(subID);
 	    }

         public IDName resolveSubstanceByNumber(String substanceNumber) throws CMAppException
 	    {
             return ISubstanceService.INSTANCE.resolveSubstanceByNumber(substanceNumber);
 	    }

         public IDName[] getAllSubstanceGroups() throws CMAppException {
             return ISubstanceGroupService.INSTANCE.getAllSubstanceGroups(2000001119);
         }
         public IDName resolveSubstanceGroup(int id) throws CMAppException {
             return null;
         }

         public IDName resolveSubstanceGroupByNumber(String number) throws CMAppException {
             return null;
         }

         public IDName[] getAllMaterialDeclarations() throws CMAppException {
             // The seven declaration list methods make the same service call and differ only in
             // the ID. The same seven IDs are the classes singled out in setBaseViewLockAttribute.
             return IMaterialDeclarationService.INSTANCE.getAllMaterialDeclarations(2000002882);
         }
         public IDName[] getAllPartDeclarations() throws CMAppException {
             return IMaterialDeclarationService.INSTANCE.getAllMaterialDeclarations(2000002367);
         }
         public IDName[] getAllHomogenousMaterialDeclarations() throws CMAppException {
             return IMaterialDeclarationService.INSTANCE.getAllMaterialDeclarations(2000002395);
         }
         public IDName[] getAllSDOCDeclarations() throws CMAppException {
             return IMaterialDeclarationService.INSTANCE.getAllMaterialDeclarations(2000002339);
         }

         public IDName[] getAllJGPDeclarations() throws CMAppException {
             return IMaterialDeclarationService.INSTANCE.getAllMaterialDeclarations(2000002423);
         }

         public IDName[] getAllIPC_1752_1Declarations() throws CMAppException {
             return IMaterialDeclarationService.INSTANCE.getAllMaterialDeclarations(2000005977);
         }

         public IDName[] getAllIPC_1752_2Declarations() throws CMAppException {
             return IMaterialDeclarationService.INSTANCE.getAllMaterialDeclarations(2000005735);
         }

         public IDName resolveMaterialDeclaration(int matNodeID) throws CMAppException {
             return IMaterialDeclarationService.INSTANCE.resolveMaterialDeclaration(matNodeID);
         }

         public IDName resolveMaterialDeclarationByNumber(String matDecNumber) throws CMAppException {
            return IMaterialDeclarationService.INSTANCE.resolveMaterialDeclarationByNumber(matDecNumber);
         }



         public IDName[]  getAllRegulations() throws CMAppException
     	{
            return IRegulationService.INSTANCE.getAllRegulations(2000001992);
         }
         public IDName resolveRegulation(int regID) throws CMAppException {
            return IRegulationService.INSTANCE.resolveRegulation(regID);
         }
         
         public IDName resolveRegulationByNumber(String regNumber) throws CMAppException {
             return IRegulationService.INSTANCE.resolveRegulationByNumber(regNumber);
         }
         
         
     	public IDName[]  getAllPartFamilies(int partFamilyType) throws CMAppException 
     	{		       
                    // Passes partFamilyType together with the fixed ID 2000004409, so the same ID
                    // is used for every family type.
                    return IPartFamilyService.INSTANCE.getAllPartFamilies(2000004409, partFamilyType);
     	}
         public IDName resolvePartFamily(int partFamNodeId) throws CMAppException {
            return IPartFamilyService.INSTANCE.resolvePartFamily(partFamNodeId);
         }
         
         public IDName resolvePartFamilyByNumber(String regNumber) throws CMAppException {
             return IPartFamilyService.INSTANCE.resolvePartFamilyByNumber(regNumber);
         }
         
         public IDName[]  getAllPublishedPrices() throws CMAppException
     	{
            // Published prices and quote-history prices use the same service call, with IDs 10321
            // and 10338.
            return IPriceService.INSTANCE.getAllPrices(10321);
         }
         public IDName[]  getAllQuoteHistoryPrices() throws CMAppException
     	{
           return IPriceService.INSTANCE.getAllPrices(10338);
         }
         
         public IDName resolvePrice(int priceID) throws CMAppException {
            return IPriceService.INSTANCE.resolvePrice(priceID);
         }
         
         public IDName resolvePriceByNumber(String regNumber) throws CMAppException {
             return IPriceService.INSTANCE.resolvePriceByNumber(regNumber);
         }        
         
         
         public IDName[] getAllChangeAnalysts(boolean withWildCard ) throws CMAppException{

            // Fetches the list cache with a null context under its list key. Without the wildcard
            // flag, the cache's list is returned directly. With it, the same append as in
            // getAllUsers applies, and a null list is treated as empty.
            final ListCache chgsAnalysts =  (ListCache)ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_CA_LIST.getKey());           
            IDName[] idName = (IDName[])chgsAnalysts.getList();
            if(!withWildCard)
                return idName;
            int length = 0;
            if(idName != null)
                length = idName.length;
            IDName[] newIDName = new IDName[length+1];
            int ii=0;
            for(ii=0; ii<length;ii++)
                newIDName[ii] = idName[ii];
            ADListItem entry =  ADList.getListItemByID(11594, -2);
            newIDName[ii] = entry.toIDName();
            return newIDName;
         }
         
public IDName[] getAllComponentEngrList() throws CMAppException{
            
            // Returns the cached component engineer list with no wildcard option. The price admin
            // and compliance manager lists below work the same way with their own list keys.
            final ListCache compnents =  (ListCache)ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_CE_LIST.getKey());
            return (IDName[])compnents.getList();     
         }
         
          public IDName[] getAllPriceAdminList() throws CMAppException{
            
            final ListCache pricesAdmins =  (ListCache)ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_PA_LIST.getKey());
            return (IDName[])pricesAdmins.getList();                    
         }
         public IDName[] getAllQualityAdminList(boolean withWildCard ) throws CMAppException {
            
            final ListCache qAdmins =  (ListCache)ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_QM_LIST.getKey());              
            // Copies the cached list with System.arraycopy into an array one slot longer, then
            // places item -2 of list 11594 at index length.
            IDName[] idName = (IDName[])qAdmins.getList();
            if(!withWildCard)
                return idName;
            int length = idName.length;
            IDName[] newIDName = new IDName[length+1];
            System.arraycopy(idName, 0, newIDName, 0, length);            
            ADListItem entry =  ADList.getListItemByID(11594, -2);
            newIDName[length] = entry.toIDName();
            return newIDName;
         }
          public IDName[] getAllQualityAnalystList(boolean withWildCard ) throws CMAppException {
            
            final ListCache qAnalysts =  (ListCache)ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_QA_LIST.getKey());              
            // Built the same way as getAllQualityAdminList, using the quality analyst list key.
            IDName[] idName = (IDName[])qAnalysts.getList();

            if(!withWildCard)
                return idName;
            int length = idName.length;
            IDName[] newIDName = new IDName[length+1];
            System.arraycopy(idName, 0, newIDName, 0, length);
            ADListItem entry =  ADList.getListItemByID(11594, -2);
            newIDName[length] = entry.toIDName();
            return newIDName;
         }
         

         public IDName[] getAllCompliancyManagerList() throws CMAppException{
            
            final ListCache compliMgr =  (ListCache)ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_COMP_MGR_LIST.getKey());
            return (IDName[])compliMgr.getList();
         }         
         
         public int resolveName( String userName)
         throws CMAppException
         {
         return IUserService.INSTANCE.resolveName(userName);
         }

	 public int getUserOrgID( String userName)
  		throws CMAppException
  	{
  		return IUserService.INSTANCE.getUserOrgID(userName);
  	}

	

public IDName[] getUsersByRole( int roleID ) throws CMAppException
        {
            return UserDAO.getInstance().getUsersByRole( roleID );
        }

       public IDName[] getUsersWithLoginByRole( int roleID ) throws CMAppException
        {
            return UserDAO.getInstance().getUsersWithLoginByRole( roleID );
        }

public List getUsersInfoByRole( int roleID ) throws CMAppException
{
    return IUserService.INSTANCE.getUsersInfoByRole( roleID );
}

         public IDName[] getUserGroupsByRole( int roleID ) throws CMAppException
        {
           
            return UserGroupDAO.getInstance().getUserGroupsByRole( roleID );
        }
          public IDName[] getSiteUsers(int siteID) throws CMAppException
	    {
                VOUserBasic[] users = IUserService.INSTANCE.getSiteUsers(siteID);
                // Produces one IDName per user, in the order the service returns them.
                IDName[] idnames = new IDName[users.length];
                for(int i=0;i<users.length;i++)
                {
                    idnames[i] = users[i].toIDName();
                }
                return  idnames;
	    }
          public IDName[] getRolesByUser( int userID ) throws CMAppException
        {
            return UserDAO.getInstance().getRoles( userID );            
        }
         public IDName[] getRolesByUserGroup( int userGroupID ) throws CMAppException
        {
            return UserGroupDAO.getInstance().getRoles( userGroupID );
        }

         public int[] getAllApplicableRoles(IClientContext context) throws CMAppException
        {
           // Users outside the database repository get their roles through the LDAP path when LDAP
           // groups are enabled. Everyone else gets database roles reduced to their IDs, and a
           // null role list becomes an empty array.
           if( DirServiceFactory.isLDAPGroupEnabled() && !DirServiceFactory.isDBUser( context.getRepositoryID())) {
                return  UserDAO.getInstance().getRolesForLDAPUser( context.getUserID(), context.getUserName(), context.getRepositoryID(),DirServiceFactory.getServiceByID( context.getRepositoryID() ) );
            }
            IDName[] roles = UserDAO.getInstance().getAllApplicableRoles(context.getUserID());
            int[] allRoles = new int[0];
            if(roles!=null){
              allRoles = new int[roles.length];
              for(int ii=0;ii<roles.length;ii++)
                  allRoles[ii] = roles[ii].getID();
            }
            return allRoles;
        }

          public void assignUsersToRole(IClientContext context, int roleID, int[] users)throws CMAppException
        {
            // The service takes the user array before roleID, the reverse of this method's
            // parameter order. After the assignment, the context's transaction info is cast to
            // TransactionInfo and processed, so a context carrying any other kind fails the cast.
            IUserService.INSTANCE.assignUsersToRole(context,users,roleID);
            TransactionInfo tInfo = (TransactionInfo)context.getTransactionInfo();
            tInfo.processTransactionInfo();            
        }

        public void assignUserGroupsToRole(IClientContext context, int roleID, int[] userGroups) throws CMAppException
        {
            // Follows the same order as assignUsersToRole: the assignment first, then processing
            // of the context's transaction info.
            IUserGroupService.INSTANCE.assignUserGroupsToRole(context,roleID,userGroups);
            TransactionInfo tInfo = (TransactionInfo)context.getTransactionInfo();
            tInfo.processTransactionInfo();
        }

      public IDName getUserOrgName(int userOrgID) throws CMAppException
	{
            // Both org lookups go through the user service registered under 11595, the same
            // service used for full names.
            final IBaseUserService userService = (IBaseUserService)(ServiceLookup.getService(11595));
            return userService.getUserOrgName( userOrgID );
	}

     public IDName resolveUserOrgID(int userID) throws CMAppException
        {
            final IBaseUserService userService = (IBaseUserService)(ServiceLookup.getService(11595));
            return userService.resolveUserOrgID( userID );
        }

     // utility methods for user admin
        public int getUserLicense(int userId) throws CMAppException
        {
            // Returns the stored license value for one user. getNumUserLicenses below instead
            // counts the users holding a given license type.
            return UserDAO.getInstance().getUserLicense( userId );
        }

        public int getNumUserLicenses(int type) throws CMAppException
        {
            return UserDAO.getInstance().getUserCountByLicense(type);
        }
        public void setApprovalPassword( String loginID, String approvalPass ) throws CMAppException
        {
            // Hands the login ID and approval password to the DAO. getAppPassword reads the value
            // back by the same login ID.
            UserDAO.getInstance().setApprovalPassword(loginID,approvalPass);

        }

        public String  getDBPassword( String loginID ) throws CMAppException
        {
            return UserDAO.getInstance().getDBPassword(loginID);
        }

        public boolean getUseLoginPwd(int uid) throws CMAppException
        {
            return UserDAO.getInstance().getUseLoginPwd(uid);
        }

        public String getAppPassword( String loginID ) throws CMAppException
        {
            return UserDAO.getInstance().getApprovalPassword(loginID);
        }
        
        public void createUserP2( int userID ) throws CMAppException
        {
            UserDAO.getInstance().createUserP2(userID);
        }

        public IClientContext createClientContext()  
        {
            // Delegates to UserCtxUtil. This method neither reads nor sets the thread context.
            return UserCtxUtil.createClientContext();
        }

	    public int getIdByLoginId( String loginID ) throws CMAppException
        {
            return UserDAO.getInstance().getIdByLoginId(loginID);
        }

	    public int resolveUserName(String userName) throws CMAppException
        {
		    return UserDAO.getInstance().resolveUserName(userName);
        }

	    public int[] getAllLoginUsers() throws CMAppException
        {
		   // Reads the IDs of logged-in users from UserSessionDAO.
		   return UserSessionDAO.getAllLoginUsers();
        }

	    public String generateHash(String userCredentials)
        {
            // The hash is produced entirely by Scrambler.generateHash.
            return Scrambler.generateHash(userCredentials);
        }
		
	    public IDName[] getUserDefaultSites(int userId) throws CMAppException
        {
            IClientContext context = ThreadContext.getClientContext();
            // Takes the context from the current thread and addresses the user as an object of
            // class 11605, with the user ID as the instance.
            return IUserService.INSTANCE.getUserDefaultSites(context,new CMObjectID(11605,userId));
        }
		public IDName[] retrieveEscalations(int userID) throws CMAppException
		{
			return IUserService.INSTANCE.retrieveEscalations(userID);
		}

		public void globalReplaceEscalations(IClientContext canCtx,int fromUserID, int toUserID) throws CMAppException
        {
            // Forwards the from and to user IDs to the user group service's global escalation
            // replace, under canCtx.
            IUserGroupService.INSTANCE.globalReplaceEscalations(canCtx, fromUserID, toUserID);
        }
		
	    /**
		 * Return the default site name of the user
		 * @param userId
		 * @return Default site name
		 * @throws CMAppException
		 */
	    public String getDefaultSite(int userId) throws CMAppException {
	    	return IUserService.INSTANCE.getDefaultSite(userId);
	    }
	    
	    public String getUserSite(int userId) throws CMAppException {
            return IUserService.INSTANCE.getUserSite(userId);
        }
	    
		public boolean isTADefined(int criteriaID) throws CMAppException
		{
			VOTransferAuthority[] taList = TransferAuthority.getAll(criteriaID);
			// A null array and an empty array both mean no transfer authority is defined for the
			// criteria.
			if(taList==null||taList.length==0)
					return false;
			return true;
		}

		public IDName[] getNotifyUsersByDestination(int destinationID) throws CMAppException {

	         VOUserBasic[] users = IUserService.INSTANCE.getNotifyUsersByDestination(destinationID);
	         // A null user array gives an empty result rather than null. Otherwise the result has
	         // one IDName per user, in order.
	         if(users==null)
	        	 return new IDName[0];
	         IDName[] idnames = new IDName[users.length];
	         for(int i=0;i<users.length;i++)
	         {
	                  idnames[i] = users[i].toIDName();
	         }
	          return idnames;
				
		}

		public boolean isSubClassUsedInBom(int flexSubClassId)
		throws CMAppException {
			return IItemService.INSTANCE.isSubClassUsedInBom(flexSubClassId);
    	
	}

	public String getFileNamebyID(String fileID) throws CMAppException {
		return IAttachmentService.INSTANCE.getFileNamebyID(fileID);
	}



	public String getFullName(int uid) throws CMAppException
	{
		// Unlike getUserNameByID, this method gives negative IDs and error 393 no special
		// handling.
		return ((IBaseUserService)(ServiceLookup.getService(11595))).getFullName(uid);
	}



	public VOUserInfo getUserProfile(IClientContext hContext, int userID) throws CMAppException
	{
        // Reads the profile through the same 11595 user service, passing the caller's context.
        return ((IBaseUserService)(ServiceLookup.getService(11595))).getUserProfile(hContext, userID);
    }
         
         public IDName[] fetchEnabledUsers() throws CMAppException
	    {
	     return  IUserService.INSTANCE.fetchEnabledUsers();
	    }
         

	/**
	 * Maps a privilege type to the class IDs to filter. Some cases return fixed arrays, and others
	 * derive the list from all base class IDs. When that derivation throws, the stack trace is
	 * printed and whatever array was built so far is returned. Types not listed give an empty
	 * array.
	 */
	public int[] getClassesToFilter(int privType) {
		switch(privType) {
		case 2	:
		case 25	:
		case 26	:
		case 27	:
		case 28	:
		case 36	:
		case 37	:
		case 38	:
		case 56	:
        {
			int[] nonRoutableBases 		= new int[0];
			try {
				int[]	allBases 			= AbstractClassObject.getAllBaseClassIDs();
				List	routableBases		= AbstractClassObject.getRoutableSuperclasses();
				// Non-routable bases are the base IDs that match no routable superclass ID. Two
				// extra slots hold 11761 and 6367. For example, 12 bases with 8 routable give 4 +
				// 2 = 6 entries.
				int		count 				= allBases.length - routableBases.size();
				nonRoutableBases		 	= new int[count+2];	// need to add two further non routable bases
				int index = 0;
				for(int ii=0; ii<allBases.length; ii++) {
					int baseID			= allBases[ii];
					//  check to see if base id is in the routable list
					boolean	nonRoutable	= true;
					// Searches the routable list linearly for each base, so the cost grows with
					// the number of bases times the number of routable classes.
					Iterator itr		= routableBases.iterator();
					while ( itr.hasNext()) {
						ADSuperClass superclass = (ADSuperClass)(itr.next());
						if ( superclass.getID() == baseID) {
							nonRoutable = false;
							break;
						}
					}
					if( nonRoutable) {
						nonRoutableBases[index++] = baseID;
					}
				}
				//  add the two further classes to the non routable list
				nonRoutableBases[index++] = 11761;
				nonRoutableBases[index++] = 6367;
			} catch ( Exception e) {
				e.printStackTrace();
			}
			//  for privilege 28 one more class is added to the non routable bases
			if ( privType == 28) {
				int[] nonRoutableforCS = new int[nonRoutableBases.length+1];
				for ( int i = 0; i < nonRoutableBases.length; i++) {
					nonRoutableforCS[i] = nonRoutableBases[i];
				}
				nonRoutableforCS[nonRoutableforCS.length-1] = 6145;
				return nonRoutableforCS;
			}
			return nonRoutableBases;
		}
				
		//  return class for the following privOpCode
		case 3	:
		case 5	:
		case 9	:
		case 10	:
		case 16	:
		case 17	:
		case 18	:
		{
			// Returns a fixed pair, the same two IDs that the routable case appends.
			return new int [] { 11761, 6367 };
        }

		//  return class for the following privOpCode
		case 6	:
		{
			// Copies every base except 18007 into an array the size of the full base list, and
			// then writes 18387 at the next free index. For example, bases {3091, 18007, 6145}
			// give {3091, 6145, 18387}.
			int[]	nonProjectBases		= new int[0];
			try {
				int[] allBases 	= AbstractClassObject.getAllBaseClassIDs();
				nonProjectBases	= new int[allBases.length];
				int index = 0;
				for(int ii=0; ii<allBases.length; ii++) {
					if ( allBases[ii] != 18007 ) {
						nonProjectBases[index++] = allBases[ii];
					}
				}
				nonProjectBases[index] = 18387;
			} catch ( Exception e) {
				e.printStackTrace();
			}
			return nonProjectBases;
		}

		case 14	:
		{
			return new int [] { 16428, 16616, 18444, 6367 };
		}
		case 21	:
		{
			return new int [] { 16423, 16428, 16616 };
		}
		case 23	:
		{
			return new int [] { 11749 };
		}
		case 42	:
		case 43	:
		{
			int[]	nonReportBases		= new int[0];
			try {
				int[] allBases 	= AbstractClassObject.getAllBaseClassIDs();
				// The array is one slot shorter than the base list because 3091 is left out. For
				// example, 10 bases give 9 entries.
				nonReportBases	= new int[allBases.length-1];
				int index = 0;
				for(int ii=0; ii < allBases.length; ii++) {
					if ( allBases[ii] != 3091 ) {
						nonReportBases[index++] = allBases[ii];
					}
				}
			} catch ( Exception e) {
				e.printStackTrace();
			}
			return nonReportBases;
		}
		case 45	:
		{
			return new int [] { 3091,
								11749,
								3103,
								11976,
								12650,
								16616,
								6367 };
		}
		case 49	:
		{
			int[]	nonAttachmentBases	= new int[0];
			try {
				int[] allBases 		= AbstractClassObject.getAllBaseClassIDs();
				// Follows the same pattern as cases 42 and 43, leaving out 6145 instead of 3091.
				nonAttachmentBases	= new int[allBases.length-1];
				int index = 0;
				for(int ii=0;ii<allBases.length;ii++) {
					if ( allBases[ii] != 6145 ) {
						nonAttachmentBases[index++] = allBases[ii];
					}
				}
			} catch ( Exception e) {
				e.printStackTrace();
			}
			return nonAttachmentBases;
		}
		case 51	:
		{
			return new int [] { 9000 };
		}

		default											:
		{
			// Privilege types not listed above filter no classes.
			return new int[0];
		}
		}
	}

	/**
	 * @param privType
	 * @return attribute IDs to filter for the given privilege type
	 */
	public int[] getAttributesToFilter(int privType) {
		// Each call returns a new array literal, so a caller can change the result without
		// affecting later calls.
		switch(privType) {
			case 5:
			case 10:
			case 24:
			{
				return new int[] {-57};
			}
			case 9:
			{
				return new int[] {3622, 1142, 3624, -3};
			}
			case 12:
			{
				return new int[] {4681, 1142, -3, 3624, -57, 2000008717};
			}
			case 16:
			case 18:
			{
				return new int[] {3622, -57};
			}
			case 17:
			{
				return new int[] {3622, 1142, -3, -57};
			}
			case 23:
			{
				return new int[] {4681, 3622, 1142, -3, 3624, -57, 2000008717};
			}
			default:
			{
				// The default covers every type not listed, including 0 and negative values, and
				// filters five attribute IDs.
				return new int[] {3622, 1142, -3, -57, 3624};
			}
		}
	}

	public int getTableIdByTableNodeID(int classID,int tableNodeID) throws CMAppException {
	      // A subclass ID is replaced by the ClassID from its ADSubClass, so a subclass and its
	      // class resolve the same table. The lookup object ID is built with instance -1.
	      AbstractClassObject clazz		= AbstractClassObject.getAbstractClassObject(classID);
	      if(clazz instanceof ADSubClass)
	      {
	          classID = ((ADSubClass)clazz).getClassID();
	      }
	      CMObjectID objectID = new CMObjectID(classID,-1);
	      return AgAdminData.getTableIdByTableNodeID(objectID, tableNodeID);
    }
    public int getTableNodeIDByTableID(int classID,int tableId) throws CMAppException {
        // Maps subclasses to their class the same way, but passes the class ID directly instead of
        // a CMObjectID.
        AbstractClassObject clazz		= AbstractClassObject.getAbstractClassObject(classID);
        if(clazz instanceof ADSubClass)
        {
            classID = ((ADSubClass)clazz).getClassID();
        }
        return AgAdminData.getTableNodeID(classID,tableId);
    }      
		  public Listable getListableObject(int listType) {
			  return ListManager.getInstance().getList(listType);
		    }
	/**
	 * @param 	adminCriteria 		AdminCriteria Object
	 */
	public Listable getAdminCriteriaBasedListHandler(ADCriteriaNode adminCriteria) {
        // Builds a new handler around the given criteria node on each call.
        return new AdminCriteriaBasedList(adminCriteria);
	}

	/**
	 * API to check if the role is used in any ACL assignments
	 *
	 * @param roleID
	 * @return boolean
	 */
	public boolean isRoleUsedInACL(int roleID) throws CMAppException {
	    // Answers from the shared ACL cache returned by CMACLCache.getACLCache.
	    return CMACLCache.getACLCache().isRoleUsedInACL(roleID);
	}

  public void syncAttachmentFullTextIndex() throws CMAppException {
    TaskManager taskMgr = TaskManager.getInstance();
    // Fires task event 7533 now. The two methods below read the last and next run times from the
    // same TaskManager.
    taskMgr.fireEventNow(7533);
  }

  public Calendar getFTSLastIndexed() throws CMAppException {
    TaskManager taskMgr = TaskManager.getInstance();
    return taskMgr.getLastRunTimeForFTS();
  }

  public Calendar getFTSNextScheduledIndex() throws CMAppException {
    TaskManager taskMgr = TaskManager.getInstance();
    return taskMgr.getNextRunTimeForFTS();
  }

  public boolean isAttributeInUse(int classID, int attributeID,boolean removeData) throws CMAppException {
    // Flex attributes are checked through the agile_flex table. Base attributes go to the service
    // for the class's PDM object type. removeData is passed on in both cases.
    ADAtt att = ADAtt.getAttribute(classID,attributeID);
    if(att.isFlexAtt())
      return isFlexAttInUse(classID,attributeID,removeData);
    // we have a base attribute
    int baseClassID = 0;
    AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classID);
    baseClassID = clazz.getPDMObjectType();
    IBaseService service = ServiceLookup.getService(baseClassID);
    return service.isAttributeInUse(classID, attributeID,removeData);
  }

  public boolean isFlexAttInUse(int classID, int attributeID,boolean removeData) throws CMAppException {
    // agile_flex is queried by class ID, so a subclass ID is first replaced by its ClassID.
    int pClassID = classID;
    AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classID);
    if(clazz instanceof ADSubClass)
    {
        pClassID = ((ADSubClass)clazz).getClassID();
    }
    Connection conn  = null;
    PreparedStatement ps  = null;
    ResultSet rset = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection();
      // With removeData set, every agile_flex row for the class and attribute is deleted, and the
      // method then returns false. In that mode it never reports the attribute as in use.
      if(removeData)
      {
        ps = conn.prepareStatement("delete from agile_flex where class = ? and attid = ?");
        ps.setInt(1, pClassID);
        ps.setInt(2, attributeID);
        ps.executeUpdate();
      }
      else
      {
        String sql = "select id from agile_flex where class = ? and attid = ? ";
        ps = conn.prepareStatement(sql);
        ps.setInt(1, pClassID);
        ps.setInt(2, attributeID);
        rset = ps.executeQuery();
        // One matching row is enough to return true. The finally block still closes the result
        // set, statement and connection.
        if (rset.next()) {
          return true;
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
      // The SQL error is printed and replaced by a CMAppException built without the cause.
      throw new CMAppException();
    }
    finally{
      // Close errors are ignored, so they cannot replace the method's result or its exception.
      try {
        if  (rset != null)
          rset.close();
        if (ps != null)
          ps.close();
        if (conn != null)
          conn.close();
      } catch(SQLException sEx) {}
    }
    return false;

  }

  public int getTotalUserLicenses() throws CMAppException {
      // Total licenses are the power user count plus the casual user count from the license key
      // server.
      return LicenseKeyServer.getInstance().getNumberOfPowerUsers() + LicenseKeyServer.getInstance().getNumberOfCasualUsers();
  }
  public int getFreeGeneralLicenses() throws CMAppException {
      // Free general licenses are the total minus every group's max users and every supplier's max
      // licensed count, with no floor at zero. For example, 50 power + 20 casual = 70, and groups
      // capped at 10 and 15 plus one supplier at 5 leave 70 - 30 = 40.
      int total = getTotalUserLicenses();
      // get list of all user groups
      VOUserGroup[] vo = BaseUserGroupDAO.getInstance().getAllGroups();
      int sz           = 0;
      int used         = 0;
      
      if (vo != null) {
          sz = vo.length;
          for (int i=0; i<sz; i++) {
              VOUserGroup lAccount = vo[i];
              used += lAccount.getMaxUsers();
          }
      }
      
      // get list of all suppliers

      SupplierLite[] hSup = (SupplierLite[]) ListCacheManager.getInstance().getCache(17667).getAllItems();
      
      // Suppliers come from the same 17667 cache used by getSupplierNameById, with its items cast
      // to SupplierLite[]. A null item array adds nothing.
      if (hSup != null) {
          sz = hSup.length;
          for (int i=0; i<sz; i++) {
              SupplierLite lAccount = hSup[i];
              used += lAccount.getMaxLicensed();
          }
      }

      return total - used;
  }

  public void resetDiscPrivSetting(int id) throws CMAppException{
		  ServiceConfig.resetDiscPrivSetting(id);
  }

  
/**
 * @return list of all the active reports in the system
 */
public IDName[] getAllReports() throws CMAppException {
	// Resolves thirteen fixed report IDs through list 4459 in this order, so the result always has
	// 13 entries.
	int[] reportIdList	= {200,
						  201,
						  202,
						  203,
						  204,
						  205,
						  206,
						  207,
						  208,
						  209,
						  210,
						  223,
						  260	};
	int len = reportIdList.length;
	IDName[] reportList = new IDName[len];
	for (int ii = 0; ii < len; ii++) {
		reportList[ii] = ADList.getListItemByID(4459, reportIdList[ii]).toIDName();
	}
	return reportList;
}


    /**
     * to get the name attribute(n0.1) field id for the class
     * @param classID
     * @throws CMAppException
     */
    public int getNameAttID(int classID) throws CMAppException{	
    	// Looks up the service by the class ID itself and returns the name attribute ID that
    	// service reports.
    	return ServiceLookup.getService(classID).getNameAttID();
    }

	public boolean isLCPInUsed(int objStatusID) throws CMAppException {
		return BaseServiceRelationships.isLCPInUsed(objStatusID);
	}
	
	public boolean checkIfUsersHaveUseLoginPasswordForApprovalSet() throws CMAppException
	{
        return IUserService.INSTANCE.checkIfUsersHaveUseLoginPasswordForApprovalSet();
	}
		
	public int[] getUserCategoryCount(IClientContext ctx) throws CMAppException
	  {
	    return IUserService.INSTANCE.getUserCategoryCount(ctx);
	  } 
	
	/**
	 * API to close the connection resources
	 * @param conn Connection
	 * @param pStmt PreparedStatement
	 * @param resultSet ResultSet
	 * @exception CMAppException
	 */
	protected final void closeConnection(Connection conn, PreparedStatement pStmt,
			ResultSet resultSet) throws CMAppException {
		// Closes the resources in reverse order of opening: result set, then statement, then
		// connection. Null arguments are skipped, and a SQLException is converted through
		// CMAppException.convertException.
		try {
			if (resultSet != null)
				resultSet.close();
			if (pStmt != null)
				pStmt.close();
			if (conn != null)
				conn.close();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		}
	}
                        
    public void setBaseViewLockAttribute(int classID, int viewID, int lockAttr) throws CMAppException {
          // Looks up the table ID under the class's PDM object type, but the UPDATE below uses the
          // original classID.
          final AbstractClassObject classObj 	= AbstractClassObject.getAbstractClassObject(classID);
          CMObjectID cmObjID = new CMObjectID(classObj.getPDMObjectType(), 0 );
          int tableID = AgAdminData.getTableIdByTableNodeID( cmObjID, viewID );
          // For the seven declaration classes, some table IDs are folded onto others before the
          // update: 3 and 19 become 10, 4 and 20 become 11, and 13 and 21 become 14. For example,
          // table 19 for class 2000002882 updates table 10.
          if ( classID == 2000002882 || classID == 2000002395 ||
              classID == 2000002367 || classID == 2000005977 ||
              classID == 2000005735 || classID == 2000002423 ||
              classID == 2000002339 ) {
              if ( tableID == 3 || tableID == 19 ) {
            	  tableID = 10;
              }
              if ( tableID == 20 || tableID == 4 ) {
                 tableID = 11;
              }
              if ( tableID == 21 || tableID == 13) {
                 tableID = 14;
              }
          }
          java.sql.Connection				conn						= null;
          java.sql.PreparedStatement		ps							= null;
          
    	  try {
    		    conn		= ConnectionFactory.getFactory().getConnection();
				// Sets the locked attribute only on the base view row (VIEW_TYPE 0) for the class
				// and table. When no row matches, nothing changes and no error is raised.
				String sql	= "UPDATE TABLE_VIEW SET LOCKED_ATT = ? WHERE CLASS_ID = ? AND TABLE_ID = ? AND VIEW_TYPE = 0 ";
				ps			= conn.prepareStatement( sql );
				ps.setInt( 1, lockAttr );
				ps.setInt( 2, classID );
				ps.setInt( 3, tableID );
				ps.executeUpdate();
          } catch (SQLException e) {
            // convert to CM exception
            throw CMAppException.convertException(e);
          }
          finally {
              // Runs closeConnection whether or not the update succeeded.
              closeConnection(conn, ps, null);
          }
        
   }
    
    public boolean validReportFolder(int objid) throws CMAppException {
        try {
            IClientContext ctx = ThreadContext.getClientContext();
            // A report folder is a class 4 object. It is valid when findObjectByID returns a
            // non-null ID for key (4, objid). Any exception from the lookup, a CMAppException
            // included, is wrapped in AdminException.
            CMObjectKey cmKey = new CMObjectKey(4,objid);
            CMObjectID cmObjID = findObjectByID( ctx, cmKey, false);
            if ( cmObjID != null ) {
                return true;
            }
        } catch (Exception ce) {
            throw new AdminException(ce);
        }
        return false;
    }

    public String getReportFolderNameByID(int objid) throws CMAppException {
        
        // Loads table 0 of the class 4 service for the folder and reads the display string of
        // column 1 in its first row. A missing row, column or cell gives an empty string.
        BaseServiceTable tService = ServiceLookup.getService(4).getTable(0);
        CMObjectID fID = new CMObjectID(4,objid);
        RequestLoadTable request = new RequestLoadTable(0, new CMWarning(), 0, 0, fID, null, 0 );
        IBaseClientTable table = tService.marshalTable(ThreadContext.getClientContext(), fID, request);
        
        IBaseRow row = table.getFirstRow();
        if ( row != null ) {
            int col = table.findColumn(1);
            if ( col != -1 ) {
                VOCell cell = row.getCellValue(col);
                if ( cell != null ) {
                    return cell.getDisplayString();
                }
            }
        }
        return "";
    }

    public int getReportFolderIDByName(String name) throws CMAppException {
        IClientContext hContext = ThreadContext.getClientContext();
        IBaseService service = ServiceLookup.getService(4);
        // Looks up the folder by number with the flag set to true. A miss returns -1 instead of
        // throwing.
        CMObjectID objID = service.findObjectByNumber(hContext, 4, name, true);
        return objID!=null?objID.getObjectID():-1;
    }

    public ArrayList getCurrencyConversionsVO(Date checkDate) throws CMAppException {
        try {
            // Reads the currency conversions for checkDate, passing null as the second argument,
            // and converts them to value objects. A SQLException is wrapped together with its
            // cause.
            ArrayList valueObjList = com.jalvono.admin.server.currency.CurrencyDAO.getDAO().getCCsForBuyerOrg(checkDate, null);
            return CurrencyConversionHelper.getVOList(valueObjList);
        }catch(SQLException e) {
            throw new CMAppException(e);
        }
    }
}
