/*
 * Keeps a named vibration pattern as an ordered list of numeric step strings and plays it one step
 * at a time, either locally or by sending it to a connected watch. play resets the shared index
 * and calls playStep. playStep runs each step and posts DelayedStepRunnable or StepRunnable on a
 * Handler for the next one, and after the last step calls MyApp.delayedStart. The text form
 * "name;s1,s2,..." is written by serialize and read by the string constructor.
 */
package com.ralnerel.swn.link.swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;

import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.AppUtils2;

import java.util.ArrayList;

public class VibratePattern
 {
     public ArrayList steps;
     String name = "";
     String rawData;
     String logTag = "ItemVPattern";
     Vibrator vibrator;
     public Boolean onWatch = false;
     
     
     
     public VibratePattern (){
       steps = new ArrayList();
       this.name =  AppUtils2.newPatternName();    
         
     }
     /**
      * Example: "buzz;200,0,300" gives name "buzz" and three steps. Input without ';' throws at
      * parts[1].
      */
     public VibratePattern (String in){
         steps = new ArrayList();
         rawData = in;
         String[] parts = in.split(";");
         name = parts[0];
         String[] joined = parts[1].split(",");
         for(int i = 0 ;i<joined.length;i++){
         steps.add(joined[i]);
         }
     }
     public String getName(){return name;}
     public int getStepCount(){
      return steps.size();   
     }
     public String getLastStep(){
      if(steps.size() == 0){
          return "";
      }  else{
       return (String)steps.get(steps.size()-1);
      }
     }
     public void addStep(String in){
         steps.add(in);
     }
     public void addSteps(ArrayList in){
         steps.addAll(in);
     }
     /**
      * On an empty list remove(-1) throws, so callers need at least one step.
      */
     public void removeLastStep(){
          steps.remove(steps.size()-1);
     }
     /**
      * Steps are appended after ';' only when present, so a stepless pattern serializes to its
      * name alone.
      */
     public String serialize(){
        rawData =  name;
        if(steps.size() == 0){
            rawData = name;
        }else{
        rawData +=  ";" + (String)steps.get(0);
        for(int i = 1 ; i < steps.size(); i++){
        rawData += "," + (String)steps.get(i);
        }
            
        }
        
        
        return rawData;
     }
     
     public String joinSteps(){
         String joined = "";
         
         if(steps.size() == 0){
             joined = "";
         }else{
         joined =  (String)steps.get(0);
        for(int i = 1 ; i < steps.size(); i++){
        joined += "," + (String)steps.get(i);
         }}
        
        
        return joined;
         
     }
     
     /**
      * Playback position shared by play, playStep and the posted runnables.
      */
     int index = 0;
     int startDelay = 0;
     public void play(){
        index = 0;
        startDelay = AppUtils2.scaleDuration(0); 
        if(steps.size() > 0)
        {
            this.playStep();
        }
        
         
     }
     /**
      * A positive step vibrates for its scaled duration and waits that long plus startDelay; zero
      * or negative steps wait only the scaled time without vibrating. A non-numeric step throws
      * NumberFormatException.
      */
     final void playStep(){
                String a =  (String)steps.get(index);
          AppUtils2.logDebug (logTag, "nextStep patternlist.get(index)", (String)steps.get(index));
            int vi = Integer.parseInt(a);
            int vt = AppUtils2.scaleDuration(vi);
            if(vi > 0){
                vibrate(vt);
                index++;
            if( index < steps.size()){
                (new Handler()).postDelayed(new DelayedStepRunnable(this), vt+startDelay);
            }
            else{
                MyApp.delayedStart();
                }
                
            }else{
             index++;
            if( index < steps.size()){
                (new Handler()).postDelayed(new StepRunnable(this), vt);
            }
            else{
                MyApp.delayedStart();
                }

            }
          
     }
     /**
      * Plays locally when no watch is connected or onwatch is false; otherwise sends the
      * serialized pattern as "playVPatterndirect".
      */
     public void playDirect(Boolean onwatch){
         AppUtils2.logFlag(logTag, "playVPattern onwatch", onwatch);
         if(!AppUtils2.isWearConnected(null) || !onwatch){
        this.play(); 
         }else{
             
             AppUtils2.sendToWatch("playVPatterndirect", this.serialize());
             
         }
         
     }
     /**
      * Same routing as playDirect, but sent as "playVPattern".
      */
     public void playOnWatch(Boolean onwatch){
         AppUtils2.logFlag(logTag, "playVPattern onwatch", onwatch);
         if(!AppUtils2.isWearConnected(null) || !onwatch){
         this.play();
         }else{
             
             AppUtils2.sendToWatch("playVPattern", this.serialize());
             
         }
         
     }
     /**
      * The Vibrator is fetched lazily from the application context and reused afterwards.
      */
     public void vibrate(int d){
         if(vibrator == null){
             vibrator = (Vibrator)MyApp.appContext.getSystemService(Context.VIBRATOR_SERVICE); 
         }
         vibrator.vibrate( d );
         
     }
	
	/**
	 * Draws on 256×256 px one pie slice per step across 300 degrees starting at 120. Every slice
	 * but the last fills 85% of its share: four steps give 75-degree shares with 63.75-degree
	 * slices. A white circle of radius 89.6 px then covers the center, leaving a ring.
	 */
	public Bitmap renderBitmap(){
        int size = 128;
		float density = 2;
		float q = 0.85f;
		float angleTot = 300;
		int angleStart = 90 + (int)((360 - angleTot)/2);
		Bitmap b = Bitmap.createBitmap((int)(size*density), (int)(size*density), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		Paint paint = new Paint();
		RectF rectF = new RectF(0, 0, size*density, size*density);
		int n = steps.size();
		float a = angleTot / n;
		float delta = a * (1.0f - q);
		for(int i = 0; i < n; i++){
            paint.setColor(AppUtils2.stepColor((String)steps.get(i)));
			if (i == n-1){
				canvas.drawArc(rectF, angleStart+i*a, a, true, paint);
			}else{
				canvas.drawArc(rectF, angleStart+i*a, a*q, true, paint);	
			}
		}
		paint.setColor(Color.WHITE);
		canvas.drawCircle(size, size, 0.7f*size, paint);
		return b;

		
	}
 }
