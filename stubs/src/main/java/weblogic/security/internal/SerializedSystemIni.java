// Stands in for the WebLogic server's domain secret (weblogic.security.internal.SerializedSystemIni):
// the key a domain encrypts its configured passwords with. Here the key is an AES key kept in
// <domain>/security/SerializedSystemIni.dat; a domain without one gets a new key there the first
// time it is asked for.
package weblogic.security.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import weblogic.security.internal.encryption.EncryptionService;

/**
 * Gives the encryption service of a domain.
 */
public final class SerializedSystemIni
{
    private static final String KEY_FILE = "security" + File.separator + "SerializedSystemIni.dat";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int IV_LENGTH = 16;

    private SerializedSystemIni()
    {
    }

    /**
     * The encryption service of the domain in the given directory.
     */
    public static EncryptionService getEncryptionService(String domainPath)
    {
        try
        {
            return new AESService(loadKey(new File(domainPath, KEY_FILE)));
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot read the domain key under " + domainPath + ": " + e.getMessage(), e);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException("cannot make the domain key: " + e.getMessage(), e);
        }
    }

    private static synchronized SecretKey loadKey(File keyFile) throws IOException, GeneralSecurityException
    {
        // A missing key file gets a new random 128-bit AES key, written as raw bytes, so this stub
        // never fails for want of a key. The server's SerializedSystemIni.dat is made when the
        // domain is created, and it holds a salt and the key in encrypted form, not the raw key.
        if (!keyFile.exists())
        {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            byte[] key = generator.generateKey().getEncoded();
            File dir = keyFile.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs())
            {
                throw new IOException("cannot create " + dir);
            }
            Files.write(keyFile.toPath(), key);
        }
        return new SecretKeySpec(Files.readAllBytes(keyFile.toPath()), "AES");
    }

    /**
     * AES in CBC mode; the random IV goes in front of the encrypted bytes.
     */
    private static class AESService implements EncryptionService
    {
        private final SecretKey key;

        private final SecureRandom random = new SecureRandom();

        AESService(SecretKey key)
        {
            this.key = key;
        }

        public byte[] encryptBytes(byte[] clear)
        {
            try
            {
                byte[] iv = new byte[IV_LENGTH];
                random.nextBytes(iv);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                byte[] body = cipher.doFinal(clear);
                byte[] result = new byte[IV_LENGTH + body.length];
                System.arraycopy(iv, 0, result, 0, IV_LENGTH);
                System.arraycopy(body, 0, result, IV_LENGTH, body.length);
                return result;
            }
            catch (GeneralSecurityException e)
            {
                throw new IllegalStateException("encryption failed: " + e.getMessage(), e);
            }
        }

        public byte[] decryptBytes(byte[] encrypted)
        {
            if (encrypted.length <= IV_LENGTH)
            {
                throw new IllegalArgumentException("not an encrypted value");
            }
            try
            {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(encrypted, 0, IV_LENGTH));
                return cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
            }
            catch (GeneralSecurityException e)
            {
                throw new IllegalStateException("decryption failed (wrong domain key?): " + e.getMessage(), e);
            }
        }
    }
}
