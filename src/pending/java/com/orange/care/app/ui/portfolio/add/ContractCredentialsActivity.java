/*
 * Portfolio-add screen that hosts a new ContractCredentialsFragment. The two factories differ only
 * in whether a ContractItem is attached.
 */
package com.orange.care.app.ui.portfolio.add;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.orange.care.app.data.dashboard.ContractItem;

import shared.mobile.base.app.screens.portfolio.add.ContractCredentialsFragment;
import shared.mobile.base.app.screens.portfolio.add.PortfolioAddBaseActivity;

public class ContractCredentialsActivity extends PortfolioAddBaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, ContractCredentialsActivity.class);
    }

    public static Intent newIntentWithItem(Context context, ContractItem item) {
        Intent intent = new Intent(context, ContractCredentialsActivity.class);

        // Stored under contract_item, the same key PortfolioDeleteActivity uses. Intents built
        // with newIntent carry no value for this key.
        intent.putExtra("contract_item", item);
        return intent;
    }

    @Override
    public Fragment onCreatePane() {
        return new ContractCredentialsFragment();
    }

}
