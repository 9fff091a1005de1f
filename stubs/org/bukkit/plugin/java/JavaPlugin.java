// Stand-in for the game server's plug-in base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class JavaPlugin {

	// Holds plugins/; tests point it at a temporary folder.
	public static File serverFolder = new File(".");

	private final YamlConfiguration description = resource("plugin.yml");
	private final File dataFolder = new File(serverFolder, "plugins/"+description.getString("name"));
	private final File configFile = new File(dataFolder, "config.yml");
	private YamlConfiguration config;

	public static YamlConfiguration resource(String name){
		return YamlConfiguration.loadConfiguration(new InputStreamReader(JavaPlugin.class.getResourceAsStream("/"+name), StandardCharsets.UTF_8));
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public Description getDescription(){
		return new Description();
	}

	public YamlConfiguration getConfig(){
		if(config == null) reloadConfig();
		return config;
	}

	public void reloadConfig(){
		config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : new YamlConfiguration();
		config.setDefaults(resource("config.yml"));
	}

	public void saveDefaultConfig(){
		// Writes the parsed YAML back out, so comments are lost, unlike Bukkit, which copies the
		// bundled file as it is.
		if(!configFile.exists()) save(resource("config.yml"));
	}

	public void saveConfig(){
		save(getConfig());
	}

	private void save(YamlConfiguration yml){
		dataFolder.mkdirs();
		try{
			yml.save(configFile);
		}catch(IOException e){
			// Throws, unlike Bukkit's saveConfig, which logs the failure and carries on.
			throw new UncheckedIOException(e);
		}
	}

	public class Description {

		public String getName(){
			return description.getString("name");
		}

		public String getVersion(){
			return description.getString("version");
		}
	}
}
