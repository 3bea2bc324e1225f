/*
 * Shows a ClaimPreviewFragment for one attachment of a claim in a single-pane screen; callers
 * launch it with newIntent, which puts the claim URL through IntentExtras and the attachment index
 * under the "argIndexAttachment" extra.
 */
package com.orange.care.claim.ui.add;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import care.common.modules.app.ui.SingleFragmentActivity;
import care.common.modules.app.util.IntentExtras;
import care.common.modules.claim.ui.preview.ClaimPreviewFragment;

public class ClaimPreviewAttachmentActivity extends SingleFragmentActivity {

    @Override
    public Fragment onCreatePane() {
        return new ClaimPreviewFragment();
    }

    @Override
    public void onResume() {
        // refreshPane runs after the base resume step, so the pane is refreshed each time the
        // screen returns.
        super.onResume();
        refreshPane();
    }

    public static Intent newIntent(Context context,
                                   String claimUrl,
                                   int indexAttachment) {
        Intent intent = new Intent(context, ClaimPreviewAttachmentActivity.class);
        IntentExtras.putUrl(intent, claimUrl);
        intent.putExtra("argIndexAttachment", indexAttachment);
        return intent;
    }
}
