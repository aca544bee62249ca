/*
 * Delayed task that TaskerReceiver posts on "setAll"; when it runs, it sets the tasker activity's
 * scope to "All".
 */
package com.ralnerel.swn.smartwearnotification;

class TaskerApplyAllRunnable implements Runnable {
    final TaskerReceiver owner;
    TaskerApplyAllRunnable(TaskerReceiver ref) {
        owner = ref;
    }

    @Override
    public void run() {
        owner.owner.scope = "All";
    }
}
