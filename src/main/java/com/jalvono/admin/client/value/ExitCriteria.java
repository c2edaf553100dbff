/*
 * Holds the settings of an exit criteria, on top of the fields Criteria takes in its constructor.
 * Each setting is stored as a value paired with a boolean "found" flag. Each setter writes both at
 * once. The is...Available method reports only the flag, and the matching getter returns only the
 * value. The single-valued settings are IDName, and the list settings are IDName arrays. A
 * separate class ID is kept here and returned through the overridden getClassID.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class ExitCriteria extends Criteria
{
    /**
     * Only the five base values go to Criteria here. Every found flag therefore starts false,
     * every setting null and the class ID 0 until the setters run.
     */
    public ExitCriteria( AdminID id, String name, String description, int type, String criteriaName )
    {
        super( id, name, description, type, criteriaName );
    }

// methods can be used for setting up properties.
    public void setDefaultChangeAnalyst( IDName defaultChangeAnalyst, boolean found )
    {
        // The value and the flag are stored independently of each other. Passing a non-null
        // analyst with found=false still makes isChangeAnalystAvailable return false while
        // getDefaultChangeAnalyst returns that analyst.
        m_defaultChangeAnalyst = defaultChangeAnalyst;
        m_defaultChangeAnalystFound = found;
    }

    public void setDefaultQualityAnalyst( IDName defaultQualityAnalyst, boolean found )
    {
        m_defaultQualityAnalyst = defaultQualityAnalyst;
        m_defaultQualityAnalystFound = found;
    }

    public void setDefaultQualityAdministrator( IDName defaultQualityAdministrator, boolean found )
    {
        m_defaultQualityAdministrator = defaultQualityAdministrator;
        m_defaultQualityAdministratorFound = found;
    }

    public void setDefaultComplianceManager( IDName defaultComplianceManager, boolean found )
    {
        m_defaultComplianceManager = defaultComplianceManager;
        m_defaultComplianceManagerFound = found;
    }

    public void setPassReleaseAudit( IDName passReleaseAudit, boolean found )
    {
        m_passReleaseAudit = passReleaseAudit;
        m_passReleaseAuditFound = found;
    }

    public void setRequiredEntryFields( IDName[] entryFields, boolean found )
    {
        // The array reference is kept as given, not copied. getRequiredEntryFields hands back the
        // same array, so element changes made by the caller or by a reader show on both sides. The
        // other array setters behave the same way.
        m_requiredEntryFields = entryFields;
        m_requiredEntryFieldsFound = found;
    }

    public void setRequiredExitFields( IDName[] exitFields, boolean found )
    {
        m_requiredExitFields = exitFields;
        m_requiredExitFieldsFound = found;
    }

    public void setNotifyUponEntry( IDName[] notifyUponEntry, boolean found )
    {
        m_notifyUponEntry = notifyUponEntry;
        m_notifyUponEntryFound = found;
    }

    public void setCustomActionUponEntry( IDName[] customActionEntry, boolean found )
    {
        m_customActionUponEntry = customActionEntry;
        m_customActionUponEntryFound = found;
    }

    public void setApprovers( IDName[] approvers, boolean found )
    {
        m_approvers = approvers;
        m_approversFound = found;
    }

    public void setObservers( IDName[] observers, boolean found )
    {
        m_observers = observers;
        m_observersFound = found;
    }

    public void setAcknowlegers( IDName[] acknowledgers, boolean found )
    {
        m_acknowlegers = acknowledgers;
        m_acknowlegersFound = found;
    }

    /**
     * Until this is called, m_classID keeps the int default 0, and getClassID returns 0.
     */
    public void setClassID( int classID )
    {
        m_classID = classID;
    }

    public boolean isChangeAnalystAvailable()
    {
        // Returns just the flag from the last setDefaultChangeAnalyst call, or false if it was
        // never called. It does not look at whether the stored value is null.
        return m_defaultChangeAnalystFound;
    }

    public IDName getDefaultChangeAnalyst()
    {
        return m_defaultChangeAnalyst;
    }

    public boolean isQualityAnalystAvailable()
    {
        return m_defaultQualityAnalystFound;
    }

    public IDName getDefaultQualityAnalyst()
    {
        return m_defaultQualityAnalyst;
    }

    public boolean isQualityAdminAvailable()
    {
        return m_defaultQualityAdministratorFound;
    }

    public IDName getDefaultQualityAdministrator()
    {
        return m_defaultQualityAdministrator;
    }

    public boolean isComplianceManagerAvailable()
    {
        return m_defaultComplianceManagerFound;
    }

    public IDName getDefaultComplianceManager()
    {
        return m_defaultComplianceManager;
    }

    public boolean isPassReleaseAuditAvailable()
    {
        return m_passReleaseAuditFound;
    }

    public IDName getPassReleaseAudit()
    {
        return m_passReleaseAudit;
    }

    public void setgroupSignoffExpansion( IDName membersExpansion, boolean found )
    {
        // Follows the same value-plus-flag pairing as the other single-valued settings. It is read
        // back through isgroupSignoffExpansionAvailable and getgroupSignoffExpansion.
        m_groupSignoffExpansion = membersExpansion;
        m_groupSignoffExpansionFound = found;
    }

    public boolean isgroupSignoffExpansionAvailable()
    {
        return m_groupSignoffExpansionFound;
    }

    public IDName getgroupSignoffExpansion()
    {
        return m_groupSignoffExpansion;
    }

    public boolean isEntryFieldsAvailable()
    {
        return m_requiredEntryFieldsFound;
    }

    public IDName[] getRequiredEntryFields()
    {
        return m_requiredEntryFields;
    }

    public boolean isExitFieldsAvailable()
    {
        return m_requiredExitFieldsFound;
    }

    public IDName[] getRequiredExitFields()
    {
        return m_requiredExitFields;
    }

    public boolean isNotifyUponEntryUsersAvailable()
    {
        return m_notifyUponEntryFound;
    }

    public IDName[] getNotifyUponEntryUsers()
    {
        return m_notifyUponEntry;
    }

    public boolean isCAUponEntryListAvailable()
    {
        return m_customActionUponEntryFound;
    }

    public IDName[] getCustomActionUponEntryList()
    {
        return m_customActionUponEntry;
    }

    public boolean isApproversAvailable()
    {
        return m_approversFound;
    }

    public IDName[] getApprovers()
    {
        return m_approvers;
    }

    public boolean isObserversAvailable()
    {
        return m_observersFound;
    }

    public boolean isAcknowlegersAvailable()
    {
        return m_acknowlegersFound;
    }

    public IDName[] getAcknowlegers()
    {
        return m_acknowlegers;
    }

    public IDName[] getObservers()
    {
        return m_observers;
    }

    /**
     * Overrides the Criteria method, so a caller holding this object as a Criteria gets the value
     * last passed to setClassID.
     */
    @Override
    public int getClassID()
    {
        return m_classID;
    }

    // properties
    private boolean m_defaultChangeAnalystFound = false;
    /**
     * Each value field sits next to its Found flag. The flags are initialised to false and the
     * values stay null until the matching setter is called.
     */
    private IDName m_defaultChangeAnalyst;

    private boolean m_defaultQualityAnalystFound = false;
    private IDName m_defaultQualityAnalyst;

    private boolean m_defaultQualityAdministratorFound = false;
    private IDName m_defaultQualityAdministrator;

    private boolean m_defaultComplianceManagerFound = false;
    private IDName m_defaultComplianceManager;

    private boolean m_passReleaseAuditFound = false;
    private IDName m_passReleaseAudit;

    private boolean m_groupSignoffExpansionFound = false;
    private IDName m_groupSignoffExpansion;

    private boolean m_requiredEntryFieldsFound = false;
    private IDName[] m_requiredEntryFields;

    private boolean m_requiredExitFieldsFound = false;
    private IDName[] m_requiredExitFields;

    private boolean m_notifyUponEntryFound = false;
    private IDName[] m_notifyUponEntry;

    private boolean m_approversFound = false;
    private IDName[] m_approvers;

    private boolean m_observersFound = false;
    private IDName[] m_observers;

    private boolean m_acknowlegersFound = false;
    private IDName[] m_acknowlegers;

    private boolean m_customActionUponEntryFound = false;
    private IDName[] m_customActionUponEntry;

    /**
     * Assigned only through setClassID.
     */
    private int m_classID;
}
