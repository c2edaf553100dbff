package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AttSet;
import com.jalvono.admin.server.CMInterface;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.ReadDiscCritAttResult;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.exception.CMAppException;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PrivMask {

    private static final Logger LOG = Logger.getLogger(PrivMask.class);
    private static final boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Exclusive upper bound on privilege type codes and the first dimension of _privNodeMatrix.
     * addRoles silently drops any privilege whose type is not below it, and the public checks
     * assert against it.
     */
    private final int MAX_PRIV = 59;
    
	private int[] m_roles;

	//first index is privilege code, second index is base class index
	private PrivilegeSet[][] _privNodeMatrix;
	private static int superAdmin;
	private IClientContext _context;
	private static boolean _enableDiscovery;

	private IIntObjectHashMap  readableAttrMap = CollectionFactory.getIntObjectHashMap();

	static{
		try {
			ADictionary dict = ADictionary.getInstance(); 
			ADNode root = dict.getNodeByID(5001);
			_enableDiscovery = root.getPropIntValue(172) == 1;
			superAdmin = SystemAccountMgr.getInstance().getUserID(1);
		} catch (AdminException ex) {
            //show exception
            ex.printStackTrace();
        }
	}
	/**
	 * @param hContext the session context
	 */
	public PrivMask(IClientContext hContext) {
		// An empty role array makes the main constructor load every role that applies to the
		// session user.
		this(hContext, new int[0]);
	}

	/**
	 * 
	 * @param hContext
	 * @param roleIDs user's roles
	 */
	public PrivMask(IClientContext hContext, int[] roleIDs) {
		_context = hContext;
        
        // If the base class count cannot be read, it stays 0. The matrix then has no columns, and
        // every later column access throws.
        int BASECLASS_SIZE = 0;
		try {
			BASECLASS_SIZE = AbstractClassObject.getBaseClassIDsLength();
		} catch (AdminException e) {
			e.printStackTrace();
		}
        _privNodeMatrix 
            = new PrivilegeSet[MAX_PRIV][BASECLASS_SIZE];
        
		_context.getUserID();

		// For the bypass user the matrix is left empty and m_roles stays null. Every public check
		// tests byPassPrivCheck first, so the empty matrix is never consulted for this user.
		if (this.byPassPrivCheck()) {
			return;
		}

		try {
			// A null or empty role list is treated the same way: fetch all applicable roles
			// through the callback manager. Without that manager no roles can be resolved, so
			// construction fails through the RuntimeException.
			if(roleIDs == null || roleIDs.length == 0){
				CMInterface callback = CallbackManager.getCMObject();
				if( callback == null){
					AdminException ex = new AdminException(
                            20195, 
                            PCMessagesI18N.ADMIN_CALLBACKMGR_NULL);
					throw new RuntimeException(ex.getMessage());
				}
				roleIDs = callback.getAllApplicableRoles(hContext);
			}
            
			m_roles = roleIDs;
			
			this.addRoles(roleIDs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
     * 
     * @param roleIDs role IDs that this user owns 
     */
	private void addRoles(int[] roleIDs){
		IntArray obList;
		int j, jj;
		IntArray uniquePrivs = new IntArray(100);

		try {
			for (int ii = 0; ii < roleIDs.length; ii++) {
				ADNode roleNode = ADictionary.getInstance().
                    getNodeByID(roleIDs[ii]);

                //is role enabled 
				if ( roleNode != null && roleNode.isEnabled()) {
					obList = roleNode.getAssignID(409);
					if (obList != null) {
						for (j = 0; j < obList.size(); j++) {
							uniquePrivs.appendUnique(obList.get(j));
						}
					}
				}
			}

			for (jj = 0; jj < uniquePrivs.size(); jj++) {
                
				ADPriv priv = null; 
                    
                try {
					priv = (ADPriv) ADictionary.getInstance().
                        getNodeByID(uniquePrivs.get(jj));
				} catch(Exception e){
                    throw e;
				}
                
                //privilege type 
				int privType = priv.getPrivType();
                
                //is a enabled priv
				boolean isEnabled = priv.isEnabled();

				// Disabled privileges and types outside the matrix are skipped, so they can never
				// grant anything later.
				if (privType < MAX_PRIV && isEnabled) {

					int classType = priv.getPDMObjectType();
					
					//is this priv activated for all classes
					if( classType == -1) {
						if (_privNodeMatrix[privType][0] == null) {
							_privNodeMatrix[privType][0] = new PrivilegeSet();
						}
						_privNodeMatrix[privType][0].add(priv);
					} else {
						int ii = 
                            AbstractClassObject.getBaseClassIndex(classType);
						if (_privNodeMatrix[privType][ii] == null) {
							_privNodeMatrix[privType][ii] = 
                                new PrivilegeSet();
						}
						_privNodeMatrix[privType][ii].add(priv);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * super admin always has all privileges
     * @return if bypass check
	 */
	private boolean byPassPrivCheck(){
		return _context.getUserID() == superAdmin;
	}

    /**
     * if user's discovery privilege is checked 
     * @param prop
     */
	public static void resetDiscoveryCheck(ADProperty prop) {
		_enableDiscovery = (prop.getIntValue() == 1);
	}

	/**
	 *
	 * @param privilege integer privilege value
	 * @param classId the object class
	 * @return if privilege check is enforced on this class
	 */
	private boolean enforcePrivilege(int privilege, int classId)
	throws AdminException {
		// Class 0 is never enforced, so every caller that relies on this check grants access for
		// unclassified objects.
		if (classId == 0) { //not initialized?
			return false;
		}

		switch (privilege) {

		case 23: // discover
			return enforceDiscoverPrivilege();

		default:
			return true;
		}
	}

	private boolean enforceDiscoverPrivilege() {
		return _enableDiscovery;
	}

	private boolean isFieldLevelPrivilegePresent() {
		return hasPriv(34); 
	}
	
	/**
	 * @return whether the user has the field level privilege
	 */
	public boolean hasFieldLevelPrivilege() {
		return hasPriv(34);
	}
	
	
	/*
     * check if client has preference to display no privileged attributes
     * @return if check preference
     */
	private boolean isDisplayNoPrivilegeFieldsPrivilegePresent()
	{
		return hasPriv(52);
	}

	/**
	 * Checks for a privid against a boolean flag set in PrivMask
	 * @param privType integer privilege
	 * @return whether user has this privilege
	 */
	public boolean hasPriv(int privType) {
		Asserts.asserts(privType < MAX_PRIV, "invalid privilege type");

		if (this.byPassPrivCheck()) {
			return true;
		}
        
		if(privType==6){
			try {
				PrivilegeSet set = this.getPrivilegeSet(privType, 18007);
				return (set != null ? set.evaluate() : false);
			} catch (AdminException ex) {
                //show exception
                ex.printStackTrace();
                return false;
            }
		}else {
		    if(_privNodeMatrix[privType][0] == null){
			    return false;
		    }else{			
			    return _privNodeMatrix[privType][0].evaluate();
		    }
        }

	}

	/**
	 * Will return true if the privmask has DISCOVER present for
	 * any privilege objects on this class. Also true if
	 * had DISCOVER privs against any superclasses of this class.
	 *
	 * @param id class id
	 *
	 * @return boolean
	 *
	 * @exception AdminException
	 */
	public boolean hasDiscPrivOnClass(int id) throws AdminException {
		if (this.byPassPrivCheck()) {
			return true;
		}

		if (id == 0) {
			return true;
		}

		if (!this.enforceDiscoverPrivilege()) {
			return true;
		}

		PrivilegeSet set = getPrivilegeSet(23, id);

		if(set == null){
			return false;
		}
        
		List privileges = set.getPrivileges();
		if (privileges == null) {
			return false;
		}

		ADNode node = null;
		
		try {
			node = ADictionary.getInstance().getNodeByID(id);
		} catch(Exception ex){
			return false;
		}
        
		// These stay 0 when the node is none of types 16, 5 or 13. In that case only an exact
		// class ID match below can succeed.
		int baseClassID = 0;
		int classID = 0;
		int subclassID = 0;

		// Resolves the requested ID into its base class, class and subclass parts. Type 16 is
		// treated as a base class, 5 as a class and 13 as a subclass, following the IDs taken in
		// each branch.
		if (node.getObjType() == 16) {
			baseClassID = id;
		} else if (node.getObjType() == 5) {
			classID = id;
			baseClassID = AbstractClassObject.getSuperClassID(id);
		} else if (node.getObjType() == 13) {
			subclassID = id;
			classID = ((ADSubClass) node).getClassID();
			baseClassID = AbstractClassObject.getSuperClassID(classID);
		}

		Iterator iterator = null;
		ADBaseCriteriaNode priv = null;
        
		for (iterator = privileges.iterator(); iterator.hasNext(); ) {
			priv = (ADBaseCriteriaNode) iterator.next();
			if (priv.getClassID() == id) {
				return true;
			}
            
			// A privilege whose class cannot be resolved is skipped rather than failing the whole
			// check.
			try {
				node = ADictionary.getInstance().getNodeByID(priv.getClassID());
			} catch(Exception ex){
				continue;
			}
			
			if (node == null) {
				continue;
			}
			
			if (node.getObjType() == 16) {
				if (priv.getClassID() == baseClassID) {
					return true;
				}
			} else if (node.getObjType() == 5) {

				int privBaseClassID = 
                    AbstractClassObject.getSuperClassID(priv.getClassID());
				// Grants access when the privilege's class lies under the requested base class, or
				// when it equals the requested item's own class.
				if (privBaseClassID == id ||
						priv.getClassID() == classID) {
					//we need priv on this class
					return true;
				}
			} else if (node.getObjType() == 13) {
				ADSubClass adSubClass = (ADSubClass) node;
				// A subclass-level privilege counts when its parent class, or that class's base
				// class, is the requested ID.
				if (adSubClass.getClassID() == id) {
					return true;
				}

				int privBaseClassID = AbstractClassObject.getSuperClassID(
                        adSubClass.getClassID());
				if (privBaseClassID == id) {
					return true;
				}
			}
		}
		return false;
	}

	/**
     * return readable attributes on a class level
     * @param classID class ID where attributes are in
     * @return readable attributes
     */
	public IntArray getReadableAttributesByClass(int classID)
		throws AdminException {
        
		if (classID == 0) {
			return null;
		}

		if (this.byPassPrivCheck() || !this.isFieldLevelPrivilegePresent()) {
			return null;
		}

        //retrieve from the cache first
        IntArray attributes = 
            (IntArray) readableAttrMap.get(classID);
            
		if(attributes != null) {
			return attributes;
        }
		attributes = new IntArray();

		PrivilegeSet set = getPrivilegeSet(
                12, classID);
                
		List privMatrix = set.getPrivileges();
		
		if(privMatrix != null && privMatrix.size() > 0) {
			Iterator iter = privMatrix.iterator();
		
			while(iter.hasNext()){
				ADPriv priv = (ADPriv)iter.next();
			
				if(priv.matchClass(classID)) {		
					attributes.appendUnique(priv.getAppliedTo());
				}
			}
		}

		readableAttrMap.put(classID, attributes);

		return attributes;
	}

	/**
     * see if user has discover privileges on their related manufacturer
     * @param object the cm object who has a manufacturer
     * @param mfrPartObj manufacturer object
     * @return has discover privileges on
     */
	public boolean hasDiscPrivOnMfr(ICMObjectValue object, ICMObjectValue mfrPartObj)
		throws AdminException {
		if (this.byPassPrivCheck()) {
			return true;
		}

		if (object.getObjClass() == 0) {
			return true;
		}

		if (!this.enforceDiscoverPrivilege()) {
			return true;
		}
        
		PrivilegeSet set = getPrivilegeSet(
                23, object.getSuperClass());
		// getPrivilegeSet never returns null; an empty set is created on demand, so evaluate is
		// always callable.
		boolean result = set.evaluate(_context, object);
		if(result){
			return result;
		}
		
		try {
			/* get object dependent roles */
			int[] roleIDs = mfrPartObj.getObjectSpecificRoles(_context.getUserID());
			
			/* if priv check not yet complete */
			
			if(roleIDs != null){
				Role[] roles = new Role[roleIDs.length];
                
				for(int ii=0; ii<roleIDs.length; ii++){
					roles[ii] = (Role)ADictionary.findNodeByID(roleIDs[ii]);
				}
                
				result = PrivilegeEngine.evaluate(
                        _context, 23, roles, object);
			}
			return result;
		} catch (Exception e) { 
			throw new AdminException(e);
		}
	}

	/**
	 * Return true only if the client has the privilege privType on
	 * a certain object.
	 * @param privType integer privilege
	 * @param object abstract class value object
	 * @return whether user has this privilege 
	 */
	public boolean hasPriv(int privType, ICMObjectValue object)
	throws AdminException {
		Asserts.asserts(privType < MAX_PRIV);

		if (this.byPassPrivCheck()) {
			return true;
		}
        
		if (object.getObjClass() == 0) {
			return true;
		}
        
		if (privType == 23 
			&& !this.enforceDiscoverPrivilege() ) {
			return true;
		}
		if (privType == 15 
			&& !ADPreference.notificationEnabled()) {
			return false;
		}
        
		PrivilegeSet set = getPrivilegeSet(privType, object.getSuperClass());
		boolean result = set.evaluate(_context, object);

		if(result){
			return result;
		}
		
		try {
			/* get object dependent roles */
			int[] roleIDs = object.getObjectSpecificRoles(_context.getUserID());

			/* if priv check not yet complete */
			
			if(roleIDs != null){
				Role[] roles = new Role[roleIDs.length];
                
				for(int ii=0; ii<roleIDs.length; ii++){
					roles[ii] = (Role)ADictionary.findNodeByID(roleIDs[ii]);
				}
                
				result = PrivilegeEngine.evaluate(_context, privType, roles, object);
			}
			return result;
		} catch (Exception e) { 
			throw new AdminException(e);
		}
	}

	/**
	 * Return true only if the client has the right of privType for the attribute of the readable object
	 *
	 * @param privType
	 * @param cmobject one single object
	 * @param attID
	 * @return
	 * @throws AdminException
	 */
	public boolean hasPriv(int privType, ICMObjectValue cmobject, int attID)
	throws AdminException {
		Asserts.asserts(privType < MAX_PRIV);

		if (this.byPassPrivCheck()) {
			return true;
		}
		// The object is resolved for the attribute before the attID == 0 test, because even the
		// whole-object check runs against the object that owns the attribute.
		ICMObjectValue object=cmobject.getObjectForAtt(attID);
		if (attID == 0) {
			return hasPriv(privType, object);
		}

		// Without privilege 34, attribute-level checks of type 12 are not applied and every
		// attribute passes.
		if (privType == 12
				&& !this.isFieldLevelPrivilegePresent()) {
			return true;
		}

		if (DEBUG) {
			LOG.debug("privilege " + privType + " object: " + object + " attribute: " + attID);
		}

		if (!enforcePrivilege(privType, object.getObjClass())) {
			if (DEBUG) {
				LOG.debug("true (no enforced)");
			}

			return true;
		}

		// For types 12 and 9, flex attributes the class or subclass marks as privileged pass
		// without consulting any privilege.
		if (privType == 12 ||
				privType == 9) {
			IntArray p2PrivilegedAtts = AbstractClassObject.
            getAbstractClassObject(object.getObjClass()).getPrivilegedFlexAtts();
			if ((p2PrivilegedAtts != null) && p2PrivilegedAtts.contains(attID)) {
				return true;
			}

			if(object.getSubClass() > 0){
				IntArray p3PrivilegedAtts = AbstractClassObject.
				getAbstractClassObject(object.getSubClass()).getPrivilegedFlexAtts();
					if ((p3PrivilegedAtts != null) && p3PrivilegedAtts.contains(attID)) {
						return true;
					}
			}
		}
		
		PrivilegeSet set = getPrivilegeSet(privType, object.getSuperClass());
		
		// Types 57 and 58 grant only through a privilege whose applied-to list contains the
		// attribute. The binary search needs getAppliedTo sorted ascending, or matches can be
		// missed.
		if (privType == 57 
			|| privType == 58) {
			List privileges = set.getPrivileges();
			if (privileges == null) {
				return false;
			}

			for (Iterator iter = privileges.iterator(); iter.hasNext(); ) {
				ADPriv adPriv = (ADPriv) iter.next();
				int[] appliedTo = adPriv.getAppliedTo();
				if (Arrays.binarySearch(appliedTo, attID) < 0) {
					continue;
				}

				if (PrivilegeEngine.evaluate(_context, adPriv, object)) {
					return true;
				}
			}
			return false;
		}else {
		
			boolean result = set.evaluate(_context, object, attID);
		
			if (result) {
				return true;
			}

			try {
				/* get object dependent roles */
				int[] roleIDs = object.getObjectSpecificRoles(_context.getUserID());

				/* if priv check not yet complete */
                
				if (!result && roleIDs != null) {
					Role[] roles = new Role[roleIDs.length];
                    
					for (int ii = 0; ii < roleIDs.length; ii++) {
						roles[ii] = (Role) ADictionary.findNodeByID(roleIDs[ii]);
					}
					result = PrivilegeEngine.evaluate(_context, privType, roles, object, attID);
				}
				return result;
			} catch (Exception e) {
				throw new AdminException(e);
			}
		}
	}

	/**
	 * Returns null for "no restriction" (bypass user, class 0, unenforced type, or type 12 without
	 * privilege 34). It returns an IntArray of allowed attributes otherwise. Callers must not
	 * treat null as "none".
	 */
	public IntArray getPrivilegedAttributes(int privType, ICMObjectValue object)
	throws AdminException {

		if (this.byPassPrivCheck() || object == null || object.getObjClass() == 0) {
			return null;
		}

		if (!this.enforcePrivilege(privType, object.getObjClass())) {
			if (DEBUG) {
				LOG.debug("priv not enforce");
			}

			return null;
		}

		if (privType == 12
				&& !this.isFieldLevelPrivilegePresent()) {
			return null;
		}

		IntArray attributes = new IntArray();

        PrivilegeSet set = getPrivilegeSet(privType, object.getSuperClass());
		List privMatrix = set.getPrivileges();
        
		// For types 12 and 9, the result unions attributes matched by role privileges, class and
		// subclass privileged flex attributes, and, below, those from object-specific roles.
		if (privType == 12 ||
				privType == 9) {
		
			if (privMatrix != null && privMatrix.size() > 0) {
				Iterator iter = privMatrix.iterator();
				while (iter.hasNext()) {
					ADPriv priv = (ADPriv)iter.next();
					IntArray matchedAtts = priv.getMatchedAttributes(_context, object);
					attributes.appendUnique(matchedAtts);
				}
			}

			IntArray p2PrivilegedAtts = AbstractClassObject.
                getAbstractClassObject(object.getObjClass()).getPrivilegedFlexAtts();
                
			attributes.appendUnique(p2PrivilegedAtts);
			
			if(object.getSubClass() > 0){
				IntArray p3PrivilegedAtts = AbstractClassObject.
                getAbstractClassObject(object.getSubClass()).getPrivilegedFlexAtts();
			
			attributes.appendUnique(p3PrivilegedAtts);
			}
		} else   {
			// Other types are all-or-nothing: null when any privilege in the column passes for the
			// object, otherwise an empty array. Object-specific roles are not consulted.
			if (PrivilegeEngine.evaluate(_context, privMatrix, object)) {
				return null;
			}
			return attributes;
		}

		try {
			/* get object dependent roles */
			int[] roleIDs = object.getObjectSpecificRoles(_context.getUserID());

			/* if priv check not yet complete */
            
			if (roleIDs != null) {
				Role[] roles = new Role[roleIDs.length];
                
				for (int ii = 0; ii < roleIDs.length; ii++) {
					roles[ii] = (Role) ADictionary.findNodeByID(roleIDs[ii]);
                    Collection privs = roles[ii].getPrivileges();
                    IntArray matchedAtts = 
                        PrivilegeEngine.getMatchedAttributes(privs, object);
                    attributes.appendUnique(matchedAtts);
				}
			}
			return attributes;
		} catch (Exception e) {
			throw new AdminException(e);
		}
	}

	/**
	 * Like the overload above, but limited to the requested atts. null still means unrestricted.
	 * The first source whose attributes satisfy attSet ends the search with attSet's collected
	 * result.
	 */
	public IntArray getPrivilegedAttributes(int privType, ICMObjectValue object, int[] atts)
	throws AdminException {
		if (object == null || object.getObjClass() == 0) {
			return null;
		}

		if (this.byPassPrivCheck()){
			return null;
        }

		if (!this.enforcePrivilege(privType, object.getObjClass())) {
			if (DEBUG) {
				LOG.debug("priv not enforce");
			}
			return null;
		}
		
		PrivilegeSet set = getPrivilegeSet(privType, object.getSuperClass());

		List privMatrix = set.getPrivileges();
		AttSet attSet = new AttSet(atts);

		boolean fieldLevelReadCheck = isFieldLevelPrivilegePresent();
		// Type 12 without field-level privilege collapses to a whole-object check: a passing
		// privilege returns null, which means every requested attribute.
		if (privType == 12
				&& !fieldLevelReadCheck) {
			if (PrivilegeEngine.evaluate(_context, privMatrix, object)) {
				return null;
			}
		} else {
			IntArray p2PrivilegedAtts = AbstractClassObject.
            getAbstractClassObject(object.getObjClass()).getPrivilegedFlexAtts();
			
			if (attSet.matchArray(p2PrivilegedAtts)) {
				return attSet.getRetAttSet();
			}
			
			if (object.getSubClass() > 0) {
				IntArray p3PrivilegedAtts = AbstractClassObject.
					getAbstractClassObject(object.getSubClass()).getPrivilegedFlexAtts();
					
				if (attSet.matchArray(p3PrivilegedAtts)) {
					return attSet.getRetAttSet();
				}
			}

			if (privMatrix != null && privMatrix.size() > 0) {
				Iterator iter = privMatrix.iterator();
				while (iter.hasNext()) {
					ADPriv priv = (ADPriv)iter.next();

					// no restriction
					if (priv.accessAllAttribute()) {
						return new IntArray(atts);
					}

					IntArray matchedAtts = priv.getMatchedAttributes(_context, object);
					if(attSet.matchArray(matchedAtts)) {
						return attSet.getRetAttSet();
					}
				}
			}
		}

		try {
			/* get object dependent roles */
			int[] roleIDs = object.getObjectSpecificRoles(_context.getUserID());

			/* if priv check not yet complete */
            
			if (roleIDs != null) {
				Role[] roles = new Role[roleIDs.length];
                
				for (int ii = 0; ii < roleIDs.length; ii++) {
					roles[ii] = (Role) ADictionary.findNodeByID(roleIDs[ii]);
					// Unlike the other role fallbacks, disabled roles and privileges are filtered
					// here by hand, and only privileges of the requested type are used.
					if (!roles[ii].isEnabled()) {
						continue;
					}
                    
					Collection privs = roles[ii].getPrivileges();
					if (privs == null) {
						continue;
					}
                    
					for (Iterator iter = privs.iterator(); iter.hasNext();) {
						ADPriv priv = (ADPriv) iter.next();
						if (!priv.isEnabled()) {
							continue;
						}
						if (priv.getPrivType() != privType) {
							continue;
						}
						if (privType == 12
								&& !fieldLevelReadCheck) {
							if (priv.matchCriteria(_context, object)) {
								return null;
							}
						} else {
							IntArray matchedAtts = priv.getMatchedAttributes(_context, object);
							if (attSet.matchArray(matchedAtts)) {
								return attSet.getRetAttSet();
							}
						}
					}
				}
			}
			// When nothing fully matched, whatever partial set attSet has gathered is returned.
			return attSet.getRetAttSet();
		} catch (Exception e) {
			throw new AdminException(e);
		}
	}
    

	/**
	 * Return allow or not for CHANGE_STATUS workflow.
	 *
	 * @param objectId The CMObjectid of new object.
	 * @param fromStatus The from status.
	 * @param toStatus The to status.
	 * @return The allow next status list. The duplicate toStatus will be removed.
	 */
	public IntArray getAuthorizedNextStatusList(CMObjectID objectId,
											 int fromStatus,  IntArray toStatus)
		throws AdminException {

		if (this.byPassPrivCheck()) {
			// The bypass user gets back the caller's list unchanged, duplicates included. Only the
			// filtered path is described as removing duplicates.
			return toStatus;
		}

		ICMObjectValue object = CallbackManager.getCMObject().getServerObject(_context, objectId);

		PrivilegeSet set = getPrivilegeSet(28, object.getSuperClass());
		return set.getAuthorizedNextStatusList(_context, object, fromStatus, toStatus);

	}

	/**
	 * Checks if the privType on "object" is applicable to the changing from fromStatus
	 * to toStatus.
	 * @param privType integer
	 * @param objectId CMObjectID
	 * @param fromStatus integer
	 * @param toStatus integer
	 * @return whether change is allowed or not
	 */
	public boolean hasWorkflowPriv(int privType, CMObjectID objectId, int fromStatus, int toStatus)
		throws AdminException {

		if (this.byPassPrivCheck()) {
			return true;
		}

		ICMObjectValue object = CallbackManager.getCMObject().getServerObject(_context, objectId);
		return hasWorkflowPriv(privType, object, fromStatus, toStatus);

	}

	/**
	 * Checks if the privType on "object" is applicable to the changing from fromStatus
	 * to toStatus.
	 * @param privType integer
	 * @param object ICMObjectValue
	 * @param fromStatus integer
	 * @param toStatus integer
	 * @return whether change is allowed or not
	 */
	public boolean hasWorkflowPriv(int privType, ICMObjectValue object, int fromStatus, int toStatus)
		throws AdminException {
		if (this.byPassPrivCheck()) {
			return true;
		}

		if (!enforcePrivilege(privType, object.getObjClass())) {
			if (DEBUG) {
				LOG.debug("true (not enforced)");
			}

			return true;
		}
		
		PrivilegeSet set = getPrivilegeSet(privType, object.getSuperClass());
		boolean result =  (set.evaluate(_context, object, fromStatus, toStatus));
		if (result) {
			return true;
		}

		try {
			/* get object dependent roles */
			int[] roleIDs = object.getObjectSpecificRoles(_context.getUserID());

			/* if priv check not yet complete */
            
			if (roleIDs == null) {
				return false;
			} else {
				Role[] roles = new Role[roleIDs.length];
                
				for (int ii = 0; ii < roleIDs.length; ii++) {
					roles[ii] = (Role) ADictionary.findNodeByID(roleIDs[ii]);
				}

				if( !PrivilegeEngine.evaluate(_context, privType, roles, object, fromStatus, toStatus)) {
					return false;
				} else {
					return true;
				}
			}
		} catch (Exception e) {
			throw new AdminException(e);
		}


	}


	/**
	 * Checks if the current user can change the status of the object to the
	 * status newStatusId. Used by the object workflow methods.
	 * @param objectId the object
	 * @param oldStatusId int current status or zero if no current status
	 * @param newStatusId int status id to change to.
	 * @return boolean indicating if the object can have its status changed to newStatusId
	 * @throws AdminException
	 */
	public boolean canChangeStatus(
								   com.jalvono.util.CMObjectID objectId,
								   int oldStatusId,
								   int newStatusId) throws AdminException {
		if (this.byPassPrivCheck()) {
			return true;
		}

		ICMObjectValue object =
			CallbackManager.getCMObject().getServerObject(_context, objectId);

		return hasWorkflowPriv(28,
							   object, oldStatusId, newStatusId);
	}

	/**
	 * Checks if the current user can override the status of the object.
	 * This is used by the object workflow methods.
	 * @param objectId the object
	 * @param oldStatusId int current status or zero if no current status
	 * @param newStatusId int status id to change to.
	 * @return boolean indicating if the object status can have its status overridden
	 * @throws AdminException
	 */
	public boolean canOverride(
							   com.jalvono.util.CMObjectID objectId,
							   int oldStatusId,
							   int newStatusId) throws AdminException {
		if (this.byPassPrivCheck()) {
			return true;
		}

		ICMObjectValue object =
			CallbackManager.getCMObject().getServerObject(_context, objectId);

		return hasWorkflowPriv(25,
							   object, oldStatusId, newStatusId);
	}

	/**
	 * Get privilege for a super class
	 *
	 * @param privType
	 * @param classID
	 * @return
	 * @throws AdminException
	 */
	private PrivilegeSet getPrivilegeSet(int privType, int classID) 
		throws AdminException {		

		int index = 0;
		if (classID != 0) {
			AbstractClassObject classNode =
				(AbstractClassObject)ADictionary.getInstance().getNodeByID(classID);
			int pdmObjType = classNode.getPDMObjectType();
			index = AbstractClassObject.getBaseClassIndex(pdmObjType);
		}
		if (_privNodeMatrix[privType][index] == null) {
			_privNodeMatrix[privType][index] = new PrivilegeSet();
		}

		return _privNodeMatrix[privType][index];
	}

	/**
	* Get the information about the Criteria attributes.
	*
	* @param privType
	* @param classID
	* @param subClassID
	* @return
	* @exception AdminException
	*/
	public ReadDiscCritAttResult getCriteriaAtt(int privType, int classID, int subClassID)
		throws AdminException {
		Asserts.asserts(privType < MAX_PRIV, "invalid privilege type");

		ReadDiscCritAttResult result = new ReadDiscCritAttResult();

		// A class ID takes priority. The subclass ID is used for the column lookup only when the
		// class ID is 0.
		int qryID = (classID != 0) ? classID : subClassID;
		
		PrivilegeSet set = getPrivilegeSet(privType, qryID);

		Iterator iter = null;
		List privMatrix = set.getPrivileges();
		for (iter = privMatrix.iterator(); iter.hasNext();) {
			ADPriv priv = (ADPriv) iter.next();

			int privClassID = priv.getClassID();

			//check class ID
			if (subClassID != privClassID &&
					!AbstractClassObject.matchClass(classID, privClassID)) {
				continue;
			}

			List privAttList = priv.getCriteriaAtt();

			int attID;
			for (Iterator it = privAttList.iterator(); it.hasNext();) {

				Integer intObj = (Integer) it.next();
				attID = intObj.intValue();
				// For types 23 and 12, criteria attributes 3622 and 4681 are never reported.
				if ((privType == 23 ||
					privType == 12) && 
					( (attID == 3622 ) || 
					(attID == 4681)
					)) {
					continue;
				}

				// getAttIDs and getClassIDs stay parallel: a class is appended only when its
				// attribute was newly added. The first privilege to mention an attribute sets its
				// class.
				if (result.getAttIDs().appendUnique(attID)) {
					result.getClassIDs().append(priv.getClassID());
				}
			}
		}

		return result;
	}
	
	/**
     * return if privilege is possible on objects of this class
     * only look at class-based priv
     * @param privType privilege
     * @param classId subClassID 
     * @return has privilege on this class
     */
	public boolean isPrivilegePossible(int privType, int classId)
	throws AdminException {
        
		// For type 3 these three classes are refused outright, even for the bypass user.
		if (privType == 3) {
			switch(classId) {
			case 6371:
			case 7026:
			case 11923:
				return false;
			default:
				break;
			}
		}
        
		//check if class disabled 
		ADSubClass subClass = (ADSubClass)ADictionary.findNodeByID(classId);
        
        //check license
		if (!subClass.isLicensed() || !subClass.isEnabled()) {
			return false;
		}
        
		if(!subClass.getClassNode().isEnabled()) {
			return false;
		}

		int superID = subClass.getPDMObjectType();
        
		ADSuperClass superClass = 
            (ADSuperClass) ADictionary.findNodeByID(superID);
			
		if ( !superClass.isEnabled() )  {
			return false;
		}
        
		if (this.byPassPrivCheck()) {
			return true;
		}

		PrivilegeSet set = getPrivilegeSet(privType, classId);
		List privMatrix = set.getPrivileges();
        
		if (privMatrix != null) {
			Iterator iter = privMatrix.iterator();
			while (iter.hasNext()) {
				ADPriv priv = (ADPriv)iter.next();
                
				//get class for privilege
				int classID = priv.getClassID();
                
                //if any class 
				if (classID <= 0) {
					return true;
				}
                
                //if match class 
				if (AbstractClassObject.matchClass(classID, classId)) {
					return true;
				}
			}
		}
		return false;
	}
    
    /**
	 * same as above, but for class
	 * 
	 * @param privType
	 *            privilege
	 * @param classId
	 *            class id
	 * @return has privilege on this class
	 */
    public boolean isPrivilegePossibleForClass(int privType, int classId)
			throws AdminException {
		AbstractClassObject classObj = (AbstractClassObject) ADictionary.findNodeByID(classId);

		if (!classObj.isEnabled()) {
			return false;
		}

		if (classObj instanceof ADSubClass) {
			ADSubClass subClass = (ADSubClass) classObj;
			if (!subClass.getClassNode().isEnabled()) {
				return false;
			}
		}

		int superID = classObj.getPDMObjectType();

		ADSuperClass superClass = (ADSuperClass) ADictionary.findNodeByID(superID);

		if (!superClass.isEnabled()) {
			return false;
		}

		if (this.byPassPrivCheck()) {
			return true;
		}

		PrivilegeSet set = getPrivilegeSet(privType, superID);
		List privMatrix = set.getPrivileges();

		if (privMatrix != null) {
			Iterator iter = privMatrix.iterator();
			while (iter.hasNext()) {
				ADPriv priv = (ADPriv) iter.next();

				//get class for privilege
				int classID = priv.getClassID();

				//if any class
				if (classID <= 0) {
					return true;
				}

				//if match class
				if (AbstractClassObject.matchClass(classID, classId)) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Get all applicable admin privilege applied to bit set.
	 *
	 * @return BitSet The bit set for applied to admin object.
	 */
	public BitSet getAdminPrivBitSet()
		throws AdminException {

		// 72 is only an initial capacity. BitSet grows for larger IDs, so any ID returned by getID
		// gets its bit.
		BitSet privBitSet = new BitSet(72);

		PrivilegeSet set = this.getPrivilegeSet(1, 0);

        List privMatrix = set.getPrivileges();
		if(privMatrix == null || privMatrix.size() == 0){
			return privBitSet;
		}

		Iterator iter = privMatrix.iterator();
		while(iter.hasNext())
		{
			ADPriv priv = (ADPriv)iter.next();
			IDName[] idName = priv.getSelectedAdminPrivAssignedTo();
			if(idName != null){
				int len = idName.length;
				for(int ii=0; ii<len; ii++){
					privBitSet.set(idName[ii].getID());
				}
			}
		}

		return privBitSet;
	}

	/**
	 * Get all applicable Client Access privilege applied to bit set.
	 *
	 * @return BitSet The bit set for applied to Client Access.
	 */
	public BitSet getClientAccessPrivBitSet()
		throws AdminException {

		BitSet privBitSet = new BitSet(72);

		PrivilegeSet set = this.getPrivilegeSet(54, 0);

        List privMatrix = set.getPrivileges();
		if(privMatrix == null || privMatrix.size() == 0){
			return privBitSet;
		}

		Iterator iter = privMatrix.iterator();
		while(iter.hasNext())
		{
			ADPriv priv = (ADPriv)iter.next();
			IDName[] idName = priv.getSelectedClientAccessPrivAssignedTo();
			if(idName != null){
				int len = idName.length;
				for(int ii=0; ii<len; ii++){
					privBitSet.set(idName[ii].getID());
				}
			}
		}

		return privBitSet;
	}
	
	/**
	 * Get all applicable AddReplaceSpec privilege applied to bit set.
	 *
	 * @return BitSet The bit set for applied to AddReplaceSpec.
	 */
	public BitSet getAddReplaceSpecPrivBitSet()
		throws AdminException {

		BitSet privBitSet = new BitSet(72);

		PrivilegeSet set = this.getPrivilegeSet(55, 0);

        List privMatrix = set.getPrivileges();
		if(privMatrix == null || privMatrix.size() == 0){
			return privBitSet;
		}

		Iterator iter = privMatrix.iterator();
		while(iter.hasNext())
		{
			ADPriv priv = (ADPriv)iter.next();
			IDName[] idName = priv.getSelectedAddReplaceSpecPrivAssignedTo();
			if(idName != null){
				int len = idName.length;
				for(int ii=0; ii<len; ii++){
					privBitSet.set(idName[ii].getID());
				}
			}
		}

		return privBitSet;
	}

	/**
	 * Get all applicable Manage Report privilege applied to bit set.
	 *
	 * @return BitSet The bit set for applied to Manage Report.
	 */
	public BitSet getManageReportPrivBitSet()
		throws AdminException {

		BitSet privBitSet = new BitSet(72);

		PrivilegeSet set = this.getPrivilegeSet(43, 0);

        List privMatrix = set.getPrivileges();
		if(privMatrix == null || privMatrix.size() == 0){
			return privBitSet;
		}

		Iterator iter = privMatrix.iterator();
		while(iter.hasNext())
		{
			ADPriv priv = (ADPriv)iter.next();
			IDName[] idName = priv.getSelectedManageReportPrivAssignedTo();
			if(idName != null){
				int len = idName.length;
				for(int ii=0; ii<len; ii++){
					privBitSet.set(idName[ii].getID());
				}
			}
		}

		return privBitSet;
	}

	/**
	 * Get all applicable Import Export privilege applied to bit set.
	 *
	 * @return BitSet The bit set for applied to export.
	 */
	public BitSet getExportPrivBitSet()
		throws AdminException {

		// Initial capacity only; larger export IDs still get their bits.
		BitSet privBitSet = new BitSet(3);

		PrivilegeSet set = this.getPrivilegeSet(32, 0);

        Iterator iter = null;
		List privMatrix = set.getPrivileges();
		
		if(privMatrix == null || privMatrix.size() == 0){
			return privBitSet;
		}

		for(iter = privMatrix.iterator(); iter.hasNext();)
		{
			ADPriv priv = (ADPriv)iter.next();
			IDName[] idName = priv.getSelectedExportPrivAssignedTo();
			if(idName != null){
				int len = idName.length;
				for(int ii=0; ii<len; ii++){
					privBitSet.set(idName[ii].getID());
				}
			}
		}

		return privBitSet;
	}


	/**
	 * Owner shortcut for discover. The listed classes never bypass. Others bypass for the creator,
	 * and some classes also for the owner or the delegated owner. 10321 is absent here but present
	 * in checkOwnerBypass, so it can bypass for discover only.
	 */
	private boolean checkOwnerBypassForDiscover(ICMObjectValue object)
	{
		boolean result = false;

		switch (object.getObjClass()) {
		//no restriction
		case 6159:
		case 10338:
		case 11605:
		case 16441:
		case 16635:
			return false;	
		case 16433:
			result =  ((_context.getUserID() == object.getOwnerID())
					|| (_context.getUserID() == object.getCreateUser()));		
			break;	
		case 18022:
		case 18387:
			result =  ((_context.getUserID() == object.getCreateUser())
						|| (_context.getUserID() == object.getOwnerID())
						|| (_context.getUserID() == object.getDeleteagedOwnerID()));
			break;
		case 2000000792:
			result = true;
			break;
	    default:
	    	result = (_context.getUserID() == object.getCreateUser());
	    	break;
		}
		return result;
	}


	private boolean checkOwnerBypass(ICMObjectValue object)
	{
		boolean result = false;

		switch (object.getObjClass()) {
		//no restriction
		case 6159:
		case 10321:
		case 10338:
		case 11605:
		case 16441:
		case 16635:
			return false;	
		case 16433:
			result =  ((_context.getUserID() == object.getOwnerID())
					|| (_context.getUserID() == object.getCreateUser()));		
			break;	
		case 18022:
		case 18387:
			result =  ((_context.getUserID() == object.getCreateUser())
						|| (_context.getUserID() == object.getOwnerID())
						|| (_context.getUserID() == object.getDeleteagedOwnerID()));
			break;
		case 2000000792:
			result = true;
			break;
	    default:
	    		result = (_context.getUserID() == object.getCreateUser());
	    	break;
		}
		
		return result;
	}
	
	
	/**
	 * 
	 * @param privCtxs list of PrivContext
	 * @return Map<PrivContext, Boolean>
	 * @throws AdminException 
	 * 
	 */
	public Map hasPrivs(List privCtxs) throws AdminException, CMAppException {
		if (privCtxs == null || privCtxs.isEmpty()) {
			return Collections.EMPTY_MAP;
		}

		Map privResult = new HashMap(privCtxs.size());
		PrivContext privCtx;
		Iterator privIter = privCtxs.iterator();

		while (privIter.hasNext()) {
			privCtx = (PrivContext) privIter.next();

			ICMObjectValue discoverObj = privCtx.getObjectValue();
			if (_context.hasPrivilege(privCtx.getPrivilegeType(), discoverObj)) {
				privResult.put(privCtx, Boolean.TRUE);
			} else {
				privResult.put(privCtx, Boolean.FALSE);
			}
		}
		return privResult;
	}
	
    /**
     * method to check if the current user can view dashboardTab user interface.
     * @param dashBoardSortID dashboard tab id
     * @return boolean
     */
	public boolean canViewDashboardTab(int dashBoardSortID) 
		throws AdminException 
	{
		if (this.byPassPrivCheck()) {
			return true;
		}

		PrivilegeSet set = 
            this.getPrivilegeSet(33, 0);
            
		// The dashboard tab ID is passed in the slot other checks use for an attribute ID, with no
		// object.
		return set.evaluate(_context, null, dashBoardSortID);
	}
	

	/**
	 * @param attrID attribute ID
	 * @return true if mspAppliedTo is same as attrID
	 */
	public boolean checkMSPAppliedTo(int attrID) 
		throws AdminException 
	{
		PrivilegeSet set = getPrivilegeSet(13, 0);
		return set.evaluate(_context, null, attrID);
	}

	/**
     * Get all applicable roles of all user admin privileges.
     *
     * @return IntArray The applicable role IDs. 
     */
	public IntArray getUserAdminPrivAppliedToRoles() 
        throws AdminException {
        
		PrivilegeSet userAdminPrivs = 
            getPrivilegeSet(50, 0);
            
		// getPrivilegeSet never returns null, so null here comes only from an absent or empty
		// privilege list.
		if (null == userAdminPrivs)
			return null;
            
		List userAdminPrivMasks = userAdminPrivs.getPrivileges();
		if (null == userAdminPrivMasks || 0 == userAdminPrivMasks.size())
			return null;

        //rids that user has assigned 
		IntArray roles = new IntArray();
        
		for (Iterator it = userAdminPrivMasks.iterator(); it.hasNext();) {
			ADPriv priv = (ADPriv) it.next();
			roles.appendUnique(priv.getAppliedTo());
		}
        
		return roles;
	}
    
    /**
	 * Get all attributes for the external file access privilege.
	 * @param privType int
	 * @param classID int
	 * @return IntArray
	 * @throws AdminException
	 */
	public IntArray getViewGetFilePrivAtts(int privType, int classID) 
		throws AdminException {

		// Same column lookup and lazy fill as getPrivilegeSet. Class 0 reads column 0.
		int index = 0;
		if (classID != 0) {
			AbstractClassObject classNode = (AbstractClassObject)
                ADictionary.getInstance().getNodeByID(classID);
			int pdmObjType = classNode.getPDMObjectType();
			index = AbstractClassObject.getBaseClassIndex(pdmObjType);
		}
		
		if(_privNodeMatrix[privType][index] == null){
			_privNodeMatrix[privType][index] = new PrivilegeSet();
		}

		IntArray attributes = new IntArray();

		PrivilegeSet set = _privNodeMatrix[privType][index];

		List privMatrix = set.getPrivileges();
		if (privMatrix != null && privMatrix.size() > 0) {
			Iterator iter = privMatrix.iterator();

			while (iter.hasNext()) {
				ADPriv priv = (ADPriv) iter.next();

				int privClassID = priv.getClassID();
				if (classID != privClassID &&
						!AbstractClassObject.matchClass(classID, privClassID)) {
					continue;
				}
				List privAttList = priv.getCriteriaAtt();
				
				int attID;
				for (Iterator it = privAttList.iterator(); it.hasNext();) {
					Integer intObj = (Integer) it.next();
					attID = intObj.intValue();
					// Only criteria attributes that isP1P2P3Att accepts for the requested class
					// are kept.
					if (AbstractClassObject.isP1P2P3Att(attID, classID)) {
						attributes.appendUnique(attID);	
					}				
				}				
			}
		}
		return attributes;
	}
	
}
