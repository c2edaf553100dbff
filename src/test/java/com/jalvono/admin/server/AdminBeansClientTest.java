/*
 * Drives the admin session beans of the running test server as a client would. login builds a JNDI
 * context once, then each test looks up a home, creates the bean and checks it against the seeded
 * dictionary. Homes come either from a resource key through JNDILookup or from a JNDI name through
 * that context. Many tests change state that other tests in this JVM can see, such as workflows,
 * roles, event masks, currency rates and groups. So they build unique names from the clock, check
 * lists by containment or delete their rows in finally. A few call server classes directly in this
 * JVM, inside a user transaction or with a swapped thread client context.
 */
package com.jalvono.admin.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.remote.ADWorkFlowSession;
import com.jalvono.admin.client.remote.ADWorkFlowSessionHome;
import com.jalvono.admin.client.remote.AdminClassSession;
import com.jalvono.admin.client.remote.AdminClassSessionHome;
import com.jalvono.admin.client.remote.AdminHistorySession;
import com.jalvono.admin.client.remote.AdminHistorySessionHome;
import com.jalvono.admin.client.remote.AdminSession;
import com.jalvono.admin.client.remote.AdminSessionHome;
import com.jalvono.admin.client.remote.AutoNumberSession;
import com.jalvono.admin.client.remote.AutoNumberSessionHome;
import com.jalvono.admin.client.remote.CriteriaSession;
import com.jalvono.admin.client.remote.CriteriaSessionHome;
import com.jalvono.admin.client.remote.EventSession;
import com.jalvono.admin.client.remote.EventSessionHome;
import com.jalvono.admin.client.remote.ICurrencyFacade;
import com.jalvono.admin.client.remote.ICurrencyFacadeHome;
import com.jalvono.admin.client.remote.LicenseSession;
import com.jalvono.admin.client.remote.LicenseSessionHome;
import com.jalvono.admin.client.remote.PEDashboardSession;
import com.jalvono.admin.client.remote.PEDashboardSessionHome;
import com.jalvono.admin.client.remote.RoleSession;
import com.jalvono.admin.client.remote.RoleSessionHome;
import com.jalvono.admin.client.remote.SOAEventAdminSession;
import com.jalvono.admin.client.remote.SOAEventAdminSessionHome;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.admin.client.value.CurrencyConversion;
import com.jalvono.admin.server.currency.CurrencyConversionUtil;
import com.jalvono.admin.server.currency.CurrencyConversionValue;
import com.jalvono.admin.server.datatype.Money;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.eventmgr.Recurrence;
import com.jalvono.common.client.remote.AdminObjectsSession;
import com.jalvono.common.client.remote.AdminObjectsSessionHome;
import com.jalvono.common.client.remote.EventMgrSession;
import com.jalvono.common.client.remote.EventMgrSessionHome;
import com.jalvono.common.client.remote.ITaskManagerSession;
import com.jalvono.common.client.remote.ITaskManagerSessionHome;
import com.jalvono.common.client.remote.NotifySession;
import com.jalvono.common.client.remote.NotifySessionHome;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.soa.event.value.SObjectEventInfo;
import com.jalvono.soa.event.value.ServerEventActionResult;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.server.uom.remote.IUOMFacade;
import com.jalvono.admin.server.uom.remote.IUOMFacadeHome;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.sql.ConnectionFactory;

/**
 * The admin beans (admin/server/**): a client of the started server looks each up, creates it and
 * reads the dictionary the seed loads. Beans with a key in AGILE_JNDI are found through
 * JNDILookup; the others under their AdminType.JNDI_* names, as admin/client/value/Dictionary
 * looks them up.
 */
public class AdminBeansClientTest {

    /**
     * Set once by login. Every lookup made through home(String) depends on it.
     */
    private static InitialContext ctx;

    @BeforeAll
    public static void login() throws Exception {
        // This runs once for the class, so every test acts as the administrator.
        ctx = TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static Object home(ResourceKey key) {
        // Looks up by the resource key's string form through JNDILookup, not through ctx.
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    private static Object home(String jndiName) throws Exception {
        return ctx.lookup(jndiName);
    }

    @Test
    public void adminSessionGivesTheECOClassNode() throws Exception {
        // Node 6000 is read with the leading 0L argument that the other bean calls also pass.
        AdminSession admin = ((AdminSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN)).create();
        INode node = admin.getNode(0L, 6000);
        assertEquals(6000, node.getID());
        assertEquals("ECO", node.getAPIName());
    }

    @Test
    public void classBeanListsTheSeededClasses() throws Exception {
        AdminClassSession classes = ((AdminClassSessionHome) home(AdminType.JNDI_ADMINCLASS)).create();
        // Each class is compared in its string form. containsAll allows classes that other tests
        // add.
        List names = classes.getClasses(0L).stream().map(String::valueOf).toList();
        assertTrue(names.containsAll(List.of("Parts", "ECO", "Manufacturers", "Manufacturer Parts", "Users",
            "User Groups", "Part Family")), names.toString());
    }

    @Test
    public void workflowIsCreatedReadBackAndADuplicateRefused() throws Exception {
        ADWorkFlowSession workflows = ((ADWorkFlowSessionHome) home(AdminType.JNDI_WORKFLOW)).create();
        // The clock keeps the name unique between runs. A repeated name is refused, as the assert
        // below shows.
        String name = "WF" + System.currentTimeMillis();
        IDName[] all = { new IDName(2000101011) };
        IDName created = workflows.addNewWorkFlow(0L, name, all, new IDName(0), new IDName(0), new IDName(931));
        // The new workflow is found among class 6000's workflows by matching its ID.
        assertTrue(Arrays.stream(workflows.getWorkflows(0L, 6000)).anyMatch(w -> w.getID() == created.getID()));
        assertThrows(AdminException.class, () -> workflows.addNewWorkFlow(0L, name, all, new IDName(0),
                new IDName(0), new IDName(931)));
        // A workflow created this way offers eight possible status types.
        assertEquals(8, workflows.getPossibleStatusTypes(0L, created.getID()).length);
        // The first matching criterion is the one passed at creation.
        assertEquals(2000101011, ((INode) workflows.getMatchingCriteria(0L, created.getID()).get(0)).getID());
        IDName draft = workflows.addNewStatus(0L, created.getID(), "Draft", new IDName(0), new IDName(0));
        AdminSession admin = ((AdminSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN)).create();
        // The Draft status just added is the first entry the admin session returns for the
        // workflow.
        assertEquals(draft.getID(), ((INode) admin.getWorkflowStatuses(0L, created.getID()).get(0)).getID());
        // The seeded workflow 2000100600 reports three statuses.
        assertEquals(3, admin.getWorkflowStatuses(0L, 2000100600).size());
    }

    @Test
    public void workflowBeanGivesTheRoutableECOClassAndItsSubclass() throws Exception {
        ADWorkFlowSession workflows = ((ADWorkFlowSessionHome) home(AdminType.JNDI_WORKFLOW)).create();
        // The single entry's value maps change classes to their subclass lists. Both are compared
        // by their string forms.
        Map routable = workflows.getRoutableClasses(0L);
        assertEquals(1, routable.size());
        Map changes = (Map) routable.values().iterator().next();
        // eco becomes true only when the key ECO (6000) is found and its subclass list prints
        // exactly as one entry, ECO (6141). Other keys leave it unchanged.
        boolean eco = false;
        for (Object c : changes.keySet())
            if (c.toString().equals("ECO (6000)"))
                eco = changes.get(c).toString().equals("[ECO (6141)]");
        assertTrue(eco, routable.toString());
    }

    @Test
    public void criteriaBeanFindsNoPersonalCriteria() throws Exception {
        CriteriaSession criteria = ((CriteriaSessionHome) home(AdminType.JNDI_CRITERIA)).create();
        // The administrator has no personal criteria in the seed.
        assertEquals(0, criteria.getAllPersonalCriteria(0L).length);
    }

    @Test
    public void autoNumberBeanFindsNoAutoNumbers() throws Exception {
        AutoNumberSession numbers = ((AutoNumberSessionHome) home(AdminType.JNDI_AUTONUMBER)).create();
        assertEquals(0, numbers.getAllAutoNumbers(0L).size());
    }

    @Test
    public void roleBeanFindsTheAdministratorRole() throws Exception {
        RoleSession roles = ((RoleSessionHome) home(AdminType.JNDI_ROLE)).create();
        // the seed's role the administrator holds (other tests of this JVM may add roles)
        assertTrue(roles.getRoleNodes(0L).toString().contains("Administrator (2000101000)"));
    }

    @Test
    public void licenceBeanSaysTheModulesAreUnlicensed() throws Exception {
        LicenseSession licences = ((LicenseSessionHome) home(AdminType.JNDI_LICENSE)).create();
        assertFalse(licences.isAMLLicensed(0L));
        assertFalse(licences.isProgramLicensed(0L));
    }

    @Test
    public void eventBeanFindsNoEvents() throws Exception {
        EventSession events = ((EventSessionHome) home(AdminType.JNDI_EVENT)).create();
        assertNull(events.getAllEvents(0L)); // none: the node list gives null rather than an empty list
    }

    /**
     * Events enabled, a general event mask on the seeded Export Object event, a Java PX handler
     * running the test's event action (META-INF/services of the test class path) and a subscriber
     * joining them: the fired event reaches the handler, which the process extension bean refuses
     * to run. A second mask of the same general event is refused.
     */
    @Test
    public void soaEventReachesItsHandler() throws Exception {
        // Looked up through the login context, using the class name as the JNDI name.
        SOAEventAdminSession soa = ((SOAEventAdminSessionHome) home("com.jalvono.admin.server.soaevent.SOAEventAdminSession")).create();
        // Enabling events is server-wide, so finally turns them off again even when a mask or the
        // firing fails.
        soa.enableEvents(0L);
        try {
            assertTrue(soa.isEventsEnabled(0L));
            fireExportObject(soa);
        } finally {
            soa.disableEvents(0L);
        }
    }

    private static void fireExportObject(SOAEventAdminSession soa) throws Exception {
        // This node ID is both the event the masks are attached to and the object ID of the event
        // sent below.
        IDName exportObject = new IDName(2000011556);
        IDName mask = soa.createGeneralEventMask(0L, exportObject, "ExportMask", "ExportMask", "", new IDName(1));
        // A second general mask for the same event is refused. The message carries the
        // duplicate-definition key.
        AdminException dup = assertThrows(AdminException.class,
            () -> soa.createGeneralEventMask(0L, exportObject, "ExportMaskTwo", "ExportMaskTwo", "", new IDName(1)));
        assertTrue(dup.getMessage().contains("APDM_ADMIN_DUPLICATE_EVENT_MASK_DEFINITION"), dup.getMessage());
        // The handler names TestEventAction by class name. Its returned ID is what the subscriber
        // uses and what the result message names.
        IDName handler = soa.createEventJavaPX(0L, "ExportHandler", "ExportHandler", "", TestEventAction.class.getName(), null, new IDName(1));
        soa.createSOAEventSynchronousSubscriberMask(0L, "ExportSubscriber", "ExportSubscriber", "", new IDName(1),
            new IDName(2), mask, handler, Integer.valueOf(1), new IDName(2));

        EventMgrSession events = ((EventMgrSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_EVENTMGR)).create();
        // sendEvent returns the result directly. It is a failure whose message names the handler's
        // ID, which shows the event got as far as the handler.
        ServerEventActionResult result = events.sendEvent(new SObjectEventInfo(2000011556, null, 0));
        assertFalse(result.isSuccess());
        assertTrue(result.getMessage().contains("action " + handler.getID()), result.getMessage());
    }

    @Test
    public void historyBeanNamesAnAdminChange() throws Exception {
        AdminSession admin = ((AdminSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN)).create();
        // This setValues call gives the history an entry: a Modify whose object is All Upper Case.
        admin.setValues(0L, new int[] {12247}, new int[] {38}, new IDName[] {new IDName(0, "Capitals")});
        AdminHistorySession history = ((AdminHistorySessionHome) home(AdminType.JNDI_HISTORY)).create();
        assertTrue(Arrays.stream(history.getHistory(0L)).anyMatch(h -> "Modify".equals(h.getActionString())
            && "All Upper Case".equals(h.getObject())));
        // The second history variant is only checked to be non-empty.
        assertTrue(history.getHistory2(0L).length > 0);
    }

    /** The admin history sorted by user, action and object (columns 2, 3 and 4). */
    @Test
    public void historyBeanSortsByUserActionAndObject() throws Exception {
        AdminSession admin = ((AdminSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN)).create();
        // The change is repeated so this test has history of its own, whatever order the tests run
        // in.
        admin.setValues(0L, new int[] {12247}, new int[] {38}, new IDName[] {new IDName(0, "Capitals")});
        AdminHistorySession history = ((AdminHistorySessionHome) home(AdminType.JNDI_HISTORY)).create();
        // Columns 2 to 4 inclusive. Each sort, in both variants, must return at least one row.
        for (int column = 2; column <= 4; column++) {
            assertTrue(history.getSortedHistory(0L, column).length > 0, "column " + column);
            assertTrue(history.getSortedHistory2(0L, column).length > 0, "column " + column);
        }
    }

    @Test
    public void dashboardBeanAddsTabsAndFindsNoExtensions() throws Exception {
        PEDashboardSession dashboard = ((PEDashboardSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_DASHBOARD)).create();
        IDName one = dashboard.addNewDashboardTab("TabOne", "", new IDName(1));
        IDName two = dashboard.addNewDashboardTab("TabTwo", "", new IDName(1));
        // The IDs of all tabs are checked by containment, because other tabs can exist.
        List ids = dashboard.getAllTabs().stream().map(t -> ((INode) t).getID()).toList();
        assertTrue(ids.containsAll(List.of(one.getID(), two.getID())), ids.toString());
        assertThrows(AdminException.class, () -> dashboard.addNewDashboardTab("TabOne", "", new IDName(1)));
        // No process extension is offered for dashboard 1.
        assertEquals(0, dashboard.getPossbilePXforDashboard(1).size());
    }

    /**
     * A character set found by its name (class 202, the character set service) changes its
     * description; its history table then holds the change.
     */
    @Test
    public void adminObjectChangesAndShowsItsHistory() throws Exception {
        AdminObjectsSession objects = ((AdminObjectsSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN_OBJECTS)).create();
        // The object is found by its name. Its key must belong to class 202 before its row is
        // changed.
        CMObjectKey key = objects.findObjectByNumber(0L, "All Lower Case", false).getKey();
        assertEquals(202, key.getObjClass());
        // The update sets attribute 38 to the new text. The returned row holds that text in column
        // 1.
        IBaseRow row = objects.updateRow(0L, key, 0, 1, new CMWarning(), null, null, key.getObjID(), new int[] {38},
            new VOCell[] {new VOCellText("Small letters")});
        assertEquals("Small letters", row.getValue(1));
        // Table 10 of the same key is read as the history: five columns, with row 0 expected to be
        // the Modify just made and the object's name in column 1.
        IBaseClientTable history = objects.loadTable(0L, key, 10, new CMWarning(), new LoadTableParam(0, 0, 0));
        assertEquals(5, history.getAttCtr());
        assertEquals("Modify", history.getValueByCol(0, 0));
        assertEquals("All Lower Case", history.getValueByCol(1, 0));
    }

    /** A new privilege's Applied To (48) changed through the admin objects bean: one modify row. */
    @Test
    public void privilegesAppliedToChangeShowsInItsHistory() throws Exception {
        RoleSession roles = ((RoleSessionHome) home(AdminType.JNDI_ROLE)).create();
        // The clock keeps the privilege's name unique. Its ID is then used as the object ID under
        // class 22.
        int priv = roles.addNewPriv(0L, "ReadTexts" + System.currentTimeMillis(), "read texts", new IDName(1, "Yes"), new IDName(12, "Read"),
            new IDName(2000101010, "All Items"), new IDName[0]).getID();
        AdminObjectsSession objects = ((AdminObjectsSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN_OBJECTS)).create();
        CMObjectKey key = new CMObjectKey(22, priv);
        // Attribute 48 is set to the two entries 1002 and 1081. The history shows them by name.
        objects.updateRow(0L, key, 0, 1, new CMWarning(), null, null, priv, new int[] {48},
            new VOCell[] {new VOCellMultiList(new int[] {1002, 1081})});
        IBaseClientTable history = objects.loadTable(0L, key, 10, new CMWarning(), new LoadTableParam(0, 0, 0));
        List modified = new ArrayList();
        // Only Modify rows are collected, taking their column 4, so exactly one change text must
        // remain.
        for (int r = 0; r < history.getRowCtr(); r++)
            if ("Modify".equals(history.getValueByCol(0, r)))
                modified.add(history.getValueByCol(4, r));
        assertEquals(1, modified.size(), modified.toString());
        assertTrue(modified.get(0).toString().contains("Applied To, , Items Attributes.Description; Items Attributes.Part Type"),
            modified.toString());
    }

    /** A new privilege's General Info offers the choices of its Enabled list (40), not only Applied To's. */
    @Test
    public void privilegesEnabledColumnOffersItsChoices() throws Exception {
        RoleSession roles = ((RoleSessionHome) home(AdminType.JNDI_ROLE)).create();
        int priv = roles.addNewPriv(0L, "ReadNotes" + System.currentTimeMillis(), "read notes", new IDName(1, "Yes"), new IDName(12, "Read"),
            new IDName(2000101010, "All Items"), new IDName[0]).getID();
        AdminObjectsSession objects = ((AdminObjectsSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN_OBJECTS)).create();
        // Asks for the choices of attribute 40 alone. get(40) looks the entry up with an Integer
        // key.
        Map choices = objects.getAvailableValues(0L, new CMObjectID(22, priv), 1, priv, new int[] {40});
        // The choices are compared in the order the bean returns them.
        assertEquals("[No, Yes]", Arrays.toString((IDName[]) choices.get(40)));
    }

    /**
     * Methods of the admin session that hand on to the dictionary, the stored texts, the company
     * profile, the lists and the export; a list entry's API name that is no word is refused.
     */
    @Test
    public void adminSessionFindsNodesAndStoredTexts() throws Exception {
        AdminSession admin = ((AdminSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN)).create();
        // The API name FileFolders resolves to class 6159. An AdminID whose class part is 6159
        // reads that class back.
        assertEquals(6159, admin.findClassByAPIName(0L, "FileFolders").getID());
        assertEquals(6159, admin.getNode(0L, new AdminID(6390, 6159, -1)).getAdminID().getClassID());
        assertEquals(12239, admin.getNodeByTypeAndName(0L, 201, "Character Sets").getID());
        // the ACS mappings stored at start
        assertTrue(admin.getClobData(0L, 2000018445).getValue().contains("xsl:stylesheet"));
        assertTrue(admin.getXMLTemplate(2000018455).contains("xsl:stylesheet"));
        assertEquals(7146, admin.getCompanyProfile(0L).getID());
        // The node export is XML text, and for these arguments it contains the ID element of node
        // 5001.
        assertTrue(admin.exportNodes(0L, 1, 1).contains("<ID>5001</ID>"));

        // This list is also used later in classBeanSetsAnAttributesList, as the list that the
        // attribute in use may no longer take.
        AdminID categories = new AdminID(2000117340);
        // Item 1 takes the API name Electronic. The lookup below joins the list's API name and the
        // item's with a dot.
        admin.updateListItem(0L, categories, new AdminListItem(1, "Electronic", "Electronic", "", false, false));
        assertEquals("Electronic", admin.findListItemByAPIName(0L, "PartCategories.Electronic").getName());
        AdminException bad = assertThrows(AdminException.class,
            () -> admin.updateListItem(0L, categories, new AdminListItem(1, "Electronic", "Not an API name", "", false, false)));
        assertTrue(bad.getMessage().contains("APDM_ADMIN_APINAME_INVALID"), bad.getMessage());
    }

    /** The language export holds the stored texts, such as the name of a new event handler. */
    @Test
    public void adminSessionExportsTheLanguageTexts() throws Exception {
        SOAEventAdminSession soa = ((SOAEventAdminSessionHome) home("com.jalvono.admin.server.soaevent.SOAEventAdminSession")).create();
        // The handler is created only so that its stored name shows up in the language export.
        soa.createEventJavaPX(0L, "LanguageHandler", "LanguageHandler", "", TestEventAction.class.getName(), null, new IDName(1));
        AdminSession admin = ((AdminSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN)).create();
        assertTrue(admin.exportLanguage(0L).contains("<VALUE>LanguageHandler</VALUE>"));
    }

    /**
     * The parts' category (1082) takes another list, which reads back; once a criteria names the
     * attribute, a change of its list is refused.
     */
    @Test
    public void classBeanSetsAnAttributesList() throws Exception {
        AdminClassSession classes = ((AdminClassSessionHome) home(AdminType.JNDI_ADMINCLASS)).create();
        // Attribute 1082 of class 10000 gets list 451, and getAdminList reads that same list back.
        classes.setList(0L, classes.getAttributeDescriptor(0L, 10000, 1082), new AdminID(451));
        assertEquals(451, classes.getAdminList(0L, 10000, 1082).getID());

        CriteriaSession criteria = ((CriteriaSessionHome) home(AdminType.JNDI_CRITERIA)).create();
        // A criterion on class 10000 that names attribute 1082 puts the attribute in use. Each
        // array carries one entry for the single condition.
        criteria.addNewCriteria(0L, "PartsByCategory", "PartsByCategory", "", new IDName(10000, "Parts"), false,
            new int[] {0}, new IDName[] {new IDName(1082, "Category")}, new IDName[] {new IDName(2, "Equal To")},
            new IDName[] {new IDName(1, "Yes")}, new int[] {0}, new IDName[] {new IDName(0, "")});
        AdminException inUse = assertThrows(AdminException.class,
            () -> classes.setList(0L, classes.getAttributeDescriptor(0L, 10000, 1082), new AdminID(2000117340)));
        assertTrue(inUse.getMessage().contains("APDM_LIST_CANNOT_CHANGE_ATTRIBUTE_IN_USE"), inUse.getMessage());
    }

    @Test
    public void taskManagerSessionAddsUpdatesAndFindsAnEvent() throws Exception {
        ITaskManagerSession tasks = ((ITaskManagerSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PC_TASKMANAGER)).create();
        // Seeded event 9001 serves as a template: its type, dedicated class and recurrence are
        // reused.
        BaseScheduledEvent seeded = tasks.getScheduledEvent(9001).getEvent();
        Recurrence recurrence = seeded.getRecurrence();
        recurrence.setID(0);
        BaseScheduledEvent event = new BaseScheduledEvent(seeded.getType(), seeded.getDedicatedClass(), recurrence);
        event.setEventName("Cleanup copy");
        // addEvent returns the new ID. Setting it on the event makes updateEvent act on that
        // stored event.
        int id = tasks.addEvent(event);
        event.setID(id);
        event.setEventName("Cleanup copy, renamed");
        assertTrue(tasks.updateEvent(event));
        assertEquals("Cleanup copy, renamed", tasks.getScheduledEvent(id).getEvent().getEventName());
        // not a task class: refused
        assertEquals(0, tasks.addEvent(new BaseScheduledEvent(seeded.getType(), "java.lang.String", recurrence)));
    }

    /**
     * A monthly event that started on the 1st of a month a year ago: its next run is the 1st of
     * next month (the search used to snap back to this month's 1st and never end).
     */
    @Test
    public void taskManagerSessionAddsAMonthlyEventStartedInAnEarlierMonth() throws Exception {
        ITaskManagerSession tasks = ((ITaskManagerSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PC_TASKMANAGER)).create();
        BaseScheduledEvent seeded = tasks.getScheduledEvent(9001).getEvent();
        Calendar start = Calendar.getInstance();
        // on a month's last day the start's time of day is still ahead, else already past
        boolean lastDay = start.get(Calendar.DAY_OF_MONTH) == start.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Going back a year and then to day 1 always gives a start in an earlier month. For
        // example, on the last day of a month the start becomes the 1st of that month a year
        // earlier at 23:59:58, and on any other day at midnight.
        start.add(Calendar.YEAR, -1);
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, lastDay ? 23 : 0);
        start.set(Calendar.MINUTE, lastDay ? 59 : 0);
        start.set(Calendar.SECOND, lastDay ? 58 : 0);
        start.set(Calendar.MILLISECOND, 0);
        Recurrence monthly = new Recurrence(start, new com.jalvono.common.client.eventmgr.Duration(), Recurrence.MONTHLY);
        BaseScheduledEvent event = new BaseScheduledEvent(seeded.getType(), seeded.getDedicatedClass(), monthly);
        event.setEventName("Monthly copy");
        // addEvent must return within 60 seconds. assertTimeoutPreemptively runs it on another
        // thread and abandons that thread on timeout.
        int id = assertTimeoutPreemptively(java.time.Duration.ofSeconds(60), () -> tasks.addEvent(event));
        // The expected next run keeps the start's day and time, takes the current year and month,
        // then adds one month. Setting the month before adding lets December roll into January of
        // the next year.
        Calendar next = (Calendar) start.clone();
        next.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        next.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
        next.add(Calendar.MONTH, 1);
        String status = tasks.getStatus().toString();
        // Picks this event's status line. If there is none, the whole status is used, so the
        // failure message shows it.
        String line = Arrays.stream(status.split("\n")).filter(l -> l.startsWith("Event " + id + " ")).findFirst().orElse(status);
        // The comparison uses Date.toString of the expected time, so the status text must print
        // the time the same way.
        assertTrue(line.contains("next run " + next.getTime()), line);
    }

    @Test
    public void currencyBeanConvertsTheOrganisationsBaseCurrencyToItselfAtOne() throws Exception {
        ICurrencyFacade currency = ((ICurrencyFacadeHome) home(AGILE_JNDI.JNDI_EJB_NAME_SLBEAN_CURRENCYFACADE)).create();
        // With all three codes 1, the base currency converts to itself at exactly 1.0, with a zero
        // delta.
        assertEquals(1.0, currency.getConversionRate(1, 1, 1, new Date()), 0.0);
    }

    /** EUR (1, the company's currency) to USD, picked by its code; a factor below zero is refused. */
    @Test
    public void currencyBeanSetsARateAndRefusesABadFactor() throws Exception {
        ICurrencyFacade currency = ((ICurrencyFacadeHome) home(AGILE_JNDI.JNDI_EJB_NAME_SLBEAN_CURRENCYFACADE)).create();
        // rate(1.25) is a rate from code 1 to code 162 with factor 1.25.
        currency.addConversionRates(new ArrayList(List.of(rate(1.25))));
        Thread.sleep(1000); // the new rate takes effect from now, stored to the second
        // The list item ID of USD is looked up by its value in list 12940.
        int usd = ADList.getListItemIDByValue(12940, "USD");
        // 100 in currency 1 at factor 1.25 gives 125.0. The 1e-9 tolerance absorbs floating-point
        // rounding.
        assertEquals(125.0, CurrencyConversionUtil.createInstance().convertCurrency(new Money(100, 1), usd).getValue(), 1e-9);
        // A negative factor is refused with CMAppException, and its message text is compared
        // exactly.
        CMAppException e = assertThrows(CMAppException.class, () -> currency.addConversionRates(new ArrayList(List.of(rate(-2)))));
        assertEquals("Invalid currency conversion factor.", e.getMessage());
    }

    /** Of two rates added one is deleted: the other still reads back, the deleted one no longer converts. */
    @Test
    public void currencyBeanDeletesARate() throws Exception {
        ICurrencyFacade currency = ((ICurrencyFacadeHome) home(AGILE_JNDI.JNDI_EJB_NAME_SLBEAN_CURRENCYFACADE)).create();
        // Two rates from code 1: to code 7 with factor 0.5 and to code 8 with factor 2.
        currency.addConversionRatesVO(new ArrayList(List.of(conversion(7, 0.5), conversion(8, 2))));
        Thread.sleep(1000); // the new rates take effect from now, stored to the second
        List<CurrencyConversion> rates = currency.getCurrencyConversionsVO(new Date());
        // Only the rate to code 7 is passed to deleteVO, chosen from the rates that were read
        // back.
        currency.deleteVO(rates.stream().filter(c -> c.getConversionToCode() == 7).toList());
        assertEquals(2.0, currency.getConversionRate(1, 1, 8, new Date()), 0.0);
        // Once the rate is deleted, a conversion to 7 fails with the same message as an invalid
        // factor.
        CMAppException e = assertThrows(CMAppException.class, () -> currency.getConversionRate(1, 1, 7, new Date()));
        assertEquals("Invalid currency conversion factor.", e.getMessage());
    }

    /**
     * Builds the CurrencyConversion value that the VO methods take. rate builds the older
     * CurrencyConversionValue instead.
     */
    private static CurrencyConversion conversion(int to, double factor) {
        CurrencyConversion c = new CurrencyConversion();
        c.setConversionFromCode(1);
        c.setConversionToCode(to);
        c.setConversionFactor(factor);
        return c;
    }

    /** A template's From list set to two entries reads back both, then set to one reads back that one. */
    @Test
    public void notifyBeanChangesATemplatesFromList() throws Exception {
        NotifySession notify = ((NotifySessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_NOTIFICATION)).create();
        // The senders are given as a set, so only the count is checked after the first update.
        notify.updateFromList(0L, 12861, new HashSet(List.of("plm-noreply@example.com", "$AGILE")));
        assertEquals(2, ((List) notify.getFromFields(0L, 12861, false)).size());
        notify.updateFromList(0L, 12861, new HashSet(List.of("plm-noreply@example.com")));
        // The second update replaces the list, so a single entry is left.
        List from = (List) notify.getFromFields(0L, 12861, false);
        assertEquals(1, from.size());
        assertEquals("plm-noreply@example.com", ((IDName) from.get(0)).getValue());
    }

    /**
     * Always from code 1 to code 162; only the factor varies.
     */
    private static CurrencyConversionValue rate(double factor) {
        CurrencyConversionValue v = new CurrencyConversionValue();
        v.setConversionFromCode(1);
        v.setConversionToCode(162);
        v.setConversionFactor(factor);
        return v;
    }

    private static void sql(String statement) throws Exception {
        // Gets a connection from the server's factory for each statement. try-with-resources
        // closes it even when the statement fails.
        try (Connection c = ConnectionFactory.getFactory().getConnection()) {
            c.prepareStatement(statement).executeUpdate();
        }
    }

    /** A user's groups as a request of its own (a transaction) reads them on this thread. */
    private static String groupsInARequest(int userID) throws Exception {
        // The transaction makes getUserGroups run as one request on this thread. commit is called
        // in finally, including when the read throws.
        UserTransaction ut = ServerAdapter.getServerAdapter().getUserTransaction();
        ut.begin();
        try {
            return AdminUtil.getUserGroups(userID).toString();
        } finally {
            ut.commit();
        }
    }

    /** A group the user joins after a request on this thread is seen by the next request. */
    @Test
    public void laterRequestSeesAGroupTheUserJoined() throws Exception {
        // Before the insert, user 704's groups print as 704 alone.
        assertEquals("704", groupsInARequest(704));
        // The group and the assignment of user 704 to it go straight into the database, outside
        // any request.
        sql("INSERT INTO USER_GROUP (ID, CLASS, SUBCLASS, NAME, GLOBAL_PERSONAL, ENABLED) VALUES (991081, 11885, 11885, 'G81', 1, 1)");
        sql("INSERT INTO USER_ASSIGNMENT (ID, OBJECTID, CLASS, USER_ID, ASSIGNEE_TYPE) VALUES (991082, 991081, 11885, 704, 11605)");
        try {
            // The next request sees the new group after 704, separated by a comma.
            assertEquals("704,991081", groupsInARequest(704));
        } finally {
            // The assignment is deleted before the group it names. Both deletes run even when the
            // assert fails.
            sql("DELETE FROM USER_ASSIGNMENT WHERE ID = 991082");
            sql("DELETE FROM USER_GROUP WHERE ID = 991081");
        }
    }

    /** The admin interface of server code creates an enabled role with the group given to it. */
    @Test
    public void adminInterfaceCreatesAnEnabledRoleWithItsGroup() throws Exception {
        sql("INSERT INTO USER_GROUP (ID, CLASS, SUBCLASS, NAME, GLOBAL_PERSONAL, ENABLED) VALUES (991098, 11885, 11885, 'G98', 1, 1)");
        IDName group = new IDName(991098, "G98");
        group.setClassID(11885);
        // The caller's client context is saved and restored in finally, so later code on this
        // thread keeps the login identity.
        IClientContext caller = ThreadContext.getClientContext();
        // Server code called directly in this JVM acts as UserContext(1) for the role creation.
        ThreadContext.setClientContext(new UserContext(1));
        UserTransaction ut = ServerAdapter.getServerAdapter().getUserTransaction();
        try {
            ut.begin();
            // The role is created inside the transaction, and its ID is read before commit.
            int id = AdminInterfaceFactory.getAdminInterface().createNewRole("R" + System.currentTimeMillis(), "",
                new IDName(1, "Yes"), null, new IDName[] { group }).getID();
            ut.commit();
            // Read from the dictionary after commit, the new role is enabled.
            assertTrue(ADictionary.getInstance().getNodeByID(id).isEnabled());
            RoleSession roles = ((RoleSessionHome) home(AdminType.JNDI_ROLE)).create();
            assertArrayEquals(new int[] { 991098 }, roles.getAssignedUserGroupsForRole(0L, id));
        } finally {
            ThreadContext.setClientContext(caller);
            // Cleanup deletes the assignments whose USER_ID is the group's ID, then the group
            // itself. The role stays.
            sql("DELETE FROM USER_ASSIGNMENT WHERE USER_ID = 991098");
            sql("DELETE FROM USER_GROUP WHERE ID = 991098");
        }
    }

    @Test
    public void uomBeanFindsNoUOMFamilies() throws Exception {
        IUOMFacade uom = ((IUOMFacadeHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_UOM)).create();
        // The seed has no UOM families, so the loaded list is empty.
        assertEquals(0, uom.loadUOMFamilies(0L).size());
    }
}
