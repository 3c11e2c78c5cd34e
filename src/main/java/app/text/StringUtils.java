package app.text;

/**
 * Receives the entries and blocks of a text as they are read, with their positions and text.
 */
public interface StringUtils {
    void onEntry(TextEntry entry, int start, int end, int depth, String text);

    void onBlock(TextBlock block, int start, int end, String text);
}
