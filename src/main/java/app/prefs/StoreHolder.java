/*
 * The base for data-store-backed preferences. Construction takes the shared AppContext, builds a
 * coroutine scope from the default dispatcher plus a job from SupervisorJobFactory, wraps a
 * StoreInitializer, and defers the DataStore to a lazy DataStoreFactory. The static helpers create
 * typed preferences from a key, and a default where one applies. prefFlow turns the store's data
 * into a flow tied to one key. The DataStore is created on the first access to dataStore.
 */
package app.prefs;

import app.datastore.BooleanPref;
import app.datastore.IntPref;
import app.datastore.LongPref;
import app.datastore.StringPref;

import jobs.SupervisorJobFactory;
import androidx.datastore.core.DataStore;
import kotlin.Lazy;
import kotlin.LazyKt;
import preferences.PreferencesSnapshot;

import kotlin.jvm.internal.FunctionAdapter;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineScope;
import coroutines.DispatcherHolder;
import coroutines.ScopeFactory;
import flows.Flow;
import flows.TransformFlow;
import kotlinx.coroutines.CoroutineDispatcher;
import scheduling.DispatcherType;
import kotlinx.coroutines.internal.ContextScope;

public abstract class StoreHolder {
    @NotNull public final AppContext contextHolder;
    @NotNull public final CoroutineScope scope;
    @NotNull public final String name;
    @NotNull public final FunctionAdapter<PreferencesSnapshot> storage;
    @NotNull public final Lazy dataStore;

    public StoreHolder() {
        this(0);
    }

    public StoreHolder(int dummy) {
        this.contextHolder = AppContext.instance;
        CoroutineDispatcher coroutineDispatcher = DispatcherHolder.dispatcher;
        ContextScope srcCoroutineScope = ScopeFactory.createScope(DispatcherType.DEFAULT.plus(SupervisorJobFactory.create()));
        this.scope = srcCoroutineScope;
        this.name = "";
        this.storage = new FunctionAdapter<>(new StoreInitializer(this));
        this.dataStore = LazyKt.lazy(new DataStoreFactory(this));
    }

    /**
     * Returns a new BooleanPref for the key and default; the third constructor argument is always
     * false.
     */
    public static BooleanPref booleanPref(StoreHolder storeHolder, String key, boolean defaultValue) {
        return new BooleanPref(key, defaultValue, false);
    }

    public static IntPref intPref(PrefValue<?> prefValue, String key, int defaultValue) {
        return new IntPref(key, defaultValue, false);
    }

    public static LongPref longPref(StoreHolder storeHolder, String key, long defaultValue) {
        return new LongPref(key, defaultValue, false);
    }

    /**
     * StringPref gets only the key, with no default, and the same fixed false flag.
     */
    public static StringPref stringPref(PrefValue<?> prefValue, String key) {
        return new StringPref(key, false);
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    // Wraps the data store's data flow and binds it to the given key.
    @NotNull
    public final PrefKeyFlow prefFlow(@NotNull String key) {
        // getValue creates the DataStore through the lazy factory on first access and reuses it
        // afterwards.
        Flow data = ((DataStore) this.dataStore.getValue()).getData();
        DataTransform transform = new DataTransform(3, null);
        TransformFlow transformFlow = new TransformFlow(data, transform);
        return new PrefKeyFlow(transformFlow, key);
    }
}
