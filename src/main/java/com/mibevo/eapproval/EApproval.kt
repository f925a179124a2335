/*
 * Sets up crash reporting, the API client and the image loader at startup, then starts background
 * font loading. LoadFonts hands each loaded typeface back through onFontInstanceCreated, which
 * fills the nullable fields that getFontById reads.
 */
package com.mibevo.eapproval

import android.app.Application
import android.graphics.Typeface

import com.crashlytics.android.Crashlytics
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

import io.fabric.sdk.android.Fabric
import io.swagger.client.ApiInvoker

class EApproval : Application(), LoadFonts.FontsCallback {

    /**
     * These ids are shared by LoadFonts, which tags each typeface with one, and by getFontById,
     * which looks them up.
     */
    companion object {
        const val FONT_PP_BOLD = 1
        const val FONT_PP_REGULAR = 2
        const val FONT_PP_LIGHT = 3
        const val FONT_PP_MEDIUM = 4
        const val FONT_PP_SEMI_BOLD = 5
    }

    private var typeFacePPBold: Typeface? = null
    private var typeFacePPRegular: Typeface? = null
    private var typeFacePPLight: Typeface? = null
    private var typeFacePPMedium: Typeface? = null
    private var typeFacePPSemiBold: Typeface? = null

    override fun onCreate() {
        super.onCreate()
        Fabric.with(this, Crashlytics())
        ApiInvoker.initializeInstance()
        ImageLoader.getInstance().init(ImageLoaderConfiguration.Builder(applicationContext).build())
        // Fonts load asynchronously, so getFontById returns null for any id whose typeface has
        // not yet reached onFontInstanceCreated.
        LoadFonts(this, assets).execute()
    }

    /**
     * Any id outside 1 to 5 falls back to the regular typeface. For example, getFontById(9)
     * returns the same value as getFontById(FONT_PP_REGULAR), which may still be null.
     */
    fun getFontById(id: Int): Typeface? = when(id) {
        FONT_PP_BOLD -> typeFacePPBold
        FONT_PP_REGULAR -> typeFacePPRegular
        FONT_PP_LIGHT -> typeFacePPLight
        FONT_PP_MEDIUM -> typeFacePPMedium
        FONT_PP_SEMI_BOLD -> typeFacePPSemiBold

        else -> typeFacePPRegular

    }

    /**
     * CLASS METHOD FOR INTERFACE FONT INSTANCE CREATED CALLBACK
     *
     * @fonts             Loaded typeface.
     * @id                Int value for typeface id.
     */
    override fun onFontInstanceCreated(fonts: Typeface, id: Int) {
        // Ids outside 1 to 5 match no branch and are ignored.
        when(id) {
            FONT_PP_BOLD -> typeFacePPBold = fonts
            FONT_PP_REGULAR -> typeFacePPRegular = fonts
            FONT_PP_LIGHT -> typeFacePPLight = fonts
            FONT_PP_MEDIUM -> typeFacePPMedium = fonts
            FONT_PP_SEMI_BOLD -> typeFacePPSemiBold = fonts
        }
    }
}
