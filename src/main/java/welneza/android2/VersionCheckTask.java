/*
 * Runs a login request in the background against a server chosen from locationTarget. Then, on the
 * UI thread, it checks reply fields read from the activity and routes to activity.serverAction:
 * action 1 imports, action 2 exports sales orders or stock opname, and action 3 opens the location
 * or config dialog after an admin pin check. ConfirmInputClickListener starts it with action 3,
 * and onPostExecute clears importInProgress and syncRunning on every path.
 */
package welneza.android2;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

final class VersionCheckTask extends AsyncTask<String, Void, String> {

	private ProgressDialog progressDialog;
	final GFMain activity;
		
	VersionCheckTask(GFMain m) {
		super();
		activity = m;
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		// Unlike the export task, any other locationTarget picks the primary server when it is
		// non-empty, else the secondary; if both are empty, serverHost keeps its previous value.
		switch (activity.locationTarget) {
		case 1:
			AppSettings.serverHost = AppSettings.primaryServer;
			break;
		case 2:
			AppSettings.serverHost = AppSettings.secondaryServer;
			break;
		default:
			if (!AppSettings.primaryServer.isEmpty()) {
				AppSettings.serverHost = AppSettings.primaryServer;
			} else {
				if (!AppSettings.secondaryServer.isEmpty()) {
					AppSettings.serverHost = AppSettings.secondaryServer;
				}
			}
		}

		return activity.parseLoginResponse(AppSettings.serverHost, "", AppSettings.loginUser, AppSettings.loginPassword);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (progressDialog.isShowing())
			progressDialog.dismiss();

		// Checks run in order and the first that fails shows a message and stops: a non-empty
		// errorMessage, a serverVersion that is not all digits or contains Object not found, an
		// empty or Object not found versionCheckReply, and a serverVersion below the
		// minimal-version resource. The digits check is what lets the parseInt below succeed;
		// example: if the resource held 5, a serverVersion of " 4 " trims to 4 and is rejected.
		if (activity.errorMessage.isEmpty()) {
			if (activity.serverVersion.contains("Object not found") || !activity.serverVersion.trim().matches("\\d+")) {
				CommonUtils.showWarningMessage(activity, activity.getResources().getString(R.string.m_getvs_no) +
						"\n" + activity.getResources().getString(R.string.m_upd_webakses));
			} else {
				if (activity.versionCheckReply.contains("Object not found") || activity.versionCheckReply.trim().equals("")) {
					CommonUtils.showWarningMessage(activity, activity.getResources().getString(R.string.m_cekvs_no) +
							"\n" + activity.getResources().getString(R.string.m_upd_webakses));
				} else {
					if (Integer.parseInt(activity.serverVersion.trim().toString()) <
							Integer.parseInt(activity.getResources().getString(R.string.gfwebakes_getversion_minimal))) {
						CommonUtils.showWarningMessage(activity, activity.getResources().getString(R.string.m_upd_webakses));
					} else {
						// A versionCheckReply other than "1" shows the m_upd_gfandro warning
						// instead of running any action.
						if (activity.versionCheckReply.trim().equals("1")) {
							
							// The mismatch branch applies only when dataIdDatabase is non-empty
							// and differs from dataId after trimming; an empty local id always
							// takes the matching branch, so action 1 imports directly.
							if (!activity.dataId.trim().equals(activity.dataIdDatabase.trim()) && activity.dataIdDatabase.length() > 0) {
								
								// On a mismatch, action 1 imports at once when importInProgress or
								// dataIdCheckOff is set; otherwise forceSetup decides between a
								// confirm dialog and a rejection message.
								if (activity.serverAction == 1) {
									if (!activity.importInProgress) {
										if (!AppSettings.dataIdCheckOff) {
											if (activity.forceSetup) {
												CommonUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.m_dataidtdksama1),
														new ImportConfirmClickListener(this), null);
											} else
												CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_dataidtdksama_rjt));
										} else
											activity.startImportTask();
									} else
										activity.startImportTask();							
								} else {
									// Action 2 never exports on a mismatch; it only shows a
									// message.
									if (activity.serverAction == 2) {
										CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_dataidtdksama2));
									} else {
										// Action 3 behaves the same in both branches: a valid pin
										// runs pendingAction 1, which resets login mode, sets
										// forceSetup and shows the location dialog, or
										// pendingAction 2, which shows the config dialog; an
										// invalid pin shows m_pinADMslh.
										if (activity.serverAction == 3) {
											if (activity.adminPinValid) {
												if (activity.pendingAction == 1) {
													activity.resetLoginMode();
													activity.forceSetup = true;
													activity.showLocationDialog(true);
												}
												if (activity.pendingAction == 2) {
													activity.showConfigDialog();
												}
											}
											else
												CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_pinADMslh));
										}
									}
								}
								
							} else {
								if (activity.serverAction == 1) {
									activity.startImportTask();
									Toast.makeText(activity.getApplicationContext(),
											activity.getResources().getString(R.string.m_importdata), Toast.LENGTH_LONG).show();
								} else {
									if (activity.serverAction == 2) {
										// Sales order export takes priority: stock opname is
										// exported only when exportSalesOrder is off, and the
										// toast shows even when neither flag is set.
										if (activity.exportSalesOrder) {
											new SalesOrderExportTask(activity).execute(new String[] {});
										} else {
											if (activity.exportStockOpname) {
												new StockOpnameExportTask(activity).execute(new String[] {});
											}
										}
										Toast.makeText(activity.getApplicationContext(),
												activity.getResources().getString(R.string.m_exportdata), Toast.LENGTH_LONG).show();
									} else {
										if (activity.serverAction == 3) {
											if (activity.adminPinValid) {
												if (activity.pendingAction == 1) {
													activity.resetLoginMode();
													activity.forceSetup = true;
													activity.showLocationDialog(true);
												}
												if (activity.pendingAction == 2) {
													activity.showConfigDialog();
												}
											}
											else
												CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_pinADMslh));
										}
									}
								}
							}
							
						} else {
							
							CommonUtils.showWarning(activity,
									activity.getResources().getString(R.string.m_upd_gfandro), new OkClickListener());
							
						}
					}
				}
			}
		} else {
			CommonUtils.showErrorMessage(activity, activity.errorMessage);
		}

		// Both flags are cleared after every outcome, so ConfirmInputClickListener can start a new
		// check.
		activity.importInProgress = false;
		activity.syncRunning = false;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// A non-cancelable wait dialog, shown before doInBackground and dismissed at the start of
		// onPostExecute.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getResources().getString(R.string.m_mohontunggu));
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

}
