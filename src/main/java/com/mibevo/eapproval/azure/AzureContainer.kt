package com.mibevo.eapproval.azure

import com.microsoft.azure.storage.CloudStorageAccount
import com.microsoft.azure.storage.blob.CloudBlobContainer

/**
 * @brief A singleton object that provides the blob containers for the documents
 * and their thumbnails
 */
object AzureContainer {
    private val storageConnectionString: String get() = System.getProperty("eapproval.storage") ?: "DefaultEndpointsProtocol=https;AccountName=<ACCOUNT_NAME>;AccountKey=<ACCOUNT_KEY>"

    /**
     * @return [CloudBlobContainer] [CloudBlobContainer]
     * @throws Exception [Exception]
     */
    val containerThumbs: CloudBlobContainer
        /**
         * Each access parses the connection string and builds a new client, so every call returns
         * a new container reference rather than a cached one.
         */
        @Throws(Exception::class)
        get() {
            val storageAccount = CloudStorageAccount.parse(storageConnectionString)
            val blobClient = storageAccount.createCloudBlobClient()
            // provide souce of an image
            return blobClient.getContainerReference("licensingstaging/oaadocuments/thumbs")
        }

    val containerDocuments: CloudBlobContainer
        @Throws(Exception::class)
        get() {
            val storageAccount = CloudStorageAccount.parse(storageConnectionString)
            val blobClient = storageAccount.createCloudBlobClient()
            return blobClient.getContainerReference("licensingstaging/oaadocuments")
    }
}
