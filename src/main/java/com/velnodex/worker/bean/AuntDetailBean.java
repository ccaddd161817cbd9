/*
 * Plain holder for one name/value row, optionally with an id and cateid. units_id is set
 * separately and is 0 until then.
 */
package com.velnodex.worker.bean;

/** 简历页的一行 (名称, 值) */
public class AuntDetailBean {
    private String name;
    private String value;
    private String id;
    private String cateid;
    private int units_id;

    public AuntDetailBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Chains to the two-argument constructor and then adds id and cateid. With the short
     * constructor, both stay null.
     */
    public AuntDetailBean(String name, String value, String id, String cateid) {
        this(name, value);
        this.id = id;
        this.cateid = cateid;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
    public String getId() { return id; }
    public String getCateid() { return cateid; }
    public int getUnits_id() { return units_id; }
    public void setUnits_id(int units_id) { this.units_id = units_id; }
}
