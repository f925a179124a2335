/*
 * Runs the screen for creating or editing a brand submission, with the presenter holding the lists
 * and answers and this activity building and reading the views. onCreate reads the logged-in user,
 * the edit-mode flag and the BrandItem, passes them to the presenter, then asks it for the option
 * lists the brand enables. The presenter calls back to show rows, build the dynamic question
 * fields and fill saved data. Edits flow back through injectString, and option dialogs change
 * selected flags on presenter-held lists, then report through onDialogDismiss by a string key. The
 * save buttons call saveSubmission, and the presenter answers with onXError or
 * onSubmissionCreated.
 */
package com.mibevo.eapproval.view.home.brand.submission.createedit

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.dortaren.customlibrary.ReadMoreTextView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppEditText
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.customview.ChoiceDialog
import com.mibevo.eapproval.util.AppUtils
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.Log
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.util.TimeUtils
import com.mibevo.eapproval.view.BaseActivity
import com.mibevo.eapproval.view.DialogDismissListener
import com.mibevo.eapproval.view.FragmentBaseActivity
import com.mibevo.eapproval.view.home.brand.submission.DialogListener
import com.mibevo.eapproval.view.home.brand.submission.branddetail.FileExplorerDialog
import com.mibevo.eapproval.view.home.brand.submission.branddetail.MenuDialog
import com.mibevo.eapproval.view.home.brand.submission.filter.FilterOptionDialog

import io.swagger.client.model.BrandItem
import io.swagger.client.model.Property
import io.swagger.client.model.Submission
import io.swagger.client.model.SubmissionData
import io.swagger.client.model.SubmissionFieldValue
import io.swagger.client.model.SubmissionFields
import io.swagger.client.model.SubmissionType
import io.swagger.client.model.User
import io.swagger.client.model.Value

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import pub.devrel.easypermissions.EasyPermissions

class CreateEditSubmissionActivity : FragmentBaseActivity(), View.OnClickListener, MenuDialog.MenuDialogListener
        , CreateEditSubmissionContract.CreateEditSubmissionContractView, EasyPermissions.PermissionCallbacks, DialogListener {


    //region Fields
    private var isInstituteClickEnable = true
    // Set once in onCreate from the intent extra. It picks the toolbar title, the presenter's
    // screen mode, whether saved data is loaded, and the Save/Cancel relabelling of the action
    // buttons.
    private var isSubmissionEditModeActive = false
    // Gates both the contract and the property pickers. manageContractOldData clears it for
    // non-admins in edit mode, and displaySubmissionCopyInfo and displaySelectedItem read it to
    // lock the SKU box and grey the property text.
    private var isSubmissionContractClickEnable = true
    // Cleared by displaySubmissionCopyInfo, so once copied or saved data is shown, tapping the
    // submission type no longer opens its dialog.
    private var isSubmissionTypeClickEnable = true
    // Assigned only in displayCurrencyInputBox. onCurrencyChange reads it, so it must have run
    // before the currency dialog can report back.
    private lateinit var mCurrencySubmissionFields: SubmissionFields
    // Loaded lazily by getCurrencies and shared by every currency field. The one entry whose
    // selected flag is true is the currency joined to the typed amount.
    private var mCurrency: SubmissionType? = null
    // Assigned in onCreate before any presenter call; every view callback below depends on it.
    private lateinit var mPresenter: CreateEditSubmissionPresenter
    private lateinit var llActionButtonParent: LinearLayout
    private lateinit var llFileUploadParent: LinearLayout
    private lateinit var etSubmissionId: AppEditText
    private lateinit var etFileDescription: AppEditText
    private lateinit var etParentId: AppEditText
    private lateinit var etSubmissionName: AppEditText
    private lateinit var tvContractTitle: AppTextView
    private lateinit var tvPropertyTitle: AppTextView
    private lateinit var tvSubmissionTypeTitle: AppTextView
    private lateinit var etContractTitle: AppEditText
    private lateinit var tvInstitutesTitle: AppTextView
    private lateinit var etInstitutesTitle: AppEditText
    private lateinit var etProperty: AppEditText
    private lateinit var etSubmissionType: AppEditText
    private lateinit var etSkuNumber: AppEditText
    private lateinit var tvSelectedSubmissionType: AppTextView
    private lateinit var etSelectedFile: AppEditText
    private lateinit var tvDraftBtn: AppTextView
    private lateinit var tvSubmitApprovalUpdateBtn: AppTextView
    private lateinit var tvCurrency: AppTextView
    private lateinit var etCurrencyInput: AppEditText
    // Horizontal margin in pixels for the dynamically added rows. It is 50dp on tablets and 25dp
    // otherwise, so on a density of 2.0 a phone gets 50px.
    private var marginView = 0
    // Parsed from the stored user JSON. Every role check below uses ?., so a null user matches no
    // admin role.
    private var mLoggedInUser: User? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_create_edit)

        //getting current logged in user data
        mLoggedInUser = Gson().fromJson(SharedPreferenceManager.getInstance(this)
                .getString("KEY_USER", ""), User::class.java)

        //getting submission edit mode status
        isSubmissionEditModeActive = intent.getBooleanExtra("SUBMISSION_EDIT_MODE", false)

        //setting tool bar
        toolbarSetup()

        //getting view instances
        llActionButtonParent = findViewById(R.id.activity_create_edit_ll_btn_parent)
        // Holds the id typed by the user; its untrimmed text is passed to copySubmission when the
        // copy button is tapped.
        etSubmissionId = findViewById(R.id.activity_create_edit_et_copy_submission_data)
        etFileDescription = findViewById(R.id.activity_create_edit_et_file_description)
        tvContractTitle = findViewById(R.id.activity_create_edit_tv_contract_title)
        etContractTitle = findViewById(R.id.activity_create_edit_et_contract_title)
        // These edit texts act as buttons: a tap is routed to onClick, which opens the matching
        // option dialog.
        etContractTitle.setOnClickListener(this)
        etSubmissionName = findViewById(R.id.activity_create_edit_et_submission_name)
        etParentId = findViewById(R.id.activity_create_edit_et_parent_id)
        etSkuNumber = findViewById(R.id.activity_create_edit_et_sku_number)
        tvInstitutesTitle = findViewById(R.id.activity_create_edit_tv_institutes_title)
        etInstitutesTitle = findViewById(R.id.activity_create_edit_et_institutes_title)
        etInstitutesTitle.setOnClickListener(this)
        llFileUploadParent = findViewById(R.id.activity_create_edit_ll_file_root)
        tvPropertyTitle = findViewById(R.id.activity_create_edit_tv_property_title)
        etProperty = findViewById(R.id.activity_create_edit_et_property)
        etProperty.setOnClickListener(this)
        etSubmissionType = findViewById(R.id.activity_create_edit_et_submission_type)
        etSubmissionType.setOnClickListener(this)
        tvSelectedSubmissionType = findViewById(R.id.activity_create_edit_et_selected_submission_type)
        tvSubmissionTypeTitle = findViewById(R.id.activity_create_edit_et_submission_type_title)
        etSelectedFile = findViewById(R.id.activity_create_edit_et_selected_file)
        etSelectedFile.setOnClickListener(this)
        tvDraftBtn = findViewById(R.id.activity_create_edit_tv_save_draft_btn)
        tvDraftBtn.setOnClickListener(this)
        tvSubmitApprovalUpdateBtn = findViewById(R.id.activity_create_edit_tv_submit_for_approval_btn)
        tvSubmitApprovalUpdateBtn.setOnClickListener(this)
        // The copy button and the three file-picker views share the activity click handler.
        findViewById<AppTextView>(R.id.activity_create_edit_tv_copy_submission_data).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.activity_create_edit_fl_file_picker).setOnClickListener(this)
        findViewById<AppTextView>(R.id.activity_create_edit_tv_file_picker).setOnClickListener(this)

        //initializing presenter
        mPresenter = CreateEditSubmissionPresenter(this, this)
        // The dimension is converted from dp to whole pixels with the current display metrics;
        // toInt truncates any fraction.
        marginView = if (resources.getBoolean(R.bool.isTab)) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f,
                    resources.displayMetrics).toInt()
        } else {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f,
                    resources.displayMetrics).toInt()
        }

        //getting brand item and pushing to presenter
        val item = intent.getSerializableExtra("BRAND") as BrandItem
        // Brand, mode and user are pushed before getFormData, so the presenter has all three
        // before the first list request.
        mPresenter.injectBrand(item)
        mPresenter.injectScreenMode(isSubmissionEditModeActive)
        mPresenter.injectCurrentUser(mLoggedInUser)

        //loading form data
        getFormData(item)
    }

    // Only Constants.EMPTY shows a message, but focus moves to the SKU box for any error code.
    override fun onSkuNumberError(errorCode: Int) {
        when (errorCode) {
            Constants.EMPTY ->
                showMessage(getString(R.string.please_enter_sku_number))
        }
        etSkuNumber.requestFocus()
    }

    // The presenter pulls field values through getters like this one; the SKU is trimmed, so
    // spaces alone count as empty.
    override fun getSkuNumber(): String = etSkuNumber.text.toString().trim()

    // Called by the presenter when it decides the screen is done.
    override fun closeScreen() {
        finish()
    }

    //region UI Tool bar setup
    private fun toolbarSetup() {
        // mToolbar comes from the base activity. Its left icon is turned into a visible cross
        // whose click reaches onClick and finishes the screen.
        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left)
                .setOnClickListener(this)
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left)
                .visibility = View.VISIBLE
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left)
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cross))

        //update text according to edit mode
        if (isSubmissionEditModeActive) {
            // Title text follows the edit-mode flag read in onCreate, so toolbarSetup must run
            // after that flag is set.
            mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_screen_title)
                    .text = getString(R.string.edit_submission)
        } else {
            mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_screen_title)
                    .text = getString(R.string.create_submission)
        }

    }
    //endregion

    //region Getting from data
    private fun getFormData(brand: BrandItem) {
        //Get contract list
        if (brand.isShowDeal == true) {
            // Each list is requested only when the brand flag is exactly true; a null flag counts
            // as off. Submission types are always requested.
            mPresenter.getContractTypes()
        }
        //Get institute list
        if (brand.isInstituteEnable == true) {
            mPresenter.getInstitutesTypes()
        }
        //get property list
        if (brand.isPropertyEnable == true) {
            mPresenter.getProperties()
        }
        //Get submission type list
        mPresenter.getSubmissionTypes()

        // In edit mode, the copy section is hidden and the saved submission is requested through
        // customSleep with a 200 ms delay, after the list requests above.
        if (isSubmissionEditModeActive) {
            customSleep(200, object : BaseActivity.SleepListener {
                override fun wakeUp() {
                    findViewById<AppTextView>(R.id.activity_create_edit_tv_copy_submission_data_title).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.activity_create_edit_fl_copy_submission_data_root).visibility = View.GONE
                    // The presenter answers with displayEditModeSubmissionData, which needs the
                    // lists above to mark selected contract and institute names.
                    mPresenter.getSaveSubmissionData()
                }
            })
        }
    }
    //endregion


    //region SubmissionType
    override fun displayEditModeSubmissionData(mSubmission: Submission?) {
        // The attachment list is rebuilt from scratch on each call, so repeated loads do not
        // duplicate rows.
        val llAttachmentsRoot = findViewById<LinearLayout>(R.id.activity_create_edit_ll_attachments)
        llAttachmentsRoot.removeAllViews()

        //Attachments
        val attachments = mSubmission?.files
        // Attachments are listed only when there is at least one and either the status is 1 or the
        // user is a brand or super admin. For example, a company user with status 4 sees none.
        if (attachments != null
                && ((attachments.isNotEmpty()
                        && mSubmission?.submissionData?.status == 1)
                        || (attachments.isNotEmpty()
                        && mLoggedInUser?.role == Constants.BRAND_ADMIN)
                        || (attachments.isNotEmpty()
                        && mLoggedInUser?.role == Constants.SUPER_ADMIN))) {
            // Looping by index lets each row's delete listener capture its own attachment id.
            for (index in 0..(attachments.size - 1)) {
                val item = View.inflate(this, R.layout.item_atachment, null)
                item.findViewById<AppTextView>(R.id.item_attachment_tv_file_name)
                        .text = attachments[index].actualFileName
                // The UTC timestamp is shown in local time. The slash is replaced by "at" and
                // lowercase am/pm are raised, so "Tue, 04 Jun / 09:15am" becomes "Tue, 04 Jun at
                // 09:15AM".
                item.findViewById<AppTextView>(R.id.item_attachment_tv_file_time)
                        .text = TimeUtils()
                        .convertUtcToLocal(attachments[index].createdDate, "EEE, dd MMM / HH:mmaa",
                                "yyyy-MM-dd'T'HH:mm:ss'Z'")
                            .replace("/", "at")
                        .replace("am", "AM")
                        .replace("pm", "PM")
                item.findViewById<ReadMoreTextView>(R.id.item_attachment_tv_file_description)
                        .text = attachments[index].description
                item.findViewById<ImageView>(R.id.item_attachment_iv_delete)
                        .setOnClickListener(View.OnClickListener {
                            // Deleting goes through a confirmation dialog first.
                            onFileDeleteClick(attachments[index].id)
                        })

                // Each row gets marginView on both sides and 10dp above it.
                val marginLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                marginLayoutParams.setMargins(marginView, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f
                        , resources.displayMetrics).toInt(), marginView, 0)
                llAttachmentsRoot.addView(item, marginLayoutParams)
            }
        }

        // In edit mode with a status other than 1, or no status, the action buttons show and are
        // relabelled Save and Cancel. onClick still maps them to saveSubmission(true) and
        // saveSubmission(false).
        if (isSubmissionEditModeActive) {
            if (mSubmission?.submissionData?.status == null
                    || mSubmission?.submissionData?.status != 1) {
                llActionButtonParent.visibility = View.VISIBLE
                tvSubmitApprovalUpdateBtn.text = getString(R.string.save)
                tvDraftBtn.text = getString(R.string.cancel)
            }
        }
        // Edit mode reuses the copy-info path to fill the static fields from the saved submission
        // data.
        displaySubmissionCopyInfo(mSubmission?.submissionData)
    }

    // The presenter deletes the attachment only when the user confirms. The dialog cannot be
    // dismissed by back or outside taps, so a choice is forced.
    fun onFileDeleteClick(id: Int) {
        val dialog = ChoiceDialog(this, object : DialogDismissListener {
            override fun onDialogConfirm(isConfirm: Boolean) {
                if (isConfirm) {
                    mPresenter.deleteAttachment(id)
                }
            }

        }, null, getString(R.string.delete_confirmation), getString(R.string.cancel), getString(R.string.delete))

        dialog.setCancelable(false)
        dialog.show()
    }

    // Fills the static fields from copied or saved data and locks the submission type. The !! on
    // the name requires a non-null record with a name, and the record is treated as non-null
    // afterwards. The upload section shows only when the record allows uploads and the user is an
    // admin, or is a company admin or user whose status is 1 or whose status and stage status are
    // both null.
    override fun displaySubmissionCopyInfo(mSubmissionCopy: SubmissionData?) {
        isSubmissionTypeClickEnable = false
        mSubmissionCopy?.parentId?.let {
            etParentId.setText(it.toString())
        }

        etSubmissionName.setText(mSubmissionCopy?.submissionName!!)

        // The contract step must run before the SKU check below, because it may clear
        // isSubmissionContractClickEnable, which that check reads.
        manageContractOldData(mSubmissionCopy)

        manageInstituteOldData(mSubmissionCopy)

        etSubmissionType.setText(mSubmissionCopy.submissionTypeTitle)
        etSubmissionType.setTextColor(ContextCompat.getColor(this, R.color.colorDivider_2))

        etSkuNumber.setText(mSubmissionCopy.skuNumber)
        // The SKU box is locked for a non-admin whose contract picker is locked, or in edit mode
        // when the status is set and is not 1. For example, an edit of a status 4 record locks it
        // for any role.
        if ((mLoggedInUser?.role != Constants.BRAND_ADMIN && mLoggedInUser?.role != Constants.SUPER_ADMIN && !isSubmissionContractClickEnable)
                || (isSubmissionEditModeActive && mSubmissionCopy.status != null && mSubmissionCopy.status != 1)) {
            etSkuNumber.isFocusable = false
        }
        // When editing, the parent id cannot be changed and its hint is cleared.
        if (isSubmissionEditModeActive) {
            etParentId.hint = ""
            etParentId.isFocusable = false
        }

        //Display File upload layout
        llFileUploadParent.visibility = if (mSubmissionCopy.isFileUpload!!
                && (mLoggedInUser?.role == Constants.SUPER_ADMIN || mLoggedInUser?.role == Constants.BRAND_ADMIN
                        || (mLoggedInUser?.role == Constants.COMPANY_ADMIN && mSubmissionCopy.status == 1) ||
                        (mLoggedInUser?.role == Constants.COMPANY_ADMIN && mSubmissionCopy.status == null && mSubmissionCopy.stageStatus == null)
                        || (mLoggedInUser?.role == Constants.COMPANY_USER && mSubmissionCopy.status == null && mSubmissionCopy.stageStatus == null) ||
                        (mLoggedInUser?.role == Constants.COMPANY_USER && mSubmissionCopy.status == 1))) View.VISIBLE else View.GONE

        //update property label
        displaySelectedItem(mPresenter.propertyList, etProperty)
    }

    // Runs only when the record has an institute. It shows the name of the selected entry in the
    // presenter's list, with the last selected entry winning. Status 4 keeps the picker usable;
    // any other status disables it and greys the text.
    private fun manageInstituteOldData(mSubmissionCopy: SubmissionData) {
        if (mSubmissionCopy.instituteId != null) {
            mPresenter.institutesType?.forEach { item ->
                if (item.selected!!) {
                    etInstitutesTitle.setText(item.name)
                }
            }
            if (mSubmissionCopy.status == 4) {
                isInstituteClickEnable = true
            } else {
                isInstituteClickEnable = false
                etInstitutesTitle.setTextColor(ContextCompat.getColor(this, R.color.colorDivider_2))
            }
        }
    }

    // Runs only when the record has a deal order number, and shows the selected contract's
    // subject. If the status is null or 1 and there is no stage status, it returns early with the
    // picker still usable. Otherwise a non-admin in edit mode loses the contract and property
    // pickers and sees grey text.
    private fun manageContractOldData(mSubmissionCopy: SubmissionData) {
        if (mSubmissionCopy.dealOrderNumber != null) {
            mPresenter.contractType?.forEach { item ->
                if (item.selected!!) {
                    etContractTitle.setText(item.dealSubject)
                }
            }
            if ((mSubmissionCopy.status == null || mSubmissionCopy.status == 1)
                    && mSubmissionCopy.stageStatus == null) {
                return
            }
            if (isSubmissionEditModeActive) {
                if (mLoggedInUser?.role != Constants.BRAND_ADMIN && mLoggedInUser?.role != Constants.SUPER_ADMIN) {
                    isSubmissionContractClickEnable = false
                }
            }
            if (mLoggedInUser?.role != Constants.BRAND_ADMIN && mLoggedInUser?.role != Constants.SUPER_ADMIN && isSubmissionEditModeActive) {
                etContractTitle.setTextColor(ContextCompat.getColor(this, R.color.colorDivider_2))
            }
        }
    }

    // Unlike the other getters, the description is returned untrimmed.
    override fun getFileDescription(): String = etFileDescription.text.toString()

    // Focus moves to the copy-id box for any error code; only EMPTY shows a message.
    override fun onSubmissionIdError(errorCode: Int) {
        when (errorCode) {
            Constants.EMPTY ->
                showMessage(getString(R.string.please_enter_submission_id))
        }
        etSubmissionId.requestFocus()
    }

    // Only EMPTY shows the message; focus moves to the institute field in every case.
    override fun onInstituteTypeError(errorCode: Int) {
        when (errorCode) {
            Constants.EMPTY ->
                showMessage(getString(R.string.please_select_institute))
        }
        etInstitutesTitle.requestFocus()
    }

    // Both broadcasts carry SCREEN_REFRESH so other screens listening for these actions can
    // reload. A submitted result shows a dialog that cannot be cancelled and finishes on OK. A
    // saved draft instead returns the name to the caller with result code SUBMISSION_UPDATE and
    // finishes at once.
    override fun onSubmissionCreated(isSubmitted: Boolean) {
        val updateBroadCastIntent = Intent("com.img.eapproval.UPDATE_BROADCAST")
        updateBroadCastIntent.putExtra("SCREEN_REFRESH", true)
        sendBroadcast(updateBroadCastIntent)
        val intent = Intent("com.img.eapproval.REFRESH_BROADCAST")
        intent.putExtra("SCREEN_REFRESH", true)
        sendBroadcast(intent)
        if (isSubmitted) {
            ChoiceDialog(this, object : DialogDismissListener {
                override fun onDialogConfirm(isConfirm: Boolean) {
                    finish()
                }

            }, getString(R.string.submission_created_message),
                    getString(R.string.submission_created_title), null,
                    getString(R.string.ok)).apply {
                setCancelable(false)
                show()
            }
        } else {
            // The name is stored in the launching intent under the update action string as the
            // key, then that intent is returned as the result data.
            getIntent().putExtra("com.img.eapproval.UPDATE_BROADCAST", etSubmissionName.text.toString())
            setResult(Constants.SUBMISSION_UPDATE, getIntent())
            finish()
        }
    }

    // Only EMPTY shows the message; focus moves to the name box in every case.
    override fun onSubmissionNameError(errorCode: Int) {
        when (errorCode) {
            Constants.EMPTY ->
                showMessage(getString(R.string.please_enter_submission_name))
        }
        etSubmissionName.requestFocus()
    }

    // Only EMPTY shows the message; focus moves to the contract field in every case.
    override fun onContractTypeError(errorCode: Int) {
        when (errorCode) {
            Constants.EMPTY ->
                showMessage(getString(R.string.please_select_contract))
        }
        etContractTitle.requestFocus()
    }

    // Trimmed like the name, so a parent id of spaces only reads as empty.
    override fun getSubmissionParentId(): String {
        return etParentId.text.toString().trim()
    }

    override fun getSubmissionName(): String = etSubmissionName.text.toString().trim()

    // The presenter calls these show-row methods once the matching list is available, making both
    // the label and the field visible.
    override fun updateInstitutesElement() {
        etInstitutesTitle.visibility = View.VISIBLE
        tvInstitutesTitle.visibility = View.VISIBLE
    }

    override fun updateContractElement() {
        etContractTitle.visibility = View.VISIBLE
        tvContractTitle.visibility = View.VISIBLE
    }

    override fun updatePropertyElement() {
        etProperty.visibility = View.VISIBLE
        tvPropertyTitle.visibility = View.VISIBLE
    }

    // The passed type is not used; only the submission type row is made visible.
    override fun updateScreenElement(mSubmissionType: SubmissionType?) {
        tvSubmissionTypeTitle.visibility = View.VISIBLE
        etSubmissionType.visibility = View.VISIBLE
    }

    // Rebuilds the whole dynamic area for the chosen submission type. A divider goes before every
    // field except the first, so three fields get two dividers. Saved values are merged into each
    // field before its views are built, so widgets start filled.
    override fun displaySubmissionTypes(
            mSubmissionList: SubmissionFields?,
            mSubmissionCopyList: List<SubmissionData>?
    ) {
        llActionButtonParent.visibility = View.VISIBLE
        val llDynamicFieldParent = findViewById<LinearLayout>(R.id.activity_create_edit_ll_dynamic_fields_root)
        llDynamicFieldParent.removeAllViews()
        val mDynamicFields = mSubmissionList?.submissionFields
        // Despite the name, this becomes true once any field has been added, so it marks when a
        // divider is needed.
        var isFirstFieldActive = false
        mDynamicFields?.forEach { submissionItem ->
            if (isFirstFieldActive) {
                llDynamicFieldParent.addView(View.inflate(this, R.layout.item_divider, null))
            }
            isFirstFieldActive = true
            updatedSavedData(submissionItem, mSubmissionCopyList)
            displayItems(submissionItem)
        }
    }

    // field types: 1 title, 2 single line, 3 multi line, 4 currency, 5 date, 6 radio, 7 check box
    private fun updatedSavedData(submissionItem: SubmissionFields, mSubmissionCopyList: List<SubmissionData>?) {
        // Saved entries are matched to this field by submissionFieldId equal to the field id. Text
        // fields take the first saved value as their initial text.
        mSubmissionCopyList?.forEach { copySubmissionItem ->
            if (copySubmissionItem.submissionFieldId == submissionItem.id) {
                when (submissionItem.fieldType) {
                    Constants.QUESTION_CHECK -> {
                        pushData(copySubmissionItem, submissionItem)
                    }
                    Constants.QUESTION_RADIO_BUTTON -> {
                        pushData(copySubmissionItem, submissionItem)
                    }
                    Constants.QUESTION_SINGLE_LINE -> {
                        submissionItem.saveData = copySubmissionItem.values[0].value
                    }
                    Constants.QUESTION_MULTI_LINE -> {
                        submissionItem.saveData = copySubmissionItem.values[0].value
                    }
                    Constants.QUESTION_COMMENT -> {

                    }
                    // A saved currency value has the form "amount, code". For "12.50, USD",
                    // saveData becomes "12.50" and only the entry titled USD stays selected.
                    // Without a comma, reading the second part throws and the error is logged.
                    // saveData then keeps the whole string and the selection is unchanged.
                    Constants.QUESTION_CURRENCY -> {
                        getCurrencies()
                        try {
                            val currencyData = copySubmissionItem.values[0].value
                            val dataSplit = currencyData.split(",")
                            submissionItem.saveData = dataSplit[0]

                            mCurrency!!.data.forEach { mItem ->
                                mItem.selected = mItem.title == dataSplit[1].trim()
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            Crashlytics.logException(e)
                        }
                    }
                    // Only the part before the first space is kept, dropping any time part;
                    // failures are logged and the field starts empty.
                    Constants.QUESTION_DATE -> {
                        try {
                            val data = copySubmissionItem.values[0].value
                            submissionItem.saveData = data.split(" ")[0]
                        } catch (e: Exception) {
                            Crashlytics.logException(e)
                        }
                    }
                }
            }
        }
    }

    // Marks saved choices on a check or radio field. A saved value flagged isOther becomes the
    // free-text saveData. Every other value is parsed as an option id, so saved values "3" and "5"
    // against options 3, 4 and 5 select 3 and 5.
    private fun pushData(savedDataFields: SubmissionData, submissionItem: SubmissionFields) {
        for (item in submissionItem.submissionFieldValue) {
            for (selectedItem in savedDataFields.values) {
                if (selectedItem.isOther == true) {
                    submissionItem.saveData = selectedItem.value
                    continue
                }
                if (item.id == selectedItem.value.toInt())
                    item.selected = true
            }
        }
    }

    // Dispatches on field type. The comment type adds only a label, and a type not listed adds
    // nothing.
    private fun displayItems(submissionFields: SubmissionFields) {
        val fieldType = submissionFields.fieldType
        val llDynamicFieldParent = findViewById<LinearLayout>(R.id.activity_create_edit_ll_dynamic_fields_root)
        when (fieldType) {
            Constants.QUESTION_COMMENT -> {
                addTitle(submissionFields.field, llDynamicFieldParent
                        , submissionFields.isRequired!!)
            }
            Constants.QUESTION_SINGLE_LINE -> {
                displaySingleLineInputBox(llDynamicFieldParent, submissionFields)
            }
            Constants.QUESTION_MULTI_LINE -> {
                displayMultiLineInputBox(llDynamicFieldParent, submissionFields)
            }
            Constants.QUESTION_RADIO_BUTTON -> {
                displayRadioOption(llDynamicFieldParent, submissionFields)
            }
            Constants.QUESTION_CHECK -> {
                displayCheckBoxOption(llDynamicFieldParent, submissionFields)
            }
            Constants.QUESTION_DATE -> {
                displayDateInputBox(llDynamicFieldParent, submissionFields)
            }
            Constants.QUESTION_CURRENCY -> {
                displayCurrencyInputBox(llDynamicFieldParent, submissionFields)
            }
        }
    }

    // Only the latest currency field is remembered in mCurrencySubmissionFields and
    // etCurrencyInput, and onCurrencyChange writes to that one. getCurrencies must run before
    // addInputBox, because addInputBox calls displayCurrencies and onFieldValueUpdate, and both
    // dereference mCurrency.
    private fun displayCurrencyInputBox(llParent: LinearLayout, submissionFields: SubmissionFields) {
        mCurrencySubmissionFields = submissionFields
        val titleText = submissionFields.field
        val llDynamicFieldParent = findViewById<LinearLayout>(R.id.activity_create_edit_ll_dynamic_fields_root)
        addTitle(titleText, llDynamicFieldParent, submissionFields.isRequired!!)
        getCurrencies()
        etCurrencyInput = addInputBox(llParent, submissionFields, false)
        etCurrencyInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_bottom, 0)
        etCurrencyInput.hint = getString(R.string.enter_amount)
        // Replaces the text input type set inside addInputBox with signed decimal numbers.
        etCurrencyInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                InputType.TYPE_NUMBER_FLAG_SIGNED
        // At most 10 characters, counting a sign and decimal point.
        etCurrencyInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
    }

    // Loads the currency list from the app assets only once and selects the first entry. Later
    // calls do nothing, so the selection persists until onSubmissionTypeChange resets it.
    private fun getCurrencies() {
        if (mCurrency == null) {
            val json = AppUtils().loadDrawerItemsJSON(assets.open("currency.json"))
            mCurrency = Gson().fromJson(json, SubmissionType::class.java)
            mCurrency!!.data[0].selected = true
        }
    }

    // Each option row is tagged with its SubmissionFieldValue. toggleCheckBox runs during the
    // build, so preselected options reach the presenter's data even without a click. When the
    // field allows "other", a labelled text box follows, and its text goes through the isOther
    // path of onFieldValueUpdate.
    private fun displayCheckBoxOption(llParent: LinearLayout, submissionField: SubmissionFields) {
        val titleText = submissionField.field
        val llDynamicFieldParent = findViewById<LinearLayout>(R.id.activity_create_edit_ll_dynamic_fields_root)
        addTitle(titleText, llDynamicFieldParent, submissionField.isRequired!!)
        submissionField.submissionFieldValue.forEach { mItem ->
            val optionItem = View.inflate(this, R.layout.item_radio_selection, null)
            val llItemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            // The vertical margins of 5 are raw pixels, not dp.
            llItemParams.setMargins(marginView, 5, marginView, 5)
            optionItem.findViewById<LinearLayout>(R.id.item_radio_selection_ll_root)
                    .layoutParams = llItemParams
            optionItem.findViewById<AppTextView>(R.id.item_radio_selection_tv_title)
                    .text = mItem.value.toString()
            toggleCheckBox(optionItem.findViewById(R.id.item_radio_selection_iv_radio)
                    , mItem.selected!!, submissionField)
            optionItem.tag = mItem
            llParent.addView(optionItem)
            handleCheckItemClick(optionItem, submissionField)
        }
        if (submissionField.isOther!!) {
            addTitle(getString(R.string.other), llParent, false)
            addInputBox(llParent, submissionField, false)
        }
    }

    // The tag is the same SubmissionFieldValue instance held in the field's option list. Flipping
    // its flag here is what the rebuild in toggleCheckBox then reads.
    private fun handleCheckItemClick(item: View, submissionField: SubmissionFields) {
        item.setOnClickListener(View.OnClickListener {
            val circleView = item.findViewById<ImageView>(R.id.item_radio_selection_iv_radio)
            val mTag = item.tag as SubmissionFieldValue
            if (mTag.selected!!) {
                mTag.selected = false
                toggleCheckBox(circleView, false, submissionField)
            } else {
                mTag.selected = true
                toggleCheckBox(circleView, true, submissionField)
            }
        })
    }

    // Only changes the radio icon and tint; selection data is handled by the callers.
    private fun toggleForApproval(circleView: ImageView, isSelected: Boolean) {
        if (isSelected) {
            circleView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_circle_hard_strock))
            circleView.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark),
                    PorterDuff.Mode.SRC_IN)
        } else {
            circleView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_circle))
            circleView.setColorFilter(ContextCompat.getColor(this, R.color.colorGray_4),
                    PorterDuff.Mode.SRC_IN)
        }
    }

    // This rebuilds the option values from every option's selected flag on each call; an "other"
    // value stays. The caller must update the flag before calling it. Values are option ids as
    // strings, with isOther false.
    private fun toggleCheckBox(circleView: ImageView, isSelected: Boolean, submissionField: SubmissionFields) {
        if (isSelected) {
            circleView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checked_box_active))
        } else {
            circleView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_rectangle))
        }
        // The presenter's answer object for this field is edited in place below.
        val mCreateSubmissionData = mPresenter.getCreateSubmissionFieldInstance(submissionField)
        mCreateSubmissionData.submissionFieldId = submissionField.id
        if (mCreateSubmissionData.values == null) {
            mCreateSubmissionData.values = ArrayList()
        }
        // Keeps any "other" entry and drops the option ids. For example, [other "abc", "3"] with
        // option 3 cleared and option 4 set becomes [other "abc", "4"].
        mCreateSubmissionData.values.removeAll { it.isOther != true }

        submissionField.submissionFieldValue.forEach { actualItem ->
            if (actualItem.selected!!) {
                val mValue = Value()
                mValue.isOther = false
                mValue.value = actualItem.id.toString()
                mCreateSubmissionData.values.add(mValue)
            }
        }
    }

    // A multi-line box is a title plus an input box with isMultiLine set.
    private fun displayMultiLineInputBox(llParent: LinearLayout, submissionField: SubmissionFields) {
        val titleText = submissionField.field
        addTitle(titleText, llParent, submissionField.isRequired!!)
        addInputBox(llParent, submissionField, true)
    }

    // The box cannot take focus, so no keyboard opens. A tap opens the date picker, whose setText
    // triggers the text watcher and stores the date.
    private fun displayDateInputBox(llParent: LinearLayout, submissionField: SubmissionFields) {
        val titleText = submissionField.field
        addTitle(titleText, llParent, submissionField.isRequired!!)
        val etInputBox = addInputBox(llParent, submissionField, false)
        etInputBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calender, 0)
        etInputBox.hint = getString(R.string.ddmmyyyy)
        etInputBox.isFocusable = false
        etInputBox.setOnClickListener(View.OnClickListener {
            openDatePicker(etInputBox)
        })
    }

    // A single-line box is a title plus a one-line text input.
    private fun displaySingleLineInputBox(llParent: LinearLayout, submissionField: SubmissionFields) {
        val titleText = submissionField.field
        addTitle(titleText, llParent, submissionField.isRequired!!)
        addInputBox(llParent, submissionField, false)
    }

    // Builds one input row and returns its edit text so callers can adjust hint, input type and
    // icons. A currency field also gets the currency label.
    private fun addInputBox(
            llParent: LinearLayout,
            submissionField: SubmissionFields,
            isMultiLine: Boolean
    ): AppEditText {
        val optionItem = View.inflate(this, R.layout.item_create_submisssion_input_box, null)
        if (submissionField.fieldType == Constants.QUESTION_CURRENCY) {
            displayCurrencies(optionItem)
        }
        val etTextBox = optionItem.findViewById<AppEditText>(R.id.activity_create_edit_et_date)
        if (isMultiLine) {
            // The multi-line height of 300 is in raw pixels.
            etTextBox.layoutParams.height = 300
        } else {
            etTextBox.maxLines = 1
            etTextBox.inputType = InputType.TYPE_CLASS_TEXT
        }
        val llItemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        llItemParams.setMargins(marginView, 0, marginView, 0)
        // The saved text is set before the watcher is attached, so the watcher does not fire for
        // it; the explicit onFieldValueUpdate call records it instead.
        if (submissionField.saveData != null) {
            onFieldValueUpdate(submissionField, submissionField.saveData)
            etTextBox.setText(submissionField.saveData)
        }
        etTextBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every change sends the full current text to the presenter, not just the edited part.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onFieldValueUpdate(submissionField, s)
            }

        })
        llParent.addView(optionItem, llItemParams)

        return etTextBox
    }

    // Turns raw text into the stored answer. Currency joins the amount and the selected currency
    // title, so "12.50" with EUR gives "12.50, EUR". An "other" box is sent with the other flag
    // true. A date is reformatted by TimeUtils with a.m./p.m. normalised, and an empty result
    // falls back to the raw text.
    private fun onFieldValueUpdate(submissionField: SubmissionFields, value: CharSequence) {
        if (submissionField.fieldType == Constants.QUESTION_CURRENCY) {
            mCurrency!!.data.forEach { itemNew ->
                if (itemNew.selected!!) {
                    mPresenter.injectString(value.toString() + ", " + itemNew.title, submissionField, false)
                }
            }
        } else {
            if (submissionField.isOther!!) {
                mPresenter.injectString(value, submissionField, true)
            } else if (submissionField.fieldType != Constants.QUESTION_DATE) {
                mPresenter.injectString(value, submissionField, false)
            } else {
                val date: String = TimeUtils()
                        .dateInCustomFormat(value.toString(), "yyyy-MM-dd hh:mm:ss a",
                                "yyyy-MM-dd").toString()
                        .replace("a.m.", "AM")
                        .replace("p.m.", "PM")
                if (date.isEmpty()) {
                    mPresenter.injectString(value.toString(), submissionField, false)
                } else {
                    mPresenter.injectString(date, submissionField, false)
                }
            }
        }
    }

    // The currency label is kept in tvCurrency, so only the latest currency row is tracked.
    // Tapping it opens the option dialog, whose CREATE_EDIT_CURRENCY_TITLE key comes back through
    // onDialogDismiss to onCurrencyChange.
    private fun displayCurrencies(item: View) {
        tvCurrency = item.findViewById(R.id.activity_create_edit_tv_post_fix_title)
        tvCurrency.visibility = View.VISIBLE
        mCurrency!!.data.forEach { mItem ->
            if (mItem.selected!!) {
                tvCurrency.text = mItem.title
            }
        }
        tvCurrency.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CreateSubmissionOptionDialog(this@CreateEditSubmissionActivity,
                        mCurrency!!, "CREATE_EDIT_CURRENCY_TITLE"
                        , null, null, null,
                        this@CreateEditSubmissionActivity).show()
            }
        })
    }

    // Required fields get a trailing asterisk, so "Budget" shows as "Budget*".
    private fun addTitle(titleText: String, llParent: LinearLayout, isRequired: Boolean) {
        val optionItem = View.inflate(this, R.layout.item_create_submisssion_title, null)
        if (isRequired) {
            optionItem.findViewById<AppTextView>(R.id.item_create_submission_tv_name)
                    .text = titleText + "*"
        } else {
            optionItem.findViewById<AppTextView>(R.id.item_create_submission_tv_name)
                    .text = titleText
        }
        val llItemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        llItemParams.setMargins(marginView, 0, marginView, 0)
        llParent.addView(optionItem, llItemParams)
    }

    // radioButtonList is shared by every option's click listener. By the time the user can click
    // it holds all icons, so one click can reset them all. A preselected option is pushed to the
    // presenter as its id while building.
    private fun displayRadioOption(llRadioOptionParent: LinearLayout, submissionField: SubmissionFields) {
        val titleText = submissionField.field
        addTitle(titleText, llRadioOptionParent, submissionField.isRequired!!)

        val radioButtonList = ArrayList<ImageView>()
        submissionField.submissionFieldValue.forEach { mItem ->
            val optionItem = View.inflate(this, R.layout.item_radio_selection, null)
            val llItemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            llItemParams.setMargins(marginView, 5, marginView, 5)
            optionItem.findViewById<LinearLayout>(R.id.item_radio_selection_ll_root)
                    .layoutParams = llItemParams
            optionItem.findViewById<AppTextView>(R.id.item_radio_selection_tv_title)
                    .text = mItem.value.toString()
            optionItem.tag = mItem
            optionItem.findViewById<ImageView>(R.id.item_radio_selection_iv_radio)
                    .setColorFilter(ContextCompat.getColor(this, R.color.colorGray_4),
                            PorterDuff.Mode.SRC_IN)
            if (mItem.selected == true) {
                val mTag = optionItem.tag as SubmissionFieldValue
                mPresenter.injectString(mTag.id.toString(), submissionField, false)
            }

            toggleForApproval(optionItem.findViewById(R.id.item_radio_selection_iv_radio), mItem.selected!!)

            llRadioOptionParent.addView(optionItem)
            radioButtonList.add(optionItem.findViewById<ImageView>(R.id.item_radio_selection_iv_radio))
            handleRadioItemClick(optionItem, radioButtonList, submissionField)
        }
        if (submissionField.isOther!!) {
            addTitle(getString(R.string.other), llRadioOptionParent, false)
            addInputBox(llRadioOptionParent, submissionField, false)
        }
    }

    // Clears every icon and selected flag in the group, stores the clicked option's id, then marks
    // only that option as selected.
    private fun handleRadioItemClick(item: View, button: ArrayList<ImageView>, submissionField: SubmissionFields) {
        item.setOnClickListener(View.OnClickListener {
            button.forEach { mItem ->
                toggleForApproval(mItem, false)
            }
            submissionField.submissionFieldValue.forEach { mItem ->
                mItem.selected = false
            }
            val mTag = item.tag as SubmissionFieldValue
            mPresenter.injectString(mTag.id.toString(), submissionField, false)
            (item.tag as SubmissionFieldValue).selected = true
            toggleForApproval(item.findViewById(R.id.item_radio_selection_iv_radio), true)
        })
    }
    //endregion

    //region Permission handling
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A denial is only logged; the requested action is dropped.
        Log.i("onPermissionsDenied...")
    }

    // After a grant, the action that asked for the permission is retried by request code. The 0
    // passed in is ignored by the option methods.
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            Constants.REQUEST_RUN_STORAGE_TIME_PERMISSION_CODE -> {
                optionOne(0)
            }
            Constants.REQUEST_RUN_CAMERA_TIME_PERMISSION_CODE -> {
                optionTwo(0)
            }
            Constants.REQUEST_RUN_STORAGE_READ_TIME_PERMISSION_CODE -> {
                optionThree(0)
            }
        }
    }
    //endregion

    //region Lifecycle methods
    override fun startForResult(intent: Intent, requestCode: Int) {
        // Lets the presenter start pickers; their results come back through onActivityResult
        // below.
        startActivityForResult(intent, requestCode)
    }

    // All activity results, such as gallery or camera picks, are forwarded to the presenter.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    // Back leaves without saving.
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }
    //endregion

    //region On click events
    override fun onClick(view: View?) {
        // Routes every click registered in onCreate and toolbarSetup. The dialog openers check
        // their enable flags first, so locked fields ignore taps.
        when (view?.id) {
            R.id.activity_create_edit_tv_save_draft_btn -> {
                mPresenter.saveSubmission(false)
            }
            R.id.activity_create_edit_tv_submit_for_approval_btn -> {
                mPresenter.saveSubmission(true)
            }
            // The id text is passed untrimmed to the presenter.
            R.id.activity_create_edit_tv_copy_submission_data -> {
                mPresenter.copySubmission(etSubmissionId.text.toString())
            }
            R.id.toolbar_iv_left -> {
                finish()
            }
            R.id.activity_create_edit_et_submission_type -> {
                if (isSubmissionTypeClickEnable) {
                    CreateSubmissionOptionDialog(this,
                            mPresenter.submissionType, "CREATE_EDIT_SUBMISSION_TITLE",
                            null, null, null, this).show()
                }
            }
            // The property picker uses the contract flag, so locking the contract also locks
            // property selection.
            R.id.activity_create_edit_et_property -> {
                if (isSubmissionContractClickEnable)
                    FilterOptionDialog(this, null, null, mPresenter.propertyList,
                            "FILTER_PROPERTY_TITLE", this).show()
            }
            R.id.activity_create_edit_et_contract_title -> {
                if (isSubmissionContractClickEnable) {
                    CreateSubmissionOptionDialog(this,
                            null, "CREATE_EDIT_CONTRACT_TITLE",
                            mPresenter.contractType, null, null
                            , this).show()
                }
            }
            R.id.activity_create_edit_et_institutes_title -> {
                if (isInstituteClickEnable) {
                    CreateSubmissionOptionDialog(this,
                            null, "CREATE_EDIT_INSTITUTE_TITLE",
                            null, mPresenter.institutesType, null
                            , this).show()
                }
            }
            // All three file-picker views open the attachment menu, whose choices come back as
            // optionOne, optionTwo or optionThree.
            R.id.activity_create_edit_fl_file_picker, R.id.activity_create_edit_et_selected_file
                , R.id.activity_create_edit_tv_file_picker ->
                MenuDialog(this, MenuDialog.MENU_ADD_MESSAGE_ATTACHMENT_SCREEN,
                        this).show()
        }
    }

    // Keys match the strings passed when each dialog was opened; any other key is ignored.
    override fun onDialogDismiss(value: String) {
        when (value) {
            "CREATE_EDIT_SUBMISSION_TITLE" -> {
                onSubmissionTypeChange()
            }
            "CREATE_EDIT_CURRENCY_TITLE" -> {
                onCurrencyChange()
            }

            "CREATE_EDIT_CONTRACT_TITLE" -> {
                onContractChange()
            }
            "CREATE_EDIT_INSTITUTE_TITLE" -> {
                onInstituteChange()
            }

            "FILTER_PROPERTY_TITLE" -> {
                displaySelectedItem(mPresenter.propertyList, etProperty)
            }
        }
    }

    // Shows the single selected property's name, or a count when more than one is selected; for
    // example, three selected shows "3 " plus the item-selected text. With none selected, the old
    // text stays.
    private fun displaySelectedItem(properties: List<Property>?, etDisplayView: AppEditText) {
        var itemCount = 0
        properties?.forEach { mProperty ->
            if (mProperty.selected!!) {
                etDisplayView.setText(mProperty.propertyName)
                itemCount++
            }
        }
        if (itemCount > 1) {
            etDisplayView.setText(itemCount.toString() + " " + getString(R.string.item_selected))
        }
        if (!isSubmissionContractClickEnable) {
            etDisplayView.setTextColor(ContextCompat.getColor(this, R.color.colorDivider_2))
        }
    }

    // The dialog has already set the flags; the last selected entry's name is shown.
    private fun onInstituteChange() {
        mPresenter.institutesType?.forEach { item ->
            if (item.selected!!) {
                etInstitutesTitle.setText(item.name)
            }
        }
    }

    // Shows the subject of the last selected contract.
    private fun onContractChange() {
        mPresenter.contractType?.forEach { item ->
            if (item.selected!!) {
                etContractTitle.setText(item.dealSubject)
            }
        }
    }

    // Relabels the latest currency row and re-sends its current amount with the new currency, such
    // as "12.50, GBP".
    private fun onCurrencyChange() {
        if (mCurrency != null) {
            mCurrency!!.data.forEach { mItem ->
                if (mItem.selected!!) {
                    tvCurrency.setText(mItem.title)
                    mPresenter.injectString(etCurrencyInput.text.toString() + ", " + mItem.title,
                            mCurrencySubmissionFields, false)
                }
            }
        }
    }

    // For the selected type, this requests its fields from the presenter, which later calls
    // displaySubmissionTypes. It also resets the currency back to the first entry and shows the
    // upload section only if the type allows uploads.
    private fun onSubmissionTypeChange() {
        mPresenter.submissionType.data.forEach { item ->
            if (item.selected!!) {
                etSubmissionType.setText(item.title)
                tvSelectedSubmissionType.visibility = View.VISIBLE
                tvSelectedSubmissionType.text = item.title
                mPresenter.getSubmissionTypesFields(item.submissionTypeID, null)
                if (mCurrency != null) {
                    mCurrency!!.data.forEach { it.selected = false }
                    mCurrency!!.data[0].selected = true
                }
                if (item.isFileUpload!!) {
                    llFileUploadParent.visibility = View.VISIBLE
                } else {
                    llFileUploadParent.visibility = View.GONE
                }
            }
        }
    }
    //endregion

    //region Date picker
    private fun openDatePicker(inputBox: AppEditText) {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance(TimeZone.getDefault())
        // Calendar months are zero-based; the picker uses the same convention.
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        // The month is shifted by one for display, so index 0 is written as 01, and Locale.US
        // keeps ASCII digits in the yyyy-MM-dd text.
        DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, selectedYear, monthOfYear, dayOfMonth ->
            inputBox.setText(String.format(Locale.US, "%04d-%02d-%02d", selectedYear, monthOfYear + 1, dayOfMonth))
        }, year, month, day).show()
    }
    //endregion

    //region Camera selection
    override fun optionOne(id: Int) {
        // Opens the gallery only when storage permission is held; otherwise the request's grant
        // calls this method again.
        if (checkWriteExternalPermission(Constants.REQUEST_RUN_STORAGE_TIME_PERMISSION_CODE)) {
            mPresenter.openGallery()
        }
    }

    // The camera needs both storage and camera permission.
    override fun optionTwo(id: Int) {
        if (checkImageCapturePermission()) {
            mPresenter.openCamera()
        }
    }

    // Opens the file explorer dialog with the presenter, after the same storage check under its
    // own request code.
    override fun optionThree(id: Int) {
        if (checkWriteExternalPermission(Constants.REQUEST_RUN_STORAGE_READ_TIME_PERMISSION_CODE))
            FileExplorerDialog(this, mPresenter).show()
    }
    //endregion

    override fun displaySelectedFileName(name: String?) {
        // Called by the presenter with the picked file's name.
        etSelectedFile.setText(name)
    }

    // Reports whether the upload section is currently showing.
    override fun isFileViewVisible(): Boolean = llFileUploadParent.visibility == View.VISIBLE

    //region Camera and gallery intent
    private fun checkImageCapturePermission(): Boolean {
        // Returns true when both permissions are held. Otherwise it asks for them and returns
        // false, and a grant comes back through onPermissionsGranted with the camera request code.
        val perms = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA)
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_storage_permission),
                    Constants.REQUEST_RUN_CAMERA_TIME_PERMISSION_CODE, *perms)
            return false
        }
        return true
    }

    // Returns true when storage permission is held. Otherwise it requests it with the caller's
    // code, so a grant can retry the right action.
    private fun checkWriteExternalPermission(permissionCode: Int): Boolean {
        val perms = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_permission),
                    permissionCode, *perms)
            return false
        }
        return true
    }
    //endregion

    companion object {

        /**
         * Does nothing for a null activity. The SUBMISSION_UPDATE request code matches the result
         * code set when a draft is saved.
         */
        fun launchActivity(activity: Activity?, brandItem: BrandItem, isEditMode: Boolean) {
            activity?.run {
                val intent = Intent(activity, CreateEditSubmissionActivity::class.java).apply {
                    this.putExtra("BRAND", brandItem)
                    this.putExtra("SUBMISSION_EDIT_MODE", isEditMode)
                }
                startActivityForResult(intent, Constants.SUBMISSION_UPDATE)
            }
        }
    }

    // Required by an implemented interface; this screen takes no action on it.
    override fun dataSet(filePath: String) {
        //Do nothing here
    }

    // Required by an implemented interface; nothing is refreshed here.
    override fun refreshList() {
        //Do nothing here
    }
}
