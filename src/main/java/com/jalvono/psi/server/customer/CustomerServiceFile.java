/*
 * Attachment table handler for customers, answering as table 5 and using the CustomerAttachmentDAO
 * set in its constructor.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

class CustomerServiceFile extends BaseServiceAttachment {
	CustomerServiceFile() {
		this.setTableDAO(CustomerAttachmentDAO.getInstance());
	}

	public int getTableID() {
		return 5;
	}

	public boolean useDAO() {
		return true;
	}


}
