/*
 * Feeds a ViewPager2 with three fixed pages, built on demand from constructor references by
 * FragmentStateAdapter.
 */
package com.milelix.gamepro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milelix.gamepro.ui.fragment.GameListFragment
import com.milelix.gamepro.ui.fragment.RealListFragment
import com.milelix.gamepro.ui.fragment.SlGameFragment

class ViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * List order fixes page position: 0 is GameListFragment, 1 is RealListFragment, 2 is
     * SlGameFragment. Keeping constructors instead of instances lets the adapter build fresh
     * fragments when it needs them.
     */
    private val fragments: List<() -> Fragment> = listOf(
        ::GameListFragment,
        ::RealListFragment,
        ::SlGameFragment
    )

    override fun createFragment(position: Int): Fragment {
        // Positions outside 0..2 throw IndexOutOfBoundsException. Each call makes a new fragment.
        return fragments[position]()
    }

    /**
     * The page count follows the list, so adding a constructor adds a page.
     */
    override fun getItemCount(): Int {
        return fragments.size
    }
}
