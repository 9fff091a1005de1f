package goldenapple;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * These lists are read when the plugin object is built, and again once onEnable has reloaded the
	 * config.
	 */
	public List<String> potions = getConfig().getStringList("GoldenApple.PotionEffects");
	public List<String> oppotions = getConfig().getStringList("OpGoldenApple.PotionEffects");
	
	File config_file = new File(this.getDataFolder(), "config.yml");
	
	public void onEnable(){
		
		Bukkit.getPluginManager().registerEvents(new ConsumeEvent(this), this);
		
		//TO OLD CONFIG FILE
		if(this.getConfig().getDouble("ConfigVersion") <= 1.1){
			if(config_file.exists()){
				config_file.delete();
				// Forgets the old file's values.
				this.reloadConfig();
				Bukkit.getConsoleSender().sendMessage("§4["+"§c"+this.getDescription().getName()+"§4]" + " §6To old "+"config.yml"+" Version! Newer one generated.");
			}
		}
		
		//CHECK FOR CONFIG.FILE / CREATE IF NESSESARY
		this.saveDefaultConfig();
		// Copying defaults and then saving adds any keys missing from an existing file.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		this.reloadConfig();
		potions = getConfig().getStringList("GoldenApple.PotionEffects");
		oppotions = getConfig().getStringList("OpGoldenApple.PotionEffects");
		
		Bukkit.getConsoleSender().sendMessage("§2["+"§a"+this.getDescription().getName()+"§2]" + " §6v"+this.getDescription().getVersion()+" is now enabled.");
		
	}
	
	public void onDisable(){
		
		Bukkit.getConsoleSender().sendMessage("§4["+"§c"+this.getDescription().getName()+"§4]" + " §6v"+this.getDescription().getVersion()+" is now disabled.");
		
	}
	
}
