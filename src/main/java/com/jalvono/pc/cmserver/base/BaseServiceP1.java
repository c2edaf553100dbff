/*
 * Applies cell edits to a table of object attributes before handing them to BaseServiceTable.
 * setCellValue trims the new value and returns early when it equals the old value, except for five
 * attributes that are always processed. For listed attributes it writes the value as the new
 * subclass into the object cache and the id, and marks a workflow as in use when the route's
 * workflow attribute is set. Other methods forward history logging to the parent object, queue
 * full-text search sync events on the transaction, and build a per-language workflow-change
 * history string.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.pc.cmserver.event.CMFTSSyncEvent;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;
import java.util.List;

abstract public class BaseServiceP1 extends BaseServiceTable
{

    public void initRow(IClientContext hContext, int objID, int objClass, int subClass)   
    { 
    }

    public BaseRow setCellValue(IClientContext hContext, CMObjectID id,
                                       BaseRow row, RequestRow request,
                                       TransactionInfo tInfo, int attID,
                                       String oldValue) throws CMAppException {

        // A null value is treated as empty and then trimmed; oldValue is compared as given,
        // without trimming.
        String value = row.getValueByAtt(attID);
        if (value == null)
            value = "";
        String realVal = value.trim();
        // For every attribute except these five, an unchanged value returns the row at once and
        // skips super. For example, oldValue "ABC" and a new value " ABC " trim to equal strings,
        // so nothing more happens.
        if ((attID!=1030)&&(attID!=3111)&&(attID!=4047)&&(attID!=4863)&&(attID!=18043))
        { 
            if (oldValue!=null)
            {
                if (oldValue.equals(realVal)) 
                {
                    return row;
                }
            }
        }
        if(realVal != null)
        {
            // attributes whose value is the subclass of the object
            if(  attID == 1069
              || attID == 5109
              || attID == 2000002616
              || attID == 18418
              || attID == 6175
              || attID == 1081
              || attID == 2543
              || attID == 2544
              || attID == 3120
              || attID == 2000004286
              || attID == 10368
              || attID == 4857
              || attID == 18042
              || attID == 4028
              || attID == 8073
              || attID == 16802
              || attID == 16812
              || attID == 11881
              || attID == 17336
              || attID == 2000002027
              || attID == 2000001380
              || attID == 17517
              || attID == 12672
              || attID == 12079)
            {
                // The trimmed value is parsed as the subclass and written to both the cached
                // object and the id, so super and later calls see it; a non-numeric value throws
                // NumberFormatException.
                BaseCache cache = (BaseCache)ObjectAgent.getObjectCache(hContext, id.getKey());
                cache.setSubClass(Integer.parseInt(realVal));
                id.setSubClass(Integer.parseInt(realVal));
            }
        }

        // An empty value skips the workflow step.
        if(realVal != null && realVal.length() > 0) {
            // special case for workflow attributes..
            IBaseService service = ServiceLookup.getService(id);

            if( (service instanceof IBaseServiceRoute) ) {
                int workflowAttID = ((IBaseServiceRoute)service).getWorkflowAttrID();
                if( attID == workflowAttID ) {
                    int workflowID = Integer.parseInt(realVal);
                    // Only positive workflow ids are marked in use; zero or negative values are
                    // passed on without it.
                    if( workflowID > 0 ) {
                        ADictionary dict = ADictionary.getInstance();
                        ADWorkFlow wf = (ADWorkFlow)dict.getNodeByID(workflowID);
                        ADWorkFlow.setWorkFlowInUsed( hContext, workflowID );
                    }
                }
            }
        }
        return super.setCellValue(hContext, id, row, request, tInfo, attID, oldValue);
    }

    public abstract int getSubclassAttID();

    /**
     * Logs the field value change through the parent object.
     *
     * @param hContext HContext, for user, language and page information.
     * @param id CMObjectID, id of the object
     * @param attID in, The ID of the attribute.
     * @param oldValue   old value of the field.
     * @param newValue    the new value of the field.
     * @param bLogAlways true if must log to history log.
     * @exception CMAppException
     *
     * @see CMAppException
     */
    public int logFieldChange(IClientContext hContext,
                               CMObjectID id, int attID, String oldValue, String newValue, boolean bLogAlways,
                               TransactionInfo tInfo)
                    throws CMAppException
    {
        IBaseService parentObj = getParentObj(id);
        // The parent does the logging; this always returns 1.
        parentObj.logFieldChange(hContext, id, attID, oldValue, newValue, bLogAlways, tInfo);
        return 1;
    }

    /**
     * Tokenize a record for the full text search.
     */
    public static boolean tokenize(IClientContext client, CMObjectID objID ) throws CMAppException {
        TransactionInfo tInfo = (TransactionInfo)client.getTransactionInfo();
        // Queues a CMFTSSyncEvent on the client's transaction rather than tokenizing here; the
        // transaction info must be a TransactionInfo.
        tInfo.registerEvent(new CMFTSSyncEvent(objID));
        return true;
    }

    /**
     * Tokenize a record for the full text search.
     */
    public static boolean tokenize(IClientContext client, int classId, int objID ) throws CMAppException {
        return tokenize(client, new CMObjectID(classId, objID));
    }

    /**
     * Builds one entry per item of list 4462, using the item id as the language id so that names
     * resolve in that language. Each entry is HISTORY_PATTERN + langID + ":" + old + " => " + new,
     * and a final HISTORY_PATTERN closes the string. With two languages 0 and 1 the result is P0:A
     * => BP1:A' => B'P. A null workflow is shown as property 251 of node 3641.
     */
    protected String buildDetails( ADWorkFlow pOldWF, ADWorkFlow pWF ) throws CMAppException
    {    
        ADictionary pDict = ADictionary.getInstance();
        int orginialLangID = 0; 
        // The context may be absent; then the language is never switched or restored.
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext!=null)
            orginialLangID=hContext.getLangID();

        String details = "";
        String strOldStatusName = "";
        String strCurrStatusName = "";
        try
        {
            List pList = ADictionary.getList(4462).getListItems();
            Iterator itr = pList.iterator();
            while( itr.hasNext() ) { 
                ADListItem entry = (ADListItem)itr.next();
                int langID = entry.getID();
                if (hContext!=null) hContext.setLangID(langID);
                String strDetails = "";

                if( pOldWF != null ) {
                    strOldStatusName = pOldWF.getName() + "." +
                        pOldWF.getPendingStatus().getName();
                } else {
                    strOldStatusName = pDict.getNodeByID(3641).getPropValue(251);
                }
                if( pWF != null ) {
                    strCurrStatusName = pWF.getName() + "." +
                        pWF.getPendingStatus().getName();
                } else {
                    strCurrStatusName = pDict.getNodeByID(3641).getPropValue(251);
                }
                details = details + LocaleUtil.HISTORY_PATTERN + langID + ":" +
                    strOldStatusName + " => " + strCurrStatusName;
            }
            details += LocaleUtil.HISTORY_PATTERN;

        }catch(CMAppException e) {
            // The original language is restored on both the failure path and the normal exit, so
            // the caller's context keeps its language.
            if (hContext!=null) hContext.setLangID(orginialLangID);
            throw e;
        }
        if (hContext!=null) hContext.setLangID(orginialLangID);
        return details;
    }
    
    public int getFuncTeamAttrID()
    {
        // The table DAO must be a BaseCoverPageDAO for this cast.
        BaseCoverPageDAO coverPageDAO = (BaseCoverPageDAO)getTableDAO();
        return coverPageDAO.getFunctionalTeamAttribute();
    }
}
