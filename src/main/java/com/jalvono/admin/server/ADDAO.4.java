package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class ADDAO
{
    public static PersonalCriteria getPersonalCriteria(int criteriaID)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        PersonalCriteria pc = null;
        try
        {
            con = getConnection();

            //get the criteria node joined with its expressions
            String query = "SELECT N.ID, N.NAME, N.DESCRIPTION, " +
                          "N.CLASSID, N.CASESENSITIVE, N.USERID, " +
                          "P.ATTID, P.RELOP, P.VALUE, P.JOINOP, " +
                          "P.LEAD, P.TRAIL  FROM " +
                          "PERS_CRITERIA_NODE" +
                          " N left outer join " + "PERS_CRITERIA" +
                          " P on  N.ID = P.PARENTID " +
                          " WHERE N.ID = ?";
            ps = con.prepareStatement(query);
            ps.setInt(1, criteriaID);
            rs = ps.executeQuery();

            // The left outer join yields one row per expression, and the array helper groups these
            // rows into criteria. A node with no expressions still returns one row with null
            // expression columns.
            PersonalCriteria[] pcArray = getPersonalCriteria(rs);
            // If no node has this ID, null is returned rather than an exception.
            if (pcArray != null && pcArray.length > 0)
            {
                pc = pcArray[0];
            }
        }
        catch (SQLException e)
        {
            throw new AdminException(e);
        }
        finally
        {
            cleanup(con, ps, rs);
        }

        return pc;
    }

    /**
     * delete the personal criteria node and its expressions
     */
    public static void removePersonalCriteria(int criteriaID)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;

        // Expressions are deleted before their parent node, on their own connection. A failure
        // there stops the method before the node is touched.
        removePersonalCriteriaExpression(criteriaID);

        //then delete criteria node
        try
        {
            String sqlNodeString =
                    "DELETE FROM " + "PERS_CRITERIA_NODE" +
                    " WHERE ID = ?";
            con = getConnection();
            ps = con.prepareStatement(sqlNodeString);
            ps.setInt(1, criteriaID);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new AdminException(e);
        }
        finally
        {
            cleanup(con, ps);
        }
    }

    private static void removePersonalCriteriaExpression(int criteriaID)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;

        //remove expressions
        try
        {
            String sqlString =
                    "DELETE FROM " + "PERS_CRITERIA" +
                    " WHERE PARENTID = ?";
            con = getConnection();
            ps = con.prepareStatement(sqlString);
            ps.setInt(1, criteriaID);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new AdminException(e);
        }
        finally
        {
            cleanup(con, ps);
        }
    }

    public static PersonalCriteria updatePersonalCriteriaNode(IClientContext ctx,
            int criteriaID,
            int userID,
            String criteriaName,
            String description)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
        PersonalCriteria pc = null;
        //update the user ID, name and description of personal criteria node
        try
        {
            String sqlString =
                    "UPDATE " + "PERS_CRITERIA_NODE" +
                    " SET USERID = ? , NAME = ? , DESCRIPTION = ? " +
                    "WHERE ID = ?";
            con = getConnection();
            ps = con.prepareStatement(sqlString);
            ps.setInt(1, userID);
            ps.setString(2, criteriaName);
            ps.setString(3, description);
            ps.setInt(4, criteriaID);
            ps.executeUpdate();

            // return the newly updated node info
            pc = ADDAO.getPersonalCriteria(criteriaID);
        }
        catch (SQLException e)
        {
            throw new AdminException(e);
        }
        finally
        {
            cleanup(con, ps);
        }

        return pc;
    }

    public static PersonalCriteria updatePersonalCriteriaExpression(IClientContext ctx,
            int id,
            IDName criteriaClass,
            boolean matchCase,
            int[] numOfLeadingBrackets,
            IDName[] attrIDs,
            IDName[] operators,
            IDName[] values,
            int[] numOfTrailingBrackets,
            IDName[] joinOperators) throws AdminException
    {
        int caseSensitive = matchCase ? 1 : 0;

        Connection con = null;
        PreparedStatement ps = null;
        PersonalCriteria pc = null;

        PersonalCriteria temp = null;
        try
        {
            // Get user's personal criteria node and save the information
            // for constructing a PersonalCriteria object to return
            temp = getPersonalCriteria(id);

            CriteriaInfo info = new CriteriaInfo();

            con = getConnection();

            //update the class ID and case sensitivity of personal criteria node
            String sqlProperty =
                    "UPDATE " + "PERS_CRITERIA_NODE" +
                    " SET CLASSID = ? , CASESENSITIVE = ? WHERE ID = ? ";
            ps = con.prepareStatement(sqlProperty);
            ps.setInt(1, criteriaClass.getID());
            ps.setInt(2, caseSensitive);
            ps.setInt(3, id);
            ps.executeUpdate();

            ps.close();
            ps = null;

            info.classID = criteriaClass.getID();
            info.isCaseSensitive = matchCase;

            //delete the existing expressions
            removePersonalCriteriaExpression(id);

            //insert the new criteria expressions
            if (null != attrIDs && attrIDs.length > 0)
            {
                String sqlCriteria =
                        "INSERT INTO " + "PERS_CRITERIA" +
                        " (ID, PARENTID, LEAD, ATTID, RELOP, VALUE, JOINOP, TRAIL)" +
                        " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

                ps = con.prepareStatement(sqlCriteria);
                for (int i = 0; i < attrIDs.length; i++)
                {
                    // An attribute that inherits from another stores the inherited ID. The row,
                    // the operator lookup and the returned info all use that resolved ID.
                    int realAttrID = attrIDs[i].getID();
                    ADAtt attNodeID = (ADAtt)ADictionary.getInstance().getNodeByID(realAttrID);
                    int inherit = attNodeID.getInherit();
                    if (inherit != 0)
                    {
                        realAttrID = inherit;
                    }

                    final int SpecialParentClass = 901;
                    final int SpecialParentAtt = 1082;
                    final int FILE_VERSION = 3622;

                    //this attribute is looked up under the special class itself
                    if(realAttrID == SpecialParentAtt && criteriaClass.getID() == SpecialParentClass)
                    {
                        ADNode node = ADictionary.getInstance().getNodeByObjID(SpecialParentClass, realAttrID);
                        attNodeID = (ADAtt)node;
                    }

                    String value = null;
                    // Part/document list values are stored as "classID.id". For example, classID
                    // 9000 and id 42 give "9000.42".
                    if (attNodeID.hasPartDocList())
                    {
                        value = new String(values[i].getClassID() + "." + values[i].getID());
                    }
                    else
                    {
                        // An ID of -1 means the value has no list ID, so its text is stored. Any
                        // other ID is stored as its decimal string.
                        if (values[i].getID() != -1)
                            value = String.valueOf(values[i].getID());
                        else
                        {
                            value = values[i].getValue();

                            // the file version list item is stored as its id
                            if(realAttrID == FILE_VERSION)
                            {
                                // Matching text for this attribute is swapped for the fixed item
                                // ID "-27". value must not be null here, because equals is called
                                // on it.
                                String fileVersion = ADList.getListItemValueByID(11594, -27);
                                if(value.equals(fileVersion))
                                    value = "-27";
                            }
                        }
                    }

                    int operator = _getOperator(criteriaClass.getID(),
                                                realAttrID,
                                                operators[i].getID(),
                                                value);

                    // Each expression row takes its own ID, and the same ID is recorded in
                    // info.idList, so the returned object matches the stored rows.
                    int rowID = IDGenerator.getNextID(4);
                    ps.setInt(1, rowID);
                    ps.setInt(2, id); //the node id of personal criteria
                    // The bracket, operator, value and join arrays are indexed in step with
                    // attrIDs and must be at least as long. A shorter one throws
                    // ArrayIndexOutOfBoundsException partway through the loop.
                    ps.setInt(3, numOfLeadingBrackets[i]);
                    ps.setInt(4, realAttrID);
                    ps.setInt(5, operator);
                    ps.setString(6, value);
                    ps.setInt(7, joinOperators[i].getID());
                    ps.setInt(8, numOfTrailingBrackets[i]);
                    ps.addBatch();

                    // The info lists record the operator as given by the caller, while the stored
                    // RELOP column holds the result of _getOperator.
                    info.idList.add(new Integer(rowID));
                    info.leadList.add(new Integer(numOfLeadingBrackets[i]));
                    info.attrIDList.add(new Integer(realAttrID));
                    info.operList.add(new Integer(operators[i].getID()));
                    info.valueList.add(value);
                    info.trailList.add(new Integer(numOfTrailingBrackets[i]));
                    info.andOrList.add(new Integer(joinOperators[i].getID()));
                }
                // All rows are sent as one batch after the loop. A failure in the batch is
                // reported as the generic add-criteria error.
                ps.executeBatch();
                ps.close();
                ps = null;
            }

            // The result is built from the node read earlier plus the new info, not re-read from
            // the database.
            pc = new PersonalCriteria(temp.getID(),
                    temp.getName(),
                    temp.getDescription(),
                    temp.getUserID(),
                    info);
        }
        catch (SQLException e)
        {
            throw new AdminException(
                    20023,
                    PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
        }
        catch (CMAppException cm)
        {
            throw new AdminException(cm);
        }
        finally
        {
            cleanup(con, ps);
        }

        return pc;
    }

    public static ADNode updateCriteria(IClientContext ctx,
            int id,
            IDName criteriaClass,
            boolean matchCase,
            int[] numOfLeadingBrackets,
            IDName[] attrIDs,
            IDName[] operators,
            IDName[] values,
            int[] numOfTrailingBrackets,
            IDName[] joinOperators) throws AdminException
    {
        int caseSensitive = matchCase ? 1 : 0;

        Connection con = null;
        PreparedStatement ps = null;

        // The node is fetched from the dictionary and cast without a null check, so an ID that is
        // not a base criteria node fails here before any database work.
        ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(id);

        // The version is checked before anything is written, so a stale node is rejected with no
        // partial update.
        checkNodeVersion(criteriaNode);

        try
        {
            int langID = 0;

            // Get the context
            final IClientContext hContext;
            hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
            if(hContext!=null)
            {
                langID = hContext.getLangID();
            }

            con = getConnection();

            //update the class ID and case sensitivity properties of the criteria node
            String sqlProperty =
                    "UPDATE " + "PROPERTYTABLE" +
                    " SET VALUE = ? WHERE PARENTID = ? AND PROPERTYID = ?";

            ps = con.prepareStatement(sqlProperty);
            ps.setString(1, String.valueOf(criteriaClass.getID()));
            ps.setInt(2, id);
            // Each property row is updated in place, matched by parent node and property ID. If no
            // row exists, nothing is inserted.
            ps.setInt(3, 53);

            ps.executeUpdate();
            ps.close();
            ps = null;

            // The same SQL text is prepared again for the second property, after the first
            // statement has been closed.
            ps = con.prepareStatement(sqlProperty);
            ps.setString(1, String.valueOf(caseSensitive));
            ps.setInt(2, id);
            ps.setInt(3, 85);

            ps.executeUpdate();
            ps.close();
            ps = null;

            //delete the existing expressions
            AdminDAO.getInstance().removeCriteriaExpr(id);

            //reset the criteria object and its values
            ADCriteria criteria = new ADCriteria();
            criteriaNode.setCriteriaObj(criteria);
            criteria.setClassID(criteriaClass.getID());
            criteriaNode.setPropValue(ctx,
                    53,
                    criteriaClass);
            criteriaNode.setPropValue(ctx,
                    85,
                    new IDName(caseSensitive));

            //insert the new criteria expressions
            if (null != attrIDs && attrIDs.length > 0)
            {
                for (int i = 0; i < attrIDs.length; i++)
                {
                    int realAttrID = attrIDs[i].getID();
                    ADAtt attNodeID = (ADAtt)ADictionary.getInstance().getNodeByID(realAttrID);
                    int inherit = attNodeID.getInherit();
                    if (inherit != 0)
                    {
                        realAttrID = inherit;
                    }

                    final int SpecialParentClass = 901;
                    final int SpecialParentAtt = 1082;
                    final int FILE_VERSION = 3622;

                    //this attribute is looked up under the special class itself
                    if(realAttrID == SpecialParentAtt && criteriaClass.getID() == SpecialParentClass)
                    {
                        ADNode node = ADictionary.getInstance().getNodeByObjID(SpecialParentClass, realAttrID);
                        attNodeID = (ADAtt)node;
                    }

                    String value = null;
                    if (attNodeID.hasPartDocList())
                    {
                        value = new String(values[i].getClassID() + "." + values[i].getID());
                    }
                    else
                    {
                        if (values[i].getID() != -1)
                            value = String.valueOf(values[i].getID());
                        else
                        {
                            value = values[i].getValue();

                            // the file version list item is stored as its id
                            if(realAttrID == FILE_VERSION)
                            {
                                String fileVersion = ADList.getListItemValueByID(11594, -27);
                                if(value.equals(fileVersion))
                                    value = "-27";
                            }
                        }
                    }

                    int operator = _getOperator(criteriaClass.getID(),
                                                realAttrID,
                                                operators[i].getID(),
                                                value);

                   // The generated row ID is read back from the returned parameters under
                   // "nodeTable"/"id", so the cached row added below carries the same ID as the
                   // stored row.
                   int criteriaRowID = 0;
                   // The attribute ID passed here is the one the caller supplied, while the cached
                   // row and the operator lookup use realAttrID, which may have been replaced by
                   // the inherited ID.
                   DAOParams daoParams = AdminDAO.getInstance().newCriteria(id, numOfLeadingBrackets[i],
                       attrIDs[i].getID(), operator, value, numOfTrailingBrackets[i], joinOperators[i].getID(), langID);

                   criteriaRowID = daoParams.getIntValue("nodeTable", "id");

                    ADCriteria.addCriteriaRow(criteriaRowID, id,
                            realAttrID,
                            operators[i].getID(),
                            value,
                            joinOperators[i].getID(),
                            numOfLeadingBrackets[i],
                            numOfTrailingBrackets[i]);
                }

                // Clearing postfixList makes the criteria object drop its stored postfix form, so
                // it cannot be reused for the rows just added.
                CriteriaInfo info = criteria.getCriteriaInfo();
                if(info != null)
                    info.postfixList = null;

                //increment the criteria version
                incrementNodeVersion(criteriaNode);
            }
        }
        catch(CMAppException cma){
            throw new AdminException(
                    20023,
                    PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);

        }
        catch (SQLException e)
        {
            throw new AdminException(
                    20023,
                    PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
        }
        finally
        {
            cleanup(con, ps);
        }
        // This runs only after the try block completes normally. Any exception skips invalidation,
        // and the cached node keeps whatever state it had reached.
        criteriaNode.invalidate();

        return criteriaNode;

    }

    public static void updateNodeInherit(ADNode node, int inherit)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement stmt = null;

        // The version is checked before the update, and it is incremented only after the database
        // and the cached node both carry the new inherit value.
        checkNodeVersion(node);

        int nodeID = node.getID();
        try
        {
            con = getConnection();
            stmt = con.prepareStatement(
                "UPDATE " + "NODETABLE" + " SET INHERIT = ? WHERE ID = ?");
            stmt.setInt(1, inherit);
            stmt.setInt(2, nodeID);

            stmt.executeUpdate();

            //update the cached node
            node.setInherit(inherit);

            incrementNodeVersion(node);
        }
        catch (SQLException e)
        {
            throw new AdminException(20026,
                                     PCMessagesI18N.
                                     APDM_ADMIN_UPDATE_NODE);
        }
        finally
        {
            cleanup(con, stmt);
        }
    }

    public static void updateNode(ADNode node,
                                  int colType,
                                  String value)
            throws AdminException
    {
        checkNodeVersion(node);

        int ID = node.getID();
        try
        {
            int langID = 0;
            // Get the context
            final IClientContext hContext;
            hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
            if(hContext!=null)
            {
                langID = hContext.getLangID();
            }

            AdminDAO.getInstance().updateNode(langID,value,colType, ID);

            // Column type 30 refreshes the display name. Every other column type is written as the
            // API name.
            if(colType == 30)
            {
                node.refreshName(value);
            }
            else
            {
                node.setAPIName(value);
            }

        }
        catch (CMAppException sqe)
        {
            throw new AdminException(20026,
                                     PCMessagesI18N.
                                     APDM_ADMIN_UPDATE_NODE);
        }

        // If the update throws, the method leaves before this line, so the version is incremented
        // only on success.
        incrementNodeVersion(node);
    }

    public static void updateAttNode(ADAtt node, int propID, String value)
            throws AdminException
    {
        // A non-flex attribute with no inherited source is not updated in place. A new attribute
        // is added in its place instead.
        if (node.getInherit() == 0 && !node.isFlexAtt())
        {
            ADProperty propNameID = node.getProperty(propID);
            addNewAttribute(node, propNameID, value);
            return;
        }

        updateNode(node, propID, value);
    }

    public static void updateProperty(ADNode node,
                                      ADProperty prop,
                                      String value)
            throws AdminException
    {
        checkNodeVersion(node);

        if (node.getObjType() == 1)
        {
            ADAtt att = (ADAtt) node;

            // For a non-flex attribute with no inherited source, a new attribute is created under
            // its name. When the property being changed is the name itself, that creation is the
            // whole update.
            if (att.getInherit() == 0 && !att.isFlexAtt())
            {
                ADProperty propNameID = node.getProperty(30);

                String nodeName = node.getName();
                if (prop.getPropID() == 30)
                    nodeName = value;

                addNewAttribute((ADAtt) node, propNameID, nodeName);

                if (prop.getPropID() == 30)
                {
                    incrementNodeVersion(node);
                    return;
                }
            }
        }

        int propertyID = prop.getPropID();
        int parentID = node.getID();
        // When an attribute or type-9 node does not own the property (the property's parent ID
        // differs), a property of its own is added instead of changing the shared one.
        if ((node.getObjType() == 1
             || node.getObjType() == 9)
            && parentID != prop.getParentID())
        {
            addNewAttProp(node, prop, value);

            ADProperty newProp = node.getProperty(prop.getPropID());
            node.setDerivedNodeAtt(newProp);
            incrementNodeVersion(node);
            return;
        }

        try
        {

            int langID = 0;
            // Get the context
            final IClientContext hContext;
            hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
            if(hContext!=null)
            {
                langID = hContext.getLangID();
            }
            // CLOB-valued properties go to separate storage; all others go through the
            // language-aware property table update.
            if (node.isPropertyCLOBValueProperty(prop))
            {
                ClobDataDAO.storePropertyClobData(parentID,propertyID,value);
            }
            else
            {
                AdminDAO.getInstance().updatePropertyTable(langID,value,parentID ,propertyID);
            }
            prop.refreshValue(value);
        }
        catch (CMAppException sqe)
        {
            throw new AdminException(20025
                                     ,
                                     PCMessagesI18N.
                                     APDM_ADMIN_UPDATE_PROPERTY);

        }

        // The property is fetched again from the node after the update, and this refreshed object
        // is used to set the derived attribute value.
        ADProperty newProp = node.getProperty(prop.getPropID());
        node.setDerivedNodeAtt(newProp);

        // Property 172 also resets the discovery check on the privilege mask.
        if (newProp.getPropID() == 172)
        {
            PrivMask.resetDiscoveryCheck(newProp);
        }

        incrementNodeVersion(node);

    }

    /**
     * Loads the properties of the given node and caches them.
     *
     * @param node the node whose properties are loaded
     *
     * @exception AdminException
     */
    public static void loadProperty(ADNode node) throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
            con = getConnection();
            String strQuery =
                    "SELECT P.ID, P.PARENTID, P.READONLY, P.ATTTYPE, " +
                                "P.DATATYPE, P.SELECTION, P.VISIBLE, P.PROPERTYID, " +
                                "LTRIM(RTRIM(P.VALUE)) FROM " + "PROPERTYTABLE" +
                                " P WHERE PARENTID = ?";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, node.getID());

            rset = ps.executeQuery();

            int ID, PID, propID, listID;
            short uiType, dataType, readOnly, visible;
            String strValue;
            ArrayList propList = new ArrayList();
            while (rset.next())
            {
                ID = rset.getInt(1);
                PID = rset.getInt(2);
                readOnly = rset.getShort(3);
                uiType = rset.getShort(4);
                dataType = rset.getShort(5);
                listID = rset.getInt(6);
                visible = rset.getShort(7);
                propID = rset.getInt(8);
                strValue = rset.getString(9);

                ADProperty propData = ADPropFactory.loadProperty(ID, PID, propID, dataType, uiType,
                        strValue, listID, readOnly, visible);

                // loadNodeDesc opens its own connection for every row, while this result set stays
                // open.
                loadNodeDesc(propID, PID, propData);
                propList.add(propData);
            }

            // The complete list replaces the cached properties for the node only after every row
            // has loaded. A failure leaves the previous cache in place.
            AdminCacheMgr.cachePropList(node.getID(), propList);

            //handle for derivedNodeAtt
            node.setDerivedNodeAtt();
        }
        catch (SQLException sqe)
        {
            throw new AdminException(20027,
                                     PCMessagesI18N.
                                     APDM_ADMIN_LOADPROPERTY);
        }
        finally
        {
            cleanup(con, ps, rset);
        }
    }

    private static void loadNodeDesc(int propID, int PID, ADProperty propData)
        throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            // Get language ID from the context
            int langID = 0;
             final IClientContext hContext;
             hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
             if(hContext!=null) {
                 langID = hContext.getLangID();
             }

            // description id is 38
            if (propID == 38) {
                if (langID != 0) {
                    // string with AGILECOLUMNTYPE=AGILESQLMACRODESCRIPTION = 4451
                    String strQuery = "SELECT value from langtable where type=4451 and langid = "+ langID +" and id = " + PID;
                    ps = con.prepareStatement(strQuery);
                    rset = ps.executeQuery();
                    while (rset.next()) {
                        String strValue = rset.getString(1);
                        // If several rows match, each one is applied in turn, so the last row read
                        // wins.
                        propData.setDescriptionValues(langID, strValue);
                    }
                }
            }
        } catch (SQLException sqe) {
            throw
                new AdminException(20027, PCMessagesI18N.APDM_ADMIN_LOADPROPERTY);
        } finally {
            cleanup(con, ps, rset);
        }
    }

    public static IntArray getPrivByType(
            int parentNode, int privType) throws AdminException {
        final String B_PROPERTYID = "B.PROPERTYID";
        final String B_VALUE = "B.VALUE";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        IntArray childNodeIDs = new IntArray();

        try{
            con = getConnection();
            StringBuffer sql = new StringBuffer(150);
            sql.append(" SELECT A.ID FROM NODETABLE A ");
            // With privType of 0 or less, every child is returned. Otherwise only children whose
            // property 50 equals privType, compared as a number, are returned. Either way the
            // result is ordered by name.
            if(privType > 0)
                sql.append(", PROPERTYTABLE B  ");
            sql.append("  WHERE A.PARENTID = ? ");
            if(privType > 0)
                sql.append(" AND A.ID = B.PARENTID ");
            if(privType > 0)
                sql.append(" AND " + B_PROPERTYID + " = " +
                            50 + " AND " +
                            DAOUtil.toNumber(B_VALUE) + " = ? ");
            sql.append(" ORDER BY A.NAME");
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1,parentNode);
            // The second parameter exists only when the property filter was appended above.
            if(privType > 0)
                ps.setInt(2,privType);
            rs = ps.executeQuery();

            while(rs.next())
                childNodeIDs.add(rs.getInt(1));
        }catch (SQLException sqle){
            throw new AdminException(sqle);
        }finally {
            cleanup(con, ps, rs);
        }

        return childNodeIDs;
    }

    public static IntArray getChildNodeIDs(int nodeID)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        IntArray childNodeIDs = new IntArray();

        try
        {
            con = getConnection();
            String sql = "SELECT ID FROM NODETABLE WHERE PARENTID = ?";
            ps = con.prepareStatement(sql);
            ps.setInt(1, nodeID);

            rs = ps.executeQuery();
            while (rs.next())
            {
                childNodeIDs.add(rs.getInt(1));
            }
        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
            throw new AdminException(sqle);
        }
        finally
        {
            cleanup(con, ps, rs);
        }

        return childNodeIDs;
    }

    public static ADNodeList loadChildNode(ADNode parentNode)
            throws AdminException
    {
        ADNodeList nodeList = ADNodeList.newList();

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = getConnection();
            String strQuery = "SELECT ID, PARENTID, DESCRIPTION, OBJTYPE, " +
                    "INHERIT, HELPID, VERSION, NAME FROM " +
                    "NODETABLE" + " WHERE PARENTID = ?";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, parentNode.getID());

            rset = ps.executeQuery();

            int ID, PID, inherit, objVersion, helpID;
            short objType;
            String strName;
            String internalName;
            while (rset.next())
            {
                ID = rset.getInt(1);
                PID = rset.getInt(2);
                strName = rset.getString(3);
                objType = rset.getShort(4);
                inherit = rset.getInt(5);
                helpID = rset.getInt(6);
                objVersion = rset.getInt(7);
                internalName = rset.getString(8);

                ADNode node = ADNodeFactory.loadNewNode(PID, ID, strName,
                                                        internalName,
                                                        objType, inherit,
                                                        objVersion);
                node.setAPIName(internalName);
                nodeList.add(node);
            }

            // The list is attached to the parent before the children are expanded, so the loop
            // below can reach each child's parent.
            parentNode.setChildNodeList(nodeList);

        }
        catch (SQLException sqe)
        {
            throw new AdminException(20027,
                                     PCMessagesI18N.
                                     APDM_ADMIN_LOADPROPERTY);
        }
        finally
        {
            cleanup(con, ps, rset);
        }

        ADNode node;
        Iterator it = nodeList.iterator();
        while (it.hasNext())
        {
            node = (ADNode) it.next();

            // Class-attribute nodes (type 4) take their table list by inheritance, and its
            // properties are loaded. The parent must be an AbstractClassObject, or the cast fails.
            if (node.getObjType() == 4)
            {
                ADClassAtts ClassNode = (ADClassAtts) node;

                //inherit and load the class table and columns
                ADNodeList tableList = ClassNode.inheritClassInfo();
                node.setChildNodeList(tableList);

                ADNode node1;

                //load the properties for class tables
                Iterator it1 = tableList.iterator();
                while (it1.hasNext())
                {
                    node1 = (ADNode) it1.next();
                    loadProperty(node1);
                }
                AbstractClassObject classNode = (AbstractClassObject)node.getParentNode();
                classNode.setTableList(tableList);

            }
            else
            {
                // Type-9 nodes are hidden before their children are loaded.
                if (node.getObjType() == 9)
                {
                    node.setVisible(0);
                }
                // Every other node type is expanded recursively, so the whole subtree loads with
                // one connection per node. Nodes of type 10 also hand their children to the parent
                // class as its tabs.
                ADNodeList childNodeList = loadChildNode(node);

                if (node.getObjType() == 10)
                {
                    AbstractClassObject classNode = (AbstractClassObject)node.getParentNode();
                    classNode.setTabList(childNodeList);
                }
            }
        }

        return nodeList;
    }

    public static int getNextNumber(int autoID)
            throws AdminException
    {
        try
        {
            // Any generator failure is reported as the max-next-number error, whatever its cause.
            int id = IDGenerator.getID(autoID);
            return id;
        }
        catch (CMAppException e)
        {
            e.printStackTrace();
            throw new AdminException(277,
                                     PCMessagesI18N.APDM_MAXNEXTNUM);
        }
    }

    public static int[]  getNextNumbers(int autoID, int size)
            throws AdminException
    {
        try
        {
            // The size argument is passed through unchanged. Failures are reported as the
            // max-next-number error, as for a single ID.
            int[] ids = IDGenerator.getIDs(autoID, size);
            return ids;
        }
        catch (CMAppException e)
        {
            e.printStackTrace();
            throw new AdminException(277,
                                     PCMessagesI18N.APDM_MAXNEXTNUM);
        }
    }
}
