// Server stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration c = new YamlConfiguration();
		try{
			if(file.exists() && file.length() > 0){
				c.root = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			}
		}
		catch(IOException e){
			// Bukkit logs read errors and returns an empty configuration instead of throwing.
			throw new IllegalStateException(e);
		}
		return c;
	}

	@Override
	public void save(File file) throws IOException{
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(options).dump(root).getBytes("UTF-8"));
	}
}
