/*
 * A serializable attachment: a file with a display name and an optional media type.
 */
package com.ob1.core.file

import java.io.File
import java.io.Serializable

class FileAttachment constructor(
  val file: File,
  val displayName: String,
  val mediaType: String?
) : Serializable {

  fun getSimpleName(): CharSequence {
    val extensionIndex = displayName.lastIndexOf(".")
    // names without an extension are returned whole
    if (extensionIndex < 0) return displayName
    // Cuts at the last dot, e.g. "a.b.pdf" gives "a.b" and ".env" gives "".
    return displayName.subSequence(0, extensionIndex)
  }
}
