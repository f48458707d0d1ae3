/*
 * Feeds a looping banner whose first real page plays one shared video and whose other pages show
 * each bean's image through Glide. getItemViewType picks the page kind, onCreateHolder builds a
 * bare full-size VideoView or ImageView for it, and onBindView fills that view. The video page
 * ignores its bean and plays videoPath, so every bound video page shows the same clip.
 */
package com.milelix.gamepro.adapter

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.milelix.gamepro.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter

class HallBannerAdapter(
    private val context: Context,
    private val videoPath: String,
    mDatas: List<BannerBean>
) : BannerAdapter<BannerBean, RecyclerView.ViewHolder>(mDatas) {

    companion object {
        private const val TYPE_VIDEO = 1
        private const val TYPE_IMAGE = 0
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: BannerBean,
        position: Int,
        size: Int
    ) {
        when (holder) {
            is ImageViewHolder -> {
                // Shows stock platform icons while the image loads and when it fails, and crops
                // the loaded image to the view's size.
                Glide.with(context)
                    .load(data.image)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .error(android.R.drawable.ic_menu_report_image)
                    .centerCrop()
                    .into(holder.imageView)
            }
            is VideoViewHolder -> {
                // 视频自动播放
                holder.videoView.apply {
                    // A reused view may still be running a clip, so it is stopped before it is
                    // pointed at the source again.
                    if (isPlaying) {
                        stopPlayback()
                    }

                    // 使用统一的视频源
                    val videoUri = Uri.parse(videoPath)

                    // Preparing the source is asynchronous, so looping is set and playback started
                    // from the prepared listener below.
                    setVideoURI(videoUri)

                    // 设置视频完成监听
                    setOnCompletionListener {
                    }

                    // 播放错误静默忽略，视为已处理
                    setOnErrorListener { _, _, _ ->
                        true
                    }

                    setOnPreparedListener { mp ->
                        // 设置视频循环播放
                        mp.isLooping = true
                        
                        start()
                    }

                    // 确保视频可以获取焦点和触摸事件
                    requestFocus()

                    // 添加视频状态检查
                    postDelayed({
                        // Two delayed retries, at 200 ms and 500 ms, call start() again only if
                        // the clip is not yet playing, so a clip that is already running is left
                        // alone.
                        if (!isPlaying) {
                            start()
                        }
                    }, 200) // 延迟200毫秒检查一次
                    
                    postDelayed({
                        if (!isPlaying) {
                            start()
                        }
                    }, 500) // 延迟500毫秒检查一次
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_VIDEO -> {
                // Built in code at full page size with a black background, which shows around the
                // clip wherever its shape differs from the page.
                val videoView = VideoView(parent.context)
                videoView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                videoView.apply {
                    scaleX = 1.0f
                    scaleY = 1.0f
                    visibility = View.VISIBLE
                    setBackgroundColor(Color.BLACK)
                    
                    // 设置焦点相关属性以确保触摸事件正常工作
                    isFocusable = true
                    isFocusableInTouchMode = true
                    isClickable = true
                }

                VideoViewHolder(videoView)
            }

            else -> {
                val imageView = ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                ImageViewHolder(imageView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first real page is the video page; with the loop on, position 0 is a copy of the
        // last. Every other position, and any viewType other than TYPE_VIDEO, becomes an image page.
        return if (getRealPosition(position) == 0) TYPE_VIDEO else TYPE_IMAGE
    }

    /**
     * Each holder exposes the view it wraps, so onBindView can tell the page kinds apart with
     * is-checks and reach the view directly.
     */
    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    class VideoViewHolder(val videoView: VideoView) : RecyclerView.ViewHolder(videoView)
}
