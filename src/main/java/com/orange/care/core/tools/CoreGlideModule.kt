/*
 * Configures the app's Glide instance so image URLs load through a logging OkHttp client and SVG
 * streams decode into PictureDrawable images.
 */
package com.orange.care.core.tools

import android.content.Context
import android.graphics.drawable.PictureDrawable

import app.common3.SvgPictureTranscoder
import app.common3.SvgStreamDecoder
import app.monitor.HttpLogInterceptor

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.caverock.androidsvg.SVG
import com.orange.care.core.CoreApplication

import com.bumptech.glide.load.model.GlideUrl

import java.io.InputStream

import okhttp3.OkHttpClient

import com.bumptech.glide.module.AppGlideModule

@GlideModule
class CoreGlideModule: AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

        // Needs CoreApplication.instance to be set before Glide initialises, since !! throws
        // otherwise.
        val client = OkHttpClient()
                .newBuilder()
                .addInterceptor(HttpLogInterceptor.Builder(CoreApplication.instance?.applicationContext!!).build())
                .build()

        // The decoder turns an InputStream into SVG and the transcoder turns that SVG into a
        // PictureDrawable; append places the decoder after any InputStream decoders already
        // registered.
        glide.registry
                .replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
                .register(SVG::class.java, PictureDrawable::class.java, SvgPictureTranscoder())
                .append(InputStream::class.java, SVG::class.java, SvgStreamDecoder())
    }

    /**
     * Glide then skips scanning the manifest for extra modules.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

}
