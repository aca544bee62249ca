/*
 * Handles the done button of the face picker. It reads the adapter's selection flags. If at least
 * one flag is set, it stores the matching face names in MyApp.selectedFaces, sends "selection" to
 * SetSmartGroupFragment and closes the activity. If none is set, it shows a "no item selected"
 * toast.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

import com.ralnerel.swn.link.item.ItemPanel;

import java.util.ArrayList;

class SelectFacesDoneClickListener implements View.OnClickListener {
    final SelectFacesForSmartGroupActivity activity;

    SelectFacesDoneClickListener(SelectFacesForSmartGroupActivity selectFacesActivity) {
        activity = selectFacesActivity;
    }

    @Override
    public void onClick(View arg0) {

        boolean[] panels = activity.facesAdapter.getSelected();
        Boolean flag = true;

        for (int i = 0; i < panels.length; i++) {
            // flag stays true only when no entry is selected: [false, false] leaves it true, while
            // [false, true] clears it.
            if (panels[i]) flag = false;
        }

        if (!flag) {
            ItemPanel panel = new ItemPanel();
            ArrayList selection = new ArrayList<>();

            for (int i = 0; i < panels.length; i++) {
                if (panels[i]) {
                    // Index i of the flag array is taken to match index i of faceNames, the list
                    // the adapter was built from.
                    selection.add(activity.faceNames.get(i));
                }
            }
            MyApp.selectedFaces = selection;
            AppUtils.sendMessage("SetSmartGroupFragment", "selection");
            activity.finish();
        } else {
            // toast informatif aucun item selectionné
            AppUtils.showToast(activity.appContext, R.string.noitemselected);
        }
    }
}
