package com.ralnerel.swn.link.wizardpager.core.ui;

/**
 * Told which step the user tapped on a PageStrip.
 */
public interface PageSelectedListener {

    void setPage(int position);
}
