package com.qualcomm.rcsservice;

/**
 * Binder-side file transfer service. Its interface has no methods yet, so it only hands itself out.
 */
public class QFTService extends IQFTService.Stub {

	public IQFTService.Stub getFTServiceImpl()
	{
		return this;
	}
}
