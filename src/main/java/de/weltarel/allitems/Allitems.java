/*
 * Runs a server-wide item-collection challenge that works through a shuffled list of obtainable
 * materials one target at a time. A timer task checks online inventories every 40 ticks. The first
 * player found holding the current target is credited, a sound plays for everyone, the index
 * advances and the next target is announced. A boss bar shown to players mirrors the target and
 * position, and the config file stores the current item name and index across restarts. The
 * /allitems command reports status, starts, resets, lists per-player counts or triggers the finale
 * directly; the per-player counts stay in memory only.
 */
package de.weltarel.allitems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Allitems extends JavaPlugin implements TabExecutor, Listener {

    /**
     * Null means no challenge is running: the timer does nothing and "start" is allowed.
     */
    private Material currentItem;
    private final List<Material> itemList = new ArrayList<>();
    /**
     * Position of currentItem in itemList; it becomes equal to itemList.size() once the last
     * target is found.
     */
    private int currentItemIndex = 0;

    private BossBar bossBar;
    /**
     * Number of targets each player was credited with, keyed by UUID; cleared by "reset".
     */
    private final Map<UUID, Integer> playerStats = new HashMap<>();

    /**
     * One of these is picked at random for every target found.
     */
    private final Sound[] sounds = {
        Sound.ENTITY_PLAYER_LEVELUP,          // Normaler Spielton
        Sound.UI_TOAST_CHALLENGE_COMPLETE,    // Challenge Abschluss Ton
        Sound.ENTITY_EXPERIENCE_ORB_PICKUP,   // Erfahrungspunkte-Sammelton
        Sound.BLOCK_NOTE_BLOCK_PLING,         // Klang eines Notenblocks
        Sound.BLOCK_AMETHYST_BLOCK_HIT        // Weiches Metall-Klopfen
    };

    private final BarColor[] bossColors = {
            BarColor.BLUE,
            BarColor.GREEN,
            BarColor.PINK,
            BarColor.PURPLE,
            BarColor.RED,
            BarColor.WHITE,
            BarColor.YELLOW
    };

    /**
     * Items must be loaded before loadProgress, because its fallback reads itemList at the saved
     * index; the bar must exist before updateBossBar, which returns early on null.
     */
    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadItems();
        loadProgress();
        createBossBar();
        updateBossBar();
        startAutoCheck();

        getCommand("allitems").setExecutor(this);
        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("Allitems Plugin gestartet.");
    }

    @Override
    public void onDisable() {
        saveProgress();
        if (bossBar != null) bossBar.removeAll();
    }

    /**
     * The fixed seed 42 makes the shuffle produce the same order on every load as long as
     * Material.values() yields the same materials in the same order, so a saved index keeps
     * pointing at the same item.
     */
    private void loadItems() {
        itemList.clear();
        for (Material mat : Material.values()) {
            if (mat.isItem()) {
                String name = mat.name();
                if (!name.endsWith("_SPAWN_EGG") && !name.contains("COMMAND_BLOCK") &&
                    !name.contains("BARRIER") && !name.contains("STRUCTURE") &&
                    !name.contains("DEBUG") && !name.equals("KNOWLEDGE_BOOK") &&
                    !name.equals("REPEATING_COMMAND_BLOCK") && !name.equals("CHAIN_COMMAND_BLOCK") &&
                    !name.equals("JIGSAW") && !name.equals("LIGHT") &&
                    !name.equals("FROGSPAWN") && !name.contains("INFESTED") &&
                    !name.contains("DEBUG_STICK")) {
                    itemList.add(mat);
                }
            }
        }
        Collections.shuffle(itemList, new Random(42));
    }

    /**
     * Setting a null value in a Bukkit configuration removes the key, so with no target only the
     * index is kept.
     */
    private void saveProgress() {
        getConfig().set("currentItem", currentItem != null ? currentItem.name() : null);
        getConfig().set("currentItemIndex", currentItemIndex);
        saveConfig();
    }

    /**
     * A stored name that matches no Material is discarded. In that case, or when no name is
     * stored, the item is taken from itemList at the saved index, so any in-range index yields a
     * target.
     */
    private void loadProgress() {
        FileConfiguration config = getConfig();
        currentItemIndex = config.getInt("currentItemIndex", 0);
        String itemName = config.getString("currentItem");
        if (itemName != null) {
            try {
                currentItem = Material.valueOf(itemName);
            } catch (IllegalArgumentException e) {
                currentItem = null;
            }
        }
        if (currentItem == null && currentItemIndex < itemList.size()) {
            currentItem = itemList.get(currentItemIndex);
        }
    }

    /**
     * After the last item the finale runs and the method returns without saving or calling
     * updateBossBar, since the finale sets the bar itself. With 800 items, index 799 becomes 800
     * and currentItem becomes null.
     */
    private void skipItem() {
        currentItemIndex++;
        if (currentItemIndex >= itemList.size()) {
            // Kein weiteres Ziel: automatische Prüfung stoppen
            currentItem = null;
            triggerChallengeComplete();
            return;
        }
        currentItem = itemList.get(currentItemIndex);
        updateBossBar();
        saveProgress();
    }

    /**
     * The progress value (index + 1) / size stays within the 0..1 range BossBar accepts: index 0
     * of 800 gives 0.00125, index 799 gives 1.0. The color is picked at random on each update.
     */
    private void updateBossBar() {
        if (bossBar == null) return;
        if (currentItem == null) {
            bossBar.setTitle("§7Noch kein Ziel gesetzt.");
            bossBar.setProgress(0.0);
            return;
        }
        String title = "§b🎯 Ziel: §e" + currentItem.name() + " §7(" + (currentItemIndex + 1) + "/" + itemList.size() + ")";
        double progress = (double)(currentItemIndex + 1) / itemList.size();

        bossBar.setTitle(title);
        bossBar.setProgress(progress);
        bossBar.setColor(bossColors[new Random().nextInt(bossColors.length)]);
    }

    /**
     * Only players online at enable time are added here; later arrivals are added by onJoin.
     */
    private void createBossBar() {
        bossBar = Bukkit.createBossBar("", BarColor.BLUE, BarStyle.SOLID);
        bossBar.setVisible(true);
        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
        }
    }

    /**
     * Both the delay and the period are 40 ticks. Players are checked in the server's online
     * order.
     */
    private void startAutoCheck() {
        new BukkitRunnable() {
            public void run() {
                if (currentItem == null) return;

                for (Player player : Bukkit.getOnlinePlayers()) {
                    PlayerInventory inv = player.getInventory();
                    // Matches any stack of the target material in the player's inventory.
                    if (inv.contains(currentItem)) {
                        playerStats.put(player.getUniqueId(),
                                playerStats.getOrDefault(player.getUniqueId(), 0) + 1);
                        // Sound nur bei neuem Ziel abspielen (für alle Spieler)
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            p.playSound(p.getLocation(), sounds[new Random().nextInt(sounds.length)], 1.0f, 1.5f); // Tonhöhe leicht erhöhen
                        }

                        // The sound is played before advancing, so it signals the item just found.
                        skipItem();
                        // currentItem is read after skipItem, so it already names the next target;
                        // after the last one it is null and the suffix is left out.
                        Bukkit.broadcastMessage("§a✔ " + player.getName() + " hat das Ziel erreicht!" + (currentItem != null ? " Neues Ziel: §e" + currentItem.name() : ""));
                        // Only one player is credited per run. This also stops the loop from
                        // testing the new target in the same pass.
                        break;
                    }
                }
            }
        }.runTaskTimer(this, 40L, 40L);
    }

    /**
     * Called with bossBar already created. It leaves currentItemIndex untouched, which is why
     * "testwin" can call it without ending the challenge.
     */
    private void triggerChallengeComplete() {
        bossBar.setTitle("§6✔ Alle Items gesammelt! Challenge beendet!");
        bossBar.setProgress(1.0);
        bossBar.setColor(BarColor.YELLOW);

        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle("§6✔§e Alle Items gesammelt!", "", 20, 60, 20);
            p.playSound(p.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);

            // Feuerwerk-Effekt:
            Random rand = new Random();
            // Ten rounds of two give 20 fireworks per online player.
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 2; j++) {
                    // The spawn point is 2 to 4 blocks along the player's view direction, shifted
                    // up to 1 block either way horizontally and 0.5 to 2 blocks upward.
                    Location spawnLoc = p.getLocation().clone()
                            .add(p.getLocation().getDirection().normalize().multiply(2 + rand.nextDouble() * 2))
                            .add((rand.nextDouble() - 0.5) * 2, 0.5 + rand.nextDouble() * 1.5, (rand.nextDouble() - 0.5) * 2);

                    Firework firework = p.getWorld().spawn(spawnLoc, Firework.class);
                    FireworkMeta meta = firework.getFireworkMeta();

                    FireworkEffect effect = FireworkEffect.builder()
                            .withColor(Color.fromRGB(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256)))
                            .withColor(Color.fromRGB(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256)))
                            .withFade(Color.YELLOW)
                            .with(FireworkEffect.Type.BURST)
                            .flicker(true)
                            .trail(true)
                            .build();

                    meta.addEffect(effect);
                    // nextInt(2) + 1 yields a power of 1 or 2.
                    meta.setPower(rand.nextInt(2) + 1);
                    firework.setFireworkMeta(meta);
                }
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console and other non-player senders are rejected before any subcommand is read.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cNur Spieler können diesen Befehl verwenden.");
            return true;
        }

        // Checked before the no-argument case, so only an exact single argument matches.
        if (args.length == 1 && args[0].equalsIgnoreCase("testwin")) {
            triggerChallengeComplete();
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§b🎯 Ziel: §e" + (currentItem != null ? currentItem.name() : "Noch nicht gestartet"));
            // The shown position is index + 1; with no challenge started, the index is 0, so it
            // reads 1 of the list size.
            player.sendMessage("§7Fortschritt: " + getColorProgressBar(currentItemIndex + 1, itemList.size(), 20) + " §8(" + (currentItemIndex + 1) + "/" + itemList.size() + ")");
            return true;
        }

        // Refuses while a target is set. Otherwise it always begins again at the first shuffled
        // item.
        if (args[0].equalsIgnoreCase("start")) {
            if (currentItem != null) {
                player.sendMessage("§eDas Spiel läuft bereits! Aktuelles Ziel: §b" + currentItem.name());
                return true;
            }
            currentItemIndex = 0;
            currentItem = itemList.get(currentItemIndex);
            saveProgress();
            updateBossBar();
            player.sendMessage("§aSpiel gestartet! Erstes Ziel: §e" + currentItem.name());
            return true;
        }

        // Writes the config directly so the stored name is removed and the index reset. The boss
        // bar then shows the idle title.
        if (args[0].equalsIgnoreCase("reset")) {
            currentItem = null;
            currentItemIndex = 0;
            playerStats.clear();
            getConfig().set("currentItem", null);
            getConfig().set("currentItemIndex", 0);
            saveConfig();
            updateBossBar();
            player.sendMessage("§cChallenge zurückgesetzt.");
            return true;
        }

        // Lists only players credited at least once since the last reset or enable, in HashMap
        // order.
        if (args[0].equalsIgnoreCase("stats")) {
            player.sendMessage("§b📊 Fortschritt aller Spieler:");
            for (Map.Entry<UUID, Integer> entry : playerStats.entrySet()) {
                String name = Bukkit.getOfflinePlayer(entry.getKey()).getName();
                int count = entry.getValue();
                player.sendMessage("§7- §a" + name + ": §e" + count + " Items erfüllt");
            }
            return true;
        }

        player.sendMessage("§cUnbekannter Befehl.");
        return true;
    }

    /**
     * Completes only the first argument by case-insensitive prefix, e.g. "S" offers "start" and
     * "stats".
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        for (String sub : new String[] {"start", "reset", "stats", "testwin"}) {
            if (args.length == 1 && sub.startsWith(args[0].toLowerCase())) completions.add(sub);
        }
        return completions;
    }

    /**
     * The cast truncates: current 5, total 20, length 20 gives 5 filled and 15 empty; current 3,
     * total 40 gives 1.5, so 1 filled and 19 empty.
     */
    private String getColorProgressBar(int current, int total, int length) {
        int filled = (int) ((double) current / total * length);
        int empty = length - filled;
        return "§a" + "■".repeat(filled) + "§7" + "□".repeat(empty);
    }

    /**
     * Newly joining players see the bar; the null check covers joins before onEnable has created
     * it.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (bossBar != null) {
            bossBar.addPlayer(event.getPlayer());
        }
    }

}
