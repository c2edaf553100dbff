/*
 * Resolves criteria conditions against one business object so an evaluator can test them.
 * resolveOperands copies a condition, then resolvedLeftOperand fills in the object's value, the
 * operator and a type-matched evaluator, and ResolveRightOperand rewrites the comparison value.
 * Negative IDs on either side are wildcards, expanded by expandWildCardValue. That method reads an
 * attribute of the object, the user profile, the user's groups, the context or a service.
 * Subclasses supply the object identity and its attribute values. The client context carries
 * shared state across calls: user groups loaded once per context, a query status and a one-shot
 * category value for object creation.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.criteria.evaluator.DateEvaluator;
import com.jalvono.admin.criteria.evaluator.DoubleEvaluator;
import com.jalvono.admin.criteria.evaluator.Evaluator;
import com.jalvono.admin.criteria.evaluator.IntEvaluator;
import com.jalvono.admin.criteria.evaluator.MultiSelectEvaluator;
import com.jalvono.admin.criteria.evaluator.ProgramMultiSelectEvaluator;
import com.jalvono.admin.criteria.evaluator.SingleSelectEvaluator;
import com.jalvono.admin.criteria.evaluator.StringEvaluator;
import com.jalvono.admin.criteria.expression.Condition;
import com.jalvono.admin.criteria.expression.Evaluatable;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.currency.CurrencyConversionUtil;
import com.jalvono.admin.server.datatype.Money;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.user.UserService;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntSet;
import com.jalvono.util.StringArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.AgileUtil;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Abstract base for objects that criteria are evaluated against. Subclasses supply getCMObjectID,
 * the class, subclass and object IDs and the attribute reads that the resolution code below relies
 * on.
 */
public abstract class EvaluatableAdapter implements Evaluatable, ICMObjectValue
{
    /**
     * Holds the profile most recently fetched by getVOUserBasic; every call overwrites it, and
     * nothing in this class reads it back.
     */
    protected VOUserInfo m_voUserBasic;

    /**
     * Gathers the roles the object's ACL grants to userID, to each group of that user, and to the
     * personal groups that the user service reports for the current user, not for userID. Returns
     * null, not an empty array, when the object has no ACL or the ACL lookup fails.
     */
    @Override
    public int[] getObjectSpecificRoles(int userID) throws CMAppException
    {
        int[] result = null;
        CMACLObject aclObj = getACL();
        if( aclObj != null )
        {
            IntArray userRoles = new IntArray();

            // Direct roles are appended as returned; only the group roles below go through
            // appendUnique, so a group role already held is not added twice.
            userRoles.appendAll(aclObj.getRolesByUserID(userID));

            IDName[] groups = null;
            // If the user cannot be found, groups stay null and only direct and personal-group
            // roles are collected.
            VOUserBasic voUserBasic=((IBaseUserService)ServiceLookup.getService(11595)).getUser(userID);
            if(voUserBasic != null)
            {
                groups = voUserBasic.getGroups();
            }
            if(groups != null)
            {
                for( int i = 0; i < groups.length; i++ )
                {
                    userRoles.appendUnique(aclObj.getRolesByUserID(groups[i]
                            .getID()));
                }
            }

            // Get personal group roles
            IDName[] personalGroups = ((IBaseUserService)ServiceLookup.getService(11595)).getPersonalGroupsAssignedForCurrUser();
            if(personalGroups != null && personalGroups.length > 0)
            {
                for( int i = 0; i < personalGroups.length; i++ )
                {
                    userRoles.appendUnique(aclObj.getRolesByUserID(personalGroups[i].getID()));
                }
            }
            result = userRoles.toArray();
        }
        return result;
    }

    /**
     * Any CMAppException from the cache lookup becomes null, so callers cannot tell a failed
     * lookup from an object without an ACL.
     */
    protected CMACLObject getACL()
    {
        try
        {
            return CMACLCache.getACLCache()
                    .getACLObj(getCMObjectID());
        } catch( CMAppException ex )
        {
            return null;
        }
    }

    @Override
    public abstract CMObjectID getCMObjectID();

    /**
     * The setters in both resolvers act on the copy from makeCopy, not on the passed condition.
     * The left side is resolved first. It can change the operator and consumes the context's
     * creation flag, while the right side only sets the right value.
     */
    @Override
    public Condition resolveOperands(IClientContext context,
           Condition condition)
    {
        // clone the condition
        Condition resolvedCondition = condition.makeCopy();
        resolvedLeftOperand(context, resolvedCondition);
        return ResolveRightOperand(context,resolvedCondition);
    }

    /**
     * Builds the object ID from class and object ID and asks the item service whether that item is
     * released; used to compute the -6 status value.
     */
    private boolean isReleased(IClientContext context) throws CMAppException
    {
        CMObjectID itemObject = new CMObjectID(getObjClass(),
                getObjID());
        return ((IItemService)ServiceLookup.getService(901)).isItemReleased(
                context, itemObject);
    }

    /**
     * Maps the raw right-hand text to an int for wildcard checks. Null gives 0, text that is not
     * an integer gives -1, and "-27" gives -27.
     */
    private int getValueId(String value)
    {
        if( value == null )
        {
            return 0;
        } else
        {
            try
            {
                return Integer.parseInt(value);
            } catch( NumberFormatException ex )
            {
                return -1;
            }
        }
    }

    /**
     * Works in two stages. The first switch either returns a value directly or maps the wildcard
     * to an attribute ID, whose first stored value is returned below. When no case matches, match
     * becomes false and the second switch handles constants and service-backed wildcards. An
     * unrecognised ID is reported through Asserts, and null is returned if that call returns.
     */
    private String expandWildCardValue(IClientContext context, int valueID)
            throws CMAppException
    {
        // -2 expands to the context's user ID before the switch runs.
        if( valueID == -2 )
        {
            return String.valueOf(context.getUserID());
        }

        int id = 0;
        // Stays true for every case that only sets id and breaks; only the default case clears it,
        // which routes to the second switch.
        boolean match = true;
        VOUserInfo usrInfo;

        switch( valueID )
        {
            case -67:
                id = 1110;
                break;
            case -62:
            case -55:
            case -54:
            case -53:
            case -52:
            case -51:
            case -50:
            case -49:
            case -48:
            case -47:
            case -46:
                // The group-based wildcards are resolved from the user's enabled, non-deleted
                // groups rather than from the object.
                return getUserGroupWildCardValues(context,valueID);
            case -61:
            case -33:
            {
                // Returns the object ID of the item's latest change as text, or null when the
                // revision service finds no change. A failing lookup is rethrown wrapped in a new
                // CMAppException.
                String revision = null;
                CMObjectID itemObject = new CMObjectID(getObjClass(), getObjID());
                try
                {
                    IBaseRevService item = (IBaseRevService) ServiceLookup.getService(901);
                    CMObjectID changeObject = item.getLatestChange(context, itemObject, true);
                    if (changeObject != null)
                    {
                        revision = String.valueOf(changeObject.getKey().getObjID());
                    }
                    return revision;
                } catch (CMAppException e)
                {
                    throw new CMAppException(e);
                }
            }
            case -57:
            	// A row answers -57 from its own attribute 4697: the first value, or null when
            	// there is none.
            	if (this instanceof CMObjectRow) {
            		String[] temp = this.getValueByAtt(4697);
					if (temp != null && temp.length != 0)
						return temp[0];
					else
						return null;
            	}
            	try {
            		// For class 6000, loads the cached table of rows and returns their common
            		// subclass as text. If the subclasses differ, if the class is another one, or
            		// if any exception occurs (including while reading the first row), the literal
            		// "-57" is returned.
            		if ((getObjClass() == 6000))
							{
								CMObjectID aiID = new CMObjectID(getObjClass(),
										getObjID());
								BaseChangeServiceAI changeService = ((ChangeService) ServiceLookup
										.getService(aiID))
										.getAI(aiID);
								IBaseServerTable table = changeService
										.loadCachedTable(context, aiID);
								Iterator it = table.getIterator();
								BaseRow row = (BaseRow)it.next();
								// Subclasses are compared as strings built by concatenation, so 12
								// and 12 match and 12 and 13 end the loop with "-57".
								String firstSubclass = row.getObjSubclass()+"";
								// all affected items must share one subclass
								while (it.hasNext()) {
									row = (BaseRow)it.next();
									if (!firstSubclass.equals(row.getObjSubclass()+""))
										return "-57";
								}
								return firstSubclass;
							} else
								return "-57";
				} catch (Exception ex) {
					return "-57";
				}
            case -45:
                // Each profile wildcard from -36 to -45 returns one list of the current user's
                // profile, comma-joined; for example a category list of {3, 7} gives "3,7", and an
                // empty or null list gives "".
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getCategory10());
            case -44:
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getCategory9());
            case -43:
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getCategory8());
            case -42:
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getCategory7());
            case -41:
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getLaunchYear());
            case -40:
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getCustomer());
            case -39:
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getProductLine());
            case -38:
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getDivision());
            case -37:
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getRegion());
            case -36:
                usrInfo = getVOUserBasic(context);
                return join(usrInfo.getProgramType());
            case -34:
            	return String.valueOf(1002);
            case -30:
                usrInfo = getVOUserBasic(context);
                // The home organisation comes from the freshly fetched profile as a single number,
                // not a joined list.
                return String.valueOf(usrInfo.getHomeOrg());
            case -24:
                id = 4043;
                break;
            case -23:
                id = 4859;
                break;
            case -22:
                id = 3121;
                break;
            case -21:
                id = 1480;
                break;
            case -12:
                id = 1110;
                break;
            case -11:
                id = 1110;
                break;
            case -10:
                id = 1099;
                break;
            case -9:
                id = 1050;
                break;
            case -8:
                // status attribute depends on the super class
                switch( getSuperClass() )
                {
                    case 3103:
                        id = 3111;
                        break;
                    case 4010:
                        id = 4047;
                        break;
                    case 4750:
                        id = 4863;
                        break;
                    case 17544:
                    	// Only a row whose base row class is 4428 takes 2000017399 here. Anything
                    	// else falls into the next case, whose identical check is then false as
                    	// well, so it ends with id 1030.
                    	if(this instanceof CMObjectRow) {
							CMObjectRow t = (CMObjectRow) this;
							if(t != null && t.getBaseRow().getObjClass() == 4428)
							{
								id = 2000017399;
								break;
							}
                    	}
                    	// fall through
                    case 4974:
                    	if(this instanceof CMObjectRow) {
							CMObjectRow t = (CMObjectRow) this;
							if(t != null && t.getBaseRow().getObjClass() == 4428)
							{
								id = 2000017375;
								break;
							}
						}
                        id = 1030;
                        break;
                    case 11976:
                        id = 18797;
                        break;
                    case 18007:
                        id = 18043;
                        break;
                    case 2000002893:
                        id = 2000002614;
                        break;
                    default:
                        id = 1030;
                }
                break;
            case -7:
            	Asserts.todo("todo redline owner");
				break;
			case -6:
			{
				// When the context carries a revision for the part, -6 reads attribute 1014.
				// Otherwise it returns a computed status: 10 if released, else 9 if an ECO, MCO or
				// SCO is pending, else 8.
				CMObjectID revID = context.getRevForPart();
				if (revID != null && !revID.isNull())
				{
					id = 1014;
					break;
				}
				int status = 8;
				if (isReleased(context))
				{
					status = 10;
				}
				else if( ((IItemService)ServiceLookup.getService(901)).hasPendingECOMCOSCO(
                        context, new CMObjectID(this.getObjClass(), this.getObjID())))
				{
					status = 9;
				}
				return String.valueOf(status);
			}
            case -5:
                id = 1084;
                break;
            case -4:
                id = 3113;
                break;
            case -3:
                // Same super-class rule as resolveAttInCondition uses for -3, so both operands
                // refer to the same attribute.
                id = getSuperClass() == 6145 ? 6180 : 1142;
                break;
            default:
                match = false;
                break;
        }

        if( match )
        {
            // Only the first stored value is used; an empty result gives null.
            String[] attValues = getAttValue(id);
            return attValues.length == 0 ? null : attValues[0];
        }

        // Reached only for wildcards the first switch did not match. The constants returned for
        // -58 to -60 (8, 9, 10) line up with the computed -6 status, and those for -13 to -20 with
        // the state types from getStatusType.
        switch( valueID )
        {
            case -60:
                return String.valueOf(10);

            case -59:
                return String.valueOf(9);

            case -58:
                return String.valueOf(8);

            case -29:
            	return this.getDefaultSites(context);

            case -28:
            	return this.getUserSites(context);

            case -27:
            	// Resolves to the object's file version, replaced by the latest version number for
            	// rows (see getLatestFileVersion).
            	return this.getLatestFileVersion(context);

            case -20:
                return String.valueOf(6);

            case -19:
                return String.valueOf(5);

            case -18:
                return String.valueOf(4);

            case -17:
                return String.valueOf(3);

            case -16:
                return String.valueOf(2);

            case -15:
                return String.valueOf(1);

            case -14:
                return String.valueOf(0);

            case -13:
                return String.valueOf(7);

            default:
                Asserts.asserts(false, "wild card id not recognized: "
                        + valueID);
                return null;
        }

    }

    
    /**
     * Loads the user's group IDs from the user service the first time in a context and stores them
     * there with the loaded flag. Later calls with the same context reuse them without a service
     * call. Groups that are not enabled or are deleted are skipped. -62 collects group IDs and the
     * other IDs collect one category list per group. For example, two enabled groups with IDs 5
     * and 8 and wildcard -62 give those two IDs comma-joined.
     */
    private String getUserGroupWildCardValues(IClientContext context, int wildCardId) throws CMAppException
    {
        int[] usrGrpIDs = null;
        if(!context.isUserGroupsLoaded())
        {
            usrGrpIDs = ((UserService)ServiceLookup.getService(11595)).getGroupIDsForUser(context.getUserID());
            // The groups are stored before the flag is set, so a context flagged as loaded always
            // has the fetched array, which may be null.
            context.setUserGroups(usrGrpIDs);
            context.setUserGroupsLoaded(true);
        }
        else
        {
            usrGrpIDs = context.getUserGroups();
        }
        
        if( usrGrpIDs == null || usrGrpIDs.length == 0 )
        {
            // No groups yields an empty string rather than null, so the caller's comparison sees
            // an empty value.
            return "";
        }
        else
        {
            IntSet result = new IntSet();
            IBaseUserGroupService usrGrpSrv = IBaseUserGroupService.INSTANCE;
            VOUserGroup[] usrGroupsInfo = usrGrpSrv.getUserGroups(usrGrpIDs);
            for (int i = 0; i < usrGroupsInfo.length; i++)
            {
                VOUserGroup userGroup = usrGroupsInfo[i];
                if (userGroup.getEnabledFlag() != 1
                        || userGroup.getDeleteFlag() == 1)
                    continue;
                switch (wildCardId)
                {
                    case -62:
                        result.add(userGroup.getID());
                        break;
                    case -55:
                        result.add(userGroup.getCategory10List());
                        break;
                    case -54:
                        result.add(userGroup.getCategory9List());
                        break;
                    case -53:
                        result.add(userGroup.getCategory8List());
                        break;
                    case -52:
                        result.add(userGroup.getCategory7List());
                        break;
                    case -51:
                        result.add(userGroup.getLaunchYearList());
                        break;
                    case -50:
                        result.add(userGroup.getCustomerList());
                        break;
                    case -49:
                        result.add(userGroup.getProductLineList());
                        break;
                    case -48:
                        result.add(userGroup.getDivisionList());
                        break;
                    case -47:
                        result.add(userGroup.getRegionList());
                        break;
                    case -46:
                        result.add(userGroup.getProgramTypeList());
                        break;
                }
            }
            
            return join(result.toArray());
        }
    }

    /**
     * Returns the ID of the user's default site as text, or null when none is set. Service
     * failures surface as the unchecked CMDebugException.
     */
    private String getDefaultSites(IClientContext context)
    {
    	try
    	{
    		int userID = context.getUserID();
    		IDName name = ((IBaseUserService)ServiceLookup.getService(11595)).getDefaultSite(context, userID);
    		return (name != null ? String.valueOf(name.getID()) : null);
    	}
    	catch(CMAppException ex)
    	{
    		throw new CMDebugException(ex);
    	}

    }
    /**
     * Returns the sites assigned to the context's user, converted to text by BaseUtil.toNames;
     * failures are rethrown unchecked.
     */
    private String getUserSites(IClientContext context)
    {
    	try
    	{
    		int userID = context.getUserID();
    		CMObjectID ptr = new CMObjectID(11605,userID);
    		IDName[] userSites = ((IBaseUserService)ServiceLookup.getService(11595)).getSitesByUser(null,ptr);
			return BaseUtil.toNames(userSites);
    	}
    	catch(CMAppException ex)
    	{
    		throw new CMDebugException(ex);
    	}

    }
    
    
    /**
     * True for the wildcards -13 to -20, which the second switch of expandWildCardValue maps to
     * the constants 0 to 7.
     */
    private boolean isStatusType(int value)
    {
        switch( value )
        {
            case -20:
            case -19:
            case -18:
            case -17:
            case -16:
            case -15:
            case -14:
            case -13:
                return true;

            default:
                return false;
        }
    }

    /**
     * Turns a status node ID into its state type as text. An empty string gives id 0, and id 0
     * returns "7", which is the value -13 expands to. An ID the dictionary rejects gives "-1".
     * Text that is not a number throws NumberFormatException, and null is not accepted, so callers
     * filter it first.
     */
    private String getStatusType(String statusID) throws CMAppException
    {

        ADictionary dictionary = ADictionary.getInstance();

        int id = 0;
        if( !"".equals(statusID) )
        {
            id = Integer.parseInt(statusID);
        }

        if( id == 0 )
        {
            return String.valueOf(7);
        }

        ADChangeStatus status;
        try
        {
            status = (ADChangeStatus) dictionary.getNodeByID(id);
        } catch( AdminException e )
        {
            return "-1";
        }

        return String.valueOf(status.getStateType());
    }

    private String[] getAttValue(int attrId) throws CMAppException
    {
        return getValueByAtt(attrId);
    }

    /**
     * Reads attribute 3622 of the server object fetched through CallbackManager. A row whose value
     * is not "9999" gets the latest version number from the attachment service. Then a row whose
     * base row is an attachment row with folder version other than 9999 gets that number as well.
     * Any other object keeps the stored value, or null when it has none.
     */
    private String getLatestFileVersion(IClientContext context) throws CMAppException
    {
    	String result = null;
    	
    	CMObjectID objectID = new CMObjectID(this.getObjClass(), this.getObjID());
    	ICMObjectValue object = CallbackManager.getCMObject().getServerObject(
                context, objectID);
        try{
            String[] values = object.getValueByAtt(3622);
            result = (values != null && values.length > 0) ? values[0] : null;
            // Resolve a version other than 9999 to the latest version number
            if(result != null && !result.equals(Integer.toString(9999)) && (this instanceof CMObjectRow))
            {
                CMObjectRow objectRow = (CMObjectRow) this;
                CMObjectID cmObjectID = new CMObjectID(objectRow.getBaseRow().getObjKey());
                // Get the latest version number from the attachment service
                result = Integer.toString(((IAttachmentService)ServiceLookup.getService(6145)).getLatestVersionNum(context, new CMObjectID(objectRow.getBaseRow().getObjKey()), true));
            }
            // Attachment rows whose folder version is not 9999 also get the latest version number
            if(result != null && (this instanceof CMObjectRow))
            {
                CMObjectRow objectRow = (CMObjectRow) this;
                CMObjectID cmObjectID = new CMObjectID(objectRow.getBaseRow().getObjKey());
                
                if(objectRow.getBaseRow() instanceof BaseAttachmentRow)
                {
                    if((((BaseAttachmentRow)objectRow.getBaseRow()).getFolderVersion())!=9999)
                    {
                        // Get the latest version number from the attachment service
                        result = Integer.toString(((IAttachmentService)ServiceLookup.getService(6145)).getLatestVersionNum(context, new CMObjectID(objectRow.getBaseRow().getObjKey()), true));
                    }
                }
            }
        }
        catch(CMAppException ex)
        {
            throw new CMAppException(ex);
        }
        return result;
    }

    
    /**
     * Comma-joins the values without spaces; {4, 9, 12} gives "4,9,12", and null or empty input
     * gives "".
     */
    private String join(int[] values)
    {
        if( values == null || values.length == 0 )
        {
            return "";
        }

        String buf = "";
        for( int i = 0; i < values.length; i++ )
        {
            if( i > 0 )
            {
                buf = buf + ",";
            }
            buf = buf + values[i];
        }
        return buf;

    }
    

    /**
     * The listed attribute IDs get ProgramMultiSelectEvaluator instead of the plain multi-select
     * one; every other ID returns false.
     */
    private boolean isProgramMultiSelectAttribute(int attribute)
	{
            switch(attribute)
                {
                    case 2000000083:
                    case 2000000084:
                    case 2000000085:
                    case 2000000086:
                    case 2000000087:
                    case 2000000088:
                    case 2000000177:
                    case 2000000178:
                    case 2000000179:
                    case 2000000180:
                    case 2000009292:
                    case 2000009297:
                    case 2000009359:
                    case 2000009360:
                    case 2000009361:
                    case 2000009362:
                    case 2000009363:
                    case 2000009364:
                    case 2000009365:
                    case 2000009366:
                    case 2000009367:
                    case 2000009368:
                    case 2000009369:
                    case 2000009370:
                    case 2000009371:
                    case 2000009372:
                    case 2000009373:
                    case 2000017236:
                        return true;
                    default:
                        return false;
                }
	}

    /**
     * Fetches the current user's profile from the user service on every call; nothing is reused
     * between calls.
     */
    private VOUserInfo getVOUserBasic(IClientContext context) throws CMAppException
    {
    	m_voUserBasic=((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(context,context.getUserID());
    	
    	return 	m_voUserBasic;
    }
    
    /**
     * Fills the copied condition's left side. It first resolves the attribute, then finds the
     * object's value for it. Positive IDs read stored values with per-attribute special cases;
     * negative IDs expand wildcards or check route roles. Values of list attributes are then
     * adjusted, and an evaluator is picked from attribute and data type. When the attribute has
     * several values, all of them are handed to the evaluator. Left value, possibly changed
     * operator and evaluator are written back. CMAppException is printed and rethrown as
     * CMDebugException.
     */
    private Condition resolvedLeftOperand(IClientContext hContext,
            Condition condition)
    {
        try
        {
                String[] array = null;
                int leftHandSide = condition.getLeftHandSide();
                String rightHandSide = condition.getRightHandSide();
                int operator = condition.getOperator();
                Evaluator eval = null;

                CMAttInfo attr = resolveAttInCondition(hContext, condition);
                // With no attribute found, the raw left ID is kept and the condition is treated as
                // plain text: a string evaluator, case-insensitive.
                int attID = attr != null ? attr.getID() : leftHandSide;
                int attType = attr != null ? attr.getAttType() : 0;
                int dataType = attr != null ? attr.getDataType() : 0;

                String leftValue = null;
                if (leftHandSide > 0)
                {
                    switch (attID)
                    {
                     case 1014:
                         // For CMDiscover objects, the revision attribute is read through -24
                         // unless the operand is the -33 wildcard. Otherwise it is read as any
                         // other attribute.
                         if (!String.valueOf(-33).equals(rightHandSide) && this instanceof CMDiscover)
                         {
                             array = getValueByAttForCriteria(-24);
                             break;
                         }
                         // Without a resolved attribute this case leaves array null, so the left
                         // value is null.
                         if (attr != null)
                             array = getValueByAttForCriteria(attr.getBaseID());
                         break;
                     case 8187:
                         // Here the object's own ID is passed as the user ID, and the left values
                         // are the IDs, as text, of that user's enabled, non-deleted groups.
                         int[] usrGrpIDs = ((IBaseUserService)ServiceLookup.getService(11595)).getGroupIDsForUser(this.getObjID());
                         if(usrGrpIDs != null && usrGrpIDs.length > 0)
                         {
                        	 StringArray result = new StringArray();
                             IBaseUserGroupService usrGrpSrv = IBaseUserGroupService.INSTANCE;
                             VOUserGroup []usrGroupsInfo = usrGrpSrv.getUserGroups(usrGrpIDs);
                             for(int i=0;i<usrGroupsInfo.length;i++)
                             {
                            	 VOUserGroup userGroup = usrGroupsInfo[i];
                            	 
                                 if(userGroup.getEnabledFlag() == 1 && userGroup.getDeleteFlag() != 1)
                                	 result.add(String.valueOf(userGroup.getID()));
                             }
                             array = result.toArray();
                         }
                         break;

                        case 1030:
                        case 3111:
                        case 4047:
                        case 4863:
                        case 2000002614:
                        {
                            // A query status other than -1 in the context replaces the stored
                            // status, so the condition is tested as if the object had that status.
                            int queryStatusID = hContext.getQueryStatusID();
                            if (queryStatusID == -1)
                            {						// No query status set
                                array = getValueByAttForCriteria(attr.getBaseID());
                            } else
                            { 						// Use the query status
                                array = new String[1];
                                array[0] = String.valueOf(hContext
                                        .getQueryStatusID());
                            }
                            break;
                        }
                        case 1060:
                        case 4032:
                        case 4858:
                        {
                            // While an object is being created, the category value from the
                            // context is used once. Both context fields are then cleared, so the
                            // next resolution reads the stored value again.
                            if(hContext.getCMObjectCreateFlag() != null && hContext.getCMObjectCreateFlag().equals("true"))
                            {
                                array = new String[1];
                                array[0] = hContext.getCMObjectCategoryValue();
                                hContext.setCMObjectCreateFlag(null);
                                hContext.setCMObjectCategoryValue(null);
                            }
                            else
                            {
                                array = getValueByAttForCriteria(attr.getBaseID());
                            }
                            break;
                        }
                        case 1099:
                        case 1480:
                        case 4043:
                        case 4859:
                        case 2000002155:
                        	array = getValueByAttForCriteria(attr.getBaseID());
                        	if(array != null && array.length > 0)
                        	{
                        		for(int i = 0; i < array.length; i++)
                        		{
                        			// A stored "0" means no value and becomes "", so it compares
                        			// like an empty field.
                        			if("0".equals(array[i]))
                        			{
                        				array[i] = "";
                        			}
                        		}
                        	}
                        	break;
                        case 2000008049:
                            // Same "0" to "" rule as above, guarded only for a null array.
                            array = getValueByAttForCriteria(attr.getBaseID());
                            if( array != null )
                            {
                                for(int i=0; i<array.length; i++)
                                {
                                    if("0".equals(array[i]))
                                    {
                                        array[i] = "";
                                    }
                                }
                            }
                            break;
                                            
						default: {
							if (attr != null) {
								array = getValueByAttForCriteria(attr
										.getBaseID());
								try {
									// A multi-list whose single stored value is ",-1," takes its
									// real value from MsAttDAO. Any exception from that lookup is
									// ignored and leaves the stored value in place.
									if ((attType == 2)
											&& array.length == 1
											&& array[0].equalsIgnoreCase(",-1,")) {
										array[0] = MsAttDAO.getInstance()
												.getMsAttValue(attID,
														this.getObjID());
									}
								} catch (Exception e) {

								}
							}
						}
                    }
					// Only the first value becomes the left value; the full array is handed to the
					// evaluator further down when it holds more than one.
					if ((array != null) && array.length > 0) {
						leftValue = array[0];
					}

				} else if (leftHandSide == -6
				           && hContext.getRevForPart() == null)
				{
				    // The marker text stands in for a -6 left value when the context has no
				    // revision, and it keeps the status-type lookup below from running.
				    leftValue="NO_CURRENTREV";
				}
				else if(String.valueOf(-33).equals(rightHandSide) )
				{
				    // Right side -33 compares against the object ID of the context's revision for
				    // the part.
				    leftValue=String.valueOf(hContext.getRevForPart().getObjectID());
				}
				else if(leftHandSide != -11
						 && leftHandSide != -12
						 && leftHandSide != -67)
				{
					// For -6 compared with -58, -59 or -60, the status is computed (10 released, 9
					// change pending, 8 otherwise) even though the context has a revision. It then
					// lines up with the constants those wildcards expand to: a released item
					// compared with "-60" gives "10" on both sides.
					if (attID == 1014 && leftHandSide == -6
							&& (String.valueOf(-58).equals(rightHandSide)
									|| String.valueOf(-59).equals(rightHandSide)
									|| String.valueOf(-60).equals(rightHandSide)))
					{
						int result = 8;
						if (isReleased(hContext))
						{
							result = 10;
						}
						else if (((IItemService)ServiceLookup.getService(901)).hasPendingECOMCOSCO(
								hContext, new CMObjectID(this.getObjClass(), this.getObjID())))
						{
							result = 9;
						}
						leftValue = String.valueOf(result);
					}
					else
					{
						leftValue = expandWildCardValue(hContext, leftHandSide);
					}
				}
				else
				{
					// Route-role wildcards -11, -12 and -67 take the user from the right side,
					// where "-2" means the context user. The left value becomes that user ID only
					// if the user holds the role on this object; otherwise it stays null. For
					// example, with right "-2", user 42 and an approver check that passes, left is
					// "42", and the right side also expands to "42".
					int userID = 0;
	                if (String.valueOf(-2).equals(rightHandSide))
	                {
	                	userID = hContext.getUserID();
					} else
					{
						userID = Integer.parseInt(rightHandSide);
					}

	                CMObjectID objectID = new CMObjectID(this.getObjClass(), this.getObjID());
	                BaseServiceRoute serviceRoute = (BaseServiceRoute) ServiceLookup
                    .getService(objectID);
                        if (leftHandSide == -11	&& serviceRoute.isApprover(hContext, objectID, userID)
                                || leftHandSide == -12 && serviceRoute.isObserver(hContext, objectID, userID)
                                || leftHandSide == -67 && serviceRoute.isAcknowledger(hContext, objectID, userID))
	                {
	                	leftValue = String.valueOf(userID);

					}
				}

                // These adjustments run only for single- and multi-list attributes.
                switch (attType)
                {
					case 1:
					case 2:
					{
	                    int rightValueID = getValueId(rightHandSide);
	                    
	                    // A stored "9999" compared with -27 is replaced by the resolved latest
	                    // file version.
	                    if(rightValueID == -27)
	                    {
	                    	if("9999".equals(leftValue))
	                    	{
	                    		leftValue = expandWildCardValue(hContext, rightValueID);
	                    	}
	                    }
					
						// For list 301, a missing value counts as 976 except under operators 9 and
						// 10. Under those operators a stored 976 counts as missing, and a stored
						// "0" always does. For example, null with operator 1 becomes "976", and
						// "976" with operator 9 becomes null.
						if (attr.getListID() == 301) {
							String preliminary = String.valueOf(976);
							if (null == leftValue) {
								if (condition.getOperator() != 9
										&& condition.getOperator() != 10) {
									leftValue = preliminary;
								}
							} else if (leftValue.equals(preliminary)) {
								if (condition.getOperator() == 9
										|| condition.getOperator() == 10) {
									leftValue = null;
								}
							} else if ("0".equals(leftValue)) {
								leftValue = null;
							}
						} else if (attr.getListID() == 13166
								&& (null != leftValue)
								&& "0".equals(leftValue)
								&& (condition.getOperator() == 9 || condition
										.getOperator() == 10)) {
							leftValue = null;
						}
						// When list 13048 is compared with the -62 group wildcard, the operator is
						// swapped. Operators 1 and 2 become 25 for multi-lists or 23 for single
						// lists; 12 and 3 become 27 or 24. The new operator is written to the
						// condition at the end.
						if (attr.getListID() == 13048
								&& rightValueID == -62) {
							if (operator == 1
									|| operator == 2) {
								operator = attType == 2 ? 25
										: 23;
							} else if (operator == 12
									|| operator == 3) {
								operator = attType == 2 ? 27
										: 24;
							}
						}

						break;
					}
				}

				// Any type or data type not listed leaves eval null.
				switch (attType) {
				// Text
				case 0:
					switch (dataType) {
					case 0:
						eval = new StringEvaluator();
						eval.setAttrValue(leftValue);
						((StringEvaluator) eval).setCaseSensitive(false);
						break;

					case 1:
						eval = new IntEvaluator();
						eval.setAttrValue(leftValue);
						break;

					case 2:
					case 3:
						eval = new DoubleEvaluator();
						eval.setAttrValue(leftValue);
						break;

					case 4:
						eval = new DateEvaluator();
						eval.setAttrValue(leftValue);
						break;
					case 5:
						eval = new DoubleEvaluator();
						// Money values are converted using the currency code that dictionary node
						// 7146 holds in property 669, and compared as doubles; a failed conversion
						// leaves the left value null.
						if (leftValue != null && leftValue.length() > 0)
						{

							Money originalVal = Money.valueOf(leftValue);
							int orgCurrencyCodeID = ADictionary.getInstance().getNodeByID(7146).getPropIntValue(669);
							Money convertedVal = CurrencyConversionUtil
									.createInstance().convertCurrency(
											originalVal, orgCurrencyCodeID);
							leftValue = convertedVal == null ? null
									: String.valueOf(convertedVal.getValue());
						}
						eval.setAttrValue(leftValue);
						
						break;
					case 6:
						if (leftValue != null)
						{
							// Only the text after the first colon is compared numerically;
							// "abc:12.5" becomes "12.5", and text without a colon is used whole.
							int dot = leftValue.indexOf(':');
							if (-1 != dot)
							{
								leftValue = leftValue.substring(dot + 1);
							}
						}
						eval = new DoubleEvaluator();
						eval.setAttrValue(leftValue);
						break;
					}// end switch
					break;

					// Single
				case 1:
					{
						// a subclass value is compared by its class ID
						if (attID == 2000017210 && leftValue != null) {
							// The left value must be numeric here; if the dictionary node is not a
							// subclass, the subclass ID is kept.
							int subClassID = Integer.parseInt(leftValue);
							ADNode node = ADictionary.getInstance()
									.getNodeByID(subClassID);
							if (node != null && node.getObjType() == 13) // i.e. Subclass
							{
								int classID = ((ADSubClass) node).getClassID();
								leftValue = Integer.toString(classID);
							}
						}
						eval = new SingleSelectEvaluator();
						eval.setAttrValue(leftValue);
						// The state type of the left status is attached only when the right side
						// names a status-type wildcard (-13 to -20), so those constants can match
						// it.
						if (leftValue != null) {
							if (!leftValue.equals("NO_CURRENTREV")
									&& hasStatusType(rightHandSide)) {
								((SingleSelectEvaluator) eval)
										.setStatusTypeValue(getStatusType(leftValue));
							}
						}
					}
					break;

					// Multi
				case 2: {
					if (isProgramMultiSelectAttribute(attID)) {
						eval = new ProgramMultiSelectEvaluator();
					}
					else {
					eval = new MultiSelectEvaluator();
					}

					// convert the list values of these multilist attributes to list item IDs
					if ((attID == 2000017281 || attID  == 2000017280) && leftValue != null) {
						String jfValue = leftValue;
						String strRet = null;
						for (int nIdx = jfValue.indexOf(","); (nIdx != -1); nIdx = jfValue.indexOf(",")) {
							String strJF = jfValue.substring(0, nIdx);
							int jfID = ADictionary.getInstance().getList(2000017204).getListItemIDByValue(strJF);
							String strTmp = Integer.toString(jfID);
							strRet = (strRet != null ? strRet : "") + strTmp + ",";
							jfValue = jfValue.substring(nIdx + 1, jfValue.length());
							jfValue = jfValue.trim();
						}
						int jfID = ADictionary.getInstance().getList(2000017204).getListItemIDByValue(jfValue);
						if (strRet != null) {
							strRet += Integer.toString(jfID);
						}
						else {
							strRet = Integer.toString(jfID);
						}
						leftValue = strRet;
					}
					eval.setAttrValue(leftValue);
					break;
                    }
                }

                
                // Operators 14 and 15 replace whatever evaluator was chosen with a single-select
                // evaluator on the same left value.
                if (condition.getOperator() == 15
                        || condition.getOperator() == 14)
                {
                    eval = new SingleSelectEvaluator();
                    eval.setAttrValue(leftValue);
                }

                // setting Multiple Operand Values to the evaluator
                if (array != null && array.length > 1)
                {

                    eval.setAreMultipleOperandValues(true);
                    String multipleValues[] = new String[array.length];

                    int ctr = 0;
                    for (int i = 0; i < array.length; i++)
                    {
                        if (dataType == 5
                                && array.length > 0
                                && array[i] != null
                                && array[i].length() > 0)
                        {

                            Money originalVal = Money.valueOf(array[i]);
                            int orgCurrencyCodeID = ADictionary.getInstance().getNodeByID(7146).getPropIntValue(669);
                            Money convertedVal = CurrencyConversionUtil
                                    .createInstance().convertCurrency(
                                            originalVal, orgCurrencyCodeID);
                            multipleValues[ctr] = convertedVal == null ? null
                                    : String.valueOf(convertedVal.getValue());
                        } else if (attr.getListID() == 301)
						{
							String preliminary = String.valueOf(976);
							if (null ==  array[i])
							{
								if (condition.getOperator() != 9
										&& condition.getOperator() != 10)
								{
									multipleValues[ctr] = preliminary;
								}
							} else if (array[i].equals(preliminary))
							{
								if (condition.getOperator() == 9
										|| condition.getOperator() == 10)
								{
									multipleValues[ctr] = null;
								}
								else
								{
									multipleValues[ctr] = preliminary;
								}
							} else
							{
								if ("0".equals(array[i]))
								{
									array[i] = null;
								}
								multipleValues[ctr] = array[i];
							}
						} else {
							multipleValues[ctr] = array[i];
						}
						ctr++;
						eval.setMultipleOperandValues(multipleValues);
					}
                }

                // The operator written back may differ from the original one because of the list
                // 13048 swap above.
                condition.setLeftValue(leftValue);
                condition.setOperator(operator);
                condition.setEvaluator(eval);

                return condition;
            }catch(CMAppException ex)
            {
                ex.printStackTrace();
                throw new CMDebugException(ex);
            }
        }

    /**
     * Returns true if any comma-separated numeric token is a status-type wildcard; "5,-14" gives
     * true, and text tokens are skipped.
     */
    private boolean hasStatusType(String values)
    {
        if (values == null)
            return false;

        StringTokenizer tokenizer = new StringTokenizer(values, ",");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
            int idValue = 0;
            try
            {
                idValue = Integer.parseInt(token);
            }
            catch (NumberFormatException e)
            {
                continue;
            }

            if (isStatusType(idValue))
            {
                return true;
            }
        }

        return false;
    }

    
    /**
     * Rewrites the right value. Lists that use part or document classes take "<class>.<value>"
     * text, and other list attributes have each comma-separated wildcard expanded. Date text turns
     * "$TODAY" and "$NOW" into formatted dates. All other types keep the text as given.
     * CMAppException is printed and rethrown unchecked.
     */
    private Condition ResolveRightOperand(IClientContext hContext,
            Condition condition)
    {
        try{
            int leftHandSide = condition.getLeftHandSide();
            String rightHandSide = condition.getRightHandSide();
            String rightValue = rightHandSide;

            CMAttInfo attr = resolveAttInCondition(hContext, condition);
            // When no attribute resolves, type and data type fall back to 0 with no date, so the
            // right text is left unchanged.
            int attType = attr != null ? attr.getAttType() : 0;
            int dataType = attr != null ? attr.getDataType() : 0;

            switch(attType)
            {
                case 1:
                case 2:
                    int classId = 0;
                    {

                        int valueID = 0;
                        // value given as "<class>.<value>"
                        if (ADAtt.hasPartDocList(leftHandSide))
                        {
                            int dot = rightHandSide.indexOf('.');
                            if (-1 != dot)
                            {
                                classId = Integer.parseInt(rightHandSide.substring(0,dot));

                                // The value after the dot is kept only for classes 10000 and 9000
                                // or their subclasses; "9000.123" gives "123". Other classes give
                                // "", except "0.-2", whose -2 expands to the context user ID.
                                if (classId > 0 && (classId ==  10000
									|| classId ==  9000
									|| AgAdminData.getClassBySubclass(classId) == 10000
									|| AgAdminData.getClassBySubclass(classId) == 9000))
                                {
                                    rightValue = rightHandSide.substring(dot + 1);
                                }
                                else
                                {
                                    rightValue = "";
                                    if(rightHandSide.compareToIgnoreCase("0.-2")==0)
                                    {
                                        rightValue = convertValuesWithWildCard(hContext, rightHandSide.substring(dot + 1));
                                    }
                                }
                            }
                            else
                            {
                                // Without a dot the text is kept as given, with no wildcard
                                // expansion.
                                rightValue = rightHandSide;
                            }
                        }
                        else
                        {
                            rightValue = convertValuesWithWildCard(hContext, rightHandSide);
                        }

                    }
                    break;
                case 0:
                    if (dataType == 4)
                    {
                        if("$TODAY".equals(rightValue))
                        {
                            rightValue = AServerDate.format(AServerDate.getTodayDate(hContext));
                        }
                        if("$NOW".equals(rightValue))
                        {
                            rightValue = AServerDate.formatCurrentDate();
                        }
                    }
                    break;

            }
            condition.setRightValue(rightValue);
            return condition;
        }catch(CMAppException ex)
        {
            ex.printStackTrace();
            throw new CMDebugException(ex);
        }

    }
        

    /**
     * Splits on commas and expands each element below -1 as a wildcard; a null expansion becomes "
     * " so later elements keep their positions. -1, 0, positive numbers and non-numeric text are
     * copied unchanged. For example, "12,-2" becomes "12," followed by the user ID.
     */
    private String convertValuesWithWildCard(IClientContext  hContext, String values) throws CMAppException
    {
        if(values == null)
            return null;

        String[] valuesArray = AgileUtil.split(values, ",");
        int leng = (valuesArray == null ? 0 : valuesArray.length);
        StringArray result = new StringArray();
        int valueID = 0;
        for(int i=0; i<leng; i++)
        {
            String value = valuesArray[i];
            valueID = 0;
            try
            {
                valueID = Integer.parseInt(value);
            }catch(NumberFormatException e){}
            if(valueID < -1)
            {
                String sValue = expandWildCardValue(hContext, valueID);
                if(sValue != null)
                    result.append(sValue);
                else
                    result.append(" ");
            }
            else
            {
                result.append(valuesArray[i]);
            }

        }
        return result.toString(",");
    }


    /**
     * Maps role wildcards to 1110, -6 and -61 to 1014, -57 to 4697 and -3 by super class; every
     * other left ID is used as the attribute ID. The lookup uses the subclass when it is positive,
     * otherwise the class, and may return null.
     */
    private CMAttInfo resolveAttInCondition(IClientContext hContext,
            Condition condition)
    {
        int leftHandSide = condition.getLeftHandSide();
        int subClass = this.getSubClass();			//subClass for object

        int attID;
        switch(leftHandSide)
        {
            case -67:
            	attID = 1110;
            	break;
            case -61:
            case -6:
                attID = 1014;
                break;
            case -57:
                attID = 4697;
                break;

        case -12:
            attID = 1110;
            break;

        case -11:
        	attID = 1110;
            break;
        case -3:
        	attID = getSuperClass() == 6145
        	        ? 6180
        	        : 1142;
            break;
        
        default:
            attID = leftHandSide;
        }
        
        return AgAdminData.getClassAttribute(hContext, subClass > 0 ? subClass : getObjClass(), attID);
    }
    
}
