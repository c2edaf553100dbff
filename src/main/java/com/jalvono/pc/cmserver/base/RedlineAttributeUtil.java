package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.notification.ItemHistoryDAO;
import com.jalvono.pc.cmserver.notification.VOChangeHistory;
import com.jalvono.pc.cmserver.notification.VOItemHistory;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntArrayList;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedlineAttributeUtil {

        /**
         * One instance is shared by all callers. The class keeps no per-call state in fields, so
         * the methods can be called concurrently.
         */
        private static RedlineAttributeUtil _instance = null;

	/**
	 * RedlineAttributeUtil uses the singleton design pattern.  Use this
	 * method to get the runtime instance.
	 */
	public static synchronized RedlineAttributeUtil getInstance() {
		if (_instance == null) {
			_instance = new RedlineAttributeUtil();
		}
		return _instance;
	}

	private RedlineAttributeUtil() {
	}

    	/**
	 * Load change-controlled attribute data for the affected item/change relationship into the
	 * base table.
	 *
	 * @param hContext IClientContext, User Session information
	 * @param table IBaseServerTable, Base table
	 * @param changeID CMObjectID, Change ID
	 * @param objectID CMObjectID, Affected item ID
	 *
	 * @throws CMAppException
	 */
	public void loadChgCtlRow(IClientContext hContext, IBaseServerTable table, CMObjectID changeID,
                        CMObjectID objectID) throws CMAppException {

                // Fetch the changed row
                BaseChgCtlRow changeRow = fetchChangeCtlRow(hContext,table,changeID,objectID);

		// The check-then-append is synchronized on the table, so concurrent loads do not add the
		// same change row twice.
		synchronized (table) {
		  	if (table.getRow(changeRow.getID()) == null) {
			    table.appendRow(changeRow, false);
  			}
                }
                // Writability is decided again from privileges even when the row already existed,
                // because it depends on the calling user.
                setRedlineTableWritable(hContext,table,changeID,objectID);
        }

    	/**
	 * Fetch change-controlled attribute data for the affected item/change relationship
	 * and set whether the table is writable.
	 *
	 * @param hContext IClientContext, User Session information
	 * @param table IBaseServerTable, Base table
	 * @param changeID CMObjectID, Change ID
	 * @param objectID CMObjectID, Affected item ID
	 *
	 * @return BaseChgCtlRow
	 * @throws CMAppException
	 */
	public BaseChgCtlRow fetchChgCtlRow(IClientContext hContext, IBaseServerTable table, CMObjectID changeID,
                        CMObjectID objectID) throws CMAppException {

                int[] attIDs = getChangeControlledAttIDsForTable(table,objectID);
                BaseChgCtlRow changeRow = getRedlineAttValuesForChange(hContext,changeID,objectID,
                                               attIDs,table);
                boolean tableWritable = false;
                for (int attID : attIDs) {
                        changeRow.setCellChangeControlledByAtt(attID, true);
                        // The table becomes writable as soon as the user has privilege 9 on any
                        // one change-controlled attribute. Without any such attribute, it stays
                        // read-only.
                        if (!tableWritable && hContext.hasPrivilege(9, objectID, attID)) {
                               tableWritable = true;
                        }
                }
                table.setTableWritable(tableWritable);
                return changeRow;
        }

    	/**
	 * Fetch change-controlled attribute data for the affected item/change relationship.
	 *
	 * @param hContext IClientContext, User Session information
	 * @param table IBaseServerTable, Base table
	 * @param changeID CMObjectID, Change ID
	 * @param objectID CMObjectID, Affected item ID
	 *
	 * @return BaseChgCtlRow
	 * @throws CMAppException
	 */
	public BaseChgCtlRow fetchChangeCtlRow(IClientContext hContext, IBaseServerTable table, CMObjectID changeID,
                        CMObjectID objectID) throws CMAppException {

                int[] attIDs = getChangeControlledAttIDsForTable(table,objectID);
                BaseChgCtlRow changeRow = getRedlineAttValuesForChange(hContext,changeID,objectID,
                                               attIDs,table);
                for (int attID : attIDs) {
                        changeRow.setCellChangeControlledByAtt(attID, true);
                }
                return changeRow;
        }

    	/**
	 * Redline tables are not writeable.  If any columns are Change-Controlled and
         * if the user has write access to one of them, then the table is made writeable.
	 * @param hContext
	 * @param table
	 * @param changeID
	 * @param objectID
         * @throws CMAppException
	 */
	public void setRedlineTableWritable(IClientContext hContext, IBaseServerTable table, CMObjectID changeID,
                        CMObjectID objectID) throws CMAppException {

                int[] attIDs = getChangeControlledAttIDsForTable(table,objectID);
                // Check if table is writeable.
                boolean tableWritable = false;
                for (int attID : attIDs) {
                        if (!tableWritable && hContext.hasPrivilege(9, objectID, attID)) {
                               tableWritable = true;
                        }
                }
                table.setTableWritable(tableWritable);

        }

	/**
	 * Update redline attribute values. In order to have these rows
	 * updated, the attribute must be marked as change-controlled and the change must
	 * be in pending state.
	 *
	 * @param hContext IClientContext, User Session information
	 * @param changeID CMObjectID, Change ID
	 * @param objectID CMObjectID, Affected item ID
	 * @param request RequestRow, Basic information about the request
	 * @param table IBaseServerTable, Base table
	 * @param row BaseChgCtlRow, Row being updated
         *
	 * @throws CMAppException
	 */
	public void updateRedlineAttValues(IClientContext hContext, CMObjectID changeID, CMObjectID objectID,
                        RequestRow request, IBaseServerTable table, BaseChgCtlRow row)
                        throws CMAppException {

		// A missing change or object ID 0 is rejected before any status lookup.
		if (changeID == null || changeID.getObjectID() == 0) {
			throw new CMAppException(1059,
                            PCMessagesI18N.APDM_CANNOT_UPDATE_REDLINEATTR_NOCHANGE);
                }

                if (!isChangePending(hContext,changeID)) {
			throw new CMAppException(1058,
                            PCMessagesI18N.APDM_CANNOT_UPDATE_REDLINEATTR_ONRELEASED);
                }

                int[] attIDs = request.getDirtyAttrIDs();

		// A request with no dirty attributes returns before any database work or history.
		if (attIDs == null || attIDs.length == 0) {
			return;  //  Nothing to do
                }

		List<changeHistoryInfo> changeHistoryList = new ArrayList<changeHistoryInfo>();

                int objClassID = objectID.getObjClass();
                int subClassID = objectID.getSubClass();
                if (subClassID <= 0) {
                        subClassID = objClassID;
                }
                int objectObjID = objectID.getObjectID();
                int changeObjID = changeID.getObjectID();

		// Every dirty attribute must be change-controlled
                for (int attID : attIDs) {
                        // Validation covers every dirty attribute before anything is deleted, so a
                        // single non-change-controlled attribute leaves stored redlines unchanged.
                        CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
                        if (att.isChangeControlled() == false) {
                                throw new CMAppException(1057,
                                                PCMessagesI18N.APDM_CHGCTL_NONUPDATEABLE_FROMREDLINETAB,
                                                att.getAttName());
                        }
                }

                // Remove rows that are not really a change.
                IIntArrayList  revertedAttIDs = CollectionFactory.getIntArrayList();
                boolean bItemNumberChanged = false;
                for (int attID : attIDs) {

                      VOCell prevValue = row.getPrevCellValueByAtt(attID);
                      VOCell newValue = row.getCellValueByAtt(attID);
                      // An edit that equals the previous value is not stored as a redline. Its
                      // cell is un-redlined and it is skipped in the inserts below, though the
                      // delete still removes any earlier row for it.
                      if (isCellValuesEqual(prevValue,newValue) == true) {
                          revertedAttIDs.add(attID);
                          row.setCellRedlinedByAtt(attID, false);
                      }
                      if(attID == 1001) {
                               bItemNumberChanged = true;
                      }
                }

                // Existing redline values of this change, used for the history details
                Map<Integer,VOCell[]> result = processForRequestedChangeOnly(changeID, objectID, attIDs);

                Connection conn = null;
		PreparedStatement ps = null;
                CallableStatement stmt = null;

		try {
			// Clean up existing values in the database for the dirty attributes
			conn = SQLHelper.getConnection();
                        // Prior rows of this change for the dirty attributes are deleted first.
                        // That makes the inserts below a full replacement, including reverted
                        // attributes, which are deleted and not reinserted.
                        doDeleteValues(conn,changeID,objectID,true,attIDs);

                        // Insert all redlined rows into the database for pending changes
                        String sqlCmd = INSERT_REDLINE_ATTRIBUTE;
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("RedlineAttributeUtil.updateRedlineAttValues: " + sqlCmd);
                        }
			ps = conn.prepareStatement(sqlCmd);

                        IItemService itemService = IItemService.INSTANCE;
                        java.util.Date releaseDate = itemService.getChangeReleaseDate(hContext,objectID,changeID);
                        // may need a long or double value for the db setDate command in the next for loop.
			long releaseDateMS = 0;
			// A null release date stays 0 ms and binds NULL. Pending changes normally have no
			// date.
			if (releaseDate != null) {
			    releaseDateMS = releaseDate.getTime();
			}
                        boolean changedValueFound = false;
			List<Integer> multiListAttIDs = new ArrayList<Integer>();
                        for (int attID : attIDs) {
                             if (revertedAttIDs.contains(attID) == false ) {
				CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
                                    // Multi-list attributes live in REDLINE_MSATTRIBUTE, one row
                                    // per list entry, so they are gathered here and inserted in a
                                    // separate pass.
                                    if (att.getAttType() == 2) {
                                        multiListAttIDs.add(attID);
                                        continue;
                                    }
                                int colID = table.findColumn(attID);
                                changedValueFound = true;
                                ps.setInt(1, objClassID);
                                ps.setInt(2, subClassID);
                                ps.setInt(3, objectObjID);
                                ps.setInt(4, changeObjID);
                                ps.setInt(5, attID);
							if (releaseDate == null) {
						  		ps.setNull(6, Types.DATE);
					  		}
							else {
					  		ps.setDate(6, new java.sql.Date(releaseDateMS));
					  		}
                                // Parameters 7–14 are the OLD_/NEW_ NUMBER1, NUMBER2, TEXT and
                                // DATE columns. All are nulled first so that only the column
                                // matching the attribute's type carries a value. A
                                // PreparedStatement keeps bindings from the previous batch row
                                // otherwise.
                                ps.setNull(7, Types.INTEGER);
                                ps.setNull(8, Types.INTEGER);
                                ps.setNull(9, Types.VARCHAR);
                                ps.setNull(10, Types.DATE);
                                ps.setNull(11, Types.INTEGER);
                                ps.setNull(12, Types.INTEGER);
                                ps.setNull(13, Types.VARCHAR);
                                ps.setNull(14, Types.DATE);
                                ps.setInt(15, hContext.getUserID());
                                // Parameter pairs: text goes to 9/13, date to 10/14, and numbers
                                // or IDs to 7/11 (NUMBER1). NUMBER2 (8/12) is never set here.
                                switch (att.getAttType()) {
                                case 0:
                                    // data type 0 goes to the text columns, 4 to the date columns,
                                    // anything else to the number columns
                                    switch(att.getDataType()) {
                                    case 0:
                                        SQLHelper.bindValue(ps, att, row.getPrevCellValue(colID), 9);
                                        SQLHelper.bindValue(ps, att, row.getCellValue(colID), 13);
                                        break;
                                    case 4:
                                        SQLHelper.bindValue(ps, att, row.getPrevCellValue(colID), 10);
                                        SQLHelper.bindValue(ps, att, row.getCellValue(colID), 14);
                                        break;
                                    default:
                                        SQLHelper.bindValue(ps, att, row.getPrevCellValue(colID), 7);
                                        SQLHelper.bindValue(ps, att, row.getCellValue(colID), 11);
                                        break;
                                    }
                                    break;
                                case 2:
                                    break;
                                case 1:
                                    // get ID from cells
                                    VOCellID id = (VOCellID)row.getPrevCellValue(colID);
                                    if (id != null) {
                                        ps.setDouble(7, id.getID());
                                    }
                                    id = (VOCellID)row.getCellValue(colID);
                                    if (id != null) {
                                        ps.setDouble(11, id.getID());
                                    }
                                    break;
                                default:
                                    SQLHelper.bindValue(ps, att, row.getPrevCellValue(colID), 7);
                                    SQLHelper.bindValue(ps, att, row.getCellValue(colID), 11);
                                }
                                ps.addBatch();
			     }
                        }
                        // executeBatch is skipped when every dirty attribute was reverted or is
                        // multi-list, so an empty batch is never sent.
                        if (changedValueFound) {
				ps.executeBatch();
			    }
				ps.close();
				ps = null;

               // Insert the multi-list attribute values
				if (!multiListAttIDs.isEmpty()){
					sqlCmd = INSERT_REDLINE_MSATTRIBUTE_WITHUSER;
					if (LOG.isDebugEnabled()) {
						LOG.debug("RedlineAttributeUtil.updateRedlineAttValues: " + sqlCmd);
					}

					ps = conn.prepareStatement(sqlCmd);
					int pendingRowsInBatch = 0;
					for (int attID : multiListAttIDs) {
						int colID = table.findColumn(attID);
						VOCellMultiList multiListCell =
								(VOCellMultiList) row.getPrevCellValue(colID);
								// A redlined multi-list cell with no previous values is stored as
								// a single -1 entry. createVOCellMultiListFromList reads a lone -1
								// back as an empty value, and doDeleteNoChangeRows skips it.
								if ((multiListCell == null || multiListCell.getValues() == null) &&
										row.getCellRedlined(colID)) {
									multiListCell = new VOCellMultiList(new int[] { -1 });
								}
								if (multiListCell != null && multiListCell.getValues() != null) {
									// Parameter 9 (USER_ID) is not touched by
									// insertMultilistEntries, so it must be set before each call.
									// It stays bound for every row that call adds.
									ps.setInt(9, hContext.getUserID());
									pendingRowsInBatch =
											insertMultilistEntries(multiListCell, ps, pendingRowsInBatch, objClassID, subClassID, objectObjID,
													changeObjID, attID, releaseDateMS, FLAG_YES);
								}
								multiListCell = (VOCellMultiList) row.getCellValue(colID);
								if (multiListCell != null && multiListCell.getValues() != null) {
									ps.setInt(9, hContext.getUserID());
									pendingRowsInBatch =
											insertMultilistEntries(multiListCell, ps, pendingRowsInBatch, objClassID, subClassID, objectObjID,
													changeObjID, attID, releaseDateMS, FLAG_NO);
								}
					}
					if (pendingRowsInBatch > 0){
						ps.executeBatch();
            }
            }


                        //Adjust flag on AffectedItem table indicating whether for Item (any revision),
                     // there are redlined attribute values stored.

                sqlCmd = CALL_ADJUST_FLAG_FOR_CHANGE_AND_ITEM;
                        if (LOG.isDebugEnabled()) {
                          LOG.debug("RedlineAttributeUtil.updateRedlineAttValues: "+sqlCmd);
                        }
                        stmt = conn.prepareCall(sqlCmd);
                        stmt.setInt(1,objectObjID); // item id
                        stmt.setInt(2,changeObjID); // change id
                        // Flag value 0 is passed here. resetRedlineRevFlag passes 1 when
                        // redlineDrop is true.
                        stmt.setInt(3,0); 	    // item-change-specific flag value
                        stmt.execute();
			stmt.close();
                        stmt = null;
		}
		catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		}
                finally {
                        if(stmt != null){
                           try{
                                 stmt.close();
                           }
                           catch(Exception e){

                           }

                        }
                        BaseSQLHelper.close(conn, ps, null);
		}

                // Get list of attIDs changed to update change history.
                if (isChangeHistoryToBeRecorded(hContext,changeID)) {

                    IItemService itemService = IItemService.INSTANCE;
                    IChangeService changeService = IChangeService.INSTANCE;
                    int changeStatusID = changeService.getCurStatusID(hContext,changeID);
                    // A history entry is added for every dirty attribute, including reverted ones.
                    // The old value prefers the redline stored for this change over the row's
                    // previous value.
                    for (int attID : attIDs) {
                        // Add to change history.
                        VOCell[] redlineValues = result.get(attID);
                        StringBuffer details = new StringBuffer();
                        String prevValue = row.getPrevValueByAtt(attID);
                        if (redlineValues != null && redlineValues[0] != null) {
                            prevValue = redlineValues[0].getValueString();
                        }
                        // Append the changed details of the attribute
		        itemService.getHistoryTable().appendDetails(hContext, null,
                                                            details, subClassID, attID, prevValue, row.getValueByAtt(attID));
                        addToChangeHistoryList(hContext, changeHistoryList,
                                         changeID, objectID, null, details.toString(), changeStatusID);
                    }
                }

                if (!changeHistoryList.isEmpty()) {
			processChangeHistory(hContext, changeHistoryList);
		}
                // Attribute 1001 is taken out of the request's dirty lists. The two arrays are
                // rebuilt in step, so values stay aligned with IDs.
                if(bItemNumberChanged) {    //remove the item Number entry from the request
                    String []originalDirtyValues = request.getDirtyValues();
                    // This assumes 1001 occurs once in attIDs. With a duplicate, the new arrays
                    // would be one slot too short.
                    String []updatedDirtyValues = new String[attIDs.length-1];
                    int [] updatedDirtyAttIDs = new int[attIDs.length-1];

                    int updatedArrayIndex = 0;
                    for(int ii= 0; ii < attIDs.length; ii++)
                    {
                       if(attIDs[ii] != 1001){
                           updatedDirtyValues[updatedArrayIndex] = originalDirtyValues[ii];
                           updatedDirtyAttIDs[updatedArrayIndex] = attIDs[ii];
                           updatedArrayIndex++;
                       }
                    }
                    request.setDirtyAttrIDs(updatedDirtyAttIDs);
                    request.setDirtyValues(updatedDirtyValues);
                }
        }


	//	Insert multilist entries for the specified attribute
	private int insertMultilistEntries(VOCellMultiList multiListCell,
			PreparedStatement ps,
			int pendingRowsInBatch,
			int objectClass,
			int subClass,
			int objectID,
			int changeID,
			int attID,
			long releaseDateMS,
			String oldValueFlag) throws SQLException {
		// Worked example: a carried-in count of 30 plus 250 entries flushes at 100 (after 70
		// entries), again at 100 more, and returns 80 still pending. The caller must execute the
		// remainder.
		int lclPendingRowsInBatch = pendingRowsInBatch;
		for (VOCellID listEntryCell : multiListCell.getValues()) {
			ps.setInt(1, objectClass);
			ps.setInt(2, subClass);
			ps.setInt(3, objectID);
			ps.setInt(4, changeID);
			ps.setInt(5, attID);
			// A releaseDateMS of 0 means "no date" and binds NULL. The rebase path relies on this
			// by passing 0L.
			if (releaseDateMS == 0L) {
				ps.setNull(6, Types.DATE);
			} else {
				ps.setDate(6, new java.sql.Date(releaseDateMS));
			}
			ps.setString(7, oldValueFlag);
			ps.setInt(8, listEntryCell.getID());
			ps.addBatch();
			if (++lclPendingRowsInBatch == SQL_BATCH_SIZE) {
				ps.executeBatch();
				lclPendingRowsInBatch = 0;
			}
		}
		return lclPendingRowsInBatch;
	}

	/**
	 * Delete redline values
	 *
	 * @param changeID CMObjectID, Change ID
	 * @param objectID CMObjectID,  Affected item ID
	 *
	 * @throws CMAppException
	 *
	 */
	public void deleteRedlineAttValues(CMObjectID changeID, CMObjectID objectID)
                throws CMAppException {

		Connection conn	= null;
		try {
			conn = SQLHelper.getConnection();
			doDeleteValues(conn, changeID, objectID, false, null);
		}
		catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		}
		finally {
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch(SQLException e) {
			}
		}

        }

	/**
	 * Applies the redline values of the change to the affected items' tables, records
	 * history, rebases pending changes and sets the release date on the change's
	 * redline rows.
	 *
	 * @param hContext IClientContext, User Session information
	 * @param changeID CMObjectID, Change ID
	 * @param itemIDs List&lt;CMObjectID&gt;, List of item IDs to process
	 * @param releaseDate String, Date to be applied to REDLINE_ATTRIBUTE.CHANGE_RELEASE_DATE
	 * @param warning  CMWarning
	 *
	 * @throws CMAppException
	 */
	public void processReleaseChange(IClientContext hContext, CMObjectID changeID,
                        List<CMObjectID> itemIDs, String releaseDate, CMWarning warning)
                        throws CMAppException {

		Connection conn = null;
		try {
			IItemService itemService = IItemService.INSTANCE;
			conn = SQLHelper.getConnection();
			// Lists are used to minimize (service) roundtrippings
			List<changeHistoryInfo> changeHistoryList = new ArrayList<changeHistoryInfo>();
                        List<itemHistoryInfo> itemHistoryList = new ArrayList<itemHistoryInfo>();
			Map<Integer, Set<Integer>> affectedItemIDs = new HashMap<Integer, Set<Integer>>();
			int pendingAICount = 0;
                        for (CMObjectID oldFormatItemID: itemIDs) {

                                // The ID is re-resolved by key, so the rest of the loop works with
                                // the service's form of the item ID, including its subclass.
                                oldFormatItemID = itemService.findObjectByID(hContext,oldFormatItemID.getKey(), false);

				// Process the base table
				processTableOnReleaseChange(hContext, conn, itemService, 0,
					changeID, oldFormatItemID, warning, itemHistoryList);

				// Process the alternate tables...
				processTableOnReleaseChange(hContext, conn, itemService, 11,
					changeID, oldFormatItemID, warning, itemHistoryList);
				processTableOnReleaseChange(hContext, conn, itemService, 12,
					changeID, oldFormatItemID, warning, itemHistoryList);

				// Process change-controlled rows in REDLINE_ATTRIBUTE that will have no
				// impact on the affected items
                                doDeleteNoChangeRows(hContext,conn,changeID,oldFormatItemID,changeHistoryList,affectedItemIDs);

				// Histories and flag resets are flushed every HISTORY_BATCH_MAX_SIZE (200) items
				// to bound list growth. The final flush after the loop handles the remainder, for
				// example 450 items flush at 200, 400, then 50.
				if (++pendingAICount == HISTORY_BATCH_MAX_SIZE) {
					processHistoriesAndResetFlag(hContext,
							conn,
							changeHistoryList,
							itemHistoryList,
							affectedItemIDs);
					pendingAICount = 0;
				}
			}
			processHistoriesAndResetFlag(hContext,
					conn,
					changeHistoryList,
					itemHistoryList,
					affectedItemIDs);

			// Set the release date on the redline rows of this change
			updateChangeReleaseDate(conn, changeID, releaseDate);
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch(SQLException e) {}
		}
	}

	/**
	 * Performs the "release change" post processing activities - publishing the field
	 * changes of the redlined attributes.
	 *
	 * @param hContext IClientContext, User Session information
	 * @param changeID CMObjectID, Change ID
	 * @param itemIDs List&lt;CMObjectID&gt;, List of item IDs to process
	 *
	 * @throws CMAppException
	 */
	public void processReleaseChangePostProcess(IClientContext hContext,
				CMObjectID changeID,
				List<CMObjectID> itemIDs)
				throws CMAppException {

			IItemService itemService = IItemService.INSTANCE;

			// Iterate through the table one last time to send a publish
			for (CMObjectID oldFormatItemID: itemIDs) {

				// Ensure we're working with a new-format item ID
				oldFormatItemID = itemService.findObjectByID(hContext,
						oldFormatItemID.getKey(), false);

				// Process the base table
				processTableOnReleaseChangePostProcess(hContext, itemService,
						0, changeID, oldFormatItemID);

				// Process the alternate tables...
				processTableOnReleaseChangePostProcess(hContext, itemService,
						11,
						changeID, oldFormatItemID);
				processTableOnReleaseChangePostProcess(hContext, itemService,
						12,
						changeID, oldFormatItemID);
			}
	}

	/**
	 * Restores the previous values of the change to the affected items' tables,
	 * records history and rebases pending changes in the redline tables.
	 *
	 * @param hContext IClientContext, User Session information
	 * @param changeID CMObjectID, Change ID
	 * @param itemIDs List&lt;CMObjectID&gt;, List of item IDs to process
	 * @param warning  CMWarning
	 *
	 * @throws CMAppException
	 */
	public void processUnreleaseChange(IClientContext hContext, CMObjectID changeID,
                        List<CMObjectID> itemIDs, CMWarning warning) throws CMAppException {
                Connection conn = null;
		try {
			IItemService itemService = IItemService.INSTANCE;
			conn = SQLHelper.getConnection();
			// Lists are used to minimize (service) roundtrippings
			List<changeHistoryInfo> changeHistoryList = new ArrayList<changeHistoryInfo>();
			List<itemHistoryInfo> itemHistoryList = new ArrayList<itemHistoryInfo>();
			Map<Integer, Set<Integer>> affectedItemIDs = new HashMap<Integer, Set<Integer>>();
			int pendingAICount = 0;
                        for (CMObjectID oldFormatItemID: itemIDs) {

                                oldFormatItemID = itemService.findObjectByID(hContext,oldFormatItemID.getKey(), false);

				// Process the base table
				processTableOnUnreleaseChange(hContext, conn, itemService, 0,
					changeID, oldFormatItemID, warning, itemHistoryList);

				// Process the alternate tables...
				processTableOnUnreleaseChange(hContext, conn, itemService, 11,
					changeID, oldFormatItemID, warning, itemHistoryList);
				processTableOnUnreleaseChange(hContext, conn, itemService, 12,
					changeID, oldFormatItemID, warning, itemHistoryList);

                // Process change-controlled rows in REDLINE_ATTRIBUTE that will have no impact on
				// the affected items
                doDeleteNoChangeRows(hContext,conn,changeID,oldFormatItemID,changeHistoryList,affectedItemIDs);

				if (++pendingAICount == HISTORY_BATCH_MAX_SIZE) {
					processHistoriesAndResetFlag(hContext,
							conn,
							changeHistoryList,
							itemHistoryList,
							affectedItemIDs);
					pendingAICount = 0;
				}
			}
			processHistoriesAndResetFlag(hContext,
					conn,
					changeHistoryList,
					itemHistoryList,
					affectedItemIDs);

			// Change_release_date -> null REDLINE_ATTRIBUTE rows since change has been unreleased
			updateChangeReleaseDate(conn, changeID, null);

		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch(SQLException e) {
			}

                }
	}

	/**
	 * Performs the "unrelease change" post processing activities - publishing the field
	 * changes of the redlined attributes.
	 *
	 * @param hContext IClientContext, User Session information
	 * @param changeID CMObjectID, Change ID
	 * @param itemIDs List&lt;CMObjectID&gt;, List of item IDs to process
	 *
	 * @throws CMAppException
	 */
	public void processUnreleaseChangePostProcess(IClientContext hContext, CMObjectID changeID,
                        List<CMObjectID> itemIDs) throws CMAppException {

        IItemService itemService = IItemService.INSTANCE;
        // Iterate through the table one last time to send a publish
        for (CMObjectID oldFormatItemID: itemIDs) {
                oldFormatItemID = itemService.findObjectByID(hContext,oldFormatItemID.getKey(), false);
                // Process the base table
                processTableOnUnreleaseChangePostProcess(hContext,itemService,0,changeID,
                                                         oldFormatItemID);
		// Process the alternate tables...
                processTableOnUnreleaseChangePostProcess(hContext,itemService,11,
                                                         changeID,oldFormatItemID);
                processTableOnUnreleaseChangePostProcess(hContext,itemService,12,
                                                         changeID,oldFormatItemID);
        }
    }

	/*
	 * Send the accumulated change histories and item histories and reset the
	 * change indicator in the AffectedItems table associated with each item/change pair.
	 */
	private void processHistoriesAndResetFlag(IClientContext hContext, Connection conn,
			List<changeHistoryInfo> changeHistoryList,
			List<itemHistoryInfo> itemHistoryList,
			Map<Integer, Set<Integer>> affectedItemIDs) throws CMAppException {

                if (changeHistoryList != null && !changeHistoryList.isEmpty()) {
			processChangeHistory(hContext, changeHistoryList);
			// The lists are cleared only after a successful send. If processing throws, the
			// caller's lists keep the unsent entries.
			changeHistoryList.clear();
		}
		if (itemHistoryList != null && !itemHistoryList.isEmpty()) {
			processItemHistory(hContext, itemHistoryList);
			itemHistoryList.clear();
		}
		// If the affectedItemIDs map contains anything, it's safe to assume
		// "true" can be passed
		if (affectedItemIDs != null && !affectedItemIDs.isEmpty()) {
			resetRedlineRevFlag(conn, affectedItemIDs, true);
			affectedItemIDs.clear();
		}
	}

	/*
	 * Helper method that actually does the work to create the histories, insert
	 * them en masse, and, if necessary, patch the changes into the relevant memory object.
	 * Clearing the list is left up to the caller.
	 */
	private void processChangeHistory(IClientContext hContext, List<changeHistoryInfo> changeHistoryList)
			throws CMAppException {

		IBaseService srv = ServiceLookup.getService(931);
		BaseRouteDAO bDAO = (BaseRouteDAO) srv.getObjectDAO();
		bDAO.insertHistoryRecords(getVOChangeHistoryList(changeHistoryList));
		for (changeHistoryInfo historyInfo : changeHistoryList) {
			CMObjectID changeID = historyInfo.getChangeID();
			changeID = srv.findObjectByID(hContext, changeID.getKey(), false);
			// The history is already in the database. The in-memory change object is only patched
			// when its class uses memory patching.
			if (BaseCache.useMemoryPatch(changeID.getObjClass())) {
				IChangeService.INSTANCE.getHistory().patchChangeHistory(hContext, changeID,
						historyInfo.getVOChangeHistory(), (TransactionInfo) hContext.getTransactionInfo());
			}
		}
	}

	/*
	 * Helper method that actually does the work to create the item histories, insert
	 * them en masse, and, if necessary, patch the changes into the relevant memory object.
	 * Clearing the list is left up to the caller.
	 */
	private void processItemHistory(IClientContext hContext, List<itemHistoryInfo> itemHistoryList)
			throws CMAppException {

		ItemHistoryDAO.getInstance().insertItemHistories(getVOItemHistoryList(itemHistoryList));
		IBaseService srv = ServiceLookup.getService(901);
		for (itemHistoryInfo historyInfo : itemHistoryList) {
			CMObjectID itemID = historyInfo.getItemID();
			itemID = srv.findObjectByID(hContext, itemID.getKey(), false);
			if (BaseCache.useMemoryPatch(itemID.getObjClass())) {
				IItemService.INSTANCE.getHistoryTable().patchItemHistory(hContext, itemID,
						historyInfo.getVOItemHistory(), (TransactionInfo) hContext.getTransactionInfo());
			}
		}
	}

	/*
	 * Helper method that simply iterates through the accumulated list of changeHistoryInfo
	 * objects to create and return a list of all VOChangeHistory objects contained therein.
	 */
	private List<VOChangeHistory> getVOChangeHistoryList(List<changeHistoryInfo> historyList) {
		List<VOChangeHistory> voHistoryList = new ArrayList<VOChangeHistory>(historyList.size());
		for (changeHistoryInfo historyInfo : historyList) {
			voHistoryList.add(historyInfo.getVOChangeHistory());
		}
		return voHistoryList;
	}

	/*
	 * Helper method that simply iterates through the accumulated list of itemHistoryInfo
	 * objects to create and return a list of all VOItemHistory objects contained therein.
	 */
	private List<VOItemHistory> getVOItemHistoryList(List<itemHistoryInfo> historyList) {
		List<VOItemHistory> voHistoryList = new ArrayList<VOItemHistory>(historyList.size());
		for (itemHistoryInfo historyInfo : historyList) {
			voHistoryList.add(historyInfo.getVOItemHistory());
		}
		return voHistoryList;
	}

	/**
	 * Resets the change controlled attribute back to an ordinary attribute:
	 * 	(a) deletes changes in Redline attribute table for this attribute;
	 * 	(b) clears the change indicator in the AffectedItems table for each
	 * 		affected item/Change pair.
	 */
	public void resetChangeControlledAttribute(IClientContext hContext, int attID, int classID, int subClassID)
			throws CMAppException {

		Connection conn	= null;
		try {
			conn = SQLHelper.getConnection();
			// Change/item pairs are read before the delete below removes the rows that identify
			// them.
			List<List<CMObjectID>> changeList = getChangesForAttribute(conn, attID);
			Map<Integer, Set<Integer>> affectedItemIDs = new HashMap<Integer, Set<Integer>>();
			// get attribute given class and attribute constants
			CMAttInfo att = AgAdminData.getAttribute(classID, attID);
			// fall back to the subclass
			if (att == null) {
				att = AgAdminData.getAttribute(subClassID, attID);
			}

			// delete redlines on this attid by class (type 5), by subclass (type 13) or everywhere
			if (classID != -1) {
				ADictionary admin = ADictionary.getInstance();
				ADNode adNode = admin.getNodeByID(classID);
				// The node type picks the delete scope: type 5 deletes by CLASS column, type 13 by
				// SUBCLASS column, and anything else, or classID -1, deletes the attribute
				// everywhere.
				if (adNode != null && adNode.getObjType() == 5) {
					deleteRedlineInfoForAttribute2(conn, classID, attID, att);
				} else if (adNode != null && adNode.getObjType() == 13) {
					deleteRedlineInfoForAttribute(conn, classID, attID, att);
				} else {
					deleteRedlineInfoForAttribute(conn, attID, att);
				}
			} else {
				deleteRedlineInfoForAttribute(conn, attID, att);
			}

			IChangeService changeService = IChangeService.INSTANCE;
			String attName = att.getAttName();
			// Lists are used to minimize (service) roundtrippings
			List<changeHistoryInfo> changeHistoryList = new ArrayList<changeHistoryInfo>();
			int pendingChangeCount = 0;
			for (List<CMObjectID> changeInfo : changeList) {
				CMObjectID changeID = changeInfo.get(0); // Change ID
				CMObjectID itemID = changeInfo.get(1); // Item ID
				if (isChangeHistoryToBeRecorded(hContext,changeID)) {
					int changeStatusID = changeService.getCurStatusID(hContext, changeID);
					String comments = hContext.getMessageText("IDS_RESET_CHANGE_CONTROLLED_ATT", attName);
					addToChangeHistoryList(hContext, changeHistoryList,
							changeID, itemID, comments, null, changeStatusID);
				}
				addAIToMap(affectedItemIDs, changeID.getObjectID(), itemID.getObjectID());
				if (++pendingChangeCount == HISTORY_BATCH_MAX_SIZE) {
					processHistoriesAndResetFlag(hContext, conn, changeHistoryList,
							null, affectedItemIDs);
					pendingChangeCount = 0;
				}
			}
			processHistoriesAndResetFlag(hContext,	conn, changeHistoryList,
					null, affectedItemIDs);
		}
		catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		}
		finally {
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch (SQLException e) {}
		}
	}

	/*
	 * Helper method that calls the flag adjustment procedure for each item/change pair
	 * of the change-indicated bit in the AffectedItems table.
	 */
	private void resetRedlineRevFlag(Connection conn, Map<Integer, Set<Integer>> affectedItemIDs,
			boolean redlineDrop) throws CMAppException {

		CallableStatement stmt = null;
		try {
			String sqlCmd = CALL_ADJUST_FLAG_FOR_CHANGE_AND_ITEM;
			if (LOG.isDebugEnabled()) {
				LOG.debug("RedlineAttributeUtil.resetRedlineRevFlag: " + sqlCmd);
			}
			int pendingRowsInBatch = 0;
			stmt = conn.prepareCall(sqlCmd);
			// Worked example: 3 changes with 40 items each make 120 calls, sent as a batch of 100
			// and then a batch of 20.
			for (int changeID : affectedItemIDs.keySet()) {
				for (int itemID : affectedItemIDs.get(changeID)) {
					stmt.setInt(1, itemID);
					stmt.setInt(2, changeID);
					if (redlineDrop) {
						stmt.setInt(3, 1);
					} else {
						stmt.setInt(3, 0);
					}
					stmt.addBatch();
					// send batches of SQL_BATCH_SIZE calls
					if (++pendingRowsInBatch == SQL_BATCH_SIZE) {
						stmt.executeBatch();
						pendingRowsInBatch = 0;
					}
				}
			}
			if (pendingRowsInBatch > 0) {
				stmt.executeBatch();
			}
		}
		catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		}
		finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (SQLException e) {
			}
		}
	}

	/*
	 * Helper method that handles all delete activities from both REDLINE_ATTRIBUTE
	 * and REDLINE_MSATTRIBUTE.
	 */
	private void doDeleteValues(Connection conn, CMObjectID changeID, CMObjectID objectID,
                        boolean bCheckAttIDs, int[] attIDs) throws CMAppException {

		List<Integer> nonMultiListAttIDs = Collections.emptyList();
		List<Integer> multiListAttIDs = Collections.emptyList();
		// If asked, split attIDs for multi-list and non-multi-list attributes
		if (bCheckAttIDs) {
			nonMultiListAttIDs = new ArrayList<Integer>();
			multiListAttIDs = new ArrayList<Integer>();
			int subClassID = objectID.getSubClass();
			if (subClassID <= 0) {
				subClassID = objectID.getObjClass();
			}
			for (int attID : attIDs) {
				CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
				if (att.getAttType() == 2) {
					multiListAttIDs.add(attID);
				} else {
					nonMultiListAttIDs.add(attID);
				}
			}
		}
		// Without the attribute filter both tables are purged for the item/change. With the
		// filter, each table is touched only when some dirty attribute belongs to it, which also
		// avoids an empty IN ().
		if (!bCheckAttIDs || (bCheckAttIDs && !nonMultiListAttIDs.isEmpty())) {
			// Delete from REDLINE_ATTRIBUTE first
			driveDeleteAttributeRedlineValues(conn, DELETE_PRIOR_VALUES_STMT,
					changeID,
					objectID,
					bCheckAttIDs,
					nonMultiListAttIDs);
		}
		if (!bCheckAttIDs || (bCheckAttIDs && !multiListAttIDs.isEmpty())) {
			// Do another delete but for REDLINE_MSATTRIBUTE
			driveDeleteAttributeRedlineValues(conn, DELETE_PRIOR_VALUES_MS_STMT,
					changeID,
					objectID,
					bCheckAttIDs,
					multiListAttIDs);
		}
	}

	/*
	 * Helper method that does the common work to drive the delete by either the
	 * DELETE_PRIOR_VALUES_STMT or the DELETE_PRIOR_VALUES_MS_STMT.
	 */
	private void driveDeleteAttributeRedlineValues(Connection conn, String baseDeleteStatement,
			CMObjectID changeID, CMObjectID objectID,
                        boolean bCheckAttIDs, List<Integer> attIDs) throws CMAppException {
		
		PreparedStatement ps = null;
		try {
			// Perform the delete with the appropriate SQL statement
                    StringBuilder sqlCmd = new StringBuilder(baseDeleteStatement);
                    if (bCheckAttIDs) {
                        sqlCmd.append(DELETE_PRIOR_VALUES_STMT_ATTID_IN);
                        // The attribute list must not be empty here. An empty list would produce
                        // "IN ()", which is invalid SQL. doDeleteValues guarantees this.
                        addSQLInParameters(sqlCmd, attIDs.size());
			    sqlCmd.append(CLOSE_PAREN);
                    }
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("RedlineAttributeUtil.driveDeleteAttributeRedlineValues: "+sqlCmd.toString());
                    }
                    ps = conn.prepareStatement(sqlCmd.toString());
			int parmIndex = 1;
			// The parameter order must match DELETE_PRIOR_VALUES_STMT: CLASS, OBJECT_ID,
			// CHANGE_ID, then the ATTID IN list.
			ps.setInt(parmIndex++, objectID.getObjClass());  // item class
			ps.setInt(parmIndex++, objectID.getObjectID());  // item id
			ps.setInt(parmIndex++, changeID.getObjectID());  // change id
			if (bCheckAttIDs) {
				parmIndex = setSQLInParameters(ps, attIDs, parmIndex);
			}
                    ps.execute();
                }
                catch(SQLException sqle) {
			throw CMAppException.convertException(sqle);
		}
		finally {
			try {
                            if (ps != null) {
                                ps.close();
                            }
                        }
                        catch(SQLException e) {
			}
		}
	}

    private boolean isCellValueNull(VOCell value) {

    	boolean bReturn = false;

        // A cell is treated as empty when it is missing or its value string is null, so an absent
        // cell and a null-valued cell compare equal.
        if (value == null || value.getValueString() == null) {
            bReturn = true;
        }

       	return bReturn;
    }

    private boolean isCellValuesEqual(VOCell value1, VOCell value2) {

        boolean bReturn = false;

        if (isCellValueNull(value1) && isCellValueNull(value2)) {
            bReturn = true;
        } else if (isCellValueNull(value1) || isCellValueNull(value2)) {
            bReturn = false;
        } else {
            // Money and UOM cells compare both the amount and the currency or unit ID, so 10 USD
            // and 10 EUR are different values. Other types use equals.
            if (value1 instanceof VOCellMoney) {
                // This assumes value2 has the same cell type as value1 once both are non-empty.
                if (((VOCellMoney) value1).getValue().equals(((VOCellMoney) value2).getValue()) &&
                    ((VOCellMoney) value1).getCurrencyCode() == ((VOCellMoney) value2).getCurrencyCode() ) {
                    bReturn = true;
                }
            } else if (value1 instanceof VOCellUom) {
                if (((VOCellUom) value1).getUOMValue().equals(((VOCellUom) value2).getUOMValue()) &&
                    ((VOCellUom) value1).getUOMId() == ((VOCellUom) value2).getUOMId()) {
                    bReturn = true;
                }
            } else if (value1.equals(value2)) {
                bReturn = true;
            }
        }

        return bReturn;
    }

    /**
     * Sets CHANGE_RELEASE_DATE of all redline rows of the change to releaseDate, or to NULL
     * when releaseDate is null, with one statement per redline table.
     *
     * @param conn
     * @param changeID
     * @param releaseDate
     * @throws CMAppException
     */
    private void updateChangeReleaseDate(Connection conn, CMObjectID changeID, String releaseDate) throws CMAppException {

    	// Update ChangeReleaseDate field in REDLINE_ATTRIBUTE table
    	driveUpdateChangeReleaseDate(conn, changeID, releaseDate, UPDATE_CHANGE_RELEASE_DATE,
    			UPDATE_CHANGE_RELEASE_DATE_NULL);
    	// Update ChangeReleaseDate field in REDLINE_MSATTRIBUTE table
    	driveUpdateChangeReleaseDate(conn, changeID, releaseDate, UPDATE_CHANGE_RELEASE_DATE_MS,
    			UPDATE_CHANGE_RELEASE_DATE_NULL_MS);
    }

    /*
     * Helper method that takes the appropriate SQL statement and performs an update to
     * set the change release date to either the value of releaseDate or null.
     */
    private void driveUpdateChangeReleaseDate(Connection conn, CMObjectID changeID,
    		String releaseDate, String SQLWithDate, String SQLNullDate)
    				throws CMAppException {

		PreparedStatement ps = null;
		try {
			String sqlCmd;
			// A null date picks the statement without a date placeholder, so the change ID is then
			// parameter 1 instead of 2.
			if (releaseDate == null) {
				sqlCmd = SQLNullDate;
			} else {
				sqlCmd = SQLWithDate;  // this is the statement with the UPDATE_CHANGE_RELEASE_DATE value
			}
			if (LOG.isDebugEnabled()) {
                LOG.debug("RedlineAttributeUtil.driveUpdateChangeReleaseDate: "+sqlCmd);
            }
            ps = conn.prepareStatement(sqlCmd);
		    int parmIndex = 1;
			if (releaseDate != null) {
				// The SQLWithDate statement may have date and time values
				ps.setString(parmIndex++, releaseDate);
			}
			ps.setInt(parmIndex++, changeID.getObjectID()); // change id
	        ps.execute();
		}
		catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		}
		finally {
			try {
				if (ps != null) {
		            ps.close();
	            }
            }
			catch(SQLException e) {
			}
		}
    }

	/**
	 * Depending on the change state, the redline attribute values are retrieved
	 * differently.
	 * 	- Intro change - oldest redline values of the item
	 * 	- Pending changes - redline values of the change
	 * 	- Latest released - previous values of the change
	 * 	- Non-latest released - values of the change and of later released changes
	 *
	 * @param hContext IClientContext, User Session information
	 * @param changeID CMObjectID, Change ID
	 * @param objectID CMObjectID, Affected item ID
	 * @param attIDs int[], Change-controlled attribute IDs
     * @param table IBaseServerTable, Base table
	 *
	 * @return BaseChgCtlRow
	 * @throws CMAppException
	 */
	private BaseChgCtlRow getRedlineAttValuesForChange(IClientContext hContext, CMObjectID changeID,
		CMObjectID objectID, int[] attIDs, IBaseServerTable table) throws CMAppException {

                // The new redline row is built from the first base row, so attributes that no
                // branch below sets keep the item's current values.
                BaseRow firstRow = (BaseRow)table.getFirstRow();
                // Change flag is set to 2 to indicate this is created from a change view
		BaseChgCtlRow redlineRow = new BaseChgCtlRow(hContext, firstRow, changeID.getObjectID(), 2);

		// ensure some minimum values of incoming parms
		if (attIDs != null && attIDs.length > 0) {
			// The order of these checks matters: intro rev first, then pending, latest released
			// and non-latest released. isNonLatestReleasedChange repeats the first two tests, so
			// it only matters as the last branch.
			if (isIntroRev(changeID)) {
				redlineRow = processForIntroRev(objectID, attIDs, redlineRow);
			} else if (isChangePending(hContext, changeID)) {  // change that hasn't been processed yet
				redlineRow = processForPendingChange(changeID, objectID, attIDs, redlineRow);
			} else if (isLatestReleasedChange(hContext, changeID, objectID)) {  // latest change processed
				redlineRow = processForLatestReleasedChange(changeID, objectID, attIDs, redlineRow);
			} else if (isNonLatestReleasedChange(hContext, changeID, objectID)) { // changes other than latest processed
				redlineRow = processForNonLatestReleasedChange(changeID, objectID, attIDs, redlineRow);
			}
		}

		return redlineRow;
	}

	private boolean isLatestReleasedChange(IClientContext hContext, CMObjectID changeID,
                        CMObjectID objectID) throws CMAppException {
		boolean bResult = false;
		IItemService itemService = IItemService.INSTANCE;
		CMObjectID latestChange = itemService.getLatestReleasedChange(hContext, objectID, false);
		bResult = changeID.equals(latestChange);
		return bResult;
	}

	/*
	 * Intro change is one in which CMObjectID either is null or has a zero or negative value.
	 */
	private boolean isIntroRev(CMObjectID changeID) {
		boolean bResult = false;
		// Any object ID of 0 or less, or a null change, is treated as the intro rev.
		if (changeID == null || changeID.getObjectID() <= 0 || changeID.getObjectID() == 0) {
			bResult = true;
		}
		return bResult;
	}

	/*
	 * Pending change is one that hasn't been processed yet.
	 */
	private boolean isChangePending(IClientContext hContext, CMObjectID changeID) throws CMAppException {
		boolean bResult = false;
		IChangeService changeService = IChangeService.INSTANCE;
		int statusId = changeService.getCurStatusID(hContext, changeID);
		int st = changeService.getStatusType(hContext, changeID, statusId);
		// Any status type other than 3 and 4 counts as pending.
		if (st != 3 &&
			st != 4) {
			bResult = true;
		}
		return bResult;
	}

	/*
	 * Indicates if the change has been submitted for review yet.
	 */
	private boolean isChangeSubmitted(IClientContext hContext, CMObjectID changeID) throws CMAppException {
		boolean bResult = false;
		IChangeService changeService = IChangeService.INSTANCE;
		int statusId = changeService.getCurStatusID(hContext, changeID);
		int st = changeService.getStatusType(hContext, changeID, statusId);
		// Only status type 0 counts as not submitted. History is recorded for any other type.
		if (st != 0) {
			bResult = true;
		}
		return bResult;
	}

	/*
	 * If the change has been submitted for approval, then history entries get added for
	 * redline updates.
	 */
	private boolean isChangeHistoryToBeRecorded(IClientContext hContext, CMObjectID changeID) throws CMAppException {
		return isChangeSubmitted(hContext, changeID);
	}

	/*
	 * A change that is neither pending nor the latest released change of the item.
	 */
	private boolean isNonLatestReleasedChange(IClientContext hContext, CMObjectID changeID,
                        CMObjectID objectID) throws CMAppException {
		return (!isChangePending(hContext, changeID) && !isLatestReleasedChange(hContext, changeID, objectID));
	}

	/*
	 * Process the intro change and update the newly-created Redline row. 
	 */
	private BaseChgCtlRow processForIntroRev(CMObjectID objectID, int[] attIDs,
		BaseChgCtlRow redlineRow) throws CMAppException {
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("RedlineAttributeUtil.processForIntroRev");
		}
		
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Split attributes based on multi-list vs non-multi-list
		List<List<Integer>> listOfAtts = splitAttIDsByMultiList(attIDs, objectID);
		List<Integer> nonMultiListAttIDs = listOfAtts.get(0);
		List<Integer> multiListAttIDs = listOfAtts.get(1);

        int objectObjID = objectID.getObjectID();
        int objClassID = objectID.getObjClass();
        int subClassID = objectID.getSubClass();
        if (subClassID <= 0){
            subClassID = objClassID;
		}
				
		try {
			conn = SQLHelper.getConnection();
			if (nonMultiListAttIDs.size() > 0) { 
				StringBuilder sqlCmd = new StringBuilder(INTROREV_ATTRIBUTE_VALUES_SELECT_STMT_BEGIN);
				addSQLInParameters(sqlCmd, nonMultiListAttIDs.size());
				sqlCmd.append(INTROREV_ATTRIBUTE_VALUES_SELECT_STMT_END);
				if (LOG.isDebugEnabled()) {
		            LOG.debug("RedlineAttributeUtil.processForIntroRev: " + sqlCmd.toString());
		        }
				ps = conn.prepareStatement(sqlCmd.toString());
				int parmIndex = 1;
				ps.setInt(parmIndex++, objClassID);
				ps.setInt(parmIndex++, objectObjID);
				parmIndex = setSQLInParameters(ps, nonMultiListAttIDs, parmIndex);
				ps.setInt(parmIndex++, objClassID);
				ps.setInt(parmIndex++, objectObjID);
				rset = ps.executeQuery();
				VOCell cellValue = null;
				while (rset.next()) {
					int attID = rset.getInt(1);
					cellValue = null;
					CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
					// columns: 2 OLD_NUMBER1, 4 OLD_TEXT, 5 OLD_DATE
					switch (att.getAttType()) {
					case 0:
						
						switch(att.getDataType()) {
	                    case 0:
	                    	cellValue = SQLHelper.getColumnValue(att, rset, 4);
	                    	break;
	                    case 4:
	                    	cellValue = SQLHelper.getColumnValue(att, rset, 5);
	                    	break;
						default:
	                    	cellValue = SQLHelper.getColumnValue(att, rset, 2);
						}
						break;
					case 1:
						cellValue = SQLHelper.getColumnValue(att, rset, 2);
						break;
					default:
						cellValue = SQLHelper.getColumnValue(att, rset, 4);
					}
					redlineRow.setValueByAtt(attID, cellValue);  // set value
					// For the intro rev the oldest recorded value is both current and previous, so
					// the row shows no redline.
					redlineRow.setPrevCellValueByAtt(attID, cellValue);  // copies
					redlineRow.setCellRedlinedByAtt(attID, false);  // no redlines
				}
				ps.close();
				ps = null;
				rset.close();
				rset = null;
			}
			if (multiListAttIDs.size() > 0) {
				StringBuilder sqlCmd = new StringBuilder(INTROREV_MSATTRIBUTE_VALUES_SELECT_STMT_BEGIN);
				addSQLInParameters(sqlCmd, multiListAttIDs.size());
				sqlCmd.append(INTROREV_MSATTRIBUTE_VALUES_SELECT_STMT_END);
				if (LOG.isDebugEnabled()) {
				    LOG.debug("RedlineAttributeUtil.processForIntroRev: " + sqlCmd.toString());
				}
				ps = conn.prepareStatement(sqlCmd.toString());
				int parmIndex = 1;
				ps.setInt(parmIndex++, objClassID);
				ps.setInt(parmIndex++, objectObjID);
				parmIndex = setSQLInParameters(ps, multiListAttIDs, parmIndex);
				ps.setInt(parmIndex++, objClassID);
				ps.setInt(parmIndex++, objectObjID);
				rset = ps.executeQuery();
				// The query is ordered by ATTID and VALUE, so each attribute's list is built in
				// ascending entry order.
				Map<Integer, List<Integer>> listEntryIDMap = new HashMap<Integer, List<Integer>>();
				while (rset.next()) {
					int attID = rset.getInt(1);
					int listEntryID = rset.getInt(2);
					addListEntryToMap(listEntryIDMap, attID, listEntryID);
				}
				for (Map.Entry<Integer, List<Integer>> mapEntry: listEntryIDMap.entrySet()) {
					int attID = (int)mapEntry.getKey();
					List<Integer> listEntryIDList = mapEntry.getValue();
					VOCell cellValue = createVOCellMultiListFromList(listEntryIDList);
					redlineRow.setValueByAtt(attID, cellValue);
					redlineRow.setPrevCellValueByAtt(attID, cellValue);
					redlineRow.setCellRedlinedByAtt(attID, false);
				}
			}
        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return redlineRow;
	}

	// Helper method to add a listEntry ID to an existing list in a map based on attribute
	private void addListEntryToMap(Map<Integer, List<Integer>> listEntryMap, int attID, int listEntry) {
		List<Integer> listEntryIDList = listEntryMap.get(attID);
		if (listEntryIDList == null) {
			listEntryIDList = new ArrayList<Integer>();
		}
		listEntryIDList.add(listEntry);
		listEntryMap.put(attID, listEntryIDList);
	}
	
	// Helper method to create a VOCellMultiList array from a list of list entry IDs
	private VOCellMultiList createVOCellMultiListFromList(List<Integer> listEntryIDs) {
		// A null or empty list and a single -1 entry both give a multi-list with null values,
		// which the insert and rebase code treat as "no value".
		if (listEntryIDs == null || listEntryIDs.size() == 0) {
			return new VOCellMultiList((VOCellListValue[])null);
		}
		// a single -1 entry marks a deleted value
		if (listEntryIDs.size() == 1 && listEntryIDs.get(0) == -1) {
			return new VOCellMultiList((VOCellListValue[])null);
		}
		int[] arrListEntryIDs = new int[listEntryIDs.size()];
		for (int ii = 0; ii < listEntryIDs.size(); ii++) {
			arrListEntryIDs[ii] = listEntryIDs.get(ii);
		}
		return new VOCellMultiList(arrListEntryIDs);
	}

	private BaseChgCtlRow processForPendingChange(CMObjectID changeID,
		CMObjectID objectID, int[] attIDs, BaseChgCtlRow redlineRow) throws CMAppException {
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("RedlineAttributeUtil.processForPendingChange");
		}

		// Get the values from the change row
		Map<Integer,VOCell[]> result	= processForRequestedChangeOnly(changeID, objectID, attIDs);
		// Set the new and previous values on the redline row.
		Set<Integer> modifiedAttIDs = result.keySet();
			for (int attID : modifiedAttIDs) {
				VOCell[] redlineValues = result.get(attID);
				redlineRow.setValueByAtt(attID, redlineValues[0]);
				redlineRow.setPrevCellValueByAtt(attID,redlineValues[1]);
				redlineRow.setCellRedlinedByAtt(attID, true); // by default these are marked as changes
			}

		return redlineRow;
	}

	private BaseChgCtlRow processForLatestReleasedChange(CMObjectID changeID, CMObjectID objectID,
			int[] attIDs, BaseChgCtlRow redlineRow) throws CMAppException {
		if (LOG.isDebugEnabled()) {
			LOG.debug("RedlineAttributeUtil.processForLatestReleasedChange");
		}

		// Get the values from the change row
		Map<Integer,VOCell[]> result = processForRequestedChangeOnly(changeID, objectID, attIDs);
			Set<Integer> modifiedAttIDs = result.keySet();
			for (int attID : modifiedAttIDs) {
				VOCell[] redlineValues = result.get(attID);
				// For the latest released change only the previous value is set. The current value
				// stays as copied from the base row, which already holds the released value.
				redlineRow.setPrevCellValueByAtt(attID,redlineValues[VALUE_BEFORE_CHANGE]);
				redlineRow.setCellRedlinedByAtt(attID,true);//by default these are marked as changes
			}
		return redlineRow;
	}

	private BaseChgCtlRow processForNonLatestReleasedChange(CMObjectID changeID, CMObjectID objectID,
			int[] attIDs, BaseChgCtlRow redlineRow) throws CMAppException {
			
		if (LOG.isDebugEnabled()) {
			LOG.debug("RedlineAttributeUtil.processForNonLatestReleasedChange");
		}

		// Get the values from the change row
		Map<Integer,VOCell[]> result	= processForRequestedChangeOnly(changeID, objectID, attIDs);
		Set<Integer> modifiedAttIDs = result.keySet();
		for (int attID : modifiedAttIDs) {
			VOCell[] redlineValues = result.get(attID);
			redlineRow.setPrevCellValueByAtt(attID, redlineValues[VALUE_BEFORE_CHANGE]);
			redlineRow.setValueByAtt(attID, redlineValues[VALUE_AFTER_CHANGE]);
			redlineRow.setCellRedlinedByAtt(attID, true);  // by default these are marked as changes
		}
		// Now, need to add the rows with no changes made via this change row
		int [] unChangedAttIDs = findUnchangedAttIDs(attIDs, modifiedAttIDs);
		if (unChangedAttIDs != null && unChangedAttIDs.length > 0) {
			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet rset = null;

			// Split attributes based on multi-list vs non-multi-list
			List<List<Integer>> listOfAtts = splitAttIDsByMultiList(unChangedAttIDs, objectID);
			List<Integer> nonMultiListAttIDs = listOfAtts.get(0);
			List<Integer> multiListAttIDs = listOfAtts.get(1);

			int classID = objectID.getObjClass();
			int subClassID = objectID.getSubClass();
			if (subClassID <= 0){
				subClassID = classID;
			}
			int objectObjID = objectID.getObjectID();
			int changeObjID = changeID.getObjectID();

			try {
				conn = SQLHelper.getConnection();

				if (nonMultiListAttIDs.size() > 0) {
					StringBuilder sqlCmd = new StringBuilder(NONLATEST_RELCHANGE_ATTRIBUTE_VALUES_SELECT_STMT_BEGIN);
					addSQLInParameters(sqlCmd, nonMultiListAttIDs.size());
					sqlCmd.append(NONLATEST_RELCHANGE_ATTRIBUTE_VALUES_SELECT_STMT_END);
					if (LOG.isDebugEnabled()) {
						LOG.debug("RedlineAttributeUtil.processForNonLatestReleasedChange: " + sqlCmd.toString());
					}
					ps = conn.prepareStatement(sqlCmd.toString());
					int parmIndex = 1;
					ps.setInt(parmIndex++, classID);
					ps.setInt(parmIndex++, objectObjID);
					ps.setInt(parmIndex++, changeObjID);
					parmIndex = setSQLInParameters(ps, nonMultiListAttIDs, parmIndex);
					ps.setInt(parmIndex++, classID);
					ps.setInt(parmIndex++, objectObjID);
					rset = ps.executeQuery();
					VOCell cellValue = null;
					while (rset.next()) {
						int attID = rset.getInt(1);
						cellValue = null;
						CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
						// columns: 2 OLD_NUMBER1, 4 OLD_TEXT, 5 OLD_DATE
						switch (att.getAttType()) {
							case 0:

								switch(att.getDataType()) {
								case 0:
									cellValue = SQLHelper.getColumnValue(att, rset, 4);
									break;
								case 4:
									cellValue = SQLHelper.getColumnValue(att, rset, 5);
									break;
								default:
									cellValue = SQLHelper.getColumnValue(att, rset, 2);
								}
								break;
							case 1:
								cellValue = SQLHelper.getColumnValue(att, rset, 2);
								break;
							default:
								cellValue = SQLHelper.getColumnValue(att, rset, 4);
						}
						redlineRow.setValueByAtt(attID, cellValue);  // set value
						redlineRow.setPrevCellValueByAtt(attID, cellValue);  // copies
						redlineRow.setCellRedlinedByAtt(attID, false);  // no redlines
					}
					ps.close();
					ps = null;
					rset.close();
					rset = null;
				}
				if (multiListAttIDs.size() > 0) {
					StringBuilder sqlCmd = new StringBuilder(NONLATEST_RELCHANGE_MSATTRIBUTE_VALUES_SELECT_STMT_BEGIN);
					addSQLInParameters(sqlCmd, multiListAttIDs.size());
					sqlCmd.append(NONLATEST_RELCHANGE_MSATTRIBUTE_VALUES_SELECT_STMT_END);
					if (LOG.isDebugEnabled()) {
						LOG.debug("RedlineAttributeUtil.processForNonLatestReleasedChange: " + sqlCmd.toString());
					}
					ps = conn.prepareStatement(sqlCmd.toString());
					int parmIndex = 1;
					ps.setInt(parmIndex++, classID);
					ps.setInt(parmIndex++, objectObjID);
					// Unlike the non-multi-list query, this statement takes no trailing
					// CLASS/OBJECT_ID parameters, so the parameter count ends with the IN list.
					ps.setInt(parmIndex++, changeObjID);
					parmIndex = setSQLInParameters(ps, multiListAttIDs, parmIndex);
					rset = ps.executeQuery();
					Map<Integer, List<Integer>> listEntryIDMap = new HashMap<Integer, List<Integer>>();
					while (rset.next()) {
						int attID = rset.getInt(1);
						int listEntryID = rset.getInt(2);
						addListEntryToMap(listEntryIDMap, attID, listEntryID);
					}
					for (Map.Entry<Integer, List<Integer>> mapEntry: listEntryIDMap.entrySet()) {
						int attID = (int)mapEntry.getKey();
						List<Integer> listEntryIDList = mapEntry.getValue();
						VOCell cellValue = createVOCellMultiListFromList(listEntryIDList);
						redlineRow.setValueByAtt(attID, cellValue);
						redlineRow.setPrevCellValueByAtt(attID, cellValue);
						redlineRow.setCellRedlinedByAtt(attID, false);
					}
				}
			}
			catch (SQLException sqle) {
				throw CMAppException.convertException(sqle);
			}
			finally {
				BaseSQLHelper.close(conn, ps, rset);
			}
		}
		return redlineRow;
	}

	/*
	 * Helper method to process the attribute/value pairs associated with the requested change
	 * and return a map of the values for each attribute on this change.
	 */
	private Map<Integer, VOCell[]> processForRequestedChangeOnly(CMObjectID changeID,
                        CMObjectID objectID, int[] attIDs) throws CMAppException {
		Map<Integer, VOCell[]> result = new HashMap<Integer, VOCell[]>();

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		// Split attributes based on multi-list vs non-multi-list
		List<List<Integer>> listOfAtts = splitAttIDsByMultiList(attIDs, objectID);
		List<Integer> nonMultiListAttIDs = listOfAtts.get(0);
		List<Integer> multiListAttIDs = listOfAtts.get(1);

		int classID = objectID.getObjClass();
		int subClassID = objectID.getSubClass();
		if (subClassID <= 0){
			subClassID = classID;
		}
		int objectObjID = objectID.getObjectID();
		int changeObjID = changeID.getObjectID();

        try {
        	// Query REDLINE_ATTRIBUTE table for the change
            conn = SQLHelper.getConnection();
            if (nonMultiListAttIDs.size() > 0) {
				StringBuilder sqlCmd = new StringBuilder(REQUESTEDCHANGE_SELECT_STMT);
				addSQLInParameters(sqlCmd, nonMultiListAttIDs.size());
				sqlCmd.append(CLOSE_PAREN);
				if (LOG.isDebugEnabled()) {
		            LOG.debug("RedlineAttributeUtil.processForRequestedChangeOnly: " + sqlCmd.toString());
		        }
				ps = conn.prepareStatement(sqlCmd.toString());
				int parmIndex = 1;
				ps.setInt(parmIndex++, classID);  // item class
				ps.setInt(parmIndex++, objectObjID);  // item id
				ps.setInt(parmIndex++, changeObjID);  // change id
				parmIndex = setSQLInParameters(ps, nonMultiListAttIDs, parmIndex);
				rset = ps.executeQuery();
				while (rset.next()) {
					int attID = rset.getInt(1);
					// Index VALUE_AFTER_CHANGE (0) holds the NEW_* column and VALUE_BEFORE_CHANGE
					// (1) holds the OLD_* column. Result set columns 2–5 are NEW_NUMBER1..NEW_DATE
					// and 6–9 are OLD_NUMBER1..OLD_DATE.
					VOCell[] cellValues = new VOCell[]{null, null};
					CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
					switch (att.getAttType()) {
					case 0:
						// NEW_NUMBER1, NEW_NUMBER2, NEW_TEXT, NEW_DATE, OLD_NUMBER1, OLD_NUMBER2, OLD_TEXT, OLD_DATE
						switch(att.getDataType()) {
						case 0:
							cellValues[VALUE_AFTER_CHANGE] = SQLHelper.getColumnValue(att, rset, 4);
							cellValues[VALUE_BEFORE_CHANGE] = SQLHelper.getColumnValue(att, rset, 8);
							break;
						case 4:
							cellValues[VALUE_AFTER_CHANGE] = SQLHelper.getColumnValue(att, rset, 5);
							cellValues[VALUE_BEFORE_CHANGE] = SQLHelper.getColumnValue(att, rset, 9);
							break;
						default:
							cellValues[VALUE_AFTER_CHANGE] = SQLHelper.getColumnValue(att, rset, 2);
							cellValues[VALUE_BEFORE_CHANGE] = SQLHelper.getColumnValue(att, rset, 6);
						}
						break;
					case 1:
						cellValues[VALUE_AFTER_CHANGE] = SQLHelper.getColumnValue(att, rset, 2);
						cellValues[VALUE_BEFORE_CHANGE] = SQLHelper.getColumnValue(att, rset, 6);
						break;
					default:
						cellValues[VALUE_AFTER_CHANGE] = SQLHelper.getColumnValue(att, rset, 4);
						cellValues[VALUE_BEFORE_CHANGE] = SQLHelper.getColumnValue(att, rset, 8);
					}
					result.put(attID, cellValues);
				}
				ps.close();
				ps = null;
				rset.close();
				rset = null;
            }
            // Get the multilist attributes
			if (multiListAttIDs.size() > 0) {
				StringBuilder sqlCmd = new StringBuilder(REQUESTEDCHANGE_MS_SELECT_STMT_BEGIN);
				addSQLInParameters(sqlCmd, multiListAttIDs.size());
				sqlCmd.append(REQUESTEDCHANGE_MS_SELECT_STMT_END);
				if (LOG.isDebugEnabled()) {
				    LOG.debug("RedlineAttributeUtil.processForRequestedChangeOnly: " + sqlCmd.toString());
				}
				ps = conn.prepareStatement(sqlCmd.toString());
				int parmIndex = 1;
				ps.setInt(parmIndex++, classID);  // item class
				ps.setInt(parmIndex++, objectObjID);  // item id
				ps.setInt(parmIndex++, changeObjID);  // change id
				parmIndex = setSQLInParameters(ps, multiListAttIDs, parmIndex);
				rset = ps.executeQuery();
				Map<Integer, List<Integer>> oldValuesListEntryIDMap = new HashMap<Integer, List<Integer>>();
				Map<Integer, List<Integer>> newValuesListEntryIDMap = new HashMap<Integer, List<Integer>>();
				while (rset.next()) {
					int attID = rset.getInt(1);
					String oldValueFlag = rset.getString(2);
					int listEntryID = rset.getInt(3);
					// The flag Y marks an entry of the previous value. Any other flag is treated
					// as a new value.
					if (FLAG_YES.equals(oldValueFlag)) {
						addListEntryToMap(oldValuesListEntryIDMap, attID, listEntryID);
					} else {
						addListEntryToMap(newValuesListEntryIDMap, attID, listEntryID);
					}
				}
				// consolidate pairs of old/new values
				for (int attID : multiListAttIDs) {
					VOCell[] cellValues = new VOCell[]{null, null};
					List<Integer> newValuesList = newValuesListEntryIDMap.get(attID);
					List<Integer> oldValuesList = oldValuesListEntryIDMap.get(attID);
					
					// An attribute with no rows on this change is left out of the map, so callers
					// see it as unmodified.
					if (newValuesList == null && oldValuesList == null) {
						//means nothing changed on this attribute for current change and history does not need to be added
						continue;
					}
					
					cellValues[VALUE_AFTER_CHANGE] = createVOCellMultiListFromList(newValuesList);
					cellValues[VALUE_BEFORE_CHANGE] = createVOCellMultiListFromList(oldValuesList);
					result.put(attID, cellValues);
				}
			}
		}
		catch (SQLException sqle) {
    		throw CMAppException.convertException(sqle);
		}
		finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
    	return result;
	}
	
	
	/*
	 * Helper method to process the attribute/value pairs associated with the requested change
	 * and return the user_Id for an attribute/Index on this change.
	 */
	private int getRequestedChangeUserID(CMObjectID changeID,
                        CMObjectID objectID, int attID) throws CMAppException {
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		int userID = 0;
		
		int classID = objectID.getObjClass();
		int subClassID = objectID.getSubClass();
		if (subClassID <= 0){
			subClassID = classID;
		}
		int objectObjID = objectID.getObjectID();
		int changeObjID = changeID.getObjectID();
		
		try {
			StringBuilder sqlCmd = new StringBuilder(REQUESTEDCHANGEUSER_SELECT_STMT);
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("RedlineAttributeUtil.processForRequestedChangeOnly: " + sqlCmd.toString());
			}
			// Query REDLINE_ATTRIBUTE table for the change
			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, classID);  // item class
			ps.setInt(2, objectObjID);  // item id
			ps.setInt(3, changeObjID);  // change id
			ps.setInt(4, attID);
			
			rset = ps.executeQuery();
	
			// Only the last matching row's user is kept. The result is 0 when there is no row,
			// which the caller uses to try the multi-list table next.
			while (rset.next()) {
				userID = rset.getInt(1);
			}
			
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return userID;
	}
	
	/*
	 * For Multilist attribute, to process the attribute/value pairs associated 
	 * with the requested change and return the user_Id for an attribute/Index
	 * on this change.
	 */
	private int getMSRequestedChangeUserID(CMObjectID changeID,
			CMObjectID objectID, int attID) throws CMAppException {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		int userID = 0;

		int classID = objectID.getObjClass();
		int subClassID = objectID.getSubClass();
		if (subClassID <= 0){
			subClassID = classID;
		}
		int objectObjID = objectID.getObjectID();
		int changeObjID = changeID.getObjectID();

		try {
			StringBuilder sqlCmd = new StringBuilder(MSREQUESTEDCHANGEUSER_SELECT_STMT);

			if (LOG.isDebugEnabled()) {
				LOG.debug("RedlineAttributeUtil.processForRequestedChangeOnly: " + sqlCmd.toString());
			}
			// Query REDLINE_MSATTRIBUTE table for the change
			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, classID);  // item class
			ps.setInt(2, objectObjID);  // item id
			ps.setInt(3, changeObjID);  // change id
			ps.setInt(4, attID);

			rset = ps.executeQuery();

			while (rset.next()) {
				userID = rset.getInt(1);
			}

		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return userID;
	}

	/*
	 * Helper method to split the attribute IDs into non-multi-list and multi-list lists.
	 */
	private List<List<Integer>> splitAttIDsByMultiList(int[] attIDs, CMObjectID objectID) {
		List<Integer> nonMultiListAttIDs = new ArrayList<Integer>();
		List<Integer> multiListAttIDs = new ArrayList<Integer>();
		int subClassID = objectID.getSubClass();
		if (subClassID <= 0){
			subClassID = objectID.getObjClass();
		}
		// split attribute list into non-multi-list and multi-list types
		for (int attID : attIDs) {
			CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
			if (att.getAttType() == 2) {
				multiListAttIDs.add(attID);
			} else {
				nonMultiListAttIDs.add(attID);
			}
		}
		List<List<Integer>> returnList = new ArrayList<List<Integer>>();
		returnList.add(nonMultiListAttIDs);
		returnList.add(multiListAttIDs);
		return returnList;
	}

	/*
	 *  Helper method to handle the SQL parameters specifically associated with a series of
	 *  integer-value parameters.
	 */
	private void addSQLInParameters(StringBuilder sqlCmd, int numInts) {
		// Worked example: numInts 3 appends "?,?,?". Callers must add the closing parenthesis and
		// must not pass 0.
		for (int ii = 0; ii < numInts; ii++) {
			if (ii != 0) {
				sqlCmd.append(COMMA);
			}
			sqlCmd.append(QUESTION_MARK);
		}
	}
	
	
	/*
	 *  Helper method to handle the setting of SQL parameters specifically associated with a series of
	 *  integer-value parameters.
	 */
	private int setSQLInParameters(PreparedStatement ps, Collection<Integer> intValues, int parmIndex)
		throws SQLException {
		
		// This returns the next free parameter index. For example, starting at 4 with three
		// values, it binds 4, 5 and 6 and returns 7.
		int currentParm = parmIndex;
		for (int intValue : intValues) {
			ps.setInt(currentParm++, intValue);
		}

		return currentParm;
	}

	/*
	 * Helper method to find attributes that have not changed when compared
	 * to the entire set of attributes.  An int array of all attributes and the
	 * set of attributes that have changed are passed.  The difference between
	 * these two parameters is returned.
	 */
	private int[] findUnchangedAttIDs(int[] attIDs, Set<Integer> modifiedAttIDs) {
		IIntArrayList unchangedAtts = CollectionFactory.getIntArrayList();
		for (int attID : attIDs) {
			if (!modifiedAttIDs.contains(attID)) {
				unchangedAtts.add(attID);
			}
		}
		// This preserves the order of attIDs and leaves out every ID in modifiedAttIDs. An empty
		// result is possible.
		return unchangedAtts.toArray();
	}

    private int[] getChangeControlledAttIDsForTable(IBaseServerTable table,CMObjectID objectID) {

	// A null attribute list yields an empty array, so callers loop zero times and the table ends
	// up not writable.
	int[] attIDs = table.getAttIDList();

        IIntArrayList changeControlledAttIDs = CollectionFactory.getIntArrayList();
        if (attIDs != null) {
            int subClassID = objectID.getSubClass();
            if (subClassID <= 0) {
                subClassID = objectID.getObjClass();
            }
            for (int attID : attIDs) {
                CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
                if (att.isChangeControlled()) {
                        changeControlledAttIDs.add(attID);
                }
            }
        }
        return changeControlledAttIDs.toArray();
    }

    private int[] getDirtyAttIDsFromRow(BaseChgCtlRow row) {
         IIntArrayList dirtyAttIDs = CollectionFactory.getIntArrayList();
         VOTableColumnInfo colInfo = row.getColumnInfo();
         // The column index becomes the attribute ID through the row's column info, so the result
         // follows column order.
         for (int ii = 0; ii < row.getCellCtr(); ii++) {
              if(row.getCellRedlined(ii)) {
                   dirtyAttIDs.add(colInfo.getAttID(ii));
              }
          }
          return dirtyAttIDs.toArray();
    }

    private VOCell[] getNewValuesFromRow(BaseChgCtlRow row, int[] attIDs) {
        VOCell[] dirtyValues = new VOCell[attIDs.length];
        for (int ii = 0; ii < attIDs.length; ii++) {
            dirtyValues[ii] = row.getCellValueByAtt(attIDs[ii]);
        }
        return dirtyValues;
    }

    private VOCell[] getPrevValuesFromRow(BaseChgCtlRow row, int[] attIDs) {
       VOCell[] stringValues = new VOCell[attIDs.length];
       for (int ii = 0; ii < attIDs.length; ii++) {
            stringValues[ii] = row.getPrevCellValueByAtt(attIDs[ii]);
       }
       return stringValues;
    }

    private String[] getStringValuesFromVOCells(VOCell[] cells) {
       String[] stringValues = new String[cells.length];
       for (int ii = 0; ii < cells.length; ii++) {
           if (cells[ii] == null) {
               stringValues[ii] = null;
           } else {
               stringValues[ii] = cells[ii].getValueString();
           }
       }
       return stringValues;
    }

    private void updateBaseTable(IClientContext hContext, IItemService itemService,
        IBaseServerTable table, BaseChgCtlRow row, CMObjectID changeID,
        CMObjectID objectID, int[] dirtyAttIDs, String[] dirtyValues,
                                 boolean bCheckWFViolation, CMWarning pWarning) throws CMAppException {
        CMWarning warning = pWarning;
        if (warning == null) {
            warning = new CMWarning();
        }

        RequestRow request = new RequestRow(table.getTableID(),warning,row.getID(),dirtyAttIDs,dirtyValues,
                changeID,null);

        if (bCheckWFViolation) {
            // Check the workflow rules before updating the base table
            checkWorkflowViolation(hContext,itemService,request,objectID);
        }
        // The DAO update needs the row keyed by the item's object ID. The redline row ID is
        // swapped out here and restored afterwards, so the cached table still finds it under the
        // change ID.
        int tempRowID = row.getID();
        row.setID(objectID.getObjectID());
        try {
        itemService.getTable(table.getTableID()).getTableDAO().updateRow(hContext,
                                                                     objectID,
                                                                     row,
                                                                     request,
                                                                     (TransactionInfo)hContext.getTransactionInfo());
        }catch(CMAppException ex){
            int inx = -1;
            // unique constraint violation: check whether a new item number is already in use
            if (ex.getMessage().startsWith("ORA-00001")){
                for (int ii = 0; ii < dirtyAttIDs.length; ii++) {
                    if ( dirtyAttIDs[ii] == 1001 ) {
                        try {
                            CMObjectID objID = null;
                            objID = itemService.findObjectByNumber(hContext, 901, dirtyValues[ii],
                                true);
                            if(objID != null) inx = ii;
                        }
                        catch( CMAppException e ) {
                        }
                    }
                }
            }

            if (inx > -1){
                throw new CMAppException(1075,
                PCMessagesI18N.APDM_CHGCTL_CHGREL_DUPITEMNUM, dirtyValues[inx]);
            }
            throw ex;
        }

        itemService.getTable(table.getTableID()).updateRowFlexTableData(hContext,
                                                                          objectID,
                                                                        row,
                                                                          request,
                                                                          (TransactionInfo)hContext.getTransactionInfo());
        // This restore only runs when both updates succeed. If updateRow throws, the row keeps the
        // item's ID.
        row.setID(tempRowID);
    }

    private void checkWorkflowViolation(IClientContext hContext,
                                        IItemService itemService,
                                        RequestRow request,
                                        CMObjectID objectID) throws CMAppException {

         int smartRuleSetting = AgAdminData.getBusinessRule(hContext, 234);
         CMWarning warning = request.getWarningMask();
         try {
        // First check if part is in WF, whether it violates the keep it out flag
         if (warning != null && !warning.isSet(605)) {
            request.setChgCtlSpecial(1);
            request.setAffectedRowID(objectID.getObjectID());
            // The request is put into the thread context for the duration of the check and is
            // always removed in finally, so a later call on this thread never sees a stale row.
            ThreadContext.getContext().put("REQUESTROW", request);
            itemService.checkIfWFViolated(hContext, objectID, null, warning, true,
                                           request.getMultiAppend(), null);
          }
       }catch(CMAppException ex){
           int exceptionID = ex.getErrorID();
           // Errors 594 and 605 are ignored only when business rule 234 is 1. Every other error
           // propagates.
           if (smartRuleSetting == 1 &&
                 (exceptionID == 594 ||
                                    exceptionID == 605)) {
            // If the smart setting is on, these workflow errors are ignored
                   return;
           }
           throw ex;
         }finally{
             ThreadContext.getContext().remove("REQUESTROW");
         }

     }

    private void processTableOnReleaseChange(IClientContext hContext, Connection conn, IItemService itemService,
        int tableID, CMObjectID changeID, CMObjectID objectID, CMWarning warning, List<itemHistoryInfo> itemHistoryList)
				throws CMAppException {

        CMObjectIDITEM fullItemID = new CMObjectIDITEM(objectID);
        fullItemID.setChgObjID(changeID);

        // Using a table load that may potentially be cached.
        IBaseServerTable table = itemService.getTable(tableID).loadCachedTable(hContext, fullItemID);
        // The redline row of a change is stored under the change's object ID, not the item's, so
        // the lookup key is changeID.getObjectID().
        BaseChgCtlRow row = (BaseChgCtlRow)table.getRow(changeID.getObjectID());

        if (row != null) {
            int[] dirtyAttIDs = getDirtyAttIDsFromRow(row);
			// Copy of the dirty attribute IDs in their original order
                        int[] orgOrderDirtyAttIDs = new IntArray(dirtyAttIDs).toArray();
            if (dirtyAttIDs != null && dirtyAttIDs.length > 0) {
                VOCell[] newVOCells = getNewValuesFromRow(row, dirtyAttIDs);
                String[] newValues = getStringValuesFromVOCells(newVOCells);
                String[] prevValues = getStringValuesFromVOCells(getPrevValuesFromRow(row, dirtyAttIDs));
                updateBaseTable(hContext, itemService, table, row, changeID, objectID, dirtyAttIDs, newValues, true, warning);
				addItemHistory(hContext, itemService, objectID, changeID, newValues, prevValues, dirtyAttIDs, null, true, itemHistoryList);
				// The rebase uses the dirty IDs in the order they came from the row, paired index
				// by index with newVOCells. The copy keeps that pairing even if updateBaseTable or
				// addItemHistory reorders dirtyAttIDs.
				updatePendingChangesForRebase(conn, changeID, objectID, orgOrderDirtyAttIDs, newVOCells);
				// Item-number follow-up runs only for table 0 and only when column 1001 of the row
				// is redlined.
				if (tableID == 0 &&
				    row.getCellRedlined(table.findColumn(1001))) {
				    // Make sure item number refers to pf cache too
				    itemService.syncPartWithPF(hContext, objectID, row, 1);

                     String newValue = row.getValueByAtt(1001);
                     String oldValue = row.getPrevValueByAtt(1001);
                     // Both calls run with the new number. The first maps old to new. The second
                     // passes the new number as both arguments.
                     itemService.updateBomComponent(hContext, objectID, newValue, oldValue, true);
                     itemService.updateBomComponent(hContext, objectID, newValue, newValue, true);

				    String newNumber = row.getValueByAtt(1001);
				    BaseCache cache =
					(BaseCache)ObjectAgent.getObjectCache(hContext, objectID.getKey());
				    cache.setObjectNumber(newNumber);

				}
            }
        }
    }

    private void processTableOnReleaseChangePostProcess(IClientContext hContext, IItemService itemService,
        int tableID, CMObjectID changeID, CMObjectID objectID) throws CMAppException {

        CMObjectIDITEM fullItemID = new CMObjectIDITEM(objectID);
        fullItemID.setChgObjID(changeID);

        // Using a table load that may potentially be cached.
        IBaseServerTable table = itemService.getTable(tableID).loadCachedTable(hContext, fullItemID);
        BaseChgCtlRow row = (BaseChgCtlRow)table.getRow(changeID.getObjectID());

        if (row != null) {
            int[] dirtyAttIDs = getDirtyAttIDsFromRow(row);
            if (dirtyAttIDs != null && dirtyAttIDs.length > 0) {
                String[] newValues = getStringValuesFromVOCells(getNewValuesFromRow(row, dirtyAttIDs));
                String[] prevValues = getStringValuesFromVOCells(getPrevValuesFromRow(row, dirtyAttIDs));

                // The publish message is specific to a change
                CMObjectID savedChange= hContext.getRevForPart();
                // The publish reads the change from the context. The previous value is restored
                // afterwards, but only when the publish does not throw.
                hContext.setRevForPart(changeID);
				itemService.handleFieldChangeAsPublisher(hContext, objectID, dirtyAttIDs,
						newValues, prevValues);
                hContext.setRevForPart(savedChange);
            }
        }
    }

    private void processTableOnUnreleaseChange(IClientContext hContext, Connection conn, IItemService itemService,
        int tableID, CMObjectID changeID, CMObjectID objectID, CMWarning warning, List<itemHistoryInfo> itemHistoryList)
        throws CMAppException {

        CMObjectIDITEM fullItemID = new CMObjectIDITEM(objectID);
        fullItemID.setChgObjID(changeID);

        // Using a table load that may potentially be cached.
        IBaseServerTable table = itemService.getTable(tableID).loadCachedTable(hContext, fullItemID);
        BaseChgCtlRow row = (BaseChgCtlRow)table.getRow(changeID.getObjectID());

        if (row != null) {


            int[] dirtyAttIDs = getDirtyAttIDsFromRow(row);
            if (dirtyAttIDs != null && dirtyAttIDs.length > 0) {
                VOCell[] prevVOCells = getPrevValuesFromRow(row, dirtyAttIDs);
                String[] prevValues = getStringValuesFromVOCells(prevVOCells);
                String[] newValues = getStringValuesFromVOCells(getNewValuesFromRow(row, dirtyAttIDs));
                // Put the previous values into the row for the base table update
                swapValuesToRow(row, prevValues, dirtyAttIDs);
                updateBaseTable(hContext, itemService, table, row, changeID, objectID, dirtyAttIDs, prevValues, false, warning);
                // The row must carry the change's values again, because the item-number handling
                // below reads getValueByAtt(1001) and getPrevValueByAtt(1001) from it.
                swapValuesToRow(row, newValues, dirtyAttIDs);
                // Update item history records
                String changeName = ServiceLookup.getService(changeID.getObjClass()).getObjectName(hContext, changeID);
				addItemHistory(hContext, itemService, objectID, changeID,
                        prevValues, newValues, dirtyAttIDs,
                        hContext.getMessageText("IDS_UNRELEASED_CHANGE", changeName), false, itemHistoryList);
				// On unrelease, other pending changes are rebased onto the previous values,
				// because those are now the item's current values again.
				updatePendingChangesForRebase(conn, changeID, objectID, dirtyAttIDs, prevVOCells);
				if (tableID == 0 &&
				    row.getCellRedlined(table.findColumn(1001))) {
                     itemService.syncPartWithPF(hContext, objectID, row, 2);

                     String newValue = row.getValueByAtt(1001);
                     String oldValue = row.getPrevValueByAtt(1001);
                     // This mirrors the release order with the roles reversed: first old to old,
                     // then old to new.
                     itemService.updateBomComponent(hContext, objectID, oldValue, oldValue, true);
                     itemService.updateBomComponent(hContext, objectID, oldValue, newValue, true);

				    String newNumber = row.getValueByAtt(1001);
				    BaseCache cache =
					(BaseCache)ObjectAgent.getObjectCache(hContext, objectID.getKey());
				    cache.setObjectNumber(newNumber);
				}
            }
        }
    }

    private void processTableOnUnreleaseChangePostProcess(IClientContext hContext, IItemService itemService,
        int tableID, CMObjectID changeID, CMObjectID objectID) throws CMAppException {

        CMObjectIDITEM fullItemID = new CMObjectIDITEM(objectID);
        fullItemID.setChgObjID(changeID);

        // Using a table load that may potentially be cached.
        IBaseServerTable table = itemService.getTable(tableID).loadCachedTable(hContext, fullItemID);
        BaseChgCtlRow row = (BaseChgCtlRow)table.getRow(changeID.getObjectID());

        if (row != null) {
            int[] dirtyAttIDs = getDirtyAttIDsFromRow(row);
            if (dirtyAttIDs != null && dirtyAttIDs.length > 0) {
                String[] prevValues = getStringValuesFromVOCells(getPrevValuesFromRow(row, dirtyAttIDs));
                String[] newValues = getStringValuesFromVOCells(getNewValuesFromRow(row, dirtyAttIDs));

                // The publish message is specific to a change; values go back to the previous ones
                CMObjectID savedChange= hContext.getRevForPart();
                hContext.setRevForPart(changeID);
				// Previous and new values are passed in swapped order compared with release,
				// because unrelease returns the item to the previous values.
				itemService.handleFieldChangeAsPublisher(hContext, objectID, dirtyAttIDs,
						prevValues, newValues);
                hContext.setRevForPart(savedChange);
            }
        }
    }


    /**
     * Values and IDs are paired by index, so both arrays must be the same length.
     */
    private void swapValuesToRow(BaseChgCtlRow row, String[] swapInValues, int[] attIDs) throws CMAppException {
        for (int ii = 0; ii < attIDs.length; ii++) {
            row.setValueByAtt(attIDs[ii], swapInValues[ii]);
        }
    }

	/*
	 * Helper method that adds an item history entry per attribute to the list.
	 * On release, the parentheses are removed from the revision string.
	 */
	private void addItemHistory(IClientContext hContext, IItemService itemService, CMObjectID objectID,
		CMObjectID changeID, String[] newValues, String[] oldValues, int[] attIDs, String comments,
		boolean bRelease, List<itemHistoryInfo> itemHistoryList) throws CMAppException {

		String revString = itemService.getRevString(hContext, objectID, changeID);
		if (bRelease) {
			// On release the first "(" and the first ")" are removed, for example "(B)" becomes
			// "B". This assumes both are present, since indexOf returns -1 otherwise.
			revString = removeCharFromString(revString, revString.indexOf(OPEN_PAREN));
			revString = removeCharFromString(revString, revString.indexOf(CLOSE_PAREN));
		}

		// One item history entry is added per attribute. The three arrays are indexed together.
		for (int ii = 0; ii < attIDs.length; ii++) {
			addToItemHistoryList(hContext, itemHistoryList, objectID, revString, comments,
					attIDs[ii], oldValues[ii], newValues[ii], changeID);
		}
	}

	/*
	 * Helper method to remove a single character from a string at a given position.
	 */
	private String removeCharFromString(String inStr, int pos) {
		// pos must be within 0 ≤ pos < length. For example, "A(B)" with pos 1 gives "AB)".
		return inStr.substring(0, pos) + inStr.substring(pos + 1);
	}

	// Because we are rebasing, certain pending changes will have a new set of old values.
	private void updatePendingChangesForRebase(Connection conn, CMObjectID changeID, CMObjectID objectID,
                        int[] attIDs, VOCell[] values) throws CMAppException {

		PreparedStatement   ps = null;
		ResultSet rset = null;
		try {
			String sqlCmd = UPDATE_PENDING_CHANGE_REBASE;
			if (LOG.isDebugEnabled()) {
                            LOG.debug("RedlineAttributeUtil.updatePendingChangesForRebase: " + sqlCmd);
                        }
			int objClassID = objectID.getObjClass();
			int subClassID = objectID.getSubClass();
			if (subClassID <= 0) {
				subClassID = objClassID;
			}
			int objectObjID = objectID.getObjectID();
			int changeObjID = changeID.getObjectID();
			ps = conn.prepareStatement(sqlCmd);
			boolean bPendingBatch = false;
			// Gather list of multi-list information to process later but for now
			// handle the non-multi-list attributes
			List<Integer> multiListAttIDs = new ArrayList<Integer>();
			List<VOCellMultiList> multiListCells = new ArrayList<VOCellMultiList>();
			for (int ii = 0; ii < attIDs.length; ii++) {
				CMAttInfo att = AgAdminData.getAttribute(subClassID, attIDs[ii]);
				if (att.getAttType() == 2) {
					multiListAttIDs.add(attIDs[ii]);
					multiListCells.add((VOCellMultiList)values[ii]);
					continue;
				}
				// All four OLD_* columns are nulled before the typed bind, so a row rebased to a
				// value of one type clears the other columns.
				ps.setNull(1, Types.INTEGER);
				ps.setNull(2, Types.INTEGER);
				ps.setNull(3, Types.VARCHAR);
				ps.setNull(4, Types.DATE);
				switch (att.getAttType()) {
				case 0:
					switch(att.getDataType()) {
					case 0:
						SQLHelper.bindValue(ps, att, values[ii], 3);
						break;
					case 4:
						SQLHelper.bindValue(ps, att, values[ii], 4);
						break;
					default:
						SQLHelper.bindValue(ps, att, values[ii], 1);
					}
					break;
				case 1:
					VOCellID id = (VOCellID)values[ii];
					if (id != null) {
						ps.setDouble(1, id.getID());
					}
					break;
				default:
					SQLHelper.bindValue(ps, att, values[ii], 1);
				}
				// WHERE clause
				ps.setInt(5, objectObjID);  // item id
				ps.setInt(6, objClassID);  // item class
				ps.setInt(7, attIDs[ii]);
				ps.setInt(8, changeObjID); // change id
				ps.addBatch();
				bPendingBatch = true;
			}
			if (bPendingBatch) {
				ps.executeBatch();
			}
			ps.close();
			ps = null;
			if (!multiListAttIDs.isEmpty()) {
				// Get the pending changes associated with each attribute before deleting all pending entries
				Map<Integer, List<Integer>> pendingChangeMap = new HashMap<Integer, List<Integer>>();
				StringBuilder sql = new StringBuilder(SELECT_PENDINGCHANGES_RELCHANGE_MSATTRIBUTE);
				addSQLInParameters(sql, multiListAttIDs.size());
				sql.append(CLOSE_PAREN);
				sqlCmd = sql.toString();
				if (LOG.isDebugEnabled()) {
		            LOG.debug("RedlineAttributeUtil.updatePendingChangesForRebase: " + sqlCmd);
		        }
				ps = conn.prepareStatement(sqlCmd);
				int parmIndex = 1;
				ps.setInt(parmIndex++, objectObjID);
				ps.setInt(parmIndex++, objClassID);
				ps.setInt(parmIndex++, changeObjID);
				parmIndex = setSQLInParameters(ps, multiListAttIDs, parmIndex);
				rset = ps.executeQuery();
				while (rset.next()) {
					int attID = rset.getInt(1);
					int pendingChangeID = rset.getInt(2);
					List<Integer> pendingChangeList = pendingChangeMap.get(attID);
					if (pendingChangeList == null) {
						pendingChangeList = new ArrayList<Integer>();
					}
					pendingChangeList.add(pendingChangeID);
					pendingChangeMap.put(attID, pendingChangeList);
				}
				ps.close();
				ps = null;
				// First delete any existing pending redline entries having old-value = 'Y'
				sql = new StringBuilder(DELETE_PENDING_CHANGE_REBASE_MS_STMT);
				addSQLInParameters(sql, multiListAttIDs.size());
				sql.append(CLOSE_PAREN);
				sqlCmd = sql.toString();
				if (LOG.isDebugEnabled()) {
		            LOG.debug("RedlineAttributeUtil.updatePendingChangesForRebase: " + sqlCmd);
		        }
				ps = conn.prepareStatement(sqlCmd);
				parmIndex = 1;
				ps.setInt(parmIndex++, objectObjID);
				ps.setInt(parmIndex++, objClassID);
				ps.setInt(parmIndex++, changeObjID);
				parmIndex = setSQLInParameters(ps, multiListAttIDs, parmIndex);
				ps.execute();
				ps.close();
				ps = null;
				// Add rows to REDLINE_MSATTRIBUTE with a status of Y to match the new data
				sqlCmd = INSERT_REDLINE_MSATTRIBUTE;
				if (LOG.isDebugEnabled()) {
		            LOG.debug("RedlineAttributeUtil.updatePendingChangesForRebase: " + sqlCmd);
		        }
				ps = conn.prepareStatement(sqlCmd);
				int pendingRowsInBatch = 0;
				for (int ii = 0; ii < multiListAttIDs.size(); ii++) {	
					VOCellMultiList multiListCell = multiListCells.get(ii);
					// An empty new value inserts no Y rows, so those pending changes are left with
					// only their new-value rows for this attribute.
					if (multiListCell == null || multiListCell.getValues() == null) {
						continue;
					}
					int attID = multiListAttIDs.get(ii);
					List<Integer> pendingChangeList = pendingChangeMap.get(attID);
					if (pendingChangeList == null) {
						continue;
					}
					for (int pendingChangeObjID : pendingChangeList) {
						pendingRowsInBatch =
								insertMultilistEntries(multiListCell, ps, pendingRowsInBatch, objectID.getObjClass(), subClassID,
										objectID.getObjectID(), pendingChangeObjID, attID, 0L/* no date */, FLAG_YES);
					}
				}
				if (pendingRowsInBatch > 0) {
					ps.executeBatch();
				}
			}
		}
		catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		}
		finally {
			BaseSQLHelper.close(null, ps, rset);
		}
	}

	// Delete redline rows of the item whose old and new values match and record
	// change history entries for the affected changes.
	private void doDeleteNoChangeRows(IClientContext hContext, Connection conn, CMObjectID processedChangeID,
			CMObjectID objectID, List<changeHistoryInfo> changeHistoryList,
			Map<Integer, Set<Integer>> affectedItemIDs) throws CMAppException {

		PreparedStatement ps = null;
		ResultSet rset = null;
		int objectObjID = objectID.getObjectID();
		int objClassID = objectID.getObjClass();
        int subClassID = objectID.getSubClass();
        if (subClassID <= 0){
            subClassID = objClassID;
		}


		try {
			IChangeService changeService = IChangeService.INSTANCE;
			List<List<Object>> changeList = new ArrayList<List<Object>>();
			// find all rows in redlines table whose old and new values match
			String sqlCmd = SELECT_NOCHANGEROWS;
			if (LOG.isDebugEnabled()) {
                LOG.debug("RedlineAttributeUtil.doDeleteNoChangeRows: " + sqlCmd);
            }
			ps = conn.prepareStatement(sqlCmd);
			ps.setInt(1, objectID.getObjClass());
			ps.setInt(2, objectID.getObjectID());
			rset = ps.executeQuery();
			// Rows are read before the delete. The delete removes them, and the change IDs are
			// still needed for history and flag resets.
			while (rset.next()) {
				CMObjectID change = new CMObjectID(rset.getInt(1), rset.getInt(2));
				int attID = rset.getInt(3);
				List<Object> tempList = new ArrayList<Object>();
				tempList.add(change);
				tempList.add(attID);
				changeList.add(tempList);
			}
			ps.close();
			ps = null;
			rset.close();
			rset = null;
			if (!changeList.isEmpty()) {
				sqlCmd = DELETE_NOCHANGEROWS_STMT;
				if (LOG.isDebugEnabled()) {
	                LOG.debug("RedlineAttributeUtil.doDeleteNoChangeRows: " + sqlCmd);
	            }
				ps = conn.prepareStatement(sqlCmd);
				ps.setInt(1, objClassID);
				ps.setInt(2, objectObjID);
				ps.execute();
				String processedChangeName = changeService.getObjectName(hContext, processedChangeID);
				for (List<Object> changeInfo : changeList) {
					CMObjectID changeID = (CMObjectID)changeInfo.get(0);
					// Report back via change history records.
					if (isChangeHistoryToBeRecorded(hContext, changeID)) {
						int attID = (Integer)changeInfo.get(1);
						CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
						String attName = att.getAttName();
						int changeStatusID = changeService.getCurStatusID(hContext, changeID);
						String comments = hContext.getMessageText(
								"IDS_ATTR_REDLINE_DELETED_OTHER_CHANGE", attName, processedChangeName);
						addToChangeHistoryList(hContext, changeHistoryList, changeID, objectID, comments, null, changeStatusID);
					}
					addAIToMap(affectedItemIDs, changeID.getObjectID(), objectID.getObjectID());
				}
				ps.close();
				ps = null;
			}
			// process MS
			sqlCmd = SELECT_NOCHANGEROWS_MS;
			if (LOG.isDebugEnabled()) {
	            LOG.debug("RedlineAttributeUtil.doDeleteNoChangeRows: " + sqlCmd);
	        }
			ps = conn.prepareStatement(sqlCmd);
			ps.setInt(1, objClassID);
			ps.setInt(2, objectObjID);
			rset = ps.executeQuery();
			Map<Integer, List<Map<Integer, List<Integer>>>> changeAttValueMap =
				new HashMap<Integer, List<Map<Integer, List<Integer>>>>();
			while (rset.next()) {
				int attID = rset.getInt(1);
				String oldValueFlag = rset.getString(2);
				int listEntryID = rset.getInt(3);
				// Entries of -1 mark a deleted value and are left out of the comparison, so a -1
				// row never makes an attribute look unchanged.
				if (listEntryID == -1) {
					// entry marking a deleted value
					continue;
				}
				int changeObjID = rset.getInt(4);
				List<Map<Integer, List<Integer>>> changeValueMaps = changeAttValueMap.get(changeObjID);
				if (changeValueMaps == null) {
					// Map puts attIDs with list of listEntryIDs
					changeValueMaps = new ArrayList<Map<Integer, List<Integer>>>(2);
					changeValueMaps.add(new HashMap<Integer, List<Integer>>());
					changeValueMaps.add(new HashMap<Integer, List<Integer>>());
				}
				int listIndex;
				if (FLAG_YES.equals(oldValueFlag)) {
					listIndex = 0;  // the first map entry of the list is handling VALUE_BEFORE_CHANGE
				} else {
					listIndex = 1;  // the second map entry of the list is handling VALUE_AFTER_CHANGE
				}
				Map<Integer, List<Integer>> valueMapByAtt = null;
				valueMapByAtt = changeValueMaps.get(listIndex);
				addListEntryToMap(valueMapByAtt, attID, listEntryID);
				changeValueMaps.set(listIndex, valueMapByAtt);
				changeAttValueMap.put(changeObjID, changeValueMaps);
			}
			ps.close();
			ps = null;
			rset.close();
			rset = null;
			Map<Integer, List<Integer>> matchingChangeAttrs = new HashMap<Integer, List<Integer>>();
			if (!changeAttValueMap.isEmpty()) {
				for (Map.Entry<Integer, List<Map<Integer, List<Integer>>>> changeAttValue: changeAttValueMap.entrySet()) {
					int changeObjID = (int)changeAttValue.getKey();
					Map<Integer, List<Integer>> oldValueMap = changeAttValue.getValue().get(0);
					Map<Integer, List<Integer>> newValueMap = changeAttValue.getValue().get(1);
					// For each attribute, determine if the old and new value matches
					// If so, delete the REDLINE_MSATTRIBUTE entries appropriately
					for (Map.Entry<Integer, List<Integer>> oldValueMapEntry: oldValueMap.entrySet()) {
						int attID = (int)oldValueMapEntry.getKey();
						List<Integer> oldValueList = oldValueMapEntry.getValue();
						List<Integer> newValueList = newValueMap.get(attID);
						// The comparison is order-sensitive. It relies on the query's ORDER BY
						// ATTID, OLD_VALUE, VALUE to give both lists the same order.
						if (oldValueList.equals(newValueList)) {
							List<Integer> matchingAttList = matchingChangeAttrs.get(changeObjID);
							// Only attributes with old-value entries are compared, so an attribute
							// that has only new entries is never treated as unchanged.
							if (matchingAttList == null) {
								matchingAttList = new ArrayList<Integer>();
							}
							matchingAttList.add(attID);
							matchingChangeAttrs.put(changeObjID, matchingAttList);
						}
					}
				}
				// If values have been found where old/new values match, then process them
				if (!matchingChangeAttrs.isEmpty()) {
					for (Map.Entry<Integer, List<Integer>> matchingChangeAttrsEntry: matchingChangeAttrs.entrySet()) {
						int changeObjID = matchingChangeAttrsEntry.getKey();
						List<Integer> attIDs = matchingChangeAttrsEntry.getValue();
						StringBuilder sql = new StringBuilder(DELETE_NOCHANGEROWS_STMT_MS);
						addSQLInParameters(sql, attIDs.size());
						sql.append(CLOSE_PAREN);
						sqlCmd = sql.toString();
						if (LOG.isDebugEnabled()) {
							LOG.debug("RedlineAttributeUtil.doDeleteNoChangeRows: " + sqlCmd);
						}
						ps = conn.prepareStatement(sqlCmd);
						int parmIndex = 1;
						ps.setInt(parmIndex++, objClassID);
						ps.setInt(parmIndex++, objectObjID);
						ps.setInt(parmIndex++, changeObjID);
						parmIndex = setSQLInParameters(ps, attIDs, parmIndex);
						ps.execute();
						ps.close();
						ps = null;
					}
					// Get the Change IDs based on the list of change object IDs
					StringBuilder sql = new StringBuilder(SELECT_CHANGE_INFO_FOR_MS);
					addSQLInParameters(sql, matchingChangeAttrs.size());
					sql.append(CLOSE_PAREN);
					sqlCmd = sql.toString();
					if (LOG.isDebugEnabled()) {
						LOG.debug("RedlineAttributeUtil.doDeleteNoChangeRows: " + sqlCmd);
					}
					ps = conn.prepareStatement(sqlCmd);
					int parmIndex = 1;
					// Change IDs come from the map's key set, which has the same size as the
					// placeholder count appended above.
					parmIndex = setSQLInParameters(ps, matchingChangeAttrs.keySet(), parmIndex);
					rset = ps.executeQuery();
					Map<Integer, Integer> changeClassMap = new HashMap<Integer, Integer>(matchingChangeAttrs.size());
					while (rset.next()) {
						int changeClassID = rset.getInt(1);
						int changeObjID = rset.getInt(2);
						changeClassMap.put(changeObjID, changeClassID);
					}
					ps.close();
					ps = null;
					rset.close();
					rset = null;
					
					String processedChangeName = changeService.getObjectName(hContext, processedChangeID);
					for (Map.Entry<Integer, List<Integer>> matchingChangeAttrsEntry: matchingChangeAttrs.entrySet()) {
						int changeObjID = matchingChangeAttrsEntry.getKey();
						// This assumes every matching change ID was returned by the CHANGE query.
						// A missing one would fail to unbox here.
						int changeClassID = (int)changeClassMap.get(changeObjID);
						CMObjectID changeID = new CMObjectID(changeClassID, changeObjID);
						if (isChangeHistoryToBeRecorded(hContext, changeID)) {
							List<Integer> attIDs = matchingChangeAttrsEntry.getValue();
							for (int attID : attIDs) {
								CMAttInfo att = AgAdminData.getAttribute(subClassID, attID);
								String attName = att.getAttName();
								int changeStatusID = changeService.getCurStatusID(hContext, changeID);
								String comments = hContext.getMessageText(
										"IDS_ATTR_REDLINE_DELETED_OTHER_CHANGE", attName, processedChangeName);
								addToChangeHistoryList(hContext, changeHistoryList, changeID, objectID,
										comments, null, changeStatusID);
							}
						}
						addAIToMap(affectedItemIDs, changeID.getObjectID(), objectID.getObjectID());
					}
				}
			}

		}
		catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		}
		finally {
			BaseSQLHelper.close(null, ps, rset);
		}
	}

	private void addAIToMap(Map<Integer, Set<Integer>> affectedItemIDs, int changeObjID, int itemObjID) {
		// A set is used, so the same item/change pair found several times calls the flag procedure
		// once.
		Set<Integer> affectedItemList = affectedItemIDs.get(changeObjID);
		if (affectedItemList == null) {
			affectedItemList = new HashSet<Integer>();
		}
		affectedItemList.add(itemObjID);
		affectedItemIDs.put(changeObjID, affectedItemList);
	}

	/*
	 * Helper method that wraps up the compiled details into an VOChangeHistory populated
	 * details and adds this to the passed-in list.  The actual processing of these details
	 * is done by other helpers.
	 */
	private void addToChangeHistoryList(IClientContext hContext, List<changeHistoryInfo> historyList,
			CMObjectID changeID, CMObjectID objectID, String comments, String details, int changeStatusID)
			throws CMAppException {

		java.util.Date currentTime = AServerDate.parseCurrentDate();
		VOUserInfo userInfo = ((IBaseUserService)ServiceLookup.getService
                        (11595)).getUserProfile(hContext, hContext.getUserID());
		int timeZoneOffset = AServerDate.getTimeZoneOffset(hContext.getLocale(), userInfo.getTimeZone(),
                        userInfo.isDaylightSaving());
		// Worked example: UTC 10:00 with an offset of +3,600,000 ms gives a local time of 11:00.
		java.util.Date localTime = new java.util.Date(currentTime.getTime() + timeZoneOffset);
      String userName = SetupDAO.getInstance().getUserFullName(hContext, hContext.getUserID());
		changeHistoryInfo historyInfo = new changeHistoryInfo(changeID);
		VOChangeHistory history = historyInfo.getVOChangeHistory();
		// Each history record takes a fresh ID from generator 97 as soon as it is queued, even if
		// the list is never sent.
		int historyId = IDGenerator.getID(97);
		history.setId(historyId);
		history.setAffectedItem(objectID.getObjectID());
		history.setAffectedClass(objectID.getObjClass());
		history.setSiteId(0);
		history.setChangeId(changeID.getObjectID());
		history.setClassId(changeID.getObjClass());
		history.setComments(comments);
       history.setDetails(details);
		history.setEventType(615);
		history.setFindNumber("");
		history.setNextStatus(0);
		history.setPrevStatus(changeStatusID);
		history.setCurrentStatus(changeStatusID);
		history.setProcessed(0);
		history.setTimeStamp(currentTime);
		history.setLocalDate(localTime);
		history.setTimeZone(timeZoneOffset);
		history.setUserName(userName);
		history.setUserId(hContext.getUserID());
		history.setUserType(0);
		history.setApproveForGroupList("");
		history.setFFVersion(hContext.getVersionNum());
		historyList.add(historyInfo);
	}
		
	/*
	 * Helper method that wraps up the compiled details into an VOItemHistory populated
	 * details and adds this to the passed-in list.  The actual processing of these details
	 * is done by other helpers.
	 */
    private void addToItemHistoryList(IClientContext hContext, List<itemHistoryInfo> historyList,
    		CMObjectID itemID, String rev, String comments, int attID, String prevValue,
    		String newValue) throws CMAppException {
    	
    	addToItemHistoryList(hContext, historyList, itemID, rev, comments, attID, prevValue,
    			newValue, null);
    }
    
	/*
	 * Helper method that wraps up the compiled details into an VOItemHistory populated
	 * details and adds this to the passed-in list.  The actual processing of these details
	 * is done by other helpers.
	 */
	private void addToItemHistoryList(IClientContext hContext, List<itemHistoryInfo> historyList,
			CMObjectID itemID, String rev, String comments, int attID, String prevValue,
			String newValue,CMObjectID changeID) throws CMAppException {

		java.util.Date currentTime = AServerDate.parseCurrentDate();
		VOUserInfo userInfo = ((IBaseUserService)ServiceLookup.getService(
				11595)).getUserProfile(hContext, hContext.getUserID());
		int timeZoneOffset = AServerDate.getTimeZoneOffset(hContext.getLocale(), userInfo.getTimeZone(),
				userInfo.isDaylightSaving());
		java.util.Date localTime = new java.util.Date(currentTime.getTime() + timeZoneOffset);
      String userName = null;
      int userID = 0;
      // When a change is given, the user name is that of the user who recorded the redline: the
      // attribute table first, then the multi-list table. If neither has a user, the name stays
      // null.
      if( null != changeID){
          try {
              userID = getRequestedChangeUserID(changeID,itemID,attID);
            } catch (CMAppException e1) {
              e1.printStackTrace();
            }
            if( userID == 0  ){
                try {
                    userID = getMSRequestedChangeUserID(changeID,itemID,attID);
                  } catch (CMAppException e2) {
                    e2.printStackTrace();
                  }
            } 
        if( userID != 0  ){
           userName = SetupDAO.getInstance().getUserFullName(hContext, userID);
         }
      }else{
           userName = SetupDAO.getInstance().getUserFullName(hContext, hContext.getUserID());
      }
		itemHistoryInfo historyInfo = new itemHistoryInfo(itemID);
		VOItemHistory history = historyInfo.getVOItemHistory();
		history.setItemId(itemID.getObjectID());
		history.setItemClassId(itemID.getObjClass());
		history.setAction(615);
		history.setRevNumber(rev);
		history.setUserId(hContext.getUserID());
		history.setTimeStamp(currentTime);
		history.setLocalDate(localTime);
		// The item history stores minutes with the opposite sign. For example, an offset of
		// +3,600,000 ms is stored as -60.
		history.setTimeZone(-timeZoneOffset / 60000);  // offset in minutes
		history.setUserName(userName);
		StringBuffer details = new StringBuffer();
                int subClassID = itemID.getSubClass();
                if (subClassID <= 0) {
                     subClassID = itemID.getObjClass();
                }

		IItemService.INSTANCE.getHistoryTable().appendDetails(hContext, null,
                    details, subClassID, attID, prevValue, newValue);
		history.setDetails(details.toString());
		history.setComments(comments);
		historyList.add(historyInfo);
	}

	/*
	 * Helper method that does the initial item/change query that is used to
	 * determine where all the changes are at.  An attribute ID is passed in
	 * and all associated change/item pairs are returned.
	 */
	private List<List<CMObjectID>> getChangesForAttribute(Connection conn, int attID) 
		throws CMAppException {

		PreparedStatement ps = null;
        ResultSet rset = null;
        List<List<CMObjectID>> results = new ArrayList<List<CMObjectID>>();
        try {
        	String sqlCmd = CHANGES_FOR_ATTRIBUTE;
        	if (LOG.isDebugEnabled()) {
                LOG.debug("RedlineAttributeUtil.getChangesForAttribute: " + sqlCmd);
            }
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, attID);
            ps.setInt(2, attID);
            rset = ps.executeQuery();
            while (rset.next()) {
            	CMObjectID change = new CMObjectID(rset.getInt(1), rset.getInt(2));
            	CMObjectID item = new CMObjectID(rset.getInt(3), rset.getInt(4));
            	List<CMObjectID> tempList = new ArrayList<CMObjectID>();
            	tempList.add(change);
            	tempList.add(item);
            	results.add(tempList);
            }
        }
        catch (SQLException sqle) {
        	throw CMAppException.convertException(sqle);
    	}
        finally {
            BaseSQLHelper.close(null, ps, rset);
        }
        return results;
	}

	private void deleteRedlineInfoForAttribute(Connection conn, int classID, int attID, CMAttInfo att)
		throws CMAppException {
	
		if (att.getAttType() == 2) {
			driveDeleteRedlineInfoForAttribute(conn, classID, attID, DELETE_MSREDLINES_FOR_SUBCLASS_ATTRIBUTE);
		} else {
			driveDeleteRedlineInfoForAttribute(conn, classID, attID, DELETE_REDLINES_FOR_SUBCLASS_ATTRIBUTE);
		}
	}
        
        

	private void deleteRedlineInfoForAttribute2(Connection conn, int classID, int attID, CMAttInfo att)
		throws CMAppException {
	
		if (att.getAttType() == 2) {
			driveDeleteRedlineInfoForAttribute(conn, classID, attID, DELETE_MSREDLINES_FOR_CLASS_ATTRIBUTE);
		} else {
			driveDeleteRedlineInfoForAttribute(conn, classID, attID, DELETE_REDLINES_FOR_CLASS_ATTRIBUTE);
		}
	}
	

	private void deleteRedlineInfoForAttribute(Connection conn, int attID, CMAttInfo att)
		throws CMAppException {
	
		if (att.getAttType() == 2) {
			driveDeleteRedlineInfoForAttribute(conn, attID, DELETE_MSREDLINES_FOR_ATTRIBUTE);
		} else {
			driveDeleteRedlineInfoForAttribute(conn, attID, DELETE_REDLINES_FOR_ATTRIBUTE);
		}
	}
	

	private void driveDeleteRedlineInfoForAttribute(Connection conn, int classID, int attID,
			String sqlCmd) throws CMAppException {
		
		PreparedStatement ps = null;
		try {
			if (LOG.isDebugEnabled()) {
                LOG.debug("RedlineAttributeUtil.driveDeleteRedlineInfoForAttribute: " + sqlCmd);
            }
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, classID);
            ps.setInt(2, attID);
            ps.execute();
		}
		catch(SQLException sqle) {
        	throw CMAppException.convertException(sqle);
    	}
		finally {
        	try {
                if (ps != null) {
                     ps.close();
                }
            }
        	catch(SQLException e) {
        	}
        }
	}
	
	private void driveDeleteRedlineInfoForAttribute(Connection conn, int attID, String sqlCmd)
		throws CMAppException {
		
		PreparedStatement ps = null;
		try {
			if (LOG.isDebugEnabled()) {
                LOG.debug("RedlineAttributeUtil.driveDeleteRedlineInfoForAttribute: " + sqlCmd);
            }
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, attID);
            ps.execute();
		}
		catch(SQLException sqle) {
        	throw CMAppException.convertException(sqle);
    	}
		finally {
        	try {
                if (ps != null) {
                     ps.close();
                }
            }
        	catch(SQLException e) {
        	}
        }
	}
	
	private static final transient ICMLogger LOG =
			CMLogFactory.getLogger(RedlineAttributeUtil.class.getName());

	// The following constants handle the two values accompanying a change-controlled-attribute value
	private static final int VALUE_AFTER_CHANGE = 0; 
	/**
	 * VOCell pair indexes: 0 is the new value and 1 is the old value. addToChangeHistoryList and
	 * the row setters depend on this order.
	 */
	private static final int VALUE_BEFORE_CHANGE = 1;
	
	/**
	 * The result set column order here fixes the indexes used in processForRequestedChangeOnly:
	 * 2–5 are NEW_*, 6–9 are OLD_*.
	 */
	private static final String REQUESTEDCHANGE_SELECT_STMT =
		"SELECT ATTID, NEW_NUMBER1, NEW_NUMBER2, NEW_TEXT, NEW_DATE, OLD_NUMBER1, "
		+ "OLD_NUMBER2, OLD_TEXT, OLD_DATE FROM REDLINE_ATTRIBUTE WHERE CLASS = ? "
		+ "AND OBJECT_ID = ? AND CHANGE_ID = ? AND ATTID IN (";
	
	private static final String REQUESTEDCHANGEUSER_SELECT_STMT =
		"SELECT USER_ID FROM REDLINE_ATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? AND CHANGE_ID = ? AND ATTID =?";
			
	private static final String MSREQUESTEDCHANGEUSER_SELECT_STMT =
		"SELECT USER_ID FROM REDLINE_MSATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? AND CHANGE_ID = ? AND ATTID =? AND OLD_VALUE='N' AND ROWNUM=1 ";
		
	// SQL statement beginning to get multi-attributes Old_Values and Values from the CHANGE condition.
	private static final String REQUESTEDCHANGE_MS_SELECT_STMT_BEGIN =
		"SELECT ATTID, OLD_VALUE, VALUE FROM REDLINE_MSATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? "
		+ "AND CHANGE_ID = ? AND ATTID IN (";
	
	// SQL statement ending to get multi-attributes Old_Values and Values from the CHANGE condition.
	private static final String REQUESTEDCHANGE_MS_SELECT_STMT_END =
		") ORDER BY ATTID, OLD_VALUE, VALUE";	
	
	// SQL statement beginning to get the values back for the given attribute ID for the minimum change date.
	// This will be the oldest value retrieved from another change.
	private static final String INTROREV_ATTRIBUTE_VALUES_SELECT_STMT_BEGIN =
		"SELECT ATTID, OLD_NUMBER1, OLD_NUMBER2, OLD_TEXT, OLD_DATE FROM REDLINE_ATTRIBUTE "
		+ "WHERE (ATTID, CHANGE_RELEASE_DATE) IN (SELECT ATTID, "
		+ "MIN(CHANGE_RELEASE_DATE) FROM REDLINE_ATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? "
		+ "AND ATTID IN (";

	// SQL statement ending to get the values back for the given attribute ID for the minimum change date.
	// This will be the oldest value retrieved from another change.
	private static final String INTROREV_ATTRIBUTE_VALUES_SELECT_STMT_END =
		") GROUP BY ATTID) AND CLASS = ? AND OBJECT_ID = ?";		
	
	// SQL statement beginning to get oldest multi-attributes Old_Values and Values from the CHANGE condition.
	private static final String INTROREV_MSATTRIBUTE_VALUES_SELECT_STMT_BEGIN =
		"SELECT ATTID, VALUE FROM REDLINE_MSATTRIBUTE WHERE (ATTID, "
		+ "CHANGE_RELEASE_DATE) IN (SELECT ATTID, MIN(CHANGE_RELEASE_DATE) "
		+ "FROM REDLINE_MSATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? AND ATTID IN (";		
	
	// SQL statement ending to get oldest multi-attributes Old_Values and Values from the CHANGE condition.
	private static final String INTROREV_MSATTRIBUTE_VALUES_SELECT_STMT_END =
		") GROUP BY ATTID) AND CLASS = ? AND OBJECT_ID = ? AND OLD_VALUE='Y' "
		+ "ORDER BY ATTID, VALUE";	
	
	// SQL statement beginning to get non-latest change values where release date > current change.
	// Note: There may not be entries of course for this and/or this entry might not be the latest
	// released change.
	private static final String NONLATEST_RELCHANGE_ATTRIBUTE_VALUES_SELECT_STMT_BEGIN =
		"SELECT ATTID, OLD_NUMBER1, OLD_NUMBER2, OLD_TEXT, OLD_DATE FROM REDLINE_ATTRIBUTE "
		+ "WHERE (ATTID, CHANGE_RELEASE_DATE) IN (SELECT ATTID, MIN(CHANGE_RELEASE_DATE) FROM "
		+ "REDLINE_ATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? AND CHANGE_RELEASE_DATE >  "
		+ "(SELECT RELEASE_DATE FROM CHANGE WHERE ID = ?) AND ATTID IN (";
		
	// SQL statement ending to get non-latest change values where release date > current change.
	// Note: There may not be entries of course for this and/or this entry might not be the latest
	// released change.
	private static final String NONLATEST_RELCHANGE_ATTRIBUTE_VALUES_SELECT_STMT_END =
		") GROUP BY ATTID) AND CLASS = ? AND OBJECT_ID = ?";		
	
	// SQL statement beginning to get non-latest change multi-attributes values from the CHANGE condition.
	private static final String NONLATEST_RELCHANGE_MSATTRIBUTE_VALUES_SELECT_STMT_BEGIN =
		"SELECT ATTID, VALUE FROM (SELECT ATTID, VALUE, OLD_VALUE, RANK () OVER (PARTITION BY ATTID ORDER "
		+ "BY CHANGE_RELEASE_DATE) rn FROM REDLINE_MSATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? "
		+ "AND CHANGE_RELEASE_DATE > (SELECT RELEASE_DATE FROM CHANGE WHERE ID = ?) AND ATTID IN (";

	// SQL statement ending to get non-latest change multi-attributes values from the CHANGE condition.
	private static final String NONLATEST_RELCHANGE_MSATTRIBUTE_VALUES_SELECT_STMT_END =
	"))WHERE rn = 1 AND OLD_VALUE = 'Y' ORDER BY ATTID, VALUE";
		
	private static final String CHANGES_FOR_ATTRIBUTE =
		"SELECT C.CLASS, C.ID, R.CLASS, R.OBJECT_ID FROM CHANGE C INNER JOIN REDLINE_ATTRIBUTE "
		+ "R ON C.ID = R.CHANGE_ID WHERE R.ATTID = ? UNION SELECT DISTINCT C.CLASS, C.ID, R.CLASS, "
		+ "R.OBJECT_ID FROM CHANGE C INNER JOIN REDLINE_MSATTRIBUTE R ON C.ID = R.CHANGE_ID "
		+ "WHERE R.ATTID = ?";
	
	/**
	 * NULLs do not compare equal in SQL, so each column pair is matched either by value or by both
	 * being NULL.
	 */
	private static final String SELECT_NOCHANGEROWS =
		"SELECT C.CLASS, C.ID, R.ATTID FROM CHANGE C INNER JOIN REDLINE_ATTRIBUTE R ON "
				+ "C.ID = R.CHANGE_ID WHERE R.CLASS = ? AND R.OBJECT_ID = ? AND ((R.OLD_NUMBER1 = "
				+ "R.NEW_NUMBER1) OR (R.OLD_NUMBER1 IS NULL AND R.NEW_NUMBER1 IS NULL)) AND "
				+ "((R.OLD_NUMBER2 = R.NEW_NUMBER2) OR (R.OLD_NUMBER2 IS NULL AND R.NEW_NUMBER2 "
				+ "IS NULL)) AND ((R.OLD_TEXT = R.NEW_TEXT) OR (R.OLD_TEXT IS NULL AND R.NEW_TEXT IS NULL))"
				+ " AND ((R.OLD_DATE = R.NEW_DATE) OR (R.OLD_DATE IS NULL AND R.NEW_DATE IS NULL))";
	
	/**
	 * Only pending rows (no release date) are considered for multi-list no-change cleanup.
	 */
	private static final String SELECT_NOCHANGEROWS_MS =
			"SELECT ATTID, OLD_VALUE, VALUE, CHANGE_ID FROM REDLINE_MSATTRIBUTE WHERE CLASS = ? "
					+ "AND OBJECT_ID = ? AND CHANGE_RELEASE_DATE IS NULL ORDER BY ATTID, OLD_VALUE, VALUE";

	private static final String SELECT_CHANGE_INFO_FOR_MS =
			"SELECT CLASS, ID FROM CHANGE WHERE ID IN (";
			
	private static final String SELECT_PENDINGCHANGES_RELCHANGE_MSATTRIBUTE =
			"SELECT DISTINCT ATTID, CHANGE_ID FROM REDLINE_MSATTRIBUTE WHERE CHANGE_RELEASE_DATE IS NULL "
					+ "AND OBJECT_ID = ? AND CLASS = ? AND CHANGE_ID <> ? AND ATTID IN (";
			
	//SQL statement being used to remove records from RedlineAttribute table
	private static final String DELETE_PRIOR_VALUES_STMT =
		"DELETE FROM REDLINE_ATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? AND CHANGE_ID = ?";
	
	private static final String DELETE_PRIOR_VALUES_MS_STMT =  
		"DELETE FROM REDLINE_MSATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? AND CHANGE_ID = ?";
				
	private static final String DELETE_PRIOR_VALUES_STMT_ATTID_IN = " AND ATTID IN (";
	
	private static final String DELETE_NOCHANGEROWS_STMT =
			"DELETE FROM REDLINE_ATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? "
					+ "AND ((OLD_NUMBER1 = NEW_NUMBER1) OR (OLD_NUMBER1 IS NULL AND NEW_NUMBER1 IS "
					+ "NULL)) AND ((OLD_NUMBER2 = NEW_NUMBER2) OR (OLD_NUMBER2 IS NULL "
					+ "AND NEW_NUMBER2 IS NULL)) AND ((OLD_TEXT = NEW_TEXT) OR (OLD_TEXT IS NULL "
					+ "AND NEW_TEXT IS NULL)) AND ((OLD_DATE = NEW_DATE) OR (OLD_DATE IS NULL AND NEW_DATE IS NULL))";
	
	private static final String DELETE_NOCHANGEROWS_STMT_MS =
			"DELETE FROM REDLINE_MSATTRIBUTE WHERE CLASS = ? AND OBJECT_ID = ? AND CHANGE_ID = ? AND ATTID IN (";
	
    private static final String DELETE_REDLINES_FOR_ATTRIBUTE =
                  "DELETE FROM REDLINE_ATTRIBUTE WHERE ATTID = ?";
    private static final String DELETE_REDLINES_FOR_CLASS_ATTRIBUTE =
                  "DELETE FROM REDLINE_ATTRIBUTE WHERE CLASS = ? AND ATTID = ?";
    private static final String DELETE_REDLINES_FOR_SUBCLASS_ATTRIBUTE =
                   "DELETE FROM REDLINE_ATTRIBUTE WHERE SUBCLASS = ? AND ATTID = ?";                 

    private static final String DELETE_MSREDLINES_FOR_ATTRIBUTE =
                  "DELETE FROM REDLINE_MSATTRIBUTE WHERE ATTID = ?";
    private static final String DELETE_MSREDLINES_FOR_CLASS_ATTRIBUTE =
                  "DELETE FROM REDLINE_MSATTRIBUTE WHERE CLASS = ? AND ATTID = ?";
    private static final String DELETE_MSREDLINES_FOR_SUBCLASS_ATTRIBUTE =
                  "DELETE FROM REDLINE_MSATTRIBUTE WHERE SUBCLASS = ? AND ATTID = ?";
                  
	private static final String UPDATE_CHANGE_RELEASE_DATE =
		"UPDATE REDLINE_ATTRIBUTE SET CHANGE_RELEASE_DATE = "+AServerDate.DBToDateBindFormat()+" WHERE CHANGE_ID = ?";
	
	private static final String UPDATE_CHANGE_RELEASE_DATE_MS =
			"UPDATE REDLINE_MSATTRIBUTE SET CHANGE_RELEASE_DATE = "+AServerDate.DBToDateBindFormat()+" WHERE CHANGE_ID = ?";	

	private static final String UPDATE_CHANGE_RELEASE_DATE_NULL =
			"UPDATE REDLINE_ATTRIBUTE SET CHANGE_RELEASE_DATE = NULL WHERE CHANGE_ID = ?";
			
	private static final String UPDATE_CHANGE_RELEASE_DATE_NULL_MS =
				"UPDATE REDLINE_MSATTRIBUTE SET CHANGE_RELEASE_DATE = NULL WHERE CHANGE_ID = ?";	
	
	/**
	 * Parameters 1–4 set the new OLD_* values and 5–8 form the WHERE clause.
	 * updatePendingChangesForRebase binds them in that order.
	 */
	private static final String UPDATE_PENDING_CHANGE_REBASE =  
			"UPDATE REDLINE_ATTRIBUTE SET OLD_NUMBER1 = ?, OLD_NUMBER2 = ?, OLD_TEXT = ?, "
					+ "OLD_DATE = ? WHERE CHANGE_RELEASE_DATE IS NULL AND "
					+ "OBJECT_ID = ? AND CLASS = ? AND ATTID = ? AND CHANGE_ID <> ?";

	private static final String DELETE_PENDING_CHANGE_REBASE_MS_STMT =
			"DELETE FROM REDLINE_MSATTRIBUTE WHERE CHANGE_RELEASE_DATE IS NULL AND OLD_VALUE = 'Y' "
					+ "AND OBJECT_ID = ? AND CLASS = ? AND CHANGE_ID <> ? AND ATTID IN (";
	
	// call method statement to insert records into the REDLINE_ATTRIBUTE table
	private static final String INSERT_REDLINE_ATTRIBUTE = 
		"INSERT INTO REDLINE_ATTRIBUTE (CLASS, SUBCLASS, OBJECT_ID, CHANGE_ID, ATTID, CHANGE_RELEASE_DATE, OLD_NUMBER1, "
		+ "OLD_NUMBER2, OLD_TEXT, OLD_DATE, NEW_NUMBER1, NEW_NUMBER2, NEW_TEXT, NEW_DATE, USER_ID) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";

	// call method statement to insert records into the REDLINE_MSATTRIBUTE table
	private static final String INSERT_REDLINE_MSATTRIBUTE = 
		"INSERT INTO REDLINE_MSATTRIBUTE (CLASS, SUBCLASS, OBJECT_ID, CHANGE_ID, ATTID, "
		+ "CHANGE_RELEASE_DATE, OLD_VALUE, VALUE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

	// call method statement to insert records into the REDLINE_MSATTRIBUTE table
	private static final String INSERT_REDLINE_MSATTRIBUTE_WITHUSER = 
    			"INSERT INTO REDLINE_MSATTRIBUTE (CLASS, SUBCLASS, OBJECT_ID, CHANGE_ID, ATTID, "
    					+ "CHANGE_RELEASE_DATE, OLD_VALUE, VALUE, USER_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?,?)";
    
	//JDBC call statement to adjust AffectedItems entry based on whether there are any REDLINE_ATTRIBUTE
	// entries etc.
	private static final String CALL_ADJUST_FLAG_FOR_CHANGE_AND_ITEM = 
		"CALL AGILE_SERVER_CHANGE.adjustRevRedAttrFlag(?, ?, ?)";
            

	// Miscellaneous constants for SQL commands
	private static final String OPEN_PAREN = "(";
	private static final String CLOSE_PAREN = ")";
	private static final String COMMA = ",";
	private static final String QUESTION_MARK = "?";
	private static final String FLAG_NO = "N";
	private static final String FLAG_YES = "Y";
	/**
	 * This is the maximum number of statements per JDBC batch. It is shared by the multi-list
	 * inserts and the flag calls.
	 */
	private static final int SQL_BATCH_SIZE = 100;
	/**
	 * This is the number of items or changes collected before histories are sent and flags are
	 * reset.
	 */
	private static final int HISTORY_BATCH_MAX_SIZE = 200;

	/*
	 * Helper class to hold processed changeHistory details unique to each change within a release action.
	 */
	private class changeHistoryInfo {
		private CMObjectID _changeID;
		private VOChangeHistory _changeHistoryRecord;
		
		public changeHistoryInfo(CMObjectID changeID) {
			_changeID = changeID;
			_changeHistoryRecord = new VOChangeHistory();
		}
		
		public CMObjectID getChangeID() {
			return _changeID;
		}
		
		public VOChangeHistory getVOChangeHistory() {
			return _changeHistoryRecord;
		}
	}

	/*
	 * Helper class to hold processed itemHistory details unique to each item within a release action.
	 */
	private class itemHistoryInfo {
		private CMObjectID _itemID;
		private VOItemHistory _itemHistoryRecord;
		
		public itemHistoryInfo(CMObjectID itemID) {
			_itemID = itemID;
			_itemHistoryRecord = new VOItemHistory();
		}
		
		public CMObjectID getItemID() {
			return _itemID;
		}
		
		public VOItemHistory getVOItemHistory() {
			return _itemHistoryRecord;
		}
	}

}
