/*
 * Shared keys and codes for the app: preference and bundle keys, permission request codes, user
 * roles, submission stage and state codes, validation results, question types and broadcast
 * actions. AppUtils maps the stage and state codes to labels and backgrounds. PushNotification
 * uses REFRESH_BROADCAST, SCREEN_REFRESH and BUNDLE_NOTIFICATION_DATA.
 */
package com.mibevo.eapproval.util

object Constants {

    /*LOGIN MY*/
    const val REMEMBER_ME: String = "REMEMBER_ME"
    const val BACK_BUTTON = "BACK_BUTTON"

    /**
     * List of actions
     */
    const val ACTION_STATUS = 1
    const val ACTION_READ = 2
    const val ACTION_MESSAGE = 3
    const val ACTION_ATTACHMENT = 4


    /**
     * The trailing space lets a raw access token be appended directly to form a bearer value.
     */
    const val PREFIX_ACCESS_TOKEN = "Bearer "

    /**
     * The three permission request codes differ so that each permission result can be matched to
     * the request that caused it.
     */
    const val REQUEST_RUN_CAMERA_TIME_PERMISSION_CODE = 995
    const val REQUEST_RUN_STORAGE_TIME_PERMISSION_CODE = 994
    const val REQUEST_RUN_STORAGE_READ_TIME_PERMISSION_CODE = 996

    const val SUBMISSION = "SUBMISSION"
    const val SUBMISSION_REQUEST = "SUBMISSION_REQUEST"
    const val SUBMISSION_UPDATE = 101
    const val BUNDLE_NOTIFICATION_DATA = "BUNDLE_NOTIFICATION_DATA"
    const val SUBMISSION_EDIT_MODE = "SUBMISSION_EDIT_MODE"

    const val SUPER_ADMIN = 1
    const val BRAND_ADMIN = 2
    const val COMPANY_ADMIN = 3
    const val COMPANY_USER = 4

    const val MAX_FILE_SIZE_LIMIT = 32
    /**
     * Stage codes run from 1 to 8, and AppUtils has label and background cases for 1 to 7 only.
     */
    const val AWAITING_APPROVAL = 1
    const val APPROVED = 2
    const val REJECTED = 3
    const val RESUBMIT = 4
    const val CANCELLED = 5
    const val ON_HOLD = 6
    const val AWAITING = 7
    const val CONDITIONALLY_APPROVAL = 8

    /**
     * Validation results start at 1111, away from the small numbers used by the other code sets.
     */
    const val EMPTY = 1111
    const val INVALID = 1112
    const val PWD_NOT_MATCHING = 1113

    const val QUESTION_COMMENT = 1
    const val QUESTION_SINGLE_LINE = 2
    const val QUESTION_MULTI_LINE = 3
    const val QUESTION_CURRENCY = 4
    const val QUESTION_DATE = 5
    const val QUESTION_RADIO_BUTTON = 6
    const val QUESTION_CHECK = 7

    const val PHOTO = "photo"
    const val SUBMISSION_FILTER = "SUBMISSION_FILTER"
    const val SUBMISSION_REMINDER_STATUS_SET = 1
    const val SUBMISSION_REMINDER_STATUS_CANCEL = 0
    const val IS_NETWORK_CONNECTION_AVAILABLE = "IS_NETWORK_CONNECTION_AVAILABLE"

    const val NOTIFICATION_BROADCAST = "com.img.eapproval.NOTIFICATION_BROADCAST"
    const val REFRESH_BROADCAST = "com.img.eapproval.REFRESH_BROADCAST"
    const val UPDATE_BROADCAST = "com.img.eapproval.UPDATE_BROADCAST"
    const val BRAND = "BRAND"
    const val BRAND_ADHOC = 5
    const val BRAND_APPROVAL = "BRAND_APPROVAL"
    const val SCREEN_REFRESH = "SCREEN_REFRESH"
    const val FILTER_RESET = "FILTER_RESET"
    /**
     * State codes reuse the numbers 2 to 7 of the stage codes, so a value only has meaning once
     * you know which set it belongs to.
     */
    const val FULLY_APPROVED_STATE = 2
    const val ARCHIVED_STATE = 3
    const val DELETE_STATE = 4
    const val SUBMITTED_STATE = 5
    const val UNARCHIVED_STATE = 6
    const val ON_HOLD_STATE = 7

    /*DEVICE TYPE*/
    const val ANDROID = 0

}
