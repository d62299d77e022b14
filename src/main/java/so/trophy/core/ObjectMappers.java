package so.trophy.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

/**
 * The shared mapper that reads and writes every response type. Dates are written as ISO-8601 text
 * and read keeping the offset they were written with.
 */
public final class ObjectMappers {
  /**
   * Jdk8Module lets Optional fields be read and written, and JavaTimeModule does the same for
   * OffsetDateTime. Without the ADJUST_DATES line, a time read as +02:00 would come back in UTC.
   */
  public static final ObjectMapper JSON_MAPPER = JsonMapper.builder()
      .addModule(new Jdk8Module())
      .addModule(new JavaTimeModule())
      .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
      .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE)
      .build();

  private ObjectMappers() {
  }

  /**
   * The object's JSON through the shared mapper; if it cannot be written, the plain Object form.
   */
  public static String stringify(Object o) {
    try {
      return JSON_MAPPER.writeValueAsString(o);
    } catch (JsonProcessingException e) {
      // If writing fails, this gives the same text as the default Object.toString.
      return o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }
  }
}
