/*
 * Server-side table contract in which rows are found by index, int key, INodeID or object ID, and
 * cells by row number plus either an attribute ID or a column number. Unlike the read-only
 * IBaseClientTable, it also supports changes: rows are added with the append methods, removed with
 * removeRow, or replaced as a whole list with setList. Column, edit and admin column info, views,
 * and paging state (more-rows flag, missing rows, cache counts) are set through setters, and
 * copyCat returns another IBaseServerTable.
 */
package com.jalvono.common.client.sandbox;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.common.BackwardIterator;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;

public  interface IBaseServerTable {
       public  int[] getAttIDList();

       public  int[] getAttTypeList();

       public  int getAttCtr();

       public  int getRowCtr();

       public  String getStringValueByAtt(int i, int j);

       public  String getStringValueByCol(int i, int j);

       public  VOCell getCellValueByColAtRow(int i, int j);

       public  VOCell getCellValueByAttAtRow(int i, int j);

       public  String getValueByAtt(int i, int j);

       public  VOCell getCellValueByAtt(int i, int j);

       public  VOCell getCellValueByCol(int i, int j);

       public  String getValueByCol(int i, int j);

       /**
        * Two row lookups: this one takes an int key, and the next takes an INodeID, the key type
        * that IBaseRow.getKey returns.
        */
       public  IBaseRow getRow(int i);

       public  IBaseRow getRow(INodeID nodeid);

       public  IBaseRow getRowByIndex(int i);

       /**
        * Unlike the other lookups, this one returns an int rather than a row and declares the
        * checked CMAppException, so callers must handle or rethrow it.
        */
       public  int getRowByObjID(int i)
        throws CMAppException;

       public  IBaseRow getFirstRow();

       public  IBaseRow getLastRow();

       public  int getRelatedObjectID(int i);

       public  int getRelatedObjectClass(int i);

       public  int getRelatedObjIDByIndex(int i);

       public  int getRelatedClassByIndex(int i);

       public  int getRelatedSubClassByIndex(int i);

       public  CMObjectID getRelatedCMObjID(int i);

       public  boolean isSet(int i, int j);

       public  int getRowMissing();

       public  int getMaxDisplayRowCount();

       public  int getVersion();

       public  VOTableColumnInfo getColumnInfo();

       public  VOTableColumnInfo getAdminColumnInfo();

       public  int findColumn(int i);

       public  boolean isAttVisible(int i);

       /**
        * The append overloads take either an existing IBaseRow with a boolean flag or a VORow
        * value object; appendFirstRow takes the same IBaseRow and flag form.
        */
       public  void appendRow(IBaseRow baseRow, boolean flag);

       public  void appendFirstRow(IBaseRow baseRow, boolean flag);

       public  void appendRow(VORow row);

       public  int getTableID();

         public  VOTableColumnEditInfo getColumnEditInfo();

       public  boolean isFlexLoaded();

       public  IBaseRow[] getRowsByObjID(int i);

       public  void setMoreRowsFlag(boolean flag);

       public  void setRowMissing(int i);

       public  void setTotalCacheRows();

       public  void setTotalCacheRows(int i);

       public  void setTotalReturnedCacheRows(int i);

       public  void setColumnEditInfo(VOTableColumnEditInfo voCEI);

       public  void setAdminColumnInfo(VOTableColumnInfo voCI);

       public  void setColumnInfo(VOTableColumnInfo voci);

       public  void removeRow(int i);

       public  void setFlexLoaded(boolean flag);

       public  Iterator getIterator();

       public  BackwardIterator getBackwardIterator();

       public  IBaseServerTable copyCat();

       public  int getNumberVisibleClientColumen();

       public  boolean isClientHashMap();

       public  boolean isServerHashMap();

       public  ArrayList getList();

       public  void resetHashMap();

       public  void setTableWritable(boolean flag);

       public  int getDummyRowId();

       /**
        * Pairs with getList; both use the raw ArrayList type, so element types are not checked
        * when compiling.
        */
       public  void setList(ArrayList arraylist);

       public  IDName[] getViewsIDNames() ;
       public  void setViewsIDNames(IDName[] idv) ;
}
