/*
 * Shows one of eight numbered alert dialogs about RCS auto-configuration and registration, picked
 * by the CONFIG_ID integer in the starting intent's extras and drawn over a transparent layout.
 * onStart stores the extras and the id, publishes the instance in the static configObj and calls
 * showDialog once. onCreateDialog then builds the dialog for that id, reading the message, title,
 * version and ACCEPT/REJECT flags from the stored extras. Most buttons clear configObj and finish
 * the activity. The success dialog (4) can chain to dialog 5, whose Accept or Reject buttons
 * report the choice to the config service held in QRCSService and then chain to dialog 7 or 6.
 */
package com.qualcomm.rcsbootstraputil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.qualcomm.rcsservice.QRCSService;

public class ConfigActivity extends Activity {

	/**
	 * Static handle to the instance that last ran onStart. onDestroy sets it back to null, and so
	 * does every button or cancel path that finishes the activity.
	 */
	public static ConfigActivity configObj = null;
	/**
	 * Id passed to showDialog. It starts at 1, but onStart always replaces it with CONFIG_ID,
	 * which getInt returns as 0 when the key is absent.
	 */
	public int dialogID = 1;
	/** Set once this instance has shown its dialog, so a restart does not show it again. */
	private boolean dialogShown = false;
	/**
	 * Static, so it holds the extras of whichever instance ran onStart last; the button listeners
	 * in dialog 4 read it when clicked, not when the dialog was built.
	 */
	private static Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("AIDL", "Config onCreate");
	}

	@Override
	protected void onStart() {
		super.onStart();
		configObj = this;
		// getExtras() returns null when the intent carries no extras, and the next line
		// dereferences it, so the launching intent must carry a bundle.
		setContentView(R.layout.dialog_transparent_activity);
		extras = getIntent().getExtras();
		dialogID = extras.getInt("CONFIG_ID");
		Log.d("AIDL", "Config onStart dialogID " + dialogID);
		// Shown on the first start only. On a restart the managed dialogs are still up, and
		// showing this one again would cover a later dialog that it opened.
		if (!dialogShown) {
			dialogShown = true;
			// showDialog calls onCreateDialog only the first time an id is shown in this instance
			// and reuses that dialog afterwards, so each dialog reads the extras once, when it is
			// built.
			showDialog(dialogID);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("AIDL", " Config onRestart ");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("AIDL", " Config onPause ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("AIDL", " Config onResume ");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handle even when no button was pressed, for example when the system
		// destroys the activity.
		configObj = null;
		Log.d("AIDL", " Config onDestroy ");
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Ids 1 to 8 each build one AlertDialog; any other id, including 0 from a missing
		// CONFIG_ID, returns null and builds no dialog.
		switch (id) {
		case 1:

			AlertDialog.Builder builderAutoConfTrig = new AlertDialog.Builder(
					this);
			// setCancelable(false) blocks the back key and outside-touch cancel, so this dialog
			// closes only through its OK button.
			builderAutoConfTrig
					.setMessage("RCS Auto-Configuration Triggered")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// cancel() dismisses the dialog and also runs the
									// OnCancelListener set below.
									dialog.cancel();
									configObj = null;
									finish();
								}
							});

			builderAutoConfTrig.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					configObj = null;
					finish();
				}
			});

			Log.d("AIDL", "Config Dialog 1");
			AlertDialog autoConfTrigDialog = builderAutoConfTrig.create();
			return autoConfTrigDialog;

		case 2:

			AlertDialog.Builder builderAutoConfFail = new AlertDialog.Builder(
					this);

			// A missing DIALOG_MSG falls back to a fixed text. DIALOG_MSG_ERROR_CODE is only
			// logged, and getInt gives 0 when it is absent.
			if (extras.getString("DIALOG_MSG") != null) {
				Log.d("AIDL", "DIALOG_MSG_ERROR "
						+ extras.getString("DIALOG_MSG"));
				builderAutoConfFail.setMessage(extras.getString("DIALOG_MSG"));
				Log.d("AIDL", "DIALOG_MSG_ERROR_CODE "
						+ extras.getInt("DIALOG_MSG_ERROR_CODE"));
			} else {
				builderAutoConfFail.setMessage("Empty error message");
			}

			// OK here does not call cancel(); the AlertDialog button dismisses the dialog itself
			// before finish runs.
			builderAutoConfFail.setCancelable(false).setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							configObj = null;
							finish();
						}
					});

			builderAutoConfFail.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					configObj = null;
					finish();
				}
			});

			Log.d("AIDL", "Config Dialog 2");
			AlertDialog autoConfFailDialog = builderAutoConfFail.create();
			return autoConfFailDialog;

		case 3:

			AlertDialog.Builder builderRcsDisabledOperator = new AlertDialog.Builder(
					this);
			// Fixed text with no chaining: OK and cancel both clear configObj and finish.
			builderRcsDisabledOperator
					.setMessage("RCS has been disabled by operator")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									configObj = null;
									finish();
								}
							});

			builderRcsDisabledOperator
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							configObj = null;
							finish();
						}
					});

			Log.d("AIDL", "Config Dialog 3");
			AlertDialog rcsDisabledOperatorDialog = builderRcsDisabledOperator
					.create();
			return rcsDisabledOperatorDialog;

		case 4:

			AlertDialog.Builder builderRcsConfSucc = new AlertDialog.Builder(
					this);
			builderRcsConfSucc
			.setMessage("RCS Auto-Configuration Success");
	
			// Unlike the other fixed-text dialogs, OK here may open dialog 5 instead of finishing.
			builderRcsConfSucc.setCancelable(false).setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Checked at click time, so if either a title or a message is present,
							// dialog 5 follows; for example, DIALOG_MSG set and DIALOG_TITLE
							// absent still shows dialog 5.
							if (extras.getString("DIALOG_TITLE") != null
									|| extras.getString("DIALOG_MSG") != null)
								showDialog(5);
							else {
								configObj = null;
								finish();
							}
						}
					});

			builderRcsConfSucc.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Same rule as the OK button, applied when the dialog is cancelled explicitly.
					if (extras.getString("DIALOG_TITLE") != null
							|| extras.getString("DIALOG_MSG") != null)
						showDialog(5);
					else {
						configObj = null;
						finish();
					}
				}
			});

			Log.d("AIDL", "Config Dialog 4");
			AlertDialog rcsConfSuccDialog = builderRcsConfSucc.create();
			return rcsConfSuccDialog;

		case 5:

			AlertDialog.Builder builderRcsRagiConf = new AlertDialog.Builder(
					this);
			// The title is set only when given, so without DIALOG_TITLE the dialog has no title.
			if (extras.getString("DIALOG_TITLE") != null) {
				Log.d("AIDL", "DIALOG_TITLE "
						+ extras.getString("DIALOG_TITLE"));
				builderRcsRagiConf.setTitle(extras.getString("DIALOG_TITLE"));
			}

			if (extras.getString("DIALOG_MSG") != null) {
				Log.d("AIDL", "DIALOG_MSG " + extras.getString("DIALOG_MSG"));
				builderRcsRagiConf.setMessage(extras.getString("DIALOG_MSG"));
				// Validity and version are only logged here; the version is read again below to
				// choose the buttons.
				Log.d("AIDL", "DIALOG_VALIDITY "
						+ extras.getInt("DIALOG_VALIDITY"));
				Log.d("AIDL", "DIALOG_VERSION "
						+ extras.getString("DIALOG_VERSION"));
			} else {
				builderRcsRagiConf.setMessage("Empty Message");
			}

			// No OnCancelListener is attached to this dialog and it cannot be cancelled by back or
			// outside touch, so only its buttons close it.
			builderRcsRagiConf.setCancelable(false);

			// if version is 0 or -1 then no accept and reject events are
			// sent to the config service. A missing version is neither.
			if ("0".equals(extras.getString("DIALOG_VERSION"))
					|| "-1".equals(extras.getString("DIALOG_VERSION"))) {
				// getBoolean returns false for a missing key. In this branch ACCEPT only changes
				// the label from Ok to Accept; either button just clears configObj and finishes
				// without contacting the config service.
				if (extras.getBoolean("ACCEPT")) {
					builderRcsRagiConf.setPositiveButton("Accept",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										configObj = null;
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				} else {

					builderRcsRagiConf.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										configObj = null;
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				}
			} else {
				// The four ACCEPT/REJECT combinations pick the buttons. Both flags give Accept
				// (positive) and Reject (negative); ACCEPT alone gives Accept; REJECT alone puts
				// Reject on the positive button; neither gives Ok. For example, version "2" with
				// both flags true shows two buttons.
				if (extras.getBoolean("ACCEPT")
						&& extras.getBoolean("REJECT")) {
					builderRcsRagiConf.setPositiveButton("Accept",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									Log.d("AIDL",
											"Before QConfigService_AcceptEvent true");
									try {

										// The config service is fetched lazily and cached in the
										// static QRCSService.configfService, so later clicks reuse
										// it; QRCSService.mQRCSService must already be set
										// whenever the cache is empty.
										if (QRCSService.configfService == null)
											QRCSService.configfService = QRCSService.mQRCSService
													.getRCSServiceImpl()
													.getConfigService();

										if (QRCSService.configfService != null) {
											// Reports acceptance (true) for
											// QRCSService.configServiceHandle to the config
											// service.
											QRCSService.configfService
													.QConfigService_AcceptEvent(
															QRCSService.configServiceHandle,
															true);
											Log.d("AIDL",
													"After QConfigService_AcceptEvent true");
										} else {
											Log.d("AIDL",
													"After QConfigService_AcceptEvent  true QRCSService.configfService  = NULL ");
										}
										// Dialog 7 follows whether or not the service was found; a
										// RemoteException is printed and skips this call, so
										// dialog 7 is not shown.
										showDialog(7);
									} catch (RemoteException e) {
										e.printStackTrace();
									}

								}
							});

					builderRcsRagiConf.setNegativeButton("Reject",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									Log.d("AIDL",
											"Before QConfigService_AcceptEvent false");
									try {

										// Same lazy lookup as the Accept button, so whichever
										// button is pressed first fills the shared cache.
										if (QRCSService.configfService == null)
											QRCSService.configfService = QRCSService.mQRCSService
													.getRCSServiceImpl()
													.getConfigService();

										if (QRCSService.configfService != null) {
											QRCSService.configfService
													.QConfigService_AcceptEvent(
															QRCSService.configServiceHandle,
															false);
											Log.d("AIDL",
													"After QConfigService_AcceptEvent false");
										} else {

											Log.d("AIDL",
													"After QConfigService_AcceptEvent  true QRCSService.configfService  = NULL ");
										}
										// Rejection leads to dialog 6, which reports that RCS was
										// disabled by the user.
										showDialog(6);
									} catch (RemoteException e) {
										e.printStackTrace();
									}

								}
							});

				} else if (extras.getBoolean("ACCEPT")
						&& !extras.getBoolean("REJECT")) {
					builderRcsRagiConf.setPositiveButton("Accept",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									Log.d("AIDL",
											"Before QConfigService_AcceptEvent true");
									try {

										// Same path as the two-button Accept: fetch the service if
										// needed, send true, then show dialog 7.
										if (QRCSService.configfService == null)
											QRCSService.configfService = QRCSService.mQRCSService
													.getRCSServiceImpl()
													.getConfigService();

										if (QRCSService.configfService != null) {
											QRCSService.configfService
													.QConfigService_AcceptEvent(
															QRCSService.configServiceHandle,
															true);
											Log.d("AIDL",
													"After QConfigService_AcceptEvent true");
										} else {

											Log.d("AIDL",
													"After QConfigService_AcceptEvent  true QRCSService.configfService  = NULL ");
										}
										showDialog(7);
									} catch (RemoteException e) {
										e.printStackTrace();
									}

								}
							});

				} else if (!extras.getBoolean("ACCEPT")
						&& extras.getBoolean("REJECT")) {
					// With only REJECT set, the single button is the positive one, labelled
					// Reject; it sends false and leads to dialog 6.
					builderRcsRagiConf.setPositiveButton("Reject",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									Log.d("AIDL",
											"Before QConfigService_AcceptEvent false");
									try {
										if (QRCSService.configfService == null)
											QRCSService.configfService = QRCSService.mQRCSService
													.getRCSServiceImpl()
													.getConfigService();

										if (QRCSService.configfService != null) {
											QRCSService.configfService
													.QConfigService_AcceptEvent(
															QRCSService.configServiceHandle,
															false);

											Log.d("AIDL",
													"After QConfigService_AcceptEvent false");
										} else {

											Log.d("AIDL",
													"After QConfigService_AcceptEvent  true QRCSService.configfService  = NULL ");
										}
										showDialog(6);
									} catch (RemoteException e) {
										e.printStackTrace();
									}

								}
							});

				} else if (!extras.getBoolean("ACCEPT")
						&& !extras.getBoolean("REJECT")) {
					// With neither flag set, Ok sends nothing to the config service and only
					// clears configObj and finishes.
					builderRcsRagiConf.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Log.d("AIDL",
											"Before QConfigService_AcceptEvent false QConfigService_RejectEvent false");
									try {
										configObj = null;
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});

				}
			}

			Log.d("AIDL", "Config Dialog 5");
			AlertDialog rcsRagiConfDialog = builderRcsRagiConf.create();
			return rcsRagiConfDialog;

		case 6:

			AlertDialog.Builder builderRcsDisByUser = new AlertDialog.Builder(
					this);
			// Reached from a Reject button in dialog 5 or directly through CONFIG_ID 6; OK and
			// cancel both finish.
			builderRcsDisByUser.setMessage("RCS has been disabled by user")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									configObj = null;
									finish();
								}
							});

			builderRcsDisByUser.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					configObj = null;
					finish();
				}
			});

			Log.d("AIDL", "Config Dialog 6");
			AlertDialog rcsDisByUserDialog = builderRcsDisByUser.create();
			return rcsDisByUserDialog;

		case 7:

			AlertDialog.Builder builderTrigRcsRagi = new AlertDialog.Builder(
					this);
			// Reached from an Accept button in dialog 5 or directly through CONFIG_ID 7; OK and
			// cancel both finish.
			builderTrigRcsRagi
					.setMessage("Triggering RCS registration for FS/IM/IS/VS")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									configObj = null;
									finish();
								}
							});

			builderTrigRcsRagi.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					configObj = null;
					finish();
				}
			});

			Log.d("AIDL", "Config Dialog 7");
			AlertDialog trigRcsRagiDialog = builderTrigRcsRagi.create();
			return trigRcsRagiDialog;

		case 8:

			AlertDialog.Builder builderRcsRagiSuccess = new AlertDialog.Builder(
					this);
			// Within this class it is shown only when CONFIG_ID is 8; no button here opens it.
			builderRcsRagiSuccess.setMessage("RCS registration success")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									configObj = null;
									finish();
								}
							});

			builderRcsRagiSuccess.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					configObj = null;
					finish();
				}
			});

			Log.d("AIDL", "Config Dialog 8");
			AlertDialog rcsRagiSuccessDialog = builderRcsRagiSuccess.create();
			return rcsRagiSuccessDialog;

		default:
			return null;
		}
	}
}
