/*
 * Sends analytics events on to a list of AnalyticsListener observers, and every forward is gated
 * by AnalyticsGate.isEnabled for the given context. initWith must run first: it sets the static
 * initialized flag, adds the observers when the gate is open, and sends them onStart followed by
 * onPause. Every listener method checks that flag through StateAssert. The static helpers sort
 * file sizes into range labels, flush pending events through AnalyticsDispatcher, and report the
 * package and activity of the most recent task.
 */
package com.lenovo.anyshare;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.lenovo.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsManager implements AnalyticsListener
{
	private static AnalyticsManager instance = null;
	private static boolean initialized = false;
	/**
	 * Keyed by the upper bound of each range in rangeBounds.
	 */
	private static Map<Integer, String> rangeLabels = new HashMap<Integer, String>();
	/**
	 * Each consecutive pair forms a half-open range in megabytes, lower bound included and upper
	 * bound excluded.
	 */
	private static int[] rangeBounds = { 0, 3, 5, 10, 20, 50, 100, 200, 300, 500, 700, 999999 };
	public static boolean enabled = false;
	
	static
	{
		rangeLabels.put(0, "0to3M");
		rangeLabels.put(3, "0to3M");
		rangeLabels.put(5, "3to5M");
		rangeLabels.put(10, "5to10M");
		rangeLabels.put(20, "10to20M");
		rangeLabels.put(50, "20to50M");
		rangeLabels.put(100, "50to100M");
		rangeLabels.put(200, "100to200M");
		rangeLabels.put(300, "200to300M");
		rangeLabels.put(500, "300to500M");
		rangeLabels.put(700, "500to700M");
		rangeLabels.put(999999, "700Mabove");
	}

	List<AnalyticsListener> observers = new ArrayList<AnalyticsListener>();

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static AnalyticsManager getInstance()
	{
		if (instance == null)
		{
			instance = new AnalyticsManager();
		}
		
		return instance;
	}
	
	public static String sizeRangeLabel(long sizeInBytes)
	{
		String out = null;
		
		try
		{
			// Whole megabytes, rounded down: 7,500,000 bytes is 7 MB, which falls between 5 and 10
			// and maps to the label stored under 10. Sizes below 0, or of 999999 MB and up, match
			// no range and return null.
			long fileMegaSize = sizeInBytes / (1024l * 1024l);
			for (int k = 1; k < rangeBounds.length; k++)
			{
				if (inRange(fileMegaSize, rangeBounds[k - 1], rangeBounds[k]))
				{
					out = rangeLabels.get(rangeBounds[k]);
					break;
				}
			}
		}
		catch (Exception e)
		{
		}

		Logger.debug("Common.AnalyticsManager", "range: " + out);
		
		return out;
	}

	private static boolean inRange(long value, long min, long max)
	{
		return (value >= min && value < max);
	}
	
	private static void dispatchEvents()
	{
		AnalyticsDispatcher.dispatch();
		Logger.debug("Common.AnalyticsManager", "dispatch() is called.");
	}
	
	private static int pendingEventCount()
	{
		int out = AnalyticsDispatcher.countPending();
		Logger.debug("Common.AnalyticsManager", "countEnvent: " + out);
		
		return out;
	}
	
	/**
	 * @return if dispatch existing events
	 */
	public static boolean dispatchIfPending(Context context)
	{
		boolean out = false;
		
		if (AnalyticsGate.isEnabled(context))
		{
			// This branch never sets initialized, so the dispatcher's initialize runs on every
			// call until initWith has run.
			if (!initialized)
			{
				AnalyticsDispatcher.initialize(context);
			}
			int count = pendingEventCount();
			if (count > 0)
			{
				dispatchEvents();
				out = true;
			}
		}
		
		return out;
	}
	
	public static HashMap getCallerInfo(Context context)
	{
		HashMap out = null;
		ComponentName caller = getTopActivity(context);
		
		if (caller == null)
		{
			return out;
		}
		
		String activity = caller.getClassName();
		String packageName = caller.getPackageName();
		
		out = new HashMap();
		out.put("package", packageName);
		out.put("activity", activity);
		
		return out;
	}
	
	private static ComponentName getTopActivity(Context context)
	{
		ComponentName out = null;
		
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Index 0 is the most recent task, and the caller is its base intent's component, which
		// may be null.
		List<ActivityManager.RecentTaskInfo> runningTasks = manager.getRecentTasks(10,
				ActivityManager.RECENT_WITH_EXCLUDED);
		
		if (!runningTasks.isEmpty())
		{
			out = runningTasks.get(0).baseIntent.getComponent();
		}
		
		Logger.debug("Common.AnalyticsManager", "getPosibleCaller(): caller: " + out);
		
		return out;
	}
	
	// ///////////////////////////////////////////////////////////////////
	// AnalyticsListener Interface
	// ///////////////////////////////////////////////////////////////////
	
	@Override
	public void onStart(Context context)
	{
		StateAssert.checkState(initialized);
		
		if (AnalyticsGate.isEnabled(context))
		{
			for (AnalyticsListener listener : observers)
			{
				listener.onStart(context);
			}
		}
	}

	@Override
	public void onEvent(Context context, String label)
	{
		StateAssert.checkState(initialized);
		
		if (AnalyticsGate.isEnabled(context))
		{
			for (AnalyticsListener listener : observers)
			{
				listener.onEvent(context, label);
			}
		}
	}

	@Override
	public void onEventWithValue(Context context, String label, String value)
	{
		StateAssert.checkState(initialized);
		
		if (AnalyticsGate.isEnabled(context))
		{
			for (AnalyticsListener listener : observers)
			{
				listener.onEventWithValue(context, label, value);
			}
		}
	}
	
	@Override
	public void onEventWithParams(Context context, String label, HashMap params)
	{
		StateAssert.checkState(initialized);
		
		if (AnalyticsGate.isEnabled(context))
		{
			for (AnalyticsListener listener : observers)
			{
				listener.onEventWithParams(context, label, params);
			}
		}
	}

	public void initWith(Context context, Collection listeners)
	{
		if (!initialized)
		{
			// This is set before the gate check and the onStart and onPause calls so that those
			// calls pass checkState. It stays true even when the gate is closed, so a later
			// initWith adds no observers.
			initialized = true;
			if (AnalyticsGate.isEnabled(context))
			{
				observers.addAll(listeners);
				// New observers get a start followed at once by a pause.
				onStart(context);
				onPause(context);
			}
		}
	}

	@Override
	public void onPause(Context context)
	{
		StateAssert.checkState(initialized);
		
		if (AnalyticsGate.isEnabled(context))
		{
			for (AnalyticsListener listener : observers)
			{
				listener.onPause(context);
			}
		}
	}

	public void recordOnce(Context context, String label, String value)
	{
		StateAssert.checkState(initialized);
		
		if (AnalyticsGate.isEnabled(context))
		{
			PrefStore prefs = new PrefStore(context);
			// Stores one flag per label. Once it is true, later calls for that label send nothing,
			// whatever their value.
			final String KEY = "Analytics" + label;

			if (!prefs.getBoolean(KEY, false))
			{
				for (AnalyticsListener listener : observers)
				{
					listener.onEventWithValue(context, label, value);
				}
				// The flag is written after the observers are called, so an exception thrown by an
				// observer leaves it unset.
				prefs.putBoolean(KEY, true);
			}
		}
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	@Override
	public void onStop(Context context)
	{
		StateAssert.checkState(initialized);
		
		if (AnalyticsGate.isEnabled(context))
		{
			for (AnalyticsListener listener : observers)
			{
				listener.onStop(context);
			}
		}
	}

	@Override
	public void onDestroy(Context context)
	{
		StateAssert.checkState(initialized);
		
		if (AnalyticsGate.isEnabled(context))
		{
			for (AnalyticsListener listener : observers)
			{
				listener.onDestroy(context);
			}
		}
	}
}
