/*
 * Drives QRCSService under Robolectric, with the native calls answered by NativeRcsStack's
 * shadows, which log each call as a string in NativeRcsStack.calls. Most tests begin with
 * Rcs.start(), which writes the property, resets static state, clears the log and creates the
 * service. Creation starts the stack, whose shadow at once reports status 1 to the service's
 * listener. So registration, the config service and the AVAILABLE broadcast are already in place
 * when start() returns. Tests then feed further statuses to that listener, call the binder
 * interface, or push calls through real Binder transactions to exercise parceling.
 */
package com.qualcomm.rcsservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qualcomm.presence.IQPresService;
import com.qualcomm.rcsservice.StatusCode.QRCS_STATUSCODE;

import java.util.List;
import java.util.stream.IntStream;

import nativestack.NativeRcsStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRCSServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same synchronized list that the shadows append to. Rcs.start() clears it, so
     * indexes such as calls.get(0) count from the service's creation.
     */
    private final List<String> calls = NativeRcsStack.calls;

    /**
     * Needs at least one recorded broadcast, because with none sent.size() - 1 is -1 and get
     * throws.
     */
    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void onCreateWithRcsSupportedStartsTheStackAndTheListenerThread() throws Exception {
        // A HandlerThread that has not been started is not alive, so putting one in the static
        // field first means the isAlive check below can only pass if creating the service starts
        // it.
        QRCSService.serviceListenerThread = new HandlerThread("QRCSServiceListenerThread");
        QRCSService service = Rcs.start();
        assertSame(service, QRCSService.mQRCSService);
        // The shadow logs the listener through its toString, so this line matches only if the
        // service handed the stack its own iQRCSListener.
        assertEquals("QRCSStartRCSService " + Rcs.rcsListener(service), calls.get(0));
        assertTrue(QRCSService.serviceListenerThread.isAlive());
    }

    @Test
    public void onCreateWithRcsNotSupportedStopsItselfAndBindsNothingFromThenOn() throws Exception {
        // Rcs.start() would write "1", so the log is cleared by hand and the emptiness check
        // covers only this service.
        calls.clear();
        Rcs.setSupported("0");
        QRCSService service = Robolectric.buildService(QRCSService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.onBind(null));
        assertTrue(calls.isEmpty());
        // With the property back at "1", a new instance still binds null, so the not-supported
        // outcome outlives the instance that saw it.
        Rcs.setSupported("1");
        assertNull(Robolectric.buildService(QRCSService.class).create().get().onBind(null));
    }

    @Test
    public void onDestroyAfterAStartStopsTheStackAndClearsRegistration() throws Exception {
        QRCSService service = Rcs.start();
        service.onDestroy();
        assertEquals("QRCSStopRCSService", calls.get(calls.size() - 1));
        assertFalse(service.getRcsServiceStatus());
    }

    @Test
    public void bindGivesTheServiceInterface() throws Exception {
        QRCSService service = Rcs.start();
        IQRCSService rcs = Rcs.bind(service);
        // For a binder in the same process, Stub.asInterface returns the local object, which is
        // why the very same implementation comes back.
        assertSame(service.getRCSServiceImpl(), rcs);
        assertTrue(rcs.QRCSIsRCSServiceStarted());
    }

    @Test
    public void statusOneRegistersCreatesTheConfigServiceAndBroadcastsAvailable() throws Exception {
        // The stand-in reports status 1 as soon as it is started.
        QRCSService service = Rcs.start();
        IQRCSService rcs = Rcs.bind(service);
        assertTrue(rcs.getServiceStatus());
        // Call 1 follows the start call. The log writes the QRCSInt's number last, so the prefix
        // ends at a space and the handle value is left open.
        assertTrue(calls.get(1).startsWith("QRCSCreateConfigService " + Rcs.configListener(service) + " "));
        // The shadow's handle counter is never reset between tests, so only a positive value can
        // be expected, not an exact one.
        assertTrue(rcs.getConfigServiceHandle() > 0);
        assertNotNull(QRCSService.configfService);
        assertEquals("RCS_SERVICE_AVAILABLE", lastBroadcast());
    }

    @Test
    public void statusTwoUnregistersClearsTheConfigHandleAndBroadcastsUnavailable() throws Exception {
        QRCSService service = Rcs.start();
        // Calls the listener the stack was given, just as the stack would report status 2.
        Rcs.rcsListener(service).IQRCSListener_SetStatus(2);
        assertFalse(Rcs.bind(service).getServiceStatus());
        assertEquals(0, Rcs.bind(service).getConfigServiceHandle());
        assertEquals("RCS_SERVICE_UNAVAILABLE", lastBroadcast());
    }

    @Test
    public void statusThreeStopsTheStackOffTheCallingThread() throws Exception {
        QRCSService service = Rcs.start();
        // Holding the log's lock keeps a stop on another thread from logging until it is let go.
        synchronized (calls) {
            // Monitors are reentrant, so a stop made on this same thread would still log while the
            // lock is held. The assertion below therefore fails exactly when status 3 stops the
            // stack inline.
            Rcs.rcsListener(service).IQRCSListener_SetStatus(3);
            assertFalse(calls.contains("QRCSStopRCSService"));
        }
        // Once the lock is released, this waits up to 100 × 50 ms = 5 s for the other thread's
        // stop to be logged.
        for (int wait = 0; wait < 100 && !calls.contains("QRCSStopRCSService"); wait++) {
            Thread.sleep(50);
        }
        assertTrue(calls.contains("QRCSStopRCSService"));
    }

    @Test
    public void otherStatusesAreOnlyLogged() throws Exception {
        QRCSService service = Rcs.start();
        int handle = QRCSService.configServiceHandle;
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        Rcs.rcsListener(service).IQRCSListener_SetStatus(0);
        Rcs.rcsListener(service).IQRCSListener_SetStatus(4);
        assertTrue(service.getRcsServiceStatus());
        assertEquals(handle, QRCSService.configServiceHandle);
        assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
        // The two entries are the start and config-create calls made during Rcs.start(), so
        // statuses 0 and 4 reach no native method.
        assertEquals(2, calls.size());
    }

    @Test
    public void subServiceCreatesReturnTheStacksHandlesAndDestroysReachIt() throws Exception {
        IQRCSService rcs = Rcs.bind(Rcs.start());
        QRCSInt[] listeners = { new QRCSInt(), new QRCSInt(), new QRCSInt(), new QRCSInt(), new QRCSInt(), new QRCSInt(), new QRCSInt() };
        int cd = rcs.QRCSCreateCDService(null, listeners[0]);
        int im = rcs.QRCSCreateIMService("im-ari", null, listeners[1]);
        int is = rcs.QRCSCreateISService("is-ari", null, listeners[2]);
        int ft = rcs.QRCSCreateFTService("ft-ari", null, listeners[3]);
        int config = rcs.QRCSCreateConfigService(null, listeners[4]);
        int pres = rcs.QRCSCreatePresService(null, listeners[5]);
        assertEquals(QRCS_STATUSCODE.QRCS_SUCCESS, rcs.QRCSCreateSMService("sm-ari", null, listeners[6]).getStatusCode());
        // The SM create returns a StatusCode and no handle, leaving six handles. All six come from
        // one shared counter, so a count of 6 after filtering and distinct shows each is positive
        // and unique.
        assertEquals(6, IntStream.of(cd, im, is, ft, config, pres).filter(h -> h > 0).distinct().count());
        for (QRCSInt listener : listeners) {
            assertTrue(listener.getQRCSInt() > 0);
        }
        // The QRCSInt logs as 0 because the shadow writes the log line before create fills the
        // handle in.
        assertTrue(calls.contains("QRCSCreateIMService im-ari null 0"));
        assertTrue(calls.contains("QRCSCreateSMService sm-ari null 0"));
        rcs.QRCSDestroyCDService(cd);
        rcs.QRCSDestroyIMService(im);
        rcs.QRCSDestroyISService(is);
        rcs.QRCSDestroyFTService(ft);
        rcs.QRCSDestroyConfigService(config);
        rcs.QRCSDestroyPresService(pres);
        // There is no SM handle to pass, so any number works, and 9 is only checked in the log.
        rcs.QRCSDestroySMService(9);
        // The last seven entries must match in call order, so each destroy reaches its own native
        // method with the handle it was given.
        assertEquals(List.of("QRCSDestroyCDService " + cd, "QRCSDestroyIMService " + im, "QRCSDestroyISService " + is,
                "QRCSDestroyFTService " + ft, "QRCSDestroyConfigService " + config, "QRCSDestroyPresService " + pres,
                "QRCSDestroySMService 9"), calls.subList(calls.size() - 7, calls.size()));
    }

    private static void assertInterface(String name, IInterface service) throws RemoteException {
        // An AIDL stub's interface descriptor is the fully qualified interface name.
        assertEquals(name, service.asBinder().getInterfaceDescriptor());
    }

    @Test
    public void serviceObjectsAreWorkingBindersOfTheirInterfaces() throws Exception {
        IQRCSService rcs = Rcs.bind(Rcs.start());
        assertInterface("com.qualcomm.standalone.IQSMService", rcs.getSMService());
        assertInterface("com.qualcomm.presence.IQPresService", rcs.getPresenceService());
        assertInterface("com.qualcomm.rcsservice.IQConfigService", rcs.getConfigService());
        assertInterface("com.qualcomm.rcsservice.IQCDService", rcs.getCDService());
        assertInterface("com.qualcomm.rcsservice.IQIMService", rcs.getIMService());
        assertInterface("com.qualcomm.rcsservice.IQFTService", rcs.getFTService());
        assertInterface("com.qualcomm.rcsservice.IQISService", rcs.getISService());
        int config = rcs.getConfigServiceHandle();
        // The shadow succeeds only for a handle it recorded as a live "Config" service, so success
        // shows that getConfigServiceHandle returns the stack's own handle.
        assertEquals(QRCS_STATUSCODE.QRCS_SUCCESS, rcs.getConfigService().QConfigService_AcceptEvent(config, false).getStatusCode());
        assertEquals("QConfigServiceAcceptEvent " + config + " false", calls.get(calls.size() - 1));
        rcs.getPresenceService().QPresService_ReenableService(5);
        assertEquals("QPresServiceReenableService 5", calls.get(calls.size() - 1));
    }

    /** A binder that the interface's asInterface can't see through, so every call is a real transaction. */
    private static IBinder remote(IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // With no local interface attached, asInterface builds a proxy. Each parcel is
                // then passed unchanged to the real stub's transact, which unpacks it, makes the
                // call and writes the reply.
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void parcelablesCrossBinderTransactionsAndRefillOutParameters() throws Exception {
        IQRCSService rcs = IQRCSService.Stub.asInterface(remote(Rcs.start().onBind(null)));
        QRCSInt listener = new QRCSInt();
        listener.setClientID(42);
        int pres = rcs.QRCSCreatePresService(null, listener);
        assertTrue(listener.getQRCSInt() > 0);
        // Both the handle set by the stack and the client ID set beforehand survive the
        // transaction, so QRCSInt carries both fields each way.
        assertEquals(42, listener.getClientID());
        IQPresService presence = IQPresService.Stub.asInterface(remote(rcs.getPresenceService().asBinder()));
        QRCSString version = new QRCSString();
        QRCSInt length = new QRCSInt();
        assertEquals(QRCS_STATUSCODE.QRCS_SUCCESS, presence.QPresService_GetVersion(pres, version, length).getStatusCode());
        assertEquals(NativeRcsStack.VERSION, version.getQRCSString());
        // The version "RCS 1.0" and its length, 7, come back through the two out objects.
        assertEquals(NativeRcsStack.VERSION.length(), length.getQRCSInt());
    }

    @Test
    public void parcelRoundTripsKeepEveryField() {
        Parcel parcel = Parcel.obtain();
        QRCSInt value = new QRCSInt();
        value.setQRCSInt(5);
        value.setClientID(6);
        StatusCode status = new StatusCode();
        status.setStatusCode(QRCS_STATUSCODE.QRCS_SUCCESS);
        ConfigSuccessMsg success = new ConfigSuccessMsg();
        success.setAcceptBtn(true);
        success.setRejectBtn(false);
        success.setTitle("title");
        success.setMessage("message");
        success.setValidity(30);
        success.setVersion("2");
        ConfigFailureMsg failure = new ConfigFailureMsg();
        failure.setDescription("description");
        failure.setErrorResponseCode(503);
        value.writeToParcel(parcel, 0);
        status.writeToParcel(parcel, 0);
        success.writeToParcel(parcel, 0);
        failure.writeToParcel(parcel, 0);
        // Parcels hold no field tags, so reading must restart at 0 and follow the order of the
        // writes.
        parcel.setDataPosition(0);
        QRCSInt valueBack = QRCSInt.CREATOR.createFromParcel(parcel);
        assertEquals(5, valueBack.getQRCSInt());
        assertEquals(6, valueBack.getClientID());
        assertEquals(QRCS_STATUSCODE.QRCS_SUCCESS, StatusCode.CREATOR.createFromParcel(parcel).getStatusCode());
        ConfigSuccessMsg successBack = ConfigSuccessMsg.CREATOR.createFromParcel(parcel);
        assertEquals(List.of(true, false, "title", "message", 30, "2"), List.of(successBack.isAcceptBtn(), successBack.isRejectBtn(),
                successBack.getTitle(), successBack.getMessage(), successBack.getValidity(), successBack.getVersion()));
        ConfigFailureMsg failureBack = ConfigFailureMsg.CREATOR.createFromParcel(parcel);
        assertEquals("description", failureBack.getDescription());
        assertEquals(503, failureBack.getErrorResponseCode());
        parcel.recycle();
    }
}
