/*
 * Four priority levels, ordered by ordinal from IMMEDIATE to LOW.
 */
package unnamed;

public enum JobPriority {
  IMMEDIATE, HIGH, NORMAL, LOW;

  private JobPriority() {}
}
