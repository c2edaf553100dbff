/*
 * Keeps a static registry of named JDBC connection pools. Each pool is an ObjectPool whose create
 * opens a DriverManager connection and wraps it in a LocalConnection stamped with the pool id and
 * timeouts. register builds one pool per id and starts a daemon timer that periodically runs
 * cleanUp to expire connections that fail validation. unregister expires every pooled connection,
 * cancels that timer and drops the id. Callers look a pool up with getInstance, then check out
 * connections with getConnection or run parameterized SQL through executeQuery and executeUpdate.
 */
package com.jalvono.util.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GenericConnectionFactory extends ObjectPool {

	/**
	 * Static and shared by every pool: maps each registered id to its factory.
	 */
	private static Hashtable registry = new Hashtable();
	private String id;
	private String driver;
	private String url;
	private String uid;
	private String pwd;
	private Timer cleanupTimer;

	public static final long DEFAULT_IDLE_TIMEOUT = 30 * 60 * 1000; // 30 mins
	public static final long DEFAULT_LIFETIME = 2 * 60 * 60 * 1000; // 2 hrs
	public static final long ONE_MINUTE = 60 * 1000;

	private static long idleTimeout = DEFAULT_IDLE_TIMEOUT;
	private static long lifetime = DEFAULT_LIFETIME;
	
	static {
		try {
			// The property is in minutes, so "45" gives 45 * 60000 = 2,700,000 ms; a missing value
			// makes parseInt throw, and any failure leaves the default.
			idleTimeout = Integer.parseInt(AgileUtil.getProperty("connection.idle.timeout")) * ONE_MINUTE;	
		}
		catch (Exception ignore) { }
		
		try {
			lifetime = Integer.parseInt(AgileUtil.getProperty("connection.lifetime")) * ONE_MINUTE;	
		}
		catch (Exception ignore) { }
	}
	
	private GenericConnectionFactory(String driver, String url, String uid, String pwd) {
		try {
			// Loads the driver class so DriverManager can use it; a missing class is only printed,
			// so construction still succeeds.
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		this.url = url;
		this.uid = uid;
		this.pwd = pwd;
	}

	public static void register(
		String id,
		String driver,
		String url,
		String uid,
		String pwd) {
		if (isDebug) {
			System.out.println(
				"==> GenericConnectionFactory : Registering ["
					+ id
					+ "]["
					+ driver
					+ "]["
					+ url
					+ "]");
		}
		// The first registration for an id wins; a later call with the same id keeps the existing
		// pool and ignores the new connection settings.
		if (registry.containsKey(id)) {
			if (isDebug) {
				System.out.println(
					"==> GenericConnectionFactory : [" + id + "] already exists. Registering...");
			}
			return;
		}
		GenericConnectionFactory dbMgr =
			new GenericConnectionFactory(driver, url, uid, pwd);
		dbMgr.id = id;
		registry.put(dbMgr.id, dbMgr);
		dbMgr.startCleanUpTask();
	}

	private void startCleanUpTask() {
		// Start the time task
		// which checks for the connection validation.
		long period = lifetime > idleTimeout ? idleTimeout : lifetime;
		// A daemon timer, so it does not keep the JVM alive; each pool owns its own timer thread.
		cleanupTimer = new Timer(true);
		cleanupTimer.scheduleAtFixedRate(new CleanUpTask(), period, period);
	}

	public static void unregister(String id) {
		if (isDebug) {
			System.out.println(
				"==> GenericConnectionFactory : Unregistering ["
					+ id
					+ "]. Force closing all connection.");
		}
		getInstance(id).expireAll();
		getInstance(id).cleanupTimer.cancel();
		registry.remove(id);
	}

	public void unregister() {
		unregister(id);
	}

	public static GenericConnectionFactory getInstance(String id) {
	
		return (GenericConnectionFactory) registry.get(id);
	}

	public Connection getConnection() throws SQLException {
		Connection conn = null;
		try {
			// Any failure from checkOut or create is printed and rethrown as an SQLException that
			// carries only the message.
			conn = (Connection) super.checkOut();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage());
		}
		return conn;
	}
	/**
	 * Returns one Object[col] per row, reading JDBC columns 1 to col. For example, three rows with
	 * col 2 give an Object[3][2]. It returns null when there are no rows or when an SQLException
	 * occurs, because the error is printed rather than thrown.
	 */
	public Object[][] executeQuery(String sql, int col, Object[] param) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Object[][] data = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql);
			if (param != null) {
				for (int i = 0; i < param.length; i++) {
					// JDBC parameter indexes start at 1, so param[0] binds to the first '?'.
					ps.setObject(i + 1, param[i]);
				}
			}
			rs = ps.executeQuery();
			Vector vRows = new Vector();
			while (rs.next()) {
				Object[] cols = new Object[col];
				for (int i = 1; i <= col; i++) {
					cols[i - 1] = rs.getObject(i);
				}
				vRows.addElement(cols);
			}
			if (isDebug) {
				System.out.println(
					"==> GenericConnectionFactory["
						+ id
						+ "].executeQuery() = "
						+ vRows.size()
						+ " rows.");
			}
			if (vRows.size() > 0) {
				data = new Object[vRows.size()][];
				for (int i = 0; i < vRows.size(); i++) {
					data[i] = (Object[]) vRows.elementAt(i);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				// This calls close on the pooled wrapper; the physical close happens only in
				// expire.
				if (conn != null)
					conn.close();
			} catch (SQLException innerException) {
				innerException.printStackTrace();
			}
		}
		return data;
	}
	
	public int executeUpdate(String sql, Object[] param) {
		Connection conn = null;
		int rowsUpdated = 0;
		try {
			conn = this.getConnection();
			rowsUpdated = executeUpdate(conn, sql, param);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				// If getConnection failed, conn is null and the resulting exception is swallowed
				// here; the method then returns 0.
				conn.close();
			} catch (Exception ignore) {}
		}
		return rowsUpdated;
	}
	
	/**
	 * The caller owns conn; only the statement is closed here. A failed statement is thrown to the
	 * caller.
	 */
	public int executeUpdate(Connection conn, String sql, Object[] param) throws SQLException {
		if (isDebug) {
			System.out.println("==> GenericConnectionFactory.executeUpdate()");
		}

		PreparedStatement ps = null;
		int rowsUpdated = 0;
		try {
			ps = conn.prepareStatement(sql);
			if (param != null) {
				for (int i = 0; i < param.length; i++) {
					if (isDebug) {
						System.out.println(
							"Setting object : "
								+ i
								+ ". "
								+ param[i]
								+ " ["
								+ (param[i] == null
									? "null"
									: param[i].getClass().getName())
								+ "]");
					}
					if (param[i] == null) {
						// Null arguments are bound as SQL NULL typed INTEGER.
						ps.setNull(i + 1, Types.INTEGER);
					} else {
						ps.setObject(i + 1, param[i]);
					}
				}
			}
			rowsUpdated = ps.executeUpdate();
		} catch (SQLException e) {
			System.out.println("==> [GenericConnectionFactory.executeUpdate()] " + e.getMessage());
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return rowsUpdated;
	}	

	/**
	 * Inner class, so run calls this factory's synchronized cleanUp, which cannot overlap checkOut
	 * or checkIn on the same pool.
	 */
	class CleanUpTask extends TimerTask {
		
		@Override
		public void run() {
			if (isDebug()) {
				System.out.println("The Cleanup Task starts at " + new java.util.Date() );
			}
			cleanUp();
		}
	}
	
	@Override
	public PoolableObject create() throws SQLException {
		LocalConnection lConnection =
			new LocalConnection(DriverManager.getConnection(url, uid, pwd));

		lConnection.setCreatorID(id);
		lConnection.setCreatedTime(System.currentTimeMillis());
		lConnection.setIdleTimeout(idleTimeout);
		// These values come from the static settings, so every connection from every pool gets the
		// same timeouts.
		lConnection.setLifetime(lifetime);
		
		return lConnection;
	}
	@Override
	public boolean validate(PoolableObject o) {
		// A null object and one whose isValid returns false are both rejected, which makes cleanUp
		// and checkOut expire them.
		if (o == null || !o.isValid()) {
			return false;
		}
		return true;
	}
	@Override
	public void expire(PoolableObject o) {
		((LocalConnection) o).phisicalClose();
	}
	
	
	
}
