/*
 * Exercises each response type through the shared JSON_MAPPER as a caller would: reading API JSON,
 * building values, copying and comparing them, and printing them. Test JSON is written with single
 * quotes and turned into real JSON by json, which RulesTest also imports. The read helper parses
 * the text and then writes the value back, failing unless the result matches the input exactly, so
 * every read also proves that no field is lost, added or reformatted on the way out.
 */
package so.trophy.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fasterxml.jackson.databind.JsonNode;
import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.Optional;
import org.junit.jupiter.api.Test;
import so.trophy.core.ObjectMappers;

/** One test for each job a caller does with the library. */
class JobsTest {
  /**
   * Two achievements: the first fills every field and adds an unknown field x, which the round
   * trip in read must write back; the second holds only an id, so its absent fields must stay
   * absent when written. The +02:00 offset lets the date checks see whether the offset survives.
   */
  static final String METRIC = "{'id':'m1','key':'words','name':'Words','emoji':'W','status':'archived',"
      + "'current':12.5,'team':'blue','achievements':[{'id':'a1','name':'Ten','badgeUrl':'u','metricId':'m1',"
      + "'metricValue':10.0,'metricName':'Words','key':'ten','achievedAt':'2024-03-01T09:30:00+02:00','x':1},"
      + "{'id':'a2'}]}";

  /**
   * Replaces every single quote with a double quote, so test text cannot hold a literal apostrophe
   * inside a string value.
   */
  static String json(String text) {
    return text.replace('\'', '"');
  }

  /**
   * Compares JsonNode trees rather than strings, so field order and spacing don't matter but every
   * name and value must match; for example the date must come back as 2024-03-01T09:30:00+02:00,
   * not shifted to UTC or written as a number.
   */
  static <T> T read(String text, Class<T> type) throws Exception {
    T value = ObjectMappers.JSON_MAPPER.readValue(json(text), type);
    JsonNode written = ObjectMappers.JSON_MAPPER.valueToTree(value);
    assertEquals(ObjectMappers.JSON_MAPPER.readTree(json(text)), written);
    return value;
  }

  @Test
  void readsAndWritesMetric() throws Exception {
    MetricResponse metric = read(METRIC, MetricResponse.class);
    assertSame(MetricStatus.ARCHIVED, metric.getStatus());
    assertEquals(2, metric.getAchievements().size());
    // OffsetDateTime.equals compares the offset as well as the instant, so this fails if the
    // reader moved the date to another zone.
    assertEquals(OffsetDateTime.parse("2024-03-01T09:30:00+02:00"), metric.getAchievements().get(0).getAchievedAt().get());
  }

  @Test
  void readsAndWritesOneOffAchievement() throws Exception {
    // The round trip in read requires a Z-suffixed date to be written back as Z rather than in
    // another form.
    OneOffAchievementResponse one = read("{'id':'o1','name':'Once','badgeUrl':'u','key':'once',"
        + "'achievedAt':'2024-03-01T09:30:00Z'}", OneOffAchievementResponse.class);
    assertEquals(Optional.of("once"), one.getKey());
  }

  @Test
  void readsAndWritesStreakWithHistory() throws Exception {
    StreakResponse streak = read("{'length':3,'frequency':'weekly','started':'s','periodStart':'ps',"
        + "'periodEnd':'pe','expires':'e','streakHistory':[{'periodStart':'a','periodEnd':'b','length':1}]}",
        StreakResponse.class);
    // The history item is compared through its equals, so a builder-made item must match the
    // parsed one field by field.
    assertEquals(StreakResponseStreakHistoryItem.builder().periodStart("a").periodEnd("b").length(1).build(),
        streak.getStreakHistory().get().get(0));
  }

  @Test
  void readsBothStreakKindsAlike() throws Exception {
    String common = "'length':4,'frequency':'monthly','started':'s','periodStart':'ps','periodEnd':'pe','expires':'e'";
    // Only the increment type has extended; the loop then reads both through the shared interface,
    // so the common getters must give the same values on each.
    IBaseStreakResponse increment = read("{" + common + ",'extended':true}", IncrementMetricStreakResponse.class);
    IBaseStreakResponse streak = read("{" + common + "}", StreakResponse.class);
    for (IBaseStreakResponse each : Arrays.asList(increment, streak)) {
      assertEquals(4, each.getLength());
      assertSame(StreakFrequency.MONTHLY, each.getFrequency());
      assertEquals(Arrays.asList("s", "ps", "pe", "e"), Arrays.asList(each.getStarted().get(),
          each.getPeriodStart().get(), each.getPeriodEnd().get(), each.getExpires().get()));
    }
    // The cast is needed because extended is not part of the shared interface.
    assertEquals(Optional.of(true), ((IncrementMetricStreakResponse) increment).getExtended());
  }

  @Test
  void buildsCopiesAndCompares() throws Exception {
    MultiStageAchievementResponse a1 = MultiStageAchievementResponse.builder().id("a1").name("Ten")
        .metricValue(10.0).achievedAt(OffsetDateTime.parse("2024-03-01T09:30:00+02:00")).build();
    MultiStageAchievementResponse a2 = MultiStageAchievementResponse.builder().id("a2").name(Optional.of("Two")).build();
    // achievements replaces the list while addAchievements and addAllAchievements append in call
    // order, so the result is a2, a1, a2 with the duplicate kept.
    MetricResponse built = MetricResponse.builder().id("m1").key("k").name("n").emoji("e")
        .status(MetricStatus.ACTIVE).current(2.0)
        .achievements(Arrays.asList(a2)).addAchievements(a1).addAllAchievements(Arrays.asList(a2)).build();
    assertEquals(Arrays.asList(a2, a1, a2), built.getAchievements());

    // from copies every field, and a later achievements call replaces the copied list instead of
    // appending to it.
    MetricResponse copy = MetricResponse.builder().from(built).achievements(Arrays.asList(a1)).build();
    assertEquals(Arrays.asList(a1), copy.getAchievements());
    MetricResponse same = MetricResponse.builder().from(built).build();
    assertEquals(built, same);
    // An equal copy must also hash the same, or the types would misbehave as map keys.
    assertEquals(built.hashCode(), same.hashCode());
    assertNotEquals(built, MetricResponse.builder().from(built).current(3.0).build());
    assertEquals(a2, MultiStageAchievementResponse.builder().from(a2).build());
    // Setting a field that a1 left empty makes the copy unequal, so equals tells an absent
    // optional from a present one.
    assertNotEquals(a1, MultiStageAchievementResponse.builder().from(a1).key("k").build());
  }

  @Test
  void printsEachTypeAsItsJson() throws Exception {
    MetricResponse metric = read(METRIC, MetricResponse.class);
    // One value of each type, mixing parsed and built ones, including an achievement that carries
    // the unknown field x.
    Object[] values = {metric, metric.getAchievements().get(0),
        OneOffAchievementResponse.builder().id("o").name("n").build(),
        StreakResponse.builder().length(1).frequency(StreakFrequency.DAILY).streakHistory(Arrays.asList(
            StreakResponseStreakHistoryItem.builder().periodStart("a").periodEnd("b").length(1).build())).build(),
        StreakResponseStreakHistoryItem.builder().periodStart("a").periodEnd("b").length(2).build(),
        IncrementMetricStreakResponse.builder().length(1).frequency(StreakFrequency.WEEKLY).extended(false).build()};
    for (Object value : values) {
      // toString must print exactly what the shared mapper writes, field order included, for
      // parsed and built values alike.
      assertEquals(ObjectMappers.JSON_MAPPER.writeValueAsString(value), value.toString());
    }
  }
}
