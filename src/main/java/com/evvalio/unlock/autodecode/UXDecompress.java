/*
 * Splits extra files out of a .ux file. A header value at offset 12 gives the size of the .ux
 * body. When the file is longer than the body plus a marker, analysisUX reads 32-byte table
 * entries after the body until the "UXZY" marker. saveSourceFiles then writes each listed file's
 * bytes, which follow the table, into the .ux file's folder, and checkUXFile cuts the .ux back to
 * its body size. externalFiles carries the table from analysisUX to saveSourceFiles, so both must
 * run in that order on the shared instance.
 */
package com.evvalio.unlock.autodecode;

import com.evvalio.utils.PhoneUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class UXDecompress {

	// XOR key for the size field in the ux header
	static final int[] L_CZIP_KEY = { 0x00, 0x00, 0x00, 0x00 };
	static final int[] ZY_CZIP_KEY = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	private static final String TAG = "UXDecompress";
	/**
	 * Header offset and byte count of the little-endian body size.
	 */
	private static final int POSITION_START_READ = 12;
	private static final int LENGTH_READ = 4;
	/**
	 * A table entry is 32 bytes: an 8-byte little-endian length, then a name of up to 24 bytes
	 * padded with zeros.
	 */
	private static final int LIST_SOURCE_NAME = 24;
	private static final int LIST_SOURCE_SIZE = 8;
	private static final int LIST_SOURCE_TOTAL_SIZE = 32;
	private static final String LIST_SOURCE_OVER = "UXZY";
	private static final int UXZY_SIZE = 4;

	/**
	 * Filled by analysisUX when it finds a table; read by saveSourceFiles.
	 */
	List externalFiles = null;
	private static UXDecompress decompress;

	public static UXDecompress getUXDecompressInstance() {
		if (decompress == null) {
			decompress = new UXDecompress();
		}
		return decompress;
	}

	/**
	 * Checks the Ux file against the actual size stored in its header.
	 * 
	 * @param path
	 * @return res: res == 0, the file has exactly the actual size; res == 1,
	 *         only the end mark follows the actual size; res == 2, the file
	 *         has excess part; res == -1, the file don't have enough sizes;
	 *         res == -2, the file is not exist
	 */
	private int analysisUX(String path) {
		int res = 0;
		File file = new File(path);
		if (file.exists()) {
			long fileSize = file.length();
			long uxActualSize = getUXActualSize(path);
			if (fileSize < uxActualSize) {
				res = -1;
			} else if (fileSize == uxActualSize) {
				res = 0;
			} else if (fileSize - uxActualSize == UXZY_SIZE) {
				res = 1;
			} else {
				res = 2;
				externalFiles = new ArrayList();
				int count = 0;
				while (true) {
					// Entry n starts at body + 32 * n; with a body of 1000, the second entry
					// starts at 1032.
					long listSourcePosition = count * LIST_SOURCE_TOTAL_SIZE
							+ uxActualSize;
					// The scan stops when fewer than 4 bytes remain, so a table without its marker
					// ends at the file's end.
					if (listSourcePosition + UXZY_SIZE > fileSize) {
						break;
					}
					byte[] listSourceOverTMP = getBytes(listSourcePosition,
							UXZY_SIZE, path);
					if (listSourceOverTMP != null) {
						if (isOver(listSourceOverTMP)) {
							break;
						} else {
							byte[] listTmp = getBytes(listSourcePosition,
									LIST_SOURCE_TOTAL_SIZE, path);
							ExternalFile extFile = new ExternalFile(
									getLength(listTmp, LIST_SOURCE_SIZE),
									getName(listTmp, LIST_SOURCE_SIZE,
											LIST_SOURCE_NAME));
							externalFiles.add(extFile);
							count++;
							continue;
						}
					} else {
						break;
					}
				}
			}
		} else {
			res = -2;
		}
		return res;
	}

	/**
	 * @param buffer
	 * @param path
	 */
	private void byte2File(byte[] buffer, final String path) {
		// Writes the whole buffer to path, replacing any existing file; errors are printed and
		// then dropped.
		FileOutputStream outt = null;
		try {
			outt = new FileOutputStream(path);
			outt.write(buffer);
			outt.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outt != null) {
				try {
					outt.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns a length-byte array read from position, where bytes the read does not fill stay
	 * zero. An open or read error gives null.
	 */
	private byte[] getBytes(long position, int length, String filePath) {
		byte[] buffer = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filePath);
			buffer = new byte[length];
			fis.skip(position);
			fis.read(buffer, 0, length);
		} catch (Exception e) {
			buffer = null;
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}

	/**
	 * Sums the first length bytes as unsigned little-endian values; for example, bytes 0x10 and
	 * 0x02 give 0x0210 = 528.
	 */
	private long getLength(byte[] buffer, int length) {
		long lenth = 0;
		int[] tmp = new int[length];
		for (int i = 0; i < tmp.length; i++) {
			tmp[i] = 0xff & buffer[i];
			lenth = lenth + (tmp[i] << i * 8);
		}
		return lenth;
	}

	/**
	 * Turns bytes from startPosition into single-byte chars until a zero byte or length bytes, so
	 * "a.png" followed by zeros gives "a.png".
	 */
	private String getName(byte[] buffer, int startPosition, int length) {
		int count = 0;
		char[] name = new char[length];
		for (int i = startPosition; i < startPosition + length;) {
			if ((0xff & buffer[i]) == 0) {
				break;
			}
			name[i - startPosition] = (char) buffer[i];
			i++;
			count++;
		}
		StringBuffer sbuffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			sbuffer.append(name[i]);
		}
		return sbuffer.toString();
	}

	/**
	 * Reads the 4-byte little-endian value at offset 12, XORs each byte with L_CZIP_KEY, and adds
	 * a fixed 632 (610 + 16 + 6) to get the body size.
	 */
	private long getUXActualSize(String path) {
		byte[] buffer = getBytes(POSITION_START_READ, LENGTH_READ, path);
		long length = 0;
		int[] tmp = new int[LENGTH_READ];
		for (int i = 0; i < buffer.length; i++) {
			tmp[i] = (0xff & buffer[i]) ^ (0xff & L_CZIP_KEY[i]);
			length = (length + (tmp[i] << i * 8));
		}
		return length + 610 + 16 + 6;
	}

	/**
	 * True when the 4 bytes, read as chars, are exactly "UXZY".
	 */
	private boolean isOver(byte[] buffer) {
		boolean b = false;
		char[] charTmp = new char[UXZY_SIZE];
		for (int i = 0; i < UXZY_SIZE; i++) {
			charTmp[i] = (char) buffer[i];
		}
		String s = String.copyValueOf(charTmp);
		if (s.equals(LIST_SOURCE_OVER)) {
			b = true;
		}
		return b;
	}

	private void saveSourceFiles(String path) {
		File file = new File(path);
		File uxFather = file.getParentFile();
		if (file.exists()) {
			int number = externalFiles.size();
			// the position to read source file
			long sourcePosition = getUXActualSize(path) + UXZY_SIZE
					+ number * LIST_SOURCE_TOTAL_SIZE;
			for (int i = 0; i < externalFiles.size(); i++) {
				if (i - 1 >= 0) {
					sourcePosition = sourcePosition
							+ ((ExternalFile) externalFiles
									.get(i - 1)).fileSize;
				}
				String targetPath = uxFather.getAbsolutePath() + File.separator
						+ ((ExternalFile) externalFiles.get(i)).fileName;
				// Names that resolve outside the .ux file's folder, for example through "..", are
				// not written. The next file's offset still moves past them, because it is added
				// at the top of the next pass.
				if (!isInsideFolder(uxFather, targetPath)) {
					continue;
				}
				File temp = new File(targetPath).getParentFile();
				if (!temp.exists()) {
					temp.mkdirs();
				}
				long lenth = ((ExternalFile) externalFiles
						.get(i)).fileSize;
				byte[] buffer = getBytes(sourcePosition, (int) lenth, path);
				byte2File(buffer, targetPath);
			}
		}
	}

	/**
	 * Compares canonical paths, so ".." and links are resolved first. The added separator stops a
	 * sibling such as "ux2" from matching "ux". The folder itself does not count as inside, and
	 * any error gives false.
	 */
	private boolean isInsideFolder(File folder, String path) {
		try {
			String base = folder.getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/*
	 * check the ux file, extract the appended files and delete the useless data
	 */
	public void checkUXFile(String path) {
		int res = analysisUX(path);
		PhoneUtils.log("UXDecompress", 102, "analysis :" + res);
		// Only result 2 changes the file; exact, marker-only, short and missing files are left as
		// they are.
		switch (res) {
		case 2:
			saveSourceFiles(path);
			try {
				// The cut comes after extraction, because the appended bytes must be read before
				// they are removed.
				truncateFile(path, getUXActualSize(path));
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 1:
		default:
			break;
		}
	}

	// delete a part of the file
	public void truncateFile(String file, long lenth) throws IOException {
		// Append mode keeps the existing contents up to the cut; truncating to a size at or beyond
		// the current length leaves the file unchanged.
		FileChannel outChan = new FileOutputStream(file, true).getChannel();
		try {
			outChan.truncate(lenth);
			outChan.close();
		} catch (IllegalArgumentException e) {
		}
	}

}
