/*
 * Shows game categories as rows whose only text is the category name, and passes taps on a row to
 * one optional listener. Lists given to ListAdapter are diffed with the comparator in the
 * companion: rows match by id and are rebound only when the whole beans differ.
 */
package com.milelix.gamepro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.bean.GameTypeBean
import com.milelix.gamepro.databinding.ItemGameTypeBinding

class GameTypeAdapter : ListAdapter<GameTypeBean, GameTypeAdapter.TypeViewHolder>(CATEGORY_COMPARATOR) {
    /**
     * Null until setOnItemClickListener is called, so taps before that do nothing; the click
     * handlers read this field at tap time, so a listener set after binding is still used.
     */
    private var listener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        val item = getItem(position)
        item?.let { bean ->
            holder.bind(bean)
            // Set again on every bind so that a recycled row reports the bean it shows now, not
            // the one it showed before.
            holder.itemView.setOnClickListener {
                listener?.onItemClick(bean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val binding = ItemGameTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TypeViewHolder(binding)
    }

    class TypeViewHolder(private val binding: ItemGameTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GameTypeBean) {
            binding.tvGameType.text = item.name
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: GameTypeBean)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    companion object {
        private val CATEGORY_COMPARATOR: DiffUtil.ItemCallback<GameTypeBean> = object : DiffUtil.ItemCallback<GameTypeBean>() {
            override fun areItemsTheSame(oldItem: GameTypeBean, newItem: GameTypeBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: GameTypeBean, newItem: GameTypeBean): Boolean {
                return oldItem == newItem
            }
        }
    }
}
