package com.qualcomm.rcsservice;

/**
 * Binder-side image share service. Its interface has no methods yet, so it only hands itself out.
 */
public class QISService extends IQISService.Stub {

	public IQISService.Stub getISServiceImpl()
	{
		return this;
	}
}
