/*
 * Serves the template table of a report: it pages cached rows out to clients, checks template
 * names on insert and update, refuses deletes of templates that a schedule references or that are
 * marked default, and copies rows on save-as. Row inserts, updates and deletes go through the
 * table DAO set in the constructor, while lookups such as adding, listing and replacing templates
 * call ReportTemplateDAO.getDAO() directly. Checks reach into sibling tables of the parent object
 * through getParentObj: table 0 holds the object flags and table 2 holds the schedules. A
 * successful insert also sets flag 1 on the parent's first row when it is not already set.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Proxy for Template table of Report
 */
public class  ReportServiceTemplate extends BaseServiceTable
{

    ReportServiceTemplate()
    {
        // The DAO set here is the one that getTableDAO() returns to insertSaveRow, updateSaveRow
        // and deleteSaveRow.
        this.setTableDAO(ReportTemplateDAO.getInstance());
    }

    public List getAllTemplates(IClientContext hContext,CMObjectID id) throws CMAppException{
        return ReportTemplateDAO.getDAO().loadTable1(hContext, id);
    }

     public int getTemplateFileID(IClientContext hContext, int templateID){
        return ReportTemplateDAO.getDAO().getTemplateFileID(hContext, templateID);
     }

    public void addTemplate(IClientContext hContext,int reportId,CMWarning warning,
            String templateName,String templateDescription,String realfileName,String fileId,boolean isdefault
            )throws CMAppException{
        // The boolean default marker is stored as 1 or 0, and the DAO receives fileId after that
        // flag rather than in the order of this method's parameters.
        ReportTemplateDAO.getDAO().addTemplate(hContext,reportId,templateName,templateDescription,realfileName,isdefault?1:0,fileId);
    }

    @Override
    public int getTableID()
    {
        return 7;
    }



    /**
     * Copies the active rows within the requested range into a client table
     */
    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException
    {
        int startAt = request.getStartAt();
        int range = request.getRange();
        IBaseServerTable tbTable = null;
        tbTable = loadCachedTable(hContext, id);
        int[] attListID = tbTable.getAttIDList();
        // A null attribute list becomes an empty array, so getReadableAtts and marshalRow always
        // get a non-null array.
        if (attListID == null)
        {
            attListID = new int[0];
        }
        IBaseServerTable cpTable = tbTable.copyCat();
        int rowsMissing = 0, curRowCount = 0;
        BaseRow row = null, cpRow = null;

        Iterator iter = tbTable.getIterator();
        int nVisible = tbTable.getNumberVisibleClientColumen();
        // When startAt and range are both zero, every active row is copied and maxRow stays
        // unused.
        boolean fetchAll = (startAt == 0 && range == 0);
        int maxRow = 0;

        if (!fetchAll) {
            // A zero range with a non-zero start means no upper bound: all active rows after
            // startAt are copied.
            if (range == 0) {
                maxRow = Integer.MAX_VALUE;
            } else {
                maxRow = startAt + range;
            }
        }
        // The override below returns the list unchanged, so no attribute is filtered out here.
        int atts[] = getReadableAtts(hContext, id, attListID, nVisible);
        while (iter.hasNext())
        {
            row = (BaseRow) iter.next();
            if (!isRowActive(hContext, row, request))
            {
                continue;
            }
            // Inactive rows are skipped before counting, so positions refer to active rows only.
            curRowCount++;
            // Example: startAt 10 and range 5 give maxRow 15, so active rows 11 through 15 are
            // copied and the rest are skipped but still counted.
            if (!fetchAll && (curRowCount <= startAt || curRowCount > maxRow)) {
                continue;
            }
            cpRow = marshalRow(hContext, id, row, atts, nVisible);
            cpTable.appendRow(cpRow, true);
        }
        cpTable.setRowMissing(rowsMissing);
        // The total is every active row counted, not just the rows copied into the page, and
        // rowsMissing is always zero here.
        cpTable.setTotalCacheRows(curRowCount);
        cpTable.setMoreRowsFlag(false);

        return (IBaseClientTable)cpTable;
    }

    @Override
    public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException
    {
        // Validation comes before any row is copied, so a rejected request inserts nothing.
        validateSaveAs(hContext, objID, request);
        IBaseServerTable ctable = loadCachedTable(hContext, objID);
        Iterator rowIter = ctable.getIterator();
        // Every cached row is copied with no isRowActive check, and each copy has its attributes
        // reset for the new object before it is inserted within the same transaction info.
        while (rowIter.hasNext())
        {
            BaseRow row = (BaseRow) rowIter.next();
            BaseRow workRow = row.copyCatForSaveAs();
            resetSaveAsAtt(hContext, objID, workRow, request);
            insertSaveAsRow(hContext, objID, workRow, request, tInfo);
        }
    }

    @Override
    public boolean useDAO()
    {
        return true;
    }

    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        //Validate empty name
        String name = row.getCellValueByAtt(8079).getValueString();
        // A name that is empty or only whitespace is rejected before any duplicate check or write.
        if (name.trim().length() == 0) {
            throw new CMAppException(20049,PCMessagesI18N.APDM_NULLNAME);
        }

        //Validate dup template name
        if(isDupName(hContext, id, row)){
            throw new CMAppException(1043,PCMessagesI18N.APDM_REPORT_DUP_TEMPLATE_NAME);
        }

        //Insert row
        getTableDAO().insertRow(hContext, id, row, request, info);

        //Round up obj flags if necessary
        IBaseServerTable cpTable = getParentObj(id).getTable(0).loadCachedTable(hContext, id);
        CMObjectFlags flags = cpTable.getFirstRow().getFlags();
        if (! flags.get(1)) {
            ((ReportService)getParentObj(id)).updateObjFlags(hContext, id, 1, true);
        }

        return true;
    }

    private boolean isDupName(IClientContext hContext,CMObjectID id,BaseRow srcRow)throws CMAppException{
        // Only the new name is trimmed, and the stored names are compared as they are, so " A "
        // matches a stored "A" but not a stored " A ". The comparison is case-sensitive.
        String templateName = srcRow.getValueByAtt(1);
        templateName = templateName.trim();

        //Check template name within underneath table
        int srcRowID = srcRow.getID();
        IBaseServerTable tbTable = loadCachedTable(hContext, id);
        Iterator iter = tbTable.getIterator();
        while (iter.hasNext()){
               BaseRow row = (BaseRow)iter.next();
               // Skipping the row with the same ID keeps an update from matching its own unchanged
               // name.
               if(srcRowID == row.getID()){
                  continue;
               }
               String name = row.getValueByAtt(1);
               if(name.equals(templateName)){
                  return true;
               }
        }
        return false;
   }

   /**
    * Unlike isDupName, this trims nothing and skips no row, so it reports only an exact match
    * against any cached template.
    */
   public boolean isTemplateNameExist(IClientContext hContext,CMObjectID id,String templateName)throws CMAppException{
        IBaseServerTable tbTable = loadCachedTable(hContext, id);
        Iterator iter = tbTable.getIterator();
        while (iter.hasNext()){
               BaseRow row = (BaseRow)iter.next();
               String name = row.getValueByAtt(1);
               if(name.equals(templateName)){
                  return true;
               }
        }
        return false;
   }

    @Override
    protected int[] getReadableAtts(IClientContext hContext, CMObjectID id,
                                      int[] atts, int nVisible) throws CMAppException
    {
        return atts;
    }

    /**
     * check if there is the default template
     */

    public boolean checkDefaultTemplate(int reportId)throws CMAppException {

        return ReportTemplateDAO.getDAO().checkDefaultTemplate(reportId);
    }

    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
        int rowId = request.getRowID();

        //check if this template is used by any schedule
        ReportScheduleRow refSchedule = usedBySchedule(hContext,id,rowId);

        // A schedule reference is checked before the default marker, so a template that is both
        // gets the schedule error.
        if(refSchedule!=null){
            //can't deleted when ref by schedule
            IBaseUserService sUser = (IBaseUserService) ServiceLookup.getService(11595);

            // The current user's own date format is used for the creation date shown in the error.
            VOUserBasic[] userBasic = sUser.getUsers(new int[]{hContext.getUserID()}, false);
            DateFormat df = userBasic[0].getUserDateFormat();

            Date createDate = ((VOCellDate)refSchedule.getCellValueByAtt(8093)).getDate();
            int frequency = refSchedule.getCellValueByAtt(8094).getID();
            String frequencyValue = null;
            // The frequency ID is turned into its display name through the list in property 15 of
            // dictionary node 8094. Any failure, or no matching ID, leaves frequencyValue null and
            // the message is still thrown.
            try {
                ADNode adnode = ADictionary.getInstance().getNodeByID(8094);
                IDName[] possibleValues = adnode.getProperty(15).getIDNameList();
                for (int i = 0; i < possibleValues.length; i++) {
                    if(possibleValues[i].getID()==frequency){
                        frequencyValue = possibleValues[i].getValue();
                        break;
                    }
                }
            } catch (Exception e) {}

            String owner = refSchedule.getCellValueByAtt(8089).getDisplayString();
            throw new CMAppException(683,PCMessagesI18N.APDM_REPORT_TEMPLATE_REF_BY_SCHEDULE,owner,df.format(createDate),frequencyValue);
        }

        //can't delete default template
        if(isDefTemplate(hContext,id,rowId)){
            throw new CMAppException(1044,PCMessagesI18N.APDM_REPORT_DEL_DEF_TEMPLATE);
        }


        // The row is deleted only after both checks pass.
        getTableDAO().deleteRow(hContext, id, request, info);

        return true;
    }

    public ReportScheduleRow usedBySchedule(IClientContext hContext,CMObjectID id,int rowid)throws CMAppException{
        // Schedules are read from table 2 of the parent object. The first schedule whose
        // Template_ID parameter equals the row ID is returned, and null means no schedule uses it.
        IBaseServerTable schedules = getParentObj(id).getTable(2).loadCachedTable(hContext, id);
        Iterator iter = schedules.getIterator();
        while(iter.hasNext()){
            ReportScheduleRow schedule =(ReportScheduleRow)iter.next();
            ReportParam param = schedule.getParam();
            String template = param.get("Template_ID");
            // An absent or empty Template_ID is skipped. A non-numeric one makes Integer.parseInt
            // throw NumberFormatException.
            if(template!=null&&template.length()>0){
                int layoutid = Integer.parseInt(template);
                if(layoutid == rowid){
                    return schedule;
                }
            }

        }
        return null;
    }

    public boolean  isDefTemplate (IClientContext hContext,CMObjectID id,int rowid)throws CMAppException{
        IBaseServerTable  table = loadCachedTable(hContext, id);
        // The row is looked up by ID in the cached table and cast to ReportTemplateRow to read its
        // default marker.
        return ((ReportTemplateRow)table.getRow(rowid)).isDefault();

    }

    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {

        // Validate duplicate template names
        boolean isDuplicate = isDupName(hContext, id, row);

        if (isDuplicate) {
            throw new CMAppException(1043,PCMessagesI18N.APDM_REPORT_DUP_TEMPLATE_NAME);
        }

        getTableDAO().updateRow(hContext, id, row, request, info);
        return true;
    }

    public void replaceReportTemplate(IClientContext hContext, CMObjectKey key, CMWarning warning,int templateId,String newTemplateFileName,String newTemplateFileId) throws CMAppException {
        // The new file ID arrives as a string and is parsed to an int, so a non-numeric value
        // throws NumberFormatException before the DAO is called. The context, key and warning are
        // not passed on.
        ReportTemplateDAO.getDAO().replaceReportTemplate(templateId,newTemplateFileName,Integer.parseInt(newTemplateFileId));
    }
}
