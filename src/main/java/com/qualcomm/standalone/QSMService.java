package com.qualcomm.standalone;

/**
 * Binder-side standalone messaging service. Its interface has no methods yet, so it only hands
 * itself out.
 */
public class QSMService extends IQSMService.Stub {

	public IQSMService.Stub getSmService()
	{
		return this;
	}
}
