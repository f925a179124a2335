package com.mibevo.eapproval.azure

import android.os.AsyncTask
import android.os.Environment

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.util.Log
import com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment.DownloadProgressDialog

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.atomic.AtomicInteger

/**
 * Downloads one file into external storage under ImgMedia/. Parallel instances share
 * currentDownloadRequestCount, so each finished task can compare it with totalParallelRequestCount.
 */
class AzureFileDownloader(private val mDownloadProgressDialog: DownloadProgressDialog,
                          private var totalParallelRequestCount: Int,
                          private var currentDownloadRequestCount: AtomicInteger,
                          private val downloadListener: AzureFileDownloaderListener,
                          private val fileUrl: String?): AsyncTask<Void, String, Void>() {

    private var folder: String? = null


    override fun doInBackground(vararg params: Void?): Void? {
        try {
            val url = URL(fileUrl)
            val c: URLConnection = url.openConnection()
            c.connect()
            val fileLength: Int = c.contentLength
            // download the file
            val input: InputStream = BufferedInputStream(url.openStream(), 1024)
            // The file name is everything after the last '/', so ".../docs/a.pdf" gives "a.pdf".
            // With no '/', the whole URL is used.
            val fileName = fileUrl!!.substring(fileUrl.lastIndexOf('/') + 1, fileUrl.length)
            folder = Environment.getExternalStorageDirectory().toString() + File.separator + "ImgMedia/"
            File(folder!!).run {
                if (!exists()) mkdirs()
            }
            val output = FileOutputStream(folder!! + fileName)
            val data = ByteArray(1024)
            var total: Long = 0
            var count = input.read(data)
            while (count != -1) {
                total += count.toLong()
                // Percentage of contentLength read so far. For example, 512 of 2048 bytes gives
                // "25". A reply without a length (-1) shows no progress.
                if (fileLength > 0) {
                    publishProgress("" + (total * 100 / fileLength).toInt())
                    Log.i("......................IN_PROGRESS: " + (total * 100 / fileLength).toInt())
                }
                output.write(data, 0, count)
                count = input.read(data)
            }
            Log.i("___________ DOWNLOADED SUCCESSFULLY ____________: $fileName")
            output.flush()
            output.close()
            input.close()
        }catch (e: Exception) {
            // A zero total marks this task as failed, so onPostExecute reports the failure, once,
            // instead of the download.
            Crashlytics.logException(e)
            totalParallelRequestCount = 0
        }
        return null
    }

    override fun onProgressUpdate(vararg progress: String?) {
        // Progress arrives as a decimal string and is parsed back into an int.
        mDownloadProgressDialog.setProgress(progress[0]!!.toInt())
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        mDownloadProgressDialog.dismiss()
        // The shared counter rises once per finished task, whether it succeeded or failed. A
        // successful task that is not the last one reports nothing.
        if (totalParallelRequestCount == currentDownloadRequestCount.incrementAndGet()) {
            downloadListener.onAllFileDownload()
        } else if (totalParallelRequestCount == 0) {
            downloadListener.onDownloadFail()
        }
    }

    interface AzureFileDownloaderListener {
        fun onAllFileDownload()
        fun onDownloadFail()
    }
}
