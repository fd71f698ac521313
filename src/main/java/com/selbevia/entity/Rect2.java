/*
 * Plain mutable rectangle: top-left x and y with width and height, all public.
 */
package com.selbevia.entity;

public class Rect2 {

    public int x;
    public int y;
    public int width;
    public int height;


    public Rect2(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }
}
