/*
 * Welcome dialog with a single OK button that dismisses it. onCreateView sizes the main layout to
 * 95% of the display width and 85% of its height, truncated to whole pixels, so a 720 by 1280
 * display gives 684 by 1088.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

public class WelcomeDialog extends DialogFragment {

  public static WelcomeDialog newInstance() {
    WelcomeDialog frag = new WelcomeDialog();
    frag.initialize();
    return frag;
  }

  /**
   * Empty; newInstance calls it, and it sets nothing up.
   */
  public void initialize() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View inflatedView = inflater.inflate(R.layout.dialog_welcome, null);
    // Sizes come from the application context's display metrics in pixels, not from this dialog's
    // window.
    DisplayMetrics dm = MyApp.appContext.getResources().getDisplayMetrics();
    int w = dm.widthPixels;
    int h = dm.heightPixels;

    LinearLayout mainlayout = (LinearLayout) inflatedView.findViewById(R.id.material_background);
    mainlayout.getLayoutParams().width = (int) (w * 0.95);
    mainlayout.getLayoutParams().height = (int) (h * 0.85);

    TextView save = (TextView) inflatedView.findViewById(R.id.ok);
    save.setOnClickListener(new WelcomeOkClickListener(this));
    return inflatedView;
  }
}
