/*
 * Builds the where-used table for a design object and keeps only the wanted version of each row.
 * marshalTable reads the requested version from the RequestLoadAttachmentTable, replaces the value
 * 9999 with the latest version number, and stores that latest number on the same request before
 * handing the load to the base class, which uses the DAO returned by getTableDAO. It then drops
 * rows not flagged as maximum version unless all versions were asked for. For each remaining row
 * it fills three boolean columns and matching flag bits from attachment service lookups.
 * isRowActive compares a row's version with the request's version and writes the row's ID, class
 * and version back onto the request.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellBoolean;
import com.jalvono.common.client.value.VOStructureWhereUsedRow;
import com.jalvono.pc.cmserver.attachment.DesignStructureWhereUsedDAO;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.attachment.StructureWhereUsedRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

/**
 * This class deals with where used information for design folder.
 * 
 */
public class DesignServiceWhere extends BaseServiceTable
{
    /**
     * Constructor
     */
    protected DesignServiceWhere()
    {
    }

    /**
     * To check row information
     */
    public boolean isRowActive(IClientContext hContext, BaseRow bRow,
            RequestLoadTable request) throws CMAppException
    {
    	// Get all the values from the row so that to use
        StructureWhereUsedRow row = (StructureWhereUsedRow)bRow;
        // Both casts assume these concrete row and request types; any other type throws
        // ClassCastException.
        RequestLoadAttachmentTable requestAttach = (RequestLoadAttachmentTable)request;
        int rowVsn = row.geVersionNum();

        // Record Previous Row Info
    	int previousPID = requestAttach.getPreviousPID();
    	int previousPID2 = requestAttach.getPreviousPID2();
    	int previousClass = requestAttach.getPreviousClass();
    	int previousVsn = requestAttach.getPreviousVersion();
    	int latestVsn = requestAttach.getLatestVsn();

    	// Set Current Row Info
    	requestAttach.setPreviousPID(row.getObjID());
    	requestAttach.setPreviousClass(row.getObjClass());
    	requestAttach.setPreviousVersion(rowVsn);
    	
        // Determine if we are getting the Max version
        if (rowVsn != requestAttach.getVersionNum())
        {
        	// Only rows whose version equals the request's version pass; with the request at
        	// version 5, a row at version 4 returns false.
        	return false;
        }
        return true;
    }

    /**
     * Works on the request object throughout: it reads the display-all setting, may rewrite the
     * version number and sets the latest version before the base class loads rows with that
     * request.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id,
            RequestLoadTable request) throws CMAppException
    {

        RequestLoadAttachmentTable requestAttach;
        // 9999 stands for "latest version"; the value read back from the request after the cast
        // below replaces this default.
        int versionNum = 9999;
        boolean displayAllVersions = false;
        if (request instanceof RequestLoadAttachmentTable)
        {
            versionNum = ((RequestLoadAttachmentTable)request).getVersionNum();
            displayAllVersions = ((RequestLoadAttachmentTable)request)
                    .getDisplayAllVersions();
        }
        else
        {
            System.out
                    .println("\n*****************Not RequestLoadAttachmentTable***************88");
            LOG.error("Sample Vendor Inc: AttachmentServiceWhere->Error");
        }
        // The cast runs whatever the instanceof test found, so a request of another type still
        // throws ClassCastException here.
        requestAttach = (RequestLoadAttachmentTable)request;
        versionNum = requestAttach.getVersionNum();
        int latestVsn = IAttachmentService.INSTANCE.getLatestVersionNum(
                hContext, id, false);
        requestAttach.setLatestVsn(latestVsn);

        // Determine which version to pull out
        if (versionNum == 9999)
        {
            // With a requested version of 9999 and a latest version of 5, the request is rewritten
            // to 5, so the load uses a concrete version number.
            requestAttach.setVersionNum(latestVsn);
        }

        // Acquire data
        IBaseClientTable tbTable = super.marshalTable(hContext, id, request);

        Iterator iter = tbTable.getIterator();
        while (iter.hasNext())
        {
            VOStructureWhereUsedRow row = (VOStructureWhereUsedRow)iter.next();
            // Rows whose maximum-version flag is false are taken out of the table unless the
            // request asked for all versions.
            if (!displayAllVersions && (!row.getMaxVersionNum()))
            {
                iter.remove();
            }
            IAttachmentService service = IAttachmentService.INSTANCE;
            // Column 2000008498 gives the number used to look up the object and column 2000008501
            // gives the version passed to the lookups; Integer.parseInt throws
            // NumberFormatException if that version is not numeric.
            String cn = row
                    .getValue(tbTable.findColumn(2000008498));
            String parentVersionNum = row
                    .getValue(tbTable.findColumn(2000008501));
            boolean isCheckedout = false;
            boolean hasAttachmnet = false;
            boolean isLinked = false;
            // When the number cell is null, no lookup is done and all three states stay false.
            if (cn != null)
            {
                CMObjectID cObjId = service.findObjectByNumber(hContext,
                        2000008297, cn, false);
                isCheckedout = service.isCheckedOut(hContext, cObjId);
                hasAttachmnet = service.hasAnyFile(hContext, cObjId, Integer
                        .parseInt(parentVersionNum));
                isLinked = new DesignServiceStructure().isLinked(hContext, cObjId, 
                		Integer.parseInt(parentVersionNum), request.isThumbnailView());
            }
            CMObjectFlags flag = row.getFlags();
            int[] attrs = tbTable.getAttIDList();
            // attrs gives the attribute ID at each column position, so ii is both the position
            // matched and the cell index written; a table without one of the three IDs simply gets
            // no cell for it.
            for (int ii = 0; ii < attrs.length; ii++)
            {
                if (2000008505 == attrs[ii])
                {
                    VOCell cellValue = new VOCellBoolean(isLinked);
                    row.setValue(ii, cellValue);
                    // Bit 3 carries the linked state, bit 1 the checked-out state and bit 4 the
                    // attachment state; DesignStructureRow reads the same bits back.
                    flag.set(3, isLinked);
                }
                else if (2000008506 == attrs[ii])
                {
                    VOCell cellValue = new VOCellBoolean(isCheckedout);
                    row.setValue(ii, cellValue);
                    flag.set(1, isCheckedout);
                }
                else if (2000008504 == attrs[ii])
                {
                    VOCell cellValue = new VOCellBoolean(hasAttachmnet);
                    row.setValue(ii, cellValue);
                    flag.set(4, hasAttachmnet);
                }
            }
            row.setFlags(flag);
        }
        return tbTable;
    }

    public int getTableID()
    {
        return 0x0000000c;
    }

    /***
     * Retrieve an object which knows when and how to retrieve appropriate table
     * from the database 
     * @return BaseTableDAO
     */
    public BaseTableDAO getTableDAO()
    {
        return DesignStructureWhereUsedDAO.getInstance();
    }
    
}
