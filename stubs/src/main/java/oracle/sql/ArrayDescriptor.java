/*
 * Stand-in for the Oracle JDBC driver's collection type descriptor (oracle.sql.ArrayDescriptor),
 * over the H2 database stand-in: it names the SQL collection type an ARRAY belongs to.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Describes a named SQL collection type.
 */
public class ArrayDescriptor {

    private String m_typeName;

    private ArrayDescriptor(String typeName) {
        m_typeName = typeName;
    }

    /**
     * The descriptor of the collection type named typeName (the connection is not needed: H2
     * arrays take any element type).
     */
    public static ArrayDescriptor createDescriptor(String typeName, Connection conn) throws SQLException {
        if (typeName == null)
            throw new SQLException("Invalid collection type name: null");
        // Any name passes here; the Oracle driver throws for a type the database does not know.
        return new ArrayDescriptor(typeName.toUpperCase());
    }

    /** @return the name of the collection type */
    public String getName() {
        return m_typeName;
    }
}
