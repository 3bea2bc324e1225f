/*
 * Full-screen welcome pager with one panel, which carries a background colour, an image, a title
 * and a description. Its action buttons and the back key move between pages. Moving forward past
 * the last page finishes with result 6666, and moving back before the first page finishes with
 * 666.
 */
package com.orange.care.app.ui.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.orange.care.core.tools.analytics.AnalyticsManager;

import shared.client.mobile.app.ui.tutorial.WelcomePagerAdapter;
import shared.client.mobile.app.ui.tutorial.WelcomePanel;
import shared.client.mobile.app.util.DisplayUtils;
import com.orange.orangeetmoi.R;
import shared.client.mobile.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class WelcomePanelActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; onBackPressed and the panel actions use it and expect it to be set.
     */
    public ViewPager viewPager;
    public CircleIndicator circleIndicator;
    public WelcomePagerAdapter pagerAdapter = null;

    public static Intent createIntent(Context context) {
        return new Intent(context, WelcomePanelActivity.class);
    }


    @Override
    public void onBackPressed() {

        // arrowScroll returns false when it cannot move left; only then does back end the
        // activity, with result 666.
        if (!viewPager.arrowScroll(View.FOCUS_LEFT)) {
            setResult(666);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since window features must be set
        // before content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_panels);
        viewPager = (ViewPager) findViewById(R.id.activity_didacticiel_vp_container);
        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);

        AnalyticsManager.INSTANCE.sendViewItem(null, "welcome_panel");

        pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager());

        List<WelcomePanel> welcomePanels = new ArrayList<>();
        // Colour and image are looked up through ResourceIds with the application context, while
        // the texts are passed as string resource ids.
        welcomePanels.add(new WelcomePanel(
                        DisplayUtils.getColor(getApplicationContext(), ResourceIds.welcome_panel_background_color1),
                        DisplayUtils.getDrawable(getApplicationContext(), ResourceIds.img_wpanel_bienvenue_small),
                        R.string.welcome_panel1_title,
                        R.string.welcome_panel1_desc
                )
        );

        pagerAdapter.setPanels(welcomePanels);

        viewPager.setAdapter(pagerAdapter);
        circleIndicator.setViewPager(viewPager);

        //only 1 panel : hide the indicators
        circleIndicator.setVisibility(View.GONE);

    }

    public void onWelcomePanelAction(View v) {
        // If the pager cannot move right, for example on the only panel, the activity finishes
        // with result 6666.
        if (!viewPager.arrowScroll(View.FOCUS_RIGHT)) {
            setResult(6666);
            finish();
        }
    }
    /**
     * The main button behaves exactly like the secondary panel action.
     */
    public void onWelcomePanelMainAction(View v) {
        onWelcomePanelAction(v);
    }

}
