/*
 * Handles taps on a preview image in FaceTasksGridAdapter. Entries marked missing only show a
 * message; all others toggle their selection. The toggle writes the adapter's shared selected
 * array and selectedCount directly and swaps the check mark bitmap on the tapped holder, so the
 * grid reflects the change without a rebind.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

class FaceTaskClickListener implements View.OnClickListener {
    final FaceTasksGridAdapter adapter;
    final FaceTaskViewHolder holder;

    FaceTaskClickListener(FaceTasksGridAdapter adapter, FaceTaskViewHolder holder) {
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        int position=holder.getAdapterPosition();
        AppUtils.logInt(adapter.logTag, "position", position);

        String item = adapter.items.get(position);
        AppUtils.log(adapter.logTag, "item", item);

        if (item.startsWith("missing")) {
            // substring(7) drops the seven-character "missing" prefix, so for "missingabc" the
            // message starts with the display name of "abc".
            String message = AppUtils.getDisplayName(item.substring(7));
            message = message + adapter.appContext.getString(R.string.tasknotimportedinttasker);
            AppUtils.showMessage(adapter.appContext, message);

        } else {

            if (!adapter.selected[position]) {
                holder.selectedMark.setImageBitmap(adapter.checkedIcon);
                adapter.selected[position] = true;
                adapter.selectedCount++;
            } else {
                holder.selectedMark.setImageBitmap(null);
                adapter.selected[position] = false;
                adapter.selectedCount--;
            }
        }
    }
}
