// Server stand-in.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
	private final Map<String, Object> values = new HashMap<String, Object>();

	/**
	 * Stores a Boolean object, where the server's tag stores a byte.
	 */
	public void setBoolean(String key, boolean value){
		values.put(key, value);
	}

	public boolean getBoolean(String key){
		return Boolean.TRUE.equals(values.get(key));
	}
}
