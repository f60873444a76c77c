// Server stand-in.
package net.minecraft.server.v1_8_R3;

public class EntityArmorStand {
	private boolean marker;

	/**
	 * Only the Marker flag is kept here.
	 */
	public void c(NBTTagCompound tag){
		tag.setBoolean("Marker", marker);
	}

	public void f(NBTTagCompound tag){
		marker = tag.getBoolean("Marker");
	}
}
