package com.ralnerel.swn.link.swipe;

import android.view.View;

/**
 * Click handler whose onClick does nothing; it only holds the picker.
 */
class EmptyClickListener implements View.OnClickListener{
    final TaskerPicker parent;

    EmptyClickListener(TaskerPicker parent)
    {

         this.parent = parent;
                  
    }

    @Override
    public void onClick(View v) {
        
                       
    }
  }
