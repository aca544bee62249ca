/*
 * Applies the background tapped in the background grid. It stores the chosen name and builds the
 * path of the pre-colored image for that name and the current color. It then stores that image,
 * decoded and encoded as a string, under a key suffixed with the activity's ref. Finally it
 * refreshes the phone view, applies settings and closes the picker.
 */
package com.ralnerel.swn.smartwearnotification;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

class BackgroundItemClickListener2 implements AdapterView.OnItemClickListener {
    final SelectBackgroundActivity owner;

    BackgroundItemClickListener2(SelectBackgroundActivity ref) {
        owner = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {
        Tools.log(owner.appContext, owner.tag, "onItemClick", (String) owner.backgrounds.get(position));
        String selectedBackground = (String) owner.backgrounds.get(position);
        Tools.putString(owner.appContext, "currentbgdfilename", selectedBackground);
        String currentColor = Tools.getString(owner.appContext, "currentbgdcolor", "f44336");
        // Example: picking "a" with no color stored gives the materialbackgroundspath string
        // followed by "backgroundcoloredaf44336.png".
        String filename = owner.appContext.getString(R.string.materialbackgroundspath) + "backgroundcolored" + selectedBackground + currentColor + ".png";
        Tools.log(owner.appContext, owner.tag, "filename", filename);
        String bgdBitmap = Tools.bitmapToString(BitmapFactory.decodeFile(Tools.getStorageDir(owner.appContext, filename).getPath()));

        // The key carries the ref, so each target configured through this picker keeps its own
        // encoded background.
        Tools.putString(owner.appContext, "panelbackground" + owner.ref, bgdBitmap);
        PhoneActivity.updateBackground("");

        Tools.applySettings(owner.appContext);

        owner.finish();
    }
}
