/*
 * Drops repeat clicks on a view. Each listener it installs compares the current time with the last
 * accepted click for that view, kept in one static map shared by all views, and runs the caller's
 * listener only once the interval has passed. The two removal methods clear entries from that map,
 * so the next click on an affected view goes through.
 */
package com.milelix.gamepro.util;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 防抖动点击工具类
 * 
 * 该工具类用于防止用户在短时间内多次点击导致的重复操作
 */
public class DebounceClickHelper {

    // 防抖动间隔时间（毫秒）
    private static final long DEFAULT_INTERVAL = 500;

    // 存储每个view的最后点击时间
    private static final Map<View, Long> LAST_CLICK_TIMES = new HashMap<View, Long>();

    /**
     * 设置view的防抖动点击监听（使用默认间隔时间）
     *
     * @param view     要设置监听的view
     * @param listener 点击监听器
     */
    public static void setOnDebounceClickListener(View view, final DebounceListener listener) {
        setOnDebounceClickListener(view, DEFAULT_INTERVAL, listener);
    }

    /**
     * 设置view的防抖动点击监听（自定义间隔时间）
     *
     * @param view     要设置监听的view
     * @param interval 防抖间隔时间（毫秒）
     * @param listener 点击监听器
     */
    public static void setOnDebounceClickListener(View view, final long interval, final DebounceListener listener) {
        // A null view or listener returns without touching the view's current click listener;
        // otherwise the new listener replaces it.
        if (view == null || listener == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取上次点击时间
                long lastClickTime = LAST_CLICK_TIMES.getOrDefault(v, 0L);
                // A view with no record gets 0, so its first click passes. With interval 500 and a
                // click accepted at 1000 ms, a click at 1300 is dropped without updating the
                // stored time, and one at 1500 passes.
                long currentTime = System.currentTimeMillis();

                // 判断是否在防抖动时间内
                if (currentTime - lastClickTime >= interval) {
                    // 更新最后点击时间
                    LAST_CLICK_TIMES.put(v, currentTime);
                    // 执行点击操作
                    listener.onDebounceClick(v);
                }
            }
        });
    }

    /**
     * 防抖动点击监听接口
     */
    public interface DebounceListener {
        /**
         * 防抖动点击触发方法
         *
         * @param view 被点击的view
         */
        void onDebounceClick(View view);
    }

    /**
     * 清除所有点击记录
     */
    public static void clearAllRecords() {
        LAST_CLICK_TIMES.clear();
    }

    /**
     * 移除指定view的点击记录
     *
     * @param view 要移除记录的view
     */
    public static void removeClickRecord(View view) {
        LAST_CLICK_TIMES.remove(view);
    }
}
