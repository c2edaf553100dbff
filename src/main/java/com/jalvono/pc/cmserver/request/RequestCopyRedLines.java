/*
 * Packs a change ID and warning with the inputs of a red-line copy: a file count, a source change
 * ID and five int arrays. The short constructor leaves the counts at 0 and every array null. The
 * long one stores the arrays as given, and the getters hand back those same arrays, not copies.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;

public class RequestCopyRedLines implements IRequest
{
    private CMObjectID m_changeID;
    private CMWarning m_warning;
    private int m_nFileCount;
    private int m_nSourceChangeID;
    private int[] m_itemIDs;
    private int[] m_AIClassIDs;
    private int[] m_baseAttachIDs;
    private int[] m_fileIDs;
    private int[] m_pages;

	public RequestCopyRedLines( CMObjectID changeID, CMWarning warning )
	{
		m_changeID = changeID;
		m_warning = warning;
	}

	/**
	 * Stores nFileCount as passed, with no check against the array lengths.
	 */
	public RequestCopyRedLines(
			CMObjectID changeID,
			CMWarning warning,
			int nFileCount,
			int nSourceChangeID,
			int[] itemIDs,
			int[] AIClassIDs,
			int[] baseAttachIDs,
			int[] fileIDs,
			int[] pages)
	{
		m_changeID = changeID;
		m_warning = warning;
		m_nFileCount = nFileCount;
		m_nSourceChangeID = nSourceChangeID;
		m_itemIDs = itemIDs;
		m_AIClassIDs = AIClassIDs;
		m_baseAttachIDs = baseAttachIDs;
		m_fileIDs = fileIDs;
		m_pages = pages;
	}

	public int getFileCount()
	{
		return m_nFileCount;
	}

	public int getSourceChangeID()
	{
		return m_nSourceChangeID;
	}
	
	public int[] getItemIDs()
	{
		return m_itemIDs;
	}
	
	public int[] getAIClassIDs()
	{
		return m_AIClassIDs;
	}
	
	public int[] getBaseAttachIDs()
	{
		return m_baseAttachIDs;
	}
	
	public int[] getFileIDs()
	{
		return m_fileIDs;
	}
	
	public int[] getPages()
	{
		return m_pages;
	}

	/**
	 * Fixed value, the same for every instance.
	 */
	public int getPID()
	{
		return 115;
	}
}
