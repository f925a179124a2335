/*
 * Reads five font files from assets on a background thread and publishes each one as a Fonts
 * holder. onProgressUpdate runs on the main thread, unwraps the holder and passes it to the
 * callback, so the callback's field writes happen there. Fonts arrive in this order: bold, light,
 * regular, medium, semi-bold.
 */
package com.mibevo.eapproval

import android.content.res.AssetManager
import android.graphics.Typeface
import android.os.AsyncTask

/**
 * Class use for thread to fonts initialize
 *
 * @fontsCallback      Fonts initialize callback listener.
 * @assets             Assets object.
 */
class LoadFonts(private val fontsCallback: FontsCallback, private val assets: AssetManager)
    : AsyncTask<Void, LoadFonts.Fonts?, Void?>() {

    override fun doInBackground(vararg params: Void?): Void? {

        // Poppins Bold
        val fontsPopBold = Fonts()
        fontsPopBold.id = EApproval.FONT_PP_BOLD
        fontsPopBold.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Bold.ttf")
        publishProgress(fontsPopBold)

        // Poppins Light
        val fontsPopLight = Fonts()
        fontsPopLight.id = EApproval.FONT_PP_LIGHT
        fontsPopLight.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
        publishProgress(fontsPopLight)

        // Poppins Regular
        val fontsPopRegular = Fonts()
        fontsPopRegular.id = EApproval.FONT_PP_REGULAR
        fontsPopRegular.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
        publishProgress(fontsPopRegular)

        // Poppins Medium
        val fontsPopMedium= Fonts()
        fontsPopMedium.id = EApproval.FONT_PP_MEDIUM
        fontsPopMedium.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Medium.ttf")
        publishProgress(fontsPopMedium)

        // Poppins SemiBold
        val fontsPopSemiBold= Fonts()
        fontsPopSemiBold.id = EApproval.FONT_PP_SEMI_BOLD
        fontsPopSemiBold.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-SemiBold.ttf")
        publishProgress(fontsPopSemiBold)

        // The task has no result; all output goes through publishProgress.
        return null

    }

    /**
     * Each publishProgress call above passes exactly one holder with both id and typeface set, so
     * only values[0] is read.
     */
    override fun onProgressUpdate(vararg values: Fonts?) {
        super.onProgressUpdate(*values)
        fontsCallback.onFontInstanceCreated(values[0]?.typeface!!, values[0]?.id!!)
    }

    /**
     * A mutable pair of id and typeface that carries one font from the background thread to the
     * main thread.
     */
    class Fonts {
        var id: Int? = null
        var typeface: Typeface? = null
    }

    /**
     * As a fun interface, this can be implemented with a lambda.
     */
    fun interface FontsCallback {
        fun onFontInstanceCreated(fonts: Typeface, id: Int)
    }

}
