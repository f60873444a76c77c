package tfw.Capes.General;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file in the plug-in's data folder, read on first use.
 */
public class ConfigAccessor {
	
	private final File file;
	private FileConfiguration config;
	
	public ConfigAccessor(JavaPlugin plugin, String fileName){
		file = new File(plugin.getDataFolder(), fileName);
	}
	
	/**
	 * Reads the file again; a missing file is an empty configuration.
	 */
	public void reloadConfig(){
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}
	
	/**
	 * Writes the file, creating the data folder.
	 */
	public void saveConfig(){
		try{
			getConfig().save(file);
		}
		catch(IOException e){
			throw new IllegalStateException("Could not save " + file, e);
		}
	}
}
