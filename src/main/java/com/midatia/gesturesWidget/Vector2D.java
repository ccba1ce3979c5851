/*
 * Small mutable point or vector used by the touch tracking; set and add change the object in place
 * and return it, so calls can chain.
 */
package com.midatia.gesturesWidget;

/**
 * Mutable 2D point or vector in view pixels.
 */
public class Vector2D {
    private float x;
    private float y;

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Euclidean length, e.g. (3, 4) gives 5.
     */
    public float getLength() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public Vector2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2D add(Vector2D other) {
        this.x += other.x;
        this.y += other.y;
        return this;
    }

    /**
     * Angle in radians that turns b onto a, in (-PI, PI]; positive is clockwise on screen.
     */
    public static float getSignedAngleBetween(Vector2D a, Vector2D b) {
        double angle = Math.atan2(a.y, a.x) - Math.atan2(b.y, b.x);
        // The raw difference of two atan2 values lies in (-2PI, 2PI), and one wrap brings it back
        // into range, e.g. 3 - (-3) = 6 becomes about -0.28.
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle <= -Math.PI) {
            angle += 2 * Math.PI;
        }
        return (float) angle;
    }
}
