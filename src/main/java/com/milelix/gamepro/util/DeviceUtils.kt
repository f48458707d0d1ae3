/*
 * Gathers device facts for the rest of the app: screen metrics cached by init into shared fields,
 * dp/px conversion, RAM and storage figures, a network label, CPU temperature from sysfs thermal
 * zones, and the Android ID. init must run with a non-null context before dip2px or the cached
 * fields are used, since they all start at zero. The CPU reading walks the thermal zone
 * directories and reads their first lines through readFileContent. Most failures are caught and
 * turned into fallback values instead of being thrown.
 */
package com.milelix.gamepro.util

import ZtlApi.ZtlManager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object DeviceUtils {
    // 屏幕宽
    var SCREEN_WIDTH: Int = 0

    // 屏幕高
    var SCREEN_HEIGHT: Int = 0

    // 屏幕密度
    var DENSITY: Float = 0f

    /**
     * Scaled density for text sizes, taken from DisplayMetrics.scaledDensity in init.
     */
    var DENSITY_SCALE: Float = 0f

    // 屏幕DPI
    var DENSITY_DPI: Int = 0

    /**
     * 初始化屏幕数据
     */
    fun init(context: Context?) {
        // A null context leaves every cached field at its previous value, which is zero if init
        // never ran.
        if (context == null) {
            return
        }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        // getRealMetrics counts the whole display, system bars included.
        wm.defaultDisplay.getRealMetrics(dm)
        SCREEN_WIDTH = dm.widthPixels
        SCREEN_HEIGHT = dm.heightPixels
        DENSITY = dm.density
        DENSITY_SCALE = dm.scaledDensity
        DENSITY_DPI = dm.densityDpi
    }

    /***
     * dip转px
     */
    fun dip2px(dip: Float): Int {
        // Uses the cached DENSITY, so it returns 0 until init has run. Adding 0.5 before
        // truncation rounds positive values: 10.3 dp at density 2.0 gives 21.1, which becomes 21.
        return (dip * DENSITY + 0.5f).toInt()
    }

    /**
     * * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        // Reads density from the context on each call instead of the cached field. For example, 45
        // px at density 2.0 gives 22.5 + 0.5 = 23.
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 获取屏幕宽高
     */
    fun getScreenSize(context: Context): IntArray {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = IntArray(2)
        val metrics = DisplayMetrics()
        // getMetrics may exclude system decorations, so these sizes can be smaller than
        // SCREEN_WIDTH and SCREEN_HEIGHT set by init.
        display.getMetrics(metrics)
        size[0] = metrics.widthPixels
        size[1] = metrics.heightPixels
        return size
    }

    /**
     * 获取手机可用内存大小
     *
     */
    fun getAvailableMemory(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val mi = android.app.ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        // Divides the byte count by 1073741824 (2^30) and formats it to two decimals in the
        // default locale, so the decimal separator may be a comma.
        val availGb = mi.availMem / 1073741824.0
        return String.format("%.2f", availGb.toFloat())
    }

    /**
     * 获取手机总内存
     *
     */
    fun getTotalMemory(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val mi = android.app.ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        // Same conversion as getAvailableMemory, applied to total memory.
        val availGb = mi.totalMem / 1073741824.0
        return String.format("%.2f", availGb.toFloat())
    }

    /**
     * 检查磁盘空间
     *
     * @param minSize 需要的空间
     */
    fun isStorageEnough(context: Context, minSize: Long): Boolean {
        return try {
            val dir = Environment.getExternalStorageDirectory()
            val fs = StatFs(dir.toString())
            val size = fs.blockSizeLong
            val availBlocksLong = fs.availableBlocksLong
            // Free bytes are available blocks times block size. Any exception, such as an
            // unreadable path, yields false.
            val memStorage = availBlocksLong * size
            memStorage >= minSize
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 获取网络类型
     */
    fun getNetworkType(): String {
        try {
            // Only codes 0 to 5 get a label. Any other value, or an exception, falls through to
            // the unknown-network label.
            var type = ZtlManager.a().f()
            if (type == 0) {
                return "以太網"
            } else if (type == 1) {
                return "WIFI"
            } else if (type == 2) {
                return "2G"
            } else if (type == 3) {
                return "3G"
            } else if (type == 4) {
                return "4G"
            } else if (type == 5) {
                return "5G"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "未知网络"
    }

    /**
     * 获取CPU温度（摄氏度）
     * @return CPU温度值，单位为摄氏度；若获取失败返回-1.0f
     */
    fun getCpuTemperature(): Float {
        // 获取所有热区目录
        val thermalDirs = File("/sys/class/thermal/").listFiles() ?: return -1.0f

        // 遍历所有热区目录，查找CPU相关的温度文件
        for (dir in thermalDirs) {
            // 跳过非目录
            if (!dir.isDirectory) continue

            // 检查是否为温度热区
            val dirName = dir.name
            // Only entries named thermal_zone* are considered. listFiles gives no fixed order, so
            // when several zones match, the one returned depends on that order.
            if (!dirName.startsWith("thermal_zone")) continue

            // 读取热区类型，确认是否为CPU
            val typeFile = File(dir, "type")
            // A zone whose type file is missing, unreadable or empty is skipped.
            val zoneType = readFileContent(typeFile) ?: continue

            // 判断是否是CPU相关热区（不同厂商可能有不同命名）
            if (zoneType.contains("cpu") ||
                zoneType.contains("CPU") ||
                zoneType.contains("processor") ||
                zoneType.contains("core")
            ) {

                // 读取温度值
                val tempFile = File(dir, "temp")
                // The first zone whose type contains cpu, CPU, processor or core and whose temp
                // parses wins; other case variants such as Cpu do not match.
                val tempStr = readFileContent(tempFile) ?: continue

                // 单位为摄氏度 * 1000（如45000表示45.0℃）
                return try {
                    // Trimming drops spaces and control characters such as a trailing newline, and
                    // a reading of 45000 becomes 45000 / 1000.0f = 45.0.
                    tempStr.trim { it <= ' ' }.toLong() / 1000.0f
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    // A non-numeric reading moves on to the next zone instead of returning.
                    continue // 继续尝试其他热区
                }
            }
        }

        // Reached when no zone both matched and parsed.
        return -1.0f // 未找到有效温度数据
    }

    /**
     * 读取文件的第一行内容
     */
    private fun readFileContent(file: File): String? {
        // Returns only the first line. It returns null when the file is missing or unreadable,
        // because FileReader and readLine throw IOException, or when the file is empty, because
        // readLine returns null at end of stream.
        var reader: BufferedReader? = null
        var content: String? = null
        try {
            reader = BufferedReader(FileReader(file))
            content = reader.readLine()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // Closing in finally releases the reader even when readLine fails.
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return content
    }

    /**
     * 获取Android ID
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        // A null lookup becomes an empty string, so callers never receive null.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
