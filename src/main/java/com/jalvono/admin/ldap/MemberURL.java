package com.jalvono.admin.ldap;

import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;

/**
 * LDAP URL representation of DN of LDAP Groups
 */

public class MemberURL {
  private static final String LDAP_SCHEME = "ldap:///";
  private static final String SCOPE_DELIMITER = "??";
  private static final String FILTER_DELIMITER = "?";
  private static final String SCOPE_ONELEVEL = "one";
  private static final String SCOPE_SUBTREE = "sub";
  private static final String SCOPE_OBJECT = "base";
  private String baseDN;
  private String scope;
  private String filter;

  public static MemberURL getInstance(String url)
      throws InvalidSearchFilterException {
    if (url == null || url.length() == 0 || !(url.startsWith(LDAP_SCHEME))
        || url.length() <= LDAP_SCHEME.length()) {
      throw new InvalidSearchFilterException("MemberURL <" + url
          + "> is invalid.");
    }
    String baseDN = "";
    String scope = "";
    String filter = "";
    int scopeIdx = url.indexOf(SCOPE_DELIMITER);
    if (scopeIdx > 0) {
      baseDN = url.substring(LDAP_SCHEME.length(), scopeIdx);
      // The single "?" is searched for only after "??", so a "?" inside the scope section is never
      // read as the filter delimiter.
      int filterIdx = url.indexOf(FILTER_DELIMITER, scopeIdx
          + SCOPE_DELIMITER.length());
      if (filterIdx > 0) {
        System.out.println(scopeIdx + ", " + filterIdx);
        scope = url.substring(scopeIdx + SCOPE_DELIMITER.length(),
            filterIdx);
        filter = url.substring(filterIdx + 1);
      } else {
        scope = url.substring(scopeIdx + SCOPE_DELIMITER.length());
      }
    } else {
      baseDN = url.substring(LDAP_SCHEME.length());
    }
    return new MemberURL(baseDN, scope, filter);
  }

  private MemberURL(String baseDN, String scope, String filter) {
    this.baseDN = baseDN;
    this.scope = scope;
    this.filter = filter;
  }

  public String getBaseDN() {
    return baseDN;
  }

  /**
   * An empty scope reads as "base"; any other text is returned as written, even when
   * getSearchScope does not recognise it.
   */
  public String getScope() {
    if (scope.length() > 0) {
      return scope;
    }
    return SCOPE_OBJECT;
  }

  /**
   * Case-insensitive: "SUB" gives SUBTREE_SCOPE and "one" gives ONELEVEL_SCOPE, while an empty or
   * unknown scope such as "foo" falls back to OBJECT_SCOPE.
   */
  public int getSearchScope() {
    if (SCOPE_SUBTREE.equalsIgnoreCase(scope)) {
      return SearchControls.SUBTREE_SCOPE;
    }
    if (SCOPE_ONELEVEL.equalsIgnoreCase(scope)) {
      return SearchControls.ONELEVEL_SCOPE;
    }
    return SearchControls.OBJECT_SCOPE;
  }

  /**
   * An empty filter becomes "(objectclass=*)", which matches every entry in the scope.
   */
  public String getFilter() {
    if (filter.length() > 0) {
      return filter;
    }
    return "(objectclass=*)";
  }

  /**
   * Shows the parsed values as stored, so the defaults from the getters do not appear.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer(50);
    sb.append("basedn=").append(baseDN);
    sb.append("; scope=").append(scope);
    sb.append("; filter=").append(filter);
    return sb.toString();
  }
}
