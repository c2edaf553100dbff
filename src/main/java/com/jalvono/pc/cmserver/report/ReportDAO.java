/*
 * Singleton data access for report objects, layered on BaseObjectDAO. It sets the current date
 * into two date attributes at creation, names the attributes created by custom code, and returns
 * fixed create and delete flag values. When a report is deleted, it extends the base delete
 * statement to remove its query, layout, template and scheduling rows. All page DAO getters return
 * null.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

public class ReportDAO extends BaseObjectDAO
{
	private static ReportDAO m_instance = new ReportDAO();

	public static ReportDAO getInstance()
	{
		return m_instance;
	}

	private ReportDAO() {}

	/**
	 * Attributes 8076 and 8077, the same IDs the cover page fills from CREATE_DATE and
	 * MODIFY_DATE, both receive the current date in database format. Every other attribute falls
	 * back to the base class.
	 */
	protected String appendCreateAttValue(IClientContext hContext, int subclass, CMAttInfo att)
        throws CMAppException
    {
        switch(att.getBaseID())
        {
        case 8076:
        case 8077:
            return AServerDate.DBToDateFormat(AServerDate.formatCurrentDate());

        default:
            return super.appendCreateAttValue(hContext, subclass, att);
        }
    }

	/**
	 * Returns true only for these five attribute IDs, whatever the subclass or table name. The
	 * list includes the folder (8019) and name (8071) columns loaded by the cover page.
	 */
	protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName)
	{
		switch(attID)
		{
		case 8019:
		case 8071:
		case 8073:
		case 8180:
		case 2000007866:
			return true;

		default:
			return false;
		}
	}

	protected int getCreateFlags()
    {
        return 7;
    }
    protected int getDeleteFlags()
    {
    	 return 63;
    }
	protected SQLStatement getMultiDeleteSQL(int objectID, int classID)
        throws CMAppException
    {
		// Starts from the base statement and appends further deletes to it.
		SQLStatement sql = super.getMultiDeleteSQL(objectID, classID);
		switch(classID)
		{
		// Only class 8020 owns a saved query. Its ID comes from the report service, using the
		// client context of the current thread.
		case 8020:
			//clean query
			int queryId = -1;
			IClientContext hContext = ThreadContext.getClientContext();
			queryId = IReportService.INSTANCE.getReportID(hContext, new CMObjectKey(classID, objectID));
			// A non-positive ID means no query, so the query, criteria and select_list deletes are
			// skipped.
			if(queryId > 0){
				sql.appendDeleteStatement("query");
				sql.append(new SQLCondition("id", queryId));
				//clean criteria
				sql.appendDeleteStatement("criteria");
				sql.append(new SQLCondition("query_id", queryId));	
				//clean select_list
				sql.appendDeleteStatement("select_list");
				sql.append(new SQLCondition("query_id", queryId));
			}
			break;
			
		default:
			break;			
		}
		//clean report_layout table
		sql.appendDeleteStatement("report_layout");
		sql.append(new SQLCondition("report_id", objectID));
		//clean report_template
		sql.appendDeleteStatement("report_template");
		sql.append(new SQLCondition("report_id", objectID));
		//clean scheduled_event: recurrence and scheduled_event
		sql.appendDeleteStatement("recurrence");
		sql.append(new SQLCondition("id", "in", 
				"select RECURRENCE_ID from scheduled_event where SPECIFIC_ID = "+objectID));
		sql.appendDeleteStatement("scheduled_event");
		sql.append(new SQLCondition("specific_id", objectID));
		return sql;
    }

	public int getBaseClassID()
	{
		return 3091;
	}

	public BaseCoverPageDAO getCoverPageDAO()
	{
		return null;
	}

	public BasePageTwoDAO getPageTwoDAO()
	{
		return null;
	}

	public BasePageThreeDAO getPageThreeDAO()
	{
		return null;
	}

    public BaseAttachmentDAO getAttachmentDAO()
    {
        return null;
    }

	public BaseHistoryDAO getHistoryDAO()
	{
		return null;
	}


}
