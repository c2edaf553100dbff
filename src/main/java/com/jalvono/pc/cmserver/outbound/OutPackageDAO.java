/*
 * Supplies the outbound package settings to the route DAO base class: create and delete flags, the
 * attributes it creates itself, the extra delete SQL, and the ID and flag maps. It also names the
 * date columns and hands out the per-table DAO singletons. Both history and change history are
 * served by one OutPackageHistoryDAO instance.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class OutPackageDAO extends BaseRouteDAO
{
  private static OutPackageDAO m_instance = new OutPackageDAO();

  static OutPackageDAO getInstance()
  {
    return m_instance;
  }

  private OutPackageDAO()
  {
    // private to prevent use of the constructor directly

  }

  protected int getCreateFlags()
  {
		return 11;
  }

  protected int getDeleteFlags()
  {
		return 927;
  }

  /**
   * The base class is asked first. After that only 12672 and 12673 are claimed, which the cover
   * page DAO stores as subclass and number.
   */
  protected boolean attCustomCreate(IClientContext hContext,
                                       int attID, int subClass,
                                       String savingTableName)
  {
    if ( super.attCustomCreate(hContext,attID,subClass,savingTableName) )
    {
      return true;
    }

    boolean retVal = false;
    switch (attID)
    {
      case 12672:
      case 12673:
        retVal = true;
        break;
      default:
        retVal = false;
    }
    return retVal;
  }

  /**
   * Appends three deletes in order, all keyed on the same ID; classID is not used. For objectID
   * 42, this removes the outbound row with ID 42 and the outbound_objects and outbound_wheresent
   * rows with outbound_ID 42.
   */
  protected SQLStatement getMultiDeleteSQL(int objectID,int classID)
  throws CMAppException
  {
    SQLStatement sql = new SQLStatement();
    // additional tables
    sql.appendDeleteStatement("outbound");
    sql.append(new SQLCondition("ID",objectID));

    sql.appendDeleteStatement("outbound_objects");
    sql.append(new SQLCondition("outbound_ID", objectID));

    sql.appendDeleteStatement("outbound_wheresent");
    sql.append(new SQLCondition("outbound_ID", objectID));
    return sql;
  }

  public int getBaseClassID()
  {
    return 12650;
  }

  /**
   * Slots 3 and 4 both resolve to 12671, the originator attribute set by
   * OutPackageCoverPageDAO.setOriginator. The date and status attributes match the IDs tagged in
   * its loadTable.
   */
  protected void setupIDMapping()
  {
    setIDMap(0,0);
    setIDMap(1,12676);
    setIDMap(2,12674);
    setIDMap(3,12671);
    setIDMap(4,12671);
    setIDMap(5,12677);  // date originated
    setIDMap(6,-1000);
    setIDMap(7,12678);  // release date
    setIDMap(8,8901);
  }

  protected void setupFlagMapping()
  {
    setFlagMap(0,2);
    setFlagMap(1,3);
    setFlagMap(2,11);
    setFlagMap(3,12);
    setFlagMap(4,14);
  }

  /**
   * Names the OUTBOUND_P2 columns that the cover page query reads.
   */
  public String getCreateDateColumn()
  {
    return "DATE_ORIGINATED";
  }

  public String getReleaseDateColumn()
  {
    return "DATE_RELEASED";
  }

	@Override
	public String getInReviewColumn()
	{
		//Not Implemented
		return null;
	}

	public BaseCoverPageDAO getCoverPageDAO()
  {
    return OutPackageCoverPageDAO.getInstance();
  }

  public BasePageTwoDAO getPageTwoDAO()
  {
    return OutPackagePageTwoDAO.getInstance();
  }

  public BasePageThreeDAO getPageThreeDAO()
  {
    return OutPackagePageThreeDAO.getInstance();
  }

  public BaseAttachmentDAO getAttachmentDAO()
  {
    return OutPackageAttachmentDAO.getInstance();
  }

  public BaseHistoryDAO getHistoryDAO()
  {
    return OutPackageHistoryDAO.getInstance();
  }

  public BaseSignoffDAO getSignoffDAO()
  {
    return OutPackageSignoffDAO.getInstance();
  }

  /**
   * Returns the same instance as getHistoryDAO.
   */
  public BaseChangeHistoryDAO getChangeHistoryDAO()
  {
    return OutPackageHistoryDAO.getInstance();
  }

}
