package com.jalvono.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** A zone asked for without daylight saving keeps its raw offset and has no daylight saving rule. */
public class TimeZoneUtilTest {

    @Test
    public void zoneWithoutDaylightSavingHasNoDaylightRule() {
        TimeZone zone = TimeZoneUtil.getTimeZone(Locale.US, "America/New_York", false);
        assertFalse(zone.useDaylightTime());
        assertEquals(-5 * 60 * 60 * 1000, zone.getRawOffset());
        assertEquals("America/New_York", zone.getID());
    }
}
