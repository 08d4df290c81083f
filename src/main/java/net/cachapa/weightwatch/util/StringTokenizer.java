package net.cachapa.weightwatch.util;

/**
 * CLDC has no StringTokenizer. Splits a string at any of the delimiter characters, skipping empty
 * tokens, as java.util.StringTokenizer does.
 */
public class StringTokenizer {

    private String str;
    private String delimiters;
    /**
     * Index just past the last token returned. Delimiters after it are skipped only when asked for
     * the next token.
     */
    private int position = 0;

    public StringTokenizer(String str, String delimiters) {
        this.str = str;
        this.delimiters = delimiters;
    }

    private int skipDelimiters(int from) {
        while (from < str.length() && delimiters.indexOf(str.charAt(from)) >= 0) {
            from++;
        }
        return from;
    }

    public boolean hasMoreElements() {
        // Does not move position.
        return skipDelimiters(position) < str.length();
    }

    /**
     * @throws java.util.NoSuchElementException when no token is left
     */
    public String nextToken() {
        // "a,,b" with "," gives "a" then "b". An empty string or one of only delimiters gives no
        // tokens.
        int start = skipDelimiters(position);
        if (start >= str.length()) {
            throw new java.util.NoSuchElementException();
        }
        int end = start;
        while (end < str.length() && delimiters.indexOf(str.charAt(end)) < 0) {
            end++;
        }
        // Left on the delimiter after the token, or at the end.
        position = end;
        return str.substring(start, end);
    }
}
