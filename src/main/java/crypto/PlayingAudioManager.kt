package crypto

import app.logging.Logger2

/**
 * Tracks playables so that starting one can stop all the others.
 */
class PlayingAudioManager {
    private val playing = hashSetOf<AudioPlayable>()

    /** Adding an [AudioPlayable]. */
    private fun addPlaying(audioPlayable: AudioPlayable) {
        Logger2.log(TAG, "addPlaying: adding $audioPlayable")
        playing.add(audioPlayable)
        Logger2.log(TAG, toString())
    }

    /** Stop all and adding an [AudioPlayable]. */
    fun addPlayingAndStopOthers(audioPlayable: AudioPlayable) {
        // Stopping comes first, so the new item is the only one kept in the set.
        Logger2.log(TAG, "addPlayingAndStopOthers: adding $audioPlayable")
        // stop all playing audios
        stopAllPlaying()

        // adding current playing audio
        addPlaying(audioPlayable)
    }

    /** Removing an [AudioPlayable] from [playing]. No stop is applied!. */
    fun removePlaying(audioPlayable: AudioPlayable) {
        Logger2.log(TAG, "removePlaying: removing $audioPlayable")
        playing.remove(audioPlayable)

        Logger2.log(TAG, toString())
    }

    fun stopAllPlaying() {
        // stopPlaying removes every item from the set, so the set is meant to be empty afterwards.
        playing.toList().forEach(::stopPlaying)

        Logger2.log(TAG, toString())
    }

    /** Stop an [AudioPlayable] and remove it from [playing]. */
    fun stopPlaying(audioPlayable: AudioPlayable) {
        Logger2.log(TAG, "stopPlaying: stopping and removing $audioPlayable")
        // stop is called before removal, so the item is still listed if stop throws.
        audioPlayable.stop()

        removePlaying(audioPlayable)
    }

    companion object {
        internal const val TAG = "PlayingAudioManager"
    }

    override fun toString() = "Currently in list ${playing.size} items. $playing"
}
