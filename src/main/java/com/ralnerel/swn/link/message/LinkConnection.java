package com.ralnerel.swn.link.message;

import android.content.Context;

/**
 * One message between the phone and the watch: a command and its data, sent as the text
 * "command/data".
 */
public class LinkConnection {

    final Context context;
    final String command;
    final String data;

    public LinkConnection(Context context, String command, String data) {
        this.context = context;
        this.command = command;
        this.data = data == null ? "" : data;
    }

    public String getPayload() {
        return command + "/" + data;
    }
}
