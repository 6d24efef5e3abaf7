/*
 * Builds a debug string naming the class and, when it is set, the key strength. The active flag is
 * not part of the output.
 */
package collect;

import base.Global;

import util.Texts;

public final class CacheKeyStrength {

    public boolean active;
    public LocalCache.Strength strength;

    @Override
    public final String toString() {

        Global.ToStringHelper globalInstance = new Global.ToStringHelper(CacheKeyStrength.class.getSimpleName());
        LocalCache.Strength obj = this.strength;
        // A null strength leaves the string with only the class name.
        if (obj != null) {
            String strength = Texts.normalize(obj.toString());
            Global.ToStringHelper.ValueHolder tailValue = new Global.ToStringHelper.ValueHolder();
            // Appending links a new holder after the current tail and moves the tail to it, so
            // values print in insertion order.
            globalInstance.holderTail.next = tailValue;
            globalInstance.holderTail = tailValue;
            tailValue.value = strength;
            tailValue.name = "keyStrength";
        }

        return globalInstance.toString();
    }
}
