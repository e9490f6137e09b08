/*
 * Strobes the camera flash from a worker thread. run claims the single shared instance through
 * isRunning, then alternates torch and off until requestStop is set or the thread is interrupted.
 * It then switches the flash off and releases the camera.
 */
package com.jalmeza.gunsounds.flashlight;

import android.hardware.Camera;
import android.widget.Toast;

import com.jalmeza.gunsounds.MainActivity;

/**
 * Switches the camera flash between torch and off at a steady pace until requestStop is set. One
 * shared instance; a run started while another is going returns at once.
 */
public class StrobeRunner implements Runnable {
	/**
	 * This is half a period: one torch-plus-off cycle takes about 100 ms, so roughly ten flashes a
	 * second.
	 */
	private static final long FLASH_MILLIS = 50;
	private static StrobeRunner instance;

	public MainActivity controller;
	public volatile boolean isRunning = false;
	public volatile boolean requestStop = false;

	public static synchronized StrobeRunner getInstance() {
		if (instance == null) {
			instance = new StrobeRunner();
		}
		return instance;
	}

	@Override
	public void run() {
		// Check and set share one lock so two concurrent starts cannot both pass; clearing
		// requestStop here means a stop set before the run began is ignored.
		synchronized (this) {
			if (isRunning) {
				return;
			}
			isRunning = true;
			requestStop = false;
		}
		Camera cam = null;
		try {
			cam = Camera.open();
		} catch (RuntimeException ex) {
		}
		if (cam == null) {
			isRunning = false;
			final MainActivity activity = controller;
			// run is on a worker thread, so the toast is posted to the activity's handler;
			// controller must be set before run.
			activity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "The camera flash is not available",
							Toast.LENGTH_LONG).show();
				}
			});
			return;
		}
		Camera.Parameters params = cam.getParameters();
		try {
			while (!requestStop) {
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				cam.setParameters(params);
				Thread.sleep(FLASH_MILLIS);
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				cam.setParameters(params);
				Thread.sleep(FLASH_MILLIS);
			}
		} catch (InterruptedException ex) {
		} finally {
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			cam.setParameters(params);
			cam.release();
			isRunning = false;
		}
	}
}
