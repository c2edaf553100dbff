/*
 * Defines the 1-based parameter positions for three outbound parameter lists: cover page (CROP),
 * full object (FOP) and selected object (FSO). Each list is contiguous from 1, so its PARAM_COUNT
 * is an alias of its last index. Adding a parameter means giving it the next index and pointing
 * the count at it.
 */
package com.jalvono.pc.cmserver.outbound;

/**
 * This class has all the Outbound-specific constants used by any of the Outbound
 * DAOs
 */
public interface IOutPackageConstants
{
  // cover page parameter indexes
  int CROP_ID_IDX           =  1;
  int CROP_CLASS_IDX        =  2;
  int CROP_SUBCLASS_IDX     =  3;
  int CROP_OUTBOUND_NUMBER_IDX 		=  4;
  int CROP_DATE_RELEASED_IDX  		=  5;
  int CROP_DESCRIPTION_IDX  		=  6;
  int CROP_STATUS_IDX       		=  7;
  int CROP_ORIGINATOR_IDX   		=  8;
  int CROP_DATE_ORIGINATED_IDX 		=  9;
  int CROP_FLAGS_IDX				= 10;
  int CROP_CREATE_USER_IDX          = 11;
  int CROP_CLIENT_DATE_IDX          = 12;
  int CROP_TIME_ZONE_IDX            = 13;

  /**
   * Equals 13 because the indexes 1 to 13 have no gaps.
   */
  int CROP_PARAM_COUNT     =  CROP_TIME_ZONE_IDX;

  // full object parameter indexes
  int FOP_ID_IDX           =  1;
  int FOP_CLASS_IDX        =  2;
  int FOP_SUBCLASS_IDX     =  3;
  int FOP_NUMBER_IDX 		   =  4;
  int FOP_DATE_RELEASED_IDX  = 5;
  int FOP_DESCRIPTION_IDX 		=  6;
  int FOP_STATUS_IDX       	=  7;
  int FOP_ORIGINATOR_IDX   	=  8;
  /**
   * From here FOP positions drift from CROP ones: the delete flag takes 9, so date originated is
   * 10 here but 9 in CROP.
   */
  int FOP_DELETE_FLAG_IDX = 9;
  int FOP_DATE_ORIGINATED_IDX =  10;
  int FOP_OBJ_VERSION_IDX     =  11;
  int FOP_FLAGS_IDX						= 12;
  int FOP_MODIFYDATE_IDX      = 13;
  int FOP_CREATE_USER_IDX     = 14;
  int FOP_WORKFLOWID_IDX      = 15;
  int FOP_AUTOPROMOTE_IDX     = 16;
  /**
   * Equals 16 for the same no-gap reason.
   */
  int FOP_PARAM_COUNT    = FOP_AUTOPROMOTE_IDX;

  // selected object parameter indexes
  int FSO_ID_IDX           =  1;
  int FSO_PARAM_COUNT     = FSO_ID_IDX;
}
