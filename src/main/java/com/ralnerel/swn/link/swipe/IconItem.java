/*
 * Holds the label, action, type and optional help key of one icon entry. getHelp reads the text
 * resource named helpKey + "tip". It returns an empty string when there is no key, or when the
 * lookup throws, in which case the exception is logged.
 */
package com.ralnerel.swn.link.swipe;

import android.content.Context;

import com.ralnerel.swn.smartwearnotification.AppUtils2;

public class IconItem{
    String label;
    String type;
    String action;
    String helpKey;
    
    /**
     * Leaves helpKey null, so getHelp returns an empty string for items built this way.
     */
    public IconItem(String label, String action, String type){
        this.label = label;
        this.type = type;
        this.action = action;
    }
    public IconItem(String label, String action, String type, String helpKey){
        this.label = label;
        this.type = type;
        this.helpKey = helpKey;
        this.action = action;
    }
    
    public String getLabel(){
        return label;
        
    }
    public String getType(){
        return type;    
        
    }
    public String getAction(){
        return action;    
        
    }
    public String getHelp(Context context){
        String s = "";
        if(helpKey != null){
        try{
            s = AppUtils2.getTextResource(context, helpKey + "tip");
            
        }catch(Exception ee){
                            AppUtils2.logInfo(context, "EditIconItem", "gethelp", "Exception");
        }
        }
        return s;
        
    }
    


}
