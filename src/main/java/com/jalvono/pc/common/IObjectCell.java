/*
 * Cell contract: getKey supplies the key that ObjectArray matches with equals.
 */
package com.jalvono.pc.common;

public interface IObjectCell {
    public Object getKey();
    public int tooOld(long nowTimeUsec);
}
