package com.jalvono.sourcing.cmserver.base;

import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the sourcing services.
 */
public final class SourcingUtil
{
    /** The admin list of currencies. */
    private static final int LIST_CURRENCY = 0x328C;

    private SourcingUtil()
    {
    }

    /**
     * Converts the money cells of a row into one currency with the conversion rates (CONVERSION)
     * in effect at <code>conversionDate</code>, rounded to <code>scale</code> decimals; the
     * currency code cells are set to that currency. Cells of excluded attributes and cells at
     * or after <code>nVisible</code> are left as they are, and so are amounts for which no rate
     * exists.
     *
     * @param currencyCodeAtts the attributes (Integer) holding a currency code
     * @param excludeAtts the attributes (Integer) not to convert
     */
    public static void normalizeCurrencies(IBaseRow row, int normCurrencyID, int[] attIDs, List currencyCodeAtts,
            List excludeAtts, int nVisible, Date conversionDate, int scale) throws CMAppException
    {
        // Without a target currency, row or attribute list, the row is left unchanged.
        if (normCurrencyID <= 0 || row == null || attIDs == null)
            return;
        // Looked up once per call; every converted and code cell gets this text.
        String normText = ADList.getListItemValueByID(LIST_CURRENCY, normCurrencyID);
        // Rates per source currency for this call only, so each source currency queries CONVERSION
        // at most once.
        Map rates = new HashMap();
        // The shortest of the three bounds the loop; for example, nVisible 5, 8 attIDs and 6 cells
        // gives 5 cells.
        int n = Math.min(Math.min(nVisible, attIDs.length), row.getCellCtr());
        for (int i = 0; i < n; i++)
        {
            Integer att = new Integer(attIDs[i]);
            if (excludeAtts != null && excludeAtts.contains(att))
                continue;
            VOCell cell = row.getCellValue(i);
            if (currencyCodeAtts != null && currencyCodeAtts.contains(att))
            {
                row.setValue(i, new VOCellListValue(normCurrencyID, normText));
            }
            else if (cell instanceof VOCellMoney)
            {
                VOCellMoney money = (VOCellMoney) cell;
                // Empty amounts and amounts already in the target currency keep their cell.
                if (money.isNull() || money.getCurrencyCode() == normCurrencyID)
                    continue;
                Double rate = rate(rates, money.getCurrencyCode(), normCurrencyID, conversionDate);
                if (rate == null)
                    continue;
                // Rounded half up; for example, 10 at rate 0.125 with scale 1 gives 1.25, stored
                // as 1.3.
                double value = new BigDecimal(money.getValue().doubleValue() * rate.doubleValue())
                    .setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
                row.setValue(i, new VOCellMoney(normCurrencyID, normText, value));
            }
        }
    }

    private static Double rate(Map rates, int from, int to, Date date) throws CMAppException
    {
        Integer key = new Integer(from);
        // containsKey, not a null check on get, because a missing rate is cached as null.
        if (rates.containsKey(key))
            return (Double) rates.get(key);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Double rate = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT CONV_CONVERSION_FACTOR FROM CONVERSION WHERE CONV_FROM_CONVERSION_CODE = ?"
                + " AND CONV_TO_CONVERSION_CODE = ? AND NVL(CONV_DELETE_FLAG, 0) = 0 AND CONV_EFFECTIVE_FROM_DATE <= ?"
                + " AND (CONV_EFFECTIVE_TO_DATE IS NULL OR CONV_EFFECTIVE_TO_DATE > ?) ORDER BY CONV_PK DESC");
            // A null date means now; the same instant bounds both sides, with the from date
            // inclusive and the to date exclusive.
            Timestamp ts = new Timestamp((date == null ? new Date() : date).getTime());
            ps.setInt(1, from);
            ps.setInt(2, to);
            ps.setTimestamp(3, ts);
            ps.setTimestamp(4, ts);
            rs = ps.executeQuery();
            // If several rows are in effect, the one with the highest CONV_PK wins.
            if (rs.next())
                rate = new Double(rs.getDouble(1));
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
        // A missing rate is cached too, so it is not queried again within this call.
        rates.put(key, rate);
        return rate;
    }
}
