/*
 * Base page for every screen: each time a page resumes it records itself as
 * ActivityManager.currentActivity, so that field always holds the page resumed most recently.
 */
package com.milelix.gamepro.base

import androidx.appcompat.app.AppCompatActivity
import com.milelix.gamepro.util.ActivityManager

/**
 * 所有页面的基类。子类在 setContentView 之后自己按顺序调用 initView / initData。
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun initView()

    abstract fun initData()

    override fun onResume() {
        super.onResume()
        ActivityManager.currentActivity = this
    }
}
