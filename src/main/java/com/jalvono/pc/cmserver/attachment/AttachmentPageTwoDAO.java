/*
 * DAO for attachment table 8. fillMS reads the object flags from the attachment service's cached
 * table 0. It then calls the base fillMS with the pairs (14, 2090), (9, 2091) and (10, 2092), each
 * using the attachment's object ID as the row ID, and always returns true. getStdAtts returns
 * null.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableAttachmentCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class AttachmentPageTwoDAO extends BasePageTwoDAO {
	static AttachmentPageTwoDAO getInstance(){
		return AttachmentPageTwoDAO.m_instance;
	}
	
	@Override
	public int getTableID() {
		return 8;
	}

	@Override
	public int[] getStdAtts() {
		return null;
	}
	
	@Override
	public boolean fillMS(IClientContext hContext, VOTable table, CMObjectID objID) throws CMAppException{
		
		IAttachmentService attachmentService = IAttachmentService.INSTANCE;
		BaseServiceTable sTable = attachmentService.getTable(0);
		// The cast requires table 0's cached table to be a VOTableAttachmentCoverPage, or it
		// throws ClassCastException.
		CMObjectFlags pFlags = ((VOTableAttachmentCoverPage)sTable.loadCachedTable(hContext, objID)).getFlags();
		int rowID = objID.getObjectID();
		
		super.fillMS(hContext, objID, pFlags, 14, 
				2090, rowID, table);
		super.fillMS(hContext, objID, pFlags, 9, 
				2091, rowID, table);
		super.fillMS(hContext, objID, pFlags, 10, 
				2092, rowID, table);
		
		return true;
	}
	
	/**
	 * Created eagerly when the class loads and shared by all callers of getInstance.
	 */
	private static final AttachmentPageTwoDAO m_instance = new AttachmentPageTwoDAO();
}
