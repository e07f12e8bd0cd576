/*
 * An event object holding one message string fixed at construction.
 */
package com.jalsarel.eventbus;

public class FirstEvent {

    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
