// Stand-in for the game server's API: only the types the shipped config.yml names.
package org.bukkit.potion;

public enum PotionEffectType {
	REGENERATION, ABSORPTION, DAMAGE_RESISTANCE, FIRE_RESISTANCE;

	public static PotionEffectType getByName(String name){
		for(PotionEffectType type : values()){
			if(type.name().equals(name)) return type;
		}
		return null;
	}
}
