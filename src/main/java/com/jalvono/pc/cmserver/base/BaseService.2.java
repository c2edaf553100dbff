package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class BaseService implements IBaseService {

    /*
     * Common Logger
     */
    public final static transient ICMLogger LOG = CMLogFactory
	    .getLogger(BaseService.class.getName());

    /**
     * Checks if the attribute has values in existing data. If purgeData is
     * set, the values are cleared instead and false is returned.
     */
    @Override
    public boolean isAttributeInUse(int classID, int attID, boolean purgeData)
	    throws CMAppException {
	ADAtt att = ADAtt.getAttribute(classID, attID);
	String tableName = att.getColTableName();
	if (tableName == null || tableName.trim().length() == 0) {
	    tableName = att.getTableName();
	}

	if (tableName == null || tableName.trim().length() == 0) {
	    // fall back to the base table of the parent table node
	    ADTableNode tableNode = (ADTableNode) att.getParentNode();
	    int baseTableID = tableNode.getBaseID();
	    ADNode baseNode = ADictionary.getInstance().getNodeByID(baseTableID);
	    tableName = baseNode.getPropValue(520);
	}
	String colName = att.getColumnName();

	Connection con = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
	    con = ConnectionFactory.getFactory().getConnection();
	    String sql = null;
	    if (tableName.equalsIgnoreCase("PAGE_TWO")) {
		if (purgeData) {
		    sql = "UPDATE " + tableName + " SET " + colName + " = NULL "
			    + " WHERE CLASS = ? AND " + colName
			    + " IS NOT NULL";
		} else {
		    sql = "SELECT 1 FROM " + tableName + " WHERE CLASS = ? AND "
			    + colName + " IS NOT NULL";
		}
		ps = con.prepareStatement(sql);
		ps.setInt(1, classID);
	    }
	    // If it is the Page3 table
	    else if (tableName.equalsIgnoreCase("PAGE_THREE")) {
		// Get obj table name
		int attClassID = classID;
		AbstractClassObject clazz = AbstractClassObject
			.getAbstractClassObject(attClassID);
		int objType = clazz.getPDMObjectType();
		ADSuperClass superclass = ADSuperClass.getADSuperClass(objType);
		String qualifiedColumnName = superclass.getSubclassColumn();
		int pos = qualifiedColumnName.indexOf('.');
		if (pos < 0) {
		    throw new RuntimeException("Invalid subclass column name");
		}
		String objTable = qualifiedColumnName.substring(0, pos);
		String subclassColumn = qualifiedColumnName.substring(pos + 1);

		String pkColumn = getIDCol();

		if (purgeData) {
		    sql = "UPDATE " + tableName + " SET " + colName + " = NULL "
			    + " WHERE " + colName + " IS NOT NULL" + " AND ID"
			    + " IN " + " (SELECT " + pkColumn + " FROM "
			    + objTable + " WHERE " + subclassColumn
			    + " = ? ) ";
		} else {
		    sql = "SELECT 1 FROM " + objTable + " A, " + tableName
			    + " B WHERE A." + subclassColumn + " = ? AND A."
			    + pkColumn + " = B.ID AND B." + colName
			    + " IS NOT NULL";
		}
		ps = con.prepareStatement(sql);
		ps.setInt(1, attClassID);
	    }

	    else {
		StringBuffer sqlstmt = new StringBuffer();
		if (purgeData) {
		    String colValue = " = NULL";
		    if (attID == 15009 || attID == 17089 || attID == 14062) {
			colValue = " = 0";
		    }
		    sqlstmt.append("UPDATE ").append(tableName).append(" SET ")
			    .append(colName).append(colValue);
		} else {
		    sqlstmt.append("SELECT 1 FROM ").append(tableName);
		}
		sqlstmt.append(" WHERE ").append(colName).append(" IS NOT NULL ");

		boolean bindClass = false;
		if (att.isPageOne() && att.getBaseID() != 11899
			&& att.getBaseID() != 11900) {
		    // If it is the Page1 table
		    sqlstmt.append(" AND CLASS = ? ");
		    bindClass = true;
		} else if (tableName.equals("ATTACHMENT_MAP")) {
		    // If it is the Atachment Map table
		    sqlstmt.append(" AND PARENT_CLASS = ? ");
		    bindClass = true;
		} else {
		    switch (classID) {
		    case 1450:
		    case 6000:
		    case 7000:
		    case 8000:
		    case 10516:
		    case 11000:
		    case 11907: {
			if (tableName.equalsIgnoreCase("REV")) {
			    sqlstmt
				    .append(" AND CHANGE IN (SELECT ID FROM CHANGE WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			break;
		    }
		    case 4428:
		    case 4928: {
			if (tableName.equalsIgnoreCase("QCR_AI")) {
			    sqlstmt
				    .append(" AND QCR_ID IN (SELECT ID FROM QCR WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			break;
		    }
		    case 4878:
		    case 4895:
			if (tableName.equalsIgnoreCase("PSR_ITEM")) {
			    sqlstmt
				    .append(" AND PSR_ID IN (SELECT ID FROM PSR WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			break;
		    case 9000:
		    case 10000:
			if (tableName.equalsIgnoreCase("MANU_BY")) {
			    sqlstmt
				    .append(" AND AGILE_PART IN (SELECT ID FROM ITEM WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			if (tableName.equalsIgnoreCase("BOM")) {
			    sqlstmt
				    .append(" AND ITEM IN (SELECT ID FROM ITEM WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			if (tableName.equalsIgnoreCase("ITEM_SITES")) {
			    sqlstmt
				    .append(" AND ITEM IN (SELECT ID FROM ITEM WHERE CLASS = ? ) ");
			    bindClass = true;
			}

			break;
		    case 10321:
		    case 10338:
			if (tableName.equalsIgnoreCase("PRICELINE")) {
			    sqlstmt
				    .append(" AND PRICE IN (SELECT ID FROM PRICE WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			break;
		    }
		}

		ps = con.prepareStatement(sqlstmt.toString());
		if (bindClass) {
		    ps.setInt(1, classID);
		}
	    }

	    if (purgeData) {
		ps.executeUpdate();
		return false;
	    } else {
		rs = ps.executeQuery();
		if (rs.next()) {
		    return true;
		} else {
		    return false;
		}
	    }
	} catch (SQLException sqle) {
	    throw new CMAppException(sqle);
	} finally {
	    try {
		if (rs != null)
		    rs.close();
		if (ps != null)
		    ps.close();
		if (con != null)
		    con.close();
	    } catch (SQLException e) {
	    }
	}
    }

    /**
     * Acquire the lock on the specified ID
     */
    @Override
    public void acquireLock(IClientContext hContext, CMObjectID id)
	    throws CMAppException {
	acquireLock(hContext, new CMObjectID[] { id });
    }

    /**
     * Acquire the lock on the specified IDs
     */
    @Override
    public void acquireLock(IClientContext hContext, CMObjectID[] ids)
	    throws CMAppException {
	final int MAX_TRIES = 5;
	int errorCode = 0;
	int minSleep = 100; // ms
	int maxRange = 400; // ms
	int counter = 0;
	for (counter = 0; counter < MAX_TRIES; counter++) {
	    errorCode = doAcquireLock(hContext, ids);
	    if (counter == MAX_TRIES - 1) {
		// Do not wait
		break;
	    }
	    if (errorCode != 0) {
		int sleepTime = minSleep + getRandomSleepTime(maxRange);
		LOG.debug("Retry For Lock after " + sleepTime + " ms. ");
		try {
		    Thread.sleep(sleepTime);
		} catch (InterruptedException ex2) {
		    errorCode = -103;
		    break;
		}
	    } else {
		break;
	    }
	}

	if (errorCode != 0) {
	    LOG.debug("SQL ERROR Occured ");
	    throw new CMAppException(512,
		    PCMessagesI18N.APDM_RELEASE_DBLOCK_FAILED);

	}
    }

    private static int getRandomSleepTime(int max) {
	return (int) (max * Math.random());
    }

    /**
     * Prepare the IN ( ? ? ? ? ? ? )
     */
    private String prepareInClause(int size) {

	StringBuffer inClause = new StringBuffer(" IN ( ");
	for (int counter = 0; counter < size; counter++) {
	    inClause.append(" ?");
	    if (counter < (size - 1)) {
		inClause.append(",");
	    }
	}
	inClause.append(" )");
	return inClause.toString();
    }

    /**
     * Single attempt to lock the objects. acquireLock calls this again if
     * getting the lock failed.
     */
    private int doAcquireLock(IClientContext hContext, CMObjectID[] ids)
	    throws CMAppException {
	if (ids == null || ids.length == 0) {
	    return 0;
	}

	if (useDAO()) {
	    return getObjectDAO().acquireLock(hContext, ids);
	}

	PreparedStatement ps = null;
	ResultSet rset = null;
	int objVersion = -1;
	CMObjectID id = null;
	int errorCode = 0; /*
			     * -101 objs not found, -102 lock version mismatch,
			     * -103 sql error
			     */
	String sql = null;
	Connection conn = null;
	try {
	    conn = ConnectionFactory.getFactory().getConnection();
	    DAOUtil.setNoWait(conn);
	    // one statement for each batch of up to 100 objects.
	    for (int offset = 0; offset < ids.length && errorCode >= 0; offset += 100) {
		int size = ((offset + 100) > ids.length) ? (ids.length - offset)
			: 100;

		try {
		    sql = DAOUtil.getRowLockSQL("SELECT OBJVERSION, "
			    + getIDCol() + " FROM " + getBaseTableDBName()
			    + " WHERE " + getIDCol() + prepareInClause(size));
		    LOG.debug("Acquire Log===" + sql.toString());
		    ps = conn.prepareStatement(sql);

		    // now repopulate the PreparedStatement
		    // and create a new hashmap for the CMObjectID's.
		    HashMap inVersionLookup = new HashMap();

		    for (int counter = 0; counter < size; counter++) {
			CMObjectID objID = ids[counter + offset];
			ps.setInt(counter + 1, objID.getObjectID());
			inVersionLookup.put(new Long(objID.getObjectID()),
				objID);
		    }

		    // fetch up to 100 objs in one statement
		    rset = ps.executeQuery();
		    while (errorCode >= 0 && rset.next()) {
			objVersion = rset.getInt(1);
			int objID = rset.getInt(2);
			id = (CMObjectID) inVersionLookup.get(new Long(objID));
			int inVersion = id.getVersion();
			if (inVersion == -109) {
			    // Obj has no versioning so set id version
			    // to the object version
			    id.setVersion(objVersion);
			} else if (objVersion != inVersion) {
			    errorCode = -102;
			}
			inVersionLookup.remove(new Long(objID));
		    }

		    if (errorCode >= 0 && !inVersionLookup.isEmpty()) {
			// id has still values, get one of those values
			id = (CMObjectID) inVersionLookup.values().iterator()
				.next();
			errorCode = -101;
		    }
		} catch (SQLException e) {
		    errorCode = -103;
		} finally {
		    closeConnection(null, ps, rset);
		}
	    }
	} catch (SQLException sqe) {
	    errorCode = -103;
	} finally {
	    DAOUtil.releaseNoWait(conn);
	    closeConnection(conn, null, null);
	}

	switch (errorCode) {
	case -102:
	    ObjectAgent.invalidate(id);
	    throw new CMAppException(531,
		    PCMessagesI18N.APDM_OBJVERSION_MISMATCH);
	case -101:
	    throw new CMAppException(380,
		    PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, id.toString());
	case -103:
	case 0:
	    return errorCode;

	}
	throw new CMDebugException("error code not defined");
    }

    @Override
    public void releaseLock(IClientContext hContext, CMObjectID id)
	    throws CMAppException {
	releaseLock(hContext, new CMObjectID[] { id });
    }

    /**
     * Release the object locks for the specified object. This increments the
     * object version by one. Objects that are not found are ignored.
     */
    @Override
    public void releaseLock(IClientContext hContext, CMObjectID[] ids)
	    throws CMAppException {
	if (ids == null || ids.length == 0) {
	    return;
	}

	if (useDAO()) {
	    if (BaseCache.useMemoryPatch(ids[0].getObjClass())) {
		for (int counter = 0; counter < ids.length; counter++) {
		    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(
			    hContext, ids[counter].getKey());
		    cache.registerVersionIncrement();
		}
	    }

	    getObjectDAO().releaseLock(hContext, Arrays.asList(ids));
	    return;
	}
	if (ids.length > 1) {
	    releaseLock(hContext, getBaseTableDBName(), Arrays.asList(ids));

	    if (BaseCache.useMemoryPatch(ids[0].getObjClass())) {
		for (int counter = 0; counter < ids.length; counter++) {
		    CMObjectID id = ids[counter];
		    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(
			    hContext, id.getKey());
		    cache.registerVersionIncrement();
		}
	    }

	    return;
	}

	// handle one single object directly.

	CMObjectID id = ids[0];
	Connection conn = null;
	PreparedStatement ps = null;
	int status = 0; /* 0 = success, -1 not found, -2 sql error */
	try {
	    conn = ConnectionFactory.getFactory().getConnection();
	    ps = conn.prepareStatement("UPDATE " + getBaseTableDBName()
		    + " SET OBJVERSION = " + DAOUtil.isNull("OBJVERSION", 0)
		    + "+ 1 WHERE " + getIDCol() + " = ?");
	    ps.setInt(1, id.getObjectID());
	    if (ps.executeUpdate() != 1) {
		status = -1;
	    } else {
		id.updateVersion();
	    }
	} catch (SQLException e) {
	    status = -2;
	} finally {
	    closeConnection(conn, ps, null);
	}

	if (status == 0 || status == -1) {
	    if (BaseCache.useMemoryPatch(id.getObjClass())) {
		BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(
			hContext, id.getKey());
		cache.registerVersionIncrement();
	    }
	    return;
	}

	throw new CMAppException(512,
		PCMessagesI18N.APDM_RELEASE_DBLOCK_FAILED);
    }

    /**
     * Release the locks for the specified objects in the specified base table.
     */
    @Override
    public void releaseLock(IClientContext hContext, String baseTableName,
	    List ids) throws CMAppException {

	if (useDAO()) {
	    getObjectDAO().releaseLock(hContext, ids);
	    return;
	}

	Connection conn = null;
	PreparedStatement ps = null;
	try {
	    conn = ConnectionFactory.getFactory().getConnection();
	    StringBuffer sqlStr = new StringBuffer();
	    sqlStr.append("UPDATE " + baseTableName + " SET OBJVERSION = ");
	    sqlStr.append(DAOUtil.isNull());
	    sqlStr.append("(OBJVERSION,0) + 1 WHERE " + getIDCol() + " = ?");

	    ps = conn.prepareStatement(sqlStr.toString());
	    for (int i = 0; i < ids.size(); i++) {
		CMObjectID id = (CMObjectID) ids.get(i);
		ps.setInt(1, id.getObjectID());
		ps.addBatch();
		id.updateVersion();
	    }
	    ps.executeBatch();
	} catch (SQLException sqle) {
	    throw CMAppException.convertException(sqle);
	} finally {
	    closeConnection(conn, ps, null);
	}

	return;
    }

    /**
     * Refreshes the relative tables of the object's cache if the object is
     * cached and the cache is not real.
     */
    @Override
    public void refreshRelativeTables(IClientContext context, CMObjectID id)
	    throws CMAppException {
	if (BaseCache.useMemoryPatch(id.getObjClass())
		&& ObjectAgent.isObjectCached(context, id.getKey())) {
	    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context,
		    id.getKey());
	    if (cache != null && !cache.isReal()) {
		cache.refreshRelativeTables(context);
	    }
	}
    }

    @Override
    public CMObjectID createObjectByClass(IClientContext hContext, int subClass)
	    throws CMAppException {
	int objClass;
	if (subClass == 4 || subClass == 5) {
	    objClass = subClass;
	} else {
	    ADictionary dict = ADictionary.getInstance();
	    ADSubClass adSubClass = (ADSubClass) dict.getNodeByID(subClass);
	    objClass = adSubClass.getClassID();
	    ADClass adClass = adSubClass.getClassNode();
	    int superClassId = ADSubClass.getSuperClassID(objClass);
	    ADSuperClass adSuperClass = (ADSuperClass) dict
		    .getNodeByID(superClassId);
	    if (!adSubClass.isEnabled() || !adClass.isEnabled()
		    || !adSuperClass.isEnabled()) {
		throw new CMAppException(407,
			PCMessagesI18N.APDM_NOPRIV);
	    }

	}

	int objID = BaseServiceUtils.getUniqueID();

	CMObjectID id = new CMObjectID(objClass, objID, subClass, 0, false);

	// Check to see if user has create privilege.
	if (objClass != 6367 && !hasPriv(hContext, id,
			12, subClass, 0, 0)) {
	    throw new CMAppException(407,
		    PCMessagesI18N.APDM_NOPRIV);
	}

	// check license.
	if (!createCheckLicense(hContext)) {
	    throw new CMAppException(407,
		    PCMessagesI18N.APDM_NOPRIV);
	}

	TransactionInfo tInfo = (TransactionInfo) hContext
		.getTransactionInfo();
	tInfo.registerEvent(new CMObjectEvent(4, id));

	saveNewObject(hContext, objID, objClass, subClass, "");
	return id;
    }

    @Override
    public CMObjectID createObjectByNumber(IClientContext hContext,
	    int subClass, String number, boolean wasAutonumbered)
	    throws CMAppException {
	CMObjectID id = null;
	if (number == null || number.length() == 0) {
	    throw new CMAppException(244,
		    PCMessagesI18N.APDM_EMPTYNAMEGIVEN);
	}

	TransactionInfo tInfo = (TransactionInfo) hContext
		.getTransactionInfo();

	int attID = getNameAttID();
	CMAttInfo attr = AgAdminData.getClassAttribute(hContext, subClass,
		attID);
	int maxLen = attr.getMaxLength();
	// the length is not validated here; it is checked further below
	if (attID == 1648) {
	    int pos = number.indexOf("::");
	    int nameID = 0;
	    nameID = 1647;
	    String MFR = number.substring(0, pos);
	    String MPN = number.substring(pos + 2);
	    CMAttInfo attrName = AgAdminData.getClassAttribute(hContext,
		    subClass, nameID);
	    if (!wasAutonumbered) {
		attr.validateString(hContext, MPN, 0);
		attrName.validateString(hContext, MFR, 0);
	    }
	} else if (attID == 1754) {
	    if (number.indexOf("::") >= 0) {
		throw new CMAppException(300,
			PCMessagesI18N.APDM_INVALIDVALUE, attr.getAttName());
	    }
	    if (!wasAutonumbered) {
		attr.validateString(hContext, number, 0);
	    }
	} else if (attID == 5110
		|| attID == 17761) {
	    int pos = number.indexOf("::");
	    int nameID = 0;
	    if (attID == 5110) {
		nameID = 5111;
	    }
	    if (attID == 17761) {
		nameID = 17523;
	    }
	    String numberPart = number.substring(0, pos);
	    String namePart = number.substring(pos + 2);
	    CMAttInfo attrName = AgAdminData.getClassAttribute(hContext,
		    subClass, nameID);
	    if (!wasAutonumbered) {
		attr.validateString(hContext, numberPart, 0);
		attrName.validateString(hContext, namePart, 0);
	    }
	} else {
	    if (!wasAutonumbered) {
		attr.validateString(hContext, number, 0);
	    }
	}

	ADictionary dict = ADictionary.getInstance();
	ADSubClass adSubClass = (ADSubClass) dict.getNodeByID(subClass);
	int objClass = adSubClass.getClassID();
	ADClass adClass = adSubClass.getClassNode();
	int classID = adClass.getID();
	int superClassId = ADSubClass.getSuperClassID(classID);
	ADSuperClass adSuperClass = (ADSuperClass) dict
		.getNodeByID(superClassId);
	if (!adSubClass.isEnabled() || !adClass.isEnabled()
		|| !adSuperClass.isEnabled()) {
	    throw new CMAppException(407,
		    PCMessagesI18N.APDM_NOPRIV);
	}
	if (!wasAutonumbered) {
	    if (objClass == 1483
		    || objClass == 4983
		    || objClass == 17570) {
		int pos = number.indexOf("::");
		String partNumber;
		if (objClass == 4983
			|| objClass == 17570) {
		    partNumber = number.substring(0, pos);
		} else {
		    partNumber = number.substring(pos + 2);
		}
		if (maxLen > 0 && partNumber.length() > maxLen) {
		    throw new CMAppException(
			    585,
			    PCMessagesI18N.APDM_NUMBER_TOO_LONG, String
				    .valueOf(maxLen));
		}
	    } else if (maxLen > 0 && number.length() > maxLen) {
		throw new CMAppException(585,
			PCMessagesI18N.APDM_NUMBER_TOO_LONG, String
				.valueOf(maxLen));
	    }
	}

	int objID = BaseServiceUtils.getUniqueID();

	id = new CMObjectID(objClass, objID, subClass, 0, false);

	// check license.
	if (!createCheckLicense(hContext)) {
	    throw new CMAppException(407,
		    PCMessagesI18N.APDM_NOPRIV);
	}

	tInfo.registerEvent(new CMObjectEvent(4, id));

	CMAppException tempExp = null;
	try {
	    saveNewObject(hContext, objID, objClass, subClass, number);
	} catch (CMAppException createExp) {
	    tempExp = createExp;
	}

	if (tempExp != null) {
	    // on a negative error id, check whether the object already exists
	    if (tempExp.getErrorID() < 0) {
		checkIfObjectsExist(hContext, new int[] { subClass },
			new String[] { number }, new IntArray(
				new int[] { objClass }));
	    }
	    throw tempExp;
	}

	return id;
    }

    @Override
    public CMObjectID createObjectByNumber(IClientContext hContext,
	    int subClass, String number) throws CMAppException {
	return createObjectByNumber(hContext, new int[] { subClass },
		new String[] { number }, false)[0];
    }

}
