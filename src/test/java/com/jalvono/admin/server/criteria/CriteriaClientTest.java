/*
 * Tests the remote criteria session as the admin user: each test logs in, looks up the session
 * home by its JNDI name and creates a session, then adds criteria on class 6000 and checks what
 * the session returns or refuses. One test also checks a simple cell filter without the server, by
 * writing its value string and parsing it back.
 */
package com.jalvono.admin.server.criteria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.remote.CriteriaSession;
import com.jalvono.admin.client.remote.CriteriaSessionHome;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.common.client.value.VOCellSimpleFilter;

/**
 * A criteria on the ECO class is created through the remote criteria session (its join operators
 * one per condition, as the bean takes them); one naming an attribute the class lacks is refused
 * by the criteria's own check.
 */
public class CriteriaClientTest {

    @Test
    public void criteriaIsCreatedAndABadAttributeRefused() throws Exception {
        InitialContext ctx = TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        CriteriaSession criteria = ((CriteriaSessionHome) ctx
                .lookup("com.jalvono.admin.server.criteria.CriteriaSession")).create();
        // The millisecond suffix gives each run a different criteria name, so a name left in the
        // database by an earlier run is not reused.
        String name = "CT" + System.currentTimeMillis();
        // All six condition arrays are empty, so this criteria has no conditions; the returned
        // IDName's value is expected to be the name passed in.
        IDName created = criteria.addNewCriteria(0L, name, name, "ECOs", new IDName(6000, "ECO"), false,
                new int[0], new IDName[0], new IDName[0], new IDName[0], new int[0], new IDName[0]);
        assertEquals(name, created.getValue());
        // The "B" prefix keeps this name distinct from the criteria just created, so the
        // AdminException can only come from attribute 999999, not from a duplicate name.
        assertThrows(AdminException.class, () -> criteria.addNewCriteria(0L, "B" + name, "B" + name, "bad",
                new IDName(6000, "ECO"), false, new int[] { 0 }, new IDName[] { new IDName(999999, "none") },
                new IDName[] { new IDName(0, "Equal To") }, new IDName[] { new IDName(0, "x") }, new int[] { 0 },
                new IDName[] { new IDName(0, "") }));
    }

    @Test
    public void aCriteriaReadsBackByItsTextAndName() throws Exception {
        InitialContext ctx = TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        CriteriaSession criteria = ((CriteriaSessionHome) ctx
                .lookup("com.jalvono.admin.server.criteria.CriteriaSession")).create();
        String name = "CR" + System.currentTimeMillis();
        // One condition with entries at index 0 of each array: attribute 1047 "Number", operator 2
        // "Equal To", value "C-1".
        IDName created = criteria.addNewCriteria(0L, name, name, "ECOs by number", new IDName(6000, "ECO"), false,
                new int[] { 0 }, new IDName[] { new IDName(1047, "Number") }, new IDName[] { new IDName(2, "Equal To") },
                new IDName[] { new IDName(0, "C-1") }, new int[] { 0 }, new IDName[] { new IDName(0, "") });
        // Only a substring is checked: the criteria's text must name the attribute and then the
        // operator.
        assertTrue(criteria.getCriteriaString(0L, created.getID()).contains("Number Equal To"));
        // If the search finds nothing, indexing [0] throws instead of failing the assertion.
        assertEquals(name, criteria.searchCriteria(0L, "NAME", "EQUALS", name)[0].getName());
    }

    /** A condition's filter with no value, written as its value string and parsed back, holds no value. */
    @Test
    public void aFilterWithoutValueParsesBackWithoutValue() {
        // Class 6000, attribute 1047, operator 2 and a null value, the same condition as above but
        // with no value.
        String written = new VOCellSimpleFilter(6000, 1047, 2, null).getValueString();
        assertNull(((VOCellSimpleFilter) VOCellSimpleFilter.parseFilter(written)).getValue());
    }
}
