package adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Base of the ViewPager2 page adapters that show one fragment per page. */
abstract class PageFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity)
