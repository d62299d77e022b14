/*
 * Holds a streak's state as an immutable value that Jackson reads through a staged builder and
 * writes through the annotated getters. The builder requires length and then frequency, in that
 * order, before the optional timestamps and history can be set or build() called; deserialization
 * uses the same setters, matched by JSON property name. Timestamps stay raw strings and are never
 * parsed, and the optional streakHistory holds a list of StreakResponseStreakHistoryItem values
 * whose own equality feeds into this class's equals. The getters marked @Override expose the
 * fields shared with IBaseStreakResponse, while streakHistory and the extra-property map belong to
 * this class alone.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * NON_ABSENT drops empty Optionals from the output, so a streak with no history is written without
 * a "streakHistory" key; length, being a primitive int, is written even when 0.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = StreakResponse.Builder.class
)
public final class StreakResponse implements IBaseStreakResponse {
    /**
     * Primitive, so it cannot be absent: a builder that never receives length builds with 0.
     */
    private final int length;

    private final StreakFrequency frequency;

    /**
     * Timestamps are kept exactly as the strings received; nothing in this class parses or checks
     * their format.
     */
    private final Optional<String> started;

    private final Optional<String> periodStart;

    private final Optional<String> periodEnd;

    private final Optional<String> expires;

    /**
     * Optional.empty() and Optional.of(an empty list) are different states here: the first is
     * omitted when serialized, and the two do not compare equal.
     */
    private final Optional<List<StreakResponseStreakHistoryItem>> streakHistory;

    private final Map<String, Object> additionalProperties;

    private StreakResponse(int length, StreakFrequency frequency, Optional<String> started,
            Optional<String> periodStart, Optional<String> periodEnd, Optional<String> expires,
            Optional<List<StreakResponseStreakHistoryItem>> streakHistory,
            Map<String, Object> additionalProperties) {
        this.length = length;
        this.frequency = frequency;
        this.started = started;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        this.expires = expires;
        this.streakHistory = streakHistory;
        this.additionalProperties = additionalProperties;
    }

    @Override
    @JsonProperty("length")
    public int getLength() {
        return length;
    }

    @Override
    @JsonProperty("frequency")
    public StreakFrequency getFrequency() {
        return frequency;
    }

    @Override
    @JsonProperty("started")
    public Optional<String> getStarted() {
        return started;
    }

    @Override
    @JsonProperty("periodStart")
    public Optional<String> getPeriodStart() {
        return periodStart;
    }

    @Override
    @JsonProperty("periodEnd")
    public Optional<String> getPeriodEnd() {
        return periodEnd;
    }

    @Override
    @JsonProperty("expires")
    public Optional<String> getExpires() {
        return expires;
    }

    @JsonProperty("streakHistory")
    public Optional<List<StreakResponseStreakHistoryItem>> getStreakHistory() {
        return streakHistory;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof StreakResponse && equalTo((StreakResponse) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(StreakResponse other) {
        // Compares length by value and the other six fields with equals, leaving
        // additionalProperties out. Example: two streaks of length 3 with the same frequency, one
        // with streakHistory Optional.empty() and the other Optional.of(an empty list), are not
        // equal. Present lists compare element by element in order, each through
        // StreakResponseStreakHistoryItem.equals.
        return length == other.length
                && frequency.equals(other.frequency)
                && started.equals(other.started)
                && periodStart.equals(other.periodStart)
                && periodEnd.equals(other.periodEnd)
                && expires.equals(other.expires)
                && streakHistory.equals(other.streakHistory);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes length to an Integer and combines it with the same six fields equalTo
        // compares, so equal streaks hash alike.
        return Objects.hash(this.length, this.frequency, this.started, this.periodStart, this.periodEnd, this.expires, this.streakHistory);
    }

    @Override
    public String toString() {
        // Text rendering is delegated to the shared ObjectMappers.stringify helper.
        return ObjectMappers.stringify(this);
    }

    /**
     * Returned as LengthStage, so the chain must run length, then frequency, before the optional
     * setters or build(), as in builder().length(5).frequency(f).build().
     */
    public static LengthStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements LengthStage, FrequencyStage, _FinalStage {
        private int length;

        private StreakFrequency frequency;

        /**
         * Optional fields default to Optional.empty(), so any field neither sent in JSON nor set
         * by the caller is built empty rather than null.
         */
        private Optional<List<StreakResponseStreakHistoryItem>> streakHistory = Optional.empty();

        private Optional<String> expires = Optional.empty();

        private Optional<String> periodEnd = Optional.empty();

        private Optional<String> periodStart = Optional.empty();

        private Optional<String> started = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {
        }

        @Override
        public Builder from(StreakResponse other) {
            // Copies the seven declared fields through the same setters in stage order and returns
            // the full Builder for overrides; additionalProperties is not copied.
            length(other.getLength());
            frequency(other.getFrequency());
            started(other.getStarted());
            periodStart(other.getPeriodStart());
            periodEnd(other.getPeriodEnd());
            expires(other.getExpires());
            streakHistory(other.getStreakHistory());
            return this;
        }

        /**
         * <p>the length of the streak</p>
         */
        @Override
        @JsonSetter("length")
        public FrequencyStage length(int length) {
            // No range check: any int, including 0 or a negative value, is accepted.
            this.length = length;
            return this;
        }

        /**
         * <p>the frequency of the streak</p>
         */
        @Override
        @JsonSetter("frequency")
        public _FinalStage frequency(@NotNull StreakFrequency frequency) {
            // Throws NullPointerException with this message on null, so frequency set through this
            // setter is non-null, which equalTo's frequency.equals call needs.
            this.frequency = Objects.requireNonNull(frequency, "frequency must not be null");
            return this;
        }

        @Override
        public _FinalStage streakHistory(List<StreakResponseStreakHistoryItem> streakHistory) {
            // ofNullable turns a null list into Optional.empty(); an empty list becomes
            // Optional.of(an empty list), which is kept and serialized as [].
            this.streakHistory = Optional.ofNullable(streakHistory);
            return this;
        }

        @Override
        @JsonSetter(
                value = "streakHistory",
                nulls = Nulls.SKIP
        )
        public _FinalStage streakHistory(Optional<List<StreakResponseStreakHistoryItem>> streakHistory) {
            // Because of Nulls.SKIP, "streakHistory": null in JSON never reaches this setter and
            // the field stays Optional.empty().
            this.streakHistory = streakHistory;
            return this;
        }

        @Override
        public _FinalStage expires(String expires) {
            // The plain overloads for started, periodStart, periodEnd and expires all wrap with
            // ofNullable, so passing null clears the field to Optional.empty().
            this.expires = Optional.ofNullable(expires);
            return this;
        }

        /**
         * <p>the timestamp of when the streak will expire</p>
         */
        @Override
        @JsonSetter(
                value = "expires",
                nulls = Nulls.SKIP
        )
        public _FinalStage expires(Optional<String> expires) {
            // Stores the Optional unchanged, letting a value from another response pass through
            // without unwrapping.
            this.expires = expires;
            return this;
        }

        @Override
        public _FinalStage periodEnd(String periodEnd) {
            this.periodEnd = Optional.ofNullable(periodEnd);
            return this;
        }

        /**
         * <p>the timestamp of the end of the streaks latest period</p>
         */
        @Override
        @JsonSetter(
                value = "periodEnd",
                nulls = Nulls.SKIP
        )
        public _FinalStage periodEnd(Optional<String> periodEnd) {
            this.periodEnd = periodEnd;
            return this;
        }

        @Override
        public _FinalStage periodStart(String periodStart) {
            this.periodStart = Optional.ofNullable(periodStart);
            return this;
        }

        /**
         * <p>the timestamp of the start of the streaks latest period</p>
         */
        @Override
        @JsonSetter(
                value = "periodStart",
                nulls = Nulls.SKIP
        )
        public _FinalStage periodStart(Optional<String> periodStart) {
            this.periodStart = periodStart;
            return this;
        }

        @Override
        public _FinalStage started(String started) {
            this.started = Optional.ofNullable(started);
            return this;
        }

        /**
         * <p>the timestamp of the streaks start</p>
         */
        @Override
        @JsonSetter(
                value = "started",
                nulls = Nulls.SKIP
        )
        public _FinalStage started(Optional<String> started) {
            this.started = started;
            return this;
        }

        @Override
        public StreakResponse build() {
            // started, periodStart, periodEnd and expires all have type Optional<String>, so the
            // compiler would not catch these arguments being reordered here or in the constructor.
            return new StreakResponse(length, frequency, started, periodStart, periodEnd, expires, streakHistory, additionalProperties);
        }
    }

    /**
     * First stage: only length or from is offered, so length is always chosen before frequency.
     */
    public interface LengthStage {
        FrequencyStage length(int length);

        Builder from(StreakResponse other);
    }

    /**
     * Second stage: frequency is the only step, and it leads to the optional setters.
     */
    public interface FrequencyStage {
        _FinalStage frequency(@NotNull StreakFrequency frequency);
    }

    /**
     * Final stage: every remaining field is optional, each with an Optional and a plain nullable
     * overload, and build() may be called at any point.
     */
    public interface _FinalStage {
        StreakResponse build();

        _FinalStage started(Optional<String> started);

        _FinalStage started(String started);

        _FinalStage periodStart(Optional<String> periodStart);

        _FinalStage periodStart(String periodStart);

        _FinalStage periodEnd(Optional<String> periodEnd);

        _FinalStage periodEnd(String periodEnd);

        _FinalStage expires(Optional<String> expires);

        _FinalStage expires(String expires);

        _FinalStage streakHistory(Optional<List<StreakResponseStreakHistoryItem>> streakHistory);

        _FinalStage streakHistory(List<StreakResponseStreakHistoryItem> streakHistory);
    }
}
