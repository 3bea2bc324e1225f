/*
 * Bill home screen with a primary toolbar in the bill section and a BillHomeFragment from its
 * factory method. newBillIntent differs from newIntent only by a true "BillParam" extra.
 * clearBackStack first sets the returning flag on the shared BillState singleton, then calls the
 * fragment manager with a null name and the inclusive flag.
 */
package com.orange.coreapps.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.orange.coreapps.modules.bill.BillState;
import com.orange.coreapps.modules.toolbar.ActionBarSection;
import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;
import com.orange.coreapps.ui.bill.fragments.BillHomeFragment;

public class BillHomeActivity extends BaseActivity2 {
    public static Intent newIntent(Context context) {
        return new Intent(context, BillHomeActivity.class);
    }
    public static Intent newBillIntent(Context context) {
        Intent intent = new Intent(context, BillHomeActivity.class);
        // Only this factory sets "BillParam". Intents from newIntent lack it, so a reader with a
        // false default treats them as the plain case.
        intent.putExtra("BillParam", true);
        return intent;
    }

    public void clearBackStack(){
        // The flag is set before the fragment manager call, so it already reads true while that
        // call runs.
        BillState.INSTANCE.setReturning(true);
        getSupportFragmentManager().a(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.PRIMARY, ActionBarSection.BILL);
    }

    @Override
    protected Fragment createFragment() {
        new BillHomeFragment();
        return BillHomeFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getNavPosition() {
        // The drawer position is the inherited default rather than one looked up by item key.
        return defaultPosition;
    }
}
