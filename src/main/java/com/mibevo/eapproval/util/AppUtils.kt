/*
 * Stateless helpers used across screens. They check e-mail and password input, build QR code
 * bitmaps and map submission stage or state codes to string and drawable resources. They also
 * render the first page of a PDF into a thumbnail, save a bitmap as PNG and read a stream into a
 * UTF-8 string.
 */
package com.mibevo.eapproval.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Patterns

import com.crashlytics.android.Crashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.mibevo.eapproval.R

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern

import kotlin.text.Charsets

/***
 * This Class represents mainly containing all the common functions
 */
class AppUtils {

    /***
     * Check email id structure
     */
    fun isValidEmailAddress(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /***
     * Check password structure
     */
    fun isValidPassword(password: String): Boolean {
        // Needs at least one letter, one digit and six or more characters, and allows only
        // letters, digits and @$!%*#?&. For example, "abc123" matches, "abcdef" fails for lack of
        // a digit, and "abc 123" fails on the space.
        val regexStr = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d@\$!%*#?&]{6,}$"
        return Pattern.compile(regexStr).matcher(password).matches()
    }

    /***
     * Convert a string data into QR code bitmap
     * @param value : String to encode
     */
    fun getBarCode(value: String): Bitmap {
        var bitmap: Bitmap? = null
        val multiFormatWriter = MultiFormatWriter()
        try {
            // Asks ZXing for a 500 by 500 QR matrix, which BarcodeEncoder turns into a bitmap with
            // set cells drawn black.
            val bitMatrix = multiFormatWriter.encode(
                value,
                BarcodeFormat.QR_CODE, 500, 500
            )
            val barcodeEncoder = BarcodeEncoder()
            bitmap = barcodeEncoder.createBitmap(bitMatrix)

        } catch (e: WriterException) {
            Crashlytics.logException(e)
            e.printStackTrace()
        }

        return bitmap!!
    }

    /**
     * Maps a stage code to a string resource id, and an unknown or null code gives 0 instead of a
     * resource.
     */
    fun getSubmissionStageLabel(stageStatus: Int?): Int? {
        return when (stageStatus) {
            Constants.AWAITING_APPROVAL -> R.string.awaiting_approval
            Constants.APPROVED -> R.string.approved
            Constants.REJECTED -> R.string.rejected
            Constants.RESUBMIT -> R.string.re_submit
            Constants.CANCELLED -> R.string.cancelled
            Constants.ON_HOLD -> R.string.on_hold
            Constants.AWAITING -> R.string.awaiting
            else -> 0
        }
    }

    /**
     * Uses the state codes, which share numbers with the stage codes, so 2 here means fully
     * approved while getSubmissionStageLabel reads it as approved.
     */
    fun getSubmissionStateLabel(stateCode: Int?): Int? {
        return when (stateCode) {
            Constants.AWAITING_APPROVAL -> R.string.awaiting_submissions
            Constants.FULLY_APPROVED_STATE -> R.string.fully_approved
            Constants.ARCHIVED_STATE -> R.string.archived
            Constants.DELETE_STATE -> R.string.delete
            Constants.SUBMITTED_STATE -> R.string.submitted
            Constants.UNARCHIVED_STATE -> R.string.unarchived
            Constants.ON_HOLD_STATE -> R.string.on_hold
            else -> 0
        }
    }

    /***
     * Render the first page of a PDF file into a white bitmap
     * @param filePath : path of the PDF file
     * @param densityDpi : screen density used to size the bitmap
     */
    fun getPageImage(filePath: String, densityDpi: Int): Bitmap {
        val mPageWidth = 120
        val mPageHeight = 160
        // The page area is 120 by 160 points at 72 points per inch, scaled to the density. At 480
        // dpi this gives 480*120/72 = 800 by 480*160/72 = 1066 pixels after integer division.
        val bitMapWidth = densityDpi * mPageWidth / 72
        val bitMapHeight = densityDpi * mPageHeight / 72
        val bitmap = Bitmap.createBitmap(bitMapWidth, bitMapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Rendering draws over the pixels already in the bitmap, so painting white first gives the
        // page an opaque background.
        canvas.drawColor(Color.WHITE)
        val fileDescriptor = getFileDescriptor(filePath)
        val pdfFile = PdfRenderer(fileDescriptor!!)
        // Only page index 0 is rendered, and that page is closed before the renderer is closed.
        for (i in 0..0) {
            val page = pdfFile.openPage(i)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            page.close()
        }
        pdfFile.close()
        return bitmap
    }

    /***
     * Get FileDescriptor
     * @param filePath : path of the file to open read-only
     */
    private fun getFileDescriptor(filePath: String): ParcelFileDescriptor? {
        // A file that cannot be opened is reported by returning null instead of throwing.
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        try {
            parcelFileDescriptor = ParcelFileDescriptor.open(File (filePath), ParcelFileDescriptor.MODE_READ_ONLY)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return parcelFileDescriptor
    }

    /***
     * Save Bitmap
     * @param finalBitmap : Bitmap converted data
     */
    fun saveImage(finalBitmap: Bitmap, mRoot: File): File {
        // The name carries the current time in milliseconds, so repeated saves in one folder
        // normally get distinct files.
        val outputFile: File  = File(mRoot,"pdf-" + System.currentTimeMillis() + ".png")
        if (outputFile.exists()) {
            outputFile.delete()
        }
        try {
            val out = FileOutputStream(outputFile)
            // PNG is lossless, so the encoder ignores the quality value 100.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return outputFile
    }

    /***
     * Load JSON text from an input stream
     */
    fun loadDrawerItemsJSON(rawData: InputStream?): String {
        var json: String? = null
        try {
            val size = rawData!!.available()
            val buffer = ByteArray(size)
            rawData.read(buffer)
            rawData.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        return json!!
    }


    /**
     * ON_HOLD reuses the awaiting-approval background and AWAITING reuses the cancelled one, and
     * unknown codes fall back to awaiting approval.
     */
    fun getSubmissionStageColorCode(stageStatus: Int): Int {
        return when (stageStatus) {
            Constants.AWAITING_APPROVAL -> R.drawable.ic_background_awaiting_approval
            Constants.APPROVED -> R.drawable.ic_background_approved
            Constants.REJECTED -> R.drawable.ic_background_rejected
            Constants.RESUBMIT -> R.drawable.ic_background_re_submit
            Constants.CANCELLED -> R.drawable.ic_background_cancelled
            Constants.ON_HOLD -> R.drawable.ic_background_awaiting_approval
            Constants.AWAITING -> R.drawable.ic_background_cancelled
            else -> R.drawable.ic_background_awaiting_approval
        }
    }

    /**
     * ON_HOLD_STATE and UNARCHIVED_STATE have no case of their own, so they take the default
     * awaiting-approval background.
     */
    fun getSubmissionStateColorCode(stateCode: Int): Int {
        return when (stateCode) {
            Constants.AWAITING_APPROVAL -> R.drawable.ic_background_awaiting
            Constants.FULLY_APPROVED_STATE -> R.drawable.ic_background_fully_approved
            Constants.ARCHIVED_STATE -> R.drawable.ic_background_rejected
            Constants.DELETE_STATE -> R.drawable.ic_background_re_submit
            Constants.SUBMITTED_STATE -> R.drawable.ic_background_cancelled
            else -> R.drawable.ic_background_awaiting_approval
        }
    }
}
