package com.jalvono.admin.client.configurator;

import java.io.Serializable;

/**
 * An action of an action group: its ID, name and ref-id. A process extension action (type 1)
 * names a process extension node of the library by its ID and may ask for the parent page to be
 * refreshed after it ran.
 */
public class Action implements Serializable, Cloneable {
	/** Type of a plain action. */
	public static final int TYPE_ACTION = 0;
	/** Type of a process extension action. */
	public static final int TYPE_PX = 1;

	private int id;
	private String name;
	private String displayName;
	private String refId;
	private int type;
	private boolean refreshParent;

	public Action(int id, String name, String refId) {
		// A plain action that does not ask for a parent refresh.
		this(id, name, refId, TYPE_ACTION, false);
	}

	public Action(int id, String name, String refId, int type) {
		this(id, name, refId, type, false);
	}

	public Action(int id, String name, String refId, int type, boolean refreshParent) {
		this.id = id;
		this.name = name;
		// The display name starts as the name, and this class has no setter that changes it.
		this.displayName = name;
		this.refId = refId;
		this.type = type;
		this.refreshParent = refreshParent;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the name shown for the action; the action's name unless set otherwise
	 */
	public String getDisplayName() {
		return displayName;
	}

	public String getRefId() {
		return refId;
	}

	/**
	 * Any type other than TYPE_PX counts as not a process extension.
	 */
	public boolean isPX() {
		return type == TYPE_PX;
	}

	public boolean isRefreshParent() {
		return refreshParent;
	}
}
