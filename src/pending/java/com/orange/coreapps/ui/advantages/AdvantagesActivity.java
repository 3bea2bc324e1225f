/*
 * Hosts the advantages list screen. newIntent packs a list of advantages into the launch intent,
 * and the overrides give the base activity a secondary-style toolbar in the advantages section, an
 * AdvantagesFragment from its factory method, and a drawer position resolved lazily.
 */
package com.orange.coreapps.ui.advantages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.data.advantages.AdvantagesItem;
import com.orange.coreapps.data.init.ItemKey;
import com.orange.coreapps.modules.toolbar.ActionBarSection;
import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;

import java.util.ArrayList;

public class AdvantagesActivity extends BaseActivity2 {


    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.ADVANTAGES);
    }

    public static Intent newIntent(Context context, ArrayList<AdvantagesItem> advantagesItems) {

        Intent intent = new Intent(context, AdvantagesActivity.class);
        // ArrayList is Serializable, so the list is stored under "arg_advantages_items" through
        // the Serializable overload of putExtra; its elements must serialize as well when the
        // intent is delivered.
        intent.putExtra("arg_advantages_items", advantagesItems);

        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return AdvantagesFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    /*******************************/
    /* NavDrawer config
    /*******************************/

    @Override
    public int getNavPosition() {
        // This uses the same lazy lookup as the Galdadex screen: -1 marks the cache as empty, so
        // positionOf runs on the first call and its result is reused. A -1 result is looked up
        // again each time.
        if (cachedPosition == -1) {
            cachedPosition = positionOf(ItemKey.ADVANTAGES);
        }
        return cachedPosition;
    }

    @Override
    public boolean hasNavDrawer() {
        // Unlike the Galdadex detail screen, this screen shows the drawer.
        return true;
    }
}
