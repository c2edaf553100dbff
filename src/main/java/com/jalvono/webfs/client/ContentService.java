package com.jalvono.webfs.client;

import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import com.jalvono.webfs.components.common.RepositoryException;
import com.jalvono.webfs.components.security.client.AuthToken;
import com.jalvono.webfs.configuration.FileServerConfigReader;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Connection to one file server. Each file server keeps its files in a vault directory of its
 * own (below the configured vault root, named after the server URL); a file is stored under
 * its file id, and files derived from it (thumbnails) under that id with a suffix.
 * The ticket arguments name the caller's session on the file server; this connection was
 * opened with a valid token, so they are not checked again.
 */
public class ContentService
{
    /** Edge length in pixels of generated thumbnails. */
    private static final int THUMBNAIL_SIZE = 100;

    private String m_url;
    private AuthToken m_token;
    private File m_vault;

    ContentService(String url, AuthToken token) throws RepositoryException
    {
        m_url = url;
        m_token = token;
        try
        {
            m_vault = new File(FileServerConfigReader.getInstance().getVaultRoot(), url.replaceAll("[^A-Za-z0-9._-]", "_"));
        }
        catch (IOException e)
        {
            throw new RepositoryException("Can't read the file server configuration: " + e.getMessage(), e);
        }
        // An existing directory is reused; otherwise it is created with its parents. A plain file
        // of that name fails.
        if (!m_vault.isDirectory() && !m_vault.mkdirs())
            throw new RepositoryException("File server " + url + " can't open its vault " + m_vault);
    }

    private File file(String fileID) throws RepositoryException
    {
        // Only letters, digits, dot, underscore and hyphen, with no leading dot, so an id can't
        // reach outside the vault: "..", "a/b" and ".x" are rejected.
        if (fileID == null || fileID.length() == 0 || !fileID.matches("[A-Za-z0-9._-]+") || fileID.startsWith("."))
            throw new RepositoryException("Invalid file id: " + fileID);
        return new File(m_vault, fileID);
    }

    /**
     * The next free file id of this vault: file ids are decimal numbers (the server keeps them in
     * FILES.ID), one more than the highest in the vault. The file is created empty to reserve it.
     */
    private String newFileID() throws RepositoryException
    {
        // The lock is on the class, so even two instances on the same vault never pick the same id
        // within this JVM. createNewFile below still fails on a clash with another process.
        synchronized (ContentService.class)
        {
            long next = 1;
            String[] names = m_vault.list();
            for (int i = 0; names != null && i < names.length; i++)
            {
                // Only names of 1 to 9 digits count, so derived files like "7.png" are skipped and
                // next stays within int range. For example, files 1, 2, 7 and 7.png give 8; an
                // empty vault gives 1.
                if (names[i].matches("[0-9]{1,9}"))
                    next = Math.max(next, Long.parseLong(names[i]) + 1);
            }
            String fileID = String.valueOf(next);
            try
            {
                // The empty file reserves the id before content is written; an existing file is
                // never overwritten.
                if (!file(fileID).createNewFile())
                    throw new RepositoryException("File " + fileID + " exists already in " + m_vault);
            }
            catch (IOException e)
            {
                throw new RepositoryException("Can't create a file in " + m_vault + ": " + e.getMessage(), e);
            }
            return fileID;
        }
    }

    /**
     * Stores the content of the stream as a new file.
     *
     * @param size the expected size, 0 if unknown
     * @param fileName the name of the file, for messages
     * @return the id of the new file
     */
    public String checkIn(String ticket, InputStream in, long size, String fileName) throws RepositoryException
    {
        String fileID = newFileID();
        File target = file(fileID);
        long written = 0;
        try
        {
            OutputStream out = new FileOutputStream(target);
            try
            {
                byte[] buf = new byte[8192];
                int n;
                // Copies until the end of the stream; the stream is not closed here, the caller
                // owns it.
                while ((n = in.read(buf)) > 0)
                {
                    out.write(buf, 0, n);
                    written += n;
                }
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            // A failed write leaves no partial file under the reserved id.
            target.delete();
            throw new RepositoryException("Can't store " + fileName + ": " + e.getMessage(), e);
        }
        // A size of 0 accepts any length. Expecting 100 bytes and getting 90 deletes the file and
        // fails.
        if (size > 0 && written != size)
        {
            target.delete();
            throw new RepositoryException("Incomplete file " + fileName + ": " + written + " of " + size + " bytes");
        }
        return fileID;
    }

    public boolean fileExists(String ticket, String fileID) throws RepositoryException
    {
        // isFile, so a directory of that name doesn't count.
        return file(fileID).isFile();
    }

    /**
     * @return 1 if the file is in the vault, 0 if it is there but empty, -1 if it is missing
     */
    public int getFileStatus(String ticket, String fileID) throws RepositoryException
    {
        File f = file(fileID);
        if (!f.isFile())
            return -1;
        // An empty file may be one newFileID has reserved but whose content isn't written yet.
        return f.length() > 0 ? 1 : 0;
    }

    public FileProperties getFileProperties(String ticket, String fileID) throws RepositoryException
    {
        File f = file(fileID);
        if (!f.isFile())
            throw new RepositoryException("No file " + fileID + " on " + m_url);
        return new FileProperties(fileID, f.length());
    }

    /**
     * Deletes a file.
     *
     * @param withDerived whether the files derived from it (thumbnails) are deleted too
     */
    public void delete(String ticket, String fileID, boolean withDerived) throws RepositoryException
    {
        File f = file(fileID);
        // A missing file is not an error.
        if (f.exists() && !f.delete())
            throw new RepositoryException("Can't delete " + fileID + " on " + m_url);
        if (withDerived)
        {
            File[] derived = m_vault.listFiles();
            for (int i = 0; derived != null && i < derived.length; i++)
            {
                // Derived files are named id + "." + suffix, so deleting "1" removes "1.png" but
                // not "12". Failures deleting them are ignored.
                if (derived[i].getName().startsWith(fileID + "."))
                    derived[i].delete();
            }
        }
    }

    /**
     * Deletes the files and what is derived from them.
     *
     * @param fileNames the names of the files, same order, for messages
     */
    public void purge(String ticket, String[] fileIDs, String[] fileNames) throws RepositoryException
    {
        StringBuffer failed = new StringBuffer();
        for (int i = 0; i < fileIDs.length; i++)
        {
            try
            {
                delete(ticket, fileIDs[i], true);
            }
            catch (RepositoryException e)
            {
                // Keeps going past failures and lists them at the end; the id stands in when
                // fileNames is null or shorter.
                failed.append(' ').append(fileNames != null && i < fileNames.length ? fileNames[i] : fileIDs[i]);
            }
        }
        if (failed.length() > 0)
            throw new RepositoryException("Can't purge:" + failed);
    }

    /**
     * Copies the files to new files on this server.
     *
     * @return the ids of the copies, same order
     */
    public String[] replicateFiles(String ticket, String[] fileIds) throws RepositoryException
    {
        String[] newIds = new String[fileIds.length];
        for (int i = 0; i < fileIds.length; i++)
        {
            try
            {
                InputStream in = new FileInputStream(file(fileIds[i]));
                try
                {
                    // Each copy gets a new id, and its length is not checked (size 0). The source
                    // id serves as the name in messages. A failure partway leaves the earlier
                    // copies in place.
                    newIds[i] = checkIn(ticket, in, 0L, fileIds[i]);
                }
                finally
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                throw new RepositoryException("Can't copy " + fileIds[i] + ": " + e.getMessage(), e);
            }
        }
        return newIds;
    }

    /**
     * Makes a thumbnail of an image file (formats the JDK can read), stored as a new file of the
     * vault, whose id is the big and the small image id of the result (the server keeps them as
     * file rows, ThumbnailDAO.addThumbnail; the result has no thumbnail id: the server keeps the
     * one of the thumbnail it replaces, AttachmentService.setUpdateThumbnail).
     *
     * @return the thumbnail's ids, null if the file is no readable image
     */
    public ThumbnailID generateThumbnail(DMSViewerFileInfo fileInfo) throws RepositoryException
    {
        String fileID = fileInfo.getFileID();
        File source = file(fileID);
        try
        {
            BufferedImage image = ImageIO.read(source);
            if (image == null)
                return null;
            // The longer side is scaled to 100: 400x200 gives 0.25, so 100x50. Smaller images are
            // not enlarged because the scale is capped at 1.
            double scale = Math.min(1.0, (double) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight()));
            // At least 1 pixel: 1000x3 scales to 100x0.3, which truncates to 0 and becomes 1.
            int w = Math.max(1, (int) (image.getWidth() * scale));
            int h = Math.max(1, (int) (image.getHeight() * scale));
            // TYPE_INT_RGB has no alpha channel, so transparency isn't kept.
            BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = thumb.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            // The id is reserved only after the image has been read and scaled, so an unreadable
            // image reserves nothing.
            String thumbID = newFileID();
            ImageIO.write(thumb, "png", file(thumbID));
            // The one image is both the big and the small image; the medium id is "0" and the
            // thumbnail id null.
            ThumbnailID result = new ThumbnailID(null, thumbID, thumbID, "0");
            result.setFileID(fileID);
            return result;
        }
        catch (IOException e)
        {
            throw new RepositoryException("Can't make a thumbnail of " + fileID + ": " + e.getMessage(), e);
        }
    }

    public String toString()
    {
        return "ContentService[" + m_url + "]";
    }
}
