package com.jalvono.common.server.notification;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNotifyTempl;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.notification.CMNotifyService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Writes and sends notifications. A template (admin node) has a subject and a body in which
 * "[attributeID]" stands for a value; the notification data gives the values (fields). For
 * each receiver the text is written in the receiver's language, locale and time zone and sent
 * as an e-mail (mail queue), as an inbox message (notification queue) or as both, as the
 * template says. Messages are queued on the caller's transaction and go out after the commit.
 */
public class NotifyService
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(NotifyService.class.getName());

    /** Root node of the dictionary, which holds the mail settings. */
    protected static final int ROOT_NODE = 5001;
    /** Node holding the server settings (application server URL). */
    protected static final int SERVER_NODE = 13300;
    protected static final int PROP_NOTIFY_ENABLED = 40;
    protected static final int PROP_MAIL_FROM_USER = 81;
    protected static final int PROP_APP_SERVER_URL = 481;

    /**
     * Protected: callers get instances through getService().
     */
    protected NotifyService()
    {
    }

    /** The product's notification service. */
    public static NotifyService getService()
    {
        return CMNotifyService.getCMService();
    }

    /** Whether notifications are switched on (root node, enabled property). */
    public boolean isEnabled()
    {
        try
        {
            return ADictionary.getInstance().getNodeByID(ROOT_NODE).getPropBooleanValue(PROP_NOTIFY_ENABLED);
        }
        catch (Exception e)
        {
            // Any failure to read the setting, such as a missing root node, counts as switched
            // off, so send() quietly does nothing.
            return false;
        }
    }

    /** A setting of the root node. */
    protected String getPropertyString(int propertyID) throws CMAppException
    {
        try
        {
            ADNode root = ADictionary.getInstance().getNodeByID(ROOT_NODE);
            return root.getPropValue(propertyID);
        }
        catch (CMAppException e)
        {
            // Rethrown unchanged so the application error keeps its message; any other exception
            // is wrapped.
            throw e;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    public ADNotifyTempl getTemplate(int templateID) throws CMAppException
    {
        return AgAdminData.getNotifyTemplate(templateID);
    }

    /** The application server URL the links in notifications start with; null if not set. */
    public String getServerURL() throws CMAppException
    {
        try
        {
            return ADictionary.getInstance().getNodeByID(SERVER_NODE).getPropValue(PROP_APP_SERVER_URL);
        }
        catch (CMAppException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    private VOUserBasic getUser(int userID) throws CMAppException
    {
        VOUserBasic[] users = ((IBaseUserService) ServiceLookup.getService(11595)).getUsers(new int[] { userID });
        // An unknown id gives null rather than an error.
        return (users == null || users.length == 0) ? null : users[0];
    }

    /** The user's e-mail address; null when the user has none. */
    public String getUserEmailAddress(IClientContext context, int userID) throws CMAppException
    {
        VOUserBasic user = getUser(userID);
        String mail = (user == null) ? null : user.getMailID();
        // An empty address is treated like no address.
        return (mail == null || mail.length() == 0) ? null : mail;
    }

    /** The user's e-mail addresses (one per entry). */
    public ArrayList getUserEmailAddresses(IClientContext context, int userID) throws CMAppException
    {
        ArrayList list = new ArrayList();
        String mail = getUserEmailAddress(context, userID);
        if (mail != null)
        {
            StringTokenizer st = new StringTokenizer(mail, ",;");
            while (st.hasMoreTokens())
                list.add(st.nextToken().trim());
        }
        return list;
    }

    /** The first of the user's e-mail addresses; null when the user has none. */
    public String getUserPrimaryEmailAddress(IClientContext context, int userID) throws CMAppException
    {
        ArrayList list = getUserEmailAddresses(context, userID);
        return list.isEmpty() ? null : (String) list.get(0);
    }

    /** The sender's address: the sender's own, else the configured mail sender. */
    protected String getSenderAddress(IClientContext context, ADNotifyTempl template, int senderID, INotifyData data)
        throws CMAppException
    {
        // An id of 0 or less means no sender user. A sender without an address also falls back to
        // the configured mail sender.
        String mail = (senderID > 0) ? getUserEmailAddress(context, senderID) : null;
        return (mail != null) ? mail : getPropertyString(PROP_MAIL_FROM_USER);
    }

    protected int getSenderID(IClientContext context, ADNotifyTempl template, int senderID, INotifyData data)
        throws CMAppException
    {
        // Hook for subclasses; here the caller's sender id is used unchanged.
        return senderID;
    }

    /**
     * Adds to the receivers the users the template's notify-to list names (ids separated by
     * ',' or ';'); with mode 1 every user is listed once.
     */
    public List resolveNotifyToList(IClientContext context, CMObjectID objectID, String notifyTo, ArrayList receivers,
        int mode) throws CMAppException
    {
        // Works on a copy, so the caller's list is never changed. The given receivers come first,
        // then the listed ids.
        ArrayList result = (receivers == null) ? new ArrayList() : new ArrayList(receivers);
        if (notifyTo != null)
        {
            StringTokenizer st = new StringTokenizer(notifyTo, ",;");
            while (st.hasMoreTokens())
            {
                String token = st.nextToken().trim();
                try
                {
                    // Entries that are not whole numbers are logged and skipped, e.g. "12; x; 7"
                    // gives 12 and 7.
                    result.add(new Integer(Integer.parseInt(token)));
                }
                catch (NumberFormatException e)
                {
                    LOG.warn("Ignoring notify-to entry " + token);
                }
            }
        }
        // Other modes keep duplicates. Here the first occurrence of each id keeps its place.
        if (mode == 1)
        {
            ArrayList unique = new ArrayList();
            for (int i = 0; i < result.size(); i++)
                if (!unique.contains(result.get(i)))
                    unique.add(result.get(i));
            result = unique;
        }
        return result;
    }

    /** Puts "[id]" values into the text (a "\" escapes the next character). */
    protected static String fill(String text, HashMap fields, NotifyContext nctx)
    {
        if (text == null)
            return "";
        // The 64 extra characters leave room for values longer than their placeholders.
        StringBuffer out = new StringBuffer(text.length() + 64);
        int i = 0;
        while (i < text.length())
        {
            char ch = text.charAt(i);
            // A backslash writes the next character literally: "\[5]" gives "[5]" without a
            // lookup. A single backslash at the very end is kept as written.
            if (ch == '\\' && i + 1 < text.length())
            {
                out.append(text.charAt(i + 1));
                i += 2;
                continue;
            }
            // Only a '[' with a later ']' can be a placeholder, and the nearest ']' ends it.
            int end = (ch == '[') ? text.indexOf(']', i) : -1;
            if (end > i)
            {
                // Spaces inside the brackets are allowed: "[ 12 ]" means field 12.
                String id = text.substring(i + 1, end).trim();
                try
                {
                    INotifyField field = (INotifyField) fields.get(new Integer(Integer.parseInt(id)));
                    // A numeric id without a field becomes empty text.
                    out.append(field == null ? "" : field.getDisplayString(nctx));
                    i = end + 1;
                    continue;
                }
                catch (NumberFormatException e)
                {
                    // not a field: kept as written
                }
            }
            // Reached for plain characters and for a '[' that is no placeholder. Scanning resumes
            // right after it, so "[a[5]]" still fills [5] and gives "[a" + value + "]".
            out.append(ch);
            i++;
        }
        return out.toString();
    }

    public void send(IClientContext context, int templateID, int flag, int senderID, int[] receiverIDs,
        String[] extraAddresses, INotifyData data) throws CMAppException
    {
        // Shorthand with no prepended subject or body.
        send(context, templateID, flag, senderID, receiverIDs, extraAddresses, data, null, null);
    }

    /**
     * Writes the template for each receiver and queues the messages; prependBody and
     * prependSubject (may be null) go before the written body and subject.
     */
    public void send(IClientContext context, int templateID, int flag, int senderID, int[] receiverIDs,
        String[] extraAddresses, INotifyData data, String prependBody, String prependSubject) throws CMAppException
    {
        // Nothing is sent, and no error is raised, when notifications are off, the id is not
        // positive, or the template is missing or disabled.
        if (!isEnabled() || templateID <= 0)
            return;
        ADNotifyTempl template = getTemplate(templateID);
        if (template == null || !template.isEnabled())
            return;

        // Without data only the literal text remains, and every placeholder becomes empty.
        INotifyField[] fieldList = (data == null) ? new INotifyField[0]
            : data.getNotifyFields(context, template.getActiveClassAttributes(), template.getActiveCustomAttributes());
        // Fields are keyed by attribute id; when two fields share an id, the later one wins.
        HashMap fields = new HashMap();
        // Null entries and a null array are skipped.
        for (int i = 0; fieldList != null && i < fieldList.length; i++)
            if (fieldList[i] != null)
                fields.put(new Integer(fieldList[i].getAttributeID()), fieldList[i]);

        // The sender is fixed once for all receivers.
        String from = getSenderAddress(context, template, senderID, data);
        int sender = getSenderID(context, template, senderID, data);
        int type = template.getNotifyType();
        // E-mail takes the priority as text; the inbox message takes it as a number.
        String priority = String.valueOf(template.getPriorityFlag());
        String pre = (prependBody == null) ? "" : prependBody;
        String preSubject = (prependSubject == null) ? "" : prependSubject;

        // Subject and body are written once per receiver, in that receiver's language and formats.
        for (int r = 0; receiverIDs != null && r < receiverIDs.length; r++)
        {
            VOUserBasic user = getUser(receiverIDs[r]);
            // An unknown user falls back to the caller's language and locale.
            int langID = (user == null) ? context.getLangID() : user.getLangID();
            Locale locale = (user == null || user.getLocale() == null) ? context.getLocale() : user.getLocale();
            TimeZone tz = (user == null || user.getTimeZone() == null) ? null : TimeZone.getTimeZone(user.getTimeZone());
            NotifyContext nctx = new NotifyContext(context, receiverIDs[r], langID, locale, tz);
            String subject = preSubject + fill(template.getSubject(langID), fields, nctx);
            String body = pre + fill(template.getBody(langID), fields, nctx);

            if (type == ADNotifyTempl.TEMPLATE_NOTIFY_EMAIL || type == ADNotifyTempl.TEMPLATE_NOTIFY_EMAIL_INBOX)
            {
                // A receiver with no address gets no e-mail, but with the combined type still gets
                // the inbox message.
                ArrayList to = getUserEmailAddresses(context, receiverIDs[r]);
                if (!to.isEmpty())
                    queue(context, new NotiEmailMsg(from, to, null, subject, body, priority));
            }
            if (type == ADNotifyTempl.TEMPLATE_NOTIFY_INBOX || type == ADNotifyTempl.TEMPLATE_NOTIFY_EMAIL_INBOX)
                queue(context, new NotiInboxMsg(templateID, sender, new int[] { receiverIDs[r] }, subject, body,
                    template.getPriorityFlag(), flag));
        }

        // Extra addresses are not users. They share one e-mail, written in the caller's language
        // and locale with receiver id 0.
        if (extraAddresses != null && extraAddresses.length > 0)
        {
            NotifyContext nctx = new NotifyContext(context, 0, context.getLangID(), context.getLocale(), null);
            ArrayList to = new ArrayList();
            for (int i = 0; i < extraAddresses.length; i++)
                to.add(extraAddresses[i]);
            queue(context, new NotiEmailMsg(from, to, null, preSubject + fill(template.getSubject(context.getLangID()),
                fields, nctx), pre + fill(template.getBody(context.getLangID()), fields, nctx), priority));
        }
    }

    /** Queues the message on the caller's transaction; without one it is sent now. */
    protected void queue(IClientContext context, Serializable msg) throws CMAppException
    {
        // A null context, no transaction, or another kind of transaction info means the message is
        // sent at once instead of queued.
        Object tInfo = (context == null) ? null : context.getTransactionInfo();
        if (tInfo instanceof TransactionInfo)
            ((TransactionInfo) tInfo).registerEvent(new NotifyEvent(msg, NotifyEvent.QUEUE));
        else
            new EmailJMS().send(msg);
    }

    /** An e-mail without a template. */
    public void send(String from, ArrayList to, String subject, String body) throws CMAppException
    {
        // Sent at once and not tied to any transaction, with no cc and no priority.
        new EmailJMS().send(new NotiEmailMsg(from, to, null, subject, body, null));
    }

    /** An e-mail without a template to one address (cc may be null). */
    public void send(String from, String to, String cc, String subject, String body, String priority)
        throws CMAppException
    {
        ArrayList toList = new ArrayList();
        // The address string is one entry; several addresses in it are not split here.
        toList.add(to);
        ArrayList ccList = new ArrayList();
        if (cc != null)
            ccList.add(cc);
        new EmailJMS().send(new NotiEmailMsg(from, toList, ccList, subject, body, priority));
    }

    /** Receiver ids of a collection of Integer. */
    protected static int[] toIDs(Collection c)
    {
        // Each element must be an Integer: anything else throws a ClassCastException, and a null
        // element throws a NullPointerException.
        int[] ids = new int[c.size()];
        int i = 0;
        for (Iterator it = c.iterator(); it.hasNext();)
            ids[i++] = ((Integer) it.next()).intValue();
        return ids;
    }
}
