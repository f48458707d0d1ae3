/*
 * Runs an idle-screen carousel: a ViewPager2 fed by AwaitBannerAdapter, whose banner list arrives
 * through AwaitBannerViewModel LiveData after getAwaitBanner is called. Paging is endless by
 * starting near the middle of the Int range, and the dot indicators are rebuilt from the adapter's
 * realCount on each page change. A single main-thread runnable advances one page after 20 seconds,
 * and every page selection reposts it. Pause and resume stop and restart that timer, and video
 * items are resumed or paused as their page is selected.
 */
package com.milelix.gamepro.ui.activity

import ZtlApi.ZtlManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.milelix.gamepro.R
import com.milelix.gamepro.adapter.AwaitBannerAdapter
import com.milelix.gamepro.databinding.ActivityAwaitBannerBinding
import com.milelix.gamepro.uimodel.AwaitBannerViewModel
import com.milelix.gamepro.util.SystemUiUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * 拟人待机
 * */
class AwaitBannerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAwaitBannerBinding
    private val viewModel: AwaitBannerViewModel by viewModels()
    lateinit var adapter: AwaitBannerAdapter
    private val handler = Handler(Looper.getMainLooper())

    private val scrollInterval = 20000L
    var first = true
    /**
     * Does not repost itself; moving the page fires onPageSelected, which calls startAutoScroll
     * again and keeps the cycle going. With one or zero items nothing moves, so the cycle ends.
     */
    private val autoScrollRunnable = Runnable {
        val currentItem = binding.viewPager.currentItem
        if (adapter.realCount > 1) {
            binding.viewPager.setCurrentItem(currentItem + 1, true)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAwaitBannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (ZtlManager.d() != "rk3576") {
            SystemUiUtils.hideSystemBars(this)
        }

        // setupViewPager must run before observeData, since the observer reads the lateinit
        // adapter.
        setupViewPager()
        observeData()
        // 触发数据请求
        viewModel.getAwaitBanner()
    }


    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.instance().releaseMediaPlayer()
        stopAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        adapter.pauseCurrentVideo() // 页面暂停时暂停视频
        stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        val currentItem = binding.viewPager.currentItem
        val realPosition = adapter.getRealPosition(currentItem)
        startAutoScroll()
    }

    private fun observeData() {
        // LiveData 来自 ViewModel
        viewModel.allBanners.observe(this) { bannerList ->
            adapter.setData(bannerList!!)
            val count = adapter.realCount
            if (count > 1) {
                // Picks a multiple of count near the middle, so there is room to page both ways
                // and the start lines up with the first item, e.g. count 4: 1073741823 - 3 =
                // 1073741820.
                val initialPosition = (Int.MAX_VALUE / 2) - (Int.MAX_VALUE / 2) % count
                binding.viewPager.setCurrentItem(initialPosition, false)
                updateIndicators(0)
            } else {
                binding.viewPager.setCurrentItem(0, false)
                updateIndicators(0)
            }
        }
    }

    private fun setupViewPager() {
        // Looks up the raw video by name; getIdentifier yields 0 when no such resource exists.
        val videoResId = resources.getIdentifier("game_video", "raw", packageName)
        adapter = AwaitBannerAdapter(this, videoResId)
        adapter.setOnItemClickListener { finish() }
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object :
            androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val realPosition = adapter.getRealPosition(position)
                updateIndicators(realPosition)
                val currentItemViewType = adapter.getItemViewType(realPosition)
                val isVideo = currentItemViewType == AwaitBannerAdapter.TYPE_VIDEO

                val videoCount = adapter.bannerList.count {
                    it.viewType == AwaitBannerAdapter.TYPE_VIDEO
                }

                // The first flag skips the resume on the very first selection; later video pages
                // resume after a 300 ms delay, and any other page pauses playback.
                if (isVideo && !first && videoCount > 0) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        adapter.resumeCurrentVideo(position)
                    }, 300)
                } else {
                    adapter.pauseCurrentVideo()
                }
                first = false
                startAutoScroll()
            }
        })
        startAutoScroll()
    }


    fun startAutoScroll() {
        // Removing first keeps at most one pending scroll, so repeated calls only reset the 20 s
        // countdown.
        handler.removeCallbacks(autoScrollRunnable)
        handler.postDelayed(autoScrollRunnable, scrollInterval)
    }

    private fun stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable)
    }


    fun updateIndicators(selectedIndex: Int) {
        // Rebuilds every dot from scratch; each is half by a sixth of the system app icon size,
        // with 8 px side margins, and only selectedIndex gets the selected drawable.
        binding.indicatorContainer.removeAllViews()
        val count = adapter.realCount
        if (count > 0) {
            for (i in 0 until count) {
                val indicator = View(this)
                val params = LinearLayout.LayoutParams(
                    resources.getDimensionPixelSize(android.R.dimen.app_icon_size) / 2,
                    resources.getDimensionPixelSize(android.R.dimen.app_icon_size) / 6
                )
                params.setMargins(8, 0, 8, 0)
                indicator.layoutParams = params
                indicator.setBackgroundResource(
                    if (i == selectedIndex) R.drawable.indicator_rounded
                    else R.drawable.indicator_rounded_unselected
                )
                binding.indicatorContainer.addView(indicator)
            }
        }
    }
}
