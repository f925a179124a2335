package com.mibevo.eapproval.azure

/**
 * Upload outcome callbacks. onFileUploadFailed runs on a background thread and onAllFileUploaded
 * on the main thread.
 */
interface AzureStateListener {
    fun onAllFileUploaded()
    fun onFileUploadFailed()
}
