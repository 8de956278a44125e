/*
 * Immutable pair of a matched string and its ValueRange, compared by value. equals and hashCode
 * use both fields and call methods on them, so neither may be null.
 */
package unnamed;

public final class MatchGroup {
  public final String value;

  public final ValueRange range;

  public MatchGroup(String value, ValueRange range) {
    this.value = value;
    this.range = range;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MatchGroup)) {
      return false;
    }

    MatchGroup otherGroup = (MatchGroup) other;

    return value.equals(otherGroup.value) && range.equals(otherGroup.range);
  }

  public int hashCode() {
    int result = value.hashCode();
    result = 31 * result + range.hashCode();
    return result;
  }

  public String toString() {
    return "MatchGroup(value=" + value + ", range=" + range + ")";
  }
}
