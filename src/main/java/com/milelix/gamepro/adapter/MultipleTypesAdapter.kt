/*
 * Feeds a banner whose pages are either images loaded by Glide or videos played by a GSY player,
 * with the page kind taken from each bean's viewType. onCreateHolder maps viewType 2 to a holder
 * inflated from banner_video and every other value to a full-size image holder; onBindView then
 * fills holders only for types 1 and 2. Each bound holder is also stored in vHMap under the
 * position it was bound at.
 */
package com.milelix.gamepro.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.milelix.gamepro.R
import com.milelix.gamepro.bean.BannerBean
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.util.BannerUtils

class MultipleTypesAdapter(
    private val context: Context,
    mDatas: List<BannerBean>?
) : BannerAdapter<BannerBean, RecyclerView.ViewHolder>(mDatas) {
    /**
     * SparseArray.append falls back to a normal put when a key is not larger than those already
     * stored, so binding a position again replaces its entry.
     */
    val vHMap = SparseArray<RecyclerView.ViewHolder>()

    override fun getItemViewType(position: Int): Int {
        // Requires real data at every position: a missing bean throws here rather than falling
        // back to an image page.
        return getRealData(position)!!.viewType
    }

    fun selectOnly(position: Int) {

    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            // Only 2 gets the video layout; 1 and any other value get the same image holder.
            2 -> {
                val view =
                    BannerUtils.getView(parent, R.layout.banner_video)
                return VideoHolder(view)
            }

            1 -> {
                val imageView = ImageView(parent.context)
                //注意，必须设置为match_parent，这个是viewpager2强制要求的
                imageView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                return BannerImageHolder(imageView)
            }

            else -> {
                val imageView = ImageView(parent.context)
                //注意，必须设置为match_parent，这个是viewpager2强制要求的
                imageView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                return BannerImageHolder(imageView)
            }
        }
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder?,
        data: BannerBean?,
        position: Int,
        size: Int
    ) {
        // Binding switches on the holder's view type, so a holder created for a type other than 1
        // or 2 is never filled.
        when (holder?.itemViewType) {
            1 -> {
                holder as BannerImageHolder
                vHMap.append(position, holder)
                Glide.with(holder.itemView)
                    .load(data?.image)
                    .into(holder.imageView)
            }

            2 -> {
                holder as VideoHolder
                vHMap.append(position, holder)
                // For video pages the bean's image field is the play source; the true argument is
                // GSY's flag to cache while playing.
                holder.player.setUp(data!!.image, true, null)
                holder.player.backButton.visibility = View.GONE
                holder.player.isLooping = true
                // Playback starts on every bind, looping, with the back button hidden.
                holder.player.startPlayLogic()
            }
        }
    }

    inner class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once when the holder is created, so each bind reuses the same player.
         */
        var player: StandardGSYVideoPlayer = view.findViewById(R.id.player)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
}
