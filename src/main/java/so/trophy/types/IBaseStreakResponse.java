package so.trophy.types;

import java.util.Optional;

/**
 * The streak values shared by StreakResponse and IncrementMetricStreakResponse, so both can be read
 * alike.
 */
public interface IBaseStreakResponse {
  int getLength();

  StreakFrequency getFrequency();

  /**
   * These times stay as the API's text rather than being parsed.
   */
  Optional<String> getStarted();

  Optional<String> getPeriodStart();

  Optional<String> getPeriodEnd();

  Optional<String> getExpires();
}
