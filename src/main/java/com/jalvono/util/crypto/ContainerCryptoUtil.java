/*
 * Keeps one JCEKS keystore of secret keys in static state, loaded once when the class initializes,
 * and encrypts or decrypts strings with it. The static initializer reads the algorithm and key
 * size from application properties, gets the keystore password from a database row and decrypts
 * it, loads the store from the classpath, and caches the aliases whose prefix matches
 * {algorithm:keysize}. If none match, it generates 200 keys into the store, writes the file back,
 * and reloads the aliases. encrypt picks a random cached alias and returns alias plus hex
 * ciphertext, uppercased; decrypt parses that alias back out to find the key, and key reads are
 * synchronized on the shared store.
 */
package com.jalvono.util.crypto;

import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class ContainerCryptoUtil {

    private static final String KEY_STORE_TYPE = "jceks";
    private static final int    KEY_STORE_SIZE = 200;
    private static final String KEY_STORE_NAME = "agileks.jks";
    private static final String KEY_PASSWORD   = "";
    
    // default encryption algorism and key size
    private static final String DEFAULT_ALGORISM = "AES";
    /**
     * Kept as text because it goes straight into the alias prefix; generateKeys parses it when a
     * number is needed.
     */
    private static final String DEFAULT_KEYSIZE  = "128";
     
    /**
     * Set only by the static initializer and used by loadAliases, generateKeys and encrypt, so the
     * cached keys and the cipher follow the same configured pair.
     */
    private static String      algorism = DEFAULT_ALGORISM;
    private static String      keySize  = DEFAULT_KEYSIZE ;
    
    /**
     * Loaded once by loadKeyStore and shared by every call; getKey runs under a lock on this
     * object.
     */
    private static KeyStore agileKeyStore;
    /**
     * Aliases matching the configured prefix, cached so encrypt does not scan the store. Stays
     * unset if the store fails to load.
     */
    private static ArrayList<String> aliases;
    
    private static String EMPTY_STRING = "";


    /**
     * Set when initialization throws. decrypt then returns EXCEPTION_STRING instead of attempting
     * work; encrypt does not check it.
     */
    private static boolean bInitFailed = false;
    private static String EXCEPTION_STRING = "Error: Wrong Keystore password "; 
    
    static {
        synchronized (ContainerCryptoUtil.class) {
            // attempt to read algorithm and key size from agile.properties; 
            // default if not found
            String algo         = AgileUtil.getProperty("encryption.algorism"); 
            String keySizeStr   = AgileUtil.getProperty("encryption.keysize"); 
            // The property key read here is encryption.algorism. A key size is taken from
            // properties only when an algorithm is given. If the key size is missing, parseInt
            // receives null, throws NumberFormatException, and the size falls back to 128.
            if (algo != null && algo.trim().length() > 0 ) {
                algorism = algo;
                
                // make sure it is number
                try {
                    Integer.parseInt(keySizeStr);
                    keySize  = keySizeStr;
                }
                catch (NumberFormatException nfe) {
                    System.out.println("***ERROR: encryption.keysize in agile.properties is not an integer value. " +
                                       "Encryption service will fail.");
                    keySize  = DEFAULT_KEYSIZE;
                }
            } 
        
            // Order matters: the password is decrypted before the store loads, the store loads
            // before its aliases can be read, and the aliases are reloaded after generation so the
            // new keys become usable. Any exception in this sequence sets bInitFailed.
            String keyStorePassword = getKeyStorePassword();
            final WeblogicCryptoUtil util = WeblogicCryptoUtil.getInstance();
            try {
                keyStorePassword = util.decrypt(keyStorePassword);
                loadKeyStore(keyStorePassword);
                loadAliases();
                if (aliases.size() == 0) {
                    generateKeys(keyStorePassword, algorism, keySize);
                    loadAliases();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bInitFailed = true;
                System.out.println("*** Can not initialize key store from " +  KEY_STORE_NAME +
                					". Encryption service will fail.");
            } 
        }
    }

    /**
     * new File(URI) accepts only file: URIs, so the keystore must be a plain file on the classpath
     * rather than an entry inside an archive. An absent resource gives a null URL and fails here.
     */
    private static File getKeyStoreFile() throws URISyntaxException {
        final URL url = ContainerCryptoUtil.class.getResource("/" + KEY_STORE_NAME);
        return new File(url.toURI());
    }
    
    /**
     * Returns the first matching row's value, trimmed. Gives an empty string when there is no row,
     * the value is null, or the query fails.
     */
    private static String getKeyStorePassword() {
        String retVal = "";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = ConnectionFactory.getLocalFactory().getConnection();
            ps = con
                    .prepareStatement("select value from propertytable where parentid=? and propertyid=?");
            ps.setInt(1, 5004);
            ps.setInt(2, 1008);

            rs = ps.executeQuery();
            if (rs.next() == false) {
                return retVal;
            }

            retVal = rs.getString(1);
            if (retVal != null) {
                retVal = retVal.trim();
            } else {
                retVal = "";
            }

        } catch (SQLException sqle) {
            sqle.printStackTrace();
            retVal = "";
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (ps != null) {
                    ps.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException sqle) {
            }
        }
        return retVal;
    }

    /**
     * Replaces agileKeyStore with the store read from the classpath file; a wrong password makes
     * load throw.
     */
    private static void loadKeyStore(String storePassword) throws KeyStoreException,
            NoSuchAlgorithmException, CertificateException, IOException, URISyntaxException {
        agileKeyStore = KeyStore.getInstance(KEY_STORE_TYPE);
        final FileInputStream stream = new FileInputStream(getKeyStoreFile());
        agileKeyStore.load(stream, storePassword.toCharArray());
        stream.close();
    }

    private static void loadAliases() throws KeyStoreException {

        // Rebuilt from scratch on each call, so the reload after generateKeys keeps no stale
        // entries.
        aliases = new ArrayList<String>(agileKeyStore.size());
        final Enumeration<String> e = agileKeyStore.aliases();
           
        // now know the prefix, construct it to select keys from the store
        final String prefix = ("{" + algorism + ":" + keySize + 
                "}").toLowerCase();

        // retrieve all matching alias entries and keep it in memory 
        while(e.hasMoreElements()) {
            String element = e.nextElement();
            if (element.startsWith(prefix)) {
                aliases.add(element);
            }
        }
    }

    // generates a list of 4-character UUID substrings, randomly selected
    private static ArrayList<String> generateKeyAliases(int size) {
        // Each candidate is the second dash-separated group of a random UUID (four hex digits) and
        // is kept only if new. size must stay at or below the 65536 possible values for the loop
        // to end.
        ArrayList<String> aliases = new ArrayList<String>(size);
        while (aliases.size() < size) {
            String uuid = UUID.randomUUID().toString();
            String alias = uuid.substring(9, 13);
            if (!aliases.contains(alias)) {
                aliases.add(alias);
            }
        }
        return aliases;
    }
    
    /**
     * Adds KEY_STORE_SIZE new keys to the already loaded store and writes the whole store back
     * over the classpath file under storePassword. Failures are printed and swallowed, so the
     * caller's alias reload may still find no keys.
     */
    private static void generateKeys(String storePassword, String algorism, String keySizeStr) {
        try {
            // generate unique alias names
            final ArrayList<String> keyAliases = generateKeyAliases(KEY_STORE_SIZE);
            
            // initialize key generator
            final KeyGenerator kgen = KeyGenerator.getInstance(algorism);
            final int keySize = Integer.parseInt(keySizeStr);
            kgen.init(keySize);
            
            // contruct alias name:
            // alias = {algorithm:keysize}random-4-letters
            for (int i = 0; i < keyAliases.size(); i++) {
                String alias = "{" + algorism + ":" + keySize + "}"
                    + keyAliases.get(i);
                // Lowercased so that loadAliases' lowercase prefix matches the new entries.
                alias = alias.toLowerCase();
                
                final SecretKey skey = kgen.generateKey();
                agileKeyStore.setKeyEntry(alias, skey, KEY_PASSWORD.toCharArray(), null);
            }

            final FileOutputStream stream = new FileOutputStream(getKeyStoreFile());
            agileKeyStore.store(stream, storePassword.toCharArray());
            stream.close();
        } catch (Exception e) { // key file generation failure
            e.printStackTrace();
        }
    }
    
    /**
     * Maps one lowercase hex digit to 0-15; any other character, including uppercase, gives 0.
     */
    private static byte getValue(char c) {
        if ((c >= '0') && (c <= '9')) {
            return (byte) (c - '0');
        }
        if ((c >= 'a') && (c <= 'f')) {
            return (byte) (c - 'a' + 10);
        }
        return 0;
    }

    /**
     * Hex to bytes, two digits per byte after lowercasing: "0aff" gives {0x0A, 0xFF}.
     */
    private static byte[] asRaw(String key) {
        final byte[] result = new byte[key.length()/2];
        key = key.toLowerCase();
        for (int i = 0; i < key.length(); i = i + 2) {
            result[(i / 2)] = (byte) (getValue(key.charAt(i)) << 4 & 0xF0 | getValue(key.charAt(i + 1)) & 0xF);
        }
        return result;
    }

    private static String asHex(byte[] buf) {
        final StringBuffer strbuf = new StringBuffer(buf.length * 2);

        for (int i = 0; i < buf.length; i++) {
            // Pads values below 16 with a leading zero, so 0x07 becomes "07".
            if ((buf[i] & 0xFF) < 16) {
                strbuf.append("0");
            }
            strbuf.append(Long.toString(buf[i] & 0xFF, 16));
        }
        return strbuf.toString();
    }

    /**
     * Uses the cached aliases and the configured algorithm. If the alias list is empty or unset,
     * the random pick throws; that failure, like any other here, is rethrown as
     * IllegalStateException instead of returning null.
     */
    public static String encrypt(String plain) {
        try {
            // get a random alias
            final String alias = aliases.get((int)(Math.random() * aliases.size()));
            
            SecretKey key = null;
            synchronized(agileKeyStore) {
                key = (SecretKey)agileKeyStore.getKey(alias, KEY_PASSWORD.toCharArray());
            }
            
            final Cipher cipher = Cipher.getInstance(algorism);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            final byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
            return (alias + asHex(encrypted)).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    /**
     * Returns EXCEPTION_STRING after a failed initialization, and passes null or empty input
     * through unchanged. The alias runs up to four characters past "}", e.g. "{AES:128}3F9C" out
     * of "{AES:128}3F9C8A01".
     */
    public static String decrypt(String encrypted) {
        if (bInitFailed ) {
            return EXCEPTION_STRING;
        }
        if (encrypted == null || encrypted.equals("")) {
            return encrypted;
        }

        final int endIndex = encrypted.indexOf("}") + 5;
        // Input that ends at or before the end of the alias carries no ciphertext, e.g.
        // "{AES:128}3F9C" on its own.
        if (endIndex >= encrypted.length()) {
            return EMPTY_STRING;
        }
        final String alias = encrypted.substring(0, endIndex);
        if (alias.length() < 9) {
            return EMPTY_STRING;
        }
        
        final int colonIndex = alias.indexOf(":");
        if (colonIndex < 0 ) {
        	return EMPTY_STRING;
        }

        try {
            final String algo = alias.substring(1, colonIndex);
        
            encrypted = encrypted.substring(endIndex);
            
            SecretKey key = null;
            synchronized(agileKeyStore) {
                // The uppercased alias still finds the lowercase entry because a JCEKS store
                // lowercases aliases on lookup.
                key = (SecretKey)agileKeyStore. getKey(alias, KEY_PASSWORD.toCharArray());
            }
            // The cipher name comes from the alias rather than from the configured algorithm, so
            // text encrypted under another configuration still decrypts while its key remains in
            // the store.
            final Cipher cipher = Cipher.getInstance(algo);
            cipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] plain = cipher.doFinal(asRaw(encrypted));
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
