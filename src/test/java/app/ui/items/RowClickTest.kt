/*
 * Checks that tapping each kind of row hands the row listener the value from its bound item: 7
 * from DetailItem(7), and 0 from the two items built with no arguments.
 */
package app.ui.items

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RowClickTest {
    /**
     * The rows are built on a context themed with AppTheme rather than on the bare application
     * context.
     */
    private val context: Context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme)

    @Test
    fun tappingARowTellsTheRowListenerItsType() {
        val rows = listOf(
            IconTextItemView(context).apply { bind(DetailItem(7)) },
            SingleTextItemView(context).apply { bind(SingleTextItem()) },
            TripleTextItemView(context).apply { bind(TripleTextItem()) },
        )
        val heard = mutableListOf<Int>()
        for (row in rows) {
            // Every row adds to the same list in turn, so the expected list follows the order of
            // the rows.
            row.setOnRowChangedListener { heard.add(it) }
            row.performClick()
        }
        assertEquals(listOf(7, 0, 0), heard)
    }
}
