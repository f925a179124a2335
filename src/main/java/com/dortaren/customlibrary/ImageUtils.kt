package com.dortaren.customlibrary

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ImageUtils {

    /**
     * Decodes the image file at [path] scaled so that its longer side is [size] px (smaller
     * images keep their size). The file is first decoded with a power-of-two sample size, so a
     * large photo is never loaded at full resolution.
     *
     * @param path Absolute path of the file.
     * @param size Target length of the longer side in px, e.g. 320.
     * @return the thumbnail, or null when the file is missing or is not an image BitmapFactory can
     * read (a PDF or a document, for example).
     */
    fun createImageThumbnail(path: String, size: Int): Bitmap? {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

        // The largest power of two that still leaves the longer side at least size px, e.g. a
        // 4000 px photo and size 320 give 8 (500 px).
        val longer = Math.max(bounds.outWidth, bounds.outHeight)
        var sampleSize = 1
        while (longer / (sampleSize * 2) >= size) {
            sampleSize *= 2
        }

        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        val sampled = BitmapFactory.decodeFile(path, options) ?: return null

        val sampledLonger = Math.max(sampled.width, sampled.height)
        if (sampledLonger <= size) return sampled
        val scale = size.toFloat() / sampledLonger
        val thumbnail = Bitmap.createScaledBitmap(sampled,
                Math.max(1, Math.round(sampled.width * scale)),
                Math.max(1, Math.round(sampled.height * scale)), true)
        if (thumbnail != sampled) sampled.recycle()
        return thumbnail
    }
}
