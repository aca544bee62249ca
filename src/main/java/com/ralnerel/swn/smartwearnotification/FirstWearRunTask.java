/*
 * Runnable for StartActivity that acts only while the flag firstwearrundone is false, its default.
 * It logs the attempt, sends a StartWear wear message and asks the activity to schedule its next
 * step. It never sets the flag itself.
 */
package com.ralnerel.swn.smartwearnotification;

class FirstWearRunTask implements Runnable {
    final StartActivity context;

    FirstWearRunTask(StartActivity context) {
        this.context = context;
    }

    @Override
    public void run() {
        boolean firstwearrun = Utils.getBoolean(StartActivity.appContext, "firstwearrundone", false);
        if (!firstwearrun) {
            Utils.log(StartActivity.appContext, context.logTag, "trytostartwear",
                    "trytostartwear");
            Utils.sendWearMessage(StartActivity.appContext, "StartWear");
            context.scheduleNextStep();
        }
    }
}
