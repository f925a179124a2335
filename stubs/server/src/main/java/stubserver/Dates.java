// Stand-in for the app's backend, which can't be had: the date formats the app's parsers expect.
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Records keep instants as ISO-8601 UTC text ("2024-03-01T09:30:00Z"). On the wire:
 * notifications and attachments use {@link #utcZ} (NotificationAdapter, CreateEditSubmissionActivity),
 * list rows and detail dates use {@link #utcMicro} (SubmissionAdapter; TimeUtils falls back between
 * the two), history section headers {@link #historyHeader} (the adapter turns "," into ", "),
 * history rows and messages are printed raw, so they get a readable text.
 */
final class Dates {

    private static final DateTimeFormatter Z = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter MICRO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.US).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter HEADER = DateTimeFormatter.ofPattern("EEEE,dd MMMM yyyy", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter READABLE = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US).withZone(ZoneOffset.UTC);

    private Dates() {
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static Instant parse(String iso) {
        return iso == null ? null : Instant.parse(iso);
    }

    static String utcZ(String iso) {
        return iso == null ? null : Z.format(parse(iso));
    }

    static String utcMicro(String iso) {
        return iso == null ? null : MICRO.format(parse(iso));
    }

    static String historyHeader(String iso) {
        return HEADER.format(parse(iso));
    }

    static String time(String iso) {
        return TIME.format(parse(iso));
    }

    static String readable(String iso) {
        return iso == null ? null : READABLE.format(parse(iso));
    }

    static String day(String iso) {
        return iso == null ? null : DAY.format(parse(iso));
    }

    /**
     * Reads a date sent by the app (reminders, filters): the app's UTC patterns with or without a
     * fraction, ISO instants, "yyyy-MM-dd HH:mm:ss" and a plain "yyyy-MM-dd" (all taken as UTC).
     * Returns null when the text matches none of them.
     */
    static Instant parseClient(String text) {
        if (text == null) return null;
        String t = text.trim();
        if (t.isEmpty()) return null;
        try {
            return Instant.parse(t);
        } catch (RuntimeException ignored) {
            // next form
        }
        String s = t.endsWith("Z") ? t.substring(0, t.length() - 1) : t;
        s = s.replace(' ', 'T');
        try {
            return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException ignored) {
            // next form
        }
        try {
            return LocalDate.parse(s.length() >= 10 ? s.substring(0, 10) : s).atStartOfDay().toInstant(ZoneOffset.UTC);
        } catch (RuntimeException ignored) {
            return null;
        }
    }
}
