/*
 * Holds one metric as returned in JSON: its id, key, name, emoji, status, current value and the
 * achievements tied to it, plus any unlisted JSON properties. Jackson builds instances through the
 * nested Builder, whose stage interfaces make callers set id, key, name, emoji, status and current
 * in that order before build becomes reachable. Achievements are optional and accumulate in the
 * builder's list. The finished object only exposes getters, and equality and hashing cover the
 * seven named fields but not the extra properties.
 */
package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * NON_ABSENT leaves null and empty Optional values out when writing JSON, and the builder
 * annotation sends reading through Builder rather than a constructor.
 */
@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = MetricResponse.Builder.class)
public final class MetricResponse {
  private final String id;

  private final String key;

  private final String name;

  private final String emoji;

  private final MetricStatus status;

  private final double current;

  /**
   * Receives the builder's own list at build time, so it can be empty but is not null.
   */
  private final List<MultiStageAchievementResponse> achievements;

  /**
   * Holds JSON properties that match no named field; it is written back out by the any-getter
   * below.
   */
  private final Map<String, Object> additionalProperties;

  /**
   * Private, so builder().build() and Jackson are the only ways to create an instance.
   */
  private MetricResponse(
      String id,
      String key,
      String name,
      String emoji,
      MetricStatus status,
      double current,
      List<MultiStageAchievementResponse> achievements,
      Map<String, Object> additionalProperties) {
    this.id = id;
    this.key = key;
    this.name = name;
    this.emoji = emoji;
    this.status = status;
    this.current = current;
    this.achievements = achievements;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("id")
  public String getId() {
    return id;
  }

  @JsonProperty("key")
  public String getKey() {
    return key;
  }

  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @JsonProperty("emoji")
  public String getEmoji() {
    return emoji;
  }

  @JsonProperty("status")
  public MetricStatus getStatus() {
    return status;
  }

  @JsonProperty("current")
  public double getCurrent() {
    return current;
  }

  @JsonProperty("achievements")
  public List<MultiStageAchievementResponse> getAchievements() {
    return achievements;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // Any subclass or other type yields false, since the class is final and instanceof guards the
    // cast.
    return other instanceof MetricResponse && equalTo((MetricResponse) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares the seven named fields and ignores additionalProperties, so two metrics that differ
   * only in unknown JSON properties are equal.
   */
  private boolean equalTo(MetricResponse other) {
    return id.equals(other.id)
        && key.equals(other.key)
        && name.equals(other.name)
        && emoji.equals(other.emoji)
        && status.equals(other.status)
        && current == other.current
        && achievements.equals(other.achievements);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equalTo compares, leaving additionalProperties out as
    // well.
    return Objects.hash(this.id, this.key, this.name, this.emoji, this.status, this.current, this.achievements);
  }

  @Override
  public String toString() {
    // Delegates to ObjectMappers.stringify, so the text follows this class's Jackson annotations.
    return ObjectMappers.stringify(this);
  }

  /**
   * The return type is the first stage, so only id or from can be called first.
   */
  public static IdStage builder() {
    return new Builder();
  }

  /**
   * With both ignoreUnknown and the any-setter below, unknown JSON properties end up in
   * additionalProperties rather than causing a failure.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements IdStage, KeyStage, NameStage, EmojiStage, StatusStage, CurrentStage, _FinalStage {
    private String id;

    private String key;

    private String name;

    private String emoji;

    private MetricStatus status;

    private double current;

    /**
     * Starts empty so that build works even when achievements are never set.
     */
    private List<MultiStageAchievementResponse> achievements = new ArrayList<>();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private Builder() {
    }

    /**
     * Copies the seven named fields but not additionalProperties, so the extra properties of other
     * are lost in the copy. Because it returns Builder, every stage method is reachable
     * afterwards.
     */
    @Override
    public Builder from(MetricResponse other) {
      id(other.getId());
      key(other.getKey());
      name(other.getName());
      emoji(other.getEmoji());
      status(other.getStatus());
      current(other.getCurrent());
      // Goes through achievements, which clears the list first, so this replaces the contents
      // rather than appending to them.
      achievements(other.getAchievements());
      return this;
    }

    /**
     * <p>The unique identifier for this metric.</p>
     * <p>the metric identifier</p>
     */
    @java.lang.Override
    @JsonSetter("id")
    public KeyStage id(@NotNull String id) {
      // A null id throws NullPointerException here, and the same check guards key, name, emoji and
      // status.
      this.id = Objects.requireNonNull(id, "id must not be null");
      return this;
    }

    /**
     * <p>The unique key for this metric.</p>
     */
    @java.lang.Override
    @JsonSetter("key")
    public NameStage key(@NotNull String key) {
      this.key = Objects.requireNonNull(key, "key must not be null");
      return this;
    }

    /**
     * <p>The display name of the metric.</p>
     * <p>the display name of the metric</p>
     */
    @java.lang.Override
    @JsonSetter("name")
    public EmojiStage name(@NotNull String name) {
      this.name = Objects.requireNonNull(name, "name must not be null");
      return this;
    }

    /**
     * <p>The emoji for this metric.</p>
     * <p>the emoji for the metric</p>
     */
    @java.lang.Override
    @JsonSetter("emoji")
    public StatusStage emoji(@NotNull String emoji) {
      this.emoji = Objects.requireNonNull(emoji, "emoji must not be null");
      return this;
    }

    /**
     * <p>The status for this metric.</p>
     * <p>the status of the metric</p>
     */
    @java.lang.Override
    @JsonSetter("status")
    public CurrentStage status(@NotNull MetricStatus status) {
      this.status = Objects.requireNonNull(status, "status must not be null");
      return this;
    }

    /**
     * <p>The total amount/value of the metric.</p>
     * <p>the total amount/value of the metric</p>
     */
    @java.lang.Override
    @JsonSetter("current")
    public _FinalStage current(double current) {
      // As a primitive, current defaults to 0.0 in the builder, but the stage order still requires
      // a call before build.
      this.current = current;
      return this;
    }

    @java.lang.Override
    public _FinalStage addAllAchievements(List<MultiStageAchievementResponse> achievements) {
      // Appends after any existing entries; a null list throws NullPointerException from addAll.
      this.achievements.addAll(achievements);
      return this;
    }

    @java.lang.Override
    public _FinalStage addAchievements(MultiStageAchievementResponse achievements) {
      this.achievements.add(achievements);
      return this;
    }

    /**
     * <p>The achievements associated with the metric.</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    @JsonSetter(
        value = "achievements",
        nulls = Nulls.SKIP
    )
    public _FinalStage achievements(List<MultiStageAchievementResponse> achievements) {
      // Clearing first gives replace semantics, so after achievements([a]) and then
      // achievements([b]) the list holds only b. With Nulls.SKIP, a JSON null never reaches this
      // method and leaves the list as it was.
      this.achievements.clear();
      this.achievements.addAll(achievements);
      return this;
    }

    @java.lang.Override
    public MetricResponse build() {
      // Passes the builder's own list and map to the instance, not copies.
      return new MetricResponse(id, key, name, emoji, status, current, achievements, additionalProperties);
    }
  }

  public interface IdStage {
    /**
     * <p>The unique identifier for this metric.</p>
     * <p>the metric identifier</p>
     */
    KeyStage id(@NotNull String id);

    Builder from(MetricResponse other);
  }

  public interface KeyStage {
    /**
     * <p>The unique key for this metric.</p>
     */
    NameStage key(@NotNull String key);
  }

  public interface NameStage {
    /**
     * <p>The display name of the metric.</p>
     * <p>the display name of the metric</p>
     */
    EmojiStage name(@NotNull String name);
  }

  public interface EmojiStage {
    /**
     * <p>The emoji for this metric.</p>
     * <p>the emoji for the metric</p>
     */
    StatusStage emoji(@NotNull String emoji);
  }

  public interface StatusStage {
    /**
     * <p>The status for this metric.</p>
     * <p>the status of the metric</p>
     */
    CurrentStage status(@NotNull MetricStatus status);
  }

  public interface CurrentStage {
    /**
     * <p>The total amount/value of the metric.</p>
     * <p>the total amount/value of the metric</p>
     */
    _FinalStage current(double current);
  }

  /**
   * Reached only after current, so every required field has been given by the time build can be
   * called.
   */
  public interface _FinalStage {
    MetricResponse build();

    /**
     * <p>The achievements associated with the metric.</p>
     */
    _FinalStage achievements(List<MultiStageAchievementResponse> achievements);

    _FinalStage addAchievements(MultiStageAchievementResponse achievements);

    _FinalStage addAllAchievements(List<MultiStageAchievementResponse> achievements);
  }
}
