/*
 * Turns a tapped entry of FaceTaskActivity's grid into a saved WidgetItem for the static iconRef,
 * or explains with a toast why an entry cannot be used.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swn.link.item.FaceData;
import com.ralnerel.swn.link.item.WidgetItem;

class FaceTaskItemClickListener implements AdapterView.OnItemClickListener {

    final FaceTaskActivity activity;

    FaceTaskItemClickListener(FaceTaskActivity faceTaskActivity) {
        this.activity = faceTaskActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        Utils.logWithContext(FaceTaskActivity.appContext, activity.logTag, "onItemClick", (String) activity.faces.get(position));
        String facename = (String) activity.faces.get(position);
        // Entries flagged "missing" carry a name after that 7-character prefix; it is shown with
        // the tasknotimportedinttasker text appended, and nothing is saved.
        if (facename.startsWith("missing")) {
            String appName = Utils.getDisplayName(facename.substring(7));
            appName += activity.getString(R.string.tasknotimportedinttasker);
            Utils.showToast(FaceTaskActivity.appContext, appName);
        } else {
            // With a "CustomListViewAdapter" parent the grid only lists faces and a tap saves
            // nothing.
            if (!activity.parent.equals("CustomListViewAdapter")) {
                // Other entries must hold at least two ";"-separated fields.
                String[] faceInfo = facename.split(";");
                FaceData itemTasker = new FaceData(faceInfo[0], faceInfo[1]);

                WidgetItem widgetItem = new WidgetItem(FaceTaskActivity.iconRef, itemTasker);
                String iconname;
                // Example: "abcswsfaceBlue" gives "Blue", the text after "swsface"; otherwise
                // "abcRedwatchmakerface" gives "Red", from index 3 up to "watchmakerface", which
                // such entries must then contain.
                if (faceInfo[1].contains("swsface")) {
                    int endIndex = faceInfo[1].indexOf("swsface");
                    iconname = faceInfo[1].substring(endIndex + 7);
                } else {
                    int endIndex = faceInfo[1].indexOf("watchmakerface");
                    iconname = faceInfo[1].substring(3, endIndex);
                }
                Utils.log(activity.logTag, "iconname", iconname);
                itemTasker.setIconName(iconname);
                widgetItem.setFaceData(itemTasker);
                Utils.log(activity.logTag, "itemTasker.getData()", itemTasker.getData());
                Utils.markFaceAdded(FaceTaskActivity.appContext, iconname);
                Utils.saveWidgetItem(FaceTaskActivity.appContext, widgetItem);
                activity.finish();


            }

        }
    }
}
