// Server stand-in.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.entity.ArmorStand;

public class CraftArmorStand extends ArmorStand {
	private final EntityArmorStand handle = new EntityArmorStand();

	public EntityArmorStand getHandle(){
		return handle;
	}

	/**
	 * CraftBukkit's returns only "CraftArmorStand"; this also reports the Marker tag.
	 */
	@Override
	public String toString(){
		NBTTagCompound tag = new NBTTagCompound();
		handle.c(tag);
		return super.toString() + (tag.getBoolean("Marker") ? ", marker" : "");
	}
}
