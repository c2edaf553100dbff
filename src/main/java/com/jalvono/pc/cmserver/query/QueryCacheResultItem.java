/*
 * Builds and post-processes the SQL for searches based on the ITEM_P2P3_QUERY table (alias A), and
 * turns result-set columns back into client cells. getJoinSet scans the select list and the where
 * text for table aliases and records the joins it needs in a bit set. getTableList and
 * getJoinClause turn that bit set into FROM entries and join predicates. genAttrSQL and the
 * addSelectList overloads decide which columns each attribute adds, and packColumnValueEx and
 * increaseNextCol read them back, so both sides must agree on how many columns each attribute
 * uses. setParameters stores the all-revision and MCO-released modes, which later column, cell and
 * SQL-rewrite steps read, and two per-instance maps cache manufacturer discovery checks across
 * rows.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.metadata.Expr;
import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.GenDiscSelectColumnsResultQuery;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellRefText;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.util.RefDesigHelper;
import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.cs.query.QueryResultRow;
import com.jalvono.cs.query.QuerySearchBuilder;
import com.jalvono.cs.query.QueryUtil;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.mfr.IMfrService;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Its own state is the two revision-mode flags and the two privilege caches declared at the end;
 * the m_ fields used throughout are inherited from QueryCacheResult.
 */
public class QueryCacheResultItem extends QueryCacheResult
{

  public QueryCacheResultItem(QueryCache parent, int tableID)
  {
    super(parent, tableID);
  }

  public int getQueryBaseClassID()
  {
    return 901;
  }

  /**
   * Bit meanings as getJoinClause and getTableList read them: 0 BOM, 1 manufacturer tables B/C/D,
   * 2 join BOM by ITEM instead of COMPONENT, 14 component alias E, 15 REFDESIG for the select, 16
   * second BOM copy BOM2 with E, 17 REFDESIG for the where, 18 pending change F. Example: select
   * "A.ITEM_NUMBER, E.ITEM_NUMBER" with an empty where sets bits 0, 2 and 14, giving tables
   * "ITEM_P2P3_QUERY A, BOM, ITEM_P2P3_QUERY E" and a clause that starts " A.ID = BOM.ITEM" and
   * later adds " AND BOM.COMPONENT = E.ID".
   */
  protected BitSet getJoinSet(StringBuffer selectList, StringBuffer where)
  {
    BitSet rSet = new BitSet();

    if (needToJoinBOM(selectList, where))
      rSet.set(0);

    if (needToJoinMFG(selectList, where))
      rSet.set(1);

    // Alias E or BOM2 in the where text asks for the two-level BOM join through BOM2 (bit 16), not
    // the single-BOM component join of bit 14.
    if (needToJoinBOMItem(selectList, where))
    {
      rSet.set(0);
      rSet.set(16);
    }

    // E only in the select list joins the component through the one BOM table, and bit 2 switches
    // the base join to BOM.ITEM.
    if (needToJoinBOMComponent(selectList, where))
    {
      rSet.set(0);
      rSet.set(2);
      rSet.set(14);
    }

    if (needToJoinRefDesig(selectList, where))
    {
      rSet.set(0);
      rSet.set(2);
      rSet.set(15);
    }

    // A REFDESIG filter in the where text hangs off BOM2, so bit 16 is set along with bit 17.
    if (needToJoinRefDesigInWhere(selectList, where))
    {
      rSet.set(0);
      rSet.set(16);
      rSet.set(17);
    }

    if (needToJoinPendingRev(selectList, where))
    {
      rSet.set(18);
    }

    return rSet;
  }

  /**
   * Each needToJoin test is a plain substring search on the SQL text, so any occurrence of the
   * alias prefix counts, wherever it appears.
   */
  private boolean needToJoinBOM(StringBuffer selectList, StringBuffer where)
  {
    String sList = selectList.toString();
    String sWhere = where.toString();
    if (sList.indexOf("BOM.") == -1 && sWhere.indexOf("BOM.") == -1)
      return false;
    else
      return true;
  }

  /**
   * Any one of B, C or D in either text brings in all three manufacturer tables, because
   * getJoinClause chains them into one predicate.
   */
  private boolean needToJoinMFG(StringBuffer selectList, StringBuffer where)
  {
    String sList = selectList.toString();
    String sWhere = where.toString();
    if (sList.indexOf("B.") == -1 && sWhere.indexOf("B.") == -1 && sList.indexOf("C.") == -1 && sWhere.indexOf("C.") == -1 && sList.indexOf("D.") == -1 && sWhere.indexOf("D.") == -1)
      return false;
    else
      return true;
  }

  private boolean needToJoinBOMItem(StringBuffer selectList, StringBuffer where)
  {
    String sWhere = where.toString();

    if (sWhere.indexOf("E.") == -1 && sWhere.indexOf("BOM2.") == -1)
      return false;
    else
      return true;
  }

  private boolean needToJoinBOMComponent(StringBuffer selectList, StringBuffer where)
  {
    String sList = selectList.toString();
    if (sList.indexOf("E.") == -1)
      return false;
    else
      return true;
  }

  /**
   * Only the select list decides this join; the where text is converted to a string but its value
   * is not used.
   */
  private boolean needToJoinPendingRev(StringBuffer selectList, StringBuffer where)
  {
    String sList = selectList.toString();
    where.toString();
    if (sList.indexOf("F.") != -1)
      return true;
    return false;
  }

  private boolean needToJoinRefDesig(StringBuffer selectList, StringBuffer where)
  {
    if (selectList.toString().indexOf("REFDESIG.") == -1)
      return false;
    else
      return true;
  }

  private boolean needToJoinRefDesigInWhere(StringBuffer selectList, StringBuffer where)
  {
    if (where.toString().indexOf("REFDESIG.") == -1)
      return false;
    else
      return true;
  }

  /**
   * Runs the same alias test as needToJoinMFG, but on one string only.
   */
  protected boolean hasMfrAttr(String sList)
  {
    return sList.indexOf("B.") != -1 || sList.indexOf("C.") != -1 || sList.indexOf("D.") != -1;
  }

  /**
   * The first matching branch of the if-chain writes the base join. Each optional fragment after
   * it begins with " AND ", so it needs a base predicate before it; getJoinSet sets bit 0 together
   * with bits 14, 15, 16 and 17 for this reason.
   */
  protected StringBuffer getJoinClause(BitSet joinSet)
  {
    boolean joinBOMTable = joinSet.get(0);

    boolean joinMfgTable = joinSet.get(1);

    boolean forBOMItem = joinSet.get(2);
    // getJoinSet never sets bit 8. When it is set, the BOM-only branches leave out the CHANGE_OUT
    // and FLAGS filters.
    boolean notincludeBOMChangeOut = joinSet.get(8);

    boolean joinBOMComponent = joinSet.get(14);
    boolean joinRefDesig = joinSet.get(15);
    boolean joinBOMItemComponent = joinSet.get(16);
    boolean joinRefDesigInWhere = joinSet.get(17);
    boolean bjoinPendingRev = joinSet.get(18);

    StringBuffer joinClause = new StringBuffer();
    // With both BOM and manufacturer tables, only the CHANGE_OUT filter is added and the FLAGS
    // pattern is not.
    if (joinBOMTable && joinMfgTable)
    {
      if (forBOMItem)
      {
        joinClause.append(" A.ID = BOM.ITEM AND A.ID = B.AGILE_PART AND B.ACTIVE = 1 AND B.MANU_PART = C.ID AND C.MANU_ID = D.ID");
      } else
      {
        joinClause.append(" A.ID = BOM.COMPONENT AND A.ID = B.AGILE_PART AND B.ACTIVE = 1 AND B.MANU_PART = C.ID AND C.MANU_ID = D.ID");
      }

      // Where-used type 5 skips every BOM.CHANGE_OUT filter in this method, in the base branches
      // and in the component branches alike.
      if (getWhereUsedType() != 5)
      {
        joinClause.append(" AND BOM.CHANGE_OUT = 0");
      }
    } else if (joinBOMTable && forBOMItem && !notincludeBOMChangeOut)
    {
      joinClause.append(" A.ID = BOM.ITEM");
      if (getWhereUsedType() != 5)
      {
        joinClause.append(" AND BOM.CHANGE_OUT = 0 AND BOM.FLAGS LIKE '00_11%'");
      }
    } else if (joinBOMTable && forBOMItem)
    {
      joinClause.append(" A.ID = BOM.ITEM");
    } else if (joinBOMTable && !forBOMItem && !notincludeBOMChangeOut)
    {
      joinClause.append(" A.ID = BOM.COMPONENT AND BOM.CHANGE_OUT=0 AND BOM.FLAGS LIKE '00_11%'");
    } else if (joinBOMTable && !forBOMItem && notincludeBOMChangeOut)
    {
      joinClause.append(" A.ID = BOM.COMPONENT ");
    } else if (joinMfgTable)
    {
      joinClause.append(" A.ID = B.AGILE_PART AND B.ACTIVE = 1 AND B.MANU_PART = C.ID AND C.MANU_ID = D.ID");
    }

    if (joinBOMComponent)
    {
      joinClause.append(" AND BOM.COMPONENT = E.ID");
      if (getWhereUsedType() != 5)
      {
        joinClause.append(" AND BOM.CHANGE_OUT = 0");
      }
    }
    if (joinRefDesig)
    {
      // "(+)" is Oracle outer-join syntax, so BOM rows with no reference designator still appear.
      joinClause.append(" AND BOM.ID = REFDESIG.BOM(+)");
    }

    if (joinRefDesigInWhere)
    {
      joinClause.append(" AND BOM2.ID = REFDESIG.BOM(+)");
    }

    if (joinBOMItemComponent)
    {
      joinClause.append(" AND BOM2.COMPONENT = E.ID AND BOM.COMPONENT = BOM2.ITEM");
      if (getWhereUsedType() != 5)
      {
        joinClause.append(" AND BOM.CHANGE_OUT = 0");
      }
    }
    if (bjoinPendingRev)
    {
      // Both pending-revision joins are outer joins, so items with no pending change are kept and
      // their F columns are null.
      joinClause.append(" AND A.ID = PENDING_REV.ITEM(+) AND PENDING_REV.CHANGE = F.ID(+)");
    }
    return joinClause;
  }

  /**
   * BOM is listed only once, even when several bits ask for it, and the second copy is aliased
   * BOM2. Example: bits 0 and 1 give "ITEM_P2P3_QUERY A, BOM, MANU_BY B, MANU_PARTS_P2 C,
   * MANUFACTURERS_P2 D".
   */
  protected StringBuffer getTableList(BitSet joinSet)
  {
    StringBuffer tableList = new StringBuffer("ITEM_P2P3_QUERY A");

    boolean joinBOMTable = joinSet.get(0);
    boolean joinMfgTable = joinSet.get(1);
    boolean joinBOMComponent = joinSet.get(14);
    boolean joinRefDesig = joinSet.get(15);
    boolean joinBOMItemComponent = joinSet.get(16);
    boolean joinRefDesigInWhere = joinSet.get(17);
    boolean bjoinPendingRev = joinSet.get(18);

    if (joinBOMTable || joinBOMComponent || joinRefDesig)
    {
      tableList.append(", BOM");
    }

    if (joinMfgTable)
    {
      tableList.append(", MANU_BY B, MANU_PARTS_P2 C, MANUFACTURERS_P2 D");
    }

    if (joinBOMComponent || joinBOMItemComponent)
    {
      tableList.append(", ITEM_P2P3_QUERY E");
    }

    if (joinBOMItemComponent)
    {
      tableList.append(", BOM BOM2");
    }

    if (joinRefDesig || joinRefDesigInWhere)
    {
      tableList.append(", REFDESIG");
    }

    if (bjoinPendingRev)
    {
      tableList.append(",CHANGE_P2 F, PENDING_REV");
    }
    return tableList;
  }

  /**
   * Produces "A.REV_FLAGS," plus the null column text from DAOUtil, and ends with ", " so the
   * caller can append more columns.
   */
  protected StringBuffer getAdditionalFlag()
  {
    return new StringBuffer("A.REV_FLAGS,").append(DAOUtil.getNullColumn(0)).append(", ");
  }

  protected StringBuffer getKeyColName()
  {
    return new StringBuffer("A.ITEM_NUMBER");
  }

  protected int getKeyColID()
  {
    return 1001;
  }

  /**
   * Returns three pseudo-attribute ids. genAttrSQL maps -14 to the REV_FLAGS column and -44 to
   * SITE_REV.FLAGS, and -44 takes the place of -5 when site attributes are output. The capacity of
   * 1 only sizes the list at first.
   */
  protected ArrayList getFlags()
  {
    ArrayList flags = new ArrayList(1);
    flags.add(new Long(-4L));
    flags.add(new Long(-14L));
    if (m_hasSiteAttOutput)
    {
      flags.add(new Long(-44L));
    } else
    {
      flags.add(new Long(-5L));
    }
    return flags;
  }

  /**
   * Copies bits from flags2 onto flags1 and sets or clears each to match: 0→2, 1→0, 5→11, 16→27,
   * 15→30. It returns the same flags1 object it was given.
   */
  @Override
  protected CMObjectFlags prepareFlags(IClientContext hContext, CMObjectFlags flags1, CMObjectFlags flags2, CMObjectFlags flags3, int objID, int classID)
  {
    if (flags2.get(0))
    {
      flags1.set(2);
    } else
    {
      flags1.clear(2);
    }

    // With site output and bit 8 of flags1 set, bit 2 is worked out again so that bit 0 of a
    // non-null flags3 can also set it. Example: flags2 bit 0 clear and flags3 bit 0 set leaves bit
    // 2 set instead of cleared.
    if (m_hasSiteAttOutput && flags1.get(8))
    {
      if ((flags3 != null && flags3.get(0)) || flags2.get(0))
      {
        flags1.set(2);
      } else
      {
        flags1.clear(2);
      }
    }

    if (flags2.get(1))
    {
      flags1.set(0);
    } else
    {
      flags1.clear(0);
    }

    if (flags2.get(5))
    {
      flags1.set(11);
    } else
    {
      flags1.clear(11);
    }

    if (flags2.get(16))
    {
      flags1.set(27);
    } else
    {
      flags1.clear(27);
    }

    if (flags2.get(15))
    {
      flags1.set(30);
    } else
    {
      flags1.clear(30);
    }

    return flags1;
  }

  protected String getObjectTableName()
  {
    return "ITEM_P2P3_QUERY";
  }
  
  @Override
  protected ArrayList getSiteID()
  {
    return super.getSiteID();
  }

  protected String getClassTableName()
  {
    return getObjectTableName();
  }

  @Override
  protected String getQueryTableName(String tableName)
  {
    // A null name returns null before trimming. Other names are trimmed and compared
    // case-insensitively, so " page_two " maps to ITEM_P2P3_QUERY. A name with no match goes to
    // the base class in trimmed form.
    if (tableName == null)
      return null;

    String tName = tableName.trim();
    if (tName.compareToIgnoreCase("ITEM") == 0 || tName.compareToIgnoreCase("ITEM_P2P3_QUERY") == 0 || tName.compareToIgnoreCase("PAGE_TWO") == 0 || tName.compareToIgnoreCase("PAGE_THREE") == 0)
    {
      return "ITEM_P2P3_QUERY";
    }

    if (tName.compareToIgnoreCase("MANU_PARTS") == 0)
    {
      return "MANU_PARTS_P2";
    }

    if (tName.compareToIgnoreCase("MANUFACTURERS") == 0)
    {
      return "MANUFACTURERS_P2";
    }

    if (tName.compareToIgnoreCase("CHANGE") == 0)
    {
      return "CHANGE_P2";
    }

    if (tName.compareToIgnoreCase("PRICE") == 0)
    {
      return "PRICE_P2_QUERY";
    }

    if (tName.compareToIgnoreCase("PSR") == 0)
    {
      return "PSR_P2";
    }

    if (tName.compareToIgnoreCase("QCR") == 0)
    {
      return "QCR_P2";
    }

    if (tName.compareToIgnoreCase("ATTACHMENT") == 0)
    {
      return "ATTACHMENT_P2";
    }

    return super.getQueryTableName(tName);
  }

  @Override
  protected String getQueryTableName(AttributeDescriptor ad, String tableName)
  {
    // A null descriptor counts as id 0, which matches no case and falls through to the base class.
    int id = ad != null ? ad.getId().intValue() : 0;
    switch (id)
    {
      case -17:
      case -10:
        return "REV";

      case 1014:
        return getObjectTableName();

      case 7982:
        return "PSR_P2";

      case 1072:
        return getObjectTableName();

      case 1073:
        return getObjectTableName();

      case 1084:
        return getObjectTableName();
    }

    return super.getQueryTableName(ad, tableName);
  }

  @Override
  protected String getMasterTableName(AttributeDescriptor ad, String tableName)
  {
    // Ids not listed here, and a null descriptor, fall through to the base class's master table.
    int id = ad != null ? ad.getId().intValue() : 0;
    switch (id)
    {
      case 7967:
      case 7970:
        return "PSR_ITEM_VIEW";

      case 10656:
      case 10657:
      case 2000007443:
        return "PRICE_RELATIONSHIP";
    }
    return super.getMasterTableName(ad, tableName);
  }

  @Override
  protected String getMasterTableAlias(AttributeDescriptor ad, String tableName)
  {
    // The listed attribute ids are read straight from the base alias A instead of the alias the
    // base class would pick.
    int id = ad != null ? ad.getId().intValue() : 0;
    switch (id)
    {
      case 1036:
      case 1341:
      case 1342:
      case 1989:
      case 1990:
      case 2240:
        return "A";
    }
    return super.getMasterTableAlias(ad, tableName);
  }

  @Override
  protected void genAttrSQL(List columnNames, Long id)
  {
    // Most ids add one column expression. Id 1019 adds two entries, and the all-revision form of
    // -24 adds three columns in one comma-joined string; packColumnValueEx and increaseNextCol
    // must match these counts.
    String columnName = getObjectTableName();
    switch (id.intValue())
    {
      case -61:
      case -6:
      case 1016:
        columnName = columnName + ".RELEASE_DATE";
        columnNames.add(columnName);
        break;
      case -46:
        columnName = "BOM.COMPONENT";
        columnNames.add(columnName);
        break;
      case -44:
        columnNames.add("SITE_REV.FLAGS SITE_REV_FLAGS");
        break;
      case -24:
      {
        // The -24 column depends on the mode set by setParameters: all revisions adds
        // LATEST_RELEASED_ECO, CHANGE_ID and RELEASE_DATE; MCO-released adds DEFAULT_CHANGE; any
        // other mode adds LATEST_RELEASED_ECO alone.
        if (isQueryAllRev())
        {
          columnName = columnName + ".LATEST_RELEASED_ECO," + columnName + ".CHANGE_ID," + columnName + ".RELEASE_DATE ";
        } else if (isQueryMCOReleasedRev())
        {
          columnName = columnName + ".DEFAULT_CHANGE";
        } else
        {
          columnName = columnName + ".LATEST_RELEASED_ECO";
        }
        columnNames.add(columnName);
        break;
      }
      case -23:
        columnName = DAOUtil.isNull() + "(" + columnName + ".DESC_REV, " + columnName + ".DESCRIPTION)";
        columnNames.add(columnName);
        break;
      case -20:
        columnName = "PENDING_REV.CHANGE";
        columnNames.add(columnName);
        break;
      case -19:
        columnName = "SITES.ID";
        columnNames.add(columnName);
        break;
      case -17:
        columnName = "RELEASED_REV.CHANGE";
        columnNames.add(columnName);
        break;
      case -14:
        columnName = columnName + ".REV_FLAGS";
        columnNames.add(columnName);
        break;
      case -10:
        // The "(+)" marker is part of the column text, so the caller copies it into the SQL as it
        // stands.
        columnName = "REV.LATEST_FLAG(+)";
        columnNames.add(columnName);
        break;
      case -8:
        columnName = columnName + ".LATEST_FLAG";
        columnNames.add(columnName);
        break;
      case -7:
        columnName = columnName + ".DESC_REV";
        columnNames.add(columnName);
        break;
      case 1014:
        columnName = columnName + ".REV_NUMBER";
        columnNames.add(columnName);
        break;
      case 1017:
        columnName = columnName + ".INCORP_DATE";
        columnNames.add(columnName);
        break;
      case 1019:
        columnNames.add("REFDESIG.LABEL");
        columnNames.add("REFDESIG.BOM");
        break;
      case 1084:
        columnName = columnName + ".RELEASE_TYPE";
        columnNames.add(columnName);
        break;
      case 5353:
        columnName = "SIMPLE_RELATION_CUSTOMER.OBJECT2";
        columnNames.add(columnName);
        break;
      case 7980:
        columnName = "SIMPLE_RELATION_SUPPLIER.OBJECT2";
        columnNames.add(columnName);
        break;
      case 7982:
        columnName = "PSR_P2.AGG_PSR";
        columnNames.add(columnName);
        break;
      case 10554:
        columnName = "PRICE_RELATIONSHIP.MFR_PART";
        columnNames.add(columnName);
        break;
      case 12089:
        columnName = columnName + ".EFFECTIVE_DATE";
        columnNames.add(columnName);
        break;
      case 2000006062:
        columnName = "QCR_SIMPLE_RELATION_CUSTOMER.OBJECT2";
        columnNames.add(columnName);
        break;
      case 2000006068:
        columnName = "QCR_SIMPLE_RELATION_SUPPLIER.OBJECT2";
        columnNames.add(columnName);
        break;
      default:
        super.genAttrSQL(columnNames, id);
        break;
    }
  }

  @Override
  protected VOCell packColumnValueEx(IClientContext hContext, ResultSet rset, int col, int classID, int subclassID, int attID, CMObjectFlags flags, boolean inDiscoverObject, int tableRowIdx,
      IBaseClientTable table, BaseRow row) throws CMAppException, SQLException
  {
    // Reads the value at col, and for some attributes the columns after it, and wraps it in a
    // cell. The columns read must match the advance increaseNextCol gives the same attribute, or
    // every later attribute is read from the wrong column. When a row is passed, change,
    // default-change or site ids are also stored on it.
    VOCell result = null;
    int num = 0;
    String strTmp = "";
    CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclassID, attID);
    switch (attID)
    {
      case 1149:
      {
        // Non-empty text is put in parentheses, so "ABC" becomes "(ABC)". Null and empty text are
        // left as they are.
        strTmp = rset.getString(col);
        if (strTmp != null && strTmp.length() > 0)
        {
          strTmp = "(" + strTmp + ")";
        }
        result = new VOCellText(strTmp);
        if(row != null)
        {
          // The next column is PENDING_REV.CHANGE, which addSelectList pairs with this attribute
          // through -20.
          int changeID = rset.getInt(col + 1);
          ((QueryResultRow)row).setChangeID(changeID);
        }
        break;
      }

      case 1011:
      {
        int bom = 0;
         
        // For search types 1 and 2, the text and the BOM id come from the fixed result positions 2
        // and 5, not from col. increaseNextCol then advances by one column instead of two.
        if( m_searchType == 1 || m_searchType == 2)
        {
           strTmp = rset.getString(2);
           bom = rset.getInt(5);
        }
        else
        {
          strTmp = rset.getString(col);
          bom = rset.getInt(col + 1);
        }

        result = new VOCellRefText(new CMObjectKey(classID, bom), strTmp);
        break;
      }

      case 1006:
        result = super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject, tableRowIdx, table, row);
        if (row != null)
        {
          // The next column is RELEASED_REV.CHANGE, paired through -17, and it is stored as the
          // row's change id.
          int cID = rset.getInt(col + 1);
          ((QueryResultRow) row).setChangeID(cID);
        }
        break;
      case 7974:
      case 7975:
        strTmp = rset.getString(col);
        result = new VOCellText(strTmp);
        break;
      case 1002:
        // Reads col+1, the A.DESC_REV column appended after colName by addSelectList, so the cell
        // shows that column and not the value at col.
        strTmp = TextUtility.readDBString(rset.getString(col + 1));
        result = new VOCellText(strTmp);
        break;
      case -24:
        // Reads the column before col, not col itself.
        strTmp = rset.getString(col - 1);
         result = new VOCellText(strTmp);
        break;
      case 1007:
      case 1015:
      case 1084:
        // Without bit 8, or with a stored 0, the cell falls back to list value 976, labelled with
        // the name of dictionary node 976. In discovery mode the text is only the number, so 0
        // becomes VOCellListValue(976, "976").
        if (flags.get(8))
        {
          num = rset.getInt(col);
          if (num != 0 && !inDiscoverObject)
          {
            strTmp = att.getSelectionString(num);
            result = new VOCellListValue(num, strTmp);
          }
        }
        if (num == 0 && !inDiscoverObject)
        {
          strTmp = ADictionary.getInstance().getNodeByID(976).getName();
          result = new VOCellListValue(976, strTmp);
        }
        if (inDiscoverObject)
        {
          if (num == 0)
          {
            num = 976;
          }
          strTmp = String.valueOf(num);
          result = new VOCellListValue(num, strTmp);
        }
        break;
      case 1014:
      {
        // Column layout: col is the revision text and col+1 the default change id. In all-revision
        // mode col+2 is the change id and col+3 the release date, which matches the four-column
        // advance in increaseNextCol.
        strTmp = rset.getString(col);
        int defaultchangeID = rset.getInt(col + 1);
        int changeID = 0;
        if (!inDiscoverObject && row != null)
        {
          ((QueryResultRow) row).setDefaultChangeID(defaultchangeID);
        }
        result = new VOCellListValue(defaultchangeID, strTmp);
        if (isQueryAllRev())
        {   
          changeID = rset.getInt(col + 2);
          String revNumber = strTmp;
          Date releaseDate = rset.getDate(col + 3);
          // With no release date and a non-zero change, the text is put in parentheses, and "?"
          // stands in for an empty number. Example: rev "B", change 42, null date gives "(B)". In
          // all-revision mode the cell id is the change id, not the default change id.
          if (releaseDate == null)
          {
            if (changeID == 0)
            {
              revNumber = " ";
            }
            else
            {
              StringBuffer temp = new StringBuffer();
              if (revNumber == null || revNumber.length() == 0) {
                revNumber = "?";
              }    
              temp.append("(");
              temp.append(revNumber);
              temp.append(")");
              strTmp = temp.toString();
            }
          }
          if (!inDiscoverObject && row != null) 
          {
            ((QueryResultRow) row).setChangeID(changeID);
          }
          result = new VOCellListValue(changeID, strTmp); 
        }

        // In discovery mode the cell becomes plain text from the default change column, and null
        // or "0" turns into a single space.
        if (inDiscoverObject && attID == 1014)
        {
          strTmp = rset.getString(col + 1);
          if ("0".equals(strTmp) || strTmp == null)
          {
            strTmp = " ";
          }
          result = new VOCellText(strTmp);
        }
        break;
      }

      case 1019:
      {
        RefDesigHelper m_refDesigHelper = null;
        m_refDesigHelper = new RefDesigHelper();
        // The BOM id at col is passed to IItemService, and the returned text is formatted by a new
        // RefDesigHelper made for each cell.
        int bomId = rset.getInt(col);
        strTmp = IItemService.INSTANCE.getRefDesig(hContext, bomId);
        strTmp = m_refDesigHelper.getRefDesigDisplayValue(strTmp);
        result = new VOCellText(strTmp);
        break;
      }
      case 10444:
        int customerID = rset.getInt(col);
        // Id -8 takes its label from entry -8 of dictionary list 4929. Every other id is packed by
        // the base class.
        if (customerID == -8)
        {
          AgAdminData.getDictionary();
          String strTmp1 = ADictionary.getList(4929).getListItemValueByID(-8);
          result = new VOCellObject(4974, customerID, strTmp1);
          break;
        } else
        {
          result = super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject, tableRowIdx, table, row);
          break;
        }
      case 10445:
        int programID = rset.getInt(col);
        // Same special case for -8 as above, but the result is a list-value cell instead of an
        // object cell.
        if (programID == -8)
        {
          AgAdminData.getDictionary();
          String cellString = ADictionary.getList(4929).getListItemValueByID(-8);
          result = new VOCellListValue(programID, cellString);
          break;
        } else
        {
          result = super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject, tableRowIdx, table, row);
          break;
        }

      case -6:
      case -61:
        strTmp = rset.getString(col);
        // Null or empty text leaves the result null, so no date cell is made.
        if (strTmp != null && strTmp.length() != 0)
        {
          result = new VOCellDate(AServerDate.parse(strTmp));
        }
        break;
      case 11972:
      {
        result = super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject, tableRowIdx, table, row);
        // The next column is SITES.ID, paired through -19. getReadabilityFlag reads it back from
        // the row later. The row is dereferenced here without a null check.
        int siteID = rset.getInt(col + 1);
        row.setSiteID(siteID);
        break;
      }
      default:
        result = super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject, tableRowIdx, table, row);
        break;
    }
    return result;
  }

  @Override
  protected int increaseNextCol(int attID, int nextCol, boolean inDicoveryObject)
  {

    // Returns the first column index after this attribute's columns. Example: 1014 in all-revision
    // mode and not discovery turns nextCol 7 into 11. Cases that break out fall through to the
    // base class's advance.
    switch (attID)
    {

      case 1006:
        if (!inDicoveryObject)
        {
          return nextCol + 2;

        }
        break;
      case 1149:
        if (!inDicoveryObject)
        {
          return nextCol + 2;
        }
        break;

      case 11972:

        if (!inDicoveryObject)
        {
          return nextCol + 2;
        }
        break;

      // 1002 advances two columns normally and three in discovery mode, with or without a row.
      case 1002:
      {
        if (!inDicoveryObject)
        {
          return nextCol + 2;
        } else
        {
          return nextCol + 3;
        }
      }

      case 1019:
      {
        return nextCol + 2;
      }
      case 1011:
        if (m_searchType == 1 || m_searchType == 2)
          return nextCol + 1;
        else
          return (nextCol + 2);
      case 1014:
        if (!inDicoveryObject)
        {
          if (isQueryAllRev())
          {
            return nextCol + 4;
          }
          else
          {
            return nextCol + 2;
          }
        }

        break;
      default:
        return super.increaseNextCol(attID, nextCol, inDicoveryObject);
    }
    return super.increaseNextCol(attID, nextCol, inDicoveryObject);
  }

  // Attributes that carry a second value are added together with their companion attribute.
  @Override
  protected void addSelectList(ArrayList sList, int attID)
  {
    // The companion ids map in genAttrSQL as follows: -7 to DESC_REV, -17 to RELEASED_REV.CHANGE,
    // -20 to PENDING_REV.CHANGE, -19 to SITES.ID, -24 to the latest-released-change columns, and
    // -46 to BOM.COMPONENT.
    if (attID == 1002)
    {
      sList.add(new Long(attID));
      sList.add(new Long(-7L));
    }
    else if (attID == 1006)
    {
      sList.add(new Long(attID));
      sList.add(new Long(-17L));
    }
    else if (attID == 1149)
    {
      sList.add(new Long(attID));
      sList.add(new Long(-20L));
    }
    else if (attID == 11972)
    {
      sList.add(new Long(attID));
      sList.add(new Long(-19L));
    }
    else if (attID == 1014)
    {
      sList.add(new Long(attID));
      sList.add(new Long(-24L));
    }
    else if (attID == 1011)
    {
      sList.add(new Long(attID));
      sList.add(new Long(-46L));
    }
    else
    {
      super.addSelectList(sList, attID);
    }
  }

  @Override
  protected void addSelectList(IntArray selectAttList, StringBuffer selectList, int attID, StringBuffer colName)
  {
    // Each extra SQL column is registered under the same attribute id, so selectAttList stays in
    // step with the column list. Example: 1014 in all-revision mode appends the id four times, for
    // colName, LATEST_RELEASED_ECO, CHANGE_ID and RELEASE_DATE.
    if (attID == 1002)
    {
      selectAttList.append(attID);
      selectList.append(colName);
      selectAttList.append(attID);
      selectList.append(",A.DESC_REV ");
    }
    else if (attID == 1014)
    {
      selectAttList.append(attID);
      selectList.append(colName);
      selectAttList.append(attID);
      selectList.append(",A.LATEST_RELEASED_ECO ");
      if (isQueryAllRev)
      {
        selectAttList.append(attID);
        selectList.append(",A.CHANGE_ID ");
        selectAttList.append(attID);
        selectList.append(",A.RELEASE_DATE ");
      }
    }
    else
    {
      super.addSelectList(selectAttList, selectList, attID, colName);
    }
  }


protected SQLExpr getAdditionalJoinCriteria(QueryExecutionParamsServer params, QuerySearchBuilder qb)
{
	// This query type adds no extra join criteria to the search builder.
	return null;
}

  protected boolean inSelectSQL(int attID)
  {
    // Outside report output every attribute is selected. In report output only attributes on tab
    // 10549 are left out, and an attribute with no class info is kept.
    if (m_bReportOutput == false)
      return true;
    CMAttInfo att = AgAdminData.getClassAttribute(m_classID, attID);
    if (att == null || att.getTabID() != 10549)
      return true;
    else
      return false;
  }

  protected int getReportOutputTableID()
  {
    return 3;
  }

  protected int setRelatedDiscInfo(IClientContext hContext, CMDiscover readDiscObject, ResultSet rset, int nextCol, QueryResultRow row, GenDiscSelectColumnsResultQuery discSelectList, boolean hasDummyAttributes) throws SQLException
  {
    // Skips the two dummy columns when present. When the manufacturer name is in the criteria, it
    // reads the name and part number from the next two columns onto the row. It returns the number
    // of columns used (0, 2 or 4), because nextCol is a local copy and the caller must advance by
    // the result itself.
    int counter = 0;
    if (hasDummyAttributes)
    {
      nextCol += 2;
      counter += 2;
    }

    if (discSelectList != null && discSelectList.getMfrNameInCrit() == 1)
    {
      String strMfrName = TextUtility.readDBString(rset.getString(nextCol++));
      String strMfrPartNum = TextUtility.readDBString(rset.getString(nextCol++));
      row.setMfrName(strMfrName);
      row.setMfrPartNumber(strMfrPartNum);
      counter += 2;
    }
    return counter;
  }

  @Override
  protected boolean getReadabilityFlag(IClientContext hContext, CMDiscover readDiscObject, boolean hasMainDiscPriv, boolean hasRelatedDiscPriv, GenDiscSelectColumnsResultQuery discSelectList, IntArray readableAtts, int attID, QueryResultRow row)
      throws CMAppException
  {
    // Attribute 11972 is judged by the site id packColumnValueEx stored: 0 means readable, and any
    // other id is readable only if the user's site list contains it. For other attributes the base
    // result can only be turned to false, by the manufacturer and manufacturer-part checks.
    boolean result = false;
    if (attID == 11972)
    {
      int siteID = row.getSiteID();
      if (siteID == 0)
        return true;

      IBaseUserService usrService = (IBaseUserService) ServiceLookup.getService(11595);
      int[] userSites = usrService.getSiteIDsByUser(hContext, new CMObjectID(11605, hContext.getUserID()));
      // The loop goes on past a match, but the result is the same; an empty site list leaves it
      // false.
      for (int i = 0; i < userSites.length; i++)
      {
        if (siteID == userSites[i])
          result = true;
      }
      return result;
    } else
    {
      result = super.getReadabilityFlag(hContext, readDiscObject, hasMainDiscPriv, hasRelatedDiscPriv, discSelectList, readableAtts, attID, row);
      if (result && isCheckDiscPriv())
      {
        if (discSelectList != null && discSelectList.getMfrNameInCrit() == 1)
        {
          if (QueryUtil.isMfrAttribute(attID))
          {
            if (!hasDiscPrivOnMfr(hContext, row.getMfrName(), readDiscObject))
            {
              return false;
            }
          }
          if (QueryUtil.isMfrPartAttribute(attID))
          {
            if (!hasDiscPrivOnMfrPart(hContext, row.getMfrName() + "::" + row.getMfrPartNumber()))
            {
              return false;
            }
          }
        }
      }
      return result;
    }
  }

  private boolean hasDiscPrivOnMfr(IClientContext hContext, String strMfrName, CMDiscover readDiscObject)
  {
    // A blank name counts as discoverable. Results are cached by name in discMfrPriv for the life
    // of this object. A failed lookup returns false without caching, so the same name is looked up
    // again on a later row.
    if (strMfrName == null || strMfrName.length() == 0)
      return true;
    

    Object discMfr = discMfrPriv.get(strMfrName);
    if (discMfr != null)
    {
      return ((Boolean) discMfr).booleanValue();
    }

    boolean canDiscover = true;
    try
    {
      IMfrService mfrService = IMfrService.INSTANCE;
      CMObjectID mfrObjID = mfrService.findObjectByNumber(hContext, 1442, strMfrName, false);

      canDiscover = hContext.hasDiscPrivOnMfr(mfrObjID, readDiscObject.getCMObjectID());
      discMfrPriv.put(strMfrName, new Boolean(canDiscover));
    } catch (CMAppException e)
    {
      canDiscover = false;
    }

    return canDiscover;
  }

  private boolean hasDiscPrivOnMfrPart(IClientContext hContext, String strMfrPartName)
  {
    // The key is "name::partnumber", and exactly "::" (both parts empty) counts as discoverable.
    // Results are cached in discMfrPartPriv and failures are not cached, as for manufacturers.
    if (strMfrPartName == null || strMfrPartName.compareTo("::") == 0)
      return true;

    Object discMfrPart = discMfrPartPriv.get(strMfrPartName);
    if (discMfrPart != null)
    {
      return ((Boolean) discMfrPart).booleanValue();
    }

    boolean canDiscover = true;
    try
    {
      
      IMfrPartService mfrPartService = IMfrPartService.INSTANCE;
      CMObjectID mfrPartObjID = mfrPartService.findObjectByNumber(hContext, 1483, strMfrPartName, false);
      canDiscover = hContext.hasPrivilege(23, mfrPartObjID);
      discMfrPartPriv.put(strMfrPartName, new Boolean(canDiscover));
    } catch (CMAppException e)
    {
      canDiscover = false;
    }

    return canDiscover;
  }

  public int[] getDefaultAttListWithBomLevel()
  {
    // Builds a new array on each call, so a caller may change it without affecting later calls.
    int[] defaultList = new int[6];

    defaultList[0] = 1081;
    defaultList[1] = 1001;
    defaultList[2] = 1002;
    defaultList[3] = 1084;
    defaultList[4] = 1014;
    defaultList[5] = 8888;

    return defaultList;
  }

  protected int[] getSiteAttributeList()
  {
    // 12205, the first id here, is the one forceDistinct looks for to make the query distinct.
    int[] siteAttributeList = new int[4];
    siteAttributeList[0] = 12205;
    siteAttributeList[1] = 12203;
    siteAttributeList[2] = 12204;
    siteAttributeList[3] = 12207;
    return siteAttributeList;
  }

  protected String handlingOuterJoin(String sql)
  {
    // Rewrites exact text matches of join predicates into outer-join forms. Because the test is
    // indexOf > 0, a match at position 0 is not rewritten. Both orders of the PSR join end up as
    // "PSR_P2.ID(+) = PSR_ITEM.PSR_ID".
    String strTmp = sql;
    String tmp;

    tmp = "PSR_P2.ID = PSR_ITEM.PSR_ID";
    if (strTmp.indexOf(tmp) > 0)
    {
      strTmp = QueryUtil.stringReplace(strTmp, tmp, "PSR_P2.ID(+) = PSR_ITEM.PSR_ID");
    }

    tmp = "PSR_ITEM.PSR_ID = PSR_P2.ID";
    if (strTmp.indexOf(tmp) > 0)
    {
      strTmp = QueryUtil.stringReplace(strTmp, tmp, "PSR_P2.ID(+) = PSR_ITEM.PSR_ID");
    }

    String simpleRelOuterJoin = "SIMPLE_RELATION.OBJECT1 = PSR_ITEM.PSR_ID";
    if (strTmp.indexOf(simpleRelOuterJoin) > 0)
    {
      strTmp = QueryUtil.stringReplace(strTmp, simpleRelOuterJoin, "SIMPLE_RELATION.OBJECT1(+) = PSR_ITEM.PSR_ID");
    }
    String psrOuterJoin = "PSR_ITEM.PSR_ID(+) = SIMPLE_RELATION.OBJECT1";
    if (strTmp.indexOf(psrOuterJoin) > 0)
    {
      strTmp = QueryUtil.stringReplace(strTmp, psrOuterJoin, "SIMPLE_RELATION.OBJECT1(+) = PSR_ITEM.PSR_ID");
    }

    // When the outer join from the material declaration map to the substance map is present, the
    // separate outer join from the item to the substance map is deleted.
    String appendixTableTmp = "MATERIAL_DECLARATION_MAP.ID = SUBSTANCE_MAP.COMPOSITION_ID(+)";
    if (strTmp.indexOf(appendixTableTmp) > 0)
    {
      String substanceMapOuterJoin = " AND ITEM_P2P3_QUERY.ID = SUBSTANCE_MAP.OBJECT_ID(+)";
      strTmp = QueryUtil.stringReplace(strTmp, substanceMapOuterJoin, "");
    }

    String whereClause;
    // The search for "where" is case-sensitive. The price join becomes an inner join only when
    // "where" occurs after position 0 and FUNC_TEAM appears anywhere in the SQL.
    int i = strTmp.indexOf("where");

    if (i > 0) {
      whereClause = strTmp.substring(i);
      if (strTmp.indexOf("FUNC_TEAM") > 0) {
        tmp = "ITEM_P2P3_QUERY.ID = PRICE_P2_QUERY.ITEM(+)";
        if (strTmp.indexOf(tmp) > 0)
          strTmp = QueryUtil.stringReplace(strTmp, tmp, "ITEM_P2P3_QUERY.ID = PRICE_P2_QUERY.ITEM");
      }
    }
    return strTmp;
  }

  public int addAdditionalFromClause(QueryBuilder qb)
  {
    QuerySearchBuilder q = new QuerySearchBuilder();
    SQLExpr revTable = q.table("REV");

    // The query text must contain a lowercase "where"; without it, substring(-1) throws
    // StringIndexOutOfBoundsException. REV is added when the where text uses REV.LATEST_FLAG and
    // FROM does not already list it. REV aliased SITE_REV is added whenever site attributes are
    // output.
    String temp = qb.toString();
    String whereString = temp.substring(temp.indexOf("where"));
    SQLExpr.ListExpr fromClause = qb.getFrom();

    StringBuffer bsFromClause = new StringBuffer(fromClause.toString());

    // Ignore the "REV BOM_REV" table when checking whether REV is already listed
    String bom_rev = "REV BOM_REV";
    // Deleting the first "REV BOM_REV" from a copy stops that alias from passing the REV check;
    // the real FROM list is not changed.
    int index = bsFromClause.toString().indexOf(bom_rev);
    if (index >= 0)
    {
      bsFromClause.replace(index, index + bom_rev.length(), "");
    }

    
    
    if ((whereString.indexOf("REV.LATEST_FLAG") > 0) && bsFromClause.toString().indexOf(revTable.toString()) < 0)
    {
      fromClause.add(revTable);
    }
    if (this.m_hasSiteAttOutput)
    {
      SQLExpr siteRevTable = q.table("REV", "SITE_REV");
      fromClause.add(siteRevTable);
    }
    return 1;
  }

  public int whereClauseSpecialHandler(QueryBuilder qb)
  {
    //Adding Join for REV.LATEST_FLAG in case of Site attribute map handling.
    if (this.m_hasSiteAttOutput)
    {
      //ITEM_SITES.ITEM=SITE_REV.ITEM(+)

      SQLExpr siteRevExpr = qb.column("ITEM_SITES", "ITEM").eq(qb.column("SITE_REV", "ITEM(+)")); //$NON-NLS-1$ //$NON-NLS-2$

      //ITEM_SITES.SITE=SITE_REV.SITE(+)
      siteRevExpr = siteRevExpr.and(qb.column("ITEM_SITES", "SITE").eq(qb.column("SITE_REV", "SITE(+)"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      //SITE_REV.LATEST_FLAG(+)=1
      siteRevExpr = siteRevExpr.and(qb.column("SITE_REV", "LATEST_FLAG(+)").eq(SQLExpr.number(1L)));
      siteRevExpr = siteRevExpr.closeGroup(1).openGroup(1);
      SQLExpr expr = qb.where();
      if (expr != null)
        qb.where(expr.and(siteRevExpr));
      else
        qb.where(siteRevExpr);
    }

    {
      SQLExpr.ListExpr from = qb.getFrom();
      String fromString = from.toString();
      // Runs only when FROM contains SUBSTANCE_MAP and ",MATERIAL_DECLARATION_MAP" with its
      // leading comma. The join it adds is an inner join, with no (+).
      if ((fromString.indexOf("SUBSTANCE_MAP") >= 0) && (fromString.indexOf(",MATERIAL_DECLARATION_MAP") >= 0))
      {
        SQLExpr expr = qb.where();
        SQLExpr exprSub = qb.column("MATERIAL_DECLARATION_MAP", "ID"); //$NON-NLS-1$
        exprSub = exprSub.eq(qb.column("SUBSTANCE_MAP", "COMPOSITION_ID")); //$NON-NLS-1$
        exprSub.closeGroup(1).openGroup(1);
        qb.where(expr.and(exprSub));
      }
    }

    // Selecting site attribute 12205 makes the whole query distinct.
    if (forceDistinct(qb))
    {
      qb.setUnique(true);
    }

    // Join ASL_MAP to the latest released change when no version attribute is selected
    SQLExpr.ListExpr fromClause = qb.getFrom();
    StringBuffer bsFromClause = new StringBuffer(fromClause.toString());
    // Each FROM entry is trimmed and compared case-insensitively to ASL_MAP.
    String[] tableNames = AgileUtil.split(bsFromClause.toString());
    boolean hasVersionTable = false;
    for (int ii = 0; ii < tableNames.length; ii++)
    {
      if (tableNames[ii].trim().compareToIgnoreCase("ASL_MAP") == 0)
      {
        hasVersionTable = true;
      }
    }
    boolean hasVersionInSelect = false;
    int ii;
    for (ii = 0; ii < m_attList.length; ii++)
    {
      if (attrInVersionSpecificSearch(m_attList[ii]))
      {
        hasVersionInSelect = true;
        break;
      }
    }
    // Only when ASL_MAP is in FROM and none of 1006, 1014 or 1149 is selected is it outer-joined
    // to the item's latest released change.
    if (hasVersionTable && !hasVersionInSelect)
    {
      SQLExpr versionExpr = qb.column("ITEM_P2P3_QUERY", "LATEST_RELEASED_ECO").eq(qb.column("ASL_MAP", "OBJECT_CHANGE(+)"));
      SQLExpr expr = qb.where();
      if (expr != null)
        qb.where(expr.and(versionExpr));
      else
        qb.where(versionExpr);
    }

    return 1;
  }

  public boolean attrInVersionSpecificSearch(int att)
  {
    switch (att)
    {
      case 1006:
      case 1014:
      case 1149:
        return true;
    }

    return false;
  }
  
  @Override
  public String postSQLGenerated(QueryExecutionParamsServer params, String originalSQL) {
    
    // Each rewrite below is done in order on the output of the base class.
    String sql = super.postSQLGenerated(params, originalSQL);
    
    // When the revision is selected, drop the latest released change mapping for attachments
    boolean hasVersionInSelect = false;
    for (int ii = 0; ii < m_attList.length; ii++)
    {
      if (1014 == (m_attList[ii]))
      {
        hasVersionInSelect = true;
        break;
      }
    }
        
    // upperSql is the working copy and is not upper-cased, so every match below is case-sensitive.
    String upperSql = sql;
    if (hasVersionInSelect) 
    {
      int attachIndex = upperSql.indexOf("ATTACHMENT_FULL_MAP");
      if(attachIndex != -1) 
      {
        String itemTAble = "ITEM_P2P3_QUERY";
        // The "(+)" form is removed first because the plain form is its prefix; removing the plain
        // form first would leave a stray "(+)" behind.
        String latestECOMapping = "AND " + itemTAble  + ".latest_released_eco = ATTACHMENT_FULL_MAP.PARENT_ID2(+)";
        int whereIndex = upperSql.indexOf(latestECOMapping);
        if(whereIndex != -1) {
          // replace 
          upperSql = QueryUtil.stringReplace(upperSql, latestECOMapping, " ");
        }
        latestECOMapping = "AND " + itemTAble  + ".latest_released_eco = ATTACHMENT_FULL_MAP.PARENT_ID2";
        whereIndex = upperSql.indexOf(latestECOMapping);
        if(whereIndex != -1) {
          // replace 
          upperSql = QueryUtil.stringReplace(upperSql, latestECOMapping, " ");
        }
      }
    }
    
    // When PRICELINE appears, the equality join on DEFAULT_CHANGE becomes ">=", so price lines
    // with a CHANGE_IN up to the default change can match.
    int aIndex = upperSql.indexOf("PRICELINE");
    if(aIndex != -1) {
      String pricelineMapping = "PRICE_RELATIONSHIP.DEFAULT_CHANGE = PRICELINE.CHANGE_IN(+)";
      String newPricelineMapping = "PRICE_RELATIONSHIP.DEFAULT_CHANGE >= PRICELINE.CHANGE_IN(+)";
      int whereIndex = upperSql.indexOf(pricelineMapping);
       if(whereIndex != -1) {
         upperSql = QueryUtil.stringReplace(upperSql, pricelineMapping, newPricelineMapping);
       }
    }
    
    // Option bit 12 replaces every ITEM_P2P3_QUERY.LATEST_RELEASED_ECO reference with
    // DEFAULT_CHANGE. The presence test looks at sql, but the replacement works on upperSql.
    if( params.specificSearchOptions != null && params.specificSearchOptions.get( 12 ))
    {
      String pricelineMapping = "ITEM_P2P3_QUERY.LATEST_RELEASED_ECO";
      String newPricelineMapping = "ITEM_P2P3_QUERY.DEFAULT_CHANGE";
      int whereIndex = sql.indexOf(pricelineMapping);
      if( whereIndex != -1 )
      {
        upperSql = QueryUtil.stringReplace(upperSql, pricelineMapping, newPricelineMapping);
      }
    }
    
    // Renames the table only when it is followed by a space, a dot or a comma. Example: "FROM
    // ITEM_P2P3_QUERY, X" becomes "FROM ITEM_P2P3_QUERY_All_REV, X".
    if (this.isQueryAllRev() )
    {
      upperSql = QueryUtil.stringReplace(upperSql , "ITEM_P2P3_QUERY " , "ITEM_P2P3_QUERY_All_REV " );
      upperSql = QueryUtil.stringReplace(upperSql , "ITEM_P2P3_QUERY." , "ITEM_P2P3_QUERY_All_REV.");
      upperSql = QueryUtil.stringReplace(upperSql , "ITEM_P2P3_QUERY," , "ITEM_P2P3_QUERY_All_REV,");      
    }
   
    
    return upperSql;
  }
 
  protected String getACSAdditionalWhereClause(QueryExecutionParamsServer params, String tableAlias)
  {
    
    // The fragment starts with " AND ", so it is appended to an existing where clause and joins on
    // the REVID column of tableAlias.
    return " AND " + "OUTBOUND_TRACK.REV_ID = " + tableAlias + ".REVID ";
  }
  
  @Override
  public String getAttachFlagColumn ()
  {
    return "REV_FLAGS";
  }

  public int getAttachFlagIndex()
  {
    return 1;
  }

  protected boolean forceDistinct(QueryBuilder qb)
  {
    SQLExpr.ListExpr select;
    select = qb.getSelect();
    // The cast to Long assumes every attribute expression in the select list carries a Long id.
    Iterator itr = select.getExpressions().iterator();
    while(itr.hasNext())
    {
      Expr expr = (Expr)itr.next();
      if((expr instanceof com.jalvono.admin.metadata.SQLExpr.AttributeExpr) && (((Long)((com.jalvono.admin.metadata.SQLExpr.AttributeExpr)expr).getId()).intValue() == 12205))
      {
         return true;
      }
    }
    return false;
  }
  
  public boolean isQueryAllRev()
  {
    return isQueryAllRev;
  }  
  
  public boolean isQueryMCOReleasedRev()
  {
    return isQueryMCOReleasedRev;
  }

  protected void setParameters(QueryExecutionParamsServer params)
  {
    // A null options set leaves both modes false. Bit 10 selects all revisions and bit 11 selects
    // MCO-released revisions. Until this runs, both flags keep their initial false values.
    BitSet options = params.specificSearchOptions;
    isQueryMCOReleasedRev = (options == null) ? false : options.get(11);
    isQueryAllRev = options == null ? false : options.get(10);
    
  }

  public static void main(String[] args)
  {
    // The test input "aaa" matches none of the patterns, so handlingOuterJoin returns it
    // unchanged.
    QueryCacheResultItem qI = new QueryCacheResultItem(null, 1);
    qI.handlingOuterJoin("aaa");
  }
  
  /**
   * Keys are a manufacturer name or "name::partnumber", and values are Boolean discovery results
   * kept for this instance's lifetime.
   */
  private HashMap discMfrPriv = new HashMap();
  private HashMap discMfrPartPriv = new HashMap();
  
  private boolean isQueryAllRev = false;
  private boolean isQueryMCOReleasedRev = false;
}
