/*
 * Builds the fixed set of named UnlockAction objects that UXLock.onStart matches against engine
 * command strings, plus the appNames list that sends exact matches to constantAppsAction. Each
 * action keeps this registry and reaches the activity and helper objects through its
 * package-private fields. Those fields are assigned after the actions are built but before any
 * action can run.
 */
package com.callevel.lockview;

public class UnlockActionRegistry {

	public String[] appNames;
	private UnlockAction[] actions;
	private UnlockAction deblockAction, messageAction, callLogAction,
			phoneBookAction, cameraAction, shakeAction, idleAction;

	private final String detailsKey = "Dodetials";
	UnlockAction constantAppsAction;
	UXLock activity;
	private com.evvalio.utils.PhoneUtils resourceUtil;
	com.evvalio.utils.EngineUtils appUtil;

	public UnlockActionRegistry(UXLock aty) {
		deblockAction = new DeblockAction(this, "deblock");
		messageAction = new MessageAction(this, "message");
		callLogAction = new CallLogAction(this, "calllog");
		phoneBookAction = new PhoneBookAction(this, "phonebook");
		cameraAction = new CameraAction(this, "camera");
		shakeAction = new VibrateAction(this, "shake");
		idleAction = new IdleAction(this, "idle");
		constantAppsAction = new ConstantAppAction(this, "constantApps");
		// Command strings equal to one of these names go to constantAppsAction, with the name as
		// its parameter.
		appNames = new String[] { "musicplayer", "browser", "calendar",
				"picture", "application", "filemanager", "setting", "tianping",
				"thirdapp" };
		// UXLock.onStart walks this array in order, so a command containing several names fires
		// their actions in this order.
		actions = new UnlockAction[] { deblockAction, messageAction,
				callLogAction, phoneBookAction, cameraAction, idleAction,
				shakeAction, constantAppsAction };
		activity = aty;
		resourceUtil = new com.evvalio.utils.PhoneUtils(aty);
		appUtil = new com.evvalio.utils.EngineUtils(aty);
	}

	public UnlockAction[] getActions() {
		return actions;
	}

}
