package app.adapter;

/**
 * Told when a message item is clicked while a contextual selection is running.
 */
public interface AppointmentSessionHolder {

    void onItemClicked(int position);
}
