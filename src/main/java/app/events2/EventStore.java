/*
 * Stores events as JSON files in per-session directories, lists event files and session ids, and
 * trims each session's completed events to a configured limit. writeEvent encodes an event and
 * names it with a zero-padded counter. It then writes the file, lists the session's completed
 * event files in FileOrderComparator(2) order, and deletes from the front of that list until
 * limits.maxEvents remain. The static helpers read and write whole files as UTF-8 text. Each
 * instance holds its own counter starting at 0, so numbering restarts with a new EventStore.
 */
package app.events2;

import ordering.FileOrderComparator;

import naming.NameBuilder;

import comparators.FileNameComparator;

import android.util.Log;

import routing.RouteFragment;

import model.EventModels;

import settings.SessionSettings;
import settings.SettingsProvider;

import remoteconfig.EventSerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

final public class EventStore {

    public static final int MAX_EVENTS_PER_SESSION = 15;

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final EventSerializer SERIALIZER = new EventSerializer();
    /** comparator for sorting event files */
    public static final FileNameComparator FILE_NAME_COMPARATOR = new FileNameComparator(1);
    /** file name filter to screen for events files */
    public static final EventFileFilter EVENT_FILTER = new EventFileFilter();
    public final PermissionManager fileStore;
    public final RouteFragment logger;
    public final SettingsProvider settingsProvider;

    /**
     * writeEvent takes its sequence number with getAndIncrement, so concurrent writes on one
     * instance still get distinct numbers.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public EventStore(PermissionManager fileStore, SettingsProvider settingsProvider, RouteFragment logger) {
        this.fileStore = fileStore;
        this.settingsProvider = settingsProvider;
        this.logger = logger;
    }

    /** remove a list of files */
    public static void deleteFiles(final List<File> files) {
        for (final File file : files) {
            file.delete();
        }
    }

    public static String readFile(File dataFile) throws IOException {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        try (FileInputStream fin = new FileInputStream(dataFile)) {
            byte[] buffer = new byte[8192];
            // Stops when read returns -1 at end of stream; each chunk is copied by its real
            // length, so a short final read adds no stale bytes.
            for (int length; (length = fin.read(buffer)) > 0; ) s.write(buffer,0,length);
        }
        // The whole file is held in memory before it is decoded, so memory use grows with file
        // size.
        return new String(s.toByteArray(), UTF_8);
    }

    public static void writeFile(File file, String data) throws IOException {
        // FileOutputStream truncates an existing file, and closing the writer in
        // try-with-resources flushes the buffered text.
        try (OutputStreamWriter fout = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            fout.write(data);
        }
    }

    /**
     * Report and native-session files are merged and sorted together; open-session files are
     * sorted separately and appended, so they always come after the others.
     */
    public final ArrayList<File> listEventFiles() {

        final ArrayList<File> files = new ArrayList<>();
        final PermissionManager store = fileStore;
        files.addAll(PermissionManager.toFileList(store.nativeReportsDir.listFiles()));
        files.addAll(PermissionManager.toFileList(store.nativeSessionsDir.listFiles()));
        Collections.sort(files, FILE_NAME_COMPARATOR);
        final List<File> ndkFiles = PermissionManager.toFileList(store.openSessionsDir.listFiles());
        Collections.sort(ndkFiles, FILE_NAME_COMPARATOR);
        files.addAll(ndkFiles);
        return files;
    }


    public final NavigableSet<String> listSessionIds() {
        // Names are sorted as plain strings and returned in descending order, so "b" comes before
        // "a".
        return new TreeSet<>(PermissionManager.toFileList(fileStore.sessionsDir.list())).descendingSet();
    }

    public final void writeEvent(EventModels.EventData.Event event, String sessionId, boolean beginning) {
        final PermissionManager store = fileStore;
        final SessionSettings.EventSettings limits = settingsProvider.getSettings().eventSettings;
        String jsonString = EventSerializer.ENCODER.encode(event);
        // The counter is padded to ten digits, so 42 becomes 0000000042 and string order matches
        // numeric order. When beginning is true the "_" marker is added, and CompleteEventFilter
        // then excludes that file from the trimming below.
        final String fileName = NameBuilder.build(
                "event",
                String.format(Locale.US, "%010d", eventCounter.getAndIncrement()),
                beginning ? "_" : "");
        // A failed write is only logged, and trimming below still runs for the session.
        try {
            writeFile(store.getSessionFile(sessionId, fileName), jsonString);
        } catch (IOException ex) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }

        final FilenameFilter filter = new CompleteEventFilter();
        final File eventsDir = new File(store.sessionsDir, sessionId);
        eventsDir.mkdirs();
        // Only files starting with "event" and not ending in "_" are counted against the limit.
        final List<File> eventsToRemove = PermissionManager.toFileList(eventsDir.listFiles(filter));
        Collections.sort(eventsToRemove, new FileOrderComparator(2));
        // removeCount starts at the total and falls by one per deletion. For example, with 18
        // files and maxEvents 15, the first three in sorted order are deleted.
        int removeCount = eventsToRemove.size();

        // delete files until no more than the configured number of events remain
        for (File eventToRemove : eventsToRemove) {
            if (removeCount <= limits.maxEvents) break;
            PermissionManager.deleteFile(eventToRemove);
            removeCount--;
        }
    }
}
