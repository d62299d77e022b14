/*
 * Holds one past period of a streak as an immutable value with three required fields: start and
 * end timestamps kept as strings and an int length. The staged builder requires periodStart, then
 * periodEnd, then length before build() is reachable, and Jackson deserializes through the same
 * setters by property name. None of the fields is wrapped in Optional, so equals and hashCode
 * compare them directly, and StreakResponse's list comparison of its history relies on this
 * equals.
 */
package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * NON_ABSENT omits periodStart or periodEnd only when null; length is a primitive and is written
 * even when 0.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = StreakResponseStreakHistoryItem.Builder.class
)
public final class StreakResponseStreakHistoryItem {
    private final String periodStart;

    private final String periodEnd;

    private final int length;

    /**
     * Extra JSON properties captured while deserializing; the reference comes straight from the
     * builder and getAdditionalProperties returns it unchanged.
     */
    private final Map<String, Object> additionalProperties;

    private StreakResponseStreakHistoryItem(String periodStart, String periodEnd, int length,
            Map<String, Object> additionalProperties) {
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        this.length = length;
        this.additionalProperties = additionalProperties;
    }

    /**
     * <p>the timestamp of the start of the streaks period</p>
     */
    @JsonProperty("periodStart")
    public String getPeriodStart() {
        return periodStart;
    }

    /**
     * <p>the timestamp of the end of the streaks period</p>
     */
    @JsonProperty("periodEnd")
    public String getPeriodEnd() {
        return periodEnd;
    }

    /**
     * <p>the length of the streak</p>
     */
    @JsonProperty("length")
    public int getLength() {
        return length;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof StreakResponseStreakHistoryItem && equalTo((StreakResponseStreakHistoryItem) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(StreakResponseStreakHistoryItem other) {
        // Compares the two timestamps as exact text and length by value, ignoring
        // additionalProperties; two items whose timestamps name the same instant but are written
        // differently are not equal.
        return periodStart.equals(other.periodStart)
                && periodEnd.equals(other.periodEnd)
                && length == other.length;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equalTo compares, with length boxed to an Integer.
        return Objects.hash(this.periodStart, this.periodEnd, this.length);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Returned as PeriodStartStage, so the chain runs
     * builder().periodStart(s).periodEnd(e).length(2).build() in exactly that order.
     */
    public static PeriodStartStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements PeriodStartStage, PeriodEndStage, LengthStage, _FinalStage {
        private String periodStart;

        private String periodEnd;

        /**
         * Primitive, so a builder that never receives length builds with 0.
         */
        private int length;

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {
        }

        @Override
        public Builder from(StreakResponseStreakHistoryItem other) {
            // Copies the three declared fields through the stage setters and returns the full
            // Builder; additionalProperties is not copied.
            periodStart(other.getPeriodStart());
            periodEnd(other.getPeriodEnd());
            length(other.getLength());
            return this;
        }

        /**
         * <p>the timestamp of the start of the streaks period</p>
         */
        @Override
        @JsonSetter("periodStart")
        public PeriodEndStage periodStart(@NotNull String periodStart) {
            // Throws NullPointerException with this message on null, which keeps periodStart
            // non-null for the periodStart.equals call in equalTo.
            this.periodStart = Objects.requireNonNull(periodStart, "periodStart must not be null");
            return this;
        }

        /**
         * <p>the timestamp of the end of the streaks period</p>
         */
        @Override
        @JsonSetter("periodEnd")
        public LengthStage periodEnd(@NotNull String periodEnd) {
            this.periodEnd = Objects.requireNonNull(periodEnd, "periodEnd must not be null");
            return this;
        }

        /**
         * <p>the length of the streak</p>
         */
        @Override
        @JsonSetter("length")
        public _FinalStage length(int length) {
            // No range check: any int, including 0 or a negative value, is accepted.
            this.length = length;
            return this;
        }

        @Override
        public StreakResponseStreakHistoryItem build() {
            // periodStart and periodEnd share the type String, so swapping these arguments, or the
            // constructor's parameters, would still compile.
            return new StreakResponseStreakHistoryItem(periodStart, periodEnd, length, additionalProperties);
        }
    }

    public interface PeriodStartStage {
        PeriodEndStage periodStart(@NotNull String periodStart);

        Builder from(StreakResponseStreakHistoryItem other);
    }

    public interface PeriodEndStage {
        LengthStage periodEnd(@NotNull String periodEnd);
    }

    public interface LengthStage {
        _FinalStage length(int length);
    }

    public interface _FinalStage {
        /**
         * Only build() remains at this stage because there are no optional fields to set.
         */
        StreakResponseStreakHistoryItem build();
    }
}
