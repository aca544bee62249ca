/*
 * Click handler for the new-file-location control: when the olddirexist preference is false or
 * unset it opens SelectSaveActivity, otherwise it shows a dialog about the new file location and
 * dims the given icon. The dialog's OK button is handled by NewFileLocationOkListener, which
 * dismisses host.dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.ImageView;

class NewFileLocationClickListener implements View.OnClickListener {
        final SetPieFragment host;
        final ImageView imageView;

        NewFileLocationClickListener(SetPieFragment fragment, ImageView icon) {
            host = fragment;
            imageView = icon;
        }

        @Override
        public void onClick(View view) {
            if (!AppUtils2.getBoolean(host.context, "olddirexist", Boolean.valueOf(false))) {
                AppUtils2.startActivity(host.context, SelectSaveActivity.class);
            } else {
                host.dialog = new AlertDialogBuilder(host.activityContext)
                        .setTitle(R.string.newfilelocation)
                        .setMessage(R.string.newfilelocationtip)
                        .setPositiveButton(R.string.ok, new NewFileLocationOkListener(this));
                host.dialog.show();
                // setAlpha(int) ranges 0 to 255, so 120 leaves the icon about half opaque.
                imageView.setAlpha(120);
            }

        }
    }
