// Stand-in for the mixin loader: applies the one kind of injection the mod uses, @Inject(at = @At("HEAD")), by calling the handler first.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class MixinInjector {
    private record Handler(Class<?> target, String method, Method handler) {}

    private static final List<Handler> HANDLERS = new ArrayList<>();

    private static final class Loader extends ClassLoader {
        Loader() { super(MixinInjector.class.getClassLoader()); }

        Class<?> define(byte[] bytes) { return defineClass(null, bytes, 0, bytes.length); }
    }

    public static void load(String config) throws IOException, ReflectiveOperationException {
        JsonObject cfg = JsonParser.parseString(new String(read(config), StandardCharsets.UTF_8)).getAsJsonObject();
        String pkg = cfg.get("package").getAsString();
        for (String side : List.of("mixins", "client"))
            if (cfg.has(side)) for (JsonElement name : cfg.getAsJsonArray(side)) apply(pkg + "." + name.getAsString());
    }

    @SuppressWarnings("unchecked")
    private static void apply(String mixin) throws IOException, ReflectiveOperationException {
        ClassNode node = new ClassNode();
        new ClassReader(read(mixin.replace('.', '/') + ".class")).accept(node, ClassReader.SKIP_FRAMES);
        Type target = ((List<Type>) value(find(node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;"), "value")).get(0);
        List<String[]> injects = new ArrayList<>();
        for (MethodNode m : node.methods) {
            AnnotationNode inject = find(m.visibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
            if (inject == null) inject = find(m.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
            if (inject == null) continue;
            // Any injection point other than HEAD stops the load here instead of being applied.
            for (AnnotationNode at : (List<AnnotationNode>) value(inject, "at"))
                if (!"HEAD".equals(value(at, "value"))) throw new IllegalStateException("Only HEAD injections are supported: " + m.name);
            m.access = m.access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC;
            // Prepending the target type turns the instance method into one that takes self first,
            // which head supplies in all[0].
            m.desc = "(" + target.getDescriptor() + m.desc.substring(1);
            for (String method : (List<String>) value(inject, "method")) injects.add(new String[]{m.name, method});
        }
        node.access |= Opcodes.ACC_PUBLIC;
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        node.accept(writer);
        Class<?> copy = new Loader().define(writer.toByteArray());
        Class<?> targetClass = Class.forName(target.getClassName());
        for (String[] inject : injects)
            for (Method h : copy.getDeclaredMethods())
                if (h.getName().equals(inject[0])) HANDLERS.add(new Handler(targetClass, inject[1], h));
    }

    public static void head(Object self, String method, CallbackInfo ci, Object... args) {
        for (Handler h : HANDLERS) {
            if (!h.method().equals(method) || !h.target().isInstance(self)) continue;
            Object[] all = new Object[args.length + 2];
            all[0] = self;
            System.arraycopy(args, 0, all, 1, args.length);
            all[all.length - 1] = ci;
            try {
                h.handler().invoke(null, all);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (ci.isCancelled()) return;
        }
    }

    private static AnnotationNode find(List<AnnotationNode> list, String desc) {
        if (list != null) for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = MixinInjector.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IOException("Missing " + resource);
            return in.readAllBytes();
        }
    }
}
