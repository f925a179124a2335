package com.mibevo.eapproval.view.home.brand.submission.createedit

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import io.swagger.client.api.BrandApi
import io.swagger.client.model.BrandItem
import io.swagger.client.model.Submission
import io.swagger.client.model.SubmissionRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubserver.StubServer
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/** The system's media store as the pickers read it (the host's part): one row per file put here. */
class MediaStoreHost : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf("_id", "_data", "_display_name", "_size", "mime_type"))
        files.forEachIndexed { i, f ->
            if (uri.lastPathSegment == "${i + 1}" || args?.get(0) == mime(f)) cursor.addRow(arrayOf(i + 1, f.path, f.name, f.length(), mime(f)))
        }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val files = ArrayList<File>()
        private fun mime(f: File) = if (f.name.endsWith(".pdf")) "application/pdf" else "image/png"
        /** Puts a file into the store; returns its content Uri. */
        fun put(f: File): Uri = files.add(f).let { Uri.parse("content://media/external/images/media/${files.size}") }
    }
}

/** The system's PDF engine (pdfium, native code the host lacks): counts the pages, paints page one grey. */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class HostPdfProcessor {
    private var pages = 0
    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF")) throw IOException("not a PDF")
        pages = Regex("/Count (\\d+)").find(text)!!.groupValues[1].toInt()
    }
    @Implementation fun getNumPages() = pages
    @Implementation fun getPageWidth(page: Int) = 200
    @Implementation fun getPageHeight(page: Int) = 200
    @Implementation fun retainPage(page: Int) {}
    @Implementation fun releasePage(page: Int) {}
    @Implementation fun ensurePdfDestroyed() {}
    @Implementation
    fun renderPage(page: Int, bitmap: Bitmap, clip: Rect?, m: Matrix?, p: RenderParams?, f: Boolean) = bitmap.eraseColor(Color.GRAY)
}

/** What the form tests share: the user's taps in the form and its dialogs, and what the server and Azurite hold. */
object FormHost {

    fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    fun text(root: View, text: String) = all(root).first { it is TextView && it.text.toString() == text }

    /** The option row (radio or check) that shows this text. */
    fun row(root: View, text: String): View {
        var v = text(root, text)
        while (v.id != R.id.item_radio_selection_ll_root) v = v.parent as View
        return v
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    fun Activity.type(id: Int, value: String) = view<TextView>(id).setText(value)

    /** Taps the rows at these positions in the option dialog on top, then Done. */
    fun pick(vararg rows: Int) {
        val dialog = TestHost.dialog()
        TestHost.idle()
        val list = dialog.findViewById<RecyclerView>(R.id.dialog_item_rv_filters)
        for (r in rows) list.findViewHolderForAdapterPosition(r)!!.itemView.performClick().also { TestHost.idle() }
        dialog.findViewById<View>(R.id.dialog_doc_tv_done).performClick()
        TestHost.idle()
    }

    /** Taps the form's option field [id], then the rows at these positions in its dialog, then Done. */
    fun Activity.choose(id: Int, vararg rows: Int) {
        view<View>(id).performClick()
        pick(*rows)
    }

    /** The system's permission dialog, answered "allow". */
    fun grant(activity: Activity) {
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** Taps the file picker, then the menu's option (1 gallery, 2 camera, 3 document), and allows access. */
    fun attach(form: Activity, option: Int) {
        form.view<View>(R.id.activity_create_edit_tv_file_picker).performClick()
        val ids = listOf(R.id.dialog_dialog_menu_tv_option1, R.id.dialog_dialog_menu_tv_option2, R.id.dialog_dialog_menu_tv_option3)
        TestHost.dialog().findViewById<View>(ids[option - 1]).performClick()
        grant(form)
    }

    /** A gallery pick: the picker hands back the image's media Uri. */
    fun pickFromGallery(form: Activity, image: File) {
        attach(form, 1)
        val pick = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(MediaStoreHost.put(image)))
    }

    fun image(name: String, config: Bitmap.Config = Bitmap.Config.ARGB_8888): File {
        val f = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name)
        f.parentFile!!.mkdirs()
        f.outputStream().use { Bitmap.createBitmap(800, 600, config).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f
    }

    /** A one-page PDF. */
    fun pdf(name: String): File {
        val f = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), name)
        f.parentFile!!.mkdirs()
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 4\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        f.writeText(out.append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toString())
        return f
    }

    /** The signed-in user's brand, as the brand list gives it. */
    fun brand(name: String): BrandItem = TestHost.fetch { t, ok, err -> BrandApi().brands(t, 1, 20, ok, err) }.response.data.first { it.name == name }

    /** The create/edit screen, started with the intent the app builds. */
    fun openForm(brand: BrandItem, edit: Boolean): CreateEditSubmissionActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CreateEditSubmissionActivity.launchActivity(host, brand, edit)
        return start(shadowOf(host).nextStartedActivityForResult.intent)
    }

    fun start(intent: Intent): CreateEditSubmissionActivity {
        val form = Robolectric.buildActivity(CreateEditSubmissionActivity::class.java, intent).setup().get()
        // The edit screen loads the submission 200 ms after its lists: here the clock keeps real time.
        repeat(15) { TestHost.idle(20).also { Thread.sleep(20) } }
        val brand = intent.getSerializableExtra("BRAND") as BrandItem
        fun shown(id: Int, enabled: Boolean?) = enabled != true || form.view<View>(id).visibility == View.VISIBLE
        TestHost.idleUntil {
            shown(R.id.activity_create_edit_et_submission_type, true) && shown(R.id.activity_create_edit_et_contract_title, brand.isShowDeal) &&
                shown(R.id.activity_create_edit_et_institutes_title, brand.isInstituteEnable) && shown(R.id.activity_create_edit_et_property, brand.isPropertyEnable)
        }
        return form
    }

    /** Chooses the submission type at this row and waits for its fields. */
    fun chooseType(form: Activity, row: Int): ViewGroup {
        form.choose(R.id.activity_create_edit_et_submission_type, row)
        val fields = form.view<ViewGroup>(R.id.activity_create_edit_ll_dynamic_fields_root)
        TestHost.idleUntil { fields.childCount > 0 }
        return fields
    }

    /** The text boxes of the dynamic fields, in their order. */
    fun boxes(fields: View) = all(fields).filter { it.id == R.id.activity_create_edit_et_date }.map { it as TextView }

    fun submission(id: Int, brandId: Int): Submission =
        TestHost.fetch { t, ok, err -> BrandApi().submissionData(t, SubmissionRequest().apply { submissionId = id; this.brandId = brandId }, ok, err) }.response

    /** The saved values of a submission, by field id. */
    fun values(s: Submission) = s.submissionData.data.associate { d -> d.submissionFieldId to d.values.map { it.value } }

    /** The bytes of a blob under the app's upload folder in Azurite, or null when there is none. */
    fun uploaded(name: String): ByteArray? = TestHost.blob(StubServer.DEFAULT_BLOB_BASE_URL + name)
}
