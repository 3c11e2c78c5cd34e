/*
 * Builds a selectable discount card. Init inflates the layout, requires eight children, binds
 * them, reads the tag flag and tag text from the sliderIds styleable, and strikes through the
 * right subtitle. applyBackground then gives the card content a state-list background whose
 * selected look depends on hasTag, the text direction of the current locale and the theme colour,
 * and it also tints the tag views. It runs after XML inflation and again from setHasTag, so hasTag
 * is the state shared by init, the setters and the background. Failures while building the
 * background are only logged.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorRes
import android.graphics.drawable.StateListDrawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import common.IntegerUtils
import app.binding.DiscountCardBinding
import flags.FeatureFlags
import gps.speedometer.gpsspeedometer.odometer.R
import app.locale.Languages
import logging.Logger
import app.support.ThemeColors
import views.ViewFinder
import kotlin.math.roundToInt

class DiscountCardView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, set, defStyleAttr) {

    val binding: DiscountCardBinding

    /**
     * Starts from attribute 0 of sliderIds and changes only through setHasTag; it picks the
     * selected background drawable and whether setTitleAndSubtitle hides the tag as invisible or
     * gone.
     */
    private var hasTag: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.discount_card, this)

        val cardContentView =
            ViewFinder.findChildById(R.id.cardContentView, this) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.cardContentView)}"
                )

        val checkBoxIcon =
            ViewFinder.findChildById(R.id.checkBoxIcon, this)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.checkBoxIcon)}"
                )

        val desText =
            ViewFinder.findChildById(R.id.desText, this) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.desText)}"
                )

        val rightSubTitleView =
            ViewFinder.findChildById(R.id.rightSubTitle, this) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.rightSubTitle)}"
                )

        val rightTitleView =
            ViewFinder.findChildById(R.id.rightTitle, this) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.rightTitle)}"
                )

        val tagViewTrial =
            ViewFinder.findChildById(R.id.tagViewTrial, this)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.tagViewTrial)}"
                )

        val tagView =
            ViewFinder.findChildById(R.id.tag, this) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.tag)}"
                )

        val tvTitle =
            ViewFinder.findChildById(R.id.tvTitle, this) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.tvTitle)}"
                )

        binding = DiscountCardBinding(
            this,
            cardContentView,
            checkBoxIcon,
            desText,
            rightSubTitleView,
            rightTitleView,
            tagViewTrial,
            tagView,
            tvTitle,
        )

        // Index 0 is the tag flag, defaulting to false; index 1 is the tag text, which is null
        // when the attribute is absent. The array is recycled as soon as both are read.
        context.obtainStyledAttributes(set, R.styleable.sliderIds).apply {
            hasTag = getBoolean(0, false)
            val trialText = getString(1)
            tagView.text = trialText

            recycle()
        }

        val trialDrawable =
            ContextCompat.getDrawable(context, gps.speedometer.gpsspeedometer.odometer.R.drawable.trial_mark_label_bg)
        // Auto-mirroring flips the label background horizontally when the layout direction is
        // right to left.
        if (trialDrawable != null) {
            trialDrawable.isAutoMirrored = true
        }

        tagView.background = trialDrawable
        tagView.isVisible = hasTag
        tagViewTrial.isVisible = hasTag

        // OR-ing keeps the existing paint flags and only adds the strikethrough.
        rightSubTitleView.paintFlags = rightSubTitleView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @ColorRes
    private fun getCardBackgroundColor(): Int {
        return when (ThemeColors.getThemeColor()) {
            R.color.theme_three -> R.color.white_alpha_10_stroke_3
            R.color.theme_six -> R.color.white_alpha_10_stroke_6
            R.color.theme_two -> R.color.white_alpha_10_stroke_2
            R.color.theme_one -> R.color.white_alpha_10_stroke

            R.color.theme_five -> R.color.white_alpha_10_stroke_5
            R.color.theme_four -> R.color.white_alpha_10_stroke_4
            R.color.theme_seven -> R.color.white_alpha_10_stroke_7

            else -> R.color.white_alpha_10_stroke_3
        }
    }

    /**
     * Called only when the card is inflated from XML; a card constructed in code gets its
     * background first through setHasTag.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        try {
            applyBackground(this)
        } catch (e: Exception) {
            Logger.tag("Speedometer").debug("tryRun $e")
        }
    }

    /**
     * Updates both tag views at once and rebuilds the background, since the selected drawable
     * differs with and without a tag.
     */
    fun setHasTag(hasTag: Boolean) {
        this.hasTag = hasTag
        binding.tag.isVisible = hasTag
        binding.tagViewTrial.isVisible = hasTag

        try {
            applyBackground(this)
        } catch (e: Exception) {
            Logger.tag("Speedometer").debug("tryRun $e")
        }
    }

    /**
     * The tag is VISIBLE when showTag is true. Otherwise it becomes INVISIBLE, keeping its space,
     * if the card has a tag, or GONE if not. tagViewTrial is left unchanged.
     */
    fun setTitleAndSubtitle(subtitle: CharSequence, title: String, showTag: Boolean) {
        with(binding) {
            tvTitle.text = title
            desText.text = subtitle
            if (showTag) {
                tag.isVisible = true
            } else {
                if (hasTag) {
                    tag.isInvisible = true
                } else {
                    tag.isVisible = false
                }
            }
        }
    }

    /**
     * Empty text hides that view as GONE; the text is assigned either way.
     */
    fun setRightTitles(rightTitle: String, rightSubTitle: String) {
        binding.rightTitle.isVisible = rightTitle.isNotEmpty()
        binding.rightSubTitle.isVisible = rightSubTitle.isNotEmpty()

        binding.rightTitle.text = rightTitle
        binding.rightSubTitle.text = rightSubTitle
    }

    /**
     * ViewGroup.setSelected passes the state on to children, so the card content's state-list
     * background switches between its two entries.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
    }

    companion object {
        /**
         * The tag is tinted only when hasTag is set, while the trial tag view is tinted every
         * time.
         */
        private fun applyBackground(view: DiscountCardView) {
            if (view.hasTag) {
                view.binding.tag.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, ThemeColors.getThemeColor())

            }

            view.binding.tagViewTrial.backgroundTintList =
                ContextCompat.getColorStateList(view.context, ThemeColors.getThemeColor())

            val statePair = StateListDrawable()

            // For the selected entry, a card with a tag uses the RTL variant when
            // FeatureFlags.isRtlLocale reports true for Languages.currentLocale, else the normal
            // tagged variant; a card without a tag uses the untagged variant.
            statePair.addState(
                intArrayOf(android.R.attr.state_selected),
                ContextCompat.getDrawable(
                    view.context,
                    if (view.hasTag) {
                        if (FeatureFlags.isRtlLocale("locale", Languages.currentLocale)) {
                            gps.speedometer.gpsspeedometer.odometer.R.drawable.discount_card_square_corner_with_tag_bg_rtl
                        } else {
                            gps.speedometer.gpsspeedometer.odometer.R.drawable.discount_card_square_corner_with_tag_bg
                        }

                    } else {
                        gps.speedometer.gpsspeedometer.odometer.R.drawable.discount_card_square_corner_without_tag_bg
                    }
                ).apply {
                    // A GradientDrawable gets the card fill colour and a 2 dp stroke in the theme
                    // colour. A LayerDrawable gets layer 0 tinted with the theme colour and layer
                    // 1 with the card colour. Any other type is used unchanged.
                    if (this is GradientDrawable) {
                        setColor(ContextCompat.getColor(view.context, view.getCardBackgroundColor()))
                        setStroke(
                            IntegerUtils.dpToPx(2).roundToInt(),
                            ContextCompat.getColor(view.context, ThemeColors.getThemeColor())
                        )
                    } else if (this is LayerDrawable) {
                        val drawable0 = getDrawable(0)
                        drawable0.setTintList(
                            ContextCompat.getColorStateList(
                                view.context,
                                ThemeColors.getThemeColor()
                            )
                        )
                        // The check keeps a single-layer drawable from indexing a layer that is
                        // not there.
                        if (numberOfLayers > 1) {
                            val drawable1 = getDrawable(1)
                            drawable1.setTintList(
                                ContextCompat.getColorStateList(
                                    view.context,
                                    view.getCardBackgroundColor()
                                )
                            )
                        }
                    }
                }
            )
            // The negated attribute matches only when the view is not selected, so the two entries
            // between them cover every state.
            statePair.addState(
                intArrayOf(-android.R.attr.state_selected),
                ContextCompat.getDrawable(
                    view.context,
                    gps.speedometer.gpsspeedometer.odometer.R.drawable.discount_card_square_corner_bg
                )
            )

            // Each call builds a new StateListDrawable and replaces the previous background.
            view.binding.cardContentView.background = statePair
        }
    }
}
