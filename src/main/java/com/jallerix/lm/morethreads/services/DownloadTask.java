/*
 * Splits one remote file into MAX_DOWN_NUM byte ranges and runs each range as a DownLoadBlock on
 * ThreadExecutor. The blocks send status messages to a Handler on the main looper. The handler
 * sums their progress into the FileInfoTable, saves it and calls the IDownCall. pause,
 * continueDown and cancel work by writing a status into every block, which each worker loop
 * checks. setCallBack and initTaskInfo must be called before start(), because the handler and
 * createDown use the callback and file info without null checks.
 */
package com.jallerix.lm.morethreads.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jallerix.lm.morethreads.db.DownloadedTable;
import com.jallerix.lm.morethreads.db.FileInfoTable;
import com.jallerix.lm.morethreads.tool.MLog;
import com.jallerix.lm.morethreads.tool.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载单元
 */
public class DownloadTask {
    private Context mContext = null;
    private IDownCall _downCall;

    public static int STATUS_DOWN = 0;//正在下载
    public static int STATUS_PAUSE = 1;//暂停下载
    public static int STATUS_CANCEL = 2;//取消下载
    public static int STATUS_COMPELE = 3;//完成
    public static int STATUS_READY = 4;//准备下载
    public static int STATUS_ERROR = 5;//下载出错
    public static int STATUS_WAIT = 6;//等待线程执行
    public static int STATUS_ADD = 7;//已添加到任务

    /**
     * Also sets how many ranges the file is split into and how many threads it uses, and the block
     * keys "0" to N-1 come from it.
     */
    public static int MAX_DOWN_NUM = 3;//每个任务的单元块数量（越多并发量越大）
    private FileInfoTable fileInfoTable = null;//暂存文件名，url等信息
    private List<DownLoadBlock> blockList = new ArrayList<>();
    private int down_status = 0;

    /**
     * 下载回调
     */
    public interface IDownCall {

        void downProcess(FileInfoTable fileInfoTable);

        void downError(FileInfoTable fileInfoTable);

        void downCancel(FileInfoTable fileInfoTable);

        void downPause(FileInfoTable fileInfoTable);

        void downComplete(FileInfoTable fileInfoTable);

    }

    /**
     * 在主线程中接收各下载块的状态通知
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownLoadBlock obj = (DownLoadBlock) msg.obj;
            // Completion records the URL in the downloaded table, then deletes every block record
            // and the file info row, so the task cannot resume afterwards.
            if (msg.what == STATUS_COMPELE) {
                fileInfoTable.setFinish(fileInfoTable.getLength());
                saveDownInfo();
                clean();
                _downCall.downComplete(fileInfoTable);
            } else if (msg.what == STATUS_ERROR) {
                cancelAllBlock();
            } else if (msg.what == STATUS_DOWN) {
                fileInfoTable.setFinish(getFinished());//获取返回值已经下载的值
                fileInfoTable.update();//更新进度数据库
                _downCall.downProcess(fileInfoTable);
            }
            // Statuses other than complete, error and down, such as pause or cancel, are only
            // logged here.
            MLog.e("下载控制", "文件名=" + fileInfoTable.getFileName() + "  下载地址=" + fileInfoTable.getUrl() + "\n" +
                    "  状态=" + msg.what + "  进度=" + fileInfoTable.getFinish() / 1024 / 1024 + "MB | " + fileInfoTable.getLength() / 1024 / 1024 + "MB");
        }
    };


    public DownloadTask(Context mContext) {
        super();
        this.mContext = mContext;
        down_status = STATUS_READY;
    }

    public void setDown_status(int down_status) {
        this.down_status = down_status;
    }

    public int getDown_status() {
        return down_status;
    }

    public FileInfoTable getmFileInfoTable() {
        return fileInfoTable;
    }

    public DownloadTask setCallBack(IDownCall downCall) {
        this._downCall = downCall;
        return this;
    }


    public void initTaskInfo(FileInfoTable fileInfoTable_) {
        this.fileInfoTable = fileInfoTable_;
    }

    /**
     * 保存下载的信息
     */
    private void saveDownInfo() {
        //不存在url，存数据库
        if (!DownloadedTable.dao.isStoreByUrl(fileInfoTable.getUrl())) {
            DownloadedTable bean = new DownloadedTable();
            bean.setUrl(fileInfoTable.getUrl());
            bean.save();
        }
    }

    /**
     * 判断暂停，所有块阻塞
     */
    public boolean isPause() {
        // True only when every block has been told to pause.
        boolean flag = true;
        for (int i = 0; i < MAX_DOWN_NUM; i++) {
            if (blockList.get(i).getDown_status() != STATUS_PAUSE) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 取消所有块下载
     */
    private void cancelAllBlock() {
        MLog.e("down", "cancel all block");
        // Marking every block as failed makes each running loop return before its next read.
        for (int i = 0; i < MAX_DOWN_NUM; i++) {
            blockList.get(i).setDown_status(STATUS_ERROR);
        }
        _downCall.downError(fileInfoTable);
    }

    public void start() {
        // 分配下载器
        createDown();
        //开始下载
        launchDown();
    }

    /**
     * 创建多个下载块（用多线程下载）
     */
    private void createDown() {
        // The last block takes the remainder. For example, a length of 1000 split three ways gives
        // 333 per block, so the ranges are 0-332, 333-665 and 666-999.
        long length = fileInfoTable.getLength() / MAX_DOWN_NUM;
        // One counter shared by all blocks, so the block that finishes last can tell the file is
        // complete.
        DataBlock data_block = new DataBlock();
        //分割多个区块
        for (int i = 0; i < MAX_DOWN_NUM; i++) {
            long start = length * i;
            long end = length * (i + 1) - 1;
            if (i == MAX_DOWN_NUM - 1)
                end = fileInfoTable.getLength() - 1;
            MLog.e("createdown", "start:" + length * i + " end:" + end);
            DownLoadBlock block = new DownLoadBlock(i + "", fileInfoTable.getFileName(), fileInfoTable.getUrl(), start, end, handler);
            block.setDataBlock(data_block);//每个小块知道自己的状态
            blockList.add(block);
        }
    }

    /**
     * 实际下载
     */
    private void launchDown() {
        setDown_status(STATUS_DOWN);//开始下载
        for (int i = 0; i < MAX_DOWN_NUM; i++) {
            // Must come before execute, because run() downloads only when the block's status is
            // STATUS_DOWN.
            blockList.get(i).setDown_status(down_status);//用来阻止块里面的下载内容
            ThreadExecutor.getInstance().execute(blockList.get(i));//单独线程下载
        }
    }

    public void pause() {
        setDown_status(STATUS_PAUSE);
        for (int i = 0; i < blockList.size(); i++) {
            // The block records are kept, so continueDown can resume from them.
            blockList.get(i).setDown_status(down_status);//用来阻止块里面的下载内容
        }
        _downCall.downPause(fileInfoTable);
    }

    public void continueDown() {
        MLog.e("down", "继续下载------->" + " ");
        setDown_status(STATUS_DOWN);
        for (int i = 0; i < blockList.size(); i++) {
            // Old workers that are still running see the cancel and stop, so they do not write
            // alongside the new blocks.
            blockList.get(i).setDown_status(STATUS_CANCEL);//用来阻止块里面的下载内容
        }
        blockList.clear();
        // The new blocks get the same keys and URL, so each one finds its saved record and resumes
        // from start plus finish. They also get a fresh shared counter.
        start();
    }

    public void cancel() {
        setDown_status(STATUS_CANCEL);
        for (int i = 0; i < blockList.size(); i++) {
            blockList.get(i).setDown_status(STATUS_CANCEL);//用来阻止块里面的下载内容
        }
        // Deletes the saved block records and file info, so a later start downloads from the
        // beginning.
        clean();
        MLog.e("my_cancel", fileInfoTable.getUrl() + "取消");
        _downCall.downCancel(fileInfoTable);
    }

    private void clean() {
        for (int i = 0; i < blockList.size(); i++) {
            blockList.get(i).delete();
        }
        if (fileInfoTable != null) {
            fileInfoTable.delete();
        }
    }


    /**
     * 获取已下载，边下载，边更新
     */
    public long getFinished() {
        long finished = 0;
        for (int i = 0; i < blockList.size(); i++) {
            finished += blockList.get(i).getFinished();
        }
        return finished;
    }
}
