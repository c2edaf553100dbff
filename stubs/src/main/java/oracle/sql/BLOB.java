/*
 * Stand-in for the Oracle JDBC driver's BLOB locator (oracle.sql.BLOB), over the H2 database
 * stand-in. The bytes are held in memory; a BLOB fetched by a SELECT ... FOR UPDATE of one table
 * also knows its row, and writes its bytes back to that row when its output stream is closed.
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Binary large object with an optional locator to a table row.
 */
public class BLOB implements Blob {

    private byte[] m_bytes;
    private Connection m_conn;
    private String m_table;
    private String m_column;
    private Object m_rowID;

    /**
     * A BLOB holding the given bytes, with no row behind it.
     */
    public BLOB(byte[] bytes) {
        m_bytes = bytes == null ? new byte[0] : bytes;
    }

    /**
     * A BLOB locating column of the row with H2 row id rowID in table.
     */
    public BLOB(byte[] bytes, Connection conn, String table, String column, Object rowID) {
        this(bytes);
        m_conn = conn;
        m_table = table;
        m_column = column;
        m_rowID = rowID;
    }

    /**
     * A stream over the BLOB's bytes. The bytes written replace the BLOB's bytes; closing the
     * stream stores them into the located row.
     */
    public OutputStream getBinaryOutputStream() throws SQLException {
        return setBinaryStream(1);
    }

    void writeBack() throws SQLException {
        if (m_conn == null)
            return;
        PreparedStatement ps = m_conn.prepareStatement(
                "UPDATE " + m_table + " SET " + m_column + " = ? WHERE _ROWID_ = ?");
        try {
            ps.setBytes(1, m_bytes);
            ps.setObject(2, m_rowID);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    public long length() throws SQLException {
        return m_bytes.length;
    }

    public byte[] getBytes(long pos, int length) throws SQLException {
        int start = (int) pos - 1;
        if (start < 0 || start > m_bytes.length)
            throw new SQLException("Invalid position " + pos);
        int n = Math.min(length, m_bytes.length - start);
        byte[] b = new byte[n];
        System.arraycopy(m_bytes, start, b, 0, n);
        return b;
    }

    public InputStream getBinaryStream() throws SQLException {
        return new ByteArrayInputStream(m_bytes);
    }

    public InputStream getBinaryStream(long pos, long length) throws SQLException {
        return new ByteArrayInputStream(getBytes(pos, (int) length));
    }

    public long position(byte[] pattern, long start) throws SQLException {
        outer:
        for (int i = (int) start - 1; i <= m_bytes.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (m_bytes[i + j] != pattern[j])
                    continue outer;
            }
            return i + 1;
        }
        return -1;
    }

    public long position(Blob pattern, long start) throws SQLException {
        return position(pattern.getBytes(1, (int) pattern.length()), start);
    }

    /**
     * This changes only the bytes in memory, and only a closed stream of setBinaryStream writes
     * the row; an Oracle locator writes into the database at once.
     */
    public int setBytes(long pos, byte[] bytes) throws SQLException {
        return setBytes(pos, bytes, 0, bytes.length);
    }

    public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
        int start = (int) pos - 1;
        if (start < 0 || start > m_bytes.length)
            throw new SQLException("Invalid position " + pos);
        byte[] b = new byte[Math.max(m_bytes.length, start + len)];
        System.arraycopy(m_bytes, 0, b, 0, m_bytes.length);
        System.arraycopy(bytes, offset, b, start, len);
        m_bytes = b;
        return len;
    }

    /**
     * The bytes before pos are kept and the written bytes replace the rest.
     */
    public OutputStream setBinaryStream(final long pos) throws SQLException {
        // Each write drops the bytes after the ones written; a JDBC stream overwrites in place and
        // keeps them.
        if (pos < 1 || pos - 1 > m_bytes.length)
            throw new SQLException("Invalid position " + pos);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(m_bytes, 0, (int) pos - 1);
        return new OutputStream() {
            private boolean closed = false;
            public void write(int b) throws IOException {
                out.write(b);
                m_bytes = out.toByteArray();
            }
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                m_bytes = out.toByteArray();
            }
            public void close() throws IOException {
                if (closed)
                    return;
                closed = true;
                try {
                    writeBack();
                } catch (SQLException e) {
                    IOException ioe = new IOException(e.getMessage());
                    ioe.initCause(e);
                    throw ioe;
                }
            }
        };
    }

    public void truncate(long len) throws SQLException {
        if (len < m_bytes.length) {
            byte[] b = new byte[(int) len];
            System.arraycopy(m_bytes, 0, b, 0, (int) len);
            m_bytes = b;
        }
    }

    public void free() throws SQLException {
        m_bytes = new byte[0];
        m_conn = null;
    }
}
