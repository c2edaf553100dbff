/*
 * Extends the base cache table with bookkeeping of related objects. File folder id and version
 * pairs are kept in two parallel string lists, and root activity ids and item revision numbers are
 * kept as map keys. It also holds a folder info map set by the caller and a presort flag. Each
 * append method skips input it has already recorded, so callers can append the same object
 * repeatedly without creating duplicates.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.integration.ExternalAdapterFactory;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 *  Cache table that also collects the file folders, root activities and item revisions
 *  of the related objects it holds.
 */
public class BaseRelationshipsCacheVOTable extends BaseCacheVOTable
{
	/**
	 * Parallel to versionFileFolderIDs: index i of both lists holds one folder's object id and
	 * version id as strings.
	 */
	private ArrayList relatedFileFolderIDs = new ArrayList();
	private ArrayList versionFileFolderIDs = new ArrayList();
	private Map filefolderinfomap;
	/**
	 * Keys have the form objectid:versionid, e.g. "12:3", for pairs already appended; the stored
	 * values are only markers.
	 */
	private Map idversionMap = new HashMap();
	private boolean hasPreSort = false;
	private Map rootActivityMap = new HashMap();
	
	private Map ItemRevIDs = new HashMap();

	public BaseRelationshipsCacheVOTable(int tableID)
	{
		super(tableID);
	}
	
	public void setFileFolderinfomap(Map map)
	{
	    this.filefolderinfomap = map;
	}
	public Map getFileFolderinfomap()
	{
	    return this.filefolderinfomap;
	}
	
	/**
	 * The pair goes into both lists or neither, so the lists stay the same length; the same id
	 * with another version, e.g. 12:3 then 12:4, is appended twice.
	 */
	public void appendROFileFolderRowToCache(int objectid, int versionid)
	{
		//filefolder's id and verisonid should be unique
		if(idversionMap.containsKey(objectid+":"+versionid))
			return;

		relatedFileFolderIDs.add(String.valueOf(objectid));
		versionFileFolderIDs.add(String.valueOf(versionid));
		idversionMap.put(objectid+":"+versionid,"EXIST");
	}
	
	/**
	 * Returns the field itself, so changes made by callers change the cache.
	 */
	public ArrayList getROFileFolderIDs()
	{
		return relatedFileFolderIDs;
	}
	
	public ArrayList getROFileFolderVersionIDs()
	{
		return versionFileFolderIDs;
	}
	
	
	public Map getRootActivityMap()
	{
		return rootActivityMap;
	}
	
	public void setRootActivityMap(Map rootMap)
	{
		rootActivityMap = rootMap;
	}
	
	/**
	 * Root ids are stored as keys with empty values; a map passed to setRootActivityMap is
	 * appended to directly.
	 */
	public void appendRORootActivityIDToCache(String rootID)
	{
 
		if(rootActivityMap.containsKey(rootID))
			return;
	
		rootActivityMap.put(rootID,"");
	}
	 protected void updateRelatedObjects (IClientContext c_ctx) throws CMAppException
        {
            // When a valid external adapter is present, the base refresh is skipped entirely.
            if(!ExternalAdapterFactory.isValidExternalAdapter())
            super.updateRelatedObjects(c_ctx);
        }
	 
	/**
	 * Revisions become string keys with null values, so the key set holds each distinct revision
	 * once.
	 */
	public void appendItemRevInfo(int rev)
	{
		if(!ItemRevIDs.containsKey(String.valueOf(rev)))
			ItemRevIDs.put(String.valueOf(rev), null);
	}
	
	public Map getItemRevInfo()
	{
		return ItemRevIDs;
	}
	
	
	public boolean isHasPreSort() {
		return hasPreSort;
	}

	public void setHasPreSort(boolean hasPreSort) {
		this.hasPreSort = hasPreSort;
	}
	
	
}
