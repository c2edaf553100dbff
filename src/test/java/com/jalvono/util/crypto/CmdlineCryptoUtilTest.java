package com.jalvono.util.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;

/** The keystore and password tool, driven through its command line. */
public class CmdlineCryptoUtilTest {

    @BeforeAll
    public static void keyStoreOnClassPath() throws Exception {
        // the tool reads /agileks.jks from the class path; its password is the PROPERTYTABLE
        // (5004, 1008) value, empty where the database has none
        TestServer.keyStoreOnClassPath();
    }

    /**
     * main prints its result rather than returning it, so standard output is captured. It is
     * restored in finally even if main throws. trim drops the trailing line break.
     */
    private static String run(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes sure printed lines are in the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            CmdlineCryptoUtil.main(args);
        } finally {
            System.setOut(old);
        }
        return out.toString().trim();
    }

    @Test
    public void encryptThenDecryptGivesThePlainTextBack() {
        String encrypted = run("-encrypt", "s3cret pass");
        assertTrue(encrypted.startsWith("Encrypted text is: {AES:128}"), encrypted);
        // The cipher keeps its {AES:128} prefix, and decrypt is given the whole string.
        String cipher = encrypted.substring("Encrypted text is: ".length());
        assertNotEquals("s3cret pass", cipher);
        assertEquals("Plain text is: s3cret pass", run("-decrypt", cipher));
    }
}
