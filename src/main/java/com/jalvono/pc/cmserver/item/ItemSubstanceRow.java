/*
 * Declares no members, so it behaves exactly as its BaseSubstanceRow parent.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseSubstanceRow;

public class ItemSubstanceRow extends BaseSubstanceRow
{
}
