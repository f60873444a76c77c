// Server stand-in.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
	private ItemStack helmet;
	private EulerAngle headPose = new EulerAngle(0, 0, 0);
	private boolean visible = true, gravity = true, arms, basePlate = true;

	public ItemStack getHelmet(){
		return helmet;
	}

	public void setHelmet(ItemStack helmet){
		this.helmet = helmet;
	}

	public EulerAngle getHeadPose(){
		return headPose;
	}

	public void setHeadPose(EulerAngle headPose){
		this.headPose = headPose;
	}

	/** Size and damage are not simulated here. */
	public void setSmall(boolean small){
	}

	public void setNoDamageTicks(int noDamageTicks){
	}

	public void setVisible(boolean visible){
		this.visible = visible;
	}

	public void setGravity(boolean gravity){
		this.gravity = gravity;
	}

	public void setArms(boolean arms){
		this.arms = arms;
	}

	public void setBasePlate(boolean basePlate){
		this.basePlate = basePlate;
	}

	/**
	 * Bukkit prints only the class name; this lists location, head pose X, helmet and the flags
	 * that differ from a fresh stand.
	 */
	@Override
	public String toString(){
		return "armor stand at " + getLocation() + String.format(", head pose X %.2f", headPose.getX()) + ", helmet " + helmet
				+ (visible ? "" : ", invisible") + (gravity ? "" : ", no gravity") + (arms ? ", arms" : "")
				+ (basePlate ? ", base plate" : "");
	}
}
