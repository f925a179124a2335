package com.dortaren.customlibrary.editor

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

/**
 * Small rich-text editor: a toolbar with bold, italic and underline toggles above (or below) an
 * EditText. A toggle turns its style on or off for the selected text, and for the text typed
 * after it; moving the cursor shows the style found there. [html] gives the text as HTML.
 *
 * @param context Context (an activity, for the EditText's theme)
 */
class AREditor(context: Context) : LinearLayout(context) {

    enum class ToolbarAlignment { TOP, BOTTOM }

    /**
     * One toolbar toggle: its button and whether its style is on.
     */
    private inner class StyleToggle(label: String, labelStyle: Int, val kind: Int) {
        var on = false
        val button = TextView(context)

        init {
            button.text = label
            button.setTypeface(Typeface.DEFAULT, labelStyle)
            if (kind == KIND_UNDERLINE) button.paintFlags = button.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            button.gravity = Gravity.CENTER
            val size = dp(40f)
            button.layoutParams = LayoutParams(size, size)
            button.setOnClickListener { onToggleClicked(this) }
            showState()
        }

        /**
         * An active toggle is drawn fully opaque, an inactive one faded.
         */
        fun showState() {
            button.alpha = if (on) 1f else 0.4f
        }
    }

    private val toggles: List<StyleToggle> = listOf(
            StyleToggle("B", Typeface.BOLD, KIND_BOLD),
            StyleToggle("I", Typeface.ITALIC, KIND_ITALIC),
            StyleToggle("U", Typeface.NORMAL, KIND_UNDERLINE))

    private val toolbar = LinearLayout(context)

    /**
     * The editing area.
     */
    val are: EditText = object : AppCompatEditText(context) {
        override fun onSelectionChanged(selStart: Int, selEnd: Int) {
            super.onSelectionChanged(selStart, selEnd)
            // Also runs while the base constructor sets the initial text, before [are] is
            // assigned, so it works on the text passed in only. The toggles exist by then,
            // because they are declared above.
            syncToggles(text, selStart, selEnd)
        }
    }

    /**
     * The text as "<html><body>…</body></html>" with Html.toHtml in between; an empty editor
     * gives exactly "<html><body></body></html>".
     */
    val html: String
        get() {
            val text = are.text
            val body = if (text == null || text.isEmpty()) "" else Html.toHtml(text)
            return "<html><body>$body</body></html>"
        }

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        toolbar.orientation = HORIZONTAL
        toolbar.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        for (toggle in toggles) toolbar.addView(toggle.button)

        are.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        are.gravity = Gravity.TOP or Gravity.START
        are.minLines = 4
        are.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        are.addTextChangedListener(object : TextWatcher {
            private var insertStart = 0
            private var insertEnd = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                insertStart = start
                insertEnd = start + count
            }

            // Typed or pasted text takes the styles that are on and loses those that are off.
            override fun afterTextChanged(s: Editable) {
                if (insertEnd > insertStart && insertEnd <= s.length) {
                    for (toggle in toggles) applyStyle(s, toggle, insertStart, insertEnd)
                }
                insertEnd = insertStart
            }
        })

        setToolbarAlignment(ToolbarAlignment.TOP)
    }

    /**
     * Places the toolbar above (TOP) or below (BOTTOM) the text.
     */
    fun setToolbarAlignment(alignment: ToolbarAlignment) {
        removeAllViews()
        if (alignment == ToolbarAlignment.TOP) {
            addView(toolbar)
            addView(are)
        } else {
            addView(are)
            addView(toolbar)
        }
    }

    private fun onToggleClicked(toggle: StyleToggle) {
        toggle.on = !toggle.on
        toggle.showState()
        val text = are.text ?: return
        val start = Math.min(are.selectionStart, are.selectionEnd)
        val end = Math.max(are.selectionStart, are.selectionEnd)
        if (start in 0 until end) applyStyle(text, toggle, start, end)
    }

    /**
     * Sets each toggle from the style of the selection, or of the character before the cursor.
     */
    private fun syncToggles(text: CharSequence?, selStart: Int, selEnd: Int) {
        if (text !is Spanned) return
        val start = Math.min(selStart, selEnd)
        val end = Math.max(selStart, selEnd)
        for (toggle in toggles) {
            toggle.on = when {
                start < 0 -> false
                start < end -> isStyled(text, toggle.kind, start, end)
                start > 0 -> isStyled(text, toggle.kind, start - 1, start)
                else -> false
            }
            toggle.showState()
        }
    }

    /**
     * True when every character in [start, end) carries the style.
     */
    private fun isStyled(text: Spanned, kind: Int, start: Int, end: Int): Boolean {
        val spans = text.getSpans(start, end, Any::class.java).filter { isStyleSpan(text, it, kind) }
        for (i in start until end) {
            if (spans.none { text.getSpanStart(it) <= i && i < text.getSpanEnd(it) }) return false
        }
        return true
    }

    /**
     * Removes the toggle's style from [start, end), keeping the parts of longer spans outside the
     * range, then covers the range with one new span if the toggle is on.
     */
    private fun applyStyle(text: Spannable, toggle: StyleToggle, start: Int, end: Int) {
        for (span in text.getSpans(start, end, Any::class.java)) {
            if (!isStyleSpan(text, span, toggle.kind)) continue
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            if (spanEnd <= start || spanStart >= end) continue
            text.removeSpan(span)
            if (spanStart < start) text.setSpan(newSpan(toggle.kind), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (spanEnd > end) text.setSpan(newSpan(toggle.kind), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (toggle.on) text.setSpan(newSpan(toggle.kind), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Only plain StyleSpan / UnderlineSpan objects count; the keyboard's composing underline
     * (flagged SPAN_COMPOSING) is left alone.
     */
    private fun isStyleSpan(text: Spanned, span: Any, kind: Int): Boolean = when (kind) {
        KIND_BOLD -> span.javaClass == StyleSpan::class.java && (span as StyleSpan).style == Typeface.BOLD
        KIND_ITALIC -> span.javaClass == StyleSpan::class.java && (span as StyleSpan).style == Typeface.ITALIC
        else -> span.javaClass == UnderlineSpan::class.java &&
                (text.getSpanFlags(span) and Spanned.SPAN_COMPOSING) == 0
    }

    private fun newSpan(kind: Int): Any = when (kind) {
        KIND_BOLD -> StyleSpan(Typeface.BOLD)
        KIND_ITALIC -> StyleSpan(Typeface.ITALIC)
        else -> UnderlineSpan()
    }

    private fun dp(value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    companion object {
        private const val KIND_BOLD = 0
        private const val KIND_ITALIC = 1
        private const val KIND_UNDERLINE = 2
    }
}
