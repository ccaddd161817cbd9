package com.velnodex.worker.event;

/**
 * Switches the home bottom bar to tab type; subType names a page inside that tab (0 when not given).
 */
public class CurremtItemEvent1 {

    private int type;
    private int subType;

    public CurremtItemEvent1(int type) {
        this.type = type;
    }

    public CurremtItemEvent1(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }
}
