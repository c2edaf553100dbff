/*
 * Supports license-expiration notices. It records in AdminHistoryDAO when a notice was logged and
 * tells whether the latest recorded notice falls on today or a later calendar day. It also
 * computes the whole days left before the license key expires. It gathers the e-mail addresses of
 * qualifying administrators plus extra addresses stored as property 315 on dictionary node 5001.
 * The singleton holds the DAO and _dayLeft, which defaults to 30. Every method except getService
 * is private.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.util.AServerDate;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class LicenseService
{
    public static final transient ICMLogger LOG = CMLogFactory
                    .getLogger(LicenseService.class.getName());
    /**
     * Lazily set by getService; stays null until the first call.
     */
    static LicenseService _service = null;
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    private AdminHistoryDAO _dao = null;
    int _dayLeft = 30; // default day before expiration

    private LicenseService()
    {
        _dao = AdminHistoryDAO.getInstance();
    }

    public static LicenseService getService()
    {
        if (_service == null)
        {
            _service = new LicenseService();
        }

        return _service;
    }

    private void logHistory(IClientContext clientCtx, int daysLeft)
                    throws CMAppException
    {
        // Stores the calling user's id, the current time and the days left, which hasNotified
        // later reads back as the latest notice time.
        _dao.insertNotifyLicenseExpireTime(clientCtx.getUserID(), new Date(),
                        daysLeft);
    }

    /**
     * Compares calendar days in the local calendar, not timestamps: a notice at 23:50 yesterday
     * gives false, one earlier today gives true, and one dated in a later year also gives true. No
     * stored notice means false.
     */
    private boolean hasNotified() throws CMAppException
    {
        Date notifyTime;
        notifyTime = _dao.getNotifyLicenseExpireTime();

        if (notifyTime == null)
        {
            return false;
        }

        if (DEBUG)
        {
            LOG.debug("NotifyTime: " + notifyTime);
        }

        Calendar calendar = AServerDate.getLocalCalendar();
        calendar.setTime(notifyTime);
        int notifyYear = calendar.get(Calendar.YEAR);
        int notifyDay = calendar.get(Calendar.DAY_OF_YEAR);

        Date currentDate = new Date();
        if (DEBUG)
        {
            LOG.debug("Current Date: " + currentDate);
        }
        calendar.setTime(currentDate);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

        if (DEBUG)
        {
            LOG.debug("notify year: " + notifyYear + " notify day: " + notifyDay
                            + " current year: " + currentYear + " current day: "
                            + currentDay);
        }

        return (notifyYear > currentYear) ? true
                        : (notifyYear == currentYear && notifyDay >= currentDay);
    }

    private int getExpirationDay() throws CMAppException
    {
        LicenseKeyServer licServer = LicenseKeyServer.getInstance();
        long expms = licServer.getExpirationDate().getTime().getTime();
        long currentms = Calendar.getInstance().getTime().getTime();
        // Rounds partial days up: 36 hours left gives 1.5, so 2, and 12 hours past expiry gives
        // ceil(-0.5), which casts to 0, so a negative result needs more than a full day past
        // expiry.
        long remainDay = (long)Math.ceil(((expms - currentms) / 1000.0 / 60.0 / 60.0 / 24.0));

        return (int)remainDay;
    }

    private ADNode getAgileDBNode() throws CMAppException
    {
        return ADictionary.getInstance().getNodeByID(
                        5001);
    }

    private ADNode getPrefNode() throws CMAppException
    {
        return ADictionary.getInstance().getNodeByID(
                        5004);
    }

    /**
     * Collects the e-mail addresses of enabled administrators holding admin
     * privilege 6, plus the additional addresses set on the Agile DB node.
     */
    private ArrayList getNotifyUsers() throws CMAppException
    {
        // When there are no administrators this returns before node 5001 is read, so the extra
        // addresses are not collected either.
        IDName[] others = ((IBaseUserService)(ServiceLookup.getService(11595))).getAllAdministrators();
        if (others.length == 0)
        {
            return new ArrayList(0);
        }

        int[] admins = new int[others.length];
        for (int i = 0; i < others.length; i++)
        {
            admins[i] = others[i].getID();
        }

        VOUserBasic[] users = ((IBaseUserService)(ServiceLookup.getService(11595))).getUsers(admins);
        ArrayList addresses = new ArrayList(admins.length);
        int userID = -1;
        UserContext userCtx = null;
        BitSet privSet = null;
        for (int i = 0; i < users.length; i++)
        {
            VOUserBasic user = (VOUserBasic)users[i];
            // Skips users whose enabled flag is 0 or whose delete flag is 1.
            if ((user.getEnabledFlag() == 0) || user.getDeleteFlag() == 1)
            {
                continue;
            }
            
            userID = user.getUID();
            userCtx = new UserContext(userID);
            privSet = ((PrivMask)(userCtx.getPrivMask())).getAdminPrivBitSet();
            // Only users with bit 6 set in their admin privilege bit set contribute addresses.
            if(privSet.get(6))
            {
                String mailid = user.getMailID();
                if (mailid != null && !mailid.equals(""))
                {
                    // The primary address is added as returned, untrimmed. Addresses from
                    // different administrators are not checked against each other here.
                    addresses.add(user.getMailID());
                }
                
                String mailid2 = user.getSecondEmail();
                mailid2 = (mailid2 == null) ? "" : mailid2.trim();
                mailid = (mailid == null) ? "" : mailid.trim();
                // The second address is added only when it differs from the trimmed primary
                // address, ignoring case.
                if (mailid2 != null && !mailid2.equals("") && !mailid2.equalsIgnoreCase(mailid))
                {
                    addresses.add(mailid2);
                }
            }
        }
        
        ADProperty addtionalEmail = getAgileDBNode().getProperty(
                        315);
        String additionals = null;
        if (addtionalEmail != null)
        {
            additionals = addtionalEmail.getValue(getAgileDBNode());
        }
        
        if (additionals != null)
        {
            String DELIMTER = " ,\t\n;";
            StringTokenizer tokenizer = new StringTokenizer(additionals, DELIMTER);
            String address = null;
            while (tokenizer.hasMoreElements())
            {
                address = tokenizer.nextToken();
                if (address.indexOf("@") > 0 && !addresses.contains(address))
                {
                    addresses.add(address);
                }
            }
        }

        return addresses;
    }

}
