package com.ob1.core.file

import java.io.Serializable

/**
 * Represents the requirements that attachments must meet
 */
@Suppress("unused") // convenient requirements class
class AttachmentsRequirements constructor(
  val minNumber: Int = 0,
  val maxNumber: Int = 0,
  private val maxTotalSize: Int = 0, // in bytes
  private val maxSize: Int = 0, // in megabytes
  val fileTypes: ArrayList<AttachmentFileType> = ArrayList()
) : Serializable {

  /**
   * Get the maximum allowed size
   * @return Size in bytes
   */
  fun getSize(): Int {
    // A per-file size in megabytes wins over the total; e.g. 5 MB gives 5 * 1000 * 1000 =
    // 5,000,000 bytes, using decimal units. Values above 2147 overflow Int.
    return if (maxSize != 0) {
      maxSize * 1000 * 1000
    } else {
      // Used only when maxSize is 0; returns 0 when both limits are unset.
      maxTotalSize
    }
  }

  /**
   * Indicates whether the file is allowed to be .gif
   * @return True if .gif files are allowed, False otherwise
   */
  fun isGif(): Boolean {
    return fileTypes.contains(AttachmentFileType.gif)
  }

  /**
   * Indicates whether the file is allowed to be .jpg or .jpeg
   * @return True if .jpg or .jpeg files are allowed, False otherwise
   */
  fun isJpg(): Boolean {
    // Either extension spelling allows JPEG files.
    return fileTypes.contains(AttachmentFileType.jpg) || fileTypes.contains(AttachmentFileType.jpeg)
  }

  /**
   * Indicates whether the file is allowed to be .pdf
   * @return True if .pdf files are allowed, False otherwise
   */
  fun isPdf(): Boolean {
    return fileTypes.contains(AttachmentFileType.pdf)
  }

  /**
   * Indicates whether the file is allowed to be .png
   * @return True if .png files are allowed, False otherwise
   */
  fun isPng(): Boolean {
    return fileTypes.contains(AttachmentFileType.png)
  }

  override fun toString(): String {
    return "AttachmentsRequirements(" +
        "minNumber=" + minNumber +
        ", maxNumber=" + maxNumber +
        ", maxTotalSize=" + maxTotalSize +
        ", maxSize=" + maxSize +
        ", fileTypes=" + fileTypes +
        ")"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AttachmentsRequirements) return false

    if (minNumber != other.minNumber) return false
    if (maxNumber != other.maxNumber) return false
    if (maxTotalSize != other.maxTotalSize) return false
    if (maxSize != other.maxSize) return false
    // List comparison depends on order, so the same types in another order are not equal.
    if (fileTypes != other.fileTypes) return false

    return true
  }

  /**
   * Uses the same fields as equals, so equal objects hash alike.
   */
  override fun hashCode(): Int {
    var result = minNumber.hashCode()
    result = 31 * result + maxNumber.hashCode()
    result = 31 * result + maxTotalSize.hashCode()
    result = 31 * result + maxSize.hashCode()
    result = 31 * result + fileTypes.hashCode()
    return result
  }
}
