package com.dortaren.customlibrary

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView for long descriptions: it starts collapsed to a few lines ending in an ellipsis, and a
 * tap shows the whole text; another tap collapses it again.
 */
class ReadMoreTextView : AppCompatTextView {

    private var expanded = false

    /**
     * Default constructor
     *
     * @param context Context
     */
    constructor(context: Context) : super(context)

    /**
     * Constructor used by XML inflation
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        applyState()
        setOnClickListener {
            expanded = !expanded
            applyState()
        }
    }

    private fun applyState() {
        if (expanded) {
            maxLines = Int.MAX_VALUE
            ellipsize = null
        } else {
            maxLines = COLLAPSED_LINES
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 3
    }
}
