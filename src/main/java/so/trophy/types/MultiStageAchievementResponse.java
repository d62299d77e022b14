package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * Immutable achievement entry, used on its own and inside MetricResponse's achievements list. Only
 * id is required. Every other field is an Optional that defaults to empty and is left out of the
 * JSON when empty.
 */
@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = MultiStageAchievementResponse.Builder.class)
public final class MultiStageAchievementResponse {
  private final String id;

  private final Optional<String> name;

  private final Optional<String> badgeUrl;

  private final Optional<String> metricId;

  /**
   * Compared through Double.equals inside Optional, so NaN matches NaN and 0.0 does not match
   * -0.0. This differs from the primitive == that MetricResponse uses for current.
   */
  private final Optional<Double> metricValue;

  private final Optional<String> metricName;

  private final Optional<String> key;

  /**
   * OffsetDateTime.equals compares local date-time and offset. The same instant written with
   * +00:00 and with +02:00 therefore makes two otherwise identical responses unequal.
   */
  private final Optional<OffsetDateTime> achievedAt;

  /**
   * Unknown JSON properties, written back by the any-getter; not part of equals or hashCode.
   */
  private final Map<String, Object> additionalProperties;

  private MultiStageAchievementResponse(
      String id,
      Optional<String> name,
      Optional<String> badgeUrl,
      Optional<String> metricId,
      Optional<Double> metricValue,
      Optional<String> metricName,
      Optional<String> key,
      Optional<OffsetDateTime> achievedAt,
      Map<String, Object> additionalProperties) {
    this.id = id;
    this.name = name;
    this.badgeUrl = badgeUrl;
    this.metricId = metricId;
    this.metricValue = metricValue;
    this.metricName = metricName;
    this.key = key;
    this.achievedAt = achievedAt;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("id")
  public String getId() {
    return id;
  }

  @JsonProperty("name")
  public Optional<String> getName() {
    return name;
  }

  @JsonProperty("badgeUrl")
  public Optional<String> getBadgeUrl() {
    return badgeUrl;
  }

  @JsonProperty("metricId")
  public Optional<String> getMetricId() {
    return metricId;
  }

  @JsonProperty("metricValue")
  public Optional<Double> getMetricValue() {
    return metricValue;
  }

  @JsonProperty("metricName")
  public Optional<String> getMetricName() {
    return metricName;
  }

  @JsonProperty("key")
  public Optional<String> getKey() {
    return key;
  }

  @JsonProperty("achievedAt")
  public Optional<OffsetDateTime> getAchievedAt() {
    return achievedAt;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof MultiStageAchievementResponse && equalTo((MultiStageAchievementResponse) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares every field except additionalProperties, matching exactly the fields hashed in
   * hashCode.
   */
  private boolean equalTo(MultiStageAchievementResponse other) {
    return id.equals(other.id)
        && name.equals(other.name)
        && badgeUrl.equals(other.badgeUrl)
        && metricId.equals(other.metricId)
        && metricValue.equals(other.metricValue)
        && metricName.equals(other.metricName)
        && key.equals(other.key)
        && achievedAt.equals(other.achievedAt);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.id, this.name, this.badgeUrl, this.metricId, this.metricValue, this.metricName, this.key, this.achievedAt);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static IdStage builder() {
    // Returns the Builder as IdStage so that id must be set first. After that, all setters are
    // optional and may run in any order.
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements IdStage, _FinalStage {
    /**
     * This is the only field checked for null, and only when its setter is called.
     */
    private String id;

    /**
     * The optional fields start as empty Optionals, so build() never stores null for a field that
     * was not set.
     */
    private Optional<OffsetDateTime> achievedAt = Optional.empty();

    private Optional<String> key = Optional.empty();

    private Optional<String> metricName = Optional.empty();

    private Optional<Double> metricValue = Optional.empty();

    private Optional<String> metricId = Optional.empty();

    private Optional<String> badgeUrl = Optional.empty();

    private Optional<String> name = Optional.empty();

    /**
     * Collects JSON properties that have no matching setter.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private Builder() {
    }

    /**
     * Copies every declared field but not additionalProperties. It returns the full Builder, so
     * the id stage is skipped for copies, but id(...) still rejects a null id from the source.
     */
    @Override
    public Builder from(MultiStageAchievementResponse other) {
      id(other.getId());
      name(other.getName());
      badgeUrl(other.getBadgeUrl());
      metricId(other.getMetricId());
      metricValue(other.getMetricValue());
      metricName(other.getMetricName());
      key(other.getKey());
      achievedAt(other.getAchievedAt());
      return this;
    }

    /**
     * <p>The unique identifier for this achievement.</p>
     * <p>the achievement identifier</p>
     */
    @java.lang.Override
    @JsonSetter("id")
    public _FinalStage id(@NotNull String id) {
      // A null id fails here immediately rather than at build().
      this.id = Objects.requireNonNull(id, "id must not be null");
      return this;
    }

    /**
     * <p>The date the achievement was achieved.</p>
     * <p>the date the achievement was achieved</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage achievedAt(OffsetDateTime achievedAt) {
      // A null value becomes an empty Optional, the same as leaving the field unset.
      this.achievedAt = Optional.ofNullable(achievedAt);
      return this;
    }

    /**
     * <p>The date the achievement was achieved.</p>
     * <p>the date the achievement was achieved</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "achievedAt",
        nulls = Nulls.SKIP
    )
    public _FinalStage achievedAt(Optional<OffsetDateTime> achievedAt) {
      // Nulls.SKIP keeps a JSON null away from this overload, so the empty default stays. Java
      // callers must pass an Optional, not null, because nothing here replaces it.
      this.achievedAt = achievedAt;
      return this;
    }

    /**
     * <p>An optional unique key for the achievement.</p>
     * <p>an optional unique key for the achievement</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage key(String key) {
      this.key = Optional.ofNullable(key);
      return this;
    }

    /**
     * <p>An optional unique key for the achievement.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "key",
        nulls = Nulls.SKIP
    )
    public _FinalStage key(Optional<String> key) {
      this.key = key;
      return this;
    }

    /**
     * <p>The display name of the metric.</p>
     * <p>the display name of the metric</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage metricName(String metricName) {
      this.metricName = Optional.ofNullable(metricName);
      return this;
    }

    /**
     * <p>The display name of the metric.</p>
     * <p>the display name of the metric</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "metricName",
        nulls = Nulls.SKIP
    )
    public _FinalStage metricName(Optional<String> metricName) {
      this.metricName = metricName;
      return this;
    }

    /**
     * <p>The metric value that was achieved.</p>
     * <p>the metric value that was achieved</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage metricValue(Double metricValue) {
      // A null Double becomes empty. A present value is kept as is, including NaN.
      this.metricValue = Optional.ofNullable(metricValue);
      return this;
    }

    /**
     * <p>The metric value that was achieved.</p>
     * <p>the metric value that was achieved</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "metricValue",
        nulls = Nulls.SKIP
    )
    public _FinalStage metricValue(Optional<Double> metricValue) {
      this.metricValue = metricValue;
      return this;
    }

    /**
     * <p>The unique identifier for the metric.</p>
     * <p>the metric identifier</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage metricId(String metricId) {
      this.metricId = Optional.ofNullable(metricId);
      return this;
    }

    /**
     * <p>The unique identifier for the metric.</p>
     * <p>the metric identifier</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "metricId",
        nulls = Nulls.SKIP
    )
    public _FinalStage metricId(Optional<String> metricId) {
      this.metricId = metricId;
      return this;
    }

    /**
     * <p>A public URL of the badge.</p>
     * <p>a public URL of the badge</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage badgeUrl(String badgeUrl) {
      this.badgeUrl = Optional.ofNullable(badgeUrl);
      return this;
    }

    /**
     * <p>A public URL of the badge.</p>
     * <p>a public URL of the badge</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "badgeUrl",
        nulls = Nulls.SKIP
    )
    public _FinalStage badgeUrl(Optional<String> badgeUrl) {
      this.badgeUrl = badgeUrl;
      return this;
    }

    /**
     * <p>The name of this achievement.</p>
     * <p>the name of this achievement</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage name(String name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    /**
     * <p>The name of this achievement.</p>
     * <p>the name of this achievement</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "name",
        nulls = Nulls.SKIP
    )
    public _FinalStage name(Optional<String> name) {
      this.name = name;
      return this;
    }

    @java.lang.Override
    public MultiStageAchievementResponse build() {
      // The builder's additionalProperties map is passed as is, so the built object and this
      // builder share one map.
      return new MultiStageAchievementResponse(id, name, badgeUrl, metricId, metricValue, metricName, key, achievedAt, additionalProperties);
    }
  }

  public interface IdStage {
    /**
     * <p>The unique identifier for this achievement.</p>
     * <p>the achievement identifier</p>
     */
    _FinalStage id(@NotNull String id);

    Builder from(MultiStageAchievementResponse other);
  }

  /**
   * Each optional field has a pair of setters: one takes a plain value, where null means empty,
   * and one takes an Optional. A later call replaces an earlier one.
   */
  public interface _FinalStage {
    MultiStageAchievementResponse build();

    /**
     * <p>The name of this achievement.</p>
     * <p>the name of this achievement</p>
     */
    _FinalStage name(Optional<String> name);

    /**
     * <p>The name of this achievement.</p>
     * <p>the name of this achievement</p>
     */
    _FinalStage name(String name);

    /**
     * <p>A public URL of the badge.</p>
     * <p>a public URL of the badge</p>
     */
    _FinalStage badgeUrl(Optional<String> badgeUrl);

    /**
     * <p>A public URL of the badge.</p>
     * <p>a public URL of the badge</p>
     */
    _FinalStage badgeUrl(String badgeUrl);

    /**
     * <p>The unique identifier for the metric.</p>
     * <p>the metric identifier</p>
     */
    _FinalStage metricId(Optional<String> metricId);

    /**
     * <p>The unique identifier for the metric.</p>
     * <p>the metric identifier</p>
     */
    _FinalStage metricId(String metricId);

    /**
     * <p>The metric value that was achieved.</p>
     * <p>the metric value that was achieved</p>
     */
    _FinalStage metricValue(Optional<Double> metricValue);

    /**
     * <p>The metric value that was achieved.</p>
     * <p>the metric value that was achieved</p>
     */
    _FinalStage metricValue(Double metricValue);

    /**
     * <p>The display name of the metric.</p>
     * <p>the display name of the metric</p>
     */
    _FinalStage metricName(Optional<String> metricName);

    /**
     * <p>The display name of the metric.</p>
     * <p>the display name of the metric</p>
     */
    _FinalStage metricName(String metricName);

    /**
     * <p>An optional unique key for the achievement.</p>
     * <p>an optional unique key for the achievement</p>
     */
    _FinalStage key(Optional<String> key);

    /**
     * <p>An optional unique key for the achievement.</p>
     * <p>an optional unique key for the achievement</p>
     */
    _FinalStage key(String key);

    /**
     * <p>The date the achievement was achieved.</p>
     * <p>the date the achievement was achieved</p>
     */
    _FinalStage achievedAt(Optional<OffsetDateTime> achievedAt);

    /**
     * <p>The date the achievement was achieved.</p>
     * <p>the date the achievement was achieved</p>
     */
    _FinalStage achievedAt(OffsetDateTime achievedAt);
  }
}
