/*
 * Sizes and draws a text view to the tight pixel bounds of its glyphs. onMeasure stores those
 * bounds in minRect and sets the measured size to them, and onDraw shifts the text so the bounds
 * start at the top-left corner.
 */
package com.milelix.gamepro.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyNoPaddingTextView extends AppCompatTextView {
    private Rect minRect;

    public MyNoPaddingTextView(Context context) {
        super(context);
    }

    public MyNoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // minRect is created in onMeasure, so a measure pass must come first; super.onDraw is
        // skipped, so only the plain string is drawn, on one line.
        String text = getText().toString();
        //Rect的left，是相对于坐标系的原点（0,baseline）  ,left越小，画布向右移动得越多
        final int left = minRect.left;
        //Rect的top，是相对于坐标系的原点（0,baseline）  ,top越小，画布向下移动得越多
        final int top = minRect.top;
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // With bounds left 2, top -30, right 50, bottom 8, the view measures 48 by 38 and the text
        // is drawn at (-2, 30), putting the glyph top-left at the origin.
        canvas.drawText(text, -left, -top, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (minRect == null)
            minRect = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), minRect);
        setMeasuredDimension(minRect.width(), minRect.height());
    }
}
