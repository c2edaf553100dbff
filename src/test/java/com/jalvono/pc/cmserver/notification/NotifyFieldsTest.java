/*
 * Builds notification fields from value objects and renders them for a receiver: VOTransferAuth
 * turns a list of template attributes into fields, VOChangeHistory creates one field for a single
 * attribute, and each field formats its value against a NotifyContext carrying the receiver's
 * locale and time zone. The helpers make minimal attribute nodes and receivers, so each assertion
 * shows how one attribute ID is written.
 */
package com.jalvono.pc.cmserver.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyContext;

/**
 * The fields a notification's data builds for its template attributes: one per attribute, in
 * order, under the attribute's ID; dates written in the receiver's locale and time zone, texts as
 * they are, names looked up in the dictionary, and a placeholder for an attribute the data does
 * not know.
 */
public class NotifyFieldsTest {

    private static final int FROM_DATE = 12877;
    private static final int TO_DATE = 12878;
    private static final int COMMENTS = 12844;
    private static final int PREV_STATUS = 12866;
    /**
     * An ID the value objects have no field for, used to reach the placeholder text.
     */
    private static final int UNKNOWN = 99001;

    // 2024-03-05 14:30 UTC
    private static final Date WHEN = new Date(1709649000000L);

    private static ADNode attr(int id) {
        // Names are derived from the ID, so 12844 gives attr12844 and Attr12844; the other
        // arguments are the same for every node.
        return new ADNode(null, id, "attr" + id, "Attr" + id, (short) 7, 0, 1);
    }

    private static Collection attrs(int... ids) {
        Collection c = new ArrayList();
        for (int id : ids)
            c.add(attr(id));
        return c;
    }

    private static NotifyContext receiver(Locale locale, String zone) {
        // The other arguments are fixed for every receiver; only the locale and the zone vary
        // between calls.
        return new NotifyContext(null, 1, 0, locale, TimeZone.getTimeZone(zone));
    }

    @Test
    public void transferAuthorityDatesAreWrittenForTheReceiver() throws Exception {
        VOTransferAuth ta = new VOTransferAuth();
        ta.setFromDate(WHEN);
        // Attributes are passed in this order so that the order of the returned fields can be
        // checked against it; only the from-date is set.
        INotifyField[] fields = ta.getNotifyFields(null, Collections.EMPTY_LIST, attrs(FROM_DATE, TO_DATE, UNKNOWN));

        assertEquals(3, fields.length);
        assertEquals(FROM_DATE, fields[0].getAttributeID());
        assertEquals(TO_DATE, fields[1].getAttributeID());
        assertEquals(UNKNOWN, fields[2].getAttributeID());

        // 14:30 UTC is 15:30 in Berlin, which is one hour ahead of UTC at that time of year; the
        // German locale writes the day first, separated by dots.
        assertEquals("05.03.2024, 15:30", fields[0].getDisplayString(receiver(Locale.GERMANY, "Europe/Berlin")));
        String us = fields[0].getDisplayString(receiver(Locale.US, "America/New_York"));
        // New York is five hours behind UTC then, giving 9:30; only the date prefix and the time
        // are checked, not the whole string.
        assertTrue(us.startsWith("Mar 5, 2024") && us.contains("9:30"), us);
        // no to-date: nothing written
        assertEquals("", fields[1].getDisplayString(receiver(Locale.US, "UTC")));
        assertEquals("** NOT IMPLEMENTED **", fields[2].getDisplayString(receiver(Locale.US, "UTC")));
    }

    @Test
    public void changeHistoryWritesCommentsAndThePreviousStatusName() throws Exception {
        // Puts the status node into the admin cache so that the previous-status ID can be resolved
        // to its name.
        AdminCacheMgr.cacheNode(new ADNode(null, 991201, "Submitted", "Submitted", (short) 40, 0, 1));
        VOChangeHistory h = new VOChangeHistory();
        h.setComments("please review");
        h.setPrevStatus(991201);
        NotifyContext nctx = receiver(Locale.US, "UTC");

        assertEquals("please review", h.createCustomField(null, attr(COMMENTS)).getDisplayString(nctx));
        INotifyField status = h.createCustomField(null, attr(PREV_STATUS));
        assertEquals(PREV_STATUS, status.getAttributeID());
        assertEquals("Submitted", status.getDisplayString(nctx));

        // no previous status
        h.setPrevStatus(0);
        // Zero counts as no status and gives an empty string rather than a lookup.
        assertEquals("", h.createCustomField(null, attr(PREV_STATUS)).getDisplayString(nctx));
        // a status the dictionary does not have
        h.setPrevStatus(991299);
        // An ID missing from the cache yields this text rather than an exception.
        assertEquals("Invalid Attribute", h.createCustomField(null, attr(PREV_STATUS)).getDisplayString(nctx));
        // no comments
        h.setComments(null);
        assertEquals("", h.createCustomField(null, attr(COMMENTS)).getDisplayString(nctx));
    }
}
