/*
 * Bound service that runs a web or video measurement step inside an overlay window and relays the
 * step's results to registered clients by Messenger. onBind reads the service type from the intent
 * extras, gets the WindowManager, adds the matching overlay view and returns the messenger's
 * binder. A client then sends code 1 with its replyTo messenger and a step config. The handler
 * registers the client and starts the step in the view added earlier, with this service as the
 * listener. onFinish and onProgressStep send codes 200 and 300 to every registered client, and
 * onDestroy removes the views.
 */
package com.v3d.zalveren.internal.scenario.overlay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.configuration.model.scenario.step.BaseStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VideoStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.WebStepConfig;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.part.KpiPart;

import java.util.ArrayList;
import java.util.List;

import app.log.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.videoquality.YouTubeVideoTest;

import app.web.WebStepExecutor2;

import app.youtube.YoutubePlayerView;

public class OverlayStepService extends Service implements OverlayEventDispatcher.OverlayStepListener {
    public YoutubePlayerView videoView;
    public WebView webView;
    /**
     * Reply messengers of registered clients. Each result is sent to all of them, so a messenger
     * registered twice gets it twice.
     */
    public List<Messenger> clients = new ArrayList<>();
    /**
     * Set in onBind from the extras. While it is null, clients can still register but no step
     * starts.
     */
    public EQService serviceType = null;
    /**
     * This service itself, passed to step executors so their results reach onFinish and
     * onProgressStep.
     */
    public final OverlayEventDispatcher.OverlayStepListener listener = this;
    public WindowManager windowManager = null;
    public Point size = new Point();
    /**
     * MessageHandler uses Handler's no-argument constructor, so it runs on the looper of the
     * thread that creates the service.
     */
    public final Messenger messenger = new Messenger(new MessageHandler());

    @Override // com.v3d.zalveren.internal.scenario.overlay.OverlayEventDispatcher.OverlayStepListener
    public void onFinish(KpiPart kpiPart) {
        LogHelper.info("OVERLAY-SERVICE", "onFinish(" + kpiPart + ") / (" + this.clients + ")");
        for (Messenger messenger : this.clients) {
            // A new Message is obtained for each client because a Message that has been sent must
            // not be sent again.
            Message message = Message.obtain((Handler) null, 200, kpiPart);
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                LogHelper.error("OVERLAY-SERVICE", e.getMessage());
            }
        }
    }

    @Override // com.v3d.zalveren.internal.scenario.overlay.OverlayEventDispatcher.OverlayStepListener
    public void onProgressStep(int progress, int stepProgress, EQRawDataBase rawData) {
        LogHelper.info("OVERLAY-SERVICE", "onProgressStep [Progress = " + progress + ", step Progress = " + stepProgress + "] / (" + this.clients + ")");
        for (Messenger messenger : this.clients) {
            // arg1 and arg2 carry the overall and step progress, in the slots that
            // OverlayEventDispatcher unpacks.
            Message message = Message.obtain((Handler) null, 300, progress, stepProgress, rawData);
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                LogHelper.error("OVERLAY-SERVICE", e.getMessage());
            }
        }
    }

    public class MessageHandler extends Handler {
        public MessageHandler() {
        }

        // what 1 registers a client and starts the given step, what 2 unregisters a client
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            int what = message.what;
            if (what != 1) {
                if (what != 2) {
                    super.handleMessage(message);
                } else {
                    // Removes the first entry equal to replyTo; an unknown messenger leaves the
                    // list unchanged.
                    OverlayStepService.this.clients.remove(message.replyTo);
                }
            } else {
                // The client is added before the step starts, so even the first result reaches it.
                // obj must be a BaseStepConfig.
                OverlayStepService.this.clients.add(message.replyTo);
                if (OverlayStepService.this.serviceType != null) {
                    switch (OverlayStepService.this.serviceType) {
                        case VIDEO_STREAMING:
                            // startVideo and startWeb run the step only when the config has the
                            // matching subclass, so a config of the wrong kind is ignored without
                            // a message.
                            OverlayStepService.this.startVideo((BaseStepConfig) message.obj);
                            break;
                        case WEB:
                            OverlayStepService.this.startWeb((BaseStepConfig) message.obj);
                            break;
                        default:
                            LogHelper.warn("OVERLAY-SERVICE", "Service: " + OverlayStepService.this.serviceType + " is not available for overlay service, can't be start");
                            break;
                    }
                }
            }
        }
    }

    public final void updateScreenSize() {
        // Fills size with the default display's dimensions. windowManager must already be set, as
        // onBind does before calling this.
        this.windowManager.getDefaultDisplay().getSize(this.size);
    }

    public final void addWebView() {
        int windowType;
        // From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_SYSTEM_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        // A full-screen window that does not take focus and uses a translucent pixel format,
        // placed at top|start.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // On API 28 and later, gives this process its own WebView data directory, with the
                // process id as suffix. The call throws IllegalStateException once WebView is
                // already in use in the process, and that case is only logged.
                WebView.setDataDirectorySuffix(String.valueOf(android.os.Process.myPid()));
            } catch (IllegalStateException e) {
                LogHelper.verbose("OVERLAY-SERVICE", "Can't set data directory suffix: WebView already initialized");
            }
        }
        this.webView = new WebView(this);
        this.webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.webView.setVisibility(View.INVISIBLE);
        this.windowManager.addView(this.webView, layoutParams);
    }

    public final void addVideoView() {
        int windowType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // The window is 1 by 1 pixel at x 0, y 10, so the player runs while hardly visible.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = 0;
        layoutParams.y = 10;
        layoutParams.width = 1;
        layoutParams.height = 1;
        this.videoView = new YoutubePlayerView(this);
        this.videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        JSONObject playerVars = new JSONObject();
        try {
            playerVars.put("controls", 0);
            playerVars.put("playsinline", 0);
            playerVars.put("autohide", 1);
            playerVars.put("showinfo", 0);
            playerVars.put("modestbranding", 1);
            playerVars.put("rel", 0);
            playerVars.put("enablejsapi", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.windowManager.addView(this.videoView, layoutParams);
    }

    public final void startWeb(BaseStepConfig baseStepConfig) {
        if (baseStepConfig instanceof WebStepConfig) {
            // webView is the view that addWebView created in onBind, and the executor reports back
            // through listener.
            new WebStepExecutor2(this.webView, (WebStepConfig) baseStepConfig, this.listener).startLoad();
        }
    }

    public final void startVideo(BaseStepConfig baseStepConfig) {
        YoutubePlayerView youtubePlayerView;
        // Skips when the config is not a VideoStepConfig or when no video view was added.
        if ((baseStepConfig instanceof VideoStepConfig) && (youtubePlayerView = this.videoView) != null) {
            new YouTubeVideoTest(youtubePlayerView, (VideoStepConfig) baseStepConfig, this.listener).launchTest(true);
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        // Only views that were added are removed. The web view is also destroyed, while the video
        // view is only removed.
        WebView addedWebView = this.webView;
        if (addedWebView != null) {
            this.windowManager.removeView(addedWebView);
            addedWebView.destroy();
        }
        YoutubePlayerView youtubePlayerView = this.videoView;
        if (youtubePlayerView != null) {
            this.windowManager.removeView(youtubePlayerView);
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            // The EQService stored under SERVICE_KEY-BINDER decides which overlay view is added
            // and which steps the handler can start.
            this.serviceType = (EQService) extras.get("SERVICE_KEY-BINDER");
        }
        LogHelper.verbose("OVERLAY-SERVICE", "Service: " + this.serviceType);
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        updateScreenSize();
        EQService service = this.serviceType;
        if (service != null) {
            switch (service) {
                case VIDEO_STREAMING:
                    addVideoView();
                    break;
                case WEB:
                    addWebView();
                    break;
                default:
                    LogHelper.warn("OVERLAY-SERVICE", "Service: " + this.serviceType + " is not available for overlay service");
                    break;
            }
        }
        // Clients reach the service only through this messenger, whose handler is MessageHandler.
        return this.messenger.getBinder();
    }
}
