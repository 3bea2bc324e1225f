/*
 * Shows a list of test results and lets the user select several of them through a contextual
 * action mode, then delete them after a confirmation dialog. The results arrive serialized in the
 * fragment arguments and are read back in onCreateView, where the same list object is handed to
 * the adapter, so selection flags set on its items show up after notifyDataSetChanged. The hosting
 * context must implement OnResultListener; it is stored in onAttach and is told when a result is
 * opened or deleted. It is also told to turn paging off while the action mode runs and back on
 * when the mode ends.
 */
package com.orange.labs.speedtestui.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.orange.labs.speedtestcore.model.test.TestResult;

import java.util.ArrayList;
import java.util.List;

import map.ConfirmDialogFragment;
import app.resources.theme.AnimatorIds;
import app.resources.theme.ResourceIds;
import app.resources.theme.ResourceLayouts;
import app.resources.theme.ResourceStrings;
import ui.view.TestResultAdapter;

public class ResultListFragment extends Fragment implements DialogInterface.OnClickListener {

    public TestResultAdapter adapter = null;
    public ArrayList<TestResult> results = null;
    public OnResultListener listener = null;
    /**
     * Non-null only while the contextual action mode is running; row taps use it to choose between
     * opening a result and toggling its selection, and onDestroyActionMode resets it to null.
     */
    public ActionMode actionMode = null;

    /**
     * Packs the wifi flag and the results into arguments under the same keys that onCreateView
     * reads back.
     */
    public static ResultListFragment newInstance(boolean wifi, ArrayList<TestResult> results) {
        ResultListFragment fragment = new ResultListFragment();
        Bundle args = new Bundle();
        args.putBoolean("extra_wifi", wifi);
        args.putSerializable("extra_results", results);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scans the whole list on each call and returns a new list of the items whose selected flag is
     * set, in list order; the returned list is empty when none are selected.
     */
    public final List<TestResult> getSelectedResults() {
        List<TestResult> selected = new ArrayList<>();
        for (TestResult result : results) {
            if (result.isSelected()) {
                selected.add(result);
            }
        }
        return selected;
    }

    /**
     * Flips the flag of the item at position and refreshes the rows. Clearing the last selection
     * ends the action mode, whose callback then clears the flags and re-enables paging. The first
     * selection starts the mode and disables paging on the host.
     */
    public final void toggleSelection(int position) {
        results.get(position).setSelected(!results.get(position).isSelected());
        new StringBuilder().append("selected=").append(getSelectedResults());
        adapter.notifyDataSetChanged();

        if (getSelectedResults().isEmpty()) {
            actionMode.finish();
        } else if (actionMode == null) {
            try {
                // startSupportActionMode calls the callback's onCreateActionMode, which inflates
                // the delete menu.
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
            } catch (NullPointerException e) {
                // getActivity() may return null here
            }
            listener.setPagingEnabled(false);
        }
    }

    /**
     * Resets every item's flag and redraws; this runs whenever the action mode is destroyed.
     */
    public final void clearSelection() {
        for (int i = 0; i < results.size(); i++) {
            results.get(i).setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast makes a host without the listener interface fail as soon as the fragment is
            // attached, not later when the listener is first used.
            listener = (OnResultListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + getClass() + ".OnFragmentListener");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button deletes; any other button leaves both the selection and the
        // action mode as they are.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Iterates a separate list built by getSelectedResults, so removing items from results
            // inside the loop does not disturb the iteration. Each removed item is also passed to
            // the host for deletion.
            for (TestResult result : getSelectedResults()) {
                new StringBuilder().append("remove ").append(result);
                results.remove(result);
                listener.deleteResult(result);
            }
            adapter.notifyDataSetChanged();
            // Finishing the mode runs onDestroyActionMode, which clears the remaining flags and
            // turns paging back on.
            actionMode.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new StringBuilder().append("onCreateView wifi=").append(getArguments().getBoolean("extra_wifi"));
        new StringBuilder().append("results=").append(getArguments().getSerializable("extra_results"));

        View view = inflater.inflate(ResourceLayouts.resultList, container, false);

        ListView listView = (ListView) view.findViewById(ResourceIds.list);
        listView.setEmptyView(view.findViewById(ResourceIds.empty));
        // The adapter is given this same list, so later removals and flag changes on results are
        // exactly what the rows display.
        results = (ArrayList<TestResult>) getArguments().getSerializable("extra_results");
        adapter = new TestResultAdapter(getActivity(), results);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setItemsCanFocus(false);
        // A long press toggles a row even when no action mode is active, which is how the mode is
        // first entered.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelection(position);
                return true;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Unless an action mode is active, tapping a result opens it
                if (actionMode == null) {
                    listener.onResultOpened(results.get(position));
                } else {
                    toggleSelection(position);
                }
            }
        });

        // If items in the argument list already carry a selected flag when the view is built, the
        // action mode is started again so the selection stays visible together with its menu.
        if (!getSelectedResults().isEmpty()) {
            new StringBuilder().append("selected=").append(getSelectedResults());
            List<TestResult> selected = getSelectedResults();
            if (actionMode == null) {
                try {
                    actionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(actionModeCallback);
                } catch (NullPointerException e) {
                    // getActivity() may return null here
                }
                listener.setPagingEnabled(false);
                for (TestResult result : selected) {
                    if (results.contains(result)) {
                        results.get(results.indexOf(result)).setSelected(true);
                    }
                }
            }
            new StringBuilder().append("selected=").append(getSelectedResults());
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        new StringBuilder().append("onPause ").append(getTag()).append(" mActionMode=").append(actionMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        new StringBuilder().append("onResume ").append(getTag()).append(" mActionMode=").append(actionMode);
    }

    /**
     * Drives the contextual bar: it inflates the delete menu, asks for confirmation before
     * deleting and, on teardown, clears the selection and restores paging.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == ResourceIds.menuDelete) {
                // With nothing selected there is nothing to delete, but the click is still
                // reported as handled.
                if (getSelectedResults().size() == 0)
                    return true;
                // Picks the message by selection count: one selected result gives the
                // single-result text, while three give the several-results text. This fragment
                // receives the button press through onClick.
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(null, getSelectedResults().size() == 1 ? getResources().getString(ResourceStrings.deleteOneResult) : getResources().getString(ResourceStrings.deleteSeveralResults), ResourceStrings.deleteLabel, ResourceStrings.cancelLabel);
                dialog.setClickListener(ResultListFragment.this);
                // The dialog is shown only while a fragment manager is available; otherwise the
                // tap has no effect.
                if (getFragmentManager() != null)
                    dialog.show(getFragmentManager(), "AlertDialogFragment");
                return true;
            } else {
                new StringBuilder().append("item=").append(item);
                return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            clearSelection();
            listener.setPagingEnabled(true);
            actionMode = null;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(AnimatorIds.resultListMenu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }
    };

    /**
     * Must be implemented by the hosting context, as enforced in onAttach.
     */
    public interface OnResultListener {
        void onResultOpened(TestResult result);
        void deleteResult(TestResult result);
        void setPagingEnabled(boolean enabled);
    }
}
