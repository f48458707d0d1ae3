/*
 * Shows games in one of two item layouts, chosen from a screen-type flag when each holder is
 * created, and keeps at most one game selected by rebuilding the list with copies. A tap on an
 * available, unselected game makes it the only selected one. A tap on the already selected game
 * reaches the listener, at most once every two seconds. A selected row starts flip animations and,
 * half a second later, a repeating tada on its go-to-game icon; rebinding or recycling the row
 * stops them.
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
import com.milelix.gamepro.animation.FlipAnimatorManager
import com.milelix.gamepro.animation.TadaAnimationManager
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.bean.GameBean
import com.milelix.gamepro.databinding.ItemHorizontalGameBinding
import com.milelix.gamepro.databinding.ItemImageBinding

class GameAdapter : ListAdapter<GameBean, RecyclerView.ViewHolder>(GAME_COMPARATOR) {

    companion object {
        private val GAME_COMPARATOR = object : DiffUtil.ItemCallback<GameBean>() {
            override fun areItemsTheSame(oldItem: GameBean, newItem: GameBean): Boolean {
                // 比较唯一标识符
                return oldItem.id == newItem.id
            }

            // Only these three fields decide whether a row is rebound, so a change to any other
            // field of a game with the same id leaves its row as drawn. Because isSelected is one
            // of them, a selection change rebinds both the old and the new selected rows.
            override fun areContentsTheSame(oldItem: GameBean, newItem: GameBean): Boolean {
                // 比较用于 UI 展示或业务逻辑的关键字段
                return oldItem.platform_game == newItem.platform_game &&
                        oldItem.isSelected == newItem.isSelected &&
                        oldItem.maintenanceStatus == newItem.maintenanceStatus
            }
        }
    }
    
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Time of the last click that reached the listener; starting at 0 lets the first click
     * through. A dropped click returns before this is updated.
     */
    private var lastClickTime = 0L
    private val debounceTime = 2000L


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        when (holder) {
            is GameViewHolder -> holder.bind(item)
            is GameHorizontalViewHolder -> holder.bind(item)
        }
        // The listeners capture the item bound here. A selection change rebinds the row (see
        // areContentsTheSame), so the next tap sees the updated isSelected.
        holder.itemView.setOnClickListener { handleItemClick(item) }
        holder.itemView.setOnLongClickListener { handleItemLongClick(item) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored. SCREEN_TYPE is read each time a holder is created: 0 gives the
        // image layout and any other value the horizontal one. Holders that already exist keep
        // their layout.
        return if (DefaultContext.SCREEN_TYPE == 0) {
            GameViewHolder(ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            GameHorizontalViewHolder(ItemHorizontalGameBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }


    /**
     * Stops animations, removes the pending tada post, and resets transforms and overlays, so a
     * reused holder starts blank.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is GameViewHolder    -> holder.cleanup()
            is GameHorizontalViewHolder -> holder.cleanup()
        }
    }

    private var listener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    private fun handleItemClick(item: GameBean) {
        // Taps on a game with any other status are ignored; bind shows the maintenance badge for
        // status 0.
        if (item.maintenanceStatus == 1) {
            if (!item.isSelected){
                selectOnly(item.id)
            }else{
                val currentTime = System.currentTimeMillis()
                // Example: if a click was delivered at t=10000, a tap at 11500 is dropped (1500 <=
                // 2000), and a tap at 12100 goes through because 12100 - 10000 = 2100.
                if (currentTime - lastClickTime <= debounceTime) return
                lastClickTime = currentTime
                listener?.onItemClick(item)
            }
        }
    }
    /**
     * Returns false, leaving the event unconsumed, when the game isn't status 1 or no listener is
     * set.
     */
    private fun handleItemLongClick(item: GameBean): Boolean {
        if (item.maintenanceStatus == 1) {
            return listener?.onItemLongClick(item) ?: false
        }
        return false
    }

    /** 只选一个，其它全部 isSelected = false */
    private fun selectOnly(id: Int) {
        // Copies every game with isSelected true only where the id matches. The result has one
        // selected game, several if ids repeat, or none if the id is absent.
        val newList = currentList.map { g ->
            g.copy(isSelected = g.id == id)
        }
        submitSelection(newList)      // 刷新 UI
    }

    /** 一次性提交整表 */
    private fun submitSelection(list: List<GameBean>) {
        // Posting instead of calling submitList inside the click callback moves the diff and
        // rebinds to a later main-thread message.
        mainHandler.post { submitList(list) }
    }

    interface OnItemClickListener {
        fun onItemClick(item: GameBean)
        fun onItemLongClick(item: GameBean): Boolean
    }
    class GameViewHolder(private val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each holder owns its own handler and a single runnable instance, so removeCallbacks in
         * cleanupTemp matches exactly the tada post made by bind.
         */
        private val tadaHandler = Handler(Looper.getMainLooper())
        private val tadaRunnable = Runnable { runTadaAnimation() }
        /**
         * Null when the background drawable isn't an AnimationDrawable; the start and stop calls
         * below are then skipped.
         */
        private val animationDrawable = binding.rlSelectedBg.drawable as? AnimationDrawable

        private fun cleanupTemp() {
            // 清理动画
            FlipAnimatorManager.stop(binding.ivImage)
            FlipAnimatorManager.stop(binding.rlSelected)
            FlipAnimatorManager.stop(binding.rlSelectedBg)
            TadaAnimationManager.stopAnimation(binding.ivGotoGame)
            animationDrawable?.takeIf { it.isRunning }?.stop()
            // 清理Handler回调
            try {
                // The holder's own handler holds the post, so it is removed whether or not the
                // view is attached.
                tadaHandler.removeCallbacks(tadaRunnable)
            } catch (e: Exception) {
                // Handler操作异常
            }
        }

        fun cleanup() {
            cleanupTemp()
            resetViewProperties()
            // 重置状态
            binding.rlSelected.visibility = View.GONE
            binding.rlSelectedBg.visibility = View.GONE
            binding.flStatusWh.visibility = View.GONE
            binding.ivIshot.visibility = View.GONE
        }

        /**
         * Puts the four animated views back to scale 1, no rotation, full alpha and no offset,
         * whatever state a stopped animation left them in.
         */
        private fun resetViewProperties() {
            listOf(binding.ivImage, binding.rlSelected, binding.rlSelectedBg, binding.ivGotoGame)
                .forEach { view ->
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                    view.rotation = 0.0f
                    view.alpha = 1.0f
                    view.translationX = 0.0f
                    view.translationY = 0.0f
                }
        }

        fun bind(item: GameBean) {
            // Runs first, so a holder rebound while selected doesn't keep old animations or stack
            // a second delayed tada post.
            cleanupTemp()

            // 绑定数据
            Glide.with(binding.ivImage.context).load(item.platform_game.logo).into(binding.ivImage)
            binding.tvGameName.text = item.platform_game.name
            // The badge shows for maintenanceStatus 0, a status whose taps handleItemClick
            // ignores. The hot icon shows only when hot is 1.
            binding.flStatusWh.visibility = if (item.maintenanceStatus == 0) View.VISIBLE else View.GONE
            binding.ivIshot.visibility = if (item.platform_game.hot == 1) View.VISIBLE else View.GONE

            if (item.isSelected) {
                binding.rlSelected.visibility = View.VISIBLE
                binding.rlSelectedBg.visibility = View.VISIBLE

                FlipAnimatorManager.getScaleFlipAnimator(binding.ivImage).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.rlSelected, false).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.rlSelectedBg, false).start()

                animationDrawable?.takeIf { !it.isRunning }?.start()

                // The tada starts 500 ms after the flip animators. cleanupTemp removes this post
                // if the holder is rebound or recycled first.
                tadaHandler.postDelayed(tadaRunnable, 500)
            } else {
                binding.rlSelected.visibility = View.GONE
                binding.rlSelectedBg.visibility = View.GONE
            }
        }

        private fun runTadaAnimation() {
            TadaAnimationManager.startRepeatingTadaAnimation(binding.ivGotoGame, 500L)
        }
    }

    /**
     * Has the same lifecycle as GameViewHolder but uses the horizontal layout and sets no game
     * name text.
     */
    class GameHorizontalViewHolder(private val binding: ItemHorizontalGameBinding) : RecyclerView.ViewHolder(binding.root) {
        private val tadaHandler = Handler(Looper.getMainLooper())
        private val tadaRunnable = Runnable { runTadaAnimation() }
        private val animationDrawable = binding.rlSelectedBg.drawable as? AnimationDrawable

        private fun cleanupTemp() {
            FlipAnimatorManager.stop(binding.ivImage)
            FlipAnimatorManager.stop(binding.rlSelected)
            FlipAnimatorManager.stop(binding.rlSelectedBg)
            TadaAnimationManager.stopAnimation(binding.ivGotoGame)
            animationDrawable?.takeIf { it.isRunning }?.stop()
            try {
                tadaHandler.removeCallbacks(tadaRunnable)
            } catch (_: Exception) { }
        }

        fun cleanup() {
            cleanupTemp()
            resetViewProperties()
            binding.rlSelected.visibility = View.GONE
            binding.rlSelectedBg.visibility = View.GONE
            binding.flStatusWh.visibility = View.GONE
            binding.ivIshot.visibility = View.GONE
        }

        private fun resetViewProperties() {
            listOf(binding.ivImage, binding.rlSelected, binding.rlSelectedBg, binding.ivGotoGame)
                .forEach { v -> v.scaleX = 1f; v.scaleY = 1f; v.rotation = 0f; v.alpha = 1f; v.translationX = 0f; v.translationY = 0f }
        }

        fun bind(item: GameBean) {
            cleanupTemp()
            Glide.with(binding.ivImage.context).load(item.platform_game.logo).into(binding.ivImage)
            binding.flStatusWh.visibility = if (item.maintenanceStatus == 0) View.VISIBLE else View.GONE
            binding.ivIshot.visibility = if (item.platform_game.hot == 1) View.VISIBLE else View.GONE
            if (item.isSelected) {
                binding.rlSelected.visibility = View.VISIBLE
                binding.rlSelectedBg.visibility = View.VISIBLE
                FlipAnimatorManager.getScaleFlipAnimator(binding.ivImage).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.rlSelected, false).start()
                FlipAnimatorManager.getScaleFlipAnimator(binding.rlSelectedBg, false).start()
                animationDrawable?.takeIf { !it.isRunning }?.start()
                tadaHandler.postDelayed(tadaRunnable, 500)
            } else {
                binding.rlSelected.visibility = View.GONE
                binding.rlSelectedBg.visibility = View.GONE
            }
        }
        private fun runTadaAnimation() = TadaAnimationManager.startRepeatingTadaAnimation(binding.ivGotoGame, 500L)
    }
}
