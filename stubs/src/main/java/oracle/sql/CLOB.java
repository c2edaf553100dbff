/*
 * Stand-in for the Oracle JDBC driver's CLOB locator (oracle.sql.CLOB), over the H2 database
 * stand-in. The text is held in memory; a CLOB fetched by a SELECT ... FOR UPDATE of one table
 * also knows its row, and writes its text back to that row when its writer is closed, as an
 * Oracle locator writes into the row.
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Character large object with an optional locator to a table row.
 */
public class CLOB implements Clob {

    private StringBuffer m_text;
    private Connection m_conn;
    private String m_table;
    private String m_column;
    private Object m_rowID;

    /**
     * A CLOB holding the given text, with no row behind it.
     */
    public CLOB(String text) {
        m_text = new StringBuffer(text == null ? "" : text);
    }

    /**
     * A CLOB locating column of the row with H2 row id rowID in table; conn is the physical
     * connection the row was locked on.
     */
    public CLOB(String text, Connection conn, String table, String column, Object rowID) {
        this(text);
        m_conn = conn;
        m_table = table;
        m_column = column;
        m_rowID = rowID;
    }

    /**
     * A writer over the CLOB's text. The text written replaces the CLOB's text; closing the
     * writer stores it into the located row.
     */
    public Writer getCharacterOutputStream() throws SQLException {
        return setCharacterStream(1);
    }

    /** Stores the text into the located row, if there is one. */
    void writeBack() throws SQLException {
        if (m_conn == null)
            return;
        PreparedStatement ps = m_conn.prepareStatement(
                "UPDATE " + m_table + " SET " + m_column + " = ? WHERE _ROWID_ = ?");
        try {
            ps.setString(1, m_text.toString());
            ps.setObject(2, m_rowID);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    public long length() throws SQLException {
        return m_text.length();
    }

    public String getSubString(long pos, int length) throws SQLException {
        int start = (int) pos - 1;
        if (start < 0 || start > m_text.length())
            throw new SQLException("Invalid position " + pos);
        return m_text.substring(start, Math.min(m_text.length(), start + length));
    }

    public Reader getCharacterStream() throws SQLException {
        return new StringReader(m_text.toString());
    }

    public Reader getCharacterStream(long pos, long length) throws SQLException {
        return new StringReader(getSubString(pos, (int) length));
    }

    public InputStream getAsciiStream() throws SQLException {
        return new ByteArrayInputStream(m_text.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    public long position(String searchstr, long start) throws SQLException {
        int i = m_text.indexOf(searchstr, (int) start - 1);
        return i < 0 ? -1 : i + 1;
    }

    public long position(Clob searchstr, long start) throws SQLException {
        return position(searchstr.getSubString(1, (int) searchstr.length()), start);
    }

    public int setString(long pos, String str) throws SQLException {
        return setString(pos, str, 0, str.length());
    }

    /**
     * This changes only the text in memory, and only a closed writer of setCharacterStream writes
     * the row; an Oracle locator writes into the database at once.
     */
    public int setString(long pos, String str, int offset, int len) throws SQLException {
        int start = (int) pos - 1;
        if (start < 0 || start > m_text.length())
            throw new SQLException("Invalid position " + pos);
        String part = str.substring(offset, offset + len);
        int end = Math.min(m_text.length(), start + part.length());
        m_text.replace(start, end, part);
        return part.length();
    }

    public OutputStream setAsciiStream(final long pos) throws SQLException {
        final Writer w = setCharacterStream(pos);
        return new OutputStream() {
            public void write(int b) throws IOException {
                w.write(b & 0xff);
            }
            public void flush() throws IOException {
                w.flush();
            }
            public void close() throws IOException {
                w.close();
            }
        };
    }

    /**
     * The text before pos is kept and the written text replaces the rest.
     */
    public Writer setCharacterStream(final long pos) throws SQLException {
        if (pos < 1 || pos - 1 > m_text.length())
            throw new SQLException("Invalid position " + pos);
        // The text after pos is cut before anything is written; a JDBC writer overwrites in place
        // and keeps it.
        m_text.setLength((int) pos - 1);
        return new Writer() {
            private boolean closed = false;
            public void write(char[] cbuf, int off, int len) throws IOException {
                if (closed)
                    throw new IOException("Writer closed");
                m_text.append(cbuf, off, len);
            }
            public void flush() throws IOException {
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
        if (len < m_text.length())
            m_text.setLength((int) len);
    }

    public void free() throws SQLException {
        m_text = new StringBuffer();
        m_conn = null;
    }

    public String toString() {
        return m_text.toString();
    }
}
