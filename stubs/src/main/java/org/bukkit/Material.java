// Stand-in of the server API.
package org.bukkit;

public enum Material {
	AIR, STONE, STICK, BANNER
}
