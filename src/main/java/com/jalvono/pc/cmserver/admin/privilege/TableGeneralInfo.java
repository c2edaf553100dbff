/*
 * Specialises the general info table for privileges by appending six extension columns after the
 * property cells and marking them all modifiable. Column 48, applied to, is handled throughout.
 * Its choices come from the attributes the privilege's class offers for the privilege type. Its
 * cell holds the privilege's saved applied-to list, and writes to it go to ADPriv.saveAppliedTo.
 * Every other column falls through to the base table.
 */
package com.jalvono.pc.cmserver.admin.privilege;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.pc.cmserver.admin.AdminObjectsService;
import com.jalvono.pc.cmserver.admin.TableDesc;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TableGeneralInfo extends com.jalvono.pc.cmserver.admin.TableGeneralInfo
{
   public TableGeneralInfo( AdminObjectsService service, int pkg_ID )
   {
      super( service, pkg_ID );
      // Replaces the descriptor that the base constructor installed with the privilege one; the
      // cast in createColumnEditInfo depends on this.
      m_tableDescriptor = new TableDescGeneralInfo( service.getClassDescriptor() );
   }


   public TableDesc getTableDescriptor( List properties ) throws AdminException
   {
      return super.getTableDescriptor( properties );
   }

   protected IDName[] getAttributeAvailableValues( int nObjectId, int nAttr, int nAttrType, List propertyList ) throws AdminException
   {
      // Column 48 lists every attribute the privilege could apply to; other columns use the base
      // rule of property choices.
      switch ( nAttr )
      {
         // Applied to
         case 48: return getAllAppliedTo( nObjectId );

         default:
            return super.getAttributeAvailableValues( nObjectId, nAttr, nAttrType,  propertyList );
      }
   }

   protected IDName[] getAllAppliedTo( int nPrivId ) throws AdminException
   {
      ADictionary dictionary = ADictionary.getInstance();
      ADPriv priv = (ADPriv) dictionary.getNodeByID( nPrivId );
      // The privilege's class id names the class node whose attributes are the candidates; a
      // missing class node gives null.
      AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID(priv.getClassID() );

      if (classNode == null)
         return null;

      // subclass: combine the attributes of its class with its own
      if ( classNode.getObjType() == 13 )
      {
         ADClass superNode = ( (ADSubClass)classNode ).getClassNode();
         // Both lookups use the privilege type and the subclass's own id; the parent class's
         // entries fill the combined array first, followed by the subclass's.
         AttributeDescriptor[] classAttDesc = superNode.getAppliedToAttributeDescs( priv.getPrivType(), classNode.getID() );
         AttributeDescriptor[] subClassAttDesc = classNode.getAppliedToAttributeDescs( priv.getPrivType(), classNode.getID() );
         int len = classAttDesc.length + subClassAttDesc.length;
         AttributeDescriptor[] attDesc = new AttributeDescriptor[len];

         for ( int ii = 0; ii < classAttDesc.length; ii++ )
            attDesc[ii] = classAttDesc[ii];

         for ( int ii = 0; ii < subClassAttDesc.length; ii++ )
            attDesc[ii + classAttDesc.length] = subClassAttDesc[ii];

         // Arrays.sort relies on AttributeDescriptor's natural ordering, and convertToIDName keeps
         // that sorted order.
         Arrays.sort( attDesc );
         return convertToIDName( attDesc );
      }
      // A plain class supplies its class-level descriptors for the privilege type; when any come
      // back, each is labelled with the class's name before sorting.
      AttributeDescriptor[] ret = classNode.getClassNPage3AppliedToAttributeDescs( priv.getPrivType() );
      if ( ret != null )
      {
         for ( int ii = 0; ii < ret.length; ii++ )
         {
            ret[ii].setClassName( classNode.getName() );
         }
         Arrays.sort( ret );
      }
      return convertToIDName( ret );
   }

   /**
    * Pairs each descriptor's base id with its fully qualified name, keeping array order.
    */
   static protected IDName[] convertToIDName( AttributeDescriptor[] attrs )
   {
      IDName[] result = new IDName[attrs.length];
      for ( int i = 0; i < result.length; i++ )
      {
         result[i] = new IDName( attrs[i].getBaseID(), attrs[i].getFullyQualifiedName() );
      }
      return result;
   }

   /**
    * Returns Applied to
    * Choices: ADAtt (take node according to classID)
    */
   protected IDName[] getAppliedTo( int nPrivId ) throws AdminException
   {
      ADictionary dictionary = ADictionary.getInstance();
      ADPriv node = (ADPriv) dictionary.getNodeByID( nPrivId );
      ArrayList appliedTo = new ArrayList();
      int classID = node.getClassID();
      // A class id of 0, or no saved ids, yields an empty array.
      if ( classID != 0 )
      {
         int[] appliedToIDs = node.getAppliedTo();
         if ( appliedToIDs != null && appliedToIDs.length > 0 )
         {
            for ( int i = 0; i < appliedToIDs.length; i++ )
            {
               // An id registered under the class is one of its attributes and uses its own
               // qualified name; any other id is found by plain id and named by joining the class
               // name, node 1501's name and its own name with dots.
               if ( dictionary.hasNodeObjID( classID, appliedToIDs[i] ) )
               {
                  ADAtt att = (ADAtt) dictionary.getNodeByObjID( classID, appliedToIDs[i] );
                  // Entries whose visibility is 2 are left out in both branches.
                  if ( att.getVisible() != 2 )
                     appliedTo.add( new IDName( att.getBaseID(), att.getFullyQualifiedName(), 0 ) );
               }
               else
               {
                  ADNode att = dictionary.getNodeByID( appliedToIDs[i] );
                  ADNode classNode = dictionary.getNodeByID( classID );
                  ADNode tabNode = dictionary.getNodeByID( 1501 );

                  if ( att.getVisible() != 2 )
                     appliedTo.add( new IDName( att.getID(), classNode.getName() + "." + tabNode.getName() + "." + att.getName(), 0 ) );
               }
            }
         }
      }
      Collections.sort( appliedTo );
      return (IDName[]) appliedTo.toArray( new IDName[0] );
   }

   protected VOTableColumnEditInfo createColumnEditInfo( IClientContext hContext, CMObjectID objectId, TableDesc desc, ADNode node, List propertyList ) throws AdminException
   {
      VOTableColumnEditInfo result = super.createColumnEditInfo( hContext, objectId, desc, node, propertyList );

      // Extension modifications
      TableDescGeneralInfo d = (TableDescGeneralInfo) desc;

      // The list holds the property slots first and then one slot per extension column, and every
      // extension slot is marked modifiable; for example, 4 properties and 6 extensions set slots
      // 4 to 9.
      int i = propertyList.size();
      int count = d.getExtension().length;
      boolean[] modifyList = result.getModifyList();
      for ( int j = 0; j < count; j++ )
      {
         modifyList[i + j] = true;
      }

      return result;
   }

   protected void setPropertyValue( IClientContext hContext, CMWarning warning, ADNode node, int nAttr, Object value ) throws AdminException
   {
      switch ( nAttr )
      {
         // Applied to
         case 48: setAppliedTo( hContext, (ADPriv) node, (IDName[]) value );
         // The return keeps column 48 from falling through to the base setter, which would cast
         // the IDName array to a single IDName.
         return;
         default:
            super.setPropertyValue( hContext, warning, node, nAttr, value );
      }
   }

   protected int setRowValues( VORow row, ADNode node, List propertyList ) throws AdminException
   {
      int i = super.setRowValues( row, node, propertyList );

      // Extension cells continue from the first free index that the base returned, in
      // getExtensionIds order.
      int[] attrIds = TableDescGeneralInfo.getExtensionIds();
      for ( int j = 0; j < attrIds.length; j++, i++ )
      {
         // Only id 48 has its own cell; the other ids take the base createVOCell's result, which
         // is null.
         row.setValue( i, createVOCell( node, attrIds[j] ) );
      }
      return i;
   }

   /**
    * Setting Applied To attribute
    */
   protected void setAppliedTo( IClientContext hContext, ADPriv priv, IDName[] values ) throws AdminException
   {
      priv.saveAppliedTo( hContext, values );
   }

   protected VOCell createVOCell( ADNode node, int propertyID ) throws AdminException
   {
      switch ( propertyID )
      {
         // Applied to
         case 48:
         {
            // The cell holds the privilege's saved applied-to entries, and the node's admin object
            // id serves as the privilege id.
            return new VOCellMultiList( getAppliedTo( node.getAdminID().getObjectID() ) );

         }
         default:
            return super.createVOCell( node, propertyID );
      }
   }
}
