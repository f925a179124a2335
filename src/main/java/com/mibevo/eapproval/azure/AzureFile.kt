/*
 * Holds one upload's blob name, local path and data stream.
 */
package com.mibevo.eapproval.azure

import java.io.InputStream

class AzureFile {
    var fileGuid: String? = null
        internal set
    var filePath: String? = null
        internal set
    var stream: InputStream? = null
}
