package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IListItem;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base cache for a list loaded from the database. It keeps a map by ID and an ordered list that
 * must hold the same item instances; subclasses supply the SQL and row mapping.
 */
abstract public class AbstractListCache implements IListCache
{
	/**
	 * Get the ID for this list cache.
	 * @return The ID identifies this list cache.
	 */
	abstract public int getListID();

	/**
	 * Get a readable name for this list cache.
	 * @return A readable list cache name.
	 */
	abstract public String getListName();

	/**
	 * Get the class ID identifys this list.
	 * @return The class ID identifies this list
	 */
	abstract public int getClassID();

	/**
	 * The hook method for initialize the storage of list's data.
	 */
	protected void initStorageHook() {};

	/**
	 * The hook method for update indices on notification.
	 * @param oldListItem The original list item before changing.  Set to non-<tt>null</tt> means
	 * the list item was found in cache on notification.
	 * @param newListItem The new list item after reloading from DB.  Set to non-<tt>null</tt> means
	 * the list item was found on database on notification.
	 * @throws CMAppException if the method fails for any reasons
	 */
	protected void updateIndices(IListItem oldListItem, IListItem newListItem)
		throws CMAppException
	{
	}

	/**
	 * Get the SQL for loading the list items by ID.  Implemented by the derived class.
	 * @param itemID The ID for the list item to be loaded.
	 * @return The SQL for loading this list fround the database by ID.
	 */
	abstract protected String getLoadByIDSql(CMObjectID itemID);

	/**
	 * Get the SQL for loading all items for this list.  Implemented by the derived class.
	 * @return The SQL for loading all items for this list.
	 */
	abstract protected String getLoadAllSql();

	/**
	 * Get a list item object from a result set cursor.
	 * @param set The result set providing data for the list item.
	 * @return The list item object based on the data on the result set.
	 * @throws SQLException if the method fails for any database SQL reasons
	 */
	abstract protected IListItem getItemFromRS(ResultSet set) throws SQLException;

	/** The map form item ID to list item as cache.  Operations their keys and values should be synchronized with {@link #itemList}. */
	private Map itemMap = new HashMap();
	/** The list of items as cache.  Operations the items should be synchronized with {@link #itemMap}. */
	private ArrayList itemList = new ArrayList();

	/** The lock used to synchronize updating operations against the cache and query for cache. */
	private Object cacheLock;

	/**
	 * Get a list item from the cache by its ID.
	 * @param itemID The ID of the list item to be fetched.
	 * @return The list item object for the specified ID.  The returned object is a clone of the one
	 * to avoid changing the item in list cache.
	 * <tt>null</tt> will be returned if the it can not be found or the ID is <tt>null</tt>.
	 * @see com.jalvono.pc.cmserver.base.IListCache#getItem(com.jalvono.util.CMObjectID)
	 */
	public Object getItem(CMObjectID itemID)
	{
		// The lock covers the map read and the cloning.
		IListItem item = null;
		synchronized (cacheLock)
		{
			item = (IListItem)itemMap.get(itemID);
			// always clone an item returned to caller so return null as is.
			return (item == null ? item : item.clone());
		}
	}

	/**
	 * Get a item in the cache by the ID and context.
	 * @param itemID The ID of the item to be got.
	 * @param context Context object for searching the right instance of items.
	 * @return The list item found in cache.  <tt>null</tt> will be raeturned if nor item can be found in cache.
	 */
	public Object getItem(CMObjectID itemID, Object context)
	{
		return getItem(itemID);
	}

	/**
	 * Get all items of this list cache.  The returned is copy of the currnet item list in cache.
	 * @return An array of all items of this list cache.  Clones of the cached items are returned.
	 */
	public Object[] getAllItems()
	{
		synchronized (cacheLock)
		{
			return objAry(itemList);
		}
	}

	/**
	 * Get all items in the cache by context.
	 * @param context The context object to specifies which instances of items are wanted.
	 * @return All items of this type found in cache according to the context.
	 */
	public Object[] getAllItems(Object context)
	{
		return getAllItems();
	}

	/**
	 * Initialize the object and load the data from database.
	 * @see com.jalvono.pc.cmserver.base.IListCache#init()
	 */
	public void init() throws CMAppException
	{
		// create the lock object if it is missing
		if (cacheLock == null) {
			// init must run before any other method, because synchronizing on a null lock throws
			// NullPointerException.
			cacheLock = new Object();
		}

		synchronized (cacheLock)
		{
			// New collections are created so that calling init again discards earlier content.
			itemMap = new HashMap();
			itemList = new ArrayList();
			initStorageHook();
			loadAllItems();
		}
	}

	/**
	 * Builds an array typed to the item class that holds clones, so callers cannot change cached
	 * items. A null collection gives an empty array.
	 */
	protected Object[] objAry(Collection c)
	{
		if (c==null)
			return (Object[])Array.newInstance(getItemClass(), 0);

		Object[] typeAry = (Object[])Array.newInstance(getItemClass(),  c.size());
		int i=0;
		for(Iterator it=c.iterator(); it.hasNext();)
		{
			IListItem element = (IListItem)it.next();
			typeAry[i++] = element.clone();
		}
		// null-terminate the array if it is larger than the collection
		if (typeAry.length > c.size()) typeAry[c.size()] = null;
		return typeAry;
	}

	/**
	 * Update the cache data for a new list item with the specified ID.
	 * @see com.jalvono.pc.cmserver.base.IListCache#notifyInsert(com.jalvono.util.CMObjectID)
	 */
	public void notifyInsert(CMObjectID objID) throws CMAppException
	{
		if (objID == null) return;

		// The database is read outside the lock so a slow query does not block readers.
		IListItem item = loadItemFromDB(objID);
		if (item != null)
		{
			addNewItemToCache(item);
		}
	}

	private void addNewItemToCache(IListItem newItem) throws CMAppException
	{
		synchronized (cacheLock)
		{
			// Map and list are changed together under the lock to keep them consistent.
			itemMap.put(newItem.getCMID(), newItem);
			itemList.add(newItem);
			updateIndices(null, newItem);
		}
	}

	/**
	 * Notify the cache to update an existing item who's ID is the param objID.
	 *
	 * @param objID The CM object ID of the list item updated.
	 *
	 * @throws CMAppException Method update cannot be performed.
	 * @see IListCache#notifyUpdate(CMObjectID)
	 */
	public void notifyUpdate(CMObjectID objID) throws CMAppException
	{
		if (objID == null) return;

		IListItem newItem = loadItemFromDB(objID);
		if (newItem == null)
		{
			// The item is no longer in the database, so remove it
			// from the cache through notifyDelete().
			notifyDelete(objID);
			return;
		}

		// copyFrom keeps the same instance, which is also the one held in itemList, so both
		// structures stay in sync without reinsertion.
		synchronized (cacheLock)
		{
			IListItem cachedItem = (IListItem)itemMap.get(objID);
			IListItem oldItem = (cachedItem != null ? (IListItem)cachedItem.clone() : null);
			if (cachedItem != null)
			{
				// refresh the cached item in place
				cachedItem.copyFrom(newItem);
			}
			else
			{
				// The item was not cached; add it to both the map and the list.
				cachedItem = (IListItem)newItem.clone();
				itemMap.put(objID, cachedItem);
				itemList.add(cachedItem);
			}
			updateIndices(oldItem, newItem);
		}
	}

	/**
	 * Notify the cache to delete an existing item who's ID is the param objID.
	 *
	 * @param objID The CM object ID of the list item deleted.
	 *
	 * @throws CMAppException Method remove cannot be performed.
	 */
	public void notifyDelete(CMObjectID objID) throws CMAppException
	{
		// The delete takes effect only when the row is really gone, so a notification for a live
		// row leaves it cached.
		IListItem newItem = loadItemFromDB(objID);
		if (newItem != null)
		{
			// The item still exists in the database, so it stays cached.
			return;
		}

		synchronized (cacheLock)
		{
			IListItem rmItem = (IListItem)itemMap.remove(objID);
			if (rmItem != null)
			{
				itemList.remove(rmItem);
			}
			// Indices are notified even when nothing was cached; rmItem is then null.
			updateIndices(rmItem, null);
		}
	}

	/**
	 * Load the list item with the specified ID and get it from result set cursor.
	 * @param itemID The ID of list item to be loaded.
	 * @return The loaded list item object.  <tt>null</tt> will be returned if the item
	 * can not be found in database.
	 * @throws CMAppException if the database access fails
	 */
	private IListItem loadItemFromDB(CMObjectID itemID) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		IListItem item = null;
		try
		{
			con = ConnectionFactory.getFactory().getConnection();
			// The subclass SQL is prepared as is, without bind parameters.
			ps = getLoadByIdStatement(con, itemID);
			rs = ps.executeQuery();
			// only the first row is used
			if (rs.next())
			{
				item = getItemFromRS(rs);
			}
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rs);
		}
		return item;
	}

	/**
	 * Pepare the statement for loading an item by its ID.
	 * @param con The database connection for preparing the statement.
	 * @param itemID The ID of the item to be loaded later.
	 * @return The prepared statement for loading the item, which should be closed after used.
	 * @throws SQLException if the statement cannot be prepared
	 */
	protected PreparedStatement getLoadByIdStatement(Connection con, CMObjectID itemID)
		throws SQLException
	{
		String sql = getLoadByIDSql(itemID);
		return con.prepareStatement(sql);
	}

	/**
	 * Load the data of this list from database.
	 *
	 * @throws CMAppException Method loadAllItems cannot be performed.
	 */
	private void loadAllItems()  throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs= null;
		try
		{
			con = ConnectionFactory.getFactory().getConnection();
			ps = con.prepareStatement(getLoadAllSql());
			rs = ps.executeQuery();
			while (rs.next())
			{
				IListItem item = getItemFromRS(rs);
				// Every loaded row goes through addNewItemToCache, so updateIndices sees each one
				// as an insert.
				addNewItemToCache(item);
			}
		}
		catch(SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rs);
		}
	}

	/**
	 * Unlike init, this clears the existing collections and relies on the lock having been created
	 * already.
	 */
	public void reset() throws CMAppException
	{
		synchronized (cacheLock)
		{
			itemMap.clear();
			itemList.clear();
			initStorageHook();
			loadAllItems();
		}
	}
}
