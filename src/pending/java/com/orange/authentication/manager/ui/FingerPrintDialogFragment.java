/*
 * Shows a fingerprint prompt dialog on API 23+ and relays its outcome to a
 * FingerprintDialogListener. The owner must call init before the dialog is shown, because
 * onCreateView reads mode, orangeDesign and identifier, and onResume hands cryptoObject to the
 * helper. onCreateView wires the buttons and builds a FingerprintUiHelper, onResume starts it
 * listening and logs a display event, and onPause stops it. The cancel, password-switch and
 * success paths each dismiss the dialog, stop the helper and then notify the callback. Reset
 * requests notify the callback but leave the dialog open.
 */
package com.orange.authentication.manager.ui;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent;

import javax.crypto.Cipher;

/**
 * Retained across configuration changes by onCreate, so the fields set by init survive rotation;
 * API 23 is targeted because FingerprintManager is used.
 */
@TargetApi(23)
public class FingerPrintDialogFragment extends DialogFragment implements FingerprintHelperListener {
    /**
     * Created in onCreateView; onPause, onResume and the exit methods dereference it, so they rely
     * on the view having been created first.
     */
    public FingerprintUiHelper fingerprintView;
    /**
     * Receives the final outcome; it is only assigned by init, so init has to run before any
     * outcome is reported.
     */
    public FingerprintDialogListener callback;
    /**
     * When false, onCreateView applies the bundled alternative font and text colour to the status
     * text.
     */
    public boolean orangeDesign;
    /**
     * Chooses the title and which buttons are visible; onCreateView calls mode.equals, so it must
     * be non-null.
     */
    public FingerprintAuthenticator.Mode mode;
    public String identifier;
    /**
     * Handed to the helper on every onResume, so a restarted listen reuses the same crypto object.
     */
    public FingerprintManager.CryptoObject cryptoObject;

    public FingerPrintDialogFragment() {
    }


	/**
	 * A system cancel such as back press follows the same path as the cancel button, including the
	 * cancel analytics event.
	 */
	@Override
    public void onCancel(DialogInterface dialog) {
		onCancelRequested();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with the listener and crypto object stored by init, instead of
        // recreating it empty through the no-arg constructor.
        this.setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /**
     * The values are kept in fields rather than fragment arguments; they are read later in
     * onCreateView and onResume.
     */
    public void init(FingerprintDialogListener callback, boolean orangeDesign, String identifier, FingerprintManager.CryptoObject tcryptoObject, FingerprintAuthenticator.Mode mode) {
        this.callback = callback;
        this.orangeDesign = orangeDesign;
        this.identifier = identifier;
        this.cryptoObject = tcryptoObject;
        this.mode = mode;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.was_sdk_fingerprint_touch, container, false);
        TextView helpMessage = view.findViewById(R.id.was_sdk_fingerprint_state);

        if (!orangeDesign) {
            Typeface nc = Typeface.createFromAsset(getActivity().getResources().getAssets(), "fonts/Sosh-Medium.ttf");
            helpMessage.setTypeface(nc);
            helpMessage.setTextColor(getActivity().getResources().getColor(R.color.was_sdk_alternative_main_text_color));
        }


        // Captured as finals for the anonymous listeners; the reset dialog receives this fragment
        // so it can report back to it.
        final Context context = getActivity();
        Button otherButton = view.findViewById(R.id.was_sdk_reset_fingerprint);
        final FingerPrintDialogFragment fragment = this;
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FingerprintResetDialog.show(context, orangeDesign, identifier, fragment);
            }
        });


        //This is the cancel button
        Button cancel = view.findViewById(R.id.was_sdk_fingerprint_button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelRequested();
            }
        });
        cancel.setEnabled(true);
        cancel.setText(R.string.wass_fingerprint_main_cancel_button);


        //And this is the switch to user/password button.
        Button switchWayButton = view.findViewById(R.id.was_sdk_fingerprint_button_mdp);
        switchWayButton.setEnabled(true);
        switchWayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the password-switch choice with the formatted identifier before leaving
                // fingerprint mode.
                AnalyticsEvent.Builder fa = new AnalyticsEvent.Builder();
                fa.getExtras().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(), LoginUtils.Companion.formatIdentifier(identifier));
                AnalyticsEvent.Builder.send(new AnalyticsEvent.FingerprintPasswordEvent(fa), context);

                onPasswordRequested();
            }
        });


        TextView titleMessage = view.findViewById(R.id.was_sdk_fingerprint_title);

        // ENROLMENT hides the reset and password buttons; PWD and SSO show them; any other mode
        // keeps the layout's default title and visibility.
        if (mode.equals(FingerprintAuthenticator.Mode.ENROLMENT)) {
            titleMessage.setText(R.string.wass_fingerprint_enrolment_title);

            otherButton.setVisibility(View.INVISIBLE); // Disabled enroll another finger while being in the enroll finger dialog
            switchWayButton.setVisibility(View.INVISIBLE);
        } else if (mode.equals(FingerprintAuthenticator.Mode.PWD) || mode.equals(FingerprintAuthenticator.Mode.SSO)) {
            titleMessage.setText(R.string.wass_fingerprint_main_title);

            otherButton.setVisibility(View.VISIBLE);
            switchWayButton.setVisibility(View.VISIBLE);
        }


        // The helper drives the icon, the status text and both buttons; a new one is built each
        // time the view is created.
        fingerprintView = new FingerprintUiHelper(getActivity().getSystemService(FingerprintManager.class),
                (ImageView) view.findViewById(R.id.was_sdk_fingerprint_icon),
                (TextView) view.findViewById(R.id.was_sdk_fingerprint_state), orangeDesign, switchWayButton, cancel, getContext());

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the sensor whenever the dialog leaves the foreground; onResume restarts it and
        // logs another display event each time.
        fingerprintView.stopListening();

    }

    @Override
    public void onResume() {
        super.onResume();

        // This fragment is the helper's listener, so results arrive in onAuthenticated,
        // onDialogCancelled and onResetRequested.
        fingerprintView.startListening(getActivity(), cryptoObject, this);

        AnalyticsEvent.Builder fa = new AnalyticsEvent.Builder();
        fa.getExtras().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(), LoginUtils.Companion.formatIdentifier(identifier));
        AnalyticsEvent.Builder.send(new AnalyticsEvent.FingerprintDisplayEvent(fa), getActivity().getApplicationContext());
    }

    /**
     * Cancellation raised by the helper: unlike onCancelRequested it sends no analytics and
     * reports onFingerprintCancelled instead of onFingerprintDialogCancelled.
     */
    @Override
    public void onDialogCancelled() {
        this.dismiss();
        fingerprintView.stopListening();
        callback.onFingerprintCancelled();
    }

    /**
     * Dismisses and stops listening before handing the cipher to the callback, then tells the
     * activity tracker that the fingerprint flow has finished.
     */
    @Override
    public void onAuthenticated(Cipher cipher) {

        this.dismiss();
        fingerprintView.stopListening();
        callback.onFingerprintAuthenticated(cipher);
        UserActivityTracker.getInstance().onFingerprintFlowEnded();
    }

    /**
     * The dialog is not dismissed and listening continues; only the callback and the tracker are
     * told, followed by a reset analytics event.
     */
    @Override
    public void onResetRequested() {
        callback.onFingerprintReset();
        UserActivityTracker.getInstance().onFingerprintFlowEnded();
        AnalyticsEvent.Builder fa = new AnalyticsEvent.Builder();

        fa.getExtras().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(), LoginUtils.Companion.formatIdentifier(identifier));
        AnalyticsEvent.Builder.send(new AnalyticsEvent.FingerprintResetEvent(fa), getActivity().getApplicationContext());
    }

    /**
     * User cancel from the button or a system cancel; logs analytics first, then dismisses, stops
     * listening and notifies the callback.
     */
    public void onCancelRequested() {
        AnalyticsEvent.Builder fa = new AnalyticsEvent.Builder();

        fa.getExtras().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(), LoginUtils.Companion.formatIdentifier(identifier));
        AnalyticsEvent.Builder.send(new AnalyticsEvent.FingerprintCancelEvent(fa), getContext());
        this.dismiss();
        fingerprintView.stopListening();
        callback.onFingerprintDialogCancelled();
    }

    /**
     * The analytics event for this switch is sent by the button handler, so direct callers of this
     * method log nothing.
     */
    public void onPasswordRequested() {
        this.dismiss();
        fingerprintView.stopListening();
        callback.onPasswordModeSelected();
    }
}
