package com.jalvono.cs.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.BitSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.remote.AttachmentSessionHome;
import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.QueryExecutionParams;
import com.jalvono.common.client.value.QueryValueObject;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.ipa.pc.CMQuery;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.webfs.client.IFSLocator;

/**
 * A client searches the users (class 11605, username attribute 11617) as the admin criteria lists
 * do (pc/cmserver/util/list/AdminCriteriaBasedList): a query (class 5) is created for the
 * searched class through CMObjectFactory, criteria are added and the match-case setting stored
 * through CMQuery, and the query bean runs it.
 */
public class SearchClientTest {

    /** Relational operators (CMType RELOP_): equal to, starts with. */
    private static final int EQ = 2;
    private static final int STARTS_WITH = 4;
    /** Logical operators (CMType LOGICOP_). */
    private static final int AND = 1;
    private static final int OR = 2;

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /** Runs a search of users on the username; logicOp joins the criteria. */
    private static IBaseClientTable searchUsers(boolean matchCase, int[] ops, String[] values, int logicOp)
            throws Exception {
        CMQuery query = (CMQuery) CMObjectFactory.createObjectByClass(5, 11605);
        int[] atts = new int[ops.length];
        int[] logicOps = new int[ops.length];
        java.util.Arrays.fill(atts, 11617);
        java.util.Arrays.fill(logicOps, logicOp);
        int[] zeros = new int[ops.length];
        query.addQueryCriteria(new QueryValueObject(atts, ops, values, logicOps, zeros, zeros, zeros, zeros, zeros));
        query.setQueryMatchCase(matchCase);
        QuerySession queries = (QuerySession) ClientBeanLookup.getBaseSessionBean(5);
        return queries.executeQuery(-12345L, query.getObjectKey(), null, new QueryExecutionParams(0, 0, new BitSet()));
    }

    @Test
    public void findsTheAdministratorByUsername() throws Exception {
        IBaseClientTable found = searchUsers(false, new int[] { EQ }, new String[] { "admin" }, AND);
        assertEquals(1, found.getRowCtr());
        assertEquals(1, found.getRowByIndex(0).getObjID());
        assertEquals(0, searchUsers(false, new int[] { EQ }, new String[] { "nobody" }, AND).getRowCtr());
    }

    @Test
    public void startsWithIgnoresCaseUnlessTheQueryMatchesCase() throws Exception {
        assertEquals(1, searchUsers(false, new int[] { STARTS_WITH }, new String[] { "ADM" }, AND).getRowCtr());
        assertEquals(0, searchUsers(true, new int[] { STARTS_WITH }, new String[] { "ADM" }, AND).getRowCtr());
    }

    @Test
    public void criteriaJoinWithAndOrOr() throws Exception {
        int[] ops = { STARTS_WITH, EQ };
        String[] values = { "adm", "nobody" };
        assertEquals(0, searchUsers(false, ops, values, AND).getRowCtr());
        assertEquals(1, searchUsers(false, ops, values, OR).getRowCtr());
    }

    /** A criteria row whose value was emptied still takes its place; the next row's value binds to its own. */
    @Test
    public void anEmptiedValueLeavesTheOtherCriteriaTheirValues() throws Exception {
        int[] ops = { EQ, EQ };
        String[] values = { "", "admin" };
        assertEquals(1, searchUsers(false, ops, values, OR).getRowCtr());
        assertEquals(0, searchUsers(false, ops, values, AND).getRowCtr());
    }

    /** A file folder of the number holding one checked-in file of the name. */
    private static CMObjectID folder(String number, String file) throws Exception {
        AttachmentSession attach = ((AttachmentSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT.getKey())).create();
        CMObjectID id = attach.createObjectByNumber(0L, 6163, number);
        String fileID = IFSLocator.getFileServer().checkIn(null, new ByteArrayInputStream(new byte[1]), 1, file);
        int version = attach.checkout(0L, id.getKey(), 0, new CMWarning(), null);
        IBaseRow row = attach.addFile(0L, id.getKey(), version, new CMWarning(), "", file, "", 1, fileID, 0, null);
        attach.checkin(0L, id.getKey(), row.getVersion(), new CMWarning());
        return id;
    }

    private static IBaseClientTable searchFolders(int att, int op, String value) throws Exception {
        CMQuery query = (CMQuery) CMObjectFactory.createObjectByClass(5, 6159);
        int[] zero = { 0 };
        query.addQueryCriteria(new QueryValueObject(new int[] { att }, new int[] { op }, new String[] { value },
                new int[] { AND }, zero, zero, zero, zero, zero));
        return ((QuerySession) ClientBeanLookup.getBaseSessionBean(5)).executeQuery(0L, query.getObjectKey(), null,
                new QueryExecutionParams(0, 0, new BitSet()));
    }

    /** File folders (class 6159) by number (6173) and by file name (6303): the outer joins of their query. */
    @Test
    public void findsAFileFolderByNumberAndByFileName() throws Exception {
        String n = "FF" + System.currentTimeMillis();
        CMObjectID one = folder(n + "-1", n + ".txt");
        folder(n + "-2", "other.txt");
        for (IBaseClientTable found : new IBaseClientTable[] { searchFolders(6173, STARTS_WITH, n + "-1"),
                searchFolders(6303, EQ, n + ".txt") }) {
            assertEquals(1, found.getRowCtr());
            assertEquals(one.getObjectID(), found.getRowByIndex(0).getObjID());
        }
    }
}
