/*
 * Holds one directory server configuration as public fields, plus lazily derived values built from
 * them. getAuthSrc turns the id into an authentication source name and caches it. getLinkedList
 * resolves the comma-separated links string into failover configurations through DirServiceFactory
 * and records any id it cannot resolve in invalidLinkedList. So invalidLinkedList is only filled
 * once getLinkedList has parsed links. Equality and hashing rest on id, and equality also needs
 * the url to match.
 */
package com.jalvono.admin.ldap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class LDAPConfig {
    // AD -- Microsoft's proprietary LDAP v3 compliant server
    public static final String ACTIVE_DIR_SERVICE = "ActiveDirectory";

    //Sun ONE Directory Server
    public static final String SUN_ONE_SERVICE = "SunONEDirectory";

    //Oracle Directory Server
    public static final String ORACLE_DIR_SERVICE = "OracleInternetDirectory";


    // AD LDS -- Microsoft's Active Directory Lightweight Directory Service
    public static final String ACTIVE_DIR_LDS_SERVICE = "ActiveDirectoryLDS";

    public static final String GENERIC_LDAP_SERVICE = "GenericLDAP";


    public static final String ONE_LEVEL_SCOPE = "ONE_LEVEL";
    public static final String SUB_TREE_SCOPE = "SUB_TREE";
    public static final String SIMPLE_MACHANISM = "simple";
    public static final String STRONG_MACHANISM = "strong";

    /**
     * Resolved failover configurations, filled by getLinkedList or addFailOverLDAP. Once it is
     * non-empty, getLinkedList returns it as is and does not parse links again.
     */
    private List linkedList = new ArrayList();
    /**
     * Link ids that DirServiceFactory returned null for during the last parse in getLinkedList; it
     * stays empty until that method has run.
     */
    public List  invalidLinkedList = new ArrayList();       // for validate purpose.

    public String authSrc = "";
    public int attempts;
    public String id = "";
    public String links = "";  //Format: ldap1,ldap2,ldap3...
    public String agent = "";
    public String url = "";
    public String domain = "";
    public String appUserName = "";
    public String appPassword = "";
    public String authMechanism = "";
    public String userPath = "";
    public String userScope = "";
    public String userFilter = "";
    public String groupFilter = "";
    public String groupPath = "";
    public String groupScope = "";
    public String groupMembership = "";
    public boolean disalbeUserFlag = false;
    public String customizeScript = "";
    public String dynamicGroupFilter = "";
    public Map userAttrMap;
    public int[] userAttrIds;
    public Map groupAttrMap;
    public int[] groupAttrIds;
    public String newUserDN = "";

    /**
     * The password is printed as asterisks, so the string can go into logs.
     */
    public String toString() {
        return " LDAPConfig [id:" + this.id +
               " agent:" + this.agent +
               ", url: " + this.url +
               ", domain: " + this.domain +
               ", appUserName: " + this.appUserName +
               ", appPassword: ****" +
               ", authMechanism: " + this.authMechanism +
               ", userPath: " + this.userPath +
               ", userFilter: " + this.userFilter +
               ", groupFilter: " + this.groupFilter +
               ", userScope: " + this.userScope +
               ", groupMembershipe: " + this.groupMembership;

    }

    /**
     * An explicit authSrc wins. Otherwise the result is LDAP_AUTH_SRC plus id, so id "corp" gives
     * "LDAP_corp". That value is stored back into authSrc, so a later change to id no longer
     * changes the result.
     */
    public String getAuthSrc(){
        String result = null;
        if(authSrc.length() != 0){
            result = authSrc;
        }else{
            result = IDirService.LDAP_AUTH_SRC + id;
            authSrc = result;
        }
        return result;
    }

    /**
     * If nothing resolves, the list stays empty and the next call parses links again. If a lookup
     * throws, the loop stops and the entries gathered so far are returned.
     */
    public List getLinkedList() {
        if(linkedList.size() > 0 )
            return linkedList;

        String[] linkedIDs = parseStrArray(this.links, ",");
        linkedList.clear();
        invalidLinkedList.clear();
        try{
        for(int i=0; i< linkedIDs.length; i++){
            LDAPConfig tmp = DirServiceFactory.getLDAPConfig(linkedIDs[i]);
            if(tmp != null)
                this.linkedList.add(tmp);
            else
                invalidLinkedList.add(linkedIDs[i]);
        }
        }catch(Exception ignore){}
        return linkedList;
    }

    /**
     * Appending here makes later getLinkedList calls skip parsing links.
     */
    public void addFailOverLDAP(LDAPConfig config) {
       this.linkedList.add(config);
    }

    /**
     * A new instance with fields copied by reference, so both objects share the attribute maps and
     * id arrays. linkedList and authSrc start fresh, so the clone re-resolves its links and
     * re-derives its auth source from id.
     */
    public Object clone(){

        LDAPConfig clone = new LDAPConfig();

        clone.id = this.id;
        clone.agent = this.agent;
        clone.url = this.url;
        clone.domain = this.domain;
        clone.appUserName = this.appUserName;
        clone.appPassword = this.appPassword;
        clone.authMechanism = this.authMechanism;
        clone.userPath = this.userPath;
        clone.userScope = this.userScope;
        clone.userFilter = this.userFilter;
        clone.groupFilter = this.groupFilter;
        clone.newUserDN = this.newUserDN;
        clone.links = this.links;
        clone.attempts = this.attempts;
        clone.groupMembership = this.groupMembership;
        clone.groupPath = this.groupPath;
        clone.groupScope = this.groupScope;
        clone.dynamicGroupFilter = this.dynamicGroupFilter;
        clone.userAttrMap = this.userAttrMap;
        clone.userAttrIds = this.userAttrIds;
        clone.groupAttrMap = this.groupAttrMap;
        clone.groupAttrIds = this.groupAttrIds;
        return clone;
    }



  /**
   * A null input gives an empty array. Each character in separator is a delimiter, and each token
   * is trimmed, so "ldap1, ldap2,,ldap3" split on "," gives ldap1, ldap2 and ldap3, with no empty
   * entry.
   */
  public static String[] parseStrArray(String input, String separator)
  {
      if (input == null)
          return new String[0];
      else
      {
          StringTokenizer st = new StringTokenizer(input, separator);
          int i = st.countTokens();
          String output[] = new String[i];
          for(i = 0; st.hasMoreTokens(); i++){
              output[i] = st.nextToken().trim();
          }
          return output;
      }
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    // Uses id only. This stays consistent with equals, because equal configs always share an id.
    return this.id.hashCode();
  }



  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object o)
  {
    // Two configs with the same id but URLs differing by more than case are not equal.
    if (o == null)
      return false;
    else if(o instanceof LDAPConfig &&
            this.id.equals(((LDAPConfig)o).id) &&
            this.url.equalsIgnoreCase(((LDAPConfig)o).url))
      return true;
    else
      return false;
  }
}
