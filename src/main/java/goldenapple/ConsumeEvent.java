/*
 * Replaces the eating of golden apples with custom handling, choosing the regular path when the
 * item's durability is 0 and the enchanted path for any other value. Each path cancels the game's
 * own consumption and refuses the player if a config-enabled permission check fails or a
 * per-player cooldown is still running. Otherwise it removes one apple itself, adds configured
 * food capped at 20, and applies each potion entry from the plugin's lists. Both paths use the
 * cooldown from "GoldenApple.Cooldown" but keep last-use times in separate maps, so the two apple
 * kinds cool down independently.
 */
package goldenapple;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ConsumeEvent implements Listener {

	private Main plugin;

	public ConsumeEvent(Main plugin){
		this.plugin=plugin;
	}
	
	/**
	 * Last-use time in epoch seconds for each player's UUID string. Entries are only added or
	 * overwritten here, and they live only as long as this listener instance.
	 */
	public HashMap<String, Long> goldenapple_time = new HashMap<String, Long>();
	public HashMap<String, Long> opgoldenapple_time = new HashMap<String, Long>();
	
	@EventHandler
	public void onConsume(PlayerItemConsumeEvent e){
		
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		// Whole seconds by integer division, so cooldowns have one-second resolution.
		Long time = System.currentTimeMillis()/1000;
		int cooldown = plugin.getConfig().getInt("GoldenApple.Cooldown");
		
		ItemStack item = e.getItem();
		
		if(item.getType() == Material.GOLDEN_APPLE){
			
			if(item.getDurability() == 0){
				
				// Cancelling stops the game's own effects and item use, so every path below must
				// remove the apple and apply effects itself.
				e.setCancelled(true);
				
				if(plugin.getConfig().getBoolean("GoldenApple.PermissionEnabled") == true && !p.hasPermission(plugin.getConfig().getString("GoldenApple.Permission")) && !p.isOp()){
					
					ActionBar.sendActionBar(p, "§cYou don't have enough Permissions!");
					p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
					// Resyncs the client, whose view of the held apple can differ from the
					// server's after the cancel.
					p.updateInventory();
					
					return;
					
				}
				
				// Example: stored 1000, cooldown 30, now 1010. 1030 > 1010, so the use is refused
				// and 20 seconds remain.
				if(goldenapple_time.containsKey(uuid) && goldenapple_time.get(uuid)+cooldown > time){
					
					// The cast to Double makes the message show "20.0" rather than "20".
					Double timeleft = (double) (goldenapple_time.get(uuid)+cooldown-time);
					ActionBar.sendActionBar(p, "§cYou must wait §6"+timeleft+" Seconds §cuntil using a GoldenApple again!");
					p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
					p.updateInventory();
					
					return;
					
				}
				
				// Matches type and data value 0, so only a regular apple is taken, not an
				// enchanted one.
				p.getInventory().removeItem(new ItemStack(Material.GOLDEN_APPLE, 1, (short)0));
				
				// Caps food at 20. With FoodLevel 4, food 16 becomes 20, and food 18 also becomes
				// 20 through the else branch.
				if(p.getFoodLevel() <= 20-plugin.getConfig().getInt("GoldenApple.FoodLevel")){
					p.setFoodLevel(p.getFoodLevel()+plugin.getConfig().getInt("GoldenApple.FoodLevel"));
				}else{
					p.setFoodLevel(20);
				}
				
				for(String potion : plugin.potions){
					
					// Entries read "NAME;seconds;amplifier". "SPEED;10;1" gives 200 ticks at
					// amplifier 1.
					String[] potioneffect = potion.split(";");
					
					// The name is upper-cased before lookup. A wrong field count or an unknown
					// name only reports an error and moves on to the next entry.
					if(potioneffect.length == 3 && PotionEffectType.getByName(potioneffect[0].toUpperCase()) != null){
						
						PotionEffectType pet = PotionEffectType.getByName(potioneffect[0].toUpperCase());
						int duration = 0;
						int amplifier = 0;
						
						try {
							// A non-numeric field skips this entry alone, and the remaining
							// effects are still applied.
							duration = Integer.parseInt(potioneffect[1])*20;
						} catch (Exception ex) {
							ActionBar.sendActionBar(p, "§cInvalid Golden Apple Configuration");
							continue;
						}
						
						try {
							amplifier = Integer.parseInt(potioneffect[2]);
						} catch (Exception ex) {
							ActionBar.sendActionBar(p, "§cInvalid Golden Apple Configuration");
							continue;
						}
						
						PotionEffect effect = new PotionEffect(pet, duration, amplifier);
						
						// Removing first makes the configured effect replace any current one of
						// that type, even a stronger or longer one.
						if(!p.hasPotionEffect(pet)){
							
							p.addPotionEffect(effect);
							
						}else{
							
							p.removePotionEffect(pet);
							p.addPotionEffect(effect);
							
						}
						
					}else{
						ActionBar.sendActionBar(p, "§cInvalid Golden Apple Configuration");
					}
					
				}
				
				// A use restarts the cooldown from now; ops and holders of the bypass permission are
				// never given a timestamp.
				if(!p.hasPermission("customgoldenapple.cooldown.bypass") && !p.isOp()){
					
					goldenapple_time.put(uuid, time);
					
				}
				
			}else{
				
				// Any non-zero durability takes this path.
				e.setCancelled(true);
				
				if(plugin.getConfig().getBoolean("OpGoldenApple.PermissionEnabled") == true && !p.hasPermission(plugin.getConfig().getString("OpGoldenApple.Permission")) && !p.isOp()){
					
					ActionBar.sendActionBar(p, "§cYou don't have enough Permissions!");
					p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
					p.updateInventory();
					
					return;
					
				}
				
				if(opgoldenapple_time.containsKey(uuid) && opgoldenapple_time.get(uuid)+cooldown > time){
					
					Double timeleft = (double) (opgoldenapple_time.get(uuid)+cooldown-time);
					ActionBar.sendActionBar(p, "§cYou must wait §6"+timeleft+" Seconds §cuntil using a GoldenApple again!");
					p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
					p.updateInventory();
					
					return;
					
				}
				
				// Removes an apple with data value 1 specifically.
				p.getInventory().removeItem(new ItemStack(Material.GOLDEN_APPLE, 1, (short)1));
				
				if(p.getFoodLevel() <= 20-plugin.getConfig().getInt("OpGoldenApple.FoodLevel")){
					p.setFoodLevel(p.getFoodLevel()+plugin.getConfig().getInt("OpGoldenApple.FoodLevel"));
				}else{
					p.setFoodLevel(20);
				}
				
				// Same "NAME;seconds;amplifier" format as the regular list.
				for(String potion : plugin.oppotions){
					
					String[] potioneffect = potion.split(";");
					
					if(potioneffect.length == 3 && PotionEffectType.getByName(potioneffect[0].toUpperCase()) != null){
						
						PotionEffectType pet = PotionEffectType.getByName(potioneffect[0].toUpperCase());
						int duration = 0;
						int amplifier = 0;
						
						try {
							duration = Integer.parseInt(potioneffect[1])*20;
						} catch (Exception ex) {
							ActionBar.sendActionBar(p, "§cInvalid OP Golden Apple Configuration");
							continue;
						}
						
						try {
							amplifier = Integer.parseInt(potioneffect[2]);
						} catch (Exception ex) {
							ActionBar.sendActionBar(p, "§cInvalid OP Golden Apple Configuration");
							continue;
						}
						
						PotionEffect effect = new PotionEffect(pet, duration, amplifier);
						
						if(!p.hasPotionEffect(pet)){
							
							p.addPotionEffect(effect);
							
						}else{
							
							p.removePotionEffect(pet);
							p.addPotionEffect(effect);
							
						}
						
					}else{
						ActionBar.sendActionBar(p, "§cInvalid OP Golden Apple Configuration");
					}
					
				}
				
				if(!p.hasPermission("customgoldenapple.cooldown.bypass") && !p.isOp()){
					
					opgoldenapple_time.put(uuid, time);
					
				}
				
			}
			
		}
		
	}
	
}
