/*
 * Removes attachment files that nothing refers to any more, from the database tables and from the
 * file managers. execute begins a user transaction as the super admin and puts that context on the
 * thread. It runs purgeAttachments and, only if that returns true, purgeReportAttachments,
 * committing only when both succeed. purgeAttachments collects orphan base files, their cache
 * files and detached redlines, deletes their rows in chunks through deleteFilesInfo and
 * prepareInClause, then starts a PurgeThread for each enabled file manager. purgeReportAttachments
 * deletes long-unviewed files from the primary file server, then removes the report rows and
 * database links that pointed at them, using the ctx field that execute sets.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.server.eventmgr.ITask;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.report.IReportService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.Query;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.common.RepositoryException;
import com.jalvono.webfs.components.security.client.SecurityHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

/**
 * An asynchronous task to clean up Unreferenced files in File Manager.  
 * 
 * This is a simple English explanation on how to find out which files to clean up.
 * 1.	Select files whose version_file_map rows all have a version_id of null
 * 2.	Clean up redlined attachments
 * 3.	Clean up report attachments
 * 
 * Actually list of related files will need to be deleted from File server :
 * 	a)	Base file itself : file_id from table files
 * 	b)	Optimized file for web browser : derived from basefile.cmf
 * 	c)	Redlined file : a string "file_id.nn_version" nn=redline id
 * 	d)	Thumbnail file
 *	
 */
public class AttachmentPurge implements ITask {
	public static final transient ICMLogger LOG = 
		CMLogFactory.getLogger(AttachmentPurge.class.getName());

    /**
     * Read once when the class loads, so changing the log level later does not change which debug
     * messages this class writes.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
    private InitialContext m_ctx = null;
    private HashMap m_allctx = new HashMap();  
   
    /**
     * Super admin context created in execute and passed to the report service in
     * purgeReportAttachments; it is null until execute has run.
     */
    private UserContext ctx = null;
    
    private ResourceBundle  m_rb = ResourceBundle.getBundle("com.jalvono.util.ejb.AGILE_JNDI");
    
    private static String JNDI_CONTEXT_FACTORY = 
          ServerAdapter.getServerAdapter().getContextFactoryClass();

    /**
     * Both prefixes are completed by prepareInClause, so with three IDs this becomes DELETE FROM
     * FILES WHERE ID  IN (?, ?, ?).
     */
    private static final String DELETE_FROM_FILES_SQL =
          "DELETE FROM FILES WHERE ID ";

     private static final String DELETE_FROM_VERSION_FILES_MAP_SQL =
          "DELETE FROM VERSION_FILE_MAP WHERE FILE_ID ";
    
	/**
     * This method is used to determine if the task is allowed to be
     * executed at this time.  If conditions are such that execute
     * should not be called, then return false.
     *
     * @return boolean
     */
	public boolean isTaskExecutionValid()
	{
		// Always true, so this task never asks the scheduler to skip a run.
		return true;
	}  
	
	/**
     * Executes Attachment CleanUpTask
     *      
     * @param event - Event to be run
     * @return int, 4 on success, -1 on failure
     **/
	public int execute(BaseScheduledEvent event) {
    	if (DEBUG) {
    	    LOG.debug("***** AttachmentPurge Task CALLED *****\n");
        }
        
        UserTransaction ut = null;
        try {

            // Both purge steps run between this begin and the commit or rollback below.
            ut = ServerAdapter.getServerAdapter().getUserTransaction();
            ut.begin();
            // Runs as the super admin; the same context object is stored in ctx for the report
            // service calls made later in purgeReportAttachments.
            ctx = new UserContext(SystemAccountMgr.getInstance().getSuperAdmin());
            ctx.registerTransactionInfo();
            ThreadContext.setClientContext(ctx);
                        
            // Because of the short-circuit &&, purgeReportAttachments runs only when
            // purgeAttachments has returned true; 4 is returned as the success code after commit.
            if (purgeAttachments(-12345L) && purgeReportAttachments(-12345L)){
                if (DEBUG) {
                    LOG.debug("***** AttachmentPurge Task FINISHED *****\n");
                }
                ut.commit();
                return 4;
            }
            
            else{
                if (DEBUG) {
                    LOG.debug("***** AttachmentPurge Task FAILED *****\n");
                }

                // A false result from either step ends here with a rollback and falls through to
                // return -1.
                ut.rollback();                
            }

        } catch (Throwable e) {
            // Any Throwable, including one from begin or commit, leads to a rollback attempt; an
            // error from the rollback itself is only printed, and the method still returns -1.
            try {
                ut.rollback();
            }catch(Throwable e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
            
        return -1;
    }
    
    /**
     * Returns null, after printing the trace, when the connection throws RepositoryException, so
     * callers receive null rather than an exception.
     */
    public ContentService getFileServer(String hostURL){
    	ContentService cs = null;
        try{
	        cs = IFSLocator.getConnection(
	              hostURL, SecurityHelper.getBasicAuthToken());
        }catch(RepositoryException re){re.printStackTrace();}
        
	    return cs;
    }

    /**
     * Reads property 695 of dictionary node 13388; getAllFileManagers reads the same property ID
     * as each file manager's URL.
     */
    public String getPrimaryFileServer(long sessionId) throws CMAppException{
        ADNode adFileServer = ADictionary.getInstance().getNodeByID(13388);
	    return adFileServer.getPropValue(695);
    }
    
    // Function purging attachment
    public boolean purgeAttachments(long sessionId) {        
        // The result is returned from the finally block, so it is true only when the whole pass
        // and every close ran without an exception.
        boolean result = false;
        // IDs of the selected base files, used again to look up their cache files and thumbnails.
        List baseFileIDs = new ArrayList();
        
        Query q = null;
        Query q2= null;
        PreparedStatement psQuery = null;
        PreparedStatement psQuery2= null;
        PreparedStatement psQuery3= null;
        ResultSet rs = null;
        ResultSet rs2= null;
        ResultSet rs3= null;        
        Connection  conn = null;
        PreparedStatement psConn = null;
        
        try{
            // query files to be deleted
            String sql  = "SELECT DISTINCT m.file_id, f.filename, f.file_type " + 
                          "FROM files f, version_file_map m " + 
                          "WHERE f.id = m.file_id " + 
                          "AND m.version_id is null " + 
                          "AND NOT EXISTS " + 
                          "(SELECT 'x' FROM version_file_map " + 
                           "WHERE version_id is not null " + 
                           "AND file_id = m.file_id)";
                          
            // Selects files with at least one map row whose version_id is null and none whose
            // version_id is set; because of the inner join, a file with no map row at all is never
            // selected.
            q = new Query(sql);
            psQuery = q.prepare();
            rs = psQuery.executeQuery();
            
            String filename = null;
            String filetype = null;
            String redlineVsn = null;
            String fileID = "";
            int redlineID = 0;
            // fileIDs and filenames are parallel lists: entry n of filenames is the name for entry
            // n of fileIDs. Every add to one is paired with an add to the other, and both go to
            // each PurgeThread.
            StringArray fileIDs = new StringArray();
            StringArray filenames = new StringArray();
            conn = SQLHelper.getConnection();
            // Every selected ID goes here for row deletion, url entries included, while only
            // non-url entries reach the file server lists.
            List deleteFileIds = new ArrayList();
            
            // first loop collect file IDs
            while( rs.next() ) {
                fileID = rs.getString("file_id");
                baseFileIDs.add(fileID);               
                // Cuts at the first dot, so report.v2.pdf becomes report; the stored file_type is
                // appended again below, giving report.pdf.
                filename = rs.getString("filename");
                // remove .extension 
                if (filename.indexOf(".") != -1)
                    filename = filename.substring(0,filename.indexOf("."));
                filetype = rs.getString("file_type");
                
                deleteFileIds.add(fileID);
                // Rows of type url have their database rows deleted but add nothing to fileIDs or
                // filenames.
                if (filetype != null && filetype.equals("url")) {
                    continue;
                }
                else {
                    fileIDs.add(fileID);
                    filenames.add(filename + "." + filetype);
                }
            }            
            
            // Each cache file listed in CACHE_FILE_MAP is queued under the name baseFileID.cmf, so
            // base file 1001 gives 1001.cmf.
            String sql3 = new String("SELECT CACHE_FILE_ID FROM CACHE_FILE_MAP WHERE FILE_ID = ? ");  
            
            // query for cache file ids
            for(int i = 0; i < baseFileIDs.size(); i++){
                String baseFileID = (String) baseFileIDs.get(i);
                psQuery3 = conn.prepareStatement(sql3);
                psQuery3.setString(1, baseFileID);
                rs3 = psQuery3.executeQuery();
                while( rs3.next() ) {
                    String cacheFileID = rs3.getString("cache_file_id");
                    fileIDs.add(cacheFileID);
                    filenames.add(baseFileID + ".cmf");
                }//while
                rs3.close();
                
                psQuery3.close();
            }//for
            AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        
            // loop get cache file ids
            for(int i = 0; i < baseFileIDs.size(); i++){
                String baseFileID = (String) baseFileIDs.get(i);
                
                // Cached viewing files are also looked up through
                // the getCacheFileIDs method.
                String[] cacheFileIDs = attachDAO.getCacheFileIDs( baseFileID );
                // A null array is treated as no cache files; each ID found is paired with the same
                // .cmf name as above.
                if( cacheFileIDs != null ) {
                    for(int ii = 0; ii < cacheFileIDs.length; ii++){
                        String cacheFileID = cacheFileIDs[ii];
                        fileIDs.add(cacheFileID);
                        filenames.add(baseFileID + ".cmf");
                    }
                }
            }//for
            
            // clean up attach_redline
            String sql2 = "select a.id, a.version, a.file_id, f.filename, f.file_type from attach_redline a, files f where a.attach_id is null";
            // Selects redlines whose attach_id is null, joined to their FILES row to get the name
            // and type of the file they mark up.
            sql2 = sql2 + " and f.id=a.file_id";
            q2 = new Query(sql2);
            psQuery2 = q2.prepare();
            rs2 = psQuery2.executeQuery();
            boolean rowFound = false;
            while(rs2.next()) {
                // The DELETE statement is prepared only on the first row, and rowFound guards the
                // executeBatch below, so an empty result prepares and runs nothing.
                if (!rowFound) {                   
                    psConn = conn.prepareStatement("DELETE FROM ATTACH_REDLINE WHERE ID = ?");
                    rowFound = true;
                }
                
                redlineID = rs2.getInt("id");
                redlineVsn = rs2.getString("version");
                fileID = rs2.getString("file_id");
                filename = rs2.getString("filename");
                // remove .extension
                if (filename.indexOf(".") != -1)
                    filename = filename.substring(0,filename.indexOf("."));
                filetype = rs2.getString("file_type");
                psConn.setInt(1, redlineID);
                psConn.addBatch();
                // The redline's name on the file server is fileID.redlineID_version; file 1001,
                // redline 7 and version 3 give 1001.7_3.
                fileIDs.add(fileID + "." + Integer.toString(redlineID) + "_" + redlineVsn);
                filenames.add(filename + "." + filetype);
            }
        
            if (rowFound) {
                psConn.executeBatch();
                psConn.close();
            }
            
            //delete files table, after the redline query that joins it
            deleteFilesInfo(deleteFileIds);
            
            // Now that the lists are built, go head and delete the
            // files from the file managers...
            if( !fileIDs.isEmpty() ) {
                // Reached only when at least one file server name was queued. Thumbnail IDs for
                // the base files are kept in this separate list, which has no paired names.
                StringArray relatedFiles = new StringArray();
                
			    // also build the thumbnail file names from the file IDs
			    relatedFiles.appendAll(ThumbnailDAO.getInstance().getThumbnailIDBasedonFileIDS( baseFileIDs ));                    

                // now, clean files defined in the compositions file managers
				String[] allFileServers = getAllFileManagers();
				// Every enabled file manager gets its own PurgeThread sharing the same list
				// objects. The threads keep running after this method returns, so a true result
				// does not mean the files are already gone; an exception while connecting or
				// starting one thread only skips that manager.
				for(int i = 0; i < allFileServers.length; i++ ) {
					String ifs = allFileServers[i];
					if( ifs != null ){
						try {
							ContentService cs = getFileServer( ifs );
							// launch the thread to purge the files from FMS 
							PurgeThread p = new PurgeThread( cs, fileIDs, relatedFiles, filenames );
							p.start();
						} catch( Exception r ) {                                    
						    // ignore the errors
						}
					}
				}
			}
            // End FileManager
            result = true;
        }
        catch(Exception ex){          
            result = false;
            ex.printStackTrace();
        }
        finally{
            // Any exception while closing makes the method return false, even after a purge pass
            // that succeeded.
            try{
                if (rs2 != null)
                    rs2.close();
                if (rs != null)
                    rs.close();
                if (psQuery2 != null)
                    psQuery2.close();
                if (psQuery != null)
                    psQuery.close();
                if (psConn != null)
                    psConn.close();
                if (conn != null)
                    conn.close();
                if (q2 != null)
                    q2.clean();
                if (q != null)
                    q.clean();
                if (rs3 != null)
                    rs3.close();
                if (psQuery3 != null)
                    psQuery3.close();
                return result;
            }
            catch(Exception e){
                if (DEBUG) {
                    LOG.debug("***** AttachmentPurge Task (attachment) FAILED *****\n");
                }
                e.printStackTrace();
                return false;
            }
        }
    }  
    
    // Function to Purge Report Attachments
    
    public boolean purgeReportAttachments(long sessionId){
        
        // A failed delete of one file from the server, or of one report row, is swallowed and
        // leaves the result unchanged; only an exception outside those inner catches makes it
        // false.
        boolean result = false;
        
        Query q = null;
        Query q1= null;
        PreparedStatement psQuery = null;
        PreparedStatement psQuery1= null;
        ResultSet rs = null;
        ResultSet rs1= null;        
        Connection  conn = null;
        PreparedStatement psConn = null;
        
        try{
            // query from version_file_map to find files to be deleted
            // based on last viewed date
            String sql = "(select distinct m.file_id, m.id from attachment a, version_file_map m ";
            
            // The ROWNUM limit caps a run at 5000 map rows, so older rows past that are left for
            // later runs. The two placeholders take the attachment class and the cut-off date
            // string, converted by DAOUtil.toDate.
            sql = sql + "where ROWNUM <= 5000 and a.latest_vsn=m.version_id and a.class=? and m.last_viewed < "
            		+ DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS") + ") ";
            
            //Calculate the date to be used in the query
            //get current time in sec
            Calendar calendar = AServerDate.getLocalCalendar();
            // Milliseconds are turned into seconds here and multiplied back when pDate is set.
            long currDateInSec = (calendar.getTime()).getTime()/1000;
            //get purge period in days
            ADNode pNode = ADictionary.getInstance().getNodeByID(5007);
            int purgePeriod = pNode.getProperty(651).getIntValue();
            //calculate the last view date in sec
            long purgeDateInSec = currDateInSec - purgePeriod*24*3600;
            //translate to format
            Date pDate = new Date();
            // The cut-off is now minus the purge period; with a period of 30 days, 30*24*3600 =
            // 2,592,000 seconds are subtracted, so files last viewed more than 30 days ago
            // qualify.
            pDate.setTime(purgeDateInSec*1000);
           	// This string is parsed with the YYYY-MM-DD HH24:MI:SS mask in the query, so the
           	// format AServerDate produces has to match that mask.
           	String  purgeDate = AServerDate.format(pDate);
            //get primary ifs
            ContentService cs = getFileServer( getPrimaryFileServer(-12345L) );
            
            q = new Query(sql);
            psQuery = q.prepare();
            //set the view module class
            psQuery.setInt(1, 6367);
            //set last view date
            psQuery.setString(2, purgeDate);
            // If the primary server connection failed, cs is null, each delete below throws and is
            // ignored, and the map rows are still unlinked.
            rs = psQuery.executeQuery();
            String fileID = "";
            int versionFileMapID = 0;
            conn = SQLHelper.getConnection();
            List fileIds = new ArrayList();
            //attempt to delete from file server
            psConn = conn.prepareStatement("UPDATE VERSION_FILE_MAP SET FILE_ID = null where id = ?");
            // For each stale row, the file is deleted from the primary server, its ID is kept for
            // the later FILES delete, and the map row's FILE_ID is queued to be set to null; the
            // batch runs once after the loop.
            while(rs.next()){                
                fileID = rs.getString("file_id");
                versionFileMapID = rs.getInt("id");
                try{
                	cs.delete("", fileID, true);
                }catch(Exception e){}
                fileIds.add(""+fileID);
                psConn.setInt(1, versionFileMapID);
                psConn.addBatch();
            }
            psConn.executeBatch();
            psConn.close();
            
            //After purging attachment from file manager
            //cleaning viewing files link in DB

            //1. query viewable attachments whose files have been removed
            String sql1 = "select distinct v.attach_id, a.parent_class, a.parent_id from version v, version_file_map m, attachment_map a where ";
            // The FILE_ID values nulled just above make those versions show up here, joined to
            // attachment_map to get the parent report class and ID.
            sql1= sql1+ "v.id=m.version_id and v.attach_id=a.attach_id and m.file_id is null";
            q1 = new Query(sql1);
            psQuery1 = q1.prepare();
            rs1 = psQuery1.executeQuery();
            
            //2. delete viewable attachment from reports
            int attachID = 0;
            int reportClsId = 0;
            int reportID = 0;
            // One warning object is shared by all delete requests in the loop.
            CMWarning warning = new CMWarning();
            IReportService rptService = IReportService.INSTANCE;
            while(rs1.next()){
                
            	attachID = rs1.getInt("attach_id");
            	reportClsId = rs1.getInt("parent_class");
            	reportID = rs1.getInt("parent_id");
            	CMObjectKey reportKey = new CMObjectKey(reportClsId, reportID);
            	try{
            		// Find the report object
            	    CMObjectID reportObjID = rptService.findObjectByID(ctx, reportKey, true);
            	    // Delete the viewing module
            	    
            	    RequestRow request = new RequestRow(3, warning, 
            				attachID, null, null, null, null);
            	    // The request is built with the constant 3 and the attachment ID, with the
            	    // deleted-object check skipped. A failure for one report is logged only when
            	    // debugging, and the loop moves on to the next row.
            	    request.setSkipObjectIsDeletedCheck(true);
            	    
            	    int version = rptService.deleteRow(ctx, reportObjID, request);
            	    reportObjID.setVersion(version);
            	}catch(Exception e){
            	    if (DEBUG) {
            	           LOG.debug( "***** AttachmentPurge Task (report) FAILED *****\n", e );
            	    }
            	}
            }
            //Cleaning misc tables
            //1. files table
            psConn = conn.prepareStatement("DELETE FROM FILES WHERE ID =?");
            // The FILES rows are deleted only after the report rows no longer point at them, one
            // bound ID per batch entry.
            for(int i=0; i<fileIds.size(); i++){
            	fileID = (String)fileIds.get(i);
            	psConn.setString(1, fileID);
            	psConn.addBatch();
            }
            psConn.executeBatch();
            psConn.close();                
            //2. Cleaning links in version_file_map table for broken viewable attachements
            psConn = conn.prepareStatement("DELETE FROM VERSION_FILE_MAP WHERE FILE_ID IS NULL");
            // Removes every map row whose FILE_ID is null, the ones nulled above as well as any
            // left by earlier runs. It runs after the report query, which depends on finding those
            // rows.
            psConn.executeUpdate();
            psConn.close();
            result = true;
        }
        catch(Exception ex){
            if (DEBUG) {
                LOG.debug( "***** AttachmentPurge Task (report) FAILED *****\n", ex );
            }
            result = false;
        }
        finally{
            try{
                if (rs1 != null)
                    rs1.close();
                if (rs != null)
                    rs.close();
                if (psQuery1 != null)
                    psQuery1.close();
                if (psQuery != null)
                    psQuery.close();
                if (psConn != null)
                    psConn.close();
                if (conn != null)
                    conn.close();
                if (q1 != null)
                    q1.clean();
                if (q != null)
                    q.clean();
                return result;
            }
            catch(Exception e){
                if (DEBUG) {
                    LOG.debug("***** AttachmentPurge Task (report) FAILED *****\n");
                }
                return false;
            }
        }
    } //function ends

    /**
     * This method delete files from Files and Version-file_map table
     * @param fileIDs
     */
    private void deleteFilesInfo(List fileIDs) {

        Connection conn = null;
        PreparedStatement pStmt = null;
        PreparedStatement pStmt1 = null;
        // Works on a copy, so clearing processed chunks leaves the caller's list untouched.
        List fileIDsList = new ArrayList(fileIDs);
        
        try {
        	conn = SQLHelper.getConnection();
        	// An empty list skips the loop, and nothing is prepared or executed.
        	while(!fileIDsList.isEmpty()){
        		// At most 100 IDs go into each statement pair; 250 IDs run as chunks of 100, 100
        		// and 50.
        		int BATCH_SIZE = 100;
 		
        		int size = fileIDsList.size();
 
        		if (size > BATCH_SIZE)
        			size = BATCH_SIZE; 		
        		
               	// subList is a view of the copy, so its IDs are bound before the clear below
               	// removes that same range.
               	List tempFileIdsList = fileIDsList.subList(0, size);
               	
        		String inClause = prepareInClause(tempFileIdsList.size());
 
        		// Both statements bind the same IDs in the same order, with one placeholder for
        		// each ID.
        		pStmt = conn.prepareStatement(DELETE_FROM_FILES_SQL + inClause);
        		pStmt1 = conn.prepareStatement(DELETE_FROM_VERSION_FILES_MAP_SQL + inClause);
 
        		int index = 1;
        		Iterator it = tempFileIdsList.iterator();
 
        		while(it.hasNext()) {
        			String fileId = (String) it.next();
        			pStmt.setString(index, fileId);
        			pStmt1.setString(index, fileId);
        			index++;
        		}
 
        		// FILES rows are deleted first, then VERSION_FILE_MAP rows, and the statement pair
        		// is closed before the next chunk.
        		pStmt.executeUpdate();
        		pStmt1.executeUpdate();
               
               	pStmt.close();
           		pStmt1.close();
               
           		// Clearing the processed range shrinks the copy until it is empty. An exception
           		// ends the loop and is printed but not rethrown, so purgeAttachments carries on as
           		// if the deletes were done.
           		fileIDsList.subList(0, size).clear();
           		
           	}
            
            
        } catch (Exception ex) {
            if (DEBUG) {
                LOG.debug("***** AttachmentPurge Task (report) FAILED *****\n");
            }
            ex.printStackTrace();
        } finally {

            try {
               if (pStmt != null) {
                   pStmt.close();
               }
               
               if (pStmt1 != null) {
                   pStmt1.close();
               }
     
               if (conn != null) {
                   conn.close();
               }

            }catch(Exception e){
                if (DEBUG) {
                    LOG.debug("***** AttachmentPurge Task (report) FAILED *****\n");
                }
            }
        }
    }
    
    /**
     * Method prepareInClause
     * builds an IN predicate with the given number of bind parameters
     * @param predicateCnt
     */
    public static String prepareInClause(int predicateCnt)
    {
        // Zero gives IN (NULL), which matches no row, so a statement built from it deletes
        // nothing.
        if (predicateCnt == 0)
            return " IN (NULL) ";

        StringBuffer buff = new StringBuffer(50);
        buff.append(" IN (");
        // Appends n-1 placeholders with separators and then a last one with the closing bracket; 3
        // gives IN (?, ?, ?).
        for (int i = 0; i < predicateCnt-1; i++)
        {
            buff.append("?, ");
        }
        buff.append("?)");
        return buff.toString();
    }
    

	/**
	 * Return an array containing the URLs of all of the downloadable
	 * file managers that are defined.
	 */
	public String[] getAllFileManagers() {

		// Includes a child of dictionary node 13300 when its boolean property 40 is true and
		// property 695 holds a non-blank URL. An error partway through keeps the URLs already
		// gathered, and the returned array is never null.
		ArrayList fileManagerList = new ArrayList();
		String[] fileManagers = null;

		try {

			ADNode node = ADictionary.getInstance().getNodeByID( 13300 );
			List fnlist = node.getChildNodeList();
			for(int ii = 0; ii < fnlist.size(); ii++ ) {

				ADNode fsnode = (ADNode)fnlist.get(ii);
				Object obj = null;
				IDName obj_yesno = null;

				if( fsnode.getPropBooleanValue( 40 ) ) {

					String fsURL = fsnode.getPropValue( 695 );
					if( fsURL != null && fsURL.trim().length() > 0 ) {
						fileManagerList.add( fsURL );
					}
				}
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}

		fileManagers = (String[]) fileManagerList.toArray( new String[fileManagerList.size()] );
    	return fileManagers;        
    }

    /**
     * main()--only for testing
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Runs only the first purge step, without the transaction and user context that execute
        // sets up.
        AttachmentPurge attPurge = new AttachmentPurge();     
        boolean isSuccessful = attPurge.purgeAttachments(-12345L);
        System.out.println("purge attachments = " + isSuccessful);        
    }
}
