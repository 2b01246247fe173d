// Stand-in for a Minecraft server: loads the plug-in, ticks and runs console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final List<Player> online = new ArrayList<>();
    final CommandSender console = new CommandSender("Console");
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final File folder;
    private JavaPlugin plugin;
    private long ticks;

    public Server(File folder) { this.folder = folder; Bukkit.server = this; }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.enable();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) lines.add(in.nextLine());
            lines.add("stop");
        }).start();
        for (String line; ; ) {
            if ((line = lines.poll(50, TimeUnit.MILLISECONDS)) == null) server.tick();
            else if (!server.run(line)) System.exit(0);
        }
    }

    public void enable() throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public void tick() { ticks++; List.copyOf(tasks).forEach(Runnable::run); }

    public boolean run(String line) throws Exception {
        String[] words = line.split(" ", 3);
        try {
            if (line.equals("stop")) plugin.onDisable();
            else if (line.startsWith("/")) command(console, line, false);
            else if (words[0].equals("join") && words.length == 2) join(words[1]);
            else if (words[0].equals("give") && words.length == 3) online(words[1]).getInventory().addItem(Material.valueOf(words[2]));
            else if (words[0].equals("tab") && words.length == 3) command(online(words[1]), words[2], true);
            else if (words.length > 1 && words[1].startsWith("/")) command(online(words[0]), line.substring(words[0].length() + 1), false);
            else System.out.println("Unknown line: " + line);
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        }
        return !line.equals("stop");
    }

    public void join(String name) throws Exception {
        Player player = new Player(name);
        online.add(player);
        System.out.println(name + " joined the game");
        PlayerJoinEvent event = new PlayerJoinEvent(player);
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Every @EventHandler method of a listener is called with the join event, whereas
                // Bukkit picks handlers by the event type they take.
                if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
            }
        }
    }

    private Player online(String name) {
        for (Player player : online) if (player.getName().equals(name)) return player;
        throw new IllegalArgumentException(name + " is not online");
    }

    private void command(CommandSender sender, String line, boolean tab) {
        String[] words = line.substring(1).split(" ", -1);
        Command command = plugin.getCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) sender.sendMessage("Unknown command: /" + words[0]);
        else if (tab) sender.sendMessage("tab: " + command.tabComplete(sender, words[0], args));
        else command.execute(sender, words[0], args);
    }

    /**
     * The server acts as its own plug-in manager here; Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void schedule(Runnable task, long delay, long period) {
        long start = ticks + delay;
        tasks.add(() -> { if (ticks >= start && (ticks - start) % period == 0) task.run(); });
    }
}
