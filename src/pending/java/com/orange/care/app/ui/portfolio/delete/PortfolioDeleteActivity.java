/*
 * Hosts a PortfolioDeleteFragment for a contract passed under contract_item. Once the pending flag
 * is set, both finish and onStop set result code 99 with an empty Intent, so the caller gets that
 * code whether the screen finishes or is only stopped.
 */
package com.orange.care.app.ui.portfolio.delete;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.orange.care.app.data.dashboard.ContractItem;

import shared.mobile.base.app.screens.BaseActivity;
import shared.mobile.base.app.screens.portfolio.delete.PortfolioDeleteFragment;

public class PortfolioDeleteActivity extends BaseActivity {

    /**
     * Starts false, so no result is set until setResultPending or a direct write to this public
     * field turns it on.
     */
    public boolean resultPending = false;

    public static Intent newIntent(Context context, ContractItem contractItem) {
        Intent intent = new Intent(context, PortfolioDeleteActivity.class);
        intent.putExtra("contract_item", contractItem);
        return intent;
    }

    public void setResultPending(boolean resultPending) {
        this.resultPending = resultPending;
    }

    @Override
    public Fragment onCreatePane() {
        return new PortfolioDeleteFragment();
    }

    @Override
    public void finish() {
        // setResult must come before super.finish, or the result does not reach the calling
        // activity.
        if (resultPending)
            setResult(99, new Intent());
        super.finish();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (resultPending)
            setResult(99, new Intent());
    }
}
