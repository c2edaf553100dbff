package com.jalvono.pc.cmserver.folder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.FolderSession;
import com.jalvono.common.client.remote.FolderSessionHome;
import com.jalvono.common.client.value.VOFolder;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

import oracle.jdbc.internal.SQLTranslator;

/**
 * Folder bean's inbox queries: loading the inbox runs the folder contents query, a UNION ALL
 * whose later branches carry (+) outer joins. The seed files the in-box searches 128, 129, 207, 208,
 * 232 and 233 in the public in-box 102, in that order; the last of each kind fills its slot.
 */
public class FolderInboxClientTest {

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    @Test
    public void outerJoinInALaterUnionBranchJoinsThatBranchsTables() throws Exception {
        String sql = SQLTranslator.translate("SELECT A.ID FROM FOLDERING A, ITEM B WHERE A.OBJECTID = B.ID UNION ALL "
                + "SELECT BB.ID FROM FOLDERING BB, ACTIVITY CC, ACTIVITY DD WHERE BB.OBJECTID = CC.ID AND CC.ROOT_ID = DD.ID(+) ORDER BY 1").sql;
        assertEquals("SELECT A.ID FROM FOLDERING A, ITEM B WHERE A.OBJECTID = B.ID UNION ALL "
                + "SELECT BB.ID FROM  FOLDERING BB,(ACTIVITY CC LEFT JOIN ACTIVITY DD ON CC.ROOT_ID=DD.ID) WHERE  BB.OBJECTID = CC.ID  ORDER BY 1", sql);
    }

    @Test
    public void inboxQueryIDsAreTheSeededSearchesOfThePublicInbox() throws Exception {
        FolderSession folders = ((FolderSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_FOLDER.getKey())).create();
        assertArrayEquals(new int[] {208, 233}, folders.getInboxQueryIDs(0L));
    }

    /**
     * A shared folder (type 1) is ordered only with the ordering right, which the seeded admin
     * lacks: sorting it is refused as reordering it by keys is.
     */
    @Test
    public void sortingASharedFolderNeedsTheOrderingRight() throws Exception {
        FolderSession folders = ((FolderSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_FOLDER.getKey())).create();
        int id = 900000000 + (int) (System.currentTimeMillis() % 1000000) * 10;
        folders.createFolder(0L, id, 1, "Shared", "shared", 1);
        folders.createFolder(0L, id + 1, 1, "Sub", "sub", 0);
        CMObjectKey key = new CMObjectKey(4, id);
        int version = folders.insertObject(0L, key, 0, id + 1, 4);
        CMAppException byKeys = assertThrows(CMAppException.class,
                () -> folders.reorder(0L, key, version, new int[] { 4 }, new int[] { id + 1 }));
        assertEquals("APDM_NOPRIV", byKeys.getResourceKey().getKey());
        VOFolder shared = new VOFolder(id);
        shared.getChildren().add(new CMObjectID(4, id + 1));
        CMAppException sorted = assertThrows(CMAppException.class,
                () -> folders.sortFolders(key, version, new ArrayList(Arrays.asList(shared)), true));
        assertEquals("APDM_NOPRIV", sorted.getResourceKey().getKey());
    }
}
