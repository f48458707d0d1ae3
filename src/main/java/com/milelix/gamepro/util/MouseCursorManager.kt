package com.milelix.gamepro.util

import android.content.Context
import android.graphics.BitmapFactory
import android.view.MotionEvent
import android.view.PointerIcon
import android.view.View

/**
 * Holds no state. Every cursor is built or passed in by the caller.
 */
object MouseCursorManager {

    data class CursorSet(
            val normal: PointerIcon,
            val hover: PointerIcon,
            val click: PointerIcon,
            val text: PointerIcon
    )

    /**
     * 创建自定义光标
     * @param context 上下文
     * @param resourceId 光标图片资源ID
     * @return 自定义光标
     */
    fun createCustomCursor(context: Context, resourceId: Int): PointerIcon {
        /**
         * decodeResource returns null when the resource cannot be decoded. The system default
         * cursor is then returned, so the caller always gets a usable icon.
         */
        val bitmap = BitmapFactory.decodeResource(context.resources, resourceId)

        if (bitmap != null) {
            // 光标热点位于图片宽高的 1/4 处

            val iconWidth = bitmap.width / 4f
            // Example: a 64x64 image puts the hotspot at (16, 16).
            val iconHeight = bitmap.height / 4f

            return PointerIcon.create(bitmap, iconWidth,  // 热点横坐标
                iconHeight  // 热点纵坐标
            )
        }

        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT)
    }

    /**
     * 初始化自定义光标集合
     * @param context 上下文
     * @param normalCursorRes 普通状态光标资源ID
     * @param hoverCursorRes 悬停状态光标资源ID
     * @param clickCursorRes 点击状态光标资源ID
     * @param textCursorRes 文本输入状态光标资源ID
     * @return 包含所有状态光标的数据类
     */
    fun initCursors(
            context: Context, normalCursorRes: Int, hoverCursorRes: Int, clickCursorRes: Int, textCursorRes: Int
    ): CursorSet {
        // Decodes four bitmaps on every call. The argument order matches the CursorSet fields.
        return CursorSet(
            createCustomCursor(context, normalCursorRes),
            createCustomCursor(context, hoverCursorRes),
            createCustomCursor(context, clickCursorRes),
            createCustomCursor(context, textCursorRes)
        )
    }

    /**
     * 设置视图的光标
     * @param view 目标视图
     * @param pointerIcon 要设置的光标
     */
    fun setCursor(view: View, pointerIcon: PointerIcon) {
        view.pointerIcon = pointerIcon
    }

    /**
     * 处理按钮悬停事件
     * @param event 鼠标事件
     * @param view 目标视图
     * @param cursors 光标集合
     */
    fun handleButtonHoverEvent(event: MotionEvent, view: View, cursors: CursorSet) {
        // Other hover actions, such as HOVER_MOVE, leave the cursor as it is.
        when (event.action) {
            MotionEvent.ACTION_HOVER_ENTER -> setCursor(view, cursors.hover)

            MotionEvent.ACTION_HOVER_EXIT -> setCursor(view, cursors.normal)
        }
    }

    /**
     * 处理编辑框悬停事件
     * @param event 鼠标事件
     * @param view 目标视图
     * @param cursors 光标集合
     */
    fun handleEditTextHoverEvent(event: MotionEvent, view: View, cursors: CursorSet) {
        when (event.action) {
            MotionEvent.ACTION_HOVER_ENTER -> setCursor(view, cursors.text)

            MotionEvent.ACTION_HOVER_EXIT -> setCursor(view, cursors.normal)
        }
    }

    /**
     * 处理全局鼠标事件
     * @param event 鼠标事件
     * @param rootView 根视图
     * @param cursors 光标集合
     * @return 是否已处理事件
     */
    fun handleGlobalMouseEvent(event: MotionEvent, rootView: View, cursors: CursorSet): Boolean {
        // The click cursor stays until an UP or the next HOVER_MOVE restores normal. Only these
        // three actions count as handled.
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                setCursor(rootView, cursors.click)
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_HOVER_MOVE -> {
                setCursor(rootView, cursors.normal)
                true
            }

            else -> false
        }
    }
}
