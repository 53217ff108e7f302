// Stand-in for the host image generator's settings class, which can't be had here: it holds only
// the display's output settings that this library reads. The host (here the example or a test)
// sets c before converting.
package com.microej.graphicalengine.generator;

public class imageGeneratorB {

	public static imageGeneratorB c;

	private final boolean highByteFirst;
	private final boolean pixelsAlongLine;
	private final boolean lineByLine;
	private final boolean turned;

	public imageGeneratorB(boolean highByteFirst, boolean pixelsAlongLine, boolean lineByLine, boolean turned) {
		this.highByteFirst = highByteFirst;
		this.pixelsAlongLine = pixelsAlongLine;
		this.lineByLine = lineByLine;
		this.turned = turned;
	}

	// the high byte of a number comes first
	public boolean m() {
		return highByteFirst;
	}

	// the pixels of one byte lie along a line (x); else down a column (y)
	public boolean n() {
		return pixelsAlongLine;
	}

	// bytes run line by line; when neither this nor p() holds they run column by column
	public boolean o() {
		return lineByLine;
	}

	// the picture is turned a quarter: (x, y) goes to (y, width-1-x)
	public boolean p() {
		return turned;
	}
}
