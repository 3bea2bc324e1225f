package ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import location.LocationCalculator;
import app.resources.theme.ResourceDrawables;
import app.resources.theme.ResourceIds;
import app.resources.theme.ResourceLayouts;
import usageui.UsageIconUtils;

import com.orange.labs.speedtestcore.model.test.TestResult;

import java.util.ArrayList;

/**
 * Speed test result adapter
 *
 */
public class TestResultAdapter extends ArrayAdapter<TestResult> {

    /**
     * Holder for every item in the adapter
     */
    public static class ViewHolder {

        /**
         * The associate text view
         */
        public TextView nameView;

        /**
         * The associate icon view
         */
        public ImageView iconView;

        /**
         * The associate download rate view
         */
        public TextView downloadView;

        /**
         * The associate upload rate view
         */
        public TextView uploadView;

        /**
         * Set the name view
         * @param viewHolder The viewHolder to use
         * @param nameView The name view
         * @return The name view
         */
        public static TextView setNameView(final ViewHolder viewHolder, final TextView nameView) {
            viewHolder.nameView = nameView;
            return viewHolder.nameView;
        }

        /**
         * Get the name view
         * @param holder The viewHolder to use
         * @return The name view
         */
        public static TextView getNameView(final ViewHolder holder) {
            return holder.nameView;
        }

        /**
         * Set the icon view
         * @param viewHolder The ViewHolder to use
         * @param iconView The icon view
         * @return The icon view
         */
        public static ImageView setIconView(final ViewHolder viewHolder, final ImageView iconView) {
            viewHolder.iconView = iconView;
            return viewHolder.iconView;
        }

        /**
         * Get the icon view
         * @param holder The viewHolder to use
         * @return The icon view
         */
        public static ImageView getIconView(final ViewHolder holder) {
            return holder.iconView;
        }

        /**
         * Set the download view
         * @param viewHolder The viewHolder to use
         * @param downloadView The download view
         * @return The download view
         */
        public static TextView setDownloadView(final ViewHolder viewHolder, final TextView downloadView) {
            viewHolder.downloadView = downloadView;
            return viewHolder.downloadView;
        }

        /**
         * Get the download view
         * @param holder The viewHolder to use
         * @return The download view
         */
        public static TextView getDownloadView(final ViewHolder holder) {
            return holder.downloadView;
        }

        /**
         * Set the upload view
         * @param viewHolder The viewHolder to use
         * @param uploadView The upload view
         * @return The upload view
         */
        public static TextView setUploadView(final ViewHolder viewHolder, final TextView uploadView) {
            viewHolder.uploadView = uploadView;
            return viewHolder.uploadView;
        }

        /**
         * Get the upload view
         * @param holder The viewHolder to use
         * @return The upload view
         */
        public static TextView getUploadView(final ViewHolder holder) {
            return holder.uploadView;
        }
    }

    /**
     * Public constructor
     * @param context The context from where is called
     * @param results The speed test results
     */
    public TestResultAdapter(final Context context, final ArrayList<TestResult> results) {
        // A resource id of 0 is passed because getView inflates the row layout itself.
        super(context, 0, results);
    }

    @Override
    public View getView(final int position, final View originalConvertView, final ViewGroup parent) {

        // Get data associated with this position
        TestResult testResult = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        View convertView = originalConvertView;
        // The inflater is obtained on every call, including when a recycled view is reused.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewHolder viewHolder;
        // A new holder is created only when the row is inflated; it is stored as the view's tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating with a null parent ignores the layout params of the root element in the
            // item layout.
            convertView = inflater.inflate(ResourceLayouts.testResultItem, null);
            // These setters return the stored view, but the returned values are not used here.
            ViewHolder.setNameView(viewHolder, (TextView) convertView.findViewById(ResourceIds.testResultName));
            ViewHolder.setIconView(viewHolder, (ImageView) convertView.findViewById(ResourceIds.testResultIcon));
            ViewHolder.setDownloadView(viewHolder, (TextView) convertView.findViewById(ResourceIds.testResultDownload));
            ViewHolder.setUploadView(viewHolder, (TextView) convertView.findViewById(ResourceIds.testResultUpload));
            convertView.setTag(viewHolder);
        } else {
            // A recycled view must have been created by this adapter, or the cast and later
            // getters fail.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Populate the data into the template view using the data object
        ViewHolder.getNameView(viewHolder).setText(testResult.toString());
        // The content description adds the result's type after the name for accessibility readers.
        ViewHolder.getNameView(viewHolder).setContentDescription(testResult.toString() + " en " + testResult.getStringType());
        ViewHolder.getIconView(viewHolder).setImageResource(UsageIconUtils.getTypeIcon(getContext(), testResult.getType()));
        ViewHolder.getDownloadView(viewHolder).setText(LocationCalculator.formatRate(getContext(), testResult.getDownloadRate()));
        ViewHolder.getUploadView(viewHolder).setText(LocationCalculator.formatRate(getContext(), testResult.getUploadRate()));
        // The accessible description is built from the text just set on the download view, so it
        // must follow the setText call above.
        ViewHolder.getDownloadView(viewHolder).setContentDescription(LocationCalculator.formatRateDescription(getContext(), ViewHolder.getDownloadView(viewHolder).getText().toString()));
        ViewHolder.getUploadView(viewHolder).setContentDescription(LocationCalculator.formatRateDescription(getContext(), ViewHolder.getUploadView(viewHolder).getText().toString()));

        // Both branches set a background so a recycled row never keeps the selection state of its
        // previous item.
        if (testResult.isSelected()) {
            convertView.setBackgroundResource(ResourceDrawables.selectedItemBackground);
        } else {
            convertView.setBackgroundResource(ResourceDrawables.itemBackground);
        }

        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports the same id, -1, so ids cannot tell items apart.
        return -1;
    }
}
