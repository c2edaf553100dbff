// Stands in for the OC4J application server's user group (com.evermind.security.Group), which the
// code only names as the type of group arguments.
package com.evermind.security;

import java.security.Principal;

/**
 * A group of users, known by its name.
 */
public interface Group extends Principal
{
}
