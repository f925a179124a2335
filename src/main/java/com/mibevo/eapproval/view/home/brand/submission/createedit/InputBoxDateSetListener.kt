/*
 * Writes the picked date into an edit box as year-month-day, adding one to the picker's zero-based
 * month, without zero-padding: month 0, day 7 ends "-1-7".
 */
package com.mibevo.eapproval.view.home.brand.submission.createedit

import android.app.DatePickerDialog
import android.widget.DatePicker

import com.mibevo.eapproval.customview.AppEditText

class InputBoxDateSetListener(private val inputBox: AppEditText) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        inputBox.setText(String.format("%s-%s-%s", year, month + 1, dayOfMonth))
    }
}
