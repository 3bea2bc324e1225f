/*
 * Opens the PCM pane for a contract, with a title carried in the Intent. newIntent resolves a
 * default title from a string resource and delegates to newIntentWithTitle, which stores the title
 * under title_pcm_key and the contract id through ContractIntents. onCreate then builds the pane
 * from PcmFragment.newInstance().
 */
package com.orange.care.app.ui.pcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import shared.mobile.base.app.screens.PaneActivity;
import shared.mobile.base.app.screens.pcm.PcmFragment;
import shared.mobile.base.app.util.ContractIntents;
import com.orange.orangeetmoi.R;

public class PcmActivity extends PaneActivity {

    public static Intent newIntent(Context context, String contractId) {
        // The title is resolved when the Intent is created, using the caller's context, so it
        // reflects the resources active at that moment.
        final String title = context.getResources().getString(R.string.advantages_change_mobile_webview_title);
        return newIntentWithTitle(context, title, contractId);
    }

    public static Intent newIntentWithTitle(Context context, String title, String contractId) {
        Intent intent = new Intent(context, PcmActivity.class);
        intent.putExtra("title_pcm_key", title);
        ContractIntents.putContractId(intent, contractId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPane();
    }

    @Override
    public Fragment onCreatePane() {
        return PcmFragment.newInstance();
    }
}
