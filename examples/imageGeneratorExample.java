/*
 * Calls registerReaderSpis before ImageIO.read so that extra formats such as TGA can be opened. It
 * sets imageGeneratorB.c, which fixes the byte and pixel layout, before encode runs. The lambda
 * turns each pixel into a grey level: luminance gives 0..255, and quantize scales that to the
 * levels of the chosen depth.
 */
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HexFormat;

import javax.imageio.ImageIO;

import com.microej.graphicalengine.generator.imageGeneratorB;

import imageGenerator.imageGeneratorPixelPacker;
import imageGenerator.imageGeneratorUtils;

// Does the host's part: packs the picture named by args[0] into grey levels of args[1] bits per
// pixel (1, 2 or 4) and prints the packed bytes in hex, one line per stride.
public class imageGeneratorExample {

	public static void main(String[] args) throws Exception {
		imageGeneratorUtils.registerReaderSpis();
		BufferedImage image = ImageIO.read(new File(args[0]));
		int depth = Integer.parseInt(args[1]);
		// the display: low byte first, pixels of a byte along the line, bytes line by line
		imageGeneratorB.c = new imageGeneratorB(false, true, true, false);

		imageGeneratorPixelPacker packer = new imageGeneratorPixelPacker(image.getWidth(), image.getHeight(), depth);
		// Above 127 the byte cast makes the value negative, but quantize still reads it as 0..255:
		// the utils test gets 2 for 200 and 3 for 255 at 2 bits.
		byte[] packed = packer.encode((x, y) -> imageGeneratorUtils
				.quantize((byte) imageGeneratorUtils.luminance(image.getRGB(x, y)), depth), 0);

		// Each printed row holds one stride of bytes, so a 10-pixel line at 1 bit prints 2 bytes.
		for (int i = 0; i < packed.length; i += packer.stride) {
			System.out.println(HexFormat.ofDelimiter(" ").formatHex(packed, i, i + packer.stride));
		}
	}
}
