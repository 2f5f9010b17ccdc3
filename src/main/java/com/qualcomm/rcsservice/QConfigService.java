package com.qualcomm.rcsservice;

import android.os.RemoteException;

/**
 * Binder-side config service. Calls go to NativeConfigImpl.
 */
public class QConfigService extends IQConfigService.Stub {

	private NativeConfigImpl nativeConfigImpl = new NativeConfigImpl();

	public IQConfigService.Stub getConfigServiceImpl()
	{
		return this;
	}

	/**
	 * @description : API sends the user's answer to the auto-configuration message
	 * @input  : int pConfigServiceHdl
	 * @input  : boolean accept
	 * @return : StatusCode provides status of the API
	 */
	@Override
	public StatusCode QConfigService_AcceptEvent(int pConfigServiceHdl, boolean accept) throws RemoteException
	{
		return nativeConfigImpl.QConfigServiceAcceptEvent(pConfigServiceHdl, accept);
	}
}
