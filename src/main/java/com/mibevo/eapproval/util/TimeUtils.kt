/*
 * Converts date-time text between UTC and the device time zone using SimpleDateFormat and the
 * pattern constants in the companion. localTimeToUTCTime formats a Calendar as UTC text.
 * convertUtcToLocal parses UTC text, retries with the other UTC pattern if that fails, and formats
 * the result in the local zone. dateInCustomFormat reformats text without any zone shift. Parse
 * failures are logged to Crashlytics and give an empty result.
 */
package com.mibevo.eapproval.util

import com.crashlytics.android.Crashlytics

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeUtils {

    fun localTimeToUTCTime(calendar: Calendar?): String? {
        var utcTime: String? = null
        if (calendar != null) {
            val dateFormatter = SimpleDateFormat(UTC_DATE_FORMAT, Locale.getDefault())
            dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
            // The result has no zone suffix, matching UTC_DATE_FORMAT; a null calendar gives null.
            utcTime = dateFormatter.format(calendar.time)
        }
        return utcTime
    }

    fun convertUtcToLocal(dateTime: String?, format: String?, utcFormat: String?): String {
        var utcTimeFormat = SimpleDateFormat(utcFormat, Locale.getDefault())
        utcTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
        var convertedTime = ""
        if (dateTime != null) {
            var parsedDate: Date? = null
            try {
                parsedDate = utcTimeFormat.parse(dateTime)
            } catch (e: ParseException) {
                // Retry with the other UTC pattern (with or without milliseconds)
                if (utcFormat == UTC_DATE_EXCLUDE_MILI_FORMAT)
                    // The two UTC patterns differ only by the trailing literal 'Z', so text
                    // without the Z that fails UTC_DATE_EXCLUDE_MILI_FORMAT is read again with
                    // UTC_DATE_FORMAT; any other utcFormat is retried unchanged.
                    utcTimeFormat = SimpleDateFormat(UTC_DATE_FORMAT, Locale.getDefault())
                else if (utcFormat == UTC_DATE_FORMAT)
                    utcTimeFormat = SimpleDateFormat(UTC_DATE_EXCLUDE_MILI_FORMAT, Locale.getDefault())
                utcTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
                try {
                    parsedDate = utcTimeFormat.parse(dateTime)
                } catch (ex: Exception) {
                    Crashlytics.logException(ex)
                    // A second failure returns an empty result rather than formatting a null date.
                    return ""
                }

            }
            val outputFormat = SimpleDateFormat(format, Locale.getDefault())
            outputFormat.timeZone = TimeZone.getDefault()
            convertedTime = outputFormat.format(parsedDate)
        }
        // A null dateTime yields an empty string; AM/PM markers are lowercased, so "10:30 PM"
        // becomes "10:30 pm".
        return convertedTime.replace("AM", "am").replace("PM", "pm")
    }

    fun dateInCustomFormat(dateTime: String?, outputPattern: String, serverPattern: String): CharSequence {
        var parsedDate: Date? = null
        // No time zone is set here, so the text is read and written in the device zone and the
        // clock time is kept as it is.
        var serverFormat = SimpleDateFormat(serverPattern, Locale.getDefault())

        try {
            parsedDate = serverFormat.parse(dateTime)
        } catch (e: Exception) {
            serverFormat = SimpleDateFormat(serverPattern, Locale.getDefault())
            try {
                parsedDate = serverFormat.parse(dateTime)
            } catch (ex: Exception) {
                Crashlytics.logException(ex)
                // A null or unparseable dateTime ends here with an empty result after the
                // exception is logged.
                return ""
            }

        }

        val dateFormat = SimpleDateFormat(outputPattern, Locale.getDefault())
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat.format(parsedDate)
    }

    companion object {

        const val UTC_DATE_EXCLUDE_MILI_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        const val UTC_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        const val SUBMISSION_DATE = "dd-MMM-yyyy, HH:mm:ss"
        const val DATE_SUBMISSION = "dd/MM/yyyy"
        const val CREATE_SUBMISSION_DATE = "yyyy-MM-dd hh:mm:ss a"
        const val CREATE_DATE_SUBMISSION = "yyyy-MM-dd"
        const val DATE_NOTIFICATION = "dd MMM yyyy / HH:mm"
        const val DATE_WITH_WEEKDAY = "dd MMMM yyyy"
        const val DATE_ATTACHMENT = "EEE, dd MMM / HH:mmaa"
    }
}
