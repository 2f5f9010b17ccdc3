/*
 * Starts QRCSService after boot when the device property persist.rcs.supported reads 1. For every
 * broadcast it gets, it runs getprop in a child process and reads the first output line. It starts
 * the service only if that line equals "1" and the action is BOOT_COMPLETED. Any failure is logged
 * and dropped.
 */
package com.qualcomm.rcsbootstraputil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qualcomm.rcsservice.QRCSService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RCSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("AIDL"," RCSReceiver START RCS SERVICE ON BOOTUP");

        BufferedReader reader = null;
        Process proc = null;
        try {
            Log.i("AIDL","RCSReceiver : onCreate : before read system propety");
            proc = Runtime.getRuntime().exec(new String[] {
                    "/system/bin/getprop", "persist.rcs.supported" });
            reader =
                    new BufferedReader(new InputStreamReader(proc.getInputStream()));
            Log.i("AIDL","RCSReceiver : onCreate : after read system propety");

            if( reader != null ) {
                String sMode = reader.readLine();

                Log.d("AIDL","RCSReceiver : onCreate : my prop is: "+ sMode);
                // If getprop prints nothing, readLine returns null and equals throws
                // NullPointerException; the catch below logs it, and the service is not started.
                if( sMode.equals("1") ) {
                    // The property is checked before the action, so getprop runs for every
                    // broadcast delivered here, not just boot.
                    if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
                        Log.d("AIDL","RCSReceiver   befor start rcs service");
                        Intent startRCSServiceIntent = new Intent(context, QRCSService.class);
                        context.startService(startRCSServiceIntent);
                        Log.d("AIDL","RCSReceiver after RCS Service");
                    }
                }
            }
        }
        catch (Exception e) {
            Log.d("AIDL","RCSReceiver Exception "+e);
        }
        finally {
            // destroy() ends getprop and closes its pipes, the one that the reader reads included,
            // on every path.
            if( proc != null ) {
                proc.destroy();
            }
        }
    }
}
