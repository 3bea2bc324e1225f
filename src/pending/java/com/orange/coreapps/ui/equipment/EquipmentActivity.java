/*
 * Shows the equipment-detail screen in a secondary-style toolbar. The content is an
 * EquipmentDetailFragment. getScreenConfig tries to add a subtitle from that fragment's equipment
 * usage-category label. If any step of that lookup throws at runtime, the toolbar is returned
 * without a subtitle.
 */
package com.orange.coreapps.ui.equipment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarSection;
import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.utils.Logger;
import com.orange.coreapps.utils.OrderController;
import com.orange.coreapps.ui.BaseActivity2;

public class EquipmentActivity extends BaseActivity2 {

    @Override
    protected ToolbarConfig getScreenConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.EQUIPMENT);
        // Any RuntimeException, such as a failed cast, a missing fragment or a null equipment or
        // label, is caught so the toolbar still gets built.
        try {
            EquipmentDetailFragment f = (EquipmentDetailFragment) getDetailFragment();
            // Spaces become underscores, for example "Mobile phone" becomes "Mobile_phone".
            String subTitle = f.getEquipment().getUsageCategoryLabel().replace(' ', '_');
            toolbarConfig.setSubtitle(subTitle);
        } catch (RuntimeException e) {
            Logger.debug("EquipmentActivity", "impossible de trouver le champ usageCategoryLabel");
        }
        return toolbarConfig;
    }

    @Override
    protected Fragment createContentFragment() {
        return new EquipmentDetailFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each instance gets its own OrderController, assigned after the base onCreate has run.
        orderController = new OrderController();
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }
}
