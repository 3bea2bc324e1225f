/*
 * Implements SharedPreferences by forwarding each call to the preferences file that the
 * constructor opens through Context.getSharedPreferences with the given name and mode. The wrapper
 * keeps no state of its own apart from that delegate, so reads, edits and listener registrations
 * all act on the same underlying store. The class is open, so subclasses can override any member
 * to change how it reaches that store.
 */
package prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * Wrapper for shared pref
 */
open class SharedPreferencesWrapper(context: Context, name: String, mode: Int) :
    SharedPreferences {

    /** SharedPreferences Wrapped delegate */
    private val delegate: SharedPreferences =
        context.getSharedPreferences(name, mode)

    /**
     * {@inheritDoc}
     */
    @SuppressLint("CommitPrefEdits")
    @SuppressWarnings("DoNotCall")
    override fun edit(): SharedPreferences.Editor = delegate.edit()

    /**
     * {@inheritDoc}
     */
    override fun getAll(): Map<String, *> = delegate.all

    /**
     * {@inheritDoc}
     */
    override fun getString(key: String, defValue: String?): String? = delegate.getString(key, defValue)

    /**
     * {@inheritDoc}
     */
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        delegate.getStringSet(key, defValues)

    /**
     * {@inheritDoc}
     */
    override fun getInt(key: String, defValue: Int): Int = delegate.getInt(key, defValue)

    /**
     * {@inheritDoc}
     */
    override fun getLong(key: String, defValue: Long): Long = delegate.getLong(key, defValue)

    /**
     * {@inheritDoc}
     */
    override fun getFloat(key: String, defValue: Float): Float = delegate.getFloat(key, defValue)

    /**
     * {@inheritDoc}
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        delegate.getBoolean(key, defValue)

    /**
     * {@inheritDoc}
     */
    override fun contains(key: String): Boolean = delegate.contains(key)

    /**
     * {@inheritDoc}
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // The listener is attached to the delegate, not to this wrapper, so it hears about changes
        // committed through any handle on the same store.
        delegate.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * {@inheritDoc}
     */
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // Removal also goes to the delegate, so pass the same listener that was registered above.
        delegate.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
