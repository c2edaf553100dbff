/*
 * Supplies ServerAdapter with server-specific details: JNDI and context factory names, JMS factory
 * names, security handler class names, transaction lookups, Oracle JDBC LOB streams, and a timeout
 * test on exception messages. The doAs methods run an action as a JAAS Subject while they set the
 * server's per-thread user, and for subscriptions the run-as user too. Each finally block restores
 * the earlier values. The username variants fetch the user from the current application's user
 * manager. For JAZN users they authenticate with a token from getSSOToken. The flag
 * checkExpiration is read once at class load and decides whether that token carries a timestamp.
 */
package com.jalvono.admin.vendor.oracle;

import com.jalvono.admin.security.oracle.OASUserImpl;
import com.jalvono.admin.security.oracle.usermgr.OC4JUser;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.util.IClientContext;
import com.jalvono.util.LoginContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.AgileUtil;
import com.evermind.security.User;
import com.evermind.security.UserManager;
import com.evermind.server.ApplicationServerTransaction;
import com.evermind.server.ThreadState;

import java.io.OutputStream;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Iterator;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

import oracle.security.jazn.oc4j.JAZNUserAdaptor;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * OracleServerAdapter extends the ServerAdapter class.
 * It needs to interact specifically with Oracle's Application Server.
 * This is the extension class for integrating with Oracle's 9ias
 *
 */
public class OracleServerAdapter extends ServerAdapter {

    public static final String JNDI_PROTOCOL = "ormi";
    public static final String INITIAL_CONTEXT_FACTORY_CLASS =
                  "com.evermind.server.rmi.RMIInitialContextFactory";

    public static final String JMS_TOPIC_CONNECTION_FACTORY = "com.jalvono.jms.TopicConnectionFactory";
    public static final String JMS_QUEUE_CONNECTION_FACTORY = "com.jalvono.jms.QueueConnectionFactory";

    public static final String SECURITY_ADAPTER_CLASS = "com.jalvono.ui.security.oracle.JAASSecurityAdapter";
    public static final String PRINCIPAL_HANDLER_CLASS = "com.jalvono.admin.security.oracle.OASPrincipalExtractor";

    /**
     * isTimedOut treats any exception message that contains this text as a timeout.
     */
    public static final String TIMED_OUT_EXCEPTION = "RollbackException:";
    public static final String APP_ADMIN = "admin";
    public static final String APP_ADMIN_PWD = "<APP_ADMIN_PASSWORD>";

    /**
     * Cached by getJNDIProviderURL. It stays null while the property is missing or blank, so the
     * lookup runs again on every call.
     */
    private String jndiProviderURL = null;
    /**
     * Filled on the first getTransactionManager call and reused after that.
     */
    private TransactionManager tranMgr = null;

    /*
     * whether to check token expiration
     */
    private static boolean checkExpiration = true;

    static
    {
        try
        {
            String checkExpirationString = AgileUtil.getProperty("agile.sso.checkExpiration");

            // Only the text "false" in any letter case disables the check. For example "FALSE"
            // disables it, but "no" or a missing property leaves it true.
            if ( checkExpirationString != null &&
                 checkExpirationString.toLowerCase().equals("false") )
                checkExpiration = false;
        }
        catch(Throwable t)
        {
            // A failure here keeps the default of true and does not stop the class from loading.
            t.printStackTrace();
        }
    }

    public void initialize()
    {
    }

    public String getJNDIProtocol()
    {
        return JNDI_PROTOCOL;
    }

    public String getContextFactoryClass()
    {
        return INITIAL_CONTEXT_FACTORY_CLASS;
    }

    public String getAPPAdmin()
    {
        return APP_ADMIN;
    }

    public String getAPPAdminPassword()
    {
        return APP_ADMIN_PWD;
    }

    public String getJNDIProviderURL()
    {
        if ( jndiProviderURL == null )
        {
            jndiProviderURL = AgileUtil.getProperty("jndi.provider.url");
            if ( jndiProviderURL == null
                 || "".equals(jndiProviderURL.trim()) )
            {
                // A blank value is turned back into null so that callers see it as unset.
                jndiProviderURL = null;
                // debug has an empty body, so these messages produce no output.
                debug("##########################################################################");
                debug("######## Please specify the JNDI URL for the Apllication Server ##########");
                debug("######## Specify jndi.provider.url in the agile.properties      ##########");
                debug("######## For EX: jndi.provider.url=ormi://localhost/Agile       ##########");
                debug("##########################################################################");
            }
        }
        return jndiProviderURL;
    }

    public Transaction getCurrentTransaction()
        throws NamingException
    {
        try 
        {
            TransactionManager txmgr = getTransactionManager();
            return txmgr.getTransaction();
        }
        catch (SystemException se) 
        {
            // A SystemException gives null, while a NamingException from the lookup reaches the
            // caller.
            se.printStackTrace();
            return null;
        }
    }

    public byte[] getCurrentTransactionID()
    {
        try 
        {
            // The cast requires the server's own transaction type. Any other Transaction
            // implementation throws ClassCastException, which the NamingException handler does not
            // catch.
            ApplicationServerTransaction tx = (ApplicationServerTransaction) getCurrentTransaction();

            if ( tx == null ) return null;

            return tx.getGlobalID();
        }
        catch (NamingException nex)
        {
            // The checked lookup failure is rethrown as an unchecked exception carrying a message.
            throw new CMDebugException(nex, "fails to retrieve oracle transaction");
        }
    }

    public void close(LoginContext ctx)
    {
        try 
        {
            // If the logout call throws, the removal and ctx.close() are skipped. The exception is
            // printed and swallowed, so close itself never throws.
            CallbackManager.getCMObject().pcmHelperSessionLogout(-12345);
            ThreadContext.getContext().remove("PSEUDO_PRINCIPAL");
            ctx.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public UserTransaction getUserTransaction() throws NamingException 
    {
        try 
        {
            InitialContext ctx = new InitialContext();
            // Any failure, including a NamingException, is printed and turned into null even
            // though the method declares NamingException.
            return (UserTransaction)ctx.lookup("java:comp/UserTransaction");
        }
        catch (Exception se) 
        {
            se.printStackTrace();
            return null;
        }
    }

    public TransactionManager getTransactionManager() 
        throws NamingException 
    {
        if ( tranMgr == null )
        {
            InitialContext ctx = new InitialContext();
            // Uses the same JNDI name as getUserTransaction. The cast succeeds only if the bound
            // object also implements TransactionManager.
            tranMgr = (TransactionManager)ctx.lookup("java:comp/UserTransaction");
        }
        return tranMgr;
    }

    public Writer getCharacterOutputStream(Clob clob)
        throws SQLException 
    {
        // Casts to the Oracle JDBC CLOB type to get the writer, and a null clob passes through as
        // null.
        return (clob != null) ? ((CLOB)clob).getCharacterOutputStream() : null;
    }

    public OutputStream getBinaryOutputStream(Blob blob)
        throws SQLException 
    {
        return (blob != null) ? ((BLOB)blob).getBinaryOutputStream() : null;
    }

    public boolean isTimedOut(Exception ex)
    {
        String message = ex.getMessage();
        // For example, a message "Transaction RollbackException: timed out" gives true, and a null
        // message gives false.
        if ( message != null &&
             message.indexOf(TIMED_OUT_EXCEPTION) != -1 )
            return true;
        else
            return false;
    }

    public String getJMSTopicConnectionFactoryName() { return JMS_TOPIC_CONNECTION_FACTORY; }
    public String getJMSQueueConnectionFactoryName() { return JMS_QUEUE_CONNECTION_FACTORY; }

    public String getSecurityAdapterClass()
    {
        return SECURITY_ADAPTER_CLASS;
    }

    public String getPrincipalHandlerClass()
    {
        return PRINCIPAL_HANDLER_CLASS;
    }

    private void debug(String str) {}

    public Subject getSubject(Principal principal)
    {
        if (principal instanceof OC4JUser) 
        {
            // Returns the user's own Subject, so any change a caller makes to it stays on that
            // user.
            return ((OC4JUser)principal).getSubject();
        }
        else
        {
            // Return a temporary subject holding just this principal.
            Subject result = new Subject();
            result.getPrincipals().add(principal);
            return result;
        }
    }

    /**
     * Not supported on this server; always throws.
     */
    public void setSubject(Subject subject) 
    {
        throw new RuntimeException("setSubject() not supported on Oracle 9IAS");
    }


    public Object doAs(Subject subject, PrivilegedAction action)
    {
        // Saved before anything changes, so the finally block can restore it even if the action
        // throws.
        User prevUser = ThreadState.getCurrentState().user;
        try 
        {
            // The first OC4JUser found in iteration order becomes the thread's user. If there is
            // none, the thread's user does not change during the action.
            Iterator iter = subject.getPrincipals().iterator();
            while(iter.hasNext()) 
            {
                Principal principal = (Principal) iter.next();
                if (principal instanceof OC4JUser)
                {
                    ThreadState.getCurrentState().user = (User) principal;
                    break;
                }
            }
            // Runtime exceptions from the action pass through to the caller after the thread's
            // user is restored.
            return javax.security.auth.Subject.doAs(subject, action);
        }
        finally 
        {
            ThreadState.getCurrentState().user = prevUser;
        }
    }

    public Object doAs(Subject subject, PrivilegedExceptionAction action)
        throws PrivilegedActionException
    {
        User prevUser = ThreadState.getCurrentState().user;
        try 
        {
            Iterator iter = subject.getPrincipals().iterator();
            while(iter.hasNext()) 
            {
                Principal principal = (Principal) iter.next();
                if (principal instanceof OC4JUser)
                {
                    ThreadState.getCurrentState().user = (User) principal;
                    break;
                }
            }
            // Checked exceptions from the action reach the caller wrapped in
            // PrivilegedActionException, after the restore.
            return javax.security.auth.Subject.doAs(subject, action);
        }
        finally 
        {
            ThreadState.getCurrentState().user = prevUser;
        }
    }

    public Object doAs(String username, String sessionId, PrivilegedAction action)
    {
        User prevUser = ThreadState.getCurrentState().user;
        try
        {
            Subject subject = null;
            // The user manager of the current thread's application can return a SimpleUserManager
            // wrapper, a JAZN adaptor, or another User type.
            UserManager userMgr = ThreadState.getCurrentState().contextContainer.getApplication().getUserManager();
            User user = userMgr.getUser(username);

            if ( user instanceof OC4JUser )
            {
                OC4JUser oc4jUser = (OC4JUser)user;

                subject = oc4jUser.getSubject();
            }
            else if ( user instanceof JAZNUserAdaptor )
            {
                JAZNUserAdaptor jaznUser = (JAZNUserAdaptor)user;
                // A JAZN user is authenticated with a generated token, not a password.
                jaznUser.authenticate(getSSOToken(username));
                subject = jaznUser.getSubject();

                // The adaptor itself is added as a principal as well.
                ((java.util.Set)subject.getPrincipals()).add(jaznUser);
            }

            // A null user, or any type other than the two above, leaves subject null. In that case
            // the action never runs and null is returned.
            if ( subject == null )
                return null;

            ThreadState.getCurrentState().user = user;
            // For an OC4JUser this is the user's own Subject, so the added principal stays on it
            // after the call returns.
            subject.getPrincipals().add( new OASUserImpl(username, sessionId));

            return javax.security.auth.Subject.doAs(subject, action);
        }
        catch (Exception ex)
        {
            // Any exception, including one thrown by the action, is printed and the method returns
            // null. A null result can therefore mean failure, no subject, or an action that
            // returned null.
            ex.printStackTrace();
        }
        finally
        {
            ThreadState.getCurrentState().user = prevUser;
        }
        return null;
    }

    public Object doAsForSubscription(String username, String sessionId, PrivilegedAction action)
    {
        User prevUser = ThreadState.getCurrentState().user;
        User prevRunAsUser = ThreadState.getCurrentState().runAsUser;
        try
        {
            Subject subject = null;
            UserManager userMgr = ThreadState.getCurrentState().contextContainer.getApplication().getUserManager();
            User user = userMgr.getUser(username);

            if ( user instanceof OC4JUser )
            {
                OC4JUser oc4jUser = (OC4JUser)user;

                subject = oc4jUser.getSubject();
            }
            else if ( user instanceof JAZNUserAdaptor )
            {
                JAZNUserAdaptor jaznUser = (JAZNUserAdaptor)user;
                jaznUser.authenticate(getSSOToken(username));
                subject = jaznUser.getSubject();

                // The adaptor itself is added as a principal as well.
                ((java.util.Set)subject.getPrincipals()).add(jaznUser);
            }

            if ( subject == null )
                return null;

            ThreadState.getCurrentState().user = user;
            // Both the user and the run-as user are set for the action, and both are put back in
            // finally.
            ThreadState.getCurrentState().runAsUser = user;
            subject.getPrincipals().add( new OASUserImpl(username, sessionId));

            return javax.security.auth.Subject.doAs(subject, action);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            ThreadState.getCurrentState().user = prevUser;
            ThreadState.getCurrentState().runAsUser = prevRunAsUser;
        }
        return null;
    }

    public void login(String username, String passwd)  throws CMAppException
    {
    }

    /**
     * Get the subject from the current thread state
     */
    public Subject getSubjectForContext(IClientContext context) throws Exception
    {
        // Ignores the context and reads the Subject from the server's current thread state.
        return ThreadState.getCurrentState().getCurrentSubject();
    }


    private String getSSOToken(String username)
    {
        // The key is the "db.password" property. If that property is missing, the hashing below
        // throws inside its try block and the hash part stays empty.
        String ssoKey = AgileUtil.getProperty("db.password");
        return getSSOToken(username, ssoKey);
    }
    
    private String getSSOToken(String username, String ssoKey)
    {
        String token = "";
        
        try
        {
            // Hashes the UTF-8 bytes of the username followed by the key with SHA-1. The 20-byte
            // digest becomes a 28-character Base64 string.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(username.getBytes("UTF-8"));
            md.update(ssoKey.getBytes("UTF-8"));
            byte hash[] = md.digest();
            
            Base64.Encoder encoder = Base64.getEncoder();
            token = encoder.encodeToString(hash);
        }
        catch(Exception e)
        {
            // On failure the error is printed and the empty token still receives the prefix below.
            e.printStackTrace();
        }

        if ( checkExpiration )
        {
            // At 1000 ms this yields "AGILESSO::1000::" followed by the hash. Without expiration
            // the token is "AGILESSO::" plus the hash.
            token = "AGILESSO::" + System.currentTimeMillis() + "::" + token;
        }
        else
        {
            token = "AGILESSO::" + token;
        }

        return token;
    }
}
