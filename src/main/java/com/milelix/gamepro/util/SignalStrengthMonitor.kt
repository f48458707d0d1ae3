/*
 * Watches the phone's GSM signal strength through TelephonyManager and reports each change to an
 * optional callback. startMonitoring and stopMonitoring register and unregister one listener
 * instance. Each update converts the raw ASU value to a dBm string and a text level, logs them,
 * and forwards the raw value together with the level.
 */
package com.milelix.gamepro.util

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

class SignalStrengthMonitor(private val mContext: Context) {
    private val mTelephonyManager: TelephonyManager? = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    /**
     * One instance is shared by start and stop, so the unregistering call targets the same object
     * that was registered.
     */
    private val mSignalStrengthListener: SignalStrengthListener = SignalStrengthListener()
    /**
     * May stay null; updates are then only logged.
     */
    private var mListener: OnSignalStrengthChangedListener? = null

    interface OnSignalStrengthChangedListener {
        fun onSignalStrengthChanged(signalStrength: Int, signalLevel: String?)
    }

    fun setOnSignalStrengthChangedListener(listener: OnSignalStrengthChangedListener?) {
        mListener = listener
    }

    /**
     * Registration is a no-op when the telephony service is absent. Calling it again re-registers
     * the same listener.
     */
    fun startMonitoring() {
        if (mTelephonyManager != null) {
            @Suppress("DEPRECATION")
            mTelephonyManager.listen(mSignalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
            LogUtils.i("开始监控信号强度")
        }
    }

    fun stopMonitoring() {
        if (mTelephonyManager != null && mSignalStrengthListener != null) {
            @Suppress("DEPRECATION")
            mTelephonyManager.listen(mSignalStrengthListener, PhoneStateListener.LISTEN_NONE)
            LogUtils.i("停止监控信号强度")
        }
    }

    inner class SignalStrengthListener : PhoneStateListener() {
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            super.onSignalStrengthsChanged(signalStrength)
            
            // 获取GSM信号强度
            val gsmSignalStrength = signalStrength.gsmSignalStrength
            // 转换为dBm值 (GSM)
            // 99 表示未知 (平台规定的未知值)
            val isUnknown = gsmSignalStrength == 99
            // dBm is 2 × ASU − 113, so ASU 10 gives −93.
            val dbm = if (isUnknown) "未知" else (gsmSignalStrength * 2 - 113).toString()
            
            // 根据信号强度判断信号等级
            val signalLevel = when {
                // The thresholds test raw ASU, not dBm. Any value above 15 other than the unknown
                // value falls through to the last branch.
                isUnknown || gsmSignalStrength <= 0 -> "無信號"
                // Bands by ASU: 1–3 very poor, 4–7 poor, 8–11 fair, 12–15 good.
                gsmSignalStrength <= 3 -> "信號极差"
                gsmSignalStrength <= 7 -> "信號差"
                gsmSignalStrength <= 11 -> "信號一般"
                gsmSignalStrength <= 15 -> "信號良好"
                else -> "信號极佳"
            }
            
            LogUtils.i("信號强度: $gsmSignalStrength ASU, $dbm dBm, $signalLevel")
            
            // 通知监听器
            mListener?.onSignalStrengthChanged(gsmSignalStrength, signalLevel)
        }
    }
}
