/*
 * Maps the thumbnails of an attachment's rendered files to that attachment's own object map
 * entries, one per version. The master_thumbnail flag in version_file_map records which file of a
 * version supplies the thumbnail. setupThumbnail(objectID) covers all versions, while
 * setupThumbnail(objectID, versionNum) covers one version through getUnaddedThumbnail, which also
 * sets the master flag. getAllThumbnail runs that setup before it reads the mapped thumbnails
 * back, and getQeueueThumbnailIDs reports files still waiting in the render queue. getFFInstance
 * returns the shared instance kept by ThumbnailDAO.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailFFDAO
        extends ThumbnailDAO
{
    /**
     * Protected constructor; getFFInstance obtains the instance through ThumbnailDAO.getInstance
     * instead.
     */
    protected ThumbnailFFDAO()
            throws CMAppException
    {
    }

    /**
     * For the versions of the attachment not yet mapped, inserts a thumbnail mapping keyed by the
     * version number used as change ID. It then marks the matching version_file_map row as master.
     */
    @Override
    public void setupThumbnail(CMObjectID objectID)
            throws CMAppException
    {

        StringBuffer sqlCmd = new StringBuffer();
        // The exclusion matches (attach_id, version_num) against the objectID and changeID of any
        // object_map row that has a thumbnail, with no filter on object class.
        sqlCmd.append("select V.Version_num, TFM.THUMBNAILID, VFM.file_ID, VFM.ID from version v, version_file_map VFM , thumbnail_file_map TFM, ").
                append("Rendition_file_map RFM where v.attach_id=? and v.id=VFM.version_id  AND TFM.Rendered_fileID=RFM.ID ").
                append("AND VFM.FILE_ID=RFM.fileID and (attach_id, version_num) not in ( select objectID, changeID from object_map o, thumbnail_object_map t  where o.id=t.map_id   )");

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objectID.getObjectID());
            rset = ps.executeQuery();
            // This list holds only the attachment's own ID and is reused for every insert.
            List attachID = new ArrayList();
            attachID.add(new Integer(objectID.getObjectID()));
            // A row is skipped only when its version equals the previous row's version, so each
            // run of rows with the same version yields one insert from its first row.
            int temVer = -1;

            while (rset.next())
            {

                List thumbnailIDList = new ArrayList();
                ThumbnailID thumbnailID = new ThumbnailID();
                List version = new ArrayList();
                int versionID = rset.getInt(1);
                if (temVer == versionID)
                {
                    continue;
                }
                temVer = versionID;
                version.add(new Integer(versionID));
                thumbnailID.setThumbnailID(rset.getString(2));
                // Column 4 is the version_file_map row ID that becomes the master thumbnail for
                // this version.
                int rowID = rset.getInt(4);
                thumbnailIDList.add(thumbnailID);
                int objectMapping = getObjectMapID(objectID.getObjClass(), objectID.getObjectID(), 0, versionID);
                insertnewGeneratedThumbnail(objectMapping, thumbnailIDList, attachID, version);
                // Runs after the insert, so the master flag ends on the row whose thumbnail was
                // just mapped.
                updateMasterThumbnailEntry(objectID, versionID, rowID);
            }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {

            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Maps the thumbnail of one version if one is still unmapped; an empty result inserts nothing.
     * getUnaddedThumbnail has already set the master flag by the time the insert runs.
     */
    public void setupThumbnail(CMObjectID objectID, int versionNum)
            throws CMAppException
    {
        List<Integer> attachID = new ArrayList();
        attachID.add(new Integer(objectID.getObjectID()));
        List<ThumbnailID> thumbnailID = getUnaddedThumbnail(objectID, versionNum);
        List<Integer> version = new ArrayList();
        version.add(Integer.valueOf(versionNum));
        if (!(thumbnailID == null || thumbnailID.size() == 0))
        {

            int objectMapping = getObjectMapID(objectID.getObjClass(), objectID.getObjectID(), 0, versionNum);
            insertnewGeneratedThumbnail(objectMapping, thumbnailID, attachID, version);
        }
    }

    /**
     * Returns at most one thumbnail, from the first rendered file of the version, when that
     * version is not yet mapped for this attachment with the version as change ID. As a side
     * effect, that file's row becomes the master thumbnail. Otherwise the list is empty.
     */
    public List<ThumbnailID> getUnaddedThumbnail(CMObjectID objectID, int version)
            throws CMAppException
    {
        List<ThumbnailID> thumbnailList = new ArrayList();

        StringBuffer sqlCmd = new StringBuffer();

        sqlCmd.append("select V.Version_num, TFM.THUMBNAILID, VFM.file_ID, VFM.ID  from version v, version_file_map VFM , thumbnail_file_map TFM, ").
                append("Rendition_file_map RFM where v.attach_id=? and v.id=VFM.version_id   and V.Version_num= ? AND TFM.Rendered_fileID=RFM.ID ").
                append("AND VFM.FILE_ID=RFM.fileID and (attach_id, version_num) not in ( select objectID, changeID from object_map O, Thumbnail_OBJECT_map TFM  where O.ID= TFM.map_ID and objectID = ? and changeID = ? )");


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objectID.getObjectID());
            ps.setInt(2, version);
            // The version fills both the version number placeholder and the change ID placeholder.
            ps.setInt(3, objectID.getObjectID());
            ps.setInt(4, version);

            rset = ps.executeQuery();
            if (rset.next())
            {
                ThumbnailID thumbnailID = new ThumbnailID();
                thumbnailID.setThumbnailID(String.valueOf(rset.getInt(2)));
                int rowID = rset.getInt(4);
                thumbnailList.add(thumbnailID);
                updateMasterThumbnailEntry(objectID, version, rowID);

            }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {

            BaseSQLHelper.close(conn, ps, rset);
        }
        return thumbnailList;

    }


    /**
     * Always returns an empty list.
     */
    @Override
    public List<ThumbnailID> getUngeneratedThumbnailIDs(CMObjectID object, int key) throws CMAppException
    {
        return new ArrayList<ThumbnailID>();
    }

    //NOTE: here it gets "folder version" instead of a change ID
    public List<ThumbnailID> getQeueueThumbnailIDs(CMObjectID object, int folderVersion)
            throws CMAppException
    {
        // Reports the first file of the folder version that is still in metafiles_queue with a
        // status other than RENDERED. The result is the ThumbnailID that
        // getUnGeneratedThumbnailstatus builds from that status, or an empty list when there is
        // none.
        List<ThumbnailID> thumbnailList = new ArrayList();
        int objectID = object.getObjectID();

        String sql = "select VFM.FILE_ID, Q.STATUS from version v, version_file_map VFM, metafiles_queue Q where  v.attach_id=? and v.id=VFM.version_id and v.VERSION_NUM=? and VFM.FILE_ID = Q.FILE_ID and Q.STATUS <> 'RENDERED'";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objectID);
            ps.setInt(2, folderVersion);
            rset = ps.executeQuery();

            if (rset.next())
            {
                ThumbnailID thumbnailID = getUnGeneratedThumbnailstatus(rset.getString(2));
                thumbnailList.add(thumbnailID);

            }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }

        return thumbnailList;

    }

    public void setAsDefaultThumbnail(CMObjectID objectID, int version, int rowID)

    {
    }


    /**
     * Setup runs first, so a newly rendered thumbnail of this version is mapped before the mapped
     * thumbnails are read back.
     */
    @Override
    public List getAllThumbnail(CMObjectID object, int folderVersion)
            throws CMAppException
    {
        setupThumbnail(object, folderVersion);
        return getThumbnailIDforObject(object, folderVersion);
    }

    /** Get singleton instance for ThumbnailFFDAO.
     */
    public static ThumbnailFFDAO getFFInstance()
            throws CMAppException
    {
        // Casts the ThumbnailDAO instance kept under key 6159, so that key must yield a
        // ThumbnailFFDAO.
        return (ThumbnailFFDAO) ThumbnailDAO.getInstance( 6159);
    }

    /**
     * Resolves the version_file_map row to its file and returns that file's thumbnail detail, or
     * null when the row ID matches nothing. If several rows matched, the last one would win.
     */
    public ThumbnailID getThumbnailDetailForRow(CMObjectID id, int version, int rowID)
            throws CMAppException
    {
        String sql = " select VFM.FILE_ID, F.FileName from version_file_map VFM, Files f where  VFM.id  = ? and VFM.file_ID=f.ID ";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ThumbnailID thumbnail = null;

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);

            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            while(rset.next())
            {
                int changeID = 0;
                // Objects of class 2000008297 look up the file's thumbnail with change ID -1; all
                // others use 0.
                if( id.getObjClass()==  2000008297)
                    changeID = -1;
                int fileID = rset.getInt(1);
                rset.getString(2);

                thumbnail = getThumbnailDetailforFile(fileID, changeID, version,false);
            }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);

        }
        catch( Exception e )
        {
            // Any other exception is also converted to CMAppException.
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return thumbnail;
    }
    /**
     * Points the THUMBNAIL_OBJECT_MAP rows to the given thumbnail for every object_map entry that
     * matches this object, its class and the version used as change ID. A thumbnail ID that is not
     * numeric makes parseInt throw NumberFormatException, which is not converted.
     */
    public void setMasterThumbnail(CMObjectID id, int version, ThumbnailID thumnbnailID)throws CMAppException
    {

        String sql = " update THUMBNAIL_OBJECT_MAP SET THUMBNAIL_ID = ? where MAP_ID in (select id from object_map where   ObjectID=? and ObjectClassID=?  and ChangeID  = ? )";
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, Integer.parseInt(thumnbnailID.getThumbnailID()));
            ps.setInt(2, id.getObjectID());
            ps.setInt(3, id.getObjClass());
            ps.setInt(4, version);
            ps.executeUpdate();

        }
        catch (SQLException sqle)
        {

            throw CMAppException.convertException(sqle);

        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }

    }



    /**
     * Returns the ID of the first version_file_map row flagged master for the attachment version,
     * or -1 when no row is flagged.
     */
    public int getMasterThumbnailRowid(CMObjectID id, int version)
            throws CMAppException
    {
        StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append("SELECT ID FROM VERSION_FILE_MAP WHERE MASTER_THUMBNAIL = 1 ").
                append("AND VERSION_ID IN (SELECT ID FROM VERSION WHERE ATTACH_ID = ? AND VERSION_NUM = ?)");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, id.getObjectID());
            ps.setInt(2, version);
            rset = ps.executeQuery();
            if (rset.next())
            {

                return rset.getInt(1);

            }
            else
            {
                return -1;
            }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Clears the master flag on every file row of the version, then sets it on rowID. The order
     * matters, since clearing second would wipe the new flag. Only rowID ends up flagged, provided
     * it belongs to that version.
     */
    public void updateMasterThumbnailEntry(CMObjectID id, int version, int rowID)
            throws CMAppException
    {
        String sql = " update version_file_map set master_thumbnail= 0 where version_id in (select id from version where attach_id= ? and version_num= ?)";
        String upadte = " update version_file_map set master_thumbnail= 1 where  id=? ";
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, id.getObjectID());
            ps.setInt(2, version);
            ps.executeUpdate();
            // The first statement is closed before the variable is reused, leaving only the second
            // for the finally block.
            ps.close();
            ps = conn.prepareStatement(upadte);
            ps.setInt(1, rowID);
            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }
    }
}
