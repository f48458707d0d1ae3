/*
 * Shows the gift rain as a single full-screen RainView placed on top of android.R.id.content. The
 * view is its own Runnable: it reposts itself every FRAME_MS, first moving a rocket up, then
 * moving falling packets down. Tapping a packet marks it opened and passes a BoxPrizeBean to the
 * listener; the caller later passes the amount to showGift. endGiftRain is the only teardown. It
 * runs when a new rain is launched and through onEnd once every packet is opened or below the
 * screen. All calls touch views, so they must run on the UI thread.
 */
package com.milelix.gamepro.giftrain

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.milelix.gamepro.R
import com.milelix.gamepro.giftrain.model.BoxInfo
import com.milelix.gamepro.giftrain.model.BoxPrizeBean

/**
 * 红包雨：火箭从底部升空后，每个 BoxInfo 一个红包从屏幕上方落下，点中的红包交给 openGift 拆开，
 * 拆出的金额由 showGift 显示。界面盖在 activity 的内容之上，未点中红包的触摸照常传给下面的游戏。
 */
class RedPacketViewHelper(private val activity: Activity) {

    /**
     * Only openGift must be implemented; the other callbacks default to doing nothing. They fire
     * in the order startLaunch, startRain, endRain.
     */
    interface GiftRainListener {
        fun startLaunch() {}
        fun startRain() {}
        fun openGift(boxPrizeBean: BoxPrizeBean)
        fun endRain() {}
    }

    private var rainView: RainView? = null
    private var giftView: TextView? = null

    private val content: ViewGroup get() = activity.findViewById(android.R.id.content)

    /**
     * Any running rain is ended first, so at most one RainView is on screen. Posting the view
     * itself starts its frame loop.
     */
    fun launchGiftRainRocket(type: Int, boxes: List<BoxInfo>, listener: GiftRainListener) {
        endGiftRain()
        val view = RainView(activity, type, boxes, listener) { endGiftRain() }
        content.addView(view, FrameLayout.LayoutParams(-1, -1))
        rainView = view
        listener.startLaunch()
        view.post(view)
    }

    /** 停止红包雨并移除界面，没有红包雨时什么也不做 */
    fun endGiftRain() {
        val view = rainView ?: return
        rainView = null
        // Removing the pending callback stops a detached view from posting further frames.
        view.removeCallbacks(view)
        content.removeView(view)
    }

    /** 显示拆开的红包和金额，点一下关闭 */
    fun showGift(amount: Double) {
        // An open gift view is reused, so a second call only changes the amount. Tapping it
        // removes the view and clears giftView, so the next call builds a new one.
        val view = giftView ?: TextView(activity).apply {
            setBackgroundResource(R.mipmap.img_red_packet_money)
            gravity = Gravity.CENTER
            setTextColor(Color.YELLOW)
            textSize = 36f
            setOnClickListener { content.removeView(this); giftView = null }
            content.addView(this, FrameLayout.LayoutParams(dp(240), dp(320), Gravity.CENTER))
            giftView = this
        }
        // The value is shown as Double's text form, so 5.0 is displayed as "5.0".
        view.text = "$amount"
    }

    private fun dp(value: Int) = (value * activity.resources.displayMetrics.density).toInt()

    /** 一个会飞的物体：火箭或红包 */
    private class GiftFlier(
        override val imageRes: Int,
        override val type: Int,
        val box: BoxInfo?,
        var x: Int,
        var y: Int,
        val w: Int,
        val h: Int
    ) : Flier {
        // opened hides the packet and stops further hits on it. typeIndex counts frames and drives
        // the sideways sway.
        var opened = false
        private var typeIndex = 0
        override val isClickable: Boolean get() = box != null && !opened
        override fun nextX(dx: Int): Int { x += dx; return x }
        override fun nextY(dy: Int): Int { y += dy; return y }
        // The hit box includes both edges.
        override fun isInArea(x: Int, y: Int) = x in this.x..this.x + w && y in this.y..this.y + h
        override fun addTypeIndex(addIndex: Int): Int { typeIndex += addIndex; return typeIndex }
    }

    /** 逐帧移动并画出火箭和红包；每帧约 16 ms */
    @SuppressLint("ViewConstructor")
    private class RainView(
        context: Context,
        private val type: Int,
        private val boxes: List<BoxInfo>,
        private val listener: GiftRainListener,
        private val onEnd: () -> Unit
    ) : View(context), Runnable {
        private val density = resources.displayMetrics.density
        private var rocket: GiftFlier? = null
        private val packets = ArrayList<GiftFlier>()
        private var raining = false

        override fun run() {
            // Width is 0 before layout, so the loop waits one frame rather than placing the rocket
            // at a wrong position.
            if (width == 0) { postDelayed(this, FRAME_MS); return }
            // The step scales with height. For a height of 1080 the step is 12, so the rocket
            // rises 24 px per frame and packets fall 6 px per frame. Heights below 360 use the
            // minimum of 4.
            val step = maxOf(4, height / 90)
            if (!raining) {
                val r = rocket ?: GiftFlier(R.mipmap.img_red_packet_rocket, type, null,
                    (width - dp(80)) / 2, height, dp(80), dp(160)).also { rocket = it }
                // The rocket starts just below the bottom edge (y = height). The rain starts once
                // the rocket's bottom edge has passed above the top of the view.
                if (r.nextY(-step * 2) + r.h < 0) startRain()
            } else {
                for (p in packets) {
                    // 左右摆动：每 15 帧换一次方向
                    p.nextX(if ((p.addTypeIndex(1) / 15) % 2 == 0) 1 else -1)
                    p.nextY(step / 2)
                }
                // An empty boxes list passes this check on the first rain frame, so the rain ends
                // at once. Opened packets stay in the list so they count as done here.
                if (packets.all { it.opened || it.y > height }) {
                    listener.endRain()
                    onEnd()
                    return
                }
            }
            invalidate()
            postDelayed(this, FRAME_MS)
        }

        private fun startRain() {
            raining = true
            rocket = null
            val w = dp(60)
            val h = dp(80)
            // For example, a width of 1920 gives columns 240 px wide.
            val column = width / COLUMNS
            boxes.forEachIndexed { i, box ->
                val col = i % COLUMNS
                val row = i / COLUMNS
                packets.add(GiftFlier(R.mipmap.img_red_packet, type, box,
                    col * column + (column - w) / 2, -h - row * h * 2 - (col % 2) * h, w, h))
            }
            listener.startRain()
        }

        override fun onDraw(canvas: Canvas) {
            rocket?.let { draw(canvas, it) }
            // Opened packets are not drawn.
            for (p in packets) if (!p.opened) draw(canvas, p)
        }

        private fun draw(canvas: Canvas, f: GiftFlier) {
            val d = ContextCompat.getDrawable(context, f.imageRes) ?: return
            d.setBounds(f.x, f.y, f.x + f.w, f.y + f.h)
            d.draw(canvas)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.actionMasked != MotionEvent.ACTION_DOWN) return false
            // Only ACTION_DOWN is checked, and a miss returns false, so touches outside packets
            // pass to the game underneath. lastOrNull picks the packet drawn last, which is the
            // one on top.
            val hit = packets.lastOrNull { it.isClickable && it.isInArea(event.x.toInt(), event.y.toInt()) } ?: return false
            hit.opened = true
            invalidate()
            // box is never null here, because only packets that have a box are clickable.
            listener.openGift(BoxPrizeBean(hit.box?.getVoucher()))
            return true
        }

        private fun dp(value: Int) = (value * density).toInt()

        companion object {
            const val COLUMNS = 8
            // 16 ms per frame gives roughly 60 frames per second.
            const val FRAME_MS = 16L
        }
    }
}
