/*
 * Callback through which AppSelectDialog returns the AppItem the user picked.
 */
package com.ralnerel.swn.link.dialogs;

import com.ralnerel.swn.link.item.AppItem;

public interface AppSelectListener {
    void onAppSelected(AppItem appInfo);

}
