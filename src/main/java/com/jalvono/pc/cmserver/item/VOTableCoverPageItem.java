package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.util.CMObjectID;

/**
 * Class to store and manage coverpage data.
 *
 *
 */
public class VOTableCoverPageItem extends VOTableCoverPage
{

	/**
	 * The most recent change to the item this cover page table is for.
	 */
	private CMObjectID m_latestChange;



	/**
	 * Default parameterless constructor for this class
	 */
	public VOTableCoverPageItem()
	{
		super(0);
	}



	/**
	 * Returns the most recent change to the item this cover page table is for.
	 *
	 * @return The most recent change to the item.
	 */
	public CMObjectID getLatestChange()
	{
		return m_latestChange;
	}




	/**
	 * Set the most recent change to the item associated with this cover page.
	 * Only accessible within this package.
	 *
	 * @param changeID
	 *            The most recent change to the item.
	 */
	void setLatestChange(CMObjectID changeID)
	{
		m_latestChange = changeID;
	}



	/**
	 * Create a new VOTableCoverPageItem in the server.
	 */
	protected IBaseServerTable initTableInServer() {
		return new VOTableCoverPageItem();
	}



	@Override
	public BaseCacheVOTable copyCatForPhantom()
	{
		VOTableCoverPageItem clone = (VOTableCoverPageItem) super.copyCatForPhantom();
		// The latest change is copied so the clone does not share it; a null latest change stays
		// null.
		clone.m_latestChange = this.m_latestChange == null ? null : this.m_latestChange.copyCat();
		return clone;
	}



}
