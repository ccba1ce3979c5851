/*
 * Keeps per-pointer positions between MotionEvents, so gesture code can read where each finger is,
 * where it was on the previous event, and the vector between two fingers. Slots are indexed by
 * pointer id, not pointer index, so a finger keeps its slot while others go down and up. update
 * must be called for every event before the getters are read.
 */
package com.midatia.gesturesWidget;

import android.view.MotionEvent;

/**
 * Tracks up to maxNumberOfTouchPoints pointers between touch events, keeping each pointer's
 * current and previous position.
 */
public class TouchManager {
    private final int maxNumberOfTouchPoints;
    private final Vector2D[] points;
    private final Vector2D[] previousPoints;

    public TouchManager(int maxNumberOfTouchPoints) {
        this.maxNumberOfTouchPoints = maxNumberOfTouchPoints;
        this.points = new Vector2D[maxNumberOfTouchPoints];
        this.previousPoints = new Vector2D[maxNumberOfTouchPoints];
    }

    public boolean isPressed(int index) {
        return points[index] != null;
    }

    public int getPressCount() {
        int count = 0;
        for (Vector2D point : points) {
            if (point != null) {
                count++;
            }
        }
        return count;
    }

    public Vector2D getPoint(int index) {
        // A pressed slot returns the stored object itself, so mutating it with set or add changes
        // the tracked position; an empty slot gets a fresh zero vector.
        return points[index] != null ? points[index] : new Vector2D();
    }

    public Vector2D getPreviousPoint(int index) {
        return previousPoints[index] != null ? previousPoints[index] : new Vector2D();
    }

    /**
     * How far pointer index moved since the last event; zero for a new pointer.
     */
    public Vector2D moveDelta(int index) {
        // Example: pointer 0 seen at (10, 20) and then at (13, 24) gives (3, 4), length 5.
        if (isPressed(index) && previousPoints[index] != null) {
            return new Vector2D(points[index].getX() - previousPoints[index].getX(),
                    points[index].getY() - previousPoints[index].getY());
        }
        return new Vector2D();
    }

    /**
     * The vector from pointer a to pointer b.
     */
    public Vector2D getVector(int indexA, int indexB) {
        Vector2D a = getPoint(indexA);
        Vector2D b = getPoint(indexB);
        return new Vector2D(b.getX() - a.getX(), b.getY() - a.getY());
    }

    public Vector2D getPreviousVector(int indexA, int indexB) {
        Vector2D a = getPreviousPoint(indexA);
        Vector2D b = getPreviousPoint(indexB);
        return new Vector2D(b.getX() - a.getX(), b.getY() - a.getY());
    }

    public void update(MotionEvent event) {
        int actionCode = event.getActionMasked();
        if (actionCode == MotionEvent.ACTION_POINTER_UP || actionCode == MotionEvent.ACTION_UP
                || actionCode == MotionEvent.ACTION_CANCEL) {
            int index = event.getActionIndex();
            int id = event.getPointerId(index);
            // Pointer ids at or above the limit have no slot and are ignored.
            if (id < maxNumberOfTouchPoints) {
                points[id] = null;
                previousPoints[id] = null;
            }
            // ACTION_UP and ACTION_CANCEL end the gesture, so every slot is cleared, not just the
            // lifted one.
            if (actionCode != MotionEvent.ACTION_POINTER_UP) {
                for (int i = 0; i < maxNumberOfTouchPoints; i++) {
                    points[i] = null;
                    previousPoints[i] = null;
                }
            }
        } else {
            for (int i = 0; i < event.getPointerCount(); i++) {
                int id = event.getPointerId(i);
                if (id < maxNumberOfTouchPoints) {
                    // A pointer seen for the first time gets its current position as its previous
                    // one, so its first moveDelta is zero rather than a jump from the origin.
                    previousPoints[id] = points[id] != null ? points[id] : new Vector2D(event.getX(i), event.getY(i));
                    points[id] = new Vector2D(event.getX(i), event.getY(i));
                }
            }
        }
    }
}
