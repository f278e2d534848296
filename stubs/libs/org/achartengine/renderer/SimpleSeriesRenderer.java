// Stand-in for achartengine's SimpleSeriesRenderer (the library is not served): one slice's colour.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	int color = 0xff0000ff;

	public void setColor(int color) {
		this.color = color;
	}
}
