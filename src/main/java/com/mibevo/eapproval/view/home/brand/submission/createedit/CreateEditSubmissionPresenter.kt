/*
 * Drives a screen where a brand submission is created, copied or edited, keeping the form state in
 * memory and sending it to the server through BrandApi. Setup calls store the brand, user and
 * screen mode, and the loader methods fill the submission type, institute, contract and property
 * lists, each request reporting its outcome back to the view. Text typed into dynamic fields
 * collects in mDynamicFields through injectString. Saving runs a chain: local validation, an
 * optional server check of the parent id, an optional file upload, and then the save request,
 * whose reply arrives in onResponse.
 */
package com.mibevo.eapproval.view.home.brand.submission.createedit

import android.app.Activity
import com.android.volley.Response
import com.google.gson.Gson
import com.mibevo.eapproval.R
import com.mibevo.eapproval.azure.AzureStateListener
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.Log
import com.mibevo.eapproval.view.home.brand.submission.MediaPresenter
import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.ApprovallistRequest
import io.swagger.client.model.AuthToken
import io.swagger.client.model.BrandItem
import io.swagger.client.model.ContractType
import io.swagger.client.model.CreateSubmissionField
import io.swagger.client.model.CreateSubmissionRequest
import io.swagger.client.model.InstitutesType
import io.swagger.client.model.Property
import io.swagger.client.model.Submission
import io.swagger.client.model.SubmissionData
import io.swagger.client.model.SubmissionFields
import io.swagger.client.model.SubmissionRequest
import io.swagger.client.model.SubmissionType
import io.swagger.client.model.User
import io.swagger.client.model.Value

/**
 * The presenter is its own listener for the save reply (onResponse) and for upload callbacks
 * (onAllFileUploaded, onFileUploadFailed), and it passes itself as the second listener of every
 * BrandApi call.
 */
class CreateEditSubmissionPresenter(private var activity: Activity, private val mView: CreateEditSubmissionContract.CreateEditSubmissionContractView) : MediaPresenter(activity, mView, null), CreateEditSubmissionContract.CreateEditSubmissionContractPresenter,
        AzureStateListener, Response.Listener<BaseModel<AuthToken>> {


    /**
     * Set only when getSubmissionTypes succeeds; reading submissionType before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSubmissionType: SubmissionType
    /**
     * Every request method reads this, so injectBrand must run before any of them.
     */
    private lateinit var mBrandItem: BrandItem
    /**
     * Null until getInstitutesTypes succeeds; while null, validation skips the institute check.
     */
    private var mInstitutesType: List<InstitutesType>? = null
    /**
     * Null until getContractTypes returns a non-empty list; while null, validation skips the
     * contract check.
     */
    private var contractList: List<ContractType>? = null
    /**
     * Null until getProperties returns a non-empty list; while null, no property has to be
     * selected.
     */
    private var mPropertyList: List<Property>? = null
    /**
     * Chooses the submission id that is sent, whether a file is required, and the flag passed to
     * onSubmissionCreated.
     */
    private var isEditSubmissionModeActive: Boolean = false
    /**
     * Form definition from the last successful getSubmissionTypesFields;
     * isAllRequiredDynamicFieldsActive checks its required fields against mDynamicFields.
     */
    private var mSubmissionFields: SubmissionFields? = null
    /**
     * One entry per submission field, matched by field id, sent as the request data; cleared
     * whenever a new form is loaded.
     */
    private var mDynamicFields: ArrayList<CreateSubmissionField> = ArrayList()
    /**
     * The saved submission loaded in edit mode; its status decides whether saveSubmission sends
     * anything at all.
     */
    private var mSubmissionData: SubmissionData? = null
    /**
     * Stays 0 until getSubmissionTypesFields or getSaveSubmissionData sets it, and it is sent
     * as-is.
     */
    private var mSubmissionTypeId: Int = 0
    private var mLoggedInUser: User? = null
    /**
     * Kept across the asynchronous parent check and upload, so createSubmission and onResponse see
     * the value saveSubmission received.
     */
    private var mIsSubmitted: Boolean = false


    init {
        // Registers for the upload callbacks so that onAllFileUploaded can continue the save
        // chain.
        azureStateListener = this
    }


    override fun injectCurrentUser(loggedInUser: User?) {
        this.mLoggedInUser = loggedInUser
    }

    override fun injectScreenMode(submissionModeActive: Boolean) {
        this.isEditSubmissionModeActive = submissionModeActive
    }

    override val submissionType: SubmissionType get() {
        return mSubmissionType
    }

    override val institutesType: List<InstitutesType>? get() {
        return mInstitutesType
    }

    override val propertyList: List<Property>? get() {
        return mPropertyList
    }


    /**
     * Each field holds at most one regular value and any "is other" values. Example: values [A
     * regular]; injectString("B", f, true) finds no "is other" value and appends it, giving [A, B
     * other]; then injectString("C", f, false) replaces index 0, giving [C, B other].
     */
    override fun injectString(text: CharSequence, submissionFields: SubmissionFields?, isOther: Boolean) {

        val createSubmissionField = getCreateSubmissionFieldInstance(submissionFields)

        // Blank text drops the value of its own kind ("is other" or regular).
        if (text.toString().trim().isEmpty()) {
            resetRequest(createSubmissionField, isOther)
            return
        }
        // The field id is written again on each call, and the entry's own is-other flag takes the
        // kind of the latest write.
        createSubmissionField.setSubmissionFieldId(submissionFields?.getId())
        createSubmissionField.setIsOther(isOther)

        val value = Value()
        value.setIsOther(isOther)
        value.setValue(text.toString())

        // A newly created entry has no values list yet.
        if (createSubmissionField.getValues() == null) {
            createSubmissionField.setValues(ArrayList())
        }

        if (createSubmissionField.getValues().isEmpty()) {
            createSubmissionField.getValues().add(value)
        } else {
            // if user specify the is other reason then we need to add new object to values
            if (isOther) {
                var isReasonFieldFound = false
                // The loop does not stop at the first match, so every "is other" value takes the
                // new text.
                for (itr in createSubmissionField.getValues()) {
                    if (itr.getIsOther()) {
                        itr.setValue(value.getValue())
                        isReasonFieldFound = true
                    }
                }

                if (!isReasonFieldFound) {
                    createSubmissionField.getValues().add(value)
                }
            } else {

                val index = createSubmissionField.getValues().indexOfFirst { !it.getIsOther() }

                // A regular value replaces the regular value, if any; otherwise it is appended.
                if (index < 0) {
                    createSubmissionField.getValues().add(value)
                } else {
                    createSubmissionField.getValues().set(index, value)
                }
            }
        }
    }

    /**
     * Removes the last value of the given kind ("is other" or regular). Entries with no field id
     * have never been filled by injectString, so they are skipped.
     */
    private fun resetRequest(createSubmissionField: CreateSubmissionField, isOther: Boolean) {

        // Within this presenter, the id is set only by injectString, just before it creates the
        // values list, so getValues() is not null here.
        if (createSubmissionField.getSubmissionFieldId() != null) {

            var value: Value? = null

            for (itr in createSubmissionField.getValues()) {
                if (itr.getIsOther() == isOther) {
                    value = itr
                }
            }

            if (value != null) {
                createSubmissionField.getValues().remove(value)
            }
        }
    }


    override fun getProperties() {

        // Without a connection nothing is requested and the view gets no callback from this
        // method.
        if (isInternetConnectionAvailable()) {

            mView.showProgressDialog()

            val approvalListRequest = ApprovallistRequest()
            approvalListRequest.setBrandId(mBrandItem.getBrandId().toLong())
            approvalListRequest.setSubmissionId(mBrandItem.getSubmissionId())

            val brandApi = BrandApi()
            brandApi.getproperty(token, approvalListRequest, Response.Listener { brand ->

                mView.closeProgressDialog()

                // A non-success status shows the server message, and the current list is kept.
                if (brand.getStatus() != ApiStatusCodes.STATUS_SUCCESS) {
                    mView.showMessage(brand.getMessage()!!)
                } else {

                    // An empty list is ignored, so an earlier list, or null, remains.
                    if (!brand.getResponse().getData()!!.isEmpty()) {
                        mPropertyList = brand.getResponse().getData()
                        mView.updatePropertyElement()
                    }
                }
            }, this)
        }
    }


    /**
     * After a successful delete, the saved submission is loaded again so the view shows what is
     * left; the server message is shown in both cases.
     */
    override fun deleteAttachment(attachmentId: Int) {

        if (isInternetConnectionAvailable()) {

            mView.showProgressDialog()

            val submissionRequest = SubmissionRequest()
            submissionRequest.setAttachmentId(attachmentId)

            val brandApi = BrandApi()
            brandApi.deleteAttachmentDetail(token, submissionRequest, Response.Listener { brand ->

                mView.closeProgressDialog()

                if (brand?.getStatus() != null && brand.getStatus() == ApiStatusCodes.STATUS_SUCCESS) {
                    getSaveSubmissionData()
                }

                mView.showMessage(brand?.getMessage()!!)
            }, this)

        }
    }


    /**
     * Matching compares Int? ids by value. When no entry matches, a new empty entry (id null) is
     * appended to mDynamicFields and returned, so even a lookup adds an entry that is later sent
     * with the data.
     */
    override fun getCreateSubmissionFieldInstance(submissionFields: SubmissionFields?): CreateSubmissionField {

        val createSubmissionField = CreateSubmissionField()

        for (itr in mDynamicFields) {
            if (itr.getSubmissionFieldId() == submissionFields?.getId()) {
                return itr
            }
        }

        mDynamicFields.add(createSubmissionField)
        return createSubmissionField
    }

    /**
     * Loads the submission being edited. On success it records the data and type id, may reload
     * the form fields by role, and marks the saved contract, institute and properties in lists
     * that are already loaded; lists loaded later are not marked by this call.
     */
    override fun getSaveSubmissionData() {

        if (isInternetConnectionAvailable()) {

            mView.showProgressDialog()

            val submissionRequest = SubmissionRequest()
            submissionRequest.setSubmissionId(mBrandItem.getSubmissionId())
            submissionRequest.setBrandId(mBrandItem.getBrandId())

            val brandApi = BrandApi()
            brandApi.submissionData(token, submissionRequest, Response.Listener { brand ->

                mView.closeProgressDialog()

                if (brand.getStatus() != ApiStatusCodes.STATUS_SUCCESS) {
                    mView.showMessage(brand.getMessage()!!)
                } else {

                    mSubmissionData = brand.getResponse().getSubmissionData()

                    // Throws NullPointerException when the loaded submission has no type id.
                    mSubmissionTypeId = mSubmissionData?.getSubmissionTypeId()!!
                    // May start getSubmissionTypesFields, which clears mDynamicFields and calls
                    // reset() before its own request.
                    updateBrandAdminFields(mSubmissionData)
                    updateInstituteContract(brand.getResponse().getSubmissionData())
                    updateProperty(brand.getResponse().getSubmissionData().getProperties())
                    mView.displayEditModeSubmissionData(brand.getResponse())

                }


            }, this)
        }
    }


    /* Roles 3 and 4 load the editable form fields only for a submission with status 1; roles 1 and 2 always load them. */
    private fun updateBrandAdminFields(response: SubmissionData?) {

        val role = mLoggedInUser?.getRole()
        val submissionStatus = response?.getStatus()

        // Example: COMPANY_USER with status 1 sets this true and loads the form; COMPANY_USER with
        // status 2 leaves it false and returns below, keeping the earlier form definition.
        var isSameUserRejectResubmit = false

        if (submissionStatus == 1) {

            if (role == Constants.COMPANY_ADMIN || role == Constants.COMPANY_USER) {
                isSameUserRejectResubmit = true
            }
        }

        if (!isSameUserRejectResubmit && role != Constants.BRAND_ADMIN && role != Constants.SUPER_ADMIN) {
            return
        }


        // The saved field data goes along so the view can prefill the form it renders.
        getSubmissionTypesFields(response?.getSubmissionTypeId()!!, response.getData())
    }

    override val contractType: List<ContractType>? get() {
        return contractList
    }


    override fun saveSubmission(isSubmitted: Boolean) {

        // A loaded submission whose status is not 1 is not saved as a draft: the screen just
        // closes.
        if (mSubmissionData != null && mSubmissionData?.getStatus() != 1 && !isSubmitted) {
            mView.closeScreen()
            return
        }

        if (isInternetConnectionAvailable()) {

            if (isAllRequiredAvailable()) {

                // The dialog shown here is closed by whichever step ends the chain: the parent-id
                // failure, onFileUploadFailed or onResponse.
                mView.showProgressDialog()

                mIsSubmitted = isSubmitted

                val submissionParentId = mView.getSubmissionParentId()

                // A non-empty parent id has to be accepted by the server before the save
                // continues.
                if (submissionParentId.isNotEmpty()) {
                    checkParentIdValidation()
                } else {

                    proceedSubmission()
                }
            }
        }
    }

    /**
     * With a selected file, the upload runs first and onAllFileUploaded calls createSubmission;
     * otherwise the save request goes out now.
     */
    private fun proceedSubmission() {

        if (mSelectFile != null) {
            preFileUpload()
        } else {
            createSubmission(mIsSubmitted)
        }
    }

    private fun checkParentIdValidation() {

        val submissionRequest = SubmissionRequest()
        // Text that is no Int (such as a number too long for one) is sent as no id, which the
        // lookup refuses like an unknown id.
        submissionRequest.setSubmissionId(mView.getSubmissionParentId().toIntOrNull())
        submissionRequest.setBrandId(mBrandItem.getBrandId())

        val brandApi = BrandApi()
        // On success the progress dialog stays open for the next step; on failure a fixed message
        // is shown instead of the server's.
        brandApi.copysubmissionData(token, submissionRequest, Response.Listener { brand ->

            if (brand.getStatus() != ApiStatusCodes.STATUS_SUCCESS) {
                mView.closeProgressDialog()
                mView.showMessage(activity.getString(R.string.invalid_parent_id))
            } else {

                proceedSubmission()
            }

        }, this)
    }


    /**
     * Throws NullPointerException on null; only the empty string is rejected, so text made of
     * spaces passes.
     */
    private fun isNotEmpty(submissionId: String?): Boolean {
        if (submissionId!!.isEmpty()) {
            mView.onSubmissionIdError(Constants.EMPTY)
            return false
        }

        return true
    }


    private fun createSubmission(isSubmitted: Boolean) {

        //create submission body param
        val createSubmissionRequest = CreateSubmissionRequest()
        createSubmissionRequest.setIsSubmitted(isSubmitted)
        createSubmissionRequest.setBrandId(mBrandItem.getBrandId())
        pushContractParam(createSubmissionRequest)

        // Edit mode sends the loaded submission's id; create mode sends 0.
        if (isEditSubmissionModeActive) {
            createSubmissionRequest.setSubmissionId(mSubmissionData?.getSubmissionId())
        } else {
            createSubmissionRequest.setSubmissionId(0)
        }

        createSubmissionRequest.setSubmissionTypeId(mSubmissionTypeId)
        createSubmissionRequest.setSubmissionName(mView.getSubmissionName().trim())
        createSubmissionRequest.setSKUnumber(mView.getSkuNumber().trim())
        // Sends the ids of the selected properties, which can be an empty list.
        createSubmissionRequest.setPropertyId(getSelectedProperties())
        pushInstituteParam(createSubmissionRequest)


        if (mView.getSubmissionParentId().isNotEmpty()) {
            // Reached after the server accepted the same text in checkParentIdValidation; parseInt
            // throws NumberFormatException for text that is not an Int.
            val parentId: Int? = mView.getSubmissionParentId().trim().let { Integer.parseInt(it) }
            createSubmissionRequest.setParentId(parentId)
        }

        // Every entry in mDynamicFields is sent, including entries whose values were all removed.
        createSubmissionRequest.setData(mDynamicFields)

        // File fields are set only after an upload produced azureImageFile; the stored names come
        // from the upload results, while the real name comes from the selected file.
        if (azureImageFile != null) {
            createSubmissionRequest.setFileDescription(mView.getFileDescription().trim())
            createSubmissionRequest.setActualFileName(mSelectFile!!.getName())
            createSubmissionRequest.setFileName(azureImageFile!!.fileGuid)

            if (azurePdfThumbFile != null) {
                createSubmissionRequest.setThumbPDFUrl(azurePdfThumbFile!!.fileGuid)
            }
        }

        // The whole request body is written to the log as JSON.
        Log.i("create submission" + Gson().toJson(createSubmissionRequest))

        val brandApi = BrandApi()
        brandApi.savesubmission(token, createSubmissionRequest, this, this)
    }

    /**
     * Example: properties 10 selected, 11 not, 12 selected give [10, 12]; a null list gives an
     * empty list.
     */
    private fun getSelectedProperties(): List<Int> {

        val propertyList: MutableList<Int> = ArrayList()

        for (itr in mPropertyList.orEmpty()) {

            if (itr.selected) {
                propertyList.add(itr.getPropertyId())
            }
        }

        return propertyList
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so the view gets one error at
     * a time.
     */
    private fun isAllRequiredAvailable(): Boolean {

        if (mView.getSubmissionName().isEmpty()) {
            mView.onSubmissionNameError(Constants.EMPTY)
            return false
        }

        // Checked only once contracts are loaded, and a list is stored only when it is non-empty.
        if (contractList != null && !isContractSelected()) {
            mView.onContractTypeError(Constants.EMPTY)
            return false
        }

        if (mInstitutesType != null && !isInstituteSelected()) {
            mView.onInstituteTypeError(Constants.EMPTY)
            return false
        }

        if (mView.getSkuNumber().isEmpty()) {
            mView.onSkuNumberError(Constants.EMPTY)
            return false
        }

        if (isPropertyNotSelected()) {
            mView.showMessage(activity.getString(R.string.please_select_atleast_one_property))
            return false
        }

        if (!isAllRequiredDynamicFieldsActive()) {
            return false
        }

        // A file is required only in create mode, and only while the view shows the file area.
        if (mView.isFileViewVisible() && mSelectFile == null && !isEditSubmissionModeActive) {
            mView.showMessage(activity.getString(R.string.please_select_atleast_one_file))
            return false
        }

        return true
    }

    /**
     * Returns false as soon as one property is selected, or when no list was loaded. Returns true
     * when nothing is selected.
     */
    private fun isPropertyNotSelected(): Boolean {

        if (mPropertyList != null) {
            for (itr in mPropertyList!!) {
                if (itr.selected) {
                    // This always returns false, since the branch runs only for a selected item.
                    return !itr.selected
                }
            }
        }

        return mPropertyList != null
    }

    /**
     * A required field passes once mDynamicFields has an entry with its id, whatever values that
     * entry holds; QUESTION_COMMENT fields are never demanded. Example: required field "Color"
     * with no entry shows the please_enter text followed by " Color" and returns false.
     */
    private fun isAllRequiredDynamicFieldsActive(): Boolean {

        if (mSubmissionFields != null) {
            if (mSubmissionFields!!.getSubmissionFields() != null) {
                for (itr in mSubmissionFields!!.getSubmissionFields()!!) {
                    // Throws NullPointerException when a field has no required flag.
                    if (itr.getIsRequired()!!) {
                        if (isExist(itr.getId()) == null) {
                            if (itr.getFieldType() == null || itr.getFieldType() != Constants.QUESTION_COMMENT) {
                                mView.showMessage(activity.getString(R.string.please_enter) + " " + itr.getField())
                                return false
                            }
                        }
                    }
                }
            }
        }

        return true
    }


    /**
     * Linear search by field id; null when the field was never touched.
     */
    private fun isExist(submissionFieldId: Int?): CreateSubmissionField? {

        for (itr in mDynamicFields) {
            if (itr.getSubmissionFieldId() == submissionFieldId) {
                return itr
            }
        }

        return null
    }


    /**
     * True as soon as one contract is selected; false for a null or empty list.
     */
    private fun isContractSelected(): Boolean {

        if (contractList != null) {
            for (itr in contractList!!) {
                if (itr.selected) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * True as soon as one institute is selected; false for a null or empty list.
     */
    private fun isInstituteSelected(): Boolean {

        if (mInstitutesType != null) {
            for (itr in mInstitutesType!!) {
                if (itr.selected) {
                    return true
                }
            }
        }

        return false
    }


    /**
     * Each selected institute overwrites the previous one, so with several selected the last one
     * in the list is sent.
     */
    private fun pushInstituteParam(createSubmissionRequest: CreateSubmissionRequest) {

        if (mInstitutesType != null) {
            for (itr in mInstitutesType!!) {
                if (itr.selected) {
                    createSubmissionRequest.setInstituteId(itr.getInstituteId())
                }
            }
        }
    }

    /**
     * Both contract id and deal order number take the dealNumber of the last selected contract.
     */
    private fun pushContractParam(createSubmissionRequest: CreateSubmissionRequest) {

        if (contractList != null) {
            for (itr in contractList!!) {
                if (itr.selected) {
                    createSubmissionRequest.setContractId(itr.dealNumber)
                    createSubmissionRequest.setDealOrderNumber(itr.dealNumber)
                }
            }
        }
    }


    /**
     * Fills the form from an existing submission: media state and dynamic fields are reset, the
     * copied type's form loads with the copied field data, and matching properties, contract and
     * institute are marked selected.
     */
    override fun copySubmission(submissionId: String?) {

        if (isInternetConnectionAvailable()) {

            if (isNotEmpty(submissionId)) {

                mView.showProgressDialog()

                val submissionRequest = SubmissionRequest()
                // The text is trimmed before parsing; toInt throws NumberFormatException for text
                // that is not an Int.
                submissionRequest.setSubmissionId(submissionId!!.trim().toInt())
                submissionRequest.setBrandId(mBrandItem.getBrandId())

                val brandApi = BrandApi()
                brandApi.copysubmissionData(token, submissionRequest, Response.Listener { brand ->

                    mView.closeProgressDialog()

                    if (brand.getStatus() != ApiStatusCodes.STATUS_SUCCESS) {
                        mView.showMessage(brand.getMessage()!!)
                    } else {

                        reset()

                        mDynamicFields.clear()

                        getSubmissionTypesFields(brand.getResponse().getSubmissionTypeId()!!, brand.getResponse().getData())

                        updateProperty(brand.getResponse().getProperties())
                        updateInstituteContract(brand.getResponse())
                        mView.displaySubmissionCopyInfo(brand.getResponse())
                    }
                }, this)
            }
        }
    }

    /**
     * Only marks matches as selected and never clears other items. Example: server ids [3] and
     * local ids [1, 3] select 3, while 1 keeps its earlier state.
     */
    private fun updateProperty(properties: List<Property>) {
        for (itr in properties) {
            if (mPropertyList != null) {
                for (itr1 in mPropertyList!!) {
                    if (itr.getPropertyId() == itr1.getPropertyId()) {
                        itr1.selected = true
                    }
                }
            }
        }
    }

    /**
     * Contracts match on deal number and institutes on institute id; matches become selected, and
     * nothing is deselected.
     */
    private fun updateInstituteContract(submissionData: SubmissionData) {

        if (contractList != null) {
            for (itr1 in contractList!!) {
                if (itr1.dealNumber == submissionData.getDealOrderNumber()) {
                    itr1.selected = true
                }
            }
        }

        if (mInstitutesType != null) {
            for (itr1 in mInstitutesType!!) {
                if (itr1.instituteId == submissionData.getInstituteId()) {
                    itr1.selected = true
                }
            }
        }
    }

    /**
     * The file name, media state and dynamic fields are cleared and the type id is stored before
     * the request, so they stay cleared even if the request fails.
     */
    override fun getSubmissionTypesFields(submissionTypeID: Int, saveData: List<SubmissionData>?) {

        if (isInternetConnectionAvailable()) {

            mView.displaySelectedFileName("")
            reset()

            mDynamicFields.clear()

            this.mSubmissionTypeId = submissionTypeID

            mView.showProgressDialog()

            val submissionType = SubmissionType()
            submissionType.setSubmissionTypeId(submissionTypeID)

            val brandApi = BrandApi()
            brandApi.getsubmissiontypeformbind(token, submissionType, Response.Listener { brand ->

                mView.closeProgressDialog()

                if (brand.getStatus() != ApiStatusCodes.STATUS_SUCCESS) {
                    mView.showMessage(brand.getMessage()!!)

                } else {
                    mSubmissionFields = brand.getResponse()
                    // The view renders the form from the definition and prefills it from saveData,
                    // which may be null.
                    mView.displaySubmissionTypes(brand.getResponse(), saveData)
                }

            }, this)
        }
    }


    override fun injectBrand(brandItem: BrandItem) {
        this.mBrandItem = brandItem
    }


    /**
     * On success the result is stored in the lateinit field, which the submissionType getter
     * needs.
     */
    override fun getSubmissionTypes() {

        if (isInternetConnectionAvailable()) {

            mView.showProgressDialog()

            val approvalListRequest = ApprovallistRequest()
            approvalListRequest.setBrandId(mBrandItem.getBrandId().toLong())

            val brandApi = BrandApi()
            brandApi.getsubmissiontype(token, approvalListRequest, Response.Listener { brand ->

                mView.closeProgressDialog()

                if (brand.getStatus() != ApiStatusCodes.STATUS_SUCCESS) {
                    mView.showMessage(brand.getMessage()!!)
                } else {
                    mSubmissionType = brand.getResponse()
                    mView.updateScreenElement(mSubmissionType)
                }
            }, this)

        }
    }


    /**
     * Unlike contracts and properties, an empty list is stored too; validation then fails with the
     * institute error because nothing can be selected.
     */
    override fun getInstitutesTypes() {

        if (isInternetConnectionAvailable()) {

            mView.showProgressDialog()

            val approvalListRequest = ApprovallistRequest()
            approvalListRequest.setBrandId(mBrandItem.getBrandId().toLong())

            val brandApi = BrandApi()
            brandApi.getInstitutesList(token, approvalListRequest, Response.Listener { brand ->

                mView.closeProgressDialog()

                if (brand.getStatus() != ApiStatusCodes.STATUS_SUCCESS) {
                    mView.showMessage(brand.getMessage()!!)
                } else {
                    mInstitutesType = brand.getResponse().getData()
                    mView.updateInstitutesElement()
                }
            }, this)

        }
    }


    /**
     * Contracts are requested per brand and submission; only a non-empty result replaces
     * contractList.
     */
    override fun getContractTypes() {

        if (isInternetConnectionAvailable()) {

            mView.showProgressDialog()

            val approvalListRequest = ApprovallistRequest()
            approvalListRequest.setBrandId(mBrandItem.getBrandId().toLong())
            approvalListRequest.setSubmissionId(mBrandItem.getSubmissionId())

            val brandApi = BrandApi()
            brandApi.getcontracttype(token, approvalListRequest, Response.Listener { brand ->

                mView.closeProgressDialog()

                if (brand.getStatus() != ApiStatusCodes.STATUS_SUCCESS) {
                    mView.showMessage(brand.getMessage()!!)
                } else {

                    if (!brand.getResponse().getData()!!.isEmpty()) {

                        contractList = brand.getResponse().getData()
                        mView.updateContractElement()
                    }
                }
            }, this)
        }
    }


    /**
     * Clearing azureImageFile means a later createSubmission sends no file fields unless a new
     * upload sets it again.
     */
    override fun onResponse(response: BaseModel<AuthToken>?) {
        azureImageFile = null
        mView.closeProgressDialog()

        // A missing status counts as failure, and the server message is shown.
        if (response?.getStatus() == null || response.getStatus() != ApiStatusCodes.STATUS_SUCCESS) {
            mView.showMessage(response?.getMessage()!!)
        } else {
            // In edit mode the view is always told false, whatever flag the save used.
            if (isEditSubmissionModeActive) {
                mView.onSubmissionCreated(false)
            } else {
                mView.onSubmissionCreated(mIsSubmitted)
            }

        }
    }


    /**
     * Ends the save chain without sending the submission and closes the dialog opened by
     * saveSubmission.
     */
    override fun onFileUploadFailed() {
        mView.closeProgressDialog()
        mView.showMessage(activity.getString(R.string.error_something_went_wrong_try_again_later))
    }

    /**
     * Continues the save chain with the flag stored by saveSubmission.
     */
    override fun onAllFileUploaded() {
        createSubmission(mIsSubmitted)
    }


}
