/*
 * Builds one history list fragment per title, so the titles list sets the page count.
 */
package adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.handlers.HistoryListFragment

/** One history page per move mode; the page's "position" argument picks the mode (HistoryListFragment.getMoveMode). */
class HistoryPagerAdapter(fm: FragmentManager, private val titles: List<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = HistoryListFragment().apply {
        // A fresh fragment is made here, and FragmentPagerAdapter asks for it only when that page
        // isn't already in the fragment manager.
        arguments = Bundle().apply { putInt("position", position) }
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
