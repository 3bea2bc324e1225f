/*
 * Single callback reporting progress as a float percentage.
 */
package app.banner

interface ProgressListener {
    fun onProgress(percent: Float)
}
