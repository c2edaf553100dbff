/*
 * Lets the evaluated object supply a condition's values before it is tested.
 */
package com.jalvono.admin.criteria.expression;

import com.jalvono.util.IClientContext;

public interface Evaluatable
{
   public Condition resolveOperands(IClientContext context, Condition condition);
}
