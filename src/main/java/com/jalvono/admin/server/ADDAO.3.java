package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.server.list.ADListStatic;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ADDAO {

	public static ADNode addNewLifeCyclePhase(
		int pid, 
		String name, 
		String apiName, 
		String description,
		int enable,
		IDName color,
		IDName addOnBOM)
		throws AdminException {

		validateNodeEntry(pid, name, apiName);

		int langID=0;
		// langID stays 0 when no client context is bound to the thread, so the write goes to the
		// base-language data.
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}
		
		int id = 0;
		int onBOM = -1;

		if (addOnBOM != null)
			onBOM = addOnBOM.getID();
			
		try {
			DAOParams daoParams = AdminDAO.getInstance().newLifeCyclePhase(
				pid,
				name,
				apiName,
				description,
				enable,
				color.getID(), 
				onBOM,
				langID);

			id = daoParams.getIntValue("nodeTable", "id");
		} catch (CMAppException ce) {
			ce.printStackTrace();
		}

		// The node is built locally from the id the DAO returned. If newLifeCyclePhase threw, id
		// is still 0 here.
		ADNode newNode = ADNodeFactory.loadNewNode(pid, id, name, apiName, (short) 29, 0, 0);
		loadChildNode(newNode);

		return newNode;
	}

	public static int addNewWorkFlow(
		String name, 
		String apiName, 
		IDName matchingCriteria[],
		int wfMatchType,
		int statusMatchType,
		int objectType)
		throws AdminException {
			
		// A semicolon in the name is rejected before the general node validation runs.
		if (name.indexOf(";") != -1) {
			throw new AdminException(
				20123,
				PCMessagesI18N.ADMIN_INVALID_CHAR,
				";");
		}

		// Workflows are validated under the fixed parent 3641, which is the same parent the DAO
		// places them under.
		validateNodeEntry(3641, name, apiName);
		
		int langID=0;
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}


		int id = 0;

		try {
			DAOParams daoParams = AdminDAO.getInstance().newWorkFlow(name, apiName, matchingCriteria, wfMatchType, statusMatchType, langID, objectType);

			id = daoParams.getIntValue("nodeTable", "id");
		} catch (CMAppException ce) {
			ce.printStackTrace();
		}

		return id;
	}

	public static int addNewStatus(
		int pid,
		String name,
		String apiName,
		int type,
		int color,
		int order,
		int abwfTemplateID)
		throws AdminException {

		String currentName = name;
		
		// A name in history-pattern form is resolved to its current text only for validation. The
		// raw name is still what gets passed to newStatus.
		if (name.startsWith(LocaleUtil.HISTORY_PATTERN)) {
			currentName = LocaleUtil.getHistoryDetails(ThreadContext.getClientContext(), name);
		}
		
		validateNodeEntry(pid, currentName, apiName);

		int langID=0;
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}
		
		DAOParams daoParams = null;
		
		try {
			daoParams =
				AdminDAO.getInstance().newStatus(
					pid,
					name,
					apiName,
					String.valueOf(type),
					null,
					String.valueOf(color),
					langID,
					order,
					abwfTemplateID);
		} catch (CMAppException ce) {
			ce.printStackTrace();
		}
		
		int id = daoParams.getIntValue("nodeTable", "id");
		
		return id;
	}

	public static void updateAttOrder(int classID, int tableID, int attID, int order) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attID);

		try {

			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			// A non-zero language goes through insertTableInfo. Only language 0 updates the
			// existing base TABLEINFO row in place.
			if (langID != 0)
			{
				insertTableInfo(classID,tableID,attID,langID,order);
			}
			else
			{
				con = getConnection();
	
				String sqlUpdate = "UPDATE TABLEINFO SET ORDERING = ? WHERE TABLEID = ? AND CLASSID = ? AND ATT = ? AND LANGID=0";
				ps = con.prepareStatement(sqlUpdate);
				ps.setInt(1, order);
				ps.setInt(2, tableID);
				ps.setInt(3, classID);
				ps.setInt(4, attID);
				ps.executeUpdate();
			}
		} catch (SQLException sqe) {
			throw new AdminException(20032, PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
		} finally {
			cleanup(con, ps);
		}
	}

	public static void reorderAttributes(int classID, int tabID, int tableID, int[] attrIDs, int lockAttID)
		throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;

		try {
			// A null or empty attrIDs array does nothing at all, and that includes the lock
			// update.
			if (attrIDs != null && attrIDs.length > 0) {

				int langID=0;
				IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
				if (hContext != null) {
					langID = hContext.getLangID();
				}

				// A non-zero language writes language-specific rows through insertTableInfo. Only
				// language 0 updates the base rows directly.
				if (langID != 0)
				{
					insertTableInfo(classID,tabID,attrIDs,langID);
				}
				else
				{
					con = getConnection();
	
					String sqlUpdate = "UPDATE TABLEINFO SET ORDERING = ?, viewLock = ? WHERE TABID = ? AND CLASSID = ? AND ATT = ? and langid= 0";
					ps = con.prepareStatement(sqlUpdate);
	
					for (int i = 0; i < attrIDs.length; i++) {
						// ORDERING is 1-based and follows the array position. For example, attrIDs
						// {70, 12, 45} are stored with ORDERING 1, 2 and 3.
						int order = i + 1;
						int attID = attrIDs[i];
						// build up a batch for the DB update
						ps.setInt(1, order);
						// In the same batch, only the attribute matching lockAttID gets viewLock
						// 1. Every other attribute in the tab is reset to 0, so the lock moves to
						// the new attribute instead of being added to the old one.
						int lock = (lockAttID == attID) ? 1 : 0;
						ps.setInt(2, lock);
						ps.setInt(3, tabID);
						ps.setInt(4, classID);
						ps.setInt(5, attID);
						ps.addBatch();
					}
	
					ps.executeBatch();
				}

				// Both 0 and -1 mean there is no lock attribute. The cached table node and the CM
				// library are updated only after the TABLEINFO rows have been written.
				if (lockAttID != 0 && lockAttID != -1) {
					ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, lockAttID);
					ADTableNode tableNode = (ADTableNode) attNode.getParentNode();
					tableNode.setViewLockAtt(lockAttID);

					CMInterface cmLibrary = CallbackManager.getCMObject();
					cmLibrary.setBaseViewLockAttribute(classID, tableID, lockAttID);
				}
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20032, PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
		} catch (com.jalvono.util.exception.CMAppException ce) {
			ce.printStackTrace();
		} finally {
			cleanup(con, ps);
		}
	}

	public static void removeMatchingCriteria(int pid) throws AdminException {
		try {
			AdminDAO.getInstance().removeMatchingCriteria(pid);
		} catch (CMAppException ce) {
			ce.printStackTrace();
		}
	}

	public static ADNode setMatchingCriteria(int pid, int criteriaID, String mcString)
		throws AdminException {
		
		ADNode node = ADictionary.getInstance().getNodeByID(pid);
        // The parent's version is checked before the write and incremented only after the new node
        // has been loaded.
        checkNodeVersion(node);

		try {
			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			int id = 0;
			DAOParams daoParams = AdminDAO.getInstance().newMatchingCriteria(pid, criteriaID, mcString, langID);

			id = daoParams.getIntValue("nodeTable", "id");

			ADNode newNode = ADNodeFactory.loadNewNode(pid, id, mcString, mcString, (short) 118, 0, 0);
			loadChildNode(newNode);
            incrementNodeVersion(node);

			return newNode;
		} catch (com.jalvono.util.exception.CMAppException sqe) {
			throw new AdminException(20015, PCMessagesI18N.APDM_ADMIN_ADDNEWWORKFLOW);
		}
	}

	public static int addNewExitCriteria(int pid, int criteriaID, String exitCriteriaString)
		throws AdminException {
		int id = 0;
		try {
			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			DAOParams daoParams = AdminDAO.getInstance().newExitCriteria(pid, criteriaID, exitCriteriaString, langID);

			id = daoParams.getIntValue("nodeTable", "id");

			return id;
		} catch (com.jalvono.util.exception.CMAppException sqe) {
			throw new AdminException(20015, PCMessagesI18N.APDM_ADMIN_ADDNEWWORKFLOW);
		}
	}

	public static void setDefaultExitCriteriaProperties(ADWorkFlow workflow, int nodeID, int type)
		throws AdminException {

		try {
			switch (type) {
				case 0 :
					// For object types 3103 and 12650, the pending exit criteria are set without
					// the workflow's default user property.
					if (workflow.getObjectType() == 3103 || workflow.getObjectType() == 12650)
						AdminDAO.getInstance().pendingExitCritNoDCA(nodeID);
					else
						AdminDAO.getInstance().pendingExitCriteria(workflow.getDefaultUserPropertyID(), nodeID);
					break;

				case 1 :
					AdminDAO.getInstance().submitExitCriteria(nodeID);
					break;

				case 2 :
					AdminDAO.getInstance().reviewExitCriteria(nodeID);
					break;

				default :
					break;
			}
		} catch (CMAppException ce) {
			throw new AdminException(20015, PCMessagesI18N.APDM_ADMIN_ADDNEWWORKFLOW);
		}
	}

	public static void setDefaultStatusProperties(int wfID, int nodeID, int type) throws AdminException {
		boolean isChanged = true;

		try {
			// Only status types 2 and 3 get extended status properties. Every other type is left
			// untouched.
			switch (type) {
				case 2 :
				case 3 :
					AdminDAO.getInstance().createExtStatusProp(wfID, nodeID);
					break;

				default :
					isChanged = false;
					break;
			}
		} catch (CMAppException ce) {
			throw new AdminException(20025, PCMessagesI18N.APDM_ADMIN_UPDATE_PROPERTY);
		}
	}

	public static void addNewAttribute(ADAtt att, ADProperty prop, String value) throws AdminException {
		String attName = att.getName();
		String apiName = att.getAPIName();

		int propID = prop.getPropID();

		int selectionFalse = 0;

		// Property 15 backed by a static list is created with selectionFalse 1. Any other list
		// type keeps 0.
		if (propID == 15) {
			ADList list = ADictionary.getInstance().getList(prop.getListID());

			if (list instanceof ADListStatic) {
				selectionFalse = 1;
			}
		}

		// Property 30 replaces the attribute name and 925 replaces the API name. The attribute is
		// therefore created, and renamed in the cache, with the edited value.
		if (propID == 30) {
			attName = value;
		} else if (propID == 925) {
			apiName = value;
		}

		try {
			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			int listid = 0;
			int newPropEntryID = 0;
			int id = 0;
			int pullUpPropID = -1;

			DAOParams daoParams =
				AdminDAO.getInstance().newAtt(
					att.getClassID(),
					attName,
					apiName,
					att.getObjType(),
					att.getID(),
					att.getHelpID(),
					propID,
					value,
					selectionFalse,
					langID);

			id = (daoParams.getIntValue("nodeTable", "id"));
			newPropEntryID = (daoParams.getIntValue("propertyTable", "ID"));
			listid = (daoParams.getIntValue("propertyTable", "selection"));
			pullUpPropID = (daoParams.getIntValue("propertyTable", "pullUpProp"));

			// The attribute is re-keyed to the id the DAO returned before the new property is
			// cached under it.
			att.refreshAtt(id, att.getObjVersion());
			att.refreshName(attName);

			short readOnly = (short) (prop.isReadOnly() ? 1 : 0);
			short visible = (short) (prop.isVisible() ? 1 : 0);

			ADProperty newProp =
				ADPropFactory.loadProperty(
					newPropEntryID,
					att.getID(),
					prop.getPropID(),
					prop.getDataType(),
					prop.getPropType(),
					value,
					prop.getListID(),
					readOnly,
					visible);
			// The cached property is rebuilt from the new row id, so later edits address that row.
			att.replacePropertyInCache(newProp);

		} catch (com.jalvono.util.exception.CMAppException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20092, PCMessagesI18N.ADMIN_ERROR_NEW_ATTRIBUTE);
		}
	}

	public static void addNewAttProp(ADNode att, ADProperty prop, String value) throws AdminException {
		try {
			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			int listid = 0;
			String propValue = null;

			int newPropEntryID = 0;

			// readOnly and visible go to the DAO as ints and to the property cache as shorts. Both
			// use 1 for true and 0 for false.
			int readOnly = (prop.isReadOnly() ? 1 : 0);
			listid = prop.getListID();
			propValue = value;
			int visible = (prop.isVisible() ? 1 : 0);

			DAOParams daoParams =
				AdminDAO.getInstance().newProperty(
					att.getID(),
					readOnly,
					prop.getPropType(),
					prop.getDataType(),
					listid,
					visible,
					prop.getPropID(),
					propValue,
					langID);

			newPropEntryID = (daoParams.getIntValue("propertyTable", "ID"));
			short sReadOnly = (short) (prop.isReadOnly() ? 1 : 0);
			short sVisible = (short) (prop.isVisible() ? 1 : 0);

			ADProperty newProp =
				ADPropFactory.loadProperty(
					newPropEntryID,
					att.getID(),
					prop.getPropID(),
					prop.getDataType(),
					prop.getPropType(),
					propValue,
					prop.getListID(),
					sReadOnly,
					sVisible);
			att.replacePropertyInCache(newProp);

		} catch (com.jalvono.util.exception.CMAppException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20092, PCMessagesI18N.ADMIN_ERROR_NEW_ATTRIBUTE);
		}
	}

	private static void addNewListProp(ADNode att, ADProperty prop, int listID) throws AdminException {
		int langID=0;
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}

		int newPropEntryID = 0;

		int l_readOnly = prop.isReadOnly() ? 1 : 0;
		int l_visible = prop.isVisible() ? 1 : 0;

		try {
			DAOParams daoParams =
				AdminDAO.getInstance().newProperty(
					att.getID(),
					l_readOnly,
					prop.getPropType(),
					prop.getDataType(),
					listID,
					l_visible,
					prop.getPropID(),
					prop.getValue(att),
					langID);

			newPropEntryID = (daoParams.getIntValue("propertyTable", "ID"));
		} catch (CMAppException ce) {
			throw new AdminException(20092, PCMessagesI18N.ADMIN_ERROR_NEW_ATTRIBUTE);
		}

		short readOnly = (short) (prop.isReadOnly() ? 1 : 0);
		short visible = (short) (prop.isVisible() ? 1 : 0);

		ADProperty newProp = ADPropFactory.loadProperty(
			newPropEntryID, 
			att.getID(), 
			prop.getPropID(), 
			prop.getDataType(), 
			prop.getPropType(), 
			prop.getValue(att), 
			prop.getListID(), 
			readOnly, 
			visible);
		att.replacePropertyInCache(newProp);
	}
	
	// maps the "begins with" / "contains" operators to their cascade-list variants
	private static int _getOperator(int classId, int attId, int oper, String value) throws AdminException {
		// Only operators 23 and 24 can change. On a cascade-list attribute, 23 becomes 31 and 24
		// becomes 32. Every other operator passes through unchanged, and value is not consulted.
		if ((oper != 23) && (oper != 24)) {
			return oper;
		}

		int operator = oper;
		ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, attId);
		if (attNode.isCascadeList()) {
		    if (operator == 23) {
		    	operator = 31;
		    }
		    if (operator == 24) {
		    	operator = 32;
		    }
		}
		return operator;
	}

	public static int addNewCriteria(
		String criteriaName,
		String apiName,
		String description,
		IDName criteriaClass,
		boolean matchCase,
		int numOfLeadingBrackets[],
		IDName attrIDs[],
		IDName operators[],
		IDName values[],
		int numOfTrailingBrackets[],
		IDName joinOperators[])
		throws AdminException {
		// Criteria are validated and created under the fixed parent 3642.
		validateNodeEntry(3642,criteriaName,apiName);

		int caseSensitive = matchCase ? 1 : 0;

		int langID=0;
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}

		int id = 0;

		try {
			id = 
				AdminDAO.getInstance().newNode(
					3642, 
					criteriaName, 
					apiName, 
					111,
					0,
					0, 
					langID);
					
			// The criteria node gets its name, description, class and case-sensitivity properties
			// before any criterion rows are added under it.
			AdminDAO.getInstance().newProperty(id, 0, 2, 1, 0, 1, 30, criteriaName, langID);
			AdminDAO.getInstance().newProperty(id, 0, 2, 1, 0, 1, 38, description, langID);
			AdminDAO.getInstance().newProperty(id, 0, 4, 1, 728, 1, 53, String.valueOf(criteriaClass.getID()), langID);
			AdminDAO.getInstance().newProperty(id, 0, 4, 1, 451, 1, 85, String.valueOf(caseSensitive), langID);
				
			// numOfLeadingBrackets, operators, values, numOfTrailingBrackets and joinOperators are
			// read at the same index as attrIDs. They must be at least as long as attrIDs.
			if (null != attrIDs && attrIDs.length > 0) {
				for (int i = 0; i < attrIDs.length; i++) {
					String value = null;
					
					int realAttrID = attrIDs[i].getID();
					ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByID(realAttrID);
					// Attribute 1082 in class 901 is looked up by class and object id instead of
					// by node id. The class-specific node then decides how the value is encoded.
					if(realAttrID == 1082 && criteriaClass.getID() == 901) {
						attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(901, realAttrID);
					}
					if(attNode.hasPartDocList()) {
						// Values from part/document lists are stored as "classID.id". For example,
						// class 9000 with item 12 gives "9000.12".
						value = new String(values[i].getClassID() + "." + values[i].getID());
					}
					else {
						// An id of -1 means the value is free text and not a list item, so the
						// text from getValue is used.
						if(values[i].getID() != -1) {
							value = String.valueOf(values[i].getID());
						}
						else {
							value = values[i].getValue();
							if(attrIDs[i].getID() == 3622) {
							// For attribute 3622, text that equals this list item's display value
							// is stored as the item id -27 instead of the text.
							String fileVersion = ADList.getListItemValueByID(11594, -27);
							if(value.equals(fileVersion)) {
								value = "-27";
							}
							}
						}
					}
					// The operator is mapped using the real attribute id, so the cascade-list
					// check runs against the node resolved above.
					int operator = _getOperator(criteriaClass.getID(), realAttrID, operators[i].getID(), value);
					AdminDAO.getInstance().newCriteria(
							id,
							numOfLeadingBrackets[i],
							attrIDs[i].getID(),
							operator,
							value,
							numOfTrailingBrackets[i],
							joinOperators[i].getID(),
							langID);
				}
			}

		} catch (CMAppException ce) {
			throw new AdminException(ce, PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
		}

		return id;
	}


	public static int addNewPersonalCriteria(
		int userID, 
		String criteriaName,
		String description,
		IDName criteriaClass,
		boolean matchCase,
		int numOfLeadingBrackets[],
		IDName attrIDs[],
		IDName operators[],
		IDName values[],
		int numOfTrailingBrackets[],
		IDName joinOperators[])
		throws AdminException {
		
		// The duplicate check runs before any id is generated or any row is inserted, so a
		// rejected name leaves nothing behind.
		checkForDuplicatePersonalCriteria(userID, criteriaName);
			
		int caseSensitive = matchCase ? 1 : 0;

		Connection con = null;
		PreparedStatement cs = null;

		try {
			con = getConnection();
			// The node id comes from the generator and not the database. It is written as ID here
			// and as PARENTID on every criterion row.
			int id = IDGenerator.getNextID(2);

			String sqlNewNode = "INSERT INTO PERS_CRITERIA_NODE (ID, NAME, DESCRIPTION, CLASSID, CASESENSITIVE, USERID) VALUES (?, ?, ?, ?, ?, ?)";
	    	cs = con.prepareStatement(sqlNewNode);
	    	cs.setInt(1, id);
	    	cs.setString(2, criteriaName);
	    	cs.setString(3, description);
	    	cs.setInt(4, criteriaClass.getID());
	    	cs.setInt(5, caseSensitive);
	    	cs.setInt(6, userID);
	    	cs.executeUpdate();
	    	// The node statement is closed before cs is reassigned to the criterion batch, and
	    	// finally then cleans up that second statement. When there are no criteria, finally
	    	// closes cs a second time.
	    	cs.close();
							
			if (null != attrIDs && attrIDs.length > 0) {

	    		String sqlCriteria = "INSERT INTO PERS_CRITERIA (ID, PARENTID, ATTID, RELOP, VALUE, JOINOP, LEAD, TRAIL) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	    		cs = con.prepareStatement(sqlCriteria);
				for (int i = 0; i < attrIDs.length; i++) {
					// Each criterion row takes its own generated id. All the rows share the node
					// id as their parent.
					int criteriaID = IDGenerator.getNextID(4);

					String value = null;
					
					int realAttrID = attrIDs[i].getID();
					ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByID(realAttrID);
					if(realAttrID == 1082 && criteriaClass.getID() == 901) {
						attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(901, realAttrID);
					}
					if(attNode.hasPartDocList()) {
						value = new String(values[i].getClassID() + "." + values[i].getID());
					}
					else {
						if(values[i].getID() != -1) {
							value = String.valueOf(values[i].getID());
						}
						else {
							value = values[i].getValue();
							if(attrIDs[i].getID() == 3622) {
							String fileVersion = ADList.getListItemValueByID(11594, -27);
							if(value.equals(fileVersion)) {
								value = "-27";
							}
							}
						}
					}
					int operator = _getOperator(criteriaClass.getID(), realAttrID, operators[i].getID(), value);
			    	cs.setInt(1, criteriaID);
			    	cs.setInt(2, id);
			    	cs.setInt(3, attrIDs[i].getID());
			    	cs.setInt(4, operator);
			    	cs.setString(5, value);
			    	cs.setInt(6, joinOperators[i].getID());
			    	cs.setInt(7, numOfLeadingBrackets[i]);
			    	cs.setInt(8, numOfTrailingBrackets[i]);
		    		cs.addBatch();
				}
				// All criterion rows are sent in a single batch after the loop.
				cs.executeBatch();
			}
			
			return id;
		} catch (SQLException sqe) {
			throw new AdminException(20023, PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
		}
		catch(CMAppException ce) {
				throw new AdminException(ce);
		}
		finally {
			cleanup(con, cs);
		}
		
	}

    public static PersonalCriteria[] getAllPersonalCriteria(int userID)
    	throws AdminException {
    	
    	Connection con = null;
    	PreparedStatement ps = null;
    	
    	try {
    		con = getConnection();
	    
		    String pcNodeQuery =
		    	"SELECT N.ID, N.NAME, N.DESCRIPTION, N.CLASSID, N.CASESENSITIVE, N.USERID, " +
		    	"P.ATTID, P.RELOP, P.VALUE, P.JOINOP, P.LEAD, P.TRAIL " + 
		    	" FROM PERS_CRITERIA_NODE N left outer join PERS_CRITERIA P on " + 
		    	" N.ID = P.PARENTID  WHERE N.USERID = ? ";
		    	
		    ps = con.prepareStatement(pcNodeQuery);
		    ps.setInt(1, userID);
		    	
		    // The ResultSet is read completely by getPersonalCriteria before finally releases the
		    // statement and connection.
		    ResultSet rs = ps.executeQuery();
    		return getPersonalCriteria(rs);
    	}
    	catch(SQLException sqe) {
			throw new AdminException(20023, PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
    	}
    	finally {
    		cleanup(con, ps);
    	}
    }
}
