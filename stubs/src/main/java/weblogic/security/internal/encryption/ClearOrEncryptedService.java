// Stands in for the WebLogic server's service that encrypts configured strings
// (weblogic.security.internal.encryption.ClearOrEncryptedService). An encrypted string is
// "{AES}" followed by the Base64 of the encrypted UTF-8 bytes; any other string is clear text and
// decrypts to itself.
package weblogic.security.internal.encryption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encrypts strings with a domain's EncryptionService and decrypts them, passing clear text through.
 */
public class ClearOrEncryptedService
{
    private static final String PREFIX = "{AES}";

    private final EncryptionService service;

    public ClearOrEncryptedService(EncryptionService service)
    {
        this.service = service;
    }

    /**
     * Encrypts the clear text; a string that is already encrypted (or null) is returned as it is.
     */
    public String encrypt(String clear)
    {
        if (clear == null || isEncrypted(clear))
        {
            return clear;
        }
        byte[] encrypted = service.encryptBytes(clear.getBytes(StandardCharsets.UTF_8));
        return PREFIX + Base64.getEncoder().encodeToString(encrypted);
    }

    /**
     * Decrypts an encrypted string; clear text (or null) is returned as it is.
     */
    public String decrypt(String text)
    {
        if (text == null || !isEncrypted(text))
        {
            return text;
        }
        byte[] encrypted = Base64.getMimeDecoder().decode(text.substring(PREFIX.length()));
        return new String(service.decryptBytes(encrypted), StandardCharsets.UTF_8);
    }

    private static boolean isEncrypted(String text)
    {
        return text.startsWith(PREFIX);
    }
}
