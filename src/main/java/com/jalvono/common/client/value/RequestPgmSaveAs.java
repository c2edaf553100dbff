/*
 * Serializable request carrying the options for a save-as of the object named by m_objId. The list
 * of tab IDs and the subclass-to-auto-number map are created once by every constructor and never
 * replaced. Their setters clear and refill the same instances, so neither is ever null. The longer
 * constructors call the four-argument one and then set the name, description, date option and
 * template flag. Any field not passed in keeps its Java default.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.util.CMObjectID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestPgmSaveAs implements IRequest, Serializable {

	/**
	 * Most fields are package-private, so other classes in this package can read and write them
	 * without the accessors.
	 */
	CMObjectID m_objId;

    int m_template;

    List m_tabIds;

    Map m_subClassToAutoNumber;

	private int m_AttachmentPrefs;

	String m_description;
    boolean m_createFromTemplate;
    String m_newName;

    int m_dateOption;
    String m_date;
    int owner;
    boolean copyOwnerToChilden;
    int baselineType;

    String m_autoNumber;
    boolean runInBackground;
	/**
	 * Only this constructor copies a given auto-number map. new HashMap(Map) throws
	 * NullPointerException on null, which makes a null map fail here. A null tab list is fine. The
	 * boolean argument is not stored, and m_template starts at 0.
	 */
	public RequestPgmSaveAs(CMObjectID cmObjId, boolean template, List tabIds, Map subClassToAutoNumber)
	{
		m_objId = cmObjId;
	        m_template = 0;
	        // 128 is only the starting capacity of the list, not a limit on its size.
	        m_tabIds = new ArrayList(128);
	        if(tabIds != null)
	            m_tabIds.addAll(tabIds);
	        m_subClassToAutoNumber = new HashMap(subClassToAutoNumber);
	}

	/**
	 * This constructor starts m_subClassToAutoNumber as an empty map, as in the constructors that
	 * delegate here.
	 */
	public RequestPgmSaveAs(CMObjectID cmObjId, int template, List tabIds, int attachmentPrefs)
	{
		// A null tabIds gives an empty list.
		m_objId = cmObjId;
	        m_template = template;
	        m_tabIds = new ArrayList(128);
	        if(tabIds != null)
	            m_tabIds.addAll(tabIds);
	        m_AttachmentPrefs = attachmentPrefs;
	        m_subClassToAutoNumber = new HashMap();
	}
    /**
     * Sets everything except the date fields, which stay 0 and null.
     */
    public RequestPgmSaveAs(CMObjectID cmObjId, String newName, int template, List tabIds, int attachmentPrefs, String description, boolean createFromTemplate)
    {
        this(cmObjId, template, tabIds, attachmentPrefs);
        this.m_newName = newName;
        this.m_description = description;
        this.m_createFromTemplate = createFromTemplate;
    }
    /**
     * m_newName stays null because this overload takes no name.
     */
    public RequestPgmSaveAs(CMObjectID cmObjId, int template, List tabIds, int attachmentPrefs, String description, boolean createFromTemplate)
    {
        this(cmObjId, template, tabIds, attachmentPrefs);
        this.m_description = description;
        this.m_createFromTemplate = createFromTemplate;
    }

    public RequestPgmSaveAs(CMObjectID cmObjId, String newName, int template, List tabIds, int index, String date, int attachmentPrefs, String description, boolean createFromTemplate)
    {
        this(cmObjId, template, tabIds, attachmentPrefs);
        this.m_newName = newName;
        // The index argument is kept as the date option, next to its date string.
        this.m_dateOption = index;
        this.m_date = date;
        this.m_description = description;
        this.m_createFromTemplate = createFromTemplate;
    }

    /**
     * Gives the same empty list and map as the no-argument constructor, so the setters and getters
     * work before any other field is set.
     */
    public RequestPgmSaveAs(CMObjectID cmObjId)
    {
        m_objId = cmObjId;
        m_template = 0;
        m_tabIds = new ArrayList(128);
        m_subClassToAutoNumber = new HashMap();
    }
    public RequestPgmSaveAs()
    {
        m_objId = null;
        m_template = 0;
        m_tabIds = new ArrayList(128);
        m_subClassToAutoNumber = new HashMap();
    }

    public CMObjectID getObjectID()
    {
        return m_objId;
    }

    public void setObjectID(CMObjectID newVal)
    {
        m_objId = newVal;
    }

    public int getTemplate()
    {
        return m_template;
    }

    public void setTemplate(int newVal)
    {
        m_template = newVal;
    }

    /**
     * True when m_template is 0, which is the value that the no-argument constructor, the
     * CMObjectID-only constructor and the boolean-flag constructor set.
     */
    public boolean isTemplate()
    {
        return m_template == 0;
    }
    /**
     * Returns the live list held by this request, not a copy.
     */
    public List getTabIDs()
    {
        return m_tabIds;
    }

    /**
     * The list is cleared before it is refilled, so a null empties it. Passing the list that
     * getTabIDs returned also leaves it empty, because it is cleared before its own entries are
     * copied.
     */
    public void setTabIDs(List newVal)
    {
        m_tabIds.clear();
        if(newVal != null)
            m_tabIds.addAll(newVal);
    }

    /**
     * Returns the live map, so callers can change the request's contents through it.
     */
    public Map getSubClassToAutoNumberMap()
    {
        return m_subClassToAutoNumber;
    }

    /**
     * Clears the map and then copies entries in, so a null empties it. Passing the map that
     * getSubClassToAutoNumberMap returned also leaves it empty.
     */
    public void setSubClassToAutoNumberMap(Map newVal)
    {
        m_subClassToAutoNumber.clear();
        if(newVal != null)
            m_subClassToAutoNumber.putAll(newVal);
    }

	public int getAttachmentPrefs()
	{
		return m_AttachmentPrefs;
	}

	public void setAttachmentPrefs(int attachmentPrefs)
	{
		m_AttachmentPrefs = attachmentPrefs;
	}

    public String getDescription()
    {
        return m_description;
    }
    public void setDescription(String description)
    {
        m_description = description;
    }

     public boolean isCreateFromTemplate()
    {
        return m_createFromTemplate;
    }

    public void setCreateFromTemplate(boolean createFromTemplate)
    {
        this.m_createFromTemplate = createFromTemplate;
    }

    public int getDateOption() {
		return m_dateOption;
	}

	public void setDateOption(int date) {
		this.m_dateOption = date;
	}

	public String getDate() {
		return m_date;
	}

	public void setDate(String date) {
		this.m_date = date;
	}

	public String getNewName() {
		return m_newName;
	}

	public void setNewName(String newName) {
		this.m_newName = newName;
	}

	public int getOwner() {
		return owner;
	}

	/**
	 * @param owner owner of the target object
	 */
	public void setOwner(int owner) {
		this.owner = owner;
	}

	public boolean isCopyOwnerToChilden() {
		return copyOwnerToChilden;
	}

	/**
	 * @param copyOwnerToChilden indicator whether you want to copy owner information to children objects
	 */
	public void setCopyOwnerToChilden(boolean copyOwnerToChilden) {
		this.copyOwnerToChilden = copyOwnerToChilden;
	}

	public int getBaselineType() {
		return baselineType;
	}

	public void setBaselineType(int baselineType) {
		this.baselineType = baselineType;
	}

	public void setAutoNumber(String autoNumber) {
		this.m_autoNumber = autoNumber;
	}

	public String getAutoNumber() {
		return m_autoNumber;
	}

	public boolean isRunInBackground() {
		return runInBackground;
	}

	public void setRunInBackground(boolean runInBackground) {
		this.runInBackground = runInBackground;
	}

}
