package com.jalvono.admin.security.userregistry;

import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.server.eventmgr.ITask;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.StringArray;
import com.jalvono.util.StringUtil;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.transaction.UserTransaction;

/**
 * Task for executing notification service when account has been locked out.
 *
 * The pending notifications are read from the ACCOUNT_LOCKOUT_NOTIFY table,
 * sent, and then the table is purged.
 */
public class AccountLockoutNotifyTask implements com.jalvono.common.server.eventmgr.ITask
{
    private static final transient ICMLogger LOG = CMLogFactory.getLogger(AccountLockoutNotifyTask.class.getName());
    /**
     * Set once when the class loads; changing the log level afterwards does not update it.
     */
    public static transient boolean DEBUG = LOG != null && LOG.isDebugEnabled();

    /**
     * Returns 4 on success and also when the notification service is off, and -1 after rolling
     * back on any failure.
     */
    public int execute(BaseScheduledEvent event)
    {
        UserTransaction uTransaction = null;
        UserContext ctx = null;
        try
        {
            //Get user transaction
            uTransaction = ServerAdapter.getServerAdapter().getUserTransaction();

            // The transaction is begun here and is also committed on the early return below.
            uTransaction.begin();

            // Run under a system account user context
            int userId = SystemAccountMgr.getInstance().getUserID(2);
            ctx = new UserContext(userId);

            // If the Notification service is off, exit
            boolean isNotifyServiceEnabled = CallbackManager.getCMObject().isCMNotifyServiceIsEnabled();
            if (isNotifyServiceEnabled == false)
            {
                // Pending rows are left in the table, so they are sent by a later run once the
                // service is on.
                ctx.cleanup();
                uTransaction.commit();
                return 4;
            }

            //prepare to send the notification
            int user_id = 0;
            int templete_id = 0;
            int sendUserID = 0;

            IClientContext clientContext = CallbackManager.getCMObject().createClientContext();
            // Must be set before sending, because the notification call reads the sender from
            // ThreadContext.getClientContext().
            ThreadContext.setClientContext(clientContext);

            int ruleId = 0;
            //Read all the data from ACCOUNT_LOCKOUT_NOTIFY table
            Object[] notifyValues = readAccountLockoutNotify();
            // The five arrays are index-aligned: position i in each list comes from the same table
            // row.
            IntArray sendUserIDs = (IntArray) notifyValues[0];
            StringArray notifyUsers = (StringArray) notifyValues[1];
            IntArray userIDs = (IntArray) notifyValues[2];
            IntArray templateIDs = (IntArray) notifyValues[3];
            StringArray passwordStr = (StringArray) notifyValues[4];

            for (int i = 0; i < userIDs.size(); i++)
            {
                user_id = userIDs.get(i);

                // NOTIFY_USER_ID holds a comma-separated list of user IDs;
                // readAccountLockoutNotify already dropped rows where it is null or empty.
                String[] notifyUsersStr = StringUtil.split(notifyUsers.get(i), ",");
                templete_id = templateIDs.get(i);
                sendUserID = sendUserIDs.get(i);

                // objectTokey
                CMObjectKey key = new CMObjectKey(11605, user_id);
                //objectId
                CMObjectID objectId = CallbackManager.getCMObject().findObjectByID(ctx, key, true);

                //Converting the select users from String[] to int[]
                IntArray recipients = new IntArray();
                for (int j = 0; j < notifyUsersStr.length; j++)
                {
                    // A non-numeric or blank entry, e.g. from "12,,15", is skipped so the rest
                    // of the batch is still sent and purged.
                    try
                    {
                        recipients.add(Integer.parseInt(notifyUsersStr[j]));
                    }
                    catch (NumberFormatException nfe)
                    {
                        // Not a user ID
                    }
                }

                //send the notification mail
                CallbackManager.getCMObject().sendUserPolicyNotification(clientContext,
                        templete_id,
                        ruleId,
                        sendUserID,
                        recipients.toArray(),
                        null,
                        objectId,
                        ThreadContext.getClientContext().getUserID(),
                        passwordStr.get(i));
            }

            //Delete all records from ACCOUNT_LOCKOUT_NOTIFY table
            purgeAccountLockoutNotify();

            // Cleanup runs before commit; the purge below has joined the same transaction, so rows
            // are deleted only if every send succeeded.
            ctx.cleanup();
            //Commit transaction
            uTransaction.commit();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            if (ctx != null)
            {
                ctx.rollbackTransactionInfo();
            }

            try
            {
                // uTransaction is null here if getting the transaction failed; the resulting
                // exception is swallowed by this catch.
                uTransaction.rollback();
            }
            catch (Exception e)
            {
                // Can't handle this
            }

            return -1;
        }
        return 4;
    }

    /**
     * @return boolean true if this job is ready for execution at this time.
     */
    public boolean isTaskExecutionValid()
    {
        return true;
    }

    /**
     * Method to read from the ACCOUNT_LOCKOUT_NOTIFY table.
     *
     * @return Object[] holding the sender IDs, notify users, user IDs,
     * template IDs and reset passwords
     * @throws CMAppException
     */

    private Object[] readAccountLockoutNotify() throws CMAppException
    {
        //Database resources
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        // Rows with an empty notify list are skipped, but the purge deletes them as well, so they
        // are never retried.
        String notifyUsers = new String();
        String resetPassword = new String();
        int sendUserID = 0;
        int userID = 0;
        int templateID = 0;
        StringArray notifyUsersList = new StringArray();
        StringArray resetPasswordList = new StringArray();
        IntArray sendUserList = new IntArray();
        IntArray userList = new IntArray();
        IntArray templateList = new IntArray();

        try
        {
            con = getConnection();
            ps = con.prepareStatement("SELECT SEND_USER_ID,NOTIFY_USER_ID,USER_ID,TEMPLATE_ID,RESET_PASSWORD " +
                    "FROM ACCOUNT_LOCKOUT_NOTIFY");
            rset = ps.executeQuery();
            //Read all data from the ACCOUNT_LOCKOUT_NOTIFY table
            while (rset.next())
            {
                sendUserID = rset.getInt(1);
                notifyUsers = rset.getString(2);
                userID = rset.getInt(3);
                templateID = rset.getInt(4);
                resetPassword = rset.getString(5);

                //put the data to an appropriate list
                if (!(notifyUsers == null || notifyUsers.length() == 0))
                {
                    sendUserList.add(sendUserID);
                    notifyUsersList.add(notifyUsers);
                    userList.add(userID);
                    templateList.add(templateID);
                    resetPasswordList.add(resetPassword);
                }
            }
            // Order matters: execute reads indexes 0-4 as sender IDs, notify users, user IDs,
            // template IDs and reset passwords.
            return new Object[] {sendUserList, notifyUsersList, userList, templateList, resetPasswordList};
        }
        catch (SQLException sqle)
        {
            // The result set is not passed to close here; it is covered only by closing the
            // statement and connection.
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            // Close database resources
            close(con, ps, null);
        }
    }

    /**
     * Method for delete all records from ACCOUNT_LOCKOUT_NOTIFY table.
     */
    private void purgeAccountLockoutNotify() throws CMAppException
    {
        //Database resources
        Connection con = null;
        PreparedStatement ps = null;
        //ResultSet
        ResultSet rs = null;
        try
        {
            con = getConnection();
            ps = con.prepareStatement("DELETE FROM ACCOUNT_LOCKOUT_NOTIFY ");
            // A failure is thrown, so the run rolls back and the rows are sent again next run.
            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            // Close database resources
            close(con, ps, null);
        }
    }

    /*
    * Get the connection
    * @Throws SQLException
    * @Returns the connection
    */
    private Connection getConnection() throws SQLException
    {
        return ConnectionFactory.getLocalFactory().getConnection();
    }

    /*
    * Close database resources
    */
    private void close(Connection conn, PreparedStatement ps, ResultSet rs)
    {
        try
        {
            if (conn != null)
            {
                // The connection is closed before its statement; each close failure stops the rest
                // of the closes in this block.
                conn.close();
            }
            if (ps != null)
            {
                ps.close();
            }
            if (rs != null)
            {
                rs.close();
            }
        }
        catch (SQLException sqle)
        {
            // Ignore
        }
    }

}
