/*
 * Shows messages either as a SingletonDialog with a confirm callback or as a centred custom toast
 * built from R.layout.toast_message. Both dialog overloads catch any exception from building or
 * showing the dialog, so callers never see a failure. The first overload drops the exception
 * silently, and the second prints it.
 */
package com.milelix.gamepro.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.milelix.gamepro.R
import com.milelix.gamepro.ui.dialog.SingletonDialog

/**
 * 全局弹框工具类
 */
object DialogUtils {
    fun showMessageDialog(context: Context, title: String, content: String) {
        try {
            // Passes an empty lambda, so confirming runs no extra action.
            SingletonDialog(context, title, content) {}
                .show()
        } catch (e: Exception) {
        }
    }

    // @param confirmListener 确认按钮点击监听
    fun showMessageDialog(context: Context, title: String, content: String, confirmListener: () -> Unit) {
        try {
            SingletonDialog(context, title, content, confirmListener)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showMsgToast(context: Context, title: String, content: String) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root layout params in toast_message are not applied.
        val view = inflater.inflate(R.layout.toast_message, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvTitle.text = title;
        tvContent.text = content
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = toast.duration
        toast.view = view // 设置内容
        toast.show()
    }
}
