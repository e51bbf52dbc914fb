/*
 * Rewrites selected classes as they load. transform picks one patch method by the transformed
 * class name and returns the bytes of every other class untouched. Each patch reads the class into
 * an ASM tree, finds its target methods under either of two names, and splices in calls to
 * DorratoHooks or DorratoTimeHooks. The class is then written back through getSafeClassWriter,
 * which recomputes stack sizes and frames. Some patches add an early RETURN when a hook answers
 * true, while others scale a value or wrap an existing call. Only patchRenderLivingBase and
 * patchModelBipedOffsets check for an earlier injection first.
 */
package fr.dorrato.asm;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.launchwrapper.Launch;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class DorratoTransformer implements IClassTransformer {

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        // No class data means there is nothing to parse, so null is passed straight back.
        if (bytes == null) return null;

        // Names are compared exactly, and each class goes to at most one patch. The two
        // GeoEntityRenderer names cover two package paths.
        if (transformedName.equals("net.minecraft.client.renderer.entity.RenderLivingBase")) {
            return patchRenderLivingBase(bytes);
        }

        if (transformedName.equals("net.minecraft.client.model.ModelBiped")) {
            return patchModelBipedOffsets(bytes);
        }
        
        if (transformedName.equals("net.minecraft.client.renderer.entity.layers.LayerHeldItem")) {
            return patchLayerHeldItem(bytes);
        }
        
        if (transformedName.equals("net.minecraft.world.World")) {
            return patchWorldTileEntities(bytes);
        }
            
        if (transformedName.equals("net.minecraft.entity.item.EntityTNTPrimed")) {
            return patchTNT(bytes);
        }
            
        if (transformedName.equals("fr.dorrato.shadow.geckolib3.core.controller.AnimationController")) {
            return patchGeckoLibTime(bytes);
        } 
        if (transformedName.equals("net.minecraft.entity.EntityLiving")) {
            return patchEntityLogic(bytes);
        }
        if (transformedName.equals("net.minecraft.entity.Entity")) {
            return patchEntityMove(bytes);
        }
        if (transformedName.equals("net.minecraft.entity.projectile.EntityArrow") || 
            transformedName.equals("net.minecraft.entity.projectile.EntityFireball") ||
            transformedName.equals("net.minecraft.entity.projectile.EntityThrowable")) {
            return patchProjectiles(bytes);
        }
        if (transformedName.equals("fr.dorrato.shadow.geckolib3.renderers.geo.GeoEntityRenderer") || 
            transformedName.equals("fr.dorrato.shadow.geckolib.renderers.geo.GeoEntityRenderer")) {
            return patchGeckoRenderer(bytes);
        }
        // Unmatched classes come back as the same array, with no parsing or rewriting.
        return bytes;
    }

    /**
     * Wraps the first real doRender. At entry, the entity argument in slot 1 is passed to
     * preRenderLiving, and postRenderLiving is called before each void RETURN, so the two calls
     * bracket every normal exit. An exception leaves postRenderLiving uncalled. The loop stops at
     * the first match, whether it is newly patched or already patched.
     */
    private byte[] patchRenderLivingBase(byte[] bytes) {
        ClassNode classNode = new ClassNode();
        new ClassReader(bytes).accept(classNode, 0);
        boolean patched = false;

        for (MethodNode method : classNode.methods) {
            if (!isRealRenderLivingBaseDoRender(method)) continue;

            // An existing preRenderLiving call means the hook is already present; injecting again
            // would nest a second pre/post pair.
            if (alreadyContainsCall(method, "fr/dorrato/asm/DorratoHooks", "preRenderLiving")) {
                patched = true;
                System.out.println(
                    "[Dorrato ASM] RenderLivingBase déjà patché : "
                    + method.name + method.desc
                );
                break;
            }

            InsnList pre = new InsnList();
            pre.add(new VarInsnNode(Opcodes.ALOAD, 1));
            pre.add(new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                "fr/dorrato/asm/DorratoHooks",
                "preRenderLiving",
                "(Lnet/minecraft/entity/Entity;)V",
                false
            ));

            // insert without an anchor places the list before every original instruction.
            method.instructions.insert(pre);

            // toArray takes a snapshot, so inserting nodes during the loop does not disturb the
            // iteration.
            for (AbstractInsnNode node : method.instructions.toArray()) {
                if (node.getOpcode() == Opcodes.RETURN) {
                    method.instructions.insertBefore(
                        node,
                        new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            "fr/dorrato/asm/DorratoHooks",
                            "postRenderLiving",
                            "()V",
                            false
                        )
                    );
                }
            }

            patched = true;
            System.out.println(
                "[Dorrato ASM] RenderLivingBase root hook applique sur : "
                + method.name + method.desc
            );
            break;
        }

        // Even when nothing matched, the class still goes through the class writer; only the log
        // line records the miss.
        if (!patched) {
            System.out.println(
                "[Dorrato ASM] ERREUR : RenderLivingBase root hook non applique."
            );
        }

        ClassWriter cw = getSafeClassWriter();
        classNode.accept(cw);
        return cw.toByteArray();
    }

    /**
     * Accepts a method only if its name matches, it is neither a bridge nor synthetic, its
     * descriptor ends in three doubles and two floats returning void, and it mentions an entity
     * type. Example: (Lnet/minecraft/entity/EntityLivingBase;DDDFF)V passes, while a bridge with
     * the same shape is rejected by its access flags.
     */
    private boolean isRealRenderLivingBaseDoRender(MethodNode method) {
        if (method == null) {
            return false;
        }

        if (
            !method.name.equals("doRender")
                && !method.name.equals("func_76986_a")
        ) {
            return false;
        }

        // Evite synthetic/bridge.
        if ((method.access & Opcodes.ACC_BRIDGE) != 0) {
            return false;
        }

        if ((method.access & Opcodes.ACC_SYNTHETIC) != 0) {
            return false;
        }

        // Le vrai doRender se termine par trois doubles et deux floats.
        if (
            method.desc == null
                || !method.desc.endsWith("DDDFF)V")
        ) {
            return false;
        }

        // La signature doit mentionner une entite.
        return
            method.desc.contains("EntityLivingBase")
                || method.desc.contains("EntityLiving")
                || method.desc.contains("Entity;");
    }

    /**
     * Adds onSetupAnglesPost(this, entity) before every RETURN of the first method whose name
     * matches and whose descriptor ends with an Entity argument and a void return. The hook
     * therefore runs after the original body has set the angles.
     */
    private byte[] patchModelBipedOffsets(byte[] bytes) {
        ClassNode classNode = new ClassNode(); new ClassReader(bytes).accept(classNode, 0);
        boolean patched = false;
        for (MethodNode method : classNode.methods) {
            if ((method.name.equals("setRotationAngles") || method.name.equals("func_78087_a")) && method.desc != null && method.desc.endsWith("Lnet/minecraft/entity/Entity;)V")) {
                
                if (alreadyContainsCall(method, "fr/dorrato/asm/DorratoHooks", "onSetupAnglesPost")) {
                    patched = true; System.out.println("[Dorrato ASM] ModelBiped déjà patché : " + method.name + method.desc);
                    break;
                }
                
                // Locals 1-6 are the float arguments, the entity comes after them.
                int entityIndex = 7; 
                
                for (AbstractInsnNode node : method.instructions.toArray()) {
                    if (node.getOpcode() == Opcodes.RETURN) {
                        InsnList toInject = new InsnList();
                        toInject.add(new VarInsnNode(Opcodes.ALOAD, 0)); 
                        toInject.add(new VarInsnNode(Opcodes.ALOAD, entityIndex)); 
                        toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "fr/dorrato/asm/DorratoHooks", "onSetupAnglesPost", "(Lnet/minecraft/client/model/ModelBiped;Lnet/minecraft/entity/Entity;)V", false));
                        method.instructions.insertBefore(node, toInject);
                    }
                }
                patched = true; System.out.println("[Dorrato ASM] ModelBiped setup hook applique sur : " + method.name + method.desc);
                break;
            }
        }
        if (!patched) System.out.println("[Dorrato ASM] ERREUR : ModelBiped setup hook non applique.");
        ClassWriter cw = getSafeClassWriter(); classNode.accept(cw); return cw.toByteArray();
    }

    /**
     * Puts counteractTNTFuse(this) at the start of every method named onUpdate or func_70071_h_.
     * There is no break, so every match is patched.
     */
    private byte[] patchTNT(byte[] bytes) {
        ClassNode classNode = new ClassNode(); new ClassReader(bytes).accept(classNode, 0);
        for (MethodNode method : classNode.methods) {
            if (method.name.equals("onUpdate") || method.name.equals("func_70071_h_")) {
                InsnList toInject = new InsnList();
                toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
                toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "fr/dorrato/asm/DorratoTimeHooks", "counteractTNTFuse", "(Lnet/minecraft/entity/Entity;)V", false));
                method.instructions.insert(toInject);
            }
        }
        ClassWriter cw = getSafeClassWriter(); classNode.accept(cw); return cw.toByteArray();
    }

    /**
     * Works on the first matching method only. Each double takes two slots and slot 1 holds the
     * first argument, so the three motion doubles sit in slots 2, 4 and 6. getDeltaTime(this) is
     * widened to double and kept in slot 8 for the three multiplications. Example: dt 0.5 and
     * arguments (2, 0, -1) become (1, 0, -0.5).
     */
    private byte[] patchEntityMove(byte[] bytes) {
        ClassNode classNode = new ClassNode(); new ClassReader(bytes).accept(classNode, 0);
        for (MethodNode method : classNode.methods) {
            if (method.name.equals("move") || method.name.equals("func_70091_d")) {
                // Scales the x/y/z motion arguments by the local delta time.
                InsnList toInject = new InsnList();
                toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
                toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "fr/dorrato/asm/DorratoTimeHooks", "getDeltaTime", "(Lnet/minecraft/entity/Entity;)F", false));
                toInject.add(new InsnNode(Opcodes.F2D));
                // Slot 8 is the first slot after the three doubles.
                toInject.add(new VarInsnNode(Opcodes.DSTORE, 8)); 
                toInject.add(new VarInsnNode(Opcodes.DLOAD, 2));  
                toInject.add(new VarInsnNode(Opcodes.DLOAD, 8));
                toInject.add(new InsnNode(Opcodes.DMUL));
                toInject.add(new VarInsnNode(Opcodes.DSTORE, 2));
                toInject.add(new VarInsnNode(Opcodes.DLOAD, 4));  
                toInject.add(new VarInsnNode(Opcodes.DLOAD, 8));
                toInject.add(new InsnNode(Opcodes.DMUL));
                toInject.add(new VarInsnNode(Opcodes.DSTORE, 4));
                toInject.add(new VarInsnNode(Opcodes.DLOAD, 6));  
                toInject.add(new VarInsnNode(Opcodes.DLOAD, 8));
                toInject.add(new InsnNode(Opcodes.DMUL));
                toInject.add(new VarInsnNode(Opcodes.DSTORE, 6));
                method.instructions.insert(toInject); break;
            }
        }
        ClassWriter cw = getSafeClassWriter(); classNode.accept(cw); return cw.toByteArray();
    }

    /**
     * Prepends a call to handleEntityPhysics(this). A result of 0 jumps past the RETURN into the
     * original code; any other result returns at once and skips the whole original method for that
     * tick.
     */
    private byte[] patchEntityLogic(byte[] bytes) {
        ClassNode classNode = new ClassNode(); new ClassReader(bytes).accept(classNode, 0);
        for (MethodNode method : classNode.methods) {
            if (method.name.equals("onLivingUpdate") || method.name.equals("func_70636_d")) {
                InsnList toInject = new InsnList(); LabelNode skipLogic = new LabelNode();
                toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
                toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "fr/dorrato/asm/DorratoTimeHooks", "handleEntityPhysics", "(Lnet/minecraft/entity/EntityLivingBase;)Z", false));
                toInject.add(new JumpInsnNode(Opcodes.IFEQ, skipLogic));
                toInject.add(new InsnNode(Opcodes.RETURN)); toInject.add(skipLogic);
                method.instructions.insert(toInject);
            }
        }
        ClassWriter cw = getSafeClassWriter(); classNode.accept(cw); return cw.toByteArray();
    }

    /**
     * Uses the same early-return shape as patchEntityLogic, with handleProjectilePhysics deciding.
     * It applies to every onUpdate in each of the three projectile classes.
     */
    private byte[] patchProjectiles(byte[] bytes) {
        ClassNode classNode = new ClassNode(); new ClassReader(bytes).accept(classNode, 0);
        for (MethodNode method : classNode.methods) {
            if (method.name.equals("onUpdate") || method.name.equals("func_70071_h_")) {
                InsnList toInject = new InsnList(); LabelNode skipLogic = new LabelNode();
                toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
                toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "fr/dorrato/asm/DorratoTimeHooks", "handleProjectilePhysics", "(Lnet/minecraft/entity/Entity;)Z", false));
                toInject.add(new JumpInsnNode(Opcodes.IFEQ, skipLogic));
                toInject.add(new InsnNode(Opcodes.RETURN)); toInject.add(skipLogic);
                method.instructions.insert(toInject);
            }
        }
        ClassWriter cw = getSafeClassWriter(); classNode.accept(cw); return cw.toByteArray();
    }

    /**
     * Inside doRender, finds each instanceof test on a type containing IAnimatableModel that is
     * followed directly by IFEQ. After that jump it adds an isShadowPass call, and a nonzero
     * result jumps to the same target. During a shadow pass, control therefore takes the same
     * branch as when the instanceof test fails.
     */
    private byte[] patchGeckoRenderer(byte[] bytes) {
        ClassNode classNode = new ClassNode(); new ClassReader(bytes).accept(classNode, 0);
        boolean patched = false;
        for (MethodNode method : classNode.methods) {
            if (method.name.equals("doRender") || method.name.equals("func_76986_a")) {
                for (AbstractInsnNode node : method.instructions.toArray()) {
                    if (node.getOpcode() == Opcodes.INSTANCEOF) {
                        // In the tree API, INSTANCEOF is always a TypeInsnNode, so this cast
                        // holds.
                        TypeInsnNode typeNode = (TypeInsnNode) node;
                        if (typeNode.desc.contains("IAnimatableModel")) {
                            AbstractInsnNode nextNode = node.getNext();
                            if (nextNode != null && nextNode.getOpcode() == Opcodes.IFEQ) {
                                JumpInsnNode jumpNode = (JumpInsnNode) nextNode;
                                InsnList toInject = new InsnList();
                                
                                toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "fr/dorrato/asm/DorratoHooks", "isShadowPass", "()Z", false));
                                toInject.add(new JumpInsnNode(Opcodes.IFNE, jumpNode.label));
                                
                                // Placing the check after the IFEQ means it runs only when the
                                // instanceof test passed.
                                method.instructions.insert(jumpNode, toInject);
                                patched = true;
                                System.out.println("[Dorrato ASM] Fix DRY Optifine Shaders applique sur GeoEntityRenderer !");
                            }
                        }
                    }
                }
            }
        }
        if (!patched) System.out.println("[Dorrato ASM] ERREUR : Impossible d'appliquer le fix Shaders sur GeoEntityRenderer.");
        ClassWriter cw = getSafeClassWriter(); classNode.accept(cw); return cw.toByteArray();
    }
    
    /**
     * Guards each interface call named update or func_73660_a in updateEntities with
     * shouldTileEntityTick. The receiver is duplicated for the checks so that the original call
     * still finds it on the stack.
     */
    private byte[] patchWorldTileEntities(byte[] bytes) {
        ClassNode classNode = new ClassNode(); new ClassReader(bytes).accept(classNode, 0);
        for (MethodNode method : classNode.methods) {
            if (method.name.equals("updateEntities") || method.name.equals("func_72939_s")) {
                for (AbstractInsnNode node : method.instructions.toArray()) {
                    if (node instanceof MethodInsnNode && node.getOpcode() == Opcodes.INVOKEINTERFACE) {
                        MethodInsnNode min = (MethodInsnNode) node;
                        if (min.name.equals("update") || min.name.equals("func_73660_a")) {
                            InsnList toInject = new InsnList();
                            LabelNode doUpdate = new LabelNode();
                            LabelNode skipUpdate = new LabelNode();
                            
                            // Stack trace: [obj] becomes [obj,obj] after DUP and [obj,int] after
                            // INSTANCEOF. A non-tile jumps to doUpdate with [obj] left for the
                            // original call.
                            toInject.add(new InsnNode(Opcodes.DUP));
                            toInject.add(new TypeInsnNode(Opcodes.INSTANCEOF, "net/minecraft/tileentity/TileEntity"));
                            toInject.add(new JumpInsnNode(Opcodes.IFEQ, doUpdate));
                            
                            // For a tile, DUP and CHECKCAST give [obj,tile], and the hook leaves
                            // [obj,bool]. True jumps to doUpdate with [obj] intact.
                            toInject.add(new InsnNode(Opcodes.DUP));
                            toInject.add(new TypeInsnNode(Opcodes.CHECKCAST, "net/minecraft/tileentity/TileEntity"));
                            toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "fr/dorrato/asm/DorratoTimeHooks", "shouldTileEntityTick", "(Lnet/minecraft/tileentity/TileEntity;)Z", false));
                            toInject.add(new JumpInsnNode(Opcodes.IFNE, doUpdate));
                            
                            // On a skipped tick no call will consume the receiver, so it is popped
                            // before jumping to skipUpdate.
                            toInject.add(new InsnNode(Opcodes.POP));
                            toInject.add(new JumpInsnNode(Opcodes.GOTO, skipUpdate));
                            toInject.add(doUpdate);
                            
                            method.instructions.insertBefore(node, toInject);
                            // skipUpdate sits right after the call node, so a skipped tile resumes
                            // at the instruction that follows the update call.
                            method.instructions.insert(node, skipUpdate);
                        }
                    }
                }
            }
        }
        ClassWriter cw = getSafeClassWriter(); classNode.accept(cw); return cw.toByteArray();
    }

    /**
     * After each virtual call named translateToHand or func_191361_a inside renderHeldItem, adds
     * applyItemTransform(slot 1, slot 4). Those slots must hold an EntityLivingBase and an
     * EnumHandSide to match the hook's descriptor.
     */
    private byte[] patchLayerHeldItem(byte[] bytes) {
        ClassNode classNode = new ClassNode(); new ClassReader(bytes).accept(classNode, 0);
        for (MethodNode method : classNode.methods) {
            if (method.name.equals("renderHeldItem") || method.name.equals("func_188358_a")) {
                for (AbstractInsnNode node : method.instructions.toArray()) {
                    // Every INVOKEVIRTUAL node is a MethodInsnNode, so this cast holds.
                    if (node.getOpcode() == Opcodes.INVOKEVIRTUAL) {
                        MethodInsnNode min = (MethodInsnNode) node;
                        if (min.name.equals("translateToHand") || min.name.equals("func_191361_a")) {
                            InsnList toInject = new InsnList();
                            toInject.add(new VarInsnNode(Opcodes.ALOAD, 1)); 
                            toInject.add(new VarInsnNode(Opcodes.ALOAD, 4)); 
                            toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "fr/dorrato/asm/DorratoHooks", "applyItemTransform", "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/util/EnumHandSide;)V", false));
                            method.instructions.insert(node, toInject);
                        }
                    }
                }
            }
        }
        ClassWriter cw = getSafeClassWriter(); classNode.accept(cw); return cw.toByteArray();
    }

    /**
     * In every method of the class, each read of a field named animationSpeed becomes
     * getModifiedGeckoSpeed(owner, value). DUP leaves a copy of the owner below the GETFIELD,
     * which consumes the other copy. The static call takes [owner, double] and leaves the scaled
     * double where the field value stood. Any such field read here must be a double to fit the
     * (Object, double) descriptor.
     */
    private byte[] patchGeckoLibTime(byte[] bytes) {
        ClassNode classNode = new ClassNode(); new ClassReader(bytes).accept(classNode, 0);
        for (MethodNode method : classNode.methods) {
            for (AbstractInsnNode node : method.instructions.toArray()) {
                if (node.getOpcode() == Opcodes.GETFIELD) {
                    FieldInsnNode fin = (FieldInsnNode) node; 
                    if (fin.name.equals("animationSpeed")) {
                        InsnList pre = new InsnList(); pre.add(new InsnNode(Opcodes.DUP)); method.instructions.insertBefore(node, pre);   
                        InsnList post = new InsnList(); 
                        post.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "fr/dorrato/asm/DorratoTimeHooks", "getModifiedGeckoSpeed", "(Ljava/lang/Object;D)D", false));
                        method.instructions.insert(node, post); 
                    }
                }
            }
        }
        ClassWriter cw = getSafeClassWriter(); classNode.accept(cw); return cw.toByteArray();
    }
    
    /**
     * Scans every instruction for a method call with the given owner and name, ignoring the
     * descriptor and the call opcode. Returns false for a null method or a null instruction list.
     */
    private boolean alreadyContainsCall(MethodNode method, String owner, String name) {
        if (method == null || method.instructions == null) {
            return false;
        }

        for (AbstractInsnNode node : method.instructions.toArray()) {
            if (node instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) node;
                if (owner.equals(call.owner) && name.equals(call.name)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * COMPUTE_FRAMES rebuilds stack map frames after the splices, which makes ASM ask for common
     * superclasses. This override resolves both types through the launch class loader without
     * initializing them, and answers java/lang/Object when either type fails to load.
     */
    private ClassWriter getSafeClassWriter() {
        return new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                ClassLoader classLoader = Launch.classLoader;
                Class<?> c, d;
                try {
                    c = Class.forName(type1.replace('/', '.'), false, classLoader);
                    d = Class.forName(type2.replace('/', '.'), false, classLoader);
                } catch (Exception e) {
                    return "java/lang/Object";
                }
                if (c.isAssignableFrom(d)) {
                    return type1;
                }
                if (d.isAssignableFrom(c)) {
                    return type2;
                }
                // If either type is an interface and neither is assignable to the other, the
                // answer is Object. Otherwise c's superclass chain is climbed until a class
                // accepts d; for example, two sibling classes that extend the same base resolve to
                // that base.
                if (c.isInterface() || d.isInterface()) {
                    return "java/lang/Object";
                } else {
                    do {
                        c = c.getSuperclass();
                    } while (c != null && !c.isAssignableFrom(d));
                    return c == null ? "java/lang/Object" : c.getName().replace('.', '/');
                }
            }
        };
    }
}
