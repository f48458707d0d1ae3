/*
 * Shows game categories as a tab list with one highlighted row, tracked by selectedPosition and
 * starting at the first row. ListAdapter diffs each submitted list, matching rows by id and
 * comparing contents by equality. A tap moves the highlight through setSelectedPosition, which
 * rebinds only the old and new rows, then passes the tapped item to the registered listener.
 */
package com.milelix.gamepro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.R
import com.milelix.gamepro.bean.GameCategoryBean
import com.milelix.gamepro.databinding.ItemCategoryBinding

class CategoryAdapter :
    ListAdapter<GameCategoryBean, CategoryAdapter.CategoryViewHolder>(CATEGORY_COMPARATOR) {

    interface OnItemClickListener {
        fun onItemClick(item: GameCategoryBean)
    }

    private var listener: OnItemClickListener? = null
    /**
     * Index into the current list; a negative value leaves no row highlighted, since no bound
     * position equals it and setSelectedPosition skips refreshing negative indexes.
     */
    private var selectedPosition = 0 // 默认选中第一个

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setSelectedPosition(pos: Int) {
        // Example: moving from 2 to 5 rebinds only rows 2 and 5; passing the current value does
        // nothing.
        if (pos != selectedPosition) {
            val oldSelected = selectedPosition
            selectedPosition = pos

            if (oldSelected >= 0) {
                notifyItemChanged(oldSelected) // 刷新取消选中的项
            }
            if (pos >= 0) {
                notifyItemChanged(pos) // 刷新新选中的项
            }
        }
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        item?.let {
            // 绑定基础数据
            holder.bind(it)

            // 根据选中状态设置背景
            if (position == selectedPosition) {
                // Both branches set a background because holders are reused and would otherwise
                // keep another row's highlight.
                holder.itemView.setBackgroundResource(R.drawable.tab_on)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.tab_off)
            }

            // 处理点击
            holder.itemView.setOnClickListener {
                // Uses the holder's current adapter position. The listener is called on
                // every click, even if the row is already selected.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION && currentPosition != selectedPosition) {
                    setSelectedPosition(currentPosition)
                }
                // Passes the item captured at bind time rather than re-reading it from the current
                // position.
                listener?.onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryViewHolder {
        val binding = ItemCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    class CategoryViewHolder(private val binding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GameCategoryBean) {
            binding.tvCategory.text = item.name
        }
    }

    companion object {
        private val CATEGORY_COMPARATOR = object : DiffUtil.ItemCallback<GameCategoryBean>() {
            override fun areItemsTheSame(
                oldItem: GameCategoryBean,
                newItem: GameCategoryBean
            ): Boolean {
                // Rows with the same id count as the same row, so a renamed category is updated in
                // place rather than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: GameCategoryBean,
                newItem: GameCategoryBean
            ): Boolean {
                // Uses GameCategoryBean's equals to decide whether a matched row must be rebound.
                return oldItem == newItem
            }
        }
    }
}
