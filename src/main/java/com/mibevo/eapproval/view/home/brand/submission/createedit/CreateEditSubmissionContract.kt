/*
 * Declares the two sides of a view–presenter split for the create/edit submission screen. The view
 * side extends MediaContract's view, reports field errors, exposes the text the user typed, and
 * displays submission data. The presenter side loads option lists, takes injected context (user,
 * brand, screen mode, field text) and saves or copies a submission. The two interfaces only fix
 * signatures, so any ordering between calls is left to the implementations.
 */
package com.mibevo.eapproval.view.home.brand.submission.createedit

import android.content.Intent

import com.mibevo.eapproval.view.home.brand.submission.MediaContract

import io.swagger.client.model.BrandItem
import io.swagger.client.model.ContractType
import io.swagger.client.model.CreateSubmissionField
import io.swagger.client.model.InstitutesType
import io.swagger.client.model.Property
import io.swagger.client.model.Submission
import io.swagger.client.model.SubmissionData
import io.swagger.client.model.SubmissionFields
import io.swagger.client.model.SubmissionType
import io.swagger.client.model.User

interface CreateEditSubmissionContract {

    /**
     * Inherits every MediaContract view method, so an implementation must also satisfy that
     * contract.
     */
    interface CreateEditSubmissionContractView : MediaContract.MediaContractView {
        /**
         * Each error callback takes an integer code rather than message text, so turning a code
         * into wording is left to the view.
         */
        fun onSubmissionNameError(errorCode: Int)
        fun onSubmissionIdError(errorCode: Int)
        fun onSkuNumberError(errorCode: Int)
        fun onInstituteTypeError(errorCode: Int)
        fun onContractTypeError(errorCode: Int)
        fun getFileDescription(): String
        fun getSkuNumber(): String
        fun getSubmissionParentId(): String
        fun getSubmissionName(): String
        fun closeScreen()
        fun onSubmissionCreated(mIsSubmitted: Boolean)
        /**
         * Both arguments are nullable, so an implementation must handle missing field definitions
         * and missing saved values.
         */
        fun displaySubmissionTypes(submissionFields: SubmissionFields?, saveData: List<SubmissionData>?)
        fun updateContractElement()
        fun updateInstitutesElement()
        fun updatePropertyElement()
        /**
         * Lets the presenter launch an Intent through the view; the requestCode is what a later
         * result has to be matched against.
         */
        fun startForResult(intent: Intent, requestCode: Int)
        fun isFileViewVisible(): Boolean
        fun displaySubmissionCopyInfo(submission: SubmissionData?)
        fun updateScreenElement(mSubmissionType: SubmissionType?)
        fun displayEditModeSubmissionData(submission: Submission?)
    }

    interface CreateEditSubmissionContractPresenter {

        fun saveSubmission(isSubmitted: Boolean)
        fun getSubmissionTypes()
        fun getContractTypes()
        fun getInstitutesTypes()
        fun getProperties()
        /**
         * These four read-only properties are nullable, so callers must handle the case where no
         * value is held.
         */
        val submissionType: SubmissionType?
        val contractType: List<ContractType>?
        val institutesType: List<InstitutesType>?
        val propertyList: List<Property>?
        fun injectCurrentUser(loggedInUser: User?)
        fun injectBrand(brandItem: BrandItem)
        /**
         * Takes the entered text together with the field it belongs to and an isOther flag, with
         * the field allowed to be null.
         */
        fun injectString(text: CharSequence, submissionFields: SubmissionFields?, isOther: Boolean)
        /**
         * Takes the same optional saved-data list that displaySubmissionTypes accepts, alongside a
         * numeric submission type id.
         */
        fun getSubmissionTypesFields(submissionTypeID: Int, saveData: List<SubmissionData>?)
        fun copySubmission(submissionId: String?)
        fun getCreateSubmissionFieldInstance(submissionFields: SubmissionFields?): CreateSubmissionField
        fun deleteAttachment(attachmentId: Int)
        fun injectScreenMode(submissionModeActive: Boolean)
        fun getSaveSubmissionData()

    }
}
