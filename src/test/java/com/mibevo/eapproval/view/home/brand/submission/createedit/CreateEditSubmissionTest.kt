/*
 * Exercises CreateEditSubmissionActivity end to end under Robolectric against a stub server. A
 * form is opened either from the dashboard list, by replaying the started intent through
 * FormHost.start, or directly through FormHost.openForm. It is filled with FormHost's typing and
 * dialog-picking helpers and then saved, and the result is checked against the submission the
 * server returns and the bytes held in blob storage. The media store and the PDF engine are test
 * hosts, so setUp must reset the store before any picker runs. Numbers such as 202–207 are field
 * ids and 1010 is the id the server gives a new submission.
 */
package com.mibevo.eapproval.view.home.brand.submission.createedit

import android.app.Activity
import android.app.DatePickerDialog
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.home.Home
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.attach
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.boxes
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.brand
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.choose
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.chooseType
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.openForm
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.pick
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.row
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.submission
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.text
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.type
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.uploaded
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.values
import com.mibevo.eapproval.view.home.brand.submission.createedit.FormHost.view
import io.swagger.client.model.BrandItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Create a submission, attach and upload its file, copy one, edit one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostPdfProcessor::class])
class CreateEditSubmissionTest {

    /**
     * A fresh server rule per test; the seeded submissions 1001 and 1004 and the new id 1010
     * depend on it.
     */
    @get:Rule val server = TestHost.Server()

    @Before
    fun setUp() {
        TestHost.startBlobStorage()
        // MediaStoreHost.files lives in a companion object and so outlasts a single test; without
        // this clear, old files would shift the row ids that put() hands out.
        MediaStoreHost.files.clear()
        // The provider is registered under the "media" authority, which is the authority of the
        // Uris that MediaStoreHost.put builds.
        Robolectric.setupContentProvider(MediaStoreHost::class.java, "media")
        TestHost.forgetFileProviderRoots()
    }

    private fun dashboard(): DashboardActivity {
        val dashboard = Home.open()
        // The dashboard counts as ready once the brand list shows at least one row. A list that is
        // not yet inflated counts as zero through the elvis default.
        TestHost.idleUntil { dashboard.findViewById<RecyclerView>(R.id.fragment_brand_rv_brand_list)?.childCount ?: 0 > 0 }
        return dashboard
    }

    /**
     * Finds a row by its reference-number text. It returns null while the row is not shown, so
     * callers can poll with it inside idleUntil.
     */
    private fun listRow(dashboard: Activity, ref: String): View? {
        val list = dashboard.view<RecyclerView>(R.id.fragment_brand_rv_brand_list)
        return TestHost.rows(list).firstOrNull { it.findViewById<TextView>(R.id.item_brand_detail_licence_tv_ref_no).text == ref }
    }

    /** Name, contract, institute, SKU, property and the required fields of Starlight's "Product". */
    private fun fillProduct(form: Activity) {
        // Type row 0 is the product type. Its required fields are box 0 (description), box 2
        // (retail price) and one Category option, matching the order of the checks test.
        val fields = chooseType(form, 0)
        form.type(R.id.activity_create_edit_et_submission_name, "Star lamp")
        form.choose(R.id.activity_create_edit_et_contract_title, 0)
        form.choose(R.id.activity_create_edit_et_institutes_title, 0)
        form.type(R.id.activity_create_edit_et_sku_number, "SL-LA-011")
        form.choose(R.id.activity_create_edit_et_property, 1)
        boxes(fields)[0].text = "Lamp"
        boxes(fields)[2].text = "5"
        row(fields, "Toys").performClick()
    }

    @Test
    fun createFromTheListAndSubmitForApproval() {
        TestHost.signIn("licensee.user@example.com", "User@123")
        val dashboard = dashboard()
        // The click starts the form after a delay, so the clock is advanced 1000 ms before the
        // started intent is read from the shadow and replayed into a real form.
        dashboard.view<View>(R.id.fragment_brand_fb_create_submission).performClick()
        TestHost.idle(1000)
        val form = FormHost.start(shadowOf(dashboard).nextStartedActivityForResult.intent)
        val fields = chooseType(form, 0)
        // text() throws when no view matches, so these two lookups act as assertions that the
        // section heading and the starred required label exist.
        text(fields, "Product details")
        text(fields, "Product description*")
        form.type(R.id.activity_create_edit_et_submission_name, "Star mug")
        form.type(R.id.activity_create_edit_et_sku_number, "SL-MUG-010")
        form.type(R.id.activity_create_edit_et_parent_id, "1002")
        form.choose(R.id.activity_create_edit_et_contract_title, 1)
        form.choose(R.id.activity_create_edit_et_institutes_title, 2)
        // Picking rows 1 and 3 in the property dialog selects two properties. The field then shows
        // a count instead of the names, and the ids saved are 1 and 3.
        form.choose(R.id.activity_create_edit_et_property, 1, 3)
        assertEquals("2 items selected", form.view<TextView>(R.id.activity_create_edit_et_property).text.toString())
        val boxes = boxes(fields)
        boxes[0].text = "Ceramic mug"
        // The line break typed into box 1 comes back unchanged as field 203's saved value.
        boxes[1].text = "Glazed\nblue"
        boxes[2].text = "12.50"
        // Tapping the currency label opens a currency list, and row 1 is chosen. The price is then
        // saved together with that currency code as one string for field 204.
        text(fields, "USD").performClick()
        pick(1)
        boxes[3].performClick()
        (TestHost.dialog() as DatePickerDialog).run {
            // DatePicker months start at zero, so 8 selects the ninth month. The box shows the
            // date zero-padded, and the server stores it with a midnight time.
            updateDate(2025, 8, 1)
            getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        }
        TestHost.idle()
        assertEquals("2025-09-01", boxes[3].text.toString())
        // "other" texts typed before the options are kept with them
        boxes[4].text = "Gift shops"
        // Field 206 is single choice, so tapping Apparel after Toys replaces it and the save holds
        // the other text plus one option id. Field 207 is multi-choice, so both ticked rows are
        // saved after its text.
        row(fields, "Toys").performClick()
        row(fields, "Apparel").performClick()
        boxes[5].text = "Museum shops"
        row(fields, "Online").performClick()
        row(fields, "Wholesale").performClick()
        // The gallery result carries only a media Uri. The form takes the file name shown next
        // from the display-name column of MediaStoreHost's row.
        FormHost.pickFromGallery(form, FormHost.image("mug.png"))
        assertEquals("mug.png", form.view<TextView>(R.id.activity_create_edit_et_selected_file).text.toString())

        form.view<View>(R.id.activity_create_edit_tv_submit_for_approval_btn).performClick()
        TestHost.idleUntil { TestHost.dialog()?.findViewById<View>(R.id.dialog_choice_tv_confirm) != null }
        assertEquals(form.getString(R.string.submission_created_title),
            TestHost.dialog().findViewById<TextView>(R.id.dialog_choice_tv_title).text.toString())
        TestHost.dialog().findViewById<View>(R.id.dialog_choice_tv_confirm).performClick()
        // The form is finishing right after confirmation, before the dashboard refresh completes.
        assertEquals(true, form.isFinishing)
        // The dashboard reloads on its own, and the new row appears with reference 1010 in the
        // awaiting-approval state.
        TestHost.idleUntil { listRow(dashboard, "1010") != null }
        assertEquals("Awaiting approval", listRow(dashboard, "1010")!!.findViewById<TextView>(R.id.item_brand_detail_licence_tv_state).text)

        val saved = submission(1010, 1)
        saved.submissionData.run {
            assertEquals(listOf("Star mug", "SL-MUG-010", 1002, "DL-1002", 3, listOf(1, 3)),
                listOf(submissionName, skuNumber, parentId, dealOrderNumber, instituteId, properties.map { it.propertyId }))
        }
        assertEquals(mapOf(202 to listOf("Ceramic mug"), 203 to listOf("Glazed\nblue"), 204 to listOf("12.50, EUR"),
            205 to listOf("2025-09-01 12:00:00 AM"), 206 to listOf("Gift shops", "302"), 207 to listOf("Museum shops", "304", "306")), values(saved))
        assertEquals(listOf("mug.png"), saved.files.map { it.actualFileName })
    }

    @Test
    fun attachADocumentAndUploadItWithItsPageOneThumbnail() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        val form = openForm(brand("Starlight Studios"), false)
        fillProduct(form)
        // HostPdfProcessor reads the page count from this file's /Count entry and paints page one
        // grey, so the thumbnail is produced without native PDF code.
        val document = FormHost.pdf("techpack.pdf")
        MediaStoreHost.put(document)
        // Option 3 opens the document list. MediaStoreHost answers it with the rows whose mime
        // type matches the query argument.
        attach(form, 3)
        val files = TestHost.dialog().findViewById<RecyclerView>(R.id.dialog_item_rv_filters)
        TestHost.idle()
        files.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("techpack.pdf", form.view<TextView>(R.id.activity_create_edit_et_selected_file).text.toString())
        form.type(R.id.activity_create_edit_et_file_description, "Tech pack")

        // Save-draft uploads the file and its page-one thumbnail before the form finishes, so
        // everything is checked only after that.
        form.view<View>(R.id.activity_create_edit_tv_save_draft_btn).performClick()
        TestHost.idleUntil { form.isFinishing }
        val file = submission(1010, 1).files.single()
        assertEquals(listOf("techpack.pdf", "Tech pack"), listOf(file.actualFileName, file.description))
        assertArrayEquals(document.readBytes(), uploaded(file.fileName))
        val thumbnail = uploaded("thumbs/" + file.thumbPDFUrl)!!
        // A PNG file begins with a signature byte followed by the letters PNG, so bytes 1 to 3
        // confirm the rendered thumbnail's format.
        assertEquals("PNG", String(thumbnail, 1, 3))
    }

    @Test
    fun copyAnExistingSubmissionById() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        val form = openForm(brand("Starlight Studios"), false)
        val copy = form.view<View>(R.id.activity_create_edit_tv_copy_submission_data)
        // With an empty id the copy is refused locally with a toast, before any request is made.
        copy.performClick()
        assertEquals(form.getString(R.string.please_enter_submission_id), TestHost.toast())
        form.type(R.id.activity_create_edit_et_copy_submission_data, "999")
        copy.performClick()
        // An unknown id is reported only after the server lookup, so this waits for the toast
        // instead of reading it straight away.
        TestHost.idleUntil { TestHost.toast() == "No submission with this id was found in this brand" }

        form.type(R.id.activity_create_edit_et_copy_submission_data, "1001")
        copy.performClick()
        val fields = form.view<View>(R.id.activity_create_edit_ll_dynamic_fields_root)
        // Copying rebuilds the dynamic fields from submission 1001. Six boxes mean they have
        // arrived.
        TestHost.idleUntil { boxes(fields).size == 6 }
        assertEquals(listOf("Starlight plush bear", "SL-PB-001", "Plush toys 2025-2027", "Science Museum Shop", "2 items selected", "Product"),
            listOf(R.id.activity_create_edit_et_submission_name, R.id.activity_create_edit_et_sku_number, R.id.activity_create_edit_et_contract_title,
                R.id.activity_create_edit_et_institutes_title, R.id.activity_create_edit_et_property, R.id.activity_create_edit_et_submission_type)
                .map { form.view<TextView>(it).text.toString() })
        // Boxes 4 and 5 are the "other" texts, and they come over empty.
        assertEquals(listOf("Soft plush bear with an embroidered star", "Star in Pantone 2945 C, 30 cm tall", "24.99", "2025-09-01", "", ""),
            boxes(fields).map { it.text.toString() })
        assertNotNull(text(fields, "USD"))
        // mark returns the resource id of an option row's selection icon. The first two rows are
        // radios, one filled and one plain, and the last three are checks: two ticked and one not.
        fun mark(option: String) = shadowOf(row(fields, option).findViewById<ImageView>(R.id.item_radio_selection_iv_radio).drawable).createdFromResId
        assertEquals(listOf(R.drawable.ic_circle_hard_strock, R.drawable.ic_circle, R.drawable.ic_checked_box_active, R.drawable.ic_checked_box_active, R.drawable.ic_rectangle),
            listOf("Toys", "Apparel", "Online", "Retail stores", "Wholesale").map { mark(it) })
    }

    @Test
    fun editFromTheListRowWithItsSavedValuesAndFiles() {
        TestHost.signIn("licensee.user@example.com", "User@123")
        val dashboard = dashboard()
        listRow(dashboard, "1004")!!.findViewById<View>(R.id.item_brand_detail_licence_iv_edit).performClick()
        val form = FormHost.start(shadowOf(dashboard).nextStartedActivityForResult.intent)
        val attachments = form.view<View>(R.id.activity_create_edit_ll_attachments)
        val fields = form.view<View>(R.id.activity_create_edit_ll_dynamic_fields_root)
        // all() includes the container itself, so a size above 1 means at least one attachment row
        // exists. Six boxes mean the saved fields are in.
        TestHost.idleUntil { FormHost.all(attachments).size > 1 && boxes(fields).size == 6 }
        assertEquals(form.getString(R.string.edit_submission), form.view<TextView>(R.id.toolbar_tv_screen_title).text.toString())
        assertEquals(listOf("Kids star backpack", "SL-BP-004", "Plush toys 2025-2027", "Children's Hospital Gift Shop", "Starlight Kids"),
            listOf(R.id.activity_create_edit_et_submission_name, R.id.activity_create_edit_et_sku_number, R.id.activity_create_edit_et_contract_title,
                R.id.activity_create_edit_et_institutes_title, R.id.activity_create_edit_et_property).map { form.view<TextView>(it).text.toString() })
        assertEquals(listOf("Backpack with reflective star patches", "", "39.00"), boxes(fields).take(3).map { it.text.toString() })
        assertNotNull(text(fields, "GBP"))

        // deleting the file asks first
        attachments.findViewById<View>(R.id.item_attachment_iv_delete).performClick()
        val confirm = TestHost.dialog()
        assertEquals(form.getString(R.string.delete_confirmation), confirm.findViewById<TextView>(R.id.dialog_choice_tv_title).text.toString())
        // The old box is kept so the wait below can see the rebuild: this view leaves the window
        // when the fields are recreated.
        val loaded = boxes(fields)[0]
        confirm.findViewById<View>(R.id.dialog_choice_tv_confirm).performClick()
        // the screen loads the submission and its fields anew
        TestHost.idleUntil { attachments.findViewById<View>(R.id.item_attachment_iv_delete) == null && !loaded.isAttachedToWindow && boxes(fields).isNotEmpty() }
        assertEquals(emptyList<Any>(), submission(1004, 1).files)

        // a new name, a changed field and a photo from the camera
        form.type(R.id.activity_create_edit_et_submission_name, "Kids star backpack v2")
        boxes(fields)[0].text = "Backpack with glow-in-the-dark stars"
        // Option 2 opens the camera. The form starts ACTION_IMAGE_CAPTURE with an output Uri it
        // chose.
        attach(form, 2)
        val camera = shadowOf(form).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = FormHost.image("shot.png", Bitmap.Config.RGB_565)
        // The test acts as the camera: it writes the PNG bytes to the output Uri and then returns
        // RESULT_OK with no data. The form therefore has to read the photo from that Uri.
        form.contentResolver.openOutputStream(output)!!.use { it.write(photo.readBytes()) }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null)
        form.view<View>(R.id.activity_create_edit_tv_save_draft_btn).performClick()
        TestHost.idleUntil { form.isFinishing }
        // The new name comes back in the result intent under this key.
        assertEquals("Kids star backpack v2", shadowOf(form).resultIntent.getStringExtra("com.img.eapproval.UPDATE_BROADCAST"))

        val saved = submission(1004, 1)
        assertEquals("Kids star backpack v2", saved.submissionData.submissionName)
        assertEquals(listOf("Backpack with glow-in-the-dark stars"), values(saved)[202])
        val file = saved.files.single()
        // A camera file gets a generated name starting with "photo". Its thumbnail is stored under
        // thumbs/ with the same file name, unlike the PDF, which uses thumbPDFUrl.
        assertEquals(true, file.actualFileName.startsWith("photo"))
        assertArrayEquals(photo.readBytes(), uploaded(file.fileName))
        assertNotNull(uploaded("thumbs/" + file.fileName))
        // The dashboard row updates to the new name without reopening the list.
        TestHost.idleUntil { listRow(dashboard, "1004")!!.findViewById<TextView>(R.id.item_brand_detail_licence_tv_submission_name).text == "Kids star backpack v2" }

        // a new submission afterwards carries no submission id of the edited one
        dashboard.view<View>(R.id.fragment_brand_fb_create_submission).performClick()
        TestHost.idle(1000)
        assertNull((shadowOf(dashboard).nextStartedActivityForResult.intent.getSerializableExtra("BRAND") as BrandItem).submissionId)
    }

    @Test
    fun editFromTheDetailScreenRenamesItsTitle() {
        TestHost.signIn("brand.admin@example.com", "Brand@123")
        val detail = Detail.open(1001)
        // Edit does nothing until the detail has loaded; the detail's own start is on the list too.
        TestHost.idleUntil { detail.view<TextView>(R.id.toolbar_tv_screen_title).text.toString() == "Starlight plush bear" }
        detail.view<View>(R.id.toolbar_tv_action).performClick()
        val edit = shadowOf(detail).nextStartedActivityForResult
        val form = FormHost.start(edit.intent)
        val name = form.view<TextView>(R.id.activity_create_edit_et_submission_name)
        val fields = form.view<View>(R.id.activity_create_edit_ll_dynamic_fields_root)
        TestHost.idleUntil { name.text.toString() == "Starlight plush bear" && boxes(fields).size == 6 }
        name.text = "Starlight plush bear XL"
        // a cleared field is cleared on the server too
        val notes = boxes(fields)[1]
        assertEquals("Star in Pantone 2945 C, 30 cm tall", notes.text.toString())
        notes.text = ""
        val save = form.view<TextView>(R.id.activity_create_edit_tv_submit_for_approval_btn)
        // In edit mode the submit button reads Save instead of submit-for-approval.
        assertEquals(form.getString(R.string.save), save.text.toString())
        save.performClick()
        TestHost.idleUntil { form.isFinishing }
        // The form's result code and intent are handed to the detail by hand, after which the
        // detail's title shows the new name.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        assertEquals("Starlight plush bear XL", detail.view<TextView>(R.id.toolbar_tv_screen_title).text.toString())
        val saved = submission(1001, 1)
        assertEquals("Starlight plush bear XL", saved.submissionData.submissionName)
        // Field 203, the notes cleared above, has no saved value left. The other four fields
        // remain.
        assertEquals(listOf(202, 204, 205, 206, 207), values(saved).keys.sorted())
    }

    @Test
    fun checksRunInOrderWithTheirMessages() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        val form = openForm(brand("Starlight Studios"), false)
        val fields = chooseType(form, 0)
        val save = form.view<View>(R.id.activity_create_edit_tv_submit_for_approval_btn)
        // expect taps save, waits for one toast, and then fixes only that problem. Each later
        // message therefore shows that every earlier check now passes, in this order.
        fun expect(message: String, then: () -> Unit) {
            save.performClick()
            TestHost.idleUntil { TestHost.toast() == message }
            then()
        }
        expect(form.getString(R.string.please_enter_submission_name)) { form.type(R.id.activity_create_edit_et_submission_name, "Star lamp") }
        expect(form.getString(R.string.please_select_contract)) { form.choose(R.id.activity_create_edit_et_contract_title, 0) }
        expect(form.getString(R.string.please_select_institute)) { form.choose(R.id.activity_create_edit_et_institutes_title, 0) }
        expect(form.getString(R.string.please_enter_sku_number)) { form.type(R.id.activity_create_edit_et_sku_number, "SL-LA-011") }
        expect(form.getString(R.string.please_select_atleast_one_property)) { form.choose(R.id.activity_create_edit_et_property, 1) }
        // Messages for dynamic fields are built from the field's label rather than a string
        // resource.
        expect("Please enter Product description") { boxes(fields)[0].text = "Lamp" }
        expect("Please enter Retail price") { boxes(fields)[2].text = "5" }
        expect("Please enter Category") { row(fields, "Toys").performClick() }
        expect(form.getString(R.string.please_select_atleast_one_file)) { FormHost.pickFromGallery(form, FormHost.image("lamp.png")) }
        // the parent id is checked with the server
        form.type(R.id.activity_create_edit_et_parent_id, "999")
        expect(form.getString(R.string.invalid_parent_id)) { }
        assertEquals(false, form.isFinishing)
    }

    @Test
    fun aBrandWithoutPropertiesSaves() {
        TestHost.signIn("trail.user@example.com", "Trail@123")
        val form = openForm(brand("Mountain Trail"), false)
        // This brand has properties, contracts and institutes turned off, so those fields are GONE
        // and their checks are skipped. Only the name, SKU and box 0 need filling.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.activity_create_edit_et_property,
            R.id.activity_create_edit_et_contract_title, R.id.activity_create_edit_et_institutes_title).map { form.view<View>(it).visibility })
        val fields = chooseType(form, 0)
        form.type(R.id.activity_create_edit_et_submission_name, "Trail cap")
        form.type(R.id.activity_create_edit_et_sku_number, "MT-CAP-1")
        boxes(fields)[0].text = "Cap with trail logo"
        form.view<View>(R.id.activity_create_edit_tv_save_draft_btn).performClick()
        TestHost.idleUntil { form.isFinishing }
        // The new submission is read back with brand id 3 and again gets 1010, as in the first
        // test.
        assertEquals("Trail cap", submission(1010, 3).submissionData.submissionName)
    }
}
