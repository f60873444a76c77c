// Server stand-in.
package org.bukkit.util;

public class EulerAngle {
	private final double x, y, z;

	public EulerAngle(double x, double y, double z){
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX(){
		return x;
	}

	public double getZ(){
		return z;
	}

	public EulerAngle setX(double x){
		return new EulerAngle(x, y, z);
	}

	/**
	 * Keeps the old z; Bukkit's uses the argument.
	 */
	public EulerAngle setZ(double z){
		return new EulerAngle(x, y, z);
	}
}
