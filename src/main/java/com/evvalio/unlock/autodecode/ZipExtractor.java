/*
 * Unpacks every file entry of a zip archive on disk into a target directory, keeping each entry's
 * relative path. Entries are read in archive order through one shared 8 KB buffer, and each one is
 * streamed fully to its own file before the next begins.
 */
package com.evvalio.unlock.autodecode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor
{
  public static void unzip(String sourceFilePath, String savePath)
    throws IOException
  {
    int count = -1;
    ZipFile zipFile = new ZipFile(sourceFilePath);
    try {

    Enumeration entries = zipFile.entries();
    byte[] buffer = new byte[8192];

    while (entries.hasMoreElements()) {
      ZipEntry entry = (ZipEntry)entries.nextElement();

      // Directory entries are skipped, so a directory appears on disk only when a file inside it
      // is written and mkdirs below creates its parents.
      if (!entry.isDirectory()) {
          InputStream input = zipFile.getInputStream(entry);
          File file = new File(savePath, entry.getName());
          // refuse entries whose path escapes the target directory
          if (!file.getCanonicalPath().startsWith(new File(savePath).getCanonicalPath() + File.separator)) {
        	  input.close();
        	  throw new IOException("Zip entry outside target dir: " + entry.getName());
          }
          if (!file.getParentFile().exists()) {
        	  file.getParentFile().mkdirs();
          }
          BufferedOutputStream output = new BufferedOutputStream(
          new FileOutputStream(file));
          try {

          while ((count = input.read(buffer)) != -1) {
        	  output.write(buffer, 0, count);
          }

          } finally {
          output.close();
          input.close();
          }
      }
    }
    } finally {
    zipFile.close();
    }
  }
}
