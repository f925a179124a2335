package com.mibevo.eapproval.customview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText in the Poppins typeface chosen by app:fontId (regular by default), see AppTextView.
 */
class AppEditText : AppCompatEditText {

    /**
     * The entered text without leading and trailing white space; "" when empty.
     */
    val trimmedText: String
        get() = text.toString().trim()

    /**
     * Default constructor
     *
     * @param context Context
     */
    constructor(context: Context) : super(context) {
        applyAppFont(null)
    }

    /**
     * Constructor used by XML inflation
     *
     * @param context Context
     * @param attrs   AttributeSet, may hold app:fontId
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAppFont(attrs)
    }

    /**
     * @param context      Context
     * @param attrs        AttributeSet, may hold app:fontId
     * @param defStyleAttr int
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAppFont(attrs)
    }
}
