/*
 * Lets the user pick a Tasker task in two steps, first a project and then one of its tasks.
 * onCreate reads tasks from Tasker's content provider into the static tasks and projects lists.
 * filterTasks copies one project's entries into projectTasks. showProjects and showTasks swap the
 * list adapter, the click listener and currentMode. The back key steps from tasks to projects, or
 * from projects to ItemPanelActivity. TaskItemClickListener reads iconRef and projectTasks through
 * the class.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.ralnerel.swn.link.adapter.InfoListAdapter;
import com.ralnerel.swn.link.item.ThemeTypeface;

public class SelectTaskerActivity extends ListActivity {
    static Context appContext;
    static Context activity;
    ThemeTypeface settings = null;
    private static InfoListAdapter adapter;
    private ProgressDialog progressDialog;
    String scope = "Conf";
    static String iconRef;
    private String tag = "SelectShorCutActivity";
    /**
     * Holds "projects" or "task"; onKeyDown uses it to decide what back does.
     */
    String currentMode = "projects";
    /**
     * Entries are "project;task" strings; projectTasks holds the subset for the chosen project and
     * is replaced by each filterTasks call.
     */
    static List tasks = new ArrayList();
    static List projects = new ArrayList();
    static List projectTasks = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activity = this;
        settings = Tools.getThemeTypeface(appContext);

        setContentView(R.layout.listview);

        TextView titleView = (TextView) findViewById(R.id.titre);
        titleView.setText(R.string.selectproject);

        ImageView taskerView = (ImageView) findViewById(R.id.lineicon);
        Bitmap icon = Tools.getIconBitmap(appContext, "tasker");
        taskerView.setImageBitmap(icon);
        taskerView.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // An iconref of "editicon" makes a task tap update the current item instead of adding a
        // new one.
        iconRef = intent.getExtras().getString("iconref");

        loadTasks();

        // With no tasks, a toast is shown and finish is requested, but onCreate still goes on to
        // show the empty project list and register the receiver.
        if(tasks.size() == 0) {
            Tools.showToast(appContext, R.string.notaskertask);
            finish();
        }

        showProjects();

        // TaskerReceiver listens on "SelectTaskertActivity", the same string TaskItemClickListener
        // passes as "parent" to SelectIconActivity.
        LocalBroadcastManager
                .getInstance(appContext).registerReceiver(receiver,
                new IntentFilter("SelectTaskertActivity"));
    }

    /**
     * Called at start and on back from task mode; rebuilding the adapter and listener keeps taps
     * indexing into projects.
     */
    private void showProjects() {
        currentMode = "projects";

        TextView titleView = (TextView) findViewById(R.id.titre);
        titleView.setText(R.string.selectproject);

        adapter = new InfoListAdapter(this, R.layout.row_list_tasks, projects, "projects");
        setListAdapter(adapter);
        getListView().setOnItemClickListener(new ProjectItemClickListener(this));
    }

    /**
     * Must follow filterTasks, because the adapter shows projectTasks and TaskItemClickListener
     * indexes into it by position.
     */
    final void showTasks() {
        currentMode = "task";

        TextView titleView = (TextView) findViewById(R.id.titre);
        titleView.setText(R.string.selecttask);
        adapter = new InfoListAdapter(this, R.layout.row_list_tasks, projectTasks, "task");
        setListAdapter(adapter);
        getListView().setOnItemClickListener(new TaskItemClickListener(this));
    }


    // Reads Tasker's tasks as "project;task" entries and collects the project names
    private void loadTasks() {
        // Fresh lists on each load, so entries left in the static fields by an earlier instance
        // are not appended to.
        tasks = new ArrayList();
        projects = new ArrayList();

        Uri uri = Uri.parse("content://net.dinglisch.android.tasker/tasks");
        // A null cursor, as when no such provider is installed, leaves both lists empty.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            int idColumn = cursor.getColumnIndex("name");
            int projectColumn = cursor.getColumnIndex("project_name");

            while (cursor.moveToNext()) {
                String project = cursor.getString(projectColumn);
                String name = cursor.getString(idColumn);
                // Example: project "Home" and task "Lights" give "Home;Lights"; filterTasks and
                // TaskItemClickListener split on ";" to recover them.
                String nameAndProject = project + ";" + name;

                // An entry containing "swsface" anywhere, in the project or the task name, is left
                // out of both lists.
                if(!nameAndProject.contains("swsface")) {
                    tasks.add(nameAndProject);
                    // Projects keep first-seen order and appear once each.
                    if(!projects.contains(project)) projects.add(project);
                }
            }

            cursor.close();
        }
    }

    /**
     * Keeps the tasks whose text before the first ";" equals currentProject; for example, "Home"
     * keeps "Home;Lights" but not "Work;Mail".
     */
    final void filterTasks(String currentProject) {
        projectTasks = new ArrayList();
        for (Object task: tasks) {
            String projectName = ((String)task).split(";")[0];
            if(projectName.equals(currentProject)) projectTasks.add(task);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Tools.logValue(appContext, tag, "KEYCODE", keyCode);

        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // In project mode, back reopens ItemPanelActivity with the same iconref and closes
                // this one; in task mode, it only redraws the project list.
                switch (currentMode) {
                    case "projects":

                        Tools.startActivity(appContext, ItemPanelActivity.class, "iconref", iconRef, "action", "itempanel");

                        finish();
                        break;
                    case "task":
                        showProjects();
                        break;
                }

                // Back is always reported as handled here, so the default back behaviour never
                // runs.
                handled = true;
                break;
            default:
                // Every other key falls through to the default handling.
                handled = super.onKeyDown(keyCode, event);

                break;
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager
                .getInstance(appContext).unregisterReceiver(receiver);
    }

    /**
     * Initialised at construction, before onCreate registers it.
     */
    private BroadcastReceiver receiver = new TaskerReceiver(this);

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
