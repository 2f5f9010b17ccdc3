/*
 * Hosts a native RCS stack inside an Android service and exposes it to bound clients through an
 * IQRCSService binder, most of whose calls go straight to JNI methods. onCreate starts the stack
 * only when the persist.rcs.supported property reads "1" and every native library loaded;
 * otherwise the service stops itself and onBind hands out no binder. The native side then drives
 * the service back through iQRCSListener: status changes set the static registration flag, open
 * the config service and broadcast availability, and timer requests become exact alarms or cancel
 * them. Config results from iQConfigServiceListener open ConfigActivity dialogs.
 */
package com.qualcomm.rcsservice;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.qualcomm.presence.IQPresListener;
import com.qualcomm.presence.IQPresService;
import com.qualcomm.presence.QPresService;
import com.qualcomm.rcsbootstraputil.ConfigActivity;
import com.qualcomm.standalone.IQSMListener;
import com.qualcomm.standalone.IQSMService;
import com.qualcomm.standalone.QSMService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class QRCSService extends Service
{

    /**
     * Static flags outlive any one instance of the service in this process. isRCSRegistered turns
     * true only on native status 1 and false on status 2 or in onDestroy; isRCSServiceStartCalled
     * marks that startRCSService returned without throwing, so onDestroy knows to stop the stack.
     */
    private static boolean isRCSRegistered = false;
    private static boolean isRCSServiceStartCalled = false;
    /**
     * Set in onCreate before the native start, because the listener callbacks send their
     * broadcasts through this instance.
     */
    public static QRCSService mQRCSService;
    public static IQConfigService configfService; 
    /**
     * A bare Activity kept only for its runOnUiThread, through which the timer and config
     * callbacks hand off their work.
     */
    public Activity serviceConfigActivity = new Activity();
    /**
     * Handle returned by the native config service creation on status 1, read by
     * getConfigServiceHandle and reset to 0 on status 2.
     */
    public static int configServiceHandle;
    /**
     * Passed to the native config service creation in IQRCSListener_SetStatus; the same object is
     * reused on each status 1.
     */
    public static QRCSInt configListenerHandle = new QRCSInt();
    /**
     * True only after all six libraries loaded; onCreate will not start the stack and onBind will
     * not return the binder without it.
     */
    private static boolean isLoadLibrary = false;
    /**
     * Started at most once, in onCreate after a successful native start: the NEW state check keeps
     * a later onCreate in the same process from calling start() on a thread that already ran,
     * which would throw.
     */
    public static HandlerThread serviceListenerThread = new HandlerThread("QRCSServiceListenerThread");
    public static Handler serviceListenerHandler;
    static int count = 0;
    private Context ctx;
    /**
     * Maps a presence client's ID to a QRCSInt whose client ID field holds that client's presence
     * service handle and whose int value holds its listener handle, so a repeat
     * QRCSCreatePresService from the same client can remove the old listener first.
     */
    public static HashMap<Integer,QRCSInt> clientIDMap;

    static {
       clientIDMap = new HashMap<Integer,QRCSInt>();
	   try{
		   isLoadLibrary = false;
		   // Libraries load in this order; the first one missing throws UnsatisfiedLinkError,
		   // skips the rest and leaves isLoadLibrary false.
		   System.loadLibrary("-imsSDP");
		   System.loadLibrary("-imsdpl");
		   System.loadLibrary("-imsqimf");
		   System.loadLibrary("-imsxml");
		   System.loadLibrary("-imsrcs");
		   System.loadLibrary("-rcsjni");
		   isLoadLibrary = true;
	   } catch (UnsatisfiedLinkError e) {
		   isLoadLibrary = false;
		   Log.i("AIDL", "########ERROR LOAD LIBRAY EXCEPTION, MISSING SOME  LIBRARY#########");
	   }catch (Exception e) {
		   isLoadLibrary = false;
		   Log.i("AIDL", "########ERROR LOAD LIBRAY EXCEPTION, MISSING SOME  LIBRARY#########");
	   }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("QRCSService", "Inside onCreate");
        // Application context kept for the alarm callbacks, which fetch AlarmManager and build
        // their intents from it.
        ctx = this.getApplicationContext();
        try{
		
		Log.i("AIDL","QRCSService : onCreate : before read system propety");
        // Reads the property by running getprop as a child process and reading its standard
        // output.
        Process proc = Runtime.getRuntime().exec(new String[]{"/system/bin/getprop", "persist.rcs.supported"});
        BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
		Log.i("AIDL","QRCSService : onCreate : after read system propety");
        if (reader!=null)
        {
		
                String sMode=reader.readLine();
                // Only the first line is needed. destroy() ends getprop and closes its pipes, the
                // one that the reader reads included.
                proc.destroy();
                Log.d("AIDL", "QRCSService : onCreate : my prop is: " + sMode);
                // Only the exact text "1" starts the stack; any other value takes the else branch
                // below and stops the service.
                if(sMode.equals("1") == true){
					if(isLoadLibrary == true)
					{
						mQRCSService = QRCSService.this;
	                /* RCS SERVICE START CALL */
					  try{
						  // iQRCSListener is handed to native code, which reports status and timer
						  // requests back through it; the flag below is set whenever this call
						  // does not throw, whatever boolean it returns.
						  startRCSService(iQRCSListener);
					      isRCSServiceStartCalled = true;
						  if( serviceListenerThread != null && serviceListenerThread.getState() == Thread.State.NEW)
		                   {
		            		  serviceListenerThread.start();
		            		  // getLooper waits until the started thread has prepared its looper,
		            		  // so the handler is bound to that thread.
		            		  serviceListenerHandler = new Handler(serviceListenerThread.getLooper());		                		
		                   }   
	                    }catch (UnsatisfiedLinkError e) {
					    	Log.i("AIDL", "########ERROR startRCSService UnsatisfiedLinkError #########"+ e);
	  	    	   	    }catch (Exception e) {
				    	Log.i("AIDL", "########ERROR startRCSService  Exception#########"+ e);
	    	 	    }
				   }
	                else
	                {
	                    Log.i("AIDL", "Inside onCreate before stopSelf");       
						// Libraries missing: the service stops itself, and onBind keeps returning
						// null since isLoadLibrary is false.
						QRCSService.this.stopSelf();
	                    Log.i("AIDL", "Inside After stopSelf");        
               }
                } else {
                     Log.i("AIDL", "Inside onCreate before stopSelf");   
					 // Clearing the flag makes onBind return null even though the libraries
					 // loaded, because the property turned RCS off.
					 isLoadLibrary = false;
                     QRCSService.this.stopSelf();
                     Log.i("AIDL", "Inside After stopSelf");
                     
               } 
        }
      } catch (IOException e) {
		  e.printStackTrace();
	   }
        catch (Exception e) {
		 e.printStackTrace();
	   }
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("AIDL", "Inside onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	Log.i("AIDL", "onStartCommand- Call");
    	// The system recreates the service after killing it.
    	return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("AIDL", "onDestroy- Call stopRCSService");
        try {
				// Stops the stack only if onCreate started it; both flags are cleared before the
				// native call, so status reads false even if stopping throws.
				if(isRCSServiceStartCalled == true) {
					isRCSRegistered = false;
					isRCSServiceStartCalled = false;
				   boolean result = stopRCSService();
				   Log.i("AIDL", "onDestroy- stopRCSService returned = "+result);  
					}
		  } catch (UnsatisfiedLinkError e) {
			 Log.i("AIDL", "onDestroy- stopRCSService error = "+e);  
        } catch (Exception e) {
			Log.i("AIDL", "onDestroy- stopRCSService exception = "+e);  
		}
    }

    public boolean onUnbind(Intent intent) {
        Log.i("AIDL", "Inside onUnbind start");
        boolean isUnbinded = super.onUnbind(intent);
        Log.i("AIDL", "Inside onUnbind End  isUnbinded = "+isUnbinded);
        return isUnbinded;
    }

    public IBinder onBind(Intent intent) {
        Log.i("AIDL", "Inside onBind");
		IBinder retVal = null;
        try {
			// Clients get the binder only when the libraries loaded and the property did not turn
			// RCS off; otherwise they receive null.
			if(isLoadLibrary == true) {
				retVal = RCSServiceImpl;
			}
		} catch (Exception e) {}
        return (retVal);
    }
   
	
	public boolean startRCSService(IQRCSListener rcsListener) {
        Log.i("AIDL", "Inside startRCSService");
        return natRCSImpl.QRCSStartRCSService(rcsListener);
    }
	
	/**
	 * Also called from the status 3 listener on its own thread and from onDestroy.
	 */
	public boolean stopRCSService() {
        Log.i("AIDL", "Inside stopRCSService");             
        return natRCSImpl.QRCSStopRCSService();
    }
	
	public boolean isRCSServiceStarted() {
        Log.i("AIDL", "Inside isRCSServiceStarted");
        return natRCSImpl.QRCSIsRCSServiceStarted();
    }
	
	public IQRCSService.Stub getRCSServiceImpl() {
		IQRCSService.Stub retVal = null;
        try {
				retVal = RCSServiceImpl;
		} catch (Exception e) {}
		return retVal;
	}
	
	/**
	 * Passes an expired alarm back to native code; rcsTimerHandle is the value
	 * IQRCSListener_RcsStartTimer stored as the ONE_TIME extra and used as the PendingIntent
	 * request code.
	 */
	public void QRcsAMTimerExpired(int rcsTimerHandle){
        natRCSImpl.QRcsAMTimerExpired(rcsTimerHandle);
    }
	
	/**
	 * Reports the flag that status callbacks 1 and 2 set and clear, not a live query of the native
	 * stack.
	 */
	public boolean getRcsServiceStatus()
	{
		Log.i("AIDL", "getRcsServiceStatus  isRCSRegistered = "+ isRCSRegistered); 
		return isRCSRegistered;
	}

    NativeRCSImpl natRCSImpl = new NativeRCSImpl();

    /**
     * JNI entry points into the loaded libraries. Each Create call takes a listener and a QRCSInt
     * and returns an int handle that the matching Destroy call takes back, except SM creation,
     * which returns a StatusCode.
     */
    class NativeRCSImpl
    {
        public native boolean QRCSStartRCSService(IQRCSListener rcsListener);
        public native boolean QRCSStopRCSService();
        public native boolean QRCSIsRCSServiceStarted();	

        public native int QRCSCreateCDService(IQCDListener cdServiceListener, QRCSInt cdListenerHandle);
        public native void QRCSDestroyCDService(int cdServiceHandle);
        public native int QRCSCreateIMService(String ari, IQIMServiceListener imServiceListener, QRCSInt imListenerHandle);
        public native void QRCSDestroyIMService(int imServiceHandle); 
        public native int QRCSCreateISService(String ari, IQISServiceListener isServiceListener, QRCSInt isServiceListenerHandle);
        public native void QRCSDestroyISService(int isServiceHandle);
        public native int QRCSCreateFTService(String ari, IQFTServiceListener ftServiceListener, QRCSInt ftServiceListenerHandle);
        public native void QRCSDestroyFTService(int ftServiceHandle);
        public native int QRCSCreateConfigService(IQConfigListener configServiceListener, QRCSInt configListenerHandle);
        public native void QRCSDestroyConfigService(int configServiceHandle);
        public native int QRCSCreatePresService(IQPresListener presServiceListener, QRCSInt presServiceListenerHandle);
        public native void QRCSDestroyPresService(int presServiceHandle);
        public native StatusCode QRCSCreateSMService(String ari, IQSMListener smServiceListener, QRCSInt smServiceListenerHandle);
        public native void QRCSDestroySMService(int smServiceHandle);

        public native void QRcsAMTimerExpired(int rcsTimerHandle);
    }

    /**
     * Binder handed to clients by onBind. Create and destroy calls forward to its own
     * NativeRCSImpl; each get call builds a new wrapper object and returns that object's binder
     * implementation.
     */
    private final IQRCSService.Stub RCSServiceImpl = new IQRCSService.Stub() {
  
        NativeRCSImpl nativeRCS = new NativeRCSImpl();

        public boolean QRCSStartRCSService(IQRCSListener rcsListener) throws RemoteException {
            Log.i("AIDL", "QRCSStartRCSService 180");
            return true;
        }

        public boolean QRCSStopRCSService() throws RemoteException {
            return true;
        }

        public boolean QRCSIsRCSServiceStarted() throws RemoteException {
            return true;
        }

        public int QRCSCreateCDService(IQCDListener pCdServiceListener, QRCSInt pCdListenerHandle) throws RemoteException {
            return nativeRCS.QRCSCreateCDService(pCdServiceListener, pCdListenerHandle);
        }

        public void QRCSDestroyCDService(int pCdServiceHandle) throws RemoteException {
            nativeRCS.QRCSDestroyCDService(pCdServiceHandle);
        }

        public int QRCSCreateIMService(String pARI, IQIMServiceListener pImServiceListener, QRCSInt pIMListenerHandle) throws RemoteException {
            return nativeRCS.QRCSCreateIMService(pARI, pImServiceListener, pIMListenerHandle);
        }

        public void QRCSDestroyIMService(int pIMServiceHandle) throws RemoteException {
            nativeRCS.QRCSDestroyIMService(pIMServiceHandle);
        }

        public int QRCSCreateISService(String pARI, IQISServiceListener pIsServiceListener, QRCSInt pISServiceListenerHdl) throws RemoteException {
            return nativeRCS.QRCSCreateISService(pARI, pIsServiceListener, pISServiceListenerHdl);
        }

        public void QRCSDestroyISService(int pIsServiceHdl) throws RemoteException {
            nativeRCS.QRCSDestroyISService(pIsServiceHdl);
        }

        public int QRCSCreateFTService(String pARI, IQFTServiceListener pFtServiceListener, QRCSInt pFTServiceListenerHdl) throws RemoteException {
            return nativeRCS.QRCSCreateFTService(pARI, pFtServiceListener, pFTServiceListenerHdl);
        }

        public void QRCSDestroyFTService(int pFtServiceHdl) throws RemoteException {
            nativeRCS.QRCSDestroyFTService(pFtServiceHdl);
        }

        public int QRCSCreateConfigService(IQConfigListener pConfigServiceListener, QRCSInt pConfigListenerHandle) throws RemoteException {
            return  nativeRCS.QRCSCreateConfigService(pConfigServiceListener, pConfigListenerHandle);
        }

        public void QRCSDestroyConfigService(int pConfigServiceHandle) throws RemoteException {
            nativeRCS.QRCSDestroyConfigService(pConfigServiceHandle);
        }

        public int QRCSCreatePresService(IQPresListener pPresServiceListener, QRCSInt pPresServiceListenerHdl) throws RemoteException {
			int pPresServiceHdl = 0;
            int localPresenceServiceHandle;			
			// A client ID seen before means this client already registered a presence listener;
			// that listener is removed through the presence service before a new one is created.
			if(clientIDMap != null && clientIDMap.size() > 0 && clientIDMap.containsKey(pPresServiceListenerHdl.getClientID()) == true)
			{
				Log.d("AIDL","QRCSService : Before presence remove listener");
				// From the stored entry: the client ID field holds the old presence service
				// handle, the int value the old listener handle.
				pPresServiceHdl = clientIDMap.get(pPresServiceListenerHdl.getClientID()).getClientID();
				QRCSInt localServiceLisHandle = new QRCSInt();
				localServiceLisHandle.setQRCSInt(clientIDMap.get(pPresServiceListenerHdl.getClientID()).getQRCSInt());
				localServiceLisHandle.setClientID(pPresServiceListenerHdl.getClientID());
				Log.d("AIDL","QRCSService : localServiceLisHandle " + localServiceLisHandle.getQRCSInt());
			 	getPresenceService().QPresService_RemoveListener(pPresServiceHdl, localServiceLisHandle);
				Log.d("AIDL","QRCSService : after presence remove listener");
			}
            // The listener handle's value is read only after this native call returns.
            localPresenceServiceHandle = nativeRCS.QRCSCreatePresService(pPresServiceListener, pPresServiceListenerHdl);
			
			if(clientIDMap != null)
			{
			     Log.d("AIDL","QRCSService : Before adding data to hasmap for add listener");
				 QRCSInt localClientIDMap = new QRCSInt();
				 localClientIDMap.setClientID(localPresenceServiceHandle);
				 localClientIDMap.setQRCSInt(pPresServiceListenerHdl.getQRCSInt());
				 Log.d("AIDL","QRCSService : localServiceLisHandle " + localClientIDMap.getQRCSInt());
				 // Example: client 7 gets service handle 12 with listener value 3, stored as 7 to
				 // {12, 3}; a second call from client 7 removes listener 3 from service 12, then
				 // overwrites the entry with the new pair.
				 clientIDMap.put(pPresServiceListenerHdl.getClientID(),localClientIDMap);
				  Log.d("AIDL","QRCSService : after adding data to hasmap for add listener");
			}
				
            return localPresenceServiceHandle;
        }

        public void QRCSDestroyPresService(int pPresServiceHdl) throws RemoteException {
            nativeRCS.QRCSDestroyPresService(pPresServiceHdl);
        }

        public StatusCode QRCSCreateSMService(String pARI, IQSMListener pSMServiceListener, QRCSInt pSMServiceListenerHdl) throws RemoteException {
            return nativeRCS.QRCSCreateSMService(pARI, pSMServiceListener, pSMServiceListenerHdl);
        }

        public void QRCSDestroySMService(int pSMServiceHdl) throws RemoteException {
            nativeRCS.QRCSDestroySMService(pSMServiceHdl);
        }


        @Override
        public IQSMService getSMService() throws RemoteException {
            return new  QSMService().getSmService();
        }
        
        @Override
        public IQPresService getPresenceService() throws RemoteException {
            // A fresh QPresService is built on each call, and QRCSCreatePresService calls this
            // each time it removes a listener.
            return new  QPresService().getPresServiceImpl();
        }
        
        @Override
        public IQConfigService getConfigService() throws RemoteException {
            return new  QConfigService().getConfigServiceImpl();
        }

        @Override
        public IQCDService getCDService() throws RemoteException {
            return new  QCDService().getCDServiceImpl();
        }

        @Override
        public IQIMService getIMService() throws RemoteException {
            return new  QIMService().getIMServiceImpl();
        }


        @Override
        public IQFTService getFTService() throws RemoteException {
            return new  QFTService().getFTServiceImpl();
        }

        @Override
        public IQISService getISService() throws RemoteException {
            return new  QISService().getISServiceImpl();
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws android.os.RemoteException {
            // Runtime exceptions from dispatch are logged and rethrown, so the binder framework
            // still receives them.
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (java.lang.RuntimeException e) {
                Log.w("MyClass", "Unexpected remote exception", e);
                throw e;
            }
        }

        @Override
		public boolean getServiceStatus()
      	{ 
		 Log.i("AIDL", "ServiceStatus     getServiceStatus   start 81  isRCSRegistered = "+ isRCSRegistered); 
			// Same static flag as getRcsServiceStatus, so local and remote callers see one value.
			return isRCSRegistered;
		}

        @Override
		public int getConfigServiceHandle() throws RemoteException
		{ 
			// 0 before the first status 1 callback and after status 2.
			return configServiceHandle;
		}

    };
    
	/**
	 * Native code calls this listener, passed to startRCSService in onCreate, to report stack
	 * status and to start and stop timers.
	 */
	IQRCSListener iQRCSListener = new IQRCSListener.Stub() {
		
		public void IQRCSListener_SetStatus(int serviceStatusValue)
		{
			// Status values: 0 only logs, 1 marks the stack registered and opens the config
			// service, 2 marks it closed, 3 stops the stack, and any other value only logs.
			switch (serviceStatusValue) {
			case 0:
				Log.d("AIDL","IQRCSListener_SetStatus : service unavailable");
				break;
			case 1:
				try{
					// Set before the config calls, so a failure in them still leaves status
					// reading registered.
					isRCSRegistered = true;
					Log.i("AIDL","IQRCSListener_SetStatus isRCSRegistered "+ isRCSRegistered);
					Log.d("AIDL","Before CF Start");
					// Goes through the binder stub in-process, so the handle lands in the static
					// field that getConfigServiceHandle returns.
					configServiceHandle = RCSServiceImpl.QRCSCreateConfigService(iQConfigServiceListener, configListenerHandle);
					Log.d("AIDL","Before getConfigService ");
					configfService = RCSServiceImpl.getConfigService();
					Log.d("AIDL","Before RCS_SERVICE_AVAILABLE sendBroadcast");
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction("RCS_SERVICE_AVAILABLE");
					// Broadcast only after the config service is in place; if any earlier step
					// throws, no broadcast is sent.
					mQRCSService.sendBroadcast(broadcastIntent);
					Log.d("AIDL","After RCS_SERVICE_AVAILABLE sendBroadcast");
				}catch(RemoteException e)
				{
					Log.i("AIDL", "IQRCSListener_SetStatus -----RemoteException"+ e);
					e.printStackTrace();
				}catch(Exception e)
				{
					Log.i("AIDL", "IQRCSListener_SetStatus -----Exception"+ e);
					e.printStackTrace();
				}
				break;
			case 2:
				Log.d("AIDL","IQRCSListener_SetStatus : service close");
				isRCSRegistered = false;
				// Back to 0 so getConfigServiceHandle no longer returns the closed config
				// service's handle.
				configServiceHandle = 0;
				Intent broadcastIntent2 = new Intent();
				broadcastIntent2.setAction("RCS_SERVICE_UNAVAILABLE");
				mQRCSService.sendBroadcast(broadcastIntent2);
				break;
			case 3:
				 // Stop the RCS service in a separate thread
				Thread th = new Thread() 
				{
		            public void run() 
				    {
		                try 
				        {
		                    Log.d("AIDL","IQRCSListener_SetStatus : service ready start");

			        		// The native stop runs on this thread, so IQRCSListener_SetStatus
			        		// returns to its caller without waiting for it.
			        		QRCSService.this.stopRCSService(); 
		                	Log.d("AIDL","IQRCSListener_SetStatus : service ready end");
		                } catch (Exception e) 
		                {
		                    e.printStackTrace();
		                }
		           }
				};
				th.start();			
				break;
			default:
				Log.d("AIDL","IQRCSListener_SetStatus : service no case match");
				break;
			}
		}
		
		// Arms a one-shot alarm for a native timer; the handle is the key that ties start, stop
		// and expiry together.
		public void IQRCSListener_RcsStartTimer(int interval, int rcsTimerHandle) {
			try{
				
				  Runnable runOnMain = new Runnable(){
				    public void run() {
				     try{			
						 Log.i("AIDL", "IQRCSListener_RcsStartTimer start");
					  AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);            
					  Intent sender = new Intent(QRCSService.this.ctx, AlarmManagerBroadcastReceiver.class);
					  sender.putExtra("ONE_TIME", rcsTimerHandle);
					  sender.putExtra("PROCESS_ID", android.os.Process.myPid());
					  // The handle doubles as the request code, so each handle gets its own
					  // PendingIntent; with flags 0 a second start for the same handle reuses it,
					  // and setExact replaces the earlier alarm.
					  PendingIntent pi = PendingIntent.getBroadcast(QRCSService.this.ctx,rcsTimerHandle, sender,0);

						Log.i("AIDL", "IQRCSListener_RcsStartTimer setExact rcsTimerHandle   =  "+rcsTimerHandle);
						Log.i("AIDL", "IQRCSListener_RcsStartTimer setExact interval   =  "+interval);
						Log.i("AIDL", "IQRCSListener_RcsStartTimer setExact Start time   =  "+System.currentTimeMillis());						
						// Alarm on the time since boot that wakes the device, so a change of the wall
						// clock does not move it. An interval of 5000 fires 5000 ms from now, then the
						// receiver reports the handle back.
						am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pi);
						Log.i("AIDL", "IQRCSListener_RcsStartTimer end");
				}catch(Exception e){
					Log.d("AIDL"," IQRCSListener_RcsStartTimer Exception "+e);
					e.printStackTrace();
				}
				}
			  };
			    Log.d("AIDL"," IQRCSListener_RcsStartTimer Before runOnUiThread");
				// Exceptions from the alarm work are caught inside runOnMain; this outer catch
				// covers only the hand-off.
				serviceConfigActivity.runOnUiThread(runOnMain);
				Log.d("AIDL"," IQRCSListener_RcsStartTimer After runOnUiThread");
			}catch(Exception e) {
			Log.i("AIDL", "IQRCSListener_RcsStartTimer -----Exception"+ e);
			}
		}

		public void IQRCSListener_RcsStopTimer(int rcsTimerHandle) {
			try {
				  Runnable runOnMain = new Runnable(){
				    public void run() {
				     try{
					Log.i("AIDL", "IQRCSListener_RcsStopTimer start  rcsTimerHandle = "+ rcsTimerHandle );
					AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
					Intent myIntent = new Intent(QRCSService.this.ctx, AlarmManagerBroadcastReceiver.class);
					myIntent.putExtra("ONE_TIME", rcsTimerHandle);
					myIntent.putExtra("PROCESS_ID", android.os.Process.myPid());
					// Rebuilds the same target class and request code as
					// IQRCSListener_RcsStartTimer; PendingIntent matching ignores extras, so
					// handle 4 here cancels the alarm started for handle 4 and no other.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(QRCSService.this.ctx,rcsTimerHandle, myIntent,0);
					alarmManager.cancel(pendingIntent);
					Log.i("AIDL", "IQRCSListener_RcsStopTimer end  rcsTimerHandle");	
				}catch(Exception e) {
					Log.i("AIDL", "IQRCSListener_RcsStopTimer -----Exception"+ e);
				  }
				}
			  };
			    Log.d("AIDL"," IQRCSListener_RcsStopTimer Before runOnUiThread");
				serviceConfigActivity.runOnUiThread(runOnMain);
				Log.d("AIDL"," IQRCSListener_RcsStopTimer After runOnUiThread");
			  }catch(Exception e) {
				Log.i("AIDL", "IQRCSListener_RcsStopTimer -----Exception"+ e);
			  }
		  }	
   };
	
   /**
    * Native config service reports arrive here; each result closes any open ConfigActivity and
    * starts a new one carrying the result in its extras.
    */
   IQConfigListener iQConfigServiceListener = new IQConfigListener.Stub() {
           
			// Only logs; no dialog is shown when a request goes out.
			public void IQConfigListener_RequestSent(int pConfigServiceListenerHdl) throws RemoteException {
				Log.d("AIDL"," Before IQConfigListener_RequestSent");
            }

			public void IQConfigListener_ReceivedSuccessResponse(int pConfigServiceListenerHdl, final ConfigSuccessMsg pSuccessMessage) throws RemoteException {
				Runnable show_UI = new Runnable(){
					public void run() {
                    try{
					Log.d("AIDL"," Before IQConfigListener_ReceivedSuccessResponse");
					if(pSuccessMessage != null)
					{
					// Dialog type 4 carries the buttons and message fields; the null-message
					// branch below opens type 4 with none of them.
					boolean accept = pSuccessMessage.isAcceptBtn();
					boolean reject = pSuccessMessage.isRejectBtn();
					Log.d("AIDL"," accept " + accept);
					Log.d("AIDL"," reject " + reject);						
					if(ConfigActivity.configObj != null){
					 // Finishing the current ConfigActivity first means an earlier dialog does not
					 // stay open beneath the new one.
					 ConfigActivity.configObj.finish();
					 Log.d("AIDL"," IQConfigListener_ReceivedSuccessResponse Finish config activity ");
					 }
					Log.d("AIDL"," Inside IQConfigListener_ReceivedSuccessResponse 000000000000");
					  Intent dialogIntent = new Intent(getBaseContext(), ConfigActivity.class);
					  // NEW_TASK is needed because the activity is started from the application,
					  // not from an activity.
					  dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  dialogIntent.putExtra("CONFIG_ID", 4);
					  dialogIntent.putExtra("ACCEPT", accept);
					  dialogIntent.putExtra("REJECT", reject);
					  dialogIntent.putExtra("DIALOG_TITLE", pSuccessMessage.getTitle());
					  dialogIntent.putExtra("DIALOG_MSG", pSuccessMessage.getMessage());
					  dialogIntent.putExtra("DIALOG_VALIDITY", pSuccessMessage.getValidity());
					  dialogIntent.putExtra("DIALOG_VERSION", pSuccessMessage.getVersion());
					  Log.d("AIDL"," 1111111111111111111111111111111");
					  getApplication().startActivity(dialogIntent);
					}
					else {
					    if(ConfigActivity.configObj != null){
					       ConfigActivity.configObj.finish();
						   Log.d("AIDL"," IQConfigListener_ReceivedSuccessResponse Finish config activity ");
					     }
					    Log.d("AIDL"," Inside IQConfigListener_ReceivedSuccessResponse 000000000000");
					    Intent dialogIntent = new Intent(getBaseContext(), ConfigActivity.class);
					    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    dialogIntent.putExtra("CONFIG_ID", 4);
					    getApplication().startActivity(dialogIntent); 
					}
					Log.d("AIDL"," After IQConfigListener_ReceivedSuccessResponse 22222222222222222");
				  }catch(Exception e){
					Log.d("AIDL"," IQConfigListener_ReceivedSuccessResponse Exception "+e);
					e.printStackTrace();
				  }
					}
					};
					Log.d("AIDL","Before runOnUiThread");
				    serviceConfigActivity.runOnUiThread(show_UI);
					Log.d("AIDL"," After runOnUiThread IQConfigListener_ReceivedSuccessResponse");
			}

			public void IQConfigListener_ReceivedFailureResponse(int pConfigServiceListenerHdl, final ConfigFailureMsg pFailureMessage) throws RemoteException {
				Log.d("AIDL"," Before File Transfer Notify");
				Runnable show_UI = new Runnable(){
					public void run(){
					try{
				    if(ConfigActivity.configObj != null){
					  ConfigActivity.configObj.finish();
					  Log.d("AIDL"," IQConfigListener_ReceivedFailureResponse  finish config activity");
					  }
					Log.d("AIDL"," Inside IQConfigListener_ReceivedFailureResponse 444444444444444");
					Intent dialogIntent = new Intent(getBaseContext(), ConfigActivity.class);
				    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    // Dialog type 2 shows the failure description and error code; a null
				    // pFailureMessage throws on getDescription and is only logged, so no dialog
				    // opens after the old one is finished.
				    dialogIntent.putExtra("CONFIG_ID", 2);
				    dialogIntent.putExtra("DIALOG_MSG", pFailureMessage.getDescription());
				    dialogIntent.putExtra("DIALOG_MSG_ERROR_CODE", pFailureMessage.getErrorResponseCode());
					Log.d("AIDL"," 5555555555555555555555555");
				    getApplication().startActivity(dialogIntent); 
					Log.d("AIDL"," After IQConfigListener_ReceivedFailureResponse 66666666666666666");
				   }catch(Exception e)  {
					 Log.d("AIDL"," IQConfigListener_ReceivedFailureResponse Exception "+e);
					 e.printStackTrace();
					}
					}
				 };
				 Log.d("AIDL","After runOnUiThread");
				 serviceConfigActivity.runOnUiThread(show_UI);
				 Log.d("AIDL"," After IQConfigListener_ReceivedFailureResponse");
			}
    };
}
