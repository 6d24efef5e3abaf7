package collect;

import base.Supplier;

import com.google.common.collect.a_2;

import util.Checks;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * List multimap whose per-key lists come from factory; its stream form is the default fields, then
 * factory, then map.
 */
public final class CustomListMultimap<K, V> extends a_2<K, V> {

    private static final long serialVersionUID = 0;

    // not serialized by default; written and read explicitly below
    public transient Supplier<? extends List<V>> factory;

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject(); // read serializable fields
        // Read in exactly the order writeObject writes: the factory first, then the map.
        this.factory = (Supplier) objectInputStream.readObject();
        Map<K, Collection<V>> map = (Map) objectInputStream.readObject();
        this.q = map;
        // recount the total number of values
        this.r = 0;
        for (Collection collection : map.values()) {
            // A stream holding a key with no values is rejected.
            Checks.checkArgument(!collection.isEmpty());
            int r = this.r;
            this.r = collection.size() + r;
        }
    }

    
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        // Default fields first, matching defaultReadObject in readObject.
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(this.factory); // writes the factory for value lists
        objectOutputStream.writeObject(this.q); // writes the backing map
    }
}
