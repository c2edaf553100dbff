package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.APDMQuickSortMultiDirs;
import com.jalvono.common.client.value.APDMQuickSortTableMultiDirs;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellIDValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellRef;
import com.jalvono.common.client.value.VOCellSimpleFilter;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOCellUserGroup;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.VOTableItemAttachment;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringUtil;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BaseRow implements Serializable, IBaseRow
{

	 public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseRow.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();

	private static final CMDiscover DUMMY_DISCOVER = DiscoverBuilder.DUMMY_DISCOVER;

	private static final long serialVersionUID = 5369160131657687043L;
	private VORow m_voRow;
	private int m_discoverFlag;
	private VOTableColumnInfo m_info;
	private CMDiscover m_discover;
	private int m_parentRowID;

	public BaseRow()
	{
	}

	public BaseRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		m_voRow = initVORow(cellCtr, rowID, objID, objClass, flags);
		m_discoverFlag = 0;
	}

	protected BaseRow(VORow voRow, VOTableColumnInfo columnInfo)
	{
		m_voRow = voRow;
		m_info = columnInfo;
	}

	public VORow initVORow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		return new VORow(cellCtr, rowID, objID, objClass, flags);
	}

	protected BaseRow initRow()
	{
		return new BaseRow();
	}

	public BaseRow copyCat()
	{
		return copyCat(m_voRow.getCellCtr());
	}
	public BaseRow copyCatForSaveAs()
	{
		return copyCatForSaveAs(m_voRow.getCellCtr());
	}

	public BaseRow copyCat(int nVisible)
	{
		BaseRow row = initRow();
		row.m_voRow = m_voRow.copyCat(nVisible);
		row.m_info = m_info;
		row.m_discoverFlag = m_discoverFlag;
		// m_parentRowID, m_discover and m_bBadRow are not copied, so the copy starts with their
		// defaults.
		row.m_currentObjectID = m_currentObjectID;
		return row;
	}

	public BaseRow copyCatForSaveAs(int nVisible)
	{
		BaseRow row = initRow();
		row.m_voRow = m_voRow.copyCat(nVisible);
		row.m_info = m_info;
		row.m_discoverFlag = m_discoverFlag;
		row.m_currentObjectID = m_currentObjectID;
		return row;
	}

	public void copyRow(BaseRow row) throws CMAppException
	{
		VOTableColumnInfo rowColumnInfo = row.getColumnInfo();
		VOTableColumnInfo thisColumnInfo = getColumnInfo();
		int[] atts = rowColumnInfo.getAttIDList();
		for (int i = 0; i < atts.length; i++)
		{
			int attId = atts[i];

			// Only attributes present in both rows' columns are copied, and they go through the
			// string form, so cell types are rebuilt from this row's column info.
			if (thisColumnInfo.findColumn(attId) >= 0)
				setValueByAtt(attId, row.getValueByAtt(attId));
		}

		// Source objects are copied as well, so source lookups on this row follow the other row.
		setSourceObjects(row.getSourceObjects());
	}

	public BaseRow marshalRow(IClientContext context, CMObjectID parentID, int nVisible) throws CMAppException
	{
		int[] atts = m_info.getAttIDList();
		return marshalRow(context, parentID, atts, nVisible);
	}

	/**
	 * The attribute definition comes from the source object's subclass, but only when its data
	 * type matches the class attribute; otherwise the class attribute is used.
	 */
	protected CMAttInfo getAttInfo(IClientContext context, int classID, int attID, BaseRow row) throws CMAppException
	{
		CMAttInfo att = AgAdminData.getClassAttribute(context, classID, attID);
		int sourceAttID = att.getSourceAttID();

		if (sourceAttID > 0)
		{
			int subclass = row.getSourceAttSubclass(sourceAttID);

			if (subclass > 0)
			{
				CMAttInfo sourceAtt = AgAdminData.getClassAttribute(context, subclass, sourceAttID);
				if (att.getDataType() == sourceAtt.getDataType())
					att = sourceAtt;
			}
		}

		return att;
	}
	public BaseRow marshalRow(IClientContext context, CMObjectID parentID, int[] attset, int nVisible) throws CMAppException
	{
		// Privilege checks and value resolution run on a copy, so this row keeps its raw values
		// and readability flags.
		BaseRow row = copyCat(nVisible);
		row.setFirstattachmentRow(this.getFirstattachmentRow());
		VORow voRow = row.m_voRow;
		int[] attTypes = m_info.getAttTypeList();
		int[] atts = m_info.getAttIDList();
		int[] dataType = m_info.getDataTypeList();

		int classID = parentID.getSubClass();
		// mfrName is set by the 10252 cell and read by the 10565 cell, so 10252 must come before
		// 10565 in the column order, or the 10565 check is skipped.
		String mfrName = null;
		// A parent with no subclass is loaded once here so that later attribute lookups use the
		// concrete subclass.
		if (classID <= 0)
		{
			classID = ServiceLookup.getService(parentID).findObjectByID(context, parentID.getKey(), true).getSubClass();
		}

		boolean bCheckThumbnail = context.getUserThumbnailIsEnabled();
		boolean displayNoPrivilegeField = context.hasPrivilege(52);
		row.getVORow().setDisplayNoPrivilegeField(displayNoPrivilegeField);

		// Only the first nVisible cells are checked; columns past nVisible keep whatever
		// readability the copy carried over.
		for (int i = 0; i < nVisible; i++)
		{
			int attID = atts[i];
			if (attset == null || AgileUtil.contains(attID, attset))// check if
			// valid
			{
				VOCell value = voRow.getCellValue(i);

				if (value != null)
				{
					int attType = attTypes[i];
					switch (attType)
					{
					case 0:
					{
						CMAttInfo att = AgAdminData.getClassAttribute(context, classID, attID);
						if (att != null && att.isMultilingual() && value instanceof VOCellText)
						{
							VOCell intlValue = CellValueBuilder.resolve(context, att, this.getID(), (VOCellText) (value));
							voRow.setValue(i, intlValue);
						} 
						else if (att != null && value instanceof VOCellMoney)
						{
						    VOCell intlValue = CellValueBuilder.resolve(context, att, (VOCellMoney)value);
						    voRow.setValue(i,intlValue);
						}
						else if(att != null && value instanceof VOCellSimpleFilter)
						{
						    VOCell intlValue = CellValueBuilder.resolve(context, att, (VOCellSimpleFilter)value);
						    voRow.setValue(i,intlValue);
						}
						else if (att != null && value instanceof VOCellUom)
						{
							VOCell intlValue = CellValueBuilder.resolve(context, att, (VOCellUom) value);
							voRow.setValue(i, intlValue);
						}
						else if (attID == 1139 && att != null && value instanceof VOCellMultiList)
						{
							VOCell intlValue = CellValueBuilder.resolve(context, att, (VOCellMultiList) value);
							voRow.setValue(i, intlValue);
						}
						else if (attID == 10252)
						{
							try
							{
								int baseClass = 1442;
								mfrName = value.getValueString();
								CMObjectID objID = ServiceLookup.getInstance()._getService(baseClass).findObjectByNumber(
										context, baseClass, mfrName, false);

								if (!(context.hasPrivilege(23, objID)))
									row.setCellReadability(i, false);
							}
							catch (Exception ex)
							{
							}
						}
						else if (attID == 10565 && mfrName != null && mfrName.length() > 0)
						{
							try
							{
								int baseClass = 1483;

								CMObjectID objID = ServiceLookup.getInstance()._getService(baseClass).findObjectByNumber(
										context, baseClass, mfrName + "::" + value.getValueString(), false);
								if (!(context.hasPrivilege(23, objID)))
									row.setCellReadability(i, false);
							}
							catch (Exception e)
							{
								// the manufacturer part or the manufacturer may not be found
							}
						}
						else if (attID == 1144)
						{
							boolean canReadFileName = context.canRead(parentID, 1046);
							if (canReadFileName == false)
							{
								String noPriv = context.getMessageText("MSG_NoPriv");
								String checkoutLoc = value.getValueString();
								checkoutLoc = StringUtil.replaceFileNamesWithNoPrivInCheckoutLocationForBO(checkoutLoc,
										noPriv);
								if (checkoutLoc != null && checkoutLoc.length() != 0)
									voRow.setValue(i, new VOCellText(checkoutLoc));
							}
						}
						break;
					}
					case 1:
					{

						// User cells for attributes 2159, 2158, 2164, 2165 and 1133 are left
						// readable without a privilege check.
						if ((value instanceof VOCellUser)
								&& ((attID != 2159) && (attID != 2158) && (attID != 2164)
										&& (attID != 2165) && (attID != 1133)))
						{
							try
							{
								CMAttInfo att = getAttInfo(context, classID, attID, row);

								int baseClass = att.getReferenceType();
								CMObjectID objID = ServiceLookup.getInstance()._getService(baseClass).findObjectByID(
										context, baseClass, value.getID());

								if (!(context.hasPrivilege(23, objID)))
									row.setCellReadability(i, false);
							}
							catch (Exception e)
							{
								row.setCellReadability(i, false);
							}
						}

						else if (value instanceof VOCellUserGroup)
						{
							try
							{
								int baseClass = 11976;
								CMObjectID objID = ServiceLookup.getInstance()._getService(baseClass).findObjectByID(
										context, baseClass, value.getID());

								if (!(context.hasPrivilege(23, objID)))
									row.setCellReadability(i, false);
							}
							catch (Exception e)
							{
								row.setCellReadability(i, false);
							}
						}
						else if (value instanceof VOCellIDValue)
						{
							try
							{
								if (attID == 1128)
								{
									int baseClass = 11595;
									CMObjectID objID = ServiceLookup.getInstance()._getService(baseClass).findObjectByID(
											context, baseClass, value.getID());

									if (!(context.hasPrivilege(23, objID)))
										row.setCellReadability(i, false);
								}
							}
							catch (Exception e)
							{
								// the row may not hold a valid value for this attribute
							}
						}
						else if (value instanceof VOCellListValue)
						{
							CMAttInfo att = getAttInfo(context, classID, attID, row);

							// For lists 13166 and 13046, a value is hidden from a user without
							// privilege 1 when it is not one of that user's sites; an ID of 0 is
							// never checked.
							if ((att.getListID() == 13166 || att.getListID() == 13046) && value.getID() != 0)
							{
								if (!context.hasPrivilege(1))
								{
									int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595))
											.getSiteIDsByUserWithCommon(context, new CMObjectID(11605, context.getUserID()));

									if (!AgileUtil.contains(value.getID(), userSites))
									{
										row.setCellReadability(i, false);
										// Each break leaves the switch, so a hidden cell keeps its
										// unresolved list value and skips resolve below.
										break;
									}
								}
							}
							else
							{

								int baseClass = att.getReferenceType();

								if(baseClass==11749)
								{
									if(ADictionary.isDynamicList(att.getListID()))
									{
										if (!context.hasPrivilege(1))
										{
											int[] userSites = ((IBaseUserService)
												ServiceLookup.getService(11595))
												.getSiteIDsByUserWithCommon(context,
												new CMObjectID(11605, context.getUserID()));

											if (!AgileUtil.contains(value.getID(), userSites))
											{
												row.setCellReadability(i, false);
												break;
											}
										}
									}
								}
								else if (baseClass > 0 && value.getID() > 0)
								{
									CMObjectID objID = null;
									try
									{
										ADNode clazz = ADictionary.getInstance().getNodeByID(baseClass);
										if (clazz instanceof ADSuperClass)
										{
											objID = ServiceLookup.getServiceBySuperClass(baseClass).findObjectByID(context, baseClass,
													value.getID());
										}
										else
										{
											objID = ServiceLookup.getInstance()._getService(baseClass).findObjectByID(context,
													baseClass, value.getID());
										}

									}
									catch (CMAppException e)
									{
										// Only error 393 is swallowed; objID then stays null and
										// the cell is cleared below, while any other error ends
										// the whole marshal.
										if (e.getErrorID() != 393)
											throw e;
									}

									// A missing or deleted referenced object empties the cell
									// instead of hiding it.
									if (objID == null || objID.isDeleted())
									{
										voRow.setValue(i, null);
										break;
									}
									else
									{
										if (!(context.hasPrivilege(23, objID)))
										{
											row.setCellReadability(i, false);
											break;
										}
										else if (attID == 5282)
										{
											CMObjectID itemID = new CMObjectID(voRow.getObjClass(), voRow.getObjID(), voRow.getObjSubclass());
											boolean canSeeObject = context.canRead(objID);
											boolean canSeeAttr = context.canRead(objID, 1047);

											boolean canRead = canSeeObject && canSeeAttr;

											// For attribute 5282, the user needs privilege 12 on
											// this row's item for attribute 1014, and must also be
											// able to read the referenced object and its attribute
											// 1047.
											if (!(context.hasPrivilege(12, itemID, 1014)
													&& (canRead)))
											{
												row.setCellReadability(i, false);
												break;
											}
										}
									}
								}
							}

							// This is reached only when no check above hid or cleared the cell.
							VOCell intlValue = CellValueBuilder.resolve(context, att, (VOCellListValue) value);
							voRow.setValue(i, intlValue);
						}
						else if (value instanceof VOCellObject)
						{
							try
							{
								if (attID == 1110)
								{
									int objectClass = ((VOCellRef) value).getClassID();
									CMObjectID objID = ServiceLookup.getInstance()._getService(objectClass).findObjectByID(
											context, objectClass, value.getID());

									if (!(context.hasPrivilege(23, objID)))
										row.setCellReadability(i, false);
								}
							}
							catch (Exception e)
							{
								// the row may not hold a valid target object
							}

						}

						else if (value instanceof VOCellMultiThumbnailID)
						{
							/** Thumbnails are not checked for this user, so they are all readable. **/
							if (!bCheckThumbnail)
							{
								VOCellThumbnailID[] thumbValues = (VOCellThumbnailID[]) ((VOCellMultiThumbnailID) value).getValues();
								if (thumbValues != null)
								{
									for (int thumbIdx = 0; thumbIdx < thumbValues.length; thumbIdx++)
									{
										VOCellThumbnailID thumbValue = thumbValues[thumbIdx];
										thumbValue.setCellReadability(true);
									}
								}
								row.setCellReadabilityForThumbnail(i, true);
							}
							else
							{
								if (attID == 2000008551)
								{
									Boolean bCanRead = context.hasPrivilege(12, parentID, attID);

									VOCellThumbnailID[] thumbValues = (VOCellThumbnailID[]) ((VOCellMultiThumbnailID) value).getValues();

									if (thumbValues != null)
									{
										if (thumbValues.length > 0)
										{
											VOCellThumbnailID thumbValue = thumbValues[0];

											// Set cell unreadable if its parent doesn't have ATTRIBUTE_READ privilege
											if (!bCanRead)
											{
												thumbValue.setCellReadability(false);
												row.setCellReadabilityForThumbnail(i, false);
												// continue moves on to the next column; the
												// privilege check on the file below is skipped.
												continue;
											}

											CMObjectRowExt cmObjectExt = null;
											// Parents of class 10000 or 9000 pass the change and
											// site context to the file privilege check.
											if ((parentID.getObjClass() == 10000)
													|| (parentID.getObjClass() == 9000))
											{
												cmObjectExt = new CMObjectRowExt(context, parentID, row, new int[0],
														new String[0], getChangeIDForThumbnail(), getSiteIDForThumbnail());
											}
											else
											{
												cmObjectExt = new CMObjectRowExt(context, parentID, row, new int[0],
														new String[0]);
											}

											// set unreadable if the file cannot be read
											if (!(context.hasPrivilege(5, cmObjectExt)
													|| context.hasPrivilege(24, cmObjectExt)))
											{
												thumbValue.setCellReadability(false);
												row.setCellReadabilityForThumbnail(i, false);
											}
											else
											{
												thumbValue.setCellReadability(true);
												row.setCellReadabilityForThumbnail(i, true);
											}
										}// End If thumbValues > 0
									}// End If thumbValues != null
								}

								else if (attID == 2000008549)
								{
									IBaseServerTable itemAllRevFileTable = IItemService.INSTANCE
											.getTable(5).loadCachedTable(context, parentID);
									VOTableItemAttachment itemFileTable = (VOTableItemAttachment) ((VOTableItemAttachment) itemAllRevFileTable).copyCatForPhantom();
									BaseRow baseRow = null;
									boolean isRowActive = false;

									// Remove the rows that are not active
									for (int idx = itemAllRevFileTable.getRowCtr() - 1; idx >= 0; idx--)
									{
										baseRow = (BaseRow) itemAllRevFileTable.getRowByIndex(idx);
										isRowActive = isAttachmentRowActive(context, parentID, getChangeIDForThumbnail(),
												(BaseAttachmentRow) baseRow);

										if (!isRowActive)
											itemFileTable.removeRow(baseRow);

									}
									// Both file tables are sorted on attribute 2000008551 with
									// sort code 2 before matching, so the first row with a
									// matching thumbnail is the one that gets checked.
									new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(itemFileTable,
											parentID.getObjClass(),
											new int[] { 2000008551 },
											new int[] { 2 }), itemFileTable.getRowCtr()).sort();

									int result = parentID.getSubClass();
									if (result == 0)
									{
										result = parentID.getObjClass();
									}

									int thumbCol = itemFileTable.findColumn(2000008551);
									boolean bCanRead = context.hasPrivilege(12, parentID, 2000008551);

									VOCellThumbnailID[] p1ThumbValues = (VOCellThumbnailID[]) ((VOCellMultiThumbnailID) value).getValues();
									if (p1ThumbValues != null)
									{
										for (int thumbIdx = 0; thumbIdx < p1ThumbValues.length; thumbIdx++)
										{
											VOCellThumbnailID thumbValue = p1ThumbValues[thumbIdx];

											// find the file row with the same thumbnail
											for (int idx = 0; idx < itemFileTable.getRowCtr(); idx++)
											{
												baseRow = (BaseRow) itemFileTable.getRowByIndex(idx);

												VORow fileRow = baseRow.getVORow();
												VOCell cell = fileRow.getCellValue(thumbCol);

												if (cell != null)
												{

													if (((VOCellMultiThumbnailID) cell).getValues().length > 0)
													{
														VOCellThumbnailID thumbID = (VOCellThumbnailID) ((VOCellMultiThumbnailID) cell).getValues()[0];

														if (thumbValue.getThumbnailID().equals(thumbID.getThumbnailID()))
														{

															if (!bCanRead)
															{
																thumbValue.setCellReadability(false);
																break;
															}
															CMObjectRowExt cmObjectExt = new CMObjectRowExt(context, parentID,
																	baseRow, new int[0], new String[0],
																	row.getChangeIDForThumbnail(), row.getSiteIDForThumbnail());
															if (!(context.hasPrivilege(5, cmObjectExt)
																	|| context.hasPrivilege(24, cmObjectExt)))
															{
																thumbValue.setCellReadability(false);
																break;
															}
															else
															{
																thumbValue.setCellReadability(true);
																break;
															}

														}
													}
												}
											}
										}
									}
								}
								else if (attID == 2000008559)
								{
									IMfrPartService mfrPartService = IMfrPartService.INSTANCE;
									IBaseServerTable oriMfrPartFileTable = mfrPartService.getTable(2).loadCachedTable(context, parentID);
									VOTableBaseAttachment mfrPartFileTable = (VOTableBaseAttachment) ((VOTableBaseAttachment) oriMfrPartFileTable).copyCatForPhantom();

									int result = parentID.getSubClass();
									if (result == 0)
										result = parentID.getObjClass();

									new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(mfrPartFileTable,
											parentID.getObjClass(),
											new int[] { 2000008551 },
											new int[] { 2 }), mfrPartFileTable.getRowCtr()).sort();

									int thumbCol = mfrPartFileTable.findColumn(2000008551);
									boolean bCanRead = context.hasPrivilege(12, parentID, 2000008551);

									VOCellThumbnailID[] p1ThumbValues = (VOCellThumbnailID[]) ((VOCellMultiThumbnailID) value).getValues();
									if (p1ThumbValues != null)
									{
										for (int thumbIdx = 0; thumbIdx < p1ThumbValues.length; thumbIdx++)
										{
											VOCellThumbnailID thumbValue = p1ThumbValues[thumbIdx];

											// find the file row with the same thumbnail
											BaseRow baseRow = null;
											for (int idx = 0; idx < mfrPartFileTable.getRowCtr(); idx++)
											{
												baseRow = (BaseRow) mfrPartFileTable.getRowByIndex(idx);
												VORow fileRow = baseRow.getVORow();
												VOCell cell = fileRow.getCellValue(thumbCol);
												if (cell != null)
												{
													if (((VOCellMultiThumbnailID) cell).getValues().length > 0)
													{
														VOCellThumbnailID thumbID = (VOCellThumbnailID) ((VOCellMultiThumbnailID) cell).getValues()[0];
														if (thumbValue.getThumbnailID().equals(thumbID.getThumbnailID()))
														{
															if (!bCanRead)
															{
																thumbValue.setCellReadability(false);
																break;
															}
															CMObjectRowExt cmObjectExt = new CMObjectRowExt(context, parentID,
																	baseRow, new int[0], new String[0],
																	row.getChangeIDForThumbnail(), row.getSiteIDForThumbnail());
															if (!(context.hasPrivilege(5, cmObjectExt)
																	|| context.hasPrivilege(24, cmObjectExt)))
															{
																thumbValue.setCellReadability(false);
																break;
															}
															else
															{
																thumbValue.setCellReadability(true);
																break;
															}
														}
													}
												}
											}
										}
									}
								}
								else if ((attID == 2000008552) || (attID == 2000008553))
								{
									CMObjectID itemObj = new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass());
									int siteID = row.getSiteID();
									int siteClass = row.getSiteClass();
									CMObjectID siteObj = new CMObjectID(siteClass, siteID);

									CMObjectID changeObj = null;
									if (row.getChangeKey() != null)
									{
										changeObj = new CMObjectID(row.getChangeKey().getObjClass(), row.getChangeKey().getObjID());
									}
									else
									{
										// With no change key the check uses change class 931 with
										// ID 0.
										changeObj = new CMObjectID(931, 0);
									}

									VOCell thumbCell = null;
									if (attID == 2000008552)
										thumbCell = row.getCellValueByAtt(2000008552);
									else
										thumbCell = row.getCellValueByAtt(2000008553);

									if (thumbCell != null)
									{

										if (((VOCellMultiThumbnailID) thumbCell).getValues().length > 0)
										{
											VOCellThumbnailID thumbValue = (VOCellThumbnailID) ((VOCellMultiThumbnailID) thumbCell).getValues()[0];

											BaseRow firstRow = row.getFirstattachmentRow();
											boolean bCanRead = context.hasPrivilege(12,
													row.getDiscoverObject(context), 2000008551);
											if (!bCanRead)
											{
												thumbValue.setCellReadability(false);
												// continue moves on to the next column without
												// checking file privileges for this thumbnail.
												continue;
											}
											CMObjectRowExt cmObjectExt = new CMObjectRowExt(context, itemObj, firstRow,
													new int[0], new String[0], changeObj, siteObj);
											cmObjectExt.setCMDiscoverObj(getDiscoverObject(context));

											if (!(context.hasPrivilege(5, cmObjectExt)
													|| context.hasPrivilege(24, cmObjectExt)))
											{
												thumbValue.setCellReadability(false);
											}
											else
											{
												thumbValue.setCellReadability(true);
											}
										}// End If thumbValues > 0
									}// End If thumbCell != null
								}
								else if (attID == 2000008558)
								{
									int versionNum = 0;
									int colIdx = row.findColumn(2000008501);
									if (colIdx != -1)
										versionNum = Integer.valueOf(row.getCellValue(colIdx).getValueString());
									CMObjectID designObj = new CMObjectID(new CMObjectKey(row.getObjClass(), row.getObjID()),
											row.getObjSubclass(), versionNum, false);

									BaseRow masterThumbRow = IAttachmentService.INSTANCE.getMasterThumbnailRow(context,
											designObj, versionNum);
									Boolean bCanRead = context.hasPrivilege(12, parentID,
											2000008558);
									if (!bCanRead)
									{
										row.setCellReadability(i, false);
										continue;
									}

									CMObjectRowExt cmObjectExt = new CMObjectRowExt(context, designObj, masterThumbRow,
											new int[0], new String[0]);
									if (!(context.hasPrivilege(5, cmObjectExt) || context.hasPrivilege(
											24, cmObjectExt)))
									{
										row.setCellReadability(i, false);
									}
									else
									{
										row.setCellReadability(i, true);
									}

								}
							}
						}
						break;
					}
					case 2:
						if (value instanceof VOCellMultiList)
						{
							VOCellID[] values = ((VOCellMultiList) value).getValues();
							if (values == null)
								voRow.setValue(i, null);
							else
							{
								CMAttInfo att = getAttInfo(context, classID, attID, row);

								if (att.getListID() == 13166)
								{
									if ((context.hasPrivilege(1)) == true)
									{
										// user has admin role, so do nothing.
									}
									else
									{
										// get the user's site ids.
										int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595))
												.getSiteIDsByUserWithCommon(context, new CMObjectID(11605, context.getUserID()));

										// The cell is hidden only when none of its sites belong to
										// the user; one shared site keeps it readable.
										int cnt = 0;
										int leng = values.length;
										if (leng == 0)
										{
											// An empty list leaves the switch before resolve, so
											// the cell keeps its unresolved value.
											break;
										}

										// if none of the values is one of the user's sites,
										// then set the cell to unreadable.
										for (int j = 0; j < leng; j++)
										{
											int siteId = values[j].getID();
											if (!AgileUtil.contains(siteId, userSites))
											{
												cnt++;
											}
										}

										if (cnt == leng)
										{
											row.setCellReadability(i, false);
											break;
										}

									}
								}
								else
								{

									int baseClass = att.getReferenceType();

									if(baseClass==11749)
									{
										if(ADictionary.isDynamicList(att.getListID()))
										{
											if (!context.hasPrivilege(1))
											{
												int[] userSites = ((IBaseUserService)
													ServiceLookup.getService(11595))
													.getSiteIDsByUserWithCommon(context,
													new CMObjectID(11605, context.getUserID()));

												int cnt = 0;
												int leng = values.length;
												if (leng == 0)
												{
													break;
												}

												// if none of the values is one of the user's sites,
												// then set the cell to unreadable.
												for (int j = 0; j < leng; j++)
												{
													int siteId = values[j].getID();
													if (!AgileUtil.contains(siteId, userSites))
													{
														cnt++;
													}
												}

												if (cnt == leng)
												{
													row.setCellReadability(i, false);
													break;
												}

											}
										}
									}
									else if (baseClass > 0)
									{
										int cnt = 0;
										int leng = values.length;

										if (leng == 0)
										{
											break;
										}
										// Attribute 2000017207 mixes users and user groups. Each
										// ID is first tried in the user cache and then tried as a
										// group, and both kinds are loaded in bulk.
										if (attID == 2000017207)
										{
											ArrayList userIds = new ArrayList();
											ArrayList ugIds = new ArrayList();
											HashMap userHM = null;
											HashMap ugHM = null;

											ListCacheManager cacheMgr = ListCacheManager.getInstance();
											UserListCache userListCache = (UserListCache) cacheMgr.getCache(
													305);

											for (int j = 0; j < leng; j++)
											{
												if (values[j] == null)
													continue;
												int objId = values[j].getID();
												if (objId > 0)
												{
													VOUserBasic user = (VOUserBasic) userListCache.getItem(new CMObjectID(
															11605, objId));
													if (user != null)
														userIds.add(new CMObjectKey(11605, objId));
													else
													{
														IDName usrGrp = ((IBaseUserService) ServiceLookup
																.getService(11595)).resolveUserGroup(objId);
														if (usrGrp != null)
														{
															ugIds.add(new CMObjectKey(11885, objId));
														}
													}
												}
											}

											userHM = DiscoverBuilder.loadDiscoverObjects(11595, userIds);
											ugHM = DiscoverBuilder.loadDiscoverObjects(11976, ugIds);

											List retValues = new ArrayList();

											for (int j = 0; j < leng; j++)
											{
												if (values[j] == null)
													continue;
												int objId = values[j].getID();
												if (objId > 0)
												{
													CMDiscover discObj = (CMDiscover) userHM.get(new CMObjectKey(
															11605, objId));
													if (discObj != null)
													{
														VOUserBasic user = (VOUserBasic) userListCache.getItem(new CMObjectID(
																11605, objId));
														// An entry without privilege is kept as a
														// placeholder that shows the IDS_NOPRIV text, so the
														// count of entries stays the same.
														if (!(context.hasPrivilege(23, discObj)))
														{
															cnt++;
															retValues.add(new VOCellObject(11595, objId,
																	context.getMessageText("IDS_NOPRIV")));
														}
														else if (user == null || user.getDeleteFlag() == 0)
															retValues.add(values[j]);
													}
													else
													{
														IDName usrGrp = ((IBaseUserService) ServiceLookup
																.getService(11595)).resolveUserGroup(objId);
														/* Checking for Privilege of particular UserGroup */
														if (!(context.hasPrivilege(23, (CMDiscover) ugHM.get(new CMObjectKey(
																11885, objId)))))
														{
															cnt++;
															retValues.add(new VOCellObject(11976, objId, context
																	.getMessageText("IDS_NOPRIV")));

														}
														else if (usrGrp == null || usrGrp.getType() == 0)
														{
															retValues.add(values[j]);
														}
													}
												}
											}
											// The cell is hidden only when every entry was denied;
											// cnt does not count null or non-positive entries, so
											// those keep it readable.
											if (cnt == leng)
											{
												row.setCellReadability(i, false);

												voRow.setValue(i, new VOCellMultiList((VOCellID[]) retValues
														.toArray(new VOCellID[retValues.size()])));
												break;

											}

											voRow.setValue(i, new VOCellMultiList((VOCellID[]) retValues
													.toArray(new VOCellID[retValues.size()])));
											break;
										}

										IBaseService service = ServiceLookup.getServiceBySuperClass(baseClass);
										CMObjectID objID = null;

										for (int j = 0; j < leng; j++)
										{
											if (values[j] == null)
												continue;

											int objId = values[j].getID();
											if (objId > 0)
											{
												try
												{
													objID = service.findObjectByID(context, baseClass, objId);
												}
												catch (CMAppException appex)
												{
													// Objects that cannot be found are skipped and do
													// not count as denied.
													continue;
												}

												if (!(context.hasPrivilege(23, objID)))
													cnt++;
											}
										}

										// Unlike the site lists, a single denied object hides the
										// whole cell, though its values are still resolved.
										if (cnt > 0)
										{
											row.setCellReadability(i, false);

											VOCellMultiList intlListValue = CellValueBuilder.resolve(context, att,
													((VOCellMultiList) value));
											voRow.setValue(i, intlListValue);
											break;
										}

									}
								}

								VOCellMultiList intlListValue = CellValueBuilder.resolve(context, att,
										((VOCellMultiList) value));
								voRow.setValue(i, intlListValue);

							}
						}
						break;
					default:
					}
				}
			}
			else
			{
				// An attribute outside attset is hidden, not skipped, so a caller that passes a
				// narrower attset gets fewer readable cells.
				row.setCellReadability(i, false);
			}
		}

		return row;
	}

	public int getCellCtr()
	{
		return m_voRow.getCellCtr();
	}

	public String getValue(int col)
	{
		VOCell cell = m_voRow.getCellValue(col);
		return cell == null ? null : cell.getValueString();
	}

	public VOCell getCellValue(int col)
	{
		return m_voRow.getCellValue(col);
	}

	public void setValue(int col, VOCell value)
	{
		m_voRow.setValue(col, value);
	}

	public void setValue(int col, String value) throws CMAppException
	{
		int attType = m_info.getAttTypeByCol(col);
		int dataType = m_info.getDataTypeByCol(col);
		int userType = m_info.getUserTypeByCol(col);
		// The cell type comes from this row's column info, so m_info must be set first.
		VOCell cellValue = CellValueBuilder.createCellValue(attType, dataType, userType, value);

		m_voRow.setValue(col, cellValue);
	}

	public void setValueText(int col, String value)
	{
		m_voRow.setValue(col, new VOCellText(value));
	}

	public void setValueDate(int col, Date date)
	{
		m_voRow.setValue(col, new VOCellDate(date));
	}

	public void setValueNumber(int col, String number)
	{
		m_voRow.setValue(col, new VOCellNumber(number));
	}

	public void setValueUser(int col, int userID) throws CMAppException
	{
		m_voRow.setValue(col, CellValueBuilder.createUserValue(userID));
	}

	public void setValueList(int col, int valueID)
	{
		m_voRow.setValue(col, new VOCellListValue(valueID, null));
	}

	public boolean getCellReadability(int col)
	{
		return m_voRow.getCellReadability(col);
	}

	public void setCellReadability(int col, boolean readabilityFlag)
	{
		m_voRow.setCellReadability(col, readabilityFlag);
	}

	public CMObjectKey getObjKey()
	{
		return m_voRow.getObjKey();
	}

	public int getObjID()
	{
		return m_voRow.getObjID();
	}

	public void setObjID(int objID)
	{
		m_voRow.setObjID(objID);
	}

	public int getObjClass()
	{
		return m_voRow.getObjClass();
	}

	public int getObjSubclass()
	{
		return m_voRow.getObjSubclass();
	}

	public void setObjClass(int classID)
	{
		m_voRow.setObjClass(classID);
	}

	public void setObjSubClass(int subClassID)
	{
		m_voRow.setObjSubClass(subClassID);
	}

	public int getID()
	{
		return m_voRow.getID();
	}

	public void setID(int rowID)
	{
		m_voRow.setID(rowID);
	}

	public CMObjectID getRelatedCMObjID()
	{
		return new CMObjectID(m_voRow.getObjClass(), m_voRow.getObjID());
	}

	public CMObjectID getRelatedObjectByAtt(int attID)
	{
		return getRelatedCMObjID();
	}

	public boolean isSet(int offset)
	{
		return m_voRow.isSet(offset);
	}

	public void setFlag(int offset, boolean val)
	{
		m_voRow.setFlag(offset, val);
	}

	public void setFlags(byte[] flags)
	{
		m_voRow.setFlags(flags);
	}

	public void setFlags(String flags)
	{
		m_voRow.setFlags(flags);
	}

	public void setFlags(CMObjectFlags flags)
	{
		m_voRow.setFlags(flags);
	}

	public CMObjectFlags getFlags()
	{
		return m_voRow.getFlags();
	}

	public void clearAllFlags()
	{
		m_voRow.clearAllFlags();
	}

	public int getSiteID()
	{
		return m_voRow.getSiteID();
	}

	public void setSiteID(int id)
	{
		m_voRow.setSiteID(id);
	}

	public int getSiteClass()
	{
		return m_voRow.getSiteClass();
	}

	public void setSiteClass(int classID)
	{
		m_voRow.setSiteClass(classID);
	}

	public CMObjectKey getChangeKey()
	{
		return m_voRow.getChangeKey();
	}

	public void setChangeKey(CMObjectKey key)
	{
		m_voRow.setChangeKey(key);
	}

	public void setDiscoverFlag(int discSmartRuleVal)
	{
		m_discoverFlag = discSmartRuleVal;
	}

	/**
	 * gets the discover object for specified object key
	 * 
	 * @param context
	 *            , key.
	 * @throws CMAppException
	 */
	public CMDiscover getDiscoverObject(IClientContext context, CMObjectKey key) throws CMAppException
	{

		// A null key, or a key whose class or ID is 0, gives the shared dummy discover object and
		// needs no lookup.
		if (key == null || key.getObjClass() == 0 || key.getObjID() == 0)
			return DUMMY_DISCOVER;

		// The cached discover object is used only when its key equals the one requested; otherwise
		// a fresh one is fetched each call.
		if (m_discover != null)
		{
			CMObjectKey discKey = m_discover.getObjKey();
			if (discKey != null && discKey.equals(key))
				return m_discover;

		}

		return ObjectAgent.getDiscoverObject(context, key);

	}

	/**
	 * gets the discover object for this row
	 * 
	 * @param context
	 * @throws CMAppException
	 */
	public CMDiscover getDiscoverObject(IClientContext context) throws CMAppException
	{

		return (getObjID() == 0 || getObjClass() == 0) ? DUMMY_DISCOVER : getDiscoverObject(context, getObjKey());
	}

	/**
	 * gets the discover Object of the class for this row
	 * 
	 * @param context
	 *            , classid, attid.
	 * @throws CMAppException
	 */
	public CMDiscover getDiscoverObject(IClientContext context, int classID, int attID) throws CMAppException
	{
		// without source objects, use the row's own object
		if (getSourceObjects() == null)
		{
			return getDiscoverObject(context);
		}

		CMObjectKey sourceKey = getAttSourceObject(classID, attID);

		
		return getDiscoverObject(context, sourceKey);
	}

	/**
	 * Sets the discover object for this row
	 * 
	 * @param discover
	 */
	public void setDiscoverObject(CMDiscover discover)
	{
		m_discover = discover;
	}

	/**
	 * gets the discover object of the row
	 * 
	 * @throws CMAppException
	 */
	public CMDiscover getRelatedDiscoverObj() throws CMAppException
	{
		IClientContext context = ThreadContext.getClientContext();
		CMDiscover discover = getDiscoverObject(context);

		// The null check keeps callers from getting null when the lookup returns none.
		return discover == null ? DUMMY_DISCOVER : discover;
	}

	public int getSourceAttSubclass(int attID) throws CMAppException
	{

		// if object itself contains it
		if (AgAdminData.containAttribute(getObjSubclass(), attID))
			return getObjSubclass();

		// otherwise check source objects
		CMObjectID[] sourceObjs = getSourceObjects();
		if (sourceObjs == null)
			return 0;
		for (int i = 0; i < sourceObjs.length; i++)
		{
			CMObjectID sourceID = sourceObjs[i];
			int subclass = sourceID.getSubClass();
			// A source with subclass 0 is checked by its base class.
			if (subclass == 0)
				subclass = sourceID.getObjClass();
			if (AgAdminData.containAttribute(subclass, attID))
				return subclass;
		}

		return 0;
	}

	/**
	 * Gets the source object key that contains this attribute
	 */
	public CMObjectKey getAttSourceObject(int attID) throws CMAppException
	{

		if (AgAdminData.containAttribute(getObjClass(), attID))
			return getObjKey();
		CMObjectID[] sourceObjs = getSourceObjects();
		if (sourceObjs == null)
			return null;

		for (int i = 0; i < sourceObjs.length; i++)
		{
			CMObjectID sourceID = sourceObjs[i];
			if (AgAdminData.containAttribute(sourceID.getObjClass(), attID))
				return sourceID.getKey();
		}

		return null;
	}

	/**
	 * Gets the source object key that contains this attribute
	 * 
	 * @param classID
	 *            The class to match
	 * @param attID
	 *            The attribute id
	 * @return The CMObjectKey of the source object
	 * @throws CMAppException
	 */
	public CMObjectKey getAttSourceObject(int classID, int attID) throws CMAppException
	{

		int rowObjectClass = getObjClass();
		// The row's own key is returned only when classID is the row's class and that class has
		// the attribute.
		if (classID == rowObjectClass && AgAdminData.containAttribute(rowObjectClass, attID))
			return getObjKey();

		CMObjectID[] sourceIDs = getSourceObjects();
		if (sourceIDs == null)
			return null;

		for (int i = 0; i < sourceIDs.length; i++)
		{
			CMObjectID sourceID = sourceIDs[i];
			int sourceClassID = sourceID.getObjClass();
			if (sourceClassID == classID && AgAdminData.containAttribute(sourceClassID, attID))
			{
				return sourceID.getKey();
			}
		}

		return null;
	}

	public void setSourceObjects(CMObjectID[] sourceIDs)
	{
		m_voRow.setSourceObjects(sourceIDs);
	}

	public CMObjectID[] getSourceObjects()
	{
		return m_voRow.getSourceObjects();
	}

	public CMObjectID getSourceObject(int classID)
	{
		return m_voRow.getSourceObject(classID);
	}

	public void setRelatedDiscoverObj(CMDiscover discover)
	{

	}

	public void setColumnInfo(VOTableColumnInfo info)
	{
		m_info = info;
	}

	public void setVORow(VORow voRow)
	{
		m_voRow = voRow;
	}

	public VOTableColumnInfo getColumnInfo()
	{
		return m_info;
	}

	public VOCell getCellValueByAtt(int attID)
	{
		// An unknown attribute triggers a failing assert whose exception is swallowed, then null
		// is returned, so callers cannot tell a missing column from an empty cell.
		int col = findColumn(attID);
		if (col != -1)
			return m_voRow.getCellValue(col);
		else
		{
			try
			{
				com.jalvono.util.asserts.Asserts.asserts(false, "invalid attribute id : " + attID);
			}
			catch (Exception e)
			{
				if (DEBUG)
					LOG.error("Asserts.asserts failed");
			}
			return null;
		}
	}

	/**
	 * Gets the date value of a cell specified by AttID
	 * 
	 * @param attID
	 * @return The Date of a cell specified by attID
	 */
	public Date getDateValueByAtt(int attID)
	{
		// The cast throws ClassCastException when the column does not hold a date cell.
		VOCellDate cell = (VOCellDate) getCellValueByAtt(attID);
		return cell == null ? null : cell.getDate();
	}

	/**
	 * Gets the date value of a cell
	 * 
	 * @param col
	 *            The column of the cell
	 * @return The Date of the cell
	 */
	public Date getDateValue(int col)
	{
		VOCellDate cell = (VOCellDate) getCellValue(col);
		return cell == null ? null : cell.getDate();
	}

	/**
	 * Gets the value of a cell identified by the attribute id.
	 * 
	 * @param attID
	 *            The Attribute ID
	 * 
	 * @return The String representation of the Cell.
	 */
	public String getValueByAtt(int attID)
	{
		int col = findColumn(attID);
		if (col != -1)
		{
			VOCell cell = m_voRow.getCellValue(col);
			return cell == null ? null : cell.getValueString();
		}
		else
		{
			try
			{
				com.jalvono.util.asserts.Asserts.asserts(false, "invalid attribute id : " + attID);
			}
			catch (Exception e)
			{
				if (DEBUG)
					LOG.error("Asserts.asserts failed");
			}
			return null;
		}
	}

	/**
	 * Sets the value of a cell identified by the attribute id.
	 * 
	 * @param attID
	 *            The attribute AttID
	 * @param value
	 *            The String representation of the cell value
	 */
	public void setValueByAtt(int attID, String value) throws CMAppException
	{
		// An attribute with no column is ignored without any error.
		int col = findColumn(attID);
		if (col != -1)
			setValue(col, value);
	}

	/**
	 * Sets the value of a cell AttID
	 * 
	 * @param attID
	 *            The attribute AttID
	 * @param value
	 *            The value of the cell, an instance of VOCell
	 */
	public void setValueByAtt(int attID, VOCell value)
	{
		int col = findColumn(attID);
		if (col != -1)
			setValue(col, value);

	}

	/**
	 * Locates the column for a given attribute id.
	 * 
	 * @param attID
	 *            The attribute id to search for
	 * @return The position of the column in the row
	 */
	public int findColumn(int attID)
	{
		// With no column info, every lookup gives -1.
		if (m_info != null)
		{

			return m_info.findColumn(attID);
		}

		return -1;
	}

	public VORow getVORow()
	{
		return m_voRow;
	}

	public void setVersion(int version)
	{
		com.jalvono.util.asserts.Asserts.asserts(false, "Oop! You get trobules. Come to see QRT");
	}

	public int getVersion()
	{
		com.jalvono.util.asserts.Asserts.asserts(false, "Oop! You get trobules. Come to see QRT");
		return 0;
	}

	public String getDisplayName()
	{
		return m_voRow.getDisplayName();
	}

	public void setDisplayName(String value)
	{
		m_voRow.setDisplayName(value);
	}

	public String toString()
	{
		StringBuffer strbuf = new StringBuffer();
		if (m_voRow != null)
		{
			strbuf.append("class: ").append(getClass().getName());
			strbuf.append(" row id: ").append(getID());
			strbuf.append(" class : ").append(getObjClass());
			strbuf.append(" subclass : ").append(getObjSubclass());
			strbuf.append(" id: ").append(getObjID());
			strbuf.append(" flags: ").append(getFlags());
			strbuf.append(" site id: ").append(getSiteID());
			strbuf.append(" values: ");
			// m_info must be set when m_voRow is, or this throws NullPointerException.
			String[] names = m_info.getAttNameList();
			int[] ids = m_info.getAttIDList();

			int size = getCellCtr();

			for (int i = 0; i < size && i < ids.length; i++)
			{
				int id = ids[i];
				strbuf.append(names == null ? null
						: names[i]);
				strbuf.append("(");
				strbuf.append(id);
				strbuf.append("): ");
				strbuf.append(m_voRow.getCellValue(i));
				strbuf.append(", ");
			}

		}
		else
			strbuf.append("empty row");

		return strbuf.toString();
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof BaseRow)
		{
			BaseRow row = (BaseRow) obj;
			// Rows are equal when row ID, object ID and class match; the hash uses only the row
			// ID, which is consistent with that.
			return getID() == row.getID() && getObjID() == row.getObjID() && getObjClass() == row.getObjClass();
		}
		return false;
	}

	public int hashCode()
	{
		return getID();
	}

	public int getLevel()
	{
		return m_voRow.getLevel();

	}

	public void setLevel(int level)
	{
		m_voRow.setLevel(level);
	}

	public int getParentRowID()
	{
		return m_parentRowID;
	}

	public void setParentRowID(int rid)
	{
		m_parentRowID = rid;
	}

	private boolean m_bBadRow = false;

	public boolean isBadRow()
	{
		return m_bBadRow;
	}

	public void setBadRow(boolean bBadRow)
	{
		m_bBadRow = bBadRow;
	}

	private int m_currentObjectID;

	public void setCurrentObjectID(int objID)
	{
		m_currentObjectID = objID;
	}

	public int getCurrentObjectID()
	{
		return m_currentObjectID;
	}

	public VOCell getCellValueSDK(int col)
	{
		return m_voRow.getCellValueSDK(col);
	}

	public INodeID getKey()
	{
		return m_voRow.getKey();
	}

	public void setKey(INodeID key)
	{
		m_voRow.setKey(key);
	}

	public void setThumbnailIDs(List thumbnailIDs)
	{
		m_voRow.setThumbnailIDs(thumbnailIDs);
	}

	public List getThumbnailIDs()
	{
		return m_voRow.getThumbnailIDs();
	}

	public void setCellReadabilityForThumbnail(int col, boolean readabilityFlag)
	{
		m_voRow.setCellReadabilityForThumbnail(col, readabilityFlag);
	}

	public void setChangeIDForThumbnail(CMObjectID changeID)
	{
		m_changeIDForThumbnail = changeID;
	}

	public CMObjectID getChangeIDForThumbnail()
	{
		return m_changeIDForThumbnail;
	}

	private CMObjectID m_changeIDForThumbnail = null;

	public void setSiteIDForThumbnail(CMObjectID siteID)
	{
		m_siteIDForThumbnail = siteID;
	}

	public CMObjectID getSiteIDForThumbnail()
	{
		return m_siteIDForThumbnail;
	}

	private CMObjectID m_siteIDForThumbnail = null;

	public boolean isAttachmentRowActive(IClientContext hContext, CMObjectID itemID, CMObjectID changeID,
			BaseAttachmentRow pRow) throws CMAppException
	{
		int revID = pRow.getRevID();

		if (changeID == null || changeID.isNull())
		{
			// without a change only current rows are active
			return (revID == 0);
		}
		else
		{
			// otherwise the row must belong to the change's attachment revision
			IItemService item = (IItemService) ServiceLookup.getService(itemID);
			int iChangeID = changeID.getObjectID();
			// For class 6000 the change's own ID is used as the revision; for other classes it is
			// mapped through the item service.
			if (changeID.getObjClass() != 6000)
			{
				iChangeID = item.getAttachmentRevID(hContext, itemID, changeID);
			}
			return (revID == iChangeID);
		}

	}

	/**
	 * Stores the first attachment row for a marshaled row.
	 */
	private BaseAttachmentRow firstAttachmentRow = null;

	public void setFirstattachmentRow(BaseAttachmentRow row)
	{
		this.firstAttachmentRow = row;
	}

	public BaseAttachmentRow getFirstattachmentRow()
	{
		return firstAttachmentRow;
	}
}
