/*
 * Reads and writes site records and the user-to-site assignments kept in USER_ASSIGNMENT, mostly
 * through single JDBC queries that each open a connection from SQLHelper and close it with
 * BaseSQLHelper.close in a finally block. Site creation goes through createObject, which writes
 * the cover page, page two, page three and history rows through the helper DAOs returned by the
 * get...DAO overrides, then runs postCreation. Assignment rows carry an assignee_type whose sign
 * marks state: softRemoveSiteUsers makes it negative, recoverSiteUsersFromSoftDelete makes it
 * positive again, and getSiteUsers and getSoftDeletedSitesByUser filter on that sign. A single
 * shared instance is handed out by getInstance.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseFlexTableDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SiteDAO extends BaseObjectDAO
{
    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way to obtain a SiteDAO.
     */
    private static SiteDAO m_siteDAO = new SiteDAO();
    public static SiteDAO getInstance(){
        return m_siteDAO;
    }
    private SiteDAO() {
    }

    @Override
    public String getClassColumn() {
        return "CLASS";
    }

    /**
     * Collects the object IDs of the user's assignment rows whose CLASS is the value getTableName
     * maps to the sites table, joined to SITES so only assignments to an existing site row come
     * back. Zero IDs are dropped, so rows 4, 0, 9 give {4, 9}; no matching rows give an empty
     * array, not null. SQLExceptions are rethrown as CMAppException.
     */
    private int [] fetchUserSites(int uid) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();

            String sqlStmt = "SELECT A.OBJECTID FROM USER_ASSIGNMENT A, SITES B WHERE A.USER_ID = ? AND A.CLASS = ? AND A.OBJECTID = B.ID";
            ps =con.prepareStatement(sqlStmt);
            ps.setInt(1, uid);
            ps.setInt(2,11760);
            rset = ps.executeQuery();
            IntArray siteIDs = new IntArray();
            while (rset.next())
            {
                int siteID = rset.getInt(1);
                if(siteID==0)
                    continue;
                siteIDs.append(siteID);
            }
            return siteIDs.toArray();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Returs an array of IDName
     * IDName.m_iD: Site ID
     * IDName.m_sName: Name
     * @param uid User ID
     * @throws CMAppException Thrown exception
     * @return IDName[]
     */
    public IDName [] getSiteNames(int uid) throws CMAppException
    {
        // The site IDs come from this DAO's own query; only the lookup of names for them is handed
        // to the query service, with a null context and 0 as its last argument.
        int siteIDs[] = fetchUserSites(uid);
        return IQueryService.INSTANCE.getSitesByIDs(null, siteIDs, 0);
    }
    /**
     * Returs an array of SiteIDs assigned to a user
     * @param uid User ID
     * @throws CMAppException Thrown exception
     * @return int[]
     */
    public int [] getSites(int uid) throws CMAppException
    {
        return fetchUserSites(uid);
    }
    /**
     * Resolve the Site names to Site IDs
     * @param siteNames Site Names
     * @return all the resolved site IDs
     * @throws CMAppException Thrown exception
     */
    public int [] resolveSiteNames(String[] siteNames) throws CMAppException
    {
        return IQueryService.INSTANCE.getSiteIDsByNames(null, siteNames, 0);
    }

    /**
     * Returns all the user IDs assigned to a site
     * @param siteID The input site ID
     * @return array of user IDs
     * @throws CMAppException Thrown exception
     */
    public int [] getSiteUsers(int siteID) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        IntArray userList = new IntArray();
        try 
        {
            con = SQLHelper.getConnection();

            // No CLASS filter is applied, so any assignment row pointing at this object ID counts;
            // assignee_type>0 leaves out rows that softRemoveSiteUsers has made negative.
            String sqlStmt = "SELECT USER_ID FROM USER_ASSIGNMENT WHERE OBJECTID = ? and assignee_type>0";
            ps =con.prepareStatement(sqlStmt);
            ps.setInt(1, siteID);
            rset = ps.executeQuery();

            
            while(rset.next())
            {
                int userID = rset.getInt(1);                
                userList.add(userID);                
            }            
            return userList.toArray();
        } 
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }            
    }
    
    /**
     * Maps the two class values used for org lookups to the table that getOrgDetails joins as B.
     */
    private String getTableName(int classID)
    {
        if (classID == 11760)
            return "sites";
        if (classID == 11885)
            return "user_group";
        return "";
    }
    
    /**
     * Returns the user IDs and the group/site name, who are all assigned to a group/site
     * @param uids User IDs to get information for
     * @param classID the class ID of the Org, can be either from CMClass.AGILE_GROUP or CMClass.SITE
     * @return array of <OrgName, UserID> pairs
     */
    public IDName[] getOrgDetails(int[] uids, int classID) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        
        try {
            // Null or empty input returns null rather than an empty array, and no connection is
            // opened.
            if ( uids == null || uids.length == 0) return null;

            con = SQLHelper.getConnection();

            // The user IDs are written into the SQL text as an IN list, so {3, 8} gives IN (3,8);
            // only the class value is bound as a parameter. The ORDER BY on USER_ID is what the
            // grouping loop below relies on.
            StringBuffer sqlStmt = new StringBuffer("SELECT A.USER_ID, B.NAME ");
            sqlStmt.append(" FROM USER_ASSIGNMENT A, ");
            sqlStmt.append(getTableName(classID));
            sqlStmt.append("  B");
            
            sqlStmt.append(" WHERE A.CLASS = ? AND A.USER_ID IN (");
            
            for (int i = 0; i < uids.length; i ++)
            {
                if (i > 0 && i < uids.length) sqlStmt.append(",");
                sqlStmt.append(String.valueOf(uids[i]));
            }
            sqlStmt.append( " ) AND A.OBJECTID = B.ID ORDER by A.USER_ID");
            
            ps = con.prepareStatement(sqlStmt.toString());
            ps.setInt(1, classID);
            rset = ps.executeQuery();
            
            IntArray userList = new IntArray();
            ArrayList orgNameList= new ArrayList();
            // all org names of one user are joined into one entry,
            //  e.g. sites display as site1;site2;site3
            int prevUserID = 0;
            StringBuffer prevOrg = null;
            // Because rows arrive sorted by user, a new user ID starts a new entry, and later rows
            // of the same user are appended to that entry's buffer, which orgNameList holds by
            // reference. Rows (5,A), (5,B), (7,C) give two entries: 5 with A;B and 7 with C.
            while(rset.next())
            {
                int userID = rset.getInt(1);
                String orgName = rset.getString(2);
                StringBuffer org = new StringBuffer(orgName);
                if (userID != prevUserID){
                    userList.add(userID);
                    orgNameList.add(org);
                    prevOrg = org;
                    prevUserID = userID;
                }
                else{
                    prevOrg.append(";").append(orgName);
                }
            }
            
            // userList and orgNameList grow together, so index i in both belongs to the same user.
            int size = userList.size();
            IDName[] userOrg = new IDName[size];
            for (int i = 0; i < size; i++)
                userOrg[i] = new IDName(userList.get(i), ((StringBuffer)orgNameList.get(i)).toString());
            
            return userOrg;
        }
        catch (SQLException sqle){
            throw CMAppException.convertException(sqle);
        }
        finally{
            BaseSQLHelper.close(con, ps, rset);
        }  
    }
    
    /**
     * Returns true when any entry is 0; a null or empty array gives false.
     */
    private boolean checkGlobalSite(int [] sites) {
        if(sites==null)
            return false;
        for(int i=0;i<sites.length;i++) {
            if(sites[i] == 0)
                return true;
        }
        return false;
    }
    /**
     * Assign the input sites to the input user
     * @param userid The user ID
     * @param sites The sites to be assigned to the user
     * @throws CMAppException Thrown exception
     */
    public void assignSitesToUsers(
            int userid,
            int [] sites
    ) throws CMAppException
    {
        // Existing assignments of this class are removed first, before any check, so a null array
        // or a user ID of 0 still clears the user's current sites. A non-null array replaces them
        // entirely, with one createUserAssignment call per entry in array order.
        UserDAO.getInstance().deleteUserAssignment(userid, 11760);
        if(sites==null || userid ==0)
            return;
        for(int i=0;i<sites.length;i++){
           UserDAO.getInstance().createUserAssignment(sites[i], 11760, userid);
        }
    }


    /**
     * Creates a new row in USER_ASSIGNMENT for the assignee of an existing
     *   row, associated to the cloned object.
     * @param rowID existing row id in USER_ASSIGNMENT
     * @param newObjectID  id of cloned object
     * @param classID  classID of cloned object
     * @throws CMAppException
     */
    public void replicateOrgUser(int rowID, int newObjectID, int classID) throws CMAppException {
        // Copies only USER_ID from the source row. The new row gets a fresh ID from
        // SetupDAO.getNextVal plus the given object and class, and assignee_type is not written.
        // An unknown rowID returns without inserting, and the finally block still closes
        // everything.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int userID = 0;
        try 
        {
            con = SQLHelper.getConnection();
            ps = con.prepareStatement("SELECT USER_ID FROM USER_ASSIGNMENT WHERE ID = ?");
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            if (!rset.next()){
                return;
            }
            userID = rset.getInt(1);
            // The query's statement and result set are closed before ps is reused for the insert;
            // the finally block then closes the insert statement and the connection.
            BaseSQLHelper.close(null, ps, rset);
            
            ps = con.prepareStatement("INSERT INTO USER_ASSIGNMENT(ID, OBJECTID, CLASS, USER_ID) VALUES(?, ?, ?, ?)");
            SetupDAO setupDao = SetupDAO.getInstance();
            int genRowID = setupDao.getNextVal();
            
            ps.setInt(1, genRowID);
            ps.setInt(2, newObjectID);
            ps.setInt(3, classID);
            ps.setInt(4, userID);
            ps.executeUpdate();
        
        } 
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }                    
    }
    
    /**
     * Fetches the items assigned to the input site
     * 
     * @param siteID 
     *            The site ID
     * @return The item ID array
     * @exception CMAppException
     *                Thrown exception
     */
    public IntArray getSiteItems(int siteID) throws CMAppException 
    {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        IntArray result = new IntArray();
        try 
        {
            con = SQLHelper.getConnection();

            // The IntArray itself is returned, and it is empty when the site has no ITEM_SITES
            // rows.
            ps = con.prepareStatement("SELECT ITEM FROM ITEM_SITES WHERE SITE = ?");
            ps.setInt(1, siteID);
            rset = ps.executeQuery();
            while (rset.next()) 
            {
                int itemID = rset.getInt(1);
                result.add(itemID);
            }
            return result;
        }
        catch (SQLException e) 
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }
    }    
    
    /**
     * Fetches the input site info
     * 
     * @param id
     *            The site ID
     * @exception SQLException
     *                Thrown exception
     * @return VOSiteInfo 
     */
    public VOSiteInfo getSiteDetails(int id) throws SQLException 
    {        
        // Unlike the other readers, this method throws SQLException without converting it. The
        // inner join with PAGE_TWO on both ID and CLASS means a site with no matching page two row
        // returns null, as an unknown ID does.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null; 
        try 
        {
            con = SQLHelper.getConnection();
            String sqlStmt = "SELECT SITES.id,SITES.class,SITES.subclass,SITES.name,SITES.phone,SITES.address,SITES.city,SITES.contact,SITES.color,SITES.province,SITES.country,SITES.postal_code,SITES.email,SITES.fax,SITES.status,SITES.url,SITES.erp_code,SITES.aml_on_buy,SITES.site_aml_allowed,SITES.flags,PAGE_TWO.create_user,SITES.geography FROM SITES, PAGE_TWO WHERE SITES.ID = ? AND SITES.ID = PAGE_TWO.ID AND SITES.CLASS = PAGE_TWO.CLASS";
            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, id);
            rset = ps.executeQuery();
            if (!rset.next())
                return null;    
            
            // The running index i must follow the SELECT column order exactly, so adding or moving
            // a column needs the same change here, or later fields read the wrong columns; for
            // example, color is column 9.
            int i = 1;
            VOSiteInfo siteInfo     = new VOSiteInfo();
            siteInfo.setID(rset.getInt(i++));
            siteInfo.setClassID(rset.getInt(i++));
            siteInfo.setSubClassID(rset.getInt(i++));
            siteInfo.setName(rset.getString(i++));
            siteInfo.setPhone(rset.getString(i++));
            siteInfo.setAddress(rset.getString(i++));
            siteInfo.setCity(rset.getString(i++));
            siteInfo.setContact(rset.getInt(i++));
            siteInfo.setColor(rset.getInt(i++));
            siteInfo.setProvince(rset.getString(i++));
            siteInfo.setCountry(rset.getInt(i++));
            siteInfo.setPostalCode(rset.getString(i++));
            siteInfo.setMailID(rset.getString(i++));
            siteInfo.setFax(rset.getString(i++));
            siteInfo.setStatus(rset.getInt(i++));
            siteInfo.setURL(rset.getString(i++));
            siteInfo.setERPCode(rset.getInt(i++));
            siteInfo.setAMLOnBuy(rset.getInt(i++));
            siteInfo.setSiteAMLAllowed(rset.getInt(i++));
            siteInfo.setFlags(rset.getString(i++));
            siteInfo.setCreateUserID(rset.getInt(i++));
            siteInfo.setGeography(rset.getInt(i++));
            return siteInfo;
        }
        finally 
        {
            BaseSQLHelper.close(con, ps, rset);
        }
    }      
    
    public static void main(String[] args) throws Exception
    {
        
    }

    @Override
    public int getBaseClassID() {
        return 11749;
    }

    @Override
    protected int getCreateFlags() {
        // createObject reads this value as bits: 7 has bits 1, 2 and 4 set, so page two, page
        // three and history rows are all created.
        return 7;
    }

    @Override
    protected int getDeleteFlags() {
        return 2175;
    }

    @Override
    protected SQLStatement getMultiCreateSQL(IClientContext hContext,
            int objID, int objClass, int subClass, String strNumber) {
        new SQLStatement();
        return null;
    }

    /**
     * Creates the site records together with their flex page and history rows
     */
    @Override
    public CMObjectID[] createObject(IClientContext context, int[] objID, int[] objClass, int[] subClass, String[] number) throws CMAppException {

        // Cover page rows are inserted before the page two, page three and history rows. The
        // arrays are parallel, one entry per object, and the length of the result comes from
        // objID.
        getCoverPageDAO().insertRowCreate(context, objID, objClass, subClass, number);
        ArrayList agileFlextData = new ArrayList();
        int createFlags = getCreateFlags();

        if ((createFlags & 1) != 0)
        {
          BaseFlexTableDAO p2DAO = getPageTwoDAO();
          p2DAO.insertRowCreate(context, objID, objClass, subClass, number);
          // The page two flex data becomes the list and the page three data is appended to it.
          // Both are written in one createObjectAgileFlextTable call, which is skipped when
          // nothing was collected.
          agileFlextData = p2DAO.getFlexTableDataForCreate(context, objID, objClass, subClass, objID, p2DAO.getTableID());
        }
        if ((createFlags & 2) != 0)
        {
          BaseFlexTableDAO p3DAO = getPageThreeDAO();
          p3DAO.insertRowCreate(context, objID, objClass, subClass, number);
          agileFlextData.addAll(p3DAO.getFlexTableDataForCreate(context, objID, objClass, subClass, objID, p3DAO.getTableID()));
        }
        if (agileFlextData.size() > 0){
          AgileFlexUtil.createObjectAgileFlextTable(context, agileFlextData);
        }

        if ((createFlags & 4) != 0){
          getHistoryDAO().insertRowCreate(context, objID, objClass, subClass, number);
        }
        else if ((createFlags & 8) != 0)
        {
          getHistoryDAO().insertRowCreate(context, objID, objClass, subClass, number);
        }
        int size = objID.length;
        CMObjectID[] objectIds = new CMObjectID[size];
        // Each object gets a CMObjectID built from its class, ID and subclass, and postCreation
        // runs for each one in array order before the array is returned.
        for(int ii = 0; ii < size; ii++){
          objectIds[ii] = new CMObjectID(objClass[ii], objID[ii], subClass[ii], 0, false);
          postCreation(context, objectIds[ii]);
        }
        return objectIds;
    }

    /**
     * Check whether there are any items associated to a site
     * @throws CMAppException
     */
    protected boolean hasItems(IClientContext hContext, CMObjectID id) throws CMAppException
    {
        // Only existence is checked: rset.next() is true when at least one ITEM_SITES row names
        // the site. SQLExceptions are wrapped in a new CMAppException here rather than converted.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            conn = SQLHelper.getConnection();
            ps =conn.prepareStatement("SELECT SITE FROM ITEM_SITES WHERE SITE = ?");
            ps.setInt(1, id.getObjectID());
            rset = ps.executeQuery();
            return rset.next();
        }
        catch (SQLException sqle)
        {
            throw new CMAppException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Checks whether there are any users associated to a site
     * 
     * @throws CMAppException
     */
    protected boolean hasUsers(IClientContext hContext, CMObjectID id)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Rows are matched without regard to assignee_type, so soft-removed assignments still
        // count as users.
        String sql = "SELECT ID FROM USER_ASSIGNMENT WHERE CLASS = ? AND OBJECTID = ?";
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, 11760);
            ps.setInt(2, id.getObjectID());            
            rset = ps.executeQuery();
            return rset.next();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Removes all users associated with a site
     * @throws CMAppException
     */
    protected void removeSiteUsers(IClientContext hContext, CMObjectID id)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // The rows are deleted outright, unlike softRemoveSiteUsers, which keeps them with a
        // negative assignee_type.
        String sql = "DELETE FROM USER_ASSIGNMENT WHERE CLASS = ? AND OBJECTID = ? ";
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, 11760);
            ps.setInt(2, id.getObjectID());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Soft removes all users associated with a site
     * @throws CMAppException
     */
    protected void softRemoveSiteUsers(IClientContext hContext, CMObjectID id)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Two updates run on one connection. The site's assignment rows get a negative
        // assignee_type, which getSiteUsers then skips and getSoftDeletedSitesByUser picks up, and
        // every user whose DEFAULT_SITE is this site gets 0.
        String sql = "UPDATE USER_ASSIGNMENT SET assignee_type = ? WHERE CLASS = ? AND OBJECTID = ? ";
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, -11605);
            ps.setInt(2, 11760);
            ps.setInt(3, id.getObjectID());
            ps.executeUpdate();
            ps.close();
            // The first statement is closed before ps is reassigned, because the finally block
            // closes only the last one.
            sql = "UPDATE AGILEUSER SET DEFAULT_SITE=0 WHERE DEFAULT_SITE = ?";
            ps = conn.prepareStatement(sql);
            ps.setInt(1, id.getObjectID());
            ps.executeUpdate();  
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Recovers assignee_type for the the users associated with the site while
     * recovering the site from soft delete state. Other users' states will not
     * be touched.
     * @throws CMAppException
     */
    protected void recoverSiteUsersFromSoftDelete(IClientContext hContext,
            CMObjectID id) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Every assignment row of the site for this class gets the same positive value, the
        // counterpart of the negative one written by softRemoveSiteUsers; the DEFAULT_SITE values
        // cleared there are not restored.
        String sql = "UPDATE USER_ASSIGNMENT SET assignee_type = ? WHERE CLASS = ? AND OBJECTID = ? ";
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            // need to set the former state of assignment here.
            ps.setInt(1, 11605);
            ps.setInt(2, 11760);
            ps.setInt(3, id.getObjectID());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Returns the IDs of the soft deleted sites a user is assigned to.
     * 
     * @throws CMAppException
     */
    public int[] getSoftDeletedSitesByUser(IClientContext hContext,
            CMObjectID userID) throws CMAppException {

        // Returns the sites for which this user has assignment rows with a negative assignee_type;
        // appendUnique keeps one entry per site when several rows point at it. Any exception, not
        // only SQLException, goes through convertException.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            String sqlStmt = null;
            int uid = userID.getObjectID();
            sqlStmt = "SELECT objectid FROM user_assignment  WHERE user_id = ? and class=? and assignee_type<0";

            con = SQLHelper.getConnection();

            ps = con.prepareStatement(sqlStmt);
            ps.setInt(1, uid);
            ps.setInt(2, 11760);
            rset = ps.executeQuery();
            IntArray siteIDs = new IntArray();
            while (rset.next()) {
                int siteID = rset.getInt(1);
                siteIDs.appendUnique(siteID);
            }
            return siteIDs.toArray();

        } catch (Exception e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    public boolean enableSite(IClientContext hContext, int siteID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        
        // Sets the site's STATUS and reports whether any row changed, so an unknown site ID
        // returns false instead of throwing.
        int updateCount = 0;
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("UPDATE SITES SET STATUS = ? WHERE ID = ?");
            ps.setInt(1, 11973);
            ps.setInt(2, siteID);
            updateCount = ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }

        return updateCount > 0;
    }

    /**
     * These overrides tie this DAO to the site-specific page and history DAOs; createObject uses
     * the cover page, page two, page three and history ones.
     */
    @Override
    public BaseCoverPageDAO getCoverPageDAO() {
        return SiteCoverPageDAO.getInstance();
    }

    @Override
    public BasePageTwoDAO getPageTwoDAO() {
        return SitePageTwoDAO.getInstance();
    }

    @Override
    public BasePageThreeDAO getPageThreeDAO() {
        return SitePageThreeDAO.getInstance();
    }

    @Override
    public BaseAttachmentDAO getAttachmentDAO() {
        return SiteAttachmentDAO.getInstance();
    }

    @Override
    public BaseHistoryDAO getHistoryDAO() {
        return SiteHistoryDAO.getInstance();
    }

}
