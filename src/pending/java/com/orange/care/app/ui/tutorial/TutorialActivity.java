/*
 * First-run tutorial built from a card list. It adds HELPME only when the contracts manager's a
 * call with PortfolioItemBrand.ORANGE returns true, and otherwise finishes at once. When shown, it
 * binds the pager and indicator, sets result 77, hides the toolbar and logs an analytics view.
 */
package com.orange.care.app.ui.tutorial;

import android.os.Bundle;
import android.view.View;

import com.orange.care.core.tools.analytics.AnalyticsManager;
import com.orange.care.app.business.SessionManager;
import com.orange.care.app.data.portfolio.PortfolioItemBrand;

import shared.client.mobile.app.ui.tutorial.TutorialBaseActivity;
import shared.client.mobile.app.ui.tutorial.TutorialPagerAdapter;
import com.orange.orangeetmoi.R;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends TutorialBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set when the brand check fails; the activity then finishes without showing any card.
        boolean error = false;
        TutorialPagerAdapter mPagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), true);
        List<TutoCard> listCard = new ArrayList<>();
        if (SessionManager.INSTANCE.getContractsManager().a(PortfolioItemBrand.ORANGE)) {
            listCard.add(TutoCard.HELPME);
        } else {
            error = true;
        }
        if (error) {
            // Finishes without setResult, so the caller gets the default cancelled result instead
            // of 77.
            finish();
        } else {
            mPagerAdapter.setCards(listCard);
            viewPager.setAdapter(mPagerAdapter);
            circleIndicator.setViewPager(viewPager);
            // At most HELPME is ever added, so when this point is reached the list holds one card
            // and the indicator is hidden.
            if (listCard.size() < 2) {
                circleIndicator.setVisibility(View.GONE);
            }
            // Set before any user action, so leaving the tutorial in any way reports 77.
            setResult(77);
            //hide toolbar
            findViewById(R.id.toolbar_actionbar).setVisibility(View.GONE);
            AnalyticsManager.INSTANCE.sendViewItem(null, "tutoriel");
        }
    }


}
