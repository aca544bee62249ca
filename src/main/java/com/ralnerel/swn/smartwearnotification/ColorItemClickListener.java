/*
 * Applies the color tapped in the color grid. It stores the color and loads the pre-colored image
 * for the activity's selected background in that color. It stores the image encoded under the
 * panel background key for the current ref and notifies the pie fragment with a fresh message id.
 * It then applies settings and closes the activity.
 */
package com.ralnerel.swn.smartwearnotification;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {

    final SelectColorActivity owner;

    ColorItemClickListener(SelectColorActivity ref) {
        owner = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {
        Tools.log(SelectColorActivity.appContext, owner.tag, "onItemClick", (String)owner.colors.get(position));
        String selectedColor = (String) owner.colors.get(position);
        Tools.putString(SelectColorActivity.appContext, "currentbgdcolor", selectedColor);

        // Colors arrive without "#" from loadColors; example: color "c" on background
        // "material1.png" gives "backgroundcoloredmaterial1.pngc.png" after the configured path.
        String filename = SelectColorActivity.appContext.getString(R.string.materialbackgroundspath) + "backgroundcolored" + owner.selectedBackground + selectedColor + ".png";
        String bgdBitmap = Tools.bitmapToString(BitmapFactory.decodeFile(Tools.getStorageDir(SelectColorActivity.appContext, filename).getPath()));

        Tools.putString(SelectColorActivity.appContext, "panelbackground" + SelectColorActivity.ref, bgdBitmap);

        String id0 = Tools.newId();
        // A new id per message lets receivers that remember the last id skip duplicates;
        // reftoupdate names which panel background changed.
        Tools.sendMessage(SelectColorActivity.appContext, "SetPieFragment", "Message", "updatebackground", "id", id0, "reftoupdate", SelectColorActivity.ref);

        Tools.applySettings(SelectColorActivity.appContext);

        owner.finish();
    }
}
