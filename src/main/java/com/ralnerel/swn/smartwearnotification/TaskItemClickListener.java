/*
 * Handles a tap on a task row by splitting its "project;task" entry. Unless iconRef is "editicon",
 * it builds a new item for iconRef with that project and task, adds it, and opens
 * SelectIconActivity with "SelectTaskertActivity" as parent. With "editicon", it updates and saves
 * the current item's face data instead. The tasker activity finishes either way.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swn.link.item.FaceData;
import com.ralnerel.swn.link.item.WidgetItem;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final SelectTaskerActivity owner;
    TaskItemClickListener(SelectTaskerActivity ref) {
        owner = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {
        Tools.vibrate(SelectTaskerActivity.appContext, 50);
        String currentTask = (String)SelectTaskerActivity.projectTasks.get(position);
        // Index 0 is the project and index 1 the task name; for example, "Home;Lights" gives
        // "Home" and "Lights".
        String[] splited = currentTask.split(";");

        if(!SelectTaskerActivity.iconRef.equals("editicon")) {
            FaceData faceData = new FaceData(splited[0], splited[1]);

            WidgetItem item = new WidgetItem(SelectTaskerActivity.iconRef, faceData);

            Tools.addItem(SelectTaskerActivity.appContext, item);

            Tools.startActivity(SelectTaskerActivity.appContext, SelectIconActivity.class, "parent", "SelectTaskertActivity");
        } else {
            WidgetItem item = Tools.getCurrentItem(SelectTaskerActivity.appContext);
            item.getFaceData().set(splited[0], splited[1]);
            Tools.saveItem(SelectTaskerActivity.appContext, item);
        }

        owner.finish();
    }
}
