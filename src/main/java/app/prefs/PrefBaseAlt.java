/*
 * The base for preference holders. Each instance takes the shared AppContext, creates its own
 * PrefStorage, and defers the data store to a lazy PrefDataStoreInit that receives this instance.
 * The name field is always empty, so getName returns "" unless a subclass overrides it.
 */
package app.prefs;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public abstract class PrefBaseAlt {
    @NotNull public final AppContext contextHolder;
    @NotNull public final PrefStorage storage;
    @NotNull public final String name;
    @NotNull public final Lazy dataStore;

    public PrefBaseAlt() {
        this(0);
    }

    public PrefBaseAlt(int dummy) {
        this.contextHolder = AppContext.instance;
        this.storage = new PrefStorage();
        this.name = "";
        this.dataStore = LazyKt.lazy(new PrefDataStoreInit(this));
    }

    @NotNull
    public String getName() {
        return this.name;
    }
}
