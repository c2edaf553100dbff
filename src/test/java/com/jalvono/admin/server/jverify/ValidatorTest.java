/*
 * Runs the Validator tool as a separate process against a new database that has one bad row added,
 * and checks the report text it prints. It also checks one property validator directly, without a
 * database.
 */
package com.jalvono.admin.server.jverify;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.datatype.PropertyValidatorFactory;
import com.jalvono.tooltest.ToolRun;

/** Validator: the ERROR rules run on the database; a property without its node is reported. */
public class ValidatorTest {

    @Test
    public void reportsAPropertyWhoseNodeIsMissing(@TempDir File dir) throws Exception {
        String url = ToolRun.newDatabase(dir);
        // PARENTID 990999 is chosen to name no node, so this property row has no parent node.
        ToolRun.sql(url, "INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE) VALUES (990001, 990999, 33, 'x')");

        // The tool gets the database URL and local JDBC as settings and empty input, and the test
        // asserts on everything it prints.
        String out = ToolRun.run(dir, List.of("db.url=" + url, "jdbc.local=true"), "",
                                 "com.jalvono.admin.server.jverify.Validator");

        assertTrue(out.contains("Validating: Node Property Referential Integrity\nERROR!\n"), out);
        assertTrue(out.contains("PARENTID: 990999"), out);
        // After the ERROR from the referential rule, the output must still reach a later rule, so
        // one failed rule does not stop the run.
        assertTrue(out.contains("Validating: Invalid Class Reference in TableInfo\n"), out);
    }

    @Test
    public void anOptionalReferenceAcceptsNoValue() throws Exception {
        // The false argument makes the reference optional, so a null value gives a null result,
        // meaning no error.
        assertNull(PropertyValidatorFactory.getListReferenceValidator(PropertyID.ID_PARENT_LIST, false).validate(null, 0));
    }
}
