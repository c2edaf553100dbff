/*
 * Selects the WorkflowValidator subclass for a workflow's object type and returns a new instance
 * on each call. Object types without their own case get BaseWorkflowValidator, so the result is
 * never null.
 */
package com.jalvono.admin.server.workflow;

class WFValidatorFactory
{
    public static WorkflowValidator getValidator(int objectType)
    {
    	WorkflowValidator validator = null;
    	
        switch(objectType)
        {
            case 4010:
            	validator = new QCRWorkflowValidator();
            	break;
            	
            case 931:
            	validator = new ChangeWorkflowValidator();
            	break;

            case 4750:
               	validator = new PSRWorkflowValidator();
            	break;
            	
            // This object type ID is far larger than the others, but it is matched the same way as
            // the other cases.
            case 2000002893:
            	validator = new MDOWorkflowValidator();
            	break;
            	
            case 3103:
            	validator = new PackageWorkflowValidator();
            	break;
            	
            case 18007:
            	validator = new ProgramWorkflowValidator();
            	break;
            	
            case 6145:
            	validator = new AttachmentWorkflowValidator();
            	break;
            case 10309:
            	validator = new PriceWorkflowValidator();
            	break;
            	
            // Any unlisted object type, such as 0, falls back to BaseWorkflowValidator.
            default:
            	validator = new BaseWorkflowValidator();
            	break;
        }
        
        return validator;
    }
}
