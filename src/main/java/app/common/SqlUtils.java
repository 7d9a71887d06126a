/*
 * Holds one static helper that appends a sort key to a StringBuilder the caller passes in. It
 * returns the builder's whole contents, so a reused builder must be emptied before each call.
 */
package app.common;

/**
 * Builds the keys that order the widget's transactions.
 */
public class SqlUtils {

    /**
     * Appends the ISO date (yyyy-MM-dd), the row id left-padded with zeros to ten digits, and the
     * type tag ("I" or "E"), so that keys compare as text by date, then by id, then by type.
     */
    public static String buildKey(StringBuilder builder, String date, String id, String type) {
        builder.append(date);
        // Id "42" gets eight zeros. An id of ten or more characters gets none and is not cut.
        for (int i = id.length(); i < 10; i++) {
            builder.append('0');
        }
        return builder.append(id).append(type).toString();
    }
}
