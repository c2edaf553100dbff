/*
 * Serializable value object that identifies a price record by price number, type, supplier, item
 * and manufacturer keys, customer, program and site. The ten-argument constructor fixes all of
 * these, and getters read them back. equals compares every one of those fields and hashCode draws
 * on a subset of them, so instances can key hash-based collections. The find-by-price-number flag
 * is the only field that can change after construction, and it takes no part in either equals or
 * hashCode.
 */
package com.jalvono.pc.common.pcimport;

import com.jalvono.util.CMObjectKey;

import java.io.Serializable;

public class PriceCreateObj implements Serializable
{
	/**
	 * Shared default key that equals substitutes for any null key field, so a null on both sides
	 * compares as the same key.
	 */
	private static final CMObjectKey dummyCMObjectKey = new CMObjectKey();

	private String m_priceNumber;
	private int    m_priceType;
	private int    m_supplier;
	private CMObjectKey    m_itemNumber;
	private CMObjectKey    m_itemRev;
	private CMObjectKey    m_mfrPartNumber;
	private CMObjectKey    m_mfrName;
	private int    m_customer;
	private int    m_program;
	private int    m_site;
	/**
	 * Set only through setFindByPriceNumber; it stays false otherwise because neither constructor
	 * assigns it.
	 */
	private boolean	m_find_by_price_number = false;

	/**
	 * Leaves every field at its Java default: null keys and price number, zero integers, and the
	 * flag false.
	 */
	public PriceCreateObj()
	{

	}

 public PriceCreateObj(String priceNumber,
										int priceType,
										int supplier,
										CMObjectKey itemNumber,
										CMObjectKey itemRev,
										CMObjectKey mfrPartNumber,
										CMObjectKey mfrName,
										int customer,
										int program,
										int site)
	{
		m_priceNumber = priceNumber;
		m_priceType = priceType;
		m_supplier = supplier;
		m_itemNumber = itemNumber;
		m_itemRev = itemRev;
		m_mfrPartNumber = mfrPartNumber;
		m_mfrName = mfrName;
		m_customer = customer;
		m_program = program;
		m_site = site;
 }

 public String getPriceNumber()
 {
   return m_priceNumber;
 }

 public int getPriceType()
 {
   return m_priceType;
 }

 public int getSupplier()
 {
   return m_supplier;
 }

 public CMObjectKey getItemNumber()
 {
	 return m_itemNumber;
 }

 public CMObjectKey getItemRev()
 {
	 return m_itemRev;
 }

 public CMObjectKey getMfrPartNumber()
 {
	 return m_mfrPartNumber;
 }

 public CMObjectKey getMfrName()
 {
	 return m_mfrName;
 }

 public int getCustomer()
 {
	 return m_customer;
 }

 public int getProgram()
 {
	 return m_program;
 }

 public int getSite()
 {
	 return m_site;
 }

 public boolean getFindByPriceNumber()
 {
	 return m_find_by_price_number;
 }

  public void setFindByPriceNumber(boolean b)
 {
	 m_find_by_price_number = b;
 }

 /**
  * Null price numbers are compared as a single space and null keys as dummyCMObjectKey. For
  * example, two objects whose item revisions are both null still match, while the int fields must
  * be exactly equal.
  */
 public boolean equals(Object other)
 {
	 if (other == this)
    return true;

   if (!(other instanceof PriceCreateObj))
    return false;

	 PriceCreateObj otherPco = (PriceCreateObj) other;

	 // check for other.getPriceNumber() first
	 if ((otherPco.getPriceNumber() == null ? " " : otherPco.getPriceNumber()).equals(getPriceNumber() == null ? " " : getPriceNumber()) &&
       otherPco.getSupplier() == this.getSupplier() &&
			 otherPco.getPriceType() == this.getPriceType() &&
			 ((otherPco.getItemNumber() == null ? dummyCMObjectKey : otherPco.getItemNumber()).equals(getItemNumber() == null ? dummyCMObjectKey : getItemNumber())) &&
       ((otherPco.getItemRev() == null ? dummyCMObjectKey : otherPco.getItemRev()).equals(getItemRev() == null ? dummyCMObjectKey : getItemRev())) &&
			 ((otherPco.getMfrPartNumber() == null ? dummyCMObjectKey : otherPco.getMfrPartNumber()).equals(getMfrPartNumber() == null ? dummyCMObjectKey : getMfrPartNumber())) &&
			 ((otherPco.getMfrName() == null ? dummyCMObjectKey : otherPco.getMfrName()).equals(getMfrName() == null ? dummyCMObjectKey : getMfrName())) &&
			 otherPco.getCustomer() == getCustomer() &&
			 otherPco.getProgram() == getProgram() &&
			 otherPco.getSite() == getSite()
			 )
	 {
		 return true;
	 }
	 else
	 {
		 return false;
	 }
 }

 /**
  * Returns the hash of the first non-null value among price number, item number and manufacturer
  * part number, or 0 if all three are null. For example, a null price number with item key K
  * yields K.hashCode().
  */
 public int hashCode()
 {
	 if (m_priceNumber != null)
		 return m_priceNumber.hashCode();
	 else if (m_itemNumber != null)
		 return m_itemNumber.hashCode();
	 else if (m_mfrPartNumber != null)
		 return m_mfrPartNumber.hashCode();
	 else
		 return 0;
 }
}
