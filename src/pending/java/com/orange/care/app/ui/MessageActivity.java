/*
 * Confirmation screen. createIntent packs a title, a message, a feedback status and two analytics
 * labels into extras. onCreate reads them back before super.onCreate, and onCreatePane hands
 * title, message and status to PaneFactory. Closing through the toolbar navigation button finishes
 * the activity and sends a "navigation"/"fermer" analytics event with the two labels.
 */
package com.orange.care.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.orange.care.core.tools.analytics.AnalyticsManager;
import com.orange.ob1.ui.Ob1FeedbackView;

import lib.core.base.feature.ui.PaneFactory;
import lib.core.base.feature.ui.BaseActivity;

public class MessageActivity extends BaseActivity {

    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_STATUS = "extra_status";
    public static final String EXTRA_CATEGORY = "extra_analytics_cat";
    public static final String EXTRA_ITEM = "extra_analytics_item";
    public String message;
    public String title;
    public String analyticsItem;
    public String analyticsCategory;
    public Ob1FeedbackView.FeedbackStatus status;

    /**
     * @param analyticsCategory : catégorie Analytics
     * @param analyticsItem     : item Analytics
     */
    public static Intent createIntent(final Context context,
                                      final String title,
                                      final String message,
                                      final Ob1FeedbackView.FeedbackStatus status,
                                      final String analyticsItem,
                                      final String analyticsCategory) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_TITLE, title);
        // The status is written as a Serializable extra and read back with getSerializable in
        // onCreate.
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_ITEM, analyticsItem);
        intent.putExtra(EXTRA_CATEGORY, analyticsCategory);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window title is fixed. EXTRA_TITLE only reaches the pane through the title field.
        setTitle("Confirmation");

        title = getIntent().getExtras().getString(EXTRA_TITLE);
        message = getIntent().getExtras().getString(EXTRA_MESSAGE);
        status = (Ob1FeedbackView.FeedbackStatus) getIntent().getExtras().getSerializable(EXTRA_STATUS);

        analyticsItem = getIntent().getExtras().getString(EXTRA_ITEM);
        // A missing label becomes "unknown_item", and the same happens for the category below, so
        // the close event never sends null labels.
        if (analyticsItem == null) {
            analyticsItem = "unknown_item";
        }
        analyticsCategory = getIntent().getExtras().getString(EXTRA_CATEGORY);
        if (analyticsCategory == null) {
            analyticsCategory = "unknown_category";
        }
        super.onCreate(savedInstanceState);
        // The toolbar is read after super.onCreate. When it is null, no close handler is installed
        // and the close event is never sent.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> {
                // finish() runs first; the analytics call still executes because finish only
                // schedules the activity's teardown.
                finish();
                AnalyticsManager.INSTANCE.sendSelectContent("navigation", "fermer", analyticsItem, analyticsCategory);
            });
        }
    }

    @Override
    public Fragment onCreatePane() {
        // The feedback status may be null when the caller passed none.
        return PaneFactory.createMessagePane(title, message, status);

    }
}
