/*
 * An image button that shows images with CENTER_CROP and, when setImageResource loads a state-list
 * drawable, rebuilds it as a new two-entry state list. The pressed entry wraps the child the
 * source list selects when pressed, and the default entry wraps a fresh copy of the whole list.
 * Each entry is a ProxyDrawable, which passes drawing, intrinsic size, alpha and color filter on
 * to what it holds.
 */
package com.milelix.gamepro.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

public class ScalableImageButton extends AppCompatImageButton {

    public ScalableImageButton(Context context) {
        super(context);
        init();
    }

    public ScalableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // 用 ProxyDrawable 包装 StateListDrawable 的按下状态和默认状态
    private StateListDrawable applyScaleToStateDrawable(StateListDrawable originalStateList) {
        StateListDrawable scaledStateList = new StateListDrawable();

        // Order matters: the empty state set matches every state, so it must be added after the
        // pressed entry. The pressed entry holds what a second copy shows in the pressed state.
        Drawable pressedCopy = originalStateList.getConstantState().newDrawable();
        // pressedCopy is a separate instance built from the constant state, so setting the pressed
        // state on it leaves originalStateList's state as it was; getCurrent then yields the child
        // chosen for pressed.
        pressedCopy.setState(new int[]{android.R.attr.state_pressed});
        scaledStateList.addState(new int[]{android.R.attr.state_pressed}, new ProxyDrawable(pressedCopy.getCurrent()));
        // ProxyDrawable overrides no state hooks, so this wrapped list keeps the child it had
        // selected instead of following the button's state.
        scaledStateList.addState(new int[]{}, new ProxyDrawable(originalStateList));

        return scaledStateList;
    }

    /**
     * 根据资源 ID 创建 Drawable，StateListDrawable 会被重新包装
     */
    private Drawable createScaledDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);

        // 特殊处理 StateListDrawable
        if (drawable instanceof StateListDrawable) {
            StateListDrawable stateList = (StateListDrawable) drawable;
            StateListDrawable scaledStateList = new StateListDrawable();

            Drawable.ConstantState constantState = stateList.getConstantState();
            // Any drawable that is not a state list, or whose constant state is null or yields
            // something other than a state list, is returned as loaded.
            if (constantState != null) {

                Drawable newDrawable = constantState.newDrawable();

                if (newDrawable instanceof StateListDrawable) {
                    drawable = applyScaleToStateDrawable((StateListDrawable) newDrawable);
                }

            }

        }

        return drawable;
    }

    private void init() {
        // CENTER_CROP scales the image uniformly to cover the view and crops what overflows.
        setScaleType(ImageView.ScaleType.CENTER_CROP); // 关键：不拉伸
    }

    @Override
    public void setImageResource(int resId) {
        // Only resource-based images go through the rewrapping; setImageDrawable called directly
        // keeps the drawable as given.
        Drawable drawable = createScaledDrawable(resId);
        setImageDrawable(drawable);
    }

    public static class ProxyDrawable extends Drawable {

        private final Drawable original;
        private final Rect bounds = new Rect();

        public ProxyDrawable(Drawable original) {
            this.original = original;
        }

        @Override
        public void draw(Canvas canvas) {
            // Bounds are copied to the wrapped drawable on each draw, so it follows the proxy's
            // current rectangle.
            if (original != null) {
                original.setBounds(getBounds());
                original.draw(canvas);
            }
        }

        @Override
        public int getOpacity() {
            return original != null ? original.getOpacity() : PixelFormat.TRANSPARENT;
        }

        @Override
        public int getIntrinsicWidth() {
            // -1 is Drawable's value for no intrinsic size, returned when nothing is wrapped.
            return original != null ? original.getIntrinsicWidth() : -1;
        }

        @Override
        public int getIntrinsicHeight() {
            return original != null ? original.getIntrinsicHeight() : -1;
        }

        @Override
        public void setAlpha(int alpha) {
            if (original != null) {
                original.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (original != null) {
                original.setColorFilter(colorFilter);
            }
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            this.bounds.set(left, top, right, bottom);
        }
    }
}
