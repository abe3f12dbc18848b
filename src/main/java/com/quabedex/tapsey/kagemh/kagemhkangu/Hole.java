/*
 * The black circle that pulls the ship and the star toward its centre. attractX and attractY set
 * the ship's acceleration on each axis to a fixed strength G pointing at the hole. attractStar
 * sets the star's speed to 1 along its longer axis to the hole. All sizes are read from
 * World.screenW when the object is built.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

public class Hole extends Circle {

    final double G = World.gravity(World.G, 1.2);
    Bitmap hole;
    int PIC_DIAMETER = World.screenW / 3;
    /**
     * The collision diameter is smaller than the picture. With screenW 1080, PIC_DIAMETER is 360
     * and 360 * 2 / 4.5 = 160, so DIAMETER is 200 and RADUIS is 100.
     */
    int DIAMETER = (int) (PIC_DIAMETER - PIC_DIAMETER * 2 / 4.5);
    int RADUIS = DIAMETER / 2;
    boolean reset = true, twoDraws;

    public Hole(Context context) {
        super(Color.BLACK, false);
        hole = BitmapFactory.decodeResource(context.getResources(), R.drawable.hole);
        hole = Bitmap.createScaledBitmap(hole, PIC_DIAMETER, PIC_DIAMETER, true);
        setRadius(RADUIS);
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);

        canvas.drawBitmap(hole, getX() - hole.getWidth() / 2, getY() - hole.getHeight() / 2, null);
    }


    public void attractX(Ship ship) {
        if (getX() < ship.getX()) {
            ship.setxAccelaration(-G);
        } else if (getX() == ship.getX()) {
            ship.setxAccelaration(0);
        } else
            ship.setxAccelaration(G);
    }


    public void attractY(Ship ship) {
        if (getY() < ship.getY()) {
            ship.setyAccelaration(-G);
        } else if (getY() == ship.getY()) {
            ship.setyAccelaration(0);
        } else
            ship.setyAccelaration(G);

        // The vertical pull is zeroed once, when the ship first comes within screenW / 2 of the
        // hole vertically after being farther away. reset then stays false until the ship leaves
        // that band again.
        if (ship.getY() > getY() + World.screenW / 2 || ship.getY() < getY() - World.screenW / 2) {
            reset = true;
        } else {
            if (reset) ship.setyAccelaration(0);
            reset = false;
        }
    }

    public void attractStar(Star star) {
        double lG = 1.0;
        int dX = Math.abs(getX() - star.getX());
        int dY = Math.abs(getY() - star.getY());
        int xDirection = 1;
        int yDirection = 1;

        if (getX() < star.getX()) {
            xDirection = -xDirection;
        }
        if (getY() < star.getY()) {
            yDirection = -yDirection;
        }
        if (dX == 0) {
            star.setySpeed(yDirection * lG);
            star.setxSpeed(0);

        } else if (dY / dX < 1) {
            star.setxSpeed(xDirection * lG);
            star.setySpeed(lG / dX * dY * yDirection);

        } else {
            star.setySpeed(yDirection * lG);
            star.setxSpeed(lG / dY * dX * xDirection);

        }
        // accalarating the star to the hole
    }
}
