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
-- The per-class text index procedures FTSUtils.synchronize calls after a save: no-ops too.
CREATE ALIAS AGILE_SERVER_FTS.SYNC_ABWF_PROCESS_IDX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_ACTIVITY_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_AGILEUSER_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_ATTACHMENT_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_CHANGE_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_CUSTOMER_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_DISCUSSION_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_GROUP_HEADER_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_ITEM_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_MANU_PARTS_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_MANUFACTURERS_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_MDO_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_ORGANIZATION_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_OUTBOUND_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_PART_FAMILY_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_PDP_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_PRICE_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_PROJECT_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_PSR_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_QCR_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_REGULATION_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_REPORT_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_RESPONSE_HEADER_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_RFQ_HEADER_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_SITES_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_SUBSTANCE_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";
CREATE ALIAS AGILE_SERVER_FTS.SYNC_USER_GROUP_INDEX FOR "oracle.jdbc.internal.SQLFunctions.syncTableIndex";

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

-- Package AGILE_SERVER_BOM_ITERATION: the BOM of an item revision, level by level
-- (pc/cmserver/item/ItemBOMIterator). A node is (item, change of its revision, site).
-- The revision of an item on a change is the item's revision on that change, else (change 0,
-- or a change without a revision of the item) its latest released one, else its introductory
-- one (change 0). A revision's time runs from its release to the release of the item's next
-- revision at the site (REV rows of site 0 or the site; site -8: all sites); a pending
-- revision's time has no end. Its BOM rows (BOM.ITEM = the item, SITE 0 or the site, a
-- COMPONENT) are those that came in (CHANGE_IN) with no change, with the revision's change or
-- with a change released in its time, and did not go out (CHANGE_OUT) with the revision's
-- change or a change released in its time; its manufacturers are the MANU_BY rows of the item
-- (AGILE_PART) by the same rule. A component's revision is its latest one released in the
-- parent revision's time, else its introductory one. A node's flags are its BOM row's FLAGS
-- with 2 (has a BOM) and 31 (to be expanded) set when its revision has BOM rows.
-- (The Java source of the BOM procedures uses H2's default imports java.util.* and java.sql.*.)
CREATE SCHEMA AGILE_SERVER_BOM_ITERATION;

-- traversal_all_level(max level, items[], changes[], sites[], OUT parent indexes[], OUT
-- levels[], OUT item ids[], OUT REV ids[], OUT site ids[], OUT revision numbers[], OUT changes[],
-- OUT display site ids[], OUT BOM row ids[], OUT flags[], OUT item classes[], OUT item
-- subclasses[], OUT AML parent indexes[], OUT MANU_BY ids[], OUT manufacturer ids[], OUT
-- manufacturer part ids[], OUT overflow): the whole BOM below the given nodes down to max
-- level, breadth first, so that the components of a row follow each other. The given nodes
-- come first (parent index 0, BOM row id -1; the first one's level is the deepest level
-- reached); every other row gives the 1-based index of its parent's row, its level, its node
-- (class -1: no ITEM row) and its BOM row (display site: the BOM row's site); a component used
-- again is expanded again (a cycle repeats down to max level). The AML rows give the 1-based
-- index of the row whose node has the manufacturer row. Overflow is 1 when rows at max level
-- have components not returned.
CREATE ALIAS AGILE_SERVER_BOM_ITERATION.TRAVERSAL_ALL_LEVEL AS $$
ResultSet traversalAllLevel(Connection conn, int maxLevel, Integer[] items, Integer[] changes, Integer[] sites) throws SQLException {
    String[] names = {"PARENT_INDEXES", "LEVELS", "ITEM_IDS", "REV_IDS", "SITE_IDS", "REV_NUMBERS", "CHANGE_IDS",
        "DISPLAY_SITE_IDS", "BOM_IDS", "FLAGS", "ITEM_CLASSES", "ITEM_SUBCLASSES", "AML_PARENT_INDEXES",
        "AML_MANU_BY_IDS", "AML_MFR_IDS", "AML_MFR_PART_IDS", "OVERFLOW"};
    org.h2.tools.SimpleResultSet result = new org.h2.tools.SimpleResultSet();
    for (int i = 0; i < names.length; i++) {
        if (i == 16)
            result.addColumn(names[i], Types.INTEGER, 10, 0);
        else
            result.addColumn(names[i], Types.ARRAY, i == 5 || i == 9 ? "VARCHAR ARRAY" : "INTEGER ARRAY", 0, 0);
    }
    if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL()))
        return result;
    List[] out = new List[names.length - 1];
    for (int i = 0; i < out.length; i++)
        out[i] = new ArrayList();
    Bom b = new Bom(conn);
    // the rows in breadth-first order: {item, revision, site, level}
    List nodes = new ArrayList();
    int n = items == null ? 0 : items.length;
    for (int i = 0; i < n; i++) {
        int item = at(items, i), site = at(sites, i);
        Rev rev = resolve(b, item, at(changes, i), site);
        add(b, out, nodes, 0, 0, item, rev, site, site, -1, flags(null, !children(b, item, rev, site).isEmpty()));
    }
    int overflow = 0;
    int deepest = 0;
    for (int idx = 0; idx < nodes.size(); idx++) {
        Object[] node = (Object[]) nodes.get(idx);
        int item = ((Integer) node[0]).intValue(), site = ((Integer) node[2]).intValue();
        int level = ((Integer) node[3]).intValue();
        Rev rev = (Rev) node[1];
        deepest = Math.max(deepest, level);
        List rows = children(b, item, rev, site);
        if (rows.isEmpty())
            continue;
        if (level >= maxLevel) {
            overflow = 1;
            continue;
        }
        for (int j = 0; j < rows.size(); j++) {
            Object[] row = (Object[]) rows.get(j);
            int child = num(row[1]);
            Rev cr = childRev(b, item, rev, child, site);
            add(b, out, nodes, idx + 1, level + 1, child, cr, site, num(row[2]), num(row[0]),
                flags((String) row[3], !children(b, child, cr, site).isEmpty()));
        }
    }
    if (!out[1].isEmpty())
        out[1].set(0, Integer.valueOf(deepest));
    Object[] values = new Object[names.length];
    for (int i = 0; i < out.length; i++)
        values[i] = i == 5 || i == 9 ? out[i].toArray(new String[0]) : out[i].toArray(new Integer[0]);
    values[16] = Integer.valueOf(overflow);
    result.addRow(values);
    return result;
}

/** Adds a row (and the manufacturer rows of its node) to the output lists. */
private static void add(Bom b, List[] out, List nodes, int parentIndex, int level, int item, Rev rev, int site,
        int displaySite, int bomID, String flags) throws SQLException {
    int[] cls = itemClass(b, item);
    Object[] values = {Integer.valueOf(parentIndex), Integer.valueOf(level), Integer.valueOf(item),
        Integer.valueOf(rev.id), Integer.valueOf(site), rev.number, Integer.valueOf(rev.change),
        Integer.valueOf(displaySite), Integer.valueOf(bomID), flags, Integer.valueOf(cls[0]), Integer.valueOf(cls[1])};
    for (int i = 0; i < values.length; i++)
        out[i].add(values[i]);
    nodes.add(new Object[] {Integer.valueOf(item), rev, Integer.valueOf(site), Integer.valueOf(level)});
    List aml = aml(b, item, rev, site);
    for (int k = 0; k < aml.size(); k++) {
        Object[] a = (Object[]) aml.get(k);
        out[12].add(Integer.valueOf(nodes.size()));
        out[13].add(a[0]);
        out[14].add(Integer.valueOf(mfr(b, ((Integer) a[1]).intValue())));
        out[15].add(a[1]);
    }
}

/** A revision of an item: its change (0: the introductory one), REV row, number, release. */
static final class Rev {
    final int change, id, site;
    final String number;
    final boolean released;
    final Timestamp date;
    Rev(int change, int id, String number, boolean released, Timestamp date, int site) {
        this.change = change; this.id = id; this.number = number;
        this.released = released; this.date = date; this.site = site;
    }
}

/** What one call has read, by item. */
static final class Bom {
    final Connection conn;
    final Map revs = new HashMap(), rows = new HashMap(), aml = new HashMap(), items = new HashMap(),
        changeDates = new HashMap(), children = new HashMap(), mfrs = new HashMap();
    Bom(Connection conn) { this.conn = conn; }
}

/** A row of site rowSite belongs to the view of site site (-8: all sites). */
private static boolean siteMatch(int rowSite, int site) {
    return rowSite == 0 || rowSite == site || site == -8;
}

private static List query(Connection conn, String sql, int arg, int columns) throws SQLException {
    List list = new ArrayList();
    PreparedStatement ps = conn.prepareStatement(sql);
    try {
        ps.setInt(1, arg);
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            Object[] row = new Object[columns];
            for (int i = 0; i < columns; i++)
                row[i] = rs.getObject(i + 1);
            list.add(row);
        }
        rs.close();
    } finally {
        ps.close();
    }
    return list;
}

private static int num(Object o) {
    return o == null ? 0 : o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(o.toString().trim());
}

private static Timestamp time(Object o) {
    return o == null ? null : new Timestamp(((java.util.Date) o).getTime());
}

/** The REV rows of the item; the release date is the revision's, else its change's. */
private static List revs(Bom b, int item) throws SQLException {
    Integer key = Integer.valueOf(item);
    List list = (List) b.revs.get(key);
    if (list == null) {
        list = new ArrayList();
        List rows = query(b.conn, "SELECT A.CHANGE, A.ID, A.REV_NUMBER, A.RELEASED, "
            + "COALESCE(A.RELEASE_DATE, C.RELEASE_DATE), A.SITE FROM REV A LEFT JOIN CHANGE C ON C.ID = A.CHANGE "
            + "WHERE A.ITEM = ? ORDER BY A.ID", item, 6);
        for (int i = 0; i < rows.size(); i++) {
            Object[] r = (Object[]) rows.get(i);
            boolean released = num(r[3]) == 1;
            Timestamp date = time(r[4]);
            if (released && date == null)
                date = new Timestamp(0);
            list.add(new Rev(num(r[0]), num(r[1]), (String) r[2], released, date, num(r[5])));
        }
        b.revs.put(key, list);
    }
    return list;
}

/** The release date of the change on the item; null while the change is not released. */
private static Timestamp changeDate(Bom b, int item, int change) throws SQLException {
    List revs = revs(b, item);
    for (int i = 0; i < revs.size(); i++) {
        Rev r = (Rev) revs.get(i);
        if (r.change == change && r.released)
            return r.date;
    }
    Integer key = Integer.valueOf(change);
    if (!b.changeDates.containsKey(key)) {
        List rows = query(b.conn, "SELECT RELEASE_DATE FROM CHANGE WHERE ID = ? AND RELEASE_DATE IS NOT NULL", change, 1);
        b.changeDates.put(key, rows.isEmpty() ? null : time(((Object[]) rows.get(0))[0]));
    }
    return (Timestamp) b.changeDates.get(key);
}

/** The newest released revision of the item at the site released before limit (null: any). */
private static Rev latestBefore(Bom b, int item, Timestamp limit, int site) throws SQLException {
    List revs = revs(b, item);
    Rev found = null;
    for (int i = 0; i < revs.size(); i++) {
        Rev r = (Rev) revs.get(i);
        if (r.released && siteMatch(r.site, site) && (limit == null || r.date.before(limit))
                && (found == null || r.date.after(found.date)))
            found = r;
    }
    return found;
}

/** The introductory revision of the item (change 0). */
private static Rev intro(Bom b, int item) throws SQLException {
    List revs = revs(b, item);
    for (int i = 0; i < revs.size(); i++) {
        Rev r = (Rev) revs.get(i);
        if (r.change == 0)
            return new Rev(0, r.id, r.number, false, null, r.site);
    }
    return new Rev(0, 0, null, false, null, 0);
}

/**
 * The revision of the item on the change: the item's revision on that change, else (change 0
 * or a change without a revision of the item) its latest released one, else its introductory
 * one.
 */
private static Rev resolve(Bom b, int item, int change, int site) throws SQLException {
    if (change != 0) {
        List revs = revs(b, item);
        Rev any = null;
        for (int i = 0; i < revs.size(); i++) {
            Rev r = (Rev) revs.get(i);
            if (r.change == change && (any == null || siteMatch(r.site, site) && !siteMatch(any.site, site)))
                any = r;
        }
        if (any != null)
            return any;
    }
    Rev r = latestBefore(b, item, null, site);
    return r != null ? r : intro(b, item);
}

/**
 * The end of the revision's time: the release date of the item's next released revision at the
 * site (for the introductory revision the first one); null for a pending revision or the latest.
 */
private static Timestamp windowEnd(Bom b, int item, Rev rev, int site) throws SQLException {
    if (rev.change != 0 && !rev.released)
        return null;
    List revs = revs(b, item);
    Timestamp end = null;
    for (int i = 0; i < revs.size(); i++) {
        Rev r = (Rev) revs.get(i);
        if (r.released && siteMatch(r.site, site) && (rev.date == null || r.date.after(rev.date))
                && (end == null || r.date.before(end)))
            end = r.date;
    }
    return end;
}

/**
 * Whether a redline row (change in, change out) of the item is in the item's revision: it came
 * in with no change, with the revision's change or with a change released in the revision's
 * time, and did not go out with the revision's change or a change released in that time.
 */
private static boolean active(Bom b, int item, Rev rev, Timestamp end, int changeIn, int changeOut) throws SQLException {
    if (changeIn != 0 && changeIn != rev.change) {
        Timestamp d = changeDate(b, item, changeIn);
        if (d == null || end != null && !d.before(end))
            return false;
    }
    if (changeOut != 0) {
        if (changeOut == rev.change)
            return false;
        Timestamp d = changeDate(b, item, changeOut);
        if (d != null && (end == null || d.before(end)))
            return false;
    }
    return true;
}

/** The BOM rows of the item in its revision at the site: {ID, COMPONENT, SITE, FLAGS}. */
private static List children(Bom b, int item, Rev rev, int site) throws SQLException {
    String key = item + ":" + rev.change + ":" + site;
    List list = (List) b.children.get(key);
    if (list != null)
        return list;
    Integer itemKey = Integer.valueOf(item);
    List rows = (List) b.rows.get(itemKey);
    if (rows == null) {
        rows = query(b.conn, "SELECT ID, COMPONENT, CHANGE_IN, CHANGE_OUT, SITE, FLAGS FROM BOM WHERE ITEM = ? ORDER BY ID", item, 6);
        b.rows.put(itemKey, rows);
    }
    Timestamp end = windowEnd(b, item, rev, site);
    list = new ArrayList();
    for (int i = 0; i < rows.size(); i++) {
        Object[] r = (Object[]) rows.get(i);
        if (num(r[1]) != 0 && siteMatch(num(r[4]), site) && active(b, item, rev, end, num(r[2]), num(r[3])))
            list.add(new Object[] {r[0], r[1], Integer.valueOf(num(r[4])), r[5]});
    }
    b.children.put(key, list);
    return list;
}

/** The revision of a component in the BOM of the parent's revision: the one current in its time. */
private static Rev childRev(Bom b, int parent, Rev parentRev, int child, int site) throws SQLException {
    Rev r = latestBefore(b, child, windowEnd(b, parent, parentRev, site), site);
    return r != null ? r : intro(b, child);
}

/** The manufacturer rows (MANU_BY) of the item in its revision at the site: {ID, MANU_PART}. */
private static List aml(Bom b, int item, Rev rev, int site) throws SQLException {
    Integer itemKey = Integer.valueOf(item);
    List rows = (List) b.aml.get(itemKey);
    if (rows == null) {
        rows = query(b.conn, "SELECT ID, MANU_PART, CHANGE_IN, CHANGE_OUT, SITE FROM MANU_BY WHERE AGILE_PART = ? ORDER BY ID", item, 5);
        b.aml.put(itemKey, rows);
    }
    Timestamp end = windowEnd(b, item, rev, site);
    List list = new ArrayList();
    for (int i = 0; i < rows.size(); i++) {
        Object[] r = (Object[]) rows.get(i);
        if (siteMatch(num(r[4]), site) && active(b, item, rev, end, num(r[2]), num(r[3])))
            list.add(new Object[] {Integer.valueOf(num(r[0])), Integer.valueOf(num(r[1]))});
    }
    return list;
}

/** The manufacturer of a manufacturer part. */
private static int mfr(Bom b, int mfrPart) throws SQLException {
    Integer key = Integer.valueOf(mfrPart);
    if (!b.mfrs.containsKey(key)) {
        List rows = query(b.conn, "SELECT MANU_ID FROM MANU_PARTS WHERE ID = ?", mfrPart, 1);
        b.mfrs.put(key, Integer.valueOf(rows.isEmpty() ? 0 : num(((Object[]) rows.get(0))[0])));
    }
    return ((Integer) b.mfrs.get(key)).intValue();
}

/** The item's class and subclass; class -1 when the item is not found. */
private static int[] itemClass(Bom b, int item) throws SQLException {
    Integer key = Integer.valueOf(item);
    int[] c = (int[]) b.items.get(key);
    if (c == null) {
        List rows = query(b.conn, "SELECT CLASS, SUBCLASS FROM ITEM WHERE ID = ?", item, 2);
        c = rows.isEmpty() ? new int[] {-1, 0}
            : new int[] {num(((Object[]) rows.get(0))[0]), num(((Object[]) rows.get(0))[1])};
        b.items.put(key, c);
    }
    return c;
}

/**
 * The flags of a node: those of its BOM row, with 2 (has a BOM) and 31 (to be expanded) telling
 * whether the node's revision has BOM rows.
 */
private static String flags(String rowFlags, boolean hasBom) {
    StringBuffer f = new StringBuffer(rowFlags == null ? "" : rowFlags);
    while (f.length() < 32)
        f.append('0');
    f.setCharAt(2, hasBom ? '1' : '0');
    f.setCharAt(31, hasBom ? '1' : '0');
    return f.toString();
}

private static int at(Integer[] a, int i) {
    return a == null || i >= a.length || a[i] == null ? 0 : a[i].intValue();
}
$$;

-- bom_traversal_one_level(level, items[], changes[], sites[], OUT parent items[], OUT parent
-- changes[], OUT parent sites[], OUT node items[], OUT node changes[], OUT node sites[], OUT
-- BOM row ids[], OUT node flags[], OUT AML BOM row ids[], OUT MANU_BY ids[], OUT root change,
-- OUT root revision number, OUT node classes[], OUT node subclasses[], OUT AML node keys[]):
-- the components of the given nodes (traversal_all_level down to level 1), one entry per BOM
-- row, with the given node as parent; the manufacturer rows of each component (under its BOM
-- row id and its node key item:change:site:0), on level 1 also those of the root (the first
-- node; BOM row id -1, its change -1 in the key when it is 0). The root change and revision
-- number are those of the first node's revision.
CREATE ALIAS AGILE_SERVER_BOM_ITERATION.BOM_TRAVERSAL_ONE_LEVEL AS $$
ResultSet bomTraversalOneLevel(Connection conn, int level, Integer[] items, Integer[] changes, Integer[] sites) throws SQLException {
    String[] names = {"PARENT_ITEMS", "PARENT_CHANGES", "PARENT_SITES", "NODE_ITEMS", "NODE_CHANGES", "NODE_SITES",
        "BOM_IDS", "NODE_FLAGS", "AML_BOM_IDS", "MANU_BY_IDS", "ROOT_CHANGE", "ROOT_REV_NUMBER", "NODE_CLASSES",
        "NODE_SUBCLASSES", "AML_KEYS"};
    org.h2.tools.SimpleResultSet result = new org.h2.tools.SimpleResultSet();
    for (int i = 0; i < names.length; i++) {
        if (i == 10)
            result.addColumn(names[i], Types.INTEGER, 10, 0);
        else if (i == 11)
            result.addColumn(names[i], Types.VARCHAR, 4000, 0);
        else
            result.addColumn(names[i], Types.ARRAY, i == 7 || i == 14 ? "VARCHAR ARRAY" : "INTEGER ARRAY", 0, 0);
    }
    if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL()))
        return result;
    // the nodes and their components: traversal_all_level down to level 1, the given nodes
    // being its first rows
    Object[][] all = new Object[16][];
    PreparedStatement ps = conn.prepareStatement("CALL AGILE_SERVER_BOM_ITERATION.TRAVERSAL_ALL_LEVEL(1, ?, ?, ?)");
    try {
        ps.setObject(1, items);
        ps.setObject(2, changes);
        ps.setObject(3, sites);
        ResultSet rs = ps.executeQuery();
        rs.next();
        for (int i = 0; i < all.length; i++)
            all[i] = (Object[]) rs.getArray(i + 1).getArray();
        rs.close();
    } finally {
        ps.close();
    }
    Object[] parents = all[0], itemIDs = all[2], siteIDs = all[4], changeIDs = all[6], bomIDs = all[8];
    List[] out = new List[names.length];
    for (int i = 0; i < out.length; i++)
        out[i] = new ArrayList();
    for (int r = 0; r < parents.length; r++) {
        int p = ((Integer) parents[r]).intValue();
        if (p == 0)
            continue;
        out[0].add(itemIDs[p - 1]);
        out[1].add(changes[p - 1]);
        out[2].add(sites[p - 1]);
        out[3].add(itemIDs[r]);
        out[4].add(changeIDs[r]);
        out[5].add(siteIDs[r]);
        out[6].add(bomIDs[r]);
        out[7].add(all[9][r]);
        out[12].add(all[10][r]);
        out[13].add(all[11][r]);
    }
    // the manufacturer rows of the components, on level 1 also those of the root (BOM row -1)
    for (int a = 0; a < all[12].length; a++) {
        int r = ((Integer) all[12][a]).intValue() - 1;
        int p = ((Integer) parents[r]).intValue();
        if (p == 0 && (level != 1 || r != 0))
            continue;
        int change = ((Integer) changeIDs[r]).intValue();
        if (p == 0 && change == 0)
            change = -1;
        out[8].add(bomIDs[r]);
        out[9].add(all[13][a]);
        out[14].add(itemIDs[r] + ":" + change + ":" + siteIDs[r] + ":0");
    }
    Object[] values = new Object[names.length];
    for (int i = 0; i < values.length; i++)
        values[i] = i == 7 || i == 14 ? out[i].toArray(new String[0]) : out[i].toArray(new Integer[0]);
    values[10] = changeIDs.length == 0 ? Integer.valueOf(0) : changeIDs[0];
    values[11] = all[5].length == 0 ? null : all[5][0];
    result.addRow(values);
    return result;
}
$$;

-- Package AGILE_SERVER_BOM_EXPANSION: BOM cycles a change makes
-- (pc/cmserver/item/ItemBOMExpansion). The BOM "with the change" is each item's current BOM as
-- it stands once the change is released: the BOM rows that came in with no change, a released
-- change or the change, and did not go out with a released change or the change (a change is
-- released when a REV row on it is released or it has a release date).
CREATE SCHEMA AGILE_SERVER_BOM_EXPANSION;

-- find_bom_recursion(item, change, site, method, future, single cycle, OUT path item ids[], OUT
-- levels[], OUT item ids[], OUT item numbers[], OUT item classes[], OUT quantities[], OUT max
-- quantities[], OUT operators[], OUT revision numbers[], OUT AML revision ids[], OUT group
-- ids[], OUT type ids[], OUT cycles): the cycles through the item in the BOM at the site (-8:
-- all sites), with the change (method 4, or future 1) or as released: each cycle as the rows of
-- its path from the item (level 0) through its components back to the item, with the item as
-- path item, the item's number, class, subclass (type) and revision number (its revision on the
-- change, else its latest released one); the BOM keeps no quantity, operator, AML revision or
-- group, so those are 0. With single cycle 1, only the first cycle found. Cycles is the number
-- of cycles returned.
CREATE ALIAS AGILE_SERVER_BOM_EXPANSION.FIND_BOM_RECURSION AS $$
ResultSet findBomRecursion(Connection conn, int item, int change, int site, int method, int forFuture, int singleCycle) throws SQLException {
    String[] names = {"PATH_ITEM_IDS", "LEVELS", "ITEM_IDS", "ITEM_NUMBERS", "ITEM_CLASSES", "QUANTITIES",
        "MAX_QUANTITIES", "OPERATORS", "REV_NUMBERS", "AML_REV_IDS", "GROUP_IDS", "TYPE_IDS", "CYCLES"};
    org.h2.tools.SimpleResultSet result = new org.h2.tools.SimpleResultSet();
    for (int i = 0; i < names.length; i++) {
        if (i == 12)
            result.addColumn(names[i], Types.INTEGER, 10, 0);
        else
            result.addColumn(names[i], Types.ARRAY, i == 3 || i == 8 ? "VARCHAR ARRAY" : "INTEGER ARRAY", 0, 0);
    }
    if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL()))
        return result;
    // method 4 (the BOM as in the change) or future 1 (as it will be): with the change released
    Map graph = graph(conn, change, site, method == 4 || forFuture == 1);
    List paths = new ArrayList();
    LinkedList path = new LinkedList();
    path.add(Integer.valueOf(item));
    cycles(graph, path, singleCycle == 1, paths);
    List[] out = new List[names.length - 1];
    for (int i = 0; i < out.length; i++)
        out[i] = new ArrayList();
    PreparedStatement ps = conn.prepareStatement("SELECT ITEM_NUMBER, CLASS, SUBCLASS FROM ITEM WHERE ID = ?");
    PreparedStatement rev = conn.prepareStatement(
        "SELECT A.REV_NUMBER FROM REV A LEFT JOIN CHANGE C ON C.ID = A.CHANGE WHERE A.ITEM = ? AND (A.CHANGE = ? OR A.RELEASED = 1) "
        + "ORDER BY CASE WHEN A.CHANGE = ? THEN 0 ELSE 1 END, COALESCE(A.RELEASE_DATE, C.RELEASE_DATE) DESC NULLS LAST");
    try {
        for (int p = 0; p < paths.size(); p++) {
            List cycle = (List) paths.get(p);
            for (int level = 0; level < cycle.size(); level++) {
                int id = ((Integer) cycle.get(level)).intValue();
                String number = null;
                int cls = 0, subclass = 0;
                ps.setInt(1, id);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    number = rs.getString(1);
                    cls = rs.getInt(2);
                    subclass = rs.getInt(3);
                }
                rs.close();
                String revNumber = null;
                rev.setInt(1, id);
                rev.setInt(2, method == 4 || forFuture == 1 ? change : -1);
                rev.setInt(3, change);
                rs = rev.executeQuery();
                if (rs.next())
                    revNumber = rs.getString(1);
                rs.close();
                Object[] values = {Integer.valueOf(item), Integer.valueOf(level), Integer.valueOf(id), number,
                    Integer.valueOf(cls), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), revNumber,
                    Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(subclass)};
                for (int i = 0; i < values.length; i++)
                    out[i].add(values[i]);
            }
        }
    } finally {
        ps.close();
        rev.close();
    }
    Object[] values = new Object[names.length];
    for (int i = 0; i < out.length; i++)
        values[i] = i == 3 || i == 8 ? out[i].toArray(new String[0]) : out[i].toArray(new Integer[0]);
    values[12] = Integer.valueOf(paths.size());
    result.addRow(values);
    return result;
}

/**
 * Adds to paths each path from the path's first item back to it that goes on from the path
 * (each item once); with single, only the first one found. Returns whether to stop.
 */
private static boolean cycles(Map graph, LinkedList path, boolean single, List paths) {
    List children = (List) graph.get(path.getLast());
    for (int j = 0; children != null && j < children.size(); j++) {
        Object child = children.get(j);
        if (child.equals(path.getFirst())) {
            List cycle = new ArrayList(path);
            cycle.add(child);
            paths.add(cycle);
            if (single)
                return true;
        } else if (!path.contains(child)) {
            path.addLast(child);
            boolean stop = cycles(graph, path, single, paths);
            path.removeLast();
            if (stop)
                return true;
        }
    }
    return false;
}

/**
 * The BOM as it stands with the change released (withChange) or as released: each item's
 * components, from the rows at the site (-8: all sites) that came in with no change, a released
 * change or the change, and did not go out with a released change or the change.
 */
private static Map graph(Connection conn, int change, int site, boolean withChange) throws SQLException {
    Set released = new HashSet();
    Statement st = conn.createStatement();
    try {
        ResultSet rs = st.executeQuery("SELECT CHANGE FROM REV WHERE RELEASED = 1 UNION SELECT ID FROM CHANGE WHERE RELEASE_DATE IS NOT NULL");
        while (rs.next())
            released.add(Integer.valueOf(rs.getInt(1)));
        rs.close();
    } finally {
        st.close();
    }
    if (withChange)
        released.add(Integer.valueOf(change));
    Map graph = new HashMap();
    st = conn.createStatement();
    try {
        ResultSet rs = st.executeQuery("SELECT ITEM, COMPONENT, CHANGE_IN, CHANGE_OUT, SITE FROM BOM ORDER BY ITEM, ID");
        while (rs.next()) {
            int item = rs.getInt(1), component = rs.getInt(2), in = rs.getInt(3), out = rs.getInt(4), rowSite = rs.getInt(5);
            if (component == 0 || !(rowSite == 0 || rowSite == site || site == -8))
                continue;
            if (in != 0 && !released.contains(Integer.valueOf(in)))
                continue;
            if (out != 0 && released.contains(Integer.valueOf(out)))
                continue;
            List children = (List) graph.get(Integer.valueOf(item));
            if (children == null)
                graph.put(Integer.valueOf(item), children = new ArrayList());
            if (!children.contains(Integer.valueOf(component)))
                children.add(Integer.valueOf(component));
        }
        rs.close();
    } finally {
        st.close();
    }
    return graph;
}
$$;

-- bom_recursion_release_audit(change, OUT item ids[], OUT cycle flags[], OUT cycles): the items
-- whose BOM the change adds rows to (BOM.CHANGE_IN), each flagged 1 when it is on a cycle of the
-- BOM with the change (find_bom_recursion, all sites), else 0; cycles is the number of items
-- flagged (0: no cycle).
CREATE ALIAS AGILE_SERVER_BOM_EXPANSION.BOM_RECURSION_RELEASE_AUDIT AS $$
ResultSet bomRecursionReleaseAudit(Connection conn, int change) throws SQLException {
    org.h2.tools.SimpleResultSet result = new org.h2.tools.SimpleResultSet();
    result.addColumn("ITEM_IDS", Types.ARRAY, "INTEGER ARRAY", 0, 0);
    result.addColumn("CYCLE_FLAGS", Types.ARRAY, "INTEGER ARRAY", 0, 0);
    result.addColumn("CYCLES", Types.INTEGER, 10, 0);
    if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL()))
        return result;
    List items = new ArrayList();
    PreparedStatement ps = conn.prepareStatement("SELECT DISTINCT ITEM FROM BOM WHERE CHANGE_IN = ? ORDER BY ITEM");
    try {
        ps.setInt(1, change);
        ResultSet rs = ps.executeQuery();
        while (rs.next())
            items.add(Integer.valueOf(rs.getInt(1)));
        rs.close();
    } finally {
        ps.close();
    }
    // an item is on a cycle when find_bom_recursion finds one through it (all sites, with the
    // change, the first cycle)
    Integer[] flags = new Integer[items.size()];
    int cycles = 0;
    ps = conn.prepareStatement("CALL AGILE_SERVER_BOM_EXPANSION.FIND_BOM_RECURSION(?, ?, -8, 4, 1, 1)");
    try {
        for (int i = 0; i < flags.length; i++) {
            ps.setInt(1, ((Integer) items.get(i)).intValue());
            ps.setInt(2, change);
            ResultSet rs = ps.executeQuery();
            rs.next();
            boolean cycle = rs.getInt(13) > 0;
            rs.close();
            flags[i] = Integer.valueOf(cycle ? 1 : 0);
            if (cycle)
                cycles++;
        }
    } finally {
        ps.close();
    }
    result.addRow(new Object[] {items.toArray(new Integer[0]), flags, Integer.valueOf(cycles)});
    return result;
}
$$;
