/*
 * Handles local broadcasts for the slide-view overlay by reading the "Message" extra and calling
 * the matching SlideViewService operation: opening the pager, hiding the panel, opening or
 * refreshing a widget group, re-adding the panel window, rebuilding the panel or syncing the group
 * list. Some operations go through the SlideViewService passed to the constructor, while others
 * use its static members.
 */
package com.ralnerel.swn.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

  class OverlayMessageReceiver extends  BroadcastReceiver {
		final SlideViewService item;

		OverlayMessageReceiver(SlideViewService slideViewService) {
			this.item = slideViewService;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			String Message = intent.getStringExtra("Message");
			AppUtils.logEvent(context, SlideViewService.logTag,"message",Message);
			// The branches compare with equals, so the match is case-sensitive and any unknown
			// message does nothing.
			if (Message.equals("open")){
				SlideViewService.openWidgetPager();
			} else if (Message.equals("close")){
				SlideViewService.slidePanel.setVisibility(View.GONE);
				SlideViewService.refreshPanels();
			} else if (Message.equals("closescreenoff")){
				SlideViewService.slidePanel.setVisibility(View.GONE);
				SlideViewService.refreshPanels();
			}  else if (Message.equals("openwidgetgroup")){
				String ref = intent.getStringExtra("ref");
				SlideViewService.openWidgetGroup(ref);    	
			} else if (Message.equals("updateWidgetGroup")){

				String ref = intent.getStringExtra("ref");

				item
						.refreshWidgetGroup(ref);    

			}  else if (Message.equals("reset")){
				// Removing the view immediately and then adding it back reattaches the panel with
				// the current static layoutParams.
				SlideViewService.windowManager.removeViewImmediate(SlideViewService.slidePanel);
				SlideViewService.windowManager.addView(SlideViewService.slidePanel, SlideViewService.layoutParams);	   	

			}  else if (Message.equals("newItemPageSet")){
				// The old panel is released before createPanel replaces it.
				if (SlideViewService.slidePanel!=null){
					SlideViewService.slidePanel.release();
				}
				SlideViewService.createPanel();
			}  else if (Message.equals("updateWidgetGroupList")){
				String data = intent.getStringExtra("data");

				item
						.syncWidgetGroups(data);  
			}
		}
	}
