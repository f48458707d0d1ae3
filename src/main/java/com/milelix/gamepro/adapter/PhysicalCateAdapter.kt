/*
 * Shows machine categories as tabs, with one position drawn as selected; that position is tracked
 * in currentPosition and starts at 0. itemSelect moves the selection and asks for only the old and
 * new rows to be rebound. onBindViewHolder compares each row's position with currentPosition to
 * choose the text color and background image.
 */
package com.milelix.gamepro.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.milelix.gamepro.R
import com.milelix.gamepro.bean.MachineCateBean
import com.milelix.gamepro.databinding.ItemPhysicalCateBinding
import com.chad.library.adapter4.BaseQuickAdapter

class PhysicalCateAdapter : BaseQuickAdapter<MachineCateBean, PhysicalCateAdapter.VH>() {

    private var currentPosition = 0

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    /**
     * Selecting the current position again does nothing. For example, starting from 0,
     * itemSelect(3) stores 3 and rebinds rows 0 and 3, so row 0 turns unselected and row 3 turns
     * selected.
     */
    fun itemSelect(position: Int) {
        val lastPosition = currentPosition
        if (position != lastPosition) {
            currentPosition = position
            notifyItemChanged(lastPosition)
            notifyItemChanged(currentPosition)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: MachineCateBean?) {
        val binding = holder.binding
        item?.let { cate ->
            val selected = currentPosition == holder.position
            binding.tvRes.text = cate.name
            binding.tvRes.setTextColor(
                Color.parseColor(
                    if (selected) "#A52300" else "#FF962F"
                )
            )

            // The backgrounds are local mipmaps loaded through Glide, swapped between the selected
            // and unselected art.
            val itemRes = if (selected) R.mipmap.bg_cate_select else R.mipmap.bg_cate_not_select
            Glide.with(context)
                .load(itemRes)
                .into(binding.ivBg)

        }
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemPhysicalCateBinding = ItemPhysicalCateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
