/*
 * Renders text into a QR code bitmap with ZXing. generateQRCodeWithLogo calls generateQRCode first
 * and then paints a scaled logo into the centre of that same bitmap. Empty input and encoding
 * failures give null instead of an image.
 */
package com.milelix.gamepro.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import java.util.HashMap

object QRCodeUtils {
    /**
     * 生成二维码
     * @param content 二维码内容
     * @param width 宽度
     * @param height 高度
     * @return Bitmap二维码图片
     */
    fun generateQRCode(content: String?, width: Int, height: Int): Bitmap? {
        try {
            // Null or empty content returns null without calling the encoder.
            if (content.isNullOrEmpty()) {
                return null
            }
            
            val hints = HashMap<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8" // 字符集
            // At level H the code can still be read with part of it covered, which is what the
            // centred logo overlay depends on.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H // 容错级别H为最高
            // The margin is counted in QR modules, not pixels.
            hints[EncodeHintType.MARGIN] = 1 // 边界距离
            
            // The encoder scales the module grid to the requested size. Only the width by height
            // region is copied below.
            val bitMatrix: BitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height)
            
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Row-major indexing: in a 200-wide image, point (3, 2) goes to index 403.
                    pixels[y * width + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }
    
    /**
     * 生成带logo的二维码
     * @param content 二维码内容
     * @param width 宽度
     * @param height 高度
     * @param logo logo图片
     * @param logoSize logo大小比例
     * @return Bitmap二维码图片
     */
    fun generateQRCodeWithLogo(
        content: String?, 
        width: Int, 
        height: Int, 
        logo: Bitmap?,
        logoSize: Float
    ): Bitmap? {
        // If the QR code is null, null is returned. If the logo is null, the plain QR code is
        // returned.
        val qrCode = generateQRCode(content, width, height)
        
        // 如果有logo，在中间位置添加
        qrCode?.let { qr ->
            logo?.let { logoBitmap ->
                val canvas = Canvas(qr)
                // logoSize is a fraction of the code size, so 400 px with 0.2 gives 80 px. Width
                // and height are scaled separately, so the logo takes the QR code's aspect ratio,
                // not its own.
                val scaledLogoWidth = (width * logoSize).toInt()
                val scaledLogoHeight = (height * logoSize).toInt()
                // With filtering off, scaling uses nearest-neighbour sampling.
                val scaledLogo = Bitmap.createScaledBitmap(logoBitmap, scaledLogoWidth, scaledLogoHeight, false)
                
                // 计算logo居中位置
                val left = (width - scaledLogoWidth) / 2
                // Centering: (400 - 80) / 2 puts the logo's top-left corner at 160.
                val top = (height - scaledLogoHeight) / 2
                
                // The canvas wraps qr, so the logo is drawn straight into the bitmap that is
                // returned.
                canvas.drawBitmap(scaledLogo, left.toFloat(), top.toFloat(), null)
            }
        }
        
        return qrCode
    }
}
