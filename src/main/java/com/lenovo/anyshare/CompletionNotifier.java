/*
 * A task that reports a finished transfer to the servlet's listeners using the client id, URL and
 * byte counts captured when it was built.
 */
package com.lenovo.anyshare;

class CompletionNotifier
    implements Runnable
{

  final long completedLength;
  final HttpRequest request;
  final FileDownloadServlet owner;
  final long totalLength;
  final String url;

  CompletionNotifier(FileDownloadServlet filedownloadservlet, HttpRequest httprequest, String url, long total, long completed)
  {
    owner = filedownloadservlet;
    request = httprequest;
    this.url = url;
    totalLength = total;
    completedLength = completed;
  }

  @Override
  public void run()
  {
    // Progress is sent before completion, so listeners see the final byte count before they are
    // told the transfer ended.
    owner.doProgress(request.clientId, url, totalLength, completedLength);
    owner.doCompleted(request.clientId, url, totalLength, completedLength);
  }
}
