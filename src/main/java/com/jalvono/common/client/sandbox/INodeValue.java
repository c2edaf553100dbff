/*
 * Contract for a value that can report its INodeID key.
 */
package com.jalvono.common.client.sandbox;

public abstract interface INodeValue {
    public abstract INodeID getNodeID();
}
