package com.jalvono.acs;

import java.io.Serializable;

/**
 * Locates the record of a package in the package store.
 */
public class RecordLocator implements Serializable
{
}
