/*
 * Keeps the ids of selected g_2 views in a set, along with a map from id to g_2 that is used to
 * find the entry to clear when a new id is checked. check and uncheck update the set and the
 * view's isChecked together, and getCheckedIds reports set members in a ViewGroup's child order.
 * The second constructor stores a context, a name and a ChipCallback in the same untyped fields,
 * so the set-based methods need an instance built with the first constructor.
 */
package app.db

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.IdRes
import app.action.CompositeHelper
import callbacks.ChipCallback
import com.google.android.material.chip.ChipGroup
import com.google.android.material.internal.g_2
import presenter.PresenterRef
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * 类描述：管理一组 Chip 的选中状态；另一个构造方法只保存上下文、名称、回调和两个开关
 */
@Suppress("UNCHECKED_CAST")
class ChipSelectionState {
    val container: Any
    val selectedIds: Serializable?
    var callback: Any? = null
    /**
     * When this is false, getCheckedId returns -1, so check looks up key -1 instead of a previous
     * entry.
     */
    var singleSelection = false
    var isCheckable = false

    constructor() {
        container = HashMap<Int, g_2>()
        selectedIds = HashSet<Int>()
    }

    constructor(context: Context, name: String?, type: ChipCallback, animatable: Boolean, checkable: Boolean) {
        container = context
        selectedIds = name
        callback = type
        singleSelection = animatable
        isCheckable = checkable
    }

    fun check(chip: g_2): Boolean {
        val id = chip.id
        val ids = selectedIds as HashSet<Int>
        if (ids.contains(id)) return false

        (container as HashMap<Int, g_2>).also { map -> map[getCheckedId()]?.also { uncheck(it, false) } }

        val added = ids.add(id)
        if (!chip.isChecked) chip.isChecked = true

        return added
    }

    fun uncheck(chip: g_2, notifyChange: Boolean): Boolean {
        val id = chip.id
        val ids = selectedIds as HashSet<Int>
        if (!ids.contains(id)) return false

        // With notifyChange set, the last selected id is kept. For example, with the set {5},
        // uncheck(chip 5, true) re-checks the view and returns false.
        if (notifyChange && ids.size == 1 && ids.contains(id)) {
            chip.isChecked = true
            return false
        }

        val removed = ids.remove(id)
        if (chip.isChecked) chip.isChecked = false

        return removed
    }

    @IdRes
    fun getCheckedId(): Int {
        if (singleSelection) {
            val ids = selectedIds as HashSet<Int>
            if (ids.isNotEmpty()) return ids.iterator().next()
        }
        return -1
    }

    fun notifyChanged() {
        (callback as CompositeHelper?)?.also { callback ->
            HashSet(selectedIds as HashSet<Int>)
            val chipGroup = callback.target as ChipGroup
            val listener = chipGroup.onCheckedStateChangeListener
            if (listener != null) {
                chipGroup.checkableGroup.getCheckedIds(chipGroup)
                val owner = (listener as PresenterRef).target as ChipGroup
                if (owner.checkableGroup.singleSelection) {
                    owner.getCheckedChipId()
                    // 单选回调为空，直接抛出空指针
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Works on a copy of the set. For example, children with ids 3, 7 and 9 and the set {9, 3}
     * give [3, 9]. Ids with no matching child are dropped.
     */
    fun getCheckedIds(group: ViewGroup): ArrayList<Int> {
        val checkedSet = HashSet<Int>(selectedIds as HashSet<Int>)
        val currentCheckedIds = ArrayList<Int>()

        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is g_2 && checkedSet.contains(child.id)) currentCheckedIds.add(child.getId())
        }

        return currentCheckedIds
    }
}
