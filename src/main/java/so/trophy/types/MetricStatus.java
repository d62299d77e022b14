package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The status of a metric, written and read as the API's words.
 */
public enum MetricStatus {
  ACTIVE("active"),

  ARCHIVED("archived");

  private final String value;

  MetricStatus(String value) {
    this.value = value;
  }

  /**
   * This word is also the only spelling accepted on read, so "ACTIVE" is refused.
   */
  @JsonValue
  @Override
  public String toString() {
    return this.value;
  }
}
