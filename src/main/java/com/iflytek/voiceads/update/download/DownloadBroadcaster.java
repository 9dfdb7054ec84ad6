/*
 * Turns download-task state into Android broadcast intents, one action per event, so receivers can
 * follow each task. Each per-task method copies fields of a DownloadInfo into intent extras keyed
 * by DownloadConstants. broadcastByStatus replays a list of tasks by picking the method that
 * matches each task's status, and every send goes through the Context passed to the constructor.
 */
package com.iflytek.voiceads.update.download;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class DownloadBroadcaster {

    /**
     * Every send uses this Context, so it must not be null; the class keeps no other state.
     */
    private Context context;

    public DownloadBroadcaster(Context context) {
        this.context = context;
    }

    /**
     * Carries no extras; receivers get only the action.
     */
    public void broadcastAllRemoved() {
        // The intent names only an action, so any receiver registered for that action gets the
        // broadcast.
        Intent intent = new Intent();
        intent.setAction(DownloadConstants.ACTION_ALL_REMOVED);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the same ACTION_ERROR as broadcastError but with only the id and the code, so a
     * receiver must not count on URL, path or byte extras being present.
     */
    public void broadcastErrorCode(int errorCode, long id) {
        Intent intent = new Intent();
        intent.setAction(DownloadConstants.ACTION_ERROR);
        intent.putExtra(DownloadConstants.KEY_EMPTY, id);
        intent.putExtra(DownloadConstants.KEY_ERROR_CODE, errorCode);
        context.sendBroadcast(intent);
    }

    public void broadcastWaiting(DownloadInfo info) {
        Intent intent = new Intent();
        intent.setAction(DownloadConstants.ACTION_WAITING);
        // The task id goes under KEY_EMPTY in every per-task intent, here and in the methods
        // below.
        intent.putExtra(DownloadConstants.KEY_EMPTY, info.getId());
        intent.putExtra(DownloadConstants.KEY_URL, info.getUrl());
        intent.putExtra(DownloadConstants.KEY_TYPE, info.getType());
        intent.putExtra(DownloadConstants.KEY_STATUS, info.getStatus());
        intent.putExtra(DownloadConstants.KEY_FILE_PATH, info.getFilePath());
        intent.putExtra(DownloadConstants.KEY_VISIBILITY, info.isVisibility());
        context.sendBroadcast(intent);
    }

    /**
     * Sends one intent per task, chosen by status: 0 waiting, 1 pending, 2 running, 3 finished, 5
     * error; e.g. statuses 2, 4 and 5 send a running and an error broadcast, and the paused task
     * (4) sends nothing. A null list throws NullPointerException.
     */
    public void broadcastByStatus(ArrayList<DownloadInfo> list) {
        for (DownloadInfo info : list) {
            switch (info.getStatus()) {
                case DownloadConstants.STATUS_WAITING:
                    broadcastWaiting(info);
                    break;
                case DownloadConstants.STATUS_PENDING:
                    broadcastPending(info);
                    break;
                case DownloadConstants.STATUS_RUNNING:
                    broadcastRunning(info);
                    break;
                case 3: // 已完成
                    broadcastFinished(info);
                    break;
                case 5: // 出错
                    broadcastError(info);
                    break;
                default:
                    break;
            }
        }
    }

    public void broadcastAllStopped() {
        Intent intent = new Intent();
        intent.setAction(DownloadConstants.ACTION_ALL_STOPPED);
        context.sendBroadcast(intent);
    }

    public void broadcastPending(DownloadInfo info) {
        Intent intent = new Intent();
        intent.setAction(DownloadConstants.ACTION_PENDING);
        intent.putExtra(DownloadConstants.KEY_EMPTY, info.getId());
        intent.putExtra(DownloadConstants.KEY_URL, info.getUrl());
        intent.putExtra(DownloadConstants.KEY_TYPE, info.getType());
        intent.putExtra(DownloadConstants.KEY_STATUS, info.getStatus());
        intent.putExtra(DownloadConstants.KEY_FILE_PATH, info.getFilePath());
        intent.putExtra(DownloadConstants.KEY_VISIBILITY, info.isVisibility());
        context.sendBroadcast(intent);
    }

    public void broadcastError(DownloadInfo info) {
        Intent intent = new Intent();
        intent.setAction(DownloadConstants.ACTION_ERROR);
        intent.putExtra(DownloadConstants.KEY_EMPTY, info.getId());
        intent.putExtra(DownloadConstants.KEY_URL, info.getUrl());
        intent.putExtra(DownloadConstants.KEY_TYPE, info.getType());
        intent.putExtra(DownloadConstants.KEY_STATUS, info.getStatus());
        intent.putExtra(DownloadConstants.KEY_ERROR_CODE, info.getErrorCode());
        intent.putExtra(DownloadConstants.KEY_FILE_PATH, info.getFilePath());
        // Only this action and ACTION_RUNNING carry the byte counts; KEY_RANGE is read from the
        // field mRange directly rather than through isRange.
        intent.putExtra(DownloadConstants.KEY_TOTAL_LENGTH, info.getTotleBytes());
        intent.putExtra(DownloadConstants.KEY_CURRENT_LENGTH, info.getCurrentBytes());
        intent.putExtra(DownloadConstants.KEY_VISIBILITY, info.isVisibility());
        intent.putExtra(DownloadConstants.KEY_RANGE, info.mRange);
        context.sendBroadcast(intent);
    }

    public void broadcastRunning(DownloadInfo info) {
        Intent intent = new Intent();
        intent.setAction(DownloadConstants.ACTION_RUNNING);
        intent.putExtra(DownloadConstants.KEY_EMPTY, info.getId());
        intent.putExtra(DownloadConstants.KEY_URL, info.getUrl());
        intent.putExtra(DownloadConstants.KEY_TYPE, info.getType());
        intent.putExtra(DownloadConstants.KEY_STATUS, info.getStatus());
        // The percent comes from mPercent, which DownloadTaskDao does not store, so a task loaded
        // from the table sends 0 unless setPercent ran.
        intent.putExtra(DownloadConstants.KEY_DOWNLOAD_PERCENT, info.getPercent());
        intent.putExtra(DownloadConstants.KEY_TOTAL_LENGTH, info.getTotleBytes());
        intent.putExtra(DownloadConstants.KEY_CURRENT_LENGTH, info.getCurrentBytes());
        intent.putExtra(DownloadConstants.KEY_FILE_PATH, info.getFilePath());
        intent.putExtra(DownloadConstants.KEY_VISIBILITY, info.isVisibility());
        context.sendBroadcast(intent);
    }

    public void broadcastFinished(DownloadInfo info) {
        Intent intent = new Intent();
        intent.setAction(DownloadConstants.ACTION_FINISHED);
        intent.putExtra(DownloadConstants.KEY_EMPTY, info.getId());
        intent.putExtra(DownloadConstants.KEY_URL, info.getUrl());
        intent.putExtra(DownloadConstants.KEY_TYPE, info.getType());
        // The redirect URL is sent under KEY_ADDITIONAL_INFO, the same name as the column it is
        // stored in.
        intent.putExtra(DownloadConstants.KEY_ADDITIONAL_INFO, info.getRedirectUrl());
        intent.putExtra(DownloadConstants.KEY_STATUS, info.getStatus());
        intent.putExtra(DownloadConstants.KEY_FILE_PATH, info.getFilePath());
        intent.putExtra(DownloadConstants.KEY_VISIBILITY, info.isVisibility());
        context.sendBroadcast(intent);
    }

    /**
     * broadcastByStatus never sends this action; it goes out only on a direct call.
     */
    public void broadcastStarted(DownloadInfo info) {
        Intent intent = new Intent();
        intent.setAction(DownloadConstants.ACTION_STARTED);
        intent.putExtra(DownloadConstants.KEY_EMPTY, info.getId());
        intent.putExtra(DownloadConstants.KEY_URL, info.getUrl());
        intent.putExtra(DownloadConstants.KEY_FILE_PATH, info.getFilePath());
        intent.putExtra(DownloadConstants.KEY_STATUS, info.getStatus());
        intent.putExtra(DownloadConstants.KEY_TYPE, info.getType());
        intent.putExtra(DownloadConstants.KEY_VISIBILITY, info.isVisibility());
        context.sendBroadcast(intent);
    }
}
