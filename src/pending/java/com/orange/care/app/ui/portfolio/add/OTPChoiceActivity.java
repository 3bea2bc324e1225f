/*
 * Portfolio-add screen whose only own behaviour is supplying a new OtpChoiceFragment as its pane;
 * with no factory, callers build its Intent themselves.
 */
package com.orange.care.app.ui.portfolio.add;

import androidx.fragment.app.Fragment;

import shared.mobile.base.app.screens.portfolio.add.OtpChoiceFragment;
import shared.mobile.base.app.screens.portfolio.add.PortfolioAddBaseActivity;

public class OTPChoiceActivity extends PortfolioAddBaseActivity {
    @Override
    public Fragment onCreatePane() {
        return new OtpChoiceFragment();
    }
}
