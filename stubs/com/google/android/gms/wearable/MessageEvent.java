// Stand-in for Google Play services (MessageEvent, a message received from the other device): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

public final class MessageEvent {
    private final String sourceNodeId;
    private final String path;
    private final byte[] data;

    public MessageEvent(String sourceNodeId, String path, byte[] data) {
        this.sourceNodeId = sourceNodeId;
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    /** The bytes as sent (null when the sender sent null). */
    public byte[] getData() {
        return data;
    }

    /** The node the message came from: the other side, which a reply is sent to. */
    public String getSourceNodeId() {
        return sourceNodeId;
    }

    @Override
    public String toString() {
        return "MessageEvent{path=" + path + ", from=" + sourceNodeId + "}";
    }
}
