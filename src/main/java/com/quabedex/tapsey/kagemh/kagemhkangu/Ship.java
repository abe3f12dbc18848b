/*
 * The player's ball. It holds speed and acceleration values that other code sets and refuses moves
 * that would cross a screen edge. It draws itself with a cycling colour and a row of spare-life
 * icons, and die swaps in the death picture. isInHole decides when the hole has caught it.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

public class Ship extends Circle {
    int reDrawCount;
    double xSpeed, ySpeed, zSpeed, xAccelaration, yAccelaration;
    final double MASS = 5;
    final double maxSpeed = 10;

    /**
     * Sized from the screen width, e.g. 1080 / 10.2 = 105.88, truncated to 105. The constructor
     * recomputes RADIUS from the scaled bitmap's width.
     */
    int DIAMETER = (int) (World.screenW / 10.2);
    int RADIUS = DIAMETER / 2;
    Bitmap ball;
    Bitmap chanceBall;
    Bitmap diePic;
    public Ship(Context context) {
        super(Color.GREEN, true);
        ball = BitmapFactory.decodeResource(context.getResources(), R.drawable.ball);
        ball = Bitmap.createScaledBitmap(ball, DIAMETER, DIAMETER, true);

        chanceBall = BitmapFactory.decodeResource(context.getResources(), R.drawable.life);
        chanceBall = Bitmap.createScaledBitmap(chanceBall, DIAMETER / 2, DIAMETER / 2, true);

        diePic = BitmapFactory.decodeResource(context.getResources(), R.drawable.die);
        diePic = Bitmap.createScaledBitmap(diePic, DIAMETER, DIAMETER, true);
        RADIUS = ball.getWidth() / 2;
        setRadius(RADIUS);

    }

    public double getxAccelaration() {
        return xAccelaration;
    }

    public void setxAccelaration(double xAccelaration) {
        this.xAccelaration = xAccelaration;
    }



    public double getyAccelaration() {
        return yAccelaration;
    }

    public void setyAccelaration(double yAccelaration) {
        this.yAccelaration = yAccelaration;
    }


    public double getxSpeed() {
        return xSpeed;
    }

    public void setxSpeed(double xSpeed) {
        this.xSpeed = xSpeed;
    }

    public double getySpeed() {
        return ySpeed;
    }

    public void setySpeed(double ySpeed) {
        this.ySpeed = ySpeed;
    }

    public double getzSpeed() {
        return zSpeed;
    }

    public void setzSpeed(double zSpeed) {
        this.zSpeed = zSpeed;
    }

    @Override
    public void setX(int x) {
        // A move that would put the centre closer than one radius to an edge is dropped and that
        // axis's speed is zeroed, so the ball stops at the edge.
        if (x > (World.screenW - getRadius()) || x < getRadius()) {
            setxSpeed(0);
        } else
            super.setX(x);
    }

    @Override
    public void setY(int y) {
        if (y > (World.screenH - getRadius()) || y < getRadius()) {
            setySpeed(0);
        } else
            super.setY(y);
    }

    public void die(){
        setColor(Color.RED);
        ball = diePic;
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The colour turns blue at count 10 and green at 0. At 20 the count drops to -1 and the
        // increment makes it 0, giving a 21-frame cycle. The colour is set after super.draw, so it
        // shows from the next frame.
        if (reDrawCount == 10) {

            setColor(Color.BLUE);
        } else if (reDrawCount == 0) {
            setColor(Color.GREEN);
        } else if (reDrawCount == 20) {
            reDrawCount = -1;
        }
        reDrawCount++;
        canvas.drawBitmap(ball, getX() - ball.getWidth() / 2, getY() - ball.getHeight() / 2, null);
        drawChances(canvas);
    }

    public boolean isInHole(Hole hole) {
        int holeX = hole.getX();
        int holeY = hole.getY();
        int holeRadius = hole.getRadius();
        float tolarence = 1.5f;
        // The ship is caught only when its whole box lies inside a square of half-side 1.5 hole
        // radii. With hole radius 100 and ship radius 52, the centres must be less than 98 pixels
        // apart on both axes.
        if ((holeX - holeRadius * tolarence < getX() - getRadius() &&
                holeX + holeRadius * tolarence > getX() + getRadius()) &&
                ((holeY - holeRadius * tolarence < getY() - getRadius() &&
                        holeY + holeRadius * tolarence > getY() + getRadius()))) {
            return true;
        }
        return false;
    }

    private void drawChances(Canvas canvas) {
        int space = 10;
        int n = 1;
        // One icon is drawn for each life beyond the current one, laid right to left from the
        // screen edge, e.g. 3 lives draw 2 icons.
        for (int i = World.lives; i > 1; i--) {
            canvas.drawBitmap(chanceBall, World.screenW - (chanceBall.getWidth() + space) * n, chanceBall.getHeight() / 2, null);
            n++;
        }
    }
}
