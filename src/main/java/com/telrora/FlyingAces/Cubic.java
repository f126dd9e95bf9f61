package com.telrora.FlyingAces;

/**
 * One segment of a cubic spline: a + b*t + c*t^2 + d*t^3 for t from 0 to 1.
 */
public class Cubic {

	float a, b, c, d;

	public Cubic(float a, float b, float c, float d) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}

	public float eval(float t) {
		return ((d * t + c) * t + b) * t + a;
	}
}
