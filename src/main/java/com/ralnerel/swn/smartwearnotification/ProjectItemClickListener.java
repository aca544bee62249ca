/*
 * Handles a tap on a project row. After a short vibration, it keeps only that project's tasks and
 * switches the list to task mode, which also swaps in TaskItemClickListener.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    final SelectTaskerActivity owner;
    ProjectItemClickListener(SelectTaskerActivity ref) {
        owner = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {
        Tools.vibrate(SelectTaskerActivity.appContext, 50);
        String currentProject = (String)SelectTaskerActivity.projects.get(position);
        owner.filterTasks(currentProject);
        owner.showTasks();
    }
}
