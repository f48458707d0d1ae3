/*
 * Lists score options and highlights at most one of them by its adapter position. A tap reads the
 * row's current position, moves the highlight if it changed, and then always calls the registered
 * listener with that item. The highlight is an index, not a flag on the bean, so after a new list
 * is submitted it stays on whatever item now sits at that index until resetSelectedPosition clears
 * it.
 */
package com.milelix.gamepro.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.milelix.gamepro.R
import com.milelix.gamepro.bean.ScoreOptionBean
import com.milelix.gamepro.databinding.ItemScoreOptionBinding

class ScoreOptionAdapter : ListAdapter<ScoreOptionBean, ScoreOptionAdapter.ScoreOptionViewHolder>(
    CATEGORY_COMPARATOR
) {

    private var selectedPosition: Int = -1

    private var listener: OnItemClickListener? = null

    companion object {
        /**
         * Options are matched by value, so two options with the same value count as the same row.
         */
        private val CATEGORY_COMPARATOR = object : DiffUtil.ItemCallback<ScoreOptionBean>() {
            override fun areItemsTheSame(
                oldItem: ScoreOptionBean,
                newItem: ScoreOptionBean
            ): Boolean {
                return oldItem.value == newItem.value
            }

            override fun areContentsTheSame(
                oldItem: ScoreOptionBean,
                newItem: ScoreOptionBean
            ): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * The listener runs even when the tapped row is already selected, so a repeat tap is still
         * reported.
         */
        @JvmStatic
        fun handleItemClick(
            position: Int,
            adapter: ScoreOptionAdapter,
            item: ScoreOptionBean,
            view: View
        ) {

            if (position != adapter.selectedPosition) {
                adapter.setSelectedPosition(position)
            }

            adapter.listener?.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreOptionViewHolder {
        val binding = ItemScoreOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScoreOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScoreOptionViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item)

        // Both backgrounds are set explicitly, because a recycled row could otherwise keep the
        // highlight from its previous position.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.view_bg3)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.view_bg1)
        }

        holder.itemView.setOnClickListener { v ->
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                handleItemClick(pos, this, getItem(pos), v)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: ScoreOptionBean)
    }

    class ScoreOptionViewHolder(
        private val binding: ItemScoreOptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: ScoreOptionBean) {
            binding.tvScore.text = item.label
        }
    }


    /**
     * Only the old and new rows are redrawn. For example, moving from 2 to 5 notifies rows 2 and
     * 5. Passing -1 clears the highlight and redraws only the previous row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(pos: Int) {
        if (pos != selectedPosition) {
            val previousPosition = selectedPosition
            selectedPosition = pos

            // 更新之前选中的项的背景
            if (previousPosition >= 0) {
                notifyItemChanged(previousPosition)
            }

            // 更新当前选中的项的背景
            if (pos >= 0) {
                notifyItemChanged(pos)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetSelectedPosition() {
        selectedPosition = -1
        notifyDataSetChanged()
    }
}
