// Stands in for the WebLogic server: the program's start. Opens the database named in
// agile.properties (db.url, db.user, db.password as AgileUtil reads them; a new database
// gets the db/*.sql scripts of the class path, in name order), binds in the in-JVM JNDI
// tree the data source, the transaction manager, the JMS connection factories and
// destinations, and the homes of the beans of META-INF/ejb-jar.xml, starts the
// message-driven beans, runs the startup class, publishes the web services of
// server-config.wsdd (Axis, over HTTP on the port of server.loc), listens for clients in
// other JVMs at the port of weblogic.jndi.provider.url (weblogic.jndi.RemoteNaming, JDK
// RMI) and says when it is ready.
//
//   java -cp <classes and libraries> weblogic.Server [name=value ...]
//
// The name=value arguments are handed to the startup class (e.g.
// config-log-file=log4j.xml).
package weblogic;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

import javax.jms.Destination;
import javax.naming.Context;
import javax.naming.InitialContext;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3StartupDef;
import weblogic.ejb.container.BeanDescriptor;
import weblogic.ejb.container.DeploymentDescriptor;
import weblogic.ejb.container.EJBContainer;
import weblogic.jdbc.internal.ConnectionPool;
import weblogic.jms.internal.JMSServer;
import weblogic.jndi.RemoteNaming;
import weblogic.jndi.internal.WLContext;
import weblogic.transaction.internal.TransactionManagerImpl;
import weblogic.transaction.internal.TxDataSource;

public class Server
{
    public static final String CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";

    /** The startup classes, run in this order. */
    public static final String[] STARTUP_CLASSES = {
        "com.jalvono.admin.server.startup.weblogic.ADStartup"
    };

    /** JNDI names of the data source (DefaultConnectionFactory's defaults). */
    public static final String[] DATASOURCE_NAMES = {
        "java:comp/env/jdbc/AgileContentPool", "ContentDataSource"
    };

    public static final String[] USER_TRANSACTION_NAMES = {
        "javax.transaction.UserTransaction", "java:comp/UserTransaction"
    };

    public static final String TRANSACTION_MANAGER_NAME = "javax.transaction.TransactionManager";

    public static final String PROPERTIES = "agile.properties";
    public static final String AGILE_UTIL = "com.jalvono.util.sql.AgileUtil";
    public static final String JNDI_PROPERTIES = "com/jalvono/util/ejb/AGILE_JNDI.properties";
    public static final String EJB_JAR = "META-INF/ejb-jar.xml";
    /** The web services the server publishes (Axis deployment), at /axis/services/name. */
    public static final String WEB_SERVICES = "server-config.wsdd";
    public static final String SCRIPT_DIR = "db";

    /** Unused connections the pool keeps open. */
    private static final int POOL_IDLE = 10;

    private Properties props;
    private ConnectionPool pool;
    private JMSServer jms;
    private EJBContainer container;
    private SimpleAxisServer webServices;
    private RemoteNaming remote;

    public static void main(String[] args)
    {
        final Server server = new Server();
        try
        {
            server.start(args);
        }
        catch (Throwable t)
        {
            log("<Critical> <WebLogicServer> Server failed to start: " + t);
            t.printStackTrace();
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            public void run()
            {
                server.stop();
            }
        });
        synchronized (server)
        {
            while (true)
            {
                try
                {
                    server.wait();
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        }
    }

    /**
     * Starts the server in this JVM and returns once it is running.
     *
     * @param args name=value arguments for the startup classes
     */
    public void start(String[] args) throws Exception
    {
        log("<Notice> <WebLogicServer> Server starting");
        RemoteNaming.setServerStarted(true);
        if (System.getProperty(Context.INITIAL_CONTEXT_FACTORY) == null)
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, CONTEXT_FACTORY);
        ClassLoader loader = Server.class.getClassLoader();
        props = agileProperties(loader);
        Context ctx = new InitialContext();

        // database
        String url = property("db.url");
        if (url == null)
            throw new IllegalStateException("db.url is not set in " + PROPERTIES);
        String driver = property("db.driver");
        if (driver != null && driver.trim().length() > 0)
        {
            try
            {
                Class.forName(driver.trim(), true, loader);
            }
            catch (ClassNotFoundException e)
            {
                log("<Warning> <JDBC> Driver class " + driver + " not found; using DriverManager's drivers");
            }
        }
        // The pool is built only from db.url, db.user and db.password of agile.properties (after
        // system-property overrides), with an optional db.driver class loaded first; WebLogic
        // defines its connection pools and data sources in the domain's configuration.
        pool = new ConnectionPool(url, property("db.user"), property("db.password"), POOL_IDLE);
        Connection c = pool.getConnection();
        try
        {
            if (isNewDatabase(c))
                runScripts(c, loader);
        }
        finally
        {
            c.close();
        }
        TxDataSource ds = new TxDataSource(pool);
        for (int i = 0; i < DATASOURCE_NAMES.length; i++)
            ctx.rebind(DATASOURCE_NAMES[i], ds);
        if (property("datasource") != null)
            ctx.rebind(property("datasource"), ds);
        if (property("datasource.ref") != null)
            ctx.rebind(property("datasource.ref"), ds);
        log("<Info> <JDBC> Data source bound for " + url);

        // transactions
        TransactionManagerImpl tm = TransactionManagerImpl.getInstance();
        for (int i = 0; i < USER_TRANSACTION_NAMES.length; i++)
            ctx.rebind(USER_TRANSACTION_NAMES[i], tm);
        ctx.rebind(TRANSACTION_MANAGER_NAME, tm);

        // deployment data
        DeploymentDescriptor dd = null;
        InputStream in = loader.getResourceAsStream(EJB_JAR);
        if (in == null)
            log("<Warning> <EJB> No " + EJB_JAR + " on the class path: no beans deployed");
        else
        {
            try
            {
                dd = new DeploymentDescriptor(in);
            }
            finally
            {
                in.close();
            }
        }

        // JMS
        try
        {
            jms = new JMSServer();
        }
        catch (ClassNotFoundException e)
        {
            log("<Warning> <JMS> No JMS broker on the class path (" + e.getMessage()
                + "): no JMS factories, destinations or message-driven beans");
        }
        if (jms != null)
            bindJMS(ctx, load(loader, JNDI_PROPERTIES), dd);

        // beans
        container = new EJBContainer();
        if (dd != null)
        {
            container.deploySessionBeans(dd, ctx, loader);
            if (jms != null)
            {
                container.startMessageDrivenBeans(dd, ctx, jms.getConnection(), loader);
                jms.start();
            }
        }

        // startup classes
        Hashtable startupArgs = new Hashtable();
        for (int i = 0; args != null && i < args.length; i++)
        {
            int eq = args[i].indexOf('=');
            if (eq > 0)
                startupArgs.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        for (int i = 0; i < STARTUP_CLASSES.length; i++)
            runStartup(STARTUP_CLASSES[i], startupArgs, loader);

        // web services
        InputStream services = loader.getResourceAsStream(WEB_SERVICES);
        if (services != null)
        {
            try
            {
                URL loc = new URL(property("server.loc"));
                // The web services get a socket of their own at the port of server.loc, and port 0
                // is replaced by the free port chosen and written back to server.loc; WebLogic
                // serves its web services on the server's own listen port.
                ServerSocket socket = new ServerSocket(loc.getPort());
                if (loc.getPort() == 0)
                {
                    // port 0: a free port, which then is the server's location
                    loc = new URL(loc.getProtocol(), loc.getHost(), socket.getLocalPort(), "");
                    props.setProperty("server.loc", loc.toString());
                }
                webServices = new SimpleAxisServer();
                webServices.setMyConfig(new FileProvider(services));
                webServices.setServerSocket(socket);
                webServices.start(true);
                log("<Info> <WebService> Web services of " + WEB_SERVICES + " at " + loc + "/axis/services/");
            }
            catch (Exception e)
            {
                webServices = null;
                log("<Warning> <WebService> Web services not published: " + e);
            }
        }

        // clients in other JVMs
        String t3 = property("weblogic.jndi.provider.url");
        if (t3 != null)
        {
            try
            {
                // Clients of other JVMs reach the JNDI tree through JDK RMI at the address listen
                // returns, which replaces weblogic.jndi.provider.url; WebLogic clients use its t3
                // protocol instead. A failure here, as with the web services, only logs a warning,
                // and the server still reports RUNNING.
                remote = new RemoteNaming();
                props.setProperty("weblogic.jndi.provider.url", remote.listen(t3));
                log("<Info> <RMI> Clients of other JVMs log in at " + property("weblogic.jndi.provider.url"));
            }
            catch (Exception e)
            {
                remote = null;
                log("<Warning> <RMI> Not listening for clients of other JVMs at " + t3 + ": " + e);
            }
        }

        log("<Notice> <WebLogicServer> Server started in RUNNING mode");
    }

    /**
     * Stops the web services, the listener of remote clients, the message-driven beans, the
     * JMS server and the connection pool, and empties the JNDI tree.
     */
    public void stop()
    {
        if (webServices != null)
            webServices.stop();
        try
        {
            if (remote != null)
                remote.close();
        }
        catch (Exception e)
        {
            log("<Warning> <RMI> " + e);
        }
        RemoteNaming.setServerStarted(false);
        if (container != null)
            container.stop();
        if (jms != null)
            jms.stop();
        if (pool != null)
            pool.close();
        WLContext.clearAll();
        webServices = null;
        remote = null;
        container = null;
        jms = null;
        pool = null;
    }

    /**
     * The properties as the project reads them (AgileUtil.getProperties: agile.properties
     * with system-property overrides and db.password decrypted); agile.properties with
     * system-property overrides when AgileUtil does not load.
     */
    private static Properties agileProperties(ClassLoader loader) throws Exception
    {
        try
        {
            Class util = Class.forName(AGILE_UTIL, true, loader);
            Properties p = (Properties) util.getMethod("getProperties", new Class[0])
                .invoke(null, new Object[0]);
            if (p != null && !p.isEmpty())
                return p;
        }
        catch (Throwable t)
        {
            log("<Warning> <WebLogicServer> " + AGILE_UTIL + " not usable (" + t
                + "); reading " + PROPERTIES + " as it is");
        }
        Properties p = load(loader, PROPERTIES);
        for (Enumeration e = p.propertyNames(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            String v = System.getProperty(key);
            if (v != null && v.length() > 0)
                p.setProperty(key, v);
        }
        return p;
    }

    private String property(String key)
    {
        return props.getProperty(key);
    }

    private static Properties load(ClassLoader loader, String resource) throws Exception
    {
        Properties p = new Properties();
        InputStream in = loader.getResourceAsStream(resource);
        if (in == null)
        {
            log("<Warning> <WebLogicServer> " + resource + " not found on the class path");
            return p;
        }
        try
        {
            p.load(in);
        }
        finally
        {
            in.close();
        }
        return p;
    }

    /**
     * True when the database holds no tables of its own yet.
     */
    private static boolean isNewDatabase(Connection c) throws SQLException
    {
        DatabaseMetaData md = c.getMetaData();
        ResultSet rs = md.getTables(null, null, "%", null);
        try
        {
            while (rs.next())
            {
                String schema = rs.getString("TABLE_SCHEM");
                String type = rs.getString("TABLE_TYPE");
                if (schema != null && (schema.equalsIgnoreCase("INFORMATION_SCHEMA")
                    || schema.equalsIgnoreCase("PG_CATALOG")))
                    continue;
                if (type != null && type.toUpperCase().indexOf("SYSTEM") >= 0)
                    continue;
                return false;
            }
            return true;
        }
        finally
        {
            rs.close();
        }
    }

    /**
     * Runs the db/*.sql scripts of the class path in name order (H2 RUNSCRIPT).
     */
    private static void runScripts(Connection c, ClassLoader loader) throws Exception
    {
        List names = new ArrayList();
        URL dir = loader.getResource(SCRIPT_DIR);
        if (dir == null)
        {
            log("<Info> <JDBC> New database; no " + SCRIPT_DIR + "/*.sql scripts on the class path");
            return;
        }
        if ("file".equals(dir.getProtocol()))
        {
            String[] files = new File(dir.toURI()).list();
            for (int i = 0; files != null && i < files.length; i++)
            {
                if (files[i].endsWith(".sql"))
                    names.add(files[i]);
            }
        }
        else if ("jar".equals(dir.getProtocol()))
        {
            JarFile jar = ((JarURLConnection) dir.openConnection()).getJarFile();
            for (Enumeration e = jar.entries(); e.hasMoreElements();)
            {
                String n = ((JarEntry) e.nextElement()).getName();
                String prefix = SCRIPT_DIR + "/";
                if (n.startsWith(prefix) && n.endsWith(".sql")
                    && n.indexOf('/', prefix.length()) < 0)
                    names.add(n.substring(prefix.length()));
            }
        }
        Collections.sort(names);
        Statement st = c.createStatement();
        try
        {
            for (Iterator it = names.iterator(); it.hasNext();)
            {
                String n = (String) it.next();
                log("<Info> <JDBC> New database: running " + SCRIPT_DIR + "/" + n);
                st.execute("RUNSCRIPT FROM 'classpath:/" + SCRIPT_DIR + "/" + n + "' CHARSET 'UTF-8'");
            }
        }
        finally
        {
            st.close();
        }
    }

    /**
     * Binds the connection factories and destinations: the JNDI_JMS_* entries of
     * AGILE_JNDI.properties (*CONNECTION_FACTORY: the factory; *TOPIC*: a topic; others:
     * queues), the destinations of the message-driven beans (of their type) and the
     * message destinations of the assembly descriptor (queues, unless a bean listens on
     * them as a topic).
     */
    private void bindJMS(Context ctx, Properties jndi, DeploymentDescriptor dd) throws Exception
    {
        Map destinations = new HashMap();
        for (Enumeration e = jndi.propertyNames(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            if (!key.startsWith("JNDI_JMS_"))
                continue;
            String name = jndi.getProperty(key).trim();
            if (key.indexOf("CONNECTION_FACTORY") >= 0)
                ctx.rebind(name, jms.getConnectionFactory());
            else
                destinations.put(name, Boolean.valueOf(key.indexOf("TOPIC") >= 0));
        }
        if (dd != null)
        {
            for (Iterator it = dd.getBeans().iterator(); it.hasNext();)
            {
                BeanDescriptor d = (BeanDescriptor) it.next();
                if (d.isMessageDriven() && d.getDestination() != null)
                    destinations.put(d.getDestination(), Boolean.valueOf(d.isTopic()));
            }
            for (Iterator it = dd.getMessageDestinations().iterator(); it.hasNext();)
            {
                String name = (String) it.next();
                if (!destinations.containsKey(name))
                    destinations.put(name, Boolean.FALSE);
            }
        }
        for (Iterator it = destinations.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            String name = (String) e.getKey();
            boolean topic = ((Boolean) e.getValue()).booleanValue();
            Destination dest = topic ? jms.createTopic(name) : jms.createQueue(name);
            ctx.rebind(name, dest);
            log("<Info> <JMS> Bound " + (topic ? "topic " : "queue ") + name);
        }
    }

    /**
     * Runs a startup class (T3StartupDef); one that is not on the class path is skipped.
     */
    private static void runStartup(String className, Hashtable args, ClassLoader loader)
        throws Exception
    {
        Class c;
        try
        {
            c = Class.forName(className, true, loader);
        }
        catch (ClassNotFoundException e)
        {
            log("<Warning> <WebLogicServer> Startup class " + className + " not found; skipped");
            return;
        }
        catch (LinkageError e)
        {
            log("<Warning> <WebLogicServer> Startup class " + className + " does not load (" + e
                + "); skipped");
            return;
        }
        T3StartupDef startup = (T3StartupDef) c.getDeclaredConstructor().newInstance();
        startup.setServices(new T3ServicesDef()
        {
        });
        String name = className.substring(className.lastIndexOf('.') + 1);
        String result = startup.startup(name, args);
        log("<Info> <WebLogicServer> Startup class " + name + " returned " + result);
    }

    static void log(String s)
    {
        System.out.println("<" + new Date() + "> " + s);
    }
}
