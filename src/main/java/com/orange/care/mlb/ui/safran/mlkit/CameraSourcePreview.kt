package com.orange.care.mlb.ui.safran.mlkit

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import app.mlkit.overlay.FrameMetadata
import app.mlkit.overlay.FrameProcessor
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Shows the back camera preview and hands each preview frame (NV21) to a FrameProcessor.
 */
@Suppress("DEPRECATION")
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs), SurfaceHolder.Callback {

    private val surfaceView = SurfaceView(context)
    private var camera: Camera? = null
    private var processor: FrameProcessor? = null
    private var overlay: GraphicOverlay? = null
    private var surfaceAvailable = false
    private var startRequested = false

    init {
        surfaceView.holder.addCallback(this)
        addView(surfaceView)
    }

    @Throws(IOException::class)
    fun start(frameProcessor: FrameProcessor, graphicOverlay: GraphicOverlay?) {
        processor = frameProcessor
        overlay = graphicOverlay
        startRequested = true
        startIfReady()
    }

    fun stop() {
        startRequested = false
        camera?.run {
            setPreviewCallbackWithBuffer(null)
            stopPreview()
            release()
        }
        camera = null
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        if (!startRequested || !surfaceAvailable || camera != null) return
        val cam = try {
            Camera.open()
        } catch (e: RuntimeException) {
            throw IOException("Could not open camera", e)
        } ?: throw IOException("No back camera")
        try {
            val size = cam.parameters.previewSize
            val rotation = 90
            cam.setDisplayOrientation(rotation)
            cam.setPreviewDisplay(surfaceView.holder)
            overlay?.setImageSourceInfo(size.height, size.width)
            val bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
            cam.addCallbackBuffer(ByteArray(bufferSize))
            cam.setPreviewCallbackWithBuffer { data, c ->
                try {
                    overlay?.let { processor?.process(ByteBuffer.wrap(data), FrameMetadata(size.width, size.height, rotation), it) }
                } finally {
                    c.addCallbackBuffer(data)
                }
            }
            cam.startPreview()
        } catch (e: Exception) {
            cam.release()
            throw e
        }
        camera = cam
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceAvailable = true
        try {
            startIfReady()
        } catch (e: IOException) {
            stop()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceAvailable = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        surfaceView.layout(0, 0, right - left, bottom - top)
    }
}
