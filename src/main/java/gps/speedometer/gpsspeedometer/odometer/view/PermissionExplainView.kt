/*
 * Builds a title and three bulleted lines from the string resource
 * gps_remember_improve_permission. The text is split wherever a newline is followed by "·". The
 * constructor inflates the layout, fills the title and the grey bullets and reveals the three
 * bullet views. refreshText later re-applies only the bullets, using the theme primary color. Both
 * paths do nothing when the text has fewer than four parts, and they swallow any exception,
 * leaving the views as the layout defines them.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import com.blankj.utilcode.util.SpanUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui4.DimensionUtils
import gps.speedometer.gpsspeedometer.odometer.R
import app.support.ThemeColors
import java.util.regex.Pattern

class PermissionExplainView : LinearLayout {
    private val firstExplainView: TextView
    private val secondExplainView: TextView
    private val thirdExplainView: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.permisson_explain, this)

        val titleView = view.findViewById<TextView>(R.id.titleView)!!
        firstExplainView = view.findViewById<TextView>(R.id.firstExplainView)!!
        secondExplainView = view.findViewById<TextView>(R.id.secondExplainView)!!
        thirdExplainView = view.findViewById<TextView>(R.id.thirdExplainView)!!

        try {
            var requestPermission =
                context.getResources().getString(R.string.gps_remember_improve_permission)
            // Example: "Title\n·A\n·B\n·C" splits into ["Title", "A", "B", "C"]. Parts after index
            // 3 are ignored, and trim removes surrounding whitespace from each bullet.
            val sp = requestPermission.split(Pattern.compile("\\n·"))

            if (sp.size >= 4) {
                titleView.setText(sp[0])

                val textColor = ContextCompat.getColor(context, R.color.grey)

                // In the layout editor preview (isInEditMode), fixed dp values replace the tooltip
                // margin dimension resources.
                val marginHorizontal = if (isInEditMode) {
                    DimensionUtils.dpToPx(context, 3f)
                } else {
                    context.getResources()
                        .getDimensionPixelSize(R.dimen.tooltip_margin_horizontal)
                }

                val marginVertical = if (isInEditMode) {
                    DimensionUtils.dpToPx(context, 5f)
                } else {
                    context.getResources().getDimensionPixelSize(R.dimen.tooltip_margin_vertical)
                }

                // setBullet styles the text appended just before it, and create() puts the built
                // span on the bound TextView.
                SpanUtils.with(firstExplainView).apply {
                    append(sp[1].trim())
                    setBullet(textColor, marginHorizontal, marginVertical)
                    create()
                }

                SpanUtils.with(secondExplainView).apply {
                    append(sp[2].trim())
                    setBullet(textColor, marginHorizontal, marginVertical)
                    create()
                }

                SpanUtils.with(thirdExplainView).apply {
                    append(sp[3].trim())
                    setBullet(textColor, marginHorizontal, marginVertical)
                    create()
                }

                // The bullet views become visible only here, after all three have their text.
                firstExplainView.visibility = VISIBLE
                secondExplainView.visibility = VISIBLE
                thirdExplainView.visibility = VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Call after the theme changes. It rebuilds the three bullets with the current primary color
     * but leaves the title and each view's visibility unchanged, and it has no edit-mode fallback
     * for the margins.
     */
    fun refreshText() {
        try {
            var requestPermission =
                context.getResources().getString(R.string.gps_remember_improve_permission)
            val sp = requestPermission.split(Pattern.compile("\\n·"))

            if (sp.size >= 4) {

                val marginHorizontal =
                    context.getResources()
                        .getDimensionPixelSize(R.dimen.tooltip_margin_horizontal)

                val marginVertical =
                    context.getResources().getDimensionPixelSize(R.dimen.tooltip_margin_vertical)

                val textColor = ContextCompat.getColor(context, ThemeColors.primaryColorRes())

                SpanUtils.with(firstExplainView).apply {
                    append(sp[1].trim())
                    setBullet(textColor, marginHorizontal, marginVertical)
                    create()
                }

                SpanUtils.with(secondExplainView).apply {
                    append(sp[2].trim())
                    setBullet(textColor, marginHorizontal, marginVertical)
                    create()
                }

                SpanUtils.with(thirdExplainView).apply {
                    append(sp[3].trim())
                    setBullet(textColor, marginHorizontal, marginVertical)
                    create()
                }
            }
        } catch (e: Exception) {
        }
    }
}
