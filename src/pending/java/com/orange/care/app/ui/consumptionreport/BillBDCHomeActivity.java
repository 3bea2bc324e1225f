/*
 * Screen that shows the BDC home for one contract. newIntent stores the contract id in the
 * launching Intent, and onCreate builds a single pane whose fragment comes from
 * BillBdcHomeFragment.newInstance().
 */
package com.orange.care.app.ui.consumptionreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import shared.mobile.base.app.screens.PaneActivity;
import shared.mobile.base.app.screens.consumption.BillBdcHomeFragment;
import shared.mobile.base.app.util.ContractIntents;

/**
 * Permet d'afficher l'écran d'accueil des BDC pour un contrat.
 */
public class BillBDCHomeActivity extends PaneActivity {


    /**
     * The contract id is written through ContractIntents.putContractId, not under a literal key,
     * so code that reads it must use the key that helper writes.
     */
    public static Intent newIntent(Context context, String contractId) {
        Intent intent = new Intent(context, BillBDCHomeActivity.class);
        ContractIntents.putContractId(intent, contractId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPane is called only after super.onCreate, so the base activity's setup is finished
        // before the pane is created.
        initPane();
    }

    @Override
    public Fragment onCreatePane() {
        new BillBdcHomeFragment();
        return BillBdcHomeFragment.newInstance();
    }


    @Override
    public int getContentMode() {
        return 0;
    }

}
