package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.common.client.value.IntRef;
import com.jalvono.pc.cmserver.base.AttachmentRowFilterInfo;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.VOTableAttachmentFiles;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.webfs.client.ContentService;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Data access for attachments: checkout, version flags, file checksums,
 * object creation and hard delete.
 */
public class AttachmentDAO extends BaseRouteDAO
{

    /**
    * This method cancels the checkout of an object
    *
    * @param objID The object ID
    * @param versionPrevToCheckout The version ID of the version before this one.
    * @param versionID The version ID
    * @param flags The object flags to store on the attachment
    * @exception CMAppException An error occurred setting the information in the DB
    */
    public void saveCancelCheckOut( CMObjectID objID,
                                    int versionPrevToCheckout,
                                    int versionID,
                                    CMObjectFlags flags ) throws CMAppException
    {
        // Clears the checkout fields and stamps LAST_MOD with the server's current time, so the
        // attachment reads as not checked out.
        String sqlcmd1 = "UPDATE ATTACHMENT SET CHECKOUT_USER = NULL ,CHECKOUT_DATE = NULL, CHECKOUT_FOLDER = NULL, FLAGS = ?,LAST_MOD = "
                + DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS") + " WHERE ID = ?";
        String sqlcmd2 = "DELETE FROM VERSION WHERE ID = ?";
        // The map rows of the discarded version are detached (VERSION_ID set to null) rather than
        // deleted, which leaves the file rows themselves in place.
        String sqlcmd3 = "UPDATE VERSION_FILE_MAP SET VERSION_ID=NULL, CHECKOUT_LOCATION=NULL WHERE VERSION_ID = ?";
        // Clears the checkout location that saveCheckOut set on the rows of the version that was
        // current before the checkout.
        String sqlcmd4 = "UPDATE VERSION_FILE_MAP SET CHECKOUT_LOCATION = NULL WHERE VERSION_ID = ?";
        String currDate = AServerDate.formatCurrentDate();

        int objectID = objID.getObjectID();
        Connection conn = null;
        PreparedStatement ps     = null;
        try
        {
            conn = getConnection();
            // update the record in ATTACHMENT table for checkout fields to null
            ps = conn.prepareStatement(sqlcmd1);
            ps.setString(1, flags.toString());
            ps.setString(2, currDate);
            ps.setInt(3, objectID);

            ps.executeUpdate();
            ps.close();
            ps = null;

            // delete the record in version
            ps = conn.prepareStatement(sqlcmd2);
            ps.setInt(1,versionID);
            ps.executeUpdate();
            ps.close();
            ps = null;

            //update the version map for the files involved
            ps = conn.prepareStatement(sqlcmd3);
            ps.setInt(1,versionID);
            ps.executeUpdate();
            ps.close();
            ps = null;
            ps = conn.prepareStatement(sqlcmd4);
            ps.setInt(1, versionPrevToCheckout);
            ps.executeUpdate();
            ps.close();
            ps = null;
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            // All statements run on one connection; the first SQLException stops the remaining
            // steps.
            releaseResources(conn, ps, null);
        }

    }

    /**
     * Method to get the offset (starting row) for the given version number by
     * looking at the AttachmentFilterInfo of the files table.
     * @param ctx The client's context
     * @param objID The object ID of the table.
     * @param versionNum The version number.
     * @return The row at which the base files for this version start.
     */
    private int getStartFileIndexForVersion( IClientContext ctx,
                    CMObjectID objID,
                    int versionNum ) throws CMAppException
    {
        IAttachmentService service = IAttachmentService.INSTANCE;
        VOTableAttachmentFiles fTable =
                       (VOTableAttachmentFiles)service.getTable(1)
                                                      .loadCachedTable(ctx, objID);
        AttachmentRowFilterInfo filterInfo = fTable.getFilterInfo();

        // The cached files table keeps the rows of each version together, and this is the index of
        // that version's first row.
        return filterInfo.getStartAt(versionNum);
    }

    /**
    * This method copies the file rows of the latest version into the
    * version_file_map table under the new version ID. Files in the given list
    * (or all files, if the list is empty) get the checkout location; the
    * others get a checkout location of null.
    *
    * @param hContext The client/server's context
    * @param objID the attchID and class of the attachment that is being checked out
    * @param newVersionID The version ID of the version that the table is being copied in to
    * @param fileIDList The list of file IDs for this version.
    * @param checkOutLocation The location that the file is being checked out to
    * @exception CMAppException
    */
    public void copyRowForCheckout( IClientContext hContext,
                                    CMObjectID objID,
                                    int newVersionID,
                                    List fileIDList,
                                    String checkOutLocation ) throws CMAppException
    {
	// Files in fileIDList get checkOutLocation. An empty list means all files get it, and a null
	// list means none do. row.getFileID() is matched against the list, so the list must hold IDs
	// in the same form, such as the strings that saveCheckOut builds.
	IAttachmentService service = IAttachmentService.INSTANCE;
	TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        Connection   conn = null;
        PreparedStatement ps = null;
	AttachmentServiceFiles       fTable;
        VOTableAttachmentFiles cTable = null;
        int latestVersionNum = -1;

	fTable = (AttachmentServiceFiles)service.getTable(1);
	cTable = (VOTableAttachmentFiles)fTable.loadCachedTable(hContext, objID);

        // Obtain the number of rows to get(which is the latest version)
        latestVersionNum = service.getLatestVersionNum(hContext, objID, false);

        // obtain the offset
        int startRowIndex = cTable.getFilterInfo().getStartAt(latestVersionNum);
        List list = cTable.getList();
        // Starts at the first row of the latest version so only that version's files are copied.
        Iterator rowIter = list.listIterator(startRowIndex);
        AttachmentFilesRow row;

        StringBuffer sqlCmd;
        int nNewRowID;

	try
        {
            conn = getConnection();

            while ( rowIter.hasNext() )
            {
                row = (AttachmentFilesRow)rowIter.next();
                // no point in processing the rest if the version number has changed
                if (row.getVersionNum() != latestVersionNum) {
                    // Rows of one version are contiguous, so the first row of another version ends
                    // the copy.
                    break;
                }
                //copy the row, assigning a new version ID, and adding a null checkout location
                nNewRowID = fTable.genNewRowID();
                sqlCmd = new StringBuffer();
                // Placeholders 1 to 4 are bound below. Any further values come inline from
                // genSaveAsCopyAttrs, which adds the extra attribute columns of the row.
                sqlCmd.append("INSERT INTO ").append("VERSION_FILE_MAP").append("(ID,FILE_ID,VERSION_ID, CHECKOUT_LOCATION ").
                    append(fTable.genSaveAsColumnList(hContext, objID, objID.getObjClass(), "VERSION_FILE_MAP")).append(") VALUES (?, ?, ?, ?").
                    append(fTable.genSaveAsCopyAttrs(hContext, objID, row, nNewRowID, objID.getObjClass(), objID.getSubClass(), "VERSION_FILE_MAP", tInfo)).append(")");

                ps = conn.prepareStatement(sqlCmd.toString());
                ps.setInt(1, nNewRowID);
                // getFileID() is parsed as an int; a non-numeric ID throws NumberFormatException,
                // not CMAppException.
                ps.setInt(2, new Integer(row.getFileID()).intValue());
                ps.setInt(3, newVersionID);
                if ( fileIDList != null && fileIDList.contains(row.getFileID()) )
                {
                    if ( checkOutLocation == null )
                    {
                        ps.setNull(4, java.sql.Types.VARCHAR);
                    }
                    else
                    {
                        ps.setString(4, checkOutLocation);
                    }
                }
                else
                {
                    // An empty list means the whole version is checked out, so every row gets the
                    // location, the same as a listed file.
                    if (fileIDList != null && fileIDList.isEmpty())
                    {
                        if ( checkOutLocation == null )
                        {
                            ps.setNull(4, java.sql.Types.VARCHAR);
                        }
                        else
                        {
                            ps.setString(4, checkOutLocation);
                        }
                    }
                    else
                        ps.setNull(4, java.sql.Types.VARCHAR);
                }
                ps.execute();
                ps.close();
            }
	}
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            // Each statement is closed inside the loop, so only the connection is left to release.
            releaseResources(conn, null, null);
        }
    }

    /**
    * This method allows a client to check out an object
    *
    * @param hContext The client's context that identifies the connection
    * @param objID The object ID
    * @param oldVersionID The ID of the previous version
    * @param newVersionID The ID of the version being checked out
    * @param newVersionNum The version number
    * @param lifecyclePhaseID The lifecycle phase ID
    * @param flags The object flags to store on the attachment
    * @param fileIDs The Files IDs
    * @param checkOutLocation The folder location the object was checked out to
    * @exception CMAppException An error occurred setting the information in the DB
    */
    public void saveCheckOut( IClientContext hContext,
                                 CMObjectID objID,
                                 int oldVersionID,
                                 int newVersionID,
                                 int newVersionNum,
                                 int lifecyclePhaseID,
                                 CMObjectFlags flags,
                                 String fileIDs[],
                                 String checkOutLocation )
                throws CMAppException
    {
        // SQL commands
        String sqlcmd1 = new StringBuilder().append("UPDATE ATTACHMENT SET CHECKOUT_USER = ? ,CHECKOUT_DATE = ")
            .append(DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")).append(", LAST_MOD = ")
            .append(DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")).append(", CHECKOUT_FOLDER = ? ")
            .append(",FLAGS = ? WHERE ID = ?").toString();
        // The new version row always gets CHECKIN_USER 0 and APPROVAL_STATUS 1, with fresh default
        // flags and not the attachment's flags.
        String sqlcmd2 = new String("INSERT INTO VERSION(ID, ATTACH_ID , VERSION_NUM ,FLAGS, LIFECYCLEPHASE, CHECKIN_USER,APPROVAL_STATUS) VALUES (?,?,?,?,?,0,1)");
        StringBuffer sqlcmd3 = new StringBuffer("UPDATE VERSION_FILE_MAP SET CHECKOUT_LOCATION = ? WHERE VERSION_ID = ? ");

        List fileIDList = new ArrayList();

        // Null entries are dropped, so an array holding only nulls is handled like no files at
        // all.
        if ( fileIDs != null )
        {
            for (int i = 0; i < fileIDs.length; i++)
            {
                if (fileIDs[i] != null)
                    fileIDList.add(fileIDs[i]);
            }
        }
        int BATCH_SIZE = 50;
        Connection conn = null;
        PreparedStatement ps     = null;
        BatchedPreparedStatement bps = null;
        int user_id = hContext.getUserID();
        int objectID = objID.getObjectID();
        // The context's current time takes precedence, so one transaction can stamp a single time;
        // the server clock is used only when the context has none.
        String currDate = hContext.getCurrentTime() == null ?
                          AServerDate.formatCurrentDate() :
                          hContext.getCurrentTime();
        String version_flag = new CMObjectFlags().toString();

        try
        {
            // get the connection object
            conn = getConnection();

            // update the record in ATTACHMENT table for checkout fields
            ps = conn.prepareStatement(sqlcmd1);
            ps.setInt(1, user_id);
            ps.setString(2, currDate);
            ps.setString(3, currDate);

            if ( checkOutLocation == null )
            {
                ps.setNull(4, java.sql.Types.VARCHAR);
            }
            else
            {
                ps.setString(4, checkOutLocation);
            }
            ps.setString(5,  flags.toString());
            ps.setInt(6, objID.getObjectID());
            ps.execute();
            ps.close();

            // insert the new version
            ps = conn.prepareStatement(sqlcmd2);
            ps.setInt(1, newVersionID);
            ps.setInt(2, objectID);
            ps.setInt(3, newVersionNum);
            ps.setString(4, version_flag);
            ps.setInt(5, lifecyclePhaseID);
            ps.execute();

            // close preparedStatement
            releaseResources(null,ps,null);

            //set the checkout location on the existing version map
            if ( !fileIDList.isEmpty() )
               {
                List tempKeys = new ArrayList(fileIDList);
                int totalSize = tempKeys.size();
                // The IN clause gets min(50, count) placeholders. For example, 3 IDs give 3
                // placeholders, and 120 IDs reuse a 50-placeholder statement in batches.
                if (totalSize < BATCH_SIZE)
                    BATCH_SIZE = totalSize;

                sqlcmd3.append("  AND FILE_ID ").append(prepareInClause(BATCH_SIZE));

                bps = prepareBatchedStatement(BATCH_SIZE, conn, sqlcmd3.toString());

                if ( checkOutLocation == null )
                {
                    bps.setNull(1, java.sql.Types.VARCHAR);
                }
                else
                {
                    bps.setString(1, checkOutLocation);
                }
                bps.setInt(2, oldVersionID);
                // The IDs fill the IN clause from parameter 3 on, after the location and the
                // version ID.
                bps.setCollection(3, tempKeys);
                bps.executeUpdate();
            }
            else
            {
                // no files given: apply to all files of the old version
                ps = conn.prepareStatement(sqlcmd3.toString());
                if ( checkOutLocation == null )
                {
                    ps.setNull(1, java.sql.Types.VARCHAR);
                }
                else
                {
                    ps.setString(1, checkOutLocation);
                }
                ps.setInt(2, oldVersionID);
                ps.execute();
            }
            //copy the row, changing the version ID, it will assign proper null values
            copyRowForCheckout(hContext, objID, newVersionID, fileIDList, checkOutLocation);
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            // Both the batched and the plain statement may be open, depending on the branch taken,
            // so both are released.
            releaseResources(conn, bps, null);
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Copies lifecycle phase, label, revision and revision date from one version to another.
     * @param attachId
     * @param oldVersionID
     * @param newVersionID
     * @return the number of updated rows
     * @throws CMAppException
     */
    public int copyVersionZeroValues(CMObjectID attachId, int oldVersionID, int newVersionID) throws CMAppException
    {
        final String sqlCmd1 = "SELECT LIFECYCLEPHASE, LABEL, REVISION, VER_DATE FROM VERSION WHERE ID = ?";
        final String sqlCmd2 = "UPDATE VERSION SET LIFECYCLEPHASE=?, LABEL=?, REVISION=?, VER_DATE=? WHERE ID = ?";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int count = 0;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd1);
            ps.setInt(1, oldVersionID);
            rs = ps.executeQuery();
            int lifeCyclePhase = 0;
            String label = null;
            String revision = null;
            Timestamp revisionDate = null;
            // With no source row the target gets phase 0 and null label, revision and date. With
            // several rows the last one read wins.
            while (rs.next())
            {
                lifeCyclePhase = rs.getInt(1);
                label = rs.getString(2);
                revision = rs.getString(3);
                revisionDate = rs.getTimestamp(4);
            }
            ps.close();
            ps = conn.prepareStatement(sqlCmd2);
            ps.setInt(1, lifeCyclePhase);
            ps.setString(2, label);
            ps.setString(3, revision);
            ps.setTimestamp(4, revisionDate);
            ps.setInt(5, newVersionID);
            // Returns 0 when newVersionID matches no VERSION row.
            count = ps.executeUpdate();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
        return count;
    }

    private CMObjectFlags getFileFlags( String fileID ) throws CMAppException
    {
        String sqlcmd = "SELECT FLAGS FROM FILES WHERE ID = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);
            // fileID must parse as an int; a non-numeric value throws NumberFormatException.
            ps.setInt(1, new Integer(fileID).intValue());
            rset = ps.executeQuery();

            // Expects exactly one FILES row for the ID; only the first row is read.
            rset.next();

            return new CMObjectFlags(rset.getString(1));
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, rset);
        }
    }// end method getFileFlags

    /**
    * This method returns the row ID and flags of a specific version
    *
    * @param attachID The Attachment ID
    * @param versionNum The version number
    * @param rowID An IntRef which accepts the ID
    * @return The Object Flags of this object
    * @exception CMAppException An error occurred getting the information from the database
    */
    public CMObjectFlags getVersionFlags( int attachID, int versionNum, IntRef rowID )
    throws CMAppException
    {
        String sqlcmd ="SELECT ID, FLAGS FROM VERSION WHERE VERSION_NUM = ? AND ATTACH_ID = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setInt(1, versionNum);
            ps.setInt(2, attachID);
            rset = ps.executeQuery();
            // Expects one VERSION row for the attachment and version number; only the first row's
            // ID and flags are used.
            rset.next();

            rowID.set(rset.getInt(1));
            CMObjectFlags flags = new CMObjectFlags(rset.getString(2));


            return flags;
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, rset);
        }
    }// end method getVersionFlags

    /**
    * This method is called if a file has an invalid checksum.
    * It either marks the checksum as invalid or clears that mark and stores the given checksum.
    *
    * @param file_ID The file ID.
    * @param file_checksum The file checksum.
    * @param setFlag true to mark the checksum as invalid; false to clear the mark and store file_checksum.
    * @return boolean Returns whether or not the checksum was already invalid
    * @exception CMAppException
    */
    public boolean resetFileChecksum(String file_ID, int file_checksum, boolean setFlag )
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;

        String sqlcmd1 = new String("UPDATE FILES SET FLAGS = ? WHERE ID = ?");
        String sqlcmd3 = new String("UPDATE FILE_INFO SET CHECKSUM_VALUE = ? WHERE FILE_ID = ?");

        // Flags are read on a separate connection before the update, so this read-then-write is
        // not atomic with the update.
        CMObjectFlags flags = getFileFlags( file_ID );
        // flag offset 4 marks an invalid checksum
        boolean alreadyInvalid = flags.get(4);

        try
        {
            conn = getConnection();
            if(setFlag)
            {
                // When the mark is already set, nothing is written.
                if(!alreadyInvalid)
                {
                    flags.set(4);
                    ps = conn.prepareStatement(sqlcmd1);
                    ps.setString(1, flags.toString());
                    ps.setInt(2, new Integer(file_ID).intValue());
                    ps.execute();
                }
            }
            else
            {
                // Clearing always rewrites the flags and stores the checksum, even when the mark
                // was not set.
                flags.clear(4);
                ps = conn.prepareStatement(sqlcmd1);
                ps.setString(1, flags.toString());
                ps.setInt(2, new Integer(file_ID).intValue());
                ps.execute();

                ps = conn.prepareStatement(sqlcmd3);
                ps.setInt(1, file_checksum);
                ps.setString(2, file_ID);
                ps.execute();
            } // end else
        } // end try
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, null);
        } // end finally
        // The result is the state before this call, not after.
        return ( alreadyInvalid );
    }// end method resetFileChecksum

    /**
    * This method is called upon to update a version flag.
    *
    * @param attachID The attachment ID for the version.
    * @param versionNum The version number for the version.
    * @param offset An offset into flags passed back is for the version.
    * @param value true to set the offset; false to clear it
    */
    public void update_version_flags( int attachID, int versionNum, int offset, boolean value )
            throws CMAppException
    {
        String sqlcmd ="UPDATE VERSION SET FLAGS = ? WHERE ID = ?";
        Connection conn = null;
        PreparedStatement ps = null;
	IntRef rowID = new IntRef();

	// Read-modify-write: only the bit at offset changes and the other flag bits are preserved.
	// Another writer between the read and the update can lose its change.
	CMObjectFlags flags = getVersionFlags( attachID, versionNum, rowID );
	if( value )
	    flags.set(offset);
	else
	    flags.clear(offset);

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, flags.toString());
            // Updates by the row ID found for (attachID, versionNum), not by the version number.
            ps.setInt(2, rowID.get());
            ps.execute();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }// end method update_version_flags

    private static AttachmentDAO m_instance = new AttachmentDAO();

    public static AttachmentDAO getInstance()
    {
        return (m_instance);
    }

    @Override
    public int getBaseClassID()
    {
        return 6145;
    }

    @Override
    protected int getDeleteFlags()
    {
        return 1949;
    }

    @Override
    protected int getCreateFlags()
    {
        return 27;
    }

    @Override
    protected boolean attCustomCreate( IClientContext hContext, int attID, int subClass, String savingTableName )
    {
        // Attributes that the base class already handles take priority over the list below.
        if ( super.attCustomCreate(hContext, attID, subClass, savingTableName) )
        {
            return true;
        }

        // The attribute IDs listed here also report custom creation for attachments; any other ID
        // reports false.
        switch(attID)
        {
        case 6173:
        case 6175:
        case 6177:
        case 6178:
        case 6180:
        case 6183:
        case 6184:
        case 6388:
        case 6389:
        case 7951:
            return true;
        }

        return false;
    }

    @Override
    protected SQLStatement getMultiCreateSQL( IClientContext context,
                                              int objID,
                                              int objClass,
                                              int subClass,
                                              String number ) throws CMAppException
    {
        // Returns null: attachments are created through createObjectP1 and not through a
        // multi-create statement.
        return null;
    }

    @Override
    protected int createObjectP1( IClientContext context,
                                  int objID,
                                  int objClass,
                                  int subClass,
                                  String number ) throws CMAppException
    {
        IAttachmentService service = IAttachmentService.INSTANCE;
        String flags = new CMObjectFlags().toString();
        // Attribute IDs for table 0; the same array drives the column list, the placeholders and
        // the binding, so all three stay aligned.
        int[] attIds = getAllClassTableAttributeIds(context, objClass, subClass, 0);
        StringBuffer sql = new StringBuffer(128);
        String currDate = AServerDate.formatCurrentDate();

        Connection conn = null;
        PreparedStatement ps = null;
        int versionID = genNewObjectID();

        sql.append("INSERT INTO ").
            append(getTableName()).
            append(" (");
        sql.append(getIDColumn()).
            append(", ");
        sql.append(getClassColumn()).
            append(", ");
        sql.append(getSubclassColumn()).
            append(", ");
        sql.append(getObjectNumberColumn()).
            append(", ");
        sql.append(getObjectFlagsColumn()).
            append(", ");
        sql.append(getObjectVersionColumn());
        sql.append(",LATEST_VSN ").
            append(", LAST_MOD").
            append(", CREATE_DATE ").
            append(", BASEATTACH_ID ");
        sql.append(genCreateColumnList( context,
                                        objClass,
                                        subClass,
                                        0,
                                        getTableName(),
                                        attIds) );
        // The seven plain placeholders are ID, class, subclass, number, flags, version and
        // LATEST_VSN. Then come two date binds (LAST_MOD, CREATE_DATE), then BASEATTACH_ID, for 10
        // fixed parameters.
        sql.append(") VALUES (? ,? ,? ,? ,? ,? ,?,").
            append(AServerDate.DBToDateBindFormat()).
            append(",").
            append(AServerDate.DBToDateBindFormat()).
            append(",").
            append("?");

        sql.append( genCreateValueListBindFormat( context,
                                                  objClass,
                                                  subClass,
                                                  0,
                                                  getTableName(),
                                                  attIds) );
        sql.append(")");

        StringBuffer sql2 = new StringBuffer(128);
        sql2.append("INSERT INTO ").
            append("VERSION");
        sql2.append(" (");
        sql2.append("ID,ATTACH_ID,VERSION_NUM,FLAGS,CREATE_DATE").
            append(") VALUES (?, ?, ? ,?, ");
        sql2.append(AServerDate.DBToDateBindFormat()).
            append(")");

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());

            ps.setInt(1, objID);
            ps.setInt(2, objClass);
            ps.setInt(3, subClass);
            ps.setString(4, number);
            ps.setString(5, flags);
            // A new attachment starts at version 0, and LATEST_VSN points to the version row
            // created below.
            ps.setInt(6, 0);
            ps.setInt(7, versionID);
            ps.setString(8, currDate);
            ps.setString(9, currDate);
            // BASEATTACH_ID is the attachment's own ID at creation.
            ps.setInt(10, objID);

            // Attribute values are bound from parameter 11 on, after the 10 fixed ones.
            bindCreateValueList( context, objClass, subClass, 0, getTableName(), ps, 11, attIds );

            ps.execute();
            ps.close();

            ps = conn.prepareStatement(sql2.toString());
            ps.setInt(1, versionID);
            ps.setInt(2, objID);
            // Creates version 0 with the same default flags and date as the attachment.
            ps.setInt(3, 0);
            ps.setString(4, flags);
            ps.setString(5, currDate);

            ps.execute();

            // Always reports one created object; a failure surfaces as CMAppException.
            return 1;
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }

    @Override
    public boolean hardDeleteObject(IClientContext hContext, int objectID, int classID ) throws CMAppException
    {
        // List of file IDs to delete
        StringArray baseFiles = new StringArray();
        StringArray relatedFiles = new StringArray();
        StringArray fileName = new StringArray();

        //get the list of base objects
        getFilesForHardDelete( new CMObjectID(classID, objectID), baseFiles, relatedFiles, fileName );
        // Thumbnails of the base files are purged with the related files.
        relatedFiles.appendAll( ThumbnailDAO.getInstance().getThumbnailIDBasedonFileIDS(new ArrayList(Arrays.asList(baseFiles.toArray())) ));
        // Delete the attachment
        hardDeleteAttachment( objectID, classID, baseFiles.toArray() );


        // Delete Files from Blob
        AttachmentPurge attachmentpurge = new AttachmentPurge();
        String[] allFileServers = attachmentpurge.getAllFileManagers();

        List contentService = new ArrayList();
        for (int i = 0; i < allFileServers.length; i++)
        {
            ContentService cs = attachmentpurge.getFileServer(allFileServers[i]);
            // File managers without a content service are skipped, so their content is not purged
            // here.
            if ( cs != null )
                contentService.add(cs) ;
        }

        ContentService CSs [] = (ContentService[]) contentService.toArray(new ContentService[0]);
        PurgeThread purgeThread = new PurgeThread(CSs, baseFiles, relatedFiles, fileName);
        // The purge runs in the background, so true is returned before the files are actually
        // removed, and purge errors do not reach the caller.
        purgeThread.start();
        return true; 
    }

}
