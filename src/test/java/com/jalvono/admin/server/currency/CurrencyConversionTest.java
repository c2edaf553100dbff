package com.jalvono.admin.server.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.server.datatype.Money;
import com.jalvono.tooltest.ToolRun;
import com.jalvono.util.exception.CMAppException;

/**
 * Currency conversion through the started server's currency facade: the rates of the corporate
 * currency into each currency give the factor between any two of them (to-rate / from-rate);
 * a currency converts to itself at 1; a currency without a rate of the corporate currency has no
 * factor.
 */
public class CurrencyConversionTest {

    // the corporate currency of these rows and three others
    private static final int CORP = 9901;
    private static final int TWO = 9902;   // 1 CORP = 2 TWO
    private static final int FOUR = 9903;  // 1 CORP = 4 FOUR
    private static final int OTHER = 9904; // only a rate from another base

    private static String url;

    @BeforeAll
    public static void rates() throws Exception {
        TestServer.start();
        url = System.getProperty("db.url");
        // Rows left in the 990301–990399 key range by an earlier failed run are removed first, so
        // the inserts do not collide on CONV_PK.
        delete();
        rate(990301, CORP, TWO, "2.0");
        rate(990302, CORP, FOUR, "4.0");
        rate(990303, 9950, OTHER, "3.0");
        // The cache is cleared after the inserts so the facade reads these rates, not a table
        // cached before them.
        CCCache.getInstance().clearCache();
    }

    @AfterAll
    public static void delete() throws Exception {
        ToolRun.sql(url, "DELETE FROM CONVERSION WHERE CONV_PK BETWEEN 990301 AND 990399");
        CCCache.getInstance().clearCache();
    }

    /**
     * Each row is live (delete flag 0) and effective from a date before any date the tests convert
     * at.
     */
    private static void rate(int pk, int from, int to, String factor) throws Exception {
        ToolRun.sql(url, "INSERT INTO CONVERSION (CONV_PK, CONV_FROM_CONVERSION_CODE, CONV_TO_CONVERSION_CODE, "
            + "CONV_CONVERSION_FACTOR, CONV_EFFECTIVE_FROM_DATE, CONV_DATE_CREATED, CONV_DATE_MODIFIED, CONV_DELETE_FLAG) "
            + "VALUES (" + pk + ", '" + from + "', " + to + ", " + factor
            + ", DATE '2020-01-01', DATE '2020-01-01', DATE '2020-01-01', 0)");
    }

    @Test
    public void amountIsConvertedAtTheRatioOfTheCorporateRates() throws Exception {
        // The factor is to-rate / from-rate = 2 / 4 = 0.5, so 100 FOUR gives 50 TWO.
        Money m = CurrencyConversionUtil.createInstance().convertCurrency(new Money(100.0, FOUR), TWO);
        assertEquals(TWO, m.getCurrency());
        assertEquals(50.0, m.getValue(), 1e-9);
        // From TWO to FOUR the factor is 4 / 2 = 2.
        assertEquals(2.0, CurrencyConversionUtil.createInstance().getConversionFactor(TWO, FOUR), 1e-9);
    }

    @Test
    public void currencyConvertsToItselfAtOne() throws Exception {
        assertEquals(1.0, CurrencyConversionUtil.createInstance().getConversionFactor(TWO, TWO), 0);
    }

    @Test
    public void currencyWithoutARateOfTheCorporateCurrencyHasNoFactor() {
        // OTHER's only rate starts from 9950, not CORP, so the table has no factor for it and
        // throws error 757.
        CMAppException e = assertThrows(CMAppException.class,
            () -> CurrencyConversionUtil.createInstance().getConversionTable(TWO, new Date()).getConversionFactor(OTHER));
        assertEquals(757, e.getErrorID());
    }
}
