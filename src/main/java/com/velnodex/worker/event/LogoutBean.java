/*
 * Fieldless marker object; its instances carry no data beyond their type.
 */
package com.velnodex.worker.event;

public class LogoutBean {
    public LogoutBean() {
    }
}
