/*
 * Binds each element of a list to one row of the item_simple_text layout, using three
 * caller-supplied functions to produce the text for the row's three fields. PagedListDialog builds
 * a new instance for every page it shows and passes only that page's slice of items. Recycled rows
 * reuse the ViewHolder stored in their tag, so each row's child views are looked up only once.
 */
package com.milelix.gamepro.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.milelix.gamepro.R

class PagedBeanListAdapter<T>(
    private val context: Context,
    private val items: List<T>,
    private val id: (T) -> String,
    private val remark: (T) -> String,
    private val created_at: (T) -> String
) : BaseAdapter() {

    // ViewHolder 模式
    class ViewHolder {
        lateinit var tv_id: TextView
        lateinit var tv_remark: TextView
        lateinit var tv_created_at: TextView
    }

    override fun getCount(): Int = items.size
    override fun getItem(position: Int): T = items[position]
    /**
     * Row ids are just the position within this adapter's list, so they restart at zero on every
     * page.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        
        if (convertView == null) {
            // 加载简单的布局文件
            view = LayoutInflater.from(context).inflate(R.layout.item_simple_text, parent, false)
            holder = ViewHolder()
            holder.tv_id = view.findViewById(R.id.tv_id)
            holder.tv_remark = view.findViewById(R.id.tv_remark)
            holder.tv_created_at = view.findViewById(R.id.tv_created_at)
            view.tag = holder
        } else {
            view = convertView
            // The cast holds because every row this adapter inflates gets a ViewHolder tag before
            // it is returned.
            holder = view.tag as ViewHolder
        }

        val item = getItem(position)
        holder.tv_id.text = id(item)
        holder.tv_remark.text = remark(item)
        holder.tv_created_at.text = created_at(item)
        
        return view
    }
}
