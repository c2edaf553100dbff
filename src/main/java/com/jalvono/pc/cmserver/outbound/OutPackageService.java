/*
 * Serves outbound package objects on the server. It creates the package record and hands out the
 * ten sub-table services by table ID, from 0 (cover page) to 9 (action items). It also decides
 * what a user may see, edit, delete or do with a package. Most of these decisions branch on the
 * package's workflow status type, read through inherited helpers. The released (3) and completed
 * (4) types lock most tables, columns and attributes, unless the call stack contains the
 * extraction task. Allowed actions come from one 64-slot bit-mask matrix per status type, refined
 * by privilege, approver and transmission checks. Action item rows bypass the base row handling,
 * keep an outbound flag in step with open items, and release or reprocess creates a lock entry.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.acs.PCExtractTask;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAI;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.helper.ActionItemHelper;
import com.jalvono.program.manager.ActionItemMgr;
import com.jalvono.program.valueobject.ActionItemVO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.Locking;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Status lookups such as getCurStatusID, getCurrentStatusType and getStatusType, privilege checks
 * such as hasPriv and isApprover, and releaseLock are inherited and called without qualification;
 * nearly every override below branches on their results, so a change in how they classify status
 * types changes editing, deletion and action rules together.
 */
public class OutPackageService extends BaseServiceRoute implements AdminType, CMType,
		IOutPackageConstants ,IOutPackageService
{

	/**
	 * One sub-table service per table ID, created with the service and reused for every request;
	 * getTable is the only place that maps table IDs 0 to 9 onto these fields, so adding a table
	 * means adding a field, a case there and raising getTableCtr.
	 */
	private OutPackageServiceRow              m_packageRow              = new OutPackageServiceRow ();
	private OutPackageServiceP2               m_packageP2               = new OutPackageServiceP2 ();
	private OutPackageServiceP3               m_packageP3               = new OutPackageServiceP3 ();
	private OutPackageServiceSelectedObjects  m_packageSelectedObjects  = new OutPackageServiceSelectedObjects ();
	private OutPackageServiceWhereSent        m_packageWhereSent        = new OutPackageServiceWhereSent ();
	private OutPackageServiceSignoff          m_packageSignoff          = new OutPackageServiceSignoff ();
	private OutPackageServiceAttachment       m_packageAttachment       = new OutPackageServiceAttachment ();
	private OutPackageServiceHistory          m_packageHistory          = new OutPackageServiceHistory ();
    private OutPackageServiceRelationships    m_packageRelationships    = new OutPackageServiceRelationships ();
	private OutPackageServiceActionItem       m_packageActionItem       = new OutPackageServiceActionItem();

    public OutPackageService()
    {
    	// Every DAO call in this class, such as createObject in saveNewObject, goes through the
    	// DAO registered here, so the constructor must run before any save.
    	setObjectDAO( OutPackageDAO.getInstance());
    }

    /** resets the default values of the cover page, page two and page three tables
     * @param hContext IClientContext
     * @param objID CMObjectID
     * @throws CMAppException
     */
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        // Resets the cover page (0), page two (1) and page three (2) tables in that order,
        // matching the getTable mapping; other tables keep their data.
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 1);
        resetTableDefaultValues(hContext, objID, 2);
    }

    public boolean useDAO()
    {
        return true;
    }

	/** creates the new object in the database */
    public void saveNewObject(IClientContext hContext, int nObjectID, int nClassID,
                              int nSubclassID, String strNumber) throws CMAppException
    {

        //--- insert the object to the database
    	getObjectDAO().createObject( hContext, nObjectID, nClassID, nSubclassID, strNumber );

        // Reads the new row back only to write it to the debug log; it returns nothing and does
        // not throw when the row is absent, so a missing row shows up only as a NOT FOUND debug
        // line.
        checkNewObject( nObjectID, "In saveNewObject by obj ID");
    }


	/** the signoff, history and relationships tables are never saved as */
    public boolean needSaveAs (int tableID)
    {
        // Tables 5 (signoff), 7 (history) and 8 (relationships) return false; every other ID,
        // including unknown ones such as 42, falls through to true.
        switch (tableID)
        {
			case 5:
			case 7:
			case 8:
				return (false);
        }

        return (true);
    }


    /*  This method check to see if the newly created object is there */
    private static void checkNewObject( int id, String msg ) throws CMAppException
    {
        // Uses its own connection from ConnectionFactory rather than the DAO, and all three
        // handles start as null so the finally block can close whatever was opened before a
        // failure.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if ( LOG.isDebugEnabled())
        {
            LOG.debug("checkNewObject: " + msg );
        }

        try
        {
            if ( LOG.isDebugEnabled() )
            {
                LOG.debug("checkNewObject: id: " + id );
            }

            // The query runs even when debug logging is off, so each new object costs one extra
            // query whose result is only logged.
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement( "select class, subclass, outbound_number from outbound where id = ?" );
            ps.setInt( 1, id );
            rset = ps.executeQuery();
            // At most one row is expected per ID; only the first row is read, as class, subclass
            // and number in select order.
            if ( rset.next())
            {
                if ( LOG.isDebugEnabled())
                {
                    LOG.debug("checkNewObject: id/class/subclass/outbound_number: " +
                         id + "/" + rset.getInt(1) + "/" + rset.getInt(2) + "/" + rset.getString(3) + "/");
                }
            }
            else
            {
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("checkNewObject: " + id + " NOT FOUND");
                }
            }
        }
        catch (SQLException ex)
        {
            if ( LOG.isEnabled())
            {
                LOG.error("checkNewObject: exception for Outbound OutPackage SQL: " +
                                "select class, subclass, outbound_number from outbound where id = " + id, ex );
            }

            // SQL failures are converted to CMAppException so callers of saveNewObject see an
            // application error after the insert already ran.
            throw CMAppException.convertException( ex );
        }
        finally
        {
            // Closes result set, statement and connection on the success path and after a SQL
            // failure alike.
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /*
     * marshal the table
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID packageID, RequestLoadTable request)
			throws CMAppException
    {

		// Table ID drives the whole method: bounds check, action-item shortcut, privilege check,
		// edit info, writability, then the selected-objects special case.
		int tableID = request.getTableID ();

        // getTableCtr is 10, so IDs 10 and above fail here with error 312; a negative ID passes
        // this check and is caught by the null test below.
        if (tableID >= getTableCtr ())
		{
			throw new CMAppException (312, PCMessagesI18N.AGILE_BAD_TABLEID);
		}

		// action item table is loaded by the action item helper
		if(9 == tableID){
			// Returns before the privilege 12 check and the writability settings below, so for
			// table 9 those rules are left to the helper.
			return ActionItemHelper.loadActionItemTable (hContext, packageID, request);
		}
		BaseServiceTable pTable = getTable (tableID);

        // getTable returns null for any ID outside 0 to 9, which after the bound check means a
        // negative ID.
        if(pTable == null)
        {
            throw new CMDebugException("BaseServiceTable = null for table id =" +tableID);
        }


		// Privilege 12 on the package is required to read any of tables 0 to 8; without it the
		// load fails with error 407.
		if (!hContext.hasPrivilege (12, packageID))
		{
			throw new CMAppException (407, PCMessagesI18N.APDM_NOPRIV);
		}

		// The sub-table service returns a server table; it is cast so edit info and writability
		// can be set before it goes back to the client as IBaseClientTable.
		IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable (hContext, packageID, request);

		// Column edit info is built only when options equal 1; with any other options value the
		// table carries no modify list from this step.
		if (request.getOptions () == 1)
		{
			buildTableColumnEditInfo (hContext, packageID, cTable, request);
		}

		//set if table is writable by the user
		cTable.setTableWritable(isTableWritable(hContext, packageID, tableID, null, null));

		// selected objects: only the revision column stays editable before release,
		// afterwards the table is read-only
		if(tableID == 3)
		{
			// Selected objects (table 3): outside released and completed status types only one
			// column stays editable, inside them the whole table turns read-only.
			int statusType = getCurrentStatusType( hContext, packageID );
			if (statusType != 3 && statusType != 4)
			{
				VOTableColumnEditInfo editInfo =((VOTable) cTable).getColumnEditInfo();
				if ( editInfo != null )
				{
                    // Sized by the attribute count and filled by position in the attribute ID
                    // list, so both are assumed to list columns in the same order.
                    boolean [] noModModifyList = new boolean[cTable.getAttCtr ()];

                    int [] attIDs = cTable.getAttIDList();

                    int revAttIndex = 0;
                    boolean bFoundRevAtt = false;
                    // Linear search for the column with attribute 12802; if none matches,
                    // revAttIndex ends equal to attIDs.length and bFoundRevAtt stays false.
                    for (revAttIndex=0; revAttIndex < attIDs.length; revAttIndex++)
                    {
                        if (attIDs[revAttIndex] == 12802)
                        {
                            bFoundRevAtt = true;
                            break;
                        }
                    }

                    // Example: attIDs {12800, 12802, 12805} gives revAttIndex 1 and the list
                    // [false, true, false]; without 12802 every entry is false.
                    for (int ii=0; ii < noModModifyList.length; ii++)
                    {
                        if (bFoundRevAtt)
                        {
                            if (ii == revAttIndex)
                            {
                                noModModifyList[ii] = true;
                                continue;
                            }
                        }
                        noModModifyList[ii] = false;
                    }

					// Replaces any modify list built earlier by buildTableColumnEditInfo for this
					// table.
					editInfo.setModifyList(noModModifyList);
				}
            }
            else
            {
				// Overrides the writability set just above by isTableWritable, so in released or
				// completed packages table 3 is read-only even for the extraction task.
				cTable.setTableWritable(false);
            }

		}

		return ((IBaseClientTable) cTable);
    }

	/** specific mechanism to prevent certain attributes from being editable under special conditions
	 * @param context IClientContext context
	 * @param object CMObject which we are operating on
	 * @param attId id of the attribute
	 * @throws CMAppException an application error
	 */
	public boolean checkModify( IClientContext context, CMObject object, int attId ) throws CMAppException
	{
		// Starts permissive; attribute 12676 (the workflow attribute, see getWorkflowAttrID) is
		// narrowed first, then every attribute is narrowed in released and completed status types.
		boolean bReturn = true;

		int statusType = getCurrentStatusType( context, object.getObjectID() );
		if ( attId == 	12676 )
		{
			// Both operands test the same value, so the workflow attribute is modifiable only
			// while the status type is 0 (pending); in status type 1, for example, the result is
			// false.
			bReturn = (statusType == 0) || (statusType == 0);
		}

		// Only reached while still modifiable; in released (3) or completed (4) packages the
		// attribute stays modifiable only for the extraction task or for attributes in
		// isSpecialHandleNeeded.
		if ( bReturn &&  (statusType == 3 || statusType == 4) )
		{
			// Example: in a released package a user edit of 12675 is allowed because it is listed
			// in isSpecialHandleNeeded, while an edit of 12673 is refused unless the call comes
			// through the extraction task.
			bReturn = isTOExtractionThread() || isSpecialHandleNeeded(attId);
		}
		return bReturn;

	}

    /** Lists special cases of attribute IDs which are treated in a special manner, i.e. not
     * exactly the same as a regular user right checking.
     */
    private boolean isSpecialHandleNeeded(int attId)
	{
		// Exception list for released and completed packages; it holds 12675, which is the
		// description attribute per getDescriptionAttr, the contiguous range 18145–18146 and
		// 18149–18177, and 2000000846. Numbers such as 18150 and 18151 are also written by the
		// action item code in this class.
		switch (attId)
		{
            case 12675:
            case 18145:
            case 18146:
            case 18149:
            case 18150:
            case 18151:
            case 18152:
            case 18153:
            case 18154:
            case 18155:
            case 18156:
            case 18157:
            case 18158:
            case 18159:
            case 18160:
            case 18161:
            case 18162:
            case 18163:
            case 18164:
            case 18165:
            case 18166:
            case 18167:
            case 18168:
            case 18169:
            case 18170:
            case 18171:
            case 18172:
            case 18173:
            case 18174:
            case 18175:
            case 18176:
            case 18177:
            case 2000000846:  return ( true );

            // Any attribute not listed, such as 18147, gets no exception and follows the regular
            // rule.
            default				 : return ( false );
		}
	}


    /** checks whether the package can be deleted
     * @param hContext IClientContext
     * @param objID CMObjectID
     * @param warning CMWarning
     * @param softDelete boolean
     * @return boolean
     * @throws CMAppException
     */
    public boolean canDelete(IClientContext hContext, CMObjectID objID, CMWarning warning, boolean softDelete) throws CMAppException
    {
        // Hard deletes (softDelete false) are always allowed by this check; only soft deletes look
        // at the status type.
        boolean bReturn = true;
		if (softDelete)
		{
	        int statusType = getCurrentStatusType(hContext, objID);
	        switch ( statusType )
	        {
				case 3:
			        // A released package (3) may be soft-deleted only when at least one where-sent
			        // row has transmission status 5.
			        bReturn = hasFailedTransmission( hContext, objID );
					break;
				case 4:
					// A completed package (4) can never be soft-deleted; every other status type,
					// including pending, can.
					bReturn = false;
					break;
				default:
				{
					bReturn = true;
				}
	        }
		}
        return bReturn;
    }

    /** buildColumnEditInfo
        * @param hContext IClientContext hContext
        * @param objID CMObjectID id
     *  @param table IBaseServerTable table
     * @param attrIDs the well-known list of ATT_XXXXs
     * @param request RequestLoadTable request
     * @return edit info
     * @throws CMAppException an application error
     */
    protected boolean[] buildColumnEditInfo(IClientContext hContext, CMObjectID objID, IBaseServerTable table,
	        							    int[] attrIDs, RequestLoadTable request) throws CMAppException
    {
		// Starts from the base class list and only adjusts it for the where-sent table (4); for
		// any other table the base list is returned unchanged.
		boolean [] modifyList = super.buildColumnEditInfo( hContext,  objID,  table, attrIDs, request);
		int tableID = table.getTableID();

		// for whereSent table...
		if ( tableID == 4 )
		{
			// The status type is looked up from the current status ID, which is the same value
			// getCurrentStatusType would return.
			int wkflStatus = getStatusType ( hContext, objID, getCurStatusID( hContext,objID ));

			/**
			 * In a completed package nothing can be modified; otherwise the
			 * sent to, transmission status and site columns are read-only.
			 */
			if ( 4 == wkflStatus )
			{
				// Completed packages (4) lock every column first; the email column rule below runs
				// afterwards and can reopen one column.
				for (int ii = 0; ii < modifyList.length; ii++)
				{
					modifyList[ ii ] = false;
				}
			}
			else
			{
				// Outside the completed status type the columns for attributes 12812, 12813 and
				// 12814 are read-only; findColumn returns -1 when the table does not carry the
				// column, and that case is skipped.
				int indx = table.findColumn( 12812 );
				if( indx != -1 ){
					modifyList[ indx ] = false;
				}

				indx = table.findColumn( 12813 );
				if( indx != -1 ){
					modifyList[ indx ] = false;
				}

				indx = table.findColumn( 12814 );
				if( indx != -1 ){
					modifyList[ indx ] = false;
				}
			}

			/**
			 *  EMail recipients can only be modified in the released or completed lifecycle phase.
			 */
			int indx = table.findColumn( 12351 );
			if( indx != -1 ){
					// Runs after the completed-state loop, so in a completed package this one
					// column becomes editable again; example: status 3 or 4 gives true, status 0
					// gives false.
					modifyList[ indx ] = (4 == wkflStatus) || (3 == wkflStatus);
			}

			// For packages of class 11761 the column for attribute 12809 is also read-only, in
			// every status type.
			if ( objID.getObjClass() == 11761 )
			{
				indx = table.findColumn( 12809 );
				if( indx != -1 ){
					modifyList[indx] = false;
				}
			}
		}
    	// The array from the base class is changed in place and returned.
    	return (modifyList);
	}

    /** add a table access by an enum
     * @param tableID the index of the table
     * @return the BaseServiceTable associate with the table id
     */
    public BaseServiceTable getTable(int tableID)
    {
    	// Fixed ID-to-service map; numbers used elsewhere in this class (getHistoryTableID 7,
    	// getFileTableID 6, getRelationshipsTableID 8) must match these cases.
    	switch (tableID)
    	{
    		case 0:
    			return(m_packageRow);
    		case 1:
    			return(m_packageP2);
    		case 2:
    			return(m_packageP3);
    		case 3:
    			return(m_packageSelectedObjects);
    		case 4:
    			return(m_packageWhereSent);
    		case 5:
    			return(m_packageSignoff);
    		case 6:
    			return(m_packageAttachment);
    		case 7:
    			return(m_packageHistory);
            case 8:
                return(m_packageRelationships);
    		case 9:
				return(m_packageActionItem);
    	}
    	// Any ID without a case, including negative ones, yields null; marshalTable turns that
    	// into a CMDebugException.
    	return null;
    }

	/** placeholder -- no tables to refresh */
	public void refreshTable (IClientContext hContext, CMObjectID id, int table)
    {
    }

    /** --- Simple configuration methods ---*/
    public int getObjType()
    {
        return (12650);
    }

    public int getTableCtr()
    {
		// Upper bound for table IDs checked in marshalTable; it must equal the number of cases in
		// getTable.
		return (10);
    }

    public int getNameAttID()
    {
		return (12673);
	}

    public final int getClassTypeAttID()
    {
        // Same attribute as getTypeAttr; auditPkgType reads it from the cover page to verify the
        // package type is set.
        return (12672);
    }

    public int getHistoryTableID()
    {
		// History lives in table 7, which logDataTransmissionAction casts to
		// BaseServiceChangeHistory, so the two must stay in step.
		return (7);
	}

    public int getFileTableID()
    {
		// Attachments are table 6; getBannerAttributeValue treats this ID as the file table and
		// uses the file-specific banner lookup for it.
		return (6);
	}

    public BaseServiceTable getFileTable()
    {
		return ( getTable(6) );
	}

    public BaseServiceTable getPageTwoTable()
    {
        return ( getTable(1) );
    }

    public BaseServiceTable getPageThreeTable()
    {
        return ( getTable(2) );
    }

    public String getBaseTableDBName()
    {
		// Name of the base table; checkNewObject queries the same table name directly.
		return ( "OUTBOUND" );
	}

    public BaseServiceSignoff getSignOff()
    {
		return ( m_packageSignoff );
	}

    public BaseServiceChangeHistory getHistory()
    {
		return ( m_packageHistory );
	}

    public boolean hasWorkflowLicense(IClientContext hContext, CMObjectID packageID, boolean bWorkFlowNotEmpty,
			boolean bAutoPromoteNo,String CustomInWorkStatus, String CustomReviewStatus,
			String CustomReleasedStatus)
	{
    	// Returns true for every argument combination, so workflow license checks never block
    	// outbound packages.
    	return true;
	}

    public boolean historyLogCreatePDX(IClientContext context, CMObjectID objid, IRequest request )
	{
		// No PDX history entry is created for this object type, whatever the request.
		return false;
	}

    /** no need for special handling on the AutoRelease or AutoReject signoff */
    public boolean signOffWarning(IClientContext context, CMObjectID objid, IRequest request )
	{
		// Always false, so the base flow shows no signoff warning for this object type.
		return false;
	}

    /** do additional checking for this object - whose workflow is active - before
     *  allowing the audit dialog to resolve && continue
     * @param hContext IClientContext
     * @param packageID CMObjectID the outbound package id
     * @param curStateID int the current state of the workflow
     * @param nextStateID int the target state of the workflow
     * @param voa <return> the auditing information used to return failed audit checks
     * @param ifCheckSignOffFlag int
     * @param obsMustResp int
     * @param ForAutoPromote
     * @param tInfo
     * @param warningMask
     * @return resultant audit information
     * @throws CMAppException an application error
     */
    public VOSvrAudit additionalAuditCheck (final IClientContext hContext  , CMObjectID packageID,
					int curStateID, int nextStateID,final VOSvrAudit voa  ,
					int ifCheckSignOffFlag, int obsMustResp, boolean ForAutoPromote,
					TransactionInfo tInfo, CMWarning warningMask) throws CMAppException
	{
        // The discovery-privilege check runs only when the server setting is on and the audit has
        // not already collected items lacking that privilege.
        boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
        if (bDiscPriv && (voa.getNoDiscItemList() == null || voa.getNoDiscItemList().isEmpty()))
        {
            // check if the object has disc priv
            checkForDiscPrivOfAffectItems( hContext, packageID, false, voa, warningMask );
        }

        // audit the sign-off when leaving status 1
        if ( curStateID == 1)
        {
            // When the current state ID is 1 the signoff audit result replaces voa as the return
            // value; in every other state only the discovery check above may have changed voa.
            return ( auditCheckSignOff( hContext, packageID,
                                        curStateID, nextStateID,
                                        obsMustResp, voa));
        }

        // For states other than 1, voa comes back as passed in, possibly with entries added by
        // checkForDiscPrivOfAffectItems.
        return(voa);
	}

    /** no custom release check - simply returns true
     *
     * @param hContext IClientContext
     * @param cmObjID entity we are operating on
     * @param warningMask caught warnings
     * @param curStateNode The status id we are leaving
     * @param nextStateNode the target state's id for the promote operation
     * @param redlineChangesInfo
     * @return true since we do not use this method
     */
    public boolean additionalReleaseCheck(final IClientContext hContext, CMObjectID cmObjID, CMWarning warningMask,
                                          final ADChangeStatus curStateNode, final ADChangeStatus nextStateNode, ArrayList redlineChangesInfo )
    {
        // Returns true whatever the states and redline info, so releases are never blocked here.
        return true;
    }

    private boolean isValidSoObjID( int soID, int soClass )
    {
        // && binds tighter than ||, so this is soID > 0, or soID == 0 with class 11760; example:
        // (0, 11760) passes, (0, 11761) fails, (7, anything) passes.
        return soID > 0 || soID == 0 && soClass == 11760;
    }

    protected VOSvrAudit checkForDiscPrivOfAffectItems(IClientContext hContext,
			 CMObjectID pkgID,
			 boolean isSaveAsCheck, VOSvrAudit voa, CMWarning warningMask)
	throws CMAppException
	{
		// A flag on voa makes the check run at most once per audit object; save-as callers that
		// throw below never reach the point where the flag is set.
		if ( voa.isCheckDiscPriv() ) return voa;

        // Reads the selected-objects table from the cache, so the check sees the same rows the
        // client loaded.
        IBaseServerTable soTable = m_packageSelectedObjects.loadCachedTable( hContext, pkgID );
        for ( Iterator it = soTable.getIterator(); it.hasNext(); )
        {
            BaseRow row = (BaseRow) it.next();

            int soID = row.getObjID();
            int soClass = row.getObjClass();
            // Both assertions guard the discover lookup below against rows with no real object
            // behind them.
            Asserts.asserts(isValidSoObjID( soID, soClass), "soID must be greater than 0 unless soClass == CLASS_SITE" );
            Asserts.asserts( soClass > 0, "soClass must be greater than 0" );

			CMDiscover discover = row.getDiscoverObject( hContext );
			// Privilege 23 is checked against each selected object's discover object, not against
			// the package itself.
			if ( !hContext.hasPrivilege( 23, discover ) )
			{
                // the package subclass name is used in the error message

				if (isSaveAsCheck)
				{
                    // In save-as mode the first selected object without the privilege aborts with
                    // error 417, naming the package subclass from the dictionary.
                    ADNode node = ADictionary.getInstance().getNodeByID(pkgID.getSubClass() );
					throw new CMAppException( 417,
											  PCMessagesI18N.APDM_DISC_ERRSTRING,
											  hContext.getMessageText(
							  		          "IDS_MISSING_DISCPRIV", node.getName() ));
				}
				else
				{
					// Outside save-as, every failing row is collected by row ID and the audit
					// result becomes 0, so all failing rows are reported together.
					voa.addNoDiscItem(row.getID());
					voa.setResult(0);
				}
			}
		}

		// set flag for disc checking happen already
		voa.setCheckDiscPriv(true);

		// The flag is set after the loop, so any row that throws leaves it unset and a later call
		// repeats the whole check.
		return voa;
	}


	/** Verify the required fields that have no values
     * this is different than the base in that the Base class verifies we have sign offs and we
     * do not
     * @param hContext IClientContext
     * @param packageID CMObjectID the package numeric id for this
     * @param voa <return> the failed results
     * @return the resulting required fields (attributesID--->names) that failed
     * @throws CMAppException
     */
    public VOSvrAudit checkReqFieldsNoOverrideAllow(  IClientContext hContext, CMObjectID packageID, VOSvrAudit voa)
	throws CMAppException
    {
	    // Runs three independent audits in fixed order, each adding to the same voa; a failure in
	    // one does not stop the next.
	    ADictionary  dict      = ADictionary.getInstance();

        // check package type
        auditPkgType(hContext, packageID, dict, voa);

	    // check selected objects
        auditSelObjs(hContext, packageID, voa);

	    // check where sent
        auditWhereSent( hContext, packageID , voa );

	    return voa;
    }

    private void auditPkgType( IClientContext hContext, CMObjectID packageID, ADictionary dict, VOSvrAudit voa )
        throws CMAppException
    {
        // Reads attribute 12672 from row 0 of the cached cover page table.
        IBaseServerTable table   = getTable( 0 ).loadCachedTable( hContext, packageID );
        String pkgType = table.getValueByAtt(12672,0);

        // Null and empty string are both treated as missing.
        if(pkgType ==null || pkgType.equals(""))
        {

            String msg =getRequiredMissingMessage (hContext, getNumber (hContext, packageID),
											   dict.getNodeByID ( 12672).getName ()
											  , null);
             // set up info for audit UI
            voa.setNoOverrideAllow(true);
            // The same message is added as a missing required field, an audit result and an error
            // link, and the attribute ID is recorded so the client can point at the field.
            voa.addAuditReqMissing(msg);
            voa.addAuditResult( msg );

            // create link for result panel to display in areas
            VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(msg);

            voa.addErrorLinkResultList( voAuditLink );
            voa.addAuditAttID(12672);
            // Result 0 marks the audit as failed; the flag set just above makes the failure one
            // that cannot be overridden.
            voa.setResult(0);
        }
    }

    private void auditSelObjs(IClientContext hContext, CMObjectID packageID, VOSvrAudit voa) throws CMAppException
    {
        // An empty selected-objects table (3) fails the audit with the message key shown.
        auditSubObjects( hContext, packageID,3, "IDS_AUDIT_NO_SEL_OBJS", voa );
    }

    private void auditWhereSent( IClientContext hContext, CMObjectID packageID, VOSvrAudit voa) throws CMAppException
    {
        // An empty where-sent table (4) fails the audit the same way.
        auditSubObjects( hContext, packageID, 4, "IDS_AUDIT_NO_WHERE_SENT", voa );
    }

    private void auditSubObjects(IClientContext hContext, CMObjectID packageID, int tableID, String errorMsgKey,
           VOSvrAudit voa ) throws CMAppException
    {
        IBaseServerTable subObjTable = getTable(tableID).loadCachedTable( hContext, packageID );
        // Only emptiness is tested; the rows' contents are not checked.
        if ( !subObjTable.getIterator().hasNext() )
        {
            StringBuilder msgStr = new StringBuilder();
            msgStr.append( hContext.getMessageText( errorMsgKey ));

            // set up info for audit UI
            voa.addAuditReqMissing(msgStr.toString());
            voa.addAuditResult(msgStr.toString());
			// This failure is recorded with the no-override flag set to false.
			voa.setNoOverrideAllow(false);
            voa.setResult(0);

            // create link for result panel to display in areas
            VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setClassID(packageID.getObjClass ());
            voAuditLink.setObjectID(packageID.getObjectID ());
            // Example: table 3 links to tab 2 and table 4 to tab 3.
            voAuditLink.setTabID( tableID-1 );	// -1 for summary tab
            voAuditLink.setType( 2 );
            voAuditLink.setLinkString(msgStr.toString());
            voa.addErrorLinkResultList( voAuditLink );
        }
    }

    /** more specialized version of the canIDoThis method
     * @param hContext IClientContext hContext
     * @param packageID the object id that we are promoting
     * @param nullID not used
     * @param action the action we are doing
     * @return <resultant>  true if block is accepted
     * @throws CMAppException
     */
    public boolean canIDoThis( IClientContext hContext, CMObjectID packageID,
							  CMObjectID nullID , int action ) throws CMAppException {

		// The matrix is chosen from the current status type before the action range is checked, so
		// an unknown state type throws even for a valid action.
		int [] logicTable = selectCIDTLogicTable(hContext, packageID );
		boolean result = false;

		if ( LOG.isDebugEnabled () )
        {
            LOG.debug("canIDoThis: action: " + action);
        }

		// Matrices have 64 slots, so only actions 0 to 63 can be looked up; anything else throws
		// below.
		if ( action >= 0 && action < 64 )
		{
			// Bits are tested in priority order: ACCEPT wins, then REJECT, and only an entry with
			// neither bit reaches the privilege and approver checks.
			if ( testAction( logicTable, action, ACCEPT ) )
			{
				if ( LOG.isDebugEnabled () )
                {
                    LOG.debug("canIDoThis: ACCEPT");
                }

				result = true;
			}
			else if ( testAction ( logicTable,  action, REJECT ) )
			{
				if ( LOG.isDebugEnabled () )
                {
                    LOG.debug("canIDoThis: REJECT");
                }

				result = false;
			}
			else
			{
				// result is still false at this point, so this checks only the CHECK_USER_PRIV
				// bit.
				if ( !result && testAction ( logicTable,  action,  CHECK_USER_PRIV))
				{
                    int statusID = 0, nextStatusID = 0;
                    // For workflow actions the current and default next status IDs are passed to
                    // the privilege check; for other actions both stay 0.
                    if ( isWorkflowAction( action ))
                    {
                        statusID = getCurStatusID (hContext,packageID);
                        nextStatusID = getDefaultNextStatusID( hContext, packageID );
                    }
					// The 0 passed here is an ID argument to hasPriv, and its meaning is not shown
					// in this class.
					result = hasPriv(hContext, packageID, action,  0, statusID, nextStatusID);

					if ( LOG.isDebugEnabled () )
                    {
                        LOG.debug("canIDoThis: user priv: " + result);
                    }

                    // Extra rules can only turn a granted privilege into a refusal, never grant
                    // one.
                    result &= checkAdditionalRules(hContext, packageID, action);
				}

                // Reached even when the privilege check ran, so an entry with both bits (such as
                // review action 2) succeeds if either privilege or approver status holds.
                if ( !result && testAction ( logicTable,  action,  CHECK_IS_APPROVER))
				{

					if ( LOG.isDebugEnabled () )
                    {
                        LOG.debug("canIDoThis: is approver: " + isApprover(hContext, packageID, hContext.getUserID ()));
                    }

					result = isApprover (hContext, packageID, hContext.getUserID ());
					// For action 2 an observer is accepted when the user is not an approver.
					if ( !result && action == 2 )
					{
						result =  isObserver(hContext, packageID, hContext.getUserID ());
					}
				}
			}
		}
		else
		{
			// Actions outside 0 to 63 signal a programming error rather than a refusal.
			throw new CMDebugException( "Unknown workflow action: " + action );
		}

		if ( LOG.isDebugEnabled () )
        {
            LOG.debug("canIDoThis: final result: " + result);
        }

		return ( result );
	}

    /**
     * Starts from true so actions without a case pass unchanged.
     */
    private boolean checkAdditionalRules( IClientContext hContext, CMObjectID id, int action ) throws CMAppException
    {
        boolean result = true;

        switch ( action )
        {
            case 7 :
                // in released state, only allowed when there are failed transmission recipients
                if ( getCurrentStatusType(hContext, id) == 3 )
                {
                    // Action 7 in a released package needs at least one failed transmission; in
                    // other status types it is not restricted here.
                    result = hasFailedTransmission( hContext, id );
                }
                break;

            case 20:
                // Action 20 is refused whenever the preference disallows unsecure files, whatever
                // the status.
                if ( !ADPreference.allowUnsecureFile() )
                {
                    result = false;
                }
                break;

            case 29:
                if ( getCurStatusID( hContext, id ) == 0 )
                {
                    // Action 29 on a package whose current status ID is 0 needs privilege 9 on the
                    // workflow attribute.
                    result = hContext.hasPrivilege( 9, id, getWorkflowAttrID() );
                }
                break;
        }

        return result;
    }

    private boolean hasFailedTransmission(IClientContext hContext, CMObjectID id) throws CMAppException
    {
        boolean result = false;

        // Scans the cached where-sent table row by row and stops at the first match.
        IBaseServerTable whereSentTable = m_packageWhereSent.loadCachedTable( hContext, id);
        for ( int ii = 0; ii < whereSentTable.getRowCtr(); ii++)
        {
            // The transmission status is stored as text in attribute 12813 and parsed as an
            // integer; a value that is not a number raises NumberFormatException.
            String sTransmissionStatus = whereSentTable.getValueByAtt( 12813, ii);
            int iTransmitStatus = -1;
            if ( sTransmissionStatus != null )
            {
                // A null cell becomes -1 and so never matches.
                iTransmitStatus = Integer.parseInt( sTransmissionStatus );
            }
            // Example: rows with statuses "1", "5" stop at the second row with true; rows "1" and
            // null give false.
            if ( iTransmitStatus == 5 )
            {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean canIDoThis(IClientContext hContext, CMObjectID pkgID, CMObjectID ignore, int action,
                                       int nextStatusID, boolean changeStatusAction )throws CMAppException
    {
        // The changeStatusAction flag is dropped; the five-argument version decides.
        return canIDoThis( hContext, pkgID, ignore, action, nextStatusID );
    }


    /**  The targeted status IS known */
    public boolean canIDoThis(IClientContext hContext, CMObjectID pkgID, CMObjectID ignore,
                                       int action, int nextStatusID )throws CMAppException
    {
        // The target status type selects the rule: review (2) and released (3) have their own
        // handling, every other type uses the current-state matrix.
        int nextStatusType = getStatusType( hContext, pkgID, nextStatusID );
        boolean canDo = false;

        if ( LOG.isDebugEnabled())
        {
            LOG.debug("canIDoThis/nextStatus action/nextStatusID/nextStatusType/pkgID: " + action + "/" +
                                nextStatusID + "/" + nextStatusType + "/" + pkgID );
        }

        switch ( nextStatusType )
        {
            case 2:
                // Targeting review lets actions 3 and 4 go to the base class check.
                canDo = cidt_nextStateReview( hContext, pkgID, ignore, action, nextStatusID );
                break;
            case 3:
                // Targeting released refuses actions 3 and 4 outright.
                canDo = cidt_nextStateReleased( hContext, pkgID, ignore, action );
                break;
			default:
                canDo = canIDoThis(hContext, pkgID, ignore, action );
		}

         if ( LOG.isDebugEnabled())
        {
            LOG.debug("canIDoThis/nextStatus final result: " + canDo );
        }

        return canDo;
    }

    /** actions 3 and 4 toward a review status are checked by the base class */
    private boolean cidt_nextStateReview(IClientContext hContext, CMObjectID pkgID, CMObjectID ignore,
                                         int action, int nextStatusID) throws CMAppException
    {
        boolean canDo = false;
        switch ( action )
        {
            case 3:
            case 4:
                // Calls the base class's six-argument version, which this class overrides, so
                // there is no recursion back into the five-argument method here.
                canDo = super.canIDoThis( hContext, pkgID, ignore, action, nextStatusID, true );
                break;
            default:
                // Any other action ignores the target status and uses the current-state matrix.
                canDo = canIDoThis( hContext, pkgID, ignore, action );
                break;
        }
        return canDo;
    }

    /** actions 3 and 4 toward a released status are never allowed */
    private boolean cidt_nextStateReleased(IClientContext hContext, CMObjectID pkgID, CMObjectID ignore,
                                           int action) throws CMAppException
    {
        boolean canDo = false;
        switch ( action )
        {
            case 3:
            case 4:
                // No privilege or state check is consulted for these two actions.
                canDo = false;
                break;
            default:
                canDo = canIDoThis( hContext, pkgID, ignore, action );
                break;
        }
        return canDo;
    }


    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID containerID,
            CMObjectID keyObj) throws CMAppException
    {
        // Privilege 9 on the package is required for any table to be writable; without it the
        // method returns false before any status rule.
        if (!hContext.hasPrivilege(9, id))
            return false;

        // The status type comes from the current status ID.
        int wkflStatus = getStatusType(hContext, id, getCurStatusID(hContext, id));
        boolean result = true;
        if (3 == wkflStatus
                || 4 == wkflStatus)
        {
            // In released or completed packages only the extraction task, or the where-sent (4)
            // and cover page (0) tables, stay writable.
            result = isTOExtractionThread() || 4 == table
					|| 0 == table;
        }

        if (table == 8)
        {
            // The relationships table (8) overrides the released/completed rule: it is writable in
            // every status type except 5 and 6, so a released package still allows it.
            result = (wkflStatus != 5 && wkflStatus != 6);
        }

        return result;
    }

	/**
      * Return back the route session to be used for transmitting.
      * @return IRouteSession the outbound package session, or null if the lookup fails
      */
    public IRouteSession getRouteSession()
    {
        try
        {
            // Any exception from the lookup is swallowed and the method returns null, so callers
            // must handle a null session.
            return ServerBeanLookup.getOutPackageSession();
        }
        catch (Exception e)
        {

        }
        return null;
    }

    /**
     * Get the name of the stored proc
     * to send user notifications
     * @return the name of the procedure
     */
    public String getNotifyUserProcStr()
    {
        // The stored procedure name is the database package name from getPackageName with the
        // notify procedure appended.
        return  getPackageName() + ".fail_notify_outbound";
    }

	/**
	 * return all the valid next statuses except those of the completed type
	 *
	 * @param hContext IClientContext
	 * @param objID object id in cache table
	 * @param privBased passed on to the base class
	 * @return IDName[]
	 * @throws CMAppException
	 */
    public IDName[] getAllNextStatusList(IClientContext hContext, CMObjectID objID, boolean privBased)
            throws CMAppException
    {
		// The base class supplies the candidate statuses; a null list is passed through unchanged.
		IDName[] idns = super.getAllNextStatusList( hContext, objID, privBased );

		if ( idns == null )
		{
			return idns;
		}

		List<IDName> idnsNoComplete = new ArrayList<IDName>(idns.length);
		for (IDName idn : idns)
		{
			ADChangeStatus node = (ADChangeStatus) ADictionary.getInstance().getNodeByID(idn.getID());
			// Each ID is looked up in the dictionary and cast to ADChangeStatus; entries of state
			// type 4 (completed) are dropped.
			if ( node.getStateType() != 4 )
            {
                idnsNoComplete.add(idn);
            }
		}
		// Example: three candidates of types 2, 3 and 4 return the first two in their original
		// order.
		return idnsNoComplete.toArray(new IDName[0]);
	}

    public int logDataTransmissionAction(IClientContext hContext, CMObjectID objID, String details, int statusID)
            throws CMAppException
    {
        // The package is marked for a locked-object refresh in the current transaction before the
        // history entry is written.
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);

        BaseServiceChangeHistory historyTable = (BaseServiceChangeHistory) getTable(getHistoryTableID());
        // Appends one history row carrying the given details and status ID through the history
        // table (7); the remaining arguments are fixed values.
        historyTable.appendHistory(hContext, objID, 4, 84, false, details, null, null, 0, "", false, false, false, null, statusID, 0, null );

        // Always returns 0; failures come back only as CMAppException.
        return 0;
    }

    /**
     * @return  DB package name
     */
    public String getPackageName()
    {
        // Database package name used as the prefix in getNotifyUserProcStr.
        return "agile_server_outbound";

    }

	/**
	 * This method will return the behavior of fail notify outbound action item.
	 * Failed transmission recipients are never cancelled but re processed.
	 * Returns 1 (reprocess).
	 * @param cmObjectId CMObjectID
	 * @return int value.
	 */
	public int checkUnreleaseRule(IClientContext mClientContext, CMObjectID cmObjectId)
	{
		// Returns 1 for every object, which the comment above names the reprocess behaviour.
		return 1;
	}

	protected BaseServiceAI getAffectedItem()
	{
		// No affected-item service exists for this object type.
		return null;
	}

	public int getStatusAttID()
	{
		// Status is stored in attribute 12674; getStatusLCPAttID returns the same attribute.
		return(12674);
	}

	public int getStatusTypeAttID()
	{
		return(12649);
	}

	public int getTypeAttr()
	{
		return(12672);
	}

	public int getWorkflowAttrID()
	{
		return(12676);
	}

	public int getAttrOriginator()
	{
		return(12671);
	}

	public int getDescriptionAttr()
	{
		// Same attribute as getDescriptionAttID and the one exempted in isSpecialHandleNeeded.
		return(12675);
	}

	public int getDescriptionAttID() {

		return (12675);
	}

	/**
	 * There is no Reason field, so 0 is returned
	 */

	public int getReasonAttr()
	{
		// 0 is returned instead of an attribute ID.
		return(0);
	}

	/**
	 * Returns the eligible change analysts
	 */
	public IDName[] getAllOwners(IClientContext hContext, CMObjectID objID) throws CMAppException
	{
		// The eligible owners are the change analysts from service 11595, regardless of the
		// package passed in.
		return ((IBaseUserService) ServiceLookup.getService( 11595 )).getAllChangeAnalysts();
	}

	public int getChangeOwnerAtt(CMObjectID cmObjectID) {

		// The owner attribute is the same as getAttrOriginator, for any object ID.
		return (12671);
	}

	public int getRevAttID()
	{
		// -1 is returned instead of a revision attribute ID.
		return -1;
	}

	/**
	 * returns the status attribute id
	 */
	public int getStatusLCPAttID()
	{
		return(12674);
	}

	/**
	 * Returns userID of object's creator, read from the cover page table
	 */
	public int getCreateUserID(IClientContext hContext, CMObjectID objID)
	{
		try
		{
			// Reads the creator from the cached cover page table.
			return ((VOTableCoverPage) getTable(0).loadCachedTable(hContext, objID)).getCreateUserID();
		}
		catch (CMAppException e)
		{
			//do not throw a CMAppException, since this is for internal processing only.
		}

		// Any CMAppException while loading the cover page yields 0.
		return 0;
	}

	public int getCreateDateAttr() {
		// Creation date attribute for this object type.
		return (12677);
	}

	public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId)
			throws CMAppException
    {
		// At most two tables are added: the cover page with the four attributes from
		// getPackageAttributes, then the attachments.
		ArrayList<IBaseClientTable> IBaseClientList = new ArrayList<IBaseClientTable>(5);
		PreviewVO pVO = new PreviewVO();
		IBaseClientTable coverPageTable = getPreviewTable(hContext, cmObjectID, 0, null, null, getPackageAttributes(), null);
		IBaseClientTable attachmentTable = getPreviewTable(hContext, cmObjectID, 6, null, null, getBusineessObjAttachAttributes(), null);

		// The counter keeps the list dense, so a null cover page puts the attachment table at
		// index 0.
		int ii = 0;
		if (coverPageTable != null)
			IBaseClientList.add(ii++, coverPageTable);
		if (attachmentTable != null)
			IBaseClientList.add(ii++, attachmentTable);

		pVO.setIBaseClientList(IBaseClientList);
		RelationshipsRule relationshipsRule = new RelationshipsRule();

		try
		{
			// Rule info and relationship rule are loaded together; an exception from either leaves
			// only the fields already set.
			VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
			pVO.setVOCellRule(ruleInfo);

			// The relationship rule is looked up only when both rule objects are present;
			// otherwise an empty RelationshipsRule is sent.
			if (ruleInfo != null && ruleInfo.getCtrObj() != null && ruleInfo.getEffObj() != null)
			{
				relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCtrObj().getKey(), ruleInfo.getEffObj().getKey());
			}
			pVO.setRelationshipRule(relationshipsRule);
		}
		catch (CMAppException ee)
		{
			//If user don't have access over Business Rule....
			if (ee.getErrorID() == 407)
				pVO.setReadRule(false);
			else
			//We should send safe message...
				pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
		}
		// Error 407 clears the read-rule flag; other errors send the exception message inside a
		// new VOCellRule.
		return pVO;
	}

	/*
	 * Transfer orders: creates the lock entry and requests extraction on release,
	 * deletes the lock entry on completion.
	 */
	protected void checkACSNotification(CMObjectID objID, int nextStatusID)
	{
		try
		{
			// Any failure in this method is logged and swallowed, so it never propagates to the
			// caller.
			final int objClass = objID.getObjClass();

			// A class of -5 is only logged; the method continues and none of the branches below
			// match it.
			if ( objClass == -5 && LOG.isEnabled() )
			{
				LOG.error("Oops! Didn't get object class in checkACSNotification");
			}

			// Only packages of classes 11761 and 12662 get lock entries and extraction requests.
			if ( objClass == 11761 || objClass == 12662 )
			{
				ADChangeStatus wfStatus = (ADChangeStatus) ADictionary.getInstance().getNodeByID(nextStatusID);
				// A target status of type 3 (released) creates the lock entry first and then asks
				// the extraction task to run.
				if (wfStatus.getStateType() == 3)
				{
					Locking.createLockEntry(objID);

					PCExtractTask.getInstance().requestExtraction();
				}
				else if (wfStatus.getStateType() == 4)
				{
					// A target status of type 4 (completed) removes the lock entry created on
					// release.
					Locking.deleteLockEntry(objID);
				}
			}
		}
		catch ( Throwable t )
		{
			if(LOG.isEnabled())
			{
				LOG.error("Looking for Tranfer Orders", t);
			}
		}
	}

    protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID,
                                             int sTableID, int lAttID, int attachID, int fileVersion,
                                             int page, CMObjectID changeID) throws CMAppException
    {
        // Loads the requested table through its sub-table service with a fresh warning holder,
        // rather than through this class's marshalTable.
        RequestLoadTable request = new RequestLoadTable( sTableID, new CMWarning(), 0, 0, 0 );
        IBaseClientTable iTable = getTable( sTableID ).marshalTable( hContext, objID, request );
        // An empty table gives null rather than an error.
        if ( iTable.getRowCtr() == 0 )
        {
            return null;
        }
        // The attachment table (6) uses the file-specific lookup keyed by attachment, version and
        // page.
        if ( sTableID == 6 )
        {
            return getBannerFileAttributeValue( iTable, lAttID, attachID, fileVersion, page );
        }
        else
        {
            // Other tables are read from the row whose ID equals the package's object ID.
            IBaseRow row  =  (iTable.getRow(objID.getObjectID())).getVORow();
            int attIndex = iTable.findColumn( lAttID );
            // An unreadable cell returns the localized permission-denied text instead of its
            // value.
            if ( !row.getCellReadability(attIndex) )
            {
                return PCMessagesI18N.APDM_PERM_DENIED.resolve( hContext.getLocale());
            }
            // A null cell gives null; otherwise its display string is returned.
            VOCell result = row.getCellValue( attIndex );
            return result == null ? null : result.getDisplayString();
        }
    }


	private IntArray getPackageAttributes()
	{
		// The four attributes are name (12673), type (12672), description (12675) and status
		// (12674), matching the getters above.
		IntArray attArray = new IntArray();
		attArray.add (12673);
		attArray.add (12672);
		attArray.add (12675);
        attArray.add (12674);
		return attArray;
	}

    //
	// Transition matrix for canIDoThis method of object action
	//
    private static int PENDING_CANIDOTHIS[] = new int[64];

    /**
     * Every matrix has 64 entries indexed by action number; any index not assigned in the static
     * block stays 0, so it has no bits set and canIDoThis returns false for it.
     */
    private static int SUBMIT_CANIDOTHIS[] = new int[64];

    private static int REVIEW_CANIDOTHIS[] = new int[64];

    private static int RELEASED_CANIDOTHIS[] = new int[64];

    private static int COMPLETE_CANIDOTHIS[] = new int[64];

    private static int CANCEL_CANIDOTHIS[] = new int[64];

    private static int HOLD_CANIDOTHIS[] = new int[64];

    private static int INVALID_CANIDOTHIS[] = new int[64];

    private static int NO_WORKFLOW_CANIDOTHIS[] = new int[64];

    /**
     * The counter is increased once per constant, giving ACCEPT 1, REJECT 2, CHECK_USER_PRIV 4,
     * CHECK_RELEASE_AUDIT 8 and CHECK_IS_APPROVER 16.
     */
    private static int ACTION_COUNTER = 0;
    /**
     * These constants depend on the counter, so they are set during class initialization in
     * textual order; the static block must stay below them or every mask would be 0.
     */
    private static final int ACCEPT = 1<<ACTION_COUNTER++;
    private static final int REJECT = 1<<ACTION_COUNTER++;
    private static final int CHECK_USER_PRIV = 1<<ACTION_COUNTER++;
    private static final int CHECK_RELEASE_AUDIT = 1<<ACTION_COUNTER++;
    private static final int CHECK_IS_APPROVER = 1<<ACTION_COUNTER++;
    /**
     * Fills each matrix entry with one bit, or an OR of bits, from the constants above.
     */
    static
    {
		//
        // pending
        //
        PENDING_CANIDOTHIS[0] = REJECT;
        PENDING_CANIDOTHIS[1] = REJECT;
        PENDING_CANIDOTHIS[2] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[3] = REJECT;
        PENDING_CANIDOTHIS[4] = REJECT;
        PENDING_CANIDOTHIS[5] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[6] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[7] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[8] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[9] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[10] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[11] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[12] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[13] = REJECT;
        PENDING_CANIDOTHIS[14] = REJECT;
        PENDING_CANIDOTHIS[15] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[16] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[17] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[18] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[19] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[20] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[21] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[22] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[23] = CHECK_USER_PRIV;
        // Indexes 24 and 25 are never assigned in any matrix, and neither are 36 to 41 or 43 and
        // above, so those actions are always refused.
        PENDING_CANIDOTHIS[26] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[27] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[28] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[29] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[30] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[31] = CHECK_USER_PRIV;
        PENDING_CANIDOTHIS[33] = CHECK_USER_PRIV;
		PENDING_CANIDOTHIS[34] = REJECT;
		PENDING_CANIDOTHIS[32] = REJECT;
		PENDING_CANIDOTHIS[35] = CHECK_USER_PRIV;
		// Action 42 is the only entry above 35 and requires the user privilege in every matrix.
		PENDING_CANIDOTHIS[42] = CHECK_USER_PRIV;

        //
        // Submit_To_PM
        //
        SUBMIT_CANIDOTHIS[0] = REJECT;
        SUBMIT_CANIDOTHIS[1] = REJECT;
        SUBMIT_CANIDOTHIS[2] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[3] = REJECT;
        SUBMIT_CANIDOTHIS[4] = REJECT;
        SUBMIT_CANIDOTHIS[5] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[6] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[7] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[8] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[9] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[10] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[11] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[12] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[13] = REJECT;
        SUBMIT_CANIDOTHIS[14] = REJECT;
        SUBMIT_CANIDOTHIS[15] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[16] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[17] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[18] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[19] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[20] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[21] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[22] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[23] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[26] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[27] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[28] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[29] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[30] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[31] = CHECK_USER_PRIV;
        SUBMIT_CANIDOTHIS[33] = CHECK_USER_PRIV;
		SUBMIT_CANIDOTHIS[34] = REJECT;
		SUBMIT_CANIDOTHIS[32] = REJECT;
		SUBMIT_CANIDOTHIS[35] = CHECK_USER_PRIV;
		SUBMIT_CANIDOTHIS[42] = CHECK_USER_PRIV;

        //
        // Review
        //
        REVIEW_CANIDOTHIS[0] = CHECK_IS_APPROVER;
        REVIEW_CANIDOTHIS[1] = CHECK_IS_APPROVER;
        // Holds 4 | 16 = 20, so neither ACCEPT nor REJECT matches and both the privilege check
        // and, if that fails, the approver check run.
        REVIEW_CANIDOTHIS[2] = CHECK_USER_PRIV| CHECK_IS_APPROVER;
        REVIEW_CANIDOTHIS[3] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[4] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[5] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[6] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[7] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[8] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[9] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[10] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[11] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[12] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[13] = REJECT;
        REVIEW_CANIDOTHIS[14] = REJECT;
        REVIEW_CANIDOTHIS[15] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[16] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[17] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[18] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[19] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[20] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[21] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[22] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[23] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[26] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[27] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[28] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[29] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[30] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[31] = CHECK_USER_PRIV;
        REVIEW_CANIDOTHIS[33] = CHECK_USER_PRIV;
		REVIEW_CANIDOTHIS[34] = REJECT;
		REVIEW_CANIDOTHIS[32] = REJECT;
		REVIEW_CANIDOTHIS[35] = CHECK_USER_PRIV;
		REVIEW_CANIDOTHIS[42] = CHECK_USER_PRIV;

        //
        // Released
        //
        RELEASED_CANIDOTHIS[0] = REJECT;
        RELEASED_CANIDOTHIS[1] = REJECT;
        RELEASED_CANIDOTHIS[2] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[3] = REJECT;
        RELEASED_CANIDOTHIS[4] = REJECT;
        RELEASED_CANIDOTHIS[5] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[6] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[7] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[8] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[9] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[10] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[11] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[12] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[13] = REJECT;
        RELEASED_CANIDOTHIS[14] = REJECT;
        // Released and completed matrices reject actions 15, 17, 18, 20, 23, 28 and 29 that the
        // pending matrix sends to the privilege check.
        RELEASED_CANIDOTHIS[15] = REJECT;
        RELEASED_CANIDOTHIS[16] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[17] = REJECT;
        RELEASED_CANIDOTHIS[18] = REJECT;
        RELEASED_CANIDOTHIS[19] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[20] = REJECT;
        RELEASED_CANIDOTHIS[21] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[22] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[23] = REJECT;
        RELEASED_CANIDOTHIS[26] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[27] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[28] = REJECT;
        RELEASED_CANIDOTHIS[29] = REJECT;
        RELEASED_CANIDOTHIS[30] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[31] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[33] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[34] = REJECT;
        RELEASED_CANIDOTHIS[32] = REJECT;
        RELEASED_CANIDOTHIS[35] = CHECK_USER_PRIV;
        RELEASED_CANIDOTHIS[42] = CHECK_USER_PRIV;

        //
        // Complete
        //
        COMPLETE_CANIDOTHIS[0] = REJECT;
        COMPLETE_CANIDOTHIS[1] = REJECT;
        COMPLETE_CANIDOTHIS[2] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[3] = REJECT;
        COMPLETE_CANIDOTHIS[4] = REJECT;
        COMPLETE_CANIDOTHIS[5] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[6] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[7] = REJECT;
        COMPLETE_CANIDOTHIS[8] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[9] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[10] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[11] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[12] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[13] = REJECT;
        COMPLETE_CANIDOTHIS[14] = REJECT;
        COMPLETE_CANIDOTHIS[15] = REJECT;
        COMPLETE_CANIDOTHIS[16] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[17] = REJECT;
        COMPLETE_CANIDOTHIS[18] = REJECT;
        COMPLETE_CANIDOTHIS[19] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[20] = REJECT;
        COMPLETE_CANIDOTHIS[21] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[22] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[23] = REJECT;
        COMPLETE_CANIDOTHIS[26] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[27] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[28] = REJECT;
        COMPLETE_CANIDOTHIS[29] = REJECT;
        COMPLETE_CANIDOTHIS[30] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[31] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[33] = CHECK_USER_PRIV;
        COMPLETE_CANIDOTHIS[34] = REJECT;
        COMPLETE_CANIDOTHIS[32] = REJECT;
        COMPLETE_CANIDOTHIS[35] = CHECK_USER_PRIV;
		COMPLETE_CANIDOTHIS[42] = CHECK_USER_PRIV;

        //
        // Cancelled
        //
        CANCEL_CANIDOTHIS[0] = REJECT;
        CANCEL_CANIDOTHIS[1] = REJECT;
        CANCEL_CANIDOTHIS[2] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[3] = REJECT;
        CANCEL_CANIDOTHIS[4] = REJECT;
        CANCEL_CANIDOTHIS[5] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[6] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[7] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[8] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[9] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[10] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[11] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[12] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[13] = REJECT;
        CANCEL_CANIDOTHIS[14] = REJECT;
        CANCEL_CANIDOTHIS[15] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[16] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[17] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[18] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[19] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[20] = REJECT;
        CANCEL_CANIDOTHIS[21] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[22] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[23] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[26] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[27] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[28] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[29] = REJECT;
        CANCEL_CANIDOTHIS[30] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[31] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[33] = CHECK_USER_PRIV;
        CANCEL_CANIDOTHIS[34] = REJECT;
        CANCEL_CANIDOTHIS[32] = REJECT;
        CANCEL_CANIDOTHIS[35] = CHECK_USER_PRIV;
		CANCEL_CANIDOTHIS[42] = CHECK_USER_PRIV;

        //
        // Hold Table
        //
        HOLD_CANIDOTHIS[0] = REJECT;
        HOLD_CANIDOTHIS[1] = REJECT;
        HOLD_CANIDOTHIS[2] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[3] = REJECT;
        HOLD_CANIDOTHIS[4] = REJECT;
        HOLD_CANIDOTHIS[5] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[6] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[7] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[8] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[9] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[10] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[11] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[12] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[13] = REJECT;
        HOLD_CANIDOTHIS[14] = REJECT;
        HOLD_CANIDOTHIS[15] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[16] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[17] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[18] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[19] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[20] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[21] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[22] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[23] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[26] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[27] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[28] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[29] = REJECT;
        HOLD_CANIDOTHIS[30] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[31] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[33] = CHECK_USER_PRIV;
        HOLD_CANIDOTHIS[34] = REJECT;
        HOLD_CANIDOTHIS[32] = REJECT;
        HOLD_CANIDOTHIS[35] = CHECK_USER_PRIV;
		HOLD_CANIDOTHIS[42] = CHECK_USER_PRIV;

        //
        // Invalid table
        INVALID_CANIDOTHIS[0] = REJECT;
        INVALID_CANIDOTHIS[1] = REJECT;
        // Invalid state also rejects action 2, which every other matrix sends to a privilege
        // check.
        INVALID_CANIDOTHIS[2] = REJECT;
        INVALID_CANIDOTHIS[3] = REJECT;
        INVALID_CANIDOTHIS[4] = REJECT;
        INVALID_CANIDOTHIS[5] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[6] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[7] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[8] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[9] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[10] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[11] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[12] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[13] = REJECT;
        INVALID_CANIDOTHIS[14] = REJECT;
        INVALID_CANIDOTHIS[15] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[16] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[17] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[18] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[19] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[20] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[21] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[22] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[23] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[26] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[27] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[28] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[29] = REJECT;
        INVALID_CANIDOTHIS[30] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[31] = CHECK_USER_PRIV;
        INVALID_CANIDOTHIS[33] = CHECK_USER_PRIV;
		INVALID_CANIDOTHIS[34] = REJECT;
		INVALID_CANIDOTHIS[32] = REJECT;
		INVALID_CANIDOTHIS[35] = CHECK_USER_PRIV;
		INVALID_CANIDOTHIS[42] = CHECK_USER_PRIV;

        //
        // ----- no workflow -----
        //
        NO_WORKFLOW_CANIDOTHIS[0] = REJECT;
        NO_WORKFLOW_CANIDOTHIS[1] = REJECT;
        NO_WORKFLOW_CANIDOTHIS[2] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[3] = REJECT;
        NO_WORKFLOW_CANIDOTHIS[4] = REJECT;
        NO_WORKFLOW_CANIDOTHIS[5] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[6] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[7] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[8] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[9] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[10] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[11] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[12] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[13] = REJECT;
        NO_WORKFLOW_CANIDOTHIS[14] = REJECT;
        // The only ACCEPT entry: without a workflow, action 15 is allowed with no further checks.
        NO_WORKFLOW_CANIDOTHIS[15] = ACCEPT;
        NO_WORKFLOW_CANIDOTHIS[16] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[17] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[18] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[19] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[20] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[21] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[22] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[23] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[26] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[27] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[28] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[29] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[30] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[31] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[32] = REJECT;
        NO_WORKFLOW_CANIDOTHIS[33] = CHECK_USER_PRIV;
        NO_WORKFLOW_CANIDOTHIS[34] = REJECT;
        NO_WORKFLOW_CANIDOTHIS[35] = CHECK_USER_PRIV;
		NO_WORKFLOW_CANIDOTHIS[42] = CHECK_USER_PRIV;
	}

      /** selectCIDTLogicTable
       * @param hContext IClientContext
       * @param packageID the object id that we need the table for
       * @return the appropriate action list table to examine for canIDoThis conditions
       * @throws  CMAppException
       */
      private int [] selectCIDTLogicTable(IClientContext hContext, CMObjectID packageID) throws CMAppException
  {
	  int[] logicTable;

	  // Only for debugging; the workflow and status lookups here repeat the ones below.
	  if ( LOG.isDebugEnabled() )
      {
            LOG.debug("************************************************");
            LOG.debug("selectCIDTLogicTable: workflow ID: " + getWorkFlowID(hContext, packageID));
        if ( getWorkFlowID(hContext, packageID) != 0 )
        {
            LOG.debug("selectCIDTLogicTable: curStateID/Name: " + getCurStatusID( hContext, packageID ) +
                                "/" + getStatusName( hContext, packageID, getCurStatusID( hContext, packageID )));
        }
            LOG.debug("selectCIDTLogicTable: packageID: " + packageID);
            LOG.debug("selectCIDTLogicTable: user ID: " + hContext.getUserID());
      }

	  // A workflow ID of 0 means no workflow, and the matrix is chosen without looking at a
	  // status.
	  if ( getWorkFlowID(hContext, packageID) == 0 )
	  {
		   logicTable = NO_WORKFLOW_CANIDOTHIS;
	  }
	  else
	  {
		// The status type selects one of eight matrices, 0 pending through 7 invalid.
		int  curStateType = getCurrentStatusType( hContext, packageID );
		if ( LOG.isDebugEnabled() )
        {
            LOG.debug("selectCIDTLogicTable: curStateType: " + curStateType);
        }

		switch ( curStateType)
		{
			case 0		 : logicTable = PENDING_CANIDOTHIS; break;
			case 1		 : logicTable = SUBMIT_CANIDOTHIS; break;
			case 2 		 : logicTable = REVIEW_CANIDOTHIS; break;
			case 3		 : logicTable = RELEASED_CANIDOTHIS; break;
			case 4		 : logicTable = COMPLETE_CANIDOTHIS; break;
			case 5		 : logicTable = CANCEL_CANIDOTHIS; break;
			case 6		 : logicTable = HOLD_CANIDOTHIS; break;
			case 7		 : logicTable = INVALID_CANIDOTHIS; break;

			// Status types outside 0 to 7 signal a programming error.
			default:
				throw new CMDebugException( "Unknown workflow state: " + curStateType );
		}
	  }
      return logicTable;
  }

      /** the mask of two known things.
       * @param logicTable int[]&nbsp;action&nbsp;table<br>
       * @param action int&nbsp;action&nbsp;index<br>
       * @param howToTest int&nbsp;the&nbsp;mask<br>
       * @return <resultant> true iff we have a match
       */
      private boolean testAction(int [] logicTable, int action, int howToTest)
      {
      	// Example: REVIEW entry 20 tested with CHECK_USER_PRIV 4 gives 4, so true; tested with
      	// ACCEPT 1 gives 0, so false.
      	return((logicTable[action] & howToTest) != 0);
      }

    /** true when called from the extraction task, detected through the current stack trace */
    private boolean isTOExtractionThread()
    {
        // True whenever the class name PCExtractTask appears anywhere in the current call stack,
        // at any depth.
        return getStackTrace().indexOf("PCExtractTask")!= -1;
    }

    private String getStackTrace()
    {
        StringWriter strWriter = new StringWriter();
        // Builds the full stack trace as text on every call, so each checkModify and
        // isTableWritable call in a released package pays that cost.
        new Exception().printStackTrace(new PrintWriter(strWriter));
        return strWriter.toString();
    }

    /** reimplemented for this BO*/
    public int getRelationshipsTableID ()
    {
        // Must equal the relationships case in getTable and the table 8 rules in needSaveAs and
        // isTableWritable.
        return 8;
    }
	/**
	 * Action item rows (table 9) bypass the base class; all other tables use the inherited update.
	 */
	public IBaseRow updateRow(IClientContext hContext, CMObjectID  cmObjectId, RequestRow rowRequest) throws CMAppException
	{
		IBaseRow row = null;


		if( rowRequest.getTableID() == 9)
		{
			TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
			// The package is marked for a locked-object refresh before the helper changes the
			// item.
			tInfo.addRefreshLockedObject( cmObjectId );
			row = ActionItemHelper.updateActionItem(hContext,cmObjectId, rowRequest);
			// The flag is recomputed after the change so it reflects the updated item list.
			updateOutBoundFlag(cmObjectId);
			// The package lock is released after each action item change.
			releaseLock(hContext,cmObjectId);
		}
		else{
			row = super.updateRow(hContext,cmObjectId, rowRequest);
		}

		return row;
	}
	public int deleteRow(IClientContext hContext, CMObjectID  cmObjectId, RequestRow rowRequest) throws CMAppException
	{
		// Same order as updateRow: refresh mark, helper delete, flag update, lock release.
		int rowDeleted = 0;
		if( rowRequest.getTableID() == 9)
		{
			TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
			tInfo.addRefreshLockedObject( cmObjectId );
			rowDeleted = ActionItemHelper.deleteActionItems(hContext,cmObjectId, rowRequest);
			updateOutBoundFlag(cmObjectId);
			releaseLock(hContext,cmObjectId);
		}
		else{
			rowDeleted = super.deleteRow(hContext,cmObjectId, rowRequest);
		}

		return rowDeleted;

	}
	public IBaseRow appendUpdateRow(IClientContext hContext, CMObjectID  cmObjectId, RequestRow rowRequest) throws CMAppException
	{
		IBaseRow row = null;
		int tableID = rowRequest.getTableID();

		if( tableID == 9)
		{
			// The dirty attribute IDs and values are parallel arrays, so an attribute's index in
			// one gives its value in the other.
			IntArray arrAttrIds = new IntArray (rowRequest.getDirtyAttrIDs());
			String attValues[] = rowRequest.getDirtyValues();

			// Only when a revision with a non-zero object ID is attached.
			if(rowRequest.getRevision()!=null && rowRequest.getRevision().getObjectID()!=0)
			{

				ChangeService changeService = (ChangeService)ServiceLookup.getService(rowRequest.getRevision());
				// The value at the position of attribute 18151 is overwritten with the ID of the
				// revision's current owner, taken from that revision's change service.
				attValues[arrAttrIds.indexOf(18151)] = String.valueOf(changeService.getCurrentOwner(hContext, rowRequest.getRevision() ).getID());
			}


			TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
			tInfo.addRefreshLockedObject( cmObjectId );
			// Inserted through the helper, followed by the same flag update and lock release as
			// updateRow.
			row = ActionItemHelper.insertActionItem(hContext,cmObjectId, rowRequest);
			updateOutBoundFlag(cmObjectId);
			releaseLock(hContext,cmObjectId);
		}
		else{
			row = super.appendUpdateRow(hContext,cmObjectId, rowRequest);
		}

		return row;
	}

	private boolean hasActionItems(CMObjectID cmObjectId) throws CMAppException
	{
		boolean hasActionItems = false;

		// Reads all action items of the package by object ID and class.
		List actionItemVOList =
			ActionItemMgr.getInstance().getActionItems(cmObjectId.getObjectID(),cmObjectId.getObjClass());
		Iterator iterator = actionItemVOList.iterator();

		// Stops at the first item whose status is not 3; example: statuses 3, 3, 1 give true, all
		// 3 or an empty list give false.
		while(iterator.hasNext()){
			ActionItemVO aiVO = (ActionItemVO)iterator.next();

			// status 3 items are not counted
			if(aiVO.getStatus()==3){
				continue;
			}
			else{
				hasActionItems=true;
				break;

			}
		}

		return hasActionItems;
	}
	private void updateOutBoundFlag(CMObjectID cmObjectId) throws CMAppException
	{
		boolean hasActionItems = hasActionItems(cmObjectId);

		// Writes 1 when open action items remain and 0 otherwise, under flag number 15 for this
		// object ID.
		SetupDAO.getInstance().updateOutBoundFlag(cmObjectId.getObjectID(),
				15,hasActionItems?1:0);
	}

	public IBaseClientTable getTableByRowID(IClientContext hContext,CMObjectID cmObjectId,
			long rowId,RequestLoadTable request) throws CMAppException
	{
		IBaseClientTable table = null;

		// Only the action item table (9) can be looked up by row ID; every other table ID returns
		// null.
		switch (request.getTableID())
		{
			case 9:
				table = ActionItemHelper.getTableByRowID(hContext, cmObjectId,rowId,request);
				break;
		}

		return table;
	}

    /**
     * Forcibly re-processes the transfer order.
     * @param originator The client context of the user who originally triggered the workflow.
     * @param ctx The client context used to load and update the tables.
     * @param outPackageID The outbound package object id.
     * @throws CMAppException
     */
    public void reprocess(IClientContext originator, IClientContext ctx, CMObjectID outPackageID) throws CMAppException
    {
        // Every exception, including CMAppException, is wrapped in a new CMAppException.
        try
        {
            // Retry "Where Sent" recipients
            CMWarning warningMask = new CMWarning();
            // The where-sent table (4) is loaded through marshalTable, so the privilege 12 check
            // applies to ctx.
            RequestLoadTable requestLoadTable = new RequestLoadTable( 4, warningMask, 0, 0, 1 );
            IBaseClientTable toWSTable = marshalTable(ctx, outPackageID, requestLoadTable);

            // The refresh mark goes on the originator's transaction, not on ctx.
            TransactionInfo tInfo = (TransactionInfo) originator.getTransactionInfo();
            tInfo.addRefreshLockedObject( outPackageID );
            // Two columns are set on every row: 12813 to 1 and 12814 to the localized reprocess
            // note.
            int [] attrID = { 12813 , 12814 };

            Locale messagelocale = originator.getLocale();
            // The originator must be a UserContext; any other context fails the cast, and the
            // error is wrapped below.
            String transNote = ((UserContext) originator).getMessageText(messagelocale, PCTextI18N.APDM_ACS_REPROCESS.getKey());

            // Writing 1 into 12813 replaces any 5, so hasFailedTransmission returns false for
            // these rows afterwards.
            String [] values = { Integer.toString( 1 ),
                        transNote};

            // One update per row, each with its own warning holder.
            for (int wsIndex = 0; wsIndex < toWSTable.getRowCtr(); wsIndex++)
            {
                CMWarning warning = new CMWarning();
                RequestRow requestRow = new RequestRow( toWSTable.getTableID(), warning,
                                                        toWSTable.getRowByIndex(wsIndex).getID(),
                                                        attrID, values );
				// Skips the modify privilege check so rows can be updated in released or completed
				// packages.
				requestRow.setSkipModifyPrivCheck( true );
                // Goes through this class's updateRow, which passes table 4 to the base class.
                updateRow( ctx, outPackageID, requestRow );
            }

			ADictionary dictionary = ADictionary.getInstance();
			int workflowID = getWorkFlowID(ctx, outPackageID);
            ADWorkFlow wfNode = (ADWorkFlow) dictionary.getNodeByID( workflowID );
			// The target status is the workflow's release status, and its type is looked up for
			// the status update.
			int statusID = wfNode.getReleaseID();
			int statusType = getStatusType(ctx, outPackageID, statusID);
			// Status is written directly through the cover page service, without the promotion
			// checks in canIDoThis.
			m_packageRow.updateStatus(statusID, statusType, outPackageID.getObjectID());

			// Creates the lock entry the same way a release does in checkACSNotification.
			Locking.createLockEntry(outPackageID);

            // Process "Action Items"
			requestLoadTable = new RequestLoadTable( 9, warningMask, 0, 0, 1 );
			// Action items (table 9) are loaded through marshalTable, which hands them straight to
			// ActionItemHelper.
			IBaseClientTable toActionItemTable = marshalTable(ctx, outPackageID, requestLoadTable);

			// Each action item gets attribute 18150 set to 3.
			attrID = new int[] {18150};
            values = new String[] { Integer.toString(3) };
            // Each update goes through updateRow's table 9 branch, which recomputes the flag and
            // releases the lock per row.
            for (int aiIndex = 0; aiIndex < toActionItemTable.getRowCtr(); aiIndex++)
            {
                CMWarning warning = new CMWarning();
                RequestRow requestRow = new RequestRow( toActionItemTable.getTableID(), warning,
														toActionItemTable.getRowByIndex(aiIndex).getID(),
														attrID, values );
				requestRow.setSkipModifyPrivCheck( true );
                updateRow( ctx, outPackageID, requestRow );
            }

            // Explicitly sets flag 15 to 0 once all items are updated; with zero action items this
            // is the only flag write.
            SetupDAO.getInstance().updateOutBoundFlag(outPackageID.getObjectID(),
                                                      15,0);
            // Releases the lock in the originator's context at the end.
            releaseLock(originator ,outPackageID);
        }
        catch (Exception e)
        {
            // The original exception is passed as the cause.
            throw new CMAppException( e );
        }
    }
}
