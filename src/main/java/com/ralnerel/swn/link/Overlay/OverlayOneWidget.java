/*
 * Full-screen translucent phone-type overlay window that displays one widget group as a
 * TouchAreaWidget and can hide it after a delay. The constructor inflates the layout, sizes the
 * root to a screen-width square, adds the window and makes it visible. It then registers an
 * OverlayOneReceiver for the "OverlayOneWidgetView" local broadcast, which calls showWidget.
 * showWidget rebuilds the TouchAreaWidget only when the group's ref changes, and schedules a hide
 * whenever the close delay is zero or more. scheduleHide and CloseWidgetTask share a close flag
 * and timestamp through preferences, and hideWidget clears lastRef so the next show rebuilds.
 */
package com.ralnerel.swn.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

//CLASS NOTES
//Full screen overlay that shows a single widget group on request and hides it after its delay

public class OverlayOneWidget extends RelativeLayout
{
    RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    TouchAreaWidget widget;
    Context context;
    LockScreenOverlayService overlayCallback;

    private int layoutResId;
    protected WindowManager.LayoutParams layoutParams;
    float widgetScale;

    private String tag = "OverlayOneWidgetView";
    /**
     * Ref of the group currently shown; empty means no TouchAreaWidget window is up, which
     * showWidget checks before removing one.
     */
    String lastRef="";

    public OverlayOneWidget(Context context, LockScreenOverlayService callback)
    {
        super(context);
        this.context = context;
        this.overlayCallback = callback;

        AppUtils.log(tag,"OverlayOneWidgetView","OverlayOneWidgetView");
        initialize();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("OverlayOneWidgetView"));
    }

    public void showWidget()
    {
        WidgetItem item = MyApp.getWidgetGroupItem();
        //TODO: minimize duplicate code

        item.setColor("#FCBD28");

        String ref = item.getRef();

        if (!ref.equals(lastRef))
        {
            // An empty lastRef means nothing is up, either at the first show or after hideWidget
            // already removed the window.
            if (!lastRef.equals("")){

                widget.removeWindow();
            }

            lastRef = ref;

            item.setOrigin("OverlayOneWidgetView");

            widget = new TouchAreaWidget(overlayCallback, 0,0);
            widget.prepare();
            // The icon is a third of the screen width, e.g. 1080 px gives 360.
            float size = AppUtils.getScreenWidth()/3.0F;
            widget.setIconsize(size);
            widget.setup(context, item, AppUtils.getScreenWidth());

            int delay = item.getCloseDelay();
            AppUtils.logInt(tag, "showWidget delay", delay);
            // A delay below zero leaves the widget up; zero still posts the hide, to run on a
            // later pass.
            if(delay > -1){
                scheduleHide(delay);
            }}

        else{
            // Same group again: the widget is kept, but a fresh hide is scheduled, which overrides
            // any pending one.
            int delay = item.getCloseDelay();
            AppUtils.logInt(tag, "showWidget delay", delay);
            if(delay > -1){
                scheduleHide(delay);
            }
        }

    }

    public void scheduleHide(int delay){
        AppUtils.setBooleanPref("CloseOneWidgetView", true);
        String time = AppUtils.timestamp();
        AppUtils.setStringPref("CloseOneWidgetViewTime", time);
        // The delay is in seconds, e.g. 5 posts after 5000 ms; new Handler() binds to the calling
        // thread's Looper.
        new Handler().postDelayed(new CloseWidgetTask(this, time), delay * 1000);
    }

    public void hideWidget(){
        // Clearing lastRef makes the next showWidget build a new widget even for the same group.
        lastRef = "";
        if (widget!=null) {widget.removeWindow();}
        setVisibility(GONE);
    }

    protected void initViews()
    {
        // Replaces the constructor's context with the service instance, which showWidget later
        // passes to setup.
        context = LockScreenOverlayService.instance;
        rootLayout = (RelativeLayout)findViewById(R.id.root);
        widgetScale = AppUtils.getScreenWidth();
        rootLayout.getLayoutParams().width = (int) widgetScale ;
        rootLayout.getLayoutParams().height = (int) widgetScale ;

        // Inflated without a parent, so rl supplies its layout params; -1 is RelativeLayout.TRUE,
        // which centers it.
        RelativeLayout inflatedView = (RelativeLayout) LayoutInflater.from(MyApp.appContext).inflate(R.layout.overlay_onewidget, null, false);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        rootLayout.addView(inflatedView,rl);

        contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.content);

        //ROOT AND CONTENT LAYOUT SETUP
    }

    /************************************************************/
    /** Overlay Initialization and view setup                   */
    /************************************************************/

    protected void initialize()
    {
        inflateLayout();
        addToWindow();
        updateVisibility();
    }

    protected void addToWindow()
    {
        createLayoutParams();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.addView(this, layoutParams);

        // Starts GONE; updateVisibility right after makes it VISIBLE, since shouldShow here
        // returns true.
        super.setVisibility(GONE);
    }

    public void updateVisibility()
    {
        if (!shouldShow())
            setVisibility(GONE);
        else
        {
            setVisibility(VISIBLE);
            onShown();
        }
    }

    private void inflateLayout() {
        layoutResId = R.layout.overlaysetup_layout;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResId, this);

        initViews();
    }

    public boolean shouldShow() {
        return true;
    }

    protected void onShown() {

    }

    private void createLayoutParams()
    {
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        int windowType = WindowManager.LayoutParams.TYPE_PHONE;
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        int format = PixelFormat.TRANSLUCENT;

        layoutParams = new WindowManager.LayoutParams(width, height, windowType, flags, format);
    }

    /**
     * Field initializers run before the constructor body, so this is set when the constructor
     * registers it.
     */
    private BroadcastReceiver receiver = new OverlayOneReceiver(this);

}
