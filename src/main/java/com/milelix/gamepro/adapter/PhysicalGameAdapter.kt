/*
 * Binds machine games into cards showing the name, a poster loaded by Glide, the category ratio
 * and machine counts, all taken straight from each MachineLabelBean. Nothing is kept between
 * binds, and every field is written again on each call.
 */
package com.milelix.gamepro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.milelix.gamepro.bean.MachineLabelBean
import com.milelix.gamepro.databinding.ItemPhysicalGameBinding
import com.chad.library.adapter4.BaseQuickAdapter

class PhysicalGameAdapter : BaseQuickAdapter<MachineLabelBean, PhysicalGameAdapter.VH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: MachineLabelBean?) {
        val binding = holder.binding
        item?.let { game ->

            binding.tvName.text = game.name
            Glide.with(context)
                .load(game.picture_url)
                .into(binding.ivPoster)
            // Without a category, the ratio falls back to 1:1.
            binding.tvRatio.text = if (game.machine_cate!=null
               ) game.machine_cate.ratio_x_y else "1:1"
            binding.tvTianjinNumber.text = game.courtyard
            // The point value is shown with the 分 suffix.
            binding.tvTurnPointNumber.text = "${game.point}分"
            binding.tvTotalNumber.text = game.total_machine.toString()
            // Free machines are the total minus those in use: 10 total and 7 in use shows 3.
            // Nothing clamps the result, so more in use than the total shows a negative number.
            binding.tvEmptyNumber.text =
                (game.total_machine - game.use_machine).toString()
        }
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemPhysicalGameBinding = ItemPhysicalGameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
