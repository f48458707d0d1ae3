/*
 * Shows a looping banner carousel of items supplied by AwaitBannerViewModel. onCreate sets the
 * layout and gets the view model, then handleLauncherStart binds the banner view, requests the
 * data and starts observing it. Each non-empty delivery keeps only banners with viewType 1 and
 * configures the carousel. Selecting a page forwards its position to the adapter, and clicking any
 * item closes the activity.
 */
package com.milelix.gamepro

import ZtlApi.ZtlManager
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.milelix.gamepro.adapter.MultipleTypesAdapter
import com.milelix.gamepro.base.BaseActivity
import com.milelix.gamepro.base.EncryptedPrefsManager
import com.milelix.gamepro.bean.BannerBean
import com.milelix.gamepro.uimodel.AwaitBannerViewModel
import com.milelix.gamepro.util.SystemUiUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener

class HallActivity : BaseActivity() {
    /**
     * Assigned in initView, so touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var banner: Banner<BannerBean, MultipleTypesAdapter>
    /**
     * Created in onCreate before handleLauncherStart, because initData and observeData both use
     * it.
     */
    private lateinit var awaitBannerViewModel: AwaitBannerViewModel

    /**
     * 启动入口逻辑
     */
    private fun handleLauncherStart() {
        // 设置沉浸式
        if (ZtlManager.d() != "rk3576") {
            SystemUiUtils.hideSystemBars(this)
        }

        // initView must run before observeData so that banner is assigned by the time
        // onBannersLoaded reads it.
        initView()
        initData()
        observeData()
    }

    private fun observeData() {
        awaitBannerViewModel.allBanners.observe(this) { banners ->
            // 轮播 banner 处理
            this@HallActivity.onBannersLoaded(banners)
        }
    }

    /**
     * Keeps only items whose viewType is 1: for viewTypes [1, 2, 1], two items are shown; if the
     * list is null or has no match, the banner is left unconfigured.
     */
    private fun HallActivity.onBannersLoaded(banners: List<BannerBean>?) {
        val filtered: ArrayList<BannerBean> = ArrayList()
        if (banners != null) {
            for (b in banners) {
                if (b.viewType == 1) {
                    filtered.add(b)
                }
            }
        }
        if (filtered.isNotEmpty()) {
            // Loop time is in milliseconds, so each page stays for 10 seconds.
            banner.setAdapter(MultipleTypesAdapter(this, filtered))
                .setLoopTime(10000)
                .addBannerLifecycleObserver(this)
                .setBannerGalleryEffect(0, 0, 0, 1.0f)
                .setIndicator(RectangleIndicator(this))
                .addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // The adapter is taken from the banner and type-checked before use, so
                        // selectOnly only runs on a MultipleTypesAdapter.
                        val adapter = banner.getAdapter()
                        if (adapter != null) {
                            if (adapter is MultipleTypesAdapter) {
                                adapter.selectOnly(position)
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
            // Every click ends the activity whatever the item or position.
            banner.setOnBannerListener { data, position -> onBannerClick(data, position) }
        }
    }

    /**
     * Banner 点击
     */
    private fun HallActivity.onBannerClick(banner: BannerBean?, position: Int) {
        this@HallActivity.finish()
    }

    override fun initData() {
        // Only starts the load; results arrive through allBanners.
        awaitBannerViewModel.getAwaitBanner()
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // 设置隐私未同意
        EncryptedPrefsManager.putBoolean("isAccept", false)
        banner = findViewById(R.id.banner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hall)
        // Owned by viewModelStore, so the same instance survives configuration changes.
        awaitBannerViewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        ).get<AwaitBannerViewModel>(
            AwaitBannerViewModel::class.java
        )
        handleLauncherStart()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
