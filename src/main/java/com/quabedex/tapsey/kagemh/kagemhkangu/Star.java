/*
 * The star is the pickup. It spawns at a random spot just beyond a screen edge but outside the
 * hole, and it reports when it has reached the ship or fallen into the hole. It then shows a brief
 * death picture where it was lost. Hole.attractStar sets its speed, isSucked takes a life from
 * World.lives, and popStar respawns it.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.Random;

public class Star extends Circle {
    Random rnd = new Random();
    double xSpeed, ySpeed;
    int width, height, deadX, deadY;
    final int CRASHREDRAWS = 5;
    Bitmap star, diePic;
    /**
     * A quarter of the ship's width, e.g. 1080 / 10.2 / 4 = 26.47, truncated to 26 with RADIUS 13.
     */
    int DIAMETER = (int) ((World.screenW / 10.2) / 4);
    int RADIUS = DIAMETER / 2;
    private boolean isPlaced;
    /**
     * Starting above CRASHREDRAWS keeps the death picture hidden until isSucked resets the count
     * to 0. It then shows for six draws, counts 0 to 5.
     */
    private int redraws = CRASHREDRAWS + 1;
    Hole hole;

    public Star(Hole hole, Context context) {
        super(Color.BLUE, false);
        star = BitmapFactory.decodeResource(context.getResources(), R.drawable.star);
        star = Bitmap.createScaledBitmap(star, DIAMETER, DIAMETER, true);
        diePic = BitmapFactory.decodeResource(context.getResources(), R.drawable.die);
        diePic = Bitmap.createScaledBitmap(diePic, DIAMETER, DIAMETER, true);
        setRadius(RADIUS);
        this.hole = hole;
    }

    /**
     * Assigns the position fields directly in place of the superclass setter, so spawn points
     * beyond the edges are kept as given.
     */
    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }

    public void setxSpeed(double xSpeed) {
        this.xSpeed = xSpeed;
    }

    public void setySpeed(double ySpeed) {
        this.ySpeed = ySpeed;
    }

    public double getxSpeed() {
        return xSpeed;
    }

    public double getySpeed() {
        return ySpeed;
    }

    public void setStarLimits(int w, int h) {
        this.width = w;
        this.height = h;
        randomPoint();
    }

    public void popStar() {
        isPlaced = false;
        randomPoint();

    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawBitmap(star, this.getX() - star.getWidth() / 2, getY() - star.getHeight() / 2, null);
        if (redraws <= CRASHREDRAWS) { // draw dead start when star is just sucked
            canvas.drawBitmap(diePic, deadX - star.getWidth() / 2, deadY - star.getHeight() / 2, null);

        }
        redraws++;
    }

    private void randomPoint() {
        // The star's radius sets the width of the strip beyond each edge where it may spawn.
        int bezel = this.getRadius();
        boolean side = rnd.nextBoolean();
        int x = 0, y = 0;
        if (side) {
            y = rnd.nextInt(World.screenH + bezel) - bezel;
            if (y >= World.screenH && x <= 0) {
                y = rnd.nextInt(World.screenW);
            } else {
                // x lands in a strip one bezel wide just past the right edge or just before the
                // left one, e.g. 1080..1092 or -13..-1 for screenW 1080 and bezel 13.
                boolean side2 = rnd.nextBoolean();
                if (side2) {
                    x = rnd.nextInt(bezel) + World.screenW;
                } else x = rnd.nextInt(bezel) - bezel;
            }
        } else {
            x = rnd.nextInt(World.screenW + bezel) - bezel;
            if (x >= World.screenW && x <= 0) {
                y = rnd.nextInt(World.screenH);
            } else {
                // The same choice on the other axis: y lands just below the bottom edge or just
                // above the top.
                boolean side2 = rnd.nextBoolean();
                if (side2) {
                    y = rnd.nextInt(bezel) + World.screenH;
                } else y = rnd.nextInt(bezel) - bezel;
            }
        }
        setX(x);
        setY(y);
        // A spot inside the hole is discarded and another is drawn recursively until one lies
        // outside.
        if (!isInHole(hole)) {
            setX(x);
            setY(y);
        } else {
            randomPoint();
        }
        isPlaced = true;
    }

    private boolean isInHole(Hole hole) {
        int holeX = hole.getX();
        int holeY = hole.getY();
        int holeRadius = hole.getRadius();
        float tolarence = 1f;
        if ((holeX - holeRadius * tolarence < getX() - getRadius() &&
                holeX + holeRadius * tolarence > getX() + getRadius()) &&
                ((holeY - holeRadius * tolarence < getY() - getRadius() &&
                        holeY + holeRadius * tolarence > getY() + getRadius()))) {
            return true;
        }
        return false;
    }

    public boolean isOnBall(Ship ship) {
        int shipX = ship.getX();
        int shipY = ship.getY();
        int shipRadius = ship.getRadius();
        // Picked up when the star's box fits inside a square of half-side 1.8 ship radii. With
        // ship radius 52 that is 93.6, so with star radius 13 the centres must be less than 80.6
        // apart on each axis.
        float tolarence = 1.8f;
        if ((shipX - shipRadius * tolarence < getX() - getRadius() && shipX + shipRadius * tolarence > getX() + getRadius()) &&
                ((shipY - shipRadius * tolarence < getY() - getRadius() && shipY + shipRadius * tolarence > getY() + getRadius()))) {
            return true;
        }
        return false;
    }

    public boolean isSucked() {
        boolean died = false;
        // isPlaced is not cleared here, so the star keeps counting as sucked, and costing a life,
        // until popStar moves it away.
        if (isPlaced) {
            if (isInHole(hole)) {
                deadX = getX();
                deadY = getY();
                redraws = 0;
                World.lives--;
                died = true;
            }
        }

        return died;
    }

}
