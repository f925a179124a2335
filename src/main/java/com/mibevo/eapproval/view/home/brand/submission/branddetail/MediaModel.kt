/*
 * Holds a media item's url and display name as two read-only strings.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail

class MediaModel(val url: String,
                 val name: String)
