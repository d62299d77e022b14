package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * Immutable streak result, built only through the staged Builder, which Jackson also uses for
 * deserialization. NON_ABSENT leaves null fields and empty Optionals out of the JSON, so an
 * optional field that was never set produces no key at all.
 */
@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = IncrementMetricStreakResponse.Builder.class)
public final class IncrementMetricStreakResponse implements IBaseStreakResponse {
  private final int length;

  private final StreakFrequency frequency;

  private final Optional<String> started;

  private final Optional<String> periodStart;

  private final Optional<String> periodEnd;

  private final Optional<String> expires;

  private final Optional<Boolean> extended;

  /**
   * Holds JSON properties that have no matching field. The any-getter writes them back out, but
   * they take no part in equals or hashCode.
   */
  private final Map<String, Object> additionalProperties;

  private IncrementMetricStreakResponse(
      int length,
      StreakFrequency frequency,
      Optional<String> started,
      Optional<String> periodStart,
      Optional<String> periodEnd,
      Optional<String> expires,
      Optional<Boolean> extended,
      Map<String, Object> additionalProperties) {
    this.length = length;
    this.frequency = frequency;
    this.started = started;
    this.periodStart = periodStart;
    this.periodEnd = periodEnd;
    this.expires = expires;
    this.extended = extended;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return The number of consecutive periods extended if the streak is currently active.
   */
  @JsonProperty("length")
  @Override
  public int getLength() {
    return length;
  }

  @JsonProperty("frequency")
  @Override
  public StreakFrequency getFrequency() {
    return frequency;
  }

  @JsonProperty("started")
  @Override
  public Optional<String> getStarted() {
    return started;
  }

  @JsonProperty("periodStart")
  @Override
  public Optional<String> getPeriodStart() {
    return periodStart;
  }

  @JsonProperty("periodEnd")
  @Override
  public Optional<String> getPeriodEnd() {
    return periodEnd;
  }

  @JsonProperty("expires")
  @Override
  public Optional<String> getExpires() {
    return expires;
  }

  /**
   * @return Whether this metric set extended an existing streak.
   */
  @JsonProperty("extended")
  public Optional<Boolean> getExtended() {
    return extended;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // instanceof is false for null, so equals(null) returns false without reaching equalTo.
    return other instanceof IncrementMetricStreakResponse && equalTo((IncrementMetricStreakResponse) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(IncrementMetricStreakResponse other) {
    // Compares the same seven fields that hashCode hashes, which keeps the two consistent.
    // additionalProperties is left out, so two responses that differ only in unknown properties
    // are equal.
    return length == other.length
        && frequency.equals(other.frequency)
        && started.equals(other.started)
        && periodStart.equals(other.periodStart)
        && periodEnd.equals(other.periodEnd)
        && expires.equals(other.expires)
        && extended.equals(other.extended);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.length, this.frequency, this.started, this.periodStart, this.periodEnd, this.expires, this.extended);
  }

  @Override
  public String toString() {
    // Renders the object as JSON through the shared mapper, so the output follows the same
    // NON_ABSENT rules as serialization.
    return ObjectMappers.stringify(this);
  }

  public static LengthStage builder() {
    // The Builder is exposed as LengthStage, so callers must set length and then frequency before
    // build() becomes reachable.
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements LengthStage, FrequencyStage, _FinalStage {
    /**
     * A primitive with no null state: if deserialized JSON lacks "length", this stays 0.
     */
    private int length;

    private StreakFrequency frequency;

    /**
     * Optional fields start empty, so build() stores an empty Optional rather than null for
     * anything never set.
     */
    private Optional<Boolean> extended = Optional.empty();

    private Optional<String> expires = Optional.empty();

    private Optional<String> periodEnd = Optional.empty();

    private Optional<String> periodStart = Optional.empty();

    private Optional<String> started = Optional.empty();

    /**
     * Jackson routes JSON properties without a matching setter into this map.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private Builder() {
    }

    /**
     * Copies every declared field but not additionalProperties, so unknown properties of the
     * source are not carried over.
     */
    @Override
    public Builder from(IncrementMetricStreakResponse other) {
      length(other.getLength());
      frequency(other.getFrequency());
      started(other.getStarted());
      periodStart(other.getPeriodStart());
      periodEnd(other.getPeriodEnd());
      expires(other.getExpires());
      extended(other.getExtended());
      return this;
    }

    /**
     * <p>The number of consecutive periods extended if the streak is currently active.</p>
     * <p>The number of consecutive periods extended if the streak is currently active.</p>
     */
    @java.lang.Override
    @JsonSetter("length")
    public FrequencyStage length(int length) {
      this.length = length;
      return this;
    }

    /**
     * <p>The time period unit used to measure progress.</p>
     * <p>The frequency of the streak</p>
     */
    @java.lang.Override
    @JsonSetter("frequency")
    public _FinalStage frequency(@NotNull StreakFrequency frequency) {
      // frequency is the only reference field checked for null. A null value fails here at once,
      // not at build().
      this.frequency = Objects.requireNonNull(frequency, "frequency must not be null");
      return this;
    }

    /**
     * <p>Whether this metric set extended an existing streak.</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage extended(Boolean extended) {
      // A null argument becomes an empty Optional, the same as never calling this setter.
      this.extended = Optional.ofNullable(extended);
      return this;
    }

    /**
     * <p>Whether this metric set extended an existing streak.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "extended",
        nulls = Nulls.SKIP
    )
    public _FinalStage extended(Optional<Boolean> extended) {
      // With Nulls.SKIP, a JSON null for "extended" never reaches this overload, so the field
      // keeps its empty default. Java callers must pass an Optional, never null, because nothing
      // here replaces a null.
      this.extended = extended;
      return this;
    }

    /**
     * <p>The timestamp on which the streak expires.</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage expires(String expires) {
      this.expires = Optional.ofNullable(expires);
      return this;
    }

    /**
     * <p>The timestamp on which the streak expires.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "expires",
        nulls = Nulls.SKIP
    )
    public _FinalStage expires(Optional<String> expires) {
      this.expires = expires;
      return this;
    }

    /**
     * <p>Returns the end of the current period in the streak or the start of the next period.</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage periodEnd(String periodEnd) {
      this.periodEnd = Optional.ofNullable(periodEnd);
      return this;
    }

    /**
     * <p>Returns the end of the current period in the streak or the start of the next period.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "periodEnd",
        nulls = Nulls.SKIP
    )
    public _FinalStage periodEnd(Optional<String> periodEnd) {
      this.periodEnd = periodEnd;
      return this;
    }

    /**
     * <p>Returns the start of the current period in the streak.</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage periodStart(String periodStart) {
      this.periodStart = Optional.ofNullable(periodStart);
      return this;
    }

    /**
     * <p>Returns the start of the current period in the streak.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "periodStart",
        nulls = Nulls.SKIP
    )
    public _FinalStage periodStart(Optional<String> periodStart) {
      this.periodStart = periodStart;
      return this;
    }

    /**
     * <p>The timestamp on which the streak started, otherwise undefined.</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage started(String started) {
      this.started = Optional.ofNullable(started);
      return this;
    }

    /**
     * <p>The timestamp on which the streak started, otherwise undefined.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "started",
        nulls = Nulls.SKIP
    )
    public _FinalStage started(Optional<String> started) {
      this.started = started;
      return this;
    }

    @java.lang.Override
    public IncrementMetricStreakResponse build() {
      // The builder's additionalProperties map is passed as is, so the built object and this
      // builder share one map.
      return new IncrementMetricStreakResponse(length, frequency, started, periodStart, periodEnd, expires, extended, additionalProperties);
    }
  }

  public interface LengthStage {
    FrequencyStage length(int length);

    /**
     * Offered only at the first stage and returns the full Builder, so a copy skips the
     * required-stage ordering.
     */
    Builder from(IncrementMetricStreakResponse other);
  }

  public interface FrequencyStage {
    _FinalStage frequency(@NotNull StreakFrequency frequency);
  }

  /**
   * Once the required fields are set, the optional setters can run in any order. Each call
   * replaces the earlier value for that field.
   */
  public interface _FinalStage {
    IncrementMetricStreakResponse build();

    /**
     * <p>The timestamp on which the streak started, otherwise undefined.</p>
     */
    _FinalStage started(Optional<String> started);

    /**
     * <p>The timestamp on which the streak started, otherwise undefined.</p>
     */
    _FinalStage started(String started);

    /**
     * <p>Returns the start of the current period in the streak.</p>
     */
    _FinalStage periodStart(Optional<String> periodStart);

    /**
     * <p>Returns the start of the current period in the streak.</p>
     */
    _FinalStage periodStart(String periodStart);

    /**
     * <p>Returns the end of the current period in the streak or the start of the next period.</p>
     */
    _FinalStage periodEnd(Optional<String> periodEnd);

    /**
     * <p>Returns the end of the current period in the streak or the start of the next period.</p>
     */
    _FinalStage periodEnd(String periodEnd);

    /**
     * <p>The timestamp on which the streak expires.</p>
     */
    _FinalStage expires(Optional<String> expires);

    /**
     * <p>The timestamp on which the streak expires.</p>
     */
    _FinalStage expires(String expires);

    /**
     * <p>Whether this metric set extended an existing streak.</p>
     */
    _FinalStage extended(Optional<Boolean> extended);

    /**
     * <p>Whether this metric set extended an existing streak.</p>
     */
    _FinalStage extended(Boolean extended);
  }
}
