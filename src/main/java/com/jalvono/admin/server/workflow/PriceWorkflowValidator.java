/*
 * Inherits all of BaseWorkflowValidator's behavior unchanged; WFValidatorFactory returns it for
 * object type 10309.
 */
package com.jalvono.admin.server.workflow;

class PriceWorkflowValidator extends BaseWorkflowValidator
{
}
