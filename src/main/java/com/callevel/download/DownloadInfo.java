/*
 * Mutable record of one download: source URL, target directory and file name, state (starting at
 * INITIAL), bytes written, expected size, retry count and a status text. The worker updates it
 * from its pool thread, and the same instance is passed through the handler, so readers see its
 * values at the moment they read them.
 */
package com.callevel.download;

public class DownloadInfo {
   private String dir;
   private String fileName;
   private String url;
   private LoadState state;
   /**
    * Counts retries made by DownloadWorker; once it reaches 3, the next error fails the download.
    */
   private int reloads;
   private String title;
   /**
    * Includes bytes from the existing partial file, so it can be compared directly with fileSize.
    */
   private long downSize;
   /**
    * 0 means unknown; the worker then sets it from the response's content length.
    */
   private long fileSize;
   private String loadInfo;

   /**
    * dir and fileName are joined with no separator, so dir must end with one.
    */
   public DownloadInfo(String url, String dir, String fileName) {
      this.url = url;
      this.dir = dir;
      this.fileName = fileName;
      this.state = LoadState.INITIAL;
   }

   public String getTitle() {
      return this.title;
   }

   public void setReloads(int reloads) {
      this.reloads = reloads;
   }

   public void setDownSize(long downSize) {
      this.downSize = downSize;
   }

   public void setState(LoadState state) {
      this.state = state;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getUrl() {
      return this.url;
   }

   public void setFileSize(long fileSize) {
      this.fileSize = fileSize;
   }

   public void setLoadInfo(String loadInfo) {
      this.loadInfo = loadInfo;
   }

   public String getDir() {
      return this.dir;
   }

   public String getFileName() {
      return this.fileName;
   }

   public LoadState getState() {
      return this.state;
   }

   public int getReloads() {
      return this.reloads;
   }

   public long getDownSize() {
      return this.downSize;
   }

   public long getFileSize() {
      return this.fileSize;
   }

   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("title : ").append(this.title).append("  urlString : ").append(this.url)
              .append("  dirString : ").append(this.dir).append("  fileString : ").append(this.fileName)
              .append("  loadState : ").append(this.state).append("  loadInfo : ").append(this.loadInfo)
              .append("  downSize : ").append(this.downSize)
              .append("  fileSize : ").append(this.fileSize).append("  reloads : ").append(this.reloads);
      return sb.toString();
   }
}
