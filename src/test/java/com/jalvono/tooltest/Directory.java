/*
 * Starts an in-memory LDAP directory for the tool tests and builds the LDAP configuration XML that
 * points at it. A test calls start first, then passes the server's listen port to ldapConfig.
 */
package com.jalvono.tooltest;

import com.jalvono.util.BF;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/** The directory server of the LDAP tools' tests: UnboundID's in-memory server. */
public class Directory {

    public static final String ADMIN = "cn=Directory Manager";
    public static final String PASSWORD = "secret";
    public static final String BASE = "dc=example,dc=com";

    /** Starts a directory on a free port with ou=people holding jdoe and asmith (person, inetOrgPerson). */
    public static InMemoryDirectoryServer start() throws Exception {
        // Every added entry must lie under this base DN, which the server accepts as its only
        // suffix.
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(BASE);
        // Lets the ADMIN DN that ldapConfig writes into the configuration bind with PASSWORD.
        cfg.addAdditionalBindCredentials(ADMIN, PASSWORD);
        // Port 0 lets the system choose a free port; callers read it with getListenPort after
        // start returns.
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        InMemoryDirectoryServer ds = new InMemoryDirectoryServer(cfg);
        // The base and ou=people entries come first, because an entry can only be added under an
        // existing parent.
        ds.add("dn: " + BASE, "objectClass: top", "objectClass: domain", "dc: example");
        ds.add("dn: ou=people," + BASE, "objectClass: top", "objectClass: organizationalUnit", "ou: people");
        ds.add("dn: uid=jdoe,ou=people," + BASE, "objectClass: person", "objectClass: inetOrgPerson", "uid: jdoe", "cn: John Doe",
               "sn: Doe", "givenName: John", "mail: jdoe@example.com");
        ds.add("dn: uid=asmith,ou=people," + BASE, "objectClass: person", "objectClass: inetOrgPerson", "uid: asmith",
               "cn: Ann Smith", "sn: Smith", "givenName: Ann", "mail: asmith@example.com");
        // Listening begins only after all entries exist, so a client never sees a partly built
        // directory.
        ds.startListening();
        return ds;
    }

    /** An LDAP configuration (as stored in CLOB_DATA 2000007328) for the directory on port. */
    public static String ldapConfig(int port) throws Exception {
        // A one-level search under ou=people with (uid=*) matches exactly jdoe and asmith. The url
        // embeds the given port, and the password element holds BF.encrypt(PASSWORD) rather than
        // the plain value.
        return "<ldap-config><ldap id=\"people\" enabled=\"true\" fail-attempts=\"0\">"
            + "<agent>SunONEDirectory</agent><url>ldap://localhost:" + port + "</url>"
            + "<user-path>ou=people," + BASE + "</user-path><search-scope>ONE_LEVEL</search-scope>"
            + "<search-filter>(uid=*)</search-filter><mechanism>simple</mechanism>"
            + "<ldapuser><user>" + ADMIN + "</user><password>" + BF.encrypt(PASSWORD)
            + "</password></ldapuser></ldap></ldap-config>";
    }
}
