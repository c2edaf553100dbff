/*
 * Change-specific cover page table. It passes 0 to the VOTableCoverPage constructor, and
 * initTableInServer returns a new instance of this same subclass, so any table the parent builds
 * through that method is again a VOTableCoverPageChange.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTableCoverPage;

@SuppressWarnings("serial")
public class VOTableCoverPageChange extends VOTableCoverPage {
	public VOTableCoverPageChange(){
		super(0);
	}
	
	@Override
	protected IBaseServerTable initTableInServer(){
		return new VOTableCoverPageChange();
	}
}
