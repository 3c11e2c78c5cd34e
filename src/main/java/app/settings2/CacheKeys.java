/*
 * Defines the string preferences key CACHE_DATA, which CacheSessionClearer overwrites with an
 * empty string.
 */
package app.settings2;

import org.jetbrains.annotations.NotNull;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class CacheKeys {
    @NotNull
    public static final Preferences.Key<String> cacheData = PreferencesKeys.stringKey("CACHE_DATA");
}
