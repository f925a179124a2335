package com.mibevo.eapproval.util

import android.database.Cursor
import android.provider.MediaStore

import com.crashlytics.android.Crashlytics

import java.io.File

class MediaUtil {

    /**
     * Delete folder from internal directory if exist and create a new if not exist
     * @param folderPath child folder path
     * @return fresh new child folder
     */
    fun createEmptyChildFolder(folderPath: String): File {

        val folder = File(folderPath)

        try {
            //Delete if file or folder already exist
            if (folder.exists()) {
                // delete() fails on a non-empty directory, so an existing folder can survive and
                // its contents are cleared below instead.
                if (!folder.delete()) {
                    Log.i("Unable to delete")
                }
            }

            //Make a new folder
            if (!folder.mkdirs()) {
                Log.e("Unable to make directory")
            }

            //Delete all files if possible
            folder.listFiles().forEach {
                it.delete()
            }
        } catch (exception: Exception) {
            Crashlytics.logException(exception)
        }

        return folder
    }

    /**
     * Get size of file in Mb
     * @param filePath path of file
     * @return size in Mb
     */
    fun getFileSizeMb(filePath: String): Long {
        val file = File(filePath)
        val size = file.length()
        // Integer division truncates. For example, 1,572,864 bytes gives 1536 KB and then 1 MB,
        // and anything under 1 MB gives 0.
        val kbSize = size / 1024
        return kbSize / 1024
    }

    /**
     * Returns path from cursor of file
     * @param cursor cursor
     * @return path of file
     */
    fun getRealPathFromUri(cursor: Cursor?): String {
        var path = ""
        if (cursor != null) {
            val column = MediaStore.Images.Media.DATA
            // Reads the DATA column of the first row and then closes the cursor. A null cursor
            // gives "".
            val idx = cursor.getColumnIndexOrThrow(column)
            cursor.moveToFirst()
            path = cursor.getString(idx)
            cursor.close()
        }
        return path
    }

}
