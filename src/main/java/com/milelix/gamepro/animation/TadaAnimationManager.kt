/*
 * Plays a "tada" wobble on ImageViews through the view Animation API, either once or on a loop: a
 * shrink pulse combined with a small left-right tilt. Every call builds a fresh AnimationSet in
 * createTadaAnimationSet, with all timings derived from one duration. Looping uses a main-thread
 * Handler, where a per-view Runnable plays one set and its end listener posts the same Runnable
 * again after the interval. animationTasks keeps that Runnable so that stopAnimation can remove
 * it.
 */
package com.milelix.gamepro.animation

import android.os.Handler
import android.os.Looper
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

object TadaAnimationManager {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds at most one Runnable per view, because startRepeatingTadaAnimation stops any earlier
     * loop before storing a new one.
     */
    private val animationTasks = mutableMapOf<ImageView, Runnable>()

    // 动画持续时间常量
    const val DURATION_NORMAL = 1000L
    const val DURATION_FAST = 600L
    const val DURATION_FASTER = 400L
    const val DURATION_SLOW = 2000L

    /**
     * 启动Tada动画
     * @param imageView 目标ImageView
     */
    fun startTadaAnimation(imageView: ImageView) {
        startTadaAnimation(imageView, DURATION_NORMAL)
    }

    /**
     * 启动Tada动画（可自定义持续时间）
     * @param imageView 目标ImageView
     * @param duration 动画持续时间（毫秒）
     */
    fun startTadaAnimation(imageView: ImageView, duration: Long) {
        val animationSet = createTadaAnimationSet(duration)
        imageView.startAnimation(animationSet)
    }

    /**
     * 创建Tada动画组合
     * @param duration 动画总持续时间
     * @return 组合好的AnimationSet
     */
    private fun createTadaAnimationSet(duration: Long): AnimationSet {
        // Sharing the set's interpolator makes every child run at linear speed.
        val animationSet = AnimationSet(true).apply {
            interpolator = LinearInterpolator()
        }

        // 缩放动画
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.9f, 1.0f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // This is set up as three runs of duration / 3, one plus repeatCount 2, alternating
            // direction. Together they span the whole duration, and for 1000 ms each run is 333
            // ms.
            this.duration = duration / 3
            repeatCount = 2
            repeatMode = Animation.REVERSE
        }

        //左右摇晃
        // 第一次左倾（0°→-3°）
        val rotate1 = RotateAnimation(
            0f, -3f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            this.duration = duration / 6 // 动画时长
        }
        // 第二次右倾（-3°→+3°）
        val rotate2 = RotateAnimation(
            -3f, 3f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            this.duration = duration / 3
            // For 1000 ms, integer division gives rotate1 0–166 ms, rotate2 166–499 ms and rotate3
            // 500–666 ms, so the tilt is timed to end within the first two thirds.
            this.startOffset = duration / 6
        }
        // 第三次回正（+3°→0°）
        val rotate3 = RotateAnimation(
            3f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            this.duration = duration / 6
            this.startOffset = duration / 2
        }


        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(rotate1)
        animationSet.addAnimation(rotate2)
        animationSet.addAnimation(rotate3)


        // 动画结束后恢复原始状态
        animationSet.fillAfter = false

        return animationSet
    }

    /**
     * 循环播放Tada动画（可自定义间隔时间）
     * @param imageView 目标ImageView
     * @param duration 单次动画持续时间
     * @param intervalMillis 动画间隔时间（毫秒）
     */
    @JvmStatic
    fun startRepeatingTadaAnimation(imageView: ImageView, duration: Long = 1000L, intervalMillis: Long = 2000L) {
        stopAnimation(imageView)

        val runnable = object : Runnable {

            override fun run() {
                // Passing this gives the step the same Runnable that is stored in animationTasks,
                // so the rescheduled post can still be found and removed.
                startRepeatingTadaAnimationStep(duration, imageView, this, intervalMillis)
            }
        }

        animationTasks[imageView] = runnable
        handler.post(runnable)
    }

    // 辅助函数：播放一次动画，结束后再次调度
    private fun startRepeatingTadaAnimationStep(
        duration: Long,
        imageView: ImageView,
        ref: Runnable,
        intervalMillis: Long
    ) {
        val animationSet = createTadaAnimationSet(duration)

        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // 动画结束后延迟执行下一次
                handler.postDelayed(ref, intervalMillis)
            }
        })

        imageView.startAnimation(animationSet)
    }


    /**
     * 循环播放Tada动画（较快速度，默认间隔2秒）
     */
    fun startRepeatingTadaAnimationFast(imageView: ImageView, intervalMillis: Long = 2000) {
        startRepeatingTadaAnimation(imageView, DURATION_FAST, intervalMillis)
    }

    /**
     * 循环播放Tada动画（更快速度，默认间隔2秒）
     */
    fun startRepeatingTadaAnimationFaster(imageView: ImageView, intervalMillis: Long = 2000) {
        startRepeatingTadaAnimation(imageView, DURATION_FASTER, intervalMillis)
    }

    /**
     * 停止指定ImageView的动画
     */
    @JvmStatic
    fun stopAnimation(imageView: ImageView) {
        imageView.clearAnimation()
        // removeCallbacks comes after clearAnimation, so if clearing the running set fires the end
        // listener, the post it makes is removed as well.
        animationTasks[imageView]?.let {
            handler.removeCallbacks(it)
            animationTasks.remove(imageView)
        }
    }

    /**
     * 快速单次动画（使用默认较快速度）
     */
    fun startTadaAnimationFast(imageView: ImageView) {
        startTadaAnimation(imageView, DURATION_FAST)
    }

    /**
     * 更快速单次动画
     */
    fun startTadaAnimationFaster(imageView: ImageView) {
        startTadaAnimation(imageView, DURATION_FASTER)
    }
}
