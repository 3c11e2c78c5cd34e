/*
 * Supplies onboarding pager pages, one per title resource: the count comes from the title array,
 * each page is a new HistoryListActivityOwner fragment given its position in its arguments, and
 * titles use that same position.
 */
package app.onboarding

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.P_2
import app.ui.handlers.HistoryListActivityOwner

class OnboardingPagerAdapter(
    val context: Context,
    fm: FragmentManager
) : P_2(fm) {

    // Page title string resources
    val titleResIds = intArrayOf(
        2131951684,
        2131952111,
        2131951770,
        2131952595
    )

    override fun getCount(): Int = titleResIds.size

    override fun getItem(position: Int): Fragment {
        return HistoryListActivityOwner().apply {
            arguments = Bundle().apply { putInt("position", position) }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A position at or past the array end wraps around, e.g. position 5 with 4 titles reads
        // index 1.
        return context.resources.getString(titleResIds[position % titleResIds.size])
    }
}
