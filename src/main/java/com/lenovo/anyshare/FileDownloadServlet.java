/*
 * Serves stored content files over HTTP. handleRequest resolves a file, or an in-memory thumbnail,
 * from query parameters. serveStream applies a single byte Range header and sets the headers.
 * transferRange then copies the bytes and queues a CompletionNotifier on the response. Registered
 * listeners hear of each start, progress step and completion, and a listener that throws is logged
 * while the others are still notified.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lenovo.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileDownloadServlet extends BaseServlet
{

  /**
   * Copy-on-write, so each notification loop walks a snapshot and listeners can be added or
   * removed during it without a ConcurrentModificationException.
   */
  private final List listeners = new CopyOnWriteArrayList();

  public FileDownloadServlet(Context context, String path)
  {
    super(context, path);
  }

  /**
   * Reached from CompletionNotifier.run, after its final doProgress call. Unlike the other
   * notifiers, it logs a listener failure as an error with its stack trace.
   */
  final void doCompleted(String clientId, String url, long total, long completed)
  {
    Iterator iterator = listeners.iterator();
    do
    {
      if (!iterator.hasNext())
        return;
      DownloadListener2 downloadlistener2 = (DownloadListener2)iterator.next();
      try
      {
        downloadlistener2.onCompleted(clientId, url, total, completed);
      }
      catch (Exception exception)
      {
        Logger.traceError("DownloadServlet", exception.toString(), exception);
      }
    }
    while (true);
  }

  /**
   * Called repeatedly during the copy and once more from CompletionNotifier, so listeners get the
   * last position twice.
   */
  void doProgress(String clientId, String url, long total, long completed)
  {
    Iterator iterator = listeners.iterator();
    do
    {
      if (!iterator.hasNext())
        return;
      DownloadListener2 downloadlistener2 = (DownloadListener2)iterator.next();
      try
      {
        downloadlistener2.onProgress(clientId, url, total, completed);
      }
      catch (Exception exception)
      {
        Logger.warn("DownloadServlet", exception.toString());
      }
    }
    while (true);
  }

  private void doStarted(String clientId, String url, long total)
  {
    Iterator iterator = listeners.iterator();
    do
    {
      if (!iterator.hasNext())
        return;
      DownloadListener2 downloadlistener2 = (DownloadListener2)iterator.next();
      try
      {
        downloadlistener2.onStarted(clientId, url, total);
      }
      catch (Exception exception)
      {
        Logger.warn("DownloadServlet", exception.toString());
      }
    }
    while (true);
  }

  /**
   * Copies the bytes from position to end inclusive from in to out, in chunks of up to 64 KiB.
   * total is the full content length and is passed on only for reporting. Whatever happens, the
   * input is closed and completion is queued with the position reached.
   */
  private void transferRange(HttpRequest request, HttpResponse2 response, OutputStream out, InputStream in, long total, long position, long end)
  {
    String url = request.getUri().toString();
    SpeedMeter speedmeter = new SpeedMeter(total, position);
    try
    {
      // The stream starts at its first byte, so it is advanced to the range start before any bytes
      // are copied.
      in.skip(position);
      byte[] buffer = new byte[65536];
      // end is the inclusive index of the last byte to send
      while (position <= end)
      {
        // Asks only for the bytes left in the range, so the last chunk never passes end. For
        // example, position 100 and end 199 request min(65536, 100) = 100 bytes.
        int read = in.read(buffer, 0, (int)Math.min(buffer.length, end - position + 1L));
        // If the stream ends before end, copying stops early, and position then holds how far the
        // transfer got.
        if (read == -1)
          break;
        if (read == 0)
          continue;
        out.write(buffer, 0, read);
        position += read;
        // Progress is sent only when the speed meter allows it, and the meter is then told the
        // reported position.
        if (speedmeter.shouldReport(position))
        {
          doProgress(request.clientId, url, total, position);
          speedmeter.markReported(position);
        }
      }
      Logger.trace("DownloadServlet", (new StringBuilder()).append(">> AVG: ").append(speedmeter.getAverageSpeed(position)).append(" bytes/s, url=").append(url).toString());
    }
    catch (Exception exception)
    {
      // A failed copy is logged, not rethrown. The finally block still runs with the bytes
      // actually sent so far.
      Logger.traceError("DownloadServlet", (new StringBuilder()).append("failed: url = ").append(url).append(", completed = ").append(position).append("/").append(total).toString(), exception);
    }
    finally
    {
      // The input is closed here in every case, so callers must not rely on reusing it after
      // serveStream.
      IoUtils.closeQuietly(in);
      // listeners are told once the response has been handed off
      response.addCompletionTask(new CompletionNotifier(this, request, url, total, position));
    }
  }

  public void addListener(DownloadListener2 downloadlistener2)
  {
    listeners.add(downloadlistener2);
  }

  @Override
  protected void handleRequest(HttpRequest httprequest, HttpResponse2 httpresponse2)
      throws IOException
  {
    // metadatatype and metadataid are required. Missing or empty params give a 400 before any file
    // lookup.
    Map map = httprequest.getParams();
    if (map == null || map.size() == 0)
    {
      Logger.warn("DownloadServlet", (new StringBuilder()).append("bad request: ").append(httprequest.getUrl()).toString());
      httpresponse2.sendError(400, "Params Null");
      return;
    }
    String metadataType = (String)map.get("metadatatype");
    String metadataId = (String)map.get("metadataid");
    String fileType = (String)map.get("filetype");
    if (metadataType == null || metadataId == null)
    {
      Logger.warn("DownloadServlet", (new StringBuilder()).append("bad request: ").append(httprequest.getUrl()).toString());
      httpresponse2.sendError(400, "Params invalid");
      return;
    }
    ContentType contenttype = ContentType.fromString(metadataType);
    // For apps, versionedid, when present, replaces metadataid as the key for the file store.
    if (contenttype == ContentType.APP && map.containsKey("versionedid"))
      metadataId = (String)map.get("versionedid");
    // Without a filetype, the raw file is served.
    if (fileType == null)
      fileType = "raw";
    FileKind filekind = FileKind.fromString(fileType);
    File file = FileStore.getFile(context, contenttype, filekind, metadataId);
    ByteArrayOutputStream bytearrayoutputstream = null;
    if (file == null || !file.exists())
    {
      // a thumbnail without a cached file is rendered into memory instead
      if (filekind == FileKind.THUMBNAIL)
        bytearrayoutputstream = FileStore.loadThumbnail(context, contenttype, metadataId);
      // Nothing to send, so the reply is a 404. The log shows the expected path, or an empty path
      // when the store returned no file.
      if (bytearrayoutputstream == null)
      {
        String path;
        if (file != null)
          path = file.getAbsolutePath();
        else
          path = "";
        Logger.warn("DownloadServlet", (new StringBuilder()).append("not found: file = ").append(path).append(", url = ").append(httprequest.getUrl()).toString());
        httpresponse2.sendError(404, "target file is not found!");
        return;
      }
    }
    if (file != null)
      Logger.debug("DownloadServlet", (new StringBuilder()).append("file = ").append(file.getAbsolutePath()).toString());
    else
      Logger.debug("DownloadServlet", "thumbnail file is not exist, load bitmap directly!");
    String extension;
    // No file means the bytes come from a loaded thumbnail, so they are typed as png.
    if (file == null)
      extension = "png";
    else
      extension = FileUtils2.getExtension(file.getName());
    String mimeType;
    // HTML gets an explicit UTF-8 charset. Other extensions use Android's MIME map, which can
    // return null, and then no Content-Type is set.
    if ("html".equalsIgnoreCase(extension) || "htm".equalsIgnoreCase(extension))
      mimeType = "text/html; charset=UTF-8";
    else
      mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    Logger.debug("DownloadServlet", String.format("extName=%s, mimeType=%s", new Object[] {
        extension, mimeType
    }));
    if (mimeType != null)
      httpresponse2.setContentType(mimeType);
    InputStream inputstream;
    long length;
    if (file == null)
    {
      byte bytes[] = bytearrayoutputstream.toByteArray();
      length = bytes.length;
      inputstream = new ByteArrayInputStream(bytes);
    } else
    {
      length = file.length();
      inputstream = new FileInputStream(file);
    }
    // transferRange closes the stream once it is reached. A RuntimeException that escapes
    // serveStream is caught here, the stream is closed, and the exception is rethrown.
    try
    {
      serveStream(httprequest, httpresponse2, inputstream, length);
    }
    catch (RuntimeException exception)
    {
      IoUtils.closeQuietly(inputstream);
      throw exception;
    }
  }

  public void removeListener(DownloadListener2 downloadlistener2)
  {
    listeners.remove(downloadlistener2);
  }

  /**
   * Parses an optional "bytes=start-end" Range header and sets Accept-Ranges and Content-Length,
   * then copies the range. For example, length 1000 with "bytes=200-" gives start 200, end 999,
   * Content-Length 800, status 206 and Content-Range "bytes 200-999/1000".
   */
  public void serveStream(HttpRequest httprequest, HttpResponse2 httpresponse2, InputStream inputstream, long length)
  {
    String url = httprequest.getUri().toString();
    long rangStart = 0L;
    long rangEnd = length - 1L;
    String range = httprequest.getHeader("Range");
    if (!TextUtils.isEmpty(range))
    {
      range = range.trim();
      // A header that does not begin with bytes is logged and ignored, and the whole content is
      // served.
      if (range.indexOf("bytes") != 0)
      {
        Logger.error("DownloadServlet", (new StringBuilder()).append("Range header[").append(range).append("] is wrong!").toString());
      }
      else
      {
        int equalsIndex = range.indexOf('=');
        if (equalsIndex >= 0)
          range = range.substring(equalsIndex + 1);
        // Without a dash, the whole text is taken as the start. An empty end keeps length - 1.
        int dashIndex = range.indexOf('-');
        String startText;
        if (dashIndex >= 0)
          startText = range.substring(0, dashIndex);
        else
          startText = range;
        try
        {
          rangStart = Long.parseLong(startText);
          String endText = null;
          if (dashIndex >= 0)
            endText = range.substring(dashIndex + 1);
          // An end past the content is clamped to the last byte, so "bytes=0-5000" on 1000 bytes
          // ends at 999.
          if (IoUtils.isNotEmpty(endText))
            rangEnd = Math.min(Long.parseLong(endText), length - 1L);
        }
        catch (NumberFormatException exception)
        {
          // A non-numeric start or end falls back to the full content.
          Logger.error("DownloadServlet", (new StringBuilder()).append("Range header[").append(range).append("] is wrong!").toString());
          rangStart = 0L;
          rangEnd = length - 1L;
        }
      }
    }
    httpresponse2.setHeader("Accept-Ranges", "bytes");
    httpresponse2.setContentLength(rangEnd - rangStart + 1L);
    // A range covering the whole content, such as "bytes=0-", is sent without a 206 or a
    // Content-Range header.
    if (rangStart > 0L || rangEnd < length - 1L)
    {
      httpresponse2.statusCode = 206;
      httpresponse2.setHeader("Content-Range", String.format(Locale.US, "bytes %d-%d/%d", new Object[] {
          Long.valueOf(rangStart), Long.valueOf(rangEnd), Long.valueOf(length)
      }));
    }
    // A request that starts mid-content, such as a resumed transfer, does not fire onStarted.
    if (rangStart == 0L)
      doStarted(httprequest.clientId, url, length);
    transferRange(httprequest, httpresponse2, httpresponse2.getOutputStream(), inputstream, length, rangStart, rangEnd);
  }
}
