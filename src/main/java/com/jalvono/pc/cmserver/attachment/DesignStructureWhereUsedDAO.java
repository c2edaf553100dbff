/*
 * Builds a where-used table for an object: each FOLDER_STRUCTURE row whose child is the object
 * gives one row describing the parent attachment and its parent and child versions. loadTable
 * fills the attribute list, then runs one query made of fixed columns plus the extra columns from
 * genSelectColumnList. It then fills cells in a switch on attribute ID and reads the remaining
 * attributes from the extra columns in order. attCustomLoader is consulted both when building the
 * column list and when reading cells, so both sides skip the same attributes and the column
 * positions stay aligned. After reading, the row with the highest parent version for each
 * attachment number is flagged, and helper methods run their own queries for file lists and
 * attachment_map counts.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DesignStructureWhereUsedDAO extends AttachmentWhereDAO {
	/**
	 * Eagerly created shared instance handed out by getInstance.
	 */
	private static DesignStructureWhereUsedDAO m_instance = new DesignStructureWhereUsedDAO();

	/**
	 * Matched case-insensitively against an attribute's column table in genSelectColumnList to
	 * choose the SQL alias used in loadTable's FROM clause.
	 */
	private static final String ATTACHMENT_TABLENAME = "ATTACHMENT";
	private static final String FOLDERSTRUCTURE_TABLENAME = "FOLDER_STRUCTURE";
	private static final String VERSION_TABLENAME = "VERSION";
	private static final String P2_TABLENAME = "PAGE_TWO";
	
	public static AttachmentWhereDAO getInstance() {
		return m_instance;
	}
	
	/**
	 * Returns null for any input; a filled table comes only from the two-argument overload.
	 */
	public BaseCacheVOTable loadTable(
		IClientContext context, CMObjectID objectID, int versionID)
		throws CMAppException {
		return null;
	} // end loadTable()

	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) 
		throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		// Created before the query so an empty table can be returned when no attributes are set
		// up.
		BaseCacheVOTable table = createVOTable();
		try {
			// Must run first, because both genSelectColumnList and the cell loop read the
			// attribute ID list it fills in.
			setupAttList(context, objectID, table);
			int attList[] = table.getAttIDList();
			// With no attribute list, no query is run and the empty table is returned.
			if(attList == null)	return table;

			int attCtr = attList.length;		//Total number of attributes to be retrieved
			
			int curObjID = objectID.getObjectID();

			StringBuffer sqlCmd = new StringBuffer();
			// The 19 fixed columns are read by position with ++index, so their order must match
			// the reads below; generated columns start at position 20. V joins the parent version
			// (P_VER_ID) and V1 the child version (C_VER_ID).
			sqlCmd.append( "SELECT V.ID, A.P_VER_ID, A.PID, M.ATTACHMENT_NUMBER , A.FIND_NUMBER, A.QUANTITY, M.description, ")
				.append ("M.SUBCLASS, V.VERSION_NUM, V1.VERSION_NUM, V.LABEL, M.COMPONENT_TYPE,V.CHECKIN_USER,M.CHECKOUT_USER,V.ITEM_CHANGE_STATUS,V.APPROVAL_STATUS, ")
				.append (" V.FLAGS, M.FLAGS, A.FLAGS ")
				.append(genSelectColumnList(context, objectID, table))
				.append(" FROM FOLDER_STRUCTURE A , VERSION V , Version v1, Attachment M, attachment_p2p3 B")
				.append(" WHERE A.CID = ? and M.ID=A.PID and A.P_VER_ID=V.ID and A.C_VER_ID=V1.ID and A.pid = B.id");

			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());

			ps.setInt(1, curObjID);

			rset = ps.executeQuery();

			int index = 0;
			int i = 0;
			// The limit check runs before each row is read, so once BaseUtil.reachMax reports the
			// count so far as the limit, the table records the maximum and the loop stops.
			int max = BaseUtil.getMaxDisplayedRows(context.getLoadTableOption());
			int rowCount = 0;
			// Maps parent attachment number to the row with the highest parent version seen so
			// far.
			Map designNum2MaxRow = new HashMap();

			while (rset.next()) {
				if (BaseUtil.reachMax(max, rowCount)) {
					table.setMaxDisplayRowCount(max);
					break;
				}
				index = 0;
				// V.ID is read only to advance index; rowID is replaced on the next line.
				int rowID = rset.getInt(++index);
				// rows are numbered in the order they are read; the parent version ID column is skipped
				i++; rowID = i; rset.getInt(++index);
				int parentID = rset.getInt(++index);
				String parentAttachmentNumber = rset.getString(++index);
				int findNum = rset.getInt(++index);
				int quantity = rset.getInt(++index);
				String parentDesc = rset.getString(++index);
				int subClass = rset.getInt(++index); // Subclass
				int parentVersionNumber = rset.getInt(++index);
				int versionNum = rset.getInt(++index);
				String label = rset.getString(++index);
				String componentType = rset.getString(++index);
				int checkinUser = rset.getInt(++index);
				int checkoutUser = rset.getInt(++index);
				String itemChangeStatus = rset.getString(++index);
				int approvalStatus = rset.getInt(++index);
				// By select order, flags holds V.FLAGS, versionFlag holds M.FLAGS and parentFlags
				// holds A.FLAGS.
				CMObjectFlags flags = new CMObjectFlags(rset.getString(++index));
				CMObjectFlags versionFlag = new CMObjectFlags(rset.getString(++index));
				CMObjectFlags parentFlags = new CMObjectFlags(rset.getString(++index));

				// The cast matches the row type that newRow below creates.
				StructureWhereUsedRow row = (StructureWhereUsedRow) super.appendRow(rowID, parentID,
					2000008297, subClass, attCtr, null, table);
				row.setVersionNum(versionNum);
				row.setParentVersionNum(parentVersionNumber);
				row.setObjID(parentID);
				
				// A fresh flag set is used; only bit 3 is copied from the A.FLAGS value and every
				// other bit stays unset.
				CMObjectFlags flag = new CMObjectFlags();
				// These thumbnails, like the 2000008558 column below, are looked up by the parent
				// version number.
				List thumbnailIDs = ThumbnailDAO.getInstance(2000008297).getAllThumbnail(new CMObjectID(2000008297, parentID), parentVersionNumber);
				row.setThumbnailIDs(thumbnailIDs);
				if (parentFlags.get(3))
					flag.set(3);
				row.setFlags(flag);
				
				// index moves past the fixed columns only in the default branch, so custom-loaded
				// attributes consume no SQL column.
				for (int col = 0; col < attCtr; col++) {
					int attID = attList[col];
					VOCell cellValue;
					
					switch(attID) {
					case 2000008328:
						 // The cell holds the flag test result as the text "true" or "false".
						 cellValue = new VOCellText(String.valueOf(versionFlag.get(2000008328)));
						 table.setValueByAtt(attID, rowID, cellValue);
						 break;	  
					case 2000008498:
					 	cellValue = new VOCellText(parentAttachmentNumber);
					 	table.setValueByAtt(attID, rowID, cellValue);
					 	break;	
					case 2000008499:
						cellValue = new VOCellText(parentDesc);
					 	table.setValueByAtt(attID, rowID, cellValue);
					 	break;
					case 2000008501:
						cellValue = new VOCellNumber(parentVersionNumber);
					 	table.setValueByAtt(attID, rowID, cellValue);
					 	break;
					case 2000008502:
					 	cellValue = new VOCellText(Integer.toString(findNum));
					 	table.setValueByAtt(attID, rowID, cellValue);
					 	break;	
					 	
					case 2000008503:
					 	cellValue = new VOCellText(Integer.toString(quantity));
					 	table.setValueByAtt(attID, rowID, cellValue);
					 	break;	
					case 2000008504:
					 	cellValue = new VOCellText(String.valueOf(versionFlag.get(4)));
					 	table.setValueByAtt(attID, rowID, cellValue);
					 	break;	
					case 2000008505:
					 	cellValue = new VOCellText(String.valueOf(versionFlag.get(2000008327)));
					 	table.setValueByAtt(attID, rowID, cellValue);
					 	break;	
					case 2000008507:
					 	cellValue = new VOCellText(label);
					 	table.setValueByAtt(attID, rowID, cellValue);
					 	break;	
					 case 2000008508:
					 	// getting value as string from DB and not index
						if ( (componentType != null) && (componentType.length() > 0)) {
							cellValue = new VOCellListValue(Integer.parseInt(componentType));
					 } else {
						 cellValue = new VOCellText(componentType);
					 }
					 	table.setValueByAtt(attID, rowID, cellValue);
					 	break;	
					 case 2000008552:
						 // Runs a separate query for each row, with its own connection, to list
						 // the files of the parent version.
						 cellValue = new VOCellMultiList(getFilesfromVersion(parentID, parentVersionNumber));
						 table.setValueByAtt(attID,rowID,cellValue);
						 break;
					 case 2000008558:
						 List tempThumbnailIDs = ThumbnailDAO.getInstance(2000008297).getAllThumbnail(new CMObjectID(2000008297, parentID), parentVersionNumber);
						 cellValue = new VOCellMultiThumbnailID(tempThumbnailIDs);					
						 table.setValueByAtt(attID, rowID, cellValue);
						 break;						 
						 
					case 2000008569:
						// A user that cannot be fetched leaves a null cell.
						IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);
						VOUserBasic user = userService.fetchUser(checkoutUser);
						if (user == null) {
							cellValue = null;
						} else {
							cellValue = new VOCellUser(checkoutUser, user.getFirstName(), user.getMiddleName(),
								user.getLastName(), user.getLoginID(), user.getLangID());
						}
						table.setValueByAtt(attID, rowID, cellValue);
						break;
						
					case 2000008819:
						userService = (IBaseUserService) ServiceLookup.getService(11595);
						user = userService.fetchUser(checkinUser);
						if (user == null) {
							cellValue = null;
						} else {
							cellValue = new VOCellUser(checkinUser, user.getFirstName(), user.getMiddleName(),
								user.getLastName(), user.getLoginID(), user.getLangID());
						}
						table.setValueByAtt(attID, rowID, cellValue);
						break;
					case 2000009489:
						cellValue = new VOCellText(itemChangeStatus);
						table.setValueByAtt(attID, rowID, cellValue);
						break;  
					case 2000009491:
						cellValue = new VOCellListValue(approvalStatus);
						table.setValueByAtt(attID, rowID, cellValue);
						break; 

					default:
						// True here for IDs that attCustomLoader accepts but this switch has no
						// case for, such as 2000008568. For those, no cell is set and no column is
						// read, which matches genSelectColumnList emitting no column for them.
						if (attCustomLoader(context, objectID, attID)) {

						} else {
							CMAttInfo att = getAttInfo(context, attList[col], objectID);
							// Pre-incremented, so the first generated attribute is read at
							// position 20, just after A.FLAGS.
							++index;
							cellValue = getColumnValue(att, rset, index);
							table.setValueByAtt(attID, rowID, cellValue);
						}
						break;
					}
				}
				
				// Process Max Version Num information
				StructureWhereUsedRow maxVersionRow = (StructureWhereUsedRow)designNum2MaxRow.get(parentAttachmentNumber);
				// Strict less-than keeps the first row on ties. For example, if one attachment
				// number appears with parent versions 2, 5 and 3, the map ends up holding the
				// version 5 row.
				if (maxVersionRow == null ||
					maxVersionRow.getParentVersionNum() < row.getParentVersionNum()) {
					designNum2MaxRow.put(parentAttachmentNumber, row);
				}
				
				rowCount ++;
			} // end while

			// Go through the row to set the max version flag
			Iterator iter = designNum2MaxRow.values().iterator();
			// Only rows left in the map are marked; the others are not touched here.
			while (iter.hasNext()) {
				StructureWhereUsedRow row = (StructureWhereUsedRow)iter.next();
				row.setMaxVersionNum(true);
			}
		} catch (Exception e) {
			// Any failure, including SQL errors and number parsing, is rethrown as CMAppException.
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
		return table;
	}
	
	
	
	public boolean whereUsedInBO(int objectID , int version) throws CMAppException {
		// Counts attachment_map rows for the given ID and version; the method returns true only
		// when that count is positive.
		String sql = " select count(*), attach_id from attachment_map WHERE attach_id = ? and version= ?";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement( sql );
			ps.setInt(1, objectID);
			ps.setInt(2, version);
			rset = ps.executeQuery();
		
			rset = ps.executeQuery();
			// If no row comes back, the result is false.
			return (!rset.next())?false:(rset.getInt(1) > 0);
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally  {
			BaseSQLHelper.close(conn, ps, rset);
		}
	}
	
	/**
	 * Row factory used for this table, so rows come out as StructureWhereUsedRow.
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
		return new StructureWhereUsedRow(columns, rowID, objID, objClass, flags);
	}
	
	public int getTableID() {
			return 12;
		}
	
	public boolean attCustomLoader(
			IClientContext hContext,
			CMObjectID id,
			int attID) {

			// These IDs get no SQL column in genSelectColumnList and are skipped by loadTable's
			// default branch. The list must stay in step with loadTable's switch, or the column
			// positions shift.
			switch (attID) {
				case 2000008328:
				case 2000008498:
				case 2000008499:
				case 2000008501:
				case 2000008502:
				case 2000008503:
				case 2000008504:
				case 2000008505:
				case 2000008507:
				case 2000008508:
				case 2000008552:
				case 2000008558:
				case 2000008568:
				case 2000008569:
				case 2000008819:
				case 2000009489:
				case 2000009491:
					return true;
				default:
					return super.attCustomLoader(hContext, id, attID);
			}
		}
		
		protected boolean isSpecialMultiTextAtt(
			IClientContext hContext,
			CMObjectID id,
			int attID) {
			// Attribute 2000009311 is reported as special multi-text; every other ID goes to the
			// superclass.
			switch (attID) {
				case 2000009311:
					return true;
				default:
					return super.isSpecialMultiTextAtt(hContext, id, attID);
			}
		}
		
		/**
		 * Adds exactly one column, each preceded by a comma, for every attribute that
		 * attCustomLoader rejects, in list order. This is the same order in which loadTable's
		 * default branch reads them. UI type 11 gets a null placeholder column so that later
		 * positions still line up.
		 */
		public String genSelectColumnList(IClientContext hContext, CMObjectID objectID, VOTable table) {
			int[] attList = table.getAttIDList();
			if (attList == null) {
				return "";
			}
			StringBuffer sqlCmd = new StringBuffer();
			
			CMAttInfo att;
			int attCtr = attList.length;

			for (int col = 0; col < attCtr; col++) {
				int attID = attList[col];
				if (attCustomLoader(hContext, objectID, attList[col])) {
					//don't do anything
				} else {
					// Attribute metadata comes from the subclass if the object has one, otherwise
					// from its class.
					att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID), attList[col]);
					sqlCmd.append(',');
					if (att.getUIType() == 11) {
						sqlCmd.append(DAOUtil.getNullColumn(0));
					} else {
						// If the column table is null or matches none of the four names, the alias
						// stays empty.
						String alias = "";
						String tableName = (att.getColTableName() == null)?"":att.getColTableName();
						
						if (tableName.equalsIgnoreCase(FOLDERSTRUCTURE_TABLENAME)) {
							alias = "A";		
						}
						if (tableName.equalsIgnoreCase(ATTACHMENT_TABLENAME)) {
							alias = "M";		// M is the master table
						} 
						if (tableName.equalsIgnoreCase(VERSION_TABLENAME)) {
							alias = "V";
						} 
						if (tableName.equalsIgnoreCase(P2_TABLENAME)) {
							alias = "B";
						} 
						sqlCmd.append(SQLHelper.generateSelectColumn(att, alias));
					}
				}
			}
			return sqlCmd.toString();

		}

		/*
		 * Gets the files associated with a particular version
		 */
	
	  public IDFileName[] getFilesfromVersion(int id, int versionNum) throws
	        CMAppException {
	      List fileList = new ArrayList();

	      // The subselect resolves the version row ID from the attachment ID and version number,
	      // and then the files mapped to that version are listed.
	      String sqlCmd = "select file_Id, f.filename from version_file_map v, files f where v.file_id=f.id and v.version_id= (select id from version where attach_id = ? and version_num = ? ) ";
	      Connection conn = null;
	      PreparedStatement ps = null;
	      ResultSet rset = null;
	      try {
	          conn = ConnectionFactory.getFactory().getConnection();
	          ps = conn.prepareStatement(sqlCmd);
	          ps.setInt(1, id);
	          ps.setInt(2,versionNum);
	          rset = ps.executeQuery();
	          while (rset.next()) {
	              // file ID, file name, no extra info
	              fileList.add(new IDFileName(String.valueOf(rset.getInt(1)),
	                                          rset.getString(2), ""));
	          }
	      }catch (SQLException sqle) {
	          throw CMAppException.convertException(sqle);
	      } finally {                                                                           
	          BaseSQLHelper.close(conn, ps, rset);
	      }
	      // If no files match, an empty array is returned rather than null.
	      return (IDFileName[])fileList.toArray(new IDFileName[0]);
	  }
	  
	  /**
	   * Joins each element's getValue with commas and no trailing comma, so values a, b and c give
	   * "a,b,c". A null or empty array gives "".
	   */
	  public String IDFileNameToString(IDFileName[] filename) {
		  if (filename == null || filename.length == 0)
			  return "";
		  
		  String IDFileNameToString = "";
		  for (int i = 0; i < filename.length -1; i++) {
			  IDFileNameToString += filename[i].getValue() + ",";
		  }
		  IDFileNameToString += filename[filename.length-1].getValue();
		  
		  return IDFileNameToString;
	  }
} // end class
