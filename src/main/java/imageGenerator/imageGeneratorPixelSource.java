/*
 * Supplies the level that encode packs at each (x, y) of the picture.
 */
package imageGenerator;

// The picture that imageGeneratorPixelPacker.encode reads; the library's caller hands it in.
public interface imageGeneratorPixelSource {

	int getPixel(int x, int y);
}
