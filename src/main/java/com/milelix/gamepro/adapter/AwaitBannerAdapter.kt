/*
 * Feeds a RecyclerView, usually a pager, with banner items that are either Glide-loaded images or
 * looping GSY video players. When there are two or more items, the list repeats with no end. In
 * that case getItemCount reports Int.MAX_VALUE, and every position-based call maps back to real
 * data through getRealPosition's modulo. Video holders are stored in vHMap under their adapter
 * position when bound. The host later passes that same position to stopCurrentVideo or
 * resumeCurrentVideo to control playback. Clicks on image and video items both go to the single
 * no-argument listener set by setOnItemClickListener.
 */
package com.milelix.gamepro.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.milelix.gamepro.bean.BannerBean
import com.milelix.gamepro.util.VideoCacheManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 轮播数据 支持 图片 加 视频 使用 Gsy播放器播放
 */
class AwaitBannerAdapter(
    private val context: Context,
    private val videoResourceId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes compared against BannerBean.viewType; any value other than TYPE_VIDEO is
     * built as an image item in onCreateViewHolder.
     */
    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
    }

    /**
     * Replaced only through setData, which also refreshes the whole adapter.
     */
    var bannerList: List<BannerBean> = emptyList()
        private set
    /**
     * Keyed by the virtual adapter position, not the modulo index, so the same data item can
     * appear under several keys; entries are added on bind and never removed in this class.
     */
    val vHMap = SparseArray<VideoViewHolder>() // holder 缓存
    /**
     * Reset to false just before the start check in onBindViewHolder, so whether playback starts
     * depends on the player's own playing state.
     */
    private var isVideoStarted = false // 视频启动状态标记
    // 点击回调
    private var onItemClickListener: (() -> Unit)? = null

    // 关键：获取真实数据数量
    val realCount: Int get() = bannerList.size

    // 图片 ViewHolder
    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    // 视频 ViewHolder
    class VideoViewHolder(val container: FrameLayout, val playerView: StandardGSYVideoPlayer) :
        RecyclerView.ViewHolder(container)

    // 关键：根据真实数据数量决定 getItemCount
    override fun getItemCount(): Int {
        /**
         * An empty list gives no pages and one item gives a single page that cannot scroll. Two or
         * more items give Int.MAX_VALUE pages, so swiping never reaches an end.
         */
        return when {
            bannerList.isEmpty() -> 0
            bannerList.size == 1 -> 1 // 只有一条数据时，不开启无限循环
            else -> Int.MAX_VALUE // 多条数据时开启无限循环
        }
    }

    // 关键：获取真实 position
    fun getRealPosition(position: Int): Int {
        // 如果只有一条数据，直接返回 position（0）
        // 如果多条数据，使用取模运算实现无限循环
        return if (bannerList.size <= 1) {
            // With one item the only valid position is 0; with an empty list the count is 0, so
            // normal binding never reaches here.
            position
        } else {
            // Example: with 3 banners, position 7 maps to 7 % 3 = 1, and position 3 wraps back to
            // 0.
            position % bannerList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // 关键：通过真实 position 获取数据
        val realPosition = getRealPosition(position)
        // Positions past the list fall back to the image type, so onCreateViewHolder builds a
        // plain ImageView for them.
        return if (realPosition < bannerList.size) {
            bannerList[realPosition].viewType
        } else {
            TYPE_IMAGE // 默认图片类型
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A video item is a black FrameLayout holding a player whose own controls and touch
        // handling are turned off, with a transparent overlay on top that receives clicks.
        return if (viewType == TYPE_VIDEO) {
            // 1. 使用FrameLayout作为容器
            val container = FrameLayout(parent.context)
            container.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            container.setBackgroundColor(Color.BLACK)
            container.id = View.generateViewId()

            // 2. 创建GSY播放器
            val gsyVideoPlayer = StandardGSYVideoPlayer(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                id = View.generateViewId()

                // 最小化配置
                setLooping(true)
                setShowFullAnimation(false)

                // 隐藏所有控制元素
                titleTextView.visibility = View.GONE
                setRotateViewAuto(false)
                backButton.visibility = View.GONE
                fullscreenButton.visibility = View.GONE

                // 关键配置：禁用所有触摸交互
                setIsTouchWiget(false)
                setRotateViewAuto(false)
                setLockLand(false)
                setShowFullAnimation(false)
                setNeedLockFull(false)
                this.setEnlargeImageRes(0)
                this.setShrinkImageRes(0)

                // 移除缩略图并隐藏开始按钮
                this.clearThumbImageView() // 移除默认缩略图
                startButton.visibility = View.GONE

                // 隐藏底部布局
                val volumeLayout = findViewById<View>(com.shuyu.gsyvideoplayer.R.id.layout_bottom) // 底部布局
                // The bottom bar is looked up by the library's layout id; the safe call does
                // nothing if the layout has no such view.
                volumeLayout?.visibility = View.GONE

                // 禁用播放器自身的交互
                this.isClickable = false
                this.isFocusable = false
                this.setHideKey(false)
                this.isFocusableInTouchMode = false
                this.setOnClickListener(null)

                // 设置触摸拦截 - 确保所有触摸事件都被拦截
                this.setOnTouchListener { _, event ->
                    // 拦截所有触摸事件，防止播放器自身处理
                    true
                }

                // 控制栏隐藏时间
                this.setDismissControlTime(0)
            }

            container.addView(gsyVideoPlayer)

            // 4. 添加一个透明的点击覆盖层
            val clickOverlay = View(parent.context)
            // Added after the player, so it sits on top in the FrameLayout and gets taps first,
            // forwarding them to the item click listener.
            clickOverlay.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            clickOverlay.setBackgroundColor(Color.TRANSPARENT)
            clickOverlay.setOnClickListener {
                onItemClickListener?.invoke()
            } // 点击事件
            container.addView(clickOverlay)

            // 5. 创建VideoViewHolder，传入必要的参数
            VideoViewHolder(container, gsyVideoPlayer)
        } else {
            // 图片视图
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                id = View.generateViewId()
                // 图片 点击事件
                setOnClickListener {
                    onItemClickListener?.invoke()
                }

            }
            ImageViewHolder(imageView)
        }
    }

    // 设置轮播数据
    fun setData(data: List<BannerBean>) {
        this.bannerList = data
        // Refreshes everything, since the virtual item count can jump between 0, 1 and
        // Int.MAX_VALUE when the list changes.
        notifyDataSetChanged()
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both early returns skip binding, so a reused view keeps whatever it showed before.
        if (bannerList.isEmpty()) return

        // 关键：将列表位置转换为真实数据索引
        val realPosition = getRealPosition(position)
        if (realPosition >= bannerList.size) return

        val bannerBean = bannerList[realPosition]

        when (holder) {
            is ImageViewHolder -> {
                Glide.with(context).load(bannerBean.image)
                    .placeholder(android.R.drawable.ic_menu_gallery)// 占位符
                    .error(android.R.drawable.ic_menu_report_image)// 加载错误显示的资源
                    .centerCrop().into(holder.imageView)
            }

            is VideoViewHolder -> {
                // If the key is not larger than every existing key, SparseArray.append acts like
                // put, so rebinding the same position replaces the stored holder.
                vHMap.append(position, holder)
                bannerBean.image
                // 每次绑定都设置可见
                holder.container.visibility = View.VISIBLE
                holder.playerView.visibility = View.VISIBLE
                // 设置视频源
                val cachePath =
                    VideoCacheManager.getVideoCachePath(context, bannerBean.image)

                // 设置播放器数据
                if (VideoCacheManager.isVideoCached(context, bannerBean.image))
                    // A cached file is played from its local path. Otherwise a background preload
                    // is requested and the remote URL is played with cache-while-playing enabled.
                    holder.playerView.setUp(cachePath, true, "")
                else { // 如果视频没有缓存
                    // 预加载 视频资源
                    VideoCacheManager.preloadVideos(context, listOf(bannerBean.image))
                    // Applies the URL, caching and rotation options to the same player before
                    // setUp is called with that URL.
                    GSYVideoOptionBuilder()
                        .setUrl(bannerBean.image)
                        .setCacheWithPlay(true)// 开启缓存
                        .setMapHeadData(emptyMap())
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(false)
                        .build(holder.playerView)
                    // 设置播放器数据
                    holder.playerView.setUp(bannerBean.image, true, "")
                }
                // 【关键】启动循环播放（核心设置）
                holder.playerView.isLooping = true
                // 关键：每次绑定都可以安全重新启动
                isVideoStarted = false
                // Starts only when the player is not already in a playing state, so rebinding a
                // page whose video is running does not restart it.
                if (!holder.playerView.isInPlayingState && !isVideoStarted) {
                    holder.playerView.startPlayLogic()
                    isVideoStarted = true
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoViewHolder) {
            // 不要触碰容器的可见性
            // 不要解绑播放器
        }
    }

    // 设置点击监听器
    fun setOnItemClickListener(listener: () -> Unit) {
        this.onItemClickListener = listener
    }

    // 目前不做处理
    fun pauseCurrentVideo() {
    }

    // 停止当前视频
    fun stopCurrentVideo(currentPosition: Int) {
        // Uses the same virtual position that was used at bind time; a position never bound as a
        // video yields null, and nothing happens.
        val holder = vHMap.get(currentPosition)
        holder?.let {
            // 如果视频还在播放，先暂停再释放
            if (it.playerView.isInPlayingState) {
                // Only a player in a playing state is paused and released; an idle one is left as
                // it is.
                it.playerView.onVideoPause()
                it.playerView.release()
            }
        }
    }

    // 重新启动当前视频
    fun resumeCurrentVideo(currentPosition: Int) {
        val holder = vHMap.get(currentPosition)
        holder?.let {
            // 检查播放器状态，如果没有在播放，则重新启动
            if (!it.playerView.isInPlayingState) {
                // A player that is not playing is started through startPlayLogic; one that is
                // already in a playing state is resumed instead.
                it.playerView.startPlayLogic()
            } else {
                // 如果已经在播放，确保状态正确
                it.playerView.onVideoResume()
            }
            // 每次恢复播放都隐藏开始按钮和底部布局
            it.playerView.startButton.visibility = View.GONE
            // Hides the start button and bottom bar after every resume, matching how they are
            // hidden when the player is created.
            val volumeLayout = it.playerView.findViewById<View>(com.shuyu.gsyvideoplayer.R.id.layout_bottom) // 底部布局
            volumeLayout?.visibility = View.GONE
        }
    }
}
