package com.mibevo.eapproval.azure

/**
 * Upload outcome callbacks, both on the main thread.
 */
interface AzureStateListener {
    fun onAllFileUploaded()
    fun onFileUploadFailed()
}
