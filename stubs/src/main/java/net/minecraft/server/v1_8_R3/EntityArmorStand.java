// Stand-in of the server API.
package net.minecraft.server.v1_8_R3;

public class EntityArmorStand {
	private boolean marker;

	/** Writes the stand's flags into the tag. */
	public void c(NBTTagCompound tag){
		tag.setBoolean("Marker", marker);
	}

	/** Reads the stand's flags from the tag. */
	public void f(NBTTagCompound tag){
		marker = tag.getBoolean("Marker");
	}
}
