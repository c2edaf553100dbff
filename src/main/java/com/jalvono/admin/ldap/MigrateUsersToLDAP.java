/*
 * Migrates user records from a database user table into a directory server chosen on the console.
 * main parses the options and sets up the log4j appenders. doIt then loads an optional id-mapping
 * class, asks which directory configuration to use, and reads users into a map keyed by login id:
 * all users, users matching a SQL where clause, or users listed in a failure file. It creates one
 * directory entry per user. Each failed id is written on its own line to a failure file, which a
 * later run can take back with -importfile. Ids renamed during migration are written back to the
 * database after the entry is created. Instance fields carry the parsed options and the chosen
 * service, so parseCmdArgs must run before initLogger, and prompt must run before
 * migrateUsersToLDAP.
 */
package com.jalvono.admin.ldap;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class MigrateUsersToLDAP {

    /**
     * Property read through AgileUtil.getProperty; its value, if set, is the fully qualified name
     * of an IUserIdMapping class loaded by reflection.
     */
    private static final String USER_ID_MAPPING_PROPERTY = "ldap.userid.mapping.class";
    /**
     * Compared case-sensitively with each loaded login id; only an exact match is renamed to
     * DEFAULT_ADMIN_ID.
     */
    private static final String USER_ID_TO_AVOID = "administrator";

    // Default password
    private static final String DEFAULT_PASSWORD = "agile";

    // agile admin user id
    private static String DEFAULT_ADMIN_ID = "agileadmin";
    /**
     * Set by -adminName; while false, main prints the warning about the default admin name before
     * migrating.
     */
    private static boolean agileAdminSpecify = false;

    // valid msr
    private static final String LDAP_MSR = "ldap";
    /**
     * One of the only two values accepted for -msr; the parsed value is checked and logged here.
     */
    private static final String DB_MSR = "agiledb";

    // special input file names
    private static final String DB_TO_LDAP_IMPORT_FILE = "dbtoldapuserlist.bad";
    /**
     * parseCmdArgs accepts an import file only if its name ends with this or the DB-to-LDAP name,
     * but getUsersFromDB reads an id list only for the DB-to-LDAP name.
     */
    private static final String LDAP_TO_DB_IMPORT_FILE = "ldaptodbuserlist.bad";

    // test mode limit
    private static final int TEST_LIMIT = 5;

    /**
     * Gets a file appender and a console appender in initLogger; log, logError and logStackTrace
     * all write through it.
     */
    private static final Logger logger = Logger
            .getLogger(MigrateUsersToLDAP.class);

    // failed attempts logger
    private static final Logger DBTOLDAPfailLogger = Logger
            .getLogger("dbtoldapfailLogger");
    /**
     * Writes bare lines to ./ldaptodbuserlist.bad, which initLogger reopens empty on every run; no
     * method in this class logs to it.
     */
    private static final Logger LDAPTODBfailLogger = Logger
            .getLogger("ldaptodbfailLogger");

    // options
    private boolean test;
    /**
     * Raw where-clause text from -sqlfilter, appended after " where " in getAllUsersFromDB.
     */
    private String sqlfilter;
    /**
     * Validated value of -msr; only printOptions reads it.
     */
    private String msr;
    /**
     * Log file path from -logfile; if absent, initLogger sets it to migrateuser.log in the user's
     * home directory.
     */
    private String logFile;
    /**
     * Path given with -importfile; its file name decides whether users come from an id list or
     * from the whole table.
     */
    private String importFile;
    /**
     * Ids read from the import file by initLogger before the failure file is truncated; null if
     * reading failed or no DB-to-LDAP import file was given.
     */
    private List importUserIds;
    /**
     * Set by parseCmdArgs on any bad or missing option value, or on -h; main exits with status 1
     * after logging the options.
     */
    private boolean error;

    // authenticated directory service
    private IDirService dirService;
    /**
     * Directory configuration picked in prompt; its newUserDN may be filled in from console input
     * before configID is derived from it.
     */
    private LDAPConfig config;
    /**
     * Result of loadCustomIdMappingClass; null means ids are kept except for the administrator
     * rename.
     */
    private IUserIdMapping userIdMapping;
    /**
     * Key from DirServiceFactory.getLDAPID, used by prompt to fetch dirService.
     */
    private String configID;

    /**
     * Only main creates an instance; all option state lives in its fields.
     */
    private MigrateUsersToLDAP() {
    }

    /**
     * Runs the steps in a fixed order: arguments first, because initLogger needs logFile and
     * importFile; then options are logged; then the process exits with status 1 if parsing flagged
     * an error, so even a usage error leaves a log.
     */
    public static void main(String[] args) {
        // Set before any connection is opened through ConnectionFactory.
        System.setProperty("jdbc.local", "true");

        MigrateUsersToLDAP me = new MigrateUsersToLDAP();
        me.parseCmdArgs(args);
        try {
            me.initLogger();
        } catch (IOException ioe) {
            System.out
                    .println("Unable to initialize log file, check to see if you have permission to write");
            System.exit(1);
        }
        me.printOptions();
        if (me.error) {
            System.exit(1);
        }

        // The warning is skipped once -adminName has set a name.
        if (!agileAdminSpecify) {
            printWarings();
        }

        me.doIt();
    }

    /**
     * Loads the mapping class first, so a bad class name ends the run with status 1 before any
     * console prompt or database read. A CMAppException from reading users is logged, and the
     * completion banner is still printed.
     */
    private void doIt() {
        try {
            userIdMapping = loadCustomIdMappingClass();
        } catch (Exception e) {
            logError("Unable to load external user id mapping class.");
            logStackTrace(e);
            System.exit(1);
        }

        log(true,
                "================ start user migration to LDAP ====================");

        try {

            // Sets config, configID and dirService; migrateUsersToLDAP calls
            // dirService.createUser, so this call must come first.
            prompt();

            // Map keys are the login ids as read from the database.
            Map usersFromDBMap = getUsersFromDB();

            migrateUsersToLDAP(usersFromDBMap);

        } catch (CMAppException came) {
            log("Unable to get users from DB");
            logStackTrace(came);
            came.printStackTrace();
        }

        log(true,
                "================ user migration to LDAP completed ====================");
    }

    /**
     * Loops until the typed text matches a key of the table from getValidLDAPs, or until 'q' (any
     * case) exits with status 0. The table is rebuilt and listed again after each invalid entry.
     * Exceptions from the selection steps are dropped by the empty catch, and the directory
     * service lookup below runs in any case.
     */
    private void prompt() {
        InputStreamReader isr = new InputStreamReader(System.in);
        BufferedReader br = new BufferedReader(isr);
        String id;
        Iterator it;
        Hashtable ldaps;

        try {
            while (true) {
                ldaps = getValidLDAPs();
                // An empty table means no configuration passed the agent filter, so the program
                // exits with status 0.
                if (ldaps.size() == 0) {
                    System.out.println("\nNo available SunONE LDAP found!");
                    System.exit(0);
                }

                System.out.println("\n*** Available SunONE LDPAs ***");

                it = ldaps.keySet().iterator();
                int i = 1;
                while (it.hasNext()) {
                    System.out.println("\t" + i++ + ".  "
                            + ((LDAPConfig) ldaps.get(it.next())).id);
                }
                System.out.print("\nPlease make a choice: ");

                id = br.readLine();
                if (id.equalsIgnoreCase("q"))
                    System.exit(0);

                // Keys are the strings "1", "2", ... assigned in getValidLDAPs, so the lookup
                // succeeds only for one of those exact strings.
                config = (LDAPConfig) ldaps.get(id);
                if (config != null)
                    break;
                System.err
                        .println("\n>>>>>>Invalid choice! Key in 'q' to exit.");
            }

            // Asked only when the configuration has no DN template; an empty answer takes the
            // example template with its {UID} placeholder.
            if (config.newUserDN == null || config.newUserDN.length() == 0) {
                System.out
                        .println("\nPlease provide the new user DN (Distinguished Name). Type 'q' to exit.\r\n"
                                + "Press 'Enter' to accept default value. ");
                System.out
                        .print("New user DN (\"uid={UID},ou=People,dc=directory,dc=example\"): ");
                String dn = br.readLine();
                if (dn.equalsIgnoreCase("q"))
                    System.exit(0);

                config.newUserDN = (dn.length() == 0 ? "uid={UID},ou=People,dc=directory,dc=example"
                        : dn);
            }

            // Must follow the DN choice, because the id is derived from the whole config object,
            // including newUserDN.
            configID = DirServiceFactory.getLDAPID(config);
            System.out.println("ConfigID: " + configID);

            log("============ LDAP configuration parameters =============");
            log(config.toString());
            log("========================================================");

        } catch (Exception ioe) {
        }

        try {
            // Failure here ends the run with status 1, before any user is read.
            dirService = DirServiceFactory.getServiceByConfigID(configID);
        } catch (Exception e) {
            logError("Unable to initialize directory service, please verify the LDAP configuration "
                    + "in cascading-ldap.xml");
            logStackTrace(e);
            System.exit(1);
        }
    }

    /**
     * Keeps only configurations whose agent is "SunONEDirectory" and numbers them "1", "2", ... as
     * string keys in the order the factory's table yields them. For example, three configurations
     * with one match give a table of one entry under "1".
     */
    private Hashtable getValidLDAPs() throws Exception {
        Hashtable ldaps = DirServiceFactory.init();
        Iterator it = ldaps.keySet().iterator();
        int i = 1;
        Hashtable result = new Hashtable();
        LDAPConfig config;
        String key;
        while (it.hasNext()) {
            key = (String) it.next();
            config = (LDAPConfig) ldaps.get(key);
            if (config.agent.equals("SunONEDirectory")) {
                result.put(String.valueOf(i++), config);
            }
        }

        return result;
    }

    /**
     * Returns null when the property is unset. Otherwise the class must implement IUserIdMapping
     * and have an accessible no-argument constructor, or the reflective calls throw and doIt
     * exits.
     */
    private IUserIdMapping loadCustomIdMappingClass() throws Exception {
        String className = AgileUtil.getProperty(USER_ID_MAPPING_PROPERTY);
        if (className != null) {
            log("external user id mapping class: " + className);
            Class cls = Class.forName(className);
            return (IUserIdMapping) cls.newInstance();
        }
        log("no external user id mapping");
        return null;
    }

    /**
     * Initializes logging
     */
    private void initLogger() throws IOException {
        // Pattern for the main log file: date, thread, padded level and message.
        PatternLayout pl = new PatternLayout("%d [%t] %-5p - %m%n");
        if (logFile == null) {
            logFile = System.getProperty("user.home")
                    + System.getProperty("file.separator");
            logFile += "migrateuser.log";
        }

        // always overwrite log file
        FileAppender fa = new FileAppender(pl, logFile, false);
        logger.addAppender(fa);

        // for convenience let's print most stuff to console too
        logger.addAppender(new ConsoleAppender(new PatternLayout("%m\n\n")));

        // the import list is read before the failure list below is reopened empty
        if (importFile != null && importFile.endsWith(DB_TO_LDAP_IMPORT_FILE)) {
            try {
                importUserIds = getUserIdsFromFile(importFile);
            } catch (IOException ioe) {
                // reported again when the users are loaded
            }
        }

        // special DB user id migration failure logger
        PatternLayout simplePL = new PatternLayout("%m%n");
        // Opened with append set to false in the working directory, so each run starts this
        // failure list empty; migrateUsersToLDAP writes one loaded id per line here.
        FileAppender simpleFa = new FileAppender(simplePL,
                "./dbtoldapuserlist.bad", false);
        DBTOLDAPfailLogger.addAppender(simpleFa);

        // special LDAP user id migration failure logger
        PatternLayout simplePL2 = new PatternLayout("%m%n");
        FileAppender simpleFa2 = new FileAppender(simplePL2,
                "./ldaptodbuserlist.bad", false);
        LDAPTODBfailLogger.addAppender(simpleFa2);
    }

    /**
     * Runs after parsing and logger set-up, so options are recorded even when main is about to
     * exit on an error.
     */
    private void printOptions() {
        if (msr != null) {
            log(" msr: " + msr);
        }
        if (sqlfilter != null) {
            log(" filter: " + sqlfilter);
        }
        log("DEFAULT_ADMIN_ID: " + DEFAULT_ADMIN_ID);

    }

    /**
     * Scans only leading arguments that start with "-"; the first argument without the dash ends
     * parsing, and the rest are ignored. Each option that takes a value consumes the next
     * argument. A trailing -msr with no value sets nothing and flags no error, while the other
     * valued options flag an error. Any unknown option, or -h, sets error, and the usage line is
     * printed once at the end.
     */
    private void parseCmdArgs(String[] args) {
        int i = 0;
        while (i < args.length && args[i].startsWith("-")) {
            String arg = args[i++];
            if (arg.equals("-msr")) {
                if (i < args.length) {
                    msr = args[i++];
                    if (!(msr.equals(LDAP_MSR) || msr.equals(DB_MSR))) {
                        System.err
                                .println("the -msr value must be either ldap or agiledb");
                        error = true;
                    }
                }
            } else if (arg.equals("-sqlfilter")) {
                if (i < args.length) {
                    sqlfilter = args[i++];
                } else {
                    System.err.println("-sqlfilter (where clause)");
                    error = true;
                }
            } else if (arg.equals("-test")) {
                test = true;
            } else if (arg.equals("-h")) {
                error = true;
            } else if (arg.equals("-adminName")) {
                if (i < args.length) {
                    // Overwrites the static default used to rename the administrator account
                    // during migration.
                    DEFAULT_ADMIN_ID = args[i++];
                    agileAdminSpecify = true;
                } else {
                    System.err.println("-adminName (New Name for the "
                            + "agile administrator account)");
                    error = true;
                }
            } else if (arg.equals("-logfile")) {
                if (i < args.length) {
                    logFile = args[i++];
                } else {
                    System.err.println("-logfile (absolute path for log file)");
                    error = true;
                }
            } else if (arg.equals("-importfile")) {
                if (i < args.length) {
                    importFile = args[i++];
                    // Only the file name suffix is checked, so a path such as
                    // /tmp/dbtoldapuserlist.bad is accepted.
                    if (!importFile.endsWith(DB_TO_LDAP_IMPORT_FILE)
                            && !importFile.endsWith(LDAP_TO_DB_IMPORT_FILE)) {
                        System.err
                                .println(" The name of the import file must be either "
                                        + "'dbtoldapuserlist.bad' or 'ldaptodbuserlist.bad'");
                        error = true;
                    }
                } else {
                    System.err
                            .println("-importFile (dbtoldapuserlist.bad | ldaptodbuserlist.bad)");
                    error = true;
                }
            } else {
                System.err.println("invalid option " + arg);
                error = true;
            }
        }

        if (error) {
            System.err
                    .println("Usage: [-adminName (admin user id)] [-msr (ldap | agiledb)] -importfile [dbtoldapuserlist.bad |"
                            + " ldaptodbuserlist.bad]");
        }
    }

    /**
     * Processes users in the map's iteration order. Each user is renamed, escaped, created in the
     * directory with DEFAULT_PASSWORD, and then renamed in the database if needed. A failure for
     * one user is logged and counted, and the loop moves on. With -test, the loop stops after five
     * users, counting failures. Exceptions outside the per-user block are dropped by the outer
     * catch, so no summary is printed then.
     */
    private void migrateUsersToLDAP(Map allUserMap) {
        List failList = new ArrayList(10);
        int count = 0;
        int failureCount = 0;
        try {
            Collection allUsers = allUserMap.values();

            int totalCount = allUsers.size();

            log(true, "------------ Migrating " + allUsers.size()
                    + " users to LDAP");

            String origUserId = null;
            Iterator it = allUsers.iterator();
            while (it.hasNext()) {

                DirUser nextUser = (DirUser) it.next();
                String loadedUserId = nextUser.getUserId();
                // Computed before any rename, so the same flag chooses both the rename and the
                // later database update for this user.
                boolean isAdmin = nextUser.getUserId().equals(USER_ID_TO_AVOID);

                try {
                    if (isAdmin) {
                        // always change agile admin user id so it does not
                        // conflict with LDAP adminsitrative accounts
                        nextUser.setUserId(DEFAULT_ADMIN_ID);
                    }
                    // Map custom user id
                    else if (userIdMapping != null) {
                        // Kept so the database row can be found by its old login id after the user
                        // object is renamed.
                        origUserId = nextUser.getUserId();
                        String newUserId = userIdMapping.mapUserId(nextUser);
                        // Checked only against the original login ids used as map keys. For
                        // example, mapping "jsmith" to "john" fails this user if another loaded
                        // user has login id "john".
                        if (!newUserId.equals(nextUser.getUserId())
                                && allUserMap.get(newUserId) != null) {
                            // error if two users have same id after migration
                            AdminException ex = new AdminException(
                                    20204,
                                    PCMessagesI18N.ADMIN_MIGRATE_SAME_ID);
                            throw new Exception(ex.getMessage());
                        }
                        nextUser.setUserId(newUserId);
                    }

                    // fix any required fields
                    validateReuiredFields(nextUser);

                    dirService.createUser(nextUser, DEFAULT_PASSWORD);

                    System.out.print(".");

                    // The database is updated only after createUser succeeds, so a user whose
                    // directory entry failed keeps their old login id in the table.
                    if (isAdmin) {
                        // also update agile admin user in DB too
                        updateAdminLoginIdInDB(USER_ID_TO_AVOID,
                                nextUser.getUserId());
                    }
                    // update user id
                    else if (userIdMapping != null
                            && !nextUser.getUserId().equals(origUserId)) {
                        log("updating user id in DB to: "
                                + nextUser.getUserId());
                        updateAdminLoginIdInDB(origUserId, nextUser.getUserId());
                    }
                } catch (Exception e) {
                    log(true, "----------- migrated user: "
                            + nextUser.getUserId() + "....FAILED");
                    // Writes the id as loaded, before mapping or escaping, so the failure file can
                    // be passed back through -importfile and matched against the table.
                    DBTOLDAPfailLogger.debug(loadedUserId);
                    failureCount++;
                    logStackTrace(e);
                    failList.add(nextUser);
                    e.printStackTrace();
                }

                if (test) {
                    if (++count == TEST_LIMIT) {
                        break;
                    }
                }
            } // end while (it.hasNext())
            System.out.println();
            System.out.println();
            printSummary("User Migration From DB To LDAP Summary", failList,
                    totalCount, failureCount);
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Swallows only SQLException and logs an update statement for an operator to run by hand;
     * other runtime exceptions reach the caller's per-user catch.
     */
    private void updateAdminLoginIdInDB(String oldUserId, String newUserId) {
        try {
            log("updating username \"" + oldUserId + "\" to \"" + newUserId
                    + "\" in the database....");
            updateUserIdInDB(oldUserId, newUserId);
        } catch (SQLException sqe) {
            log("==== Failed to update username for " + oldUserId
                    + " in the database! ========");
            log("To fix this, please run the following statement manually on the agile database:");
            log("update agileuser set loginid = '" + newUserId
                    + "' where loginid = '" + oldUserId + "';");
            log("===================================================================");

        }
    }

    /**
     * Updates every row whose login id equals oldLoginId; zero matching rows raises no error. The
     * connection is released in finally whether or not the update succeeds.
     */
    private void updateUserIdInDB(String oldLoginId, String newLoginId)
            throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("update agileuser set loginid = ? where loginid = ?");
            ps.setString(1, newLoginId);
            ps.setString(2, oldLoginId);
            ps.executeUpdate();
        } finally {
            cleanup(con, ps, null);
        }
    }

    /**
     * Replaces name, id, title and email with their escaped forms. Any of these that is null or
     * blank becomes a single space, so an empty last name is stored as " ".
     */
    private void validateReuiredFields(DirUser user) throws Exception {
        user.setFirstName(escapeLDAPReservedChars(user.getFirstName()));
        user.setLastName(escapeLDAPReservedChars(user.getLastName()));
        user.setUserId(escapeLDAPReservedChars(user.getUserId()));
        user.setTitle(escapeLDAPReservedChars(user.getTitle()));
        user.setEmail(escapeLDAPReservedChars(user.getEmail()));
    }

    /**
     * The success figure is totalCount minus failureCount, using the size of the whole loaded map.
     * Failed users are listed by their toString form.
     */
    private void printSummary(String msg, List failList, int totalCount,
            int failureCount) {
        log(true,
                "================ Summary =============");
        log(true, msg);
        log(true, "There are " + totalCount + " users to migrate.");
        log(true, "Sucessfully migrated " + (totalCount - failureCount)
                + " users.");
        if (failureCount > 0) {
            log(true, "Failed to migrate " + failureCount + " users.");
        }

        if (!failList.isEmpty()) {
            log(true, "------- Unable to migrate the following users ------");
            Iterator itr = failList.iterator();
            while (itr.hasNext()) {
                log(true, itr.next().toString());
            }
        }

    }

    /**
     * Uses the id list only when the import file name ends with the DB-to-LDAP failure file name.
     * Any other case, including no import file, loads the whole table, filtered by -sqlfilter if
     * one was given. A read error is logged and rethrown as CMAppException.
     */
    private Map getUsersFromDB() throws CMAppException {
        if (importFile != null && importFile.endsWith(DB_TO_LDAP_IMPORT_FILE)) {
            try {
                List userIdList = importUserIds != null ? importUserIds
                        : getUserIdsFromFile(importFile);
                return getUsersFromDB(userIdList);
            } catch (IOException ioe) {
                log("Unable to read user ids from file: "
                        + importFile);
                logStackTrace(ioe);
                throw new CMAppException(ioe);
            }
        } else {
            return getAllUsersFromDB();
        }
    }

    /**
     * Returns one entry per line, unchanged; blank lines become empty ids. The reader is closed
     * only when reading finishes without an exception.
     */
    private List getUserIdsFromFile(String file) throws IOException {
        log("file: " + file);
        BufferedReader in = new BufferedReader(
                new FileReader(file));
        List userIdList = new ArrayList(10);
        String userId;
        while ((userId = in.readLine()) != null) {
            userIdList.add(userId);
        }
        in.close();
        return userIdList;
    }

    /**
     * Selects all columns, because constructDirUser reads several of them by name.
     */
    private static final String ALL_USERS_SQL = "SELECT * FROM AGILEUSER";

    /**
     * Builds one "?" per id, so three ids give " loginid in (?, ?, ? )" bound in list order. An
     * empty list gives " loginid in ( )" with no values bound. Rows repeating a login id overwrite
     * earlier ones in the returned map.
     */
    private Map getUsersFromDB(List userIdList) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        Map userMap = new HashMap(80);

        // one bind parameter per user id
        StringBuffer buf = new StringBuffer(userIdList.size() * 8);
        buf.append(" loginid in (");
        int i = 0;
        for (Iterator itr = userIdList.iterator(); itr.hasNext();) {
            itr.next();
            if (i > 0) {
                buf.append(", ");
            }
            buf.append("?");
            i++;
        }
        buf.append(" )");

        try {
            con = getConnection();
            String sql = ALL_USERS_SQL + " where " + buf.toString();
            log(sql);

            ps = con.prepareStatement(sql);
            // JDBC parameter indexes start at 1, hence j + 1.
            for (int j = 0; j < userIdList.size(); j++) {
                ps.setString(j + 1, (String) userIdList.get(j));
            }
            rset = ps.executeQuery();
            DirUser dirUser;
            while (rset.next()) {
                dirUser = constructDirUser(rset);
                userMap.put(dirUser.getUserId(), dirUser);
            }

            return userMap;
        } catch (SQLException sqe) {
            throw new CMAppException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }
    }

    /**
     * Appends sqlfilter to the query text unchanged, after " where ". Rows are keyed by login id,
     * so a repeated id keeps only the last row read.
     */
    private Map getAllUsersFromDB() throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        Map userMap = new HashMap(80);

        try {
            con = getConnection();
            if (sqlfilter != null) {
                String sql = ALL_USERS_SQL + " where " + sqlfilter;
                log(sql);
                ps = con.prepareStatement(sql);
            } else {
                ps = con.prepareStatement(ALL_USERS_SQL);
            }
            rset = ps.executeQuery();
            DirUser dirUser;
            while (rset.next()) {
                dirUser = constructDirUser(rset);
                userMap.put(dirUser.getUserId(), dirUser);
            }

            return userMap;
        } catch (SQLException sqe) {
            throw new CMAppException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }
    }

    /**
     * Null text columns become empty strings through convertString. When both names are empty, the
     * login id becomes the first name; for example, a row with login "jdoe" and null names gives
     * first name "jdoe" and last name "". The login id itself is stored as read, with no null
     * conversion.
     */
    private DirUser constructDirUser(ResultSet rset) throws SQLException {

        DirUser user = new DirUser();

        String firstName = null;
        String lastName = null;
        String loginID = null;

        loginID = rset.getString("loginID");
        user.setUserId(loginID);
        user.setTitle(convertString(rset.getString("title")));

        firstName = convertString(rset.getString("first_name"));
        lastName = convertString(rset.getString("last_name"));

        if (firstName.length() == 0 && lastName.length() == 0) {
            firstName = loginID;
        }

        user.setFirstName(firstName);
        user.setLastName(lastName);

        user.setEmail(convertString(rset.getString("Email")));

        user.setFax(convertString(rset.getString("Fax")));

        user.setMobile(convertString(rset.getString("mobile")));

        user.setWorkPhone(convertString(rset.getString("work_Phone")));

        return user;
    }

    /**
     * Maps null to "" so the length checks in constructDirUser do not throw.
     */
    private String convertString(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Each call takes a new connection from the local factory; callers release it through cleanup.
     */
    private Connection getConnection() throws SQLException {
        return ConnectionFactory.getLocalFactory().getConnection();
    }

    /**
     * Closes the result set, then the statement, then the connection, each in its own try, so a
     * failure closing one does not stop the others. Null arguments are skipped.
     */
    private void cleanup(Connection con, PreparedStatement pstmt, ResultSet rset) {

        try {
            if (rset != null) {
                rset.close();
            }
        } catch (Exception ex) {
        }
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ex) {
        }
        try {
            if (con != null) {
                con.close();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Printed before the migration starts; the text names "agileadmin", which matches
     * DEFAULT_ADMIN_ID only when -adminName was not given.
     */
    private static void printWarings() {
        System.out
                .println("*************************************************************************");
        System.out
                .println("When migrating user data to directory server, the new username must NOT be set to \"Administrator\" ");
        System.out
                .println("or \"admin\" so that it does not clash with an existing username in the directory server.");
        System.out
                .println("This tool will use the username \"agileadmin\" for the existing \"Administrator\" account.");
        System.out
                .println("If you wish to use a different name, please abort by CTRL-C and provide an argument such as:");
        System.out
                .println(">> migrate-users -adminName myadmin");
        System.out
                .println("(NOTE: DO NOT USE \"administrator\" or \"admin\" here!)");
        System.out
                .println("*************************************************************************");
        System.out
                .println("Continue if you wish to accept the default username of \"agileadmin\"");
        System.out
                .println("**********************************************************************\r\n");
    }

    /**
     * Logs at error level, unlike log, which uses debug.
     */
    private static void logError(String msg) {
        logger.error(msg);
    }

    /**
     * Both branches call log(String), so the flag does not change the output.
     */
    private static void log(boolean regardless, String msg) {
        if (regardless)
            log(msg);
        else
            log(msg);
    }

    /**
     * Goes to every appender set on the main logger by initLogger, console included.
     */
    private static void log(String msg) {
        logger.debug(msg);
    }

    /**
     * Renders the whole stack trace into one string and logs it as a single message.
     */
    private void logStackTrace(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        log(true, sw.toString());
        pw.close();
    }

    /**
     * Escapes names with special LDAP chars, so they can be added to the DIT as
     * RDN without an LDAPException.
     */
    private static String escapeLDAPReservedChars(String s) {
        // Null or blank input returns a single space, never an empty string.
        if (s == null || s.trim().length() == 0)
            return " ";

        final int length = s.length();
        StringBuffer sb = new StringBuffer(length + 5);

        // a leading space or '#' is escaped
        if (s.charAt(0) == ' ' || s.charAt(0) == '#')
            sb.append("\\");

        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            switch (c) {
            case '/':
                sb.append("\\/");
                break;
            case '"':
                sb.append("\\\"");
                break;
            // Unlike the other characters, '=' is written as the hex escape \3D, so "a=b" becomes
            // "a\3Db".
            case '=':
                sb.append("\\3D");
                break;
            case '<':
                sb.append("\\<");
                break;
            case '>':
                sb.append("\\>");
                break;
            case '+':
                sb.append("\\+");
                break;
            case ',':
                sb.append("\\,");
                break;
            case ';':
                sb.append("\\;");
                break;
            // A backslash is doubled, so a value already holding escapes is escaped again.
            case '\\':
                sb.append("\\\\");
                break;
            default:
                sb.append(c);
            }
        }

        // The escaped string is returned as is, so every character is kept.
        return sb.toString();
    }
}
