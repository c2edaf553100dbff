-- What the Oracle server has and H2 lacks, for the project's SQL (run after 01_schema.sql).
-- Functions bound FOR static methods live in the database stand-in
-- (stubs/oracle/jdbc/internal/SQLFunctions); the schema's own stored procedures are written
-- here in Java (AS $$ ... $$). A procedure with OUT parameters returns them as its result
-- (one value, or one row of a result set in parameter order): see
-- stubs/oracle/jdbc/internal/CallHandler.

-- The sequences of the current user, as Oracle's USER_SEQUENCES (LAST_NUMBER is the next value).
CREATE VIEW USER_SEQUENCES AS
SELECT SEQUENCE_NAME, MINIMUM_VALUE MIN_VALUE, MAXIMUM_VALUE MAX_VALUE, INCREMENT INCREMENT_BY,
       CASE CYCLE_OPTION WHEN 'YES' THEN 'Y' ELSE 'N' END CYCLE_FLAG, 'Y' ORDER_FLAG,
       CACHE CACHE_SIZE, BASE_VALUE LAST_NUMBER
  FROM INFORMATION_SCHEMA.SEQUENCES
 WHERE SEQUENCE_SCHEMA = SCHEMA();

CREATE ALIAS EMPTY_CLOB FOR "oracle.jdbc.internal.SQLFunctions.emptyClob";
CREATE ALIAS EMPTY_BLOB FOR "oracle.jdbc.internal.SQLFunctions.emptyBlob";
CREATE ALIAS TO_NUMBER FOR "oracle.jdbc.internal.SQLFunctions.toNumber";
CREATE ALIAS INSTRB FOR "oracle.jdbc.internal.SQLFunctions.instrb";
CREATE ALIAS CONTAINS FOR "oracle.jdbc.internal.SQLFunctions.contains";

CREATE SCHEMA DBMS_SHARED_POOL;
CREATE ALIAS DBMS_SHARED_POOL.KEEP FOR "oracle.jdbc.internal.SQLFunctions.keep";
CREATE SCHEMA CTX_DDL;
CREATE ALIAS CTX_DDL.SYNC_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncIndex";
-- The schema's text index package (AdminLangRes): synchronising is a no-op as well.
CREATE SCHEMA AGILE_SERVER_FTS;
CREATE ALIAS AGILE_SERVER_FTS.SYNC_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncIndex";

-- get_agile_object_id(OUT id): the first ID of the next block of 20 object IDs
-- (AGILEOBJECTIDSEQUENCE increments by 20; OracleDataObjectIDGenerator hands out the block).
CREATE ALIAS GET_AGILE_OBJECT_ID AS $$
int getAgileObjectId(java.sql.Connection conn) throws java.sql.SQLException {
    java.sql.Statement st = conn.createStatement();
    try {
        java.sql.ResultSet rs = st.executeQuery("SELECT AGILEOBJECTIDSEQUENCE.NEXTVAL FROM DUAL");
        rs.next();
        return rs.getInt(1);
    } finally {
        st.close();
    }
}
$$;

-- Hierarchical queries (START WITH ... CONNECT BY PRIOR), as the database stand-in translates
-- them (stubs/oracle/jdbc/internal/SQLTranslator).
CREATE ALIAS ORA_CONNECT_BY FOR "oracle.jdbc.internal.SQLFunctions.connectBy";

-- Package AGILE_SERVER_CHANGE: revision (REV) flags of a change's affected items. REV.FLAGS is a
-- string of '0'/'1' characters, one per flag (resources/constants/CMType APDMREV_FLAGS_*,
-- 0-based): 8 pending change, 18 redline attribute.
CREATE SCHEMA AGILE_SERVER_CHANGE;

-- adjustRevRedAttrFlag(item, change, redlineDrop): sets the redline attribute flag of the item's
-- revision on the change to whether attribute redlines of the item on the change remain
-- (REDLINE_ATTRIBUTE / REDLINE_MSATTRIBUTE); called after redlines are added (redlineDrop 0)
-- or dropped (1).
CREATE ALIAS AGILE_SERVER_CHANGE.ADJUSTREVREDATTRFLAG AS $$
void adjustRevRedAttrFlag(java.sql.Connection conn, int itemID, int changeID, int redlineDrop) throws java.sql.SQLException {
    java.sql.PreparedStatement ps = conn.prepareStatement(
        "SELECT COUNT(*) FROM (SELECT 1 FROM REDLINE_ATTRIBUTE WHERE OBJECT_ID = ? AND CHANGE_ID = ? "
        + "UNION ALL SELECT 1 FROM REDLINE_MSATTRIBUTE WHERE OBJECT_ID = ? AND CHANGE_ID = ?)");
    boolean redlined;
    try {
        ps.setInt(1, itemID); ps.setInt(2, changeID); ps.setInt(3, itemID); ps.setInt(4, changeID);
        java.sql.ResultSet rs = ps.executeQuery();
        rs.next();
        redlined = rs.getInt(1) > 0;
    } finally {
        ps.close();
    }
    java.sql.PreparedStatement sel = conn.prepareStatement("SELECT _ROWID_, FLAGS FROM REV WHERE ITEM = ? AND CHANGE = ?");
    java.sql.PreparedStatement upd = conn.prepareStatement("UPDATE REV SET FLAGS = ? WHERE _ROWID_ = ?");
    try {
        sel.setInt(1, itemID); sel.setInt(2, changeID);
        java.sql.ResultSet rs = sel.executeQuery();
        while (rs.next()) {
            StringBuilder f = new StringBuilder(rs.getString(2) == null ? "" : rs.getString(2));
            while (f.length() < 19) f.append('0');
            f.setCharAt(18, redlined ? '1' : '0');
            upd.setString(1, f.toString()); upd.setLong(2, rs.getLong(1));
            upd.executeUpdate();
        }
    } finally {
        sel.close(); upd.close();
    }
}
$$;

-- deleteRedAttrs(item, change): removes the attribute redlines of the item on the change and
-- clears the redline attribute flag of its revision on the change.
CREATE ALIAS AGILE_SERVER_CHANGE.DELETEREDATTRS AS $$
void deleteRedAttrs(java.sql.Connection conn, int itemID, int changeID) throws java.sql.SQLException {
    String[] sql = {
        "DELETE FROM REDLINE_ATTRIBUTE WHERE OBJECT_ID = ? AND CHANGE_ID = ?",
        "DELETE FROM REDLINE_MSATTRIBUTE WHERE OBJECT_ID = ? AND CHANGE_ID = ?" };
    for (int i = 0; i < sql.length; i++) {
        java.sql.PreparedStatement ps = conn.prepareStatement(sql[i]);
        try {
            ps.setInt(1, itemID); ps.setInt(2, changeID);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }
    java.sql.PreparedStatement sel = conn.prepareStatement("SELECT _ROWID_, FLAGS FROM REV WHERE ITEM = ? AND CHANGE = ?");
    java.sql.PreparedStatement upd = conn.prepareStatement("UPDATE REV SET FLAGS = ? WHERE _ROWID_ = ?");
    try {
        sel.setInt(1, itemID); sel.setInt(2, changeID);
        java.sql.ResultSet rs = sel.executeQuery();
        while (rs.next()) {
            StringBuilder f = new StringBuilder(rs.getString(2) == null ? "" : rs.getString(2));
            while (f.length() < 19) f.append('0');
            f.setCharAt(18, '0');
            upd.setString(1, f.toString()); upd.setLong(2, rs.getLong(1));
            upd.executeUpdate();
        }
    } finally {
        sel.close(); upd.close();
    }
}
$$;

-- adjustRevFlags(change): on release of the change, its revisions are no longer pending: the
-- pending change flag of the change's REV rows is cleared.
CREATE ALIAS AGILE_SERVER_CHANGE.ADJUSTREVFLAGS AS $$
void adjustRevFlags(java.sql.Connection conn, int changeID) throws java.sql.SQLException {
    java.sql.PreparedStatement sel = conn.prepareStatement("SELECT _ROWID_, FLAGS FROM REV WHERE CHANGE = ?");
    java.sql.PreparedStatement upd = conn.prepareStatement("UPDATE REV SET FLAGS = ? WHERE _ROWID_ = ?");
    try {
        sel.setInt(1, changeID);
        java.sql.ResultSet rs = sel.executeQuery();
        while (rs.next()) {
            String flags = rs.getString(2);
            if (flags == null || flags.length() < 9 || flags.charAt(8) == '0')
                continue;
            StringBuilder f = new StringBuilder(flags);
            f.setCharAt(8, '0');
            upd.setString(1, f.toString()); upd.setLong(2, rs.getLong(1));
            upd.executeUpdate();
        }
    } finally {
        sel.close(); upd.close();
    }
}
$$;

-- Package AGILE_SERVER_RELATEDOBJECT: dependencyCheck(ctrType, ctrID, effType, effID, OUT ok)
-- tells whether the controlling object may take the effected object as a dependent related
-- object (relations 1 and 2, pc/cmserver/base/BaseService.checkRelationshipsDependencies): 1
-- when no cycle results, 0 when the effected object is the controlling one or already reaches
-- it through the RELATIONSHIP rows of those relations (CTR -> EFF).
CREATE SCHEMA AGILE_SERVER_RELATEDOBJECT;
CREATE ALIAS AGILE_SERVER_RELATEDOBJECT.DEPENDENCYCHECK AS $$
int dependencyCheck(java.sql.Connection conn, int ctrType, int ctrID, int effType, int effID) throws java.sql.SQLException {
    if (ctrType == effType && ctrID == effID)
        return 0;
    java.sql.PreparedStatement ps = conn.prepareStatement(
        "SELECT EFF_OBJTYPE, EFF_OBJID FROM RELATIONSHIP WHERE CTR_OBJTYPE = ? AND CTR_OBJID = ? AND REL_TYPE IN (1, 2)");
    try {
        java.util.HashSet seen = new java.util.HashSet();
        java.util.LinkedList todo = new java.util.LinkedList();
        todo.add(new int[] {effType, effID});
        seen.add(effType + ":" + effID);
        while (!todo.isEmpty()) {
            int[] node = (int[]) todo.removeFirst();
            ps.setInt(1, node[0]); ps.setInt(2, node[1]);
            java.sql.ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                int t = rs.getInt(1), id = rs.getInt(2);
                if (t == ctrType && id == ctrID)
                    return 0;
                if (seen.add(t + ":" + id))
                    todo.add(new int[] {t, id});
            }
            rs.close();
        }
        return 1;
    } finally {
        ps.close();
    }
}
$$;
