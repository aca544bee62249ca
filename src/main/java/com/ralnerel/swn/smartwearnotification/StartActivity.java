/*
 * First screen of the app, choosing between installation and the main screen. checkInstallState
 * opens PhoneActivity and finishes once the "AppInstalled" flag is set; otherwise it shows the
 * first-launch layout and runs the step stored in "PhoneInitStep", which defaults to 1. Step 1
 * prepares files, resets preferences after a version change, writes defaults, schedules
 * FirstWearRunTask, sets the flag and re-enters checkInstallState. A fresh install therefore
 * passes straight on to PhoneActivity. onResume repeats the check, except for the resume that
 * follows onCreate.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.TextView;

public class StartActivity extends Activity
{
	
	 public static Context appContext;
	 public static Context activityContext;
	 
	 TextView tipText;
	 TextView subTipText;

    String lastIntentId = "";

    /**
     * Set after onCreate's own check so the onResume that follows does not run checkInstallState a
     * second time.
     */
    private boolean skipNextResumeCheck = false;

    String logTag = "StartActivity";

	private BroadcastReceiver receiver = new StartActivityReceiver(this);


	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate(savedInstanceState);
		 
		 appContext = getBaseContext();
		 activityContext = this;
		 
		 checkInstallState();
		 skipNextResumeCheck = true;

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("StartActivity"));

	 }

    private void checkInstallState() {

        AppUtils.logDebug(logTag, "Start", "Start");

        if (AppUtils.readFlag("AppInstalled", false))
            startPhoneActivity();
        else {

            setContentView(R.layout.firstlaunch);

            bindViews();

            runInstallStep();
        }

    }

    /**
     * Opens PhoneActivity before finishing, so this screen is closed rather than left beneath it.
     */
    private void startPhoneActivity() {

        AppUtils.logDebug(logTag, "StartPhone", "StartPhone");

        AppUtils.openScreen(appContext, PhoneActivity.class);

        initPhoneApp();

        AppUtils.finishSetup(appContext);

        AppUtils.clearCache();

		finish();
    }

    private void runInstallStep() {

        // An unset PhoneInitStep gives step 1; values outside 1 to 3 do nothing and leave the
        // first-launch screen showing.
        int step = AppUtils.readInt("PhoneInitStep", 1);

        AppUtils.logInt(logTag, "InstallPhone initstep", step);

        switch (step) {

            case 1:
                runFirstInstall();
                break;
            case 2:
                openFirstLaunch();
                break;
            case 3:
                markInstalledAndCheck();
                break;
            default:
                break;
        }

    }

    private void initPhoneApp() {

        AppUtils.logDebug(appContext, logTag, "InitPhoneApp", "InitPhoneApp");

       boolean firstInitPhoneDone = AppUtils.readFlag(appContext , "isfirstinitdone", false);

        if (!firstInitPhoneDone) {

        }

    }


    private void runFirstInstall() {

        String packagename = appContext.getPackageName();

        AppUtils.savePref(appContext, "PACKAGE_NAME", packagename);

        AppUtils.prepareFiles(appContext);

        // Runs before initDefaults, so any clearPrefs it triggers happens before the defaults are
        // written rather than after.
        checkVersionChange();

        AppUtils.initDefaults(appContext);

        // The task is posted on this thread's Handler and still runs 5000 ms later, even though
        // the checkInstallState call below finishes this activity first.
        scheduleNextStep();

        AppUtils.clearCache();

        AppUtils.saveFlag("firstwearrundone", true);

        AppUtils.saveFlag("AppInstalled",true);

        // With AppInstalled now true, this re-entry takes the startPhoneActivity branch.
        checkInstallState();
    }

    final void scheduleNextStep()
    {
        Handler handler = new Handler();

        handler.postDelayed(new FirstWearRunTask(this), 5000 );
    }
    private void openFirstLaunch() {

        AppUtils.logDebug(logTag, "InitPhone2", "InitPhone2");

        AppUtils.openScreen(appContext, com.ralnerel.swn.link.wizardpager.WizardPager.class);

    }


    /**
     * Step 3 only sets the flag and re-checks, which likewise ends in startPhoneActivity.
     */
    private void markInstalledAndCheck() {

        AppUtils.saveFlag("AppInstalled",true);

        checkInstallState();
    }

    /**
     * Compares "Version" with "lastver", which defaults to "init". On a first run they differ, so
     * preferences are cleared, Version and VersionCode are refreshed from the package info, and
     * lastver is set to the new Version. For example, with versionName "1.4" both keys end as
     * "1.4" and the next run skips this block.
     */
    private void checkVersionChange() {

        String lastversion = AppUtils.readString(appContext, "lastver", "init");

        AppUtils.logDebug(appContext, logTag, "lastver", lastversion);

        String version = AppUtils.readString(appContext, "Version", "");

        if (!version.equals(lastversion)) {
            AppUtils.clearPrefs(appContext);

            AppUtils.prepareFiles(appContext);

            try {
                String versionString = activityContext.getPackageManager()
                        .getPackageInfo(activityContext.getPackageName(), 0).versionName;

                String versionCode = String.valueOf(activityContext.getPackageManager()
                        .getPackageInfo(activityContext.getPackageName(), 0).versionCode);

                AppUtils.logDebug(appContext, logTag, "Version", versionString);
                AppUtils.logDebug(appContext, logTag, "versionCode", versionCode);

                AppUtils.savePref(appContext, "Version", versionString);
                AppUtils.savePref(appContext, "VersionCode", versionCode);

            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, Version is not rewritten, so lastver below is set
                // from whatever Version holds.
                Log.v("err", e.getMessage());
            }

            int builversion = Build.VERSION.SDK_INT;

            // The SDK level is stored under both "buildversion" and "builversion".
            AppUtils.saveInt(appContext, "buildversion", builversion);
            AppUtils.saveInt(appContext, "builversion", builversion);


            AppUtils.savePref(appContext, "lastver",
                    AppUtils.readString(appContext, "Version", ""));

        }
    }

    private void bindViews() {
        tipText = (TextView) findViewById(R.id.texttip);

        subTipText = (TextView) findViewById(R.id.texttip2);
        subTipText.setText(R.string.duringinstall);

    }



    @Override
	protected void onStart() {

		super.onStart();

	}
  
	@Override
	  public void onResume() {

		super.onResume();

        AppUtils.logDebug(appContext, logTag,
                "StartActivity", "onResume");

        int step = AppUtils.readInt("PhoneInitStep", 1);

        AppUtils.logInt(logTag, "InstallPhone initstep", step);

        // Only the first resume after onCreate is skipped; every later resume, such as returning
        // from the WizardPager that step 2 opens, re-runs checkInstallState.
        if (skipNextResumeCheck)
            skipNextResumeCheck = false;
        else
            checkInstallState();

	}

    @Override
	public void onPause() {
		
		super.onPause();

      AppUtils.logDebug(appContext, logTag,
              "StartActivity", "onPause");

	}


	@Override
	public void onStop() {
		
		super.onStop();


        AppUtils.logDebug(appContext, logTag,
                "StartActivity", "onStop");

	}

	@Override
	public void onDestroy() {

		// Unregisters before super.onDestroy, mirroring the registration in onCreate.
		LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);

		super.onDestroy();
    }
}
