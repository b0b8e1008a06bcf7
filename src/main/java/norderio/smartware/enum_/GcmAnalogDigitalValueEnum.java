/*
 * Models the analog versus digital value choice as two singletons on the foundation Enum base:
 * ANALOG_VALUE (id 0) and DIGITAL_VALUE (id 1). DEFAULT is a blank final set to ANALOG_VALUE in
 * the static block, which runs after the field initializers above it. Every parse helper calls the
 * inherited id, ordinal or tag lookup on that instance.
 */
package norderio.smartware.enum_;

import java.util.Vector;
import tridium.foundation.Enum;

public final class GcmAnalogDigitalValueEnum extends Enum {
   /**
    * Assigned before the constants are built, following the order of static initialization.
    */
   private static Vector ordinalVector = new Vector();
   public static final GcmAnalogDigitalValueEnum ANALOG_VALUE = new GcmAnalogDigitalValueEnum(0, "ANALOG_VALUE", "ANALOG_VALUE");
   public static final GcmAnalogDigitalValueEnum DIGITAL_VALUE = new GcmAnalogDigitalValueEnum(1, "DIGITAL_VALUE", "DIGITAL_VALUE");
   public static final GcmAnalogDigitalValueEnum DEFAULT;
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

   public static final GcmAnalogDigitalValueEnum parseId(int id) {
      return (GcmAnalogDigitalValueEnum)DEFAULT.valueOfId(id);
   }

   public static final GcmAnalogDigitalValueEnum parseOrdinal(int ordinal) {
      return (GcmAnalogDigitalValueEnum)DEFAULT.valueOfOrdinal(ordinal);
   }

   public static final GcmAnalogDigitalValueEnum parseTag(String tag) {
      return (GcmAnalogDigitalValueEnum)DEFAULT.valueOfTag(tag);
   }

   public final Enum getDefault() {
      return DEFAULT;
   }

   /**
    * Private, so only the two constants exist. The tag goes to the base constructor, and the full
    * tag, here identical to it, is kept in this class.
    */
   private GcmAnalogDigitalValueEnum(int id, String tag, String fullTag) {
      super(id, tag);
      this.fullTag = fullTag;
   }

   static {
      DEFAULT = ANALOG_VALUE;
   }
}
