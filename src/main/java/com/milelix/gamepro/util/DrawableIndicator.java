/*
 * Draws a banner page indicator as a row of bitmaps, one image for the current page and another
 * for the rest. The bitmaps come from resource IDs or from styleable attributes. onMeasure and
 * onDraw read the count, position and spacing from the inherited config, and both skip their own
 * work when there is at most one page or a bitmap is null.
 */
package com.milelix.gamepro.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.youth.banner.R;
import com.youth.banner.indicator.BaseIndicator;

public class DrawableIndicator extends BaseIndicator {
    // 选中和非选中的位图
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    public DrawableIndicator(Context context, int normalResId, int selectedResId) {
        super(context);
        // 从资源ID加载位图
        normalBitmap = BitmapFactory.decodeResource(getResources(), normalResId);
        // decodeResource returns null for data it cannot decode, and a null bitmap leaves the
        // indicator drawing nothing.
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedResId);
    }

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableIndicator);

        if (typedArray != null) {
            // Both attributes must name bitmap drawables, since anything else fails the cast; a
            // missing attribute, or null attrs, leaves its bitmap null.
            BitmapDrawable normalDrawable = (BitmapDrawable) typedArray.getDrawable(R.styleable.DrawableIndicator_normal_drawable);
            BitmapDrawable selectedDrawable = (BitmapDrawable) typedArray.getDrawable(R.styleable.DrawableIndicator_selected_drawable);

            // 从Drawable中获取Bitmap
            normalBitmap = normalDrawable != null ? normalDrawable.getBitmap() : null;
            selectedBitmap = selectedDrawable != null ? selectedDrawable.getBitmap() : null;
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        if (normalBitmap == null || selectedBitmap == null) {
            return;
        }

        // 初始化X坐标
        float curX = 0;

        // 绘制指示器
        for (int i = 0; i < count; i++) {
            // The selected bitmap sits at the top and the others are centred against its height.
            // Example: 3 pages, current 1, normal 10x10, selected 20x20, space 5 give normal at
            // (0,5), selected at (15,0) and normal at (40,5), as x grows by each drawn width plus
            // the space.
            canvas.drawBitmap(config.getCurrentPosition() == i ? selectedBitmap : normalBitmap, curX, config.getCurrentPosition() == i ? 0 : (selectedBitmap
                    .getHeight() - normalBitmap.getHeight()) / 2f, mPaint);

            // 计算下一个指示器的X坐标
            curX += (config.getCurrentPosition() == i ? selectedBitmap : normalBitmap).getWidth() + config.getIndicatorSpace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = config.getIndicatorSize();
        // Width counts every slot at the selected width plus the gaps, and height is the taller
        // bitmap, so the example above measures 20*3+5*2 = 70 by 20; otherwise super's size stays.
        if (count <= 1 || normalBitmap == null || selectedBitmap == null) {
            return;
        }

        // 测量view的宽高：选中的宽度 + (总数 - 1) * 选中的宽度 + (总数 - 1) * 间距
        setMeasuredDimension(selectedBitmap.getWidth() + selectedBitmap.getWidth() * (count - 1) + config.getIndicatorSpace() * (count - 1), Math.max(normalBitmap
                .getHeight(), selectedBitmap.getHeight()));
    }
}
