package app.adapter;

import androidx.fragment.app.FragmentActivity;

/**
 * Gives the item actions the screen they run on; null once the screen is gone.
 */
public interface ActionListener {

    FragmentActivity getActivity();
}
