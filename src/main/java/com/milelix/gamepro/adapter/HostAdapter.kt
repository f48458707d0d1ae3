/*
 * Binds a list of line entries, each showing a name and one of two icons. The status field decides
 * which icon is shown and the color of the name, and isSelected sets the selected state of the
 * second icon.
 */
package com.milelix.gamepro.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.milelix.gamepro.bean.HostBean
import com.milelix.gamepro.databinding.ItemHostBinding
import com.chad.library.adapter4.BaseQuickAdapter

class HostAdapter : BaseQuickAdapter<HostBean, HostAdapter.VH>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // The binding is inflated by the default argument of VH, so only the parent has to be
        // passed.
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: HostBean?) {
        val binding = holder.binding
        item?.let {
            // Status 0 shows ivDefault and hides ivSelect; any other status does the reverse. So
            // isSelected only has a visible effect when status is not 0.
            binding.ivDefault.visibility =
                if (it.status == 0) View.VISIBLE else View.GONE
            binding.ivSelect.visibility =
                if (it.status == 0) View.GONE else View.VISIBLE
            binding.ivSelect.isSelected = it.isSelected
            // A null or empty name falls back to the fixed placeholder text.
            binding.tvHost.text =
                if (it.name?.isNotEmpty() == true) it.name else "未知線路"
            // Status 0 pairs the default icon with purple text; every other status uses white
            // text.
            binding.tvHost.setTextColor(
                (if (it.status == 0)
                    Color.parseColor("#8241E5")
                    else Color.parseColor("#FFFFFF")
                )
            )
        }
    }


    class VH(
        parent: ViewGroup,
        val binding: ItemHostBinding = ItemHostBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
