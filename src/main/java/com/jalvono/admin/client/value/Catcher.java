/*
 * Catcher is a value object for an admin node created with node type 229. It keeps two parallel
 * sets of data: int values for subclass, auto-number, workflow and initial workflow status, set by
 * the constructors, and String names for the same four things, set only through their own setters.
 * Nothing links the two sets, so changing an int does not change the matching name.
 */
package com.jalvono.admin.client.value;

public class Catcher extends AbstractNode
{
  private String mDesc;
  private int mSubclass;
  private int mAutoNumber;
  private int mWorkflow;
  private int mInitWorkflowStatus;
  /**
   * These four String names start as null under every constructor and stay null until their
   * setters are called.
   */
  private String m_SubClass;
  private String m_AutoNumber;
  private String m_WorkFlow;
  private String m_WorkFlowStatus;

  public Catcher() {
    // Uses AdminID(0, 0) and empty name and API name; the description is null and the int fields
    // are 0.
    super(new AdminID(0, 0), "", "", 229);
  }

  public Catcher(String name, String apiName, String desc, int subclass, int autoNumber, int workflow, int initWorkflowStatus)
  {
    super(new AdminID(0, 0), name, apiName, 229);
    mDesc = desc;
    mSubclass = subclass;
    mAutoNumber = autoNumber;
    mWorkflow = workflow;
    mInitWorkflowStatus = initWorkflowStatus;
  }

  public Catcher(AdminID adminID, String name, String apiName, String desc, int subClass, int autoNumber, int workflow, int initWorkflowStatus) {
    super(adminID, name, apiName, 229);
    mDesc = desc;
    mSubclass = subClass;
    mAutoNumber = autoNumber;
    mWorkflow = workflow;
    mInitWorkflowStatus = initWorkflowStatus;
  }

  @Override
  public String getName() {
    // Reads the inherited m_name field directly, the same field setName writes.
    return m_name;
  }

  public void setName(String value) {
    m_name = value;
  }

  public void setApiName(String apiName) {
    m_apiName = apiName;
  }

  public String getDesc() {
    return mDesc;
  }

  public void setDesc(String value) {
    mDesc = value;
  }

  public String getSubclassName() {
    // Returns only the stored name; it is not derived from mSubclass.
    return m_SubClass;
  }

  public void setSubclassName(String subClassName) {
    m_SubClass = subClassName;
  }

  public String getWorkFlowName() {
    return m_WorkFlow;
  }

  public void setWorkFlowName(String workFlowName) {
    m_WorkFlow = workFlowName;
  }

  public String getAutoNumberName() {
    return m_AutoNumber;
  }

  public void setAutoNumberName(String autoNumber) {
    m_AutoNumber = autoNumber;
  }

  public String getWorkFlowStatus() {
    return m_WorkFlowStatus;
  }

  public void setWorkFlowStatus(String workFlowStatus) {
    m_WorkFlowStatus = workFlowStatus;
  }

  public int getSubclass() {
    return mSubclass;
  }

  public void setSubclass(int value) {
    mSubclass = value;
  }

  public int getAutoNumber() {
    return mAutoNumber;
  }

  public void setAutoNumber(int value) {
    mAutoNumber = value;
  }

  public int getWorkflow() {
    return mWorkflow;
  }

  public void setWorkflow(int value) {
    mWorkflow = value;
  }

  public int getInitWorkflowStatus() {
    return mInitWorkflowStatus;
  }

  public void setInitWorkflowStatus(int value) {
    mInitWorkflowStatus = value;
  }
}
