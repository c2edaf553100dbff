package com.jalvono.admin.client.value.export;

import java.io.Serializable;

/**
 * Holds a single item that is to be included in an export
 * analysis.  Details of the item and the action to take on
 * export are stored in this class.
 */
public class AnalysisItem implements Serializable
{
    // CONSTRUCTORS ///////////////////////////////////////////////////////////

    /**
     * Creates a new instance of <code>AnalysisItem</code>,
     * with objectID set to 0 and action set to REUSE_ACTION.
     *
     * @param type object type
     * @param name object name
     * @param apiName object API name
     * @param status analysis status
     */
    public AnalysisItem(int type, String name, String apiName, int status)
    {
        // The action and objectID are left at their int default of 0, which is REUSE_ACTION, and
        // newName stays null until set.
        m_type = type;
        m_name = name;
        m_apiName = apiName;
        m_status = status;
    }

    // PUBLIC METHODS /////////////////////////////////////////////////////////

    /**
     * @return AnalysisItem action code
     */
    public int getAction()
    {
        return m_action;
    }

    /**
     * @return object name
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * @return object API name
     */
    public String getAPIName()
    {
        return m_apiName;
    }


    /**
     * @return export analysis status
     */
    public int getStatus()
    {
        return m_status;
    }


    /**
     * @return object type
     */
    public int getType()
    {
        return m_type;
    }


    /**
     * @return database ID of the existing object on the server
     * to be reused or overwritten on export
     */
    public int getObjectID()
    {
        return m_objectID;
    }

    /**
     * @return name to be used if the item is copied on export
     */
    public String getNewName()
    {
        return m_newName;
    }

    /**
     * Specifies how the item is to be handled when the export is
     * committed.
     *
     * @param action export action code
     */
    public void setAction(int action)
    {
        // Expected to be one of REUSE_ACTION, COPY_ACTION or OVERWRITE_ACTION; the value is stored
        // without checking.
        m_action = action;
    }

    /**
     * Specifies the object to be overwritten with the analysis item's
     * data upon export.  This method only needs to be called if the
     * action is set to <code>OVERWRITE_ACTION</code>.
     *
     * @param objectID server ID of the object to be overwritten
     */
    public void setObjectID(int objectID)
    {
        // Read only when the action is OVERWRITE_ACTION; otherwise it keeps the default 0.
        m_objectID = objectID;
    }

    /**
     * Sets the name for the imported item.  This method needs to be called
     * only if the analysis item's action is set to <code>COPY_ACTION</code>.
     *
     * @param newName name of the item after import
     */
    public void setNewName(String newName)
    {
        // Read only when the action is COPY_ACTION; otherwise it stays null.
        m_newName = newName;
    }

    // FIELDS /////////////////////////////////////////////////////////////////

    private int m_type;
    private String m_name;
    private String m_apiName;
    private int m_status;
    private int m_action;
    private int m_objectID;
    private String m_newName;

    // PUBLIC FIELDS //////////////////////////////////////////////////////////

    public static final int NEW_OBJECT_STATUS = 0;
    public static final int OBJECT_EXISTS_STATUS = 1;

    public static final int REUSE_ACTION = 0;
    public static final int COPY_ACTION = 1;
    public static final int OVERWRITE_ACTION = 2;
}
