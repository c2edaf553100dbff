/*
 * Carries query criteria as nine arrays. They are set all at once by the nine-argument constructor
 * or one by one through setters, and getters return the same references. Its constructor takes
 * relExpOps after setOperators (position 7 in the numbered parameter list). QueryCriteriaInfo
 * instead takes it fifth, before the parenthesis arrays, so arguments must be reordered when
 * moving between the two.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class QueryValueObject implements Serializable
{
  /**
   * Leaves every array null, and each one stays null until its setter is called.
   */
  public QueryValueObject()
  {

  }

  public QueryValueObject(int[] attIDs,            // 0
                          int[] relOps,            // 1
                          String[] vals,           // 2
                          int[]  logicOps,         // 3
                          int[]  leftParen,        // 4
                          int[]  rightParen,       // 5
                          int[]  setOperators,     // 6
                          int[]  relExpOps,        // 7
                          int[]  paramFlags)       // 8
  {
    this.attIDs = attIDs;
    this.relOps = relOps;
    this.vals = vals;
    this.logicOps = logicOps;
    // The leftParen and rightParen parameters fill the leftParens and rightParens fields that the
    // getters read.
    this.leftParens = leftParen;
    this.rightParens = rightParen;
    this.setOperators = setOperators;
    this.relExpOps = relExpOps;
    this.paramFlags = paramFlags;
  }

  public void setAttIDs(int[] attIDs) {
      this.attIDs = attIDs;
  }
  public void setRelOps(int[] relOps) {
      this.relOps = relOps;
  }
  public void setVals(String[] vals) {
      this.vals = vals;
  }
  public void setLogicOps(int[] logicOps) {
      this.logicOps = logicOps;
  }
  public void setLeftParens(int[] leftParen) {
      this.leftParens = leftParen;
  }
  public void setRightParens(int[] rightParen) {
      this.rightParens = rightParen;
  }
  public void setSetOperators(int[] setOperators) {
      this.setOperators = setOperators;
  }
  public void setRelExpOps(int[] relExpOps) {
      this.relExpOps = relExpOps;
  }
  public void setParamFlags(int[] paramFlags) {
      this.paramFlags = paramFlags;
  }
  public int[] getAttIDs() {
      return this.attIDs;
  }
  public int[] getRelOps() {
      return this.relOps;
  }
  public String[] getVals() {
      return this.vals;
  }
  public int[] getLogicOps() {
      return this.logicOps;
  }
  public int[] getLeftParens() {
      return this.leftParens;
  }
  public int[] getRightParens() {
      return this.rightParens;
  }
  public int[] getSetOperators() {
      return this.setOperators;
  }
  public int[] getRelExpOps() {
      return this.relExpOps;
  }
  public int[]  getParamFlags(){
      return this.paramFlags;
  }

  /**
   * All nine fields start null and no method checks them. A getter therefore returns null for any
   * array not yet supplied.
   */
  private int[]    attIDs = null;
  private int[]    relOps = null;
  private String[] vals = null;
  private int   [] logicOps = null;
  private int  []  leftParens = null;
  private int  []  rightParens = null;
  private int  []  setOperators = null;
  private int  [] relExpOps = null;
  private int[]  paramFlags = null;
}
