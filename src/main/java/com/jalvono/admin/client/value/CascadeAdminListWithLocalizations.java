package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDNameLang;

import java.util.Iterator;
import java.util.List;

/**
 * CascadeAdminListWithLocalizations represents a cascade AdminList node that
 * carries localized names and descriptions for the list and its items.
 * 
 */
public class CascadeAdminListWithLocalizations extends CascadeAdminList
{
	/**
	 * Parallel to m_localizedDescriptions; each entry pairs a language ID with a value, and
	 * lookups match on the first entry whose language ID equals the one asked for.
	 */
	protected IDNameLang m_localizedNames[];
	protected IDNameLang m_localizedDescriptions[];
	
	/**
	 * Update the list version. The list version is an internal version that is
	 * used by the server to manage resources.
	 * 
	 * @param version
	 *            The new list version.
	 */
	public void updateListVersion(int version)
	{
		// AdminID has no setter here, so a new one is built that keeps the object ID and carries
		// the new version; setVersion then keeps the node's own version in step with it.
		m_adminID = new AdminID(m_adminID.getObjectID(), version);
		setVersion(version);
	}

	public void setLocalizedNames(IDNameLang[] names) {
		m_localizedNames = names;
	}

	public IDNameLang[] getLocalizedNames() {
		return m_localizedNames;
	}

	/**
	 * Get the localized translation of the name for this value object
	 * 
	 * @param languageID the language to get the translation for
	 * @return the name in the specified language or if that language
	 * is not found the default language (ID 0)
	 */
	public String getLocalizedName(int languageID)
	{
		// Throws NullPointerException if no localized names were supplied, since the array is read
		// without a null check.
		int numLanguages = m_localizedNames.length;
		for (int i = 0; i < numLanguages; i++) {
			if (m_localizedNames[i].getLangID() == languageID) {
				return m_localizedNames[i].getValue();
			}
		}

		// Falls back once to language 0; the recursion ends there because a call with 0 never
		// recurses again. A lookup for 7 with only language 0 present returns the language 0
		// value, and with no language 0 entry it returns null.
		if (languageID != 0) {
			return getLocalizedName(0);
		}
		else
			return null;
	}


	public void setLocalizedDescriptions(IDNameLang[] descriptions) {
		m_localizedDescriptions = descriptions;
	}

	public IDNameLang[] getLocalizedDescriptions() {
		return m_localizedDescriptions;
	}

	/**
	 * Get the localized translation of the description for this value object
	 * 
	 * @param languageID the language to get the translation for
	 * @return the description in the specified language or if 
	 * that language is not found the default language (ID 0)
	 */
	public String getLocalizedDescription(int languageID)
	{
		// Same lookup rule as getLocalizedName: a null array throws, and a missing language falls
		// back to language 0 and then to null.
		int numLanguages = m_localizedDescriptions.length;
		for (int i = 0; i < numLanguages; i++) {
			if (m_localizedDescriptions[i].getLangID() == languageID) {
				return m_localizedDescriptions[i].getValue();
			}
		}

		if (languageID != 0) {
			return getLocalizedDescription(0);
		}
		else
			return null;
	}

    /**
     * Sets the the name, and description for this list in the specified language 
     * and also translates all of the items in this list
     * 
     * @param   languageID  the language to use as a filter for the translations
     */
    public void setToLanguage(int languageID)                                                                             
    {
        // Name and description may become null when neither the language asked for nor language 0
        // has a value.
        setName(getLocalizedName(languageID));
        setDescription(getLocalizedDescription(languageID));
        setListItemsToLanguage(languageID);
    }
    
    /**
     * Sets the list items in this list to the specified language
     * 
     * @param   languageID  the language to use as a filter for the translations
     */
    private void setListItemsToLanguage(int languageID)                                                                             
    {
	    	// Every item must be an AdminListItemWithLocalizations, or the cast throws
	    	// ClassCastException part way through, leaving earlier items already switched.
	    	List listItems = getItems();
	    	Iterator iListItems = listItems.iterator();
	    	while (iListItems.hasNext()) {
	    		AdminListItemWithLocalizations listEntry = (AdminListItemWithLocalizations)iListItems.next();
	    		listEntry.setToLanguage(languageID);
	    	}
    }

	/**
	 * Constructor for a list
	 * 
	 * @param id
	 *            The administrative ID that managers use to identify a list.
	 * @param name
	 *            The name of the list.
	 * @param apiName
	 *            The API name of the list.
	 * @param description
	 *            The description of the list.
	 * @param version
	 *            The version of the list.
	 * @param parentListID
	 *            The ID of the parent list.
	 * @param isVisible
	 *            Whether the list is visible or not visible to end
	 *            users.
	 * @param isEnabled
	 *            Whether the list is enabled or disabled.
	 * @param isEditable
	 *            Whether the list is modifiable.
	 * @param type
	 *            The list type.
	 * @param readOnly
	 *            Whether the list is read-only.
	 * @param localizedNames
	 *            The localized names of the list.
	 * @param localizedDescriptions
	 *            The localized descriptions of the list.
	 */
	public static CascadeAdminListWithLocalizations newList(int id, String name, String apiName,
			String description, int version, int parentListID, boolean isVisible,
			boolean isEnabled, boolean isEditable, int type, boolean readOnly,
			IDNameLang[] localizedNames, IDNameLang[] localizedDescriptions)
	{
		// Factory over the private constructor; the arrays are stored as passed, so later changes
		// by the caller show through this object.
		return new CascadeAdminListWithLocalizations(id, name, apiName, description,
				version, parentListID, isVisible, isEnabled,
				isEditable, type, readOnly,
				localizedNames, localizedDescriptions);
	}
	
	private CascadeAdminListWithLocalizations(int id, String name, String apiName,
			String description, int version, int parentListID, boolean isVisible,
			boolean isEnabled, boolean isEditable, int type, boolean readOnly,
			IDNameLang[] localizedNames, IDNameLang[] localizedDescriptions)
	{
		super(id, name, apiName, description, version, parentListID, isVisible,
				isEnabled, isEditable, type, readOnly);
		m_localizedNames = localizedNames;
		m_localizedDescriptions = localizedDescriptions;
	}
}
