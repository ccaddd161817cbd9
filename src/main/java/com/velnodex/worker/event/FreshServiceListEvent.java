/*
 * Fieldless marker event; receivers can tell it apart by its type alone.
 */
package com.velnodex.worker.event;

/**
 * 刷新服务项目列表
 */
public class FreshServiceListEvent {

    public FreshServiceListEvent() {
    }
}
