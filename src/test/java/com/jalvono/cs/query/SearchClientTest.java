package com.jalvono.cs.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.BitSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.QueryExecutionParams;
import com.jalvono.common.client.value.QueryValueObject;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.ipa.pc.CMQuery;
import com.jalvono.remote.ClientBeanLookup;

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
        // A query (class 5) for users (class 11605). Criteria and match case are stored on this
        // object before it runs.
        CMQuery query = (CMQuery) CMObjectFactory.createObjectByClass(5, 11605);
        // All criteria arrays must be ops.length long. Every criterion is on the username (11617).
        int[] atts = new int[ops.length];
        int[] logicOps = new int[ops.length];
        java.util.Arrays.fill(atts, 11617);
        // One logical operator joins every criterion.
        java.util.Arrays.fill(logicOps, logicOp);
        // One zero-filled array serves all five remaining per-criterion arrays.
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
        // The administrator's user has object ID 1.
        assertEquals(1, found.getRowByIndex(0).getObjID());
        assertEquals(0, searchUsers(false, new int[] { EQ }, new String[] { "nobody" }, AND).getRowCtr());
    }

    @Test
    public void startsWithIgnoresCaseUnlessTheQueryMatchesCase() throws Exception {
        assertEquals(1, searchUsers(false, new int[] { STARTS_WITH }, new String[] { "ADM" }, AND).getRowCtr());
        // "ADM" matches "admin" only while case is ignored.
        assertEquals(0, searchUsers(true, new int[] { STARTS_WITH }, new String[] { "ADM" }, AND).getRowCtr());
    }

    @Test
    public void criteriaJoinWithAndOrOr() throws Exception {
        int[] ops = { STARTS_WITH, EQ };
        String[] values = { "adm", "nobody" };
        // "adm" matches the administrator but "nobody" matches no one, so AND finds none and OR
        // finds one.
        assertEquals(0, searchUsers(false, ops, values, AND).getRowCtr());
        assertEquals(1, searchUsers(false, ops, values, OR).getRowCtr());
    }

    /** A criteria row whose value was emptied still takes its place; the next row's value binds to its own. */
    @Test
    public void anEmptiedValueLeavesTheOtherCriteriaTheirValues() throws Exception {
        int[] ops = { EQ, EQ };
        String[] values = { "", "admin" };
        // With OR the second criterion still finds the administrator. With AND the emptied one
        // matches nothing.
        assertEquals(1, searchUsers(false, ops, values, OR).getRowCtr());
        assertEquals(0, searchUsers(false, ops, values, AND).getRowCtr());
    }
}
