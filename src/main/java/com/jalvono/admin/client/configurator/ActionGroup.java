package com.jalvono.admin.client.configurator;

import java.io.Serializable;

/**
 * A named group of actions of a UI configuration; the first buttonsNumber actions show as
 * buttons, the others in a menu.
 */
public class ActionGroup implements Serializable, Cloneable {
	private String name;
	private int buttonsNumber;
	/**
	 * Starts as an empty array, so a new group never returns null actions.
	 */
	private Action[] actions = new Action[0];

	public ActionGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getButtonsNumber() {
		return buttonsNumber;
	}

	public void setButtonsNumber(int buttonsNumber) {
		this.buttonsNumber = buttonsNumber;
	}

	public Action[] getActions() {
		return actions;
	}

	/**
	 * The array is kept as given, not copied, and null is accepted.
	 */
	public void setActions(Action[] actions) {
		this.actions = actions;
	}
}
