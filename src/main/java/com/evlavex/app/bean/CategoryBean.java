package com.evlavex.app.bean;

/**
 * One slice of a ring chart: its colour, name and share (0 to 1).
 */
public class CategoryBean {

    public int color;
    public String name;
    /**
     * A fraction, not a percentage: 0.25 draws a quarter of the ring.
     */
    public float percent;

    public CategoryBean(int color, String name, float percent) {
        this.color = color;
        this.name = name;
        this.percent = percent;
    }
}
