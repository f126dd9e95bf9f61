package com.telrora.FlyingAces;

/**
 * Natural cubic spline through evenly spaced waypoints.
 */
public class Curve {

	/**
	 * Returns the n segments through the values x[0] to x[n]. Each segment starts on its waypoint
	 * and ends on the next; first and second derivatives are continuous, and the second derivative
	 * is zero at both ends.
	 */
	public static Cubic[] calcNaturalCubic(int n, int[] x) {
		// The slopes D solve the tridiagonal system 2D0 + D1 = 3(x1 - x0),
		// Di-1 + 4Di + Di+1 = 3(xi+1 - xi-1) and Dn-1 + 2Dn = 3(xn - xn-1), by forward elimination
		// and back substitution.
		float[] gamma = new float[n + 1];
		float[] delta = new float[n + 1];
		float[] slope = new float[n + 1];
		gamma[0] = 1.0f / 2.0f;
		for (int i = 1; i < n; i++) {
			gamma[i] = 1 / (4 - gamma[i - 1]);
		}
		gamma[n] = 1 / (2 - gamma[n - 1]);
		delta[0] = 3 * (x[1] - x[0]) * gamma[0];
		for (int i = 1; i < n; i++) {
			delta[i] = (3 * (x[i + 1] - x[i - 1]) - delta[i - 1]) * gamma[i];
		}
		delta[n] = (3 * (x[n] - x[n - 1]) - delta[n - 1]) * gamma[n];
		slope[n] = delta[n];
		for (int i = n - 1; i >= 0; i--) {
			slope[i] = delta[i] - gamma[i] * slope[i + 1];
		}
		Cubic[] cubic = new Cubic[n];
		for (int i = 0; i < n; i++) {
			cubic[i] = new Cubic(x[i], slope[i], 3 * (x[i + 1] - x[i]) - 2 * slope[i] - slope[i + 1],
					2 * (x[i] - x[i + 1]) + slope[i] + slope[i + 1]);
		}
		return cubic;
	}
}
