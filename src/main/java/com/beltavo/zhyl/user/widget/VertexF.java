/*
 * A mutable float 2D point that can link to a next point.
 */
package com.beltavo.zhyl.user.widget;

public class VertexF {
    public float x, y;
    public VertexF next;

    public VertexF() {

    }

    public VertexF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
