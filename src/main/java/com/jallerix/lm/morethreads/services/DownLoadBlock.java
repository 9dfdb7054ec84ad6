/*
 * Downloads one byte range of a remote file into a shared local file and reports its progress to a
 * Handler. run() loads or creates this block's database record, asks the server for only the bytes
 * not yet written, and writes them at the same offsets in the file. The controller changes the
 * volatile status from another thread to pause, cancel or fail the loop. Every block of a task
 * shares one DataBlock, and the block that takes the count to its end raises completion. The
 * status must be STATUS_DOWN before run() starts, or nothing is downloaded.
 */
package com.jallerix.lm.morethreads.services;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.jallerix.lm.morethreads.db.ThreadInfoTable;
import com.jallerix.lm.morethreads.tool.MLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单个下载块
 */
class DownLoadBlock implements Runnable {
    private Handler handler;
    /**
     * Combined with the URL to look up this block's saved record, so a new block with the same key
     * and URL resumes where the old one stopped.
     */
    private String key;//id
    private String fileName;
    public String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".lmsdk/";//本地保存目录
    private long startPosition;
    private long endPosition;
    /**
     * Read by the main thread through getFinished() while the worker thread adds to it.
     */
    private volatile long finished = 0;//文件开始到现在下载好的字节数
    private ThreadInfoTable threadInfo = null;//本块的下载记录
    /**
     * Written by the controller thread and checked by the worker thread before each read, so a
     * change ends the loop after at most one more buffer.
     */
    private volatile int down_status = 0;//下载状态
    private volatile DataBlock dataBlock;
    private int repeatCount = 0;
    private InputStream is = null;
    private RandomAccessFile raf = null;
    private HttpURLConnection connection = null;
    private String videoUrl = "";

    DownLoadBlock(String key, String fileName, String videoUrl, long startPosition, long endPosition, Handler handler) {
        this.key = key;//sdk里面用作记录作用，可以根据这个知道本下载的属于哪个
        this.fileName = fileName;//下载到本地的名字
        this.startPosition = startPosition;//下载开始位置
        this.endPosition = endPosition;//下载结束位置
        this.handler = handler;//通知上面本下载进度的
        this.videoUrl = videoUrl;//下载地址
    }

    long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    void setDown_status(int down_status) {
        this.down_status = down_status;
    }

    int getDown_status() {
        return down_status;
    }

    public DataBlock getDataBlock() {
        return dataBlock;
    }

    void setDataBlock(DataBlock dataBlock) {
        this.dataBlock = dataBlock;
    }

    @Override
    public void run() {
        //获取本块的下载记录（更新下载信息）
        threadInfo = ThreadInfoTable.dao.findThreadInfo(key, videoUrl);
        // With no saved record, the block starts with zero bytes finished over its own range.
        if (threadInfo == null) {
            //创建一条下载记录
            //保存到数据库
            threadInfo = new ThreadInfoTable(videoUrl, startPosition, endPosition, 0, key);
            threadInfo.save();
        }
        //判断当前的下载状态，看是不是下载状态
        if (down_status == DownloadTask.STATUS_DOWN) {
            try {
                //获取下载的url 并且设置连接参数
                connection = (HttpURLConnection) new URL(threadInfo.getUrl()).openConnection();
                connection.setConnectTimeout(5 * 1000);
                connection.setRequestMethod("GET");
                //指定下载范围  起点  到  终点
                long start = (threadInfo.getStart() + threadInfo.getFinish());
                // The whole range is already on disk, so the block counts itself as done without
                // any request.
                if (start > threadInfo.getEnd()) {
                    finished += threadInfo.getFinish();
                    dataBlock.addCount();
                    if (dataBlock.isOver())
                        throw new DownEvent("下载完成", DownloadTask.STATUS_COMPELE);
                    return;
                }
                connection.setRequestProperty("Range", "bytes=" + (start) + "-" + threadInfo.getEnd());
                connection.connect();
                MLog.e("down","connection code is :"+connection.getResponseCode());
                //部分数据请求  成功的回执码  206（断点续传）
                if (connection.getResponseCode() == 206) {
                    //使用本地下载路径创建一个File对象
                    File file = new File(path, fileName);
                    //使用随机读写流 随机写入
                    raf = new RandomAccessFile(file, "rwd");
                    //指定从文件 某个位置开始  写入
                    raf.seek(start);
                    MLog.e("start---","(start+finish)"+start + "  end:----" + threadInfo.getEnd() + " code:"  + connection.getResponseCode());
                    //计算这个块一共下载了多少
                    finished += threadInfo.getFinish();
                    MLog.e("getContentLength==",connection.getContentLength() + "");
                    //获取输入流
                    is = connection.getInputStream();
                    //新建一个缓存数组
                    byte[] buffer = new byte[1024 * 1];
                    //新建两个时间戳
                    long time = 0;
                    long ntime = 0;
                    // On pause the loop ends without saving. The record keeps the last periodic
                    // save, so a resumed block may download up to about a second of data again and
                    // write it over the same offsets.
                    while (down_status != DownloadTask.STATUS_PAUSE) {
                        if (down_status == DownloadTask.STATUS_CANCEL) {
                            MLog.e("down_cancel", "下载块取消");
                            return;
                        } else if (down_status == DownloadTask.STATUS_ERROR) {
                            return;
                        }
                        //计算下载的字节
                        int len = is.read(buffer);
                        // End of stream means this range is done. The final count is saved before
                        // counting the block, so a later run skips it through the start > end
                        // check.
                        if (len == -1) {
                            MLog.e("down_complete", "gameID:" + videoUrl);
                            threadInfo.setFinish(finished);//设置下载的多少
                            MLog.e("downID", threadInfo.getUrl() + "");
                            //线程下载完
                            threadInfo.update();
                            //统计下载的块
                            dataBlock.addCount();
                            //判断块的数量是不是达到要求
                            if (dataBlock.isOver())
                                throw new DownEvent("下载完成", DownloadTask.STATUS_COMPELE);
                            return;
                        }
                        //写入本地文件
                        raf.write(buffer, 0, len);
                        finished += len; //累加每个线程对应下载的大小
                        if (threadInfo == null) {
                            return;
                        } else {
                            if (System.currentTimeMillis() - time > 1000) {//每一秒钟记录一下当前线程下载了多少
                                time = System.currentTimeMillis();
                                threadInfo.setFinish(finished);
                                threadInfo.update();//下载了多少
                            }
                            if (System.currentTimeMillis() - ntime > 300) {//每三百毫秒就通知一下notifition
                                ntime = System.currentTimeMillis();
                                notifyNotification();
                            }
                        }
                    }
                    return;
                } else {
                    //连接错误，下载错误
                    MLog.e("down", "连接错误:" + connection.getResponseCode());
                    throw new Exception("连接错误");
                }
            } catch (DownEvent e) {
                // Completion is reported as STATUS_COMPELE, which the task's handler treats as the
                // whole file being done.
                down_status = e.down_status;
                notifyNotification();
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e("down", "downLoadBlock:-->下载 " + videoUrl + " ==>>" + e.getMessage() + "线程id：" + Thread.currentThread().getId());
                // A cancelled block fails quietly. Otherwise the shared counter is bumped, and
                // only when it returns 1 is the error sent, so the task gets one notice.
                if (down_status != DownloadTask.STATUS_CANCEL) {
                    down_status = DownloadTask.STATUS_ERROR;
                    if (dataBlock.addCount() == 1) {
                        MLog.e("down", "通知下载" + videoUrl + "错误,线程id:" + Thread.currentThread().getId());
                        notifyNotification();
                    }
                }
            } finally {
                close();
            }
        } else {
            MLog.e("down", "down load error ,the down status is not down !");
        }
    }

    /**
     * 删除数据库里面下载缓存的信息
     */
    public void delete() {
        //判断有没有下载记录
        if (threadInfo != null) {
            //删除一条下载记录
            threadInfo.delete();
            // Cleared so a second call only logs and does not delete twice.
            threadInfo = null;
        } else {
            MLog.e("downloadblock", "deleteThreadInfo error !" + videoUrl);
        }
    }

    private void close() {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException e) {
            }
        }

        if (connection != null)
            connection.disconnect();

        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        raf = null;
    }

    /**
     * 通过handler 通知 本下载的进度
     */
    private void notifyNotification() {
        // The status travels in what and the block itself in obj. The task's handler runs on the
        // main looper and reads them there.
        Message msg = Message.obtain();
        msg.obj = this;
        msg.what = down_status;
        handler.sendMessage(msg);
    }
}
