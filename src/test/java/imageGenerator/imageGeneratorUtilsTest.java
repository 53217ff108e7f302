/*
 * Checks the helpers one group at a time: service loading, image reader registration, rounding up,
 * colour maths, and writing numbers. writeNumbers sets the byte order through imageGeneratorB.c.
 */
package imageGenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.spi.FileSystemProvider;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;

import org.junit.Test;

import com.microej.graphicalengine.generator.imageGeneratorB;

public class imageGeneratorUtilsTest {

	@Test
	public void loadsServicesOfItsClassLoader() {
		boolean jar = false;
		// The JDK's jar file system provider must turn up among the loaded services.
		for (Object provider : imageGeneratorUtils.loadServices(FileSystemProvider.class)) {
			jar |= "jar".equals(((FileSystemProvider) provider).getScheme());
		}
		assertTrue(jar);
		// An interface with no registered provider gives an empty collection, not null.
		assertTrue(imageGeneratorUtils.loadServices(imageGeneratorPixelSource.class).isEmpty());
	}

	@Test
	public void registersImageReaders() {
		// Removing every TGA reader first means the final assertion proves that registerReaderSpis
		// adds one. Otherwise it might only show that a reader was already registered.
		IIORegistry registry = IIORegistry.getDefaultInstance();
		Iterator it = registry.getServiceProviders(ImageReaderSpi.class, true);
		while (it.hasNext()) {
			Object spi = it.next();
			if (spi.getClass().getName().contains("TGA")) {
				registry.deregisterServiceProvider(spi);
			}
		}
		assertFalse(ImageIO.getImageReadersByFormatName("tga").hasNext());
		imageGeneratorUtils.registerReaderSpis();
		assertTrue(ImageIO.getImageReadersByFormatName("tga").hasNext());
	}

	@Test
	public void alignsUp() {
		// Values round up to the next multiple, so 13 becomes 16 for 8. A value that is already a
		// multiple stays as it is, and an alignment of 1 or 0 leaves it unchanged.
		assertEquals(16, imageGeneratorUtils.alignTo(13, 8));
		assertEquals(16, imageGeneratorUtils.alignTo4(16));
		assertEquals(20, imageGeneratorUtils.alignTo4(17));
		assertEquals(7, imageGeneratorUtils.alignTo(7, 1));
		assertEquals(7, imageGeneratorUtils.alignTo(7, 0));
	}

	@Test
	public void handlesColours() {
		assertEquals(0x123456, imageGeneratorUtils.stripAlpha(0x80123456));
		assertTrue(imageGeneratorUtils.hasFullAlpha(0xFF000000));
		assertFalse(imageGeneratorUtils.hasFullAlpha(0xFE000000));
		assertEquals(255, imageGeneratorUtils.luminance(0xFFFFFF));
		// Pure red counts 54 of 255. levelScale(2) splits 255 into three steps of 85, so quantize
		// of 200 gives 2, even though (byte) 200 is negative as a signed byte.
		assertEquals(54, imageGeneratorUtils.luminance(0xFF0000));
		assertEquals(85, imageGeneratorUtils.levelScale(2));
		assertEquals(2, imageGeneratorUtils.quantize((byte) 200, 2));
		assertEquals(3, imageGeneratorUtils.quantize((byte) 255, 2));
		assertEquals(0x05, imageGeneratorUtils.withBit((byte) 0x01, 0x04, true));
		assertEquals(0x7F, imageGeneratorUtils.withBit((byte) -1, 0x80, false));
	}

	private static byte[] writeNumbers(boolean highByteFirst) {
		imageGeneratorB.c = new imageGeneratorB(highByteFirst, true, true, false);
		// The nine bytes hold a char at 0, a 24-bit value at 2 and a 32-bit value at 5, with no
		// gaps between them.
		byte[] out = new byte[9];
		imageGeneratorUtils.writeChar(out, (char) 0xABCD, 0);
		imageGeneratorUtils.writeUInt24(out, 0x123456, 2);
		imageGeneratorUtils.writeInt32(out, 0x89ABCDEF, 5);
		assertEquals(0xABCD, imageGeneratorUtils.readChar(out, 0));
		return out;
	}

	@Test
	public void writesAndReadsInByteOrder() {
		// With the high byte first, each number's bytes appear as written. With the low byte
		// first, each number is reversed within its own span.
		assertArrayEquals(new byte[] { (byte) 0xAB, (byte) 0xCD, 0x12, 0x34, 0x56, (byte) 0x89, (byte) 0xAB, (byte) 0xCD,
				(byte) 0xEF }, writeNumbers(true));
		assertArrayEquals(new byte[] { (byte) 0xCD, (byte) 0xAB, 0x56, 0x34, 0x12, (byte) 0xEF, (byte) 0xCD, (byte) 0xAB,
				(byte) 0x89 }, writeNumbers(false));
	}
}
