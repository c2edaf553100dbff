/*
 * Holds the full-text search settings node and converts it to and from the client
 * FullTextSearchSettings value. Five integer settings are cached in fields that setDerivedNodeAtt
 * fills from properties 634 to 638. The getters and buildBaseNode read those fields, and update
 * writes them back. update checks the client's version against the node's and then persists only
 * the changed properties in one DAO call. Indexing times come from the callback object, and
 * indexFilesNow schedules an event through the task manager.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.FullTextSearchSettings;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.server.builder.ListBuilder;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.event.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ADFullTextSearch extends ADNode
{

    /**
     * Each cached setting starts at -1 until its property is loaded; because -1 never equals 1,
     * the is...Enabled checks report false until then.
     */
    private int m_synonymSearching = -1;

    private int m_stemSearching = -1;

    private int m_conceptSearching = -1;

    private int m_indexing = -1;

    private int m_indexingFrequency = -1;

    public ADFullTextSearch(ADNode parentNode, int ID, String strName,
                            String apiName, short objType, int inherit,
                            int objVersion)
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    public ADFullTextSearch(ADNode parentNode, ADNode node)
        throws AdminException
    {
        super(parentNode, node);
    }

    protected void setDerivedNodeAtt(ADProperty prop) throws AdminException
    {
        // Only the five full-text property IDs are captured here; every other property goes to
        // ADNode's handling.
        switch(prop.getPropID())
        {
        case 634:
            m_synonymSearching = prop.getIntValue();
            break;

        case 635:
            m_stemSearching = prop.getIntValue();
            break;

        case 636:
            m_conceptSearching = prop.getIntValue();
            break;

        case 637:
            m_indexing = prop.getIntValue();
            break;

        case 638:
            m_indexingFrequency = prop.getIntValue();
            break;

        default:
            super.setDerivedNodeAtt(prop);
        }
    }

    public static ADFullTextSearch getFullTextSearchSettings()
        throws AdminException
    {
        // The settings live in dictionary node 4479, and the cast requires that node to be an
        // ADFullTextSearch.
        return (ADFullTextSearch)ADictionary.getInstance()
            .getNodeByID(4479);
    }

    public void indexFilesNow() throws AdminException
    {
        try
        {
            // Any failure from the calendar or the task manager is wrapped in AdminException.
            Calendar cal = CalendarUtil.getCalendar();
            cal.add(Calendar.SECOND, 60);
            // schedule the indexing event one minute from now
            TaskManager.getInstance().fireEventBySchedule(
                7533, cal);
        }
        catch(Exception e)
        {
            throw new AdminException(e);
        }
    }

    public Date getLastIndexed() throws AdminException
    {
        try
        {
            Calendar cal = CallbackManager.getCMObject().getFTSLastIndexed();

            // A null calendar from the callback object yields null rather than an exception.
            return cal == null ? null : cal.getTime();
        }
        catch(Exception e)
        {
            throw new AdminException(e);
        }
    }

    public Date getNextScheduledIndex() throws AdminException
    {
        try
        {

            int indexing = getIndexing();
            // Only the scheduled mode (INDEX_SCHEDULED, value 1) has a next run. Synchronous,
            // manual or still-unloaded (-1) settings return null without calling the callback
            // object.
            if(indexing != INDEX_SCHEDULED)
            {
                return null;
            }

            Calendar cal = CallbackManager.getCMObject()
                .getFTSNextScheduledIndex();

            return cal == null ? null : cal.getTime();
        }
        catch(Exception e)
        {
            throw new AdminException(e);
        }
    }

    public int getSynonymSearching()
    {
        return m_synonymSearching;
    }

    public int getStemSearching()
    {
        return m_stemSearching;
    }

    public int getConceptSearching()
    {
        return m_conceptSearching;
    }

    public int getIndexing()
    {
        return m_indexing;
    }

    public int getIndexingFrequency()
    {
        return m_indexingFrequency;
    }

    public boolean isSynonymSearchingEnabled()
    {
        // Enabled only when the stored value is exactly 1, so 0, 2 or -1 all read as disabled.
        return m_synonymSearching == 1;
    }

    public boolean isStemSearchingEnabled()
    {
        return m_stemSearching == 1;
    }

    public boolean isConceptSearchingEnabled()
    {
        return m_conceptSearching == 1;
    }

    public ADList getSearchingList() throws AdminException
    {
        return ListFactory.getList(452);
    }

    public ADList getIndexingList() throws AdminException
    {
        return ListFactory.getList(6796);
    }

    public ADList getIndexingFrequencyList() throws AdminException
    {
        return ListFactory.getList(6797);
    }

    public void update(FullTextSearchSettings settings) throws AdminException
    {
        // A settings object carrying a different version from this node is rejected with error
        // 20082 before any field changes.
        if(this.getObjVersion() != settings.getAdminID().getVersion())
        {
            throw new AdminException(
                20082,
                PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
        }

        // Each changed setting adds an IDName of its property ID and decimal text, and its field
        // is updated immediately. For example, stem searching changing from 0 to 1 adds (635,
        // "1").
        List propList = new ArrayList();
        int synonymSearching = settings.getSynonymSearching();

        if(synonymSearching != m_synonymSearching)
        {
            propList.add(new IDName(634, new Integer(
                synonymSearching).toString()));
            m_synonymSearching = synonymSearching;
        }

        int stemSearching = settings.getStemSearching();

        if(stemSearching != m_stemSearching)
        {
            propList.add(new IDName(635, new Integer(
                stemSearching).toString()));
            m_stemSearching = stemSearching;
        }

        int conceptSearching = settings.getConceptSearching();

        if(conceptSearching != m_conceptSearching)
        {
            propList.add(new IDName(636, new Integer(
                conceptSearching).toString()));
            m_conceptSearching = conceptSearching;
        }

        int indexing = settings.getIndexing();

        if(indexing != m_indexing)
        {
            propList.add(new IDName(637,
                                    new Integer(indexing).toString()));
            m_indexing = indexing;
        }

        int indexingFrequency = settings.getIndexingFrequency();

        if(indexingFrequency != m_indexingFrequency)
        {
            propList.add(new IDName(638, new Integer(
                indexingFrequency).toString()));
            m_indexingFrequency = indexingFrequency;
        }

        // When nothing changed, no DAO call is made.
        if(propList.size() > 0)
        {
            ADDAO.updateProperties(getID(), propList);
        }
    }

    public AbstractNode buildBaseNode() throws MetaDataException
    {
        if(LOG.isDebugEnabled())
        {
            LOG
                .debug("Building an instance of FullTextSearchSetting for Node: "
                       + getName() + " , node type: " + getObjType());
        }

        // The three choice lists come from list IDs 452, 6796 and 6797 through the getters, and
        // the five current values are copied onto the settings afterwards.
        FullTextSearchSettings settings = new FullTextSearchSettings(
            getAdminID(), getName(), getAPIName(), getObjType(),
            ListBuilder.buildList(getSearchingList()),
            ListBuilder.buildList(getIndexingList()), getLastIndexed(),
            getNextScheduledIndex(),
            ListBuilder.buildList(getIndexingFrequencyList()));
        settings.setSynonymSearching(getSynonymSearching());
        settings.setStemSearching(getStemSearching());
        settings.setConceptSearching(getConceptSearching());
        settings.setIndexing(getIndexing());
        settings.setIndexingFrequency(getIndexingFrequency());

        return settings;
    }

    /**
     * Indexing type enumerations
     **/
    public static final int INDEX_SYNCHRONOUS = 0;

    /**
     * Only this value makes getNextScheduledIndex consult the callback object.
     */
    public static final int INDEX_SCHEDULED = 1;

    public static final int INDEX_MANUAL = 2;

}
