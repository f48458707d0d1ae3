/*
 * Shows physical game types as grid items, where tapping an available item selects it and tapping
 * the selected item again reports it to a registered listener. Selection is stored in each bean's
 * isSelected flag. A click clears that flag across currentList, sets it on the clicked bean and
 * refreshes the whole list so every holder rebinds. Binding then starts or stops the flip, frame
 * and tada animations according to the flag, and GAME_COMPARATOR diffs submitted lists by id and
 * equality.
 */
package com.milelix.gamepro.adapter

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.milelix.gamepro.R
import com.milelix.gamepro.animation.FlipAnimatorManager
import com.milelix.gamepro.animation.TadaAnimationManager
import com.milelix.gamepro.bean.PhysicalGameTypeBean
import com.milelix.gamepro.databinding.ItemHorizontalPhysicalGameTypeBinding
import com.milelix.gamepro.databinding.ItemPhysicalGameTypeBinding

class PhysicalGameTypeAdapter : ListAdapter<PhysicalGameTypeBean, RecyclerView.ViewHolder>(GAME_COMPARATOR) {

    /**
     * While this is null, taps on the selected item and long presses reach no one until
     * setOnItemClickListener is called.
     */
    private var listener: OnItemClickListener? = null
    private var selectedIndex = -1
    private var animationDrawable: AnimationDrawable? = null

    /**
     * The view type is ignored, and the horizontal holder is returned for every position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHorizontalPhysicalGameTypeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return RealGameHorizontalViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gameType = getItem(position)

        gameType?.let { it ->
            when (holder) {
                is RealGameViewHolder -> holder.bind(it)
                is RealGameHorizontalViewHolder -> holder.bind(it)
                else -> {}
            }
            (holder.itemView.layoutParams as GridLayoutManager.LayoutParams).let {
                // This staggers the grid by 80 px margins: odd positions get bottom space and even
                // ones top space, so position 3 sits higher than position 4. The cast throws
                // ClassCastException unless the RecyclerView uses a GridLayoutManager.
                if (position % 2 == 1) {
                    it.setMargins(0, 0, 0, 80)
                } else {
                    it.setMargins(0, 80, 0, 0)
                }
            }
            // Clicks are wired only when status and maintenance are both 1. Otherwise both
            // listeners are cleared, so a recycled view does not keep handlers bound for an
            // earlier item.
            if (it.status == 1 && it.maintenance == 1) {
                holder.itemView.setOnClickListener {
                    // gameType is the bean captured at bind time, so the check reads its current
                    // flag when the click happens.
                    if (gameType.isSelected) {
                        // A click on the already selected item goes to the listener
                        listener?.onItemClick(gameType)
                        return@setOnClickListener
                    }
                    // Select the clicked item and deselect all others
                    currentList.forEach { item ->
                        item.isSelected = false
                    }
                    gameType.isSelected = true
                    // The beans are changed in place rather than resubmitted, so this full refresh
                    // is what rebinds the old and new selected holders to stop and start their
                    // animations.
                    notifyDataSetChanged()
                }
                holder.itemView.setOnLongClickListener {
                    // This returns the listener's answer, or false with no listener so the long
                    // press is not consumed.
                    listener?.onItemLongClick(gameType) ?: false
                }
            } else {
                holder.itemView.setOnClickListener(null)
                holder.itemView.setOnLongClickListener(null)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class RealGameHorizontalViewHolder(val binding: ItemHorizontalPhysicalGameTypeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The handler and runnable live on the holder so that a pending tada start can be
         * cancelled when the item is deselected.
         */
        private val tadaHandler = Handler(Looper.getMainLooper())
        private val tadaRunnable = Runnable {
            TadaAnimationManager.startRepeatingTadaAnimation(binding.ivOpen, 500)
        }
        private val animationDrawable: AnimationDrawable
        private val animationDrawableOne: AnimationDrawable

        /**
         * Both casts require AnimationDrawable resources (bg_real_game_button and the rlSelectedBg
         * drawable); any other drawable type throws when the holder is created.
         */
        init {
            binding.ivOpen.setBackgroundResource(R.drawable.bg_real_game_button)
            animationDrawable = binding.ivOpen.background as AnimationDrawable
            animationDrawableOne = binding.rlSelectedBg.drawable as AnimationDrawable
        }

        fun bind(image: PhysicalGameTypeBean) {
            Glide.with(binding.ivImage.context)
                .load(image.icon)
                .centerCrop()
                .into(binding.ivImage)
            binding.flStatusWh.isVisible = image.maintenance == 0
            binding.flStatusWkf.isVisible = image.status == 0
            binding.rlPlayGame.isVisible = image.isSelected
            if (image.isSelected) {
                FlipAnimatorManager.getScaleFlipAnimator(binding.ivImage).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.ivOpen).start()
                animationDrawable.start()
                animationDrawableOne.start()
                // The tada loop starts 500 ms after the flip animations, and 500 is passed as its
                // interval.
                tadaHandler.postDelayed(tadaRunnable, 500)
            } else {
                // The pending start is removed first, so an item deselected within 500 ms does not
                // begin tada after its animations were stopped.
                tadaHandler.removeCallbacks(tadaRunnable)
                FlipAnimatorManager.stop(binding.ivImage)
                TadaAnimationManager.stopAnimation(binding.ivOpen)
                animationDrawable.stop()
                animationDrawableOne.stop()
            }
        }
    }

    /**
     * This holder does the same work as the horizontal one, but it loads the icon without
     * centerCrop and schedules the tada start with View.postDelayed using a new lambda on each
     * bind.
     */
    class RealGameViewHolder(val binding: ItemPhysicalGameTypeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val animationDrawable: AnimationDrawable
        private val animationDrawableOne: AnimationDrawable

        init {
            binding.ivOpen.setBackgroundResource(R.drawable.bg_real_game_button)
            animationDrawable = binding.ivOpen.background as AnimationDrawable
            animationDrawableOne = binding.rlSelectedBg.drawable as AnimationDrawable
        }

        fun bind(image: PhysicalGameTypeBean) {
            Glide.with(binding.ivImage.context).load(image.icon).into(binding.ivImage)
            binding.flStatusWh.isVisible = image.maintenance == 0
            binding.flStatusWkf.isVisible = image.status == 0
            binding.rlPlayGame.isVisible = image.isSelected
            if (image.isSelected) {
                FlipAnimatorManager.getScaleFlipAnimator(binding.ivImage).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.ivOpen).start()
                animationDrawable.start()
                animationDrawableOne.start()
                binding.ivImage.postDelayed({
                    TadaAnimationManager.startRepeatingTadaAnimation(binding.ivOpen, 500)
                }, 500)
            } else {
                FlipAnimatorManager.stop(binding.ivImage)
                TadaAnimationManager.stopAnimation(binding.ivOpen)
                animationDrawable.stop()
                animationDrawableOne.stop()
            }
        }
    }

    companion object {
        /**
         * Items match by id, and their contents match by ==, which is the bean's equals.
         */
        private val GAME_COMPARATOR =
            object : DiffUtil.ItemCallback<PhysicalGameTypeBean>() {
                override fun areItemsTheSame(
                    oldItem: PhysicalGameTypeBean,
                    newItem: PhysicalGameTypeBean
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: PhysicalGameTypeBean,
                    newItem: PhysicalGameTypeBean
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    /**
     * onItemClick receives a tap on an already selected item; onItemLongClick's return value
     * decides whether the long press is consumed.
     */
    interface OnItemClickListener {
        fun onItemClick(item: PhysicalGameTypeBean)
        fun onItemLongClick(item: PhysicalGameTypeBean): Boolean
    }
}
