package com.jalvono.pc.cmserver.attachment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.remote.AttachmentSessionHome;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.ItemSessionHome;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.webfs.client.IFSLocator;

/**
 * A client puts a file into the primary file server's vault, adds it to a new file folder
 * (check out, add the file by its id, check in) and reads the folder's files back; a folder saved
 * as a new number in the background (the save-as queue's message bean) is found by that number.
 */
public class AttachmentClientTest {

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    @Test
    public void addsAFileToAFileFolderAndReadsItBack() throws Exception {
        AttachmentSession attach = ((AttachmentSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT)).create();
        String number = "FF-" + System.currentTimeMillis();
        CMObjectID id = attach.createObjectByNumber(0L, 6163, number);
        assertNotNull(id);
        CMObjectKey key = new CMObjectKey(id.getObjClass(), id.getObjectID());

        // the file goes into the primary file server's vault first
        byte[] content = "attachment content".getBytes("UTF-8");
        ContentService vault = IFSLocator.getFileServer();
        String fileID = vault.checkIn(null, new ByteArrayInputStream(content), content.length, "note.txt");
        assertTrue(vault.fileExists(null, fileID));

        // a file is added to a checked-out folder, as a new version
        // (each call takes the object version the previous one returned)
        int version = attach.checkout(0L, key, 0, new CMWarning(), null);
        IBaseRow row = attach.addFile(0L, key, version, new CMWarning(), "a note", "note.txt", "",
                content.length, fileID, 0, null);
        assertNotNull(row);
        attach.checkin(0L, key, row.getVersion(), new CMWarning());

        IDFileName[] files = attach.getFilesList(0L, key, 9999, true, true);
        assertEquals(1, files.length);
        assertEquals(fileID, files[0].getFileID());
        assertEquals("note.txt", files[0].getFileName());
        assertEquals(content.length, files[0].getSize());

        // the file's info by its id, and the file itself in the vault
        IDFileName info = attach.getFileInfo(0L, key, fileID, 9999, false, false);
        assertNotNull(info);
        assertEquals("a note", info.getDesc());
        assertEquals(content.length, vault.getFileProperties(null, fileID).getFileSize());
        // a text file, of no thumbnail type, is shown as its type's icon (status 7)
        assertEquals(7, ((ThumbnailID) attach.getThumbnailIDforObject(0L, id, key, 1).get(0)).getStatus());
    }

    /** Of a part's two image attachments, the second's thumbnail, made the part's default, comes first. */
    @Test
    public void makesAPartsSecondThumbnailItsDefault() throws Exception {
        ItemSession items = ((ItemSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM)).create();
        AttachmentSession attach = ((AttachmentSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT)).create();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "ID-" + System.currentTimeMillis());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        ContentService vault = IFSLocator.getFileServer();
        String one = vault.checkIn(null, new ByteArrayInputStream(png.toByteArray()), png.size(), "one.png");
        String two = vault.checkIn(null, new ByteArrayInputStream(png.toByteArray()), png.size(), "two.png");
        items.addFiles(0L, id.getKey(), id.getVersion(), new CMWarning(), null, null, 6163, 0, null,
                new String[] { "one", "two" }, new String[] { "one.png", "two.png" }, new String[] { "", "" },
                new long[] { png.size(), png.size() }, new String[] { one, two }, new int[] { 0, 0 }, false, (String) null);

        CMObjectKey noChange = new CMObjectKey(0, 0);
        List thumbnails = attach.getThumbnailIDforObject(0L, id, noChange, 0);
        assertEquals(2, thumbnails.size());
        ThumbnailID second = (ThumbnailID) thumbnails.get(1);
        attach.setDefaultThumbnail(id, noChange, second);
        assertEquals(second.getThumbnailID(),
            ((ThumbnailID) attach.getThumbnailIDforObject(0L, id, noChange, 0).get(0)).getThumbnailID());
    }

    /** A folder added to a part's attachments shows the part in its where used table (6) of that version. */
    @Test
    public void aFolderOnAPartShowsThePartWhereUsed() throws Exception {
        ItemSession items = ((ItemSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM)).create();
        AttachmentSession attach = ((AttachmentSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT)).create();
        CMObjectKey key = attach.createObjectByNumber(0L, 6163, "FW-" + System.currentTimeMillis()).getKey();
        byte[] content = "where used".getBytes("UTF-8");
        String fileID = IFSLocator.getFileServer().checkIn(null, new ByteArrayInputStream(content), content.length, "w.txt");
        int version = attach.checkout(0L, key, 0, new CMWarning(), null);
        version = attach.addFile(0L, key, version, new CMWarning(), "w", "w.txt", "", content.length, fileID, 0, null)
                .getVersion();
        attach.checkin(0L, key, version, new CMWarning());
        CMObjectID part = items.createObjectByNumber(0L, 10141, "IW-" + System.currentTimeMillis());
        items.addAttachment(0L, part.getKey(), part.getVersion(), new CMWarning(), null, key, 1, "0");
        IBaseClientTable used = attach.loadTable(0L, key, 6, new CMWarning(), 0, 100, 0, 1);
        assertEquals(1, used.getRowCtr());
        assertEquals(part.getObjectID(), used.getRowByIndex(0).getObjID());
    }

    /** With the SOA events off, a bulk remove deletes a part's attachment row (table 5). */
    @Test
    public void bulkRemoveDeletesAPartsAttachmentRow() throws Exception {
        ItemSession items = ((ItemSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM)).create();
        AttachmentSession attach = ((AttachmentSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT)).create();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IR-" + System.currentTimeMillis());
        String fileID = IFSLocator.getFileServer().checkIn(null, new ByteArrayInputStream(new byte[1]), 1, "r.txt");
        IBaseRow[] rows = items.addFiles(0L, id.getKey(), id.getVersion(), new CMWarning(), null, null, 6163, 0, null,
                new String[] { "" }, new String[] { "r.txt" }, new String[] { "" }, new long[] { 1 },
                new String[] { fileID }, new int[] { 0 }, false, (String) null);
        attach.doBulkRemove(0L, new CMWarning(), new CMObjectKey[] { id.getKey() }, new int[] { rows[0].getID() });
        assertEquals(0, items.loadTable(0L, id.getKey(), 5, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
    }

    @Test
    public void savesAFileFolderAsANewNumberInTheBackground() throws Exception {
        AttachmentSession attach = ((AttachmentSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT)).create();
        CMObjectID id = attach.createObjectByNumber(0L, 6163, "FS-" + System.currentTimeMillis());
        CMObjectKey key = new CMObjectKey(id.getObjClass(), id.getObjectID());

        // the save-as queue's message bean makes the copy later, as the caller
        String number = "FB-" + System.currentTimeMillis();
        attach.saveAs(0L, key, id.getVersion(), new CMWarning(), 6163, number, "copy", 9999, true);
        CMObjectID copy = null;
        for (int i = 0; copy == null && i < 100; i++) {
            try {
                copy = attach.findObjectByNumber(0L, number, false);
            } catch (CMAppException notYet) {
                Thread.sleep(100);
            }
        }
        assertNotNull(copy, "no copy " + number);
        assertNotEquals(id.getObjectID(), copy.getObjectID());
    }

    /**
     * A folder with an image is checked in, out again (past its first version: the checkout
     * privilege), cancelled (the cancel checkout privilege); its first file is the version's master
     * thumbnail file, whose default thumbnail (queued, no image yet) the folder reads back; the
     * thumbnail timer makes its image, a new file of the vault, which the folder then reads back and
     * makes its default thumbnail.
     */
    @Test
    public void checksAFolderOutAgainAndTheTimerMakesTheImagesThumbnail() throws Exception {
        AttachmentSession attach = ((AttachmentSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT)).create();
        CMObjectID id = attach.createObjectByNumber(0L, 6163, "FT-" + System.currentTimeMillis());
        CMObjectKey key = new CMObjectKey(id.getObjClass(), id.getObjectID());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        ContentService vault = IFSLocator.getFileServer();
        String fileID = vault.checkIn(null, new ByteArrayInputStream(png.toByteArray()), png.size(), "pic.png");

        int version = attach.checkout(0L, key, 0, new CMWarning(), null);
        version = attach.addFile(0L, key, version, new CMWarning(), "a picture", "pic.png", "", png.size(), fileID, 0,
                null).getVersion();
        version = attach.checkin(0L, key, version, new CMWarning());
        version = attach.checkout(0L, key, version, new CMWarning(), null);
        attach.cancelCheckout(0L, key, version, new CMWarning());

        ThumbnailID queued = (ThumbnailID) attach.getThumbnailIDforObject(0L, id, key, 1).get(0);
        assertEquals("0", queued.getBigThumbnailID());
        attach.generateThumbnail(0L, id, key, 1, queued.getThumbnailID());
        ThumbnailID made = queued;
        for (int i = 0; i < 100 && "0".equals(made.getBigThumbnailID()); i++) {
            Thread.sleep(100);
            made = (ThumbnailID) attach.getThumbnailIDforObject(0L, id, key, 1).get(0);
        }
        assertEquals(queued.getThumbnailID(), made.getThumbnailID());
        assertEquals("pic.png", made.getCaption());
        assertEquals(String.valueOf(Integer.parseInt(fileID) + 1), made.getBigThumbnailID());
        assertTrue(vault.fileExists(null, made.getBigThumbnailID()));

        // the image's thumbnail is made the folder's default
        attach.setDefaultThumbnail(id, key, made);
        assertEquals(made.getThumbnailID(),
            ((ThumbnailID) attach.getThumbnailIDforObject(0L, id, key, 1).get(0)).getThumbnailID());
    }

    /** The purge removes an unreferenced file together with the orphaned redline on it. */
    @Test
    public void purgeRemovesTheOrphanedRedlineOfAnUnreferencedFile() throws Exception {
        int id = 900000000 + (int) (System.currentTimeMillis() % 1000000) * 10;
        try (Connection c = ConnectionFactory.getFactory().getConnection(); Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO FILES (ID, FILENAME, FILE_TYPE) VALUES (" + id + ", 'old.txt', 'txt')");
            st.executeUpdate("INSERT INTO VERSION_FILE_MAP (ID, FILE_ID, VERSION_ID) VALUES (" + (id + 1) + ", '" + id + "', NULL)");
            st.executeUpdate("INSERT INTO ATTACH_REDLINE (ID, ATTACH_ID, FILE_ID, VERSION) VALUES (" + (id + 2) + ", NULL, '" + id + "', '1')");
        }
        assertTrue(new AttachmentPurge().purgeAttachments(-12345L));
        try (Connection c = ConnectionFactory.getFactory().getConnection(); Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM ATTACH_REDLINE WHERE ID = " + (id + 2))) {
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }
}
