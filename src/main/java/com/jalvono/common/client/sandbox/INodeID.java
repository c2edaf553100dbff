/*
 * Serializable row or node key whose getId returns the identity as an untyped Object.
 */
package com.jalvono.common.client.sandbox;

import java.io.Serializable;

public abstract interface INodeID extends Serializable{

    public abstract Object getId();
    
}
