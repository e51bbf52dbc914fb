/*
 * Persists one world-wide flag recording whether Rubilax has spawned. get fetches the instance
 * from the world's map storage under DATA_NAME. If none is stored, it creates a fresh one with the
 * flag false and registers it, so later calls return that same instance.
 */
package fr.dorrato.rubilax;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

public class RubilaxWorldData
extends WorldSavedData {
    private static final String DATA_NAME = "dorrato_rubilax_data";
    private boolean rubilaxSpawned = false;

    public RubilaxWorldData() {
        super(DATA_NAME);
    }

    public RubilaxWorldData(String name) {
        super(name);
    }

    public static RubilaxWorldData get(World world) {
        MapStorage storage = world.func_175693_T();
        RubilaxWorldData instance = (RubilaxWorldData)storage.func_75742_a(RubilaxWorldData.class, DATA_NAME);
        if (instance == null) {
            instance = new RubilaxWorldData();
            storage.func_75745_a(DATA_NAME, instance);
        }
        return instance;
    }

    public boolean isRubilaxSpawned() {
        return this.rubilaxSpawned;
    }

    public void setRubilaxSpawned(boolean spawned) {
        this.rubilaxSpawned = spawned;
        this.func_76185_a();
    }

    public void func_76184_a(NBTTagCompound nbt) {
        // Reading and writing use the same "RubilaxSpawned" key, so renaming it in only one of the
        // two methods would drop the saved flag.
        this.rubilaxSpawned = nbt.func_74767_n("RubilaxSpawned");
    }

    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        nbt.func_74757_a("RubilaxSpawned", this.rubilaxSpawned);
        return nbt;
    }
}
