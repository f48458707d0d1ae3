package com.milelix.gamepro.adapter

import android.view.View

import com.milelix.gamepro.bean.RealGameBean

/**
 * Kind 2 (RealGameAdapter) is the one constructed: the adapter first, the bean second. The other
 * adapters handle their long clicks inline.
 */
class DispatchLongClickListener(
    val kind: Int,
    val first: Any,
    val second: Any
) : View.OnLongClickListener {

  override fun onLongClick(view: View): Boolean {
    return when (kind) {
      2 -> RealGameAdapter.handleItemLongClick(first as RealGameAdapter, second as RealGameBean, view)
      else -> false
    }
  }
}
