package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Represents a queue of objects to be hard-locked. The objects are unlocked when
 * the queue is processed, and committed or rolled back with the queue.
 */

public class CMLockQueue
{
    private Collection m_queue;

    private IClientContext m_hContext;

    
    /*
     * Constructor
     */

    public CMLockQueue(IClientContext hContext)
    {
        m_hContext = hContext;
        m_queue = new ArrayList();
    }

    //----------------------------------------------------------------------------------

    /*
     * reset the queue
     */
    public void reset()
    {
        m_queue.clear();
    }

    /*
     * Adding a locked object
     */

    public boolean addLockedObject(CMObjectID id) throws CMAppException
    {
        boolean[] result = addLockedObject(new CMObjectID[] { id });
        return result[0];
    }


    /**
     * Add an array of locked objects. Objects not yet in the queue are added to it and
     * then locked. Returns for each object whether it was newly added.
     */
    public boolean[] addLockedObject(CMObjectID[] ids) throws CMAppException
    {
        // Null or empty input returns an empty result and acquires no lock.
        if(ids == null || ids.length == 0)
            return new boolean[0];

        //this is the objects only belonging to one class (eg. items, files, etc.)
        IBaseService service = ServiceLookup.getService(ids[0]);
        boolean[] result = new boolean[ids.length];
        HashSet cmObjIDSet = new HashSet();

        for(int counter = 0; counter < ids.length; counter++)
        {
            CMObjectID id = ids[counter];
            // IDs already queued are not locked again and get false. A duplicate within the same
            // call is queued once, so its second occurrence also gets false.
            if(m_queue.contains(id))
            {
                result[counter] = false;
            }
            else
            {
                m_queue.add(id);
                // switch to a set once the queue grows large
                if (m_queue.size() == 50)
                {
                  if (!(m_queue instanceof HashSet))
                  {
                    m_queue = new HashSet(m_queue);
                  }
                }
                result[counter] = true;
                cmObjIDSet.add(id);
            }
        }

        //acquire lock for all objects
        boolean locked = false;
        try
        {
            service.acquireLock(m_hContext, (CMObjectID[])cmObjIDSet.toArray(new CMObjectID[0]));
            locked = true;
        }
        finally
        {
            if (!locked)
            {
                m_queue.removeAll(cmObjIDSet);
            }
        }

        return result;
    }

    /**
     * Remove a locked object from the queue. Will throw a debug exception if object isn't
     * in queue
     */
    public void removeLockedObject(CMObjectID id) throws CMAppException
    {
        // Removing an ID that is not queued is an error and throws, rather than being ignored.
        if(!m_queue.contains(id))
        {
            throw new CMDebugException("obj" + id.toString() + "not locked");
        }

        m_queue.remove(id);
    }

    //----------------------------------------------------------------------------------

    public Collection getLockedObjects()
    {
        return m_queue;
    }

    public int getSize()
    {
        return m_queue.size();
    }

    public boolean isObjectLocked(CMObjectID id)
    {
        return m_queue.contains(id);
    }

    /*
     * Unlocks all objects, and refresh all objects in the queue
     */
    public void processLockedQueue() throws CMAppException
    {
        // Groups IDs by class so each class service releases its locks in a single call.
        HashMap classIdToCMObjIDList = new HashMap();
        Iterator iter = m_queue.iterator();
        
        while(iter.hasNext())
        {
            CMObjectID id = (CMObjectID)iter.next();
            
            List cmObjIdList = (List)classIdToCMObjIDList.get(new Long(id.getObjClass()));
            
            if(cmObjIdList == null)
            {
                cmObjIdList = new ArrayList();
                classIdToCMObjIDList.put(new Long(id.getObjClass()), cmObjIdList);
            }
            
            cmObjIdList.add(id);
        }
        
        Iterator classIdToCMObjIDListIter = classIdToCMObjIDList.entrySet().iterator();
        
        //release all locks
        while(classIdToCMObjIDListIter.hasNext())
        {
            Map.Entry entry = (Map.Entry)classIdToCMObjIDListIter.next();
         
            Long classId = (Long)entry.getKey();
            List cmObjIDsList = (List)entry.getValue();
            
            IBaseService service = ServiceLookup.getService(classId.intValue());
            service.releaseLock(m_hContext, (CMObjectID[])cmObjIDsList.toArray(new CMObjectID[0]));
        }
        
        // Objects are refreshed only after all locks have been released. The queue itself is not
        // cleared here.
        iter = m_queue.iterator();

        while(iter.hasNext())
        {
            CMObjectID id = (CMObjectID)iter.next();
            
            IBaseService service = ServiceLookup.getService(id);
            service.refreshObject(m_hContext, id);
            service.refreshRelativeTables(m_hContext, id);
        }

    }

    public void processLockedQueueBeforeCompletion() throws CMAppException
    {
        Iterator iter = m_queue.iterator();

        while(iter.hasNext())
        {
            CMObjectID id = (CMObjectID)iter.next();

            ServiceLookup.getService(id).reSortBeforeCompletion(m_hContext, id);
        }
    }

    /**
     * Commits changes for each locked object in queue
     */
    public void commitLockedQueue() throws CMAppException
    {
        // Unlike rollback, commit leaves the queue filled.
        Iterator iter = m_queue.iterator();

        while(iter.hasNext())
        {
            CMObjectID objid = (CMObjectID)iter.next();
            IBaseService service = ServiceLookup.getService(objid);
            service.commit(m_hContext, objid.getKey());
        }
    }

    /**
     * Rolls back changes for each object in queue. Once this operation is done,
     * the queue is cleared.
     */
    public void rollbackLockedQueue() throws CMAppException
    {
        Iterator iter = m_queue.iterator();

        while(iter.hasNext())
        {
            CMObjectID objid = (CMObjectID)iter.next();
            IBaseService service = ServiceLookup.getService(objid);
            service.rollback(m_hContext, objid);
        }

        // The queue is cleared only after every rollback succeeds. An exception leaves it intact.
        m_queue.clear();
    }

    protected IClientContext getClientContext()
    {
        return m_hContext;
        
    }
    

}
