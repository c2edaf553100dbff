/*
 * Command-line tool that reads the whole text file named by its one argument and passes the
 * content to LDAPUtil.saveLDAPConfig with a null second argument, after copying the db.driver,
 * db.url, db.user and db.password properties from AgileUtil into jdbc.local.* system properties.
 */
package com.jalvono.admin.ldap;

import com.jalvono.util.sql.AgileUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * This tool updates LDAP configurarion in the database with the input file.
 */

public class loadLDAPConfig
{

    public loadLDAPConfig()
    {
        super();
    }
    public static void main(String  arg[]) throws Exception{
       // Any argument count other than one prints usage and exits with status 1; after that, a
       // failure shows only as the stack trace and the failure message.
       if (arg.length !=1){
           usage();
       }else{
          try {
            loadConfig(arg[0]);
            System.out.println();
            System.out.println("Loading LDAP configration succeeded!");
          } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println();
            System.out.println("Loading LDAP configration failed!");
          }
       }
    }
    private static void usage(){
        System.out.println();
        System.out.println("Usage: loadLDAPConfig <ldap_config_filename>");
        System.exit(1);
    }
    /**
     * System.setProperty throws NullPointerException on a null value, so if any of the four db.*
     * keys is missing the load stops here.
     */
    private static void setSysProperty(){
        Properties props = AgileUtil.getProperties();
        System.setProperty("jdbc.local","true");
        System.setProperty("jdbc.local.driver",props.getProperty("db.driver"));
        System.setProperty("jdbc.local.url",props.getProperty("db.url"));
        System.setProperty("jdbc.local.user",props.getProperty("db.user"));
        System.setProperty("jdbc.local.password",props.getProperty("db.password"));
    }
    /**
     * The file is read before the system properties are set, so a missing or unreadable file fails
     * without changing them.
     */
    private static void loadConfig(String ldapFilename) throws Exception{
        String config = readFile(ldapFilename);
        setSysProperty();
        LDAPUtil.saveLDAPConfig(config,null);
    }
    private static String readFile(String filename) throws IOException
    {
        FileReader fr = new FileReader(filename);
        BufferedReader br = new BufferedReader(fr);
        StringBuffer config = new StringBuffer();
        char cbuf[] = new char[1024];
        int len = -1;        
        // Each read returns up to 1024 chars, and only the len chars actually read are appended;
        // FileReader decodes with the platform default charset.
        while ((len = br.read(cbuf, 0, 1024)) != -1)
        {
            config.append(cbuf, 0, len);
        }
        br.close();
        fr.close();
        return config.toString();
    }


}
