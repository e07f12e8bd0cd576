/*
 * Carries no data; subscribers react to the event type alone.
 */
package com.jalsarel.eventbus;

public class DownloadFinishedEvent {
    /**
     * 介绍： 下载完成事件
     */
    public DownloadFinishedEvent() {
    }

}
