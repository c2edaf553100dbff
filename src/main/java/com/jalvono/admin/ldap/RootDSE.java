package com.jalvono.admin.ldap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * This class represents a RootDSE find the supported controls in LDAP Server.
 * 
 */
public class RootDSE {

    /**
     * The root DSE attribute that lists the control OIDs the server supports.
     */
    private static final String SUPPORTED_CONTROL = "supportedControl";

    private HashMap attributes;

    /**
     * Instances come only from getRootDSE.
     */
    private RootDSE() {
        attributes = new HashMap();
    }

    /**
     * {@code getRootDSE} is the only way of creating a instance of this class.
     * Given an DirContext object, this method reads the RootDSE and returns
     * corresponding RootDSE object.
     * 
     * @param ctx
     *            - The DirContext object.
     * @return - The corresponding RootDSE object.
     * @throws NamingException
     */
    public static RootDSE getRootDSE(DirContext ctx) throws NamingException {
        RootDSE rootDSE = new RootDSE();

        String base = "";
        String filter = "(objectclass=*)";
        SearchControls controls = new SearchControls();
        controls.setSearchScope(SearchControls.OBJECT_SCOPE);
        controls.setReturningAttributes(new String[] { "*", SUPPORTED_CONTROL });
        NamingEnumeration answer = ctx.search(base, filter, controls);

        while (answer.hasMore()) {
            SearchResult sr = (SearchResult) answer.next();
            Attributes attrs = sr.getAttributes();
            if (attrs != null) {
                for (NamingEnumeration en = attrs.getAll(); en.hasMore();) {
                    Attribute attr = (Attribute) en.next();
                    if (attr != null) {
                        String attrID = attr.getID();
                        ArrayList valueList = new ArrayList();
                        for (NamingEnumeration values = attr.getAll(); values
                                .hasMore();) {
                            valueList.add(values.next());
                        }
                        rootDSE.attributes.put(attrID, valueList);
                    }
                }
            }
        }
        return rootDSE;
    }

    /**
     * Returns {@code true} if the specified control is supported by the LDAP
     * server, returns {@code false} if else.
     * 
     * @param controlID
     *            - The control id
     * @return - True if the control is supported, false if else.
     */
    public boolean supportControl(String controlID) {
        // When the server does not publish supportedControl, every control is reported as
        // unsupported.
        if (attributes.containsKey(SUPPORTED_CONTROL)) {
            // The match is an exact, case-sensitive string comparison against the stored values.
            return ((ArrayList) attributes.get(SUPPORTED_CONTROL))
                    .contains(controlID);
        } else {
            return false;
        }
    }

    /**
     * Returns a string representation of the rootDSE.
     */
    public String toString() {
        // Each attribute ID is written on its own line, followed by its values, each indented by a
        // tab. The order follows the HashMap and is not fixed.
        StringBuffer result = new StringBuffer();
        Set keys = attributes.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String attrID = (String) it.next();
            ArrayList values = (ArrayList) attributes.get(attrID);
            result.append(attrID).append("\n");
            for (int i = 0; i < values.size(); i++) {
                result.append("\t").append(values.get(i)).append("\n");
            }
        }
        return result.toString();
    }
}
