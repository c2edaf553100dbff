/*
 * Holds an ID and a width, both set once in the constructor and read through getters.
 */
package com.jalvono.admin.server;

public final class ADAttWidth {

  public ADAttWidth(int id, int width) {
    m_ID = id;
    m_width = width;
  }

  public int getID() {
    return m_ID;
  }

  public int getWidth() {
    return m_width;
  }

  private int m_ID;
  private int m_width;
}
