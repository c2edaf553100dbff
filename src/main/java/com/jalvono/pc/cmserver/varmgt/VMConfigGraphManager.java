/*
 * Loads, caches, saves, copies and deletes configuration graphs on behalf of one ItemSessionBean's
 * client. VMCacheManager serves as both cache and edit lock, and ConfigurationGraphDAO stores each
 * graph as an XML string. Reads check the cache first; otherwise they parse the stored XML with
 * VMConfigGraphXML and register the graph through setConfigGraph. setConfigGraph registers the
 * session as holder before caching, because VMCacheManager only stores graphs for registered ids.
 * Writes and clones serialize through JDOM's XMLOutputter, and registration throws CMAppException
 * when another live session holds the id.
 */
package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.admin.server.ConfigurationGraphDAO;
import com.jalvono.pc.cmserver.item.ItemSessionBean;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphManagerInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphXML;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

public class VMConfigGraphManager implements VMConfigGraphManagerInterface
{
    private static final transient ICMLogger LOG = CMLogFactory.getLogger(VMConfigGraphManager.class);

    /**
     * Supplies the user id, user name and session id used for registration.
     */
    private ItemSessionBean theItemSessionBean;

    public VMConfigGraphManager(ItemSessionBean itemSessionBean)
    {
        this.theItemSessionBean = itemSessionBean;
    }

    /**
     * Read-only load: a cache hit is returned without registering the caller.
     */
    public VMConfigGraphInterface loadConfig(int configGraphId, CMObjectKey modelKey) throws CMAppException
    {
        return loadConfigGraph(configGraphId, modelKey, false);
    }

    /**
     * A cache hit registers the editor only for an edit load; a database load always registers it.
     */
    private VMConfigGraphInterface loadConfigGraph(int configGraphId, CMObjectKey modelKey, boolean editGraph)
            throws CMAppException
    {
        VMConfigGraphInterface graph = null;

        // A hit is only possible while some session has an edit entry for this id.
        VMConfigGraphInterface cfgGraph = VMCacheManager.getInstance().getConfigurationGraph(configGraphId);
        if (cfgGraph != null)
        {
            if (editGraph)
            {
                setConfigGraph(cfgGraph, configGraphId, modelKey, true);
            }
            return cfgGraph;
        }

        String xmlString = null;

        // read the configuration graph from the database
        xmlString = ConfigurationGraphDAO.readConfigurationGraph(configGraphId);

        // A graph built from stored XML is marked as initially loaded; copyConfiguration marks its
        // clone the same way.
        VMConfigGraphXML graphXML = new VMConfigGraphXML(xmlString);

        graph = graphXML.getData();
        graph.setHasBeenInitiallyLoaded(true);

        // Even a read-only database load registers this session, so it can throw if another live
        // session holds the id.
        setConfigGraph(graph, configGraphId, modelKey, editGraph);
        return graph;
    }

    public VMConfigGraphInterface getConfig(int configGraphId, CMObjectKey modelKey) throws CMAppException
    {
        return loadConfig(configGraphId, modelKey);
    }

    public void saveConfig(int configGraphId, CMObjectKey modelKey) throws CMAppException
    {
        // Goes through getConfig, so saving an id that is not cached reads it from the database
        // and registers this session before writing it back.
        VMConfigGraphInterface graph = getConfig(configGraphId, modelKey);
        saveConfig(graph, configGraphId);
    }

    protected void saveConfig(VMConfigGraphInterface graph, int configGraphId) throws CMAppException
    {
        enter("saveConfig", "graphID=" + configGraphId);

        VMConfigGraphXML graphXML = new VMConfigGraphXML(graph);
        Document document = graphXML.getConfigurationGraph();
        String xmlString = "";
        try
        {
            StringWriter writer = new StringWriter();
            XMLOutputter out = new XMLOutputter();
            out.output(document, writer);
            xmlString = writer.getBuffer().toString();
            trcMsg(xmlString);

            ConfigurationGraphDAO.updateConfigurationGraph(configGraphId, xmlString);
        }
        catch (IOException e)
        {
            // The IOException is printed and replaced by a CMAppException that carries no cause.
            e.printStackTrace();
            throw new CMAppException();
        }

        leave("saveConfig", "graphID=" + configGraphId);
    }

    public void deleteConfig(int configGraphId) throws CMAppException
    {

        enter("deleteConfig", "graphID=" + configGraphId);

        // Stores an empty string and clears the cached graph while keeping the edit entry, so the
        // next load reads the emptied record.
        ConfigurationGraphDAO.updateConfigurationGraph(configGraphId,"");
        VMCacheManager.getInstance().setConfigurationGraph(configGraphId, null);

        leave("deleteConfig", "graphID=" + configGraphId);
    }

    public void setConfig(VMConfigGraphInterface graph, int configGraphId, CMObjectKey modelKey)
            throws CMAppException
    {
        setConfigGraph(graph, configGraphId, modelKey, false);
    }

    private void setConfigGraph(VMConfigGraphInterface graph, int configGraphId, CMObjectKey modelKey, boolean editGraph)
            throws CMAppException
    {
        int userId = theItemSessionBean.getClientContext().getUserID();
        // For a non-edit registration, the recorded name is the current live holder's name, or
        // null when there is none. The call also purges a stale holder so that addInstanceInUse
        // does not reject the request.
        String userName = isInstanceInUse(modelKey, configGraphId);
        if (editGraph)
        {
            userName = theItemSessionBean.getClientContext().getUserName();
        }

        // May throw error 120037, in which case this session's registrations have already been
        // released.
        VMCacheManager.getInstance().addInstanceInUse(theItemSessionBean.getClientContext().getSessionID(), userId,
                userName, configGraphId);

        // Must follow addInstanceInUse, because setConfigurationGraph ignores ids without an edit
        // entry.
        VMCacheManager.getInstance().setConfigurationGraph(configGraphId, graph);
    }

    protected void checkOptions(CMObjectKey modelKey, int destinationConfigurationGraphID, CMWarning warning)
	throws CMAppException
    {

	VMConfigGraphInterface destGraph = getConfig(destinationConfigurationGraphID, modelKey);

	String exitStatus = destGraph.getConfigGraphHeader().getExitStatus();
	// Any exit status other than "init", including null, means the destination already has
	// content. The call is refused unless warning already has 120034 set, which lets a repeated
	// call with that flag proceed.
	if (!"init".equals(exitStatus))
	{
	    if (!warning.isSet(120034))
	    {
		IClientContext hContext = theItemSessionBean.getClientContext();

		String instanceName = VMCacheManager.getInstance().getInstanceName(destinationConfigurationGraphID);
		CMAppException e = new CMAppException(120034,
			PCMessagesI18N.VMGT_INSTANCE_HAS_OPTIONS, instanceName);
		e.setOptions(hContext);

		throw e;
	    }
	}

    }

    public void copyConfiguration(CMObjectKey modelKey, int destinationConfigurationGraphID,
            int sourceConfigurationGraphID, boolean save, CMWarning warning) throws CMAppException
    {
        enter("copyConfiguration", "");
	
	// Runs first, so a refusal happens before the source is loaded or the destination is replaced.
	checkOptions(modelKey, destinationConfigurationGraphID, warning);

        VMConfigGraphInterface sourceGraph = getConfig(sourceConfigurationGraphID, modelKey);

        // Cloning keeps the destination from sharing objects with the source's cached graph.
        VMConfigGraphInterface destGraph = clone(sourceGraph);
        destGraph.setHasBeenInitiallyLoaded(true);
        // Only cached at this point; the database is written only when save is true.
        setConfigGraph(destGraph, destinationConfigurationGraphID, modelKey, false);

        if (save)
            saveConfig(destGraph, destinationConfigurationGraphID);

        leave("copyConfiguration", "");

    }

    protected VMConfigGraphInterface clone(VMConfigGraphInterface toCloneGraph) throws CMAppException
    {
        // Deep copy by writing the graph to XML and parsing it back
        VMConfigGraphInterface clonedConfigGraph = null;
        VMConfigGraphXML graphXML = new VMConfigGraphXML(toCloneGraph);
        Document document = graphXML.getConfigurationGraph();
        String xmlString = "";
        StringWriter writer = new StringWriter();
        XMLOutputter out = new XMLOutputter();
        try
        {
            out.output(document, writer);
            xmlString = writer.getBuffer().toString();
            graphXML = new VMConfigGraphXML(xmlString);
            clonedConfigGraph = graphXML.getData();
        }
        catch (IOException e)
        {
            // Unlike saveConfig, this keeps the IOException as the cause.
            throw new CMAppException(e);
        }
        return clonedConfigGraph;
    }

    /**
     * Edit load: registers this session under its own user name, even when the graph comes from
     * the cache.
     */
    public VMConfigGraphInterface loadEditConfig(int configGraphId, CMObjectKey modelKey) throws CMAppException
    {
        return loadConfigGraph(configGraphId, modelKey, true);
    }

    /**
     * Releases every instance and BOM held by this client's session.
     */
    public void clear() throws CMAppException
    {
        enter("clear", "");
        VMCacheManager.getInstance().clearConfigurationGraphsForSession(
                theItemSessionBean.getClientContext().getSessionID());
        leave("clear", "");
    }

    /**
     * A null list is ignored; each Integer is unboxed, so a null element throws
     * NullPointerException.
     */
    public void removeEditInfo(List<Integer> instanceKeys) throws CMAppException
    {
        if (instanceKeys != null)
        {
            VMCacheManager instance = VMCacheManager.getInstance();
            for (Integer instanceKey : instanceKeys)
            {
                instance.removeInstanceInUse(instanceKey);
            }
        }
    }

    /**
     * Returns the live holder's name, or null, and removes a stale holder as a side effect.
     */
    public String isInstanceInUse(CMObjectKey modelKey, int configGraphId) throws CMAppException
    {
        return VMCacheManager.getInstance().isInstanceInUse(configGraphId);
    }

    /**
     * Guarded by isInfoEnabled, so the message string is only built when it will be logged.
     */
    protected void enter(String method, String message)
    {
        if (LOG.isInfoEnabled())
        {
            LOG.info("Enter:" + method + ":" + message);
        }
    }

    protected void leave(String method, String message)
    {
        if (LOG.isInfoEnabled())
        {
            LOG.info("Leave:" + method + ":" + message);
        }
    }

    protected void trcMsg(String message)
    {
        if (LOG.isInfoEnabled())
        {
            LOG.info(message);
        }
    }

    /**
     * The only helper that logs at debug level.
     */
    protected void dbgMsg(String message)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(message);
        }
    }

    /**
     * Unlike setConfig, this records the caller's own user name as the editor.
     */
    public void setEditConfig(VMConfigGraphInterface graph, int configGraphId, CMObjectKey modelKey)
            throws CMAppException
    {

        setConfigGraph(graph, configGraphId, modelKey, true);
    }

}
