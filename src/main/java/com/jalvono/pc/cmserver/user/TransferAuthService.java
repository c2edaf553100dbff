/*
 * Checks and forwards transfer-authority requests to TransferAuthority, and lists the users and
 * criteria a caller may choose when setting one up. Each create and modify path first requires a
 * privilege that depends on whether the caller is the from-user. It then requires the criteria ID
 * to name a global criteria node, or failing that a personal criteria, marked for
 * transfer-authority use. Finally it stamps the caller as last changer and delegates the write.
 * Batch modify sends an event per record and collects per-row failures into one BatchException,
 * thrown only after every record is tried. Criteria listing keeps criteria whose class is enabled
 * and matches a licensed routable class, prefixing names with their owner.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.Criteria;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.license.LicenseManager;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOTransferAuthority;
import com.jalvono.common.client.value.VOTransferAuthorityInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransferAuthority;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.util.AServerDate;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TransferAuthService
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(TransferAuthService.class.getName());
    /**
     * Read once when the class loads, so a later change to the logger's level is not reflected
     * here.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
	/**
	 * Returns -1 for a null ta without any checks; otherwise it returns whatever
	 * TransferAuthority.create returns. Privilege 29 is needed when the caller is the from-user
	 * and 30 otherwise, and a failure throws code 407.
	 */
	public static int create(IClientContext ctx, VOTransferAuthority ta) throws CMAppException
	{
		if (ta == null) return -1;

		// check if the user has privilege
		boolean allow=false;
		if(ta.getFromUserID().getID() == ctx.getUserID())
		{
			allow = ctx.hasPrivilege(29);
		}
		else
		{
			allow = ctx.hasPrivilege(30);
		}
		if(!allow) {
			throw  new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);
		}
		
		//check if criteria is valid for Transfer Authority
        try
        {
            // An AdminException from this lookup sends the check to the personal criteria store in
            // the catch block instead.
            ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(ta.getCriteriaID().getID());
            ADCriteria criteriaObj = critNode.getCriteriaObj();
            // A node with no criteria object skips the use check, so the request goes through.
            if(criteriaObj != null)
            {
                CriteriaInfo criteriaInfo = criteriaObj.getCriteriaInfo();
                if (!criteriaInfo.forTransferAuthorityUse())
                    throw new CMAppException(1079, PCMessagesI18N.APDM_TA_INVALID_CRITERIA);
            }
        }
        catch (AdminException e)
        {
            //not a global criteria, check the personal criteria
            PersonalCriteria criteria = ADDAO.getPersonalCriteria(ta.getCriteriaID().getID());
            // When no personal criteria is found either, nothing is thrown and the ID goes to
            // TransferAuthority unchecked.
            if(criteria != null)
            {
                CriteriaInfo criteriaInfo = criteria.getInfo();
                if (!criteriaInfo.forTransferAuthorityUse())
                    throw new CMAppException(1079, PCMessagesI18N.APDM_TA_INVALID_CRITERIA);
            }
        }
		
		// Stamped after every check has passed, so a rejected request leaves ta unchanged.
		ta.setLastChangeUserID(new IDName(ctx.getUserID(), ctx.getUsername()));
		return TransferAuthority.create(ctx, ta);
    }
    
	/**
	 * Same checks as create, plus loading both users and rejecting a to-user whose enabled flag is
	 * 0 with code 1087; returns the info object built by TransferAuthority, or null for a null ta.
	 */
	public static VOTransferAuthorityInfo createTransferAuthority(IClientContext ctx, VOTransferAuthority ta) throws CMAppException
	{
		if (ta == null) return null;

		// check if the user has privilege
		boolean allow=false;
		if(ta.getFromUserID().getID() == ctx.getUserID())
		{
			allow = ctx.hasPrivilege(29);
		}
		else
		{
			allow = ctx.hasPrivilege(30);
		}
		if(!allow) {
			throw  new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);
		}

		//look up the from user and check if the to user for transfer auth is enabled
		IUserService userService = IUserService.INSTANCE;
		userService.getUserInfo(ta.getFromUserID().getID());
		VOUserInfo touser = userService.getUserInfo(ta.getToUserID().getID());
		
		// Only the value 0 is treated as disabled; any other flag value passes.
		if (touser.getEnabledFlag() == 0) 
			throw new CMAppException(1087, 	PCMessagesI18N.APDM_TA_INVALID_USER);
		
		//check if criteria is valid for Transfer Authority
        try
        {
            ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(ta.getCriteriaID().getID());
            ADCriteria criteriaObj = critNode.getCriteriaObj();
            if(criteriaObj != null)
            {
                CriteriaInfo criteriaInfo = criteriaObj.getCriteriaInfo();
                if (!criteriaInfo.forTransferAuthorityUse())
                    throw new CMAppException(1079, PCMessagesI18N.APDM_TA_INVALID_CRITERIA);
            }
        }
        catch (AdminException e)
        {
	        //not a global criteria, check the personal criteria
	        PersonalCriteria criteria = ADDAO.getPersonalCriteria(ta.getCriteriaID().getID());
	        if(criteria != null)
	        {
	            CriteriaInfo criteriaInfo = criteria.getInfo();
	            if (!criteriaInfo.forTransferAuthorityUse())
	                throw new CMAppException(1079, PCMessagesI18N.APDM_TA_INVALID_CRITERIA);
	        }
        }
		ta.setLastChangeUserID(new IDName(ctx.getUserID(), ctx.getUsername()));
		return TransferAuthority.createTransferAuthority(ctx, ta);
    }
    
	/**
	 * Unlike the create paths, it rejects a missing from-user or to-user, or an ID of 0, with code
	 * 298 before the privilege check. For example, a to-user of ID 0 fails here even for a caller
	 * holding both privileges.
	 */
	public static void modify(IClientContext ctx, VOTransferAuthority ta) throws CMAppException
	{
		if (ta == null) return;

		// check if the user has privilege
		boolean allow=false;
		IDName fromUser = ta.getFromUserID();
		IDName toUser = ta.getToUserID();
		
		if ((fromUser==null) || (fromUser.getID() == 0) || (toUser==null) || (toUser.getID() == 0)) {
			throw  new CMAppException(298,
					PCMessagesI18N.APDM_TA_INVALID_USER);
		}
		
        if(ta.getFromUserID().getID() == ctx.getUserID())
		{
			allow = ctx.hasPrivilege(29);
		}
		else
		{
			allow = ctx.hasPrivilege(30);
		}
		if(!allow) {
			throw  new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);
		}
			
		//check if criteria is valid for Transfer Authority
		try
		{
		    ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(ta.getCriteriaID().getID());
		    ADCriteria criteriaObj = critNode.getCriteriaObj();
		    if(criteriaObj != null)
		    {
		        CriteriaInfo criteriaInfo = criteriaObj.getCriteriaInfo();
		        if (!criteriaInfo.forTransferAuthorityUse())
		            throw new CMAppException(1079, PCMessagesI18N.APDM_TA_INVALID_CRITERIA);		    
		    }
		}
		catch (AdminException e)
		{
		    //not a global criteria, check the personal criteria
		    PersonalCriteria criteria = ADDAO.getPersonalCriteria(ta.getCriteriaID().getID());
		    if(criteria != null)
		    {
		        CriteriaInfo criteriaInfo = criteria.getInfo();
		        if (!criteriaInfo.forTransferAuthorityUse())
		            throw new CMAppException(1079, PCMessagesI18N.APDM_TA_INVALID_CRITERIA);
		    }
		}

		ta.setLastChangeUserID(new IDName(ctx.getUserID(), ctx.getUsername()));
		TransferAuthority.modify(ctx, ta);
    }
    
	/**
	 * Same validation as modify(ctx, ta), but returns the info object produced by
	 * TransferAuthority.modify.
	 */
	public static VOTransferAuthorityInfo modifyTransferAuthority(IClientContext ctx, VOTransferAuthority ta) throws CMAppException
	{
		if (ta == null) return null;

		// check if the user has privilege
		boolean allow=false;
		IDName fromUser = ta.getFromUserID();
		IDName toUser = ta.getToUserID();
		
		if ((fromUser==null) || (fromUser.getID() == 0) || (toUser==null) || (toUser.getID() == 0)) {
			throw  new CMAppException(298,
					PCMessagesI18N.APDM_TA_INVALID_USER);
		}
		
        if(ta.getFromUserID().getID() == ctx.getUserID())
		{
			allow = ctx.hasPrivilege(29);
		}
		else
		{
			allow = ctx.hasPrivilege(30);
		}
		if(!allow) {
			throw  new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);
		}
			
		//check if criteria is valid for Transfer Authority
		try
		{
		    ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(ta.getCriteriaID().getID());
		    ADCriteria criteriaObj = critNode.getCriteriaObj();
		    if(criteriaObj != null)
		    {
		        CriteriaInfo criteriaInfo = criteriaObj.getCriteriaInfo();
		        if (!criteriaInfo.forTransferAuthorityUse())
		        {
		            throw new CMAppException(1079, PCMessagesI18N.APDM_TA_INVALID_CRITERIA);
		        }
		    }
		}
		catch (AdminException e)
		{
		    //not a global criteria, check the personal criteria
		    PersonalCriteria criteria = ADDAO.getPersonalCriteria(ta.getCriteriaID().getID());
		    if(criteria != null)
		    {
		        CriteriaInfo criteriaInfo = criteria.getInfo();
		        if (!criteriaInfo.forTransferAuthorityUse())
		        {
		            throw new CMAppException(1079, PCMessagesI18N.APDM_TA_INVALID_CRITERIA);
		        }
		    }
		}
		
		ta.setLastChangeUserID(new IDName(ctx.getUserID(), ctx.getUsername()));
		return TransferAuthority.modify(ctx, ta);
	}

	/**
	 * Each element must be a VOTransferAuthority. A failing row does not stop the loop, so every
	 * row is attempted and later rows can succeed after an earlier one fails.
	 */
	public static void modify(IClientContext ctx, List tas) throws CMAppException, BatchException
	{
		if (tas==null || tas.isEmpty()) return;
		
		// loop the tas
		BatchException be = new BatchException();
		Iterator iter = tas.iterator();
		while(iter.hasNext())
		{
			VOTransferAuthority ta = (VOTransferAuthority)iter.next();
			// The event call (type 1) returns the object that is then validated and saved, so
			// anything it changes is what gets stored. Equal from and to user IDs are rejected
			// with code 800.
			try
			{
				//send the transfer authority event before modifying
				ta = EventUtil.sendTransferAuthorityEvent(ta, 1);

				//TAs from and to users can't be same..
				if(ta.getFromUserID().getID() == ta.getToUserID().getID())
					throw new CMAppException(800,PCMessagesI18N.APDM_TA_FROM_TO_USER_SAME);
				
				modify(ctx,ta);
				// Records only rows that passed every check and were written.
				be.addResult(ta);
			}
			catch(CMAppException ee)
			{
				// Built from ta as it stood when the failure happened; if the event call itself
				// threw, that is still the original list element.
				ErrorInfo eInfo = new ErrorInfo(ta);
				eInfo.setRowID(ta.getID());               // system identifier for the row
				eInfo.setObjNumber(ta.getCriteriaID().getValue());
				ee.setInfo(eInfo);
				// Any added error makes the method throw this BatchException after the loop; it
				// also carries the results added for rows that succeeded.
				be.add(ee);
			}
		}
		//check exception
		if (be.iterator().hasNext()) throw be;
	}

	/**
	 * Returns null for a null or empty list. Slot i of the array holds the info for list element
	 * i, and the array is returned only when no row failed.
	 */
	public static VOTransferAuthorityInfo[] modifyTransferAuthorities(IClientContext ctx, List tas) throws CMAppException, BatchException
	{
		if (tas==null || tas.isEmpty()) return null;
		
		VOTransferAuthorityInfo[] taInfo = new VOTransferAuthorityInfo[tas.size()];
		
		// loop the tas
		BatchException be = new BatchException();

		for(int i=0;i<tas.size();i++)
		{
			VOTransferAuthority ta = (VOTransferAuthority)tas.get(i);
			try
			{
				//send the transfer authority event before modifying
				ta = EventUtil.sendTransferAuthorityEvent(ta, 1);

				//TAs from and to users can't be same..
				if(ta.getFromUserID().getID() == ta.getToUserID().getID())
					throw new CMAppException(800,PCMessagesI18N.APDM_TA_FROM_TO_USER_SAME);
				
				// A failed row leaves its slot null, but that array is then never returned because
				// the BatchException is thrown.
				taInfo[i] = modifyTransferAuthority(ctx,ta);
				be.addResult(ta);
			}
			catch(CMAppException ee)
			{
				ErrorInfo eInfo = new ErrorInfo(ta);
				eInfo.setRowID(ta.getID());               // system identifier for the row
				eInfo.setObjNumber(ta.getCriteriaID().getValue());
				ee.setInfo(eInfo);
				be.add(ee);
			}
		}
		//check exception
		if (be.iterator().hasNext()) throw be;
		
		return taInfo;
	}

	/**
	 * For each ID it retrieves the record, sends a type 2 event with it, then cancels it in the
	 * caller's name. An exception stops the loop, leaving earlier IDs already cancelled and later
	 * ones untouched.
	 */
	public static void cancel(IClientContext ctx, int[] ids) throws CMAppException
	{
		if (ids==null || ids.length==0) return;

		// loop the ids
		for(int i=0;i<ids.length;i++)
		{
			//sends out a transfer authority event
			VOTransferAuthority ta = retrieve(ctx, ids[i]); //need retrieve ta first
			// Needs the retrieved object, which is why retrieve runs before the cancel.
			EventUtil.sendTransferAuthorityEvent(ta, 2);
			TransferAuthority.cancel(ids[i],ctx.getUserID());
		}

	}

	/**
	 * The retrieve runs first, so an exception from it stops the method before the cancel. No
	 * event is sent on this path.
	 */
	public static void cancel(IClientContext ctx, int id) throws CMAppException
	{
		// retrieve the ta
		retrieve(ctx, id);

		TransferAuthority.cancel(id,ctx.getUserID());
	}
	
	/**
	 * Privilege 30 returns every record and privilege 29 only the caller's own. A caller with
	 * neither gets null, not an empty array.
	 */
	public static VOTransferAuthority[] retrieve(IClientContext ctx) throws CMAppException
	{
	    VOTransferAuthority[] taList = null;
	    
	    if( ctx.hasPrivilege(30) )
	    {
	        // get all
	        taList = TransferAuthority.getAll();
	    }
	    else if( ctx.hasPrivilege(29) )
	    {
	        // get all for given user
	        taList = TransferAuthority.getUserList(ctx.getUserID());
	    }
	    
	    return taList;
	}

	/**
	 * Privilege 30 returns address-book users filtered to the caller's home org. Privilege 29
	 * alone returns a one-element array holding the caller's own profile, and neither privilege
	 * gives an empty array.
	 */
	public static VOUserBasic[] getAllTAFromUsers(IClientContext ctx, int sortOrder) throws CMAppException
	{
	    boolean canTAForSelf = ctx.hasPrivilege(29);
	    if( ctx.hasPrivilege(30) )
	    {
	        // get the home orgid
	        int orgId = ctx.getHomeOrgID();
	        int[] attrId = new int[] { 17502 };
	        // The attribute value is the org ID as text, for example org 42 becomes "42".
	        String[] values = new String[] { orgId + ""};
	        ADNode prefNode = AgAdminData.getDictionary().getNodeByID(5004);
	        // This preference overrides the caller's sortOrder: styles 0 and 2 give 2, style 1
	        // gives 1, and any other value keeps the passed sortOrder.
	        int defaultUserNameStyle = prefNode.getProperty(733).getIntValue();
	        // sort order follows the default user name style
	        switch (defaultUserNameStyle)
	        {
	        case 0:
	        case 2:
	            sortOrder = 2;
	            break;
	        case 1:
	            sortOrder = 1;
	            break;
	        }
	        // The last argument is the negation of privilege 29.
	        return IUserService.INSTANCE.getAddressBookUsers(sortOrder, 0, -1, -1, attrId,  values, !canTAForSelf);
	    }
	    else if( canTAForSelf )
	    {
	        // get the user
	        return new VOUserBasic[] { ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(ctx, ctx.getUserID()) };
	    }
	    return new VOUserBasic[0];
	}

	/**
	 * Same org filter and sort-order override as the privilege-30 branch of getAllTAFromUsers, but
	 * with no privilege check and without the extra flag.
	 */
	public static VOUserBasic[] getAllTAToUsers(IClientContext ctx, int sortOrder) throws CMAppException
	{
        // get the home orgid
        int orgId = ctx.getHomeOrgID();
        int[] attrId = new int[] { 17502 };
        String[] values = new String[] { orgId + ""};
        ADNode prefNode = AgAdminData.getDictionary().getNodeByID(5004);
        int defaultUserNameStyle = prefNode.getProperty(733).getIntValue();
        // sort order follows the default user name style
        switch (defaultUserNameStyle)
        {
        case 0:
        case 2:
            sortOrder = 2;
            break;
        case 1:
            sortOrder = 1;
            break;
        }
        return IUserService.INSTANCE.getAddressBookUsers(sortOrder, 0, -1, -1, attrId,  values);
	}

	/**
	 * Includes personal criteria, adds the RFQ response criteria when it applies, and keeps file
	 * and folder classes.
	 */
	public static Set getAllTACriteria(IClientContext ctx, int fromUser) throws CMAppException
	{
	    return getAllTACriteria(ctx, fromUser, true, true, false);
	}

	/**
	 * Builds a sorted set of global criteria nodes, optionally the RFQ response criteria, and
	 * optionally the personal criteria of both the caller and fromUser. Any exception inside is
	 * wrapped in a CMAppException.
	 */
	public static Set getAllTACriteria(IClientContext ctx, int fromUser, boolean includePersonal, boolean doRFQAutoFwd, boolean ignoreFileFolder) throws CMAppException
    {
        final ResourceKey globalCritKey = PCMessagesI18N.APDM_GLOBAL_CRITERIA;
        String globalCriteria = globalCritKey.loc(ctx.getLocale());
        
        try
        {
            // A TreeSet keeps the result in the natural ordering of Criteria.
            TreeSet retSet = new TreeSet();
            // spcs ends up holding only the routable class IDs that are also licensed; each
            // criteria class is matched against them.
            Map serverMap = ADWorkFlow.getRoutableClasses();
            IntArray spcArr = new IntArray();
            Iterator itr = serverMap.keySet().iterator();
            while(itr.hasNext())
            {
                ADSuperClass superClazz = (ADSuperClass)itr.next();
                int classId = superClazz.getID();
                if(LicenseManager.isClassLicensed(classId))
                    spcArr.add(classId);
            }
            int[] spcs = spcArr.toArray();
            // Class IDs found disabled are cached here as Long keys and shared by the global loop
            // and both personal loops, so each disabled class is checked only once.
            HashSet disabledClassesSet = new HashSet();

            // The children of this node are the global criteria, each cast to ADBaseCriteriaNode.
            ADNode node = ADictionary.getInstance().getNodeByID( 3642 );
            Object[] globalCrit = node.getChildNodes();

            // With a localized label G and a criteria named Open, the name becomes "G.Open";
            // without personal criteria the name stays "Open".
            String globalPrefix = includePersonal ? globalCriteria + "." : "";
            for( int i = 0; i < globalCrit.length; i++ )
            {
                ADBaseCriteriaNode critNode = (ADBaseCriteriaNode)globalCrit[i];
                int classId = critNode.getClassID();
                if( disabledClassesSet.contains( new Long( classId ) ) )
                    continue;
                
                if( !((ADNode)ADictionary.getInstance().getNodeByID(new Long(classId))).isEnabled() )
                {
                    disabledClassesSet.add(new Long(classId));
                    continue;
                }
                    // Adds a criteria at most once: the break stops at the first licensed routable
                    // class that matches it.
                    for( int j = 0; j < spcs.length; j++ )
                    {
                    // When ignoreFileFolder is set, classes 6159 and 6145 break out of the loop
                    // without adding anything.
                    if( AbstractClassObject.matchClass( spcs[j], classId ))
                    {
                    	//skip file and folder classes if requested
                    	if (ignoreFileFolder && (classId==6159 || classId==6145)) 
                    		break;
                    	
                        Criteria criteria = (Criteria)critNode.buildBaseNode();
                        // An unlicensed criteria is not added, and the loop goes on to try later
                        // matching classes, building the node again each time.
                        if (criteria.isLicensed())
                        {
                            String name = globalPrefix + criteria.getName();
                            criteria.setName(name);
        		            retSet.add( criteria );
                            break;
                        }
                    }
                }
            }

            // fromUser counts as a supplier when its home org resolves to a non-empty supplier
            // name; an unknown user keeps the empty name and is skipped. The response criteria
            // added here skips the enabled-class and disabled-cache checks.
            if (doRFQAutoFwd)
            {
	            //Add rfq response criteria if user is from a supplier and the supplier response class is licensed
                VOUserBasic userLite = ((IBaseUserService)ServiceLookup.getService(11595)).fetchUser(fromUser);
                String suppName = "";
                
                if (userLite != null)
                {
                	suppName = CMLibrary.getInstance().getSupplierNameById(new Long(userLite.getHomeOrg()));
                }
	            boolean isFromUserSupplier = (suppName != null) && (suppName.length() > 0);
	            if (isFromUserSupplier && LicenseManager.isClassLicensed(16616))
	            {
	            	// Added only when this node is found; otherwise nothing is added.
	            	ADBaseCriteriaNode respCritNode = (ADBaseCriteriaNode)ADictionary.getInstance().getNodeByID(2000000600);	                        		            	
	            	if (respCritNode != null)
	            	{
		            	Criteria respCrit = (Criteria)respCritNode.buildBaseNode();
		                String name = globalPrefix + respCrit.getName();
		                respCrit.setName(name);	            	
		            	retSet.add(respCrit);
		            }
	            }
            }
            
            // Without personal criteria, the set holds only global criteria and, when it applies,
            // the RFQ response criteria.
            if (includePersonal == false)
            {
                return retSet;
            }
            
            // Both personal lists are fetched up front; the caller's criteria get the caller's
            // full name as prefix and fromUser's get fromUser's.
            PersonalCriteria[] myCrit = ADDAO.getAllPersonalCriteria(ctx.getUserID());
             PersonalCriteria[] fromUserCrit = ADDAO.getAllPersonalCriteria(fromUser);
             String myFullName = com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(ctx.getUserID());
             for( int i = 0; i < myCrit.length; i++ )
            {
                PersonalCriteria crit = myCrit[i];
                int classId = crit.getInfo().classID;
                if( disabledClassesSet.contains( new Long( classId ) ) )
                    continue;
                
                if( !((ADNode)ADictionary.getInstance().getNodeByID(new Long(classId))).isEnabled() )
                {
                    disabledClassesSet.add(new Long(classId));
                    continue;
                }
                
                for( int j = 0; j < spcs.length; j++ )
                {
                    if( AbstractClassObject.matchClass( spcs[j], classId ) )
                    {
                        // build a Criteria node from the PersonalCriteria
                        Criteria criteria = NodeBuilder.buildPersonalCriteria( crit );
                        // An owner name N and a criteria C give the name "N.C".
                        String name = myFullName + "." + criteria.getName();
                        criteria.setName(name);
                        retSet.add( criteria );
                        break;
                    }
                }
            }
            
            String userFullName = com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(fromUser);
            for( int i = 0; i < fromUserCrit.length; i++ )
            {
                PersonalCriteria crit = fromUserCrit[i];                
                int classId = crit.getInfo().classID;
                if( disabledClassesSet.contains( new Long( classId ) ) )
                    continue;
                
                if( !((ADNode)ADictionary.getInstance().getNodeByID(new Long(classId))).isEnabled() )
                {
                    disabledClassesSet.add(new Long(classId));
                    continue;
                }
                
                for( int j = 0; j < spcs.length; j++ )
                {
                    if( AbstractClassObject.matchClass( spcs[j], classId ) )
                    {
                        // build a Criteria node from the PersonalCriteria
                        Criteria criteria = NodeBuilder.buildPersonalCriteria( crit );
                        String name = userFullName + "." + criteria.getName();
                        criteria.setName(name);
                        retSet.add( criteria );
                        break;
                    }
                }
            }
            return retSet;
        }
        catch( Exception e )
        {
            // Checked and unchecked exceptions alike are rethrown as CMAppException.
            throw new CMAppException(e);
        }
    }    

	/**
	 * Applies the licensed-class and enabled-class filtering of getAllTACriteria to one user's
	 * personal criteria only, naming each "owner name.criteria name". Unlike getAllTACriteria,
	 * nothing here wraps exceptions.
	 */
	public static Set getAllPersonalTACriteria(IClientContext ctx, int userId) throws CMAppException
    {
        TreeSet retSet = new TreeSet();
        Map serverMap = ADWorkFlow.getRoutableClasses();
        IntArray spcArr = new IntArray();
        Iterator itr = serverMap.keySet().iterator();
        while(itr.hasNext())
        {
            ADSuperClass superClazz = (ADSuperClass)itr.next();
            int classId = superClazz.getID();
            if(LicenseManager.isClassLicensed(classId))
                spcArr.add(classId);
        }
        int[] spcs = spcArr.toArray();
    
         PersonalCriteria[] userCriterias = ADDAO.getAllPersonalCriteria(userId);
         String userFullName = com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(userId);
         // Local to this call, so disabled classes are looked up again on each call.
         HashSet disabledClassesSet = new HashSet();
         
         for( int i = 0; i < userCriterias.length; i++ )
         {
             PersonalCriteria crit = userCriterias[i];
             int classId = crit.getInfo().classID;
             if( disabledClassesSet.contains( new Long( classId ) ) )
                	continue;

             if( !((ADNode)ADictionary.getInstance().getNodeByID(new Long(classId))).isEnabled() )
             {
             	disabledClassesSet.add(new Long(classId));
                	continue;
             }
            
             for( int j = 0; j < spcs.length; j++ )
             {
                 if( AbstractClassObject.matchClass( spcs[j], classId ) )
                 {
                     // build a Criteria node from the PersonalCriteria
                    Criteria criteria = NodeBuilder.buildPersonalCriteria( crit );
                    String name = userFullName + "." + criteria.getName();
                    criteria.setName(name);
                    retSet.add( criteria );
                    break;
                 }
            }
        }
         return retSet;

    }    

	/**
	 * A direct lookup with no privilege check; cancel relies on it as the existence step.
	 */
	public static VOTransferAuthority retrieve(IClientContext ctx, int id) throws CMAppException
	{
		return TransferAuthority.get(id);
	}
	
	public static VOTransferAuthority[] retrieveTAs(IClientContext ctx, int criteriaID) throws CMAppException
	{
		return TransferAuthority.getAll(criteriaID);
	}

	/**Retrieves the transfer list for the context user*/
	public static VOTransferAuthority[] getTransferList(IClientContext ctx) throws CMAppException
	{
	    // The caller's own ID; the int overload serves any user.
	    int userId = ctx.getUserID();
		return TransferAuthority.getTransferList(userId);
	}

	/**Retrieves the transfer list for the given user*/
	public static VOTransferAuthority[] getTransferList(int userID) throws CMAppException
	{
	   return TransferAuthority.getTransferList(userID);
	}

	public static boolean matchCriteria(int criteriaID, int userID, CMObject object) throws CMAppException
	{
		return TransferAuthority.matchCriteria(criteriaID,userID, object);
	}

	public static boolean inTransferList(IClientContext hContext, int userID, int[] fromUsers, CMObject object) throws CMAppException
	{
		// Passes null as the final argument of BaseUtil.inTransferList.
		return BaseUtil.inTransferList(hContext, userID, fromUsers, object, null);	
	}
	
	public static boolean existTABetween(int userA, int userB) throws CMAppException {
		return TransferAuthority.existTABetween(userA, userB);	
	}

	private static Date getRouteDate(CMObject obj) throws CMAppException
	{
		// Takes the first value of attribute 1048 and parses it with AServerDate.
		String dStr=obj.getValueByAtt(1048)[0];
		return AServerDate.parse(dStr);
	}
	
}
