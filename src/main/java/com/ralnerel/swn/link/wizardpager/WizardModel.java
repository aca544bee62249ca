/*
 * Defines the wizard's fixed content: createPages builds a PageSet of nine PageStep entries, each
 * with a key, a title string resource and a text resource, and marks each one as not required.
 * Because none is required, WizardPager.updateCurrentPage never clips the adapter limit below
 * pages.size() + 1, so the user can page freely and reach the finishing slot.
 */
package com.ralnerel.swn.link.wizardpager;

import android.content.Context;

import com.ralnerel.swn.link.wizardpager.core.model.PageModel;
import com.ralnerel.swn.link.wizardpager.core.model.PageSet;
import com.ralnerel.swn.link.wizardpager.core.model.PageStep;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;

public class WizardModel extends PageModel {

    /**
     * Holds PhoneActivity.appContext; it is assigned when createPages runs, not by the
     * constructor.
     */
    private Context context;

    /**
     * Hands the context to PageModel only; the context field stays unset here.
     */
    public WizardModel(Context context) {
        super(context);
    }

    @Override
    protected PageSet createPages() {
        context = PhoneActivity.appContext;

        // Argument order is page order: the "icone" step is index 0 and the "email" step is index
        // 8, the page on which the next button takes the finish style.
        return new PageSet(
                new PageStep(this, "icone", R.string.swapplauncher, R.string.welcomtoswapplauncher)
                        .setRequired(false),

                new PageStep(this, "setswipedist", R.string.launchingswapp, R.string.launchingswapptip)
                        .setRequired(false),

                new PageStep(this,"touchfeedback",R.string.settingshorcuts,R.string.settingshorcutstip)
                        .setRequired(false),

                new PageStep(this,"uipref",R.string.onepanel,R.string.onepaneltip)
                        .setRequired(false),

                new PageStep(this,"tasker",R.string.taskertasks,R.string.taskertaskstip)
                        .setRequired(false),

                new PageStep(this,"savefile",R.string.savingshorcuts,R.string.savingshorcutstip)
                        .setRequired(false),

                new PageStep(this,"swapppng",R.string.background,R.string.lagforpic)
                        .setRequired(false),

                new PageStep(this,"notificationsvibrate",R.string.addvibrate,R.string.addvibratetip)
                        .setRequired(false),

                new PageStep(this,"email",R.string.support,R.string.supporttip)
                        .setRequired(false)



        );
    }

}
