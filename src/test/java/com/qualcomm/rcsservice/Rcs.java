package com.qualcomm.rcsservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import nativestack.NativeRcsStack;

import org.robolectric.Robolectric;

/**
 * Test helper: the device property, and QRCSService started as the system starts it. QRCSService
 * keeps static state across the tests of a sandbox, so start() sets back what a new process has.
 */
public final class Rcs {

    public static void setSupported(String value) throws Exception {
        Files.write(Paths.get("/data/property/persist.rcs.supported"), (value + "\n").getBytes(StandardCharsets.UTF_8));
    }

    public static QRCSService start() throws Exception {
        setSupported("1");
        Field loaded = QRCSService.class.getDeclaredField("isLoadLibrary");
        loaded.setAccessible(true);
        loaded.setBoolean(null, true);
        QRCSService.clientIDMap.clear();
        NativeRcsStack.calls.clear();
        return Robolectric.buildService(QRCSService.class).create().get();
    }

    public static IQRCSService bind(QRCSService service) {
        return IQRCSService.Stub.asInterface(service.onBind(null));
    }

    /** The listeners that the service handed to the stack. */
    public static IQRCSListener rcsListener(QRCSService service) {
        return service.iQRCSListener;
    }

    public static IQConfigListener configListener(QRCSService service) {
        return service.iQConfigServiceListener;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
