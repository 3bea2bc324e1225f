package overlay

import android.app.Activity
import app.barcode.BarcodeGraphic
import app.mlkit.overlay.FrameMetadata
import app.mlkit.overlay.FrameProcessor
import barcode.BarcodeListener
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.orange.care.mlb.ui.safran.mlkit.GraphicOverlay
import java.nio.ByteBuffer

/**
 * Reads barcodes in camera frames with ML Kit, one frame at a time: frames that arrive while one is
 * analysed are dropped. The first code found goes to the result listener.
 */
class BarcodeProcessor(private val activity: Activity, private val graphicOverlay: GraphicOverlay) : FrameProcessor {

    private var scanner: BarcodeScanner? = null
    private var listener: BarcodeListener? = null
    private var busy = false

    fun setResultListener(resultListener: BarcodeListener) {
        listener = resultListener
    }

    override fun process(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay) {
        if (busy) return
        busy = true
        val image = InputImage.fromByteBuffer(data, frameMetadata.width, frameMetadata.height, frameMetadata.rotation, InputImage.IMAGE_FORMAT_NV21)
        val client = scanner ?: BarcodeScanning.getClient().also { scanner = it }
        client.process(image)
            .addOnSuccessListener(activity) { barcodes ->
                graphicOverlay.clear()
                barcodes.forEach { graphicOverlay.add(BarcodeGraphic(graphicOverlay, it)) }
                barcodes.firstOrNull()?.let { listener?.onBarcode(it) }
            }
            .addOnCompleteListener { busy = false }
    }

    /** Releases the ML Kit client; a later frame opens a new one. */
    override fun stop() {
        scanner?.close()
        scanner = null
        graphicOverlay.clear()
    }
}
