/*
 * Links the attachments of a parent object to thumbnails by writing thumbnail mapping rows through
 * the inherited getObjectMapID and insertnewGeneratedThumbnail. setupThumbnail queries the
 * attachment rows of the parent that are not yet mapped. Rows with a fixed version use the
 * thumbnail ID stored for that attachment version. Rows stored as version 9999 are first set up
 * through ThumbnailFFDAO and then read back. The rows are grouped by change ID before they are
 * inserted. setupThumbnailForRow instead inserts one mapping per row from the lowest file ID.
 * setMasterThumbnail rewrites the thumbnail of existing mapping rows, and getBOInstance fetches
 * the shared instance from ThumbnailDAO.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbnailBODAO
        extends ThumbnailDAO
{
    /**
     * Protected constructor; getBOInstance obtains the instance through ThumbnailDAO.getInstance
     * instead.
     */
    protected ThumbnailBODAO()
            throws CMAppException
    {
    }

    /**
     * Builds a two-part union over the parent's attachment rows, skipping any attachment version
     * already linked to a thumbnail under the parent. It then inserts the remaining thumbnails in
     * batches, one batch per change ID.
     */
    @Override
    public void setupThumbnail(CMObjectID objectID)
            throws CMAppException
    {
        // Second part of the union covers file folder attachments that track the latest version (9999)
        StringBuffer sqlCmd2= new StringBuffer();
        // First part: fixed-version attachments whose own object map entry at that version has a
        // thumbnail. Column 7 carries that thumbnail ID and column 9 is 0, which sends the row
        // down the non-folder branch below.
        sqlCmd2.append(" SELECT A.VERSION,A.Attach_ID, 0, '', '',A.PARENT_ID2, TOM.Thumbnail_ID,O.objectclassID,0 ").
                append(" FROM ATTACHMENT_MAP A, object_map O,Thumbnail_object_map tom where A.PARENT_ID = ? and A.VERSION <> 9999 and  O.objectid=a.attach_id and O.changeID= A.VERSION and tom.map_id=O.id and  ").
                append(" (A.Attach_ID, A.VERSION) not in (SELECT attach_ID, attach_Version from OBJECT_MAP O,Thumbnail_object_map TOM ").
                append(" where O.OBJECTID = ?   and ");
        // For object class 1483 the change ID is left out of the exclusion, so a version already
        // mapped under any change of the parent is skipped; the second part does the same.
        if( objectID.getObjClass() != 1483)
            sqlCmd2.append(" O.CHANGEID = A.PARENT_ID2  and ");
        // Second part: attachments stored with version 9999 take the number of their latest
        // version, report thumbnail 0 and put 9999 in column 9 so the loop can tell them apart.
        sqlCmd2.append(" O.ID=TOM.MAP_ID) union ").
                append(" SELECT v.VERSION_num, A.Attach_ID, 0  , '',  '', A.PARENT_ID2 , 0, at.class,A.VERSION ").
                append(" FROM ATTACHMENT_MAP A, attachment at, version v where at.id=a.attach_id and  at.latest_vsn=v.id and A.PARENT_ID = ?   and A.VERSION=9999  and   (A.Attach_ID, v.version_num ) not in ").
                append(" (SELECT attach_ID, attach_Version from OBJECT_MAP O,Thumbnail_object_map TOM ").
                append(" where O.OBJECTID = ? and ");
        if( objectID.getObjClass() != 1483)
            sqlCmd2.append(" O.CHANGEID = A.PARENT_ID2 and ");
        // Sorting by change ID keeps the rows of each change together, which the grouping loop
        // needs. Unsorted, one change would be flushed in several batches with repeated mapping
        // lookups.
        sqlCmd2.append(" O.ID=TOM.MAP_ID ) order by parent_id2");

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd2.toString());
            // All four placeholders take the parent object ID, in the order they appear in the two
            // parts.
            ps.setInt(1, objectID.getObjectID());
            ps.setInt(2, objectID.getObjectID());
            ps.setInt(3, objectID.getObjectID());
            ps.setInt(4, objectID.getObjectID());
            rset = ps.executeQuery();

            int objectMapping = 0;
            // -1 makes the first row open a new group unless its change ID is itself -1.
            int oldChangeId = -1;

            List<ThumbnailID> thumbnailIDList = new ArrayList<ThumbnailID>();
            List<Integer> attachID = new ArrayList<Integer>();
            List<Integer> version = new ArrayList<Integer>();

            // True while no row is pending, so no insert runs for an empty batch.
            boolean	added	=	true;

            // Holds the keys of rows already queued; a repeat of the same attachment, version and
            // change is dropped.
            Map<String,Integer> map = new HashMap<String,Integer>();


            while (rset.next())
            {
                int	versionNum	=	new Integer(rset.getInt(1));
                int	objChangeID	=	rset.getInt(6);
                // Class 1483 collapses every row into change 0, so all rows form one batch under
                // one mapping.
                if( objectID.getObjClass() == 1483)
                    objChangeID  = 0;
                int	attachObjectID = rset.getInt(2);

                rset.getInt(3);
                ThumbnailID thumbnailID = null;
                int	folderVersion	=	new Integer(rset.getInt(9));
                if(folderVersion == 9999)
                {
                    int	attachClassID	=	rset.getInt(8);
                    // Set up the file folder thumbnails first, then take the first one for this version

                    ThumbnailFFDAO.getFFInstance().setupThumbnail(new CMObjectID(attachClassID,attachObjectID) );
                    // Reads the thumbnails now mapped for that attachment version and keeps only
                    // the first; a version with none adds nothing.
                    List<ThumbnailID>	thumbnailIDFFList	=	ThumbnailDAO.getInstance().getThumbnailIDforObject
                            (
                                    new CMObjectID(attachClassID,attachObjectID), versionNum
                            );

                    if(	((thumbnailIDFFList	==	null)||(thumbnailIDFFList.size()	==	0)))
                        continue;
                    thumbnailID	=	thumbnailIDFFList.get(0);
                }
                else
                {
                    rset.getString(4);
                    rset.getString(5);
                    int thumbnail = rset.getInt(7);

                    // A thumbnail value of 0 is queued as the ID "-2"; any other value is used as
                    // the ID itself.
                    if( thumbnail == 0 )
                        thumbnailID = new ThumbnailID("-2");
                    else
                        thumbnailID = new ThumbnailID(String.valueOf(thumbnail));

                }

                // Example: attachment 42, version 3, change 7 gives the key "42_3_7".
                if(map.get(getKey(attachObjectID,versionNum,objChangeID)) == null)
                {
                    map.put(getKey(attachObjectID,versionNum,objChangeID), 0);

                    // On the first row of each new change, the pending rows of the earlier change
                    // are inserted under its mapping and the lists are cleared, after which the
                    // mapping of the new change is looked up. Rows stay pending until the next
                    // change or the final insert.
                    if( oldChangeId != objChangeID)
                    {
                        if( added == false)
                            insertnewGeneratedThumbnail(objectMapping,thumbnailIDList,attachID,version);
                        thumbnailIDList.clear();
                        attachID.clear();
                        version.clear();
                        added = true;
                        oldChangeId = objChangeID;
                        // The mapping is looked up after the flush, so the earlier batch is
                        // inserted under its own mapping rather than the new one.
                        objectMapping	=	getObjectMapID(objectID.getObjClass(),objectID.getObjectID(), 0, objChangeID );
                    }

                    version.add(Integer.valueOf(versionNum));
                    attachID.add(Integer.valueOf(attachObjectID));
                    thumbnailIDList.add(thumbnailID);

                    added = false;
                }
            }
            // Rows of the last change are still pending after the loop and are inserted here.
            map.clear();
            if( added == false)
            {
                insertnewGeneratedThumbnail(objectMapping,thumbnailIDList,attachID,version);
            }
        }
        catch (SQLException sqle)
        {

            // SQL failures surface as CMAppException; the finally block still closes the
            // connection, statement and result set.
            throw CMAppException.convertException(sqle);
        }
        finally
        {

            BaseSQLHelper.close(conn, ps, rset);
        }
    }



    /**
     * For each attachment version under the parent with FILE_ID 0, takes the lowest file ID among
     * files that have a rendered thumbnail not yet mapped for the parent. That one thumbnail is
     * inserted right away under the mapping of the row's change ID.
     */
    public void	setupThumbnailForRow( CMObjectID objectID )
            throws CMAppException
    {
        //Get the file information of all rows of all versions of the object
        StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append(" SELECT A.VERSION, A.PARENT_ID2, A.Attach_ID, min(VFM.file_ID) ").
                append(" FROM ATTACHMENT_MAP A, version v, version_file_map VFM ,Rendition_file_map R, Thumbnail_file_map TFM where ").
                append(" a.attach_id=v.attach_id and   v.id=vfm.version_ID and  ").
                append("	A.PARENT_ID = ? and  A.FILE_ID=0 and TFM.Rendered_fileID=R.ID  and (VFM.FILE_ID=R.fileID) and ThumbnailID not in  ").
                append("(SELECT ThumbnailID  from OBJECT_MAP O,Thumbnail_object_map TOM, Thumbnail_file_map R where O.OBJECTID = ?  ").
                append(" and O.ID=TOM.MAP_ID and TOM.thumbnail_ID=r.ThumbnailID ) ").
                append(" group by  a.attach_id, A.version ,A.PARENT_ID2");




        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());

            ps.setInt(1, objectID.getObjectID());
            ps.setInt(2, objectID.getObjectID());
            rset = ps.executeQuery();
            int objectMapping = 0;
            while (rset.next())
            {
                List thumbnailID = new ArrayList();
                List attachID = new ArrayList();
                List version = new ArrayList();
                version.add(new Integer(rset.getInt(1)));
                int changeID = rset.getInt(2);
                // Column 3 (the attachment ID) goes into the attachment list, and the thumbnail of
                // column 4 (the file ID) into the thumbnail list.
                thumbnailID.add(getThumbnailDetailforFile(rset.getInt(4), changeID, rset.getInt(1), false));
                attachID.add(new Integer(rset.getInt(3)));
                int objectClassID = objectID.getObjClass();
                // The mapping is looked up again for every row, even when consecutive rows share a
                // change ID.
                objectMapping = getObjectMapID(objectClassID,objectID.getObjectID(), 0, changeID);
                insertnewGeneratedThumbnail(objectMapping,thumbnailID,attachID,version);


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
     * Always returns an empty list.
     */
    @Override
    public List<ThumbnailID> getUngeneratedThumbnailIDs(CMObjectID object, int key)throws CMAppException
    {
            return new ArrayList<ThumbnailID>();
    }

    /**
     * Returns at most one thumbnail, taken from the first rendered file of the given attachment
     * version. It does so only when that version is not already mapped under objectID and
     * changeID; otherwise the list is empty.
     */
    public List<ThumbnailID> getUnaddedThumbnailforFF		(CMObjectID objectID,	int	changeID,	int	attachID,
                                                                             int	version)
            throws CMAppException
    {
        List<ThumbnailID> thumbnailList = new ArrayList();
        StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append(" select V.Version_num, TFM.THUMBNAILID, VFM.file_ID from version v, version_file_map VFM , thumbnail_file_map TFM, ").
                append(" Rendition_file_map RFM where v.attach_id=? and v.id=VFM.version_id   and V.Version_num= ? AND TFM.Rendered_fileID=RFM.ID ").
                append(" AND VFM.FILE_ID=RFM.fileID and (attach_id, version_num) not in").
                append(" (SELECT attach_ID, attach_Version from OBJECT_MAP O,Thumbnail_object_map TOM where O.OBJECTID = ?  and O.CHANGEID = ? ").
                append(" and O.ID=TOM.MAP_ID )");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // The placeholders bind the attachment, the version, the parent object and the change,
            // in that order.
            ps.setInt(1, attachID);
            ps.setInt(2, version);
            ps.setInt(3, objectID.getObjectID());
            ps.setInt(4, changeID);

            rset = ps.executeQuery();
            if (rset.next())
            {
                ThumbnailID thumbnailID = new ThumbnailID();
                thumbnailID.setThumbnailID(String.valueOf(rset.getInt(2)));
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

    public List<ThumbnailID> getIconThumbnailIDs(CMObjectID object, CMObjectKey changeKey, int folderVersion)
            throws CMAppException
    {
    	return null;
    }
    /**
     * Points every THUMBNAIL_OBJECT_MAP row for attachment id at this version to the given
     * thumbnail, whatever mapping row it belongs to. A thumbnail ID that is not numeric makes
     * parseInt throw NumberFormatException, which is not converted.
     */
    public void setMasterThumbnail(CMObjectID id, int version, ThumbnailID thumnbnailID)throws CMAppException
    {

    	  // THUMBNAIL_ID, ATTACH_ID, ATTACH_VERSION
        String sql = "update THUMBNAIL_OBJECT_MAP SET THUMBNAIL_ID = ? where Attach_ID= ? and Attach_Version= ? ";
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, Integer.parseInt(thumnbnailID.getThumbnailID()));
            ps.setInt(2, id.getObjectID());
            ps.setInt(3, version);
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


    /** Get singleton instance for ThumbnailBODAO.
     */
    public static ThumbnailBODAO getBOInstance()
            throws CMAppException
    {
        // The shared instance comes from ThumbnailDAO.getInstance under key 10000 and is cast, so
        // that key must yield a ThumbnailBODAO.
        return (ThumbnailBODAO) ThumbnailDAO.getInstance( 10000);
    }


    /**
     * The underscores keep keys distinct: (1, 23, 4) gives "1_23_4" while (12, 3, 4) gives
     * "12_3_4".
     */
    private String getKey( int attachID, int version,	int	objChangeID	)
    {
        return	""+attachID+"_"+version+"_"+objChangeID;
    }




}
