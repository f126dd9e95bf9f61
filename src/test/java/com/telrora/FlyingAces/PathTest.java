package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The path that a drag builds, and the spline that smooths it. */
public class PathTest {

	@Test
	public void aPathPadsTrimsAndHoldsAtMost2000Points() {
		Path path = new Path();
		path.addVertex(10, 20);
		path.addVertex(30, 40);
		path.padFront(1, 2);
		assertEquals(3, path.count);
		assertEquals(1, path.x[0]);
		assertEquals(40, path.y[2]);
		path.trimFirst();
		assertEquals(2, path.count);
		assertEquals(10, path.x[0]);
		assertEquals(1, path.atVertex);

		for (int i = 0; i < 2500; i++)
			path.addVertex(i, i);
		// One place stays free for the plane's own position.
		assertEquals(Path.MAX_VERTICES - 1, path.count);
		path.padFront(0, 0);
		assertEquals(Path.MAX_VERTICES, path.count);
		path.resetPath();
		assertEquals(0, path.count);
	}

	@Test
	public void theSplineRunsThroughEveryWaypointSmoothly() {
		int[] x = { 0, 40, 100, 90, 200 };
		Cubic[] curve = Curve.calcNaturalCubic(x.length - 1, x);
		assertEquals(x.length - 1, curve.length);
		for (int i = 0; i < curve.length; i++) {
			assertEquals(x[i], curve[i].eval(0), 1e-3);
			assertEquals(x[i + 1], curve[i].eval(1), 1e-3);
			if (i > 0) {
				// The slope and the bend at t = 1 of one segment carry on at t = 0 of the next.
				Cubic last = curve[i - 1];
				assertEquals(last.b + 2 * last.c + 3 * last.d, curve[i].b, 1e-3);
				assertEquals(2 * last.c + 6 * last.d, 2 * curve[i].c, 1e-3);
			}
		}
		// Natural ends: no bend at the first and last waypoints.
		assertEquals(0, curve[0].c, 1e-3);
		assertEquals(0, 2 * curve[3].c + 6 * curve[3].d, 1e-3);
	}
}
