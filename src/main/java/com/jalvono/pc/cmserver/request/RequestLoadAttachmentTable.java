/*
 * Describes a request to load an attachment table, extending the paging request with a version
 * number, a privilege-check flag, an object ID, a row ID, a latest version, four previous-entity
 * values, URL and all-versions flags and a revision key. The parameter-object constructor copies
 * most of these from FileLoadTableParam. The other two take start, range and options directly and
 * keep the field defaults. Everything else is set afterwards through plain setters.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.common.client.value.FileLoadTableParam;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;

public class RequestLoadAttachmentTable extends RequestLoadTable
{
    // ------------------------------------------------------------------------
    //
    // Private & Protected Data Members
    //
    // ------------------------------------------------------------------------
    private int m_versionNum;

    private boolean m_includePrivCheck;//if true checks privilege to see if user can  view attribute

    private CMObjectID m_bObjID;

    private int m_rowID;

    public RequestLoadAttachmentTable(int tableID, CMWarning warningMask, FileLoadTableParam param)
    {
        // Start, range and options go to the base request; the values below are read from the same
        // param, which must not be null.
        super(tableID, warningMask, param.getStart(), param.getRange(), param.getOptions());
        this.m_versionNum = param.getVersion();
        // Privilege checking is on in every constructor and can only be turned off through
        // setIncludePrivCheck.
        m_includePrivCheck = true;
        this.m_includeURLs = param.getURLsIncluded();
        this.displayAllVersions = param.getDisplayAllVersions();
        this.setThumbnailView(param.isThumbnailView());
        // A change key is optional; when present it is turned into a CMObjectID and stored as the
        // change ID through the inherited setter, while the separate revision key stays null until
        // setRevision.
        if (param.getChangeKey() != null)
        {
            this.setChangeID(CMObjectID.createCMObjectID(param.getChangeKey()));
        }
    }

    public RequestLoadAttachmentTable(int tableID, CMWarning warningMask, int startAt, int range,
                    int options, int versionNum)
    {
        // This and the next constructor leave m_includeURLs and displayAllVersions at their
        // default true; only the next one also sets the object ID.
        super(tableID, warningMask, startAt, range, options);
        m_versionNum = versionNum;
        m_includePrivCheck = true;
    }

    public RequestLoadAttachmentTable(CMObjectID bID, int tableID, CMWarning warningMask,
                    int startAt, int range, int options, int versionNum)
    {
        super(tableID, warningMask, startAt, range, options);
        m_bObjID = bID;
        m_versionNum = versionNum;
        m_includePrivCheck = true;
    }

    // ------------------------------------------------------------------------------------------------------------------------------
    // set funcitons
    // ------------------------------------------------------------------------------------------------------------------------------

    public void setVersionNum(int versionNum)
    {
        m_versionNum = versionNum;
    }

    public void setIncludePrivCheck(boolean checkPriv)
    {
        this.m_includePrivCheck = checkPriv;
    }

    public void setBID(CMObjectID bID)
    {
        m_bObjID = bID;
    }

    public void setRowID(int rowID)
    {
        m_rowID = rowID;
    }

    // ------------------------------------------------------------------------------------------------------------------------------
    // get funcitons
    // ------------------------------------------------------------------------------------------------------------------------------

    public CMObjectID getBID()
    {
        return m_bObjID;
    }

    public boolean isPrivCheckIncluded()
    {
        return m_includePrivCheck;
    }

    public int getVersionNum()
    {
        return m_versionNum;
    }

    public int getRowID()
    {
        return m_rowID;
    }
    
    public int getLatestVsn()
    {
    	return this.m_latestVsn;
    }
//  ////////////////////////////////////////////////////////////////////////////
    //
    // Previous Entity Parameters
    //
    // //////////////////////////////////////////////////////////////////////////
    private int p_parentID = -1;

    /**
     * p_parentID, this field, p_class and p_version start at -1 and keep that value until their
     * setters run.
     */
    private int p_parentID2 = -1;

    private int p_class = -1;

    private int p_version = -1;

    public int getPreviousPID()
    {
        return p_parentID;
    }

    public int getPreviousPID2()
    {
        return p_parentID2;
    }

    public int getPreviousClass()
    {
        return p_class;
    }

    public int getPreviousVersion()
    {
        return p_version;
    }
    
    public void setLatestVsn(int latestVsn)
    {
    	this.m_latestVsn = latestVsn;
    }
  
    // Set Functions //////////////////////////////////////////////////////////////
    public void setPreviousPID(int parentID)
    {
        this.p_parentID = parentID;
    }

    public void setPreviousPID2(int parentID2)
    {
        this.p_parentID2 = parentID2;
    }

    public void setPreviousClass(int classID)
    {
        this.p_class = classID;
    }

    public void setPreviousVersion(int version)
    {
        this.p_version = version;
    }
    /**
     * No initializer, so getLatestVsn returns 0 until setLatestVsn is called.
     */
    private int m_latestVsn;

    private boolean m_includeURLs = true;

    public boolean isURLsIncluded()
    {
        return m_includeURLs;
    }

    public void setURLsIncluded(boolean includeURLs)
    {
        m_includeURLs = includeURLs;
    }

    private boolean displayAllVersions = true;   
  
    public void setRevision(CMObjectKey changeKey)
    {
        // Kept apart from the change ID that the parameter constructor sets.
        this.changeKey = changeKey;
    }

    public CMObjectKey getRevision()
    {
        return this.changeKey;
    }
      
    public boolean getDisplayAllVersions()
    {
        return displayAllVersions;
    }

    public void setDisplayAllVersions(boolean displayAllVersion)
    {
        this.displayAllVersions = displayAllVersion;
    }

    private CMObjectKey changeKey;    
}
