package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.datatype.Money;
import com.jalvono.admin.server.uom.UOM;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.StringUtil;
import com.jalvono.util.TextUtility;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;

/** 
 * SQL helper class.
 */
public class SQLHelper
{
    /**
     * The default batch size.
     */
    public static final int BATCH_SIZE = 128;

    /**
     * Get a SQL connection
     * 
     * @return a database connection
     * @throws SQLException
     */
    public static final Connection getConnection()
            throws SQLException
    {
        return ConnectionFactory.getFactory().getConnection();
    }

    /**
     * create SQL in clause. for example, parameters are: column = "id" and
     * ids = int[]{1, 1, 2}, return " id in (1,1,2) ".
     * 
     * @param column column name used in "in" clause
     * @param ids database object ids
     * @return sql in clause
     */
    public static final String createInClause(String column, int[] ids)
    {
        // Initial capacity of ten characters per id (length*8 + length*2); the buffer grows if
        // more are needed. An empty ids array produces " id in () ".
        StringBuffer strbuf = new StringBuffer(
                (ids.length << 3) + (ids.length << 1));
        strbuf.append(" ");
        strbuf.append(column);
        strbuf.append(" in (");
        for (int i = 0; i < ids.length; i++)
        {
            if (i > 0)
            {
                strbuf.append(",");
            }

            strbuf.append(ids[i]);
        }
        strbuf.append(") ");
        return strbuf.toString();
    }

    /**
     * create SQL in clause. for example, parameters are: column = "id" and
     * num = 3, return " id in (?, ?, ?) ". It is used for prepare statement.
     * 
     * @param column column name used in "in" clause
     * @param num how many things used in "in" clause
     * @return the sql in clause
     */
    public static final String prepareInClause(String column, int num)
    {
        // About three characters per placeholder. For num 0 or 1 the result still holds a single
        // "?", so callers must bind at least one value.
        StringBuffer strbuf = new StringBuffer(num + num + num);
        strbuf.append(" ");
        strbuf.append(column);
        strbuf.append(" in (?");
        // The first placeholder is written with " in (?", so the loop adds num - 1 more, e.g. num
        // 3 gives " id in (?, ?, ?) ".
        for (int i = 1, cnt = num; i < cnt; i++)
        {
            strbuf.append(", ?");
        }
        strbuf.append(") ");
        return strbuf.toString();
    }

    /**
     * create in clause sql sqls. it splits a large sql to several sqls and make
     * sure every sql is not larger than 1023 (it includes the original sql
     * length and newly created in clause length)
     * 
     * @param oldSql the sql the in clause is appended to
     * @param column column name used in "in" clause
     * @param ids database object ids. the ids can have duplicate values.
     * @return an in clause sql array.
     */
    public static final String[] createInClause(String oldSql, String column,
            int[] ids)
    {
        // Splits the ids across several statements of the form oldSql + " column IN (...)", each
        // shorter than 1023 characters. Ids keep their order and duplicates are kept.
        ArrayList sqls = new ArrayList();
        StringBuffer sql = null;

        final int maxLength = 1023;
        int idCount = ids.length;
        int lastIndex = 0;
        while (lastIndex < idCount)
        {
            sql = new StringBuffer(BATCH_SIZE);
            sql.append(oldSql);
            sql.append(" ");
            sql.append(column);
            sql.append(" IN (");

            boolean needUpdate = false;
            boolean notFirst = false;
            for (int ii = lastIndex; ii < idCount; ii++)
            {
                int id = ids[ii];
                if (notFirst)
                {
                    sql.append(",");
                }

                sql.append(id);
                int charCount = sql.length(); // the current length
                // A number is kept only if one more character still fits under maxLength; the +1
                // leaves room for the closing parenthesis appended after the loop.
                if (charCount + 1 < maxLength)
                {
                    lastIndex++;
                    needUpdate = true;
                    notFirst = true;
                }
                else
                {
                    // at this point, numbers will not continue.
                    Asserts.asserts(notFirst, "the original sql is too large");
                    // Removes the id that did not fit together with its leading comma, e.g. id
                    // 12345 removes 6 characters. The id stays at lastIndex, so the next statement
                    // starts with it.
                    int numberCharAdded = String.valueOf(id).length() + 1;
                    sql.delete(charCount - numberCharAdded, charCount);
                    notFirst = false;
                    break;
                }
            }
            sql.append(")");

            // A statement is added only when at least one id was placed in it, so an empty ids
            // array yields an empty result array.
            if (needUpdate)
            {
                sqls.add(sql.toString());
            }
        }
        return (String[])sqls.toArray(new String[0]);
    }

    /**
     * Generate column name for attribute
     * 
     * @param att normalized attribute object
     * @param tableAlias table alias name.
     * @return column name for attribute
     */
    public static String generateSelectColumn(CMAttInfo att, String tableAlias)
    {
        final ADAtt adatt = att.getADAtt();
        String column;
        // Money (5) and UOM (6) select two columns, so the result set index must advance by
        // getColumnCount for them. Number types use a plain column only when the attribute type is
        // 2.
        switch (adatt.getAttDataType())
        {
        case 0:
            return tableAlias + "." + adatt.getColumnName();
        case 1:
        case 2:
            switch (adatt.getAttType())
            {
            case 2:
                return tableAlias + "." + adatt.getColumnName();
            default:
                return DAOUtil.toNumber(tableAlias + "." + adatt.getColumnName(), 1);
            }
        case 3:
            switch (adatt.getAttType())
            {
            case 2:
                return tableAlias + "." + adatt.getColumnName();
            default:
                return DAOUtil.toNumber(tableAlias + "." + adatt.getColumnName(), 2);
            }
        case 4:
            column = tableAlias + "." + adatt.getColumnName();
            return AServerDate.DBGetDateFormat(column);
        case 5:
            column = tableAlias + "." + adatt.getValueColumnName();
            column += (", " + tableAlias + "." + adatt.getCurrencyColumnName());
            return column;
        case 6:
            column = tableAlias + "." + adatt.getUOMValueColumnName();
            column += (", " + tableAlias + "." + adatt.getUOMColumnName());
            return column;
        default:
            Asserts.asserts(false, "invalid attribute data type: "
                    + adatt.getAttDataType());
            return null;
        }
    }
    
    /**
     * Returns the literal for a number attribute. A null cell gives "NULL"; for list type, id 0
     * also gives "NULL" when that id has no selection text.
     */
    private static String generateNumberValue(CMAttInfo att, VOCell value)
    {
        if (value == null)
        {
            return "NULL";
        }
        
        switch(att.getAttType())
        {
        case 0:
            return numericLiteral(value.getValueString());
        case 1:
            int valueID = value.getID();
            if(valueID == 0)
            {
                String listValue = att.getSelectionString(valueID);
                if(listValue == null || listValue.equals(""))
                {
                    return "NULL";
                }
            }
            return String.valueOf(valueID);
        case 2:
            return "'" + escapeQuote(value.getValueString()) + "'";
        default:
            Asserts.asserts(false, "unknow att type: " + att.getAttType());
            return null;
        }
    }

    /**
     * Parsing is only a check: a non-numeric string throws NumberFormatException instead of being
     * placed into the SQL text. The input string is returned unchanged.
     */
    private static String numericLiteral(String value)
    {
        if (value != null)
        {
            Double.parseDouble(value);
        }
        return value;
    }

    /**
     * Checks that the value is an integer before it is placed into SQL; a null value is returned
     * as null, which appends "null" to the statement.
     */
    private static String listLiteral(String value)
    {
        if (value != null)
        {
            Long.parseLong(value.trim());
        }
        return value;
    }

    /**
     * Create multi-list string that can be stored in database table. For
     * attribute 10379, if the full number list is longer than 255 characters,
     * ",-1," is returned instead.
     * 
     * @param att the attribute
     * @param values multi list value. Different value are separated by comma.
     *            For example, values = "12, 13, 14, 54"
     * @return multi-list string that can be stored in table.
     */
    public static String buildShortMultiList(CMAttInfo att, String values)
            throws CMAppException
    {
        // A null value is stored as an empty string, not as SQL NULL.
        if (values == null)
        {
            return "";
        }

        CMMSAtt msatt = new CMMSAtt(att);
        msatt.setNumList(values);
        
        // For attribute 10379 a full number list over 255 characters is replaced by the marker
        // ",-1,". Every other attribute stores the short number list.
        if ((att.getID() == 10379) && (null != msatt.getFullNumList())) {
        	if (msatt.getFullNumList().length() > 255)
        		return ",-1,";
        	else 
               return msatt.getNumList();
            
        }
        
        return msatt.getNumList();
    }

    private static String escapeQuote(String value)
    {
        return TextUtility.parseEscapeSingleQuote(value);
    }

    /**
     * Generate sql value of the attribute
     * 
     * @param att normalized attribute
     * @param value attribute cell value
     * @return sql value of the attribute
     */
    public static String generateUpdateColumn(CMAttInfo att, VOCell value)
            throws CMAppException
    {
        final ADAtt adatt = att.getADAtt();
        StringBuffer column = new StringBuffer(100);

        String dbvalue = (value == null) ? null : value.getValueString();

        // The switch is on the attribute type, while the inner switch is on the data type of the
        // dictionary attribute; both must agree with generateUpdateColumnBindFormat and bindValue.
        switch (att.getAttType())
        {
        case 0:
            switch (adatt.getAttDataType())
            {
            case 0:
            {
                column.append(adatt.getColumnName()).append("=");
                if (dbvalue == null)
                {
                    column.append("NULL");
                }
                else
                {
                    column.append("'").append(escapeQuote(dbvalue)).append("'");
                }
                break;
            }
            case 1:
            case 2:
            case 3:
            {
                column.append(adatt.getColumnName()).append("=");
                column.append(generateNumberValue(att, value));
                break;
            }
            case 4:
            {
                column.append(adatt.getColumnName()).append("=").append(
                        dbvalue == null ? "NULL" : AServerDate
                                .DBToDateFormat(dbvalue));
                break;
            }
            case 5:
            {
                VOCellMoney money = (VOCellMoney)value;
                dbvalue = (value == null || money.getValue() == null) ? null
                        : String.valueOf(money.getValue());
                column.append(adatt.getValueColumnName()).append("=").append(
                        dbvalue == null ? "NULL" : dbvalue);
                // The currency column is written only when it is not read-only, and this must
                // match generateInsertColumn and generateInsertBindValue, or the column and value
                // counts differ.
                if (!adatt.isCurrencyReadOnly())
                { // store currency code only when not read-only
                    column.append(", ").append(adatt.getCurrencyColumnName())
                            .append("=").append(dbvalue == null ? "NULL" :
                            String.valueOf(money.getCurrencyCode()));
                }
                break;
            }
            case 6:
            {
                VOCellUom uom = (VOCellUom)value;
                dbvalue = (value == null || uom.getUOMValue() == null) ? null
                        : String.valueOf(uom.getUOMValue());
                column.append(adatt.getUOMValueColumnName()).append("=").append(
                        dbvalue == null ? "NULL" : dbvalue);
                column.append(", ").append(adatt.getUOMColumnName())
                        .append("=").append(dbvalue == null ? "NULL" :
                        String.valueOf(uom.getUOMId()));

                // add the value converted by the UOM factor as internal UOM value.
                double normalizedValue = 0;
                // The internal value is the entered value times the UOM conversion factor, e.g.
                // 2.5 with factor 1000 gives 2500.0. Results of 10^22 or more raise error 20153
                // before the statement is built.
                if (dbvalue != null)
                {
                    double factor = UOM.getConversion(uom.getUOMId());
                    normalizedValue = uom.getUOMValue() * factor;
                    if (normalizedValue >= Math.pow(10, 22))
                    {
                        throw new CMAppException(
                            20153,
                            PCMessagesI18N.ADMIN_UOM_VALUE_OVERFLOW
                        );
                    }
                }

                column.append(", ").append(adatt.getUOMInternalValueColumnName())
                        .append("=").append(dbvalue == null ? "NULL" :
                        String.valueOf(normalizedValue));

                break;
            }
            default:
                Asserts.asserts(false, "unknow attribute data type: "
                        + adatt.getAttDataType());
                // After a failed assertion the buffer is null, so the toString below throws
                // NullPointerException if assertions do not stop execution.
                column = null;
                break;
            }
            break;
        case 1:
            column.append(adatt.getColumnName()).append("=");
            column.append(listLiteral(dbvalue));
            break;
        case 2:
            // Multi-list strings are quoted without escapeQuote; they hold only the number list
            // built by CMMSAtt.
            String shortList = buildShortMultiList(att, dbvalue);
            column.append(adatt.getColumnName()).append("=");
            column.append("'").append(shortList).append("'");
            break;
        default:
            Asserts.asserts(false, "unknow attribute type: "
                    + adatt.getAttType());
            break;
        }

        return column.toString();
    }

    /**
     * Generate sql value of the attribute. The value format is the sql ?
     * format, for example, "id=?"
     * 
     * @param att normalized attribute
     * @return sql value of the attribute
     */
    public static String generateUpdateColumnBindFormat(CMAttInfo att)
    {
        final ADAtt adatt = att.getADAtt();
        StringBuffer column = new StringBuffer(100);

        switch (adatt.getAttDataType())
        {
        case 5:
        {
            column.append(adatt.getValueColumnName()).append("=?");
            if (!adatt.isCurrencyReadOnly())
            { // store currency code only when not read-only
                column.append(", ").append(adatt.getCurrencyColumnName()).append("=?");
            }
            break;
        }
        case 6:
        {
            column.append(adatt.getUOMValueColumnName()).append("=?, ")
                .append(adatt.getUOMColumnName()).append("=?, ")
                .append(adatt.getUOMInternalValueColumnName()).append("=?");

            break;
        }
        default:
            column.append(adatt.getColumnName()).append("=?");
        }

        return column.toString();
    }
    
    /**
     * Generate column name for insert statement. A value with currency or
     * UOM is defined as several columns.
     * 
     * @param att attribute
     * @return column name used in insert statement
     */
    public static String generateInsertColumn(CMAttInfo att)
    {
        final ADAtt adatt = att.getADAtt();
        String column;
        switch(adatt.getAttDataType())
        {
        case 5:
            column = adatt.getValueColumnName();
            if (!adatt.isCurrencyReadOnly())
            { // store currency code only when not read-only
                column += (", " + adatt.getCurrencyColumnName());
            }
            return column;
        case 6:
            column = adatt.getUOMValueColumnName();
            column += (", " + adatt.getUOMColumnName());
            column += (", " + adatt.getUOMInternalValueColumnName());
            return column;
        default:
            return adatt.getColumnName();
        }
    }

    /**
     * Generate attribute value used for insert statement. The result is the
     * sql literal of the value, for example "180, 'US'".
     * 
     * @param att normalized attribute
     * @param value attribute cell value
     * @return attribute value used for insert statement
     */
    public static String generateInsertValue(CMAttInfo att, VOCell value)
            throws CMAppException
    {
        final ADAtt adatt = att.getADAtt();

        String dbvalue = (value == null) ? null : value.getValueString();
        switch (att.getAttType())
        {
        case 0:
            switch (adatt.getAttDataType())
            {
            case 0:
                if (dbvalue != null)
                {
                    // Text longer than 4000 UTF-8 bytes is rejected before it becomes a literal.
                    checkLength(dbvalue);
                }
                return (dbvalue == null) ? "NULL" : "'" + escapeQuote(dbvalue)
                        + "'";
            case 1:
            case 2:
            case 3:
                return generateNumberValue(att, value);
            case 4:
                return dbvalue == null ? "NULL" : AServerDate
                        .DBToDateFormat(dbvalue);
            case 5:
            {
                VOCellMoney money = (VOCellMoney)value;
                String column;
                if (money != null && money.getValue() != null)
                { // store value only when not null
                    column =  String.valueOf(money.getValue());
                }
                else
                { // store null value
                    column = "NULL";
                }

                if (!adatt.isCurrencyReadOnly())
                { // store currency code only when not read-only
                    String currencyCode = null;
                    // The currency follows the value: a null amount always stores a null currency.
                    // An invalid currency code is stored as NULL.
                    if (money != null && money.getValue() != null)
                    { // store currency only when value is not null
                        currencyCode = Money.isCurrencyInvalid(money.getCurrencyCode()) ?
                            "NULL" :
                            String.valueOf(money.getCurrencyCode());
                    }
                    else
                    { // store null currency
                        currencyCode = "NULL";
                    }
                    column += (", " + currencyCode);
                }
                return column;
            }
            case 6:
            {
                String sqlColumn;
                VOCellUom uom = (VOCellUom)value;
                if (uom != null && uom.getUOMValue() != null)
                { // store value only when not null
                    sqlColumn = String.valueOf(uom.getUOMValue());
                }
                else
                { // store null value
                    sqlColumn = "NULL";
                }

                // The value list order is value, UOM id, internal value, matching
                // generateInsertColumn.
                sqlColumn += ", ";

                if (uom != null && uom.getUOMValue() != null)
                { // store value only when not null
                    sqlColumn += String.valueOf(uom.getUOMId());
                }
                else
                { // store null value
                    sqlColumn += "NULL";
                }

                // set internal UOM value.
                if(uom != null && uom.getUOMValue() != null)
                { // store value only when not null
                    double factor = UOM.getConversion(uom.getUOMId());
                    double inputValue = uom.getUOMValue();
                    double normalizedValue = factor * inputValue;
                    // Same overflow limit as generateUpdateColumn, so insert and update reject the
                    // same values.
                    if (normalizedValue >= Math.pow(10, 22))
                    {
                        throw new CMAppException(
                            20153,
                            PCMessagesI18N.ADMIN_UOM_VALUE_OVERFLOW
                        );
                    }

                    sqlColumn += (", " + normalizedValue);
                }
                else
                { // store null value
                    sqlColumn += (", " + "null");
                }

                return sqlColumn;
            }
            default:
                Asserts.asserts(false, "unknown att datatype: "
                        + adatt.getAttDataType());
                return null;
            }
        case 1:
            return listLiteral(dbvalue);
        case 2:
            String shortList = buildShortMultiList(att, dbvalue);
            return "'" + shortList + "'";
        default:
            Asserts.asserts(false, "unknow attribute type: "
                    + adatt.getAttType());
            return null;
        }
    }

    /**
     * Generate attribute value used for insert statement. The result format is
     * for prepare statement binding value. The format is [?]*. If you want to
     * set the value for the insert statement, you have to call bindValue()
     * after you call this method.
     * 
     * @param att normalized attribute
     * @return attribute prepare statement value used for insert statement
     * @see SQLHelper#bindValue(PreparedStatement, CMAttInfo, VOCell, int)
     */
    public static String generateInsertBindValue(CMAttInfo att)
    {
        final ADAtt adatt = att.getADAtt();

        // The number of placeholders must equal the number of values bindValue sets for this
        // attribute, or later bindings shift.
        switch (adatt.getAttDataType())
        {
        case 5:
            if (!adatt.isCurrencyReadOnly())
            { // store currency code only when not read-only
                return "?,?";
            }

            return "?";
        case 6:
            return "?,?,?";
        default:
            return "?";
        }
    }

    /**
     * Bind a value to specific index in the prepare statement.
     * 
     * @param ps prepared statement
     * @param att attribute
     * @param value attribute cell value
     * @param offset bind offset
     * @return new offset for next binding
     * @throws CMAppException business error 
     * @throws SQLException sql error
     */
    public static int bindValue(PreparedStatement ps, CMAttInfo att,
            VOCell value, int offset) throws CMAppException, SQLException
    {
        final ADAtt adatt = att.getADAtt();

        String dbvalue = (value == null) ? null : value.getValueString();
        switch (att.getAttType())
        {
        case 0:
            switch (adatt.getAttDataType())
            {
            case 0:
                // Empty text or text without data is bound as NULL, unlike generateInsertValue,
                // which quotes any non-null string.
                if (!StringUtil.isContainData(dbvalue))
                {
                    dbvalue = null;
                }
                else
                {
                    checkLength(dbvalue);
                }
                
                ps.setString(offset++, dbvalue);
                break;
            case 1:
            {
                String numValue = generateNumberValue(att, value);
                if(numValue  == null || "NULL".equalsIgnoreCase(numValue))
                {
                    ps.setNull(offset++, Types.NUMERIC);
                }
                else
                {
                    // generateNumberValue yields the value string, so a fractional or out-of-range
                    // value for data type 1 throws NumberFormatException here; data type 2 does
                    // the same for short range.
                    long lValue = Long.parseLong(numValue);
                    ps.setLong(offset++, lValue);
                }

                break;
            }
            case 2:
            {
                String numValue = generateNumberValue(att, value);
                if(numValue  == null || "NULL".equalsIgnoreCase(numValue))
                {
                    ps.setNull(offset++, Types.NUMERIC);
                }
                else
                {
                    short sValue = Short.parseShort(numValue);
                    ps.setShort(offset++, sValue);
                }

                break;
            }
            case 3:
            {
                String numValue = generateNumberValue(att, value);
                if(numValue  == null || "NULL".equalsIgnoreCase(numValue))
                {
                    ps.setNull(offset++, Types.NUMERIC);
                }
                else
                {
                    double dValue = Double.parseDouble(numValue);
                    ps.setDouble(offset++, dValue);
                }
                break;
            }
            case 4:
            {
                // Store date value
                VOCellDate date = (VOCellDate)value;
                if(date == null || date.getDate() == null)
                {
                    ps.setNull(offset++, Types.TIMESTAMP);
                }
                else
                {
                    ps.setTimestamp(offset++,
                                    new Timestamp(date.getDate().getTime()));
                }

                break;
            }
            case 5:
            {
                VOCellMoney money = (VOCellMoney)value;
                if (money != null && money.getValue() != null)
                { // store value only when not null
                    ps.setDouble(offset++, money.getValue());
                }
                else
                { // store null value
                    ps.setNull(offset++, Types.NUMERIC);
                }
                
                // Binds a second parameter only when the currency is writable, the same rule as
                // generateInsertBindValue's "?,?".
                if (!adatt.isCurrencyReadOnly())
                { // store currency code only when not read-only
                    if (money != null && money.getValue() != null)
                    { // store currency only when value is not null
                        ps.setInt(offset++, money.getCurrencyCode());
                    }
                    else
                    { // store null currency
                        ps.setNull(offset++, Types.NUMERIC);
                    }
                }

                break;
            }
            case 6:
            {
                VOCellUom uom = (VOCellUom)value;
                // Always binds three parameters, value, UOM id and internal value, whether or not
                // the value is null, so offset advances by 3. Unlike the literal builders, no
                // overflow check is made here.
                if (uom != null && uom.getUOMValue() != null)
                { 
                    // store value only when not null
                    ps.setDouble(offset++, uom.getUOMValue());
                    
                    // store uom
                    ps.setInt(offset++, uom.getUOMId());
                    
                    // store internal value
                    double factor = UOM.getConversion(uom.getUOMId());
                    double inputValue = uom.getUOMValue();
                    ps.setDouble(offset++, factor * inputValue);
                }
                else
                { // store null values
                    ps.setNull(offset++, Types.NUMERIC);
                    ps.setNull(offset++, Types.NUMERIC);
                    ps.setNull(offset++, Types.NUMERIC);
                }

                break;

            }
            default:
                Asserts.asserts(false, "unknown att datatype: "
                        + adatt.getAttDataType());
                break;
            }
            break;
        case 1:
            // A list cell is cast to VOCellID; a value of another cell type throws
            // ClassCastException.
            VOCellID id = (VOCellID)value;
            if (id == null)
            {
                ps.setNull(offset++, Types.NUMERIC);
            }
            else
            {
                ps.setInt(offset++, id.getID());
            }
            break;
        case 2:
            String shortList = buildShortMultiList(att, dbvalue);
            ps.setString(offset++, shortList);
            break;
        default:
            Asserts.asserts(false, "unknow attribute type: "
                    + adatt.getAttType());
        }
        // The returned offset is the next free parameter index, so callers chain calls across
        // attributes.
        return offset;
    }

    /**
     * get column value of a attribute
     * 
     * @param att the normalized attribute
     * @param rset database result set
     * @param col the column number in the result set to retrieve
     * @return column value
     * @throws SQLException sql exception
     * @throws CMAppException business exception
     */
    public final static VOCell getColumnValue(CMAttInfo att, ResultSet rset,
            int col) throws SQLException, CMAppException
    {
        int attID = att.getBaseID();
        // Attribute 1014 is always read as text, whatever its type.
        if (attID == 1014)
        {
            return new VOCellText(rset.getString(col));
        }

        int type = att.getAttType();
        int dataType = att.getDataType();
        switch (type)
        {
        case 0:
            switch (dataType)
            {
            // text, number, and date
            case 0:
                return new VOCellText(rset.getString(col));
            case 1:
            case 2:
            case 3:
                return new VOCellNumber(rset.getString(col));
            case 4:
                return new VOCellDate(rset.getString(col));
            case 5:
                // Money reads two columns, amount then currency code. wasNull must be called right
                // after the amount is read, before the next getter resets it.
                double amount = rset.getDouble(col++);
                boolean isnull = rset.wasNull();
                int currencyCode = rset.getInt(col++);
                return isnull ? null : new VOCellMoney(currencyCode, null, new Double(amount));
            case 6:
                double originalValue = rset.getDouble(col++);
                isnull = rset.wasNull();
                int uomID = rset.getInt(col++);
                // A UOM id of 0 or below returns null even when a value is present; only the value
                // and UOM id columns are read here.
                if(uomID > 0)
                {            
                    ADNode uomNode = ADictionary.getInstance().getNodeByID(uomID);
                    return isnull ? null : new VOCellUom((VOUOM)NodeBuilder.buildBaseNode(uomNode),
                            new Double(originalValue));
                }
                else
                {
                    return null;
                }
                
            default:
                Asserts.asserts(false, "invalid data type: " + dataType);
                return null;
            }
        case 1:
            int id = rset.getInt(col);
            // a status value of 0 is returned as list value 976
            if( (attID == 1084) && (id == 0) ){            	
                return new VOCellListValue(976);
            }
            
            boolean isNull = rset.wasNull();
            if (att.getUserType() == 1)
            {
                return isNull ? null : CellValueBuilder.createUserValue(id);
            }

            return isNull ? null : new VOCellListValue(id);
        case 2:
            String value = rset.getString(col);
            return CellValueBuilder.createMultiListValue(att.getDataType(),
                    value);
        default:
            Asserts.asserts(false, "invalid attribute type: " + type);
            return null;
        }
    }

    /**
     * Get the column count of the attribute that is in the query result set
     * since some attributes have two columns, for example, money.
     * 
     * @param att attribute
     * @return the column number of the attributes
     */
    public final static int getColumnCount(CMAttInfo att)
    {
        // Money and UOM read two columns in getColumnValue, even though UOM writes three columns
        // on insert and update.
        switch (att.getDataType())
        {
        case 5:
        case 6:
            return 2;
        default:
            return 1;
        }
    }
    
    /**
     * Checks the length of the string, if it exceeds 4000 bytes, 
     * throws appropriate exception
     * Also, the string length need to be computed on the UTF-8 encoded version
     * of the string.
     * 
     * @param str the Data that the system needs to persist
     */
    public static void checkLength(String str) throws CMAppException
    { 
    	 int maxLen = 4000;
    	 try 
    	 {
    		 // The limit counts UTF-8 bytes, not characters, so text of 4000 or fewer characters
    		 // can still fail when it holds multi-byte characters.
    		 if ((str != null) && (str.getBytes("UTF-8").length > maxLen)){            
	            throw new CMAppException(
	            		273,
	            		PCMessagesI18N.APDM_TEXTTOOLONG, str, String.valueOf(maxLen));
    		 }
    	 }catch(UnsupportedEncodingException e)
    	 {
    		 // do nothing - this case, cannot appear
    	 }         
    }
    
    public static int bindValueWithConsideringConversion(PreparedStatement ps, CMAttInfo att,
        VOCell value, int offset, double conversionFactor)
        throws CMAppException, SQLException
    {
        final ADAtt adatt = att.getADAtt();
        // Only UOM attributes use conversionFactor, which scales the stored value; every other
        // data type is bound through bindValue.
        if(adatt.getAttDataType() == 6)
        {
            VOCellUom uom = (VOCellUom)value;
            if (uom != null && uom.getUOMValue() != null)
            {
                // store value only when not null
                ps.setDouble(offset++, uom.getUOMValue() * conversionFactor);
                // store uom
                ps.setInt(offset++, uom.getUOMId());
                // store internal value
                double factor = UOM.getConversion(uom.getUOMId());
                double internalValue = uom.getUOMValue() * factor;
                // Binds three parameters like bindValue's UOM branch, so the parameter count
                // matches generateInsertBindValue's "?,?,?".
                ps.setDouble(offset++, internalValue);
            }
            else
            { // store null values
                ps.setNull(offset++, Types.NUMERIC);
                ps.setNull(offset++, Types.NUMERIC);
                ps.setNull(offset++, Types.NUMERIC);
            }
        }
        else
        {
            offset = bindValue(ps, att, value, offset);
        }
        return offset;
    }

}
