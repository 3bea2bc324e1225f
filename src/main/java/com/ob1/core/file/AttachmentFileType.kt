package com.ob1.core.file

import java.io.Serializable

/**
 * Represents allowed file extensions
 */
enum class AttachmentFileType : Serializable {
  /**
   * Constant names are lowercase so each name matches the file extension text.
   */
  png,
  jpg,
  jpeg,
  pdf,
  gif
}
