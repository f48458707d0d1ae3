/*
 * Shows device information in a dialog: a QR code and copy button for DefaultContext.DEVICE_ID,
 * app version, CPU temperature, memory, network type, live signal strength and connected or
 * disconnected status. onCreate sets the layout and a fixed window size, then initViews binds
 * views and click handlers, then initData fills in the texts. initData also starts two live
 * sources, a SignalStrengthMonitor and a ConnectivityManager callback, and dismiss stops both
 * before the dialog closes. Click handlers live in the companion object and receive the dialog as
 * a parameter.
 */
package com.milelix.gamepro.ui.dialog

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.milelix.gamepro.R
import com.milelix.gamepro.base.BaseDialog
import com.milelix.gamepro.base.DefaultContext
import com.milelix.gamepro.util.AppUtils
import com.milelix.gamepro.util.DeviceUtils
import com.milelix.gamepro.util.QRCodeUtils
import com.milelix.gamepro.util.SignalStrengthMonitor

class DeviceDialog(context: Context) : BaseDialog(context) {

    private lateinit var btnClose: Button
    private lateinit var btnDeviceCode: Button
    private lateinit var btnInit: Button
    private lateinit var btnUpdate: Button

    private var dialogProgressBar: ProgressBar? = null
    private var downloadDialog: AlertDialog? = null

    private lateinit var imgDeviceCode: ImageView

    private var mSignalMonitor: SignalStrengthMonitor? = null
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Assigned after connectivityManager in initData, so once this is initialized
     * connectivityManager is too; dismiss relies on that by checking only this field.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    private lateinit var tvVersionCode: TextView
    private lateinit var tvVersionName: TextView
    private lateinit var tvNetworkType: TextView
    private lateinit var tvNetworkLength: TextView
    private var tvProgressText: TextView? = null
    private lateinit var tvNetwork: TextView
    private lateinit var tvWd: TextView
    private lateinit var tvMemory: TextView

    private fun initData() {
        // One catch covers the whole method, so a failure in any step skips every later step,
        // including the signal monitor and the network callback; dismiss handles that case through
        // its null and isInitialized checks.
        try {
            val bitmap: Bitmap? = QRCodeUtils.generateQRCode(DefaultContext.DEVICE_ID, 200, 200)
            imgDeviceCode.setImageBitmap(bitmap)

            btnDeviceCode.text = "點擊複製：${DefaultContext.DEVICE_ID}"
            tvVersionCode.text = "當前版本：${AppUtils.getVersionName(context)}"
            // Formatted to two decimals, so 45.678 is shown as 45.68.
            tvWd.text = "當前溫度：${"%.2f".format(DeviceUtils.getCpuTemperature())}°C"

            val memory = DeviceUtils.getTotalMemory(context)
            tvMemory.text = "内存：${memory}G，剩餘：${DeviceUtils.getAvailableMemory(context)}G"

            tvNetworkType.text = "網絡類型：${DeviceUtils.getNetworkType()}"

            // The monitor is created and started here and stopped only in dismiss. Its listener
            // writes the ASU value, the converted dBm and the level string into tvNetworkLength.
            mSignalMonitor = SignalStrengthMonitor(context).apply {
                setOnSignalStrengthChangedListener(object : SignalStrengthMonitor.OnSignalStrengthChangedListener {
                    override fun onSignalStrengthChanged(signalStrength: Int, signalLevel: String?) {
                        // Converts ASU to dBm with dBm = 2 × ASU − 113, the GSM mapping. For
                        // example, 20 ASU gives −73 dBm and 0 ASU gives −113 dBm; 99 ASU is unknown.
                        val dbm = if (signalStrength == 99) "未知" else "${signalStrength * 2 - 113}"
                        val signalText = "信號强度: $signalStrength ASU,信號强度: $dbm dBm, 信號質量: $signalLevel"
                        tvNetworkLength.text = signalText
                    }
                })
                startMonitoring()
            }

            connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // ConnectivityManager delivers these callbacks on its own thread, so each text
                    // change is posted to the view's UI thread.
                    tvNetwork.post { tvNetwork.text = "網絡：已連接" }
                }

                override fun onLost(network: Network) {
                    tvNetwork.post { tvNetwork.text = "網絡：已斷開" }
                }
            }
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        try {
            imgDeviceCode = findViewById(R.id.img_devicecode)
            btnDeviceCode = findViewById(R.id.btn_devicecode)
            tvVersionCode = findViewById(R.id.tv_version_code)
            tvVersionName = findViewById(R.id.tv_version_name)
            tvNetworkType = findViewById(R.id.tv_network_type)
            tvNetworkLength = findViewById(R.id.tv_network_length)
            btnUpdate = findViewById(R.id.btn_update)
            btnInit = findViewById(R.id.btn_init)
            btnClose = findViewById(R.id.btn_close)
            tvNetwork = findViewById(R.id.tv_network)
            tvWd = findViewById(R.id.tv_wd)
            tvMemory = findViewById(R.id.tv_memory)

            // set listeners
            btnDeviceCode.setOnClickListener { onCopyDeviceClick(this, it) }
            // Inside these lambdas this is the dialog, which is passed to the companion handlers
            // because they have no instance of their own; btnUpdate goes to a handler with an
            // empty body.
            btnUpdate.setOnClickListener { onEmptyDeviceClick(it) }
            btnClose.setOnClickListener { onCloseDeviceClick(this, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupDialogSizeAndTransparent() {
        val window = window ?: return
        // 1. 设置背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent)

        // 2. 设置宽高
        val params = window.attributes
        // The width is 900 raw pixels, not dp, so the dialog's physical size changes with screen
        // density.
        params.width = 900 // 固定宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT // 自适应高度
        params.gravity = Gravity.CENTER
        window.attributes = params

        // 3. 禁止点击空白处关闭对话框
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_device)
        setupDialogSizeAndTransparent()
        initViews()
        initData()
    }

    override fun dismiss() {
        mSignalMonitor?.stopMonitoring()
        // Skips unregistering when initData failed before it created the callback.
        if (::networkCallback.isInitialized) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            } catch (e: IllegalArgumentException) {
                // already unregistered or never registered
            }
        }
        super.dismiss()
    }

    companion object {
        // 更新按钮暂无操作
        private fun onEmptyDeviceClick(view: View) {
        }

        /**
         * Copies the device ID as plain text under the clip label "label" and confirms with a
         * short toast; any exception is only logged.
         */
        private fun onCopyDeviceClick(dialog: DeviceDialog, view: View) {
            try {
                val clipboard = dialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", DefaultContext.DEVICE_ID)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(dialog.context, "复制成功！", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun onCloseDeviceClick(dialog: DeviceDialog, view: View) {
            dialog.dismiss()
        }
    }
}
