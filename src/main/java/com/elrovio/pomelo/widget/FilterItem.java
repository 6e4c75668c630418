/*
 * Plain data holder for one entry in the filter list: id, display name, color, position and an
 * optional Material, with no checks on any value.
 */
package com.elrovio.pomelo.widget;

import com.elrovio.material.Material;

public class FilterItem {

    /**
     * Used as the last segment of the icon path when the row is bound.
     */
    private int id;

    private String name;

    /**
     * Tints the row title and index line.
     */
    private int color;

    private int position;

    private Material material;

    public Material getMaterial() {
        return material;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }


    public int getColor() {
        return color;
    }


}
