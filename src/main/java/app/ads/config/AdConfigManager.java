/*
 * Gathers static helpers and no-op sink and cache callbacks in one final class. The helpers throw
 * on failed argument or null checks, resolve an upper-case country code through a chain of
 * fallbacks, compute the last value of an integer progression, and find one metadata entry inside
 * a memory-mapped table file. The ExtractorSink and FileCache methods keep no state: storing does
 * nothing, lookups report a miss with null, and each track request gets a fresh DefaultTrackSink.
 */
package app.ads.config;

import shared.SharedConfig;

import extractor.DefaultTrackSink;
import extractor.ExtractorSink;
import extractor.SeekIndex;
import extractor.TrackSink;

import keys.CacheKey;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import writers.CacheWriter;

import filecache.FileCache;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.Locale;

import metadata.MetadataTable;

import prefs.PreferenceUtil;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

public final class AdConfigManager implements ExtractorSink, FileCache {

    public static int initialRetryLimit = 10;
    public static int maxRetryLimit = 10;
    public static int threadCount = 10;

    public static int queueSize = 10;

    public static SharedConfig sharedConfig = null;

    public static boolean enabled = false;

    public static int logLevel = 1;

    public static int readBufferSize = 8192;

    public static void checkArgument(String message, boolean condition) {
        // Throws IllegalArgumentException carrying the given message when condition is false; a
        // true condition returns with no effect.
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNonNull(Object value) {
        // Delegates to checkNotNull with a fixed message, so a null value raises
        // NullPointerException reading "Argument must not be null".
        checkNotNull(value, "Argument must not be null");
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static final boolean areEqual(int i, int other) {
        boolean equals;
        equals = i == other;
        return equals;
    }

    // Resolves the country from the cached value, the SIM, the system locales and finally the default locale.
    public static String getCountryCode(Context context, boolean ignoreCached) {
        // str stays empty unless some source yields a non-empty code, so the method returns ""
        // rather than null when every source fails.
        String str = "";
        String countryCode = "";
        // With ignoreCached true the stored preference is skipped and resolution starts at the
        // SIM.
        if (!ignoreCached) {
            String string = PreferenceUtil.getString("ad_country_code", "");
            if (!TextUtils.isEmpty(string)) {
                countryCode = string;
            }
        }
        if (!TextUtils.isEmpty(countryCode)) {
            Log.e("country_code", countryCode + ", firebase");
        } else {
            try {
                // Any exception from the telephony service is printed and treated as an empty
                // result, so the chain falls through to the system locales instead of failing.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    countryCode = telephonyManager.getSimCountryIso();
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = "";
                    }
                } else {
                    countryCode = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                countryCode = "";
            }
            if (!TextUtils.isEmpty(countryCode)) {
                Log.e("country_code", countryCode + ", sim");
            } else {
                try {
                    LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
                    Object defaultLocales = LocaleListCompat.getEmptyLocaleList();
                    // Only the first system locale is used; an empty locale list gives "" and
                    // moves on to the JVM default locale.
                    countryCode = localeList.size() > 0 ? localeList.get(0).getCountry() : "";
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = "";
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    countryCode = "";
                }
                if (!TextUtils.isEmpty(countryCode)) {
                    Log.e("country_code", countryCode + ", sysLocal");
                } else {
                    // Last resort is the default Locale's country, which can also be empty; the
                    // log line is written even then.
                    Locale locale = Locale.getDefault();
                    if (locale != null) {
                        countryCode = locale.getCountry();
                    }
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = "";
                    }
                    Log.e("country_code", countryCode + ", local");
                }
            }
        }
        if (!TextUtils.isEmpty(countryCode)) {
            // Locale.ROOT keeps the upper-casing independent of the device language, e.g. a SIM
            // value of "us" becomes "US" even under a Turkish locale.
            str = countryCode.toUpperCase(Locale.ROOT);
        }
        return str;
    }

    // Last value reached when stepping from start towards end by step.
    public static final int getProgressionLastElement(int start, int end, int step) {
        // For a positive step the end is pulled down to the nearest value reachable from start;
        // when start is not below end, end is returned unchanged.
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                // Java's % can be negative, so adding step normalises each remainder into
                // 0..step-1, e.g. -1 % 3 = -1 becomes 2.
                int endRem = endMod < 0 ? endMod + step : endMod;
                int startMod = start % step;
                int diff = (endRem - (startMod < 0 ? startMod + step : startMod)) % step;
                // Worked example: start 0, end 10, step 3 gives remainders 1 and 0, diff 1, so the
                // result is 9 (0, 3, 6, 9).
                end -= diff < 0 ? diff + step : diff;
            }
        } else {
            // Reached only for step <= 0; zero is rejected here, so the branch below always runs
            // with a negative step.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                int negatedStep = -step;
                int startMod = start % negatedStep;
                int startRem = startMod < 0 ? startMod + negatedStep : startMod;
                int endMod = end % negatedStep;
                int diff = (startRem - (endMod < 0 ? endMod + negatedStep : endMod)) % negatedStep;
                // Mirror case where the end is pushed up, e.g. start 10, end 0, step -3 gives diff
                // 1 and result 1 (10, 7, 4, 1).
                end += diff < 0 ? diff + negatedStep : diff;
            }
        }
        return end;
    }

    public static MetadataTable readMetadataTable(MappedByteBuffer mappedBuffer) throws IOException {
        // Works on a duplicate so the caller's buffer keeps its own position and byte order while
        // the shared bytes are read.
        ByteBuffer duplicate = mappedBuffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) duplicate).position(duplicate.position() + 4);
        // The header is read big-endian: 4 bytes are skipped, then the record count as an unsigned
        // 16-bit value; more than 100 records is treated as unreadable.
        int tableCount = duplicate.getShort() & 65535;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) duplicate).position(duplicate.position() + 6);
        // Each record is 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit offset and 4 more
        // skipped bytes; the scan stops at the first matching tag.
        int remaining = tableCount;
        long metaOffset = -1;
        while (true) {
            if (remaining <= 0) {
                metaOffset = -1;
                break;
            }
            int tag = duplicate.getInt();
            ((Buffer) duplicate).position(duplicate.position() + 4);
            // Masking reads the 32-bit field as unsigned, so offsets at or above 2^31 do not turn
            // negative.
            long offset = ((long) duplicate.getInt()) & 4294967295L;
            ((Buffer) duplicate).position(duplicate.position() + 4);
            // "meta" table tag
            if (1835365473 == tag) {
                metaOffset = offset;
                break;
            }
            remaining--;
        }
        // The position lands on the absolute metaOffset, then 12 bytes are skipped before the
        // unsigned entry count; with no matching record the method falls through to the
        // IOException.
        if (metaOffset != -1) {
            ((Buffer) duplicate).position(duplicate.position() + (((int) metaOffset) - duplicate.position()));
            ((Buffer) duplicate).position(duplicate.position() + 12);
            long entryCount = ((long) duplicate.getInt()) & 4294967295L;
            for (int index = 0; index < entryCount; index++) {
                // Entries are 12 bytes: a tag, an offset relative to the table start, and a length
                // that is read and ignored.
                int entryTag = duplicate.getInt();
                long entryOffset = ((long) duplicate.getInt()) & 4294967295L;
                duplicate.getInt();
                // "Emji" or "emji" entry tag
                if (1164798569 == entryTag || 1701669481 == entryTag) {
                    // Example: a table at 1000 with an entry offset of 40 puts the entry at
                    // position 1040.
                    int entryPosition = (int) (entryOffset + metaOffset);
                    ((Buffer) duplicate).position(entryPosition);
                    MetadataTable configData = new MetadataTable();
                    // The entry data is little-endian, unlike the big-endian header, so the order
                    // must switch before its fields are read.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN);
                    // Absolute reads leave the position at entryPosition: the int there is the
                    // distance to the root table, the int at that table is subtracted to find its
                    // vtable, and the vtable begins with its 16-bit size.
                    int rootOffset = duplicate.getInt(duplicate.position());
                    int position = duplicate.position() + rootOffset;
                    // The returned table keeps this duplicate, still little-endian, as its backing
                    // buffer.
                    configData.byteBuffer = duplicate;
                    configData.tablePosition = position;
                    configData.vtableStart = position - duplicate.getInt(position);
                    configData.vtableSize = configData.byteBuffer.getShort(configData.vtableStart);
                    return configData;
                }
            }
        }
        // Reached when no record or no entry carries one of the expected tags.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Writes are dropped, so nothing stored here can later be found by lookup.
     */
    @Override
    public void store(CacheKey key, CacheWriter writer) {
    }

    @Override
    public File lookup(CacheKey key) {
        // Every lookup reports a miss with null.
        return null;
    }

    @Override
    public void finishTracks() {
    }

    @Override
    public void setSeekIndex(SeekIndex seekIndex) {
    }

    @Override
    public TrackSink createTrack(int id, int kind) {
        // A new sink is made on each call whatever the id or kind, and no reference to it is kept.
        return new DefaultTrackSink();
    }
}
