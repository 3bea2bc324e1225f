/*
 * Tutorial opened from the menu. On creation it logs an analytics view, fills a pager with four
 * tutorial cards and binds the circle indicator to it. It then shows the toolbar with the tutorial
 * title and reports tab 4 as active.
 */
package com.orange.care.app.ui.tutorial;

import android.os.Bundle;
import android.view.View;

import com.orange.care.core.tools.analytics.AnalyticsManager;

import shared.client.mobile.app.ui.tutorial.TutorialBaseActivity;
import shared.client.mobile.app.ui.tutorial.TutorialPagerAdapter;
import com.orange.orangeetmoi.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  Didacticiel
 */
public class DidacticielActivity extends TutorialBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsManager.INSTANCE.sendViewItem(null, "tutoriel", "menu");

        TutorialPagerAdapter mPagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), false);
        // The order of insertion is the page order: MULTI, WIDGET, HELPME, then WIDGETAPPS.
        List<TutoCard> listCard = new ArrayList<>();
        listCard.add(TutoCard.MULTI);
        listCard.add(TutoCard.WIDGET);
        listCard.add(TutoCard.HELPME);
        listCard.add(TutoCard.WIDGETAPPS);

        mPagerAdapter.setCards(listCard);
        viewPager.setAdapter(mPagerAdapter);
        // Bound only after the adapter is set, so the indicator can count the four pages.
        circleIndicator.setViewPager(viewPager);

        //show toolbar
        setTitle(R.string.menu_tutorial);
        // Shows the toolbar that TutorialActivity hides, so this screen keeps its title and
        // navigation.
        findViewById(R.id.toolbar_actionbar).setVisibility(View.VISIBLE);
        setupToolbar();
    }


    @Override
    public int getActiveTab() {
        return 4;
    }
}
