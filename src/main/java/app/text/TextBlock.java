package app.text;

/**
 * One block handed to {@link StringUtils#onBlock}. Its callers pass it through without reading it.
 */
public class TextBlock {
}
