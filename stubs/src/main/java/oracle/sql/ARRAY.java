/*
 * Stand-in for the Oracle JDBC driver's collection value (oracle.sql.ARRAY), over the H2 database
 * stand-in. It holds the elements of an IN collection parameter, or of an OUT collection
 * parameter returned by a stored procedure (see oracle.jdbc.internal.CallHandler).
 */
package oracle.sql;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import org.h2.tools.SimpleResultSet;

/**
 * A collection value: its elements and the name of its type.
 */
public class ARRAY implements java.sql.Array {

    private String m_typeName;
    private Object[] m_elements;

    /**
     * @param elements a Java array (int[], String[], Object[], ...) holding the elements
     */
    public ARRAY(ArrayDescriptor desc, Connection conn, Object elements) throws SQLException {
        this(desc == null ? null : desc.getName(), elements);
    }

    /**
     * A collection of type typeName over a Java array of elements.
     */
    public ARRAY(String typeName, Object elements) throws SQLException {
        m_typeName = typeName;
        if (elements == null) {
            m_elements = new Object[0];
        } else if (elements instanceof Object[]) {
            m_elements = (Object[]) elements;
        } else if (elements.getClass().isArray()) {
            int n = Array.getLength(elements);
            m_elements = new Object[n];
            for (int i = 0; i < n; i++)
                m_elements[i] = Array.get(elements, i);
        } else {
            throw new SQLException("Not an array: " + elements.getClass().getName());
        }
    }

    /**
     * @return the elements as ints (null elements give 0)
     */
    public int[] getIntArray() throws SQLException {
        int[] values = new int[m_elements.length];
        for (int i = 0; i < values.length; i++) {
            Object o = m_elements[i];
            if (o instanceof Number)
                values[i] = ((Number) o).intValue();
            else if (o != null)
                values[i] = Integer.parseInt(o.toString().trim());
        }
        return values;
    }

    /**
     * @return the elements; an array of strings when all elements are strings or null
     */
    public Object getArray() throws SQLException {
        boolean strings = true;
        for (int i = 0; i < m_elements.length; i++) {
            if (m_elements[i] != null && !(m_elements[i] instanceof String))
                strings = false;
        }
        if (strings) {
            String[] values = new String[m_elements.length];
            System.arraycopy(m_elements, 0, values, 0, values.length);
            return values;
        }
        return m_elements.clone();
    }

    /**
     * The type map is ignored here; the Oracle driver uses it to map structured elements to Java
     * classes.
     */
    public Object getArray(Map map) throws SQLException {
        return getArray();
    }

    public Object getArray(long index, int count) throws SQLException {
        Object[] all = (Object[]) getArray();
        Object[] part = (Object[]) Array.newInstance(all.getClass().getComponentType(), count);
        System.arraycopy(all, (int) index - 1, part, 0, count);
        return part;
    }

    public Object getArray(long index, int count, Map map) throws SQLException {
        return getArray(index, count);
    }

    /**
     * This gives the collection's type name; java.sql.Array defines it as the elements' type name.
     */
    public String getBaseTypeName() throws SQLException {
        return m_typeName;
    }

    /**
     * Always JAVA_OBJECT in this stub; the Oracle driver gives the elements' SQL type code.
     */
    public int getBaseType() throws SQLException {
        return Types.JAVA_OBJECT;
    }

    /** @return the number of elements */
    public int length() throws SQLException {
        return m_elements.length;
    }

    public ResultSet getResultSet() throws SQLException {
        return getResultSet(1, m_elements.length);
    }

    public ResultSet getResultSet(Map map) throws SQLException {
        return getResultSet();
    }

    /** One row per element: INDEX and VALUE, as the Oracle driver gives them. */
    public ResultSet getResultSet(long index, int count) throws SQLException {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("INDEX", Types.INTEGER, 10, 0);
        rs.addColumn("VALUE", Types.JAVA_OBJECT, 0, 0);
        for (int i = (int) index - 1; i < index - 1 + count && i < m_elements.length; i++)
            rs.addRow(new Object[] {Integer.valueOf(i + 1), m_elements[i]});
        return rs;
    }

    public ResultSet getResultSet(long index, int count, Map map) throws SQLException {
        return getResultSet(index, count);
    }

    public void free() throws SQLException {
        m_elements = new Object[0];
    }
}
