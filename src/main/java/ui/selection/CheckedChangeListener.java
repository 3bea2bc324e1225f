package ui.selection;

import android.widget.RadioGroup;

/**
 * Listener for radio group checked state changes
 *
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * The callback used for the event
     */
    public final CheckedCallback callback;

    /**
     * The index passed to the callback
     */
    public final int index;

    /**
     * Public constructor
     * @param callback The callback used for the event
     * @param index The index passed to the callback
     */
    public CheckedChangeListener(CheckedCallback callback, int index) {
        // The same callback can serve several groups; the index tells the callback which group
        // fired.
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Passes the group and checked id through unchanged, prefixed by the index fixed at
        // construction.
        callback.onChecked(index, group, checkedId);
    }

    /**
     * Callback interface
     *
     */
    public interface CheckedCallback {

        /**
         * The called method on each callback
         * @param index The index given to the listener
         * @param group The radio group
         * @param checkedId The checked item id
         */
        void onChecked(int index, RadioGroup group, int checkedId);
    }
}
