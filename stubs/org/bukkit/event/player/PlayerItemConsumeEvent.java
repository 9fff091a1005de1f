// Stand-in for the game server's API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerItemConsumeEvent {

	private final Player player;
	private final ItemStack item;

	public PlayerItemConsumeEvent(Player player, ItemStack item){
		this.player=player;
		this.item=item;
	}

	public Player getPlayer(){
		return player;
	}

	public ItemStack getItem(){
		return item;
	}

	// Nothing here eats the item, so there is nothing to stop.
	public void setCancelled(boolean cancelled){
	}
}
