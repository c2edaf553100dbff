/*
 * Declares an abstract relationships service that adds nothing to its base.
 */
package com.jalvono.pc.cmserver.base;

public abstract class BaseServiceReference extends BaseServiceRelationships {
}
