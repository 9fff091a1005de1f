/*
 * Shows text to one player on the action bar, turning legacy colour codes into chat components
 * first.
 */
package goldenapple;

import org.bukkit.entity.Player;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

public class ActionBar {

	public static void sendActionBar(Player p, String text){
		p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
	}
	
}
