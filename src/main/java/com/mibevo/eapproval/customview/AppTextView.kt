package com.mibevo.eapproval.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.mibevo.eapproval.EApproval
import com.mibevo.eapproval.R

/**
 * TextView in the Poppins typeface that EApproval loads. The XML attribute app:fontId picks the
 * face (bold, regular, light, medium, semiBold = EApproval.FONT_PP_*); without it the face is
 * regular.
 */
class AppTextView : AppCompatTextView {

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

/**
 * Sets the typeface named by app:fontId (FONT_PP_REGULAR when absent). Fonts load in the
 * background, so a face that is not loaded yet (null), or a context whose application is not
 * EApproval, leaves the view's default typeface in place.
 *
 * @param attrs AttributeSet of the view, or null
 */
internal fun TextView.applyAppFont(attrs: AttributeSet?) {
    var fontId = EApproval.FONT_PP_REGULAR
    if (attrs != null) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppFont)
        fontId = typedArray.getInt(R.styleable.AppFont_fontId, EApproval.FONT_PP_REGULAR)
        typedArray.recycle()
    }
    (context.applicationContext as? EApproval)?.getFontById(fontId)?.let { typeface = it }
}
