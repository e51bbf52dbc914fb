// Stand-in for Minecraft's MapStorage: a world's saved data by name, read from and written to <save>/data/<name>.dat.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class MapStorage {
    @Nullable
    private final File dataDir;
    /** In the order the data came, which is the order they are written in. */
    private final Map<String, WorldSavedData> loaded = new LinkedHashMap<>();

    /** With no folder (a client world) the data lives in memory only. */
    public MapStorage(@Nullable File dataDir) {
        this.dataDir = dataDir;
    }

    public File dataFile(String name) {
        return new File(dataDir, name + ".dat");
    }

    /** The data of that name, read from its file the first time; null when there is none. */
    @Nullable
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String name) {
        WorldSavedData data = loaded.get(name);
        if (data != null || dataDir == null) return data;
        File file = dataFile(name);
        if (!file.exists()) return null;
        try {
            data = clazz.getConstructor(String.class).newInstance(name);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to instantiate " + clazz, e);
        }
        try (InputStream in = new FileInputStream(file)) {
            data.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
        loaded.put(name, data);
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) {
        loaded.remove(name);
        loaded.put(name, data);
    }

    /** Writes every dirty data to its file. */
    public void func_75744_a() {
        if (dataDir == null) return;
        for (WorldSavedData data : loaded.values()) {
            if (!data.func_76188_b()) continue;
            dataDir.mkdirs();
            NBTTagCompound root = new NBTTagCompound();
            root.func_74782_a("data", data.func_189551_b(new NBTTagCompound()));
            File file = dataFile(data.field_76190_i);
            try (OutputStream out = new FileOutputStream(file)) {
                CompressedStreamTools.func_74799_a(root, out);
            } catch (IOException e) {
                throw new RuntimeException("Cannot write " + file, e);
            }
            data.func_76186_a(false);
        }
    }
}
