package app.events2;

import java.io.File;
import java.io.FilenameFilter;

/** file name filter to screen for events files */
public final class EventFileFilter implements FilenameFilter {

  @Override
  public final boolean accept(File dir, String filename) {
    // Matches any name starting with "event", including ones that end with the "_" marker.
    return filename.startsWith("event");
  }
}
