/*
 * Wraps a VOChgCtlRow that holds, for each column, a current cell value and a previous cell value,
 * along with readability, redline and change-controlled flags. The class exposes that object
 * through the BaseRow interface, and nearly every accessor simply delegates to it. The
 * attribute-ID variants map an attribute to a column with findColumn and do nothing, or return
 * null, when it gives -1. The copying constructor builds from another BaseRow and can seed both
 * current and previous values. marshalRow returns a copy whose typed values are resolved through
 * CellValueBuilder and whose hidden cells are marked unreadable, in one pass over current values
 * and a second pass over previous values.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellSimpleFilter;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOChgCtlRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.Date;

public class BaseChgCtlRow extends BaseRow
{
	/**
	 * Option for the copying constructor that copies each of the source row's cell values into the
	 * current values only.
	 */
	public static final int OPTION_INIT_CELLS = 1;
	/**
	 * Option for the copying constructor that copies each source value into both the previous and
	 * the current slot, so every copied column starts with previous equal to current.
	 */
	public static final int OPTION_INIT_CELLS_AND_PREV = 2;
	
	/**
	 * Holds all row state; initVORow and copyCat are the only shown places that assign it.
	 */
	private VOChgCtlRow m_voChgCtlRow;

	public BaseChgCtlRow()
	{
	}
	
	/**
	 * Builds a change-control row that takes its cell count, object ID, class and flags from br
	 * and uses rowID as its own ID. Any option other than the two constants leaves the cells as
	 * initVOChgCtlRow set them.
	 */
	public BaseChgCtlRow( IClientContext hContext, BaseRow br, int rowID, int option )
	{
		super( br.getCellCtr(), rowID, br.getVORow().getObjID(), br.getObjClass(), br.getFlags() );
		
		int nVisible = br.getCellCtr();
		// Uses m_voChgCtlRow right after the super call; because the field has no initializer, a
		// value assigned while the superclass constructor runs is not reset afterwards.
		m_voChgCtlRow.initVOChgCtlRow( br.getVORow(), nVisible );
		
		this.setColumnInfo( br.getColumnInfo() );
		
		// If fetching the discover object throws CMAppException, it is left unset and construction
		// continues.
		try {
			setDiscoverObject( br.getDiscoverObject( hContext ) );
		} catch( CMAppException e ){
		}
		
		if( option == OPTION_INIT_CELLS || option == OPTION_INIT_CELLS_AND_PREV )
		{
			for( int ii = 0; ii < nVisible; ii++ )
			{
				// Previous values are set before current values, so both slots receive the same
				// VOCell taken from br.
				if( option == OPTION_INIT_CELLS_AND_PREV )				
					setPrevCellValue( ii, br.getCellValue( ii ) );

				this.setCellValue( ii, br.getCellValue( ii ) );
			}
		}
	}

	public BaseChgCtlRow( 
		int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags )
	{
		super( cellCtr, rowID, objID, objClass, flags );
	}
	
	/**
	 * Creates the change-control value object and returns it as the row's VORow, which makes the
	 * new object the backing store for every accessor below.
	 */
	public VORow initVORow( 
		int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags )
	{
		m_voChgCtlRow = new VOChgCtlRow( 
			cellCtr, rowID, objID, objClass, flags );
		return m_voChgCtlRow;
	}
	
	/**
	 * Gives superclass code a blank BaseChgCtlRow of the right type, for example as the target of
	 * a copy.
	 */
	protected BaseRow initRow()
	{
		return new BaseChgCtlRow();
	}	

	public BaseRow copyCat( int nVisible )
	{
		BaseChgCtlRow row = (BaseChgCtlRow)super.copyCat( nVisible );
		// Replaces the copy's value object with a copy of this row's VOChgCtlRow limited to
		// nVisible columns; without this the copy would not carry this row's change-control data.
		row.m_voChgCtlRow = (VOChgCtlRow)m_voChgCtlRow.copyCat( nVisible );
		return row;
	}
	
	public VOCell getPrevCellValue( int col )
	{
		return m_voChgCtlRow.getPrevCellValue( col );
	}
    
	/**
	 * Looks up the previous value of an attribute by resolving its column first; an unknown
	 * attribute returns null.
	 */
	public VOCell getPrevCellValueByAtt( int attID )
	{
		int col = findColumn( attID );
		if ( col != -1 )
			return m_voChgCtlRow.getPrevCellValue( col );

		// When the column is not found, a deliberate failed assertion is raised; any exception it
		// throws is caught, and only logged when DEBUG is set, so the caller still gets null.
		try { Asserts.asserts( false, "invalid attribute id : " + attID ); } 
		catch( Exception ex ){ 
			if( DEBUG ) LOG.error( "Asserts.asserts failed" ); 
        }
        return null;
	}
    
    /**
     * Like getPrevCellValueByAtt but returns the string form; null comes back both for an unknown
     * attribute and for an empty cell.
     */
    public String getPrevValueByAtt( int attID )
    {
        int col = findColumn( attID );
		if ( col != -1 )
		{
			VOCell cell = m_voChgCtlRow.getPrevCellValue( col );
			return cell == null ? null : cell.getValueString();
		}

		try { Asserts.asserts( false, "invalid attribute id : " + attID ); } 
		catch( Exception ex ){ 
			if( DEBUG ) LOG.error( "Asserts.asserts failed" ); 
		}
		return null;    	
    }

	public VOCell getCellValue(int col)
	{
		return m_voChgCtlRow.getCellValue( col );
	}

	public VOCell getCellValueByAtt(int attID)
	{
		int col = findColumn( attID );
		if ( col != -1 )
			return m_voChgCtlRow.getCellValue( col );

		try { Asserts.asserts( false, "invalid attribute id : " + attID ); } 
		catch( Exception ex ){ 
			if( DEBUG ) LOG.error( "Asserts.asserts failed" ); 
		}
		return null;
	}
    
    public String getValueByAtt( int attID )
    {
        int col = findColumn( attID );
		if ( col != -1 )
		{
			VOCell cell = m_voChgCtlRow.getCellValue( col );
			return cell == null ? null : cell.getValueString();
		}

		try { Asserts.asserts( false, "invalid attribute id : " + attID ); } 
		catch( Exception ex ){ 
			if( DEBUG ) LOG.error( "Asserts.asserts failed" ); 
        }
        return null;            
    }

	public void setPrevCellValue( int col, VOCell value )
	{
		m_voChgCtlRow.setPrevCellValue( col, value );
	}

	/**
	 * Silently ignores an unknown attribute and does not raise the assertion used by the getters.
	 */
	public void setPrevCellValueByAtt( int attID, VOCell value )
	{
		int col = findColumn( attID );
		if ( col != -1 )
			m_voChgCtlRow.setPrevCellValue( col, value );
	}

	/**
	 * Accepts -1 and does nothing, so a findColumn result can be passed straight in; setValue(int,
	 * VOCell) below has no such check.
	 */
	public void setCellValue( int col, VOCell value )
	{
		if ( col != -1 )
			m_voChgCtlRow.setValue( col, value );
	}

	public boolean getPrevCellReadability( int col )
	{
		return m_voChgCtlRow.getPrevCellReadability( col );
	}

	public void setPrevCellReadability( int col, boolean isReadable )
	{
		m_voChgCtlRow.setPrevCellReadability( col, isReadable );
	}

	public boolean getCellRedlined( int col )
	{
		return m_voChgCtlRow.getCellRedlined( col );
	}

	public void setCellRedlined( int col, boolean isRedlined )
	{
		m_voChgCtlRow.setCellRedlined( col, isRedlined );
	}

	public void setCellRedlinedByAtt( int attID, boolean isRedlined )
	{
		int col = findColumn( attID );
		if ( col != -1 )
			m_voChgCtlRow.setCellRedlined( col, isRedlined );
	}

	public boolean getCellChangeControlled( int col )
	{
		return m_voChgCtlRow.getCellChangeControlled( col );
	}

	public void setCellChangeControlled( int col, boolean isChangeControlled )
	{
		m_voChgCtlRow.setCellChangeControlled( col, isChangeControlled );
	}

	public void setCellChangeControlledByAtt(
		int attID, boolean isChangeControlled )
	{
		int col = findColumn( attID );
		if ( col != -1 )
			m_voChgCtlRow.setCellChangeControlled( col, isChangeControlled );
	}

	public VOChgCtlRow getVOChgCtlRow()
	{
		return m_voChgCtlRow;
	}
	
	public int getCellCtr()
	{
		return m_voChgCtlRow.getCellCtr();
	}

	public String getValue( int col )
	{
		VOCell cell = m_voChgCtlRow.getCellValue( col );
		return cell == null ? null : cell.getValueString(); 
	}
	
	public void setValue( int col, VOCell value )
	{
		m_voChgCtlRow.setValue( col, value );
	}	

	/**
	 * Converts a string into a typed cell using the column's attribute type, data type and user
	 * type from the column info; a CMAppException from the builder propagates and leaves the cell
	 * unchanged.
	 */
	public void setValue( int col, String value )
		throws CMAppException
	{
		int attType = getColumnInfo().getAttTypeByCol( col );
		int dataType = getColumnInfo().getDataTypeByCol( col );
		int userType = getColumnInfo().getUserTypeByCol( col );
		VOCell cellValue = 
			CellValueBuilder.createCellValue( attType, dataType, userType, value );
		m_voChgCtlRow.setValue( col, cellValue );
	}

	public void setValueText( int col, String value )
	{
		m_voChgCtlRow.setValue( col, new VOCellText( value ) );
	}

	public void setValueDate( int col, Date date )
	{
		m_voChgCtlRow.setValue( col, new VOCellDate( date ) );
	}

	public void setValueNumber( int col, String number )
	{
		m_voChgCtlRow.setValue( col, new VOCellNumber( number ) );
	}

	public void setValueUser( int col, int userID )
		throws CMAppException
	{
		m_voChgCtlRow.setValue( col, 
			CellValueBuilder.createUserValue( userID ) );
	}

	/**
	 * Stores only the list value ID; the second VOCellListValue argument is passed as null.
	 */
	public void setValueList( int col, int valueID )
	{
		m_voChgCtlRow.setValue( col, 
			new VOCellListValue( valueID, null ) );
	}

	public boolean getCellReadability( int col )
	{
		return m_voChgCtlRow.getCellReadability( col );
	}

	public void setCellReadability( int col, boolean readabilityFlag )
	{
		m_voChgCtlRow.setCellReadability( col, readabilityFlag );
	}

	public CMObjectKey getObjKey()
	{
		return m_voChgCtlRow.getObjKey();
	}

	public int getObjID()
	{
		return m_voChgCtlRow.getObjID(); 
	}

	public void setObjID( int objID )
	{
		m_voChgCtlRow.setObjID( objID );
	}

	public int getObjClass()
	{
		return m_voChgCtlRow.getObjClass(); 
	}

	public int getObjSubclass()
	{
		return m_voChgCtlRow.getObjSubclass(); 
	}

	public void setObjClass( int classID )
	{
		m_voChgCtlRow.setObjClass( classID );
	}

	public void setObjSubClass( int subClassID )
	{
		m_voChgCtlRow.setObjSubClass( subClassID );
	}

	public int getID()
	{
		return m_voChgCtlRow.getID(); 
	}

	public void setID( int rowID )
	{
		m_voChgCtlRow.setID( rowID );
	}

	/**
	 * Builds a new CMObjectID on every call from the row's current object class and object ID.
	 */
	public CMObjectID getRelatedCMObjID()
	{
		return new CMObjectID( 
			m_voChgCtlRow.getObjClass(), m_voChgCtlRow.getObjID() );
	}

	public boolean isSet(int offset)
	{
		return m_voChgCtlRow.isSet( offset );
	}

	public void setFlag( int offset, boolean val )
	{
		m_voChgCtlRow.setFlag( offset, val );
	}
	
	public void setFlags( byte[] byteFlags )
	{
		m_voChgCtlRow.setFlags( byteFlags );
	}
	
	public void setFlags( String flags )
	{
		m_voChgCtlRow.setFlags( flags );
	}
		
	public void setFlags( CMObjectFlags flags )
	{
		m_voChgCtlRow.setFlags( flags );
	}

	public CMObjectFlags getFlags()
	{
		return m_voChgCtlRow.getFlags();
	}
	
	public void clearAllFlags()
	{
		m_voChgCtlRow.clearAllFlags();
	}
	
	public int getSiteID()
	{
		return m_voChgCtlRow.getSiteID();
	}
	
	public void setSiteID( int id )
	{
		m_voChgCtlRow.setSiteID( id );
	}

	public int getSiteClass()
	{
		return m_voChgCtlRow.getSiteClass();
	}
	
	public void setSiteClass( int classID )
	{
		m_voChgCtlRow.setSiteClass( classID );
	}
	
	public CMObjectKey getChangeKey()
	{
		return m_voChgCtlRow.getChangeKey();
	}
	
	public void setChangeKey( CMObjectKey key )
	{
		m_voChgCtlRow.setChangeKey( key );
	}

	public void setSourceObjects( CMObjectID[] sourceIDs )
	{
		m_voChgCtlRow.setSourceObjects( sourceIDs );
	}

	public CMObjectID[] getSourceObjects()
	{
		return m_voChgCtlRow.getSourceObjects();
	}

	public CMObjectID getSourceObject( int classID )
	{
		return m_voChgCtlRow.getSourceObject( classID );
	}
	   
    public VORow getVORow()
    {
    	return m_voChgCtlRow;
    }
    
    public String getDisplayName()
    {
    	return m_voChgCtlRow.getDisplayName();
    }

    public void setDisplayName( String value )
    {
    	m_voChgCtlRow.setDisplayName( value );    	
    }
    
    public VOCell getCellValueSDK( int col )
    {
    	return m_voChgCtlRow.getCellValueSDK( col );
    }
	
    public INodeID getKey()
    {
    	return m_voChgCtlRow.getKey();
    }

	public void setKey( INodeID key )
	{
		m_voChgCtlRow.setKey( key );
	}
	
	/**
	 * Returns a copy of the first nVisible columns with values resolved and access checked against
	 * context. The row itself is not modified; all writes go to the copy's voRow and readability
	 * flags.
	 */
	public BaseRow marshalRow( 
		IClientContext context, CMObjectID parentID, int[] attset, int nVisible )
			throws CMAppException
	{
		BaseChgCtlRow row = (BaseChgCtlRow) copyCat( nVisible );
		VOChgCtlRow voRow = row.getVOChgCtlRow();	
		int[] attTypes = getColumnInfo().getAttTypeList();
		int[] atts = getColumnInfo().getAttIDList();
		// The class used for attribute lookups is the parent's subclass, not this row's own class.
		int classID = parentID.getSubClass();
		for( int i = 0; i < nVisible; i++ )
		{
			int attID = atts[i];
			// A null attset means every attribute is allowed; any attribute outside a non-null
			// attset has its current cell marked unreadable and its value is left as is.
			if( attset != null && !AgileUtil.contains( attID, attset ) )
			{
				row.setCellReadability( i, false );
				continue;
			}
			// Empty cells are skipped entirely, so they keep their readability and stay null.
			VOCell value = voRow.getCellValue( i ); 
			if( value != null )
			{
				int attType = attTypes[i];
				switch( attType )
				{
				// Type 0 resolves only when classID is positive and the class attribute exists;
				// text is resolved only for multilingual attributes and receives this row's ID,
				// while money, simple-filter and UOM values are resolved whatever their
				// multilingual setting.
				case 0:
					if( classID > 0 )
					{
						CMAttInfo att = AgAdminData.getClassAttribute( 
							context, classID, attID );						
						if( att != null && att.isMultilingual() && value instanceof VOCellText )
						{						
							VOCell intlValue = CellValueBuilder.resolve( 
								context, att, getID(), (VOCellText)value );
							voRow.setValue( i, intlValue );
							break;// covers marshaled multilingual attributes
						}
						
						if( att != null && value instanceof VOCellMoney )
						{
							VOCell intlValue = CellValueBuilder.resolve( 
								context, att, (VOCellMoney)value );
							voRow.setValue( i, intlValue );
							break;	
						}
						
						if( att != null && value instanceof VOCellSimpleFilter )
						{
							VOCell intlValue = CellValueBuilder.resolve( 
								context, att, (VOCellSimpleFilter)value );
							voRow.setValue( i, intlValue );
							break;
						}
						
						if( att != null && value instanceof VOCellUom )
						{
							VOCell intlValue = CellValueBuilder.resolve( 
								context, att, (VOCellUom)value );
							voRow.setValue( i, intlValue );
						}
					}
					break;
				// Type 1 handles single list values. A break inside the nested ifs leaves the
				// whole switch, so a hidden or cleared cell is never passed to the resolve call at
				// the end.
				case 1:
					if( value instanceof VOCellListValue )
					{												
						CMAttInfo att = getAttInfo( 
							context, classID, attID, row );
						// For list IDs 13166 or 13046, a nonzero value is checked against the
						// sites returned for the current user, unless the context has privilege 1.
						// A value outside those sites makes the cell unreadable.
						if( att.getListID() == 13166 || att.getListID() == 13046 )
						{
							if ( value.getID() != 0 )
							{
								if ( !context.hasPrivilege( 1 ) )
								{
									IBaseUserService userService = 
										(IBaseUserService) ServiceLookup.getService( 11595 );										
									// The user is identified as a CMObjectID of class 11605 with
									// the context's user ID, and the returned site list is what
									// every site check here compares against.
									int[] userSites = userService.getSiteIDsByUserWithCommon( 
										context, new CMObjectID( 11605, context.getUserID() ) );
									if( !AgileUtil.contains( value.getID(), userSites ) )
									{
                                        row.setCellReadability( i, false );
                                        break;
                                    }
								}
							}
						}
						else
						{
							// Other lists are checked only when the attribute references a class
							// and the value ID is positive; a zero or negative ID goes straight to
							// resolution.
							int baseClass = att.getReferenceType();
							if( baseClass > 0 && value.getID() > 0 )
							{
								CMObjectID objID = null;
								try
								{
									objID = ServiceLookup.getServiceBySuperClass( baseClass ).
										findObjectByID( context, baseClass, value.getID() );
								}
								catch( CMAppException e )
								{
									// Error 393 from the lookup is treated as not found and leaves
									// objID null; any other CMAppException aborts marshalRow.
									if( e.getErrorID() != 393 )
									{
										throw e;
									}
								}
								// A referenced object that is missing or deleted clears the cell
								// rather than hiding it.
								if( objID == null || objID.isDeleted() )
								{
									voRow.setValue( i, null );
									break;
								}
											
								// The object exists but the context lacks privilege 23 on it, so
								// the value is kept and marked unreadable.
								if ( !context.hasPrivilege( 23, objID ) )
								{
									row.setCellReadability( i, false );
									break;
								}
							}
						}
                        
                        VOCell intlValue = CellValueBuilder.resolve( 
							context, att, (VOCellListValue)value );
						voRow.setValue( i, intlValue );
					}
					break;
				// Type 2 handles multi-list values; a null values array clears the cell.
				case 2:
					if( value instanceof VOCellMultiList )
					{
						VOCellID[] values = ((VOCellMultiList)value).getValues();
						if( values == null )
						{
							voRow.setValue( i, null );
							break;
						}
						CMAttInfo att = getAttInfo( 
							context, classID, attID, row );
						// Only list 13166 gets the site check here, not 13046. The cell is hidden
						// only when every entry lies outside the user's sites: for values at sites
						// {A, B} and user sites {B}, cnt ends at 1, which is not 2, so the cell
						// stays readable and is resolved.
						if( att.getListID() == 13166 )
						{
							if ( !context.hasPrivilege( 1 ) )
							{
								IBaseUserService userService = 
									(IBaseUserService) ServiceLookup.getService( 11595 );										
								int[] userSites = userService.getSiteIDsByUserWithCommon( 
									context, new CMObjectID( 11605, context.getUserID() ) );
								int cnt = 0, leng = values.length;
								// An empty array exits the switch early, which skips resolution
								// and leaves the empty multi-list as it is.
								if( leng == 0 )
									break;
								for( int j = 0; j < leng; j++ )
								{
									int siteId = values[j].getID();
									if( !AgileUtil.contains( siteId, userSites ) )
										cnt++;
								}
                                if( cnt == leng )
								{
									row.setCellReadability( i, false );
									break;
								}
							}
						}
						else
						{
							// For reference lists, cnt counts only entries that were found and
							// lack privilege 23. Entries with an ID of zero or less, or whose
							// lookup throws, are not counted. So with three entries and one ID of
							// 0, cnt is at most 2 and the cell stays readable.
							int baseClass = att.getReferenceType();
							if( baseClass > 0 )
							{
								int cnt = 0, leng = values.length;
								if( leng == 0 )
									break;
									
								IBaseService service = ServiceLookup.getServiceBySuperClass( baseClass );
							
								for( int j = 0; j < leng; j++ )
								{
									int objId = values[j].getID();
									if( objId > 0 )
									{
										CMObjectID objID = null;
										try
										{
											objID = service.
												findObjectByID( context, baseClass, objId );
										}
										catch( CMAppException e )
										{
											// Unlike the single-value case, any CMAppException
											// here just skips the entry and the loop continues.
											continue;
										}
										
										if ( !context.hasPrivilege( 
											23, objID ) )
										{
											cnt++;
										}
									}										
								}
                                // Hides the cell only when no entry was left uncounted; a partly
                                // readable list is resolved in full.
                                if( cnt == leng )
								{
									row.setCellReadability( i, false );
									break;
								}
							}
						}
					
                        // Reached when no check hid the cell, including when the attribute
                        // references no class.
                        VOCellMultiList intlListValue = 
							CellValueBuilder.resolve( 
							context, att, (VOCellMultiList)value );
						voRow.setValue( i, intlListValue );
					}
					break;
				default:
					break;
				}
			}
		}                
		// Second pass: mirrors the first pass exactly but reads and writes the previous values and
		// previous readability, which are tracked separately from the current ones.
		for( int i = 0; i < nVisible; i++ )
		{
			int attID = atts[i];
			if( attset != null && !AgileUtil.contains( attID, attset ) )
			{
				// Attributes outside attset hide the previous cell as well, independently of the
				// current-cell flag set in the first pass.
				row.setPrevCellReadability( i, false );
				continue;
			}
			VOCell value = voRow.getPrevCellValue( i ); 
			if( value != null )
			{				
				int attType = attTypes[i];
				switch( attType )
				{
				case 0:
					if( classID > 0 )
					{
						CMAttInfo att = AgAdminData.
							getClassAttribute( 
							context, classID, attID );
						// Multilingual previous text is resolved with this row's ID, exactly as
						// for current text.
						if( att != null && att.isMultilingual() && value instanceof VOCellText )
						{
							VOCell intlValue = CellValueBuilder.
								resolve( context, att, getID(), (VOCellText)value );
							voRow.setPrevCellValue( i, intlValue );
							break;
						}
						if( att != null && value instanceof VOCellMoney )
						{
							VOCell intlValue = CellValueBuilder.
								resolve( context, att, (VOCellMoney)value );
							voRow.setPrevCellValue( i, intlValue );
							break;
						}
						if( att != null && value instanceof VOCellSimpleFilter )
						{
							VOCell intlValue = CellValueBuilder.
								resolve( context, att, (VOCellSimpleFilter)value );
							voRow.setPrevCellValue( i, intlValue );
							break;
						}
						if( att != null && value instanceof VOCellUom )
						{
							VOCell intlValue = CellValueBuilder.
								resolve( context, att, (VOCellUom)value );
							voRow.setPrevCellValue( i, intlValue );
						}
					}
					break;
				case 1:
					if( value instanceof VOCellListValue )
					{												
						CMAttInfo att = getAttInfo( context, classID, attID, row );
						// The same list IDs and the same site rule as for current values apply
						// here, but a failure marks only the previous cell unreadable.
						if( att.getListID() == 13166 || att.getListID() == 13046 )
						{
							if ( value.getID() != 0 )
							{
								if ( !context.hasPrivilege( 1 ) )
								{
									IBaseUserService userService = 
										(IBaseUserService) ServiceLookup.getService( 11595 );										
									int[] userSites = userService.getSiteIDsByUserWithCommon( 
										context, new CMObjectID( 11605, context.getUserID() ) );
									if( !AgileUtil.contains( value.getID(), userSites ) )
									{
                                        row.setPrevCellReadability( i, false );
                                        break;
                                    }
								}
							}
						}
						else
						{
							int baseClass = att.getReferenceType();
							if( baseClass > 0 && value.getID() > 0 )
							{
								CMObjectID objID = null;
								try
								{
									objID = ServiceLookup.getServiceBySuperClass( baseClass ).
										findObjectByID( context, baseClass, value.getID() );
								}
								catch( CMAppException e )
								{
									if( e.getErrorID() != 393 )
									{
										throw e;
									}
								}
								// A missing or deleted referenced object clears only the previous
								// value.
								if( objID == null || objID.isDeleted() )
								{
                                    voRow.setPrevCellValue( i, null );
                                    break;
                                }
											
								if ( !context.hasPrivilege( 
									23, objID ) )
								{
                                    row.setPrevCellReadability( i, false );
                                    break;
                                }
							}
						}
                        
                        VOCell intlValue = CellValueBuilder.resolve( 
							context, att, (VOCellListValue)value );
						voRow.setPrevCellValue( i, intlValue );
					}
					break;
				case 2:
					if( value instanceof VOCellMultiList )
					{
						VOCellID[] values = 
							((VOCellMultiList)value).getValues();
						if( values == null )
						{
							voRow.setPrevCellValue( i, null );
							break;
						}
						CMAttInfo att = getAttInfo( 
							context, classID, attID, row );
						// As in the first pass, only list 13166 is site-checked for multi-lists,
						// and the previous cell is hidden only if every entry lies outside the
						// user's sites.
						if( att.getListID() == 13166 )
						{
							if ( !context.hasPrivilege( 1 ) )
							{
								IBaseUserService userService = 
									(IBaseUserService) ServiceLookup.getService( 11595 );										
								int[] userSites = userService.getSiteIDsByUserWithCommon( 
									context, new CMObjectID( 11605, context.getUserID() ) );
								int cnt = 0, leng = values.length;
								if( leng == 0 )
									break;
								for( int j = 0; j < leng; j++ )
								{
									int siteId = values[j].getID();
									if( !AgileUtil.contains( siteId, userSites ) )
										cnt++;
								}
                                if( cnt == leng )
								{
									row.setPrevCellReadability( i, false );
									break;
								}
							}
						}
						else
						{
							int baseClass = att.getReferenceType();
							// The same counting applies here: entries that are non-positive or
							// whose lookup fails never count toward hiding the previous cell.
							if( baseClass > 0 )
							{
								int cnt = 0, leng = values.length;
								if( leng == 0 )
									break;
									
								IBaseService service = ServiceLookup.getServiceBySuperClass( baseClass );
							
								for( int j = 0; j < leng; j++ )
								{
									int objId = values[j].getID();
									if( objId > 0 )
									{
										CMObjectID objID = null;
										try
										{
											objID = service.
												findObjectByID( context, baseClass, objId );
										}
										catch( CMAppException e )
										{
											continue;
										}
										
										if( !context.hasPrivilege( 
											23, objID ) )
										{
											cnt++;
										}
									}										
								}
                                if( cnt == leng )
								{
									row.setPrevCellReadability( i, false );
									break;
								}
							}
						}
					
                        // Stores the resolved multi-list as the previous value of the copy.
                        VOCellMultiList intlListValue = 
							CellValueBuilder.resolve( 
							context, att, (VOCellMultiList)value );
						voRow.setPrevCellValue( i, intlListValue );
					}
					break;
				default:
					break;
				}
			}
		}
		
		// Returns the copy even when some cells were hidden or cleared; callers must check the
		// readability flags rather than rely on null values.
		return row;
	}	
}
