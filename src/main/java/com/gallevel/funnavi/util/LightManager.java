/*
 * Turns the camera flash on as a torch or off, sharing one Camera and its Parameters in static
 * fields between open and close. open starts a preview with torch mode set; close turns the flash
 * off and releases the camera. setFlashlightEnabled takes a separate route through the hardware
 * service by reflection.
 */
package com.gallevel.funnavi.util;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.List;

public class LightManager {
	/**
	 * Set at the start of open and close, so it records the last request, not whether the hardware
	 * call worked.
	 */
	public static boolean lightOn = false ;
	private static Camera camera = null ; 
	private static Camera.Parameters parameters = null ;
	
	public static void close(){
		lightOn = false ;
		try{
		if (camera == null || parameters == null) {  
			camera = Camera.open();
			parameters = camera.getParameters();
        }
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);  
        camera.setParameters(parameters);
		}catch(Exception e){
		}finally{
			// The reference is kept after release; the next open then fails on getParameters and
			// its catch opens a fresh camera.
			if (camera != null)
				camera.release();
		}
	}
	public static void open(){
		lightOn = true ;
		try{
			parameters = camera.getParameters() ;
		}catch(Exception e){
			if(camera != null)
				camera.release() ;
			camera = Camera.open() ;
			parameters = camera.getParameters() ;
		}
		List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();  
		List<Integer> listRate = parameters.getSupportedPreviewFrameRates();  
        parameters.setPreviewFrameRate(listRate.get(0));  
        parameters.setPreviewSize(previewSizes.get(0).width,previewSizes.get(0).height);   
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO); 
		camera.setParameters(parameters);
		try {
			// Parameters are applied before the preview starts; on API 11 and up the preview gets
			// a SurfaceTexture with texture name 0 as its target.
			if(Build.VERSION.SDK_INT>=11)
			    camera.setPreviewTexture(new SurfaceTexture(0));
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void setFlashlightEnabled(boolean enabled){
		try {
			Class<?> serviceManagerClass = Class
					.forName("android.os.ServiceManager");
			Method getService = serviceManagerClass.getMethod("getService",
					String.class);
			Object hardwareService = getService.invoke(null, "hardware");

			// android.os.IHardwareService (platforms before 4.0), which the SDK does not export.
			Object hardware = Class.forName("android.os.IHardwareService$Stub")
					.getMethod("asInterface", IBinder.class).invoke(null, hardwareService);
			hardware.getClass().getMethod("setFlashlightEnabled", boolean.class).invoke(hardware, enabled);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
