/*
 * Converts attribute values between their stored string form and typed cell objects, and resolves
 * the ids inside cells into display names. Stored strings enter through createCellValue or
 * createCellValueByString. These map the attribute's data type with fixAttDataType and then build
 * text, number, date, user, money, unit or list cells, after list and multilist strings have been
 * normalised into ids by fixListValue and fixMultiListValue. The resolve overloads take cells that
 * carry ids and return new cells with names looked up through CMAttInfo, the admin dictionary or
 * object services, and they check privileges for multilist members. Default values are read from
 * the attribute, with $USER, $PARTNER, $TODAY and $NOW replaced from the client context.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellRefDesigText;
import com.jalvono.common.client.value.VOCellSimpleFilter;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOCellUserGroup;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.common.util.RefDesigHelper;
import com.jalvono.program.service.IActivityService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.exception.LocalizedMessage;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Provides functions for resolving id values into name values (e.g. list id
 * into list value, user id into user names and so forth).
 *
 * @see CMAttInfo
 */
public class CellValueBuilder
{
	/**
	 * Chooses the display text by attribute type. Type 0 takes the cell's own text. Type 1 uses
	 * the cell's text for user-typed lists (user type 1) and otherwise looks up the list entry
	 * name for the cell's id. Type 2 first resolves the multilist, which masks or drops entries,
	 * and then uses the resolved cell's own text.
	 */
	public static String getDisplayString(IClientContext context, CMAttInfo att,
			VOCell cell)
			throws CMAppException
	{
		if (cell == null)
		{
			return null;
		}
		String str = null;

		switch (att.getAttType())
		{
			case 0:
				str = cell.getDisplayString();
				break;
			case 1:
                if (att.getUserType() == 1)
                {
                    str = cell.getDisplayString();
                }
                else
                {
                    int id = cell.getID();
                    str = att.getSelectionString(id);
                }
				break;
			case 2:
				// The cell must be a VOCellMultiList here; any other cell class for a type 2
				// attribute throws a ClassCastException.
				VOCellMultiList intl = resolve(context, att, (VOCellMultiList) cell);
				if(intl != null)
					str = intl.getDisplayString();
				break;
			default:
				// For an unknown type, str stays null if the assertion returns.
				Asserts.asserts(false, "invalide att type");
				break;
		}
		return str;
	}

	/**
	 * Returns a text cell naming objId through the attribute's selection list. Two cases apply
	 * only when a context is given: for attribute 8079 of class 8010 the text may carry an id
	 * after "::", and for attribute 8079 of class 8020 the cell's own text is used. When no name
	 * is found the original cell comes back unchanged, so a non-null cell never yields null.
	 */
	public static VOCellText resolve(IClientContext context, CMAttInfo att,
			int objId, VOCellText cell) throws CMAppException
	{
		if (cell == null)
		{
			return cell;
		}
		String str = null;
		if (context != null && att.getID() == 8079
				&& att.getClassID() == 8010)
		{
			// Example: for the text "Main::42", index is 4 and the id 42 is parsed from after the
			// separator and looked up; if 42 has no selection string, a cell holding just "Main"
			// is returned. A non-numeric suffix throws NumberFormatException.
			int index = cell.getDisplayString().indexOf("::");
			if (index != -1)
			{
				str = att.getSelectionString(Integer.parseInt(cell.getDisplayString().substring(index + 2)));
				if(str == null)
					return new VOCellText(cell.getDisplayString().substring(0,index));
			}else
				str = att.getSelectionString(objId);
		}
		else
		{
			str = att.getSelectionString(objId);
		}
		// This check runs after the lookup above and overrides its result. "DEFAULT LAYOUT" is
		// swapped for the localized IDS_DEFAULT_LAYOUT message.
		if(context != null && att.getID() == 8079
				&& att.getClassID() == 8020)
		{
			str = cell.getDisplayString();
			if (str != null && str.equals("DEFAULT LAYOUT")) {
				str = context.getMessageText("IDS_DEFAULT_LAYOUT");
			}
		}
		if (str != null)
		{
			return new VOCellText(str);
		}
		return cell;
	}

	/**
	 * Builds a list cell holding the name for the cell's id, choosing the lookup by the
	 * attribute's dictionary entry. Cascade lists give a delimited value path and a "|"-delimited
	 * description. Base 17504 prefixes the dictionary node name with the localized dashboard
	 * label. Bases 1046 and 3622 keep an already loaded value. Base 1084 on class 10000 searches
	 * life cycle phases. All other attributes use the selection string. With no name found, the
	 * input cell is returned; otherwise a new cell carrying the attribute's reference type as base
	 * class.
	 */
	public static VOCellListValue resolve(IClientContext context, CMAttInfo att,
			VOCellListValue vo) throws CMAppException
	{
		if (vo == null)
		{
			return null;
		}
		int id = vo.getID();
		String str = null;
        String desc = null;
        ADAtt adatt = att.getADAtt();

		if (adatt.isCascadeList())
		{
			str = adatt.getDelimitedCascadeValue(id);
			desc = adatt.getDelimitedCascadeDesc(id, "|");
		} else if (adatt.getBaseID()==17504){
			// Ids 1, 2, 3 and 10 come back with their own number as text and a null description,
			// skipping the dictionary lookup and the reference type.
			if (vo.getID() == 1
					|| vo.getID() == 2
					|| vo.getID() == 3
					|| vo.getID() == 10)
				return new VOCellListValue (id, String.valueOf(id), desc);
			// Any exception in this lookup makes the whole result null rather than the input cell.
			try {
				ADNode node = ADictionary.getInstance().getNodeByID(vo.getID());
				String dashboardTabNodeName = new LocalizedMessage (
						PCMessagesI18N.APDM_START_PAGE_DASHBOARD ).getMessage ( ThreadContext.getClientContext().getLocale() );
				str = dashboardTabNodeName + " " + node.getName();
			} catch ( Exception e ) {
				return null;
			}
        } else if ((adatt.getBaseID() == 1046 ||
        		adatt.getBaseID() == 3622) && vo.getValue() != null){
        	// loaded values of these attributes are kept as they are
        	str = null; 
        } else if (att.getClassID() == 10000 && adatt.getBaseID()==1084)
		{
			// Gathers the possible phases of class 901 first, then the phase nodes under each
			// subclass's life cycle parent node, into one list of id and name pairs.
			List values = new ArrayList();
			ADSuperClass baseclass = ADSuperClass.getADSuperClass(901);
			IDName[] baseLCPs = baseclass.getPossibleLifeCyclePhases();
			if (baseLCPs != null){
				for (int ii=0;ii<baseLCPs.length;ii++){
					values.add(new IDName(baseLCPs[ii].getID(),baseLCPs[ii].getValue()));
				}
			}
			List sub = baseclass.getSubHierarchy();
			if (sub != null){
				Iterator itr = sub.iterator();
				while (itr.hasNext())
				{
					AbstractClassObject  clazz = (AbstractClassObject) itr.next();
					ADNode classLCPNode = clazz.getLCPParentNode();
					if (classLCPNode != null){
						Iterator lcpItr = classLCPNode.getNodeIterator();
						while (lcpItr.hasNext()){
							ADNode LCPNode = (ADNode)lcpItr.next();
							values.add(new IDName (LCPNode.getID(),LCPNode.getName() ));
						}	
					}		
				}

			}
			// The scan does not stop at a match, so if an id appears twice the later entry (a
			// subclass phase after a base phase) supplies the name.
			for (int i=0;i <values.size();i++){
				IDName idName = (IDName)values.get(i);
				if (idName.getID()==id) 
					str=idName.getValue();
			}
		}else
		{
			str = att.getSelectionString(id);
		}
		if (str == null)
		{
			return vo;
		}
		VOCellListValue cellValue = new VOCellListValue(id, str, desc);
        cellValue.setBaseClassId(att.getReferenceType());
		return cellValue;
	}

    /**
     * Turns a stored value string into display text. Plain attributes return the string unchanged,
     * except data types 5 and 6, which give null. Lists parse the string as one id and look up its
     * name or cascade path; an empty string gives null and a non-numeric one throws
     * NumberFormatException. Multilists split the string on commas and join the names of the ids.
     */
    public static String resolve(IClientContext context, CMAttInfo att,
			String value) throws CMAppException
	{
		switch (att.getAttType())
		{
			case 0:
				switch (att.getDataType())
				{
					case 5:
						return null;
					case 6:
						return null;
					default: return value;
				}
			case 1:
            {
                if (value == null || value.length() == 0)
                {
                    return null;
                }
                int valueID = Integer.parseInt(value);
                if (att.isCascadeList())
                {
                    return att.getADAtt().getDelimitedCascadeValue(valueID);
                }
                return att.getSelectionString(valueID);
            }
            case 2:
				int[] ids = AgileUtil.splitID(value,",");
				return resolve(context, att, ids);
			default:
				Asserts.asserts(false, "unknow att type: "+att.getAttType() +
						" for "+att.getAttName());
				return null;
		}
	}

	/**
	 * Joins the names of the ids with commas, skipping ids that have no name. Example: for ids {3,
	 * 7, 9} where 7 has no name, the result is the name of 3, a comma, then the name of 9. A null
	 * array gives the empty string.
	 */
	private static String resolve(IClientContext context, CMAttInfo att, int[] ids)
			throws CMAppException
	{
		if (ids == null)
		{
			return "";
		}
		// The 20 characters per id only sets the starting size; the buffer grows as needed.
		StringBuffer strbuf = new StringBuffer(ids.length * 20);
		boolean first = true;
		for (int i = 0; i < ids.length; i++)
		{
			String value = null;
			if (att.isCascadeList())
			{
				value = att.getADAtt().getDelimitedCascadeValue(ids[i]);
			}
			else
			{
				value = att.getSelectionString(ids[i]);
			}
			if (value != null)
			{
				// first stays true until a name is actually appended, so skipped leading ids leave
				// no leading comma.
				if (first)
				{
					first = false;
				}
				else
				{
					strbuf.append(",");
				}
				strbuf.append(value);
			}
		}
		return strbuf.toString();
	}

	/**
	 * Returns a new money cell named with the description of the currency in dictionary list
	 * 12940. A code of zero or below, or one missing from the list, leaves the name empty rather
	 * than null.
	 */
	public static VOCellMoney resolve(IClientContext context, CMAttInfo att,
			VOCellMoney vo) throws CMAppException
	{
		if (vo == null)
		{
			return null;
		}
		int currencyID = vo.getCurrencyCode();
		String currencyName = "";
		if (currencyID > 0)
		{
			ADListItem listentry = ADictionary.getList(12940)
					.getListItemByID(currencyID);
			if (listentry != null)
			{
				currencyName = listentry.getDescription();
			}
		}
		return new VOCellMoney(currencyID, currencyName, vo.getValue());
	}

	/**
	 * Builds the filter's display text from the attribute name, the operator name and the value
	 * text, separated by spaces. The attribute is found by the filter's own class and attribute
	 * ids, the operator in list 4453, and the value through the string resolve for that attribute.
	 */
	public static VOCellSimpleFilter resolve(IClientContext context, CMAttInfo att,
			VOCellSimpleFilter vo) throws CMAppException
	{
		if (vo == null)
		{
			return null;
		}
		int classID = vo.getClassID();
		int attID = vo.getAttID();
		int op = vo.getOperator();
		String opvalue = vo.getValue();

		CMAttInfo opatt = AgAdminData.getClassAttribute(context,classID,attID);
		String attName = opatt.getAttName();
		String opname = ADictionary.getList(4453).getListItemByID(
				op).getValue();
		String optext = resolve(context, opatt, opvalue);
		String text = attName + " " + opname + " " + optext;
		return new VOCellSimpleFilter(classID, attID, op, opvalue, text);
	}

	/**
	 * Rebuilds the multilist with only the entries the current user may see, under their resolved
	 * names. List entries are checked against the user's sites (lists 13166 and 13046, or base
	 * class 11749), with privilege 1 admitting every site, or else against privilege 23 on the
	 * referenced object. Entries without access are named with the IDS_NOPRIV message. Object
	 * entries are looked up by their own class. A null cell or a null value array gives null, and
	 * other cell classes pass through untouched.
	 */
	public static VOCellMultiList resolve(IClientContext context, CMAttInfo att,
			VOCellMultiList vo) throws CMAppException
	{
		if(vo == null)
			return null;
		VOCellID[] values = vo.getValues();
		if (values == null)
		{
			return null;
		}
		List voList = new ArrayList();
		// The user's site ids are fetched once before the loop and reused for every site check.
		int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595))
				.getSiteIDsByUserWithCommon(context, new CMObjectID(11605, context.getUserID()));
		int baseClass = att.getReferenceType(), listID = att.getListID();
		for (int i = 0; i < values.length; i++)
		{
			VOCellID voCell = values[i];
			if (voCell instanceof VOCellListValue)
			{
				// Each branch below assigns voCell again unless it continues to the next entry.
				voCell = null;
				if (listID == 13166
						|| listID == 13046)
				{
					int siteId = values[i].getID();
					if(AgileUtil.contains(siteId,userSites)
							|| context.hasPrivilege(1))
					{
						voCell = resolve(context, att, (VOCellListValue)values[i]);
					}else
					{
						voCell = new VOCellListValue(siteId,
								context.getMessageText("IDS_NOPRIV"));
					}
				}else if (baseClass == 11749)
				{
					int siteId = values[i].getID();
					if (AgileUtil.contains(siteId,userSites)
							|| context.hasPrivilege(1))
					{
						voCell = resolve(context, att, (VOCellListValue)values[i]);
					}else
					{
						voCell = new VOCellListValue(siteId,
								context.getMessageText("IDS_NOPRIV"));
					}
				}else
				{
					int objId = values[i].getID();
					// Entries with no reference type or a non-positive id only get their list
					// name, with no object lookup and no privilege check.
					if (baseClass <= 0 || objId <= 0)
					{
						voCell = resolve(context, att, (VOCellListValue)values[i]);
					}else
					{
						CMObjectID objID = null;
						try
						{
							objID = ServiceLookup.getServiceBySuperClass(baseClass)
									.findObjectByID(context, baseClass, objId);
						}catch(CMAppException e)
						{
							// On a failed lookup, classes 11595 and 11976 are retried as each
							// other; for any other class, or a second failure, the entry is
							// dropped.
							if(baseClass == 11595)
							{
								baseClass = 11976;
							}else if(baseClass == 11976)
								baseClass = 11595;
							else
								continue;
							try
							{
								objID = ServiceLookup.getServiceBySuperClass(baseClass)
										.findObjectByID(context, baseClass, objId);
							}catch(CMAppException cmapp)
							{
								continue;
							}
						}
						// Deleted objects are dropped before the privilege check, so they never
						// show, not even as no-privilege entries.
						if (objID.isDeleted())
							continue;
						if (context.hasPrivilege(23, objID))
						{
							voCell = resolve(context, att, (VOCellListValue)values[i]);
						}else
							voCell = new VOCellListValue(objId,
									context.getMessageText("IDS_NOPRIV"));
                        // Reset the base class of user groups found through this attribute.
                        if (att.getBaseID() == 2000017207 &&
                            objID.getObjClass() == 11885)
                        {
                            ((VOCellListValue) voCell).setBaseClassId(11976);
                        }
					}
				}
				// For tab 2000007865, an entry still without a name is named from the dictionary
				// node with its id. If that node is missing, the name comes from the possible
				// values of node 18150. An id found in neither gets an empty name and is removed
				// by the check below.
				if(att.getTabID() == 2000007865 
						&& (( (VOCellListValue)voCell).getValue()==null
						|| ( (VOCellListValue)voCell).getValue().length()==0) ){
					try {
						ADNode statusNode = ADictionary.getInstance().getNodeByID(values[i].getID());
						voCell = new VOCellListValue (values[i].getID(), statusNode.getName());
					} catch ( AdminException e ) {
						String statusName = "";
						ADNode node = ADictionary.getInstance().getNodeByID(18150);
						ADAtt attNode = (ADAtt) node;
						IDName[] statusList = attNode.getPossibleValue(true);
						for (int k=0;k<statusList.length;k++){
							if(values[i].getID() == statusList[k].getID())
							{
								statusName =statusList[k].getValue();
								break;
							}
						}
						voCell = new VOCellListValue (values[i].getID(),statusName);
					}
				}	
				// Only list entries with a non-empty name are kept.
				if(((VOCellListValue)voCell).getValue() != null && ((VOCellListValue)voCell).getValue().length() != 0)
					voList.add(voCell);
			} else if (voCell instanceof VOCellObject)
			{
				CMObjectID objID = null;
				int objId = values[i].getID();
				// Negative ids of class 11605 or 11885 are kept as they are, with no lookup.
				if ((objId < 0) && ((((VOCellObject)values[i]).getClassID() == 11605 ) || ((VOCellObject)values[i]).getClassID() == 11885))
				{
					//Dummy Option,Skip Resolve it.
					voList.add(values[i]);									
				}else
				{
					baseClass = ((VOCellObject)values[i]).getClassID();
					boolean isArchived = false;
					try
					{
						// The first lookup uses the service for the entry's class; the retry below
						// uses the superclass service.
						objID = ServiceLookup.getService(baseClass).findObjectByID(
								context, baseClass, objId);
						// Only objects of class 18022 or 18387 are checked for archiving;
						// isArchived stays false for every other class and after a retry.
						if(objID.getObjClass() == 18022
								|| objID.getObjClass() == 18387)
						{
							IActivityService service = IActivityService.INSTANCE;
							isArchived = service.isArchived(objID);
						}
					}catch(CMAppException e)
					{
						if(baseClass == 11595)
						{
							baseClass = 11976;
						}else if(baseClass == 11976)
							baseClass = 11595;
						else
							continue;
						try
						{
							objID = ServiceLookup.getServiceBySuperClass(baseClass)
									.findObjectByID(context, baseClass, objId);
						}catch(CMAppException cmapp)
						{
							continue;
						}
					}
					// Unprivileged objects stay as no-privilege entries under the class last
					// looked up. Only privileged objects are dropped when deleted or archived.
					if (!context.hasPrivilege(23, objID))
					{
						voList.add(new VOCellObject(baseClass, objId,
								context.getMessageText("IDS_NOPRIV")));
					}
					else
					{
						if (objID.isDeleted() ||  isArchived)
						{
							continue;
						}
						voList.add(values[i]);
					}
				}
			}else
				voList.add(values[i]);
		}
		// The filtered entries go into a new cell; the caller's cell is replaced, not edited.
		values = (VOCellID[])voList.toArray(new VOCellID[voList.size()]);
		vo = new VOCellMultiList(values);
		return vo;
	}

	/**
	 * Returns a new unit cell whose name is the dictionary node name for the unit id, keeping the
	 * id and value.
	 */
	public static VOCellUom resolve(IClientContext context, CMAttInfo attInfo,
			VOCellUom vo) throws CMAppException
	{
		if (vo == null)
		{
			return null;
		}

		int uomId = vo.getUOMId();
		Double uomVal = vo.getUOMValue();
		String uomName = AgAdminData.getDictionary().getNodeByID(uomId).getName();

		return new VOCellUom(uomId, uomName, uomVal);
	}

	/**
	 * Return the user cell based on the userID.
	 * IGNORE deleted and disabled users and user groups
	 *
	 * @param id of the user.
	 * @return the user or user group cell, or null
	 * @throws CMAppException
	 */
    public static VOCellID createUserValueWithOnlyActiveUsersAndUserGroups(int id)
			throws CMAppException
	{
		// Ids of zero or below give the shared dummy user cell rather than null.
		if (id <= 0)
		{
			return VOCellUser.DUMMY;
		}

		if (IBaseUserGroupService.INSTANCE.isOrganizationID(id))
		{
			IBaseUserGroupService groupService = IBaseUserGroupService.INSTANCE;
			VOUserGroup grp = groupService.getGroupInfo(id);

			// A group is returned only when found, its delete flag is not 1 and its enabled flag
			// is not 0; otherwise null.
			return ((grp != null) && (grp.getDeleteFlag() != 1) && (grp.getEnabledFlag() != 0)) ? new VOCellUserGroup(
					id, grp.getName()) : null;
		}

		IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);
		VOUserBasic user = userService.fetchUser(id);

		// When AUser.isSecondSignatureUserID() is true, the cell holds first name, last name and
		// language only. Otherwise the middle name and login id are included too.
		return ((user != null) && (user.getDeleteFlag() != 1) && (user
				.getEnabledFlag() != 0)) ? AUser.isSecondSignatureUserID() ? new VOCellUser(
				id, user.getFirstName(), user.getLastName(), user.getLangID())
				: new VOCellUser(id, user.getFirstName(), user.getMiddleName(),
						user.getLastName(), user.getLoginID(),
						user.getLangID())
				: null;
	}

	/**
	 * Builds a user or group cell for an id without filtering out deleted or disabled ones. A user
	 * id with no record gives null.
	 */
	public static VOCellID createUserValue(int id) throws CMAppException
	{
		// This check must come before the one below, or -2 would become the dummy cell instead of
		// a cell with empty names.
		if (id == -2)
		{
			return new VOCellUser(-2, "", "", "", "", 0);
		}
		if (id <= 0)
		{
			return VOCellUser.DUMMY;
		}
		
		if (IBaseUserGroupService.INSTANCE.isOrganizationID(id))
		{
			IBaseUserGroupService groupService = IBaseUserGroupService.INSTANCE;
			return new VOCellUserGroup(
					id, groupService.getGroupName(id));
		}
		IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);
		VOUserBasic user = userService.fetchUser(id);
		return (user == null) ? null :
					(AUser.isSecondSignatureUserID() ? 
							new VOCellUser(id, user.getFirstName(), user.getLastName(), user.getLangID()) :
							new VOCellUser(id, user.getFirstName(), user.getMiddleName(), user.getLastName(), user.getLoginID(), user.getLangID()));
	}

	/**
	 * Returns an object cell of type 11885 for group ids or 11605 for existing users, carrying the
	 * caller's name as given. Unknown users and ids of zero or below give the dummy user cell.
	 */
	public static VOCellID createUserValue(int id, String name) throws CMAppException
	{
		if (id <= 0)
		{
			return VOCellUser.DUMMY;
		}
		int type = -1;
		if (IBaseUserGroupService.INSTANCE.isOrganizationID(id))
		{
			type = 11885;
		}else
		{
			Object user = ((IBaseUserService) ServiceLookup.getService(11595)).fetchUser(id);
			if(user == null)
				return VOCellUser.DUMMY;
			else
				type = 11605;
		}
		return new VOCellObject(type, id, name);
	}

	/**
	 * Unlike createUserValue, this always builds the full user cell with middle name and login id,
	 * and it does not check for groups.
	 */
	public static VOCellUser createUserCell(int id) throws CMAppException
	{
		IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);
		VOUserBasic user = userService.fetchUser(id);
		return (user == null) ? null : new VOCellUser(id, user.getFirstName(), user.getMiddleName(), user.getLastName(), user.getLoginID(), user.getLangID());
	}

	/**
	 * Each id string must be an integer or NumberFormatException is thrown; ids of missing users
	 * leave null slots in the array.
	 */
	private static VOCellMultiList createMultiListUserValue(String[] ids)
			throws CMAppException
	{
		VOCellID[] values = new VOCellID[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			String idstr = ids[i];
			int id = Integer.parseInt(idstr);

			values[i] = createUserValue(id);
		}

		return new VOCellMultiList(values);
	}

	/**
	 * The list cells carry ids only; names are filled in later by resolve.
	 */
	private static VOCellMultiList createMultiListValue(String[] ids)
			throws CMAppException
	{
		VOCellID[] values = new VOCellID[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			String idstr = ids[i];
			int id = Integer.parseInt(idstr);

			values[i] = new VOCellListValue(id, null);
		}

		return new VOCellMultiList(values);
	}

	/**
	 * A null value or the text "null" gives an empty multilist cell. Values are split on commas.
	 * For cell type 4 each id becomes a user or group cell, except that the value ",-1," takes the
	 * plain list path.
	 */
	public static VOCellMultiList createMultiListValue(int dataType, String value)
			throws CMAppException
	{

		if (value == null || value.equalsIgnoreCase("null"))
		{
			return new VOCellMultiList((VOCellListValue[])null);
		}

		String[] idlist = AgileUtil.split(value,",");

		if ((dataType == 4) && (!value.equals(",-1,")))
		{
			return createMultiListUserValue(idlist);
		}

		return createMultiListValue(idlist);
	}

	public static VOCellDate createDateValue(String value) throws CMAppException
	{
		Date date = AServerDate.parse(value);
		return new VOCellDate(date);
	}

    /**
     * Maps an attribute's data type to the data type used for cell values.
     * Lists of users always get the user data type.
     *
     * @param dataType - the attribute's data type
     * @param userType - the attribute's user type
     * @return the cell data type, or -1 for an unknown data type
     */
    public static int fixAttDataType(int dataType,int userType)
	{
        // The user type is checked first, so any data type with user type 1 maps to 4.
        if (userType == 1)
        {
            return 4;
        }

		// Example: data type 4 maps to cell type 5, which createCellValue builds as a date. Data
		// type 5 maps to 6 (money), 6 to 7 (unit), and 1, 2 and 3 all map to 0 (number).
		switch (dataType)
		{
			case 0:
				return 1;
			case 1:
			case 2:
			case 3:
				return 0;
			case 4:
				return 5;
			case 5:
				return 6;
			case 6:
				return 7;
			case 8:
				return 8;
			case 14:
				return 10;
			case 15:
				return 9;
			default:
				Asserts.asserts(false, "unknow data type: " + dataType);
				return -1;
		}
	}

	/**
	 * Passes the attribute's stored types on; the next overload maps the data type to a cell type.
	 */
	public static VOCell createCellValue(CMAttInfo att, String value)
			throws CMAppException
	{
		return createCellValue(att.getAttType(), att.getDataType(), att
				.getUserType(), value);
	}

	public static VOCell createCellValue(int attType, int dataType,
			int userType, String value) throws CMAppException
	{
		return createCellValue(attType, fixAttDataType(dataType,userType), value);
	}

	/**
	 * Builds the cell once dataType is a cell type. A null or empty string gives null for every
	 * attribute type.
	 */
	private static VOCell createCellValue(int attType, int dataType, String value)
			throws CMAppException
	{
		if (value == null || value.length() == 0)
		{
			return null;
		}

		VOCell cell = null;

		switch (attType)
		{
			case 0:

				switch (dataType)
				{
					case 1:
						return new VOCellText(value);
					case 0:
						return createNumberCell(value);
					case 5:
						return createDateValue(value);
					case 4:

						// the value is the user's number
						IBaseService userService =
								ServiceLookup.getService(11595);
						CMObjectID userID = userService.findObjectByNumber(
								null, 11605, value, false);

						// createUserCell returns null when no user record is found for the id.
						return createUserCell(userID.getObjectID());
					case 6:
						return createMoneyCell(value);
					case 7:
						return createUomCellValue(value);
					case 8:

						return new VOCellSimpleFilter(value);
					case 9:

						// Cell type 9, from data type 15, produces no cell.
						return null;
					default:
						Asserts.asserts(false, "invalid attribute data type: " +
								dataType);
				}
				// Unknown cell types reach the end and return null if the assertion returns.
				break;
			case 1:
			{
				if (value.length() == 0)
				{
					return null;
				}
				// A list value must be a single integer id. Cell type 4 gives a user or group
				// cell; any other type gives an unnamed list cell.
				int id = Integer.parseInt(value);

				switch (dataType)
				{
					case 4:
						return createUserValue(id);
					default:
						return new VOCellListValue(id, null);
				}
			}
			case 2:
				return createMultiListValue(dataType, value);
			default:
				Asserts.asserts(false, "invalid attribute type: " +
						dataType);
		}
		return cell;
	}

	/**
	 * Throws error 279 with the attribute id when the subclass has no such attribute. List and
	 * multilist values are first rewritten from names to ids, so either form is accepted.
	 */
	public static VOCell createCellValueByString(int subClassID,
			int attID, String value) throws CMAppException
	{
		CMAttInfo att = AgAdminData.getClassAttribute(subClassID,attID);
		if (att == null)
		{
			throw new CMAppException(279,
					PCMessagesI18N.APDM_BADATTRIBUTE, Integer.toString(attID));
		}

		if (att.getAttType() == 1)
		{
			value = fixListValue(att, value);
		}else if (att.getAttType() == 2)
		{
			value = fixMultiListValue(att, value);
		}

		return createCellValue(att.getAttType(), att.getDataType(), att
				.getUserType(), value);
	}

	/**
	 * Blank text gives null; the trimmed text goes to VOCellNumber without being parsed here.
	 */
	private static VOCellNumber createNumberCell(String value)
	{
		value = value.trim();
		if (value.length() == 0)
		{
			return null;
		}

		return new VOCellNumber(value);
	}

    /**
     * Returns the amount part of a "code:amount" string, e.g. "5:1234.00" gives "1234.00". A
     * string with no colon is returned whole, and null or blank input gives the empty string.
     */
    public static String getMoneyValue(String value)
    {
        final String DELIMITER = ":";
        if ((value == null) || (value.trim().length() == 0))
        {
               return "";
        }
        String tokens[] = AgileUtil.split(value, DELIMITER);
  
            return (tokens.length == 1) ? value : tokens[1];
    }

	/**
	 * The value string consists of the currency code id and amount delimited by a colon ":" e.g. "5:1234.00".
	 */
	private static VOCellMoney createMoneyCell(String value)
	{
		final String DELIMITER = ":";
		if (value == null || value.trim().length() == 0)
		{
			return null;
		}

		// Only the first colon splits code from amount, so "5:1234.00" gives code "5" and amount
		// "1234.00". ":12" gives an empty code, which fails to parse and throws CMDebugException.
		int index = value.indexOf(DELIMITER);

		String amountstr;
		String code;

		if (index == -1)
		{
			amountstr = value;
			code = null;
		}
		else
		{
			amountstr = value.substring(index + 1);
			code = value.substring(0, index);
		}

		int codeID;

		// Without a code, the currency comes from the current thread's client context.
		if (code == null)
		{
			IClientContext context = ThreadContext.getClientContext();
			codeID = context.getCurrencyCodeID();
		}
		else
		{
			try
			{
				codeID = Integer.parseInt(code);
			}
			catch (NumberFormatException ex)
			{
				String msg = new LocalizedMessage(
						PCMessagesI18N.ADMIN_MONEY_INVALIDCURRENCYCODEFORMAT)
						.getMessage(ThreadContext.getClientContext().getLocale());
				throw new CMDebugException(msg);
			}
		}

		// A code with an empty amount, such as "5:", gives a cell with no amount rather than an
		// error.
		if (amountstr.length() == 0)
		{
			return new VOCellMoney(codeID, null, null);
		}

		double amount;
		try
		{
			amount = Double.parseDouble(amountstr);
		}
		catch (NumberFormatException ex)
		{
			String msg = new LocalizedMessage(
					PCMessagesI18N.ADMIN_MONEY_INVALIDCURRENCYAMOUNTFORMAT)
					.getMessage(ThreadContext.getClientContext().getLocale());
			throw new CMDebugException(msg
					+ ": "
					+ amountstr);
		}

		return new VOCellMoney(codeID, null, new Double(amount));
	}

	/**
	 * Parses "unitId:value", e.g. "12:3.5" into unit 12 with its dictionary name and the value
	 * 3.5. A missing colon, a non-numeric id or value, or an id the dictionary rejects each throws
	 * CMDebugException with a localized message. "12:" gives a unit cell with no value.
	 */
	public static VOCellUom createUomCellValue(String value)
	{
		if (value == null || value.length() == 0)
		{
			return null;
		}

		int index = value.indexOf(':');

		if (index == -1)
		{
			String msg = new LocalizedMessage(
					PCMessagesI18N.PGC_UOM_INVALIDFORMAT)
					.getMessage(ThreadContext.getClientContext().getLocale());
			throw new CMDebugException(msg);
		}

		String valueStr = value.substring(index + 1);

		String uomIDStr = value.substring(0, index);
		int uomID;
		String uomName;

		try
		{
			uomID = Integer.parseInt(uomIDStr);

			uomName = AgAdminData.getDictionary().getNodeByID(uomID).getName();
		}
		catch (NumberFormatException ex)
		{
			String msg = new LocalizedMessage(PCMessagesI18N.PGC_UOM_INVALIDFORMAT)
					.getMessage(ThreadContext.getClientContext().getLocale());

			throw new CMDebugException(msg
					+ ": "
					+ uomIDStr);
		}
		catch (AdminException e)
		{
			String msg = new LocalizedMessage(
					PCMessagesI18N.ADMIN_MONEY_INVALIDCURRENCYCODEFORMAT)
					.getMessage(ThreadContext.getClientContext().getLocale());
			throw new CMDebugException(msg
					+ ": "
					+ uomIDStr);
		}

		if (valueStr.length() == 0)
		{
			return new VOCellUom(uomID, uomName, null);
		}

		double dValue;

		try
		{
			dValue = Double.parseDouble(valueStr);
		}
		catch (NumberFormatException ex)
		{
			String msg = new LocalizedMessage(PCMessagesI18N.PGC_UOM_INVALIDFORMAT)
					.getMessage(ThreadContext.getClientContext().getLocale());

			throw new CMDebugException(msg
					+ ": "
					+ valueStr);
		}

		return new VOCellUom(uomID, uomName, new Double(dValue));
	}
	

	/**
	 * Normalises one list value to an id string. A number that names an entry is kept; otherwise
	 * the text is looked up as an entry name and replaced by its id, e.g. "Red" with id 4 gives
	 * "4". Text matching no entry comes back trimmed but otherwise unchanged, and
	 * createCellValue's Integer.parseInt later rejects non-numeric text.
	 */
	private static String fixListValue(CMAttInfo att, String value)
	{
		if (value == null)
		{
			return value;
		}

		value = value.trim();

		//	check whether this is an id or a name
		int id;

		try
		{
			id = Integer.parseInt(value);

			String listvalue = att.getSelectionString(id);
			if ((listvalue != null) && (listvalue.length() > 0))
			{
				return value;
			}
		}
		catch (NumberFormatException ex)
		{
			//	skip
		}

		id = att.getSelectionID(value);

		if (id == -1)
		{
			return value;
		}

		return String.valueOf(id);
	}


	/**
	 * Builds the stored multilist form, with a comma before and after every id, e.g. ",1,2,".
	 * Without a semicolon, the values are comma-separated ids or names passed through
	 * fixListValue, and unmatched text is kept. With a semicolon, they are names only, and names
	 * with no entry are dropped. No entries gives the empty string.
	 */
	private static String fixMultiListValue(CMAttInfo att, String values)
			throws CMAppException
	{
		if (values == null)
		{
			return null;
		}
		StringBuffer strbuf;
		if (values.indexOf(";") == -1)
		{
			String[] tokens = AgileUtil.split(values, ",");
			strbuf = new StringBuffer();
			for (int i = 0; i < tokens.length; i++)
			{
				String id = fixListValue(att, tokens[i].trim());
				if (id != null)
				{
					strbuf.append(",").append(id);
				}
			}
			if (strbuf.length() > 0)
			{
				strbuf.append(",");
			}
			return strbuf.toString();
		}
		String[] names = AgileUtil.split(values, ";");
		strbuf = new StringBuffer();
		for (int i = 0; i < names.length; i++)
		{
			int id = att.getSelectionID(names[i]);
			if(id >= 0)
				strbuf.append(",").append(id);
		}
		if(strbuf.length() > 0)
			strbuf.append(",");
		return strbuf.toString();
	}

	/**
	 * Rewrites each value, paired by index with atts, into stored id form in a new array; the two
	 * arrays must be the same length. Objects of class 5 or 4 are returned as given. Empty values,
	 * attributes 8019 and 8033, and plain attributes are copied unchanged.
	 */
	public static String[] fixAttValues(IClientContext context,
			CMObjectID id, BaseRow row, int[] atts, String[] values)
			throws CMAppException
	{
		if (id.getObjClass() == 5 ||
			id.getObjClass() == 4)
		{
			return values;
		}

		String[] newvalues = new String[values.length];

		for (int i = 0; i < values.length; i++)
		{
			String value = values[i];
			if (value == null || value.length() == 0 ||
				atts[i] == 8019 ||
				atts[i] == 8033)
			{
				newvalues[i] = value;
			} else
			{
				CMAttInfo att = AgAdminData.getClassAttribute(context,
						id.getSubClass(),atts[i]);
				if (att.getAttType() == 0)
				{
					newvalues[i] = value;
				}else
				{
					// For a context-based attribute, the attribute of the source attribute's
					// subclass in this row is used instead, when both ids are positive.
					if(row != null && att.isContextBasedAttribute())
					{
						int  sourceAttID = att.getSourceAttID();
						if(sourceAttID > 0)
						{
							int subclass = row.getSourceAttSubclass(sourceAttID);
							if(subclass > 0)
							{
								att = AgAdminData.getClassAttribute(context,subclass,
										sourceAttID);
							}
						}
					}
					if(att == null)
						Asserts.asserts(false, "attribute not found: "+atts[i]);
					newvalues[i] = fixAttValue(context,att, value);
				}
			}
		}

		return newvalues;
	}


	/**
	 * Plain values and user-typed lists pass through; other lists and multilists are rewritten
	 * from names to ids.
	 */
	public static String fixAttValue(IClientContext context,
			CMAttInfo att, String value) throws CMAppException
	{
		switch (att.getAttType())
		{
			case 0:
				return value;
			case 1:
				if(att.getUserType() == 1)
				{
					return value;
				}
				return fixListValue(att, value);
			case 2:
				return fixMultiListValue(att, value);
			default:
				Asserts.asserts(false, "invalide att type");
				return null;
		}
	}

	/**
	 * An empty default string also gives null, through createCellValue.
	 */
	public static VOCell getAttDefaultCellValue(IClientContext context,
			CMAttInfo att) throws CMAppException
	{
		String value = getAttDefaultValue(context,att);
		if (value == null)
		{
			return null;
		}
		return createCellValue(att.getAttType(), att.getDataType(),
				att.getUserType(), value);
	}

	/**
	 * Reads the default as a string: the list default id, with -1 meaning none; the multilist
	 * default ids in stored form; or the plain default text. Tokens are then replaced. $USER, and
	 * -2 on lists, become the current user's id for user-typed attributes and the user's name
	 * otherwise. $PARTNER becomes the user's first customer name, and $TODAY and $NOW become the
	 * formatted current date. No default gives the empty string.
	 */
	public static String getAttDefaultValue(IClientContext hContext,
			CMAttInfo att) throws CMAppException
	{
		String defVal = null;
		boolean listAtt = false;
		switch (att.getAttType())
		{
			case 1:
				listAtt = true;
				int defaultID = att.getADAtt().getDefaultID();
				defVal = defaultID == -1 ? null :
						String.valueOf(defaultID);
				break;
			case 2:
				listAtt = true;
                IntArray entries = att.getADAtt().getDefaultIDs();
                defVal = "";
                if ((entries == null) || (entries.size() == 0))
                {
                    return defVal;
                }
                else
				{
					// The opening comma is written only when the first entry is valid. Example:
					// ids {3, 5} give ",3,5,", while {-1, 5} give "5,".
					int assignCount = entries.size();
                    for (int ii = 0; ii<assignCount;ii++)
                    {
                      if (entries.get(ii)!= -1)
                      {
                          if (ii == 0)
                          {
                              defVal = ",";
                          }
                          defVal = defVal + entries.get(ii) + ",";
                      }
                    }
					// The break sits inside the else block; the empty case has already returned,
					// so a multilist never falls into the default case.
					break;
				}
			default:
				defVal = att.getDefaultValue();
				break;
		}
		if(defVal == null || defVal.length() == 0)
			return "";

		String val = null;
		if (defVal.equals("$USER") || (defVal.equals("-2") && listAtt))
	    {
	      if (att.getUserType() == 1)
	        val = String.valueOf(hContext.getUserID());
	      else
	        val = UserHelper.getUserNameByID(hContext.getUserID());
	    }else if (defVal.equals("$PARTNER"))
	    {
			int userID = hContext.getUserID();
			String[] alist = AUser.getCustomerNameByUserID(userID);
			// With no customer name, val stays null and the method returns null.
			if(alist != null && alist.length > 0)
				val = alist[0];
		}else if(defVal.equals("$TODAY") || defVal.equals("$NOW"))
		{
			val = AServerDate.formatCurrentDate();

		}else
		{
			if(att.getDataType() == 4)
			{
				if (defVal.length() != 0)
                    val = defVal;
			}else
				val = defVal;
		}
		return val;
	}

	/**
	 * Builds the default as a cell with names filled in. Lists use the default id: -1 gives an
	 * empty cell, and -2 on user-typed lists gives the current user. Multilists go through
	 * getAttDefaultValue and the multilist resolve. Other attributes are built from the raw
	 * default text. Every result then passes through rebuildParameterizedDefValue.
	 */
	public static VOCell getAttDefaultValueResoved(IClientContext hContext,
			CMAttInfo att) throws CMAppException
	{
		 VOCell cell = null;
		 switch (att.getAttType())
		 {
		   case 1:
			 int defaultID = att.getADAtt().getDefaultID();
			 if (defaultID == -1)
			   cell = CellValueBuilder.createCellValue(att,"");
			 else if ((att.getUserType() == 1) && (defaultID == -2))
			 {
				 // the current user is returned unresolved
				 cell = CellValueBuilder.createUserValue(hContext.getUserID());
				 // This break skips the list resolve below but not the rebuild step after the
				 // switch.
				 break;
			 }
			 else
			   cell = CellValueBuilder.createCellValue(att,String.valueOf(att.getADAtt().getDefaultID()));
			 // a user-typed list default is a user cell, named already
			 if (att.getUserType() != 1)
			   cell = CellValueBuilder.resolve(hContext,att,(VOCellListValue)cell);
			 break;
		   case 2:
			 cell = CellValueBuilder.createCellValue(att,CellValueBuilder.getAttDefaultValue(hContext,att));
			 cell = CellValueBuilder.resolve(hContext,att,(VOCellMultiList)cell);
			 break;
		   default:
			 cell = CellValueBuilder.createCellValue(att,att.getADAtt().getDefaultValue());
		 }
	return rebuildParameterizedDefValue(hContext, att, cell);
	}

    /**
     * Replaces a default cell that equals "$USER" or "-2", "$PARTNER", "$TODAY" or "$NOW" with a
     * cell built from the user's name, the first customer name or the current date. Any other
     * cell, or null, is returned as given.
     */
    private static VOCell rebuildParameterizedDefValue(IClientContext hContext, CMAttInfo att, VOCell defVal) throws CMAppException {
        if (defVal == null) {
            return defVal;
        }
        VOCell cell = defVal;
        if (defVal.equals("$USER") || defVal.equals("-2")) {
            int userID = hContext.getUserID();
            String userName = UserHelper.getUserNameByID(userID);
            cell = CellValueBuilder.createCellValue(att, userName);
        } else if (defVal.equals("$PARTNER")) {
            int userID = hContext.getUserID();
            String[] alist = AUser.getCustomerNameByUserID(userID);
            // With no customer name, the original cell is kept.
            if (alist != null && alist.length > 0)
                cell = CellValueBuilder.createCellValue(att, alist[0]);
        } else if (defVal.equals("$TODAY") || defVal.equals("$NOW")) {
            cell = CellValueBuilder.createCellValue(att, AServerDate.formatCurrentDate());
        }
        return cell;
    }
    
    /**
     * Expands the cell's value string with RefDesigHelper and derives the display text from the
     * expanded value. A null cell gives null, and an empty value gives a cell whose value and
     * display are both empty.
     */
    public static VOCell VOCellToVOCellRefDesigText(VOCell cell) throws CMAppException
    {
    	if (cell == null){
    		return cell;
    	}
    	RefDesigHelper m_refDesigHelper = new RefDesigHelper();
    	String valueStr = cell.getValueString(); 
    	if (valueStr != null && valueStr.length() > 0){
    		valueStr= m_refDesigHelper.expand(valueStr);
    		String displayStr = m_refDesigHelper.getRefDesigDisplayValue(valueStr);
    		return new VOCellRefDesigText(valueStr, displayStr);
    	}else {
    		return new VOCellRefDesigText("", "");
    	}
    }

}
