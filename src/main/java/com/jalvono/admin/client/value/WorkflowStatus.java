/*
 * Models one status of a workflow: its type, stamp color, notify lists, manual next statuses and
 * exit criteria, plus an optional extended set covering auto-promotion, rejection handling,
 * reminder and escalation periods, and comment, signature and password requirements. The
 * constructor chosen decides whether the extended attributes are filled, and
 * areExtendedAttsAvailable tells callers which. The qualified name, owning Workflow and
 * activity-based value are set after construction through setters. The API name arrives as an
 * IDName whose value becomes the node's API name and whose type decides whether that name is
 * editable.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.resources.PCMessagesI18N;

import java.util.List;

public class WorkflowStatus extends AbstractNode
{

  /**
   This constructor takes into account that the extended attributes are not
   available. They are left unset (null) in that case.
   */
  public WorkflowStatus(AdminID adminID, String name, IDName apiname, int version, 
      IDName statusType, IDName statusStampColor, IDName[] ifNoCriteriaApplyNotifyUsers,
      IDName[] manualValidNextStatus, List exitCriteria, IDName secSignatureReq )
  {
    // apiname must not be null: its getValue is read here and its getType below. Fields not passed
    // in this short form, such as auto-promote, rejection settings, periods and comment values,
    // keep their defaults of null or zero.
    super(adminID, name, apiname.getValue(),version);
    this.m_statusType = statusType;
    this.m_statusStampColor = statusStampColor;
    this.m_ifNoCriteriaApplyNotifyUsers = ifNoCriteriaApplyNotifyUsers;
    this.m_manualValidNextStatus = manualValidNextStatus;
    this.m_exitCriteria = exitCriteria;
    this.m_secSignatureReq = secSignatureReq;

    this.m_extendedAttributesPresent = false;
    // Only an API name whose type is 0 is editable; any other type, for example 1, leaves
    // isAPINameEditable false.
    this.m_isAPINameEditable = ( apiname.getType()==0 );
  }

  public WorkflowStatus(AdminID adminID, String name, IDName apiname, int version, 
      IDName statusType, IDName statusStampColor, IDName[] ifNoCriteriaApplyNotifyUsers,
      IDName[] manualValidNextStatus, IDName[] ifAutoPromoteFailsNotifyUsers,
      IDName[] ifRejectedNotifyUsers,
      IDName autoPromote, IDName adhocApproversObservers, IDName ifRejectedSetStatus,
      int reminderPeriod, int reviewEscalationPeriod, List exitCriteria, 
      IDName commentRequiredValue, IDName canCommentForApprove, 
      IDName canCommentForReject, IDName secSignatureReq,
	  IDName passwordRequiredForApproveOrReject)
  {
    super(adminID, name, apiname.getValue(),version);

    this.m_statusType = statusType;
    this.m_statusStampColor = statusStampColor;
    this.m_ifNoCriteriaApplyNotifyUsers = ifNoCriteriaApplyNotifyUsers;
    this.m_manualValidNextStatus = manualValidNextStatus;
    this.m_ifAutoPromoteFailsNotifyUsers = ifAutoPromoteFailsNotifyUsers;
    this.m_ifRejectedNotifyUsers = ifRejectedNotifyUsers;
    this.m_autoPromote = autoPromote;
    this.m_adhocApproversObservers = adhocApproversObservers;
    this.m_ifRejectedSetStatus = ifRejectedSetStatus;
    this.m_reminderPeriod = reminderPeriod;
    this.m_reviewEscalationPeriod = reviewEscalationPeriod;
    this.m_exitCriteria = exitCriteria;
    this.m_commentRequiredValue = commentRequiredValue;
    this.m_canCommentForApprove = canCommentForApprove;
    this.m_canCommentForReject = canCommentForReject;
    this.m_secSignatureReq = secSignatureReq;
    this.m_passwordRequiredForApproveOrReject = passwordRequiredForApproveOrReject;
    // Marks the extended attributes as filled; canCommentForAcknowledge is not a parameter of this
    // form and stays null.
    this.m_extendedAttributesPresent = true;
    this.m_isAPINameEditable = ( apiname.getType()==0 );
    
  }
  
  public WorkflowStatus(AdminID adminID, String name, IDName apiname, int version, 
      IDName statusType, IDName statusStampColor, IDName[] ifNoCriteriaApplyNotifyUsers,
      IDName[] manualValidNextStatus, IDName[] ifAutoPromoteFailsNotifyUsers,
      IDName[] ifRejectedNotifyUsers,
      IDName autoPromote, IDName adhocApproversObservers, IDName ifRejectedSetStatus,
      int reminderPeriod, int reviewEscalationPeriod, List exitCriteria, 
      IDName commentRequiredValue, IDName canCommentForApprove, IDName canCommentForReject, IDName canCommentForAcknowledge, IDName secSignatureReq, IDName passwordRequiredForApproveOrReject )
  {
    super(adminID, name, apiname.getValue(),version);

    this.m_statusType = statusType;
    this.m_statusStampColor = statusStampColor;
    this.m_ifNoCriteriaApplyNotifyUsers = ifNoCriteriaApplyNotifyUsers;
    this.m_manualValidNextStatus = manualValidNextStatus;
    this.m_ifAutoPromoteFailsNotifyUsers = ifAutoPromoteFailsNotifyUsers;
    this.m_ifRejectedNotifyUsers = ifRejectedNotifyUsers;
    this.m_autoPromote = autoPromote;
    this.m_adhocApproversObservers = adhocApproversObservers;
    this.m_ifRejectedSetStatus = ifRejectedSetStatus;
    this.m_reminderPeriod = reminderPeriod;
    this.m_reviewEscalationPeriod = reviewEscalationPeriod;
    this.m_exitCriteria = exitCriteria;
    this.m_commentRequiredValue = commentRequiredValue;
    this.m_canCommentForApprove = canCommentForApprove;
    this.m_canCommentForReject = canCommentForReject;
    // This form is the only one that sets the acknowledge comment value returned by
    // getCommentForAcknowledgeValue.
    this.m_canCommentForAcknowledge = canCommentForAcknowledge;
    this.m_secSignatureReq = secSignatureReq;
    this.m_passwordRequiredForApproveOrReject = passwordRequiredForApproveOrReject;
    this.m_extendedAttributesPresent = true;
    this.m_isAPINameEditable = ( apiname.getType()==0 );

  }

  public void setQualifiedName(String s)
  {
    this.m_qualifiedName = s;
  }

  public void setWorkflow(Workflow wf)
  {
    this.m_workflow = wf;
  }
  
  public void setActivityBasedWFL(int intActBasedWFLVal)
  {
    this.m_ActivityBasedWFL = intActBasedWFLVal;
  }

  public String getQualifiedName()
  {
    return this.m_qualifiedName;
  }

  public String getStatusType()
  {
    // Unwraps the stored IDName, so a null status type gives a NullPointerException here, while
    // getStatusTypeIDName returns the null as is.
    return this.m_statusType.getValue();
  }

  public IDName getStatusTypeIDName() 
  {
    return this.m_statusType;

  }


  public String getStatusStampColor()
  {
    // As with getStatusType, a null stamp color fails here with a NullPointerException.
    return this.m_statusStampColor.getValue();
  }

  public IDName getStatusStampColorIDName() 
  {
    return this.m_statusStampColor;

  }


  public IDName[] getIfNoCriteriaApplyNotifyUsers()
  {
    return this.m_ifNoCriteriaApplyNotifyUsers;
  }

  public IDName[] getManualValidNextStatus()
  {
    return this.m_manualValidNextStatus;
  }

  public List getExitCriteria()
  {
    return this.m_exitCriteria;
  }

  public Workflow getWorkflow()
  {
    // Null until setWorkflow is called; no constructor sets the owning workflow.
    return this.m_workflow;
  }
  
  private void setIsAPINameEditable(boolean b)
  {
    this.m_isAPINameEditable = b;
  }

  public boolean isAPINameEditable()
  {
    return this.m_isAPINameEditable;
  }

  public boolean areExtendedAttsAvailable()
  {
    // Check this before using the extended getters below, since after the short constructor those
    // return null for objects and 0 for periods, which cannot be told apart from stored values.
    return this.m_extendedAttributesPresent;
  }
  /**
   * Declares PropertyNotFoundException but never throws it; it simply returns the field, null when
   * extended attributes are absent.
   */
  public IDName getAutoPromote() throws PropertyNotFoundException
  {
    return this.m_autoPromote;
  }


  public IDName[] getIfAutoPromoteFailsNotifyUsers()
                                     throws PropertyNotFoundException
  {
    return this.m_ifAutoPromoteFailsNotifyUsers;
  }

  public IDName getAdhocApproversObservers()
                                     throws PropertyNotFoundException
  {
    return this.m_adhocApproversObservers;
  }

  public IDName getIfRejectedSetStatus() 
                                     throws PropertyNotFoundException
  {
    return this.m_ifRejectedSetStatus;
  }

  public IDName[] getIfRejectedNotifyUsers() 
                                     throws PropertyNotFoundException
  {
    return this.m_ifRejectedNotifyUsers;
  }

  public int getReminderPeriod() 
                                     throws PropertyNotFoundException
  {
    // Returns 0 rather than throwing when the short constructor was used.
    return this.m_reminderPeriod;
  }

  public int getReviewEscalationPeriod()
                                    throws PropertyNotFoundException
  {
    return this.m_reviewEscalationPeriod;
  }

  public int getActivityBasedWFL() throws PropertyNotFoundException
  {
    // Example: after setActivityBasedWFL(-1) this throws PropertyNotFoundException with code
    // 20022, the not-found message key, an empty string and the status ID as text; with no setter
    // call the value is 0 and is returned.
    if (m_ActivityBasedWFL < 0)
    	throw new PropertyNotFoundException(20022,
         PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND,
         "", String.valueOf(this.getID()));
    return this.m_ActivityBasedWFL;
  }
  
  public IDName getCommentRequiredValue() throws PropertyNotFoundException
  {
    return this.m_commentRequiredValue;
  }

  public IDName getSecSignatureReq() throws PropertyNotFoundException
  {
    return this.m_secSignatureReq;
  }

  public IDName getCommentForApproveValue()
  {
    return this.m_canCommentForApprove;
  }

  public IDName getCommentForRejectValue()
  {
    return this.m_canCommentForReject;
  }

  public IDName getCommentForAcknowledgeValue()
  {
    return this.m_canCommentForAcknowledge;
  }
  
  public IDName getPasswordRequiredForApproveOrRejectValue()
  {
    return this.m_passwordRequiredForApproveOrReject;
  }
  
  private String m_qualifiedName;
  private IDName m_statusType;
  private IDName m_statusStampColor;

  private Workflow m_workflow;
  
  private IDName[] m_ifNoCriteriaApplyNotifyUsers;
  private IDName[] m_manualValidNextStatus;

  /**
   * Set true by the two longer constructors and false by the short one; read by
   * areExtendedAttsAvailable.
   */
  private boolean m_extendedAttributesPresent = false;
  private IDName m_autoPromote;
  private IDName[] m_ifAutoPromoteFailsNotifyUsers;
  private IDName m_adhocApproversObservers;
  private IDName m_ifRejectedSetStatus;
  private IDName[] m_ifRejectedNotifyUsers;
  private int m_reminderPeriod;
  private int m_reviewEscalationPeriod;
  /**
   * Starts at 0, not negative, so it counts as found until setActivityBasedWFL stores a negative
   * value.
   */
  private int m_ActivityBasedWFL;
  /**
   * Holds the caller's list as given; getExitCriteria hands back the same reference.
   */
  private List m_exitCriteria;
  private IDName m_commentRequiredValue;
  private IDName m_canCommentForApprove;
  private IDName m_canCommentForReject;
  private IDName m_canCommentForAcknowledge;
  private IDName m_secSignatureReq;
  private IDName m_passwordRequiredForApproveOrReject;
  private boolean m_isAPINameEditable = false;

}
