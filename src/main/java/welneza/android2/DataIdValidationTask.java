/*
 * Checks the login on a background thread, then decides whether the chosen location may be saved.
 * doInBackground reads the hosts, user and password from the activity's edit fields and calls
 * parseLoginResponse. onPostExecute ignores that result and works from the activity's dataId,
 * dataIdServer, dataIdDatabase and error fields. A progress dialog that cannot be cancelled is
 * shown in onPreExecute and dismissed first in onPostExecute. A mismatch either stops with a
 * message or, when forceSetup is set, asks for confirmation through ValidationProceedListener or
 * WebValidationProceedListener.
 */
package welneza.android2;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class DataIdValidationTask extends AsyncTask {

	final GFMain activity;
	private ProgressDialog progressDialog;
	
	DataIdValidationTask(GFMain mainRef) {
		
		super();
		
		activity = mainRef;
	}

	@Override
	protected final Object doInBackground(final Object... arg0) {
		
		final String primaryHost = activity.locationEdit.getText().toString();
		final String secondaryHost = activity.locationWebEdit.getText().toString();
		final String loginUser = activity.userEdit.getText().toString();
		final String loginPass = activity.passEdit.getText().toString();

		return activity.parseLoginResponse(primaryHost, secondaryHost, loginUser, loginPass);
	}
	
	@Override
	protected final void onPreExecute(){
		
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getResources().getString(R.string.m_mohontunggu));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		
		super.onPostExecute(result);
		
		if(progressDialog.isShowing()){
			
			progressDialog.dismiss();
		}
		
		// When either ID is blank, the local and server IDs are checked separately. For dataId A
		// and a blank dataIdServer only the local check acts, because the server branch needs a
		// nonblank dataIdServer.
		if(activity.dataId.trim().equals("") || activity.dataIdServer.trim().equals("")) {
			
			checkIdConflicts();
						
			if(activity.errorMessageServer.isEmpty()){
				
				if(!activity.dataIdServer.trim().equals("")) {
					
					if(!activity.dataIdServer.trim().equals(activity.dataIdDatabase.trim())) {
						
						if(!AppSettings.dataIdCheckOff){
							
							if(activity.forceSetup){
								
								CommonUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.m_dataidtdksama1), new WebValidationProceedListener(this), null);
							} else {
								
								CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_dataidtdksama_rjt));
							}
						} else {
							
							activity.onLocationSaved();
						}
					} else {
							
						activity.onLocationSaved();
					}
				}
			} else {
						
				CommonUtils.showErrorMessage(activity, activity.getResources().getString(R.string.lokasi_web) + "\n" + activity.errorMessageServer);
			}
		} else if(activity.dataId.trim().equals(activity.dataIdServer)) {
			
			checkIdConflicts();
		} else {
					
			CommonUtils.showErrorMessage(activity, activity.getResources().getString(R.string.m_2dataidtdksama));
		}
	}
	
	/**
	 * Local check: a nonempty errorMessage is shown under the local-location label, and a blank
	 * dataId does nothing. A match with dataIdDatabase, or dataIdCheckOff, saves the location at
	 * once.
	 */
	private void checkIdConflicts() {
		
		if(activity.errorMessage.isEmpty()) {
			
			if(!activity.dataId.trim().equals("")) {
				
				if(!activity.dataId.trim().equals(activity.dataIdDatabase.trim())) {
					
					if(!AppSettings.dataIdCheckOff){
						
						if(activity.forceSetup){
							
							CommonUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.m_dataidtdksama1), new ValidationProceedListener(this), null);
						} else {
							
							CommonUtils.showInfoMessage(activity, activity.getResources().getString(R.string.m_dataidtdksama_rjt));
						}
					} else {
						
						activity.onLocationSaved();
					}
				} else { 
					
					activity.onLocationSaved();
				}
			}
		} else {
			
			CommonUtils.showErrorMessage(activity, activity.getResources().getString(R.string.lokasi_local) + "\n" + activity.errorMessage);
		}
	}
}
