/*
 * Binds ranking entries into rows showing rank, a display name, score, a formatted time, an
 * optional platform label and an alternating background. Every view is set from the item during
 * binding, and a null item leaves the recycled row as it was.
 */
package com.milelix.gamepro.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.milelix.gamepro.R
import com.milelix.gamepro.bean.RankingBean
import com.milelix.gamepro.databinding.ItemRankingBinding
import com.milelix.gamepro.util.StringUtils

import com.chad.library.adapter4.BaseQuickAdapter

import com.bumptech.glide.load.engine.DiskCacheStrategy

class RankingAdapter : BaseQuickAdapter<RankingBean, RankingAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int, item: RankingBean?) {
        val binding = holder.binding
        item?.let {
            binding.tvRanking.text = it.rank.toString()
            // When is_machine is 0, the brand is prefixed, so brand "A" with nickname "B" shows
            // "A-B"; any other value shows the nickname alone.
            binding.tvNickname.text = if (it.is_machine == 0) "${it.brand_name}-${it.nickname}" else it.nickname
            binding.tvScore.text = it.score
            binding.tvTime.text = StringUtils.formatDate1(it.create_at)

            //平台不為空時，顯示
            binding.tvPlatform.isVisible = !it.platform.isNullOrEmpty()
            // Text is set only for a non-empty platform; the view is hidden otherwise, so any
            // stale text from a recycled row stays invisible.
            if (!it.platform.isNullOrEmpty()) {
                binding.tvPlatform.text = it.platform
            }

            // Even positions load bg_ranking_item and odd ones load bg_ranking_item_1, so rows
            // alternate. Memory and disk caching are both turned off, so each bind decodes the
            // drawable again.
            Glide.with(context)
                .load(if (position % 2 == 0) R.drawable.bg_ranking_item else R.drawable.bg_ranking_item_1)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.ivBg)
        }
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemRankingBinding = ItemRankingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
