/*
 * Holds one achievement result as an immutable value that Jackson reads through a staged builder
 * and writes through the annotated getters. During deserialization each JSON property is matched
 * to a @JsonSetter method on Builder, properties with no matching setter land in the builder's
 * additionalProperties map, and build() hands every field to the private constructor. Code follows
 * the same path: builder() offers only id or from until an id is set, and after that the optional
 * name, badgeUrl, key and achievedAt setters and build() become reachable. Equality, hashing and
 * serialized output all come from the fields fixed at construction.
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

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * NON_ABSENT leaves out nulls and empty Optionals when writing JSON, so an unset name produces no
 * "name" key at all rather than "name": null.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = OneOffAchievementResponse.Builder.class
)
public final class OneOffAchievementResponse {
    private final String id;

    private final Optional<String> name;

    private final Optional<String> badgeUrl;

    private final Optional<String> key;

    private final Optional<OffsetDateTime> achievedAt;

    /**
     * Extra JSON properties captured while deserializing; the constructor stores the builder's map
     * reference and getAdditionalProperties returns that same reference.
     */
    private final Map<String, Object> additionalProperties;

    private OneOffAchievementResponse(String id, Optional<String> name, Optional<String> badgeUrl,
            Optional<String> key, Optional<OffsetDateTime> achievedAt, Map<String, Object> additionalProperties) {
        this.id = id;
        this.name = name;
        this.badgeUrl = badgeUrl;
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
        return other instanceof OneOffAchievementResponse && equalTo((OneOffAchievementResponse) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Compares only the five declared fields, so two responses that differ only in
     * additionalProperties are equal. Optional.equals makes an empty name equal only to another
     * empty name, never to a present one.
     */
    private boolean equalTo(OneOffAchievementResponse other) {
        return id.equals(other.id)
                && name.equals(other.name)
                && badgeUrl.equals(other.badgeUrl)
                && key.equals(other.key)
                && achievedAt.equals(other.achievedAt);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equalTo compares, keeping equal objects on equal hash codes.
        return Objects.hash(this.id, this.name, this.badgeUrl, this.key, this.achievedAt);
    }

    @Override
    public String toString() {
        // Text rendering is delegated to the shared ObjectMappers.stringify helper rather than
        // built from the fields here.
        return ObjectMappers.stringify(this);
    }

    /**
     * Returned as IdStage, so id or from must be called before the optional setters or build() can
     * be reached.
     */
    public static IdStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements IdStage, _FinalStage {
        private String id;

        /**
         * Optional fields start as Optional.empty(), so a JSON document that omits them, or a
         * caller that never sets them, builds with empty values rather than null.
         */
        private Optional<OffsetDateTime> achievedAt = Optional.empty();

        private Optional<String> key = Optional.empty();

        private Optional<String> badgeUrl = Optional.empty();

        private Optional<String> name = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {
        }

        @Override
        public Builder from(OneOffAchievementResponse other) {
            // Copies the five declared fields and returns the full Builder so any of them can be
            // overridden; additionalProperties is not copied, so the copy starts with an empty
            // extra-property map.
            id(other.getId());
            name(other.getName());
            badgeUrl(other.getBadgeUrl());
            key(other.getKey());
            achievedAt(other.getAchievedAt());
            return this;
        }

        @Override
        @JsonSetter("id")
        public _FinalStage id(@NotNull String id) {
            // Throws NullPointerException with this message on null, so an id set through this
            // setter is never null.
            this.id = Objects.requireNonNull(id, "id must not be null");
            return this;
        }

        @Override
        public _FinalStage achievedAt(OffsetDateTime achievedAt) {
            // Wraps a possibly null value, so achievedAt((OffsetDateTime) null) leaves the field
            // as Optional.empty() instead of storing null.
            this.achievedAt = Optional.ofNullable(achievedAt);
            return this;
        }

        /**
         * <p>The date and time when the achievement was gained</p>
         */
        @Override
        @JsonSetter(
                value = "achievedAt",
                nulls = Nulls.SKIP
        )
        public _FinalStage achievedAt(Optional<OffsetDateTime> achievedAt) {
            // Because of Nulls.SKIP, a JSON "achievedAt": null never reaches this setter and the
            // field keeps its Optional.empty() default; absent, null and never-set all build the
            // same value.
            this.achievedAt = achievedAt;
            return this;
        }

        @Override
        public _FinalStage key(String key) {
            // Same null-to-empty wrapping as the other plain overloads: key((String) null) gives
            // Optional.empty().
            this.key = Optional.ofNullable(key);
            return this;
        }

        /**
         * <p>The key of the achievement</p>
         */
        @Override
        @JsonSetter(
                value = "key",
                nulls = Nulls.SKIP
        )
        public _FinalStage key(Optional<String> key) {
            // Stores the Optional as given, so a value read from another response can be passed
            // through without unwrapping it.
            this.key = key;
            return this;
        }

        @Override
        public _FinalStage badgeUrl(String badgeUrl) {
            this.badgeUrl = Optional.ofNullable(badgeUrl);
            return this;
        }

        @Override
        @JsonSetter(
                value = "badgeUrl",
                nulls = Nulls.SKIP
        )
        public _FinalStage badgeUrl(Optional<String> badgeUrl) {
            this.badgeUrl = badgeUrl;
            return this;
        }

        @Override
        public _FinalStage name(String name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        /**
         * <p>The name of the achievement</p>
         */
        @Override
        @JsonSetter(
                value = "name",
                nulls = Nulls.SKIP
        )
        public _FinalStage name(Optional<String> name) {
            this.name = name;
            return this;
        }

        @Override
        public OneOffAchievementResponse build() {
            // Passes the current values straight to the constructor without rechecking them;
            // requiring id before this point is left to the staged interfaces.
            return new OneOffAchievementResponse(id, name, badgeUrl, key, achievedAt, additionalProperties);
        }
    }

    /**
     * First stage: offering only id and from is how the types require an id before anything else.
     */
    public interface IdStage {
        _FinalStage id(@NotNull String id);

        Builder from(OneOffAchievementResponse other);
    }

    /**
     * Final stage: each remaining field is optional and has both an Optional and a plain nullable
     * overload, and build() may be called at any point.
     */
    public interface _FinalStage {
        OneOffAchievementResponse build();

        _FinalStage name(Optional<String> name);

        _FinalStage name(String name);

        _FinalStage badgeUrl(Optional<String> badgeUrl);

        _FinalStage badgeUrl(String badgeUrl);

        _FinalStage key(Optional<String> key);

        _FinalStage key(String key);

        _FinalStage achievedAt(Optional<OffsetDateTime> achievedAt);

        _FinalStage achievedAt(OffsetDateTime achievedAt);
    }
}
