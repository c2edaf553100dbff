/*
 * Abstract cache table for revision rows. It builds BaseAIRow rows, starts with an empty
 * relative-table list, gets the current status ID through a service looked up by object ID, and
 * answers releasesRev from the object class. Subclasses supply the table ID and the loading.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;

/**
 * Abstract Introduction class for past and current revisions of <code>CMObjectID</code>
 */
public abstract class BaseCacheAI extends BaseCacheTable
{


	public abstract int getTableID();

	 public BaseCacheAI(IBaseCache parent, int tableID)
     {
	       super(parent, tableID);        
	       // Starts with an empty relative-table list, ready before any load.
	       m_relativeTable = new ArrayList();
     }
	  
	  public boolean isRedLinable()
	  {
	      return false;
	  }
	 
	  protected BaseRow newRow(int rowID, int objID, int objClass,
	      int columns, CMObjectFlags flags)
	  {
	      // BaseAIRow takes the column count first, unlike this method's own parameter order.
	      return new BaseAIRow(columns, rowID, objID, objClass, flags);
	  }
	  
	  

	public abstract void loadTable(IClientContext hContext) throws CMAppException;


	/**
	 * Return current status_id of current revision.
	 * @param hContext IClientContext handle for getting server-side things
	 * @throws com.jalvono.util.exception.CMAppException
	 * @return current status_id of current revision.
	 */
	  public int getCurStatusID(IClientContext hContext) throws CMAppException
	  {
		  CMObjectID cmObjID = getCMObjectID();
		  // The service found for the object ID is cast to IBaseServiceRoute; any other service
		  // type throws ClassCastException.
		  IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(cmObjID);
		  return service.getCurStatusID(hContext, cmObjID);
	  }


	public boolean releasesRev()
	{
		// Only the first four class IDs return true; every other class, listed or not, returns
		// false.
		switch (getObjClass())
		{
			case 1450:
			case 6000:
			case 10516:
			case 11907:
			    return true;
			case 4428:
			case 4928:
                return false;
			case 4878:
			case 4895:
				return false;
			case 7000:
			case 8000:
			case 11000:
				return false;
			default:
				return false;
		}

	}

	  public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseCacheAI.class.getName());
	  public static transient boolean DEBUG = LOG.isDebugEnabled();

}
