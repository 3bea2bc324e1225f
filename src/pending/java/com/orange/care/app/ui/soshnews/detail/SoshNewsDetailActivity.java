/*
 * Detail screen for one SoshNews article. newIntent stores the article, its position and the
 * article count as extras, and the pane is a new SoshNewsDetailFragment.
 */
package com.orange.care.app.ui.soshnews.detail;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.orange.care.app.data.reco.SoshNews;

import shared.mobile.base.app.screens.PaneActivity;
import shared.mobile.base.app.screens.soshnews.detail.SoshNewsDetailFragment;

public class SoshNewsDetailActivity extends PaneActivity {

    public static Intent newIntent(Context context, SoshNews soshNews, int position, int nbArticle) {
        Intent intent = new Intent(context, SoshNewsDetailActivity.class);
        intent.putExtra("sosh_news_key",soshNews);
        // The position and the article count are int extras under separate keys, so they are read
        // back with getIntExtra.
        intent.putExtra("sosh_news_position_key", position);
        intent.putExtra("sosh_news_number_key", nbArticle);
        return intent;
    }

    @Override
    public Fragment onCreatePane() {
        return new SoshNewsDetailFragment();
    }
}
