/*
 * DAO for attachment table 9. fillMS reads the object flags from the attachment service's cached
 * table 0. It then calls the base fillMS three times with the pairs (11, 1564), (12, 1565) and
 * (13, 1566), each using the attachment's object ID as the row ID, and always returns true.
 * getStdAtts returns null.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableAttachmentCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class AttachmentPageThreeDAO extends BasePageThreeDAO {
	static AttachmentPageThreeDAO getInstance(){
		return AttachmentPageThreeDAO.m_instance;
	}

	@Override
	public int getTableID() {
		return 9;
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
		
		super.fillMS(hContext, objID, pFlags, 11, 
				1564, rowID, table);
		super.fillMS(hContext, objID, pFlags, 12, 
				1565, rowID, table);
		super.fillMS(hContext, objID, pFlags, 13, 
				1566, rowID, table);
		
		return true;
	}
	
	/**
	 * Created eagerly when the class loads and shared by all callers of getInstance.
	 */
	private static final AttachmentPageThreeDAO m_instance = new AttachmentPageThreeDAO();
}
