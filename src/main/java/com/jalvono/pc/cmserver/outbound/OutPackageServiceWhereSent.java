/*
 * Backs the sandbox table with ID 4 for an outgoing package, registering OutPackageWhereSentDAO
 * for its rows and reaching the parent package through getParentObj. Appending a row is allowed
 * only when the package's current workflow state type permits it. Cell edits are handled per
 * attribute: two text attributes are trimmed, two required attributes must have a value, and a
 * change to attribute 12351 can push a new transaction status to the destination and into the
 * request's dirty attribute and value lists. All other attributes fall through to the base table's
 * setCellValue.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.acs.destination.Destination;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Implements sandbox table - "outgoing package where sent".
 */

class OutPackageServiceWhereSent extends BaseServiceTable implements AdminType, CMType
{
   // --------------------------------------------------------------------------------------------
   
   OutPackageServiceWhereSent()
   {
      // Every instance of this table shares the same DAO singleton.
      setTableDAO( OutPackageWhereSentDAO.getInstance() );
   }

   // --------------------------------------------------------------------------------------------

   public int getTableID()
   {
      return 4;
   }

   // --------------------------------------------------------------------------------------------
   //     *** MANUAL INSERT
   // --------------------------------------------------------------------------------------------

   @Override
   public BaseRow appendNewRow( IClientContext hContext, CMObjectID oPkgID, RequestRow request )
         throws CMAppException
   {
      // The parent package service supplies the current status ID. An ID of 0 or less skips the
      // state check, so rows can be added to a package that has no status.
      IOutPackageService oPkgSvc = (IOutPackageService)getParentObj( oPkgID );

      int nCurStatusID = oPkgSvc.getCurStatusID( hContext, oPkgID );
      if ( nCurStatusID > 0 )
      {
         // A status ID with no dictionary node is treated as an internal error rather than let
         // through.
         ADChangeStatus state = (ADChangeStatus)ADictionary.getInstance().getNodeByID( nCurStatusID );
         if ( state == null )
            throw new CMAppException( -1, PCMessagesI18N.APDM_INTERNAL_ERROR );

         // Rows cannot be added while the package is in one of these state types
         switch ( state.getStateType() )
         {
            case 3:
            case 4:
               throw new CMAppException( 360, PCMessagesI18N.AGILE_IS_READONLY );

            // State type 5 gets the same code 360 and message as types 3 and 4. Any other type
            // reaches default and the append goes ahead.
            case 5:
               throw new CMAppException( 360, PCMessagesI18N.AGILE_IS_READONLY );

            default:  // allow modification
         }
      }

      // A null result from the base append becomes an internal error, so this method either
      // returns a row or throws.
      OutPackageWhereSentRow row = (OutPackageWhereSentRow)super.appendNewRow( hContext, oPkgID, request );
      if ( row == null )
         throw new CMAppException( -1, PCMessagesI18N.APDM_INTERNAL_ERROR );

      return row;
   }

   // =================================================================================================

   @Override
   public BaseRow getNewRow( IClientContext hContext, CMObjectID pkgID, int cellCtr ) throws CMAppException
   {
      // Each new row gets a fresh ID from genNewRowID and keeps the caller's cell counter. Its
      // remaining fields start at 0, 0 and null.
      int rowID = genNewRowID();
      return new OutPackageWhereSentRow( cellCtr, rowID, 0, 0, null );
   }

   /**
    * Scans the children of dictionary node 12826 in order, casting each to Destination. It returns
    * the first one whose ID equals iDestination, or null when none matches.
    */
   private Destination getDestinationNode( int iDestination ) throws CMAppException
   {
      Object[] destNodes = ADictionary.getInstance().getNodeByID(12826).getChildNodes();
      for (int loop = 0; loop < destNodes.length; ++loop)
      {
         if (((Destination)destNodes[loop]).getID() == iDestination)
         {
            return (Destination)destNodes[loop];
         }
      }

      return null;
   }

   @Override
   public BaseRow setCellValue( IClientContext hContext, CMObjectID pkgID,
         BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue )
      throws CMAppException
   {
      switch ( attID )
      {
         case 12808:
         case 12809:
            // Keep the value non-null and trimmed
            String value = row.getValueByAtt( attID );
            value = (value == null) ? "" : value.trim();
            row.setValueByAtt( attID, value );
            
            break;
         
         // The destination ID is parsed as an int from attribute 12811, the attribute
         // getRowObjectNumberAttrID reports, so a non-numeric value throws NumberFormatException.
         case 12351:
            int iDestination = Integer.parseInt(row.getValueByAtt(12811));
            Destination destinationNode = getDestinationNode(iDestination);

            // Destinations whose property 432 equals 6 get no status update. Otherwise a cell
            // value of 0 sends status 4 and a value of 2 sends status 5; for example "2" calls
            // updateTransStatus with 5. Any other value changes nothing.
            if (destinationNode.getPropIntValue(432) != 6)
            {
               if (Integer.parseInt(row.getValueByAtt(attID)) == 0)
               {
                  updateTransStatus(request, row, iDestination, 4);
               }
               else if (Integer.parseInt(row.getValueByAtt(attID)) == 2)
               {
                  updateTransStatus(request, row, iDestination, 5);
               }
            }
            break;

         default:
            // Required attributes: reject a missing value, otherwise keep the row as is
            if ( 13165 == attID || 19945 == attID )
            {
               // Only a null value is rejected, with code 300; an empty string passes. A present
               // value returns the row without base processing.
               if ( row.getValueByAtt(attID) == null )
                  throw new CMAppException(
                        300,
                        PCMessagesI18N.APDM_ATTRIBUTE_VALUE_REQUIRED );
               break;
            }

            // otherwise, do the default processing
            return super.setCellValue( hContext, pkgID, row, request, tInfo, attID, oldValue );
      }

      return row;
   }

   /**
    * Puts the status change into the request so it is saved with the edit. For example, dirty IDs
    * [12351] with values ["0"] become [12351, 12813] and ["0", "4"]. Each list grows by exactly
    * one entry, added at its end, and the value appended is read back from the row after it has
    * been set.
    */
   private void updateTransStatus(RequestRow request, BaseRow row, int iDestination, int iNewStatus) throws CMAppException
   {
      // Add transaction status attribute. Prepare for adding this attribute.
      int[] aiDirtyAttrs = request.getDirtyAttrIDs();
      int[] aiNewDirtyAttrs = new int[aiDirtyAttrs.length + 1];
      System.arraycopy(aiDirtyAttrs, 0, aiNewDirtyAttrs, 0, aiDirtyAttrs.length);

      String[] asDirtyValues = request.getDirtyValues();
      String[] asNewDirtyValues = new String[asDirtyValues.length + 1];
      System.arraycopy(asDirtyValues, 0, asNewDirtyValues, 0, asDirtyValues.length);

      // Update the destination's status message
      Destination.updateStatusMessage(null, iDestination, iNewStatus);

      // Add transaction status attribute (12813)
      row.setValueByAtt(12813, Integer.toString(iNewStatus));
      aiNewDirtyAttrs[aiDirtyAttrs.length] = 12813;
      request.setDirtyAttrIDs(aiNewDirtyAttrs);

      // Add value of the transaction status attribute
      asNewDirtyValues[asDirtyValues.length] = row.getValueByAtt( 12813 );
      request.setDirtyValues(asNewDirtyValues);
   }

   // -------------------------------------------------------------------------------------------

   protected CMObjectID getItemObject( IClientContext hContext, CMObjectID pkgID, int rowID ) throws CMAppException
   {
      // A missing row yields null rather than an error. Otherwise the row's object key is resolved
      // through the item service.
      BaseRow row = getRow( hContext, pkgID, rowID );
      if ( row == null )
         return null;

      IItemService itemSvc = IItemService.INSTANCE;
      return itemSvc.findObjectByID( hContext, row.getObjKey(), true );
   }

   // =================================================================================================
   //     *** HISTORY LOG ***
   // =================================================================================================

   protected int logChangeHistory( IClientContext hContext, CMObjectID pkgID, int WflEventType, int attID, int rowID,
         String oldValue, String newValue ) throws CMAppException
   {
      throw new CMAppException(
            new Exception( "OutPackageServiceWhereSent.logChangeHistory not implemented" ) );
   }

   // -------------------------------------------------------------------------------------------

   public boolean useDAO()
   {
      return true;
   }

   // -------------------------------------------------------------------------------------------

   @Override
   public int getRowObjectNumberAttrID( IClientContext ctx, CMObjectID id )
   {
      // Attribute 12811 holds the row's object number; setCellValue reads the same attribute as a
      // destination ID.
      return 12811;
   }

   // -------------------------------------------------------------------------------------------

   @Override
   public int[] getCanAddBaseClasses()
   {
      // Only base class 0 may be added to this table.
      return new int[] { 0 };
   }
}
