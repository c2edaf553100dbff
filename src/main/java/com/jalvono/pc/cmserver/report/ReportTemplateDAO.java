/*
 * Reads and writes the REPORT_TEMPLATE table, which holds the templates attached to a report:
 * name, description, file name, the ID of the stored file and a default marker. loadTable builds a
 * cached VO table whose columns come from setupAttList and whose rows are ReportTemplateRow
 * objects made by newRow. insertRow, updateRow, deleteRow and insertRowSaveAs apply row edits,
 * while addTemplate, replaceReportTemplate, getTemplateFileID, checkDefaultTemplate and loadTable1
 * work on the table directly by ID. Each method that runs SQL takes its own connection from
 * getConnection and closes it with BaseSQLHelper.close in a finally block. One shared instance is
 * handed out by getInstance or getDAO.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.report.common.ReportViewFactory;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class ReportTemplateDAO extends BaseTableDAO {
    static Logger LOG = Logger.getLogger(ReportTemplateDAO.class);

	// singleton
	private static ReportTemplateDAO m_instance;

	/**
	 * Attribute IDs used as column keys; 1 to 3 are the visible columns in loadTable and
	 * setupAttList, while 4 is read only by insertRow.
	 */
	public static final int REPORT_TEMPLATE_NAME = 1;
	public static final int REPORT_TEMPLATE_DESCRIPTION = 2;
	public static final int REPORT_TEMPLATE_FILE_NAME = 3;
	public static final int REPORT_TEMPLATE_FILE_ID = 4;

	/**
	 * Creates the shared instance on first call; getDAO does the same, so both return the one
	 * object held in m_instance.
	 */
	public static ReportTemplateDAO getInstance() {

		if (m_instance == null)
			m_instance = new ReportTemplateDAO();

		return m_instance;
	}	
	/**
	 * Table ID 7 identifies this table to the base class, for example in getServerVisibleAttList
	 * in setupAttList; insertRowSaveAs fetches the same table with service.getTable(7).
	 */
	public int getTableID(){
		return 7;
	}
	
	
	/**
	 * 装载报表模板
	 */
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID)
			throws CMAppException {
		// The object ID of the CMObjectID is the report ID that selects which templates are
		// loaded.
		int reportID = objectID.getObjectID();
		int objClass = objectID.getObjClass();

		BaseCacheVOTable table = createVOTable();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			// The column layout must exist before the query, because attCtr, the column count
			// passed to appendRow, is taken from the table's attribute list.
			setupAttList(context, objectID,table);
			int[] attList = table.getAttIDList();
			int attCtr = attList.length;
			
			conn = getConnection();
			// Rows come back sorted by template name, so the table lists templates in name order.
			ps = conn.prepareStatement("SELECT ID, NAME, DESCRIPTION,FILENAME,IS_DEFAULT,FILE_ID FROM REPORT_TEMPLATE WHERE REPORT_ID=? ORDER BY NAME");
			ps.setInt(1, reportID);
			rs = ps.executeQuery();
			ReportTemplateRow row = null;
			while (rs.next()) {
				int index = 1;
				int rowID = rs.getInt(index++);
				String templateName = rs.getString(index++);
				String description = rs.getString(index++);
				String fileName = rs.getString(index++);
				int isDefault = rs.getInt(index++);
                int fileID= rs.getInt(index++);
				// The cast relies on newRow below, which returns a ReportTemplateRow.
				row = (ReportTemplateRow)appendRow(rowID, reportID, objClass, attCtr, null, table);
				row.setValueByAtt(REPORT_TEMPLATE_NAME, new VOCellText(templateName));
				row.setValueByAtt(REPORT_TEMPLATE_DESCRIPTION, new VOCellText(description));
				row.setValueByAtt(REPORT_TEMPLATE_FILE_NAME, new VOCellText(fileName));
                // File ID and default status have no visible column, so they are kept as fields on
                // the row instead of as cells.
                row.setFileID(fileID);
                row.setDefault(isDefault==1);

				// Only the exact value 1 counts as default; any other IS_DEFAULT value leaves flag
				// 1 unset and the row non-default.
				if(isDefault==1){
					// 默认模板加标记
					row.setFlag(1, true);					

				}	
			} // end of while
			
		} catch (SQLException ex) {
            ex.printStackTrace();
			// The converted exception is thrown here, so after an SQL error the caller gets
			// no partly filled table.
			throw CMAppException.convertException(ex);
		}finally {
			BaseSQLHelper.close(conn, ps, rs);
		}//end of finally
		
		return table;
	}

	/**
	 * Deletes by the request's row ID alone; the report in id is not part of the WHERE clause, and
	 * true is returned even when no row matched.
	 */
	public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement("DELETE FROM REPORT_TEMPLATE WHERE ID=? ");
			ps.setInt(1, request.getRowID());
			ps.executeUpdate();
			ps.close();
		} catch(SQLException ex) {
			throw CMAppException.convertException(ex);
		}finally {
			BaseSQLHelper.close(conn, ps, null);
		}
		return true;
	}
	//-------------------------------------------------------------------
	protected BaseRow newRow(
		int rowID,
		int objID,
		int objClass,
		int columns,
		CMObjectFlags flags) {
			// Row factory for this table, so every row it makes carries the file ID and default
			// fields.
			return new ReportTemplateRow(columns, rowID,objID,objClass,flags);
				
	}

	   
    //-----------
	private ReportTemplateDAO() {
		
	}
	
	static public ReportTemplateDAO getDAO() {
		if (m_instance == null)
			m_instance = new ReportTemplateDAO();
		return m_instance;
	}
	
	/**
	 * The name does not depend on id; templates of all reports share REPORT_TEMPLATE.
	 */
	public String getDBTableName(CMObjectID id) {    
        return "REPORT_TEMPLATE";
    }
	
	
	//------------------------
	
	


	/**
	 * 装载报表模板
	 * @param context
	 * @param objectID
	 * @return
	 */
	public List loadTable1(IClientContext context, CMObjectID objectID) {
		Connection conn = null;
		PreparedStatement ps = null;
		int reportID = objectID.getObjectID();
		int objClass = objectID.getObjClass();

		ArrayList result = new ArrayList();
		
		ResultSet rs = null;
		try {
			conn = getConnection();
			
			// Unlike loadTable, this returns plain maps in no defined order, exposes IS_DEFAULT
			// under the key access and does not read FILE_ID.
			ps = conn.prepareStatement("SELECT ID,NAME,IS_DEFAULT, DESCRIPTION, FILENAME FROM REPORT_TEMPLATE WHERE REPORT_ID=?");
			ps.setInt(1, reportID);
			rs = ps.executeQuery();
			while (rs.next()) {
				int nextCol = 1;
				int rowID = rs.getInt(nextCol++);
				String layoutName = rs.getString(nextCol++);
				int access = rs.getInt(nextCol++);
				String description = rs.getString(nextCol++);
				String fileName = rs.getString(nextCol++);
				// ID and access hold Integer values, while name, description and fileName hold
				// VOCellText wrappers.
				HashMap row = new HashMap();
				row.put("ID", new Integer(rowID));
				row.put("name", new VOCellText(layoutName));
				row.put("description", new VOCellText(description));
				row.put("fileName", new VOCellText(fileName));
				row.put("access", new Integer(access));

				result.add(row);
			}
		} catch (SQLException ex) {
			CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, ps, rs);
		}
		return result;
	}

	/**
	 * 获取当前模版文件存在DB中的文件ID
	 * @param context
	 * @param templateID
	 * @return int
	 */
	public int getTemplateFileID(IClientContext context,int templateID){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays -1 when no template has the given ID; if several rows matched, the last one read
		// would be returned.
		int fileID = -1;
		conn = getConnection();
		try {
			ps = conn
					.prepareStatement("SELECT FILE_ID FROM REPORT_TEMPLATE WHERE ID=?");
			ps.setInt(1, templateID);
			rs = ps.executeQuery();

			while (rs.next()) {
				fileID = rs.getInt(1);

			}

		} catch (SQLException e) {
			CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rs);
		}
		return fileID;
	}
	@Override
	public boolean insertRow(IClientContext context, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {
		// The row ID comes from the row, the report ID from the object ID.
		int rowID = row.getID();
		int reportID = id.getObjectID();
		// Rows added here are always non-default; in this class the marker is set only by
		// addTemplate or copied by insertRowSaveAs.
		int IS_DEFAULT=0;
		int fileId=1;

		String templateName = row.getValueByAtt(REPORT_TEMPLATE_NAME);
		String description = row.getValueByAtt(REPORT_TEMPLATE_DESCRIPTION);
		String fileName = row.getValueByAtt(REPORT_TEMPLATE_FILE_NAME);
		String strFileId = row.getValueByAtt(REPORT_TEMPLATE_FILE_ID);

        // The file ID arrives as the text of attribute 4; a null or non-numeric value throws
        // NumberFormatException here, before any connection is opened.
        fileId = Integer.parseInt(strFileId);

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement("INSERT INTO REPORT_TEMPLATE(ID, REPORT_ID, NAME, DESCRIPTION, FILENAME, IS_DEFAULT, FILE_ID) VALUES(?,?,?,?,?,?,?)");

			int  nextParam = 1;
			ps.setInt(nextParam++, rowID);
			ps.setInt(nextParam++, reportID);
			ps.setString(nextParam++, templateName);
			ps.setString(nextParam++, description);
			ps.setString(nextParam++, fileName);			
			ps.setInt(nextParam++,IS_DEFAULT);
            ps.setInt(nextParam++, fileId);
			ps.executeUpdate();
			ps.close();
		} catch(SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
		return true;
	}

	@Override
	public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {
        // Builds the SET list from the dirty attributes only; values are inlined as SQL literals
        // by getSQLTextValue, and only the row ID is a bound parameter. Example: dirty IDs 1 and 3
        // with name a and file b give UPDATE REPORT_TEMPLATE SET NAME='a' ,FILENAME='b'  WHERE ID
        // = ?.
        StringBuffer updateSQL = new StringBuffer("UPDATE REPORT_TEMPLATE SET ");

        // 先找出需要更新的属性
        int[] attIDs = request.getDirtyAttrIDs();
        for (int i = 0; i < attIDs.length; i++) {

            // 找出属性值
            int attID = attIDs[i];
            String dbValue = getSQLTextValue(row, attID);

            // 产生SQL语句
            switch (attID) {
            	case REPORT_TEMPLATE_NAME:
            		updateSQL.append("NAME=").append(dbValue);
            		break;
            	case REPORT_TEMPLATE_DESCRIPTION:
            		updateSQL.append("DESCRIPTION=").append(dbValue);
            		break;
            	case REPORT_TEMPLATE_FILE_NAME:
            		updateSQL.append("FILENAME=").append(dbValue);
            		break;
                default:
                    System.out.println("Unknow attribute ID:" + attID);

            }
            updateSQL.append(" ,");
        }
        // Removes the comma of the last " ," separator, leaving its space before WHERE.
        updateSQL.deleteCharAt(updateSQL.length() - 1);
        updateSQL.append(" WHERE ID = ?");
        Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			int rowID = row.getID();
			// execute and update
			ps = conn.prepareStatement(updateSQL.toString());
			ps.setInt(1, rowID);
			ps.executeUpdate();
		} catch(SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
		return true;
	}

	


	/**
	 * 替换模版
	 * @param templateID
	 * @param templateFileName
	 * @param fileID
	 */
	public void replaceReportTemplate(int templateID,String templateFileName,int fileID) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		con = getConnection();
		try {
			// Only FILENAME and FILE_ID change; name, description and the default marker keep
			// their values.
			ps=con.prepareStatement("UPDATE REPORT_TEMPLATE SET FILENAME=?,FILE_ID=? WHERE ID=?");
			ps.setString(1,templateFileName);
			ps.setInt(2,fileID);
			ps.setInt(3,templateID);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		}finally{
            BaseSQLHelper.close(con,ps,null);
		}
	}
	

	/**
	 * 添加报表模板(就是在REPORT_TEMPLATE中插入新纪录)
	 * @param hContext
	 * @param reportId
	 * @param templateName
	 * @param templateDescription
	 * @param realfileName
	 * @param isDefault 0 注销默认
	 * @param isDefault 1 设置为默认
	 * @param fileId（这里指的是文件的ID）
	 * @throws CMAppException
	 */
	public void addTemplate(IClientContext hContext,  int reportId,String templateName,
			String templateDescription, String realfileName, int isDefault,String fileId) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		con = getConnection();

		try {
			// The row ID comes from genNewRowID, and the file ID string is converted with new
			// Integer, which throws NumberFormatException for non-numeric text.
			ps = con.prepareStatement("INSERT INTO REPORT_TEMPLATE(ID, REPORT_ID, NAME, DESCRIPTION, FILENAME, IS_DEFAULT, FILE_ID) VALUES(?,?,?,?,?,?,?)");
			ps.setInt(1, genNewRowID());
			ps.setInt(2, reportId);
			ps.setString(3, templateName);
			ps.setString(4, templateDescription);
			ps.setString(5, realfileName);
			ps.setInt(6, isDefault);
			ps.setInt(7, new Integer(fileId));
			ps.executeUpdate();

		} catch (SQLException e) {
              e.printStackTrace();
		}finally{
            BaseSQLHelper.close(con,ps,null);
		}
	}

	//-----------------------------------------------------------------
	public void setupAttList(IClientContext hContext, CMObjectID objectID,VOTable table) {
		// Delegates with no excluded attributes.
		setupAttList(hContext,objectID,table,null);
	}


	//-------------- 以下继承于BaseTableDAO------------------------------
	public void setupAttList(IClientContext hContext, CMObjectID objectID,
			VOTable table, IntArray excludeAttributes) {
		IntArray attClientList = null;
		IntArray attServerList = getServerVisibleAttList(hContext,(getSubclassOrClass(objectID)), getTableID());
		int[] attHyperlinkList = getStdAtts();

		// The three client-visible columns in display order; every per-column array below is
		// indexed in this same order: name, description, file name.
		int[] clientAtt = { REPORT_TEMPLATE_NAME, REPORT_TEMPLATE_DESCRIPTION, REPORT_TEMPLATE_FILE_NAME };
		int[] serverAtt = null;

		attClientList = new IntArray(clientAtt);
		attServerList = new IntArray(serverAtt);

		// The final list is the client attributes followed by the server attributes.
		IntArray attList = new IntArray(attClientList);
		attList.appendAll(attServerList);

		int nClientVisible = 0;
		if (attClientList != null) {
			nClientVisible = attClientList.getCount();
		}
		// Tells the table how many leading columns the client shows, here the three client
		// attributes.
		table.setNumberVisibleClientColumen(nClientVisible);

		int count = attList.getCount();

		String[] attNameList=null;
		  try {
			  // Column titles are looked up for the client's locale; if a lookup throws, the error
			  // is printed and attNameList stays null.
			  String Name=ReportViewFactory.getResource("RPTTemp_Title_Name",hContext.getLocale());
			  String DESCRIPTION=ReportViewFactory.getResource("RPTTemp_Title_Description",hContext.getLocale());
			  String FILE=ReportViewFactory.getResource("RPTTemp_Title_File",hContext.getLocale());

			  attNameList =  new String[] {Name,DESCRIPTION,FILE};
          } catch (CMAppException e) {
              e.printStackTrace();
          }

		// Per-column settings in the order above: the name column allows at most 50 characters and
		// is 100 wide, description and file name allow 170 and are 200 wide, and name and file
		// name are required.
		int[] colMaxLengthList = { 50, 170, 170 };
		int[] attTypeList = { 0,0,0 };
		int[] colWidthList = { 100, 200, 200 };
		int[] colDisplayWidth = { 100, 200, 200 };
		int[] colDataType = { 1, 1, 1 };
		int[] colUIType = { 2, 3, 2 };
		boolean[] requireList = { true, false, true };

		if (count == 0) {
			// no att defined	
		} else {
			 attList.compress();	
		}
		
		VOTableColumnInfo tableColInfo = table.getColumnInfo();
		tableColInfo.setAttIDList(attList.toArray());
		tableColInfo.setAttNameList(attNameList);
		tableColInfo.setAttTypeList(attTypeList);
		tableColInfo.setWidthList(colWidthList);
		tableColInfo.setDisplayWidthList(colDisplayWidth);
		tableColInfo.setMaxLengthList(colMaxLengthList);
		tableColInfo.setDataTypeList(colDataType);
		tableColInfo.setUITypeList(colUIType);
		tableColInfo.setRequireList(requireList);
		// Table name and class data come from the object's class ID, not from the report ID.
		tableColInfo.setTableName(getTableName((objectID.getObjClass())));

		
		int classId=objectID.getObjClass();
		tableColInfo.setClassId(classId);
		tableColInfo.setClassName(AgAdminData.getClassName(hContext, classId));
	}


	public boolean checkDefaultTemplate(int reportId) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		con = getConnection();
		ResultSet rs =null;
		boolean hasDefaultTemplate = false;
		try
		{
			// One matching row for the report is enough to return true; the row contents are never
			// read.
			ps = con.prepareStatement("SELECT * FROM REPORT_TEMPLATE WHERE REPORT_ID=? AND IS_DEFAULT=1");
			ps.setInt(1, reportId);
			rs = ps.executeQuery();
			
			if(rs.next())
			{
				hasDefaultTemplate = true;
			}
		}
		catch(SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rs);
		}
		return hasDefaultTemplate;
		
	}





	
	//--------------------------------处理SQL-----------------
	private String getSQLTextValue(BaseRow row, int attID) {
        // Turns a cell into an SQL literal: a missing cell or a null value string becomes the
        // keyword NULL, and any other text is passed through TextUtility.parseEscapeSingleQuote
        // and wrapped in single quotes.
        VOCell value = row.getCellValueByAtt(attID);
        String dbValue;
        if (value == null) {
            dbValue = "NULL";
        } else {
            dbValue = value.getValueString();
            if (dbValue == null) {
                dbValue = "NULL";
            } else {
                dbValue = "'"+TextUtility.parseEscapeSingleQuote(value.getValueString())+"'";
            }
        }
        return dbValue;
    }

    // 返回SQL语句中的属性值
    private String getSQLTextValue(String value) {
        // Same conversion for a plain string: null becomes NULL, other text is escaped by
        // TextUtility.parseEscapeSingleQuote and quoted.
        String dbValue;
        if (value == null) {
            dbValue = "NULL";
        } else {
            dbValue = value;
            if (dbValue == null) {
                dbValue = "NULL";
            } else {
                dbValue = "'"+TextUtility.parseEscapeSingleQuote(value)+"'";
            }
        }
        return dbValue;
    }

	@Override
    public boolean insertRowSaveAs(IClientContext context, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
        // 先获取源布局中的fileId和bisDefault值
        IBaseService service = ServiceLookup.getService(3091);
        // Service 3091 and table 7 give the cached template table, whose copy of the source row
        // holds the file ID and default marker that the incoming row does not carry.
        ReportServiceTemplate sTable = (ReportServiceTemplate) service.getTable(7);
        // The source row is found by the incoming row's ID in the table cached for id, the report
        // being copied.
        ReportTemplateRow template = (ReportTemplateRow) sTable.loadCachedTable(context, id).getRow(row.getID());
        // 拼接SaveAsReportTemplateSQL
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer saveAsSQL;
        saveAsSQL = new StringBuffer("INSERT INTO REPORT_TEMPLATE(ID, REPORT_ID, NAME, DESCRIPTION, FILENAME, IS_DEFAULT, FILE_ID) VALUES(?,?,?,?,?,?,?)");

        String  templateName       = row.getValueByAtt(REPORT_TEMPLATE_NAME);
        String  templateDescription = row.getValueByAtt(REPORT_TEMPLATE_DESCRIPTION);
        String  fileName       = row.getValueByAtt(REPORT_TEMPLATE_FILE_NAME);
        int   fileID       = template.getFileID();
        int     isDefault   = template.isDefault() ? 1 : 0;
        // The copy is stored under the new report from the save-as request, with a fresh row ID
        // from genNewRowID, while name, description and file name come from the incoming row.
        int  newReportID = request.getNewObjectID();
        try {
            int newRowID = genNewRowID();
            conn = getConnection();
            ps = conn.prepareStatement(saveAsSQL.toString());
            ps.setInt(1, newRowID);
            ps.setInt(2, newReportID);
            ps.setString(3, templateName);
            ps.setString(4, templateDescription);
            ps.setString(5, fileName);
            ps.setInt(6, isDefault);
            ps.setInt(7, new Integer(fileID));
            ps.executeUpdate();
            return true;
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            BaseSQLHelper.close(conn, ps);
        }
    }
}
