/*
 * Carries the ten values of one workflow process row to be inserted. The constructor stores every
 * argument as given, with no checks, and each getter returns its field unchanged. The fields are
 * package-private and not final, so code in the same package can overwrite them directly,
 * bypassing the getters. The current state is stored as an int, while the next state is kept as a
 * String. Anyone converting between the two must match that.
 */
package com.jalvono.pc.cmserver.base;

class WorkflowProcessDataInsert 
{

    int id;
    int change_id;
    String order_by;
    int workflow_id;
    int state;
    String statusType ;
    String next_state; 
    String next_statusType;
    String process_flags;
    String state_code;

    public WorkflowProcessDataInsert(int id, int change_id, String order_by,
            int workflow_id, int state, String statusType, String next_state,
            String next_statusType, String process_flags, String state_code) {
        this.id = id;
        this.change_id = change_id;
        this.order_by = order_by;
        this.workflow_id = workflow_id;
        this.state = state;
        this.statusType = statusType;
        this.next_state = next_state;
        this.next_statusType = next_statusType;
        this.process_flags = process_flags;
        this.state_code = state_code;
    }
    
    public int getId()
    {
    	return id;
    }
    public int getChange_id()
    {
    	return change_id;
    }
    public String getOrder_by()
    {
    	return order_by;
    }
    public int getWorkflow_id()
    {
    	return workflow_id;
    }
    public int getState()
    {
    	return state;
    }
    public String getStatusType()
    {
    	return statusType;
    }
    public String getNext_state()
    {
    	return next_state;
    }
    public String getNext_statusType()
    {
    	return next_statusType;
    }
    public String getProcess_flags()
    {
    	return process_flags;
    }
    public String getState_code()
    {
    	return state_code;
    }

}
