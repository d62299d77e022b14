/*
 * Checks single rules of the response types one at a time: unknown fields, empty and null input,
 * refused nulls, enum words and date offsets. Its read helper only parses, without the round-trip
 * check JobsTest uses, because inputs here such as explicit nulls are not written back the same
 * way.
 */
package so.trophy.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static so.trophy.types.JobsTest.json;

import com.fasterxml.jackson.databind.JsonMappingException;
import java.util.Collections;
import java.util.Optional;
import org.junit.jupiter.api.Test;
import so.trophy.core.ObjectMappers;

/** The rules from the code and its comments that the jobs rest on. */
class RulesTest {
  static <T> T read(String text, Class<T> type) throws Exception {
    return ObjectMappers.JSON_MAPPER.readValue(json(text), type);
  }

  @Test
  void unknownFieldsAreOutsideEqualsAndNotCopied() throws Exception {
    // The extra field is held apart from the named fields: it plays no part in equals or hashCode,
    // and from leaves it behind, so the copy starts with an empty map.
    OneOffAchievementResponse withExtra = read("{'id':'o','extra':{'a':[1]}}", OneOffAchievementResponse.class);
    OneOffAchievementResponse plain = OneOffAchievementResponse.builder().id("o").build();
    assertEquals(plain, withExtra);
    assertEquals(plain.hashCode(), withExtra.hashCode());
    assertEquals(Collections.emptyMap(), OneOffAchievementResponse.builder().from(withExtra).build().getAdditionalProperties());
  }

  @Test
  void nullOrMissingOptionalsAndAchievementsStayEmpty() throws Exception {
    String head = "{'id':'m','key':'k','name':'n','emoji':'e','status':'active'";
    // An explicit null list and a missing one both give an empty list, never null, so callers can
    // iterate achievements without a check.
    assertEquals(Collections.emptyList(), read(head + ",'achievements':null}", MetricResponse.class).getAchievements());
    MetricResponse bare = read(head + "}", MetricResponse.class);
    assertEquals(Collections.emptyList(), bare.getAchievements());
    // An explicit JSON null for an optional field reads as Optional.empty, the same as leaving the
    // field out.
    MultiStageAchievementResponse achievement = read("{'id':'a','name':null,'achievedAt':null}", MultiStageAchievementResponse.class);
    assertEquals(Optional.empty(), achievement.getName());
    assertEquals(Optional.empty(), achievement.getAchievedAt());
    // With only frequency given, length comes out as 0, and the null expires and streakHistory are
    // left out of the printed JSON rather than written as null.
    assertEquals(json("{'length':0,'frequency':'daily'}"),
        read("{'frequency':'daily','expires':null,'streakHistory':null}", StreakResponse.class).toString());
    // A missing current reads as 0.0 rather than failing.
    assertEquals(0.0, bare.getCurrent());
  }

  @Test
  void nullRequiredValuesAreRefused() {
    // The builder refuses a null required value at once, with a message naming the field.
    NullPointerException fromJava = assertThrows(NullPointerException.class,
        () -> MetricResponse.builder().id("m").key("k").name("n").emoji(null));
    assertEquals("emoji must not be null", fromJava.getMessage());
    // Through JSON the same refusal arrives wrapped in a JsonMappingException whose message still
    // names the field.
    JsonMappingException fromJson = assertThrows(JsonMappingException.class,
        () -> read("{'periodStart':'a','periodEnd':null}", StreakResponseStreakHistoryItem.class));
    assertTrue(fromJson.getMessage().contains("periodEnd must not be null"), fromJson.getMessage());
  }

  @Test
  void enumsUseTheApiWords() throws Exception {
    // Each constant is written as its lowercase API word through the @JsonValue toString.
    assertEquals(json("['active','archived','daily','weekly','monthly']"), ObjectMappers.JSON_MAPPER.writeValueAsString(
        new Object[] {MetricStatus.ACTIVE, MetricStatus.ARCHIVED, StreakFrequency.DAILY, StreakFrequency.WEEKLY, StreakFrequency.MONTHLY}));
    assertEquals(StreakFrequency.WEEKLY, read("'weekly'", StreakFrequency.class));
    // Reading accepts only those words: the constant name DAILY and an unknown word such as paused
    // are both refused.
    assertThrows(JsonMappingException.class, () -> read("'DAILY'", StreakFrequency.class));
    assertThrows(JsonMappingException.class, () -> read("'paused'", MetricStatus.class));
  }

  @Test
  void achievedAtKeepsItsOffset() throws Exception {
    OneOffAchievementResponse utc = read("{'id':'o','achievedAt':'2024-03-01T07:30:00+00:00'}", OneOffAchievementResponse.class);
    OneOffAchievementResponse plusTwo = read("{'id':'o','achievedAt':'2024-03-01T09:30:00+02:00'}", OneOffAchievementResponse.class);
    // Both dates name the same instant, 07:30 at UTC being 09:30 at +02:00, yet the values are
    // unequal because the offset is kept and compared.
    assertEquals(utc.getAchievedAt().get().toInstant(), plusTwo.getAchievedAt().get().toInstant());
    assertNotEquals(utc, plusTwo);
    // toString writes the date with the offset it was read with, not moved to UTC.
    assertEquals(json("{'id':'o','achievedAt':'2024-03-01T09:30:00+02:00'}"), plusTwo.toString());
  }
}
