/*
 * Saves bitmaps to the shared Pictures collection and builds an image card for one record. export
 * fills an off-screen card from a RecyclerAdapter record and loads its map bitmap on the IO
 * dispatcher. It then measures and lays out the card, scales a background to it, composes the
 * final bitmap and saves it. On Android Q and later it saves through saveBitmapToMediaStore, and
 * on older versions through saveBitmapToPictures. The caller gets a success flag with the saved
 * Uri, or false and null.
 */
package app.support

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import app.binding.ExportCardBinding
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import gps.speedometer.gpsspeedometer.odometer.R
import android.graphics.Canvas
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object ExportUtil {
    /**
     * Writes the bitmap as a file in the public Pictures directory and returns its file Uri, or
     * null when that directory neither exists nor can be created. A null or empty prefix becomes
     * IMG, and the extension is the lowercased format name, so prefix Ride at time 1234 with JPEG
     * gives Ride_1234.jpeg. The quality is 90, which PNG ignores.
     */
    fun saveBitmapToPictures(
        bitmap: Bitmap,
        fileNamePrefix: String?,
        compressFormat: Bitmap.CompressFormat
    ): Uri? {
        val picDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (picDirectory.exists() || picDirectory.mkdirs()) {

            val prefix = if (fileNamePrefix.isNullOrEmpty()) "IMG" else fileNamePrefix

            val fileName = "${prefix}_${System.currentTimeMillis()}.${compressFormat.name.lowercase()}"
            val targetFile = File(picDirectory, fileName)

            FileOutputStream(targetFile).use { outputStream ->
                bitmap.compress(compressFormat, 90, outputStream)
                outputStream.flush()
            }

            // The scan lets gallery apps find the new file. It runs asynchronously, and the Uri is
            // returned without waiting for it to finish.
            MediaScannerConnection.scanFile(
                AppSettings.getContext(),
                arrayOf(targetFile.absolutePath),
                arrayOf("image/*"),
                null
            )

            return Uri.fromFile(targetFile)
        }
        return null
    }

    /**
     * Inserts a MediaStore image row under Pictures, streams the compressed bitmap into it and
     * returns the content Uri, or null when the insert fails. Only PNG maps to image/png; every
     * other format is labelled image/jpeg.
     */
    fun saveBitmapToMediaStore(
        bitmap: Bitmap,
        fileNamePrefix: String?,
        compressFormat: Bitmap.CompressFormat
    ): Uri? {
        val resolver: ContentResolver = AppSettings.getContext().contentResolver

        val mimeType =
            if (compressFormat == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg"

        val prefix = if (fileNamePrefix.isNullOrEmpty()) "IMG" else fileNamePrefix
        val displayName = "${prefix}_${System.currentTimeMillis()}"

        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)

            // The row starts pending, which hides the half-written image from other apps until the
            // flag is cleared below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }

        val imageUri: Uri? =
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        imageUri?.let { uri ->
            resolver.openOutputStream(uri)?.use { outputStream ->
                bitmap.compress(compressFormat, 90, outputStream)
            }

            // Clearing first means the update sends only IS_PENDING rather than the name, type and
            // path again; below Q the update carries no values.
            contentValues.clear()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            resolver.update(uri, contentValues, null, null)
        }

        return imageUri
    }

    /**
     * Returns Pair(false, null) unless every step completes; an exception or an undecodable
     * background resource leaves that default in place. Cycling and Motorcycle each get their own
     * icon and label, and every other mode shares a third pair.
     */
    suspend fun ComponentActivity.export(record: RecyclerAdapter): Pair<Boolean, Uri?> {
        val activity = this
        var result: Pair<Boolean, Uri?> = Pair(false, null)
        val resId = 2131165723
        try {

            val parentView: View = activity.findViewById<View>(android.R.id.content)!!
            val binding = ExportCardBinding.inflate(LayoutInflater.from(activity))

            binding.titleText.text = record.title
            binding.modeIcon.setImageResource(
                if (record.mode == MoveModeEnum.Cycling.mode) 2131165934 else if (record.mode == MoveModeEnum.Motorcycle.mode) 2131165936 else 2131165935
            )
            binding.modeText.text =
                if (record.mode == MoveModeEnum.Cycling.mode) activity.getString(2131951684) else if (record.mode == MoveModeEnum.Motorcycle.mode) activity.getString(
                    2131952111
                ) else activity.getString(2131951770)
            binding.infoView.bindData(record)
            binding.statsView.bindData(AppSettings.unit, record)
            binding.detailText.text = record.date


            // Any exception, or a result that is not a Bitmap, yields null. A null map hides the
            // map area instead of failing the export.
            val mapBitmap = withContext(Dispatchers.IO) {
                try {
                    (record.filePath?.let { BitmapFactory.decodeFile(it) } as? Bitmap)
                } catch (e: Exception) {
                    null
                }
            }


            binding.mapContainer.isVisible = mapBitmap != null


            // The detached card is measured at the content view's width with unbounded height and
            // then laid out at that size, so backgroundView has real dimensions before the
            // background is scaled. If those dimensions are zero, createScaledBitmap throws and
            // the outer catch keeps the default result.
            binding.root.measure(
                View.MeasureSpec.makeMeasureSpec(parentView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            binding.root.layout(
                0,
                0,
                binding.root.measuredWidth,
                binding.root.measuredHeight
            )


            val originalBg = BitmapFactory.decodeResource(activity.resources, resId)
            if (originalBg != null) {
                // 按背景视图大小进行缩放
                val targetWidth = binding.backgroundView.width
                val targetHeight = binding.backgroundView.height

                // 使用缩放后的背景
                val scaledBg = Bitmap.createScaledBitmap(
                    originalBg,
                    targetWidth,
                    targetHeight,
                    false
                )
                // The original is released once a separate scaled copy exists.
                if (scaledBg !== originalBg) originalBg.recycle()

                // 合成
                val exportBitmap = withContext(Dispatchers.IO) {
                    try {
                        getBitmapFromView(binding.root, mapBitmap, scaledBg)
                    } catch (e: Exception) {
                        throw e
                    }
                }

                // 保存
                val saveResult = withContext(Dispatchers.IO) {
                    // The block resumes at once with Pair(true, uri) even when uri is null, so a
                    // true flag alone does not guarantee a Uri; if saving throws, it resumes with
                    // Pair(false, null).
                    suspendCancellableCoroutine { continuation ->
                        try {
                            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                saveBitmapToMediaStore(
                                    exportBitmap,
                                    record.title,
                                    Bitmap.CompressFormat.JPEG
                                ) else
                                saveBitmapToPictures(
                                    exportBitmap,
                                    record.title,
                                    Bitmap.CompressFormat.JPEG
                                )
                            continuation.resume(Pair(true, uri))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            continuation.resume(Pair(false, null))
                        }
                    }
                }

                // The bitmaps are recycled only after saving, because the save compresses
                // exportBitmap.
                mapBitmap?.recycle()
                exportBitmap.recycle()
                result = saveResult
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * The card as one bitmap: the scaled background, the map snapshot (if any) in the card's map
     * area, then the card's views on top.
     */
    private fun getBitmapFromView(root: View, mapBitmap: Bitmap?, background: Bitmap): Bitmap {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(background, 0f, 0f, null)
        if (mapBitmap != null) {
            val area = root.findViewById<View>(R.id.mapContainer)!!
            val target = android.graphics.Rect(area.left, area.top, area.right, area.bottom)
            canvas.drawBitmap(mapBitmap, null, target, null)
        }
        root.draw(canvas)
        return bitmap
    }
}
