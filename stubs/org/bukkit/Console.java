// Stand-in for the game server's console: enables the plug-in, then takes the lines in README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs op, perm and eat commands from standard input until stop or end of input, then disables the
 * plug-in.
 */
public class Console {

	public static void main(String[] args) throws Exception {
		String main = JavaPlugin.resource("plugin.yml").getString("main");
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		Bukkit.getPluginManager().enablePlugin(plugin);
		Map<String, Player> players = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");){
			String[] words = line.trim().split("\\s+");
			if(words.length < 2) continue;
			Player p = players.computeIfAbsent(words[1], Player::new);
			if(words[0].equals("op")){
				p.setOp(true);
			}else if(words[0].equals("perm") && words.length == 3){
				p.addPermission(words[2]);
			}else if(words[0].equals("eat") && words.length == 3){
				Bukkit.getPluginManager().callEvent(new PlayerItemConsumeEvent(p, new ItemStack(Material.GOLDEN_APPLE, 1, Short.parseShort(words[2]))));
				System.out.println(p);
			}
		}
		Bukkit.getPluginManager().disablePlugin(plugin);
	}
}
