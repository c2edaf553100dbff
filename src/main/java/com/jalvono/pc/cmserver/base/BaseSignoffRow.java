package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellDateUserAction;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.util.CMObjectFlags;

public class BaseSignoffRow extends BaseRow 
{
	public BaseSignoffRow()
	{	
		super();
	}
	
	public BaseSignoffRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		super(columns, rowID, objID, objClass, flags);
	}
	
	/**
	 * Gives the base class a fresh signoff row to fill in when it makes a copy.
	 */
	protected BaseRow initRow() 
	{
		return new BaseSignoffRow();
	}
	
    /**
     * The cast holds only because initRow returns a BaseSignoffRow; a subclass that overrides
     * initRow must return this type or a subtype.
     */
    public BaseRow copyCat(int nVisible)
	{	
		BaseSignoffRow newRow = (BaseSignoffRow)super.copyCat(nVisible);
		// The date and cell fields are copied by reference, so the new row and this one share the
		// same cell objects.
		newRow.m_processID = m_processID;
		
		// m_folderVersion, firstUserActionDate and firstUserActionLocalDate are copied as well.
		newRow.m_folderVersion = m_folderVersion;
		newRow.firstUserActionDate = firstUserActionDate;
		newRow.firstUserActionLocalDate = firstUserActionLocalDate;
		newRow.signoffID = signoffID;              
		newRow.userType = userType;        
		newRow.userAction = userAction;           
		newRow.statusID = statusID;              
		newRow.statusType = statusType;              
		newRow.stateCode = stateCode;              
		newRow.duration = duration;
		newRow.user = user;
		newRow.userActionDate = userActionDate;    
		newRow.userAddedDate = userAddedDate;      
		newRow.statusEntryDate = statusEntryDate;  
		newRow.statusExitDate = statusExitDate;
		newRow.userAddedLocalDate = userAddedLocalDate;
		newRow.statusEntryLocalDate = statusEntryLocalDate;
		newRow.statusExitLocalDate = statusExitLocalDate;
		newRow.userActionLocalDate = userActionLocalDate;
		newRow.jobFunction = jobFunction;
		return newRow;	  	
	}
	/**
	 * Save-as copies exactly what an ordinary copy does.
	 */
	public BaseRow copyCatForSaveAs(int nVisible) {
		return copyCat(nVisible);
	}	
	public int getProcessID()	
	{	
		return m_processID;		
	}	
	public void setProcessID(int processid) 	
	{	
		m_processID = processid;		
	}	
	
	/**
     * Returns the folder version tied to signoff row.
     * 
     * @return int folder version
     */
    public int getFolderVersion()
    {
        return m_folderVersion;
    }
    
    /**
     * Sets the folder version tied to signoff row.
     * 
     * @param folderVersion the folder version
     */
    public void setFolderVersion(int folderVersion)
    {
        m_folderVersion = folderVersion;
    }
	
	
    public void setStatusEntryDate( VOCellDate  statusEntryDate){
        this.statusEntryDate = statusEntryDate;
    }
    public com.jalvono.common.client.value.VOCellDate getStatusExitDate() {
        return statusExitDate;
    }
    public void setStatusExitDate( VOCellDate  statusExitDate){
        this.statusExitDate = statusExitDate;
    }
    public int  getUserAction(){
        return userAction;
    }
    
    public void setUserAction(int  userAction){
        this.userAction = userAction;
    }
    public VOCellDate  getUserActionDate(){
        return userActionDate;
    }
    public void setUserActionDate( VOCellDate  userActionDate){
        this.userActionDate = userActionDate;
    }
    public VOCellDate  getUserAddedDate(){
      return userAddedDate;
  }
  public void setUserAddedDate( VOCellDate  userAddedDate){
      this.userAddedDate = userAddedDate;
  }
  
    
    public int getUserType() {
      return userType;
  }
  public VOCellListValue  getJobFunction(){
      return jobFunction;
  }
  public void setUserType(int userType) {
      this.userType = userType;
  }

    public VOCellDate getStatusEntryDate()	
	{	
		return statusEntryDate;		
	}	
    
        	
	public int getSignoffID() {
		return signoffID;
	}
	public void setSignoffID(int signoffID) {
		this.signoffID = signoffID;
	}
	
	public int getStatusID() {
		return statusID;
	}
	public void setStatusID(int statusID) {
		this.statusID = statusID;
	}
	
	public int getStatusType() {
		return statusType;
	}
	public void setStatusType(int statusType) {
		this.statusType = statusType;
	}
	public VOCellObject getUser() 
	{
		return user;
	}
	
	
	public void setUser(VOCellObject user) 
	{
		this.user = user;
	}
	/**
	 * Returns the statusEntryLocalDate.
	 * @return VOCellDateUserAction
	 */
    
    public VOCellDateUserAction getStatusEntryLocalDate()	
	{	
		return statusEntryLocalDate;		
	}
	/**
	 * Sets the statusEntryLocalDate.
	 * @param statusEntryLocalDate The statusEntryLocalDate to set
	 */
	
	public void setStatusEntryLocalDate(VOCellDateUserAction statusEntryLocalDate 	)	
	{	
		this.statusEntryLocalDate = statusEntryLocalDate;		
	}
	
	/**
	 * Returns the statusExitLocalDate.
	 * @return VOCellDateUserAction
	 */
	public VOCellDateUserAction getStatusExitLocalDate() {
		return statusExitLocalDate;
	}
	/**
	 * Sets the statusExitLocalDate.
	 * @param statusExitLocalDate The statusExitLocalDate to set
	 */
	public void setStatusExitLocalDate(VOCellDateUserAction statusExitLocalDate) {
		this.statusExitLocalDate = statusExitLocalDate;
	}
	/**
	 * Returns the userAddedLocalDate.
	 * @return VOCellDateUserAction
	 */
	public VOCellDateUserAction getUserAddedLocalDate() {
		return userAddedLocalDate;
	}
	/**
	 * Sets the userAddedLocalDate.
	 * @param userAddedLocalDate The userAddedLocalDate to set
	 */
	public void setUserAddedLocalDate(VOCellDateUserAction userAddedLocalDate) {
		this.userAddedLocalDate = userAddedLocalDate;
	}
	
	 /**
	   * Get the state code of the signoff row.
	   * @return int  State Code.
	   */
	 	public int getStateCode() {
	 		return stateCode;
	 	}
	 
	 	/**
	     * 
	     * @param stateCode The state code to set.
	     */
	 
	 	public void setStateCode(int stateCode) {
	 		this.stateCode = stateCode;
	 	}
	 	
	 	/**
	     * Get the duration of the signoff row. 
	     * @return int  duration.
	     */
	 	public int getDuration() {
	 		return duration;
	 	}
	 	
	 	/**
	     * Set the duration of the signoff row. 
	     *@param duration The duration to set
	     */
	 	public void setDuration(int duration) {
	 		this.duration = duration;
	 	}
    /**
     * 
     * @return the localized User Action Date
     */
	 	public VOCellDateUserAction getUserActionLocalDate() {
	 		return userActionLocalDate;
	 	}
    
    /**
     * 
     * @param userActionLocalDate
     */
	 	public void setUserActionLocalDate(VOCellDateUserAction userActionLocalDate) {
	 		this.userActionLocalDate = userActionLocalDate;
	 	}
    public com.jalvono.common.client.value.VOCellDate getFirstUserActionDate() {
        return firstUserActionDate;
    }
    
    /**
     * Date of first user action
     * @param date
     */
    public void setFirstUserActionDate(VOCellDate date) {
        firstUserActionDate = date; 
        
    }
    
    /**
     * Get local form of the first user action date.
     */
    public VOCellDateUserAction getFirstUserActionLocalDate() {
        return firstUserActionLocalDate;
    }
    
    /**
     * @param actionLocalDate
     */
    public void setFirstUserActionLocalDate(VOCellDateUserAction actionLocalDate) {
        firstUserActionLocalDate = actionLocalDate;
        
    }
    
    /*
     * Sets the user job function to vo cell
     * 
     */
    public void setJobFunction(VOCellListValue jobFunction) {
        this.jobFunction = jobFunction;
    }
	/**
	 * -1 marks a value that has not been set; the int fields below start the same way, while the
	 * cell fields start as null.
	 */
	private int m_processID    = -1;
	private int m_folderVersion = -1;
	
	/**
	 * unique id of signoff
	 */
    private int signoffID   = -1;           

    /**
     * user type of signoff row
     */
    private int userType    = -1;        

    /**
     * user action of signoff row
     */
    private int userAction  = -1;           

    /**
     * status id of signoff row
     */
    private int statusID    = -1;              

    /**
     * status type of signoff
     */
    private int statusType  = -1;              

    /**
     * State code of signoff row
     */
    private int stateCode   = -1;              

    /**
     * duration of signoff row
     */
    private int duration    = -1;              
	
    /**
     * user (user bean only)
     */
	private VOCellObject user         ;	
	
	private VOCellDate userActionDate    ;     
	
	private VOCellDate userAddedDate      ;     
	
	private VOCellDate statusEntryDate   ;     
	
	private VOCellDate statusExitDate;
	
	
	/**
	 * Date of first user action
	 */
	private VOCellDate firstUserActionDate;
    /**
     * Localized added date
     */
	private VOCellDateUserAction userAddedLocalDate   ;        
    /**
     * Localized status entry date.
     */
	private VOCellDateUserAction statusEntryLocalDate ;         
    /**
     * localized status exit date.
     */
	private VOCellDateUserAction statusExitLocalDate  ;
    /**
     * localized user action date.
     */
	private VOCellDateUserAction userActionLocalDate  ;
    /**
     * localized first user action date.
     */
    private VOCellDateUserAction firstUserActionLocalDate    ; 
    
    private VOCellListValue jobFunction ;// user's jobFunction
	
}
