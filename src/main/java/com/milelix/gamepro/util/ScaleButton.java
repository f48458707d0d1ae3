/*
 * Adds a press animation to ScalableImageButton. A touch listener shrinks the button to 90% on
 * press and animates it back on release or cancel, and it fires the click itself on release. Each
 * animation starts from the current scale, so a quick release reverses a shrink still in progress.
 */
package com.milelix.gamepro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class ScaleButton extends ScalableImageButton {
    private static final float SCALE_DOWN = 0.9f; // 按下时缩放至90%
    private static final int ANIM_DURATION = 100; // 动画时长(毫秒)

    public ScaleButton(Context context) {
        super(context);
        // Both classes declare init as private, so ScalableImageButton's runs inside super and
        // this one runs separately.
        init();
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 设置触摸监听器处理动画
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scaleDown();
                        // Returning true for down and up keeps the view's own touch handling from
                        // running for them, which is why the click is fired manually on release.
                        return true; // 消耗事件

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scaleUp();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.performClick(); // 触发点击事件
                        }
                        return true;
                }
                // Other actions, such as move, return false and go on to the view's default
                // handling.
                return false;
            }
        });
    }

    // 缩小动画
    private void scaleDown() {
        animate()
                .scaleX(SCALE_DOWN)
                .scaleY(SCALE_DOWN)
                .setDuration(ANIM_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    // 恢复原始大小动画
    private void scaleUp() {
        animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(ANIM_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }
}
