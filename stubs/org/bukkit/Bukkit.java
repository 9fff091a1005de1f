// Stand-in for the game server's API.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

	private static final PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager(){
		return pluginManager;
	}

	public static ConsoleSender getConsoleSender(){
		return new ConsoleSender();
	}

	public static class ConsoleSender {

		public void sendMessage(String message){
			System.out.println(message.replaceAll("§.", ""));
		}
	}

	public static class PluginManager {

		private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

		public void registerEvents(Listener listener, JavaPlugin plugin){
			listeners.put(listener, plugin);
		}

		public void enablePlugin(JavaPlugin plugin){
			// Only calls onEnable, unlike Bukkit, which also marks the plug-in enabled.
			plugin.onEnable();
		}

		public void disablePlugin(JavaPlugin plugin){
			plugin.onDisable();
			listeners.values().removeIf(plugin::equals);
		}

		public void callEvent(Object event) throws ReflectiveOperationException {
			for(Listener listener : new ArrayList<Listener>(listeners.keySet())){
				for(Method method : listener.getClass().getMethods()){
					// Calls handlers in registration order, ignoring EventPriority and
					// ignoreCancelled, which Bukkit honours.
					if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
						method.invoke(listener, event);
					}
				}
			}
		}
	}
}
