package crypto

/**
 * Something that plays audio and can be stopped, so that PlayingAudioManager can stop the others
 * when one starts.
 */
interface AudioPlayable {
    fun stop()
}
