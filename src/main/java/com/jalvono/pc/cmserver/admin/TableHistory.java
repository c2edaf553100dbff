/*
 * Serves an object's admin history as a read-only table. marshalTable reads the object's history
 * entries from HistoryDAO and turns each one into a five-cell text row, and isTableWritable
 * reports false for every object.
 */
package com.jalvono.pc.cmserver.admin;

import com.jalvono.admin.client.value.History;
import com.jalvono.admin.server.history.HistoryDAO;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;

public class TableHistory extends Table
{

   public TableHistory(AdminObjectsService service, int package_id )
   {
      super( new TableDescHistory(service.getClassDescriptor()), package_id);
   }

   public boolean isTableWritable(IClientContext iClientContext, CMObjectID cmObjectID) throws CMAppException
   {
      return false;
   }

   /**
    * The admin history rows the object owns (HistoryDAO.getHistory(owner id)), newest first: action,
    * object, user name, time and details.
    */
   public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objectId, RequestLoadTable request) throws CMAppException
   {
      int objID = objectId.getKey().getObjID();
      VOTable table = new VOTable(getTableID());
      // No property list applies to history, so the column info is built from an empty one.
      table.setColumnInfo(createVOTableColumnInfo(new ArrayList()));
      History[] history = HistoryDAO.getHistory(objID);
      for (int i = 0; i < history.length; i++)
      {
         // Row ids run from 1 in array order, and every row carries the object's id and its class
         // id; cells 0 to 4 follow TableDescHistory's column order.
         VORow row = new VORow(5, i + 1, objID, getTableDescriptor().getClassDesc().getId(), new CMObjectFlags());
         row.setValue(0, new VOCellText(history[i].getActionString()));
         row.setValue(1, new VOCellText(history[i].getObject()));
         row.setValue(2, new VOCellText(history[i].getUserName()));
         row.setValue(3, new VOCellText(history[i].getDateTimeString()));
         row.setValue(4, new VOCellText(history[i].getDetails()));
         table.appendRow(row);
      }
      // Set explicitly so the table stays read-only whatever the row count, including an empty
      // history.
      table.setTableWritable(false);
      return table;
   }
}
