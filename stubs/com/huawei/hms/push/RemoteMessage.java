// Stand-in for HMS Push's RemoteMessage: its id and its data (a JSON string).
package com.huawei.hms.push;

public class RemoteMessage {
    private final String messageId;
    private final String data;

    public RemoteMessage(String messageId, String data) {
        this.messageId = messageId;
        this.data = data;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getData() {
        return data;
    }
}
