/*
 * Runnable posted after a non-vibrating step; running it plays the pattern's next step.
 */
package com.ralnerel.swn.link.swipe;

class StepRunnable implements Runnable {
    final VibratePattern pattern;
        
    StepRunnable(VibratePattern pattern){
        this.pattern = pattern;
    }
    @Override
    public void run() {
        pattern.playStep();
        }        
    }
