/*
 * Fills one row of a design versions table from a DesignStructureVersionsVO. constructRow sizes
 * the cell and readability arrays from the column info and takes the row ID and flags from the
 * value object. It then picks each cell's content by the attribute ID of its column. Columns whose
 * attribute ID matches no case are left without a value, as is the checked-in-by cell when no user
 * name can be found.
 */
package com.jalvono.common.client.value;

import com.jalvono.pc.cmserver.attachment.VOAttachmentVersionsRow;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.design.DesignStructureVersionsVO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class VODesignVersionsRow extends VOAttachmentVersionsRow
{
	private boolean m_isBadRow;
	
	public VODesignVersionsRow ()
	{
		
	}
	
	public VODesignVersionsRow ( int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		super(cellCtr, rowID, objID, objClass, flags);
	}
	
	/**
	 * readablity must hold at least getAttCtr() entries, one per column and in the same order as
	 * getAttIDList(). The cell arrays are created fresh here, so any earlier cell content of this
	 * row is dropped.
	 */
	public void constructRow ( IClientContext hContext, DesignStructureVersionsVO valueObj, VOTableColumnInfo columnInfo, boolean[] readablity)
	{
	    int cellCtr = columnInfo.getAttCtr();
	    int[] attIDList = columnInfo.getAttIDList();
	    m_cells = new VOCell[ cellCtr ];
	    m_readables = new boolean[cellCtr];

	    setRowId(valueObj.getVersionID());
	    // The attachment ID comes from the object ID given to the five-argument constructor, so
	    // the row must have been built with it first.
	    setAttachId(getObjID());
	    setFlags(valueObj.getChangeInfo());

	    for (int i = 0; i < cellCtr; i++) 
	    {
     		setCellReadability(i, readablity[i]);
	        switch( attIDList[ i ] )
	        {
	        	case 2000008316: // label
	        		setValue( i, new VOCellText( valueObj.getLabel()));
	        		break;	        	
	        	case 2000008685: // revision
	        		setValue( i, new VOCellText( valueObj.getRevision() ));
					break;
	        	case 6388: // check-in date
	        		setValue( i, new VOCellDate(valueObj.getCheckInTime()));
	        		break;
	        	case 7951: // version number
	        		setValue( i, new VOCellNumber(valueObj.getVersionNum()));
	        		break;
	        	case 2000008717: // checked in by
	        		// A user ID of -1 skips the lookup and leaves the cell empty. A CMAppException
	        		// from the user service also leaves the cell unset instead of stopping the
	        		// rest of the row.
	        		int checkInUserId = valueObj.getCheckInUser();
	        		String userName = "";
	        		if (checkInUserId == -1)
	        			break;
	        		try 
	        		{
	        			userName = ((IBaseUserService) ServiceLookup.getService(
	                			11595)).getUserProfile(hContext, checkInUserId).getFullName();
	        			setValue(i,  new VOCellText(userName ));
	        		}
	        		catch(CMAppException cex)
	        		{
	        			break;
	        		}
	        		break;
	        	case 2000008686: // version date
	            	setValue( i, new VOCellDate(valueObj.getVerDate()));
	        		break;
	        	case 10001:
	            	setValue( i, new VOCellNumber(valueObj.getApprovalStatus()));
	        		break;
	        	case 10002: // version change options
	        		CMObjectFlags versionFlag = valueObj.getChangeInfo();
	        		StringBuffer buffer = new StringBuffer();
	        		// flags 7, 8 and 9: attributes, files and structure changed
	        		if (versionFlag.get(7))
	        			buffer.append(PCMessagesI18N.APDM_ATTRIBUTES.resolve(hContext.getLocale())).append(", ");
	        		if (versionFlag.get(8))
	        			buffer.append(PCMessagesI18N.APDM_FILES.resolve(hContext.getLocale())).append(", ");
	        		if ( versionFlag.get(9))
	        			buffer.append(PCMessagesI18N.APDM_STRUCTURE.resolve(hContext.getLocale())).append(", ");
	        		// Each set flag appended its localized name plus ", ", so the last two
	        		// characters are cut. With flags 7 and 9 set, the attributes and structure
	        		// names become "attributes, structure" with no trailing comma. With no flag
	        		// set, the cell gets an empty string.
	        		if (buffer.length()> 0)
	        			setValue( i, new VOCellText( buffer.substring(0, buffer.length()-2)));
	        		else 
	        			setValue( i, new VOCellText( ""));
	        		break;
	        }
	      }

	}
	
	
}
