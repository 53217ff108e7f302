/*
 * Packs ARGB pixels from a pixel source into a byte array at several bits per pixel, putting
 * several pixels into each byte. The constructor fixes the scan dimensions and the stride from the
 * flags c.o(), c.p() and c.n(). It also derives the per-depth shift, mask and alignment. encode
 * sizes the buffer from those values and walks every source pixel. writePixel turns each
 * coordinate into a byte index and a bit offset, then merges the pixel into that byte.
 */
package imageGenerator;

import com.microej.graphicalengine.generator.imageGeneratorB;

public final class imageGeneratorPixelPacker {

	private int width;
	private int height;
	private int scanWidth;
	private int scanHeight;
	public final int stride;
	private int bitsPerPixel;

	private final int pixelShift;

	private final int alignment;
	private final int pixelsPerByte;
	private final int pixelMask;

	public imageGeneratorPixelPacker(int width, int height, int bitsPerPixel) {
		this.width = width;
		this.height = height;
		this.bitsPerPixel = bitsPerPixel;
		// Depth 1 gives 3 and depth 2 gives 2, the log2 of pixels per byte; any other depth gets
		// 1, meaning two pixels per byte.
		this.pixelShift = bitsPerPixel == 1 ? 3 : bitsPerPixel == 2 ? 2 : 1;
		this.alignment = bitsPerPixel == 1 ? 8 : bitsPerPixel == 2 ? 4 : 2;
		this.pixelsPerByte = 8 / bitsPerPixel;
		// For 2 bits per pixel the mask is 3, keeping values 0 to 3.
		this.pixelMask = (1 << bitsPerPixel) - 1;

		if (imageGeneratorB.c.o()) {
			scanWidth = width;
			scanHeight = height;
			// Example with width 10 and depth 2: alignUp gives 12, and shifting by 2 gives 3 bytes
			// per line when c.n() holds.
			stride = imageGeneratorUtils.selectByOrder(alignUp(scanWidth) >> pixelShift, scanWidth);

		} else if (imageGeneratorB.c.p()) {
			// rotated output: width and height are swapped
			scanWidth = height;
			scanHeight = width;
			stride = imageGeneratorUtils.selectByOrder(alignUp(scanWidth) >> pixelShift, scanWidth);
		} else {
			scanWidth = width;
			scanHeight = height;
			stride = imageGeneratorUtils.selectByOrder(scanHeight, alignUp(scanHeight) >> pixelShift);
		}

	}

	public final byte[] encode(imageGeneratorPixelSource src, int formatId) {
		// Rounding the line length to alignment gives every line whole bytes. For a 10×5 scan at
		// depth 2 with c.n() true, that is 12 × 5 × 2 / 8 = 15 bytes.
		byte[] dest = new byte[imageGeneratorUtils.alignTo(imageGeneratorUtils.selectByOrder(scanWidth, scanHeight), alignment)
				* imageGeneratorUtils.selectByOrder(scanHeight, scanWidth) * bitsPerPixel / 8];

		for (int y = height; --y >= 0;) {
			for (int x = width; --x >= 0;) {
				int argb = src.getPixel(x, y);
				if (imageGeneratorB.c.o()) {
					writePixel(dest, x, y, argb);
				} else if (imageGeneratorB.c.p()) {
					// Source column x becomes target row width-1-x and source row y becomes target
					// column.
					writePixel(dest, y, width - 1 - x, argb);
				} else {
					writePixel(dest, x, y, argb);
				}
			}
		}

		return dest;
	}


	private void writePixel(byte[] out, int x, int y, int argb) {
		// Only the low bits are kept, so the caller must already hold a native value. At depth 2,
		// 0xFF000006 stores 2.
		int nativeColor = argb & pixelMask;
		int index;
		if (imageGeneratorB.c.n()) {
			index = imageGeneratorUtils.pickIndex((x >>> pixelShift) + y * stride, (x >>> pixelShift) * scanHeight + y,
					(x >>> pixelShift) + y * stride);

		} else {
			index = imageGeneratorUtils.pickIndex((y >>> pixelShift) * scanWidth + x, (y >>> pixelShift) + x * stride,
					(y >>> pixelShift) * scanWidth + x);
		}

		// log2 of the bits per pixel
		int depthShift = 3 - pixelShift;
		// Example at depth 2 with x = 5: 5 & 3 = 1 and depthShift = 1, so the pixel sits at bit 2.
		int shift = (imageGeneratorUtils.selectByOrder(x, y) & (pixelsPerByte - 1)) << depthShift;
		// Clearing and then ORing keeps the other pixels that share this byte.
		out[index] = (byte) (out[index] & ~(pixelMask << shift) | (nativeColor << shift));

	}

	private int alignUp(int value) {
		// Rounds up to a multiple of pixelsPerByte, which must be a power of two: 10 with 4 gives
		// 13 & ~3 = 12.
		return value + (pixelsPerByte - 1) & ~(pixelsPerByte - 1);
	}
}
