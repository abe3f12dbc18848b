/*
 * World drives a ship, a hole and a star from device tilt. The constructor registers an
 * accelerometer listener, and each reading updates roll and pitch and the per-axis tilt terms
 * THETA_X and THETA_Y. Each interact call applies the hole's pull and adds acceleration plus the
 * tilt term to the ship's speed, then moves the ship and star by their speeds. initialiseWorld
 * must run once the screen size is known, to place the bodies.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.Surface;

public class World {
	
	/**
	 * Static, so these are shared by every World instance and read through the getters.
	 */
	static int screenW;
	static int screenH;
	static double G=1;
	static int lives =3;
	final double THETA = 0.2;
	Ship ship;
	Hole hole;
	Star star;
	Context context;
	double THETA_X;
	double THETA_Y;

	
	double azimuth=0;
	double pitch=0;
	double roll=0;
	
	
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private SensorEventListener sListener;
	
	AudioManager audioManager;
	
	public World(Ship ship, Hole hole, Star star, Context context){
		this.ship=ship;
		this.hole=hole;
		this.star=star;
		this.context=context;
		// roll and pitch are still 0 here, so both terms start at THETA (0.2) until the first
		// sensor event arrives.
		THETA_X=roll +THETA;
		THETA_Y=pitch+THETA;
		
		mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        sListener= new Acc();
        mSensorManager.registerListener(sListener, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        
        audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

	}
	public void startSensor(){
		mSensorManager.registerListener(sListener, mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}
	public void stopSensor(){
		mSensorManager.unregisterListener(sListener);
	}
	public void interact(){
		interactX();
		interactY();
		
		// The star gets the hole's pull but no tilt term before it moves.
		hole.attractStar(star);
		star.setX((int)(star.getX()+star.getxSpeed()));
		star.setY((int)(star.getY()+star.getySpeed()));
		
		
		

	}
	
	private void interactY() {
		hole.attractY(ship);
		// Speed accumulates across calls, while the position is truncated to int. For example,
		// y=100 and speed 0.2 gives 100, so small speeds move nothing until they build up.
		ship.setySpeed(ship.getySpeed()+ship.getyAccelaration()+THETA_Y);
		ship.setY((int) (ship.getY()+ship.getySpeed()));
	}
	private void interactX() {
		hole.attractX(ship);
		ship.setxSpeed(ship.getxSpeed()+ship.getxAccelaration()+THETA_X);
		ship.setX((int)(ship.getX()+ship.getxSpeed()));
	}
	public void initialiseWorld(int width, int height, int oldw, int oldh){
		screenW= width;
		screenH= height;
		hole.setX(screenW/2);
		hole.setY(screenH/2);
		// Puts the ship radius+5 pixels from the right and bottom edges. For example, width 1080
		// and radius 20 give x=1055.
		ship.setX(screenW-(ship.getRadius()+5));
		ship.setY(screenH-(ship.getRadius()+5));
		star.setStarLimits(width, height);

	}
	
	public int getScreenH(){
		return screenH;
	}
	public int getScreenW(){
		return screenW;
	}

	/**
	 * sin·cos equals sin(2θ)/2. It is 0 at θ=0 and peaks at g/2 at π/4, so with G=1 each tilt term
	 * stays within THETA±0.5.
	 */
	public static double gravity(double g, double theta){
		return Math.sin(theta) * g * Math.cos(theta);
	}
	class Acc implements SensorEventListener{

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
	        	// If the orientation matches no case, all three stay 0. The norm is then 0 and the
	        	// divisions give NaN.
	        	float x=0, y=0, z=0;
	        	
	        	// Remap the sensor axes to the current screen rotation
	        	if(GameActivity.orientation == Surface.ROTATION_0){
		        	x=event.values[0];
		        	y=event.values[1];
		        	z=event.values[2];
	        	}else if (GameActivity.orientation == Surface.ROTATION_90){
		        	z=event.values[2];
		        	y=event.values[0];
		        	x=-event.values[1];
	        	}else if(GameActivity.orientation == Surface.ROTATION_180){
		        	x=-event.values[0];
		        	y=-event.values[1];
		        	z=event.values[2];
	        	}else if(GameActivity.orientation == Surface.ROTATION_270){
		        	z=event.values[2];
		        	y=-event.values[0];
		        	x=event.values[1];
	        	}
	        	
	        	x=-x;
	        	y=-y;
	        	// Normalizing cancels this scaling. For example, a flat device at rest reads
	        	// (0,0,9.81), which becomes (0,0,1) and gives roll=pitch=0.
	        	double mSensorX=x/SensorManager.GRAVITY_EARTH;
	        	double mSensorY=y/SensorManager.GRAVITY_EARTH;
	        	double mSensorZ=z/SensorManager.GRAVITY_EARTH;
	        	double norm_Of_g = Math.sqrt(mSensorX*mSensorX + mSensorY*mSensorY + mSensorZ*mSensorZ);
	        	
				// Normalize the accelerometer vector
				mSensorX=mSensorX/norm_Of_g;
				mSensorY=mSensorY/norm_Of_g;
				mSensorZ=mSensorZ/norm_Of_g;
	        	
	        	// Each component is in [-1,1] after normalizing, so asin returns an angle in
	        	// [-π/2, π/2].
	        	roll = Math.asin(mSensorX);
	        	pitch =Math.asin(mSensorY);
	        	azimuth = Math.asin(mSensorZ);
	        	
	        	THETA_X=THETA+gravity(G, roll);
	    		THETA_Y=THETA+gravity(G, -pitch);
	        }
		
		}	

}
