/*
 * Builds SQL column lists for the attributes a class exposes to discovery reads, and loads one
 * CMDiscover record per object from the database. A static registry maps base class IDs to
 * concrete builders, and the static loadDiscoverObjects sends each request to the registered
 * builder or answers with DUMMY_DISCOVER. Inside a builder, genReadDiscQuery assembles the select,
 * from and join pieces through appendColumn and the subclass hooks getTableName, getJoinTables and
 * getJoinClause. The instance loadDiscoverObjects then runs that query in batches of object IDs.
 * batchLoadDiscoverObjects and fillDiscoverObject read six fixed header columns and then one
 * column group per attribute, so the select order and the read order must match. Flex attributes
 * are selected through correlated subselects built by getFlexAttrSQL, not through joins.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.metadata.MetaData;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.ReadDiscCritAttResult;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.common.client.value.GenDiscSelectColumnsResultQuery;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses must supply getBaseClass and getTableName and are registered through
 * registerDiscoverBuilder. They may override the join hooks, appendCustCritAttrs,
 * canAppendMultipleAttValue and appendAttValue to change how columns are joined, chosen and
 * stored.
 */
public abstract class DiscoverBuilder
{
  /**
   * Largest number of object IDs bound into one IN clause. With 600 keys, loadDiscoverObjects runs
   * two batches of 256 on one statement and then one statement for the remaining 88.
   */
  protected static final int BATCH_SIZE = 256;

  public static final transient ICMLogger LOG = CMLogFactory.getLogger(DiscoverBuilder.class);

  /**
   * Read once when the class loads; later changes to the logger level are not seen unless this
   * public field is assigned again.
   */
  public static transient boolean DEBUG = LOG.isDebugEnabled();

  /**
   * Raw map from Integer base class ID to DiscoverBuilder; registering the same ID again replaces
   * the earlier builder.
   */
  private static HashMap m_builders = new HashMap();

  /**
   * One shared empty record handed out for every key of a bypassed class or a class with no
   * builder, so callers receive the same object for different keys.
   */
  public static final CMDiscover DUMMY_DISCOVER = new CMDiscover();

  public static boolean isTheFlagSetForMultiSelectField(CMObjectFlags objFlags, int attID, int classID)
  {
    return BaseCacheUtil.isTheFlagSetForMultiSelectField(objFlags, attID, classID);
  }

  /**
   * Loads the multi-list cell for this attribute and object through BaseCacheUtil and returns its
   * value as a string.
   */
  public static String getMSAttValueFromDB(IClientContext hContext, CMAttInfo att, int objID)
    throws CMAppException, SQLException
  {
    VOCellMultiList cell = BaseCacheUtil.loadMultiListValue(att, objID);
    return cell.getValueString();
  }

  /**
   * Same load as getMSAttValueFromDB, but returns the cell itself instead of its string form.
   */
  public static VOCell getMSAttCellValueFromDB(IClientContext hContext, CMAttInfo att, int objID)
    throws CMAppException, SQLException
  {
    return BaseCacheUtil.loadMultiListValue(att, objID);
  }

  /**
   * Maps the boolean onto the String overload: true passes alias "A" and false passes null. Both
   * still produce "A" for the fixed columns; they differ only in the flag later given to
   * getColTableAlias.
   */
  public static GenDiscSelectColumnsResultQuery genReadDiscSelectColumns(IClientContext client, int classID, int subClassID, int fReadDiscFlag, boolean useAliasFlag, int fBOMOnly, boolean hasCreateUserColumn, boolean hasOwnerColumn)
    throws CMAppException
  {
    return genReadDiscSelectColumns(client, classID, subClassID, fReadDiscFlag, useAliasFlag?"A":null, fBOMOnly, hasCreateUserColumn, hasOwnerColumn);
  }
  /**
   * Produces a select fragment in which every column starts with a comma, plus three parallel
   * lists describing those columns. fBOMOnly above 0 keeps only attributes stored in the BOM
   * table, below 0 keeps only the others, and 0 keeps all of them. Returns null when no base class
   * can be resolved or when an attribute the class reports cannot be found and is not one of the
   * two special IDs.
   */
  public static GenDiscSelectColumnsResultQuery genReadDiscSelectColumns(IClientContext client, int classID, int subClassID, int fReadDiscFlag, String alias, int fBOMOnly, boolean hasCreateUserColumn, boolean hasOwnerColumn)
    throws CMAppException
  {
    // A null alias means no caller alias: fixed columns still use "A", while table aliases are
    // requested without the alias flag.
    boolean useAliasFlag = alias!=null;
    alias = alias==null?"A":alias;
    GenDiscSelectColumnsResultQuery result = new GenDiscSelectColumnsResultQuery();
    StringBuffer discSelectList = new StringBuffer();
    short isMfrNameInCrit = 0;

    // Each pass below appends the same number of entries to all three lists, so they always stay
    // the same length. One entry can stand for more than one select column; a UOM attribute, for
    // example, adds three columns but only one entry.
    IntArray discAttIDList = new IntArray();
    IntArray discAttTypeList = new IntArray();
    ArrayList disAttLongList = new ArrayList();
    ReadDiscCritAttResult rdResult =  null;
    int baseClass = 0;
    // Node type 5 resolves to its superclass and type 16 is used as is. Any other type, a missing
    // node or any exception during lookup or cast leaves baseClass at 0.
    try {
      ADNode node = ADictionary.getInstance().getNodeByID(classID);
      if(node == null){
        baseClass = 0;
      }
       if(node.getObjType() == 5){
          baseClass = ((ADClass)node).getSuperClassID();
       }
        if(node.getObjType() == 16){
          baseClass = classID;
       }
    } catch (Exception e) {
      baseClass = 0;
    }
    // Without a base class there is no attribute set to read, so the caller gets null instead of
    // an empty result.
    if(baseClass == 0){
      return null;
    }
    // Attributes are de-duplicated by base ID; when several share one, only the first returned by
    // the iterator is kept.
    Set attList =ADPriv.getAllReadDiscAttForSearch(baseClass);
    Iterator iter = attList.iterator();
    ArrayList tmpList = new ArrayList();
    IntArray baseIDs = new IntArray();
    while(iter.hasNext()){
      ADAtt att = (ADAtt)iter.next();
      if(!baseIDs.contains(att.getBaseID())){
        tmpList.add(att);
        baseIDs.add(att.getBaseID());
      }
    }
    // Row 0 holds base IDs and row 1 holds class IDs, index-aligned with attNodeList.
    int attCount = tmpList.size();
    int[][] readDisAttList = new int[2][attCount];
    ADAtt[] attNodeList = new ADAtt[attCount];
    for(int i=0;i<attCount;i++){
      ADAtt att = (ADAtt)tmpList.get(i);
      readDisAttList[0][i] = att.getBaseID();
      readDisAttList[1][i] = att.getClassID();
      attNodeList[i] = att;
    }

    if (readDisAttList != null)
    {
      int[] discList = readDisAttList[0];
      int[] classIDList = readDisAttList[1];
      int nCnt = discList.length;

      for (int ii = 0; ii < nCnt; ii++)
      {
        boolean ignoreField = false;
        StringBuffer colName = new StringBuffer();

        subClassID = classIDList[ii];
        // Always looked up on the resolved base class, because the method has already returned
        // when baseClass is 0.
        CMAttInfo att = AgAdminData.getClassAttribute(baseClass != 0 ? baseClass : classID, discList[ii]);

        ADAtt attNode = attNodeList[ii];
        // An attribute the base class does not define is accepted only for IDs -6 and -61, which
        // map to the release date column as a date-type entry; any other unknown ID aborts the
        // whole result with null.
        if (att == null)
        {
          if ((discList[ii] == -6) || (discList[ii] == -61))
          {
            discAttIDList.append(discList[ii]);
            disAttLongList.add(new Long(discList[ii]));
            discAttTypeList.append(4);
            // Like every other entry, this one is appended with a leading comma.
            discSelectList.append(",A.RELEASE_DATE");
          } else
          {
            return null;
          }
        }
        else
        {
          // A null table name becomes empty so that the BOM comparisons below cannot throw.
          String attTableColName = att.getColTableName() == null ? "" : att.getColTableName();

          // Flex and linkable multi-text attributes count as stored in the flex table, so the BOM
          // filter always treats them as non-BOM.
          if (AdminUtil.isFlexAtt(att.getID()) || AdminUtil.isLinkableMultiText(att.getID())) {
            attTableColName = "AGILE_FLEX";
          }

          // Trace: with fBOMOnly 1 only table "BOM" passes; with -1 every table except "BOM"
          // passes; with 0 both conditions hold and every attribute passes.
          if (((fBOMOnly <= 0) || (attTableColName.compareTo("BOM")==0)) && ((fBOMOnly >= 0) || (attTableColName.compareTo("BOM")!=0)))
          {
            StringBuffer strTmp = new StringBuffer();

            int baseID = att.getBaseID();

            // The base IDs checked in this chain are bound to fixed column expressions instead of
            // the attribute's metadata mapping; the first matching branch wins.
            if (baseID == 13146)
            {
              strTmp.append("REV.SITE");
            }
            else if ((baseID == 6627) || (baseID == 4049))
            {
              strTmp.append("SIMPLE_RELATION_SUPPLIER.OBJECT2");
            }
            else if ((baseID == 5280) || (baseID == 4033))
            {
              strTmp.append("SIMPLE_RELATION_CUSTOMER.OBJECT2");
            }
            else if (baseID == 18669)
            {
              strTmp.append("NULL");
            }
            else if (baseID == 18722)
            {
              strTmp.append("TEAM.FROM_POOL");
            }
            else if (baseID == 18719)
            {
              strTmp.append("TEAM.ISRESOURCE");
            }
            else if (baseID == 18723)
            {
              strTmp.append("A.POOL_IDS");
            }
            else if (baseID == 18659)
            {
              strTmp.append("DISCUSSION.NOTIFYLIST");
            }
            else if (baseID == 18658)
            {
              strTmp.append("DISCUSSION.CREATOR");
            }
            else if (AdminUtil.isFlexAtt(att.getID()) || AdminUtil.isLinkableMultiText(att.getID())) {
              // P1P2P3 attributes take the caller's alias; every other flex attribute takes its
              // own table alias.
              String aliasTableName = alias;
              if (!AdminUtil.isP1P2P3Att(att)) {
                aliasTableName = att.getColTableAlias(useAliasFlag);
              }
              strTmp.append(getFlexAttrSQL(aliasTableName, att.getID()));
            }
            else if (baseID == 11640)
            {
              strTmp.append("UA1.OBJECTID");
            }
            else if (baseID == 6389)
            {
              strTmp.append(alias).append(".").append("CHECKOUT_USER");
            }
            else if (baseID == 8019)
            {
              // This base ID is skipped outright: it adds no column and no list entries.
              continue;
            }
            else {

              // A UOM attribute's value, unit and normalized-value columns are read from three
              // properties; all three are emitted, comma-separated, under one alias.
              if (att.isUOMDataType()) {

                       String uomValueColumn = att.getPropValue(744);
                       String uomUnitColumn = att.getPropValue(739);
                       String uomNormalizedValueColumn =  att.getPropValue(737);


                  // Keeps only the part after the last dot: "T.VAL" becomes "VAL", and a name with
                  // no dot stays whole because lastIndexOf returns -1 and substring(0) copies
                  // everything.
                  int dotIndex1 = uomValueColumn.lastIndexOf(".");
                  uomValueColumn = uomValueColumn.substring(dotIndex1+1);

                  int dotIndex2 = uomUnitColumn.lastIndexOf(".");
                  uomUnitColumn = uomUnitColumn.substring(dotIndex2+1);

                  int dotIndex3 = uomNormalizedValueColumn.lastIndexOf(".");
                  uomNormalizedValueColumn = uomNormalizedValueColumn.substring(dotIndex3+1);

                  String tbName = null;
                  if(AdminUtil.isP1P2P3Att(att)){
                    tbName = alias;
                  } else{
                    tbName = att.getColTableAlias(useAliasFlag);
                  }

                  strTmp.append(tbName)
                        .append(".")
                        .append(uomValueColumn)
                        .append(", ")
                        .append(tbName)
                        .append(".")
                        .append(uomUnitColumn)
                        .append(", ")
                        .append(tbName)
                        .append(".")
                        .append(uomNormalizedValueColumn);

                    }
                    else {
                        // The column names come from the attribute's metadata mapping. Several
                        // names are joined with ", ", and each one is qualified by the caller's
                        // alias for P1P2P3 attributes and by the attribute's own table alias
                        // otherwise.
                        List columnNames = new ArrayList(1);
                        MetaData.getMetaData();
                        MetaData.getMapping(att.getADAtt()).getQueryColumnNames(columnNames, false);
                        for (int i = 0, size = columnNames.size(); i < size; i++)
                        {
                          if (i != 0)
                            strTmp.append(", ");
                          if (AdminUtil.isP1P2P3Att(att)) {
                            strTmp.append(alias);
                          } else {
                            strTmp.append(att.getColTableAlias(useAliasFlag));
                          }
                          strTmp.append(".");
                          String cTmp = (String)columnNames.get(i);
                          if (cTmp != null)
                          {
                            strTmp.append(cTmp);
                          }
                        }
                    }
            }

            // Data type 4 wraps the whole fragment in the database date-format expression.
            if (att.getDataType() == 4) {
              colName.append(AServerDate.DBGetDateFormat(strTmp.toString()));
            } else {
              colName.append(strTmp.toString());
            }

            // Some attribute IDs replace the computed column with fixed columns. 1002 emits three
            // columns, and the ID list repeats 1002 three times while the long list records 1002,
            // -7 and -8, so readers can tell the three apart.
            if (discList[ii] == 1002)
            {
              discSelectList.append(",A.DESCRIPTION ");
              discSelectList.append(",A.DESC_REV ");
              discSelectList.append(", A.DEFAULT_CHANGE ");
              discAttIDList.append(discList[ii]);
              discAttIDList.append(discList[ii]);
              discAttIDList.append(discList[ii]);
              disAttLongList.add(new Long(1002L));
              disAttLongList.add(new Long(-7L));
              disAttLongList.add(new Long(-8L));
              discAttTypeList.append(0);
              discAttTypeList.append(0);
              discAttTypeList.append(0);
            }
            else if (discList[ii] == 1014)
            {
              // Keeps the computed column and adds the default change column, recorded in the ID
              // list as -24 with type 0.
              discSelectList.append(",");
              discSelectList.append(colName.toString());
              discAttIDList.append(discList[ii]);
              disAttLongList.add(new Long(discList[ii]));
              discAttTypeList.append(att.getAttType());

              discSelectList.append(", A.DEFAULT_CHANGE ");
              discAttIDList.append(-24);
              disAttLongList.add(new Long(-24L));
              discAttTypeList.append(0);
            }
            else if (discList[ii] == 18011)
            {
              discSelectList.append(",A.SCH_DURATION");
              discAttIDList.append(discList[ii]);
              disAttLongList.add(new Long(18011L));
              discAttTypeList.append(0);

            }
            else if (discList[ii] == 18017)
            {
              discSelectList.append(",A.ACT_DURATION");
              discAttIDList.append(discList[ii]);
              disAttLongList.add(new Long(18017L));
              discAttTypeList.append(0);

            }
            else if (discList[ii] == 18052)
            {
              // Two columns share one ID in the ID list; the long list distinguishes them as 18050
              // and 18051.
              discSelectList.append(",A.AUDIT_SCORE ");
              discSelectList.append(", A.WEIGHT ");
              discAttIDList.append(discList[ii]);
              discAttIDList.append(discList[ii]);
              disAttLongList.add(new Long(18050L));
              disAttLongList.add(new Long(18051L));
              discAttTypeList.append(0);
              discAttTypeList.append(0);
            }
            else if (discList[ii] == 18048)
            {
              discSelectList.append(",A.ACT_START_DATE ");
              discSelectList.append(", A.ACT_END_DATE ");
              discSelectList.append(", A.SCH_START_DATE ");
              discAttIDList.append(discList[ii]);
              discAttIDList.append(discList[ii]);
              discAttIDList.append(discList[ii]);
              disAttLongList.add(new Long(18015L));
              disAttLongList.add(new Long(18016L));
              disAttLongList.add(new Long(18012L));
              discAttTypeList.append(0);
              discAttTypeList.append(0);
              discAttTypeList.append(0);
            }
            else if (discList[ii] == 18043)
            {
              // Status and status type both carry type 1; the long list tells them apart with
              // 18043 and -18.
              discSelectList.append(",A.STATUS ");
              discSelectList.append(", A.STATUSTYPE ");
              discAttIDList.append(discList[ii]);
              discAttIDList.append(discList[ii]);
              disAttLongList.add(new Long(18043L));
              disAttLongList.add(new Long(-18L));
              discAttTypeList.append(1);
              discAttTypeList.append(1);
            }
            else
            {
              discSelectList.append(",");
              discSelectList.append(colName.toString());
              discAttIDList.append(discList[ii]);
              disAttLongList.add(new Long(discList[ii]));
              discAttTypeList.append(att.getAttType());
            }
          }
        }
      }
    }

    // Trailer columns are added only when BOM-only rows are not requested. Create user takes ID 0
    // and long -13; owner and delegated owner take long -15 and -16. When the real column is
    // missing, a literal 0 is selected so that the column count stays fixed.
    if (fBOMOnly <= 0)
    {
      if (hasCreateUserColumn)
          discSelectList.append(", A.CREATE_USER ");
      else
          discSelectList.append(", 0 ");
      discAttIDList.append(0);
      disAttLongList.add(new Long(-13L));
      discAttTypeList.append(1);

      // Class 16423 reads its owner from PJ_OWNER_FK and selects 0 for the delegated owner.
      if (hasOwnerColumn) {
        discSelectList.append(", A.OWNER, A.DELEGATED_OWNER ");
      }
      else if (classID == 16423) {
        discSelectList.append(", A.PJ_OWNER_FK, 0 ");
      }
      else {
        discSelectList.append(", 0, 0 ");
      }

      discAttIDList.append(0);
      discAttIDList.append(0);
      disAttLongList.add(new Long(-15L));
      discAttTypeList.append(1);
      disAttLongList.add(new Long(-16L));
      discAttTypeList.append(1);

      if ((isMfrNameInCrit == 1) && (baseClass == 901))
      {
        discSelectList.append(", D.NAME, C.PART_NUMBER ");
        discAttIDList.append(0);
        discAttIDList.append(0);
        disAttLongList.add(new Long(1902L));
        disAttLongList.add(new Long(1946L));
        discAttTypeList.append(1);
        discAttTypeList.append(1);
      }
    }

    // The select fragment starts with a comma, so the caller must append it after at least one
    // other column.
    result.setDiscSelectList(discSelectList.toString());
    result.setMfrNameInCrit(isMfrNameInCrit);
    result.setAttList(discAttIDList);
    result.setAttLongList(disAttLongList);
    result.setAttTypeList(discAttTypeList);
    return result;
  }

  /**
   * For these four IDs the discovery query selects a literal NULL, so the attribute still fills
   * its column position while its value is loaded by other code.
   */
  protected boolean attCustomLoadDiscovery(int attID)
  {
    switch (attID)
    {
    case 11640:
    case 12233:
    case 13146:
    case 13298:

      return true;
    }

    return false;
  }

  /**
   * Builds the query for one base class with the main table aliased B. Returns null as soon as any
   * attribute cannot be resolved for the class.
   */
  protected DiscoverQuery genReadDiscQuery(int classID)
    throws CMAppException
  {
    int subClassID = 0;
    IntArray attArray = new IntArray();
    IntArray classArray = new IntArray();
    // Fills attArray with attribute IDs and classArray with their class IDs; only attArray decides
    // the columns below.
    AUser.getAllReadDiscCritAtt(null, classID, subClassID, attArray, classArray);

    // Subclass hook. IDs it appends become selected columns and are also carried in DiscoverQuery,
    // so the readers expect values for them.
    appendCustCritAttrs(attArray);

    // Starting capacity only: 20 characters per attribute plus the six header columns, e.g. 10
    // attributes reserve 320 characters.
    int buflen = (attArray.size() + 6) * 20;

    StringBuffer discSelectList = new StringBuffer(buflen);
    String tableName = getTableName();
    HashSet tables = new HashSet(5);
    StringBuffer joinbuf = null;

    // These six header columns are read by position, in exactly this order, by
    // batchLoadDiscoverObjects and fillDiscoverObject.
    discSelectList.append("SELECT B.ID, ");
    discSelectList.append("B.FLAGS, ");
    discSelectList.append("B.OBJVERSION, ");
    discSelectList.append("B.CLASS, ");
    discSelectList.append("B.CREATE_USER, ");
    discSelectList.append("B.SUBCLASS");
    int[] discList = attArray.toArray();
    int[] classIDList = classArray.toArray();
    int numDiscAtts = discList.length;

    for (int ii = 0; ii < numDiscAtts; ii++) {
      // The placeholder is a single column, which keeps later attributes at the column index the
      // readers expect.
      if (attCustomLoadDiscovery(discList[ii])) {
        discSelectList.append(", NULL");
      }
      else
      {
        subClassID = classID;
        CMAttInfo att = AgAdminData.getClassAttribute(subClassID != 0 ? subClassID : classID, discList[ii]);

        if (att == null) return null;

        if (DEBUG) {
          LOG.debug("discover attribute: " + att.getAttName() + "(" + discList[ii] + ")");
        }

        String attTable = att.getColTableName();
        String alias = "";

        // Alias choice: flex attributes get an empty alias that appendColumn resolves itself. A
        // table already recorded is addressed by its own name. A new table is joined when the hook
        // returns join tables, and otherwise its column is read from B.
        if (AdminUtil.isFlexAtt(att.getID()) || AdminUtil.isLinkableMultiText(att.getID()))
        {
          // flex attributes are read through a subselect and need no join
        } else if (!tables.contains(attTable)) {
          String[] joinTables = getJoinTables(att);

          // The tables the hook returns are recorded so that later attributes on the same table
          // skip the join; the check uses the attribute's table name, so the hook must include
          // that name to be reused.
          if (joinTables != null) {
            tables.addAll(Arrays.asList(joinTables));

            // Join clauses are joined with AND; the first one has no leading AND because the
            // caller adds the glue.
            if (joinbuf == null)
              joinbuf = new StringBuffer(100);
            else {
              joinbuf.append(" AND ");
            }
            joinbuf.append(getJoinClause(att, "B"));
            alias = attTable;
          } else {
            alias = "B";
          }
        } else {
          alias = attTable;
        }

        StringBuffer strTmp = new StringBuffer();
        appendColumn(strTmp, alias, att);

        if (att.getDataType() == 4) {
          discSelectList.append(", ");
          String format = AServerDate.DBGetDateFormat(strTmp.toString());
          discSelectList.append(format);
        } else {
          discSelectList.append(", ");
          discSelectList.append(strTmp);
        }
      }
    }
    // The main table enters the same HashSet as the joined tables, so the order of the FROM list
    // is not fixed.
    tables.add(tableName + " B");

    String from = AgileUtil.join(tables.toArray(), ",");
    String joins = joinbuf == null ? null : joinbuf.toString();
    // "B.ID" is the column loadDiscoverObjects builds its IN clause on.
    return new DiscoverQuery(discSelectList.toString(), from, "B.ID", joins, discList, numDiscAtts);
  }

  /**
   * Default adds no attributes.
   */
  protected void appendCustCritAttrs(IntArray attArray)
  {
  }

  /**
   * Variant that assigns single-letter aliases, starting at startTableAlias, for embedding in a
   * larger query. A non-null tableMap means the caller already lists the main table, so it is left
   * out of FROM and its alias is taken from the map.
   */
  public DiscoverQuery genReadDiscQuery(int classID, char startTableAlias, HashMap tableMap)
    throws CMAppException
  {
    int subClassID = 0;
    int[] result = AUser.getAllReadDiscCritAtt(classID);
    int buflen = result == null ? 100 : result.length * 20;

    int[] discList = result;
    StringBuffer discSelectList = new StringBuffer(buflen);
    String tableName = getTableName();
    HashSet tables = new HashSet(5);
    String defaultAlias = null;
    boolean joinMainTable = true;
    HashMap tableAliasMap;
    // Cloning keeps the caller's map unchanged while aliases are added here.
    if (tableMap != null)
    {
      tableAliasMap = (HashMap)tableMap.clone();
      defaultAlias = (String)tableMap.get(tableName);
      joinMainTable = false;
    }
    else {
      tableAliasMap = new HashMap(5);
    }
    // When the main table has no alias yet, it takes startTableAlias and the counter moves one
    // letter: starting at 'A', the main table is A and the next table gets B.
    if (defaultAlias == null)
    {
      defaultAlias = String.valueOf(startTableAlias);
      tableAliasMap.put(tableName, defaultAlias);
      startTableAlias = (char)(startTableAlias + '\001');
    }
    StringBuffer joinbuf = null;
    discSelectList.append(defaultAlias).append(".ID, ");
    discSelectList.append(defaultAlias).append(".FLAGS, ");
    discSelectList.append(defaultAlias).append(".OBJVERSION, ");
    discSelectList.append(defaultAlias).append(".CLASS, ");
    discSelectList.append(defaultAlias).append(".CREATE_USER, ");
    discSelectList.append(defaultAlias).append(".SUBCLASS");

    int numDiscAtts = 0;
    // A null or empty attribute list yields a query with only the six header columns.
    if ((discList != null) && (discList.length > 0))
      numDiscAtts = discList.length;

    for (int ii = 0; ii < numDiscAtts; ii++) {
      if (attCustomLoadDiscovery(discList[ii])) {
        discSelectList.append(", NULL");
      }
      else
      {
        subClassID = classID;
        CMAttInfo att = AgAdminData.getClassAttribute(subClassID != 0 ? subClassID : classID, discList[ii]);

        if (att == null) return null;

        if (DEBUG) {
          LOG.debug("discover attribute: " + att.getAttName() + "(" + discList[ii] + ")");
        }

        String attTable = att.getColTableName();
        String alias = null;

        // A table recorded earlier reuses its alias, or receives the next letter if no alias was
        // assigned to it yet.
        if (tables.contains(attTable)) {
          alias = (String)tableAliasMap.get(attTable);
          if (alias == null) {
            alias = String.valueOf(startTableAlias);
            tableAliasMap.put(attTable, alias);
            startTableAlias = (char)(startTableAlias + '\001');
          }
        } else if (!AdminUtil.isFlexAtt(att.getID()) && !AdminUtil.isLinkableMultiText(att.getID())) {
          String[] joinTables = getJoinTables(att);

          // A join is added only when the hook gives join tables and the caller's map does not
          // already hold this table; in every other case the column is read under the main alias.
          if ((joinTables != null) && ((tableMap == null) || (tableMap.get(attTable) == null))) {
            tables.addAll(Arrays.asList(joinTables));

            if (joinbuf == null)
              joinbuf = new StringBuffer(100);
            else {
              joinbuf.append(" AND ");
            }
            // The one-element array lets getJoinClause assign aliases and advance the counter; its
            // value is copied back so later aliases do not collide.
            char[] tableAliasRef = { startTableAlias };
            joinbuf.append(getJoinClause(att, defaultAlias, tableAliasRef, tableAliasMap));
            startTableAlias = tableAliasRef[0];
            alias = (String)tableAliasMap.get(attTable);
            if (alias == null) {
              alias = String.valueOf(startTableAlias);
              tableAliasMap.put(attTable, alias);
              startTableAlias = (char)(startTableAlias + '\001');
            }
          } else {
            alias = defaultAlias;
          }
        }
        StringBuffer strTmp = new StringBuffer();
        // Flex columns always use the main alias, because their subselect correlates on the main
        // row.
        if (AdminUtil.isFlexAtt(att.getID()) || AdminUtil.isLinkableMultiText(att.getID())) {
          alias = defaultAlias;
        }
        appendColumn(strTmp, alias, att);

        if (att.getDataType() == 4) {
          discSelectList.append(", ");
          String format = AServerDate.DBGetDateFormat(strTmp.toString());
          discSelectList.append(format);
        } else {
          discSelectList.append(", ");
          discSelectList.append(strTmp);
        }
      }
    }
    // FROM assembly: the main table comes first only when this method chose its alias; each other
    // table is followed by its alias from the map, or written bare when it has none.
    int offset = joinMainTable ? 1 : 0;
    Object[] tablesArray = tables.toArray();
    Object[] nTablesArray = new Object[tablesArray.length + offset];
    if (joinMainTable)
      nTablesArray[0] = (tableName + " " + defaultAlias);
    for (int i = 0; i < tablesArray.length; i++) {
      String nTableName = (String)tablesArray[i];
      String nTableAlias = (String)tableAliasMap.get(nTableName);
      if (nTableAlias != null)
        nTablesArray[(i + offset)] = (nTableName + " " + nTableAlias);
      else {
        nTablesArray[(i + offset)] = nTableName;
      }
    }
    String from = AgileUtil.join(nTablesArray, ",");
    String joins = joinbuf == null ? null : joinbuf.toString();
    return new DiscoverQuery(discSelectList.toString(), from, defaultAlias + ".ID", joins, discList, numDiscAtts);
  }

  /**
   * Same steps as the three-argument variant with aliases; only the attribute list differs, coming
   * from a lookup that takes the client context.
   */
  public DiscoverQuery genReadDiscQueryWithGetVewFile(IClientContext hContext, int classID, char startTableAlias, HashMap tableMap)
    throws CMAppException
  {
    int subClassID = 0;
    int[] result = AUser.getAllReadDiscCritAttWithViewGetFile(hContext, classID);
    int buflen = result == null ? 100 : result.length * 20;

    int[] discList = result;
    StringBuffer discSelectList = new StringBuffer(buflen);
    String tableName = getTableName();
    HashSet tables = new HashSet(5);
    String defaultAlias = null;
    boolean joinMainTable = true;
    HashMap tableAliasMap;
    if (tableMap != null)
    {
      tableAliasMap = (HashMap)tableMap.clone();
      defaultAlias = (String)tableMap.get(tableName);
      joinMainTable = false;
    }
    else {
      tableAliasMap = new HashMap(5);
    }
    if (defaultAlias == null)
    {
      defaultAlias = String.valueOf(startTableAlias);
      tableAliasMap.put(tableName, defaultAlias);
      startTableAlias = (char)(startTableAlias + '\001');
    }
    StringBuffer joinbuf = null;
    discSelectList.append(defaultAlias).append(".ID, ");
    discSelectList.append(defaultAlias).append(".FLAGS, ");
    discSelectList.append(defaultAlias).append(".OBJVERSION, ");
    discSelectList.append(defaultAlias).append(".CLASS, ");
    discSelectList.append(defaultAlias).append(".CREATE_USER, ");
    discSelectList.append(defaultAlias).append(".SUBCLASS");

    int numDiscAtts = 0;
    if ((discList != null) && (discList.length > 0))
      numDiscAtts = discList.length;

    for (int ii = 0; ii < numDiscAtts; ii++) {
      if (attCustomLoadDiscovery(discList[ii])) {
        discSelectList.append(", NULL");
      }
      else
      {
        subClassID = classID;
        CMAttInfo att = AgAdminData.getClassAttribute(subClassID != 0 ? subClassID : classID, discList[ii]);

        if (att == null) return null;

        if (DEBUG) {
          LOG.debug("discover attribute: " + att.getAttName() + "(" + discList[ii] + ")");
        }

        String attTable = att.getColTableName();
        String alias = null;

        if (tables.contains(attTable)) {
          alias = (String)tableAliasMap.get(attTable);
          if (alias == null) {
            alias = String.valueOf(startTableAlias);
            tableAliasMap.put(attTable, alias);
            startTableAlias = (char)(startTableAlias + '\001');
          }
        } else if (!AdminUtil.isFlexAtt(att.getID()) && !AdminUtil.isLinkableMultiText(att.getID())) {
          String[] joinTables = getJoinTables(att);

          if ((joinTables != null) && ((tableMap == null) || (tableMap.get(attTable) == null))) {
            tables.addAll(Arrays.asList(joinTables));

            if (joinbuf == null)
              joinbuf = new StringBuffer(100);
            else {
              joinbuf.append(" AND ");
            }
            char[] tableAliasRef = { startTableAlias };
            joinbuf.append(getJoinClause(att, defaultAlias, tableAliasRef, tableAliasMap));
            startTableAlias = tableAliasRef[0];
            alias = (String)tableAliasMap.get(attTable);
            if (alias == null) {
              alias = String.valueOf(startTableAlias);
              tableAliasMap.put(attTable, alias);
              startTableAlias = (char)(startTableAlias + '\001');
            }
          } else {
            alias = defaultAlias;
          }
        }
        StringBuffer strTmp = new StringBuffer();
        if (AdminUtil.isFlexAtt(att.getID()) || AdminUtil.isLinkableMultiText(att.getID())) {
          alias = defaultAlias;
        }
        appendColumn(strTmp, alias, att);

        if (att.getDataType() == 4) {
          discSelectList.append(", ");
          String format = AServerDate.DBGetDateFormat(strTmp.toString());
          discSelectList.append(format);
        } else {
          discSelectList.append(", ");
          discSelectList.append(strTmp);
        }
      }
    }
    int offset = joinMainTable ? 1 : 0;
    Object[] tablesArray = tables.toArray();
    Object[] nTablesArray = new Object[tablesArray.length + offset];
    if (joinMainTable)
      nTablesArray[0] = (tableName + " " + defaultAlias);
    for (int i = 0; i < tablesArray.length; i++) {
      String nTableName = (String)tablesArray[i];
      String nTableAlias = (String)tableAliasMap.get(nTableName);
      if (nTableAlias != null)
        nTablesArray[(i + offset)] = (nTableName + " " + nTableAlias);
      else {
        nTablesArray[(i + offset)] = nTableName;
      }
    }
    String from = AgileUtil.join(nTablesArray, ",");
    String joins = joinbuf == null ? null : joinbuf.toString();
    return new DiscoverQuery(discSelectList.toString(), from, defaultAlias + ".ID", joins, discList, numDiscAtts);
  }

  /**
   * Column count as SQLHelper reports it; readers use it to step past an attribute's columns.
   */
  public int getColumnCount(CMAttInfo att)
  {
    return SQLHelper.getColumnCount(att);
  }

  /**
   * Writes the select expression for one attribute, so its column count must match what
   * loadAttValue and getColumnCount expect when reading.
   */
  protected void appendColumn(StringBuffer buf, String alias, CMAttInfo att)
  {
    if (AdminUtil.isFlexAtt(att.getID()) || AdminUtil.isLinkableMultiText(att.getID())) {
      // A blank alias falls back to B, but any attribute that is not P1P2P3 then takes its own
      // table alias anyway.
      if (alias == null || alias.trim().length() == 0) {
        alias = "B";
      }
      if (!AdminUtil.isP1P2P3Att(att)) {
        alias = att.getColTableAlias(true);
      }

      buf.append(getFlexAttrSQL(alias, att.getID()));

      return;
    }

    buf.append(alias).append(".").append(att.getColName());

    // Data type 5 adds the currency column, giving two columns for one attribute.
    if (att.getDataType() == 5) {
      ADAtt adatt = att.getADAtt();
      buf.append(", ").append(alias).append(".").append(adatt.getCurrencyColumnName());
    }
  }

  /**
   * Reads the value starting at nextCol; the caller moves past its columns afterwards.
   */
  protected VOCell loadAttValue(CMAttInfo att, ResultSet rset, int nextCol)
    throws CMAppException, SQLException
  {
    return SQLHelper.getColumnValue(att, rset, nextCol);
  }

  /**
   * Runs one batch. The statement must have exactly size placeholders, bound in order to the
   * object IDs of keys[start] through keys[start+size-1]. Results are merged into discovers, keyed
   * by a CMObjectKey built from each row's class and ID.
   */
  protected void batchLoadDiscoverObjects(Map discovers, PreparedStatement ps, int[] discAttList, int numDiscAtts, List keys, int start, int size)
    throws CMAppException, SQLException
  {
    // Clearing first keeps this batch from inheriting bindings when the statement is reused for
    // the next one.
    ps.clearParameters();
    int index = 1;

    for (int i = 0; i < size; i++) {
      CMObjectKey key = (CMObjectKey)keys.get(start + i);
      ps.setInt(index++, key.getObjID());
    }

    ResultSet rset = ps.executeQuery();
    while (rset.next()) {
      int nextCol = 1;
      int objID = rset.getInt(nextCol++);
      byte[] bFlags = DAOUtil.getBytes(rset, nextCol++);
      int version = rset.getInt(nextCol++);
      int classID = rset.getInt(nextCol++);
      int createUser = rset.getInt(nextCol++);
      int subClassID = rset.getInt(nextCol++);

      // Rows whose subclass is 0 are skipped and add nothing to the map.
      if (subClassID == 0) {
        continue;
      }
      CMObjectKey objKey = new CMObjectKey(classID, objID);

      // A key already in the map reuses its record, and this row's values are appended to it.
      CMDiscover discover = (CMDiscover)discovers.get(objKey);

      if (discover == null) {
        discover = new CMDiscover();
        discover.setObjectVersion(version);
        discover.setObjKey(objKey);
        discover.setCreateUserID(createUser);
        discover.setSubClassID(subClassID);
      }

      // Reads no more attributes than both the query count and the ID list hold.
      int numAtts = Math.min(numDiscAtts, discAttList.length);

      for (int disccol = 0; disccol < numAtts; disccol++) {
        int attID = discAttList[disccol];
        CMAttInfo att = AgAdminData.getClassAttribute(subClassID, attID);
        // An attribute this subclass lacks is still skipped by its column count, so the next
        // attribute stays aligned.
        if (att == null)
        {
          nextCol += getColumnCount(attID);
        }
        else {
          VOCell value = loadAttValue(att, rset, nextCol);
          nextCol += getColumnCount(att);

          // For attribute type 2, the row value is replaced by a fresh multi-list load when the
          // object's flags mark the field, or when the value string is ",-1,".
          if (att.getAttType() == 2)
          {
            CMObjectFlags discFlags = new CMObjectFlags(bFlags);

            if ((isTheFlagSetForMultiSelectField(discFlags, att.getBaseID(), classID)) || (",-1,".equalsIgnoreCase(value.getValueString())))
            {
              value = BaseCacheUtil.loadMultiListValue(att, objID);
            }

          }

          appendAttValue(discover, discAttList[disccol], value);
        }
      }
      // The record is stored on every row, including records that were already in the map.
      discovers.put(objKey, discover);
    }
    BaseSQLHelper.close(rset);
  }

  protected void appendAttValue(CMDiscover discover, int attrId, VOCell value)
    throws CMAppException
  {
    discover.appendAttValue(attrId, value);
  }

  /**
   * Returns true when discovery privileges are disabled globally, for base classes 0, 4, 5, 3091
   * and 11749, and for 2000010001 unless isABWFEnabled returns true.
   */
  public static boolean bypassDiscovery(int baseClassID)
  {
    if (!ADictionary.discPrivEnabled()) return true;

    switch (baseClassID) {
    case 0:
    case 4:
    case 5:
    case 3091:
    case 11749:
      return true;
    case 2000010001:
      return !AgileUtil.isABWFEnabled();
    }

    return false;
  }

  /**
   * Resolves the key's class through getSuperClassID before checking.
   */
  public static boolean bypassDiscovery(CMObjectKey key)
  {
    int baseClassID = AgAdminData.getSuperClassID(key.getObjClass());

    return bypassDiscovery(baseClassID);
  }

  /**
   * Builders must be registered before getInstance or loadDiscoverObjects can find them.
   */
  public static void registerDiscoverBuilder(int baseClassId, DiscoverBuilder builder)
  {
    m_builders.put(new Integer(baseClassId), builder);
  }

  /**
   * Returns null when no builder is registered for the ID.
   */
  public static DiscoverBuilder getInstance(int baseClassID)
    throws CMAppException
  {
    return (DiscoverBuilder)m_builders.get(new Integer(baseClassID));
  }

  protected abstract int getBaseClass();

  protected abstract String getTableName();

  /**
   * Default: no join clause. With getJoinTables also returning null, genReadDiscQuery reads every
   * column from the main table.
   */
  protected String getJoinClause(CMAttInfo att, String tableAlias)
  {
    return null;
  }

  protected String getJoinClause(CMAttInfo att, String tableAlias, char[] startTableAlias, HashMap tableAliasesMap)
  {
    return null;
  }

  /**
   * Null means the attribute's column is on the main table and needs no join.
   */
  protected String[] getJoinTables(CMAttInfo att)
  {
    return null;
  }

  /**
   * Uses getBaseClassID, unlike bypassDiscovery(CMObjectKey), which uses getSuperClassID.
   */
  public static CMDiscover loadDiscoverObject(CMObjectKey key)
    throws CMAppException
  {
    int baseClassID = AgAdminData.getBaseClassID(key.getObjClass());

    if (bypassDiscovery(baseClassID)) return DUMMY_DISCOVER;

    HashMap discovers = loadDiscoverObjects(baseClassID, AgileUtil.toList(key));

    // Null when the query could not be built; the map can also lack the key when no row came back
    // for it.
    return discovers == null ? null : (CMDiscover)discovers.get(key);
  }

  /**
   * When no builder is registered, every key maps to DUMMY_DISCOVER without touching the database.
   */
  public static HashMap loadDiscoverObjects(int baseClassID, List keys)
    throws CMAppException
  {
    if (DEBUG) {
      LOG.debug("load discover objects: " + AgileUtil.join(keys));
    }

    DiscoverBuilder builder = getInstance(baseClassID);

    if (builder == null) {
      HashMap discovers = new HashMap(keys.size() * 2);
      for (int i = 0; i < keys.size(); i++)
      {
        discovers.put(keys.get(i), DUMMY_DISCOVER);
      }
      return discovers;
    }

    return builder.loadDiscoverObjects(keys);
  }

  /**
   * Builds "select FROM tables WHERE [joins AND] IN (...)" and runs it in batches. Returns null
   * when keys is null or the query cannot be built.
   */
  protected HashMap loadDiscoverObjects(List keys) throws CMAppException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    PreparedStatement ps2 = null;
    ResultSet rset = null;
    ResultSet rset2 = null;
    int baseClassID = getBaseClass();

    if (keys == null) return null;

    DiscoverQuery discovery = genReadDiscQuery(baseClassID);

    if (discovery == null) return null;

    int[] discAttList = discovery.m_atts;
    int numDiscAtts = discovery.m_numAtts;
    String select = discovery.m_select;
    String tables = discovery.m_tables;
    String joins = discovery.m_joins;
    String filter = discovery.m_filter;

    HashMap discovers = new HashMap(keys.size() * 2);
    String sql = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection();

      StringBuffer sqlCmd = new StringBuffer(200);
      sqlCmd.append(select);
      sqlCmd.append(" FROM ").append(tables);
      sqlCmd.append(" WHERE ");

      if (joins != null)
        sqlCmd.append(joins).append(" AND ");
      // The prefix is saved before any IN clause is appended, so the remainder statement can reuse
      // it with a different placeholder count.
      String selectStmt = sqlCmd.toString();

      int index = 0;
      int size = keys.size();
      // Full batches share one prepared statement; with exactly 256 keys the loop never runs, and
      // all keys go through the remainder statement below.
      if (size >= BATCH_SIZE)
      {
        sqlCmd.append(SQLHelper.prepareInClause(filter, BATCH_SIZE));
        ps = conn.prepareStatement(DAOUtil.parseSQL(sqlCmd.toString()));

        for (; size > BATCH_SIZE; size -= BATCH_SIZE) {
          batchLoadDiscoverObjects(discovers, ps, discAttList, numDiscAtts, keys, index, BATCH_SIZE);

          index += BATCH_SIZE;
        }
      }
      if (size > 0) {
        String sqlStmt = selectStmt + SQLHelper.prepareInClause(filter, size);
        sql = DAOUtil.parseSQL(sqlStmt);
        ps2 = conn.prepareStatement(sql);
        batchLoadDiscoverObjects(discovers, ps2, discAttList, numDiscAtts, keys, index, size);
      }

      return discovers;
    } catch (SQLException sqlex) {
      System.out.println(">>> DiscoverBuilder#loadDiscoverObjects --> SQL " + sql);
      System.out.println(">>> Discover Attributes : " + new IntArray(discAttList).toString());
      Iterator keyIter = keys.iterator();
      while (keyIter.hasNext())
        System.out.println(new StringBuilder().append(">>> DiscoverBuilderObject#loadDiscoverObjects --> Key --- ").append((CMObjectKey)keyIter.next()).toString());
      throw new CMAppException(sqlex);
    } finally {
      BaseSQLHelper.close(ps);
      BaseSQLHelper.close(ps2);
      BaseSQLHelper.close(conn);
    }
  }

  /**
   * Default false: fillDiscoverObject reads each attribute only from the first row for an object.
   */
  protected boolean canAppendMultipleAttValue(int attID) {
    return false;
  }

  /**
   * Reads one row whose header starts at startCol within a larger result set, merges it into
   * discovers, and returns the column after the columns it consumed. Trace: startCol 1 with two
   * one-column attributes gives 7 after the header and returns 9. Unlike batchLoadDiscoverObjects,
   * it does not skip subclass 0.
   */
  public int fillDiscoverObject(Map discovers, int[] discAttList, ResultSet rset, CMObjectKey key, int startCol)
    throws CMAppException, SQLException
  {
    boolean appendMultiple = false;
    int nextCol = startCol;
    int objID = rset.getInt(nextCol++);
    byte[] bFlags = DAOUtil.getBytes(rset, nextCol++);
    int version = rset.getInt(nextCol++);
    int classID = rset.getInt(nextCol++);
    int createUser = rset.getInt(nextCol++);
    int subClassID = rset.getInt(nextCol++);
    CMObjectKey objKey = new CMObjectKey(classID, objID);

    // A second row for the same object only skips over its attribute columns, unless
    // canAppendMultipleAttValue allows that attribute.
    CMDiscover discover = (CMDiscover)discovers.get(objKey);

    if (discover == null) {
      discover = new CMDiscover();
      discover.setObjectVersion(version);
      discover.setObjKey(objKey);
      discover.setCreateUserID(createUser);
      discover.setSubClassID(subClassID);
    } else {
      appendMultiple = true;
    }
    // When the key reports null, no attribute columns are read: the return value is startCol plus
    // 6, and the record is still stored.
    if (!objKey.areNull()) {
      for (int disccol = 0; disccol < discAttList.length; disccol++) {
        int attID = discAttList[disccol];
        CMAttInfo att = AgAdminData.getClassAttribute(subClassID, attID);
        if (att == null)
        {
          nextCol += getColumnCount(attID);
        }
        else if ((appendMultiple) && (!canAppendMultipleAttValue(attID))) {
          // The columns are still stepped over, so the returned position is correct.
          nextCol += getColumnCount(att);
        }
        else {
          VOCell value = loadAttValue(att, rset, nextCol);
          nextCol += getColumnCount(att);

          if (att.getAttType() == 2) {
            CMObjectFlags discFlags = new CMObjectFlags(bFlags);

            if ((isTheFlagSetForMultiSelectField(discFlags, att.getBaseID(), classID)) || (",-1,".equalsIgnoreCase(value.getValueString())))
            {
              value = BaseCacheUtil.loadMultiListValue(att, objID);
            }

          }

          discover.appendAttValue(discAttList[disccol], value);
        }
      }
    }
    discovers.put(objKey, discover);
    // Callers continue reading their own columns from the returned position.
    return nextCol;
  }

  /**
   * Attribute types 5 and 6 take two columns; everything else, including an ID with no descriptor,
   * counts as one. This keeps rows aligned when the subclass does not define the attribute.
   */
  public int getColumnCount(int attID)
  {
    ADictionary aDict = ADictionary.getInstance();
    AttributeDescriptor attNode = aDict.getAttributeByID(new Long(attID));
    int length = 1;
    if ((attNode != null) && ((attNode instanceof ADAtt))) {
      int attType = ((ADAtt)attNode).getAttType();
      if ((attType == 5) || (attType == 6)) {
        length = 2;
      }
    }
    return length;
  }

  /**
   * Chooses the flex table column by attribute kind: list, numeric and money use NUMBER1,
   * multi-list and text use TEXT, and date uses FLEXDATE. Money adds a NUMBER2 subselect, giving
   * two columns. An ID of none of these kinds returns an empty string.
   */
  public static String getFlexAttrSQL(String attTableName, int attId)
  {
    String flexSql = "";
    if (AdminUtil.isFlexList(attId))
    {
      flexSql = getFlexAttrSQL(attTableName, "NUMBER1", attId);
    } else if (AdminUtil.isFlexMultiList(attId))
    {
      flexSql = getFlexAttrSQL(attTableName, "TEXT", attId);
    } else if ((AdminUtil.isFlexText(attId)) || (AdminUtil.isLinkableMultiText(attId)))
    {
      flexSql = getFlexAttrSQL(attTableName, "TEXT", attId);
    } else if (AdminUtil.isFlexNumeric(attId))
    {
      flexSql = getFlexAttrSQL(attTableName, "NUMBER1", attId);
    } else if (AdminUtil.isFlexMoney(attId))
    {
      flexSql = getFlexAttrSQL(attTableName, "NUMBER1", attId);

      flexSql = flexSql + ", ";

      flexSql = flexSql + getFlexAttrSQL(attTableName, "NUMBER2", attId);
    } else if (AdminUtil.isFlexDate(attId))
    {
      flexSql = getFlexAttrSQL(attTableName, "FLEXDATE", attId);
    }
    return flexSql;
  }

  /**
   * Builds a correlated scalar subselect that matches the flex row's row ID and class against the
   * given table alias, plus the attribute ID. For alias B and a TEXT field, the result compares
   * ROW_ID with B.ID and CLASS with B.CLASS.
   */
  private static String getFlexAttrSQL(String attTableName, String fieldName, int attId)
  {
    StringBuffer flexSql = new StringBuffer();

    flexSql.append("(SELECT ");
    flexSql.append(fieldName);
    flexSql.append(" FROM AGILE_FLEX WHERE AGILE_FLEX.ROW_ID = ");
    flexSql.append(attTableName);
    // Attributes whose class has base class 17544 correlate on ORG_PK instead of ID.
    if (AdminUtil.getBaseClassId(AdminUtil.getClassIDByAttID(attId)) == 17544) {
      flexSql.append(".ORG_PK");
    } else {
      flexSql.append(".ID");
    }
    flexSql.append(" AND AGILE_FLEX.CLASS = ");
    flexSql.append(attTableName);
    flexSql.append(".CLASS");
    flexSql.append(" AND ATTID = ").append(attId).append(")");
    return flexSql.toString();
  }
}
