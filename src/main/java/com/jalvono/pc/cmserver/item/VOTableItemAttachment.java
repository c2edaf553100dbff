/*
 * Item attachment table that passes 5 to its base constructor, creates fresh instances of itself
 * for the server, and copies itself for phantoms.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.VOTableBaseAttachment;

public final class VOTableItemAttachment extends VOTableBaseAttachment {

	public VOTableItemAttachment() {
		super(5);
	}

	/**
	 * Create a new VOTableItemAttachment in the server.
	 */
	protected IBaseServerTable initTableInServer() {
		return new VOTableItemAttachment();
	}

	@Override
	public BaseCacheVOTable copyCatForPhantom() {
		// There are no fields of its own, so the base copy is returned as is.
		VOTableItemAttachment clone = (VOTableItemAttachment) super.copyCatForPhantom();

		return clone;
	}
}
