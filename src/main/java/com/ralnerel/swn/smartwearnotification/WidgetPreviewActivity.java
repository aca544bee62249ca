package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ralnerel.swn.link.item.PageSet;

import java.util.List;

/**
 * Shows a page set as the watch shows it: its face, its background at its alpha and its main
 * panels in a pager. Started by the page-set editor with the page set's "ref".
 */
public class WidgetPreviewActivity extends Activity {
    Context baseContext;
    PageSet pageSet;
    List pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = getBaseContext();
        setContentView(R.layout.showpageset_layout);
        pageSet = AppUtils.loadPageSet(baseContext, getIntent().getExtras().getString("ref"));
        pages = pageSet.getItemPanels();
        ((ImageView) findViewById(R.id.faceimage)).setImageBitmap(pageSet.getFacePreview(baseContext));
        ImageView backgroundImage = (ImageView) findViewById(R.id.backgroundimage);
        backgroundImage.setImageBitmap(pageSet.getBackgroundBitmap(baseContext));
        // The stored alpha is a percentage, as in the editor.
        backgroundImage.setImageAlpha((int) (pageSet.getAlphaValue() / 100f * 255f));
        // Only the preview: no dates and no buttons.
        findViewById(R.id.firstsave).setVisibility(View.GONE);
        findViewById(R.id.lastsave).setVisibility(View.GONE);
        findViewById(R.id.open).setVisibility(View.GONE);
        findViewById(R.id.delete).setVisibility(View.GONE);
        findViewById(R.id.clear).setVisibility(View.GONE);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new WidgetPreviewPagerAdapter(this));
        pager.setCurrentItem(1);
    }
}
