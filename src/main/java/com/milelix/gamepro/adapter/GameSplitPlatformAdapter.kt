/*
 * Renders a tab strip of game categories, highlighting one position with tab_on and the rest with
 * tab_off. The highlighted index lives in selectedPosition and starts at 0. Taps or
 * setSelectedPosition move it, and only the old and new rows are then rebound. Every tap also
 * forwards its category to the listener.
 */
package com.milelix.gamepro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.R
import com.milelix.gamepro.bean.GameTypeBean
import com.milelix.gamepro.databinding.ItemSplitGamePlatformBinding

class GameSplitPlatformAdapter : ListAdapter<GameTypeBean, GameSplitPlatformAdapter.CategoryViewHolder>(CATEGORY_COMPARATOR) {
    
    companion object {
        private val CATEGORY_COMPARATOR = object : DiffUtil.ItemCallback<GameTypeBean>() {
            override fun areItemsTheSame(oldItem: GameTypeBean, newItem: GameTypeBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: GameTypeBean, newItem: GameTypeBean): Boolean {
                // Relies on the item's equals, so any difference it reports causes a rebind.
                return oldItem == newItem
            }
        }
    }

    private var listener: OnItemClickListener? = null
    /**
     * An index into the current list, not an id. A negative value matches no position, so no tab
     * is highlighted.
     */
    private var selectedPosition = 0

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setSelectedPosition(pos: Int) {
        if (pos == selectedPosition) return
        val old = selectedPosition
        selectedPosition = pos
        // Example: moving from 2 to 5 rebinds rows 2 and 5 only. Moving to -1 rebinds just the old
        // row, leaving no tab highlighted.
        if (old >= 0) notifyItemChanged(old)
        if (pos >= 0) notifyItemChanged(pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemSplitGamePlatformBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item)
        // Both branches set the background because holders are reused and would otherwise keep a
        // previous row's state.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.tab_on)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.tab_off)
        }
        // The position is read at tap time. The listener fires on every tap, including a tap on
        // the tab that is already selected.
        holder.itemView.setOnClickListener {
            val current = holder.adapterPosition
            // adapterPosition is NO_POSITION while the row is being removed or awaiting layout;
            // the selection is then left alone.
            if (current != RecyclerView.NO_POSITION && current != selectedPosition) setSelectedPosition(current)
            listener?.onItemClick(item)
        }
    }

    class CategoryViewHolder(private val binding: ItemSplitGamePlatformBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GameTypeBean) {
            binding.tvCategory.text = item.name
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: GameTypeBean)
    }
}
