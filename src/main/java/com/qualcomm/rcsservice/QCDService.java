package com.qualcomm.rcsservice;

/**
 * Binder-side capability discovery service. Its interface has no methods yet, so it only hands itself out.
 */
public class QCDService extends IQCDService.Stub {

	public IQCDService.Stub getCDServiceImpl()
	{
		return this;
	}
}
