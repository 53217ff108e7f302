/*
 * Packs one 10 by 3 picture under each layout the settings allow and compares the exact bytes. Any
 * change to bit placement, pixel direction or stride fails here.
 */
package imageGenerator;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import com.microej.graphicalengine.generator.imageGeneratorB;

public class imageGeneratorPixelPackerTest {

	// 10 by 3: the diagonal has colour 3, the last column colour 1
	private static final imageGeneratorPixelSource PICTURE = (x, y) -> x == y ? 3 : x == 9 ? 1 : 0;

	private static byte[] pack(boolean alongLine, boolean lineByLine, boolean turned, int bitsPerPixel) {
		// Each call replaces the shared static settings, so every case packs with its own layout
		// only.
		imageGeneratorB.c = new imageGeneratorB(false, alongLine, lineByLine, turned);
		// the format id differs from every stride below
		return new imageGeneratorPixelPacker(10, 3, bitsPerPixel).encode(PICTURE, 7);
	}

	/**
	 * In the first case at 1 bit, colour 3 keeps only its low bit. The diagonal therefore gives 1,
	 * 2, 4 in the first bytes, and colour 1 at x 9 lands at bit 1 of the second byte.
	 */
	@Test
	public void packsEachLayout() {
		// line by line, pixels along the line: 2 bytes a line
		assertArrayEquals(new byte[] { 1, 2, 2, 2, 4, 2 }, pack(true, true, false, 1));
		// line by line, pixels down a column: one byte for each x
		assertArrayEquals(new byte[] { 1, 2, 4, 0, 0, 0, 0, 0, 0, 7 }, pack(false, true, false, 1));
		// column by column, pixels down a column: 1 byte a column
		assertArrayEquals(new byte[] { 1, 2, 4, 0, 0, 0, 0, 0, 0, 7 }, pack(false, false, false, 1));
		// turned: 3 by 10, (x, y) at (y, 9-x), 1 byte a line
		assertArrayEquals(new byte[] { 7, 0, 0, 0, 0, 0, 0, 4, 2, 1 }, pack(true, false, true, 1));
		// 2 bits per pixel, line by line along the line: 3 bytes a line, pixel i of a byte at bit 2i
		assertArrayEquals(new byte[] { 0x03, 0, 0x04, 0x0C, 0, 0x04, 0x30, 0, 0x04 }, pack(true, true, false, 2));
	}
}
