/*
 * Pairs a media-picking presenter, which starts a gallery, camera or document choice and takes its
 * activity result, with a view that shows the chosen file name or refreshes.
 */
package com.mibevo.eapproval.view.home.brand.submission

import android.content.Intent
import com.mibevo.eapproval.view.BaseViews

interface MediaContract {
    interface MediaContractView : BaseViews {

        fun displaySelectedFileName(name: String?)
        fun refreshList()

    }

    interface MediaContractPresenter {
        fun openGallery()
        fun reset()
        fun openCamera()
        fun documentFileSelection(filePath: String)
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
