/*
 * Models an autonumber source in the admin dictionary and turns integer sequence values into
 * formatted numbers. setDerivedNodeAtt copies stored properties into the cached fields (character
 * count, prefix, suffix, character set, next number, type). The formatting helpers read those
 * fields to write a number in base "character-set length", pad it and add the prefix and suffix.
 * The static addNewAutoNumber overloads save a new source through ADDAO and attach it to
 * subclasses under assignment type 57. The setPropValue overloads keep the stored reverse
 * assignments, the subclasses' in-memory ADAssign objects and the AdminEvent notifications in
 * step. Custom-type sources skip the formatting and get their numbers from the customization
 * callback.
 */
package com.jalvono.admin.server.autonumber;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.INodeProperty;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADAssign;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Admin node representing an autonumber source.
 */
public class AutoNumber extends ADNode
{

	/**
	 * Digit alphabet for generated numbers: a character's index is its digit value and the length
	 * is the base, so this 30-character default gives base 30. Property 620 replaces it.
	 */
	private String              _alphaNumericStr = "0123456789BCDFGHJKLMNPQRSTVWXY";

	/**
	 * Width that generated numbers are padded to with the alphabet's first character; a stored 0
	 * is reset to 5 when a number is generated.
	 */
	private int                 m_charCnt        = 5;      // The character count.

	private String              m_strPrefix;       // The prefix.

	private String              m_strSuffix;       // The suffix.

	/**
	 * Stored next-number text from property 717. validateProperties uses it as the starting value,
	 * with "1" when it is null, and saveAs copies it.
	 */
	private String              _nextNumber;

	/**
	 * Holds _TYPE_INTERNAL or _TYPE_CUSTOM from property 670; it picks between sequence-based and
	 * callback-based numbers.
	 */
	private int                 m_autoNumType;

	public AutoNumber(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion)
	{
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);

	}

	/**
	 * Checks run in a fixed order, so the first failing rule decides the error code. Because of
	 * the length check against charCnt and the charCnt-versus-alphabet check, the decimal
	 * conversion only sees non-empty input.
	 */
	private static void validateAutoNumber(int charCnt, String nextNumber, String charSet, String prefix, String suffix)
			throws AdminException
	{
		// Make sure that charCnt is positive.
		if (charCnt <= 0)
		{
			throw new AdminException(20099,
					PCMessagesI18N.APDM_ADMIN_CHARCNT_NEGATIVE);
		}
		// Make sure that the character set is not empty.
		if (charSet == null || charSet.trim().length() == 0)
		{
			throw new AdminException(20100,
					PCMessagesI18N.APDM_ADMIN_CHARSET_EMPTY);
		}
		if (nextNumber == null || nextNumber.trim().length() == 0)
		{
			// The next number cannot be empty.
			throw new AdminException(20136,
					PCMessagesI18N.ADMIN_NEXTNUM_EMPTY);
		}
		else if (nextNumber.length() > charCnt)
		{
			// Make sure the length of the next number doesn't exceed charCnt.
			throw new AdminException(20075,
					PCMessagesI18N.ADMIN_AUTONUM_NEXTNUM_TOOLONG, String.valueOf(charCnt));
		}

		if (charCnt > charSet.length())
		{
			// Make sure the no of characters in the character set is not smaller than
			// number of characters in autonumber.
			throw new AdminException(20145,
					PCMessagesI18N.ADMIN_AUTONUM_CHARACTER_TOOLONG,
					String.valueOf(charSet.length()));
		}

		// get_DecimalNumber already throws 20085 for a character outside charSet, so that error
		// can come from here before the loop below runs.
		int num = get_DecimalNumber(nextNumber, charSet);

		// A next number made only of the alphabet's first character, such as "000", converts to 0
		// and is rejected, so numbering cannot start at zero.
		if (num == 0)
		{
			throw new AdminException(20085,
					PCMessagesI18N.APDM_ADMIN_AUTONEXTNUM_INVALID);
		}

		// all characters in nextNumber should be in charSet.
		int len = nextNumber.length();
		for (int ii = 0; ii < len; ii++)
		{
			char ch = nextNumber.charAt(ii);
			if (charSet.indexOf(ch) == -1)
			{
				throw new AdminException(20085,
						PCMessagesI18N.APDM_ADMIN_AUTONEXTNUM_INVALID);
			}
		}
	}

	/**
	 * Starts from the node's current settings, then overlays any of the five numbering properties
	 * in the incoming list. The combination the edit would produce is validated as a whole, not
	 * each property alone.
	 */
	protected void validateProperties(IClientContext ctx, List properties)
			throws AdminException
	{
		String nextNumber = _nextNumber == null ? "1" : _nextNumber;
		String rawCharSet = _alphaNumericStr;
		int charCnt = m_charCnt;
		String prefix = m_strPrefix;
		String suffix = m_strSuffix;

		Iterator iter = properties.iterator();
		while (iter.hasNext())
		{
			Property property = (Property) iter.next();
			validateProperty(property);

			switch (property.getPropertyID())
			{
				case 55 :
					// Integer.parseInt throws NumberFormatException for a non-numeric character
					// count; this is not turned into an AdminException.
					charCnt = Integer.parseInt(property.getValue().getValue());
					break;
				case 56 :
					prefix = property.getValue().getValue();
					break;
				case 147 :
					suffix = property.getValue().getValue();
					break;
				case 620 :
					rawCharSet = property.getValue().getValue();
					break;
				case 717 :
					nextNumber = property.getValue().getValue();
					break;
				default :
					validateProperty(property);
			}
		}
		String charSet = AdminUtil.getSortedAutoNumCharSet(rawCharSet);
		// Removes any prefix or suffix the user typed, so only the bare digits are validated
		// against the character set.
		nextNumber = convertNextNum(nextNumber, prefix, suffix, m_charCnt);
		validateAutoNumber(charCnt, nextNumber, charSet, prefix, suffix);
	} // end validateProperties

	/**
	 * Example with prefix "AB", suffix "-X" and charCnt 5: "AB0001-X" is longer than 5, so the
	 * prefix goes and "0001-X" remains. The suffix starts at index 4, which equals 6 - 2, so the
	 * result is "0001". "AB001" is not longer than 5, so its prefix is kept as digits.
	 */
	private static String convertNextNum(String newNextNumber, String prefix, String suffix, int charCnt) throws AdminException
	{
		// The prefix is removed only if the number starts with it and
		// is longer than the character count.
		if (prefix != null)
		{
			if (newNextNumber.indexOf(prefix) == 0)
			{
				if (newNextNumber.length() > charCnt)
				{
					newNextNumber = newNextNumber.substring(prefix.length());
				}
			}
		}

		// The suffix is removed if the number ends with it.
		if (suffix != null)
		{
			int lastIndex = newNextNumber.lastIndexOf(suffix);
			// lastIndex must be above 0, so a value that is nothing but the suffix is never cut
			// down to an empty string.
			if (lastIndex > 0 && lastIndex == (newNextNumber.length() - suffix.length()))
			{
				newNextNumber = newNextNumber.substring(0, lastIndex);
			}
		}

		return newNextNumber;
	}

	/**
	 * Build the property object from <code>ADProperty</code>.
	 * 
	 * @param property <code>ADProperty</code> object.
	 * @return <code>INodeProperty</code> object.
	 * @throws AdminException.
	 */
	protected INodeProperty buildProperty(IClientContext context, ADProperty property, int langID,
			boolean populateListValues, boolean includeLocalizedValues, int outputPropertyType) throws AdminException
	{
		switch (property.getPropID())
		{
			// Property 838 is not read from storage; it is computed each time from the sequence,
			// using getNextNumPropValue.
			case 838 :
				return protectedBuildProperty(context, property, langID,
						new IDName(getNextNumPropValue()), includeLocalizedValues);
			default :
				return super.buildProperty(context, property, langID, populateListValues,
						includeLocalizedValues, outputPropertyType);
		}
	}

	/**
	 * Validates and normalizes the numbering settings, saves the row to get the new ID, then
	 * registers that ID in each listed subclass's type-57 ADAssign. The ID must exist before the
	 * in-memory entries can point to it, and events go out only after every subclass is updated. A
	 * null whereUsed is treated as no subclasses.
	 */
	public static int addNewAutoNumber(String name, String apiName, String desc, int charCnt, String nextNumber, String prefix,
			String suffix, String rawCharSet, int enable, IDName[] whereUsed) throws AdminException
	{
		String charSet = AdminUtil.getSortedAutoNumCharSet(rawCharSet);
		nextNumber = convertNextNum(nextNumber, prefix, suffix, charCnt);
		validateAutoNumber(charCnt, nextNumber, charSet, prefix, suffix);
		int[] whereUsedIDs = new int[0];
		if (whereUsed != null)
		{
			whereUsedIDs = new int[whereUsed.length];
			for (int ii = 0; ii < whereUsed.length; ii++)
			{
				whereUsedIDs[ii] = whereUsed[ii].getID();
			}
		}

		int ID = ADDAO.addNewAutoNumber(name, apiName, desc, charCnt, nextNumber, prefix, suffix, charSet,
				enable, whereUsedIDs);
		for (int i = 0; i < whereUsedIDs.length; i++)
		{
			// Every whereUsed entry must name a dictionary node that is an ADSubClass, or the cast
			// throws ClassCastException.
			ADSubClass node = (ADSubClass) ADictionary.getInstance().getNodeByID(whereUsedIDs[i]);
			ADAssign assign = node.getAssignObj(57);
			assign.addAssignEntry(ID, -1);
		}
		for (int ii = 0; ii < whereUsedIDs.length; ii++)
		{
			AdminID adminID = new AdminID(whereUsedIDs[ii]);
            // One type-0 AdminEvent per affected subclass, so its listeners refresh their
            // assignment lists.
            AdminEvent event = new AdminEvent(0, adminID);
            BaseSendEvent.sendEvent(event);
		}

		return ID;
	}

	/**
	 * Overload for sources that store a web service and a timeout instead of numbering settings.
	 * No character-set or next-number validation happens here; assignment and events follow the
	 * same order as above.
	 */
	public static int addNewAutoNumber(String name, String apiName, String desc, String webService, int timeout, int enable,
			IDName[] whereUsed) throws AdminException
	{
		int[] whereUsedIDs = new int[0];
		if (whereUsed != null)
		{
			whereUsedIDs = new int[whereUsed.length];
			for (int ii = 0; ii < whereUsed.length; ii++)
			{
				whereUsedIDs[ii] = whereUsed[ii].getID();
			}
		}

		int ID = ADDAO.addNewAutoNumber(name, apiName, desc, webService, timeout, enable, whereUsedIDs);
		for (int i = 0; i < whereUsedIDs.length; i++)
		{
			ADSubClass node = (ADSubClass) ADictionary.getInstance().getNodeByID(whereUsedIDs[i]);
			ADAssign assign = node.getAssignObj(57);
			assign.addAssignEntry(ID, -1);
		}
		for (int ii = 0; ii < whereUsedIDs.length; ii++)
		{
			AdminID adminID = new AdminID(whereUsedIDs[ii]);
            AdminEvent event = new AdminEvent(0, adminID);
            BaseSendEvent.sendEvent(event);
		}

		return ID;
	}
	
	public static List getAllAutoNumbers() throws AdminException
	{
		ADNode node = ADictionary.getInstance().getNodeByID(5009);
		return node.getChildNodeIDStringList();
	}
	
	public static List getAutoNumbers(int subClassID) throws AdminException
	{
		ADSubClass subClass = (ADSubClass) ADictionary.getInstance().getNodeByID(subClassID);
		return subClass.getAssignList(57);
	}
	
	/**
	 * Keeps only the assigned autonumbers whose nodes report isEnabled, in the order given by the
	 * subclass's type-57 assignment array.
	 */
	public static List getEnabledAutoNumbers(int subClassID) throws AdminException
	{
		List autoList = new ArrayList();
		AbstractClassObject subClass = (AbstractClassObject) ADictionary.getInstance().getNodeByID(subClassID);

		IntArray autonumbers = subClass.getAssignID(57);
		for (int i = 0; i < autonumbers.size(); i++)
		{
			ADNode autoNode =  ADictionary.getInstance().getNodeByID(autonumbers.get(i));
			if (autoNode.isEnabled()) {
				autoList.add(new IDName(autoNode.getID(), autoNode.getName(), autoNode.getObjType()));
			}			
		}
	
		return autoList;
	}
	
	/**
	 * Get the IDs assigned to this node for the given assignment type.
	 * 
	 * @param assignType Assignment type.
	 * @return Assigned ID array, or null if it cannot be read.
	 */
	public IntArray getAssignID(int assignType)
	{		
		try
		{
			// Reverse lookup: finds the nodes that have this node's ID assigned under assignType.
			return ADDAO.getAssignmentByValue(assignType, m_ID);
		}
		catch (AdminException e)
		{
			// A failed lookup becomes null instead of an exception, so callers must check for null
			// themselves.
			return null;
		}	
	}

	public String[] getAssignValue(int assignType) throws AdminException {
		IntArray array = getAssignID(assignType);
		String [] values = new String[array.size()];
		for (int i = 0; i < array.size(); i++) {
			// Turns each assigned ID back into its display value through dictionary list 728, the
			// same list validateSubclass uses in the other direction.
			values[i] = ADictionary.getList(728).getListItemValueByID(array.get(i));
		}
		return values;
	}
	
	public boolean setPropValue(int propID, String[] values) throws AdminException
	{
		// Values are names; validateValues turns them into list-728 IDs, and the full set then
		// replaces the stored reverse assignment.
		int[] validIDs = validateValues(propID, values);
		ADDAO.setReverseAssignment(m_ID, propID, validIDs, null); 
		return true;
	}

	public void setPropValue(IClientContext clientContext, int propID, IDName value) throws AdminException
	{
		if (propID == 717)
		{
			// The incoming IDName is changed in place, so the caller's object also ends up holding
			// the stripped number.
			String nextNum = convertNextNum(value.getValue(), m_strPrefix, m_strSuffix, m_charCnt);
			value.setValue(nextNum);
		}

		super.setPropValue(clientContext, propID, value);
		ADProperty prop = getProperty(propID);
		if ( (propID == 717) && (!prop.isReadOnly()))
		{
			// Passes the node's current alphabet along with the normalized value, so the stored
			// sequence position can be worked out from the digits.
			ADDAO.updateAutoNextNumber(m_ID, value.getValue(), _alphaNumericStr);
		}
	}
	
	/**
	 * Stops a detach that would leave a subclass needing an autonumber with none. The whole update
	 * fails with 20087 on the first such subclass that has exactly one type-57 entry.
	 */
	private void lastAutoNumReq (IntArray subClassIDs) throws AdminException {
		for (IntIterator iter = subClassIDs.iterator(); iter.hasNext();) {
			int id = iter.next();
			ADSubClass subclass = (ADSubClass) ADictionary.getInstance().getNodeByID(id);
			if (subclass.autoNumReq()) {
				IntArray entry = subclass.getAssignID(57);				
				if (entry.getCount() == 1)
					throw new AdminException(20087, 
							PCMessagesI18N.APDM_ADMIN_LAST_AUTONUM_REQ, subclass.getName());						
			}
		}
	}
	
	/**
	 * Replaces the set of subclasses using this autonumber. The stored assignment, the in-memory
	 * ADAssign objects of the old and new subclasses, and the change events are all updated from
	 * one computed list.
	 */
	public void setPropValue(IClientContext clientContext, int propID, IDName[] values) throws AdminException
	{
		IntArray affectedSubCls = new IntArray (5);
		IntArray subClassIDs = getAssignID(propID);
		// Nothing assigned and nothing requested means there is nothing to change, so no events
		// are sent.
		if ((subClassIDs == null || subClassIDs.size() == 0) && (values == null || values.length == 0))
			return;
		if (values != null) {
			IDName[] tempArray = new IDName[subClassIDs.size()];
			for (int i = 0; i < subClassIDs.size(); i++) {
				tempArray[i] = new IDName(subClassIDs.get(i), null, -1);
			}
			if (noChange(tempArray, values)) {
				return;
			}
		}
		
		if (null != values && values.length > 0)
		{
			int[] validIDs = new int[values.length];
			for (int i = 0; i < values.length; i++)
				validIDs[i] = values[i].getID();
			
			if (subClassIDs != null) {
				IntArray idRemoves = new IntArray();
				
				// Collects the currently assigned subclasses missing from the new list; only these
				// are checked by lastAutoNumReq.
				for (IntIterator iter = subClassIDs.iterator(); iter.hasNext();) {
					int id = iter.next();				
					boolean found = false;
					for (int i = 0; i < values.length; i++) {
						if (id == values[i].getID()) {
							found = true;
							break;
						}
					}				
					if (!found) {
						idRemoves.add(id);
					}
				}
				lastAutoNumReq(idRemoves);
			}
			
			// Persisted before the in-memory updates, so a failure in lastAutoNumReq or here
			// leaves both stores unchanged.
			ADDAO.setReverseAssignment(m_ID, propID, validIDs, null);
			
			
			// Removes this node from every old subclass before adding it to every new one, so a
			// subclass kept in both lists is re-added after its removal and does not lose the
			// entry.
			for (int i = 0; i < subClassIDs.size(); i++) {
				ADSubClass node = (ADSubClass) ADictionary.getInstance().getNodeByID(subClassIDs.get(i));
				ADAssign assign = node.getAssignObj(propID);
				assign.removeEntry(m_ID);
			}
			
			for (int i = 0; i < validIDs.length; i++) {
				ADSubClass node = (ADSubClass) ADictionary.getInstance().getNodeByID(validIDs[i]);
				ADAssign assign = node.getAssignObj(propID);
				assign.addAssignEntry(m_ID, -1);
			}
			// Events cover both the old and the new subclasses, so subclasses that lost the
			// assignment are notified as well as those that gained it.
			affectedSubCls.addAll(subClassIDs);
			affectedSubCls.appendAll(validIDs);
		} else {			
			// Clearing every assignment detaches all current subclasses, so all of them go through
			// the last-required check.
			lastAutoNumReq(subClassIDs);

			ADDAO.setReverseAssignment(m_ID, propID, null, null);
			
			for (int i = 0; i < subClassIDs.size(); i++) {
				ADSubClass node = (ADSubClass) ADictionary.getInstance().getNodeByID(subClassIDs.get(i));
				ADAssign assign = node.getAssignObj(propID);
				assign.removeEntry(m_ID);
			}
			affectedSubCls.addAll(subClassIDs);
		}
		
		for (int ii = 0; ii < affectedSubCls.size(); ii++)
        {
            AdminID adminID = new AdminID(affectedSubCls.get(ii));
            AdminEvent event = new AdminEvent(0, adminID);
            BaseSendEvent.sendEvent(event);
        }
	}

	private int[] validateSubclass(String[] values) throws AdminException
	{
		int[] validIDs = new int[values.length];
		for (int i = 0; i < values.length; i++)
		{
			// Each name is mapped to its list-728 item ID by position, so validIDs[i] matches
			// values[i].
			validIDs[i] = ADictionary.getInstance().getListItemIDByValue(728, values[i]);
		}
		return validIDs;
	}

	/*
	 * validate the given values; for subclasses the values are names (not IDs)
	 * that are translated to ListItem IDs for internal mapping.
	 */
	public int[] validateValues(int propID, String[] values) throws AdminException
	{
		// Only property 57 (the subclass list) accepts multiple values on this node.
		if (propID == 57) {
			// Sub class list
			return validateSubclass(values);

		} else {
			throw new PropertyNotFoundException(20022,
					PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, String.valueOf(propID), String.valueOf(m_ID));
		}

	}

	protected void setDerivedNodeAtt(ADProperty pProp) throws AdminException
	{
		// Fills the cached fields from stored properties; genAutoNumberString, getPaddedString,
		// getNextNumber and validateProperties read these fields, not the properties.
		switch (pProp.getPropID())
		{
			case 55 :
				if (pProp.getValue(this).length() != 5)
					m_charCnt = pProp.getIntValue();
				break;
			case 56 :
				m_strPrefix = pProp.getValue(this);
				break;
			case 147 :
				m_strSuffix = pProp.getValue(this);
				break;
			case 620 :
				_alphaNumericStr = pProp.getValue(this);
				break;
			case 670 :
				m_autoNumType = pProp.getIntValue();
				break;
			case 717 :
				_nextNumber = pProp.getValue(this);
				break;
			default :
				super.setDerivedNodeAtt(pProp);
				break;
		}
	}

	/**
	 * Recursive base conversion that writes higher digits first. Example with base 30: 40 gives
	 * d=1, m=10, so the result is "1" followed by the digit at index 10; with the default alphabet
	 * that is "1B".
	 */
	private String get_nBaseNumber(int number, int base) throws AdminException
	{
		String Str = new String();
		int d, m;
		// In base 1 only the number 0 can be written, because get_digit rejects any index of 1 or
		// more.
		if (base == 1)
		{
			Str = Str + get_digit(number);
			return Str;
		}
		d = number / base;
		m = number % base;
		if (d > 0)
			Str = Str + get_nBaseNumber(d, base);
		Str = Str + get_digit(m);
		return Str;
	}

	/**
	 * Reads number as positional digits in base charSet.length(). With the default alphabet, "1B"
	 * gives 1*30 + 10 = 40. The sum is built as a double and cast to int at the end.
	 */
	public static int get_DecimalNumber(String number, String charSet) throws AdminException
	{
		int base = charSet.length();
		double result = 0;

		int len = number.length();
		for (int ii = 0; ii < len; ii++)
		{
			int index = len - ii - 1;
			result += whichDigit(number.charAt(ii), charSet) * Math.pow(base, index);
		}

		return (int) result;
	}

	private static int whichDigit(char c, String charSet) throws AdminException
	{

		int index = charSet.indexOf(c);
		if (index < 0) // not in charSet.
			throw new AdminException(20085,
					PCMessagesI18N.APDM_ADMIN_AUTONEXTNUM_INVALID);
		else
			return (index);

	}

	private char get_digit(int digit) throws AdminException
	{
		// A digit at or beyond the alphabet length cannot be written, so this is reported as the
		// maximum-next-number error.
		if (digit >= _alphaNumericStr.length())
			throw new AdminException(277, PCMessagesI18N.APDM_MAXNEXTNUM);
		else
			return (_alphaNumericStr.charAt(digit));
	}

	/**
	 * Runs under this node's lock, so the m_charCnt reset and the later reads of the cached
	 * settings happen together for one call.
	 */
	private synchronized String genAutoNumberString(int number) throws AdminException
	{
		String baseNumber = get_nBaseNumber(number, _alphaNumericStr.length()); // base is the charset's length.

		// next number should be padded with 0 upto m_charCnt characters
		if (m_charCnt == 0)
			m_charCnt = 5;
		String strNextNumber = getPaddedString(baseNumber);

		if (m_strPrefix != null)
			strNextNumber = m_strPrefix + strNextNumber;

		if (m_strSuffix != null)
			strNextNumber = strNextNumber + m_strSuffix;

		return strNextNumber;
	}

	public String getNextNumPropValue()
	{
		try
		{
			// Formats the value one past IDGenerator.getLastID for this node's ID. Any
			// AdminException, such as a value too wide, comes back as the message text, not a
			// thrown error.
			return genAutoNumberString(IDGenerator.getLastID(getID()) + 1);
		}
		catch (AdminException ex)
		{
			return ex.getMessage();
		}
	}

	/**
	 * Left-pads with the alphabet's first character up to m_charCnt. With width 5, "1B" becomes
	 * "0001B"; a value already wider than the width throws 277 with the node name.
	 */
	private String getPaddedString(String strOrigNumber) throws AdminException
	{
		String padChar = "" + get_digit(0);

		String strNextNumber = strOrigNumber;
		int len = m_charCnt - strNextNumber.length();
		if (len < 0)
			throw new AdminException(277, PCMessagesI18N.APDM_MAXNEXTNUM, m_strName);

		for (int ii = len; ii > 0; ii--)
			strNextNumber = padChar + strNextNumber;

		return strNextNumber;
	}

	public String getNextNumber() throws AdminException
	{
		// Custom sources never touch ADDAO; the customization callback supplies the finished
		// string, and its CMAppException is wrapped.
		if (m_autoNumType == _TYPE_CUSTOM)
		{
			try
			{
				return CallbackManager.getCustomizationObject().invokeCustomAutoNumber(getID());
			}
			catch (CMAppException ex)
			{
				throw new AdminException(ex);
			}
		}
		else
		{
			int number = ADDAO.getNextNumber(getID());
			return genAutoNumberString(number);
		}
	}

	/**
	 * Custom sources call the callback size times, one value per call. Internal sources fetch all
	 * size integers in one ADDAO call and format each one. A size of 0 returns an empty array.
	 */
	public String[] getNextNumbers(int size) throws AdminException
	{
		StringArray nextNumberArray = new StringArray(size);
		String nextNumber = null;
		if (m_autoNumType == _TYPE_CUSTOM)
		{
			try
			{
				for (int i = 0; i < size; i++)
				{
					nextNumber = CallbackManager.getCustomizationObject().invokeCustomAutoNumber(getID());
					nextNumberArray.add(nextNumber);
				}
				return nextNumberArray.toArray();
			}
			catch (CMAppException ex)
			{
				throw new AdminException(ex);
			}
		}

		int[] number = ADDAO.getNextNumbers(getID(), size);

		for (int i = 0; i < size; i++)
		{
			nextNumber = genAutoNumberString(number[i]);
			nextNumberArray.add(nextNumber);
		}
		return nextNumberArray.toArray();
	}
	
	public ADNode saveAs(IClientContext clientContext, String newName, String apiName) throws AdminException
	{
		ADNode newNode = null;
		int ID = -1;
		// The copy starts with no subclass assignments, so addNewAutoNumber attaches nothing and
		// sends no events.
		IDName [] whereUsed = new IDName[0];
		if (m_autoNumType == _TYPE_INTERNAL) {
			ID = addNewAutoNumber(newName.trim(), apiName.trim(), 
					getPropValue(38),
					m_charCnt, _nextNumber, 
					m_strPrefix, m_strSuffix, _alphaNumericStr, isEnabled() ? 1:0, whereUsed);
		} else {
			ID = addNewAutoNumber(newName.trim(), apiName.trim(), 
					getPropValue(38),
					getPropValue(621),
					getPropIntValue(622), isEnabled() ? 1:0, whereUsed);
		}
				
		// The dictionary entry is cleared before the lookup, so the returned node is read again
		// for the newly saved ID.
		ADictionary.invalidateNode(new AdminID(ID));
		newNode = ADictionary.findNodeByID(ID);	 	 
		return newNode; 
	}
	
	protected IntArray getValidProperties() {
		// Property IDs this node type accepts; they include 57's neighbours here but not 57
		// itself, which goes through validateValues.
		int[] props = { 30, 
				925,
				38,
				9,
				40,
				55,
				56,
				147,
				620,
				621,
				622,
				670,
				717,
				838			
		};
		return new IntArray(props);
	}

	
	public void deleteNode(IClientContext clientContext) throws AdminException
	{
		// The sequence is deleted only after super.deleteNode returns, and only for internal
		// sources; custom sources keep no IDGenerator sequence here.
		try {
			super.deleteNode(clientContext);
			if (m_autoNumType == _TYPE_INTERNAL)
				IDGenerator.deleteSequence(getID());
		} catch (CMAppException e) {
			throw new AdminException(e);
		}
		
	}

	public String getPropValue(int propID) throws PropertyNotFoundException, AdminException
	{
		try
		{
		// Property 838 is computed like in buildProperty. Any exception while computing it is
		// ignored, and the lookup falls through to super.getPropValue.
		if (propID == 838)
		{
			return getNextNumPropValue();
		}
		}
		catch (Exception e)
		{
			
		}
		return super.getPropValue(propID);
	}

	public AbstractNode buildBaseNode() throws MetaDataException
	{
		if (LOG.isDebugEnabled())
			LOG.debug("Building an instance of AutoNumber for Node: " + getName() +" , node type: " + getObjType());

		// The client value object carries identity, names, type and the editable flag; the
		// numbering settings are not copied into it.
		AbstractNode baseNode = new com.jalvono.admin.client.value.AutoNumber(getAdminID(), getName(), 
				getAPIName(), getObjType());	
		baseNode.setIsEditable(isEditable());
		return baseNode;
	}

	/**
	 * Sequence-backed type; saveAs and deleteNode test for this value, so any type other than 0
	 * counts as non-internal there.
	 */
	private final int _TYPE_INTERNAL = 0;

	/**
	 * Callback-backed type; getNextNumber and getNextNumbers test for this value, so any type
	 * other than 1 gets sequence-based numbers.
	 */
	private final int _TYPE_CUSTOM 	 = 1;
}
