package com.jalvono.pc.cmserver.request;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;

import java.util.ArrayList;
import java.util.List;

/**
 * Save-as request for creating a new object from a class, subclass, name and description.
 */
public class RequestSaveAs implements IRequest
{
	
	/**
	 * Only the carry-forward state and the flex data list are set here. The new object ID stays
	 * zero, unlike the -5 set by the other constructors.
	 */
	public RequestSaveAs()
	{
		m_carryFwdFlag		= 0;
		m_carryFwdChangeIn	= null;
		m_agileFlexData	= new ArrayList();
	}
	
	/**
	 * The attachment preference defaults to 2 for every constructor that does not take one.
	 */
	public RequestSaveAs(int classID, int subclassID, String newName, String desc, CMWarning warning, CMObjectID changeID, CMObjectID siteID)
	{
		// default attachment preference
		this(classID, subclassID, newName, desc, warning, changeID, siteID, 2 );	
	}
	
	public RequestSaveAs(int classID, int subclassID, String newName, String desc, CMWarning warning, CMObjectID changeID, CMObjectID siteID, int attachmentPrefs)
	{
		m_classID		= classID;
		m_subclassID	= subclassID;
		m_newName		= newName; 
		m_newDesc 		= desc;
		m_warningMask	= warning;
		m_rev	 		= changeID;
		m_siteID 		= siteID;
		// -5 marks that no new object ID has been assigned yet, until setNewObjectID is called.
		m_newObjectID	= -5;
		m_agileFlexData	= new ArrayList();
		m_AttachmentPrefs = attachmentPrefs;
	}
	
	/**
	 Constructor for object operations.
	 @param classID ID of the class for which the request is being made
	 @param warning Warnings that this request was generated with.
	 */
	public RequestSaveAs(int classID, int subclassID, String newName, String desc, CMWarning warning)
	{
		// default attachment preference
		this(classID, subclassID, newName, desc, warning, 2);
	}	

	/**
	 Constructor for object operations.
	 @param classID ID of the class for which the request is being made
	 @param warning Warnings that this request was generated with.
	 @param attachmentPrefs Attachment preference
	 */
	public RequestSaveAs(int classID, int subclassID, String newName, String desc, CMWarning warning, int attachmentPrefs)
	{
		m_classID		= classID;
		m_subclassID	= subclassID;
		m_newName		= newName; 
		m_newDesc		= desc;
		m_warningMask	= warning;
		m_newObjectID	= -5;
		m_agileFlexData	= new ArrayList();
		m_AttachmentPrefs = attachmentPrefs;
	}
	
	/**
	 Constructor for object operations.
	 @param classID	ID of the class for which the request is being made
	 @param subclassID	ID of the subclass for which the request is being made
	 @param newName		Name of the new object
	 @param desc			Description of the new object
	 @param warning		Warnings that this request was generated with.
	 */
	public RequestSaveAs(int classID, int subclassID, String newName, String desc, CMWarning warning, String username, String pwd, String fshosts)
	{
		// default attachment preference
		this(classID, subclassID, newName, desc, warning, username, pwd, fshosts, 2);
	}
	
	/**
	 Constructor for object operations.
	 @param classID	ID of the class for which the request is being made
	 @param subclassID	ID of the subclass for which the request is being made
	 @param newName		Name of the new object
	 @param desc			Description of the new object
	 @param warning		Warnings that this request was generated with.
	 @param attachmentPrefs		Attachment preference
	 */
	public RequestSaveAs(int classID, int subclassID, String newName, String desc, CMWarning warning, String username, String pwd, String fshosts, int attachmentPrefs)
	{
		m_classID		= classID;
		m_subclassID	= subclassID;
		m_newName		= newName; 
		m_newDesc		= desc;
		m_warningMask	= warning;
		m_newObjectID	= -5;
		m_username		= username;
		m_pwd			= pwd;
		m_fshosts		= fshosts;
		m_agileFlexData	= new ArrayList();
		m_AttachmentPrefs = attachmentPrefs;
	}
	
	public void setNewObjectID(int newObjectID)
	{
		m_newObjectID = newObjectID;
	}
	
	public int getClassID()
	{
		return m_classID;
	}

	public int getSubclassID()
	{
		return m_subclassID;
	}

	public int getNewObjectID()
	{
		return m_newObjectID;
	}

	public CMWarning getWarningMask()
	{
		return m_warningMask;
	}

	public CMObjectID getRevision()
	{
		return m_rev;
	}

	public CMObjectID getSiteID()
	{
		return m_siteID;
	}
	
	public String getNewName()
	{
		return m_newName;
	}

	public String getNewDesc()
	{
		return m_newDesc;
	}
	public int getCarryFwdFlag()
	{
		return m_carryFwdFlag;
	}
	
	public CMObjectID getCarryFwdChangeIn()
	{
		return m_carryFwdChangeIn;
	}
	
	public boolean getAssociateItems()
	{
		return m_assocItems;
	}
		
	public String getUsername() {
		return m_username;
	}

	public String getPwd() {
		return m_pwd;
	}

	public String getFShosts() {
		return m_fshosts;
	}

	public void setNewName(String n)
	{
		m_newName = n;
	}	
	
	public void setClassID(int n)
	{
		m_classID = n;
	}

	public void setSubclassID(int n)
	{
		m_subclassID = n;
	}
	
	public void	setWarningMask(CMWarning val)
	{
		m_warningMask = val;
	}

	public void	setRevision(CMObjectID rev)
	{
		m_rev = rev;
	}

	public void	setSiteID(CMObjectID siteID)
	{
		m_siteID = siteID;
	}
	
	public void	setCarryFwdFlag(int flag)
	{
		m_carryFwdFlag = flag;
	}
	
	public void	setCarryFwdChangeIn(CMObjectID rev)
	{
		m_carryFwdChangeIn = rev;
	}

	/**
	 * Always 59 for this request type, whatever the class or subclass.
	 */
	public int getPID()
	{
		return 59;
	}

	public void setAssociateItems(boolean flag)
	{
		m_assocItems = flag;
	}
	
	public void setAgileFlexData(ArrayList data)
	{
		m_agileFlexData = data;
	}
	
	public ArrayList getAgileFlexData()
	{
		return m_agileFlexData;
	}
	
	public int getNewRowID()
	{
		return m_newRowID;
	}
	
	public void setNewRowID(int rowID)
	{
		m_newRowID = rowID;
	}

	/**
	 * @return m_AttachmentPrefs
	 */
	public int getAttachmentPrefs() {
		return m_AttachmentPrefs;
	}

	/**
	 * @param prefs set m_AttachmentPrefs
	 */
	public void setAttachmentPrefs(int prefs) {
		m_AttachmentPrefs = prefs;
	}
	
		
	public List getTabIdsToSave()
	{	
		return tabIdsToSave;
	}
	
	public void setTabIdsToSave(List tabIds)
	{
		tabIdsToSave = tabIds;
	}
	
	public boolean isPriceTabCopy() {
		return priceTabCopy;
	}

	public void setPriceTabCopy(boolean priceTabCopy) {
		this.priceTabCopy = priceTabCopy;
	}

	public boolean isMfrTabDummyRowCopy() {
		return mfrTabDummyRowCopy;
	}

	public void setMfrTabDummyRowCopy(boolean mfrTabDummyRowCopy) {
		this.mfrTabDummyRowCopy = mfrTabDummyRowCopy;
	}

	/**
	 * Price tab copying is on by default, and the manufacturer dummy row copy is off.
	 */
	private boolean priceTabCopy=true;
	private boolean mfrTabDummyRowCopy=false;
	private int		m_classID;
	private int		m_subclassID;
	private int		m_newObjectID;
	private String	m_newName;
	private String	m_newDesc;
	private CMWarning m_warningMask;
	private CMObjectID m_rev;
	private CMObjectID m_siteID;
	private int m_carryFwdFlag;
	private CMObjectID m_carryFwdChangeIn;
	private boolean m_assocItems;
	private String 	m_username;
	private String 	m_pwd;
	private String 	m_fshosts;
	private ArrayList m_agileFlexData;
	private int m_AttachmentPrefs;
	private int m_newRowID;	
	
	protected List tabIdsToSave = new ArrayList();
}
