/*
 * Converts values between Java types, JDBC columns, statement parameters and text, and adds
 * helpers for numeric ranges, class lookup, localized labels and collecting SQL attributes. A
 * static registry keyed by Class holds one Converter per type family, and primitive and wrapper
 * keys share the same converter. convert clones the converter so that a caller-supplied Format
 * stays local to that call, while getDBValue and bind use the shared instance directly. Reads call
 * the converter's getValue and then ResultSet.wasNull, so SQL NULL becomes null for non-primitive
 * targets. When no converter is registered, binding falls back to setObject and reading to
 * getObject. Date parsing locks the format object, because SimpleDateFormat is not thread-safe.
 */
package com.jalvono.admin.metadata;

import com.jalvono.admin.server.datatype.Money;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.CMDebugException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

/**
 * <p>Description: Utility methods for managing type metadata</p>
 */


public class MetaDataUtil
{

    /**
     * Shared SimpleDateFormat instances are not thread-safe, so code that uses them from several
     * threads must synchronize on them, as the date converter does.
     */
    public static SimpleDateFormat DEFAULT_DATE_FORMAT =
        new SimpleDateFormat("MM/dd/yy");

    /**
     * Fallback pattern for the date converter when no format was set for the call.
     */
    public static SimpleDateFormat DEFAULT_DATE_PLUS_TIME_FORMAT =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private MetaDataUtil()
        {
        }

    /**
     * Same as the three-argument form with no formats, so dates fall back to
     * DEFAULT_DATE_PLUS_TIME_FORMAT.
     */
    public static Object convert(Class targetType, String value)
    {
        return convert(targetType, value, null);
    }

    /**
     * Empty or null text yields null before any converter is looked up. A type with no converter
     * returns the text unchanged, so convert(Object.class, "x") gives "x". formatMap is keyed by
     * target class; when it has no entry for the type, setFormat(null) clears the format and the
     * date converter uses its default.
     */
    public static Object convert(Class targetType, String value, Map formatMap)
    {
        if (value == null || value.length() == 0)
            return null;

        // A clone, not the registry instance, so setFormat below cannot leak into other callers or
        // into getDBValue and bind.
        Converter converter = getConverter(targetType);

        if(formatMap != null && converter != null)
            converter.setFormat((Format) formatMap.get(targetType));

        return converter != null ? converter.convert(value) : value;
    }

    /**
     * A null type finds no converter, so the column is read with getObject.
     */
    public static Object getDBValue(ResultSet rs, int idx)
        throws SQLException
    {
        return MetaDataUtil.getDBValue(null, rs, idx);
    }

    public static Object getDBValue(Class targetType, ResultSet rs, int idx)
        throws SQLException
    {
        // JDBC columns are 1-based; an index below 1 returns null instead of letting the driver
        // throw.
        if (idx < 1)
            return null;

        Converter converter = (Converter) converterMap.get(targetType);

        if (converter != null)
        {
            Object val = converter.getValue(rs, idx);
            // Numeric getters return 0 or false for SQL NULL, so wasNull is checked after the
            // read. For Integer.class a NULL column gives null, while for int.class it gives
            // Integer 0, because a primitive cannot hold null.
            return !targetType.isPrimitive() && rs.wasNull() ? null : val;
        }
        else
        {
            return rs.getObject(idx);
        }
    }

    /**
     * The type is taken from the value's runtime class. For a null value the type is null, no
     * converter matches, and setObject(idx, null) is called.
     */
    public static void bind(PreparedStatement ps, int idx, Object value)
        throws SQLException
    {
        MetaDataUtil.bind(ps, idx, value,
            value != null ? value.getClass() : null);
    }

    public static void bind(PreparedStatement ps, int idx, Object value,
        Class targetType)
        throws SQLException
    {
        // Same 1-based guard as getDBValue: an index below 1 binds nothing and raises no error.
        if (idx < 1)
            return;

        // Uses the shared registry instance without cloning, since binding never reads the format.
        Converter converter = (Converter) converterMap.get(targetType);
        if (converter != null)
            converter.setValue(ps, idx, value);
        else
            ps.setObject(idx, value);
    }

    /**
     * Returns a private copy of the registered converter, or null when the type has none.
     */
    private static Converter getConverter(Class targetType)
    {
        Converter c = (Converter) converterMap.get(targetType);
        return c != null ? (Converter) c.clone() : null;
    }

    /**
     * Each converter covers one type family in three directions: getValue reads a result column,
     * setValue binds a statement parameter, and convert parses text. Among the converters shown,
     * only the date converter reads the format field; Cloneable lets convert give each call its
     * own copy.
     */
    private abstract static class Converter
        implements Cloneable
    {
        abstract Object getValue(ResultSet rs, int idx)
            throws SQLException;

        abstract void setValue(PreparedStatement ps, int idx, Object value)
            throws SQLException;

        abstract Object convert(String value);

		private Format format;

		public Format getFormat() { return format; }

		public void setFormat(Format format) { this.format = format; }

        /**
         * Shallow copy via Object.clone. The class implements Cloneable, so
         * CloneNotSupportedException cannot occur and InternalError marks an impossible state.
         */
        public Object clone()
        {
            try
            {
                return super.clone();
            }
            catch (CloneNotSupportedException x)
            {
                throw new InternalError();
            }
        }
    }

    /**
     * Keyed by Class, with primitive and wrapper keys sharing one instance. It is filled only by
     * the static initializer below, which must follow this declaration: static initializers run in
     * textual order, and the map would otherwise still be null there.
     */
    private static HashMap converterMap = new HashMap(10);

    static
    {
        Converter intConverter =
            new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                // getInt returns 0 for SQL NULL; getDBValue turns that into null for wrapper
                // targets via wasNull.
                return new Integer(rs.getInt(idx));
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                // Numbers are narrowed with intValue, so 3.9 binds 3, and numeric text is parsed,
                // so "42" binds 42. Unparsable text such as "4x", other types and null all bind an
                // INTEGER NULL.
                if (value != null)
                {
                    if (value instanceof Number)
                        ps.setInt(idx, ((Number) value).intValue());
                    else if (value instanceof String)
                    {
                        try
                        { ps.setInt(idx, Integer.parseInt((String) value)); }
                        catch (NumberFormatException ex)
                        { ps.setNull(idx, Types.INTEGER); }
                    }
                    else
                        ps.setNull(idx, Types.INTEGER);
                }
                else
                    ps.setNull(idx, Types.INTEGER);
            }

            Object convert(String value)
            {
                return Integer.valueOf(value);
            }
        };

        converterMap.put(Integer.class, intConverter);
        converterMap.put(int.class, intConverter);


        Converter longConverter =
            new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                return new Long(rs.getLong(idx));
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                if (value != null)
                {
                    // Same rules as the int converter, with long and BIGINT: "12345678901" binds
                    // as a long, and unparsable text binds NULL.
                    if (value instanceof Number)
                        ps.setLong(idx, ((Number) value).longValue());
                    else if (value instanceof String)
                    {
                        try
                        { ps.setLong(idx, Long.parseLong((String) value)); }
                        catch (NumberFormatException ex)
                        { ps.setNull(idx, Types.BIGINT); }
                    }
                    else
                        ps.setNull(idx, Types.BIGINT);
                }
                else
                    ps.setNull(idx, Types.BIGINT);
            }

            Object convert(String value)
            {
                return Long.valueOf(value);
            }
        };

        converterMap.put(Long.class, longConverter);
        converterMap.put(long.class, longConverter);


        Converter boolConverter =
            new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                return new Boolean(rs.getBoolean(idx));
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                // Only Boolean values are accepted; any other non-null object fails the cast with
                // ClassCastException.
                if (value != null)
                    ps.setBoolean(idx, ((Boolean) value).booleanValue());
                else
                    ps.setNull(idx, Types.BIT);
            }

            // Integer text maps zero to FALSE and any other integer to TRUE, so "0" is false and
            // "2" or "-1" is true. Other text goes to Boolean.valueOf, which is true only for
            // "true" in any case, so "yes" gives false.
            Object convert(String value)
            {
                try {
                	int val = Integer.parseInt(value);
                	return val == 0 ? Boolean.FALSE : Boolean.TRUE;
                }
                catch (NumberFormatException ne)
                {
                	return Boolean.valueOf(value);
                }
            }
        };

        converterMap.put(Boolean.class, boolConverter);
        converterMap.put(boolean.class, boolConverter);


        Converter shortConverter =
            new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                return new Short(rs.getShort(idx));
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                if (value != null)
                {
                    // Numbers narrow with shortValue. Text must parse as a short, so "40000" is
                    // out of range and binds a SMALLINT NULL.
                    if (value instanceof Number)
                        ps.setShort(idx, ((Number) value).shortValue());
                    else if (value instanceof String)
                    {
                        try
                        { ps.setInt(idx, Short.parseShort((String) value)); }
                        catch (NumberFormatException ex)
                        { ps.setNull(idx, Types.SMALLINT); }
                    }
                    else
                        ps.setNull(idx, Types.SMALLINT);
                }
                else
                    ps.setNull(idx, Types.SMALLINT);
            }

            Object convert(String value)
            {
                return Short.valueOf(value);
            }
        };

        converterMap.put(Short.class, shortConverter);
        converterMap.put(short.class, shortConverter);


        Converter byteConverter =
            new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                return new Byte(rs.getByte(idx));
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                if (value != null)
                {
                    // Same rules with byteValue and parseByte: "127" parses, while "128" throws
                    // NumberFormatException and binds a TINYINT NULL.
                    if (value instanceof Number)
                        ps.setByte(idx, ((Number) value).byteValue());
                    else if (value instanceof String)
                    {
                        try
                        { ps.setInt(idx, Byte.parseByte((String) value)); }
                        catch (NumberFormatException ex)
                        { ps.setNull(idx, Types.TINYINT); }
                    }
                    else
                        ps.setNull(idx, Types.TINYINT);
                }
                else
                    ps.setNull(idx, Types.TINYINT);
            }

            Object convert(String value)
            {
                return Byte.valueOf(value);
            }
        };

        converterMap.put(Byte.class, byteConverter);
        converterMap.put(byte.class, byteConverter);


        Converter floatConverter = new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                return new Float(rs.getFloat(idx));
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                if (value != null)
                {
                    // Numbers bind via floatValue; text that Float.parseFloat rejects binds a
                    // FLOAT NULL.
                    if (value instanceof Number)
                        ps.setFloat(idx, ((Number) value).floatValue());
                    else if (value instanceof String)
                    {
                        try
                        { ps.setFloat(idx, Float.parseFloat((String) value)); }
                        catch (NumberFormatException ex)
                        { ps.setNull(idx, Types.FLOAT); }
                    }
                    else
                        ps.setNull(idx, Types.FLOAT);
                }
                else
                    ps.setNull(idx, Types.FLOAT);
            }

            Object convert(String value)
            {
                return Float.valueOf(value);
            }
        };

        converterMap.put(Float.class, floatConverter);
        converterMap.put(float.class, floatConverter);


        Converter doubleConverter = new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                return new Double(rs.getDouble(idx));
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                // null and any value whose text form is empty bind NULL first, so an empty String
                // never reaches parseDouble.
                if(value == null || value.toString().length() == 0)
                {
                    ps.setNull(idx, Types.DOUBLE);
                    return;
                }

                if(value instanceof Double)
                {
                    // NaN has no SQL value here, so a NaN Double binds NULL instead.
                    if(!((Double)value).isNaN())
                        ps.setDouble(idx, ((Number) value).doubleValue());
                    else ps.setNull(idx, Types.DOUBLE);
                }
                else if (value instanceof Number)
                {
                    ps.setDouble(idx, ((Number) value).doubleValue());
                }
                else if (value instanceof String)
                {
                    try
                    {
                        ps.setDouble(idx, Double.parseDouble((String) value));
                    }
                    catch (NumberFormatException ex)
                    {
                        ps.setNull(idx, Types.DOUBLE);
                    }
                }
                else
                {
                    ps.setNull(idx, Types.DOUBLE);
                }
            }

            Object convert(String value)
            {
                return Double.valueOf(value);
            }
        };

        converterMap.put(Double.class, doubleConverter);
        converterMap.put(double.class, doubleConverter);


        Converter charConverter = new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                // Only the first character is kept: "XY" reads as 'X', while NULL or an empty
                // column gives null.
                String str = rs.getString(idx);
                return str != null && str.length() > 0
                    ? new Character(str.charAt(0)) : null;
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                // The value must be a Character; its single char is written as a one-character
                // string.
                if (value != null)
                    ps.setString(idx,
                        String.valueOf(((Character) value).charValue()));
                else
                    ps.setNull(idx, Types.CHAR);
            }

            Object convert(String value)
            {
                // Mirrors getValue: "abc" converts to 'a'.
                return value != null && value.length() > 0
                    ? new Character(value.charAt(0)) : null;
            }
        };

        converterMap.put(Character.class, charConverter);
        converterMap.put(char.class, charConverter);


        Converter strConverter = new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                return rs.getString(idx);
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                // The value must be a String; other types fail the cast.
                if (value != null)
                    ps.setString(idx, (String) value);
                else
                    ps.setNull(idx, Types.VARCHAR);
            }

            Object convert(String value)
            {
                return value;
            }
        };

        converterMap.put(String.class, strConverter);


        Converter dateConverter = new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                // Returns the column's Timestamp, or null for SQL NULL, whichever of the three
                // date types was requested.
                return rs.getTimestamp(idx);
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                // Null, or a value whose toString is empty, binds NULL. Otherwise the value must
                // be a java.util.Date (java.sql.Date and Timestamp are subclasses), and it is
                // bound as a Timestamp carrying its millisecond time.
                if(value == null || value.toString().length() == 0)
                    ps.setNull(idx, Types.TIMESTAMP);
                else
                    ps.setTimestamp(idx, new Timestamp(((Date) value).getTime()));
            }

            Object convert(String value)
            {
                try
                {
                    // Uses the format set by convert from the caller's formatMap. When none was
                    // set it uses the shared date-and-time default, so the text must then match
                    // that full pattern.
                    Format f = getFormat();

                    if(f == null) f = DEFAULT_DATE_PLUS_TIME_FORMAT;

                    // Format instances such as SimpleDateFormat keep mutable parse state, and the
                    // default is one static object shared by all threads, so parsing holds the
                    // format's lock.
                    synchronized(f)
                    {
                        return (Date) f.parseObject(value);
                    }
                }
                catch (ParseException px)
                {
                    // A parse failure becomes an unchecked CMDebugException naming the bad text,
                    // so callers of convert face no checked exception.
                    throw new CMDebugException(px, "Invalid date: " + value);
                }
            }
        };

        // One converter serves java.util.Date, java.sql.Date and Timestamp. getValue yields a
        // Timestamp or null; convert yields whatever the format parses to.
        converterMap.put(Date.class, dateConverter);
        converterMap.put(java.sql.Date.class, dateConverter);
        converterMap.put(Timestamp.class, dateConverter);


        Converter classConverter = new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                // The column text is a class name resolved by strToClass: NULL gives null, and an
                // unknown name throws CMDebugException.
                return strToClass(rs.getString(idx));
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                // Stores the name from getName, which strToClass reads back; int.class, for
                // example, is stored as "int".
                if (value != null)
                    ps.setString(idx, ((Class) value).getName());
                else
                    ps.setNull(idx, Types.VARCHAR);

            }

            Object convert(String value)
            {
                return strToClass(value);
            }
        };

        converterMap.put(Class.class, classConverter);

        Converter moneyConverter = new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                // NULL reads as 0.0 here, and getDBValue then returns null, because Money is not
                // primitive.
                return new Money(rs.getDouble(idx), 0);
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                if (value != null)
                {
                    // Only Money instances are bound, as their double value; any other type binds
                    // a DOUBLE NULL rather than failing.
                    if(value instanceof Money)
                        ps.setDouble(idx, ((Money) value).getValue());
                    else ps.setNull(idx, Types.DOUBLE);
                }
                else ps.setNull(idx, Types.DOUBLE);
            }

            Object convert(String value)
            {
                return Money.valueOf(value);
            }
        };

        converterMap.put(Money.class, moneyConverter);

        Converter primaryKeyConverter = new Converter()
        {
            Object getValue(ResultSet rs, int idx)
                throws SQLException
            {
                // Wraps the column's long id. NULL reads as 0, and getDBValue turns it into null.
                return new PrimaryKey(rs.getLong(idx));
            }

            void setValue(PreparedStatement ps, int idx, Object value)
                throws SQLException
            {
                if (value != null)
                    ps.setLong(idx, ((PrimaryKey) value).longValue());
                else
                    ps.setNull(idx, Types.BIGINT);
            }

            Object convert(String value)
            {
                // The text must be a decimal long; "12x" throws NumberFormatException.
                return new PrimaryKey(Long.valueOf(value));
            }
        };

        converterMap.put(PrimaryKey.class, primaryKeyConverter);
    }

    /**
     * Names of the eight primitive types, which Class.forName cannot resolve.
     */
    private static HashMap primitiveClasses;

    static
    {
        primitiveClasses = new HashMap();
        primitiveClasses.put("long", long.class);
        primitiveClasses.put("int", int.class);
        primitiveClasses.put("short", short.class);
        primitiveClasses.put("byte", byte.class);
        primitiveClasses.put("double", double.class);
        primitiveClasses.put("float", float.class);
        primitiveClasses.put("char", char.class);
        primitiveClasses.put("boolean", boolean.class);
    }

    /**
     * null gives null. Primitive names come from primitiveClasses, so "int" gives int.class; any
     * other name, such as "java.lang.String", goes through Class.forName. An unresolvable name
     * throws CMDebugException wrapping the ClassNotFoundException.
     */
    public static Class strToClass(String className)
    {
        if (className == null)
            return null;

        Class cls = (Class) primitiveClasses.get(className);

        if (cls != null)
            return cls;
        else
        {
            try
            { return Class.forName(className); }
            catch (ClassNotFoundException e)
            {
                throw new CMDebugException(e, "Cannot resolve class '"
                    + className + "'");
            }
        }
    }

    public static Integer getPropertyType(Object propertyId)
    {
        // Falls back to DataTypes.STRING when PropertyMap has no type for the id.
        Integer type = PropertyMap.getPropertyType(propertyId);
        return type != null ? type : DataTypes.STRING;
    }

	/**
	 * Gets the minimum value and maximum value based on the data type of the attribute.
	 * @param type Class of the attribute
	 * @return Returns the string array of number of minimum and maximum values based
	 * on the data type of the attribute.
	 */
	public static String[] getDefaultMinMaxValue(Class type) {
		String minValue = null;
		String maxValue = null;

		if(type == byte.class || type == Byte.class) {
			minValue = String.valueOf(Byte.MIN_VALUE);
			maxValue = String.valueOf(Byte.MAX_VALUE);
		} else if(type == short.class || type == Short.class) {
			minValue = String.valueOf(Short.MIN_VALUE);
			maxValue = String.valueOf(Short.MAX_VALUE);
		} else if(type == int.class || type == Integer.class) {
			minValue = String.valueOf(Integer.MIN_VALUE);
			maxValue = String.valueOf(Integer.MAX_VALUE);
		} else if(type == long.class || type == Long.class) {
			minValue = String.valueOf(Long.MIN_VALUE);
			maxValue = String.valueOf(Long.MAX_VALUE);
		} else if(type == float.class || type == Float.class) {
			// Float.MIN_VALUE and Double.MIN_VALUE are the smallest positive values, not the most
			// negative ones, so the minimum is the negated MAX_VALUE.
			minValue = String.valueOf(-Float.MAX_VALUE);
			maxValue = String.valueOf(Float.MAX_VALUE);
		} else if(type == double.class || type == Double.class) {
			minValue = String.valueOf(-Double.MAX_VALUE);
			maxValue = String.valueOf(Double.MAX_VALUE);
		}

		// Types outside the six numeric families leave both entries null; Byte gives {"-128",
		// "127"}.
		String[] values = new String[2];
		values[0] = minValue;
		values[1] = maxValue;

		return values;
	}

	/**
	 * Gets the minimum value and maximum value based on the data type of the attribute
	 * and precision and scale of the attribute.
	 * @param type Class of the attribute
	 * @param maxValueBasedOnPS Maximum value based on precision and scale of the attribute
	 * @return Returns the string array of number of minimum and maximum values based
	 * on the data type of the attribute.
	 */
	public static String[] getMinMaxValueBasedOnType(Class type, String maxValueBasedOnPS) {
		String minValue = null;
		String maxValue = null;

		// The bound must be numeric text: null or non-numeric input throws from parseDouble before
		// any type check.
		double psValue = Double.parseDouble(maxValueBasedOnPS);
		boolean isBigger = false;

		// The type's full range replaces the precision-based bound only when that bound reaches
		// the type's maximum. A byte with "999" gives {"-128", "127"}, while an int with
		// "99999.99" gives {"-99999.99", "99999.99"}.
		if(type == byte.class || type == Byte.class) {
			if(psValue >= Byte.MAX_VALUE) {
				minValue = String.valueOf(Byte.MIN_VALUE);
				maxValue = String.valueOf(Byte.MAX_VALUE);
				isBigger = true;
			}
		} else if(type == short.class || type == Short.class) {
			if(psValue >= Short.MAX_VALUE) {
				minValue = String.valueOf(Short.MIN_VALUE);
				maxValue = String.valueOf(Short.MAX_VALUE);
				isBigger = true;
			}
		} else if(type == int.class || type == Integer.class) {
			if(psValue >= Integer.MAX_VALUE) {
				minValue = String.valueOf(Integer.MIN_VALUE);
				maxValue = String.valueOf(Integer.MAX_VALUE);
				isBigger = true;
			}
		} else if(type == long.class || type == Long.class) {
			if(psValue >= Long.MAX_VALUE) {
				minValue = String.valueOf(Long.MIN_VALUE);
				maxValue = String.valueOf(Long.MAX_VALUE);
				isBigger = true;
			}
		} else if(type == float.class || type == Float.class) {
			if(psValue >= Float.MAX_VALUE) {
				minValue = String.valueOf(-Float.MAX_VALUE);
				maxValue = String.valueOf(Float.MAX_VALUE);
				isBigger = true;
			}
		} else if(type == double.class || type == Double.class) {
			minValue = String.valueOf(Double.MIN_VALUE);
			maxValue = String.valueOf(Double.MAX_VALUE);
		}

		// Whenever isBigger stays false, including for types not matched above, the result is the
		// symmetric range built from the given text.
		if(!isBigger) {
			minValue = "-" + maxValueBasedOnPS;
			maxValue = maxValueBasedOnPS;
		}

		String[] values = new String[2];
		values[0] = minValue;
		values[1] = maxValue;

		return values;
	}

	/**
	 * checks for the valid data types for scale value of an attribute
	 * @param type class type(Double.class/Float.class/double.class/float.class) of an attribute
	 * @return Returns "true" if class type is double.class /Double.class /float.class /
	 * Float.class else "false"
	 */
	public static boolean isScaleValidForType(Class type)
    {
        // Integer types and Money are excluded, since only floating-point types carry a scale
        // here.
        return type == double.class ||
            type == Double.class ||
            type == float.class ||
            type == Float.class;
    }

	/**
	 * checks whether the data type is number type or not
	 * @param type class type of an attribute
	 * @return true if the attribute is of number type else false
	 */
	public static final boolean isNumericType(Class type)
    {
        // Money counts as numeric; char, boolean, PrimaryKey and other Number subclasses such as
        // BigDecimal do not.
        return type == byte.class ||
               type == Byte.class ||
               type == short.class ||
               type == Short.class ||
               type == int.class ||
               type == Integer.class ||
               type == long.class ||
               type == Long.class ||
               type == float.class ||
               type == Float.class ||
               type == double.class ||
               type == Double.class ||
               type == Money.class;
    }

    public static final String enumValueToLocaleString(Object key, Locale lcl)
    {
        return MetaDataUtil.toLocaleString(key, lcl, null);

    }

    public static final String toLocaleString(Object key, Locale lcl, String base)
    {
        // Any null argument returns the empty string without a lookup.
        if(key == null || lcl == null || base == null)
            return "";

        String ss = "";
        try
        {
            // Looks up the key's toString within the base bundle for the locale. A missing entry
            // yields the empty string instead of propagating MissingResourceException.
            ss = ResourceKey.resolve(lcl, base, key.toString());
        }
        catch(MissingResourceException mse)
        {
            // fall through
            ss = "";
        }

        return ss;
    }


    /**
     * Walks the expression tree with a traverser and gathers attribute ids into a set, so a
     * repeated attribute appears once.
     */
    public static Set getAttributeSet(SQLExpr expr)
        {
        final HashSet attrs = new HashSet();

        SQLExpr.Traverser t = new SQLExpr.Traverser(){
            public void visit(SQLExpr.AttributeExpr attr){
                // Long ids are filtered by value; ids of any other type are added unconditionally.
                if (attr.getId() instanceof Long){
                    // skip ids in 0..-100 and where-clause attributes of a specific MS
                    if ( (((Long)attr.getId()).intValue() > 0)
                        || (((Long)attr.getId()).intValue() < -100) ) {
                        // An attribute is excluded only when both flags hold: a where-clause
                        // attribute that is not specific, or a specific one outside the where
                        // clause, is kept. For example, id -150 passes the range test, while id
                        // -50 never reaches this check.
                        if ( !attr.isInWhereClause() || !attr.isSpecificMS() ) {
                        attrs.add(attr.getId());
                    }
                    }
                } else {
                    attrs.add(attr.getId());
                }
            }
        }; // end traverser
        
        // The anonymous traverser adds into attrs, so the set is complete once traverse returns.
        t.traverse(expr);
        
        return attrs;
        }



    /**
     * Delegates to the node, which appends its own XML to buf.
     */
    public static void toXML(INode node, StringBuffer buf){
	node.toXML(buf);
    }

}
