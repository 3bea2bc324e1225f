/*
 * Builds the launch intent for a single-advantage screen and supplies what the base activity asks
 * for through overrides: a secondary-style toolbar tagged with the Galdadex section, a fresh
 * AdvantageGaldadexFragment, and a drawer position looked up once and then reused.
 */
package com.orange.coreapps.ui.advantages;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.data.advantages.AdvantagesItem;
import com.orange.coreapps.data.init.ItemKey;
import com.orange.coreapps.modules.toolbar.ActionBarSection;
import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;

/**
 * Screen for a single Galdadex advantage, shown without the navigation drawer but still mapped to
 * the advantages drawer entry.
 */
public class AdvantageGaldadexActivity extends BaseActivity2 {
    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.GALDADEX);
    }

    public static Intent newIntent(Context context, AdvantagesItem advantage) {
        Intent intent = new Intent(context, AdvantageGaldadexActivity.class);
        // The advantage travels under the literal key "arg_advantage", so any code reading it must
        // use the same string.
        intent.putExtra("arg_advantage", advantage);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return new AdvantageGaldadexFragment();
    }

    @Override
    public int getNavPosition() {
        // cachedPosition is inherited and -1 means not yet resolved. The first call stores
        // positionOf(ADVANTAGES) and later calls return it, but a lookup that itself returns -1 is
        // repeated on every call.
        if (cachedPosition == -1) {
            cachedPosition = positionOf(ItemKey.ADVANTAGES);
        }
        return cachedPosition;
    }

    @Override
    public boolean hasNavDrawer() {
        return false;
    }
}
