/*
 * Receives presence indications such as version, service availability, publish triggers, command
 * status, SIP responses and capability info, and passes each one on to a client IQPresListener on
 * a background handler thread. Each IQPresListener_* method records its arguments in fields, wraps
 * the client call in a Runnable and hands it to postToHandler. postToHandler keeps one
 * HandlerThread and Handler in static fields of QRCSService, and it creates or restarts that
 * thread when needed, so queued callbacks run one at a time in posting order. The client is read
 * from m_IQPresListener only when a runnable runs, so setIQPresListener must be called first or
 * the indication is dropped after a log line. Remote failures are caught and logged inside the
 * runnable, so they never reach the caller.
 */
package com.qualcomm.presence;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.util.Log;

import com.qualcomm.rcsservice.CDInfo;
import com.qualcomm.rcsservice.QRCSInt;
import com.qualcomm.rcsservice.QRCSService;
import com.qualcomm.rcsservice.QRCSString;
import com.qualcomm.rcsservice.StatusCode;

public class QPresListener{

	/**
	 * Client callback target set by setIQPresListener; it stays null until then, and every
	 * runnable checks it for null before calling through it.
	 */
	IQPresListener m_IQPresListener;

	/**
	 * These fields keep the latest indication's arguments. Each runnable hands the client the
	 * arguments of its own call, so indications queued together do not overwrite each other.
	 */
	int m_pPresListenerHandle;
	QRCSString m_pVersion;
	QRCSInt m_pVersionLen;
	PresPublishTriggerType m_publishTrigger;
	PresCmdStatus m_pCmdStatus;
	PresSipResponse m_pSipResponse;
	QRCSString m_pPresentityURI;
	PresTupleInfo[] m_pTupleInfo;
	PresRlmiInfo m_pRlmiInfo;
	PresResInfo[] m_pResInfo;
	QRCSString m_pURI ;
	CDInfo m_pCdInfo ;
	PresResInstanceInfo m_pInstanceInfo;
	PresCapInfo m_pMyCapInfo;
	StatusCode m_statusCode;

	/**
	 * @description This function will provide the Object for QPresListener class
	 * @return QPresListener
	 */
	public static QPresListener getPresListenerInstance() 
	{
		Log.i("AIDL","QPresListener : getPresListenerInstance inside  getPresListenerInstance     ");
		// Each call builds a fresh object with no listener, so a caller must keep this instance
		// and call setIQPresListener on that same one.
		return new QPresListener();
	}

	/**
	 * @description This function will set the listener of Client to QPresListener
	 * @param objIQPresListener
	 */
	public void setIQPresListener(IQPresListener objIQPresListener)
	{
		Log.d("AIDL"," QPresListener : setIQPresListener start ");

		// Only the reference is stored. Runnables already queued read this field when they run, so
		// replacing the listener also redirects indications posted earlier but not yet delivered.
		m_IQPresListener = objIQPresListener;

		Log.d("AIDL"," QPresListener : setIQPresListener end ");
	}

	public void IQPresListener_GetVersion( int pPresListenerHandle,QRCSString pVersion, QRCSInt pVersionLen) throws RemoteException
	{
		// These assignments only record the latest values. The runnable below uses the method
		// parameters it captured, not these fields.
		m_pPresListenerHandle = pPresListenerHandle;
		m_pVersion = pVersion;
		m_pVersionLen = pVersionLen;

		// The anonymous class captures pPresListenerHandle, pVersion and pVersionLen, which is why
		// the client gets this call's values even if another indication arrives before the
		// runnable runs.
		Runnable runnable =
		new Runnable()
		{
			public void run() 
			{
				try
				{
					Log.d("AIDL","  QPresListener : IQPresListener_GetVersion : start inside thread");

					// The check happens on the handler thread when the runnable runs, not when the
					// indication is received, so a listener set in the meantime still gets the
					// callback.
					if( null != m_IQPresListener )
					{
						m_IQPresListener.IQPresListener_GetVersion(pPresListenerHandle,pVersion,pVersionLen);
					}
					else
					{
						Log.d("AIDL","  QPresListener : IQPresListener_GetVersion client is null");
					}

					Log.d("AIDL","  QPresListener : IQPresListener_GetVersion : end inside thread");
				}
				catch(DeadObjectException e)
				{
					// DeadObjectException is a subclass of RemoteException, so this catch has to
					// stay ahead of the RemoteException catch. Java rejects a subclass catch
					// placed after its superclass catch.
					Log.d("AIDL","  QPresListener : IQPresListener_GetVersion client is client is not present");
				}
				catch(RemoteException e1)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_GetVersion client does not exits");
				}
				catch(NullPointerException e2)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_GetVersion client is null");
				}
				catch(Exception e3)
				{
					// Any other exception is printed here instead of propagating, so the shared
					// handler thread's looper keeps running for later indications.
					e3.printStackTrace();
				}
			}
		};

		// The name is used only as a prefix in postToHandler's log lines.
		postToHandler( runnable,"IQPresListener_GetVersion" );
	}

	public void IQPresListener_ServiceAvailable( int pPresListenerHandle, StatusCode statusCode)  throws RemoteException
	{
		m_pPresListenerHandle = pPresListenerHandle;
		m_statusCode = statusCode;

		Runnable runnable =
		new Runnable()
		{
			public void run() 
			{
				try
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ServiceAvailable : start inside thread");

					// This branch has no else, so with no client set the indication is dropped
					// without a "client is null" log line, unlike the other indications.
					if( null != m_IQPresListener )
					{
						m_IQPresListener.IQPresListener_ServiceAvailable( pPresListenerHandle, statusCode );
					}

					Log.d("AIDL","  QPresListener : IQPresListener_ServiceAvailable : end inside thread");
				}
				catch(DeadObjectException e)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ServiceAvailable client is client is not present");
				}
				catch(RemoteException e1)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ServiceAvailable client does not exits");
				}
				catch(NullPointerException e2)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ServiceAvailable client is null");
				}
				catch(Exception e3)
				{
					e3.printStackTrace();
				}
			}
		};

		postToHandler( runnable,"IQPresListener_ServiceAvailable" );
	}

	public void IQPresListener_ServiceUnAvailable( int pPresListenerHandle, StatusCode statusCode)  throws RemoteException
	{
		m_pPresListenerHandle = pPresListenerHandle;
		m_statusCode = statusCode;

		Runnable runnable =
		new Runnable()
		{
			public void run() 
			{
				try
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ServiceUnAvailable : start inside thread");

					if( null != m_IQPresListener )
					{
						// Uses the statusCode captured from this call, so an available and an
						// unavailable indication queued back to back each deliver their own code.
						m_IQPresListener.IQPresListener_ServiceUnAvailable( pPresListenerHandle, statusCode );
					}
					else
					{
						Log.d("AIDL","  QPresListener : IQPresListener_ServiceUnAvailable client is null");
					}
					Log.d("AIDL","  QPresListener : IQPresListener_ServiceUnAvailable : end inside thread");
				}
				catch(DeadObjectException e)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ServiceUnAvailable client is client is not present");
				}
				catch(RemoteException e1)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ServiceUnAvailable client does not exits");
				}
				catch(NullPointerException e2)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ServiceUnAvailable client is null");
				}
				catch(Exception e3)
				{
					e3.printStackTrace();
				}
			}
		};

		postToHandler( runnable,"IQPresListener_ServiceUnAvailable" );
	}

	public void IQPresListener_PublishTriggering( int pPresListenerHandle, PresPublishTriggerType publishTrigger )  throws RemoteException
	{
		m_pPresListenerHandle = pPresListenerHandle;
		m_publishTrigger = publishTrigger;

		Runnable runnable =
		new Runnable()
		{
			public void run() 
			{
				try
				{
					Log.d("AIDL","  QPresListener : IQPresListener_PublishTriggering : start inside thread");

					if( null != m_IQPresListener )
					{
						// Forwards the captured trigger type unchanged. This class does not
						// interpret it.
						m_IQPresListener.IQPresListener_PublishTriggering( pPresListenerHandle, publishTrigger );
					}
					else
					{
						Log.d("AIDL","  QPresListener : IQPresListener_PublishTriggering client is null");
					}
					Log.d("AIDL","  QPresListener : IQPresListener_PublishTriggering : end inside thread");
				}
				catch(DeadObjectException e)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_PublishTriggering client is client is not present");
				}
				catch(RemoteException e1)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_PublishTriggering client does not exits");
				}
				catch(NullPointerException e2)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_PublishTriggering client is null");
				}
				catch(Exception e3)
				{
					e3.printStackTrace();
				}
			}
		};

		postToHandler( runnable,"IQPresListener_PublishTriggering" );
	}

	public void IQPresListener_CMDStatus(int pPresListenerHandle, PresCmdStatus pCmdStatus)  throws RemoteException
	{
		m_pPresListenerHandle = pPresListenerHandle;
		m_pCmdStatus = pCmdStatus;

		Runnable runnable =
		new Runnable()
		{
			public void run() 
			{
				try
				{
					Log.d("AIDL"," QPresListener : IQPresListener_CMDStatus : start inside thread");

					if( null != m_IQPresListener )
					{
						// The client receives the PresCmdStatus object as passed in. It is not
						// copied here.
						m_IQPresListener.IQPresListener_CMDStatus( pPresListenerHandle, pCmdStatus );
					}
					else
					{
						Log.d("AIDL","  QPresListener : IQPresListener_CMDStatus client is null");
					}

					Log.d("AIDL","  QPresListener : IQPresListener_CMDStatus : end inside thread");
				}
				catch(DeadObjectException e)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_CMDStatus client is client is not present");
				}
				catch(RemoteException e1)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_CMDStatus client does not exits");
				}
				catch(NullPointerException e2)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_CMDStatus client is null");
				}
				catch(Exception e3)
				{
					e3.printStackTrace();
				}
			}
		};

		postToHandler( runnable,"IQPresListener_CMDStatus" );
	}

	public void IQPresListener_SipResponseReceived(int pPresListenerHandle,PresSipResponse pSipResponse)  throws RemoteException
	{
		m_pPresListenerHandle = pPresListenerHandle;
		m_pSipResponse = pSipResponse;

		Runnable runnable =
		new Runnable()
		{
			public void run() 
			{
				try
				{
					Log.d("AIDL","  QPresListener : IQPresListener_SipResponseReceived : start inside thread");

					if( null != m_IQPresListener )
					{
						// Delivered in the same queue as the other indications, so the client sees
						// SIP responses in the order their indications were posted.
						m_IQPresListener.IQPresListener_SipResponseReceived( pPresListenerHandle, pSipResponse );
					}
					else
					{
						Log.d("AIDL","  QPresListener : IQPresListener_SipResponseReceived client is null");
					}

					Log.d("AIDL","  QPresListener : IQPresListener_SipResponseReceived : end inside thread");
				}
				catch(DeadObjectException e)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_SipResponseReceived client is client is not present");
				}
				catch(RemoteException e1)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_SipResponseReceived client does not exits");
				}
				catch(NullPointerException e2)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_SipResponseReceived client is null");
				}
				catch(Exception e3)
				{
					e3.printStackTrace();
				}
			}
		};

		postToHandler( runnable,"IQPresListener_SipResponseReceived" );
	}

	public void IQPresListener_CapInfoReceived(int pPresListenerHandle, QRCSString pPresentityURI, PresTupleInfo[] pTupleInfo)  throws RemoteException
	{
		m_pPresListenerHandle = pPresListenerHandle;
		m_pPresentityURI = pPresentityURI;
		m_pTupleInfo = pTupleInfo;

		Runnable runnable =
		new Runnable()
		{
			public void run() 
			{
				try
				{
					Log.d("AIDL","  QPresListener : IQPresListener_CapInfoReceived :  start inside thread");

					if( null != m_IQPresListener )
					{
						// The URI and the tuple array are forwarded unchanged, and a null array is
						// passed through as is.
						m_IQPresListener.IQPresListener_CapInfoReceived( pPresListenerHandle, pPresentityURI, pTupleInfo );
					}
					else
					{
						Log.d("AIDL","  QPresListener : IQPresListener_CapInfoReceived client is null");
					}

					Log.d("AIDL","  QPresListener : IQPresListener_CapInfoReceived :  end inside thread");
				}
				catch(DeadObjectException e)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_CapInfoReceived client is client is not present");
				}
				catch(RemoteException e1)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_CapInfoReceived client does not exits");
				}
				catch(NullPointerException e2)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_CapInfoReceived client is null");
				}
				catch(Exception e3)
				{
					e3.printStackTrace();
				}
			}
		};

		postToHandler( runnable,"IQPresListener_CapInfoReceived" );
	}

	public void IQPresListener_LisCapInfoReceived(int pPresListenerHandle,PresRlmiInfo pRlmiInfo,PresResInfo[] pResInfo)  throws RemoteException
	{
		m_pPresListenerHandle = pPresListenerHandle;
		m_pRlmiInfo = pRlmiInfo;
		m_pResInfo = pResInfo;

		Runnable runnable =
		new Runnable()
		{
			public void run() 
			{
				try
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ListCapInfoReceived :  start inside thread");

					if( null != m_IQPresListener )
					{
						// This method is named LisCapInfoReceived, but it forwards to the client's
						// IQPresListener_ListCapInfoReceived with the captured RLMI info and
						// resource array.
						m_IQPresListener.IQPresListener_ListCapInfoReceived( pPresListenerHandle, pRlmiInfo, pResInfo );
					}
					else
					{
						Log.d("AIDL","  QPresListener : IQPresListener_ListCapInfoReceived client is null");
					}

					Log.d("AIDL","  QPresListener : IQPresListener_ListCapInfoReceived :  end inside thread");
				}
				catch(DeadObjectException e)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ListCapInfoReceived client is client is not present");
				}
				catch(RemoteException e1)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ListCapInfoReceived client does not exits");
				}
				catch(NullPointerException e2)
				{
					Log.d("AIDL","  QPresListener : IQPresListener_ListCapInfoReceived client is null");
				}
				catch(Exception e3)
				{
					e3.printStackTrace();
				}
			}
		};

		// The log tag keeps the spelling LisCapInfoReceived, while the runnable's own log lines
		// use ListCapInfoReceived.
		postToHandler( runnable,"IQPresListener_LisCapInfoReceived" );
	}

	// Posts the runnable to the shared listener handler, (re)starting its thread when needed
	private void postToHandler( Runnable runnable, String strIndication )
	{
		try
		{
			// No thread exists yet. A HandlerThread is created and started, and a Handler is bound
			// to its looper before the post. HandlerThread.getLooper blocks until the started
			// thread has prepared its looper, so the Handler is never built without one.
			if( null == QRCSService.serviceListenerThread )
			{
				Log.d("AIDL",": "+strIndication+" : thread is null");
				// The thread and handler are stored in static fields of QRCSService, so every
				// QPresListener instance shares this single queue.
				QRCSService.serviceListenerThread = new HandlerThread("QRCSServiceListenerThread");
				QRCSService.serviceListenerThread.start();
				Log.d("AIDL",": "+strIndication+" : after thread start");
				QRCSService.serviceListenerHandler = new Handler(QRCSService.serviceListenerThread.getLooper());
				QRCSService.serviceListenerHandler.post( runnable );
				Log.d("AIDL",": "+strIndication+" : after posting runnable to handler");
			}
			else if( QRCSService.serviceListenerThread.getState() == Thread.State.NEW )
			{
				Log.d("AIDL",": "+strIndication+" : thread state is new");
				QRCSService.serviceListenerThread.start();
				Log.d("AIDL",": "+strIndication+" : after thread start");
				QRCSService.serviceListenerHandler = new Handler(QRCSService.serviceListenerThread.getLooper());
				QRCSService.serviceListenerHandler.post( runnable );
				Log.d("AIDL",": "+strIndication+" : after posting runnable to handler");
			}
			else if( QRCSService.serviceListenerThread.getState() == Thread.State.WAITING )
			{
				Log.d("AIDL",": "+strIndication+" : thread state is wating");
				QRCSService.serviceListenerHandler.post( runnable );
				Log.d("AIDL",": "+strIndication+" : after posting runnable to handler");
			}
			else if( QRCSService.serviceListenerThread.getState() == Thread.State.TERMINATED )
			{
				Log.d("AIDL",": "+strIndication+" : thread state is terminated");
				QRCSService.serviceListenerThread = null;
				QRCSService.serviceListenerThread = new HandlerThread("QRCSServiceListenerThread");
				QRCSService.serviceListenerThread.start();
				Log.d("AIDL",": "+strIndication+" : after thread start");
				QRCSService.serviceListenerHandler = new Handler(QRCSService.serviceListenerThread.getLooper());
				QRCSService.serviceListenerHandler.post( runnable );
				Log.d("AIDL",": "+strIndication+" : after posting runnable to handler");
			}
			else if( QRCSService.serviceListenerThread.getState() == Thread.State.BLOCKED )
			{
				// A blocked thread is still alive, so the existing Handler is reused just as in
				// the waiting case.
				Log.d("AIDL",": "+strIndication+" : thread state is blocked");
				QRCSService.serviceListenerHandler.post( runnable );
				Log.d("AIDL",": "+strIndication+" : after posting runnable to handler");
			}
			else
			{
				// Covers the remaining states, RUNNABLE and TIMED_WAITING, which also post to the
				// existing Handler.
				Log.d("AIDL",": "+strIndication+" : before posting runnable to handler : thread state "+QRCSService.serviceListenerThread.getState());
				QRCSService.serviceListenerHandler.post( runnable );
				Log.d("AIDL",": "+strIndication+" : after posting runnable to handler");
			}
		}
		catch(Exception e)
		{
			// Any failure while creating, starting or posting is only logged. The runnable is then
			// lost, and the indication method still returns normally.
			Log.d("AIDL",": "+strIndication+" : Exception during posting runnable to handler"+e);
		}
	}

}
