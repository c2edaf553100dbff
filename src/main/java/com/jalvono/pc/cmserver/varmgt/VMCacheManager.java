/*
 * Tracks, for the whole server process, which session and user hold each configuration instance
 * for editing, the configuration graph cached for that instance, and per-session option BOM
 * objects. A single shared instance works on two static tables: one maps instance ids to edit
 * entries, the other maps session ids to a bundle listing that session's instance ids and BOMs.
 * addInstanceInUse adds an entry to both tables, removeInstanceInUse removes it from both, and
 * clearConfigurationGraphsForSession releases everything a session holds. A graph can only be
 * stored for an id that already has an edit entry. The super BOM methods choose between one BOM
 * per session (key -1) and one per instance, using the shared dummyMOB placeholder to mean "none".
 */
package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.common.server.security.monitor.UserMonitor;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Enumeration;
import java.util.Hashtable;

public final class VMCacheManager
{

    /**
     * One edit entry per instance id in theEditInfo. Its session id is what isInstanceInUse checks
     * for liveness, and it also locates the bundle to update when the entry is removed.
     */
    private class InstanceEditInfo
    {
        private String theSessionId;

        private int theUserId;

        private String theUserName;

        private int theInstanceId;

        private String theInstanceName;

        /**
         * Null until setConfigurationGraph is called for this id, and lost whenever
         * addInstanceInUse replaces the entry.
         */
        private VMConfigGraphInterface theConfigGraph;

        public VMConfigGraphInterface getConfigGraph()
        {
            return theConfigGraph;
        }

        public void setConfigGraph(VMConfigGraphInterface aConfigGraph)
        {
            theConfigGraph = aConfigGraph;
        }

        public InstanceEditInfo(String sessionId, int userId, String userName, int instanceId, String instanceName)
        {
            theSessionId = sessionId;
            theUserName = userName;
            theUserId = userId;
            theInstanceId = instanceId;
            theInstanceName = instanceName;
        }

        public String getSessionId()
        {
            return theSessionId;
        }

        public int getUserId()
        {
            return theUserId;
        }

        public String getUserName()
        {
            return theUserName;
        }

        public String getInstanceName()
        {
            return theInstanceName;
        }

        public void setInstanceName(String instanceName)
        {
            theInstanceName = instanceName;
        }

        public int getInstanceId()
        {
            return theInstanceId;
        }

        public String toString()
        {
            return "{session=" + getSessionId() + ", userid=" + getUserId() + ", username=" + getUserName() + ", instance="
                    + getInstanceId() + ", instancename=" + getInstanceName() + "}";
        }
    }

    /**
     * Per-session map whose keys are Integer instance ids plus -1 for the session-wide entry. Its
     * values are BOM objects or the shared dummyMOB placeholder, never null, because the add
     * methods substitute the placeholder and Hashtable rejects null values.
     */
    private class SessionInfoBundle
    {
        private Hashtable sessionMOBs;

        /**
         * The enumeration includes the -1 key when a session-wide BOM is set, and
         * clearConfigurationGraphsForSession passes that key to removeInstanceInUse like any other
         * id.
         */
        public Enumeration getConfGraphs()
        {
            return sessionMOBs.keys();
        }

        public SessionInfoBundle()
        {
            sessionMOBs = new Hashtable();
        }

        /**
         * Falls back to the session-wide entry, then to the placeholder, so it never returns null.
         * Example: with no key 7 and a real BOM under -1, getMOB(7) returns that BOM. If key 7
         * holds the placeholder, the placeholder itself is returned, because the stored value is
         * not null.
         */
        public VMModelOptionBOMInterface getMOB(int instanceID)
        {
            if (sessionMOBs.get(new Integer(instanceID)) != null)
                return (VMModelOptionBOMInterface) sessionMOBs.get(new Integer(instanceID));
            else
                return getDefaultMOB();
        }

        public VMModelOptionBOMInterface getDefaultMOB()
        {
            Object obj = sessionMOBs.get(new Integer(-1));
            if (obj == null)
                return getDummyMOB();
            else
                return (VMModelOptionBOMInterface) obj;
        }

        private VMModelOptionBOMInterface getDummyMOB()
        {
            return VMCacheManager.dummyMOB;
        }

        public void setMOB(int confGraphID, VMModelOptionBOMInterface aMOB)
        {
            sessionMOBs.put(new Integer(confGraphID), aMOB);
        }

        public void setMOB(VMModelOptionBOMInterface aMOB)
        {
            sessionMOBs.put(new Integer(-1), aMOB);
        }

        /**
         * Adds the placeholder only when the id is absent, so registering an instance again keeps
         * any BOM already stored for it.
         */
        public void addInstanceID(int instanceID)
        {
            if (!sessionMOBs.containsKey(new Integer(instanceID)))
                sessionMOBs.put(new Integer(instanceID), getDummyMOB());
        }

        public void addInstanceID(int instanceID, VMModelOptionBOMInterface MOB)
        {
            if (!sessionMOBs.containsKey(new Integer(instanceID)))
                if (MOB == null)
                    sessionMOBs.put(new Integer(instanceID), getDummyMOB());
                else
                    sessionMOBs.put(new Integer(instanceID), MOB);
        }

        public void removeInstanceID(int instanceID)
        {
            sessionMOBs.remove(new Integer(instanceID));
        }

        /**
         * Afterwards getDefaultMOB returns the placeholder until setMOB(aMOB) is called again.
         */
        public void removeSuperBOM()
        {
            sessionMOBs.remove(new Integer(-1));
        }
    }

    private static final transient ICMLogger LOG = CMLogFactory.getLogger(VMCacheManager.class);

    /**
     * A single placeholder shared by all sessions; the getters compare against it with equals to
     * mean "no real BOM stored".
     */
    private static final VMModelOptionBOMInterface dummyMOB = new VMModelOptionBOM();

    /**
     * Private and assigned only here, so the one-BOM-per-session branches below are the ones that
     * run.
     */
    private static boolean multipleMOBPerSession = false;

    /**
     * The same key, -1, that SessionInfoBundle uses for the session-wide entry.
     */
    private static final int DEFAULT_GRAPH = -1;

    /**
     * Created eagerly; the tables are static, so every caller shares the same state.
     */
    private static VMCacheManager theInstance = new VMCacheManager();

    /**
     * Integer instance id to InstanceEditInfo.
     */
    private static Hashtable theEditInfo = new Hashtable();

    /**
     * Session id string to SessionInfoBundle, created lazily by getSessionInfoBundle.
     */
    private static Hashtable theSessionInfoBundles = new Hashtable();

    private VMCacheManager()
    {
    }

    public static VMCacheManager getInstance()
    {
        return theInstance;
    }

    /**
     * Returns the holder's user name, or null if nobody holds the instance. An entry whose session
     * UserMonitor no longer reports as active is removed from both tables and null is returned, so
     * a dead session does not keep the instance locked. This method does not take
     * instanceInUseSemaphore.
     */
    public String isInstanceInUse(int instanceId) throws CMAppException
    {
        String editingUser = null;

        InstanceEditInfo iei = (InstanceEditInfo) theEditInfo.get(new Integer(instanceId));
        if (iei != null)
        {
            String sessionId = iei.getSessionId();
            if (!UserMonitor.getInstance().isSessionActive(sessionId))
            {
                this.removeInstanceInUse(iei.getInstanceId());
            }
            else
            {
                editingUser = iei.getUserName();
            }
        }

        return editingUser;
    }

    /**
     * Makes the check-and-put in addInstanceInUse atomic among its own callers; no other method in
     * this class locks it.
     */
    private final static transient Object instanceInUseSemaphore = new Object();

    /**
     * If the same session registers again, the entry is replaced: the instance name carries over,
     * but the new entry has no configuration graph until setConfigurationGraph is called again.
     */
    public void addInstanceInUse(String sessionId, int userId, String userName, int instanceId) throws CMAppException
    {
        synchronized (instanceInUseSemaphore)
        {
            String instanceName = null;
            InstanceEditInfo existingIei = (InstanceEditInfo) theEditInfo.get(new Integer(instanceId));
            if (existingIei != null)
            {
                instanceName = existingIei.getInstanceName();
            }

            // This check does not test whether the holding session is still alive; stale holders
            // are purged only by isInstanceInUse, which VMConfigGraphManager.setConfigGraph calls
            // first. On conflict, all of the caller's own session registrations are released
            // before error 120037 is thrown with the instance name and the holder's name.
            if (existingIei != null && !existingIei.getSessionId().equals(sessionId))
            {
                this.clearConfigurationGraphsForSession(sessionId);
                throw new CMAppException(120037, PCMessagesI18N.VMGT_INSTANCE_IN_USE, instanceName != null ? instanceName : "",
                        existingIei.getUserName());
            }

            InstanceEditInfo iei = new InstanceEditInfo(sessionId, userId, userName, instanceId, instanceName);
            VMCacheManager.LOG.debug("adding edit info = " + iei);
            theEditInfo.put(new Integer(instanceId), iei);
            // Recording the id in the session's bundle lets clearConfigurationGraphsForSession
            // release it later.
            addInstanceInSessionInfo(sessionId, instanceId);
            VMCacheManager.LOG.debug("added edit info = " + iei);
        }
    }

    private void addInstanceInSessionInfo(String sessionID, int instanceId)
    {
        SessionInfoBundle infoBundle = getSessionInfoBundle(sessionID);
        infoBundle.addInstanceID(instanceId);
    }

    private SessionInfoBundle getSessionInfoBundle(String sessionID)
    {
        SessionInfoBundle infoBundle = (SessionInfoBundle) theSessionInfoBundles.get(sessionID);
        if (infoBundle == null)
        {
            infoBundle = new SessionInfoBundle();
            theSessionInfoBundles.put(sessionID, infoBundle);
        }
        return infoBundle;
    }

    /**
     * Only logs when the id is not registered. Otherwise it also removes the id from the owning
     * session's bundle, which drops any BOM stored under that id.
     */
    public void removeInstanceInUse(int instanceId)
    {
        VMCacheManager.LOG.debug("removing edit info = " + instanceId);
        InstanceEditInfo iei = (InstanceEditInfo) theEditInfo.remove(new Integer(instanceId));
        if (iei != null)
        {
            SessionInfoBundle bundle = (SessionInfoBundle) theSessionInfoBundles.get(iei.getSessionId());
            if (bundle != null)
            {
                bundle.removeInstanceID(instanceId);
            }
        }
        VMCacheManager.LOG.debug("removed edit info = " + iei);
    }

    /**
     * Consumes the enumeration, whose elements must be Integer.
     */
    public void removeInstancesInUseForIDs(Enumeration instanceIds)
    {
        while (instanceIds.hasMoreElements())
        {
            Integer id = (Integer) instanceIds.nextElement();
            this.removeInstanceInUse(id.intValue());
        }
    }

    // Configuration
    // Graph Methods
    public VMConfigGraphInterface getConfigurationGraph(int configGraphId)
    {

        // Looks up the same edit-entry table as the instance methods, so a graph is found only
        // while an edit entry exists for the id. Returns null otherwise, or when no graph has been
        // set.
        InstanceEditInfo instanceEdit = (InstanceEditInfo) theEditInfo.get(new Integer(configGraphId));
        if (instanceEdit != null)
        {
            return instanceEdit.getConfigGraph();
        }
        return null;
    }

    /**
     * Ignored when the id has no edit entry.
     */
    public void setInstanceName(int instanceID, String instanceName)
    {
        InstanceEditInfo iei = (InstanceEditInfo) theEditInfo.get(new Integer(instanceID));
        if (iei != null)
        {
            iei.setInstanceName(instanceName);
        }
    }

    public String getInstanceName(int instanceID)
    {
        String instanceName = null;

        InstanceEditInfo iei = (InstanceEditInfo) theEditInfo.get(new Integer(instanceID));
        if (iei != null)
        {
            instanceName = iei.getInstanceName();
        }
        return instanceName;
    }

    /**
     * Ignored when the id has no edit entry, so addInstanceInUse must come first. Passing null
     * clears the cached graph but keeps the edit entry, which is how deleteConfig uses it.
     */
    public void setConfigurationGraph(int instanceID, VMConfigGraphInterface cfgGraph)
    {
        InstanceEditInfo instanceEdit = (InstanceEditInfo) theEditInfo.get(new Integer(instanceID));
        if (instanceEdit != null)
        {
            instanceEdit.setConfigGraph(cfgGraph);
        }
    }

    /**
     * Removes the edit entry and its graph, but leaves the id in the session's bundle.
     */
    public void removeConfigurationGraph(int instanceID)
    {
        theEditInfo.remove(new Integer(instanceID));
    }

    public void removeSuperBOM(String sessionID)
    {
        SessionInfoBundle sessionBundle = (SessionInfoBundle) theSessionInfoBundles.get(sessionID);
        if (sessionBundle != null)
        {
            sessionBundle.removeSuperBOM();
        }

    }

    /**
     * Releases every id in the bundle, then drops the bundle together with its BOM entries. An
     * unknown session is a no-op.
     */
    public void clearConfigurationGraphsForSession(String sessionID)
    {
        SessionInfoBundle sessionBundle = (SessionInfoBundle) theSessionInfoBundles.get(sessionID);
        if (sessionBundle != null)
        {
            removeInstancesInUseForIDs(sessionBundle.getConfGraphs());
            theSessionInfoBundles.remove(sessionID);
        }
    }

    /**
     * In single-BOM mode this forwards to the session-wide variant and ignores instanceID. Without
     * overwrite, a BOM is stored only over the placeholder. Example: with a real BOM already
     * stored under 5, setSuperBOM(s, 5, b, false) leaves it unchanged.
     */
    public void setSuperBOM(String sessionID, int instanceID, VMModelOptionBOMInterface superBOM, boolean overwrite)
    {
        if (multipleMOBPerSession)
        {
            SessionInfoBundle infoBundle = getSessionInfoBundle(sessionID);
            if (!overwrite && (infoBundle.getMOB(instanceID) == null || infoBundle.getMOB(instanceID).equals(infoBundle.getDummyMOB())))
                infoBundle.setMOB(instanceID, superBOM);
            else if (overwrite)
            {
                infoBundle.setMOB(instanceID, superBOM);
            }
        }
        else
        {
            setSuperBOM(sessionID, superBOM, overwrite);
        }
    }

    /**
     * Each variant forwards to the other when the flag does not match its mode; because the flag
     * never changes, the call ends after one hop.
     */
    public void setSuperBOM(String sessionID, VMModelOptionBOMInterface superBOM, boolean overwrite)
    {
        if (!multipleMOBPerSession)
        {
            SessionInfoBundle infoBundle = getSessionInfoBundle(sessionID);
            if (!overwrite && (infoBundle.getDefaultMOB() == null || infoBundle.getDefaultMOB().equals(infoBundle.getDummyMOB())))
                infoBundle.setMOB(superBOM);
            else if (overwrite)
            {
                infoBundle.setMOB(superBOM);
            }
        }
        else
        {
            setSuperBOM(sessionID, DEFAULT_GRAPH, superBOM, overwrite);
        }
    }

    /**
     * Returns null for an unknown session, in per-instance mode, or when only the placeholder is
     * stored.
     */
    public VMModelOptionBOMInterface getSuperBOM(String sessionID)
    {
        SessionInfoBundle sessionInfo = (SessionInfoBundle) theSessionInfoBundles.get(sessionID);
        if (sessionInfo != null && !multipleMOBPerSession)
        {
            VMModelOptionBOMInterface mob = sessionInfo.getDefaultMOB();
            if (!mob.equals(sessionInfo.getDummyMOB()))
                return mob;
        }
        return null;
    }

    /**
     * Per-instance counterpart; an instance with no entry of its own reports the session-wide BOM
     * through getMOB's fallback.
     */
    public VMModelOptionBOMInterface getSuperBOM(String sessionID, int instanceID)
    {
        SessionInfoBundle sessionInfo = (SessionInfoBundle) theSessionInfoBundles.get(sessionID);
        if (sessionInfo != null && multipleMOBPerSession)
        {
            VMModelOptionBOMInterface mob = sessionInfo.getMOB(instanceID);
            if (!mob.equals(sessionInfo.getDummyMOB()))
                return mob;
        }
        return null;
    }
}
