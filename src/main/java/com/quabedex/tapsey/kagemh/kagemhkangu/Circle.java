package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A circle at x, y with a radius and a colour, filled or drawn as an outline; the base of the
 * hole, the ship, the star and the mute button.
 */
public class Circle {

    int x, y;
    private int radius;
    private final Paint paint = new Paint();

    public Circle(int color, boolean filled) {
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(x, y, radius, paint);
    }
}
