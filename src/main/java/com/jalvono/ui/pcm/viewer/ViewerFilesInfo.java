/*
 * Wraps one DMSViewerFileInfo and works out its cross references, meaning the other files in the
 * same attachment folder version. collectXref reads those files from the database and returns them
 * as FileRefs, leaving the wrapped info unchanged. addFiletoXref appends a given list to the
 * info's existing xRef array. A caller can chain the two, but neither method depends on the other.
 */
package com.jalvono.ui.pcm.viewer;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.integration.service.FileRef;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The files a structure file refers to (its cross references): the other files of the same
 * attachment folder version.
 */
public class ViewerFilesInfo
{
    private DMSViewerFileInfo m_fileInfo;

    public ViewerFilesInfo(DMSViewerFileInfo fileInfo)
    {
        m_fileInfo = fileInfo;
    }

    public DMSViewerFileInfo getViewerFileInfo()
    {
        return m_fileInfo;
    }

    /** The other files (FileRef) of the file's folder version. */
    public List collectXref() throws CMAppException
    {
        List refs = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // The join goes from the version row for this attachment and version number, through
            // its map rows, to the files, so the FileRefs come out sorted by file name.
            ps = conn.prepareStatement("SELECT F.ID, F.FILENAME FROM VERSION V, VERSION_FILE_MAP M, FILES F"
                + " WHERE V.ATTACH_ID = ? AND V.VERSION_NUM = ? AND M.VERSION_ID = V.ID AND M.FILE_ID = F.ID ORDER BY F.FILENAME");
            ps.setInt(1, m_fileInfo.getAttachObjectID());
            ps.setInt(2, m_fileInfo.getFolderVersion());
            rs = ps.executeQuery();
            while (rs.next())
            {
                String fileID = rs.getString(1);
                // Leaves out the viewed file itself, comparing the two IDs as strings.
                if (!fileID.equals(m_fileInfo.getFileID()))
                    refs.add(new FileRef(fileID, rs.getString(2)));
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            // Runs on success and on failure, so the connection goes back either way.
            BaseSQLHelper.close(conn, ps, rs);
        }
        return refs;
    }

    /** Adds the references (FileRef) to the file's cross references. */
    public void addFiletoXref(List refs)
    {
        List all = new ArrayList();
        // A null old array adds nothing. Old references come first and new ones follow, and
        // duplicates are kept: 2 old plus 3 new gives 5.
        FileRef[] old = m_fileInfo.getxRef();
        for (int i = 0; old != null && i < old.length; i++)
            all.add(old[i]);
        if (refs != null)
            all.addAll(refs);
        // The typed array argument makes toArray return a FileRef[] for the setter.
        m_fileInfo.setxRef((FileRef[]) all.toArray(new FileRef[all.size()]));
    }
}
