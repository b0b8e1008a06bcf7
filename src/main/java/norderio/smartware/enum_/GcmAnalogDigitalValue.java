/*
 * Distinguishes ANALOG_VALUE (id 0) from DIGITAL_VALUE (id 1) as singletons on the foundation Enum
 * base. All fields are declared first, and DEFAULT is assigned in a static block. The static parse
 * helpers pass an id, ordinal or tag to the inherited lookups on DEFAULT and cast the result back
 * to this class.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class GcmAnalogDigitalValue extends Enum {
   /**
    * Initialized first in source order, so it is non-null when the two constructors below run.
    */
   private static Vector ordinalVector = new Vector();
   public static final GcmAnalogDigitalValue ANALOG_VALUE = new GcmAnalogDigitalValue(0, "ANALOG_VALUE", "ANALOG_VALUE");
   public static final GcmAnalogDigitalValue DIGITAL_VALUE = new GcmAnalogDigitalValue(1, "DIGITAL_VALUE", "DIGITAL_VALUE");
   /**
    * Blank final assigned in the static block at the end. That block runs after the constant
    * initializers, so DEFAULT is ANALOG_VALUE once class initialization finishes.
    */
   public static final GcmAnalogDigitalValue DEFAULT;
   private String fullTag;

   public final int getTypeCode() {
      return 15925262;
   }

   protected final Vector getOrdinalVector() {
      return ordinalVector;
   }

   public final String getFullTag() {
      return this.fullTag;
   }

   public static final GcmAnalogDigitalValue parseId(int id) {
      return (GcmAnalogDigitalValue)DEFAULT.valueOfId(id);
   }

   public static final GcmAnalogDigitalValue parseOrdinal(int ordinal) {
      return (GcmAnalogDigitalValue)DEFAULT.valueOfOrdinal(ordinal);
   }

   public static final GcmAnalogDigitalValue parseTag(String tag) {
      return (GcmAnalogDigitalValue)DEFAULT.valueOfTag(tag);
   }

   public final Enum getDefault() {
      return DEFAULT;
   }

   private GcmAnalogDigitalValue(int id, String tag, String fullTag) {
      super(id, tag);
      this.fullTag = fullTag;
   }

   static {
      DEFAULT = ANALOG_VALUE;
   }
}
