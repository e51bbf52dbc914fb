/*
 * A sphere that, while it exists, registers a time zone in DorratoTimeHooks' shared ACTIVE_ZONES
 * collection and takes that zone out again when killed or removed from the world. On the server it
 * expires after maxLifespan ticks. While the caster is online, it also marks the caster's allies
 * inside the sphere with a one-second immunity timestamp every 5 ticks and sends that timestamp to
 * clients. Its settings reach clients through spawn data and reach disk through NBT.
 */
package fr.dorrato.entity;

import fr.dorrato.asm.DorratoTimeHooks;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

/**
 * Server-side sphere that slows time inside it via a DorratoTimeHooks zone and grants the caster's
 * allies short immunity.
 */
public class EntityTimeBubble extends net.minecraft.entity.Entity implements net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData {

    private float radius = 5.0F; // Rayon de la sphère
    private float timeScale = 0.2F; // Vitesse (0.2 = 20%)
    private int maxLifespan = 200; // Durée de vie (10s)
    private int casterLevel = 1;   // Niveau du lanceur
    private UUID casterUUID;
    /**
     * Kept so the exact zone added on spawn can be removed later; it stays null until the entity
     * joins a world, which both removal paths check.
     */
    private DorratoTimeHooks.TimeZone myZone;

    public EntityTimeBubble(World worldIn) {
        super(worldIn);
        this.field_70158_ak = true;
        this.field_70145_X = true; // Traverse les murs
    }

    /**
     * Radius, scale and lifespan must be set before the entity is added to a world, because
     * onAddedToWorld copies them into the zone at that moment.
     */
    public EntityTimeBubble(World worldIn, double x, double y, double z, float radius, float scale, int time) {
        this(worldIn);
        this.func_70107_b(x, y, z);
        this.radius = radius;
        this.timeScale = scale;
        this.maxLifespan = time;
    }

    public EntityTimeBubble(World worldIn, double x, double y, double z, float radius, float scale, int time, int casterLevel, java.util.UUID owner) {
        this(worldIn, x, y, z, radius, scale, time);
        this.casterLevel = casterLevel;
        this.casterUUID = owner;
    }

    public int getCasterLevel() {
        return this.casterLevel;
    }

    public float getRadius() {
        return this.radius;
    }

    @Override
    protected void func_70088_a() {}

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Enregistrement dans le moteur de time-hooks
        this.myZone = new DorratoTimeHooks.TimeZone(field_70165_t, field_70163_u, field_70161_v, radius, timeScale, field_71093_bK);
        DorratoTimeHooks.ACTIVE_ZONES.add(myZone);
    }

    @Override
    public void func_70106_y() {
        super.func_70106_y();
        // Nettoyage à la mort
        if (myZone != null) DorratoTimeHooks.ACTIVE_ZONES.remove(myZone);
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // An unloaded chunk takes the bubble out without killing it; its zone goes with it.
        if (myZone != null) DorratoTimeHooks.ACTIVE_ZONES.remove(myZone);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // Expiry and ally scans happen only on the server; client copies leave when the server
        // removes the entity.
        if (!this.field_70170_p.field_72995_K) {
            // Gestion de la mort naturelle après X ticks
            if (this.field_70173_aa >= maxLifespan) {
                this.func_70106_y();
                return;
            }

            // On vérifie les entités toutes les 5 ticks (0.25s)
            if (this.field_70173_aa % 5 == 0 && casterUUID != null) {

                // On récupère le lanceur (pour vérifier les alliances)
                net.minecraft.entity.player.EntityPlayer caster = this.field_70170_p.func_152378_a(casterUUID);

                if (caster != null) {
                    // The box is grown by radius on every side as a coarse first filter; the
                    // squared-distance test below trims it to a sphere.
                    net.minecraft.util.math.AxisAlignedBB bubbleBox = this.func_174813_aQ().func_186662_g(radius);
                    List<EntityLivingBase> entities = this.field_70170_p.func_72872_a(EntityLivingBase.class, bubbleBox);

                    for (EntityLivingBase victim : entities) {
                        double distSq = victim.func_70092_e(this.field_70165_t, this.field_70163_u, this.field_70161_v);

                        // Compares squared values to avoid a square root: radius 5 gives 25, and a
                        // victim offset by 3 and 4 blocks sits at exactly 25, so it is inside.
                        if (distSq <= radius * radius) {
                            if (victim == caster) continue; // Le lanceur n'est pas concerné
                            if (fr.dorrato.allies.AllyUtils.isEntityAlliedToPlayer(victim, caster)) {
                                // This is wall-clock milliseconds, not ticks. The scan refreshes
                                // it every 5 ticks, so an ally stays covered while inside and
                                // loses cover about a second after leaving or after the bubble
                                // dies.
                                long duration = System.currentTimeMillis() + 1000L; // 1 seconde d'immunité
                                victim.getEntityData().func_74772_a("dorrato_time_master_end", duration);
                                // Synchro de l'immunité vers les clients
                                fr.dorrato.network.DorratoNetwork.INSTANCE.sendToAllTracking(
                                        new fr.pritador.network.packet.PacketSyncTimeImmunity(victim.func_145782_y(), duration),
                                        victim
                                );
                                // A player is not in its own tracking list, so a player victim is
                                // sent its own copy separately.
                                if (victim instanceof EntityPlayerMP) {
                                    fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                                            new fr.pritador.network.packet.PacketSyncTimeImmunity(victim.func_145782_y(), duration),
                                            (EntityPlayerMP) victim
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    public int getMaxLifespan() { return maxLifespan; }
    @Override
    public void writeSpawnData(io.netty.buffer.ByteBuf buffer) {
        // The write order must match readSpawnData exactly; the boolean flag tells the reader
        // whether two UUID longs follow.
        buffer.writeFloat(this.radius);
        buffer.writeFloat(this.timeScale);
        buffer.writeInt(this.maxLifespan);
        buffer.writeInt(this.casterLevel);

        // UUID du lanceur
        buffer.writeBoolean(this.casterUUID != null);
        if (this.casterUUID != null) {
            buffer.writeLong(this.casterUUID.getMostSignificantBits());
            buffer.writeLong(this.casterUUID.getLeastSignificantBits());
        }
    }


    @Override
    public void readSpawnData(io.netty.buffer.ByteBuf additionalData) {
        this.radius = additionalData.readFloat();
        this.timeScale = additionalData.readFloat();
        this.maxLifespan = additionalData.readInt();
        this.casterLevel = additionalData.readInt();

        if (additionalData.readBoolean()) {
            this.casterUUID = new UUID(additionalData.readLong(), additionalData.readLong());
        }
    }

    @Override
    protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {
        // Missing float or int keys read as 0, so a compound lacking Radius gives a zero radius.
        this.radius = compound.func_74760_g("Radius");
        this.timeScale = compound.func_74760_g("TimeScale");
        this.maxLifespan = compound.func_74762_e("Lifespan");
        this.field_70173_aa = compound.func_74762_e("Age"); // Reprend l'âge si rechargé

        // Clés optionnelles
        if (compound.func_74764_b("CasterLevel"))
            this.casterLevel = compound.func_74762_e("CasterLevel");
        // Uses the UUID-specific presence test because the UUID is stored as a pair of long tags,
        // not as one key.
        if (compound.func_186855_b("CasterUUID"))
            this.casterUUID = compound.func_186857_a("CasterUUID");
    }

    @Override
    protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {
        compound.func_74776_a("Radius", radius);
        compound.func_74776_a("TimeScale", timeScale);
        compound.func_74768_a("Lifespan", maxLifespan);
        compound.func_74768_a("Age", this.field_70173_aa);
        compound.func_74768_a("CasterLevel", this.casterLevel); // Sauvegarde

        // Sauvegarde de l'UUID du lanceur
        if (this.casterUUID != null)
            compound.func_186854_a("CasterUUID", this.casterUUID);
    }
}
