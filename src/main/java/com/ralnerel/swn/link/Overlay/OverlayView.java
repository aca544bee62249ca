/*
 * Abstract base for overlay windows owned by an OverlayService. The constructor runs setup, which
 * calls resetState, inflates the layout, builds window params from the position, adds the view to
 * the WindowManager as GONE, and then applies shouldShow. Each setVisibility call also shows or
 * stops the service's foreground notification under serviceId. Subclasses customize behavior
 * through empty hooks for params, inflation, visibility, hiding, and touch down, move and up.
 */
package com.ralnerel.swn.link.Overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

//Base class for overlay views added to the window by an OverlayService.

public abstract class OverlayView extends RelativeLayout {
    private int layoutId;
    protected WindowManager.LayoutParams layoutParams;
    /**
     * Window offset from the gravity origin; used only when the pair is not 9999, 9999.
     */
    private int posX;
    private int posY;
    /**
     * Notification id sent to the service on each setVisibility call.
     */
    private int serviceId = 0;

    public OverlayView(OverlayService context, int layoutResId, int serviceId, int posX, int posY){
        super(context);
        layoutId = layoutResId;
        this.serviceId = serviceId;
        this.posX = posX;
        this.posY = posY;
        this.setup();
    }

    public OverlayService getService()
    {
        // The constructor takes an OverlayService as context, so this cast holds.
        return (OverlayService)this.getContext();
    }

    public int getLayoutGravity()
    {
        return Gravity.TOP;
    }

    //TODO Calculate Settings View size
    private void createLayoutParams()
    {
        // Only both values at 9999 pick the fixed 400 by 400 non-touchable overlay; e.g. (9999,
        // 10) falls to the positioned branch.
        if ((posX==9999)&(posY==9999))
        {
            int width = 400;
            int height = 400;
            int windowType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            int format = PixelFormat.TRANSLUCENT;

            this.layoutParams = new WindowManager.LayoutParams(width, height, windowType, flags, format);
            this.layoutParams.gravity = this.getLayoutGravity();
        }else{

                int width = LayoutParams.WRAP_CONTENT;
                int height = LayoutParams.WRAP_CONTENT;
                int windowType = WindowManager.LayoutParams.TYPE_PHONE;
                // Touchable but not focusable, and touches outside the window pass on to windows
                // behind it.
                int flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                int format = PixelFormat.TRANSLUCENT;

                this.layoutParams = new WindowManager.LayoutParams(width, height, windowType, flags, format);
                this.layoutParams.gravity = this.getLayoutGravity();
                this.layoutParams.x = posX;
                this.layoutParams.y = posY;
        }
        // Runs after either branch and before addView, so a subclass can adjust layoutParams.
        onParamsSet();
    }

    protected void onParamsSet(){}

    private void inflateLayout()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);

        onInflated();
    }

    protected void onInflated(){}

    public boolean shouldShow() {
        return true;
    }

    //Add widget to display
    protected void addWindow()
    {
        createLayoutParams();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.addView(this, layoutParams);

        // super skips the notification calls of the override below; updateVisibility then decides.
        super.setVisibility(GONE);
    }

    protected void setup()
    {
        // Inflation comes before the window is added, and visibility is applied only after the
        // view is attached.
        resetState();
        inflateLayout();
        addWindow();
        updateVisibility();
        setOnLongClickListener(new OverlayLongClickListener(this));
    }

    /**
     * Runs first in setup, before the subclass's field initializers: a subclass sets here the
     * state its setup hooks read.
     */
    protected void resetState(){}

    /**
     * Takes the view off the screen for good.
     */
    public void release()
    {
        removeWindow();
    }

    //Remove widget from display
    public void removeWindow()
    {
        try
        {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(this);
        } catch (IllegalArgumentException ex)
        {
            // removeView throws if the view is not attached, so removing twice only prints a
            // trace.
            ex.printStackTrace();
        }
    }

    public void updateVisibility()
    {
        if (!shouldShow())
            setVisibility(GONE);
        else
        {
            setVisibility(VISIBLE);
            onVisible();
        }
    }

    protected void onVisible(){}

    protected boolean keepNotification()
    {
        return true;
    }

    protected boolean canChangeVisibility(int visibility)
    {
        return true;
    }

    @Override
    public void setVisibility(int visibility)
    {
        // The service is called on every request, even when visibility does not change;
        // stopForeground takes a remove flag, so keepNotification() true passes false and leaves
        // the notification up.
        if (visibility == VISIBLE)
            getService().showNotification(serviceId, !keepNotification());
        else
            getService().stopNotification(serviceId, !keepNotification());

        // onHide runs only on an actual change away from VISIBLE that canChangeVisibility allows.
        if (getVisibility() != visibility && canChangeVisibility(visibility)) {
            super.setVisibility(visibility);
            if (visibility != VISIBLE)
                onHide();
        }
    }

    protected void onHide(){}

    /**
     * Touches that no child takes: down, move, and the swipe that ends at the lift.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        onTouch(event);
        return super.onTouchEvent(event);
    }

    /**
     * The touches a child takes, as long as the child leaves them to its parent: a pager keeps
     * its page swipes to itself, but not a swipe across them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        onTouch(event);
        return super.onInterceptTouchEvent(event);
    }

    private void onTouch(MotionEvent event)
    {
        // Other actions, such as ACTION_CANCEL or pointer actions, reach no hook.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            onTouchDown(event);
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
            onTouchMove(event);
        else if (event.getAction() == MotionEvent.ACTION_UP)
            onSwipe(event);
    }

    protected void onTouchDown(MotionEvent event){}

    protected void onTouchMove(MotionEvent event){}

    protected void onSwipe(MotionEvent event){}

    /**
     * Whether a long click on the view is taken (OverlayLongClickListener).
     */
    public boolean canHandleLongClick()
    {
        return false;
    }

    protected int getLeftOnScreen()
    {
        // getLocationOnScreen fills x at index 0 and y at index 1.
        int[] locations = new int[2];

        getLocationOnScreen(locations);

        return locations[0];
    }

    protected int getTopOnScreen()
    {
        int[] locations = new int[2];

        getLocationOnScreen(locations);

        return locations[1];
    }
}
