package com.jalvono.util.sql;

import java.util.Date;

/**
 * The PoolableObject is the basic unit of a pool of objects, either a DB
 * connection, a finder, etc must extend this class in order to support the
 * life cycle.
 */
public abstract class PoolableObject {
  private long lastAccessedTime = 0;
  /** The idle timeout */
  private long idleTimeout = -1;
  private long createdTime = 0;
  private long lifetime = -1;
  /** Show, who create the object. Support the diagnostic */
  private String creatorID = null;

  protected abstract boolean isValid();

  public PoolableObject() {
  }

  public String getCreatorID() {
    return creatorID;
  }

  public void setCreatorID(String pID) {
    creatorID = pID;
  }

  public long getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(long pLong) {
    createdTime = pLong;
  }

  protected long getLifetime() {
    return lifetime;
  }

  protected void setLifetime(long pLong) {
    lifetime = pLong;
  }

  /**
   * @return boolean If the object alive ?
   */
  public boolean isALive() {
    boolean alive = true;
    long now = System.currentTimeMillis();
    if (now - getCreatedTime() > lifetime) {
      alive = false;
    }
    return alive;
  }

  protected long getLastAccessedTime() {
    return lastAccessedTime;
  }

  protected void setLastAccessedTime(long pLong) {
    lastAccessedTime = pLong;
  }

  protected long getIdleTimeout() {
    return idleTimeout;
  }

  protected void setIdleTimeout(long pLong) {
    idleTimeout = pLong;
  }

  protected boolean isIdleTimeout() {
    long now = System.currentTimeMillis();
    // With the default idle timeout of -1, this is always true until a timeout is set.
    return (now - getLastAccessedTime() >= getIdleTimeout());
  }

  public String dump() {
    StringBuffer display = new StringBuffer();
    display.append("[timeout]:" + getIdleTimeout());
    display.append(" [lifecycle:]" + getLifetime());
    display.append(" [CreatorID:]" + getCreatorID());
    display.append(" [CreatedTime]:" + new java.util.Date(createdTime));
    display.append(" [LastAccessedTime]:" + new java.util.Date(lastAccessedTime));
    return display.toString();
  }
}
