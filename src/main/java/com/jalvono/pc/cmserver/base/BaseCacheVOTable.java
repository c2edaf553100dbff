/*
 * Keeps a table of BaseRow objects that, while marked as a phantom (m_real false), records which
 * rows were appended, updated or deleted and collects the object IDs those rows refer to.
 * copyCatForPhantom builds such a phantom from a real table, and toReal drops the recorded
 * changes. The loading methods walk the rows, group object keys by class ID and hand each group to
 * ObjectAgent in one batch call. m_relativeTables holds the IDs of related object caches, and
 * isNewRelative compares their stored versions with the caches now held.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Subclass of <code>VOTable</code>.
 * <P/> While the table is not real (a phantom), it keeps track of the
 * modifications made to its rows:<BR/>
 * --- Operations on Row ----------->>>>Where Parameters saved<BR/>
 * append(): m_appendedRows<BR/>
 * delete(): m_deletedRows<BR/>
 * modify(): m_updatedRows<BR/>
 * --- Operations on Cell ----------->>>>Where Parameters saved<BR/>
 * modify(): based on Row; the row is recorded in m_updatedRows<BR/>
 */
public class BaseCacheVOTable extends VOTable {

	/**
	 * Returns an empty array, not null, when a set was never created; element order follows
	 * HashSet iteration, so callers must not rely on it.
	 */
	private static final BaseRow[] toRowArray(HashSet set) {
		if (set == null) {
			return new BaseRow[0];
		} else {
			return (BaseRow[]) set.toArray(new BaseRow[set.size()]);
		}
	}

	public BaseCacheVOTable(int tableID) {
		super(tableID);
	}

	public final CMObjectID getCMObjectID() {
		return m_objectId;
	}

	public void setCMObjectID(CMObjectID oid) {
		m_objectId = oid;
	}

	// =======================================START New APPEND
	// ========================================

	@Override
	public void appendRow(IBaseRow row, boolean fAppendVORow) {
		// Only a phantom table records the append, and only when fAppendVORow is false.
		super.appendRow(row, fAppendVORow);
		if (!fAppendVORow && !isReal()) {
			setAppended((BaseRow) row);
		}
	}

	/**
	 * Delegates only; appending a plain VORow is not recorded as a change.
	 */
	@Override
	public void appendRow(VORow row) {
		super.appendRow(row);
	}

	/**
	 * Calls the superclass directly, skipping the override above, so rows copied into a phantom
	 * are not recorded as appended.
	 */
	private void appendBaseRow(BaseRow row) {
		super.appendRow(row, false);
	}

	// ======================================- END new APPEND
	// ======================================

	// =====================================START New DELETE
	// ======================================

	@Override
	public void removeRow(IBaseRow row) {
		// Only the deleted set is touched; the row stays in any appended or updated set and adds
		// no patched tables.
		super.removeRow(row);
		if (!isReal()) {
			setRemoved((BaseRow) row);
		}
	}

	@Override
	public void removeRow(int rowID) {
		// The row is looked up before super.removeRow, while its ID still resolves in the table,
		// so the same instance can be recorded afterwards.
		IBaseRow row = null;
		if (!isReal()) {
			row = getRow(rowID);
		}
		super.removeRow(rowID);
		if (!isReal()) {
			setRemoved((BaseRow) row);
		}
	}
	// ====================================== END new DELETE
	// ======================================

	// ====================================START New UPDATE
	// ======================================

	public void updateRow(BaseRow row) {
		// Unlike the cell setters, this records the row as updated even when the table is real;
		// toReal later discards that record.
		super.updateRow(row);
		setUpdated(row);
	}

	/**
	 * Each of the four setters fetches the row before the superclass call and records it
	 * afterwards, but only for a phantom table.
	 */
	@Override
	public void setValueByAtt(int attID, int rowID, VOCell value) {
		IBaseRow row = null;
		if (!isReal()) {
			row = getRow(rowID);
		}
		super.setValueByAtt(attID, rowID, value);
		if (!isReal()) {
			setUpdated((BaseRow) row);
		}
	}

	@Override
	public void setValueByCol(int col, int rowID, VOCell value) {
		// Same pattern as setValueByAtt, addressing the cell by column index instead of attribute
		// ID.
		IBaseRow row = null;
		if (!isReal()) {
			row = getRow(rowID);
		}
		super.setValueByCol(col, rowID, value);
		if (!isReal()) {
			setUpdated((BaseRow) row);
		}
	}

	@Override
	public void setVOStringValueByAtt(int attID, int rowID, String value) {
		// Same pattern, for a string value set by attribute ID.
		IBaseRow row = null;
		if (!isReal()) {
			row = getRow(rowID);
		}
		super.setVOStringValueByAtt(attID, rowID, value);
		if (!isReal()) {
			setUpdated((BaseRow) row);
		}
	}

	@Override
	public void setVOStringValueByCol(int col, int rowID, String value) {
		// Same pattern, for a string value set by column index.
		IBaseRow row = null;
		if (!isReal()) {
			row = getRow(rowID);
		}
		super.setVOStringValueByCol(col, rowID, value);
		if (!isReal()) {
			setUpdated((BaseRow) row);
		}
	}

	// =======================================END New UPDATE
	// ======================================

	private void setAppended(BaseRow row) {
		// Sets are created lazily, so a table with no recorded changes keeps them null.
		if (m_appendedRows == null) {
			m_appendedRows = new HashSet();
		}
		m_appendedRows.add(row);
		putPatchedTables(row);
	}

	private void setUpdated(BaseRow row) {
		if (m_updatedRows == null) {
			m_updatedRows = new HashSet();
		}
		// HashSet.add keeps an existing equal element, so removing it first makes the set hold the
		// instance just passed in.
		if (m_updatedRows.contains(row)) {
			m_updatedRows.remove(row);
		}
		m_updatedRows.add(row);
		putPatchedTables(row);
	}

	/**
	 * Public entry that records a row by ID, whether or not the table is real.
	 */
	public void setUpdated(int rowID) {
		IBaseRow row = getRow(rowID);
		setUpdated((BaseRow) row);
	}

	private void setRemoved(BaseRow row) {
		if (m_deletedRows == null) {
			m_deletedRows = new HashSet();
		}
		m_deletedRows.add(row);
	}

	/**
	 * Collects the related object and source objects of a changed row into m_patchedTables, for
	 * refreshRelativeTables to use later.
	 */
	private void putPatchedTables(BaseRow row) {
		if (m_patchedTables == null) {
			m_patchedTables = new HashSet();
		}

		CMObjectID objID = row.getRelatedCMObjID();
		// Same filter as checkRelatedCMObjID: null IDs, class 0, the two excluded classes, object
		// ID 0 and this table's own ID are left out.
		if (objID != null && objID.getObjClass() != 0
				&& objID.getObjClass() != 14890
				&& objID.getObjClass() != 14891
				&& objID.getObjectID() != 0
				&& !getCMObjectID().equals(objID)) {
			m_patchedTables.add(objID);
		}

		CMObjectID[] sourceIds = row.getSourceObjects();
		if (sourceIds != null) {
			for (int i = 0; i < sourceIds.length; i++) {
				CMObjectID sourceId = sourceIds[i];
				// Source IDs skip only the null, class 0 and object ID 0 cases, not the class
				// exclusions or the self check.
				if (sourceId != null && sourceId.getObjClass() != 0
						&& sourceId.getObjectID() != 0) {
					m_patchedTables.add(sourceId);
				}
			}
		}
	}

	/**
	 * Does nothing unless both the patched set and the relative set exist; otherwise it replaces
	 * each patched ID in m_relativeTables with the ID of the cache now loaded for it.
	 */
	void refreshRelativeTables(IClientContext ctx) throws CMAppException {
		if (m_patchedTables == null || m_relativeTables == null) {
			return;
		}

		Iterator ite = m_patchedTables.iterator();
		while (ite.hasNext()) {
			CMObjectID objId = (CMObjectID) ite.next();
			// The ID taken from the cache, not the patched ID, is what gets stored, so later
			// version checks in isNewRelative compare against it.
			IBaseCache cache = ObjectAgent.getObjectCache(ctx, objId.getKey());

			// Remove old one with the same key
			m_relativeTables.remove(cache.getCMObjectID());

			// Add modified one
			m_relativeTables.add(cache.getCMObjectID());
		}
	}

	/**
	 * Creates an empty BaseCacheVOTable with this table's ID, carrying none of the tracking state
	 * or object ID.
	 */
	@Override
	protected IBaseServerTable initTableInServer() {
		return new BaseCacheVOTable(getTableID());
	}

	/**
	 * Returns the superclass copy as is; unlike copyCatForPhantom it sets no phantom flag,
	 * relative set or object ID and copies no rows itself.
	 */
	public BaseCacheVOTable createCopy() {
		return (BaseCacheVOTable) super.copyCatInServer();
	}

	public BaseCacheVOTable copyCatForPhantom() {
		// Step 1: Copy VOTable
		BaseCacheVOTable phantom = (BaseCacheVOTable) super.copyCatInServer();
		// The flag is cleared before rows are added, and appendBaseRow is used so the copied rows
		// still do not count as appended.
		phantom.m_real = false;
		// HashSet.clone is shallow: the phantom gets its own set holding the same CMObjectID
		// instances.
		phantom.m_relativeTables = m_relativeTables == null ? null
				: (HashSet) m_relativeTables.clone();
		// Requires m_objectId to be set on the source table.
		phantom.m_objectId = m_objectId.copyCat();

		// Step 2: Copy base structure
		Iterator rowIte = getIterator();
		while (rowIte.hasNext()) {
			BaseRow rowInBase = (BaseRow) rowIte.next();
			// Each row is copied, so changes to phantom rows do not reach the rows of this table.
			BaseRow rowInPhantom = rowInBase.copyCat();
			phantom.appendBaseRow(rowInPhantom);
		}

		return phantom;
	}

	/**
	 * Batch-loads caches for rows whose objects are not cached yet, making one ObjectAgent call
	 * per super class ID.
	 */
	public void loadObjectCaches(IClientContext ctx) throws CMAppException {
		IntArray list_classes = null;
		ArrayList list_array = null; // Array Lists
		Iterator rowIte = getIterator();
		for (; rowIte.hasNext();) {
			BaseRow row = (BaseRow) rowIte.next();
			int objClass = row.getObjClass();
			int baseClass = AgAdminData.getSuperClassID(objClass);
			// A super class ID of 0 marks a class whose objects are not cached, so the row is
			// skipped.
			if (baseClass == 0) // skip uncache classes
			{
				continue;
			}
			CMObjectKey objKey = row.getObjKey();
			if (!ObjectAgent.isObjectCached(ctx, objKey)) {
				if (list_classes == null) {
					list_classes = new IntArray(3);
					list_array = new ArrayList(3);
				}
				// list_classes and list_array are parallel: the key list at index i belongs to the
				// class ID at index i. Example: rows with super classes 10, 20, 10 give [10, 20]
				// and [[k1, k3], [k2]], so two load calls follow.
				int index = list_classes.indexOf(baseClass);
				if (index < 0) {
					index = list_classes.size();
					list_classes.add(baseClass);
					ArrayList aa = new ArrayList();
					list_array.add(aa);
				}
				((ArrayList) list_array.get(index)).add(objKey);
			}
		}
		if (list_classes != null) {
			for (int ii = 0; ii < list_classes.size(); ii++) {
				int baseClass = list_classes.get(ii);
				ArrayList list_keys = (ArrayList) list_array.get(ii);
				if (list_keys == null || list_keys.size() == 0) {
					continue;
				}
				ObjectAgent.loadObjectCaches(ctx, baseClass, list_keys);
			}
		}
	}

	/**
	 * Same batching as the whole-table version, limited to row indexes from startAt up to startAt
	 * + count or the row count, whichever is smaller; startAt 20, count 10 with 25 rows covers
	 * indexes 20 to 24.
	 */
	private void loadObjectCaches(IClientContext ctx, int startAt, int count)
			throws CMAppException {
		IntArray list_classes = null;
		ArrayList list_array = null; // Array Lists
		int nCount = getRowCtr();
		int endAt = startAt + count;
		for (int ii = startAt; ii < endAt && ii < nCount; ii++) {
			BaseRow row = (BaseRow) getRowByIndex(ii);
			int objClass = row.getObjClass();
			int baseClass = AgAdminData.getSuperClassID(objClass);
			// Unlike the whole-table version, rows with object ID 0 are also skipped.
			if (baseClass == 0 || row.getObjID() == 0) {
				continue;
			}
			CMObjectKey objKey = row.getObjKey();
			if (!ObjectAgent.isObjectCached(ctx, objKey)) {
				if (list_classes == null) {
					list_classes = new IntArray(3);
					list_array = new ArrayList(3);
				}
				int index = list_classes.indexOf(baseClass);
				if (index < 0) {
					index = list_classes.size();
					list_classes.add(baseClass);
					ArrayList aa = new ArrayList();
					list_array.add(aa);
				}
				((ArrayList) list_array.get(index)).add(objKey);
			}
		}
		if (list_classes != null) {
			for (int ii = 0; ii < list_classes.size(); ii++) {
				int baseClass = list_classes.get(ii);
				ArrayList list_keys = (ArrayList) list_array.get(ii);
				if (list_keys == null || list_keys.size() == 0) {
					continue;
				}
				ObjectAgent.loadObjectCaches(ctx, baseClass, list_keys);
			}
		}
	}

	/**
	 * Caches are loaded first so getObjectCacheExt can find them; then keys whose cache has no
	 * discover object yet are grouped and loaded in batches.
	 */
	public void loadDiscoverObjects(IClientContext ctx) throws CMAppException {
		loadObjectCaches(ctx);
		Iterator rowIte = getIterator();
		IntArray list_classes = null;
		ArrayList list_array = null; // Array Lists
		for (; rowIte.hasNext();) {
			BaseRow row = (BaseRow) rowIte.next();
			int objClass = row.getObjClass();
			int baseClassID = AgAdminData.getSuperClassID(objClass);
			// Classes for which DiscoverBuilder bypasses discovery are never queued.
			if (DiscoverBuilder.bypassDiscovery(baseClassID)) {
				continue;
			}
			CMObjectKey objKey = row.getObjKey();
			IBaseCache objProf = ObjectAgent.getObjectCacheExt(ctx, objKey);
			// A null cache means the object could not be found, and it is skipped rather than
			// queued.
			if (objProf != null && objProf.getDiscoverObject() == null) {
				if (list_classes == null) {
					list_classes = new IntArray(3);
					list_array = new ArrayList(3);
				}
				int index = list_classes.indexOf(baseClassID);
				if (index < 0) {
					index = list_classes.size();
					list_classes.add(baseClassID);
					ArrayList aa = new ArrayList();
					list_array.add(aa);
				}
				((ArrayList) list_array.get(index)).add(objKey);
			}
			// Source objects are grouped by getBaseClassID, while the row's own object uses
			// getSuperClassID.
			CMObjectID[] sourceIds = row.getSourceObjects();
			if (sourceIds != null) {
				for (int ii = 0; ii < sourceIds.length; ii++) {
					CMObjectID sourceId = sourceIds[ii];
					objKey = sourceId.getKey();
					baseClassID = AgAdminData.getBaseClassID(objKey
							.getObjClass());
					if (DiscoverBuilder.bypassDiscovery(baseClassID)) {
						continue;
					}

					// Sources with an object ID of 0 or below are not looked up.
					if (sourceId.getObjectID() > 0) {
						objProf = ObjectAgent.getObjectCacheExt(ctx, sourceId);
						if (objProf != null
								&& objProf.getDiscoverObject() == null) {
							if (list_classes == null) {
								list_classes = new IntArray(3);
								list_array = new ArrayList(3);
							}
							int index = list_classes.indexOf(baseClassID);
							if (index < 0) {
								index = list_classes.size();
								list_classes.add(baseClassID);
								ArrayList aa = new ArrayList();
								list_array.add(aa);
							}
							((ArrayList) list_array.get(index)).add(objKey);
						}
					}
				}
			}
		}

		if (list_classes != null) {
			for (int ii = 0; ii < list_classes.size(); ii++) {
				int baseClass = list_classes.get(ii);
				ArrayList list_keys = (ArrayList) list_array.get(ii);
				// The bypass check is repeated per class before each batch load.
				if (DiscoverBuilder.bypassDiscovery(baseClass)
						|| list_keys == null || list_keys.size() == 0) {
					continue;
				}
				ObjectAgent.loadDiscoverObjects(ctx, baseClass, list_keys);
			}
		}
	}

	public void loadDiscoverObjects(IClientContext ctx, int startAt, int count)
			throws CMAppException {
		// Nothing to load when discovery privileges are disabled and the user
		// lacks privilege 34.
		if (!ADictionary.discPrivEnabled() &&
				!ctx.hasPrivilege(34))
			return;
		
		// Range version of the method above; it first loads caches for the same index range and
		// skips rows whose object ID is 0 or below.
		loadObjectCaches(ctx, startAt, count);
		IntArray list_classes = null;
		ArrayList list_array = null; // Array Lists
		int nCount = getRowCtr();
		int endAt = startAt + count;
		for (int ii = startAt; ii < endAt && ii < nCount; ii++) {
			BaseRow row = (BaseRow) getRowByIndex(ii);
			int objClass = row.getObjClass();
			int baseClassID = AgAdminData.getSuperClassID(objClass);
			if (DiscoverBuilder.bypassDiscovery(baseClassID)) {
				continue;
			}
			if (row.getObjID() <= 0) {
				continue;
			}
			CMObjectKey objKey = row.getObjKey();
			IBaseCache objProf = ObjectAgent.getObjectCacheExt(ctx, objKey);
			if (objProf != null && objProf.getDiscoverObject() == null) {
				if (list_classes == null) {
					list_classes = new IntArray(3);
					list_array = new ArrayList(3);
				}
				int index = list_classes.indexOf(baseClassID);
				if (index < 0) {
					index = list_classes.size();
					list_classes.add(baseClassID);
					ArrayList aa = new ArrayList();
					list_array.add(aa);
				}
				((ArrayList) list_array.get(index)).add(objKey);
			}
			CMObjectID[] sourceIds = row.getSourceObjects();
			if (sourceIds != null) {
				for (int ii2 = 0; ii2 < sourceIds.length; ii2++) {
					CMObjectID sourceId = sourceIds[ii2];
					objKey = sourceId.getKey();
					baseClassID = AgAdminData.getBaseClassID(objKey
							.getObjClass());
					if (DiscoverBuilder.bypassDiscovery(baseClassID)) {
						continue;
					}
					if (sourceId.getObjectID() <= 0) {
						continue;
					}
					objProf = ObjectAgent.getObjectCacheExt(ctx, sourceId);
					if (objProf != null && objProf.getDiscoverObject() == null) {
						if (list_classes == null) {
							list_classes = new IntArray(3);
							list_array = new ArrayList(3);
						}
						int index = list_classes.indexOf(baseClassID);
						if (index < 0) {
							index = list_classes.size();
							list_classes.add(baseClassID);
							ArrayList aa = new ArrayList();
							list_array.add(aa);
						}
						((ArrayList) list_array.get(index)).add(objKey);
					}
				}
			}
		}
		if (list_classes != null) {
			for (int ii = 0; ii < list_classes.size(); ii++) {
				int baseClass = list_classes.get(ii);
				ArrayList list_keys = (ArrayList) list_array.get(ii);
				if (DiscoverBuilder.bypassDiscovery(baseClass)
						|| list_keys == null || list_keys.size() == 0) {
					continue;
				}
				ObjectAgent.loadDiscoverObjects(ctx, baseClass, list_keys);
			}
		}
	}

	/**
	 * Appends the key to the list stored under the class ID, creating the list on first use.
	 * Example: adding k1 and then k2 under class 10 leaves {10: [k1, k2]}.
	 */
	protected void addKeyToMap(HashMap objKeyMap, int iBaseClassID,
			CMObjectKey objKey) {
		ArrayList objKeys = (ArrayList) objKeyMap
				.get(new Integer(iBaseClassID));
		if (objKeys == null) {
			objKeys = new ArrayList();
		}
		objKeys.add(objKey);
		objKeyMap.put(new Integer(iBaseClassID), objKeys);
	}

	/**
	 * Clears m_relativeTables in place and rebuilds it from every row; it does nothing until
	 * initRelativeTables or a phantom copy has created the set.
	 */
	protected void updateRelatedObjects(IClientContext ctx)
			throws CMAppException {
		HashSet safeList = m_relativeTables;
		if (safeList == null) {
			return;
		}
		safeList.clear();
		// Preloading first lets the per-row lookups below be served by caches loaded in batches.
		preloadObjectCache(ctx);
		Iterator ite = getIterator();
		while (ite.hasNext()) {
			updateRelatedObjects(ctx, (BaseRow) ite.next());
		}
		
	}

	/**
	 * Gathers the related and source object keys of all rows by super class ID and preloads each
	 * group with one ObjectAgent call; HashMap order decides the call order.
	 */
	protected void preloadObjectCache(IClientContext ctx) throws CMAppException {
		HashMap objKeyMap = new HashMap();
		Iterator ite = getIterator();
		while (ite.hasNext()) {
			BaseRow row = (BaseRow) ite.next();
			CMObjectID objID = row.getRelatedCMObjID();
			// The related ID passes the same filter used when rebuilding the relative set, so only
			// objects that will be looked up are preloaded.
			if (checkRelatedCMObjID(objID)) {
				addKeyToMap(objKeyMap, AgAdminData.getSuperClassID(objID
						.getObjClass()), objID.getKey());
			}
			CMObjectID[] soruces = row.getSourceObjects();
			if (soruces != null) {
				for (int ii = 0; ii < soruces.length; ii++) {
					if (soruces[ii] != null
							&& soruces[ii].getObjClass() != 0
							&& soruces[ii].getObjectID() != 0) {
						addKeyToMap(objKeyMap,
								AgAdminData.getSuperClassID(soruces[ii]
										.getObjClass()), soruces[ii].getKey());
					}
				}
			}
		}
		Object[] baseClasses = objKeyMap.keySet().toArray();
		for (int ii = 0; ii < baseClasses.length; ii++) {
			ArrayList objKeys = (ArrayList) objKeyMap.get(baseClasses[ii]);
			com.jalvono.pc.cmserver.base.ObjectAgent.preloadObjectCache(ctx, ((Integer) baseClasses[ii]).intValue(), objKeys);
		}
	}

	/**
	 * True only for a non-null ID with a nonzero class other than the two excluded ones, a nonzero
	 * object ID, and an ID not equal to this table's own.
	 */
	protected boolean checkRelatedCMObjID(CMObjectID objID) {
		boolean bReturn = false;
		if (objID != null && objID.getObjClass() != 0
				&& objID.getObjClass() != 14890
				&& objID.getObjClass() != 14891
				&& objID.getObjectID() != 0
				&& !getCMObjectID().equals(objID)) {
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * Adds the IDs taken from the caches of the row's related object and its source objects to
	 * m_relativeTables.
	 */
	protected void updateRelatedObjects(IClientContext ctx, BaseRow row)
			throws CMAppException {
		HashSet safeList = m_relativeTables;
		if (safeList == null) {
			return;
		}
		CMObjectID objID = row.getRelatedCMObjID();
		if (checkRelatedCMObjID(objID)) {
			IBaseCache cache = ObjectAgent.getObjectCache(ctx, objID.getKey());
			safeList.add(cache.getCMObjectID());
		}
		CMObjectID[] sources = row.getSourceObjects();
		if (sources != null) {
			for (int ii = 0; ii < sources.length; ii++) {
				CMObjectID sourceIds = sources[ii];
				if (sourceIds == null || sourceIds.getObjClass() == 0
						|| sourceIds.getObjectID() == 0) {
					continue;
				}
				IBaseCache baseCache = ObjectAgent.getObjectCache(ctx, sourceIds
						.getKey());
				safeList.add(baseCache.getCMObjectID());
			}
		}
	}

	/**
	 * Creating the set turns on relative tracking; until then refreshRelativeTables and
	 * updateRelatedObjects do nothing and isNewRelative returns false.
	 */
	protected final void initRelativeTables() {
		m_relativeTables = new HashSet();
	}

	/**
	 * Returns true as soon as one stored relative has changed. A cache found with a version
	 * different from the stored one counts as changed, e.g. stored 3 against current 4.
	 */
	protected boolean isNewRelative(IClientContext ctx) throws CMAppException {
		HashSet safeList = m_relativeTables;
		if (safeList == null) {
			return false;
		}

		boolean real = isReal();
		boolean useMemoryPatch = BaseCache.useMemoryPatch(m_objectId
				.getObjClass());
		Iterator ite = safeList.iterator();
		try {
			while (ite.hasNext()) {
				CMObjectID relativeObjectId = (CMObjectID) ite.next();
				IBaseCache relativeDbCache = ObjectAgent.getObjectCacheExt(ctx,
						relativeObjectId);
				if (relativeDbCache != null) {
					// Versions are compared unless this table and the relative are both phantoms
					// whose classes use memory patches; in that case the relative is skipped.
					if (real
							|| !useMemoryPatch
							|| ((BaseCache) relativeDbCache).isReal()
							|| !BaseCache.useMemoryPatch(relativeObjectId
									.getObjClass())) {
						if (relativeDbCache.getCMObjectID().getVersion() == relativeObjectId
								.getVersion()) {
							continue;
						}
					} else {
						continue;
					}
					return true;
				} else if (relativeObjectId.getObjectID() <= 0
						|| relativeObjectId.getObjClass() <= 0) {
					continue;
				}

				return true;
			}
		} catch (CMAppException ex) {
			// One specific error ID is taken as a change; any other error is rethrown.
			if (ex.getErrorID() == 393) {
				return true;
			}
			throw ex;
		}
		return false;
	}

	/**
	 * Each of these getters returns a new array of the recorded rows, empty when nothing was
	 * recorded.
	 */
	public final BaseRow[] getAppendedRows() {
		return toRowArray(m_appendedRows);
	}

	public final BaseRow[] getUpdatedRows() {
		return toRowArray(m_updatedRows);
	}

	public final BaseRow[] getDeletedRows() {
		return toRowArray(m_deletedRows);
	}

	public final boolean isReal() {
		return m_real;
	}

	/**
	 * Only clears the flag: any recorded changes and requests already held are kept.
	 */
	void markAsPhantom() {
		m_real = false;
	}

	/**
	 * Drops all change tracking and stored requests but keeps m_relativeTables and the object ID.
	 */
	protected void toReal() {
		m_real = true;
		m_appendedRows = null;
		m_updatedRows = null;
		m_deletedRows = null;
		m_requests = null;
		m_patchedTables = null;
	}

	/**
	 * Requests may only be stored on a phantom; a later request for the same row ID replaces the
	 * earlier one.
	 */
	public final void putRequest(int rowId, RequestRow request) {
		if (m_real) {
			throw new CMDebugException(
					"This table is real already! There is no need to store the request.");
		}
		if (m_requests == null) {
			m_requests = new HashMap();
		}
		// Keys are the row ID as a decimal string, so getRequest must build the key the same way.
		m_requests.put(String.valueOf(rowId), request);
	}

	public final RequestRow getRequest(int rowId) {
		if (m_requests == null) {
			return null;
		} else {
			// Returns null when no request was stored for the row or the table was made real.
			return (RequestRow) m_requests.get(String.valueOf(rowId));
		}
	}

	/**
	 * New tables start real and record nothing until marked as a phantom.
	 */
	private boolean m_real = true;
	/**
	 * Holds IDs of related object caches with the versions they had when added; null until
	 * initialized.
	 */
	protected HashSet m_relativeTables;
	/**
	 * IDs referred to by changed rows; null until a change is recorded and reset by toReal.
	 */
	protected HashSet m_patchedTables;
	private HashSet m_appendedRows;
	private HashSet m_updatedRows;
	private HashSet m_deletedRows;
	private HashMap m_requests;
	/**
	 * Identity of the object that owns this table; rows that refer to it are not counted as
	 * related.
	 */
	private CMObjectID m_objectId;
}
