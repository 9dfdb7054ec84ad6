/*
 * Decodes a GIF stream into a list of Android bitmaps, one per image in the stream, each stored
 * with its delay. read resets state and parses the header, logical screen and optional global
 * color table. It then loops in readContents over the stream's blocks. A graphic control extension
 * sets disposal, transparency and delay for the next image. Each image is LZW-decoded into color
 * indices by decodeImageData and composited onto the previous frame by renderFrame; resetFrame
 * then carries that image's area and disposal forward to the next one. Any error sets status to
 * nonzero, which stops parsing; callers then read frames through getFrame, nextFrame and getDelay.
 */
package com.callevel.image.gif;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.InputStream;
import java.util.Vector;

public class GifDecoder {
	/**
	 * GifFrame entries in decode order; getFrame, nextFrame and getDelay all index into this
	 * vector.
	 */
	protected Vector frames;
	protected Bitmap currentFrame;
	protected Bitmap previousFrame;
	
	/**
	 * Points at the local or the global table for the image being decoded; readImage temporarily
	 * sets its transparent entry to 0.
	 */
	protected int[] activeColorTable;
	protected int[] globalColorTable;
	protected int[] localColorTable;
	protected boolean hasGlobalColorTable;
	protected boolean hasLocalColorTable;

	protected InputStream input;
	/**
	 * 0 means no error so far, 1 a format or read error, 2 a null input stream; read returns this
	 * value.
	 */
	protected int status;
	protected int frameCount;
	/**
	 * Playback cursor shared by nextFrame and getDelay.
	 */
	protected int frameIndex = 0;
	
	protected boolean interlaced;
	protected boolean transparencyFlag = false;
	protected int backgroundIndex;
	protected int backgroundColor;
	protected int previousBackgroundColor;
	/**
	 * Milliseconds, taken from the graphic control extension's hundredths of a second.
	 */
	protected int delay = 0;
	protected int loopCount = 1;

	protected int width;
	protected int height;
	protected int pixelAspectRatio;
	protected int globalColorTableSize;
	protected int localColorTableSize;
	protected int frameX;
	protected int frameY;
	protected int frameWidth;
	protected int frameHeight;
	protected int lastFrameX;
	protected int lastFrameY;
	protected int lastFrameWidth;
	protected int lastFrameHeight;
	/**
	 * disposal applies to the image being read, while pendingDisposal is the previous image's
	 * method, which renderFrame applies before drawing the next image.
	 */
	protected int disposal = 0;
	protected int pendingDisposal = 0;
	protected int transparentIndex;

	/**
	 * Holds one data sub-block; a sub-block's size byte is at most 255, so 256 bytes always
	 * suffice.
	 */
	protected byte[] blockBuffer = new byte[256];
	protected int blockSize = 0;

	/**
	 * Color indices of the current image in row-major order, frameWidth per row, in stream order
	 * (interlaced rows are not yet reordered).
	 */
	protected byte[] pixels;
	protected byte[] pixelStack;
	/**
	 * LZW string table: entry n is the string of code prefix[n] followed by byte suffix[n]; 4096
	 * entries cover every 12-bit code.
	 */
	protected short[] prefix;
	protected byte[] suffix;

	public int getWidth() {
		return width;
	}

	/**
	 * Parses the whole stream before returning, so frames are ready once this returns 0; the
	 * stream is closed at the end.
	 */
	public int read(InputStream inputStream) {
		init();
		if (inputStream != null) {
			input = inputStream;
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = 1;
				}
			}
		} else {
			status = 2;
		}
		try {
			inputStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * Returns null for an index outside the decoded frames.
	 */
	public Bitmap getFrame(int frameIndex) {
		Bitmap img = null;
		if (frameIndex >= 0 && frameIndex < frames.size()) {
			GifFrame gifFrame = (GifFrame) frames.elementAt(frameIndex);
			img = gifFrame.image;
		}
		return img;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Reads colorSize RGB triplets and packs each as opaque ARGB, e.g. bytes 0x10 0x20 0x30 become
	 * 0xFF102030. The table always has 256 entries, so any byte index is in range, and entries
	 * past colorSize stay 0. If a single read returns fewer than colorSize*3 bytes, status becomes
	 * 1 and null is returned.
	 */
	protected int[] readColorTable(int colorSize) {
		int size = colorSize * 3;
		int[] colorTable = null;
		int len = 0;
		byte[] colorTab = new byte[size];
		try {
			len = input.read(colorTab);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (len < size) {
			status = 1;
		} else {
			colorTable = new int[256];
			int pos = 0;
			for (int i = 0; i < colorSize; i++) {
				int red = ((int) colorTab[pos++]) & 0xff;
				int green = ((int) colorTab[pos++]) & 0xff;
				int blue = ((int) colorTab[pos++]) & 0xff;
				colorTable[i] = (0xFF << 24) | (red << 16) | (green << 8)
						| blue;
			}
		}

		return colorTable;
	}

	public Bitmap getFirstFrame() {
		return this.getFrame(0);
	}

	/**
	 * Builds a full logical-screen ARGB buffer for the current image. The buffer starts from the
	 * previous frame's pixels when pendingDisposal is above 0, and otherwise starts as all zeros.
	 * Disposal 2 then clears the last image's rectangle to the previous background color, or to 0
	 * when the image used transparency.
	 */
	protected void renderFrame() {
		int[] dest = new int[width * height];
		if (pendingDisposal > 0) {
			if (pendingDisposal == 3) {
				// For disposal 3, frameCount already counts the current image, so frameCount 5
				// gives n = 3 - 1 = 2, meaning frame index 2. A frameCount below 3 leaves no base.
				int n = frameCount - 2;
				if (n > 0) {
					n = n - 1;
					previousFrame = getFrame(n);
				} else {
					previousFrame = null;
				}
			}
			if (previousFrame != null) {
				previousFrame.getPixels(dest, 0, width, 0, 0, width, height);
				if (pendingDisposal == 2) {
					int c = 0;
					if (!transparencyFlag) {
						c = previousBackgroundColor;
					}
					for (int i = 0; i < lastFrameHeight; i++) {
						int y = lastFrameY + i;
						// Rows of the last image below the screen are skipped.
						if (y >= height) {
							break;
						}
						int n1 = y * width + lastFrameX;
						int n2 = n1 + lastFrameWidth;
						// Clips the cleared span to the end of its screen row, so it cannot spill
						// into the next row.
						if (n2 > (y + 1) * width) {
							n2 = (y + 1) * width;
						}
						for (int k = n1; k < n2; k++) {
							dest[k] = c;
						}
					}
				}
			}
		}

		// Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
		// from 2, then every 2nd from 1. For frameHeight 10 this gives rows 0,8,4,2,6,1,3,5,7,9.
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			if (interlaced) {
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					default:
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			// Source row i still advances through pixels even when its target row falls below the
			// screen and is skipped.
			line += frameY;
			if (line < height) {
				int k = line * width;
				int dx = k + frameX; // start of line in dest
				int dlim = dx + frameWidth; // end of dest line
				// Clips the row at the screen's right edge when frameX + frameWidth exceeds width.
				if ((k + width) < dlim) {
					dlim = k + width; // past dest edge
				}
				int sx = i * frameWidth; // start of line in source
				while (dx < dlim) {
					// map color and insert in destination
					int index = ((int) pixels[sx++]) & 0xff;
					int c = activeColorTable[index];
					// A color of 0 is the zeroed transparent entry, or an unused table slot, so
					// the pixel already in dest is kept; real entries always carry alpha 0xFF and
					// are never 0.
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}
		// Replaces the blank bitmap made in readImage; RGB_565 has no alpha channel.
		currentFrame = Bitmap.createBitmap(dest, width, height,
				Bitmap.Config.RGB_565);
	}

	/**
	 * Advances cyclically: past the last frame it wraps to index 0.
	 */
	public Bitmap nextFrame() {
		frameIndex++;
		if (frameIndex > frames.size() - 1) {
			frameIndex = 0;
		}
		GifFrame gifFrame = (GifFrame) frames.elementAt(frameIndex);
		return gifFrame.image;
	}

	/**
	 * Delay of the frame at the cursor in milliseconds; an out-of-range cursor is reset to 0, and
	 * 0 is returned when there are no frames.
	 */
	public int getDelay() {
		int ms = 0;
		if (frameIndex < 0 || frameIndex >= frames.size()) {
			frameIndex = 0;
		}
		if (frames != null && frames.size() != 0) {
			GifFrame gifFrame = (GifFrame) frames.elementAt(frameIndex);
			ms = gifFrame.delay;
		}
		return ms;
	}

	/**
	 * LZW decoder for one image. Variable-width codes are packed least-significant bit first and
	 * span sub-block boundaries. It fills exactly frameWidth*frameHeight indices, padding with 0
	 * if the data ends early.
	 */
	protected void decodeImageData() {
		long ms = System.currentTimeMillis();

		int NullCode = -1;
		int npix = frameWidth * frameHeight;
		int available, clear, code_mask, code_size, end_of_information, in_code, old_code, bits, code, count, i, datum, data_size, first, top, bi, pi;

		// Buffers are reused across frames; pixels is reallocated only when a larger image needs
		// more room.
		if ((pixels == null) || (pixels.length < npix)) {
			pixels = new byte[npix]; // allocate new pixel array
		}
		if (prefix == null) {
			prefix = new short[4096];
		}
		if (suffix == null) {
			suffix = new byte[4096];
		}
		if (pixelStack == null) {
			pixelStack = new byte[4096 + 1];
		}

		// Initialize GIF data stream decoder.
		data_size = readByte();
		// data_size is the minimum code size; values above 11 are rejected because code_size
		// starts at data_size + 1 and must stay within 12 bits.
		if (data_size < 0 || data_size > 11) {
			status = 1;
			return;
		}
		// With data_size 8, clear is 256, end-of-information is 257, the first free code is 258,
		// and codes start at 9 bits with mask 0x1FF.
		clear = 1 << data_size;
		end_of_information = clear + 1;
		available = clear + 2;
		old_code = NullCode;
		code_size = data_size + 1;
		code_mask = (1 << code_size) - 1;
		// Root codes decode to their own value.
		for (code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		// Decode GIF pixel stream.
		datum = bits = count = first = top = pi = bi = 0;
		for (i = 0; i < npix;) {
			// A new code is read only once the stack of pending pixels is empty.
			if (top == 0) {
				if (bits < code_size) {
					// Load bytes until there are enough bits for a code.
					if (count == 0) {
						// Read a new data block.
						count = readBlock();
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					// New bytes go above the bits already held, which keeps the
					// least-significant-first order.
					datum += (((int) blockBuffer[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}

				// Get the next code.
				code = datum & code_mask;
				datum >>= code_size;
				bits -= code_size;

				// Interpret the code
				if ((code > available) || (code == end_of_information)) {
					break;
				}
				if (code == clear) {
					// Reset decoder.
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = NullCode;
					continue;
				}
				// The first code after a clear is always a root and is output directly.
				if (old_code == NullCode) {
					pixelStack[top++] = suffix[code];
					old_code = code;
					first = code;
					continue;
				}
				in_code = code;
				// A code equal to the next free slot is not in the table yet; its string is the
				// previous string plus that string's first byte.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				// Walks the prefix chain, pushing suffixes in reverse order, so that popping the
				// stack yields the pixels in forward order.
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = ((int) suffix[code]) & 0xff;

				// Add a new string to the string table,

				if (available >= 4096) {
					break;
				}
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) old_code;
				suffix[available] = (byte) first;
				available++;
				// Widens codes when the next free code reaches a power of two: available 512 with
				// mask 0x1FF gives 0, so code_size becomes 10 and mask becomes 0x3FF. Widening
				// stops at 12 bits.
				if (((available & code_mask) == 0) && (available < 4096)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}

			// Pop a pixel off the pixel stack.
			top--;
			pixels[pi++] = pixelStack[top];
			i++;
		}

		// Pads whatever the stream did not supply with index 0.
		for (i = pi; i < npix; i++) {
			pixels[i] = 0; // clear missing pixels
		}

		Log.i("Gif frame: ", "decodeImageData consumes "
				+ (System.currentTimeMillis() - ms) + " milliseconds.");
	}

	protected boolean hasError() {
		return status != 0;
	}

	public void init() {
		status = 0;
		frameCount = 0;
		frames = new Vector();
		globalColorTable = null;
		localColorTable = null;
	}

	/**
	 * At end of stream InputStream.read returns -1, which is passed on to the caller; status is
	 * set only when read throws.
	 */
	protected int readByte() {
		int curByte = 0;
		try {
			curByte = input.read();
		} catch (Exception e) {
			status = 1;
		}
		return curByte;
	}

	/**
	 * Reads a size byte and then that many bytes, looping because read may return fewer bytes than
	 * asked for. It returns the count actually read: 0 for a terminator or end of stream, and
	 * status 1 when the block comes up short.
	 */
	protected int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			int count = 0;
			try {
				while (n < blockSize) {
					count = input.read(blockBuffer, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (n < blockSize) {
				status = 1;
			}
		}
		return n;
	}

	/**
	 * Dispatches on block introducers: 0x2C an image, 0x21 an extension, 0x3B the trailer. It
	 * stops at the trailer or on any error; end of stream (-1) reaches the default case and sets
	 * status 1.
	 */
	protected void readContents() {
		boolean done = false;
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {
			case 0x2C:
				readImage();
				break;
			case 0x21:
				code = readByte();
				switch (code) {
				case 0xf9:
					readGraphicControl();
					break;
				case 0xff:
					readBlock();
					// The application extension's first sub-block holds an 11-byte identifier,
					// which is compared here.
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) blockBuffer[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExt();
					} else {
						skip();
					}
					break;
				default: // uninteresting extension
					skip();
				}
				break;
			case 0x3b: // terminator
				done = true;
				break;
			case 0x00: // bad byte, but keep going and see what happens
				break;
			default:
				status = 1;
			}
		}
	}

	/**
	 * Skips the block size byte. Bits 2-4 of the packed byte give disposal, with 0 treated as 1,
	 * and bit 0 is the transparency flag. Delay is read in hundredths, so 5 becomes 50 ms. The
	 * final read consumes the block terminator.
	 */
	protected void readGraphicControl() {
		readByte();
		int packed = readByte();
		disposal = (packed & 0x1c) >> 2;
		if (disposal == 0) {
			disposal = 1;
		}
		transparencyFlag = ((packed & 1) != 0);
		delay = readShort() * 10;
		transparentIndex = readByte();
		readByte();
	}

	protected void readHeader() {
		String id = "";
		// The six-byte signature; only its leading "GIF" is checked.
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			status = 1;
		} else {
			readLogicalScreen();
			if (hasGlobalColorTable && !hasError()) {
				globalColorTable = readColorTable(globalColorTableSize);
				// The background color is taken only when its index lies inside the table.
				if (globalColorTable != null && backgroundIndex >= 0
						&& backgroundIndex < globalColorTable.length) {
					backgroundColor = globalColorTable[backgroundIndex];
				}
			}
		}
	}

	/**
	 * Reads the image descriptor: position and size are little-endian shorts. In the packed byte,
	 * bit 7 marks a local table, bit 6 interlacing, and the low 3 bits n give 2 << n entries (7
	 * gives 256).
	 */
	protected void readImage() {
		frameX = readShort();
		frameY = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
				|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
			status = 1;
			return;
		}
		int packed = readByte();
		hasLocalColorTable = (packed & 0x80) != 0;
		interlaced = (packed & 0x40) != 0;
		localColorTableSize = 2 << (packed & 7);

		if (hasLocalColorTable) {
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable;
			// When the background index is also the transparent index, the background becomes 0;
			// it is later used as the fill for disposal 2.
			if (backgroundIndex == transparentIndex) {
				backgroundColor = 0;
			}
		}

		if (activeColorTable == null) {
			status = 1;
		}

		boolean hasTransparentEntry = transparencyFlag
				&& activeColorTable != null && transparentIndex >= 0
				&& transparentIndex < activeColorTable.length;
		int save = 0;
		// Transparency works by zeroing that entry in the shared table, which renderFrame treats
		// as a pixel to skip. The saved color is written back after the frame is stored, so later
		// images using the same global table see the real color.
		if (hasTransparentEntry) {
			save = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0;
		}
		if (!hasError()) {
			decodeImageData();
			// Consumes any remaining sub-blocks through the zero terminator.
			skip();

			if (!hasError()) {
				// frameCount is incremented before renderFrame, which relies on it for disposal 3.
				frameCount++;
				currentFrame = Bitmap.createBitmap(width, height,
						Bitmap.Config.RGB_565);
				renderFrame();

				GifFrame gifFrame = new GifFrame(this, currentFrame, delay);
				frames.addElement(gifFrame);

				if (hasTransparentEntry) {
					activeColorTable[transparentIndex] = save;
				}
				// Must follow storing the frame, so that the next image's disposal uses this
				// image's rectangle and bitmap.
				resetFrame();
			}
		}
	}

	/**
	 * Reads the logical screen descriptor. The product check keeps width*height, the size of
	 * renderFrame's buffer, within int range. Packed bit 7 flags a global table, and its low 3
	 * bits give the table size as in readImage.
	 */
	protected void readLogicalScreen() {
		width = readShort();
		height = readShort();
		if (width <= 0 || height <= 0
				|| (long) width * height > Integer.MAX_VALUE) {
			status = 1;
		}
		int packed = readByte();
		hasGlobalColorTable = (packed & 0x80) != 0;
		globalColorTableSize = 2 << (packed & 7);
		backgroundIndex = readByte();
		pixelAspectRatio = readByte();
	}

	protected void readNetscapeExt() {
		do {
			readBlock();
			// Sub-block id 1 carries a little-endian 16-bit loop count; reading continues until a
			// zero-length block.
			if (blockBuffer[0] == 1) {
				int b1 = ((int) blockBuffer[1]) & 0xff;
				int b2 = ((int) blockBuffer[2]) & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !hasError());
	}

	protected int readShort() {
		// Java evaluates left to right, so the low byte is read first: bytes 0x2C 0x01 give 300.
		return readByte() | (readByte() << 8);
	}

	/**
	 * Moves the current image's state into the last-frame fields and clears the per-image
	 * controls, so a graphic control extension affects only the image that follows it.
	 */
	protected void resetFrame() {
		pendingDisposal = disposal;
		lastFrameX = frameX;
		lastFrameY = frameY;
		lastFrameWidth = frameWidth;
		lastFrameHeight = frameHeight;
		previousFrame = currentFrame;
		previousBackgroundColor = backgroundColor;
		disposal = 0;
		transparencyFlag = false;
		delay = 0;
		localColorTable = null;
	}

	/**
	 * Reads sub-blocks until a zero-size block or an error.
	 */
	protected void skip() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}
}
