/*
 * Holds one shared set of usage definitions and network service statuses, filled by Retrofit calls
 * and event-bus messages. getInstance creates the instance, which registers on the bus, and then
 * calls refreshUsages. refreshUsages builds an OkHttp client and a Retrofit API, and fetchUsages
 * downloads usages and writes them to SettingsStore under "usages.json" only when a 200 comes from
 * the network. A USER_LOCATED location event leads through refreshServicesStatus to
 * fetchServicesStatus, whose callback replaces serviceStatuses and posts a
 * ServicesStatusResultEvent; findBearerStatus later searches that list for the current bearer. A
 * finished speed test recomputes the quality of visible usages other than calls and SMS from the
 * measured ping.
 */
package app.garsavio;

import android.content.Context;

import com.orange.care.core.AppRemoteConfig;
import com.orange.care.portfolio.model.ApplicationStatus;
import com.orange.labs.speedtestcore.model.model.MRMobileInfo;
import com.orange.labs.speedtestcore.model.model.MRNetworkInfo;
import com.orange.labs.mrusagequality.model.BearerServicesStatus;
import com.orange.labs.mrusagequality.model.Quality;
import com.orange.labs.mrusagequality.model.ServiceStatus;
import com.orange.labs.mrusagequality.model.ServiceStatusListRes;
import com.orange.labs.mrusagequality.model.Usage;
import com.orange.labs.mrusagequality.model.Usages;
import com.orange.labs.usagesqualityui.events.LocationResultEvent;
import com.orange.labs.usagesqualityui.events.MicroSpeedTestResultEvent;
import com.orange.labs.usagesqualityui.events.ServicesStatusResultEvent;
import com.orange.labs.usagesqualityui.events.UsageResultEvent;
import com.orange.labs.usagesqualityui.events.VoiceResultEvent;

import bus.BusProvider;
import bus.Subscribe;

import app.usage.UsageRepository;

import app.device.DeviceIdHelper;
import app.config4.AppInfo;
import app.config4.ServiceHolder;
import app.network2.HttpClientFactory;
import app.network2.MicroSpeedTest;
import app.network2.NetworkStateMonitor;
import app.network2.ServiceStatusApi;
import app.network2.UsagesApi;
import app.settings2.SettingsStore;
import location.LocationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GarsaVioManager {

    /**
     * Loaded lazily by getUsages from UsageRepository; once it is non-null, getUsages never
     * reloads it.
     */
    public Usages usages = null;

    public Usage callUsage = null;
    public Usage smsUsage = null;
    public Usage dataUsage = null;
    /**
     * Built once by getVisibleUsages: null means not computed yet, and an empty list means
     * computed with no visible usage.
     */
    public List<Usage> visibleUsages = null;
    public List<Usage> filteredUsages = null;
    public List<Usage> allUsages = null;

    /**
     * Null means unknown: never fetched, failed, or cleared after a location UNKNOWN/FORBIDDEN. An
     * empty list means a response came without a body. findBearerStatus treats both cases as no
     * result.
     */
    public List<ServiceStatus> serviceStatuses = null;
    /**
     * Epoch milliseconds of the last response, set even for bodiless responses and left unchanged
     * on failure.
     */
    public long servicesStatusTime;
    public String statusText = "";

    public AppInfo httpConfig;
    public Context context;

    public static GarsaVioManager instance = null;

    public String pendingSessionId = null;

    public GarsaVioManager() {
        // Registration comes first, so an instance whose config lookup fails still receives
        // location and speed-test events.
        BusProvider.register(this);
        // A missing service holder or app info is swallowed here, leaving httpConfig and context
        // null; later getContext() calls then return null until refreshUsages() retries the lookup.
        try {
            httpConfig = ServiceHolder.getInstance().getAppInfo();
            context = httpConfig.getContext();
        } catch (NullPointerException e) {

        }
    }

    /**
     * Singleton
     *
     * @return {@link #instance}
     */
    public static synchronized GarsaVioManager getInstance() {
        if (instance == null) {
            // refreshUsages runs inside the synchronized method, so the first caller waits while
            // the request is built and enqueued, but not for its asynchronous response.
            instance = new GarsaVioManager();
            instance.refreshUsages();
        }
        return instance;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * @return {@link #usages}
     */
    public final Usages getUsages() {
        if (usages == null) {
            // The repository may return null; getVisibleUsages checks for this before iterating.
            usages = UsageRepository.getInstance(getContext()).loadUsages();
        }
        return usages;
    }

    /**
     * Méthode de recherche de l'état d'un service à partir de son implémentation (c'est-à-dire: le nom du service et son implémentation)
     *
     * @param pServiceImpl Implémentation du service à trouver
     * @return L'état du service trouvé ou null
     */
    @SuppressWarnings("unused")
    public BearerServicesStatus findBearerStatus(String pServiceImpl) {

        // The search needs both a non-empty status list and a known mobile type, and returns null
        // straight away otherwise.
        BearerServicesStatus result = null;

        // On s'assure que l'on dispose bien de la liste des status des services
        // dans un premier temps, puis du type de mobile
        if (getServiceStatuses() == null || getServiceStatuses().size() <= 0) {
            return result;
        }
        if (NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo().getMRMobileInfo() == null ||
                NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo().getMRMobileInfo().getMobileType() == null) {
            return result;
        }
        // getBearerLabel turns the type into "2G", "3G", "4G" or "5G", which is matched
        // case-insensitively against each status's bearer; e.g. MOBILE_HP gives "3G".
        MRMobileInfo.MobileType lMobileType = NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo().getMRMobileInfo().getMobileType();

        // Dans le cadre de cette lecture, on va parcourir la liste des status contenus
        // dans le résultat de la lecture.
        for (int i = 0; i < getServiceStatuses().size(); i++) {

            // On extrait une entité "status"
            ServiceStatus lServiceStatus = getServiceStatuses().get(i);

            // On la compare au type de mobile
            if (this.getBearerLabel(lMobileType).equalsIgnoreCase(lServiceStatus.getBearer())) {

                // On vient la redescendre cette fois-ci pour comparer le service
                for (int j = 0; j < lServiceStatus.getBearerServicesStatus().size(); j++) {
                    // There is no break, so if several entries match, the last matching service
                    // under the last matching bearer is kept.
                    if (pServiceImpl.equalsIgnoreCase(lServiceStatus.getBearerServicesStatus().get(j).getService())) {
                        // Si c'est le bon service, alors on retient ce résultat
                        result = lServiceStatus.getBearerServicesStatus().get(j);
                    }
                }
            }
        }

        // On retourne le résultat final
        return result;
    }

    public final void fetchServicesStatus(ServiceStatusApi api, String pLatitude, String pLongitude, final String pStatusText) {

        // The request also carries the current bearer. The callback runs later, so pStatusText is
        // captured here and echoed in the posted event.
        api.getServicesStatus(pLatitude, pLongitude, NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo().getCurrentBearer()).enqueue(new Callback<ServiceStatusListRes>() {

            @Override
            public void onResponse(Call<ServiceStatusListRes> call, Response<ServiceStatusListRes> response) {
                if (response != null) {
                    // Any non-null response, including an HTTP error, counts as an update: the
                    // list is reset and timestamped before the body is read, and stays empty when
                    // there is no body.
                    serviceStatuses = new ArrayList<>();
                    servicesStatusTime = new Date().getTime();

                    if (response.body() != null) {
                        serviceStatuses = response.body().getServiceStatus();
                    }

                    BusProvider.post(new ServicesStatusResultEvent(ServicesStatusResultEvent.State.SERVICE_STATUS_UPDATED, pStatusText));
                }
            }

            @Override
            public void onFailure(Call<ServiceStatusListRes> call, Throwable throwable) {
                // A transport failure discards the previous statuses instead of keeping stale ones
                // and leaves servicesStatusTime as it was.
                BusProvider.post(new ServicesStatusResultEvent(ServicesStatusResultEvent.State.SERVICE_STATUS_ERROR, pStatusText));
                serviceStatuses = null;
            }
        });
    }

    public List<Usage> getVisibleUsages() {
        // Only usages whose network weather exists and is flagged visible are kept. Later quality
        // changes act on these elements, and the list is never rebuilt.
        if (visibleUsages == null) {
            visibleUsages = new ArrayList<>();
            if (getUsages() != null) {
                for (Usage usage : getUsages().getUsages()) {
                    if (usage.getNetworkWeather() != null && usage.getNetworkWeather().isVisible()) {
                        visibleUsages.add(usage);
                    }
                }
            }
        }
        return visibleUsages;
    }

    public final void fetchUsages(UsagesApi api) {
        final String lLocale = ServiceHolder.getInstance().getAppInfo().getLocale();

        // Nothing is requested while the remote application status is FORBIDDEN.
        if (AppRemoteConfig.INSTANCE.getAppStatus().getStatus() != ApplicationStatus.AppStatus.FORBIDDEN) {
            api.getUsages(lLocale).enqueue(new Callback<Usages>() {

                @Override
                public void onResponse(Call<Usages> call, Response<Usages> response) {
                    if (response != null) {
                        okhttp3.Response networkResponse = null;
                        // networkResponse() is null when OkHttp answered entirely from its cache,
                        // so networkResponse tells a real network round trip apart from a cached reply.
                        if (response.raw() != null && response.raw().networkResponse() != null) {
                            networkResponse = response.raw().networkResponse();
                        }
                        // 304 : rien à enregistrer
                        if (networkResponse != null && networkResponse.code() == 304) {
                        } else {
                            // A 200 answered from the cache has no networkResponse, so only a body
                            // that really came from the network is stored.
                            if (response.code() == 200 && networkResponse != null) {
                                SettingsStore.getInstance(getContext()).put("usages.json", response.body());
                            }
                        }
                    }

                }

                // Failures are ignored and post no event.
                @Override
                public void onFailure(Call<Usages> call, Throwable throwable) {
                }
            });
        }
    }

    @Subscribe
    public void onLocationResultEvent(LocationResultEvent pLocationResultEvent) {

        switch (pLocationResultEvent.state) {

            case USER_LOCATED:
                // Dans le cas où l'utilisateur est localisé, et que l'on peut donc obtenir son GPS,
                // on peut lancer la consultation de l'état des services

                if (LocationService.getInstance(getContext()).getUserLocation() != null) {
                    // Coordinates are sent as decimal strings from String.valueOf, and the current
                    // statusText goes along to the result event.
                    refreshServicesStatus(String.valueOf(LocationService.getInstance(getContext()).getUserLocation().getLocationCapture().getLatitude()),
                            String.valueOf(LocationService.getInstance(getContext()).getUserLocation().getLocationCapture().getLongitude()),
                            getStatusText());
                }

                break;

            case UNKNOWN:
            case FORBIDDEN:
                // On supprime la liste des status
                clearServiceStatuses();
                BusProvider.post(new ServicesStatusResultEvent(ServicesStatusResultEvent.State.SERVICE_STATUS_ERROR, getStatusText()));
                break;
        }
    }

    @Subscribe
    public void onMicroSpeedTestResultEvent(MicroSpeedTestResultEvent pSpeedTestResultEvent) {
        // Events with a null state are ignored, and states not listed do nothing.
        if (pSpeedTestResultEvent != null && pSpeedTestResultEvent.state != null) {
            switch (pSpeedTestResultEvent.state) {
                case TEST_FINISH:
                    // The ping is passed to computeQuality as the middle measurement, and the
                    // other two are passed as 0.
                    int lRate = MicroSpeedTest.getInstance(getContext()).getPing();

                    for (Usage usage : getVisibleUsages()) {
                        // Usages with the ids "APPELS" and "SMS", in any case, keep their quality.
                        // getNetworkWeather() is non-null here because getVisibleUsages only keeps
                        // usages that have one.
                        if (!"APPELS".equalsIgnoreCase(usage.getId()) && !"SMS".equalsIgnoreCase(usage.getId())) {
                            Quality lQuality = UsageRepository.getInstance(getContext()).computeQuality(usage.getNetworkWeather().getGoodCriterias(), usage.getNetworkWeather().getMediumCriterias(),
                                    0L, lRate, 0L);
                            usage.getNetworkWeather().setQuality(lQuality);
                        }
                    }
                    // USAGES_UPDATED is posted even when no visible usage was re-rated.
                    BusProvider.post(new UsageResultEvent(UsageResultEvent.State.USAGES_UPDATED));
                    break;
                case TEST_DELAYED:
                    BusProvider.post(new UsageResultEvent(UsageResultEvent.State.USAGES_NON_UPDATED));
                    break;
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onVoiceResultEvent(VoiceResultEvent pVoiceResultEvent) {
        VoiceResultEvent.State lState = VoiceResultEvent.State.UNKNOWN;
        throw null;
    }

    public final void refreshServicesStatus(String pUserLatitude, String pUserLongitude, String pStatusText) {
        MRNetworkInfo lNetInfos = NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo();
        // With no network info or no active network type, nothing is requested and no event is
        // posted.
        if (lNetInfos != null && lNetInfos.getActiveNetworkType() != null) {
            // A new client and Retrofit instance are built on every call, using the device id and
            // the session id from httpConfig.
            OkHttpClient client = HttpClientFactory.createHttpClientBuilder(getContext(),
                DeviceIdHelper.getInstance(getContext()).getDeviceId(),
                httpConfig.getSessionId()
            ).build();

            // Récupération de la liste des services Status
            Retrofit lRetrofit = HttpClientFactory.createRetrofitBuilder(getContext())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ServiceStatusApi api = lRetrofit.create(ServiceStatusApi.class);
            fetchServicesStatus(api, pUserLatitude, pUserLongitude, pStatusText);
        }
    }

    public void refreshUsages() {
        // Retries the config lookup that the constructor may have missed; if it still fails, no
        // request is made.
        if (httpConfig == null) {
            try {
                httpConfig = ServiceHolder.getInstance().getAppInfo();
                context = httpConfig.getContext();
            } catch (NullPointerException e) {
                return;
            }
        }
        OkHttpClient client = HttpClientFactory.createHttpClientBuilder(getContext(),
            DeviceIdHelper.getInstance(getContext()).getDeviceId(),
            httpConfig.getSessionId()
        ).build();
        Retrofit lRetrofit = HttpClientFactory.createRetrofitBuilder(getContext())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        UsagesApi api = lRetrofit.create(UsagesApi.class);
        fetchUsages(api);
    }

    public final String getBearerLabel(MRMobileInfo.MobileType mobileType) {
        String currentMobileInfoTxt;
        // Switching on a null type throws NullPointerException, which is why findBearerStatus
        // checks for null first. Any unlisted type falls to "2G" through default, and MOBILE_3G,
        // MOBILE_3GP and MOBILE_HP all give "3G".
        switch (mobileType) {
            default:
                currentMobileInfoTxt = "2G";
                break;
            case MOBILE_3G:
            case MOBILE_3GP:
            case MOBILE_HP:
                currentMobileInfoTxt = "3G";
                break;
            case MOBILE_4G:
                currentMobileInfoTxt = "4G";
                break;
            case MOBILE_5G:
                currentMobileInfoTxt = "5G";
                break;
        }
        return currentMobileInfoTxt;
    }

    @SuppressWarnings("WeakerAccess")
    public String getStatusText() {
        // Echoed in every ServicesStatusResultEvent posted from location events.
        return statusText;
    }

    public void setStatusText(String pStatusText) {
        statusText = pStatusText;
    }

    @SuppressWarnings("unused")
    public long getServicesStatusTime() {
        return servicesStatusTime;
    }

    public List<ServiceStatus> getServiceStatuses() {
        return serviceStatuses;
    }

    public final void clearServiceStatuses() {
        // Returns the list to the unknown state, which findBearerStatus treats as no result.
        serviceStatuses = null;
    }
}
