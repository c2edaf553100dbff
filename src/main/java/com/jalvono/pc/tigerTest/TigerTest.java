/*
 * Functional JUnit test case for an item, change and site data model, run against a live back end
 * through the helpers inherited from PCFuncTestCase. Each test builds fresh objects through
 * CMObjectFactory, using generated numbers so that runs do not clash. It then writes rows with
 * appendUpdateRow, modifyObject or updateRow, and checks the outcome with verifyFieldVals, a
 * loaded table or an expected CMClientException. Several tests reload an object with
 * findObjectByID between edits, so that later calls work on a fresh copy. The commonSite key is
 * shared by most BOM and redline writes, and main runs only the three tests listed in suite().
 */
package com.jalvono.pc.tigerTest;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.ItemLoadTableParam;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.ipa.pc.CMChange;
import com.jalvono.ipa.pc.CMItem;
import com.jalvono.ipa.pc.CMMfrPart;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.ipa.pc.CMSite;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pc.test.func.PCFuncTestCase;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMClientException;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TigerTest extends PCFuncTestCase
{
    protected String m_methodName = null;

    /**
     * JUnit 3 stores this name and later calls the test method with that name, which is how
     * suite() picks single tests.
     */
    public TigerTest(String name)
    {
        super(name);
    }
    

    /**
     * Only these three tests are added, so main runs just them; the other test methods need a
     * runner that collects them by name or by reflection.
     */
    public static Test suite()
    {
        TestSuite testSuite = new TestSuite();
        testSuite.addTest(new TigerTest("test148827"));
        testSuite.addTest(new TigerTest("test145101"));
        testSuite.addTest(new TigerTest("test158329"));
        return testSuite;
    }
    
    /**
     * Expects a BOM row added under a newly created site to fail with error 517 at first, and to
     * go through once the same CMWarning carries 517.
     */
    public void test143335() throws Exception
    {
        String itemNum = getSystemAutoNum(10141);
        String siteId = getTimeStampAutoNum("Site");
        // Casting through Object compiles whatever reference type createObjectByNumber declares,
        // so the result can be treated as a CMSite.
        CMSite newSite = (CMSite)(Object)CMObjectFactory.createObjectByNumber(11760, 11765, siteId);
        newSite.enableSite();
        
        CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNum);
        // Writes the new site's id into attribute 11972 on tab 13 of the parent item, before any
        // BOM row names that site.
        item.appendUpdateRow(13,new CMWarning(),null, null, new int[]{11972},new String[]{siteId});
        int tabID = 3;
        CMWarning warning = new CMWarning();
        int[] attrIDs = {1011, 1012};
        String subCompNum = getSystemAutoNum(10141);
        CMItem subComponent = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, subCompNum);
        // Values pair with attrIDs by position: 1011 gets the component number and 1012 gets
        // phaseFindNumber of that same number.
        VOCell[] attrVals = new VOCell[] { new VOCellText(subCompNum), new VOCellText(phaseFindNumber(subCompNum))};
        try
        {
            item.appendUpdateRow(tabID,warning,null, newSite.getObjectKey(), attrIDs,attrVals);
            // Reached only if the first append throws nothing, which makes the test fail.
            fail("should have thrown warning");
        }
        catch(CMClientException e)
        {
            assertEquals(e.getErrorID(), 517);
            // Marking 517 on the same warning object lets the second, otherwise identical, append
            // be accepted instead of throwing again.
            warning.setWarning(517);
            item.appendUpdateRow(tabID,warning,null, newSite.getObjectKey(), attrIDs,attrVals);
            // Checks the sub-component's tab 13, attribute 11972, against the site id that was set
            // on the parent item.
            verifyFieldVals(subComponent,null, null, 13, 0,new int[]{11972},new String[]{siteId});
        }
    }

    /**
     * Puts three components on one item's BOM, each under a different site key, and then expects
     * attribute 12205 in row 0 of tab 3 to be an empty string.
     */
    public void test144819() throws Exception
    {
        String itemNumber = getSystemAutoNum(10141);
        CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNumber);

        String siteNum1 = getTimeStampAutoNum("Site");
        CMSite site1 = (CMSite)(Object)CMObjectFactory.createObjectByNumber(11760, 11765, siteNum1);
        site1.enableSite();

        String siteNum2 = getTimeStampAutoNum("Site");
        CMSite site2 = (CMSite)(Object)CMObjectFactory.createObjectByNumber(11760, 11765, siteNum2);
        site2.enableSite();

        String comp1 = getSystemAutoNum(10141);
        CMItem component1 = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, comp1);

        String comp2 = getSystemAutoNum(10141);
        CMItem component2 = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, comp2);

        String comp3 = getSystemAutoNum(10141);
        CMItem component3 = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, comp3);

        // add each component to the BOM under a different site
        appendBOMTree(item.getObjectKey(),comp1, null, site1.getObjectKey());
        // The middle component uses the shared commonSite key rather than a newly created site.
        appendBOMTree(item.getObjectKey(),comp2, null, commonSite);
        appendBOMTree(item.getObjectKey(),comp3, null, site2.getObjectKey());
        verifyFieldVals(item,null,null,3,0,
                        new int[]{12205},
                        new String[]{""});
    }

    /**
     * Sets a site value on an item, adds the item to a new change with value "A", routes the
     * change through the workflow and checks where it ends.
     */
    public void test143231() throws Exception
    {
        String itemNumber = getSystemAutoNum(10141);
        CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNumber);
        // set a site on this item
        item.appendUpdateRow(13, new CMWarning(),null, null, new int[]{11972},new String[]{"San Jose"});
        
        String changeNo = getSystemAutoNum(6141);
        CMChange eco = (CMChange)CMObjectFactory.createObjectByNumber(6000, 6141, changeNo);
        addChangeAI(eco,null,new String[]{itemNumber},new String[]{"A"});
        
        // The route uses the part of ECO_WORKFLOW_STATUS_ID that subArray takes from index 1 with
        // bound 3; the assertion that follows expects the status stored at index 3.
        routeWFScenario(eco.getCMObjectID(), "3752", "", 
                   subArray(ECO_WORKFLOW_STATUS_ID,1,3), new String[] {}, ""); 
        
        assertEquals(eco.getCurrentStatus(false).getID(),ECO_WORKFLOW_STATUS_ID[3]);
    }


    /**
     * Works against a change with a fixed number that may not exist; if the lookup throws, eco
     * stays null and the test passes without editing anything.
     */
    public void test142798() throws Exception
    {
        String changeNum = "R08991";
        CMChange eco=null;
        try{
           eco = (CMChange)CMObjectFactory.findItemByNumber(changeNum,true);
        }
        catch(CMClientException ex){
            // the change may not exist; nothing to edit then
        }
        try
        {
            if(eco!=null)
            {
                int[] attids ={1052};
                String[] vals={"Desc"};
                // Writes "Desc" into attribute 1052 at tab 0, row 0; any CMClientException from
                // this edit becomes a test failure.
                modifyObject(eco, new CMWarning(),null,null, 0,0 , attids, vals);
            }
        }
        catch (CMClientException e)
        {
        	fail("Edit ECR error!");
        }
    }
    
    /**
     * Adds a component row with attribute 1019 set to "R1", saves the part as a copy and checks
     * that the copy keeps "R1". It then clears 1019 on the original and checks that a second copy
     * carries the empty value.
     */
    public void test145682_146944() throws Exception
    {
        // Create part
        String itemNum = getSystemAutoNum(10141);
        CMItem part = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNum);
        // Create component
        String compNum = getSystemAutoNum(10141);
        CMItem component = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, compNum);
        
        CMWarning warning = new CMWarning();
        warning.setAll();
        int tabID = 3; //BOM Tab
        int attrID[] = {1011, 1035, 1019};        
        String attrVal[] = {compNum, "1", "R1"};
        // Add component to part
        part.appendUpdateRow(tabID, warning,null, commonSite, attrID, attrVal);
        
        // For an item number "P100" the copy is named "P100SAVEAS" with description "P100SAVEAS
        // DESC"; the second copy becomes "P100SAVEAS2" and keeps the same description.
        String sPartSA = itemNum + "SAVEAS";  //save as new part name
        String sPartDesc =sPartSA+ " DESC";

        part.saveAs(warning, 10141, sPartSA, sPartDesc, null, null, true);
        
        CMItem itemSA = (CMItem)CMObjectFactory.findItemByNumber(sPartSA, false);
       
      verifyFieldVals(itemSA, null, null, tabID, 0,
                          new int[] {1019},
                          new String[] {"R1"});
        // delete cad position on existing part
        tabID = 3;
        int[] attrIDs = {1035, 1019};
        String[] attrVals = {"1", ""};
        // Only 1019 is cleared; 1035 is written again with its earlier value "1", so the row
        // otherwise stays as it was.
        modifyObject(part,warning,null, commonSite, tabID, 0 , attrIDs, attrVals);
        // Reloads the part so that the check and the second saveAs work on the edited state and
        // not on the object that was held before the edit.
        part=(CMItem) CMObjectFactory.findObjectByID(part.getObjectKey(),false);
         verifyFieldVals(part, null, null, tabID, 0,
                    new int[] {1019},
                    new String[] {""});
        sPartSA = sPartSA + "2";

        part.saveAs(warning, 10141, sPartSA, sPartDesc, null, null, true);
        
        itemSA = (CMItem)CMObjectFactory.findItemByNumber(sPartSA, false);
       
      verifyFieldVals(itemSA, null, null, tabID, 0,
                    new int[] {1019},
                    new String[] {""});

    }

    /**
     * Adds an item to a change on tab 1 with attribute 1057 written as the string "973", then
     * expects 1057 to read back as "Pilot" after the change is refreshed from the database.
     */
    public void test146620() throws Exception
    {
        // Create Item
        String itemNum = getSystemAutoNum(10141);
        CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNum);
        
        // Create ECO
        String changeNum = getSystemAutoNum(6141);
        CMChange change = (CMChange)CMObjectFactory.createObjectByNumber(6000, 6141, changeNum);
        
        int tabID = 1;
        int[] attrIDs = { 1054,
                          1056,
                          1057};

        String[] attrVals = {itemNum, "A", "973"};
        CMWarning warn = new CMWarning();
        warn.setAll();
        change.appendUpdateRow(tabID, warn, null, null, attrIDs, attrVals);

        //refresh change
        CMObjectFactory.refreshObjFromDB(change.getObjectKey());

        verifyFieldVals(change, null, null, 1, 0,
                        new int[] { 1057},
                        new String[] { "Pilot"});
    }
    /**
     * Builds a two-level BOM under commonSite (item, then sub-component 1, then sub-component 2)
     * and loads sub-component 1's tab 3 filtered by the new site's key, expecting exactly one row.
     */
    public void test147534() throws Exception
    {
       String itemNumber = getSystemAutoNum(10141);
       CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNumber);
       String siteId = getTimeStampAutoNum("Site");
       CMSite newSite = (CMSite)(Object)CMObjectFactory.createObjectByNumber(11760, 11765, siteId);
       newSite.enableSite();
       item.appendUpdateRow(13,new CMWarning(),null, null, new int[]{11972},new String[]{siteId});
       String subCompNum1 = getSystemAutoNum(10141);
       CMItem subComponent1 = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, subCompNum1);
       String subCompNum2 = getSystemAutoNum(10141);
       CMItem subComponent2 = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, subCompNum2);
       appendBOMTree(item.getObjectKey(),subCompNum1, null, commonSite);    
       appendBOMTree(subComponent1.getObjectKey(),subCompNum2, null, commonSite);
       // ItemLoadTableParam gets the new site's key, so the row count depends on how that site
       // filter treats rows that were added under commonSite.
       IBaseClientTable loadTable = subComponent1.loadTable(3, new CMWarning(),   new ItemLoadTableParam(0,0, 0,null, newSite.getObjectKey()));
       assertEquals(loadTable.getRowCtr(), 1);
    }

    /**
     * Adds a second item as a redline row on tab 6 under a change, renames that item, then expects
     * both tab 6 and tab 3 of the parent to show the new number.
     */
    public void test142026() throws Exception
    {
        // Create Item
        String itemNum = getSystemAutoNum(10141);
        CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNum);
        
        // Create ECO
        String changeNum = getSystemAutoNum(6141);
        CMChange change = (CMChange)CMObjectFactory.createObjectByNumber(6000, 6141, changeNum);
        
        int tabID = 1;
        int[] attrIDs = { 1054};

        String[] attrVals = {itemNum};
        CMWarning warn = new CMWarning();
        warn.setAll();
        change.appendUpdateRow(tabID, warn, null, null, attrIDs, attrVals);

        String itemNum2 = getSystemAutoNum(10141);
        CMItem item2 = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNum2);        
                
 
        // The item is looked up again after the change was edited, so the tab 6 append runs
        // against a fresh instance.
        item = (CMItem) CMObjectFactory.findObjectByID(item.getObjectKey(),false);           
        item.appendUpdateRow(6,warn,change.getObjectKey(),commonSite,new int[]{1011},new String[]{itemNum2});

        item2 = (CMItem) CMObjectFactory.findObjectByID(item2.getObjectKey(),false);
        // Renames item2 through attribute 1001 on tab 0: for item number "P200" the new value is
        // "P200NEW".
        item2.updateRow(0,warn,null,null, item2.getObjectID(),new int[]{1001},new String[]{itemNum2+"NEW"});
        
        // Refreshing from the database makes the following checks read the stored rows rather than
        // the cached values from before the rename.
        CMObjectFactory.refreshObjFromDB(item.getObjectKey());
        verifyFieldVals(item, change.getObjectKey(), commonSite, 6, 0,
                             new int[] {1011}, new String[] { itemNum2 + "NEW" });
        verifyFieldVals(item, change.getObjectKey(), commonSite, 3, 0,
                             new int[] {1011}, new String[] { itemNum2 + "NEW" });        
    }

    /**
     * Both changes list the same item, and the same component row is redlined under each in turn;
     * the test has no assertion and passes only if neither append throws.
     */
    public void test147479() throws Exception
    {
        // Create Item
        String itemNum = getSystemAutoNum(10141);
        CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNum);
        
        // Create ECO
        String changeNum = getSystemAutoNum(6141);
        CMChange change = (CMChange)CMObjectFactory.createObjectByNumber(6000, 6141, changeNum);
        String changeNum2 = getSystemAutoNum(6141);
        CMChange change2 = (CMChange)CMObjectFactory.createObjectByNumber(6000, 6141, changeNum2);
                
        int tabID = 1;
        int[] attrIDs = { 1054};

        String[] attrVals = {itemNum};
        CMWarning warn = new CMWarning();
        warn.setAll();
        change.appendUpdateRow(tabID, warn, null, null, attrIDs, attrVals);
        change2.appendUpdateRow(tabID, warn, null, null, attrIDs, attrVals);
        
        String itemNum2 = getSystemAutoNum(10141);
        CMItem item2 = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNum2);        
        
        int[] attids = { 1011, 1035, 1019};
        String[] attvals = { itemNum2, "2", "R1,R2"};
        // part with component
 
        item = (CMItem) CMObjectFactory.findObjectByID(item.getObjectKey(),false);           
        item.appendUpdateRow(6,new CMWarning(),change.getObjectKey(),commonSite,attids,attvals);

        // Reloading between the two appends makes the second change's redline start from the item
        // as stored after the first one.
        item = (CMItem) CMObjectFactory.findObjectByID(item.getObjectKey(),false);   
        
        item.appendUpdateRow(6,new CMWarning(),change2.getObjectKey(),commonSite,attids,attvals);
    }
    /**
     * Sets up a pending change with a component and an AML row, then loads several tables; with no
     * assertions, it passes only if none of these calls throw.
     */
    public void test158329() throws Exception
    {
           // Create Item
           String itemNum = getSystemAutoNum(10141);
           CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNum);
           
           // Create ECO
           String changeNum = getSystemAutoNum(6141);
           CMChange change = (CMChange)CMObjectFactory.createObjectByNumber(6000, 6141, changeNum);
           
           int tabID = 1;
           int[] attrIDs = { 1054,1059,1056};

           String[] attrVals = {itemNum,"pending change desc for pending where test","A"};
           CMWarning warn = new CMWarning();
           warn.setAll();
           // Attribute 1059 receives the description text, alongside the item number in 1054 and
           // "A" in 1056.
           change.appendUpdateRow(tabID, warn, null, null, attrIDs, attrVals);

           String itemNum2 = getSystemAutoNum(10141);
           CMItem item2 = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNum2);        
                   
           int[] attids = { 1011, 1035, 1012};
           String[] attvals = { itemNum2, "2", "5"};
           // part with component
    
           item = (CMItem) CMObjectFactory.findObjectByID(item.getObjectKey(),false);           
           item.appendUpdateRow(6,new CMWarning(),change.getObjectKey(),commonSite,attids,attvals);

           item = (CMItem) CMObjectFactory.findObjectByID(item.getObjectKey(),false);   
           
           // Loads tab 24 of the component that the pending change has just added to the parent's
           // BOM.
           item2.loadTable(24, warn, 0, 0, null, null, 0);

           //create manufacturer

           String mfrName = getTimeStampAutoNum("Mfr");
           createObject(1442, 1447, mfrName);

           // create manufacturer part
           String mfrPartNum = getTimeStampAutoNum("MfrPart");
           // If mfrName is M and the generated part number is N, the manufacturer part number
           // becomes "M::N", which is also the value used in the AML row.
           mfrPartNum = mfrName + "::" + mfrPartNum;

           CMMfrPart mfrPart = (CMMfrPart)(Object)CMObjectFactory.createObjectByNumber(1483, 1488, mfrPartNum);
           
           // AML
           int[] attIDs2 = {1946, 1902};
           String[] values2 = {mfrPartNum, mfrName};
           // The AML row on tab 10 is written under the same change and commonSite, pairing 1946
           // with the part number and 1902 with the manufacturer name.
           item.appendUpdateRow(10, new CMWarning(),change.getObjectKey(),commonSite, attIDs2, values2);   

           mfrPart.loadTable(13, warn, 0, 0, null, null, 0);

           // Tab 13 of the manufacturer part is loaded twice in a row with the same arguments.
           mfrPart.loadTable(13, warn, 0, 0, null, null, 0);
    }

    /**
     * Turns on an attribute property, adds a BOM row carrying a text value in attribute 1341, and
     * checks through a freshly loaded BOM table that row 0 holds both written values.
     */
    public void test148827() throws Exception
    {
        // set property 9 of attribute 1341 to yes
        AdminInterface ai = AdminInterfaceFactory.getAdminInterface();
        ai.getNodeByID(10000, 1341).setPropertyValue(-12345L, 9, ID_YES);

        // create item
        String itemNumber = getSystemAutoNum(10141);
        CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNumber);

        // create component
        String compNumber = getSystemAutoNum(10141);
        CMItem comp = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, compNumber);

        int[] attids = {1011, 1341};
        String t30Value = compNumber + "-MULTITEXT30";
        String[] attvals = {compNumber, t30Value};
        
        // The change key here is built directly as (931, 0) rather than taken from a created
        // change object.
        item.appendUpdateRow(3,  new CMWarning(), new CMObjectKey(931, 0),
               commonSite, attids,  attvals);

        // The refresh and the lookup after it make the table load come from the stored data, not
        // from the instance that made the edit.
        CMObjectFactory.refreshObjFromDB(item.getCMObjectID().getKey());
        // Load Part BOM table
        item = (CMItem) CMObjectFactory.findObjectByID(item.getCMObjectID().getKey(), false);
        IBaseClientTable bomTable = item.loadTable(3, new CMWarning(), new LoadTableParam(0,0, 0,0,null, 0, true));
        // Compares row 0 of the loaded table with attids and attvals by position, so 1011 must
        // equal the component number and 1341 must equal compNumber + "-MULTITEXT30".
        verifyFieldVals(item, bomTable,0, attids, attvals);

}
    /**
     * Builds a two-level BOM whose rows both carry a 1341 text value, then expands the subassembly
     * one level and the top item fully; with no assertions, the test passes only if neither call
     * throws.
     */
    public void test145101() throws Exception
    {
        // set property 9 of attribute 1341 to yes
        AdminInterface ai = AdminInterfaceFactory.getAdminInterface();
        ai.getNodeByID(10000, 1341).setPropertyValue(-12345L, 9, ID_YES);

        // create item
        String itemNumber = getSystemAutoNum(10141);
        CMItem item = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, itemNumber);
        
        // create subassembly
        String subassemblyNumber = getSystemAutoNum(10141);
        CMItem subassemblyitem = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, subassemblyNumber);

        // create component
        String compNumber = getSystemAutoNum(10141);
        CMItem comp = (CMItem)CMObjectFactory.createObjectByNumber(10000, 10141, compNumber);

        int[] attids = {1011, 1341};
        String t30Value = compNumber + "-MULTITEXT30";
        String[] attvalsLeaf = {compNumber, t30Value};
        // attvalsLeaf goes on the subassembly's row for the leaf component, and attvalssubassembly
        // goes on the top item's row for the subassembly.
        String[] attvalssubassembly = {subassemblyNumber, subassemblyNumber+"-MULTITEXT30"};
        
        subassemblyitem.appendUpdateRow(3,  new CMWarning(), new CMObjectKey(931, 0),
               commonSite, attids,  attvalsLeaf);

        // The subassembly is refreshed and reloaded before the top item links to it, and both are
        // refreshed and reloaded again before expanding, so that the expansions see the stored BOM
        // rows.
        CMObjectFactory.refreshObjFromDB(subassemblyitem.getCMObjectID().getKey());
        subassemblyitem = (CMItem) CMObjectFactory.findObjectByID(subassemblyitem.getCMObjectID().getKey(), false);        
        item.appendUpdateRow(3,  new CMWarning(), new CMObjectKey(931, 0),
                commonSite, attids,  attvalssubassembly);
        CMObjectFactory.refreshObjFromDB(item.getCMObjectID().getKey());
        CMObjectFactory.refreshObjFromDB(subassemblyitem.getCMObjectID().getKey());

        item = (CMItem) CMObjectFactory.findObjectByID(item.getCMObjectID().getKey(), false);
        subassemblyitem = (CMItem) CMObjectFactory.findObjectByID(subassemblyitem.getCMObjectID().getKey(), false);        

        subassemblyitem.bomExpand(new CMWarning(),0,0,new CMObjectKey(931, 0),commonSite,9);
        // bomExpandAll takes one more numeric argument (3) than bomExpand; both calls pass 9 last
        // and use the same change key and commonSite.
        item.bomExpandAll(new CMWarning(),0,0,new CMObjectKey(931, 0),commonSite,3,9);

}
    /**
     * Each TigerTest instance gets its own key with first part 11760, the same first number used
     * when tests create sites; BOM, redline and AML writes across the tests use it.
     */
    private CMObjectKey commonSite = new CMObjectKey(11760, 0);
    
   /**
    * Runs only the three tests from suite() with the JUnit text runner, which prints the results
    * to standard output.
    */
   public static void main(String args[])
    {
        TestRunner.run(suite());
    }
}
