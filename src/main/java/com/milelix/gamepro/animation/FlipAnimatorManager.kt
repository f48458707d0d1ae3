/*
 * Runs a grow, optional Y-axis spin and shrink sequence on a view, and stores the built
 * AnimatorSet in the view's tag so later calls reuse it. getScaleFlipAnimator only builds and
 * caches the set, and the caller must start it. stop cancels the cached set, drops it and snaps
 * rotation and scale back to rest.
 */
package com.milelix.gamepro.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView

object FlipAnimatorManager {


    private const val FLIP_ANIM_TAG = -1412567295


    @JvmStatic
    fun getScaleFlipAnimator(
        view: View,
        isFlip: Boolean = true,
        changeImage: ((ImageView) -> Unit)? = null
    ): AnimatorSet {
        // 缓存查找
        val cachedAnimator = view.getTag(FLIP_ANIM_TAG) as? AnimatorSet
        // The cached set is returned whatever isFlip and changeImage are on this call, so the
        // first call's arguments decide the sequence until stop clears the tag.
        if (cachedAnimator != null) return cachedAnimator

        // 预分配所有动画对象
        val scaleUp = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f)

        val scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f)

        // 旋转动画
        val rotate = if (isFlip) {
            ObjectAnimator.ofFloat(view, "rotationY", 0f, 360f).apply {
                var imageChanged = false
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    // Resetting below 90° lets the image swap run again each time the cached set
                    // is replayed from 0°.
                    if (value < 90f) imageChanged = false
                    // 仅在需要时执行图片修改
                    if (!imageChanged && value >= 90f && changeImage != null && view is ImageView) {
                        changeImage(view)
                        // 确保回调只触发一次
                        imageChanged = true
                    }
                }
            }
        } else null

        val scaleDown = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f)

        val scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f)

        return AnimatorSet().apply {
            // 构建播放序列
            play(scaleUp).with(scaleUpY)

            // With rotation the order is grow, then a full 360° turn, then shrink. Without it, the
            // shrink is set to start after a 200 ms delay instead of after the grow.
            rotate?.let {
                play(it).after(scaleUp)
                play(scaleDown).with(scaleDownY).after(it)
            } ?: run {
                // 无旋转时延迟200毫秒后缩小
                play(scaleDown).with(scaleDownY).after(200L)
            }

            // 设置总时长
            duration = 300

            // 缓存动画集合
            view.setTag(FLIP_ANIM_TAG, this)
        }
    }

    /**
     * 立即停止动画并重置状态
     */
    @JvmStatic
    fun stop(view: View) {
        // 取消并清除缓存
        (view.getTag(FLIP_ANIM_TAG) as? AnimatorSet)?.cancel()
        // Clearing the tag makes the next getScaleFlipAnimator call build a fresh set.
        view.setTag(FLIP_ANIM_TAG, null)

        // 立即重置属性
        view.rotationY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
    }
}
