/*
 * Bottom-sheet prompt for an app update. Its title shows a stored user count that grows a little
 * on each opening, highlighted in the accent colour, and its update button pulses without end.
 * Tapping the button hands off to the InAppUpdater. The sheet ignores touches outside it, closes
 * through the close icon, and records a preference flag and an analytics event on each show.
 */
package app.dialog

import app.analytics.Analytics
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import click.setDebouncedClick
import databinding.UpdatePromptBinding
import app.res.FontLoader
import gps.speedometer.gpsspeedometer.odometer.R
import app.settings2.AppPreferences
import span.SpanFactory
import app.support.ThemeColors
import app.update.InAppUpdater
import java.util.Locale
import kotlin.math.floor

class UpdatePromptDialog(context: Context, val upgradeChecker: InAppUpdater) : BaseBottomSheetDialog(context) {

    val binding = UpdatePromptBinding.inflate(layoutInflater)

    /**
     * Takes start and end from the tagged string: only the three-character opening tag comes
     * before the closing tag, so subtracting its length maps the closing index into the stripped
     * text. For "Join <b>12,345</b> users", start is 5, "</b>" is at 14 and end is 11, which
     * styles "12,345". Any failure, such as a missing tag giving -1, returns s unchanged.
     */
    fun highlightBold(s: String, isTitle: Boolean): CharSequence {
        return try {
            val spannable = SpannableString(
                s.replace("<b>", "")
                .replace("</b>", "")
            )
            val start = s.indexOf("<b>")
            val end = s.indexOf("</b>")-"<b>".length
            val color = ContextCompat.getColor(context, ThemeColors.accentColorRes())
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // From Android P onwards a bold version of the bundled font is applied; older versions
            // use a plain bold style span.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val typeface = Typeface.create(FontLoader.getFont(R.font.inter, context), Typeface.BOLD)
                spannable.setSpan(SpanFactory.typefaceSpan(typeface), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            } else {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            // Titles are also enlarged to 1.2 times the surrounding text.
            if (isTitle) {
                spannable.setSpan(RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            spannable
        } catch (e: Throwable) {
            s
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(BackKeyListener())

        setDebouncedClick({ dismiss() }, binding.ivClose)

        try {
            // Hiệu ứng scale lặp lại liên tục cho nút cập nhật
            val animatorSetScaleX = AnimatorSet()

            val scaleX =
                ObjectAnimator.ofFloat(
                    binding.btnUpdate,
                    "scaleX",
                    *floatArrayOf(
                        1f,
                        0.95f,
                        1.02f,
                        0.99f,
                        1f,
                    ),
                )
            val scaleY =
                ObjectAnimator.ofFloat(
                    binding.btnUpdate,
                    "scaleY",
                    *floatArrayOf(
                        1f,
                        0.9f,
                        1.02f,
                        0.99f,
                        1f
                    ),
                )
            scaleX.repeatCount = ValueAnimator.INFINITE
            scaleY.repeatCount = ValueAnimator.INFINITE

            // The set's duration applies to both child animators, so each keyframe cycle lasts one
            // second and repeats forever. scaleY dips further (0.9) than scaleX (0.95).
            animatorSetScaleX.duration = 1000
            animatorSetScaleX.play(scaleX).with(scaleY)
            animatorSetScaleX.start()
        }
        catch (t: Throwable) {

        }

        binding.layoutUpdate.backgroundTintList = ContextCompat.getColorStateList(context, ThemeColors.accentColorRes())
        binding.tvTitle.text = highlightBold(
        context.getString(R.string.txt_update_prompt_title,
            "<b>"+AppPreferences.run {
                var user = appUpgradeUserNum
                //Mỗi lần mở sẽ tăng ngẫu nhiên số người dùng, tối đa 20% phần còn thiếu đến 130000
                val target = floor((130000-user) * 0.2f).toInt() + user
                if (user != target) {
                    user = (user+1..target).random()
                }
                // Saving the count means the next opening starts from it. It is shown with a
                // thousands comma, so 106000 becomes "106,000".
                appUpgradeUserNum = user
                "${user / 1000},${"%03d".format(Locale.ENGLISH, user % 1000)}"
            }+"</b>"
        ) + " \uD83C\uDF1F", true)
        binding.tvSubtitle.text = highlightBold(
            context.getString(R.string.txt_update_prompt_subtitle)
                    + " \uD83D\uDC47", false)
        binding.btnUpdate.backgroundTintList = ContextCompat.getColorStateList(context, ThemeColors.accentColorRes())
        setDebouncedClick({
            upgradeChecker.onStartInAppUpdate(context)
        }, binding.btnUpdate)
    }

    override fun show() {
        super.show()
        // Set after super.show(), so the flag and the event are recorded on every call, even when
        // the sheet was already showing and the base class skipped the show.
        AppPreferences.appUpgradeMethod = 1
        Analytics.logEvent("version_update", "popup_update_show")
    }
}
