/*
 * Builds an AzureFile that names the blob with a random UUID plus the source file's extension.
 */
package com.mibevo.eapproval.azure

import java.io.File
import java.util.UUID

class AzureUtils {
    fun getFile(filePath: String) : AzureFile {
        val azureFile = AzureFile()
        val uuid = UUID.randomUUID().toString()
        val file = File(filePath)
        // For example, "scan.pdf" gives "pdf". A name with no dot gives the whole name.
        val extension = file.name.substring(file.name.lastIndexOf(".").plus(1), file.name.length)
        azureFile.fileGuid = "$uuid.$extension"
        azureFile.filePath = filePath
        return azureFile
    }
}
