/*
 * Collects static Android helpers used from Kotlin and Java. They cover argument and state checks,
 * checked-state sets, drawable layering and tinting, outline paths, hex and float formatting,
 * message templating, and searches over layout and modifier nodes. The largest path is
 * getSupportedFormatIndices. It picks a display size, calling maxDisplaySize for it, which
 * dispatches on API level. It then keeps only the formats a decoder can handle and trims those
 * larger than needed to fill the screen. Across calls it shares one cached value,
 * CodecInfo.maxH264DecodableFrameSize. lenientFormat depends on the file-level lenientToString so
 * that a throwing argument never breaks message building.
 */
package app.display

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText

import fontscale.FontScaleConverters

import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.pow

import layout.LayoutNode
import layout.SemanticsModifierNode

import mediacodec.CodecInfo
import mediacodec.CodecQueryException

import modifier.ModifierNode

import semantics.CaptureConfig

import source.Format
import source.TrackInfo

import tint.TintHelper

import unit.DensityInfo
import unit.VideoDelayedPlayTask

import util.DeviceInfo
import util.MediaUtil

/**
 * Abstract base whose instances expose a value and a conditional variant; every concrete helper
 * lives in the companion and needs no instance.
 */
abstract class ViewUtils {

    /**
     * Implementations supply the value that withCondition's predicate is later applied to; it may
     * be null.
     */
    abstract fun value(): Any?

    abstract fun withCondition(message: String, condition: (Any?) -> Boolean): ViewUtils

    companion object {
        @JvmField
        var sharedCache: ViewFindListener? = null

        @JvmField
        var enabled = false

        @JvmStatic
        fun addCheckedState(stateSet: IntArray): IntArray {
            for (i in stateSet.indices) {
                if (stateSet[i] == android.R.attr.state_checked) return stateSet
                if (stateSet[i] == 0) {
                    val newSet = stateSet.clone()
                    newSet[i] = android.R.attr.state_checked
                    return newSet
                }
            }
            val newSet = stateSet.copyOf(stateSet.size + 1)
            newSet[stateSet.size] = android.R.attr.state_checked
            return newSet
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgumentWithMessage(errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessageTemplate.toString())
            }
        }

        @JvmStatic
        fun checkArgumentNonnegative(i: Int) {
            if (i < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkStateWithMessage(errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(errorMessageTemplate)
            }
        }

        @JvmStatic
        fun findSuitableNode(
            root: LayoutNode,
        ): SemanticsModifierNode? {
            // The !! on the chain head means a node with an empty modifier chain throws
            // NullPointerException instead of returning null.
            var current: ModifierNode? = root.nodes.head
            var found: SemanticsModifierNode? = null
            // Walk the modifier chain while nodes of kind 8 remain below the current one.
            if ((current!!.aggregateChildKindSet and 8) != 0) {
                while (current != null) {
                    // Only a node that has bit 8 in its own kindSet, is a SemanticsModifierNode
                    // and reports mergesDescendants qualifies. The first such node going down the
                    // chain wins, and null is returned if the aggregate bit runs out first.
                    if ((current.kindSet and 8) != 0 && current is SemanticsModifierNode && current.mergesDescendants()) {
                        found = current
                        break
                    }
                    if ((current.aggregateChildKindSet and 8) == 0) {
                        break
                    }
                    current = current.child
                }
            }
            return found
        }

        @JvmStatic
        fun createNodeWrapper(
            node: LayoutNode,
            attachedToPointerInput: Boolean,
        ): CaptureConfig {
            // Uses the same walk as findSuitableNode but without the mergesDescendants
            // requirement, so the first SemanticsModifierNode carrying bit 8 is taken.
            var current: ModifierNode? = node.nodes.head
            var found: ModifierNode? = null
            // Walk the modifier chain while nodes of kind 8 remain below the current one.
            if ((current!!.aggregateChildKindSet and 8) != 0) {
                while (current != null) {
                    if ((current.kindSet and 8) != 0 && current is SemanticsModifierNode) {
                        found = current
                        break
                    }
                    if ((current.aggregateChildKindSet and 8) == 0) {
                        break
                    }
                    current = current.child
                }
            }
            // Both found!! and config()!! throw NullPointerException when the chain has no
            // matching node or the node has no config, so callers must only pass nodes known to
            // carry one.
            return CaptureConfig(found!!.node, attachedToPointerInput, node, node.config()!!)
        }

        @JvmStatic
        fun createDensityInfo(context: Context): DensityInfo =
            context.resources.configuration.fontScale.let {
                DensityInfo(
                    context.resources.displayMetrics.density,
                    it,
                    FontScaleConverters.forScale(it) ?: VideoDelayedPlayTask(it)
                )
            }

        @JvmStatic
        fun findAncestor(self: LayoutNode, predicate: (LayoutNode) -> Boolean): LayoutNode? {
            var parent = self.parent()
            while (parent != null) {
                if (predicate(parent)) return parent
                parent = parent.parent()
            }
            return null
        }

        @JvmStatic
        fun combineDrawables(back: Drawable?, front: Drawable?): Drawable? {
            if (back == null) return front
            if (front == null) return back
            val layerDrawable =
                LayerDrawable(
                    arrayOf(
                        back,
                        front
                    )
                )
            val widthPx: Int
            val heightPx: Int
            if (front.intrinsicWidth == -1 || front.intrinsicHeight == -1) {
                widthPx = back.intrinsicWidth
                heightPx = back.intrinsicHeight
            } else if (front.intrinsicWidth > back.intrinsicWidth || front.intrinsicHeight > back.intrinsicHeight) {
                val aspectRatio = front.intrinsicWidth.toFloat() / front.intrinsicHeight
                val backAspectRatio = back.intrinsicWidth.toFloat() / back.intrinsicHeight
                if (aspectRatio >= backAspectRatio) {
                    widthPx = back.intrinsicWidth
                    heightPx = (widthPx / aspectRatio).toInt()
                } else {
                    heightPx = back.intrinsicHeight
                    widthPx = (aspectRatio * heightPx).toInt()
                }
            } else {
                widthPx = front.intrinsicWidth
                heightPx = front.intrinsicHeight
            }
            layerDrawable.setLayerSize(1, widthPx, heightPx)
            layerDrawable.setLayerGravity(1, Gravity.CENTER)
            return layerDrawable
        }

        @JvmStatic
        fun binarySearch(time: Int, array: IntArray): Int {
            var lower = 0
            var higher = array.size - 1
            while (lower <= higher) {
                // Unsigned shift halves the sum without going negative even if lower + higher
                // overflows Int.
                val found = (lower + higher) ushr 1
                if (time > array[found]) {
                    lower = found + 1
                } else if (time < array[found]) {
                    higher = found - 1
                } else {
                    return found
                }
            }
            return -(lower + 1)
        }

        @JvmStatic
        fun describeValue(value: Any, message: String): String {
            // For example ("size", 3) yields "size value: 3".
            return "$message value: $value"
        }

        @JvmStatic
        fun report(message: String) {
            // Writes straight to standard error with a fixed prefix, bypassing any logger.
            System.err.println("SLF4J: $message")
        }

        @JvmStatic
        @SuppressLint("NewApi", "InlinedApi")
        @Throws(CodecQueryException::class)
        fun getSupportedFormatIndices(
            context: Context,
            formats: List<TrackInfo>,
            is4k: Boolean,
        ): IntArray {
            // Below API 25, a few manufacturer and model pairs get a size from a system feature
            // check or a system property. Every other case, including all later API levels, asks
            // the default display through maxDisplaySize.
            val displaySize: Point =
                if (DeviceInfo.sdkInt < 25) {
                    val manufacturer = DeviceInfo.manufacturer
                    if ("Sony" == manufacturer && DeviceInfo.model?.startsWith("BRAVIA") == true && context.packageManager.hasSystemFeature(
                            "com.sony.dtv.hardware.panel.qfhd"
                        )
                    ) {
                        Point(3840, 2160)
                    } else if ("NVIDIA" == manufacturer && DeviceInfo.model?.contains("SHIELD") == true) {
                        var sysWmSize: String? = null
                        try {
                            // The property is read by reflection because the class is hidden. Any
                            // failure, including a missing class or a null result cast to String,
                            // is swallowed, leaving sysWmSize null so the display size is used.
                            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                            val getMethod = systemPropertiesClass.getMethod("get", String::class.java)
                            sysWmSize = getMethod.invoke(systemPropertiesClass, "sys.display-size") as String
                        } catch (e: Exception) {
                        }
                        if (!TextUtils.isEmpty(sysWmSize)) {
                            try {
                                // Expects "WxH", so "3840x2160" becomes Point(3840, 2160). A wrong
                                // part count, non-positive values or non-numeric text all fall
                                // back to maxDisplaySize.
                                val sysWmSizeOverride = sysWmSize!!.trim { it <= ' ' }.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                if (sysWmSizeOverride.size == 2) {
                                    val widthOverride = sysWmSizeOverride[0].toInt()
                                    val heightOverride = sysWmSizeOverride[1].toInt()
                                    if (widthOverride > 0 && heightOverride > 0) {
                                        Point(widthOverride, heightOverride)
                                    } else {
                                        maxDisplaySize(context)
                                    }
                                } else {
                                    maxDisplaySize(context)
                                }
                            } catch (e: NumberFormatException) {
                                maxDisplaySize(context)
                            }
                        } else {
                            maxDisplaySize(context)
                        }
                    } else {
                        maxDisplaySize(context)
                    }
                } else {
                    maxDisplaySize(context)
                }
            val maxDisplayWidth = displaySize.x
            val maxDisplayHeight = displaySize.y
            val supportedIndices: MutableList<Int> = ArrayList()
            var maxPixelsToScreenSize = Int.MAX_VALUE
            for (i in formats.indices) {
                val format: Format = formats[i].format
                // When requested, only formats below 1280x720 are considered.
                if (is4k
                    && (format.width >= 1280
                        || format.height >= 720)
                ) {
                    continue
                }
                val width = format.width
                val height = format.height
                // Formats with unknown dimensions skip every decoder check. They are always kept,
                // and the final size filter never removes them either.
                if (width > 0 && height > 0) {
                    val sdkInt = DeviceInfo.sdkInt
                    var mimeType = "video/avc"
                    if (sdkInt >= 21) {
                        // On API 21 and later the MIME type comes from the codecs string, with
                        // video/avc kept when it is unrecognised. A format is dropped when no
                        // decoder exists or its video capabilities reject the size, or the size
                        // and frame rate when a positive rate is known.
                        val videoMimeType = MediaUtil.getVideoMimeType(format.codecs)
                        if ("video/x-unknown" != videoMimeType) {
                            mimeType = videoMimeType
                        }
                        val frameRate = format.frameRate
                        if (frameRate > 0.0f) {
                            val rate = frameRate.toDouble()
                            CodecInfo.passthroughDecoder
                            MediaUtil.checkState(sdkInt >= 21)
                            val decoderInfo = CodecInfo.getDecoderInfo(mimeType, false)
                            val capabilities =
                                if (decoderInfo == null) null else decoderInfo.capabilities.videoCapabilities
                            if (capabilities == null || !capabilities.areSizeAndRateSupported(width, height, rate)) {
                                continue
                            }
                        } else {
                            CodecInfo.passthroughDecoder
                            MediaUtil.checkState(sdkInt >= 21)
                            val decoderInfo = CodecInfo.getDecoderInfo(mimeType, false)
                            val capabilities =
                                if (decoderInfo == null) null else decoderInfo.capabilities.videoCapabilities
                            if (capabilities == null || !capabilities.isSizeSupported(width, height)) {
                                continue
                            }
                        }
                    } else {
                        val framePixels = width * height
                        // -1 marks the shared cache as unfilled, so the level table is scanned
                        // only on the first call. A missing decoder stores 0, which rejects every
                        // sized format on these API levels from then on.
                        if (CodecInfo.maxH264DecodableFrameSize == -1) {
                            val decoderInfo = CodecInfo.getDecoderInfo("video/avc", false)
                            val maxSize: Int
                            if (decoderInfo != null) {
                                var maxLevelSize = 0
                                for (level in decoderInfo.capabilities.profileLevels) {
                                    // Largest frame size in pixels allowed by each AVC level.
                                    val levelSize = when (level.level) {
                                        1, 2 -> 25344
                                        8, 16, 32 -> 101376
                                        64 -> 202752
                                        128, 256 -> 414720
                                        512 -> 921600
                                        1024 -> 1310720
                                        2048, 4096 -> 2097152
                                        8192 -> 2228224
                                        16384 -> 5652480
                                        32768 -> 9437184
                                        else -> -1
                                    }
                                    // Levels missing from the table map to -1 and cannot raise the
                                    // maximum. The result is then floored at 172800 pixels.
                                    maxLevelSize = maxOf(levelSize, maxLevelSize)
                                }
                                maxSize = maxOf(maxLevelSize, 172800)
                            } else {
                                maxSize = 0
                            }
                            CodecInfo.maxH264DecodableFrameSize = maxSize
                        }
                        if (framePixels > CodecInfo.maxH264DecodableFrameSize) {
                            continue
                        }
                    }
                }
                supportedIndices.add(i)
                if (width > 0 && height > 0 && maxDisplayWidth > 0 && maxDisplayHeight > 0) {
                    val displayWidth: Int
                    val displayHeight: Int
                    // Swaps the display axes when video and display differ in orientation. For
                    // example, 1080x1920 video on a 1920x1080 display is compared against
                    // 1080x1920.
                    if ((width > height) != (maxDisplayWidth > maxDisplayHeight)) {
                        displayWidth = maxDisplayHeight
                        displayHeight = maxDisplayWidth
                    } else {
                        displayHeight = maxDisplayHeight
                        displayWidth = maxDisplayWidth
                    }
                    // Fit the display into the video's aspect ratio, rounding up.
                    val fittedSize =
                        if (width * displayHeight >= height * displayWidth) {
                            Point(displayWidth, (height * displayWidth + width - 1) / width)
                        } else {
                            Point((width * displayHeight + height - 1) / height, displayHeight)
                        }
                    val pixelCount = width * height
                    if (width >= (fittedSize.x * 0.98f).toInt()
                        && height >= (fittedSize.y * 0.98f).toInt()
                        && pixelCount < maxPixelsToScreenSize
                    ) {
                        // Tracks the smallest pixel count among formats that reach 98% of the
                        // fitted screen size in both axes; this becomes the upper bound for the
                        // filter below.
                        maxPixelsToScreenSize = pixelCount
                    }
                }
            }
            // Filter formats that exceed maxPixelsToScreenSize.
            if (maxPixelsToScreenSize != Int.MAX_VALUE) {
                // Iterates from the end so removeAt does not shift the indices still to be
                // visited. Formats no larger than the bound, and those of unknown size, stay in
                // their original order.
                var i = supportedIndices.size - 1
                while (i >= 0) {
                    val format: Format =
                        formats[supportedIndices[i]].format
                    if (format.width > 0
                        && format.height > 0
                    ) {
                        if (format.width * format.height > maxPixelsToScreenSize) {
                            supportedIndices.removeAt(i)
                        }
                    }
                    i--
                }
            }
            DeviceInfo.sdkInt
            return supportedIndices.toIntArray()
        }

        private fun maxDisplaySize(context: Context): Point {
            // The default display is read from WindowManager and its size written into a fresh
            // Point by the helper that matches the API level.
            val defaultDisplay =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay
            val size = Point()
            when {
                DeviceInfo.sdkInt >= 23 -> getDisplaySizeV23(
                    defaultDisplay,
                    size
                )
                DeviceInfo.sdkInt >= 17 -> getDisplaySizeV17(
                    defaultDisplay,
                    size
                )
                DeviceInfo.sdkInt >= 16 -> getDisplaySizeV16(
                    defaultDisplay,
                    size
                )
                else -> getDisplaySizeV9(
                    defaultDisplay,
                    size
                )
            }
            return size
        }

        @TargetApi(23)
        private fun getDisplaySizeV23(display: Display, outSize: Point) {
            // The physical mode size is used here, which is not reduced by system decorations.
            val mode: Display.Mode = display.mode
            outSize.x = mode.physicalWidth
            outSize.y = mode.physicalHeight
        }

        @TargetApi(17)
        private fun getDisplaySizeV17(display: Display, outSize: Point) {
            // getRealSize includes areas occupied by system bars.
            display.getRealSize(outSize)
        }

        @TargetApi(16)
        private fun getDisplaySizeV16(display: Display, outSize: Point) {
            // getSize reports the app-usable area, which can be smaller than the panel.
            display.getSize(outSize)
        }

        private fun getDisplaySizeV9(display: Display, outSize: Point) {
            outSize.x = display.width
            outSize.y = display.height
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun hasInputType(editText: EditText): Boolean {
            // Any non-zero inputType counts, including plain text types.
            return editText.inputType != 0
        }

        @JvmStatic
        fun tintDrawable(
            drawable: Drawable?,
            tintList: ColorStateList?,
            tintMode: PorterDuff.Mode?,
        ): Drawable? {
            // A null drawable short-circuits to null, so callers may pass unresolved drawables
            // directly.
            if (drawable == null) {
                return null
            }
            val wrappedDrawable: Drawable =
                if (tintList == null) drawable else drawable.mutate().also { if (tintMode != null) TintHelper.setTintMode(it, tintMode) }
            return wrappedDrawable
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val hexArray = "0123456789abcdef"
            val hexChars = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                val v = b.toInt() and 0xFF
                hexChars.append(hexArray[v / 16])
                hexChars.append(hexArray[v % 16])
            }
            return hexChars.toString()
        }

        @JvmStatic
        fun hexToBytes(hex: String): ByteArray {
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Expected a string of even length")
            }
            val data = ByteArray(hex.length / 2)
            for (i in data.indices) {
                val high = Character.digit(hex[i * 2], 16)
                val low = Character.digit(hex[i * 2 + 1], 16)
                if (high == -1 || low == -1) {
                    throw IllegalArgumentException("input is not hexadecimal")
                }
                data[i] = (high * 16 + low).toByte()
            }
            return data
        }

        @JvmStatic
        fun setOutlinePath(
            outline: Outline,
            path: Path,
        ) {
            // API 30 and later accept any path. On 29 the convex setter is tried and a rejected
            // path leaves the outline unchanged.
            if (Build.VERSION.SDK_INT >= 30) {
                outline.setPath(path)
            } else if (Build.VERSION.SDK_INT >= 29) {
                try {
                    outline.setConvexPath(path)
                } catch (ignored: IllegalArgumentException) {
                    // Sometimes outlines with non-convex paths can be rejected.
                }
            } else {
                // Only convex paths are set on older versions.
                if (path.isConvex) {
                    outline.setConvexPath(path)
                }
            }
        }

        @JvmStatic
        fun formatFloat(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                return if (value < 0) "-Infinity" else "Infinity"
            }
            val decimals = maxOf(1, 0)
            val scale = 10.0.pow(decimals.toDouble()).toFloat()
            val scaled = value * scale
            val truncated = kotlin.math.floor(scaled).toInt()
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / scale
            return if (decimals > 0) {
                rounded.toString()
            } else {
                rounded.toInt().toString()
            }
        }

        @JvmStatic
        fun lenientFormat(
            template: String?,
            vararg args: Any?,
        ): String {
            val template = template.toString()
            @Suppress("UNCHECKED_CAST")
            val args = args as Array<Any?>
            var i: Int
            i = 0
            while (i < args.size) {
                args[i] = lenientToString(args[i])
                i++
            }

            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            i = 0
            while (i < args.size) {
                // Arguments fill "%s" placeholders left to right. Unused placeholders stay
                // literal, so ("%s %s", 1) gives "1 %s", and a null template is treated as the
                // text "null".
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i])
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                // Leftover arguments are listed after the template, so ("a %s b", 1, 2) gives "a 1
                // b [2]".
                builder.append(" [")
                builder.append(args[i])
                i++
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i])
                    i++
                }
                builder.append(']')
            }
            return builder.toString()
        }
    }
}

/** Returns a "lenient" string representation of {@code o}. Won't throw. */
  private fun lenientToString(o: Any?): String {
  // Null arguments become "null" without calling any method on them.
  return if (o == null) {
    "null"
  } else {
    try {
      o.toString()
    } catch (e: Exception) {
      // Default toString() behavior - see Object.toString()
      val objectToString = o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))
      // The failure is logged at WARNING and replaced by a marker naming the object's class,
      // identity hash and exception class, so the caller still gets a string.
      Logger.getLogger("com.google.common.base.Strings")
          .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
      "<$objectToString threw ${e.javaClass.name}>"
    }
  }
}
