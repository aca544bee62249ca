/*
 * Click listener whose onClick does nothing; it only keeps the FaceData it was constructed with.
 */
package com.ralnerel.swn.link.swipe;

import android.view.View;

import com.ralnerel.swn.link.item.FaceData;

class EmptyClickListener implements View.OnClickListener{
    final FaceData parent;

    EmptyClickListener(FaceData parent)
    {

         this.parent = parent;
                  
    }

    @Override
    public void onClick(View v) {
        
                       
    }
  }
