/*
 * Holds a flight path as fixed integer point arrays capped at MAX_VERTICES. addVertex appends,
 * trimFirst drops the head while atVertex counts dropped points, and padFront inserts a new head.
 * Parallel new and old arrays with their own counts sit beside it, along with a native-order byte
 * buffer of 8 bytes per slot.
 */
package com.telrora.FlyingAces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Path {

	public static final int MAX_VERTICES = 2000;
	
	public int count, newcount, oldcount, vertexCount, atVertex;
	public int[] x, y, newx, newy, oldx, oldy;
	
	public boolean hasBuffer;
	public boolean willLand;
	
	public ByteBuffer vertexBuffer;
	private int j;
	
	public Path() {
		x = new int[MAX_VERTICES];
		y = new int[MAX_VERTICES];
		newx = new int[MAX_VERTICES];
		newy = new int[MAX_VERTICES];
		oldx = new int[MAX_VERTICES];
		oldy = new int[MAX_VERTICES];
		vertexBuffer = ByteBuffer.allocate(MAX_VERTICES * 8);
		vertexBuffer.order(ByteOrder.nativeOrder());
		resetPath();
	}
	
	public void resetPath() {
		newcount = 0;
		count = 0;
		oldcount = 0;
		hasBuffer = false;
		vertexCount = 0;
		atVertex = 0;
		willLand = false;
	}
	
	public void addVertexDummy(int _x, int _y) {
		// Keeps at most MAX_VERTICES - 1 points; any later point is dropped without notice.
		if (newcount < MAX_VERTICES - 1) {
			newx[newcount] = _x;
			newy[newcount] = _y;
			newcount++;
		}
	}
	
	public void addVertex(int _x, int _y) {
		try {
			if (count < MAX_VERTICES - 1) {
				x[count] = _x;
				y[count] = _y;
				count++;
			}
		} catch (Exception e) {
			
		}
	}
	
	public void trimFirst() {
		for (j = 1; j < count; j++) {
			x[j-1] = x[j];
			y[j-1] = y[j];
		}
		count--;
		atVertex++;
	}
	
	public void padFront(int _x, int _y) {
		for (j = count - 1; j >= 0; j--) {
			x[j+1] = x[j];
			y[j+1] = y[j];
		}
		x[0] = _x;
		y[0] = _y;
		count++;
	}
	
}
