/*
 * Handles a tap in the icon grid. It builds the picked icon's path from the current folder and the
 * tapped name, stores it with AppUtils.storeIconPath, and delivers it according to parentName. The
 * activity finishes in every case, including parents that match no branch.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swn.link.item.FaceData;
import com.ralnerel.swn.link.item.ItemShortCut;

class SelectIconItemClickListener implements AdapterView.OnItemClickListener {
    final SelectIconActivity activity;

    SelectIconItemClickListener(SelectIconActivity selectIconActivity) {
        activity = selectIconActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // For example, folder "devices" and icon name "a.png" give "devices/a.png"; the
        // "newicons/" prefix used for loading is not part of the stored path.
        String iconPath = activity.folderName + "/" + activity.iconNames.get(position);

        AppUtils.storeIconPath(activity.appContext, iconPath);
        AppUtils.logInfo(activity.logTag, "iconname", iconPath);

        if (activity.parentName.equals("SelectTaskertActivity") | activity.parentName.equals("EditIconActivity")) {

            // For faces and shortcuts, the icon is set on the item's data object, which is written
            // back before the whole item is saved. Other item kinds are saved unchanged.
            if (activity.task.isFace()) {
                FaceData item = activity.task.getFaceData();
                item.setIcon(iconPath);
                activity.task.setFaceData(item);
            }else  if (activity.task.isShortCut()) {
                ItemShortCut shortCutItem = activity.task.getItemShortCut();
                shortCutItem.setIcon(iconPath);
                activity.task.setShortCut(shortCutItem);
            }
            AppUtils.saveWidgetItem(activity.appContext, activity.task);

        } else if (activity.parentName.equals("ManageHarmonyActivity")) {
            // ManageHarmonyActivity receives a "newicone" broadcast carrying the path and the ref
            // it asked about.
            AppUtils.sendMessageWithExtras("ManageHarmonyActivity","newicone", "icone", iconPath,"ref", activity.refName);
        }else if (activity.parentName.equals("ItemTime")) {
            AppUtils.setItemTimeIcon(activity.refName, iconPath);
        }else if (activity.parentName.equals("SetBrightnessDialog"))
            AppUtils.sendMessageWithExtra("SetBrightnessDialog", "favicon", "iconname", iconPath);

        activity.finish();// retour a la choix de l'image
    }
}
