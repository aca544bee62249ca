/*
 * Forwards a tap on a file row to the dialog's selectApp as a row index. The index is read from
 * the holder at click time, so a reused holder reports its current row.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class FileClickListener implements View.OnClickListener {
    final FileAdapter adapter;
    final FileViewHolder holder;

    FileClickListener(FileAdapter adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();
        AppUtils.log(adapter.tag, "onClick position", pos);
        adapter.listener.selectApp(pos);
    }
}
