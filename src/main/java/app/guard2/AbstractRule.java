package app.guard2;

import android.content.Context;

import app.guard.ProtectionListener;
import app.settings.SettingsItem;

/**
 * Base class for protection rules that are driven by a settings item and report changes to a
 * listener.
 */
public abstract class AbstractRule <C extends SettingsItem> {


    // The application context
    public final Context context;

    // The listener to be alerted of protection start / stop
    public ProtectionListener listener;

    public final C settings;
    /**
     * Not set in this class; subclasses keep their own running flags.
     */
    public boolean started;


    public AbstractRule(Context context, ProtectionListener listener, C settings) {
        // Keeps the application context so the rule does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.settings = settings;
    }

    public C getSettings() {
        return this.settings;
    }

    /**
     * Get the application context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Start protection from rule
     */
    public abstract int start();

    /**
     * Re-evaluate the rule after a settings change
     */
    public abstract int alertConfigChange();

    /**
     * Stop protection from rule
     */
    public abstract void stop();

    /**
     * To know if rule should activate
     */
    public abstract boolean shouldActivate();

    /**
     * Id of this rule
     */
    public abstract int getId();

    /**
     * Timeout for this Rule
     */
    public abstract int getTimeout();

    /**
     * Display name of this rule
     */
    public abstract String getName();

    /**
     * Current activation state
     */
    public abstract int getState();
}
