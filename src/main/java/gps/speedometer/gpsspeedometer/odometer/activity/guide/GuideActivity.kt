/*
 * Runs a paged onboarding screen: a ViewPager2 shows pages from a lazily built fragment list, and
 * swiping is turned off, so only the next button and the back key change pages. Each page change
 * goes to a line indicator listener and to updatePage, which swaps the title and hint strings for
 * positions 0 to 2. On API 28 and below, updatePage also pins the heights of the guide text and
 * the next button. It measures each one once through a posted action and reuses the cached values
 * in textHeights and nextButtonHeight after that. A one-shot layout listener shrinks the top view
 * when the bottom area comes out too short.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.guide

import adapter.PageFragmentAdapter
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.Space
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.ui.handlers.BaseActivity
import viewbinding.ActivityViewSource
import viewbinding.ViewBindingProperty as ViewBindingDelegate
import click.ViewClicks
import databinding.ActivityGuideBinding
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.ViewPagerLineIndicator
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView
import guide.BottomHeightAction
import app.guide.DependencyProvider
import app.guide.NextButtonMeasurer
import handler.NextClickListener
import app.locale.Languages
import ui.binding.LineIndicatorPageListener
import flags.FeatureFlags
import logging.Logger
import provider.GuidePagerAdapterProvider
import app.support.SpeedUtils
import views.ViewFinder

class GuideActivity : BaseActivity() {

    /**
     * Looks up each required view in a fixed order and stops at the first one that is missing.
     * Since id is set to the id being tried before each lookup, the thrown exception names exactly
     * the missing view. The space_nav Space is only checked for presence and is not passed to the
     * binding, and the root is cast to ConstraintLayout.
     */
    val binding: ActivityGuideBinding by ViewBindingDelegate { activity: ComponentActivity ->
        val root = ActivityViewSource.findRootView(activity)
        var id = R.id.bottom_parent
        val bottomParent = ViewFinder.findChildById(id, root) as ConstraintLayout?
        if (bottomParent != null) {
            id = R.id.guide_pager
            val pager = ViewFinder.findChildById(id, root) as ViewPager2?
            if (pager != null) {
                id = R.id.hint_text
                val hintText = ViewFinder.findChildById(id, root) as AppCompatTextView?
                if (hintText != null) {
                    id = R.id.indicator
                    val indicator = ViewFinder.findChildById(id, root) as ViewPagerLineIndicator?
                    if (indicator != null) {
                        id = R.id.next_btn
                        val nextBtn = ViewFinder.findChildById(id, root) as DJRoundTextView?
                        if (nextBtn != null) {
                            id = R.id.space_nav
                            if (ViewFinder.findChildById(id, root) as Space? != null) {
                                id = 2131297719
                                val topView = ViewFinder.findChildById(id, root)
                                if (topView != null) {
                                    id = 2131297858
                                    val guideText = ViewFinder.findChildById(id, root) as AppCompatTextView?
                                    if (guideText != null) {
                                        root as ConstraintLayout
                                        return@ViewBindingDelegate ActivityGuideBinding(
                                            bottomParent,
                                            pager,
                                            hintText,
                                            indicator,
                                            nextBtn,
                                            topView,
                                            guideText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Lazily built list of page fragments; GuidePagerAdapter casts it to ArrayList and indexes it
     * by page position, so its size is the page count.
     */
    private val pages by lazy(DependencyProvider<Any>(0))

    /**
     * Measured guide text height in pixels, keyed by page position; a missing key means that page
     * has not been measured yet, and only updatePage reads it, on API 28 and below.
     */
    val textHeights = HashMap<Int, Int>()
    /**
     * Measured next button height in pixels, where 0 means it has not been measured yet.
     */
    var nextButtonHeight: Int = 0

    /**
     * Built once under a lock; setupViews casts it to GuidePagerAdapter before it installs it on
     * the pager.
     */
    private val pagerAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        GuidePagerAdapterProvider(this, 4))

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val item = binding.guidePager.currentItem
        if (item == 0) {
            moveTaskToBack(false)
        } else {
            binding.guidePager.currentItem = item - 1
        }
    }

    override fun onResume() {
        super.onResume()
        SpeedUtils.applyOnResume(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun setupViews(intent: Bundle?) {
        binding.guidePager.adapter = pagerAdapter as GuidePagerAdapter
        // The indicator needs the page count before any page change happens, so it is read from
        // the adapter that was just installed.
        binding.indicator.count = binding.guidePager.adapter!!.itemCount

        val lineIndicatorListener = LineIndicatorPageListener(binding.indicator)
        binding.guidePager.registerOnPageChangeCallback(lineIndicatorListener)

        // Swiping is off, so pages change only through the next button listener or onBackPressed.
        binding.guidePager.isUserInputEnabled = false
        val object2 = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(i: Int) {
                updatePage(i)
            }
        }

        binding.guidePager.registerOnPageChangeCallback(object2)

        ViewClicks.setClickListener(NextClickListener(this, 2), binding.nextBtn)


        // Called directly so the first page gets its texts and heights without waiting for a page
        // callback.
        updatePage(0)

        val vto = binding.bottomParent.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the check runs once, against
                // the first laid-out height.
                binding.bottomParent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dp250 = resources.getDimensionPixelSize(2131231317)
                // If the bottom area is shorter than the dimension resource read above, the top
                // view drops to 10% of the parent height, which leaves more room below it.
                if (binding.bottomParent.height < dp250) {
                    Logger.tag("bottomContainer").log(
                        "bottomContainer height: " + binding.bottomParent.height + " dp250:" + dp250
                    )
                    val top = binding.topView
                    val params = top.layoutParams as ConstraintLayout.LayoutParams
                    params.matchConstraintPercentHeight = 0.1f
                    top.setLayoutParams(params)
                }
            }
        })

        // Mirror the indicator for right-to-left locales
        if (FeatureFlags.isRtlLocale("locale", Languages.currentLocale)) {
            binding.indicator.scaleX = -1f
        }
    }

    fun updatePage(position: Int) {
        // Positions other than 0, 1 and 2 keep whatever texts were shown before.
        when (position) {
            0 -> {
                binding.guideText.text = getString(2131952605)
                binding.hintText.text = getString(2131952375)
            }
            1 -> {
                binding.guideText.text = getString(2131952426)
                binding.hintText.text = getString(2131952425)
            }
            2 -> {
                binding.guideText.text = getString(2131952369)
                binding.hintText.text = getString(2131952370)
            }
        }

        // Height pinning applies only on API 28 and below. On the first visit to a position,
        // BottomHeightAction is queued on the guide text to run later on the main thread. On later
        // visits, textHeights[position] is applied directly.
        if (Build.VERSION.SDK_INT <= 28) {
            if (textHeights[position] == null) {
                binding.guideText.post(BottomHeightAction(this, position))
            } else {
                val textView = binding.guideText
                val param = textView.layoutParams as ConstraintLayout.LayoutParams
                param.height = textHeights[position]!!
                textView.layoutParams = param
            }

            // The next button follows the same scheme, but it uses the single nextButtonHeight
            // value instead of one value per page.
            if (nextButtonHeight == 0) {
                binding.nextBtn.post(NextButtonMeasurer(this))
            } else {
                val nextBtn = binding.nextBtn
                val layoutParam = nextBtn.layoutParams as ConstraintLayout.LayoutParams
                layoutParam.height = nextButtonHeight
                nextBtn.layoutParams = layoutParam
            }
        }
    }

    /**
     * Serves fragments straight from pages: createFragment returns the list element at that
     * position, and the item count is the list size.
     */
    inner class GuidePagerAdapter(activity: FragmentActivity) : PageFragmentAdapter(activity) {
        override fun createFragment(position: Int): Fragment = (pages as ArrayList<*>)[position] as Fragment

        override fun getItemCount(): Int = (pages as ArrayList<*>).size
    }
}
