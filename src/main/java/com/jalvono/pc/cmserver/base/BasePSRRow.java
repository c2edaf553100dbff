/*
 * Server-side row for PSR tables that adds item, root-object and status data to the base row and
 * keeps the parent PSR ID on its VOPSRRow value row. marshalRow lets the base class build the
 * marshalled row and then replaces the cells of known attribute IDs. Revision cells become
 * revision numbers, supplier and customer cells are resolved through BaseUtil, and failure mode
 * cells are resolved by item subclass. getDiscoverObject chooses its lookup by the root object's
 * class, so the root ID has to be set first.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOPSRRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class BasePSRRow extends BaseRow
{
    private CMObjectID m_rootObjID;
    private int m_itemId;
    private int m_itemClass;
    private int m_itemSubclass;
    private int m_statusType;

    public int getStatusType()
    {
        return m_statusType;
    }

    public void setStatusType(int type)
    {
        m_statusType = type;
    }

    public BasePSRRow( int cellCtr, int rowID, int objID, int objectClass, CMObjectFlags flags )
    {
        super(cellCtr, rowID, objID, objectClass, flags);
    }

    public BasePSRRow()
    {
    }

    /**
     * Read from and written to the value row, not a field of this class.
     */
    public CMObjectID getParentPSRID()
    {
        return( ((VOPSRRow)getVORow()).getParentPSRCMObjID() );
    }

    public void setParentPSRID( CMObjectID objectID )
    {
        ((VOPSRRow)getVORow()).setParentPSRID( objectID );
    }

    /**
     * Copies the parent PSR ID, item ID and item class into the copy. Root ID, item subclass and
     * status type are not copied here.
     */
    public BaseRow copyCat(int nVisible)
    {
        BasePSRRow pRow = (BasePSRRow)super.copyCat(nVisible);
        pRow.setParentPSRID( this.getParentPSRID() );
        pRow.setItemID( this.getItemID() );
        pRow.setItemClass( this.getItemClass() );

        return( pRow );
    }

    public VORow initVORow(int cellCtr, int rowID, int objID, int objectClass, CMObjectFlags flags)
    {
        return( new VOPSRRow( cellCtr, rowID, objID, objectClass, flags ) );
    }

    protected BaseRow initRow()
    {
        return( new BasePSRRow() );
    }

    public CMObjectID getRootObjID()
    {
        return m_rootObjID;
    }
    
    public void setRootObjID( CMObjectID rootObjID )
    {
        m_rootObjID = rootObjID;
    }    

    public int getItemID()
    {
        return( m_itemId );
    }

    public void setItemID( int objectId )
    {
        m_itemId = objectId;
    }

    public int getItemClass()
    {
        return( m_itemClass );
    }

    public void setItemClass( int classId )
    {
        m_itemClass = classId;
    }

    public int getItemSubclass()
    {
        return( m_itemSubclass );
    }

    public void setItemSubclass( int subclassId )
    {
        m_itemSubclass = subclassId;
    }
    
    /**
     * For four root classes the base lookup without a key is used; any other root class passes the
     * root's key. m_rootObjID must be non-null when this is called.
     */
    public CMDiscover getDiscoverObject(IClientContext hContext) throws CMAppException
    {
        if( m_rootObjID.getObjClass() == 17570 || 
            m_rootObjID.getObjClass() == 10000 || 
            m_rootObjID.getObjClass() == 9000 || 
            m_rootObjID.getObjClass() == 4983  )
            return( super.getDiscoverObject(hContext) );
        else
            return( super.getDiscoverObject(hContext, m_rootObjID.getKey()) );
    }

    
	/*
	 * Resolves failure mode, revision, supplier and customer cell values of the marshalled row.
	 */
	public BaseRow marshalRow(IClientContext hContext, CMObjectID objID, 
		    int[] attset, int nVisible) throws CMAppException
	{
		// Cells are read and replaced on the row built by the base class. The failure mode branch
		// takes the item subclass from this row, while the revision lookup uses the new row's item
		// ID, class and site.
		BasePSRRow row = (BasePSRRow) super.marshalRow(hContext, objID, attset, nVisible);
		VOTableColumnInfo info = row.getColumnInfo();
		int[] attID = info.getAttIDList();
		int attIDLength = attID.length ;
		int itemSubclass;
		int revID = 0;
		String revNumber = "";
		VOCell value = null;
		VORow voRow = row.getVORow();
		VOCell revCell = null;
		boolean isRevFixed = false;
		VOCellMultiList supplierCell = null;
		VOCellMultiList customerCell=null;
		
		// Index ii addresses both the attribute list and the value row's cells, so the cell order
		// follows the attribute order.
		for( int ii=0; ii<attIDLength; ii++ )
		{
			// Reset for each column so that only a cell found for the current attribute is
			// replaced below.
			revCell = null;
			isRevFixed = false;
			supplierCell = null;
			customerCell =null;
			
			switch( attID[ii] )
			{
					//customer	
				case 5353:				
				case 17708:				
					customerCell = (VOCellMultiList) row.getCellValueByAtt(attID[ii]);
					break;
				case 7352:
				case 7443:
				case 7974:
					// Falls through: these IDs mark a fixed revision and then read the cell in the
					// same way as the other revision attributes.
					isRevFixed = true;
				case 7441:
				case 7532:
				case 7975:
					revCell = row.getCellValueByAtt(attID[ii]);
					break;
					// supplier
				case 7980:
				case 7983:
					supplierCell = (VOCellMultiList) row.getCellValueByAtt(attID[ii]);
					break;
					// failure mode
				case 7353:
				case 7444:
				case 7968:
					itemSubclass = this.getItemSubclass();
					// Without a positive item subclass, the failure mode cell is left untouched.
					if (0 < itemSubclass)
					{
						VOCell cell = row.getCellValueByAtt(attID[ii]);
						value = null;
						if (null != cell)
						{
							// The cell's value string must parse as an integer, otherwise
							// NumberFormatException propagates.
							int valueID = Integer.parseInt(cell.getValueString());
							value = BaseUtil.marshalFailureMode(hContext, itemSubclass, valueID); 
						}
						// For this attribute a list-value cell is rebuilt from its own ID and the
						// text after the first dot of its display string. For example, "12.Leak"
						// gives "Leak", a string without a dot is kept whole, and a null or empty
						// display string gives a null text.
						if (7968 == attID[ii])
						{
							if ((null != cell)&&(cell instanceof VOCellListValue))
							{
								int valueID = cell.getID();
								String valueString = null;
								String displayString =  ((VOCellListValue)cell).getDisplayString();
								int dotPos = 0;
								if ((displayString != null)&&(displayString.length() != 0))
								{
									if ((dotPos=displayString.indexOf('.')) != -1)
										valueString = displayString.substring(dotPos+1);
									else
										valueString = displayString;
								}
								value = new VOCellListValue(valueID,valueString);
							}		
						}
						// A missing cell sets the column to null.
						voRow.setValue(ii, value);
					}
				default:
					break;	
			}
			
			if(revCell != null)
			{
				revID = revCell.getID();
				// A fixed revision with ID -1 keeps its original cell.
				if (isRevFixed && (revID == -1))
					continue;
				// The cell is replaced by a list value that pairs the revision ID with the number
				// found for this row's item, class and site.
				revNumber = BaseUtil.marshalRev( hContext, revID, row.getItemID(), row.getItemClass(), row.getSiteID() );
				value = voRow.getCellValue(ii);
				value = new VOCellListValue(revID,revNumber);
				voRow.setValue(ii, value);
			}
			else if(supplierCell != null)
			{
				value = BaseUtil.marshalSupplier( hContext, null, 0, supplierCell );
				voRow.setValue(ii, value);
			}
			else if(customerCell!=null){
				value = BaseUtil.marshalCustomer(hContext, null, 0, customerCell);
				voRow.setValue(ii,value);
			}
		}
		return row;
	}
}
