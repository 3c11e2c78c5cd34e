/*
 * Collects unrelated small helpers in one class: a tag frame filter, a factory for a single stream
 * reader, a listener event that calls no listener method, and static helpers for hashing, string
 * building, logging and bulk checks. kind picks the listener type cast in invoke. The
 * three-argument constructor keeps only kind.
 */
package app.ui;

import analytics.AnalyticsListener;

import android.util.Log;

import checks.Checks;

import collect.ArrayFixedList;
import collect.FixedList;

import extractor.Extractor;
import extractor.ExtractorFactory;

import logging.Logger;

import mediautil.ListenerSet;
import mediautil.TimeAdjuster;

import playeranalytics.PlayerEventListener;

import playerutil.ListenerList;

import subtitle.SubtitleParser;

import tags.TagDecoder;

import ts.ReaderFactory;
import ts.TsReader;

public final class ModuleHelper implements TagDecoder.FrameFilter, ExtractorFactory, ListenerSet.Event, ListenerList.Event {
    public final int kind;

    public ModuleHelper() {
        this.kind = 0;
    }

    public ModuleHelper(int kind, Object target, Object arg) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 9:
                ((AnalyticsListener) obj).getClass();
                return;
            default:
                ((PlayerEventListener) obj).getClass();
                return;
        }
    }

    /**
     * Example: hash 5, multiplier 31 and true give (1231 + 5) * 31 = 38316, since
     * Boolean.hashCode(true) is 1231 and Boolean.hashCode(false) is 1237.
     */
    public static int combineHash(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatBoolean(String str, boolean value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static void logDebug(int value, String prefix, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Appends the throwable's message to the caller's builder, which changes that builder; a null
     * message appends "null".
     */
    public static void logFailure(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        Logger.log(tag, builder.toString());
    }

    /**
     * Checks the five values in argument order.
     */
    public static void checkAll(int first, int second, int third, int fourth, int fifth) {
        Checks.check(first);
        Checks.check(second);
        Checks.check(third);
        Checks.check(fourth);
        Checks.check(fifth);
    }

    // Accepts COMM frames and MLLT frames; for major version 2 only the first three id bytes are compared.
    @Override
    public boolean matchesTag(int majorVersion, int id0, int id1, int id2, int id3) {
        // Example: for major version 2, the first three bytes of either id pass with any fourth
        // byte; for other versions all four bytes must match.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    @Override
    public Extractor[] createProviders() {
        SubtitleParser.Factory parserFactory = SubtitleParser.Factory.NONE;
        TimeAdjuster timeAdjuster = new TimeAdjuster(0L);
        FixedList.Cursor emptyCursor = FixedList.EMPTY_CURSOR;
        ArrayFixedList emptyList = ArrayFixedList.EMPTY;
        ReaderFactory readerFactory = new ReaderFactory(0, emptyList);
        // Each call builds a new array and reader with a TimeAdjuster of 0, no subtitle parser and
        // an empty reader factory list.
        return new Extractor[]{new TsReader(1, 1, parserFactory, timeAdjuster, readerFactory)};
    }
}
