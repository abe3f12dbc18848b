/*
 * A round sound toggle in the top-left corner. toggle flips the shared GameView.soundOn flag, and
 * setCurrentState then picks the mute or unmute picture, each scaled to a seventh of the screen
 * width.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

public class MuteCircle extends Circle {

    Bitmap unMutePic;
    Bitmap mutePic;
     Bitmap picToDraw;
     int DIAMETER, RADIUS;

    public MuteCircle(Context context) {
        super(Color.parseColor("#ffe76821"), true);
        unMutePic = BitmapFactory.decodeResource(context.getResources(), R.drawable.unmute);
        mutePic = BitmapFactory.decodeResource(context.getResources(), R.drawable.mute);
        DIAMETER = World.screenW / 7;
        RADIUS = DIAMETER / 2;
        setRadius(RADIUS);

        // The centre is placed so the circle's edge sits 5 pixels from the top and left, matching
        // the picture drawn at (5, 5).
        setX(RADIUS + 5);
        setY(RADIUS + 5);
        unMutePic = Bitmap.createScaledBitmap(unMutePic, DIAMETER, DIAMETER, true);
        mutePic = Bitmap.createScaledBitmap(mutePic, DIAMETER, DIAMETER, true);
        setCurrentState();
    }

    public void toggle() {
        GameView.soundOn = !GameView.soundOn;
        setCurrentState();

    }

    public boolean isTouched(int x, int y) {
        // Hit test on a box from 5 pixels to the circle's far edge plus 5 on each axis. For
        // example, RADIUS 77 puts the centre at 82, so x and y must lie strictly between 5 and
        // 164.
        return x < (getX() + RADIUS) + 5 && x > 5 && y < (getY() + RADIUS) + 5 && y > 5;
    }

    private void setCurrentState() {
        if (GameView.soundOn) {
            setColor(Color.parseColor("#ffe76821"));
            picToDraw = unMutePic;
        } else {
            setColor(Color.parseColor("#ffe76821"));
            picToDraw = mutePic;
        }
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawBitmap(picToDraw, 5, 5, null);
    }
}
