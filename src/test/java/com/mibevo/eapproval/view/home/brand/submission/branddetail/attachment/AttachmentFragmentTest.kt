/*
 * Drives the attachments tab of a submission's detail against the stub server and a local blob
 * storage. open() reaches tab index 2 and waits until the list holds an expected number of rows.
 * The activity and list fields are set there, so every test calls open first. Other steps act on
 * rows through the row menu dialog. Results are checked both on screen and by reading the server
 * or blob storage back.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortaren.customlibrary.RingProgressBar
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail.click
import com.mibevo.eapproval.view.home.brand.submission.branddetail.ImageZoomDialog
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity
import io.swagger.client.api.BrandApi
import io.swagger.client.model.Attachments
import io.swagger.client.model.AuthToken
import io.swagger.client.model.SubmissionRequest
import io.swagger.client.model.UploadRequest
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The attachments tab lists, adds, deletes, downloads and zooms a submission's files. */
@RunWith(RobolectricTestRunner::class)
class AttachmentFragmentTest {

    /**
     * The stub server stays up for each test; the blob storage is started separately in setUp.
     */
    @get:Rule val server = TestHost.Server()
    /**
     * Set by open(); reading either field before it throws because they are lateinit.
     */
    private lateinit var activity: LicenceActivity
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        // Blob storage is started before any upload, download or thumbnail check needs it.
        TestHost.startBlobStorage()
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
    }

    /**
     * Index 2 is the Attachments tab, the third of Info, Messages, Attachments, History; the wait
     * ends only when exactly `rows` children are laid out.
     */
    private fun open(submissionId: Int, rows: Int) {
        activity = Detail.open(submissionId)
        Detail.tab(activity, 2)
        list = activity.findViewById(R.id.fragment_attachment_rv_attachment_list)
        TestHost.idleUntil { list.childCount == rows }
    }

    /**
     * Stores an attachment record named missing.pdf whose file is never put in storage. The row
     * for it is newest, so it lands at index 0. Write permission is granted after opening so that
     * a download can save to external storage.
     */
    private fun openWithAMissingFile(submissionId: Int, rows: Int) {
        TestHost.fetch { t, l, e -> BrandApi().uploadAttachmentsDetail(t, UploadRequest().apply {
            this.submissionId = submissionId; description = "Lost"; attachments = listOf(Attachments().apply { fileName = "missing.pdf" }) }, l, e) }
        open(submissionId, rows)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Reads the file name of each laid-out row, in list order, which is newest first.
     */
    private fun names() = TestHost.rows(list).map { it.findViewById<TextView>(R.id.item_attachment_tv_file_name).text.toString() }

    /**
     * Opens the row's menu, then taps one option of the dialog it shows; both clicks idle
     * afterwards.
     */
    private fun menu(row: Int, option: Int) {
        click(TestHost.rows(list)[row].findViewById(R.id.item_attachment_iv_menu))
        click(TestHost.dialog().findViewById(option))
    }

    @Test
    fun photoIsUploadedWithItsThumbnailAndListed() {
        open(1001, 2)
        // Submission 1001 starts with a link row and an image row.
        assertEquals(listOf("https://example.com/moodboards/starlight-bear", "bear-artwork.png"), names())
        click(activity.findViewById(R.id.fragment_attachment_tv_add_file))
        val add = TestHost.dialog()
        Detail.takePhoto(activity, add.findViewById(R.id.dialog_add_attachment_tv_file_picker))
        val picked = add.findViewById<EditText>(R.id.dialog_add_attachment_et_selected_file).text.toString()
        // The camera path names the file photo plus digits with a jpg extension, whatever format
        // was written to it.
        assertTrue(picked.matches(Regex("photo\\d+\\.jpg")))
        add.findViewById<EditText>(R.id.dialog_add_attachment_iv_description).setText("Side view")
        click(add.findViewById(R.id.dialog_attachment_btn_upload))
        TestHost.idleUntil { list.childCount == 3 }
        // The upload lists the new file first, and the server's data[0] is the same newest record.
        assertEquals(picked, names()[0])
        val saved = TestHost.fetch { t, l, e -> BrandApi().submissionAttachments(t, Detail.request(1001), l, e) }.response.data[0]
        assertEquals("Side view", saved.description)
        // The file and its thumbnail are both stored, the thumbnail under thumbs/ beside the
        // file's own path.
        assertNotNull(TestHost.blob(saved.partialDownloadLink + saved.fileName))
        assertNotNull(TestHost.blob(saved.partialDownloadLink + "thumbs/" + saved.fileName))
        // History is newest first, so the upload's entry is at index 0.
        assertEquals("File added", Detail.history(1001)[0])
    }

    /**
     * Validation runs in a fixed order. A missing file or URL is reported first. A missing
     * description is reported once a URL is there. Only a complete link uploads and closes the
     * dialog.
     */
    @Test
    fun eachMissingInputShowsItsMessageAndALinkIsAdded() {
        open(1004, 1)
        click(activity.findViewById(R.id.fragment_attachment_tv_add_file))
        val add = TestHost.dialog()
        val upload = add.findViewById<TextView>(R.id.dialog_attachment_btn_upload)
        click(upload)
        assertEquals("Please upload a file or add a URL", TestHost.toast())
        add.findViewById<EditText>(R.id.dialog_add_attachment_et_url).setText("https://example.com/spec")
        click(upload)
        assertEquals("Please enter the description", TestHost.toast())
        add.findViewById<EditText>(R.id.dialog_add_attachment_iv_description).setText("Spec sheet")
        click(upload)
        // Submission 1004 starts with one row, so two means the link was added.
        TestHost.idleUntil { list.childCount == 2 }
        assertEquals("https://example.com/spec", names()[0])
        assertTrue(!add.isShowing)
    }

    @Test
    fun failedUploadSaysSoAndSavesNothing() {
        // The tab loads before the storage setting changes, so only the photo upload meets the
        // refused key.
        open(1004, 1)
        // Azurite refuses a wrong account key.
        System.setProperty("eapproval.storage", "DefaultEndpointsProtocol=http;AccountName=devstoreaccount1;AccountKey=d3Jvbmc=;" +
            "BlobEndpoint=http://127.0.0.1:10000/devstoreaccount1")
        click(activity.findViewById(R.id.fragment_attachment_tv_add_file))
        val add = TestHost.dialog()
        Detail.takePhoto(activity, add.findViewById(R.id.dialog_add_attachment_tv_file_picker))
        add.findViewById<EditText>(R.id.dialog_add_attachment_iv_description).setText("Side view")
        click(add.findViewById(R.id.dialog_attachment_btn_upload))
        // The failure is reported asynchronously, so the test waits for its toast.
        TestHost.idleUntil { TestHost.toast() == "Something went wrong. Please try again later." }
        // After a failure the dialog stays open for another try, and the loader is hidden again.
        assertTrue(add.isShowing && !TestHost.loaderShown())
        // The server still holds only the single attachment 1004 started with.
        assertEquals(1, TestHost.fetch { t, l, e -> BrandApi().submissionAttachments(t, Detail.request(1004), l, e) }.response.data.size)
    }

    /**
     * Deleting asks for confirmation. A cancel leaves the list unchanged. Confirming on a second
     * pass removes the row, shows a toast and deletes the record on the server.
     */
    @Test
    fun deleteAsksFirstThenRemovesTheAttachment() {
        open(1001, 2)
        click(TestHost.rows(list)[1].findViewById(R.id.item_attachment_iv_menu))
        assertEquals(listOf("Delete attachment", "Download", "Cancel"), TestHost.texts(TestHost.dialog().window!!.decorView))
        // Option2 is the delete entry of this menu, as the confirm dialog that follows shows.
        click(TestHost.dialog().findViewById(R.id.dialog_dialog_menu_tv_option2))
        click(TestHost.dialog().findViewById(R.id.dialog_choice_tv_cancel))
        menu(1, R.id.dialog_dialog_menu_tv_option2)
        click(TestHost.dialog().findViewById(R.id.dialog_choice_tv_confirm))
        TestHost.idleUntil { list.childCount == 1 }
        assertEquals(listOf("https://example.com/moodboards/starlight-bear"), names())
        assertEquals("The attachment has been deleted", TestHost.toast())
        // One record is left on the server, matching the single row on screen.
        assertEquals(1, TestHost.fetch { t, l, e -> BrandApi().submissionAttachments(t, Detail.request(1001), l, e) }.response.data.size)
    }

    /**
     * Row 2 is the seeded image, so its download must match the stored bytes. Row 0 is
     * missing.pdf, whose file is not in storage.
     */
    @Test
    fun downloadShowsTheRingAndSavesTheFileOrSaysItFailed() {
        openWithAMissingFile(1001, 3)
        menu(2, R.id.dialog_dialog_menu_tv_option3)
        val ring = TestHost.dialog() as DownloadProgressDialog
        TestHost.idleUntil { !ring.isShowing }
        val file = File(Environment.getExternalStorageDirectory(), "ImgMedia/seed-1001-artwork.png")
        assertArrayEquals(TestHost.blob(StubServer.DEFAULT_BLOB_BASE_URL + "seed-1001-artwork.png"), file.readBytes())
        // The ring reached 100 before the dialog closed.
        assertEquals(100, ring.findViewById<RingProgressBar>(R.id.dialog_progress_download_cpb_file_progress).progress)
        assertEquals("File downloaded", TestHost.toast())
        // The toast count is taken before the failing download, so exactly one further toast can
        // be checked.
        val before = ShadowToast.shownToastCount()
        menu(0, R.id.dialog_dialog_menu_tv_option3)
        TestHost.idleUntil { !(TestHost.dialog() as DownloadProgressDialog).isShowing }
        // Idles a further 500 after the ring closes, so a late second toast would show up in the
        // count.
        TestHost.idle(500)
        assertEquals(before + 1, ShadowToast.shownToastCount())
        assertEquals("The file could not be downloaded", TestHost.toast())
    }

    /**
     * The attachment is deleted through the API behind the list's back. Only the refresh broadcast
     * can make the tab reload, and the reload then finds nothing.
     */
    @Test
    fun aReloadThatFindsNoAttachmentsShowsTheEmptyView() {
        open(1004, 1)
        val gone = TestHost.fetch { t, l, e -> BrandApi().submissionAttachments(t, Detail.request(1004), l, e) }.response.data[0]
        TestHost.fetch<AuthToken> { t, l, e -> BrandApi().deleteAttachmentDetail(t, SubmissionRequest().apply { attachmentId = gone.attachmentId }, l, e) }
        activity.sendBroadcast(Intent("com.img.eapproval.REFRESH_BROADCAST").putExtra("SCREEN_REFRESH", true))
        TestHost.idleUntil { activity.findViewById<View>(R.id.fragment_attachment_ll_empty_container).visibility == View.VISIBLE }
        assertEquals(0, list.childCount)
    }

    /**
     * The download is started and the fragment removed before it ends. The test passes when the
     * ring still closes without an exception.
     */
    @Test
    fun leavingWhileAFileDownloadsIsSafe() {
        openWithAMissingFile(1004, 2)
        click(TestHost.rows(list)[0].findViewById(R.id.item_attachment_iv_menu))
        // performClick is used instead of click because click idles afterwards. Idling could let
        // the download finish before the fragment is removed.
        TestHost.dialog().findViewById<View>(R.id.dialog_dialog_menu_tv_option3).performClick()
        val ring = TestHost.dialog() as DownloadProgressDialog
        // the user leaves the tab before the download ends
        activity.supportFragmentManager.run { beginTransaction().remove(fragments.first { it is AttachmentFragment }).commitNow() }
        // The ring must still close after its fragment is gone.
        TestHost.idleUntil { !ring.isShowing }
    }

    /**
     * Row 0 is a link and row 1 an image. Only the image's thumbnail opens the zoom dialog.
     */
    @Test
    fun anImageOpensZoomed() {
        open(1001, 2)
        click(TestHost.rows(list)[0].findViewById(R.id.item_attachment_iv_thumb))
        assertTrue(ShadowDialog.getShownDialogs().none { it is ImageZoomDialog })
        click(TestHost.rows(list)[1].findViewById(R.id.item_attachment_iv_thumb))
        assertTrue(TestHost.dialog() is ImageZoomDialog && TestHost.dialog().isShowing)
    }
}
