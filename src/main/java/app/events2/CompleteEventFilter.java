package app.events2;

import java.io.File;
import java.io.FilenameFilter;

/** accepts event files that do not carry the trailing "_" marker */
public final class CompleteEventFilter implements FilenameFilter {

  @Override
  public final boolean accept(File dir, String filename) {
    // Names ending in "_" are the ones writeEvent creates when beginning is true.
    return filename.startsWith("event") && !filename.endsWith("_");
  }
}
