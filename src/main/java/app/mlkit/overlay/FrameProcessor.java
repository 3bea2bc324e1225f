/*
 * Defines a processor that receives a frame buffer with its FrameMetadata and a GraphicOverlay,
 * may throw MlKitException, and can be stopped.
 */
package app.mlkit.overlay;

import com.google.mlkit.common.MlKitException;
import com.orange.care.mlb.ui.safran.mlkit.GraphicOverlay;

import java.nio.ByteBuffer;

public interface FrameProcessor {

    void process(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) throws MlKitException;

    void stop();
}
