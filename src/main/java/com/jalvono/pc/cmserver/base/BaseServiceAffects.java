/*
 * Abstract relationships service that adds nothing to BaseServiceRelationships; subclasses supply
 * all behaviour.
 */
package com.jalvono.pc.cmserver.base;

public abstract class BaseServiceAffects extends BaseServiceRelationships
{
}
