// Stands in for the WebLogic server's encryption service of a domain
// (weblogic.security.internal.encryption.EncryptionService): encrypts and decrypts bytes with the
// domain's secret key. Made by weblogic.security.internal.SerializedSystemIni.
package weblogic.security.internal.encryption;

/**
 * Encrypts and decrypts with one domain's key.
 */
public interface EncryptionService
{
    byte[] encryptBytes(byte[] clear);

    byte[] decryptBytes(byte[] encrypted);
}
