/*
 * Binds PhysicalBean entries into dialog rows that show a code, an online-status label and an
 * enter-game icon. The icon's enabled state and image follow the online_status and gaming fields.
 * One view holder type is inflated per row. Binding sets every view from the item and skips a null
 * item.
 */
package com.milelix.gamepro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.milelix.gamepro.R
import com.milelix.gamepro.bean.PhysicalBean
import com.milelix.gamepro.databinding.ItemPhysicalGameDialogBinding

import com.chad.library.adapter4.BaseQuickAdapter

class PhysicalGameDialogAdapter : BaseQuickAdapter<PhysicalBean, PhysicalGameDialogAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: PhysicalBean?) {
        val binding = holder.binding
        item?.let {
            binding.tvCode.text = it.code
            // The offline label appears only for online_status "-1"; any other value, including
            // "0" or null, shows the in-game label.
            binding.tvStatus.let { tv ->
                tv.text = when (it.online_status) {
                    "-1" -> "已離線" //已離線
                    else -> "遊戲中"//遊戲中
                }
            }
            // The overlay shows when the entry is offline or gaming, so online_status "0" with
            // gaming 0 leaves it hidden.
            binding.clGaming.isVisible = it.online_status == "-1" || it.gaming == 1
            with(binding.ivEnterGame) {
                // The icon is enabled only when online_status is exactly "1" and gaming is not 1.
                // For example, "1" with gaming 1 is disabled, and "0" with gaming 0 is disabled.
                isEnabled = !(it.online_status != "1" || it.gaming == 1)

            }
            // The image is chosen with the same condition as isEnabled. The enabled state loads
            // icon_into_physical_game and the disabled state loads icon_into_physical_game_enable.
            Glide.with(context).load(if (!(it.online_status != "1" || it.gaming == 1)) R.mipmap.icon_into_physical_game else R.mipmap.icon_into_physical_game_enable).into(binding.ivEnterGame)
        }
    }

    /**
     * The binding is inflated with the parent's context but not attached, so RecyclerView adds the
     * root view itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemPhysicalGameDialogBinding = ItemPhysicalGameDialogBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
