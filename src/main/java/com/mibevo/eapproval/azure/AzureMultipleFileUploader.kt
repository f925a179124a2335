/*
 * Uploads one AzureFile's stream to a block blob, named by its fileGuid, in the given container.
 * Several tasks can run in parallel. They share one AtomicInteger counter, and each task holds the
 * total number of tasks. Each task's onPostExecute bumps the counter and reports either failure or
 * completion of the whole batch. fileGuid comes from AzureUtils.getFile, and the caller sets the
 * stream before executing the task.
 */
package com.mibevo.eapproval.azure

import android.os.AsyncTask

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.microsoft.azure.storage.blob.CloudBlobContainer
import com.mibevo.eapproval.util.Log

import java.util.concurrent.atomic.AtomicInteger

class AzureMultipleFileUploader(private val documentUploadStateListener: AzureStateListener,
                                private val azureFile: AzureFile,
                                private val currentUploadRequestCount: AtomicInteger,
                                private var totalParallelRequestCount: Int,
                                private val container: CloudBlobContainer
): AsyncTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void?): Void? {
        try {
            Log.i("......................IN_PROGRESS........................")
            // Upload the file stream.
            val blob = container.getBlockBlobReference(azureFile.fileGuid)
            // The upload length is the stream's available() count at this moment. A null stream
            // makes the !! throw, which the generic catch below turns into a failure.
            blob.upload(azureFile.stream, azureFile.stream?.available()?.toLong()!!)
            Log.i("___________ UPLOADED SUCCESSFULLY ______________")
            Log.i("Container = ${blob.container.name}")
            val gson = Gson()
            Log.i("primaryUri ${gson.toJson(blob.container.storageUri.primaryUri)}")
            Log.i("primaryUri ${gson.toJson(blob.container.storageUri.secondaryUri)}")
            Log.i("Local location = ${azureFile.filePath!!}")
            Log.i("Uploaded File Name = ${blob.name}")
            Log.i("_________________________")
            Log.i("......................File Uploaded.......")
        } catch (e: IllegalStateException) {
            Crashlytics.logException(e)
            // Zeroing this task's total means its incrementAndGet, which is always at least 1,
            // never matches. So a failed task reports onFileUploadFailed, never onAllFileUploaded.
            totalParallelRequestCount = 0
            Log.i("____________UPLOADING FAILED _____________$e")
        } catch (e: Exception) {
            Log.i("____________UPLOADING FAILED _____________$e")
            totalParallelRequestCount = 0
            Crashlytics.logException(e)
        }
        return null
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        // The counter rises for every task, failed ones included. Both outcomes are reported here,
        // on the main thread, once per task.
        val count = currentUploadRequestCount.incrementAndGet()
        // The failure check comes first. Example: with a total of 3 and all tasks succeeding, the
        // tasks see counts 1 and 2 and report nothing, and the third sees 3 and reports
        // onAllFileUploaded.
        if (totalParallelRequestCount == 0) {
            documentUploadStateListener.onFileUploadFailed()
        } else if (totalParallelRequestCount == count) {
            documentUploadStateListener.onAllFileUploaded()
        }
    }
}
