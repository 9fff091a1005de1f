/*
 * Tests Main against the stub server. Each test enables it over a temporary server folder,
 * optionally with its own config.yml, then checks the saved config, the printed messages or, after
 * golden-apple consume events, the player's state as the stub Player's toString renders it.
 * System.out stays redirected into out from enable until tearDown restores it.
 */
package goldenapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept so tearDown can restore the real console after enable redirects System.out.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The bundled config.yml parsed and re-serialized, so comparisons with saveToString ignore the
	 * raw file's comments and layout.
	 */
	private final String shipped = JavaPlugin.resource("config.yml").saveToString();
	private File config;
	private Main plugin;

	@After
	public void tearDown(){
		// Drops the plug-in's listener from the static PluginManager, which every test shares.
		if(plugin != null) Bukkit.getPluginManager().disablePlugin(plugin);
		System.setOut(console);
	}

	// Writes config.yml when one is given, then builds and enables the plug-in as the server does.
	void enable(String yml) throws Exception {
		// Must be set before new Main(), because JavaPlugin computes its data folder from
		// serverFolder when the instance is built.
		JavaPlugin.serverFolder = folder.getRoot();
		config = new File(folder.getRoot(), "plugins/CustomGoldenApple/config.yml");
		if(yml != null){
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), yml.getBytes("UTF-8"));
		}
		// Redirected before enabling so the enable message is captured.
		System.setOut(new PrintStream(out, true));
		plugin = new Main();
		Bukkit.getPluginManager().enablePlugin(plugin);
	}

	// Fires the event as the server does when the player finishes eating; gives what was printed.
	String eat(Player p, int durability) throws Exception {
		out.reset();
		Bukkit.getPluginManager().callEvent(new PlayerItemConsumeEvent(p, new ItemStack(Material.GOLDEN_APPLE, 1, (short)durability)));
		return out.toString();
	}

	@Test
	public void enableWritesShippedConfig() throws Exception {
		enable(null);
		assertEquals(shipped, YamlConfiguration.loadConfiguration(config).saveToString());
		assertTrue(out.toString().contains("[CustomGoldenApple] v1.0 is now enabled."));
	}

	@Test
	public void enableAddsMissingKeysAndKeepsOwnValues() throws Exception {
		// Version 1.5 is kept, so Cooldown stays 7, while OpGoldenApple.FoodLevel, absent from
		// this text, must come back as the shipped 4.
		enable("ConfigVersion: 1.5\nGoldenApple:\n  Cooldown: 7\n");
		YamlConfiguration file = YamlConfiguration.loadConfiguration(config);
		assertEquals(7, file.getInt("GoldenApple.Cooldown"));
		assertEquals(4, file.getInt("OpGoldenApple.FoodLevel"));
	}

	@Test
	public void tooOldConfigIsReplaced() throws Exception {
		// Version 1.1 is too old: the file and the loaded config must both equal shipped, losing
		// Cooldown 7.
		enable("ConfigVersion: 1.1\nGoldenApple:\n  Cooldown: 7\n");
		assertEquals(shipped, YamlConfiguration.loadConfiguration(config).saveToString());
		assertEquals(shipped, plugin.getConfig().saveToString());
		assertTrue(out.toString().contains("To old config.yml Version! Newer one generated."));
	}

	@Test
	public void disablePrintsMessage() throws Exception {
		enable(null);
		Bukkit.getPluginManager().disablePlugin(plugin);
		// Nulled so tearDown does not disable it a second time.
		plugin = null;
		assertTrue(out.toString().contains("[CustomGoldenApple] v1.0 is now disabled."));
	}

	@Test
	public void goldenAppleFeedsAndAppliesEffectsThenCoolsDown() throws Exception {
		enable(null);
		Player p = new Player("Steve");
		p.setFoodLevel(18);
		// The stub's addPotionEffect never overwrites, so ending at ABSORPTION 2400 ticks
		// amplifier 0 shows the plug-in removed this one first.
		p.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 5, 2));
		eat(p, 0);
		// Worked: food 18 becomes 20, and the durability 0 count drops from 64 to 63 while
		// durability 1 stays 64.
		String fed = "Steve: food 20, effects [REGENERATION 100 ticks amplifier 1, ABSORPTION 2400 ticks amplifier 0], apples by durability {0=63, 1=64}";
		assertEquals(fed, p.toString());
		// Eaten again inside the cooldown, the player is refused and nothing about them changes.
		assertTrue(eat(p, 0).contains("You must wait 30.0 Seconds until using a GoldenApple again!"));
		assertEquals(fed, p.toString());
	}

	@Test
	public void enchantedAppleUsesItsSettingsAndOpsNeverWait() throws Exception {
		enable(null);
		Player p = new Player("Alex");
		p.setOp(true);
		eat(p, 1);
		// With op set the second eat also counts: the durability 1 count drops from 64 to 62.
		eat(p, 1);
		assertEquals("Alex: food 18, effects [REGENERATION 400 ticks amplifier 1, ABSORPTION 2400 ticks amplifier 3, DAMAGE_RESISTANCE 6000 ticks amplifier 0, FIRE_RESISTANCE 6000 ticks amplifier 0], apples by durability {0=64, 1=62}", p.toString());
	}

	@Test
	public void missingPermissionAndBadEffectAreShown() throws Exception {
		// Version 1.2 is kept; the permission is checked first, and NOPE names no stub
		// PotionEffectType.
		enable("ConfigVersion: 1.2\nGoldenApple:\n  PermissionEnabled: true\n  PotionEffects:\n  - NOPE;1;1\n");
		Player p = new Player("Steve");
		assertTrue(eat(p, 0).contains("You don't have enough Permissions!"));
		p.addPermission("customgoldenapple.goldenapple");
		assertTrue(eat(p, 0).contains("Invalid Golden Apple Configuration"));
	}
}
