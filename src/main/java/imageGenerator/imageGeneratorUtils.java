/*
 * Static helpers shared by the generator. They cover service discovery, ImageIO reader
 * registration, power-of-two alignment, colour channel arithmetic and the serialization of 16-,
 * 24- and 32-bit values. The byte order of that serialization follows c.m(). Index selection
 * follows c.n(), c.o() and c.p(), and these flags are read on every call rather than cached.
 */
package imageGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;

import com.microej.graphicalengine.generator.imageGeneratorB;

public class imageGeneratorUtils {

	/**
	 * Instantiates every provider eagerly through this class's loader; a ServiceConfigurationError
	 * from ServiceLoader is not caught here.
	 */
	public static List loadServices(Class serviceInterface) {

		Iterator i = ServiceLoader.load(serviceInterface, imageGeneratorUtils.class.getClassLoader()).iterator();
		List result = new ArrayList();

		while (i.hasNext()) {
			result.add(i.next());
		}

		return result;
	}

	/**
	 * Registers each reader provider with the default ImageIO registry. Errors are swallowed for
	 * each provider and for the whole lookup, so one broken provider does not stop the rest.
	 */
	public static void registerReaderSpis() {
		try {
			IIORegistry r = IIORegistry.getDefaultInstance();

			Iterator it = ServiceLoader.load(ImageReaderSpi.class, imageGeneratorUtils.class.getClassLoader())
					.iterator();

			while (it.hasNext()) {
				try {
					r.registerServiceProvider(it.next());
				} catch (Throwable ignored) {
				}
			}
		} catch (Throwable ignored) {
		}
	}

	public static int alignTo4(int value) {
		return alignTo(value, 4);
	}

	/**
	 * align must be a power of two; 0 or 1 returns value unchanged, and alignTo(10, 4) gives 12.
	 */
	public static int alignTo(int value, int align) {

		if (align <= 1)
			return value;
		return value + (align - 1) & ~(align - 1);

	}

	public static int stripAlpha(int argb) {
		return argb & 0xFFFFFF;
	}

	public static boolean hasFullAlpha(int argb) {
		// True only when the top alpha byte is 0xFF.
		return isAllOnes((byte) (argb >> 24));
	}

	public static boolean isAllOnes(byte value) {
		return value == -1;
	}

	/**
	 * Example at depth 2: the scale is 85, so byte 200 maps to level 2.
	 */
	public static int quantize(byte value, int depth) {
		return (value & 255) / levelScale(depth);
	}

	public static int levelScale(int depth) {
		// Depth 0 makes the divisor zero and throws ArithmeticException.
		return 255 / ((1 << depth) - 1);
	}

	// weighted sum of the RGB components in 14-bit fixed point
	public static int luminance(int color) {
		int r = (color >> 16) & 255;
		int g = (color >> 8) & 255;
		int b = color & 255;

		// The weights sum to 16384, which is 2^14, so white gives 255 and the result stays between
		// 0 and 255.
		int luma = r * 3483 + g * 11718 + b * 1183;
		luma >>= 14;
		return luma;
	}

	/**
	 * bit is a mask, not a bit position.
	 */
	public static byte withBit(byte value, int bit, boolean set) {

		if (set)
			return (byte) (value | bit);

		return (byte) (value & ~bit);
	}

	public static void writeChar(byte[] out, char v, int off) {
		// When c.m() holds the high byte goes first; otherwise the low byte goes first.
		if (imageGeneratorB.c.m()) {
			out[off] = (byte) (v >>> 8);
			out[off + 1] = (byte) v;

		} else {
			out[off + 1] = (byte) (v >>> 8);
			out[off] = (byte) v;
		}
	}

	public static void writeUInt24(byte[] out, int v, int off) {
		if (imageGeneratorB.c.m()) {
			out[off] = (byte) (v >>> 16);
			out[off + 1] = (byte) (v >>> 8);
			out[off + 2] = (byte) v;

		} else {
			out[off + 2] = (byte) (v >>> 16);
			out[off + 1] = (byte) (v >>> 8);
			out[off] = (byte) v;

		}
	}

	public static void writeInt32(byte[] out, int v, int off) {
		if (imageGeneratorB.c.m()) {
			out[off] = (byte) (v >> 24);
			out[off + 1] = (byte) (v >>> 16);
			out[off + 2] = (byte) (v >>> 8);
			out[off + 3] = (byte) v;

		} else {
			out[off + 3] = (byte) (v >> 24);
			out[off + 2] = (byte) (v >>> 16);
			out[off + 1] = (byte) (v >>> 8);
			out[off] = (byte) v;

		}

	}

	public static char readChar(byte[] in, int off) {
		if (imageGeneratorB.c.m()) {
			// Masking with 0xFF undoes the sign extension of negative bytes, so this exactly
			// reverses writeChar.
			return (char) ((in[off] << 8) & 0xFF00 | (in[off + 1] & 0xFF));
		} else {
			return (char) ((in[off + 1] << 8) & 0xFF00 | (in[off] & 0xFF));

		}

	}

	// chooses one of three candidate indexes depending on the output orientation
	public static int pickIndex(int lineByLine, int columnByColumn, int turned) {
		// Returns turned when c.p() holds, else lineByLine if c.o(), else columnByColumn.
		return select(!imageGeneratorB.c.p(), select(imageGeneratorB.c.o(), lineByLine, columnByColumn), turned);

	}

	/**
	 * Returns alongLine when c.n() holds, otherwise downColumn.
	 */
	public static int selectByOrder(int alongLine, int downColumn) {
		return select(imageGeneratorB.c.n(), alongLine, downColumn);
	}

	private static int select(boolean first, int a, int b) {
		if (first) {
			return a;
		}
		return b;
	}
}
