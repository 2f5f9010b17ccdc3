package com.qualcomm.presence;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.qualcomm.rcsservice.QRCSInt;
import com.qualcomm.rcsservice.QRCSService;
import com.qualcomm.rcsservice.QRCSString;
import com.qualcomm.rcsservice.StatusCode;

/**
 * Binder-side presence service. Calls go to NativePresImpl, and listener registrations are tracked
 * in QRCSService.clientIDMap, keyed by client ID.
 */
public class QPresService extends IQPresService.Stub {
	
	private NativePresImpl nativePresImpl  = new NativePresImpl();
	
	public IQPresService.Stub getPresServiceImpl()
	{
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {

        // A RuntimeException is logged and then rethrown, so the binder layer still handles it as
        // it would without this override.
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (java.lang.RuntimeException e) {
            Log.w("MyClass", "Unexpected remote exception", e);
            throw e;
        }
    }

	/**
	 * @description :API provides the version of PresenceService
	 * @input  : int pPresServiceHdl
	 * @input  : QRCSString pVersion
	 * @input  : QRCSInt pVersionLen
	 * @return : StatusCode provides status of the API
	 */
	@Override
	public StatusCode QPresService_GetVersion(int pPresServiceHdl,QRCSString pVersion, QRCSInt pVersionLen) throws RemoteException
	{
		return nativePresImpl.QPresServiceGetVersion(pPresServiceHdl,pVersion,pVersionLen);
	}

	/**
	 * @description :  API will add presence listener, replacing a listener already registered for the same client
	 * @input  : int pPresServiceHdl
	 * @input  : IQPresListener pPresServiceListener
	 * @input  : QRCSInt pPresServiceListenerHdl
	 * @return : StatusCode provides status of the API
	 */
	@Override
	public StatusCode QPresService_AddListener(int pPresServiceHdl,IQPresListener pPresServiceListener, QRCSInt pPresServiceListenerHdl) throws RemoteException
	{
		// pPresServiceListenerHdl is dereferenced and must not be null. The old registration is
		// removed before the native add because RemoveListener deletes this client ID's map entry.
		// Done after the put, it would delete the new entry instead.
		if ((null != QRCSService.clientIDMap) && (QRCSService.clientIDMap.size() > 0) &&
	    		(QRCSService.clientIDMap.containsKey(pPresServiceListenerHdl.getClientID())))
		    {
				Log.d("AIDL","PresenceService : Before presence remove listener");
				// The map value reuses the QRCSInt clientID field for the service handle and its
				// int for the listener handle. The client ID itself is the key.
				int localPresServiceHdl = QRCSService.clientIDMap.get(pPresServiceListenerHdl.getClientID()).getClientID();
				QRCSInt localServiceLisHandle = new QRCSInt();
				localServiceLisHandle.setQRCSInt(QRCSService.clientIDMap.get(pPresServiceListenerHdl.getClientID()).getQRCSInt());
				// The client ID is set so RemoveListener finds and drops the entry under the same
				// key.
				localServiceLisHandle.setClientID(pPresServiceListenerHdl.getClientID());
				Log.d("AIDL","PresenceService : localServiceLisHandle "+localServiceLisHandle.getQRCSInt());
				QPresService_RemoveListener(localPresServiceHdl,localServiceLisHandle);
				Log.d("AIDL","PresenceService : After presence remove listener");
		    }
		
		StatusCode localStatusCode = nativePresImpl.QPresServiceAddListener(pPresServiceHdl,pPresServiceListener,pPresServiceListenerHdl);
		// Only a QRCS_SUCCESS result is recorded. A null or any other status leaves no entry for
		// this client. For example, client ID 7 adding with service handle 3 and listener handle
		// 12 stores 7 → {clientID 3, value 12}. The next add from client 7 first calls
		// RemoveListener(3, {value 12, clientID 7}).
		if(null != localStatusCode && 
				(localStatusCode.getStatusCode().ordinal() == StatusCode.QRCS_STATUSCODE.QRCS_SUCCESS.ordinal())
				&& (null != QRCSService.clientIDMap))
		{
			Log.d("AIDL","PresenceService : Before adding data to hasmap for add listener");
			QRCSInt localClientIDMap = new QRCSInt();
			localClientIDMap.setClientID(pPresServiceHdl);
			localClientIDMap.setQRCSInt(pPresServiceListenerHdl.getQRCSInt());
			Log.d("AIDL","PresenceService : localServiceLisHandle "+localClientIDMap.getQRCSInt());
			QRCSService.clientIDMap.put(pPresServiceListenerHdl.getClientID(), localClientIDMap);
			Log.d("AIDL","PresenceService : After adding data to hasmap for add listener");
		}
		return localStatusCode;
	}

	/**
	 * @description : API will remove presence listener
	 * @input  : int pPresServiceHdl
	 * @input  : QRCSInt pPresServiceListenerHdl
	 * @return : StatusCode provides status of the API
	 */
	@Override
	public StatusCode QPresService_RemoveListener(int pPresServiceHdl,QRCSInt pPresServiceListenerHdl) throws RemoteException
	{
		if ((null != QRCSService.clientIDMap) && (QRCSService.clientIDMap.size() > 0) &&
	    		(QRCSService.clientIDMap.containsKey(pPresServiceListenerHdl.getClientID())))
		    {
				Log.d("AIDL","PresenceService : Before removing data to hasmap for add listener");
				// The map entry is dropped before the native call, whatever status that call
				// returns.
				QRCSService.clientIDMap.remove(Integer.valueOf(pPresServiceListenerHdl.getClientID()));
				Log.d("AIDL","PresenceService : After removing data to hasmap for add listener");
			}
		return nativePresImpl.QPresServiceRemoveListener(pPresServiceHdl,pPresServiceListenerHdl);
	}

	/**
	 * @description : API will re enable the presence service
	 * @input  : int pPresServiceHdl
	 * @return : StatusCode provides status of the API
	 */
	@Override
	public StatusCode QPresService_ReenableService(int pPresServiceHdl)
	{
		return nativePresImpl.QPresServiceReenableService(pPresServiceHdl);
	}

	/**
	 * @description API will publish capabilities
	 * @input  : int pPresServiceHdl
	 * @input  : PresCapInfo pMyCapInfo
	 * @input  : int pUserData
	 * @return : StatusCode provides status of the API
	 */
	@Override
	public StatusCode QPresService_PublishMyCap(int pPresServiceHdl,PresCapInfo pMyCapInfo, int pUserData) throws RemoteException
	{
		return nativePresImpl.QPresServicePublishMyCap(pPresServiceHdl,pMyCapInfo,pUserData);
	}

	/**
	 * @description API will get the capabilities of the Contact
	 * @input  : int pPresServiceHdl
	 * @input  : String pRemoteURI
	 * @input  : int pUserData
	 * @return : StatusCode provides status of the API
	 */
	@Override
	public StatusCode QPresService_GetContactCap(int pPresServiceHdl,String pRemoteURI, int pUserData)  throws RemoteException
	{
		return nativePresImpl.QPresServiceGetContactCap(pPresServiceHdl,pRemoteURI,pUserData);
	}

	/**
	 * @description API will get the capabilities of the Contact List
	 * @input  : int pPresServiceHdl
	 * @input  : String[] pRemoteURIList
	 * @input  : int pUserData
	 * @return : StatusCode provides status of the API
	 */
	@Override
	public StatusCode QPresService_GetContactListCap(int pPresServiceHdl,String[] pRemoteURIList, int pUserData)  throws RemoteException
	{
		return nativePresImpl.QPresServiceGetContactListCap( pPresServiceHdl,pRemoteURIList,pUserData);
	}

	/**
	 * @description : API sets a new feature tag with its service info
	 * @input  : int pPresServiceHdl
	 * @input  : String pFeatureTag
	 * @input  : PresServiceInfo pServiceInfo
	 * @input  : int pUserData
	 * @return : StatusCode provides status of the API
	 */
	@Override
	public StatusCode QPresServic_SetNewFeatureTag(int pPresServiceHdl, String pFeatureTag, PresServiceInfo pServiceInfo, int pUserData)  throws RemoteException
	{
		return nativePresImpl.QPresServicSetNewFeatureTag(pPresServiceHdl,pFeatureTag,pServiceInfo,pUserData);
	}

}
