/*
 * Command-line tool that either encrypts or decrypts one string with a secret key from a JCEKS
 * keystore, or generates a new keystore of such keys. main parses the options from buildOptions,
 * which are kept in the shared cmdlineOptions field. For encrypt or decrypt, it reads the keystore
 * password from a database row, passes it through a decrypting utility, loads the keystore from
 * the classpath, and calls encrypt or decrypt. For genkeystore, it calls generateKeyStore with the
 * command-line settings. Each key alias is {algorithm:keysize} plus four hex digits, lowercased;
 * encrypt puts the chosen alias in front of its hex ciphertext, and decrypt reads that prefix back
 * to find the key and the cipher name.
 */
package com.jalvono.util.crypto;

import com.jalvono.util.sql.ConnectionFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class CmdlineCryptoUtil
{
    /**
     * These names go to OptionBuilder.create and new Option as the short option names, so each is
     * typed with a single dash, e.g. -encrypt "text".
     */
    private static final String OPTION_ENCRYPT		= "encrypt";
    private static final String OPTION_GENKEYSTORE	= "genkeystore";
    private static final String OPTION_STOREPASS	= "storepass";
    private static final String OPTION_STORESIZE	= "storesize";
    private static final String OPTION_ALGORITHM	= "algorithm";
    private static final String OPTION_KEYSIZE		= "keysize";
    private static final String OPTION_DECRYPT    	= "decrypt";

    /**
     * The keystore file name. encrypt and decrypt look it up at the classpath root; genkeystore
     * writes it to the working directory.
     */
    private static final String KEY_STORE_NAME		= "agileks.jks";
    /**
     * A JCEKS store can hold the SecretKey entries that generateKeyStore sets.
     */
    private static final String KEY_STORE_TYPE		= "jceks";
    /**
     * Password for each individual key entry, separate from the store password.
     */
    private static final String KEY_PASSWORD		= "";
    /**
     * Number of keys written when -storesize is not given.
     */
    private static final int DEFAULT_KEY_STORE_SIZE	= 200;
    /**
     * Defaults used both by encrypt and by genkeystore, so keys generated with defaults are found
     * by encrypt's default prefix "{aes:128}".
     */
    private static final int DEFAULT_KEY_SIZE		= 128;
    private static final String DEFAULT_ALGORITHM	= "AES";

    /**
     * Set by main before any call to printUsage, which reads it.
     */
    private static       Options cmdlineOptions;

    /**
     * Maps one lowercase hex digit to its value 0-15. Any other character, including uppercase
     * A-F, yields 0, so callers must lowercase first.
     */
    private static byte getValue(char c)
    {
      if ((c >= '0') && (c <= '9')) {
        return (byte)(c - '0');
      }
      if ((c >= 'a') && (c <= 'f')) {
        return (byte)(c - 'a' + 10);
      }
      return 0;
    }

    /**
     * Turns a hex string into bytes, two digits per byte: "0aff" gives {0x0A, 0xFF}. Lowercasing
     * first lets it read the uppercased output of encrypt. The input needs an even length; with an
     * odd one, charAt(i + 1) runs past the end.
     */
    private static byte[] asRaw(String key)
    {
      byte[] result = new byte[key.length()/2];
      key = key.toLowerCase();
      for (int i = 0; i < key.length(); i = i + 2) {
        // The high digit is shifted into the top nibble and the low digit masked into the bottom:
        // "a3" gives 10 << 4 | 3 = 0xA3.
        result[(i / 2)] = (byte)(getValue(key.charAt(i)) << 4 & 0xF0 | 
          getValue(key.charAt(i + 1)) & 0xF);
      }
      return result;
    }

    /**
     * Inverse of asRaw: writes two lowercase hex digits per byte.
     */
    private static String asHex(byte[] buf)
    {
      StringBuffer strbuf = new StringBuffer(buf.length * 2);

      for (int i = 0; i < buf.length; i++) {
        // Masking with 0xFF reads the byte as 0-255 rather than as a negative number.
        // Long.toString drops leading zeros, so values below 16 get a padding "0": byte 0x07
        // becomes "07", not "7".
        if ((buf[i] & 0xFF) < 16) {
          strbuf.append("0");
        }
        strbuf.append(Long.toString(buf[i] & 0xFF, 16));
      }
      return strbuf.toString();
    }

    /**
     * Encrypts plain with a randomly chosen key whose alias matches the configured algorithm and
     * key size. It returns the alias followed by the hex ciphertext, all uppercased. Any
     * exception, including a missing properties bundle, is printed and null is returned. A missing
     * key size or an empty set of matching keys ends the JVM through System.exit(1).
     */
    public static String encrypt(KeyStore keyStore, String plain)
    {
        try {
            // attempt to read algorithm and key size from agile.properties; 
            // default if not found
            ResourceBundle bundle =
                PropertyResourceBundle.getBundle("agile");
            String algorithm = null;
            try {
                algorithm = bundle.getString("encryption.algorithm");
            } catch (MissingResourceException mre) {
                // ignore, null algorithm resets to defaults
            }
            String keySizeStr = null;
            try {
                keySizeStr = bundle.getString("encryption.keysize");
            } catch (MissingResourceException mre) {
                // ignore, resets to null
            }
            
            // the key size is required whenever the algorithm is set
            if ((algorithm != null) && (keySizeStr == null)) {
                System.err.println("encryption.keysize is required if " +
                    		"encryption.algorithm is set in agile.properties");
                System.exit(1);
            }

            // default if not found
            if (algorithm == null) {
                algorithm = DEFAULT_ALGORITHM;
                // A key size given without an algorithm is dropped here: both fall back together,
                // so in that case the prefix is "{aes:128}".
                keySizeStr = String.valueOf(DEFAULT_KEY_SIZE);
            }

            // now know the prefix, construct it to select keys from the store
            String prefix = ("{" + algorithm + ":" + keySizeStr + 
                    "}").toLowerCase();
            
            // retrieve all matching alias entries
            Enumeration<String> e = keyStore.aliases();
            // Keys are matched by prefix only, so only keys for the configured pair are
            // candidates: prefix "{aes:128}" picks "{aes:128}3f9c" but not "{aes:256}3f9c". The
            // prefix is lowercased to match the lowercase aliases from generateKeyStore, but the
            // key size text is used exactly as written in the properties.
            ArrayList<String> aliases = new ArrayList<String>(keyStore.size());
            while(e.hasMoreElements()) {
                String element = e.nextElement();
                if (element.startsWith(prefix)) {
                    aliases.add(element);
                }
            }
            
            // With an empty match list, the random pick below would call get(0) on an empty list,
            // so the tool stops here instead.
            if (aliases.size() == 0) {
                System.err.println("No keys available for algorithm " + 
                        algorithm + " and key size " + keySizeStr);
                System.exit(1);
            }

            // get a random element
            final String alias = 
                aliases.get((int)(Math.random() * aliases.size()));
            // The index above is floor(Math.random() * size), which falls in 0..size-1; with 200
            // matching keys, 0.999 gives 199. The entry is read with the per-key password and cast
            // to SecretKey, the entry type that generateKeyStore writes.
            final SecretKey key = (SecretKey)
                keyStore.getKey(alias, KEY_PASSWORD.toCharArray());
            
            // go do the encryption
            final Cipher cipher = Cipher.getInstance(algorithm);
            // Cipher.getInstance with only an algorithm name uses the provider's default mode and
            // padding; decrypt asks for the same name, so both ends agree.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            final byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
            // Example: alias "{aes:128}3f9c" plus hex "8a01..." becomes "{AES:128}3F9C8A01...".
            // decrypt relies on exactly four characters following "}" in the alias.
            return (alias + asHex(encrypted)).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses encrypt. It splits the alias prefix off the input, reads the cipher name from it,
     * looks up the key by that alias, and decrypts the hex remainder as UTF-8. Null input returns
     * null and an empty string returns itself; cipher or key failures are printed and give null.
     */
    public static String decrypt(KeyStore keyStore, String encrypted)
    {
        if (encrypted == null) {
            return null;
        } else if (encrypted.equals("")) {
            return encrypted;
        }
        
        // The alias ends four characters after "}", matching the four-digit suffix from
        // generateKeyAliases. In "{AES:128}3F9C8A01", "}" is at index 8, endIndex is 13, and the
        // alias is "{AES:128}3F9C". With no "}", indexOf gives -1 and endIndex is 4.
        final int endIndex = encrypted.indexOf("}") + 5;
        final String alias = encrypted.substring(0, endIndex);
        // Nine characters is the shortest possible alias ("{x:1}" plus four digits). A shorter
        // cut, such as the 4-character one when no "}" exists, is treated as not encrypted and
        // gives an empty string.
        if (alias.length() < 9) {
            return "";
        }

        final int colonIndex = alias.indexOf(":");
        // The characters between "{" and ":" name the cipher, e.g. "AES". The uppercased name
        // works because JCA algorithm names are matched case-insensitively.
        final String algo = alias.substring(1, colonIndex);
        
        try {
            encrypted = encrypted.substring(endIndex);
            // The alias arrives uppercased while stored aliases are lowercase; a JCEKS store
            // lowercases aliases on lookup, so the key is still found.
            final SecretKey key = (SecretKey)
                keyStore.getKey(alias, KEY_PASSWORD.toCharArray());
            final Cipher cipher = Cipher.getInstance(algo);
            cipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] plain = cipher.doFinal(asRaw(encrypted));
            return new String(plain, "UTF-8");
        } catch(Exception e) {
            e.printStackTrace(); 
            return null;
        }
        
    }

    // generates a list of 4-character UUID substrings, randomly selected
    private static ArrayList<String> generateKeyAliases(int size) {
        // Each candidate is the second dash-separated group of a random UUID, four hex digits;
        // duplicates are skipped, so every alias is unique. Only 65536 such values exist, so size
        // must stay at or below that for the loop to end, and the loop slows as size nears that
        // bound.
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
     * Builds a new JCEKS store with keyStoreSize random keys of the given algorithm and size, and
     * writes it to keyStorePath under storePassword, overwriting any existing file. Returns null
     * on success or the exception's message on failure.
     */
    public static String generateKeyStore(String keyStorePath, String storePassword, int keyStoreSize, 
            String algorithm, int keySize) {
        try {
            // generate unique alias names
            final ArrayList<String> keyAliases = generateKeyAliases(keyStoreSize);
            
            // initialize empty key store
            final KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
            keyStore.load(null); // calling with null initializes key store

            // initialize key generator
            final KeyGenerator kgen = KeyGenerator.getInstance(algorithm);
            // An algorithm that KeyGenerator rejects, or a size it does not support for that
            // algorithm, throws here and is reported through the returned message.
            kgen.init(keySize);
            
            // contruct alias name:
            // alias = {algorithm:keysize}random-4-letters
            for (int i = 0; i < keyAliases.size(); i++) {
                // Example: algorithm "AES", size 128 and suffix "3f9c" give "{aes:128}3f9c", the
                // form that encrypt selects by prefix and decrypt cuts back out.
                String alias = "{" + algorithm + ":" + keySize + "}"
                    + keyAliases.get(i);
                alias = alias.toLowerCase();
                
                final SecretKey skey = kgen.generateKey();
                // Each entry gets a freshly generated key; secret-key entries take no certificate
                // chain, hence null.
                keyStore.setKeyEntry(alias, skey, KEY_PASSWORD.toCharArray(), null);
            }

            FileOutputStream stream = null;
            // Closing in finally releases the file handle even if store throws.
            try {
                stream = new FileOutputStream(new File(keyStorePath));
                keyStore.store(stream, storePassword.toCharArray());
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
        return null;
    }
    
    /**
     * Opens the JCEKS file and loads it with storePassword. A wrong password or a missing file
     * propagates to the caller as an exception, and the stream is closed whether or not load
     * succeeds.
     */
    public static KeyStore loadKeyStore(File keyStoreFile, String storePassword) throws KeyStoreException,
            NoSuchAlgorithmException, CertificateException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(keyStoreFile);
            keyStore.load(stream, storePassword.toCharArray());
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return keyStore;        
    }
    
    /**
     * Reads the keystore password from the first propertytable row that matches the two fixed ids,
     * trimmed. A missing row or an SQLException yields an empty string. main decrypts the result
     * before using it.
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
            retVal = retVal.trim();

        } catch (SQLException sqle) {
            sqle.printStackTrace();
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
     * Requires cmdlineOptions to be set; main does this first.
     */
    private static void printUsage() {
        final HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("Agile Command Line Crypto Utility", cmdlineOptions);
    }
    
    /**
     * Top level entry point of the command line crypto utility: encrypts
     * or decrypts a text, or generates a keystore in the current directory.
     *
     * @param args command line arguments
     */
    public static void main(String[] args) {
        
        // Built before the empty-args check because printUsage reads cmdlineOptions.
        cmdlineOptions = buildOptions();
        final GnuParser parser = new GnuParser(); 
        try {
            if( args.length == 0 )
            {
                printUsage();
                return;
            }
            final CommandLine line = ((CommandLineParser) parser).parse( cmdlineOptions, args );
            Option[] givenOptions = line.getOptions();
            // Arguments that match no option, such as a bare word, leave the option list empty and
            // are reported here.
            if (givenOptions.length == 0 && args.length > 0) {
                System.err.println("Error: unknown option " + args[0]);
                printUsage();
                return;
            }
            
            // Only one action runs: encrypt takes precedence over decrypt, which takes precedence
            // over genkeystore.
            if ( line.hasOption( OPTION_ENCRYPT ) )
            {
                String plain = line.getOptionValue( OPTION_ENCRYPT );
                
                try {
                    // The stored password is passed through the decrypting utility before the
                    // keystore is opened with it.
                    String keystorePassword = getKeyStorePassword();
                    WeblogicCryptoUtil util = WeblogicCryptoUtil.getInstance();
                    keystorePassword = util.decrypt(keystorePassword);
                    // The keystore is read from the classpath root, not from the working directory
                    // where genkeystore writes it, so a generated store must be placed on the
                    // classpath first. If the resource is absent, getResource returns null and the
                    // next line throws, which the catch prints.
                    final URL keyStorePath = CmdlineCryptoUtil.class.getResource("/" + KEY_STORE_NAME);
                    File keyStoreFile = new File(keyStorePath.toURI());
                    KeyStore keyStore = loadKeyStore(keyStoreFile, keystorePassword);
                    String encrypted = encrypt(keyStore, plain);
                    System.out.printf("Encrypted text is: %s\n", encrypted);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            else if( line.hasOption( OPTION_DECRYPT ) )
            {
                // Same keystore setup as encrypt. When decryption fails, decrypt returns null and
                // "null" is printed as the plain text.
                String encryptedText = line.getOptionValue( OPTION_DECRYPT );
                
                try {
                    String keystorePassword = getKeyStorePassword();
                    WeblogicCryptoUtil util = WeblogicCryptoUtil.getInstance();
                    keystorePassword = util.decrypt(keystorePassword);
                    final URL keyStorePath = CmdlineCryptoUtil.class.getResource("/" + KEY_STORE_NAME);
                    File keyStoreFile = new File(keyStorePath.toURI()); 
                    KeyStore keyStore = loadKeyStore(keyStoreFile, keystorePassword);
                    String plain = decrypt(keyStore, encryptedText);
                    System.out.printf("Plain text is: %s\n", plain);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            else if ( line.hasOption ( OPTION_GENKEYSTORE)) {
                String keystorePassword = null;
                int keyStoreSize = -1;           
                String algorithm = null;
                int keySize = -1;

                // storepass is required only for genkeystore; encrypt and decrypt take the
                // password from the database.
                if ( line.hasOption( OPTION_STOREPASS) ) {
                    keystorePassword = line.getOptionValue( OPTION_STOREPASS);
                } else {
                    // keystore password is required
                    System.err.println("A keystore password is required.");
                    return;
                }

                // get algorithms
                if ( line.hasOption( OPTION_ALGORITHM) ) {
                    algorithm = line.getOptionValue( OPTION_ALGORITHM ); 
                }
                // Follows the same rule as encrypt: an algorithm needs an explicit key size, while
                // a key size given alone is ignored and both fall back to the defaults.
                if ( algorithm != null && !line.hasOption( OPTION_KEYSIZE ) ) {
                    // key size is required
                    System.err.println("Key size is required when algorithm is set.");
                    return;
                }
                if ( algorithm != null) {
                    try {
                        keySize = Integer.parseInt(line.getOptionValue( OPTION_KEYSIZE ) );
                    }
                    catch (NumberFormatException nfe) {
                        System.err.println("Key size must be an integer value.");
                        return;
                    }
                }
                else {
                    // defaults
                    algorithm = DEFAULT_ALGORITHM;
                    keySize = DEFAULT_KEY_SIZE;
                }
                
                // get key store size
                final String keyStoreSizeStr = line.getOptionValue( OPTION_STORESIZE, String.valueOf(DEFAULT_KEY_STORE_SIZE));
                try {
                    keyStoreSize = Integer.parseInt(keyStoreSizeStr);
                }
                catch (NumberFormatException nfe) {
                    System.err.println("Keystore size must be an integer value.");
                    return;
                }
                
                try {
                    // Writes to the working directory, overwriting any keystore of the same name
                    // there.
                    final String workingDir = System.getProperty("user.dir");
                    final String keyStorePath = workingDir + File.separator + KEY_STORE_NAME;
                    final String error = generateKeyStore(keyStorePath, keystorePassword, keyStoreSize, algorithm, keySize);
                    if (error != null) {
                        System.err.println("Error: " + error);
                        return;
                    }
                    System.out.println("Keystore is generated successfully in current directory" 
                            + " with arguments:");
                    System.out.println("\tKeystore size: " + keyStoreSize);
                    System.out.println("\tAlgorithm: " + algorithm);
                    System.out.println("\tKey size: " + keySize);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // Reached when options such as -storepass are given without an action; exits
                // without output.
                return;
            }
        }
        catch( ParseException exp ) {
            // Reports parse problems, such as an option missing its required argument, then shows
            // usage.
            System.err.println("Error: " + exp.getMessage());
            printUsage();
        }
    }

    /**
     * OptionBuilder keeps its settings in static state that create consumes and resets. Each
     * withArgName/hasArg/withDescription group must therefore end in create before the next
     * begins, and this method must not run concurrently. Every option except genkeystore takes one
     * argument.
     */
    private static Options buildOptions() {
        OptionBuilder.withArgName("plain text");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription( "encrypt plain text" );
        final Option encrypt = OptionBuilder.create( OPTION_ENCRYPT );
        
        final Option genKeyStore = new Option( OPTION_GENKEYSTORE , "generate keystore"); 

        OptionBuilder.withArgName("keystore password");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription( "keystore password");
        final Option keyStorePassword = OptionBuilder.create(OPTION_STOREPASS);
        
        OptionBuilder.withArgName("keystore size");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription( "number of keys in keystore" );
        final Option keyStoreSize = OptionBuilder.create(OPTION_STORESIZE);

        OptionBuilder.withArgName("encryption algorithm");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription( "name of symmetric encryption algorithm" );
        final Option algorithm = OptionBuilder.create(OPTION_ALGORITHM);
        
        OptionBuilder.withArgName("key size");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription( "size of keys generated in keystore" );
        final Option keySize = OptionBuilder.create(OPTION_KEYSIZE);
    
        OptionBuilder.withArgName("encrypted text");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription( "decrypt text" );
        final Option decrypt = OptionBuilder.create(OPTION_DECRYPT);
        
        final Options options = new Options();
        options.addOption( encrypt );
        options.addOption( genKeyStore );
        options.addOption( keyStorePassword );
        options.addOption( keyStoreSize );
        options.addOption( algorithm );
        options.addOption( keySize );
        options.addOption( decrypt );
        
        return options;
    }

}
