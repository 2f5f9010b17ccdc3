/*
 * Drives the presence path under Robolectric in two directions. Requests go from the binder-side
 * presence service to the native stack, whose call log is checked. Indications go from the
 * QPresListener relay to a client listener, whose queue is checked. The request tests create a
 * presence handle for a client ID, add or remove listeners, and inspect what
 * QRCSService.clientIDMap holds for each ID. The relay tests check that every indication arrives
 * on the named listener thread, in the order sent, and that an ended thread is replaced.
 */
package com.qualcomm.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import com.qualcomm.rcsservice.IQRCSService;
import com.qualcomm.rcsservice.QRCSInt;
import com.qualcomm.rcsservice.QRCSService;
import com.qualcomm.rcsservice.QRCSString;
import com.qualcomm.rcsservice.Rcs;
import com.qualcomm.rcsservice.StatusCode;
import com.qualcomm.rcsservice.StatusCode.QRCS_STATUSCODE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import nativestack.NativeRcsStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresenceTest {

    /**
     * Shared log of native calls, one formatted string each. Tests note its size before acting and
     * compare only what came after, since earlier calls stay in it.
     */
    private final List<String> calls = NativeRcsStack.calls;

    /** A client's listener: records each indication with the thread it came on and its arguments. */
    private static class Client extends IQPresListener.Stub {
        /**
         * A blocking queue hands each indication from the listener thread to the test thread.
         */
        final BlockingQueue<List<Object>> received = new LinkedBlockingQueue<>();

        private void record(String indication, Object... args) {
            // Each entry is the name, the thread name, then the arguments, so index 2 is always
            // the handle the indication carried.
            List<Object> call = new ArrayList<>(List.of(indication, Thread.currentThread().getName()));
            call.addAll(Arrays.asList(args));
            received.add(call);
        }

        List<Object> next() throws InterruptedException {
            // Returns null after five seconds, so a missing indication fails the test at its next
            // dereference instead of hanging it.
            return received.poll(5, TimeUnit.SECONDS);
        }

        public void IQPresListener_GetVersion(int h, QRCSString version, QRCSInt length) { record("GetVersion", h, version, length); }
        public void IQPresListener_ServiceAvailable(int h, StatusCode status) { record("ServiceAvailable", h, status); }
        public void IQPresListener_ServiceUnAvailable(int h, StatusCode status) { record("ServiceUnAvailable", h, status); }
        public void IQPresListener_PublishTriggering(int h, PresPublishTriggerType trigger) { record("PublishTriggering", h, trigger); }
        public void IQPresListener_CMDStatus(int h, PresCmdStatus status) { record("CMDStatus", h, status); }
        public void IQPresListener_SipResponseReceived(int h, PresSipResponse response) { record("SipResponseReceived", h, response); }
        public void IQPresListener_CapInfoReceived(int h, QRCSString uri, PresTupleInfo[] tuples) { record("CapInfoReceived", h, uri, tuples); }
        public void IQPresListener_ListCapInfoReceived(int h, PresRlmiInfo rlmi, PresResInfo[] res) { record("ListCapInfoReceived", h, rlmi, res); }
    }

    private static final String THREAD = "QRCSServiceListenerThread";

    /**
     * The client ID is what QRCSService.clientIDMap is keyed on. For example, handle(8, 30) passed
     * to AddListener leaves map entry 8 holding the presence handle as its client ID and 30 as its
     * value.
     */
    private static QRCSInt handle(int clientID, int value) {
        QRCSInt handle = new QRCSInt();
        handle.setClientID(clientID);
        handle.setQRCSInt(value);
        return handle;
    }

    private static void assertStatus(QRCS_STATUSCODE expected, StatusCode status) {
        assertEquals(expected, status.getStatusCode());
    }

    @Test
    public void presenceCallsReachTheStackAndReturnItsStatus() throws Exception {
        IQRCSService rcs = Rcs.bind(Rcs.start());
        // Creates the presence service for client ID 7 and returns the handle used as the first
        // argument of every later call.
        int pres = rcs.QRCSCreatePresService(null, handle(7, 0));
        IQPresService presence = rcs.getPresenceService();
        QRCSString version = new QRCSString();
        QRCSInt length = new QRCSInt();
        assertStatus(QRCS_STATUSCODE.QRCS_SUCCESS, presence.QPresService_GetVersion(pres, version, length));
        // The native side fills both holders in place, and the length it reports matches the
        // string it wrote.
        assertEquals(version.getQRCSString().length(), length.getQRCSInt());
        Client client = new Client();
        assertStatus(QRCS_STATUSCODE.QRCS_SUCCESS, presence.QPresService_AddListener(pres, client, handle(8, 30)));
        assertEquals(pres, QRCSService.clientIDMap.get(8).getClientID());
        assertEquals(30, QRCSService.clientIDMap.get(8).getQRCSInt());
        // Adding a listener makes the stack announce the service at once. The handle in that
        // indication is 30, the value from the QRCSInt, not the presence handle.
        assertEquals(List.of("ServiceAvailable", THREAD, 30), client.next().subList(0, 3));
        PresCapInfo cap = new PresCapInfo();
        PresServiceInfo info = new PresServiceInfo();
        int logged = calls.size();
        assertStatus(QRCS_STATUSCODE.QRCS_SUCCESS, presence.QPresService_ReenableService(pres));
        assertStatus(QRCS_STATUSCODE.QRCS_SUCCESS, presence.QPresService_PublishMyCap(pres, cap, 1));
        assertStatus(QRCS_STATUSCODE.QRCS_SUCCESS, presence.QPresService_GetContactCap(pres, "tel:+100", 2));
        assertStatus(QRCS_STATUSCODE.QRCS_SUCCESS, presence.QPresService_GetContactListCap(pres, new String[] { "tel:+100", "tel:+200" }, 3));
        assertStatus(QRCS_STATUSCODE.QRCS_SUCCESS, presence.QPresServic_SetNewFeatureTag(pres, "+g.3gpp.icsi-ref", info, 4));
        // Arguments are logged space-separated in call order, objects by their toString and the
        // URI array in bracketed list form.
        assertEquals(List.of("QPresServiceReenableService " + pres, "QPresServicePublishMyCap " + pres + " " + cap + " 1",
                "QPresServiceGetContactCap " + pres + " tel:+100 2", "QPresServiceGetContactListCap " + pres + " [tel:+100, tel:+200] 3",
                "QPresServicSetNewFeatureTag " + pres + " +g.3gpp.icsi-ref " + info + " 4"), calls.subList(logged, calls.size()));
    }

    @Test
    public void aRepeatCreateOrAddForAClientFirstRemovesItsOldListenerFromItsOldHandle() throws Exception {
        IQRCSService rcs = Rcs.bind(Rcs.start());
        QRCSInt first = handle(7, 0);
        int oldPres = rcs.QRCSCreatePresService(null, first);
        QRCSInt second = handle(7, 0);
        int pres = rcs.QRCSCreatePresService(null, second);
        // The expected removal uses first's value as read after the create call, under the old
        // presence handle.
        assertTrue(calls.contains("QPresServiceRemoveListener " + oldPres + " " + first.getQRCSInt()));
        assertEquals(pres, QRCSService.clientIDMap.get(7).getClientID());
        // Adding for the same client ID also drops the listener last recorded for it, then stores
        // the new value 40.
        assertStatus(QRCS_STATUSCODE.QRCS_SUCCESS, rcs.getPresenceService().QPresService_AddListener(pres, new Client(), handle(7, 40)));
        assertTrue(calls.contains("QPresServiceRemoveListener " + pres + " " + second.getQRCSInt()));
        assertEquals(40, QRCSService.clientIDMap.get(7).getQRCSInt());
    }

    @Test
    public void aFailedAddRecordsNothingAndRemoveDropsTheRecord() throws Exception {
        IQRCSService rcs = Rcs.bind(Rcs.start());
        IQPresService presence = rcs.getPresenceService();
        int gone = rcs.QRCSCreatePresService(null, handle(1, 0));
        rcs.QRCSDestroyPresService(gone);
        // The handle was destroyed just above, so the add fails and client ID 9 must not appear in
        // the map.
        assertStatus(QRCS_STATUSCODE.QRCS_FAILURE, presence.QPresService_AddListener(gone, new Client(), handle(9, 50)));
        assertFalse(QRCSService.clientIDMap.containsKey(9));
        int pres = rcs.QRCSCreatePresService(null, handle(2, 0));
        presence.QPresService_AddListener(pres, new Client(), handle(9, 50));
        assertTrue(QRCSService.clientIDMap.containsKey(9));
        presence.QPresService_RemoveListener(pres, handle(9, 50));
        assertFalse(QRCSService.clientIDMap.containsKey(9));
        // Removal both forgets client ID 9 and passes the stored value 50 down to the stack as the
        // last call.
        assertEquals("QPresServiceRemoveListener " + pres + " 50", calls.get(calls.size() - 1));
    }

    @Test
    public void eachIndicationReachesTheClientOnTheListenerThread() throws Exception {
        Client client = new Client();
        // The relay is fetched rather than constructed, and setIQPresListener points it at this
        // client.
        QPresListener relay = QPresListener.getPresListenerInstance();
        relay.setIQPresListener(client);
        QRCSString text = new QRCSString();
        QRCSInt length = new QRCSInt();
        StatusCode status = new StatusCode();
        relay.IQPresListener_GetVersion(1, text, length);
        // List equality also checks the thread name, so this fails if the relay calls the client
        // on the caller's own thread.
        assertEquals(List.of("GetVersion", THREAD, 1, text, length), client.next());
        relay.IQPresListener_ServiceAvailable(2, status);
        assertEquals(List.of("ServiceAvailable", THREAD, 2, status), client.next());
        relay.IQPresListener_ServiceUnAvailable(3, status);
        assertEquals(List.of("ServiceUnAvailable", THREAD, 3, status), client.next());
        PresPublishTriggerType trigger = new PresPublishTriggerType();
        relay.IQPresListener_PublishTriggering(4, trigger);
        assertEquals(List.of("PublishTriggering", THREAD, 4, trigger), client.next());
        PresCmdStatus cmd = new PresCmdStatus();
        relay.IQPresListener_CMDStatus(5, cmd);
        assertEquals(List.of("CMDStatus", THREAD, 5, cmd), client.next());
        PresSipResponse sip = new PresSipResponse();
        relay.IQPresListener_SipResponseReceived(6, sip);
        assertEquals(List.of("SipResponseReceived", THREAD, 6, sip), client.next());
        PresTupleInfo[] tuples = { new PresTupleInfo() };
        relay.IQPresListener_CapInfoReceived(7, text, tuples);
        // Arrays in the list compare by identity, so the very same array object must reach the
        // client.
        assertEquals(List.of("CapInfoReceived", THREAD, 7, text, tuples), client.next());
        PresRlmiInfo rlmi = new PresRlmiInfo();
        PresResInfo[] res = { new PresResInfo() };
        relay.IQPresListener_LisCapInfoReceived(8, rlmi, res);
        assertEquals(List.of("ListCapInfoReceived", THREAD, 8, rlmi, res), client.next());
    }

    @Test
    public void indicationsQueuedTogetherEachReachTheClientWithTheirOwnArguments() throws Exception {
        Client client = new Client();
        QPresListener relay = QPresListener.getPresListenerInstance();
        relay.setIQPresListener(client);
        relay.IQPresListener_ServiceAvailable(1, new StatusCode());
        // Draining this first indication leaves the queue empty and shows the listener thread is
        // running before it is blocked.
        client.next();
        CountDownLatch hold = new CountDownLatch(1);
        // This task blocks the listener thread until the latch opens, so the three indications
        // below queue up behind it.
        QRCSService.serviceListenerHandler.post(() -> {
            try { hold.await(); } catch (InterruptedException e) { }
        });
        QRCSString first = new QRCSString();
        QRCSString second = new QRCSString();
        PresTupleInfo[] tuples = {};
        relay.IQPresListener_CapInfoReceived(2, first, tuples);
        relay.IQPresListener_CapInfoReceived(3, second, tuples);
        relay.IQPresListener_CMDStatus(4, new PresCmdStatus());
        hold.countDown();
        // Indices 2 and 3 are the handle and URI, so each queued message kept its own arguments
        // and its order.
        assertEquals(List.of(2, first), client.next().subList(2, 4));
        assertEquals(List.of(3, second), client.next().subList(2, 4));
        assertEquals(4, client.next().get(2));
    }

    @Test
    public void aNullClientIsToleratedAndAnEndedListenerThreadIsReplaced() throws Exception {
        QPresListener noClient = QPresListener.getPresListenerInstance();
        // Sent before this test sets a client; the relay must pass over a missing client without
        // stopping the listener thread.
        noClient.IQPresListener_CMDStatus(1, new PresCmdStatus());
        noClient.IQPresListener_ServiceAvailable(1, new StatusCode());
        // The listener thread runs in order, so this one arrives only if those two left it running.
        Client client = new Client();
        QPresListener relay = QPresListener.getPresListenerInstance();
        relay.setIQPresListener(client);
        relay.IQPresListener_ServiceUnAvailable(2, new StatusCode());
        assertEquals(2, client.next().get(2));
        // Ending the current thread, and waiting up to five seconds for it, makes the next
        // indication prove that a new thread is started on demand.
        HandlerThread ended = QRCSService.serviceListenerThread;
        ended.quitSafely();
        ended.join(5000);
        relay.IQPresListener_ServiceUnAvailable(3, new StatusCode());
        assertEquals(3, client.next().get(2));
        assertNotSame(ended, QRCSService.serviceListenerThread);
    }
}
