/*
 * Checks that a boot broadcast starts QRCSService only when the supported property holds "1" and
 * the action is ACTION_BOOT_COMPLETED. bootWith writes the property, sends the broadcast and
 * drains the main looper so any receiver runs. It then returns the next service start that
 * Robolectric recorded, or null if there was none.
 */
package com.qualcomm.rcsbootstraputil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.qualcomm.rcsservice.QRCSService;
import com.qualcomm.rcsservice.Rcs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RCSReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent bootWith(String supported, Intent broadcast) throws Exception {
        Rcs.setSupported(supported);
        app.sendBroadcast(broadcast);
        Rcs.idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootWithRcsSupportedStartsTheService() throws Exception {
        Intent started = bootWith("1", new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(QRCSService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anotherActionOrValueStartsNothing() throws Exception {
        // Addressing RCSReceiver directly makes sure the locked-boot action reaches it, so a null
        // start shows that the receiver ignores that action even with the property at "1".
        Intent other = new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED).setComponent(new ComponentName(app, RCSReceiver.class));
        assertNull(bootWith("1", other));
        assertNull(bootWith("0", new Intent(Intent.ACTION_BOOT_COMPLETED)));
    }
}
