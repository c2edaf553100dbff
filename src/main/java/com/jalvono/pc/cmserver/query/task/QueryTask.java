/*
 * Scheduled task that, inside a user transaction, checks how many IDs remain in two database
 * sequences and records threshold notifications, then purges stale unnamed saved queries and old
 * simple query history. execute starts the transaction and calls QueryCleanUp, which first calls
 * checkAgileObjectSequenceUsage and then runs its own sequence check and the deletes. Both
 * sequence checks follow one pattern: the IDs left below the int maximum are compared with a
 * descending list of thresholds and with the last value already notified, which is read back from
 * notify_history rows. Each private method opens and closes its own connection.
 */
package com.jalvono.pc.cmserver.query.task;

import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.server.eventmgr.ITask;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

public class QueryTask implements ITask
{
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(QueryTask.class.getName());	
	/**
	 * Read once when the class loads, so a later change to the logger level does not affect the
	 * guarded debug and error calls.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled(); 
	
	/**
	 * @see com.jalvono.common.server.eventmgr.ITask#isTaskExecutionValid()
	 */
	public boolean isTaskExecutionValid()
	{
		return true;
	}

	/**
	 * Runs the query clean-up inside a user transaction.
	 *
	 * @param obj the scheduled event
	 * @return the clean-up status, or -1 on failure
	 */
	public int execute(BaseScheduledEvent obj)
	{
		LOG.debug("***** Query Task CALLED *****\n");
		// Only action 1 does any work; any other action falls through to the failure log and
		// returns -1 without opening a transaction.
		if (obj.getAction() == 1)
		{
			UserTransaction tx = null;
			try
			{
				tx = ServerAdapter.getServerAdapter().getUserTransaction();
				tx.begin();
				// The transaction is committed even when QueryCleanUp reports -1, because that
				// status comes back as a return value rather than an exception.
				int status = QueryCleanUp();
				tx.commit();
				LOG.debug("***** Query Task FINISHED With Status " + status + "*****\n");
				return status;
			}
			catch (Throwable t)
			{
				// Any throwable, including one from begin or commit, is printed and the
				// transaction is rolled back if it was obtained; a failed rollback is ignored and
				// -1 is returned.
				t.printStackTrace();
				try
				{
					if (tx != null)
						tx.rollback();
				}
				catch (SystemException se)
				{
					// nothing to do
				}
			}
		}
		LOG.debug("***** Query Task FAILED *****\n");
		return -1;
	}


	private int QueryCleanUp()
	{
		Connection conn = null;
		PreparedStatement preps = null;
		Statement ps = null;
		ResultSet rset = null;

		// Descending limits on the remaining IDs; the bands they form do not overlap, so a run
		// notifies for at most one of them.
		int QuerySeqTreshold[] = {100000000,50000000,10000000,5000000,1000000};				
		
		// Runs first on its own connection and swallows its own errors, so the purge below goes
		// ahead whatever it hits.
		checkAgileObjectSequenceUsage();
		//fire a notification if the Query squence is running out of range
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			
			String lastNumber = "SELECT LAST_NUMBER FROM USER_SEQUENCES WHERE SEQUENCE_NAME='QUERY_ID_SEQ'";
			preps = conn.prepareStatement(lastNumber);
			rset = preps.executeQuery();
			long lNumber = 0;
			while(rset.next()){
				lNumber = rset.getLong(1);
			}
			// IDs left before Integer.MAX_VALUE: a LAST_NUMBER of 2140000000 leaves 7483647. With
			// no row found the remainder is the full 2147483647, above every threshold.
			lNumber = 2147483647 - lNumber;
			
			
			// Reads the threshold value of the newest query-sequence notification: flag 2 and
			// attribute 2000018337 match what the inserts below write, and rownum=1 over the
			// hisid-descending subquery keeps only the latest row; with no such row the value
			// stays "0".
			String remainSeqIdsSQL = "select s.value from (select value from notify_history,notify_history_att where notify_history.id=notify_history_att.hisid " +
			"and notify_history.eventid=622 and notify_history_att.attid=2000018337  and flag=2 order by notify_history_att.hisid desc) s where rownum=1";
			preps = conn.prepareStatement(remainSeqIdsSQL);
			rset = preps.executeQuery();
			String remainSeqidsNotified = "0";
			while(rset.next()){
				remainSeqidsNotified = rset.getString(1);
			}
			LOG.debug("Query task::remainSeqidsNotified="+remainSeqidsNotified);
			
			
			// The first four entries form bands (T[i+1], T[i]], and the last one fires at or below
			// its value; a band fires only when its T[i] differs from the last notified value.
			// Example: 7483647 lies in (5000000, 10000000], so i=2 notifies at 10000000 unless
			// that was the latest value, and later runs in the same band stay quiet. A non-numeric
			// stored value makes parseInt throw into the catch below.
			for(int i=0;i<QuerySeqTreshold.length;i++){
				if(((i+1)<QuerySeqTreshold.length && lNumber<=QuerySeqTreshold[i] && lNumber>QuerySeqTreshold[i+1] && Integer.parseInt(remainSeqidsNotified)!=QuerySeqTreshold[i])||
						((i == QuerySeqTreshold.length-1) && lNumber<=QuerySeqTreshold[QuerySeqTreshold.length-1] && Integer.parseInt(remainSeqidsNotified)!=QuerySeqTreshold[i])){
					//create remain Query sequence notification
					if(DEBUG){LOG.debug("^^^^^^^^^^^^^^^^Send notification at "+QuerySeqTreshold[i]+" after trigger the threshold of query sequence");}
					// One new history ID links the header row and both attribute rows in this
					// batch.
					int seqID = IDGenerator.getNextID(27);
					String notif_history = "insert into notify_history (id,eventid,processed,created,flag) values ("+seqID+",622,2,sysdate,"+2+")";
					LOG.debug(notif_history);
					ps = conn.createStatement();
					ps.addBatch(notif_history);
					
					String notif_his_att1 = "insert into notify_history_att(hisid,attid,value) values ("+seqID+","+2000018332+",'Query Sequence IDs')";
					LOG.debug(notif_his_att1);
					ps.addBatch(notif_his_att1);
					
					String notif_his_att2 = "insert into notify_history_att(hisid,attid,value) values ("+seqID+","+2000018337+","+QuerySeqTreshold[i]+")";
					LOG.debug(notif_his_att2);
					ps.addBatch(notif_his_att2);
					ps.executeBatch();
				}					
			}			
			
		}
		catch (Exception e) {			
			// Failures in the sequence check are only printed, so the purge still runs; a
			// connection opened before the failure is reused below.
			e.printStackTrace();
		}
		
		try
		{
			// Combine ID's since we use the same combined criteria for each
			// delete
			if (conn == null)
				conn = ConnectionFactory.getFactory().getConnection();
			// Stale queries are those with an ID above 548 and no name, or named with their own ID
			// as text, that are not foldered under class 5, not used as a report's criteria, and
			// last updated more than a day ago.
			String queryIDs = "(SELECT ID FROM QUERY "
				+ " WHERE ( (ID > " + 548 + " AND "
				+ "NAME IS NULL) OR " + DAOUtil.toChar("ID") + " = NAME " + ")"
				+ "AND ID NOT IN (SELECT OBJECTID FROM FOLDERING WHERE CLASSID = 5) "
				+ " AND ID NOT IN (SELECT CRITERIA_ID FROM REPORT WHERE CRITERIA_ID IS NOT NULL) "
				+ " AND sysdate - 1 > LAST_UPD) ";
			// Delete from all of the tables
			String deleteCriterias = "DELETE FROM CRITERIA WHERE QUERY_ID IN " + queryIDs;
			String deleteSelectLists = "DELETE FROM SELECT_LIST WHERE QUERY_ID IN " + queryIDs;
			String deleteQueries = "DELETE FROM QUERY WHERE ID IN " + queryIDs;
			// History rows are aged out on their own, with no link to the query IDs.
			String deleteSimpleQueries = "DELETE FROM SIMPLE_QUERY_HISTORY WHERE sysdate - 1 > CREATED ";

			// Criteria and select lists are deleted before QUERY because each statement re-runs
			// the ID subquery; once the QUERY rows were gone, later subqueries would no longer
			// match them and their child rows would remain.
			ps = conn.createStatement();
			ps.addBatch(deleteCriterias);
			ps.addBatch(deleteSelectLists);
			ps.addBatch(deleteQueries);
			ps.addBatch(deleteSimpleQueries);
			ps.executeBatch();

		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			if (DEBUG){
				LOG.error("***** Query Task FAILED *****\n");
			}
			return -1;
		}
		finally
		{
			// A failure while closing returns -1 from the finally block, which replaces the 4
			// returned on success.
			try
			{
				if (rset != null)
					rset.close();
				if (ps != null)
					ps.close();
				if(preps != null)
					preps.close();
				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if (DEBUG)
				{
					LOG.error("***** Query Task FAILED *****\n");
				}
				return -1;
			}
			LOG.debug("***** Query Task FINISHED *****\n");		
		}
		// 4 marks a completed run, and execute passes it back as the task status.
		return 4;
	}
	/**
	 * Same threshold notification as for the query sequence, here for AGILEOBJECTIDSEQUENCE with
	 * flag 1, but skipped whenever USER_SEQUENCES lists GAP_SEQ; every exception is printed and
	 * swallowed so the caller carries on.
	 */
	private void checkAgileObjectSequenceUsage()
	{
		Connection conn = null;
		PreparedStatement preps = null;
		Statement ps = null;
		ResultSet rset = null;

		int AgileObjectSeqTreshold[] = {100000000,50000000,10000000,5000000,1000000};				
		
		//fire a notification if the agileobject squence is running out of range
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String checkgapcollected = "SELECT LAST_NUMBER FROM USER_SEQUENCES WHERE SEQUENCE_NAME='GAP_SEQ'";
			preps = conn.prepareStatement(checkgapcollected);
			rset = preps.executeQuery();
			boolean gap_collected = false;
			// Any row means GAP_SEQ exists; only its presence is used, not its number.
			while (rset.next()) {
				gap_collected = true;
			}
			if(!gap_collected){//if no GAP collected
				String lastNumber = "SELECT LAST_NUMBER FROM USER_SEQUENCES WHERE SEQUENCE_NAME='AGILEOBJECTIDSEQUENCE'";
				preps = conn.prepareStatement(lastNumber);
				rset = preps.executeQuery();
				long lNumber = 0;
				while(rset.next()){
					lNumber = rset.getLong(1);
				}
				lNumber = 2147483647 - lNumber;
				
				
				String remainSeqIdsSQL = "select s.value from (select value from notify_history,notify_history_att where notify_history.id=notify_history_att.hisid " +
				"and notify_history.eventid=622 and flag=1 and notify_history_att.attid=2000018337  order by notify_history_att.hisid desc) s where rownum=1";
				preps = conn.prepareStatement(remainSeqIdsSQL);
				rset = preps.executeQuery();
				String remainSeqidsNotified = "0";
				while(rset.next()){
					remainSeqidsNotified = rset.getString(1);
				}
				LOG.debug("Monitor AGILEOBJECTIDSEQUENCE usage Task::remainSeqidsNotified="+remainSeqidsNotified);
				
				
				for(int i=0;i<AgileObjectSeqTreshold.length;i++){
					if(((i+1)<AgileObjectSeqTreshold.length && lNumber<=AgileObjectSeqTreshold[i] && lNumber>AgileObjectSeqTreshold[i+1] && Integer.parseInt(remainSeqidsNotified)!=AgileObjectSeqTreshold[i])||
							((i == AgileObjectSeqTreshold.length-1) && lNumber<=AgileObjectSeqTreshold[AgileObjectSeqTreshold.length-1] && Integer.parseInt(remainSeqidsNotified)!=AgileObjectSeqTreshold[i])){
						//create remain AGILEOBJECTIDSEQUENCE notification
						if(DEBUG){LOG.debug("^^^^^^^^^^^^^^^^Send notification at "+AgileObjectSeqTreshold[i]+" after trigger the threshold of AGILEOBJECTIDSEQUENCE");}
						int seqID = IDGenerator.getNextID(27);
						String notif_history = "insert into notify_history (id,eventid,processed,created,flag) values ("+seqID+",622,2,sysdate,"+1+")";
						LOG.debug(notif_history);
						ps = conn.createStatement();
						ps.addBatch(notif_history);
						
						String notif_his_att1 = "insert into notify_history_att(hisid,attid,value) values ("+seqID+","+2000018332+",'AGILEOBJECTIDSEQUENCE')";
						LOG.debug(notif_his_att1);
						ps.addBatch(notif_his_att1);
						
						String notif_his_att2 = "insert into notify_history_att(hisid,attid,value) values ("+seqID+","+2000018337+","+AgileObjectSeqTreshold[i]+")";
						LOG.debug(notif_his_att2);
						ps.addBatch(notif_his_att2);
						ps.executeBatch();
					}					
				}
				
			}
								
		}
		catch (Exception e) {			
			e.printStackTrace();
		}finally
		{
			try
			{
				if (rset != null)
					rset.close();
				if (ps != null)
					ps.close();
				if(preps != null)
					preps.close();
				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if (DEBUG)
				{
					LOG.error("***** Monitor AGILEOBJECTIDSEQUENCE usage Task FAILED *****\n");
				}
			}
		}
	}
}
