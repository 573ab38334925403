/*
 * Part of the stand-in for Firebase Realtime Database (not served here): how values are kept in
 * the in-memory JSON tree and turned back into the app's objects.
 * In the tree a node is a Map (children sorted by key), a String, Long, Double or Boolean; lists
 * are kept as maps keyed "0", "1", ...; null and empty maps mean "no data".
 * Objects given to setValue are stored through their bean getters and public fields; getValue(Class)
 * fills a new instance through its setters or fields (matched by name, case ignored).
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    /** Children order: keys that are 32-bit integers first, by number, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 11) return null;
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    /** The seed tree, from firebase-seed/database.json on the class path (stubs/seed). */
    static Map<String, Object> loadSeed() {
        Map<String, Object> root = newNode();
        InputStream in = Values.class.getClassLoader().getResourceAsStream("firebase-seed/database.json");
        if (in == null) return root;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Object tree = fromJson(JsonParser.parseReader(reader));
            if (tree instanceof Map) root.putAll(cast(tree));
        } catch (java.io.IOException e) {
            throw new DatabaseException("Can't read the seed file", e);
        }
        return root;
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            String n = p.getAsString();
            return n.contains(".") || n.contains("e") || n.contains("E") ? toTree(p.getAsDouble()) : p.getAsLong();
        }
        Map<String, Object> node = newNode();
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) put(node, String.valueOf(i), fromJson(e.getAsJsonArray().get(i)));
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) put(node, c.getKey(), fromJson(c.getValue()));
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) node.put(key, value);
    }

    /** A value handed to setValue/updateChildren, as a tree value (null: no data). */
    static Object toTree(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0e15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        Map<String, Object> node = newNode();
        if (v instanceof Map) {
            // Any map key is turned into text with String.valueOf here. The Firebase SDK refuses a
            // Map whose keys are not Strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) put(node, String.valueOf(e.getKey()), toTree(e.getValue()));
        } else if (v instanceof Collection) {
            int i = 0;
            for (Object o : (Collection<?>) v) put(node, String.valueOf(i++), toTree(o));
        } else if (v.getClass().isArray()) {
            // Arrays are stored here as lists keyed "0", "1", and so on. The Firebase SDK's own
            // mapper throws a DatabaseException for an array and accepts only Lists.
            for (int i = 0; i < Array.getLength(v); i++) put(node, String.valueOf(i), toTree(Array.get(v, i)));
        } else {
            beanToTree(v, node);
        }
        return node.isEmpty() ? null : node;
    }

    private static void beanToTree(Object bean, Map<String, Object> node) {
        try {
            // Annotations are not read here. Every public getter and public field is stored under
            // its own name, so a member marked @Exclude is still written and @PropertyName has no
            // effect. The Firebase SDK skips excluded members and uses the annotated name.
            for (Method m : bean.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class) continue;
                String n = m.getName();
                String property;
                if (n.startsWith("get") && n.length() > 3) property = n.substring(3);
                else if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) property = n.substring(2);
                else continue;
                put(node, Character.toLowerCase(property.charAt(0)) + property.substring(1), toTree(m.invoke(bean)));
            }
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) put(node, f.getName(), toTree(f.get(bean)));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't store an object of " + bean.getClass().getName(), e);
        }
    }

    /** A deep copy, so that snapshots don't change with later writes. */
    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> node = newNode();
        for (Map.Entry<String, Object> e : Values.<Map<String, Object>>cast(v).entrySet()) node.put(e.getKey(), copy(e.getValue()));
        return node;
    }

    /** getValue(): HashMap for a node, ArrayList for a node keyed 0..n, else the leaf. */
    static Object toPlain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> node = cast(v);
        List<Object> list = asList(node);
        if (list != null) {
            List<Object> out = new ArrayList<>();
            for (Object o : list) out.add(toPlain(o));
            return out;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : node.entrySet()) out.put(e.getKey(), toPlain(e.getValue()));
        return out;
    }

    /** The children of a node whose keys are all 0..n (at least half of them there), else null. */
    private static List<Object> asList(Map<String, Object> node) {
        int max = -1;
        for (String k : node.keySet()) {
            Integer i = intKey(k);
            if (i == null || i < 0) return null;
            max = Math.max(max, i);
        }
        if (max >= 2 * node.size()) return null;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(node.get(String.valueOf(i)));
        return list;
    }

    /** getValue(type): the tree value converted to the type the caller asks for. */
    static Object convert(Object v, Type type) {
        if (v == null) return null;
        if (type instanceof WildcardType) return convert(v, ((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<String, Object> e : node(v, raw).entrySet()) out.put(e.getKey(), convert(e.getValue(), args[1]));
                return out;
            }
            if (Collection.class.isAssignableFrom(raw) || raw == Iterable.class) {
                Map<String, Object> node = node(v, raw);
                List<Object> list = asList(node);
                List<Object> out = new ArrayList<>();
                for (Object o : list != null ? list : new ArrayList<>(node.values())) out.add(convert(o, args[0]));
                return out;
            }
            return convert(v, raw);
        }
        if (!(type instanceof Class)) return toPlain(v);
        Class<?> c = (Class<?>) type;
        if (c == Object.class) return toPlain(v);
        if (c == String.class) {
            if (v instanceof String) return v;
            throw mismatch(v, c);
        }
        if (c == Boolean.class || c == boolean.class) {
            if (v instanceof Boolean) return v;
            throw mismatch(v, c);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!(v instanceof Number)) throw mismatch(v, c);
            Number n = (Number) v;
            if (c == Long.class || c == long.class) return n.longValue();
            if (c == Integer.class || c == int.class) return n.intValue();
            if (c == Double.class || c == double.class) return n.doubleValue();
            if (c == Float.class || c == float.class) return n.floatValue();
            if (c == Short.class || c == short.class) return n.shortValue();
            return n;
        }
        if (c.isEnum()) {
            if (!(v instanceof String)) throw mismatch(v, c);
            return enumValue(c, (String) v);
        }
        if (Map.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c)) {
            Object plain = toPlain(node(v, c));
            if (c.isInstance(plain)) return plain;
            return Collection.class.isAssignableFrom(c) ? new ArrayList<>(node(v, c).values()) : toPlain(v);
        }
        return toBean(node(v, c), c);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> c, String name) {
        return Enum.valueOf((Class) c, name);
    }

    private static Map<String, Object> node(Object v, Class<?> c) {
        if (v instanceof Map) return cast(v);
        throw mismatch(v, c);
    }

    private static DatabaseException mismatch(Object v, Class<?> c) {
        return new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + c.getName());
    }

    private static Object toBean(Map<String, Object> node, Class<?> c) {
        Object bean;
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't create an instance of " + c.getName(), e);
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (n.startsWith("set") && n.length() > 3 && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                setters.put(n.substring(3).toLowerCase(Locale.ROOT), m);
            }
        }
        for (Map.Entry<String, Object> e : node.entrySet()) {
            String key = e.getKey();
            try {
                Method setter = setters.get(key.toLowerCase(Locale.ROOT));
                if (setter != null) {
                    Object value = convert(e.getValue(), setter.getGenericParameterTypes()[0]);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(bean, value);
                    continue;
                }
                // Any non-static field is filled here, private or not, declared in c or one of its
                // superclasses, and @Exclude and @PropertyName are again ignored. The Firebase SDK
                // fills only public fields besides setters and honours those annotations.
                Field f = field(c, key);
                if (f != null) {
                    Object value = convert(e.getValue(), f.getGenericType());
                    if (value != null || !f.getType().isPrimitive()) f.set(bean, value);
                }
            } catch (ReflectiveOperationException ex) {
                throw new DatabaseException("Can't set " + key + " on " + c.getName(), ex);
            }
        }
        return bean;
    }

    /** A field named like the key (exact name first, then case ignored), in c or its superclasses. */
    private static Field field(Class<?> c, String key) {
        Field loose = null;
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (f.getName().equals(key) || (loose == null && f.getName().equalsIgnoreCase(key))) {
                    f.setAccessible(true);
                    if (f.getName().equals(key)) return f;
                    loose = f;
                }
            }
        }
        return loose;
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }
}
