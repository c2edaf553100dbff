/*
 * Holds a workflow transition table and answers which state an object moves to when an event
 * happens. loadRules copies the rows of defaultRules, except the all-zero end row, into the static
 * list m_rules, keeping their order. getNewState then scans that list and returns the first rule
 * that matches. fromStateMatched lets a rule's from-state be either an exact state or a wildcard
 * code. getStateName and getStateByName convert between state codes and dictionary names, and
 * getEventName reads event names from a list.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

public class WflRule implements AdminType, CMType, IWflType
{

	/**
	 * Each row is {event, fromState, userType, toState}. The last row, all zeros, ends the
	 * table and is not loaded.
	 */
	public final static int[][] defaultRules = 
	{
		//  event, fromState,userType, toState
		{  0, 13, 4,  5},
		{ 12,  7, 4,  5},
		{ 13,  7, 4,  5},
		{ 14, 13, 4,  5},
		{ 15,  7, 4,  5},
		{ 16,  7, 4,  5},
		{ 17,  7, 4,  5},
		{ 18,  7, 4,  5},
		{ 19, 13, 4,  5},
		{ 20,  0, 4,  5},
		{ 20, 12, 4,  5},
		{ 21,  0, 4,  5},
		{ 22, 13, 4,  5},
		{ 23, 13, 4,  5},
		{ 24, 13, 4,  5},
		{ 25, 13, 4,  5},
		{ 26, 13, 4,  5},
		{ 27, 13, 4,  5},
		{ 28, 13, 4,  5},
		{ 51, 13, 4,  5},
		{ 52, 13, 4,  5},
		{ 53, 13, 4,  5},
		{ 54, 13, 4,  5},
		{ 56, 27, 4, 26},
		{ 57, 29, 4, 28},
		{ 11, 28, 4,  0},
		{ 12, 26, 4,  5},
		{ 13, 26, 4,  5},
		{ 15, 26, 4,  5},
		{ 16, 26, 4,  5},
		{ 17, 26, 4,  5},
		{ 18, 26, 4,  5},
		{  0,  0, 0,  0}

	};

	/**
	 * This list is static, so every caller shares it. It stays empty until loadRules runs, and
	 * until then getNewState always returns 4.
	 */
	private static List m_rules = new ArrayList();

	private int	m_event;
	private int	m_fromState;
	private int	m_userType;
	private int	m_toState;

	public WflRule(int event, int fromState, int userType, int toState)
	{
		m_event    = event;
		m_fromState= fromState;
		m_userType = userType;
		m_toState  = toState;
	}

	/**
	 * Clears the list before adding rows, so calling it again does not duplicate rules. It always
	 * returns true.
	 */
	public static boolean loadRules(IClientContext hContext, CMObjectID    cmObjID)
	{
		m_rules.clear();
		int idx;
		// the rule table ends with the all-zero last row
		for(idx=0; idx < defaultRules.length - 1; idx++)
			m_rules.add(new WflRule( defaultRules[idx][0], //event
					defaultRules[idx][1], //fromState
					defaultRules[idx][2], //userType
					defaultRules[idx][3] ));//toState

		return true;
	}

	/**
	 * Checks the rules in table order, and the first match wins. Example: for event 20 and state
	 * 12, the row {20,0,4,5} fails because 0 is an exact code. The row {20,12,4,5} matches, and
	 * its target 5 keeps the state at 12. For event 56 and state 3, code 27 accepts 3, so the
	 * result is 26.
	 */
	public static int getNewState(int event, int fromState, int userType)
	{
		int idx;
		int cnt = m_rules.size();

		for(idx=0; idx<cnt; idx++)
		{
			if(((WflRule)m_rules.get(idx)).m_event         != event        ) continue;
			if( ((WflRule)m_rules.get(idx)).fromStateMatched    (fromState) == false) continue;
			// user type 4 matches every user
			if(((WflRule)m_rules.get(idx)).m_userType      != 4 &&
					((WflRule)m_rules.get(idx)).m_userType != userType ) continue;

			if(((WflRule)m_rules.get(idx)).m_toState == 5) //target state 5 keeps the current state
				return fromState; //leave unchanged
			return ((WflRule)m_rules.get(idx)).m_toState;
		}

		// When no rule matches the event, state and user type, the method returns 4.
		return 4;
	}

	/**
	 * Reports whether this rule's from-state code accepts the current state. An unlisted code
	 * accepts nothing.
	 */
	private boolean fromStateMatched(int fromState)
	{
		switch(m_fromState)
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 24:
		case 26:
		case 28:
			// These codes are exact, so a rule with one of them fires only when the current state
			// is that same code.
			return (m_fromState == fromState);
		case 13:
			return (true);
		// Wildcard codes 14 to 29 that are not exact codes accept every state except the one or
		// two states named in each case.
		case 14:
			return (fromState != 6);
		case 15:
			return (fromState != 7 && fromState != 26);
		case 16:
			return (fromState != 1 && fromState != 28);
		case 17:
			return (fromState != 0);
		case 18:
			return (fromState != 8);
		case 19:
			return (fromState != 9);
		case 20:
			return (fromState != 10);
		case 21:
			return (fromState != 11);
		case 22:
			return (fromState != 3);
		case 23:
			return (fromState != 12);
		case 25:
			return (fromState != 24);
		case 27:
			return (fromState != 7 && fromState != 26);
		case 29:
			return (fromState != 28 && fromState != 1);

		default:
			break;
		}
		return (false);
	}

	/**
	 * Maps the exact state codes to dictionary node names. Any other code, including 4 and 5, gets
	 * the name of node 991.
	 */
	public static String getStateName(int state) throws CMAppException
	{
		ADictionary pDict = ADictionary.getInstance();
		String result;
		switch(state)
		{
		case 0:  result = pDict.getNodeByID( 981  ).getName(); break;
		case 1:  result = pDict.getNodeByID( 982  ).getName(); break;
		case 2:  result = pDict.getNodeByID( 990  ).getName(); break;
		case 3:  result = pDict.getNodeByID( 984  ).getName(); break;
		case 6:  result = pDict.getNodeByID( 979  ).getName(); break;
		case 7:  result = pDict.getNodeByID( 985  ).getName(); break;
		case 8:  result = pDict.getNodeByID( 987  ).getName(); break;
		case 9:  result = pDict.getNodeByID( 988  ).getName(); break;
		case 10: result = pDict.getNodeByID( 989  ).getName(); break;
		case 11: result = pDict.getNodeByID( 986  ).getName(); break;
		case 12: result = pDict.getNodeByID( 983  ).getName(); break;
		case 24: result = pDict.getNodeByID( 2534 ).getName(); break;
		case 26: result = pDict.getNodeByID( 3264 ).getName(); break;
		case 28: result = pDict.getNodeByID( 3265 ).getName(); break;
		default: result = pDict.getNodeByID( 991  ).getName(); break;
		}
		return (result);
	}

	/**
	 * Finds the selection ID of the name in attribute 1030 of the object's subclass, then maps
	 * that ID back to a state code. The ID 990 is not listed, so the name of state 2 falls to the
	 * default and still maps back to 2.
	 */
	public static int getStateByName(IClientContext hContext, CMObjectID    cmObjID, String stateName) throws AdminException
	{
		int stateID;
		int result = 4;
		CMAttInfo attInfo = AgAdminData.getClassAttribute(hContext, cmObjID.getSubClass(),
				1030);
		stateID = attInfo.getSelectionID(stateName);
		switch(stateID)
		{
		case 0                            : result = 0; break;
		case 981                          : result = 0; break;
		case 979                          : result = 6; break;
		case 982                          : result = 1; break;
		case 983                          : result = 12; break;
		case 984                          : result = 3; break;
		case 985                          : result = 7; break;
		case 986                          : result = 11; break;
		case 987                          : result = 8; break;
		case 988                          : result = 9; break;
		case 989                          : result = 10; break;
		case 2534                         : result = 24; break;
		case 3264                         : result = 26; break;
		case 3265                         : result = 28; break;
		default: result = 2;
		}
		return (result);
	}

	/**
	 * Both overloads return the same list-4457 value for an event. They differ only in the
	 * exception type they declare.
	 */
	public static String getEventName(IClientContext hContext, CMObjectID    cmObjID, int event) throws AdminException
	{
		return (ADList.getListItemValueByID( 4457, event ));
	}

	public static String getEventName(IClientContext hContext, int event) throws CMAppException
	{
		return (ADList.getListItemValueByID( 4457, event ));
	}
}
