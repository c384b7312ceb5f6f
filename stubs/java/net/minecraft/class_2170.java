// Stand-in for Minecraft's CommandManager (class_2170): the dispatcher, the vanilla commands the
// stand-in offers (/gamerule, /setblock, /give, /summon), then Fabric's CommandRegistrationCallback.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment) {
        LiteralArgumentBuilder<class_2168> gamerule = method_9247("gamerule");
        // A subcommand is built only for keys already in class_1928.KEYS, and each is read as an
        // integer rule; Minecraft's /gamerule also covers its own rules and accepts boolean
        // values.
        for (class_1928.class_4313<?> key : class_1928.KEYS.values()) {
            @SuppressWarnings("unchecked")
            class_1928.class_4313<class_1928.class_4312> intKey = (class_1928.class_4313<class_1928.class_4312>) key;
            gamerule.then(method_9247(key.getName())
                    .executes(c -> feedback(c, "Gamerule " + key.getName() + " is currently set to: " + rule(c, intKey).method_20763()))
                    .then(method_9244("value", IntegerArgumentType.integer()).executes(c -> {
                        rule(c, intKey).set(IntegerArgumentType.getInteger(c, "value"));
                        return feedback(c, "Gamerule " + key.getName() + " is now set to: " + rule(c, intKey).method_20763());
                    })));
        }
        dispatcher.register(gamerule);
        // Takes absolute integer coordinates and a bare block id, with no relative coordinates,
        // block properties or replace mode as Minecraft's /setblock has.
        dispatcher.register(method_9247("setblock").then(method_9244("x", IntegerArgumentType.integer())
                .then(method_9244("y", IntegerArgumentType.integer()).then(method_9244("z", IntegerArgumentType.integer())
                        .then(method_9244("block", StringArgumentType.word()).executes(this::setblock))))));
        // Gives to the running player or the first player rather than to selected targets, and
        // allows up to 6400 of any item, where Minecraft's /give caps the count at a hundred
        // stacks of that item.
        dispatcher.register(method_9247("give").then(method_9244("item", StringArgumentType.word())
                .executes(c -> give(c, 1))
                .then(method_9244("count", IntegerArgumentType.integer(1, 6400)).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count"))))));
        // No NBT argument and no relative coordinates, as Minecraft's /summon has.
        dispatcher.register(method_9247("summon").then(method_9244("entity", StringArgumentType.word())
                .executes(c -> summon(c, c.getSource().getPlayerOrFirst().method_19538()))
                .then(method_9244("x", DoubleArgumentType.doubleArg()).then(method_9244("y", DoubleArgumentType.doubleArg())
                        .then(method_9244("z", DoubleArgumentType.doubleArg()).executes(c -> summon(c, new class_243(
                                DoubleArgumentType.getDouble(c, "x"), DoubleArgumentType.getDouble(c, "y"), DoubleArgumentType.getDouble(c, "z")))))))));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    /** Runs one command line; a syntax error or a failure goes back to the source as an error, as in the game. */
    public void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
    }

    private static class_1928.class_4312 rule(CommandContext<class_2168> c, class_1928.class_4313<class_1928.class_4312> key) {
        return c.getSource().method_9211().method_3767().method_20746(key);
    }

    private static int feedback(CommandContext<class_2168> c, String text) {
        c.getSource().method_9226(() -> class_2561.method_43470(text), false);
        return 1;
    }

    private int setblock(CommandContext<class_2168> c) throws CommandSyntaxException {
        class_2248 block = class_2248.BY_ID.get(class_2960.parse(StringArgumentType.getString(c, "block")));
        if (block == null) {
            throw new CommandSyntaxException("Unknown block: " + StringArgumentType.getString(c, "block"));
        }
        class_2338 pos = new class_2338(IntegerArgumentType.getInteger(c, "x"), IntegerArgumentType.getInteger(c, "y"), IntegerArgumentType.getInteger(c, "z"));
        if (!c.getSource().method_9211().getOverworld().method_8501(pos, block.method_9564())) {
            throw new CommandSyntaxException("Could not set the block");
        }
        return feedback(c, "Changed the block at " + pos);
    }

    private int give(CommandContext<class_2168> c, int count) throws CommandSyntaxException {
        class_1792 item = class_7923.field_41178.method_63535(class_2960.parse(StringArgumentType.getString(c, "item")));
        if (item == null) {
            throw new CommandSyntaxException("Unknown item: " + StringArgumentType.getString(c, "item"));
        }
        class_3222 player = c.getSource().getPlayerOrFirst();
        class_1799 stack = new class_1799(item, count);
        if (!player.method_7270(stack)) {
            player.method_7329(stack, false, false);
        }
        return feedback(c, "Gave " + count + " " + item + " to " + player.getName());
    }

    private int summon(CommandContext<class_2168> c, class_243 pos) throws CommandSyntaxException {
        class_1299<?> type = class_1299.BY_ID.get(class_2960.parse(StringArgumentType.getString(c, "entity")));
        class_1297 entity = type == null ? null : type.method_5883(c.getSource().method_9211().getOverworld(), class_3730.COMMAND);
        if (entity == null) {
            throw new CommandSyntaxException("Unable to summon entity: " + StringArgumentType.getString(c, "entity"));
        }
        entity.method_60949(pos, 0, 0);
        c.getSource().method_9211().getOverworld().method_8649(entity);
        return feedback(c, "Summoned new " + type);
    }

    public enum class_5364 {
        ALL,
        DEDICATED,
        INTEGRATED
    }
}
