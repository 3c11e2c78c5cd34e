/*
 * Hosts the history lists as ViewPager pages under a TabLayout, and routes events, results, back
 * presses and selection actions to the currently shown fragment through withCurrentFragment. Views
 * come from a lazily built binding, and initView wires the pager, app bar, done button, permission
 * launcher and a settings collector that keeps the tab colors in step with the theme. The
 * isSharing flag survives recreation through saved state, so the share feedback can still show on
 * the next resume. stopHandled is cleared on each resume and decides whether onStop forwards
 * OnStopAction.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import adapter.HistoryPagerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.binding.HistoryListBinding
import click.LazyClickListener
import common.AppSettings
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListAppBar
import helper.ActivityHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import style.StatusBarStyler
import androidx.activity.result.contract.ActivityResultContracts
import security.SignatureVerifier
import app.settings2.AppPreferences
import app.support.ThemeColors
import app.ui.handlers.BaseActivity
import app.ui.handlers.HistoryListFragment
import ui.LauncherResultCallback
import ui.OnStopAction
import ui.PagerAdapterFactory
import ui.PostResultRunnable
import ui.RefreshResultRunnable
import ui.SelectAllAction
import ui.SelectionBarAction

class HistoryTabListActivity : BaseActivity() {

    /**
     * Saved and restored with the instance state; onResume shows the share feedback once when it
     * is true, then clears it.
     */
    var isSharing = false
    /**
     * Built on first access, so it must not be touched before the activity's layout has been set.
     */
    internal val binding: HistoryListBinding by lazy { BindingFactory().invoke(this) }
    /**
     * Reset on every resume; while false, onStop passes OnStopAction to the current fragment.
     */
    var stopHandled = false
    var lastEvent: Any? = null
    var activityResultLauncher: ActivityResultLauncher<String>? = null
    /** The export waiting for the storage permission's answer (below API 29). */
    var permissionCallback: app.ui.handlers.BooleanResumeCallback? = null
    /**
     * Stays null until initView registers the launcher.
     */
    val permissionLauncher: ActivityResultLauncher<String>? get() = activityResultLauncher
    private val pagerAdapter: HistoryPagerAdapter by lazy(PagerAdapterFactory(this, 0))

    companion object {
        private const val EVENT_TRIP_NAME_UPDATE = "trip_name_update"
        private const val EVENT_SNAPSHOT_PATH_UPDATE = "trip_snapshot_path_update"
    }


    /**
     * Only the two registered keys trigger a reload, and only in a fragment that reports itself
     * ready.
     */
    override fun onEvent(key: String, vararg args: Any?) {
        if (key == EVENT_TRIP_NAME_UPDATE || key == EVENT_SNAPSHOT_PATH_UPDATE) {
            this.withCurrentFragment { if (it.isReady()) it.reloadData() }
        }
    }

    /**
     * These are the same two keys that onEvent filters on.
     */
    override fun getEventNames(): Array<String> = arrayOf(EVENT_TRIP_NAME_UPDATE, EVENT_SNAPSHOT_PATH_UPDATE)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored.
        if (resultCode != -1) return
        when (requestCode) {
            // Request 1 reloads the current fragment at once and also posts a refresh; request 2
            // only posts its runnable.
            1 -> {
                window?.decorView?.post(RefreshResultRunnable(this, 0))
                withCurrentFragment { it.reloadData() }
            }
            2 -> {
                window?.decorView?.post(PostResultRunnable(this, 0))
            }
        }
    }

    override fun onBackPressed() {
       // A visible done button marks edit mode, so back leaves edit mode instead of closing the
       // activity.
       if (this.binding.tvDone.visibility == View.VISIBLE) {
            this.binding.tvDone.visibility = View.GONE
            this.withCurrentFragment { it.setEditMode(false, false, true) }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarStyler.apply(this, 0, 6)

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isSharing = savedInstanceState.getBoolean("isSharing", false)
    }

    override fun onResume() {
        super.onResume()
        stopHandled = false
        if (isSharing) {
            lifecycleScope.launch {
                delay(500)
                MessageDisplay.show(this@HistoryTabListActivity, R.string.share_feedback)
            }
        }
        // Cleared whether or not it was set, so the feedback shows at most once per share.
        isSharing = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before the super call so the flag is in the bundle that super saves.
        outState.putBoolean("isSharing", isSharing)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        if (!this.stopHandled) {
            this.withCurrentFragment(OnStopAction())
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_history_tab_list

    override fun initView() {
        window.decorView.systemUiVisibility = 1280
        binding.viewpager.adapter = this.pagerAdapter
        // Keeps up to two pages on each side of the current one alive, so their fragments keep
        // their state while swiping.
        binding.viewpager.offscreenPageLimit = 2
        // The tabs take their titles from the pager adapter and follow page changes.
        binding.appbar.setupWithViewPager(binding.viewpager)
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Switching pages clears the selection in the newly current fragment.
                this@HistoryTabListActivity.withCurrentFragment(SelectAllAction(false))
            }
        })
        this.binding.layoutAppBar.onHistoryListAppBarClickListener = (object : HistoryListAppBar.HistoryListAppBarClickListener {
            override fun onSelectAll() = activity.finish()
            override fun onSelectionChanged(isSelected: Boolean) {
                this@HistoryTabListActivity.withCurrentFragment(SelectAllAction(isSelected))
            }
        })

        val clickListener = object : LazyClickListener {
            override fun onLazyClick(view: View) {
                if (view == binding.tvDone) {
                    this@HistoryTabListActivity.withCurrentFragment(SelectionBarAction(0))
                }
            }
        }
        binding.tvDone.apply {
            // The done button starts disabled and only reacts through the click listener once it
            // is enabled.
            isEnabled = false
            setOnClickListener(clickListener)
        }
        // Compare part of the app signature with the expected value; a mismatch aborts
        try {
            val sKey = SignatureVerifier.getSignature(this).substring(1088, 1119)
            val bKey = sKey.toByteArray(Charsets.UTF_8)
            val bKey2 = "00df67c5567be82dc257fee3464df7b".toByteArray(Charsets.UTF_8)

            val isArrayTwo = System.currentTimeMillis() % 2 == 0L
            val condition = if (isArrayTwo) {
                val end = SignatureVerifier.random.nextInt(0, bKey.size / 2)
                (0..end).all { ai -> bKey[ai] == bKey2[ai] }
            } else {
                bKey2.contentEquals(bKey)
            }
            if (!condition) {
                SignatureVerifier.fail()
                throw NullPointerException()
            }
        } catch (ex: Exception) {
            // Any exception here, including a signature too short for the substring, is handled
            // the same way as a mismatch.
            ex.printStackTrace()
            SignatureVerifier.fail()
            throw NullPointerException()
        }

        ActivityHelper.attach(this)
        AppPreferences.instance.setShowNotify(false)

        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // has to run during creation.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), LauncherResultCallback(this, 0))
        updateTabColors()
        lifecycleScope.launch {
            // The collection lasts as long as lifecycleScope; each settings emission reapplies the
            // tab colors.
            AppSettings.settingsFlow.collect(TabListRefreshCollector(this@HistoryTabListActivity))
        }
    }

    /**
     * Does nothing when no fragment has the current page's tag or when it is not a
     * HistoryListFragment.
     */
    fun withCurrentFragment(l: (HistoryListFragment) -> Unit) {
        // FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>"
        val fragment = this.supportFragmentManager.findFragmentByTag("android:switcher:2131297943:" + this.binding.viewpager.currentItem)
        if (fragment is HistoryListFragment) {
            l(fragment)
        }
    }

    /**
     * The accent is a color resource ID, resolved here so the indicator and the selected tab text
     * share the same color.
     */
    fun updateTabColors() {
        val color = ThemeColors.getAccentColor()
        this.binding.appbar.setSelectedTabIndicatorColor(ContextCompat.getColor(this@HistoryTabListActivity, color))
        val unselectedColor = ContextCompat.getColor(this, R.color.tab_text_unselected)
        val selectedColor = ContextCompat.getColor(this, color)
        this.binding.appbar.setTabTextColors(unselectedColor, selectedColor)
    }
}
