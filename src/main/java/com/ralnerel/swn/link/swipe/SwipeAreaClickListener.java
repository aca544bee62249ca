/*
 * Click listener for views from SwipeArea.createLayout. Each click is logged under the area's
 * prefix, and a local "selectme" message is sent to SetSwipeAreaFragment with the area's tag under
 * the key "tag".
 */
package com.ralnerel.swn.link.swipe;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils2;

    class SwipeAreaClickListener implements View.OnClickListener {
        final SwipeArea swipeArea;
        final Context context;

        SwipeAreaClickListener(SwipeArea swipeArea, Context context)
        {
            this.swipeArea = swipeArea;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
             AppUtils2.logInfo(context, swipeArea.areaPrefix,  "onClick", "onClick");
            AppUtils2.sendLocal(context, "SetSwipeAreaFragment", "Message", "selectme", "tag", swipeArea.tag);
        }
      }
