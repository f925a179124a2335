package com.dortaren.customlibrary

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object PathUtil {

    /**
     *
     * Get a file path from a Uri. This will get the the path for Storage Access Framework Documents,
     * as well as the _data field for the MediaStore and other file-based ContentProviders.
     *
     * @param context The context.
     * @param fileUri The Uri to query.
     */
    fun getPath(context: Context, fileUri: Uri): String? {
        var uri = fileUri
        var type: String? = null
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        // Non-document Uris skip this block and are resolved by scheme alone.
        if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // An id like "primary:DCIM/a.jpg" yields "DCIM/a.jpg", appended to the external
                // storage root ("primary:" yields the root itself); the part before the colon is
                // not used.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                return Environment.getExternalStorageDirectory().toString() + "/" + split.getOrElse(1) { "" }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // Only a numeric document id can be looked up here; any other id gives no path.
                uri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: return null
                )
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // An id like "image:42" gives type "image" and selects _id=42 in the matching
                // MediaStore table; other types keep the document Uri but still get this
                // selection.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                type = split[0]
                if ("image" == type) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("vvVideoFrame" == type || "video" == type) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                selection = "_id=?"
                selectionArgs = arrayOf(split[1])
            }
        }
        // A Uri without a scheme throws here; only content and file schemes can yield a path,
        // anything else returns null.
        if (uri.scheme!!.equals("content", ignoreCase = true)) {
            var projection = arrayOf(MediaStore.Images.Media.DATA)
            if ("image" == type) {
                projection = arrayOf(MediaStore.Images.Media.DATA)
            } else {
                projection = arrayOf(MediaStore.Images.Media.DATA)
            }
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                val image_column_index: Int
                if ("image" == type) {
                    image_column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                } else {
                    image_column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                }
                // Only the first row is read; an empty result returns null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(image_column_index)
                } else {
                    return null
                }
            } catch (e: Exception) {
                return null
            } finally {
                cursor?.close()
            }
        } else if (uri.scheme!!.equals("file", ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    /**
     * @return Whether the Uri authority is the external storage documents provider.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * @return Whether the Uri authority is the downloads documents provider.
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * @return Whether the Uri authority is the media documents provider.
     */
    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
}
