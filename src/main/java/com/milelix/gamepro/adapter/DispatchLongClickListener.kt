package com.milelix.gamepro.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.milelix.gamepro.bean.GameBean
import com.milelix.gamepro.bean.PhysicalGameTypeBean
import com.milelix.gamepro.bean.RealGameBean

import listadapter.BaseListAdapter

/**
 * kind picks both the handler and the order of first and second. Kind 0 takes the bean first, and
 * kinds 1 and 2 take the adapter first. Wrong types throw on the cast.
 */
class DispatchLongClickListener(
    val kind: Int,
    val first: Any,
    val second: Any
) : View.OnLongClickListener {

  override fun onLongClick(view: View): Boolean {
    return when (kind) {
      0 -> GameAdapter.dispatchItemLongClick(first as GameBean, second as GameAdapter, view)
      1 -> PhysicalGameTypeAdapter.handleItemLongClick(first as PhysicalGameTypeAdapter, second as PhysicalGameTypeBean, view)
      2 -> RealGameAdapter.handleItemLongClick(first as RealGameAdapter, second as RealGameBean, view)
      else -> {
        val holder = first as RecyclerView.ViewHolder
        val adapter = second as BaseListAdapter<*>
        val position = holder.bindingAdapterPosition
        // A holder no longer bound has no position, and the long press is then not consumed.
        if (position != RecyclerView.NO_POSITION) {
          adapter.onItemChildLongClick(view, position)
        } else {
          false
        }
      }
    }
  }
}
