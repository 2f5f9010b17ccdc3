/*
 * Covers the timer path. The stack asks the service's listener for a timer by duration and handle,
 * and the service sets an exact ELAPSED_REALTIME_WAKEUP alarm whose intent carries the handle as
 * "ONE_TIME". When that alarm's intent arrives, AlarmManagerBroadcastReceiver hands the handle
 * back through QRcsAMTimerExpired, which shows up in NativeRcsStack.calls. Each step is followed
 * by Rcs.idle() so that work posted to the main looper runs before the checks.
 */
package com.qualcomm.rcsservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

import java.util.List;

import nativestack.NativeRcsStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void startTimerSetsAnExactWakeupAlarmThatHandsTheHandleBack() throws Exception {
        QRCSService service = Rcs.start();
        Rcs.rcsListener(service).IQRCSListener_RcsStartTimer(5000, 7);
        Rcs.idle();
        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // Robolectric's clock does not move during idle(), so the trigger is exactly 5000 ms after
        // now.
        assertEquals(SystemClock.elapsedRealtime() + 5000, alarm.triggerAtTime);
        // Fires the alarm's PendingIntent by hand, and the idle that follows delivers it.
        alarm.operation.send();
        Rcs.idle();
        assertEquals("QRcsAMTimerExpired 7", NativeRcsStack.calls.get(NativeRcsStack.calls.size() - 1));
    }

    @Test
    public void stopTimerCancelsThatHandlesAlarmOnly() throws Exception {
        IQRCSListener stack = Rcs.rcsListener(Rcs.start());
        stack.IQRCSListener_RcsStartTimer(1000, 7);
        stack.IQRCSListener_RcsStartTimer(2000, 8);
        stack.IQRCSListener_RcsStopTimer(7);
        Rcs.idle();
        List<ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        // getSavedIntent exposes the intent inside the remaining alarm, and its handle 8 shows
        // that only handle 7's alarm was cancelled.
        assertEquals(8, shadowOf(left.get(0).operation).getSavedIntent().getIntExtra("ONE_TIME", 0));
    }

    private void alarmFrom(int processId) {
        // Imitates a fired alarm for handle 9, tagged with the process that set it.
        app.sendBroadcast(new Intent(app, AlarmManagerBroadcastReceiver.class).putExtra("ONE_TIME", 9).putExtra("PROCESS_ID", processId));
        Rcs.idle();
    }

    @Test
    public void anAlarmFromAnotherProcessOrWhileUnregisteredIsNotHandedOn() throws Exception {
        QRCSService service = Rcs.start();
        // A process ID other than this one is dropped, and after the status 2 below even this
        // process's alarm is dropped, so neither reaches the stack.
        alarmFrom(Process.myPid() + 1);
        Rcs.rcsListener(service).IQRCSListener_SetStatus(2);
        alarmFrom(Process.myPid());
        assertFalse(NativeRcsStack.calls.contains("QRcsAMTimerExpired 9"));
    }
}
