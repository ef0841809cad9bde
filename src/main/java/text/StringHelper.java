/*
 * String helpers for cleaning pairing input: whitespace trimming, blank checks, prefix matching
 * and trailing-character removal.
 */
package text;

public final class StringHelper {

    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        // Whitespace means Character.isWhitespace, so "  " trims to empty and isBlank reports it
        // as blank.
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // Compares only the first prefix.length() characters. A prefix longer than the text gives
        // false.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean isBlank(CharSequence text) {
        return trim(text).length() == 0;
    }

    public static String trimEnd(String text, char trailing) {
        int end = text.length();
        // Removes every trailing copy, not just one, so ("h//", '/') gives "h".
        while (end > 0 && text.charAt(end - 1) == trailing) {
            end--;
        }
        return text.substring(0, end);
    }
}
