/*
 * Passes each animation frame's value to one target view or behavior, picking the action from a
 * type code fixed at construction. The target object must have the runtime class that the chosen
 * case casts to, or the update throws ClassCastException. Cases 0, 2, 3, 4 and 5 read the animated
 * value as a Float. Cases 1 and 6 read it as an Integer, and any other code ignores the value.
 */
package app.media;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.just.agentweb.WebIndicator;
import com.xiasuhuei321.loadingdialog.view.LVCircularRing;

import sheet.SlideListener;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate: codes 0 to 6 each have their own case, and any
     * other code only invalidates obj as a View.
     */
    public final int type;
    /**
     * Target of every update; it is never replaced, so one listener drives exactly one object.
     */
    public final Object obj;


    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = this.obj;
        switch (type) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The listener held by the behavior may be null, in which case the frame is
                // dropped without effect.
                SlideListener slideListener = ((BottomSheetBehavior) obj).i;
                if (slideListener != null) {
                    slideListener.onSlide(floatValue);
                }
                return;
            case 1:
                ((CollapsingToolbarLayout) obj).setScrimAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            case 2:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                TextView textView = (TextView) obj;
                // The same value goes to both axes, so the text scales uniformly about its pivot.
                textView.setScaleX(floatValue2);
                textView.setScaleY(floatValue2);
                return;
            case 3:
                ((TextInputLayout) obj).
                        O0.p(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 4:
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WebIndicator webIndicator = (WebIndicator) obj;
                webIndicator.i = floatValue3;
                // The field is written first and then invalidated, so the next draw reads the new
                // value.
                webIndicator.invalidate();
                return;
            case 5:
                // Scales the animated value by 360, so a value of 0.25 is stored as 90.0 and 1.0
                // as 360.0.
                float floatValue4 = ((Float) valueAnimator.getAnimatedValue()).floatValue() * 360;
                LVCircularRing lVCircularRing = (LVCircularRing) obj;
                lVCircularRing.c = floatValue4;
                lVCircularRing.invalidate();
                return;
            case 6:
                ((TabLayout) obj).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            default:
                ((View) obj).invalidate();
                return;
        }
    }

    public AnimationUpdateListener(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
