package com.dortaren.customlibrary

import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Tells when the soft keyboard shows or hides over a layout. After each layout pass of the
 * window it compares the window's visible height with the height of its root view: when more
 * than a sixth of the root is covered the keyboard counts as shown. Callbacks run on the main
 * thread, once per change.
 *
 * @param layout A view group in the window to watch (e.g. the message editor).
 * @param im     The window's InputMethodManager. Kept with the watcher; the visible height alone
 *               decides the state, because the manager does not report the keyboard's visibility.
 */
class SoftKeyboard(private val layout: ViewGroup, private val im: InputMethodManager) {

    private var callback: SoftKeyboardChanged? = null
    private var keyboardShown = false
    private val visibleFrame = Rect()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rootHeight = layout.rootView.height
        if (rootHeight > 0) {
            layout.getWindowVisibleDisplayFrame(visibleFrame)
            val covered = rootHeight - visibleFrame.bottom
            val shown = covered > rootHeight / 6
            if (shown != keyboardShown) {
                keyboardShown = shown
                if (shown) callback?.onSoftKeyboardShow() else callback?.onSoftKeyboardHide()
            }
        }
    }

    init {
        layout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Sets the receiver of show and hide events; only the latest one is told.
     */
    fun setSoftKeyboardCallback(callback: SoftKeyboardChanged) {
        this.callback = callback
    }

    interface SoftKeyboardChanged {
        fun onSoftKeyboardShow()
        fun onSoftKeyboardHide()
    }
}
