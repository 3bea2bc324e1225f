/*
 * Bridges a remote data-manager interface onto a local listener service. Eight boolean queries
 * pass an id to the service. Eight register and unregister pairs attach local ChangeListener
 * wrappers that call onNewData on the remote listener. Each pair owns one field, and whether that
 * field is null decides whether register installs anything and whether unregister removes
 * anything. The service is looked up lazily and then cached in userInterfaceManager. clearAll
 * drops every listener through the service and then resets all eight fields, so registration can
 * start again.
 */
package app.zalveren.binders;

import android.os.RemoteException;

import app.agent2.ListenerService;
import app.binder.AbstractProxy;
import app.cube.Cube.ChangeListener;
import app.kernel.KernelApi;
import userinterfacedata.OnNewDataListener;
import userinterfacedata.UserInterfaceDataManagerApi;

/**
 * Binder for the user interface data manager. Each listener slot holds at most
 * one local listener that forwards change notifications to the remote callback.
 */
public class UserInterfaceStub extends AbstractProxy {
    /**
     * These fields are public and are read and written from the stub below; each one is non-null
     * only between a register that installed a wrapper and the matching unregister or clearAll.
     * Pairings: dataListener goes with application volume, viewListener with WiFi volume,
     * alertListener with alert and errorListener with battery.
     */
    public ChangeListener dataListener;
    public ChangeListener viewListener;
    public ChangeListener alertListener;
    public ChangeListener errorListener;
    /**
     * sessionListener is paired with the no-coverage methods, stateListener with roaming volume,
     * pageListener with call duration and updateListener with status; changing one pairing means
     * changing both its register and its unregister call.
     */
    public ChangeListener sessionListener;
    public ChangeListener stateListener;
    public ChangeListener pageListener;
    public ChangeListener updateListener;
    /**
     * Cache for the listener service; it stays null until getUserInterfaceManager first finds the
     * service.
     */
    public ListenerService userInterfaceManager;

    public final ListenerService getUserInterfaceManager() {
        // If the kernel lookup returns null, the field stays null, so the lookup is tried again on
        // the next call rather than being cached as absent.
        if (this.userInterfaceManager == null) {
            // The cast fails with ClassCastException if the object registered under
            // user_interface_data_manager is not a ListenerService.
            this.userInterfaceManager = (ListenerService) KernelApi.getManager("user_interface_data_manager");
        }
        return this.userInterfaceManager;
    }

    @Override
    public Object createBinder() {
        // Returns the stub assigned in the constructor.
        return this.binder;
    }

    public UserInterfaceStub() {
        this.binder = new UserInterfaceDataManagerApi.Stub() {
            @Override
            public void clearAll() {
                // The service drops its listeners first, and the field reset that follows keeps
                // the slots in step with that.
                UserInterfaceStub.this.getUserInterfaceManager().clearListeners();
                // The slots are emptied too, so the next register call can install a new listener.
                UserInterfaceStub.this.dataListener = UserInterfaceStub.this.viewListener = UserInterfaceStub.this.alertListener = UserInterfaceStub.this.errorListener = null;
                UserInterfaceStub.this.sessionListener = UserInterfaceStub.this.stateListener = UserInterfaceStub.this.pageListener = UserInterfaceStub.this.updateListener = null;
            }

            @Override
            public boolean isEmpty(long id) {
                // Each query passes the id to a service check with a different name: here isEmpty
                // returns isAlertEnabled(id) unchanged, and the seven queries below have the same
                // one-call form.
                return UserInterfaceStub.this.getUserInterfaceManager().isAlertEnabled(id);
            }

            @Override
            public boolean isExpired(long id) {
                // isExpired returns isApplicationVolumeEnabled(id) as is.
                return UserInterfaceStub.this.getUserInterfaceManager().isApplicationVolumeEnabled(id);
            }

            @Override
            public boolean isInCache(long id) {
                return UserInterfaceStub.this.getUserInterfaceManager().isBatteryEnabled(id);
            }

            @Override
            public boolean isLocked(long id) {
                return UserInterfaceStub.this.getUserInterfaceManager().isCallDurationEnabled(id);
            }

            @Override
            public boolean isPinned(long id) {
                return UserInterfaceStub.this.getUserInterfaceManager().isNoCoverageEnabled(id);
            }

            @Override
            public boolean isReady(long id) {
                return UserInterfaceStub.this.getUserInterfaceManager().isRoamingVolumeEnabled(id);
            }

            @Override
            public boolean isStale(long id) {
                return UserInterfaceStub.this.getUserInterfaceManager().isStatusEnabled(id);
            }

            @Override
            public boolean isVisible(long id) {
                return UserInterfaceStub.this.getUserInterfaceManager().isWifiVolumeEnabled(id);
            }

            @Override
            public void unregisterUpdateListener(OnNewDataListener onNewDataListener) {
                // Every unregister method ignores its argument and removes whatever wrapper is in
                // the slot, so a caller that passes a different listener from the one it
                // registered still detaches the registered one; an empty slot makes the call do
                // nothing.
                if (UserInterfaceStub.this.updateListener != null) {
                    UserInterfaceStub.this.getUserInterfaceManager().removeStatusListener(UserInterfaceStub.this.updateListener);
                    // Cleared after removal so that a later registerUpdateListener installs a new
                    // wrapper instead of being skipped.
                    UserInterfaceStub.this.updateListener = null;
                }
            }

            @Override
            public void unregisterStateListener(OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.stateListener != null) {
                    UserInterfaceStub.this.getUserInterfaceManager().removeRoamingVolumeListener(UserInterfaceStub.this.stateListener);
                    UserInterfaceStub.this.stateListener = null;
                }
            }

            @Override
            public void unregisterDataListener(OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.dataListener != null) {
                    UserInterfaceStub.this.getUserInterfaceManager().removeApplicationVolumeListener(UserInterfaceStub.this.dataListener);
                    UserInterfaceStub.this.dataListener = null;
                }
            }

            @Override
            public void registerPageListener(final OnNewDataListener onNewDataListener) {
                // Register acts only on an empty slot. For example, registerPageListener(A)
                // installs a wrapper for A; registerPageListener(B) then finds pageListener set
                // and does nothing, so A keeps receiving onNewData and B receives nothing until an
                // unregister or clearAll.
                if (UserInterfaceStub.this.pageListener == null) {
                    // The wrapper captures the remote listener, which is why unregister later
                    // removes the slot's wrapper rather than anything tied to its own argument.
                    UserInterfaceStub.this.pageListener = new ChangeListener() {
                        @Override
                        public void onChanged() {
                            try {
                                onNewDataListener.onNewData();
                            } catch (RemoteException e) {
                                // A failed remote delivery is printed and swallowed, so the
                                // wrapper stays attached and later changes still try the same
                                // remote listener.
                                e.printStackTrace();
                            }
                        }
                    };
                    // The field is set before addCallDurationListener runs, so the slot already
                    // reads as occupied by the time the service holds the wrapper.
                    UserInterfaceStub.this.getUserInterfaceManager().addCallDurationListener(UserInterfaceStub.this.pageListener);
                }
            }

            @Override
            public void registerSessionListener(final OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.sessionListener == null) {
                    UserInterfaceStub.this.sessionListener = new ChangeListener() {
                        @Override
                        public void onChanged() {
                            try {
                                onNewDataListener.onNewData();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Added with addNoCoverageListener, which unregisterSessionListener undoes
                    // with removeNoCoverageListener.
                    UserInterfaceStub.this.getUserInterfaceManager().addNoCoverageListener(UserInterfaceStub.this.sessionListener);
                }
            }

            @Override
            public void registerStateListener(final OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.stateListener == null) {
                    UserInterfaceStub.this.stateListener = new ChangeListener() {
                        @Override
                        public void onChanged() {
                            try {
                                onNewDataListener.onNewData();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // The roaming-volume add here is undone by removeRoamingVolumeListener in
                    // unregisterStateListener; the two calls must stay paired, or the wrapper
                    // would remain on the service after the field is cleared.
                    UserInterfaceStub.this.getUserInterfaceManager().addRoamingVolumeListener(UserInterfaceStub.this.stateListener);
                }
            }

            @Override
            public void unregisterSessionListener(OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.sessionListener != null) {
                    UserInterfaceStub.this.getUserInterfaceManager().removeNoCoverageListener(UserInterfaceStub.this.sessionListener);
                    // Reset so that the session slot can be filled again.
                    UserInterfaceStub.this.sessionListener = null;
                }
            }

            @Override
            public void registerViewListener(final OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.viewListener == null) {
                    UserInterfaceStub.this.viewListener = new ChangeListener() {
                        @Override
                        public void onChanged() {
                            try {
                                onNewDataListener.onNewData();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    UserInterfaceStub.this.getUserInterfaceManager().addWifiVolumeListener(UserInterfaceStub.this.viewListener);
                }
            }

            @Override
            public void registerAlertListener(final OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.alertListener == null) {
                    UserInterfaceStub.this.alertListener = new ChangeListener() {
                        @Override
                        public void onChanged() {
                            try {
                                onNewDataListener.onNewData();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    UserInterfaceStub.this.getUserInterfaceManager().addAlertListener(UserInterfaceStub.this.alertListener);
                }
            }

            @Override
            public void registerDataListener(final OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.dataListener == null) {
                    UserInterfaceStub.this.dataListener = new ChangeListener() {
                        @Override
                        public void onChanged() {
                            try {
                                onNewDataListener.onNewData();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Same install-once pattern as registerPageListener, tied to the application
                    // volume listeners.
                    UserInterfaceStub.this.getUserInterfaceManager().addApplicationVolumeListener(UserInterfaceStub.this.dataListener);
                }
            }

            @Override
            public void registerErrorListener(final OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.errorListener == null) {
                    UserInterfaceStub.this.errorListener = new ChangeListener() {
                        @Override
                        public void onChanged() {
                            try {
                                onNewDataListener.onNewData();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    UserInterfaceStub.this.getUserInterfaceManager().addBatteryListener(UserInterfaceStub.this.errorListener);
                }
            }

            @Override
            public void unregisterPageListener(OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.pageListener != null) {
                    // Passes the exact wrapper instance that registerPageListener added.
                    UserInterfaceStub.this.getUserInterfaceManager().removeCallDurationListener(UserInterfaceStub.this.pageListener);
                    UserInterfaceStub.this.pageListener = null;
                }
            }

            @Override
            public void registerUpdateListener(final OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.updateListener == null) {
                    UserInterfaceStub.this.updateListener = new ChangeListener() {
                        @Override
                        public void onChanged() {
                            try {
                                onNewDataListener.onNewData();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Status changes reach the remote listener through this wrapper, and
                    // unregisterUpdateListener is the matching removal.
                    UserInterfaceStub.this.getUserInterfaceManager().addStatusListener(UserInterfaceStub.this.updateListener);
                }
            }

            @Override
            public void unregisterErrorListener(OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.errorListener != null) {
                    UserInterfaceStub.this.getUserInterfaceManager().removeBatteryListener(UserInterfaceStub.this.errorListener);
                    UserInterfaceStub.this.errorListener = null;
                }
            }

            @Override
            public void unregisterAlertListener(OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.alertListener != null) {
                    UserInterfaceStub.this.getUserInterfaceManager().removeAlertListener(UserInterfaceStub.this.alertListener);
                    UserInterfaceStub.this.alertListener = null;
                }
            }

            @Override
            public void unregisterViewListener(OnNewDataListener onNewDataListener) {
                if (UserInterfaceStub.this.viewListener != null) {
                    UserInterfaceStub.this.getUserInterfaceManager().removeWifiVolumeListener(UserInterfaceStub.this.viewListener);
                    // After this reset, the next registerViewListener call wraps whatever remote
                    // listener it is given, even one different from before.
                    UserInterfaceStub.this.viewListener = null;
                }
            }
        };
    }
}
