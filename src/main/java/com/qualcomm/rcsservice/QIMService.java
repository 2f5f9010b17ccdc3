package com.qualcomm.rcsservice;

/**
 * Binder-side instant messaging service. Its interface has no methods yet, so it only hands itself out.
 */
public class QIMService extends IQIMService.Stub {

	public IQIMService.Stub getIMServiceImpl()
	{
		return this;
	}
}
