/*
 * Adapts one object to several unrelated callback interfaces, so a single instance can be handed
 * to the database, activity-result, listener-list and player notification APIs. Each interface
 * method casts [target] to the type it needs, so an instance must only be registered where its
 * target matches, and a mismatch fails with ClassCastException at call time. Only invoke reads
 * [kind]: kind 3 delivers cues, and any other kind reports the playing state.
 */
package app.location

import app.analytics.Analytics as AnalyticsTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper as DatabaseOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import android.app.Activity
import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.my.target.z_2
import f2.PlaybackEngine
import i2.ListenerGroup
import k7.ListenerList
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import u6.PlaybackController
import u6.PlaybackSnapshot
import u6.PlayerImpl
import app.model.CommonLocationModel
import app.location.AddDestinationLayerFragment.CheckDestinationCoroutine

/**
 * Shared callback whose behaviour is chosen by [kind]; [target] holds the object it acts on.
 */
class ContextCallback(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult>, z_2.a_2, DatabaseOpenHelper.Factory, ListenerGroup.Notifier, ListenerList.Listener {
    /**
     * Requires a non-empty configuration name, so a null or "" name throws before any helper is
     * built. The returned helper takes [target] as its context instead of the configuration's own
     * context.
     */
    override fun create(configuration: DatabaseOpenHelper.Configuration): DatabaseOpenHelper {
        val context = target as Context
        val callback = configuration.callback
        val name = configuration.name
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // The framework helper is reached through its public factory, with the same five values.
        return FrameworkSQLiteOpenHelperFactory().create(DatabaseOpenHelper.Configuration(
            context,
            name,
            callback,
            true,
            true
        ))
    }

    /**
     * Forwards to o() on the target, which must be a c_2.
     */
    override fun b() = (target as com.my.target.c_2).o()

    override fun onActivityResult(result: ActivityResult) {
        // A cancelled result, or one without a "selected_location" extra, does nothing. Only a
        // real pick logs both events and starts the check.
        if (result.resultCode == Activity.RESULT_OK) {
            val selected = result.data?.getParcelableExtra<CommonLocationModel>("selected_location")
            if (selected != null) {
                AnalyticsTracker.track("common_locations_suc")
                AnalyticsTracker.track("company_address_suc")
                val fragment = target as AddDestinationLayerFragment
                // Launching in the fragment's lifecycleScope ties the coroutine to the fragment,
                // so it is cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = CheckDestinationCoroutine(fragment, selected))
            }
        }
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // For kind 3 the target is the cue list itself. Every other kind treats the target as
            // a player snapshot and passes the playing flag derived from it.
            3 -> (o as PlaybackEngine.Listener).onCues(target as List<*>)
            else -> (o as PlaybackController.Listener).onIsPlayingChanged(PlayerImpl.isPlaying(target as PlaybackSnapshot))
        }
    }
}
