package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.util.IClientContext;

import java.util.Iterator;
import java.util.List;

/**
 * Base class for import handlers.
 */
public class ImportNode {

    /** command list for this node */
    protected List m_slCmd;
    /** iterator over slComand */
    protected Iterator m_iter;

    /** client context including user, language, and session info */
    protected IClientContext m_clientCtx;

    /** command to create a workflow node */
    protected static final String strCreateWF = "CREATE_WORKFLOW";
    /** command to set the API name for a workflow node */
    public static final String strWFAPIName = "SET_WF_API_NAME";
    /** the previous name of this workflow in Admin Manager */
    public static final String strPreviousWFName = "PREVIOUS_WF_NAME";
    /** command to add a status to a workflow */
    protected static final String strAddStatus = "ADD_STATUS";
    /** command to add a matching criteria node to a workflow */
    protected static final String strAddMatchingCr = "ADD_MATCHINGCRITERIA";
    /** command to end creation of this workflow node */
    protected static final String strEndCreate = "END_CREATE";

    /**
     * Command keywords for match types, exit and status properties, and criteria, as read from the
     * command list.
     */
    protected static final String strSetWFMatchType = "SET_WFL_MATCHTYPE";
    protected static final String strSetStatusMatchType = "SET_STATUS_MATCHTYPE";
    protected static final String strSetExitProperty = "SET_EXITPROPERTY";
    protected static final String strSetStatusProperty = "SET_STATUSPROPERTY";

    protected static final String strAssignExitProperty = "ASSIGN_EXITPROPERTY";
    protected static final String strAssignStatusProperty = "ASSIGN_STATUSPROPERTY";
    protected static final String strAddExitCriteria = "ADD_EXITCRITERIA";

    protected static final String strWFObjectType = "OBJECT_TYPE";

    /**
     * Constructor that sets the command list and client context for this node
     * @param clientCtx - client context including user, language, and session info
     * @param slCmd - command list for this node
     */
    public ImportNode(IClientContext clientCtx, List slCmd) {
        m_clientCtx = clientCtx;
        m_slCmd = slCmd;
    }

    /**
     * Get the command list for this node
     * @return the command list for this node
     */
    public List getCommands() {
        return m_slCmd;
    }
    
    public IClientContext getClientContext() {
    	return m_clientCtx;
    }

    /**
     * Execute the command list for this node. Does nothing here; subclasses override it.
     * @throws AdminException if there is an error
     */
    public void execute() throws AdminException{
    }

    /** utility for extracting two tokens from a string */
    public static String[] getStringToken(String strText){
        String[] arr = null;
        strText = strText.trim();
        int iIndex = strText.indexOf(' ');
        if(-1!=iIndex){
            arr = new String[2];
            arr[0] = strText.substring(0, iIndex);
            arr[0] = arr[0].trim();
            arr[1] = strText.substring(iIndex + 1);
            arr[1] = arr[1].trim();
        }else{
            arr = new String[1];
            arr[0] = strText;
        }
        return arr;
    }
}
