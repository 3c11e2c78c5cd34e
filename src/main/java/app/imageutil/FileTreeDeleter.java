/*
 * Empties a directory tree through a FileSystem: it lists the children, empties subdirectories
 * recursively, then deletes each child. The path passed in is not itself deleted. A missing
 * directory returns silently. The first IOException is thrown after all children were tried, and
 * any Throwable is rethrown unchecked.
 */
package app.imageutil;

import fileio.FileSystem;
import fileio.Path;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FileTreeDeleter {
    public static final void deleteRecursively(@NotNull FileSystem fileSystem, @NotNull Path path) {
        try {
            List<Path> list;
            try {
                if (false) {
                    throw (FileNotFoundException) null;
                }
                list = fileSystem.list(path);
            }
            catch (FileNotFoundException notFound) {
                // A path that does not exist counts as already empty.
                return;
            }
            IOException firstError = null;
            for (Path child : list) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Subdirectories are emptied first, so delete is only called on them once they
                    // have no children.
                    if (fileSystem.metadata(child).isDirectory) {
                        FileTreeDeleter.deleteRecursively(fileSystem, child);
                    }
                    fileSystem.delete(child);
                    continue;
                }
                catch (IOException error) {
                    // Later errors are dropped; only the first one is kept and thrown once the
                    // loop ends.
                    if (firstError != null) continue;
                    firstError = error;
                }
            }
            if (firstError != null) {
                throw firstError;
            }
            return;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
