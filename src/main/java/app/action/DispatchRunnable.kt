/*
 * Runs one of many deferred actions when posted, choosing it by the integer kind stored as
 * previewTexture and casting receiver and argument to the types that branch expects. No branch
 * keeps state of its own, and a kind paired with the wrong operands fails with a
 * ClassCastException only when run() executes, on whatever thread runs it. The branches that touch
 * shared surface and listener registries do so inside the registry's lock. The surface-request
 * branches compare requests by identity so that a stale request does not clear a newer one. Values
 * 0 to 28 have their own branches, and any other value goes to the work-stopping branch.
 */
package app.action

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.YuvImage
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.util.LongSparseArray
import android.util.Size
import android.view.View

import androidx.appcompat.app.k0_2
import androidx.camera.view.PreviewView
import androidx.media3.common.Format
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView

import app.barcode.MetadataKey
import app.cache.LongKeyedStore
import app.cache.StoreUpdater
import app.callback.MenuHolderListener
import app.common.TrackedSurface
import app.concurrent.FutureCompleter
import app.font.FontCallback
import app.internal.SurfaceRegistry
import app.internal.ViewTagStamper
import app.model.ResultValue
import app.player.PlayerOperation
import app.player.ResultHandler
import app.preview.SurfaceViewPreview
import app.preview.TextureViewPreview
import app.res.StringIds
import app.scan.CaptureController
import app.scan.ScanResult
import app.surface.SurfaceListFuture
import app.ui.MenuHolder
import app.ui.PreviewViewSurfaceProvider
import app.work.CompletionListener
import app.work.ListenerRegistry
import app.work.TaskRunner
import app.work.WorkToken
import app.work.future.CancellationState
import app.work.future.ResultFuture
import app.work.model.TaskKey
import app.work.model.WorkLauncher
import app.work.scheduler.WorkScheduler

import com.google.android.material.datepicker.h0_2
import com.google.android.material.datepicker.i_2
import com.google.android.material.textfield.TextInputLayout
import com.journeyapps.barcodescanner.CaptureActivity
import com.milelix.gamepro.DoubleScreenWebActivity
import com.milelix.gamepro.DoubleScreenWebActivityObserver
import com.milelix.gamepro.MainActivity
import com.milelix.gamepro.MainActivityDownloadApk
import com.milelix.gamepro.PhysicalActivity
import com.milelix.gamepro.PhysicalActivityInitializer
import com.milelix.gamepro.adapter.GameAdapter

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeoutException

// Runs one of several posted actions; the kind selects the action, receiver and argument are its operands.
 class DispatchRunnable(val previewTexture:Int,val receiver:Any?,val argument:Any?):Runnable {
    override fun run(){
         when(previewTexture){
            0 -> {
                val holder = receiver as MenuHolder
                holder.javaClass
                val listener = argument  as MenuHolderListener
                listener.onMenuHolder(holder)

            }
            // Kind 1 hands the request to the provider itself, while kind 23 hands it to the
            // PreviewView the provider holds.
            1 -> {
                 val provider = receiver as PreviewViewSurfaceProvider
                 provider.onSurfaceRequested(argument as SurfaceRequestHandle)

            }
            2 -> {
                 val stamper = receiver as ViewTagStamper
                 val views = argument as Array<View>
                // An id of -1 turns off that pass. Otherwise each view gets a fresh
                // System.nanoTime() value under the id, so views in one run carry close but not
                // identical stamps.
                if(stamper.timestampTagId != -1){
                    for (view in views){
                         view.setTag(stamper.timestampTagId, System.nanoTime())
                    }
                 }

                // Clearing runs after stamping, so if both ids are equal the tag ends up null.
                if(stamper.clearTagId != -1){
                    val length =  views.size
                    var i = 0
                    while (i < length){
                         views[i].setTag(stamper.clearTagId, null)
                        i++
                    }
                }

            }
            3 -> {
                 val task = argument as Runnable
                 val executor = receiver as k0_2
                executor.javaClass
                // The finally block makes executor.a() run even when the task throws, and the
                // exception still propagates after it.
                try {

                    task.run()
                }finally {
                    executor.a()
                }

            }
            4 -> {
                 SimpleBasePlayer.d(receiver as SimpleBasePlayer, argument as PlayerOperation)
            }
            5 -> {
                 val condition = argument as ConditionVariable
                 AudioManagerCompat.a(receiver as Context, condition)

            }
            6 -> {
                  // Kinds 6 to 10 each forward one metrics event type to a static helper on the
                  // listener, and only the cast decides which event type a kind accepts.
                  MediaMetricsListener.d(receiver as MediaMetricsListener, argument as TrackChangeEvent)

            }
            7 -> {
                 MediaMetricsListener.c(receiver as MediaMetricsListener, argument as NetworkEvent)

            }
            8 -> {
                 MediaMetricsListener.a(receiver as MediaMetricsListener, argument as PlaybackErrorEvent)

            }
            9 -> {
                  MediaMetricsListener.b(receiver as MediaMetricsListener, argument as PlaybackMetrics)

            }
            10 -> {
                 MediaMetricsListener.e(receiver as MediaMetricsListener, argument as PlaybackStateEvent)

            }
            11 -> {
                 SphericalGLSurfaceView.b(receiver as SphericalGLSurfaceView, argument as SurfaceTexture)

            }
            12 -> {
                  PlayerView.a(receiver as PlayerView, argument as Bitmap)

            }

            13 -> {
                 val registry = receiver as SurfaceRegistry
                 val surface = argument as TrackedSurface
                // Removal and the emptiness check happen under one lock, so another thread cannot
                // change the set between them.
                synchronized(registry.lock){
                    (registry.activeSurfaces as HashSet<Any?>).remove(surface)
                    if((registry.activeSurfaces as HashSet<Any?>).isEmpty()){
                         (registry.completer as FutureCompleter).javaClass
                         (registry.completer as FutureCompleter).set(null)
                        // The future is completed with null once the last tracked surface is
                        // removed, and completer and future are then dropped from the registry.
                        registry.completer = null
                        registry.future = null
                    }
                }

            }
            14 -> {
                 val future = receiver as SurfaceListFuture
                // This only acts if the list future has not finished. The completer gets a
                // TimeoutException before the future is cancelled.
                if(!future.delegate.isDone){
                     val e = TimeoutException("Cannot complete surfaceList within 5000")
                     (argument as FutureCompleter).setException(e)
                     future.cancel(true)
                 }

            }
            15 -> {
                 val formatter = receiver as i_2
                 val textTitle: TextInputLayout = formatter.a
                 val context = textTitle.context
                 val invDate = context.getString(StringIds.mtrl_picker_invalid_format)
                 // Spaces in the pattern become non-breaking spaces (U+00A0) so the error text
                 // does not wrap inside it. For example, "MM dd yyyy" stays on one line.
                 val useFormatString  = String.format(
                     context.getString(StringIds.mtrl_picker_invalid_format_use),
                     (argument as String).replace(' ', '\u00a0')
                 )
                 val exampleString = context.getString(StringIds.mtrl_picker_invalid_format_example)
                 // The sample date takes the millisecond time from h0_2.e(), passes it through
                 // formatter.b.format and gets the same space replacement.
                 val dateString = h0_2.e().timeInMillis.let { Date(it) }.let { formatter.b.format(it) }
                    .replace(' ', '\u00a0')
                 // The error has three lines: the invalid-format notice, the expected pattern, and
                 // the example string filled with the sample date.
                 textTitle.error = "$invDate\n$useFormatString\n${String.format(exampleString,dateString)}"
                     formatter.a()
            }
            16 -> {
                 val value = receiver as String
                 val activity = argument as DoubleScreenWebActivity
                 DoubleScreenWebActivityObserver.handleMessage(value,activity)
            }
            17 ->{  val activity = receiver as MainActivity
                    val fileSize = argument as File
                    MainActivityDownloadApk.installDownloadedApk(activity,fileSize)
            }
            18 -> {
                 val activity = receiver as PhysicalActivity
                  PhysicalActivityInitializer.applyVideoFormat(activity, argument as Format)
            }
            19 -> {
                  GameAdapter.updateItems(receiver as GameAdapter, argument as ArrayList<*>)
            }
            20 -> {
                  StoreUpdater.update(receiver as LongKeyedStore, argument as LongSparseArray<*>)
            }
            21 -> {
                 // Builds the scan result intent, optionally with a saved JPEG of the scanned frame.
                 val controller =
       (receiver as CaptureCallback).controller as CaptureController
                 // returnBarcodeImagePath decides whether a JPEG of the frame is written. When it
                 // is false, imagePath stays null and no image extra is added.
                 val returnImage = controller!!.returnBarcodeImagePath
                 val scanResult = argument as ScanResult
                 val captureActivity: CaptureActivity = controller.activity
                 var imagePath:String? = null
                 if(returnImage){
                     val sourceData = scanResult.sourceData
                     val frame = sourceData.image
                     val rect = Rect(0,0,frame.width,frame.height)
                     // The raw frame is wrapped with its own image format and compressed to JPEG
                     // at quality 90 over the full frame rect, because BitmapFactory decodes
                     // encoded images, not raw camera data.
                     val yuv = YuvImage(frame.data,sourceData.imageFormat,frame.width,frame.height,null)
                     val stream = ByteArrayOutputStream()
                     yuv.compressToJpeg(rect,90,stream)
                     val byteArray = stream.toByteArray()
                     val options = BitmapFactory.Options()
                     // An inSampleSize of 2 halves width and height, so a 1280x720 frame decodes
                     // to 640x360, a quarter of the pixels.
                     options.inSampleSize = 2
                     var bitmap = BitmapFactory.decodeByteArray(byteArray,0,byteArray.size,options)
                      // Rotation is applied only when it is non-zero. For example, a rotation of
                      // 90 turns the 640x360 bitmap into 360x640.
                      if(sourceData.rotation != 0){
                         val matrx = Matrix()
                         matrx.postRotate(sourceData.rotation.toFloat())
                         bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.width,bitmap.height,matrx,false)
                      }

                     // An IOException is swallowed: imagePath stays null and the scan result is
                     // still returned, just without the image path.
                     try {
                          val createTempFile = File.createTempFile("barcodeimage",".jpg",captureActivity.cacheDir)
                          val fileOut = FileOutputStream(createTempFile)
                          // The bitmap is re-encoded at quality 100 into a uniquely named file in
                          // the activity's cache directory. createTempFile adds a generated part
                          // between the prefix and ".jpg".
                          bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOut)
                          fileOut.close()
                         imagePath = createTempFile.absolutePath

                     }catch (e: IOException){
                         e.toString()
                     }

                 }

                 // The text and format extras are always added; every other extra is added only
                 // when the decoder supplied that value.
                 val intent = Intent("com.google.zxing.client.android.SCAN")
                 intent.addFlags(524288)
                 intent.putExtra("SCAN_RESULT",scanResult.result.text)
                 val decoded = scanResult.result
                 intent.putExtra("SCAN_RESULT_FORMAT",decoded.format.toString())
                 val barCodeBytes = decoded.rawBytes
                 // Empty raw byte arrays are skipped as well as null ones.
                 if(barCodeBytes != null && barCodeBytes.isNotEmpty()){
                      intent.putExtra("SCAN_RESULT_BYTES",barCodeBytes)
                 }

                 val metadata = decoded.metadata as Map<Any?, Any?>?

                 if(metadata != null){
                     if(metadata.containsKey(MetadataKey.UPC_EAN_EXTENSION)){
                          intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION",metadata.get(MetadataKey.UPC_EAN_EXTENSION)!!.toString())
                     }
                     // Orientation may be any Number and is stored as an Int, which drops any
                     // fraction.
                     val orientation = metadata.get(MetadataKey.ORIENTATION) as Number?
                     if(orientation != null){
                         intent.putExtra("SCAN_RESULT_ORIENTATION",orientation.toInt())
                     }
                     val ecLevel = metadata.get(MetadataKey.ERROR_CORRECTION_LEVEL) as String?
                     if(ecLevel != null){
                         intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL",ecLevel)
                     }

                     // Each byte segment gets its own extra with a zero-based suffix, so two
                     // segments produce SCAN_RESULT_BYTE_SEGMENTS_0 and
                     // SCAN_RESULT_BYTE_SEGMENTS_1.
                     val segments = metadata.get(MetadataKey.BYTE_SEGMENTS) as Iterable<ByteArray>?
                     if(segments != null){
                         var size = 0
                         segments.forEach {
                             intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$size",it)
                              size += 1
                         }

                     }



                 }

                 if(imagePath != null){
                     intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                 }

                 // -1 is the platform's RESULT_OK. The result is set on the activity before
                 // controller.finish() is called.
                 captureActivity.setResult(-1,intent)
                 controller.finish()
            }
            22 -> {
                 val handler = receiver as ResultHandler
                  handler.handle(argument as ResultValue)
            }
            23 -> {
                 val provider = receiver as PreviewViewSurfaceProvider
                 val previewView = provider.previewView as PreviewView
                 // Unlike kind 1, the request goes to the PreviewView's h member rather than to
                 // the provider.
                 previewView.h.onSurfaceRequested(argument as SurfaceRequestHandle)

            }
            24 -> {
                val preview = receiver as SurfaceViewPreview
                val callback = preview.surfaceCallback

                // The callback is reset before the new request and its resolution are stored, and
                // surfaceProvided is cleared for the new request.
                callback.reset()
                val request = argument as SurfaceRequestHandle
                callback.surfaceRequest = request
                val newSize: Size = request.resolution
                callback.targetSize = newSize
                callback.surfaceProvided = false

                // If the request cannot be completed right away, the SurfaceView holder is given
                // the requested resolution as a fixed size, for example 1920x1080.
                if(!callback.tryToComplete()){
                    callback.implementation.surfaceView.holder.setFixedSize(newSize.width,newSize.height)
                }

            }
            25 -> {
                  val preview = receiver as TextureViewPreview
                  val current = preview.surfaceRequest

                  // Request fields are cleared only when the argument is the same object (===) as
                  // the current request, so a late, older request leaves a newer one in place. The
                  // pending callback below runs in either case.
                  if(current != null && current === argument as SurfaceRequestHandle){
                      preview.surfaceRequest = null
                      preview.pendingResult = null

                  }

                  val callback = preview.pendingCallback
                  if(callback != null){
                        // The callback is cleared after it runs, so each callback that is set runs
                        // once here.
                        callback.a()
                      preview.pendingCallback = null
                  }

            }
            26 -> {
                  val callback = receiver as FontCallback
                  val typeface = argument as Typeface
                  callback.onFontRetrieved(typeface)

            }

            27 -> {
                  val registry = receiver as ListenerRegistry
                  val key  = argument as TaskKey
                  // Every registered listener is told about the key with false as the second
                  // value. The lock is held for the whole loop, so the list cannot change during
                  // it.
                  synchronized(registry.lock){
                      for(listener in registry.listeners as ArrayList<CompletionListener>){
                           listener.onCompleted(key, false)
                      }

                  }
            }

            28 -> {
                  val runner = receiver as TaskRunner
                  val result = argument as ResultFuture
                   // The result future is cancelled only when the runner's future already holds a
                   // CancellationState; otherwise nothing happens.
                   if(runner.future.value is CancellationState){
                       result.cancel(true)
                   }
            }

            else -> {

                  // Any kind not matched above, including negative values, lands here and asks the
                  // launcher to stop the token's work with the value 3.
                  val scheduler = receiver as WorkScheduler
                  val token = argument as WorkToken
                  (scheduler.launcher as WorkLauncher).stopWork(token,3)
            }
        }

    }
}
