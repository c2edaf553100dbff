/*
 * Runs LDAP configuration checks from the command line and from the admin server. main dispatches
 * to testLDAPConfig, which connects to each configured server and then runs the integrity check,
 * or to encryptPwd. checkLDAPConfig, previewLDAPUsers and saveLDAPConfig each install candidate
 * raw XML into DirServiceFactory and load services from it. The first two always restore the
 * previous raw XML in a finally block. The shared core is checkLDAPUsers: it loads every user from
 * each service, compares the master lists against the failover servers, and reports link ids that
 * did not resolve. saveLDAPConfig stores the XML under a fixed dictionary node, then resets caches
 * and registers admin events.
 */
package com.jalvono.admin.ldap;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ClobDataDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.BF;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.NamingException;

public class LDAPUtil {

    public static void testLDAPConfig() {
        try {
            System.out.println("\r\n=======================================================" );
            System.out.println("=             TESTING LDAP CONFIGURATIONS             =");
            System.out.println("=======================================================\r\n" );

            // Stops before touching any configuration when LDAP is not the authentication source.
            if( !DirServiceFactory.isLDAPEnabled()){
                System.out.println("\r\nABORT: LDAP isn't used for authentication!!" );
                return;
            }

            System.setProperty("jdbc.local", "true");
            LdapXMLParser.setValidate(true);

            // With no services loaded, the process exits here and no connection tests are
            // attempted.
            IDirService[] svc = DirServiceFactory.getAllServices(false);
            if( svc.length == 0 ){
                System.out.println("\r\nERROR: Failed to load LDAP server(s). Please check LDAP config xml file.");
                System.exit(0);
            }

            System.out.print("\r\nAttempting to load Directory Server Configuration...\tSuccessful!\r\n" );
            for (int i=0; i<svc.length; i++){
                LDAPConfig conf = svc[i].getConfig();
                System.out.print("\r\nConnecting to the Directory Server: " + conf.id + " ...");

                // The try is per server, so one failed connection is printed and the loop goes on
                // to the rest.
                try{
                    svc[i].testConnection();
                    System.out.println("\tSuccessful!\r\n");
                }catch( NamingException ne ){
                    System.out.println("\tFailed!!");
                    ne.printStackTrace();
                }
            }

            // Runs even if some connections failed. A CMAppException from it is caught and printed
            // by the outer handler.
            checkLDAPUsers();
            System.out.println("\r\n\r\n----- TESTING COMPLETED! -----" );
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }


    private static void printScriptInfo(){
        StringBuffer buf = new StringBuffer();
        buf.append("\r\nLDAPUtil: Release 9.3.2\r\n");
        buf.append("Copyright (c) 1995-2013, EXAMPLE CORP.  All rights reserved.\r\n");
        System.out.println(buf.toString());
    }


    /**
     * Check the eligibility of ldap configuration.
     *    1) All failover ldaps should represent the same dataset as their master's
     *       and use a different URL.
     *    2) All linked failover ldaps should exist and be enabled.
     */
    private static void checkLDAPUsers() throws CMAppException{

        // allUsers holds each distinct user across all services, as judged by DirUser equality.
        // When a user repeats, both the new and the earlier copy go into dupUsers.
        List allUsers = new ArrayList(100);
        List dupUsers = new ArrayList(100);

        StringBuffer buf = new StringBuffer(100);

        boolean isSucc = true;
        long timeStart = System.currentTimeMillis();
        // Only the first error builds cme, while the isSucc flag is still true. Every error,
        // including later ones, is appended as a line to buf.
        CMAppException cme = null;
        try{
            System.out.print("\r\nChecking LDAPs structural integrity ...");
            IDirService[] svc = DirServiceFactory.getAllServices(true);
            for(int i=0; i< svc.length; i++){
                // A Date of 0 is the epoch, so this asks for every user modified since 1970, in
                // effect the full user list.
                List users = svc[i].getDirtyUsers( new Date(0) );
                LDAPConfig conf = svc[i].getConfig();
                List failoverLinks = conf.getLinkedList();
                List invalidLinks = conf.invalidLinkedList;

                // contains and indexOf are linear scans, so the check costs grow with the square
                // of the total user count.
                for (int j=0; j< users.size(); j++){
                    if(allUsers.contains(users.get(j))){
                         dupUsers.add(users.get(j));
                         dupUsers.add(allUsers.get(allUsers.indexOf(users.get(j))));
                    }else
                        allUsers.add(users.get(j));
                }

                for(int k=0; k<failoverLinks.size(); k++){
                    LDAPConfig failConf =(LDAPConfig) failoverLinks.get(k);

                    DirService failServ = (DirService)DirServiceFactory.genDirService(failConf);
                    List failUsers = failServ.getDirtyUsers( new Date(0) );

                    // Every master user must appear on the failover server. The failover may hold
                    // extra users without error.
                    if(!failUsers.containsAll(users)){
                        buf.append("Error: Ldap '");
                        buf.append(failConf.id + "' is not the replicated server of Ldap '" + conf.id);
                        buf.append("'\r\n");

                        if(isSucc){
                            cme = new CMAppException(954,
                                                     PCMessagesI18N.LDAP_NOT_THE_REPLICATED_SERVER,
                                                        failConf.id, conf.id);
                        }

                        isSucc = false;
                    }

                    if(failConf.url.equalsIgnoreCase(conf.url)){
                        buf.append("Error: The URL of failover Ldap '");
                        buf.append(failConf.id + "' can't be same as the master Ldap '" + conf.id);
                        buf.append("'\r\n");

                        if(isSucc){
                            cme = new CMAppException(955,
                                                    PCMessagesI18N.LDAP_FAILOVER_URL_SAME_AS_MASTER_URL,
                                                    failConf.id, conf.id);
                        }

                        isSucc = false;
                    }
                }


                // invalidLinks was filled by the getLinkedList call above, so that call must come
                // first.
                for(int k=0; k<invalidLinks.size(); k++){
                    buf.append("Error: Ldap '");
                    buf.append(invalidLinks.get(k) + "' is disabled or not found!\r\n");

                    if(isSucc){
                        // invalid links hold the unresolved LDAP ids
                        cme = new CMAppException(956,
                                                  PCMessagesI18N.LDAP_DISABLED_OR_NOT_FOUND,
                                                (String)invalidLinks.get(k));
                    }

                    isSucc = false;
                }

            }

        }catch( Exception e ){
            // Any exception raised during loading or comparing is printed and wrapped in a new
            // CMAppException.
            System.out.println("\tFailed!!");
            e.printStackTrace();
            throw new CMAppException(e);
        }

        // On failure the first recorded error is thrown, so the timing line and the buf messages
        // are not printed.
        if( !isSucc && cme != null)
            throw cme;

        long totalTime = System.currentTimeMillis() - timeStart;
        // For example, 250 users checked in 1200 ms prints "Successful! -- 250 users (1200 ms)".
        System.out.println(isSucc?"\tSuccessful! -- " + allUsers.size() + " users (" + totalTime + " ms)":"\tFailed!!");


        if(buf.length() != 0)
              System.out.println(buf.toString());

    }

    /**
     * The check is disabled only when the property equals "true", ignoring case. A missing value
     * or any other value keeps it on.
     */
    private static boolean disableCheckLDAPConfig(){
        String disabled =  AgileUtil.getProperties().getProperty("disable.check.ldap.config");

        if(disabled == null ||
           disabled.compareToIgnoreCase("true") != 0)
            return false;
        return true;
    }

    /**
     * Facility for LDAP password encryption
     *
     */
    public static String encryptPwd() {
        System.err.println("----------------------------------------------------------" );
        System.err.println("Please Enter the password to encrypt:");

        try {
            // Reads a single line from the console. If reading fails, the method returns an empty
            // string.
            String cleanPwd = new BufferedReader(new InputStreamReader(System.in)).readLine();
            String encPwd = BF.encrypt(cleanPwd);

            System.err.println("Encrypted version of the password is " + encPwd );
            System.err.println("----------------------------------------------------------" );

            return encPwd;
        } catch (IOException ioe) {
            System.err.println("Failed to read input from console!" );
            ioe.printStackTrace();
            return "";
        }
    }


    public static String getLDAPConfig() throws CMAppException{
        // Returns the stored raw configuration text, or an empty string when no record exists.
        IDName data = ClobDataDAO.getClobData(2000007328);
        if(data == null){
            return "";
        }else
            return data.getValue();
    }



    public static List previewLDAPUsers(IClientContext ctx,
                                        String ldapConfig)
            throws CMAppException {

        // The current raw data is captured first so the finally block can put it back, even when
        // validation or loading fails.
        final String origRawLDAPConfigData = DirServiceFactory.getRawLDAPConfigData();
        try {
            // checkLDAPConfig restores the old data itself, so the candidate is installed again
            // here before users are loaded.
            checkLDAPConfig(ldapConfig);
            DirServiceFactory.setRawLDAPConfigData(ldapConfig,true);
            IDirService[] services = DirServiceFactory.getAllServices(true);
            List allUsers = new ArrayList();

            for(int i=0; i< services.length; i++){
               // Users from all services are concatenated with no duplicate removal, unlike
               // checkLDAPUsers.
               allUsers.addAll(services[i].getDirtyUsers( new Date(0) ));
            }

            return allUsers;

        } catch (CMAppException e) {
            throw e;
        } finally {
            // Restore the original configuration
            DirServiceFactory.setRawLDAPConfigData(origRawLDAPConfigData, true);
        }
    }


    public static void saveLDAPConfig(String ldapConfig, IClientContext ctx)
            throws CMAppException {
        ADNode ldapNode = null;
        try {
            // If the node is not found, the error with this id is tolerated and the privilege
            // check is skipped. Any other lookup error propagates.
            ldapNode = ADictionary.getInstance().getNodeByID(2000007328);
        } catch (CMAppException e) {
            if (e.getErrorID() != 20052) {
                throw e;
            }
        }
        if (ldapNode != null) {
            ldapNode.checkAdminPrivilege(ctx, 65);
        }
        // Validation runs before the store, so a failed check prevents the configuration from
        // being saved.
        if (! disableCheckLDAPConfig()) {
            checkLDAPConfig(ldapConfig);
        }
        ClobDataDAO.updateClobData(2000007328, ldapConfig);

        // Reset local cache
        if(ctx != null) {
            // With a client context, the new XML is installed in the factory and the preference
            // timestamp is updated. The cached services are then reset, and events for the
            // preference node and the configuration node are registered with the transaction.
            DirServiceFactory.setRawLDAPConfigData(ldapConfig,true);

            // Update preference last Modified date
            ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
            // The value written is the epoch, formatted by AServerDate.
            final String newUpdateDate = AServerDate.format(new Date(0));
            prefNode.setPropValue(ctx, 479,
                    new IDName(-1, newUpdateDate));

            // Reset the cache for the latest LDAP
            CachingDirServiceFactory.reset();

            // Enqueue the AdminEvent
            ((TransactionInfo) ctx.getTransactionInfo()).registerEvent
                (new AdminEvent(0, prefNode.getAdminID()));
            ((TransactionInfo) ctx.getTransactionInfo()).registerEvent
                (new AdminEvent(0,
                    new AdminID(2000007328)));

        }else{
            // Without a context, only the stored last-update time is reset, to the epoch string.
            DirDAO.getInstance().resetLDAPLastUpdateTime("1970-01-01 00:00:00");
        }

    }

    public static void checkLDAPConfig(String ldapConfig)
            throws CMAppException {
        final String origRawLDAPConfigData = DirServiceFactory.getRawLDAPConfigData();
        try {
            // Turns on parser validation, installs the candidate, and loads the services so that
            // parse errors surface before the user checks run. Any CMAppException is wrapped again
            // for the caller.
            LdapXMLParser.setValidate(true);
            DirServiceFactory.setRawLDAPConfigData(ldapConfig,true);
            DirServiceFactory.getAllServices(false);
            checkLDAPUsers();
        } catch (CMAppException e) {
            throw new CMAppException(e);
        } finally {
            // Restore the original configuration
            DirServiceFactory.setRawLDAPConfigData(origRawLDAPConfigData,true);
        }
    }


    public static void main(String[] args)
    throws Exception {
        printScriptInfo();

        // With no arguments, the options are printed and the process exits. An unrecognized option
        // does nothing after the banner.
        if (args.length < 1) {
            System.err.println("Options:");
            System.err.println("-checkConfig                     -------> to check the LDAP configuration.");
            System.err.println("-encryptpwd                      -------> to encrypt a password to be used in agile.properties configuration file.");
            System.exit(0);
        }else{
            if(args[0].equalsIgnoreCase("-checkConfig"))
               testLDAPConfig();
            else if(args[0].equalsIgnoreCase("-encryptpwd"))
               encryptPwd();
        }

    }
}
