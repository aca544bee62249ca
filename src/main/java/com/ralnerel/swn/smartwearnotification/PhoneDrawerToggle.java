/*
 * Keeps the base ActionBarDrawerToggle handling of opening and closing, and after each calls
 * invalidateOptionsMenu on the owning PhoneActivity so the options menu is rebuilt for the new
 * drawer state.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The drawer toggle of the toolbar: opening or closing the drawer redraws the options menu.
 */
class PhoneDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final PhoneActivity owner;

    PhoneDrawerToggle(PhoneActivity owner, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        // The base class gets the Activity plus the open and close string ids used for its
        // accessibility descriptions, while owner is the activity whose menu is invalidated.
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // super runs first, so the toggle's own state is updated before the menu is rebuilt.
        super.onDrawerOpened(drawerView);
        owner.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        owner.invalidateOptionsMenu();
    }
}
