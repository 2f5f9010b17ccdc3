/*
 * Plays the Android system's part in starting the app. After sending the boot broadcast and
 * running the main looper, it takes the service start that was asked for. It then creates
 * QRCSService through Robolectric's lifecycle, binds it, and prints the broadcasts that creation
 * sent and two values read through the binder. It stops early when no start was requested or
 * onBind returns null.
 */
package com.qualcomm.rcsbootstraputil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.qualcomm.rcsservice.IQRCSService;
import com.qualcomm.rcsservice.QRCSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: boots it under Robolectric, doing the Android system's part and no more, and
 * prints what the app did. Run it with: mvn -q test -Dtest=Boot
 */
@RunWith(RobolectricTestRunner.class)
public class Boot {

    @Test
    public void boot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Receivers run on the main looper, so it is idled before the start request is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        if (start == null) {
            System.out.println("No start of QRCSService was asked for (persist.rcs.supported is not 1).");
            return;
        }
        System.out.println("Start asked for: " + start.getComponent().getClassName());
        // Counting the broadcasts first lets the loop below print only those sent while the
        // service was created and bound.
        int booted = shadowOf(app).getBroadcastIntents().size();
        QRCSService service = Robolectric.buildService(QRCSService.class, start).create().get();
        IQRCSService binder = IQRCSService.Stub.asInterface(service.onBind(start));
        for (Intent sent : shadowOf(app).getBroadcastIntents().subList(booted, shadowOf(app).getBroadcastIntents().size())) {
            System.out.println("Broadcast: " + sent.getAction());
        }
        if (binder == null) {
            System.out.println("onBind gave no binder.");
            return;
        }
        System.out.println("getServiceStatus: " + binder.getServiceStatus());
        System.out.println("getConfigServiceHandle: " + binder.getConfigServiceHandle());
    }
}
