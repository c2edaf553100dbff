package com.jalvono.admin.client.value;

import java.io.Serializable;

/** <p>This interface represents the request for doing one of the following:
 *  <ol>
 *      <li>Retrieving objects from the server</li>
 *      <li>Altering information on the server</li>
 *      <li>Walking through hierarchical structures on the server</li>
 *  </ol>
 *
 */
public interface IRequest extends Serializable
{

}
