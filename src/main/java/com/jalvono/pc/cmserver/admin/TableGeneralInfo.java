/*
 * Serves a one-row table of one admin node's properties. Each entry point looks the node up in the
 * ADictionary singleton by the object id and builds the descriptor from the node's current
 * property list. After that it works by position: cell i, modify flag i and the choices for a
 * column all refer to property i. updateRow writes values back through setPropertyValue, reloads
 * the node and returns a fresh row, and it always sends an AdminEvent afterwards. Subclasses
 * append extension columns after the property cells by overriding setRowValues, createVOCell,
 * createColumnEditInfo and setPropertyValue.
 */
package com.jalvono.pc.cmserver.admin;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableGeneralInfo extends Table
{
   /**
    * Pairs the general info descriptor for the service's class with the package id; a subclass may
    * replace the descriptor afterwards.
    */
   public TableGeneralInfo(AdminObjectsService service, int package_id)
   {
      super( new TableDescGeneralInfo(service.getClassDescriptor()), package_id);
   }


   /**
    * Used for a single object
    */
   public TableDesc getTableDescriptor( List properties ) throws AdminException
   {
      // The descriptor's attributes are initialised from this property list before the descriptor
      // is returned; the Table version is then called with the same list, and its result is not
      // used.
      TableDesc desc = getTableDescriptor();
      desc.initAttributeDescriptors( properties );

      super.getTableDescriptor( properties );
      return desc;
   }

   /**
    * Returning a table with only one row
    */
   public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objectId, RequestLoadTable request ) throws CMAppException
   {
      int nObjectId = objectId.getKey().getObjID();
      ADNode node = ADictionary.getInstance().getNodeByID( nObjectId );

      VOTable table = new VOTable(getTableID() );

      List propertyList = node.getProperties();
      TableDesc tableDesc = getTableDescriptor( propertyList );

      VORow row = createVORow(hContext, objectId, tableDesc, node, propertyList );
      VOTableColumnEditInfo editInfo = createColumnEditInfo(hContext, objectId, tableDesc, node, propertyList);
      table.setColumnEditInfo( editInfo );
      table.setColumnInfo( createVOTableColumnInfo(propertyList) );

      table.appendRow( row );

      table.setTableWritable(isTableWritable(hContext, objectId));

      return table;
   }

   /**
    * Same rule as createColumnEditInfo: slot i is true when property i is not read-only, and slots
    * past the property count stay false.
    */
   protected boolean[] getModifableList( IClientContext hContext, CMObjectID objectId, TableDesc desc, List propertyList ) throws AdminException
   {
      int[] attrIds = desc.getAttributeIds( propertyList );
      boolean[] modifableList = new boolean[attrIds.length];


      for ( int i = 0; i < propertyList.size(); i++ )
      {
         ADProperty property = (ADProperty) propertyList.get( i );
         modifableList[i] = !(property.isReadOnly());
      }
      return modifableList;
   }

   protected VORow createVORow(IClientContext hContext, CMObjectID objectId, TableDesc desc, ADNode node, List propertyList) throws AdminException
   {
      int objID = objectId.getKey().getObjID();
      int[] attrIds = desc.getAttributeIds( propertyList );

      // The row gets one cell per attribute id, which may be more than the property count, so
      // subclasses can fill cells after the properties; the object id is passed as both of the
      // first two ids.
      VORow row = new VORow( attrIds.length, objID, objID, desc.getClassDesc().getId(), new CMObjectFlags() );
      setRowValues( row, node, propertyList );

      return row;
   }

   /**
    * Fills cells 0 to n-1 from the n properties and returns n, the first free index, which is
    * where a subclass's extension cells begin.
    */
   protected int setRowValues(VORow row, ADNode node, List propertyList ) throws AdminException
   {
      int i;
      for ( i = 0; i < propertyList.size(); i++ )
      {
         ADProperty property = (ADProperty) propertyList.get( i );
         // Every property cell is readable; read-only properties are made non-editable by the column edit info.
         row.setCellReadability( i, true );
         row.setValue( i, createVOCell( node, property ) );
      }
      return i;
   }


   protected VOCell createVOCell( ADNode node, ADProperty property )
   {
      int type = property.getDataType();
      // Every data type falls to the default branch, so each property becomes a text cell holding
      // its value for this node.
      switch (type)
      {
         default:
            return new VOCellText( property.getValue( node ) );
      }
   }

   /**
    * Returns VOCell created from custom property (extension); none here
    */
   protected VOCell createVOCell( ADNode node, int propertyID ) throws AdminException
   {
      return null;
   }

   /**
    * Collecting available values of the requested attributes, or of all attributes when colIDs is null
    * @return map from attribute id to its available values
    */
   public Map getAvailableValues( IClientContext hContext, CMObjectID objectId, int rowID, int[] colIDs ) throws CMAppException
   {
      int nObjectId = objectId.getKey().getObjID();
      ADNode node = ADictionary.getInstance().getNodeByID( nObjectId );

      List propertyList = node.getProperties();
      AttributeDescriptor[] attrs = null;

      AttributeDescriptor[] all = getTableDescriptor( propertyList ).getAttributeDescriptors( propertyList );
      // A null colIDs means every column: the id list is rebuilt from the descriptors' base ids,
      // and the result map is sized from it.
      if ( colIDs == null )
      {
         attrs = all;
         colIDs = new int[attrs.length];
         for ( int i = 0; i < attrs.length; i++ )
         {
            colIDs[i] = attrs[i].getBaseID();
         }
      }
      else
      {
         // attrs is sized to the request but filled in descriptor order with matches only, so
         // unknown or repeated ids leave trailing null slots; for example, colIDs {48, 999} with
         // only 48 present gives {desc48, null}.
         IntArray input = new IntArray( colIDs );
         attrs = new AttributeDescriptor[colIDs.length];
         int jj = 0;
         for ( int i = 0; i < all.length; i++ )
         {
            if ( input.contains( all[i].getBaseID() ) )
            {
               attrs[jj++] = all[i];
            }
         }
      }

      Map result = new HashMap( colIDs.length );
      for ( int i = 0; i < attrs.length; i++ )
      {
         AttributeDescriptor attr = attrs[i];
         if ( attr == null )
            continue;

         // A column with no choices still gets a map entry, mapped to null.
         IDName[] values = getAttributeAvailableValues( nObjectId, attr.getBaseID(), attr.getAttType(), propertyList );
         result.put( new Integer( attr.getBaseID() ), values );
      }

      return result;
   }

   /**
    * For types 1 and 2, returns the choices of the first property whose id equals nAttr; other
    * types, or no matching property, give null.
    */
   protected IDName[] getAttributeAvailableValues( int nObjectId, int nAttr, int attrType, List propertyList ) throws AdminException
   {
      // only list types have choices
      if ( attrType == 1 || attrType == 2 )
      {
         for ( Iterator i = propertyList.iterator(); i.hasNext(); )
         {
            ADProperty p = (ADProperty) i.next();
            if ( p.getPropID() == nAttr )
               return p.getIDNameList();
         }
      }
      return null;
   }


   /**
    * Creating new VOTableColumnEditInfo; a property column is modifiable unless the property is read-only
    */
   protected VOTableColumnEditInfo createColumnEditInfo(IClientContext hContext, CMObjectID objectId, TableDesc desc, ADNode node, List propertyList ) throws AdminException
   {
      int[] attrIds = desc.getAttributeIds( propertyList );
      boolean[] modifyList = new boolean[attrIds.length];

      // Slots 0 to n-1 follow the n properties and are true unless the property is read-only;
      // extension slots keep Java's default false. For example, 3 properties and 9 attribute ids
      // leave slots 3 to 8 false.
      for ( int i = 0; i < propertyList.size(); i++ )
      {
         ADProperty property = (ADProperty) propertyList.get( i );
         modifyList[i] = !(property.isReadOnly() );
      }

      VOTableColumnEditInfo result = new VOTableColumnEditInfo( attrIds );
      result.setModifyList( modifyList );
      return result;
   }


   /**
    * Updates the object with new values 'values' for the attributes 'colIDs'
    * and returns the reloaded row.
    * @param objectId ID of the object
    * @param rowID ID of the updated row
    * @throws CMAppException
    */
   public IBaseRow updateRow(IClientContext hContext, CMObjectID objectId, CMWarning warning, int rowID, int[] colIDs, VOCell[] values ) throws CMAppException
   {
      int nObjectId = objectId.getKey().getObjID();
      ADNode node = ADictionary.getInstance().getNodeByID( nObjectId );

      try
      {
         List propertyList = node.getProperties();
         TableDesc tableDesc = getTableDescriptor( propertyList );

         // values[jj] is the new value for colIDs[jj], so values must be at least as long as
         // colIDs; the first failing write stops the loop.
         for ( int jj = 0; jj < colIDs.length; jj++ )
         {
            setPropertyValue( hContext, warning, node, colIDs[jj], convertToServerValue( values[jj]) );
         }

         // The node is fetched again so the returned row reflects the writes; the descriptor is
         // still the one built before them.
         node = ADictionary.getInstance().getNodeByID( nObjectId );

         return createVORow( hContext, objectId, tableDesc, node, node.getProperties() );

      }
      catch(Exception e)
      {
         // Every failure, checked or not, is rethrown as a CMAppException.
         throw CMAppException.convertException( e );
      }
      finally
      {
         // The finally block sends the AdminEvent for the node on success and on failure alike.
         AdminEvent event = new AdminEvent( 0, node.getAdminID() );

         BaseSendEvent.sendEvent(event);
      }
   }

   protected void setPropertyValue(IClientContext hContext, CMWarning warning, ADNode node, int nAttr, Object value ) throws AdminException
   {
      // The converted value must be an IDName, or the cast throws ClassCastException; subclasses
      // intercept ids with other value types before this point.
      node.setPropValueForSDK( hContext, warning, nAttr, (IDName) value );
   }

}
