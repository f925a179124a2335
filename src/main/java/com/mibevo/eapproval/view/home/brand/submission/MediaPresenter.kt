/*
 * Lets a user pick a file from the gallery, the camera or a document path, keeps it as
 * mSelectFile, and uploads it with a thumbnail to Azure blob containers. openGallery, openCamera
 * or documentFileSelection starts a choice, and the host must forward onActivityResult here so the
 * selection is settled and its name is shown. A subclass then sets azureStateListener and calls
 * preFileUpload to send the file and its thumbnail. The uploaded AzureFile objects stay in
 * protected fields for the subclass to read.
 */
package com.mibevo.eapproval.view.home.brand.submission

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.SystemClock
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.microsoft.azure.storage.blob.CloudBlobContainer
import com.dortaren.customlibrary.ImageUtils
import com.mibevo.eapproval.R
import com.mibevo.eapproval.azure.AzureContainer
import com.mibevo.eapproval.azure.AzureFile
import com.mibevo.eapproval.azure.AzureMultipleFileUploader
import com.mibevo.eapproval.azure.AzureStateListener
import com.mibevo.eapproval.azure.AzureUtils
import com.mibevo.eapproval.util.AppUtils
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.MediaUtil
import com.mibevo.eapproval.view.ApiBasePresenter
import com.mibevo.eapproval.view.BaseFragment
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * When fragment is non-null, pickers are started from it, so that fragment's onActivityResult gets
 * the result and must pass it here.
 */
open class MediaPresenter(activity: Activity, mView: MediaContract.MediaContractView, private val fragment: BaseFragment?) : ApiBasePresenter(activity, mView), MediaContract.MediaContractPresenter {
    /**
     * These request codes tell camera and gallery results apart in onActivityResult.
     */
    private val REQUEST_CODE_GALLERY = 999;
    private val REQUEST_CODE_CAMERA = 998;
    protected var mSelectFile: File? = null
    /**
     * Non-null while a camera shot is the pending selection; preFileUpload then reads the image
     * through this uri instead of from disk.
     */
    protected var mCameraOutput: Uri? = null
    /**
     * Non-null only after a PDF is chosen by path. It holds the uri of the saved page image and
     * switches preFileUpload to the two-container PDF path.
     */
    private var mDocExcelPdfUri: Uri? = null
    private var activity = activity
    private val mView = mView
    private val mMediaUtil = MediaUtil()
    private val mRoot: File
    protected var azureImageFile: AzureFile? = null
    protected var azurePdfThumbFile: AzureFile? = null;
    protected var azureStateListener: AzureStateListener? = null

    init {
        // Camera shots and generated thumbnail or page images are written under this photo folder;
        // the !! fails construction if getExternalFilesDir returns null.
        mRoot = mMediaUtil.createEmptyChildFolder(activity.getExternalFilesDir(null)!!.absolutePath + "${File.separator}photo")

    }

    override fun openGallery() {
        startForResult(getIntentGallery(), REQUEST_CODE_GALLERY)
    }

    override fun reset() {
        // Clears the selection so the next pick starts fresh; azurePdfThumbFile and
        // azureStateListener are left as they are.
        mCameraOutput = null
        mDocExcelPdfUri = null
        mSelectFile=null
        azureImageFile=null
    }

    private fun startForResult(intent: Intent, code: Int) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, code)
        } else {
            activity.startActivityForResult(intent, code)
        }
    }

    override fun openCamera() {
        // The camera writes to this file through the FileProvider uri, so on success mSelectFile
        // already names the photo; the authority must match a provider declared for the app.
        mSelectFile = File(mRoot, "photo" + SystemClock.currentThreadTimeMillis() + ".jpg")
        mCameraOutput = FileProvider.getUriForFile(activity, "com.mibevo.eapproval.provider", mSelectFile!!)
        startForResult(getCameraIntent(), REQUEST_CODE_CAMERA);
    }

    override fun documentFileSelection(filePath: String) {
        // Clearing the camera uri makes preFileUpload read the file from disk.
        mCameraOutput = null
        mSelectFile = File(filePath)
        mView.displaySelectedFileName(mSelectFile?.name)
        // For a PDF, a page image from AppUtils.getPageImage is made at screen density and saved
        // under mRoot. Its uri is kept so the upload sends it as the thumbnail.
        if (isPdfFile()) {

            val appUtils = AppUtils()
            val image = appUtils.getPageImage(mSelectFile!!.path, activity.resources.displayMetrics.densityDpi)
            mDocExcelPdfUri = FileProvider.getUriForFile(activity, "com.mibevo.eapproval.provider", appUtils.saveImage(image, mRoot))

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result drops a pending PDF thumbnail, so later uploads take the image path.
        mDocExcelPdfUri = null;
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // mSelectFile was already set by openCamera.
            mView.displaySelectedFileName(mSelectFile?.name)

        } else if (requestCode == REQUEST_CODE_GALLERY && data != null) {
            // This branch checks data rather than resultCode; a null path from getFileUrl leaves
            // the previous mSelectFile in place.
            mCameraOutput = null;
            val fileUrl = getFileUrl(data.getData())
            if (fileUrl != null) {
                mSelectFile = File(fileUrl)
                mView.displaySelectedFileName(mSelectFile?.name)
            }
        } else {
            // A cancelled camera shot, or any other request code, clears the selection;
            // mCameraOutput stays set.
            mSelectFile = null;
        }
    }

    private fun getFileUrl(imageUrl: Uri?): String? {
        var selectedFileUrl: String? = null
        if (imageUrl != null) {
            val cr = context.getContentResolver()
            // Asks the content resolver for the MediaStore DATA column to turn the picked uri into
            // a file path; when none comes back, the user sees the invalid-image message and null
            // is returned.
            val image = mMediaUtil.getRealPathFromUri(cr.query(
                    imageUrl, arrayOf(MediaStore.Images.Media.DATA), null, null, null))
            if (image != null) {
                selectedFileUrl = image
            } else {
                val errorMessage = activity.getString(R.string.error_invalid_image)
                mView.showMessage(errorMessage)
            }

        }
        return selectedFileUrl
    }

    /**
     * Requires mSelectFile to be set and azureStateListener to be non-null. All uploads in one
     * call share stageCount and receive the same total stage count, and the uploader gets both
     * along with the listener.
     */
    protected fun preFileUpload() {
        var azureUtils = AzureUtils()
        var stageCount = AtomicInteger()
        // On the PDF path, the document goes to the documents container and its page image goes to
        // the thumbs container, with a total of 2.
        if (mDocExcelPdfUri != null) {
            azureImageFile = azureUtils.getFile(mSelectFile!!.path)
            azureImageFile!!.stream = if (mSelectFile != null) FileInputStream(mSelectFile) else null
            uploadFile(mSelectFile!!.path, 2, stageCount, AzureContainer.containerDocuments, azureImageFile!!)
            azurePdfThumbFile = azureUtils.getFile(mDocExcelPdfUri!!.path!!)
            azurePdfThumbFile!!.stream = activity.contentResolver.openInputStream(mDocExcelPdfUri!!)
            uploadFile(mDocExcelPdfUri!!.path!!, 2, stageCount, AzureContainer.containerThumbs, azurePdfThumbFile!!)
        } else {
            // On the image path, when a thumbnail is made, stages becomes 2 before either upload
            // starts, so both uploads get a total of 2; without a thumbnail, the single upload
            // gets 1.
            var stages = 1
            var thumbnail: AzureFile? = null
            var imageThumbnail = getImageThumbnail()
            if (imageThumbnail != null) {
                stages++
                thumbnail = azureUtils.getFile(imageThumbnail.path)
                thumbnail.stream = FileInputStream(imageThumbnail)
                uploadFile(imageThumbnail.path, stages, stageCount, AzureContainer.containerThumbs, thumbnail)
            }
            azureImageFile = azureUtils.getFile(mSelectFile!!.path)
            // The image takes the thumbnail's fileGuid, so both blobs share one id.
            if (thumbnail?.fileGuid != null) {
                azureImageFile!!.fileGuid = thumbnail.fileGuid
            }
            // A camera shot is read through its content uri; other files are read directly from
            // disk.
            if (mCameraOutput != null)
                azureImageFile!!.stream = activity.contentResolver.openInputStream(mCameraOutput!!)
            else
                azureImageFile!!.stream = if (mSelectFile != null) FileInputStream(mSelectFile) else null

            uploadFile(mSelectFile!!.path, stages, stageCount, AzureContainer.containerDocuments, azureImageFile!!)

        }
    }

    private fun isPdfFile(): Boolean {
        val name = mSelectFile!!.name
        // Takes the text after the last dot; with no dot, lastIndexOf is -1 and the whole name is
        // used. The match is case-sensitive, so "scan.PDF" does not count.
        val extension = mSelectFile!!.name.substring(name.lastIndexOf(".") + 1, mSelectFile!!.name.length)
        return extension.equals("pdf")
    }


    private fun getImageThumbnail(): File? {
        // Returns null when ImageUtils cannot build a thumbnail from the path; otherwise the
        // bitmap is saved under mRoot as a new file.
        val thumbnail: Bitmap? = ImageUtils.createImageThumbnail(mSelectFile!!.absolutePath, 320)
        return if (thumbnail != null) {
            AppUtils().saveImage(thumbnail, mRoot)
        } else {
            null
        }
    }

    private fun uploadFile(filePath: String, currentTotalStage: Int, currentUploadRequestCount: AtomicInteger, container: CloudBlobContainer, azureFile: AzureFile) {
        // When offline, nothing uploads and no message is shown; the opened stream is closed.
        if (isInternetConnectionAvailable()) {
            // Size is measured on filePath, not on the opened stream.
            var fileSize = mMediaUtil.getFileSizeMb(filePath);
            // Files over 32 MB are refused with a message, and the loader and stream are closed.
            if (fileSize > Constants.MAX_FILE_SIZE_LIMIT) {
                azureFile.stream?.close()
                mView.closeProgressDialog()
                mView.showMessage(activity.getString(R.string.file_limit));
                return;
            }
            // Each call starts its own task on the thread pool, so the thumbnail and main uploads
            // can run at the same time; this throws if azureStateListener is not set.
            var fileUpload = AzureMultipleFileUploader(azureStateListener!!, azureFile, currentUploadRequestCount, currentTotalStage, container)
            fileUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            azureFile.stream?.close()
        }
    }

    private fun getCameraIntent(): Intent {
        // EXTRA_OUTPUT makes the camera store the full photo at mCameraOutput rather than
        // returning a small bitmap in data.
        var intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutput);
        // Asks for the front lens through an extra that camera apps may ignore.
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
        return intent;
    }


    private fun getIntentGallery(): Intent {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Limits picks to JPEG and PNG; the result arrives in the gallery branch of
        // onActivityResult.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/jpg", "image/png"))
        return intent
    }
}
