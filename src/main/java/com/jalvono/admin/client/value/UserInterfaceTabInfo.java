package com.jalvono.admin.client.value;

/**
 * Admin node for a UI tab, carrying a visibility flag separate from licensing.
 */
public class UserInterfaceTabInfo extends AdminNodeInfo {
	private static final long serialVersionUID = 3580366162574813952L;

	private final boolean m_visible;

	/**
	 * Constructor for UserInterfaceTabInfo
	 * 
	 * @param objID
	 * @param name
	 * @param apiName
	 * @param description
	 * @param licensed
	 * @param visible
	 */
	public UserInterfaceTabInfo(AdminID objID, String name, String apiName, String description, boolean licensed,
			boolean visible) {
		// The three fixed true flags are passed for every tab; only licensed varies.
		super(objID, name, apiName, description, true, licensed, true, true);
		m_visible = visible;
	}

	public boolean isVisible() {
		return m_visible;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.jalvono.admin.client.value.AdminNodeInfo#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (!(o instanceof UserInterfaceTabInfo))
			return false;

		UserInterfaceTabInfo userInterfaceTabInfo = (UserInterfaceTabInfo) o;

		// Compare by ID and version.
		if (userInterfaceTabInfo.getID() != getID())
			return false;
		
		if (userInterfaceTabInfo.getVersion() != getVersion())
			return false;
		
		return true;
	}

}
