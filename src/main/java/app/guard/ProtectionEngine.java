/*
 * Keeps one active protection rule out of the three it creates, and turns rule events into
 * broadcasts and KPI filter updates. start must run first: it builds the rules, orders them by
 * getTimeout with the highest first, and in FULL kernel mode may make the first rule whose start
 * returns 0 active. Rules then report through onAlert and onProtectionChanged, where a raise (255)
 * stops every lower-priority rule and any other action searches again for a rule that activates on
 * config change. Every walk over the rules uses a copy of the list, and stop tears everything down
 * so start can run again.
 */
package app.guard;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.kernel.KernelMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import anonymous.AnonymousConfig;
import app.binder.BroadcastSender;
import app.config3.ChangeListener;
import app.config5.SdkConfig;
import app.guard2.AbstractRule;
import app.guard2.BatteryProtectionRule;
import app.guard2.RestartTimeout;
import app.guard2.RoamingRule;
import app.guard2.SchedulingRule;
import app.kpi.filter.KpiProviderFilter;
import app.log.LogHelper;
import app.net2.ExtrasBuilder;
import app.settings.ServiceSettings;

/**
 * Handles the protection rules (roaming, scheduling, battery protection) and broadcasts their status changes.
 */
public class ProtectionEngine implements ProtectionListener {

    public final Context context;

    /**
     * Filled once by initRules and kept sorted with the highest getTimeout first; emptied by stop.
     */
    public final List<AbstractRule> rules = new ArrayList<>(3);
    /**
     * Receives a new KPI filter on each protection change; an IOException it throws is only
     * logged.
     */
    public final ChangeListener responder;

    public final RestartTimeout guardConfig;
    public final SdkConfig settings;

    public final Looper looper;

    public final BroadcastSender broadcaster;
    /**
     * Rule whose protection currently applies, or null; written by start, by the protection
     * callbacks and by the config-change search, and cleared by stop.
     */
    public AbstractRule activeRule;

    /**
     * Only stores its collaborators; no rule exists until start is called.
     */
    public ProtectionEngine(final Context context, final SdkConfig settings, final RestartTimeout guardConfig, final ChangeListener responder, final BroadcastSender broadcaster, final Looper looper) {

        this.context = context;
        this.settings = settings;
        this.guardConfig = guardConfig;
        this.responder = responder;
        this.broadcaster = broadcaster;
        this.looper = looper;

    }

    @Override
    public void onProtectionChanged(AbstractRule rule, int action) {

        LogHelper.debug("ACME-EQ-GUARD-ENGINE", "onProtectionChanged : service = " + rule.getName() + " , action : " + action);

        // Set before the enable or disable step, which may replace it: enableLowerPriorityRules
        // overwrites it with the rule found on config change, or with null.
        this.activeRule = rule;

        // 255 means the rule raised its protection, so rules below it are stopped; any other
        // action lets the rules re-check themselves against the config.
        if (action == 255) {
            disableLowerPriorityRules(rule);
        } else {
            enableLowerPriorityRules(rule);
        }

        alertProtectionChanged(rule, action);

        final KpiProviderFilter filter;
        // Built from activeRule as the steps above left it, not necessarily the rule passed in;
        // only an active rule in state 0 narrows the filter to its id, otherwise the filter uses
        // -1.
        if ((activeRule != null) && (activeRule.getState() == 0)) {
            filter = new KpiProviderFilter(activeRule.getId());
        } else {
            filter = new KpiProviderFilter(-1);
        }

        // A config change failure is logged, and the state change still takes effect.
        try {
            responder.onConfigChange(filter);
        } catch (IOException e) {
            LogHelper.warn("ACME-EQ-GUARD-ENGINE", "Failed to apply KPI filter on protection change : " + e);
        }
    }

    @Override
    public boolean onAlert(AbstractRule rule, int alert) {

        LogHelper.debug("ACME-EQ-GUARD-ENGINE", "onAlert : service = " + rule.getName() + " , action : " + alert);

        // Only the battery protection rule, id 1001, can get false: when it raises (255) while
        // battery protection is off in settings, the level-reached action is broadcast and false
        // returned; all other cases return true.
        switch (rule.getId()) {
            case 1001:
                if ((alert == 255) && !settings.isBatteryProtection()) {
                    broadcaster.sendAction(context, "com.v3d.equalone.ACTION_BATTERY_PROTECTION_LEVEL_REACHED");
                    return false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Get the level id of the active rule
     */
    public int getActiveLevel() {

        if (activeRule != null) {

            return activeRule.getId();

        }

        // Returned as the level when no rule is active.
        return 999;

    }

    /**
     * Initializes the rules and returns the KPI filter of the rule active at start, if any.
     */
    public KpiProviderFilter start(ServiceSettings params, KernelMode mode, final boolean startActiveRule) {

        // Throws IllegalStateException when rules already exist, so start cannot run twice without
        // stop in between.
        initRules(params);

        // Outside FULL mode, or when startActiveRule is false, rules are still created but none is
        // started, and the filter uses -1.
        if (mode == KernelMode.FULL) {

            if (!startActiveRule) {
                return new KpiProviderFilter(-1);
            }

            // Starts rules in priority order and stops at the first whose start returns 0; rules
            // after it are not started.
            final AbstractRule rule = findActivatedRule();

            if (rule != null) {

                activeRule = rule;
                return new KpiProviderFilter(rule.getId());

            }

        }

        return new KpiProviderFilter(-1);

    }


    /**
     * Linear search over a copy; returns the first match, or null when no rule has the id, which
     * is also the result before start and after stop.
     */
    public AbstractRule findRuleById(int id) {

        final List<AbstractRule> currentRules = new ArrayList<>(rules);
        for (AbstractRule rule : currentRules) {

            if (rule.getId() == id) {
                return rule;
            }
        }
        return null;

    }

    private void initRules(ServiceSettings params) {
        if (rules.size() > 0) {
            throw new IllegalStateException("Try to init rules but they are already initialized");
        }

        // The roaming rule gets the anonymisation settings read from SdkConfig at this moment.
        rules.add(new RoamingRule(context, this, params.getRoaming(), new AnonymousConfig(settings.isAnonymous(), settings.getNonAnonymizedFields())));
        rules.add(new SchedulingRule(context, this, params.getScheduling()));
        rules.add(new BatteryProtectionRule(context, this, params.getBatteryProtection(), looper, guardConfig));

        // highest priority first
        Collections.sort(rules, new Comparator<AbstractRule>() {
            @Override
            public int compare(AbstractRule lhs, AbstractRule rhs) {
                // Sorts by getTimeout, descending: for lhs 9 and rhs 5 it returns -1, so 9 comes
                // first; equal values keep insertion order because Collections.sort is stable.
                return rhs.getTimeout() < lhs.getTimeout() ? -1 : (rhs.getTimeout() > lhs.getTimeout()) ? 1 : 0;
            }

        });
    }

    private void disableLowerPriorityRules(AbstractRule rule) {

        LogHelper.debug("ACME-EQ-GUARD-ENGINE", "disable Rules With priority lower than : " + rule.getTimeout());

        final List<AbstractRule> currentRules = new ArrayList<>(rules);
        for (AbstractRule otherRule : currentRules) {

            // Only a strictly lower getTimeout counts, so the rule itself and rules of equal
            // priority keep running; each stopped rule is first broadcast as lowered (266).
            if (otherRule.getTimeout() < rule.getTimeout()) {
                LogHelper.info("ACME-EQ-GUARD-ENGINE", "Stop Rule : " + otherRule.getClass() + " with priority : " + otherRule.getTimeout());
                alertProtectionChanged(otherRule, 266);
                otherRule.stop();
            }
        }
    }

    private void enableLowerPriorityRules(AbstractRule rule) {

        LogHelper.debug("ACME-EQ-GUARD-ENGINE", "enable Rules With priority lower than : " + rule.getTimeout());
        // Asks the rules in priority order whether they activate on the config change; the first
        // that does becomes active and stops the rules below it.
        final AbstractRule configRule = findConfigActivatedRule();
        // When no rule takes over, the rule that lowered its protection is broadcast as off (266).
        if (configRule == null) {
            alertProtectionChanged(rule, 266);
        }

        // Replaces the activeRule set by onProtectionChanged, leaving null when no rule took over.
        activeRule = configRule;

    }

    public boolean isIdle() {

        // True only when no rule reports it should activate, which also holds for an empty list.
        final List<AbstractRule> currentRules = new ArrayList<>(rules);
        for (AbstractRule rule : currentRules) {

            if (rule.shouldActivate()) {   // if at least one should be activated
                return false;
            }
        }

        return true;

    }

    public void stop() {

        final List<AbstractRule> currentRules = new ArrayList<>(rules);
        for (AbstractRule rule : currentRules) {

            rule.stop();
        }

        // Cleared after every rule is stopped so that start can build the rules again.
        rules.clear();

        // The rule that was active gets one lowered (266) broadcast, after all rules have stopped.
        if (activeRule != null) {
            alertProtectionChanged(activeRule, 266);
            activeRule = null;
        }
    }

    private void alertProtectionChanged(AbstractRule rule, int level) {

        LogHelper.warn("ACME-EQ-GUARD-ENGINE", "alertProtectionChanged : service = " + rule.getName() + " , action = " + level);

        // Only ids 1001, 1002 and 1003 lead to a broadcast, other ids are only logged;
        // EXTRA_ACTIVATED is true only for level 255, and 1002 and 1003 share one action told
        // apart by EXTRA_EVENT.
        switch (rule.getId()) {
            case 1001:
                broadcaster.sendBroadcast(context, "com.v3d.equalone.ACTION_BATTERY_PROTECTION_STATUS_CHANGED",
                        new ExtrasBuilder()
                                .putBoolean("com.v3d.vallelix.equalone.EXTRA_ACTIVATED", level == 255)
                                .build());
                break;
            case 1002:
                broadcaster.sendBroadcast(context, "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED",
                        new ExtrasBuilder()
                                .putBoolean("com.v3d.vallelix.equalone.EXTRA_ACTIVATED", level == 255)
                                .putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "ROAMING")
                                .build());
                break;
            case 1003:
                broadcaster.sendBroadcast(context, "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED",
                        new ExtrasBuilder()
                                .putBoolean("com.v3d.vallelix.equalone.EXTRA_ACTIVATED", level == 255)
                                .putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "MONITORING_PERIOD")
                                .build());
                break;
            default:
                break;
        }

    }

    private AbstractRule findConfigActivatedRule() {

        final List<AbstractRule> currentRules = new ArrayList<>(rules);
        for (AbstractRule rule : currentRules) {

            // alertConfigChange is called on each rule in priority order until one returns 0;
            // later rules are not asked, and the winner stops the rules below it before becoming
            // active.
            if (rule.alertConfigChange() == 0) {

                LogHelper.info("ACME-EQ-GUARD-ENGINE", "Rule activated on config change : " + rule.getClass());

                disableLowerPriorityRules(rule);
                activeRule = rule;
                return rule;
            }
        }

        return null;
    }

    private AbstractRule findActivatedRule() {

        final List<AbstractRule> currentRules = new ArrayList<>(rules);
        for (AbstractRule rule : currentRules) {

            // Unlike the config-change search, lower-priority rules are not stopped here.
            if (rule.start() == 0) {

                LogHelper.info("ACME-EQ-GUARD-ENGINE", "Rule activated on config change : " + rule.getClass());
                activeRule = rule;
                return rule;
            }
        }
        return null;
    }

}
