/*
 * Carries a deeplink from the incoming intent to the launch of its target activity.
 * generateLinkFromIntent turns a custom-scheme or https URI into an in-app Link and sends an
 * analytics event. The DeeplinkProcessStep enum then walks INIT, authentication, an optional Start
 * load and END; each step either calls the next step directly or returns a waiting step. runStep
 * drives the enum from onResume and from the Start callbacks and stores whichever step comes back
 * in processStep. That step, the Link and the route are saved and restored across recreation. END
 * and ERROR both end in launchTarget, which starts the target if one exists and finishes the
 * activity.
 */
package com.orange.care.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.orange.care.core.tools.analytics.AnalyticsManager;
import com.orange.care.app.business.SessionManager;
import com.orange.care.app.data.start.Start;
import com.orange.care.app.ui.link.InAppRouter;
import com.orange.care.core.common.data.link.Link;

import f.b.k.AppCompatActivity;

import f.i.e.TaskStackBuilder;

import lib.core.base.feature.auth.AuthManager;
import lib.core.base.feature.event.AuthEvent;
import lib.core.base.feature.manager.start.StartManager;
import lib.core.base.feature.ui.link.LinkIntentBuilder;
import lib.core.base.feature.util.IntentActions;
import com.orange.orangeetmoi.R;
import lib.core.base.kit.event.bus.EventBusRegistry;

import java.io.Serializable;

/**
 * Activité de deeplinking.
 * <p>
 * Son but est de réceptionner un deeplink puis d'enchaîner les différentes requêtes nécessaires au
 * lancement du deeplink.
 * <p>
 * Utilisation: startActivity(DeeplinkActivity.createIntent(...))
 */
public class DeeplinkActivity extends AppCompatActivity {

    /**
     * Bundle keys for the three fields written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String DEEPLINK_PROCESS_STEP = "deeplinkProcessStep";
    private static final String FOLLOWING_TARGET = "followingTarget";
    private static final String ROUTE_INTRA_APP = "routeIntraApp";

    // Link transformé à suivre après un process asynchrone si asynchronisme il y a
    public Link followingTarget = null;
    /**
     * Route resolved in INIT from the Link's in-app path. INIT_OK treats a null route like a route
     * that needs authentication.
     */
    public InAppRouter.Route intraAppRoute = null;
    /**
     * Null until the first runStep or a restore, and both of those default it to INIT.
     */
    public DeeplinkProcessStep processStep;

    /**
     * Renvoi l'intent de lancement de DeeplinkActivity
     * <p>
     */
    public static Intent createIntent(Context context) {
        // Carries no data or flags; callers such as the push code set the deeplink URI and
        // NEW_TASK themselves.
        return new Intent(context, DeeplinkActivity.class);
    }

    /**
     * Called after a launch attempt, so state saved later holds neither the old target nor the old
     * route.
     */
    public final void clearTargets() {
        followingTarget = null;
        intraAppRoute = null;
    }

    /**
     * With no followingTarget, nothing is started and the targets are left as they are, but the
     * activity still finishes. The action comes from IntentActions and is copied onto the target
     * intent.
     */
    public final void launchTarget() {
        // On récupère l'action
        String action = IntentActions.getAction();

        // Création de l'intent à partir du Link transformé à suivre
        Intent followLinkIntent = buildLinkIntent();
        String linkIntentMessage = "[Otto] followAuthent linkIntent " + followLinkIntent;
        if (followLinkIntent != null) {
            // setFlags replaces every flag the LinkIntentBuilder may have set with
            // BROUGHT_TO_FRONT alone.
            followLinkIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            followLinkIntent.setAction(action);
            try {
                // Launch intent
                TaskStackBuilder stackBuilder = TaskStackBuilder.f(this);
                stackBuilder.b(followLinkIntent);
                stackBuilder.i();
            } catch (Exception e) {
                String launchError = "Unable to launch deep link: " + followingTarget;
                Log.e("DeeplinkActivity", launchError, e);
            }
            clearTargets();
        }
        finish();
    }

    // Construit et renvoi l'intent d'un Link
    public final Intent buildLinkIntent() {
        // Returns null when followingTarget is null, and launchTarget reads that as nothing to
        // start.
        return (followingTarget != null) ? new LinkIntentBuilder(followingTarget).build(this, true) : null;
    }

    /**
     * Returns null for a null intent, null data, or a scheme that is neither scheme_value nor
     * scheme_https; INIT turns any of these into ERROR. Any other URI yields a deeplink Link whose
     * in-app path falls back to /home when no path could be built.
     */
    public final Link generateLinkFromIntent(Intent intent) {
        String generateMessage = "generateLinkFromIntent " + intent;

        Link transformedIntentLink = null; // Link à suivre

        if (null != intent && null != intent.getData()) {
            Uri intentData = intent.getData();

            String dataMessage = "intent.getData : " + intent.getData();

            String host = intentData.getHost();
            transformedIntentLink = new Link();
            transformedIntentLink.setDeeplink(true);

            // A null path, as on an opaque URI, skips all scheme handling. No analytics event is
            // sent, and the Link routes to /home.
            if (null == intentData.getPath()) {
                // Intent non valide
                intentData = null;
            } else {
                // Example: for "<scheme>://offers/detail", host becomes "offers/detail", and the
                // in-app link becomes "/offers/detail".
                host = host + intentData.getPath();
            }

            String in_app_link = "";
            if (null != intentData) {
                String url = intentData.getScheme() + "://";
                String schemeMessage = "scheme : " + intentData.getScheme();
                String expectedSchemeMessage = "Excpected scheme value : " + getResources().getString(R.string.scheme_value);
                if (getResources().getString(R.string.scheme_value).equals(intentData.getScheme())) {
                    String uri = intentData.toString();
                    // replaceAll treats url as a regex. Here it removes "<scheme>://", so the
                    // analytics value starts at the host.
                    uri = uri.replaceAll(url, "");
                    // Example: for "<scheme>://offers/42", the host is offers and the only path
                    // segment is 42. The event is sent under "deeplink dynamique" with value
                    // "offers/cid". Without a segment, the plain "deeplink" category and the
                    // unmasked value are used.
                    if (intentData.getPathSegments() != null && intentData.getPathSegments().size() > 0) {
                        String cid = intentData.getPathSegments().get(0);
                        // replace substitutes every literal occurrence of the first
                        // segment, so the analytics value can also change in places other than the
                        // id.
                        uri = uri.replace(cid, "cid");
                        AnalyticsManager.INSTANCE.sendSelectContent("deeplink dynamique", intentData.getScheme(), "deeplink", uri);
                    } else {
                        AnalyticsManager.INSTANCE.sendSelectContent("deeplink", intentData.getScheme(), "deeplink", uri);
                    }
                    // The query is kept. Example: "<scheme>://offers?cid=42" routes to
                    // "/offers?cid=42".
                    if (!TextUtils.isEmpty(host)) {
                        in_app_link = "/" + host;
                        if (!TextUtils.isEmpty(intentData.getQuery())) {
                            in_app_link += "?" + intentData.getQuery();
                        }
                    }

                } else if (getResources().getString(R.string.scheme_https).equals(intentData.getScheme())) {
                    String uri = intentData.toString();
                    if (intentData.getPathSegments() != null && intentData.getPathSegments().size() > 1) {
                        String cid = intentData.getPathSegments().get(1);
                        uri = uri.replace(cid, "cid");
                        AnalyticsManager.INSTANCE.sendSelectContent("deeplink dynamique", intentData.getHost(), "deeplink", uri);
                    } else {
                        AnalyticsManager.INSTANCE.sendSelectContent("deeplink", intentData.getHost(), "deeplink", uri);
                    }
                    if (!TextUtils.isEmpty(intentData.getPath())) {
                        in_app_link = intentData.getPath();
                        if (!TextUtils.isEmpty(intentData.getQuery())) {
                            in_app_link += "?" + intentData.getQuery();
                        }
                    }
                } else {
                    return null;
                }
            }

            // An empty in_app_link sends the deeplink to /home instead of leaving the in-app path
            // unset.
            if (!TextUtils.isEmpty(in_app_link)) {
                transformedIntentLink.setInApp(in_app_link);
            } else {
                transformedIntentLink.setInApp("/home");
            }

        }
        return transformedIntentLink;
    }

    //<editor-fold desc="Process">
    public final void runStep(Intent intent) {
        // Each call runs one chain of steps and stores the step it returns. onResume, handleStart
        // and handleStartError are the callers, so a waiting step is re-checked on each of those
        // events.
        if (processStep == null) {
            processStep = DeeplinkProcessStep.INIT;
        }
        processStep = processStep.process(this, intent);
    }

    /**
     * After a Start failure the current step runs again. START_IN_PROGRESS then finds no Start and
     * moves to ERROR when StartManager.isError() is true.
     */
    public final void handleStartError(Throwable throwable) {
        runStep(getIntent());
    }

    /**
     * A Start that is already cached is kept rather than overwritten, then the step runs again so
     * START_IN_PROGRESS can move on to START_OK.
     */
    public final void handleStart(Start start) {
        StartManager startManager = SessionManager.INSTANCE.getStartManager();
        if (startManager.getStart() == null) {
            startManager.setStart(start);
        }
        runStep(getIntent());
    }
    //</editor-fold>

    //<editor-fold desc="Cycle de vie de l'activité">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deeplink_activity);
        setTitle(R.string.app_name);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored step defaults to INIT when absent. The next onResume continues from the
        // saved step instead of starting over.
        processStep = (DeeplinkProcessStep) savedInstanceState.getSerializable(DEEPLINK_PROCESS_STEP);
        if (processStep == null) {
            processStep = DeeplinkProcessStep.INIT;
        }
        followingTarget = (Link) savedInstanceState.getSerializable(FOLLOWING_TARGET);
        intraAppRoute = (InAppRouter.Route) savedInstanceState.getSerializable(ROUTE_INTRA_APP);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back after the AuthEvent re-checks AUTH_IN_PROGRESS.
        // Once the step is IDLE, further resumes do nothing.
        runStep(getIntent());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(DEEPLINK_PROCESS_STEP, processStep);
        outState.putSerializable(FOLLOWING_TARGET, followingTarget);
        outState.putSerializable(ROUTE_INTRA_APP, intraAppRoute);
    }

    //</editor-fold>

    /**
     * Enum des différentes étapes du deeplinking
     * Chaque étape sait quelle tâche à exécuter et quelle prochaine étape enchaîner.
     * Note: l'enum est associé à un boolean afin d'éviter d'exécuter une même étape
     * plusieurs fois simultanément.
     */
    public enum DeeplinkProcessStep implements Serializable {
        /**
         * A null Link goes straight to ERROR. Otherwise the Link and its resolved route are stored
         * on the activity before moving on.
         */
        INIT {
            @Override
            public DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent) {
                // Récupération du Link d'après l'intent
                Link transformedIntentLink = activity.generateLinkFromIntent(intent);
                if (transformedIntentLink == null) {
                    return ERROR.executeStep(activity, intent);
                }
                // Récupération de la route
                InAppRouter.RouteMatch routeMatch = InAppRouter.INSTANCE.getRouter().resolveRoute(transformedIntentLink.getInApp());
                String routeMessage = "manageDeepLink, routeIntraApp " + routeMatch;

                // Initialisation des ressources et suite du processus à suivre
                activity.followingTarget = transformedIntentLink;
                activity.intraAppRoute = routeMatch.getRoute();
                if (intent != null && intent.getData() != null) {
                    return INIT_OK.executeStep(activity, intent);
                } else {
                    return ERROR.executeStep(activity, intent);
                }
            }
        },

        /**
         * A null route is handled like a protected one. Authenticated users go on at once; others
         * get an AuthEvent(false) posted and wait in AUTH_IN_PROGRESS until the next runStep.
         */
        INIT_OK {
            @Override
            public DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent) {
                // Si la route n'est pas trouvée ou qu'elle nécessite une authentification
                if (activity.intraAppRoute == null || activity.intraAppRoute.getAuthenticated()) {
                    String authentMessage = "launch authent : " + intent;
                    if (AuthManager.getInstance().isAuthenticated()) {
                        return AUTH_CHECKED.executeStep(activity, intent);
                    } else {
                        EventBusRegistry.post(new AuthEvent(false));
                        return AUTH_IN_PROGRESS;
                    }
                } else {
                    return END.executeStep(activity, intent);
                }
            }
        },


        /**
         * Only one re-check is made. If the user is still not authenticated on the next run, the
         * flow goes to ERROR rather than waiting again.
         */
        AUTH_IN_PROGRESS {
            @Override
            public DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent) {
                if (AuthManager.getInstance().isAuthenticated()) {
                    return AUTH_CHECKED.executeStep(activity, intent);
                } else {
                    return ERROR.executeStep(activity, intent);
                }
            }
        },

        /**
         * Si la route est trouvée et qu'un Dashboard est requis, on rafraichit le Start
         */
        AUTH_CHECKED {
            // Start is loaded only when the route needs a dashboard and none is cached. The
            // subscription calls back into handleStart or handleStartError while the flow waits in
            // START_IN_PROGRESS.
            @Override
            public DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent) {

                boolean requiresDashboard = activity.intraAppRoute != null
                        && activity.intraAppRoute.getNeedDashboard().invoke();
                if (requiresDashboard && SessionManager.INSTANCE.getStartManager().getStart() == null) {
                    SessionManager.INSTANCE.getStartManager().loadStart()
                            .subscribe(activity::handleStart, activity::handleStartError);
                    return START_IN_PROGRESS;
                } else {
                    return END.executeStep(activity, intent);
                }
            }
        },

        /**
         * Keeps returning itself while Start is null and no error is reported, so repeated resumes
         * keep waiting.
         */
        START_IN_PROGRESS {
            @Override
            public DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent) {
                if (SessionManager.INSTANCE.getStartManager().getStart() == null) {
                    if (SessionManager.INSTANCE.getStartManager().isError()) {
                        return ERROR.executeStep(activity, intent);
                    }
                    return START_IN_PROGRESS;
                }
                return START_OK.executeStep(activity, intent);
            }
        },

        /**
         * Le start est disponible, on lance la cible
         */
        START_OK {
            @Override
            public DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent) {

                if (activity.intraAppRoute != null) {

                    boolean requiresDashboard = activity.intraAppRoute.getNeedDashboard().invoke();
                    if (requiresDashboard && SessionManager.INSTANCE.getDashboardManager().getDashboard() == null) {
                        return END.executeStep(activity, intent);
                    } else {
                        return END.executeStep(activity, intent);
                    }

                }
                return END.executeStep(activity, intent);
            }
        },


        /**
         * Lancement de la cible
         */
        END {
            @Override
            public DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent) {
                activity.launchTarget();
                // Returning IDLE makes every later runStep a no-op.
                return IDLE;
            }
        },

        /**
         * Deeplink incorrect ou échec d'une étape
         */
        ERROR {
            // Behaves like END: if INIT already stored a Link, that Link is still launched. Only a
            // null Link ends with no launch.
            @Override
            public DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent) {
                activity.launchTarget();
                return IDLE;
            }
        },

        /**
         * Le deeplink a été exécuté
         */
        IDLE {
            @Override
            public DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent) {
                return IDLE;
            }
        };

        public abstract DeeplinkProcessStep executeStep(DeeplinkActivity activity, Intent intent);

        /**
         * Each constant holds its own flag, and enum constants exist once per process, so every
         * DeeplinkActivity shares it. While a step executes, a re-entrant process call on that
         * step returns the step unchanged.
         */
        public boolean isProcessing = false;

        public DeeplinkProcessStep process(DeeplinkActivity activity, Intent intent) {
            if (!isProcessing) {
                isProcessing = true;
                DeeplinkProcessStep returnStep = executeStep(activity, intent);
                isProcessing = false;
                return returnStep;
            }

            return this;
        }
    }
}
