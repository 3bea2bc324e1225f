/*
 * Drives an init and logout lifecycle through five state objects, starting in Idle. init and
 * logout wrap the host process in an event and pass it to setSession; the states' handlers then
 * act on the event or move the machine with transitionTo, or with transitionAndDispatch plus an
 * event. Init goes Idle, Initializing, Initialized. Logout runs in LogoutState: success of the
 * logout process raises a ShutDownEvent, its completion raises a FinalLogoutEvent, and the machine
 * then returns to Idle. Events that arrive mid-process are kept in pending fields and handed on
 * when the current process ends.
 */
package app.statemachine2;

import com.evdedex.infra.errors.ErrorCode;

import callbacks.LogoutCallback;
import completion.CompletionCallback;
import events.FinalLogoutEvent;
import events.InitEvent;
import events.LogoutEvent;
import events.ShutDownEvent;
import app.logging.Logger2;
import app.statemachine.MachineHost;
import app.statemachine.QueueHost;
import app.statemachine.StateMachine;

public class InfraStateMachine extends StateMachine {
    /**
     * Each machine has one instance of each state; they are inner classes, so each reaches this
     * machine through InfraStateMachine.this.
     */
    public final IdleState idleState = new IdleState("IdleState", "InfraStateMachine_Idle");
    public final InitializedState initializedState = new InitializedState("Initialized", "InfraStateMachine");
    public final InitializingState initializingState = new InitializingState("Initializing", "InfraStateMachine");
    public final ShuttingDownState shuttingDownState = new ShuttingDownState("ShuttingDown", "InfraStateMachine");
    public final LogoutState logoutState = new LogoutState("Logout", "InfraStateMachine");

    public InfraStateMachine() {
        super("InfraStateMachine");
        // IdleState.onInit moves to initializingState, so the first init starts from here.
        setState(idleState);
    }

    /**
     * Static accessors that the inner states use to pick a transition target.
     */
    public static InitializingState getInitializingState(InfraStateMachine machine) {
        return machine.initializingState;
    }

    public static LogoutState getLogoutState(InfraStateMachine machine) {
        return machine.logoutState;
    }

    public static InitializedState getInitializedState(InfraStateMachine machine) {
        return machine.initializedState;
    }

    public static IdleState getIdleState(InfraStateMachine machine) {
        return machine.idleState;
    }

    public void init(MachineHost initProcess) {
        // A null host is logged with an error code and dropped, and no event is raised.
        if (initProcess == null) {
            Logger2.instance.error("InfraStateMachine", ErrorCode.ERR_00000009, "getInitProcess() is null!! error!");
            return;
        }
        this.setSession(new InitEvent(initProcess));
    }

    public void logout(QueueHost logoutProcess) {
        if (logoutProcess == null) {
            Logger2.instance.error("InfraStateMachine", ErrorCode.ERR_0000000B, "logoutProcess is null!! error!");
            return;
        }
        this.setSession(new LogoutEvent(logoutProcess));
    }

    public boolean isInitialized() {
        // Compares against this machine's own initializedState instance, so it is false while any
        // other state is current.
        return this.getState() != null && this.getState().equals(this.initializedState);
    }

    // Keeps a logout event that arrives while this state is busy
    public abstract class PendingLogoutState extends BaseState {
        /**
         * Set when a logout arrives while the subclass state is busy; onExit clears it so a stale
         * event cannot carry into a later visit to the state.
         */
        public LogoutEvent pendingLogout = null;

        public PendingLogoutState(String label, String name) {
            super(label, name);
        }

        @Override
        public void onInit(InitEvent initEvent) {
            // An init that arrives after a waiting logout is attached to that logout, so
            // LogoutState picks it up as the init to run once logout ends.
            LogoutEvent logoutEvent = this.pendingLogout;
            if (logoutEvent != null) {
                logoutEvent.setInitEvent(initEvent);
                Logger2.instance.debug(this.name, "Logout event waiting, init after logout is NOT null ");
            }
        }

        @Override
        public void onLogout(LogoutEvent logoutEvent) {
            this.pendingLogout = logoutEvent;
            // Clears any init already attached to the logout, so only inits arriving after this
            // logout are kept.
            logoutEvent.setInitEvent(null);
            Logger2.instance.debug(this.name, "Logout event waiting, init after logout is null ");
        }

        @Override
        public void onExit() {
            this.pendingLogout = null;
        }
    }

    public class LogoutState extends BaseState {
        /**
         * Non-null while a logout is running; a second LogoutEvent is ignored until onExit clears
         * this field.
         */
        public LogoutEvent logoutEvent;
        /**
         * The init to run after logout: taken from the logout event at start, and replaced by any
         * later InitEvent through onInit.
         */
        public InitEvent pendingInit = null;

        public LogoutState(String label, String name) {
            super(label, name);
        }

        @Override
        public void onExit() {
            super.onExit();
            this.pendingInit = null;
            this.logoutEvent = null;
        }

        @Override
        public void onLogout(LogoutEvent logoutEvent) {
            if (this.logoutEvent == null) {
                this.logoutEvent = logoutEvent;
                this.pendingInit = logoutEvent.getInitEvent();
                this.startLogout();
            } else {
                Logger2.instance.debug(this.name, "got logout event while processing logout.. ignoring event");
            }
        }

        @Override
        public void onShutDown(ShutDownEvent shutDownEvent) {
            Logger2.instance.debug(this.name, "shutDownForLogout...");
            // Defers the last step: a FinalLogoutEvent is raised only when the logout process
            // reports completion to this observer.
            final QueueHost queueHost = this.logoutEvent.getLogoutProcess();
            queueHost.addObserver(new CompletionCallback() {

                @Override
                public void onComplete() {
                    InfraStateMachine.this.setSession(new FinalLogoutEvent());
                }
            });
        }

        @Override
        public void onFinalLogout(FinalLogoutEvent finalLogoutEvent) {
            Logger2.instance.debug(this.name, "logout...");
            QueueHost queueHost = this.logoutEvent.getLogoutProcess();
            // The process is stopped before its delegate receives onLogoutSucceed.
            queueHost.stop();
            this.completeLogout(queueHost);
        }

        public final void proceedAfterLogout() {
            // With a waiting init, the machine goes to Idle and hands the init over, so
            // IdleState.onInit starts a fresh initialization; otherwise it rests in Idle.
            if (this.pendingInit != null) {
                InfraStateMachine.this.transitionAndDispatch(InfraStateMachine.getIdleState(InfraStateMachine.this), this.pendingInit);
            }
            else {
                InfraStateMachine.this.transitionTo(InfraStateMachine.getIdleState(InfraStateMachine.this));
            }
        }

        public final void startLogout() {
            Logger2 logger = Logger2.instance;
            logger.debug(this.name, "Stating logout process...");
            final QueueHost queueHost = this.logoutEvent.getLogoutProcess();
            try {
                // A logout that came from InitializedState is marked initialized and skips
                // start(); a logout that came from Idle starts the process first.
                if (!this.logoutEvent.isInitialized()) {
                    logger.debug(this.name, "initForLogout...");
                    queueHost.start();
                }
                logger.debug(this.name, "preLogout...");
                // Success raises a ShutDownEvent for onShutDown; failure, or an exception while
                // starting, ends in handleLogoutError.
                queueHost.addCallback(new LogoutCallback() {

                    @Override
                    public void onSuccess() {
                        InfraStateMachine.this.setSession(new ShutDownEvent());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Logger2.instance.warningWithThrowable(LogoutState.this.name, "error while preLogoutFailed: ", e);
                        LogoutState.this.handleLogoutError(e, queueHost);
                    }
                });
            }
            catch (Exception e) {
                Logger2.instance.warningWithThrowable(this.name, "error while logout: ", e);
                this.handleLogoutError(e, queueHost);
            }
        }

        /**
         * The failure and success paths both finish through proceedAfterLogout, so a waiting init
         * runs either way; only the delegate callback differs.
         */
        public final void handleLogoutError(Exception e, QueueHost queueHost) {
            queueHost.getDelegate().onLogoutFailed();
            this.proceedAfterLogout();
        }

        public final void completeLogout(QueueHost queueHost) {
            queueHost.getDelegate().onLogoutSucceed();
            this.proceedAfterLogout();
        }

        @Override
        public void onInit(InitEvent initEvent) {
            this.pendingInit = initEvent;
        }
    }

    /**
     * Holds a waiting logout (inherited) and a waiting init, and a new logout clears the init. On
     * FinalLogoutEvent the logout goes first, then the init, and Idle is the fallback.
     */
    public class ShuttingDownState extends PendingLogoutState {
        public InitEvent pendingInit = null;

        public ShuttingDownState(String label, String name) {
            super(label, name);
        }

        @Override
        public void onExit() {
            super.onExit();
            this.pendingInit = null;
        }

        @Override
        public void onFinalLogout(FinalLogoutEvent finalLogoutEvent) {
            Logger2 logger = Logger2.instance;
            logger.debug(this.name, "Shut down finished successfully! :) ");
            if (this.pendingLogout != null) {
                logger.debug(this.name, "Logout event waiting, logging out...");
                InfraStateMachine machine = InfraStateMachine.this;
                machine.transitionAndDispatch(InfraStateMachine.getLogoutState(machine), this.pendingLogout);
            } else if (this.pendingInit != null) {
                logger.debug(this.name, "Init event waiting, moving to initialized...");
                InfraStateMachine machine = InfraStateMachine.this;
                machine.transitionAndDispatch(InfraStateMachine.getInitializingState(machine), this.pendingInit);
            } else {
                InfraStateMachine machine = InfraStateMachine.this;
                machine.transitionTo(InfraStateMachine.getIdleState(machine));
            }
        }

        @Override
        public void onInit(InitEvent initEvent) {
            // super also attaches the init to any waiting logout, so the init is not lost if that
            // logout runs first.
            super.onInit(initEvent);
            Logger2.instance.debug(this.name, "got init event while processing Shutting Down...");
            this.pendingInit = initEvent;
        }

        @Override
        public void onLogout(LogoutEvent logoutEvent) {
            super.onLogout(logoutEvent);
            Logger2.instance.debug(this.name, "Got logout event while processing Shutting Down... removing init waiting event");
            this.pendingInit = null;
        }
    }

    public class InitializedState extends BaseState {
        public InitializedState(String label, String name) {
            super(label, name);
        }

        @Override
        public void onInit(InitEvent initEvent) {
            Logger2.instance.debug(this.name, "Initialized! calling onInitSucceed callback");
            // An init that arrives when already initialized reports success at once, without
            // restarting anything.
            initEvent.getInitProcess().getDelegate().onInitSucceed();
        }

        @Override
        public void onLogout(LogoutEvent logoutEvent) {
            // Marks the logout as coming from an initialized process, so startLogout skips
            // start().
            logoutEvent.setInitialized(true);
            InfraStateMachine machine = InfraStateMachine.this;
            machine.transitionAndDispatch(InfraStateMachine.getLogoutState(machine), logoutEvent);
        }
    }

    public class InitializingState extends PendingLogoutState {
        public InitializingState(String label, String name) {
            super(label, name);
        }

        @Override
        public void onInit(InitEvent initEvent) {
            MachineHost initProcess = initEvent.getInitProcess();
            try {
                // stop() runs before success is reported; if it throws, the delegate gets
                // onInitFailed and the machine falls back to Idle.
                initProcess.stop();
                Logger2.instance.debug(this.name, "Init finished Successfully! :) ");
                InfraStateMachine machine = InfraStateMachine.this;
                // The same init event goes on to InitializedState, whose onInit calls the
                // delegate's onInitSucceed.
                machine.transitionAndDispatch(InfraStateMachine.getInitializedState(machine), initEvent);
            }
            catch (Exception e) {
                Logger2.instance.errorWithThrowable(this.name, ErrorCode.ERR_0000000C, "Exception while visiting InitEvent: " + initEvent, e);
                initProcess.getDelegate().onInitFailed(e);
                InfraStateMachine machine = InfraStateMachine.this;
                machine.transitionTo(InfraStateMachine.getIdleState(machine));
            }
        }
    }

    /**
     * The starting point: an init goes to initializingState and a logout to logoutState, each with
     * the event that triggered it.
     */
    public class IdleState extends BaseState {
        public IdleState(String label, String name) {
            super(label, name);
        }

        @Override
        public void onInit(InitEvent initEvent) {
            InfraStateMachine machine = InfraStateMachine.this;
            machine.transitionAndDispatch(InfraStateMachine.getInitializingState(machine), initEvent);
        }

        @Override
        public void onLogout(LogoutEvent logoutEvent) {
            InfraStateMachine machine = InfraStateMachine.this;
            machine.transitionAndDispatch(InfraStateMachine.getLogoutState(machine), logoutEvent);
        }
    }

}
