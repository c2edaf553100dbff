package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

import java.util.Iterator;
import java.util.List;

/*****************************************************************
 * Represents a per-instance validator for a node reference-by-type, 
 * constrained by the allowable node types.
 *
 * @extends com.jalvono.admin.server.datatype.NodeReferenceByTypeValidator
 */
public class WorkflowStatusNodeReferenceByTypeValidator extends NodeReferenceByTypeValidator
{
  WorkflowStatusNodeReferenceByTypeValidator( PropertyID propertyID, int workflowID, int[] allowableObjectTypes, int[] specialValues ) throws MetaDataException
  {
    super( propertyID, allowableObjectTypes, specialValues );
    
    m_workflowID = workflowID;
  }

  @Override
  public Object validate( Object value, int langID ) throws AdminException
  {
    try
    {
      // The superclass check, which includes the allowed node types, must pass first. Its returned
      // value is what gets checked here.
      value = super.validate( value, langID );
      
      if( value != null )
      {
        int workflowStatusID = -1;
        // The workflow is looked up on every call, even for special values, so a missing workflow
        // rejects every non-null value.
        ADWorkFlow workflow = checkExistenceOfWorkflow( m_workflowID ); 
        // An IDName that has no API name is matched by its ID. One that has an API name is matched
        // by name, and its ID is ignored.
        if( value instanceof Integer || (value instanceof IDName && ((IDName)value).getAPIName() == null) )
        {         
          if( value instanceof IDName )
            workflowStatusID = ((IDName)value).getID();
          else
            workflowStatusID = (Integer)value;
          
          // Special values have negative IDs.
          // There is nothing to do for those
          if( workflowStatusID < 0 )
            return value;
          
          checkStatusBelongsToWorkflowByID( workflow, workflowStatusID );
        }
        else if( value instanceof IDName )
        {
          String workflowStatusName = ((IDName)value).getAPIName();
          checkStatusBelongsToWorkflowByName( workflow, workflowStatusName );
        }
      }
      else
      {
        // This is reached only when the value is null, so a null status reference is rejected.
        unsupportedJavaClass( value );
      }
      
      return value;
    }
    catch( AdminException ae )
    {
      throw ae;
    }
    catch( Exception e )
    {
      throw new AdminException( e );
    }      
  }
  
  private ADWorkFlow checkExistenceOfWorkflow( int workflowID ) throws AdminException
  {
    ADWorkFlow workflow = null;
    
    try
    {
      // The cast throws ClassCastException if the node exists but is not a workflow. That
      // exception surfaces from validate wrapped in an AdminException.
      workflow = (ADWorkFlow)ADNode.getNodeByID( workflowID );
    }
    catch( AdminException adme )
    {
      // ADNode.getNodeByID() may throw if it fails to find a node
      // with the specified ID.
      // Instead, we are throwing only a single kind of AdminException in case of lookup failure.
      nodeNotFound( adme );
    }
    
    // A null result is mapped to the same not-found error as a lookup that throws. nodeNotFound is
    // expected to throw in both cases.
    if( workflow == null )
      nodeNotFound( PCMessagesI18N.APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_ID, 
                    PCMessagesI18N.ADMIN_NODENOTPRESENT, 
                    String.valueOf( workflowID ) );
    
    return workflow;
  }
  
  private void checkStatusBelongsToWorkflowByID( ADWorkFlow workflow, int workflowStatusIDToCheck ) throws AdminException
  {
    // Ask the workflow node for it's list of associative statuses.
    // If the specified status is not in the list, then it is invalid.
    List workflowStatuses = workflow.getStatusList();
    Iterator iStatuses = workflowStatuses.iterator();
    while( iStatuses.hasNext() )
    {
      ADNode workflowStatus = (ADNode)iStatuses.next();
      
      // Matching uses node IDs only, and the first status whose ID matches accepts the value.
      if( workflowStatus.getID() == workflowStatusIDToCheck )
        return;
    }
    
    invalidPropertyValue( 20267, 
                          new ErrorMessage( PCMessagesI18N.APDM_ADMIN_VALUE_INVALID_WORKFLOW_STATUS,
                                            getNodeName( workflow.getID() ), getNodeName( workflowStatusIDToCheck ) ) );
    
  }
  
  private void checkStatusBelongsToWorkflowByName( ADWorkFlow workflow, String workflowStatusNameToCheck ) throws AdminException
  {
    // Ask the workflow node for it's list of associative statuses.
    // If the specified status is not in the list, then it is invalid.
    List workflowStatuses = workflow.getStatusList();
    Iterator iStatuses = workflowStatuses.iterator();
    while( iStatuses.hasNext() )
    {
      ADNode workflowStatus = (ADNode)iStatuses.next();
      
      // Matching is exact and case-sensitive, and it calls getAPIName on each status, so a status
      // that has no API name would throw NullPointerException.
      if( workflowStatus.getAPIName().equals( workflowStatusNameToCheck ) )
        return;
    }
    
    invalidPropertyValue( 20267, 
                          new ErrorMessage( PCMessagesI18N.APDM_ADMIN_VALUE_INVALID_WORKFLOW_STATUS,
                                            getNodeName( workflow.getID() ), workflowStatusNameToCheck ) );
    
  }
  
  private final int m_workflowID;
}
