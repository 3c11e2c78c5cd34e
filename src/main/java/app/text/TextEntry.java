package app.text;

/**
 * One entry handed to {@link StringUtils#onEntry}. Its callers pass it through without reading it.
 */
public class TextEntry {
}
