/*
 * Lists the accounts stored for single sign-on and starts whichever sign-in flow the configured
 * SSO policy requires for a tapped account. loadAccounts runs on activity creation and on every
 * resume: it fetches account names through the API 23+ or legacy store, filters them, rebuilds the
 * adapter and toggles the host activity's layout through updateLayout. A tap records the account
 * in the static selectedLogin and then opens the password screen, connects directly, or goes
 * through fingerprint. A long press marks a row as selected, and a later tap on that row opens an
 * account dialog instead. Results from SsoConnector and from the Mobile Connect availability check
 * arrive through the implemented listener interfaces and lead to the Mobile Connect activity
 * (request 2052) or the password activity (request 2051).
 */
package com.orange.authentication.manager.ui;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.orange.authentication.lowLevelApi.api.LowLevelUtils;
import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiEnforcementConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiSsoConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.MobileConnetAvailableApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiConfigurationImpl;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;

import java.util.ArrayList;

/**
 * The host must be a LoginActivity, because getLoginActivity and startPasswordActivity cast to it.
 */
public class SsoSelectorListFragment extends ListFragment implements AdapterView.OnItemLongClickListener, ClientAuthenticationApiListener, MobileConnetAvailableApiListener, SsoConnectorCallback {
    /**
     * Inflater context kept from onCreateView until onStop; unavailable falls back to it when
     * getActivity returns null.
     */
    public Context attachedContext;


    /**
     * Static, so it is shared by all instances; loadAccounts clears it, a tap or
     * startAuthentication sets it, and the connector callbacks read it.
     */
    public static String selectedLogin;
    public ArrayList<SsoAccount> accounts;
    /**
     * Sentinel for no selected row; resetSelection and onCreateView put selectedIndex back to -1.
     */
    public static int defaultPosition = -1;
    /**
     * Row chosen by long press; tapping this row opens the selected-account dialog instead of
     * signing in.
     */
    public int selectedIndex;
    /**
     * When true, updateLayout hides the SSO list and shows the enforcement message, and password
     * screens receive EXTRA_ENFORCED.
     */
    public boolean enforced = false;


    /**
     * Recomputed at the end of each loadAccounts from the filtered list; because they are static,
     * the most recent load sets them.
     */
    public static int phoneCount;
    public static int emailCount;


    /**
     * 1 when fingerprint sign-in is enabled for the login, otherwise 0; stored as the SsoAccount
     * auth method.
     */
    private int getAuthMethodValue(ClientAuthenticationApiConfigurationImpl conf, String email) {
        return SsoConnector.isFingerprintEnabled(conf, email, getActivity().getApplicationContext()) ? 1 : 0;
    }


    /**
     * Counts logins classified as e-mails, or as MSISDNs under the configured country header, and
     * returns 0 for a null or empty list. A login can match neither test, so the two counts need
     * not add up to the list size.
     */
    private int countAccounts(boolean isEmail) {
        int count = 0;
        if (accounts != null && accounts.size() > 0) {
            for (SsoAccount account : accounts) {
                if (isEmail ? LowLevelUtils.Companion.isEmail(account.getLogin()) : LowLevelUtils.Companion.isMsisdn(account.getLogin(), ClientAuthenticationApiImplTwoScreen.getConfiguration().getCountryHeader())) {
                    count++;
                }
            }
        }
        return count;
    }


    private LoginActivity getLoginActivity() {

        return (LoginActivity) getActivity();
    }

    @Override
    public void OnAuthenticationSuccess(String loggedInUserLogin) {
        getLoginActivity().OnAuthenticationSuccess(loggedInUserLogin);

    }

    @Override
    public void OnAuthenticationError(String loggedInUserLogin) {

        Context applicationContext = getActivity().getApplicationContext();
        boolean isTabletMode = ClientAuthenticationApiImplTwoScreen.isTabletDevice(applicationContext);
        ClientAuthenticationApiConfigurationImpl conf = ClientAuthenticationApiImplTwoScreen.getConfiguration();

        SsoConnector ssoConnector = new SsoConnector(conf, applicationContext, this, selectedLogin, isTabletMode, true, this);
        ssoConnector.authenticate(selectedLogin);

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Picks the tablet or phone password activity and passes the login, SSO flag, message and
     * current enforced field; context must be a LoginActivity, which receives the result under
     * requestCode.
     */
    public void startPasswordActivity(Context context, String login, boolean isSso, int requestCode, boolean isTabletMode, String message) {
        Intent userPwdPage = isTabletMode ? new Intent(context, PasswordActivityTablet.class) : new Intent(context, PasswordActivity.class);
        userPwdPage.putExtra(PasswordActivity.EXTRA_LOGIN, login);
        userPwdPage.putExtra("tablet_mode", isTabletMode);
        userPwdPage.putExtra(PasswordActivity.EXTRA_MESSAGE, message);
        userPwdPage.putExtra(PasswordActivity.EXTRA_SSO, isSso);
        userPwdPage.putExtra(PasswordActivity.EXTRA_ENFORCED, enforced);
        ((LoginActivity) context).startActivityForResult(userPwdPage, requestCode);
    }

    public void setEnforced(boolean t) {
        enforced = t;

    }

    /**
     * Records the login in selectedLogin, then chooses between direct SSO authentication and
     * fingerprint-first authentication.
     */
    public void startAuthentication(boolean allowFingerPrintAuthentification, Context context, String login, boolean isTabletMode, String message, boolean isEnforced) {

        ClientAuthenticationApiConfigurationImpl conf = ClientAuthenticationApiImplTwoScreen.getConfiguration();
        LoginActivity loginActivity = getLoginActivity();

        Context applicationContext = context;
        selectedLogin = login;

        int fingerPrintAuthStatus = FingerprintUtils.Companion.getFingerprintStatus(context);


        // Fingerprint is skipped when it isn't allowed, the status is 0, it isn't enabled for this
        // login, or enforcement is on under any configuration other than STANDARD_MODE_MC_FP_PWD.
        // For example, fingerprint allowed and enabled with isEnforced true under another
        // configuration still takes the direct path.
        if (!allowFingerPrintAuthentification || fingerPrintAuthStatus == 0 || !SsoConnector.isFingerprintEnabled(conf, selectedLogin, context) || (isEnforced && ClientAuthenticationApiEnforcementConfiguration.STANDARD_MODE_MC_FP_PWD != conf.getEnforcementConfiguration())) {
            SsoConnector ssoConnector = new SsoConnector(conf, applicationContext, this, selectedLogin, isTabletMode, true, this);
            ssoConnector.authenticate(selectedLogin);
        } else {
            // In the fingerprint branch, the connector and authenticator report to the
            // LoginActivity rather than to this fragment.
            SsoConnector ssoConnector = new SsoConnector(conf, applicationContext, loginActivity, isTabletMode, getLoginActivity(), selectedLogin, null, null, allowFingerPrintAuthentification, true);
            FingerprintAuthenticator fp = new FingerprintAuthenticator(FingerprintAuthenticator.Mode.PWD, applicationContext, ssoConnector, login, null, loginActivity, allowFingerPrintAuthentification, fingerPrintAuthStatus, isEnforced);
            fp.start();
        }

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        UserActivityTracker.getInstance().onUserInteraction();
        Context context = v.getContext();
        ClientAuthenticationApiConfigurationImpl conf = ClientAuthenticationApiImplTwoScreen.getConfiguration();

        boolean isTabletMode = ClientAuthenticationApiImplTwoScreen.isTabletDevice(context);

        // Restricted access shows a dialog and stops before any selection or analytics.
        if (LoginUtils.Companion.isAccessRestricted(context)) {
            AccessRestrictedDialog.show(context, conf.hasOrangeDesign());
            return;
        }

        // Returns when no list has been loaded or the position lies beyond the list size.
        if (accounts == null || accounts.size() < position) {
            return;
        }
        // A tap on any row other than the long-pressed one starts sign-in, including every tap
        // while selectedIndex is -1.
        if (position != selectedIndex) {
            UserActivityTracker.getInstance().onAccountSelected();

            selectedLogin = accounts.get(position).getLogin();

            AnalyticsEvent.Builder fa = new AnalyticsEvent.Builder();

            fa.getExtras().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(), LoginUtils.Companion.formatIdentifier(selectedLogin));
            AnalyticsEvent.Builder.send(new AnalyticsEvent.AccountClickEvent(fa), context.getApplicationContext());

            // RE_AUTHENTICATION_WITH_MC_OR_PWD goes straight to the password screen with request
            // code 2051.
            if (conf.getSsoConfiguration().equals(ClientAuthenticationApiSsoConfiguration.RE_AUTHENTICATION_WITH_MC_OR_PWD)) {

                startPasswordActivity(context, selectedLogin, true, 2051, isTabletMode, PasswordActivity.DEFAULT_SSO_MESSAGE);

            } else if (conf.getSsoConfiguration().equals(ClientAuthenticationApiSsoConfiguration.NO_RE_AUTHENTICATION)) {

                // NO_RE_AUTHENTICATION connects with the stored account, choosing the API 23+ or
                // legacy path in the same way as loadAccounts.
                SsoConnector ssoConnector = new SsoConnector(conf, context, this, isTabletMode, this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SsoConnector.connect(this, ssoConnector, conf, selectedLogin, context);
                } else {
                    SsoConnector.connectLegacy(this, ssoConnector, conf, selectedLogin, context);
                }
            } else {
                // Applies the same fallback as startAuthentication, but without the allow flag or
                // the enforcement check; any other policy does nothing on tap.
                if (conf.getSsoConfiguration().equals(ClientAuthenticationApiSsoConfiguration.RE_AUTHENTICATION_WITH_FP_OR_MC_OR_PWD)) {

                    int fingerPrintAuthStatus = FingerprintUtils.Companion.getFingerprintStatus(context);

                    if (fingerPrintAuthStatus == 0 || !SsoConnector.isFingerprintEnabled(conf, selectedLogin, context)) {
                        SsoConnector ssoConnector = new SsoConnector(conf, context, this, selectedLogin, isTabletMode, true, this);
                        ssoConnector.authenticate(selectedLogin);
                    } else {
                        SsoConnector ssoConnector = new SsoConnector(conf, context, this, isTabletMode, this);


                        // SSO mode with this fragment as the listener and no activity, never
                        // enforced.
                        FingerprintAuthenticator fp = new FingerprintAuthenticator(FingerprintAuthenticator.Mode.SSO, context, ssoConnector, selectedLogin, this, null, true, fingerPrintAuthStatus, false);
                        fp.start();

                    }


                }
            }
        } else if (position != defaultPosition) {

            // Tap on the long-pressed row: logs it and opens the dialog for that account.
            AnalyticsEvent.Builder fa = new AnalyticsEvent.Builder();
            fa.getExtras().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(), LoginUtils.Companion.formatIdentifier(accounts.get(position).getLogin()));

            AnalyticsEvent.Builder.send(new AnalyticsEvent.SelectedAccountClickEvent(fa), context.getApplicationContext());
            SelectedAccountDialog.show(context, conf.hasOrangeDesign(), accounts.get(position).getLogin(), conf, this);

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        UserActivityTracker.getInstance().onUserInteraction();
        // Long-pressing the selected row clears the selection and any other row becomes selected;
        // either way the adapter is refreshed, and returning true consumes the press so no click
        // follows.
        if (selectedIndex == position) {
            resetSelection();
        } else {
            selectedIndex = position;

            AnalyticsEvent.Builder fa = new AnalyticsEvent.Builder();
            // Logs the login of the long-tapped row.
            fa.getExtras().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(), LoginUtils.Companion.formatIdentifier(accounts.get(position).getLogin()));
            AnalyticsEvent.Builder.send(new AnalyticsEvent.AccountLongClickEvent(fa), getContext());
        }

        SsoAccountAdapter adapter = (SsoAccountAdapter) getListAdapter();
        adapter.notifyDataSetChanged();
        return true;
    }


    public SsoSelectorListFragment() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Long presses are wired here because the list view exists by now; the list is loaded here
        // and again in onResume.
        getListView().setOnItemLongClickListener(this);
        loadAccounts();
    }

    public void resetSelection() {
        selectedIndex = defaultPosition;
    }

    /**
     * Changes views owned by the host activity, so they must exist in its layout. Enforced mode
     * takes precedence over showSsoLayout. Without SSO, the remember-me hint stays visible only
     * while the switch is unchecked; every other path ends with it invisible.
     */
    public void updateLayout(boolean showSsoLayout) {
        LinearLayout normalView = (LinearLayout) getActivity().findViewById(R.id.was_sdk_login_bounding_fragment);

        ViewGroup.LayoutParams params = normalView.getLayoutParams();

        LinearLayout ssoList = (LinearLayout) getActivity().findViewById(R.id.was_sdk_login_sso_layout);
        TextView ssoTitle = (TextView) getActivity().findViewById(R.id.was_sdk_login_sso_title);

        TextView loginTitle = (TextView) getActivity().findViewById(R.id.was_sdk_login_title_another);


        Button goToButton = (Button) getActivity().findViewById(R.id.was_sdk_login_button_resume);

        CompoundButton rememberMe = (SwitchCompat) getActivity().findViewById(R.id.was_sdk_login_remember_me);
        TextView rememberMeMessage = (TextView) getActivity().findViewById(R.id.was_sdk_login_do_not_remember_sub_title);
        ClientAuthenticationApiConfiguration configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration();
        rememberMeMessage.setText(getActivity().getResources().getString(R.string.wass_login_form_privatemode_message, configuration.getAccountType()));

        if (enforced) {
            ssoList.setVisibility(View.GONE);
            String message = configuration.getEnforcementMessage();
            ssoTitle.setText(message);
            loginTitle.setText(message);
            goToButton.setVisibility(View.VISIBLE);
            rememberMe.setVisibility(View.GONE);
        } else {
            if (!showSsoLayout) {
                ssoList.setVisibility(View.GONE);

                if (!hasListItems()) {

                    Resources res = getActivity().getApplicationContext().getResources();
                    loginTitle.setText(res.getString(R.string.wass_login_form_enterlogin, configuration.getAccountType()));
                }



                goToButton.setVisibility(View.VISIBLE);
                rememberMe.setVisibility(View.VISIBLE);
                // The early return skips the final line that would hide the hint again.
                if (!rememberMe.isChecked()){
                    rememberMeMessage.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                ssoList.setVisibility(View.VISIBLE);
                // More than five accounts caps the container at 350dp; for example, six accounts
                // on a 2.0-density screen give 700 px. Five or fewer accounts wrap their content.
                if (accounts.size() > 5) {

                    float pixels = 350;
                    int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, getResources().getDisplayMetrics());

                    params.height = dimension;
                } else {

                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                normalView.setLayoutParams(params);

                Resources res = getActivity().getApplicationContext().getResources();
                ssoTitle.setText(res.getString(R.string.wass_login_sso_list, configuration.getAccountType()));

                goToButton.setVisibility(View.GONE);
                rememberMe.setVisibility(View.GONE);
            }
        }
        rememberMeMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * selectedLogin is reset and the list is rebuilt on every call, so a resume drops the tapped
     * selection, while selectedIndex is left unchanged.
     */
    public void loadAccounts() {


        ClientAuthenticationApiConfigurationImpl conf = ClientAuthenticationApiImplTwoScreen.getConfiguration();

        String[] accountList = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            accountList = SsoConnector.getAccounts(conf, getActivity().getApplicationContext());
        } else {
            accountList = SsoConnector.getLegacyAccounts(conf, getActivity().getApplicationContext());
        }

        selectedLogin = null;
        accounts = new ArrayList<>();


        if (accountList != null && accountList.length > 0) {


            for (int i = 0; i < accountList.length; i++) {

                int authMethod = getAuthMethodValue(conf, accountList[i]);

                boolean pushAccount = true;
                // Phone-only configurations drop logins that are not MSISDNs for the country
                // header.
                if (conf.hasPhoneNumberLoginOnly() && !LowLevelUtils.Companion.isMsisdn(accountList[i], conf.getCountryHeader())) {
                    pushAccount = false;
                }

                if (pushAccount) {
                    accounts.add(new SsoAccount(accountList[i], authMethod));
                }
            }
        }


        SsoAccountAdapter adaptater = new SsoAccountAdapter(getActivity(), accounts, this);
        setListAdapter(adaptater);


        // An empty result shows the login form instead of the list.
        if (accounts.size() == 0) {
            updateLayout(false);
        } else {
            updateLayout(true);
        }

        emailCount = countEmails();
        phoneCount = countPhones();
    }


    public boolean isSsoLayoutVisible() {
        LinearLayout ssoList = (LinearLayout) getActivity().findViewById(R.id.was_sdk_login_sso_layout);
        return ssoList.getVisibility() == View.VISIBLE;
    }

    public boolean hasListItems() {
        return getListAdapter() != null && getListAdapter().getCount() > 0;
    }


    public int countEmails() {
        return countAccounts(true);
    }

    public int countPhones() {
        return countAccounts(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.was_sdk_login_sso_list_fragment, container, false);

        attachedContext = inflater.getContext();
        // Every new view starts with no row selected.
        selectedIndex = -1;


        return v;
    }


    @Override
    public Context getContext() {
        // Returns the activity, which is null once the fragment is detached; analytics in
        // onItemLongClick and available use this value.
        return getActivity();
    }

    @Override
    public void onStop() {

        super.onStop();
        // Cleared so that unavailable stops falling back to a context from a stopped view.
        attachedContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAccounts();
    }


    /**
     * Errors and start notices from the Mobile Connect check are ignored here.
     */
    @Override
    public void authentError(MobileConnectActivity.AuthError error) {

    }

    @Override
    public void started() {

    }

    @Override
    public void available(final String cn) {

        // Ignored unless the fragment is attached and resumed.
        if (getActivity() == null || !isResumed()) return;

        // For an e-mail selectedLogin, the cn from the check is used as the Mobile Connect login;
        // otherwise the selected login itself is used.
        String login = LowLevelUtils.Companion.isEmail(selectedLogin) ? cn : selectedLogin;

        Intent intent = MobileConnectActivity.Companion.newIntent(getContext().getApplicationContext(), login, selectedLogin, true, false, false);

        getLoginActivity().startActivityForResult(intent, 2052);
    }

    @Override
    public void unavailable(boolean isMsisdnAuthentication) {

        // Falls back to the password screen with request 2051 and the SSO message; it uses
        // attachedContext when detached and does nothing if both are null.
        Context activity = getActivity();
        if (activity == null) {
            activity = this.attachedContext;
        }
        if (activity != null) {
            boolean isTabletMode = ClientAuthenticationApiImplTwoScreen.isTabletDevice(activity);
            startPasswordActivity(activity, selectedLogin, true, 2051, isTabletMode, PasswordActivity.DEFAULT_SSO_MESSAGE);
        }
    }
}
