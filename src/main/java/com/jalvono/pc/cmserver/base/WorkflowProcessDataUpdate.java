/*
 * Pairs a state code with a change id for an update. Both are set in the constructor and read
 * through getters.
 */
package com.jalvono.pc.cmserver.base;

class WorkflowProcessDataUpdate 
{

    int state;
    int change_id;
    
    public WorkflowProcessDataUpdate(int state, int change_id) {
        this.state = state;
        this.change_id = change_id;
    }
    
    public int getState()
    {
    	return state;
    }
    public int getChange_id()
    {
    	return change_id;
    }

}
