/*
 * Exposes the kernel to remote clients through one CoreApi.Stub, built in the constructor and kept
 * in the inherited binder field, so createBinder returns that same stub on every call. The
 * registration methods wrap the client's remote callback in a local TestStateListener or
 * LicenseListener and hand it to KernelApi, so kernel events travel back across the binder. The
 * remaining methods forward straight to KernelApi and return its result.
 */
package app.binder;

import android.app.Notification;
import android.os.RemoteException;

import app.aidl.CoreApi;
import app.aidl.DqaIdListener;
import app.aidl.LifecycleCallbacks;
import app.kernel.KernelApi;
import callbacks.TestStateListener;
import license.agreement.LicenseListener;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.exception.ErrorParcel;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

public class CoreApiProxy extends AbstractProxy {

    public CoreApiProxy() {
        super();
        // Built once here; because BinderFactory caches this proxy per id, every client served by
        // that factory shares this stub.
        binder = new CoreApi.Stub() {
            @Override
            public void registerCallback(LifecycleCallbacks callback) {
                // Each kernel event is forwarded to the remote callback. A RemoteException, such
                // as one from a client process that has gone away, is caught and dropped, so it
                // never reaches the kernel code that fired the event.
                final TestStateListener testStateListener = new TestStateListener() {
                    @Override
                    public void onProgress(int progress) {
                        try {
                            callback.onStatusChanged(progress);
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onStarted() {
                        try {
                            callback.onStarted();
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onStopped() {
                        try {
                            callback.onStopped();
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onFinished() {
                        try {
                            callback.onPaused();
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onCancelled() {
                        try {
                            callback.onCreated();
                        } catch (RemoteException e) {
                        }
                    }
                };
                KernelApi.init(testStateListener);
                KernelApi.setCallback(testStateListener);
            }

            @Override
            public void showNotification(LifecycleCallbacks callback, Notification notification) {
                // Builds a listener that forwards events exactly as registerCallback does; only
                // the kernel start call below differs.
                final TestStateListener testStateListener = new TestStateListener() {
                    @Override
                    public void onProgress(int progress) {
                        try {
                            callback.onStatusChanged(progress);
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onStarted() {
                        try {
                            callback.onStarted();
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onStopped() {
                        try {
                            callback.onStopped();
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onFinished() {
                        try {
                            callback.onPaused();
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onCancelled() {
                        try {
                            callback.onCreated();
                        } catch (RemoteException e) {
                        }
                    }
                };
                // Unlike registerCallback, the kernel is started through initWithNotification,
                // which also receives the client's notification.
                KernelApi.initWithNotification(testStateListener, notification);
                KernelApi.setCallback(testStateListener);

            }

            @Override
            public void registerDqaListener(String cgu, final DqaIdListener callback) {
                // The cgu string goes to KernelApi.acceptCgu, and the outcome comes back only
                // through this listener. Technical and functional exceptions are both wrapped in
                // an ErrorParcel and sent through the same onError call.
                KernelApi.acceptCgu(cgu, new LicenseListener() {
                    @Override
                    public void onTechnicalError(EQTechnicalException exception) {
                        try {
                            callback.onError(new ErrorParcel(exception));
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onFunctionalError(EQFunctionalException exception) {
                        try {
                            callback.onError(new ErrorParcel(exception));
                        } catch (RemoteException e) {
                        }
                    }

                    @Override
                    public void onDqaIdAccepted() {
                        try {
                            callback.onDqaIdAccepted();
                        } catch (RemoteException e) {
                        }
                    }
                });
            }

            @Override
            public boolean isActive() {
                return KernelApi.startKernel();
            }

            @Override
            public int getStatus() {
                return KernelApi.getStatus();
            }

            @Override
            public boolean stop() {
                // Passes the DQA_STOPPED_OR_KILLED event to the kernel stop call and returns its
                // boolean result.
                return KernelApi.stopKernel(EQKpiEvents.DQA_STOPPED_OR_KILLED);
            }

            @Override
            public void reset() {
                KernelApi.release();
            }
        };
    }

    @Override
    public Object createBinder() {
        return binder;
    }
}
