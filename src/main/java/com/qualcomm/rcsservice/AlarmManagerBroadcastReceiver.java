/*
 * Passes alarm expiries to the running QRCSService instance. It reads the timer handle and the
 * owning pid from the intent extras. It calls QRcsAMTimerExpired only when that pid matches this
 * process and the service reports an active status. Otherwise it only logs the values. Exceptions
 * are logged and swallowed.
 */
package com.qualcomm.rcsservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.d("AIDL","  AlarmManagerBroadcastReceiver  onReceive start ");

            int currentProcessID = android.os.Process.myPid();

            PowerManager pm = (PowerManager)
                    context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "IMS_POWER_WAKELOCK");


             Bundle bundle = intent.getExtras();

             if(bundle != null) {

                  // getInt returns 0 for a missing key, so an intent lacking ONE_TIME or
                  // PROCESS_ID still reaches the checks below with 0.
                  int rcsTimerHandle = bundle.getInt("ONE_TIME");

                  int associatedProcessID = bundle.getInt("PROCESS_ID");

                  Log.d("AIDL","  AlarmManagerBroadcastReceiver  onReceive rcsTimerHandle  =  "+rcsTimerHandle);

                  if(QRCSService.mQRCSService != null) {
                    // A PROCESS_ID that differs from this process's pid, say 1200 against a
                    // current 3400, means the timer is not forwarded and the values are only
                    // logged.
                    if(associatedProcessID == currentProcessID && QRCSService.mQRCSService.getRcsServiceStatus()) {
                     QRCSService.mQRCSService.QRcsAMTimerExpired(rcsTimerHandle);
                     // The timed acquire releases itself after 300 ms, keeping the CPU awake
                     // briefly after the expiry is handed over.
                     wl.acquire(300L);
                    }
                    else {
                      Log.d("AIDL","  AlarmManagerBroadcastReceiver  onReceive associatedProcessID  =  "+associatedProcessID);
                      Log.d("AIDL","  AlarmManagerBroadcastReceiver  onReceive currentProcessID  =  "+currentProcessID);
                      Log.d("AIDL","  AlarmManagerBroadcastReceiver  onReceive ServiceStatus  =  "+QRCSService.mQRCSService.getRcsServiceStatus());
                    }
                  }
                  else
                   Log.d("AIDL","  AlarmManagerBroadcastReceiver  onReceive QRCSService.mQRCSService = null ");
             }
         }
         catch(Exception e) {
           Log.i("AIDL","AlarmManagerBroadcastReceiver  onReceive exception ");
         }

         Log.d("AIDL","  AlarmManagerBroadcastReceiver  onReceive end ");
    }
}
