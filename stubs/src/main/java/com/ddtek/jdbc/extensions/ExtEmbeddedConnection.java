/*
 * Stand-in for the embedded-driver extension interface of the outside SQL Server JDBC driver
 * (com.ddtek.jdbc.extensions.ExtEmbeddedConnection): only the member the tree calls
 * (util/sql/MsSqlJDBC). No connection handed out here implements it, so the unlock is never
 * reached with the database stand-in.
 */
package com.ddtek.jdbc.extensions;

import java.sql.SQLException;

/**
 * A connection of the embedded driver that must be unlocked before extended use.
 */
public interface ExtEmbeddedConnection {

    /**
     * Unlocks the connection with the given password.
     *
     * @return true when the connection was unlocked
     */
    boolean unlock(String password) throws SQLException;
}
