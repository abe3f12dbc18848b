/*
 * Keeps a static list of text lines from log and paints them top-left in draw; both act only when
 * the LogState constant is true, which it is not here.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class DebugInfo {

    private static final boolean LogState = false;
    private static Paint logPaint;
    private static ArrayList<String> mssgs = new ArrayList<>();


    static {
        logPaint = new Paint();
        logPaint.setColor(Color.WHITE);
        logPaint.setTextAlign(Paint.Align.LEFT);
        logPaint.setTextSize(12);
    }

    public static void log(String mssg){
        if (LogState){
            mssgs.add(mssg);
        }
    }

    public static void draw(Canvas canvas){
        if (LogState){
            for (int i = 0; i < mssgs.size(); i++){
                int x = 10;
                // Baselines step 15 pixels down from 20, so message 2 lands at y = 50.
                int y = 20+ 15*i;
                canvas.drawText(mssgs.get(i),x,y,logPaint);
            }
        }
    }
}
