/*
 * Consent screen for data collection, where the user accepts or refuses. On Android M and later,
 * acceptance also needs runtime permissions for phone state and coarse location, plus writing the
 * call log above O_MR1. checkPermissions either requests the missing permissions, shows a
 * changed-in-settings dialog when collection was already on, or finishes.
 * onRequestPermissionsResult then either accepts, or records a refusal and shows an ungranted or a
 * blocked-permissions dialog. A dialog that cannot be shown yet is kept in a pending flag and
 * retried in onPostResume, and every path that finishes sets result 88.
 */
package com.orange.care.app.ui.tutorial;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.orange.care.core.tools.analytics.AnalyticsManager;
import com.orange.care.app.business.equalone.EqualOneManager;
import com.orange.care.app.otb.OtbManager;
import com.orange.care.core.common.utils.NetworkUtils;

import shared.client.mobile.app.ui.equalone.ChangedInSettingsDialogFragment;
import shared.client.mobile.app.ui.equalone.UngrantedPermissionsDialogFragment;
import com.orange.orangeetmoi.R;

import java.util.ArrayList;
import java.util.List;

public class EqualOneOptInActivity extends AppCompatActivity {

    /**
     * Rebuilt by each call to checkPermissions and read by requestMissingPermissions, so a request
     * must follow a check.
     */
    public List<String> permissionsToRequest = new ArrayList<>();
    /**
     * Recomputed on each permission result: true if at least one denied permission no longer
     * offers a rationale.
     */
    public boolean permanentlyDenied = false;
    /**
     * Each pending flag stays true while its dialog could not be shown, and is retried in
     * onPostResume.
     */
    public boolean pendingUngrantedDialog = false;
    public boolean pendingChangedInSettingsDialog = false;
    public boolean pendingBlockedPermissionsDialog = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, EqualOneOptInActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because a window feature must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.equal_one_opt_in_fragment);

        TextView subtitle = (TextView)findViewById(R.id.equal_one_opt_in_fragment_subtitle);
        SpannableString span = new SpannableString(getString(R.string.equal_one_opt_in_subtitle));
        // The span offsets are fixed, so the subtitle string must be at least 65 characters long
        // or setSpan throws. For a 100-character string, characters 0–46 are body, 47–64 bold and
        // 65–99 body.
        span.setSpan(new TextAppearanceSpan(this,  R.style.textstyle_oBody), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan(this,  R.style.textstyle_oBodyBold), 47, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan(this,  R.style.textstyle_oBody), 65, getString(R.string.equal_one_opt_in_subtitle).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subtitle.setText(span);

        TextView tv2 = (TextView)findViewById(R.id.tutorial_page_opt_in_bottom_text_2);
        tv2.setText(Html.fromHtml(getString(R.string.equal_one_opt_in_bottom_text_2)));
        // Opaque black, set in code rather than taken from the layout.
        tv2.setTextColor(Color.BLACK);
        // Makes the links in the HTML text respond to taps.
        tv2.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tv3 = (TextView)findViewById(R.id.tutorial_page_opt_in_bottom_text_3);
        tv3.setText(Html.fromHtml(getString(R.string.equal_one_opt_in_bottom_text_3)));
    }

    // renvoie null si l'état de l'activité est déjà sauvegardé
    public final FragmentTransaction createFragmentTransaction() {
        // When this returns null, each show method leaves its pending flag set, so the dialog
        // appears from onPostResume instead.
        if (getSupportFragmentManager().e()) {
            return null;
        }
        FragmentTransaction transaction = getSupportFragmentManager().a();
        // Any earlier fragment tagged with this activity's local class name or with one of the
        // dialog tags is removed before the new dialog is added.
        for (String tag : new String[]{getLocalClassName(), "EqualOneUngrantedPermissionsDialogFragment", "EqualOneChangedInSettingsPermissionsDialogFragment"}) {
            Fragment prevFragment = getSupportFragmentManager().a(tag);
            if(prevFragment != null) {
                transaction.a(prevFragment);
            }
        }
        transaction.a((String)null);
        return transaction;
    }

    public final void showUngrantedPermissionsDialog() {
        FragmentTransaction transaction = createFragmentTransaction();
        // Set first and cleared only once a transaction exists; a null transaction leaves it true
        // for onPostResume to retry.
        pendingUngrantedDialog = true;
        if (transaction != null) {
            pendingUngrantedDialog = false;
            DialogFragment dialogFragment = new UngrantedPermissionsDialogFragment();
            dialogFragment.setCancelable(false);
            dialogFragment.show(transaction, "EqualOneUngrantedPermissionsDialogFragment");
        }
    }

    public final void showChangedInSettingsDialog() {
        pendingChangedInSettingsDialog = true;
        FragmentTransaction transaction = createFragmentTransaction();
        if (transaction != null) {
            pendingChangedInSettingsDialog = false;
            DialogFragment dialogFragment = new ChangedInSettingsDialogFragment();
            dialogFragment.setCancelable(false);
            dialogFragment.show(transaction, "EqualOneChangedInSettingsPermissionsDialogFragment");
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (pendingUngrantedDialog) {
            showUngrantedPermissionsDialog();
        }
        if (pendingChangedInSettingsDialog) {
            showChangedInSettingsDialog();
        }
        if (pendingBlockedPermissionsDialog) {
            // Stays pending until showBlockedPermissionsDialog returns true, so it is retried on
            // every post-resume until then.
            pendingBlockedPermissionsDialog = ! OtbManager.INSTANCE.showBlockedPermissionsDialog(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.INSTANCE.sendViewItem(null, "collecte_V3D", "opt_in");
        // si j'ai déjà accepté je re-teste si les autorisations sont OK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && EqualOneManager.INSTANCE.isDataCollectEnabled()) {
            // With collection already on, a permission revoked in settings leads to the
            // changed-in-settings dialog. If everything is still granted, the activity refreshes
            // the collect setting and finishes.
            checkPermissions();
        }
    }

    public final void acceptAndFinish() {
        // permissions ok : on enregistre qu'on accepte les CGU
        EqualOneManager.INSTANCE.setDataCollect(true, this);
        // on informe EqualOne du changement de permissions
        EqualOneManager.INSTANCE.informEQ1PermissionChange();

        // Set on OtbManager's shared instance, so other screens that read it see the acceptance.
        OtbManager.INSTANCE.permissionsGranted = true;

        // The refuse path and checkPermissions set the same result code, so the caller cannot tell
        // accept from refuse by the code alone.
        setResult(88);
        finish();
    }

    // bouton accepter les CGUs de collecte
    public void onAccept(View v) {
        // The cast requires the tapped view to be a Button, because its label is sent to
        // analytics.
        Button bt = (Button) v;
        AnalyticsManager.INSTANCE.sendSelectContent("bouton", bt.getText().toString(), "collecte_V3D", "opt_in");
        // pour les version 23 et plus on vérifie les autorisations.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            checkPermissions();
        }else{
            // Below M, permissions are granted at install, so acceptance is recorded at once.
            acceptAndFinish();
        }
    }

    // bouton refuser les CGUs de collecte
    public void onRefuse(View v){
        Button bt = (Button) v;
        AnalyticsManager.INSTANCE.sendSelectContent("bouton", bt.getText().toString(), "collecte_V3D", "opt_in");
        // Records the refusal before OtbManager refreshes its elements, which may depend on the
        // new value.
        EqualOneManager.INSTANCE.setDataCollect(false, this);
        // on met à jour les éléments du trust badge
        OtbManager.INSTANCE.updateSolveVanElements();

        setResult(88);
        finish();
    }

    // pour pouvoir lire les réponses attendues
    @TargetApi(Build.VERSION_CODES.M)
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // 14 is the code passed by requestMissingPermissions; results for other codes are ignored.
        if (requestCode == 14 ){

            // Empty arrays are ignored and leave every flag unchanged, so nothing is accepted or
            // refused.
            if(permissions.length == 0)
                return;

            boolean  granted = true;
            // Reset here, so a denial from an earlier result cannot affect this one.
            permanentlyDenied = false;

            for(int i=0; i<permissions.length; i++){
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    AnalyticsManager.INSTANCE.sendViewItem(null, "collecte_V3D", "permission_"+permissions[i]);
                    AnalyticsManager.INSTANCE.sendSelectContent("bouton", "autoriser", "collecte_V3D", "permission_"+permissions[i]);
                }else if(grantResults[i] == PackageManager.PERMISSION_DENIED){ // ce n'est pas accepté
                    granted = false;
                    // Any permanently denied permission picks the blocked dialog over the
                    // ungranted one.
                    permanentlyDenied = permanentlyDenied || ! shouldShowRequestPermissionRationale(permissions[i]);
                    // After a denial, a false rationale means the user asked not to be prompted
                    // again, so analytics uses the refus_permissions_ names. For example, if phone
                    // state is denied with a rationale and location is granted, granted becomes
                    // false and permanentlyDenied stays false.
                    if(shouldShowRequestPermissionRationale(permissions[i])){
                        AnalyticsManager.INSTANCE.sendViewItem(null, "collecte_V3D", "permission_"+permissions[i]);
                        AnalyticsManager.INSTANCE.sendSelectContent("bouton", "refuser", "collecte_V3D", "permission_"+permissions[i]);
                    }else{
                        AnalyticsManager.INSTANCE.sendViewItem(null, "collecte_V3D", "refus_permissions_"+permissions[i]);
                        AnalyticsManager.INSTANCE.sendSelectContent("bouton", "refuser", "collecte_V3D", "refus_permissions_"+permissions[i]);
                    }

                }
            }

            // True only if every returned result was PERMISSION_GRANTED.
            if(granted)
                acceptAndFinish();
            else{
                // lors du refus j'indique qu'il refuse les CGUs
                if (permanentlyDenied) {
                    // Both denial branches turn collection off. A permanent denial goes to the
                    // blocked-permissions dialog, whose flag is kept if it could not show.
                    EqualOneManager.INSTANCE.setDataCollect(false, this);
                    pendingBlockedPermissionsDialog = ! OtbManager.INSTANCE.showBlockedPermissionsDialog(this);
                } else {
                    EqualOneManager.INSTANCE.setDataCollect(false, this);
                    // Denials the user can still reverse get the ungranted dialog instead.
                    showUngrantedPermissionsDialog();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M) public final void checkPermissions(){
        // A new list each call, so permissions granted since the last check are not requested
        // again.
        permissionsToRequest = new ArrayList<>();
        if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
        }

        if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Only above O_MR1, which is API 28 and later, is the call-log permission also needed.
        if(android.os.Build.VERSION.SDK_INT >Build.VERSION_CODES.O_MR1){
            if(checkSelfPermission(Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED){
                permissionsToRequest.add(Manifest.permission.WRITE_CALL_LOG);
            }
        }

        if(!permissionsToRequest.isEmpty()){
            // When collection is already on, missing permissions mean they were revoked in
            // settings, so the user is told rather than asked again.
            if (EqualOneManager.INSTANCE.isDataCollectEnabled()) {
                showChangedInSettingsDialog();
            } else {
                requestMissingPermissions();
            }
        }else{
            // toutes les permissions sont accordées
            if (NetworkUtils.INSTANCE.testOperator(this)) {
                // With every permission granted, collection is switched on only if testOperator
                // passes; otherwise the collect setting is reset.
                EqualOneManager.INSTANCE.setDataCollect(true, this);
            } else {
                EqualOneManager.INSTANCE.resetDataCollect();
            }
            // Finishes with the same result code as the accept and refuse buttons.
            setResult(88);
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.M) public void requestMissingPermissions(){
        // Uses code 14, which onRequestPermissionsResult checks, and the list built by the last
        // checkPermissions call.
        ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[]{}), 14);
    }

    // le bouton retour est désactivé
    @Override public void onBackPressed() {
    }
}
