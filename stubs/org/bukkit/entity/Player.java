// Stand-in for the game server's player: what the player would see or hear is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public class Player {

	private final String name;
	private final UUID uuid = UUID.randomUUID();
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	/**
	 * Starts at 10 of 20, unlike a new player on a server, who starts full.
	 */
	private int food = 10;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final Inventory inventory = new Inventory();

	public Player(String name){
		this.name=name;
		inventory.apples.put((short)0, 64);
		inventory.apples.put((short)1, 64);
	}

	public UUID getUniqueId(){
		return uuid;
	}

	public boolean hasPermission(String node){
		return permissions.contains(node);
	}

	public void addPermission(String node){
		permissions.add(node);
	}

	public boolean isOp(){
		return op;
	}

	public void setOp(boolean op){
		this.op=op;
	}

	public int getFoodLevel(){
		return food;
	}

	public void setFoodLevel(int food){
		this.food=food;
	}

	public boolean hasPotionEffect(PotionEffectType type){
		return effects.containsKey(type);
	}

	public boolean addPotionEffect(PotionEffect effect){
		return effects.putIfAbsent(effect.getType(), effect) == null;
	}

	public void removePotionEffect(PotionEffectType type){
		effects.remove(type);
	}

	public Inventory getInventory(){
		return inventory;
	}

	public Location getLocation(){
		return new Location();
	}

	/**
	 * Prints the sound and ignores location, volume and pitch, unlike Bukkit, which plays it to
	 * the client.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch){
		System.out.println(name+" hears "+sound);
	}

	/**
	 * Does nothing, unlike Bukkit, which resends the inventory to the client.
	 */
	public void updateInventory(){
	}

	public Spigot spigot(){
		return new Spigot();
	}

	public String toString(){
		return name+": food "+food+", effects "+effects.values()+", apples by durability "+inventory.apples;
	}

	public static class Location {
	}

	public static class Inventory {

		private final Map<Short, Integer> apples = new TreeMap<>();

		public void removeItem(ItemStack stack){
			// Only counts golden apples by durability, floored at zero, and returns nothing,
			// unlike Bukkit, which returns what it could not remove.
			if(stack.getType() == Material.GOLDEN_APPLE) apples.computeIfPresent(stack.getDurability(), (durability, amount) -> Math.max(0, amount-stack.getAmount()));
		}
	}

	public class Spigot {

		public void sendMessage(ChatMessageType type, BaseComponent... components){
			System.out.println(name+" sees on the "+type+": "+BaseComponent.toPlainText(components));
		}
	}
}
