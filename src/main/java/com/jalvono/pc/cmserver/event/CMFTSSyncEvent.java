package com.jalvono.pc.cmserver.event;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;

/**
 * The event is used to synchronize full text search data.
 *
 */

public class CMFTSSyncEvent extends CMBaseEvent
{
	/**
	 * Queues a full text search sync for the given object; type 8 is handled by processFTSEvents.
	 */
	public CMFTSSyncEvent(CMObjectID objectID)
	{
		super(objectID);
	}

	public int getEventType()
	{
		return 8;
	}

	public int getEventAction()
	{
		return 0;
	}

	/**
	 * Two events are equal when their object classes match or, failing that,
	 * when the super classes of their object classes match.
	 */
	public boolean equals(Object o)
	{
		if (o instanceof CMFTSSyncEvent)
		{
			CMObjectID o1 = getCMObjectID();
			CMObjectID o2 = ((CMFTSSyncEvent) o).getCMObjectID();
			// Matching on class alone means the batch keeps only one sync event per class or super
			// class; later objects of that class are dropped by addEvent.
			if (o1.getObjClass() == o2.getObjClass())
			{
				return true;
			}

			int classID1 = AgAdminData.getSuperClassID(o1.getObjClass());
			int classID2 = AgAdminData.getSuperClassID(o2.getObjClass());
			return classID1 == classID2;
		}
		return false;
	}

	public int hashCode()
	{
		// Hashing on object class keeps equal events with the same class in the same bucket;
		// events equal only through a shared super class may hash differently.
		return getCMObjectID().getObjClass();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer(100);
		sb.append("FTS sync ojbect: ").append(getCMObjectID());
		return sb.toString();
	}
}
