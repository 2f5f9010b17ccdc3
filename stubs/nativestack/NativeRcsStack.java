/*
 * Stand-in for the device's native RCS stack (the -imsrcs and -rcsjni libraries and those beside
 * them), which is part of the device and can't be had here. Robolectric shadows give the JNI
 * methods of QRCSService.NativeRCSImpl, NativePresImpl and NativeConfigImpl their bodies. It keeps
 * the stack's handles and logs every call it takes, in order, in calls.
 */
package nativestack;

import com.qualcomm.presence.IQPresListener;
import com.qualcomm.presence.PresCapInfo;
import com.qualcomm.presence.PresServiceInfo;
import com.qualcomm.presence.QPresListener;
import com.qualcomm.rcsservice.IQCDListener;
import com.qualcomm.rcsservice.IQConfigListener;
import com.qualcomm.rcsservice.IQFTServiceListener;
import com.qualcomm.rcsservice.IQIMServiceListener;
import com.qualcomm.rcsservice.IQISServiceListener;
import com.qualcomm.rcsservice.IQRCSListener;
import com.qualcomm.rcsservice.QRCSInt;
import com.qualcomm.rcsservice.QRCSString;
import com.qualcomm.rcsservice.StatusCode;
import com.qualcomm.standalone.IQSMListener;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeRcsStack {

    public static final String VERSION = "RCS 1.0";

    /** Every call taken: the method's name and its arguments, space-separated. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Live service handles and the kind of service each belongs to. */
    private static final Map<Integer, String> live = new ConcurrentHashMap<>();
    private static final AtomicInteger lastHandle = new AtomicInteger();
    private static final AtomicInteger lastListenerHandle = new AtomicInteger();
    private static volatile boolean started;

    private static void log(String method, Object... args) {
        StringBuilder line = new StringBuilder(method);
        for (Object arg : args) {
            line.append(' ');
            if (arg instanceof QRCSInt) {
                line.append(((QRCSInt) arg).getQRCSInt());
            } else if (arg instanceof String[]) {
                line.append(Arrays.toString((String[]) arg));
            } else {
                line.append(arg);
            }
        }
        calls.add(line.toString());
    }

    private static int create(String kind, QRCSInt listenerHandle) {
        int handle = lastHandle.incrementAndGet();
        live.put(handle, kind);
        listenerHandle.setQRCSInt(lastListenerHandle.incrementAndGet());
        return handle;
    }

    private static StatusCode status(boolean success) {
        StatusCode statusCode = new StatusCode();
        statusCode.setStatusCode(success ? StatusCode.QRCS_STATUSCODE.QRCS_SUCCESS
                : StatusCode.QRCS_STATUSCODE.QRCS_FAILURE);
        return statusCode;
    }

    private static boolean isLive(int handle, String kind) {
        return kind.equals(live.get(handle));
    }

    @Implements(className = "com.qualcomm.rcsservice.QRCSService$NativeRCSImpl", isInAndroidSdk = false)
    public static class ShadowNativeRCSImpl {

        @Implementation
        public boolean QRCSStartRCSService(IQRCSListener rcsListener) throws RemoteException {
            log("QRCSStartRCSService", rcsListener);
            started = true;
            rcsListener.IQRCSListener_SetStatus(1);
            return true;
        }

        @Implementation
        public boolean QRCSStopRCSService() {
            log("QRCSStopRCSService");
            started = false;
            return true;
        }

        @Implementation
        public boolean QRCSIsRCSServiceStarted() {
            log("QRCSIsRCSServiceStarted");
            return started;
        }

        @Implementation
        public int QRCSCreateCDService(IQCDListener cdServiceListener, QRCSInt cdListenerHandle) {
            log("QRCSCreateCDService", cdServiceListener, cdListenerHandle);
            return create("CD", cdListenerHandle);
        }

        @Implementation
        public int QRCSCreateIMService(String ari, IQIMServiceListener imServiceListener, QRCSInt imListenerHandle) {
            log("QRCSCreateIMService", ari, imServiceListener, imListenerHandle);
            return create("IM", imListenerHandle);
        }

        @Implementation
        public int QRCSCreateISService(String ari, IQISServiceListener isServiceListener, QRCSInt isServiceListenerHandle) {
            log("QRCSCreateISService", ari, isServiceListener, isServiceListenerHandle);
            return create("IS", isServiceListenerHandle);
        }

        @Implementation
        public int QRCSCreateFTService(String ari, IQFTServiceListener ftServiceListener, QRCSInt ftServiceListenerHandle) {
            log("QRCSCreateFTService", ari, ftServiceListener, ftServiceListenerHandle);
            return create("FT", ftServiceListenerHandle);
        }

        @Implementation
        public int QRCSCreateConfigService(IQConfigListener configServiceListener, QRCSInt configListenerHandle) {
            log("QRCSCreateConfigService", configServiceListener, configListenerHandle);
            return create("Config", configListenerHandle);
        }

        @Implementation
        public int QRCSCreatePresService(IQPresListener presServiceListener, QRCSInt presServiceListenerHandle) {
            log("QRCSCreatePresService", presServiceListener, presServiceListenerHandle);
            return create("Pres", presServiceListenerHandle);
        }

        @Implementation
        public StatusCode QRCSCreateSMService(String ari, IQSMListener smServiceListener, QRCSInt smServiceListenerHandle) {
            log("QRCSCreateSMService", ari, smServiceListener, smServiceListenerHandle);
            smServiceListenerHandle.setQRCSInt(lastListenerHandle.incrementAndGet());
            return status(true);
        }

        @Implementation
        public void QRCSDestroyCDService(int cdServiceHandle) {
            log("QRCSDestroyCDService", cdServiceHandle);
            live.remove(cdServiceHandle);
        }

        @Implementation
        public void QRCSDestroyIMService(int imServiceHandle) {
            log("QRCSDestroyIMService", imServiceHandle);
            live.remove(imServiceHandle);
        }

        @Implementation
        public void QRCSDestroyISService(int isServiceHandle) {
            log("QRCSDestroyISService", isServiceHandle);
            live.remove(isServiceHandle);
        }

        @Implementation
        public void QRCSDestroyFTService(int ftServiceHandle) {
            log("QRCSDestroyFTService", ftServiceHandle);
            live.remove(ftServiceHandle);
        }

        @Implementation
        public void QRCSDestroyConfigService(int configServiceHandle) {
            log("QRCSDestroyConfigService", configServiceHandle);
            live.remove(configServiceHandle);
        }

        @Implementation
        public void QRCSDestroyPresService(int presServiceHandle) {
            log("QRCSDestroyPresService", presServiceHandle);
            live.remove(presServiceHandle);
        }

        @Implementation
        public void QRCSDestroySMService(int smServiceHandle) {
            log("QRCSDestroySMService", smServiceHandle);
            live.remove(smServiceHandle);
        }

        @Implementation
        public void QRcsAMTimerExpired(int rcsTimerHandle) {
            log("QRcsAMTimerExpired", rcsTimerHandle);
        }
    }

    @Implements(className = "com.qualcomm.presence.NativePresImpl", isInAndroidSdk = false)
    public static class ShadowNativePresImpl {

        @Implementation
        public StatusCode QPresServiceGetVersion(int pPresServiceHdl, QRCSString pVersion, QRCSInt pVersionLen) {
            log("QPresServiceGetVersion", pPresServiceHdl);
            if (!isLive(pPresServiceHdl, "Pres")) {
                return status(false);
            }
            pVersion.setQRCSString(VERSION);
            pVersionLen.setQRCSInt(VERSION.length());
            return status(true);
        }

        /** Wraps the client's listener as the stack does, and reports the service available through it. */
        @Implementation
        public StatusCode QPresServiceAddListener(int pPresServiceHdl, IQPresListener pPresServiceListener, QRCSInt pPresServiceListenerHdl) throws RemoteException {
            log("QPresServiceAddListener", pPresServiceHdl, pPresServiceListener, pPresServiceListenerHdl);
            if (!isLive(pPresServiceHdl, "Pres")) {
                return status(false);
            }
            QPresListener presListener = QPresListener.getPresListenerInstance();
            presListener.setIQPresListener(pPresServiceListener);
            presListener.IQPresListener_ServiceAvailable(pPresServiceListenerHdl.getQRCSInt(), status(true));
            return status(true);
        }

        @Implementation
        public StatusCode QPresServiceRemoveListener(int pPresServiceHdl, QRCSInt pPresServiceListenerHdl) {
            log("QPresServiceRemoveListener", pPresServiceHdl, pPresServiceListenerHdl);
            return status(isLive(pPresServiceHdl, "Pres"));
        }

        @Implementation
        public StatusCode QPresServiceReenableService(int pPresServiceHdl) {
            log("QPresServiceReenableService", pPresServiceHdl);
            return status(isLive(pPresServiceHdl, "Pres"));
        }

        @Implementation
        public StatusCode QPresServicePublishMyCap(int pPresServiceHdl, PresCapInfo pMyCapInfo, int pUserData) {
            log("QPresServicePublishMyCap", pPresServiceHdl, pMyCapInfo, pUserData);
            return status(isLive(pPresServiceHdl, "Pres"));
        }

        @Implementation
        public StatusCode QPresServiceGetContactCap(int pPresServiceHdl, String pRemoteURI, int pUserData) {
            log("QPresServiceGetContactCap", pPresServiceHdl, pRemoteURI, pUserData);
            return status(isLive(pPresServiceHdl, "Pres"));
        }

        @Implementation
        public StatusCode QPresServiceGetContactListCap(int pPresServiceHdl, String[] pRemoteURIList, int pUserData) {
            log("QPresServiceGetContactListCap", pPresServiceHdl, pRemoteURIList, pUserData);
            return status(isLive(pPresServiceHdl, "Pres"));
        }

        @Implementation
        public StatusCode QPresServicSetNewFeatureTag(int pPresServiceHdl, String pFeatureTag, PresServiceInfo pServiceInfo, int pUserData) {
            log("QPresServicSetNewFeatureTag", pPresServiceHdl, pFeatureTag, pServiceInfo, pUserData);
            return status(isLive(pPresServiceHdl, "Pres"));
        }
    }

    @Implements(className = "com.qualcomm.rcsservice.NativeConfigImpl", isInAndroidSdk = false)
    public static class ShadowNativeConfigImpl {

        @Implementation
        public StatusCode QConfigServiceAcceptEvent(int pConfigServiceHdl, boolean accept) {
            log("QConfigServiceAcceptEvent", pConfigServiceHdl, accept);
            return status(isLive(pConfigServiceHdl, "Config"));
        }
    }
}
