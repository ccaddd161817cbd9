/*
 * Carries one city name set at construction, with no setter, so it cannot change later.
 */
package com.velnodex.worker.event;

/**
 * 选择城市后发出，带城市名。
 */
public class SelectCityEvent {

    private String cityname;

    public SelectCityEvent(String cityname) {
        this.cityname = cityname;
    }

    public String getCityname() {
        return cityname;
    }
}
