/*
 * Loads a part's substance table and decides read access for attributes that point at other
 * objects. For a few listed class and table pairs, a table that is not yet cached is loaded only
 * for the composition row named in the request. Otherwise the composition ID is stored on the
 * cache and the full cached table is returned. canReadSourceAtt resolves the referenced object and
 * checks privilege 23 and, when field-level read applies, read access to one attribute of it.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

abstract public class  BaseServicePartSubstance extends BaseServiceSubstance
{
	@Override
  protected IBaseServerTable	loadSubstanceTable(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException
	{
		int	tableID = getTableID();
		IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());

		IBaseServerTable table = null;

		// A cache that is not a BaseCache leaves table null, and null is returned.
		if (icache instanceof BaseCache)
		{
			// table not cached yet: load only the rows of the requested composition
			if (!((BaseCache) icache).isVOTableInCache(hContext, tableID)
					&& ((id.getObjClass() == 10000 || id.getObjClass() == 9000) && (tableID == 23 || tableID == 20)
						|| id.getObjClass() == 1483 && (tableID == 12 || tableID == 7)
						|| id.getObjClass() == 2000004409 && tableID == 9))
			{
				// Example: class 9000 with table 20 not yet in cache takes this partial path; once
				// table 20 is cached, the same request falls to the full load below.
				BaseCompositionSubstanceDAO substanceDao = (BaseCompositionSubstanceDAO)getTableDAO();
				table = substanceDao.partialLoadSubstanceTable(hContext, id, request.getParentRowID());
			}
			else
			{
				if (icache instanceof BaseSubstanceCache)
				{
					((BaseSubstanceCache)icache).setCompositionID(request.getParentRowID());
				}
				// load the full list
				table = loadCachedTable(hContext, id);
			}
		}

		return table;
	}

	 @Override
	 protected boolean canReadSourceAtt(IClientContext context, CMObjectID id, BaseRow row, int attID) throws CMAppException {
	    VOCell value;

	     // The first group holds object references in the cell's ID; the second holds a number
	     // that is looked up through service 2000001992. Any other attribute goes to the
	     // superclass.
	     switch (attID) {
        case 2000002152:
        case 2000002153:
        case 2000004718: {
          value = row.getCellValueByAtt(attID);
          CMObjectID mdoID = null;
          // A null cell or an ID of zero or less counts as no reference, and the attribute is
          // readable.
          if (value != null && value.getID() > 0) {
            mdoID = new CMObjectID(2000002893, value.getID());
          }
          if (mdoID == null) {
            return true;
          }
          if (!context.hasPrivilege(23, mdoID)) {
            return false;
          }
          if (!enforceFieldLevelRead(context)) {
            return true;
          }
          return context.canRead(mdoID, 2000002615);
        }
        case 2000002281:
        case 2000002282:
        case 2000002283:
        {
          String specName = row.getValueByAtt(attID);
          CMObjectID specID = null;
          try {
            if (specName != null) {
              IBaseService spec = ServiceLookup.getService(2000001992);
              specID = spec.findObjectByNumber(context, 2000001992, specName, false);
            }
          } catch (CMAppException e) {
            // Error 393 is handled like a missing reference and allows the read; any other error
            // is rethrown.
            if (e.getErrorID() == 393) {//no such object found by number
              return true;
            }
            throw e;
          }
          if (specID == null) {
            return true;
          }
          if (!context.hasPrivilege(23, specID)) {
            return false;
          }
          if (!enforceFieldLevelRead(context)) {
            return true;
          }
          return context.canRead(specID, 2000001969);

        }
      }

       return super.canReadSourceAtt(context, id, row, attID);
	}
}
