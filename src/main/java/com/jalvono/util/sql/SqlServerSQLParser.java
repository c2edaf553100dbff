package com.jalvono.util.sql;

/**
 * Sql Server SQL Parser
 */
public class SqlServerSQLParser extends SQLParser {

    protected SqlServerSQLParser() {
    }

    /**
     * Does nothing, so the buffer passed in is left as it is.
     */
    public void parse(StringBuffer oraSQL) {
    }
}
