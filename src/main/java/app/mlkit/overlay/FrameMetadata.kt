package app.mlkit.overlay

/** Size and rotation (in degrees) of a camera frame handed to a FrameProcessor. */
class FrameMetadata(val width: Int, val height: Int, val rotation: Int)
