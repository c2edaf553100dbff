/*
 * Mutable int holder: callers share one instance and read or replace its value.
 */
package com.jalvono.util.license;

public class IntRef
{
  public int m_l;


  public IntRef()
  {
    m_l = 0;
  }

  public IntRef( int l )
  {
    m_l = l;
  }

  public void set(int l)
  {
    m_l = l;
  }

  public int get()
  {
    return m_l;
  }
}
