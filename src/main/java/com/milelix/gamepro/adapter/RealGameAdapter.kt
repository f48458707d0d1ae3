/*
 * Shows game tiles in a RecyclerView and animates whichever tile is selected. Selection is kept on
 * each RealGameBean's isSelected flag, not in the adapter. The companion's handleItemClick changes
 * those flags and redraws every row, and each view holder's bind starts or stops the highlight
 * animations from the flag. Click and long-click listeners are attached only to tiles whose status
 * and maintenance are both 1. The companion handlers report to the OnItemClickListener registered
 * through setOnItemClickListener, which may be absent.
 */
package com.milelix.gamepro.adapter

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.milelix.gamepro.R
import com.milelix.gamepro.animation.FlipAnimatorManager
import com.milelix.gamepro.animation.TadaAnimationManager
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.RealGameBean
import com.milelix.gamepro.databinding.ItemHorizontalRealGameBinding
import com.milelix.gamepro.databinding.ItemRealGameBinding

class RealGameAdapter :
    ListAdapter<RealGameBean, RecyclerView.ViewHolder>(GAME_COMPARATOR) {

    private var animationDrawable: AnimationDrawable? = null

    private var listener: OnItemClickListener? = null

    private var selectedIndex = -1

    companion object {
        /**
         * Rows are matched by id and compared by equals. Because selection changes the beans in
         * place, those flag changes are pushed with notifyDataSetChanged rather than found by this
         * diff.
         */
        private val GAME_COMPARATOR = object : DiffUtil.ItemCallback<RealGameBean>() {
            override fun areItemsTheSame(oldItem: RealGameBean, newItem: RealGameBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: RealGameBean, newItem: RealGameBean): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * The first tap on an unselected tile selects it, and a tap on the already selected tile
         * calls onItemClick. For example, with A, B and C and A selected, tapping B clears A,
         * marks B and redraws all rows, and tapping B again calls onItemClick(B).
         */
        @JvmStatic
        @android.annotation.SuppressLint("NotifyDataSetChanged")
        fun handleItemClick(adapter: RealGameAdapter, bean: RealGameBean, view: View) {
            val image = bean

            if (image.isSelected) {
                // Item已经选中，回调点击事件
                adapter.listener?.onItemClick(image)
            } else {
                val items = adapter.currentList
                for (item in items) {
                    item.isSelected = false // 清除所有选中状态
                }
                image.isSelected = true // 标记当前选中
                // A full redraw is needed because the old and new selected rows are not tracked by
                // position.
                adapter.notifyDataSetChanged()

            }
        }

        /**
         * Returns whatever the listener returns. With no listener it returns false, so the long
         * click is not consumed.
         */
        @JvmStatic
        fun handleItemLongClick(adapter: RealGameAdapter, bean: RealGameBean, view: View): Boolean {
            return adapter.listener?.onItemLongClick(bean) ?: false
        }
    }

    /**
     * Each holder owns its own drawables, handler and runnable, so the animation state belongs to
     * the recycled view and not to the bean.
     */
    class RealGameViewHolder(val binding: ItemRealGameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * setBackgroundResource returns Unit, so let only orders the steps: first apply the
         * resource, then read the background back. The cast throws when the holder is created if
         * that resource is not an animation drawable.
         */
        private val animationDrawable: AnimationDrawable =
            binding.ivOpen.setBackgroundResource(R.drawable.bg_real_game_button)
                .let {
                    binding.ivOpen.background as AnimationDrawable
                }

        /**
         * The drawable on rlSelectedBg must already be an AnimationDrawable, or this cast throws
         * while the holder is built.
         */
        private val animationDrawableOne: AnimationDrawable = binding.rlSelectedBg
            .drawable as AnimationDrawable

        private val tadaHandler = Handler(Looper.getMainLooper())

        /**
         * The runnable is kept in a field so the unselected branch can remove that same instance
         * from the handler.
         */
        private val tadaRunnable = Runnable { startTadaAnimation(this) }

        /**
         * Both branches are needed because holders are recycled: a view that last showed a
         * selected tile must have its animations stopped when it shows an unselected one.
         */
        fun bind(image: RealGameBean) {
            // 使用Glide加载图片
            val imageUrl = image.icon
            Glide.with(binding.ivImage.context)
                .load(imageUrl)
                .centerCrop()
                .into(binding.ivImage)

            // 根据 maintenance 字段控制 flStatusWh 的显示
            binding.flStatusWh.visibility =
                if (image.maintenance == 0) View.VISIBLE else View.GONE

            // 根据 status 字段控制 flStatusWkf 的显示
            binding.flStatusWkf.visibility =
                if (image.status == 0) View.VISIBLE else View.GONE

            // 根据选中状态隐藏或显示特定的布局和图片
            binding.rlPlayGame.visibility =
                if (image.isSelected) View.VISIBLE else View.GONE

            // 设置选中背景和翻转效果
            if (image.isSelected) {
                binding.rlSelectedBg.visibility = View.VISIBLE
                FlipAnimatorManager.getScaleFlipAnimator(binding.ivImage).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.ivOpen).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.rlSelectedBg, false).start()
                animationDrawable.start()
                animationDrawableOne.start()

                // The repeating tada on ivOpen starts 500 ms after the flip animations begin.
                tadaHandler.postDelayed(tadaRunnable, 500)
            } else {
                binding.rlSelectedBg.visibility = View.GONE
                // The pending tada start is removed first, so it cannot fire after the animations
                // below are stopped.
                tadaHandler.removeCallbacks(tadaRunnable)
                FlipAnimatorManager.stop(binding.rlSelectedBg)
                FlipAnimatorManager.stop(binding.ivImage)
                TadaAnimationManager.stopAnimation(binding.ivOpen)
                animationDrawable.stop()
                animationDrawableOne.stop()
            }
        }

        companion object {
            fun startTadaAnimation(holder: RealGameViewHolder) {
                TadaAnimationManager.startRepeatingTadaAnimation(holder.binding.ivOpen, 500L)
            }
        }
    }


    /**
     * This mirrors RealGameViewHolder for the horizontal layout binding, so any change to one bind
     * must be made in the other as well.
     */
    class RealGameHorizontalViewHolder(val binding: ItemHorizontalRealGameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val animationDrawable: AnimationDrawable =
            binding.ivOpen.setBackgroundResource(R.drawable.bg_real_game_button)
                .let {
                    binding.ivOpen.background as AnimationDrawable
                }

        private val animationDrawableOne: AnimationDrawable = binding.rlSelectedBg
            .drawable as AnimationDrawable

        private val tadaHandler = Handler(Looper.getMainLooper())

        private val tadaRunnable = Runnable { startTadaAnimation(this) }

        fun bind(image: RealGameBean) {
            // 使用Glide加载图片
            val imageUrl = image.icon
            Glide.with(binding.ivImage.context)
                .load(imageUrl)
                .centerCrop()
                .into(binding.ivImage)

            // 根据 maintenance 字段控制 flStatusWh 的显示
            binding.flStatusWh.visibility =
                if (image.maintenance == 0) View.VISIBLE else View.GONE

            // 根据 status 字段控制 flStatusWkf 的显示
            binding.flStatusWkf.visibility =
                if (image.status == 0) View.VISIBLE else View.GONE

            // 根据选中状态隐藏或显示特定的布局和图片
            binding.rlPlayGame.visibility =
                if (image.isSelected) View.VISIBLE else View.GONE

            // 设置选中背景和翻转效果
            if (image.isSelected) {
                binding.rlSelectedBg.visibility = View.VISIBLE
                FlipAnimatorManager.getScaleFlipAnimator(binding.ivImage).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.ivOpen).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.rlSelectedBg, false).start()
                animationDrawable.start()
                animationDrawableOne.start()
                tadaHandler.postDelayed(tadaRunnable, 500)
            } else {
                binding.rlSelectedBg.visibility = View.GONE
                tadaHandler.removeCallbacks(tadaRunnable)
                FlipAnimatorManager.stop(binding.rlSelectedBg)
                FlipAnimatorManager.stop(binding.ivImage)
                TadaAnimationManager.stopAnimation(binding.ivOpen)
                animationDrawable.stop()
                animationDrawableOne.stop()

            }
        }

        companion object {
            fun startTadaAnimation(holder: RealGameHorizontalViewHolder) {
                TadaAnimationManager.startRepeatingTadaAnimation(holder.binding.ivOpen, 500L)
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item skips binding and leaves the holder's old listeners in place.
        val image = getItem(position) ?: return
        if (holder is RealGameViewHolder) {
            holder.bind(image)
        } else if (holder is RealGameHorizontalViewHolder) {
            holder.bind(image)
        }
        // 检查status和maintenance是否都为1，如果是，则设置点击事件
        if (image.status == 1 && image.maintenance == 1) {
            holder.itemView.setOnClickListener(PairedClickListener(3, image,this))
            holder.itemView.setOnLongClickListener(DispatchLongClickListener(2, this, image))
        } else {
            // Listeners are cleared because a recycled view would otherwise keep the previous
            // tile's listeners.
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
        }
    }

    /**
     * viewType is ignored. The layout depends on DefaultContext.SCREEN_TYPE at the moment each
     * holder is created, and onBindViewHolder handles either holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (DefaultContext.SCREEN_TYPE == 0) {
            val binding = ItemRealGameBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            RealGameViewHolder(binding)
        } else {
            // SCREEN_TYPE 不为 0 时使用横向布局
            val binding = ItemHorizontalRealGameBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            RealGameHorizontalViewHolder(binding)
        }

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * onItemClick fires only for a tap on the tile that is already selected. The Boolean from
     * onItemLongClick tells the view whether the long press was consumed.
     */
    interface OnItemClickListener {
        fun onItemClick(item: RealGameBean)
        fun onItemLongClick(item: RealGameBean): Boolean
    }
}
