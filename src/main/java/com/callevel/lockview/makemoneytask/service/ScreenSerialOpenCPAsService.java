/*
 * An Android bound service that holds separate lists of SerialOpenCPABean and DailyTaskBean
 * entries, and answers binding with one empty Binder.
 */
package com.callevel.lockview.makemoneytask.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evvalio.unlock.obj.DailyTaskBean;
import com.evvalio.unlock.obj.SerialOpenCPABean;

import java.util.ArrayList;
import java.util.List;

public class ScreenSerialOpenCPAsService extends Service {
	private static final String TAG = ScreenSerialOpenCPAsService.class
			.getSimpleName();
	/**
	 * Created once with the service, so onBind returns the same object to each client.
	 */
	private ServiceBind serviceBind = new ServiceBind();

	List<SerialOpenCPABean> taskDailyCPAs = new ArrayList<SerialOpenCPABean>();
	List<SerialOpenCPABean> taskUnOpenCPAs = new ArrayList<SerialOpenCPABean>();
	List<SerialOpenCPABean> taskUninstallCPAs = new ArrayList<SerialOpenCPABean>();
	List<SerialOpenCPABean> taskDownloadingCPAs = new ArrayList<SerialOpenCPABean>();
	/**
	 * Unlike the other lists it starts as null, so it must be assigned before any use.
	 */
	List<SerialOpenCPABean> taskDepthCPAs = null;
	private int soonGet = 0;

	List<DailyTaskBean> dailyTaskList = new ArrayList<DailyTaskBean>();
	List<DailyTaskBean> depthTaskList = new ArrayList<DailyTaskBean>();

	@Override
	public IBinder onBind(Intent pIntent) {
		return serviceBind;
	}

	/**
	 * Declares no methods, so a client's bind yields only a handle.
	 */
	public class ServiceBind extends Binder {
	}
}
