package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How often a streak must be extended, written and read as the API's words.
 */
public enum StreakFrequency {
  DAILY("daily"),

  WEEKLY("weekly"),

  MONTHLY("monthly");

  private final String value;

  StreakFrequency(String value) {
    this.value = value;
  }

  /**
   * Reading accepts only these lower-case words, so "DAILY" fails.
   */
  @JsonValue
  @Override
  public String toString() {
    return this.value;
  }
}
