/*
 * Event carrying one int, stored from the position argument and read back through getType.
 */
package com.velnodex.worker.event;

public class CurremtItemEvent {

    private int type;

    public int getType() {
        return type;
    }

    public CurremtItemEvent(int position){
        this.type=position;
    }
}
