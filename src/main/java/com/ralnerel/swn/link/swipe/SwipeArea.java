/*
 * Models one touch area by a type string "code:index". Position and size are stored as "x;y" and
 * "w;h" strings in percent of the render area, on/off flags as "1"/"0" strings, and the area keeps
 * a list of AreaSlot items. New areas derive size and position from the type and take one slot
 * from a WidgetItem. Saved areas are rebuilt from the "::key::value::key::" text that serialize
 * writes. Moves, resizes and slot additions end in refreshLayout so slot positions follow the
 * area, and createLayout/createWatchLayout turn the area into views scaled by renderScale.
 */
package com.ralnerel.swn.link.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ralnerel.swn.link.item.AreaSlot;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.R;
import com.ralnerel.swn.smartwearnotification.AppUtils2;

import java.util.ArrayList;

public class SwipeArea
{
	/**
	 * Identifier used by sameTag, written on the watch view and sent by the click listener; new
	 * areas get one from AppUtils2.newId.
	 */
	String tag;
	/**
	 * The code before ':' selects default size, position, grid and base angle; the index after it
	 * (1 to 3) selects the spot along an edge in applyPosition.
	 */
	String type;
	String location; //xP;yP
	String size; //wP;hP
	/**
	 * swipe and the flag fields below are kept as text and serialized unchanged; new areas start
	 * with swipe "30", vibrate, enabled and shown "1", and selected "0".
	 */
	String swipe;
	String vibrate;
	String enabled;
	String shown;
	String selected;
	/**
	 * Round-tripped through serialize, while getAngle and getAngleAt compute angles from the type
	 * code.
	 */
	String angle;
	/**
	 * Degrees added per sequence step in getAngleAt.
	 */
	int angleStep = 45;
	/**
	 * Set by computeGridSize; refreshLayout scales them by a quarter of width and height.
	 */
	int gridRows;
	int gridCols;
	/**
	 * Raw list whose elements are cast back to AreaSlot by every reader.
	 */
	ArrayList itemSwipes;
	/**
	 * Log prefix, also read by SwipeAreaClickListener.
	 */
	String areaPrefix = "ItemTouchArea";

    /**
     * Step order matters. applyPosition centers the area using the size set by applyDefaultSizes,
     * and setFromWidget must create itemSwipes before refreshLayout iterates it. The type needs a
     * numeric code and an index after ':' or parsing throws.
     */
    public SwipeArea(Context context, String type)
    {
        this.tag = AppUtils2.newId();
        this.type = type;
        applyDefaultSizes(context);
        applyPosition(context, false);
        setFromWidget(new WidgetItem(type, true));
        refreshLayout();
        this.swipe = "30";
        this.vibrate = "1";
        this.enabled = "1";
        this.shown = "1";
        this.selected = "0";
    }
    /**
     * Same steps as the type constructor, but the type is the widget's ref and the given widget
     * supplies the slot.
     */
    public SwipeArea(Context context, WidgetItem w)
    {
        this.tag = AppUtils2.newId();
        this.type = w.getRef();
        applyDefaultSizes(context);
        applyPosition(context, false);
        setFromWidget(w);
        refreshLayout();
        this.swipe = "30";
        this.vibrate = "1";
        this.enabled = "1";
        this.shown = "1";
        this.selected = "0";
    }
    
    /**
     * Rebuilds an area from serialize output, reading each field from between its ::key:: markers
     * and selected from "isselected". Size, location and slots are taken as stored; no default
     * sizing or refreshLayout runs.
     */
    public SwipeArea(String in, Context context)
    {
    this.tag = AppUtils2.getTagValue(in, "tag");
    this.type = AppUtils2.getTagValue(in, "type");
    this.location = AppUtils2.getTagValue(in, "location");
    this.size = AppUtils2.getTagValue(in, "size");
    this.swipe = AppUtils2.getTagValue(in, "swipe");
    this.vibrate = AppUtils2.getTagValue(in, "vibrate");
    this.enabled = AppUtils2.getTagValue(in, "enabled");
    this.shown = AppUtils2.getTagValue(in, "shown");
    this.selected = AppUtils2.getTagValue(in, "isselected");
    this.angle = AppUtils2.getTagValue(in, "angle");
    String slotData = AppUtils2.getTagValue(in, "itemSwipeList");
    this.itemSwipes = new ArrayList();
    // An empty slot string leaves itemSwipes as an empty list rather than null, so later loops
    // over it still work.
    if(!slotData.equals("")){
        String[] s = AppUtils2.splitString(slotData,"::itemswipe::");
        for(int i = 0; i < s.length;i++){
        AreaSlot a = new AreaSlot(context, s[i]);
        itemSwipes.add(a);
        }
        if(angle.equals("")){
            getAngle();
        }
    
    }
    }
    /**
     * Null fields are replaced by "" on the object itself before writing, so serializing also
     * normalizes the area. Each value sits between two copies of its "::key::" marker, the form
     * getTagValue reads back.
     */
    public String serialize()
    {
        if (this.tag == null)
        {
            this.tag = "";
        }
        if (this.type == null)
        {
            this.type = "";
        }
        if (this.location == null)
        {
            this.location = "";
        }
        if (this.size == null)
        {
            this.size = "";
        }
        if (this.swipe == null)
        {
            this.swipe = "";
        }
        if (this.vibrate == null)
        {
            this.vibrate = "";
        }
        if (this.enabled == null)
        {
            this.enabled = "";
        }
        if (this.shown == null)
        {
            this.shown = "";
        }
        if (this.angle == null)
        {
            this.angle = "";
        }
        String out = "::tag::" + this.tag + "::tag::";
        out = out + "::type::" + this.type + "::type::";
        out = out + "::location::" + this.location + "::location::";
        out = out + "::size::" + this.size + "::size::";
        out = out + "::swipe::" + this.swipe + "::swipe::";
        out = out + "::vibrate::" + this.vibrate + "::vibrate::";
        out = out + "::enabled::" + this.enabled + "::enabled::";
        out = out + "::shown::" + this.shown + "::shown::";
        out = out + "::angle::" + this.angle + "::angle::";
        // Written under "isselected", the key the string constructor reads for selected.
        out = out + "::isselected::" + this.selected + "::isselected::";
        String slotList = "";
        if(itemSwipes != null){
            if(itemSwipes.size() > 0){
                slotList = "";
                for(Object a : itemSwipes){
                        AreaSlot aa = (AreaSlot)a;
                        // Slots are joined with the ::itemswipe:: separator that the string
                        // constructor splits on.
                        slotList = AppUtils2.appendItem(slotList , "::itemswipe::", aa.serialize());
                    }
                }
        }
        out = out + "::itemSwipeList::" + slotList + "::itemSwipeList::";

        return out;
    }

    /**
     * Joins with ::widgetpanel:: the shortcut ref of every slot whose action is a shortcut;
     * returns an empty string when no slot qualifies.
     */
    public String serializeWidgetPanels(){
        String s = "";
        if(this.itemSwipes != null){
            if(this.itemSwipes.size() > 0){
                for(Object o : itemSwipes){
                    AreaSlot a = (AreaSlot)o;
                    if(a.getAction().isShortCut()){
                        s = AppUtils2.appendItem(s, "::widgetpanel::", a.getAction().getItemShortCut().getRef());
                        
                    }
                }
            }
        }
        return s;
        
    }
    
    /**
     * Removes every shortcut slot whose ref equals panelID and returns true if at least one was
     * removed.
     */
    public Boolean removeByPanel(String panelID){
        Boolean result = false;
        if(this.itemSwipes != null){
            if(this.itemSwipes.size() > 0){
                // Walking from the end keeps the indices still to visit valid after a removal.
                for(int i = itemSwipes.size() -1; i >=0; i--){
                    AreaSlot a = (AreaSlot)itemSwipes.get(i);
                    if(a.getAction().isShortCut()){
                        if(a.getAction().getItemShortCut().getRef().equals(panelID)){
                            itemSwipes.remove(i);
                            result = true;
                        }
                        
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Each slot gets the far corner of the grid box, truncated to int. Example for type "1:2" at
     * location 35;-10 with size 30;20 and a 3×2 grid: cxMax = 35 + 2*30/4 = 50 and cyMax = -10 +
     * 3*20/4 = 5, so every slot is set to (50, 5).
     */
    public void refreshLayout(){
        computeGridSize();
        float cxMin = getLocationX();
        float cxMax = cxMin + ((float)gridCols * getWidth() /4f);
        float cyMin = getLocationY();
        float cyMax = cyMin + ((float)gridRows * getHeight() /4f);
        for(Object o : itemSwipes){
            AreaSlot aa = (AreaSlot)o;
            aa.setPosition((int)cxMax, (int)cyMax);
        }
    }

    /**
     * Rows×cols by type code: 1→3×2, 2→2×1, 3→1×2, 4→2×3, 5→3×1, 6→1×1, 7→1×3, 8→3×3. Any other
     * code keeps the previous values, which are 0 on a new object.
     */
    public void computeGridSize(){
        switch (Integer.parseInt(this.getTypeCode()))
			{

				case 1:
                    gridRows = 3;
                    gridCols = 2;
                    break;
				case 2:
                    gridRows = 2;
                    gridCols = 1;
                    break;
				case 3:
                    gridRows = 1;
                    gridCols = 2;
                    break;
				case 4:
                    gridRows = 2;
                    gridCols = 3;
                    break;
				case 5:
                    gridRows = 3;
                    gridCols = 1;
                    break;
				case 6:
                    gridRows = 1;
                    gridCols = 1;
                    break;
				case 7:
                    gridRows = 1;
                    gridCols = 3;
                    break;
				case 8:
                    gridRows = 3;
                    gridCols = 3;
                    break;

				default:
                    break;
			}
    }
    
    /**
     * Text before the first ':', e.g. "6" from "6:1"; callers pass it to Integer.parseInt.
     */
    public String getTypeCode()
    {
        String[] typeParts = type.split(":");
        return typeParts[0];
    }
    /**
     * Text after the first ':'; a type without ':' throws ArrayIndexOutOfBoundsException here.
     */
    public String getTypeIndex()
    {
        String[] typeParts = type.split(":");
        return typeParts[1];
    }
    public ArrayList getItemSwipes()
    {
        return itemSwipes;
    }
    

    /**
     * Returns the slot whose direction equals hand and whose count equals pos. The loop does not
     * stop at a match, so the last match wins; the result is null when nothing matches.
     */
    public AreaSlot findSwipeItem(int pos, int hand){
        AreaSlot a = null;
        if(itemSwipes.size() > 0){
                    for(Object o : itemSwipes){
                        AreaSlot aa = (AreaSlot)o;
                        if((aa.getDirection() == hand) & (aa.getCount() == pos)){
                            a = aa; 
                        }
                    }
                }
        return a;    
    }
    /**
     * Maps codes to (count, direction): 1→(1,0), 2→(2,0), 3→(1,2), 4→(1,-2), 5→(1,1), 6→(1,-1).
     * Any other code returns null.
     */
    public AreaSlot findSwipeItemByCode(int code){
        AreaSlot result = null;
        switch(code){
            case 1:
                result = findSwipeItem(1, 0);
                break;
            case 2:
                result = findSwipeItem(2, 0);
                break;                
            case 3:
                result = findSwipeItem(1, 2);
                break;
                case 4:
                result = findSwipeItem(1, -2);
                break;                
            case 5:
                result = findSwipeItem(1, 1);
                break;
                case 6:
                result = findSwipeItem(1, -1);
                break;
                
        }
        
        return result;
    }

    /**
     * Only the last slot with the same direction and count is replaced, keeping its list position.
     * When none matches, the list is left unchanged and a is not added.
     */
    public void replaceSwipeItem(AreaSlot a)
    {
        // replace the item with the same hand and position 
        if (itemSwipes.size() > 0)
        {
            int replaceIndex = -1;
            int index = 0;
            for (Object o : itemSwipes)
            {
                AreaSlot aa = (AreaSlot)o;
                Boolean b1 = ((aa.getDirection() == a.getDirection()));
                Boolean b2 = (aa.getCount() == a.getCount());
                if (b1 & b2)
                {
                    replaceIndex = index;
                }
                index++;
            }
            if(replaceIndex >-1){
                itemSwipes.remove(replaceIndex);
                itemSwipes.add(replaceIndex, a);
            }

        }

    }
    /**
     * Removes only the last slot with the same direction and count; no change when none matches.
     */
    public void removeSwipeItem(AreaSlot a)
    {
        // remove if there is the same hand and position 
        if (itemSwipes.size() > 0)
        {
            int replaceIndex = -1;
            int index = 0;
            for (Object o : itemSwipes)
            {
                AreaSlot aa = (AreaSlot)o;
                Boolean b1 = ((aa.getDirection() == a.getDirection()));
                Boolean b2 = (aa.getCount() == a.getCount());
                if (b1 & b2)
                {
                    replaceIndex = index;
                }
                index++;
            }
            if(replaceIndex >-1){
                itemSwipes.remove(replaceIndex);
            }

        }

    }
    /**
     * Returns the base angle of the type code; the stored angle field is not consulted.
     */
    public int getAngle()
    {
        int b = getBaseAngle();
        return b;
    }
    /**
     * Base angle plus 45 degrees per seq, wrapped once when above 360. Example for type 1 (base
     * 270): seq 2 gives 360, which stays; seq 3 gives 405, which becomes 45.
     */
    public int getAngleAt(int seq)
    {
        int i = getAngle() + angleStep * seq;
        if(i > 360){
            i = i- 360;
        }
        return i;
    }
    /**
     * Compares the full serialized text, which also normalizes null fields on both areas.
     */
    public Boolean sameSerialization(SwipeArea sw)
    {
        return this.serialize().equals(sw.serialize());
    }
    public Boolean sameTag(SwipeArea sw)
    {
        return this.getTag().equals(sw.getTag());
    }
    /**
     * Replaces every existing slot with a single one built from w, then repositions it.
     */
    public void setFromWidget(WidgetItem w)
    {
        this.itemSwipes = new ArrayList();
        AreaSlot a = new AreaSlot(w);
        this.itemSwipes.add(a);
        refreshLayout();
    }
	/**
	 * Every slot that matches a (per AreaSlot.matches) is dropped before a is appended, and
	 * refreshLayout then places the new slot.
	 */
	public void addSwipeItem(AreaSlot a){
        // drop items matching the new one before adding it
        for(int i = itemSwipes.size() -1; i >=0; i--){
           if(((AreaSlot)itemSwipes.get(i)).matches(a)){
            itemSwipes.remove(i);
           } 
        } 
        itemSwipes.add(a);
        refreshLayout();
    }
	
	/**
	 * Only the string "1" counts as true; null or any other value gives false.
	 */
	public Boolean getSelected()
    {
        Boolean result = false;
        if (selected != null){
            result = selected.equals("1");
        }
        return result;
    }
    /**
     * Stored as "1"/"0" so serialize writes text; setShown and setEnabled do the same.
     */
    public void setSelected(Boolean s)
    {
        this.selected = (s) ? "1" : "0";
    }
    public void setShown(Boolean s)
    {
        this.shown = (s) ? "1" : "0";
    }
    public Boolean getShown()
    {
        Boolean result = false;
        if (this.shown != null)
        {
            result = shown.equals("1");
        }
        return result;
    }

    public Boolean getEnabled()
    {
        Boolean result = false;
        if (enabled != null)
        {
            result = enabled.equals("1");
        }
        return result;
    }

    public void setEnabled(Boolean e)
    {
        this.enabled = (e) ? "1" : "0";
    }
    
    /**
     * Clamps x to [-w/2, 100 - w/2] and y likewise with the height, so the area's center stays
     * within 0–100, using integer halves. Example with width 30: x 80 moved by 10 gives 90,
     * clamped to 85.
     */
    public void moveBy (Context context,int dx, int dy)
	{
		int v = getLocationX() + dx;
		if (v > 100 - getWidth() / 2)
		{
			v = 100 - getWidth() / 2;
		}
		v = (v < -getWidth() / 2)?-getWidth() / 2: v;
		setLocationX(v);

		v = getLocationY() + dy;
		if (v > 100 - getHeight() / 2)
		{
			v = 100 - getHeight() / 2;
		}
		v = (v < -getHeight() / 2)? -getHeight() / 2 : v;
		setLocationY(v);
        refreshLayout();
	}

    /**
     * Width and height each have a minimum of 10. The area is then moved back by half the
     * requested delta so its center stays put: width 30 plus 10 gives 40, and x moves by -5. When
     * the minimum clamps, the shift still uses the requested delta.
     */
    public void resizeBy (Context context,int dx, int dy)
	{
		int v = getWidth() + dx;
		v = (v < 10)?10:v;
		this.setWidth(v);

		v = getHeight() + dy;

		v = (v < 10)?10:v;
		this.setHeight(v);
        this.moveBy(context, -dx / 2, -dy / 2);
        
	}
	
	

	/**
	 * Types 1 and 3 get height 20 and width 30; types 2 and 4 get height 30 and width 20. Codes
	 * below 1 get 0. Codes of 5 and above are squares of 40, or 50 with large areas. Starting from
	 * a null size, setHeight(20) then setWidth(30) yields "30;20".
	 */
	public void applyDefaultSizes (Context context)
	{
		float hn = 20;
		float wn = 30;
		float cornerSize = 40;
        if(AppUtils2.useLargeAreas(context)){
            cornerSize = 50;
        }
		float nodrawimgsize1x = hn;
		float nodrawimgsize2x = wn;
        int st = Integer.parseInt(getTypeCode());
		if (st < 5)
		{
			switch (st)
			{
			
				case 1:
				case 3:
					{
						nodrawimgsize1x = hn;
						nodrawimgsize2x = wn;
						break;
					}
				case 2:
				case 4:
					{
						nodrawimgsize1x = wn;
						nodrawimgsize2x = hn;
						break;
					}
				default:
					{
						nodrawimgsize1x = 0;
						nodrawimgsize2x = 0;
						break;
					}
			}
		}
		else
		{
			nodrawimgsize1x = cornerSize;
			nodrawimgsize2x = cornerSize;
		}
		this.setHeight((int)(nodrawimgsize1x));
		this.setWidth((int)(nodrawimgsize2x));	
	}
    
	/**
	 * Centers the area on a point of the render square's border or corner, offsetting by half its
	 * size. The spot along an edge comes from the type index, and each type code picks which edge
	 * or corner.
	 */
	public void applyPosition (Context context,Boolean isAccessory)
	{

		int st = Integer.parseInt(getTypeCode());

		// nodrawImageWidth holds the height and nodrawImageHeight the width, so x is offset by
		// half the width and y by half the height.
		float nodrawImageWidth = this.getHeight();
		float nodrawImageHeight = this.getWidth();
        float dpos1 = 25;
        float dpos2 = 75;
        // Small screens or large areas move the outer spots from 25/75 to 33/66 percent.
        if (AppUtils2.isSmallScreen() | AppUtils2.useLargeAreas(context))
		{
			dpos1 = 33;
			dpos2 = 66;
		}
        int idx =  Integer.parseInt(getTypeIndex());
        AppUtils2.logInt(context, areaPrefix, "ipos", idx);
		float dpos = 0;
		// Types 1 and 2 map index 1, 2, 3 to dpos1, 50 and dpos2; the other types reverse this
		// order. An index outside 1–3 leaves dpos at 0.
		if (st < 3)
		{
			switch (idx)
			{
				case 1:
					dpos = dpos1;
					break;

				case 2:
					dpos = 50f;
					break;

				case 3:
					dpos = dpos2;
					break;
			}
		}
		else
		{
			switch (idx)
			{
				case 1:
					dpos = dpos2;
					break;

				case 2:
					dpos = 50f;
					break;

				case 3:
					dpos = dpos1;
					break;
			}
		}
        
        AppUtils2.logFloat(context, areaPrefix, "dpos", dpos);
        
        
        AppUtils2.logFloat(context, areaPrefix, "l", nodrawImageHeight);
        
		float xp;
		float yp;
		xp = 0;
		yp = 0;
		// Example for "2:3" with default spacing: width 20 and height 30, dpos 75, so x = 100 - 10
		// = 90 and y = 75 - 15 = 60, which centers the area on (100, 75).
		switch (st)
			{
				case 1:
					{
						xp = dpos - nodrawImageHeight / 2;
						yp = -nodrawImageWidth / 2;

						break;
					}
				case 2:
					{
						xp = 100 - nodrawImageHeight / 2;
						yp = dpos - nodrawImageWidth / 2;

						break;
					}
				case 3:
					{
						xp = dpos - nodrawImageHeight / 2;
						// When isScreen360 reports true, type 3 is centered on y = 90 instead of
						// 100.
						if (AppUtils2.isScreen360())
						{
							yp = 90 - nodrawImageWidth / 2;
						}
						else
						{
							yp = 100 - nodrawImageWidth / 2;
						}

						break;
					}
				case 4:
					{
						xp = -nodrawImageHeight / 2;
						yp = dpos - nodrawImageWidth / 2;

						break;
					}
				case 5:
					{
						xp = 100 - nodrawImageHeight / 2;
						yp = -nodrawImageWidth / 2;

						break;
					}
				case 6:
					{
						xp = 100 - nodrawImageHeight / 2;
						yp = 100 - nodrawImageWidth / 2;

						break;
					}
				case 7:
					{
						xp = -nodrawImageHeight / 2;
						yp = 100 - nodrawImageWidth / 2;

						break;
					}
				case 8:
					{
						xp = -nodrawImageHeight / 2;
						yp = -nodrawImageWidth / 2;

						break;
					}
					

				default:

					break;
			}
            AppUtils2.logFloat(context, areaPrefix, "setAreaPositionforType x", xp);
            AppUtils2.logFloat(context, areaPrefix, "setAreaPositionforType y", yp);
			

		this.setLocationX((int)xp);
		this.setLocationY((int)yp);

		if (!isAccessory)
		{


		}



	}

	
    
    public String getTag()
    {
        return tag;
    }
    public String getType()
    {
        return type;
    }
    /**
     * First part of "x;y"; a null or empty location reads as 0. getLocationY, getWidth and
     * getHeight follow the same pattern for their parts.
     */
    public int getLocationX()
    {
        int result = 0;
        if (this.location == null)
        {
        }
        else if (this.location.equals(""))
        {
        }
        else
        {
            result = Integer.parseInt(this.location.split(";")[0]);
        }
        return result;
    }
    public int getLocationY()
    {
        int result = 0;
        if (this.location == null)
        {
        }
        else if (this.location.equals(""))
        {
        }
        else
        {
            result = Integer.parseInt(this.location.split(";")[1]);
        }
        return result;
    }
    public int getWidth()
    {
        int result = 0;
        if (this.size == null)
        {
        }
        else if (this.size.equals(""))
        {
        }
        else
        {
            result = Integer.parseInt(this.size.split(";")[0]);
        }
        return result;
    }
    public int getHeight()
    {
        int result = 0;
        if (this.size == null)
        {
        }
        else if (this.size.equals(""))
        {
        }
        else
        {
            result = Integer.parseInt(this.size.split(";")[1]);
        }
        return result;
    }
    
   
    /**
     * A null or empty location is first set to "0;0", so only the x part changes, e.g.
     * setLocationX(35) yields "35;0".
     */
    public void setLocationX(int x)
    {
        if (this.location == null)
        {
            this.location = "0;0";
        }
        if (this.location.equals(""))
        {
            this.location = "0;0";
        }
        String[] locvalues = this.location.split(";");
        locvalues[0] = String.valueOf(x);
        this.location = locvalues[0] + ";" + locvalues[1];
    }
    public void setLocationY(int y)
    {
        if (this.location == null)
        {
            this.location = "0;0";
        }
        if (this.location.equals(""))
        {
            this.location = "0;0";
        }
        String[] locvalues = this.location.split(";");
        locvalues[1] = String.valueOf(y);
        this.location = locvalues[0] + ";" + locvalues[1];
    }
    
 
    
    /**
     * A null or empty size is first set to "100;100", so setting one dimension on a fresh area
     * leaves the other at 100 until it is set too.
     */
    public void setWidth(int x)
    {
        if (this.size == null)
        {
            this.size = "100;100";
        }
        if (this.size.equals(""))
        {
            this.size = "100;100";

        }
        String[] locvalues = this.size.split(";");
        locvalues[0] = String.valueOf(x);
        this.size = locvalues[0] + ";" + locvalues[1];

    }
    public void setHeight(int y)
    {
        if (this.size == null)
        {
            this.size = "100;100";

        }
        if (this.size.equals(""))
        {
            this.size = "100;100";

        }
        String[] locvalues = this.size.split(";");
        locvalues[1] = String.valueOf(y);
        this.size = locvalues[0] + ";" + locvalues[1];

    }
    
    /**
     * Percent values become pixels through renderScale / 100. With scale 400, a 30×20 area at
     * 35;-10 becomes 120×80 px with margins 140 and -40.
     */
    public RelativeLayout createLayout(Context context,float renderScale)
	{
		if (location.equals(""))
		{
			location = "0;0";
		}
        AppUtils2.logInfo(context, areaPrefix,  "location", location);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		float hn = getHeight() * renderScale / 100;
		float wn = getWidth() * renderScale / 100;
		RelativeLayout v = (RelativeLayout)layoutInflater.inflate(R.layout.area_layout, null, false);
        RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.touch);
        
        
        
       // Background is colored only when showAreaColors is on: yellow when selected, light gray
       // otherwise.
       if(AppUtils2.showAreaColors(context)){
        if(this.getSelected())
        {
            icon.setBackgroundColor(Color.YELLOW);
            
        }
        else{
            icon.setBackgroundColor(Color.LTGRAY);
        }
        
        }
	RelativeLayout p = (RelativeLayout)v.findViewById(R.id.touch);
        AppUtils2.logFloat(context, areaPrefix, "height", hn);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)wn, (int)hn);

		float dx = (getLocationX() / 100f) * renderScale;
		float dy = (getLocationY() / 100f) * renderScale;
        AppUtils2.logFloat(context, areaPrefix, " x", dx);
        AppUtils2.logFloat(context, areaPrefix, "y",dy);
		params.setMargins((int)dx, (int)dy, 0, 0);
		p.setLayoutParams(params);
        // Clicking the view sends this area's tag in a local "selectme" message.
        p.setOnClickListener(new SwipeAreaClickListener(this, context));
		return v;
	}
    /**
     * Builds the watch view from area_layout_watch with the same percent-to-pixel sizing, but with
     * no margins and no click listener. The background is set in every case: yellow when selected,
     * white otherwise.
     */
    public RelativeLayout createWatchLayout(Context context,float renderScale)
	{
		if (location.equals(""))
		{
			location = "0;0";
		}
        AppUtils2.logInfo(context,areaPrefix,  "location", location);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		float hn = getHeight() * renderScale / 100;
		float wn = getWidth() * renderScale / 100;
		RelativeLayout v = (RelativeLayout)layoutInflater.inflate(R.layout.area_layout_watch, null, false);
        RelativeLayout area = (RelativeLayout)v.findViewById(R.id.touch);
        
        
        
        AppUtils2.logBoolean(context,areaPrefix,  "isselected", this.getSelected());
        if(this.getSelected())
        {         
            area.setBackgroundColor(Color.YELLOW);
            
        }
        else{
            area.setBackgroundColor(Color.WHITE);
        }
        
	RelativeLayout p = (RelativeLayout)v.findViewById(R.id.touch);
        
        // Edits the inflated child's existing layout params instead of creating new ones as
        // createLayout does.
        p.getLayoutParams().height = (int)hn;
        p.getLayoutParams().width = (int)wn;

        v.setTag(tag);

		return v;
	}
    

	
	


	/**
	 * Start angle per type code: 1→270, 2→180, 3→90, 5→225, 6→135, 7→45, 8→315. Code 4 and any
	 * other code give 0.
	 */
	public int getBaseAngle()
	{
		int s = 0;
        int st = Integer.parseInt(getTypeCode());
		switch (st)
			{
			
				case 1:
					{
						s = 270;
						break;
					}
				case 2:
					{
						s = 180;
						break;
					}
				case 3:
					{
						s = 90;
						break;
					}
				case 5:
					{
						s = 225;
						break;
					}
				case 6:
					{
						s = 135;
						break;
					}
				case 7:
					{
						s = 45;

						break;
					}
				case 8:
					{
						s = 315;

						break;
					}
					
				default:
					{
						break;
					}
			}
            return s;
	}

}
