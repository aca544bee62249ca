/*
 * Runnable that plays the given pattern's next step when the Handler runs it.
 */
package com.ralnerel.swn.link.swipe;

class DelayedStepRunnable implements Runnable {
    final VibratePattern pattern;
        
    DelayedStepRunnable(VibratePattern pattern){
        this.pattern = pattern;
    }
    @Override
    public void run() {
        pattern.playStep();
        }        
    }
