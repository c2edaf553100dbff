/*
 * Runs a fixed list of SQL integrity checks against the admin tables and prints one pass or fail
 * report per check to standard output. Each check is a row of name, query text and priority.
 * validate(String) keeps only the rows whose priority matches, hands each query to an
 * InvalidDataRule and reads the InvalidDataException it returns, whose message lists the offending
 * rows. validate() and main both run only the ERROR checks.
 */
package com.jalvono.admin.server.jverify;

/**
 * This class runs an array of queries that will detect any invalid data.
 */
public class Validator {

    /**
     * Run the rules with a message priority of ERROR.
     */
    public static void validate() {
        // Delegates with ERROR, so the one WARNING row, Duplicate Sibling Node Name, is skipped.
        validate("ERROR");
    }

    /**
     * Run the rules whose priority matches the specified one
     * (ERROR or WARNING), ignoring case.
     */
    public static void validate(String priority) {

        // Rebuilt for each rule and also read by the catch block, which appends the error text to
        // whatever header the failing rule had reached.
        String message = "";

        // Each row is { display name, SQL text, priority }, and each query is written so that any
        // row it returns is a violation. The loop reads the entries by position, so every row must
        // keep exactly three entries in this order.
        String[][] sqls = new String[][] {

            { "Node Property Referential Integrity", 
            "SELECT B.PARENTID FROM PROPERTYTABLE B WHERE NOT EXISTS " +
            "(SELECT 1 FROM NODETABLE A WHERE A.ID = B.PARENTID)",
                "ERROR"},

            { "Node Assignment Referential Integrity", 
            "SELECT B.PARENTID FROM ADMINMSATT B WHERE NOT EXISTS " +
            "(SELECT 1 FROM NODETABLE A WHERE A.ID = B.PARENTID)",
                "ERROR"},
             
            { "Node Appliedto Referential Integrity", 
            "SELECT B.PARENTID FROM APPLIEDTO B WHERE NOT EXISTS " +
            "(SELECT 1 FROM NODETABLE A WHERE A.ID = B.PARENTID AND A.OBJTYPE=22)",
                "ERROR"},
             
            { "Node Criteria Referential Integrity", 
            "SELECT B.PARENTID FROM ADMINCRITERIA B WHERE NOT EXISTS " +
            "(SELECT 1 FROM NODETABLE A WHERE A.ID = B.PARENTID AND A.OBJTYPE = 111)",
                "ERROR"},

            { "Duplicate Properties", 
            "select parentid, propertyid, count(*) from propertytable "+
            "group by parentid, propertyid having count(*) > 1",
                "ERROR"},

            { "Invalid Applied To Attributes in Modify Privileges", 
            "select parentid, attid from appliedto "+
            "where parentid in (select parentid from propertytable where "+
            "propertyid = 50 and ltrim(rtrim(value)) = '9') "+
            "and attid in (select parentid from propertytable where "+
            "propertyid = 60 and ltrim(rtrim(value)) = '0') "+
            "and attid <> 2000007771 "+
            "order by parentid, attid",
            "ERROR"},

            { "Applied To Attributes without Modifiable Properties", 
            "select parentid, attid from appliedto a "+
            "where not exists (select 1 from propertytable p where propertyid = 60 "+
            "and p.parentid = a.attid) "+
            "and a.parentid in " +
            "(select parentid from propertytable where propertyid = 50 "+
            "and ltrim(rtrim(value)) = '9')",
                "ERROR"},

            { "Duplicate Sibling Node Name", 
            "select parentid, id, description from nodetable a "+
            "where parentid <> 800 "+
            "and rowid > "+
            "(select min(rowid) from nodetable b "+
            "where a.parentid = b.parentid "+
            "and a.description = b.description) "+
            "order by parentid, id, description",
                "WARNING"}, 

            { "Invalid Role Privilege Assignment", 
            "select parentid, attid, value from adminmsatt "+
            "where attid = 409 "+
            "and value not in (select id from nodetable where objtype in(22,21)) "+
            "order by parentid, attid, value",
                "ERROR"},

            { "Invalid Node Criteria Assignment", 
            "select parentid, attid, value from adminmsatt "+
            "where attid = 412 "+
            "and value not in (select id from nodetable where objtype=111) "+
            "order by parentid, attid, value",
                "ERROR"},

            { "Invalid Attribute Reference in TableInfo", 
            "select att from tableinfo t where not exists "+
            "(select 1 from nodetable n where objtype=1 "+
            "and n.id = t.att)",
                "ERROR"}, 

            { "Invalid Table Reference in TableInfo", 
            "select tableid from tableinfo t where not exists "+
            "(select 1 from nodetable n where objtype = 2 "+
            "and n.id = t.tableid)",
                "ERROR"}, 

            { "Invalid Tab Reference in TableInfo", 
            "select tabid from tableinfo t where not exists "+
            "(select 1 from nodetable n where objtype = 9 "+
            "and n.id = t.tabid)",
                "ERROR"}, 

            { "Invalid Class Reference in TableInfo", 
            "select classid from tableinfo t where not exists "+
            "(select 1 from nodetable n where objtype in (5, 13, 16) "+
            "and n.id = t.classid)",
                "ERROR"} 

        };

        // One try wraps the whole loop, so the first exception ends the run: later rules are not
        // checked, and the partial message of the failing rule is printed with the error text
        // after it.
        try {

            for (int ii = 0; ii < sqls.length; ii++) {

                // Matching ignores case, so validate("warning") selects the WARNING row. A null
                // priority matches nothing, because equalsIgnoreCase(null) returns false, and then
                // nothing is printed.
                if (!sqls[ii][2].equalsIgnoreCase(priority)) {
                    continue;
                }

                message = "Validating: ";
                message += sqls[ii][0] + "\n";
                InvalidDataRule rule = new InvalidDataRule(sqls[ii][1]);
                InvalidDataException e = rule.validate();
                // A null result, or one whose message is null or blank, counts as a pass. An
                // InvalidDataException built from a result with no rows carries an empty message,
                // which this test treats as OK.
                if (e != null && e.getMessage() != null && 
                        e.getMessage().trim().length() > 0) {
                    // A failing rule prints, for example, "Validating: Duplicate Properties", then
                    // "ERROR!", then one line per offending row of column label and value pairs.
                    message += sqls[ii][2] + "!" + "\n";
                    message += e.getMessage();
                } else {
                    message += "OK";
                }
                System.out.println(message);

            }
        } catch (Exception e) {
            message += e.getMessage();
            System.out.println(message);
        }
    }

    public static void main(String[] args) {
        validate();
    }
}
