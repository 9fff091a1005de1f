package goldenapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private File config;
	private Main plugin;

	@Before
	public void setUp(){
		JavaPlugin.serverFolder = folder.getRoot();
		config = new File(folder.getRoot(), "plugins/CustomGoldenApple/config.yml");
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void tearDown(){
		if(plugin != null) Bukkit.getPluginManager().disablePlugin(plugin);
		System.setOut(console);
	}

	// Writes config.yml when one is given, then builds and enables the plug-in as the server does.
	void enable(String yml) throws IOException {
		if(yml != null){
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), yml.getBytes(StandardCharsets.UTF_8));
		}
		plugin = new Main();
		Bukkit.getPluginManager().enablePlugin(plugin);
	}

	String saved(){
		return YamlConfiguration.loadConfiguration(config).saveToString();
	}

	@Test
	public void enableWritesShippedConfig() throws IOException {
		enable(null);
		assertEquals(JavaPlugin.resource("config.yml").saveToString(), saved());
		assertTrue(out.toString().contains("[CustomGoldenApple] v1.0 is now enabled."));
	}

	@Test
	public void enableAddsMissingKeysAndKeepsOwnValues() throws IOException {
		enable("ConfigVersion: 1.5\nGoldenApple:\n  Cooldown: 7\n");
		YamlConfiguration file = YamlConfiguration.loadConfiguration(config);
		assertEquals(1.5, file.getDouble("ConfigVersion"), 0);
		assertEquals(7, file.getInt("GoldenApple.Cooldown"));
		assertEquals(4, file.getInt("OpGoldenApple.FoodLevel"));
	}

	@Test
	public void disablePrintsMessage() throws IOException {
		enable(null);
		Bukkit.getPluginManager().disablePlugin(plugin);
		plugin = null;
		assertTrue(out.toString().contains("[CustomGoldenApple] v1.0 is now disabled."));
	}
}
