/*
 * Opens EditContactFragment in a BaseAccountEditActivity screen. The toolbar home button closes
 * the screen directly, and every other item goes to the superclass.
 */
package com.orange.coreapps.ui.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

public class AccountEditContactActivity extends BaseAccountEditActivity {
    /**
     * No intent flags are added, so callers must pass an Activity context for startActivity to
     * work.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context,
                AccountEditContactActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes straight away and reports the item as handled, so the superclass never
                // sees the home button.
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    protected Fragment createFragment() {
        return new EditContactFragment();
    }
}
