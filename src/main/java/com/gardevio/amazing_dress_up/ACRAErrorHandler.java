/*
 * Installs ACRA crash reporting when the app process starts, showing a toast when a crash is
 * reported.
 */
package com.gardevio.amazing_dress_up;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_FORM_KEY",
				mode = ReportingInteractionMode.TOAST,
				resToastText = R.string.crash_toast_text, // displays a Toast message when reporting
				forceCloseDialogAfterToast = false)

public class ACRAErrorHandler extends Application {

	@Override
	public void onCreate() {
		// ACRA is set up before super.onCreate, so later startup work already runs under crash
		// reporting.
		ACRA.init(this);
		super.onCreate();
	}
}
