/*
 * Event carrying one int, taken from the position argument and returned by getType.
 */
package com.velnodex.worker.event;

public class CurremtItemWorkEvent {

    private int type;

    public int getType() {
        return type;
    }

    public CurremtItemWorkEvent(int position){
        this.type=position;
    }
}
