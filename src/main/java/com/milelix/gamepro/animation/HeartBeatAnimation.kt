/*
 * Pulses an ImageView's scale like a heartbeat in one of two modes, and both keep running until
 * stop is called. start drives scaleX and scaleY by hand from one endlessly repeating
 * ValueAnimator. startRealistic chains four ObjectAnimators into a set that restarts itself when
 * it ends. stop cancels whatever animators the two fields hold and resets the scale to 1.
 */
package com.milelix.gamepro.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.core.animation.doOnEnd

class HeartBeatAnimation(private val imageView: ImageView) {

    private var animatorSet: AnimatorSet? = null
    /**
     * Each start call replaces this field, and each startRealistic call replaces animatorSet, so
     * stop reaches only the most recent animator of each kind.
     */
    private var heartAnimator: ValueAnimator? = null

    fun start() {
        // Each 500 ms cycle goes 1 → 1.3 → 1, so repeating it never makes the size jump between
        // cycles.
        heartAnimator = ValueAnimator.ofFloat(1f, 1.3f, 1f).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                imageView.scaleX = scale
                imageView.scaleY = scale
            }
        }
        heartAnimator?.start()
    }

    fun startRealistic() {
        val scaleXProperty = View.SCALE_X
        val scaleYProperty = View.SCALE_Y

        // 第一次快速跳动（模拟第一次“咚”声）
        val firstBeat = ObjectAnimator.ofPropertyValuesHolder(
            imageView,
            PropertyValuesHolder.ofFloat(scaleXProperty, 1f, 1.5f, 1f),
            PropertyValuesHolder.ofFloat(scaleYProperty, 1f, 1.5f, 1f)
        ).apply {
            duration = 300
        }

        // 短暂停顿（模拟“嗒嗒”之间的间隔）
        val pauseAfterFirstBeat = ObjectAnimator.ofPropertyValuesHolder(
            imageView,
            PropertyValuesHolder.ofFloat(scaleXProperty, 1f),
            PropertyValuesHolder.ofFloat(scaleYProperty, 1f)
        ).apply {
            duration = 200
        }

        // 第二次快速跳动（模拟第二次“咚”声）
        val secondBeat = ObjectAnimator.ofPropertyValuesHolder(
            imageView,
            PropertyValuesHolder.ofFloat(scaleXProperty, 1f, 1.2f, 1f),
            PropertyValuesHolder.ofFloat(scaleYProperty, 1f, 1.2f, 1f)
        ).apply {
            duration = 200
        }

        // 长时间停顿（模拟心跳周期间的长间隔）
        val pauseAfterSecondBeat = ObjectAnimator.ofPropertyValuesHolder(
            imageView,
            PropertyValuesHolder.ofFloat(scaleXProperty, 1f),
            PropertyValuesHolder.ofFloat(scaleYProperty, 1f)
        ).apply {
            duration = 1000 // 较长的停顿时间，模拟心跳间隔
        }

        // 循环播放动画序列，模拟“咚咚...嗒嗒...”的节奏
        animatorSet = AnimatorSet().apply {
            play(firstBeat).before(pauseAfterFirstBeat)
            play(pauseAfterFirstBeat).before(secondBeat)
            play(secondBeat).before(pauseAfterSecondBeat)
            // One full cycle lasts 300 + 200 + 200 + 1000 = 1700 ms before the end listener starts
            // the set again.
            doOnEnd { it.start() } // 循环回到第一次跳动
            start()
        }
    }

    fun stop() {
        // cancel() leaves the scale wherever it stopped, so it is reset to 1 here. The loop's
        // restart is removed first, because cancel() also ends the set.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        // Both are cancelled because stop does not track which mode was started.
        heartAnimator?.cancel()
        // 重置ImageView的缩放
        imageView.scaleX = 1f
        imageView.scaleY = 1f
    }
}
