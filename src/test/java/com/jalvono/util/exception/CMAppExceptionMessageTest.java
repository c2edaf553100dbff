package com.jalvono.util.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.jalvono.resources.MessagesI18N;
import com.jalvono.util.ResourceKey;

/**
 * An exception's message is the text of its resource key in the MessagesI18N bundle with the
 * arguments put in; a key the bundle does not have gives the key itself with the arguments.
 */
public class CMAppExceptionMessageTest {

    @Test
    public void messageIsTheBundleTextWithTheArgumentsFilledIn() {
        CMAppException e = new CMAppException(MessagesI18N.ADMIN_CC_CANNOT_CONVERT, "USD", "EUR");
        assertEquals("Cannot convert currency USD to EUR.", e.getMessage());
        // The leading number does not show in the message; the text comes from the key alone.
        assertEquals("Invalid currency code.", new CMAppException(757, MessagesI18N.ADMIN_CC_INVALID_CODE).getMessage());
    }

    @Test
    public void keyResolvesInTheLocaleAskedFor() {
        // The expected text is the English one, so for Locale.GERMANY the lookup gives the base
        // text.
        assertEquals("Cannot convert currency 1 to 2.",
            MessagesI18N.ADMIN_CC_CANNOT_CONVERT.loc(Locale.GERMANY, "1", "2"));
    }

    @Test
    public void missingKeyGivesTheKeyTextAndItsArguments() {
        ResourceKey missing = new ResourceKey(MessagesI18N.m_resourceBundleName, "NO_SUCH_MESSAGE");
        // With no arguments the key stands alone with no colon. With arguments it is followed by
        // ": " and the arguments joined by ", ".
        assertEquals("NO_SUCH_MESSAGE", new CMAppException(missing).getMessage());
        assertEquals("NO_SUCH_MESSAGE: a, b", new CMAppException(missing, "a", "b").getMessage());
    }
}
