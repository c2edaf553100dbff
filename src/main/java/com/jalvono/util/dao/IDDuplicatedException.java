/*
 * Checked exception that carries a duplicated integer ID and reports it through getMessage.
 */
package com.jalvono.util.dao;

class IDDuplicatedException extends Exception {
	private int ID;

	public IDDuplicatedException(int ID) {
		this.ID = ID;
	}

	public String getMessage() {
		return "The Duplicated ID is " + ID;
	}
}
